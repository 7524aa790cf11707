/*
 * Decodes one T809 message body from a Netty buffer in the constructor: a header with data type,
 * length and series count, then that many entries of data type, serial number and time, gathered
 * into one body that getMsgBody returns.
 */
package com.zw.protocol.t809.coder.decode.body;

import com.zw.common.domain.t809.T809MsgBody;
import com.zw.common.domain.t809.body.ManageMsgSnInform;
import com.zw.common.domain.t809.body.SnInforms;
import com.zw.common.utils.CoderUtil;
import com.zw.protocol.t809.coder.decode.T809DeCodeBody;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.List;

public class DeManageMsgSnInform implements T809DeCodeBody{
    private ManageMsgSnInform msgSnInform = new ManageMsgSnInform();

    /**
     * Each read advances the buffer, so these calls must follow the wire field order exactly.
     */
    public DeManageMsgSnInform(ByteBuf in){
        msgSnInform.setDateType(CoderUtil.getShort(in));
        msgSnInform.setDataLength(CoderUtil.getInt(in));
        msgSnInform.setSeriesTotal(CoderUtil.getByte(in));

        List<SnInforms> snInformsList = new ArrayList<>();

        // A series total of zero still sets an empty list, not null.
        for (int i = 0;i<msgSnInform.getSeriesTotal();i++){
            SnInforms informs = new SnInforms();
            informs.setDataType(CoderUtil.getShort(in));
            informs.setMsgSn(CoderUtil.getInt(in));
            informs.setTime(CoderUtil.getTime(in));
            snInformsList.add(informs);
        }
        msgSnInform.setSnInformsList(snInformsList);
    }

    @Override
    public T809MsgBody getMsgBody() {
        return this.msgSnInform;
    }
}
