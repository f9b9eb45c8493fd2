/*
 * Holds one static Properties set through setProperties and offers typed getters for it. Each
 * getter falls back to its default when the key is missing or blank, or when reading fails. That
 * includes the time before setProperties is called: the null Properties throws, the stack trace is
 * printed and the default is returned. getMessage separately loads and caches the "i18n/messages"
 * resource bundle for the current Spring locale.
 */
package com.rensaTo.core.utils;

import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang3.StringUtils;
import org.springframework.context.i18n.LocaleContextHolder;

/**
 * 属性文件工具类
 */
public class PropertyUtil {

    /**
     * Stays null until setProperties is called, and every getter reads it on each call.
     */
    private static Properties properties;

    public static Properties getProperties() throws Exception {
        return properties;
    }

    /**
     * Keyed by language code only, so locales that differ only by country share whichever bundle
     * was loaded first.
     */
    private static final Map<String, ResourceBundle> MESSAGES = new ConcurrentHashMap<String, ResourceBundle>();

    /**
     * 获取国际化消息
     *
     * @param key
     * @param params
     * @return
     */
    public static String getMessage(String key, Object... params) {
        Locale locale = LocaleContextHolder.getLocale();
        ResourceBundle message = MESSAGES.get(locale.getLanguage());
        if (message == null) {
            synchronized (MESSAGES) {
                // The second lookup inside the lock stops two threads that both missed the cache
                // from loading and storing the bundle twice.
                message = MESSAGES.get(locale.getLanguage());
                if (message == null) {
                    message = ResourceBundle.getBundle("i18n/messages", locale);
                    MESSAGES.put(locale.getLanguage(), message);
                }
            }
        }
        // The message is used as a String.format pattern, so "%s items" with 3 gives "3 items".
        // getString throws MissingResourceException for an unknown key.
        if (params != null && params.length > 0) {
            // 参数不为空，格式化消息
            return String.format(message.getString(key), params);
        } else {
            // 参数为空，直接返回
            return message.getString(key);
        }
    }

    /**
     * 获取属性文件中指定 Key 的数据
     *
     * @param key
     * @param def 默认值
     * @return Key 值，无则返回默认值
     */
    public static String getPropertyValue(String key, String def) {
        String value = null;
        try {
            Properties ps = getProperties();
            // A non-String value under the key fails the cast, which is caught, so the default is
            // returned.
            value = (String) ps.get(key);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // defaultString replaces only null, so a key present with an empty value returns "" and
        // not def.
        return StringUtils.defaultString(value, def);
    }

    /**
     * 获取属性文件中指定 Key 的数据，无则返回默认值
     *
     * @param key
     * @param def
     * @return
     */
    public static String getStrValue(String key, String def) {
        return getPropertyValue(key, def);
    }

    /**
     * 获取属性文件中指定 Key 的数据，无则返回默认值
     *
     * @param key
     * @param def
     * @return
     */
    public static Integer getIntegerValue(String key, int def) {
        String value = null;
        Integer result = null;
        try {
            Properties ps = getProperties();
            value = (String) ps.get(key);
            // A blank value gives def, and a non-numeric one such as "abc" throws
            // NumberFormatException, which is caught and also gives def.
            if (StringUtils.isNoneBlank(value)) {
                result = Integer.valueOf(value);
            } else {
                result = def;
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = def;
        }
        return result;
    }

    /**
     * 获取属性文件中指定 Key 的数据，无则返回默认值
     *
     * @param key
     * @param def
     * @return
     */
    public static Long getLongValue(String key, long def) {
        String value = null;
        Long result = null;
        try {
            Properties ps = getProperties();
            value = (String) ps.get(key);
            // Parsed the same way as getIntegerValue, so values that are blank or not numbers fall
            // back to def.
            if (StringUtils.isNoneBlank(value)) {
                result = Long.valueOf(value);
            } else {
                result = def;
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = def;
        }
        return result;
    }

    /**
     * 获取属性文件中指定 Key 的数据，无则返回默认值
     *
     * @param key
     * @param def
     * @return
     */
    public static Boolean getBooleanValue(String key, Boolean def) {
        String value = null;
        Boolean result = null;
        try {
            Properties ps = getProperties();
            value = (String) ps.get(key);
            if (StringUtils.isNoneBlank(value)) {
                // Boolean.valueOf is true only for "true" in any case, so a non-blank value such
                // as "yes" gives false, not def.
                result = Boolean.valueOf(value);
            } else {
                result = def;
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = def;
        }
        return result;
    }

    /**
     * 设置配置
     *
     * @param properties
     */
    public static void setProperties(Properties properties) {
        // Replaces the shared Properties for all later getter calls.
        PropertyUtil.properties = properties;
    }


}
