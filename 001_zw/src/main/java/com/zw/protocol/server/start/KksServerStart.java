/*
 * Opens two TCP listeners for the kks protocol family from one runner with order 8. startKksServer
 * is called first for kks.port with type "6" and then for kks.ev25Port with type "22". Both
 * listeners share the buffer sizes, idle timeout, kksMsgHandler and deviceManager. Only the port
 * and the protocol type given to the decoder and encoder differ.
 */
package com.zw.protocol.server.start;

import com.zw.common.config.SystemConfig;
import com.zw.common.executor.TCPServerExecutor;
import com.zw.handle.DeviceManager;
import com.zw.handle.kks.KksMsgHandler;
import com.zw.protocol.kks.coder.factory.KksDecoder;
import com.zw.protocol.kks.coder.factory.KksEncoder;
import com.zw.protocol.kks.coder.factory.KksServerHandler;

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
 * @Descritpion : 卡卡斯协议入口，启动卡卡斯协议端口
 */
@Component
@Order(8)
public class KksServerStart implements ApplicationRunner {

    private Logger log = LoggerFactory.getLogger(KksServerStart.class);
    /**
     * Inside startKksServer this field is shadowed by the port parameter, so run passes it in
     * explicitly.
     */
    @Value("${kks.port}")
    private Integer port;
    @Value("${kks.ev25Port}")
    private Integer ev25Port;
    @Value("${kks.soSndbuf}")
    private Integer soSndbuf;
    @Value("${kks.soRcvbuf}")
    private Integer soRcvbuf;
    @Value("${kks.netty.readerIdleTimeSeconds}")
    private Integer readerIdleTimeSeconds;
    @Autowired
    private SystemConfig systemConfig;
    @Autowired
    private KksMsgHandler kksMsgHandler;
    @Autowired
    private DeviceManager deviceManager;

    @Override
    public void run(ApplicationArguments applicationArguments) throws Exception {
        //启动gps2011协议
        startKksServer(port, "6");
        //启动ev25协议端口
        startKksServer(ev25Port, "22");
    }

    /**
     * 启动卡卡斯协议端口
     *
     * @param port         端口号
     * @param protocolType ：6：gps2011协议 22：ev25协议
     */
    private void  startKksServer(int port, String protocolType) {
        ChannelInitializer channelInitializer = new ChannelInitializer<SocketChannel>() {
            @Override
            public void initChannel(SocketChannel ch) throws Exception {
                // protocolType is parsed again on every new connection, so "22" becomes 22 for
                // each EV25 client. systemConfig.isCalcelValidityEnable() is also read per
                // connection rather than once at startup.
                ch.pipeline()
                        .addLast(new KksDecoder(deviceManager, Integer.valueOf(protocolType), systemConfig.isCalcelValidityEnable()))//对消息解码
                        .addLast(new KksEncoder(deviceManager, Integer.valueOf(protocolType)))//对消息编码
                        .addLast("idleStateHandler", new IdleStateHandler(readerIdleTimeSeconds, 0, 0))
                        .addLast(new KksServerHandler(kksMsgHandler).setDeviceManager(deviceManager));//自定义消息处理
            }
        };
        try {
            new TCPServerExecutor().start(port, soSndbuf, soRcvbuf, channelInitializer);//启动服务端
        } catch (Exception e) {
            log.error("服务器启动失败", e);
        }
    }
}
