package com.zw.protocol.kks.coder.decode;

/**
 * 多围栏GPS报警(0x27): 同0x26, 末尾围栏编号(1)跳过
 */
public class DeMultipleEnclosureAlarm extends DeSingleEnclosureAlarm {
}
