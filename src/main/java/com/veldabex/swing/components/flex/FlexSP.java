/*
 * A JSplitPane subclass that adds no behaviour of its own.
 */
package com.veldabex.swing.components.flex;

import javax.swing.JSplitPane;

public class FlexSP extends JSplitPane {
}
