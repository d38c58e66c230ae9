/*
 * Holds a table as a rectangular grid of cell objects together with parallel arrays of column
 * widths and row heights. The row, column and reform operations keep the grid and the size arrays
 * in step. Selection is a list of the grid's own cell objects, built by repeated clicks or by
 * copying from another model, and text settings can be pushed onto it. toXDO writes the sizes, the
 * stroke and a "cell_list" of cells; fromXDO rebuilds the grid by each cell's stored indices.
 * update copies another model's sizes, cells, selection and stroke into this model's existing
 * cells.
 */
package com.veldabex.draw.table;

import com.onemileup.common.XdoIO;
import com.onemileup.common.xdo.BaseXDO;
import com.veldabex.containers.TextSettings;
import com.veldabex.xdo.ArrayXDO;
import com.veldabex.xdo.TableCellXDO;
import com.veldabex.xdo.TableModelXDO;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TableDataModel implements XdoIO{
	/**
	 * First index is the row (a cell's X index) and second the column (Y index), as loadCells,
	 * addRow and removeRow use it.
	 */
	private TableCellData[][] dataArray = null;
	/**
	 * Row and column counts are read from these arrays' lengths, not from dataArray, so the two
	 * can differ until reformTable runs.
	 */
	private double[] columnsSize = new double[10]; //width
	private double[] rowsSize = new double[10];// height
	/**
	 * Placeholder size that addValueAtPosition puts into a new slot.
	 */
	private double minColSize = 3.0;

	private List<TableCellData> selection = new ArrayList<TableCellData>();
	/**
	 * Stage of the click cycle in performSelectAtLocation: 0 single cell, 1 column, 2 row, 3 whole
	 * table.
	 */
	private int selectionCount = 0;
	/**
	 * Cell hit by the last click, used to tell a repeat click from a click on a new cell.
	 */
	private TableCellData tempSelection = null;
	//line thickness
	private float stroke = 1f;

	//set default rowa and columns size
	private float newColSize =60f;
	private float newRowSize =15;

	public TableDataModel(){
		super();
	}

	/**
	 * @return the dataArray
	 */
	public TableCellData[][] getDataArray() {
		return dataArray;
	}
	/**
	 * @return the columnsSize
	 */
	public double[] getColumnSize() {
		return columnsSize;
	}

	/**
	 * @return the rowsSize
	 */
	public double[] getRowSize() {
		return rowsSize;
	}
	/**
	 * @return the minColSize
	 */
	public double getMinColSize() {
		return minColSize;
	}
	/**
	 * @param dataArray the dataArray to set
	 */
	public void setDataArray(TableCellData[][] dataArray) {
		this.dataArray = dataArray;
	}

	public int getNumberOfColumns(){
		return columnsSize.length;
	}

	public int getNumberOfRows(){
		return rowsSize.length;
	}
	/**
	 * @param columnsSize the columnsSize to set
	 */
	public void setColumnSize(double[] columnsSize) {
		if(columnsSize == null)
			return;

		this.columnsSize = columnsSize;
	}
	/**
	 * @param rowsSize the rowsSize to set
	 */
	public void setRowSize(double[] rowsSize) {
		if(rowsSize == null)
			return;
		this.rowsSize = rowsSize;
	}


	/**
	 * A null cell becomes an empty string, so the result has no null entries but keeps each row's
	 * length.
	 */
	public String[][] getStringArray(){
		if(dataArray == null)
			return null;
		String[][] res = new String[dataArray.length][];
		for (int i = 0; i < dataArray.length; i++) {
			res[i] = new String[dataArray[i].length];
			for (int j = 0; j < dataArray[i].length; j++) {
				TableCellData aCell =  dataArray[i][j];
				if(aCell!=null)
					res[i][j] = aCell.getText();
				else{
					res[i][j] = "";
				}
			}
		}
		return res;
	}

	/**
	 * Each cell is placed by its own X and Y indices, so the order of the children does not
	 * matter, and cells with a negative index are dropped.
	 */
	private TableCellData[][] loadCells(ArrayXDO cellsList){
		if(cellsList == null)
			return null;
		List<TableCellData> cellsDataList = new ArrayList<TableCellData>();
		int maxY = 0;
		int maxX = 0;
		for (Iterator iterator = cellsList.getChildren(); iterator.hasNext();) {
			Object object = iterator.next();
      if(object instanceof TableCellXDO){
      	TableCellXDO aCellXDO = (TableCellXDO) object;
      	TableCellData newCellData = new TableCellData();
      	newCellData.fromXDO(aCellXDO);
      	if(newCellData.getXIndex()<0 || newCellData.getYIndex()<0){
      		continue;
      	}
      	cellsDataList.add(newCellData);
      	if(newCellData.getXIndex()>maxX){
      		maxX = newCellData.getXIndex();
      	}
      	if(newCellData.getYIndex()>maxY){
      		maxY = newCellData.getYIndex();
      	}
      }
		}
		maxY++;
		maxX++;
		// Returns null when fewer cells were kept than the grid would hold; for example, largest
		// indices (1,2) give a 2×3 grid, which needs at least 6 cells. The long cast keeps the
		// product from overflowing int.
		if((long)maxX * (long)maxY > cellsDataList.size())
			return null;
		TableCellData[][] res = new TableCellData[maxX][maxY];
		for (TableCellData cellData : cellsDataList) {
			res[cellData.getXIndex()][cellData.getYIndex()] = cellData;
		}
		return res;
	}

	/**
	 * The sizes are copied first so that reformTable asks for counts that already match them;
	 * reformDoubleArray then returns null and the copied sizes are kept. Selected cells in the
	 * other model are mapped by position onto this model's own cells.
	 */
	public void update(TableDataModel model){
		if(model == null)
			return;
		columnsSize = copyDoubleArray(model.getColumnSize());
		rowsSize = copyDoubleArray(model.getRowSize());
		clearSelection();
		reformTable(rowsSize.length, columnsSize.length);
		if(model.getDataArray() == null){
			// The other model is given a grid too, so that the cell loop below can index it.
			model.reformTable(rowsSize.length, columnsSize.length);
		}
		TableCellData[][] newDataArray = model.getDataArray();
		int m = columnsSize.length;
		int n = rowsSize.length;
		for (int ii = 0; ii < m; ii++) {
			for (int jj = 0; jj < n; jj++) {
				dataArray[jj][ii].update(newDataArray[jj][ii]);
				if(model.isSelected(newDataArray[jj][ii])){
					selection.add(dataArray[jj][ii]);
				}
			}
		}
		selectionCount = model.selectionCount;
		stroke = model.getStroke();
	}


	public boolean isSelected(TableCellData aCell){
		if(aCell == null)
			return false;
		return selection.contains(aCell);
	}


	/**
	 * A null or empty input yields a single zero entry, so every size array keeps a length of at
	 * least 1.
	 */
	private double[] copyDoubleArray(double[] tobeCopied){
		double res[];
		if(tobeCopied == null){
			res = new double[1];
			return res;
		}
		if (tobeCopied.length<1)
		{
			res = new double[1];
			return res;
		}
		res = new double[tobeCopied.length];
		for (int ii = 0; ii < tobeCopied.length; ii++) {
			res[ii] = tobeCopied[ii];
		}
		return res;
	}

	/**
	 * Assumes a rectangular grid with the width of row 0, and every cell must be non-null, since
	 * each one is copied with getCopy.
	 */
	public TableCellData[][] getCopyOfData(){
		if(dataArray == null)
			return null;
		if(dataArray.length == 0)
			return null;
		TableCellData[][] rv = new TableCellData[dataArray.length][dataArray[0].length];
		int n =  dataArray[0].length;
		int m = dataArray.length;
		for (int ii = 0; ii < m; ii++) {
			for (int jj = 0; jj < n; jj++) {
				rv[ii][jj] = dataArray[ii][jj].getCopy();
			}
		}
		return rv;
	}

	/**
	 * Truncates the array or pads it with zeros; a newSize below 1, or one equal to the current
	 * length, returns the same array instance.
	 */
	public double[] resizeDoubleArray(double[] array, int newSize){
		if (newSize<1)
		{
			return array;
		}
		if(newSize==array.length){
			return array;
		}

		double[] newArray = new double[newSize];
		for (int ii = 0; ii < newSize; ii++)
		{
			if(array.length>ii){
				newArray[ii] = array[ii];
			}else{
				newArray[ii] = 0.0;
			}
		}

		return newArray;
	}

	public double getTableWidth(){
		return getTotValArray(columnsSize.length-1, columnsSize);
	}
	public double getTableHeight(){
		return getTotValArray(rowsSize.length-1, rowsSize);
	}

	private void setNumberOfRows(int newNumberOfRows){
		setRowSize(reformDoubleArray(newNumberOfRows, rowsSize));
	}

	private void setNumberOfCols(int newNumberOfColumns){
		setColumnSize(reformDoubleArray(newNumberOfColumns, columnsSize));

	}

	/**
	 * Sums array[0..index]; a null array, an index of -1 or an index past the end gives 0.
	 */
	private double getTotValArray(int index, double[] array){
		if(array == null)
			return 0;
		if(index == -1)
			return 0;
		if(index<array.length)
		{
			double rv = 0.0;
			for (int ii = index;ii>=0;ii--){
				rv +=array[ii];
			}
			return rv;
		}

		return 0.0;
	}

	/**
	 * Resizes the array to the new length, redistributing the sizes of removed
	 * or added elements; returns null if the length does not change.
	 */
	private double[] reformDoubleArray(int newLength, double[] oldArray){
		double[] res;
		if(oldArray == null)
			res = new double[1];
		else
			res = oldArray;

		if(newLength>0){
			if(newLength==res.length){
				return null;
			}
			int diff = newLength - res.length;
			if (diff<0){
				double valPerElement = 0.0;
				for (int ii = 0; ii>diff; ii--){
					valPerElement +=oldArray[oldArray.length-1+ii];
				}
				valPerElement = -valPerElement/newLength;
				res = new double[newLength];
				for (int ii = 0; ii < newLength; ii++) {
					res[ii] = oldArray[ii] - valPerElement;
				}

			}else{
				double scaleFactor = ((double)res.length/newLength);
				double totVal = getTotValArray(res.length-1, res);
				double vToMove = totVal*(1.0-scaleFactor) / diff;
				int length = res.length;
				res = new double[newLength];
				for (int ii = 0; ii < newLength; ii++) {
					if(ii<length){
						res[ii] = oldArray[ii]*scaleFactor;
					}else{
						res[ii] = vToMove;
					}
				}
			}
		}
		return res;
	}

	/**
	 * An out-of-range index or a null array returns the input itself; otherwise the result is a
	 * new array one element shorter.
	 */
	public double[] removeValueAtPosition(double[] array, int index){
		if(index<0)
			return array;
		if(array==null)
			return array;
		if(array.length<=index)
			return array;
		if(array.length ==0 )
			return array;
		double[] res = new double[array.length-1];
		int newInd = 0;
		for (int ii = 0; ii < array.length; ii++) {
			if(ii!=index){
				res[newInd] = array[ii];
				newInd++;
			}
		}
		return res;
	}

	/**
	 * The index is clamped to 0..length, and the new slot gets minColSize; for example, [10,20]
	 * with index 5 becomes [10,20,3.0]. Callers overwrite that slot afterwards.
	 */
	public double[] addValueAtPosition(double[] array, int index){
		if(array == null)
			return array;
		int indexToInser = 0;
		if(index<0){
			indexToInser = 0;
		}else if(index>array.length){
			indexToInser = array.length;
		}else{
			indexToInser = index;
		}
		double[] res = new double[array.length+1];
		int arrayIndex = 0;
		for (int ii = 0; ii < res.length; ii++) {
			if(ii == indexToInser){
				res[ii] = getMinColSize();
			}else{
				res[ii] = array[arrayIndex];
				arrayIndex++;
			}
		}
		return res;
	}

	/**
	 * When nothing is selected, the list is filled with every cell instead, so edits made through
	 * it reach the whole table.
	 */
	public void getSelection(List<TableCellData> list){
		if(list == null)
			return;
		list.clear();
		if(selection.isEmpty()){
			if(dataArray!=null && dataArray.length>0){
				for (int ii = 0; ii < dataArray.length; ii++) {
					for (int jj = 0; jj < dataArray[0].length; jj++) {
						list.add(dataArray[ii][jj]);
					}
				}
			}
		}else{
			list.addAll(selection);
		}
	}

	/**
	 * Returns the live list, not a copy.
	 */
	public List<TableCellData> getCurSelection(){
		return selection;
	}

	public void clearSelection(){
		selection.clear();
		selectionCount =0;
	}

	public TableCellData getDataAtLocation(float x, float y){
		if(dataArray!=null && dataArray.length>0){
			for (int ii = 0; ii < dataArray.length; ii++) {
				for (int jj = 0; jj < dataArray[0].length; jj++) {
					// Cells are tested row by row, and the first cell whose checkForCollision
					// accepts the point wins.
					if(dataArray[ii][jj].checkForCollision(x, y)){
						return dataArray[ii][jj];
					}
				}
			}
		}
		return null;
	}

	public TableCellData getDataAtIndex(int row, int col){
		if(dataArray == null)
			return null;
		if(row<0 || col<0)
			return null;
		if(dataArray.length<=row || dataArray[0].length<=col)
			return null;
		return dataArray[row][col];
	}

	/**
	 * Clicking the same cell again widens the selection from the cell to its column, then its row,
	 * then the whole table, and then starts over; a click on a different cell restarts at the
	 * single cell. The selection is rebuilt from scratch on every call.
	 */
	public void performSelectAtLocation(float x, float y){
		selection.clear();
		if(dataArray == null)
			return;
		if(dataArray.length<=0)
			return;
		TableCellData aCell = getDataAtLocation(x, y);
		if(aCell == null)
			return;

		if(aCell != tempSelection)
			selectionCount = 0;
		tempSelection = aCell;
		if(selectionCount==0){ //1st one is selected
			selection.add(aCell);
			selectionCount = 1;
		}else if(selectionCount==1){ //column
			for (int ii = 0; ii < dataArray.length; ii++) {
				if(dataArray[ii].length>aCell.getYIndex()){
					selection.add(dataArray[ii][aCell.getYIndex()]);
				}
			}
			selectionCount = 2;
		}else if(selectionCount==2){ //row
			if(dataArray.length>aCell.getXIndex()){
				for (int jj = 0; jj < dataArray[aCell.getXIndex()].length; jj++) {
					selection.add(dataArray[aCell.getXIndex()][jj]);
				}
			}
			selectionCount = 3;
		}else{ // all selected
			for (int ii = 0; ii < dataArray.length; ii++) {
				for (int jj = 0; jj < dataArray[0].length; jj++) {
					selection.add(dataArray[ii][jj]);
				}
			}
			selectionCount = 0;
		}
	}

	/**
	 * Leaves the table unchanged if it is empty, if it has at most one row or if the index is out
	 * of range. The cell objects are moved, not copied, and rowsSize loses the same entry.
	 */
	public void removeRow(int rowIndex){
		if(dataArray == null)
			return;
		if(dataArray.length<=0)
			return;
		if(dataArray.length<=1)
			return;
		if(rowIndex<0)
			return;
		if(dataArray.length<=rowIndex){
			return;
		}
		TableCellData[][] newArray = new TableCellData[dataArray.length-1][dataArray[0].length];
		int newRowIndex = 0;
		for (int ii = 0; ii < dataArray.length; ii++) {
			if(ii!=rowIndex){
				for (int jj = 0; jj < dataArray[0].length; jj++) {
					newArray[newRowIndex][jj] = dataArray[ii][jj];
				}
				newRowIndex++;
			}
		}
		setDataArray(newArray);
		rowsSize = removeValueAtPosition(rowsSize, rowIndex);
	}

	/**
	 * Leaves the table unchanged if it is empty, if there is at most one column or if the index is
	 * outside row 0's width.
	 */
	public void removeColumn(int index){
		if(dataArray == null)
			return;
		if(dataArray.length<=0)
			return;
		if(dataArray[0].length<=1)
			return;
		if(index>dataArray[0].length)
			return;
		if(index<0)
			return;
		if(dataArray[0].length<=index){
			return;
		}
		TableCellData[][] newArray = new TableCellData[dataArray.length][dataArray[0].length-1];
		for (int x = 0; x < dataArray.length; x++) {
			int newIndex = 0;
			for (int y = 0; y < dataArray[0].length; y++) {
				if(y!=index){
					newArray[x][newIndex] = dataArray[x][y];
					newIndex++;
				}
			}
		}
		setDataArray(newArray);
		columnsSize = removeValueAtPosition(columnsSize, index);
	}

	/**
	 * The index is clamped to 0..width; the new cells come from createEmptyCell, and the column
	 * width is set to newColSize rather than left at the minColSize placeholder.
	 */
	public void addColumn(int index){
		if(dataArray == null)
			return;
		if(dataArray.length<=0)
			return;
		int indexToInser = 0;

		if(index<0){
			indexToInser = 0;
		}else if(index>dataArray[0].length){
			indexToInser = dataArray[0].length;
		}else{
			indexToInser = index;
		}

		TableCellData[][] newArray = new TableCellData[dataArray.length][dataArray[0].length+1];

		for (int x = 0; x < newArray.length; x++) {
			int oldColumn = 0;
			for (int y = 0; y < newArray[0].length; y++) {
				if(y == indexToInser){
					newArray[x][y] = createEmptyCell();
				}else{
					newArray[x][y] = dataArray[x][oldColumn];
					oldColumn++;
				}
			}
		}
		setDataArray(newArray);
		columnsSize = addValueAtPosition(columnsSize, indexToInser);
		if(columnsSize.length>indexToInser){
			columnsSize[indexToInser] = newColSize;
		}
	}

	public void addRow(int index){
		if(dataArray == null)
			return;
		if(dataArray.length<=0)
			return;
		int indexToInser = 0;

		if(index<0){
			indexToInser = 0;
		}else if(index>dataArray.length){
			indexToInser = dataArray.length;
		}else{
			indexToInser = index;
		}

		// Read before the arrays change: the new row copies the first row's height.
		double rowSizeForNewRow = rowsSize[0];

		TableCellData[][] newArray = new TableCellData[dataArray.length+1][dataArray[0].length];

		int oldRow = 0;
		for (int x = 0; x < newArray.length; x++) {
			for (int y = 0; y < newArray[0].length; y++) {
				if(x == indexToInser){
					// Every cell in the inserted row is new; oldRow only advances on rows that were
					// copied.
					newArray[x][y] = createEmptyCell();
				}else{
					newArray[x][y] = dataArray[oldRow][y];
				}
			}
			if(x!=indexToInser){
				oldRow++;
			}
		}
		setDataArray(newArray);
		rowsSize = addValueAtPosition(rowsSize, indexToInser);
		if(rowsSize.length>indexToInser){
			rowsSize[indexToInser] = rowSizeForNewRow;
		}
	}

	/**
	 * Protected so that a subclass can supply other defaults; every new cell starts newColSize by
	 * newRowSize in size.
	 */
	protected TableCellData createEmptyCell(){
		TableCellData newCell = new TableCellData();
		newCell.getTextSettings().horizontalAlign = 0f;
		newCell.getTextSettings().verticalAlign = 1f;
		newCell.getTextSettings().size = 9;

		newCell.setSize(newColSize, newRowSize);
		newCell.revalidateUI();
		return newCell;
	}

	public void setStroke(float newStroke){
		stroke = newStroke;
	}
	public float getStroke(){
		return stroke;
	}

	/**
	 * Ignores rows and columns and always returns a fresh empty cell.
	 */
	protected TableCellData getDefaultTeblaCellData(int rows, int columns){
		return createEmptyCell();
	}

	/**
	 * The grid is sized from the array's length and the length of its first row, then each cell's
	 * text is set; an empty array leaves a 0×0 grid.
	 */
	public void recalculateTableWithArray(String[][] array){
		if(array == null)
			return;
		if(array.length>0){
			reformTable(array.length, array[0].length);
			for (int ii = 0; ii < array.length; ii++) {
				for (int jj = 0; jj < array[0].length; jj++) {
					TableCellData thisCell = getDataAtIndex(ii, jj);
					if(thisCell != null){
						thisCell.setText(array[ii][jj]);
					}
				}
			}
		}else{
			dataArray = new TableCellData[0][0];
		}
	}

	/**
	 * Existing cells keep their positions, positions outside the old grid get default cells, and
	 * cells outside the new size are dropped. The size arrays are then reshaped with
	 * reformDoubleArray before the new grid is stored.
	 */
	public void reformTable(int rows, int columns ){
		if(rows <1 || columns < 1){
			dataArray = new TableCellData[0][0];
		}
		boolean doReform = false;
		if(dataArray == null){
			doReform = true;
		}else if(dataArray.length != rows){
			doReform = true;
		}else if(dataArray[0].length != columns){
			doReform = true;
		}
		if(doReform){
			TableCellData[][] tempdataArray = null;

			if(dataArray == null){
				tempdataArray = new TableCellData[0][0];
			}else{
				tempdataArray = dataArray;
			}

			TableCellData[][] newArray = new TableCellData[rows][columns];
			for (int xx = 0; xx < newArray.length; xx++) {
				for (int yy = 0; yy < newArray[0].length; yy++) {
					if(tempdataArray.length<=xx){
						newArray[xx][yy] =  getDefaultTeblaCellData(rows, columns);
					}else{
						if(tempdataArray[xx].length<=yy){
							newArray[xx][yy] = getDefaultTeblaCellData(rows, columns);
						}else{
							newArray[xx][yy] = tempdataArray[xx][yy];
						}
					}
				}
			}
			setNumberOfCols(newArray[0].length);
			setNumberOfRows(newArray.length);
			dataArray = newArray;
		}
	}

	/**
	 * Copies the given settings into each listed cell and then calls revalidateUI on it.
	 */
	public void updateTableData(TextSettings aTextSettings, List<TableCellData> listToUpdate){
		if(aTextSettings==null || listToUpdate==null)
			return;
		for (TableCellData aCellData : listToUpdate) {
			aCellData.getTextSettings().update(aTextSettings);
			aCellData.revalidateUI();
		}
	}

	public void updateSelection(TextSettings aTextSettings){
		updateTableData(aTextSettings, selection);
	}

	/**
	 * Only a TableModelXDO is read, and the grid is replaced only when its "array" child is an
	 * ArrayXDO with ID "cell_list"; loadCells may still return null. Null size arrays are ignored
	 * by the setters.
	 */
	@Override
	public void fromXDO(BaseXDO xdo) {
	  if(xdo instanceof TableModelXDO){
	  	TableModelXDO tableModelXDO = (TableModelXDO) xdo;
	  	Object cellListObj = tableModelXDO.matchChildToString("array");
	  	if(cellListObj instanceof ArrayXDO){
	  		ArrayXDO aXDO = (ArrayXDO) cellListObj;
	  		if(aXDO.getID().equals("cell_list")){
	  			dataArray = loadCells(aXDO);
	  		}
	  	}

	  	this.setColumnSize(tableModelXDO.getColumnSizes());
	  	this.setRowSize(tableModelXDO.getRowSizes());
	  	this.setStroke(tableModelXDO.getStrokeSize());
	  }

	}

	@Override
	public BaseXDO toXDO() {
		TableModelXDO aXdo = new TableModelXDO();
		aXdo.setColumnSizes(this.columnsSize);
		aXdo.setRowSize(this.rowsSize);
		aXdo.setStrokeSize(stroke);
		ArrayXDO itemsXDO = new ArrayXDO();
		itemsXDO.setID("cell_list");
		if(this.dataArray!=null && this.dataArray.length>0){
			for(int ii =0; ii<this.dataArray.length;ii++){
				for(int jj =0; jj<this.dataArray[0].length;jj++){
					TableCellData cData= this.dataArray[ii][jj];
					itemsXDO.add(cData.toXDO());
				}
			}
		}
		aXdo.add(itemsXDO);
		return aXdo;
	}
}
