/*
 * Stream helpers. One copies every byte across and then closes both streams, even on failure; the
 * other reads a stream fully into a UTF-8 string without closing it.
 */
package com.garnorio.lionbarsdk.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class IoUtils {
	/** 复制后关闭两个流 */
	public static void copyStream(InputStream in, OutputStream out) throws IOException {
		try {
			in.transferTo(out);
		} finally {
			in.close();
			out.close();
		}
	}

	public static String streamToString(InputStream in) throws IOException {
		return new String(in.readAllBytes(), "UTF-8");
	}
}
