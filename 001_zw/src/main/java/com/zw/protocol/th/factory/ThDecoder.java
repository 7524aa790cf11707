/*
 * Decodes a framed TH device packet into a ThMsg. decode logs the frame as hex and mirrors it to
 * WebSocketManager when the device bound to the channel is being watched. onDecode then picks a
 * body decoder from the frame's first byte. Login frames and the four position variants get a head
 * text, a message id and a decoded body, while any other first byte yields an empty ThMsg.
 */
package com.zw.protocol.th.factory;

import com.zw.common.domain.device.OnlineDevice;
import com.zw.common.domain.th.ThMsg;
import com.zw.common.domain.th.ThMsgHead;
import com.zw.common.domain.th.body.ThLogin;
import com.zw.common.utils.ConverUtil;
import com.zw.handle.DeviceManager;
import com.zw.handle.web.WebSocketManager;
import com.zw.protocol.th.coder.decoder.DeThPosition;
import com.zw.protocol.th.coder.decoder.DeThPositionx;
import com.zw.protocol.th.coder.decoder.DeThPositiony;
import com.zw.protocol.th.coder.decoder.DevDevice;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ThDecoder extends ThCheckDecoder {

  private static final Logger logger = LoggerFactory.getLogger(ThDecoder.class);

  private DeviceManager deviceManager;

  public ThDecoder(DeviceManager deviceManager) {
    this.deviceManager = deviceManager;
  }

  /**
   * DeviceManager may find no device for a channel, so every use of device below is guarded
   * against null.
   */
  @Override
  protected ThMsg decode(ByteBuf in, ChannelHandlerContext ctx) throws Exception {
    String pass = ctx.channel().remoteAddress().toString();
    OnlineDevice device = deviceManager.getDeviceByChannel(ctx.channel());
    final String txt = ConverUtil.getHexBuf(in);
    if (device != null && WebSocketManager
            .checkDevice(device.getDeviceNumber(), device.getSimcardNumber(),
                    device.getMonitorName())) {
      WebSocketManager.sendMsgToSocket("TH-Decode: ", txt, device.getMonitorName());
    }
    logger.info("TH-Decode: " + txt);
    final ThMsg obj = onDecode(in, pass, txt, device);
    return obj;
  }

  public ThMsg onDecode(ByteBuf in, String pass, String txt, OnlineDevice device) {
    ThMsg thMsg = null;
    try {
      // Peeks at the first byte and rewinds to index 0, so each body decoder reads the whole frame
      // starting from that byte; this assumes the frame begins at index 0.
      char flag = (char) in.readByte();
      in.readerIndex(0);
      thMsg = new ThMsg();
      final ThMsgHead head = new ThMsgHead();
      switch (flag) {
        // 42 is the character '*'. The watched device is matched by the IMEI from the decoded
        // login body, not by the channel's device number.
        case 42:    // 登录
          head.setHead("12289");
          thMsg.setHead(head);
          thMsg.setMsgID(12289);
          thMsg.setBody(new DevDevice().decode(in));
          ThLogin body = (ThLogin) thMsg.getBody();
          if (device != null && body != null && WebSocketManager
                  .checkDevice(body.getImei(), null, null)) {
            WebSocketManager.sendMsgToSocket("TH-Decode: ", txt, device.getMonitorName());
          }
          break;
        // 36 is '$', 89 'Y', 88 'X' and 90 'Z'. All position variants share message id 12384 and
        // differ only in head text and body decoder.
        case 36:
          head.setHead("$");
          thMsg.setHead(head);
          thMsg.setMsgID(12384);
          thMsg.setBody(new DeThPosition().decode(in));
          break;
        case 89:
          head.setHead("Y");
          thMsg.setHead(head);
          thMsg.setMsgID(12384);
          thMsg.setHead(head);
          thMsg.setBody(new DeThPositiony().decode(in));
          break;
        case 88:
          thMsg.setMsgID(12384);
          head.setHead("X");
          thMsg.setHead(head);
          thMsg.setBody(new DeThPositionx().decode(in));
          break;
        case 90:
          head.setHead("Z");
          thMsg.setHead(head);
          thMsg.setMsgID(12384);
          thMsg.setBody(new DeThPositiony().decode(in));
          break;
        default:break;
      }
      // Resets the reader and writer indexes so the whole buffer counts as consumed.
      in.clear();
    } catch (Exception ex) {
      logger.error("天禾解析异常:{}", ex.getMessage(), ex);
    }
    return thMsg;
  }
}
