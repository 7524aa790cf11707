/*
 * Builds the body decoder for one terminal message, chosen by both message ID and protocol type.
 * The choice runs through a fixed chain, and the first non-null result wins. An empty body
 * short-circuits, then T808CommonCoder is tried, then the IDs shared by the 2019 variants, then
 * the tables for a few regional types, then the identity messages for four types. Last comes a
 * general switch that falls back to DeNobodyMsg. Each helper returns null for IDs it does not
 * list, and that null is what passes control down the chain.
 */
package com.zw.protocol.t808.coder.factory;

import com.zw.common.protocol.t808.decode.AbstractDeCodeBody;
import com.zw.common.protocol.t808.decode.DeCodeHead;
import com.zw.common.utils.JttProtocolTypeEnum;
import com.zw.common.utils.JttProtocolTypeEnumUtil;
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
import com.zw.protocol.t808.coder.decode.body.version.DeDriverInfo13;
import com.zw.protocol.t808.coder.decode.body.version.DeDriverRecordUpload13;
import com.zw.protocol.t808.coder.decode.body.version.DePenetrateUp13;
import com.zw.protocol.t808.coder.decode.body.version11.hunan.De0E22;
import com.zw.protocol.t808.coder.decode.body.version19.DeAreaOrline;
import com.zw.protocol.t808.coder.decode.body.version19.DeAttrAck19;
import com.zw.protocol.t808.coder.decode.body.version19.DeAuth19;
import com.zw.protocol.t808.coder.decode.body.version19.DeDriverInfo19;
import com.zw.protocol.t808.coder.decode.body.version19.DeRegister19;
import com.zw.protocol.t808.coder.decode.body.version19.DeReissueSubpackage;
import com.zw.protocol.t808.coder.decode.body.version19.DeUploadZhongWei2019Ack;
import com.zw.protocol.t808.coder.decode.body.version19.beijing.DeAlarmFileRsp;
import com.zw.protocol.t808.coder.decode.body.version19.beijing.DeIdPhotoReq;
import com.zw.protocol.t808.coder.decode.body.version19.guangzhou.DeUpgradeProgress;
import com.zw.protocol.t808.coder.decode.body.version19.heilongjiang.DeDeviceRepair;
import com.zw.protocol.t808.coder.decode.body.version19.heilongjiang.DeDriverComparisonResults;
import com.zw.protocol.t808.coder.decode.body.version19.heilongjiang.DePlatformInspection;
import com.zw.protocol.t808.coder.decode.body.versionsafety.DeIdentityAck;
import com.zw.protocol.t808.coder.decode.body.versionsafety.DeIdentityDiscern;
import com.zw.protocol.t808.coder.decode.body.versionsafety.DeIdentityFindAck;

import io.netty.buffer.ByteBuf;

import java.util.Objects;

/**
 * <p>
 * 808 版本解码类 （集合所有版本bean）
 * </p>
 *
 */
public class T808Decoder13 extends T808MsgDecoder {

    /**
     * The protocol type given here goes to the parent, while getBodyById works from the type
     * passed in with each call.
     */
    public T808Decoder13(RegisterManager registerManager, JttProtocolTypeEnum protocolType) {
        super(registerManager, protocolType);
    }

    /**
     * Because the stages run in order, the same ID can map to different classes. For example,
     * 0x0100 becomes DeRegister19 when the 2019 check accepts the type, and DeRegister otherwise,
     * unless T808CommonCoder claims it first.
     */
    @Override
    protected AbstractDeCodeBody getBodyById(int msgId, ByteBuf in, DeCodeHead head, byte[] originalStr, JttProtocolTypeEnum protocolTypeEnum) {

        //判定是否无消息体，包体长度=0
        int bodySize = head.getBodySize();
        // Checked before any table, so an empty body never reaches the type-specific decoders.
        if (bodySize == 0) {
            return new DeNobodyMsg();
        }
        // 公共部分解析
        AbstractDeCodeBody body = T808CommonCoder.getCommonDecoder(msgId, in, protocolTypeEnum);
        if (Objects.nonNull(body)) {
            return body;
        }
        // 2019 部分公共解析
        if (JttProtocolTypeEnumUtil.isCheckVersion2019ByType(protocolTypeEnum)) {
            body = this.getT808VersionBy2019(msgId, in, bodySize);
        }
        if (Objects.nonNull(body)) {
            return body;
        }
        // 各省标 2019 版本解析
        switch (protocolTypeEnum) {
            case ZHONG_WEI_2019:
                body = this.getT808VersionBy2019ZhongWei(msgId, in, bodySize);
                break;
            case BEI_JIN_2019:
                body = this.getT808VersionBy2019BeiJing(msgId, in, bodySize);
                break;
            case HEI_LONG_JIANG_2019:
                body = this.getT808VersionBy2019HeiLongJiang(msgId, in, bodySize);
                break;
            default:
                break;
        }
        if (Objects.nonNull(body)) {
            return body;
        }
        // Identity messages are checked after the regional tables, so a regional entry with the
        // same ID would win.
        body = this.driverCertification(msgId, in, protocolTypeEnum);
        if (Objects.nonNull(body)) {
            return body;
        }
        //表格变量，依据 协议表格命名
        switch (msgId) {
            case 0x0001:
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
                // Gets an end index instead of a length. With the reader at 13 and bodySize 28 it
                // parses up to 41, and it also receives the raw frame bytes.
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
                body = new DeDriverRecordUpload13(in);
                break;
            case 0x0701:
                //电子运单
                body = new DeEawb(in, bodySize);
                break;
            case 0x0702:
                //驾驶员信息
                body = new DeDriverInfo13(in);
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
                body = new DePenetrateUp13(in, bodySize, protocolTypeEnum);
                break;
            case 0x0901:
                //数据压缩上报
                body = new DeCompress(in, bodySize);
                break;
            case 0x0A00:
                //终端 RSA 公钥
                body = new DeDeviceRsaKey(in, bodySize);
                break;
            // Listed in the general table, so any protocol type that reaches this switch decodes
            // it.
            case 0x1FC4:
                //升级进度通知
                body = new DeUpgradeProgress(in);
                break;
            case 0x8001:
                //平台通用应答
                body = new DeClientGeAck(in);
                break;
            case 0x8100:
                //终端注册应答
                body = new DeRegisterAckTransponder(in, bodySize);
                break;
            // Unknown IDs still produce a message object rather than null.
            default:
                body = new DeNobodyMsg();
                break;
        }
        return body;
    }

    /**
     * IDs shared by all 2019 variants. An unlisted ID returns null so that getBodyById falls
     * through, and 0x0100 and 0x0102 get the body length.
     */
    private AbstractDeCodeBody getT808VersionBy2019(int msgId, ByteBuf in, int bodySize) {
        AbstractDeCodeBody body = null;
        switch (msgId) {
            case 0x0005:
                //补传分包请求
                body = new DeReissueSubpackage(in);
                break;
            case 0x0100:
                //终端注册  2019
                body = new DeRegister19(in, bodySize);
                break;
            case 0x0102:
                //鉴权  2019
                body = new DeAuth19(in, bodySize);
                break;
            case 0x0107:
                //查询终端属性应答
                body = new DeAttrAck19(in);
                break;
            case 0x0608:
                //区域及线路数据上传
                body = new DeAreaOrline(in);
                break;
            case 0x0702:
                //驾驶员身份信息采集上报
                body = new DeDriverInfo19(in);
                break;
        }
        return body;
    }

    /**
     * Only 0x0108 is overridden here; under this type it replaces the general DeUploadAck.
     */
    private AbstractDeCodeBody getT808VersionBy2019ZhongWei(int msgId, ByteBuf in, int bodySize) {
        AbstractDeCodeBody body = null;
        switch (msgId) {
            // 终端 升级结果通知
            case 0x0108:
                body = new DeUploadZhongWei2019Ack(in);
                break;
        }
        return body;
    }

    /**
     * 0x1505 reuses DeUploadAck, the same class the general table uses for 0x0108.
     */
    private AbstractDeCodeBody getT808VersionBy2019BeiJing(int msgId, ByteBuf in, int bodySize) {
        AbstractDeCodeBody body = null;
        switch (msgId) {
            // 报警附件文件应答
            case 0x1502:
                body = new DeAlarmFileRsp(in);
                break;
            // 升级应答
            case 0x1505:
                body = new DeUploadAck(in);
                break;
            // 身份证照片请求
            case 0x1507:
                body = new DeIdPhotoReq(in);
                break;
        }
        return body;
    }

    /**
     * Only DePlatformInspection for 0x0720 receives the body length.
     */
    private AbstractDeCodeBody getT808VersionBy2019HeiLongJiang(int msgId, ByteBuf in, int bodySize) {
        AbstractDeCodeBody body = null;
        switch (msgId) {
            // 驾驶员比对结果
            case 0x0706:
                body = new DeDriverComparisonResults(in);
                break;
            case 0x0710:
                body = new DeDeviceRepair(in);
                break;
            case 0x0720:
                body = new DePlatformInspection(in, bodySize);
                break;
        }
        return body;
    }


    /**
     * Returns a body only for the four listed types and the listed identity IDs; any other
     * combination gives null so the general table is tried. 0x0E11 and 0x0E21 share one class, and
     * none of these constructors gets the body length.
     */
    private AbstractDeCodeBody driverCertification(int msgId, ByteBuf in, JttProtocolTypeEnum protocolTypeEnum) {
        AbstractDeCodeBody body = null;
        switch (protocolTypeEnum) {
            case JI_LIN_2013:
            case JIANG_SU_2013:
            case SHAN_DONG_2019:
            case HU_NAN_2013:
                switch (msgId) {
                    // 身份识别
                    case 0x0E10:
                        body = new DeIdentityDiscern(in, protocolTypeEnum);
                        break;
                    case 0x0E11:
                    case 0x0E21:
                        body = new DeIdentityAck(in, protocolTypeEnum);
                        break;
                    case 0x0E12:
                        body = new DeIdentityFindAck(in);
                        break;
                    case 0x0e22:
                        body = new De0E22(in);
                        break;
                }
            default:
        }
        // null here means neither the type nor the ID matched.
        return body;
    }

}
