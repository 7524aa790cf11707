/*
 * A String is parsed as JSON directly; any other object is serialised with fastjson first and
 * parsed back as clazz.
 */
package com.zw.common.utils;

import com.alibaba.fastjson.JSON;

/**
 * JSON转换
 */
public class JsonUtil {

    /** JSON字符串或对象转为指定类型 */
    public static <T> T stringToOjbect(Object source, Class<T> clazz) {
        return JSON.parseObject(source instanceof String ? (String) source : JSON.toJSONString(source), clazz);
    }
}
