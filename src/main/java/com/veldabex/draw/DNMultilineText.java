/*
 * Splits the text into lines by a regex, measures them with the inherited font, and draws them
 * stacked over an optional padded background, rotated about the note's position and offset by its
 * anchor. calcTextSize fills lines, lineHeight, ascent and the bounding box that draw then reads,
 * so draw shows nothing while lines is null. Horizontal align shifts each line by its character
 * count relative to the longest line.
 */
package com.veldabex.draw;

import com.veldabex.containers.Margin;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.font.LineMetrics;
import java.awt.font.TextLayout;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;

/**
 * Class that represents multiline text drawn on screen.
 */
public class DNMultilineText extends DNText {
	private String [] lines = null;
	private float biggestLineLength = 0;
	private float lineHeight = 0;
	/**
	 * The default splits on any whitespace run, so every word becomes its own line.
	 */
	private String regex = "\\s+";
	private float spacing = 2;
	private Color backColor = Color.WHITE;
	private boolean enableBackground = true;
	private Margin padding = new Margin(2, 2, 2, 2);
	private Rectangle2D rectBack = new Rectangle2D.Float();
	private float ha = 0;
	private float advance = 0;
	private float ascent = 0;
	private boolean useTextBoxForHeight = false;
	
	/**
	 * Default constructor.
	 */
	public DNMultilineText() {}
	
	/**
	 * Constructor.
	 * @param text text for drawing.
	 */
	public DNMultilineText(String text) {
		super(text);
	}
	
	/**
	 * When this property is set to true,
	 * line height will be calculated from text box.
	 * @param value enable property value.
	 */
	public void enalbeTextBoxForHeight(boolean value) {
		useTextBoxForHeight = value;
	}
	
	/**
	 * Set separation regex for each line.
	 * @param data regex as string.
	 */
	public void setSeparateRegex(String data) {
		regex = data;
	}
	
	/**
	 * Set spacing between text lines.
	 * @param spa value of spacing.
	 */
	public void setLinesSpacing(float spa) {
		spacing = spa;
	}
	
	/**
	 * Set background enabled.
	 * @param val enable property value.
	 */
	public void enableBackground(boolean val) {
		this.enableBackground = val;
	}
	
	/**
	 * Set background color.
	 * @param c background color.
	 */
	public void setBackgroundColor(Color c) {
		backColor = c;
	}
	
	/**
	 * Set padding for background.
	 * @param mar custom margin object with padding values.
	 */
	public void setPadding(Margin mar) {
		padding.update(mar);
	}
	
	/**
	 * Set horizontal align for each line.
	 * @param val align value, from 0.0 - 1.0 (0.0 left, 0.5 center, 1.0 right)
	 */
	public void setHorizontalAlign(float val) {
		// Out-of-range values are clamped, so 1.7 becomes 1.0.
		if (val < 0.0f)
			this.ha = 0.0f;
		else if (val > 1.0f)
			this.ha = 1.0f;
		else
			this.ha = val;
	}
	
	@Override
	protected void calcTextSize() {
		// Empty text clears lines, which makes draw return early.
		if (this.text.length() == 0) {
			this.lines = null;
			return;
		}
		
		this.lines = text.split(regex);
		
		// Text made only of separators splits into no lines; lines is then empty and the earlier
		// sizes are kept.
		if (this.lines.length == 0)
			return;
		
		// The longest line is chosen by character count, not pixel width, and its measured width
		// becomes the box width.
		String biggest = this.lines[0];
		for (int i = 1; i < this.lines.length; i++) {
			if (biggest.length() < this.lines[i].length())
				biggest = this.lines[i];
		}
		
		this.biggestLineLength = biggest.length();
		
		AffineTransform transform = new AffineTransform();
		FontRenderContext frc = new FontRenderContext(transform, true, true);
		
		TextLayout layout = new TextLayout(biggest, this.font, frc);
		Rectangle2D bounds1 = layout.getBounds();
		
		this.advance = 0;
		LineMetrics metrics = this.font.getLineMetrics(biggest, frc);
		// The text box height hugs the glyphs of that line, while the line metrics height adds
		// ascent, descent and leading.
		if (useTextBoxForHeight)
			this.lineHeight = (float)bounds1.getHeight();
		else
			this.lineHeight = metrics.getHeight();
		this.ascent = metrics.getAscent();
		if (this.lines.length == 1) {
			// Height is lines times lineHeight plus the gaps between them: 3 lines of 12 with
			// spacing 2 give 40.
			setBoundingBox((float)bounds1.getWidth(), this.lineHeight * this.lines.length);
		} else {
			setBoundingBox((float)bounds1.getWidth(), this.lineHeight * this.lines.length + (this.lines.length - 1) * this.spacing);
		}
		
		// The background starts at the anchored top-left corner pushed out by the padding; advance
		// is always zero here.
		this.rectBack.setRect(-this.anchor.getX() * this.bbox.getWidth() - padding.left + this.advance, 
			-this.anchor.getY() * this.bbox.getHeight() - padding.top, this.bbox.getWidth() + padding.left + padding.right, 
			this.bbox.getHeight() + padding.top + padding.bottom);
		
	}
	
	@Override
	public void draw(Graphics2D g2, float factor) {
		if (!this.drawable)
			return;
		if (this.lines == null)
			return;
		g2.translate(this.position.getX(), this.position.getY());
		g2.rotate(this.rotation);
		if (enableBackground) {
			if (this.lines.length == 1) {
				this.rectBack.setRect(-this.anchor.getX() * this.bbox.getWidth() - padding.left + this.advance, 
					-this.anchor.getY() * this.bbox.getHeight() - padding.top, 
					this.bbox.getWidth() + padding.left + padding.right, 
					this.bbox.getHeight() + padding.top + padding.bottom);
			} else {
				// With several lines the background grows by lines times spacing and shifts down
				// by half of that.
				float spa = this.lines.length * this.spacing;
				this.rectBack.setRect(-this.anchor.getX() * this.bbox.getWidth() - padding.left + this.advance, 
					-this.anchor.getY() * this.bbox.getHeight() - padding.top + spa / 2f, 
					this.bbox.getWidth() + padding.left + padding.right, 
					this.bbox.getHeight() + padding.top + padding.bottom + spa);
			}
			// The background is filled before the alpha composite is set, so it uses whatever
			// composite the Graphics2D already had.
			g2.setColor(this.backColor);
			g2.fill(this.rectBack);
		}
		g2.setFont(this.font);
		g2.setColor(this.color);
		Composite oldComposite = g2.getComposite();
		g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, this.alpha));
		if (this.lines.length == 1) {
			g2.drawString(lines[0], -this.anchor.getX() * this.bbox.getWidth(), -this.anchor.getY() * this.bbox.getHeight() + this.ascent);
		} else {
			for (int i = 0; i < this.lines.length; i++) {
				g2.drawString(lines[i], -this.anchor.getX() * this.bbox.width + 
					(1.0f - (lines[i].length()) / this.biggestLineLength) * this.bbox.width * this.ha, 
					-this.anchor.getY() * this.bbox.height + this.lineHeight * (1 + i) + i * this.spacing);
			}
		}
		g2.setComposite(oldComposite);
		g2.rotate(-this.rotation);
		g2.translate(-this.position.getX(), -this.position.getY());
	}
	
	public float getOriginX() {
		// Left edge from the anchor: position 100, width 40 and anchor 0.5 give 80.
		return this.position.x - this.bbox.width * this.anchor.x;
	}
	
	public float getOriginY() {
		return this.position.y - this.bbox.height * this.anchor.y;
	}
	
}
