package com.rensaTo.ddlutils.model;

/**
 * The referential action of a foreign key on delete or on update.
 */
public enum CascadeActionEnum {
	/**
	 * NONE is written as NO ACTION; SET_NULL and SET_DEFAULT carry a space in their SQL.
	 */
	CASCADE("CASCADE"), SET_NULL("SET NULL"), SET_DEFAULT("SET DEFAULT"), RESTRICT("RESTRICT"), NONE("NO ACTION");

	private final String sql;

	CascadeActionEnum(String sql) {
		this.sql = sql;
	}

	/**
	 * @return the action as written in DDL
	 */
	public String getSql() {
		return sql;
	}
}
