/*
 * Builds one 809 receiving TCP listener for each type from
 * JttProtocolTypeEnumUtil.getJT809ProtocolTypes() when start() is called. Each listener uses the
 * port of its Recv809ProtTypeEnum and the jtt809 buffer and idle settings. Every connection gets a
 * new decoder, encoder and T809ServerHandler. The handler is wired to the shared message handler,
 * ServiceT809Manager and DeviceManager, together with the protocol type.
 */
package com.zw.protocol.server.start;

import com.zw.cache.ServiceT809Manager;
import com.zw.common.executor.TCPServerExecutor;
import com.zw.common.utils.JttProtocolTypeEnumUtil;
import com.zw.common.utils.Recv809ProtTypeEnum;
import com.zw.handle.DeviceManager;
import com.zw.handle.t809.T809ServerMessageHandler;
import com.zw.protocol.t809.coder.factory.T809DataDecoder;
import com.zw.protocol.t809.coder.factory.T809DataEncoder;
import com.zw.protocol.t809.coder.factory.T809ServerHandler;

import io.netty.channel.ChannelInitializer;
import io.netty.channel.socket.SocketChannel;
import io.netty.handler.timeout.IdleStateHandler;

import java.util.Arrays;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.ApplicationArguments;
import org.springframework.boot.ApplicationRunner;
import org.springframework.core.annotation.Order;
import org.springframework.stereotype.Component;

/****************************************
 * 功能说明: 启动国标809服务
 ****************************************/
@Component
@Order(20)
public class T809ServerStart implements ApplicationRunner {
    /**
     * 打印信息
     */
    private static final Logger log = LoggerFactory.getLogger(T809ServerStart.class);

    /**
     * TCP发送容量
     */
    @Value("${jtt809.soSndbuf}")
    private Integer soSndbuf;

    /**
     * TCP读取容量
     */
    @Value("${jtt809.soRcvbuf}")
    private Integer soRcvbuf;
    /**
     * 心跳间隔时间(秒)
     */
    @Value("${jtt809.netty.readerIdleTimeSeconds}")
    private Integer readerIdleTimeSeconds;

    /**
     * 设备结合管理
     */
    @Autowired
    private DeviceManager deviceManager;

    /**
     * 国标系统注册管理
     */
    @Autowired
    private ServiceT809Manager serviceT809Manager;

    /**
     * 国标809处理
     */
    @Autowired
    private T809ServerMessageHandler serverMessageHandler;

    /**
     * 根据协议类型启动809不同的服务
     *
     * @param protocolType :
     * @return void
     * @description 启动国标809接收服务
     */
    public void startRecvService(Recv809ProtTypeEnum protocolType) {
        try {
            // initChannel runs for each accepted connection; the decoder and the encoder both
            // receive the argument 1 and the same protocol type.
            ChannelInitializer<SocketChannel> channelInitializer = new ChannelInitializer<SocketChannel>() {
                @Override
                public void initChannel(SocketChannel channel) {
                    // Inbound data flows through the decoder, then the idle handler, then
                    // T809ServerHandler, and writes from that handler go back through
                    // T809DataEncoder. A reader-idle event fires after readerIdleTimeSeconds with
                    // no read, and the writer and all-idle checks are off.
                    channel.pipeline()
                            /** 服务器端:decoder1 */
                            .addLast(new T809DataDecoder(1, protocolType))
                            /** 服务器端:encoder1 */
                            .addLast(new T809DataEncoder(1, protocolType))
                            /** 注册netty心跳包 */
                            .addLast("idleStateHandler", new IdleStateHandler(readerIdleTimeSeconds, 0, 0))
                            /** 服务器端:业务处理 */
                            .addLast(new T809ServerHandler().setHandler(serverMessageHandler, serviceT809Manager, deviceManager, protocolType));
                }
            };
            // A failure here is caught and logged, so start() still tries the remaining types.
            new TCPServerExecutor().start(protocolType.getPort(),
                    soSndbuf, soRcvbuf,
                    channelInitializer);
        } catch (Exception e) {
            // The message carries the type name and port, with the exception last so SLF4J prints
            // its stack trace.
            log.error("{}->服务器启动失败,端口：{}",
                    protocolType.getName(),
                    protocolType.getPort(),
                    e);
        }
    }

    /**
     * 启动服务器
     *
     * @return void
     * @description 根据协议类型启动服务
     */
    public void start() {
        // 获取809接入的协议类型
        Recv809ProtTypeEnum[] typeEnums = JttProtocolTypeEnumUtil.getJT809ProtocolTypes();
        // 根据不同的协议类型启动不同的服务
        Arrays.stream(typeEnums).forEach(this::startRecvService);
    }

    /**
     * The body is empty, so Spring Boot invoking this runner does not itself call start(), and no
     * 809 listener is opened from this method.
     */
    @Override
    public void run(ApplicationArguments args) throws Exception {
    }
}
