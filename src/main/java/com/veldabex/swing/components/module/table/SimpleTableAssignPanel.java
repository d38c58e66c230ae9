/*
 * Shows one parameter's assigned cell range and format in a single row and holds the buttons that
 * edit them. It stores the range as separate column and row strings plus a vertical flag, and most
 * setters redraw the label from these. Other classes in the package reach bAssign and bFormat
 * directly to listen to them, and they read the range back through the getters.
 */
package com.veldabex.swing.components.module.table;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class SimpleTableAssignPanel extends JPanel {

    /**
     * TYPE_PLANE panels get no Format button; any other type adds one.
     */
    public final static int TYPE_PLANE=1;
    public final static int TYPE_DATE=2;

    protected JLabel lValue=new JLabel();
    protected JButton bAssign=new JButton("Assign");
    /**
     * Stays null for TYPE_PLANE, so callers must test for null before using it.
     */
    protected JButton bFormat=null;

    private String eCell="", sCell="";
    private String erCell="",srCell="";
    private String format="";
    private boolean vertical=false;
    private int type=TYPE_PLANE;
    private String paramName="";

    public SimpleTableAssignPanel(String paramName, int type){
        this.paramName=paramName;
        this.type=type;
        updateValue();
        setLayout(new GridBagLayout());
        {
            GridBagConstraints gbc=new GridBagConstraints();
            gbc.gridy=0;
            gbc.gridx=0;
            gbc.insets=new Insets(3,3,3,3);
            gbc.anchor=GridBagConstraints.WEST;
            gbc.fill=GridBagConstraints.HORIZONTAL;
            gbc.weightx=1;
            add(lValue,gbc);
        }
        {
            GridBagConstraints gbc=new GridBagConstraints();
            gbc.gridy=0;
            gbc.gridx=2;
            gbc.insets=new Insets(3,3,3,3);
            add(bAssign,gbc);
        }
        // Places Format in column 1, between the label and Assign.
        if(type!=TYPE_PLANE){
            bFormat=new JButton("Format");
            GridBagConstraints gbc=new GridBagConstraints();
            gbc.gridy=0;
            gbc.gridx=1;
            gbc.insets=new Insets(3,3,3,3);
            add(bFormat,gbc);
        }
    }

    /**
     * The end half is shown only when the end column (horizontal) or end row (vertical) is set:
     * name x with A, 3, C, 3 and no format reads x: A3 - C3.
     */
    private void updateValue(){
        if(!vertical){
            if(!eCell.isEmpty()){
                lValue.setText(paramName+": "+sCell+srCell+" - "+eCell+erCell+"  "+format);
            }else{
                lValue.setText(paramName+": "+sCell+srCell+"  "+format);
            }
        }else{
            if(!erCell.isEmpty()){
                lValue.setText(paramName+": "+sCell+srCell+" - "+eCell+erCell+"  "+format);
            }else{
                lValue.setText(paramName+": "+sCell+srCell+"  "+format);
            }
        }
    }

    public String getFormat(){
        return format;
    }

    public void setFormat(String format){
        // Null is ignored, so a cancelled format dialog leaves the old format in place.
        if(format==null) return;
        this.format=format;
        updateValue();
    }

    public String getParamName(){
        return paramName;
    }

    public void setStartCell(String cell){
        sCell=cell;
        updateValue();
    }

    public void setEndCell(String cell){
        eCell=cell;
        updateValue();
    }

    public void setColumn(boolean column){
        vertical=column;
        updateValue();
    }

    public String getStartCell(){
        return sCell;
    }

    public String getEndCell(){
        return eCell;
    }

    public boolean isColumn(){
        return vertical;
    }

    public String getStartRowCell(){
        return srCell;
    }

    public String getEndRowCell(){
        return erCell;
    }

    /**
     * The row setters don't redraw the label; a new row shows up on the next call to a setter that
     * does.
     */
    public void setStartRowCell(String startRowCell){
        this.srCell=startRowCell;
    }

    public void setEndRowCell(String endRowCell){
        this.erCell=endRowCell;
    }
}
