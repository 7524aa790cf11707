/*
 * Holds one web client's id, address, connect time and Netty channel, and writes to it only when
 * the channel is active and writable.
 */
package com.zw.protocol.web.entity;

import io.netty.channel.Channel;

import java.util.Date;

import lombok.Data;

/**
 * WEB客户端连接
 */
@Data
public class WebClient {
    private String clientId;
    private String address;
    private Date connectionTime;
    private Channel connection;

    /** 连接可写时发送，成功返回0，否则-1 */
    public Integer writeAndFlush(Object msg) {
        if (connection != null && connection.isActive() && connection.isWritable()) {
            // 0 means the write was queued; the result of the asynchronous write is not awaited.
            connection.writeAndFlush(msg);
            return 0;
        }
        return -1;
    }
}
