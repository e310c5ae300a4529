/*
 * Stand-in for the Unity engine's player: the engine is not rebuilt, so a message sent to it is
 * only logged, one line with the object, the method and the argument.
 */
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
	public static void UnitySendMessage(String gameObject, String method, String argument) {
		Log.i("Unity", "UnitySendMessage " + gameObject + " " + method + " " + argument);
	}
}
