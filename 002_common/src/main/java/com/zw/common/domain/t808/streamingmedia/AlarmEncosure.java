/*
 * Alarm attachment upload data as a T808 message body, with Lombok-generated accessors.
 */
package com.zw.common.domain.t808.streamingmedia;

import com.zw.common.domain.t808.T808MsgBody;
import lombok.Data;

import java.util.List;

/**
 * 上传报警附件，报警相关数据
 */
@Data
public class AlarmEncosure implements T808MsgBody {

    private String deviceId;         //部标终端Id
    private String identificationNo; //多媒体数据id
    private String alarmNumber;      //报警编号 定位汇报报警编号（长度32）
    private Integer type;        //附件类型，0-报警图片，1-CAN 数据数据，2-定位、电子运单
    /**
     * This count is set independently of encosures, so nothing here keeps it equal to the list
     * size.
     */
    private Integer encosureSize; //附件数量
    private List<Encosure> encosures;


}
