/*
 * Spring-managed buffer for unknown-device work items. Producers call putUnknowDevice to add
 * UnknowDeviceBean records to an unbounded blocking queue, and a worker blocks in getMsg to take
 * them in arrival order.
 */
package com.zw.queue;

import com.zw.common.component.AbstractManager;
import com.zw.common.domain.UnknowDeviceBean;

import java.util.concurrent.LinkedBlockingQueue;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class UnknowDeviceQueue extends AbstractManager {
    private Logger log = LoggerFactory.getLogger(UnknowDeviceQueue.class);

    private LinkedBlockingQueue<UnknowDeviceBean> queue = new LinkedBlockingQueue<>();

    private UnknowDeviceQueue() {

    }

    /**
     * Blocks until an item arrives and returns it as Object, so callers cast it back to
     * UnknowDeviceBean.
     */
    public Object getMsg() throws InterruptedException {
        return queue.take();
    }

    public Integer getQueueSize() {
        return queue.size();
    }
    public void putUnknowDevice(UnknowDeviceBean msg){
        try {
            queue.put(msg);
        }catch (Exception ex){
            log.error("exception:{}",ex.getMessage(),ex);
        }
    }
    /**
     * Clears nothing, so queued items stay until a worker takes them.
     */
    @Override
    public void cacheUselessClear() {

    }
}
