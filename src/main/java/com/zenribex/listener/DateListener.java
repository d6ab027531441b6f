package com.zenribex.listener;

public interface DateListener {

	/**
	 * Receives a player's state change: the player kind (7 playback, 6 real play, -1 any other), the
	 * window index and its state.
	 */
	void onDate(int playerKind, int index, int state);
}
