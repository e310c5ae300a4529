/*
 * Request type for the SDK's network calls: each instance gets an X-Client-Event header holding
 * client data JSON built from the LionSdkApplication singleton, so that instance must exist before
 * any request is constructed.
 */
package com.garnorio.lionbarsdk.net;

import com.easyframework.net.EasyRequest;
import com.garnorio.lionbarsdk.LionSdkApplication;
import com.garnorio.lionbarsdk.modules.BaseAction;

public class LionSdkRequest extends EasyRequest {
	public LionSdkRequest(String urlString) {
		super(urlString);
		addHeader("X-Client-Event", getBaseHeader());
	}
	
	private String getBaseHeader(){
		return BaseAction.getClientDataJSONObject(LionSdkApplication.getInstance()).toString();
	}
	
}
