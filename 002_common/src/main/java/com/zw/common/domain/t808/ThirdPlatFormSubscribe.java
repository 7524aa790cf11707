/*
 * Subscribes a list of terminal identifications to one third-party platform.
 */
package com.zw.common.domain.t808;

import java.util.List;
import lombok.Data;

/** 第三方平台转发订阅(web 3077/3333) */
@Data
public class ThirdPlatFormSubscribe {
    private String platId; // 第三方平台id
    private List<String> identifications; // 终端标识列表
}
