package com.zw.dao;

import com.zw.common.domain.t809.T809PlatformParam;

import java.util.List;
import java.util.Map;

/**
 * Reads and updates 809 platform settings. In the implementation, an empty settingId or a null
 * serverStatus leaves that column unfiltered.
 */
public interface T809SettingDao {


    /**
     * 获取平台配置
     * @param settingId 主键ID
     * @return
     * @throws Exception
     */
    List<T809PlatformParam> getPlatFrom(String settingId,Integer serverStatus) throws Exception;

    /**
     * 更新數據過濾狀態
     * @param platId
     * @param invalid
     * @throws Exception
     */
    void updateFilterStatus(String platId, Integer invalid) throws Exception;

    /**
     * 修改平台運行狀態
     * @param param
     * @throws Exception
     */
    void updateStatus(T809PlatformParam param) throws Exception;

    /**
     * 查詢809平台對應車輛
     * @param settingId
     * @return
     * @throws Exception
     */
    List<Map<String, Object>> getPlatToVechicle(String settingId) throws Exception;
}
