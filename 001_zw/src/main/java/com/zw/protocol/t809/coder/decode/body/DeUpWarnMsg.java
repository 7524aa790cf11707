/*
 * Decodes warning and supervision bodies: the constructor reads data type and declared length,
 * checks the length against what is left, and only then lets setBody fill MainVehicleInfo
 * according to the data type. Vehicle number and color are taken from inside the body here, and
 * only for 0x1402, 0x1403 and 0x1412. Acknowledgements yield a SupervisionAck and alarm reports
 * yield an UpWarn.
 */
package com.zw.protocol.t809.coder.decode.body;

import com.zw.common.domain.t809.T809MsgBody;
import com.zw.common.domain.t809.T809PlatformParam;
import com.zw.common.domain.t809.body.MainVehicleInfo;
import com.zw.common.domain.t809.body.module.SupervisionAck;
import com.zw.common.domain.t809.body.module.UpWarn;
import com.zw.common.utils.CoderUtil;
import com.zw.protocol.t809.coder.decode.T809DeCodeBody;

import io.netty.buffer.ByteBuf;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DeUpWarnMsg implements T809DeCodeBody {
    private static final Logger logger = LoggerFactory.getLogger(DeUpWarnMsg.class);
    private MainVehicleInfo mainVehicleInfo = new MainVehicleInfo();

    /**
     * Used only for the center id in the length-mismatch log.
     */
    private T809PlatformParam platfromInfo;

    public DeUpWarnMsg(ByteBuf in, T809PlatformParam platfromInfo) {
        this.platfromInfo = platfromInfo;
        this.mainVehicleInfo.setDataType(CoderUtil.getShort(in));
        this.mainVehicleInfo.setDataLength(CoderUtil.getInt(in));
        //规范与协议文档长度不一致
        if (this.mainVehicleInfo.getDataLength() != in.readableBytes()) {
            logger.warn("{}|子业务:{}消息长度:{}|剩余消息长度:{}|{}", platfromInfo.getCenterId(), String.format("0x%04X", this.mainVehicleInfo.getDataType()), this.mainVehicleInfo.getDataLength(), in.readableBytes());
            return;
        }
        // A zero length passes the check only when nothing remains, and then no body is decoded.
        if (this.mainVehicleInfo.getDataLength() > 0) {
            this.setBody(in);
        }
    }

    public void setBody(ByteBuf in) {
        int warnLength = 0;
        UpWarn upWarn = null;
        switch (this.mainVehicleInfo.getDataType()) {
            //应答消息：源消息序号、源子业务类型及结果，源子业务类型记为0x9401
            case 0x1401:
                // Here the vehicle-level source sequence number is read before the ack's own type
                // and number, so the bytes are consumed as number, type, number, result.
                SupervisionAck supervisionAck = new SupervisionAck();
                this.mainVehicleInfo.setSourceMsgSn(CoderUtil.getInt(in));
                this.mainVehicleInfo.setSourceDataType(0x9401);
                supervisionAck.setSourceDataType(CoderUtil.getShort(in));
                supervisionAck.setSourceMsgSn(CoderUtil.getInt(in));
                supervisionAck.setResult(CoderUtil.getByte(in));
                this.mainVehicleInfo.setData(supervisionAck);
                break;
            //上传报警预警信息，消息体为报警基本信息
            case 0x1402:
                upWarn = new UpWarn();
                // An 11-byte field is read and discarded before the warning type.
                CoderUtil.getGBKString(in, 11);
                upWarn.setWarnType(CoderUtil.getShort(in));
                upWarn.setWarnTime(CoderUtil.getLong(in));
                upWarn.setStartTime(CoderUtil.getLong(in));
                upWarn.setEndTime(CoderUtil.getLong(in));
                upWarn.setVehicleNo(CoderUtil.getGBKString(in, 21));
                upWarn.setVehicleColor(CoderUtil.getByte(in));

                // Plate and color are copied up to MainVehicleInfo, which carries none for this
                // message otherwise, because the constructor never reads them.
                this.mainVehicleInfo.setVehicleNo(upWarn.getVehicleNo());
                this.mainVehicleInfo.setVehicleColor(upWarn.getVehicleColor());

                upWarn.setDrvLineId(CoderUtil.getInt(in));
                // The content length comes from the body; e.g. a value of 12 reads the next 12
                // bytes as GBK text.
                warnLength = CoderUtil.getInt(in).intValue();
                upWarn.setInfoContent(CoderUtil.getGBKString(in, warnLength));
                this.mainVehicleInfo.setData(upWarn);
                break;
            //上传报警预警信息，车牌颜色之后多一个11字节字段
            case 0x1403:
                upWarn = new UpWarn();
                CoderUtil.getGBKString(in, 11);
                upWarn.setWarnType(CoderUtil.getShort(in));
                upWarn.setWarnTime(CoderUtil.getLong(in));
                upWarn.setStartTime(CoderUtil.getLong(in));
                upWarn.setEndTime(CoderUtil.getLong(in));
                upWarn.setVehicleNo(CoderUtil.getGBKString(in, 21));
                upWarn.setVehicleColor(CoderUtil.getByte(in));
                this.mainVehicleInfo.setVehicleNo(upWarn.getVehicleNo());
                this.mainVehicleInfo.setVehicleColor(upWarn.getVehicleColor());

                // The extra 11-byte field after the color is read and discarded, so it never
                // reaches UpWarn.
                CoderUtil.getGBKString(in, 11);
                upWarn.setDrvLineId(CoderUtil.getInt(in));
                warnLength = CoderUtil.getInt(in).intValue();
                upWarn.setInfoContent(CoderUtil.getGBKString(in, warnLength));
                this.mainVehicleInfo.setData(upWarn);
                break;
            //应答消息：源子业务类型、源消息序号及结果
            case 0x1411:
                supervisionAck = new SupervisionAck();
                // Unlike 0x1401, the type comes before the sequence number here, and both are
                // mirrored from the vehicle info into the ack.
                this.mainVehicleInfo.setSourceDataType(CoderUtil.getShort(in));
                this.mainVehicleInfo.setSourceMsgSn(CoderUtil.getInt(in));
                supervisionAck.setSourceDataType(this.mainVehicleInfo.getSourceDataType());
                supervisionAck.setSourceMsgSn(this.mainVehicleInfo.getSourceMsgSn());
                supervisionAck.setResult(CoderUtil.getByte(in));
                this.mainVehicleInfo.setData(supervisionAck);
                break;
            //报警处理应答：车辆信息、源消息、处理结果、处理方式、操作人员、所属公司及平台报警处理编号
            case 0x1412:
                supervisionAck = new SupervisionAck();
                // This reply carries its own plate and color at the start of the body.
                this.mainVehicleInfo.setVehicleNo(CoderUtil.getGBKString(in, 21));
                this.mainVehicleInfo.setVehicleColor(CoderUtil.getByte(in));
                this.mainVehicleInfo.setSourceDataType(CoderUtil.getShort(in));
                this.mainVehicleInfo.setSourceMsgSn(CoderUtil.getInt(in));

                supervisionAck.setSourceDataType(this.mainVehicleInfo.getSourceDataType());
                supervisionAck.setSourceMsgSn(this.mainVehicleInfo.getSourceMsgSn());

                supervisionAck.setResult(CoderUtil.getByte(in));
                supervisionAck.setMethod(CoderUtil.getByte(in));
                //操作人员
                int opertorLength = CoderUtil.getByte(in);
                supervisionAck.setOperator(CoderUtil.getGBKString(in, opertorLength));
                //所属公司
                int companyLength = CoderUtil.getByte(in);
                supervisionAck.setCompany(CoderUtil.getGBKString(in, companyLength));
                //平台报警处理编号
                supervisionAck.setAlarmId(CoderUtil.getGBKString(in, 40));
                this.mainVehicleInfo.setData(supervisionAck);
                break;
            // Any other data type leaves the body bytes unread and the data unset.
            default:
                break;
        }
    }

    @Override
    public T809MsgBody getMsgBody() {
        return mainVehicleInfo;
    }
}
