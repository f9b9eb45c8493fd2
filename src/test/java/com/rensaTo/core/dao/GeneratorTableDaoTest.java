/*
 * Drives GeneratorTableDao through DDL and raw SQL on a live MariaDB database and checks the
 * results in information_schema, so the assertions reflect what the server actually stored. The
 * tests cover building a table from a TableModel, renaming and altering tables and columns, a
 * cascading foreign key, and raw statements and paging with named parameters. They also cover a
 * failing statement that either stops the run or, through Platform with continueOnError, is logged
 * and passed over.
 */
package com.rensaTo.core.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.github.pagehelper.Page;
import com.rensaTo.core.dao.model.ColumnModel;
import com.rensaTo.core.dao.model.ColumnModelConstant;
import com.rensaTo.core.dao.model.TableModel;
import com.rensaTo.ddlutils.PlatformFactory;
import com.rensaTo.ddlutils.model.CascadeActionEnum;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
public class GeneratorTableDaoTest {

	@Autowired
	private GeneratorTableDao tableDao;

	@Autowired
	private DBMetaDataService metaData;

	@Autowired
	private JdbcTemplate jdbcTemplate;

	@Before
	public void dropTables() {
		// gt_child is dropped before gt_parent, since a child holding a foreign key to the parent
		// would block dropping the parent first.
		for (String table : new String[] { "gt_child", "gt_parent", "gt_design", "gt_renamed", "gt_raw" }) {
			jdbcTemplate.execute("drop table if exists " + table);
		}
	}

	private static ColumnModel column(String name, String type) {
		ColumnModel column = new ColumnModel();
		column.setName(name);
		column.setColumnType(type);
		// Columns start nullable; the tests set isNull false where NOT NULL is expected.
		column.setIsNull(true);
		return column;
	}

	/** column name to "type|nullable|default|key|comment", as the database reports it */
	private Map<String, String> columns(String table) {
		Map<String, String> columns = new HashMap<String, String>();
		// The expected strings show that an absent default reads back as SQL null for a NOT NULL
		// column but as the text NULL for a nullable one, so varchar(32)|NO|null|PRI|the key
		// differs from longtext|YES|NULL||.
		for (Map<String, Object> row : jdbcTemplate.queryForList("select column_name, column_type, is_nullable, column_default,"
				+ " column_key, column_comment from information_schema.columns where table_schema = database() and table_name = ?",
				table)) {
			// Concatenating a null value gives the word null, and an empty key or comment leaves
			// two bars side by side.
			columns.put((String) row.get("column_name"), row.get("column_type") + "|" + row.get("is_nullable") + "|"
					+ row.get("column_default") + "|" + row.get("column_key") + "|" + row.get("column_comment"));
		}
		return columns;
	}

	private String tableComment(String table) {
		return jdbcTemplate.queryForObject("select table_comment from information_schema.tables where table_schema = database()"
				+ " and table_name = ?", String.class, table);
	}

	@Test
	public void createsTableFromModelThenDropsIt() throws Exception {
		TableModel model = new TableModel();
		model.setName("gt_design");
		// The single quotes in the comment arrive intact because Platform binds comments as
		// parameters.
		model.setComment("designed 'table'");
		ColumnModel id = column("id", ColumnModelConstant.COLUMNTYPE_VARCHAR);
		id.setCharLen(32);
		id.setIsPk(true);
		id.setIsNull(false);
		id.setComment("the key");
		ColumnModel amount = column("amount", ColumnModelConstant.COLUMNTYPE_NUMBER);
		// intLen 6 plus decimalLen 2 gives precision 8 and scale 2, checked below as decimal(8,2).
		amount.setIntLen(6);
		amount.setDecimalLen(2);
		amount.setDefaultValue("1.25");
		ColumnModel stamp = column("stamp", ColumnModelConstant.COLUMNTYPE_DATETIME);
		// defaultTime yields current_timestamp() on this datetime column and curdate() on the date
		// column below.
		stamp.setDefaultTime(true);
		ColumnModel day = column("day", ColumnModelConstant.COLUMNTYPE_DATE);
		day.setDefaultTime(true);
		ColumnModel count = column("count", ColumnModelConstant.COLUMNTYPE_INT);
		count.setIsNull(false);
		// The default is given as text even for an int column, and it reads back as 7.
		count.setDefaultValue("7");
		model.setColumnList(java.util.Arrays.asList(id, amount, stamp, day, count,
				column("text", ColumnModelConstant.COLUMNTYPE_CLOB), column("data", ColumnModelConstant.COLUMNTYPE_BLOB)));
		tableDao.createTable(model);

		Map<String, String> columns = columns("gt_design");
		assertEquals("varchar(32)|NO|null|PRI|the key", columns.get("id"));
		assertEquals("decimal(8,2)|YES|1.25||", columns.get("amount"));
		assertEquals("datetime|YES|current_timestamp()||", columns.get("stamp"));
		assertEquals("date|YES|curdate()||", columns.get("day"));
		// int(11) is how the server reports an INT column.
		assertEquals("int(11)|NO|7||", columns.get("count"));
		assertEquals("longtext|YES|NULL||", columns.get("text"));
		assertEquals("longblob|YES|NULL||", columns.get("data"));
		assertEquals("designed 'table'", tableComment("gt_design"));

		// Inserting only id shows that the defaults take effect: stamp is filled, day is today and
		// count is 7.
		jdbcTemplate.update("insert into gt_design (id) values ('a')");
		assertEquals(1, jdbcTemplate.queryForObject("select count(*) from gt_design where stamp is not null and day = current_date"
				+ " and count = 7", Integer.class).intValue());

		tableDao.dropTable("gt_design");
		assertFalse(metaData.isExistTable("gt_design"));
	}

	@Test
	public void altersTable() throws Exception {
		tableDao.createTableBySQL("create table gt_design (id varchar(32) primary key, name varchar(10))");
		tableDao.updateTableComment("gt_design", "new comment");
		assertEquals("new comment", tableComment("gt_design"));

		// updateTableName takes the old name first and the new name second.
		tableDao.updateTableName("gt_design", "gt_renamed");
		assertTrue(metaData.isExistTable("gt_renamed"));
		assertFalse(metaData.isExistTable("gt_design"));

		ColumnModel age = column("age", ColumnModelConstant.COLUMNTYPE_INT);
		age.setComment("years");
		tableDao.addColumn("gt_renamed", age);
		assertEquals("int(11)|YES|NULL||years", columns("gt_renamed").get("age"));

		ColumnModel title = column("title", ColumnModelConstant.COLUMNTYPE_VARCHAR);
		title.setCharLen(40);
		title.setIsNull(false);
		// updateColumn renames name to title and redefines it in one step, so name no longer
		// exists afterwards.
		tableDao.updateColumn("gt_renamed", "name", title);
		Map<String, String> columns = columns("gt_renamed");
		assertFalse(columns.containsKey("name"));
		assertEquals("varchar(40)|NO|null||", columns.get("title"));

		tableDao.dropColumn("gt_renamed", "age");
		assertFalse(metaData.isExistColumn("gt_renamed", "age"));
	}

	@Test
	public void foreignKeyCascadesWhileItStands() throws Exception {
		tableDao.createTableBySQL("create table gt_parent (id int primary key)");
		tableDao.createTableBySQL("create table gt_child (id int primary key, parent_id int)");
		// The arguments run parent table, child table, parent column, child column, key name, then
		// ON DELETE CASCADE and ON UPDATE NO ACTION.
		tableDao.addForeignKey("gt_parent", "gt_child", "id", "parent_id", "fk_gt_child", CascadeActionEnum.CASCADE,
				CascadeActionEnum.NONE);
		tableDao.executeBySQL("insert into gt_parent values (1), (2)");
		tableDao.executeBySQL("insert into gt_child values (10, 1), (20, 2)");
		// Deleting parent 1 cascades to child 10, leaving one child row.
		tableDao.executeBySQL("delete from gt_parent where id = 1");
		assertEquals(1, tableDao.selectBySQL("select * from gt_child").size());

		tableDao.dropForeignKey("gt_child", "fk_gt_child");
		// With the key dropped, deleting parent 2 leaves child 20 in place, so there is still one
		// row.
		tableDao.executeBySQL("delete from gt_parent where id = 2");
		assertEquals(1, tableDao.selectBySQL("select * from gt_child").size());
	}

	@Test
	public void runsRawSqlAndPages() throws Exception {
		// getDbType reports mariadb for this context's database.
		assertEquals("mariadb", tableDao.getDbType());
		tableDao.createTableBySQL("create table gt_raw (id int primary key, kind varchar(10))");
		// executeBySQL returns the affected row count: six for six inserted rows.
		assertEquals(6, tableDao.executeBySQL("insert into gt_raw values (1,'a'),(2,'a'),(3,'a'),(4,'a'),(5,'a'),(6,'b')"));
		assertEquals(1, tableDao.update("update gt_raw set kind = 'c' where id = 6"));
		assertEquals(6, tableDao.selectBySQL("select * from gt_raw").size());

		Map<String, Object> kindA = new HashMap<String, Object>(Collections.singletonMap("kind", "a"));
		// The :kind parameter is filled from the map and each row is mapped by the lambda;
		// descending order puts 5 first among the kind a rows.
		List<Integer> ids = tableDao.queryForList("select id from gt_raw where kind = :kind order by id desc", kindA,
				(rs, row) -> rs.getInt("id"));
		assertEquals(Integer.valueOf(5), ids.get(0));

		// Five rows have kind a (ids 1 to 5, after 6 became c). Page 2 of size 2 holds ids 3 and
		// 4, so this page number is one-based, and getTotal counts all five.
		Page page = tableDao.getPage(2, 2, "select id from gt_raw where kind = :kind order by id", kindA);
		assertEquals(5, page.getTotal());
		assertEquals(2, page.size());
		assertEquals(3, ((Map) page.get(0)).get("id"));
		assertEquals(4, ((Map) page.get(1)).get("id"));
	}

	@Test
	public void stopsOrGoesOnAtAFailingStatement() throws Exception {
		try {
			// Without continueOnError, dropping an absent table throws.
			tableDao.dropTable("gt_absent");
			fail("dropping an absent table must throw");
		} catch (DataAccessException expected) {
		}
		ColumnModel bad = column("bad", ColumnModelConstant.COLUMNTYPE_INT);
		// The default is bound as text that the INT column cannot take, so the CREATE fails and
		// the error reaches the caller.
		bad.setDefaultValue("not a number");
		TableModel model = new TableModel();
		model.setName("gt_design");
		model.setColumnList(Collections.singletonList(bad));
		try {
			tableDao.createTable(model);
			fail("a failing create must throw");
		} catch (DataAccessException expected) {
		}
		// with continueOnError the failure is logged and the next statement runs
		com.rensaTo.ddlutils.Platform platform = PlatformFactory.createNewPlatformInstance(jdbcTemplate.getDataSource());
		// On the absent table the failure is only logged and the call returns; the later comment
		// on gt_raw then succeeds.
		platform.updateTableComment("gt_absent", "x", true);
		tableDao.createTableBySQL("create table gt_raw (id int)");
		platform.updateTableComment("gt_raw", "after", true);
		assertEquals("after", tableComment("gt_raw"));
	}
}
