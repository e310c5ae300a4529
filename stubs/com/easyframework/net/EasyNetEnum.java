/*
 * Stand-in for the EasyFramework HTTP library (not served by any registry): the request method codes.
 */
package com.easyframework.net;

public class EasyNetEnum {
	public static final int Method_GET = 0;
	public static final int Method_POST = 1;
}
