/*
 * Encodes and decodes vehicle position message bodies on Netty ByteBufs, and parses a text vehicle
 * record into a passenger or goods vehicle object. setVesion2019Gps writes a body.
 * getVesion2013Gps and getVesion2019Gps read one in a fixed field order. The latter copies a
 * length-prefixed block into a temporary buffer and passes each trailing attachment item to
 * setGpsAttachInfoValue. getVehicleInfo chooses the passenger or goods parser from the value after
 * the first ":=", and both parsers cut each value at ";" through getAttrValue. All methods are
 * static and share only the logger.
 */
package com.zw.common.utils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zw.common.domain.t809.T809PlatformParam;
import com.zw.common.domain.t809.body.module.GoodsVanInfo;
import com.zw.common.domain.t809.body.module.PassengerCar;
import com.zw.common.domain.t809.body.module.VehicleGps;
import com.zw.common.domain.t809.body.module.VehicleInfo;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 协议设置报文信息
 * **/
public class T809EnMsgUtils {

	/**
	 * Written to only by the error path of getVesion2019Gps.
	 */
	private static Logger log = LoggerFactory.getLogger(T809EnMsgUtils.class);
	
	/**
	 * 透传v2019
	 * **/
	public static void setVesion2019Gps(VehicleGps gps,ByteBuf body,T809PlatformParam platformParam) {
		// Field order is one encryption byte, a 4-byte block length, the block itself, then three
		// pairs of an 11-byte platform id and a 4-byte alarm; getVesion2019Gps reads the same
		// sequence back. A null data array writes length 0 and no block bytes.
		body.writeByte(gps.getExcrypt());
		body.writeInt(gps.getGnssData() == null ? 0 : gps.getGnssData().length);
		if(gps.getGnssData() != null) {
			body.writeBytes(gps.getGnssData());
		}
		body.writeBytes(CoderUtil.ASCIIToBytesByLen(platformParam.getPlatformId(), 11));
		// intValue on a null alarm throws NullPointerException, which leaves the body buffer
		// partly written.
		body.writeInt(gps.getAlarm1().intValue());
		body.writeBytes(CoderUtil.ASCIIToBytesByLen(platformParam.getPlatformId2(), 11));
		body.writeInt(gps.getAlarm2().intValue());
		body.writeBytes(CoderUtil.ASCIIToBytesByLen(platformParam.getPlatformId3(), 11));
		body.writeInt(gps.getAlarm3().intValue());
	}
	
	/***
	 * 位置信息消息 v2013
	 * **/
	public static VehicleGps getVesion2013Gps(ByteBuf in) {
		VehicleGps gps = new VehicleGps();
		// Fields are consumed strictly in order with no length check, so the buffer must already
		// hold the whole fixed-size body.
		gps.setExcrypt(CoderUtil.getByte(in));
		gps.setDay(CoderUtil.getByte(in));
		gps.setMonth(CoderUtil.getByte(in));
		gps.setYear(CoderUtil.getShort(in));
		gps.setHour(CoderUtil.getByte(in));
		gps.setMinute(CoderUtil.getByte(in));
		gps.setSecond(CoderUtil.getByte(in));
		gps.setVec1(CoderUtil.getShort(in));
        gps.setVec2(CoderUtil.getShort(in));
        gps.setVec3(CoderUtil.getInt(in));
        gps.setDirection(CoderUtil.getShort(in));
        gps.setAltitude(CoderUtil.getShort(in));
        gps.setState(CoderUtil.getInt(in));
        gps.setAlarm(CoderUtil.getInt(in));
        // The time string is built from plain numbers without zero padding, so month 3 appears as
        // "3" rather than "03".
        gps.setGPSTime(gps.getYear() + "-" + gps.getMonth() + "-" + gps.getDay()
                + " " + gps.getHour() + ":" + gps.getMinute() + ":" + gps.getSecond());
        return gps;
	}
	
	/***
	 * 位置信息消息 v2019
	 * **/
	public static VehicleGps getVesion2019Gps(ByteBuf in) {
		// The raw block is copied here so its inner fields and attachments can be read apart from
		// in. Every path out of the try must release this buffer.
		ByteBuf buf = Unpooled.buffer();
		VehicleGps gps = new VehicleGps();
		try {
			JSONArray gpsAttachInfoList = new JSONArray();
			gps.setExcrypt(CoderUtil.getByte(in));
			Integer sum;
			int bodySize = CoderUtil.getInt(in).intValue();
			// The declared length is checked before the array is allocated. A negative or
			// oversized value throws, goes to the catch below, and the partly filled gps is still
			// returned.
			if (bodySize < 0 || bodySize > in.readableBytes()) {
				throw new IndexOutOfBoundsException("gnss data length " + bodySize
						+ " exceeds readable bytes " + in.readableBytes());
			}
			byte[] bytes = new byte[bodySize];
			in.readBytes(bytes);
			buf.writeBytes(bytes);
			gps.setAlarm(CoderUtil.getInt(buf));
			gps.setState(CoderUtil.getInt(buf));
			// Coordinates arrive as millionths of a degree, so a raw 116397128 becomes 116.397128.
			gps.setLon(CoderUtil.getInt(buf) / 1000000.0);
			gps.setLat(CoderUtil.getInt(buf) / 1000000.0);
			gps.setAltitude(CoderUtil.getShort(buf));
			gps.setVec1(CoderUtil.getShort(buf));
			gps.setDirection(CoderUtil.getShort(buf));
			gps.setYear(CoderUtil.getByte(buf));
			gps.setMonth(CoderUtil.getByte(buf));
			gps.setDay(CoderUtil.getByte(buf));
			gps.setHour(CoderUtil.getByte(buf));
			gps.setMinute(CoderUtil.getByte(buf));
			gps.setSecond(CoderUtil.getByte(buf));
			// sum starts as the number of bytes the fixed fields took from the copied block, and
			// counts toward bodySize as attachments are read.
			sum = buf.readerIndex();
			// Each attachment is a one-byte id, a one-byte length and then its value, so sum grows
			// by 2 plus the length. An item with length 4 adds 6. The second condition tests the
			// outer buffer, which still holds the trailing platform fields.
			while(sum < bodySize && in.readableBytes() > 3) {
				// each attachment item gets its own object in the list
				JSONObject attachInfo = new JSONObject();
				Integer gpsAttachInfoID = CoderUtil.getByte(buf);
				Integer gpsAttachInfoLen = CoderUtil.getByte(buf);
				sum += (2+gpsAttachInfoLen);
				attachInfo.put("gpsAttachInfoID", gpsAttachInfoID);
				attachInfo.put("gpsAttachInfoLen", gpsAttachInfoLen);
				// For known ids, the value width comes from the id rather than from
				// gpsAttachInfoLen, so both must agree for later items to line up.
				setGpsAttachInfoValue(attachInfo, gpsAttachInfoID, gpsAttachInfoLen, buf);
				gpsAttachInfoList.add(attachInfo);
			}
			// Released before the trailing fields are read from in. The catch checks refCnt, so a
			// failure after this point does not release the buffer twice.
			buf.release();
			gps.setGpsAttachInfoList(gpsAttachInfoList);
			// The three platform id and alarm pairs follow the block in the outer buffer, 11 id
			// bytes each.
			gps.setPlatFormId1(CoderUtil.getBcdString(in, 11));
			gps.setAlarm1(CoderUtil.getInt(in));
			gps.setPlatFormId2(CoderUtil.getBcdString(in, 11));
			gps.setAlarm2(CoderUtil.getInt(in));
			gps.setPlatFormId3(CoderUtil.getBcdString(in, 11));
			gps.setAlarm3(CoderUtil.getInt(in));
			gps.setGPSTime(gps.getYear() + "-" + gps.getMonth() + "-" + gps.getDay()
					+ " " + gps.getHour() + ":" + gps.getMinute() + ":" + gps.getSecond());
		}catch (Exception ex) {
			String msgStr = ex.getMessage();
			// Messages that mention this buffer class are logged without the stack trace, and all
			// others include it.
			if(msgStr.contains("PooledUnsafeDirectByteBuf")){
				log.error("解析位置信息:{}|异常:{}", msgStr);
			}else{
				log.error("解析位置信息:{}|异常:{}", msgStr, ex);
			}
			if (buf.refCnt() > 0) {
				buf.release();
			}
		}
		
		// The method returns the object even after a failure, with only the fields read before the
		// error set, so callers get no exception.
		return gps;
	}

	/***
	 * 设置附加信息
	 * @param json
	 * @param id
	 * @param len
	 * @param in
     */
	private static void setGpsAttachInfoValue(JSONObject json, int id, int len, ByteBuf in) {
		// A zero length consumes nothing, so the attachment loop moves straight to the next item's
		// id byte.
		if (len == 0) {
			return;
		}
		switch (id) {
		case 1:
			// Values are in tenths. A raw 12345 becomes 1234.5 after MathUtil rounds to three
			// decimals.
			json.put("mileage", MathUtil.formatDouble(CoderUtil.getInt(in)/10.0,3)); 
			break;
		case 2:
			json.put("oil", MathUtil.formatDouble(CoderUtil.getShort(in)/10.0,3));
			break;
		case 3:
			json.put("speed", MathUtil.formatDouble(CoderUtil.getShort(in)/10.0,3));
			break;
		case 4:
			json.put("alarmAffirm", CoderUtil.getShort(in)); 
			break;
		case 5:
			// Always reads thirty single-byte values, whatever the declared length.
			Integer [] tireList = new Integer[30];
			for(int i=0;i<30;i++) {
				tireList[i] = CoderUtil.getByte(in);
			}
			json.put("tireList", tireList);
			break;
		case 6:
			Integer temperature = CoderUtil.getShort(in);
			// When the ConverUtil check at position 15 returns 1, the value becomes the negation
			// of its low 15 bits, so a raw 0x8014 that passes it becomes -20.
			if(ConverUtil.binaryIntegerWithOne(temperature, 15) == 1){
				temperature = -(temperature & 0x7FFF);
			}
			json.put("temperature", temperature);
			break;
		case 17:
			JSONObject speedAlarm = new JSONObject();
			speedAlarm.put("type", CoderUtil.getByte(in));
			// A length of 5 means one type byte plus a 4-byte line id. Any other length reads only
			// the type byte.
			if(len == 5){
				speedAlarm.put("lineID", CoderUtil.getInt(in));
			}
			json.put("speedAlarm", speedAlarm);
			break;
		case 18:
			JSONObject lineOutAlarm = new JSONObject();
			lineOutAlarm.put("type", CoderUtil.getByte(in));
			lineOutAlarm.put("lineID", CoderUtil.getInt(in));
			lineOutAlarm.put("direction", CoderUtil.getByte(in));
			json.put("lineOutAlarm", lineOutAlarm);
			break;
		case 19:
			JSONObject timeOutAlarm = new JSONObject();
			timeOutAlarm.put("lineID", CoderUtil.getInt(in));
			timeOutAlarm.put("travelTime", CoderUtil.getShort(in));
			timeOutAlarm.put("result", CoderUtil.getByte(in));
			json.put("timeOutAlarm", timeOutAlarm);
			break;
		case 37:
			Long signalResult = CoderUtil.getInt(in);
			json.put("signalState", signalResult);
			ConverUtil.binaryLongWithOne(signalResult, 23);
			break;
		case 42:
			long ioResult = CoderUtil.getShort(in);
			json.put("IOState", ioResult);
			break;
		case 43:
			json.put("analogQuantity", CoderUtil.getInt(in));
			break;
		case 48:
			int signalStrength = CoderUtil.getByte(in);
			json.put("signalIntensity", signalStrength);
			break;
		case 49:
			json.put("GNSSNumber", CoderUtil.getByte(in));
			break;
		default:
			// Unknown ids are skipped by reading and discarding exactly len bytes, which keeps the
			// buffer aligned for the next item.
			byte [] bts = new byte[len];
			in.readBytes(bts);
			bts = null;
			break;
		}
	}
	/**
	 * 解析车辆信息
	 * **/
	public static VehicleInfo getVehicleInfo(String text) {
		String transType;
		try {
			// The type is the text between the first ":=" and the next ";". For example,
			// "A:=01100;B:=x" yields "01100" and goes to the passenger parser.
			transType = text.split(":=")[1].split(";")[0];
			// Only the listed codes select the passenger layout. Every other value, including an
			// empty one, falls to the goods layout.
			switch (transType) {
			case "01000":
			case "01100":
			case "01101":
			case "01102":
			case "01103":
			case "01104":
			case "01200":
			case "01201":
			case "01202":
			case "01203":
			case "01204":
			case "01300":
			case "01301":
			case "01302":
			case "01303":
			case "01304":
			case "01400":
			case "01401":
			case "01402":
			case "01403":
			case "01404":
				return getPassengerTransport(text);
			default:
				return getGoodsVanInfo(text);
			}
		}catch (Exception e) {
			VehicleInfo info = new VehicleInfo();
			info.setInfo(text);
			return info;
		}
	}
	/**
	 * 道路运输证上传为客运车辆
	 * **/
	private static PassengerCar getPassengerTransport(String text) {
		// Piece i after splitting holds the value of field i followed by ";" and the next key, so
		// values are matched by position alone. A value that itself contains ":=" shifts every
		// later field.
		String[] arr = text.split(":=");
		PassengerCar pc = new PassengerCar();
		int n = arr.length;
		// Fewer pieces leave the later fields unset. Pieces beyond the 22nd are ignored.
		for(int i =1;i<n;i++) {
            switch (i) {
            case 1:
                pc.setTransType(getAttrValue(arr[1]));
                break;
            case 2:
                pc.setVin(getAttrValue(arr[2]));
                break;
            case 3:
                pc.setVehicleNationality(getAttrValue(arr[3]));
                break;
            case 4:
                pc.setVehicleType(getAttrValue(arr[4]));
                break;
            case 5:
                pc.setRtpn(getAttrValue(arr[5]));
                break;
            case 6:
                pc.setOperatorName(getAttrValue(arr[6]));
                break;
            case 7:
                pc.setOperatorTel(getAttrValue(arr[7]));
                break;
            case 8:
                pc.setOwersName(getAttrValue(arr[8]));
                break;
            case 9:
                pc.setOwersOrigId(getAttrValue(arr[9]));
                break;
            case 10:
                pc.setOwersTel(getAttrValue(arr[10]));
                break;
            case 11:
                pc.setRtoln(getAttrValue(arr[11]));
                break;
            case 12:
                pc.setVehicleMode(getAttrValue(arr[12]));
                break;
            case 13:
                pc.setVehicleColor(getAttrValue(arr[13]));
                break;
            case 14:
                pc.setVehicleOrigId(getAttrValue(arr[14]));
                break;
            case 15:
                pc.setDriverInfo(getAttrValue(arr[15]));
                break;
            case 16:
                pc.setBussinessArea(getAttrValue(arr[16]));
                break;
            case 17:
                pc.setBusinessScopeCode(getAttrValue(arr[17]));
                break;
            case 18:
                pc.setApprovedSeats(getAttrValue(arr[18]));
                break;
            case 19:
                pc.setOrigin(getAttrValue(arr[19]));
                break;
            case 20:
                pc.setDestination(getAttrValue(arr[20]));
                break;
            case 21:
                pc.setDepartureSt(getAttrValue(arr[21]));
                break;
            case 22:
                pc.setDesSt(getAttrValue(arr[22]));
                break;
            }
		}
		return pc;
	}
	/**
	 * 道路运输证上传为货车车辆
	 * **/
	private static GoodsVanInfo getGoodsVanInfo(String text) {
    	// Uses the same positional scheme as the passenger parser, but with a 25-field order that
    	// adds the trailer, guard, tonnage and cargo fields.
    	String[] arr = text.split(":=");
    	GoodsVanInfo gv = new GoodsVanInfo();
		int n = arr.length;
		for(int i =1;i<n;i++) {
            switch (i) {
            case 1:
                gv.setTransType(getAttrValue(arr[1]));
                break;
            case 2:
                gv.setVin(getAttrValue(arr[2]));
                break;
            case 3:
                gv.setTraction(getAttrValue(arr[3]));
                break;
            case 4:
                gv.setTrailerVin(getAttrValue(arr[4]));
                break;
            case 5:
                gv.setVehicleNationality(getAttrValue(arr[5]));
                break;
            case 6:
                gv.setVehicleType(getAttrValue(arr[6]));
                break;
            case 7:
                gv.setRtpn(getAttrValue(arr[7]));
                break;
            case 8:
                gv.setOperatorName(getAttrValue(arr[8]));
                break;
            case 9:
                gv.setOperatorTel(getAttrValue(arr[9]));
                break;
            case 10:
                gv.setOwersName(getAttrValue(arr[10]));
                break;
            case 11:
                gv.setOwersOrigId(getAttrValue(arr[11]));
                break;
            case 12:
                gv.setOwersTel(getAttrValue(arr[12]));
                break;
            case 13:
                gv.setRtoln(getAttrValue(arr[13]));
                break;
            case 14:
                gv.setVehicleMode(getAttrValue(arr[14]));
                break;
            case 15:
                gv.setVehicleColor(getAttrValue(arr[15]));
                break;
            case 16:
                gv.setVehicleOrigId(getAttrValue(arr[16]));
                break;
            case 17:
                gv.setDriverInfo(getAttrValue(arr[17]));
                break;
            case 18:
                gv.setGuardsInfo(getAttrValue(arr[18]));
                break;
            case 19:
                gv.setApprovedTonnage(getAttrValue(arr[19]));
                break;
            case 20:
                gv.setBusinessScopeCode(getAttrValue(arr[20]));
                break;
            case 21:
                gv.setCargoName(getAttrValue(arr[21]));
                break;
            case 22:
                gv.setCargoTonnage(getAttrValue(arr[22]));
                break;
            case 23:
                gv.setTransportOrigin(getAttrValue(arr[23]));
                break;
            case 24:
                gv.setTransportDes(getAttrValue(arr[24]));
                break;
            case 25:
                gv.setTssl(getAttrValue(arr[25]));
                break;
            }
		}
		return gv;
	}
	/** 
	 * 获取属性值
	 * @param text
	 * @return 
	 */
	private static String getAttrValue(String text){
		// Keeps the trimmed text before the first ";", so " abc ;KEY" gives "abc". The last piece
		// of a record has no ";" and is returned whole after trimming.
		String [] attrs = text.split(";");  
		if(attrs != null && attrs.length > 1){  
    	    return attrs[0].trim();
		}  
		return text.trim();
	}
}
