/*
 * Converts driver-behaviour monitoring parameters between parameter objects and raw byte bodies.
 * One encoder/decoder pair handles a general layout whose middle and tail vary with a
 * JttProtocolTypeEnum value. A second pair handles the fixed layout carried by HuNanF365Param.
 * Each encoder writes into a fresh Netty buffer, and each decoder reads from the caller's buffer
 * in exactly the encoder's field order, so any field that is added, moved or resized must change
 * on both sides of a pair. Decoders take reserved blocks at fixed lengths, while encoders write
 * whatever the stored reserved arrays hold, so a round trip keeps the byte length only when those
 * arrays have the lengths the decoder uses.
 */
package com.zw.common.domain.t808.adas;

import com.zw.common.domain.t808.body.version11.hunan.HuNanF365Param;
import com.zw.common.utils.CoderUtil;
import com.zw.common.utils.JttProtocolTypeEnum;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

/**
 * @Description 驾驶员行为监测参数的编码与解析
 */
public class DriverVehicleWarningTool {

    /**
     * Builds the fixed layout that getHeNanParam reads back: 23 header bytes, Keep1, five
     * four-byte behaviour groups, Keep2, three seat-belt bytes, Keep1 again, and 21 two-byte
     * channel numbers. With Keep1 at 4 bytes and Keep2 at 14, as the decoder reads them, the body
     * is 23+4+20+14+3+4+42 = 110 bytes.
     */
    public static ByteBuf setHuNanParamBuf(HuNanF365Param dvw) {
        // Unpooled.buffer() gives a new growable heap buffer in big-endian order, so every
        // writeShort and writeInt below puts the high byte first. The caller receives it with the
        // reader index at 0 and the writer index just past the last field.
        ByteBuf body = Unpooled.buffer();
        // 车速阀值
        body.writeByte(dvw.getSpeedThreshold());
        // 报警音量
        body.writeByte(dvw.getAlarmVolume());
        // 抓拍策略
        body.writeByte(dvw.getCameraStrategy());
        // 定时拍照间隔
        body.writeShort(dvw.getTimingCamera());
        // 定距拍照间隔
        body.writeShort(dvw.getFixedCamera());
        // 每次抓拍张数
        body.writeByte(dvw.getCameraNum());
        // 抓拍间隔
        body.writeByte(dvw.getCameraTime());
        // 图片分辨率
        body.writeByte(dvw.getCameraResolution());
        // 视频分辨率
        body.writeByte(dvw.getVideoResolution());
        // 报警使能
        body.writeInt(dvw.getAlarmEnable().intValue());
        // 事件使能
        body.writeInt(dvw.getEventEnable().intValue());
        // 使用拍照判断吸烟的时间
        body.writeShort(dvw.getSmokingDecideTime());
        // 使用拍照判断接打手机的时间
        body.writeShort(dvw.getPickUpDecideTime());
        // 保留字段
        body.writeBytes(dvw.getKeep1());
        // Unlike the general layout, these groups have no speed byte: video time, photo count and
        // photo interval come first, and a zero byte pads the group to four bytes, which
        // getHeNanParam skips. writeByte keeps only the low 8 bits of its int argument, so a value
        // of 300 goes out as 44.
        body.writeByte(dvw.getFatigueVideoTime());
        body.writeByte(dvw.getFatigueCameraNum());
        body.writeByte(dvw.getFatigueCameraTime());
        body.writeByte(0);
        body.writeByte(dvw.getPickUpVideoTime());
        body.writeByte(dvw.getPickUpCameraNum());
        body.writeByte(dvw.getPickUpCameraTime());
        body.writeByte(0);
        body.writeByte(dvw.getSmokingVideoTime());
        body.writeByte(dvw.getSmokingCameraNum());
        body.writeByte(dvw.getSmokingCameraTime());
        body.writeByte(0);
        body.writeByte(dvw.getAttentionVideoTime());
        body.writeByte(dvw.getAttentionCameraNum());
        body.writeByte(dvw.getAttentionCameraTime());
        body.writeByte(0);
        body.writeByte(dvw.getDriveDeedVideoTime());
        body.writeByte(dvw.getDriveDeedCameraNum());
        body.writeByte(dvw.getDriveDeedCameraTime());
        // The drive-deed group ends with its type byte in place of the zero pad.
        body.writeByte(dvw.getDriveDeedType());
        // Keep2 goes out at whatever length it holds; getHeNanParam reads 14 bytes here, so any
        // other length shifts every later field.
        body.writeBytes(dvw.getKeep2());
        // The seat-belt group is only three bytes, with no trailing pad.
        body.writeByte(dvw.getSafetyBeltVideoTime());
        body.writeByte(dvw.getSafetyBeltCameraNum());
        body.writeByte(dvw.getSafetyBeltCameraTime());
        // Keep1 is written a second time, so its one length sets the size of both reserved blocks;
        // the decoder takes 4 bytes at each.
        body.writeBytes(dvw.getKeep1());
        //通道
        body.writeShort(dvw.getFatigueStreamChannelNum());
        // Channel numbers come in threes per behaviour (stream, sub stream, capture) for seven
        // behaviours, 42 bytes in all; writeShort keeps the low 16 bits, so 70000 goes out as
        // 4464.
        body.writeShort(dvw.getFatigueSubStreamChannelNum());
        body.writeShort(dvw.getFatigueCaptureChannelNum());
        body.writeShort(dvw.getPickUpStreamChannelNum());
        body.writeShort(dvw.getPickUpSubStreamChannelNum());
        body.writeShort(dvw.getPickUpCaptureChannelNum());
        body.writeShort(dvw.getSmokingStreamChannelNum());
        body.writeShort(dvw.getSmokingSubStreamChannelNum());
        body.writeShort(dvw.getSmokingCaptureChannelNum());
        body.writeShort(dvw.getAttentionStreamChannelNum());
        body.writeShort(dvw.getAttentionSubStreamChannelNum());
        body.writeShort(dvw.getAttentionCaptureChannelNum());
        body.writeShort(dvw.getDriveStreamChannelNum());
        body.writeShort(dvw.getDriveSubStreamChannelNum());
        body.writeShort(dvw.getDriveCaptureChannelNum());
        body.writeShort(dvw.getPlayPhoneStreamChannelNum());
        body.writeShort(dvw.getPlayPhoneSubStreamChannelNum());
        body.writeShort(dvw.getPlayPhoneCaptureChannelNum());
        body.writeShort(dvw.getSafetyBeltStreamChannelNum());
        body.writeShort(dvw.getSafetyBeltSubStreamChannelNum());
        body.writeShort(dvw.getSafetyBeltCaptureChannelNum());
        return body;
    }

    /**
     * Encodes the general layout: a 23-byte common header and Keep1, five four-byte groups for
     * fatigue, pick-up, smoking, attention and drive-deed, then bytes chosen by protocolTypeEnum.
     * With Keep1 at 3 bytes and Keep2 at 2, a protocol with no tail case whose isSafety() is true
     * yields 23+3+20+1+2 = 49 bytes, or 57 when isSafety() is false. A null protocolTypeEnum
     * throws NullPointerException at the first switch.
     */
    public static ByteBuf setParamBuf(DriverVehicleWarning dvw, JttProtocolTypeEnum protocolTypeEnum) {
        // getAlarmEnable() and getEventEnable() are unboxed with intValue(), so a null value in
        // either throws NullPointerException before anything is returned.
        ByteBuf body = Unpooled.buffer();
        // 车速阀值
        body.writeByte(dvw.getSpeedThreshold());
        // 报警音量
        body.writeByte(dvw.getAlarmVolume());
        // 抓拍策略
        body.writeByte(dvw.getCameraStrategy());
        // 定时拍照间隔
        body.writeShort(dvw.getTimingCamera());
        // 定距拍照间隔
        body.writeShort(dvw.getFixedCamera());
        // 每次抓拍张数
        body.writeByte(dvw.getCameraNum());
        // 抓拍间隔
        body.writeByte(dvw.getCameraTime());
        // 图片分辨率
        body.writeByte(dvw.getCameraResolution());
        // 视频分辨率
        body.writeByte(dvw.getVideoResolution());
        // 报警使能
        body.writeInt(dvw.getAlarmEnable().intValue());
        // 事件使能
        body.writeInt(dvw.getEventEnable().intValue());
        // 使用拍照判断吸烟的时间
        body.writeShort(dvw.getSmokingDecideTime());
        // 使用拍照判断接打手机的时间
        body.writeShort(dvw.getPickUpDecideTime());
        // 保留字段
        body.writeBytes(dvw.getKeep1());
        // Each group is four single bytes in the order speed, video time, photo count, photo
        // interval; getParam reads them in the same order.
        body.writeByte(dvw.getFatigueSpeed());
        body.writeByte(dvw.getFatigueVideoTime());
        body.writeByte(dvw.getFatigueCameraNum());
        body.writeByte(dvw.getFatigueCameraTime());
        body.writeByte(dvw.getPickUpSpeed());
        body.writeByte(dvw.getPickUpVideoTime());
        body.writeByte(dvw.getPickUpCameraNum());
        body.writeByte(dvw.getPickUpCameraTime());
        body.writeByte(dvw.getSmokingSpeed());
        body.writeByte(dvw.getSmokingVideoTime());
        body.writeByte(dvw.getSmokingCameraNum());
        body.writeByte(dvw.getSmokingCameraTime());
        body.writeByte(dvw.getAttentionSpeed());
        body.writeByte(dvw.getAttentionVideoTime());
        body.writeByte(dvw.getAttentionCameraNum());
        body.writeByte(dvw.getAttentionCameraTime());
        body.writeByte(dvw.getDriveDeedSpeed());
        body.writeByte(dvw.getDriveDeedVideoTime());
        body.writeByte(dvw.getDriveDeedCameraNum());
        body.writeByte(dvw.getDriveDeedCameraTime());
        // Only JIANG_XI_2013 omits the drive-deed type byte. getParam makes the same choice, so
        // the two switches must stay in step or every later byte is misread.
        switch (protocolTypeEnum) {
            case JIANG_XI_2013:
                break;
            default:
                body.writeByte(dvw.getDriveDeedType());
        }
        // Protocols whose isSafety() is false add eight bytes here: a closed-eyes group and a yawn
        // group in the same four-byte shape.
        if (!protocolTypeEnum.isSafety()) {
            body.writeByte(dvw.getCloseEyesSpeed());
            body.writeByte(dvw.getCloseEyesVideoTime());
            body.writeByte(dvw.getCloseEyesCameraNum());
            body.writeByte(dvw.getCloseEyesCameraTime());
            body.writeByte(dvw.getYawnSpeed());
            body.writeByte(dvw.getYawnVideoTime());
            body.writeByte(dvw.getYawnCameraNum());
            body.writeByte(dvw.getYawnCameraTime());
        }
        // The tail depends on the protocol, and each case ends with its reserved arrays; a
        // protocol without a case writes Keep2 alone.
        switch (protocolTypeEnum) {
            case JIANG_XI_2013:
                // Steering group, then seat-belt group, then Keep2, which getParam reads as 2
                // bytes.
                body.writeByte(dvw.getSteeringSpeed());
                body.writeByte(dvw.getSteeringtVideoTime());
                body.writeByte(dvw.getSteeringCameraNum());
                body.writeByte(dvw.getSteeringCameraTime());
                body.writeByte(dvw.getSafetyBeltSpeed());
                body.writeByte(dvw.getSafetyBeltVideoTime());
                body.writeByte(dvw.getSafetyBeltCameraNum());
                body.writeByte(dvw.getSafetyBeltCameraTime());
                body.writeBytes(dvw.getKeep2());
                break;
            case ZHE_JIANG_2013:
                // Substitution and overtime groups, then six single bytes, then Keep2.
                body.writeByte(dvw.getSubstitutionSpeed());
                body.writeByte(dvw.getSubstitutionVideoTime());
                body.writeByte(dvw.getSubstitutionCameraNum());
                body.writeByte(dvw.getSubstitutionCameraTime());
                body.writeByte(dvw.getOverTimeSpeed());
                body.writeByte(dvw.getOverTimeVideoTime());
                body.writeByte(dvw.getOverTimeCameraNum());
                body.writeByte(dvw.getOverTimenCameraTime());
                // getDayTime() fills both the first and the third of these six bytes. getParam
                // calls setDayTime at both matching offsets, so the value from the third byte is
                // the one kept.
                body.writeByte(dvw.getDayTime());
                body.writeByte(dvw.getNightTime());
                body.writeByte(dvw.getDayTime());
                body.writeByte(dvw.getMinStopTime());
                body.writeByte(dvw.getNightTimeValue());
                body.writeByte(dvw.getOneDayDriveTime());
                body.writeBytes(dvw.getKeep2());
                break;
            case JI_LIN_2013:
                // The Jilin tail opens with Keep2, which getParam reads as 13 bytes, ahead of the
                // seat-belt and steering groups.
                body.writeBytes(dvw.getKeep2());
                body.writeByte(dvw.getSafetyBeltSpeed());
                body.writeByte(dvw.getSafetyBeltVideoTime());
                body.writeByte(dvw.getSafetyBeltCameraNum());
                body.writeByte(dvw.getSafetyBeltCameraTime());
                body.writeByte(dvw.getSteeringSpeed());
                body.writeByte(dvw.getSteeringtVideoTime());
                body.writeByte(dvw.getSteeringCameraNum());
                body.writeByte(dvw.getSteeringCameraTime());
                // Five triples of primary channel, subcode channel and photo byte follow for
                // fatigue, pick-up, smoking, attention and drive-deed. Then come Keep3 (6 bytes on
                // decode), the seat-belt and steering triples, and Keep4 (10 bytes on decode),
                // making a 58-byte tail when the arrays match those lengths.
                body.writeByte(dvw.getFatiguePrimaryChannel());
                body.writeByte(dvw.getFatigueSubcodeChannel());
                body.writeByte(dvw.getFatiguePhoto());
                body.writeByte(dvw.getPickUpPrimaryChannel());
                body.writeByte(dvw.getPickUpSubcodeChannel());
                body.writeByte(dvw.getPickUpPhoto());
                body.writeByte(dvw.getSmokingPrimaryChannel());
                body.writeByte(dvw.getSmokingSubcodeChannel());
                body.writeByte(dvw.getSmokingPhoto());
                body.writeByte(dvw.getAttentionPrimaryChannel());
                body.writeByte(dvw.getAttentionSubcodeChannel());
                body.writeByte(dvw.getAttentionPhoto());
                body.writeByte(dvw.getDriveDeedPrimaryChannel());
                body.writeByte(dvw.getDriveDeedSubcodeChannel());
                body.writeByte(dvw.getDriveDeedPhoto());
                body.writeBytes(dvw.getKeep3());
                body.writeByte(dvw.getSafetyBeltPrimaryChannel());
                body.writeByte(dvw.getSafetyBeltSubcodeChannel());
                body.writeByte(dvw.getSafetyBeltPhoto());
                body.writeByte(dvw.getSteeringPrimaryChannel());
                body.writeByte(dvw.getSteeringSubcodeChannel());
                body.writeByte(dvw.getSteeringPhoto());
                body.writeBytes(dvw.getKeep4());
                break;
            case GUANG_DONG_2019:
                // A lone occlusion speed byte comes before four four-byte groups: seat belt,
                // blocking, steering and play-phone.
                body.writeByte(dvw.getOcclusionSpeed());
                body.writeByte(dvw.getSafetyBeltSpeed());
                body.writeByte(dvw.getSafetyBeltVideoTime());
                body.writeByte(dvw.getSafetyBeltCameraNum());
                body.writeByte(dvw.getSafetyBeltCameraTime());
                body.writeByte(dvw.getBlockingSpeed());
                body.writeByte(dvw.getBlockingVideoTime());
                body.writeByte(dvw.getBlockingCameraNum());
                body.writeByte(dvw.getBlockingCameraTime());
                body.writeByte(dvw.getSteeringSpeed());
                body.writeByte(dvw.getSteeringtVideoTime());
                body.writeByte(dvw.getSteeringCameraNum());
                body.writeByte(dvw.getSteeringCameraTime());
                body.writeByte(dvw.getPlayPhoneSpeed());
                body.writeByte(dvw.getPlayPhoneVideoTime());
                body.writeByte(dvw.getPlayPhoneCameraNum());
                body.writeByte(dvw.getPlayPhoneCameraTime());
                body.writeBytes(dvw.getKeep2());
                break;
            case SI_CHUAN_2019:
                // Begin and end times go out as 3-byte BCD through CoderUtil.stringToBcd, matched
                // by getBcdString with the same length in getParam.
                body.writeBytes(CoderUtil.stringToBcd(dvw.getBanBeginTime(), 3));
                body.writeBytes(CoderUtil.stringToBcd(dvw.getBanEndTime(), 3));
                body.writeByte(dvw.getBanVideoTime());
                body.writeByte(dvw.getBanCameraNum());
                body.writeByte(dvw.getBanCameraTime());
                // banTime, and overTimeDecideTime below, are two-byte fields, so the tail before
                // Keep2 is 3+3+3+2+3+2 = 16 bytes.
                body.writeShort(dvw.getBanTime());
                body.writeByte(dvw.getOverTimeVideoTime());
                body.writeByte(dvw.getOverTimeCameraNum());
                body.writeByte(dvw.getOverTimeCameraTime());
                body.writeShort(dvw.getOverTimeDecideTime());
                body.writeBytes(dvw.getKeep2());
                break;
            default:
                body.writeBytes(dvw.getKeep2());
                break;
        }
        return body;
    }

    /**
     * Decodes the general layout in the order setParamBuf writes it; fields the chosen protocol
     * doesn't carry are never set and keep what a new DriverVehicleWarning holds. deviceType must
     * match the sender's layout, since the method reads no marker that could tell the layouts
     * apart. A null deviceType throws NullPointerException at the first switch.
     */
    public static DriverVehicleWarning getParam(ByteBuf in, JttProtocolTypeEnum deviceType) {
        DriverVehicleWarning dvw = new DriverVehicleWarning();
        // 车速阀值
        dvw.setSpeedThreshold(CoderUtil.getByte(in));
        // 报警音量
        dvw.setAlarmVolume(CoderUtil.getByte(in));
        // 抓拍策略
        dvw.setCameraStrategy(CoderUtil.getByte(in));
        // 定时拍照间隔
        dvw.setTimingCamera(CoderUtil.getShort(in));
        // 定距拍照间隔
        dvw.setFixedCamera(CoderUtil.getShort(in));
        // 每次抓拍张数
        dvw.setCameraNum(CoderUtil.getByte(in));
        // 抓拍间隔
        dvw.setCameraTime(CoderUtil.getByte(in));
        // 图片分辨率
        dvw.setCameraResolution(CoderUtil.getByte(in));
        // 视频分辨率
        dvw.setVideoResolution(CoderUtil.getByte(in));
        // 报警使能
        dvw.setAlarmEnable(CoderUtil.getInt(in));
        // 事件使能
        dvw.setEventEnable(CoderUtil.getInt(in));
        // 使用拍照判断吸烟的时间
        dvw.setSmokingDecideTime(CoderUtil.getShort(in));
        // 使用拍照判断接打手机的时间
        dvw.setPickUpDecideTime(CoderUtil.getShort(in));
        // 保留字段
        dvw.setKeep1(CoderUtil.getBytes(in, 3));
        // The general layout reserves 3 bytes after the decide times, where getHeNanParam takes 4;
        // from here on, each group starts with its speed byte.
        dvw.setFatigueSpeed(CoderUtil.getByte(in));
        dvw.setFatigueVideoTime(CoderUtil.getByte(in));
        dvw.setFatigueCameraNum(CoderUtil.getByte(in));
        dvw.setFatigueCameraTime(CoderUtil.getByte(in));
        dvw.setPickUpSpeed(CoderUtil.getByte(in));
        dvw.setPickUpVideoTime(CoderUtil.getByte(in));
        dvw.setPickUpCameraNum(CoderUtil.getByte(in));
        dvw.setPickUpCameraTime(CoderUtil.getByte(in));
        dvw.setSmokingSpeed(CoderUtil.getByte(in));
        dvw.setSmokingVideoTime(CoderUtil.getByte(in));
        dvw.setSmokingCameraNum(CoderUtil.getByte(in));
        dvw.setSmokingCameraTime(CoderUtil.getByte(in));
        dvw.setAttentionSpeed(CoderUtil.getByte(in));
        dvw.setAttentionVideoTime(CoderUtil.getByte(in));
        dvw.setAttentionCameraNum(CoderUtil.getByte(in));
        dvw.setAttentionCameraTime(CoderUtil.getByte(in));
        dvw.setDriveDeedSpeed(CoderUtil.getByte(in));
        dvw.setDriveDeedVideoTime(CoderUtil.getByte(in));
        dvw.setDriveDeedCameraNum(CoderUtil.getByte(in));
        dvw.setDriveDeedCameraTime(CoderUtil.getByte(in));
        // Mirrors the first switch in setParamBuf: only JIANG_XI_2013 has no drive-deed type byte.
        switch (deviceType) {
            case JIANG_XI_2013:
                break;
            default:
                dvw.setDriveDeedType(CoderUtil.getByte(in));
                break;
        }
        // Same isSafety() test as the encoder; reading these eight bytes for the wrong protocol
        // would pull tail bytes into the closed-eyes and yawn fields.
        if (!deviceType.isSafety()) {
            dvw.setCloseEyesSpeed(CoderUtil.getByte(in));
            dvw.setCloseEyesVideoTime(CoderUtil.getByte(in));
            dvw.setCloseEyesCameraNum(CoderUtil.getByte(in));
            dvw.setCloseEyesCameraTime(CoderUtil.getByte(in));
            dvw.setYawnSpeed(CoderUtil.getByte(in));
            dvw.setYawnVideoTime(CoderUtil.getByte(in));
            dvw.setYawnCameraNum(CoderUtil.getByte(in));
            dvw.setYawnCameraTime(CoderUtil.getByte(in));
        }
        switch (deviceType) {
            case JIANG_XI_2013:
                dvw.setSteeringSpeed(CoderUtil.getByte(in));
                dvw.setSteeringtVideoTime(CoderUtil.getByte(in));
                dvw.setSteeringCameraNum(CoderUtil.getByte(in));
                dvw.setSteeringCameraTime(CoderUtil.getByte(in));
                dvw.setSafetyBeltSpeed(CoderUtil.getByte(in));
                dvw.setSafetyBeltVideoTime(CoderUtil.getByte(in));
                dvw.setSafetyBeltCameraNum(CoderUtil.getByte(in));
                dvw.setSafetyBeltCameraTime(CoderUtil.getByte(in));
                // Reserved lengths are fixed on decode: Keep2 is 2 bytes in every case but
                // JI_LIN_2013, which takes 13 bytes and also Keep3 at 6 and Keep4 at 10.
                dvw.setKeep2(CoderUtil.getBytes(in, 2));
                break;
            case ZHE_JIANG_2013:
                dvw.setSubstitutionSpeed(CoderUtil.getByte(in));
                dvw.setSubstitutionVideoTime(CoderUtil.getByte(in));
                dvw.setSubstitutionCameraNum(CoderUtil.getByte(in));
                dvw.setSubstitutionCameraTime(CoderUtil.getByte(in));
                dvw.setOverTimeSpeed(CoderUtil.getByte(in));
                dvw.setOverTimeVideoTime(CoderUtil.getByte(in));
                dvw.setOverTimeCameraNum(CoderUtil.getByte(in));
                dvw.setOverTimenCameraTime(CoderUtil.getByte(in));
                dvw.setDayTime(CoderUtil.getByte(in));
                dvw.setNightTime(CoderUtil.getByte(in));
                dvw.setDayTime(CoderUtil.getByte(in));
                dvw.setMinStopTime(CoderUtil.getByte(in));
                dvw.setNightTimeValue(CoderUtil.getByte(in));
                dvw.setOneDayDriveTime(CoderUtil.getByte(in));
                dvw.setKeep2(CoderUtil.getBytes(in, 2));
                break;
            case JI_LIN_2013:
                dvw.setKeep2(CoderUtil.getBytes(in, 13));
                dvw.setSafetyBeltSpeed(CoderUtil.getByte(in));
                dvw.setSafetyBeltVideoTime(CoderUtil.getByte(in));
                dvw.setSafetyBeltCameraNum(CoderUtil.getByte(in));
                dvw.setSafetyBeltCameraTime(CoderUtil.getByte(in));
                dvw.setSteeringSpeed(CoderUtil.getByte(in));
                dvw.setSteeringtVideoTime(CoderUtil.getByte(in));
                dvw.setSteeringCameraNum(CoderUtil.getByte(in));
                dvw.setSteeringCameraTime(CoderUtil.getByte(in));
                dvw.setFatiguePrimaryChannel(CoderUtil.getByte(in));
                dvw.setFatigueSubcodeChannel(CoderUtil.getByte(in));
                dvw.setFatiguePhoto(CoderUtil.getByte(in));
                dvw.setPickUpPrimaryChannel(CoderUtil.getByte(in));
                dvw.setPickUpSubcodeChannel(CoderUtil.getByte(in));
                dvw.setPickUpPhoto(CoderUtil.getByte(in));
                dvw.setSmokingPrimaryChannel(CoderUtil.getByte(in));
                dvw.setSmokingSubcodeChannel(CoderUtil.getByte(in));
                dvw.setSmokingPhoto(CoderUtil.getByte(in));
                dvw.setAttentionPrimaryChannel(CoderUtil.getByte(in));
                dvw.setAttentionSubcodeChannel(CoderUtil.getByte(in));
                dvw.setAttentionPhoto(CoderUtil.getByte(in));
                dvw.setDriveDeedPrimaryChannel(CoderUtil.getByte(in));
                dvw.setDriveDeedSubcodeChannel(CoderUtil.getByte(in));
                dvw.setDriveDeedPhoto(CoderUtil.getByte(in));
                dvw.setKeep3(CoderUtil.getBytes(in, 6));
                dvw.setSafetyBeltPrimaryChannel(CoderUtil.getByte(in));
                dvw.setSafetyBeltSubcodeChannel(CoderUtil.getByte(in));
                dvw.setSafetyBeltPhoto(CoderUtil.getByte(in));
                dvw.setSteeringPrimaryChannel(CoderUtil.getByte(in));
                dvw.setSteeringSubcodeChannel(CoderUtil.getByte(in));
                dvw.setSteeringPhoto(CoderUtil.getByte(in));
                dvw.setKeep4(CoderUtil.getBytes(in, 10));
                break;
            case GUANG_DONG_2019:
                dvw.setOcclusionSpeed(CoderUtil.getByte(in));
                dvw.setSafetyBeltSpeed(CoderUtil.getByte(in));
                dvw.setSafetyBeltVideoTime(CoderUtil.getByte(in));
                dvw.setSafetyBeltCameraNum(CoderUtil.getByte(in));
                dvw.setSafetyBeltCameraTime(CoderUtil.getByte(in));
                dvw.setBlockingSpeed(CoderUtil.getByte(in));
                dvw.setBlockingVideoTime(CoderUtil.getByte(in));
                dvw.setBlockingCameraNum(CoderUtil.getByte(in));
                dvw.setBlockingCameraTime(CoderUtil.getByte(in));
                dvw.setSteeringSpeed(CoderUtil.getByte(in));
                dvw.setSteeringtVideoTime(CoderUtil.getByte(in));
                dvw.setSteeringCameraNum(CoderUtil.getByte(in));
                dvw.setSteeringCameraTime(CoderUtil.getByte(in));
                dvw.setPlayPhoneSpeed(CoderUtil.getByte(in));
                dvw.setPlayPhoneVideoTime(CoderUtil.getByte(in));
                dvw.setPlayPhoneCameraNum(CoderUtil.getByte(in));
                dvw.setPlayPhoneCameraTime(CoderUtil.getByte(in));
                dvw.setKeep2(CoderUtil.getBytes(in, 2));
                break;
            case SI_CHUAN_2019:
                // Begin and end times come back as strings from 3-byte BCD, the form setParamBuf
                // hands to stringToBcd.
                dvw.setBanBeginTime(CoderUtil.getBcdString(in, 3));
                dvw.setBanEndTime(CoderUtil.getBcdString(in, 3));
                dvw.setBanVideoTime(CoderUtil.getByte(in));
                dvw.setBanCameraNum(CoderUtil.getByte(in));
                dvw.setBanCameraTime(CoderUtil.getByte(in));
                dvw.setBanTime(CoderUtil.getShort(in));
                dvw.setOverTimeVideoTime(CoderUtil.getByte(in));
                dvw.setOverTimeCameraNum(CoderUtil.getByte(in));
                dvw.setOverTimeCameraTime(CoderUtil.getByte(in));
                dvw.setOverTimeDecideTime(CoderUtil.getShort(in));
                dvw.setKeep2(CoderUtil.getBytes(in, 2));
                break;
            default:
                // Protocols without a case take only the 2-byte Keep2 after the shared sections.
                dvw.setKeep2(CoderUtil.getBytes(in, 2));
                break;
        }
        return dvw;
    }

    /**
     * Decodes the fixed layout written by setHuNanParamBuf into a HuNanF365Param. The declared
     * return type shows it is a DriverVehicleWarning subtype, so callers need a cast to reach the
     * channel numbers. No protocol value is consulted, and the speed, closed-eyes, yawn and
     * protocol-tail fields are never set.
     */
    public static DriverVehicleWarning getHeNanParam(ByteBuf in) {
        HuNanF365Param dvw = new HuNanF365Param();
        // 车速阀值
        dvw.setSpeedThreshold(CoderUtil.getByte(in));
        // 报警音量
        dvw.setAlarmVolume(CoderUtil.getByte(in));
        // 抓拍策略
        dvw.setCameraStrategy(CoderUtil.getByte(in));
        // 定时拍照间隔
        dvw.setTimingCamera(CoderUtil.getShort(in));
        // 定距拍照间隔
        dvw.setFixedCamera(CoderUtil.getShort(in));
        // 每次抓拍张数
        dvw.setCameraNum(CoderUtil.getByte(in));
        // 抓拍间隔
        dvw.setCameraTime(CoderUtil.getByte(in));
        // 图片分辨率
        dvw.setCameraResolution(CoderUtil.getByte(in));
        // 视频分辨率
        dvw.setVideoResolution(CoderUtil.getByte(in));
        // 报警使能
        dvw.setAlarmEnable(CoderUtil.getInt(in));
        // 事件使能
        dvw.setEventEnable(CoderUtil.getInt(in));
        // 使用拍照判断吸烟的时间
        dvw.setSmokingDecideTime(CoderUtil.getShort(in));
        // 使用拍照判断接打手机的时间
        dvw.setPickUpDecideTime(CoderUtil.getShort(in));
        // 保留字段
        dvw.setKeep1(CoderUtil.getBytes(in, 4));
        // Keep1 takes 4 bytes here, against 3 in getParam.
        dvw.setFatigueVideoTime(CoderUtil.getByte(in));
        dvw.setFatigueCameraNum(CoderUtil.getByte(in));
        dvw.setFatigueCameraTime(CoderUtil.getByte(in));
        // The pad byte that the encoder writes as zero after each of the first four groups is read
        // and dropped, so the next group starts at its own offset.
        CoderUtil.getByte(in);
        dvw.setPickUpVideoTime(CoderUtil.getByte(in));
        dvw.setPickUpCameraNum(CoderUtil.getByte(in));
        dvw.setPickUpCameraTime(CoderUtil.getByte(in));
        CoderUtil.getByte(in);
        dvw.setSmokingVideoTime(CoderUtil.getByte(in));
        dvw.setSmokingCameraNum(CoderUtil.getByte(in));
        dvw.setSmokingCameraTime(CoderUtil.getByte(in));
        CoderUtil.getByte(in);
        dvw.setAttentionVideoTime(CoderUtil.getByte(in));
        dvw.setAttentionCameraNum(CoderUtil.getByte(in));
        dvw.setAttentionCameraTime(CoderUtil.getByte(in));
        CoderUtil.getByte(in);
        dvw.setDriveDeedVideoTime(CoderUtil.getByte(in));
        dvw.setDriveDeedCameraNum(CoderUtil.getByte(in));
        dvw.setDriveDeedCameraTime(CoderUtil.getByte(in));
        // In the last group the fourth byte is the drive-deed type rather than a pad, so it is
        // kept.
        dvw.setDriveDeedType(CoderUtil.getByte(in));
        // Keep2 is fixed at 14 bytes here, whatever length the encoder's array had.
        dvw.setKeep2(CoderUtil.getBytes(in, 14));
        dvw.setSafetyBeltVideoTime(CoderUtil.getByte(in));
        dvw.setSafetyBeltCameraNum(CoderUtil.getByte(in));
        dvw.setSafetyBeltCameraTime(CoderUtil.getByte(in));
        // Keep1 is set again from this second reserved block, replacing the four bytes read after
        // the decide times; the encoder writes the kept value at both positions.
        dvw.setKeep1(CoderUtil.getBytes(in, 4));
        //通道
        dvw.setFatigueStreamChannelNum(CoderUtil.getShort(in));
        // Twenty-one two-byte channel numbers finish the body, three per behaviour, in the
        // encoder's order.
        dvw.setFatigueSubStreamChannelNum(CoderUtil.getShort(in));
        dvw.setFatigueCaptureChannelNum(CoderUtil.getShort(in));
        dvw.setPickUpStreamChannelNum(CoderUtil.getShort(in));
        dvw.setPickUpSubStreamChannelNum(CoderUtil.getShort(in));
        dvw.setPickUpCaptureChannelNum(CoderUtil.getShort(in));
        dvw.setSmokingStreamChannelNum(CoderUtil.getShort(in));
        dvw.setSmokingSubStreamChannelNum(CoderUtil.getShort(in));
        dvw.setSmokingCaptureChannelNum(CoderUtil.getShort(in));
        dvw.setAttentionStreamChannelNum(CoderUtil.getShort(in));
        dvw.setAttentionSubStreamChannelNum(CoderUtil.getShort(in));
        dvw.setAttentionCaptureChannelNum(CoderUtil.getShort(in));
        dvw.setDriveStreamChannelNum(CoderUtil.getShort(in));
        dvw.setDriveSubStreamChannelNum(CoderUtil.getShort(in));
        dvw.setDriveCaptureChannelNum(CoderUtil.getShort(in));
        dvw.setPlayPhoneStreamChannelNum(CoderUtil.getShort(in));
        dvw.setPlayPhoneSubStreamChannelNum(CoderUtil.getShort(in));
        dvw.setPlayPhoneCaptureChannelNum(CoderUtil.getShort(in));
        dvw.setSafetyBeltStreamChannelNum(CoderUtil.getShort(in));
        dvw.setSafetyBeltSubStreamChannelNum(CoderUtil.getShort(in));
        dvw.setSafetyBeltCaptureChannelNum(CoderUtil.getShort(in));
        return dvw;
    }
}
