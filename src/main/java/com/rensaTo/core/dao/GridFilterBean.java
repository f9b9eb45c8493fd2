/*
 * Filter node for grid queries. It is either a single condition (field, op code and value) or a
 * group that holds child filters, and it joins its siblings with an AND or OR prefix code. The int
 * constants define the op, prefix and group-type codes. A new bean starts as field type, with an
 * AND prefix and op ROLE_undefined.
 */
package com.rensaTo.core.dao;

import java.util.ArrayList;
import java.util.List;

public class GridFilterBean {
	public static final int ROLE_undefined = 0;
	public static final int ROLE_nofilter = 1;
	public static final int ROLE_contains = 2;
	public static final int ROLE_equal = 3;
	public static final int ROLE_notequal = 4;
	public static final int ROLE_beginWith = 5;
	public static final int ROLE_endWith = 6;
	public static final int ROLE_less = 7;
	public static final int ROLE_lessOrEqual = 8;
	public static final int ROLE_greater = 9;
	public static final int ROLE_greaterOrEqual = 10;
	public static final int ROLE_timeSlot = 11;
	public static final int PREFIX_AND = 1;
	public static final int PREFIX_OR = 2;
	public static final int GROUP_TYPE_FIELD = 1;
	public static final int GROUP_TYPE_GROUP = 2;
	public static final int GROUP_TYPE_BETWEEN = 3;
	/**
	 * Public, so callers can change it directly without going through setGroupType.
	 */
	public Integer groupType = GROUP_TYPE_FIELD;
	private Integer prefix = PREFIX_AND;
	private String field;
	private Integer op = ROLE_undefined;
	private Object value;
	/**
	 * Stays null until the first addFilter or setFilters call, so code that reads it must handle
	 * null.
	 */
	List<GridFilterBean> filters;

	public GridFilterBean() {
	}

	/**
	 * Leaves op at ROLE_undefined, whereas GridFilterMap's two-argument addFilter uses ROLE_equal.
	 */
	public GridFilterBean(String field, Object value) {
		this.field = field;
		this.op = ROLE_undefined;
		this.value = value;
	}

	/**
	 * A null op keeps the default of ROLE_undefined rather than storing null.
	 */
	public GridFilterBean(String field, Integer op, Object value) {
		this.field = field;
		if (op != null) {
			this.op = op;
		}
		this.value = value;
	}

	public String getField() {
		return this.field;
	}

	public void setField(String field) {
		this.field = field;
	}

	public Integer getOp() {
		return this.op;
	}

	/**
	 * Unlike the three-argument constructor, this stores null as given.
	 */
	public void setOp(Integer op) {
		this.op = op;
	}

	public Object getValue() {
		return this.value;
	}

	public void setValue(Object value) {
		this.value = value;
	}

	public Integer getPrefix() {
		return this.prefix;
	}

	public void setPrefix(Integer prefix) {
		this.prefix = prefix;
	}

	public List<GridFilterBean> getFilters() {
		return this.filters;
	}

	public void setFilters(List<GridFilterBean> filters) {
		this.filters = filters;
	}

	public Integer getGroupType() {
		return this.groupType;
	}

	public void setGroupType(Integer groupType) {
		this.groupType = groupType;
	}

	/**
	 * Creates the list on the first call, then appends; duplicates and null entries are accepted.
	 */
	public void addFilter(GridFilterBean filter) {
		if (this.filters == null) {
			this.filters = new ArrayList();
			this.filters.add(filter);
		} else {
			this.filters.add(filter);
		}
	}
}
