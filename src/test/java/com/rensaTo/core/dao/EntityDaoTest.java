/*
 * Exercises EntityDao on a Person table recreated before each test. Saving assigns an id and later
 * saves update the row; insert and the selective variants differ in whether null properties are
 * written. Mapped statements looked up by name against Person.class run with a parameter object or
 * map, returning single rows, lists, maps, scalars and pages ordered by a sort map, or performing
 * updates and deletes. Many checks read rows back through selectById.
 */
package com.rensaTo.core.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.rensaTo.core.example.Person;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.HashMap;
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
public class EntityDaoTest {

	@Autowired
	private EntityDao entityDao;

	@Autowired
	private JdbcTemplate jdbcTemplate;

	@Before
	public void createTable() {
		// Dropping first makes each test start from an empty table; score's default of 1.50 lets
		// the selective tests see whether a null was written or the column was left out.
		jdbcTemplate.execute("drop table if exists Person");
		// age is a BIGINT, read back into an Integer property
		jdbcTemplate.execute("create table Person (id varchar(32) primary key, name varchar(32), age bigint,"
				+ " score decimal(8,2) default 1.50, created datetime)");
	}

	/**
	 * Saves a new person, so the returned object already carries the id that save generated.
	 */
	private Person person(String name, Integer age) {
		Person person = new Person(name, age);
		entityDao.save(person);
		return person;
	}

	@Test
	public void saveGeneratesIdThenUpdates() {
		Person ada = person("Ada", 36);
		assertNotNull(ada.getId());
		ada.setAge(37);
		// A full save writes every property, so the null score reaches the row and reads back as
		// null.
		ada.setScore(null);
		entityDao.save(ada);
		Person read = entityDao.selectById(Person.class, ada.getId());
		assertEquals(Integer.valueOf(37), read.getAge());
		assertNull(read.getScore());
		// One row exists after the insert and the update, so the second save updated rather than
		// inserted.
		assertEquals(1, entityDao.selectForInt(Person.class, null, "countInt"));
	}

	@Test
	public void saveWithFlagsAndInsert() {
		Person given = new Person("Given", 1);
		given.setId("given-id");
		// With the id set by the caller and flags false, true, the first save inserts and the
		// second updates the same row; with true, false and no id, an id is generated.
		entityDao.save(given, false, true);
		assertEquals("Given", entityDao.selectById(Person.class, "given-id").getName());
		given.setName("Changed");
		entityDao.save(given, false, true);
		assertEquals("Changed", entityDao.selectById(Person.class, "given-id").getName());

		Person generated = new Person("Generated", 2);
		entityDao.save(generated, true, false);
		assertNotNull(entityDao.selectById(Person.class, generated.getId()));

		Person inserted = new Person("Inserted", 3);
		inserted.setId("inserted-id");
		entityDao.insert(inserted);
		// Three rows (given, generated and inserted) show that neither save with flags created a
		// duplicate of given.
		assertEquals(3L, entityDao.selectForLong(Person.class, null, "countLong"));
	}

	@Test
	public void selectiveLeavesNullsOut() {
		Person grace = new Person("Grace", null);
		// Null properties are left out of the insert, so the unset score takes the column default
		// 1.50.
		entityDao.saveSelective(grace);
		Person read = entityDao.selectById(Person.class, grace.getId());
		assertEquals(new BigDecimal("1.50"), read.getScore());

		Person change = new Person(null, 50);
		change.setId(grace.getId());
		// Only non-null properties are updated: name stays Grace while age becomes 50.
		entityDao.saveSelective(change);
		read = entityDao.selectById(Person.class, grace.getId());
		assertEquals("Grace", read.getName());
		assertEquals(Integer.valueOf(50), read.getAge());

		Person inserted = new Person("Inserted", null);
		inserted.setId("selective-id");
		entityDao.insertSelective(inserted);
		assertEquals(new BigDecimal("1.50"), entityDao.selectById(Person.class, "selective-id").getScore());
	}

	@Test
	public void selectByIdAndDeleteById() {
		Person ada = person("Ada", 36);
		assertEquals("Ada", entityDao.selectById(Person.class, ada.getId()).getName());
		entityDao.deleteById(Person.class, ada.getId());
		// For a missing id, selectById returns null rather than throwing.
		assertNull(entityDao.selectById(Person.class, ada.getId()));
	}

	@Test
	public void mappedStatements() {
		Person ada = person("Ada", 36);
		person("Alan", 41);
		Map<String, Object> byName = Collections.<String, Object>singletonMap("name", "Ada");

		assertEquals(ada.getId(), entityDao.selectOne(Person.class, byName, "selectByName").getId());
		// The map holds the raw column value, a Long for the BIGINT age, not the Integer of the
		// bean.
		assertEquals(36L, entityDao.selectMap(Person.class, byName, "selectMapByName").get("age"));
		assertEquals(2, entityDao.select(Person.class, null, "selectList").size());
		assertEquals(2, entityDao.selectListMap(Person.class, null, "selectListMap").size());
		assertEquals("Ada", entityDao.selectForStr(Person.class, ada.getId(), "selectNameById"));
		// selectForObject returns the statement's value unchanged; here it equals the Integer 2.
		assertEquals(2, entityDao.selectForObject(Person.class, null, "countInt"));
		// selectForInt also accepts countLong, narrowing the long count to an int.
		assertEquals(2, entityDao.selectForInt(Person.class, null, "countLong"));
		// With a null statement name, selectForLong still counts all rows, 2 here.
		assertEquals(2L, entityDao.selectForLong(Person.class, null, null));

		Map<String, Object> update = new HashMap<String, Object>(byName);
		update.put("age", 40);
		entityDao.updateByStatment(Person.class, update, "updateAge");
		assertEquals(Integer.valueOf(40), entityDao.selectById(Person.class, ada.getId()).getAge());

		entityDao.delete(Person.class, byName, "deleteByName");
		assertNull(entityDao.selectById(Person.class, ada.getId()));
		assertEquals(1L, entityDao.selectForLong(Person.class, null, "countLong"));
	}

	@Test
	public void pagesInTheGivenOrder() {
		for (int age = 1; age <= 5; age++) {
			person("P" + age, age);
		}
		Map<String, String> byAgeDesc = Collections.singletonMap("age", "desc");
		// Ages 1 to 5 sorted descending are 5, 4, 3, 2, 1; start 1 with count 2 gives 4 and 3, so
		// start is a zero-based offset, not a page number.
		List<Person> page = entityDao.selectByPage(Person.class, null, "selectList", 1, 2, byAgeDesc);
		assertEquals(2, page.size());
		assertEquals(Integer.valueOf(4), page.get(0).getAge());
		assertEquals(Integer.valueOf(3), page.get(1).getAge());

		// Ascending from offset 3 with count 10 leaves only ages 4 and 5, two rows.
		List<Map<String, Object>> maps = entityDao.selectMapByPage(Person.class, null, "selectListMap", 3, 10,
				Collections.singletonMap("age", "asc"));
		assertEquals(2, maps.size());
		assertEquals(4L, maps.get(0).get("age"));

		// The same paging given as a PageRequestInfo must return the same first row as the call
		// with explicit arguments.
		PageRequestInfo request = new PageRequestInfo() {
			public int getStart() {
				return 1;
			}

			public int getCount() {
				return 2;
			}

			public String getSort() {
				return "age desc";
			}

			public Map<String, String> getSortMap() {
				return byAgeDesc;
			}

			public GridFilterMap getFilterRuleMap() {
				return null;
			}
		};
		assertEquals(page.get(0).getId(), entityDao.selectByPage(Person.class, null, "selectList", request).get(0).getId());
		assertEquals(4L, entityDao.selectMapByPage(Person.class, null, "selectListMap", request).get(0).get("age"));
	}
}
