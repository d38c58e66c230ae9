/*
 * Print action that opens the print dialog owned by the shared frame and passes it a fresh untyped
 * copy of fpList. The dialog receives the modules present in that list when the action runs; the
 * stored Runnable is never read.
 */
package com.veldabex.utils.testing;

import com.veldabex.swing.components.printing.SSPrintDialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

class PrintListener implements ActionListener {
    // Non-static inner classes must be created against an outer class.
    // It partially breaks the independence of the two.
    final Runnable outer;
    PrintListener(Runnable outer) {
        this.outer = outer;
    }
    public void actionPerformed(ActionEvent e) {
        SSPrintDialog printDialog = new SSPrintDialog(SimpleTesting.frame);
        ArrayList list = new ArrayList();
        list.addAll(SimpleTesting.fpList);
        printDialog.showDialog(list);
    }
}
