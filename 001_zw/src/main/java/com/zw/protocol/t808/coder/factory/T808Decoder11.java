/*
 * Builds the body decoder for one terminal message under the older protocol variant, picked by
 * message ID. The parent class supplies the parsed head and the unescaped buffer. The choice goes
 * in three steps: an empty body short-circuits, then the shared T808CommonCoder gets the first
 * chance to claim the ID, and only then does the local switch pick a body class. Three IDs
 * (0x0700, 0x0702, 0x0900) use body classes from the version11 package, while the other IDs use
 * the shared body classes.
 */
package com.zw.protocol.t808.coder.factory;

import com.zw.common.protocol.t808.decode.AbstractDeCodeBody;
import com.zw.common.protocol.t808.decode.DeCodeHead;
import com.zw.common.utils.JttProtocolTypeEnum;
import com.zw.handle.RegisterManager;
import com.zw.protocol.t808.coder.decode.body.DeAnswer;
import com.zw.protocol.t808.coder.decode.body.DeAttrAck;
import com.zw.protocol.t808.coder.decode.body.DeAuth;
import com.zw.protocol.t808.coder.decode.body.DeBatchGpsInfo;
import com.zw.protocol.t808.coder.decode.body.DeCameraAck;
import com.zw.protocol.t808.coder.decode.body.DeCanDataUpload;
import com.zw.protocol.t808.coder.decode.body.DeClientGeAck;
import com.zw.protocol.t808.coder.decode.body.DeCompress;
import com.zw.protocol.t808.coder.decode.body.DeDeviceGeAck;
import com.zw.protocol.t808.coder.decode.body.DeDeviceRsaKey;
import com.zw.protocol.t808.coder.decode.body.DeEawb;
import com.zw.protocol.t808.coder.decode.body.DeGpsInfoAck;
import com.zw.protocol.t808.coder.decode.body.DeInfoManager;
import com.zw.protocol.t808.coder.decode.body.DeMultimediaData;
import com.zw.protocol.t808.coder.decode.body.DeMultimediaEvent;
import com.zw.protocol.t808.coder.decode.body.DeMultimediaSearchAck;
import com.zw.protocol.t808.coder.decode.body.DeNobodyMsg;
import com.zw.protocol.t808.coder.decode.body.DeParamAck;
import com.zw.protocol.t808.coder.decode.body.DeRegister;
import com.zw.protocol.t808.coder.decode.body.DeRegisterAckTransponder;
import com.zw.protocol.t808.coder.decode.body.DeReport;
import com.zw.protocol.t808.coder.decode.body.DeT808GpsInfo;
import com.zw.protocol.t808.coder.decode.body.DeUploadAck;
import com.zw.protocol.t808.coder.decode.body.DeVehicleControlAck;
import com.zw.protocol.t808.coder.decode.body.version11.DeDriverInfo11;
import com.zw.protocol.t808.coder.decode.body.version11.DeDriverRecordUpload11;
import com.zw.protocol.t808.coder.decode.body.version11.DePenetrateUp11;

import io.netty.buffer.ByteBuf;

import java.util.Objects;

/**
 * <p>
 * 808 11.总成版解码类
 * </p>
 *
 */
public class T808Decoder11 extends T808MsgDecoder {

    public T808Decoder11(RegisterManager registerManager, JttProtocolTypeEnum protocolType) {
        super(registerManager, protocolType);
    }

    /**
     * Never returns null: an empty body, an unclaimed ID and an unknown ID all produce a
     * DeNobodyMsg. Each body constructor reads from the buffer, so in must already be positioned
     * at the first body byte.
     */
    @Override
    protected AbstractDeCodeBody getBodyById(int msgId, ByteBuf in, DeCodeHead head, byte[] originalStr, JttProtocolTypeEnum protocolTypeEnum) {

        //判定是否无消息体，包体长度=0
        int bodySize = head.getBodySize();
        // Checked before any decoder is consulted, so a zero-length body yields DeNobodyMsg
        // whatever its ID, including IDs such as 0x0200.
        if (bodySize == 0) {
            return new DeNobodyMsg();
        }
        // The common decoder runs first and takes precedence: if it returns a body for an ID that
        // also appears below, the case below is never reached.
        AbstractDeCodeBody body = T808CommonCoder.getCommonDecoder(msgId, in, protocolTypeEnum);
        if (Objects.nonNull(body)) {
            return body;
        }
        head.getDeviceType();
        // Body classes receive different arguments: some get only the buffer, some also get the
        // body length, and others get the protocol type so they can vary their parsing by variant.
        switch (msgId) {
            //表格变量，依据 协议表格命名
            case 0x0001:
                // Gets only the buffer, with no length or protocol type.
                body = new DeDeviceGeAck(in);
                break;
            case 0x0100:
                //注册
                body = new DeRegister(in, bodySize);
                break;
            case 0x0102:
                //鉴权
                body = new DeAuth(in, bodySize);
                break;
            case 0x0104:
                //查询参数应答
                body = new DeParamAck(in, bodySize, protocolTypeEnum);
                break;
            case 0x0107:
                //查询终端属性应答
                body = new DeAttrAck(in);
                break;
            case 0x0108:
                //升级状态通知
                body = new DeUploadAck(in);
                break;
            case 0x0200:
                // Location bodies get an absolute end index rather than a length. For example, a
                // reader at 13 with bodySize 28 gives an end index of 41. This one also gets the
                // raw frame bytes.
                body = new DeT808GpsInfo(in, in.readerIndex() + bodySize, protocolTypeEnum, originalStr);
                break;
            case 0x0201:
                //查询位置信息应答
                body = new DeGpsInfoAck(in, in.readerIndex() + bodySize, protocolTypeEnum);
                break;
            case 0x0301:
                //事件信息
                body = new DeReport(in);
                break;
            case 0x0302:
                //提问应答
                body = new DeAnswer(in);
                break;
            case 0x0303:
                //车机点播
                body = new DeInfoManager(in);
                break;
            case 0x0500:
                //车辆控制应答
                body = new DeVehicleControlAck(in, bodySize, protocolTypeEnum);
                break;
            case 0x0700:
                //行驶记录仪数据上传
                body = new DeDriverRecordUpload11(in);
                break;
            case 0x0701:
                //电子运单
                body = new DeEawb(in, bodySize);
                break;
            case 0x0702:
                //驾驶员信息
                body = new DeDriverInfo11(in);
                break;
            case 0x0704:
                //定位数据批量上传
                body = new DeBatchGpsInfo(in, protocolTypeEnum);
                break;
            case 0x0705:
                //can总线数据上传
                body = new DeCanDataUpload(in);
                break;
            case 0x0800:
                //多媒体事件信息上传
                body = new DeMultimediaEvent(in);
                break;
            case 0x0801:
                //多媒体数据上传
                body = new DeMultimediaData(in, protocolTypeEnum);
                break;
            case 0x0802:
                //存储多媒体数据检索应答
                body = new DeMultimediaSearchAck(in, protocolTypeEnum);
                break;
            case 0x0805:
                //摄像头立即拍摄命令应答
                body = new DeCameraAck(in);
                break;
            case 0x0900:
                //透传数据
                body = new DePenetrateUp11(in, bodySize);
                break;
            case 0x0901:
                //数据压缩上报
                body = new DeCompress(in, bodySize);
                break;
            case 0x0A00:
                //终端 RSA 公钥
                body = new DeDeviceRsaKey(in, bodySize);
                break;
            case 0x8001:
                //平台通用应答
                body = new DeClientGeAck(in);
                break;
            case 0x8100:
                //终端注册应答
                body = new DeRegisterAckTransponder(in, bodySize);
                break;
            // Unknown IDs are not rejected; they decode as an empty body so the frame still yields
            // a message object.
            default:
                body = new DeNobodyMsg();
                break;
        }
        // A body returned here was built from the buffer, so its bytes have already been consumed
        // by the constructor.
        return body;
    }
}
