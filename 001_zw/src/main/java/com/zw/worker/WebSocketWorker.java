/*
 * Forwards queued T808 messages to WebSocket users through Spring's messaging template. Each
 * message goes to the user named by its device number on the "/t808Msg" destination.
 */
package com.zw.worker;

import com.zw.common.domain.WebSocketMsg;
import com.zw.queue.WebSocketQueue;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.messaging.simp.SimpMessagingTemplate;

public class WebSocketWorker implements Runnable {
    private Logger log = LoggerFactory.getLogger(WebSocketWorker.class);
    private SimpMessagingTemplate simpMessaging;

    public WebSocketWorker(SimpMessagingTemplate simpMessaging) {
        this.simpMessaging = simpMessaging;
    }

    @Override
    public void run() {
        while (true) {
            try {
                // The queue is checked before the blocking take. When it is empty the worker
                // sleeps 5 seconds, so a new message can wait up to that long.
                if (WebSocketQueue.getQueueSize() > 0) {
                    WebSocketMsg webSocketMsg = WebSocketQueue.getMsg();
                    this.simpMessaging.convertAndSendToUser(webSocketMsg.getDeviceNumber(), "/t808Msg", webSocketMsg.getMsg());
                    continue;
                } else {
                    Thread.sleep(5000);
                }
            } catch (InterruptedException | RuntimeException e) {
                // Errors are logged and the loop continues, so this worker never ends on its own.
                log.error("队列推送websocket日志异常：{}", e);
            }
        }
    }
}
