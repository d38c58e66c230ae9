/*
 * Serves a sparse map (row, then column, then SimpleCell) as a read-only table and turns a
 * spreadsheet-style range into a flat list of cells. The constructor scans the map once for its
 * highest row and column keys, and these fix the table size; later changes to the map don't resize
 * it. getDataForCells converts column letters to numbers and sweeps the range row by row in either
 * direction. It then stamps the requested format on every cell it returns.
 */
package com.veldabex.swing.components.module.table;

import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.table.AbstractTableModel;

public class SSTableModel extends AbstractTableModel {

    /**
     * Outer key is the row, inner key the zero-based column; both maps may be sparse.
     */
    private HashMap<Integer, HashMap<Integer,SimpleCell>> list;
    private int rowCount=0, columnCount=0;
    private final String[] alphabet={"A","B","C","D","E","F","G","H","I","J","K","L","M","N","O","P","Q","R","S","T","U","V","W","X","Y","Z"};

    public SSTableModel(HashMap<Integer, HashMap<Integer,SimpleCell>> list){
        if(list!=null){
            this.list=list;
            findRange(list);
        }else{
            this.list=new HashMap<>();
        }
    }

    /**
     * Keeps the largest keys, not counts: rows {1, 2, 50} give rowCount 50, and getRowCount then
     * reports 51 so rows 0 through 50 all show.
     */
    private void findRange(HashMap<Integer, HashMap<Integer,SimpleCell>> list){
        rowCount=0;
        columnCount=0;
        for(HashMap.Entry<Integer, HashMap<Integer,SimpleCell>> row : list.entrySet()){
            if(row.getKey()>rowCount){
                rowCount=row.getKey();
            }
            for(HashMap.Entry<Integer,SimpleCell> simpleCell : row.getValue().entrySet()){
                if(simpleCell.getKey()>columnCount){
                    columnCount=simpleCell.getKey();
                }
            }
        }
    }

    /**
     * Horizontal mode reads columns startCell to endCell on row startRowCell only; vertical mode
     * reads rows startRowCell to endRowCell in column startCell only. Columns are letters and rows
     * are decimal strings; a row string that fails to parse is printed and left as 0.
     */
    public ArrayList<SimpleCell> getDataForCells(String startCell, String endCell, String startRowCell, String endRowCell, String format, boolean vertical){
        ArrayList<SimpleCell> scArray=new ArrayList<>();
        int startCellInt=0, endCellInt=0;
        int startRowCellInt=0,endRowCellInt=0;
        if(!vertical){
            if(startCell.matches("[a-zA-Z]+") && endCell.matches("[a-zA-Z]+")){
                // Letters become a one-based number from their character codes minus 64: for AB, B
                // gives 2 and A adds 1*26, so 28.
                byte[] startbuffer=startCell.toUpperCase().getBytes();
                byte[] endbuffer=endCell.toUpperCase().getBytes();
                for(int i=startbuffer.length; i>0; i--){
                    if(i==startbuffer.length){
                        startCellInt+=startbuffer[i-1]-64;
                    }else{
                        int v=startbuffer.length-i;
                        startCellInt+=(startbuffer[i-1]-64)*(int)Math.pow(26, v);
                    }
                }
                for(int i=endbuffer.length; i>0; i--){
                    if(i==endbuffer.length){
                        endCellInt+=endbuffer[i-1]-64;
                    }else{
                        int v=endbuffer.length-i;
                        endCellInt+=(endbuffer[i-1]-64)*(int)Math.pow(26, v);
                    }
                }
                try{
                    startRowCellInt=Integer.parseInt(startRowCell);     // Try to parse the String to an Integer
                    // Single-row range: the end row equals the start row, and endRowCell is
                    // ignored.
                    endRowCellInt=startRowCellInt;
                }catch(NumberFormatException nfe){        //if an exception is raised, than it isn't an integer
                    nfe.printStackTrace();
                }
            }
        }else{
            try{
                startRowCellInt=Integer.parseInt(startRowCell);     // Try to parse the String to an Integer
                endRowCellInt=Integer.parseInt(endRowCell);
            }catch(NumberFormatException nfe){        //if an exception is raised, than it isn't an integer
                nfe.printStackTrace();
            }
            if(startCell.matches("[a-zA-Z]+")){
                byte[] startbuffer=startCell.toUpperCase().getBytes();
                for(int i=startbuffer.length; i>0; i--){
                    if(i==startbuffer.length){
                        startCellInt+=startbuffer[i-1]-64;
                    }else{
                        int v=startbuffer.length-i;
                        startCellInt+=(startbuffer[i-1]-64)*(int)Math.pow(26, v);
                    }
                }
                // Single-column range: endCell is ignored.
                endCellInt=startCellInt;
            }
        }
        SimpleCell c=null;
        HashMap<Integer, SimpleCell> m=null;
        //row sweep
        if(startRowCellInt<endRowCellInt){
            for(int r=startRowCellInt;r<=endRowCellInt;r++){
                //column sweep
                m=list.get(r-1);
                // A row missing from the map adds nothing, so the result can be shorter than the
                // range; a missing cell inside a present row adds an empty SimpleCell instead.
                if(m!=null){
                    if(startCellInt<endCellInt){
                        for(int x=startCellInt;x<=endCellInt;x++){
                            // The column number is one-based and the map key zero-based, so column
                            // A (1) reads key 0.
                            c=m.get(x-1);
                            if(c!=null){
                                scArray.add(c);
                            }else{
                                scArray.add(new SimpleCell());
                            }
                        }
                    }else{
                        for(int x=startCellInt;x>=endCellInt;x--){
                            c=m.get(x-1);
                            if(c!=null){
                                scArray.add(c);
                            }else{
                                scArray.add(new SimpleCell());
                            }
                        }
                    }
                }
            }
        }else{
            for(int r=startRowCellInt;r>=endRowCellInt;r--){
                //column sweep
                m=list.get(r-1);
                if(m!=null){
                    if(startCellInt<endCellInt){
                        for(int x=startCellInt;x<=endCellInt;x++){
                            c=m.get(x-1);
                            if(c!=null){
                                scArray.add(c);
                            }else{
                                scArray.add(new SimpleCell());
                            }
                        }
                    }else{
                        for(int x=startCellInt;x>=endCellInt;x--){
                            c=m.get(x-1);
                            if(c!=null){
                                scArray.add(c);
                            }else{
                                scArray.add(new SimpleCell());
                            }
                        }
                    }
                }
            }
        }
        // Cells taken from the map are the stored objects themselves, so their format also changes
        // inside the model.
        for(SimpleCell sc: scArray){
            sc.setFormat(format);
        }
        return scArray;
    }

    @Override
    public Class<?> getColumnClass(int colIndex){
        // Every column reports String, so JTable uses its default renderer, which shows each
        // SimpleCell through toString.
        return String.class;
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex){
        return false;
    }

    @Override
    public String getColumnName(int column){
        // Gives A to Z for columns 0 to 25, then two letters: 26 gives AA (26%26 picks A, then
        // (26-26)/26 picks A), and 52 gives BA.
        String name=new String();
        int x=column;
        name=alphabet[x%26];
        if(x>=26){
            x-=26;
            name=alphabet[(x/26)%26]+name;
        }
        if(x>=676){
            x-=676;
            name=alphabet[(x/676)%26]+name;
        }
        return name;
    }

    @Override
    public int getRowCount(){
        // Adds one because keys start at 0 and rowCount holds the largest key.
        return rowCount+1;
    }

    @Override
    public int getColumnCount(){
        return columnCount+1;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex){
        Object retVal=null;
        // Returns null when either the row or the column is absent.
        HashMap<Integer, SimpleCell> m=list.get(rowIndex);
        if(m!=null){
            retVal=m.get(columnIndex);
        }
        return retVal;
    }

}
