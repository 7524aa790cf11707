/*
 * Decodes a binary location body into GpsInfo. It reads a 6-byte BCD time, then BCD latitude and
 * longitude written as degrees plus minutes, which are converted to decimal degrees. Next come
 * speed, status, antenna, mileage and state bytes, and then extension items, each made of a
 * length, an ID and data, which private helpers parse by ID. decode8Encoder repeats only the
 * leading part, up to the antenna byte, without catching errors.
 */
package com.zw.protocol.bsj.coder.decoder;

import com.alibaba.fastjson.JSONObject;
import com.zw.common.domain.bsj.GpsInfo;
import com.zw.common.domain.t808.body.LbsMsg;
import com.zw.common.domain.t808.body.WiFiMsg;
import com.zw.common.utils.AbstractDeCoder;
import com.zw.common.utils.CoderUtil;
import com.zw.common.utils.ConstantUtil;
import com.zw.common.utils.ConverUtil;
import com.zw.common.utils.GpsDataTranslate;
import com.zw.common.utils.MathUtil;

import io.netty.buffer.ByteBuf;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DeGps extends AbstractDeCoder {
	
	private static final Logger logger = LoggerFactory.getLogger(DeGps.class);
	
	/**
	 * Any exception is logged, and the partly filled info is still returned.
	 */
	public GpsInfo decode(ByteBuf in) {
		GpsInfo info = new GpsInfo();
		try {
			// Readable byte count at entry, used as the bound for the extension loop.
			int bodySize = in.readableBytes();
			info.setTime(CoderUtil.getBCDDate(in, 6));
			String latitudeStr = CoderUtil.getBcdString(in, 4);
			Double latitude = 0.0;
			// With 7 digits, the first two are degrees and the rest are minutes with a decimal
			// point after the next two. For example, "2232123" gives 22 + 32.123/60, rounded
			// half-up to 5 places as 0.53538, then times 10000 = 225353.8.
			if(latitudeStr.length() == 7){
				Double lat_d = Double.valueOf(latitudeStr.substring(0,2));
				String lat_f1 = latitudeStr.substring(2,4);	
				String lat_f2 = latitudeStr.substring(4);	
				BigDecimal  bigDecimal =new BigDecimal(Double.parseDouble(lat_f1+"."+lat_f2)/60);
				latitude = (lat_d + bigDecimal.setScale(5,4).doubleValue())*10000;
			}else if(latitudeStr.length() == 8){
				Double lat_d = Double.valueOf(latitudeStr.substring(0,3));
				String lat_f1 = latitudeStr.substring(3,5);	
				String lat_f2 = latitudeStr.substring(5);
				BigDecimal  bigDecimal =new BigDecimal(Double.parseDouble(lat_f1+"."+lat_f2)/60);
				latitude = (lat_d + bigDecimal.setScale(4,4).doubleValue())*10000;
			}
			String longitudeStr = CoderUtil.getBcdString(in, 4);
			Double longitude = 0.0;
			if(longitudeStr.length() == 8){
				Double latd = Double.valueOf(longitudeStr.substring(0,3));
				String latf1 = longitudeStr.substring(3,5);	
				String latf2 = longitudeStr.substring(5);
				BigDecimal  bigDecimal =new BigDecimal(Double.parseDouble(latf1+"."+latf2)/60);
				longitude = (latd + bigDecimal.setScale(4,4).doubleValue())*10000;
			}
			// 将纬度和经度转换为无小数点的长整数
			Long latitudeLong = latitude.longValue();
			String latitudeString = latitudeLong.toString();
			// A value with too few digits is scaled once by 100. For example, 225353 becomes
			// 22535300, which makes the original latitude 22.5353 after dividing by 1E6.
			if(latitudeString.length() < 8){
				latitudeLong = latitudeLong*100;
			}
			Long longitudeLong = longitude.longValue();
			String longitudeString = longitudeLong.toString();
			if(longitudeString.length() < 9){
				longitudeLong = longitudeLong*100;
			}
			// The scaled integers go to GpsDataTranslate.transform, whose two results become
			// latitude and longitude. The original fields keep the untransformed values.
			Double[] array = GpsDataTranslate.transform(latitudeLong.longValue(), longitudeLong.longValue());
			info.setLatitude(array[0]);
			info.setLongitude(array[1]);
			info.setOriginalLatitude(MathUtil.formatLatLonDouble(latitudeLong.longValue() / 1E6));
			info.setOriginalLongitude(MathUtil.formatLatLonDouble(longitudeLong.longValue() / 1E6));
			info.setLocationType(ConstantUtil.LOCATION_TYPE_GPS);
			info.setSpeed(Integer.valueOf(CoderUtil.getBcdString(in, 2)));
			info.setStatus(Integer.valueOf(CoderUtil.getBcdString(in, 2)));
			SimpleDateFormat sdf = new SimpleDateFormat("yyMMddHHmmss");
			// The upload time is the server clock at decode time, not a device value.
			info.setUploadtime(sdf.format(new Date()));
			info.setAntenna(CoderUtil.getByte(in));
			info.setAcc(1);
			info.setMileage(CoderUtil.get3Bytes(in));
			// A mileage of 0 is stored as 1000.
			if(info.getMileage() == 0){
				info.setMileage(1000);
			}
			info.setStateA(CoderUtil.getByte(in));
			info.setStateB(CoderUtil.getByte(in));
			info.setStateC(CoderUtil.getByte(in));
			info.setStateD(CoderUtil.getByte(in));
			int mileadec = CoderUtil.getShort(in);
			info.setParkingTimeout(CoderUtil.getByte(in));
			info.setOverspeedSet(CoderUtil.getByte(in));
			info.setRailNum(CoderUtil.getByte(in));
			info.setSendPicturesTime(CoderUtil.getByte(in));
			// This byte is read and dropped, so the fields after it stay aligned.
			CoderUtil.getByte(in);
			info.setSignID(CoderUtil.getByte(in));
			// 附加数据项：长度(2字节，含ID) + ID(2字节) + 数据
			int start = in.readerIndex();
			// Each item's data length is len minus the 2 ID bytes. For example, len 4 with ID 0x08
			// leaves a 2-byte BCD voltage. The loop ends once 3 or fewer bytes remain. Cases that
			// read a fixed width do not use len, while unknown IDs skip len minus 2 bytes.
			while (start < bodySize && in.readableBytes() > 3){
				int len = CoderUtil.getShort(in);
				int id = CoderUtil.getShort(in);
				switch (id) {
				case 0x04://点火电压
					info.setAd(CoderUtil.getBcdString(in,3));
					break;
				case 0x08://2BYTES 电池电量（10mv）
					info.setVoltage(CoderUtil.getBcdString(in,2));
					break;
				case 0xA8://电量
					info.setElectricity(CoderUtil.getByte(in));
					break;
				case 0x89://4bytes
					info.setAlarm(CoderUtil.get4Bytes(in));
					break;
				case 0x24://LBS数据
					setSingleLbs(info, in,len - 2);
					break;
				case 0xA9://LBS数据
					setManyLbs(info, in);
					break;
				case 0xaa://扩展-A5E&GSM
					setA5eGsmInfo(info, in,len - 2);
					break;
				case 0xa3://调试协议
					info.setDebugging(CoderUtil.getASCIIString(in,len - 2));
					break;
				case 0xb9://wifi
					setWifis(info, in,len - 2);
					break;
				
				case 0xb3://acar报警
					setAcarAlarm(info, in);
					break;
				case 0xa5://设备型号
					setHostType(info, in);
					break;
				default:
					in.skipBytes(len - 2);
					break;
				}
			}
		} catch (Exception e) {
			logger.error("博实结-解析协议数据异常:{}异常:{}",ConverUtil.getHexBuf(in),e.getMessage(),e);
		}finally {
			// Raises the buffer's reference count on every path, including failure.
			in.retain();
		}
		return info;
	}

	/**
	 * The first byte is the WiFi count, and the rest is comma-separated MAC,RSSI pairs. Entry i
	 * uses elements 2i and 2i+1. For example, a count of 2 with "a,-50,b,-60" gives MACs "a:" and
	 * "b:" with RSSI -50 and -60.
	 */
	private void setWifis(GpsInfo info, ByteBuf in, int len) {
		
		List<WiFiMsg> wiFiMsgs = new ArrayList<>();
		int wifisSize = CoderUtil.getByte(in);
		String[] wifis = CoderUtil.getASCIIString(in,len - 1).split(",");
		for (int i = 0; i < wifisSize; i++) {
			WiFiMsg wifi = new WiFiMsg();
			wifi.setMac(wifis[i*2]+":");
			wifi.setRssi(Integer.valueOf(wifis[i*2+1]));
			wiFiMsgs.add(wifi);
		}
		info.setWifis(wiFiMsgs);
	}
	
	/**
	 * Reads 5 bytes: bluetooth (1), alarm (2) and state (2).
	 */
	private void setAcarAlarm(GpsInfo info, ByteBuf in) {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("bluetooth", CoderUtil.getByte(in));
		jsonObject.put("alarm", CoderUtil.getShort(in));
		jsonObject.put("state", CoderUtil.getShort(in));
		info.setAcarAlarm(jsonObject);
	}
	
	/**A5E&GSM扩展数据(0xAA)
	 *  ACC(1) | G感应(1) | ACC开时间(2) | ACC关时间(2) | 运动模式时长(4) | 静止模式时长(4) | LBS数据(ASCII，";"分隔)
	 */
	private void setA5eGsmInfo(GpsInfo info, ByteBuf in,int len) {
		// Overwrites the ACC value of 1 set earlier. The fixed fields take 14 bytes, so the LBS
		// text is len minus 14, where len is the item's data length.
		info.setAcc(CoderUtil.getByte(in));
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("gsensor", CoderUtil.getByte(in));
		jsonObject.put("accOpenTime", CoderUtil.getShort(in));
		jsonObject.put("accCloseTime", CoderUtil.getShort(in));
		jsonObject.put("motionModeLength", CoderUtil.get4Bytes(in));
		jsonObject.put("stillModeLength", CoderUtil.get4Bytes(in));
		String dataInfo = CoderUtil.getASCIIString(in,len - 14);
		// The text holds MCC;MNC;count followed by LAC;CI pairs from index 3. For example,
		// "460;0;2;1;2;3;4" gives two entries, LAC 1 with CI 2 and LAC 3 with CI 4, each with RSSI
		// 100.
		String[] dataInfos = dataInfo.split(";");
		List<LbsMsg> lbsMsgs = new ArrayList<>();
		int mcc = Integer.valueOf(dataInfos[0]);
		int mnc = Integer.valueOf(dataInfos[1]);
		int num = Integer.valueOf(dataInfos[2]);
		int index = 3;
		for (int i = 0; i < num; i++) {
			LbsMsg lbs = new LbsMsg();
			lbs.setMCC(mcc);
			lbs.setMNC(mnc);
			lbs.setLAC(Integer.valueOf(dataInfos[index + i*2]));
			lbs.setCI(Integer.valueOf(dataInfos[index + i*2 + 1]));
			lbs.setRSSI(100);
			lbsMsgs.add(lbs);
		}
		jsonObject.put("lbsMsgs", lbsMsgs);
		
		info.setA5eGsmInfo(jsonObject);
	}
	
	/**单条LBS数据(0x24)
	 *  ASCII，";"分隔：国家(十进制)|运营商(十六进制)|LAC(十六进制)|CI(十六进制)
	 */
	private void setSingleLbs(GpsInfo info, ByteBuf in,int len)throws Exception {
		 // MCC is decimal, while the other three fields are hexadecimal. For example,
		 // "460;0;1A2B;3C4D" gives MNC 0, LAC 6699 and CI 15437.
		 String[]   strings= CoderUtil.getASCIIString(in, len).split(";");
		 List<LbsMsg> lbsMsgs = new ArrayList<>();
		 LbsMsg lbs = new LbsMsg();
		 lbs.setMCC(Integer.valueOf(strings[0]));
		 lbs.setMNC(Integer.parseInt(strings[1],16));
		 lbs.setLAC(Integer.parseInt(strings[2],16));
		 lbs.setCI(Integer.parseInt(strings[3],16));
		 lbs.setRSSI(100);
		 lbsMsgs.add(lbs);
		 info.setSingleLBS(lbsMsgs);
	}

	/**多条LBS数据(0xA9)
	 *  国家(2) | 运营商(1) | 组数(1) | 每组：LAC(2) | CI(2) | 信号强度(1)
	 */
	private void setManyLbs(GpsInfo info, ByteBuf in) {
		// Reads 4 header bytes plus 5 bytes per group, so a count of 2 consumes 14 bytes.
		List<LbsMsg> jsonArray = new ArrayList<>();
		int mcc=CoderUtil.getShort(in);
		int mnc=CoderUtil.getByte(in);
		int num = CoderUtil.getByte(in);
		for (int i = 0; i < num; i++) {
			LbsMsg lbs = new LbsMsg();
			lbs.setMCC(mcc);
			lbs.setMNC(mnc);
			lbs.setLAC(CoderUtil.getShort(in));
			lbs.setCI(CoderUtil.getShort(in));
			lbs.setRSSI(CoderUtil.getByte(in));
			jsonArray.add(lbs);
		}
		info.setManyLBS(jsonArray);
	}

	private void setHostType(GpsInfo info, ByteBuf in) {
		// The 4-byte BCD code is matched against fixed strings. Any code not listed is stored as
		// its digit string.
		String hostType = CoderUtil.getBcdString(in,4);
		if("0000001".equals(hostType)){
			info.setHostType("A5C型终端");
		}else if("0000002".equals(hostType)){
			info.setHostType("A5D型终端");
		}else if("0000003".equals(hostType)){
			info.setHostType("K9型终端");
		}else if("0000004".equals(hostType)){
			info.setHostType("A5E型终端");
		}else if("0000005".equals(hostType)){
			info.setHostType("A5F型终端");
		}else if("0000006".equals(hostType)){
			info.setHostType("ACAR型终端");
		}else if("0000007".equals(hostType)){
			info.setHostType("A5H 型终端");
		}else if("00000010".equals(hostType)){
			info.setHostType("A5C-3型终端");
		}else if("00000011".equals(hostType)){
			info.setHostType("A5C-5型终端");
		}else if("00000012".equals(hostType)){
			info.setHostType("A5C-8型终端");
		}else if("00000013".equals(hostType)){
			info.setHostType("A5C-9型终端");
		}else if("00000015".equals(hostType)){
			info.setHostType("A5C-M型终端");
		}else{
			info.setHostType(hostType);
		}
		
		
	}

	/**
	 * Exceptions propagate to the caller. This method does not set the original coordinates,
	 * mileage or extension data, and does not retain the buffer.
	 */
	public GpsInfo decode8Encoder(ByteBuf in) throws Exception {
		GpsInfo info = new GpsInfo();
	    info.setTime(CoderUtil.getBCDDate(in, 6));
	    String latitudeStr = CoderUtil.getBcdString(in, 4);
	    Double latitude = 0.0;
	    if(latitudeStr.length() == 7){
	      Double lat_d = Double.valueOf(latitudeStr.substring(0,2));
	      String lat_f1 = latitudeStr.substring(2,4);
	      String lat_f2 = latitudeStr.substring(4);
	      BigDecimal  bigDecimal =new BigDecimal(Double.parseDouble(lat_f1+"."+lat_f2)/60);
	      latitude = (lat_d + bigDecimal.setScale(5,4).doubleValue())*10000;
	    }else if(latitudeStr.length() == 8){
	      Double lat_d = Double.valueOf(latitudeStr.substring(0,3));
	      String lat_f1 = latitudeStr.substring(3,5);
	      String lat_f2 = latitudeStr.substring(5);
	      BigDecimal  bigDecimal =new BigDecimal(Double.parseDouble(lat_f1+"."+lat_f2)/60);
	      latitude = (lat_d + bigDecimal.setScale(4,4).doubleValue())*10000;
	    }
	    String longitudeStr = CoderUtil.getBcdString(in, 4);
	    Double longitude = 0.0;
	    if(longitudeStr.length() == 8){
	      Double latd = Double.valueOf(longitudeStr.substring(0,3));
	      String latf1 = longitudeStr.substring(3,5);
	      String latf2 = longitudeStr.substring(5);
	      BigDecimal  bigDecimal =new BigDecimal(Double.parseDouble(latf1+"."+latf2)/60);
	      longitude = (latd + bigDecimal.setScale(4,4).doubleValue())*10000;
	    }
	    // 将纬度和经度转换为无小数点的长整数
	    Long latitudeLong = latitude.longValue();
	    String latitudeString = latitudeLong.toString();
	    // Unlike decode, this multiplies by 10 until the value has 8 digits (9 for longitude). For
	    // example, 225353 becomes 22535300, but the 7-digit 1139465 becomes 11394650, where decode
	    // would give 113946500.
	    if(latitudeString.length() < 8){
	      int m = 8-latitudeString.length();
	      for(int i=0;i<m;i++){
	        latitudeLong = latitudeLong*10;
	      }
	    }
	    Long longitudeLong = longitude.longValue();
	    String longitudeString = longitudeLong.toString();
	    if(longitudeString.length() < 9){
	      int m = 9-longitudeString.length();
	      for(int i=0;i<m;i++){
	        longitudeLong = longitudeLong*10;
	      }
	    }
	    Double[] array = GpsDataTranslate.transform(latitudeLong.longValue(), longitudeLong.longValue());
	    info.setLatitude(array[0]);
	    info.setLongitude(array[1]);
	    info.setSpeed(Integer.valueOf(CoderUtil.getBcdString(in, 2)));
	    info.setStatus(Integer.valueOf(CoderUtil.getBcdString(in, 2)));
	    info.setAntenna(CoderUtil.getByte(in));
	    info.setAcc(1);
		return info;
	}
}
