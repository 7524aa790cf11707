/*
 * Drains the register manager's unknown-device queue on this thread and applies each message to
 * the vehicle store according to its type string: insert or update a registration, update a
 * device's manufacturer record, or reassign a chassis number. Chassis reassignment first looks up
 * the monitors that already hold that number. The number is moved only when every one of those
 * monitors reports online, and it is cleared from them in both the store and the
 * registered-monitor cache. A failed message is logged and the loop carries on until the thread is
 * interrupted.
 */
package com.zw.worker;

import com.zw.common.domain.MonitorInfo;
import com.zw.common.domain.UnknowDeviceBean;
import com.zw.common.domain.device.AbstractDevice;
import com.zw.dao.VehicleDao;
import com.zw.handle.RegisterManager;
import com.zw.queue.UnknowDeviceQueue;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UnknowDeviceWorker implements Runnable {
    private Logger log = LoggerFactory.getLogger(UnknowDeviceWorker.class);
    private UnknowDeviceQueue queue;
    private VehicleDao vehicleDao;
    private RegisterManager registerManager;

    /**
     * Queue and DAO come from the manager, so this worker consumes the same queue the manager
     * exposes.
     */
    public UnknowDeviceWorker(RegisterManager registerManager) {
        this.queue = registerManager.getUnknowDeviceQueue();
        this.vehicleDao = registerManager.getVehicleDao();
        this.registerManager = registerManager;
    }

    @Override
    public void run() {
        while (!Thread.currentThread().isInterrupted()) {
            try {
                // Any queued object that is not an UnknowDeviceBean fails this cast and is only
                // logged by the catch below.
                UnknowDeviceBean msg = (UnknowDeviceBean) queue.getMsg();
                AbstractDevice abstractDevice = msg.getAbstractDevice();
                String identification = msg.getIdentification();
                String deviceType = msg.getDeviceType();
                // Unmatched type strings do nothing, and a null type throws inside the switch and
                // is logged.
                switch (msg.getType()){
                    case "insert":
                        vehicleDao.saveUnknownRegister(abstractDevice,identification,deviceType);
                        break;
                    case "update":
                        vehicleDao.updateRegister(abstractDevice,identification,deviceType);
                        break;
                    case "updateDeviceManufacturerId":
                        vehicleDao.updateDeviceInfoByDeviceNum(msg.getAbstractDevice());
                        break;//透传消息修改设备厂商编号
                    case "updateMonitorInfoChassisNumber":

                        List<Map<String,Object>> list = vehicleDao.getChassisNumber(msg.getChassisNumber());

                        // No monitor holds this chassis number yet, so it is written straight to
                        // the requesting monitor.
                        if(list==null || list.size()==0){

                            vehicleDao.updateChassisNumber(msg.getChassisNumber(),msg.getMonitorId());
                            updateCacheMonitorInfo(identification,deviceType,msg.getChassisNumber());
                        }else{

                            boolean isOnlineFlag = false;

                            Integer queryChassinsSize = list.size();

                            // Example: two monitors share the number, the first online and the
                            // second offline; the flag becomes true at the second, and nothing is
                            // changed.
                            for(int i = 0;i < queryChassinsSize;i++){
                                //同车架号的车辆中有不在线的则不处理
                                if(!registerManager.getDeviceManager().getOnlineStatus(list.get(i).get("monitorId").toString())){
                                    isOnlineFlag = true;
                                    break;
                                }
                            }
                            if(!isOnlineFlag){
                                //清空同车架号监控对象的车架号
                                for(int i = 0;i < queryChassinsSize;i++){
                                    String id = list.get(i).get("monitorId").toString();
                                    vehicleDao.updateChassisNumber("",id);
                                    // Cached value is split on underscores into identification and
                                    // device type; a missing entry makes split return null, so
                                    // only the store is cleared.
                                    String[] onlineKey = StringUtils.split(RegisterManager.MONITOR_ID_TO_ONLINE_KEY_CACHE.get(id), "_");
                                    if (onlineKey != null) {
                                        updateCacheMonitorInfo(onlineKey[0], onlineKey[1], "");
                                    }
                                }
                                // Runs after the clearing loop, so if the requesting monitor was
                                // in the list it ends up holding the new number.
                                vehicleDao.updateChassisNumber(msg.getChassisNumber(),msg.getMonitorId());
                                updateCacheMonitorInfo(identification,deviceType,msg.getChassisNumber());
                            }
                        }
                        break;//修改车架号，以免脏数据
                }
            } catch (Exception e) {
                // Catching per message keeps the loop alive after a bad message or a DAO failure.
                log.error("保存数据出错：{}", e.getMessage(), e);
            }
        }
    }
    /**
     * Does nothing for a monitor that is not registered; otherwise it sets the VIN and puts the
     * object back under its identification.
     */
    private void updateCacheMonitorInfo(String identification,String deviceType,String chassisNumber){
        MonitorInfo monitorInfo = registerManager.getRegisteredMonitor(identification,deviceType);
        if(Objects.isNull(monitorInfo)){
            return;
        }
        monitorInfo.setVehicleVin(chassisNumber);
        registerManager.putRegisteredDevice(identification,monitorInfo);
    }
}
