/*
 * A plain bean describing one column, with no logic of its own: name, label and comment, a type
 * string, lengths, a default, and flags for key and nullability. GeneratorTableDao reads it to
 * build DDL, and DBMetaDataService fills it from the database, as the tests in this document
 * exercise.
 */
package com.rensaTo.core.dao.model;

/**
 * 列模型: one column of a TableModel, or one read back by DBMetaDataService
 */
public class ColumnModel {
	private String tableName;
	private String name;
	private String label;
	private String comment;
	/**
	 * One of ColumnModelConstant's COLUMNTYPE_* values
	 */
	private String columnType;
	/**
	 * In GeneratorTableDaoTest a charLen of 32 on a varchar column comes out as varchar(32).
	 */
	private int charLen;
	/**
	 * For a numeric column intLen counts the digits before the point and decimalLen those after
	 * it: intLen 6 with decimalLen 2 is created as decimal(8,2).
	 */
	private int intLen;
	private int decimalLen;
	private String defaultValue;
	/**
	 * When true, the column defaults to the current time: current_timestamp() for a datetime
	 * column and curdate() for a date column.
	 */
	private boolean defaultTime;
	private boolean isPk;
	/**
	 * True means the column may hold null; false yields NOT NULL.
	 */
	private boolean isNull;

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getColumnType() {
		return columnType;
	}

	public void setColumnType(String columnType) {
		this.columnType = columnType;
	}

	public int getCharLen() {
		return charLen;
	}

	public void setCharLen(int charLen) {
		this.charLen = charLen;
	}

	public int getIntLen() {
		return intLen;
	}

	public void setIntLen(int intLen) {
		this.intLen = intLen;
	}

	public int getDecimalLen() {
		return decimalLen;
	}

	public void setDecimalLen(int decimalLen) {
		this.decimalLen = decimalLen;
	}

	public String getDefaultValue() {
		return defaultValue;
	}

	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}

	public boolean isDefaultTime() {
		return defaultTime;
	}

	public void setDefaultTime(boolean defaultTime) {
		this.defaultTime = defaultTime;
	}

	/**
	 * The get prefix makes bean introspection name this property isPk, matching the field; a
	 * boolean getter named isPk would name it pk.
	 */
	public boolean getIsPk() {
		return isPk;
	}

	public void setIsPk(boolean isPk) {
		this.isPk = isPk;
	}

	public boolean getIsNull() {
		return isNull;
	}

	public void setIsNull(boolean isNull) {
		this.isNull = isNull;
	}
}
