package com.rensaTo.core.dao;

/**
 * <pre>
 * 	   提供order by的动态设置
 * </pre>
 * */
public interface OrderEntity {
	/**
	 * Text used for a dynamic order by clause.
	 */
	public String getOrderString();

	public void setOrderString(String orderString);
}
