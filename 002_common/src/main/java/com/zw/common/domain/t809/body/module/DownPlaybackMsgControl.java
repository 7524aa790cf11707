/*
 * Module for remote playback control: a control type, a fast-forward or rewind multiple, and a
 * seek position in UTC seconds.
 */
package com.zw.common.domain.t809.body.module;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 远程录像回放控制(0x9A02)
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class DownPlaybackMsgControl extends MainModule {
    private Integer controlType;//控制类型
    private Integer fastTime;//快进/快退倍数
    private Long dateTime;//拖动位置(UTC秒)
}
