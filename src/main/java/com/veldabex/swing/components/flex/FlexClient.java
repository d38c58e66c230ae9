/*
 * Hosts a dockable Swing workspace: four toolbar docks sit on the BorderLayout edges, and a
 * central FlexSplitPane holds four fixed tabbed panes (left, right, center, bottom), which addTab
 * splices into the split tree only when first used. A DropTarget on the frame's glass pane sends
 * every drag over the frame through this class. Drags carrying the toolbar flavor are handled
 * here, either by moving the toolbar between docks or by floating its image. All other drags are
 * forwarded to mainFlexPane. The layout is saved by toXDO through mainFlexPane and rebuilt by
 * setConfiguration, which walks the XDO tree recursively, reuses the fixed panes by ID and asks
 * the overridable requestBuildPanel for leaf panels.
 */
package com.veldabex.swing.components.flex;

import com.onemileup.common.XdoIO;
import com.onemileup.common.xdo.BaseXDO;
import com.veldabex.factory.FactoryModule;
import com.veldabex.global.GlobalDNDEventListener;
import com.veldabex.global.GlobalDNDHandler;
import com.veldabex.runnables.TimeTickListener;
import com.veldabex.swing.components.flex.imple.BottomToolBarDock;
import com.veldabex.swing.components.transferables.FlexToolBarTransferable;
import com.veldabex.utils.SSUtilsSwing;
import com.veldabex.utils.comparators.XDOIntegerComparator;
import com.veldabex.xdo.ClientConfigurationXDO;
import com.veldabex.xdo.ErrorXDO;
import com.veldabex.xdo.FlexPanelConfigurationXDO;
import com.veldabex.xdo.FlexSplitPanelXDO;
import com.veldabex.xdo.FlexTabbedPanelXDO;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * Implements TimeTickListener with an empty OnTick. The XdoIO side uses toXDO only, because
 * fromXDO is empty and restoring goes through setConfiguration.
 */
public class FlexClient extends JPanel implements TimeTickListener, DropTargetListener, GlobalDNDEventListener, XdoIO {

    /**
     * Position codes shared by addToolBar, setToolBarDock, addTab and the split calls. Any value
     * that no branch matches, such as TOP or AUTO in addTab, lands in addTab's center branch and
     * is ignored by addToolBar and setToolBarDock.
     */
    public static final int CENTER = 1;
    public static final int TOP = 2;
    public static final int BOTTOM = 3;
    public static final int LEFT = 4;
    public static final int RIGHT = 5;
    public static final int AUTO = 10;

    /**
     * Root of the split tree. toXDO serializes through it, and setConfiguration looks for a saved
     * split node with its ID to start a rebuild.
     */
    private FlexSplitPane   mainFlexPane        = null;  // contains all tabs
    /**
     * The four fixed tabbed panes live as long as the client does; in addTab a null parent means
     * the pane is not in the split tree yet and must be attached beside an existing one.
     */
    private FlexTabbedPane  bottomPanel         = null;
    private FlexTabbedPane  rightPanel          = null;
    private FlexTabbedPane  centerPanel         = null;
    private FlexTabbedPane  leftPanel           = null;

    /**
     * setConfiguration always clears the tools, and either purges the modules or detaches them and
     * re-adds them as center tabs.
     */
    protected FlexToolPanelManager  toolManager      = new FlexToolPanelManager();
    protected FlexModuleManager     moduleManager    = new FlexModuleManager();

    /**
     * The bottom dock is a BottomToolBarDock so that addToolBar can place toolbars on its right
     * side; setToolBarDock may swap any of the four for another instance.
     */
    private FlexToolBarDock         tbDockTop;                      // user added toolbars per location
    private FlexToolBarDock         tbDockBottom;                   // user added toolbars per location
    private FlexToolBarDock         tbDockLeft;                     // user added toolbars per location
    private FlexToolBarDock         tbDockRight;                    // user added toolbars per location

    private JFrame frame = null;

    /**
     * Installed as the frame's glass pane, it is also the component the DropTarget watches, and it
     * draws the floating toolbar image during drags away from the docks.
     */
    private FlexGlassPane flexGlassPane = new FlexGlassPane();

    /**
     * Compared by reference so the toolbar image is rendered once per drag rather than on every
     * dragOver. It is reset to null whenever a drag is accepted over a dock, and dragExit reads it
     * to put an undocked toolbar back.
     */
    private FlexToolBarTransferable lastFtbt = null;                      // holds full toolbar transferable

    /**
     * Remembers that mainFlexPane has been sent dragEnter, so that dragOver sends it only once per
     * entry and sends dragExit once the cursor returns to toolbar handling.
     */
    private FlexDND    prevFlexDND                   = null;

    /**
     * These IDs are set as component names in initComponents and matched again in
     * createPanelFromXDO, which maps saved nodes back onto the single fixed instances; changing
     * one breaks restoring of older saved layouts.
     */
    private static final String ID_MAIN_FLEX_PANE        = "main_flex_pane";                        
    private static final String ID_TABBED_BOTTOM_PANE    = "tabbed_bottom_pane";                        
    private static final String ID_TABBED_RIGHT_PANE     = "tabbed_right_pane";                        
    private static final String ID_TABBED_CENTER_PANE    = "tabbed_center_pane";
    private static final String ID_TABBED_LEFT_PANE      = "tabbed_left_pane";


    /**
     * Only written by enableDebugMode in this class.
     */
    public boolean debug = false;
    public boolean enableGlobalDND = false;
    
    /**
     * Stays null until initListener runs; every pane built afterwards receives it.
     */
    private FlexTabListener tabListener = null;
    
    /**
     * initListener must run before initComponents, because initComponents hands tabListener to
     * every FlexTabbedPane it builds. Reversing the two calls would give the panes a null
     * listener.
     */
    public FlexClient( JFrame frame ) {

        super();

        this.frame = frame;

        // The top dock is built with true and the side docks with false; the bottom dock is the
        // subclass that supports right-aligned toolbars.
        tbDockTop = new FlexToolBarDock(true);
        tbDockBottom = new BottomToolBarDock();
        tbDockLeft = new FlexToolBarDock(false);
        tbDockRight = new FlexToolBarDock(false);

        initListener();
        initComponents();

    } // constructor

    public void initComponents() {

        // The zero gaps let the docks sit directly against the split pane; setToolBarDock also
        // relies on this layout being a BorderLayout.
        setLayout( new BorderLayout(0, 0));

        // All five panes share the frame and the single tabListener, so tab selection anywhere
        // ends up in newTabSelected.
        bottomPanel = new FlexTabbedPane(frame, tabListener);
        rightPanel = new FlexTabbedPane(frame, tabListener);
        centerPanel = new FlexTabbedPane(frame, tabListener);
        leftPanel = new FlexTabbedPane(frame, tabListener);

        mainFlexPane = new FlexSplitPane(frame, tabListener);

        bottomPanel.setName(ID_TABBED_BOTTOM_PANE);
        rightPanel.setName(ID_TABBED_RIGHT_PANE);
        centerPanel.setName(ID_TABBED_CENTER_PANE);                
        leftPanel.setName(ID_TABBED_LEFT_PANE);                
                
        mainFlexPane.setName(ID_MAIN_FLEX_PANE);

        add( tbDockTop, BorderLayout.NORTH );
        add( tbDockBottom, BorderLayout.SOUTH );
        add( tbDockLeft, BorderLayout.WEST );
        add( tbDockRight, BorderLayout.EAST );

        // add tab and pane in order of proper coord mapping

        mainFlexPane.setPersistTabbedPane( centerPanel, true );

        // The docks occupy the four edge regions, and the split tree takes whatever space is left
        // in CENTER.
        add( mainFlexPane, BorderLayout.CENTER );

        // DND support
        frame.setGlassPane( flexGlassPane );
        // The glass pane is made visible so that it covers the frame's content and can serve as
        // the drop target and paint the drag image.
        frame.getGlassPane().setVisible( true );

        // The final true makes the target active immediately. This object is its listener, so
        // dragEnter, dragOver, drop and dragExit below receive every drag over the frame.
        new DropTarget( frame.getGlassPane(), DnDConstants.ACTION_COPY_OR_MOVE, this, true );
        
        // Registers for global drag notifications, which arrive through triggerGlobalDND.
        GlobalDNDHandler.getInstance().addGlobalDNDListener(this);

    } // initComponents

    private void initListener () {
        
        // The anonymous listener only forwards to newTabSelected, so subclasses can react to tab
        // changes by overriding that method instead of replacing the listener.
        tabListener = new FlexTabListener() {
                  
              @Override
              public void onNewTabSelected(Component newtab, FlexTabbedPane tabbedPane) {
                  
                  FlexClient.this.newTabSelected(newtab, tabbedPane);
              }
        };        
    }
    
    /**
     * Empty hook, called for every tab selection in any pane that was built with tabListener.
     */
    protected void newTabSelected(Component newtab, FlexTabbedPane tabbedPane) {
        
        // override to get tab selection events
    }
    
    /**
     * Passes the module to the SSFactory the tool manager builds tools by key with.
     */
    public void addFactoryModule( FactoryModule ftm ) {
        toolManager.getFactory().addFactoryModule(ftm);
    }
    
    public void enableDebugMode( boolean debug ) {
        
        this.debug = debug;
    }
    
    // not part of constructor since created in our frame
    public void addToolBar( FlexToolBar tb, int coord ) {

        // A coord matching none of the four edges, such as CENTER or AUTO, adds nothing and
        // reports nothing.
        if ( coord == TOP ) {
            tbDockTop.addToolBar( tb );
        }
        else if ( coord == BOTTOM ) {
            tbDockBottom.addToolBar( tb );
        }
        else if ( coord == LEFT ) {
            tbDockLeft.addToolBar( tb );
        }
        else if ( coord == RIGHT ) {
            tbDockRight.addToolBar( tb );
        }
    }

    // not part of constructor since created in our frame
    public void addToolBar( FlexToolBar tb, int coord, int position ) {

        // Right alignment exists only on the bottom dock. If setToolBarDock has replaced it with a
        // plain FlexToolBarDock, the call falls back to a normal add; every other coord and
        // position pair ignores position.
        if ( coord == BOTTOM && position == RIGHT ) {
            if (tbDockBottom instanceof BottomToolBarDock)
                ((BottomToolBarDock)tbDockBottom).addToolBarRight( tb, coord );
            else
                addToolBar( tb, coord );
        }
        else {
            addToolBar( tb, coord );
        }
    }
    
    /**
     * Swaps the dock in the BorderLayout region that matches position. A null dock just empties
     * the region, and an unknown position changes nothing.
     */
    public void setToolBarDock( FlexToolBarDock dock, int position ) {

        // Does nothing unless this panel still uses a BorderLayout, because the old dock is found
        // through getLayoutComponent.
        if ( !(getLayout() instanceof BorderLayout) )
            return;
        
        BorderLayout bl = (BorderLayout)getLayout();
        
        if ( position == TOP ) {
            remove(bl.getLayoutComponent(BorderLayout.NORTH));
            if (dock != null) {
                add( dock, BorderLayout.NORTH );
                this.tbDockTop = dock;
            }
        }
        else if ( position == BOTTOM ) {
            remove(bl.getLayoutComponent(BorderLayout.SOUTH));
            if (dock != null) {
                add( dock, BorderLayout.SOUTH );
                this.tbDockBottom = dock;
            }
        }
        else if ( position == LEFT ) {
            remove(bl.getLayoutComponent(BorderLayout.WEST));
            if (dock != null) {
                add( dock, BorderLayout.WEST );
                this.tbDockLeft = dock;
            }
        }
        else if ( position == RIGHT ) {
            remove(bl.getLayoutComponent(BorderLayout.EAST));
            if (dock != null) {
                add( dock, BorderLayout.EAST );
                this.tbDockRight = dock;
            }
        }
    }
    
    /**
     * A splitSize of -1 tells the four-argument version to use half the size of the pane it
     * splits.
     */
    public void addTab( Component panel, String el, int tabPosition ) {

        addTab(panel, el, tabPosition, -1);
    }

    
    /**
     * Always adds the tab to the chosen fixed pane and selects it. Only when that pane is not yet
     * in the tree does it pick a neighbour to split, in a fixed order: center first, then the
     * other fixed panes, then the leftmost or rightmost pane of mainFlexPane, and last
     * mainFlexPane itself. For example, if the center pane is 800 px wide and shown, adding LEFT
     * with -1 calls centerPanel.performSplit(leftPanel, LEFT, 400).
     */
    public void addTab( Component panel, String el, int tabPosition, int splitSize ) {

        // side by side tab grouping example
        //
        //
        //  -----------------------     ---------------------------------
        //  |      tabbed         |     |         center              |  
        //  |      LEFT           |     |         tabbed panel        |
        //  |      panel ( add    |     |                             |
        //  |      panel 1st )    |     |                             |
        //  -----------------------     ---------------------------------
        //  |       bottom tabbed panel ( add viewer panel 1st )        |
        //  -------------------------------------------------------------

        if ( tabPosition == LEFT ) {

            leftPanel.addTab( el, panel );
            leftPanel.setSelectedComponent( panel );

            // A pane shown earlier keeps its parent, so later calls only add tabs to it.
            if ( leftPanel.getParent() == null ) { // not yet added // create a left side ft pane

                if ( centerPanel.getParent() != null ) {  // center exists

                    if (splitSize == -1)
                        splitSize = centerPanel.getSize().width / 2;
                    centerPanel.performSplit( leftPanel, LEFT, splitSize );
                }
                else if ( rightPanel.getParent() != null ) {  // right exists

                    if (splitSize == -1)
                        splitSize = rightPanel.getSize().width / 2;
                    rightPanel.performSplit( leftPanel, LEFT, splitSize );
                }
                else if ( bottomPanel.getParent() != null ) {  // bottom exists

                    if (splitSize == -1)
                        splitSize = bottomPanel.getSize().height / 2;
                    // When only the bottom pane is shown, the left pane is placed above it, so the
                    // split uses the bottom pane's height: 600 px high gives 300.
                    bottomPanel.performSplit( leftPanel, TOP, splitSize );
                }
                else { // nothing else exists

                    // getLeftmostFTP returns null when mainFlexPane holds no tabbed pane yet; in
                    // that case the left pane is added directly to the root.
                    FlexTabbedPane ftpane = mainFlexPane.getLeftmostFTP();

                    if ( ftpane != null ) { // there is user created splitpane and ft
                        if (splitSize == -1)
                            splitSize = ftpane.getSize().width / 2;
                        ftpane.performSplit( leftPanel, LEFT, splitSize );
                    }
                    else
                        mainFlexPane.addFlexTabbedPane( leftPanel );
                }
            }
            
            // The split tree may have changed shape, so the layout is recomputed and redrawn after
            // every branch.
            mainFlexPane.revalidate();
            mainFlexPane.repaint();
        }

        else if ( tabPosition == RIGHT ) {

            rightPanel.addTab( el, panel );
            rightPanel.setSelectedComponent( panel );

            if ( rightPanel.getParent() == null ) { // not yet added

                if ( centerPanel.getParent() != null ) { // center exists

                    if (splitSize == -1)
                        splitSize = centerPanel.getSize().width / 2;
                    // With a 1000 px wide center and -1, the right pane gets a split size of 500.
                    centerPanel.performSplit( rightPanel, RIGHT, splitSize );
                }
                else if ( leftPanel.getParent() != null ) {  // left exists

                    if (splitSize == -1)
                        splitSize = leftPanel.getSize().width / 2;
                    leftPanel.performSplit( rightPanel, RIGHT, splitSize );
                }
                else if ( bottomPanel.getParent() != null ) {  // bottom exists

                    if (splitSize == -1)
                        splitSize = bottomPanel.getSize().height / 2;
                    // Like the left case, a right pane placed beside a lone bottom pane goes above
                    // it and is sized by height.
                    bottomPanel.performSplit( rightPanel, TOP, splitSize );
                }
                else { // nothing else exists

                    // The right, bottom and center fallbacks all use the rightmost tabbed pane of
                    // mainFlexPane.
                    FlexTabbedPane ftpane = mainFlexPane.getRightmostFTP();

                    if ( ftpane != null ) { // there is user created splitpane and ft
                        if (splitSize == -1)
                            splitSize = ftpane.getSize().width / 2;
                        ftpane.performSplit( rightPanel, RIGHT, splitSize );
                    }
                    else
                        mainFlexPane.addFlexTabbedPane( rightPanel );
                }
            }
            
            mainFlexPane.revalidate();
            mainFlexPane.repaint();
        }
        else if ( tabPosition == BOTTOM ) {

            bottomPanel.addTab( el, panel );
            bottomPanel.setSelectedComponent( panel );

            if ( bottomPanel.getParent() == null ) { // not yet added

                if ( centerPanel.getParent() != null ) { // center exists

                    // The bottom pane is sized by the neighbour's height, since it is stacked
                    // below it.
                    if (splitSize == -1)
                        splitSize = centerPanel.getSize().height / 2;
                    centerPanel.performSplit( bottomPanel, BOTTOM, splitSize );
                }
                else if ( rightPanel.getParent() != null ) {  // right exists

                    if (splitSize == -1)
                        splitSize = rightPanel.getSize().height / 2;
                    rightPanel.performSplit( bottomPanel, BOTTOM, splitSize );
                }
                else if ( leftPanel.getParent() != null ) {  // left exists

                    if (splitSize == -1)
                        splitSize = leftPanel.getSize().height / 2;
                    leftPanel.performSplit( bottomPanel, BOTTOM, splitSize );
                }
                else { // nothing else exists

                    FlexTabbedPane ftpane = mainFlexPane.getRightmostFTP();

                    if ( ftpane != null ) { // there is user created splitpane and ft
                        // In this fallback the default is half the height of the rightmost pane.
                        if (splitSize == -1)
                            splitSize = ftpane.getSize().height / 2;
                        ftpane.performSplit( bottomPanel, BOTTOM, splitSize );
                    }
                    else
                        mainFlexPane.addFlexTabbedPane( bottomPanel );
                }
            }
            
            mainFlexPane.revalidate();
            mainFlexPane.repaint();
        }

        else {

            // Every position that is not LEFT, RIGHT or BOTTOM ends up here, including TOP and
            // AUTO.
            centerPanel.addTab( el, panel );
            centerPanel.setSelectedComponent( panel );

            if ( centerPanel.getParent() == null ) { // not yet added // create a center side ft pane

                // The center pane looks for neighbours in the order bottom, right, left, and takes
                // the side opposite to the neighbour it finds: above the bottom pane, left of the
                // right pane, right of the left pane.
                if ( bottomPanel.getParent() != null ) {  // bottom exists

                    if (splitSize == -1)
                        splitSize = bottomPanel.getSize().height / 2;
                    bottomPanel.performSplit( centerPanel, TOP, splitSize );
                }
                else if ( rightPanel.getParent() != null ) {  // right exists

                    if (splitSize == -1)
                        splitSize = rightPanel.getSize().width / 2;
                    rightPanel.performSplit( centerPanel, LEFT, splitSize );
                }
                else if ( leftPanel.getParent() != null ) {   // left exists

                    if (splitSize == -1)
                        splitSize = leftPanel.getSize().width / 2;
                    leftPanel.performSplit( centerPanel, RIGHT, splitSize );
                }
                else { // nothing else exists               

                    FlexTabbedPane ftpane = mainFlexPane.getRightmostFTP();

                    if ( ftpane != null ) { // there is user created splitpane and ft
                        if (splitSize == -1)
                            splitSize = ftpane.getSize().width / 2;
                        ftpane.performSplit( centerPanel, LEFT, splitSize );
                    }
                    else
                        mainFlexPane.addFlexTabbedPane( centerPanel );
                }
            }
            
            mainFlexPane.revalidate();
            mainFlexPane.repaint();
        }

    } // addTab


    /**
     * Wraps the panel in a new, unnamed FlexTabbedPane and asks ftp to split around it. Because
     * this pane has no fixed ID, createPanelFromXDO builds a fresh pane for it when a layout is
     * restored. A null ftp or panel does nothing, and divPer is passed on unchanged.
     */
    public void performSplit( FlexTabbedPane ftp, FlexPanel panel, String el, int tabPosition, int divPer ) {
        
        if ( ftp == null || panel == null )
            return;

        FlexTabbedPane ftpane = new FlexTabbedPane(frame, tabListener);
        ftpane.addTab( el, panel );        
        ftp.fireSplitPane( ftpane, tabPosition, divPer );

        mainFlexPane.revalidate();
        mainFlexPane.repaint();
    }

    public void selectAndFocusComponent( Component comp ) {
        
        // Finds the nearest enclosing JTabbedPane; a component that is not inside one is ignored.
        JTabbedPane tabPane = (JTabbedPane)SwingUtilities.getAncestorOfClass(JTabbedPane.class, comp);
        
        if ( tabPane == null )
            return;
        
        // JTabbedPane throws IllegalArgumentException when comp is not one of its own tabs, so
        // comp must be the tab component itself, not a child nested deeper inside it.
        tabPane.setSelectedComponent(comp);
        comp.requestFocusInWindow();
        
    }

    /**
     * A null key, or a key the toolManager does not know, does nothing.
     */
    public void selectAndFocusToolWithKey( String key ) {
        
        if ( key == null )
            return;
        
        FlexToolPanel tp = toolManager.getToolWithKey(key);
        
        if (tp != null)
            selectAndFocusComponent(tp);
    }

    /**
     * mainFlexPane gets the first chance to remove the tab. If it reports false, the tab is closed
     * through its direct FlexTabbedPane parent; any other parent leaves the component where it is.
     */
    public void removeTab( Component comp ) {

        boolean removed = mainFlexPane.removeTab( comp );

        if ( !removed ) {
            
            Container parent = comp.getParent();
            if ( parent instanceof FlexTabbedPane ) {
                FlexTabbedPane pane = (FlexTabbedPane) parent;
                pane.closeTab( comp );
            }
        }
    }

    public void renameTab( Component comp, String name ) {

        // Delegated entirely to mainFlexPane.
        mainFlexPane.renameTab( comp, name );
    }

    /**
     * Empty tick callback.
     */
    public void OnTick(double timeInSeconds) {
    }

    /**
     * Despite its name, this method changes the layout while the drag is still going on. It
     * returns true only when the cursor is over a dock or within 30 px of an edge, where the
     * toolbar is moved into that dock at once. In the middle area it floats the toolbar image,
     * takes the toolbar out of its container and returns false, so the drag also goes on to
     * mainFlexPane. Only the first data flavor is checked, and it is compared by reference.
     */
    public boolean isDragAcceptable(DropTargetDragEvent dropTargetDragEvent) {

        if (dropTargetDragEvent.getTransferable() == null)
            return false;

        // only accept flex toolbar drags
        if ( dropTargetDragEvent.getCurrentDataFlavors()[0] == FlexToolBarTransferable.FlexToolBarDataFlavor) {

            // The drag point is converted from root-pane to content-pane coordinates, then used to
            // find the child of this panel under the cursor.
            Component comp = getComponentAt(SwingUtilities.convertPoint(frame.getRootPane(), dropTargetDragEvent.getLocation(), frame.getRootPane().getContentPane()));

            // Null when the data cannot be read, in which case none of the instanceof branches
            // below act.
            Object transferObj = getComponentTransferable(dropTargetDragEvent);

            if ( comp instanceof FlexToolBarDock ) {

                if ( transferObj instanceof FlexToolBarTransferable ) {

                    FlexToolBarTransferable ftbc = (FlexToolBarTransferable) transferObj;

                    FlexToolBar ftb = ftbc.getFlexToolBar();

                    // Over a different dock the toolbar is moved at once; over its own dock it is
                    // only reordered, using the cursor position in that dock's coordinates.
                    if ( ftb.getFlexDock() != comp ) {

                        // The toolbar is tinted with the look-and-feel's pressed-button color
                        // while it is being dragged.
                        ftb.setBackground(UIManager.getColor("Button.pressedBackground"));

                        // we moved the ftb out of location
                        ((FlexToolBarDock)comp).addToolBar( ftb );
                        revalidate();
                        repaint();
                    }
                    else {

                        // continue; see if we can reorder
                        Point p2 = SwingUtilities.convertPoint(frame.getRootPane(), dropTargetDragEvent.getLocation(), comp);
                        ((FlexToolBarDock)comp).updatePosition( ftb, p2.x, p2.y );
                    }

                } // transferable

            }

            else {

                // see if we can add to any of our edge locations
                Point p2 = SwingUtilities.convertPoint(frame.getRootPane(), dropTargetDragEvent.getLocation(), frame.getRootPane().getContentPane());
                int x = p2.x;
                int y = p2.y;

                // The edge strips are checked in the order left, right, top, bottom, so a corner
                // goes to a side dock. For example, with a width of 1000, x=985 is in (970, 1000]
                // and the toolbar goes to the right dock.
                if ( x < 30 && x >= 0 ) {

                    if ( transferObj instanceof FlexToolBarTransferable ) {

                        FlexToolBarTransferable ftbc = (FlexToolBarTransferable) transferObj;

                        FlexToolBar ftb = ftbc.getFlexToolBar();

                        if ( ftb.getFlexDock() != comp ) {

                            ftb.setBackground(UIManager.getColor("Button.pressedBackground"));

                            // we moved the ftb out of location
                            tbDockLeft.addToolBar( ftb );
                            revalidate();
                            repaint();
                        }

                    } // transferable

                }
                else if (  x > size().width - 30 && x <= size().width ) {

                    if ( transferObj instanceof FlexToolBarTransferable ) {

                        FlexToolBarTransferable ftbc = (FlexToolBarTransferable) transferObj;

                        FlexToolBar ftb = ftbc.getFlexToolBar();

                        if ( ftb.getFlexDock() != comp ) {

                            ftb.setBackground(UIManager.getColor("Button.pressedBackground"));

                            // we moved the ftb out of location
                            tbDockRight.addToolBar( ftb );
                            revalidate();
                            repaint();
                        }

                    } // transferable

                }
                else if ( y < 30 && y >= 0 ) {

                    if ( transferObj instanceof FlexToolBarTransferable ) {

                        FlexToolBarTransferable ftbc = (FlexToolBarTransferable) transferObj;

                        FlexToolBar ftb = ftbc.getFlexToolBar();

                        if ( ftb.getFlexDock() != comp ) {

                            ftb.setBackground(UIManager.getColor("Button.pressedBackground"));

                            // we moved the ftb out of location
                            tbDockTop.addToolBar( ftb );
                            revalidate();
                            repaint();
                        }

                    } // transferable

                }
                else if ( y > size().height - 30 && y <= size().height ) {

                    if ( transferObj instanceof FlexToolBarTransferable ) {

                        FlexToolBarTransferable ftbc = (FlexToolBarTransferable) transferObj;

                        FlexToolBar ftb = ftbc.getFlexToolBar();

                        if ( ftb.getFlexDock() != comp ) {

                            ftb.setBackground(UIManager.getColor("Button.pressedBackground"));

                            // we moved the ftb out of location
                            tbDockBottom.addToolBar( ftb );
                            revalidate();
                            repaint();
                        }

                    } // transferable

                }
                else {

                    // we want to simulate ft move somewhere else, use a glass pane with our image

                    if ( transferObj instanceof FlexToolBarTransferable ) {

                        FlexToolBarTransferable ftbc = (FlexToolBarTransferable) transferObj;

                        FlexToolBar ftb = ftbc.getFlexToolBar();

                        // The image is rendered again only when a new transferable arrives; later
                        // dragOver calls just move the cached image.
                        if ( lastFtbt != ftbc ) {

                            lastFtbt = ftbc;
                            flexGlassPane.setImage( SSUtilsSwing.componentToImageWithBorder( ftb, null, null ) );
                        }

                        // The event location is used unconverted, because it is relative to the
                        // glass pane, which is the drop target's component.
                        flexGlassPane.setImagePosition(dropTargetDragEvent.getLocation().x, dropTargetDragEvent.getLocation().y);
                        flexGlassPane.repaint();

                        // While it floats, the toolbar is taken out of its container so the layout
                        // closes the gap; drop or dragExit puts it back.
                        Container last_client = ftb.getParent();

                        if ( last_client != null && last_client != comp ) {

                            last_client.remove( ftb );
                            revalidate();
                            repaint();
                        }

                    } // transferable
                    
                    // Returning false sends dragEnter and dragOver to mainFlexPane as well, as if
                    // the drag were not a toolbar drag.
                    return false;
                }

            } // panel

        } // ourFlavor
        else {
            return false;
        }

        return true;

    } // isDragAcceptable

    /**
     * Accepts any drop carrying the toolbar flavor. A drop onto a dock needs no further work,
     * because the toolbar was already moved during the drag. A drop anywhere else returns the
     * toolbar to the container and index recorded in the transferable. Other flavors return false,
     * and the drop is then passed to mainFlexPane.
     */
    public boolean isDropAcceptable(DropTargetDropEvent dropTargetDropEvent) {

        if (dropTargetDropEvent.getTransferable() == null)
            return false;

        // only accept flex toolbar drops
        if ( dropTargetDropEvent.getCurrentDataFlavors()[0] == FlexToolBarTransferable.FlexToolBarDataFlavor) {

            Point p = SwingUtilities.convertPoint(frame.getRootPane(), dropTargetDropEvent.getLocation(), frame.getRootPane().getContentPane());
            Component comp = getComponentAt(p);

            Object transferObj = getComponentTransferable(dropTargetDropEvent);

            if ( transferObj instanceof FlexToolBarTransferable ) {

                FlexToolBarTransferable ftbc = (FlexToolBarTransferable) transferObj;

                FlexToolBar ftb = ftbc.getFlexToolBar();

                revalidate(); // this triggers dock to adjust its size
                repaint();

                // we reverse our tab parent component
                if (!(comp instanceof FlexToolBarDock)) {

                    Container parentComp = ftbc.getParentComponent();

                    // A dock puts the toolbar back at its old index through addToolBar. Any other
                    // container first has the toolbar removed from wherever it is now, then
                    // re-adds it at that index. With no recorded parent the toolbar goes to the
                    // end of the top dock.
                    if (parentComp instanceof FlexToolBarDock) {

                        ((FlexToolBarDock)parentComp).addToolBar( ftb, ftbc.getIndex() );
                    }
                    else if ( parentComp != null ) {

                        Container ContToolBar = ftb.getParent();
                        if (ContToolBar != null)
                            ContToolBar.remove(ftb);

                        parentComp.add(ftb, ftbc.getIndex());
                    }
                    else {
                        tbDockTop.add(ftb);
                    }

                }
            }

        } // ourFlavor
        else {
            return false;
        }

        return true;
    }

    /**
     * Reads the data for the first flavor only. An empty or null flavor list, or any exception
     * while reading, gives null; callers treat null as not being a toolbar.
     */
    private Object getComponentTransferable( DropTargetDropEvent dropTargetDropEvent ) {

        try {

            DataFlavor[] flavors = dropTargetDropEvent.getCurrentDataFlavors();

            if (flavors == null)
                return null;

            if( flavors.length == 0)
                return null;

            return dropTargetDropEvent.getTransferable().getTransferData(flavors[0]);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }

        return null;
    }

    /**
     * Drag-time twin of the drop version above, with the same first-flavor and null rules.
     */
    private Object getComponentTransferable( DropTargetDragEvent dropTargetDragEvent ) {

        try {

            DataFlavor[] flavors = dropTargetDragEvent.getCurrentDataFlavors();

            if (flavors == null)
                return null;

            if( flavors.length == 0)
                return null;

        	return dropTargetDragEvent.getTransferable().getTransferData(flavors[0]);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }

        return null;
    }
    
    /**
     * Empties this panel, all four fixed tabbed panes (including their tabs) and the root split
     * pane, then puts the docks and the root pane back. The pane objects themselves are kept, so
     * createPanelFromXDO can reuse them by ID.
     */
    public void restoreLayout() {
        
        removeAll();
        
        bottomPanel.removeAll();
        rightPanel.removeAll();
        centerPanel.removeAll();
        leftPanel.removeAll();
        mainFlexPane.removeAll();

        // A fixed pane the new layout leaves out must have no parent, which addTab reads as
        // "not in the split tree".
        for (FlexTabbedPane pane : new FlexTabbedPane[] { bottomPanel, rightPanel, leftPanel })
            if (pane.getParent() != null) pane.getParent().remove(pane);
        
        add( tbDockTop, BorderLayout.NORTH );
        add( tbDockBottom, BorderLayout.SOUTH );
        add( tbDockLeft, BorderLayout.WEST );
        add( tbDockRight, BorderLayout.EAST );
        
        mainFlexPane.setPersistTabbedPane( centerPanel, true );
        
        add( mainFlexPane, BorderLayout.CENTER );
        
    }
    
    /**
     * Returns false and changes nothing when the configuration is null or has no direct child that
     * is a split node with the main pane ID. Otherwise it clears the tools, purges the modules or
     * detaches them, rebuilds the tree from that node, and re-adds any kept modules as center
     * tabs.
     */
    public boolean setConfiguration(ClientConfigurationXDO xdoClientConfiguration, boolean purgeModules) {

        // backs up modules and restores them unless they are purged, clears tools
        if (xdoClientConfiguration == null)
            return false;
        
        // cycle through children to find flex panels 
        Iterator i = xdoClientConfiguration.getChildren();
        FlexSplitPanelXDO flexSplitPanelXDO = null; 

        // Stops at the first split node with the main ID; split nodes with other IDs are reset to
        // null so that a failed search ends with null.
        while ( i.hasNext() ) {

            Object obj = i.next();
            
            if ( obj instanceof FlexSplitPanelXDO ) {
                
                flexSplitPanelXDO = (FlexSplitPanelXDO) obj;
                if (flexSplitPanelXDO.getID().equals(ID_MAIN_FLEX_PANE) )
                    break;
                else {
                    flexSplitPanelXDO = null;
                    continue;
                }
            }
        }
        
        if ( flexSplitPanelXDO == null )
            return false;
        
        // clear tools

        toolManager.clearAll();

        // handle modules

        List moduleList = null;

        // With purgeModules true the modules are dropped from moduleManager, and none are re-added
        // after the rebuild.
        if ( purgeModules == true ) {
            moduleManager.purgeAll();
        }
        else {
            
            // remove modules from mainclient and hold on to reference
            
            moduleList = moduleManager.getModules();
            // Modules are detached before restoreLayout empties the panes, so they can be re-added
            // once the new layout is built.
            Iterator j = moduleList.iterator();
            
            while ( j.hasNext() ) {

                FlexModule module = (FlexModule) j.next();
                removeTab(module);
            }
        }
        
        // The tree must be emptied before the build, because the build attaches the reused fixed
        // panes again.
        restoreLayout();
        
        // setup pane, then add proper panels
        
        buildClientFromPanelXDO(flexSplitPanelXDO, null);
        
        if ( moduleList != null ) {
            
            Iterator j = moduleList.iterator();
            while ( j.hasNext() ) {
                
                FlexModule module = (FlexModule) j.next();
                // Kept modules always go to the center pane, titled with their toString, whatever
                // pane they were in before.
                addTab(module, module.toString(), CENTER);
            }
        }
        
        revalidate();
        repaint();
        
        return true;
    }

    /**
     * Recursive builder. Given a component, it configures that component; given none, it first
     * creates one from the node. A split node creates both children, recurses into each with the
     * component it just made so they are not created twice, then places them in the split. A
     * tabbed node builds one tab per panel-configuration child. A node whose type does not match
     * its component's type adds nothing.
     */
    private void buildClientFromPanelXDO(BaseXDO panelXDO, JComponent component) {

        if (panelXDO == null)
            return;
        
        // The helper picks out the first and second child nodes of a split node, and the first
        // child of a panel-configuration node.
        FlexClientConfigurationHelper xdoPathHelper = new FlexClientConfigurationHelper();
        
        JComponent retComp = component;
            
        if ( retComp == null )
            retComp = createPanelFromXDO(panelXDO);
        
        if ( retComp == null )
            return;
        
        if ( panelXDO instanceof FlexSplitPanelXDO && retComp instanceof FlexSplitPane) {

            FlexSplitPanelXDO xdo = (FlexSplitPanelXDO) panelXDO;
            FlexSplitPane pane = (FlexSplitPane) retComp;
          
            BaseXDO firstPanelXDO = xdoPathHelper.getFirstPanelXDOFromSplitPanelXDO(xdo);
            BaseXDO secondPanelXDO = xdoPathHelper.getSecondPanelXDOFromSplitPanelXDO(xdo);
            
            // These lines print to standard output whether or not the debug flag is set.
            if (firstPanelXDO != null) System.out.println( "First: " + firstPanelXDO.toXML() );
            if (secondPanelXDO != null) System.out.println( "Second: " + secondPanelXDO.toXML() );
            
            JComponent comp1 = createPanelFromXDO(firstPanelXDO);
            JComponent comp2 = createPanelFromXDO(secondPanelXDO);

            if (comp1 != null) System.out.println( "COMP1: " + comp1.getClass() );
            if (comp2 != null) System.out.println( "COMP2: " + comp2.getClass() );
            
            // we continue the build process with our newly created components, (even if we did not
            // create them the components will continue here)
            
            if (comp1 != null)
                buildClientFromPanelXDO(firstPanelXDO, comp1);
            
            if ( comp2 != null)
                buildClientFromPanelXDO(secondPanelXDO, comp2);
            
            // Runs after both subtrees are complete, so each side is already filled when it is
            // inserted. A node saved with a single pane and no divider puts it back alone.
            if (comp2 == null && comp1 instanceof FlexTabbedPane)
                pane.addFlexTabbedPane((FlexTabbedPane) comp1);
            else
                pane.forceAddToSpliPane(comp1, comp2);
        }
        else if ( panelXDO instanceof FlexTabbedPanelXDO && retComp instanceof FlexTabbedPane ) {
                        
            FlexTabbedPanelXDO xdo = (FlexTabbedPanelXDO) panelXDO;
            FlexTabbedPane pane = (FlexTabbedPane) retComp;
            
            // setup tabbed panels
         
            Iterator i = xdo.getChildren();
           
            // Only panel-configuration children become tabs; other child node types are skipped.
            List panelConfigXDOList = new ArrayList();
            
            while ( i.hasNext() ) {
            
                Object childObj = i.next();
                
                if ( childObj instanceof FlexPanelConfigurationXDO ) {
                
                    panelConfigXDOList.add(childObj);
                }
            }
            
            // Tabs are sorted by each node's "index" value, so nodes saved in the order 2, 0, 1
            // are added in the order 0, 1, 2.
            Collections.sort(panelConfigXDOList, new XDOIntegerComparator("index"));
            
            // cycle through our tabs and create them
            
            Iterator j = panelConfigXDOList.iterator();
            
            while ( j.hasNext() ) {
                
                FlexPanelConfigurationXDO configXDO = (FlexPanelConfigurationXDO) j.next();
                
                // here's where we create the tab with it's XDO
                
                JComponent comp = createPanelFromXDO(configXDO);
                
                // A null result, which is what the default requestBuildPanel returns, leaves that
                // tab out. Each tab is titled with its component's toString.
                if (comp != null)
                    pane.addTab(comp.toString(), comp);
            }
        }
    }
    
    /**
     * Turns one XDO node into a component without adding any children. The main split ID and the
     * four fixed tabbed IDs map to the existing instances, and any other ID gets a new pane. Each
     * pane is then configured from the node through fromXDO. A leaf node is built by
     * requestBuildPanel from its ID and its first child node; any other node type gives null.
     */
    private JComponent createPanelFromXDO(BaseXDO panelXDOBase) {
        
        if (panelXDOBase == null)
            return null;
                
        JComponent retPanel = null;
        
        FlexClientConfigurationHelper xdoPathHelper = new FlexClientConfigurationHelper();

        // trying to determine if tabbed field or split
        
        if ( panelXDOBase instanceof FlexSplitPanelXDO ) {
            
            FlexSplitPanelXDO xdo = (FlexSplitPanelXDO) panelXDOBase;
            
            // handle mainpane as the unique instance
        
            retPanel = null;

            // The saved root node is mapped onto the existing mainFlexPane, never onto a new one,
            // because toXDO and addTab both work through that single field.
            if ( xdo.getID().equals(ID_MAIN_FLEX_PANE) )
                retPanel = mainFlexPane;

            if ( retPanel == null )
                retPanel = new FlexSplitPane(frame, tabListener);

            // no need to addcomponents, that is done after objects created (provides the path and recursive logic)
            
            ((FlexSplitPane)retPanel).fromXDO( panelXDOBase );
            
            System.out.println( "retPanel: " + retPanel + " " + retPanel.getClass() );
        }
        
        else if ( panelXDOBase instanceof FlexTabbedPanelXDO ) {
            
            FlexTabbedPanelXDO xdo = (FlexTabbedPanelXDO) panelXDOBase;
            
            // handle known tabbed panes as unique instances
        
            retPanel = null;

            // Mapping saved IDs back to the fixed panes lets addTab keep adding tabs to the same
            // panes after a restore.
            if ( xdo.getID().equals(ID_TABBED_BOTTOM_PANE) )
                retPanel = bottomPanel;
            else if ( xdo.getID().equals(ID_TABBED_CENTER_PANE) )
                retPanel = centerPanel; 
            else if ( xdo.getID().equals(ID_TABBED_LEFT_PANE) )
                retPanel = leftPanel;
            else if ( xdo.getID().equals(ID_TABBED_RIGHT_PANE) )
                retPanel = rightPanel;

            if ( retPanel == null )
                retPanel = new FlexTabbedPane(frame, tabListener);
            
            // no need to addcomponents, that is done after objects created
            
            ((FlexTabbedPane)retPanel).fromXDO( panelXDOBase );
            
            System.out.println( "retPanel: " + retPanel + " " + retPanel.getClass() );
        }
        else if ( panelXDOBase instanceof FlexPanelConfigurationXDO ) {
            
            FlexPanelConfigurationXDO xdo = (FlexPanelConfigurationXDO) panelXDOBase;
            
            // The node's ID is the panel name; the panel's own settings, if it has any, come from
            // the node's first child.
            retPanel = requestBuildPanel(xdo.getID(), xdoPathHelper.getFirstXDO(xdo) );
        }
        
        return retPanel;
    }
    
    /**
     * Hook for subclasses. It returns the panel for a saved name and its settings node; the
     * default null means saved panels are not rebuilt.
     */
    protected FlexPanel requestBuildPanel(String panelName, BaseXDO panelXDO) {
        
        // override to build the panel for the given name and configuration
        
        return null;
    }
    
    /**
     * Empty; layouts are restored through setConfiguration instead.
     */
    public void fromXDO(BaseXDO baseXDO) {

    }

    public BaseXDO toXDO() {

        // Serializes the whole layout through the root split pane. An ErrorXDO is returned only
        // when mainFlexPane is null.
        if ( mainFlexPane != null )
            return mainFlexPane.toXDO();
        else {
            ErrorXDO error = new ErrorXDO();
            error.setErrorMsg("Cannot parse client xml.");
            return error;
        }
    }

    /**
     * For a toolbar drag, the floating image and lastFtbt are cleared, so a later dragExit will
     * not move the toolbar back. Any other drag is converted to mainFlexPane's coordinates and
     * handed to it.
     */
    public void dragEnter(DropTargetDragEvent dropTargetDragEvent) {

        if (isDragAcceptable( dropTargetDragEvent ) ) {
            lastFtbt = null;
            flexGlassPane.setImage(null);
            dropTargetDragEvent.acceptDrag(dropTargetDragEvent.getDropAction());
        }
        else {
            // The point is converted from this panel's root pane to mainFlexPane, so the split
            // tree gets its own coordinates.
            Point p = SwingUtilities.convertPoint( getRootPane(), dropTargetDragEvent.getLocation(), mainFlexPane );
            prevFlexDND = mainFlexPane;
            mainFlexPane.dragEnter( dropTargetDragEvent, p );
        }
    }

    /**
     * Acts on every drag movement. While isDragAcceptable holds, the drag is accepted and any
     * earlier mainFlexPane hover is ended once. Otherwise mainFlexPane gets dragEnter on the first
     * move into its handling, unless dragEnter already sent it, and dragOver on every move.
     */
    public void dragOver(DropTargetDragEvent dropTargetDragEvent) {

        if (isDragAcceptable( dropTargetDragEvent ) ) {
            lastFtbt = null;
            flexGlassPane.setImage(null);
            dropTargetDragEvent.acceptDrag(dropTargetDragEvent.getDropAction());
            
            // tell mainpane to clear it's dndoverpane on first encounter (memory)
            if (prevFlexDND == mainFlexPane) {
                mainFlexPane.dragExit( dropTargetDragEvent, null );
                prevFlexDND = null;
            }
        }
        else {
            Point p = SwingUtilities.convertPoint( getRootPane(), dropTargetDragEvent.getLocation(), mainFlexPane );
            // prevFlexDND keeps dragEnter from reaching mainFlexPane again on every move.
            if (prevFlexDND != mainFlexPane) {
                prevFlexDND = mainFlexPane;
                mainFlexPane.dragEnter( dropTargetDragEvent, p );
            }
            mainFlexPane.dragOver( dropTargetDragEvent, p );
        }
    }

    public void dropActionChanged(DropTargetDragEvent dropTargetDragEvent) {
    }

    /**
     * A toolbar drop completes here after the floating state is cleared; every other drop,
     * including one whose data cannot be read, goes to mainFlexPane.
     */
    public void drop(DropTargetDropEvent dropTargetDropEvent) {

        if (isDropAcceptable( dropTargetDropEvent ) ) {
            lastFtbt = null;
            flexGlassPane.setImage(null);
            dropTargetDropEvent.dropComplete(true);
        }
        else {
            Point p = SwingUtilities.convertPoint( getRootPane(), dropTargetDropEvent.getLocation(), mainFlexPane );
            mainFlexPane.drop( dropTargetDropEvent, p );
        }
    }

    /**
     * Acts only when a toolbar image is floating. It clears the image and, if the toolbar is not
     * in a dock, puts it back using the same rules as isDropAcceptable: a dock by index, another
     * container by index after removing the toolbar from its current one, and otherwise the top
     * dock.
     */
    public void dragExit(DropTargetEvent dropTargetEvent) {

        if ( lastFtbt != null ) {

            flexGlassPane.setImage(null);

            FlexToolBar ftb = lastFtbt.getFlexToolBar();

            // return the toolbar to where it came from unless it is docked
            if ( !(ftb.getFlexDock() instanceof FlexToolBarDock) ) {

                Container parentComp = lastFtbt.getParentComponent();

                if (parentComp instanceof FlexToolBarDock) {

                    ((FlexToolBarDock)parentComp).addToolBar( ftb, lastFtbt.getIndex() );
                }
                else if ( parentComp != null ) {

                    Container ContToolBar = ftb.getParent();
                    if (ContToolBar != null)
                        ContToolBar.remove(ftb);

                    parentComp.add(ftb, lastFtbt.getIndex());
                }
                else {
                    tbDockTop.add(ftb);
                }

                revalidate();
                repaint();
            }
        }

    }

    /**
     * Callback from GlobalDNDHandler; the flag is passed straight to the glass pane.
     */
    public void triggerGlobalDND(boolean enabled) {
        
        flexGlassPane.enableGlobalDND(enabled);
    }    
}
