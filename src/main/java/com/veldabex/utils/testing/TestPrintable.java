/*
 * Printable flex module whose main view shows an empty list inside a lowered bevel border, filling
 * the center of a border layout. Its data-change handlers do nothing, parseCmd always returns
 * null, and it reports printing as enabled with its output centered on the page.
 */
package com.veldabex.utils.testing;

import com.veldabex.list.ObservableListAction;
import com.veldabex.swing.components.flex.FlexModule;
import com.veldabex.utils.Bundle;

import java.awt.BorderLayout;

import javax.swing.JList;
import javax.swing.border.BevelBorder;

public class TestPrintable extends FlexModule {


    public TestPrintable() {
        super();
        initComponent();
    }

    private void initComponent() {
        mainView.setBorder(new BevelBorder(BevelBorder.LOWERED, null, null, null, null));
        mainView.setLayout(new BorderLayout());
        mainView.add(new JList(), BorderLayout.CENTER);
    }

    @Override
    public void onDataChanged(ObservableListAction action, Object source, String propertyName) {

    }

    @Override
    public void onDataChangedMap(ObservableListAction action, Object source, Object key, String propertyName) {

    }

    @Override
    public Bundle parseCmd(int cmd, Bundle inputs) {
        return null;
    }

    @Override
    public boolean printingEnable() {
        return true;
    }

    @Override
    public boolean getCenterOnPage() {
        return true;
    }
}
