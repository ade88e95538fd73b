package com.pririria.zhdj.utils.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标注表的主键
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(value = { ElementType.METHOD, ElementType.FIELD })
public @interface PrimaryKey {

	/**
	 * 主键列名
	 */
	public String name() default "";

	/**
	 * 是否自增
	 */
	public boolean autoIncrement() default false;

	/**
	 * 默认值
	 */
	public String defaultValue() default "";

}
