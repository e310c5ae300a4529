/*
 * Immutable pair of the push task and message ids that PushDemoReceiver hands to each listener.
 */
package com.abc.abc;

/** 一条推送消息的任务id和消息id, 用于回执 */
public class PushModel {
	private final String taskid;
	private final String messageid;

	public PushModel(String taskid, String messageid) {
		this.taskid = taskid;
		this.messageid = messageid;
	}

	public String getTaskid() {
		return taskid;
	}

	public String getMessageid() {
		return messageid;
	}
}
