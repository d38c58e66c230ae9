/*
 * Static helpers that build, combine, recolour, resize and convert BufferedImage objects with Java
 * 2D and ImageIO. The only state shared between calls is the constant A, the window radius used by
 * the private lanczos kernel and by lanczosResize. Most methods return null for a null image or an
 * invalid size instead of throwing. The byte-array readers and the writer print I/O errors and
 * return whatever they managed to produce. combineImage relies on GeoUtils to size its output, and
 * the other public methods each stand alone.
 */
package com.veldabex.utils;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.IndexColorModel;
import java.awt.image.WritableRaster;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;

import javax.imageio.ImageIO;
import javax.swing.Icon;

/**
 * Contains static methods useful for generating images.
 */
public class ImageGenerator
{
    /**
     * lanczos returns zero once |x| reaches A, and lanczosResize samples 2*A source rows and 2*A
     * source columns around each target pixel, here a 6 by 6 block.
     */
    private final static int A = 3;

    /**
     * Creates an image with a checkered pattern.
     * @param wid the width of the image
     * @param hi the height of the image
     * @param rectSize the size (width/height) of each square in the pattern
     * @param color1 the color of the first square
     * @param color2 the color of the second square
     * @return a <code>BufferedImage</code> with a checkered pattern
     */
    public static BufferedImage createCheckPattern(int wid, int hi, int rectSize, Color color1, Color color2)
    {
        // Zero or negative sizes return null, because the BufferedImage constructor refuses
        // non-positive dimensions.
        if(wid < 1 || hi < 1)
        {
            return null;
        }

        // A square size below one would make the loop bounds divide by zero, so it is rejected
        // here.
        if(rectSize < 1)
        {
            return null;
        }

        // Sizes above 10000 in either direction are refused with a console message, which caps the
        // ARGB buffer at about 400 MB.
        if(wid > 10000 || hi > 10000)
        {
            System.out.println("Image Generator, requested image too large (" + wid + ", " + hi + ")");
            return null;
        }

        // Null colours fall back to white for the first square and black for the second instead of
        // failing.
        if(color1 == null)
        {
            color1 = Color.WHITE;
        }

        if(color2 == null)
        {
            color2 = Color.BLACK;
        }

        BufferedImage image = new BufferedImage(wid, hi, BufferedImage.TYPE_INT_ARGB);
        Graphics g = image.getGraphics();
        // The bounds use <= so that a partial square at the right and bottom edges is still
        // painted. For wid 25 and rectSize 10, x runs 0..2 and the third column covers pixels 20
        // to 29, clipped to the image. When the size divides exactly, the extra row and column
        // fall outside the image and draw nothing.
        for(int x = 0; x <= wid / rectSize; x++) {
            for(int y = 0; y <= hi / rectSize; y++) {
                // The colour depends on whether the two indices share parity: square (0,0) gets
                // color1, (1,0) gets color2, (0,1) gets color2 and (1,1) gets color1.
                if (y % 2 == 0) {
                    if(x % 2 == 0)
                    {
                        g.setColor(color1);
                    }
                    else
                    {
                        g.setColor(color2);
                    }
                } else {
                    if (x % 2 == 0) {
                        g.setColor(color2);
                    } else {
                        g.setColor(color1);
                    }
                }
                g.fillRect(x * rectSize, y * rectSize, rectSize, rectSize);
            }
        }
        return image;
    }

    /**
     * Creates an image with a rectangle and diagonal line (From top right to bottom left)
     * @param wid the width of the image
     * @param hi the height of the image
     * @param boxColor the color of the rectangle
     * @param lineColor the color of the diagonal line
     * @return a <code>BufferedImage</code>
     */
    public static BufferedImage createRectDisableImage(int wid, int hi, Color boxColor, Color lineColor)
    {
        // Callers must pass positive sizes, since the BufferedImage constructor throws otherwise.
        // Null colours are passed straight to setColor.
        BufferedImage image = new BufferedImage(wid, hi, BufferedImage.TYPE_INT_ARGB);
        Graphics g = image.getGraphics();
        g.setColor(boxColor);
        g.drawRect(0, 0, wid - 1, hi - 1);
        g.setColor(lineColor);
        // The line runs from the bottom-left corner (0, hi) to the top-right corner (wid, 0).
        g.drawLine(0, hi, wid, 0);
        return image;
    }

    /**
     * Loads a <code>BufferedImage</code> from a byte array.
     * @param data the image data
     * @return a <code>BufferedImage</code>
     */
    public static BufferedImage loadImageFromByteArray(byte[] data)
    {
        // The stream is declared outside the try so the finally block can close it whether or not
        // decoding succeeded.
        InputStream stream = null;

        BufferedImage image = null;
        if(data != null)
        {
            try
            {
                stream = new ByteArrayInputStream(data);
                // ImageIO.read returns null when no installed reader recognises the data, so
                // callers get null both for unreadable bytes and for null input.
                image = ImageIO.read(stream);
            }
            catch(MalformedURLException e)
            {
                e.printStackTrace();
            }
            catch(IOException e)
            {
                e.printStackTrace();
            }
            finally
            {
                if(stream != null)
                {
                    try
                    {
                        stream.close();
                    }
                    catch(IOException e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        }
        return image;
    }

    /**
     * Creates a <code>BufferedImage</code> from a <code>Polygon</code>, using the polygons bounding box
     * @param polygon the <code>Polygon</code> to use to create the image
     * @param col the color of the <code>Polygon</code>, or <code>null</code> for the default color
     * @param imageWidth the width of the image, or -1 to ignore
     * @param imageHeight the height of the image, or -1 to ignore
     * @return a <code>BufferedImage</code>, containing the polygon
     */
    public static BufferedImage createImageFromPolygon(Polygon polygon, Color col, double imageWidth, double imageHeight)
    {
        if(polygon == null)
        {
            return null;
        }

        // The polygon's bounding box sets the default image size and the shift that moves the
        // polygon's top-left corner to the origin.
        Rectangle2D bounds = polygon.getBounds2D();

        BufferedImage image;
        boolean hasImageDimensions = false;
        // The caller's size is used only when both values differ from -1. Passing -1 for just one
        // of them falls back to the bounding-box size for both, and fractional sizes are truncated
        // by the int cast.
        if(imageWidth != -1 && imageHeight != -1)
        {
            hasImageDimensions = true;
            image = new BufferedImage((int)imageWidth, (int)imageHeight, BufferedImage.TYPE_INT_ARGB);
        }
        else
        {
            // A polygon whose points all lie on one horizontal or vertical line has zero height or
            // width here, and the constructor then throws.
            image = new BufferedImage((int)bounds.getWidth(), (int)bounds.getHeight(), BufferedImage.TYPE_INT_ARGB);
        }

        Graphics2D g = (Graphics2D)image.getGraphics();

        // Anti-aliasing gives the polygon's edges partial alpha, which the ARGB image keeps.
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

        if(hasImageDimensions)
        {
            // This translation centres the bounding box in the caller's canvas. For a 100 by 100
            // image and a 40 by 20 box it shifts by (30, 40).
            g.translate((imageWidth / 2.0D) - (bounds.getWidth() / 2.0D), (imageHeight / 2.0D) - bounds.getHeight() / 2.0D);
        }

        // With a null colour, the graphics context keeps its default colour.
        if(col != null)
        {
            g.setColor(col);
        }

        // Translations add up, so after any centring this shift puts the box's top-left corner,
        // for example (5, 8), at the centred origin rather than at the image's own (0, 0).
        g.translate(-bounds.getX(), -bounds.getY());
        g.fillPolygon(polygon);

        return image;
    }

    /**
     * Crop a <code>BufferedImage</code>
     * @param image the <code>BufferedImage</code> to crop
     * @param crop1 the number of pixels to crop along the x axis
     * @param crop2 the number of pixels to crop along the x axis
     * @param crop3 the number of pixels to crop along the y axis
     * @param crop4 the number of pixels to crop along the y axis
     * @return a <code>BufferedImage</code> cropped by the given parameters
     */
    public static BufferedImage cropImage(BufferedImage image, int crop1, int crop2, int crop3, int crop4)
    {
        if(image == null)
        {
            return null;
        }

        int wid = image.getWidth();
        // crop1 and crop2 come off the width, and crop3 and crop4 come off the height. Only crop1
        // and crop3 move the content, so crop2 and crop4 trim the right and bottom. For a 100 by
        // 80 image with crops 10, 5, 0, 20, the result is 85 by 60 and shows source pixels x
        // 10..94 and y 0..59.
        wid -= (crop1 + crop2);

        int hi = image.getHeight();
        hi -= (crop3 + crop4);

        // Crops that use up the whole width or height give null instead of an empty image.
        if(wid < 1 || hi < 1)
        {
            return null;
        }

        // The result keeps the source's image type, or uses ARGB when that type is custom.
        BufferedImage finalImage = new BufferedImage(wid, hi, image.getType() == BufferedImage.TYPE_CUSTOM ? BufferedImage.TYPE_INT_ARGB : image.getType());
        Graphics g = finalImage.getGraphics();
        // Translating by the negative left and top crops draws the source so that pixel (crop1,
        // crop3) lands at (0, 0). Anything outside the new bounds is clipped.
        g.translate(-crop1, -crop3);
        g.drawImage(image, 0, 0, null);
        g.dispose();

        return finalImage;
    }

    /**
     * Draws two images onto one image large enough to hold both.
     * @param img1 the first image, drawn at the origin unless an offset is negative
     * @param img2 the second image, drawn at the given offset
     * @param deltaX the x offset of the second image
     * @param deltaY the y offset of the second image
     * @return the combined <code>BufferedImage</code>, or <code>null</code> if either image is <code>null</code>
     */
    public static BufferedImage combineImage(BufferedImage img1, BufferedImage img2, int deltaX, int deltaY)
    {
        if(img1 == null || img2 == null)
        {
            return null;
        }

        Rectangle rect1 = new Rectangle(0, 0, img1.getWidth(), img1.getHeight());
        Rectangle rect2 = new Rectangle(deltaX, deltaY, img2.getWidth(), img2.getHeight());

        // The canvas takes only the width and height of the rectangle GeoUtils builds around both
        // placements. Its x and y are not used, and negative offsets shift both images into the canvas.
        Rectangle layoutRect = GeoUtils.getMinimumRectangle(new Rectangle[] { rect1, rect2 });
        BufferedImage finalImage = new BufferedImage(layoutRect.width, layoutRect.height, BufferedImage.TYPE_INT_ARGB);
        Graphics g = finalImage.getGraphics();

        int offsetX = -Math.min(0, deltaX);
        int offsetY = -Math.min(0, deltaY);
        g.drawImage(img1, offsetX, offsetY, null);
        // img2 is drawn after img1, so it covers img1 where the two overlap.
        g.drawImage(img2, deltaX + offsetX, deltaY + offsetY, null);
        g.dispose();

        return finalImage;
    }

    /**
     * Creates a <code>BufferedImage</code> by tinting a <code>BufferedImage</code>, and retaining
     * the alpha channel.
     * @param image the <code>BufferedImage</code> to tint
     * @param col the color to tint the image with
     * @param flags either 0 or 1, defaults to 0
     *
     * @return a <code>BufferedImage</code>, the image tinted
     */
    public static BufferedImage createImageWithTint(BufferedImage image, Color col, int flags)
    {
        if(image == null)
        {
            return null;
        }

        if(col == null)
        {
            // A null colour returns the input object itself, not a new image, so later edits to
            // the result also change the source.
            return image;
        }

        BufferedImage newImage = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_ARGB);
        Color origCol;

        // With flags 1, every pixel's red, green and blue are replaced by the tint's and only the
        // source alpha is kept. Any other value averages each channel with the tint.
        if(flags == 1)
        {
            int mask = 0xFFFFFF;
            int rgbColor = col.getRGB();
            for(int x = 0; x < image.getWidth(); x++)
            {
                for(int y = 0; y < image.getHeight(); y++)
                {
                    int rgbPixel = image.getRGB(x, y);
                    // Clearing the low 24 bits keeps only alpha. For example, pixel 0x80112233
                    // with tint 0xFFAABBCC becomes 0x80AABBCC.
                    rgbPixel &= ~mask;
                    rgbPixel |= (rgbColor & mask);
                    newImage.setRGB(x, y, rgbPixel);
                }
            }
        } else {
            int r, g, b, a;
            for (int x = 0; x < image.getWidth(); x++) {
                for (int y = 0; y < image.getHeight(); y++) {
                    origCol = new Color(image.getRGB(x, y), true);
                    // Each channel is the integer mean, so red 200 with tint red 50 gives 125. The
                    // tint's alpha is ignored and the pixel's alpha is kept.
                    r = (origCol.getRed() + col.getRed()) / 2;
                    g = (origCol.getGreen() + col.getGreen()) / 2;
                    b = (origCol.getBlue() + col.getBlue()) / 2;
                    a = origCol.getAlpha();
                    // All four components lie in 0..255, so they can be packed into an ARGB int by
                    // shifting alone, without masking.
                    newImage.setRGB(x, y, (a << 24) | (r << 16) | (g << 8) | b);
                }
            }
        }
        return newImage;
    }

    /**
     * Normalised sinc, sin(πx)/(πx). At zero it returns the limit 1 to avoid dividing by zero.
     */
    private static double sinc(double x)
    {
        if(x == 0.0D)
        {
            return 1.0D;
        }
        x *= Math.PI;
        return Math.sin(x) / x;
    }

    /**
     * Lanczos kernel with window A: sinc(x)·sinc(x/A) inside |x| < A and zero outside. It is 1 at
     * 0 and 0 at every other integer.
     */
    private static double lanczos(double x)
    {
        x = Math.abs(x);
        if(x < A)
        {
            return sinc(x) * sinc(x / A);
        }
        return 0.0D;
    }

    /**
     * A method to perform lanczos resampling on a <code>BufferedImage</code>
     * @param originalImage the <code>BufferedImage</code> to resize
     * @param newWidth the new width of the <code>BufferedImage</code>
     * @param newHeight the new height of the <code>BufferedImage</code>
     * @return a <code>BufferedImage</code>
     */
    public static BufferedImage lanczosResize(BufferedImage originalImage, int newWidth, int newHeight)
    {
        // originalImage must not be null and both new sizes must be positive, since none of these
        // are checked.
        if(originalImage.getRaster().getNumBands() < 3 || originalImage.getColorModel() instanceof IndexColorModel)
        {
            BufferedImage rgbImage = new BufferedImage(originalImage.getWidth(), originalImage.getHeight(), BufferedImage.TYPE_INT_RGB);
            Graphics rgbGraphics = rgbImage.getGraphics();
            rgbGraphics.drawImage(originalImage, 0, 0, null);
            rgbGraphics.dispose();
            originalImage = rgbImage;
        }
        int numChannels = originalImage.getRaster().getNumBands();
        WritableRaster originalRaster = originalImage.getRaster();
        BufferedImage resizedImage = new BufferedImage(newWidth, newHeight, BufferedImage.TYPE_INT_RGB);
        WritableRaster resizedRaster = resizedImage.getRaster();
        // The ratios map each target pixel back to source coordinates. Halving a 200-wide image
        // gives xRatio 2.0, so target x 7 samples around source x 14.
        double xRatio = originalImage.getWidth() / (double) newWidth;
        double yRatio = originalImage.getHeight() / (double) newHeight;

        for(int y = 0; y < newHeight; y++)
        {
            double originalY = y * yRatio;
            // The floored coordinate anchors the window. For originalY 14.0 the rows scanned are
            // 12 through 17.
            int yInt = (int)Math.floor(originalY);
            for(int x = 0; x < newWidth; x++)
            {
                double originalX = x * xRatio;
                int xInt = (int)Math.floor(originalX);

                double[] sum = new double[numChannels];
                double weightSum = 0;
                for(int i = yInt - A + 1; i <= yInt + A; i++)
                {
                    // Window rows outside the source are skipped rather than clamped, so edge
                    // pixels use fewer taps. Dividing by weightSum later renormalises them.
                    if(i < 0 || i >= originalImage.getHeight())
                    {
                        continue;
                    }

                    double u = originalY - i;
                    double weightY = lanczos(u);

                    for(int j = xInt - A + 1; j <= xInt + A; j++)
                    {
                        // Columns past either edge are skipped the same way as rows.
                        if(j < 0 || j >= originalImage.getWidth())
                        {
                            continue;
                        }

                        double v = originalX - j;
                        double weight = weightY * lanczos(v);
                        // Passing null makes getPixel allocate a new array for each tap, sized to
                        // the raster's band count.
                        double[] pixel = originalRaster.getPixel(j, i, (double[])null);
                        for(int channel = 0; channel < numChannels; channel++)
                        {
                            sum[channel] += weight * pixel[channel];
                        }
                        weightSum += weight;
                    }
                }

                int[] outputPixel = new int[numChannels];
                for(int channel = 0; channel < numChannels; channel++)
                {
                    // Dividing by weightSum normalises the kernel, because the sampled weights
                    // need not add to 1. Negative lobes can push a channel outside 0..255, so the
                    // value is rounded and clamped. A zero weightSum gives 0.
                    outputPixel[channel] = Math.min(255, Math.max(0, (int)Math.round((weightSum != 0.0D) ? sum[channel] / weightSum : 0.0D)));
                }

                resizedRaster.setPixel(x, y, outputPixel);
            }
        }

        return resizedImage;
    }

    /**
     * Extracts a <code>BufferedImage</code> from an <code>Icon</code>
     * @param icon the <code>Icon</code> to extract
     * @return a <code>BufferedImage</code>
     */
    public static BufferedImage extractImage(Icon icon)
    {
        if(icon == null)
        {
            return null;
        }

        // The ARGB buffer keeps any transparency the icon paints. paintIcon receives a null
        // component, so the icon has to paint without one.
        BufferedImage image = new BufferedImage(icon.getIconWidth(), icon.getIconHeight(), BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        icon.paintIcon(null, g, 0, 0);
        g.dispose();
        return image;
    }

    /**
     * Encodes an image as PNG bytes. On a write failure the error is printed and whatever bytes
     * were written so far are returned, possibly none.
     */
    public static byte[] convertBufferedImageToPNGByteArray(BufferedImage image)
    {
        if(image == null)
        {
            return null;
        }

        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try
        {
            ImageIO.write(image, "png", bos);
        }
        catch(IOException e)
        {
            e.printStackTrace();
        }
        return bos.toByteArray();
    }

    /**
     * Decodes image bytes with ImageIO, which accepts any format with an installed reader, not
     * only PNG. It gives null for null input, unrecognised data or a read error.
     */
    public static BufferedImage convertPNGByteArrayToBufferedImage(byte[] buffer)
    {
        if(buffer == null)
        {
            return null;
        }

        InputStream is = null;
        BufferedImage image = null;
        try
        {
            is = new ByteArrayInputStream(buffer);
            image = ImageIO.read(is);
        }
        catch(IOException e)
        {
            e.printStackTrace();
        }
        finally
        {
            try
            {
                if(is != null)
                {
                    is.close();
                }
            }
            catch(IOException e)
            {
                e.printStackTrace();
            }
        }

        return image;
    }
}
