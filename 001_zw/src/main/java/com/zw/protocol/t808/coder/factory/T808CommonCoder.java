/*
 * Shared codec for audio/video message bodies that have the same layout in every protocol version.
 * getCommonDecoder reads an upstream body from the buffer by message id into a domain object and
 * wraps it in an anonymous AbstractDeCodeBody. getCommonCodeBody sends the given object through
 * JSON into the matching domain type and picks one of the video encoders for a downstream id. Both
 * return null for ids they do not handle, so callers can fall back to version-specific coders.
 * Decoding reads fields in wire order and moves the buffer's reader index past each one.
 */
package com.zw.protocol.t808.coder.factory;

import com.alibaba.fastjson.JSON;
import com.zw.common.domain.t808.T808MsgBody;
import com.zw.common.domain.t808.body.DeviceGeAck;
import com.zw.common.domain.t808.body.MediaStorage;
import com.zw.common.domain.t808.video.FileUploadControl;
import com.zw.common.domain.t808.video.RealTranmission;
import com.zw.common.domain.t808.video.RealTranmissionControl;
import com.zw.common.domain.t808.video.RemotePlayback;
import com.zw.common.domain.t808.video.RemotePlaybackControl;
import com.zw.common.domain.t808.video.VideoAttribute;
import com.zw.common.domain.t808.video.VideoResoucesMonthData;
import com.zw.common.domain.t808.video.VideoResources;
import com.zw.common.domain.t808.video.VideoResourcesList;
import com.zw.common.protocol.t808.decode.AbstractDeCodeBody;
import com.zw.common.utils.CoderUtil;
import com.zw.common.utils.JttProtocolTypeEnum;
import com.zw.protocol.t808.coder.encode.T808EnCodeBody;
import com.zw.protocol.t808.coder.encode.body.video.EnFileUploadControl;
import com.zw.protocol.t808.coder.encode.body.video.EnMediaStorage;
import com.zw.protocol.t808.coder.encode.body.video.EnRealTranmission;
import com.zw.protocol.t808.coder.encode.body.video.EnRealTranmissionControl;
import com.zw.protocol.t808.coder.encode.body.video.EnRemotePlayback;
import com.zw.protocol.t808.coder.encode.body.video.EnRemotePlaybackControl;
import com.zw.protocol.t808.coder.encode.body.video.EnVideoResources;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

/**
 * 各版本通用的 JT/T 1078 音视频消息体编解码
 */
public class T808CommonCoder {

    /** 上行消息体解码, 非通用消息返回 null */
    public static AbstractDeCodeBody getCommonDecoder(int msgId, ByteBuf in, JttProtocolTypeEnum protocolType) {
        // Assigned exactly once in each handled case, which lets the anonymous class below capture
        // it; the default branch returns before it is used.
        final T808MsgBody body;
        switch (msgId) {
            case 0x1003:
                body = getVideoAttribute(in);
                break;
            case 0x1005:
                body = getPassengerFlow(in);
                break;
            case 0x1205:
                body = getVideoResourcesList(in);
                break;
            case 0x1206:
                // 文件上传完成通知: 应答流水号(0x9206 的流水号) + 结果
                DeviceGeAck ack = new DeviceGeAck();
                // The upload-complete notice reuses the generic ack type; the fixed answer id
                // 0x9206 records which command the serial number replies to.
                ack.setMsgSNACK(CoderUtil.getShort(in));
                ack.setAnswerIDACK(0x9206);
                ack.setResult(CoderUtil.getByte(in));
                body = ack;
                break;
            // Both ids share the month-data layout, so they decode through the same reader.
            case 0x120F:
            case 0x1508:
                body = getMonthData(in);
                break;
            default:
                return null;
        }
        // The body is decoded before this wrapper is built; getBody only hands back the object
        // already built.
        return new AbstractDeCodeBody() {
            @Override
            public T808MsgBody getBody() {
                return body;
            }
        };
    }

    /** 下行消息体编码器, 非通用消息返回 null */
    public static T808EnCodeBody getCommonCodeBody(Object body, Integer msgId, JttProtocolTypeEnum protocolType) {
        // Writing to JSON and parsing back turns any object with matching field names, such as a
        // map or another bean, into the encoder's domain type; fields with no match keep their
        // defaults.
        String json = JSON.toJSONString(body);
        // msgId is an Integer unboxed by the switch, so a null id throws a NullPointerException
        // instead of reaching default.
        switch (msgId) {
            case 0x9101:
                return new EnRealTranmission(JSON.parseObject(json, RealTranmission.class));
            case 0x9102:
                return new EnRealTranmissionControl(JSON.parseObject(json, RealTranmissionControl.class));
            case 0x9201:
                return new EnRemotePlayback(JSON.parseObject(json, RemotePlayback.class));
            case 0x9202:
                return new EnRemotePlaybackControl(JSON.parseObject(json, RemotePlaybackControl.class));
            case 0x9205:
                return new EnVideoResources(JSON.parseObject(json, VideoResources.class));
            case 0x9206:
                return new EnMediaStorage(JSON.parseObject(json, MediaStorage.class));
            case 0x9207:
                return new EnFileUploadControl(JSON.parseObject(json, FileUploadControl.class));
            default:
                return null;
        }
    }

    /** 0x1003 终端上传音视频属性 */
    private static VideoAttribute getVideoAttribute(ByteBuf in) {
        // Fields are read in wire order; the audio frame length is the only two-byte field.
        VideoAttribute attr = new VideoAttribute();
        attr.setAudioCodeType(CoderUtil.getByte(in));
        attr.setAudioChannels(CoderUtil.getByte(in));
        attr.setSamplingrate(CoderUtil.getByte(in));
        attr.setSamplingBit(CoderUtil.getByte(in));
        attr.setAudioFrameLength(CoderUtil.getShort(in));
        attr.setAudioOutput(CoderUtil.getByte(in));
        attr.setVideoCodeType(CoderUtil.getByte(in));
        attr.setMaxAudioChannels(CoderUtil.getByte(in));
        attr.setMaxVideoChannels(CoderUtil.getByte(in));
        return attr;
    }

    /** 0x1005 终端上传乘客流量 */
    private static PassengerFlow getPassengerFlow(ByteBuf in) {
        PassengerFlow flow = new PassengerFlow();
        flow.setStartTime(CoderUtil.getBCDDate(in, 6));
        flow.setEndTime(CoderUtil.getBCDDate(in, 6));
        flow.setUpCount(CoderUtil.getShort(in));
        flow.setDownCount(CoderUtil.getShort(in));
        return flow;
    }

    /** 0x1205 终端上传音视频资源列表 */
    private static VideoResourcesList getVideoResourcesList(ByteBuf in) {
        VideoResourcesList list = new VideoResourcesList();
        list.setMsgSn(CoderUtil.getShort(in));
        // The resource count is read through getInt and unboxed to an int.
        list.setResourceCount(CoderUtil.getInt(in).intValue());
        List<VideoResources> resources = new ArrayList<>();
        // The loop ends at the declared count or as soon as fewer than 30 bytes remain, whichever
        // comes first; e.g. a declared count of 5 with 70 readable bytes yields at most 2 entries.
        for (int i = 0; i < list.getResourceCount() && in.readableBytes() >= 30; i++) {
            VideoResources r = new VideoResources();
            r.setChannelNum(CoderUtil.getByte(in));
            r.setStartTime(CoderUtil.getBCDDate(in, 6));
            r.setEndTime(CoderUtil.getBCDDate(in, 6));
            // The alarm flags are read raw as a big-endian 64-bit value through Netty's readLong.
            r.setAlarm(in.readLong());
            r.setVideoType(CoderUtil.getByte(in));
            r.setStreamType(CoderUtil.getByte(in));
            r.setStorageType(CoderUtil.getByte(in));
            r.setFileSize(CoderUtil.getInt(in));
            resources.add(r);
        }
        // The list is set even when empty, so a zero count gives callers an empty list, not null.
        list.setResourcesList(resources);
        return list;
    }

    /** 0x120F/0x1508 指定月份音视频资源应答: 应答流水号, 结果, 查询类型, 月数据(按日置位) */
    private static VideoResoucesMonthData getMonthData(ByteBuf in) {
        VideoResoucesMonthData data = new VideoResoucesMonthData();
        data.setMsgSNAck(CoderUtil.getShort(in));
        data.setResult(CoderUtil.getByte(in));
        data.setSearchType(CoderUtil.getByte(in));
        data.setMonthData(CoderUtil.getInt(in));
        return data;
    }

    /** 乘客流量 */
    @Data
    public static class PassengerFlow implements T808MsgBody {
        private String startTime; // 起始时间 yyMMddHHmmss
        private String endTime; // 结束时间 yyMMddHHmmss
        private Integer upCount; // 上车人数
        private Integer downCount; // 下车人数
    }
}
