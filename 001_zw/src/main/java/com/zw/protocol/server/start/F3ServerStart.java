/*
 * Starts the F3 standby TCP listener in Spring Boot's runner phase with order 6, using the
 * f3standby.* properties. For every accepted connection, initChannel builds a new F3Decoder backed
 * by the shared registerManager and an F3Encoder given the fixed code "10" and deviceManager. It
 * also adds a reader-idle detector and an F3MsgHandler built with f3MessageHandler and
 * deviceManager.
 */
package com.zw.protocol.server.start;

import com.zw.common.executor.TCPServerExecutor;
import com.zw.handle.DeviceManager;
import com.zw.handle.RegisterManager;
import com.zw.handle.f3.F3MessageHandler;
import com.zw.protocol.f3standby.coder.factory.F3Decoder;
import com.zw.protocol.f3standby.coder.factory.F3Encoder;
import com.zw.protocol.f3standby.handler.F3MsgHandler;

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

@Component
@Order(6)
public class F3ServerStart implements ApplicationRunner {
    private Logger log = LoggerFactory.getLogger(F3ServerStart.class);
    @Autowired
    private F3MessageHandler f3MessageHandler;
    @Value("${f3standby.port}")
    private Integer port;
    @Value("${f3standby.soSndbuf}")
    private Integer soSndbuf;
    @Value("${f3standby.soRcvbuf}")
    private Integer soRcvbuf;
    @Value("${f3standby.netty.readerIdleTimeSeconds}")
    private Integer readerIdleTimeSeconds;
    @Autowired
    private RegisterManager registerManager;
    @Autowired
    private DeviceManager deviceManager;

    @Override
    public void run(ApplicationArguments applicationArguments) throws Exception{
        try {
            ChannelInitializer channelInitializer = null;
                channelInitializer = new ChannelInitializer<SocketChannel>() {
                    @Override
                    public void initChannel(SocketChannel ch) throws Exception {
                        // Order matters: inbound data flows top to bottom, so the decoder must
                        // precede the handler, while writes from the handler run upward and reach
                        // F3Encoder. With readerIdleTimeSeconds set to 60, a connection that stays
                        // silent for 60 seconds produces a reader-idle event that goes on to
                        // F3MsgHandler.
                        ch.pipeline()
                                .addLast(new F3Decoder(registerManager))//解码
                                .addLast(new F3Encoder("10", deviceManager))//编码
                                .addLast("idleStateHandler", new IdleStateHandler(readerIdleTimeSeconds, 0, 0))//心跳配置
                                .addLast(new F3MsgHandler(f3MessageHandler, deviceManager));//消息处理器
                    }
                };
            TCPServerExecutor server = new TCPServerExecutor();
            server.start(port, soSndbuf, soRcvbuf, channelInitializer);//启动服务端
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
