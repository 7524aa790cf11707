/*
 * Decodes a multi-cell LBS body: a time, then MCC and MNC shared by every entry, then seven cell
 * records of a 2-byte LAC, 3-byte cell id and 1-byte RSSI (42 bytes), followed by a lead-time byte
 * and a 2-byte language field.
 */
package com.zw.protocol.kks.coder.decode;

import com.zw.common.domain.t808.body.LbsMsg;
import com.zw.common.domain.t808.body.f3.LbsData;
import com.zw.common.utils.AbstractDeCoder;
import com.zw.common.utils.CoderUtil;

import io.netty.buffer.ByteBuf;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class DeLbsMsg extends AbstractDeCoder{
	public LbsData decode(ByteBuf in, int agreement) throws ParseException {
		List<LbsMsg> lbsMsgList = new ArrayList<LbsMsg>();
		LbsData lbsData = new LbsData();
		String time = getTime(in, agreement);
		int MCC = CoderUtil.getShort(in);
		int MNC = CoderUtil.getByte(in);
		
		// i runs from 1 to 7, giving exactly seven entries.
		for (int i = 1; i < 8; i++) {
			LbsMsg lbsMsg = new LbsMsg();
			lbsMsg.setMCC(MCC);
			lbsMsg.setMNC(MNC);
			lbsMsg.setTime(time);
			int LAC = CoderUtil.getShort(in);
			int CI = CoderUtil.get3Bytes(in);

			int RSSI = CoderUtil.getByte(in);
			lbsMsg.setLAC(LAC);
			lbsMsg.setCI(CI);
			lbsMsg.setRSSI(RSSI);
			lbsMsgList.add(lbsMsg);
		}
		lbsData.setLeadTime(CoderUtil.getByte(in));
		lbsData.setLanguage(CoderUtil.getShort(in));
		lbsData.setLbsMsg(lbsMsgList);
		return lbsData;
	}
}
