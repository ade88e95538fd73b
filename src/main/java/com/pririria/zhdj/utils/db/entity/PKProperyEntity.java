/*
 * Subclass of PropertyEntity for primary-key properties. It adds no state and passes every
 * constructor argument unchanged to the parent.
 */
package com.pririria.zhdj.utils.db.entity;

/**
 * 主键属性映射实体类
 */
public class PKProperyEntity extends PropertyEntity {

	/**
	 * Leaves every inherited field as the parent's no-argument constructor sets it.
	 */
	public PKProperyEntity() {
	}

	public PKProperyEntity(String fieldName, Class<?> fieldType,
			Object obj, boolean pk, boolean autoIncrement,
			boolean nullable, String columnName, String columnType,
			String defaultValue) {
		super(fieldName, fieldType, obj, pk, autoIncrement, nullable,
				columnName, columnType, defaultValue);

	}

}
