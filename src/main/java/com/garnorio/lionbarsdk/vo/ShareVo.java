/*
 * Two-string bean with a title and content and no logic.
 */
package com.garnorio.lionbarsdk.vo;

public class ShareVo {
	public String title;
	public String content;
}
