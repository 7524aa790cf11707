/*
 * Row type for one decoded field; the all-args constructor takes name, value, hex, length and
 * remark in that order.
 */
package com.zw.common.domain;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 协议解析结果的一行：字段名、值、原始十六进制、字节长度、备注
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class DecoderPojo {
    private String name;
    private String value;
    private String hex;
    private Integer length;
    private String remark;
}
