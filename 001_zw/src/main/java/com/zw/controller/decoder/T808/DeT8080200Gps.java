/*
 * Decodes a binary location-report body from a Netty ByteBuf into a list of labelled field
 * results, which getBody returns. The whole decode runs inside the constructor. It first reads a
 * fixed 28-byte header: alarm, status, latitude, longitude, altitude, speed, direction and time.
 * It then loops over ID/length extra items, sending the private sensor-block IDs 0xF3 to 0xF8 to
 * setSensorInfo and every other ID to setGpsAttachInfoValue. Every helper reads from the buffer's
 * current reader index, so fields must be read strictly in wire order. Each result is added
 * through the inherited analysis and success/fail helpers to the shared pojoList.
 */
package com.zw.controller.decoder.T808;

import com.zw.common.domain.DecoderPojo;
import com.zw.common.domain.t808.body.WiFiMsg;
import com.zw.common.utils.CoderUtil;
import com.zw.common.utils.ConverUtil;
import com.zw.controller.decoder.AbstractDeCodeBody;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Holds no state of its own beyond the inherited result list, so each instance decodes exactly one
 * body and is then only read through getBody.
 */
public class DeT8080200Gps extends AbstractDeCodeBody {

    /**
     * expectLen is compared with the buffer's reader index, so it must be the end position of the
     * body in the same index space, not a byte count relative to the body start; deviceType "0"
     * switches how the F3 chain length byte is interpreted.
     */
    public DeT8080200Gps(ByteBuf byteBuf, Integer expectLen, String deviceType) {
        try {
            // Fixed header widths add up to 4+4+4+4+2+2+2+6 = 28 bytes, read in this exact order
            // before any extra item.
            analysisBinary(byteBuf, "报警信息", 4, 1);
            analysisBinary(byteBuf, "状态信息", 4, 1);
            analysis(byteBuf, "定位纬度", 4, 1);
            analysis(byteBuf, "定位经度", 4, 1);
            analysis(byteBuf, "高程", 2, 1);
            analysis(byteBuf, "速度", 2, 1);
            analysis(byteBuf, "方向", 2, 1);
            analysis(byteBuf, "定位时间", 6, 2);
            // readLength tracks the end of the items consumed so far by adding declared item
            // sizes, not by re-reading the reader index. Where a helper reads fewer or more bytes
            // than declared, the loop still advances by the declared size.
            Integer readLength = byteBuf.readerIndex();
            // Records the hex of every ID seen, each prefixed by "#". For example, IDs 0x01 then
            // 0xF3 give "#1#F3", because Integer.toHexString does not pad to two digits.
            StringBuilder attachinfoId = new StringBuilder();
            // Stops at the expected end or when three or fewer bytes remain. With three or fewer
            // bytes, an ID, a length and at least some payload can no longer all be present.
            while (readLength < expectLen && byteBuf.readableBytes() > 3) {
                boolean isF3 = false;
                // The ID byte is logged before its length is known, so the ID entry appears in the
                // results even when the item later fails.
                Integer gpsAttachInfoID = CoderUtil.getByte(byteBuf);//位置附加信息ID
                successAnalysis("附加协议:" + getByteHex(gpsAttachInfoID), String.valueOf(gpsAttachInfoID), getByteHex(gpsAttachInfoID), 1);
                // The length is a single byte, so any declared item length is at most 255. The
                // loop adds 2 to it for the ID and length bytes themselves.
                Integer gpsAttachInfoLen = CoderUtil.getByte(byteBuf);//位置附加信息长度
                //F3-平台私有协议简单处理
                boolean f3Flag = gpsAttachInfoID == 0xF3;
                // 0xF4 to 0xF8 are treated as sensor blocks only when the immediately preceding ID
                // was the one just below them. For example, F3 then F4 matches, but 0x30 then F4
                // falls through to the ordinary path and is decoded as an unknown ID.
                boolean f4Flag = gpsAttachInfoID == 0xF4 && attachinfoId.toString().endsWith("#F3");
                boolean f5Flag = gpsAttachInfoID == 0xF5 && attachinfoId.toString().endsWith("#F4");
                boolean f6Flag = gpsAttachInfoID == 0xF6 && attachinfoId.toString().endsWith("#F5");
                boolean f7Flag = gpsAttachInfoID == 0xF7 && attachinfoId.toString().endsWith("#F6");
                boolean f8Flag = gpsAttachInfoID == 0xF8 && attachinfoId.toString().endsWith("#F7");
                // Only the chain path logs the length here; the ordinary path lets
                // setGpsAttachInfoValue log it instead.
                if (f3Flag || f4Flag || f5Flag || f6Flag || f7Flag || f8Flag) {
                    successAnalysis("附加协议:" + getByteHex(gpsAttachInfoID) + "长度", String.valueOf(gpsAttachInfoLen), getByteHex(gpsAttachInfoLen), 1);

                    //这里直接拿长度来判断3版本还是4版本
                    boolean f3LengthFlag = gpsAttachInfoLen >= 4;
                    // For deviceType "0" the length byte is passed to setSensorInfo as the sensor
                    // count, and the item size comes from the sum of the sensor sizes. For
                    // example, one 0x53 sensor with length 8 returns 10, so readLength grows by
                    // 12.
                    if (StringUtils.equals(deviceType, "0")) {
                        readLength += (setSensorInfo(byteBuf, gpsAttachInfoLen) + 2);
                        isF3 = true;
                    } else if (f3LengthFlag) {//兼容
                        // For other device types a length of 4 or more is taken as the byte length
                        // of the whole block. setSensorInfo then reads the sensor count from the
                        // first payload byte, since -1 is passed.
                        readLength += (gpsAttachInfoLen + 2);
                        setSensorInfo(byteBuf, -1);
                        isF3 = true;
                    }
                }
                // Also reached when a chain ID arrives for a non-"0" device with a length under 4;
                // that item is then handled as an ordinary ID.
                if (!isF3) {

                    // Advanced by the declared length before any clamping, so a truncated item
                    // still counts as its full declared size.
                    readLength += (gpsAttachInfoLen + 2);
                    // A declared length longer than the remaining data is reported as a failure
                    // but not aborted. The length is cut to what is left so that the remaining
                    // bytes can still be shown.
                    if (gpsAttachInfoLen > byteBuf.readableBytes()) {
                        resultFail("消息长度不足，已剩下的消息数据解析数据;应解析长度:" + gpsAttachInfoLen + "(" + getByteHex(gpsAttachInfoLen) + ");剩余可解析长度:"
                                + byteBuf.readableBytes() + "(" + getByteHex(byteBuf.readableBytes()) + "))");
                        // After clamping, branches that read exactly len bytes drain the buffer.
                        // readableBytes then drops to zero and the loop ends.
                        gpsAttachInfoLen = byteBuf.readableBytes();
                    }
                    // deviceType is passed through but the shown switch in setGpsAttachInfoValue
                    // picks its branch by ID and length alone.
                    setGpsAttachInfoValue(byteBuf, gpsAttachInfoID, gpsAttachInfoLen, deviceType);
                }

                // Appended after decoding, so the F4 to F8 checks always see the previous ID,
                // never the current one.
                attachinfoId.append("#").append(Integer.toHexString(gpsAttachInfoID).toUpperCase());
            }
        } catch (Exception e) {
            // Any exception, including Netty's IndexOutOfBoundsException when a read runs past the
            // readable bytes, ends decoding with one failure entry. Entries added before the
            // failure are not removed here.
            resultFail("协议解析失败，请检查指令是否完整！");
        }

    }

    /**
     * F3-平台私有协议简单处理
     *
     * @param in  源数据
     * @param sum 传感器数量，小于0时从数据中读取
     */
    private Integer setSensorInfo(ByteBuf in, int sum) {
        // A negative sum means the count is the first byte of the block's payload. Otherwise the
        // caller has already taken it from the length byte.
        if (sum < 0) {
            sum = CoderUtil.getByte(in);
        }
        successAnalysis("F3传感器数量", String.valueOf(sum), getByteHex(sum), 1);
        // len sums the size reported by each sensor parser. Each parser returns its declared
        // length plus 2 for its ID and length bytes, so the total matches the block's wire size
        // when the sensors' declared lengths are accurate.
        int len = 0;
        for (int i = 0; i < sum; i++) {
            // Each sensor starts with its own one-byte ID, read here. The parser chosen below then
            // reads the sensor's length byte and body.
            Integer id = CoderUtil.getByte(in);//传感器ID
            switch (id) {
                // Cases are grouped by layout: several IDs share one parser when their bodies have
                // the same field list and differ only by channel. For example, 0x21 to 0x25 all
                // use the temperature layout.
                case 0x08: {
                    len += setLbsData(id, in);
                    break;
                }
                case 0x09: {
                    len += setWifiData(id, in);
                    break;
                }
                case 0x1A: {
                    len += setSimCradInfo(id, in);
                    break;
                }
                case 0x21:
                case 0x22:
                case 0x23:
                case 0x24:
                case 0x25: {
                    len += setTemperatureSensorData(id, in);
                    break;
                }
                case 0x26:
                case 0x27:
                case 0x28:
                case 0x29: {
                    len += setTemphumiditySensorData(id, in);
                    break;
                }
                case 0x41:
                case 0x42:
                case 0x43:
                case 0x44: {
                    len += setOilMass(id, in);
                    break;
                }
                case 0x45:
                case 0x46: {
                    len += setOilExpend(id, in);
                    break;
                }
                case 0x47:
                case 0x48:
                case 0x49:
                case 0x4A:
                case 0x4B:
                case 0x4C:
                case 0x4D:
                case 0x4E: {
                    len += setLiquidMass(id, in);
                    break;
                }
                case 0x4F: {
                    len += setElectricityCheck(id, in);
                    break;
                }

                case 0x50: {
                    len += setTerminalcheck(id, in);
                    break;
                }
                case 0x51: {
                    len += setPositiveNegative(id, in);
                    break;
                }
                case 0x53: {
                    len += setMileageSensorData(id, in);
                    break;
                }
                case 0x70:
                case 0x71: {
                    len += setLoadInfoParam(id, in);
                    break;
                }
                case 0x80:
                case 0x81: {
                    len += setWorkHourSettingParam(id, in);
                    break;
                }
                case 0x90: {
                    len += setIOSignalData(id, in);
                    break;
                }
                case 0x91:
                case 0x92: {
                    len += setCirIoCheck(id, in);
                    break;
                }
                case 0xA0: {
                    len += setHodometer(id, in);
                    break;
                }
                case 0xE3: {
                    len += setTyreInfo(id, in);
                    break;
                }
                default: {
                    // Unknown sensor IDs are skipped by their own length byte. This keeps the next
                    // sensor aligned, provided the length is accurate.
                    int defaultLen = CoderUtil.getByte(in);//协议长度
                    successNoAnalysis("未解析协议长度", String.valueOf(defaultLen), getByteHex(defaultLen), 1);
                    // A zero length reads nothing but still counts 2 bytes for the ID and length.
                    if (defaultLen > 0) {
                        byte[] bts = new byte[defaultLen];
                        in.readBytes(bts);
                        successNoAnalysis("未解析协议内容", CoderUtil.getHexBytes(bts), CoderUtil.getHexBytes(bts), defaultLen);
                        bts = null;
                    }
                    len += (defaultLen + 2);
                }
            }
        }
        return len;
    }

    /**
     * Parses a trip-statistics sensor body. The return value is always the declared length plus 2,
     * whatever number of bytes was actually read.
     */
    private Integer setHodometer(int id, ByteBuf in) {
        String hexId = getByteHex(id);
        successIDAnalysis("行程统计:" + hexId, String.valueOf(id), hexId, 1);
        int len = CoderUtil.getByte(in);//协议长度
        successAnalysis("行程统计:" + hexId + "长度", String.valueOf(len), getByteHex(len), 1);
        // A length of exactly 1 marks the sensor as reporting an error. The single byte is shown
        // as the error value and no further fields are read. The same rule appears in every sensor
        // parser below.
        if (len == 1) {
            analysis(in, "行程统计:" + hexId + "异常", 1, 1);
            return len + 2;
        }
        // The phase byte decides whether the end-of-trip block follows. The header reads 1+4+4 = 9
        // bytes for every phase.
        int hodometerphase = CoderUtil.getByte(in);//行程阶段类型
        successAnalysis("行程统计:" + hodometerphase + "行程阶段", String.valueOf(hodometerphase), getByteHex(hodometerphase), 1);
        analysis(in, "行程统计:" + hexId + "行程序号", 4, 1);
        analysis(in, "行程统计:" + hexId + "开始时间", 4, 1);
        //结束
        if (hodometerphase == 2 || hodometerphase == 4) {
            // Only phases 2 and 4 carry the end block of 4+3+3+4+2+3+4+4+4+2+2+2+2+2+6 = 47 bytes.
            // A finished trip therefore reads 56 bytes after the length byte.
            analysis(in, "行程统计:" + hexId + "结束时间", 4, 1);
            analysis(in, "行程统计:" + hexId + "行程时长", 3, 1);
            analysis(in, "行程统计:" + hexId + "行程内行驶时长", 3, 1);
            analysis(in, "行程统计:" + hexId + "行程内行驶里程", 4, 1);
            analysis(in, "行程统计:" + hexId + "行程内怠速次数", 2, 1);
            analysis(in, "行程统计:" + hexId + "行程内怠速时长", 3, 1);
            analysis(in, "行程统计:" + hexId + "行程总油耗", 4, 1);
            analysis(in, "行程统计:" + hexId + "行程内行驶油耗", 4, 1);
            analysis(in, "行程统计:" + hexId + "行程内怠速油耗", 4, 1);
            analysis(in, "行程统计:" + hexId + "行程内急加速次数", 2, 1);
            analysis(in, "行程统计:" + hexId + "行程内急减速次数", 2, 1);
            analysis(in, "行程统计:" + hexId + "行程内急转弯次数", 2, 1);
            analysis(in, "行程统计:" + hexId + "行程内刹车次数", 2, 1);
            analysis(in, "行程统计:" + hexId + "行程内离合次数", 2, 1);
            analysis(in, "保留:" + hexId, 6, 1);
        }
        return len + 2;
    }

    /**
     * Parses a tyre-pressure body: a 4-byte header (flag, 2 reserved bytes and tyre count), then 8
     * bytes per tyre.
     */
    private Integer setTyreInfo(int id, ByteBuf in) {
        String hexId = getByteHex(id);
        successIDAnalysis("胎压传感器:" + hexId, String.valueOf(id), hexId, 1);
        int len = CoderUtil.getByte(in);//协议长度
        successAnalysis("胎压传感器:" + hexId + "长度", String.valueOf(len), getByteHex(len), 1);
        if (len == 1) {
            analysis(in, "胎压传感器:" + hexId + "异常", 1, 1);
            return len + 2;
        }
        analysis(in, "胎压传感器:" + hexId + "重要数据标识", 1, 1);
        analysis(in, "胎压传感器:" + hexId + "保留项", 2, 1);
        // The tyre count drives the loop, so its body size is 4 + 8 × count. For example, 4 tyres
        // read 36 bytes.
        int number = CoderUtil.getByte(in);//轮胎数量
        successAnalysis("胎压传感器监测轮胎数量", String.valueOf(number), getByteHex(number), 1);
        for (int i = 0; i < number; i++) {
            analysis(in, "胎压传感器:" + hexId + "轮胎编号", 1, 1);
            analysis(in, "胎压传感器:" + hexId + "报警类型", 1, 1);
            analysis(in, "胎压传感器:" + hexId + "轮胎胎压", 2, 1);
            analysis(in, "胎压传感器:" + hexId + "轮胎胎温", 2, 1);
            analysis(in, "胎压传感器:" + hexId + "电池电量", 1, 1);
            analysis(in, "胎压传感器:" + hexId + "保留项", 1, 1);
        }
        return len + 2;
    }

    /**
     * Parses a cell-location body. It has no length-1 error check, so the fixed 12-byte header is
     * always read.
     */
    private Integer setLbsData(int id, ByteBuf in) {
        successIDAnalysis("LBS定位", String.valueOf(id), getByteHex(id), 1);
        int len = CoderUtil.getByte(in);//协议长度
        successAnalysis("LBS长度", String.valueOf(len), getByteHex(len), 1);
        int version = CoderUtil.getByte(in);//LBS版本号
        successAnalysis("LBS版本号", String.valueOf(version), getByteHex(version), 1);
        // The report interval is a 4-byte value, so it is shown with the 4-byte hex form rather
        // than the 1-byte one.
        int trequency = CoderUtil.getInt(in).intValue();//上报频率
        successAnalysis("LBS上报频率", String.valueOf(trequency), getIntHex(trequency), 4);
        int pattern = CoderUtil.getByte(in);//定位模式
        // Mode 1 and mode 2 get their own labels. Any other value, including 0 or an out-of-range
        // byte, is shown with the WiFi label.
        successAnalysis("LBS定位模式", pattern, 1, pattern == 1 ? "LBS 定位" : pattern == 2 ? "GPS 定位" : "WIFI 定位");
        int timeCount = CoderUtil.getByte(in);//定位时间个数
        successAnalysis("LBS定点时间个数", String.valueOf(timeCount), getByteHex(timeCount), 1);
        String startTime = CoderUtil.getBcdString(in, 3);//起始时间
        successAnalysis("LBS定点时间/上报起始时间", String.valueOf(startTime), startTime, 3);
        analysisBinary(in, "LBS定位状态", 1, 1);//位置状态信息
        Integer count = CoderUtil.getByte(in);//定位组数
        successAnalysis("LBS定位组数", String.valueOf(count), getByteHex(count), 1);
        // A zero group count ends the body after the 12-byte header.
        if (count == 0) {
            return len + 2;
        }
        // Each group is 12 + 1 + 2 + 2 + 1 + 1 + 2 + 1 + 1 + 1 = 24 bytes, so for example 3 groups
        // read 72 bytes after the header.
        for (int i = 0; i < count; i++) {
            analysis(in, "移动国家码", 2, 1);
            analysis(in, "移动基站定位", 2, 1);
            analysis(in, "位置区号码", 2, 1);
            analysis(in, "小区号", 2, 1);
            analysis(in, "信道的绝对无线频道编号", 2, 1);
            analysis(in, "基站识别码", 2, 1);
            analysis(in, "接收信号等级", 1, 1);
            analysis(in, "C1值", 2, 1);
            analysis(in, "C2值", 2, 1);
            analysis(in, "访问一个CCH信道时的最大发射功率等级", 1, 1);
            analysis(in, "允许访问系统的最小接收信号等级", 1, 1);
            analysis(in, "TCH信道的绝对无线频道编号", 2, 1);
            analysis(in, "时间提前量", 1, 1);
            analysis(in, "接收质量(sub)", 1, 1);
            analysis(in, "接收质量(full)", 1, 1);
        }
        return len + 2;
    }

    /**
     * Parses a WiFi-location body: a 12-byte header (version, 8-byte terminal version, battery,
     * signal quality, group count), then 7 bytes per access point.
     */
    private Integer setWifiData(int id, ByteBuf in) {
        successIDAnalysis("WIFI定位", String.valueOf(id), getByteHex(id), 1);
        int len = CoderUtil.getByte(in);//协议长度
        successAnalysis("WIFI定位长度", String.valueOf(len), getByteHex(len), 1);
        analysis(in, "WIFI定位参数版本号", 1, 1);
        analysis(in, "WIFI定位终端版本", 8, 4);
        analysis(in, "WIFI定位电量", 1, 1);
        analysis(in, "WIFI定位-CSQ", 1, 1);
        Integer count = CoderUtil.getByte(in);//定位信息组数
        successAnalysis("WIFI定位-定位信息组数", String.valueOf(count), getByteHex(count), 1);
        // As with the cell body, zero groups stop the read right after the header.
        if (count == 0) {
            return len + 2;
        }
        List<WiFiMsg> list = new ArrayList<>();
        int dbm = 0;
        WiFiMsg wifi = null;
        for (int i = 0; i < count; i++) {
            wifi = new WiFiMsg();
            // Each access point is a 6-byte MAC followed by one signal-strength byte.
            analysis(in, "WIFI定位-MAC", 6, 2);
            analysis(in, "WIFI定位-信号强度", 1, 1);
        }
        return len + 2;
    }

    /**
     * Parses a mileage sensor body: two 4-byte values, for 8 bytes in total after the length byte.
     */
    private Integer setMileageSensorData(int id, ByteBuf in) {
        String hexId = getByteHex(id);
        successIDAnalysis("里程传感器:" + hexId, String.valueOf(id), hexId, 1);
        int len = CoderUtil.getByte(in);//协议长度
        successAnalysis("里程传感器:" + hexId + "长度", String.valueOf(len), getByteHex(len), 1);
        if (len == 1) {
            analysis(in, "里程传感器:" + hexId + "异常", 1, 1);
            return len + 2;
        }

        analysis(in, "里程传感器:" + hexId + "里程数据", 4, 1);
        analysis(in, "里程传感器:" + hexId + "车速", 4, 1);
        return len + 2;
    }

    /**
     * Parses a load sensor body of 2+1+1+2+2+2+2+2+2+2+2+2+2 = 24 bytes, including the reserved
     * fields that are read only to keep the position aligned.
     */
    private Integer setLoadInfoParam(int id, ByteBuf in) {
        String hexId = getByteHex(id);
        successIDAnalysis("载重传感器:" + hexId, String.valueOf(id), hexId, 1);
        int len = CoderUtil.getByte(in);//协议长度
        successAnalysis("载重传感器:" + hexId + "长度", String.valueOf(len), getByteHex(len), 1);
        if (len == 1) {
            analysis(in, "载重传感器:" + hexId + "异常", 1, 1);
            return len + 2;
        }
        analysisBinary(in, "载重传感器:" + hexId + "重要数据标识", 2, 1);
        analysis(in, "载重传感器:" + hexId + "重量单位", 1, 1);
        analysis(in, "载重传感器:" + hexId + "载重状态", 1, 1);
        analysis(in, "载重传感器:" + hexId + "保留", 2, 1);
        analysis(in, "载重传感器:" + hexId + "装载次数", 2, 1);
        analysis(in, "载重传感器:" + hexId + "保留", 2, 1);
        analysis(in, "载重传感器:" + hexId + "载荷重量", 2, 1);
        analysis(in, "载重传感器:" + hexId + "装载/卸载重量", 2, 1);
        analysis(in, "载重传感器:" + hexId + "载重相对值", 2, 1);
        analysis(in, "载重传感器:" + hexId + "保留", 2, 1);
        analysis(in, "载重传感器:" + hexId + "原始 AD 值", 2, 1);
        analysis(in, "载重传感器:" + hexId + "保留", 2, 1);
        analysis(in, "载重传感器:" + hexId + "浮动零点", 2, 1);
        return len + 2;
    }

    /**
     * Parses a work-hours sensor body of 2+2+4+2+2 = 12 bytes.
     */
    private Integer setWorkHourSettingParam(int id, ByteBuf in) {
        String hexId = getByteHex(id);

        successIDAnalysis("工时传感器:" + hexId, String.valueOf(id), hexId, 1);
        int len = CoderUtil.getByte(in);//协议长度
        successAnalysis("工时传感器:" + hexId + "长度", String.valueOf(len), getByteHex(len), 1);
        if (len == 1) {
            analysis(in, "工时传感器:" + hexId + "异常", 1, 1);
            return len + 2;
        }
        analysis(in, "工时传感器:" + hexId + "工时检测方式", 2, 1);
        // The state is a 2-byte value. 0 and 1 get their own labels and any other value gets the
        // catch-all label.
        int position = CoderUtil.getShort(in);//状态位置
        successAnalysis("工时传感器:" + hexId + "状态", position, 1, position == 0 ? "熄火" : position == 1 ? "发动" : "其他");
        analysis(in, "工时传感器:" + hexId + "当前状态持续时长", 4, 1);
        analysis(in, "工时传感器:" + hexId + "波动值", 2, 1);
        analysis(in, "工时传感器:" + hexId + "检测数据", 2, 1);
        return len + 2;
    }

    /**
     * Parses an external I/O body whose size depends on two counts read from the data. The header
     * is 4 bytes, then 4 bytes per group, then a second 4 bytes per group when the flag is 1.
     */
    private Integer setCirIoCheck(int id, ByteBuf in) {
        String hexId = getByteHex(id);
        successIDAnalysis("外接I/O传感器:" + hexId, String.valueOf(id), hexId, 1);
        int len = CoderUtil.getByte(in);//协议长度
        successAnalysis("外接I/O传感器:" + hexId + "长度", String.valueOf(len), getByteHex(len), 1);
        if (len == 1) {
            analysis(in, "外接I/O传感器:" + hexId + "异常", 1, 1);
            return len + 2;
        }
        analysis(in, "外接I/O传感器:" + hexId + "重要数据标识", 1, 1);
        analysis(in, "外接I/O传感器:" + hexId + "IO 总数", 1, 1);
        // This flag byte must be kept, because it decides below whether a second list of per-group
        // words follows the states.
        int abnormal = CoderUtil.getByte(in);//是否有 I/O 正常、异常标识
        successAnalysis("外接I/O传感器:" + hexId + "是否有 I/O 正常、异常标识", String.valueOf(abnormal), getByteHex(abnormal), 1);
        int ioBitCount = CoderUtil.getByte(in);//字节组数
        successAnalysis("外接I/O传感器:" + hexId + "字节组数", String.valueOf(ioBitCount), getByteHex(ioBitCount), 1);
        // For example, 2 groups with flag 1 read 4 + 8 + 8 = 20 bytes, and with flag 0 they read 4
        // + 8 = 12 bytes.
        for (int i = 0; i < ioBitCount; i++) {
            analysis(in, "外接I/O传感器:" + hexId + "状态", 4, 1);
        }
        if (abnormal == 1) {
            for (int i = 0; i < ioBitCount; i++) {
                analysis(in, "外接I/O传感器:" + hexId + "正常、异常标识", 4, 1);
            }
        }

        return len + 2;
    }

    /**
     * Parses a basic I/O body of four one-byte channel values.
     */
    private Integer setIOSignalData(int id, ByteBuf in) {
        String hexId = getByteHex(id);
        successIDAnalysis("I/O传感器:" + hexId, String.valueOf(id), hexId, 1);
        int len = CoderUtil.getByte(in);//协议长度
        successAnalysis("I/O传感器:" + hexId + "长度", String.valueOf(len), getByteHex(len), 1);
        if (len == 1) {
            analysis(in, "I/O传感器:" + hexId + "异常", 1, 1);
            return len + 2;
        }

        analysis(in, "I/O传感器:" + hexId + "IO0", 1, 1);
        analysis(in, "I/O传感器:" + hexId + "IO1", 1, 1);
        analysis(in, "I/O传感器:" + hexId + "IO2", 1, 1);
        analysis(in, "I/O传感器:" + hexId + "IO3", 1, 1);

        return len + 2;
    }

    /**
     * Parses a humidity body: 8 bytes of flag, reserved byte, value and duration, then two 2-byte
     * BCD alarm fields.
     */
    private Integer setTemphumiditySensorData(int id, ByteBuf in) {
        String hexId = getByteHex(id);
        successIDAnalysis("湿度传感器:" + hexId, String.valueOf(id), hexId, 1);
        int len = CoderUtil.getByte(in);//协议长度
        successAnalysis("湿度传感器:" + hexId + "长度", String.valueOf(len), getByteHex(len), 1);
        if (len == 1) {
            analysis(in, "湿度传感器:" + hexId + "异常", 1, 1);
            return len + 2;
        }

        analysis(in, "湿度传感器:" + hexId + "重要数据标识", 1, 1);
        analysis(in, "湿度传感器:" + hexId + "保留项", 1, 1);
        analysis(in, "湿度传感器:" + hexId + "湿度值", 2, 1);
        analysis(in, "湿度传感器:" + hexId + "超出阈值持续时间", 4, 1);
        // Only the exact BCD string "0001" is shown as an alarm. Every other decoded value,
        // including other non-zero codes, is shown as normal.
        String str = "0001";
        String high = CoderUtil.getBCDDate(in, 2);//上限报警标识
        if (str.equals(high)) {
            successAnalysis("湿度传感器:" + hexId + "报警", String.valueOf(high), getBcdHex(high, 2), 2, "上限报警");
        } else {
            successAnalysis("湿度传感器:" + hexId + "报警", String.valueOf(high), getBcdHex(high, 2), 2, "正常");
        }
        // The lower-limit field is read even when the upper-limit field already reported an alarm,
        // so that both 2-byte fields are always consumed.
        String low = CoderUtil.getBCDDate(in, 2);//下限报警标识
        if (str.equals(low)) {
            successAnalysis("湿度传感器:" + hexId + "报警", String.valueOf(low), getBcdHex(low, 2), 2, "下限报警");
        } else {
            successAnalysis("湿度传感器:" + hexId + "报警", String.valueOf(low), getBcdHex(low, 2), 2, "正常");
        }

        return len + 2;
    }

    /**
     * Shares the humidity layout and its 12-byte size; only the labels differ.
     */
    private Integer setTemperatureSensorData(int id, ByteBuf in) {
        String hexId = getByteHex(id);
        successIDAnalysis("湿温度传感器:" + hexId, String.valueOf(id), hexId, 1);
        int len = CoderUtil.getByte(in);//协议长度
        successAnalysis("温度传感器:" + hexId + "长度", String.valueOf(len), getByteHex(len), 1);
        if (len == 1) {
            analysis(in, "温度传感器:" + hexId + "异常", 1, 1);
            return len + 2;
        }

        analysis(in, "温度传感器:" + hexId + "重要数据标识", 1, 1);
        analysis(in, "温度传感器:" + hexId + "保留项", 1, 1);
        analysis(in, "温度传感器:" + hexId + "温度值", 2, 1);
        analysis(in, "温度传感器:" + hexId + "状态持续时间", 4, 1);
        // Same rule as the humidity parser: only "0001" maps to the alarm label for each of the
        // two limits.
        String str = "0001";
        String high = CoderUtil.getBCDDate(in, 2);//上限报警标识
        if (str.equals(high)) {
            successAnalysis("温度传感器:" + hexId + "报警", String.valueOf(high), getBcdHex(high, 2), 2, "上限报警");
        } else {
            successAnalysis("温度传感器:" + hexId + "报警", String.valueOf(high), getBcdHex(high, 2), 2, "正常");
        }
        String low = CoderUtil.getBCDDate(in, 2);//下限报警标识
        if (str.equals(low)) {
            successAnalysis("温度传感器:" + hexId + "报警", String.valueOf(low), getBcdHex(low, 2), 2, "下限报警");
        } else {
            successAnalysis("温度传感器:" + hexId + "报警", String.valueOf(low), getBcdHex(low, 2), 2, "正常");
        }
        return len + 2;
    }

    /**
     * Parses a fuel-consumption body of four 4-byte values, 16 bytes in total.
     */
    private Integer setOilExpend(int id, ByteBuf in) {
        String hexId = getByteHex(id);
        successIDAnalysis("油耗传感器:" + hexId, String.valueOf(id), hexId, 1);
        int len = CoderUtil.getByte(in);//协议长度
        successAnalysis("油耗传感器:" + hexId + "长度", String.valueOf(len), getByteHex(len), 1);
        if (len == 1) {
            analysis(in, "油耗传感器:" + hexId + "异常", 1, 1);
            return len + 2;
        }

        analysis(in, "油耗传感器:" + hexId + "累计油耗", 4, 1);
        analysis(in, "油耗传感器:" + hexId + "油箱温度", 4, 1);
        analysis(in, "油耗传感器:" + hexId + "瞬时油耗", 4, 1);
        analysis(in, "油耗传感器:" + hexId + "累计时间", 4, 1);
        return len + 2;
    }

    /**
     * Parses a power-monitor body of 1+1+2+2+2+1+1+2 = 12 bytes.
     */
    private Integer setElectricityCheck(int id, ByteBuf in) {
        String hexId = getByteHex(id);
        successIDAnalysis("电量检测传感器:" + hexId, String.valueOf(id), hexId, 1);
        int len = CoderUtil.getByte(in);//协议长度
        successAnalysis("电量检测传感器:" + hexId + "长度", String.valueOf(len), getByteHex(len), 1);
        if (len == 1) {
            analysis(in, "电量检测传感器:" + hexId + "异常", 1, 1);
            return len + 2;
        }

        analysis(in, "电量检测传感器:" + hexId + "数据标识", 1, 1);
        analysis(in, "电量检测传感器:" + hexId + "报警标识", 1, 1);
        analysis(in, "电量检测传感器:" + hexId + "设备电量", 2, 1);
        analysis(in, "电量检测传感器:" + hexId + "行车电量", 2, 1);
        analysis(in, "电量检测传感器:" + hexId + "冷藏电量", 2, 1);
        analysis(in, "电量检测传感器:" + hexId + "通讯类型", 1, 1);
        analysis(in, "电量检测传感器:" + hexId + "运营商", 1, 1);
        analysis(in, "电量检测传感器:" + hexId + "保留项", 2, 1);
        return len + 2;
    }

    /**
     * Parses a terminal-check body of 2+4+1+1+2+2+2+2+2+2+6 = 26 bytes, ending with a 6-byte
     * reserved field.
     */
    private Integer setTerminalcheck(int id, ByteBuf in) {
        String hexId = getByteHex(id);
        successIDAnalysis("终端检测传感器:" + hexId, String.valueOf(id), hexId, 1);
        int len = CoderUtil.getByte(in);//协议长度
        successAnalysis("终端检测传感器:" + hexId + "长度", String.valueOf(len), getByteHex(len), 1);
        if (len == 1) {
            analysis(in, "终端检测传感器:" + hexId + "异常", 1, 1);
            return len + 2;
        }

        analysis(in, "终端检测传感器:" + hexId + "报警标识", 2, 1);
        analysis(in, "终端检测传感器:" + hexId + "气压值", 4, 1);
        analysis(in, "终端检测传感器:" + hexId + "电压有效性", 1, 1);
        analysis(in, "终端检测传感器:" + hexId + "acc有效性", 1, 1);
        analysis(in, "终端检测传感器:" + hexId + "车辆状态", 2, 1);
        analysis(in, "终端检测传感器:" + hexId + "车辆定位精度", 2, 1);
        analysis(in, "终端检测传感器:" + hexId + "VH值", 2, 1);
        analysis(in, "终端检测传感器:" + hexId + "VL值", 2, 1);
        analysis(in, "终端检测传感器:" + hexId + "V启动阈值", 2, 1);
        analysis(in, "终端检测传感器:" + hexId + "V熄火阈值", 2, 1);
        analysis(in, "终端检测传感器:" + hexId + "保留项", 6, 1);

        return len + 2;
    }

    /**
     * Parses a liquid-level body: a 1-byte flag and a 3-byte level reading, then seven 4-byte
     * values, 32 bytes in total. The oil-level parser below uses the identical layout.
     */
    private Integer setLiquidMass(int id, ByteBuf in) {
        String hexId = getByteHex(id);
        successIDAnalysis("液位传感器:" + hexId, String.valueOf(id), hexId, 1);
        int len = CoderUtil.getByte(in);//协议长度
        successAnalysis("液位传感器:" + hexId + "长度", String.valueOf(len), getByteHex(len), 1);
        if (len == 1) {
            analysis(in, "液位传感器:" + hexId + "异常", 1, 1);
            return len + 2;
        }

        analysis(in, "液位传感器:" + hexId + "重要数据标识", 1, 1);
        analysis(in, "液位传感器:" + hexId + "液位高度AD值", 3, 1);
        analysis(in, "液位传感器:" + hexId + "燃油温度", 4, 1);
        analysis(in, "液位传感器:" + hexId + "环境温度", 4, 1);
        analysis(in, "液位传感器:" + hexId + "加油量", 4, 1);
        analysis(in, "液位传感器:" + hexId + "漏油量", 4, 1);
        analysis(in, "液位传感器:" + hexId + "油箱油量", 4, 1);
        analysis(in, "液位传感器:" + hexId + "液位百分比/压力值", 4, 1);
        analysis(in, "液位传感器:" + hexId + "液位高度", 4, 1);
        return len + 2;
    }

    /**
     * Same 32-byte layout as the liquid-level parser, used for sensor IDs 0x41 to 0x44.
     */
    private Integer setOilMass(int id, ByteBuf in) {
        String hexId = getByteHex(id);
        successIDAnalysis("油位传感器:" + hexId, String.valueOf(id), hexId, 1);
        int len = CoderUtil.getByte(in);//协议长度
        successAnalysis("油位传感器:" + hexId + "长度", String.valueOf(len), getByteHex(len), 1);
        if (len == 1) {
            analysis(in, "油位传感器:" + hexId + "异常", 1, 1);
            return len + 2;
        }

        analysis(in, "油位传感器:" + hexId + "重要数据标识", 1, 1);
        analysis(in, "油位传感器:" + hexId + "液位高度AD值", 3, 1);
        analysis(in, "油位传感器:" + hexId + "燃油温度", 4, 1);
        analysis(in, "油位传感器:" + hexId + "环境温度", 4, 1);
        analysis(in, "油位传感器:" + hexId + "加油量", 4, 1);
        analysis(in, "油位传感器:" + hexId + "漏油量", 4, 1);
        analysis(in, "油位传感器:" + hexId + "油箱油量", 4, 1);
        analysis(in, "油位传感器:" + hexId + "液位百分比/压力值", 4, 1);
        analysis(in, "油位传感器:" + hexId + "液位高度", 4, 1);
        return len + 2;
    }

    /**
     * Parses a rotation sensor body of 1+1+2+4+4+4+4+4 = 24 bytes.
     */
    private Integer setPositiveNegative(int id, ByteBuf in) {
        String hexId = getByteHex(id);
        successIDAnalysis("正反转传感器:" + hexId, String.valueOf(id), hexId, 1);
        int len = CoderUtil.getByte(in);//协议长度
        successAnalysis("正反转传感器:" + hexId + "长度", String.valueOf(len), getByteHex(len), 1);
        if (len == 1) {
            analysis(in, "正反转传感器:" + hexId + "异常", 1, 1);
            return len + 2;
        }

        analysis(in, "正反转传感器:" + hexId + "重要数据标识", 1, 1);
        analysis(in, "正反转传感器:" + hexId + "保留项1", 1, 1);
        analysis(in, "正反转传感器:" + hexId + "旋转状态", 2, 1);
        analysis(in, "正反转传感器:" + hexId + "旋转方向", 4, 1);
        analysis(in, "正反转传感器:" + hexId + "旋转速度", 4, 1);
        analysis(in, "正反转传感器:" + hexId + "累计运行时间", 4, 1);
        analysis(in, "正反转传感器:" + hexId + "累计脉冲数量", 4, 1);
        analysis(in, "正反转传感器:" + hexId + "旋转方向持续时间", 4, 1);
        return len + 2;
    }

    /**
     * Parses a SIM-card body of 76 bytes. The 20-byte and two 15-byte fields are the card and
     * device identifiers, read as fixed-width blocks.
     */
    private Integer setSimCradInfo(int id, ByteBuf in) {
        String hexId = getByteHex(id);
        successIDAnalysis("SIM卡传感器:" + hexId, String.valueOf(id), hexId, 1);
        int len = CoderUtil.getByte(in);//协议长度
        successAnalysis("SIM卡传感器:" + hexId + "长度", String.valueOf(len), getByteHex(len), 1);
        if (len == 1) {
            analysis(in, "SIM卡传感器:" + hexId + "异常", 1, 1);
            return len + 2;
        }

        analysis(in, "SIM卡传感器:" + hexId + "当日流量", 4, 1);
        analysis(in, "SIM卡传感器:" + hexId + "当月流量", 4, 1);
        analysis(in, "SIM卡传感器:" + hexId + "流量状态", 4, 1);
        analysis(in, "SIM卡传感器:" + hexId + "ICC-ID", 20, 4);
        analysis(in, "SIM卡传感器:" + hexId + "IMSI", 15, 4);
        analysis(in, "SIM卡传感器:" + hexId + "IMEI", 15, 4);
        analysis(in, "SIM卡传感器:" + hexId + "修正系数", 2, 1);
        analysis(in, "SIM卡传感器:" + hexId + "预警系数", 2, 1);
        analysis(in, "SIM卡传感器:" + hexId + "月流量阈值", 4, 1);
        analysis(in, "SIM卡传感器:" + hexId + "日流量阈值", 4, 1);
        analysis(in, "SIM卡传感器:" + hexId + "小时流量阈值", 2, 1);
        return len + 2;
    }

    /**
     * 解析位置附加信息
     */
    private void setGpsAttachInfoValue(ByteBuf in, int id, int len, String deviceType) {
        // A zero-length item carries no payload, so only its length is logged and nothing is read.
        if (len == 0) {
            successAnalysis("附加ID长度", String.valueOf(len), getByteHex(len), 1);
            return;
        }

        boolean isDecode = false;
        if (isDecode) {
            return;
        }
        // Each case reads its payload from the current position. The constructor has already
        // counted len + 2 for the item, so the byte counts read here decide whether the next item
        // ID is found at the right place.
        switch (id) {
            case 0x01: {
                successAnalysis("附加里程-长度", String.valueOf(len), getByteHex(len), 1);
                // Reads a fixed 4 bytes here, not len, unlike the value-only cases below that read
                // exactly len bytes.
                analysis(in, "附加里程-数据值", 4, 1);
                break;
            }
            case 0x02: {
                successAnalysis("附加油量-长度", String.valueOf(len), getByteHex(len), 1);
                analysis(in, "附加油量-数据值", len, 1);
                break;
            }
            case 0x03: {
                successAnalysis("附加行驶记录仪速度-长度", String.valueOf(len), getByteHex(len), 1);
                analysis(in, "附加行驶记录仪速度-数据值", len, 1);
                break;
            }
            case 0x04: {
                successAnalysis("附加需要人工确认报警事件的 ID-长度", String.valueOf(len), getByteHex(len), 1);
                analysis(in, "附加需要人工确认报警事件的 ID-数据值", len, 1);
                break;
            }

            case 0x11: {
                successAnalysis("附加超速报警附加信息-长度", String.valueOf(len), getByteHex(len), 1);
                analysis(in, "附加超速报警附加信息-类型", 1, 1);
                // The optional 4-byte area or road ID is read only when the length is 5. Any other
                // length reads just the 1-byte type.
                if (len == 5) {
                    analysis(in, "附加超速报警附加信息-区域或路段 ID", 4, 1);
                }
                break;
            }
            case 0x12: {
                successAnalysis("进出区域/路线报警附加信息-长度", String.valueOf(len), getByteHex(len), 1);
                analysis(in, "进出区域/路线报警附加信息-类型", 1, 1);
                analysis(in, "进出区域/路线报警附加信息-区域或线路ID", 4, 1);
                analysis(in, "进出区域/路线报警附加信息-方向", 1, 1);
                break;
            }

            case 0x13: {
                successAnalysis("路段行驶时间不足/过长报警附加信息-长度", String.valueOf(len), getByteHex(len), 1);
                analysis(in, "路段行驶时间不足/过长报警附加信息-路段 ID", 4, 1);
                analysis(in, "路段行驶时间不足/过长报警附加信息-路段行驶时间", 2, 1);
                analysis(in, "路段行驶时间不足/过长报警附加信息-结果", 1, 1);
                break;
            }
            case 0x14: {
                successAnalysis("附加1078-视频相关特殊报警-长度", String.valueOf(len), getByteHex(len), 1);
                analysis(in, "附加1078-视频相关特殊报警-数据值", len, 1);
                break;
            }
            case 0x15: {
                successAnalysis("附加1078-视视频信号丢失报警状态-长度", String.valueOf(len), getByteHex(len), 1);
                analysis(in, "附加1078-视频信号丢失报警状态-数据值", len, 1);
                break;
            }
            case 0x16: {
                successAnalysis("附加1078-视频信号遮挡报警状态-长度", String.valueOf(len), getByteHex(len), 1);
                analysis(in, "附加1078-视频信号遮挡报警状态-数据值", len, 1);
                break;
            }
            case 0x17: {
                successAnalysis("附加1078-存储器故障报警状态-长度", String.valueOf(len), getByteHex(len), 1);
                analysis(in, "附加1078-存储器故障报警状态-数据值", len, 1);
                break;
            }
            case 0x18: {
                successAnalysis("附加1078-异常驾驶行为报警-长度", String.valueOf(len), getByteHex(len), 1);
                analysis(in, "附加1078-异常驾驶行为报警-类型", 2, 1);
                // The level byte is present only at length 3. A length of 2 reads the 2-byte type
                // alone.
                if (len == 3) {
                    analysis(in, "附加1078-异常驾驶行为报警-等级", 1, 1);
                }
                break;
            }
            case 0x25: {
                successAnalysis("扩展车辆信号状态位-长度", String.valueOf(len), getByteHex(len), 1);
                analysis(in, "扩展车辆信号状态位", len, 1);
                break;
            }
            case 0x2A: {
                successAnalysis("IO 状态位-长度", String.valueOf(len), getByteHex(len), 1);
                analysis(in, "IO 状态位", len, 1);
                break;
            }
            case 0x2B: {
                successAnalysis("模拟量-长度", String.valueOf(len), getByteHex(len), 1);
                analysis(in, "模拟量", len, 1);
                break;
            }
            case 0x30: {
                successAnalysis("无线通信网络信号强度-长度", String.valueOf(len), getByteHex(len), 1);
                analysis(in, "无线通信网络信号强度", len, 1);
                break;
            }
            case 0x31: {
                successAnalysis("GNSS 定位卫星数-长度", String.valueOf(len), getByteHex(len), 1);
                analysis(in, "GNSS 定位卫星数", len, 1);
                break;
            }
            case 0x32: {
                successAnalysis("车辆当前限速值-长度", String.valueOf(len), getByteHex(len), 1);
                analysis(in, "车辆当前限速值", len, 1);
                break;
            }
            case 0x33: {
                successAnalysis("车辆路网信息-长度", String.valueOf(len), getByteHex(len), 1);
                // Reads two one-byte fields whatever len is declared.
                analysis(in, "当前道路类型", 1, 1);
                analysis(in, "当前道路限速值", 1, 1);
                break;
            }
            case 0xB0: {
                successAnalysis("自定义-长度", String.valueOf(len), getByteHex(len), 1);
                analysis(in, "自定义-油量类型", 1, 1);
                analysis(in, "自定义-油量值", 4, 1);
                break;
            }
            case 0xE1: {
                successAnalysis("高级驾驶辅助-长度", String.valueOf(len), getByteHex(len), 1);
                // Lengths above 10 are parsed as an alarm of 4+4+1+1+1+1+1 = 13 bytes followed by
                // a media list. Shorter items are read as len raw bytes and shown undecoded.
                if (len > 10) {
                    analysis(in, "高级驾驶辅助-报警编号", 4, 1);
                    analysisBinary(in, "高级驾驶辅助-报警事件", 4, 1);
                    analysis(in, "高级驾驶辅助-报警等级", 1, 1);
                    analysis(in, "高级驾驶辅助-前车车速", 1, 1);
                    analysis(in, "高级驾驶辅助-前车距离", 1, 1);
                    analysis(in, "高级驾驶辅助-道路标识识别类型", 1, 1);
                    analysis(in, "高级驾驶辅助-道路标识识别数据", 1, 1);
                    getMediaInfos(in, "高级驾驶辅助");
                } else {
                    byte[] bts = new byte[len];
                    in.readBytes(bts);
                    successNoAnalysis("E2数据-丢弃数据", CoderUtil.getHexBytes(bts), CoderUtil.getHexBytes(bts), len - 1);
                    bts = null;
                }
                break;
            }

            case 0xE2: {
                successAnalysis("驾驶员状态监测-长度", String.valueOf(len), getByteHex(len), 1);
                // Lengths above 9 are parsed as 4+4+1+1 = 10 bytes followed by a media list.
                // Shorter items are read raw.
                if (len > 9) {
                    analysis(in, "驾驶员状态监测-报警编号", 4, 1);
                    analysisBinary(in, "驾驶员状态监测-报警事件", 4, 1);
                    analysis(in, "驾驶员状态监测-报警等级", 1, 1);
                    analysis(in, "驾驶员状态监测-疲劳程度", 1, 1);
                    getMediaInfos(in, "驾驶员状态监测");
                } else {
                    byte[] bts = new byte[len];
                    in.readBytes(bts);
                    successNoAnalysis("E2数据-丢弃数据", CoderUtil.getHexBytes(bts), CoderUtil.getHexBytes(bts), len - 1);
                    bts = null;
                }
                break;
            }
            case 0xEF: {
                successAnalysis("EF数据附加长度", len, 1);
                // The first payload byte must be 0xE6. Any other value makes the remaining len - 1
                // bytes be read and shown as discarded.
                int lbsSign = CoderUtil.getByte(in);//扩展标识
                successAnalysis("EF数据附加扩展标识", lbsSign, 1, lbsSign == 0xe6 ? "正常数据" : "非法数据");
                if (lbsSign != 0xe6) {
                    byte[] bts = new byte[len - 1];
                    in.readBytes(bts);
                    successNoAnalysis("EF数据-丢弃数据", CoderUtil.getHexBytes(bts), CoderUtil.getHexBytes(bts), len - 1);
                    bts = null;
                    break;
                }
                // After the flag, a sub-ID byte selects the format. For any sub-ID other than
                // 0x0A, the remaining len - 2 bytes are discarded.
                Integer stationId = CoderUtil.getByte(in);//附加Id
                successAnalysis("EF数据附加ID", stationId, 1);
                if (stationId == 0x0A) {
                    Integer stationIdLength = CoderUtil.getByte(in);//长度
                    // The low nibble is the station count. The high nibble is shown masked but not
                    // shifted, so a byte of 0x23 shows version 32 with 3 stations.
                    int lbsNum = stationIdLength & 0x0f;
                    successAnalysis("基站数据附加扩展信息", stationIdLength, 1, "基站版本" + (stationIdLength & 0xf0) + ";基站数:" + lbsNum);
                    // Each station reads 2×7 + 1+1+1+1 + 2 = 20 bytes. The loop is driven by the
                    // nibble count, not by len.
                    for (int a = 0; a < lbsNum; a++) {
                        // resultFail is used here as a numbered separator before each station's
                        // fields.
                        resultFail("第" + (a + 1) + "条基站数据");
                        analysis(in, "MCC", 2, 1);
                        analysis(in, "MNC", 2, 1);
                        analysis(in, "LAC", 2, 1);
                        analysis(in, "CellID", 2, 1);
                        analysis(in, "BCCH", 2, 1);
                        analysis(in, "基站识别号", 2, 1);
                        analysis(in, "接受信号等级", 2, 1);
                        analysis(in, "C1", 1, 1);
                        analysis(in, "C2", 1, 1);
                        analysis(in, "最大发射功率", 1, 1);
                        analysis(in, "最小接受信号等级", 1, 1);
                        analysis(in, "预留", 2, 1);
                    }
                } else {
                    byte[] bts = new byte[len - 2];
                    in.readBytes(bts);
                    successNoAnalysis("EF数据-丢弃数据", CoderUtil.getHexBytes(bts), CoderUtil.getHexBytes(bts), len - 2);
                    bts = null;
                }
                break;
            }
            case 0xFE: {
                successAnalysis("FE数据附加长度", len, 1);
                int wifiSign = CoderUtil.getByte(in);//扩展标识
                successAnalysis("FE数据附加扩展标识", wifiSign, 1, wifiSign == 0xe6 ? "正常数据" : "非法数据");
                if (wifiSign != 0xe6) {
                    byte[] bts = new byte[len - 1];
                    in.readBytes(bts);
                    successNoAnalysis("FE数据-丢弃数据", CoderUtil.getHexBytes(bts), CoderUtil.getHexBytes(bts), len - 1);
                    bts = null;
                    break;
                }
                // feEnd is the end of this item. The flag byte has already been read, which is why
                // only len - 1 is added. For example, with len 10 and the reader at p after the
                // flag, feEnd is p + 9.
                int feEnd = in.readerIndex() + len - 1;
                // Walks sub-records of a 1-byte ID and a 2-byte length. It needs more than 2
                // readable bytes and stops at feEnd, so a sub-record that overruns feEnd moves the
                // reader past the item's declared end.
                while (in.readerIndex() < feEnd && in.readableBytes() > 2) {
                    Integer stationId = CoderUtil.getByte(in);//附加Id
                    successAnalysis("基站数据附加ID", stationId, 1);
                    Integer stationIdLength = CoderUtil.getShort(in);//长度
                    switch (stationId) {
                        case 0x02:
                            successAnalysis("电池电量长度", stationIdLength, 2);
                            analysis(in, "电池电量", stationIdLength, 1);
                            break;
                        case 0x07:
                            successAnalysis("版本信息信息长度", stationIdLength, 2);
                            analysis(in, "版本信息", stationIdLength, 4);
                            break;
                        case 0x08:
                            // This sub-record carries an extra byte: its low nibble gives the
                            // number of 7-byte access-point entries, which are read by count
                            // rather than by stationIdLength.
                            Integer wifiLength = CoderUtil.getByte(in);//长度
                            int wifiNum = wifiLength & 0x0f;
                            successAnalysis("数据附加扩展信息", stationIdLength, 1, "基站版本" + (wifiLength & 0xf0) + ";WIFI数:" + wifiNum);
                            for (int b = 0; b < wifiNum; b++) {
                                analysis(in, "WIFI-MAC", 6, 2);
                                analysis(in, "WIFI-信号强度", 1, 1);
                            }
                            break;
                        case 0x09:
                            successAnalysis("数据条数-长度", stationIdLength, 2, "用于统计设备一共上报了多少条数据");
                            analysis(in, "数据条数-", stationIdLength, 1);
                            break;
                        default:
                            // Unknown sub-IDs are skipped by their own 2-byte length, which keeps
                            // the walk aligned within the item.
                            byte[] bts = new byte[stationIdLength];
                            in.readBytes(bts);
                            successNoAnalysis("EF数据-丢弃数据", CoderUtil.getHexBytes(bts), CoderUtil.getHexBytes(bts), stationIdLength);
                            bts = null;
                            break;
                    }
                }
                break;
            }

            default: {
                // Unknown IDs are skipped by their declared length, so the next ID stays aligned.
                successNoAnalysis("未解析协议长度", String.valueOf(len), getByteHex(len), 1);
                if (len > 0) {
                    byte[] bts = new byte[len];
                    in.readBytes(bts);
                    successNoAnalysis("未解析协议内容", CoderUtil.getHexBytes(bts), CoderUtil.getHexBytes(bts), len);
                    bts = null;
                }
            }
        }

    }

    /**
     * Returns true when the ID is one it decodes, so a caller can fall back to other handling on
     * false.
     */
    private boolean getCommon2019GpsAttachInfoValue(int id, int len, ByteBuf in) {
        switch (id) {
            case 0x05:
                StringBuilder str = new StringBuilder();
                // The 30 bytes are appended as decimal numbers with no separator, so the shown
                // value is a concatenation of byte values.
                for (int i = 0; i < 30; i++) {
                    str.append(CoderUtil.getByte(in));
                }
                successAnalysis("胎压报警数据", String.valueOf(str), getHexByDataValue(str.toString(), true, 30), 30);
                return true;
            case 0x06:

                // The 2-byte value is treated as sign plus magnitude. When the check on position
                // 15 returns 1, the value becomes the negative of its low 15 bits, so 0x800A gives
                // -10.
                Integer temperature = CoderUtil.getShort(in);
                if (ConverUtil.binaryIntegerWithOne(temperature, 15) == 1) {
                    temperature = -(temperature & 0x7FFF);
                }
                successAnalysis("温度数据", String.valueOf(temperature), getByteHex(temperature), 1);
                return true;

            default:
                return false;
        }
    }

    /**
     * Decodes another set of alarm IDs, 0x64 to 0x67, 0x70 and 0x71, and returns true for them and
     * false for anything else.
     */
    private boolean getSiChuan2013GpsAttachInfoValue(int id, int len, ByteBuf in, String deviceType) {
        switch (id) {
            case 0x64:
                successAnalysis("高级驾驶辅助-长度", String.valueOf(len), getByteHex(len), 1);
                // As in the other alarm branches, the body is parsed only when len exceeds 10.
                // Shorter items log their length and read nothing.
                if (len > 10) {
                    analysis(in, "高级驾驶辅助-报警编号", 4, 1);
                    analysis(in, "高级驾驶辅助-标志状态", 1, 1);
                    analysis(in, "高级驾驶辅助-报警事件", 1, 1);
                    analysis(in, "高级驾驶辅助-报警等级", 1, 1);
                    analysis(in, "高级驾驶辅助-前车车速", 1, 1);
                    analysis(in, "高级驾驶辅助-前车距离", 1, 1);
                    analysis(in, "高级驾驶辅助-偏离类型", 1, 1);
                    analysis(in, "高级驾驶辅助-道路标识识别类型", 1, 1);
                    analysis(in, "高级驾驶辅助-道路标识识别数据", 1, 1);
                    getWarnningInfo(in, deviceType);
                }
                return true;
            case 0x65:
                successAnalysis("驾驶员状态监测-长度", String.valueOf(len), getByteHex(len), 1);
                if (len > 10) {
                    analysis(in, "驾驶员状态监测-报警编号", 4, 1);
                    analysis(in, "驾驶员状态监测-标志状态", 1, 1);
                    analysis(in, "驾驶员状态监测-报警事件", 1, 1);
                    analysis(in, "驾驶员状态监测-报警等级", 1, 1);
                    analysis(in, "驾驶员状态监测-疲劳程度", 1, 1);
                    analysis(in, "保留项", 4, 1);
                    getWarnningInfo(in, deviceType);
                }
                return true;
            case 0x66:
                successAnalysis("轮胎状态监测-长度", String.valueOf(len), getByteHex(len), 1);
                if (len > 10) {
                    analysis(in, "轮胎状态监测-报警编号", 4, 1);
                    analysis(in, "轮胎状态监测-标志状态", 1, 1);
                    getWarnningInfo(in, deviceType);
                    // Here the shared alarm block is read before the tyre list. The list count
                    // follows it, and each entry is 9 bytes.
                    int count = CoderUtil.getByte(in);
                    successAnalysis("轮胎状态监测-列表总数", String.valueOf(count), getByteHex(count), 1);
                    for (int i = 0; i < count; i++) {
                        analysis(in, "轮胎状态监测-报警位置", 1, 1);
                        analysis(in, "轮胎状态监测-事件类型", 2, 1);
                        analysis(in, "轮胎状态监测-胎压", 2, 1);
                        analysis(in, "轮胎状态监测-胎温", 2, 1);
                        analysis(in, "轮胎状态监测-电池电量", 2, 1);
                    }
                }
                return true;
            case 0x67:
                successAnalysis("盲区监测-长度", String.valueOf(len), getByteHex(len), 1);
                if (len > 10) {
                    analysis(in, "盲区监测-报警编号", 4, 1);
                    analysis(in, "盲区监测-标志状态", 1, 1);
                    analysis(in, "盲区监测-报警事件", 1, 1);
                    getWarnningInfo(in, deviceType);
                }
                return true;
            case 0x70:
                successAnalysis("激烈驾驶-长度", String.valueOf(len), getByteHex(len), 1);
                if (len > 10) {
                    analysis(in, "激烈驾驶-报警编号", 4, 1);
                    analysis(in, "激烈驾驶-标志状态", 1, 1);
                    analysis(in, "激烈驾驶-报警事件", 1, 1);
                    analysis(in, "激烈驾驶-报警时间阈值", 2, 1);
                    analysis(in, "激烈驾驶-阈值1", 2, 1);
                    analysis(in, "激烈驾驶-阈值2", 2, 1);
                    getWarnningInfo(in, deviceType);
                }
                return true;
            case 0x71:
                successAnalysis("卫星定位-长度", String.valueOf(len), getByteHex(len), 1);
                if (len > 10) {
                    analysis(in, "卫星定位-报警编号", 4, 1);
                    analysis(in, "卫星定位-标志状态", 1, 1);
                    analysis(in, "卫星定位-报警事件", 1, 1);
                    analysis(in, "卫星定位-超速报警类型", 1, 1);
                    analysis(in, "卫星定位-超速报警阈值", 1, 1);
                    analysis(in, "卫星定位-道路限速阈值", 1, 1);
                    getWarnningInfo(in, deviceType);

                }
                return true;

            default:
                return false;
        }

    }

    /**
     * Reads a fixed 35-byte block: 1+2+4+4+6+2 bytes of position and vehicle state, then 7+6+1+1+1
     * bytes of alarm identifier. Callers rely on it consuming exactly that many bytes.
     */
    private void getWarnningInfo(ByteBuf in, String deviceType) {
        analysis(in, "主动安全报警-车速", 1, 1);
        analysis(in, "主动安全报警-高程", 2, 1);
        analysis(in, "主动安全报警-定位纬度", 4, 1);
        analysis(in, "主动安全报警-定位经度", 4, 1);
        analysis(in, "主动安全报警-日期时间", 6, 2);
        analysis(in, "主动安全报警-车辆状态", 2, 1);
        analysis(in, "报警标识号-终端ID", 7, 3);
        analysis(in, "报警标识号-时间", 6, 2);
        analysis(in, "报警标识号-序号", 1, 1);
        analysis(in, "报警标识号-附件数量", 1, 1);
        analysis(in, "报警标识号-预留", 1, 1);
    }

    private void getMediaInfos(ByteBuf in, String name) {
        // The media count comes first. Each entry is 6+2+6+1+1+1 = 17 bytes, so 2 entries read 34
        // bytes after the count byte.
        int mediaCount = CoderUtil.getByte(in);//报警标识多媒体列表总数
        successAnalysis(name + "-报警标识多媒体列表总数", String.valueOf(mediaCount), getByteHex(mediaCount), 1);
        // A count of zero stops after the count byte itself.
        if (mediaCount < 1) {
            return;
        }
        for (int i = 0; i < mediaCount; i++) {
            // resultFail serves as a numbered heading so that each entry's fields can be told
            // apart in the result list.
            resultFail(name + "第" + (i + 1) + "条多媒体信息");
            analysis(in, name + "-终端手机号", 6, 2);
            analysis(in, name + "-报警类型标识", 2, 1);
            analysis(in, name + "-时间", 6, 2);
            analysis(in, name + "-多媒体类型", 1, 1);
            analysis(in, name + "-序号", 1, 1);
            analysis(in, name + "-保留", 1, 1);
        }
    }

    @Override
    public List<DecoderPojo> getBody() {
        // Returns the inherited list filled by the constructor; it holds whatever was decoded up
        // to any failure.
        return pojoList;
    }
}
