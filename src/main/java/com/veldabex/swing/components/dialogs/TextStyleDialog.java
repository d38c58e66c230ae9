/*
 * Modal font chooser with a list of the installed font families on the left. On the right it has
 * an editable size box and a fixed 24-point preview of the selected family, with OK and Cancel
 * below. showDialog copies the given settings into the dialog's own TextSettings, preselects
 * family and size, then blocks in setVisible until a button disposes the dialog. If OK passed the
 * size check, the chosen family and size are written into that internal object, which is returned;
 * otherwise the result is null.
 */
package com.veldabex.swing.components.dialogs;

import com.veldabex.containers.TextSettings;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class TextStyleDialog extends JDialog implements ActionListener, ListSelectionListener {

	/**
	 * Preset sizes in ascending order; addTextSizeValue relies on that order to find where a
	 * custom size belongs.
	 */
	private final int[] fontSize = new int[] { 4, 6, 7, 8, 9, 10, 11, 12, 14, 16, 18, 20, 22, 24, 26, 28, 36, 48, 72 };

	private JList list = null;
	private JLabel lPreview = new JLabel("AaBbCc");
	private JButton bClose = new JButton();
	private JButton bOk = new JButton();

	private JLabel lSize = new JLabel();
	private JComboBox<String> cbFontSize = new JComboBox<String>();

	private String fontName = "Tahoma";
	/**
	 * Working copy filled from the argument of showDialog and returned by it.
	 */
	private TextSettings ts = new TextSettings();
	/**
	 * Set only by the OK button after validation; showDialog returns null while it is false.
	 */
	private boolean ok = false;

	public TextStyleDialog(JFrame frame) {
		super(frame, true);
		this.setTitle("Font");
		this.initComponents();
		this.pack();
		this.setLocationRelativeTo(this.getOwner());
		this.setResizable(false);
	}

	public TextSettings showDialog(TextSettings ts) {
		ok = false;
		this.ts.update(ts);
		fontName = this.ts.font.getFamily();

		lPreview.setFont(new Font(fontName, Font.PLAIN, 24));
		list.setSelectedValue(fontName, true);
		this.setSelectedSize("" + this.ts.size);

		this.setVisible(true);
		if (!ok)
			return null;

		int size = 0;
		try {
			// The edited text is parsed as a float and truncated, so "10.5" becomes 10; text that
			// does not parse falls back to 24.
			size = (int) Float.parseFloat((String) cbFontSize.getSelectedItem());
		} catch (NumberFormatException nfe) {
			size = 24;
			nfe.printStackTrace();
		}

		if (list.getSelectedValue() != null)
			fontName = (String) list.getSelectedValue();
		this.ts.setFontName(fontName);
		this.ts.size = size;

		return this.ts;
	}

	/**
	 * Selects the combo entry matching the given size, and adds the size to the list when it is
	 * positive but not a preset.
	 */
	private void setSelectedSize(String size) {
		if (size == null)
			size = "12";

		int s1 = -1;
		try {
			// Truncating to int and rebuilding the string normalises the text, so "12.0" matches
			// the entry "12"; unparseable text leaves -1, which adds nothing and keeps the current
			// selection.
			s1 = (int) Float.parseFloat(size);
		} catch (NumberFormatException nfe) {
			nfe.printStackTrace();
		}

		int n = cbFontSize.getItemCount();
		String itemAt = null;
		String toSelect = null;

		size = "" + s1;

		for (int i = 0; i < n; i++) {
			itemAt = cbFontSize.getItemAt(i);
			if (itemAt != null) {
				if (itemAt.equals(size))
					toSelect = itemAt;
			}
		}
		if (toSelect != null) {
			cbFontSize.setSelectedItem(toSelect);
			return;
		} else {
			if (s1 > 0) {
				this.addTextSizeValue(s1);
			}
		}
	}

	/**
	 * Rebuilds the combo from the presets with s1 inserted before the first larger preset, then
	 * selects it. For 13 the first larger preset is 14 at index 8, so the list reads 12, 13, 14
	 * and index 8 is selected. Sizes above 72 are neither added nor selected, and only presets are
	 * copied, so a custom size added earlier is dropped.
	 */
	private void addTextSizeValue(int s1) {
		int insertAt = -1;
		for (int i = 0; i < fontSize.length; i++) {
			int size = fontSize[i];
			if (s1 == size)
				return;

			if (s1 < size) {
				insertAt = i;
				break;
			}
		}

		if (insertAt != -1) {
			cbFontSize.removeAllItems();
			for (int i = 0; i < fontSize.length; i++) {
				if (i == insertAt)
					cbFontSize.addItem("" + s1);

				cbFontSize.addItem("" + fontSize[i]);
			}

			cbFontSize.setSelectedIndex(insertAt);
		}
	}

	private void initComponents() {
		this.setPreferredSize(new Dimension(500, 400));
		this.getContentPane().setLayout(new BorderLayout());

		final JPanel jPanel1 = new JPanel();
		jPanel1.setBorder(new EmptyBorder(5, 5, 5, 5));

		jPanel1.setLayout(new BorderLayout());

		final JPanel panel = new JPanel();
		panel.setLayout(new GridLayout(1, 2));

		final JPanel panel_5 = new JPanel();
		panel_5.setBorder(new TitledBorder(null, "Style", TitledBorder.LEADING,
				TitledBorder.TOP, null, null));
		panel_5.setLayout(new BorderLayout());

		String[] fonts = GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames();
		list = new JList(fonts);
		final JScrollPane scrollPane = new JScrollPane();
		scrollPane.setViewportView(list);
		panel_5.add(scrollPane, BorderLayout.CENTER);

		list.getSelectionModel().addListSelectionListener(this);

		final JPanel panel_3 = new JPanel();
		panel_3.setBorder(new TitledBorder(null, "Preview", TitledBorder.LEADING,
				TitledBorder.TOP, null, null));
		panel_3.setLayout(new BorderLayout());
		panel_3.setPreferredSize(new Dimension(250, 200));

		lPreview.setFont(new Font(fontName, Font.PLAIN, 24));
		lPreview.setHorizontalAlignment(SwingConstants.CENTER);
		panel_3.add(lPreview, BorderLayout.CENTER);
		lPreview.setBackground(Color.WHITE);
		// Labels are transparent by default, so the white background paints only once the label is
		// opaque.
		lPreview.setOpaque(true);

		final JPanel panel_2 = new JPanel();
		panel_2.setLayout(new GridBagLayout());
		panel_2.setBorder(new TitledBorder(null, "Font", TitledBorder.LEADING,
				TitledBorder.TOP, null, null));

		for (int i = 0; i < fontSize.length; i++) {
			this.cbFontSize.addItem("" + fontSize[i]);
		}

		// Editable so sizes outside the presets can be typed; the typed text is what
		// getSelectedItem returns.
		this.cbFontSize.setEditable(true);

		lSize.setText("Size:");
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.anchor = GridBagConstraints.WEST;
		constraints.weightx = 0.5;
		constraints.insets = new Insets(3, 3, 3, 3);
		constraints.gridy = 0;
		constraints.gridx = 0;
		panel_2.add(lSize, constraints);

		constraints = new GridBagConstraints();
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.weightx = 1;
		constraints.insets = new Insets(3, 3, 3, 3);
		constraints.gridy = 0;
		constraints.gridx = 1;
		panel_2.add(cbFontSize, constraints);

		// Empty filler with vertical weight that pushes the size row to the top of the Font panel.
		final JPanel fillerPanel = new JPanel();
		constraints = new GridBagConstraints();
		constraints.weighty = 1;
		constraints.weightx = 1;
		constraints.gridx = 0;
		panel_2.add(fillerPanel, constraints);

		final JPanel panel_1 = new JPanel();
		panel_1.setLayout(new BorderLayout());
		panel_1.add(panel_2, BorderLayout.CENTER);
		panel_1.add(panel_3, BorderLayout.PAGE_END);

		final JPanel panel_4 = new JPanel();
		final FlowLayout flowLayout_1 = new FlowLayout();
		flowLayout_1.setAlignment(FlowLayout.TRAILING);
		panel_4.setLayout(flowLayout_1);

		bOk.setText("OK");
		bClose.setText("Cancel");

		panel_4.add(bOk);
		panel_4.add(bClose);
		panel.add(panel_5);
		panel.add(panel_1);

		jPanel1.add(panel, BorderLayout.CENTER);
		jPanel1.add(panel_4, BorderLayout.PAGE_END);

		getContentPane().add(jPanel1, BorderLayout.CENTER);

		bOk.addActionListener(this);
		bClose.addActionListener(this);
	}

	/**
	 * Shows a warning and returns false when the size text is not a number or is below one, which
	 * keeps the dialog open.
	 */
	private boolean checkIfValidNumber() {
		float size = 0;
		boolean isNumber = true;

		String sSize = (String) cbFontSize.getSelectedItem();
		try {
			size = Float.parseFloat(sSize);
		} catch (NumberFormatException nfe) {
			isNumber = false;
		}

		if (!isNumber) {
			JOptionPane.showMessageDialog(this, "Not a valid number.", "Error", JOptionPane.WARNING_MESSAGE);
			return false;
		}

		if (size < 1) {
			JOptionPane.showMessageDialog(this, "Number must be positive.", "Error", JOptionPane.WARNING_MESSAGE);
			return false;
		}

		return true;
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == bOk) {
			if (this.checkIfValidNumber()) {
				ok = true;
				// Disposing ends the modal setVisible in showDialog, which then reads ok.
				dispose();
			}
		} else if (e.getSource() == bClose) {
			// Cancel closes without setting ok, so showDialog returns null.
			dispose();
		}
	}

	public void valueChanged(ListSelectionEvent e) {
		if (e.getSource() == list.getSelectionModel()) {
			// Adjusting events are skipped, so the preview is rebuilt once per finished selection;
			// it always uses 24-point plain whatever size is chosen.
			if (!e.getValueIsAdjusting()) {
				lPreview.setFont(new Font((String) list.getSelectedValue(), Font.PLAIN, 24));
			}
		}
	}
}
