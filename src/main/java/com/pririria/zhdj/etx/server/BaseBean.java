/*
 * Serializable base for parsed protocol beans. It holds a read cursor, mStartIndex, that byte
 * readers move forward through updatePosition and that initStartIndex resets to 0 before a new
 * parse.
 */
package com.pririria.zhdj.etx.server;

import java.io.Serializable;

public class BaseBean implements PositionUpdater , Serializable {
	
	protected int mStartIndex = 0;
	/**
	 * 初始化开始位置index
	 * 
	 */
	public void initStartIndex(){
		mStartIndex = 0;
	}
	@Override
	public void updatePosition(int startIndex) {
		mStartIndex = startIndex;		
	}
	
	/**
	 * 子类可以实现
	 * @param arrData
	 */
	public void setBean(byte[] arrData) {
		
	}
	private static final long serialVersionUID = -1859298001066237239L;

}
