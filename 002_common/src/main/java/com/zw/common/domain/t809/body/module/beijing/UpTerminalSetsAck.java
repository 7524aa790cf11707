/*
 * Beijing-specific module reporting a terminal's active-safety parameters as a list of 808
 * AlarmParamSafe entries.
 */
package com.zw.common.domain.t809.body.module.beijing;

import com.zw.common.domain.t808.body.version19.beijing.AlarmParamSafe;
import com.zw.common.domain.t809.body.module.MainModule;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 上报终端主动安全参数(0x1902,北京)
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class UpTerminalSetsAck extends MainModule {
    /**
     * Starts as an empty ArrayList so entries can be added without a null check, though the
     * generated setter can still replace it.
     */
    private List<AlarmParamSafe> paramList = new ArrayList<>();//主动安全参数
}
