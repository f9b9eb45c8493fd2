package com.rensaTo.core.dao.imp;

import com.github.pagehelper.PageHelper;
import com.rensaTo.core.dao.BaseEntity;
import com.rensaTo.core.dao.EntityDao;
import com.rensaTo.core.dao.PageRequestInfo;
import com.rensaTo.core.support.mybatis.mapper.EntityMapper;
import com.rensaTo.core.utils.BeanToMapUtil;
import com.rensaTo.core.utils.IdGenerator;
import com.rensaTo.core.utils.PropertyUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;

import org.apache.commons.lang3.StringUtils;
import org.apache.ibatis.session.RowBounds;
import org.mybatis.spring.SqlSessionTemplate;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * Mybatis的实体的实体DAO实现
 * 
 */
@Repository
public class MybatisEntityDao implements EntityDao {

	private static final Logger logger = LoggerFactory.getLogger(MybatisEntityDao.class);

	/**
	 * mybaits模板类
	 */
	@Autowired
	private SqlSessionTemplate sqlSession;

	/**
	 * 基础mapper
	 */
	@Autowired
	@SuppressWarnings("unchecked")
	private EntityMapper entityMapper;

	@Override
	@SuppressWarnings("unchecked")
	public <T> T selectById(Class<T> entityClass, String id) {
		Map map = (Map) entityMapper.selectById(entityClass, id);
		if (map != null) {
			try {
				return (T) BeanToMapUtil.convertMap(entityClass, map);
			} catch (Exception ex) {

				java.util.logging.Logger.getLogger(MybatisEntityDao.class.getName()).log(Level.SEVERE, null, ex);
				throw new IllegalStateException(ex);
			}
		} else {
			return null;
		}
	}

	@Override
	public <T> T selectOne(Class<T> entityClass, Object params, String statement) {
		statement = getStatement(entityClass, null, statement);
		return getSqlSession().selectOne(statement, params);
	}

	@Override
	@SuppressWarnings("unchecked")
	public Map<String, Object> selectMap(Class<?> entityClass, Object params, String statement) {
		statement = getStatement(entityClass, null, statement);
		return (Map<String, Object>) sqlSession.selectOne(statement, params);
	}

	@Override
	@SuppressWarnings("unchecked")
	public void save(BaseEntity paramBaseEntity) {

		String id = paramBaseEntity.getId();
		if (StringUtils.isNotBlank(id)) {
			entityMapper.updateById(paramBaseEntity);
		} else {
			paramBaseEntity.setId(IdGenerator.nextId());
			entityMapper.insert(paramBaseEntity);
		}
	}

	@Override
	@SuppressWarnings("unchecked")
	public void save(BaseEntity paramBaseEntity, boolean isGenerateId, boolean isAccordingToDB) {
		String id = null;
		boolean isUpdate = false;
		if (isAccordingToDB) {
			BaseEntity bean = this.selectById(paramBaseEntity.getClass(), paramBaseEntity.getId());
			if (bean != null) {
				isUpdate = true;
			}
		} else {
			id = paramBaseEntity.getId();
			if (StringUtils.isNoneBlank(id)) {
				isUpdate = true;
			}
		}
		if (isUpdate) {
			entityMapper.updateById(paramBaseEntity);
		} else {
			if (isGenerateId) {
				// 生成ID
				paramBaseEntity.setId(IdGenerator.nextId());
			}
			entityMapper.insert(paramBaseEntity);
		}
	}

	@Override
	@SuppressWarnings("unchecked")
	public void saveSelective(BaseEntity paramBaseEntity) {

		String id = paramBaseEntity.getId();
		if (StringUtils.isNotBlank(id)) {
			entityMapper.updateSelectiveById(paramBaseEntity);
		} else {
			paramBaseEntity.setId(IdGenerator.nextId());
			entityMapper.insertSelective(paramBaseEntity);
		}
	}

	@Override
	@SuppressWarnings("unchecked")
	public <T> void deleteById(Class<T> entityClass, String id) {
		entityMapper.deleteById(entityClass, id);
	}

	@Override
	public <T> void delete(Class<T> entityClass, Object paramObject, String paramString) {
		String statement = getStatement(entityClass, null, paramString);
		sqlSession.delete(statement, paramObject);
	}

	@Override
	@SuppressWarnings("unchecked")
	public void insert(BaseEntity paramBaseEntity) {
		entityMapper.insert(paramBaseEntity);
	}

	@Override
	@SuppressWarnings("unchecked")
	public void insertSelective(BaseEntity paramBaseEntity) {
		entityMapper.insertSelective(paramBaseEntity);
	}

	@Override
	public <T> void updateByStatment(Class<T> paramClass, Object params, String statment) {
		String statement = getStatement(paramClass, null, statment);
		sqlSession.update(statement, params);
	}

	@Override
	public <T> List<T> select(Class<T> entityClass, Object params, String statement) {
		statement = getStatement(entityClass, null, statement);
		List<T> selectList = sqlSession.selectList(statement, params);
		return selectList;
	}

	@Override
	public List<Map<String, Object>> selectListMap(Class<?> entityClass, Object params, String statement) {
		statement = getStatement(entityClass, null, statement);
		List map = sqlSession.selectList(statement, params);
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		if (map != null) {
			Iterator localIterator = map.iterator();
			while (localIterator.hasNext()) {
				Object obj = localIterator.next();
				Map maprs = (Map) obj;
				list.add(maprs);
			}
		}
		return list;
	}

	@Override
	public <T> int selectForInt(Class<T> entityClass, Object params, String statement) {
		int returnInt = 0;
		Object intObj = selectForObject(entityClass, params, statement);
		if (intObj != null) {
			returnInt = Integer.valueOf(((Number) intObj).intValue());
		}
		return returnInt;
	}

	@Override
	public <T> long selectForLong(Class<T> entityClass, Object params, String statement) {
		long returnInt = 0;
		Object intObj = selectForObject(entityClass, params, statement);
		if (intObj != null) {
			returnInt = Long.valueOf(((Number) intObj).longValue());
		}
		return returnInt;
	}

	@Override
	public <T> String selectForStr(Class<T> entityClass, Object params, String statement) {
		String returnInt = null;
		Object Obj = selectForObject(entityClass, params, statement);
		if (Obj != null) {
			returnInt = String.valueOf(Obj);
		}
		return returnInt;
	}

	@Override
	public <T> Object selectForObject(Class<T> entityClass, Object params, String statement) {
		statement = getStatement(entityClass, null, statement);
		Object intObj = sqlSession.selectOne(statement, params);
		return intObj;
	}

	@Override
	public <T> List<T> selectByPage(Class<T> entityClass, Object params, String statement, int startIndex, int pageSize, Map<String, String> orders) {
		statement = getStatement(entityClass, null, statement);
		String orderString = getOrderString(orders);
		if (params == null) {
			params = new HashMap<String, Object>();
		}
		if (params instanceof Map) {
			if (StringUtils.isNoneBlank(orderString)) {
				((Map) params).put("gridOrderString", orderString);
			} else {
				if (PropertyUtil.getPropertyValue("jdbc.dbType", "").equalsIgnoreCase("sqlserver")) {
					PageHelper.orderBy("id desc");
				}
			}
		}
		List pageList = sqlSession.selectList(statement, params, new RowBounds(startIndex, pageSize));

		return pageList;
	}

	@Override
	public <T> List<T> selectByPage(Class<T> entityClass, Object params, String statement, PageRequestInfo pageRequestInfo) {
		return this.selectByPage(entityClass, params, statement, pageRequestInfo.getStart(), pageRequestInfo.getCount(), pageRequestInfo.getSortMap());
	}

	@Override
	public List<Map<String, Object>> selectMapByPage(Class<?> entityClass, Object params, String statement, int startIndex, int pageSize, Map<String, String> orders) {
		statement = getStatement(entityClass, null, statement);
		String orderString = getOrderString(orders);
		if (params == null) {
			params = new HashMap<String, Object>();
		}
		if (params instanceof Map) {
			if (StringUtils.isNoneBlank(orderString)) {
				((Map) params).put("gridOrderString", orderString);
			} else {
				if (PropertyUtil.getPropertyValue("jdbc.dbType", "").equalsIgnoreCase("sqlserver")) {
					PageHelper.orderBy("id desc");
				}
			}
		}
		List map = sqlSession.selectList(statement, params, new RowBounds(startIndex, pageSize));
		return map;
	}

	@Override
	public List<Map<String, Object>> selectMapByPage(Class<?> entityClass, Object params, String statement, PageRequestInfo pageRequestInfo) {
		return this.selectMapByPage(entityClass, params, statement, pageRequestInfo.getStart(), pageRequestInfo.getCount(), pageRequestInfo.getSortMap());
	}

	private String getOrderString(Map<String, String> orders) {
		String ordersString = "";
		if (orders != null) {
			List<String> orderList = new ArrayList<String>();
			Set<String> keySet = orders.keySet();
			for (String key : keySet) {
				String value = orders.get(key);
				if (StringUtils.isNotBlank(value)) {
					orderList.add(key + " " + value);
				}
			}
			ordersString = StringUtils.join(orderList, ",");
		}
		return ordersString;
	}

	/**
	 * 根据实体类以及sql名称，生成相应的statement
	 * 
	 * @param persistentObjectClass 实体类
	 * @param prefix 前缀
	 * @param statement sql名称
	 * @return 执行句柄，即namespace(包名＋类名)+sql的详细名称
	 */
	private String getStatement(Class<?> persistentObjectClass, String prefix, String statement) {
		if (StringUtils.isBlank(statement)) {
			String className = persistentObjectClass.getSimpleName();
			statement = persistentObjectClass.getCanonicalName() + "." + StringUtils.defaultString(prefix) + className;
		} else {
			statement = persistentObjectClass.getCanonicalName() + "." + statement;
		}

		logger.debug("SQL映射器文件执行句柄 = " + statement);
		return statement;
	}

	public SqlSessionTemplate getSqlSession() {
		return sqlSession;
	}

	public void setSqlSession(SqlSessionTemplate sqlSession) {
		this.sqlSession = sqlSession;
	}
}
