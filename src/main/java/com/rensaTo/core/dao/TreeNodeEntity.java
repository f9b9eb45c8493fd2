package com.rensaTo.core.dao;

import java.io.Serializable;

/**
 * Tree node linked to its parent through getPid.
 */
public abstract interface TreeNodeEntity extends Serializable {
	public abstract String getId();

	public abstract String getPid();

	public abstract String getText();

	public abstract int getChildrenSize();
}
