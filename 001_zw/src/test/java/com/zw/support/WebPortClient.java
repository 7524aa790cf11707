/*
 * Acts as a web platform on the gateway's web port, using the gateway's own message classes and
 * codec. The constructor connects and identifies before it returns. Its single I/O thread puts
 * every decoded Message on a queue. send writes one message and blocks until the write completes,
 * so messages go out in call order. subscribe waits on the gateway's own subscription table. await
 * takes messages off the queue.
 */
package com.zw.support;

import com.alibaba.fastjson.JSONArray;
import com.zw.common.domain.message.Message;
import com.zw.common.domain.message.MsgDesc;
import com.zw.common.protocol.web.WebDecoder;
import com.zw.common.protocol.web.WebEncoder;
import com.zw.handle.web.WebClientManager;
import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.handler.codec.LengthFieldBasedFrameDecoder;
import java.io.Closeable;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

/** A web platform client on the web port (7100), framed with the gateway's own WebEncoder/WebDecoder; collects what it is pushed. */
public class WebPortClient implements Closeable {
    /**
     * One event-loop thread serves the single channel, so messages are queued in the order they
     * are read.
     */
    private final EventLoopGroup group = new NioEventLoopGroup(1);
    /**
     * The I/O thread fills this queue and await drains it. A message await skips is removed and
     * cannot be awaited again.
     */
    private final BlockingQueue<Message> pushed = new LinkedBlockingQueue<>();
    private final Channel channel;

    /** Connects and identifies as clientId (0x0C07). */
    public WebPortClient(String clientId) throws InterruptedException {
        channel = new Bootstrap().group(group).channel(NioSocketChannel.class).handler(new ChannelInitializer<SocketChannel>() {
            @Override
            protected void initChannel(SocketChannel ch) {
                // The length field sits at offset 0, is 4 bytes long, has no adjustment and is
                // stripped. A prefix of 0x00000010 followed by 16 bytes gives WebDecoder exactly
                // those 16 bytes.
                ch.pipeline().addLast(new LengthFieldBasedFrameDecoder(Integer.MAX_VALUE, 0, 4, 0, 4), new WebDecoder(Integer.MAX_VALUE),
                        new WebEncoder(), new SimpleChannelInboundHandler<Message>() {
                            @Override
                            protected void channelRead0(ChannelHandlerContext ctx, Message msg) {
                                pushed.add(msg);
                            }
                        });
            }
        }).connect("127.0.0.1", 7100).sync().channel();
        // Identification goes out before the constructor returns, so every later send follows it.
        send(0x0C07, clientId);
    }

    public void send(int msgId, Object data) {
        // The message's desc carries a null deviceId.
        send(msgId, null, data);
    }

    /** Sends a message for one device (desc.deviceId), e.g. a command to it. */
    public void send(int msgId, String deviceId, Object data) {
        Message message = new Message();
        MsgDesc desc = new MsgDesc();
        desc.setMsgID(msgId);
        desc.setDeviceId(deviceId);
        message.setDesc(desc);
        message.setData(data);
        // Blocking until the write completes keeps one send's bytes ahead of the next.
        channel.writeAndFlush(message).syncUninterruptibly();
    }

    /** Subscribes (0x0C08) to keys such as 1_deviceId (locations) or 0_deviceId (status) and waits until the gateway holds them. */
    public void subscribe(String... keys) throws InterruptedException {
        // The cast makes asList return a List<Object>, which the JSONArray constructor takes.
        send(0x0C08, new JSONArray(Arrays.asList((Object[]) keys)));
        // checkSubscription is read from the gateway running in this JVM. Await returns after 5 s
        // even if a key is still missing, and the result is not checked.
        Await.until(() -> Arrays.stream(keys).allMatch(WebClientManager::checkSubscription));
    }

    /** The first push with this message id that matches, waiting up to 5 s; null if none. */
    public Message await(int msgId, Predicate<Message> match) throws InterruptedException {
        return await(msgId, match, 5000);
    }

    public Message await(int msgId, Predicate<Message> match, long millis) throws InterruptedException {
        long deadline = System.currentTimeMillis() + millis;
        // The wait shrinks to the time left. Once the deadline has passed, poll returns only
        // messages already queued, then null, which ends the loop.
        for (Message m; (m = pushed.poll(deadline - System.currentTimeMillis(), TimeUnit.MILLISECONDS)) != null; ) {
            // Comparing through Integer.valueOf(msgId).equals avoids unboxing a null message id.
            if (m.getDesc() != null && Integer.valueOf(msgId).equals(m.getDesc().getMsgID()) && match.test(m)) {
                return m;
            }
        }
        return null;
    }

    @Override
    public void close() {
        channel.close().syncUninterruptibly();
        // A quiet period of 0 and a 1 s timeout keep shutdown short.
        group.shutdownGracefully(0, 1, TimeUnit.SECONDS).syncUninterruptibly();
    }
}
