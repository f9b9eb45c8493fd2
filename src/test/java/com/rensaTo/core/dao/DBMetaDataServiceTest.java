/*
 * Checks DBMetaDataService against a live database from the Spring test context. Before each test
 * md_item is dropped and recreated with a commented int key and a varchar name. The tests then
 * read its columns back from a SELECT or a bare table name, ask whether tables and columns exist,
 * and check how a table name is told apart from SQL and turned into a query.
 */
package com.rensaTo.core.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.rensaTo.core.dao.model.ColumnModel;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
public class DBMetaDataServiceTest {

	@Autowired
	private DBMetaDataService metaData;

	@Autowired
	private JdbcTemplate jdbcTemplate;

	@Before
	public void createTable() {
		jdbcTemplate.execute("drop table if exists md_item");
		jdbcTemplate.execute("create table md_item (id int primary key comment 'the key', name varchar(20))");
	}

	@Test
	public void loadsColumnsOfASelectOrATable() throws Exception {
		// For a SELECT, the name is the underlying column and the label is the alias, so name
		// aliased as title reports name and title; the key's comment is still found through the
		// query.
		List<ColumnModel> columns = metaData.loadColumn("select id, name as title from md_item");
		assertEquals(2, columns.size());
		ColumnModel id = columns.get(0);
		assertEquals("md_item", id.getTableName());
		assertEquals("INTEGER", id.getColumnType());
		assertEquals("the key", id.getComment());
		ColumnModel name = columns.get(1);
		assertEquals("name", name.getName());
		assertEquals("title", name.getLabel());
		assertEquals("VARCHAR", name.getColumnType());
		assertNull(name.getComment());

		// A bare table name is read like select * from that table, as toSql below shows.
		columns = metaData.loadColumn("md_item");
		assertEquals("id", columns.get(0).getName());
		assertEquals("the key", columns.get(0).getComment());

		Map<String, ColumnModel> byName = metaData.loadColumnMapByTable("md_item");
		assertEquals(2, byName.size());
		// Both ID and name find their columns, so the map lookup ignores case.
		assertEquals("the key", byName.get("ID").getComment());
		assertEquals("VARCHAR", byName.get("name").getColumnType());
	}

	@Test
	public void tellsWhatExists() throws Exception {
		assertTrue(metaData.isExistTable("md_item"));
		assertFalse(metaData.isExistTable("md_absent"));
		// NAME finds the lower-case column, so the existence check ignores case for column names.
		assertTrue(metaData.isExistColumn("md_item", "NAME"));
		assertFalse(metaData.isExistColumn("md_item", "absent"));
	}

	@Test
	public void tellsSqlFromTableName() {
		assertTrue(DBMetaDataService.isSql("SELECT * FROM md_item"));
		assertFalse(DBMetaDataService.isSql("md_item"));
		assertEquals("select * from md_item", DBMetaDataService.toSql("md_item"));
		assertEquals("select id from md_item", DBMetaDataService.toSql("select id from md_item"));
	}
}
