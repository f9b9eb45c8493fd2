/*
 * Serializable tree-node contract: id, pid, display text and child count.
 */
package com.rensaTo.core.dao;

import java.io.Serializable;

public interface TreeNodeEntity extends Serializable {
	public String getId();

	public String getPid();

	public String getText();

	public int getChildrenSize();
}
