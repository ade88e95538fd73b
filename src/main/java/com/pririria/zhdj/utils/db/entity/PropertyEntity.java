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

	public String getFieldName() {
		return fieldName;
	}

	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}

	public Class<?> getFieldType() {
		return fieldType;
	}

	public void setFieldType(Class<?> fieldType) {
		this.fieldType = fieldType;
	}

	public Object getObj() {
		return obj;
	}

	public void setObj(Object obj) {
		this.obj = obj;
	}

	public boolean isPk() {
		return pk;
	}

	public void setPk(boolean pk) {
		this.pk = pk;
	}

	public boolean isAutoIncrement() {
		return autoIncrement;
	}

	public void setAutoIncrement(boolean autoIncrement) {
		this.autoIncrement = autoIncrement;
	}

	public boolean isNullable() {
		return nullable;
	}

	public void setNullable(boolean nullable) {
		this.nullable = nullable;
	}

	public String getColumnName() {
		return columnName;
	}

	public void setColumnName(String columnName) {
		this.columnName = columnName;
	}

	public String getColumnType() {
		return columnType;
	}

	public void setColumnType(String columnType) {
		this.columnType = columnType;
	}

	public String getDefaultValue() {
		return defaultValue;
	}

	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}
}
