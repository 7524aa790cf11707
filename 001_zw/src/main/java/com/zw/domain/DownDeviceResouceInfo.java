/*
 * Holds the progress of one resource download for a monitored vehicle, tied to a platform and
 * session, with lastTime set at construction.
 */
package com.zw.domain;

import com.zw.common.utils.DateTimeUtil;
import lombok.Data;

@Data
public class DownDeviceResouceInfo  {

    private String platId;

    //上级平台会话ID
    private Integer sessionId;

    //监控对象Id
    private String monitorId;

    //车牌号
    private String monitorName;

    //车牌颜色
    private String plateColor;

    private int percent;

    private String path;

    private Integer fileSize;

    private String fullPath;

    private Long lastTime;


    public DownDeviceResouceInfo(){
        this.lastTime = DateTimeUtil.getNowSecondTimestamp();
    }

    /**
     * Joins monitorId and sessionId with an underscore, so monitor "m1" with session 7 gives
     * "m1_7", and a null part prints as "null".
     */
    public String unquieKey(){
        return this.monitorId+"_"+this.sessionId;
    }

}
