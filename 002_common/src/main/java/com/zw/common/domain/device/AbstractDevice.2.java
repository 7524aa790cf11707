package com.zw.common.domain.device;

import io.netty.channel.Channel;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
public abstract class AbstractDevice {

    // 设备识别号  
    protected String identification;
    // 设备ID
    protected String deviceId;
    // 设备号
    protected String deviceNumber;
    // 厂商ID
    protected String manufacturerId;
    // 设备型号
    protected String deviceModelNumber;
    // SIM卡号
    protected String simcardNumber;
    // 监测点ID
    protected String monitorId;
    // 监测点(车牌)名称
    protected String monitorName;
    //设备类型
    protected String deviceType;
    // 通道
    protected Channel channel;
    //心跳时间
    protected Long lastTime = 0L;
    // 监测点类型
    protected Integer monitorType;
    // 归属省
    protected int provinceId;
    // 归属市
    protected int cityId;
    // 车牌颜色
    protected int plateColor;
    // 版本号
    private Integer version;
    // 是否进行过鱼通鉴权
    protected boolean checkYuTong = Boolean.FALSE;
    // 客户端地址
    protected String remoteAddress;
    // 是否为808端
    protected boolean is808Peer = false;

    public abstract boolean equals(AbstractDevice device);

    public void sendMsg(Object msg) {
        writeAndFlush(msg);
    }
    
    public void writeAndFlush(Object msg) {
        if (this.channel == null || !this.channel.isActive()) {
            return;
        }
        if (this.channel.isWritable()) {
            this.channel.writeAndFlush(msg);
        }
    }

    

}
