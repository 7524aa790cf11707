/*
 * Pairs an OBD stream ID with an untyped Object value; Lombok supplies both constructors.
 */
package com.zw.common.domain.t808.body.f3;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * OBD数据流项
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class StreamObd {
    private Integer id;// 数据流ID
    private Object value;// 数据流值
}
