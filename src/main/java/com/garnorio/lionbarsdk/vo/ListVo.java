/*
 * Generic page bean: a count field plus the items as a typed list.
 */
package com.garnorio.lionbarsdk.vo;

import java.util.List;

/** 分页列表 */
public class ListVo<T> {
	public int count;
	public List<T> results;
}
