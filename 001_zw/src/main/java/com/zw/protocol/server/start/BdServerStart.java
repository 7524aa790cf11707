/*
 * Starts the Beidou TCP listener in Spring Boot's runner phase, after runners with lower @Order
 * values such as the ASO one (3). Each connection gets a pipeline that splits the byte stream into
 * lines, turns them into text messages and hands them to BdServerHandler. That handler shares
 * bdMsgHandler and deviceManager with all connections. Port, buffer sizes and idle timeout come
 * from the bd.* properties.
 */
package com.zw.protocol.server.start;

import com.zw.common.executor.TCPServerExecutor;
import com.zw.handle.DeviceManager;
import com.zw.handle.bdtd.BdMsgHandler;
import com.zw.protocol.bd.factory.BdDecoder;
import com.zw.protocol.bd.factory.BdEncoder;
import com.zw.protocol.bd.factory.BdServerHandler;

import io.netty.channel.ChannelInitializer;
import io.netty.channel.socket.SocketChannel;
import io.netty.handler.codec.LineBasedFrameDecoder;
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
 * @Descritpion : 北斗协议入口，启动北斗协议端口
 */
@Component
@Order(4)
public class BdServerStart implements ApplicationRunner {
    private static final Logger log = LoggerFactory.getLogger(BdServerStart.class);
    @Autowired
    private BdMsgHandler bdMsgHandler;
    @Value("${bd.port}")
    private Integer port;
    @Value("${bd.soSndbuf}")
    private Integer soSndbuf;
    @Value("${bd.soRcvbuf}")
    private Integer soRcvbuf;
    @Value("${bd.netty.readerIdleTimeSeconds}")
    private Integer readerIdleTimeSeconds;
    @Autowired
    private DeviceManager deviceManager;

    @Override
    public void run(ApplicationArguments applicationArguments) throws Exception {
        ChannelInitializer channelInitializer = new ChannelInitializer<SocketChannel>() {
            @Override
            public void initChannel(SocketChannel ch) throws Exception {
                // LineBasedFrameDecoder cuts the stream on \n or \r\n and strips the line ending.
                // A line longer than 2048 bytes is rejected with TooLongFrameException rather than
                // buffered without limit. It must come first so BdDecoder only ever sees whole
                // lines.
                ch.pipeline()
                        .addLast(new LineBasedFrameDecoder(2048))//按换行符分帧
                        .addLast(new BdDecoder())//消息解码 转文本消息
                        .addLast(new BdEncoder())//消息编码
                        .addLast("idleStateHandler", new IdleStateHandler(readerIdleTimeSeconds, 0, 0)) //心跳超时
                        .addLast(new BdServerHandler(bdMsgHandler).setDeviceManager(deviceManager));//消息处理
            }
        };
        try {
            new TCPServerExecutor().start(port, soSndbuf, soRcvbuf, channelInitializer);//启动服务端
        } catch (Exception e) {
            log.error("服务器启动失败", e);
        }
    }
}
