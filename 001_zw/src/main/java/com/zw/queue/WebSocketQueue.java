/*
 * Static buffer of WebSocket messages shared by all producers and WebSocketWorker. When it holds
 * more than 20000 messages, sendMsg discards everything queued before adding the new one, which
 * caps its growth.
 */
package com.zw.queue;

import com.zw.common.domain.WebSocketMsg;

import java.util.concurrent.LinkedBlockingQueue;

public class WebSocketQueue {

    private static LinkedBlockingQueue<WebSocketMsg> queue = new LinkedBlockingQueue<>();


    public static void sendMsg(WebSocketMsg msg) {
        try {
            if (queue.size() > 20000) {
                queue.clear();
            }
            queue.put(msg);
        } catch (Exception e) {
        }
    }

    public static WebSocketMsg getMsg() throws InterruptedException {
        return queue.take();
    }

    public static Integer getQueueSize() {
        return queue.size();
    }

}
