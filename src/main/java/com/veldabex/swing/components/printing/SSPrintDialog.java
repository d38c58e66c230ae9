/*
 * Builds a modal print dialog that collects printer, paper, orientation, margins, color, quality,
 * copies, scale and page range, shows a live preview, and prints one of several printables through
 * the Java print service. The Swing controls write into one PrinterSettings object that the
 * PrintPreviewPanel also reads. Each change therefore updates the settings first and then calls
 * updatePrintObject to refresh the preview. The constructor fills the lookup maps, builds the
 * controls and copies their defaults into the settings; showDialog then sets the printables and
 * blocks until the dialog is disposed. Printing turns the settings into an attribute set for a
 * PrinterJob and, when given, writes the choices back into a JSONPrintSettings, while two helpers
 * turn an SVG DOM document into a Printable with Batik transcoders.
 */
package com.veldabex.swing.components.printing;

import com.veldabex.swing.components.printing.attributes.PrinterScale;
import com.veldabex.utils.testing.TestPrintable;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterJob;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.print.PrintService;
import javax.print.attribute.Attribute;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.Chromaticity;
import javax.print.attribute.standard.Copies;
import javax.print.attribute.standard.JobName;
import javax.print.attribute.standard.MediaPrintableArea;
import javax.print.attribute.standard.MediaSize;
import javax.print.attribute.standard.OrientationRequested;
import javax.print.attribute.standard.PageRanges;
import javax.print.attribute.standard.PrintQuality;
import javax.print.attribute.standard.PrinterResolution;
import javax.print.attribute.standard.SheetCollate;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;

import org.apache.batik.bridge.BridgeContext;
import org.apache.batik.bridge.GVTBuilder;
import org.apache.batik.bridge.UserAgentAdapter;
import org.apache.batik.transcoder.SVGAbstractTranscoder;
import org.apache.batik.transcoder.TranscoderInput;
import org.apache.batik.transcoder.print.PrintTranscoder;

/**
 * Acts as its own listener for buttons, combo boxes, text documents and window events;
 * actionPerformed and the document callbacks tell events apart by comparing the event source with
 * each field.
 */
public class SSPrintDialog extends JDialog implements ActionListener, DocumentListener, WindowListener, FocusListener
{
	/**
	 * Page mode labels shown in cbPageMode; the handlers compare the selection with these by
	 * equals, so the combo must be filled from these same constants.
	 */
	public static String FIT_IN_WINDOW = "Fit in Page";
	public static String ACTUAL_SIZE   = "Actual Size";
	
	/**
	 * Orientation labels for cbOrientation; updateJSONSettings stores orientation as a boolean
	 * that is true only for LANDSCAPE.
	 */
	public static String PORTRAIT      = "Portrait";
	public static String LANDSCAPE     = "Landscape";
	
	private final String LETTER = "Letter";
	private final String TABLOID = "Tabloid";
	
	/**
	 * Paper labels serve both as cbPages items and as sizeMap keys, so editing a label changes the
	 * display and the lookup together; their string order sets the list order.
	 */
	private final String A0  = "A0 (841mm x 1188mm)";
	private final String A1  = "A1 (594mm x 841mm)";
	private final String A2  = "A2 (420mm x 594mm)";
	private final String A3  = "A3 (297mm x 420mm)";
	private final String A4  = "A4 (210mm x 297mm)";
	private final String A5  = "A5 (148mm x 210mm)";
	
	private final String ANSI_A = "ANSI A - Letter (8.5\" x 11\")";
	private final String ANSI_B = "ANSI B - Tabloid (11\" x 17\")";
	private final String ANSI_C = "ANSI C (17\" x 22\")";
	private final String ANSI_D = "ANSI D (22\" x 34\")";
	private final String ANSI_E = "ANSI E (34\" x 44\")";
	
	/**
	 * Scale presets for cbScale, mapped to whole percentages in scaleMap.
	 */
	private final String P10 = "10 %";
	private final String P25 = "25 %";
	private final String P50 = "50 %";
	private final String P75 = "75 %";
	private final String P100 = "100 %";
	
	/**
	 * Maps each paper label to its MediaSize; setPrintSettingsFromJSON searches it the other way,
	 * by MediaSizeName text.
	 */
	private HashMap<String, MediaSize> sizeMap=new HashMap<>();
	/**
	 * Maps each preset label such as "50 %" to its integer percentage, here 50.
	 */
	private HashMap<String, Integer> scaleMap=new HashMap<>();
	/**
	 * Maps a printer's display name to its PrintService; the same names fill cbPrinters, so the
	 * selected item is the lookup key.
	 */
	private HashMap<String, PrintService> printerMap=new HashMap<>();
	
	private JPanel topPanel=new JPanel();
	
	private JLabel lPrinter=new JLabel("Printer");
	private JComboBox<String> cbPrinters=new JComboBox<String>();
	
	private JComboBox<String> cbPageMode=new JComboBox<String>();
	
	
	private JComboBox<String> cbScale=new JComboBox<String>();
	private JCheckBox bEnableCustomScale=new JCheckBox();
	
	
	/**
	 * Custom scale in whole percent, limited by its format to three integer digits; it is enabled
	 * only while Custom is ticked in Actual Size mode.
	 */
	private JFormattedTextField tvScale;
	private JLabel lPercSign=new JLabel("%");
	
	// printable view
	private JComboBox<String> cbPrintableView=new JComboBox<String>();
	private JLabel lPrintableView=new JLabel("View:");
	
	// copies
	private JLabel lCopies =new JLabel("Copies:");
	/**
	 * Copy count text; compilePrinterJob parses it and falls back to 1.
	 */
	private JFormattedTextField tvCopyNum;
	private JCheckBox cbCollite=new JCheckBox("Collate");
	
	// pages
	private JRadioButton rbAll=new JRadioButton("All");
	private JRadioButton rbPage=new JRadioButton("Pages");
	private JTextField tvPages=new JTextField();
	
	private JButton bPrint=new JButton("Print");
	private JButton bClose=new JButton("Close");
	
	private ButtonGroup bgPages=new ButtonGroup();
	
	private JLabel lScaleRange=new JLabel("Range: 1% - 999%");
	private JLabel lPages=new JLabel("<html>Enter page number and/or page ranges<br/>separated by commas. For example 1,3,5-10</html>");
	
	private JTabbedPane tabbedPane=new JTabbedPane();
	
	private JPanel panelView=new JPanel();
	
	private JLabel lOrientation=new JLabel("Orientation:");
	private JLabel lLeft=new JLabel("Left:");
	private JLabel lRight=new JLabel("Right:");
	private JLabel lTop=new JLabel("Top:");
	private JLabel lBottom=new JLabel("Bottom:");
	private JLabel lPaper=new JLabel("Paper:");
	private JComboBox<String> cbPages=new JComboBox<String>();
	private JComboBox<String> cbOrientation=new JComboBox<String>();
	
	/**
	 * Margin fields in inches; their document listeners pass each keystroke to updateDataOnField,
	 * reading the raw text rather than a committed value.
	 */
	private JFormattedTextField tvLeft, tvRight, tvBottom, tvTop;
	private PageFormat pageFormat=new PageFormat();

	private Paper paper=new Paper();
	
	/**
	 * Preview that shares printerSettings with this dialog, so a changed setting shows once
	 * updatePrintObject hands it the printable again.
	 */
	private PrintPreviewPanel previewPanel=new PrintPreviewPanel();
	
	/**
	 * Margins in inches as last parsed from the fields; together with the media size they define
	 * the printable area.
	 */
	private float marginLeft=1.0f;
	private float marginRight=1.0f;
	private float marginTop=1.0f;
	private float marginBottom=1.0f;
	
	/**
	 * Margins last accepted by updateMediaPrintableArea, compared with the current ones to decide
	 * whether the preview needs a refresh.
	 */
	private float oldMarginLeft=1.0f;
	private float oldMarginRight=1.0f;
	private float oldMarginTop=1.0f;
	private float oldMarginBottom=1.0f;
	
	/**
	 * Custom scale percent from tvScale and its previous value, used to skip a re-render when an
	 * edit leaves the number unchanged.
	 */
	private int curScale=100;
	private int oldScale=100;
	
	private JLabel lColor=new JLabel("Color:");
	private JLabel lQuality=new JLabel("Quality:");
	
	private JComboBox<String> cbColor=new JComboBox<String>();
	private JComboBox<String> cbQuality=new JComboBox<String>();
	
	/**
	 * Settings owned by the dialog and shared with the preview; generatePrintAttributes turns them
	 * into the job's attribute set.
	 */
	private PrinterSettings printerSettings=new PrinterSettings();
	/**
	 * Printable currently previewed and printed; only updatePrintObject sets it, and it stays null
	 * until a non-null printable arrives.
	 */
	private PrintableInterface printable=null;
	
	/**
	 * Settings passed in by setPrintSettingsFromJSON; when present, Print writes the chosen values
	 * back into them.
	 */
	private JSONPrintSettings settings=null;
	
	/**
	 * Size of the print handed to the tiled transcoder, read by printTiledImage from the document
	 * and multiplied by the chosen scale factor.
	 */
	private float printWidth=0.0f;
	private float printHeight=0.0f;
	
	/**
	 * Printables passed to showDialog; the view combo picks among them by name.
	 */
	private ArrayList<PrintableInterface> printableList=null;
	
	/**
	 * Set only by the Print button; showDialog returns it once the modal dialog closes.
	 */
	private boolean performedPrint=false;
	
	/**
	 * Set when the print job throws, so the Print button does not report a successful print.
	 */
	private boolean printFailed=false;
	
	public SSPrintDialog(JFrame frame)
	{
		// The true modal flag makes setVisible in showDialog block until closeDialog disposes the
		// dialog.
		super(frame, true);
		setTitle("Print");
		setResizable(false);
		
		// createMap must run first because initComponents fills the paper combo from sizeMap keys,
		// and updatePrinterSettings needs filled combos since it calls equals on their selections.
		createMap();
		initComponents();
		updatePrinterSettings();
		previewPanel.setPrinterSettings(printerSettings);
		
		// The dialog listens to its own window so closing from the title bar also goes through
		// closeDialog.
		addWindowListener(this);
		
		// pack applies the 700 by 500 preferred size set in initComponents before the dialog is
		// centred on its owner.
		pack();
		setLocationRelativeTo(getOwner());
	}

	/**
	 * Fills the paper size, scale and printer maps.
	 */
	private void createMap()
	{
		// Clearing first means a second call does not leave stale map entries.
		sizeMap.clear();
		sizeMap.put(ANSI_A, MediaSize.Engineering.A);
		sizeMap.put(ANSI_B, MediaSize.Engineering.B);
		sizeMap.put(ANSI_C, MediaSize.Engineering.C);
		sizeMap.put(ANSI_D, MediaSize.Engineering.D);
		sizeMap.put(ANSI_E, MediaSize.Engineering.E);
		
		sizeMap.put(A0, MediaSize.ISO.A0);
		sizeMap.put(A1, MediaSize.ISO.A1);
		sizeMap.put(A2, MediaSize.ISO.A2);
		sizeMap.put(A3, MediaSize.ISO.A3);
		sizeMap.put(A4, MediaSize.ISO.A4);
		sizeMap.put(A5, MediaSize.ISO.A5);
		
		scaleMap.clear();
		scaleMap.put(P100, 100);
		scaleMap.put(P75, 75);
		scaleMap.put(P50, 50);
		scaleMap.put(P25, 25);
		scaleMap.put(P10, 10);
		
		printerMap.clear();
		// Each service found is listed by name; when two services share a name both appear in the
		// combo but the map keeps the later one.
		PrintService[] services=PrinterJob.lookupPrintServices();
		for(int i=0; i<services.length; i++)
		{
			cbPrinters.addItem(services[i].getName());
			printerMap.put(services[i].getName(), services[i]);
		}
	}
	
	/**
	 * Copies the current selections of the dialog into the printer settings.
	 */
	private void updatePrinterSettings()
	{
		// updates the print settings
		String selectedItem=(String) cbOrientation.getSelectedItem();
		
		// initComponents has filled the combos before this runs, so the selections are non-null;
		// an item matching neither label leaves that setting unchanged.
		if(selectedItem.equals(PORTRAIT))
			printerSettings.setOrientation(OrientationRequested.PORTRAIT);
		else if(selectedItem.equals(LANDSCAPE))
			printerSettings.setOrientation(OrientationRequested.LANDSCAPE);
		
		selectedItem=(String) cbQuality.getSelectedItem();
		
		if(selectedItem.equals(PrintQuality.DRAFT.toString()))
			printerSettings.setPrintQuality(PrintQuality.DRAFT);
		else if(selectedItem.equals(PrintQuality.NORMAL.toString()))
			printerSettings.setPrintQuality(PrintQuality.NORMAL);
		else if(selectedItem.equals(PrintQuality.HIGH.toString()))
			printerSettings.setPrintQuality(PrintQuality.HIGH);
		
		selectedItem=(String) cbColor.getSelectedItem();
		
		if(selectedItem.equals(Chromaticity.COLOR.toString()))
			printerSettings.setChromaticity(Chromaticity.COLOR);
		else if(selectedItem.equals(Chromaticity.MONOCHROME.toString()))
			printerSettings.setChromaticity(Chromaticity.MONOCHROME);
		
		selectedItem=(String) cbPages.getSelectedItem();
		// A label missing from sizeMap yields null, and updateMediaPrintableArea then skips the
		// area.
		MediaSize size=sizeMap.get(selectedItem);
		
		printerSettings.setMediaSize(size);
		
		// Runs after the media size is stored, because the printable area is computed from it and
		// the current margins.
		updateMediaPrintableArea();
		
		if(cbCollite.isSelected())
			printerSettings.setSheetCollate(SheetCollate.COLLATED);
		else
			printerSettings.setSheetCollate(SheetCollate.UNCOLLATED);		
		
		// Placeholder copy count and job name: compilePrinterJob replaces the copies and
		// updatePrintObject replaces the name with the printable's name.
		printerSettings.setNumberOfCopies(new Copies(1));
		printerSettings.setJobName(new JobName("Document", null));
		
		// gets the selected printer
		String name=(String) cbPrinters.getSelectedItem();
		
		// With no printers installed the combo has no selection, so the service and resolution
		// stay unset.
		if(name==null)
			return;
		
		PrintService service=printerMap.get(name);
			
		if(service==null)
			return;

		printerSettings.setPrinterService(service);
		
		// Takes the printer's default resolution; the cbPrinters handler repeats this whenever
		// another printer is chosen.
		PrinterResolution resolution=(PrinterResolution) service.getDefaultAttributeValue(PrinterResolution.class);
		printerSettings.setPrinterResolution(resolution);
	}
	
	/**
	 * Initializes the dialog. 
	 */
	private void initComponents()
	{
		getContentPane().setLayout(new BorderLayout());
		
		setPreferredSize(new Dimension(700, 500));
		
		JPanel mainPanel=new JPanel();
		mainPanel.setLayout(new BorderLayout());
		
		// Panel is used for the general tab
		JPanel generalPanel=new JPanel();
		JPanel settingsPanel=new JPanel();
		
		generalPanel.setLayout(new GridBagLayout());
		settingsPanel.setLayout(new GridBagLayout());
		
		generalPanel.setPreferredSize(new Dimension(250, 400));
		
		GridBagConstraints c=null;
		
		JPanel copiesPanel, scalePanel, pageRangePanel;
		
		// Margins - settings
		DecimalFormat decFormat=new DecimalFormat("#0.0##;(#0.0##)");
		// Margins take up to two integer digits and up to three decimals, for example 1.25; the
		// bracketed form is the pattern's negative subpattern.
		decFormat.setMaximumIntegerDigits(2);
		tvLeft=new JFormattedTextField(decFormat);
		tvRight=new JFormattedTextField(decFormat);
		tvBottom=new JFormattedTextField(decFormat);
		tvTop=new JFormattedTextField(decFormat);
		
		// Listeners are attached before the fields get their first text, so the setText calls
		// further down also pass through updateDataOnField.
		tvLeft.getDocument().addDocumentListener(this);
		tvRight.getDocument().addDocumentListener(this);
		tvBottom.getDocument().addDocumentListener(this);
		tvTop.getDocument().addDocumentListener(this);

		DecimalFormat copiesFormat=new DecimalFormat("#0;(#0)");
		// Copies allow up to four digits.
		copiesFormat.setMaximumIntegerDigits(4);
		tvCopyNum=new JFormattedTextField(copiesFormat);
		tvCopyNum.setText("1");
		
		DecimalFormat scaleDecFormat=new DecimalFormat("#0;(#0)");
		// Three integer digits match the 1% to 999% range label; the field starts disabled because
		// Fit in Page is the default mode.
		scaleDecFormat.setMaximumIntegerDigits(3);
		tvScale=new JFormattedTextField(scaleDecFormat);
		tvScale.setHorizontalAlignment(JTextField.RIGHT);
		tvScale.setEnabled(false);
		tvScale.setText("100");
		
		tvScale.getDocument().addDocumentListener(this);
		
		cbScale.addItem(P100);
		cbScale.addItem(P75);
		cbScale.addItem(P50);
		cbScale.addItem(P25);
		cbScale.addItem(P10);
		
		cbPageMode.addItem(FIT_IN_WINDOW);
		cbPageMode.addItem(ACTUAL_SIZE);
		
		cbColor.addItem(Chromaticity.COLOR.toString());
		cbColor.addItem(Chromaticity.MONOCHROME.toString());
		
		cbQuality.addItem(PrintQuality.DRAFT.toString());
		cbQuality.addItem(PrintQuality.NORMAL.toString());
		cbQuality.addItem(PrintQuality.HIGH.toString());
		// NORMAL is chosen before the listener is attached below, so this default reaches no
		// handler.
		cbQuality.setSelectedItem(PrintQuality.NORMAL.toString());
		
		bgPages.add(rbAll);
		bgPages.add(rbPage);
		rbAll.setEnabled(true);
		
		cbColor.addActionListener(this);
		cbQuality.addActionListener(this);
		cbScale.addActionListener(this);
		cbPageMode.addActionListener(this);
		
		rbAll.addActionListener(this);
		rbPage.addActionListener(this);
		cbCollite.addActionListener(this);
		bEnableCustomScale.addActionListener(this);
		cbPrinters.addActionListener(this);
		cbPrintableView.addActionListener(this);
		tvPages.getDocument().addDocumentListener(this);
		
		rbAll.setSelected(true);
		
		// sets the default values
		cbPageMode.setSelectedItem(FIT_IN_WINDOW);
		
		// Copies panel
		copiesPanel=new JPanel();
		copiesPanel.setLayout(new GridBagLayout());

		// Scale Panel
		scalePanel=new JPanel();
		scalePanel.setBorder(new TitledBorder(null, "Scale", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		scalePanel.setLayout(new GridBagLayout());

		// Page Range Panel
		pageRangePanel=new JPanel();
		pageRangePanel.setBorder(new TitledBorder(null, "Page Range", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		pageRangePanel.setLayout(new GridBagLayout());

		
		// View panel
		panelView.setBorder(new TitledBorder(null, "Print View", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		panelView.setLayout(new GridBagLayout());

		c=new GridBagConstraints();
		c.insets=new Insets(3, 3, 3, 3);
		panelView.add(lPrintableView, c);

		c=new GridBagConstraints();
		c.weightx=1;
		c.fill=GridBagConstraints.HORIZONTAL;
		c.insets=new Insets(3, 3, 3, 3);
		panelView.add(cbPrintableView, c);
		// // End
		
		// Copies panel components
		c=new GridBagConstraints();
		c.insets=new Insets(3, 3, 3, 3);
		c.anchor=GridBagConstraints.WEST;
		c.gridy=0;
		c.gridx=0;
		copiesPanel.add(lCopies, c);
		
		c=new GridBagConstraints();
		c.insets=new Insets(3, 3, 3, 3);
		c.fill=GridBagConstraints.HORIZONTAL;
		c.weightx=1.0;

		copiesPanel.add(tvCopyNum, c);
		copiesPanel.add(cbCollite);
		
		// Scale panel components
		c=new GridBagConstraints();
		c.anchor=GridBagConstraints.WEST;
		c.insets=new Insets(3, 3, 3, 3);
		c.gridy=1;
		c.gridx=0;
		scalePanel.add(cbScale, c);

		c=new GridBagConstraints();
		c.insets=new Insets(3, 3, 3, 3);
		c.gridy=1;
		c.gridx=1;
		bEnableCustomScale.setText("Custom");
		scalePanel.add(bEnableCustomScale, c);

		c=new GridBagConstraints();
		c.weightx=1.0f;
		c.gridy=2;
		c.gridx=0;
		c.insets=new Insets(3, 3, 3, 3);
		c.fill=GridBagConstraints.HORIZONTAL;
		scalePanel.add(tvScale, c);
		
		c=new GridBagConstraints();
		c.insets=new Insets(0, 3, 3, 3);
		c.anchor=GridBagConstraints.WEST;
		c.gridy=3;
		c.gridx=0;
		lScaleRange.setFont(new Font("Tahoma", Font.PLAIN, 9));
		scalePanel.add(lScaleRange, c);
		
		c=new GridBagConstraints();
		c.anchor=GridBagConstraints.WEST;
		c.gridy=2;
		c.gridx=1;
		scalePanel.add(lPercSign, c);
		
		c=new GridBagConstraints();
		c.anchor=GridBagConstraints.WEST;
		c.insets=new Insets(3, 3, 3, 3);
		c.gridy=0;
		c.gridx=0;
		scalePanel.add(cbPageMode, c);
		
		// Page range panel
		c=new GridBagConstraints();
		c.insets=new Insets(3, 3, 3, 3);
		c.anchor=GridBagConstraints.WEST;
		c.gridy=0;
		c.gridx=0;
		pageRangePanel.add(rbAll, c);

		c=new GridBagConstraints();
		c.insets=new Insets(0, 3, 3, 3);
		c.anchor=GridBagConstraints.WEST;
		c.gridy=1;
		c.gridx=0;
		pageRangePanel.add(rbPage, c);

		c=new GridBagConstraints();
		c.insets=new Insets(3, 3, 3, 3);
		c.fill=GridBagConstraints.HORIZONTAL;
		c.weightx=1.0;
		c.gridy=1;
		c.gridx=1;
		pageRangePanel.add(tvPages, c);

		lPages.setFont(new Font("Tahoma", Font.PLAIN, 9));
		c=new GridBagConstraints();
		c.insets=new Insets(0, 3, 3, 3);
		c.gridy=2;
		c.anchor=GridBagConstraints.WEST;
		c.gridwidth=2;
		c.gridx=0;
		pageRangePanel.add(lPages, c);
		// //// END
		
		// General
		c=new GridBagConstraints();
		c.insets=new Insets(3, 3, 3, 3);
		c.anchor=GridBagConstraints.WEST;
		c.gridy=0;
		c.gridx=0;
		generalPanel.add(lPrinter, c);

		c=new GridBagConstraints();
		c.fill=GridBagConstraints.HORIZONTAL;
		c.insets=new Insets(0, 3, 3, 3);
		c.anchor=GridBagConstraints.WEST;
		c.gridy=1;
		c.gridx=0;
		generalPanel.add(cbPrinters, c);

		c=new GridBagConstraints();
		c.insets=new Insets(3, 3, 3, 3);
		c.fill=GridBagConstraints.HORIZONTAL;
		c.gridy=2;
		c.gridx=0;
		generalPanel.add(copiesPanel, c);

		c=new GridBagConstraints();
		c.fill=GridBagConstraints.HORIZONTAL;
		c.gridy=4;
		c.gridx=0;
		generalPanel.add(scalePanel, c);

		c=new GridBagConstraints();
		c.fill=GridBagConstraints.HORIZONTAL;
		c.gridy=5;
		c.gridx=0;
		generalPanel.add(pageRangePanel, c);
		
		// Print View
		c=new GridBagConstraints();
		c.fill=GridBagConstraints.HORIZONTAL;
		c.gridy=3;
		c.gridx=0;
		generalPanel.add(panelView, c);
		
		// An empty panel with weight 1 takes the spare space so the rows above stay packed at the
		// top.
		JPanel pgeneral=new JPanel();
		c=new GridBagConstraints();
		c.weighty=1;
		c.weightx=1;
		c.gridx=0;
		generalPanel.add(pgeneral, c);
		
		// fills the paper list in sorted order, with A4 as the default
		ArrayList<String> nameList=new ArrayList<String>();
		for(String name: sizeMap.keySet())
		{
			nameList.add(name);
		}
		
		// Labels sort as plain strings, so the A sizes come before the ANSI sizes.
		Collections.sort(nameList);
		
		String defaultName=null;
		for(String name: nameList)
		{
			cbPages.addItem(name);
			
			// Only the A4 label contains "A4", so it becomes the default; if none did, the first
			// sorted label would stay selected.
			if(name.contains("A4"))
				defaultName=name;
		}
		
		if(defaultName!=null)
			cbPages.setSelectedItem(defaultName);
		
		cbOrientation.addItem(PORTRAIT);
		cbOrientation.addItem(LANDSCAPE);
		
		// These listeners are added after the items and the default selection, so filling the
		// combos fires no handler.
		cbOrientation.addActionListener(this);
		cbPages.addActionListener(this);
		
		// Each text such as "1.0" reaches updateDataOnField, but it equals the old margin and no
		// media size is set yet, so no preview refresh follows.
		tvLeft.setText(marginLeft+"");
		tvRight.setText(marginRight+"");
		tvTop.setText(marginTop+"");
		tvBottom.setText(marginBottom+"");
		
		// Margin panel
		JPanel panelMargins=new JPanel();
		panelMargins.setBorder(new TitledBorder(null, "Margins (inches)", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		// Two rows of four cells place Left and Right on the first row and Top and Bottom on the
		// second.
		GridLayout glayout=new GridLayout(2, 4);
		glayout.setVgap(5);
		glayout.setHgap(5);
		panelMargins.setLayout(glayout);

		panelMargins.add(lLeft);
		panelMargins.add(tvLeft);
		panelMargins.add(lRight);
		panelMargins.add(tvRight);
		panelMargins.add(lTop);
		panelMargins.add(tvTop);
		panelMargins.add(lBottom);
		panelMargins.add(tvBottom);

		// Settings panel
		c=new GridBagConstraints();
		c.insets=new Insets(3, 3, 3, 3);
		c.anchor=GridBagConstraints.WEST;
		c.gridy=0;
		c.gridx=0;
		settingsPanel.add(lPaper, c);

		c=new GridBagConstraints();
		c.insets=new Insets(3, 3, 3, 3);
		c.fill=GridBagConstraints.HORIZONTAL;
		c.gridy=0;
		c.gridx=1;
		settingsPanel.add(cbPages, c);

		c=new GridBagConstraints();
		c.insets=new Insets(3, 3, 3, 3);
		c.anchor=GridBagConstraints.WEST;
		c.gridy=1;
		c.gridx=0;
		settingsPanel.add(lOrientation, c);

		c=new GridBagConstraints();
		c.insets=new Insets(3, 3, 3, 3);
		c.fill=GridBagConstraints.HORIZONTAL;
		c.gridy=1;
		c.gridx=1;
		settingsPanel.add(cbOrientation, c);

		c=new GridBagConstraints();
		c.insets=new Insets(3, 3, 3, 3);
		c.fill=GridBagConstraints.HORIZONTAL;
		c.weightx=1;
		c.gridwidth=2;
		c.gridy=2;
		c.gridx=0;
		settingsPanel.add(panelMargins, c);
		
		JPanel panelColor=new JPanel();
		panelColor.setBorder(new TitledBorder(null, "Color Options", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		panelColor.setLayout(new GridBagLayout());
		
		c=new GridBagConstraints();
		c.insets=new Insets(3, 3, 3, 3);
		c.anchor=GridBagConstraints.WEST;
		c.gridy=0;
		c.gridx=0;
		panelColor.add(lColor, c);
		
		c=new GridBagConstraints();
		c.insets=new Insets(3, 3, 3, 3);
		c.fill=GridBagConstraints.HORIZONTAL;
		c.weightx=1;
		c.gridy=0;
		c.gridx=1;
		panelColor.add(cbColor, c);

		c=new GridBagConstraints();
		c.insets=new Insets(3, 3, 3, 3);
		c.anchor=GridBagConstraints.WEST;
		c.gridy=1;
		c.gridx=0;
		panelColor.add(lQuality, c);
		
		c=new GridBagConstraints();
		c.insets=new Insets(3, 3, 3, 3);
		c.fill=GridBagConstraints.HORIZONTAL;
		c.gridy=1;
		c.gridx=1;
		panelColor.add(cbQuality, c);
		
		c=new GridBagConstraints();
		c.insets=new Insets(3, 3, 3, 3);
		c.fill=GridBagConstraints.HORIZONTAL;
		c.gridwidth=2;
		c.gridy=3;
		c.gridx=0;
		settingsPanel.add(panelColor, c);
		
		JPanel psettings=new JPanel();
		c=new GridBagConstraints();
		c.gridwidth=2;
		c.weighty=1;
		c.weightx=1;
		c.gridx=0;
		settingsPanel.add(psettings, c);
		
		// Buttons
		JPanel panelButtons=new JPanel();
		FlowLayout layout=(FlowLayout) panelButtons.getLayout();
		layout.setAlignment(FlowLayout.TRAILING);
		panelButtons.add(bPrint);
		panelButtons.add(bClose);
		
		bPrint.addActionListener(this);
		bClose.addActionListener(this);
		
		// The tab border uses the look and feel's border colour when that key exists, otherwise
		// black.
		Color defaultColor=UIManager.getColor("Component.borderColor");
		if(defaultColor!=null)
			tabbedPane.setBorder(new LineBorder(defaultColor));
		else
			tabbedPane.setBorder(new LineBorder(new Color(0, 0, 0)));
		
		tabbedPane.add("General", generalPanel);
		tabbedPane.addTab("Settings", settingsPanel);
		
		mainPanel.add(tabbedPane, BorderLayout.LINE_START);
		mainPanel.add(previewPanel, BorderLayout.CENTER);
		mainPanel.add(panelButtons, BorderLayout.PAGE_END);
		
		getContentPane().add(mainPanel, BorderLayout.CENTER);
	}
	
	/**
	 * Converts a string to a float value.
	 * @param str
	 * @return the value, or null if the string is empty or not a number
	 */
	private Float textToFloat(String str)
	{
		// Empty text yields null so clearing a field while typing keeps the previous margin; text
		// that does not parse, such as "1.2.3", also yields null.
		if(str.isEmpty())
			return null;
		
		Float newMargin=null;
		
		try{
			newMargin=Float.parseFloat(str);
		}catch(Exception ex){
			ex.printStackTrace();
		}
		
		return newMargin;
	}
	
	/**
	 * Reads the margin of the field owning the given document and
	 * refreshes the preview if the printable area changed.
	 * @param doc
	 */
	private void updateDataOnField(Document doc)
	{
		// margins
		if(tvLeft.getDocument()==doc)
		{
			// The document tells which field changed; a null document, as sent by the paper
			// handler, matches no field and only recomputes the area.
			Float newMargin=textToFloat(tvLeft.getText());
			
			if(newMargin!=null)
				marginLeft=newMargin;
		}
		else if(tvRight.getDocument()==doc)
		{
			Float newMargin=textToFloat(tvRight.getText());
			
			if(newMargin!=null)
				marginRight=newMargin;
		}
		else if(tvTop.getDocument()==doc)
		{
			Float newMargin=textToFloat(tvTop.getText());
			
			if(newMargin!=null)
				marginTop=newMargin;
		}
		else if(tvBottom.getDocument()==doc)
		{
			Float newMargin=textToFloat(tvBottom.getText());
			
			if(newMargin!=null)
				marginBottom=newMargin;
		}
		
		// A refresh follows only when updateMediaPrintableArea accepts a new set of margins; an
		// area that would go negative is not applied and triggers nothing.
		if(updateMediaPrintableArea())
		{
			updatePrintObject(printable);
		}
	}
	
	/**
	 * Sets the printable area from the media size and margins.
	 * @return true if the margins changed since the last update
	 */
	private boolean updateMediaPrintableArea()
	{
		// Gets the media size.
		MediaSize mediaSize=printerSettings.getMediaSize();
		// Orientation is read from the settings, not the combo, so the orientation handler stores
		// it before calling here.
		OrientationRequested orientation=printerSettings.getOrientation();
		
		if(mediaSize!=null)
		{

			float areaWidth=0.0f, areaHeight=0.0f;

			// Example, A4 portrait with 1 inch margins: width 8.27 - 1 - 1 = 6.27 in and height
			// 11.69 - 1 - 1 = 9.69 in. In landscape the top and bottom margins come off the
			// paper's width instead.
			if(orientation==OrientationRequested.PORTRAIT)
			{
				areaWidth=mediaSize.getX(MediaSize.INCH)-marginLeft-marginRight;
				areaHeight=mediaSize.getY(MediaSize.INCH)-marginTop-marginBottom;
			}
			else // if landscape
			{
				areaWidth=mediaSize.getX(MediaSize.INCH)-marginTop-marginBottom;
				areaHeight=mediaSize.getY(MediaSize.INCH)-marginLeft-marginRight;
			}

			// If the margins exceed the paper, such as left and right of 5 inches on 8.27, the old
			// area is kept and false is returned.
			if(!(areaWidth<0||areaHeight<0))
			{
				if(orientation==OrientationRequested.PORTRAIT)
					printerSettings.setMediaPrintableArea(new MediaPrintableArea(marginLeft, marginTop, areaWidth, areaHeight, MediaPrintableArea.INCH));
				else
				{
					// In landscape mode the paper is rotated, so the
					// margins are applied to the other axes.
					printerSettings.setMediaPrintableArea(new MediaPrintableArea(marginTop, marginRight, areaWidth, areaHeight, MediaPrintableArea.INCH));
				}

				// Only margin changes count; a new paper or orientation alone returns false, which
				// is why those handlers refresh the preview themselves.
				if(oldMarginLeft!=marginLeft||oldMarginRight!=marginRight||oldMarginTop!=marginTop||oldMarginBottom!=marginBottom)
				{
					oldMarginLeft=marginLeft;
					oldMarginRight=marginRight;
					oldMarginTop=marginTop;
					oldMarginBottom=marginBottom;

					return true;
				}
			}

		}
		
		return false;
	}
	
	/**
	 * Returns a page range based off the tvPages
	 * TextField.
	 * @return
	 */
	private PageRanges getPageRange()
	{
		// Each page becomes its own one-element member, so "5-7" is passed as 5, 6 and 7 rather
		// than as one range; calcPages also updates the preview's page filter on the way.
		List<Integer> pages=new ArrayList<Integer>(calcPages());
		// a page range only holds pages of one or more
		pages.removeIf(p -> p<1);
		
		if(pages.isEmpty())
			return null;
		
		int indices[][]=new int[pages.size()][1];
		
		for(int i=0; i<pages.size(); i++)
		{
			indices[i][0]=pages.get(i);
		}
		
		return new PageRanges(indices);
	}
	
	/**
	 * Compiles the chosen settings into a PrinterJob and prints
	 * the current printable.
	 */
	private void compilePrinterJob()
	{
		// With no printer in the list nothing is printed.
		int selected=cbPrinters.getSelectedIndex();
		
		if(selected==-1)
			return;
		
		// Sets the number of copies
		int copies=0;
		try{
			// Text that does not parse leaves copies at 0, which the check below raises to 1.
			copies=Integer.parseInt(tvCopyNum.getText());
		}catch(Exception ex){}
		
		// a print job needs at least one copy
		if(copies<1)
			copies=1;
		
		printerSettings.setNumberOfCopies(new Copies(copies));
		
		// Sets the scale view
		String selectedPageMode=(String) cbPageMode.getSelectedItem();
		// Fit in Page asks for auto fit; Actual Size clears the scale attribute.
		if(selectedPageMode!=null)
		{
			if(selectedPageMode.equals(FIT_IN_WINDOW))
				printerSettings.setPrinterScale(PrinterScale.AUTO_FIT);
			else
				printerSettings.setPrinterScale(null);
		}
		
		// Gets the print attributes from the printer settings.
		PrintRequestAttributeSet atr=printerSettings.generatePrintAttributes();
		
		// Only add the PageRanges if the all radio button is not selected
		PageRanges pageRanges=rbAll.isSelected() ? null : getPageRange();
		if(pageRanges!=null)
			atr.add(pageRanges);
		
		// debug output
		Attribute attr[]=atr.toArray();
		// Each attribute goes to standard output by name and value.
		for(int i=0; i<attr.length; i++)
			System.out.println(attr[i].getName()+": "+attr[i].toString());
		
		// Begins the PrinterJob
		PrinterJob job=null;
		
		// Without a printable no job is created.
		if(printable!=null)
		{
			job=PrinterJob.getPrinterJob();
			
			String str=(String) cbPrinters.getSelectedItem();
			
			// The printer is looked up again by name so the job uses the service of the current
			// selection.
			PrintService service=printerMap.get(str);
			
			if(service==null){
				System.out.println("Failed to get printer.");
				return;
			}
			
			try{
				job.setPrintService(service);
				job.setPrintable(printable);
				
				// The attribute set carries copies, collation, media, printable area and page
				// ranges; any failure is printed, and the Print handler still goes on to close the
				// dialog.
				job.print(atr);
			}catch(Exception ex){
				ex.printStackTrace();
				printFailed=true;
			}
		}
	}

	/**
	 * Writes the chosen margins, printer, paper and orientation back
	 * into the JSONPrintSettings, if any were given.
	 */
	private void updateJSONSettings()
	{
		// Without JSON settings nothing is written back.
		if(settings==null)
			return;
		
		// Margins go back in inches, widened to double.
		settings.setMarginTop((double)marginTop);
		settings.setMarginBottom((double)marginBottom);
		settings.setMarginLeft((double)marginLeft);
		settings.setMarginRight((double)marginRight);
			
		if(printerSettings.getPrinterService()!=null)
			settings.setPrinterName(printerSettings.getPrinterService().getName());
		
		// gets the paper name
		String paperName=(String) cbPages.getSelectedItem();
		// The paper is stored by its MediaSizeName text, the same key setPrintSettingsFromJSON
		// matches on.
		MediaSize size=sizeMap.get(paperName);
		
		if(size!=null)
			settings.setPaperName(size.getMediaSizeName().toString());
		
		String strOrientation=(String) cbOrientation.getSelectedItem();
		
		// Orientation is stored as true for landscape and false for portrait.
		if(strOrientation!= null)
			settings.setOrientation(strOrientation.equals(LANDSCAPE));
	}
	
	/**
	 * Updates the dialog with the margins, paper, printer and orientation
	 * specified in the JSONPrintSettings. The settings are kept and updated
	 * when the user prints.
	 * This should be called before the dialog is displayed.
	 * @param settings
	 */
	public void setPrintSettingsFromJSON(JSONPrintSettings settings)
	{
		if(settings==null)
			return;
		
		// stops the margin fields from firing while they are set
		tvLeft.getDocument().removeDocumentListener(this);
		tvRight.getDocument().removeDocumentListener(this);
		tvBottom.getDocument().removeDocumentListener(this);
		tvTop.getDocument().removeDocumentListener(this);
		
		// keeps track of the settings - so that, we might update them
		this.settings=settings;
		
		// Copying each margin into its old value as well means updateMediaPrintableArea sees no
		// margin change, so the preview is refreshed explicitly below.
		marginLeft=settings.getMarginLeft().floatValue();
		oldMarginLeft=marginLeft;
		
		marginRight=settings.getMarginRight().floatValue();
		oldMarginRight=marginRight;
		
		marginTop=settings.getMarginTop().floatValue();
		oldMarginTop=marginTop;
		
		marginBottom=settings.getMarginBottom().floatValue();
		oldMarginBottom=marginBottom;
		
		// With the listeners detached, these setText calls do not reach updateDataOnField.
		tvLeft.setText(marginLeft+"");
		tvRight.setText(marginRight+"");
		tvTop.setText(marginTop+"");
		tvBottom.setText(marginBottom+"");
		
		// gets the paper name
		String paperName=settings.getPaperName();
		
		String printerName=settings.getPrinterName();

		String newPaper = null;
		
		// Paper is matched by comparing each MediaSizeName's text with the stored name; the first
		// match in map order wins, and no match keeps the current paper.
		for (Map.Entry<String, MediaSize> entry : sizeMap.entrySet())
		{
			if (entry.getValue().getMediaSizeName().toString().equals(paperName))
			{
				newPaper = entry.getKey();
				break;
			}
		}

		// Selecting a paper fires the cbPages handler, which stores the media size before the area
		// is recomputed below.
		if (newPaper != null)
			cbPages.setSelectedItem(newPaper);
		
		updateMediaPrintableArea();
		updatePrintObject(printable);
		
		// sets the printer
		String matchingPrinter=null;
		// The printer is matched by exact name; if it is not installed the current selection
		// stays, and a match fires the cbPrinters handler, which sets the service and resolution.
		for(int i=0; i<cbPrinters.getItemCount(); i++)
		{
			String str=cbPrinters.getItemAt(i);
			if(str.equals(printerName))
			{
				matchingPrinter=str;
				break;
			}
		}
		
		if(matchingPrinter!=null)
			cbPrinters.setSelectedItem(matchingPrinter);
		
		// sets the orientation
		Boolean orientation=settings.getOrientation();
		
		// True means landscape; the combo selection also fires the orientation handler, which
		// recomputes the printable area for the loaded margins.
		if (orientation == false)
		{
			cbOrientation.setSelectedItem(PORTRAIT);
			printerSettings.setOrientation(OrientationRequested.PORTRAIT);
		}
		else
		{
			cbOrientation.setSelectedItem(LANDSCAPE);
			printerSettings.setOrientation(OrientationRequested.LANDSCAPE);
		}
		
		// Listeners go back on only after every field is filled.
		tvLeft.getDocument().addDocumentListener(this);
		tvRight.getDocument().addDocumentListener(this);
		tvBottom.getDocument().addDocumentListener(this);
		tvTop.getDocument().addDocumentListener(this);
	}
	
	/**
	 * Shows the dialog for the given printables. The first printable in the
	 * list is previewed first; the view selector is only shown when there is
	 * more than one.
	 * @return "true" if the user pressed Print.
	 */
	public boolean showDialog(ArrayList<PrintableInterface> pList)
	{
		printableList=pList;
		
		// An empty or missing list leaves the printable as it was and hides the view selector.
		if(printableList==null||printableList.size()==0)
		{
			updatePrintObject(null);
			panelView.setVisible(false);
		}
		else
		{
			PrintableInterface pi=printableList.get(0);
			
			updatePrintObject(pi);
			
			panelView.setVisible(printableList.size()!=1);
			
			// Adding names to the empty combo selects the first one, and the view handler resolves
			// selections through printableList, which is why the list is stored before this loop.
			for(PrintableInterface p: printableList)
			{
				cbPrintableView.addItem(p.getPrintableName());
			}
		}
		
		// Blocks here because the dialog is modal and returns once closeDialog disposes it.
		setVisible(true);
		
		
		return performedPrint;
	}
	
	/**
	 * Updates the print object
	 * @param pi
	 */
	private void updatePrintObject(PrintableInterface pi)
	{
		// A null printable is ignored so the last one stays in use; callers pass the current
		// printable to redraw the preview after a settings change.
		if(pi==null)
			return;
		
		printable=pi;
		
		// The job name follows the printable, so the queued job carries the printable's name.
		printerSettings.setJobName(new JobName(printable.getPrintableName(), null));
		
		previewPanel.setPrintable(pi);
	}
	
	/**
	 * Closes the dialog
	 */
	private void closeDialog()
	{
		// Clearing the preview's pages before disposing lets their memory be reclaimed, and the gc
		// call requests that at once; disposing ends the modal wait in showDialog.
		previewPanel.clearPages();
		
		System.gc();
		
		this.dispose();	
	}
	
	/**
	 * Creates a tiled printable of the SVG document with the
	 * current scale set.
	 * @param doc
	 * @return
	 * @throws Exception 
	 */
	public Printable printTiledImage(org.w3c.dom.Document doc) throws Exception
	{
		TiledPrintTranscoder pt=new TiledPrintTranscoder();
		
		// first thing, we grab the width and the height of the print: the document's own size
		BridgeContext ctx=new BridgeContext(new UserAgentAdapter());
		new GVTBuilder().build(ctx, doc);
		printWidth=(float)ctx.getDocumentSize().getWidth();
		printHeight=(float)ctx.getDocumentSize().getHeight();
		ctx.dispose();
		float width=printWidth;
		float height=printHeight;
		
		// now we calculate the scale which was chosen here
		Integer scale=null;
		// Text that does not parse falls back to 100 percent; other values are clamped to 1..999,
		// so "1500" gives 999 and "0" gives 1.
		try{
			scale=Integer.valueOf(tvScale.getText());
		}catch(Exception ex){
			ex.printStackTrace();
		}
		
		if(scale!=null)
		{
			if(scale.intValue()>999)
				scale=999;
			
			if(scale.intValue()<1)
				scale=1;
		}
		else
			scale=100;
		
		// Example: a scale of 250 gives a factor of 2.5.
		float scaleFactor=scale/100.0f;
		
		// Now if we are using the FIT_IN_WINDOW mode,
		// we have to change the scale again.
		
		if(((String)cbPageMode.getSelectedItem()).equals(FIT_IN_WINDOW))
		{
			// printable width/height of the paper, in points
			float printableWidth=this.printerSettings.getMediaPrintableArea().getWidth(MediaPrintableArea.INCH)*72;
			float printableHeight=this.printerSettings.getMediaPrintableArea().getHeight(MediaPrintableArea.INCH)*72;
			
			// Example: a print 1000 wide and 500 high on an area of 451 by 698 points gives 0.451
			// across and 1.396 down.
			float newScaleHor=printableWidth/this.printWidth;
			float newScaleVer=printableHeight/this.printHeight;
			
			// the smaller scale is used so the print fits both ways
			scaleFactor=newScaleHor;
			// In that example 0.451 is kept, so the print fits the width and leaves room below.
			if(newScaleHor>newScaleVer)
			{
				scaleFactor=newScaleVer;
			}
		}
		
		width=width*scaleFactor;
		height=height*scaleFactor;
		
		// The scaled size goes to the transcoder as width and height hints before transcoding; the
		// transcoder itself is returned as the Printable.
		pt.addTranscodingHint(SVGAbstractTranscoder.KEY_WIDTH, width);
		pt.addTranscodingHint(SVGAbstractTranscoder.KEY_HEIGHT, height);
		
		pt.transcode(new TranscoderInput(doc), null, null);
		
		return pt;
	}
	
	/**
	 * Creates a printable Object of the document without showing
	 * the printer dialog.
	 * @param doc
	 * @return
	 * @throws Exception
	 */
	public Printable printFullSize(org.w3c.dom.Document doc) throws Exception
	{
		PrintTranscoder pt=new PrintTranscoder();
		
		// With the printer dialog hint off, the transcoder opens no dialog of its own and is
		// returned as a plain Printable.
		pt.addTranscodingHint(PrintTranscoder.KEY_SHOW_PRINTER_DIALOG, false);
		
		pt.transcode(new TranscoderInput(doc), null);
		
		return pt;
	}

	/**
	 * Calculates the pages which are viable for printing
	 */
	private ArrayList<Integer> calcPages()
	{
		ArrayList<Integer> pages=new ArrayList<Integer>();
		
		try{
			String str=tvPages.getText().toString();
		
			// Example: "1, 3, 5-7" splits into "1", "3" and "5-7" and yields 1, 3, 5, 6, 7;
			// duplicates such as "2,1-2" are kept.
			String arr[]=str.split(",");

			String newStr="";
			for(int i=0; i<arr.length; i++)
			{
				// Spaces are removed so " 5 - 7 " parses like "5-7".
				newStr=arr[i].replace(" ", "");

				if(newStr.contains("-"))
				{
					// split on the Dash - and adds in all pages
					// within the range.
					String range[]=newStr.split("-");

					// Entries such as "5-", "-3" or "1-2-3" do not give two parts of digits and
					// are skipped, as are reversed ranges like "7-5".
					if(range.length==2)
					{
						if(!range[0].matches("[0-9]+"))
							continue;
						if(!range[1].matches("[0-9]+"))
							continue;

						// A digit run too long for an int throws here; the catch below stops
						// parsing but keeps the pages already collected.
						Integer num0=Integer.valueOf(range[0]);
						Integer num1=Integer.valueOf(range[1]);

						if(num1.intValue()<num0.intValue())
							continue;

						for(int j=num0.intValue(); j<=num1.intValue(); j++)
						{
							pages.add(j);
						}
					}
				}
				else
				{
					if(!newStr.matches("[0-9]+"))
						continue;

					pages.add(Integer.parseInt(newStr));
				}
			}
		}catch(Exception ex)
		{
			ex.printStackTrace();
		}
		
		// An empty result clears the preview's page filter, so every page shows.
		if(pages.isEmpty())
		{
			previewPanel.setPagesToDisplay(null);
		}
		else
		{
			previewPanel.setPagesToDisplay(pages);
		}
			
		return pages;
	}
	
	@Override
	public void actionPerformed(ActionEvent ev)
	{
		// Events are told apart by source; several branches end in updatePrintObject to redraw the
		// preview with the changed settings.
		if(ev.getSource()==bClose)
		{
			closeDialog();
		}
		else if(ev.getSource()==bPrint)
		{
			// Print runs the job, writes settings back, sets the result flag and closes; the flag
			// is set even when no job could be created.
			compilePrinterJob();
			
			updateJSONSettings();
			
			performedPrint=!printFailed;
			
			closeDialog();
		}
		else if(ev.getSource()==cbScale)
		{
			// sets the percent num to the text box
			String str=(String) cbScale.getSelectedItem();
			
			// The preset's number replaces the custom text, so "50 %" puts 50 into tvScale. The
			// second argument to setPrintableScale is true only while the Custom checkbox is
			// disabled, which happens in Fit in Page mode.
			int newValue=scaleMap.get(str);
			tvScale.setText(""+newValue);
			
			if(printable!=null)
			{
				printable.setPrintableScale(newValue/100.0, !bEnableCustomScale.isEnabled());
				updatePrintObject(printable);
			}
			
		}
		else if(ev.getSource()==cbPageMode)
		{
			// gets the selected item
			String str=(String) cbPageMode.getSelectedItem();
			
			// Fit in Page disables all scale inputs; Actual Size re-enables the Custom checkbox
			// and then either the text field or the presets, whichever that checkbox selects.
			if(str.equals(FIT_IN_WINDOW))
			{
				cbScale.setEnabled(false);
				tvScale.setEnabled(false);
				
				bEnableCustomScale.setEnabled(false);
				
			}
			else if(str.equals(ACTUAL_SIZE))
			{
				bEnableCustomScale.setEnabled(true);
				
				if(bEnableCustomScale.isSelected())
					tvScale.setEnabled(true);
				else
					cbScale.setEnabled(true);
			}
			
			if(printable!=null)
			{
				// The scale passed is the last custom value curScale, not the preset.
				printable.setPrintableScale(curScale/100.0, !bEnableCustomScale.isEnabled());
			}
			updatePrintObject(printable);
		}
		else if(ev.getSource()==rbAll)
		{
			// Clearing the page filter shows every page in the preview.
			previewPanel.setPagesToDisplay(null);
		}
		else if(ev.getSource()==rbPage)
		{
			// The current text is parsed again to refresh the page filter.
			calcPages();
		}
		else if(ev.getSource()==cbPages)
		{
			String str=(String) cbPages.getSelectedItem();
			MediaSize mediaSize=sizeMap.get(str);
			
			printerSettings.setMediaSize(mediaSize);

			// A null document makes updateDataOnField skip the margin fields and only recompute
			// the printable area for the new paper.
			updateDataOnField(null);

			updatePrintObject(printable);
		}
		else if(ev.getSource()==cbOrientation)
		{
			String selectedItem=(String) cbOrientation.getSelectedItem();

			if(selectedItem.equals(PORTRAIT))
				printerSettings.setOrientation(OrientationRequested.PORTRAIT);
			else if(selectedItem.equals(LANDSCAPE))
				printerSettings.setOrientation(OrientationRequested.LANDSCAPE);
			
			// The return value is ignored because the preview is redrawn on the next line
			// regardless.
			updateMediaPrintableArea();
			
			updatePrintObject(printable);
		}
		else if(ev.getSource()==cbCollite)
		{
			
		}
		else if(ev.getSource()==cbColor)
		{
			String selectedItem=(String) cbColor.getSelectedItem();

			if(selectedItem.equals(Chromaticity.COLOR.toString()))
				printerSettings.setChromaticity(Chromaticity.COLOR);
			else if(selectedItem.equals(Chromaticity.MONOCHROME.toString()))
				printerSettings.setChromaticity(Chromaticity.MONOCHROME);
			
			updatePrintObject(printable);
		}
		else if(ev.getSource()==cbQuality)
		{
			// Quality changes only the settings; the preview is not redrawn.
			String selectedItem=(String) cbQuality.getSelectedItem();

			if(selectedItem.equals(PrintQuality.DRAFT.toString()))
				printerSettings.setPrintQuality(PrintQuality.DRAFT);
			else if(selectedItem.equals(PrintQuality.NORMAL.toString()))
				printerSettings.setPrintQuality(PrintQuality.NORMAL);
			else if(selectedItem.equals(PrintQuality.HIGH.toString()))
				printerSettings.setPrintQuality(PrintQuality.HIGH);
		}
		else if(ev.getSource()==bEnableCustomScale)
		{
			// enables/disables the ScaleBox / TextBox
			cbScale.setEnabled(!bEnableCustomScale.isSelected());
			tvScale.setEnabled(bEnableCustomScale.isSelected());
		}
		else if(ev.getSource()==cbPrinters)
		{
			String name=(String) cbPrinters.getSelectedItem();
			
			// The printer chosen by name supplies the service and its default resolution.
			PrintService service=printerMap.get(name);
			
			printerSettings.setPrinterService(service);
			
			PrinterResolution resolution=(PrinterResolution) service.getDefaultAttributeValue(PrinterResolution.class);
			printerSettings.setPrinterResolution(resolution);
		}
		else if(ev.getSource()==cbPrintableView)
		{
			Object selectedItem=cbPrintableView.getSelectedItem();
			
			if(selectedItem!=null)
			{
				// The first printable whose name matches becomes current, so printables with equal
				// names cannot be told apart.
				for(PrintableInterface p: printableList)
				{
					if(selectedItem.equals(p.getPrintableName()))
					{
						updatePrintObject(p);
						break;
					}
				}
			}
		}
	}

	@Override
	public void insertUpdate(DocumentEvent event)
	{
		// Scale edits count only while the Custom checkbox is enabled, that is in Actual Size
		// mode. Every keystroke is handled, so typing "150" processes 1, 15 and 150, and each new
		// value redraws the preview.
		if(event.getDocument()==tvScale.getDocument())
		{
			if(bEnableCustomScale.isEnabled())
			{
				boolean reRender=false;

				if(!tvScale.getText().isBlank())
				{
					try{
						curScale=Integer.valueOf(Integer.parseInt(tvScale.getText()));

						// Values above 999 are capped; oldScale skips a redraw when the number
						// stays the same, as when "050" replaces "50".
						if(curScale>999)
							curScale=999;

						if(curScale!=oldScale)
							reRender=true;

						oldScale=curScale;
					}catch(Exception ex){
						ex.printStackTrace();
					}

					if(reRender&&printable!=null)
					{
						printable.setPrintableScale(curScale/100.0, !bEnableCustomScale.isEnabled());
						updatePrintObject(printable);
					}
				}
			}
		}
		else if(event.getDocument()==tvPages.getDocument())
		{
			// Typing in the page field switches the range to Pages before parsing.
			if(!rbPage.isSelected())
				rbPage.setSelected(true);
			
			calcPages();
		}
		else
		{
			// Every other document belongs to a margin field.
			updateDataOnField(event.getDocument());
		}
	}

	@Override
	public void removeUpdate(DocumentEvent event)
	{
		
		// Mirrors insertUpdate so deletions, such as backspacing "150" to "15", update the scale,
		// page filter and margins too; a blank scale field keeps the last scale.
		if(event.getDocument()==tvScale.getDocument())
		{
			if(bEnableCustomScale.isEnabled())
			{
				boolean reRender=false;

				if(!tvScale.getText().isBlank())
				{
					try{
						curScale=Integer.valueOf(Integer.parseInt(tvScale.getText()));

						if(curScale>999)
							curScale=999;

						if(curScale!=oldScale)
							reRender=true;

						oldScale=curScale;
					}catch(Exception ex){
						ex.printStackTrace();
					}

					if(reRender&&printable!=null)
					{
						printable.setPrintableScale(curScale/100.0, !bEnableCustomScale.isEnabled());
						updatePrintObject(printable);
					}
				}
			}
		}
		else if(event.getDocument()==tvPages.getDocument())
		{
			if(!rbPage.isSelected())
				rbPage.setSelected(true);
			
			calcPages();
		}
		else
		{
			updateDataOnField(event.getDocument());
		}
	}

	/**
	 * Plain text fields report their edits through insertUpdate and removeUpdate, so this
	 * attribute-change callback has nothing to do.
	 */
	@Override
	public void changedUpdate(DocumentEvent e)
	{
		
	}

	@Override
	public void windowOpened(WindowEvent e)
	{
		
	}

	/**
	 * Closing from the title bar takes the same path as the Close button, so performedPrint stays
	 * false.
	 */
	@Override
	public void windowClosing(WindowEvent e)
	{
		closeDialog();
	}

	@Override
	public void windowClosed(WindowEvent e)
	{
		closeDialog();
	}

	@Override
	public void windowIconified(WindowEvent e)
	{
		
	}

	@Override
	public void windowDeiconified(WindowEvent e)
	{
		
	}

	@Override
	public void windowActivated(WindowEvent e)
	{
		
	}

	@Override
	public void windowDeactivated(WindowEvent e)
	{
		
	}

	@Override
	public void focusGained(FocusEvent event)
	{
		
	}

	@Override
	public void focusLost(FocusEvent event)
	{
		
	}
	
	/**
	 * Test method for testing purposes
	 * @param args
	 */
	public static void main(String[] args)
	{
		// Shows a frame holding a TestPrintable component and opens the dialog for that single
		// printable, so the view selector stays hidden.
		JFrame frame=new JFrame();
		frame.setVisible(true);
		frame.setSize(1000, 1000);
		
		TestPrintable p=new TestPrintable();
		
		frame.setLayout(new BorderLayout());
		frame.add(p, BorderLayout.CENTER);
		frame.pack();
		
		SSPrintDialog pd=new SSPrintDialog(frame);
		
		ArrayList<PrintableInterface> pList=new ArrayList<PrintableInterface>();
		pList.add(p);
		pd.showDialog(pList);
	}
}
