/*
 * Lays out a container's visible children left to right at their preferred sizes, starting a new
 * row whenever the next child would cross the container's current width. calcSize finds the height
 * these rows need. As a side effect, it records how far the width may shrink or grow before a row
 * break could move. preferredLayoutSize reuses its cached size while the container is valid and the
 * width stays inside those limits, and layoutContainer places children only after a recalculation.
 */
package com.veldabex.swing.components.layouts;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Insets;
import java.awt.LayoutManager;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JToggleButton;

/**
 * This is a modified FlowLayout.
 * 
 * This Layout wraps the elements according to the preferred size of the components and the size of the underlying container.
 * @param vgap the vertical gap
 * @param hgap the horizontal gap
 */
public class DynamicFitLayout implements LayoutManager
{
	/**
	 * Pixel gaps between rows and between neighbours in a row; with no setters they stay 5.
	 */
	private int vgap = 5;
	private int hgap = 5;

	/**
	 * After a PREF pass these hold, negated, the smallest free space left in a row and the largest
	 * overshoot that forced a break.
	 */
	private int minWidthPref = 0;
	private int maxWidthPref = 0;

	/**
	 * Container width at the last PREF pass, the base for measuring width changes.
	 */
	private int lastWidthPref = 0;

	private static final int MIN = 0;
	private static final int MAX = 1;
	private static final int PREF = 2;

	private Insets insets = null;

	/**
	 * Cached result of the last PREF pass; returned unchanged while no threshold is crossed.
	 */
	private Dimension storedPrefDim = null;
	private Dimension storedMinDim = new Dimension(5, 5);

	/**
	 * Set by layoutContainer and cleared by preferredLayoutSize when it recalculates, so children
	 * are repositioned once per new size.
	 */
	private boolean validated = false;

	public DynamicFitLayout(Insets insets)
	{
		this.insets = insets;
		// A null argument falls back to zero insets so the arithmetic below needs no null checks.
		if(this.insets == null)
		{
			this.insets = new Insets(0, 0, 0, 0);
		}
	}

	public DynamicFitLayout()
	{
		insets = new Insets(0, 0, 0, 0);
	}

	/**
	 * Keeps the container's own width and returns only the height needed for the rows, plus top
	 * and bottom insets; a null container or unknown type gives 0x0.
	 */
	private Dimension calcSize(Container container, int type)
	{
		if(container == null)
		{
			return new Dimension(0, 0);
		}

		if(type < MIN || type > PREF)
		{
			return new Dimension(0, 0);
		}

		int containerWidth = container.getWidth();
		int height = 0;

		int actualRowWidth = 0;
		int actualRowHeight = 0;

		// width of the last processed component
		int width = 0;
		// if PREF set minWidthPref to containerWidth
		if(type == PREF)
		{
			// minWidthPref starts at the full width so any row's slack lowers it; maxWidthPref
			// starts at 0 so only negative overshoots replace it.
			minWidthPref = containerWidth;
			maxWidthPref = 0;
			lastWidthPref = containerWidth;
		}

		Component[] comps = container.getComponents();

		for(int i = 0; i < comps.length; i++)
		{
			Dimension dim = calcCompSize(comps[i], type);
			width = dim.width;

			if(actualRowWidth == 0)
			{
				if(dim.width + insets.left + insets.right > containerWidth)
				{
					height += dim.height + vgap;
					if(type == PREF && maxWidthPref > (containerWidth - (dim.width + insets.left + insets.right)))
					{
						maxWidthPref = containerWidth - (dim.width + insets.left + insets.right);
					}
					actualRowHeight = 0;
					actualRowWidth = 0;
				} else
				{
					actualRowWidth += dim.width;
					if(actualRowHeight < dim.height)
					{
						actualRowHeight = dim.height;
					}
				}
			} else
			{
				// Example with width 300, no insets, hgap 5 and children 100 wide: the row grows
				// to 100, then 205, and the third child gives 205 + 5 + 100 = 310 > 300, so the
				// row breaks with slack 95 and overshoot -10.
				if(actualRowWidth + hgap + dim.width + insets.left + insets.right > containerWidth)
				{
					height += actualRowHeight + vgap;

					if(type == PREF)
					{
						if(minWidthPref > (containerWidth - (actualRowWidth + insets.left + insets.right)))
						{
							minWidthPref = containerWidth - (actualRowWidth + insets.left + insets.right);
						}

						if(maxWidthPref > (containerWidth - (actualRowWidth + hgap + dim.width + insets.left + insets.right)))
						{
							maxWidthPref = containerWidth - (actualRowWidth + hgap + dim.width + insets.left + insets.right);
						}
					}

					actualRowHeight = dim.height;
					// The child that caused the break opens the new row with its own height and width.
					actualRowWidth = dim.width;
				} else
				{
					actualRowWidth += dim.width + hgap;
					if(actualRowHeight < dim.height)
					{
						actualRowHeight = dim.height;
					}
				}
			}
		}

		if(type == PREF)
		{
			if(minWidthPref > (containerWidth - (actualRowWidth + insets.left + insets.right)))
			{
				minWidthPref = containerWidth - (actualRowWidth + insets.left + insets.right);
			}

			if(maxWidthPref > (containerWidth - (actualRowWidth + hgap + width + insets.left + insets.right)))
			{
				maxWidthPref = containerWidth - (actualRowWidth + hgap + width + insets.left + insets.right);
			}

			// With only those three children, negating gives minWidthPref -95 and maxWidthPref 10.
			minWidthPref *= -1;
			maxWidthPref *= -1;
		}

		height = height + actualRowHeight + (insets.top + insets.bottom);
		return new Dimension(containerWidth, height);
	}

	/**
	 * Null or invisible children count as 0x0, so they add no width or height, though a gap is
	 * still counted beside them.
	 */
	private Dimension calcCompSize(Component component, int type)
	{
		if(component != null && component.isVisible())
		{
			if(type == MIN)
			{
				return component.getMinimumSize();
			} else if(type == MAX)
			{
				return component.getMaximumSize();
			} else
			{
				return component.getPreferredSize();
			}

		}
		return new Dimension(0, 0);
	}

	/**
	 * Children are read from the container on every pass, so nothing needs registering here.
	 */
	public void addLayoutComponent(String name, Component comp)
	{
	}

	public void removeLayoutComponent(Component comp)
	{
	}

	/**
	 * With delta as the width change since the last pass, recalculates when the container is
	 * invalid, when delta <= minWidthPref or delta >= maxWidthPref; in the example, shrinking by 95
	 * or more or growing by 10 or more.
	 * The first call always recalculates, since both thresholds start at 0.
	 */
	public Dimension preferredLayoutSize(Container parent)
	{
		if(!parent.isValid() || minWidthPref >= (parent.getWidth() - lastWidthPref) || maxWidthPref <= (parent.getWidth() - lastWidthPref))
		{
			storedPrefDim = calcSize(parent, PREF);
			validated = false;
			return storedPrefDim;
		}

		return storedPrefDim;
	}

	public Dimension minimumLayoutSize(Container parent)
	{
		return storedMinDim;
	}

	/*
	 * Place the components within this container.
	 */
	public void layoutContainer(Container target)
	{
		// Clears validated when the container is invalid or the width crossed a threshold since the last pass.
		preferredLayoutSize(target);
		if(validated)
		{
			return;
		}

		validated = true;

		Dimension dim = calcSize(target, PREF);

		int lastInRow = 0;
		int maxHeight = 0;

		int layoutY = 0;

		Component[] comps = target.getComponents();
		int index = 0;

		while(index < comps.length)
		{
			maxHeight = 0;

			int currentWidth = 0;

			for(int i = index; i < comps.length; i++)
			{
				Dimension compDim = calcCompSize(comps[i], PREF);

				// A row's first child is always taken, even when wider than the container; it then
				// sits alone on its row.
				if(i == index)
				{
					if((compDim.width + insets.left + insets.right) > dim.width)
					{
						maxHeight = compDim.height;
						lastInRow = i;
						break;
					} else
					{
						currentWidth += compDim.width;
						if(maxHeight < compDim.height)
						{
							maxHeight = compDim.height;
						}
						lastInRow = i;
					}
				} else
				{
					if((currentWidth + hgap + compDim.width + insets.left + insets.right) > dim.width)
					{
						break;
					}
					
					currentWidth += compDim.width + hgap;
					
					if(maxHeight < compDim.height)
					{
						maxHeight = compDim.height;
					}
						
					lastInRow = i;
				}

			}

			// Second pass over the chosen range: the first child sits at the left inset and each
			// next one a gap after the previous one.
			int currentX = 0;

			for(int i = index; i <= lastInRow; i++)
			{
				Component comp = comps[i];

				Dimension compDim = calcCompSize(comp, PREF);

				if(i == index)
				{
					comp.setBounds(insets.left, insets.top + layoutY, compDim.width, compDim.height);
					currentX += compDim.width;
				} else
				{
					
					comp.setBounds(insets.left + hgap + currentX, insets.top + layoutY, compDim.width, compDim.height);
					currentX += hgap + compDim.width;
				}
			}

			// The next row starts below this row's tallest child plus the vertical gap.
			layoutY += maxHeight + vgap;

			index = lastInRow + 1;
		}
	}
	
	/**
	 * Demo frame of 1000x500 with eleven toggle buttons laid out by this class.
	 */
	public static void main(String[] args)
	{
		EventQueue.invokeLater(new Runnable()
		{
			public void run()
			{
				try
				{
					JFrame frame = new JFrame();
					frame.setSize(new Dimension(1000, 500));
					
					JPanel panel = new JPanel();
					panel.setLayout(new DynamicFitLayout());
					
					JToggleButton b1 = new JToggleButton("ALL");
					JToggleButton b2 = new JToggleButton("TEST 1");
					JToggleButton b3 = new JToggleButton("TEST 2");
					JToggleButton b4 = new JToggleButton("TEST 3");
					JToggleButton b5 = new JToggleButton("TEST 4");
					JToggleButton b6 = new JToggleButton("TEST 5");
					JToggleButton b7 = new JToggleButton("TEST 6");
					JToggleButton b8 = new JToggleButton("TEST 7");
					JToggleButton b9 = new JToggleButton("TEST 8");
					JToggleButton b10 = new JToggleButton("TEST 9");
					JToggleButton b11 = new JToggleButton("TEST 10");
					
					panel.add(b1);
					panel.add(b2);
					panel.add(b3);
					panel.add(b4);
					panel.add(b5);
					panel.add(b6);
					panel.add(b7);
					panel.add(b8);
					panel.add(b9);
					panel.add(b10);
					panel.add(b11);

					
					
					frame.add(panel);
					frame.setVisible(true);
				} catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		});
	}
}
