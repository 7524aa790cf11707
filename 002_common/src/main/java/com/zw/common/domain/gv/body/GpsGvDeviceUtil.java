/*
 * Decodes plain-text GV device reports that arrive in a Netty buffer. isString checks whether the
 * bytes look like a text report and stores them in msgContent. parse then splits the first segment
 * into comma fields in stb, and getPosition builds a position from stb starting at an index the
 * caller gives. Each reading method copies all readable bytes and then resets the reader index to
 * 0, so the same buffer can be read again. The public fields carry state between these calls, so
 * parse must run before getPosition.
 */
package com.zw.common.domain.gv.body;

import com.zw.common.utils.CoderUtil;
import com.zw.common.utils.GpsDataTranslate;
import com.zw.common.utils.GvProdutTypeUtil;
import com.zw.common.utils.MathUtil;

import io.netty.buffer.ByteBuf;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GpsGvDeviceUtil {
    private static final Logger logger = LoggerFactory.getLogger(GpsGvDeviceUtil.class);

    public String[] sp;
    public String spl;
    public String msgContent;
    public String[] stb;

    public void parse(ByteBuf in) {
        String content = null;
        byte[] mmm = new byte[in.readableBytes()];
        in.readBytes(mmm);
        try {
            content = new String(mmm, "utf-8");
        } catch (UnsupportedEncodingException e) {
        }
        sp = content.split("$");
        spl = sp[0];
        // Comma fields of the report; getPosition takes the product type from index 1 and the
        // unique ID from index 2.
        stb = spl.split(",");
        // Rewinds so that another decoder can read the same bytes from the start.
        in.readerIndex(0);
    }

    public void parseSub(ByteBuf in) {
        String content = null;

        byte[] mmm = new byte[in.readableBytes()];
        in.readBytes(mmm);
        try {
            content = new String(mmm, "utf-8");
            content = content + "$";
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }

        sp = content.split("$");
        spl = sp[0];
        in.readerIndex(0);
    }

    public Boolean isString(ByteBuf in, String remoteAddress) {
        String content = null;
        byte[] mmm = new byte[in.readableBytes()];
        in.readBytes(mmm);
        try {
            content = new String(mmm, "utf-8");
            // The appended "$" makes the endsWith check below always pass, so acceptance depends
            // only on the text being non-blank and starting with "+".
            content = content + "$";
            msgContent = content;
        } catch (Exception e1) {
            return false;
        }

        logger.info("{}-移为原始报文：{}", remoteAddress, msgContent);
        if (StringUtils.isNotBlank(msgContent) && msgContent.startsWith("+") && msgContent.endsWith("$")) {
            in.readerIndex(0);
            return true;
        } else {
            in.readerIndex(0);
            return false;
        }

    }

    /**
     * Reads consecutive fields from stb starting at i: accuracy, speed, direction, altitude,
     * longitude, latitude, then a UTC time converted to Beijing time, then MCC, MNC, LAC and cell
     * ID as a single cell entry. Any exception is logged, and the partly filled position is still
     * returned.
     */
    public GpsGvPosition getPosition(GpsGvDeviceUtil util, int i) {
        GpsGvPosition position = new GpsGvPosition();
        try
        {
            position.setGpsAccuracy(util.stb[i++]);
            position.setSpeed(util.stb[i++]);
            position.setDirection(util.stb[i++]);
            position.setAltitude(util.stb[i++]);
            position.setOriginalLongitude(util.stb[i++]);
            position.setOriginalLatitude(util.stb[i++]);
            position.setTime(CoderUtil.getUTCToBeijing(util.stb[i++]));
            GpsGvLbs lbs = new GpsGvLbs();
            lbs.setMcc(util.stb[i++]);
            lbs.setMnc(util.stb[i++]);
            lbs.setLac(util.stb[i++]);
            lbs.setCellid(util.stb[i++]);
            List<GpsGvLbs> lbsList = new ArrayList<GpsGvLbs>();
            lbsList.add(lbs);
            position.setLbsList(lbsList);
            String gvType = util.stb[1];
            position.setUniqueID(util.stb[2]);
            // The first two characters of field 1 pick the product type. For example, a type
            // starting "28" makes the twelfth field from i the mileage, and other types store it
            // as reserved.
            position.setTerminalVersion(GvProdutTypeUtil.getProductType(gvType.substring(0, 2)));
            if (gvType.startsWith("28") || gvType.startsWith("1A") || gvType.startsWith("30")) {
                position.setMileage(util.stb[i++]);
            } else {
                position.setReserved(util.stb[i++]);
            }

            if (!StringUtils.isEmpty(position.getOriginalLatitude()) && !StringUtils.isEmpty(position.getOriginalLongitude())) {
                double latitude = Double.parseDouble(position.getOriginalLatitude());
                double longitude = Double.parseDouble(position.getOriginalLongitude());
                // transform returns latitude at index 0 and longitude at index 1; both are rounded
                // to 6 decimals.
                double[] resultLocation = GpsDataTranslate.transform(latitude, longitude);
                position.setLongitude(MathUtil.formatDouble(resultLocation[1], 6).toString());
                position.setLatitude(MathUtil.formatDouble(resultLocation[0], 6).toString());
            }
            // Upload time is the local time of decoding, as yyMMddHHmmss.
            position.setUploadTime(new SimpleDateFormat("yyMMddHHmmss").format(new Date()));
            // Used when the report time is empty; with 20 fields, index 18 is used.
            String sendTime = util.stb[util.stb.length - 2];
            if (position.getTime() == null || "".equals(position.getTime())) {
                position.setTime(CoderUtil.getUTCToBeijing(sendTime));
            }

        } catch (Exception ex)
        {
            logger.error("解析位置数据异常:" + ex.getMessage(), ex);
        }

        return position;
    }
}
