/*
 * Decodes the body of a location report from a Netty ByteBuf into a T808GpsInfo, which getBody
 * returns. The constructor reads the fixed leading fields (alarm, status, coordinates, altitude,
 * speed, direction and time). It then passes the rest of the buffer to getGpsAttachInfoList, which
 * walks a run of id/length/payload attachment items. Items 0xF3 to 0xF8 that follow one another in
 * chain order go to setSensorInfo and its per-sensor setters, which write straight onto gpsInfo.
 * Every other item is copied into its own buffer and decoded by setGpsAttachInfoValue into a
 * JSONObject, which tries decoders in a fixed order: 2019 common ids, then a decoder chosen by
 * protocolType, then shared 2013 safety ids, then generic ids. The gpsInfo and protocolType fields
 * are the state that every method reads or writes, so the constructor sets both before it parses
 * any attachment.
 */
package com.zw.protocol.t808.coder.decode.body;

import cn.hutool.core.lang.UUID;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zw.common.domain.t808.T808MsgBody;
import com.zw.common.domain.t808.adas.AlarmSign;
import com.zw.common.domain.t808.adas.WarningInfo;
import com.zw.common.domain.t808.body.DeadZone;
import com.zw.common.domain.t808.body.DriveAssistInfo;
import com.zw.common.domain.t808.body.DriverSurveyInfo;
import com.zw.common.domain.t808.body.LbsMsg;
import com.zw.common.domain.t808.body.MediaInfo;
import com.zw.common.domain.t808.body.SpeedAnalyze;
import com.zw.common.domain.t808.body.T808GpsInfo;
import com.zw.common.domain.t808.body.WiFiMsg;
import com.zw.common.domain.t808.body.f3.CirIoCheckSensor;
import com.zw.common.domain.t808.body.f3.CirIoCheckSensorAbnormal;
import com.zw.common.domain.t808.body.f3.CirIoCheckSensorStatus;
import com.zw.common.domain.t808.body.f3.ElectricityCheck;
import com.zw.common.domain.t808.body.f3.Hodometer;
import com.zw.common.domain.t808.body.f3.IoSignalData;
import com.zw.common.domain.t808.body.f3.LbsData;
import com.zw.common.domain.t808.body.f3.LiquidMass;
import com.zw.common.domain.t808.body.f3.LoadInfo;
import com.zw.common.domain.t808.body.f3.MileageSeneor;
import com.zw.common.domain.t808.body.f3.ObdData;
import com.zw.common.domain.t808.body.f3.OilExpend;
import com.zw.common.domain.t808.body.f3.OilMass;
import com.zw.common.domain.t808.body.f3.PositiveNegative;
import com.zw.common.domain.t808.body.f3.Rfid;
import com.zw.common.domain.t808.body.f3.RfidCardInfo;
import com.zw.common.domain.t808.body.f3.SimCrad;
import com.zw.common.domain.t808.body.f3.StreamObd;
import com.zw.common.domain.t808.body.f3.TemperaureSensor;
import com.zw.common.domain.t808.body.f3.TemphumiditySensor;
import com.zw.common.domain.t808.body.f3.Terminalcheck;
import com.zw.common.domain.t808.body.f3.TyreInfo;
import com.zw.common.domain.t808.body.f3.TyreInfos;
import com.zw.common.domain.t808.body.f3.VinData;
import com.zw.common.domain.t808.body.f3.WifisData;
import com.zw.common.domain.t808.body.f3.WorkHourSensor;
import com.zw.common.protocol.t808.decode.AbstractDeCodeBody;
import com.zw.common.utils.CoderUtil;
import com.zw.common.utils.ConstantUtil;
import com.zw.common.utils.ConverUtil;
import com.zw.common.utils.DateTimeUtil;
import com.zw.common.utils.GpsDataTranslate;
import com.zw.common.utils.JttProtocolTypeEnum;
import com.zw.common.utils.JttProtocolTypeEnumUtil;
import com.zw.common.utils.MathExtend;
import com.zw.common.utils.MathUtil;
import com.zw.common.utils.SignalStrengthUtil;
import com.zw.common.utils.SignalTypeEnum;
import com.zw.protocol.t808.coder.decode.body.version19.heilongjiang.DeDeviceVehicleStatus;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.util.ReferenceCountUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 808 位置信息汇报消息体解码器
 * 
 */
public class DeT808GpsInfo extends AbstractDeCodeBody {

    private Logger logger = LoggerFactory.getLogger(DeT808GpsInfo.class);

    /** 装载最终数据的对象 */
    private T808GpsInfo gpsInfo;
    /**
     * Protocol variant passed in by the caller and set in the constructor before any attachment is
     * read. It picks the attachment decoder, the alarm-sign layout, the warning alarm-id rule and
     * the tyre position width, so one wrong value shifts every later field.
     */
    private JttProtocolTypeEnum protocolType;

    /**
     * Decodes the whole body eagerly, so the object is ready for getBody as soon as construction
     * returns. Every exception is logged with the raw bytes in hex and then swallowed. gpsInfo
     * keeps whatever fields were set before the failure, and the finally block still attaches the
     * attachment list, which may be empty or partly filled.
     */
    public DeT808GpsInfo(ByteBuf in, int bodySize, JttProtocolTypeEnum protocolType, byte[] originalStr) {
        // Created before the try so the finally block always has a list to attach, even when the
        // fixed fields fail before any attachment is parsed.
        JSONArray gpsAttachInfoList = new JSONArray();
        try {
            gpsInfo = new T808GpsInfo();
            this.protocolType = protocolType;
            if (Objects.nonNull(originalStr) && originalStr.length > 0) {
                // Keeps a copy of the raw bytes from the buffer's current reader index up to, but
                // not including, index bodySize. copyOfRange takes an absolute end index, not a
                // length, so with a reader index of 13 and bodySize 40 it copies 27 bytes. This
                // step is skipped when no raw array was supplied.
                gpsInfo.setOriginal(Arrays.copyOfRange(originalStr, in.readerIndex(), bodySize));
            }
            //判断是否是要特殊处理的告警
            gpsInfo.setSpecialAlarm(false);
            //位置汇报消息体字段
            gpsInfo.setAlarm(CoderUtil.getInt(in));
            // The fixed fields come back to back with no length prefixes: alarm, status, latitude,
            // longitude, altitude, speed, direction, then time. Reordering any read shifts every
            // field after it and the start of the attachment area.
            gpsInfo.setStatus(CoderUtil.getInt(in));
            // Raw coordinates are integers in millionths of a degree, as the 1e6 division below
            // shows. They are passed to GpsDataTranslate.transform for the converted pair and also
            // kept as they are for the original values.
            long latitude = CoderUtil.getInt(in);
            long longitude = CoderUtil.getInt(in);
            // transform returns latitude at index 0 and longitude at index 1, which is how the two
            // setters below use it.
            Double[] array = GpsDataTranslate.transform(latitude, longitude);
            gpsInfo.setLatitude(array[0]);
            gpsInfo.setLongitude(array[1]);
            // 判断是否是南纬
            if ((gpsInfo.getStatus() & (int) Math.pow(2, 2)) != 0) {
                // Status bit 2 (mask 4) flips the sign of the converted latitude. Only the
                // converted pair is negated; the original values set below stay as the unsigned
                // raw numbers.
                gpsInfo.setLatitude(-gpsInfo.getLatitude());
            }
            // 判断是否是西经
            if ((gpsInfo.getStatus() & (int) Math.pow(2, 3)) != 0) {
                // Bit 3 (mask 8) does the same for longitude, independently of bit 2. For example,
                // status 0x0C sets both bits and gives a negative latitude and a negative
                // longitude.
                gpsInfo.setLongitude(-gpsInfo.getLongitude());
            }
            // 1E6的精度原始经纬度
            gpsInfo.setOriginalLongitude(MathExtend.divide(longitude, 1e6, 6));
            // The originals are the raw integers divided by 1e6 to six decimals, so 30123456
            // becomes 30.123456. They ignore both the hemisphere bits and the coordinate
            // transform.
            gpsInfo.setOriginalLatitude(MathExtend.divide(latitude, 1e6, 6));
            // These are defaults. An F3 0x4F electricity sensor decoded later replaces the signal
            // type with one derived from its communication type.
            gpsInfo.setLocationType(ConstantUtil.LOCATION_TYPE_GPS);
            gpsInfo.setSignalType(SignalTypeEnum.signalGps.getValue());
            gpsInfo.setAltitude(CoderUtil.getShort(in));
            // Speed arrives in tenths and is divided by 10 at scale 2, so raw 605 becomes 60.5.
            // Altitude and direction are stored as read.
            gpsInfo.setSpeed(MathExtend.divide(CoderUtil.getShort(in).intValue(), 10.0d, 2));
            gpsInfo.setDirection(CoderUtil.getShort(in));
            // Device time is a 6-byte BCD timestamp. setHodometer later reuses this value as the
            // trip start time.
            gpsInfo.setTime(CoderUtil.getBCDDate(in, 6));
            // Upload time is the decoder's own clock at the moment of parsing, not a value from
            // the message.
            gpsInfo.setUploadtime(DateTimeUtil.getNowTimeToyymmddhhmmss());
            gpsInfo.setProtocolType(protocolType.getType());
            // Attachments must be parsed last, because this call consumes the buffer until at most
            // three bytes remain.
            getGpsAttachInfoList(in, gpsAttachInfoList);
        } catch (ArrayIndexOutOfBoundsException ex) {
            // Index errors mean the body was shorter than, or laid out differently from, what the
            // reads expect. The fixed-field decode stops here, but the finally block still runs.
            logger.error("JT/T808-位置错误(指令与协议不符):{}", CoderUtil.getHexBytes(originalStr));
            return;
        } catch (Exception ex) {
            String msgStr = ex.getMessage();
            // Out-of-range reads whose messages mention readerIndex or writerIndex are logged as a
            // body that does not match its command, without a stack trace. Any other exception is
            // logged with its stack trace.
            if (Objects.nonNull(msgStr) && (msgStr.contains("readerIndex") || msgStr.contains("writerIndex"))) {
                logger.error("JT/T808-位置错误(指令与协议不符):{}", CoderUtil.getHexBytes(originalStr), msgStr);
                return;
            } else {
                logger.error("解析位置信息:{}|异常:{}", CoderUtil.getHexBytes(originalStr), msgStr, ex);
                return;
            }
        } finally {
            // This runs on every path, including the early returns in both catch blocks, so
            // gpsInfo receives the list even after a failure.
            gpsInfo.setGpsAttachInfoList(gpsAttachInfoList);
        }
    }

    /**
     * 解析位置附加信息
     * 
     * @param in
     * @param gpsAttachInfoList
     */
    private void getGpsAttachInfoList(ByteBuf in, JSONArray gpsAttachInfoList) {
        // Holds the JSON entry for the item being decoded. It is reset to null in every finally,
        // so the catch blocks only ever touch an entry built in the current iteration and never
        // mark an older one as unusual.
        JSONObject attachInfo = null;
        // 当前数据块的缓冲区索引
        int sum = in.readerIndex();
        // In the old 2013 F3 variant, the length byte of an F3-chain item is used as the sensor
        // count, and the sensors are read straight from the main buffer. In every other variant,
        // the item's bytes are copied out first and the count comes from their first byte. sum
        // marks where the current item starts and moves forward by length plus two after each
        // item, so a failed F3 attempt can rewind to just after its id and length bytes.
        boolean isOldF3 = protocolType.getName().contains(JttProtocolTypeEnum.OLD_F3_2013.getName());
        // Records each F3-chain id decoded so far, as '#F3#F4' and so on, so checkF3Protocol can
        // require F4 to follow F3, F5 to follow F4, and so on. It is only ever appended to within
        // one body.
        StringBuilder attachinfoId = new StringBuilder();
        // Starting another item needs at least four readable bytes. A tail of three bytes or fewer
        // is left unread and produces no entry.
        while (in.readableBytes() > 3) {
            ByteBuf attachBuf = null;
            try {
                boolean isF3 = false;
                // Each item starts with an id and a length, both read with CoderUtil.getByte. The
                // length counts only the payload, so every position calculation adds two for these
                // header bytes.
                int attachId = CoderUtil.getByte(in);
                int attachLen = CoderUtil.getByte(in);
                // Only ids 0xF3 to 0xF8 in chain order are tried as sensor blocks. An 0xF4 that
                // does not directly follow a decoded 0xF3 is treated as an ordinary attachment.
                if(checkF3Protocol(attachinfoId.toString(), attachId)) {
                    int len = 0;
                    int realLen = 0;
                    if(isOldF3){
                        // Old format: attachLen is passed both as the payload budget and as the
                        // sensor count. The returned byte total, made of each sensor's length plus
                        // two, becomes the item's real size and decides how far sum advances.
                        len = setSensorInfo(in, attachLen, attachLen);
                        realLen = len;
                    }else {
                        // The new format needs at least four payload bytes; a shorter item leaves
                        // len at 0 and is decoded on the ordinary path. The payload is copied to a
                        // buffer of exactly attachLen bytes, so a sensor that misreads its own
                        // block cannot run into the next item.
                        if(attachLen >= 4) {
                            attachBuf = Unpooled.buffer(attachLen);
                            in.readBytes(attachBuf);
                            setSensorInfo(attachBuf, attachLen, -1);
                            len = attachLen;
                            realLen = attachLen;
                        }
                    }
                    if(len == 0){
                        // Nothing was decoded, so the reader rewinds to just after the id and
                        // length bytes and the ordinary path below reads the same payload again.
                        // In the new format nothing had been consumed yet; in the old format this
                        // undoes any partial sensor reads.
                        in.readerIndex(sum+2);
                    }else{
                        // sum moves past this item. For example, an item starting at index 40
                        // whose chain decode reports 30 bytes moves sum to 72. The id is then
                        // recorded so the next chain id can be accepted.
                        sum += realLen + 2;
                        isF3 = true;
                        attachinfoId.append("#").append(Integer.toHexString(attachId).toUpperCase());
                    }
                }
                if(!isF3){
                    // Ordinary path: the payload is copied to a separate buffer of exactly
                    // attachLen bytes. A decoder that reads too far throws inside this iteration,
                    // and one that reads too little leaves no trace, because the main buffer has
                    // already moved past the item.
                    attachInfo = new JSONObject();
                    sum += attachLen + 2;
                    attachBuf = Unpooled.buffer(attachLen);
                    in.readBytes(attachBuf);
                    // Every entry records its id and length and starts with unusual set to 0.
                    // Decoders set unusual to 1 for payloads they keep only as raw bytes.
                    attachInfo.put("gpsAttachInfoID", attachId);
                    attachInfo.put("gpsAttachInfoLen", attachLen);
                    attachInfo.put("unusual", 0);
                    setGpsAttachInfoValue(attachInfo, attachId, attachBuf, attachLen);
                }
            } catch (ArrayIndexOutOfBoundsException ex) {
                if (Objects.nonNull(attachInfo)) {
                    // On failure, the entry is marked unusual and given the copied payload's
                    // backing array. attachInfo is non-null only when the failure happened on the
                    // ordinary path after the entry was created; an F3 failure leaves nothing to
                    // mark.
                    attachInfo.put("unusual", 1);
                    attachBuf.readerIndex(0);
                    attachInfo.put("value", attachBuf.array());
                }
            } catch (Exception ex) {
                if (Objects.nonNull(attachInfo)) {
                    attachInfo.put("unusual", 1);
                    attachBuf.readerIndex(0);
                    attachInfo.put("value", attachBuf.array());
                }
                // Exceptions other than index errors are also logged with their stack trace. The
                // loop then carries on with the next item.
                logger.error("解码附加消息异常", ex);
            } finally {
                // Only entries still at unusual 0 reach the list. Items that threw, and items kept
                // as raw bytes by getUnresolved, are left out of gpsAttachInfoList.
                if (Objects.nonNull(attachInfo) && attachInfo.getIntValue("unusual") == 0) {
                    gpsAttachInfoList.add(attachInfo);
                }
                attachInfo = null;
                // The copied payload buffer is released here on every path. The refCnt check keeps
                // the code from releasing a buffer whose count has already reached zero.
                if (attachBuf != null && attachBuf.refCnt() > 0) {
                    ReferenceCountUtil.release(attachBuf);
                }
            }
        }
    }

    /**
     * Returns true for 0xF3 at any time, and for 0xF4 to 0xF8 only when the recorded chain ends
     * with the id just before it. For example, with '#F3#F4' recorded, 0xF5 passes and 0xF6 fails;
     * with nothing recorded, only 0xF3 passes.
     */
    private boolean checkF3Protocol(String attachinfoId, int attachId) {

        boolean f3Flag = attachId == 0xF3;
        boolean f4Flag = attachId == 0xF4 && attachinfoId.endsWith("#F3");
        boolean f5Flag = attachId == 0xF5 && attachinfoId.endsWith("#F4");
        boolean f6Flag = attachId == 0xF6 && attachinfoId.endsWith("#F5");
        boolean f7Flag = attachId == 0xF7 && attachinfoId.endsWith("#F6");
        boolean f8Flag = attachId == 0xF8 && attachinfoId.endsWith("#F7");

        if (!f3Flag && !f4Flag && !f5Flag && !f6Flag && !f7Flag && !f8Flag) {
            return false;
        }
        return true;
    }

    /**
     * Reads count fixed-layout media records back to back for the BASE_2013 decoder's 0xE1, 0xE2
     * and 0xE4 items. The SIM number is read as 10 BCD bytes when gpsInfo's stored type is
     * ZHONG_WEI_2019, and as 6 otherwise. A count of 0 yields an empty list, although callers only
     * call this when the count is positive.
     */
    private List<MediaInfo> getMediaInfos(ByteBuf in, Integer count) {
        List<MediaInfo> mediaInfos = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            MediaInfo mediaInfo = new MediaInfo();
            if (Objects.equals(gpsInfo.getProtocolType(), JttProtocolTypeEnum.ZHONG_WEI_2019.getType())) {
                mediaInfo.setSimcardNumber(CoderUtil.getBcdString(in, 10));
            } else {
                mediaInfo.setSimcardNumber(CoderUtil.getBcdString(in, 6));
            }
            mediaInfo.setAlarmIdent(CoderUtil.getShort(in));
            mediaInfo.setTime(CoderUtil.getBCDDate(in, 6));
            mediaInfo.setMultiType(CoderUtil.getByte(in));
            mediaInfo.setSerialNumber(CoderUtil.getByte(in));
            mediaInfo.setReserve(CoderUtil.getByte(in));
            mediaInfos.add(mediaInfo);
        }
        return mediaInfos;
    }

    /**
     * Same loop for the ZHONG_WEI_2019 items, but each record is an alarm sign read by
     * getAlarmSignInfo, whose layout follows protocolType.
     */
    private List<AlarmSign> getZhongWeiMediaInfos(ByteBuf in, Integer count) {
        List<AlarmSign> mediaInfos = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            mediaInfos.add(getAlarmSignInfo(in));
        }
        return mediaInfos;
    }

    /**
     * 解析传感器数据
     *
     * @param in
     * @param atthLen 附加信息长度
     * @param sum 传感器数量，小于0时从数据中读取
     * @return
     */
    private Integer setSensorInfo(ByteBuf in, int atthLen, int sum) {
        // Reads sum sensor entries, each an id, a length and that many bytes, and dispatches on
        // the id. The result is the sum of what the setters return, which is each sensor's length
        // plus two; sensors of 12 and 20 bytes give 36. The caller uses this total as the item's
        // size. id is declared outside the loop so the catch block can log which sensor failed.
        Integer id = 0;
        int len = 0;
        // 获取在全部传输数据中有包含的传感器的数量
        if(sum<0){
            sum = CoderUtil.getByte(in);
            atthLen--;
        }
        // body holds the current sensor's bytes as a separate buffer. It is released in finally
        // and set back to null so no later iteration releases it again.
        ByteBuf body = null;
        for (int i = 0; i < sum; i++) {
            try {
                id = CoderUtil.getByte(in);
                int sensorLen = CoderUtil.getByte(in);
                // When a sensor's declared length exceeds what is left, the rest is skipped and a
                // byte total is returned at once, ending the loop. Sensors already decoded keep
                // their data on gpsInfo. The first branch skips atthLen minus two bytes and counts
                // atthLen plus two; the second counts only what was readable.
                if(in.readableBytes() < sensorLen){
                    if(in.readableBytes() > (atthLen - 2)){
                        CoderUtil.getBytes(in, atthLen - 2);
                        return len + atthLen + 2;
                    }else {
                        sensorLen = in.readableBytes();
                        CoderUtil.getBytes(in, atthLen);
                        return len + sensorLen + 2;
                    }
                }
                // Each setter gets a buffer holding exactly this sensor's bytes, so its fixed
                // reads cannot run into the next sensor. A setter that throws loses only its own
                // sensor.
                body = in.readBytes(sensorLen);
                // Several ids share one setter, which stores the id on its record so readers can
                // tell them apart; for example, 0x41 to 0x44 all go to setOilMass as separate
                // entries in one list.
                switch (id) {
                    case 0x64:
                        // 0x64 and 0x65 reuse the warning readers used by the province decoders,
                        // but store the result in single gpsInfo fields. A second sensor with the
                        // same id therefore replaces the first.
                        len += setDriveWarningData(body, sensorLen);
                        break;
                    case 0x65:
                        len += setUnusualDriveWarningData(body, sensorLen);
                        break;
                    case 0x08:
                        // 基站信息
                        len += setLbsData(id, body, sensorLen);
                        break;
                    case 0x09:
                        len += setWifiData(id, body, sensorLen);
                        break;
                    case 0x53:
                        // 里程传感器数据
                        len += setMileageSensorData(id, body, sensorLen);
                        break;
                    case 0x80:
                    case 0x81:
                        len += setWorkHourSettingParam(id, body, sensorLen);
                        break;
                    case 0x41:
                    case 0x42:
                    case 0x43:
                    case 0x44:
                        // 油位传感器
                        len += setOilMass(id, body, sensorLen);
                        // 油量
                        break;
                    case 0x45:
                    case 0x46:
                        len += setOilExpend(id, body, sensorLen);
                        break;
                    case 0x47:
                    case 0x48:
                    case 0x49:
                    case 0x4A:
                    case 0x4B:
                    case 0x4C:
                    case 0x4D:
                    case 0x4E:
                        // 液位
                        len += setLiquidMass(id, body, sensorLen);
                        break;
                    case 0x1A:
                        len += setSimCradInfo(id, body, sensorLen);
                        break;
                    case 0x1D:
                    case 0x1E:
                    case 0x1F:
                        len += setRfid(id, body, sensorLen);
                        break;
                    case 0x70:
                    case 0x71:
                        len += setLoadInfo(id, body, sensorLen);
                        break;
                    case 0x21:
                    case 0x22:
                    case 0x23:
                    case 0x24:
                    case 0x25:
                        len += setTemperatureSensorData(id, body, sensorLen);
                        break;
                    case 0x26:
                    case 0x27:
                    case 0x28:
                    case 0x29:
                        len += setTemphumiditySensorData(id, body, sensorLen);
                        break;
                    case 0x4F:
                        len += setElectricityCheck(id, body, sensorLen);
                        break;
                    case 0x50:
                        len += setTerminalcheck(id, body, sensorLen);
                        break;
                    case 0x51:
                        len += setPositiveNegative(id, body, sensorLen);
                        break;
                    case 0x90:
                        len += setIOSignalData(id, body, sensorLen);
                        break;
                    case 0x91:
                    case 0x92:
                        len += setCirIoCheck(id, body, sensorLen);
                        break;
                    case 0xE7:
                        len += getF3ObdInfo(id, body, sensorLen);
                        break;
                    case 0xE6:
                        len += setVin(id, body, sensorLen);
                        break;
                    case 0xE3:
                        len += setTyreInfo(id, body, sensorLen);
                        break;
                    case 0xE5:
                        len += setHodometer(id, body, sensorLen);
                        break;
                    default:
                        len += (len + 2);
                        break;
                }
            } catch (Exception e) {
                // A failing sensor is logged and skipped. Its bytes were already taken from in by
                // readBytes, so the next sensor still starts at the right place.
                logger.warn("解析传感器ID：{} 异常：{}", id, e);
            }finally{
                if(body!=null && body.refCnt()>0) {
                    ReferenceCountUtil.release(body);
                }
                body = null;
            }
        }
        return len;
    }

    /**
     * F3协议的OBD数据
     * @param id
     * @param in
     * @param len
     * @return
     */
    private Integer getF3ObdInfo(int id, ByteBuf in, int len) {
        // Reuses an existing ObdData, so several 0xE7 sensors in one body share one object. Its id
        // and length come from the first sensor, while each call replaces the stream count and
        // list, so the last sensor's streams are the ones kept.
        ObdData obdData = gpsInfo.getObd();
        if(Objects.isNull(obdData)){
            obdData = new ObdData();
            obdData.setId(id);
            obdData.setLen(len);
        }
        // The stream count comes first, then that many streams whose value widths depend on their
        // ids (see getStreamObd). One unlisted id read at the wrong width shifts every stream
        // after it.
        obdData.setStreamSum(CoderUtil.getShort(in));
        List<StreamObd> obds = new ArrayList<>();
        for (int i = 0; i < obdData.getStreamSum(); i++) {
            obds.add(getStreamObd(in));
        }
        obdData.setStreamList(obds);
        gpsInfo.setObd(obdData);
        return len + 2;
    }

    /**
     * 解析RFID数据
     *
     * @param id
     * @param in
     * @param len
     * @return
     */
    private Integer setRfid(int id, ByteBuf in, int len) {
        // Creates the shared RFID list on first use; each 0x1D to 0x1F sensor appends one Rfid
        // entry.
        if (Objects.isNull(gpsInfo.getRfidList())) {
            gpsInfo.setRfidList(new ArrayList<Rfid>());
        }
        Rfid rfid = new Rfid();
        rfid.setId(id);
        rfid.setLen(len);
        // A one-byte sensor is a status placeholder: the byte is kept as content, the entry is
        // marked unusual 1 and no card data is read. Most setters below follow this same rule.
        if (rfid.getLen() == 1) {
            rfid.setUnusual(1);
            rfid.setContent(CoderUtil.getByte(in));
            gpsInfo.getRfidList().add(rfid);
            return len + 2;
        } else {
            rfid.setUnusual(0);
            // The card count comes before fixed card records, each made of a 12-character GBK
            // number and four getShort business fields. A count of 2 reads two such records; a
            // count of 0 adds the entry with no cards.
            rfid.setCount(CoderUtil.getInt(in).intValue());
            if (rfid.getCount() > 0) {
                for (int i = 0; i < rfid.getCount(); i++) {
                    RfidCardInfo cardInfo = new RfidCardInfo();
                    // 卡号使用GBK编码
                    cardInfo.setNumber(CoderUtil.getGBKString(in, 12));
                    cardInfo.setBusiness1(CoderUtil.getShort(in));
                    cardInfo.setBusiness2(CoderUtil.getShort(in));
                    cardInfo.setBusiness3(CoderUtil.getShort(in));
                    cardInfo.setBusiness4(CoderUtil.getShort(in));
                    rfid.getCardInfos().add(cardInfo);
                }
            }
            gpsInfo.getRfidList().add(rfid);
            return len + 2;
        }
    }

    /**
     * 解析VIN数据
     *
     * @param id
     * @param in
     * @param len
     * @return
     */
    private Integer setVin(int id, ByteBuf in, int len) {
        // Builds a single VinData that replaces any earlier one on gpsInfo.
        VinData vinData = new VinData();
        vinData.setId(id);
        vinData.setLen(len);
        if (vinData.getLen() == 1) {
            vinData.setUnusual(1);
            vinData.setContent(CoderUtil.getByte(in));
            gpsInfo.setVinData(vinData);
            return vinData.getLen() + 2;
        } else {
            vinData.setUnusual(0);
            // The first byte is the phase, and the VIN is the remaining len - 1 bytes read as
            // ASCII. An 18-byte sensor therefore yields 17 characters.
            vinData.setHodometerphase(CoderUtil.getByte(in));
            // VIN使用ASCII编码
            vinData.setVinData(CoderUtil.getASCIIString(in,len-1));
            gpsInfo.setVinData(vinData);
            return len + 2;
        }
    }

    /**
     * 解析胎压数据
     *
     * @param id
     * @param in
     * @param len
     */
    private Integer setTyreInfo(int id, ByteBuf in, int len) {

        // F3 sensor form: the result replaces gpsInfo's TyreInfos, so only the last 0xE3 sensor in
        // a body is kept.
        TyreInfos tyreInfos = new TyreInfos();
        tyreInfos.setId(id);
        tyreInfos.setLen(len);
        if (tyreInfos.getLen() == 1) {
            tyreInfos.setUnusual(1);
            tyreInfos.setContent(CoderUtil.getByte(in));
            gpsInfo.setTyreInfos(tyreInfos);
            return tyreInfos.getLen() + 2;
        }
        tyreInfos.setUnusual(0);
        // Reads, in order: a flag byte decoded by CoderUtil.getImportant, a getShort reserve and
        // the tyre count. Then come count records, each with a number, an alarm, a pressure, a
        // temperature, a battery value and a reserve byte.
        tyreInfos.setImportant(CoderUtil.getImportant(CoderUtil.getByte(in)));
        tyreInfos.setKeep(CoderUtil.getShort(in));
        tyreInfos.setSum(CoderUtil.getByte(in));
        List<TyreInfo> tyreInfosList = new ArrayList<>();
        TyreInfo tyreInfo = null;
        for (int i = 0; i < tyreInfos.getSum(); i++) {
            tyreInfo = new TyreInfo();
            tyreInfo.setNumber(CoderUtil.getByte(in));
            tyreInfo.setAlarm(CoderUtil.getByte(in));
            // Pressure is divided by 10 to one decimal, so raw 85 becomes 8.5. Temperature is
            // computed as (raw - 2731) / 10, so raw 2981 becomes 25.0.
            tyreInfo.setPressure(MathExtend.divide(CoderUtil.getShort(in).intValue(), 10d, 1));
            tyreInfo.setTemperature(MathExtend.divide(CoderUtil.getShort(in).intValue() - 2731, 10d, 1));
            tyreInfo.setElectric(CoderUtil.getByte(in));
            tyreInfo.setKeep(CoderUtil.getByte(in));
            tyreInfosList.add(tyreInfo);
        }
        tyreInfos.setList(tyreInfosList);
        gpsInfo.setTyreInfos(tyreInfos);
        return tyreInfos.getLen() + 2;
    }

    /**
     * 解析胎压数据
     *
     * @param id
     * @param in
     * @param len
     * @param attachInfo
     */
    private Integer setTyreInfo(int id, ByteBuf in, int len, JSONObject attachInfo) {

        // Attachment form used by the 0xE3 cases of the ZHONG_WEI_2019 and BASE_2013 decoders. It
        // has the same layout without the one-byte placeholder case, and puts the result in
        // attachInfo under tyreInfos instead of on gpsInfo. Both callers ignore the return value.
        TyreInfos tyreInfos = new TyreInfos();
        tyreInfos.setId(id);
        tyreInfos.setLen(len);
        tyreInfos.setUnusual(0);
        tyreInfos.setImportant(CoderUtil.getImportant(CoderUtil.getByte(in)));
        tyreInfos.setKeep(CoderUtil.getShort(in));
        tyreInfos.setSum(CoderUtil.getByte(in));
        List<TyreInfo> tyreInfosList = new ArrayList<>();
        TyreInfo tyreInfo = null;
        for (int i = 0; i < tyreInfos.getSum(); i++) {
            tyreInfo = new TyreInfo();
            tyreInfo.setNumber(CoderUtil.getByte(in));
            tyreInfo.setAlarm(CoderUtil.getByte(in));
            tyreInfo.setPressure(MathExtend.divide(CoderUtil.getShort(in).intValue(), 10d, 1));
            tyreInfo.setTemperature(MathExtend.divide(CoderUtil.getShort(in).intValue() - 2731, 10d, 1));
            tyreInfo.setElectric(CoderUtil.getByte(in));
            tyreInfo.setKeep(CoderUtil.getByte(in));
            tyreInfosList.add(tyreInfo);
        }
        tyreInfos.setList(tyreInfosList);
        attachInfo.put("tyreInfos", tyreInfos);
        return tyreInfos.getLen() + 2;
    }

    /**
     * 解析里程数据
     *
     * @param id
     * @param in
     * @param len
     */
    private Integer setHodometer(int id, ByteBuf in, int len) {
        // Builds a Hodometer that replaces gpsInfo's earlier one.
        Hodometer hodometer = new Hodometer();
        hodometer.setId(id);
        hodometer.setLen(len);
        if (hodometer.getLen() == 1) {
            hodometer.setUnusual(1);
            hodometer.setContent(CoderUtil.getByte(in));
            gpsInfo.setHodometer(hodometer);
            return hodometer.getLen() + 2;
        }
        hodometer.setUnusual(0);
        int hodometerphase = CoderUtil.getByte(in);
        hodometer.setHodometerphase(hodometerphase);
        hodometer.setHodometerNumber(CoderUtil.getInt(in));
        // The BCD date after the trip number is read and discarded. The start time comes instead
        // from the report time read in the constructor.
        CoderUtil.getBCDDate(in, 4);
        hodometer.setStartTime(gpsInfo.getTime());
        // Only phases 2 and 4 carry the trip summary. Any other phase stops after the trip number
        // and the skipped date, leaving the summary fields unset.
        if (hodometerphase == 2 || hodometerphase == 4) {
            // A second BCD date is read only to keep the following fields aligned.
            CoderUtil.getBCDDate(in, 4);
            hodometer.setHodometerDuration(CoderUtil.get3Bytes(in));
            hodometer.setRunDuration(CoderUtil.get3Bytes(in));
            // Mileage and fuel figures are divided by 100 to two decimals, so raw 12345 becomes
            // 123.45. Durations and counts are stored as read.
            hodometer.setRunMileage(MathExtend.divide(CoderUtil.getInt(in), 100d, 2));
            hodometer.setIdlingCount(CoderUtil.getShort(in));
            hodometer.setIdlingTime(CoderUtil.get3Bytes(in));
            hodometer.setAllOilMouse(MathExtend.divide(CoderUtil.getInt(in), 100d, 2));
            hodometer.setRunOilMouse(MathExtend.divide(CoderUtil.getInt(in), 100d, 2));
            hodometer.setIdlingOilMouse(MathExtend.divide(CoderUtil.getInt(in), 100d, 2));
            hodometer.setSpeedUpCount(CoderUtil.getShort(in));
            hodometer.setSpeedCutCount(CoderUtil.getShort(in));
            hodometer.setWheelCount(CoderUtil.getShort(in));
            hodometer.setBrakeCount(CoderUtil.getShort(in));
            hodometer.setClutchCount(CoderUtil.getShort(in));
            hodometer.setReserve(CoderUtil.getHexString(in, 6));
        }
        gpsInfo.setHodometer(hodometer);
        return len + 2;
    }

    /**
     * Reads one OBD stream: a getShort id followed by a value whose width and scale depend on that
     * id. The first group are getInt values divided by 100 (raw 4567 gives 45.67). The second
     * group are getInt values kept as they are, 0x0700 is a 17-character ASCII string, and any
     * other id is a single getByte value. A new stream id has to be placed in the group that
     * matches its width, or it is read as one byte.
     */
    private StreamObd getStreamObd(ByteBuf in) {
        StreamObd streamObd = new StreamObd();
        int streamId = CoderUtil.getShort(in);
        streamObd.setId(streamId);
        switch (streamId){
            case 0x01F0:
            case 0x0290:
            case 0x0293:
            case 0x0300:
            case 0x0303:
            case 0x0305:
            case 0x030B:
            case 0x0350:
            case 0x0373:
            case 0x040D:
            case 0x040F:
            case 0x0411:
            case 0x041E:
            case 0x041F:
            case 0x0511:
            case 0x0512:
            case 0x0513:
            case 0x0514:
            case 0x0515:
            case 0x0517:
            case 0x051A:
            case 0x0600:
            case 0x0601:
            case 0x0608:
            case 0x0609:
            case 0x0610:
            case 0x0628:
            case 0x0633:
            case 0x0636:
            case 0x0639:
            case 0x0641:
            case 0x0642:
            case 0x0643:
            case 0x0644:
            case 0x0645:
                streamObd.setValue(MathExtend.divide(CoderUtil.getInt(in), 100d, 2));
                break;
            case 0x0603:
            case 0x0604:
            case 0x0605:
            case 0x0624:
            case 0x0626:
            case 0x0627:
            case 0x0629:
            case 0x0631:
            case 0xF0FF:
                streamObd.setValue((double)CoderUtil.getInt(in));
                break;
            case 0x0700:
                streamObd.setValue(CoderUtil.getASCIIString(in, 17));
                break;
            default:
                streamObd.setValue((double)CoderUtil.getByte(in));
                break;
        }
        return streamObd;
    }

    /**
     * 解析基站数据
     *
     * @param id
     * @param in
     * @param len
     * @return
     */
    private Integer setLbsData(int id, ByteBuf in, int len) {
        // Each 0x08 sensor appends one LbsData to gpsInfo's list.
        if (gpsInfo.getLbsData() == null) {
            gpsInfo.setLbsData(new ArrayList<LbsData>());
        }
        LbsData lbsData = new LbsData();
        lbsData.setId(id);
        lbsData.setLen(len);
        if (len == 1) {
            lbsData.setUnusual(1);
            lbsData.setContent(CoderUtil.getByte(in));
            gpsInfo.getLbsData().add(lbsData);
            return len + 2;
        }

        lbsData.setVersion(CoderUtil.getByte(in));
        lbsData.setFrequency(CoderUtil.getInt(in));
        lbsData.setPattern(CoderUtil.getByte(in));
        // The location pattern is also copied onto gpsInfo, so the last base-station sensor in a
        // body sets the value that remains.
        gpsInfo.setLocationPattern(lbsData.getPattern());
        lbsData.setTimeCount(CoderUtil.getByte(in));
        lbsData.setStartTime(CoderUtil.getBcdString(in, 3));
        lbsData.setStatus(CoderUtil.getByte(in));
        Integer count = CoderUtil.getByte(in);
        lbsData.setCount(count);
        // A station count of zero returns here, before the entry is appended, so from such a
        // sensor only the pattern copied onto gpsInfo remains.
        if (count == 0) {
            return len + 2;
        }
        List<LbsMsg> lbsMsgs = new ArrayList<LbsMsg>();
        LbsMsg lbs = null;
        for (int i = 0; i < count; i++) {
            lbs = new LbsMsg();
            // Each station record is a fixed run of getShort and getByte fields in this order, and
            // count records are read back to back.
            lbs.setMCC(CoderUtil.getShort(in));
            lbs.setMNC(CoderUtil.getShort(in));
            lbs.setLAC(CoderUtil.getShort(in));
            lbs.setCI(CoderUtil.getShort(in));
            lbs.setChannelNum(CoderUtil.getShort(in));
            lbs.setStationNum(CoderUtil.getShort(in));
            lbs.setDbm(CoderUtil.getByte(in));
            lbs.setC1(CoderUtil.getShort(in));
            lbs.setC2(CoderUtil.getShort(in));
            lbs.setPower(CoderUtil.getByte(in));
            lbs.setMinLevel(CoderUtil.getByte(in));
            lbs.setTch(CoderUtil.getShort(in));
            lbs.setTa(CoderUtil.getByte(in));
            lbs.setRxqsub(CoderUtil.getByte(in));
            lbs.setRxqfull(CoderUtil.getByte(in));
            lbsMsgs.add(lbs);
        }
        lbsData.setLbsMsg(lbsMsgs);
        gpsInfo.getLbsData().add(lbsData);
        return len + 2;
    }

    /**
     * 解析wifi 数据
     *
     * @param id
     * @param in
     * @param len
     * @return
     */
    private Integer setWifiData(int id, ByteBuf in, int len) {
        // Wi-Fi sensor 0x09. The list on gpsInfo is created only when an entry is about to be
        // added.
        WifisData wifisData = new WifisData();
        wifisData.setId(id);
        wifisData.setLen(len);
        if (len == 1) {
            wifisData.setUnusual(1);
            wifisData.setContent(CoderUtil.getByte(in));
            if (gpsInfo.getWifisData() == null) {
                gpsInfo.setWifisData(new ArrayList<>());
            }
            gpsInfo.getWifisData().add(wifisData);
            return len + 2;
        }
        wifisData.setParamVersion(CoderUtil.getByte(in));
        // The terminal version (8 ASCII bytes, trimmed) and the battery level are copied onto
        // gpsInfo as well as onto the entry, so they take effect even when the entry itself is not
        // stored.
        String terminalVersion = CoderUtil.getASCIIString(in, 8).trim();
        wifisData.setTerminalVersion(terminalVersion);
        gpsInfo.setTerminalVersion(terminalVersion);
        Integer electricity = CoderUtil.getByte(in);
        gpsInfo.setBatteryElectricity(electricity);
        wifisData.setElectricity(electricity);
        wifisData.setCsq(CoderUtil.getByte(in));
        Integer count = CoderUtil.getByte(in);
        wifisData.setCount(count);
        // As with base stations, an access-point count of zero returns before the entry is
        // appended.
        if (count == 0) {
            return len + 2;
        }
        List<WiFiMsg> wiFiMsgs = new ArrayList<>();
        WiFiMsg wifi = null;
        for (int i = 0; i < count; i++) {
            wifi = new WiFiMsg();
            // mac地址
            wifi.setMac(CoderUtil.getBcdString(in, 6));
            wifi.setRssi(CoderUtil.getByte(in));
            wiFiMsgs.add(wifi);
        }
        wifisData.setWiFiMsg(wiFiMsgs);
        if (gpsInfo.getWifisData() == null) {
            gpsInfo.setWifisData(new ArrayList<>());
        }
        gpsInfo.getWifisData().add(wifisData);
        return len + 2;
    }

    /**
     * 解析里程传感器
     *
     * @param id
     * @param in
     * @param len
     * @return
     */
    private Integer setMileageSensorData(int id, ByteBuf in, int len) {

        // Only one mileage sensor is kept on gpsInfo; whatever is decoded here replaces the
        // earlier one.
        if (gpsInfo.getMileageSensor() == null) {
            gpsInfo.setMileageSensor(new MileageSeneor());
        }
        MileageSeneor mileageSeneor = new MileageSeneor();
        mileageSeneor.setId(id);
        mileageSeneor.setLen(len);
        if (len == 1) {
            mileageSeneor.setUnusual(1);
            mileageSeneor.setContent(CoderUtil.getByte(in));
            gpsInfo.setMileageSensor(mileageSeneor);
            return len + 2;
        }
        mileageSeneor.setUnusual(0);
        // Mileage is divided by 10 and kept to three decimals, so raw 123456 becomes 12345.6.
        // Speed is the raw getInt value turned into a double.
        mileageSeneor.setMileage(MathExtend.divide(CoderUtil.getInt(in), 10d, 3));
        mileageSeneor.setSpeed(CoderUtil.getInt(in).doubleValue());
        gpsInfo.setMileageSensor(mileageSeneor);
        return len + 2;
    }

    /**
     * 解析作业小时传感器
     *
     * @param id
     * @param in
     * @param len
     * @return
     */
    private Integer setWorkHourSettingParam(int id, ByteBuf in, int len) {

        // Each 0x80 or 0x81 sensor appends one WorkHourSensor.
        if (gpsInfo.getWorkHourSensor() == null) {
            gpsInfo.setWorkHourSensor(new ArrayList<WorkHourSensor>());
        }
        WorkHourSensor wh = new WorkHourSensor();
        wh.setId(id);
        wh.setLen(len);
        if (len == 1) {
            wh.setUnusual(1);
            wh.setContent(CoderUtil.getByte(in));
            gpsInfo.getWorkHourSensor().add(wh);
            return len + 2;
        }
        wh.setUnusual(0);
        // All five fields are read before the switch, so the read order stays the same whatever
        // the method. Only the scaling of the wave and check values depends on it.
        int workInspectionMethod = CoderUtil.getShort(in);
        wh.setWorkInspectionMethod(workInspectionMethod);
        wh.setWorkingPosition(CoderUtil.getShort(in));
        wh.setContinueTime(CoderUtil.getInt(in));
        int waveValue = CoderUtil.getShort(in);
        int checkData = CoderUtil.getShort(in);
        // Method 0 divides by 10 and methods 1 and 2 divide by 100, so with method 1 a raw check
        // value of 2550 becomes 25.5. Any other method keeps the raw check value and leaves the
        // wave value unset.
        switch (workInspectionMethod) {
            case 0x00: {
                wh.setCheckData(MathExtend.divide(checkData, 10d, 2));
                wh.setWaveValue(MathExtend.divide(waveValue, 10d, 2));
                break;
            }
            case 0x01:
            case 0x02: {
                wh.setCheckData(MathExtend.divide(checkData, 100d, 2));
                wh.setWaveValue(MathExtend.divide(waveValue, 100d, 2));
                break;
            }
            default:
                wh.setCheckData(checkData * 1.0d);
                break;

        }
        gpsInfo.getWorkHourSensor().add(wh);
        return len + 2;
    }

    /**
     * 循环I/O状态信息
     *
     * @param id
     * @param in
     * @param len
     * @return
     */
    private Integer setCirIoCheck(int id, ByteBuf in, int len) {
        // Each 0x91 or 0x92 sensor appends one CirIoCheckSensor.
        if (gpsInfo.getCirIoCheckData() == null) {
            gpsInfo.setCirIoCheckData(new ArrayList<>());
        }
        CirIoCheckSensor ioSignal = new CirIoCheckSensor();
        ioSignal.setId(id);
        ioSignal.setLen(len);
        if (len == 1) {
            ioSignal.setUnusual(1);
            ioSignal.setContent(CoderUtil.getByte(in));
            gpsInfo.getCirIoCheckData().add(ioSignal);
            return len + 2;
        }
        ioSignal.setUnusual(0);
        int importantInt = CoderUtil.getByte(in);
        // The importance flag is bit 7 of the first byte, taken with
        // ConverUtil.binaryIntegerWithOne.
        int important = ConverUtil.binaryIntegerWithOne(importantInt, 7);
        ioSignal.setImportant(important);
        int ioCount = CoderUtil.getByte(in);
        ioSignal.setIoCount(ioCount);
        int abnormal = CoderUtil.getByte(in);
        ioSignal.setAbnormal(abnormal);
        int ioBitCount = CoderUtil.getByte(in);
        ioSignal.setIoBitCount(ioBitCount);
        CirIoCheckSensorStatus ioStatus = null;
        List<CirIoCheckSensorStatus> statusList = new ArrayList<>();
        // ioBitCount status words follow, each read with getInt. When abnormal is exactly 1, the
        // same number of abnormal words follows them; any other value means no second list is
        // read.
        for (int i = 0; i < ioBitCount; i++) {
            ioStatus = new CirIoCheckSensorStatus();
            ioStatus.setIoStatus(CoderUtil.getInt(in));
            statusList.add(ioStatus);
        }
        ioSignal.setStatusList(statusList);
        if (abnormal == 1) {
            List<CirIoCheckSensorAbnormal> abnormalList = new ArrayList<>();
            CirIoCheckSensorAbnormal ioAbnormal = null;
            for (int i = 0; i < ioBitCount; i++) {
                ioAbnormal = new CirIoCheckSensorAbnormal();
                ioAbnormal.setIoAbnormal(CoderUtil.getInt(in));
                abnormalList.add(ioAbnormal);
            }
            ioSignal.setAbnormalList(abnormalList);
        }
        gpsInfo.getCirIoCheckData().add(ioSignal);
        return len + 2;
    }

    /**
     * 连续四路IO信号状态数据
     *
     * @param id
     * @param in
     * @param len
     * @return
     */
    private Integer setIOSignalData(int id, ByteBuf in, int len) {

        // Each 0x90 sensor appends an entry of four one-byte signal states in fixed order.
        if (gpsInfo.getIoSignalData() == null) {
            gpsInfo.setIoSignalData(new ArrayList<>());
        }
        IoSignalData ioSignalData = new IoSignalData();
        ioSignalData.setId(id);
        ioSignalData.setLen(len);
        if (len == 1) {
            ioSignalData.setUnusual(1);
            ioSignalData.setContent(CoderUtil.getByte(in));
            gpsInfo.getIoSignalData().add(ioSignalData);
            return len + 2;
        }
        ioSignalData.setUnusual(0);
        ioSignalData.setSignal0(CoderUtil.getByte(in));
        ioSignalData.setSignal1(CoderUtil.getByte(in));
        ioSignalData.setSignal2(CoderUtil.getByte(in));
        ioSignalData.setSignal3(CoderUtil.getByte(in));
        gpsInfo.getIoSignalData().add(ioSignalData);
        return len + 2;
    }

    /***
     * 驾驶辅助报警参数
     * @param in
     * @param len
     * @return
     */
    private Integer setDriveWarningData(ByteBuf in, int len) {
        // Returns len + 2 whatever getWarningInfo actually read, so the byte total stays tied to
        // the declared sensor length.
        gpsInfo.setDriveWarning(getWarningInfo(in));
        return len + 2;
    }

    /***
     * 驾驶辅助报警参数
     * @param in
     * @return
     */
    private WarningInfo getWarningInfo(ByteBuf in) {
        // Reads the driving-assist layout: warning id, status, type and level, then front vehicle
        // speed and distance, deviation type, and road marking with its data. The shared location
        // and alarm-sign tail comes last. Sensor id 100 marks the record type, and the speeds are
        // divided by 1 only to turn them into doubles.
        WarningInfo info = new WarningInfo();
        info.setSensorId(100);
        Long warnId = CoderUtil.getInt(in);
        info.setWarnId(warnId);
        info.setStatus(CoderUtil.getByte(in));
        info.setType(CoderUtil.getByte(in));
        info.setLevel(CoderUtil.getByte(in));
        info.setFrontVehicleSpeed(CoderUtil.getByte(in) / 1d);
        info.setFrontVehicleDistance(CoderUtil.getByte(in) / 1d);
        info.setDeviationType(CoderUtil.getByte(in));
        info.setRoadMarkings(CoderUtil.getByte(in));
        info.setRoadMarkingsData(CoderUtil.getByte(in));
        setWarningLocationInfo(info, in);
        return info;
    }

    /***
     * 异常驾驶行为报警
     * @param in
     * @param len
     * @return
     */
    private Integer setUnusualDriveWarningData(ByteBuf in, int len) {
        // Like setDriveWarningData, this stores into a single gpsInfo field, so a later 0x65
        // sensor replaces the earlier one.
        gpsInfo.setUnusualDriveWarning(getUnusualDriveWarning(in));
        return len + 2;
    }

    /***
     * 异常驾驶行为报警
     * @param in
     * @return
     */
    private WarningInfo getUnusualDriveWarning(ByteBuf in) {
        // Driver-behaviour layout, marked with sensor id 101.
        WarningInfo info = new WarningInfo();
        info.setSensorId(101);
        info.setWarnId(CoderUtil.getInt(in));
        info.setStatus(CoderUtil.getByte(in));
        info.setType(CoderUtil.getByte(in));
        info.setLevel(CoderUtil.getByte(in));
        info.setFatigueLevel(CoderUtil.getByte(in));
        // A getInt field after the fatigue level is read and thrown away to reach the location
        // block. The Si Chuan and 2013 decoders keep the same field as keep.
        CoderUtil.getInt(in);
        setWarningLocationInfo(info, in);
        return info;
    }

    /**
     * 解析温湿度传感器
     *
     * @param id
     * @param in
     * @param len
     * @return
     */
    private Integer setTemphumiditySensorData(int id, ByteBuf in, int len) {

        // Each 0x26 to 0x29 sensor appends one entry to gpsInfo's list.
        if (gpsInfo.getTemphumiditySensor() == null) {
            gpsInfo.setTemphumiditySensor(new ArrayList<TemphumiditySensor>());
        }
        List<TemphumiditySensor> list = new ArrayList<>();
        TemphumiditySensor temphumiditySensor = new TemphumiditySensor();
        temphumiditySensor.setId(id);
        temphumiditySensor.setLen(len);
        if (len == 1) {
            temphumiditySensor.setUnusual(1);
            temphumiditySensor.setContent(CoderUtil.getByte(in));
            gpsInfo.getTemphumiditySensor().add(temphumiditySensor);
            return len + 2;
        }
        temphumiditySensor.setUnusual(0);
        // The importance flag is bit 7 of the first byte, masked to 0 or 1. The next byte is
        // skipped.
        temphumiditySensor.setImportent(CoderUtil.getByte(in) >> 7 & 1);
        CoderUtil.getByte(in);
        // Temperature here is the getShort value divided by 10 with no offset, so raw 253 becomes
        // 25.3. This differs from the 0x21 to 0x25 sensors.
        temphumiditySensor.setTemperature(MathExtend.divide(CoderUtil.getShort(in).doubleValue(), 10d, 1));
        temphumiditySensor.setOutTime(CoderUtil.getInt(in));
        // The high and low alarm flags are two 2-byte BCD strings compared with '0001'. A high
        // match gives 1, otherwise a low match gives 2, otherwise 0. For example, high '0000' with
        // low '0001' gives 2, and if both match, high wins.
        String alarm = "0001";
        String high = CoderUtil.getBcdString(in, 2);
        String low = CoderUtil.getBcdString(in, 2);
        int highLow = Objects.equals(alarm, high) ? 1 : (Objects.equals(alarm, low) ? 2 : 0);
        temphumiditySensor.setHighLow(highLow);
        list.add(temphumiditySensor);
        gpsInfo.getTemphumiditySensor().add(temphumiditySensor);
        return len + 2;
    }

    /**
     * 解析温度传感器
     *
     * @param id
     * @param in
     * @param len
     * @return
     */
    private Integer setTemperatureSensorData(int id, ByteBuf in, int len) {

        // Each 0x21 to 0x25 sensor appends one entry to gpsInfo's list.
        if (gpsInfo.getTemperatureSensor() == null) {
            gpsInfo.setTemperatureSensor(new ArrayList<>());
        }
        TemperaureSensor temperaureSensor = new TemperaureSensor();
        temperaureSensor.setId(id);
        temperaureSensor.setLen(len);
        if (len == 1) {
            temperaureSensor.setUnusual(1);
            temperaureSensor.setContent(CoderUtil.getByte(in));
            gpsInfo.getTemperatureSensor().add(temperaureSensor);
            return len + 2;
        }
        temperaureSensor.setUnusual(0);
        // Importance is the first byte shifted right by 7, with no mask, and the following byte is
        // skipped.
        temperaureSensor.setImportent(CoderUtil.getByte(in) >> 7);
        CoderUtil.getByte(in);
        // The temperature keeps only the 2731 offset, without division, so raw 2981 is stored as
        // 250.
        temperaureSensor.setTemperature(CoderUtil.getShort(in) - 2731);
        temperaureSensor.setOutTime(CoderUtil.getInt(in));
        String alarm = "0001";
        String high = CoderUtil.getBcdString(in, 2);
        String low = CoderUtil.getBcdString(in, 2);
        // Uses the same high/low rule as setTemphumiditySensorData: high '0001' gives 1, low
        // '0001' gives 2, otherwise 0.
        int highLow = Objects.equals(alarm, high) ? 1 : (Objects.equals(alarm, low) ? 2 : 0);
        temperaureSensor.setHighLow(highLow);
        gpsInfo.getTemperatureSensor().add(temperaureSensor);
        return len + 2;
    }

    /**
     * 解析载重信息
     *
     * @param id
     * @param in
     * @param len
     * @return
     */
    private Integer setLoadInfo(int id, ByteBuf in, int len) {

        // Each 0x70 or 0x71 sensor appends one LoadInfo.
        if (gpsInfo.getLoadInfos() == null) {
            gpsInfo.setLoadInfos(new ArrayList<LoadInfo>());
        }
        LoadInfo loadInfo = new LoadInfo();
        loadInfo.setId(id);
        loadInfo.setLen(len);
        if (len == 1) {
            loadInfo.setUnusual(1);
            loadInfo.setContent(CoderUtil.getByte(in));
            gpsInfo.getLoadInfos().add(loadInfo);
            return len + 2;
        }
        loadInfo.setUnusual(0);
        Integer importent = CoderUtil.getShort(in);
        // The importance flag is bit 15 of the leading getShort.
        loadInfo.setImportant(ConverUtil.binaryIntegerWithOne(importent, 15));
        loadInfo.setUnit(CoderUtil.getByte(in));
        loadInfo.setStatus(CoderUtil.getByte(in));
        // Reserved fields are still read so the values after them stay aligned. The load, weight
        // and AD values are held in locals until the unit byte decides their scaling.
        loadInfo.setReservedItem1(CoderUtil.getShort(in));
        loadInfo.setCountNum(CoderUtil.getShort(in));
        loadInfo.setReservedItem2(CoderUtil.getShort(in));
        Integer loadWeight = CoderUtil.getShort(in);
        Integer weight = CoderUtil.getShort(in);
        Integer weightAd = CoderUtil.getShort(in);
        loadInfo.setReservedItem3(CoderUtil.getShort(in));
        Integer originalAd = CoderUtil.getShort(in);
        loadInfo.setReservedItem4(CoderUtil.getShort(in));
        Integer floatAd = CoderUtil.getShort(in);
        // Unit 0 divides by 10 (raw 355 gives 35.5), unit 2 multiplies by 10 (raw 35 gives 350.0)
        // and unit 3 multiplies by 100 (raw 35 gives 3500.0). Any other unit keeps the raw value.
        switch (loadInfo.getUnit()) {
            case 0x00:
                loadInfo.setLoadWeight(MathExtend.divide(loadWeight, 10d, 1));
                loadInfo.setWeight(MathExtend.divide(weight, 10d, 1));
                break;
            case 0x02:
                loadInfo.setLoadWeight(loadWeight * 10d);
                loadInfo.setWeight(weight * 10d);
                break;
            case 0x03:
                loadInfo.setLoadWeight(loadWeight * 100d);
                loadInfo.setWeight(weight * 100d);
                break;
            default:
                loadInfo.setLoadWeight(loadWeight * 1d);
                loadInfo.setWeight(weight * 1d);
                break;
        }

        // The three AD values are never scaled, whatever the unit.
        loadInfo.setWeightAd(weightAd * 1d);
        loadInfo.setOriginalAd(originalAd * 1d);
        loadInfo.setFloatAd(floatAd * 1d);
        gpsInfo.getLoadInfos().add(loadInfo);
        return len + 2;
    }

    /**
     * 解析单车行驶油耗信息
     *
     * @param id
     * @param in
     * @param len
     * @return
     */
    private Integer setOilExpend(int id, ByteBuf in, int len) {

        // Each 0x45 or 0x46 sensor appends one OilExpend. Total consumption starts at 0, so a
        // one-byte placeholder entry still carries a number.
        if (gpsInfo.getOilExpend() == null) {
            gpsInfo.setOilExpend(new ArrayList<>());
        }
        OilExpend oilExpend = new OilExpend();
        oilExpend.setId(id);
        oilExpend.setAllExpend(0d);
        oilExpend.setLen(len);
        if (len == 1) {
            oilExpend.setUnusual(1);
            oilExpend.setContent(CoderUtil.getByte(in));
            gpsInfo.getOilExpend().add(oilExpend);
            return len + 2;
        }
        oilExpend.setUnusual(0);
        // Total consumption is divided by 100 (raw 12345 gives 123.45). Oil temperature is (raw -
        // 2731) / 10 (2981 gives 25.0), instantaneous consumption is divided by 100 and the
        // interval by 10.
        oilExpend.setAllExpend(MathExtend.divide(CoderUtil.getInt(in).doubleValue(), 100d, 2));
        oilExpend.setOilTem(MathExtend.divide(CoderUtil.getInt(in) - 2731, 10d, 2));
        oilExpend.setMomentExpend(MathExtend.divide(CoderUtil.getInt(in), 100d, 2));
        oilExpend.setDeltaTime(MathExtend.divide(CoderUtil.getInt(in), 10d, 2));
        gpsInfo.getOilExpend().add(oilExpend);
        return len + 2;
    }

    /**
     * 解析车辆电池参数
     *
     * @param id
     * @param in
     * @param len
     * @return
     */
    private Integer setElectricityCheck(int id, ByteBuf in, int len) {
        // Builds the single ElectricityCheck, which replaces any earlier one on gpsInfo.
        ElectricityCheck electricityCheck = new ElectricityCheck();
        electricityCheck.setId(id);
        electricityCheck.setLen(len);
        if (len == 1) {
            electricityCheck.setUnusual(1);
            electricityCheck.setContent(CoderUtil.getByte(in));
            gpsInfo.setElectricityCheck(electricityCheck);
            return len + 2;
        }

        // One flag byte carries three separate bits: bit 1 is the type, bit 2 refrigeration and
        // bit 7 importance.
        int dataIdentifying = CoderUtil.getByte(in);
        int type = ConverUtil.binaryIntegerWithOne(dataIdentifying, 1);
        int refrigeration = ConverUtil.binaryIntegerWithOne(dataIdentifying, 2);
        int important = ConverUtil.binaryIntegerWithOne(dataIdentifying, 7);
        electricityCheck.setType(type);
        electricityCheck.setRefrigeration(refrigeration);
        electricityCheck.setImportant(important);
        electricityCheck.setAlarmSign(CoderUtil.getByte(in));
        // The three voltages are held as raw getShort values, then divided by 10 to one decimal,
        // so raw 125 becomes 12.5.
        Integer deviceElectricity = CoderUtil.getShort(in);
        Integer drivingElectricity = CoderUtil.getShort(in);
        Integer coldStorageElectricity = CoderUtil.getShort(in);
        electricityCheck.setDeviceElectricity(MathExtend.divide(deviceElectricity, 10d, 1));
        electricityCheck.setDrivingElectricity(MathExtend.divide(drivingElectricity, 10d, 1));
        electricityCheck.setColdStorageElectricity(MathExtend.divide(coldStorageElectricity, 10d, 1));
        electricityCheck.setCommunicationType(CoderUtil.getByte(in));
        electricityCheck.setOperator(CoderUtil.getByte(in));
        electricityCheck.setKeep(CoderUtil.getShort(in));
        gpsInfo.setElectricityCheck(electricityCheck);
        //设置信号类型
        Integer singleType = SignalStrengthUtil.getSignalType(electricityCheck.getCommunicationType());
        // This overrides the GPS signal type set in the constructor with the one
        // SignalStrengthUtil derives from this sensor's communication type.
        gpsInfo.setSignalType(singleType);
        return len + 2;
    }

    /**
     * 解析终端生产参数与检定信息
     *
     * @param id
     * @param in
     * @param len
     * @return
     */
    private Integer setTerminalcheck(int id, ByteBuf in, int len) {
        // Builds a single Terminalcheck, which replaces any earlier one on gpsInfo.
        Terminalcheck t = new Terminalcheck();
        t.setId(id);
        t.setLen(len);
        if (len == 1) {
            t.setUnusual(1);
            t.setContent(CoderUtil.getByte(in));
            gpsInfo.setTerminalcheck(t);
            return len + 2;
        }
        t.setAlarmSign(CoderUtil.getShort(in));
        t.setAirPressure(CoderUtil.getInt(in));
        t.setVoltageValid(CoderUtil.getByte(in));
        t.setAccValid(CoderUtil.getByte(in));
        t.setState(CoderUtil.getShort(in));
        // Location precision is divided by 1000 but kept to one decimal, so raw 2500 becomes 2.5.
        // The four voltage thresholds after it are divided by 10.
        t.setLocationPrecision(MathExtend.divide(CoderUtil.getShort(in), 1000d, 1));
        t.setVh(MathExtend.divide(CoderUtil.getShort(in), 10d, 1));
        t.setVl(MathExtend.divide(CoderUtil.getShort(in), 10d, 1));
        t.setStartValue(MathExtend.divide(CoderUtil.getShort(in), 10d, 1));
        t.setStopValue(MathExtend.divide(CoderUtil.getShort(in), 10d, 1));
        t.setPulMilMode(CoderUtil.getByte(in));
        // Three reserved bytes are kept raw before the firmware version, which is the last field
        // read.
        t.setKeep(CoderUtil.getBytes(in, 3));
        t.setFirmwareVersion(CoderUtil.getShort(in));
        gpsInfo.setTerminalcheck(t);
        return len + 2;
    }

    /**
     * 解析液位数据
     *
     * @param id
     * @param in
     * @param len
     * @return
     */
    private Integer setLiquidMass(int id, ByteBuf in, int len) {
        // Each 0x47 to 0x4E sensor appends one LiquidMass.
        if (gpsInfo.getLiquidMass() == null) {
            gpsInfo.setLiquidMass(new ArrayList<LiquidMass>());
        }
        LiquidMass oilInfo = new LiquidMass();
        oilInfo.setId(id);
        oilInfo.setLen(len);
        if (len == 1) {
            oilInfo.setUnusual(1);
            oilInfo.setContent(CoderUtil.getByte(in));
            gpsInfo.getLiquidMass().add(oilInfo);
            return len + 2;
        }

        oilInfo.setUnusual(0);
        Integer important = CoderUtil.getByte(in);
        oilInfo.setImportant(ConverUtil.binaryIntegerWithOne(important, 7));
        oilInfo.setAdHeight(CoderUtil.get3Bytes(in));
        // Unlike setOilMass, both temperatures keep only the 2731 offset without division, so raw
        // 2981 gives 250.
        oilInfo.setOilTem(CoderUtil.getInt(in) - 2731);
        oilInfo.setEnvTem(CoderUtil.getInt(in) - 2731);
        oilInfo.setAdd(MathExtend.divide(CoderUtil.getInt(in).doubleValue(), 10d, 1));
        oilInfo.setDel(MathExtend.divide(CoderUtil.getInt(in).doubleValue(), 10d, 1));
        Double capacity = MathExtend.divide(CoderUtil.getInt(in).doubleValue(), 10d, 1);
        // A capacity above 10000 after division by 10 is stored as 0.
        oilInfo.setCapacity(capacity > 10000d ? 0d : capacity);
        // The percentage word is sign and magnitude: bit 31 is the sign and the low 31 bits are
        // the value, divided by 10. For example, 0x800000FA has magnitude 250, which becomes 25.0
        // and then -25.0.
        Long percentage = CoderUtil.getInt(in);
        int bit31 = ConverUtil.binaryLongWithOne(percentage, 31);
        percentage = (percentage & 0X7FFFFFFF);
        oilInfo.setPercentage(MathExtend.divide(percentage, 10d, 1));
        if (bit31 > 0) {
            oilInfo.setPercentage(-oilInfo.getPercentage());
        }

        oilInfo.setHeight(MathExtend.divide(CoderUtil.getInt(in).doubleValue(), 10d, 1));
        gpsInfo.getLiquidMass().add(oilInfo);
        return len + 2;
    }

    /**
     * 解析油位数据
     *
     * @param id
     * @param in
     * @param len
     * @return
     */
    private Integer setOilMass(int id, ByteBuf in, int len) {
        // Each 0x41 to 0x44 sensor appends one OilMass. The layout matches setLiquidMass, except
        // that the temperatures are divided by 10 and the volume has no cap.
        if (gpsInfo.getOilMass() == null) {
            gpsInfo.setOilMass(new ArrayList<OilMass>());
        }
        OilMass oilMass = new OilMass();
        oilMass.setId(id);
        oilMass.setLen(len);
        if (len == 1) {
            oilMass.setUnusual(1);
            oilMass.setContent(CoderUtil.getByte(in));
            gpsInfo.getOilMass().add(oilMass);
            return len + 2;
        }

        oilMass.setUnusual(0);
        Integer important = CoderUtil.getByte(in);
        oilMass.setImportant(ConverUtil.binaryIntegerWithOne(important, 7));
        oilMass.setADHeight(CoderUtil.get3Bytes(in));
        // Temperatures are (raw - 2731) / 10, so raw 2981 gives 25.0.
        Long oilTem = CoderUtil.getInt(in) - 2731;
        oilMass.setOilTem(MathExtend.divide(oilTem.doubleValue(), 10d, 1));
        Long envTem = CoderUtil.getInt(in) - 2731;
        oilMass.setEnvTem(MathExtend.divide(envTem.doubleValue(), 10d, 1));
        oilMass.setAdd(MathExtend.divide(CoderUtil.getInt(in).doubleValue(), 10d, 1));
        oilMass.setDel(MathExtend.divide(CoderUtil.getInt(in).doubleValue(), 10d, 1));
        oilMass.setOilMass(MathExtend.divide(CoderUtil.getInt(in).doubleValue(), 10d, 1));
        // The percentage uses the same sign-and-magnitude rule as setLiquidMass: bit 31 is the
        // sign and the low 31 bits are divided by 10.
        Long percentage = CoderUtil.getInt(in);
        int bit31 = ConverUtil.binaryLongWithOne(percentage, 31);
        percentage = (percentage & 0X7FFFFFFF);
        oilMass.setPercentage(MathExtend.divide(percentage.doubleValue(), 10d, 1));
        if (bit31 > 0) {
            oilMass.setPercentage(-oilMass.getPercentage());
        }
        oilMass.setOilHeight(MathExtend.divide(CoderUtil.getInt(in).doubleValue(), 10d, 1));
        gpsInfo.getOilMass().add(oilMass);
        return len + 2;
    }

    /**
     * 解析正反转信息
     *
     * @param id
     * @param in
     * @param len
     * @return
     */
    private Integer setPositiveNegative(int id, ByteBuf in, int len) {
        // Each 0x51 sensor appends one PositiveNegative entry.
        if (gpsInfo.getPositiveNegative() == null) {
            gpsInfo.setPositiveNegative(new ArrayList<PositiveNegative>());
        }
        PositiveNegative positiveNegative = new PositiveNegative();
        positiveNegative.setId(id);
        positiveNegative.setLen(len);
        if (len == 1) {
            positiveNegative.setUnusual(1);
            positiveNegative.setContent(CoderUtil.getByte(in));
            gpsInfo.getPositiveNegative().add(positiveNegative);
            return len + 2;
        }
        positiveNegative.setUnusual(0);
        // Importance is the first byte shifted right by 7, and the next byte is skipped.
        positiveNegative.setImportent(CoderUtil.getByte(in) >> 7);
        CoderUtil.getByte(in);
        positiveNegative.setSpinState(CoderUtil.getShort(in));
        positiveNegative.setSpinDirection(CoderUtil.getInt(in));
        positiveNegative.setSpinSpeed(CoderUtil.getInt(in));
        // Winch time is divided by 10 to one decimal. State, direction, speed, counter and rotate
        // time are stored as read.
        positiveNegative.setWinchTime(MathExtend.divide(CoderUtil.getInt(in).doubleValue(), 10d, 1));
        positiveNegative.setWinchCounter(CoderUtil.getInt(in));
        positiveNegative.setWinchRotateTime(CoderUtil.getInt(in));
        gpsInfo.getPositiveNegative().add(positiveNegative);
        return len + 2;
    }

    /**
     * 解析sim卡流量使用信息
     *
     * @param id
     * @param in
     * @param len
     * @return
     */
    private Integer setSimCradInfo(int id, ByteBuf in, int len) {

        // A one-byte placeholder is appended to the existing list, but a full record replaces the
        // list with a new one holding only itself.
        if (gpsInfo.getSimCrad() == null) {
            gpsInfo.setSimCrad(new ArrayList<>());
        }
        List<SimCrad> list = new ArrayList<>();
        SimCrad simCrad = new SimCrad();
        simCrad.setId(id);
        simCrad.setLen(len);
        if (len == 1) {
            simCrad.setUnusual(1);
            simCrad.setContent(CoderUtil.getByte(in));
            gpsInfo.getSimCrad().add(simCrad);
            return len + 2;
        }
        // Traffic values and thresholds are divided by 10 (raw 1024 gives 102.4) and coefficients
        // by 100 (raw 150 gives 1.5). ICCID, IMSI and IMEI are fixed ASCII fields of 20, 15 and 15
        // bytes.
        simCrad.setDayRealValue(MathExtend.divide(CoderUtil.getInt(in).doubleValue(), 10d, 1));
        simCrad.setMonthRealValue(MathExtend.divide(CoderUtil.getInt(in).doubleValue(), 10d, 1));
        simCrad.setTrafficState(CoderUtil.getInt(in));
        simCrad.setIccid(CoderUtil.getASCIIString(in, 20));
        simCrad.setImsi(CoderUtil.getASCIIString(in, 15));
        simCrad.setImei(CoderUtil.getASCIIString(in, 15));
        simCrad.setCorrectionCoefficient(MathExtend.divide(CoderUtil.getShort(in).doubleValue(), 100d, 2));
        simCrad.setForewarningCoefficient(MathExtend.divide(CoderUtil.getShort(in).doubleValue(), 100d, 2));
        simCrad.setMonthThresholdValue(MathExtend.divide(CoderUtil.getInt(in).doubleValue(), 10d, 1));
        simCrad.setDayThresholdValue(MathExtend.divide(CoderUtil.getInt(in).doubleValue(), 10d, 1));
        simCrad.setHourThresholdValue(MathExtend.divide(CoderUtil.getShort(in).doubleValue(), 10d, 1));
        list.add(simCrad);
        gpsInfo.setSimCrad(list);
        return len + 2;
    }

    /**
     * 川标附加信息
     *
     * @param json
     * @param id
     * @param in
     * @return 是否已解析
     */
    private boolean getSiChuanGpsAttachInfoValue(JSONObject json, int id, ByteBuf in) {
        // Returns true only when it has consumed the payload. False lets setGpsAttachInfoValue try
        // the 2013 safety and generic decoders on the same unread bytes. Every warning case sets
        // gpsInfo's safety flag to 1 and stores its record under warningInfo.
        switch (id) {
            case 0x32: {
                // 0x32 is a getInt speed limit. 0x33 is a road-type byte followed by a road-limit
                // byte; neither id sets the safety flag.
                json.put("limitSpeed", CoderUtil.getInt(in));
                return true;
            }
            case 0x33: {
                json.put("roadType", CoderUtil.getByte(in));
                json.put("roadLimitSpeed", CoderUtil.getByte(in));
                return true;
            }
            case 0x64: {
                WarningInfo info = new WarningInfo();
                info.setSensorId(100);
                info.setWarnId(CoderUtil.getInt(in));
                info.setStatus(CoderUtil.getByte(in));
                info.setType(CoderUtil.getByte(in));
                info.setLevel(CoderUtil.getByte(in));
                info.setFrontVehicleSpeed(CoderUtil.getByte(in) / 1d);
                info.setFrontVehicleDistance(CoderUtil.getByte(in) / 1d);
                info.setDeviationType(CoderUtil.getByte(in));
                info.setRoadMarkings(CoderUtil.getByte(in));
                info.setRoadMarkingsData(CoderUtil.getByte(in));
                setWarningLocationInfo(info, in);
                gpsInfo.setSafety(1);
                json.put("warningInfo", info);
                return true;
            }
            case 0x65: {
                WarningInfo info = new WarningInfo();
                info.setSensorId(101);
                info.setWarnId(CoderUtil.getInt(in));
                info.setStatus(CoderUtil.getByte(in));
                info.setType(CoderUtil.getByte(in));
                info.setLevel(CoderUtil.getByte(in));
                info.setFatigueLevel(CoderUtil.getByte(in));
                // Here the getInt after the fatigue level is kept as keep, whereas
                // getUnusualDriveWarning discards it.
                info.setKeep(CoderUtil.getInt(in).intValue());
                setWarningLocationInfo(info, in);
                gpsInfo.setSafety(1);
                json.put("warningInfo", info);
                return true;
            }
            case 0x66:
                gpsInfo.setSafety(1);
                // 0x66 depends on the variant. ZHE_JIANG_2013 reads a short layout with sensor id
                // 102 ending in the location block; every other variant reads the tyre warning
                // list through getTyreWarnInfo.
                if (protocolType == JttProtocolTypeEnum.ZHE_JIANG_2013) {
                    WarningInfo info = new WarningInfo();
                    info.setSensorId(102);
                    info.setWarnId(CoderUtil.getInt(in));
                    info.setStatus(CoderUtil.getByte(in));
                    info.setType(CoderUtil.getByte(in));
                    setWarningLocationInfo(info, in);
                    json.put("warningInfo", info);
                } else {
                    json.put("warningInfo", getTyreWarnInfo(in));
                }
                return true;
            case 0x67: {
                WarningInfo info = new WarningInfo();
                info.setSensorId(103);
                info.setWarnId(CoderUtil.getInt(in));
                info.setStatus(CoderUtil.getByte(in));
                info.setType(CoderUtil.getByte(in));
                setWarningLocationInfo(info, in);
                gpsInfo.setSafety(1);
                json.put("warningInfo", info);
                return true;
            }
            case 0x70: {
                WarningInfo info = new WarningInfo();
                info.setSensorId(112);
                info.setWarnId(CoderUtil.getInt(in));
                info.setStatus(CoderUtil.getByte(in));
                info.setType(CoderUtil.getByte(in));
                // 0x70 has sensor id 112 and carries an alarm time and two alarm values before the
                // location block.
                info.setAlarmTime(CoderUtil.getShort(in));
                info.setAlarmValue1(CoderUtil.getShort(in));
                info.setAlarmValue2(CoderUtil.getShort(in));
                setWarningLocationInfo(info, in);
                gpsInfo.setSafety(1);
                json.put("warningInfo", info);
                return true;
            }
            case 0x71: {
                WarningInfo info = new WarningInfo();
                info.setSensorId(113);
                info.setWarnId(CoderUtil.getInt(in));
                info.setStatus(CoderUtil.getByte(in));
                info.setType(CoderUtil.getByte(in));
                // 0x71 has sensor id 113 and carries over-speed type, over-speed value and a
                // reserve byte before the location block.
                info.setOverSpeedType(CoderUtil.getByte(in));
                info.setOverSpeedValue(CoderUtil.getByte(in));
                info.setReserveValue(CoderUtil.getByte(in));
                setWarningLocationInfo(info, in);
                gpsInfo.setSafety(1);
                json.put("warningInfo", info);
                return true;
            }
            case 0x72: {
                // 仅川标2019
                if (protocolType != JttProtocolTypeEnum.SI_CHUAN_2019) {
                    return false;
                }
                WarningInfo info = new WarningInfo();
                info.setSensorId(114);
                info.setWarnId(CoderUtil.getInt(in));
                info.setStatus(CoderUtil.getByte(in));
                info.setType(CoderUtil.getByte(in));
                info.setActualLoad(CoderUtil.getShort(in));
                info.setLimitedLoad(CoderUtil.getShort(in));
                setWarningLocationInfo(info, in);
                // Eight trailing bytes after the location block are skipped without being stored.
                CoderUtil.getBytes(in, 8);
                gpsInfo.setSafety(1);
                json.put("warningInfo", info);
                return true;
            }
            case 0x73: {
                // 仅川标2019
                if (protocolType != JttProtocolTypeEnum.SI_CHUAN_2019) {
                    return false;
                }
                WarningInfo info = new WarningInfo();
                info.setSensorId(115);
                info.setWarnId(CoderUtil.getInt(in));
                info.setStatus(CoderUtil.getByte(in));
                info.setType(CoderUtil.getByte(in));
                info.setVehicleHeight(CoderUtil.getShort(in));
                info.setRoadHeight(CoderUtil.getShort(in));
                setWarningLocationInfo(info, in);
                CoderUtil.getBytes(in, 8);
                gpsInfo.setSafety(1);
                json.put("warningInfo", info);
                return true;
            }
            default:
                return false;
        }
    }

    /**
     * 2013交标通用主动安全附加信息
     *
     * @param json
     * @param id
     * @param in
     * @return 是否已解析
     */
    private boolean getOtherAdasAttachInfoValue(JSONObject json, int id, ByteBuf in) {
        // Shared 2013 active-safety ids, tried for any type that isCheckVersion2013SafetyByType
        // accepts once the variant decoder has not claimed the id. The layouts match the Si Chuan
        // decoder, with 0x68 added and no 0x72 or 0x73.
        switch (id) {
            case 0x32: {
                json.put("limitSpeed", CoderUtil.getInt(in));
                return true;
            }
            case 0x33: {
                json.put("roadType", CoderUtil.getByte(in));
                json.put("roadLimitSpeed", CoderUtil.getByte(in));
                return true;
            }
            case 0x64: {
                WarningInfo info = new WarningInfo();
                info.setSensorId(100);
                info.setWarnId(CoderUtil.getInt(in));
                info.setStatus(CoderUtil.getByte(in));
                info.setType(CoderUtil.getByte(in));
                info.setLevel(CoderUtil.getByte(in));
                info.setFrontVehicleSpeed(CoderUtil.getByte(in) / 1d);
                info.setFrontVehicleDistance(CoderUtil.getByte(in) / 1d);
                info.setDeviationType(CoderUtil.getByte(in));
                info.setRoadMarkings(CoderUtil.getByte(in));
                info.setRoadMarkingsData(CoderUtil.getByte(in));
                setWarningLocationInfo(info, in);
                gpsInfo.setSafety(1);
                json.put("warningInfo", info);
                return true;
            }
            case 0x65: {
                WarningInfo info = new WarningInfo();
                info.setSensorId(101);
                info.setWarnId(CoderUtil.getInt(in));
                info.setStatus(CoderUtil.getByte(in));
                info.setType(CoderUtil.getByte(in));
                info.setLevel(CoderUtil.getByte(in));
                info.setFatigueLevel(CoderUtil.getByte(in));
                info.setKeep(CoderUtil.getInt(in).intValue());
                setWarningLocationInfo(info, in);
                gpsInfo.setSafety(1);
                json.put("warningInfo", info);
                return true;
            }
            case 0x66:
                gpsInfo.setSafety(1);
                if (protocolType == JttProtocolTypeEnum.ZHE_JIANG_2013) {
                    WarningInfo info = new WarningInfo();
                    info.setSensorId(102);
                    info.setWarnId(CoderUtil.getInt(in));
                    info.setStatus(CoderUtil.getByte(in));
                    info.setType(CoderUtil.getByte(in));
                    setWarningLocationInfo(info, in);
                    json.put("warningInfo", info);
                } else {
                    json.put("warningInfo", getTyreWarnInfo(in));
                }
                return true;
            case 0x67: {
                WarningInfo info = new WarningInfo();
                info.setSensorId(103);
                info.setWarnId(CoderUtil.getInt(in));
                info.setStatus(CoderUtil.getByte(in));
                info.setType(CoderUtil.getByte(in));
                setWarningLocationInfo(info, in);
                gpsInfo.setSafety(1);
                json.put("warningInfo", info);
                return true;
            }
            case 0x68: {
                WarningInfo info = new WarningInfo();
                info.setSensorId(104);
                info.setWarnId(CoderUtil.getInt(in));
                info.setStatus(CoderUtil.getByte(in));
                info.setType(CoderUtil.getByte(in));
                info.setLevel(CoderUtil.getByte(in));
                // 0x68 keeps five reserved bytes as keep2 before the location block.
                info.setKeep2(CoderUtil.getBytes(in, 5));
                setWarningLocationInfo(info, in);
                gpsInfo.setSafety(1);
                json.put("warningInfo", info);
                return true;
            }
            case 0x70: {
                WarningInfo info = new WarningInfo();
                info.setSensorId(112);
                info.setWarnId(CoderUtil.getInt(in));
                info.setStatus(CoderUtil.getByte(in));
                info.setType(CoderUtil.getByte(in));
                info.setAlarmTime(CoderUtil.getShort(in));
                info.setAlarmValue1(CoderUtil.getShort(in));
                info.setAlarmValue2(CoderUtil.getShort(in));
                setWarningLocationInfo(info, in);
                gpsInfo.setSafety(1);
                json.put("warningInfo", info);
                return true;
            }
            case 0x71: {
                WarningInfo info = new WarningInfo();
                info.setSensorId(113);
                info.setWarnId(CoderUtil.getInt(in));
                info.setStatus(CoderUtil.getByte(in));
                info.setType(CoderUtil.getByte(in));
                info.setOverSpeedType(CoderUtil.getByte(in));
                info.setOverSpeedValue(CoderUtil.getByte(in));
                info.setReserveValue(CoderUtil.getByte(in));
                setWarningLocationInfo(info, in);
                gpsInfo.setSafety(1);
                json.put("warningInfo", info);
                return true;
            }
            default:
                return false;
        }
    }

    /**
     * 黑标2019附加信息
     *
     * @param json
     * @param id
     * @param in
     * @return 是否已解析
     */
    private boolean getHeiLongJiang2019GpsAttachInfoValue(JSONObject json, int id, ByteBuf in) {
        // Decoder for HEI_LONG_JIANG_2019, covering ids 0x38 to 0x43. Warnings are built as plain
        // JSONObjects instead of WarningInfo, and 0x42 and 0x43 go under info without setting the
        // safety flag.
        int alarmType = 0;
        int waranType = 0;
        switch (id) {
            case 0x38: {
                JSONObject warn38 = new JSONObject();
                warn38.put("alarmType", CoderUtil.getByte(in));
                warn38.put("isRemindDriver", CoderUtil.getByte(in));
                // 0x38 always reads an alarm sign, then a 20-byte certification id through
                // getGbkOrAsciiStringBy.
                warn38.put("alarmSign", getAlarmSignInfo(in));
                warn38.put("certificationId", CoderUtil.getGbkOrAsciiStringBy(in, 20));
                json.put("warningInfo", warn38);
                gpsInfo.setSafety(1);
                return true;
            }
            case 0x39: {
                JSONObject warn39 = new JSONObject();
                alarmType = CoderUtil.getByte(in);
                waranType = CoderUtil.getByte(in);
                warn39.put("alarmType", alarmType);
                warn39.put("warnType", waranType);
                warn39.put("isRemindDriver", CoderUtil.getByte(in));
                // For 0x39, 0x40 and 0x41 the alarm sign is present only when alarmType is above
                // 0, so an alarm type of 0 moves every later field forward.
                if (alarmType > 0) {
                    warn39.put("alarmSign", getAlarmSignInfo(in));
                }
                JSONObject attach = new JSONObject();
                // A warn type of 2 adds a type byte, and alarm types 2 to 5 then add their own
                // fields. When both write 'type' (warn type 2 with alarm type 2), two bytes are
                // read and the second replaces the first in the map.
                if (waranType == 2) {
                    attach.put("type", CoderUtil.getByte(in));
                }
                switch (alarmType) {
                    case 2: {
                        attach.put("type", CoderUtil.getByte(in));
                        break;
                    }
                    case 3: {
                        attach.put("state", CoderUtil.getByte(in));
                        attach.put("startTime", CoderUtil.getBCDDate(in, 6));
                        break;
                    }
                    case 4: {
                        attach.put("state", CoderUtil.getByte(in));
                        attach.put("startTime", CoderUtil.getBCDDate(in, 6));
                        attach.put("lineNo", CoderUtil.getInt(in));
                        break;
                    }
                    case 5: {
                        attach.put("state", CoderUtil.getByte(in));
                        attach.put("startTime", CoderUtil.getBCDDate(in, 6));
                        attach.put("type", CoderUtil.getByte(in));
                        attach.put("lineNo", CoderUtil.getInt(in));
                        break;
                    }
                    default:
                        break;
                }
                // attach is added only when at least one field was read into it.
                if (!attach.isEmpty()) {
                    warn39.put("attach", attach);
                }
                gpsInfo.setSafety(1);
                json.put("warningInfo", warn39);
                return true;
            }
            case 0x40: {
                JSONObject warn40 = new JSONObject();
                alarmType = CoderUtil.getByte(in);
                waranType = CoderUtil.getByte(in);
                warn40.put("alarmType", alarmType);
                warn40.put("warnType", waranType);
                warn40.put("isRemindDriver", CoderUtil.getByte(in));
                if (alarmType > 0) {
                    warn40.put("alarmSign", getAlarmSignInfo(in));
                }
                gpsInfo.setSafety(1);
                json.put("warningInfo", warn40);
                return true;
            }
            case 0x41: {
                JSONObject warn41 = new JSONObject();
                alarmType = CoderUtil.getByte(in);
                waranType = CoderUtil.getByte(in);
                warn41.put("alarmType", alarmType);
                warn41.put("warnType", waranType);
                warn41.put("isRemindDriver", CoderUtil.getByte(in));
                if (alarmType > 0) {
                    warn41.put("alarmSign", getAlarmSignInfo(in));
                }
                JSONObject attach = new JSONObject();
                if (waranType == 2) {
                    attach.put("type", CoderUtil.getByte(in));
                }
                if (!attach.isEmpty()) {
                    warn41.put("attach", attach);
                }
                gpsInfo.setSafety(1);
                json.put("warningInfo", warn41);
                return true;
            }
            case 0x42: {
                // 0x42 is decoded entirely by DeDeviceVehicleStatus.getVehicleStatus, which reads
                // from the same payload buffer.
                json.put("info", DeDeviceVehicleStatus.getVehicleStatus(in));
                return true;
            }
            case 0x43: {
                JSONObject warn43 = new JSONObject();
                // 0x43 is five status bytes in fixed order.
                warn43.put("powerStatus", CoderUtil.getByte(in));
                warn43.put("spareBatteryStatus", CoderUtil.getByte(in));
                warn43.put("gpsStatus", CoderUtil.getByte(in));
                warn43.put("ttsStatus", CoderUtil.getByte(in));
                warn43.put("spareMemoryStatus", CoderUtil.getByte(in));
                json.put("info", warn43);
                return true;
            }
            default:
                return false;
        }
    }

    /**
     * 鲁标、粤标、湘标附加信息
     *
     * @param attachInfo
     * @param id
     * @param in
     * @return 是否已解析
     */
    private boolean getShandongAttachValue(JSONObject attachInfo, int id, ByteBuf in) {
        // Shared by the GUANG_DONG_2019, SHAN_DONG_2019 and HU_NAN_2013 cases. 0x64 and 0x65 reuse
        // getWarningInfo and getUnusualDriveWarning, so 0x65 discards its reserved getInt here.
        WarningInfo info = null;
        switch (id) {
            case 0x64: {
                gpsInfo.setSafety(1);
                attachInfo.put("warningInfo", getWarningInfo(in));
                return true;
            }
            case 0x65: {
                gpsInfo.setSafety(1);
                attachInfo.put("warningInfo", getUnusualDriveWarning(in));
                return true;
            }
            case 0x66: {
                gpsInfo.setSafety(1);
                attachInfo.put("warningInfo", getTyreWarnInfo(in));
                return true;
            }
            case 0x67: {
                info = new WarningInfo();
                info.setSensorId(103);
                info.setWarnId(CoderUtil.getInt(in));
                info.setStatus(CoderUtil.getByte(in));
                info.setType(CoderUtil.getByte(in));
                setWarningLocationInfo(info, in);
                gpsInfo.setSafety(1);
                attachInfo.put("warningInfo", info);
                return true;
            }
            case 0x68: {
                info = new WarningInfo();
                info.setSensorId(104);
                info.setWarnId(CoderUtil.getInt(in));
                info.setStatus(CoderUtil.getByte(in));
                info.setType(CoderUtil.getByte(in));
                info.setLevel(CoderUtil.getByte(in));
                // Five reserved bytes are skipped here rather than kept as keep2.
                CoderUtil.getBytes(in, 5);
                setWarningLocationInfo(info, in);
                gpsInfo.setSafety(1);
                attachInfo.put("warningInfo", info);
                return true;
            }
            case 0x70:
            case 0x71:
                // 0x70 and 0x71 are a single getInt value only for GUANG_DONG_2019. For the other
                // two variants, the code falls through to the false return and later decoders
                // handle the payload.
                if (protocolType == JttProtocolTypeEnum.GUANG_DONG_2019) {
                    attachInfo.put("value", CoderUtil.getInt(in));
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * 胎压监测报警信息
     *
     * @param in
     * @return
     */
    private WarningInfo getTyreWarnInfo(ByteBuf in) {
        // Tyre pressure warning with sensor id 102. Unlike the other warnings, where the location
        // and alarm-sign block comes last, here it comes before the tyre count.
        WarningInfo info = new WarningInfo();
        info.setSensorId(102);
        info.setWarnId(CoderUtil.getInt(in));
        info.setStatus(CoderUtil.getByte(in));
        setWarningLocationInfo(info, in);
        info.setMediaTotal(CoderUtil.getByte(in));
        List<TyreInfo> list = new ArrayList<>();
        for (int i = 0; i < info.getMediaTotal(); i++) {
            TyreInfo tyreInfo = new TyreInfo();
            switch (protocolType) {
                case GUANG_DONG_2019:
                    // 粤标胎压位置为2个字节
                    tyreInfo.setNumber(CoderUtil.getShort(in));
                    break;
                default:
                    tyreInfo.setNumber(CoderUtil.getByte(in));
                    break;
            }
            // Alarm, temperature and battery are getShort values stored as read; only pressure is
            // divided by 10.
            tyreInfo.setAlarm(CoderUtil.getShort(in));
            tyreInfo.setPressure(MathExtend.divide(CoderUtil.getShort(in).intValue(), 10d, 1));
            tyreInfo.setTemperature(CoderUtil.getShort(in).doubleValue());
            tyreInfo.setElectric(CoderUtil.getShort(in));
            list.add(tyreInfo);
        }
        info.setTyreInfo(list);
        return info;
    }

    /**
     * 京标附加信息
     *
     * @param attachInfo
     * @param id
     * @param in
     * @return 是否已解析
     */
    private boolean getBeiJingAttachValue(JSONObject attachInfo, int id, ByteBuf in) {
        // Decoder for BEI_JIN_2019, covering ids 0x51 to 0x54. Each id writes its own key in
        // attachInfo and sets the safety flag.
        switch (id) {
            case 0x51: {
                JSONObject info = new JSONObject();
                info.put("alarmId", CoderUtil.getShort(in));
                info.put("level", CoderUtil.getByte(in));
                info.put("startTime", CoderUtil.getBCDDate(in, 6));
                info.put("endTime", CoderUtil.getBCDDate(in, 6));
                int fileCount = CoderUtil.getByte(in);
                info.put("fileCount", fileCount);
                List<AlarmSign> mediaInfos = new ArrayList<>();
                // Alarm signs are collected only when the file count is positive; otherwise the
                // alarmSigns key is absent.
                if (fileCount > 0) {
                    for (int i = 0; i < fileCount; i++) {
                        AlarmSign alarmSign = getAlarmSignInfo(in);
                        mediaInfos.add(alarmSign);
                    }
                    info.put("alarmSigns", mediaInfos);
                }
                attachInfo.put("monitoringAlarm", info);
                gpsInfo.setSafety(1);
                return true;
            }
            case 0x52: {
                JSONObject info = new JSONObject();
                info.put("alarmId", CoderUtil.getShort(in));
                info.put("alarmTime", CoderUtil.getBCDDate(in, 6));
                attachInfo.put("deviceFailure", info);
                gpsInfo.setSafety(1);
                return true;
            }
            case 0x53: {
                JSONObject info = new JSONObject();
                // OBD speed is divided by 10, and engine speed by 8 to three decimals, so raw 8000
                // gives 1000.0.
                info.put("obdSpeed", MathExtend.divide(CoderUtil.getShort(in).intValue(), 10d, 2));
                info.put("engineSpeed", MathExtend.divide(CoderUtil.getShort(in).intValue(), 8d, 3));
                info.put("accumulatedMileage", CoderUtil.getInt(in));
                info.put("gearStatus", CoderUtil.getByte(in));
                info.put("acceleratorPedalTravel", CoderUtil.getByte(in));
                info.put("brakePedalTravel", CoderUtil.getByte(in));
                info.put("brakingState", CoderUtil.getByte(in));
                info.put("transmitterSpeed", CoderUtil.getShort(in));
                info.put("steeringWheelAngle", CoderUtil.getShort(in));
                info.put("turnSignalStatus", CoderUtil.getByte(in));
                attachInfo.put("drivingStatusInfo", info);
                gpsInfo.setSafety(1);
                return true;
            }
            case 0x54: {
                JSONObject info = new JSONObject();
                // Fuel flow, downstream NOx and reactant margin are raw / 20. Upstream NOx is raw
                // / 20 - 200, so 5000 gives 50.0. The two SCR temperatures are raw / 32 - 273, so
                // 9600 gives 27.0.
                info.put("engineFuelFlow", MathExtend.divide(CoderUtil.getShort(in).intValue(), 20d, 2));
                info.put("scrUpNoxOutput", MathExtend.divide(CoderUtil.getShort(in).intValue(), 20d, 2) - 200d);
                info.put("scrDownNoxOutput", MathExtend.divide(CoderUtil.getShort(in).intValue(), 20d, 2));
                info.put("reactantMargin", MathExtend.divide(CoderUtil.getShort(in).intValue(), 20d, 2));
                info.put("scrInletTemperature",
                        MathExtend.divide(CoderUtil.getShort(in).intValue(), 32d, 5) - 273d);
                info.put("scrOutletTemperature",
                        MathExtend.divide(CoderUtil.getShort(in).intValue(), 32d, 5) - 273d);
                info.put("dpfDifferentialPressure", MathExtend.divide(CoderUtil.getShort(in).intValue(), 10d, 2));
                // Coolant temperature is the byte minus 40 (raw 130 gives 90). Oil percentage is
                // the byte divided by 2.5 (raw 200 gives 80.0).
                info.put("engineCoolantTemperature", CoderUtil.getByte(in) - 40);
                info.put("oilPercentage", MathExtend.divide(CoderUtil.getByte(in).intValue(), 2.5d, 2));
                attachInfo.put("fuelStatusInfo", info);
                gpsInfo.setSafety(1);
                return true;
            }
            default:
                return false;
        }
    }

    /**
     * 中位标准附加信息
     *
     * @param attachInfo
     * @param id
     * @param in
     * @param len
     * @return 是否已解析
     */
    private boolean getZhongWeiAttachValue(JSONObject attachInfo, int id, ByteBuf in, int len) {
        // Decoder for ZHONG_WEI_2019, covering ids 0xE1 to 0xE7. Unlike the BASE_2013 decoder, it
        // checks no lengths and reads its media lists as alarm signs through
        // getZhongWeiMediaInfos.
        switch (id) {
            case 0xE1: {
                DriveAssistInfo assistInfo = new DriveAssistInfo();
                assistInfo.setWarnId(CoderUtil.getInt(in));
                assistInfo.setAlarmEvent(CoderUtil.getInt(in));
                assistInfo.setLevel(CoderUtil.getByte(in));
                assistInfo.setFrontVehicleSpeed(CoderUtil.getByte(in) / 1d);
                assistInfo.setFrontVehicleDistance(CoderUtil.getByte(in) / 1d);
                assistInfo.setRoadMarkings(CoderUtil.getByte(in));
                assistInfo.setRoadMarkingsData(CoderUtil.getByte(in));
                assistInfo.setMediaCount(CoderUtil.getByte(in));
                if (assistInfo.getMediaCount() > 0) {
                    assistInfo.setAlarmSigns(getZhongWeiMediaInfos(in, assistInfo.getMediaCount()));
                }
                gpsInfo.setSafety(1);
                attachInfo.put("driveAssistInfo", assistInfo);
                return true;
            }
            case 0xE2: {
                DriverSurveyInfo surveyInfo = new DriverSurveyInfo();
                surveyInfo.setWarnId(CoderUtil.getInt(in));
                surveyInfo.setAlarmEvent(CoderUtil.getInt(in));
                surveyInfo.setLevel(CoderUtil.getByte(in));
                surveyInfo.setFatigueLevel(CoderUtil.getByte(in));
                surveyInfo.setMediaCount(CoderUtil.getByte(in));
                if (surveyInfo.getMediaCount() > 0) {
                    surveyInfo.setAlarmSigns(getZhongWeiMediaInfos(in, surveyInfo.getMediaCount()));
                }
                gpsInfo.setSafety(1);
                attachInfo.put("driverSurveyInfo", surveyInfo);
                return true;
            }
            case 0xE3: {
                gpsInfo.setSafety(1);
                // Tyre data goes into attachInfo through the four-argument setTyreInfo. The safety
                // flag is set before the read, so it stays set even if the read throws.
                setTyreInfo(id, in, len, attachInfo);
                return true;
            }
            case 0xE4: {
                DeadZone deadZone = new DeadZone();
                deadZone.setAlarmType(CoderUtil.getShort(in));
                deadZone.setMediaCount(CoderUtil.getByte(in));
                if (deadZone.getMediaCount() > 0) {
                    deadZone.setAlarmSigns(getZhongWeiMediaInfos(in, deadZone.getMediaCount()));
                }
                attachInfo.put("deadZone", deadZone);
                gpsInfo.setSafety(1);
                return true;
            }
            case 0xE5: {
                ObdData obdData = new ObdData();
                obdData.setId(id);
                obdData.setLen(len);
                // OBD streams use the same per-id widths as the F3 0xE7 sensor. E5 builds a new
                // list, while E6 adds to the list that its ObdData already supplies.
                obdData.setStreamSum(CoderUtil.getShort(in));
                List<StreamObd> obds = new ArrayList<>();
                for (int i = 0; i < obdData.getStreamSum(); i++) {
                    obds.add(getStreamObd(in));
                }
                gpsInfo.setSafety(1);
                obdData.setStreamList(obds);
                attachInfo.put("obdDataE5", obdData);
                return true;
            }
            case 0xE6: {
                ObdData obdDataE6 = new ObdData();
                obdDataE6.setLen(len);
                int streamSum = CoderUtil.getShort(in);
                obdDataE6.setStreamSum(streamSum);
                List<StreamObd> obdsE6 = obdDataE6.getStreamList();
                for (int i = 0; i < streamSum; i++) {
                    obdsE6.add(getStreamObd(in));
                }
                gpsInfo.setSafety(1);
                obdDataE6.setStreamList(obdsE6);
                attachInfo.put("obdDataE6", obdDataE6);
                return true;
            }
            case 0xE7: {
                SpeedAnalyze speedAnalyze = new SpeedAnalyze();
                // 0xE7 holds four speed-related bytes followed by four reserved bytes.
                speedAnalyze.setAlarmSign(CoderUtil.getByte(in));
                speedAnalyze.setSpeed(CoderUtil.getByte(in));
                speedAnalyze.setRoadSpeed(CoderUtil.getByte(in));
                speedAnalyze.setSendSpeed(CoderUtil.getByte(in));
                speedAnalyze.setKeep(CoderUtil.getBytes(in, 4));
                attachInfo.put("speedAnalyze", speedAnalyze);
                gpsInfo.setSafety(1);
                return true;
            }
            default:
                return false;
        }
    }

    /**
     * 2013基础协议附加信息，长度不符合时不解析
     *
     * @param attachInfo
     * @param id
     * @param in
     * @param len
     * @return 是否已解析
     */
    private boolean getHeiLongJiangAttachValue(JSONObject attachInfo, int id, ByteBuf in, int len) {
        // Used for BASE_2013. 0xE1, 0xE2 and 0xE4 are decoded only when the length equals a fixed
        // header plus whole 17-byte media records. Otherwise the method returns false and the
        // payload goes to the later decoders, ending in getUnresolved if none of them claims it.
        switch (id) {
            case 0xE1:
                // The header is 14 bytes, so lengths 14, 31 and 48 pass, while 20 fails because
                // (20 - 14) % 17 is 6.
                if (len >= 14 && (len - 14) % 17 <= 0) {
                    DriveAssistInfo assistInfo = new DriveAssistInfo();
                    assistInfo.setWarnId(CoderUtil.getInt(in));
                    assistInfo.setAlarmEvent(CoderUtil.getInt(in));
                    assistInfo.setLevel(CoderUtil.getByte(in));
                    assistInfo.setFrontVehicleSpeed(CoderUtil.getByte(in) / 1d);
                    assistInfo.setFrontVehicleDistance(CoderUtil.getByte(in) / 1d);
                    assistInfo.setRoadMarkings(CoderUtil.getByte(in));
                    assistInfo.setRoadMarkingsData(CoderUtil.getByte(in));
                    assistInfo.setMediaCount(CoderUtil.getByte(in));
                    if (assistInfo.getMediaCount() > 0) {
                        assistInfo.setMediaInfo(getMediaInfos(in, assistInfo.getMediaCount()));
                    }
                    gpsInfo.setSafety(1);
                    attachInfo.put("driveAssistInfo", assistInfo);
                    return true;
                }
                return false;
            case 0xE2:
                // The header is 11 bytes, so lengths 11 and 28 pass.
                if (len >= 11 && (len - 11) % 17 <= 0) {
                    DriverSurveyInfo surveyInfo = new DriverSurveyInfo();
                    surveyInfo.setWarnId(CoderUtil.getInt(in));
                    surveyInfo.setAlarmEvent(CoderUtil.getInt(in));
                    surveyInfo.setLevel(CoderUtil.getByte(in));
                    surveyInfo.setFatigueLevel(CoderUtil.getByte(in));
                    surveyInfo.setMediaCount(CoderUtil.getByte(in));
                    if (surveyInfo.getMediaCount() > 0) {
                        surveyInfo.setMediaInfo(getMediaInfos(in, surveyInfo.getMediaCount()));
                    }
                    gpsInfo.setSafety(1);
                    attachInfo.put("driverSurveyInfo", surveyInfo);
                    return true;
                }
                return false;
            case 0xE3: {
                gpsInfo.setSafety(1);
                setTyreInfo(id, in, len, attachInfo);
                return true;
            }
            case 0xE4:
                // The header is 3 bytes, so lengths 3 and 20 pass.
                if (len >= 3 && (len - 3) % 17 <= 0) {
                    DeadZone deadZone = new DeadZone();
                    deadZone.setAlarmType(CoderUtil.getShort(in));
                    deadZone.setMediaCount(CoderUtil.getByte(in));
                    if (deadZone.getMediaCount() > 0) {
                        deadZone.setMediaInfo(getMediaInfos(in, deadZone.getMediaCount()));
                    }
                    attachInfo.put("deadZone", deadZone);
                    gpsInfo.setSafety(1);
                    return true;
                }
                return false;
            case 0xE5: {
                ObdData obdData = new ObdData();
                obdData.setId(id);
                obdData.setLen(len);
                obdData.setStreamSum(CoderUtil.getShort(in));
                List<StreamObd> obds = new ArrayList<>();
                for (int i = 0; i < obdData.getStreamSum(); i++) {
                    obds.add(getStreamObd(in));
                }
                gpsInfo.setSafety(1);
                obdData.setStreamList(obds);
                attachInfo.put("obdDataE5", obdData);
                return true;
            }
            case 0xE6: {
                ObdData obdDataE6 = new ObdData();
                obdDataE6.setLen(len);
                int streamSum = CoderUtil.getShort(in);
                obdDataE6.setStreamSum(streamSum);
                List<StreamObd> obdsE6 = obdDataE6.getStreamList();
                for (int i = 0; i < streamSum; i++) {
                    obdsE6.add(getStreamObd(in));
                }
                gpsInfo.setSafety(1);
                obdDataE6.setStreamList(obdsE6);
                attachInfo.put("obdDataE6", obdDataE6);
                return true;
            }
            case 0xE7: {
                SpeedAnalyze speedAnalyze = new SpeedAnalyze();
                speedAnalyze.setAlarmSign(CoderUtil.getByte(in));
                speedAnalyze.setSpeed(CoderUtil.getByte(in));
                speedAnalyze.setRoadSpeed(CoderUtil.getByte(in));
                speedAnalyze.setSendSpeed(CoderUtil.getByte(in));
                speedAnalyze.setKeep(CoderUtil.getBytes(in, 4));
                attachInfo.put("speedAnalyze", speedAnalyze);
                gpsInfo.setSafety(1);
                return true;
            }
            default:
                return false;
        }
    }

    /**
     * 1078-2011附加信息
     *
     * @param json
     * @param id
     * @param in
     * @param len
     * @return 是否已解析
     */
    private boolean getCommon1078GpsAttachInfoValue(JSONObject json, int id, ByteBuf in, int len) {
        // Decoder for BASE_1078_2011. 0x15 is a type byte and a level byte. 0x16 to 0x18 are kept
        // raw by getUnresolved, which marks the entry unusual, so these entries are left out of
        // the final list.
        switch (id) {
            case 0x15: {
                JSONObject unusualDrive = new JSONObject();
                unusualDrive.put("type", CoderUtil.getByte(in));
                unusualDrive.put("level", CoderUtil.getByte(in));
                json.put("unusualDrive", unusualDrive);
                return true;
            }
            case 0x16:
            case 0x17:
            case 0x18:
                getUnresolved(len, json, in);
                return true;
            default:
                return false;
        }
    }

    /**
     * 2019版本通用附加信息
     *
     * @param json
     * @param id
     * @param in
     * @return 是否已解析
     */
    private boolean getCommon2019GpsAttachInfoValue(JSONObject json, int id, ByteBuf in) {
        // Runs before the variant decoders, but only for types that isCheckVersion2019ByType
        // accepts; for other types it returns false without reading.
        if (!JttProtocolTypeEnumUtil.isCheckVersion2019ByType(protocolType)) {
            return false;
        }
        switch (id) {
            case 0x05: {
                // 0x05 is 30 tyre bytes stored in order.
                Integer[] tireList = new Integer[30];
                for (int i = 0; i < 30; i++) {
                    tireList[i] = CoderUtil.getByte(in);
                }
                json.put("tireList", tireList);
                return true;
            }
            case 0x06: {
                Integer temperature = CoderUtil.getShort(in);
                // 最高位为1表示负值
                if (ConverUtil.binaryIntegerWithOne(temperature, 15) == 1) {
                    // Sign and magnitude: raw 0x8014 becomes -20 and raw 0x0014 stays 20.
                    temperature = -(temperature & 0x7FFF);
                }
                json.put("temperature", temperature);
                return true;
            }
            default:
                return false;
        }
    }

    /**
     * 附加消息的内容
     *
     * @param attachInfo
     * @param id
     * @param in
     * @param len 当前消息的数据包，去掉ID后的，所剩余长度，不能与剩余数据长度对比
     */
    private void setGpsAttachInfoValue(JSONObject attachInfo, int id, ByteBuf in, int len) {

        // Decoders are tried in a fixed order, and the first that returns true wins: 2019 common
        // ids, then the variant's decoder, then the 2013 safety ids, then the generic ids below.
        // in holds exactly len payload bytes. An empty payload stops here, leaving the entry with
        // only its id, length and unusual flag.
        if (len == 0) {
            return;
        }
        // 2019版本通用附加信息
        if (getCommon2019GpsAttachInfoValue(attachInfo, id, in)) {
            return;
        }
        boolean isDecode = false;
        // 视频平台扩展协议，各个省标多数一致
        switch (protocolType) {
            case GUANG_DONG_2019:
            case SHAN_DONG_2019:
            case HU_NAN_2013:
                isDecode = getShandongAttachValue(attachInfo, id, in);
                break;
            case ZHONG_WEI_2019:
                isDecode = getZhongWeiAttachValue(attachInfo, id, in, len);
                break;
            case HEI_LONG_JIANG_2019:
                isDecode = getHeiLongJiang2019GpsAttachInfoValue(attachInfo, id, in);
                break;
            case BASE_2013:
                isDecode = getHeiLongJiangAttachValue(attachInfo, id, in, len);
                break;
            case BASE_1078_2011:
                isDecode = getCommon1078GpsAttachInfoValue(attachInfo, id, in, len);
                break;
            case BEI_JIN_2019:
                isDecode = getBeiJingAttachValue(attachInfo, id, in);
                break;
            //川标版本2013除了独有的功能外，其他的和2019是一样的
            case SI_CHUAN_2013:
            case SI_CHUAN_2019:
                isDecode = getSiChuanGpsAttachInfoValue(attachInfo, id, in);
                break;
            default:
                break;
        }
        if (isDecode) {
            return;
        }
        // 2013交标通用协议
        if (JttProtocolTypeEnumUtil.isCheckVersion2013SafetyByType(gpsInfo.getProtocolType())) {
            // This check takes gpsInfo's stored type code rather than the protocolType field. The
            // constructor copies that code from protocolType.
            isDecode = getOtherAdasAttachInfoValue(attachInfo, id, in);
        }
        if (isDecode) {
            return;
        }
        // Generic ids shared by all variants. Any id not listed here is kept raw by getUnresolved
        // and therefore dropped from the list.
        switch (id) {
            case 0x01:
                // Mileage is divided by 10 to three decimals, so raw 123456 gives 12345.6. Oil
                // under 0x02 is divided by 10 in the same way.
                attachInfo.put("mileage", MathUtil.formatDouble(CoderUtil.getInt(in) / 10.0, 3));
                break;
            case 0x02:
                attachInfo.put("oil", MathUtil.formatDouble(CoderUtil.getShort(in) / 10.0, 3));
                break;
            case 0x03:
                //记录仪速度，单位为1/10km/h
                double grapherSpeed = MathUtil.formatDouble(CoderUtil.getShort(in) / 10.0, 3);
                attachInfo.put("speed", grapherSpeed);
                // 保存记录仪的缓存对象
                gpsInfo.setGrapherSpeed(grapherSpeed);
                break;
            case 0x04:
                attachInfo.put("alarmAffirm", CoderUtil.getShort(in));
                break;
            case 0x11:
                JSONObject speedAlarm = new JSONObject();
                speedAlarm.put("type", CoderUtil.getByte(in));
                // The route id is read only when the payload is 5 bytes; a 1-byte payload carries
                // only the type.
                if (len == 5) {
                    speedAlarm.put("lineID", CoderUtil.getInt(in));
                }
                attachInfo.put("speedAlarm", speedAlarm);
                break;
            case 0x12:
                JSONObject lineOutAlarm = new JSONObject();
                lineOutAlarm.put("type", CoderUtil.getByte(in));
                lineOutAlarm.put("lineID", CoderUtil.getInt(in));
                lineOutAlarm.put("direction", CoderUtil.getByte(in));
                attachInfo.put("lineOutAlarm", lineOutAlarm);
                break;
            case 0x13:
                JSONObject timeOutAlarm = new JSONObject();
                timeOutAlarm.put("lineID", CoderUtil.getInt(in));
                timeOutAlarm.put("travelTime", CoderUtil.getShort(in));
                timeOutAlarm.put("result", CoderUtil.getByte(in));
                attachInfo.put("timeOutAlarm", timeOutAlarm);
                break;
            case 0x14:
                Long videoAlarm = CoderUtil.getInt(in);
                // binaryLongWithOne checks bit 6 of the video alarm word and sets gpsInfo's
                // special-alarm flag from it, replacing the false set in the constructor.
                gpsInfo.setSpecialAlarm(ConverUtil.binaryLongWithOne(videoAlarm, 6) != 0);
                attachInfo.put("videoAlarm", videoAlarm);
                break;
            case 0x15:
                attachInfo.put("videoDropoutAlarm", CoderUtil.getInt(in));
                break;
            case 0x16:
                attachInfo.put("videoShelterAlarm", CoderUtil.getInt(in));
                break;
            case 0x17:
                attachInfo.put("memoryFaultAlarm", CoderUtil.getShort(in));
                break;
            case 0x18:
                JSONObject unusualDrive = new JSONObject();
                unusualDrive.put("type", CoderUtil.getShort(in));
                unusualDrive.put("level", 0);
                // The level byte is read only for a 3-byte payload; otherwise level stays 0.
                if (len == 3) {
                    unusualDrive.put("level", CoderUtil.getByte(in));
                }
                attachInfo.put("unusualDrive", unusualDrive);
                break;
            case 0x25:
                Long signalResult = CoderUtil.getInt(in);
                attachInfo.put("signalState", signalResult);
                // Bit 23 of the signal word is copied to gpsInfo as the air compressor status.
                Integer airCompStatus = ConverUtil.binaryLongWithOne(signalResult, 23);
                gpsInfo.setAirCompStatus(airCompStatus);
                break;
            case 0x2A:
                long ioResult = CoderUtil.getShort(in);
                attachInfo.put("IOState", ioResult);
                break;
            case 0x2B:
                attachInfo.put("analogQuantity", CoderUtil.getInt(in));
                break;
            case 0x30:
                int signalStrength = CoderUtil.getByte(in);
                attachInfo.put("signalIntensity", signalStrength);
                // Signal strength is copied onto gpsInfo as well as stored in the entry.
                gpsInfo.setSignalStrength(signalStrength);
                break;
            case 0x31:
                attachInfo.put("GNSSNumber", CoderUtil.getByte(in));
                break;
            case 0xB0:
                JSONObject oilMsg = new JSONObject();
                oilMsg.put("oilType", CoderUtil.getByte(in));
                oilMsg.put("oilValue", CoderUtil.getInt(in));
                attachInfo.put("oilMsg", oilMsg);
                break;
            default:
                getUnresolved(len, attachInfo, in);
                break;
        }
    }

    /**
     * 未能解析的部分
     * @param len
     * @param attachInfo
     * @param in
     */
    private void getUnresolved(int len, JSONObject attachInfo, ByteBuf in) {

        // Copies len bytes raw and marks the entry unusual, which keeps it out of
        // gpsAttachInfoList. It reads exactly len bytes, so in must still hold the whole payload
        // when this is called.
        byte[] bts = new byte[len];
        in.readBytes(bts);
        attachInfo.put("unusual", 1);
        attachInfo.put("value", bts);
        ReferenceCountUtil.release(bts);
    }

    /**
     * 报警标识号
     *
     * @param in
     * @return
     */
    public AlarmSign getAlarmSignInfo(ByteBuf in) {
        // The alarm sign layout depends on the variant: the terminal id's width and encoding, and
        // which of time, serial number, count, type, reserve and file length are present. Callers
        // read further fields straight after it, so each branch must consume exactly its variant's
        // bytes.
        AlarmSign alarmSign = new AlarmSign();
        switch (protocolType){
            case GUANG_DONG_2019:
                // 车载终端编号
                alarmSign.setId(CoderUtil.getGBKString(in, 30));
                // 终端时间
                alarmSign.setTime(CoderUtil.getBCDDate(in, 6));
                // 序号
                alarmSign.setSerialNumber(CoderUtil.getByte(in));
                // 附件数量
                alarmSign.setCount(CoderUtil.getByte(in));
                // 预留
                alarmSign.setReserve(CoderUtil.getShort(in));
                break;
            case ZHONG_WEI_2019:
                // 车载终端编号
                alarmSign.setId(CoderUtil.getBcdString(in, 10));
                alarmSign.setAlarmType(CoderUtil.getShort(in));
                alarmSign.setTime(CoderUtil.getBCDDate(in, 6));
                alarmSign.setCount(CoderUtil.getByte(in));
                alarmSign.setSerialNumber(CoderUtil.getByte(in));
                alarmSign.setReserve(CoderUtil.getByte(in));
                break;
            case HEI_LONG_JIANG_2019:
                //车辆唯一识别码
                alarmSign.setId(CoderUtil.getBcdString(in, 30));
                alarmSign.setTime(CoderUtil.getBCDDate(in, 6));
                alarmSign.setSerialNumber(CoderUtil.getByte(in));
                alarmSign.setCount(CoderUtil.getByte(in));
                break;
            case BEI_JIN_2019:
                // 车载终端编号
                alarmSign.setId(CoderUtil.getASCIIString(in, 7));
                // BEI_JIN_2019 reads a 7-character ASCII id, a media type and a getInt file
                // length, with no time.
                alarmSign.setMediaType(CoderUtil.getByte(in));
                // 附件数据长度
                alarmSign.setFileDataLen(CoderUtil.getInt(in).intValue());
                break;
            case SI_CHUAN_2019:
                // 车载终端编号
                alarmSign.setId(CoderUtil.getGBKString(in, 30));
                // 终端时间
                alarmSign.setTime(CoderUtil.getBCDDate(in, 6));
                // 序号
                alarmSign.setSerialNumber(CoderUtil.getByte(in));
                //  附件数量（0-255）
                alarmSign.setCount(CoderUtil.getByte(in));
                //  保留字节
                alarmSign.setReserve(CoderUtil.getByte(in));
                break;
            default:
                // 车载终端编号
                alarmSign.setId(CoderUtil.getGBKString(in, 7));
                alarmSign.setTime(CoderUtil.getBCDDate(in, 6));
                alarmSign.setSerialNumber(CoderUtil.getByte(in));
                alarmSign.setCount(CoderUtil.getByte(in));
                alarmSign.setReserve(CoderUtil.getByte(in));
                break;
        }
        return alarmSign;
    }

    /**
     * 设置预警 GPS
     *
     * @param info
     * @param in
     */
    public void setWarningLocationInfo(WarningInfo info,ByteBuf in) {

        // Shared tail of the warning records: speed, altitude, coordinates, time and vehicle
        // status, then either the 2013 media list or an alarm sign. Speed is divided by 1 only to
        // turn it into a one-decimal double. Unlike the fixed fields in the constructor, these
        // coordinates are never negated by status bits.
        int gpsSpeed = CoderUtil.getByte(in);
        info.setSpeed(MathExtend.divide(gpsSpeed, 1d, 1));
        info.setAltitude(CoderUtil.getShort(in));
        long latitude = CoderUtil.getInt(in);
        long longitude = CoderUtil.getInt(in);
        // The originals are raw / 1e6 to six decimals, as in the constructor, and the converted
        // pair comes from the same transform.
        info.setOriginalLatitude(MathExtend.divide(latitude, 1e6, 6));
        info.setOriginalLongitude(MathExtend.divide(longitude, 1e6, 6));
        Double[] array = GpsDataTranslate.transform(latitude, longitude);
        info.setLatitude(array[0]);
        info.setLongitude(array[1]);
        info.setWarmTime(CoderUtil.getBCDDate(in, 6));
        info.setVehicleStatus(CoderUtil.getShort(in));
        switch (protocolType){
            // BASE_2013 carries a count followed by that many pairs of a type byte and a getInt
            // id, stored as one JSON string. A count of 0 leaves the media info unset.
            case BASE_2013:
                int multi = CoderUtil.getByte(in);
                info.setMediaTotal(multi);
                if (multi > 0) {
                    JSONArray jsons = new JSONArray();
                    JSONObject json = null;
                    for (int i = 0; i < multi; i++) {
                        json = new JSONObject();
                        json.put("multiType", CoderUtil.getByte(in));
                        json.put("multiiId", CoderUtil.getInt(in));
                        jsons.add(json);
                    }
                    info.setMediaInfo(jsons.toJSONString());
                }
                break;
            default:
                AlarmSign alarmSign = getAlarmSignInfo(in);
                // The alarm id rule depends on the variant. SI_CHUAN_2013 derives it from the
                // warning and the protocol, SI_CHUAN_2019 takes a new random UUID in hutool's
                // compact form, SHANG_HAI_2019 uses the warning id, and all others use the sign's
                // default. SI_CHUAN_2019 ids therefore differ each time the same bytes are
                // decoded.
                switch (protocolType) {
                    case SI_CHUAN_2013:
                        alarmSign.setAlarmId(alarmSign.getDefaultAlarmId(info, protocolType));
                        break;
                    case SI_CHUAN_2019:
                        alarmSign.setAlarmId(UUID.fastUUID().toString(true));
                        break;
                    case SHANG_HAI_2019:
                        alarmSign.setAlarmId(String.valueOf(info.getWarnId()));
                        break;
                    default:
                        alarmSign.setAlarmId(alarmSign.getDefaultAlarmId());
                        break;
                }
                info.setAlarmSign(alarmSign);
                break;
        }
    }

    /**
     * Returns the object filled by the constructor, including partial results when decoding failed
     * part way.
     */
    @Override
    public T808MsgBody getBody() {
        return this.gpsInfo;
    }
}
