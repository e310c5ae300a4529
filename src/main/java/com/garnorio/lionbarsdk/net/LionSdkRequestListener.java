/*
 * Request callback that turns a non-empty response body into the bean type named by the subclass's
 * generic argument.
 */
package com.garnorio.lionbarsdk.net;

import com.easyframework.json.EasyJson;
import com.easyframework.net.EasyRequestListener;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 请求监听器: 把返回的 JSON 解析为子类声明的类型 T, 失败时为 null。
 */
public abstract class LionSdkRequestListener<T> extends EasyRequestListener<T> {

	@Override
	public T onProcess(String url, String data) {
		if (data == null || data.equals("")) {
			return null;
		}
		// Reads T from the runtime class's direct superclass, so only a class that extends this
		// one with a concrete argument, such as an anonymous subclass, works; a raw subclass makes
		// this cast throw ClassCastException.
		Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
		return EasyJson.toBean(data, type);
	}
}
