package com.rensaTo.core.utils;

import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

import org.springframework.core.convert.support.DefaultConversionService;

/**
 * Bean与Map互转
 */
public class BeanToMapUtil {

    /**
     * A new instance of type with each property set from the map entry of the same name, the value
     * converted to the property's type.
     */
    public static Object convertMap(Class<?> type, Map map) throws ReflectiveOperationException, IntrospectionException {
        // The type needs an accessible no-argument constructor, or a ReflectiveOperationException
        // is thrown.
        Object obj = type.newInstance();
        for (PropertyDescriptor pd : Introspector.getBeanInfo(type).getPropertyDescriptors()) {
            // A property whose name is not a key keeps the value the constructor gave it; keys
            // that match no writable property are ignored.
            if (pd.getWriteMethod() != null && map.containsKey(pd.getName())) {
                // Spring's shared conversion service turns, e.g., the String "36" into an Integer
                // property; a value it can't convert throws.
                Object value = DefaultConversionService.getSharedInstance().convert(map.get(pd.getName()), pd.getPropertyType());
                pd.getWriteMethod().invoke(obj, value);
            }
        }
        return obj;
    }

    /**
     * Property name to value for every readable property but class; a null value is kept.
     */
    public static Map<String, Object> convertBean(Object bean) throws IntrospectionException, IllegalAccessException, InvocationTargetException {
        // A HashMap, so the property order is not kept.
        Map<String, Object> map = new HashMap<String, Object>();
        // Stopping at Object.class leaves out the class property.
        for (PropertyDescriptor pd : Introspector.getBeanInfo(bean.getClass(), Object.class).getPropertyDescriptors()) {
            if (pd.getReadMethod() != null) {
                map.put(pd.getName(), pd.getReadMethod().invoke(bean));
            }
        }
        return map;
    }
}
