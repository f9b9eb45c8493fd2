/*
 * Contract for schema changes and raw SQL: creating, renaming, commenting and dropping tables;
 * adding, changing and dropping columns and foreign keys; plus running ad hoc statements, paged
 * queries returning a PageHelper Page, and list queries mapped through a Spring RowMapper.
 */
package com.rensaTo.core.dao;

import com.github.pagehelper.Page;
import com.rensaTo.core.dao.model.ColumnModel;
import com.rensaTo.core.dao.model.TableModel;
import com.rensaTo.ddlutils.model.CascadeActionEnum;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import org.springframework.jdbc.core.RowMapper;

public interface GeneratorTableDao {
	public void createTableBySQL(String sql);

	public int executeBySQL(String sql);

	public Page getPage(int pageNum, int pageSize, String sql,
			Map<String, Object> params) throws Exception;

	public List queryForList(String sql, Map params,
			RowMapper rowMapper);

	public int update(String sql);

	public void createTable(TableModel tableModel) throws SQLException;

	public void dropTable(String tableName);

	public void updateTableComment(String tableName, String comment)
			throws Exception;

	public void updateTableName(String oldTableName, String newTableName)
			throws Exception;

	public void addColumn(String tableName, ColumnModel column)
			throws Exception;

	public void dropColumn(String tableName, String columnName)
			throws Exception;

	public void updateColumn(String tableName, String columnName,
			ColumnModel column) throws Exception;

	/**
	 * Takes the two tables, the column on each side, the key name, and the cascade actions to
	 * apply on delete and on update.
	 */
	public void addForeignKey(String pkTableName, String fkTableName,
			String pkColumnName, String fkColumnName, String keyName,
			CascadeActionEnum onDelete,
			CascadeActionEnum onUpdate) throws Exception;

	public void dropForeignKey(String tableName, String keyName)
			throws Exception;

	public String getDbType();

	/**
	 * Each row comes back as a map from column name to value.
	 */
	public List<Map<String, Object>> selectBySQL(String sql)
			throws Exception;
}
