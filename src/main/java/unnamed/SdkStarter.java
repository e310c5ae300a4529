/*
 * Entry point that hands the game's activity to CCPLAY_SDK.ccplay_onCreate.
 */
package unnamed;

import android.app.Activity;

import com.garnorio.lionbarsdk.CCPLAY_SDK;

/** 游戏启动时调用: 在游戏中开启SDK(悬浮条和今日推荐) */
public class SdkStarter {
	public static void start(Activity activity) {
		CCPLAY_SDK.ccplay_onCreate(activity);
	}
}
