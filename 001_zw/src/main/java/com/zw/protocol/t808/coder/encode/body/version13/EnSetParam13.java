/*
 * Encodes the body of a terminal parameter-setting message: one count byte, then one entry per
 * parameter, each made of a 4-byte parameter id, a 1-byte value length and the value bytes. getBuf
 * walks the JSON items held by the SetParam13 and passes each one to setParam, which picks the
 * value layout in three passes: a regional handler chosen by deviceType, then the audio/video ids
 * in jtt1078Param, then a large switch on the id itself. A pass that returns true has already
 * written the length and value, so the later passes are skipped; this is how one id can be given a
 * different layout for a particular region. Values come from the item's paramValue key, either
 * read directly or converted into a domain object whose getters are written field by field in a
 * fixed order. Some layouts declare a constant length, while others build the value in a scratch
 * buffer and prefix its measured size.
 */
package com.zw.protocol.t808.coder.encode.body.version13;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zw.common.domain.t808.adas.DeadZoneDetection;
import com.zw.common.domain.t808.adas.DriverVehicleWarning;
import com.zw.common.domain.t808.adas.DriverVehicleWarningTool;
import com.zw.common.domain.t808.adas.IntenseDriver;
import com.zw.common.domain.t808.adas.IntenseDriverTool;
import com.zw.common.domain.t808.adas.LoadWarning;
import com.zw.common.domain.t808.adas.LoadWarningTool;
import com.zw.common.domain.t808.adas.OverMan;
import com.zw.common.domain.t808.adas.VehicleWarning;
import com.zw.common.domain.t808.adas.VehicleWarningTool;
import com.zw.common.domain.t808.body.TerminalSleepWakeUp;
import com.zw.common.domain.t808.body.TyreParam;
import com.zw.common.domain.t808.body.version11.hunan.FanceComparisonF0E9Param;
import com.zw.common.domain.t808.body.version11.hunan.HuNanF364Param;
import com.zw.common.domain.t808.body.version11.hunan.HuNanF365Param;
import com.zw.common.domain.t808.body.version19.beijing.AlarmParamSafe;
import com.zw.common.domain.t808.body.version19.heilongjiang.E138Param;
import com.zw.common.domain.t808.body.version19.heilongjiang.E139Param;
import com.zw.common.domain.t808.body.version19.heilongjiang.E140Param;
import com.zw.common.domain.t808.body.version19.heilongjiang.E141Param;
import com.zw.common.domain.t808.body.version19.shandong.FanceComparisonParam;
import com.zw.common.domain.t808.f3.SerialPort;
import com.zw.common.domain.t808.f3.SetDriveAssist;
import com.zw.common.domain.t808.f3.SetDriveAssistZhongWei;
import com.zw.common.domain.t808.f3.SetDriverSurvey;
import com.zw.common.domain.t808.f3.SetDriverSurveyZhongWei;
import com.zw.common.domain.t808.f3.SetParam13;
import com.zw.common.domain.t808.f3.SetParameter;
import com.zw.common.domain.t808.f3.SetStreamObd;
import com.zw.common.utils.CoderUtil;
import com.zw.common.utils.JttProtocolTypeEnum;
import com.zw.protocol.t808.coder.encode.T808EnCodeBody;
import com.zw.protocol.t808.coder.encode.body.F3.F3SensorSetParam;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.util.ReferenceCountUtil;

import java.util.List;
import java.util.Objects;

/**
 * Holds the request and the device dialect for one encode, and neither changes after construction;
 * deviceType is consulted throughout to choose between alternative layouts for the same id.
 */
public class EnSetParam13 extends T808EnCodeBody {

    /**
     * Supplies the parameter count and the JSON item array; each item needs an integer paramId and
     * a paramValue whose shape depends on that id.
     */
    private SetParam13 setParam;
    /**
     * Selects the regional or protocol-variant layouts; it must not be null, because a switch on a
     * null enum throws NullPointerException before any id is examined.
     */
    private JttProtocolTypeEnum deviceType;

    /**
     * Only stores the two references; nothing is encoded until getBuf is called.
     */
    public EnSetParam13(SetParam13 setParam, JttProtocolTypeEnum deviceType) {
        this.setParam = setParam;
        this.deviceType = deviceType;
    }

    /**
     * Writes the count byte, then encodes items 0 to count-1 in order. The loop bound comes from
     * getParametersCount rather than from the array size, so the array must hold at least that
     * many items or getJSONObject fails; extra items are ignored. writeByte keeps only the low 8
     * bits of the count. Example: a single item {paramId:1, paramValue:30} yields 01 | 00 00 00 01
     * | 04 | 00 00 00 1E. The buffer is returned unreleased, so the caller holds it from then on.
     */
    @Override
    public ByteBuf getBuf() {
        // Unpooled heap buffer that grows as entries are appended, so no size needs to be computed
        // in advance.
        ByteBuf body = Unpooled.buffer();
        body.writeByte(setParam.getParametersCount());
        JSONObject param = null;
        JSONArray paramItems = setParam.getParamItems();
        for (int i = 0; i < setParam.getParametersCount(); i++) {
            // Each call appends one complete entry, so entries appear in the body in the same
            // order as the array.
            param = paramItems.getJSONObject(i);
            setParam(param, body);
        }
        return body;
    }

    /**
     * Encodes one entry. The 4-byte id is written first in every case, then exactly one handler
     * appends the length byte and the value; since every handler writes straight after the id, the
     * length byte must be the first thing each of them writes.
     */
    private void setParam(JSONObject param, ByteBuf buf) {
        // getInteger returns an Integer that is unboxed here, so an item without paramId throws
        // NullPointerException.
        int paramId = param.getInteger("paramId");
        buf.writeInt(paramId);
        byte[] bytes = null;
        JSONObject value = null;

        // 地方标准的专有参数优先处理
        boolean result = Boolean.FALSE;
        // Regional handlers run first so they can claim ids the later passes also know: for
        // HU_NAN_2013 that covers 0xF364, 0xF365 and 0xF368, and 0xF0E9 is given different layouts
        // by the Shandong and Hunan handlers. A dialect not listed here goes straight on to the
        // audio/video and generic passes.
        switch (deviceType) {
            case BEI_JIN_2019:
                result = beiJinSafety(paramId, param, buf);
                break;
            case HEI_LONG_JIANG_2019:
                result = heilongjiangSafety(paramId, param, buf);
                break;
            case SHAN_DONG_2019:
                result = shandongSafety(paramId, param, buf);
                break;
            case HU_NAN_2013:
                result = huNanSafety(paramId, param, buf);
                break;
            default:
                break;
        }
        // True means the handler has already written the length and value; continuing would append
        // a second value after the same id.
        if (result) {
            return;
        }

        // The audio/video pass returns true for every id it recognises, including the ids it
        // writes directly without a scratch buffer.
        result = jtt1078Param(paramId, param, buf);
        if (result) {
            return;
        }

        // Holds a buffer produced by F3SensorSetParam or LoadWarningTool; each branch that fills
        // it releases it once its bytes are copied.
        ByteBuf resultBuf = null;
        switch (paramId) {
            // Fixed 4-byte values: length byte 4, then the integer in big-endian order as Netty
            // writeInt writes it. A value of 30 becomes 04 00 00 00 1E. A missing paramValue
            // unboxes null and throws.
            case 0x0001:
            case 0x0002:
            case 0x0003:
            case 0x0004:
            case 0x0005:
            case 0x0006:
            case 0x0007:
            case 0x0018:
            case 0x0019:
            case 0x001B:
            case 0x001C:
            case 0x0020:
            case 0x0021:
            case 0x0022:
            case 0x0027:
            case 0x0028:
            case 0x0029:
            case 0x002C:
            case 0x002D:
            case 0x002E:
            case 0x002F:
            case 0x0030:
            case 0x0045:
            case 0x0046:
            case 0x0047:
            case 0x0050:
            case 0x0051:
            case 0x0052:
            case 0x0053:
            case 0x0054:
            case 0x0055:
            case 0x0056:
            case 0x0057:
            case 0x0058:
            case 0x0059:
            case 0x005A:
            case 0x0064:
            case 0x0065:
            case 0x0070:
            case 0x0071:
            case 0x0072:
            case 0x0073:
            case 0x0074:
            case 0x0080:
            case 0x0093:
            case 0x0095:
            case 0x0100:
            case 0x0102:

                buf.writeByte(4);
                buf.writeInt(param.getInteger("paramValue"));
                break;
            // Text values: the string is converted with the protocolVersion inherited from
            // T808EnCodeBody, and the resulting byte count becomes the length byte. writeByte
            // keeps only the low 8 bits of that count, so the text must encode to fewer than 256
            // bytes for the length to match the bytes that follow.
            case 0x0010:
            case 0x0011:
            case 0x0012:
            case 0x0013:
            case 0x0014:
            case 0x0015:
            case 0x0016:
            case 0x0017:
            case 0x001A:
            case 0x001D:
            case 0x0023:
            case 0x0024:
            case 0x0025:
            case 0x0026:
            case 0x0040:
            case 0x0041:
            case 0x0042:
            case 0x0043:
            case 0x0044:
            case 0x0048:
            case 0x0049:
            case 0x0083:
                bytes = CoderUtil.getStringToGbkBytesByVersion(param.getString("paramValue"), protocolVersion);
                buf.writeByte(bytes.length);
                buf.writeBytes(bytes);
                break;
            // Two-byte values; writeShort keeps the low 16 bits of the integer, so 70000 would be
            // sent as 4464 (70000 - 65536).
            case 0x0031:
            case 0x005B:
            case 0x005C:
            case 0x005D:
            case 0x005E:
            case 0x0081:
            case 0x0082:
            case 0x0101:
            case 0x0103:
                buf.writeByte(2);
                buf.writeShort(param.getInteger("paramValue"));
                break;
            // Time window sent as four single bytes in start-hour, start-minute, end-hour,
            // end-minute order; getIntValue gives 0 for a missing key, so an absent field becomes
            // 00 instead of raising an error.
            case 0x0032:
                buf.writeByte(4);
                value = param.getJSONObject("paramValue");
                buf.writeByte(value.getIntValue("startHour"));
                buf.writeByte(value.getIntValue("startMinute"));
                buf.writeByte(value.getIntValue("endHour"));
                buf.writeByte(value.getIntValue("endMinute"));
                break;
            // Single-byte values; only the low 8 bits of paramValue are sent, so 300 goes out as
            // 44 (300 - 256).
            case 0x0084:
            case 0x0090:
            case 0x0091:
            case 0x0092:
            case 0x0094:
                buf.writeByte(1);
                buf.writeByte(param.getInteger("paramValue"));
                break;
            // Eight bytes made of two ints taken from the time and other keys of a nested object.
            case 0x0110:
                buf.writeByte(8);
                JSONObject canJson = param.getJSONObject("paramValue");
                buf.writeInt(canJson.getIntValue("time"));
                buf.writeInt(canJson.getIntValue("other"));
                break;
            // Eight-byte values written as one long; getLong returns a boxed value that is unboxed
            // here, so the key must be present.
            case 0x0111:
            case 0x0112:
            case 0x0113:
            case 0x0114:
            case 0x0115:
            case 0x0116:
            case 0x0117:
            case 0x0118:
            case 0x0119:
            case 0x011A:
            case 0x011B:
            case 0x011C:
            case 0x011D:
            case 0x011E:
            case 0x011F:
                buf.writeByte(8);
                buf.writeLong(param.getLong("paramValue"));
                break;
            // Layout built by getSetDriveAssist with SetDriveAssistZhongWei, which differs from
            // the 0xF3E1 layout further down.
            case 0xF0E1: // 设置驾驶辅助
                getSetDriveAssist(buf, param);
                break;
            // Layout built by getSetDriverSurvey, whose declared length depends on deviceType.
            case 0xF0E2: // 设置精神状态监测
                getSetDriverSurvey(buf, param);
                break;
            case 0xF0E3: // 设置胎压
            case 0xF3E3: // 设置胎压
                // The declared length of 56 is a constant, so the bytes below must add up to 56
                // for it to describe the value. Twelve shorts and one byte account for 25 bytes,
                // which leaves 31 for the keep1 and keep2 arrays together; their sizes come from
                // TyreParam.
                buf.writeByte(56);
                value = param.getJSONObject("paramValue");
                // The JSON object is turned back into text and parsed into TyreParam so that typed
                // getters can be used; the same round trip is used for the other domain objects in
                // this class.
                TyreParam tyre = JSON.parseObject(value.toJSONString(), TyreParam.class);
                buf.writeShort(tyre.getCompensatingEnable());
                buf.writeShort(tyre.getSmoothing());
                buf.writeShort(tyre.getAutomaticUploadTime());
                buf.writeShort(tyre.getCompensationFactorK());
                buf.writeShort(tyre.getCompensationFactorB());
                buf.writeBytes(tyre.getKeep1());
                buf.writeByte(tyre.getNumber());
                buf.writeShort(tyre.getPressure());
                buf.writeShort(tyre.getPressureThreshold());
                buf.writeShort(tyre.getSlowLeakThreshold());
                buf.writeShort(tyre.getLowPressure());
                buf.writeShort(tyre.getHeighPressure());
                buf.writeShort(tyre.getHighTemperature());
                buf.writeShort(tyre.getElectricityThreshold());
                buf.writeBytes(tyre.getKeep2());
                break;
            // Three dead-zone bytes (left, right, rear) written by getDeadZoneDetection; 0xF367
            // below sends a different pair of values.
            case 0xF0E4: // 设置盲区监测
                getDeadZoneDetection(buf, param);
                break;
            case 0xF0E5: // 设置流媒体OBD
            case 0xF3E5: // 设置流媒体OBD
                // Eight bytes: vehicle type id and upload time as two ints. Both getters are
                // dereferenced with intValue, so a missing field throws NullPointerException.
                buf.writeByte(8);
                value = param.getJSONObject("paramValue");
                SetStreamObd setStreamObd = JSON.parseObject(value.toJSONString(), SetStreamObd.class);
                buf.writeInt(setStreamObd.getVehicleTypeId().intValue());
                buf.writeInt(setStreamObd.getUploadTime().intValue());
                break;
            // Reached only for dialects other than HU_NAN_2013, because the Hunan pass always
            // claims this id, so the helper takes its general VehicleWarning branch here.
            case 0xF364: // 设置车辆报警
                getVehicleWarning(buf, param);
                break;
            // Reached only for dialects other than HU_NAN_2013 for the same reason as 0xF364, so
            // the helper takes its general DriverVehicleWarning branch.
            case 0xF365: // 设置驾驶员报警
                DriverVehicleWarning(buf, param);
                break;
            // One id, two layouts: ZHE_JIANG_2013 sends two dead-zone bytes, and every other
            // dialect sends the 38-byte tyre layout.
            case 0xF366: // 设置胎压
                value = param.getJSONObject("paramValue");
                switch (deviceType) {
                    case ZHE_JIANG_2013:
                        buf.writeByte(2);
                        DeadZoneDetection deadZoneDetection = JSON.parseObject(value.toJSONString(), DeadZoneDetection.class);
                        buf.writeByte(deadZoneDetection.getRear()); // 车后向盲区报警（时间）
                        buf.writeByte(deadZoneDetection.getSideRear()); // 车后两侧盲区报警（时间）
                        break;
                    default:
                        // Of the declared 38 bytes, nine shorts account for 18; the tyre-number
                        // field produced by ASCIIToBytesByLen with length 12 and the keep2 array
                        // share the remaining 20.
                        buf.writeByte(38);
                        TyreParam tyre1 = JSON.parseObject(value.toJSONString(), TyreParam.class);
                        buf.writeBytes(CoderUtil.ASCIIToBytesByLen(tyre1.getTyreNumber(), 12));
                        buf.writeShort(tyre1.getUnit());
                        buf.writeShort(tyre1.getPressure());
                        buf.writeShort(tyre1.getPressureThreshold());
                        buf.writeShort(tyre1.getSlowLeakThreshold());
                        buf.writeShort(tyre1.getLowPressure());
                        buf.writeShort(tyre1.getHeighPressure());
                        buf.writeShort(tyre1.getHighTemperature());
                        buf.writeShort(tyre1.getElectricityThreshold());
                        buf.writeShort(tyre1.getUploadTime());
                        buf.writeBytes(tyre1.getKeep2());
                        break;
                }
                break;
            // Two bytes: the rear and side-rear dead-zone values, the same pair ZHE_JIANG_2013
            // sends under 0xF366.
            case 0xF367: // 设置盲区监测
                buf.writeByte(2);
                value = param.getJSONObject("paramValue");
                DeadZoneDetection deadZoneDetection = JSON.parseObject(value.toJSONString(), DeadZoneDetection.class);
                buf.writeByte(deadZoneDetection.getRear()); // 车后向盲区报警（时间）
                buf.writeByte(deadZoneDetection.getSideRear()); // 车后两侧盲区报警（时间）
                break;
            case 0xF368:
                // The length is not known in advance, so a placeholder byte is written and its
                // position kept; once the fields are written it is overwritten with writerIndex -
                // lenIndex - 1. Example: a placeholder at index 40 followed by 30 value bytes
                // leaves writerIndex at 71, giving 71 - 40 - 1 = 30. This keeps the length right
                // whatever size the keep array has.
                int lenIndex = buf.writerIndex();
                buf.writeByte(0);
                value = param.getJSONObject("paramValue");
                OverMan overMan = JSON.parseObject(value.toJSONString(), OverMan.class);
                buf.writeInt(overMan.getAlarmEnable().intValue()); // 报警使能位
                buf.writeByte(overMan.getCameraResolution()); // 摄像头分辨率
                buf.writeBytes(overMan.getKeep());
                buf.writeByte(overMan.getOverManSpeed());
                buf.writeByte(overMan.getOverManVideoTime());
                buf.writeByte(overMan.getOverManCameraNum());
                buf.writeByte(overMan.getOverManCameraTime());
                buf.writeByte(overMan.getIllegalSpeed());
                buf.writeByte(overMan.getIllegalVideoTime());
                buf.writeByte(overMan.getIllegalCameraNum());
                buf.writeByte(overMan.getIllegalCameraTime());
                buf.writeShort(overMan.getOverManPrimaryChannel());
                buf.writeShort(overMan.getOverManSubcodeChannel());
                buf.writeShort(overMan.getOverManPhoto());
                buf.writeShort(overMan.getIllegalPrimaryChannel());
                buf.writeShort(overMan.getIllegalSubcodeChannel());
                buf.writeShort(overMan.getIllegalPhoto());
                buf.setByte(lenIndex, buf.writerIndex() - lenIndex - 1);
                break;
            // SI_CHUAN_2013, GUANG_XI_2013 and SI_CHUAN_2019 build the value with
            // IntenseDriverTool and prefix its measured size; every other dialect passes the whole
            // item to F3SensorSetParam and copies the returned buffer as it is, adding no length
            // byte of its own.
            case 0xF370:
                value = param.getJSONObject("paramValue");
                switch (deviceType) {
                    case SI_CHUAN_2013:
                    case GUANG_XI_2013:
                    case SI_CHUAN_2019:
                        ByteBuf body = IntenseDriverTool.setParamBuf(JSON.parseObject(value.toJSONString(), IntenseDriver.class), deviceType);
                        buf.writeByte(body.writerIndex());
                        buf.writeBytes(body);
                        // The tool's buffer is released once its bytes have been copied into buf.
                        body.release();
                        break;
                    default:
                        resultBuf = F3SensorSetParam.setParam(param);
                        if (Objects.nonNull(resultBuf)) {
                            buf.writeBytes(resultBuf);
                            ReferenceCountUtil.release(resultBuf);
                        }
                        break;
                }
                break;
            // Only SI_CHUAN_2019 encodes this id; the LoadWarningTool buffer is preceded by the
            // constant 18 rather than by its measured size, so that buffer must hold exactly 18
            // bytes.
            case 0xF372:
                switch (deviceType) {
                    case SI_CHUAN_2019:
                        value = param.getJSONObject("paramValue");
                        resultBuf = LoadWarningTool.setParamBuf(JSON.parseObject(value.toJSONString(), LoadWarning.class), deviceType);
                        buf.writeByte(18);
                        buf.writeBytes(resultBuf);
                        ReferenceCountUtil.release(resultBuf);
                        break;
                    default:
                        break;
                }
                break;
            // Only SI_CHUAN_2019 encodes this id: height then width as two shorts under a length
            // of 4; both are unboxed from getInteger, so both keys must be present.
            case 0xF373:
                switch (deviceType) {
                    case SI_CHUAN_2019:
                        value = param.getJSONObject("paramValue");
                        buf.writeByte(4);
                        buf.writeShort(value.getInteger("height"));
                        buf.writeShort(value.getInteger("width"));
                        break;
                    default:
                        break;
                }
                break;
            // Fixed 64-byte drive-assist layout from SetDriveAssist. Where getSetDriveAssist
            // writes an int multimedia strategy and four single bytes, this layout writes five
            // single camera bytes (strategy, timing, fixed, count, time) before the road-marking
            // fields.
            case 0xF3E1: // 设置驾驶辅助
                buf.writeByte(64);
                value = param.getJSONObject("paramValue");
                SetDriveAssist assist = JSON.parseObject(value.toJSONString(), SetDriveAssist.class);
                buf.writeByte(assist.getSpeedThreshold());
                buf.writeByte(assist.getAlarmVolume());
                buf.writeByte(assist.getSensitivity());
                buf.writeByte(assist.getCameraResolution());
                buf.writeByte(assist.getVideoResolution());
                buf.writeShort(assist.getEventEnable());
                buf.writeShort(assist.getOneLevelAlarmEnable());
                buf.writeShort(assist.getTwoLevelAlarmEnable());
                buf.writeShort(assist.getOneLevelVoiceEnable());
                buf.writeShort(assist.getTwoLevelVoiceEnable());
                buf.writeShort(assist.getEventVoiceEnable());
                buf.writeByte(assist.getVehicleCollisionTime());
                buf.writeByte(assist.getVehicleCollisionSpeed());
                buf.writeByte(assist.getVehicleCollisionVideoTime());
                buf.writeByte(assist.getVehicleCollisionCameraNum());
                buf.writeByte(assist.getVehicleCollisionCameraTime());
                buf.writeByte(assist.getDeviateSpeed());
                buf.writeByte(assist.getDeviateVideoTime());
                buf.writeByte(assist.getDeviateCameraNum());
                buf.writeByte(assist.getDeviateCameraTime());
                buf.writeByte(assist.getDistanceMail());
                buf.writeByte(assist.getDistanceSpeed());
                buf.writeByte(assist.getDistanceVideoTime());
                buf.writeByte(assist.getDistanceCameraNum());
                buf.writeByte(assist.getDistanceCameraTime());
                buf.writeByte(assist.getPedestrianCollisionTime());
                buf.writeByte(assist.getPedestrianCollisionSpeed());
                buf.writeByte(assist.getPedestrianCollisionVideoTime());
                buf.writeByte(assist.getPedestrianCollisionCameraNum());
                buf.writeByte(assist.getPedestrianCollisionCameraTime());
                buf.writeByte(assist.getLaneChangeTime());
                buf.writeByte(assist.getLaneChangeNum());
                buf.writeByte(assist.getLaneChangeSpeed());
                buf.writeByte(assist.getLaneChangeVideoTime());
                buf.writeByte(assist.getLaneChangeCameraNum());
                buf.writeByte(assist.getLaneChangeCameraTime());
                buf.writeByte(assist.getSpeedLimitVideoTime());
                buf.writeByte(assist.getSpeedLimitCameraNum());
                buf.writeByte(assist.getSpeedLimitCameraTime());
                buf.writeBytes(assist.getReservedItem1());
                buf.writeByte(assist.getQuickSpeed());
                buf.writeByte(assist.getQuickVideoTime());
                buf.writeByte(assist.getQuickCameraNum());
                buf.writeByte(assist.getQuickCameraTime());
                buf.writeByte(assist.getCameraStrategy());
                buf.writeByte(assist.getTimingCamera());
                buf.writeByte(assist.getFixedCamera());
                buf.writeByte(assist.getCameraNum());
                buf.writeByte(assist.getCameraTime());
                buf.writeByte(assist.getRoadMarkingEventVideoTime());
                buf.writeByte(assist.getRoadMarkingCameraNum());
                buf.writeByte(assist.getRoadMarkingCameraTime());
                buf.writeBytes(assist.getReservedItem());
                break;
            // Fixed 59-byte driver-monitoring layout from SetDriverSurvey. Unlike
            // getSetDriverSurvey it has five single camera bytes instead of the int multimedia
            // strategy and channel bytes, no steering block, and it ends with the reserve array
            // rather than two zero bytes.
            case 0xF3E2: // 设置精神状态监测
                buf.writeByte(59);
                value = param.getJSONObject("paramValue");
                SetDriverSurvey surveyInfo = JSON.parseObject(value.toJSONString(), SetDriverSurvey.class);
                buf.writeByte(surveyInfo.getSpeedThreshold());
                buf.writeByte(surveyInfo.getAlarmVolume());
                buf.writeByte(surveyInfo.getSensitivity());
                buf.writeByte(surveyInfo.getCameraResolution());
                buf.writeByte(surveyInfo.getVideoResolution());
                buf.writeShort(surveyInfo.getEventEnable());
                buf.writeShort(surveyInfo.getOneLevelAlarmEnable());
                buf.writeShort(surveyInfo.getTwoLevelAlarmEnable());
                buf.writeShort(surveyInfo.getOneLevelVoiceEnable());
                buf.writeShort(surveyInfo.getTwoLevelVoiceEnable());
                buf.writeShort(surveyInfo.getEventVoiceEnable());
                buf.writeShort(surveyInfo.getPickUpTime());
                buf.writeByte(surveyInfo.getPickUpSpeed());
                buf.writeByte(surveyInfo.getPickUpVideoTime());
                buf.writeByte(surveyInfo.getPickUpCameraNum());
                buf.writeByte(surveyInfo.getPickUpCameraTime());
                buf.writeShort(surveyInfo.getSmokingTime());
                buf.writeByte(surveyInfo.getSmokingSpeed());
                buf.writeByte(surveyInfo.getSmokingVideoTime());
                buf.writeByte(surveyInfo.getSmokingCameraNum());
                buf.writeByte(surveyInfo.getSmokingCameraTime());
                buf.writeByte(surveyInfo.getCloseEyesSpeed());
                buf.writeByte(surveyInfo.getCloseEyesVideoTime());
                buf.writeByte(surveyInfo.getCloseEyesCameraNum());
                buf.writeByte(surveyInfo.getCloseEyesCameraTime());
                buf.writeByte(surveyInfo.getYawnSpeed());
                buf.writeByte(surveyInfo.getYawnVideoTime());
                buf.writeByte(surveyInfo.getYawnCameraNum());
                buf.writeByte(surveyInfo.getYawnCameraTime());
                buf.writeByte(surveyInfo.getPostureSpeed());
                buf.writeByte(surveyInfo.getPostureVideoTime());
                buf.writeByte(surveyInfo.getPostureCameraNum());
                buf.writeByte(surveyInfo.getPostureCameraTime());
                buf.writeByte(surveyInfo.getShutterSpeed());
                buf.writeByte(surveyInfo.getShutterVideoTime());
                buf.writeByte(surveyInfo.getShutterCameraNum());
                buf.writeByte(surveyInfo.getShutterCameraTime());
                buf.writeByte(surveyInfo.getCameraStrategy());
                buf.writeByte(surveyInfo.getTimingCamera());
                buf.writeByte(surveyInfo.getFixedCamera());
                buf.writeByte(surveyInfo.getCameraNum());
                buf.writeByte(surveyInfo.getCameraTime());
                buf.writeByte(surveyInfo.getIdentTime());
                buf.writeByte(surveyInfo.getIdentVideoTime());
                buf.writeByte(surveyInfo.getIdentCameraNum());
                buf.writeByte(surveyInfo.getIdentCameraTime());
                buf.writeByte(surveyInfo.getCheckIdentVideoTime());
                buf.writeByte(surveyInfo.getCheckIdentCameraNum());
                buf.writeByte(surveyInfo.getCheckIdentCameraTime());
                buf.writeBytes(surveyInfo.getReserve());
                break;
            // Serial-port settings. The length is derived as number * 8 + 1: one count byte plus
            // eight bytes per port (six single bytes and one short). With number 2 the length is
            // 17. The loop writes every port in the list whatever number says, so the list size
            // must equal number for the length to match.
            case 0xF901: // 扩展串口
            case 0xF902: // 扩展串口
            case 0xF903: // 扩展串口
                value = param.getJSONObject("paramValue");
                SetParameter setParameter = JSON.parseObject(value.toJSONString(), SetParameter.class);
                buf.writeByte(setParameter.getNumber() * 8 + 1);
                buf.writeByte(setParameter.getNumber());

                List<SerialPort> list = setParameter.getSerialPort();
                // A null or empty list writes only the count byte after the length.
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        SerialPort serialPort = list.get(i);
                        buf.writeByte(serialPort.getSum());
                        buf.writeByte(serialPort.getBaudRate());
                        buf.writeByte(serialPort.getDataPosition());
                        buf.writeByte(serialPort.getStopPosition());
                        buf.writeByte(serialPort.getCheckPosition());
                        buf.writeByte(serialPort.getFlowControl());
                        buf.writeShort(serialPort.getReceiveTimeOut());
                    }
                }
                break;
            // Any other id goes first to F3SensorSetParam, whose buffer is copied as returned and
            // then released; when it returns null, paramValue is read as a byte array and sent
            // with its count as the length byte, and getBytes runs twice, once for the count and
            // once for the data.
            default:
                resultBuf = F3SensorSetParam.setParam(param);
                if (Objects.nonNull(resultBuf)) {
                    buf.writeBytes(resultBuf);
                    ReferenceCountUtil.release(resultBuf);
                } else {
                    buf.writeByte(param.getBytes("paramValue").length);
                    buf.writeBytes(param.getBytes("paramValue"));
                }
        }
    }

    /**
     * Used by 0xF0E4: writes length 3, then the left, right and rear values from the
     * DeadZoneDetection parsed out of paramValue.
     */
    public void getDeadZoneDetection(ByteBuf buf, JSONObject param) {
        buf.writeByte(3);
        JSONObject value = param.getJSONObject("paramValue");
        DeadZoneDetection deadZoneDetection = JSON.parseObject(value.toJSONString(), DeadZoneDetection.class);
        buf.writeByte(deadZoneDetection.getLeft()); // 车左侧盲区报警（时间）
        buf.writeByte(deadZoneDetection.getRight()); // 车右侧盲区报警（时间）
        buf.writeByte(deadZoneDetection.getRear()); // 车后向盲区报警（时间）
    }

    /**
     * Driver-monitoring layout from SetDriverSurveyZhongWei. ZHONG_WEI_2019 declares 66 bytes and
     * every other dialect 62; the difference of 4 is exactly the four steering bytes written only
     * for ZHONG_WEI_2019 near the end, so the two variants share every other field. Both variants
     * end with two zero bytes.
     */
    public void getSetDriverSurvey(ByteBuf buf, JSONObject param) {
        switch (deviceType) {
            case ZHONG_WEI_2019:
                buf.writeByte(66);
                break;
            default:
                buf.writeByte(62);
                break;
        }
        JSONObject value = param.getJSONObject("paramValue");
        SetDriverSurveyZhongWei surveyInfo = JSON.parseObject(value.toJSONString(), SetDriverSurveyZhongWei.class);
        buf.writeByte(surveyInfo.getSpeedThreshold());
        buf.writeByte(surveyInfo.getAlarmVolume());
        buf.writeByte(surveyInfo.getSensitivity());
        buf.writeByte(surveyInfo.getCameraResolution());
        buf.writeByte(surveyInfo.getVideoResolution());
        buf.writeShort(surveyInfo.getEventEnable());
        buf.writeShort(surveyInfo.getOneLevelAlarmEnable());
        buf.writeShort(surveyInfo.getTwoLevelAlarmEnable());
        buf.writeShort(surveyInfo.getOneLevelVoiceEnable());
        buf.writeShort(surveyInfo.getTwoLevelVoiceEnable());
        buf.writeShort(surveyInfo.getEventVoiceEnable());
        buf.writeShort(surveyInfo.getPickUpTime());
        buf.writeByte(surveyInfo.getPickUpSpeed());
        buf.writeByte(surveyInfo.getPickUpVideoTime());
        buf.writeByte(surveyInfo.getPickUpCameraNum());
        buf.writeByte(surveyInfo.getPickUpCameraTime());
        buf.writeShort(surveyInfo.getSmokingTime());
        buf.writeByte(surveyInfo.getSmokingSpeed());
        buf.writeByte(surveyInfo.getSmokingVideoTime());
        buf.writeByte(surveyInfo.getSmokingCameraNum());
        buf.writeByte(surveyInfo.getSmokingCameraTime());
        buf.writeByte(surveyInfo.getCloseEyesSpeed());
        buf.writeByte(surveyInfo.getCloseEyesVideoTime());
        buf.writeByte(surveyInfo.getCloseEyesCameraNum());
        buf.writeByte(surveyInfo.getCloseEyesCameraTime());
        buf.writeByte(surveyInfo.getYawnSpeed());
        buf.writeByte(surveyInfo.getYawnVideoTime());
        buf.writeByte(surveyInfo.getYawnCameraNum());
        buf.writeByte(surveyInfo.getYawnCameraTime());
        buf.writeByte(surveyInfo.getPostureSpeed());
        buf.writeByte(surveyInfo.getPostureVideoTime());
        buf.writeByte(surveyInfo.getPostureCameraNum());
        buf.writeByte(surveyInfo.getPostureCameraTime());
        buf.writeByte(surveyInfo.getShutterSpeed());
        buf.writeByte(surveyInfo.getShutterVideoTime());
        buf.writeByte(surveyInfo.getShutterCameraNum());
        buf.writeByte(surveyInfo.getShutterCameraTime());
        // A 4-byte multimedia strategy, followed by a video-time byte and three channel bytes.
        buf.writeInt(surveyInfo.getMultimediaStrategy());
        buf.writeByte(surveyInfo.getMultimediaVideoTime());
        buf.writeByte(surveyInfo.getMultimediaChannelNum1());
        buf.writeByte(surveyInfo.getMultimediaChannelNum2());
        buf.writeByte(surveyInfo.getMultimediaChannelNum3());
        buf.writeByte(surveyInfo.getIdentTime());
        buf.writeByte(surveyInfo.getIdentVideoTime());
        buf.writeByte(surveyInfo.getIdentCameraNum());
        buf.writeByte(surveyInfo.getIdentCameraTime());
        buf.writeByte(surveyInfo.getCheckIdentVideoTime());
        buf.writeByte(surveyInfo.getCheckIdentCameraNum());
        buf.writeByte(surveyInfo.getCheckIdentCameraTime());
        // The steering block is written only for ZHONG_WEI_2019, which accounts for the 4-byte gap
        // between the two declared lengths.
        switch (deviceType) {
            case ZHONG_WEI_2019:
                buf.writeByte(surveyInfo.getSteeringSpeed());
                buf.writeByte(surveyInfo.getSteeringVideoTime());
                buf.writeByte(surveyInfo.getSteeringCameraNum());
                buf.writeByte(surveyInfo.getSteeringCameraTime());
                break;
            default:
                break;
        }
        // Two trailing zero bytes, written in both variants.
        buf.writeShort(0);
    }

    /**
     * Drive-assist layout from SetDriveAssistZhongWei under a constant length of 67 for every
     * dialect; the reservedItem1 and reservedItem arrays are written as they come, so their sizes
     * count toward that 67.
     */
    public void getSetDriveAssist(ByteBuf buf, JSONObject param) {
        buf.writeByte(67);
        // Typed as JSON because only toJSONString is needed to reparse it.
        JSON value = param.getJSONObject("paramValue");
        SetDriveAssistZhongWei assist = JSON.parseObject(value.toJSONString(), SetDriveAssistZhongWei.class);
        buf.writeByte(assist.getSpeedThreshold());
        buf.writeByte(assist.getAlarmVolume());
        buf.writeByte(assist.getSensitivity());
        buf.writeByte(assist.getCameraResolution());
        buf.writeByte(assist.getVideoResolution());
        buf.writeShort(assist.getEventEnable());
        buf.writeShort(assist.getOneLevelAlarmEnable());
        buf.writeShort(assist.getTwoLevelAlarmEnable());
        buf.writeShort(assist.getOneLevelVoiceEnable());
        buf.writeShort(assist.getTwoLevelVoiceEnable());
        buf.writeShort(assist.getEventVoiceEnable());
        buf.writeByte(assist.getVehicleCollisionTime());
        buf.writeByte(assist.getVehicleCollisionSpeed());
        buf.writeByte(assist.getVehicleCollisionVideoTime());
        buf.writeByte(assist.getVehicleCollisionCameraNum());
        buf.writeByte(assist.getVehicleCollisionCameraTime());
        buf.writeByte(assist.getDeviateSpeed());
        buf.writeByte(assist.getDeviateVideoTime());
        buf.writeByte(assist.getDeviateCameraNum());
        buf.writeByte(assist.getDeviateCameraTime());
        buf.writeByte(assist.getDistanceMail());
        buf.writeByte(assist.getDistanceSpeed());
        buf.writeByte(assist.getDistanceVideoTime());
        buf.writeByte(assist.getDistanceCameraNum());
        buf.writeByte(assist.getDistanceCameraTime());
        buf.writeByte(assist.getPedestrianCollisionTime());
        buf.writeByte(assist.getPedestrianCollisionSpeed());
        buf.writeByte(assist.getPedestrianCollisionVideoTime());
        buf.writeByte(assist.getPedestrianCollisionCameraNum());
        buf.writeByte(assist.getPedestrianCollisionCameraTime());
        buf.writeByte(assist.getLaneChangeTime());
        buf.writeByte(assist.getLaneChangeNum());
        buf.writeByte(assist.getLaneChangeSpeed());
        buf.writeByte(assist.getLaneChangeVideoTime());
        buf.writeByte(assist.getLaneChangeCameraNum());
        buf.writeByte(assist.getLaneChangeCameraTime());
        buf.writeByte(assist.getSpeedLimitVideoTime());
        buf.writeByte(assist.getSpeedLimitCameraNum());
        buf.writeByte(assist.getSpeedLimitCameraTime());
        buf.writeBytes(assist.getReservedItem1());
        buf.writeByte(assist.getQuickSpeed());
        buf.writeByte(assist.getQuickVideoTime());
        buf.writeByte(assist.getQuickCameraNum());
        buf.writeByte(assist.getQuickCameraTime());
        // An int multimedia strategy plus four single bytes, where 0xF3E1 writes five single
        // camera bytes instead.
        buf.writeInt(assist.getMultimediaStrategy());
        buf.writeByte(assist.getMultimediaVideoTime());
        buf.writeByte(assist.getMultimediaChannelNum1());
        buf.writeByte(assist.getMultimediaChannelNum2());
        buf.writeByte(assist.getMultimediaChannelNum3());
        buf.writeByte(assist.getRoadMarkingEventVideoTime());
        buf.writeByte(assist.getRoadMarkingCameraNum());
        buf.writeByte(assist.getRoadMarkingCameraTime());
        buf.writeBytes(assist.getReservedItem());
    }

    /**
     * Encodes the audio/video ids and returns false for any other id so that setParam carries on.
     * 0x0075, 0x0076 and 0x0077 are built in a scratch buffer whose writerIndex becomes the length
     * byte; 0x0079 to 0x007C write length and value straight into buf and leave body null. Both
     * paths return true. Missing keys read with getIntValue become 0, whereas a missing paramValue
     * object or array throws.
     */
    private boolean jtt1078Param(int id, JSONObject param, ByteBuf buf) {
        ByteBuf body = null;
        switch (id) {
            // Each stream group is code type, resolution, keyframe interval (short), frame rate
            // and bit rate (int), which is 9 bytes; the live group, the stored group and 2 OSD
            // bytes make 20. Dialects other than BASE_1078_2011 add an audio byte, giving 21.
            case 0x0075:
                JSONObject value = param.getJSONObject("paramValue");
                body = Unpooled.buffer();
                body.writeByte(value.getIntValue("realCodeType"));
                body.writeByte(value.getIntValue("realResolutionRatio"));
                body.writeShort(value.getIntValue("realKeyframeEvery"));
                body.writeByte(value.getIntValue("realFrameRate"));
                body.writeInt(value.getIntValue("realCodeRate"));
                body.writeByte(value.getIntValue("saveCodeType"));
                body.writeByte(value.getIntValue("saveResolutionRatio"));
                body.writeShort(value.getIntValue("saveKeyframeEvery"));
                body.writeByte(value.getIntValue("saveFrameRate"));
                body.writeInt(value.getIntValue("saveCodeRate"));
                body.writeShort(value.getIntValue("osd"));

                // BASE_1078_2011 leaves out the trailing audio byte.
                switch (deviceType) {
                    case BASE_1078_2011:
                        break;
                    default:
                        body.writeByte(value.getIntValue("audioSettings"));
                        break;
                }
                break;
            // BASE_1078_2011 leaves out the leading combined-count byte. Each contrast entry adds
            // four single bytes, so with two entries the value is 3 + 8 = 11 bytes, or 10 for
            // BASE_1078_2011.
            case 0x0076:
                value = param.getJSONObject("paramValue");
                body = Unpooled.buffer();
                switch (deviceType) {
                    case BASE_1078_2011:
                        break;
                    default:
                        body.writeByte(value.getIntValue("audioVideoSum"));
                        break;
                }
                body.writeByte(value.getIntValue("audioSum"));
                body.writeByte(value.getIntValue("videoSum"));

                // contrasts must be present, since size() on a null array throws; entries are
                // written as listed, independent of the counts written above.
                JSONArray contrasts = value.getJSONArray("contrasts");
                int m = contrasts.size();
                for (int i = 0; i < m; i++) {
                    JSONObject json = contrasts.getJSONObject(i);
                    body.writeByte(json.getIntValue("physicsChannel"));
                    body.writeByte(json.getIntValue("logicChannel"));
                    body.writeByte(json.getIntValue("channelType"));
                    body.writeByte(json.getIntValue("connectionFlag"));
                }
                break;
            // One count byte plus 21 bytes per setting: logical channel, the live and stored
            // groups (9 bytes each, as in 0x0075 but with schema bytes), and 2 OSD bytes. Two
            // settings give 1 + 42 = 43. The length byte keeps only the low 8 bits, so thirteen or
            // more settings (274 bytes and up) no longer fit it.
            case 0x0077:
                value = param.getJSONObject("paramValue");
                body = Unpooled.buffer();
                body.writeByte(value.getIntValue("waySum"));
                JSONArray videoSettings = value.getJSONArray("videoSettings");
                m = videoSettings.size();
                for (int i = 0; i < m; i++) {
                    JSONObject json = videoSettings.getJSONObject(i);
                    body.writeByte(json.getIntValue("logicChannel"));
                    body.writeByte(json.getIntValue("realCodeSchema"));
                    body.writeByte(json.getIntValue("realResolutionRatio"));
                    body.writeShort(json.getIntValue("realKeyframeEvery"));
                    body.writeByte(json.getIntValue("realFrameRate"));
                    body.writeInt(json.getIntValue("realCodeRate"));
                    body.writeByte(json.getIntValue("saveCodeSchema"));
                    body.writeByte(json.getIntValue("saveResolutionRatio"));
                    body.writeShort(json.getIntValue("saveKeyframeEvery"));
                    body.writeByte(json.getIntValue("saveFrameRate"));
                    body.writeInt(json.getIntValue("saveCodeRate"));
                    body.writeShort(json.getIntValue("osd"));

                }
                break;
            // Three single bytes under a literal length, written straight into buf, so body stays
            // null.
            case 0x0079:
                buf.writeByte(3);
                JSONObject thresolds = param.getJSONObject("paramValue");
                buf.writeByte(thresolds.getIntValue("thresholdValue"));
                buf.writeByte(thresolds.getIntValue("keepTime"));
                buf.writeByte(thresolds.getIntValue("startTime"));
                break;
            // Four-byte value read with getIntValue, so a missing paramValue is sent as zero.
            case 0x007A:
                buf.writeByte(4);
                buf.writeInt(param.getIntValue("paramValue"));
                break;
            // Two single bytes taken from a nested object.
            case 0x007B:
                buf.writeByte(2);
                value = param.getJSONObject("paramValue");
                buf.writeByte(value.getIntValue("loadPeople"));
                buf.writeByte(value.getIntValue("tiredThreshold"));
                break;
            // Declared length 20: four single bytes plus eight BCD fields from
            // CoderUtil.stringToBcd, so the eight strings must encode to 16 bytes in total for the
            // length to hold.
            case 0x007C:
                buf.writeByte(20);
                TerminalSleepWakeUp terminalSleepWakeUp = JSONObject.parseObject(param.getJSONObject("paramValue").toJSONString(), TerminalSleepWakeUp.class);
                buf.writeByte(terminalSleepWakeUp.getWakeupMode());
                buf.writeByte(terminalSleepWakeUp.getWakeupCondition());
                buf.writeByte(terminalSleepWakeUp.getWakeupTime());
                buf.writeByte(terminalSleepWakeUp.getWakeupTimeFlag());
                buf.writeBytes(CoderUtil.stringToBcd(terminalSleepWakeUp.getWakeupTime1()));
                buf.writeBytes(CoderUtil.stringToBcd(terminalSleepWakeUp.getWakeupClose1()));
                buf.writeBytes(CoderUtil.stringToBcd(terminalSleepWakeUp.getWakeupTime2()));
                buf.writeBytes(CoderUtil.stringToBcd(terminalSleepWakeUp.getWakeupClose2()));
                buf.writeBytes(CoderUtil.stringToBcd(terminalSleepWakeUp.getWakeupTime3()));
                buf.writeBytes(CoderUtil.stringToBcd(terminalSleepWakeUp.getWakeupClose3()));
                buf.writeBytes(CoderUtil.stringToBcd(terminalSleepWakeUp.getWakeupTime4()));
                buf.writeBytes(CoderUtil.stringToBcd(terminalSleepWakeUp.getWakeupClose4()));
                break;
            default:
                return Boolean.FALSE;
        }
        // Only the scratch-buffer ids reach here with a body; its size becomes the length byte,
        // then it is copied and released.
        if (Objects.nonNull(body)) {
            buf.writeByte(body.writerIndex());
            buf.writeBytes(body);
            ReferenceCountUtil.release(body);
            return Boolean.TRUE;
        }
        // Direct-write ids also report success, because their bytes are already in buf.
        return Boolean.TRUE;
    }

    /**
     * Shandong 0xF0E9 layout: three single bytes (switch, then two similarity thresholds) under
     * length 3. Any other id returns false and falls through to the later passes. The Hunan
     * handler encodes the same id with a fourth, voice byte.
     */
    private boolean shandongSafety(int id, JSONObject param, ByteBuf buf) {
        switch (id) {
            case 0xF0E9:
                FanceComparisonParam paramValue = JSONObject.parseObject(param.getJSONObject("paramValue").toJSONString(), FanceComparisonParam.class);
                buf.writeByte(3);
                buf.writeByte(paramValue.getOnOff());
                buf.writeByte(paramValue.getDsmSimilarityThreshold());
                buf.writeByte(paramValue.getPhoneSimilarityThreshold());
                return Boolean.TRUE;
            default:
                return Boolean.FALSE;
        }
    }

    /**
     * Handles 0xE138 to 0xE141 for HEI_LONG_JIANG_2019. Each case writes its fields into a scratch
     * buffer, so the length byte is the measured size and already includes whatever keep1 holds;
     * adding a field needs no recount. Other ids return false and go on to the later passes.
     */
    private boolean heilongjiangSafety(int id, JSONObject param, ByteBuf buf) {
        ByteBuf body = null;
        switch (id) {
            // Four header bytes, a 2-byte comparison interval and six IC-card and Ident media
            // bytes: 12 bytes before keep1.
            case 0xE138:
                E138Param e138Param = JSONObject.parseObject(param.getJSONObject("paramValue").toJSONString(), E138Param.class);
                body = Unpooled.buffer();
                body.writeByte(e138Param.getSpeedThreshold());
                body.writeByte(e138Param.getAlarmVolume());
                body.writeByte(e138Param.getCameraResolution());
                body.writeByte(e138Param.getVideoResolution());
                body.writeShort(e138Param.getComparisonInterval());
                body.writeByte(e138Param.getIcCardVideoTime());
                body.writeByte(e138Param.getIcCardCameraNum());
                body.writeByte(e138Param.getIcCardCameraTime());
                body.writeByte(e138Param.getIdentVideoTime());
                body.writeByte(e138Param.getIdentCameraNum());
                body.writeByte(e138Param.getIdentCameraTime());
                body.writeBytes(e138Param.getKeep1());
                break;
            // Four header bytes, six Collision bytes, four Deviate bytes and three three-byte
            // media groups: 4 + 6 + 4 + 9 = 23 bytes before keep1.
            case 0xE139:
                E139Param e139Param = JSONObject.parseObject(param.getJSONObject("paramValue").toJSONString(), E139Param.class);
                body = Unpooled.buffer();
                body.writeByte(e139Param.getSpeedThreshold());
                body.writeByte(e139Param.getAlarmVolume());
                body.writeByte(e139Param.getCameraResolution());
                body.writeByte(e139Param.getVideoResolution());

                body.writeByte(e139Param.getCollisionSpeed());
                body.writeByte(e139Param.getCollisionWarnTime());
                body.writeByte(e139Param.getCollisionAlarmTime());
                body.writeByte(e139Param.getCollisionVideoTime());
                body.writeByte(e139Param.getCollisionCameraNum());
                body.writeByte(e139Param.getCollisionCameraTime());

                body.writeByte(e139Param.getDeviateSpeed());
                body.writeByte(e139Param.getDeviateVideoTime());
                body.writeByte(e139Param.getDeviateCameraNum());
                body.writeByte(e139Param.getDeviateCameraTime());

                body.writeByte(e139Param.getSpeedingVideoTime());
                body.writeByte(e139Param.getSpeedingCameraNum());
                body.writeByte(e139Param.getSpeedingCameraTime());

                body.writeByte(e139Param.getDeviationVideoTime());
                body.writeByte(e139Param.getDeviationCameraNum());
                body.writeByte(e139Param.getDeviationCameraTime());

                body.writeByte(e139Param.getBanTravelVideoTime());
                body.writeByte(e139Param.getBanTravelCameraNum());
                body.writeByte(e139Param.getBanTravelCameraTime());
                body.writeBytes(e139Param.getKeep1());
                break;
            // Four header bytes, two shorts and five three-byte media groups: 4 + 4 + 15 = 23
            // bytes before keep1.
            case 0xE140:
                E140Param e140Param = JSONObject.parseObject(param.getJSONObject("paramValue").toJSONString(), E140Param.class);
                body = Unpooled.buffer();
                body.writeByte(e140Param.getSpeedThreshold());
                body.writeByte(e140Param.getAlarmVolume());
                body.writeByte(e140Param.getCameraResolution());
                body.writeByte(e140Param.getVideoResolution());

                body.writeShort(e140Param.getSmokingTime());
                body.writeShort(e140Param.getPickUpTime());

                body.writeByte(e140Param.getFatigueVideoTime());
                body.writeByte(e140Param.getFatigueCameraNum());
                body.writeByte(e140Param.getFatigueCameraTime());

                body.writeByte(e140Param.getPickUpVideoTime());
                body.writeByte(e140Param.getPickUpCameraNum());
                body.writeByte(e140Param.getPickUpCameraTime());

                body.writeByte(e140Param.getLongTimeLookVideoTime());
                body.writeByte(e140Param.getLongTimeLookCameraNum());
                body.writeByte(e140Param.getLongTimeLookCameraTime());

                body.writeByte(e140Param.getDriverNotPositionVideoTime());
                body.writeByte(e140Param.getDriverNotPositionCameraNum());
                body.writeByte(e140Param.getDriverNotPositionCameraTime());

                body.writeByte(e140Param.getSmokingVideoTime());
                body.writeByte(e140Param.getSmokingCameraNum());
                body.writeByte(e140Param.getSmokingCameraTime());
                body.writeBytes(e140Param.getKeep1());
                break;
            // Four header bytes, two shorts and nine three-byte media groups: 4 + 4 + 27 = 35
            // bytes before keep1.
            case 0xE141:
                E141Param e141Param = JSONObject.parseObject(param.getJSONObject("paramValue").toJSONString(), E141Param.class);
                body = Unpooled.buffer();
                body.writeByte(e141Param.getSpeedThreshold());
                body.writeByte(e141Param.getAlarmVolume());
                body.writeByte(e141Param.getCameraResolution());
                body.writeByte(e141Param.getVideoResolution());

                body.writeShort(e141Param.getOcclusionTime());
                body.writeShort(e141Param.getInfraRedBlockTime());

                body.writeByte(e141Param.getOcclusionVideoTime());
                body.writeByte(e141Param.getOcclusionCameraNum());
                body.writeByte(e141Param.getOcclusionCameraTime());

                body.writeByte(e141Param.getInfraRedBlockVideoTime());
                body.writeByte(e141Param.getInfraRedBlockCameraNum());
                body.writeByte(e141Param.getInfraRedBlockCameraTime());

                body.writeByte(e141Param.getMainMemErrVideoTime());
                body.writeByte(e141Param.getMainMemErrCameraNum());
                body.writeByte(e141Param.getMainMemErrCameraTime());

                body.writeByte(e141Param.getSpareMemErrVideoTime());
                body.writeByte(e141Param.getSpareMemErrCameraNum());
                body.writeByte(e141Param.getSpareMemErrCameraTime());

                body.writeByte(e141Param.getGpsSignalVideoTime());
                body.writeByte(e141Param.getGpsSignalCameraNum());
                body.writeByte(e141Param.getGpsSignalCameraTime());

                body.writeByte(e141Param.getSignalVideoTime());
                body.writeByte(e141Param.getSignalCameraNum());
                body.writeByte(e141Param.getSignalCameraTime());

                body.writeByte(e141Param.getBatteryVoltageVideoTime());
                body.writeByte(e141Param.getBatteryVoltageCameraNum());
                body.writeByte(e141Param.getBatteryVoltageCameraTime());

                body.writeByte(e141Param.getBatteryInvalidVideoTime());
                body.writeByte(e141Param.getBatteryInvalidCameraNum());
                body.writeByte(e141Param.getBatteryInvalidCameraTime());

                body.writeByte(e141Param.getIcCardErrVideoTime());
                body.writeByte(e141Param.getIcCardErrCameraNum());
                body.writeByte(e141Param.getIcCardErrCameraTime());
                body.writeBytes(e141Param.getKeep1());
                break;
            default:
                return Boolean.FALSE;
        }

        // Every handled case sets body, so each of them reaches this branch and returns true.
        if (Objects.nonNull(body)) {
            buf.writeByte(body.writerIndex());
            buf.writeBytes(body);
            ReferenceCountUtil.release(body);
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    /**
     * BEI_JIN_2019 ids 0xF511 to 0xF517 and 0xF521 to 0xF529 share one ten-byte layout from
     * AlarmParamSafe: level, volume, voice broadcast, video time and resolution, camera count,
     * resolution and time, then the speed and duration thresholds. Any other id returns false.
     */
    private boolean beiJinSafety(int id, JSONObject param, ByteBuf buf) {
        switch (id) {
            case 0xF511:
            case 0xF512:
            case 0xF513:
            case 0xF514:
            case 0xF515:
            case 0xF516:
            case 0xF517:
            case 0xF521:
            case 0xF522:
            case 0xF523:
            case 0xF524:
            case 0xF525:
            case 0xF526:
            case 0xF527:
            case 0xF528:
            case 0xF529:
                AlarmParamSafe alarmParamSafe = JSONObject.parseObject(param.getJSONObject("paramValue").toJSONString(), AlarmParamSafe.class);
                buf.writeByte(10);
                buf.writeByte(alarmParamSafe.getLevel());

                buf.writeByte(alarmParamSafe.getAlarmVolume());
                buf.writeByte(alarmParamSafe.getVoiceBroadcast());

                buf.writeByte(alarmParamSafe.getVideoTime());
                buf.writeByte(alarmParamSafe.getVideoResolution());

                buf.writeByte(alarmParamSafe.getCameraNum());
                buf.writeByte(alarmParamSafe.getCameraResolution());
                buf.writeByte(alarmParamSafe.getCameraTime());

                buf.writeByte(alarmParamSafe.getSpeedThreshold());
                buf.writeByte(alarmParamSafe.getDurationThreshold());
                return Boolean.TRUE;
            default:
                return Boolean.FALSE;
        }
    }

    /**
     * HU_NAN_2013 claims four ids before the generic switch. 0xF0E9 gets a four-byte layout that
     * adds a voice byte to the Shandong one; 0xF364 and 0xF365 go to the same helpers the generic
     * switch uses, which then take their HU_NAN_2013 branches; 0xF368 uses set0xF368Param instead
     * of the generic backfilled layout.
     */
    private boolean huNanSafety(int id, JSONObject param, ByteBuf buf) {
        switch (id) {
            case 0xF0E9:
                FanceComparisonF0E9Param paramValue = JSONObject.parseObject(param.getJSONObject("paramValue").toJSONString(), FanceComparisonF0E9Param.class);
                buf.writeByte(4);
                buf.writeByte(paramValue.getOnOff());
                buf.writeByte(paramValue.getDsmSimilarityThreshold());
                buf.writeByte(paramValue.getPhoneSimilarityThreshold());
                buf.writeByte(paramValue.getVoiceEnable());
                return Boolean.TRUE;
            case 0xF364: // 设置车辆报警
                getVehicleWarning(buf, param);
                return Boolean.TRUE;
            case 0xF365: // 设置驾驶员报警
                DriverVehicleWarning(buf, param);
                return Boolean.TRUE;
            case 0xF368:
                set0xF368Param(buf, param);
                return Boolean.TRUE;
            default:
                return Boolean.FALSE;
        }
    }

    /**
     * Parses paramValue into HuNanF364Param for HU_NAN_2013 or into VehicleWarning otherwise, lets
     * VehicleWarningTool build the value, and prefixes its measured size. A null body still
     * produces a length byte of 0, with no value bytes after it.
     */
    public void getVehicleWarning(ByteBuf buf, JSONObject param) {
        JSONObject value = param.getJSONObject("paramValue");
        ByteBuf body = null;
        switch (deviceType) {
            case HU_NAN_2013:
                body = VehicleWarningTool.setHuNanParamBuf(JSON.parseObject(value.toJSONString(), HuNanF364Param.class));
                break;
            default:
                body = VehicleWarningTool.setParamBuf(JSON.parseObject(value.toJSONString(), VehicleWarning.class), deviceType);
                break;
        }

        if (Objects.nonNull(body)) {
            buf.writeByte(body.writerIndex());
            buf.writeBytes(body);
            // Released once copied; the tool's buffer is not used again.
            body.release();
        } else {
            buf.writeByte(0);
        }
    }

    /**
     * Same pattern as getVehicleWarning for 0xF365: HuNanF365Param through setHuNanParamBuf for
     * HU_NAN_2013, DriverVehicleWarning through setParamBuf with deviceType otherwise, then the
     * measured length and the value, or a lone zero length when the tool returns null.
     */
    private void DriverVehicleWarning(ByteBuf buf, JSONObject param) {
        JSONObject value = param.getJSONObject("paramValue");
        ByteBuf body = null;

        switch (deviceType) {
            case HU_NAN_2013:
                HuNanF365Param huNanF365Param = JSON.parseObject(value.toJSONString(), HuNanF365Param.class);
                body = DriverVehicleWarningTool.setHuNanParamBuf(huNanF365Param);
                break;
            default:
                DriverVehicleWarning dvw = JSON.parseObject(value.toJSONString(), DriverVehicleWarning.class);
                body = DriverVehicleWarningTool.setParamBuf(dvw, deviceType);
                break;
        }

        if (Objects.nonNull(body)) {
            buf.writeByte(body.writerIndex());
            buf.writeBytes(body);
            body.release();
        } else {
            buf.writeByte(0);
        }
    }

    /**
     * Hunan 0xF368 layout built in a scratch buffer: int enable bits, camera resolution byte,
     * keep, three OverMan video and camera bytes, keep2, three channel shorts and keep3. Unlike
     * the generic 0xF368 branch it has no speed bytes and none of the Illegal fields, and its
     * length is the measured size rather than a backfilled placeholder.
     */
    private void set0xF368Param(ByteBuf buf, JSONObject param) {
        JSONObject value = param.getJSONObject("paramValue");

        ByteBuf body = Unpooled.buffer();
        OverMan overMan = JSON.parseObject(value.toJSONString(), OverMan.class);
        // getAlarmEnable is dereferenced with intValue, so it must be set or a
        // NullPointerException is thrown.
        body.writeInt(overMan.getAlarmEnable().intValue()); // 报警使能位
        body.writeByte(overMan.getCameraResolution());  // 摄像头分辨率
        body.writeBytes(overMan.getKeep());
        body.writeByte(overMan.getOverManVideoTime());
        body.writeByte(overMan.getOverManCameraNum());
        body.writeByte(overMan.getOverManCameraTime());
        body.writeBytes(overMan.getKeep2());
        body.writeShort(overMan.getOverManStreamChannelNum());
        body.writeShort(overMan.getOverManSubStreamChannelNum());
        body.writeShort(overMan.getOverManCaptureChannelNum());
        body.writeBytes(overMan.getKeep3());

        // The measured size becomes the length byte, so the keep, keep2 and keep3 arrays count
        // toward it whatever their sizes.
        buf.writeByte(body.writerIndex());
        buf.writeBytes(body);
        body.release();
    }
}
