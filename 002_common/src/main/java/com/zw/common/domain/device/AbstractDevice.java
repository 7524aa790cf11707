/*
 * Holds the shared state of one connected terminal for concrete device classes, which must supply
 * equality between devices. That state covers identity, SIM, the monitored object, region and
 * plate data, the protocol version and its Netty channel. Outgoing messages go through
 * writeAndFlush, which writes only to a channel that exists, is active and is writable.
 */
package com.zw.common.domain.device;

import io.netty.channel.Channel;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
public abstract class AbstractDevice {

    /** 识别号**/
    protected String identification;
    /** 设备id **/
    protected String deviceId;
    /** 设备编号 **/
    protected String deviceNumber;
    /** 制造商ID **/
    protected String manufacturerId;
    /** 设备型号 **/
    protected String deviceModelNumber;
    /** sim卡号 **/
    protected String simcardNumber;
    /** 监控对象id **/
    protected String monitorId;
    /** 监控对象名称 **/
    protected String monitorName;
    /** 设备类型 **/
    protected String deviceType;
    /** 通道 **/
    protected Channel channel;
    /** 上一次通讯时的时间戳 **/
    protected Long lastTime = 0L;
    /**监视对象类型*/
    protected Integer monitorType;
    /**GBK行政区划的省ID*/
    protected int provinceId;
    /**GBK行政区划的市ID*/
    protected int cityId;
    /** 车牌颜色 **/
    protected int plateColor;
    /** 808版本 **/
    @Getter
    @Setter
    private Integer version;
    /** 是否校验宇通 (第一次做日志判断) **/
    protected boolean checkYuTong = Boolean.FALSE;
    /** 终端地址 **/
    protected String remoteAddress;
    /** 是否随车设备(车台)**/
    protected boolean is808Peer = false;


    public abstract boolean equals(AbstractDevice o);

    /**
     * 给设备发送消息
     * @param o
     */
    public void sendMsg(Object o){
        writeAndFlush(o);
    }

    public void writeAndFlush(Object o){
        if(channel!=null && channel.isActive()){
            // When the outbound buffer is full the message is dropped without queuing, and sendMsg
            // returns no result either way.
            if(channel.isWritable())
                channel.writeAndFlush(o);
        }
    }
}
