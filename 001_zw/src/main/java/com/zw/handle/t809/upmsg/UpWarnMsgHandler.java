/*
 * Logs alarm exchange messages from a T809 platform without replying or changing any state. For
 * sub-types 0x1402 and 0x1403 it writes a pipe-separated line of sub-type, serial number, plate,
 * color, alarm time, alarm type and content, then a second line that names the center; any other
 * sub-type is logged as JSON. Errors while reading the body are caught and logged.
 */
package com.zw.handle.t809.upmsg;

import com.alibaba.fastjson.JSON;
import com.zw.common.domain.t809.T809Message;
import com.zw.common.domain.t809.T809PlatformParam;
import com.zw.common.domain.t809.body.MainVehicleInfo;
import com.zw.common.domain.t809.body.module.UpWarn;
import com.zw.common.utils.Recv809ProtTypeEnum;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * 上报车辆报警信息交互消息处理
 */
@Component
public class UpWarnMsgHandler {

    private Logger logger = LoggerFactory.getLogger(UpWarnMsgHandler.class);


    public void handler(T809Message message, T809PlatformParam platfromInfo, String logHead, Recv809ProtTypeEnum protType) {
        try {
            MainVehicleInfo mainVehicleInfo = (MainVehicleInfo) message.getMsgBody();
            message.getMsgHead();
            String dataType = String.format("0x%04X", mainVehicleInfo.getDataType());

            // Both alarm sub-types share one path and read the body as UpWarn.
            switch (mainVehicleInfo.getDataType()) {
                case 0x1402:  //上报车辆报警信息
                case 0x1403:  //上报车辆报警信息
                    // A missing body makes the reads below throw, and the catch at the end turns
                    // that into an error log instead of propagating it.
                    UpWarn upWarn = (UpWarn) mainVehicleInfo.getData();
                    StringBuilder upWarnContent = new StringBuilder();
                    upWarnContent.append(String.format("0x%04X", mainVehicleInfo.getDataType())).append("|");   //子业务类型标识
                    upWarnContent.append(message.getMsgHead().getMsgSN()).append("|");   //流水号

                    upWarnContent.append(mainVehicleInfo.getVehicleNo()).append("|");  //车牌号
                    upWarnContent.append(mainVehicleInfo.getVehicleColor()).append("|");  //车牌颜色
                    upWarnContent.append(upWarn.getWarnTime()).append("|");  //报警时间
                    // The alarm type is shown as four hex digits, so 0x0101 prints as "0x0101"
                    // rather than 257.
                    upWarnContent.append(String.format("0x%04X", upWarn.getWarnType())).append("|");  //报警类型
                    upWarnContent.append(upWarn.getInfoContent());  //报警信息内容

                    logger.info("{}->{};message:{}", logHead, dataType, upWarnContent.toString());
                    logger.info("接入平台:{},车辆报警信息:{}({}),通过:{}上报报警：{}报警详细信息:{}有误,请核查",
                            platfromInfo.getCenterId(), mainVehicleInfo.getVehicleNo(),
                            mainVehicleInfo.getVehicleColor(), dataType, String.format("0x%04X", upWarn.getWarnType()), upWarn.getInfoContent());
                    break;
                default:
                    logger.info("{}->{};message:{}", logHead, dataType, JSON.toJSONString(mainVehicleInfo));
            }
        } catch (Exception e) {
            logger.error("报警信息交互异常:{}", e.getMessage(), e);
        }
    }
}
