/*
 * A plain bean for one column, read by Platform to write a column definition: typeCode picks the
 * native type, and size and scale fill its parentheses. defaultValue and description become bound
 * DEFAULT and COMMENT values, primaryKey joins the column to the table's key, and required adds
 * NOT NULL.
 */
package com.rensaTo.ddlutils.model;

/**
 * A column of a Table; typeCode is a java.sql.Types value.
 */
public class Column {
	private String name;
	private String description;
	private int typeCode;
	/**
	 * Held as text and spliced as is into VARCHAR(size) or DECIMAL(size,scale).
	 */
	private String size;
	private int scale;
	private String defaultValue;
	private boolean primaryKey;
	private boolean required;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getTypeCode() {
		return typeCode;
	}

	public void setTypeCode(int typeCode) {
		this.typeCode = typeCode;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public int getScale() {
		return scale;
	}

	/**
	 * Precision and scale of a numeric column.
	 */
	public void setSizeAndScale(int size, int scale) {
		// Stores the precision as text: setSizeAndScale(8, 2) stores size "8" and scale 2.
		this.size = String.valueOf(size);
		this.scale = scale;
	}

	public String getDefaultValue() {
		return defaultValue;
	}

	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}

	public boolean isPrimaryKey() {
		return primaryKey;
	}

	public void setPrimaryKey(boolean primaryKey) {
		this.primaryKey = primaryKey;
	}

	public boolean isRequired() {
		return required;
	}

	public void setRequired(boolean required) {
		this.required = required;
	}
}
