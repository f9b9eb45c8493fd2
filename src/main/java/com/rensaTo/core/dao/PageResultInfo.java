/*
 * Abstract raw HashMap base for paged results, constructed with an item list.
 */
package com.rensaTo.core.dao;

import java.util.HashMap;
import java.util.List;

public abstract class PageResultInfo<T> extends HashMap {
	public PageResultInfo(List<T> items) {
	}
}
