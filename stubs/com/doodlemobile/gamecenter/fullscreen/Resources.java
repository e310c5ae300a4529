/*
 * Stand-in for the DoodleMobile ad and game-center SDK: the listeners that Platform calls back.
 */
package com.doodlemobile.gamecenter.fullscreen;

public class Resources {
	public interface GetServerTimeListener {
		void onServerTimeRecived(long seconds);
	}

	public interface FullScreenCloseListener {
		void onFullSCreenClosed();
	}
}
