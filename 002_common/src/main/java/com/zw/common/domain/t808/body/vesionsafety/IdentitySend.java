/*
 * Carries a setting type plus the list of FaceMsg entries sent down to the terminal.
 */
package com.zw.common.domain.t808.body.vesionsafety;

import com.zw.common.domain.t808.T808MsgBody;
import java.util.List;
import lombok.Data;

/** 下发驾驶员身份信息/人脸库 0x8E11/0x8E21 */
@Data
public class IdentitySend implements T808MsgBody {
    private Integer type; // 设置类型
    private List<FaceMsg> faceList; // 人脸信息列表
}
