/*
 * Box-layout panel that holds FlexToolBar rows along one axis and acts as an AWT drop target for
 * them. addToolBar moves a toolbar in from any other container and turns it to match the dock's
 * axis. While a toolbar is dragged, updatePosition reorders the children using a point in dock
 * coordinates. The drop listener methods check that the first offered flavor is the FlexToolBar
 * flavor before they accept a drag or report a drop complete.
 */
package com.veldabex.swing.components.flex;

import com.veldabex.swing.components.transferables.FlexToolBarTransferable;

import java.awt.Component;
import java.awt.datatransfer.DataFlavor;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;

import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class FlexToolBarDock extends JPanel implements DropTargetListener{
	
	/**
	 * Fixed at construction; it picks both the BoxLayout axis and the orientation given to each
	 * added toolbar.
	 */
	private boolean horizontal = false;

	public FlexToolBarDock(boolean horizontal) {
		this.horizontal = horizontal;
		initComponents();
	}
	
	protected void initComponents(){
		
		if(horizontal){
			setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
		}else{
			setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		}
	}
	
	public void addToolBar(FlexToolBar toolbar){
		addToolBar(toolbar, -1);
	}
	
	/**
	 * An index of -1 appends; any other value goes to Container.add at that position. A toolbar
	 * that getFlexDock reports as already owned by this dock is left where it is. A toolbar in
	 * another container is removed from it first, so it only ever has one parent.
	 */
	public void addToolBar(FlexToolBar toolbar, int index){
		
		if(toolbar == null){
			return;
		}
		
		if(toolbar.getParent() != null){
			if(toolbar.getFlexDock() == this){
				//already added, do nothing
				return;
			}
			//remove from parent, will be added to target
			toolbar.getParent().remove(toolbar);
		}
		
		if(horizontal){
			toolbar.setOrientation(SwingConstants.HORIZONTAL);
		}else{
			toolbar.setOrientation(SwingConstants.VERTICAL);
		}
		
		if(index == -1){
			add(toolbar);
		}else{
			add(toolbar, index);
		}
	}
	
	public void updatePosition(FlexToolBar toolbar, int x, int y){

		// A z-order of -1 means the toolbar is not a child here, so positions aimed at other docks
		// are ignored.
		if(getComponentZOrder(toolbar) == -1){
			//toolbar not part of this dock
			return;
		}
		
		// getComponentAt gives this panel for a point inside the dock but over no child, and null
		// for a point outside it; both cases count as dropping after the last row.
		Component targetComponent = getComponentAt(x, y);
		if(targetComponent == null || targetComponent == this){
			//empty space or space after the last row, attach to the end
			if(getComponent(getComponentCount() - 1) == toolbar){
				//already occupying the last row, do nothing
			}else{
				// The toolbar is a child, so the count is at least one. Removing and re-adding the
				// toolbar moves it to the end, and revalidate lays the rows out again.
				remove(toolbar);
				add(toolbar);
				revalidate();
				repaint();	
			}
			
		}else{
			if(targetComponent == toolbar){
				//over itself, nothing to swap
			}else{
				//swap the toolbar with the component under the cursor
				int targetZoder = getComponentZOrder(targetComponent);
				// Every child has its z-order rewritten in array order, and the two swapped
				// children take each other's index. For example, with children [A, B, T] and the
				// cursor over A, the loop ends with [T, B, A].
				int sourceZoder = getComponentZOrder(toolbar);
				Component[] components = getComponents();
				for(int i=0; i<components.length; i++){
					if(components[i] == targetComponent){
						setComponentZOrder(components[i], sourceZoder);
					}else if(components[i] == toolbar){
						setComponentZOrder(components[i], targetZoder);
					}else{
						setComponentZOrder(components[i], i);
					}
				}
				revalidate();
				repaint();
			}
		}
	}

	/**
	 * Compares only the first current flavor, by reference, with the FlexToolBar flavor, so a drag
	 * that offers it second is refused.
	 */
	public boolean isDragAcceptable(DropTargetDragEvent dtde) {
		if(dtde.getTransferable() == null){
			return false;
		}else if(dtde.getCurrentDataFlavors()[0] != FlexToolBarTransferable.FlexToolBarDataFlavor){
			return false;
		}
		return true;
	}

	public boolean isDropAcceptable(DropTargetDropEvent dtde) {
		if(dtde.getTransferable() == null){
			return false;
		}else if(dtde.getCurrentDataFlavors()[0] != FlexToolBarTransferable.FlexToolBarDataFlavor){
			return false;
		}
		return true;
	}
	
	/**
	 * Returns null when no flavor is offered, or when reading the data throws after printing the
	 * trace, so drop then sees a non-toolbar.
	 */
	private Object getComponentTransferable(DropTargetDropEvent dtde){
		try {
			DataFlavor[] currentDataFlavors = dtde.getCurrentDataFlavors();
			if(currentDataFlavors == null){
				return null;
			}
			if(currentDataFlavors.length == 0){
				return null;
			}
			return dtde.getTransferable().getTransferData(currentDataFlavors[0]);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	private Object getComponentTransferable(DropTargetDragEvent dtde){
		try {
			DataFlavor[] currentDataFlavors = dtde.getCurrentDataFlavors();
			if(currentDataFlavors == null){
				return null;
			}
			if(currentDataFlavors.length == 0){
				return null;
			}
			return dtde.getTransferable().getTransferData(currentDataFlavors[0]);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	public void dragEnter(DropTargetDragEvent dtde) {
		if(isDragAcceptable(dtde)){
			// Keeps whatever action the user chose on entry, while dragOver always accepts
			// copy-or-move.
			dtde.acceptDrag(dtde.getDropAction());
		}else{
			dtde.rejectDrag();
		}
	}

	@Override
	public void dragOver(DropTargetDragEvent dtde) {
		if(isDragAcceptable(dtde)){
			dtde.acceptDrag(DnDConstants.ACTION_COPY_OR_MOVE);
		}else{
			dtde.rejectDrag();
		}
	}

	@Override
	public void dropActionChanged(DropTargetDragEvent dtde) {
		
	}

	@Override
	public void dragExit(DropTargetEvent dte) {
		
	}

	@Override
	public void drop(DropTargetDropEvent dtde) {
		// Completes the drop with success only when the transferred object is a FlexToolBar; the
		// dock's children are not changed here.
		if(isDropAcceptable(dtde)){
			dtde.acceptDrop(DnDConstants.ACTION_COPY_OR_MOVE);
			Object component = getComponentTransferable(dtde);
			if(component instanceof FlexToolBar){
				dtde.dropComplete(true);
			}else{
				dtde.dropComplete(false);
			}
		}else{
			dtde.rejectDrop();
		}
	}
	
	
}
