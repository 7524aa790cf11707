/*
 * Chooses the body parser for a message id from the header. Ids 2 and 3 share the real-time
 * parser, and any unknown id gets an empty-body placeholder, so this never returns null.
 */
package com.zw.protocol.obd.factory;

import com.zw.common.protocol.t808.decode.AbstractDeCodeBody;
import com.zw.handle.RegisterManager;
import com.zw.protocol.obd.decode.DeLogin;
import com.zw.protocol.obd.decode.DeLoginOut;
import com.zw.protocol.obd.decode.DeRealTimeInfo;
import com.zw.protocol.t808.coder.decode.body.DeNobodyMsg;

import io.netty.buffer.ByteBuf;

/**
 * 杭州OBD 消息解析参考
 */
public class ObdMessageDecoder extends ObdMsgDecoder {

    /**
     * The device type is used by the base class and copied onto each header, which lets
     * DeRealTimeInfo branch on it.
     */
    public ObdMessageDecoder(RegisterManager registerManager, String deviceType) {
        super(registerManager, deviceType);
    }

    @Override
    protected AbstractDeCodeBody getBodyById(int msgId, ByteBuf msgBuf, DeObdHead head, byte[] originalStr) {
        AbstractDeCodeBody body = null;
        switch (msgId) {
            case 1:  //登录信息 0x01
                body = new DeLogin(msgBuf);
                break;
            case 2:
            case 3: //数据上报 电动专用 0x03
                body = new DeRealTimeInfo(msgBuf, head);
                break;
            case 4: //注销 0x04
                body = new DeLoginOut(msgBuf);
                break;
            default:
                body = new DeNobodyMsg();
                break;
        }
        return body;
    }
}
