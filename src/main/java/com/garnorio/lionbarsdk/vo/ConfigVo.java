package com.garnorio.lionbarsdk.vo;

/** assets 中 lion_sdk_config 的内容 */
public class ConfigVo {
	public ShareVo shareVo;
	public String baiduPushApiKey;
	public String ccplayNameCrack;
}
