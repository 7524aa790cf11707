/*
 * Binds a Netty TCP server to a port and keeps the bound channel. start returns at once if that
 * channel is active; otherwise it runs the bind on a separate thread and waits for it, so the call
 * returns only after binding has finished or failed. The boss and worker event loop groups are
 * static and shared by every instance.
 */
package com.zw.common.executor;

import io.netty.bootstrap.ServerBootstrap;
import io.netty.buffer.PooledByteBufAllocator;
import io.netty.channel.AdaptiveRecvByteBufAllocator;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioServerSocketChannel;
import io.netty.handler.logging.LogLevel;
import io.netty.handler.logging.LoggingHandler;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TCPServerExecutor {
    private static final Logger LOG = LoggerFactory.getLogger(TCPServerExecutor.class);
    private Channel channel;
    private static final EventLoopGroup bossGroup = new NioEventLoopGroup(1);
    /**
     * Twice the processor count, with a floor of two: 8 processors give 16 threads, 1 processor
     * gives 4.
     */
    private static final EventLoopGroup workerGroup = new NioEventLoopGroup(2* Math.max(2, Runtime.getRuntime().availableProcessors()));

    public Channel getChannel() {
        return channel;
    }

    /**
     * A failed bind is logged and swallowed, and this instance is returned either way; started()
     * tells whether the server is listening.
     */
    public TCPServerExecutor start(int port, int soSndbuf, int soRcvbuf, ChannelInitializer<SocketChannel> channelInitializer) {
        boolean started = this.started();
        if (started){
            return this;
        }
        try {
            this.executor(port, soSndbuf, soRcvbuf, channelInitializer);
            LOG.info("TCP server started, port={}", port);
        } catch (Exception ex) {
            LOG.error("TCP server started, Fail port=" + port + ";Exception:" + ex.getMessage(), ex);
        }
        return this;
    }


    private void executor(int port, int soSndbuf, int soRcvbuf, ChannelInitializer<SocketChannel> channelInitializer) {
        Future<?> future = Executors.newSingleThreadExecutor().submit(new Runnable() {
            @Override
            public void run() {
                try {
                    ServerBootstrap server = new ServerBootstrap();
                    // Buffer sizes arrive in kilobytes (soRcvbuf 64 becomes 65536 bytes); accepted
                    // channels turn unwritable above 64 KB of queued writes and writable again
                    // below 32 KB.
                    server.group(bossGroup, workerGroup)
                            .channel(NioServerSocketChannel.class)
                            .option(ChannelOption.TCP_NODELAY, true)
                            .option(ChannelOption.SO_BACKLOG, 128)
                            .option(ChannelOption.SO_KEEPALIVE, true)
                            .option(ChannelOption.SO_RCVBUF, soRcvbuf * 1024)
                            .option(ChannelOption.SO_SNDBUF, soSndbuf * 1024)
                            .option(ChannelOption.RCVBUF_ALLOCATOR, AdaptiveRecvByteBufAllocator.DEFAULT)
                            .option(ChannelOption.ALLOCATOR, PooledByteBufAllocator.DEFAULT)
                            .childOption(ChannelOption.ALLOCATOR, PooledByteBufAllocator.DEFAULT)
                            .childOption(ChannelOption.WRITE_BUFFER_LOW_WATER_MARK, 32 * 1024)
                            .childOption(ChannelOption.WRITE_BUFFER_HIGH_WATER_MARK, 64 * 1024)
                            .handler(new LoggingHandler(LogLevel.INFO))
                            .childHandler(channelInitializer);
                    // Blocks until binding ends; unlike the client it does not wait for close, so
                    // the task finishes once the port is bound.
                    ChannelFuture channelFuture = server.bind(port).sync();
                    channel = channelFuture.channel();
                    LOG.info("Server has started with port={} successfully", port);
                } catch (InterruptedException e) {
                    // Restores the interrupt flag; the channel stays unset, so started() remains
                    // false.
                    Thread.currentThread().interrupt();
                    LOG.error("Server bind interrupted.");
                }
            }
        });
        try {
            // Makes start synchronous; a failure inside the task or an interrupt here is rethrown
            // as IllegalStateException, which start catches and logs.
            future.get();
        } catch (ExecutionException e) {
            throw new IllegalStateException(e.getCause());
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        }
    }

    public boolean started() {
        return channel != null && channel.isActive();
    }

    public void shutdownServer() throws InterruptedException {
        // Closes only this server's channel, without waiting; the shared event loop groups are not
        // shut down.
        if (channel != null) {
            channel.close();
        }
    }

}
