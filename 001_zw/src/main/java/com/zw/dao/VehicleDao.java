/*
 * Declares the data access operations for monitored objects, devices, SIM numbers and third-party
 * platforms. They are keyed by values such as a device number, a binding number with its bind
 * type, or a source platform ID.
 */
package com.zw.dao;

import com.zw.common.domain.AccessPlatform;
import com.zw.common.domain.MonitorInfo;
import com.zw.common.domain.db.ThirdPlatForm;
import com.zw.common.domain.device.AbstractDevice;
import com.zw.common.domain.t808.video.VideoAttribute;

import java.util.List;
import java.util.Map;

/**
 * 车辆信息访问接口
 */
public interface VehicleDao {

    Map<String, Object> getSystemMonitors();

    /**
     * saveUnknownRegister and updateRegister take the same device, fingerCode and simNumber
     * arguments.
     */
    void saveUnknownRegister(AbstractDevice device,String fingerCode,String simNumber);

    void updateRegister(AbstractDevice device,String fingerCode,String simNumber);

    /**
     * 更新监控对象接入网络
     * @param monitorIds 监控对象id列表
     */
    void  updateMonitorAccessNetwork(List<String> monitorIds);

    List<MonitorInfo> findByPeopleInfo(String bindNumber, int bindType);

    /**
     * 获取三方平台信息
     * @return
     */
     List<ThirdPlatForm> getThirdPlatformList();

    int updateDeviceInfoByDeviceNum(AbstractDevice device);

    /**
     * 根据来源的ID编号获取车辆的sim卡号码
     * @param fromFormId
     * @return
     */
    List<String> findSimNumberByFormId(String fromFormId);

    /**
     * 获取接收三方方案列表
     * @return
     */
    List<AccessPlatform> getThirdReceiveList();

    /**
     * getDeviceRegisterInfo and getThingRegisterInfo share one signature, a registry code value
     * and a bind type. Both return a list, so a caller may receive several matches or none.
     */
    List<MonitorInfo> getDeviceRegisterInfo(String registryCodeValue, int bindType);
    List<MonitorInfo> getThingRegisterInfo(String registryCodeValue, int bindType);

    /**
     * 根据音频16进制字符串更新
     * @param audioCode
     * @return
     */
    Integer updateDeviceAudioCode(String deviceNum, VideoAttribute audioCode);

    /**
     * 根据装置号更新车架号
     * @param deviceNum
     * @param value
     * @return
     */
    Integer updateChassisNumber(String deviceNum, String value);

    /**
     * 根据装置号获取车架号
     * @param deviceNum
     * @return
     */
    List<Map<String,Object>> getChassisNumber(String deviceNum);
}
