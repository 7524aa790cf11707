/*
 * Opens two TCP listeners for OBD devices from a runner with order 9: one on obd.jtt.port with
 * device type "97" and one on obd.hangzhou.port with type "99". Each accepted connection gets an
 * ObdMessageDecoder, built with the shared registerManager and the device type, to split the
 * stream into messages. It also gets a reader-idle detector and an ObdMsgHandler built with the
 * shared ObdMessageHandler, deviceManager and the same device type.
 */
package com.zw.protocol.server.start;

import com.zw.common.executor.TCPServerExecutor;
import com.zw.handle.DeviceManager;
import com.zw.handle.RegisterManager;
import com.zw.handle.obd.ObdMessageHandler;
import com.zw.protocol.obd.factory.ObdMessageDecoder;
import com.zw.protocol.obd.factory.ObdMsgHandler;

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
 * @Descritpion : obd的杭州贯通协议或者jtt808协议入口,启动杭州贯通协议或者jtt808协议端口
 */
@Component
@Order(9)
public class ObdServerStart implements ApplicationRunner {
    private Logger log = LoggerFactory.getLogger(ObdServerStart.class);
    @Autowired
    private ObdMessageHandler handler;
    @Value("${obd.hangzhou.port}")
    private Integer hangZhouPort;
    @Value("${obd.jtt.port}")
    private Integer jttPort;
    @Value("${obd.soSndbuf}")
    private Integer soSndbuf;
    @Value("${obd.soRcvbuf}")
    private Integer soRcvbuf;
    @Value("${obd.netty.readerIdleTimeSeconds}")
    private Integer readerIdleTimeSeconds;
    @Autowired
    private DeviceManager deviceManager;
    @Autowired
    private RegisterManager registerManager;

    @Override
    public void run(ApplicationArguments args) throws Exception {
        //JTT808协议端口
        startServer(jttPort, "97");
        //杭州贯通协议端口
        startServer(hangZhouPort, "99");
    }

    /**
     * 启动服务
     *
     * @param listenerPort 端口号
     * @param deviceType   97:JTT808协议
     *                     99:杭州贯通协议
     */
    public void startServer(int listenerPort, final String deviceType) {
        ChannelInitializer channelInitializer = new ChannelInitializer<SocketChannel>() {
            @Override
            public void initChannel(SocketChannel ch) throws Exception {
                // The pipeline has three stages and no encoder, so ObdMsgHandler is the last stage
                // for inbound data and the first for outbound writes.
                ch.pipeline()
                        .addLast(new ObdMessageDecoder(registerManager, deviceType))//消息粘包拆包处理
                        .addLast("idleStateHandler", new IdleStateHandler(readerIdleTimeSeconds, 0, 0))//心跳配置
                        .addLast(new ObdMsgHandler(handler, deviceManager, deviceType));//消息处理器
            }
        };
        try {
            new TCPServerExecutor().start(listenerPort, soSndbuf, soRcvbuf, channelInitializer);//启动服务端
        } catch (Exception e) {
            log.error("服务器启动失败", e);
        }
    }
}
