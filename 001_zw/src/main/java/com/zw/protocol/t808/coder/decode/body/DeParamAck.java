/*
 * Decodes the body of a terminal's reply to a parameter query into a ParamAck. The body is a
 * short, a parameter count, then that many entries, each an int id, a byte length and a value. The
 * constructor does all the decoding at once. It copies each value's bytes into a buffer of its own
 * and hands that buffer to getValue, which picks a decoder from the id and from the protocol type
 * given at construction. Region decoders are tried first for their protocol; a null result falls
 * through to id-range decoders, the F3SensorParam helpers and then a table of standard ids, with
 * raw bytes for unknown ids.
 */
package com.zw.protocol.t808.coder.decode.body;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zw.common.domain.t808.T808MsgBody;
import com.zw.common.domain.t808.adas.DeadZoneDetection;
import com.zw.common.domain.t808.adas.DriverVehicleWarningTool;
import com.zw.common.domain.t808.adas.IntenseDriverTool;
import com.zw.common.domain.t808.adas.LoadWarningTool;
import com.zw.common.domain.t808.adas.OverMan;
import com.zw.common.domain.t808.adas.VehicleWarningTool;
import com.zw.common.domain.t808.body.ParamAck;
import com.zw.common.domain.t808.body.TyreParam;
import com.zw.common.domain.t808.body.version11.hunan.FanceComparisonF0E9Param;
import com.zw.common.domain.t808.body.version19.beijing.AlarmParamSafe;
import com.zw.common.domain.t808.body.version19.heilongjiang.AlarmCommonParam;
import com.zw.common.domain.t808.body.version19.heilongjiang.E138Param;
import com.zw.common.domain.t808.body.version19.heilongjiang.E139Param;
import com.zw.common.domain.t808.body.version19.heilongjiang.E140Param;
import com.zw.common.domain.t808.body.version19.heilongjiang.E141Param;
import com.zw.common.domain.t808.body.version19.shandong.FanceComparisonParam;
import com.zw.common.domain.t808.f3.GnssData;
import com.zw.common.domain.t808.f3.SerialPort;
import com.zw.common.domain.t808.f3.SetDrive;
import com.zw.common.domain.t808.f3.SetDriveAssistTool;
import com.zw.common.domain.t808.f3.SetDriveAssistZhongWei;
import com.zw.common.domain.t808.f3.SetDriverSurveyTool;
import com.zw.common.domain.t808.f3.SetDriverSurveyZhongWei;
import com.zw.common.domain.t808.f3.SetParameter;
import com.zw.common.domain.t808.f3.SetStreamObd;
import com.zw.common.protocol.t808.decode.AbstractDeCodeBody;
import com.zw.common.utils.CoderUtil;
import com.zw.common.utils.JttProtocolTypeEnum;
import com.zw.protocol.t808.coder.decode.body.f3sensor.F3SensorParam;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.util.ReferenceCountUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * After the constructor returns, nothing else reads the input buffer. getBody hands back the
 * ParamAck that the constructor filled.
 */
public class DeParamAck extends AbstractDeCodeBody {
    /**
     * Created with the object, so the constructor fills this instance in place rather than
     * building a new one.
     */
    private ParamAck paramAck = new ParamAck();
    /**
     * Read by getValue and every decoder it reaches, to choose field layouts. It is only used
     * during construction, because getValue is called nowhere else.
     */
    private JttProtocolTypeEnum protocolType;

    public DeParamAck(ByteBuf in, int dataLength, JttProtocolTypeEnum protocolType) {
        // Must be set before the loop, because each value decoder called from getValue branches on
        // it.
        this.protocolType = protocolType;

        // The header is a short followed by a single-byte count. The count is the upper bound of
        // the loop below, whatever the body actually holds.
        paramAck.setMsgSNAck(CoderUtil.getShort(in));
        paramAck.setParamSum(CoderUtil.getByte(in));
        JSONObject param = null;
        JSONArray params = new JSONArray();
        byte[] bytes = null;
        ByteBuf paramBuf = null;
        // Each pass decodes one entry. The try and finally make sure an entry's record is still
        // added when its value fails to decode.
        for (int i = 0; i < paramAck.getParamSum(); i++) {
            try {
                // An entry is skipped with no record when too few bytes remain for its header.
                // Nothing is read in that case, so every remaining pass skips the same way until
                // the count runs out.
                if (in.readableBytes() <= 6) {
                    continue;
                }
                // The id is read as an int and narrowed with intValue. Every range test below
                // compares against values such as 0xF3E0.
                int id = CoderUtil.getInt(in).intValue();
                int len = CoderUtil.getByte(in);
                param = new JSONObject();
                param.put("id", id);
                param.put("len", len);
                // When len is 0 the entry keeps only id and len, with no value key, and no bytes
                // are read past its header.
                if (len != 0) {
                    // Decoding happens only when more than len bytes remain. When exactly len or
                    // fewer remain, the rest of the body is stored as a raw byte array.
                    if (in.readableBytes() > len) {
                        paramBuf = Unpooled.buffer(len);
                        if (id >= 0xF600 && id <= 0xF6FF) {
                            // Ids 0xF600 to 0xF6FF get a buffer with len * 8 capacity. Only len
                            // bytes are written into it below, so the readable count is len either
                            // way.
                            paramBuf = Unpooled.buffer(len * 8);
                        }
                        // The outer buffer moves forward by exactly len bytes before any decoding.
                        // A value decoder that reads fewer bytes, or fails, therefore never shifts
                        // where the next entry's header starts.
                        in.readBytes(paramBuf, len);
                        // getValue reads only from paramBuf. Any exception it throws lands in the
                        // catch below, and the entry is then kept without a value.
                        param.put("value", getValue(id, len, paramBuf));
                    } else {
                        bytes = new byte[in.readableBytes()];
                        in.readBytes(bytes);
                        param.put("value", bytes);
                    }
                }
            } catch (Exception e) {
                // A failure inside one entry moves on to the next pass instead of ending the whole
                // decode.
                continue;
            } finally {
                // paramBuf keeps its reference from earlier passes. The refCnt check stops a
                // buffer that was already released from being released a second time.
                if (paramBuf != null && paramBuf.refCnt() > 0) {
                    ReferenceCountUtil.release(paramBuf);
                }
                if (bytes != null) {
                    ReferenceCountUtil.release(bytes);
                }
                // The record is added even when decoding threw, so it still carries id and len.
                // Resetting param to null keeps skipped passes from adding the previous record
                // again.
                if (param != null) {
                    params.add(param);
                    param = null;
                }
            }
        }
        // Records are stored in wire order, one per entry that got past the header check.
        paramAck.setParams(params);
    }

    /**
     * Decodes ids 0xF901 to 0xF903 into a SetParameter holding a list of serial port settings. The
     * list is built from a count byte followed by that many fixed records.
     */
    private JSONObject getF9Sensor(ByteBuf in, Integer id, int len) {
        JSONObject sensor = new JSONObject();
        SetParameter setParameter = new SetParameter();
        // 63744 equals 0xF900, so the stored id is the low part. For example, 0xF902 gives 2.
        setParameter.setId(id - 63744);
        setParameter.setLen(len);
        // The record count comes from the value itself and is not checked against len. Each record
        // reads six single bytes and then a short.
        int number = CoderUtil.getByte(in);
        setParameter.setNumber(number);
        List<SerialPort> list = new ArrayList<>();
        for (int i = 0; i < number; i++) {
            SerialPort serialPort = new SerialPort();
            serialPort.setSum(CoderUtil.getByte(in));
            serialPort.setBaudRate(CoderUtil.getByte(in));
            serialPort.setDataPosition(CoderUtil.getByte(in));
            serialPort.setStopPosition(CoderUtil.getByte(in));
            serialPort.setCheckPosition(CoderUtil.getByte(in));
            serialPort.setFlowControl(CoderUtil.getByte(in));
            // The receive timeout is the only wider field and closes each record. Example: a count
            // of 2 reads two records back to back after the count byte.
            serialPort.setReceiveTimeOut(CoderUtil.getShort(in));
            list.add(serialPort);
        }
        setParameter.setSerialPort(list);
        sensor.put("setParameter", setParameter);
        return sensor;
    }

    /**
     * Decodes sensor ids offset from startId into the given sensor object. It returns true when
     * the id matched a case and false otherwise. getValue calls it with startId 0xF300 for ids
     * 0xF3E0 to 0xF3EF and 0xF364 to 0xF373.
     */
    private boolean getF3Sensor(ByteBuf in, Integer id, Integer startId, JSONObject sensor) {
        // Example: 0xF3E1 minus 0xF300 gives 225 (assist), and 0xF370 gives 112 (intenseDriver).
        Integer sensorID = id - startId;
        // sensorID is stored before the switch, so on a false return the object already holds it.
        // getValue discards that object when the return is false.
        sensor.put("sensorID", sensorID);
        switch (sensorID) {
            case 100:
                sensor.put("vehicleWarning", VehicleWarningTool.getParam(in, protocolType));
                return true;
            case 101:
                sensor.put("driverVehicleWarning", DriverVehicleWarningTool.getParam(in, protocolType));
                return true;
            case 112:
                sensor.put("intenseDriver", IntenseDriverTool.getParam(in, protocolType));
                return true;
            case 103:
                // getDeadZoneDetection may read and store nothing for some protocols. This case
                // still returns true, leaving a sensor with only sensorID.
                getDeadZoneDetection(in, sensor);
                return true;
            case 229:
                SetStreamObd setStreamObd = new SetStreamObd();
                setStreamObd.setVehicleTypeId(CoderUtil.getInt(in));
                setStreamObd.setUploadTime(CoderUtil.getInt(in));
                sensor.put("setStreamObd", setStreamObd);
                return true;
            case 102:
                // Under ZHE_JIANG_2013, id 102 carries dead-zone fields instead of tyre settings.
                if (protocolType == JttProtocolTypeEnum.ZHE_JIANG_2013) {
                    getDeadZoneDetection(in, sensor);
                    return true;
                }
                // The tyre layout is a 12-character ASCII tyre number, nine shorts, then 6
                // reserved bytes.
                TyreParam tyre1 = new TyreParam();
                tyre1.setTyreNumber(CoderUtil.getASCIIString(in, 12));
                tyre1.setUnit(CoderUtil.getShort(in));
                tyre1.setPressure(CoderUtil.getShort(in));
                tyre1.setPressureThreshold(CoderUtil.getShort(in));
                tyre1.setSlowLeakThreshold(CoderUtil.getShort(in));
                tyre1.setLowPressure(CoderUtil.getShort(in));
                tyre1.setHeighPressure(CoderUtil.getShort(in));
                tyre1.setHighTemperature(CoderUtil.getShort(in));
                tyre1.setElectricityThreshold(CoderUtil.getShort(in));
                tyre1.setUploadTime(CoderUtil.getShort(in));
                tyre1.setKeep2(CoderUtil.getBytes(in, 6));
                sensor.put("tyre1", tyre1);
                return true;
            case 104:
                // This layout is an int enable mask, a resolution byte, 15 reserved bytes, eight
                // single-byte speed, video and camera fields, then six shorts for channels and
                // photos.
                OverMan overMan = new OverMan();
                overMan.setAlarmEnable(CoderUtil.getInt(in));
                overMan.setCameraResolution(CoderUtil.getByte(in));
                overMan.setKeep(CoderUtil.getBytes(in, 15));
                overMan.setOverManSpeed(CoderUtil.getByte(in));
                overMan.setOverManVideoTime(CoderUtil.getByte(in));
                overMan.setOverManCameraNum(CoderUtil.getByte(in));
                overMan.setOverManCameraTime(CoderUtil.getByte(in));
                overMan.setIllegalSpeed(CoderUtil.getByte(in));
                overMan.setIllegalVideoTime(CoderUtil.getByte(in));
                overMan.setIllegalCameraNum(CoderUtil.getByte(in));
                overMan.setIllegalCameraTime(CoderUtil.getByte(in));
                overMan.setOverManPrimaryChannel(CoderUtil.getShort(in));
                overMan.setOverManSubcodeChannel(CoderUtil.getShort(in));
                overMan.setOverManPhoto(CoderUtil.getShort(in));
                overMan.setIllegalPrimaryChannel(CoderUtil.getShort(in));
                overMan.setIllegalSubcodeChannel(CoderUtil.getShort(in));
                overMan.setIllegalPhoto(CoderUtil.getShort(in));
                sensor.put("overMan", overMan);
                return true;
            case 114:
                sensor.put("loadWarning", LoadWarningTool.getParam(in, protocolType));
                return true;
            case 115:
                // Id 115 reads two shorts in order, height first and then width.
                sensor.put("height", CoderUtil.getShort(in));
                sensor.put("width", CoderUtil.getShort(in));
                return true;
            case 225:
                sensor.put("assist", SetDriveAssistTool.getParam(in, protocolType));
                return true;
            case 226:
                sensor.put("surveyInfo", SetDriverSurveyTool.getParam(in, protocolType));
                return true;
            case 227:
                sensor.put("tyreParam", F3SensorParam.getTyreParam(in));
                return true;

            case 228:
                // Id 228 always reads three bytes: left, right and rear. This does not depend on
                // protocol, unlike getDeadZoneDetection.
                DeadZoneDetection deadZoneDetection = new DeadZoneDetection();
                deadZoneDetection.setLeft(CoderUtil.getByte(in));
                deadZoneDetection.setRight(CoderUtil.getByte(in));
                deadZoneDetection.setRear(CoderUtil.getByte(in));
                sensor.put("deadZoneDetection", deadZoneDetection);
                return true;
            default:
        }
        // Returning false lets getValue go on to the id-range and standard decoders with the same
        // buffer.
        return false;
    }

    /**
     * Reads the leading fields shared by the ZhongWei assist (225) and driver survey (226)
     * layouts: five single bytes, then six shorts. Both callers continue reading their own fields
     * right after it, so the order here fixes the offsets of everything that follows.
     */
    private void zhongWeiCommonSafetyHead(SetDrive assist, ByteBuf in) {
        assist.setSpeedThreshold(CoderUtil.getByte(in));
        assist.setAlarmVolume(CoderUtil.getByte(in));
        assist.setSensitivity(CoderUtil.getByte(in));
        assist.setCameraResolution(CoderUtil.getByte(in));
        assist.setVideoResolution(CoderUtil.getByte(in));
        assist.setEventEnable(CoderUtil.getShort(in));
        assist.setOneLevelAlarmEnable(CoderUtil.getShort(in));
        assist.setTwoLevelAlarmEnable(CoderUtil.getShort(in));
        assist.setOneLevelVoiceEnable(CoderUtil.getShort(in));
        assist.setTwoLevelVoiceEnable(CoderUtil.getShort(in));
        assist.setEventVoiceEnable(CoderUtil.getShort(in));

    }

    /**
     * Used only under BEI_JIN_2019. It returns null for ids outside its cases, which sends
     * getValue on to the generic decoders.
     */
    private AlarmParamSafe getBeiJinActiveSafety(ByteBuf in, Integer id) {
        AlarmParamSafe alarmParamSafe = null;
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
                // Ids 0xF511 to 0xF517 and 0xF521 to 0xF529 share one ten-byte layout, read as
                // single bytes from level through duration threshold.
                alarmParamSafe = new AlarmParamSafe();
                alarmParamSafe.setLevel(CoderUtil.getByte(in));
                alarmParamSafe.setAlarmVolume(CoderUtil.getByte(in));
                alarmParamSafe.setVoiceBroadcast(CoderUtil.getByte(in));
                alarmParamSafe.setVideoTime(CoderUtil.getByte(in));
                alarmParamSafe.setVideoResolution(CoderUtil.getByte(in));
                alarmParamSafe.setCameraNum(CoderUtil.getByte(in));
                alarmParamSafe.setCameraResolution(CoderUtil.getByte(in));
                alarmParamSafe.setCameraTime(CoderUtil.getByte(in));
                alarmParamSafe.setSpeedThreshold(CoderUtil.getByte(in));
                alarmParamSafe.setDurationThreshold(CoderUtil.getByte(in));
                return alarmParamSafe;
            case 0xFF00:
                alarmParamSafe = new AlarmParamSafe();
                // Under BEI_JIN_2019, 0xFF00 is read here as 6 GBK characters and upper-cased. For
                // other protocols the generic table reads it as 6 ASCII characters.
                alarmParamSafe.setMacAddress(CoderUtil.getGBKString(in, 6).toUpperCase());
                return alarmParamSafe;
            case 0xFF01:
                alarmParamSafe = new AlarmParamSafe();
                // 0xFF01 is read as 11 GBK characters here, where the generic table reads 6 or 7
                // ASCII characters.
                alarmParamSafe.setManufacturerId(CoderUtil.getGBKString(in, 11));
                return alarmParamSafe;
            case 0xFF02:
                alarmParamSafe = new AlarmParamSafe();
                // 0xFF02 is read as 30 GBK characters here.
                alarmParamSafe.setDeviceModelNumber(CoderUtil.getGBKString(in, 30));
                return alarmParamSafe;
            default:
                return alarmParamSafe;
        }
    }

    /**
     * Used only under HEI_LONG_JIANG_2019. Each of 0xE138 to 0xE141 is decoded by the constructor
     * of its own param class, which reads from the buffer directly. Any other id gives null, so
     * the generic decoders run instead.
     */
    private AlarmCommonParam getHeiLongJiangActiveSafety(ByteBuf in, Integer id) {
        switch (id) {
            case 0xE138:
                return new E138Param(in);
            case 0xE139:
                return new E139Param(in);
            case 0xE140:
                return new E140Param(in);
            case 0xE141:
                return new E141Param(in);
            default:
                return null;
        }
    }

    /**
     * Used only under ZHONG_WEI_2019, for ids 0xF0E0 to 0xF0EF inclusive. Subtracting 0xF000 maps
     * them to sensor ids 224 to 239. Ids outside that range, and sensor ids with no case, give
     * null so getValue falls through.
     */
    private JSONObject getZhongWeiActiveSafety(ByteBuf in, Integer id) {
        if (id >= 0xF0E0 && id <= 0xF0EF) {
            JSONObject sensor = new JSONObject();
            Integer sensorID = id - 0xF000;
            sensor.put("sensorID", sensorID);
            switch (sensorID) {
                case 100:
                    sensor.put("vehicleWarning", VehicleWarningTool.getParam(in, protocolType));
                    break;
                case 101:
                    sensor.put("driverVehicleWarning", DriverVehicleWarningTool.getParam(in, protocolType));
                    break;
                case 103:
                    getDeadZoneDetection(in, sensor);
                    break;
                case 112:
                    sensor.put("intenseDriver", IntenseDriverTool.getParam(in, protocolType));
                    break;
                case 225:
                    SetDriveAssistZhongWei assist = new SetDriveAssistZhongWei();
                    // The shared head is read first. The assist fields below then follow it at
                    // fixed offsets.
                    zhongWeiCommonSafetyHead(assist, in);
                    assist.setVehicleCollisionTime(CoderUtil.getByte(in));
                    assist.setVehicleCollisionSpeed(CoderUtil.getByte(in));
                    assist.setVehicleCollisionVideoTime(CoderUtil.getByte(in));
                    assist.setVehicleCollisionCameraNum(CoderUtil.getByte(in));
                    assist.setVehicleCollisionCameraTime(CoderUtil.getByte(in));
                    assist.setDeviateSpeed(CoderUtil.getByte(in));
                    assist.setDeviateVideoTime(CoderUtil.getByte(in));
                    assist.setDeviateCameraNum(CoderUtil.getByte(in));
                    assist.setDeviateCameraTime(CoderUtil.getByte(in));
                    assist.setDistanceMail(CoderUtil.getByte(in));
                    assist.setDistanceSpeed(CoderUtil.getByte(in));
                    assist.setDistanceVideoTime(CoderUtil.getByte(in));
                    assist.setDistanceCameraNum(CoderUtil.getByte(in));
                    assist.setDistanceCameraTime(CoderUtil.getByte(in));
                    assist.setPedestrianCollisionTime(CoderUtil.getByte(in));
                    assist.setPedestrianCollisionSpeed(CoderUtil.getByte(in));
                    assist.setPedestrianCollisionVideoTime(CoderUtil.getByte(in));
                    assist.setPedestrianCollisionCameraNum(CoderUtil.getByte(in));
                    assist.setPedestrianCollisionCameraTime(CoderUtil.getByte(in));
                    assist.setLaneChangeTime(CoderUtil.getByte(in));
                    assist.setLaneChangeNum(CoderUtil.getByte(in));
                    assist.setLaneChangeSpeed(CoderUtil.getByte(in));
                    assist.setLaneChangeVideoTime(CoderUtil.getByte(in));
                    assist.setLaneChangeCameraNum(CoderUtil.getByte(in));
                    assist.setLaneChangeCameraTime(CoderUtil.getByte(in));
                    assist.setSpeedLimitVideoTime(CoderUtil.getByte(in));
                    assist.setSpeedLimitCameraNum(CoderUtil.getByte(in));
                    assist.setSpeedLimitCameraTime(CoderUtil.getByte(in));
                    // Five reserved bytes are read through getHexString. What gets stored is the
                    // byte form of that text, not the raw bytes.
                    assist.setReservedItem1(CoderUtil.getHexString(in, 5).getBytes());
                    assist.setQuickSpeed(CoderUtil.getByte(in));
                    assist.setQuickVideoTime(CoderUtil.getByte(in));
                    assist.setQuickCameraNum(CoderUtil.getByte(in));
                    assist.setQuickCameraTime(CoderUtil.getByte(in));
                    // The multimedia strategy is the only int in this layout. Three channel bytes
                    // follow it.
                    assist.setMultimediaStrategy(CoderUtil.getInt(in));
                    assist.setMultimediaVideoTime(CoderUtil.getByte(in));
                    assist.setMultimediaChannelNum1(CoderUtil.getByte(in));
                    assist.setMultimediaChannelNum2(CoderUtil.getByte(in));
                    assist.setMultimediaChannelNum3(CoderUtil.getByte(in));
                    assist.setRoadMarkingEventVideoTime(CoderUtil.getByte(in));
                    assist.setRoadMarkingCameraTime(CoderUtil.getByte(in));
                    assist.setRoadMarkingCameraNum(CoderUtil.getByte(in));
                    // Two trailing reserved bytes close the assist layout, again stored as the
                    // bytes of their hex text.
                    assist.setReservedItem(CoderUtil.getHexString(in, 2).getBytes());
                    sensor.put("assist", assist);
                    break;
                case 226:
                    SetDriverSurveyZhongWei surveyInfo = new SetDriverSurveyZhongWei();
                    // The survey layout reuses the same head. Pick-up and smoking each begin with
                    // a short time field, and the remaining groups are single bytes.
                    zhongWeiCommonSafetyHead(surveyInfo, in);
                    surveyInfo.setPickUpTime(CoderUtil.getShort(in));
                    surveyInfo.setPickUpSpeed(CoderUtil.getByte(in));
                    surveyInfo.setPickUpVideoTime(CoderUtil.getByte(in));
                    surveyInfo.setPickUpCameraNum(CoderUtil.getByte(in));
                    surveyInfo.setPickUpCameraTime(CoderUtil.getByte(in));
                    surveyInfo.setSmokingTime(CoderUtil.getShort(in));
                    surveyInfo.setSmokingSpeed(CoderUtil.getByte(in));
                    surveyInfo.setSmokingVideoTime(CoderUtil.getByte(in));
                    surveyInfo.setSmokingCameraNum(CoderUtil.getByte(in));
                    surveyInfo.setSmokingCameraTime(CoderUtil.getByte(in));
                    surveyInfo.setCloseEyesSpeed(CoderUtil.getByte(in));
                    surveyInfo.setCloseEyesVideoTime(CoderUtil.getByte(in));
                    surveyInfo.setCloseEyesCameraNum(CoderUtil.getByte(in));
                    surveyInfo.setCloseEyesCameraTime(CoderUtil.getByte(in));
                    surveyInfo.setYawnSpeed(CoderUtil.getByte(in));
                    surveyInfo.setYawnVideoTime(CoderUtil.getByte(in));
                    surveyInfo.setYawnCameraNum(CoderUtil.getByte(in));
                    surveyInfo.setYawnCameraTime(CoderUtil.getByte(in));
                    surveyInfo.setPostureSpeed(CoderUtil.getByte(in));
                    surveyInfo.setPostureVideoTime(CoderUtil.getByte(in));
                    surveyInfo.setPostureCameraNum(CoderUtil.getByte(in));
                    surveyInfo.setPostureCameraTime(CoderUtil.getByte(in));
                    surveyInfo.setShutterSpeed(CoderUtil.getByte(in));
                    surveyInfo.setShutterVideoTime(CoderUtil.getByte(in));
                    surveyInfo.setShutterCameraNum(CoderUtil.getByte(in));
                    surveyInfo.setShutterCameraTime(CoderUtil.getByte(in));
                    // As in the assist layout, an int strategy is followed by a video time and
                    // three channel bytes.
                    surveyInfo.setMultimediaStrategy(CoderUtil.getInt(in));
                    surveyInfo.setMultimediaVideoTime(CoderUtil.getByte(in));
                    surveyInfo.setMultimediaChannelNum1(CoderUtil.getByte(in));
                    surveyInfo.setMultimediaChannelNum2(CoderUtil.getByte(in));
                    surveyInfo.setMultimediaChannelNum3(CoderUtil.getByte(in));
                    surveyInfo.setIdentTime(CoderUtil.getByte(in));
                    surveyInfo.setIdentVideoTime(CoderUtil.getByte(in));
                    surveyInfo.setIdentCameraNum(CoderUtil.getByte(in));
                    surveyInfo.setIdentCameraTime(CoderUtil.getByte(in));
                    surveyInfo.setCheckIdentVideoTime(CoderUtil.getByte(in));
                    surveyInfo.setCheckIdentCameraNum(CoderUtil.getByte(in));
                    surveyInfo.setCheckIdentCameraTime(CoderUtil.getByte(in));
                    // Four steering bytes are read only for ZHONG_WEI_2019. They come before the 2
                    // reserved bytes, so the reserve offset depends on the protocol.
                    switch (protocolType) {
                        case ZHONG_WEI_2019:
                            surveyInfo.setSteeringSpeed(CoderUtil.getByte(in));
                            surveyInfo.setSteeringVideoTime(CoderUtil.getByte(in));
                            surveyInfo.setSteeringCameraNum(CoderUtil.getByte(in));
                            surveyInfo.setSteeringCameraTime(CoderUtil.getByte(in));
                            break;
                        default:
                            break;
                    }
                    surveyInfo.setReserve(CoderUtil.getBytes(in, 2));
                    sensor.put("surveyInfo", surveyInfo);
                    break;
                case 227:
                    sensor.put("tyreParam", F3SensorParam.getTyreParam(in));
                    break;
                case 102:
                    if (protocolType == JttProtocolTypeEnum.ZHE_JIANG_2013) {
                        getDeadZoneDetection(in, sensor);
                        break;
                    }
                    TyreParam tyre1 = new TyreParam();
                    tyre1.setTyreNumber(CoderUtil.getASCIIString(in, 12));
                    tyre1.setUnit(CoderUtil.getShort(in));
                    tyre1.setPressure(CoderUtil.getShort(in));
                    tyre1.setPressureThreshold(CoderUtil.getShort(in));
                    tyre1.setSlowLeakThreshold(CoderUtil.getShort(in));
                    tyre1.setLowPressure(CoderUtil.getShort(in));
                    tyre1.setHeighPressure(CoderUtil.getShort(in));
                    tyre1.setHighTemperature(CoderUtil.getShort(in));
                    tyre1.setElectricityThreshold(CoderUtil.getShort(in));
                    tyre1.setUploadTime(CoderUtil.getShort(in));
                    tyre1.setKeep2(CoderUtil.getBytes(in, 6));
                    sensor.put("tyre1", tyre1);
                    break;
                case 104:
                    OverMan overMan = new OverMan();
                    overMan.setAlarmEnable(CoderUtil.getInt(in));
                    overMan.setCameraResolution(CoderUtil.getByte(in));
                    overMan.setKeep(CoderUtil.getBytes(in, 15));
                    overMan.setOverManSpeed(CoderUtil.getByte(in));
                    overMan.setOverManVideoTime(CoderUtil.getByte(in));
                    overMan.setOverManCameraNum(CoderUtil.getByte(in));
                    overMan.setOverManCameraTime(CoderUtil.getByte(in));
                    overMan.setIllegalSpeed(CoderUtil.getByte(in));
                    overMan.setIllegalVideoTime(CoderUtil.getByte(in));
                    overMan.setIllegalCameraNum(CoderUtil.getByte(in));
                    overMan.setIllegalCameraTime(CoderUtil.getByte(in));
                    overMan.setOverManPrimaryChannel(CoderUtil.getShort(in));
                    overMan.setOverManSubcodeChannel(CoderUtil.getShort(in));
                    overMan.setOverManPhoto(CoderUtil.getShort(in));
                    overMan.setIllegalPrimaryChannel(CoderUtil.getShort(in));
                    overMan.setIllegalSubcodeChannel(CoderUtil.getShort(in));
                    overMan.setIllegalPhoto(CoderUtil.getShort(in));
                    sensor.put("overMan", overMan);
                    break;
                case 228:
                    DeadZoneDetection deadZoneDetection = new DeadZoneDetection();
                    deadZoneDetection.setLeft(CoderUtil.getByte(in));
                    deadZoneDetection.setRight(CoderUtil.getByte(in));
                    deadZoneDetection.setRear(CoderUtil.getByte(in));
                    sensor.put("deadZoneDetection", deadZoneDetection);
                    return sensor;
                case 229:
                    SetStreamObd setStreamObd = new SetStreamObd();
                    setStreamObd.setVehicleTypeId(CoderUtil.getInt(in));
                    setStreamObd.setUploadTime(CoderUtil.getInt(in));
                    sensor.put("setStreamObd", setStreamObd);
                    return sensor;
                default:
                    // Setting sensor to null for unmatched ids makes getValue ignore this decoder
                    // instead of returning an object that holds only sensorID.
                    sensor = null;
                    break;
            }
            return sensor;
        }
        return null;
    }

    /**
     * Reads dead-zone fields into sensor, with a layout that depends on protocolType. Ten
     * protocols read rear and side-rear (two bytes). Five protocols return without reading or
     * storing anything. All others read left, right and rear (three bytes).
     */
    private void getDeadZoneDetection(ByteBuf in, JSONObject sensor) {
        DeadZoneDetection deadZoneDetection = new DeadZoneDetection();
        switch (protocolType) {
            case JIANG_SU_2013:
            case JIANG_XI_2013:
            case SHAN_DONG_2019:
            case SHAN_XI_2013:
            case GUANG_DONG_2019:
            case SI_CHUAN_2013:
            case SI_CHUAN_2019:
            case SHANG_HAI_2019:
            case GUANG_XI_2013:
            case ZHE_JIANG_2013:
                deadZoneDetection.setRear(CoderUtil.getByte(in));
                deadZoneDetection.setSideRear(CoderUtil.getByte(in));
                break;
            case JI_LIN_2013:
                // For these protocols, the buffer is left untouched and no deadZoneDetection key
                // is added.
                return;
            case HU_NAN_2013:
                return;
            case HEI_BEI_2013:
                return;
            case HEI_LONG_JIANG_2019:
                return;
            case BEI_JIN_2019:
                return;
            default:
                deadZoneDetection.setLeft(CoderUtil.getByte(in));
                deadZoneDetection.setRight(CoderUtil.getByte(in));
                deadZoneDetection.setRear(CoderUtil.getByte(in));
                break;
        }
        // The key is stored only after a reading branch completes.
        sensor.put("deadZoneDetection", deadZoneDetection);
    }

    /**
     * Handles ids 0xF1E0 to 0xF1EF, with sensor id equal to id minus 0xF100, so 0xF1E3 gives 227.
     * This method never returns null: ids other than 225 to 228 give an object holding only
     * sensorID, and the generic table is not reached for them.
     */
    private JSONObject getF1Sensor(ByteBuf in, Integer id) {
        JSONObject sensor = new JSONObject();
        Integer sensorID = id - 0xF100;
        sensor.put("sensorID", sensorID);
        switch (sensorID) {
            case 225:
            case 226:
            case 227:
            case 228:
                // The nested status object repeats sensorID and reads a work-status byte followed
                // by an int alarm status.
                JSONObject json = new JSONObject();
                json.put("sensorID", sensorID);
                json.put("workStatus", CoderUtil.getByte(in));
                json.put("alarmStatus", CoderUtil.getInt(in));
                sensor.put("sensorStatus", json);
                break;
            default:
        }
        return sensor;
    }

    /**
     * Used only under HU_NAN_2013. Both range checks exclude their ends, so 0xF0E0, 0xF0EF, 0xF300
     * and 0xF3EF go to the generic decoders.
     */
    private JSONObject getHuNanActiveSafety(ByteBuf in, Integer id) {
        if (id > 0xF0E0 && id < 0xF0EF) {
            JSONObject sensor = new JSONObject();
            Integer sensorID = id - 0xF000;
            sensor.put("sensorID", sensorID);
            switch (sensorID) {
                // 233 is 0xF0E9, whose fields are read by the FanceComparisonF0E9Param
                // constructor.
                case 233:
                    sensor.put("param", new FanceComparisonF0E9Param(in));
                    return sensor;
                default:
            }
        } else if (id > 0xF300 && id < 0xF3EF) {
            JSONObject sensor = new JSONObject();
            Integer sensorID = id - 0xF300;
            sensor.put("sensorID", sensorID);
            switch (sensorID) {
                // 100 is 0xF364 and 101 is 0xF365. They use region-specific readers from the
                // warning tools.
                case 100:
                    sensor.put("vehicleWarning", VehicleWarningTool.getHuNanParam(in));
                    return sensor;
                case 101:
                    sensor.put("driverVehicleWarning", DriverVehicleWarningTool.getHeNanParam(in));
                    return sensor;
                case 104:
                    // The 0xF368 layout differs from the one in getF3Sensor. It is an int mask, a
                    // resolution byte, 16 reserved bytes, three video and camera bytes, a skipped
                    // int, three channel shorts, then 16 reserved bytes.
                    OverMan overMan = new OverMan();
                    overMan.setAlarmEnable(CoderUtil.getInt(in));
                    overMan.setCameraResolution(CoderUtil.getByte(in));
                    overMan.setKeep(CoderUtil.getBytes(in, 16));
                    overMan.setOverManVideoTime(CoderUtil.getByte(in));
                    overMan.setOverManCameraNum(CoderUtil.getByte(in));
                    overMan.setOverManCameraTime(CoderUtil.getByte(in));
                    // This int is read only to step past it. Its value is not stored.
                    CoderUtil.getInt(in);
                    overMan.setOverManStreamChannelNum(CoderUtil.getShort(in));
                    overMan.setOverManSubStreamChannelNum(CoderUtil.getShort(in));
                    overMan.setOverManCaptureChannelNum(CoderUtil.getShort(in));
                    overMan.setKeep2(CoderUtil.getBytes(in, 16));
                    sensor.put("overMan", overMan);
                    return sensor;
                default:
            }
        }

        // A null return for other ids in these ranges lets getValue try getF3Sensor. For example,
        // 0xF370 (112) is then decoded as intenseDriver.
        return null;
    }

    /**
     * Used only under SHAN_DONG_2019. Only 0xF0E9 (sensor id 233) is decoded here, by the
     * FanceComparisonParam constructor, and any other id returns null.
     */
    private JSONObject getShanDongActiveSafety(ByteBuf in, Integer id) {
        if (id >= 0xF0E0 && id <= 0xF0EF) {
            JSONObject sensor = new JSONObject();
            Integer sensorID = id - 0xF000;
            sensor.put("sensorID", sensorID);
            switch (sensorID) {
                case 233:
                    sensor.put("param", new FanceComparisonParam(in));
                    return sensor;
                default:
                    return null;
            }
        }
        return null;
    }

    /**
     * Picks a decoder for one entry and returns the value stored under the "value" key. The order
     * of attempts decides which layout wins when ranges overlap: protocol decoders first, then the
     * F3 ranges, F1 range and 0xF2E7, then the F4, F8, F5 and F6 helpers, then the standard table.
     * The first non-null result is returned.
     */
    private Object getValue(int id, int len, ByteBuf in) {
        Object result = null;
        // Only five protocols have a dedicated decoder. Every other protocol starts with a null
        // result and goes straight to the shared decoders.
        switch (protocolType) {
            case ZHONG_WEI_2019:
                result = getZhongWeiActiveSafety(in, id);
                break;
            case SHAN_DONG_2019:
                result = getShanDongActiveSafety(in, id);
                break;
            case HU_NAN_2013:
                result = getHuNanActiveSafety(in, id);
                break;
            case HEI_LONG_JIANG_2019:
                result = getHeiLongJiangActiveSafety(in, id);
                break;
            case BEI_JIN_2019:
                result = getBeiJinActiveSafety(in, id);
                break;
            default:
                break;
        }
        if (Objects.nonNull(result)) {
            return result;
        } else if ((id >= 0xF3E0 && id <= 0xF3EF) || (id >= 0xF364 && id <= 0xF373)) {
            JSONObject sensor = new JSONObject();
            // getF3Sensor fills the object in place. The object is returned only when an id case
            // matched.
            if (getF3Sensor(in, id, 0xF300, sensor)) {
                return sensor;
            }
        }
        if (id >= 0xF1E0 && id <= 0xF1EF) {
            // Any id in this range returns here, matched or not, because getF1Sensor never returns
            // null.
            return getF1Sensor(in, id);
        } else if (id == 0xF2E7) {
            JSONObject sensor = new JSONObject();
            // 0xF2E7 is a 5-character GBK field, a length byte, then a GBK string of that length.
            // Example: a length byte of 3 reads 3 more bytes as the version.
            sensor.put("mapperId", CoderUtil.getGBKString(in, 5));
            sensor.put("versionLen", CoderUtil.getByte(in));
            sensor.put("version", CoderUtil.getGBKString(in, sensor.getInteger("versionLen")));
            return sensor;
        }

        // These helpers get the same buffer in turn, and the first non-null object is returned.
        // Only ids that none of them claim reach the switch below.
        JSONObject sensor = F3SensorParam.getF4Sensor(in, id, protocolType);
        if (Objects.nonNull(sensor)) {
            return sensor;
        }

        sensor = F3SensorParam.getF8Sensor(in, id);
        if (Objects.nonNull(sensor)) {
            return sensor;
        }

        sensor = F3SensorParam.getF5Sensor(in, id, len);
        if (Objects.nonNull(sensor)) {
            return sensor;
        }

        sensor = F3SensorParam.getF6Sensor(in, id, len);
        if (Objects.nonNull(sensor)) {
            return sensor;
        }

        switch (id) {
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
                // These ids are decoded as a single int, whatever len says.
                return CoderUtil.getInt(in);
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
                // Text ids are decoded as GBK strings spanning the full declared len.
                return CoderUtil.getGBKString(in, len);
            case 0x0031:
            case 0x005B:
            case 0x005C:
            case 0x005D:
            case 0x005E:
            case 0x0081:
            case 0x0082:
            case 0x0101:
            case 0x0103:
                // These ids are decoded as a single short.
                return CoderUtil.getShort(in);
            case 0x0032:
                JSONObject json = new JSONObject();
                // 0x0032 is four single bytes: start hour, start minute, end hour, end minute.
                json.put("startHour", CoderUtil.getByte(in));
                json.put("startMinute", CoderUtil.getByte(in));
                json.put("endHour", CoderUtil.getByte(in));
                json.put("endMinute", CoderUtil.getByte(in));
                return json;
            case 0x0084:
            case 0x0090:
            case 0x0091:
            case 0x0092:
            case 0x0094:
                // These ids are decoded as a single byte.
                return CoderUtil.getByte(in);
            case 0x0110:
                JSONObject canJson = new JSONObject();
                // 0x0110 is two ints, stored as time and other.
                canJson.put("time", CoderUtil.getInt(in));
                canJson.put("other", CoderUtil.getInt(in));
                return canJson;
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
                // 0x0111 to 0x011F read eight bytes through Netty's readLong, which is big-endian.
                // Fewer than eight readable bytes make Netty throw, and the constructor then keeps
                // the entry without a value.
                return in.readLong();
            case 0xF901:
            case 0xF902:
            case 0xF903:
                // The 0xF901 to 0xF903 id is passed through, and getF9Sensor subtracts 0xF900 from
                // it.
                return getF9Sensor(in, id, len);
            case 0xF904:
                sensor = new JSONObject();
                GnssData gnssData = new GnssData();
                // The id is stored as the low part, 4, matching what getF9Sensor does for 0xF901
                // to 0xF903. Four status bytes follow.
                gnssData.setId(4);
                gnssData.setLen(len);
                gnssData.setStatus(CoderUtil.getByte(in));
                gnssData.setSignalStrength(CoderUtil.getByte(in));
                gnssData.setNetworkType(CoderUtil.getByte(in));
                gnssData.setSimStatus(CoderUtil.getByte(in));
                sensor.put("gnssData", gnssData);
                return sensor;
            case 0xF905:
                sensor = new JSONObject();
                // Example: len 6 yields three channel entries. An odd len such as 5 yields two,
                // and the last byte is left unread in the per-entry buffer only.
                sensor.put("id", 5);
                sensor.put("len", len);
                JSONArray jsonArray = new JSONArray();
                // each video channel entry is two bytes: number and status
                for (int i = 0; i < len / 2; i++) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("channelNum", CoderUtil.getByte(in));
                    jsonObject.put("channelStatus", CoderUtil.getByte(in));
                    jsonArray.add(jsonObject);
                }
                sensor.put("videoChannel", jsonArray);
                return sensor;
            case 0xF906:
                sensor = new JSONObject();
                sensor.put("id", 6);
                sensor.put("len", len);
                // The hard disk count comes first and the SD count follows the disk status bytes.
                // Example: bytes 02 00 01 01 00 give number 2, hardDisk [0, 1], sdNumber 1 and
                // sdStatus [0]. A count of 0 leaves its array key out.
                int number = CoderUtil.getByte(in);
                sensor.put("number", number);
                if (number != 0) {
                    int[] hardDisk = new int[number];
                    for (int j = 0; j < number; j++) {
                        hardDisk[j] = CoderUtil.getByte(in);
                    }
                    sensor.put("hardDisk", hardDisk);
                }
                int sdNumber = CoderUtil.getByte(in);
                sensor.put("sdNumber", sdNumber);
                if (sdNumber != 0) {
                    int[] sdStatus = new int[sdNumber];
                    for (int k = 0; k < sdNumber; k++) {
                        sdStatus[k] = CoderUtil.getByte(in);
                    }
                    sensor.put("sdStatus", sdStatus);
                }
                return sensor;
            case 0xFF00:
                // Outside BEI_JIN_2019, 0xFF00 is 6 ASCII characters.
                return CoderUtil.getASCIIString(in, 6);
            case 0xFF01:
                // SI_CHUAN_2019 lengthens 0xFF01 to 7 characters and 0xFF02 to 20. Other protocols
                // use 6 and 7.
                if (protocolType == JttProtocolTypeEnum.SI_CHUAN_2019) {
                    return CoderUtil.getASCIIString(in, 7);
                }
                return CoderUtil.getASCIIString(in, 6);
            case 0xFF02:
                if (protocolType == JttProtocolTypeEnum.SI_CHUAN_2019) {
                    return CoderUtil.getASCIIString(in, 20);
                }
                return CoderUtil.getASCIIString(in, 7);
            case 0xFF03:
                return CoderUtil.getASCIIString(in, 20);
            default:
                // Unknown ids are copied out as exactly len raw bytes. That is the whole per-entry
                // buffer, since the constructor writes len bytes into it.
                byte[] bytes = new byte[len];
                in.readBytes(bytes);
                return bytes;
        }

    }

    @Override
    public T808MsgBody getBody() {
        // Returns the same instance the constructor filled. After setParamAck, it returns the
        // replacement instead.
        return paramAck;
    }

    public ParamAck getParamAck() {
        return this.paramAck;
    }

    public JttProtocolTypeEnum getProtocolType() {
        return this.protocolType;
    }

    /**
     * Replaces the object returned by getBody and getParamAck without any decoding.
     */
    public void setParamAck(ParamAck paramAck) {
        this.paramAck = paramAck;
    }

    /**
     * Changing the protocol here does not decode the body again. The type is only read by getValue
     * during construction.
     */
    public void setProtocolType(JttProtocolTypeEnum protocolType) {
        this.protocolType = protocolType;
    }

    /**
     * Two decoders are equal when canEqual holds both ways and both paramAck and protocolType
     * match. paramAck is compared through ParamAck's own equals, and two nulls count as equal.
     */
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof DeParamAck)) return false;
        DeParamAck other = (DeParamAck) o;
        if (!other.canEqual(this)) return false;
        Object this$paramAck = getParamAck(), other$paramAck = other.getParamAck();
        if (this$paramAck == null ? other$paramAck != null : !this$paramAck.equals(other$paramAck)) return false;
        Object this$protocolType = getProtocolType(), other$protocolType = other.getProtocolType();
        if (this$protocolType == null ? other$protocolType != null : !this$protocolType.equals(other$protocolType))
            return false;
        return true;
    }

    /**
     * Checked from the other object's side in equals, so a subclass that overrides this can refuse
     * equality with a plain DeParamAck.
     */
    protected boolean canEqual(Object other) {
        return other instanceof DeParamAck;
    }

    /**
     * Combines the same two fields that equals compares, using multiplier 59 and 43 for null.
     * Example: with both fields null, (1 * 59 + 43) * 59 + 43 gives 6061.
     */
    public int hashCode() {
        int PRIME = 59;
        int result = 1;
        Object $paramAck = getParamAck();
        result = result * 59 + ($paramAck == null ? 43 : $paramAck.hashCode());
        Object $protocolType = getProtocolType();
        result = result * 59 + ($protocolType == null ? 43 : $protocolType.hashCode());
        return result;
    }

    /**
     * Prints the decoded body through ParamAck's own toString, followed by the protocol type.
     */
    public String toString() {
        return "DeParamAck(paramAck=" + getParamAck() + ", protocolType=" + getProtocolType() + ")";
    }
}
