/*
 * Parses a face-information query reply in the constructor: a reply serial number, a declared face
 * count, and then for each face three GBK strings, each preceded by a one-byte length. The result
 * is held for getBody.
 */
package com.zw.protocol.t808.coder.decode.body.version11.hunan;

import com.zw.common.domain.t808.T808MsgBody;
import com.zw.common.domain.t808.body.version11.hunan.IdentityInfoAck0E22;
import com.zw.common.domain.t808.body.vesionsafety.FaceMsg;
import com.zw.common.protocol.t808.decode.AbstractDeCodeBody;
import com.zw.common.utils.CoderUtil;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.List;

/**
 * 人脸信息查询应答 0x0E22: 应答流水号, 人脸数量, 人脸项(人脸ID、姓名、证件号, 均为 BYTE 长度 + STRING, 同 0x8E11)
 */
public class De0E22 extends AbstractDeCodeBody {
    private IdentityInfoAck0E22 ack = new IdentityInfoAck0E22();

    public De0E22(ByteBuf in) {
        ack.setMsgSnAck(CoderUtil.getShort(in));
        ack.setCount(CoderUtil.getByte(in));
        List<FaceMsg> list = new ArrayList<>();
        // The loop ends at the declared count or once three or fewer bytes remain, so an
        // overstated count gives a shorter list. For example, a count of 5 with only 2 bytes left
        // gives an empty list.
        for (int i = 0; i < ack.getCount() && in.readableBytes() > 3; i++) {
            FaceMsg face = new FaceMsg();
            // In each nested call the length byte is read first, and then that many bytes of text
            // are read.
            face.setFaceId(CoderUtil.getGBKString(in, CoderUtil.getByte(in)));
            face.setName(CoderUtil.getGBKString(in, CoderUtil.getByte(in)));
            face.setCertificate(CoderUtil.getGBKString(in, CoderUtil.getByte(in)));
            list.add(face);
        }
        ack.setFaceList(list);
    }

    @Override
    public T808MsgBody getBody() {
        return ack;
    }
}
