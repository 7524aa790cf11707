package com.zw.protocol.gv.coder.decoder;

/**
 * +RESP:GTUFS 远程升级状态
 */
public class UfsfotaUpgradeResp extends AbstractGvMsg {
}
