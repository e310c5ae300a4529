/*
 * Stand-in for the Unity engine's activity: a plain black view stands for the engine's view, so
 * that the game can lay its own views over it.
 */
package com.unity3d.player;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

public class UnityPlayerActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View engineView = new View(this);
		engineView.setBackgroundColor(Color.BLACK);
		setContentView(engineView);
	}
}
