/*
 * Builds DDL strings from the Table and Column model, or from plain names, and runs each through
 * one JdbcTemplate via execute. createModel walks a Database's tables, optionally dropping each
 * first, and collects the column definitions, a trailing PRIMARY KEY clause and the bind
 * arguments. columnDefinition and comment both append their values to one shared args list in the
 * order their ? placeholders appear in the text, so the list stays aligned with the SQL. The
 * single-column alter methods reuse columnDefinition with a fresh list.
 */
package com.rensaTo.ddlutils;

import com.rensaTo.ddlutils.model.CascadeActionEnum;
import com.rensaTo.ddlutils.model.Column;
import com.rensaTo.ddlutils.model.Database;
import com.rensaTo.ddlutils.model.Table;

import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

import javax.sql.DataSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Runs DDL on a DataSource in the syntax of MariaDB (and MySQL). Comments and default values go in
 * as parameters. With continueOnError a failing statement is logged and the rest run; without, its
 * DataAccessException is thrown.
 */
public class Platform {

	private static final Logger logger = LoggerFactory.getLogger(Platform.class);

	/**
	 * The default value that stands for the database's current time.
	 */
	private static final String SYSDATE = "sysdate";

	private final JdbcTemplate jdbcTemplate;

	public Platform(DataSource dataSource) {
		this.jdbcTemplate = new JdbcTemplate(dataSource);
	}

	public void createModel(Database database, boolean dropTablesFirst, boolean continueOnError) {
		for (Table table : database.getTables()) {
			if (dropTablesFirst) {
				execute(continueOnError, "DROP TABLE IF EXISTS " + table.getName());
			}
			// args is filled while the definitions are built, so its order follows the
			// placeholders from left to right: each column's default and comment, then the table
			// comment last.
			List<Object> args = new ArrayList<Object>();
			List<String> definitions = new ArrayList<String>();
			List<String> primaryKeys = new ArrayList<String>();
			for (Column column : table.getColumns()) {
				definitions.add(columnDefinition(column, args));
				if (column.isPrimaryKey()) {
					primaryKeys.add(column.getName());
				}
			}
			// A table with no key column gets no PRIMARY KEY clause; two key columns id and code
			// give one composite PRIMARY KEY (id, code).
			if (!primaryKeys.isEmpty()) {
				definitions.add("PRIMARY KEY (" + String.join(", ", primaryKeys) + ")");
			}
			// The table comment sits after the closing parenthesis, so its argument must come
			// after all column arguments, which the order of these calls ensures.
			String sql = "CREATE TABLE " + table.getName() + " (" + String.join(", ", definitions) + ")"
					+ comment(table.getDescription(), args);
			execute(continueOnError, sql, args.toArray());
		}
	}

	public void dropTable(Database database, Table table, boolean continueOnError) {
		// Without IF EXISTS an absent table makes the statement fail, and continueOnError decides
		// whether that failure is thrown.
		execute(continueOnError, "DROP TABLE " + table.getName());
	}

	public void updateTableComment(String tableName, String comment, boolean continueOnError) {
		List<Object> args = new ArrayList<Object>();
		// comment adds " COMMENT ?" and the value to args, giving ALTER TABLE t COMMENT ? with one
		// argument.
		execute(continueOnError, "ALTER TABLE " + tableName + comment(comment, args), args.toArray());
	}

	public void updateTableName(String newTableName, String oldTableName) {
		// Runs with continueOnError false, so a failed rename always throws; the new name is the
		// first parameter.
		execute(false, "RENAME TABLE " + oldTableName + " TO " + newTableName);
	}

	public void addColumn(String tableName, Column column, boolean continueOnError) {
		List<Object> args = new ArrayList<Object>();
		execute(continueOnError, "ALTER TABLE " + tableName + " ADD COLUMN " + columnDefinition(column, args), args.toArray());
	}

	/**
	 * Renames the column columnName to the column's name and gives it the column's definition.
	 */
	public void updateColumn(String tableName, String columnName, Column column, boolean continueOnError) {
		List<Object> args = new ArrayList<Object>();
		execute(continueOnError, "ALTER TABLE " + tableName + " CHANGE COLUMN " + columnName + " " + columnDefinition(column, args),
				args.toArray());
	}

	public void dropColumn(String tableName, String columnName) {
		execute(false, "ALTER TABLE " + tableName + " DROP COLUMN " + columnName);
	}

	public void addForeignKey(String keyName, String pkTableName, String fkTableName, String pkColumnName,
			String fkColumnName, CascadeActionEnum onDelete, CascadeActionEnum onUpdate) {
		execute(false, "ALTER TABLE " + fkTableName + " ADD CONSTRAINT " + keyName + " FOREIGN KEY (" + fkColumnName
				+ ") REFERENCES " + pkTableName + " (" + pkColumnName + ") ON DELETE " + onDelete.getSql()
				+ " ON UPDATE " + onUpdate.getSql());
	}

	public void dropForeignKey(String tableName, String keyName) {
		execute(false, "ALTER TABLE " + tableName + " DROP FOREIGN KEY " + keyName);
	}

	/**
	 * The column's definition in a CREATE or ALTER TABLE; its default value and comment are added to
	 * args.
	 */
	private String columnDefinition(Column column, List<Object> args) {
		StringBuilder sql = new StringBuilder(column.getName()).append(' ').append(nativeType(column));
		if (column.isRequired()) {
			sql.append(" NOT NULL");
		}
		// The default sysdate, in any letter case, becomes the server's current time instead of a
		// bound literal: DEFAULT (CURRENT_DATE) for a DATE column and DEFAULT CURRENT_TIMESTAMP
		// for every other type code.
		if (SYSDATE.equalsIgnoreCase(column.getDefaultValue())) {
			sql.append(column.getTypeCode() == Types.DATE ? " DEFAULT (CURRENT_DATE)" : " DEFAULT CURRENT_TIMESTAMP");
		} else if (column.getDefaultValue() != null) {
			// Any other non-null default is bound as a string, so "7" for an INT column is sent as
			// text for the database to convert; a value it cannot convert makes the statement
			// fail.
			sql.append(" DEFAULT ?");
			args.add(column.getDefaultValue());
		}
		// The comment comes last, so its argument follows the default's in args.
		return sql.append(comment(column.getDescription(), args)).toString();
	}

	private String nativeType(Column column) {
		// Only seven java.sql.Types codes are mapped; any other throws IllegalArgumentException
		// before the statement holding the column runs.
		switch (column.getTypeCode()) {
		case Types.VARCHAR:
			return "VARCHAR(" + column.getSize() + ")";
		case Types.NUMERIC:
			// setSizeAndScale(8, 2) gives DECIMAL(8,2).
			return "DECIMAL(" + column.getSize() + "," + column.getScale() + ")";
		case Types.TIMESTAMP:
			return "DATETIME";
		case Types.DATE:
			return "DATE";
		case Types.INTEGER:
			return "INT";
		case Types.CLOB:
			return "LONGTEXT";
		case Types.BLOB:
			return "LONGBLOB";
		default:
			throw new IllegalArgumentException("No column type for type code " + column.getTypeCode() + " of " + column.getName());
		}
	}

	private String comment(String comment, List<Object> args) {
		// A null comment adds neither text nor argument, which keeps args in step with the
		// placeholders; an empty string still gets COMMENT ?.
		if (comment == null) {
			return "";
		}
		args.add(comment);
		return " COMMENT ?";
	}

	private void execute(boolean continueOnError, String sql, Object... args) {
		logger.debug(sql);
		try {
			jdbcTemplate.update(sql, args);
		} catch (DataAccessException ex) {
			// Only DataAccessException is caught, so other runtime errors pass through whatever
			// continueOnError says.
			if (!continueOnError) {
				throw ex;
			}
			logger.warn("Error while executing " + sql, ex);
		}
	}
}
