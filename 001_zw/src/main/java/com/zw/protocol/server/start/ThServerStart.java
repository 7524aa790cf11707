/*
 * Opens a single TCP listener on th.port as an ApplicationRunner with @Order(9), the lowest value
 * among these runners, so Spring Boot runs it before WebServerStart and the order-20 runners.
 * Socket buffers come from the web.* properties, and the idle timeout comes from
 * th.netty.readerIdleTimeSeconds.
 */
package com.zw.protocol.server.start;

import com.zw.common.executor.TCPServerExecutor;
import com.zw.handle.DeviceManager;
import com.zw.handle.th.ThMsgHandler;
import com.zw.protocol.th.factory.ThDecoder;
import com.zw.protocol.th.factory.ThEncoder;
import com.zw.protocol.th.factory.ThServerHandler;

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
@Order(9) //执行顺序
public class ThServerStart implements ApplicationRunner {

    private Logger log = LoggerFactory.getLogger(ThServerStart.class);

    @Autowired
    private ThMsgHandler thMsgHandler;
    /**
     * 端口配置
     */
    @Value("${th.port}")
    private Integer port;
    /**
     * TCP发送容量
     */
    @Value("${web.soSndbuf}")
    private Integer soSndbuf;
    /**
     *TCP读取容量
     */
    @Value("${web.soRcvbuf}")
    private Integer soRcvbuf;
    /**
     * 心跳间隔时间(秒)
     */
    @Value("${th.netty.readerIdleTimeSeconds}")
    private Integer readerIdleTimeSeconds;

    @Autowired
    private DeviceManager deviceManager;

    @Override
    public void run(ApplicationArguments args) throws Exception {

        // Each accepted connection gets new ThDecoder, ThEncoder and ThServerHandler instances,
        // all sharing the one DeviceManager; ThServerHandler also receives the shared
        // ThMsgHandler.
        ChannelInitializer channelInitializer = new ChannelInitializer<SocketChannel>() {
            @Override
            public void initChannel(SocketChannel socketChannel) throws Exception {
                // Reads pass through ThDecoder, then the idle handler, then ThServerHandler, and
                // writes from ThServerHandler pass ThEncoder. A reader-idle event fires after
                // readerIdleTimeSeconds without reads, and the writer and all-idle checks are
                // disabled.
                socketChannel.pipeline()
                        /**解码**/
                        .addLast(new ThDecoder(deviceManager))
                        /**编码**/
                        .addLast(new ThEncoder(deviceManager))
                        /**心跳包**/
                        .addLast("idleStateHandler", new IdleStateHandler(readerIdleTimeSeconds, 0, 0))
                        /**业务处理类**/
                        .addLast(new ThServerHandler(thMsgHandler, deviceManager));
            }
        };

        try {
            TCPServerExecutor serverExecutor = new TCPServerExecutor();
            serverExecutor.start(port,
                    soSndbuf, soRcvbuf, channelInitializer);
        } catch (Exception e) {
            // A start failure is logged and not rethrown, so it does not abort application
            // startup.
            log.error("服务器启动失败", e);
        }

    }
}
