/*
 * Turns an outgoing message into a framed byte stream in two stages. Subclasses supply the body
 * through toBody. A toBuf overload then writes the fixed header and the body: one overload
 * XOR-scrambles the body using the platform's access code and version, and the other leaves it
 * plain with version 0.0.0. toBufMeg takes that header-plus-body buffer, appends a CRC-16, escapes
 * reserved bytes and wraps the result in 0x5B ... 0x5D. Both stages write into the shared message
 * head, setting its length and its encrypt flag.
 */
package com.zw.protocol.t809.coder.encode;

import com.zw.common.domain.t809.T809MsgHead;
import com.zw.common.domain.t809.T809PlatformParam;
import com.zw.common.utils.CoderUtil;
import com.zw.common.utils.CrcUtil;
import com.zw.common.utils.DateTimeUtil;
import com.zw.protocol.t809.coder.factory.T809DataEncoder;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.util.ReferenceCountUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 编码
 */
public abstract class T809EnCodeMsg {
	
	private Logger log = LoggerFactory.getLogger(T809DataEncoder.class);
	
    //消息头
    private T809MsgHead msgHead;

    public T809EnCodeMsg(T809MsgHead msgHead) {
        this.msgHead = msgHead;
    }
    /**
	 * 设置消息体
	 * 
	 * @return
	 */
	public abstract ByteBuf toBody();
	
	protected void  setHeadBuf(ByteBuf in, int bodySize, int accessCode, String versionsStr)
    {
		// 消息头长度为34字节
		msgHead.setMsgLength(bodySize + 34);
		
        in.writeInt(msgHead.getMsgLength());
        
        in.writeInt(msgHead.getMsgSN());

        in.writeShort(msgHead.getMsgID());
        
        in.writeInt(accessCode);
        
        // Three dot-separated numbers such as "1.2.15" become the bytes 1, 2, 15, keeping the low
        // 8 bits of each. Any other shape falls back to the head's own version bytes, and a
        // non-numeric part throws NumberFormatException.
        String[] versions = versionsStr.split("\\.");
        if(versions.length == 3) {
        		for(String str:versions) {
        			
        			in.writeByte(Integer.parseInt(str));
        		}
        }else {
        		in.writeBytes(msgHead.getVersionFlag());
        }

        
        in.writeByte(msgHead.getEncryptFlag());
        
        // The header carries the key as it was passed in, because encryptm advances only its own
        // copy of the long.
        in.writeInt(msgHead.getEncryptKey().intValue());
        
        // Eight-byte send time in seconds.
        in.writeLong(DateTimeUtil.getNowSecondTimestamp());
        
    }
	
	public ByteBuf toBuf(byte[] body, T809PlatformParam platfromInfo) {
		
		msgHead.setEncryptFlag(1);
		
		// The flag was set to 1 just above, so only a null body skips scrambling. The body array
		// is changed in place.
		if (body != null && msgHead.getEncryptFlag().intValue() == 1) {
			body = encryptm(msgHead.getEncryptKey(), body, body.length, platfromInfo);
		}
		
		ByteBuf buff = Unpooled.buffer();
		
		if (body != null) {
			setHeadBuf(buff, body.length, platfromInfo.getCenterId(), platfromInfo.getVersionFlag());
			buff.writeBytes(body);
		} else {
			setHeadBuf(buff, 0, platfromInfo.getCenterId(), platfromInfo.getVersionFlag());
		}

		return buff;
	}
	
	public ByteBuf toBuf(byte[] body) {
		
		// Plain variant: no scrambling, the head's own centre id as access code, and version bytes
		// 0, 0, 0.
		msgHead.setEncryptFlag(0);
		
		ByteBuf buff = Unpooled.buffer();
		
		if (body != null) {
			setHeadBuf(buff, body.length, msgHead.getMsgGNSSCenterId(), "0.0.0");
			buff.writeBytes(body);
		} else {
			setHeadBuf(buff, 0, msgHead.getMsgGNSSCenterId(), "0.0.0");
		}

		return buff;
	}

	
	/**
	 * 设置包头包尾标识，转义字符等
	 * 
	 * @param in
	 * @return
	 */
	public ByteBuf toBufMeg(ByteBuf in) {
		ByteBuf buf = null;
		byte[] bytes = null;

		try {
			//包头、除去包头包尾的data、CRC校验码
			bytes = new byte[in.readableBytes()];
			in.readBytes(bytes);
			
			// The CRC covers the unescaped header and body, and escaping then runs over both the
			// data and the CRC.
			bytes = setCheckCode(bytes);
			
			buf = Unpooled.buffer(bytes.length + 2);
			buf.writeByte(0x5B);
			buf.writeBytes(bytes);
			buf.writeByte(0x5D);
			
			return buf;
		} finally {
			if (bytes != null) {
				ReferenceCountUtil.release(bytes);
			}
			// The input is consumed: it is released here whether framing succeeds or throws.
			if (in.refCnt() > 0) {
				ReferenceCountUtil.release(in);
			}
		}
	}
	
	/**
	 * 设置校验码
	 */
	protected byte[] setCheckCode(byte[] bytes) {
		ByteBuf buf = Unpooled.buffer(1024);
		buf.writeBytes(bytes);

		int checkCode = CrcUtil.crc16(bytes);
		buf.writeShort(checkCode);

		return setEscape(buf);// 设置转义字符
	}
	
	/**
	 * Replaces 0x5A, 0x5B, 0x5D and 0x5E with two-byte pairs so the frame flags never occur inside
	 * a frame; for example 01 5B 02 becomes 01 5A 01 02. The input buffer is released.
	 */
	private static byte[] setEscape(ByteBuf in) {
	    int len = in.readableBytes();
	    byte b = 0;
	    ByteBuf buff = Unpooled.buffer(in.readableBytes());
	    for (int i = 0; i < len; i++) {
	      b = in.readByte();
	      switch (b) {
	      case 0x5A:
	        buff.writeByte(0x5A);
	        buff.writeByte(0x02);
	        break;
	      case 0x5B:
	        buff.writeByte(0x5A);
	        buff.writeByte(0x01);
	        break;
	      case 0x5D:
	        buff.writeByte(0x5E);
	        buff.writeByte(0x01);
	        break;
	      case 0x5E:
	        buff.writeByte(0x5E);
	        buff.writeByte(0x02);
	        break;
	      default:
	        buff.writeByte(b);
	      }
	    }
	    in.release();
	    byte[] result = new byte[buff.readableBytes()];
	    buff.readBytes(result);
	    buff.release();
	    return result;
	}
	
	
	/**
	 * XORs each byte with bits 20 to 27 of a 32-bit key stream, where each step sets key = (IA *
	 * (key % M) + IC) & 0xFFFFFFFF. A zero key is replaced by 1 first, and the same array is
	 * returned.
	 */
	private byte[] encryptm(long key, byte[] buffer, int size, T809PlatformParam platfromInfo) {
		long t;
		int i = 0;
		if (key == 0) {
			key = 1;
		}
		
		String hex = CoderUtil.getHexBytes(buffer);
		for (i = 0; i < size; i++) {
			t = key % platfromInfo.getM();
			key = platfromInfo.getIa() * t + platfromInfo.getIc();
			long mask = 0x00000000ffffffffL;
			key = key & mask;
			buffer[i] = (byte) (buffer[i] ^ (byte) (key >> 20 & 0xFF));
		}
		
		log.debug("编码key:{}|{}|{}|{},编码前:{};编码后:{}", key, platfromInfo.getIa(), platfromInfo.getM(), platfromInfo.getIc(),
				hex, CoderUtil.getHexBytes(buffer));
		return buffer;
	}
}
