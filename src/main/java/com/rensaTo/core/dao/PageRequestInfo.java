/*
 * Paging request contract: start, count, sort string or map, and field filters.
 */
package com.rensaTo.core.dao;

import java.util.Map;

public interface PageRequestInfo {
	public int getStart();

	public int getCount();

	public String getSort();

	public Map<String, String> getSortMap();

	public GridFilterMap getFilterRuleMap();
}
