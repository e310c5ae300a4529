/*
 * A bare View subclass with only the context constructor.
 */
package com.abc.abc;

import android.content.Context;
import android.view.View;

public class WindowView extends View {
	public WindowView(Context context) {
		super(context);
	}
}
