package com.rensaTo.core.dao;

import java.util.Map;

/**
 * Paging and sorting input read by EntityDao.selectByPage and selectMapByPage.
 */
public abstract interface PageRequestInfo {
	public abstract int getStart();

	public abstract int getCount();

	public abstract String getSort();

	public abstract Map<String, String> getSortMap();

	public abstract GridFilterMap getFilterRuleMap();
}
