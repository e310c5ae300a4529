/*
 * Stand-in for the EasyFramework HTTP library (not served by any registry): a request whose method
 * is given when it is built.
 */
package com.easyframework.net;

import android.content.Context;

public class EasyRequestVolley extends EasyRequest {
	public EasyRequestVolley(int method, String url) {
		super(url);
		setMethod(method);
	}

	public void executeAsync(Context context, EasyRequestVolleyListener<?> listener) {
		executeAsync(listener);
	}
}
