package com.rensaTo.core.dao;

import java.io.Serializable;

/**
 * Entity with a String id, used by EntityDao save and insert; Serializable so instances can be
 * passed or stored as bytes.
 */
public interface BaseEntity extends Serializable{
	/**
	 * @return 返回id
	 */
	public String getId();
	
	/**
	 * 设置id
	 * @param id
	 */
	public void setId(String id);

}
