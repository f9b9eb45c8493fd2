/*
 * Hands out numeric ids from one shared IdWorker built at class load. Its worker id comes from
 * "core.workerId", or falls back to 1 if the key is absent or the properties are not yet set.
 */
package com.rensaTo.core.utils;

/**
 * ID生成器
 */
public class IdGenerator {
    private static final IdWorker idWorker = new IdWorker(PropertyUtil.getLongValue("core.workerId", 1L), 0L);

    /**
     * 生成ID，字符类型，纯数字
     *
     * @return ID字符串
     */
    public static String nextId() {
        return String.valueOf(idWorker.nextId());
    }

    /**
     * 生成ID，Long类型数字
     *
     * @return ID Long数字
     */
    public static long nextLongId() {
        return idWorker.nextId();
    }
}
