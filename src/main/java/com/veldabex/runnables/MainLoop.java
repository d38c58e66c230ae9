/*
 * Drives a fixed-rate tick loop meant to run on its own thread. run() measures elapsed nanoseconds
 * and turns them into fractional ticks; once a whole tick has built up, it calls every registered
 * TimeTickListener with the accumulated value. Listeners go into a lazily created list that run()
 * reads on each tick, and terminate() clears the flag that ends the loop. isFlaggedForDelete
 * combines the listener count with the persist flag, so an owner can poll whether the instance is
 * still needed.
 */
package com.veldabex.runnables;

import java.util.ArrayList;

/*
 * This class can be inherited to implement the runnable interface in order to get the main
 * loop callback functionality
 */

public class MainLoop implements Runnable {

	private double framerate =  30.0;	// how many times the main loop will be called per second.
	private volatile boolean running = true;		// used to actively terminate the main loop.
	private boolean persist = false;	// when false, the instance is flagged for delete once the last listener is removed.
	
	// the callback listeners
	private ArrayList<TimeTickListener> listeners = null;

	/**
	 * Constructor using the default framerate.
	 */
	public MainLoop(){}

	/**
	 * Constructor
	 * @param fps how many ticks per second
	 */
	public MainLoop(double fps) {
		framerate = fps;
	}
	
	/**
	 * Method is used to terminate the main runnable loop of this application.
	 */
	public void terminate() {
		running = false;
	}

	/**
	 * When flaged enabled this class stays in memory even when last listener terminates.
	 * @param persist true to enable persistence.
	 */
	public void setPersistEnable(boolean persist) {
		this.persist = persist;
	}
	
	/**
	 * Add a listener for calls on time base. Implement the interface TimeTickListener to get the caller object.
	 * @param listener
	 */
	public synchronized void addTimeTickListener(TimeTickListener listener) {
		if (listeners == null) {
			listeners = new ArrayList<TimeTickListener>();
		}

		if (listener != null) {
			listeners.add(listener);
		}
	}

	/**
	 * Remove a listener from the list.
	 * @param listener
	 */
	public synchronized void removeTimeTickListener(TimeTickListener listener) {
		if (listeners != null) {
			listeners.remove(listener);
		}
	}
	
	/**
	 * This methos of this object can be polled to check if the Object can be removed by your implementation.
	 * @return true if this instance can be terminated.
	 */
	public boolean isFlaggedForDelete() {
		// Before any listener was ever added only persist decides; once the list exists, an
		// emptied list counts as deletable unless persist is set.
		if (listeners == null) {
			return !persist;
		} else if (listeners.size() == 0 && !persist) {
			return true;
		}
		return false;
	}
	
	/**
	 * This is the main loop that runs in its own thread.
	 */
	@Override
	public void run() {
		
		// variables used for timing calculations.
     	long lastTime = System.nanoTime();
     	// Length of one tick in nanoseconds; at the default 30.0 this is about 33,333,333 ns.
     	double nsPerTick = 1000000000.0 / framerate;
     	double delta = 0;
     	long timer = 0;

     	// variables used for testing the real framerate.
        int ticks = 0;
        int frames = 0;
        long lastTimer = System.currentTimeMillis(); 
     	
     	// checks for termination request set by calling terminate();
        while (running) {
        	
        	long now = System.nanoTime();
        	// Adds elapsed time in tick units, e.g. 50,000,000 ns elapsed at 30 fps adds 1.5.
        	delta += (now - lastTime) / nsPerTick;
        	lastTime = now;

        	if (delta >= 1) {
        		ticks++;

        		// do all the logic task at this point
        		TimeTickListener[] snapshot = null;
        		synchronized (this) {
        			if (listeners != null) {
        				snapshot = listeners.toArray(new TimeTickListener[0]);
        			}
        		}
        		if(snapshot != null) {
        			for (int index = 0; index < snapshot.length; index++) {
        				// Listeners get delta before the decrement below, so a value of 1.5 is
        				// passed and 0.5 carries over; only one tick is consumed per pass, so a
        				// backlog drains over several passes.
        				snapshot[index].OnTick(delta);
        			}
        		}
        		
        		// consume one tick
        		delta--;
        	}
        	
        	// count loop iterations
            frames++;
            
            // give the application some time to breath.
            try {
				// The 2 ms sleep limits how often the loop polls the clock; an interrupt is only
				// printed, and the loop goes on while running stays true.
				Thread.sleep(2);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
            
            // check for tick failings.
            if (System.currentTimeMillis() - lastTimer > 1000) {
                // Moving lastTimer forward by exactly 1000 rather than to the current time keeps
                // the one-second windows aligned.
                lastTimer += 1000;
                
                // reset the counter
                ticks = 0;
                frames = 0;
            }
        }
	}
}
