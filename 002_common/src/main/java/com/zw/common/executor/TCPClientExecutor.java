/*
 * Keeps one Netty TCP client connection to a host and port and dials it again after it drops.
 * start stores the target and pipeline and, unless a channel is already active, gives a connect
 * task to a fresh single-thread executor. That thread connects, waits until the channel closes,
 * then runs the back-off reconnect, which sleeps and repeats the same connect step. The channel,
 * active flag and target fields are shared between callers and these background threads, and every
 * instance uses the one static event loop group.
 */
package com.zw.common.executor;

import com.zw.common.component.CommonVariable;

import io.netty.bootstrap.Bootstrap;
import io.netty.buffer.PooledByteBufAllocator;
import io.netty.channel.AdaptiveRecvByteBufAllocator;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.nio.NioSocketChannel;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TCPClientExecutor {
    private static final Logger LOG = LoggerFactory.getLogger(TCPClientExecutor.class);
    /**
     * Sized to a third of the processor count; with fewer than three processors this is 0, which
     * Netty takes as its default thread count.
     */
    private static final EventLoopGroup group = new NioEventLoopGroup(Runtime.getRuntime().availableProcessors() / 3);
    private Channel channel;
    /**
     * Once false, executor schedules no new connect attempt, including those coming from the
     * reconnect path.
     */
    private boolean active = true;
    private String host;
    private String onlyId;

    private Integer port;
    private ChannelInitializer channelInitializer;


    public String getHost() {
        return host;
    }

    public void setChannel(Channel channel) {
        this.channel = channel;
    }

    public Channel getChannel() {
        return channel;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    /**
     * The target is overwritten even when a channel is already active, so a later reconnect dials
     * the latest host, port and initializer.
     */
    public boolean start(String host, int port, ChannelInitializer channelInitializer, String onlyId) {
        this.host = host;
        this.port = port;
        this.onlyId = onlyId;
        this.channelInitializer = channelInitializer;
        boolean started = started();
        if (started){
            return true;
        }
        return this.executor();
    }

    private boolean executor() {
        if (active && (channel == null || !channel.isActive())) {
            ExecutorService connectExecutor = Executors.newSingleThreadExecutor();
            connectExecutor.submit(() -> {
                try {
                    Bootstrap client = new Bootstrap();
                    client.group(group)
                            .channel(NioSocketChannel.class)
                            .option(ChannelOption.SO_SNDBUF, 64 * 1024)
                            .option(ChannelOption.SO_RCVBUF, 64 * 1024)
                            .option(ChannelOption.RCVBUF_ALLOCATOR, AdaptiveRecvByteBufAllocator.DEFAULT)
                            .option(ChannelOption.CONNECT_TIMEOUT_MILLIS, 10000)
                            .option(ChannelOption.ALLOCATOR, PooledByteBufAllocator.DEFAULT)
                            .handler(channelInitializer);
                    ChannelFuture channelFuture = client.connect(host, port).sync();
                    channel = channelFuture.channel();
                    // Blocks for the whole life of the connection, so the finally block, and with
                    // it the reconnect, runs only after the channel closes or connecting throws.
                    channelFuture.channel().closeFuture().sync();
                } catch (Exception e) {
                    // String.valueOf turns a null message into the text "null", so the checks
                    // below cannot throw; known network errors log only the message, and any other
                    // error logs the stack trace.
                    String message = String.valueOf(e.getMessage());
                    if (message.contains("connection timed out")) {
                        LOG.error("Client executor：{}", e.getMessage());
                    } else if (message.contains("拒绝连接")) {
                        LOG.error("Client executor exception：{}", e.getMessage());
                    } else if (message.contains("Host is unreachable")) {
                        LOG.error("Client executor exception：{}", e.getMessage());
                    } else if (message.contains("Connection refused")) {
                        LOG.error("Client executor exception：{}", e.getMessage());
                    } else {
                        LOG.error("Client executor exception", e);
                    }
                } finally {
                    if (StringUtils.isNotBlank(onlyId)) {
                        this.reConnectServer();
                    }
                }
            });
            // Stops the executor from taking more tasks while the submitted one still runs to its
            // end; each attempt gets its own executor.
            connectExecutor.shutdown();
        }
        // Returns true whether or not a connect was scheduled or later succeeds; started() gives
        // the real state.
        return true;
    }

    public boolean started() {
        return channel != null && channel.isActive();
    }


    private void reConnectServer() {
        try {
            if (StringUtils.isBlank(onlyId) || !CommonVariable.checkReconnec(onlyId)) {
                return;
            }
            int reCount = CommonVariable.getCheckReconnecCount(onlyId);
            // Delay by retry count: 1 waits 10 s, 2 waits 15 s, 3 waits 30 s, and any other count,
            // such as 0 or 4, waits one minute, on the thread whose connection just ended.
            switch (reCount) {
                case 1:
                    TimeUnit.SECONDS.sleep(10);
                    break;
                case 2:
                    TimeUnit.SECONDS.sleep(15);
                    break;
                case 3:
                    TimeUnit.SECONDS.sleep(30);
                    break;
                default:
                    TimeUnit.MINUTES.sleep(1);
                    break;
            }
            LOG.warn("[{}]客户端进行断线重连:{}", host, onlyId);
            this.executor();
            // The retry record for onlyId is updated once the next attempt is scheduled, not after
            // it connects.
            CommonVariable.setCheckReconnectList(this.onlyId);
        } catch (Exception e) {
            LOG.error("客户端重连失败", e);
        }
    }
}
