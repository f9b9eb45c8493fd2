/*
 * A plain bean for a table to create: its name, the comment that becomes the table comment, and
 * its columns as ColumnModel objects.
 */
package com.rensaTo.core.dao.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 表模型: the table that GeneratorTableDao.createTable creates
 */
public class TableModel {
	private String name;
	private String comment;
	/**
	 * Starts as an empty list, not null; setColumnList replaces the list object itself.
	 */
	private List<ColumnModel> columnList = new ArrayList<ColumnModel>();

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public List<ColumnModel> getColumnList() {
		return columnList;
	}

	public void setColumnList(List<ColumnModel> columnList) {
		this.columnList = columnList;
	}
}
