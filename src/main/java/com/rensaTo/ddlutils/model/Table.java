/*
 * Holds a table's name, description and columns; Platform turns the description into the table
 * COMMENT and the column order into the order of definitions in CREATE TABLE.
 */
package com.rensaTo.ddlutils.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A table of a Database, with its columns in order.
 */
public class Table {
	private String name;
	private String description;
	private final List<Column> columns = new ArrayList<Column>();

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

	public List<Column> getColumns() {
		return columns;
	}

	public void addColumn(Column column) {
		columns.add(column);
	}
}
