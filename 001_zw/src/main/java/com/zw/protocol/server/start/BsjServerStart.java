/*
 * Starts a UDP listener for the bsj protocol on bjs.port. Only BsjServerHandler sits in the
 * datagram channel's pipeline, so it receives each DatagramPacket undecoded and forwards work to
 * the shared bsjHandler.
 */
package com.zw.protocol.server.start;

import com.zw.common.executor.UDPServerExecutor;
import com.zw.handle.DeviceManager;
import com.zw.handle.bsj.BsjHandler;
import com.zw.protocol.bsj.coder.factory.BsjServerHandler;

import io.netty.channel.ChannelInitializer;
import io.netty.channel.socket.nio.NioDatagramChannel;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.annotation.Order;
import org.springframework.stereotype.Component;

/**
 * @Description: udp服务
 */
@Component
@Order(5)
public class BsjServerStart {
    private Logger log = LoggerFactory.getLogger(BsjServerStart.class);
    @Value("${bjs.port}")
    private Integer port;
    @Autowired
    private BsjHandler bsjHandler;

    @Autowired
    private DeviceManager deviceManager;

    @PostConstruct
    public void init() {
        ChannelInitializer channelInitializer = new ChannelInitializer<NioDatagramChannel>() {
            @Override
            public void initChannel(NioDatagramChannel ch) throws Exception {
                ch.pipeline().addLast(new BsjServerHandler(bsjHandler));
            }
        };
        try {
            new UDPServerExecutor().start(port, channelInitializer);
        } catch (Exception e) {
            log.error("服务器启动失败", e);
        }
    }

}
