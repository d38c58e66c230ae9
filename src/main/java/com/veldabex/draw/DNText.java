/*
 * Draws one line of text with a chosen font, color and style at the note's position, rotated and
 * aligned by its anchor. The bounding box is measured with a TextLayout whenever the text or font
 * changes. The left bearing from that layout is kept so drawing can cancel it. Family, size and
 * style flags are merged into a derived Font by recalculateText.
 */
package com.veldabex.draw;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.font.TextAttribute;
import java.awt.font.TextLayout;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.util.HashMap;
import java.util.Map;

public class DNText extends DrawNote {
	
	protected String text = "";
	protected Color color = Color.BLACK;
	protected float fontSize = 12.0f;
	protected String fontType = "SansSerif";
	protected Font font = new Font(fontType, Font.PLAIN, (int)fontSize);
	protected boolean bold = false;
	protected boolean italic = false;
	protected boolean underline = false;
	/**
	 * Offset of the text's visual bounds from the pen origin, from TextLayout.getBounds; boundX is
	 * subtracted when drawing.
	 */
	private float boundX = 0;
	private float boundY = 0;

    public DNText() {
        super();
    }

    public DNText(String text) {
		this.text = text;
		calcTextSize();
	}
	
	public void setColor(Color c) {
		color = c;
	}
	
	public Color getColor() {
		return color;
	}
	
	protected void calcTextSize() {
		// Empty text keeps the previous bounding box, since TextLayout rejects an empty string.
		if (text.length() == 0)
			return;
		
		AffineTransform at = new AffineTransform();
		// Measured with an identity transform and antialiasing and fractional metrics on, so the
		// size does not depend on any Graphics2D.
		FontRenderContext frc = new FontRenderContext(at, true, true);
		TextLayout tl = new TextLayout(text, font, frc);
		
		Rectangle2D r = tl.getBounds();
		boundX = (float) r.getX();
		boundY = (float) r.getY();
		setBoundingBox((float)r.getWidth(), (float)r.getHeight());
	}
	
	/**
	 * Changing size or family rebuilds the font at once, which also applies the current bold,
	 * italic and underline flags.
	 */
	public void setFontSize(float size) {
		fontSize = size;
		recalculateText();
	}
	
	public void setFontStyle(String type) {
		fontType = type;
		recalculateText();		
	}
	
	public void setFontSizeType(float size, String type) {
		fontSize = size;
		fontType = type;
		recalculateText();		
	}
	
	public void recalculateText() {

		// Starts from the current font's attributes, so anything not overwritten below carries
		// over.
		Map<TextAttribute, Object> map = new HashMap<TextAttribute, Object>(font.getAttributes());
		if (underline == true)
			map.put(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_ON);
		else
			map.put(TextAttribute.UNDERLINE, -1);
		if (bold == true)
			map.put(TextAttribute.WEIGHT, TextAttribute.WEIGHT_BOLD);
		else
			map.put(TextAttribute.WEIGHT, TextAttribute.WEIGHT_REGULAR);
		if (italic == true)
			map.put(TextAttribute.POSTURE, TextAttribute.POSTURE_OBLIQUE);
		else
			map.put(TextAttribute.POSTURE, TextAttribute.POSTURE_REGULAR);
		map.put(TextAttribute.FAMILY, fontType);
		map.put(TextAttribute.SIZE, fontSize);
		
		font = font.deriveFont(map);
		
		calcTextSize();
	}
	
	/**
	 * Style flags take effect only at the next recalculateText, through setFontSize, setFontStyle
	 * or setFontSizeType.
	 */
	public void setBold(boolean b) {
		bold = b;
	}
	
	public void setItalic(boolean b) {
		italic = b;
	}
	
	public void setUnderline(boolean b) {
		underline = b;
	}
	
	public void setText(String text) {
		if (text == null) 
			return;
		this.text = text;
		calcTextSize();
	}
	
	public String getText() {
		return text;
	}

	/**
	 * The font is used as given; fontSize, fontType and style flags are not applied until the next
	 * recalculateText.
	 */
	public void setFont(Font f) {
		font = f;
		calcTextSize();
	}
	
	public Font getFont() {
		return font;
	}

    @Override
    public float getOriginX() {
        // Left edge of the box: width 80, anchor x 0.5 and position x 100 give 60.
        return position.x - bbox.width * anchor.x;
    }

    @Override
    public float getOriginY() {
        // Anchor y 0, height 12 and position y 50 give 62, the box edge on the baseline side.
        return position.y + bbox.height * (1f - anchor.y);
    }

    @Override
	public void draw(Graphics2D g) {
		draw(g, 1.0f);
	}
	
	@Override
	public void draw(Graphics2D g, float currentScale) {
		
		// A note marked not drawable is skipped entirely.
		if (drawable == false)
			return;

		
		if (text != null) {
			g.setFont(font);
			g.setColor(color);

			g.translate(position.getX(), position.getY());
			g.rotate(rotation);
	        Composite oldComposite = g.getComposite();
	        g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha));
			if (scaleable == false)
				g.scale(1/currentScale, 1/currentScale);

            // The baseline sits anchor.y times the height below the position. Subtracting boundX
            // puts the visible left edge, not the pen origin, at the anchored x.
            g.drawString(text, -(anchor.getX() * bbox.getWidth()) - boundX, anchor.getY() * bbox.getHeight());

            if (scaleable == false)
				g.scale(currentScale, currentScale);


			g.rotate(-rotation);
			g.translate(-position.getX(), -position.getY());
			g.setComposite(oldComposite);
		}
	}
	
}
