/*
 * Runtime annotation for fields that link to a row in another table. It carries the linked key id,
 * the linked table name, the key column type, the column length and a lazy flag. It also declares
 * four string constants that are not tied to any element.
 */
package com.pririria.zhdj.utils.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 關聯主鍵表
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(value = { ElementType.FIELD })
public @interface ManyToOne {

	// Each of these constants holds its own name as its value; for example, COLUMN is "COLUMN".
	public final static String COLUMN = "COLUMN";
	public final static String TABLENAME = "TABLENAME";
	public final static String COLUMNTYPE = "COLUMNTYPE";
	public final static String COLUMNLENGTH = "COLUMNLENGTH";
	

	/**
	 * 關聯主鍵ID
	 */
	public String fkId() default "0";

	/**
	 * 關聯主鍵表名
	 */
	public String tableName() default "";
	
	/**
	 * 關聯主鍵類型
	 */
	public String fkColumnType() default "VARCHAR";
	/**
	 * 字段的長度
	 */
	public String columnLength() default "10";
	/**
	 * 是否允許外加载,默认為false[true表示加载,false表示不加载]
	 */
	public boolean lazy() default false;

}
