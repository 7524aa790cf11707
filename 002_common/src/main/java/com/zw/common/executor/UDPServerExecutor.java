/*
 * Binds a Netty UDP datagram server on a given port with the supplied channel initializer, using
 * one static single-threaded event loop group shared by every instance and every bind.
 */
package com.zw.common.executor;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.nio.NioDatagramChannel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * UDP服务启动
 */
public class UDPServerExecutor {
    private static final Logger LOG = LoggerFactory.getLogger(UDPServerExecutor.class);
    /**
     * One event-loop thread serves every channel bound through this class.
     */
    private static final EventLoopGroup group = new NioEventLoopGroup(1);

    public UDPServerExecutor start(int port, ChannelInitializer<NioDatagramChannel> channelInitializer) {
        try {
            // sync blocks until the bind completes; a bind failure is only logged, and start still
            // returns this for chaining.
            new Bootstrap().group(group)
                    .channel(NioDatagramChannel.class)
                    .handler(channelInitializer)
                    .bind(port).sync();
            LOG.info("UDP server started, port={}", port);
        } catch (Exception ex) {
            LOG.error("UDP server started, Fail port=" + port + ";Exception:" + ex.getMessage(), ex);
        }
        return this;
    }
}
