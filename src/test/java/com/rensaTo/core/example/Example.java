/*
 * Defines a Person table column by column, has the table DAO create it, then saves two Person rows
 * through the entity DAO, reads one back by id and prints a page ordered by age descending. Both
 * DAOs come from a Spring context that try-with-resources closes when main returns.
 */
package com.rensaTo.core.example;

import com.rensaTo.core.dao.EntityDao;
import com.rensaTo.core.dao.GeneratorTableDao;
import com.rensaTo.core.dao.model.ColumnModel;
import com.rensaTo.core.dao.model.ColumnModelConstant;
import com.rensaTo.core.dao.model.TableModel;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * Creates the Person table from a TableModel, saves two people, reads one back and pages them.
 * Run with: mvn -B -q test-compile exec:java
 */
public class Example {

	public static void main(String[] args) throws Exception {
		try (ClassPathXmlApplicationContext context = new ClassPathXmlApplicationContext("applicationContext.xml")) {
			GeneratorTableDao tableDao = context.getBean(GeneratorTableDao.class);
			EntityDao entityDao = context.getBean(EntityDao.class);

			TableModel table = new TableModel();
			table.setName("Person");
			table.setComment("people");
			// Only id is passed true, making it the primary key.
			table.getColumnList().add(column("id", ColumnModelConstant.COLUMNTYPE_VARCHAR, true));
			table.getColumnList().add(column("name", ColumnModelConstant.COLUMNTYPE_VARCHAR, false));
			table.getColumnList().add(column("age", ColumnModelConstant.COLUMNTYPE_INT, false));
			table.getColumnList().add(column("score", ColumnModelConstant.COLUMNTYPE_NUMBER, false));
			ColumnModel created = column("created", ColumnModelConstant.COLUMNTYPE_DATETIME, false);
			created.setDefaultTime(true);
			table.getColumnList().add(created);
			tableDao.createTable(table);

			Person ada = new Person("Ada", 36);
			ada.setScore(new BigDecimal("9.50"));
			entityDao.save(ada);
			entityDao.save(new Person("Alan", 41));
			// ada.getId() is read only after save, so the printout shows whatever id save left on
			// the object.
			System.out.println("saved " + ada.getId() + ", read back: " + entityDao.selectById(Person.class, ada.getId()));

			List<Person> page = entityDao.selectByPage(Person.class, new HashMap<String, Object>(), "selectList", 0, 10,
					Collections.singletonMap("age", "desc"));
			for (Person person : page) {
				System.out.println("page row: " + person);
			}
		}
	}

	/**
	 * Gives every column the same sizes whatever its type; isNull is the negation of isPk, so
	 * column("id", ..., true) yields a non-null key and each other call a nullable column.
	 */
	private static ColumnModel column(String name, String type, boolean isPk) {
		ColumnModel column = new ColumnModel();
		column.setName(name);
		column.setColumnType(type);
		column.setCharLen(64);
		column.setIntLen(8);
		column.setDecimalLen(2);
		column.setIsPk(isPk);
		column.setIsNull(!isPk);
		return column;
	}
}
