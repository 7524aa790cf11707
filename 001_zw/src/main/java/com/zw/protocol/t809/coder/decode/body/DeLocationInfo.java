/*
 * Decodes the vehicle-scoped T809 body: plate, color and data type are read first, then setBody
 * picks a decoder by data type for a registration, one position, or a batch of resent positions.
 * Each case first calls readDataLength, which stops the case on a zero or mismatched sub-body
 * length. Positions go through getLocationInfo, which isolates each record in its own buffer for
 * the T808 position decoder.
 */
package com.zw.protocol.t809.coder.decode.body;

import com.zw.common.domain.t808.body.T808GpsInfo;
import com.zw.common.domain.t809.T809MsgBody;
import com.zw.common.domain.t809.T809MsgHead;
import com.zw.common.domain.t809.T809PlatformParam;
import com.zw.common.domain.t809.body.MainVehicleInfo;
import com.zw.common.domain.t809.body.module.LocationT809Info;
import com.zw.common.domain.t809.body.module.ReGpsInfo;
import com.zw.common.domain.t809.body.module.UpRegister;
import com.zw.common.utils.CoderUtil;
import com.zw.common.utils.ConverUtil;
import com.zw.common.utils.JttProtocolTypeEnum;
import com.zw.protocol.t808.coder.decode.body.DeT808GpsInfo;
import com.zw.protocol.t809.coder.decode.T809DeCodeBody;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.util.ReferenceCountUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DeLocationInfo implements T809DeCodeBody {

    private static final Logger logger = LoggerFactory.getLogger(DeLocationInfo.class);
    /**
     * 车辆基本信息
     */
    private MainVehicleInfo mainVehicleInfo;

    /**
     * 基本协议数据内容
     */
    private T809MsgHead head;

    /**
     * 平台服务信息
     */
    private T809PlatformParam platfromInfo;

    @Override
    public T809MsgBody getMsgBody() {
        return this.mainVehicleInfo;
    }

    public DeLocationInfo(ByteBuf in, T809MsgHead head, T809PlatformParam platfromInfo) {
        this.head = head;
        this.platfromInfo = platfromInfo;
        this.mainVehicleInfo = new MainVehicleInfo();
        this.mainVehicleInfo.setVehicleNo(CoderUtil.getGBKString(in, 21));
        this.mainVehicleInfo.setVehicleColor(CoderUtil.getByte(in));
        this.mainVehicleInfo.setDataType(CoderUtil.getShort(in));

        // setBody must run after dataType is read, since it switches on it; an unknown type leaves
        // the data unset.
        this.setBody(in);
    }

    public void setBody(ByteBuf in) {
        switch (this.mainVehicleInfo.getDataType()) {
            //上传主链路车辆注册请求消息
            case 0x1201:
                // A true result means the length was zero or mismatched, so the case stops with no
                // data set.
                if (readDataLength(this.mainVehicleInfo, in)) {
                    break;
                }

                UpRegister register = new UpRegister();
                register.setPlatformId(CoderUtil.getGBKString(in, 11));
                register.setProducerId(CoderUtil.getASCIIString(in, 11));
                register.setTerminalModelType(CoderUtil.getASCIIString(in, 20));
                register.setTerminalId(CoderUtil.getASCIIString(in, 7));
                register.setTerminalSimcode(CoderUtil.getGBKString(in, 12));
                this.mainVehicleInfo.setData(register);
                break;
            //实时上传车辆定位实时信息协议。
            case 0x1202:
                if (readDataLength(this.mainVehicleInfo, in)) {
                    break;
                }
                this.mainVehicleInfo.setData(getLocationInfo(in, this.platfromInfo));
                break;
            //上传车辆定位信息自动补发消息
            case 0x1203:
                if (readDataLength(this.mainVehicleInfo, in)) {
                    break;
                }
                ReGpsInfo gpsInfo = new ReGpsInfo();
                gpsInfo.setGnssCnt(CoderUtil.getByte(in));
                List<LocationT809Info> gpsList = new ArrayList<>();
                LocationT809Info t808GpsInfo = null;
                // Loops gnssCnt times; records for which getLocationInfo returns null are left
                // out, so the list can be shorter than the count.
                for (int i = 0; i < gpsInfo.getGnssCnt(); i++) {
                    t808GpsInfo = getLocationInfo(in, this.platfromInfo);
                    if (Objects.nonNull(t808GpsInfo)) {
                        gpsList.add(t808GpsInfo);
                    }
                }
                gpsInfo.setGpsInfoList(gpsList);
                this.mainVehicleInfo.setData(gpsInfo);
                break;
            default:
                break;
        }
    }

    /**
     * 获取Location消息实体内容
     */
    public LocationT809Info getLocationInfo(ByteBuf gpsBuf, T809PlatformParam info) {
        // Returns null only when the record length is out of range; on a decoding exception it
        // returns the partly filled object instead.
        LocationT809Info gpsInfo = null;
        ByteBuf in = null;
        String hex = "";
        try {
            gpsInfo = new LocationT809Info();
            // The leading byte is read and discarded before the record length.
            CoderUtil.getByte(gpsBuf);
            //计算实际子业务数据块总长度用于解详细位置信息
            int bodySize = CoderUtil.getInt(gpsBuf).intValue();

            // Lengths under 27 or beyond what is readable are rejected; e.g. with 40 bytes
            // readable, 28 passes and 50 returns null.
            if (bodySize < 27 || bodySize > gpsBuf.readableBytes()) {
                logger.warn("{}-上传定位数据异常，定位数据长度为:{}", info.getCenterId(), bodySize);
                return null;
            }
            in = Unpooled.buffer(bodySize);
            gpsBuf.readBytes(in);
            hex = ConverUtil.getHexBuf(in);
            gpsInfo.setGpsInfo((T808GpsInfo) new DeT808GpsInfo(in, bodySize, JttProtocolTypeEnum.BASE_2019, null).getBody());
            // Three platform id and alarm pairs follow the position record in the outer buffer and
            // are read in order after the copy has moved past it.
            gpsInfo.setPlatformId1(CoderUtil.getGbkOrAsciiStringBy(gpsBuf, 11));
            gpsInfo.setAlarm1(CoderUtil.getInt(gpsBuf));
            gpsInfo.setPlatformId2(CoderUtil.getGbkOrAsciiStringBy(gpsBuf, 11));
            gpsInfo.setAlarm2(CoderUtil.getInt(gpsBuf));
            gpsInfo.setPlatformId3(CoderUtil.getGbkOrAsciiStringBy(gpsBuf, 11));
            gpsInfo.setAlarm3(CoderUtil.getInt(gpsBuf));
        } catch (Exception ex) {
            String exMessage = ex.getMessage();
            //位置数据与标准协议不一致导致读越界时，单独输出日志且不打印堆栈
            if (Objects.nonNull(exMessage) && exMessage.contains("readerIndex") && exMessage.contains("writerIndex")) {
                logger.error("{}，解析位置数据(与标准协议不符):{};异常:{}", info.getCenterId(), hex, ex.getMessage());
                return gpsInfo;
            }
            logger.error("{}，解析位置数据:{};异常:{}", info.getCenterId(), hex, ex.getMessage(), ex);
        } finally {
            // Once allocated, the copied buffer is released on both the normal and the exception
            // path.
            if (in != null) {
                ReferenceCountUtil.release(in);
            }
        }
        return gpsInfo;
    }

    /**
     * 比较数据段长度是否正常
     * 检查出异常则将消息作废
     *
     * @return true - 作废;false-正常
     */
    private boolean readDataLength(MainVehicleInfo vehicleInfo, ByteBuf in) {
        // Stores the declared length on mainVehicleInfo, which is the same object every caller
        // here passes as vehicleInfo.
        this.mainVehicleInfo.setDataLength(CoderUtil.getInt(in));

        // A zero length ends the case without marking the message invalid.
        if (this.mainVehicleInfo.getDataLength() == 0) {
            return true;
        }

        //规范与协议文档长度不一致
        if (this.mainVehicleInfo.getDataLength() != in.readableBytes()) {
            logger.debug("{}|子业务:{}消息长度:{}|剩余消息长度:{}", head.getMsgGNSSCenterId(), String.format("0x%04X", this.mainVehicleInfo.getDataType()), this.mainVehicleInfo.getDataLength(), in.readableBytes());
            vehicleInfo.setInvalid(Boolean.TRUE);
            return true;
        }
        return false;
    }
}
