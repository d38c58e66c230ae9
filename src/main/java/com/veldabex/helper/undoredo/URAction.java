/*
 * Base type for one undoable step: execute(true) reverts it, execute(false) applies it again, and
 * the two accessors expose the values it stores for each direction.
 */
package com.veldabex.helper.undoredo;

public abstract class URAction {
    /**
     * Returns true unless a subclass overrides it.
     */
    public boolean isActionModifyData() {
        return true;
    }
    /**
     * <ul>
     * If undo == true <li>Before execution the type object1 value should have been set.</li>
     * <li>After execution the object2 will have the "redo" value. Type must be object1.</li>
     * </ul>
     * <ul>
     * If undo == false <li>Before execution the object2 should have been set. Type must be object2</li>
     * <li>After execution the object1 will have the "undo" value.</li>
     * </ul>
     * 
     * @param undo
     */
    public abstract void execute(boolean undo);


    public abstract Object getObject1();


    public abstract Object getObject2();
}
