/*
 * Groups child DrawNote objects into one drawable layer that sorts, reorders, measures and paints
 * them as a unit. Children live in noteList, whose order is the paint order: draw walks it from
 * start to end, so later entries cover earlier ones, which is what bringFront relies on. When
 * relativePosition is on, the layer's position and rotation become the children's coordinate
 * frame, and getOriginX, getOriginY and getBoundingBox derive the layer's extent from the children
 * instead of the stored position and bbox. fromXDO and toXDO nest the inherited DrawNote data as a
 * child record of the layer record.
 */
package com.veldabex.draw;

import com.onemileup.common.xdo.BaseXDO;
import com.veldabex.containers.BoundingBox;
import com.veldabex.draw.xdo.DNLayerXDO;

import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DNLayer extends DrawNote {
	/**
	 * Paint order of the children; contains checks, which use equals, keep duplicates out.
	 */
	protected ArrayList<DrawNote> noteList = new ArrayList <DrawNote>();
	private String name = "";
	private int layerId = 0;
	private boolean relativePosition = true;
	private boolean flipHorizontal = false;
	private boolean autoCalculateBbox = true;
	private boolean flipVertical = false;
	private double flipOffsetX = 0;
	private double flipOffsetY = 0;
	
	public DNLayer(String name, int level) {
		this.name = name;
		// The level becomes the layer's own z order through the inherited setter.
		this.setZOrder(level);
	}
	
	public String getName() {
		return name;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public void addNotes(List<DrawNote> list) {
		for (DrawNote note : list)
			if (!noteList.contains(note))
				noteList.add(note);
		// Sorted once after the whole batch by the natural ordering of DrawNote; notes already
		// present are skipped.
		this.reorderNotes();
	}
	
	public void removeNotes(List<DrawNote> list) {
		for (DrawNote note : list)
			noteList.remove(note);
	}
	
	public void addNote(DrawNote node) {
		if (!noteList.contains(node)) {
			noteList.add(node);
			// Only a real insertion re-sorts, and that sort can move notes that bringFront placed
			// at the end.
			this.reorderNotes();
		}
	}
	
	public void removeNote(DrawNote dn) {
		noteList.remove(dn);
	}
	
	public void removeAll() {
		noteList.clear();
	}
	
	
	public void reorderNotes() {
		Collections.sort(this.noteList);
	}
	
	public void setFlipHorizontal(boolean flip) {
		this.flipHorizontal = flip;
	}
	
	public void setFlipVertical(boolean flip) {
		this.flipVertical = flip;
	}
	
	public void setFlipOffsetX(double offset) {
		this.flipOffsetX = offset;
	}
	
	public void setFlipOffsetY(double offset) {
		this.flipOffsetY = offset;
	}
	
	public void setAutoCalculateBBOX(boolean val) {
		this.autoCalculateBbox = val;
	}
	
	public void bringFront(DrawNote dn) {
		if (dn == null)
			return;
		if (this.noteList.contains(dn)) {
			// Copying, clearing, refilling and appending leaves the note last in paint order,
			// drawn above its siblings; a note not in the layer is ignored.
			List<DrawNote> temp = new ArrayList<DrawNote>(noteList);
			temp.remove(dn);
			noteList.clear();
			noteList.addAll(temp);
			noteList.add(dn);
		}
	}
	
	public void bringFront(List<DrawNote> list) {
		if (list == null)
			return;
		// Only notes already in this layer move; they keep the order of the given list and go
		// after the remaining notes.
		List<DrawNote> temp = new ArrayList<DrawNote>(list.size());
		for (DrawNote note : list)
			if (this.noteList.contains(note))
				temp.add(note);
		if (!temp.isEmpty()) {
			List<DrawNote> temp2 = new ArrayList<DrawNote>(noteList);
			temp2.removeAll(temp);
			noteList.clear();
			noteList.addAll(temp2);
			noteList.addAll(temp);
		}
	}
	
	public void printNotes() {
		for (int i = 0; i < noteList.size(); i++)
			System.out.println(i + " - " + noteList.get(i));
	}
	
	public int getChildCount() {
		return noteList.size();
	}
	
	public int indexOf(DrawNote dn) {
		return noteList.indexOf(dn);
	}
	
	public void enableRelativePosition(boolean val) {
		this.relativePosition = val;
	}
	
	public ArrayList<DrawNote> getChildNodes() {
		// Returns the live list, so callers' changes act on the layer directly and skip the sort.
		return this.noteList;
	}
	
	@Override
	public void setScaleable(boolean val) {
		super.setScaleable(val);
		// Propagation reaches only the current children; notes added later keep their own
		// scaleable and alpha settings.
		for (DrawNote dn : noteList)
			dn.setScaleable(val);
	}
	
	@Override
	public void setAlpha(float val) {
		super.setAlpha(val);
		for (DrawNote dn : noteList)
			dn.setAlpha(val);
	}
	
	@Override
	public float getOriginX() {
		if (noteList == null || noteList.isEmpty() || !relativePosition) {
			return this.position.x;
		}
		// Example: position.x 50 and child origins 10 and -5 give 45, the leftmost child edge in
		// outer coordinates.
		if (this.autoCalculateBbox) {
			float minX = noteList.get(0).getOriginX();
			for (int i = 1; i < noteList.size(); i++) {
				float tmin = noteList.get(i).getOriginX();
				if (tmin < minX)
					minX = tmin;
			}
			return this.position.x + minX;
		} else {
			return this.position.x;
		}
		
	}
	
	@Override
	public float getOriginY() {
		if (noteList == null || noteList.isEmpty() || !relativePosition) {
			return this.position.y;
		}
		if (this.autoCalculateBbox) {
			float minY = noteList.get(0).getOriginY();
			for (int i = 1; i < noteList.size(); i++) {
				float tmin = noteList.get(i).getOriginY();
				if (tmin < minY)
					minY = tmin;
			}
			return this.position.y + minY;
		} else {
			return this.position.y;
		}
	}
	
	@Override
	public BoundingBox getBoundingBox() {
		// Without children, relative positioning or auto calculation, the stored bbox is returned
		// unchanged.
		if (noteList == null || noteList.isEmpty() || !relativePosition || !autoCalculateBbox)
			return this.bbox;
		float minX = 0, maxX = 0;
		float minY = 0, maxY = 0;
		
		// The extent spans from the smallest child origin to the largest origin plus size;
		// children at x 0 with width 20 and at x 30 with width 10 give width 40.
		DrawNote lNote = noteList.get(0);
		minX = lNote.getOriginX();
		maxX = minX + lNote.getBoundingBox().width;
		minY = lNote.getOriginY();
		maxY = minY + lNote.getBoundingBox().height;
		
		for (DrawNote dn : noteList) {
			if (dn == lNote) continue;
			float tmin = dn.getOriginX();
			if (tmin < minX)
				minX = tmin;
			float tmax = tmin + dn.getBoundingBox().width;
			if (tmax > maxX)
				maxX = tmax;
			tmin = dn.getOriginY();
			if (tmin < minY)
				minY = tmin;
			tmax = tmin + dn.getBoundingBox().height;
			if (tmax > maxY)
				maxY = tmax;
		}
		// The result is written into the layer's own bbox object, replacing the stored size on
		// every call.
		this.bbox.set(maxX - minX, maxY - minY);
		return this.bbox;
	}
	
	@Override
	public void draw(Graphics2D g2, float factor) {
		// The saved transform is restored at the end so the translate, rotate, flip and scale
		// never carry over to later drawing.
		AffineTransform old = g2.getTransform();
		if (this.relativePosition) {
			g2.translate(this.getPosition().x, this.getPosition().y);
			g2.rotate(this.getRotation());
		}
		if (flipHorizontal || flipVertical) {
			// Flipping mirrors about the offset: with flipHorizontal and flipOffsetX 100, a child
			// point at x 10 lands at x 90.
			g2.translate(flipHorizontal ? flipOffsetX : 0, flipVertical ? flipOffsetY : 0);
			g2.scale(flipHorizontal ? -1 : 1, flipVertical ? -1 : 1);
		}
		for (DrawNote dn : noteList)
			if (dn.isDrawable()) {
				dn.draw(g2, factor);
			}
		g2.setTransform(old);
	}
	
	public void reculcRegion() {
		if (noteList == null || noteList.isEmpty())
			return;
	}
	
	@Override
	public void draw(Graphics2D g2) {
		draw(g2, 1.0f);
	}
	
	public void debugPrintNodes(int level) {
		String offset = "";
		level++;
		for (int i = 0; i < level; i++)
			offset += "-";
		for (DrawNote dn : this.noteList) {
			System.out.println(offset + dn + " z order: " + dn.getZOrder());
			// Nested layers print with one more dash per level.
			if (dn instanceof DNLayer) {
				((DNLayer)dn).debugPrintNodes(level);
			}
		}
	}
	
	@Override
	public void fromXDO(BaseXDO _base) {
		// Records of any other XDO type are ignored and leave the layer untouched.
		if (_base instanceof DNLayerXDO) {
			DNLayerXDO temp = (DNLayerXDO)_base;
			this.name = temp.getName();
			this.layerId = temp.getID();
			this.relativePosition = temp.getRelative();
			// Base DrawNote fields come from the nested child record that toXDO writes with
			// super.toXDO; the flip and auto bounding box settings are part of neither form.
			super.fromXDO(temp.matchChildToString("DrawNode"));
		}
	}
	
	@Override
	public BaseXDO toXDO() {
		DNLayerXDO xdo = new DNLayerXDO();
		xdo.setName(name);
		xdo.setID(layerId);
		xdo.setRelative(relativePosition);
		xdo.add(super.toXDO());
		return xdo;
	}
}
