/*
 * Launches a manual test window. On the main thread it sets platform properties and FlatLaf
 * themes, then runs UI construction on the event dispatch thread and waits for it. That builds a
 * tabbed FlexClient with a DrawCanvas holding twelve test wires, a text block, a rectangle and a
 * table, menus to print and to move the canvas, and it runs table-model operations whose results
 * are printed to the console. A single-thread scheduler
 * then ticks every 33 ms, sliding the selected wire segments sideways along a sine curve and
 * queueing a canvas redraw. The static fields are the state shared by the builder, the ticker and
 * the package's listener classes; canvas has to exist before addRoutingTest or FlexTestPane read
 * it.
 */
package com.veldabex.utils.testing;

import com.formdev.flatlaf.FlatDarkLaf;
import com.formdev.flatlaf.FlatLaf;
import com.formdev.flatlaf.FlatLightLaf;
import com.formdev.flatlaf.extras.FlatAnimatedLafChange;
import com.formdev.flatlaf.extras.FlatSVGIcon;
import com.formdev.flatlaf.util.SystemInfo;
import com.veldabex.containers.FPoint;
import com.veldabex.debug.DebugUtils;
import com.veldabex.draw.DNMultilineText;
import com.veldabex.draw.DNRect;
import com.veldabex.draw.DrawCanvas;
import com.veldabex.draw.DrawNote;
import com.veldabex.draw.advance.DNLinePath;
import com.veldabex.draw.renderers.RendererGridBackground;
import com.veldabex.draw.table.DNTable;
import com.veldabex.draw.table.TableCellData;
import com.veldabex.draw.table.TableDataModel;
import com.veldabex.list.ObservableListAction;
import com.veldabex.swing.components.flex.FlexClient;
import com.veldabex.swing.components.flex.FlexDirector;
import com.veldabex.swing.components.flex.FlexModule;
import com.veldabex.utils.Bundle;
import com.veldabex.utils.StringUtils;
import com.veldabex.wirerouting.Wire;
import com.veldabex.wirerouting.WireRoutingManager;
import com.veldabex.wirerouting.WireSelectionContainer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

// Main Class for Simple Testing

public class SimpleTesting {

    static int count1 = 0;
    static int count2 = 0;
    static int count3 = 0;
    static int count4 = 0;

    static DrawCanvas canvas = null;
    static FlexDirector frame = null;
    /**
     * PrintListener copies this list into the print dialog.
     */
    static List<FlexTestPane> fpList = new ArrayList<FlexTestPane>();
    /**
     * Wrappers pairing each routed wire with the path drawn for it, in creation order.
     */
    static List<TestWire> wireList = new ArrayList<>();
    /**
     * Selection containers built one per wire in wireList order, so index i here belongs to
     * wireList entry i; the ticker hands this list to wrm every tick.
     */
    static List<WireSelectionContainer> wscList = new ArrayList<>();
    /**
     * Subset of wscList whose containers print debug output after setup.
     */
    static List<WireSelectionContainer> fList = new ArrayList<>();
    static long timeCount = 0;
    /**
     * Timestamp of the previous tick in milliseconds; zero marks the first tick, when no delta
     * exists yet.
     */
    static long oldTime = 0;
    /**
     * Elapsed milliseconds within the current 10 000 ms sine cycle.
     */
    static long totalTime = 0;
    /**
     * Sine offset applied by the previous tick, so each move uses only the change and the total
     * shift always equals the current offset.
     */
    static double oldPosX = 0;
    static FlexClient client = null;

    static WireRoutingManager wrm = new WireRoutingManager();


    public static void main(String[] args) throws Exception {

        if (SystemInfo.isMacOS) {
            // enable screen menu bar
            // (moves menu bar from JFrame window to top of screen)
            System.setProperty("apple.laf.useScreenMenuBar", "true");

            // application name used in screen menu bar
            // (in first menu after the "apple" menu)
            System.setProperty("apple.awt.application.name", "Test");

            // appearance of window title bars
            // possible values:
            //   - "system": use current macOS appearance (light or dark)
            //   - "NSAppearanceNameAqua": use light appearance
            //   - "NSAppearanceNameDarkAqua": use dark appearance
            // (needs to be set on main thread before first AWT/Swing window is created)
            System.setProperty("apple.awt.application.appearance", "system");
        }

        // On Linux the look and feel draws frame and dialog decorations.
        if (SystemInfo.isLinux) {
            JFrame.setDefaultLookAndFeelDecorated(true);
            JDialog.setDefaultLookAndFeelDecorated(true);
        }

        // Set before the first theme change performed by setTheme below.
        System.setProperty("flatlaf.animatedLafChange", "true");
        // Registers both themes under display names in the installed look-and-feel list.
        UIManager.installLookAndFeel("Flat Light", FlatLightLaf.class.getName());
        UIManager.installLookAndFeel("Flat Dark", FlatDarkLaf.class.getName());
        // Adds a color mapping to the shared filter applied when FlatSVGIcon icons are painted.
        FlatSVGIcon.ColorFilter.getInstance().add(Color.decode("#282d33"), Color.decode("#282d33"), Color.decode("#AFB1B3"));
        setTheme("light");

		StringUtils.checkForExtension("asdf.ecp", ".ecp");

        // main waits for this task, so the ticker below never moves wires that are still being set up.
        EventQueue.invokeAndWait(new Runnable() {
            @Override
            public void run() {
                try {
                    frame = new FlexDirector("TEST");
                    client = new FlexClient(frame);
                    frame.setContentPane(client);

                    JPanel panel1 = new JPanel();
                    JPanel panel2 = new JPanel();
                    JPanel panel3 = new JPanel();
                    JPanel panel4 = new JPanel();

                    client.addTab(panel1, "panel1", 1);

                    canvas = new DrawCanvas(frame, new Dimension(2000, 2000));
                    client.addTab(canvas, "Canvas", 1);

                    canvas.setMode(1);
                    canvas.setZoomFullArea();
                    canvas.setMaxZoomLevel(30);
                    canvas.setMinZoomLevel(0.001f);
                    canvas.enableZoomOnMouseWheelPressed(true);

                    // Adds children to canvas, so it must follow the canvas creation above.
                    addRoutingTest();

                    client.addTab(new FlexModuleTest(), "test", 1);

                    // Add testing table data models
                    // It tests the updating of a model and the removing of columns
                    TableCellData[][] cellData = new TableCellData[4][8];
                    for(int r = 0; r< cellData.length; r++) {
                        for(int c = 0; c < cellData[0].length; c++) {
                            TableCellData cd = new TableCellData();
                            cd.setText("Cell (" + r + " - " + c + ")");
                            cellData[r][c] = cd;
                            cd.revalidateUI();
                        }
                    }

                    TableDataModel data1 = new TableDataModel();
                    TableDataModel data2 = new TableDataModel();

                    String[][] texts = {{"1", "2", "3"},{"A", "B", "C"}, {"A", "B", "C"}};
                    // data1 gets three rows and three columns, each column 50 wide and each row 20
                    // high, before its data array is printed.
                    data1.recalculateTableWithArray(texts);
                    data1.setColumnSize(new double[]{50,50,50});
                    data1.setRowSize(new double[]{20, 20, 20});
                    DebugUtils.printArray(data1.getDataArray());

                    String[][] texts2 = {{"1", "2", "3", "4"},{"A", "B", "C", "D"}, {"A", "B", "C", "D"}};

                    data2.recalculateTableWithArray(texts);
                    // Removing column index 2 leaves data2 with two columns, so data1.update
                    // receives a model with one column fewer than itself.
                    data2.removeColumn(2);

                    data1.update(data2);

                    // Add Drawing Objects
                    DNTable table = new DNTable();
                    table.setModel(data1);
                    table.setTableResizeHandleListener(new ResizeHandleListener(null));

                    DNMultilineText ml = new DNMultilineText();
                    ml.setText("testabs");

                    DNRect rect = new DNRect();
                    rect.setFill(false);
                    // Unfilled rectangle sized to the width and height of the text's bounding box.
                    rect.setBoundingBox(ml.getBoundingBox().width, ml.getBoundingBox().height);

                    canvas.getDrawArea().setBackgroundRenderer(new RendererGridBackground());
					canvas.addChild(ml,100);
					canvas.addChild(rect,100);
					table.setPosition(100, 400);
					canvas.addChild(table,100);

                    JMenuBar menuBar = new JMenuBar();
                    JMenu fileMenu = new JMenu("File");
                    JMenu editMenu = new JMenu("Edit");
                    JMenuItem item = new JMenuItem("Print");

                    fileMenu.add(item);
                    JMenuItem zoomOutItem = new JMenuItem("Zoom out");
                    zoomOutItem.addActionListener(new ZoomOutListener(null));
                    editMenu.add(zoomOutItem);
                    JMenuItem topLeftItem = new JMenuItem("Show top left");
                    topLeftItem.addActionListener(new ShowTopLeftListener(null));
                    editMenu.add(topLeftItem);

                    menuBar.add(fileMenu);
                    menuBar.add(editMenu);
                    menuBar.setMargin(new Insets(10, 10, 10, 10));

                    item.addActionListener(new PrintListener(null));
                    fpList.add(new FlexTestPane());
                    frame.setJMenuBar(menuBar);

                    // Requests the maximized state, then packs against the preferred size and
                    // shows the frame.
                    frame.setExtendedState(JFrame.MAXIMIZED_BOTH);
                    frame.setPreferredSize(new Dimension(1000, 800));
                    frame.pack();
                    frame.setVisible(true);


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        ScheduledExecutorService executor = Executors.newScheduledThreadPool(1);
        // Fixed-rate schedule with no initial delay and a 33 ms period, about 30 ticks per second,
        // each tick posted from the executor's thread to the event dispatch thread.
        executor.scheduleAtFixedRate(() -> SwingUtilities.invokeLater(() -> {
            long time = System.currentTimeMillis();
            long deltaTime = time - oldTime;

            // The first tick only records its timestamp, because deltaTime would be measured from
            // zero.
            if(oldTime != 0) {
                totalTime += deltaTime;
                // The offset swings between -50 and 50 over each 10 s cycle; at totalTime 2500,
                // sin(0.25 * 2π) = 1 gives posX 50.
                double posX = 50 * Math.sin(((double)totalTime / 10000) * 2 * Math.PI);
                // Hands the full selection list to the routing manager before every move.
                wrm.setWireSelectionContainer(wscList);

                // Refreshes each drawn path from its wire's points before the wires move.
                for(TestWire tw : wireList) {
                    tw.revalidate();
                }

                // Moves by the difference only; going from posX 50 to 48 shifts the selected
                // segments by -2 on x.
                wrm.moveWires((float)(posX - oldPosX), 0);

                oldPosX = posX;
                // Subtracting a full period keeps the sine argument small without changing the
                // phase, since sin repeats every 10000 ms here.
                if(totalTime >= 10000) {
                    totalTime -= 10000;
                }
            }
            oldTime = time;
            // The redraw is queued onto the event dispatch thread after this tick's moves.
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    canvas.redraw();
                }
            });
        }), 0,33, TimeUnit.MILLISECONDS);
    }

    /**
     * Builds twelve wires from two four-point shapes: six of the first at y offset 50 and six of
     * the second at y offset 200, each spaced 150 apart on x from 50. Their paths go on the
     * canvas, then each wire gets a selection container whose segment ends are chosen by
     * selectPoints.
     */
    private static void addRoutingTest() {

        List<FPoint> inputPoints1 = new ArrayList<>();
        List<FPoint> inputPoints2 = new ArrayList<>();

        inputPoints1.add(new FPoint(0,0));
        inputPoints1.add(new FPoint(50,0));
        inputPoints1.add(new FPoint(50,100));
        inputPoints1.add(new FPoint(100,100));

        inputPoints2.add(new FPoint(0,0));
        inputPoints2.add(new FPoint(0,50));
        inputPoints2.add(new FPoint(100,50));
        inputPoints2.add(new FPoint(100,100));

        for(int i = 0; i < 6; i++) {
            Wire wire = new Wire();
            // With i = 2 the offset is (350, 50), so the first shape's point (50, 0) lands at
            // (400, 50).
            wire.setPoints(copyTraslate(inputPoints1, 50 + i * 150, 50));
            wireList.add(new TestWire(wire));
        }

        for(int i = 0; i < 6; i++) {
            Wire wire = new Wire();
            wire.setPoints(copyTraslate(inputPoints2, 50 + i * 150, 200));
            wireList.add(new TestWire(wire));
        }

        for(TestWire tw : wireList) {
            canvas.addChild(tw.getDrawNote(), 10);
        }

        for(TestWire tw : wireList) {
            wscList.add(new WireSelectionContainer(tw.getWire()));
        }

        // Setup segment 1
        selectPoints(wscList.get(0),  1, 2);
        // Every group of three selects, in order, the middle segment (1, 2), the first segment (0,
        // 1) and the last segment (2, 3); groups one and two use wires of the first shape, groups
        // three and four wires of the second.
        selectPoints(wscList.get(1),  0, 1);
        selectPoints(wscList.get(2),  2, 3);

        // Setup segment 2
        selectPoints(wscList.get(3),  1, 2);
        selectPoints(wscList.get(4),  0, 1);
        selectPoints(wscList.get(5),  2, 3);

        // Setup segment 3
        selectPoints(wscList.get(6),  1, 2);
        selectPoints(wscList.get(7),  0, 1);
        selectPoints(wscList.get(8),  2, 3);

        // Setup segment 4
        selectPoints(wscList.get(9),  1, 2);
        selectPoints(wscList.get(10), 0, 1);
        selectPoints(wscList.get(11), 2, 3);

        // Containers 3 to 5 and 9 to 11, the second and fourth groups, get their first end point
        // locked.
        wscList.get(3).setEndPointLocked1(true);
        wscList.get(4).setEndPointLocked1(true);
        wscList.get(5).setEndPointLocked1(true);

        wscList.get(9).setEndPointLocked1(true);
        wscList.get(10).setEndPointLocked1(true);
        wscList.get(11).setEndPointLocked1(true);

        // Only container 4 prints debug output.
        fList.add(wscList.get(4));

        for(WireSelectionContainer container : fList) {
            container.debugContainer();
        }
    }

    /**
     * Sets the two segment ends to the points at indices p1 and p2 and pairs each with its outer
     * neighbour, the point before p1 and the point after p2, or null at the ends of the list. With
     * four points, (0, 1) gives neighbours null and point 2, and (2, 3) gives point 1 and null; a
     * null container is ignored.
     */
    private static void selectPoints(WireSelectionContainer wireSelectionContainer, int p1, int p2) {
        if(wireSelectionContainer == null) return;

        List<FPoint> points = wireSelectionContainer.getWire().getPoints();
        FPoint e1 = points.get(p1);
        FPoint e2 = points.get(p2);

        FPoint adj1 = null;
        FPoint adj2 = null;

        if(p1 > 0) {
            adj1 = points.get(p1 - 1);
        }

        if(p2 + 1 < points.size()) {
            adj2 = points.get(p2 + 1);
        }

        wireSelectionContainer.setSegment1(e1, adj1);
        wireSelectionContainer.setSegment2(e2, adj2);
        wireSelectionContainer.revalidateSelection();
    }



    /**
     * Returns new points shifted by (x, y), copying each point first so the shared input lists
     * stay unchanged for the next wire.
     */
    private static List<FPoint> copyTraslate(List<FPoint> points, float x, float y) {

        List<FPoint> result = new ArrayList<>();

        for(FPoint p : points) {
            FPoint ip = p.getCopy();
            ip.set(ip.x + x, ip.y + y);
            result.add(ip);
        }

        return result;

    }

    private static JPanel getTestPanel() {
        JPanel tempPanel = new JPanel();
        tempPanel.setLayout(new GridBagLayout());

        tempPanel.add(new JTextField());

        return tempPanel;
    }

    /**
     * Only "light" and "dark" pick a theme class; any other name changes nothing. The snapshot is
     * shown before the look and feel changes and hidden with an animation after all components are
     * updated; a failed change prints its stack trace.
     */
    private static void setTheme(final String themeName) {
        String lafClassName = "";

        if (themeName.equals("light"))
            lafClassName = FlatLightLaf.class.getName();
        else if (themeName.equals("dark"))
            lafClassName = FlatDarkLaf.class.getName();

        if (!lafClassName.equals("")) {
            FlatAnimatedLafChange.showSnapshot();
            try {
                UIManager.setLookAndFeel(lafClassName);
                FlatLaf.updateUI();
                FlatAnimatedLafChange.hideSnapshotWithAnimation();
            } catch (UnsupportedLookAndFeelException
                     | ClassNotFoundException
                     | InstantiationException
                     | IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Pairs a routing wire with the line path drawn for it; revalidate copies the wire's points
     * into the path, and the constructor calls it so the path starts out matching the wire.
     */
    public static class TestWire {
        private DNLinePath linePath = new DNLinePath();
        private Wire wire = null;

        public TestWire(Wire wire) {
            this.wire = wire;
            revalidate();
        }

        public DrawNote getDrawNote() {
            return linePath;
        }

        public Wire getWire() {
            return wire;
        }

        public void revalidate() {
            linePath.setPoints(wire.getPoints());
        }
    }

    /**
     * Flex module showing a fixed text area in its main view; it reports itself as printable under
     * the name FTP.
     */
    public static class FlexTestPane extends FlexModule {

        public FlexTestPane() {
            super();
            mainView.setLayout(new BorderLayout());
            mainView.setMinSize(200, 500);
            JTextArea area = new JTextArea();
            area.setText("alskdklsadsadksaksadkasdaksdlkasld");
            mainView.add(area, BorderLayout.CENTER);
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
        public int getPrintableWidth() {
            // Printable width and height come from the shared canvas's draw area, so canvas must
            // already exist.
            return canvas.getDrawArea().getDrawAreaSize().width;
        }

        @Override
        public int getPrintableHeight() {
            return canvas.getDrawArea().getDrawAreaSize().height;
        }

        @Override
        public boolean printingEnable() {
            return true;
        }

        @Override
        public String getPrintableName() {
            return "FTP";
        }
    }

    /**
     * Minimal module for the "test" tab: its data handlers do nothing and parseCmd always returns
     * null.
     */
    private static class FlexModuleTest extends FlexModule {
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
    }
}
