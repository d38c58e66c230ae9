/*
 * Holds text formatting (style flags, alignment, size, colours, margins and an AWT font) and
 * converts it to and from a TextSettingsXDO. Style flags travel as one int bitmask, with underline
 * at bit value 4 beside Font.BOLD and Font.ITALIC. Only setFontName and updateFont rebuild the
 * font field from the other fields. Callers that change the public fields directly must therefore
 * call revalfont afterwards.
 */
package com.veldabex.containers;

import com.onemileup.common.XdoIO;
import com.onemileup.common.xdo.BaseXDO;
import com.veldabex.xdo.TextSettingsXDO;

import java.awt.Color;
import java.awt.Font;
import java.awt.font.TextAttribute;
import java.util.HashMap;
import java.util.Map;

public class TextSettings implements XdoIO{
  /**
   * Reused across calls; only the underline entry is ever written, and each updateFont overwrites
   * it.
   */
  private Map<TextAttribute,Integer> fontAttributes = new HashMap<>(); 

  public boolean bold = false;
  public boolean italic = false;
  public boolean underline = false;

  public float verticalAlign = 0;
  public float horizontalAlign = 0;

  public float size = 12;
  public Color textColor = Color.BLACK;
  public Color backColor = Color.WHITE;

  private String fontName = "Arial";
  /**
   * Starts in the family named by fontName. updateFont keeps its family, so only
   * setFontName with a name other than the stored one replaces it.
   */
  public java.awt.Font font = new Font(fontName, Font.PLAIN, (int) size).deriveFont(size);

  public float marginTop = 0;
  public float marginBottom = 0;
  public float marginLeft = 0;
  public float marginRight = 0;

  public TextSettings() {

  }

  public void parseTextStyle(int style) {
    bold = (style & Font.BOLD) == Font.BOLD;
    italic = (style & Font.ITALIC) == Font.ITALIC;

    // bit 4 marks underline
    underline = (style & 4) == 4;
  }

  public void setFontName(String name){
    if(!fontName.equals(name)){
      fontName = name;
      // The constructor takes an int size, so deriveFont applies the float again to keep
      // fractional sizes such as 12.5.
      font = new Font(fontName, getTextStyle() & (Font.BOLD | Font.ITALIC), (int) size).deriveFont(size);
      updateFont();
    }
  }

  /**
   * Example: bold plus underline gives 1 | 4 = 5, and italic alone gives 2.
   */
  public int getTextStyle(){
    int fontStyle = 0;
    fontStyle |= bold ? Font.BOLD : 0;
    fontStyle |= italic ? Font.ITALIC : 0;
    fontStyle |= underline ? 4 : 0;

    return fontStyle;
  }

  public void revalfont(){
    updateFont();
  }

  private void updateFont(){
    if(underline){
      fontAttributes.put(TextAttribute.UNDERLINE,TextAttribute.UNDERLINE_ON);
    }else{
      // In AWT, -1 for UNDERLINE means no underline, so turning underline off replaces the earlier
      // UNDERLINE_ON entry.
      fontAttributes.put(TextAttribute.UNDERLINE, -1);
    }
    font = font.deriveFont(getTextStyle() & (Font.BOLD | Font.ITALIC),size).deriveFont(fontAttributes);

  }

  public void update(TextSettings template) {
    if(template == null)
      return;

    this.bold = template.bold;
    this.italic = template.italic;
    this.underline = template.underline;

    this.verticalAlign = template.verticalAlign;
    this.horizontalAlign = template.horizontalAlign;
    this.size = template.size;

    this.textColor = template.textColor;
    this.backColor = template.backColor;

    this.marginTop = template.marginTop;
    this.marginBottom = template.marginBottom;
    this.marginLeft = template.marginLeft;
    this.marginRight = template.marginRight;

    // An unchanged name only re-derives the current font, while a new name builds a fresh one.
    if(fontName.equals(template.fontName))
      updateFont();
    else
      setFontName(template.fontName);
  }

  @Override
  public void fromXDO(BaseXDO templateXDO) {
    if (templateXDO instanceof TextSettingsXDO) {
      TextSettingsXDO textSettingsXDO = (TextSettingsXDO) templateXDO;

      parseTextStyle(textSettingsXDO.getTextStyle());

      verticalAlign = textSettingsXDO.getTextAlignmentVertical();
      horizontalAlign = textSettingsXDO.getTextAlignmentHorizontal();
      size = textSettingsXDO.getFontSize();
      // The true flag keeps the alpha byte, which matches toXDO storing getRGB with alpha
      // included.
      textColor = new Color(textSettingsXDO.getTextColor(), true);
      backColor = new Color(textSettingsXDO.getBackColor(), true);
      marginTop = textSettingsXDO.getMarginTop();
      marginBottom = textSettingsXDO.getMarginBottom();
      marginLeft = textSettingsXDO.getMarginLeft();
      marginRight = textSettingsXDO.getMarginRight();

      if(fontName.equals(textSettingsXDO.getFont()))
        updateFont();
      else
        setFontName(textSettingsXDO.getFont());

    }
  }

  @Override
  public BaseXDO toXDO() {
    TextSettingsXDO result = new TextSettingsXDO();

    result.setTextAlignmentHorizontal(horizontalAlign);
    result.setTextAlignmentVertical(verticalAlign);
    result.setTextStyle(getTextStyle());
    result.setBackColor(backColor.getRGB());
    result.setTextColor(textColor.getRGB());
    result.setFontSize(size);
    // Stores the font name, not the font, so fromXDO rebuilds the font from name, style and size.
    result.setFont(fontName);
    result.setMarginTop(marginTop);
    result.setMarginBottom(marginBottom);
    result.setMarginLeft(marginLeft);
    result.setMarginRight(marginRight);

    return result;
  }
}
