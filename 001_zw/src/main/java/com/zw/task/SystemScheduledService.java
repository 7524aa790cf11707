/*
 * Runs the periodic housekeeping jobs on Spring's scheduler: a daily T809 reload, a daily cleanup
 * of every registered cache manager, a three-hourly purge of unregistered devices and a per-minute
 * forward-map cleanup. It also writes heartbeat statistics into the shared
 * DevOpsUtil.HEART_MESSAGE map and runs a 3-second watchdog that starts a new Kafka ConsumerThread
 * on the protocol executor pool unless KafkaVarible's checks say not to.
 */
package com.zw.task;

import com.zw.common.component.AbstractManager;
import com.zw.common.component.ManagerList;
import com.zw.common.devops.DevOpsUtil;
import com.zw.common.kafka.config.KafkaConfig;
import com.zw.common.kafka.config.KafkaKeyEnum;
import com.zw.common.kafka.config.KafkaVarible;
import com.zw.common.utils.DateTimeUtil;
import com.zw.common.executor.ProtocolExecutorPoolCom;
import com.zw.dao.VehicleDao;
import com.zw.handle.DeviceManager;
import com.zw.handle.RegisterManager;
import com.zw.protocol.t809.T809Manager;
import com.zw.worker.ConsumerThread;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;

@Component
public class SystemScheduledService {
    private Logger log = LoggerFactory.getLogger(SystemScheduledService.class);
    @Autowired
    private DeviceManager deviceManager;
    @Autowired
    private KafkaConfig kafkaConfig;
    @Autowired
    private RegisterManager registerManager;
    @Autowired
    private ProtocolExecutorPoolCom f3ExecutorPoolCom;
    @Autowired
    private T809Manager t809Manager;
    @Autowired
    private VehicleDao vehicleDao;

    /**
     * Runs every day at 01:00.
     */
    @Scheduled(cron = "0 0 1 * * ? ")
    public void initT809Data() {
        t809Manager.initT809Data();
    }

    /***
     * 清理缓存管理器
     */
    @Scheduled(cron = "0 0 4 * * ?")
    public void clearManager() {
        try {
            // The catch wraps the whole loop, so an exception from one manager skips the cleanup
            // of every manager after it.
            List<AbstractManager> abstractManagers = ManagerList.getInstance().getAbstractManagers();
            for (AbstractManager abstractManager : abstractManagers) {
                abstractManager.cacheUselessClear();
            }
        } catch (Exception e) {
        }
    }

    /***
     * 清理未注册缓存
     */
    @Scheduled(cron = "0 0 0/3 * * ? ")
    public void clearUnregisteredManager() {
        try {
            // Runs every three hours starting at midnight, so at 00:00, 03:00, 06:00 and so on.
            registerManager.clearUnregisteredDevice();
        } catch (Exception e) {
        }

    }

    /***
     * 自定义调度任务 每分钟执行一次
     */
    @Scheduled(cron = "0 0/1 * * * *")
    public void clearupForwardOnLinMap() {
        // Runs at second zero of every minute.
        deviceManager.clearupForwardOnLinMap();
    }

    /**
     * 统计监控在线信息
     * 首次延迟10秒，之后每50秒执行一次
     */
    @Scheduled(fixedDelay = 50000, initialDelay = 10000)
    public void onlineMonitors() {
        // Device counts are merged before T809 counts, so a key present in both maps keeps the
        // T809 value.
        DevOpsUtil.HEART_MESSAGE.putAll(deviceManager.getOnlineCount());
        DevOpsUtil.HEART_MESSAGE.putAll(t809Manager.getOnlineCount());
    }

    /**
     * 统计绑定数量信息
     * 首次延迟5秒，之后每3分钟执行一次
     */
    @Scheduled(fixedDelay = 180000, initialDelay = 5000)
    public void systemMonitors() {
        // The method exits early when the query returns null or an empty map. Otherwise both keys
        // must be present and hold numeric text, or the parse throws.
        Map<String, Object> result = vehicleDao.getSystemMonitors();
        if (Objects.isNull(result) || result.isEmpty()) {
            return;
        }

        DevOpsUtil.HEART_MESSAGE.put("bindCount", Integer.parseInt(result.get("bindCount").toString()));
        DevOpsUtil.HEART_MESSAGE.put("bind809Count", Integer.parseInt(result.get("count809").toString()));
    }

    @Scheduled(cron = "0/3 * * * * *")
    public void checkGetKafkaWorkerStatus() {
        try {
            KafkaKeyEnum name = KafkaKeyEnum.GET_KAFKA_STATUS;
            // Either check returning true stops this tick, so at most one consumer is started per
            // 3-second tick.
            if (KafkaVarible.isAllowRunKafkaWork(name, 10)) {
                return;
            }
            if (KafkaVarible.isWorkerStatusByEnum(name)) {
                return;
            }
            // The thread name combines the enum name with the current time, so each restart gets a
            // distinct pool task name.
            String threadName = name.toString() + "_" + DateTimeUtil.getNowTimeTommddhhmmss();
            ConsumerThread consumerThread = new ConsumerThread(threadName, this.kafkaConfig, this.deviceManager);
            // The worker is recorded before it is submitted, so the status already exists when
            // ConsumerThread.run marks it working and loops on it.
            KafkaVarible.createKafkaStatusWork(name);
            f3ExecutorPoolCom.getF3ExecutorPool().executeRunnable(threadName, consumerThread);
        } catch (Exception e) {
            log.error("刷新发送kafka线程是否异常：{}", e.getMessage(), e);
        }
    }
}
