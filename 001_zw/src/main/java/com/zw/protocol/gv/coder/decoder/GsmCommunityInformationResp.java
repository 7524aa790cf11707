/*
 * Decodes cell info. The body ends in six-field cell groups, and the fields left over after index
 * 3 decide whether a device name and a fix type come before them. Cells with an empty MCC are
 * skipped.
 */
package com.zw.protocol.gv.coder.decoder;

import com.zw.common.domain.gv.body.GpsGvLbs;

import java.util.ArrayList;
import java.util.List;

/**
 * +RESP:GTGSM 小区信息报告: [设备名,]定位类型, N × (MCC,MNC,LAC,CellID,RxLevel,保留), 最后一组为服务小区
 */
public class GsmCommunityInformationResp extends AbstractGvMsg {
    private static final int CELL = 6;

    @Override
    protected void decodeBody(int from, int end) {
        String[] stb = util.stb;
        // With end 17, 14 % 6 is 2, so stb[3] is the name, stb[4] the fix type, and cells start at
        // 5 and 11; a leftover of 1 or 0 means there is no name.
        int i = 3 + (end - 3) % CELL;
        if (i < 5) {
            parm.remove("deviceName");
        }
        if (i > 3) {
            parm.put("fixType", stb[i - 1]);
        }
        List<GpsGvLbs> lbs = new ArrayList<>();
        for (; i + CELL <= end; i += CELL) {
            if (!stb[i].isEmpty()) {
                GpsGvLbs cell = new GpsGvLbs();
                cell.setMcc(stb[i]);
                cell.setMnc(stb[i + 1]);
                cell.setLac(stb[i + 2]);
                cell.setCellid(stb[i + 3]);
                lbs.add(cell);
            }
            parm.put("csqrssi", stb[i + 4]);// 取最后一组(服务小区)
        }
        parm.put("lbs", lbs);
    }
}
