package com.rensaTo.core.dao;

import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.ibatis.type.JdbcType;
import org.springframework.jdbc.core.StatementCreatorUtils;

/**
 * 实体与表的映射: the table is named as the entity class's simple name, each bean property with a
 * getter and a setter is a column of the same name, and the property id (BaseEntity's) is the id
 * column.
 */
public class EntityHelper {

	private static final String ID_PROPERTY = "id";

	/**
	 * A new EntityTable is built and the class introspected on every call; nothing is cached.
	 */
	public static EntityTable getEntityTable(Class<?> entityClass) throws IntrospectionException {
		return new EntityTable(entityClass);
	}

	public static class EntityTable {
		private final String name;
		/**
		 * Stays null when the class has no property named id with both a getter and a setter.
		 */
		private EntityColumn idColumn;
		private final List<EntityColumn> entityClassColumns = new ArrayList<EntityColumn>();

		EntityTable(Class<?> entityClass) throws IntrospectionException {
			name = entityClass.getSimpleName();
			for (PropertyDescriptor pd : Introspector.getBeanInfo(entityClass).getPropertyDescriptors()) {
				// Only properties with both a getter and a setter become columns, so read-only
				// ones such as class (getClass has no setter) are left out.
				if (pd.getReadMethod() != null && pd.getWriteMethod() != null) {
					EntityColumn column = new EntityColumn(pd);
					entityClassColumns.add(column);
					if (ID_PROPERTY.equals(pd.getName())) {
						idColumn = column;
					}
				}
			}
		}

		public String getName() {
			return name;
		}

		public EntityColumn getIdColumn() {
			return idColumn;
		}

		public Collection<EntityColumn> getEntityClassColumns() {
			return entityClassColumns;
		}
	}

	public static class EntityColumn {
		private final String property;
		private final JdbcType jdbcType;

		EntityColumn(PropertyDescriptor pd) {
			property = pd.getName();
			// a type that has no JDBC type of its own binds a null as OTHER
			JdbcType type = JdbcType.forCode(StatementCreatorUtils.javaTypeToSqlParameterType(pd.getPropertyType()));
			jdbcType = type == null ? JdbcType.OTHER : type;
		}

		/**
		 * The column name is the property name unchanged, e.g. property age maps to column age.
		 */
		public String getColumn() {
			return property;
		}

		public String getProperty() {
			return property;
		}

		public JdbcType getJdbcType() {
			return jdbcType;
		}
	}
}
