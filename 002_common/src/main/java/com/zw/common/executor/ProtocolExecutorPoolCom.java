/*
 * Spring component that, after construction, builds one ProtocolExecutorPool from fixed settings
 * (1 core thread, 30 maximum, keep-alive 60, queue 20), and its getter hands out that same
 * instance each time.
 */
package com.zw.common.executor;

import javax.annotation.PostConstruct;

import org.springframework.stereotype.Component;

@Component
public class ProtocolExecutorPoolCom {
    /**
     * 核心线程数
     */
    private int corePoolSize = 1;
    /**
     * 最大线程数
     */
    private int maximumPoolSize = 30;
    /**
     * 生存时间
     */
    private int keepAliveTime = 60;
    /**
     * 缓存队列
     */
    private int queueCapacity = 20;

    private ProtocolExecutorPool f3ExecutorPool;

    @PostConstruct
    private void init() {
        this.f3ExecutorPool = new ProtocolExecutorPool(corePoolSize, maximumPoolSize, keepAliveTime, queueCapacity);
    }

    public ProtocolExecutorPool getF3ExecutorPool() {
        return f3ExecutorPool;
    }

}
