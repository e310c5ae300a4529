/*
 * Stand-in for the EasyFramework HTTP library (not served by any registry): the callbacks of an
 * asynchronous request. onProcess runs on the request's thread with the answer text (null on any
 * failure); onComplete then runs on the main looper with what onProcess returned.
 */
package com.easyframework.net;

public abstract class EasyRequestListener<T> {
	public abstract T onProcess(String url, String data);

	public abstract void onComplete(String url, T result);
}
