/*
 * Holds one person's id, name, age, score and creation time as a plain bean that the DAOs in
 * Example store and read. The two-argument constructor fills only name and age, leaving id, score
 * and created null until set.
 */
package com.rensaTo.core.example;

import com.rensaTo.core.dao.BaseEntity;

import java.math.BigDecimal;
import java.util.Date;

/**
 * A caller's entity: table Person, one column per property; mapper/Person.xml holds its statements.
 */
public class Person implements BaseEntity {
	private String id;
	private String name;
	private Integer age;
	private BigDecimal score;
	private Date created;

	public Person() {
	}

	public Person(String name, Integer age) {
		this.name = name;
		this.age = age;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Integer getAge() {
		return age;
	}

	public void setAge(Integer age) {
		this.age = age;
	}

	public BigDecimal getScore() {
		return score;
	}

	public void setScore(BigDecimal score) {
		this.score = score;
	}

	public Date getCreated() {
		return created;
	}

	public void setCreated(Date created) {
		this.created = created;
	}

	@Override
	public String toString() {
		// created is left out of the text, so two people differing only in creation time print
		// alike.
		return "Person[id=" + id + ", name=" + name + ", age=" + age + ", score=" + score + "]";
	}
}
