/*
 * Decodes a wave-output port change: output ID, active flag, one position block.
 */
package com.zw.protocol.gv.coder.decoder;

/**
 * +RESP:GTDOS 波形输出端口状态报告
 */
public class WaveformChangePortResp extends AbstractGvMsg {
    public WaveformChangePortResp() {
        super("waveOutputId,waveOutputActive,gps");
    }
}
