package com.pririria.zhdj.utils.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 用於表示屬性的某些特有的数据库属性.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(value = { ElementType.FIELD })
public @interface Column {
	/**
	 * column[列]名稱
	 */
	String name() default "";
	/**
	 * column[列]類型
	 */
	String columnType() default "VARCHAR";
	/**
	 * 長度
	 */
	String columnLength() default "100";
	
	/**
	 * 默認值
	 */
	String defaultValue() default "";
}
