/*
 * List of BaseHashMap rows that turns down null elements passed to add.
 */
package com.pririria.zhdj.utils.db.entity;

import java.util.ArrayList;

/**
 * 自定义的Map映射的动态数组
 */
public class MapArrayList<T> extends ArrayList<BaseHashMap<T>> {

	private static final long serialVersionUID = 1L;

	@Override
	public boolean add(BaseHashMap<T> object) {
		// Only this single-element add checks for null; addAll and the indexed add come from
		// ArrayList unchanged.
		if (null != object) {
			return super.add(object);
		}
		return false;
	}

}
