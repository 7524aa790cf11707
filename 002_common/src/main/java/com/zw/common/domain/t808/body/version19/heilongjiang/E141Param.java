/*
 * Decodes a device-failure monitoring parameter block from a Netty ByteBuf. The AlarmCommonParam
 * constructor reads the shared prefix, then two judgment times come from CoderUtil.getShort. Nine
 * fault kinds each take three CoderUtil.getByte reads, for video time, photo count and photo
 * interval, and readKeep runs last. The constructor's read order is the byte order in the buffer,
 * because every read moves the same reader forward.
 */
package com.zw.common.domain.t808.body.version19.heilongjiang;

import com.zw.common.utils.CoderUtil;
import io.netty.buffer.ByteBuf;
import lombok.Data;
import lombok.EqualsAndHashCode;

/** 设备失效监测参数 0xE141 */
@Data
@EqualsAndHashCode(callSuper = true)
public class E141Param extends AlarmCommonParam {
    /**
     * Only this field and infraRedBlockTime are read with getShort; all later settings use
     * getByte.
     */
    private Integer occlusionTime; // 遮挡判断时间
    private Integer infraRedBlockTime; // 红外阻断判断时间
    /**
     * From here the fields come in triples per fault kind, in the order the constructor reads
     * them: occlusion, infrared block, main memory, spare memory, satellite signal, communication
     * signal, battery undervoltage, battery failure and IC card module.
     */
    private Integer occlusionVideoTime; // 摄像头遮挡录像时间
    private Integer occlusionCameraNum; // 摄像头遮挡拍照张数
    private Integer occlusionCameraTime; // 摄像头遮挡拍照间隔
    private Integer infraRedBlockVideoTime; // 红外阻断录像时间
    private Integer infraRedBlockCameraNum; // 红外阻断拍照张数
    private Integer infraRedBlockCameraTime; // 红外阻断拍照间隔
    private Integer mainMemErrVideoTime; // 主存储器异常录像时间
    private Integer mainMemErrCameraNum; // 主存储器异常拍照张数
    private Integer mainMemErrCameraTime; // 主存储器异常拍照间隔
    private Integer spareMemErrVideoTime; // 备用存储器异常录像时间
    private Integer spareMemErrCameraNum; // 备用存储器异常拍照张数
    private Integer spareMemErrCameraTime; // 备用存储器异常拍照间隔
    private Integer gpsSignalVideoTime; // 卫星信号异常录像时间
    private Integer gpsSignalCameraNum; // 卫星信号异常拍照张数
    private Integer gpsSignalCameraTime; // 卫星信号异常拍照间隔
    private Integer signalVideoTime; // 通信信号异常录像时间
    private Integer signalCameraNum; // 通信信号异常拍照张数
    private Integer signalCameraTime; // 通信信号异常拍照间隔
    private Integer batteryVoltageVideoTime; // 备用电池欠压录像时间
    private Integer batteryVoltageCameraNum; // 备用电池欠压拍照张数
    private Integer batteryVoltageCameraTime; // 备用电池欠压拍照间隔
    private Integer batteryInvalidVideoTime; // 备用电池失效录像时间
    private Integer batteryInvalidCameraNum; // 备用电池失效拍照张数
    private Integer batteryInvalidCameraTime; // 备用电池失效拍照间隔
    private Integer icCardErrVideoTime; // IC卡从业资格证模块故障录像时间
    private Integer icCardErrCameraNum; // IC卡从业资格证模块故障拍照张数
    private Integer icCardErrCameraTime; // IC卡从业资格证模块故障拍照间隔

    /**
     * Reads nothing and leaves all fields null.
     */
    public E141Param() {
    }

    public E141Param(ByteBuf in) {
        // Must run first, both by Java's constructor rule and because the common prefix precedes
        // these settings in the buffer.
        super(in);
        occlusionTime = CoderUtil.getShort(in);
        infraRedBlockTime = CoderUtil.getShort(in);
        // Twenty-seven getByte reads follow as nine triples; inserting or dropping one shifts
        // every value after it onto the wrong field.
        occlusionVideoTime = CoderUtil.getByte(in);
        occlusionCameraNum = CoderUtil.getByte(in);
        occlusionCameraTime = CoderUtil.getByte(in);
        infraRedBlockVideoTime = CoderUtil.getByte(in);
        infraRedBlockCameraNum = CoderUtil.getByte(in);
        infraRedBlockCameraTime = CoderUtil.getByte(in);
        mainMemErrVideoTime = CoderUtil.getByte(in);
        mainMemErrCameraNum = CoderUtil.getByte(in);
        mainMemErrCameraTime = CoderUtil.getByte(in);
        spareMemErrVideoTime = CoderUtil.getByte(in);
        spareMemErrCameraNum = CoderUtil.getByte(in);
        spareMemErrCameraTime = CoderUtil.getByte(in);
        gpsSignalVideoTime = CoderUtil.getByte(in);
        gpsSignalCameraNum = CoderUtil.getByte(in);
        gpsSignalCameraTime = CoderUtil.getByte(in);
        signalVideoTime = CoderUtil.getByte(in);
        signalCameraNum = CoderUtil.getByte(in);
        signalCameraTime = CoderUtil.getByte(in);
        batteryVoltageVideoTime = CoderUtil.getByte(in);
        batteryVoltageCameraNum = CoderUtil.getByte(in);
        batteryVoltageCameraTime = CoderUtil.getByte(in);
        batteryInvalidVideoTime = CoderUtil.getByte(in);
        batteryInvalidCameraNum = CoderUtil.getByte(in);
        batteryInvalidCameraTime = CoderUtil.getByte(in);
        icCardErrVideoTime = CoderUtil.getByte(in);
        icCardErrCameraNum = CoderUtil.getByte(in);
        icCardErrCameraTime = CoderUtil.getByte(in);
        // Called only after the last triple, so it sees the buffer positioned after this block.
        readKeep(in);
    }
}
