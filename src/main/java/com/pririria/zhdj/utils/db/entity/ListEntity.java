/*
 * Serializable holder of general-purpose slots. It has eighteen numbered text fields, a coupon
 * text, a JSON text, three ints, two doubles and a list of image strings. Each field has a plain
 * getter and setter with no checks or conversion.
 */
package com.pririria.zhdj.utils.db.entity;

import java.io.Serializable;
import java.util.List;

public class ListEntity implements Serializable{
	/**
	 * A fixed version id keeps serialized copies readable after edits that leave the stored fields
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * The numbered text slots have no meaning of their own here; whoever fills them decides their
	 * use. They start as null until set.
	 */
	private String tv01;
	private String tv02;
	private String tv03;
	private String tv04;
	private String tv05;
	private String tv06;
	private String tv07;
	private String tv08;
	private String tv09;
	/**
	 * Numbering goes on as tv010 rather than tv10, so the accessors are getTv010 through getTv018,
	 * and anything that maps properties by name must use these exact names.
	 */
	private String tv010;
	private String tv011;
	private String tv012;
	private String tv013;
	private String tv014;
	private String tv015;
	private String tv016;
	private String tv017;
	private String tv018;
	private String tvCoupon;//优惠券抵扣价格
	/**
	 * Holds JSON as raw text; nothing in this class parses or checks it.
	 */
	private String arrjson;
	/**
	 * Number fields start at 0 or 0.0, so an unset value cannot be told apart from a real zero.
	 */
	private int int01;
	private int int02;
	private int int03;
	/**
	 * The names keep the spelling doubble, so the accessors are getDoubble01 and getDoubble02.
	 */
	private double doubble01;
	private double doubble02;
	private List<String> newimglist;

	/**
	 * Returns the stored list itself, so any change a caller makes to it shows in this object.
	 */
	public List<String> getNewimglist() {
		return newimglist;
	}

	public void setNewimglist(List<String> newimglist) {
		this.newimglist = newimglist;
	}

	public String getTvCoupon() {
		return tvCoupon;
	}

	public void setTvCoupon(String tvCoupon) {
		this.tvCoupon = tvCoupon;
	}

	public String getTv01() {
		return tv01;
	}
	public void setTv01(String tv01) {
		this.tv01 = tv01;
	}
	public String getTv02() {
		return tv02;
	}
	public void setTv02(String tv02) {
		this.tv02 = tv02;
	}
	public String getTv03() {
		return tv03;
	}
	public void setTv03(String tv03) {
		this.tv03 = tv03;
	}
	public String getTv04() {
		return tv04;
	}
	public void setTv04(String tv04) {
		this.tv04 = tv04;
	}
	public String getTv05() {
		return tv05;
	}
	public void setTv05(String tv05) {
		this.tv05 = tv05;
	}
	public String getTv06() {
		return tv06;
	}
	public void setTv06(String tv06) {
		this.tv06 = tv06;
	}
	public String getTv07() {
		return tv07;
	}
	public void setTv07(String tv07) {
		this.tv07 = tv07;
	}
	public String getTv08() {
		return tv08;
	}
	public void setTv08(String tv08) {
		this.tv08 = tv08;
	}
	public String getTv09() {
		return tv09;
	}
	public void setTv09(String tv09) {
		this.tv09 = tv09;
	}
	public String getTv010() {
		return tv010;
	}
	public void setTv010(String tv010) {
		this.tv010 = tv010;
	}
	public String getTv011() {
		return tv011;
	}
	public void setTv011(String tv011) {
		this.tv011 = tv011;
	}
	public String getTv012() {
		return tv012;
	}
	public void setTv012(String tv012) {
		this.tv012 = tv012;
	}
	public String getTv013() {
		return tv013;
	}
	public void setTv013(String tv013) {
		this.tv013 = tv013;
	}
	public String getTv014() {
		return tv014;
	}
	public void setTv014(String tv014) {
		this.tv014 = tv014;
	}
	public String getTv015() {
		return tv015;
	}
	public void setTv015(String tv015) {
		this.tv015 = tv015;
	}
	public String getTv016() {
		return tv016;
	}
	public void setTv016(String tv016) {
		this.tv016 = tv016;
	}
	public String getTv017() {
		return tv017;
	}
	public void setTv017(String tv017) {
		this.tv017 = tv017;
	}
	public String getTv018() {
		return tv018;
	}
	public void setTv018(String tv018) {
		this.tv018 = tv018;
	}
	
	public String getArrjson() {
		return arrjson;
	}
	public void setArrjson(String arrjson) {
		this.arrjson = arrjson;
	}
	public int getInt01() {
		return int01;
	}
	public void setInt01(int int01) {
		this.int01 = int01;
	}
	public int getInt02() {
		return int02;
	}
	public void setInt02(int int02) {
		this.int02 = int02;
	}
	public double getDoubble01() {
		return doubble01;
	}
	public void setDoubble01(double doubble01) {
		this.doubble01 = doubble01;
	}
	public double getDoubble02() {
		return doubble02;
	}
	public void setDoubble02(double doubble02) {
		this.doubble02 = doubble02;
	}
	public int getInt03() {
		return int03;
	}
	public void setInt03(int int03) {
		this.int03 = int03;
	}
	/**
	 * Static accessor that only exposes the serialization version constant.
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}
	

}
