/*
 * Holds the source FlexTabbedPane and the dragged tab's index for a tab drag. TabTransferable
 * builds one of these and returns it as its transfer data, and the setters let an instance made
 * with no arguments be filled in later.
 */
package com.veldabex.swing.components.transferables;

import com.veldabex.swing.components.flex.FlexTabbedPane;

public class TabTransferData
{
	
	private FlexTabbedPane m_tabbedPane = null;
	/**
	 * Stays -1 when no index has been given, as with the no-arg constructor.
	 */
	private int m_tabIndex = -1;

		
	/**
     * No-arg constructor
     */
    public TabTransferData()
    {
    }
    
	/**
	 * Creates a new instance of TabTransferData
	 */
	public TabTransferData(FlexTabbedPane tabbedPane, int tabIndex)
	{
		m_tabbedPane = tabbedPane;
		m_tabIndex = tabIndex;
	}

	/**
	 * @return the m_tabbedPane
	 */
	public FlexTabbedPane getTabbedPane()
	{
		return m_tabbedPane;
	}

	/**
	 * @param tabbedPane the m_tabbedPane to set
	 */
	public void setTabbedPane(FlexTabbedPane tabbedPane)
	{
		m_tabbedPane = tabbedPane;
	}

	/**
	 * @return the m_tabIndex
	 */
	public int getTabIndex()
	{
		return m_tabIndex;
	}

	/**
	 * @param tabIndex the m_tabIndex to set
	 */
	public void setTabIndex(int tabIndex)
	{
		m_tabIndex = tabIndex;
	}
    
}
