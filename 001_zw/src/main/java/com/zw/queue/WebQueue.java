/*
 * Unbounded queue of {clientId, data} objects waiting to be pushed to web clients; producers never
 * block, and consumers wait in getMsg.
 */
package com.zw.queue;

import com.alibaba.fastjson.JSONObject;

import java.util.concurrent.LinkedBlockingQueue;

import org.springframework.stereotype.Component;

/**
 * 推送给WEB客户端的消息队列：{clientId, data}
 */
@Component
public class WebQueue {
    private final LinkedBlockingQueue<JSONObject> queue = new LinkedBlockingQueue<>();

    public void sendMsg(JSONObject msg) {
        queue.offer(msg);
    }

    public JSONObject getMsg() throws InterruptedException {
        return queue.take();
    }

    public Integer getQueueSize() {
        // A snapshot count that can change at once under concurrent use.
        return queue.size();
    }
}
