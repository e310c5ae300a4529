/*
 * An Activity subclass with no code of its own.
 */
package com.norrivan;

import android.app.Activity;

public class InjectActivity extends Activity {
}
