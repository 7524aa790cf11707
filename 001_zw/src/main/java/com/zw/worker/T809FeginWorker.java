/*
 * Loop that takes messages from the 809 queue one at a time and forwards each through the Feign
 * client until the thread is interrupted.
 */
package com.zw.worker;

import com.zw.fegin.FeginClient;
import com.zw.queue.T809FeginQueue;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 取T809FeginQueue中的消息发送给809服务
 */
public class T809FeginWorker implements Runnable {
    private Logger log = LoggerFactory.getLogger(T809FeginWorker.class);
    private T809FeginQueue queue;
    private FeginClient feginClient;

    public T809FeginWorker(T809FeginQueue queue, FeginClient feginClient) {
        this.queue = queue;
        this.feginClient = feginClient;
    }

    @Override
    public void run() {
        while (!Thread.currentThread().isInterrupted()) {
            try {
                feginClient.sendMessageTo809(queue.getMsg());
            } catch (InterruptedException e) {
                return;
            } catch (Exception e) {
                log.error("发送809服务数据异常:{}", e.getMessage(), e);
            }
        }
    }
}
