/*
 * Holds shared string constants for column models: lowercase column type names, default key column
 * names, prefixes for custom tables, columns, foreign keys and indexes, and uppercase names of
 * system columns for user, organization, department, modification, workflow and creation data.
 * Every member is a public static final String, so each value is fixed as written, including its
 * letter case. For example, the date-time type is spelled "dateTime" with a capital T, while the
 * other type names are all lowercase.
 */
package com.rensaTo.core.dao.model;

/**
 * 列模型公用常量字段 
 *
 */
public class ColumnModelConstant {


	/**
	 * Column的类型:
	 * 字符型
	 */
	public static final String COLUMNTYPE_VARCHAR = "varchar";
	
	/**
	 * Column的类型:
	 * 数值型
	 */
	public static final String COLUMNTYPE_NUMBER = "number";
	
	/**
	 * Column的类型:
	 * 日期型
	 */
	public static final String COLUMNTYPE_DATE = "date";
	
	/**
	 * Column主键默认字段名称
	 */
	public static final String PK_COLUMN_NAME = "ID";
	/**
	 * Default foreign key column name, set beside the default primary key name "ID". Like the
	 * other column names here, it is written in upper case.
	 */
	public static final String FK_COLUMN_NAME = "REFID";
		
	
	/**
	 * 自定义列名前缀
	 */
	public static final String CUSTOMER_COLUMN_PREFIX = "F_";
	
	/**
	 * 自定义表名前缀
	 */
	public static final String CUSTOMER_TABLE_PREFIX = "DM_";
	
	
	/**
	 * 数据字典表字段：当前用户ID
	 */
	public static final String CUSTOMER_COLUMN_CURRENTUSERID = "CURRENTUSERID";
	
	/**
	 * 数据字典表字段：当前机构ID
	 */
	public static final String CUSTOMER_COLUMN_CURRENTORGID = "CURRENTORGID";
	
	/**
	 * 数据字典表字段：当前部门ID
	 */
	public static final String CUSTOMER_COLUMN_CURRENTDPTID = "CURRENTDEPTID";
	
	/**
	 * 数据字典表字段：修改用户ID
	 */
	public static final String CUSTOMER_COLUMN_MOD_USERID = "MODUSERID";
	
	/**
	 * 数据字典表字段：修改机构ID
	 */
	public static final String CUSTOMER_COLUMN_MOD_ORGID = "MODORGID";
	
	/**
	 * 数据字典表字段：修改部门ID
	 */
	public static final String CUSTOMER_COLUMN_MOD_DPTID = "MODDEPTID";
	
	/**
	 * 数据字典表字段：修改时间
	 */
	public static final String CUSTOMER_COLUMN_MOD_TIME = "MODTIME";
	
	
	/**
	 * 数据字典表字段：流程实例ID
	 */
	public static final String CUSTOMER_COLUMN_FLOWRUNID = "FLOWRUNID";
	
	/**
	 * 数据字典表字段：流程定义ID
	 */
	public static final String CUSTOMER_COLUMN_FLOWDEFID = "FLOWDEFID";
	
	/**
	 * 数据字典表字段：节点执行实例ID
	 */
	public static final String CUSTOMER_COLUMN_OPINIONID = "OPINIONID";
	
	/**
	 * 数据字典表字段：节点操作员ID
	 */
	public static final String CUSTOMER_COLUMN_OPERATEID = "OPERATEID";

	
	/**
	 * 数据字典表字段：创建时间
	 */
	public static final String CUSTOMER_COLUMN_CREATETIME = "CREATETIME";
	
	/**
	 * 外键前缀
	 */
	public static final String CUSTOMER_FOREIGN_KEY_PREFIX = "FK_";
	
	/**
	 * 索引前缀
	 */
	public static final String CUSTOMER_INDEX_PREFIX = "IDX_";
	
	 /**
	 * Column的类型:
	 * 整数型
	 */
	public static final String COLUMNTYPE_INT = "int";
	
	 /**
	 * Column的类型:
	 * 大文本型
	 */
	public static final String COLUMNTYPE_CLOB = "clob";
	
	 /**
	 * Column的类型:
	 * 二进制型
	 */
	public static final String COLUMNTYPE_BLOB = "blob";

	/**
	 * Column的类型:
	 * 日期时间型
	 */
	public static final String COLUMNTYPE_DATETIME = "dateTime";
}
