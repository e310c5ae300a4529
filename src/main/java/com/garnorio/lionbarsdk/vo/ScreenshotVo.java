/*
 * Bean for one screenshot, holding only its preview string.
 */
package com.garnorio.lionbarsdk.vo;

public class ScreenshotVo {
	public String preview;
}
