/*
 * Single table cell that holds its text, text settings and rectangle inside the table, and draws a
 * background rectangle plus a multiline text node. Values stored through setText or the text
 * settings are copied onto the text node only by revalidateUI, which then places the text in the
 * cell according to the horizontal and vertical alignment codes and the margins. When the text is
 * larger than the cell, a "..." marker shared by every cell is drawn in its place. Serialisation
 * keeps the text, indices and text settings.
 */
package com.veldabex.draw.table;

import com.onemileup.common.XdoIO;
import com.onemileup.common.xdo.BaseXDO;
import com.veldabex.containers.BoundingBox;
import com.veldabex.containers.FPoint;
import com.veldabex.containers.Margin;
import com.veldabex.containers.TextSettings;
import com.veldabex.draw.DNMultilineText;
import com.veldabex.draw.DNRect;
import com.veldabex.draw.DNText;
import com.veldabex.utils.GeneralUtils;
import com.veldabex.xdo.TableCellXDO;

import java.awt.Color;
import java.awt.Graphics2D;

public class TableCellData implements XdoIO {

    /**
     * Static and so shared by every cell, because it only ever draws fixed text.
     */
    private static final DNDotsText DOTS_TEXT = new DNDotsText();

    //DATA
    private TextSettings ts = new TextSettings();
    private DNMultilineText text = new DNMultilineText();
    private DNRect dnRect = new DNRect();
    /**
     * Raw cell text. It is never null, and it reaches the display only through revalidateUI.
     */
    private String txt = "";
    private BoundingBox size = new BoundingBox();
    private FPoint position = new FPoint();
    private Margin margin = new Margin();
    private int xIndex = 0;
    private int yIndex = 0;
    private Color selectionColor = new Color(100, 100, 100, 100);

    /**
     * Starts at 10 by 10 and centres the text anchor, so the text's position is its centre, which
     * updateTextPosition relies on.
     */
    public TableCellData() {
        setSize(10, 10);
        text.setSeparateRegex("\n");
        text.setAnchor(0.5f, 0.5f);
        margin.setMargins(0, 0, 2, 2);
        text.enableBackground(false);
        dnRect.setColor(Color.WHITE);
        dnRect.enableStroke(false);
    }

    /**
     * Must be called after changing txt or the settings for the drawn text to change. Position is
     * recomputed last because it depends on the new text size.
     */
    public void revalidateUI() {
        if(text == null) return;
        text.setText(txt);
        text.setColor(ts.textColor);
        text.setBold(ts.bold);
        text.setItalic(ts.italic);
        text.setUnderline(ts.underline);
        text.setHorizontalAlign(ts.horizontalAlign);
        text.setFontSizeType(ts.size, ts.font.getName());
        dnRect.setColor(ts.backColor);
        updateTextPosition();
    }

    public void setXIndex(int index) {
        xIndex = index;
    }

    public void setYIndex(int index) {
        yIndex = index;
    }

    public int getXIndex() {
        return xIndex;
    }

    public int getYIndex() {
        return yIndex;
    }

    public void setText(String txt) {
        if(txt == null) this.txt = "";
        else this.txt = txt;
    }

    public String getText() {
        return this.txt;
    }

    /**
     * Resizes the background and re-places the text, so alignment tracks the cell size.
     */
    public void setSize(float w, float h) {
        size.width = w;
        size.height = h;
        dnRect.setBoundingBox(w, h);
        updateTextPosition();
    }

    public void setRectangle(float x, float y, float w, float h) {
        position.x = x;
        position.y = y;
        setSize(w, h);
    }

    public FPoint getPosition() {
        return this.position;
    }

    public BoundingBox getSize() {
        return this.size;
    }

    public TextSettings getTextSettings() {
        return this.ts;
    }

    public boolean checkForCollision(float x, float y) {
        return GeneralUtils.checkForCollitionPoint(x, y, position.x, position.y, size.width, size.height);
    }

    /**
     * Alignment code 0 is left or top, 2 is right or bottom, and anything else centres. Because
     * the anchor is the centre, half the text size is added; for width 100, text width 40 and a
     * right margin of 2, right alignment gives x = 78.
     */
    private void updateTextPosition() {
        float x = 0;
        float y = 0;
        if(ts.horizontalAlign == 0f) {
            text.setHorizontalAlign(0f);
            x = margin.left + text.getBoundingBox().width/2;
        }else if(ts.horizontalAlign == 2f) {
            text.setHorizontalAlign(1f);
            x = size.width - text.getBoundingBox().width/2 - margin.right;
        }else{
            text.setHorizontalAlign(0.5f);
            x = size.width/2;
        }

        if(ts.verticalAlign == 0f) {
            y = margin.top + text.getBoundingBox().height/2;
        }else if(ts.verticalAlign == 2f) {
            y = size.height - text.getBoundingBox().height/2 - margin.bottom;
        }else{
            y = size.height/2;
        }
        text.setPosition(x, y);
    }

    /**
     * Coordinates are truncated to ints, and they are relative to the table because DNTable has
     * already shifted the graphics.
     */
    public void drawSelection(Graphics2D g) {
        g.setColor(selectionColor);
        g.fillRect((int)position.x, (int)position.y, (int)size.width, (int)size.height);
    }

    public void draw(Graphics2D g) {
        g.translate(position.x, position.y);
        dnRect.draw(g);
        // If the text is wider or taller than the cell, the dots are drawn at the left edge,
        // half-way down, instead of the text.
        if(size.width < text.getBoundingBox().width || size.height < text.getBoundingBox().height) {
            g.translate(0, size.height/2);
            DOTS_TEXT.draw(g);
            g.translate(0, -size.height/2);
        } else {
            text.draw(g);
        }

        g.translate(-position.x, -position.y);
    }

    public DNText getUI() {
        return text;
    }

    public float getDefaultWidth() {
        return text.getBoundingBox().width + margin.left + margin.right;
    }

    public float getDefaultHeight() {
        return text.getBoundingBox().height + margin.top + margin.bottom;
    }

    /**
     * Fixed minimum that DNTable's updateCellRectangles enforces for every cell.
     */
    public float getMinWidth() {
        return 3f;
    }

    public float getMinHeight() {
        return 3f;
    }

    public TableCellData getCopy() {
        TableCellData val = new TableCellData();
        val.update(this);
        return val;
    }

    /**
     * Copies settings, text, indices and rectangle, but not the margin, and the text node is not
     * refreshed until revalidateUI runs.
     */
    public void update(TableCellData cell) {
        ts.update(cell.getTextSettings());
        txt = cell.getText();
        xIndex = cell.getXIndex();
        yIndex = cell.getYIndex();
        setRectangle(cell.getPosition().x, cell.getPosition().y, cell.getSize().width, cell.getSize().height);
    }

    @Override
    public void fromXDO(BaseXDO xdo) {
        // Position and size are not read here; the table sets them again in updateCellRectangles.
        if(xdo instanceof TableCellXDO) {
            TableCellXDO cell = (TableCellXDO)xdo;
            ts.fromXDO(cell.matchChildToString(TextSettings.class.getSimpleName()));
            xIndex = cell.getXIndex();
            yIndex = cell.getYIndex();
            txt = cell.getText();
        }
    }

    @Override
    public BaseXDO toXDO() {
        TableCellXDO cell = new TableCellXDO();
        cell.setXIndex(xIndex);
        cell.setYIndex(yIndex);
        cell.setText(txt);
        cell.add(ts.toXDO());
        return cell;
    }

    @Override
    public String toString() {
        return txt;
    }

}
