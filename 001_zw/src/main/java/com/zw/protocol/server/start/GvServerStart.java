/*
 * Starts the GV TCP listener in the runner phase with order 7, using the gv.* properties. Each
 * accepted connection is framed on the '$' byte, decoded by GvDecoder, idle-checked and then
 * handled by GvServerHandler. GvEncoder turns outbound messages back into bytes. deviceManager is
 * shared by the decoder, encoder and handler of every connection.
 */
package com.zw.protocol.server.start;

import com.zw.common.executor.TCPServerExecutor;
import com.zw.handle.DeviceManager;
import com.zw.handle.gv.GvMsgHandler;
import com.zw.protocol.gv.factory.GvDecoder;
import com.zw.protocol.gv.factory.GvEncoder;
import com.zw.protocol.gv.factory.GvServerHandler;

import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.socket.SocketChannel;
import io.netty.handler.codec.DelimiterBasedFrameDecoder;
import io.netty.handler.timeout.IdleStateHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.ApplicationArguments;
import org.springframework.boot.ApplicationRunner;
import org.springframework.core.annotation.Order;
import org.springframework.stereotype.Component;

/**
 * @Descritpion : GV协议入口,启动GV协议端口
 */
@Component
@Order(7)
public class GvServerStart implements ApplicationRunner {
    private Logger logger = LoggerFactory.getLogger(GvServerStart.class);
    @Autowired
    private GvMsgHandler gvMsgHandler;
    @Value("${gv.port}")
    private Integer port;
    @Value("${gv.soSndbuf}")
    private Integer soSndbuf;
    @Value("${gv.soRcvbuf}")
    private Integer soRcvbuf;
    @Value("${gv.netty.readerIdleTimeSeconds}")
    private Integer readerIdleTimeSeconds;
    @Autowired
    private DeviceManager deviceManager;

    @Override
    public void run(ApplicationArguments applicationArguments) throws Exception {
        ChannelInitializer channelInitializer = new ChannelInitializer<SocketChannel>() {
            @Override
            public void initChannel(SocketChannel ch) throws Exception {
                // DelimiterBasedFrameDecoder strips the '$' and emits the bytes before it, so
                // "A$B$" yields the frames "A" and "B". A partial frame stays buffered until the
                // next '$' arrives, and a frame exceeding 10000 bytes without a '$' raises
                // TooLongFrameException.
                ch.pipeline()
                        .addLast(new DelimiterBasedFrameDecoder(10000, Unpooled.copiedBuffer("$".getBytes())))//按$分帧
                        .addLast(new GvDecoder(deviceManager))//解码
                        .addLast(new GvEncoder(deviceManager))//编码
                        .addLast("idleStateHandler", new IdleStateHandler(readerIdleTimeSeconds, 0, 0))//心跳配置
                        .addLast(new GvServerHandler(gvMsgHandler, deviceManager)); //消息处理器
            }
        };
        //启动服务器
        try {
            new TCPServerExecutor().start(port, soSndbuf, soRcvbuf, channelInitializer);
        } catch (Exception e) {
            logger.error("GV-服务器启动失败:{}", e.getMessage(),e);
        }
    }
}
