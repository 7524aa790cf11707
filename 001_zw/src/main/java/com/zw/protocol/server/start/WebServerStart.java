/*
 * Opens one TCP listener on web.port with @Order(10), after ThServerStart and before the order-20
 * runners. Incoming bytes are split into length-prefixed frames and passed to WebDecoder and then
 * WebHandler, which works with the shared WebServerHandler and RegisterManager. Outgoing writes go
 * through WebEncoder.
 */
package com.zw.protocol.server.start;

import com.zw.common.executor.TCPServerExecutor;
import com.zw.common.protocol.web.WebDecoder;
import com.zw.common.protocol.web.WebEncoder;
import com.zw.handle.RegisterManager;
import com.zw.handle.web.WebServerHandler;
import com.zw.protocol.web.server.WebHandler;

import io.netty.channel.ChannelInitializer;
import io.netty.channel.socket.SocketChannel;
import io.netty.handler.codec.LengthFieldBasedFrameDecoder;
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
 * @Description: WEB服务
 */
@Component
@Order(10) //执行顺序
public class WebServerStart implements ApplicationRunner {

    private static final Logger log = LoggerFactory.getLogger(WebServerStart.class);

    @Autowired
    private WebServerHandler webServerHandler;

    @Autowired
    private RegisterManager registerManager;
    /**
     * 端口配置
     */
    @Value("${web.port}")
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
    @Value("${web.netty.readerIdleTimeSeconds}")
    private Integer readerIdleTimeSeconds;
    @Override
    public void run(ApplicationArguments args) throws Exception {
        // The initializer runs per connection, so each channel has its own frame decoder, and
        // partially received frames are never mixed between connections.
        ChannelInitializer<SocketChannel> channelInitializer = new ChannelInitializer<SocketChannel>() {
            @Override
            public void initChannel(SocketChannel socketChannel) {
                // The frame decoder reads a 4-byte big-endian length at offset 0, counts only the
                // bytes after it (adjustment 0), and strips the 4 prefix bytes. For example, 00 00
                // 00 05 followed by five bytes yields one five-byte frame. A partial frame waits
                // for more data, and the Integer.MAX_VALUE limit allows any length.
                socketChannel.pipeline()
                        /**长度**/
                        .addLast(new LengthFieldBasedFrameDecoder(Integer.MAX_VALUE,0, 4, 0, 4))
                        /**解码**/
                        .addLast(new WebDecoder(Integer.MAX_VALUE))
                        /**编码**/
                        .addLast(new WebEncoder())
                        /**心跳包**/
                        .addLast("idleStateHandler", new IdleStateHandler(readerIdleTimeSeconds, 0, 0))
                        /**业务处理类**/
                        .addLast(new WebHandler(webServerHandler, registerManager));
            }
        };

        try {
            TCPServerExecutor serverExecutor = new TCPServerExecutor();
            serverExecutor.start(port,
                    soSndbuf, soRcvbuf, channelInitializer);
        } catch (Exception e) {
            // A start failure is logged and not rethrown, so the remaining runners are not stopped
            // by it.
            log.error("服务器启动失败", e);
        }
    }
}
