/*
 * Checks the utility classes against the Spring test context: JSON conversion with property
 * filters, settings and message lookup with defaults, id generation under concurrent use, and
 * per-field grid filters. Several assertions depend on the values in the loaded settings and
 * message bundle, such as a workerId of 1.
 */
package com.rensaTo.core.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.rensaTo.core.dao.GridFilterBean;
import com.rensaTo.core.dao.GridFilterMap;
import com.rensaTo.core.example.Person;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.sf.json.JSONObject;
import net.sf.json.JsonConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
public class UtilsTest {

	@Test
	public void jsonLeavesFilteredPropertiesOutAndReadsBack() {
		String[] hidden = { "age" };
		assertEquals("{\"name\":\"a\"}", JsonUtils.converJsonStr(new Person("a", 3), hidden));
		// The expected text has keys in alphabetical order and no id, score or created, which stay
		// null in the two-argument Person.
		assertEquals("{\"age\":3,\"name\":\"a\"}", JsonUtils.converJsonStr(new Person("a", 3), null));
		String list = JsonUtils.converJsonList(Arrays.asList(new Person("a", 3), new Person("b", 4)), hidden);
		assertEquals("[{\"name\":\"a\"},{\"name\":\"b\"}]", list);

		assertEquals(Integer.valueOf(3), JsonUtils.converObjectFromJson("{\"name\":\"a\",\"age\":3}", Person.class).getAge());
		Map<String, Object> map = JsonUtils.converMapFromJson("{\"name\":\"a\",\"n\":2}");
		assertEquals(2, map.get("n"));
		List<Person> people = JsonUtils.converListFromJson(Person.class, list);
		assertEquals("b", people.get(1).getName());
		// The list string was written with age filtered out, so reading it back leaves age null.
		assertNull(people.get(1).getAge());
	}

	@Test
	public void jsonLibFilterLeavesListedNamesOut() {
		JsonConfig config = new JsonConfig();
		config.setJsonPropertyFilter(new JsonPropertyFilter(new String[] { "age" }));
		JSONObject json = JSONObject.fromObject(new Person("a", 3), config);
		assertEquals("a", json.get("name"));
		assertFalse(json.containsKey("age"));
		// A null name list filters nothing, so age is kept.
		config.setJsonPropertyFilter(new JsonPropertyFilter(null));
		assertTrue(JSONObject.fromObject(new Person("a", 3), config).containsKey("age"));
	}

	@Test
	public void propertiesFromTheSettingsWithDefaults() {
		assertEquals("mariadb", PropertyUtil.getPropertyValue("jdbc.dbType", "x"));
		assertEquals("x", PropertyUtil.getStrValue("absent", "x"));
		assertEquals(Integer.valueOf(1), PropertyUtil.getIntegerValue("core.workerId", 9));
		// Settings whose text is not an integer, here jdbc.password and jdbc.dbType, give the
		// default 9 instead of failing.
		assertEquals(Integer.valueOf(9), PropertyUtil.getIntegerValue("jdbc.password", 9));
		assertEquals(Integer.valueOf(9), PropertyUtil.getIntegerValue("jdbc.dbType", 9));
		assertEquals(Long.valueOf(1), PropertyUtil.getLongValue("core.workerId", 9L));
		assertEquals(Long.valueOf(9), PropertyUtil.getLongValue("absent", 9L));
		assertEquals(Boolean.TRUE, PropertyUtil.getBooleanValue("absent", true));
		// Unlike the numeric getters, a present but non-boolean value such as mariadb yields false
		// rather than the default true.
		assertEquals(Boolean.FALSE, PropertyUtil.getBooleanValue("jdbc.dbType", true));
	}

	@Test
	public void messagesFromTheBundle() {
		assertEquals("Hello Ada, you are 36", PropertyUtil.getMessage("greeting", "Ada", 36));
		assertEquals("Back end", PropertyUtil.getMessage("title"));
	}

	@Test
	public void idsAreUniqueIncreasingAndCarryTheWorkerId() throws Exception {
		// A concurrent set collects ids from four threads; 4 × 5000 = 20000 entries means no two
		// calls returned the same id.
		Set<Long> ids = ConcurrentHashMap.newKeySet();
		Thread[] threads = new Thread[4];
		for (int t = 0; t < threads.length; t++) {
			threads[t] = new Thread(() -> {
				for (int i = 0; i < 5000; i++) {
					ids.add(IdGenerator.nextLongId());
				}
			});
			threads[t].start();
		}
		for (Thread thread : threads) {
			thread.join();
		}
		assertEquals(20000, ids.size());
		long last = 0;
		for (int i = 0; i < 5000; i++) {
			long id = Long.parseLong(IdGenerator.nextId());
			assertTrue(id > last);
			last = id;
		}
		// Bits 12 to 16 of an id are read here and must equal 1, the core.workerId from the
		// settings.
		assertEquals(1L, (last >> 12) & 31);
	}

	@Test
	public void gridFiltersPerField() {
		GridFilterMap filters = new GridFilterMap().addFilter("name", "Ada").addFilter("age", null);
		// The two-argument form sets ROLE_equal, and a null value adds no entry at all.
		assertEquals(Integer.valueOf(GridFilterBean.ROLE_equal), filters.get("name").getOp());
		assertFalse(filters.containsKey("age"));
		filters.addFilter("name", GridFilterBean.ROLE_contains, "A");
		// Adding the same field again replaces its filter, so the size stays 1 and the value and
		// op become the new ones.
		assertEquals(1, filters.size());
		assertEquals("A", filters.get("name").getValue());
		assertEquals(Integer.valueOf(GridFilterBean.ROLE_contains), filters.get("name").getOp());
		assertTrue(filters.removeFilter("name").isEmpty());
	}
}
