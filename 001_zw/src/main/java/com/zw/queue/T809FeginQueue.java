/*
 * Unbounded in-memory queue between producers and the worker that forwards messages to the 809
 * service.
 */
package com.zw.queue;

import com.zw.common.domain.message.Message;

import java.util.concurrent.LinkedBlockingQueue;

import org.springframework.stereotype.Component;

/**
 * 通过Fegin发往809服务的消息队列
 */
@Component
public class T809FeginQueue {
    private final LinkedBlockingQueue<Message> queue = new LinkedBlockingQueue<>();

    public void sendMsg(Message msg) {
        // On an unbounded LinkedBlockingQueue, offer never blocks.
        queue.offer(msg);
    }

    public Message getMsg() throws InterruptedException {
        // Blocks until a message is available.
        return queue.take();
    }
}
