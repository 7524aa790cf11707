package com.zw.common.domain.t808.body;

import com.zw.common.domain.t808.T808MsgBody;
import lombok.Data;

/** 多媒体数据上传 0x0801 */
@Data
public class MultimediaData implements T808MsgBody {
    /**
     * Lombok derives getID and setID from this capitalised name; wayID gives getWayID.
     */
    private Long ID; // 多媒体ID
    private Integer type; // 多媒体类型
    private Integer formatCode; // 多媒体格式编码
    private Integer eventCode; // 事件项编码
    private Integer wayID; // 通道ID
    private T808GpsInfo gpsInfo; // 位置信息
    private byte[] data; // 多媒体数据包
}
