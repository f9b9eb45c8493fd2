/*
 * Json-lib property filter that leaves out any property whose name exactly and case-sensitively
 * matches one of the given names; a null array excludes nothing.
 */
package com.rensaTo.core.utils;

import net.sf.json.util.PropertyFilter;

/**
 * JSON自定义过滤器
 */
public class JsonPropertyFilter implements PropertyFilter {

    private final String[] filterProperties;

    public JsonPropertyFilter(String[] filterProperties) {
        this.filterProperties = filterProperties;
    }

    @Override
    public boolean apply(Object source, String name, Object value) {
        if (filterProperties != null) {
            for (String filterProperty : filterProperties) {
                // Returning true tells json-lib to skip this property.
                if (name.equals(filterProperty)) {
                    return true;
                }
            }
        }
        return false;
    }
}
