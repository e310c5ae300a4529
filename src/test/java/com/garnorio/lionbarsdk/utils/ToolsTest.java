package com.garnorio.lionbarsdk.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ToolsTest {

	@Test
	public void md5IsThirtyTwoLowercaseHexDigits() {
		assertEquals("900150983cd24fb0d6963f7d28e17f72", Tools.md5("abc"));
		assertEquals("d41d8cd98f00b204e9800998ecf8427e", Tools.md5(""));
	}

	@Test
	public void chinaToUnicodeEscapesOnlyWhatIsNotAscii() {
		assertEquals("{\"tags\":[\"\\u70b9\\u51fb\\u866b\"],\"a\":1}", Tools.chinaToUnicode("{\"tags\":[\"点击虫\"],\"a\":1}"));
	}

	@Test
	public void sizesAndCountsTakeTheirUnit() {
		assertEquals("1023B", Tools.getSuitableSize(1023));
		assertEquals("1.0KB", Tools.getSuitableSize(1024));
		assertEquals("1024.0KB", Tools.getSuitableSize(1024 * 1024 - 1));
		assertEquals("1.0MB", Tools.getSuitableSize(1024 * 1024));
		assertEquals("1.5GB", Tools.getSuitableSize(1024L * 1024 * 1024 * 3 / 2));
		assertEquals("9999", Tools.getSuitableCount(9999));
		assertEquals("1.0万", Tools.getSuitableCount(10000));
		assertEquals("2.5亿", Tools.getSuitableCount(250000000));
	}
}
