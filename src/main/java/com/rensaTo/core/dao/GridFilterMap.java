/*
 * Map of grid filters keyed by field name. Each add replaces any earlier filter for that field,
 * and every method returns this so calls can be chained.
 */
package com.rensaTo.core.dao;

import java.util.HashMap;

public class GridFilterMap extends HashMap<String, GridFilterBean> {
	/**
	 * Uses op ROLE_equal; a null value adds nothing.
	 */
	public GridFilterMap addFilter(String field, Object value) {
		if (value != null) {
			addFilter(field, GridFilterBean.ROLE_equal, value);
		}
		return this;
	}

	/**
	 * A null value leaves any existing entry for the field in place.
	 */
	public GridFilterMap addFilter(String field, Integer op, Object value) {
		if (value != null) {
			put(field, new GridFilterBean(field, op, value));
		}
		return this;
	}

	public GridFilterMap removeFilter(String field) {
		remove(field);
		return this;
	}
}
