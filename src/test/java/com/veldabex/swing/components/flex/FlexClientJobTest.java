/*
 * The docking workspace of a FlexClient in a FlexDirector. Tabs are renamed, focused and
 * closed; panes are split by code and collapse when emptied; a dropped tab splits the pane it
 * lands on; tools are built by key; the global drag flag reaches the glass panes; a saved layout
 * restores, with its split directions and dividers. Needs a display (run under xvfb-run).
 */
package com.veldabex.swing.components.flex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.onemileup.common.xdo.BaseXDO;
import com.veldabex.list.ObservableListAction;
import com.veldabex.swing.components.transferables.GeneralTransferable;
import com.veldabex.swing.components.transferables.TabTransferable;
import com.veldabex.xdo.ClientConfigurationXDO;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Exercises a FlexClient docking workspace inside a FlexDirector window. Each test gets a new
 * director and client from open. The client overrides the tab-selection hook to record the last
 * selected component, and its panel factory to look panels up in panels, where each TestPanel
 * registers itself by identifier; close disposes the window. A tab's pane is found as the parent
 * of its tab component, and positions are compared in root-pane coordinates through boundsOf, so
 * layout checks hold at any nesting depth. save pairs the director's configuration with the
 * client's, the shape a stored layout takes.
 */
class FlexClientJobTest {

    private FlexDirector director;
    private FlexClient client;
    /**
     * Last component passed to newTabSelected, checked after a tab is focused.
     */
    private Component lastSelected;
    /** Panels the client rebuilds by identifier when a layout is restored. */
    private final Map<String, FlexPanel> panels = new HashMap<>();

    @BeforeEach
    void open() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            director = new FlexDirector("test");
            // newTabSelected records the tab; requestBuildPanel returns the panel registered under
            // panelName, or null for an unknown name, which is how a restored layout gets its
            // panels back.
            client = new FlexClient(director) {
                @Override
                protected void newTabSelected(Component newtab, FlexTabbedPane tabbedPane) {
                    lastSelected = newtab;
                }

                @Override
                protected FlexPanel requestBuildPanel(String panelName, BaseXDO panelXDO) {
                    return panels.get(panelName);
                }
            };
            director.setContentPane(client);
            // Sized before the native window exists, so no late resize from it can follow.
            director.setBounds(0, 0, 900, 700);
            // addNotify creates the native peers without showing the window, and validate then
            // lays the client out at 900 by 700.
            director.addNotify();
            director.validate();
        });
    }

    @AfterEach
    void close() throws Exception {
        // Disposal runs on the event thread; the orientation test also calls close and open itself
        // to get a fresh workspace for each case.
        SwingUtilities.invokeAndWait(() -> director.dispose());
    }

    @Test
    void tabsAreRenamedFocusedAndClosed() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            JPanel a = new JPanel();
            JPanel b = new JPanel();
            // Two CENTER tabs share one tabbed pane, a at index 0 and b at index 1.
            client.addTab(a, "a", FlexClient.CENTER);
            client.addTab(b, "b", FlexClient.CENTER);
            FlexTabbedPane pane = paneOf(a);

            client.renameTab(a, "renamed");
            assertEquals("renamed", pane.getTitleAt(0));

            client.selectAndFocusComponent(a);
            assertSame(a, pane.getSelectedComponent());
            // lastSelected being a shows that the selection hook saw the focused tab.
            assertSame(a, lastSelected);

            // b moves to index 0 and the pane stays because it still holds a tab.
            client.removeTab(a);
            assertEquals(1, pane.getTabCount());
            assertSame(b, pane.getComponentAt(0));
        });
    }

    @Test
    void splitsByCodeAndCollapsesAnEmptiedSide() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            JPanel c = new JPanel(), l = new JPanel(), r = new JPanel(), b = new JPanel();
            client.addTab(c, "c", FlexClient.CENTER);
            director.validate();
            client.addTab(l, "l", FlexClient.LEFT);
            client.addTab(r, "r", FlexClient.RIGHT);
            client.addTab(b, "b", FlexClient.BOTTOM);
            // Splits the right pane again to its right for the new panel p, with 50 as the size
            // argument; the checks then expect left, center, right and p from left to right, with
            // bottom below center.
            client.performSplit(paneOf(r), new TestPanel("p"), "p", FlexClient.RIGHT, 50);
            director.validate();

            Rectangle center = boundsOf(paneOf(c));
            assertTrue(boundsOf(paneOf(l)).getMaxX() <= center.x);
            assertTrue(center.getMaxX() <= boundsOf(paneOf(r)).x);
            assertTrue(center.getMaxY() <= boundsOf(paneOf(b)).y);
            assertTrue(boundsOf(paneOf(r)).getMaxX() <= boundsOf(paneOf(panels.get("p"))).x);

            // Removing the left pane's only tab takes that pane out of the tree, and the center
            // pane widens to the left into the freed space.
            FlexTabbedPane left = paneOf(l);
            client.removeTab(l);
            director.validate();
            assertNull(left.getParent());
            assertTrue(boundsOf(paneOf(c)).x < center.x);
        });
    }

    @Test
    void defaultSplitOfANestedPaneHalvesThatPane() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            JPanel c = new JPanel(), r = new JPanel();
            client.addTab(c, "c", FlexClient.CENTER);
            director.validate();
            client.addTab(r, "r", FlexClient.RIGHT);
            director.validate();
            int width = paneOf(r).getWidth();
            // -1 selects the default split, so p should take about half of the right pane's
            // earlier width, within 20 pixels: a 300-pixel pane would give about 150.
            client.performSplit(paneOf(r), new TestPanel("p"), "p", FlexClient.RIGHT, -1);
            director.validate();
            assertEquals(width / 2, paneOf(panels.get("p")).getWidth(), 20);
        });
    }

    @Test
    void droppedTabSplitsThePaneAtThatEdge() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            JPanel c = new JPanel();
            TestPanel l = new TestPanel("l");
            client.addTab(c, "c", FlexClient.CENTER);
            director.validate();
            client.addTab(l, "l", FlexClient.LEFT);
            director.validate();
            FlexTabbedPane center = paneOf(c), left = paneOf(l);

            // Drop the left pane's only tab near the center pane's right edge.
            Point at = SwingUtilities.convertPoint(center, center.getWidth() - 5, center.getHeight() / 2, director.getRootPane());
            // The TabTransferable names the left pane and tab 0; moving that tab empties the left
            // pane, which is removed, and the tab lands in a new pane to the right of center.
            client.drop(new SimulatedDrop(at, new TabTransferable(left, 0)));
            director.validate();

            assertNull(left.getParent());
            assertNotSame(center, paneOf(l));
            assertTrue(boundsOf(center).getMaxX() <= boundsOf(paneOf(l)).x);

            // A drop of another flavor goes on to the selected tab, which takes it.
            GeneralTransferable other = new GeneralTransferable("other");
            // A GeneralTransferable is not a tab, so the drop is passed to the selected TestPanel,
            // which keeps it in dropped.
            client.drop(new SimulatedDrop(SwingUtilities.convertPoint(l, 20, 20, director.getRootPane()), other));
            assertSame(other, l.dropped);
        });
    }

    @Test
    void toolsBuiltByKeyReachTheToolListener() {
        List<String> created = new ArrayList<>();
        client.toolManager.setFlexToolPanelListener(new FlexToolPanelListener() {
            public void onToolPurged(FlexToolPanel tool, String key) {
            }

            public void onToolCreated(FlexToolPanel tool, String key, int sizeMode) {
                created.add(key);
            }
        });
        // The module builds a tool only for the key tool and returns null otherwise, so building
        // unknown records nothing and created holds a single key.
        client.addFactoryModule(key -> "tool".equals(key) ? new TestTool() : null);

        client.toolManager.buildToolWithKey("tool");
        client.toolManager.buildToolWithKey("unknown");
        assertEquals(List.of("tool"), created);
    }

    @Test
    void globalDragFlagReachesClientAndFloatingWindow() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            MenuLight window = new MenuLight(null);
            FlexTransferHandler handler = new FlexTransferHandler();

            // While the flag is set, both glass panes claim the point (1, 1); once it is cleared,
            // neither does.
            handler.notifyGlobalDND(true);
            assertTrue(director.getGlassPane().contains(1, 1));
            assertTrue(window.getGlassPane().contains(1, 1));

            handler.notifyGlobalDND(false);
            assertFalse(director.getGlassPane().contains(1, 1));
            assertFalse(window.getGlassPane().contains(1, 1));

            window.dispatchEvent(new WindowEvent(window, WindowEvent.WINDOW_CLOSING));
        });
    }

    @Test
    void savedLayoutRestoresTheSameTabs() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            FlexPanel p1 = new TestPanel("p1"), p2 = new TestPanel("p2"), p3 = new TestPanel("p3"), p4 = new TestPanel("p4");
            client.addTab(p1, "p1", FlexClient.CENTER);
            client.addTab(p2, "p2", FlexClient.CENTER);
            director.validate();
            // single holds p1 and p2 together in the center pane; split adds p3 on the left with a
            // 200-pixel divider and p4 on the right.
            ClientConfigurationXDO single = save();
            client.addTab(p3, "p3", FlexClient.LEFT, 200);
            client.addTab(p4, "p4", FlexClient.RIGHT);
            director.validate();
            ClientConfigurationXDO split = save();

            // The workspace is changed before restoring: an extra bottom tab and a smaller window.
            // fromXDO must bring back the 900 width, and setConfiguration must return true and
            // rebuild the saved panels through requestBuildPanel.
            client.addTab(new JPanel(), "gone", FlexClient.BOTTOM);
            director.setSize(500, 400);
            director.fromXDO(split);
            assertTrue(client.setConfiguration(split, true));
            director.validate();

            assertEquals(900, director.getWidth());
            FlexTabbedPane center = paneOf(p1);
            // p2 at index 1 after p1 shows that tab order within a pane survives the round trip.
            assertSame(p2, center.getComponentAt(1));
            assertTrue(boundsOf(paneOf(p3)).getMaxX() <= boundsOf(center).x);
            assertTrue(boundsOf(center).getMaxX() <= boundsOf(paneOf(p4)).x);
            // The left pane's parent split pane keeps the 200 divider location given when p3 was
            // added.
            assertEquals(200, ((JSplitPane) paneOf(p3).getParent()).getDividerLocation());

            // A pane the layout left out is added back to the workspace when it is used again.
            JPanel later = new JPanel();
            // The bottom pane that held gone was left out by the layout; adding to BOTTOM again
            // must put a pane back under the client.
            client.addTab(later, "later", FlexClient.BOTTOM);
            assertTrue(SwingUtilities.isDescendingFrom(later, client));

            // Restoring the single-pane layout removes p3, and the center pane fills the client
            // width within 10 pixels.
            assertTrue(client.setConfiguration(single, true));
            director.validate();
            assertEquals(client.getWidth(), boundsOf(paneOf(p1)).width, 10);
            assertNull(p3.getParent());
        });
    }

    @Test
    void restoredLayoutKeepsSplitOrientationsAndDividers() throws Exception {
        // Runs once with the third pane below and once to its right, each case in a fresh
        // workspace from close and open so the cases share no state.
        for (int side : new int[] {FlexClient.BOTTOM, FlexClient.RIGHT}) {
            close();
            open();
            String[] saved = new String[1];
            SwingUtilities.invokeAndWait(() -> {
                client.addTab(new TestPanel("c"), "c", FlexClient.CENTER);
                director.validate();
                client.addTab(new TestPanel("l"), "l", FlexClient.LEFT, 150);
                // Dividers of 150 for the left pane and 250 for the side pane become part of the
                // saved XML compared below.
                client.addTab(new TestPanel("s"), "s", side, 250);
                director.validate();
                saved[0] = save().toXML();
            });
            // Restored from the saved text into a fresh workspace, as a program restores a layout.
            ClientConfigurationXDO config = (ClientConfigurationXDO) BaseXDO.initFromXML(saved[0]);
            close();
            open();
            SwingUtilities.invokeAndWait(() -> {
                assertTrue(client.setConfiguration(config, true));
                director.validate();
                // The layout saved from the restored workspace must equal the original text
                // exactly, covering split directions and dividers; the bounds check then confirms
                // the side pane lies below or to the right of center.
                assertEquals(saved[0], save().toXML());
                Rectangle c = boundsOf(paneOf(panels.get("c"))), s = boundsOf(paneOf(panels.get("s")));
                assertTrue(side == FlexClient.BOTTOM ? c.getMaxY() <= s.y : c.getMaxX() <= s.x);
            });
        }
    }

    /**
     * The director's configuration with the client's configuration added to it, the same object
     * setConfiguration and fromXDO are given back.
     */
    private ClientConfigurationXDO save() {
        ClientConfigurationXDO config = director.toXDO();
        config.add(client.toXDO());
        return config;
    }

    private static FlexTabbedPane paneOf(Component tab) {
        // A component outside any pane gives null.
        return (FlexTabbedPane) tab.getParent();
    }

    private Rectangle boundsOf(Component c) {
        // Maps c's bounds from its parent's coordinates into the root pane's, so panes inside
        // different split panes can be compared directly.
        return SwingUtilities.convertRectangle(c.getParent(), c.getBounds(), director.getRootPane());
    }

    /** A drop event carrying a transferable, as the glass pane's DropTarget delivers it. */
    private static class SimulatedDrop extends DropTargetDropEvent {
        /**
         * Returned by getTransferable and used for the flavor queries, in place of data fetched
         * through the drop target context.
         */
        private final Transferable data;

        SimulatedDrop(Point at, Transferable data) {
            // A DropTarget on a throwaway panel supplies the context the event constructor
            // requires; the action is move, with copy or move allowed.
            super(new DropTarget(new JPanel(), null).getDropTargetContext(), at, DnDConstants.ACTION_MOVE, DnDConstants.ACTION_COPY_OR_MOVE);
            this.data = data;
        }

        @Override
        public Transferable getTransferable() {
            return data;
        }

        @Override
        public DataFlavor[] getCurrentDataFlavors() {
            return data.getTransferDataFlavors();
        }

        @Override
        public boolean isDataFlavorSupported(DataFlavor flavor) {
            return data.isDataFlavorSupported(flavor);
        }
    }

    /**
     * Registers itself in panels under its identifier when built, so requestBuildPanel can return
     * it by name; it accepts every drop and keeps the last transferable in dropped.
     */
    private class TestPanel extends FlexPanel {
        private final String id;
        private Transferable dropped = null;

        TestPanel(String id) {
            this.id = id;
            panels.put(id, this);
        }

        @Override
        public String getIdentifier() {
            return id;
        }

        @Override
        public String toString() {
            return id;
        }

        @Override
        public boolean isDropAcceptable(DropTargetDropEvent dtde) {
            return true;
        }

        @Override
        public void drop(DropTargetDropEvent dtde, Point p) {
            dropped = dtde.getTransferable();
        }

        public void onDataChanged(ObservableListAction action, Object value, String id) {
        }

        public void onDataChangedMap(ObservableListAction action, Object value, Object key, String id) {
        }
    }

    /**
     * Minimal tool for the factory module to return; its data-change callbacks do nothing.
     */
    private static class TestTool extends FlexToolPanel {
        public void onDataChanged(ObservableListAction action, Object value, String id) {
        }

        public void onDataChangedMap(ObservableListAction action, Object value, Object key, String id) {
        }
    }
}
