package com.rensaTo.core.dao;

import java.util.List;
import java.util.Map;

/**
 * 
 * 数据库操作的主要类资源接口，只需关注此接口和PageRequestInfo
 *
 */
public interface EntityDao{

	/**
	 * 根据类和主键查询
	 * @param clazz
	 * <br>    请输入类
	 * @param id
	 * <br>    请输入主键
	 * @return 返回class 实例
	 */
	public <T> T selectById(Class<T> clazz, String id) ;
	
	/**
	 * 获取一个单独的对象
	 * @param clazz
	 * <br>    请输入返回的实体
	 * @param whereCond
	 * <br>    请输入查询条件
	 * @param statement
	 * <br>    请输入statment的id
	 * @return Java Object
	 */
	public <T> T selectOne(Class<T> clazz, Object whereCond, String statement);

	/**
	 * 自定义sql返回map对象
	 * @param clazz
	 * <br>    请输入返回的数据库对应的类
	 * @param cond
	 * <br>    请输入Condition对象
	 * @param statement
	 * <br>    请输入statment的id
	 * @return Map<String,Object> 返回的是一个查询项的数据名字 数据名字对应的值
	 */
	public Map<String, Object> selectMap(Class<?> clazz, Object cond, String statement);
	
	/**
	 * 保存缺省实例
	 * @param entity
	 * <br>    传入实例
	 */
	public <T> void save(BaseEntity entity);
	
	/**
	 * Same as save, with two flags passed on to the implementation.
	 */
	public <T> void save(BaseEntity entity, boolean isGenerateId, boolean isAccordingToDB);
	/**
	 * 保存实例
	 * @param entity
	 * <br>    传入实例
	 */
	public <T> void saveSelective(BaseEntity entity);

	/**
	 * 插入实例
	 * @param entity
	 * <br>    传入实例
	 */
	public <T> void insert(BaseEntity entity);

	/**
	 * 插入实例,非null的值
	 * @param entity
	 * <br>    传入实例
	 */
	public <T> void insertSelective(BaseEntity entity);

	/**
	 * 根据主键删除实例
	 * @param clazz
	 * <br>   请输入实例类型
	 * @param id
	 * <br>   请输入主键
	 */
	public <T> void deleteById(Class<T> clazz, String id);
	
	/**
	 * 删除实例
	 * @param clazz
	 * <br>   请输入实例类型
	 * @param cond
	 * <br>   请输入Condition
	 * @param statement
	 * <br>   请输入statment的id
	 */
	public <T> void delete(Class<T> clazz, Object cond, String statement);

	/**
	 * 根据条件更新
	 * @param clazz
	 * <br>   请输入实例类型
	 * @param cond
	 * <br>   请输入Condition
	 * @param statement
	 * <br>   请输入statment的id
	 */
	public <T> void updateByStatment(Class<T> clazz, Object cond, String statement);
	
	/**
	 * 直接调用SQL作为条件查询
	 * @param clazz
	 * <br>    请输入返回的数据库对应的类
	 * @param cond
	 * <br>    请输入Condition对象
	 * @param statement
	 * <br>    请输入statment的id
	 * @return list<这个类>
	 */
	public <T> List<T> select(Class<T> clazz, Object cond, String statement);

	/**
	 * 直接调用SQL作为条件查询，返回map的列表
	 * 
	 * @param clazz
	 * <br>    请输入返回的数据库对应的类
	 * @param cond
	 * <br>    请输入 params
	 * @param statement
	 * <br>   请输入statment的id
	 */
	public List<Map<String, Object>> selectListMap(Class<?> clazz, Object cond, String statement);
	
	/**
	 * 直接调用SQL作为条件查询的一个integer值
	 * 
	 * @param clazz
	 * <br>    请输入返回的数据库对应的类
	 * @param cond
	 * <br>    请输入Condition对象
	 * @param statement
	 * <br>   	请输入statment的id
	 */
	public <T> int selectForInt(Class<T> clazz, Object cond, String statement);

	/**
	 * 直接调用SQL作为条件查询的一个long值
	 * 
	 * @param clazz
	 * <br>    请输入返回的数据库对应的类
	 * @param cond
	 * <br>    请输入Condition对象
	 * @param statement
	 * <br>   	请输入statment的id
	 */
	public <T> long selectForLong(Class<T> clazz, Object cond, String statement);

	/**
	 * 直接调用SQL作为条件查询的一个String值
	 * 
	 * @param clazz
	 * <br>    请输入返回的数据库对应的类
	 * @param cond
	 * <br>    请输入Condition对象
	 * @param statement
	 * <br>   	请输入statment的id
	 */
	public <T> String selectForStr(Class<T> clazz, Object cond, String statement);

	/**
	 * 直接调用SQL作为条件查询的对象
	 * 
	 * @param clazz
	 * <br>    请输入返回的数据库对应的类
	 * @param cond
	 * <br>    请输入Condition对象
	 * @param statement
	 * <br>   	请输入statment的id
	 * @return Java对象Object
	 */
	public <T> Object selectForObject(Class<T> clazz, Object cond, String statement);
	
	/**
	 * 得到clazz对应表的自定义分页查询
	 * @param cond
	 * <br>    传入where里面的语句
	 * @param pageNum
	 * <br>    页码
	 * @param pageSize
	 * <br>    页码大小（一页多少）
	 * @param sortMap
	 * <br>    排序
	 * @return List<T> 
	 */
	public <T> List<T> selectByPage(Class<T> clazz, Object cond, String statement, int pageNum, int pageSize, Map<String, String> sortMap);
	
	/**
	 * 得到clazz对应表的自定义分页查询
	 * @param pageRequestInfo
	 * <br>    传入实现PageRequestInfo对象
	 * @return List<T> 
	 */
	public <T> List<T> selectByPage(Class<T> clazz, Object cond, String statement, PageRequestInfo pageRequestInfo);

	/**
	 * 直接调用SQL作为条件查询带分页，返回map的列表
	 *
	 * 
	 * @param clazz
	 * <br>    请输入返回的数据库对应的类
	 * @param cond
	 * <br>    请输入 params
	 * @param statement
	 * <br>   请输入statment的id
	 */
	public List<Map<String, Object>> selectMapByPage(Class<?> clazz, Object cond, String statement, int pageNumber, int pageSize, Map<String, String> orderBy);
	
	/**
	 * 得到clazz对应表的自定义分页查询，返回map的列表
	 * @param pageRequestInfo
	 * <br>    传入实现PageRequestInfo对象
	 */
	public List<Map<String, Object>> selectMapByPage(Class<?> clazz, Object cond, String statement, PageRequestInfo pageRequestInfo);

}
