/*
 * String-keyed map that will not store null values. Its typed getters turn the stored value into
 * text with String.valueOf and then parse that text.
 */
package com.pririria.zhdj.utils.db.entity;

import java.util.Date;
import java.util.HashMap;

/** 
 *     基礎的映射,K=String 
 */
public class BaseHashMap<T> extends HashMap<String, T>{

	private static final long serialVersionUID = 1L;
	
	
	@Override
	public T put(String key, T val){
		// A null value is not stored, and any existing entry for the key is left as it was; null
		// is returned either way.
		if(hasValue(val)){
			return super.put(key, val);
		}
		
		return null;
	}
	
	
	@Override
	public T get(Object key){
		
		return super.get(key);
	}
	
	
	public String getString(String key){
		// A missing key gives the text "null", so the numeric getters then throw
		// NumberFormatException and getBoolean returns false.
		return String.valueOf(get(key));
	}
	
	
	public int getInt(String key){
		return Integer.valueOf(getString(key));
	}
	
	
	public boolean getBoolean(String key){
		return Boolean.valueOf(getString(key));
	}
	
	public double getDouble(String key){
		return Double.valueOf(getString(key));
	}
	
	public float getFloat(String key){
		return Float.valueOf(getString(key));
	}
	
	public long getLong(String key){
		return Long.valueOf(getString(key));
	}
	
	
	public Date getDate(String key){
		// Uses the Date(String) constructor, which throws IllegalArgumentException when the text
		// cannot be parsed.
		return new Date(getString(key));
	}
	
	
	public char getChar(String key){
		// Returns the first character after trimming; a blank value leaves an empty array, and
		// reading index 0 then throws.
		return getString(key).trim().toCharArray()[0];
	}
	
	public byte[] getBlob(String key){
		return getString(key).getBytes();
	}
	
	public short getShort(String key){
		return Short.valueOf(getString(key));
	}
	
	
	public boolean hasValue(Object x){
		return !(null == x);
	}
	
}
