/*
 * Decodes a text login frame by reading the whole slice as ASCII and taking the second
 * comma-separated field as the IMEI; a frame with no comma throws.
 */
package com.zw.protocol.th.coder.decoder;

import com.zw.common.domain.th.body.ThLogin;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;

/**
 * 文本登录帧: *厂商,IMEI,指令,...#
 */
public class DevDevice {
    public ThLogin decode(ByteBuf in) {
        ThLogin login = new ThLogin();
        login.setImei(in.toString(StandardCharsets.US_ASCII).split(",")[1]);
        return login;
    }
}
