/*
 * Keeps a bounded history of URAction steps and a cursor into it; doUndo and doRedo walk backward
 * and forward, and addAction discards history past the cursor before appending. The cursor,
 * actionCount, works together with the direction flag: after a forward move actionCount-1 indexes
 * the last applied step, and after an undo it indexes the last reverted step.
 */
package com.veldabex.helper.undoredo;

import java.util.ArrayList;

/**
 * Class to manage the undo and redo processing.
 * 
 */
public class UndoRedoManager {
    /**
     * At this cap addAction drops the oldest step, and actionCount stays at 200.
     */
    private final int actionSize = 200;
    private ArrayList<URAction> actionList = new ArrayList<URAction>(actionSize);
    private int actionCount = 0;
    // false reverse, true forward
    private boolean direction = true;
    private boolean debug = false;
    
    
    public void addAction(URAction action) {
        if (action == null) {
            return;
        }
        
        // After undos, entries after index actionCount-2 (the reverted steps) are discarded before
        // the new step is appended.
        if (direction == false) {
            if (debug) {
                System.out.println("Remove actions after: " + (actionCount-1));
            }
            removeTheFrontActions(actionList, actionCount-2);
            actionCount = actionList.size();
        } else {
            // In forward direction, a cursor short of the list end causes entries after index
            // actionCount-1 (the last applied step) to be discarded.
            if (actionCount != actionList.size()) {
                if (debug) {
                    System.out.println("Remove actions after: " + (actionCount));
                }
                removeTheFrontActions(actionList, actionCount-1);
                actionCount = actionList.size();
            }
        }
        
        if (actionCount == actionSize) {
            actionList.remove(0);
            actionList.add(action);
        } else {
            actionList.add(action);
            actionCount++;
        }
        direction = true;
        if (debug) {
            System.out.println("Adding: " + "(" + actionCount + ")" + " " + action);
        }
    }
    
    private void removeTheFrontActions(ArrayList<URAction> ll, int startIndex) {
        int count = 0;
        
        ll.iterator();
        // A negative startIndex makes count exceed the size, and every entry is removed; e.g.
        // size 3 and startIndex -1 give count 4.
        count = ll.size() - startIndex;
        if( count <= 0) {
            return;
        }
        for(int i = 0; i < ll.size(); i++) {
            
            if(i > startIndex) {
                if (debug) {
                    System.out.println("remove: " + ll.get(i) + ", count: " + i);
                }
            }
            
        }
        ll.subList(Math.max(startIndex + 1, 0), ll.size()).clear();
    }
    
    public void enableDebug(boolean enable) {
        debug = enable;
    }
    
    public boolean doUndo() {
        URAction action;
        
        if (direction == false) {
            // The first undo after forward moves reuses the cursor, and later undos step it back
            // first; from 3, the undos revert indices 2, 1 and 0, and the next one returns false.
            if (actionCount-1 <= 0) {
                return false;
            } else {
                actionCount--;
            }
        }
        
        if (debug) {
            System.out.println("Undo count: " + actionCount);
        }
        if (actionCount-1 < 0) {
            actionCount = 0;
            return false;
        }
        action = actionList.get(actionCount-1);
        
        if (debug) {
            System.out.println("Undo: " + action);
        }
        direction = false;
        action.execute(true);
        return true;
    }

    
    public boolean doRedo() {
        URAction action;
        
        if (direction == true) {
            // Mirrors doUndo: the first redo after an undo replays the step last reverted, and
            // later redos advance the cursor until the list end.
            if (actionCount+1 > actionList.size()) {
                return false;
            } else {
                actionCount++;
            }
        }
        
        if (debug) {
            System.out.println("Redo count: " + actionCount);
        }
        action = actionList.get(actionCount-1);
        
        if (debug) {
            System.out.println("Redo: " + action);
        }
        direction = true;
        action.execute(false);
        return true;
    }
    
    
    /**
     * Its meaning depends on the direction of the last move, as described for the cursor.
     */
    public int getCurrentIndex() {
        return actionCount;
    }


    /**
     * Leaves the same state as a newly built manager.
     */
    public void clear() {
        actionList.clear();
        actionCount = 0;
        direction = true;
    }

    
    private class EmptyAction extends URAction {
        @Override
        public void execute(boolean undo) {}

        @Override
        public Object getObject1() {
            return null;
        }

        @Override
        public Object getObject2() {
            return null;
        }
    }

}
