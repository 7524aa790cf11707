/*
 * Decodes a motion-state change: one state field, then one position block.
 */
package com.zw.protocol.gv.coder.decoder;

/**
 * +RESP:GTSTT 运动状态变化报告
 */
public class EquipmentMovementStateChangeResp extends AbstractGvMsg {
    public EquipmentMovementStateChangeResp() {
        super("state,gps");
    }
}
