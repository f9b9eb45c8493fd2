/*
 * Gives DAO subclasses a shared JdbcTemplate and a configured database type, plus helpers for
 * named-parameter queries. getPage uses the dbType to pick a PageHelper dialect. It derives a
 * count query and a paged query from one SQL string and runs both through the named-parameter
 * helpers with the same parameter map.
 */
package com.rensaTo.core.dao.imp;

import com.github.pagehelper.Dialect;
import com.github.pagehelper.Page;
import com.github.pagehelper.parser.Parser;
import com.github.pagehelper.parser.impl.AbstractParser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;

public abstract class JdbcSqlDao {

    static Logger logger = LoggerFactory.getLogger(JdbcSqlDao.class);

    /**
     * jdbc模板
     */
    @Resource(name = "jdbcTemplate")
    private JdbcTemplate jdbcTemplate;

    /**
     * 数据库类型
     */
    @Resource(name = "dbType")
    private String dbType;

    /**
     * 功能：抽取出来的分页公用方法
     *
     * @param sql
     *            查询的sql
     * @param paraMap
     *            查询的条件
     * @return 返回分页列表的Page封装类
     */
    public Page getPage(int pageNo, int pageSize, String sql, Map<String, Object> paraMap) {

        // valueOf needs dbType to spell an enum constant exactly, or it throws
        // IllegalArgumentException.
        Dialect dialect = Dialect.valueOf(dbType);
        Parser parser = AbstractParser.newParser(dialect);

        String totalSql = parser.getCountSql(sql);
        // the parser's page part, " limit ?,?", takes the start row and page size by name
        String pageSql = parser.getPageSql(sql).replaceFirst("\\?,\\?$", ":pageStartRow,:pageSize");

        // A null map is replaced, but a map passed in is changed in place: the caller's map gains
        // the pageStartRow and pageSize keys.
        if (paraMap == null)
            paraMap = new HashMap<String, Object>();

        Page p = new Page(pageNo, pageSize);
        // The start row comes from PageHelper's Page, so page 3 with size 10 starts at row 20.
        paraMap.put("pageStartRow", p.getStartRow());
        paraMap.put("pageSize", pageSize);
        // 查询分页数据
        List list = queryForList(pageSql, paraMap);
        // 查询分页总数
        int totalCount = queryForInt(totalSql, paraMap);
        
        // 封装成分页对象
        p.setTotal(totalCount);
        // The total is always set, but rows are added only when both the count and the list are
        // non-empty, so an empty page returns a Page with no elements.
        if (totalCount > 0 && list != null && list.size() > 0) {
            p.addAll(list);
        }

        return p;
    }

    /**
     * 带有rowMap队列查询
     * 
     * @param sql
     * @param parameter
     * @param rowMap
     * @return
     */
    public List queryForList(String sql, Map parameter, RowMapper rowMap) {

        // Each helper wraps the same DataSource in a new NamedParameterJdbcTemplate, so :name
        // placeholders in the SQL are bound from the map.
        NamedParameterJdbcTemplate template = new NamedParameterJdbcTemplate(jdbcTemplate.getDataSource());
        return template.query(sql, parameter, rowMap);
    }

    /**
     * 不带有rowMap队列查询
     * 
     * @param sql
     * @param parameter
     * @return
     */
    public List queryForList(String sql, Map parameter) {

        NamedParameterJdbcTemplate template = new NamedParameterJdbcTemplate(jdbcTemplate.getDataSource());
        return template.queryForList(sql, parameter);
    }

    /**
     * 返回查询的int类型
     * 
     * @param sql
     * @param parameter
     * @return
     */
    public int queryForInt(String sql, Map parameter) {

        NamedParameterJdbcTemplate template = new NamedParameterJdbcTemplate(jdbcTemplate.getDataSource());
        // queryForObject expects exactly one row; zero or several rows raise a Spring data access
        // exception.
        return template.queryForObject(sql, parameter, Integer.class);
    }

    public int update(String sql) {
        return jdbcTemplate.update(sql);
    }

    public JdbcTemplate getJdbcTemplate() {
        return jdbcTemplate;
    }

    public void setJdbcTemplate(JdbcTemplate jdbcTemplate) {
        this.jdbcTemplate = jdbcTemplate;
    }

    public String getDbType() {
        return dbType;
    }

    public void setDbType(String dbType) {
        this.dbType = dbType;
    }
}
