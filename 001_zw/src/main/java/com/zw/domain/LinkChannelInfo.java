/*
 * Bundles a Netty channel with its protocol title and link time.
 */
package com.zw.domain;

import io.netty.channel.Channel;
import lombok.Data;

/**
 * 连接通道信息
 */
@Data
public class LinkChannelInfo {
    private Channel channel;
    private String protocolTitle;
    private Long linkTime;
}
