/*
 * Public-field bean holding one app parsed from JSON, with no logic. Sizes, counts and times stay
 * raw numbers, and the screenshots come as a list.
 */
package com.garnorio.lionbarsdk.vo;

import java.util.List;

/** 应用信息, 字段名即接口的 JSON 键 */
public class AppInfoVo {
	public String title;
	public String summary;
	public String description;
	public String whatsnew;
	public String icon;
	public String cover;
	/** 详情地址 */
	public String url;
	/** apk 下载地址 */
	public String download;
	public String version_name;
	public String category_name;
	/** 字节 */
	public long download_size;
	public long download_count;
	/** 秒 */
	public long released_datetime;
	public List<ScreenshotVo> screenshots;
	public String download_size_final;
	public String download_count_final;
}
