/*
 * Decodes a GPS geofence alarm packet into an EnclosureAlarm holding time, converted and raw
 * coordinates, speed, heading, alarm bits and a T808 status word. The alarm bits come from
 * toAlarm, which the LBS alarm decoder also calls. The status word combines the terminal-info byte
 * with high bits of the course field. The buffer is left with its last two bytes unread.
 */
package com.zw.protocol.kks.coder.decode;

import com.zw.common.domain.device.t808.T808Status;
import com.zw.common.domain.kks.EnclosureAlarm;
import com.zw.common.utils.AbstractDeCoder;
import com.zw.common.utils.CoderUtil;
import com.zw.common.utils.ConstantUtil;
import com.zw.common.utils.GpsDataTranslate;
import com.zw.common.utils.MathUtil;

import io.netty.buffer.ByteBuf;

/**
 * 单围栏GPS报警(0x26): 时间(6) | 卫星数(1) | 纬度(4) | 经度(4) | 速度(1) | 航向状态(2) | LBS长度(1)+LBS | 终端信息(1) | 电压(1) | GSM信号(1) | 报警/语言(2)
 */
public class DeSingleEnclosureAlarm extends AbstractDeCoder {

	public EnclosureAlarm decode(ByteBuf in, int agreement) {
		EnclosureAlarm alarm = new EnclosureAlarm();
		alarm.setTime(getTime(in, agreement));
		getSatelliteNumber(in);
		// The raw value times 10/18 gives millionths of a degree: 18000000 becomes 10000000, which
		// is 10.0 degrees after the division by 1E6 below.
		long latitude = CoderUtil.getInt(in) * 10 / 18;
		long longitude = CoderUtil.getInt(in) * 10 / 18;
		Double[] latLon = GpsDataTranslate.transform(latitude, longitude);
		alarm.setLatitude(latLon[0]);
		alarm.setLongitude(latLon[1]);
		alarm.setOriginalLatitude(MathUtil.formatLatLonDouble(latitude / 1E6));
		alarm.setOriginalLongitude(MathUtil.formatLatLonDouble(longitude / 1E6));
		alarm.setLocationType(ConstantUtil.LOCATION_TYPE_GPS);
		alarm.setSpeed(CoderUtil.getByte(in));
		int course = CoderUtil.getShort(in);
		// The low 10 bits of the course word carry the heading, 0 to 1023.
		alarm.setDirection((double) (course & 0x3FF));
		// The LBS length byte counts itself, so length minus 1 bytes follow; a length of 0 or 1
		// skips nothing.
		in.skipBytes(Math.max(CoderUtil.getByte(in) - 1, 0));
		int info = CoderUtil.getByte(in);
		// Skips the voltage and GSM signal bytes.
		in.skipBytes(2);
		alarm.setAlarm(toAlarm(CoderUtil.getByte(in)));
		in.skipBytes(in.readableBytes() - 2);
		T808Status status = new T808Status();
		status.setAcc(info >> 1 & 1);
		status.setLocation(course >> 12 & 1);
		// The latitude status bit is course bit 10 inverted.
		status.setLatitude(~course >> 10 & 1);
		status.setLongitude(course >> 11 & 1);
		alarm.setStatus(status.getStatus());
		return alarm;
	}

	/** 康凯斯报警类型 -> 808报警位 */
	static long toAlarm(int type) {
		// Unlisted types map to 0, meaning no alarm bit; 0x04 and 0x05 both set bit 20.
		switch (type) {
			case 0x01:
				return 1L;
			case 0x06:
				return 1L << 1;
			case 0x0E:
				return 1L << 7;
			case 0x02:
				return 1L << 8;
			case 0x04:
			case 0x05:
				return 1L << 20;
			case 0x09:
				return 1L << 28;
			default:
				return 0L;
		}
	}
}
