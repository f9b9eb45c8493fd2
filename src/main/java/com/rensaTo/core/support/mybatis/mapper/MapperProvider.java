/*
 * Builds SQL strings for the MyBatis provider annotations from the table and column metadata that
 * EntityHelper.getEntityTable returns for an entity class. Each method reads its argument from the
 * map MyBatis passes in, under keys such as "classType" and "obj" that match the mapper's @Param
 * names, then assembles the statement with the MyBatis SQL builder. Placeholders are written as
 * #{...}, with an "obj." prefix where the value comes from the entity argument. The id-based
 * statements share the WHERE clause built by returnWhereDefineForId. The selective variants first
 * turn the entity into a property map with BeanToMapUtil and keep only the columns whose value is
 * non-null.
 */
package com.rensaTo.core.support.mybatis.mapper;

import com.rensaTo.core.dao.EntityHelper;
import com.rensaTo.core.dao.EntityHelper.EntityColumn;
import com.rensaTo.core.dao.EntityHelper.EntityTable;
import com.rensaTo.core.utils.BeanToMapUtil;

import java.beans.IntrospectionException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.ibatis.jdbc.SQL;

/**
 * SQL生成器类
 */
public class MapperProvider {

	/**
	 * Builds an unfiltered SELECT of every mapped column; a "param" entry is not added to the SQL.
	 */
	public String select(HashMap<String, Object> args) throws Exception{
		Class classType = (Class) args.get("classType");
		
		EntityTable table = EntityHelper.getEntityTable(classType);
		SQL sql = new SQL();
		// Each column is aliased to its property name so that result map keys match entity
		// property names.
		sql.SELECT(returnSelectColumnsName(table));
		sql.FROM(table.getName());

		return sql.toString();
	}
	
	/**
	 * Counts every row of the mapped table; a "param" entry is not used as a filter.
	 */
	public String selectCount(HashMap<String, Object> args) throws Exception{
		Class classType = (Class) args.get("classType");
		
		EntityTable table = EntityHelper.getEntityTable(classType);
		SQL sql = new SQL();
		sql.SELECT("count(1)");
		sql.FROM(table.getName());

		return sql.toString();
	}
	
	/**
	 * 根据id查询获取对象信息,实体类属性名、映射表字段必须存在以序
	 * 
	 * @param args
	 * @return
	 * @throws Exception
	 */
	public String selectById(HashMap<String, Object> args) throws Exception{
		Class classType = (Class) args.get("classType");
		
		EntityTable table = EntityHelper.getEntityTable(classType);
		SQL sql = new SQL();
		sql.SELECT(returnSelectColumnsName(table));
		sql.FROM(table.getName());
		// A null prefix yields a bare placeholder such as "user_id=#{userId}", which binds to a
		// mapper parameter of that name rather than to a property of an "obj" argument.
		sql.WHERE(returnWhereDefineForId(null, table));

		return sql.toString();
	}
	
	/**
	 * 插入实体所有字段
	 * @param args
	 * @return
	 */
	public String insert(HashMap<String, Object> args)
    		throws Exception{
    	Object obj = args.get("obj");
    	
    	SQL sql = new SQL();
    	// The table is resolved from the runtime class of the entity, so a subclass is looked up
    	// by its own class.
    	EntityTable table = EntityHelper.getEntityTable(obj.getClass());
    	sql.INSERT_INTO(table.getName());
    	// Every mapped column is included, so null properties are inserted as NULL using the
    	// jdbcType in each placeholder.
    	Map<String, String> columns = returnInsertColumnsList("obj", table);
    	columns.entrySet().stream()
    			.forEach(entry -> {
    				sql.VALUES(entry.getKey(), entry.getValue());
    			});
		return sql.toString();
	}
	
	public String delete(HashMap<String, Object> args)
    		throws Exception{
    	Object obj = args.get("param");
    	SQL sql = new SQL();
    	EntityTable table = EntityHelper.getEntityTable(obj.getClass());
    	sql.DELETE_FROM(table.getName());
		return sql.toString();
	}
	/**
	 * 根据id删除对象信息
	 * @param args
	 * @return
	 */
	public String deleteById(HashMap<String, Object> args)
    		throws Exception{
    	Class classType = (Class) args.get("classType");
    	
    	SQL sql = new SQL();
    	EntityTable table = EntityHelper.getEntityTable(classType);
    	sql.DELETE_FROM(table.getName());
    	sql.WHERE(returnWhereDefineForId(null,table));
		return sql.toString();
	}
	
	/**
	 * 实体类，如果不是表请勿使用！一般用于实体更新或编辑
	 * @param args
	 * @return
	 * @throws Exception
	 */
	public String updateById(HashMap<String, Object> args)
    		throws Exception{
    	Object obj = args.get("obj");
    	
    	SQL sql = new SQL();
    	EntityTable table = EntityHelper.getEntityTable(obj.getClass());
    	sql.UPDATE(table.getName());
    	Map<String, String> columns = returnInsertColumnsList("obj", table);
    	EntityColumn idColumn = table.getIdColumn();
    	columns.entrySet().stream()
    			.forEach(entry -> {
    				// The id column is compared case-insensitively and left out of SET, so it
    				// appears only in the WHERE clause.
    				if(!entry.getKey().equalsIgnoreCase(idColumn.getColumn()))
    					sql.SET(entry.getKey() + "=" + entry.getValue());
    			});
    	sql.WHERE(returnWhereDefineForId("obj",table));
		return sql.toString();
	}
	
	/**
     * 实体类，如果不是表请勿使用！一般用于实体更新或编辑
     * @param args
     * @return
     * @throws Exception
     */
	public String updateSelectiveById(HashMap<String, Object> args)
    		throws IllegalAccessException, InvocationTargetException, IntrospectionException{
    	Object obj = args.get("obj");
    	SQL sql = new SQL();
    	EntityTable table = EntityHelper.getEntityTable(obj.getClass());
    	sql.UPDATE(table.getName());
    	
    	// The property map is only used to test each value for null; MyBatis still binds the
    	// actual values from obj through the placeholders.
    	Map<String, Object> values= BeanToMapUtil.convertBean(obj);
    	Object value = null;
    	StringBuffer s = null;
    	for (EntityColumn f : table.getEntityClassColumns()) {
            value=values.get(f.getProperty());
            // Columns whose property is null get no SET entry and keep their stored value.
            if(value!=null){
            	s = new StringBuffer()
            			.append(f.getColumn())
            			.append("=#{obj.")
            			.append(f.getProperty())
            			.append(",jdbcType=").append(f.getJdbcType())
            			.append("}");
            	sql.SET(s.toString());
            }
        }
    	
    	sql.WHERE(returnWhereDefineForId("obj",table));
		return sql.toString();
	}
	
	/**
     * 只插入实体中不为null的字段
     * @param args
     * @return
     * @throws IllegalAccessException
     * @throws InvocationTargetException
     * @throws IntrospectionException
     */
	public String insertSelective(HashMap<String, Object> args)
    		throws IllegalAccessException, InvocationTargetException, IntrospectionException{
    	Object obj = args.get("obj");
    	SQL sql = new SQL();
    	EntityTable table = EntityHelper.getEntityTable(obj.getClass());
    	sql.INSERT_INTO(table.getName());
    	
    	Map<String, Object> values= BeanToMapUtil.convertBean(obj);
    	Object value = null;
    	StringBuffer s = null;
    	for (EntityColumn f : table.getEntityClassColumns()) {
            value=values.get(f.getProperty());
            // Null properties are left out of the INSERT, so those columns take the database
            // default.
            if(value!=null){
            	s = new StringBuffer()
            			.append("#{obj.")
            			.append(f.getProperty())
            			.append(",jdbcType=").append(f.getJdbcType())
            			.append("}");
            	sql.VALUES(f.getColumn(), s.toString());
            }
        }
    	
		return sql.toString();
	}
    
    /**
	 * 返回SQL的where主键字段
	 * @return
	 */
	public static String returnWhereDefineForId(String prefix, EntityTable table){
		// With a single argument, isNoneBlank is true only for a non-null string that is not all
		// whitespace; any other prefix becomes empty.
		if(StringUtils.isNoneBlank(prefix)) prefix += ".";
		else prefix = "";
		
		EntityColumn idColumn = table.getIdColumn();
		// For id column "user_id", property "userId" and prefix "obj", this returns
		// "user_id=#{obj.userId}".
		return idColumn.getColumn()+"=#{"+prefix+idColumn.getProperty() +"}";
	}
	
	/**
	 * 返回插入SQL所有字段
	 * @param prefix
	 * @param table
	 * @return
	 */
	public static Map<String, String> returnInsertColumnsList(String prefix, EntityTable table){
		// Because this is a HashMap, column order in the generated statement is unspecified, but
		// each column stays paired with its own placeholder. A repeated column name keeps only the
		// last placeholder.
		Map<String, String> mapList = new HashMap<String, String>();
		if(StringUtils.isNoneBlank(prefix)) prefix += ".";
		else prefix = "";
		
		for (EntityColumn f : table.getEntityClassColumns()) {
			
			// With prefix "obj", property "userName" and jdbcType VARCHAR, this gives
			// "#{obj.userName,jdbcType=VARCHAR}".
			String param = "#{"+ prefix + f.getProperty() + ",jdbcType=" + f.getJdbcType() + "}";
			mapList.put(f.getColumn(), param);
        }
		return mapList;
	}


	/**
	 * 返回SQL的select所有字段
	 * 
	 * @param table
	 * @return
	 */
	public static String returnSelectColumnsName(EntityTable table) {
		List<String> sb = new ArrayList<String>();
		// Columns "user_id" and "user_name" give "user_id as userId,user_name as userName"; a
		// table with no columns gives an empty string.
		table.getEntityClassColumns().stream().forEach(column -> {sb.add(column.getColumn()+" as " + column.getProperty());});
        return StringUtils.join(sb, ",");
	}

}
