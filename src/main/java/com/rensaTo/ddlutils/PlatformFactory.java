package com.rensaTo.ddlutils;

import javax.sql.DataSource;

/**
 * Creates the Platform that runs DDL on a DataSource.
 */
public class PlatformFactory {

	/**
	 * Every call makes a new Platform with its own JdbcTemplate.
	 */
	public static Platform createNewPlatformInstance(DataSource dataSource) {
		return new Platform(dataSource);
	}
}
