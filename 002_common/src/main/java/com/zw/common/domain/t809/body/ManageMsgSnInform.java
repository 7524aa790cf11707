/*
 * Plain data holder, with Lombok-generated accessors, for a decoded serial-number notice body and
 * its list of entries.
 */
package com.zw.common.domain.t809.body;

import com.zw.common.domain.t809.T809MsgBody;
import lombok.Data;

import java.util.List;

/**
 * 消息序列号通知
 */
@Data
public class ManageMsgSnInform implements T809MsgBody {
    private Integer dateType;//子业务类型
    private Long dataLength;//后续数据长度
    private Integer seriesTotal;//序列号个数
    private List<SnInforms> snInformsList;//序列号信息
}
