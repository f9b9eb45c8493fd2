package com.rensaTo.core.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.rensaTo.core.dao.GridFilterBean;
import com.rensaTo.core.dao.GridFilterMap;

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

	public static class Account {
		private String name;
		private String password;

		public Account() {
		}

		public Account(String name, String password) {
			this.name = name;
			this.password = password;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getPassword() {
			return password;
		}

		public void setPassword(String password) {
			this.password = password;
		}
	}

	@Test
	public void jsonLeavesFilteredPropertiesOutAndReadsBack() {
		String[] hidden = { "password" };
		assertEquals("{\"name\":\"a\"}", JsonUtils.converJsonStr(new Account("a", "p"), hidden));
		assertEquals("{\"name\":\"a\",\"password\":\"p\"}", JsonUtils.converJsonStr(new Account("a", "p"), null));
		String list = JsonUtils.converJsonList(Arrays.asList(new Account("a", "p"), new Account("b", "q")), hidden);
		assertEquals("[{\"name\":\"a\"},{\"name\":\"b\"}]", list);

		assertEquals("p", JsonUtils.converObjectFromJson("{\"name\":\"a\",\"password\":\"p\"}", Account.class).getPassword());
		Map<String, Object> map = JsonUtils.converMapFromJson("{\"name\":\"a\",\"n\":2}");
		assertEquals(2, map.get("n"));
		List<Account> accounts = JsonUtils.converListFromJson(Account.class, list);
		assertEquals("b", accounts.get(1).getName());
		assertNull(accounts.get(1).getPassword());
	}

	@Test
	public void jsonLibFilterLeavesListedNamesOut() {
		JsonConfig config = new JsonConfig();
		config.setJsonPropertyFilter(new JsonPropertyFilter(new String[] { "password" }));
		JSONObject json = JSONObject.fromObject(new Account("a", "p"), config);
		assertEquals("a", json.get("name"));
		assertFalse(json.containsKey("password"));
		config.setJsonPropertyFilter(new JsonPropertyFilter(null));
		assertTrue(JSONObject.fromObject(new Account("a", "p"), config).containsKey("password"));
	}

	@Test
	public void propertiesFromTheSettingsWithDefaults() {
		assertEquals("mariadb", PropertyUtil.getPropertyValue("jdbc.dbType", "x"));
		assertEquals("x", PropertyUtil.getStrValue("absent", "x"));
		assertEquals(Integer.valueOf(1), PropertyUtil.getIntegerValue("core.workerId", 9));
		assertEquals(Integer.valueOf(9), PropertyUtil.getIntegerValue("jdbc.password", 9));
		assertEquals(Integer.valueOf(9), PropertyUtil.getIntegerValue("jdbc.dbType", 9));
		assertEquals(Long.valueOf(1), PropertyUtil.getLongValue("core.workerId", 9L));
		assertEquals(Long.valueOf(9), PropertyUtil.getLongValue("absent", 9L));
		assertEquals(Boolean.TRUE, PropertyUtil.getBooleanValue("absent", true));
		assertEquals(Boolean.FALSE, PropertyUtil.getBooleanValue("jdbc.dbType", true));
	}

	@Test
	public void messagesFromTheBundle() {
		assertEquals("Hello Ada, you are 36", PropertyUtil.getMessage("greeting", "Ada", 36));
		assertEquals("Back end", PropertyUtil.getMessage("title"));
	}

	@Test
	public void idsAreUniqueIncreasingAndCarryTheWorkerId() throws Exception {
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
		assertEquals(1L, (last >> 12) & 31);
	}

	@Test
	public void gridFiltersPerField() {
		GridFilterMap filters = new GridFilterMap().addFilter("name", "Ada").addFilter("age", null);
		assertEquals(Integer.valueOf(GridFilterBean.ROLE_equal), filters.get("name").getOp());
		assertFalse(filters.containsKey("age"));
		filters.addFilter("name", GridFilterBean.ROLE_contains, "A");
		assertEquals(1, filters.size());
		assertEquals("A", filters.get("name").getValue());
		assertEquals(Integer.valueOf(GridFilterBean.ROLE_contains), filters.get("name").getOp());
		assertTrue(filters.removeFilter("name").isEmpty());
	}
}
