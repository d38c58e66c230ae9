/*
 * Maps file extensions to a fixed set of image formats, each holding the extensions it accepts and
 * a readable description. fromExtension normalises its input and scans every constant in
 * declaration order. It returns the first constant whose extension list contains the input, so
 * callers can classify a file suffix without knowing the table.
 */
package com.veldabex.utils;

/**
 * This enum represents various image formats, each format
 * has an array of extensions, and a description. Common
 * image formats are supported, including JPEG, PNG, GIF,
 * BMP, TIFF, WEBP, HEIF, SVG, ICO, and AVIF.
 */
public enum ImageFormat {

    /**
     * The JPEG image format: JPG, JPEG
     */
    JPEG(new String[] { "jpg", "jpeg" }, "JPEG Image"),

    /**
     * The PNG image format: PNG
     */
    PNG(new String[] { "png" }, "PNG Image"),

    /**
     * The GIF image format: GIF
     */
    GIF(new String[] { "gif" }, "GIF Image"),

    /**
     * The BMP image format: BMP
     */
    BMP(new String[] { "bmp" }, "Bitmap Image"),

    /**
     * The TIFF image format: TIF, TIFF
     */
    TIFF(new String[] { "tif", "tiff" }, "TIFF Image"),

    /**
     * The WebP image format: WEBP
     */
    WEBP(new String[] { "webp" }, "WebP Image"),

    /**
     * The HEIF image format: HEIF, HEIC
     */
    HEIF(new String[] { "heif", "heic" }, "High Efficiency Image"),

    /**
     * The SVG image format: SVG
     */
    SVG(new String[] { "svg" }, "Scalable Vector Graphics"),

    /**
     * The ICO image format: ICO
     */
    ICO(new String[] { "ico" }, "Icon File"),

    /**
     * The AVIF image format: AVIF
     */
    AVIF(new String[] { "avif" }, "AV1 Image File Format");

    /**
     * The file extensions of the image format
     */
    private final String[] extensions;

    /**
     * The description of the image format
     */
    private final String description;

    /**
     * Creates a new <code>ImageFormat</code>
     * with the supplied extensions, and description
     * @param extensions the file extensions of the format
     * @param description the description of the format
     */
    ImageFormat(String[] extensions, String description) {
        // The array is stored as given. getExtensions, the only reader outside the enum, hands out
        // a copy, so the shared table cannot be changed through that getter.
        this.extensions = extensions;
        this.description = description;
    }

    /**
     * @return the array of file extensions that represent this image format
     */
    public String[] getExtensions() {
        // Each call makes a fresh array, so callers may sort or edit the result without affecting
        // later lookups.
        return extensions.clone(); // Return a clone to avoid external modification
    }

    /**
     * @return the description of the format
     */
    public String getDescription() {
        return description;
    }

    /**
     * Finds the corresponding <code>ImageFormat</code> for a given
     * file extension.
     * @param extension the file extension to check
     * @return the corresponding <code>ImageFormat</code>, or <code>null</code>
     * if no matching format is found
     */
    public static ImageFormat fromExtension(String extension) {
        // Null and empty input both give null, the same result as an unknown extension, so one
        // null check covers every failure.
        if (extension == null || extension.isEmpty()) {
            return null; // Return null for invalid input
        }

        // Lowercasing lets "JPG" or "Jpeg" match the lowercase entries in the table.
        extension = extension.toLowerCase();

        // If the extension starts with a dot, remove it for comparison
        if (extension.startsWith(".")) {
            // Only one leading dot is removed, so ".png" becomes "png" and matches PNG, while
            // "..png" leaves ".png" and finds nothing. A full file name such as "a.png" is not
            // split and also gives null.
            extension = extension.substring(1);
        }

        // The loop reads the private arrays directly rather than through getExtensions, so no
        // copies are made. For "tiff" it passes JPEG, PNG, GIF and BMP before returning TIFF.
        for (ImageFormat format : values()) {
            for (String ext : format.extensions) {
                if (ext.equals(extension)) {
                    return format;
                }
            }
        }
        return null; // No match found, return null
    }
}
