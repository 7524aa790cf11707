/*
 * Holds an OBD stream block with id, length and count, plus a list initialized empty, not null.
 */
package com.zw.common.domain.t808.body.f3;

import lombok.Data;

import java.util.ArrayList;
import java.util.List;

/**
 * OBD数据流
 */
@Data
public class ObdData {
    private Integer id;
    private Integer len;
    private Integer streamSum;// 数据流数量
    private List<StreamObd> streamList = new ArrayList<>();// 数据流列表
}
