/*
 * Round-trips a string key and a hash field through RedisBeanQueue against a live Redis in
 * database 5. It checks that both values and their TTLs arrive and that delete beans remove them.
 * It finishes with the queue count back at 0. Each run uses a fresh key.
 */
package com.zw.common.redis;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zw.common.redis.domain.RedisBean;

import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.Test;
import redis.clients.jedis.Jedis;

/** 需要 127.0.0.1:6379 的Redis */
class RedisHelperTest {
    private final RedisHelper helper = new RedisHelper("127.0.0.1", 6379);
    /**
     * nanoTime makes the key unique, so leftovers from other runs cannot satisfy the checks.
     */
    private final String key = "zw_test_" + System.nanoTime();

    @Test
    void queueWritesSetHashWithTtlAndDeletes() throws Exception {
        // Creates a queue instance with this helper before the static putRedisBean calls.
        new RedisBeanQueue(helper);
        String hashKey = key + "_standby";
        // Value, database 5 and a TTL of 86400 seconds, as the later reads and TTL check show.
        RedisBeanQueue.putRedisBean(new RedisBean(key, "{\"a\":1}", 5, 86400));
        RedisBeanQueue.putRedisBean(new RedisBean(hashKey, "33280_7", "{\"b\":2}", 5, 600));
        // Polls rather than asserting at once, since the queued writes show up later.
        waitFor(() -> "{\"a\":1}".equals(helper.get(key, 5)) && "{\"b\":2}".equals(helper.getHashAllValues(hashKey, 5).get("33280_7")));
        try (Jedis jedis = new Jedis("127.0.0.1", 6379)) {
            jedis.select(5);
            // Leaves slack for seconds that pass between the write and this check.
            assertTrue(jedis.ttl(key) > 86000);
            assertTrue(jedis.ttl(hashKey) > 500);
        }
        // Beans with only key and database lead to the deletion awaited below.
        RedisBeanQueue.putRedisBean(new RedisBean(key, 5));
        RedisBeanQueue.putRedisBean(new RedisBean(hashKey, 5));
        waitFor(() -> helper.get(key, 5) == null && helper.getHashAllValues(hashKey, 5).isEmpty());
        assertEquals(0, RedisBeanQueue.getRedisQueueCount());
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Gives up after 50 checks 100 ms apart, about five seconds, then asserts once more.
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
        }
        assertTrue(done.getAsBoolean());
    }
}
