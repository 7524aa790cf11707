package com.zw.protocol.gv.coder.decoder;

/**
 * +RESP:GTLBS 基站信息报告(同 GTGSM)
 */
public class LbsCommunityInformationResp extends GsmCommunityInformationResp {
}
