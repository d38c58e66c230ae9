/*
 * Table drawing element that keeps its cells, column widths and row heights in a TableDataModel
 * and turns them into cell rectangles, a border and grid path, and a bounding box. Setting data, a
 * model or a new size all end in revalTable, which lays out cell rectangles, refreshes each cell's
 * text, recomputes the bounding box from the model and rebuilds the grid path. The
 * tableInitialised flag is cleared while data is being loaded, so the resize path only sets the
 * box and does not spread size changes over the columns and rows. Mouse movement is turned into
 * border indices for a resize-handle listener, and a single press on a cell, while a selection
 * exists, goes to an edit listener.
 */
package com.veldabex.draw.table;

import com.onemileup.common.xdo.BaseXDO;
import com.veldabex.containers.BoundingBox;
import com.veldabex.draw.DrawNote;
import com.veldabex.draw.utils.DrawMouseListener;
import com.veldabex.draw.xdo.DNTableXDO;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.geom.Path2D;

public class DNTable extends DrawNote implements DrawMouseListener {

    /**
     * Outer border plus every inner grid line, rebuilt in place by revalBorder and stroked last in
     * draw.
     */
    protected Path2D.Float shape;
    private float lineWidth = 1;
    private Color backColor = Color.BLACK;
    private BasicStroke stroke;
    private TableDataModel model;
    /**
     * While false, performTableResize only sets the bounding box and leaves the column and row
     * sizes as loaded.
     */
    private boolean tableInitialised = false;


    //Listeners
    private TableSelectionChangeListener tableSelectionChangeListener = null;
    private TableEditListener tableEditListener = null;
    private TableResizeHandleListener tableResizeHandleListener = null;

    public DNTable() {
        super();
        model = new TableDataModel();
        shape = new Path2D.Float();
        stroke = new BasicStroke(lineWidth);

        setDrawMouseListener(this);
    }

    /**
     * A null model is ignored and the current one kept. revalidateColRowsSize goes through
     * setBoundingBox and so already runs revalTable; the border and rectangle passes after it
     * repeat that work for the new model.
     */
    public void setModel(TableDataModel model) {
        if(model == null) return;
        tableInitialised = false;
        this.model = model;
        revalidateColRowsSize();
        revalBorder();
        updateCellRectangles();
        tableInitialised = true;
    }

    /**
     * Sizing runs with the flag cleared, so the model's stored column and row sizes are kept
     * rather than stretched to the old box.
     */
    public void setData(TableCellData[][] data) {
        tableInitialised = false;
        model.setDataArray(data);
        revalidateColRowsSize();
        revalTable();
        tableInitialised = true;
    }

    public void setTableSelectionChangeListener(TableSelectionChangeListener listener) {
        tableSelectionChangeListener = listener;
    }

    public void setTableEditListener(TableEditListener tableEditListener) {
        this.tableEditListener = tableEditListener;
    }

    public void setTableResizeHandleListener(TableResizeHandleListener l) {
        tableResizeHandleListener = l;
    }

    /**
     * Only the grid path is rebuilt; cell rectangles and the bounding box stay as they are.
     */
    public void revalidate() {
        if(model.getDataArray() == null) return;
        revalBorder();
    }

    public void setStroke(float lineWidth) {
        this.lineWidth = lineWidth;
        // A new stroke object is built each time, because the line width is fixed when a
        // BasicStroke is created.
        stroke = new BasicStroke(this.lineWidth);
    }

    /**
     * Places every cell from the running sums of the column widths and row heights, and raises any
     * width or height below the cell's minimum. Cells whose row or column has no size entry are
     * skipped and keep their old rectangle. The column count is read from the first row.
     */
    private void updateCellRectangles() {
        TableCellData[][] state = model.getDataArray();
        if(state == null || state.length <= 0) return;
        double[] columnSize = model.getColumnSize();
        double[] rowSize = model.getRowSize();
        if(columnSize.length == 0 || rowSize.length == 0) return;

        float width;
        float height;
        for(int i = 0; i < state.length; i++) {
            if(rowSize.length <= i) continue;
            for(int j = 0; j < state[0].length; j++) {
                if(columnSize.length <= j) continue;

                width = (float)columnSize[j];
                height = (float)rowSize[i];
                if(width < state[i][j].getMinWidth()) width = state[i][j].getMinWidth();
                if(height < state[i][j].getMinHeight()) height = state[i][j].getMinHeight();

                // x is the sum of the widths before column j; for widths [50, 30, 20] and j = 2
                // that gives 80. xIndex gets the row and yIndex the column.
                state[i][j].setRectangle((float)getTotValArray(j - 1, columnSize), (float)getTotValArray(i - 1, rowSize), width, height);
                state[i][j].setXIndex(i);
                state[i][j].setYIndex(j);
            }
        }
    }

    /**
     * Returns base[0] + ... + base[index]. Index -1, an index past the end, or a null array gives
     * 0, so the first row or column sits at offset 0.
     */
    private double getTotValArray(int index, double[] base) {
        if(base == null) return 0f;
        if(index == -1) return 0f;
        if(index >= base.length)return 0f;
        double tot = 0f;
        for(int i = index; i >= 0; i--) {
            tot += base[i];
        }
        return tot;
    }

    /**
     * Resizes to the model's table width and height through setBoundingBox, which also runs the
     * full revalTable pass.
     */
    private void revalidateColRowsSize() {
        TableCellData[][] state = model.getDataArray();
        if(state == null) return;
        if(state.length == 0) return;
        setBoundingBox((float)model.getTableWidth(), (float)model.getTableHeight());
    }

    public TableDataModel getTableModel() {
        return model;
    }

    private void calculateSizes() {

    }

    /**
     * Order matters here: rectangles are placed first, then each cell rebuilds its text, then the
     * box is recomputed, and the grid is drawn last from that box.
     */
    public void revalTable() {
        updateCellRectangles();
        TableCellData[][] state = model.getDataArray();
        if(state != null && state.length > 0) {
            for (int i = 0; i < state.length; i++) {
                for (int j = 0; j < state[0].length; j++) {
                    state[i][j].revalidateUI();
                }
            }
        }
        revalidateSize();
        revalBorder();
    }

    /**
     * The outer rectangle comes from bbox. Inner lines sit at the running size sums, and the last
     * column and row line are put on the bbox edge, so that edge matches the outline even when the
     * sizes do not add up to the box.
     */
    private void revalBorder() {
        shape.reset();
        shape.moveTo(0, 0);
        shape.lineTo(bbox.width, 0);
        shape.lineTo(bbox.width, bbox.height);
        shape.lineTo(0, bbox.height);
        shape.lineTo(0, 0);

        double[] columnSize = model.getColumnSize();
        double[] rowSize = model.getRowSize();

        double tot = 0;
        int counter = 0;
        for(double val : columnSize) {
            tot += val;
            counter ++;
            if(columnSize.length == counter) {
                shape.moveTo(bbox.width, 0);
                shape.lineTo(bbox.width, bbox.height);
            }else{
                shape.moveTo(tot, 0);
                shape.lineTo(tot, bbox.height);
            }
        }
        tot = 0;
        counter = 0;
        for(double val : rowSize) {
            tot += val;
            counter++;
            if(rowSize.length == counter) {
                shape.moveTo(0, bbox.height);
                shape.lineTo(bbox.width, bbox.height);
            }else{
                shape.moveTo(0, tot);
                shape.lineTo(bbox.width, tot);
            }
        }
    }

    /**
     * Moves the border to the right of column indexColumn by ammount, taking width from one
     * neighbour and giving it to the other, so the total stays the same. The last column has no
     * right neighbour, so nothing happens for it.
     */
    public void moveColumn(int indexColumn, float ammount) {
        if(indexColumn < 0) return;
        double[] columnSize = model.getColumnSize();
        model.getRowSize();
        double min = model.getMinColSize();
        if(columnSize.length > indexColumn+1) {
            double val = columnSize[indexColumn];
            double val2 = columnSize[indexColumn+1];
            double step = ammount;

            // With widths [50, 30], a minimum of 10 and ammount -45, the step is clamped to -40,
            // which gives [10, 70]. A clamped step smaller than half a unit returns without a
            // relayout.
            if(ammount < 0) {
                if(val + step < min) {
                    // shrink the column only down to the minimum size
                    step = min - val;
                    if(step > -0.5) return;
                }
                columnSize[indexColumn] = val + step;
                columnSize[indexColumn+1] = val2 - step;
            }else{
                // With widths [50, 30], a minimum of 10 and ammount +25, the step is clamped to
                // 20, which gives [70, 10].
                if(val2 - step < min) {
                    step = val2-min;
                    if(step < 0.5) return;
                }
                columnSize[indexColumn] = val + step;
                columnSize[indexColumn+1] = val2 - step;
            }
            revalTable();
        }
    }

    /**
     * Returns i when x lies within collisionBox/2 of the border after entry i. For [50, 30, 20]
     * with a band of 4, x = 51 gives 0 and x = 79 gives 1. The outer right edge is never tested,
     * and -1 means no border was hit.
     */
    private int getIndex(float x, float collisionBox, double[] sizes) {
        if(sizes == null) return -1;
        if(sizes.length == 0) return -1;
        float halfCollision = collisionBox/2;
        double tot = 0;
        for(int i = 0; i < sizes.length - 1; i++) {
            tot += sizes[i];
            if(x >= (tot-halfCollision) && x <= (tot+halfCollision)) {
                return i;
            }
        }

        return -1;
    }

    /**
     * The size differences are split evenly over the columns and rows only once the table is
     * initialised. revalTable then sets bbox again from the model's sizes, so the final box
     * follows the model.
     */
    private void performTableResize(float w, float h) {
        float newW = w;
        float newH = h;
        float minW = getMinimumWidth();
        float minH = getMinimumHeight();
        if(newW < minW) newW = minW;
        if(newH < minH) newH = minH;
        float diffX = newW-bbox.width;
        float diffY = newH-bbox.height;
        if(tableInitialised) {
            increaseColumnsSize(diffX);
            increaseRowsSize(diffY);
        }
        bbox.setWidth(newW);
        bbox.setHeight(newH);
        revalTable();
    }

    /**
     * Adds ammount/length to every entry; for 3 columns and 30 each grows by 10. Negative amounts
     * shrink all entries equally, and an empty array is left unchanged.
     */
    private void increaseDArraySize(double[] d, float ammount) {
        if(d == null) return;
        float proportion = ammount/d.length;
        for(int i = 0; i < d.length; i++) {
            d[i] += proportion;
        }
    }

    public void increaseColumnsSize(float ammount) {
        increaseDArraySize(model.getColumnSize(), ammount);
    }

    public void increaseRowsSize(float ammount) {
        increaseDArraySize(model.getRowSize(), ammount);
    }

    public float getMinimumWidth() {
        TableCellData[][] state = model.getDataArray();
        if(state == null) return (float)model.getMinColSize();
        if(state.length == 0) return (float)model.getMinColSize();
        return state[0].length*(float) model.getMinColSize();
    }

    public float getMinimumHeight() {
        TableCellData[][] state = model.getDataArray();
        if(state == null) return (float)model.getMinColSize();
        if(state.length == 0) return (float)model.getMinColSize();
        return state.length*(float)model.getMinColSize();
    }

    /**
     * returns the index of the array of the columns size
     * @param x
     */
    public int checkForColumnBorderCollision(float x) {
        // Uses a 4-unit band around each inner column border; see getIndex for the index meaning.
        return getIndex(x, 4, model.getColumnSize());
    }

    public TableCellData checkForCellCollision(float x, float y) {
        return model.getDataAtLocation(x, y);
    }

    public TableCellData[][] getDataArray() {
        return model.getDataArray();
    }

    /**
     * Sets the bounding box to the table size, keeping it at least as large as the minimum column and row sizes
     */
    private void revalidateSize() {
        float maxW = (float)model.getTableWidth();
        float maxH = (float)model.getTableHeight();
        float minW = (float) (model.getColumnSize().length * model.getMinColSize());
        float minH = (float)(model.getRowSize().length * model.getMinColSize());
        if(maxW < minW) maxW = minW;
        if(maxH < minH) maxH = minH;
        bbox.setWidth(maxW);
        bbox.setHeight(maxH);
    }

    @Override
    public void setBoundingBox(float w, float h) {
        // Every resize, including the ones made internally during loading, goes through
        // performTableResize.
        performTableResize(w, h);
    }

    @Override
    public void setBoundingBox(BoundingBox newSize) {
        if(newSize == null) return;
        performTableResize(newSize.width, newSize.height);
    }

    @Override
    public void fromXDO(BaseXDO xdo) {
        // The flag is set back to true even when xdo is not a table XDO, and then nothing is
        // loaded.
        tableInitialised = false;
        if(xdo instanceof DNTableXDO) {
            DNTableXDO dnTable = (DNTableXDO)xdo;
            // The model and base-node data are found by child tag: "TableModel" and "DrawNode".
            model.fromXDO(dnTable.matchChildToString("TableModel"));
            super.fromXDO(xdo.matchChildToString("DrawNode"));
        }
        tableInitialised = true;
    }

    @Override
    public BaseXDO toXDO() {
        DNTableXDO xdo = new DNTableXDO();
        xdo.add(super.toXDO());
        xdo.add(model.toXDO());
        return xdo;
    }

    @Override
    public void draw(Graphics2D g, float scale) {
        TableCellData[][] state = model.getDataArray();

        // Cells store positions relative to the table, so the graphics are shifted to the table
        // origin for the whole pass and shifted back at the end.
        g.translate(position.x, position.y);
        if(state != null && state.length > 0) {
            for (int i = 0; i < state.length; i++) {
                for (int j = 0; j < state[0].length; j++) {
                    state[i][j].draw(g);
                }
            }
        }
        //Draw selection overlay on top of the table cells
        for(TableCellData data : model.getCurSelection()) {
            data.drawSelection(g);
        }
        g.setColor(backColor);
        g.setStroke(stroke);
        g.draw(shape);
        g.translate(-position.x, -position.y);
    }

    @Override
    public void onDrawMousePressed(float x, float y, MouseEvent event) {
        TableCellData selectedData = model.getDataAtLocation(x, y);
        if (event != null && tableEditListener != null && selectedData != null) {
            // Editing starts only on a single click while the model already holds a selection; a
            // press with no selection does nothing here.
            if(event.getClickCount() == 1 && model.getCurSelection().size() > 0) {
                tableEditListener.onStartEditing(selectedData);
            }
        }
    }

    /* Mouse Events*/
    @Override
    public void onDrawMouseDragged(float x, float y, MouseEvent event) {
    }

    @Override
    public void onDrawMouseMoved(float x, float y, MouseEvent event) {
        if(tableResizeHandleListener != null) {
            // Each axis is checked alone, so the listener gets -1 for an axis whose border is not
            // under the pointer, and it is called on every move.
            int columnIndex = getIndex(x, 4, model.getColumnSize());
            int rowIndex = getIndex(y, 4, model.getRowSize());
            tableResizeHandleListener.onTableResizeHandle(columnIndex, rowIndex, event);
        }
    }

    @Override
    public void onDrawMouseClicked(float x, float y, MouseEvent event) {
    }

    @Override
    public void onDrawMouseReleased(float x, float y, MouseEvent event) {

    }

}
