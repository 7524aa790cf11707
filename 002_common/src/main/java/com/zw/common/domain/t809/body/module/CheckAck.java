package com.zw.common.domain.t809.body.module;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 查岗/点播应答
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class CheckAck extends MainModule {
}
