package com.rensaTo.core.dao;

/**
 * <pre>
 * 	   提供order by的动态设置
 * </pre>
 * */
public abstract interface OrderEntity {
	/**
	 * Text used for a dynamic order by clause.
	 */
	public abstract String getOrderString();

	public abstract void setOrderString(String orderString);
}
