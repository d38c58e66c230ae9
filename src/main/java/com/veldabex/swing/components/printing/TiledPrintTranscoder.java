/*
 * A Batik PrintTranscoder that prints one SVG document at the size given by its width and height
 * hints instead of fitting it to a page. The picture is cut into tiles the size of the page's
 * imageable area, one tile a page, left to right and then top to bottom, so a print larger than the
 * paper spreads over as many pages as it needs. transcode builds the graphics tree at once; print
 * then paints it, shifted to the asked page, until the tiles run out and NO_SUCH_PAGE is returned.
 */
package com.veldabex.swing.components.printing;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Rectangle2D;
import java.awt.print.PageFormat;

import org.apache.batik.transcoder.TranscoderException;
import org.apache.batik.transcoder.TranscoderInput;
import org.apache.batik.transcoder.TranscoderOutput;
import org.apache.batik.transcoder.print.PrintTranscoder;

public class TiledPrintTranscoder extends PrintTranscoder
{
	/**
	 * The page the tiles are cut to; when null, the page format of each print call is used.
	 */
	private PageFormat pageFormat=null;
	
	public TiledPrintTranscoder()
	{
		// Keeps the size of the width and height hints instead of scaling the picture to one page.
		addTranscodingHint(KEY_SCALE_TO_PAGE, Boolean.FALSE);
	}
	
	/**
	 * Builds the graphics tree of the input's document at the hinted size.
	 */
	public void transcode(TranscoderInput input, TranscoderOutput output, PageFormat pageFormat) throws TranscoderException
	{
		this.pageFormat=pageFormat;
		transcode(input.getDocument(), input.getURI(), output);
	}
	
	@Override
	public int print(Graphics g, PageFormat pf, int pageIndex)
	{
		PageFormat page=(pageFormat!=null)?pageFormat:pf;
		double tileWidth=page.getImageableWidth();
		double tileHeight=page.getImageableHeight();
		// Example: a 1000 by 500 print on tiles of 451 by 698 gives 3 columns and 1 row.
		int columns=(int)Math.ceil(width/tileWidth);
		int rows=(int)Math.ceil(height/tileHeight);
		
		if(root==null||pageIndex>=columns*rows)
			return NO_SUCH_PAGE;
		
		Graphics2D g2=(Graphics2D)g.create();
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		g2.translate(page.getImageableX(), page.getImageableY());
		g2.clip(new Rectangle2D.Double(0, 0, tileWidth, tileHeight));
		g2.translate(-(pageIndex%columns)*tileWidth, -(pageIndex/columns)*tileHeight);
		g2.transform(curTxf);
		root.paint(g2);
		g2.dispose();
		
		return PAGE_EXISTS;
	}
}
