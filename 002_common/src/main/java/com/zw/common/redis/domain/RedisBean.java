/*
 * One pending Redis write for RedisBeanQueue; the constructor chosen sets type, so callers need no
 * setter for it.
 */
package com.zw.common.redis.domain;

import lombok.Data;

/**
 * 待写入Redis的数据：type 0 字符串(SET)，1 哈希(HSET)，2 删除(DEL)；subarea 为库号，seconds 为过期秒数
 */
@Data
public class RedisBean {
    private String key;
    private String field;
    private String data;
    private int type;
    private int seconds;
    private int subarea;

    public RedisBean() {
    }

    public RedisBean(String key, String field, String data, int subarea, int seconds) {
        // Delegates to the four-argument form, which leaves type 0, then adds the field and
        // switches type to 1 for HSET.
        this(key, data, subarea, seconds);
        this.field = field;
        this.type = 1;
    }

    /**
     * type keeps its default 0, meaning a plain SET; note subarea comes before seconds, the
     * reverse of RedisHelper.set.
     */
    public RedisBean(String key, String data, int subarea, int seconds) {
        this.key = key;
        this.data = data;
        this.subarea = subarea;
        this.seconds = seconds;
    }

    /**
     * Delete form: no data or expiry are needed, type 2.
     */
    public RedisBean(String key, int subarea) {
        this.key = key;
        this.subarea = subarea;
        this.type = 2;
    }
}
