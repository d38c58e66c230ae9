/*
 * Reads SVG files into Batik DOM documents, rescales documents to a target size, wraps raster
 * images as SVG text, and renders documents back into images. Scaling relies on two helpers:
 * findMainSvgElement picks the root svg element, and getAndCreateBackLayer gathers all of its
 * content into one group with id bk, which is where the scale transform is written. The viewBox
 * readers need at least four space-separated numbers and return nothing otherwise. Most errors are
 * printed and turned into null returns, so callers check for null rather than catch.
 */
package com.veldabex.utils;

import com.veldabex.utils.containers.PNGTranscoderIM;

import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.Base64;

import javax.imageio.ImageIO;

import org.apache.batik.anim.dom.SAXSVGDocumentFactory;
import org.apache.batik.transcoder.TranscoderInput;
import org.apache.batik.transcoder.image.PNGTranscoder;
import org.apache.batik.util.XMLResourceDescriptor;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.svg.SVGDocument;

public class SVGUtils {
	
	/**
	 * Parses with Batik's SAX-based factory using the configured XML parser class; an IOException
	 * is printed and yields null.
	 */
	public SVGDocument createSVGDocumnet(File file) {
		if(file == null) {
			return null;
		}
		String parser = XMLResourceDescriptor.getXMLParserClassName();
		SAXSVGDocumentFactory df = new SAXSVGDocumentFactory(parser);
		SVGDocument doc = null;
		try {
			doc = df.createSVGDocument(file.toURI().toString());
		} catch (IOException e) {
			e.printStackTrace();
		}
		return doc;
	}

	public Rectangle2D getSVGViewBox(File file) {
		SVGDocument doc = createSVGDocumnet(file);
		if(doc == null) {
			return null;
		}
		Element svgElement = findMainSvgElement(doc);
		if(svgElement == null) {
			return null;
		}
		// Splits on single spaces only, so a comma-separated viewBox, or one with fewer than four
		// parts, falls through to null.
		String[] values = svgElement.getAttribute("viewBox").split(" ");
		
		// For example, "0 0 24 24" gives a rectangle at (0,0) sized 24x24; any non-numeric part is
		// printed and yields null.
		if(values.length > 3) {
			try {
				double x = Double.parseDouble(values[0]);
				double y = Double.parseDouble(values[1]);
				double w = Double.parseDouble(values[2]);
				double h = Double.parseDouble(values[3]);
				return new Rectangle2D.Double(x, y, w, h);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * For example, a viewBox of "0 0 24 24" scaled to 48 by 96 gives sx 2 and sy 4, and the
	 * viewBox becomes "0 0 48.0 96.0". Setting preserveAspectRatio to none lets the two axes
	 * stretch independently.
	 */
	public void scaleSvgDocument(SVGDocument doc, float DesiredWidth, float DesiredHeight) {
		Element svgElement = findMainSvgElement(doc);
		// This runs before the viewBox is read, so the content is wrapped in the bk group even
		// when the viewBox is missing and nothing else changes.
		Element layerEl = getAndCreateBackLayer(svgElement);
		if(layerEl == null) {
			return;
		}

		String[] values = svgElement.getAttribute("viewBox").split(" ");
		
		if(values.length > 3) {
			float orgW = Float.parseFloat(values[2]);
			float orgH = Float.parseFloat(values[3]);
			
			float sx = DesiredWidth / orgW;
			float sy = DesiredHeight / orgH;
			
			// Any token containing scale in the svg element's own transform is swapped for the new
			// scale and the other tokens are carried over; the combined string is set on the bk
			// group.
			String lastTransform = svgElement.getAttribute("transform");
			String newTransform = "";
			if(lastTransform.equals("")) {
				newTransform = "scale(" + sx + " " + sy + ")";
			} else {

				String[] valuesSplit = lastTransform.split(" ");
				for(int x = 0; x < valuesSplit.length; x++) {
					if(valuesSplit[x].contains("scale")) {
						newTransform += "scale(" + sx + " " + sy + ")";
					} else {
						newTransform += valuesSplit[x];
					}
					if(x != valuesSplit.length) {
						newTransform = "" + newTransform;
					}
				}
			}
			
			// Both attributes are set with a null namespace because plain SVG attributes have
			// none.
			svgElement.setAttributeNS(null, "preserveAspectRatio", "none");
			svgElement.setAttributeNS(null, "viewBox", "0 0 " + DesiredWidth + " " + DesiredHeight);
			layerEl.setAttributeNS(null, "transform", newTransform);
		}

	}
	
	/**
	 * Reuses the first direct g child with id bk when there is one. Otherwise it moves every
	 * child, text and comments included, into a new bk group appended as the only child, so
	 * repeated calls wrap the content only once.
	 */
	public Element getAndCreateBackLayer(Element svgElement) {
		if(svgElement == null) {
			return null;
		}
        SVGDocument document = (SVGDocument) svgElement.getOwnerDocument();
        NodeList svgNodeList = svgElement.getChildNodes();
        boolean createdLayer = false;
     // Deals with the child nodes of svg
        for(int x = 0; x < svgNodeList.getLength(); x++) {
            Node currentNode = svgNodeList.item(x);
            if (currentNode.getNodeName().equals("g")) {
            	Node idNode = currentNode.getAttributes().getNamedItem("id");
            	if(idNode != null && idNode.getNodeValue().equals("bk")) {
            		if(svgNodeList.item(x) instanceof Element) {
                		return (Element) svgNodeList.item(x);
                	}
            	}
            }
        }
        if(!createdLayer) {
        	// no "bk" layer yet: move all children of the svg element into a new one
        	Element backLayer = document.createElementNS("http://www.w3.org/2000/svg", "g");
        	backLayer.setAttributeNS(null, "id", "bk");
        	// Removing the first child on each pass keeps the original order inside the new group.
        	while(svgElement.hasChildNodes()){
        		backLayer.appendChild(svgElement.removeChild(svgElement.getFirstChild()));
        	}
        	svgElement.appendChild(backLayer);
        	return backLayer;
        }
        return null;
	}
	
	/**
	 * Only direct children of the document are checked, so this finds the root element, and only
	 * when its node name is exactly svg; a prefixed name such as svg:svg gives null.
	 */
	public Element findMainSvgElement(SVGDocument doc) {
		if(doc == null) {
			return null;
		}
        NodeList nodeList = doc.getChildNodes();
        for(int i = 0; i < nodeList.getLength(); i++) {
        	Node node = nodeList.item(i);
        	if(node.getNodeName().equals("svg")) {
        		if(node.getNodeType() == Node.ELEMENT_NODE) {
        			Element root = (Element) nodeList.item(i);
            		return root;

        		}
        	}
        }
        return null;
	}
	
	/**
	 * Encodes the image as PNG and embeds it as base64 in an image element sized to match; a 10x20
	 * image gives an svg and an image that are both 10 wide and 20 high. If PNG writing fails, the
	 * trace is printed and the data URI carries no image bytes.
	 */
	public String convertImageToSVG(BufferedImage img) {
		if(img == null) {
			return null;
		}
		
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

		try {
			ImageIO.write(img,"png",baos );
		} catch (IOException e) {
			e.printStackTrace();
		}
	
        byte[] imageBytes = baos.toByteArray();

		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>"); 
		sb.append("<svg width=\"" + img.getWidth() + "\" height=\"" + img.getHeight() + "\" xmlns=\"http://www.w3.org/2000/svg\" xmlns:xlink=\"http://www.w3.org/1999/xlink\">");
		sb.append("<image width=\"" + img.getWidth() + "\" height=\"" + img.getHeight() + "\" xlink:href=\"data:image/png;base64," + Base64.getEncoder().encodeToString(imageBytes) + "\" />");
		sb.append("</svg>");
		
		return sb.toString();
	}    
	
	/**
	 * Transcodes with no output target and takes the rendered result from
	 * PNGTranscoderIM.getBufferedImage; any exception is printed and yields null.
	 */
	public static BufferedImage rasterizeDocument(SVGDocument doc) {
		if(doc == null) {
			return null;
		}
		PNGTranscoderIM t = new PNGTranscoderIM();
		try {
			String viewBox = doc.getDocumentElement().getAttribute("viewBox");
			String v[] = viewBox.split(" ");
			TranscoderInput input = new TranscoderInput(doc);

			t.addTranscodingHint(PNGTranscoder.KEY_PIXEL_UNIT_TO_MILLIMETER, Float.valueOf(0.264583f));

			t.transcode(input, null);
				
			return t.getBufferedImage();
		} catch (Exception e) {
			System.out.println(e.toString());
		}
		return null;
	}
	
}
