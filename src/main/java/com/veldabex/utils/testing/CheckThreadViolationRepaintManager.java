/*
 * Swing repaint manager that reports repaint work requested off the event dispatch thread.
 * Invalidation requests are checked and then passed to a wrapped manager, while dirty-region
 * requests are checked and then handled by the inherited implementation. A violation prints a
 * stack trace unless the call came through repaint and no Swing frame called that repaint. When
 * completeCheck is true, the default, every component is checked; when false, only showing
 * components are.
 */
package com.veldabex.utils.testing;

import javax.swing.JComponent;
import javax.swing.RepaintManager;
import javax.swing.SwingUtilities;

public class CheckThreadViolationRepaintManager extends RepaintManager {
	private boolean completeCheck = true;
	private final RepaintManager delegatee;

	public CheckThreadViolationRepaintManager() {
		this(new RepaintManager());
	}

	public CheckThreadViolationRepaintManager(RepaintManager rm) {
		// Refusing another instance of this class keeps checks from being chained onto each other.
		if (rm == null || rm instanceof CheckThreadViolationRepaintManager) {
			throw new IllegalArgumentException();
		}
		this.delegatee = rm;
	}

	@Override
	public synchronized void addInvalidComponent(JComponent component) {
		checkThreadViolations(component);
		delegatee.addInvalidComponent(component);
	}

	public boolean isCompleteCheck() {
		return completeCheck;
	}

	public void setCompleteCheck(boolean completeCheck) {
		this.completeCheck = completeCheck;
	}

	@Override
	public void addDirtyRegion(JComponent component, int x, int y, int w, int h) {
		checkThreadViolations(component);
		super.addDirtyRegion(component, x, y, w, h);
	}

	private void checkThreadViolations(JComponent component) {
		if (!SwingUtilities.isEventDispatchThread() && (completeCheck || component.isShowing())) {
			Exception exception = new Exception();
			boolean repaint = false;
			boolean fromSwing = false;
			StackTraceElement stackTraceElements[] = exception.getStackTrace();
			// Frames run from the innermost call outward, so a javax.swing frame seen after a
			// repaint frame means Swing code itself invoked repaint.
			for (StackTraceElement stackTraceElement : stackTraceElements) {
				if (repaint && stackTraceElement.getClassName().startsWith("javax.swing.")) {
					fromSwing = true;
				}
				if ("repaint".equals(stackTraceElement.getMethodName())) {
					repaint = true;
				}
			}
			if (repaint && !fromSwing) {
				// no problems here, since repaint() is thread safe
				return;
			}
			exception.printStackTrace();
		}
	}
}
