/*
 * Keeps the tables in insertion order, which is the order in which Platform.createModel drops and
 * creates them.
 */
package com.rensaTo.ddlutils.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The tables that Platform.createModel creates.
 */
public class Database {
	private final List<Table> tables = new ArrayList<Table>();

	public List<Table> getTables() {
		return tables;
	}

	public void addTable(Table table) {
		tables.add(table);
	}
}
