/*
 * Thin wrappers over fastjson: one serializer that can exclude named properties, plus parsers that
 * turn JSON into a typed object, a Map or a typed List.
 */
package com.rensaTo.core.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.alibaba.fastjson.serializer.SimplePropertyPreFilter;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class JsonUtils {

	/**
	 * 将部分属性转换成JSON 返回String
	 * @param obj 待序列化的对象
	 * @param filters 过滤项-不希望序列化的属性  
	 * @return
	 */
	public static String converJsonStr(Object obj, String[] filters) {
		// A null filter array is replaced by an empty one, so every property is serialized.
		filters = filters == null ? new String[0] : filters;
		SimplePropertyPreFilter excludes = new SimplePropertyPreFilter();
		excludes.getExcludes().addAll(Arrays.asList(filters));
		// DisableCircularReferenceDetect makes fastjson write repeated objects in full instead of
		// as "$ref" references.
		return JSON.toJSONString(obj,excludes, SerializerFeature.DisableCircularReferenceDetect);
	}

	/**
	 * Same as converJsonStr; a list is serialized the same way as any other object.
	 */
	public static String converJsonList(Object obj, String[] filters) {
		return converJsonStr(obj, filters);
	}
	
	public static<T> T converObjectFromJson(String json, Class<T> entityClass) {
        return JSON.parseObject(json, entityClass);
	}

	public static Map<String, Object> converMapFromJson(String jsonStr) {
        return JSON.parseObject(jsonStr, Map.class);
	}

	public static<T> List<T> converListFromJson(Class<T> entityClass, String jsons) {
        return JSON.parseArray(jsons, entityClass);
	}
	
}
