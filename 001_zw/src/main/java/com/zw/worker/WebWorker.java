/*
 * Loop that takes {clientId, data} entries from WebQueue and passes each to WebClientManager for
 * that client until the thread is interrupted.
 */
package com.zw.worker;

import com.alibaba.fastjson.JSONObject;
import com.zw.handle.web.WebClientManager;
import com.zw.queue.WebQueue;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 取WebQueue中的消息发送给对应的WEB客户端
 */
public class WebWorker implements Runnable {
    private Logger log = LoggerFactory.getLogger(WebWorker.class);
    private WebClientManager webClientManager;
    private WebQueue webQueue;

    public WebWorker(WebClientManager webClientManager, WebQueue webQueue) {
        this.webClientManager = webClientManager;
        this.webQueue = webQueue;
    }

    @Override
    public void run() {
        while (!Thread.currentThread().isInterrupted()) {
            try {
                JSONObject msg = webQueue.getMsg();
                // data is passed on as stored without conversion; a missing clientId is passed as
                // null.
                webClientManager.sendMsgToClient(msg.getString("clientId"), msg.get("data"));
            } catch (InterruptedException e) {
                return;
            } catch (Exception e) {
                log.error("推送WEB数据异常:{}", e.getMessage(), e);
            }
        }
    }
}
