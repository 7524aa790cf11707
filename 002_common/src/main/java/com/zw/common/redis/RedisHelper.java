/*
 * Wraps a Jedis connection pool for Redis reads and writes. Each public method goes through exec,
 * which borrows a connection, selects the requested database number, runs one command and hands
 * the connection back. Any exception is logged and becomes null, so getters cannot tell a missing
 * key from an error and void methods give no sign of failure.
 */
package com.zw.common.redis;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;
import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisPool;
import redis.clients.jedis.JedisPoolConfig;
import redis.clients.jedis.ScanParams;
import redis.clients.jedis.ScanResult;

/**
 * Redis读写，每次调用指定库号；出错时记录日志并返回null
 */
@Component
public class RedisHelper {
    private static final Logger log = LoggerFactory.getLogger(RedisHelper.class);
    private final JedisPool pool;

    /**
     * Host and port come from redis.host and redis.port; the pool uses default JedisPoolConfig
     * limits.
     */
    public RedisHelper(@Value("${redis.host}") String host, @Value("${redis.port}") int port) {
        this.pool = new JedisPool(new JedisPoolConfig(), host, port);
    }

    private <T> T exec(int db, Function<Jedis, T> fn) {
        // Closing a pooled Jedis returns the connection to the pool rather than disconnecting it.
        try (Jedis jedis = pool.getResource()) {
            // Needed on every call because a pooled connection keeps whatever database it last
            // selected.
            jedis.select(db);
            return fn.apply(jedis);
        } catch (Exception e) {
            // Logs only the message, not the stack trace, and returns null to the caller.
            log.error("redis db {} error:{}", db, e.getMessage());
            return null;
        }
    }

    public String get(String key, int db) {
        return exec(db, j -> j.get(key));
    }

    public Map<String, String> getHashAllValues(String key, int db) {
        return exec(db, j -> j.hgetAll(key));
    }

    public List<String> getHashField(String key, Set<String> fields, int db) {
        // Values come back in the order the Set iterates, with null for missing fields, so callers
        // that match values to fields need that same order.
        return exec(db, j -> j.hmget(key, fields.toArray(new String[0])));
    }

    public void delHashField(String key, String field, int db) {
        exec(db, j -> j.hdel(key, field));
    }

    public void del(String key, int db) {
        exec(db, j -> j.del(key));
    }

    public void deleteKey(String[] keys, int db) {
        // Removes every given key in one DEL command.
        exec(db, j -> j.del(keys));
    }

    /** SET，seconds>0 时带过期 */
    public void set(String key, String value, int seconds, int db) {
        // seconds of 0 or less stores without expiry; e.g. seconds 60 uses SETEX and the key
        // expires after a minute.
        exec(db, j -> seconds > 0 ? j.setex(key, seconds, value) : j.set(key, value));
    }

    /** HSET，seconds>0 时给整个键设置过期 */
    public void hset(String key, String field, String value, int seconds, int db) {
        exec(db, j -> {
            // HSET and EXPIRE are two separate commands, and each call with seconds > 0 resets the
            // whole hash's TTL; e.g. a field written every minute with 300 keeps the hash alive.
            Long r = j.hset(key, field, value);
            if (seconds > 0) {
                j.expire(key, seconds);
            }
            return r;
        });
    }

    public Set<String> scanKeys(String pattern, int count, int db) {
        return exec(db, j -> {
            Set<String> keys = new HashSet<>();
            // count is only a per-step hint to SCAN, not a limit on how many keys come back.
            ScanParams params = new ScanParams().match(pattern).count(count);
            String cursor = ScanParams.SCAN_POINTER_START;
            do {
                ScanResult<String> result = j.scan(cursor, params);
                keys.addAll(result.getResult());
                cursor = result.getCursor();
            } while (!ScanParams.SCAN_POINTER_START.equals(cursor));
            return keys;
        });
    }
}
