/*
 * Holds the process-wide listener list that PushDemoReceiver walks for every payload it parses.
 */
package com.abc.abc;

import java.util.ArrayList;
import java.util.List;

public class ListenerManager {
	/** 收到推送时通知的监听器 */
	public static final List<PushDemoReceiver.NotificationListener> notificationListener = new ArrayList<PushDemoReceiver.NotificationListener>();
}
