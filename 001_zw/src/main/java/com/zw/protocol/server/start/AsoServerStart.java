/*
 * Starts the ASO TCP listener once the Spring Boot application has started, reading its settings
 * from the aso.* properties. run builds a ChannelInitializer that gives each accepted connection
 * its own decoder, encoder, idle detector and message handler. It then hands the port, socket
 * buffer sizes and initializer to TCPServerExecutor.start. The injected managers and
 * asoMessageHandler are shared by every connection's pipeline, while the coder and handler objects
 * are created new for each connection.
 */
package com.zw.protocol.server.start;

import com.zw.common.executor.TCPServerExecutor;
import com.zw.handle.DeviceManager;
import com.zw.handle.RegisterManager;
import com.zw.handle.aso.AsoMessageHandler;
import com.zw.protocol.aso.coder.factory.AsoDecoder;
import com.zw.protocol.aso.coder.factory.AsoEncoder;
import com.zw.protocol.aso.handler.AsoMsgHandler;

import io.netty.channel.ChannelInitializer;
import io.netty.channel.socket.SocketChannel;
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
 * @Descritpion : ASO协议入口,启动ASO协议端口
 */
@Component
@Order(3)
public class AsoServerStart implements ApplicationRunner {

    private Logger log = LoggerFactory.getLogger(AsoServerStart.class);
    @Autowired
    private AsoMessageHandler asoMessageHandler;
    @Value("${aso.port}")
    private Integer port;
    @Value("${aso.soSndbuf}")
    private Integer soSndbuf;
    @Value("${aso.soRcvbuf}")
    private Integer soRcvbuf;
    @Value("${aso.netty.readerIdleTimeSeconds}")
    private Integer readerIdleTimeSeconds;
    @Autowired
    private RegisterManager registerManager;
    @Autowired
    private DeviceManager deviceManager;

    @Override
    public void run(ApplicationArguments applicationArguments) throws Exception {
        try {
            ChannelInitializer channelInitializer = new ChannelInitializer<SocketChannel>() {
                @Override
                public void initChannel(SocketChannel ch) throws Exception {
                    // Inbound bytes pass through AsoDecoder, then the idle handler, then
                    // AsoMsgHandler, while writes from the handler travel back up through
                    // AsoEncoder, so the encoder must sit before the handler. The idle handler
                    // fires a reader-idle event after readerIdleTimeSeconds without reads, and the
                    // zeros disable the writer and all-idle checks.
                    ch.pipeline().addLast(new AsoDecoder(registerManager))//解码
                            .addLast(new AsoEncoder("9", deviceManager))//编码
                            .addLast("idleStateHandler", new IdleStateHandler(readerIdleTimeSeconds, 0, 0))
                            .addLast(new AsoMsgHandler(asoMessageHandler, deviceManager));//消息处理器
                }
            };

            TCPServerExecutor server = new TCPServerExecutor();
            server.start(port, soSndbuf, soRcvbuf, channelInitializer);//启动服务端
        } catch (Exception e) {
            log.error("服务器启动失败", e);
        }
    }
}
