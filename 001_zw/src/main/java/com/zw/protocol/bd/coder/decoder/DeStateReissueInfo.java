/*
 * Collects the user ID of a reissue body, which is the text before its first comma. It also splits
 * the text from offset onward before each '$', so "$a*1111$b*2222" yields two records, and a body
 * no longer than offset yields none.
 */
package com.zw.protocol.bd.coder.decoder;

import com.zw.common.domain.bd.body.ReissueInfo;

/**
 * T5 状态补报: 正文 offset 处起为 $记录*CRC 序列, 记录字段同 T3
 */
public class DeStateReissueInfo {
    private ReissueInfo info = new ReissueInfo();

    public DeStateReissueInfo(String[] msgT5, int offset, int crcFlag) {
        String body = msgT5[1];
        info.setCrcFlag(crcFlag);
        info.setUserCode(body.substring(0, body.indexOf(',')));
        info.setReissueLocation(body.length() > offset ? body.substring(offset).split("(?=\\$)") : new String[0]);
    }

    public Object getBody() {
        return info;
    }
}
