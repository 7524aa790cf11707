/*
 * Parses the body of an OBD real-time upload into one ObdGpsInfo, which getBody returns. The
 * constructor reads a collect time and a serial number, then loops over tagged items. A 0x01
 * vehicle-info item and a 0x80 reissued engine item each fill one list on the shared result, while
 * every 0x02 engine item becomes its own T808GpsInfo with speed, status, position and a stream
 * list. Fields are read in a fixed order, so each helper must consume exactly its item's layout
 * before the loop reads the next tag.
 */
package com.zw.protocol.obd.decode;

import com.alibaba.fastjson.JSONObject;
import com.zw.common.domain.device.t808.T808Status;
import com.zw.common.domain.obd.hangzhou.ObdGpsInfo;
import com.zw.common.domain.t808.T808MsgBody;
import com.zw.common.domain.t808.body.T808GpsInfo;
import com.zw.common.domain.t808.body.f3.ObdData;
import com.zw.common.domain.t808.body.f3.StreamObd;
import com.zw.common.protocol.t808.decode.AbstractDeCodeBody;
import com.zw.common.utils.CoderUtil;
import com.zw.common.utils.ConverUtil;
import com.zw.common.utils.DateTimeUtil;
import com.zw.common.utils.GpsDataTranslate;
import com.zw.common.utils.MathExtend;
import com.zw.protocol.obd.factory.DeObdHead;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.List;

/**
 * 实时上传信号解析 支持多数据项可能上传
 *
 */
public class DeRealTimeInfo extends AbstractDeCodeBody {

    /**
     * Result shared by the constructor and all three item parsers. One is built per message, and
     * getBody returns this same object.
     */
    ObdGpsInfo obdGpsInfo = new ObdGpsInfo();

    public DeRealTimeInfo(ByteBuf msgBuf, DeObdHead head) {
        // The collect time is read first, before the serial and any item, and is copied onto every
        // 0x02 location built below.
        obdGpsInfo.setCollectTime(CoderUtil.getUtcDate(msgBuf, 6));
        //流水号
        int msgSn = 0;
        // Where the serial sits depends on the device type: for "99" it follows the time directly,
        // and for any other type it follows the first item tag. The flag records whether it has
        // already been read.
        boolean msgSnRead = "99".equals(head.getDeviceType());
        switch (head.getDeviceType()) {
            case "99":
                msgSn = CoderUtil.getShort(msgBuf);
                break;
        }
        List<T808GpsInfo> gpsInfos = new ArrayList<>();
        // Each pass reads one tag and the item it names, and the loop stops once five or fewer
        // bytes remain. A tag with no case below has only its tag byte consumed, so the next byte
        // is then taken as a tag.
        while (msgBuf.readableBytes() > 5) {//遍历有几个不同数据项
            int signType = CoderUtil.getByte(msgBuf);
            if (!msgSnRead) {
                msgSn = CoderUtil.getShort(msgBuf);
                msgSnRead = true;
            }
            switch (signType) {
                case 1://帧号 0x01
                    getObdInfo(msgBuf);
                    break;
                case 2://发动机数据流信息 0x02
                    obdGpsInfo.setLocation(true);
                    T808GpsInfo t808GpsInfo = getEngineDataFlow(msgBuf);
                    t808GpsInfo.setUploadtime(DateTimeUtil.getNowTimeToyymmddhhmmss());
                    t808GpsInfo.setProtocolType(head.getDeviceType());
                    t808GpsInfo.setTime(obdGpsInfo.getCollectTime());//采集时间使用信息里面的
                    t808GpsInfo.setSwiftNumber(msgSn);
                    gpsInfos.add(t808GpsInfo);
                    break;
                case 128://补发发动机数据流 0x80
                    getReissueDataFlow(msgBuf);
                    break;
            }
        }
        obdGpsInfo.setGpsInfos(gpsInfos);
        obdGpsInfo.setMsgSn(msgSn);
    }

    //补发发动机数据流 0x80
    private void getReissueDataFlow(ByteBuf msgBuf) {
        // Reads the reissued values in a fixed order into a new list that replaces sign80, so if
        // this tag repeats, only the last item is kept.
        List<StreamObd> sign03 = new ArrayList<>();
        sign03.add(new StreamObd(61449, CoderUtil.getByte(msgBuf))); //实施扭矩百分比
        sign03.add(new StreamObd(1301, MathExtend.divide(CoderUtil.getByte(msgBuf).intValue(), 2.5, 1))); //发动机需求扭矩百分比
        // Example: a raw value of 25 divided by 2.0 to one decimal gives 12.5.
        sign03.add(new StreamObd(1298, MathExtend.divide(CoderUtil.getInt(msgBuf).longValue(), 2.0, 1))); //瞬时油耗
        sign03.add(new StreamObd(61450, CoderUtil.getByte(msgBuf) * 1.0 - 40)); //当前车速
        sign03.add(new StreamObd(61451, MathExtend.divide(CoderUtil.getInt(msgBuf).longValue(), 100.0, 2))); //总油耗
        sign03.add(new StreamObd(61452, CoderUtil.getInt(msgBuf))); //可用油量
        // Example: raw 9600 / 32 = 300, and 300 minus 273 gives 27.
        sign03.add(new StreamObd(61453, MathExtend.divide(CoderUtil.getShort(msgBuf).intValue(), 32.0, 5) - 273));  //冷却液温度
        obdGpsInfo.setSign80(sign03);
    }

    //发动机数据流信息 0x02
    private T808GpsInfo getEngineDataFlow(ByteBuf msgBuf) {
        // Speed, engine speed and mileage are kept in locals because they also feed the status and
        // the attach entries after the reads.
        List<StreamObd> streamObds = new ArrayList<>();
        T808GpsInfo gpsInfo = new T808GpsInfo();
        // Example: raw 12800 / 256 = 50.0, used as stream 779, the speed, the grapher speed and
        // attach entry 3.
        Double grapherSpeed = MathExtend.divide(CoderUtil.getShort(msgBuf).intValue(), 256.0, 3);//计算机车速
        streamObds.add(new StreamObd(779, grapherSpeed));
        streamObds.add(new StreamObd(1602, MathExtend.divide(CoderUtil.getByte(msgBuf).intValue(), 2.0, 2)));   //驾驶员需求扭矩百分比
        // Offset fields such as this one: raw 150 - 125 gives 25.
        streamObds.add(new StreamObd(1601, CoderUtil.getByte(msgBuf) * 1.0 - 125));  //实施扭矩百分比
        streamObds.add(new StreamObd(61448, CoderUtil.getByte(msgBuf) * 1.0 - 125));  //发动机需求扭矩百分比
        Double engineSpeed = MathExtend.divide(CoderUtil.getShort(msgBuf).intValue(), 8.0, 3);//发动机转速
        streamObds.add(new StreamObd(768, engineSpeed));
        streamObds.add(new StreamObd(61440, MathExtend.divide(CoderUtil.getShort(msgBuf).intValue(), 20.0, 2)));  //空气流量
        streamObds.add(new StreamObd(61441, MathExtend.divide(CoderUtil.getShort(msgBuf).intValue(), 20.0, 2) - 200));  //节气门开度
        streamObds.add(new StreamObd(61442, MathExtend.divide(CoderUtil.getShort(msgBuf).intValue(), 20.0, 2) - 200));  //增压压力(kPa)
        streamObds.add(new StreamObd(1577, MathExtend.divide(CoderUtil.getByte(msgBuf).intValue(), 2.5, 1)));   //燃油液位(百分比)
        streamObds.add(new StreamObd(61443, MathExtend.divide(CoderUtil.getShort(msgBuf).intValue(), 20.0, 2)));  //喷油提前角 (前、后)
        streamObds.add(new StreamObd(61444, MathExtend.divide(CoderUtil.getShort(msgBuf).intValue(), 32.0, 5) - 273));  //进气歧管温度
        streamObds.add(new StreamObd(61445, MathExtend.divide(CoderUtil.getShort(msgBuf).intValue(), 32.0, 5) - 273));  //大气压力
        streamObds.add(new StreamObd(61446, MathExtend.divide(CoderUtil.getShort(msgBuf).intValue(), 10.0, 1)));  //工程机械举升装置位置
        streamObds.add(new StreamObd(61447, CoderUtil.getByte(msgBuf) - 40));  //环境温度
        streamObds.add(new StreamObd(1037, MathExtend.divide(CoderUtil.getByte(msgBuf).intValue(), 2.5, 2)));  //蓄电池电压(V)
        int locationState = CoderUtil.getByte(msgBuf); //位置状态
        long longitude = CoderUtil.getInt(msgBuf); //经度
        long latitude = CoderUtil.getInt(msgBuf); //纬度
        Double totalMialeage = MathExtend.divide(CoderUtil.getInt(msgBuf).longValue(), 10.0, 3); //总公里数 0x36
        streamObds.add(new StreamObd(656, totalMialeage));

        T808Status t808Status = new T808Status();
        // ACC is set to 1 when the speed lies strictly between 0 and 251, or the engine speed
        // strictly between 0 and 8032. Otherwise it keeps the T808Status default.
        if (grapherSpeed > 0 && grapherSpeed < 251) {
            t808Status.setAcc(1);
        }
        if (engineSpeed > 0 && engineSpeed < 8032) {
            t808Status.setAcc(1);
        }
        // A 0 result for index 0 of locationState gives location 1, and anything else gives 0. The
        // results for indexes 1 and 2 are copied as given.
        t808Status.setLocation(ConverUtil.binaryIntegerWithOne(locationState, 0) == 0 ? 1 : 0);
        t808Status.setLatitude(ConverUtil.binaryIntegerWithOne(locationState, 1));
        t808Status.setLongitude(ConverUtil.binaryIntegerWithOne(locationState, 2));
        gpsInfo.setStatus(t808Status.getStatus());
        // Two attach entries are added: id 1 with length 4 holds the mileage, and id 3 with length
        // 2 holds the speed, under the same "mileage" key.
        JSONObject mileage = new JSONObject();
        mileage.put("gpsAttachInfoID", 1);
        mileage.put("gpsAttachInfoLen", 4);
        mileage.put("mileage", totalMialeage);
        JSONObject grapherSpeedAttach = new JSONObject();
        grapherSpeedAttach.put("gpsAttachInfoID", 3);
        grapherSpeedAttach.put("gpsAttachInfoLen", 2);
        grapherSpeedAttach.put("mileage", grapherSpeed);
        gpsInfo.getGpsAttachInfoList().add(mileage);
        gpsInfo.getGpsAttachInfoList().add(grapherSpeedAttach);
        gpsInfo.setGrapherSpeed(grapherSpeed);
        gpsInfo.setSpeed(grapherSpeed);
        Double[] array = GpsDataTranslate.transform(latitude, longitude);
        gpsInfo.setLatitude(array[0]);
        gpsInfo.setLongitude(array[1]);
        // The packed status from above is tested: if bit 2 (value 4) is set, the latitude is
        // negated, and bit 3 (value 8) does the same for the longitude.
        if ((gpsInfo.getStatus() & (int) Math.pow(2, 2)) != 0) {
            gpsInfo.setLatitude(-gpsInfo.getLatitude());
        }
        if ((gpsInfo.getStatus() & (int) Math.pow(2, 3)) != 0) {
            gpsInfo.setLongitude(-gpsInfo.getLongitude());
        }
        // The raw coordinates are kept as well, for example raw 120123456 / 1E06 gives 120.123456.
        gpsInfo.setOriginalLongitude(MathExtend.divide(longitude, 1E06, 6));
        gpsInfo.setOriginalLatitude(MathExtend.divide(latitude, 1E06, 6));
        ObdData obdData = new ObdData();
        obdData.setStreamSum(streamObds.size());
        obdData.setStreamList(streamObds);
        gpsInfo.setObd(obdData);
        return gpsInfo;
    }

    //车辆相关信息 0x01
    private void getObdInfo(ByteBuf msgBuf) {
        // Reads the vehicle-info item in a fixed order and replaces sign01, so a repeated 0x01 tag
        // keeps only the last item.
        List<StreamObd> sign01 = new ArrayList<>();
        sign01.add(new StreamObd(61454, CoderUtil.getByte(msgBuf))); //满足OBD认证
        int milFaultState = CoderUtil.getByte(msgBuf);
        // The MIL state is inverted: raw 0 is stored as 1, and any other value as 0.
        sign01.add(new StreamObd(1586, milFaultState == 0 ? 1 : 0));  //MIL灯故障状态
        sign01.add(new StreamObd(61455, CoderUtil.getShort(msgBuf)));  //总故障数
        sign01.add(new StreamObd(61456, CoderUtil.getShort(msgBuf)));  //发动机至今运解时间
        sign01.add(new StreamObd(1792, CoderUtil.getGBKString(msgBuf, 17)));   //标定识别码
        sign01.add(new StreamObd(61457, CoderUtil.getGBKString(msgBuf, 18)));  //硬件条形码
        sign01.add(new StreamObd(61458, CoderUtil.getGBKString(msgBuf, 18)));  //软件条形码
        sign01.add(new StreamObd(61459, CoderUtil.getGBKString(msgBuf, 36)));  //发动机序列号
        int troubleCodeNum = CoderUtil.getByte(msgBuf); //故障代码数量
        List<String> troubleCodes = new ArrayList<>(); //循环记录故障代码
        // One text code of length 4 is read per counted fault, so a count of 0 stores an empty
        // list.
        for (int i = 0; i < troubleCodeNum; i++) {
            troubleCodes.add(CoderUtil.getGBKString(msgBuf, 4));
        }
        sign01.add(new StreamObd(61460, troubleCodes));
        obdGpsInfo.setSign01(sign01);
    }

    @Override
    public T808MsgBody getBody() {
        return obdGpsInfo;
    }
}
