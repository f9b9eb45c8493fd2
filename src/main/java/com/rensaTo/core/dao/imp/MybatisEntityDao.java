/*
 * Carries out entity persistence for the EntityDao contract over MyBatis, along two routes.
 * Id-based CRUD goes to the injected EntityMapper. Named queries and updates go to the
 * SqlSessionTemplate, using a statement id that getStatement builds from the entity class's
 * canonical name. The save methods choose update or insert from the entity's id or from a lookup,
 * and generate an id with IdGenerator for new rows. The paged queries turn a sort map into an
 * order string carried in the parameter map, then limit rows with RowBounds.
 */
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
		// The mapper returns the row as a map, which BeanToMapUtil turns into an instance of
		// entityClass; a missing row gives null, while a failed conversion is logged and rethrown
		// as IllegalStateException.
		Map map = entityMapper.selectById(entityClass, id);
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
	public Map<String, Object> selectMap(Class<?> entityClass, Object params, String statement) {
		statement = getStatement(entityClass, null, statement);
		return sqlSession.selectOne(statement, params);
	}

	@Override
	@SuppressWarnings("unchecked")
	public void save(BaseEntity entity) {

		String id = entity.getId();
		// A non-blank id means the row is taken to exist and is updated; otherwise a new id from
		// IdGenerator is written into the passed entity before the insert, so the caller sees it
		// afterwards.
		if (StringUtils.isNotBlank(id)) {
			entityMapper.updateById(entity);
		} else {
			entity.setId(IdGenerator.nextId());
			entityMapper.insert(entity);
		}
	}

	@Override
	@SuppressWarnings("unchecked")
	public void save(BaseEntity entity, boolean isGenerateId, boolean isAccordingToDB) {
		String id = null;
		boolean isUpdate = false;
		// With isAccordingToDB the choice rests on whether selectById finds a row for the entity's
		// id, not on whether the id is set; otherwise a non-blank id means update.
		if (isAccordingToDB) {
			BaseEntity bean = this.selectById(entity.getClass(), entity.getId());
			if (bean != null) {
				isUpdate = true;
			}
		} else {
			id = entity.getId();
			if (StringUtils.isNoneBlank(id)) {
				isUpdate = true;
			}
		}
		if (isUpdate) {
			entityMapper.updateById(entity);
		} else {
			// Without isGenerateId the entity is inserted with whatever id it already carries.
			if (isGenerateId) {
				// 生成ID
				entity.setId(IdGenerator.nextId());
			}
			entityMapper.insert(entity);
		}
	}

	@Override
	@SuppressWarnings("unchecked")
	public void saveSelective(BaseEntity entity) {

		String id = entity.getId();
		// Same update-or-insert rule as save, using the mapper's selective variants.
		if (StringUtils.isNotBlank(id)) {
			entityMapper.updateSelectiveById(entity);
		} else {
			entity.setId(IdGenerator.nextId());
			entityMapper.insertSelective(entity);
		}
	}

	@Override
	@SuppressWarnings("unchecked")
	public <T> void deleteById(Class<T> entityClass, String id) {
		entityMapper.deleteById(entityClass, id);
	}

	@Override
	public <T> void delete(Class<T> entityClass, Object params, String statement) {
		statement = getStatement(entityClass, null, statement);
		sqlSession.delete(statement, params);
	}

	@Override
	@SuppressWarnings("unchecked")
	public void insert(BaseEntity entity) {
		entityMapper.insert(entity);
	}

	@Override
	@SuppressWarnings("unchecked")
	public void insertSelective(BaseEntity entity) {
		entityMapper.insertSelective(entity);
	}

	@Override
	public <T> void updateByStatment(Class<T> entityClass, Object params, String statement) {
		statement = getStatement(entityClass, null, statement);
		sqlSession.update(statement, params);
	}

	@Override
	public <T> List<T> select(Class<T> entityClass, Object params, String statement) {
		statement = getStatement(entityClass, null, statement);
		return sqlSession.selectList(statement, params);
	}

	@Override
	public List<Map<String, Object>> selectListMap(Class<?> entityClass, Object params, String statement) {
		statement = getStatement(entityClass, null, statement);
		// Each row must be a Map; any other row type fails the cast with ClassCastException, and a
		// null result yields an empty list.
		List rows = sqlSession.selectList(statement, params);
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		if (rows != null) {
			Iterator iterator = rows.iterator();
			while (iterator.hasNext()) {
				list.add((Map) iterator.next());
			}
		}
		return list;
	}

	@Override
	public <T> int selectForInt(Class<T> entityClass, Object params, String statement) {
		int returnInt = 0;
		Object intObj = selectForObject(entityClass, params, statement);
		// A null result yields 0; a non-null result must be a Number, which is narrowed with
		// intValue.
		if (intObj != null) {
			returnInt = ((Number) intObj).intValue();
		}
		return returnInt;
	}

	@Override
	public <T> long selectForLong(Class<T> entityClass, Object params, String statement) {
		long returnLong = 0;
		Object longObj = selectForObject(entityClass, params, statement);
		if (longObj != null) {
			returnLong = ((Number) longObj).longValue();
		}
		return returnLong;
	}

	@Override
	public <T> String selectForStr(Class<T> entityClass, Object params, String statement) {
		String returnStr = null;
		Object obj = selectForObject(entityClass, params, statement);
		// Unlike the numeric variants, a null result stays null here.
		if (obj != null) {
			returnStr = String.valueOf(obj);
		}
		return returnStr;
	}

	@Override
	public <T> Object selectForObject(Class<T> entityClass, Object params, String statement) {
		statement = getStatement(entityClass, null, statement);
		return sqlSession.selectOne(statement, params);
	}

	@Override
	public <T> List<T> selectByPage(Class<T> entityClass, Object params, String statement, int startIndex, int pageSize, Map<String, String> orders) {
		statement = getStatement(entityClass, null, statement);
		String orderString = getOrderString(orders);
		// A null params becomes a fresh map only inside this call, so the order string can still
		// be attached.
		if (params == null) {
			params = new HashMap<String, Object>();
		}
		// Ordering applies only to map parameters. A non-blank order string is stored under
		// gridOrderString for the mapped SQL to use. With no order on SQL Server,
		// PageHelper.orderBy sets id desc for the next query on this thread.
		if (params instanceof Map) {
			if (StringUtils.isNoneBlank(orderString)) {
				((Map) params).put("gridOrderString", orderString);
			} else {
				if (PropertyUtil.getPropertyValue("jdbc.dbType", "").equalsIgnoreCase("sqlserver")) {
					PageHelper.orderBy("id desc");
				}
			}
		}
		// RowBounds skips startIndex rows and returns at most pageSize.
		return sqlSession.selectList(statement, params, new RowBounds(startIndex, pageSize));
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
		// Same ordering rules as selectByPage, but rows are returned as the maps the statement
		// yields.
		if (params instanceof Map) {
			if (StringUtils.isNoneBlank(orderString)) {
				((Map) params).put("gridOrderString", orderString);
			} else {
				if (PropertyUtil.getPropertyValue("jdbc.dbType", "").equalsIgnoreCase("sqlserver")) {
					PageHelper.orderBy("id desc");
				}
			}
		}
		return sqlSession.selectList(statement, params, new RowBounds(startIndex, pageSize));
	}

	@Override
	public List<Map<String, Object>> selectMapByPage(Class<?> entityClass, Object params, String statement, PageRequestInfo pageRequestInfo) {
		return this.selectMapByPage(entityClass, params, statement, pageRequestInfo.getStart(), pageRequestInfo.getCount(), pageRequestInfo.getSortMap());
	}

	private String getOrderString(Map<String, String> orders) {
		String ordersString = "";
		// Entries with a blank direction are dropped and the rest are joined with commas in the
		// map's iteration order, so name mapped to asc plus age with a blank value gives name asc;
		// a null map gives an empty string.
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
		// A blank statement name falls back to the simple class name: class com.app.User gives
		// com.app.User.User, and statement findAll gives com.app.User.findAll. Every caller here
		// passes a null prefix, which defaultString turns into nothing.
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
