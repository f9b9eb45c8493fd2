/*
 * Reads table and column metadata from the database behind the injected JdbcTemplate. A string
 * that looks like a SELECT query is run as given, and any other string is taken as a table name
 * and wrapped as "select * from <name>". Column lists come from the result-set metadata of the
 * executed query, and comments are then filled in from the JDBC DatabaseMetaData REMARKS of each
 * table the columns belong to. The existence checks and the per-table column map each open their
 * own connection from the template's DataSource and close it in finally, and they log errors
 * instead of throwing them.
 */
package com.rensaTo.core.dao;

import com.rensaTo.core.dao.model.ColumnModel;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import org.apache.commons.collections.map.CaseInsensitiveMap;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.support.rowset.SqlRowSet;
import org.springframework.jdbc.support.rowset.SqlRowSetMetaData;
import org.springframework.stereotype.Service;

@Service("dBMetaDataService")
public class DBMetaDataService {
    static Logger logger = LoggerFactory.getLogger(DBMetaDataService.class);
    @Autowired
    JdbcTemplate jdbcTemplate;
    @Resource(name = "dbType")
    private String dbType;

    /**
     * Case-insensitive check that the text starts with "select" and contains "from" anywhere;
     * "SELECT id FROM t" gives true, but " select id from t" with a leading space gives false and
     * would be wrapped as a table name. A null argument throws NullPointerException.
     */
    public static boolean isSql(String sql) {
        String lowerSql = sql.toLowerCase();
        return lowerSql.startsWith("select") && lowerSql.contains("from");
    }

    /**
     * For example "user" becomes "select * from user", while "select a from user" is returned
     * unchanged.
     */
    public static String toSql(String sql) {
        if (isSql(sql)) {
            return sql;
        }
        return "select * from " + sql;
    }

    /**
     * Chooses the query path or the table-name path using the same test as toSql, so both produce
     * the same SQL for a given string.
     */
    public List<ColumnModel> loadColumn(String sql) throws SQLException {
        if (isSql(sql)) {
            return loadColumnBySQL(sql);
        }
        return loadColumnByTableName(sql);
    }

    /**
     * Prepends "select * from" unconditionally, so it expects a bare table name; passing a full
     * query here produces invalid SQL.
     */
    public List<ColumnModel> loadColumnByTableName(String sql) throws SQLException {
        sql = "select * from " + sql;
        return loadColumnBySQL(sql);
    }

    /**
     * The table name is used as a JDBC name pattern with null catalog and schema, so any matching
     * row in any schema counts as existing.
     */
    public boolean isExistTable(String tableName) throws Exception {
        Connection con = null;
        ResultSet rs = null;
        try {
            con = this.jdbcTemplate.getDataSource().getConnection();
            DatabaseMetaData metaData = con.getMetaData();
            rs = metaData.getTables(null, null, tableName, null);
            if (rs.next()) {
                return true;
            }
            rs.close();
        } catch (Exception ex) {
            logger.error(ex.getMessage(), ex);
            return false;
        } finally {
            if (rs != null) {
                rs.close();
            }
            if (con != null) {
                con.close();
            }
        }
        return false;
    }

    /**
     * Scans every column row that getColumns returns for the table pattern and compares
     * COLUMN_NAME to columnName ignoring case.
     */
    public boolean isExistColumn(String tableName, String columnName) throws SQLException {
        Connection con = null;
        ResultSet rs = null;
        try {
            con = this.jdbcTemplate.getDataSource().getConnection();
            DatabaseMetaData metaData = con.getMetaData();
            rs = metaData.getColumns(null, null, tableName, null);
            while (rs.next()) {
                if (rs.getString("COLUMN_NAME").equalsIgnoreCase(columnName)) {
                    return true;
                }
            }
            rs.close();
        } catch (Exception ex) {
            logger.error(ex.getMessage(), ex);
            return false;
        } finally {
            if (rs != null) {
                rs.close();
            }
            if (con != null) {
                con.close();
            }
        }
        return false;
    }

    /**
     * Builds a map from column name to a ColumnModel carrying the table name, type name and
     * remarks; the label is not set. The map is case-insensitive, so "ID" and "id" find the same
     * entry, and a later row with the same name replaces an earlier one.
     */
    public Map<String, ColumnModel> loadColumnMapByTable(String tableName) throws SQLException {
        Connection con = null;
        Map<String, ColumnModel> map = new CaseInsensitiveMap();
        ResultSet rs = null;
        try {
            con = this.jdbcTemplate.getDataSource().getConnection();
            DatabaseMetaData metaData = con.getMetaData();
            rs = metaData.getColumns(null, null, tableName, null);
            ColumnModel column = null;
            while (rs.next()) {
                column = new ColumnModel();
                column.setTableName(tableName);
                column.setColumnType(rs.getString("TYPE_NAME"));
                column.setName(rs.getString("COLUMN_NAME"));
                column.setComment(rs.getString("REMARKS"));
                map.put(column.getName(), column);
            }
            rs.close();
        } catch (Exception ex) {
            // On error, the columns collected up to that point are returned instead of an
            // exception.
            logger.error(ex.getMessage(), ex);
            return map;
        } finally {
            if (rs != null) {
                rs.close();
            }
            if (con != null) {
                con.close();
            }
        }
        return map;
    }

    /**
     * Executes the query and then reads table, type, name and label for each column from its
     * metadata, with column indexes starting at 1. The distinct table names are gathered so that
     * each table's remarks are fetched only once.
     */
    public List<ColumnModel> loadColumnBySQL(String sql) throws SQLException {
        Set<String> tableSet = new HashSet();
        List<ColumnModel> columns = new ArrayList();
        SqlRowSet sqlRowSet = this.jdbcTemplate.queryForRowSet(sql);
        SqlRowSetMetaData sqlRsmd = sqlRowSet.getMetaData();
        ColumnModel column = null;
        int columnCount = sqlRsmd.getColumnCount();
        for (int i = 1; i <= columnCount; i++) {
            tableSet.add(sqlRsmd.getTableName(i));
            column = new ColumnModel();
            column.setTableName(sqlRsmd.getTableName(i));
            column.setColumnType(sqlRsmd.getColumnTypeName(i));
            column.setName(sqlRsmd.getColumnName(i));
            column.setLabel(sqlRsmd.getColumnLabel(i));
            columns.add(column);
        }
        Connection con = null;
        // Keys take the form "table:COLUMN", are case-insensitive, and are stored only for
        // non-blank remarks.
        Map<String, String> map = new CaseInsensitiveMap();
        ResultSet rs = null;
        try {
            con = this.jdbcTemplate.getDataSource().getConnection();
            DatabaseMetaData metaData = con.getMetaData();
            for (String tableName : tableSet) {
                rs = metaData.getColumns(null, null, tableName, null);
                while (rs.next()) {
                    if (StringUtils.isNotBlank(rs.getString("REMARKS"))) {
                        map.put(tableName + ":" + rs.getString("COLUMN_NAME"), rs.getString("REMARKS"));
                    }
                }
                rs.close();
            }
        } catch (Exception ex) {
            // A metadata failure is logged and not rethrown, so the columns are still returned
            // with whatever remarks were read before the failure.
            logger.error(ex.getMessage(), ex);
        } finally {
            if (rs != null) {
                rs.close();
            }
            if (con != null) {
                con.close();
            }
        }
        // The map is never null. When the map is empty, every comment stays unset. Otherwise each
        // column looks up its own key: a column "id" from table "user" reads "user:id" and gets
        // null if that table had no remark for it.
        if ((map != null) && (map.size() > 0)) {
            for (ColumnModel col : columns) {
                String remarks = map.get(col.getTableName() + ":" + col.getName());
                col.setComment(remarks);
            }
        }
        return columns;
    }
}
