/*
 * Decodes a voice-monitor trigger: caller number, then one position block.
 */
package com.zw.protocol.gv.coder.decoder;

/**
 * +RESP:GTMON 语音监听触发报告
 */
public class VoiceToMonitorTriggerResp extends AbstractGvMsg {
    public VoiceToMonitorTriggerResp() {
        super("callNumber,gps");
    }
}
