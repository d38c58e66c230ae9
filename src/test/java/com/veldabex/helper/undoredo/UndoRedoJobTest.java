/*
 * UndoRedoManager walks a history of URAction steps back and forth, a new step after undos
 * replaces only the reverted ones, and a MultiAction replays its parts as one step.
 */
package com.veldabex.helper.undoredo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class UndoRedoJobTest {

	private final List<String> log = new ArrayList<>();
	private int value = 0;

	/** Adds delta when applied and takes it back when undone, logging each run. */
	private URAction step(String name, int delta) {
		return new URAction() {
			public void execute(boolean undo) {
				value += undo ? -delta : delta;
				log.add((undo ? "-" : "+") + name);
			}
			public Object getObject1() { return null; }
			public Object getObject2() { return null; }
		};
	}

	private void apply(UndoRedoManager m, URAction a) {
		a.execute(false);
		m.addAction(a);
	}

	@Test
	void undoAndRedoWalkTheHistory() {
		UndoRedoManager m = new UndoRedoManager();
		apply(m, step("a", 1));
		apply(m, step("b", 10));
		apply(m, step("c", 100));

		assertTrue(m.doUndo());
		assertTrue(m.doUndo());
		assertTrue(m.doUndo());
		assertFalse(m.doUndo());
		assertEquals(0, value);

		assertTrue(m.doRedo());
		assertTrue(m.doRedo());
		assertTrue(m.doRedo());
		assertFalse(m.doRedo());
		assertEquals(111, value);
	}

	@Test
	void newStepAfterUndoDropsOnlyTheRevertedSteps() {
		UndoRedoManager m = new UndoRedoManager();
		apply(m, step("a", 1));
		apply(m, step("b", 10));
		apply(m, step("c", 100));
		m.doUndo();
		apply(m, step("d", 1000));

		assertFalse(m.doRedo());
		while (m.doUndo()) { }
		// d, b and a are reverted; c was dropped and is not reverted twice.
		assertEquals(0, value);
		assertEquals(List.of("+a", "+b", "+c", "-c", "+d", "-d", "-b", "-a"), log);
	}

	@Test
	void newStepAfterUndoKeepsAnEarlierCopyOfTheRevertedStep() {
		UndoRedoManager m = new UndoRedoManager();
		URAction a = step("a", 1);
		apply(m, a);
		apply(m, a);
		m.doUndo();
		apply(m, step("d", 1000));

		while (m.doUndo()) { }
		assertEquals(0, value);
	}

	@Test
	void multiActionUndoesItsListInReverseBetweenFirstAndLast() {
		MultiAction multi = new MultiAction();
		URAction first = step("first", 0);
		multi.addAction(first);
		multi.addAction(step("x", 1));
		multi.addAction(step("y", 2));
		multi.setFirstAction(first);
		multi.setLastAction(step("last", 0));

		UndoRedoManager m = new UndoRedoManager();
		m.addAction(multi);
		m.doUndo();
		m.doRedo();
		assertEquals(List.of("-first", "-y", "-x", "-last", "+first", "+x", "+y", "+last"), log);
	}
}
