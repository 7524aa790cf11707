/*
 * Frames the KKS byte stream: bytes are appended to a private buffer, then each pass finds a
 * 0x7878 or 0x7979 header and the next 0x0D 0x0A, cuts out the frame, verifies its CRC and hands
 * the stripped body, with the header's length-field size, to the subclass decode. The buffer, tag
 * indexes and lenType are per-instance state, so each channel needs its own decoder. Incomplete
 * frames stay buffered for the next call.
 */
package com.zw.protocol.kks.coder.factory;

import com.zw.common.utils.ConverUtil;
import com.zw.common.utils.CrcUtil;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.ByteToMessageDecoder;

import java.text.ParseException;
import java.util.List;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 
 * 康凯斯协议解码基类
 *以字节为单位，采用十六进制数据。格式如下：
 *报头(7878H或7979H)	长度	协议号	数据	信息序列号	错误检测	\r\n
 *
 *长度：
 *7878H时为1个字节，7979H时为2个字节。
 *
 *错误检测：
 *CRC校验，从长度到信息序列号之间的所有内容，不包括起始位，结束位，及错误校验。
 *
 *\r\n：
 *停止位。回车换行，\\r=0x0d,\\n=0x0a。
 *
 */
public abstract class KksTotalDecoder extends ByteToMessageDecoder {
	
	/** 正常协议消息最小不能低于10个字节 */
    private static final int MSG_BODY_MIN_LEN = 10;
    //是否开启CRC校验
    protected boolean checkValidity;
    
    public KksTotalDecoder(boolean checkValidity) {
    	this.checkValidity = checkValidity;
    }
	
	/** 消息缓存区 */
	private ByteBuf buffer = Unpooled.buffer();
	/** 消息头的索引位置 */
	private int headTagIndex = 0;
	/** 消息尾的索引位置 */
	private int tailTagIndex = 0;
	
    private Logger log = LoggerFactory.getLogger(KksTotalDecoder.class);
    //长度字段的字节数
    private Integer lenType;
	
    @Override
    protected void decode(ChannelHandlerContext ctx, ByteBuf in, List<Object> out) throws Exception {
		// All of in is copied into the private buffer, so Netty sees it fully consumed and partial
		// frames survive between calls.
		buffer.writeBytes(in);
		log.debug("KKSTotalDecoder:{}", ConverUtil.getHexBuf(buffer));
		//id+长度+sn+校验+结束符
		while (buffer.readableBytes() >= MSG_BODY_MIN_LEN) /** 信息头字节长度小于一定值，消息不完整，暂不解析 */ {
			// 查询消息头标识符
			headTagIndex = findHeadTag(buffer);
			// 查询消息的结束标识符
			tailTagIndex = findTailTag(buffer);
			// 未找到协议头
			if (headTagIndex == -1) {
				log.debug("[{}]KKS 查找不到开始标识符，此条消息作废", ctx.channel().remoteAddress());
				// After a failed header search the reader sits near the end, so only the last
				// unscanned bytes are kept, in a fresh compacted copy.
				ByteBuf buff = buffer.slice().copy();
				buffer.release();
				buffer = buff;
				return;
			}
			// The tag searches moved the reader index; resetting it to the header makes the copy
			// and the frame read below start there.
			buffer.readerIndex(headTagIndex);
			// 未找到协议尾
			if (tailTagIndex == -1) {
				// A frame already longer than maxFrameLength cannot end later, so its 2 header
				// bytes are skipped and the search restarts; otherwise the partial frame is kept
				// for more data.
				if (buffer.readableBytes() > maxFrameLength()) {
					// 超出协议允许的最大帧长度，跳过此消息头继续查找
					log.debug("[{}]KKS 消息超出最大长度，此条消息作废", ctx.channel().remoteAddress());
					buffer.skipBytes(2);
					ByteBuf buff = buffer.slice().copy();
					buffer.release();
					buffer = buff;
					continue;
				}
				log.debug("[{}]KKS 查找不到结束标识符，此条消息作废", ctx.channel().remoteAddress());
				ByteBuf buff = buffer.slice().copy();
				buffer.release();
				buffer = buff;
				return;
			}
			// tailTagIndex points just past 0x0A, so the array holds the whole frame from header
			// to terminator.
			byte[] bytes = new byte[tailTagIndex - headTagIndex];
			buffer.readBytes(bytes);
			/** -----------------CRC校验-----------------**/
			ByteBuf deCodeBuf = checkValidity(bytes);
			Object obj = null;
			if(Objects.nonNull(deCodeBuf)) {
				obj = decode(deCodeBuf, ctx, lenType, ConverUtil.getHexBytes(bytes));
			}			
			if (Objects.nonNull(obj)) {
				out.add(obj);
			}
			// 发送后清理
			ByteBuf buff = buffer.slice().copy();
			buffer.release();
			buffer = buff;
		}
	}
    
    /** 
	 * 校验CRC 
	 * 
	 * @return 校验通过返回去掉头尾的消息，否则返回null
	 */
	private ByteBuf checkValidity(byte[] bytes) {
		int len = bytes.length;
		if (len < MSG_BODY_MIN_LEN) {
			return null;
		}
		// 将保存的消息头和消息尾去掉
		byte[] checkBytes = new byte[len - 6];
		System.arraycopy(bytes, 2, checkBytes, 0, checkBytes.length);
		//计算Byte时候，需要用AND 0xFF将其强转Int，否则有可能出问题
		String checkStr = intToString(bytes[len - 4] & 0xFF) + intToString(bytes[len - 3] & 0xFF);
		int check = Integer.parseInt(checkStr, 16);
		int crc16 = CrcUtil.getCrc16(checkBytes);
		if (crc16 == check) {
			//校验通过时，返回ByteBuf
			ByteBuf buf = Unpooled.buffer(checkBytes.length);
			buf.writeBytes(checkBytes);
			return buf;
		} else {
			//校验失败，返回Null
			return null;
		}
	} 
    
	/**
	 * 按长度字段的字节数计算完整消息的最大长度（报头+长度字段+长度值+结束符）
	 */
	private int maxFrameLength() {
		// Header, length field, largest length value and terminator: 2+1+255+2 = 260 for 0x7878
		// and 2+2+65535+2 = 65541 for 0x7979; a null lenType counts as the long form.
		int maxLen = (lenType != null && lenType == 1) ? 0xFF : 0xFFFF;
		int lenBytes = (lenType != null && lenType == 1) ? 1 : 2;
		return 2 + lenBytes + maxLen + 2;
	}

	/** 
     *  将整形转换成两位十六进制字符串
     */
	private String intToString(int value) {
		String result = Integer.toHexString(value);
		if (result.length() == 1) {
			return "0" + result;
		} else {
			return result;
		}
	}
	
	/**
	 * 对不同类型的消息分别解码
	 * 
	 * @param lenType 长度字段的字节数
	 * @throws ParseException 
	 */
	protected abstract Object decode(ByteBuf in, ChannelHandlerContext ctx, Integer lenType, String Hextxt) throws ParseException;

	/**
	 * 查询数据包头标识符
	 * 
	 * @param in
	 * @return 存在返回其Index位置， 否则返回-1
	 */
    private int findHeadTag(ByteBuf in) {
        // On a 0x7878 or 0x7979 match it sets lenType and returns the header's absolute index,
        // leaving the reader just after it; with 2 or fewer bytes left it returns -1.
        while (in.readableBytes() > 2) {
        	//当为 长度为1的字符串 时的处理
            if (in.readByte() == 0x78) {
                if (in.readByte() == 0x78) {
                	lenType = 1;
                    return in.readerIndex() - 2;
                }
                in.readerIndex(in.readerIndex() - 2);
            } else {
                // 移位循环
                in.readerIndex(in.readerIndex() - 1);
            }
        	//当为 长度为2的字符串 时的处理
            if (in.readByte() == 0x79 && in.readByte() == 0x79) {
            	lenType = 2;
                return in.readerIndex() - 2;
            }
        }
        return -1;
    }
    
    /**
     * 查询数据包的结束标识符
     * 
     * @param in
     * @return 存在返回其Index位置， 否则返回-1
     */
    private int findTailTag(ByteBuf in) {
        // Scans forward from the current reader for 0x0D 0x0A and returns the index just past
        // 0x0A, or -1 once fewer than 2 bytes remain.
        while (in.readableBytes() > 1) {
            if (in.readByte() == 0x0D) {
                if (in.readByte() == 0x0A) {
                    return in.readerIndex();
                }
                in.readerIndex(in.readerIndex() - 1);
            }
        }
        return -1;
    }
}
