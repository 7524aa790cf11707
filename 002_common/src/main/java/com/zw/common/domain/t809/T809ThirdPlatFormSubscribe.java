/*
 * Maps one monitored object's identification to the IDs of its 809 platform settings.
 */
package com.zw.common.domain.t809;

import java.util.List;

import lombok.Data;

/**
 * 监控对象订阅809平台关系
 */
@Data
public class T809ThirdPlatFormSubscribe {
    private String identification;//监控对象唯一标识(sim卡号)
    private List<String> settingIds;//809平台设置ID
}
