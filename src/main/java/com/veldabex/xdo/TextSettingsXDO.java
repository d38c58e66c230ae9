/*
 * Describes a "TextSettings" element bundling the look of a text block: colours, style, alignment,
 * four margins, font name and size, the text and an identifier. Every accessor reads or writes one
 * fixed row of requiredAttributes, so each getter and setter is tied to a row number rather than
 * to an attribute name. Only the text passes through XMLUtils on the way in and out, so the stored
 * value is its converted form while callers see the plain string.
 */
package com.veldabex.xdo;

import com.onemileup.common.xdo.BaseXDO;
import com.veldabex.utils.XMLUtils;

public class TextSettingsXDO extends BaseXDO  
{
	public TextSettingsXDO()
	{
		componentName = "TextSettings";

		// The row order defines the indices the accessors use. Colours and style are Integer;
		// alignments, margins and the text size are Float; the rest are String, and each getter
		// casts to its type.
		requiredAttributes = new Object[][]
		{
			
			{"backColor",Integer.valueOf(0)},
			{"borderColor",Integer.valueOf(0)},
			{"textColor",Integer.valueOf(0)},
			{"textStyle",Integer.valueOf(0)},
			{"textAlignmentHorizontal",Float.valueOf(0)},
			{"textAlignmentVertical",Float.valueOf(0)},
			{"marginTop",Float.valueOf(0)},
			{"marginBottom",Float.valueOf(0)},
			{"marginLeft",Float.valueOf(0)},
			{"marginRight",Float.valueOf(0)},
			{"Font",new String("")},
			{"textSize",Float.valueOf(0)},
			{"text",new String("")},
			{"identifier",new String("")},
		};

		optionalAttributes = new Object[][]
		{
			
		};
		
		this.setTagName(componentName);
	}
	
	public String toString()
	{
		return componentName;
	}
	
	public Integer getBackColor()
	{
		return (Integer)requiredAttributes[0][1];
	}
	
	public Integer getBorderColor()
	{
		return (Integer)requiredAttributes[1][1];
	}
	
	public Integer getTextColor()
	{
		return (Integer)requiredAttributes[2][1];
	}
	
	public Integer getTextStyle()
	{
		return (Integer)requiredAttributes[3][1];
	}
	
	public Float getTextAlignmentHorizontal()
	{
		return (Float)requiredAttributes[4][1];
	}
	
	public Float getTextAlignmentVertical()
	{
		return (Float)requiredAttributes[5][1];
	}
	
	public Float getMarginTop()
	{
		return (Float)requiredAttributes[6][1];
	}
	
	public Float getMarginBottom()
	{
		return (Float)requiredAttributes[7][1];
	}
	
	public Float getMarginLeft()
	{
		return (Float)requiredAttributes[8][1];
	}
	
	public Float getMarginRight()
	{
		return (Float)requiredAttributes[9][1];
	}
	
	public String getFont()
	{
		return (String)requiredAttributes[10][1];
	}
	
	public Float getFontSize()
	{
		return (Float)requiredAttributes[11][1];
	}
	
	/**
	 * The stored text is in the form setText wrote, and it is converted back through XMLUtils
	 * before being returned.
	 */
	public String getText()
	{
		return XMLUtils.convertXMLStringToString((String)requiredAttributes[12][1]);
	}
	
	public String getIdentifier()
	{
		return (String)requiredAttributes[13][1];
	}
	
	public void setBackColor(Integer _value)
	{
		requiredAttributes[0][1] = _value;
	}
	
	public void setBorderColor(Integer _value)
	{
		requiredAttributes[1][1] = _value;
	}
	
	public void setTextColor(Integer _value)
	{
		requiredAttributes[2][1] = _value;
	}
	
	public void setTextStyle(Integer _value)
	{
		requiredAttributes[3][1] = _value;
	}
	
	public void setTextAlignmentHorizontal(Float _value)
	{
		requiredAttributes[4][1] = _value;
	}
	
	public void setTextAlignmentVertical(Float _value)
	{
		requiredAttributes[5][1] = _value;
	}
	
	public void setMarginTop(Float _value)
	{
		requiredAttributes[6][1] = _value;
	}
	
	public void setMarginBottom(Float _value)
	{
		requiredAttributes[7][1] = _value;
	}
	
	public void setMarginLeft(Float _value)
	{
		requiredAttributes[8][1] = _value;
	}
	
	public void setMarginRight(Float _value)
	{
		requiredAttributes[9][1] = _value;
	}
	
	public void setFont(String _value)
	{
		requiredAttributes[10][1] = _value;
	}
	
	public void setFontSize(Float _value)
	{
		requiredAttributes[11][1] = _value;
	}
	
	
	/**
	 * The value is stored after conversion by XMLUtils, so the raw row holds the converted form
	 * rather than the string passed in, and getText undoes that conversion.
	 */
	public void setText(String _value)
	{
		requiredAttributes[12][1] = XMLUtils.convertStringToXMLString(_value);
	}
	
	public void setIdentifier(String _value)
	{
		requiredAttributes[13][1] = _value;
	}
}
