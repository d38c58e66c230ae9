/*
 * Describes a "flex_split_panel" element that links two panels by their ids and carries its own id,
 * an integer div value and an optional orientation. The accessors read and write fixed slots: div
 * at 0, first panel id at 1, second panel id at 2 and the element's own id at 3, and orientation in
 * the first optional slot; an element saved without it reads as 1, JSplitPane.HORIZONTAL_SPLIT.
 */
package com.veldabex.xdo;

import com.onemileup.common.xdo.BaseXDO;

public class FlexSplitPanelXDO extends BaseXDO {
	public FlexSplitPanelXDO()
	{
		componentName = "flex_split_panel";

		// The literal 0 is autoboxed to Integer, which the cast in getDiv relies on.
		requiredAttributes = new Object[][] {{"div", 0}, {"first_panel_id", new String()}, {"second_panel_id", new String()}, {"id", new String()}};

		optionalAttributes = new Object[][] {{"orientation", 1}};

		this.setTagName(componentName);
	}
	
	public Integer getDiv() {
		return (Integer)requiredAttributes[0][1];
	}
	
	public String getFirstPanelID() {
		return (String)requiredAttributes[1][1];
	}
	
	public String getSecondPanelID() {
		return (String)requiredAttributes[2][1];
	}
	
	public String getID() {
		return (String)requiredAttributes[3][1];
	}
	
	public Integer getOrientation() {
		return (Integer)optionalAttributes[0][1];
	}
	
	public void setDiv(Integer _div) {
		requiredAttributes[0][1] = _div;
	}
	
	public void setFirstPanelID(String _id) {
		requiredAttributes[1][1] = _id;
	}
	
	public void setSecondPanelID(String _id) {
		requiredAttributes[2][1] = _id;
	}
	
	public void setID(String _id) {
		requiredAttributes[3][1] = _id;
	}
	
	public void setOrientation(Integer _orientation) {
		optionalAttributes[0][1] = _orientation;
	}
}
