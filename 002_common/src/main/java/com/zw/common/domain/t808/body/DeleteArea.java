/*
 * One body class serves all four delete message IDs; areaIDs lists the area IDs as Long values.
 */
package com.zw.common.domain.t808.body;

import com.zw.common.domain.t808.T808MsgBody;
import java.util.List;
import lombok.Data;

/** 删除圆形/矩形/多边形区域/路线 0x8601/0x8603/0x8605/0x8607 */
@Data
public class DeleteArea implements T808MsgBody {
    private Integer areaSum; // 区域数 0删除全部
    private List<Long> areaIDs; // 区域ID列表
}
