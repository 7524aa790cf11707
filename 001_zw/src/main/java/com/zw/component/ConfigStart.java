/*
 * Starts the long-running workers once Spring has finished starting, at order 50 among the
 * ApplicationRunner beans. Each worker is built from the injected queues, clients and helpers it
 * needs and is then submitted to the shared executor pool under a task name. run only delegates to
 * start, so the workers are created and submitted one after another on the startup thread. No
 * worker in this class is started from anywhere else.
 */
package com.zw.component;

import com.zw.common.config.FtpInfoConfig;
import com.zw.common.kafka.queue.KafkaProducerQueue;
import com.zw.common.utils.MsgUtil;
import com.zw.fegin.FeginClient;
import com.zw.handle.RegisterManager;
import com.zw.handle.web.WebClientManager;
import com.zw.queue.T809FeginQueue;
import com.zw.queue.UnknowDeviceQueue;
import com.zw.queue.WebQueue;
import com.zw.worker.ProgressInformWorker;
import com.zw.worker.T809FeginWorker;
import com.zw.worker.UnknowDeviceWorker;
import com.zw.worker.WebSocketWorker;
import com.zw.worker.WebWorker;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.ApplicationArguments;
import org.springframework.boot.ApplicationRunner;
import org.springframework.core.annotation.Order;
import org.springframework.messaging.simp.SimpMessagingTemplate;
import org.springframework.stereotype.Component;

@Component
@Order(50)
public class ConfigStart implements ApplicationRunner {

    /**
     * Holds the pool that getF3ExecutorPool returns, and each worker below is submitted to that
     * pool.
     */
    @Autowired
    private com.zw.common.executor.ProtocolExecutorPoolCom f3ExecutorPoolCom;
    @Autowired
    private UnknowDeviceQueue deviceQueue;
    @Autowired
    private WebQueue webQueue;
    @Autowired
    private T809FeginQueue t809FeginQueue;
    @Autowired
    private KafkaProducerQueue kafkaMessageQueue;
    @Autowired
    private RegisterManager registerManager;
    @Autowired
    private WebClientManager webClientManager;
    @Autowired
    private FeginClient feginClient;
    @Autowired
    private MsgUtil msgUtil;
    @Autowired
    private FtpInfoConfig ftpInfoConfig;
    @Autowired
    private SimpMessagingTemplate simpMessagingTemplate;

    /**
     * Each worker receives only the dependencies passed to it here, so a worker that needs another
     * bean must get it through its constructor call in this method.
     */
    public void start() {
        final WebWorker webWorker = new WebWorker(webClientManager, webQueue);
        final UnknowDeviceWorker unknowDeviceWorker = new UnknowDeviceWorker(registerManager);
        T809FeginWorker t809FeginWorker = new T809FeginWorker(t809FeginQueue, feginClient);
        WebSocketWorker webSocketWorker = new WebSocketWorker(simpMessagingTemplate);
        ProgressInformWorker progressInformWorker = new ProgressInformWorker(msgUtil, ftpInfoConfig, kafkaMessageQueue);

        // The file-progress worker is submitted first, and the other four follow in the order
        // listed, each under its own task name.
        f3ExecutorPoolCom.getF3ExecutorPool().executeRunnable("down_device_file_progress", progressInformWorker);

        f3ExecutorPoolCom.getF3ExecutorPool().executeRunnable("UnknowDevice Worker", unknowDeviceWorker);
        f3ExecutorPoolCom.getF3ExecutorPool().executeRunnable("WEB服务器数据推送-worker", webWorker);
        f3ExecutorPoolCom.getF3ExecutorPool().executeRunnable("T809-FEGIN-数据推送-worker", t809FeginWorker);
        f3ExecutorPoolCom.getF3ExecutorPool().executeRunnable("websocket数据推送-worker", webSocketWorker);
    }

    @Override
    public void run(ApplicationArguments applicationArguments) throws Exception {
        start();
    }

}
