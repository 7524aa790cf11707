/*
 * Decodes a fixed-length binary position frame into a ThLocation by reading BCD digit strings and
 * slicing them. Latitude and longitude are degrees plus minutes. Their signs come from a flag
 * nibble in the last digit of the longitude field, and both then go through
 * GpsDataTranslate.transform. Speed is converted from knots to km/h, and the UTC time is reordered
 * and shifted to Beijing time. Subclasses change only locationType.
 */
package com.zw.protocol.th.coder.decoder;

import com.zw.common.domain.th.body.ThLocation;
import com.zw.common.utils.CoderUtil;
import com.zw.common.utils.DateTimeUtil;
import com.zw.common.utils.GpsDataTranslate;
import com.zw.common.utils.MathUtil;

import io.netty.buffer.ByteBuf;

/**
 * 二进制位置帧($, 32字节): 标识1 设备号BCD5 时分秒BCD3 日月年BCD3(UTC) 纬度BCD4(ddmm.mmmm) 电量1
 * 经度BCD4.5(dddmm.mmmm)+标志半字节(bit1定位 bit2北纬 bit3东经) 速度BCD1.5(节) 方向BCD1.5 状态4 备用3
 */
public class DeThPosition {
    /** 定位类型(1:GPS) */
    protected int locationType = 1;

    public ThLocation decode(ByteBuf in) {
        // Skips the tag byte and the 5-byte device number.
        in.skipBytes(6);
        // Twelve digits: hhmmss followed by ddMMyy.
        String t = CoderUtil.getBcdString(in, 6);
        String lat = CoderUtil.getBcdString(in, 4);
        // Skips the battery byte between latitude and longitude.
        in.skipBytes(1);
        String lon = CoderUtil.getBcdString(in, 5);
        // Three bytes give six digits: three for speed, three for direction.
        String sd = CoderUtil.getBcdString(in, 3);
        // The tenth longitude digit is the flag nibble, not a coordinate digit: 4 keeps latitude
        // positive, 8 keeps longitude positive.
        int flag = Character.digit(lon.charAt(9), 16);
        // Eight digits ddmm.mmmm: e.g. 22323456 gives 22 + 323456 / 600000 = 22.539093 degrees,
        // since 32.3456 minutes divided by 60 is 0.539093.
        double la = Integer.parseInt(lat.substring(0, 2)) + Integer.parseInt(lat.substring(2, 8)) / 600000.0;
        double lo = Integer.parseInt(lon.substring(0, 3)) + Integer.parseInt(lon.substring(3, 9)) / 600000.0;
        double[] latLng = GpsDataTranslate.transform((flag & 4) != 0 ? la : -la, (flag & 8) != 0 ? lo : -lo);
        ThLocation location = new ThLocation();
        location.setLatitude(MathUtil.formatLatLonDouble(latLng[0]));
        location.setLongitude(MathUtil.formatLatLonDouble(latLng[1]));
        // Knots times 1.852, so a speed of 010 gives 18.52, which is rounded to one decimal.
        location.setSpeed(MathUtil.formatDouble(Integer.parseInt(sd.substring(0, 3)) * 1.852, 1));
        location.setDirection(Integer.parseInt(sd.substring(3, 6)));
        // Rebuilt as 20yyMMddhhmmss for the UTC conversion; substring(2) then drops the century
        // digits.
        location.setTime(CoderUtil.getUTCToBeijing("20" + t.substring(10) + t.substring(8, 10) + t.substring(6, 8) + t.substring(0, 6)).substring(2));
        location.setUploadTime(DateTimeUtil.getNowTimeToyymmddhhmmss());
        location.setLocationType(locationType);
        return location;
    }
}
