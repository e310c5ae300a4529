/*
 * Stand-in for the EasyFramework HTTP library (not served by any registry): the listener of
 * EasyRequestVolley, whose onComplete receives the processed result as an Object.
 */
package com.easyframework.net;

public abstract class EasyRequestVolleyListener<T> extends EasyRequestListener<Object> {
	@Override
	public abstract T onProcess(String url, String data);
}
