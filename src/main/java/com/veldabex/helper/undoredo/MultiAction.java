/*
 * Groups several URAction objects so that a single undo or redo step replays them all. Actions run
 * in three stages: an optional first action, the list, then an optional last action. Undo reverses
 * only the list; the first and last actions still run at the start and the end.
 */
package com.veldabex.helper.undoredo;

import java.util.ArrayList;
import java.util.List;

public class MultiAction extends URAction{
    
    List<URAction> list = new ArrayList<URAction>();
    URAction lastAction = null;
    URAction firstAction = null;
    
    public MultiAction(){
        
    }
    public MultiAction(List<URAction> list){
        // Keeps the given list itself; a null list is tolerated by addAction, which recreates it,
        // and by execute and toString, which skip it.
        this.list = list;
    }
    
    public void setLastAction(URAction action){
        // Taking the action out of the list keeps it from running twice, once in the list and once
        // as the last action.
        if(action != null && list != null && list.contains(action)){
            list.remove(action);
        }
        lastAction = action;
    }    
    
    public void setFirstAction(URAction action) {
        if(action != null && list != null && list.contains(action)){
            list.remove(action);
        }
        firstAction = action;
    }
    
    public void addAction(URAction action) {
        if(action == null){
            return;
        }
        if(list == null) {
            list = new ArrayList<URAction>();
        }
        this.list.add(action);
    }


    public List<URAction> getAction() { return list; }

    @Override
    public void execute(boolean undo) {
        if(firstAction != null) {
            firstAction.execute(undo);
        }
        if(list != null) {
            if(undo == false) {
                for(URAction action : list) {
                    action.execute(undo);
                }
            } else {
                // Undo runs the actions in reverse order
                for(int i = list.size() - 1; i >= 0; i--) {
                    URAction action = list.get(i);
                    action.execute(undo);
                }
            }
        }
        if(lastAction != null) {
            lastAction.execute(undo);
        }
    }

    @Override
    public List<URAction> getObject1() { return list; }

    @Override
    public List<URAction> getObject2() { return list; }
    
    @Override
    public String toString() {
        String s = "First action: " + firstAction + "\n";
        if(list != null){
            for(URAction a : list) {
                s += a + "\n";
            }
        }
        s = s + "Last action: " + lastAction;
        return s;
    }

}
