/*
 * Swing helpers for three jobs: snapshotting a component into an image, routing drag-and-drop
 * events down a component tree to a FlexDND component under the pointer, and placing
 * label-and-field rows in a GridBagLayout form. Each parse method walks the tree one level per
 * call. It maps the point into the current target, asks which child sits there, and hands the
 * event to a FlexDND child. Otherwise it descends into a plain Container child, or else rejects
 * the drag or completes the drop as failed. Callers start the walk with a component and a point in
 * its parent's coordinates. Form rows are added with explicit yPos values, and fillGridBagLayout
 * follows the last row because it takes the next relative row.
 */
package com.veldabex.utils;

import com.veldabex.swing.components.flex.FlexDND;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.FocusTraversalPolicy;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.image.BufferedImage;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class SSUtilsSwing {

	/**
	 * Paints the whole component, children included, at its current size. A zero width or height
	 * makes the BufferedImage constructor throw, and a given lastv must lie inside the component
	 * bounds or getSubimage throws.
	 */
	public static BufferedImage componentToImage(Component comp, Rectangle lastv) {
		BufferedImage img = new BufferedImage(comp.getWidth(), comp.getHeight(), BufferedImage.TYPE_INT_ARGB);
		Graphics g = img.getGraphics();
		g.setColor(comp.getForeground());
		g.setFont(comp.getFont());
		comp.paintAll(g);
		if(lastv == null) {
			lastv = new Rectangle(0, 0, img.getWidth(), img.getHeight());
		}
		// getSubimage shares its pixel data with the full image rather than copying it.
		return img.getSubimage(lastv.x, lastv.y, lastv.width, lastv.height);
	}

	public static BufferedImage componentToImageWithBorder(Component comp, Rectangle lastv, Color borderCol) {
		BufferedImage img = new BufferedImage(comp.getWidth(), comp.getHeight(), BufferedImage.TYPE_INT_ARGB);
		Graphics g = img.getGraphics();
		g.setColor(comp.getForeground());
		g.setFont(comp.getFont());
		comp.paintAll(g);
		if(lastv == null) {
			lastv = new Rectangle(0, 0, img.getWidth(), img.getHeight());
		}
		if(borderCol != null) {
			g.setColor(borderCol);
			// The outline is sized from lastv and starts at lastv's origin in the full image; for example,
			// lastv of 0,0,100,40 draws a rectangle from (0,0) to (99,39).
			g.drawRect(lastv.x, lastv.y, lastv.width - 1, lastv.height - 1);
		}
		return img.getSubimage(lastv.x, lastv.y, lastv.width, lastv.height);
	}

	public static void parseDragEnter(DropTargetDragEvent dtde, Component target, Point location) {
		if(target == null) {
			dtde.rejectDrag();
			return;
		}
		
		// location arrives in the parent's coordinates, and getComponentAt takes local ones, so
		// the point is converted into target's own space first.
		Point point = SwingUtilities.convertPoint(target.getParent(), location, target);
		Component comp = target.getComponentAt(point);
		// getComponentAt returns target itself when no child covers the point, meaning the pointer
		// is over bare background, so the drag is refused.
		if(comp == target) {
			dtde.rejectDrag();
			return;
		}
		// A FlexDND receives the event along with the point, and the walk stops there.
		if(comp instanceof FlexDND) {
			((FlexDND)comp).dragEnter(dtde, point);
			return;
		} else if(comp instanceof Container) {
			Container container = (Container) comp;
			// Descends into the child container, so the walk ends at a FlexDND, at bare container
			// background, or at a leaf that is neither.
			parseDragEnter(dtde, container, point);
		} else {
			// A leaf that is not a FlexDND refuses the drag.
			dtde.rejectDrag();
		}
		
	}
	
	/**
	 * Same walk as parseDragEnter but delivers dragOver, which Swing sends repeatedly while the
	 * pointer moves during a drag.
	 */
	public static void parseDragOver(DropTargetDragEvent dtde, Component target, Point location) {
		if(target == null) {
			dtde.rejectDrag();
			return;
		}
		
		Point point = SwingUtilities.convertPoint(target.getParent(), location, target);
		Component comp = target.getComponentAt(point);
		if(comp == target) {
			dtde.rejectDrag();
			return;
		}
		if(comp instanceof FlexDND) {
			((FlexDND)comp).dragOver(dtde, point);
			return;
		} else if(comp instanceof Container) {
			Container container = (Container) comp;
			parseDragOver(dtde, container, point);
		} else {
			dtde.rejectDrag();
		}
		
	}	
	
	/**
	 * Same walk but delivers dropActionChanged, which fires when the user switches between copy,
	 * move and link mid-drag.
	 */
	public static void parseDropActionChanged(DropTargetDragEvent dtde, Component target, Point location) {
		if(target == null) {
			dtde.rejectDrag();
			return;
		}
		
		Point point = SwingUtilities.convertPoint(target.getParent(), location, target);
		Component comp = target.getComponentAt(point);
		if(comp == target) {
			dtde.rejectDrag();
			return;
		}
		if(comp instanceof FlexDND) {
			((FlexDND)comp).dropActionChanged(dtde, point);
			return;
		} else if(comp instanceof Container) {
			Container container = (Container) comp;
			parseDropActionChanged(dtde, container, point);
		} else {
			dtde.rejectDrag();
		}
		
	}	
	
	public static void parseDragExit(DropTargetEvent dte, Component target) {
		if(target == null) {
			return;
		}
		
		
	}

	/**
	 * Failure paths call dropComplete(false) rather than rejectDrag because a drop is concluded,
	 * not refused. The FlexDND branch returns without calling dropComplete here.
	 */
	public static void parseDrop(DropTargetDropEvent dtde, Component target, Point location) {
		if(target == null) {
			dtde.dropComplete(false);
			return;
		}
		
		Point point = SwingUtilities.convertPoint(target.getParent(), location, target);
		Component comp = target.getComponentAt(point);
		if(comp == target) {
			dtde.dropComplete(false);
			return;
		}
		if(comp instanceof FlexDND) {
			((FlexDND)comp).drop(dtde, point);
			return;
		} else if(comp instanceof Container) {
			Container container = (Container) comp;
			parseDrop(dtde, container, point);
		} else {
			dtde.dropComplete(false);
		}
		
	}
	
	/**
	 * Asks the focus owner's focus cycle root for the next component under its traversal policy,
	 * wrapping to the policy's default component when there is none. It only queries and never
	 * moves focus, and it requires a current focus owner.
	 */
	public static Component findNextFocus() {
		KeyboardFocusManager manager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
		Component comp = manager.getFocusOwner();
		Container rootAncestor = comp.getFocusCycleRootAncestor();
		FocusTraversalPolicy focusTraversalPolicy = rootAncestor.getFocusTraversalPolicy();
		Component c2 = focusTraversalPolicy.getComponentAfter(rootAncestor, comp);
		if(c2 == null) {
			c2 = focusTraversalPolicy.getDefaultComponent(rootAncestor);
		} 
		return c2;
	}
	
	/**
	 * Adds an empty panel in the next row spanning width columns, with weight 1 in both
	 * directions, so it soaks up the leftover space and pushes the earlier rows toward the top.
	 */
	public static void fillGridBagLayout(JPanel panel, int width) {
		if(panel == null) {
			return;
		}
		JPanel fillerPanel = new JPanel();
		GridBagConstraints cons = new GridBagConstraints();
		cons.gridy = GridBagConstraints.RELATIVE;
		cons.gridx = 0;
		cons.weightx = 1;
		cons.weighty = 1;
		cons.gridwidth = width;
		cons.fill = GridBagConstraints.BOTH;
		panel.add(fillerPanel, cons);
	}
	
	/**
	 * Puts comp1 in column 0 and comp2 in column 1 of row yPos. Only comp2 gets horizontal weight,
	 * so the second column widens with the panel. Without comp2, comp1 spans both columns and
	 * takes the weight itself.
	 */
	public static void addPairToGridBagLayout(JComponent comp1, JComponent comp2, JPanel panel, int yPos) {
		if(comp1 == null || panel == null) {
			return;
		}
		if(comp2 != null) {
			GridBagConstraints cons = new GridBagConstraints();
			GridBagConstraints cons2 = new GridBagConstraints();
			cons.anchor = GridBagConstraints.WEST;
			// Row 0 gets a top inset of 3. Later rows get 0 because the row above already leaves 3
			// below it, which keeps every gap at 3 pixels rather than 6.
			if(yPos == 0) {
				cons.insets = new Insets(3,3,3,3);
			} else {
				cons.insets = new Insets(0,3,3,3);
			}
			cons.gridy = yPos;
			cons.gridx = 0;
			cons.fill = GridBagConstraints.HORIZONTAL;
			
			cons2.anchor = GridBagConstraints.WEST;
			if(yPos == 0) {
				// The left inset is 0 because comp1's right inset of 3 already separates the two
				// columns.
				cons2.insets = new Insets(3,0,3,3);
			} else {
				cons2.insets = new Insets(0,0,3,3);
			}
			cons2.gridy = yPos;
			cons2.gridx = 1;
			cons2.weightx = 1;
			cons2.fill = GridBagConstraints.HORIZONTAL;
			
			panel.add(comp1, cons);
			panel.add(comp2, cons2);
			
		} else {
			GridBagConstraints cons = new GridBagConstraints();
			cons.anchor = GridBagConstraints.WEST;
			if(yPos == 0) {
				cons.insets = new Insets(3,3,3,3);
			} else {
				cons.insets = new Insets(0,3,3,3);
			}
			cons.gridy = yPos;
			cons.gridx = 0;
			cons.fill = GridBagConstraints.HORIZONTAL;
			cons.weightx = 1;
			cons.gridwidth = 2;
			
			panel.add(comp1, cons);
		}

	}
	
}
