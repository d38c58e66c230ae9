/*
 * Edits one RGBA color through four channel fields and a hex field, keeping them in step. Typing
 * in a channel field fires a document event that runs updateColor. That method clamps each channel
 * to 0..255 and stores the values in gRed..gAlpha. When something changed, it rewrites the hex
 * text and notifies the ColorSelectionListener. Pressing Enter in the hex field or leaving it runs
 * handleHex, which writes the parsed channels back into the channel fields, so the same
 * updateColor path does the notifying. Out-of-range entries are rewritten later on the event
 * thread, with the document listeners detached.
 */
package com.veldabex.swing.components.colorpicker;

import com.veldabex.swing.components.textfields.IntegerTextField;
import com.veldabex.utils.StringUtils;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * The Color Text Panel is part of the Color Picker
 */
public class ColorTextPanel extends JPanel implements DocumentListener, FocusListener, ActionListener
{
	private JLabel		lRed		= new JLabel("Red");
	private JLabel		lGreen		= new JLabel("Green");
	private JLabel		lBlue		= new JLabel("Blue");
	private JLabel		lAlpha		= new JLabel("Alpha");
	private JLabel		lHex		= new JLabel("Hex");

	private IntegerTextField tvRed	= new IntegerTextField();
	private IntegerTextField tvGreen	= new IntegerTextField();

	private IntegerTextField tvBlue	= new IntegerTextField();
	private IntegerTextField tvAlpha	= new IntegerTextField();

	private JTextField	tvHex	= new JTextField();

	/**
	 * Fields whose typed value was clamped in handleUpdateTextField. updateColor queues a later
	 * rewrite of their text to 0 or 255 and then clears the list.
	 */
	private List<IntegerTextField> tempListZero		= new ArrayList<IntegerTextField>();
	private List<IntegerTextField> tempListMax		= new ArrayList<IntegerTextField>();

	private ColorSelectionListener	colorListener	= null;

	/**
	 * Channel values last applied by updateColor. Changes are detected against them, and handleHex
	 * uses them to skip unchanged fields and to restore the hex text after bad input.
	 */
	private int gRed = 0;
	private int gGreen = 0;
	private int gBlue = 0;
	private int gAlpha = 0;

	/**
	 * Create a new ColorTextPanel
	 */
	public ColorTextPanel()
	{
		initComponents();
	}

	/**
	 * Init the components
	 */
	private void initComponents()
	{
		this.setLayout(new GridBagLayout());

		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(3, 3, 3, 3);
		c.anchor = GridBagConstraints.WEST;

		c.gridy = 0;
		c.gridx = 0;
		add(lRed, c);

		c = new GridBagConstraints();
		c.fill = GridBagConstraints.HORIZONTAL;
		c.weightx = 1;
		c.insets = new Insets(3, 3, 3, 3);
		c.gridy = 0;
		c.gridx = 1;
		add(tvRed, c);
		
		c = new GridBagConstraints();
		c.insets = new Insets(3, 3, 3, 3);
		c.anchor = GridBagConstraints.WEST;
		c.gridy = 1;
		c.gridx = 0;
		add(lGreen, c);

		c = new GridBagConstraints();
		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets = new Insets(3, 3, 3, 3);
		c.gridy = 1;
		c.gridx = 1;
		add(tvGreen, c);
		
		c = new GridBagConstraints();
		c.insets = new Insets(3, 3, 3, 3);
		c.anchor = GridBagConstraints.WEST;
		c.gridy = 2;
		c.gridx = 0;
		add(lBlue, c);
		
		c = new GridBagConstraints();
		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets = new Insets(3, 3, 3, 3);
		c.gridy = 2;
		c.gridx = 1;
		add(tvBlue, c);
		
		c = new GridBagConstraints();
		c.anchor = GridBagConstraints.WEST;
		c.insets = new Insets(3, 3, 3, 3);
		c.gridy = 3;
		c.gridx = 0;
		add(lAlpha, c);
		
		c = new GridBagConstraints();
		c.insets = new Insets(3, 3, 3, 3);
		c.fill = GridBagConstraints.HORIZONTAL;
		c.gridy = 3;
		c.gridx = 1;
		add(tvAlpha, c);

		c = new GridBagConstraints();
		c.insets = new Insets(3, 3, 3, 3);
		c.anchor = GridBagConstraints.WEST;
		c.gridy = 4;
		c.gridx = 0;
		add(lHex, c);

		c = new GridBagConstraints();
		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets = new Insets(3, 3, 3, 3);
		c.gridy = 4;
		c.gridx = 1;
		add(tvHex, c);

		// Only the channel fields get document listeners. The hex field is read on Enter and on
		// focus loss instead, so a half-typed hex value is never applied.
		addListeners();
		
		tvHex.addActionListener(this);
		tvHex.addFocusListener(this);
	}

	/**
	 * Add all needed listeners
	 */
	private void addListeners()
	{
		tvRed.getDocument().addDocumentListener(this);
		tvGreen.getDocument().addDocumentListener(this);
		tvBlue.getDocument().addDocumentListener(this);
		tvAlpha.getDocument().addDocumentListener(this);
	}

	/**
	 * Remove all listeners
	 */
	private void removeListeners()
	{
		tvRed.getDocument().removeDocumentListener(this);
		tvGreen.getDocument().removeDocumentListener(this);
		tvBlue.getDocument().removeDocumentListener(this);
		tvAlpha.getDocument().removeDocumentListener(this);
	}
	
	/**
	 * Register for the color selection listener
	 * @param colorListener
	 */
	public void setColorSelectionListener(ColorSelectionListener colorListener)
	{
		this.colorListener = colorListener;
	}
	
	/**
	 * Set the current Color
	 * @param color
	 */
	public void setColor(Color color)
	{
		if (color == null)
			return;
		// Each setText fires its own document events, so updateColor runs once per field. The
		// listener may see intermediate colors, such as the new red combined with the old green,
		// blue and alpha.
		tvRed.setText("" + color.getRed());
		tvGreen.setText("" + color.getGreen());
		tvBlue.setText("" + color.getBlue());
		tvAlpha.setText("" + color.getAlpha());
	}
	
	/**
	 * Read a channel value clamped to 0..255; fields out of range are remembered for correction
	 */
	private int handleUpdateTextField(IntegerTextField tv)
	{
		if (tv == null)
			return 0;
		// Reached only through updateColor after handleDocumentEvent has skipped empty documents.
		// Typed 300 returns 255 and queues the field for 255; typed -4 returns 0 and queues it for
		// 0.
		int value;
		try
		{
			value = Integer.parseInt(tv.getText());
		}
		catch (NumberFormatException e)
		{
			// A sibling field may be empty or hold no number yet; keep its last applied value.
			return tv == tvRed ? gRed : tv == tvGreen ? gGreen : tv == tvBlue ? gBlue : gAlpha;
		}
		if (value < 0)
		{
			value = 0;
			tempListZero.add(tv);
		}
		else if (value > 255)
		{
			value = 255;
			tempListMax.add(tv);
		}
		return value;
	}
	
	/**
	 * A new color was inserted
	 */
	private void updateColor()
	{
		int red = handleUpdateTextField(tvRed);
		int green = handleUpdateTextField(tvGreen);
		int blue = handleUpdateTextField(tvBlue);
		int alpha = handleUpdateTextField(tvAlpha);
		
		// The listener is notified only on a real change, so rewriting a field with the same value
		// stays silent. The hex text puts alpha first: alpha 128, red 255, green 0, blue 16 gives
		// #80FF0010.
		if (red != gRed || green != gGreen || blue != gBlue || alpha != gAlpha)
		{
			gRed = red;
			gGreen = green;
			gBlue = blue;
			gAlpha = alpha;
			tvHex.setText(String.format("#%02X%02X%02X%02X", alpha, red, green, blue));
			if (colorListener != null)
				colorListener.onColorSelected(new Color(gRed, gGreen, gBlue, gAlpha), this);
		}
		
		if (!tempListZero.isEmpty())
		{
			// The rewrite is deferred because a Swing document may not be changed from inside its
			// own listener callback. Listeners are detached during it so the new text does not run
			// updateColor again; the stored values already hold the clamped numbers.
			SwingUtilities.invokeLater(() ->
			{
				removeListeners();
				// do Update Values later
				for (IntegerTextField tt : tempListZero)
					tt.setText("0");
				tempListZero.clear();
				addListeners();
			});
		}
		if (!tempListMax.isEmpty())
		{
			SwingUtilities.invokeLater(() ->
			{
				removeListeners();
				// do Update Values later
				for (IntegerTextField tt : tempListMax)
					tt.setText("255");
				tempListMax.clear();
				addListeners();
			});
		}
	}
	
	/**
	 * Parse the hex field as AARRGGBB and apply it to the channel fields
	 */
	private void handleHex()
	{
		// Only the first # is removed, and at most eight hex digits are accepted. Shorter input
		// fills the low bytes, so FF gives alpha 0, red 0, green 0, blue 255.
		String text = tvHex.getText().replaceFirst("#", "");
		boolean isCorrect = text.length() <= 8 ? StringUtils.isValidHex(text) : false;
		if (isCorrect)
		{
			long lcolor = -1;
			try
			{
				lcolor = Long.parseLong(text, 16);
			}
			catch (NumberFormatException e)
			{
				isCorrect = false;
				e.printStackTrace();
			}
			if (lcolor != -1)
			{
				// Bits 24..31 are alpha, 16..23 red, 8..15 green and 0..7 blue, so 80FF0010 yields
				// alpha 128, red 255, green 0, blue 16.
				Color tColor = new Color((int) ((lcolor >> 16) & 0xFF),
						(int) ((lcolor >> 8) & 0xFF), (int) ((lcolor >> 0) & 0xFF),
						(int) ((lcolor >> 24) & 0xFF));
				// Only channels that differ from the stored values are rewritten. Each rewrite
				// passes through the document listener to updateColor, which then puts the hex
				// text into its full eight-digit form.
				if (tColor.getRed() != gRed)
					tvRed.setText("" + tColor.getRed());
				if (tColor.getGreen() != gGreen)
					tvGreen.setText("" + tColor.getGreen());
				if (tColor.getBlue() != gBlue)
					tvBlue.setText("" + tColor.getBlue());
				if (tColor.getAlpha() != gAlpha)
					tvAlpha.setText("" + tColor.getAlpha());
			}
			else
				isCorrect = false;
		}
		if (!isCorrect)
		{
			// Wrong Hex Value
			JOptionPane.showMessageDialog(this, "Wrong Hex Value.");
			// Bad input is replaced by the last applied color, so the hex field does not keep text
			// that disagrees with the channel fields.
			tvHex.setText(String.format("#%02X%02X%02X%02X", gAlpha, gRed, gGreen, gBlue));
		}
	}
	
	private void handleDocumentEvent(DocumentEvent e)
	{
		// An emptied field, such as the removal step of a setText, is ignored, so the last applied
		// color stays in effect until a number arrives.
		if (e.getDocument().getLength() == 0)
			return;
		if (e.getDocument() == tvRed.getDocument())
		{
			updateColor();
		}
		else if (e.getDocument() == tvGreen.getDocument())
		{
			updateColor();
		}
		else if (e.getDocument() == tvBlue.getDocument())
		{
			updateColor();
		}
		else if (e.getDocument() == tvAlpha.getDocument())
		{
			updateColor();
		}
	}
	@Override
	public void insertUpdate(DocumentEvent e)
	{
		handleDocumentEvent(e);
	}
	
	@Override
	public void removeUpdate(DocumentEvent e)
	{
		handleDocumentEvent(e);
	}
	
	@Override
	public void changedUpdate(DocumentEvent e)
	{
		handleDocumentEvent(e);
	}
	
	@Override
	public void focusGained(FocusEvent e) {}
	
	@Override
	public void focusLost(FocusEvent e)
	{
		if (e.getSource() == tvHex)
			handleHex();
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		if (e.getSource() == tvHex)
		{
			// The focus listener is detached while handling, so focus moving to the error dialog
			// does not run handleHex a second time.
			tvHex.removeFocusListener(this);
			handleHex();
			tvHex.addFocusListener(this);
		}
	}
}
