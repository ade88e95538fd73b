/*
 * Keeps a list of name–value pairs and quietly skips any pair whose value StringUtils.isEmpty
 * reports as empty.
 */
package com.pririria.zhdj.utils.db.entity;

import com.pririria.zhdj.common.StringUtils;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class BaseArrayList extends ArrayList<NameValuePair> {

	private static final long serialVersionUID = 1L;

	@Override
	public boolean add(NameValuePair object) {
		// 空值的参数不加入
		if (StringUtils.isEmpty(object.getValue())) {
			// A skipped pair gives false instead of throwing, so callers can add optional
			// parameters without checking them first.
			return false;
		}
		return super.add(object);
	}

	/**
	 * Wraps the key and value in a BasicNameValuePair and sends it through the filtering add
	 * above.
	 */
	public boolean add(String key, String value){
		return add(new BasicNameValuePair(key, value));
	}

}
