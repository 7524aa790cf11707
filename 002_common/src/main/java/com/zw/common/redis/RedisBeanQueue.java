/*
 * Decouples Redis writes from callers: putRedisBean places a RedisBean on an unbounded static
 * queue, and one daemon thread started by the constructor takes beans in order and applies SET,
 * HSET or DEL through RedisHelper. Because the queue is static, beans offered before this
 * component is built wait until the writer starts.
 */
package com.zw.common.redis;

import com.zw.common.redis.domain.RedisBean;

import java.util.concurrent.LinkedBlockingQueue;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * Redis写入队列：调用方放入后即返回，由本队列的线程通过RedisHelper写入
 */
@Component
public class RedisBeanQueue {
    private static final Logger log = LoggerFactory.getLogger(RedisBeanQueue.class);
    private static final LinkedBlockingQueue<RedisBean> QUEUE = new LinkedBlockingQueue<>();

    public RedisBeanQueue(RedisHelper redisHelper) {
        // Daemon, so a backlog does not keep the JVM alive; beans still queued at shutdown are
        // dropped.
        Thread writer = new Thread(() -> write(redisHelper), "redis-bean-writer");
        writer.setDaemon(true);
        writer.start();
    }

    public static void putRedisBean(RedisBean bean) {
        // offer on an unbounded queue always succeeds, except that a null bean throws
        // NullPointerException.
        QUEUE.offer(bean);
    }

    public static int getRedisQueueCount() {
        return QUEUE.size();
    }

    private static void write(RedisHelper helper) {
        while (!Thread.currentThread().isInterrupted()) {
            try {
                RedisBean b = QUEUE.take();
                // Any type other than 0 or 1 deletes the key, not only type 2.
                switch (b.getType()) {
                    case 0:
                        helper.set(b.getKey(), b.getData(), b.getSeconds(), b.getSubarea());
                        break;
                    case 1:
                        helper.hset(b.getKey(), b.getField(), b.getData(), b.getSeconds(), b.getSubarea());
                        break;
                    default:
                        helper.del(b.getKey(), b.getSubarea());
                }
            } catch (InterruptedException e) {
                // Interruption ends the writer for good; nothing restarts it.
                return;
            } catch (Exception e) {
                // Any other failure is logged and the loop continues, so one bad bean does not
                // stop later writes.
                log.error("写入redis异常:{}", e.getMessage(), e);
            }
        }
    }
}
