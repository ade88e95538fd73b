package com.pririria.zhdj.utils.db.entity;

/**
 * 属性映射实体类: maps one field of an entity class to its table column.
 */
public class PropertyEntity {
	protected String fieldName;
	protected Class<?> fieldType;
	// the field's value on the object being mapped
	protected Object obj;
	protected boolean pk;
	protected boolean autoIncrement;
	protected boolean nullable = true;
	protected String columnName;
	protected String columnType;
	protected String defaultValue;

	public PropertyEntity() {
	}

	public PropertyEntity(String fieldName, Class<?> fieldType,
			Object obj, boolean pk, boolean autoIncrement,
			boolean nullable, String columnName, String columnType,
			String defaultValue) {
		this.fieldName = fieldName;
		this.fieldType = fieldType;
		this.obj = obj;
		this.pk = pk;
		this.autoIncrement = autoIncrement;
		this.nullable = nullable;
		this.columnName = columnName;
		this.columnType = columnType;
		this.defaultValue = defaultValue;
	}
}
