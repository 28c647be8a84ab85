// Stand-in for the device's front LEDs: keeps each LED's state and function, the priority and the sequences played.
package device;

import java.util.ArrayList;
import java.util.List;

public class Leds {

	private final int[] states;
	private final int[] functions;
	private final Object[] functionParams;
	private final boolean[] playingAsync;
	private int prio;
	private final List<int[]> played = new ArrayList<int[]>();

	public Leds(int count) {
		states = new int[count];
		functions = new int[count];
		functionParams = new Object[count];
		playingAsync = new boolean[count];
	}

	public int getCount() {
		return states.length;
	}

	public synchronized int getState(int ledNo) {
		return states[ledNo];
	}

	public synchronized void setState(int ledNo, int state) {
		states[ledNo] = state;
	}

	public synchronized int getPrio() {
		return prio;
	}

	public synchronized void setPrio(int prio) {
		this.prio = prio;
	}

	public synchronized int getFunction(int ledNo) {
		return functions[ledNo];
	}

	public synchronized void setFunction(int ledNo, int function, Object functionParam) {
		functions[ledNo] = function;
		functionParams[ledNo] = functionParam;
	}

	/**
	 * Plays a sequence on one LED, or on all when ledNo is -1; async plays run until stopped.
	 */
	public synchronized void play(int sequenceNo, int ledNo, boolean async) {
		played.add(new int[] { sequenceNo, ledNo });
		for (int i = 0; i < playingAsync.length; i++) {
			if (ledNo == -1 || ledNo == i) playingAsync[i] = async;
		}
	}

	public synchronized void stop(int ledNo) {
		for (int i = 0; i < playingAsync.length; i++) {
			if (ledNo == -1 || ledNo == i) playingAsync[i] = false;
		}
	}

	public synchronized boolean isPlayingAsync(int ledNo) {
		return playingAsync[ledNo];
	}

	/**
	 * The sequences played so far, each as { sequenceNo, ledNo }.
	 */
	public synchronized List<int[]> getPlayed() {
		return new ArrayList<int[]>(played);
	}
}
