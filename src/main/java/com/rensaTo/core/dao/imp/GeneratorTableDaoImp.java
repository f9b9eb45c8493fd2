/*
 * Turns table and column models into DDL on the configured database, and runs raw SQL through the
 * inherited JdbcTemplate. Every schema method first gets a fresh Platform from the JdbcTemplate's
 * DataSource and hands the work to it. createTable, addColumn and updateColumn first convert each
 * ColumnModel through transModelToColumn, which uses parseColumnType to map the model's type name
 * to a JDBC type code, size and default. No state is kept between calls beyond the injected
 * template.
 */
package com.rensaTo.core.dao.imp;

import com.rensaTo.core.dao.GeneratorTableDao;
import com.rensaTo.core.dao.model.ColumnModel;
import com.rensaTo.core.dao.model.TableModel;
import com.rensaTo.ddlutils.Platform;
import com.rensaTo.ddlutils.PlatformFactory;
import com.rensaTo.ddlutils.model.CascadeActionEnum;
import com.rensaTo.ddlutils.model.Column;
import com.rensaTo.ddlutils.model.Database;
import com.rensaTo.ddlutils.model.Table;

import java.sql.SQLException;
import java.sql.Types;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;

@Repository
public class GeneratorTableDaoImp extends JdbcSqlDao implements GeneratorTableDao {

	static Logger logger = LoggerFactory.getLogger(GeneratorTableDaoImp.class);

	/**
	 * 获取平台信息
	 * 
	 * @return 获取平台信息
	 */
	public Platform getPlatform() {
		// 创建一个新的平台信息实例
		return PlatformFactory.createNewPlatformInstance(getJdbcTemplate().getDataSource());
	}

	/**
	 * 根据语句创建表
	 * 
	 * @param sql
	 */

	public void createTableBySQL(String sql) {

		logger.debug(sql);
		// Runs the statement through JdbcTemplate.execute, which returns nothing, so it suits DDL;
		// executeBySQL below uses update instead and returns the affected row count.
		getJdbcTemplate().execute(sql);
	}

	public int executeBySQL(String sql) {
		logger.debug(sql);
		return getJdbcTemplate().update(sql);
	}

	/**
	 * 创建表
	 * 
	 * @param model 表模型
	 * @throws SQLException
	 */

	public void createTable(TableModel model) throws SQLException {
		List<ColumnModel> columnList = model.getColumnList();
		Platform platform = getPlatform();
		// new table
		Table table = new Table();
		// The Table is built only in memory; nothing reaches the database until createModel runs
		// on a Database holding this one table.
		table.setName(model.getName());
		table.setDescription(model.getComment());

		// new column
		Column column = null;

		// Columns are added to the table in the order the model lists them.
		for (ColumnModel cm : columnList) {

			column = transModelToColumn(platform, cm);

			// add column
			table.addColumn(column);
		}

		// new database
		Database dataBase = new Database();

		// add table
		dataBase.addTable(table);

		// create table
		platform.createModel(dataBase, true, false);
	}

	/**
	 * 分析模型
	 * 
	 * @param platform
	 * @param column
	 * @param model
	 */
	private void parseColumnType(Platform platform, Column column, ColumnModel model) {

		// Type names match case-insensitively; a name that matches none of the branches leaves the
		// column's type code, size and default untouched.
		if ("varchar".equalsIgnoreCase(model.getColumnType())) {
			column.setTypeCode(Types.VARCHAR);
			column.setSize(String.valueOf(model.getCharLen()));
			// A blank default value is ignored, so the column gets no default at all.
			if (StringUtils.isNotBlank(model.getDefaultValue()))
				column.setDefaultValue(model.getDefaultValue());
		} else if ("number".equalsIgnoreCase(model.getColumnType())) {
			column.setTypeCode(Types.NUMERIC);
			// Precision is the sum of integer and decimal digits, and scale is the decimal digits:
			// intLen 8 and decimalLen 2 give size 10, scale 2.
			column.setSizeAndScale(model.getIntLen() + model.getDecimalLen(), model.getDecimalLen());
			if (StringUtils.isNotBlank(model.getDefaultValue()))
				column.setDefaultValue(model.getDefaultValue());
		} else if ("dateTime".equalsIgnoreCase(model.getColumnType())) {
			column.setTypeCode(Types.TIMESTAMP);
			// Date and timestamp columns take no user-supplied default; only the isDefaultTime
			// flag adds the literal sysdate default.
			if (model.isDefaultTime())
				column.setDefaultValue("sysdate");
		} else if ("date".equalsIgnoreCase(model.getColumnType())) {
			column.setTypeCode(Types.DATE);
			if (model.isDefaultTime())
				column.setDefaultValue("sysdate");
		} else if ("int".equalsIgnoreCase(model.getColumnType())) {
			column.setTypeCode(Types.INTEGER);
			column.setSize(String.valueOf(model.getIntLen()));
			if (StringUtils.isNotBlank(model.getDefaultValue()))
				column.setDefaultValue(model.getDefaultValue());
		} else if ("clob".equalsIgnoreCase(model.getColumnType())) {
			column.setTypeCode(Types.CLOB);
		} else if ("blob".equalsIgnoreCase(model.getColumnType())) {
			column.setTypeCode(Types.BLOB);
		}

	}

	/**
	 * 删除表
	 * 
	 * @param tableName 表名称
	 */

	public void dropTable(String tableName) {
		Platform platform = getPlatform();

		// new table
		Table table = new Table();
		table.setName(tableName);

		// Only the table name is set, and the table is dropped against an empty Database model.
		platform.dropTable(new Database(), table, false);

	}

	/**
	 * 修改表注释
	 * 
	 * @param tableName 表名称
	 * @param comment 注释
	 * @throws Exception
	 */

	public void updateTableComment(String tableName, String comment) throws Exception {
		Platform platform = getPlatform();
		platform.updateTableComment(tableName, comment, false);
	}

	/**
	 * 增加列
	 * 
	 * @param tableName 表名称
	 * @param cm 列模型
	 * @throws Exception
	 */

	public void addColumn(String tableName, ColumnModel cm) throws Exception {
		Platform platform = getPlatform();
		// The column goes through the same conversion as in createTable, so the type and flag
		// rules match.
		Column column = transModelToColumn(platform, cm);

		// add column
		platform.addColumn(tableName, column, false);
	}

	/**
	 * 修改列
	 * 
	 * @param tableName 表名称
	 * @param columnName 原列名称
	 * @param cm 修改列模型
	 */

	public void updateColumn(String tableName, String columnName, ColumnModel cm) throws Exception {
		Platform platform = getPlatform();

		Column column = transModelToColumn(platform, cm);
		platform.updateColumn(tableName, columnName, column, false);

	}

	/**
	 * 列模型转化为列实例
	 * 
	 * @param platform
	 * @param cm
	 * @return 列实例
	 */
	public Column transModelToColumn(Platform platform, ColumnModel cm) {
		Column column = new Column();
		// get column type
		parseColumnType(platform, column, cm);
		column.setName(cm.getName());
		column.setDescription(cm.getComment());

		// judge whether it is pk
		if (cm.getIsPk())
			column.setPrimaryKey(true);

		// judge whether it can be null
		if (!cm.getIsNull())
			column.setRequired(true);

		return column;
	}

	/**
	 * 删除列
	 * 
	 * @param tableName 表名称
	 * @param columnName 列名称
	 */

	public void dropColumn(String tableName, String columnName) throws Exception {
		Platform platform = getPlatform();
		platform.dropColumn(tableName, columnName);
	}

	@Override
	public void addForeignKey(String pkTableName, String fkTableName, String pkField, String fkField, String fkName,
			CascadeActionEnum onDelete, CascadeActionEnum onUpdate) throws Exception {
		Platform platform = getPlatform();
		platform.addForeignKey(fkName, pkTableName, fkTableName, pkField, fkField, onDelete, onUpdate);
	}

	@Override
	public void dropForeignKey(String tableName, String fkName) throws Exception {
		Platform platform = getPlatform();
		platform.dropForeignKey(tableName, fkName);
	}

	/**
	 * 根据sql查询List<Map<String,Object>>
	 */
	public List<Map<String, Object>> selectBySQL(String sql) throws SQLException {
		// Each result row becomes one map from column label to value, with no parameters bound.
		return getJdbcTemplate().queryForList(sql);
	}

	@Override
	public void updateTableName(String oldTableName, String newTableName) throws Exception {
		// Names that differ only in letter case count as equal, so such a rename is skipped and
		// nothing is sent to the database.
		if (!newTableName.equalsIgnoreCase(oldTableName)) {
			Platform platform = getPlatform();
			platform.updateTableName(newTableName, oldTableName);
		}
	}

}
