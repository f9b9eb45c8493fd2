package com.rensaTo.core.support.mybatis.mapper;

import com.rensaTo.core.support.mybatis.MyBatisRepository;

import java.util.Map;

import org.apache.ibatis.annotations.DeleteProvider;
import org.apache.ibatis.annotations.InsertProvider;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.SelectProvider;
import org.apache.ibatis.annotations.UpdateProvider;

/**
 * mybatis Mapper
 */
@MyBatisRepository
public interface EntityMapper {
	
	/**
	 * 通过id获取对应对象信息(泛型返回结果)
	 */
    @SelectProvider(type = MapperProvider.class, method = "selectById")
    public <T> Map selectById(@Param("classType") Class<T> classType, @Param("id") Object id);
	
	/**
	 * 插入实体所有字段
	 */
    @InsertProvider(type=MapperProvider.class, method="insert")
    public <T> int insert(@Param("obj") T obj);
    
    /**
     * 根据id删除对象信息
     * @param classType
     * @param id
     * @return
     */
    @DeleteProvider(type=MapperProvider.class, method="deleteById")
    public <T> int deleteById(@Param("classType") Class<T> classType, @Param("id") Object id);
    
    /**
     * 实体类，比如表。如果是视图、联合表查询等请勿使用该方法
     * @param obj
     * @return
     */
    @UpdateProvider(type=MapperProvider.class, method="updateById")
    public <T> int updateById(@Param("obj") T obj);
    
    /**
     * 实体类，比如表。如果是视图、联合表查询等请勿使用该方法
     * @param obj
     * @return
     */
    @UpdateProvider(type=MapperProvider.class, method="updateSelectiveById")
    public <T> int updateSelectiveById(@Param("obj") T obj);
    
    /**
     * 根据实体数据插入,实体属性必须同数据库字段一致，且不为null
     */
    @InsertProvider(type=MapperProvider.class, method="insertSelective")
    public <T> int insertSelective(@Param("obj") T obj);
}
