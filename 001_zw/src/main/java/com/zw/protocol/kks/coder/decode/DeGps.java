/*
 * Decodes a KKS position body from a buffer whose reader sits just after the message id, filling a
 * KksGpsInfo with time, satellites, coordinates, speed, a course/status word and cell data, then
 * an optional tail. The raw status word supplies the direction and three flag bits before it is
 * replaced by a T808Status word, so that order must hold.
 */
package com.zw.protocol.kks.coder.decode;

import com.zw.common.domain.device.t808.T808Status;
import com.zw.common.domain.kks.KksGpsInfo;
import com.zw.common.utils.AbstractDeCoder;
import com.zw.common.utils.CoderUtil;
import com.zw.common.utils.ConstantUtil;
import com.zw.common.utils.ConverUtil;
import com.zw.common.utils.DateTimeUtil;
import com.zw.common.utils.GpsDataTranslate;
import com.zw.common.utils.MathUtil;

import io.netty.buffer.ByteBuf;

import java.text.ParseException;

public class DeGps extends AbstractDeCoder{
	
	public KksGpsInfo decode(ByteBuf in, int agreement) throws ParseException {
		KksGpsInfo info = new KksGpsInfo();
		String time = getTime(in, agreement);
		info.setTime(time);
		info.setSatelliteNumber(getSatelliteNumber(in));
		long or_latitude = CoderUtil.getInt(in);
		long or_longitude = CoderUtil.getInt(in);
		// Raw coordinates are scaled by 10/18 to millionths of a degree: 40500000 becomes
		// 22500000, which is 22.5 after the division by 1000000 below.
		Double or_latYe = (Double.valueOf(or_latitude)/18)*10;
		Double or_lonYe = (Double.valueOf(or_longitude)/18)*10;
		info.setOriginalLatitude(MathUtil.formatLatLonDouble(or_latYe/1000000));
		info.setOriginalLongitude(MathUtil.formatLatLonDouble(or_lonYe/1000000));
		
		info.setLocationType(ConstantUtil.LOCATION_TYPE_GPS);
		// transform takes the millionth-degree values as longs and returns latitude at index 0 and
		// longitude at index 1.
		Double[] transfromLatLon = GpsDataTranslate.transform(or_latYe.longValue(), or_lonYe.longValue());
		
		info.setLatitude(transfromLatLon[0]);
		info.setLongitude(transfromLatLon[1]);
		
		info.setSpeed(CoderUtil.getByte(in));
		info.setStatus(CoderUtil.getShort(in).longValue());
		info.setMCC(CoderUtil.getShort(in));
		info.setMNC(CoderUtil.getByte(in));
		info.setLAC(CoderUtil.getShort(in));
		info.setCellID(CoderUtil.get3Bytes(in));
		
		//从0开始 读取方向
		Double direction = ConverUtil.binaryDigit(info.getStatus().intValue(), 0, 9).doubleValue();
		info.setDirection(direction);
		
		T808Status t808Status = new T808Status();
		t808Status.setAcc(info.getACC());
		//0 南纬 1 北纬
		t808Status.setLatitude(1 - ConverUtil.binaryLongWithOne(info.getStatus(), 10));
		//1 西经 0 东经
		t808Status.setLongitude(ConverUtil.binaryLongWithOne(info.getStatus(), 11));
		// 1 定位 0 不定位
		t808Status.setLocation(ConverUtil.binaryLongWithOne(info.getStatus(), 12));
		info.setStatus(t808Status.getStatus());
		
		info.setUploadTime(DateTimeUtil.getNowTimeToyymmddhhmmss());
		
		// The CRC was stripped earlier, so the remaining count picks the tail: 2 is only the
		// serial that KksDecoder reads next, 6 is a 4-byte mileage plus the serial, anything else
		// starts with ACC, report-mode and supplement bytes.
		switch (in.readableBytes()) {
		case 2:
			//不做后续操作
			break;
		case 6:
			//仅读取里程数
			info.setMileage(MathUtil.formatDouble(CoderUtil.getInt(in).longValue()/1000.0, 3));
			break;
		default:
			info.setACC(CoderUtil.getByte(in));
			// ACC arrives only in this tail, so the T808Status word is rebuilt with it.
			t808Status.setAcc(info.getACC());
			info.setStatus(t808Status.getStatus());
			info.setReportingModel(CoderUtil.getByte(in));
			info.setSupplements(CoderUtil.getByte(in));
			//里程数-存在
			if(in.readableBytes() == 6) {
				info.setMileage(MathUtil.formatDouble(CoderUtil.getInt(in).longValue()/1000.0, 3));
			}
			break;
		}
		return info;
	}
}
