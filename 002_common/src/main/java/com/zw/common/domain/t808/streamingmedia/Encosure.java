package com.zw.common.domain.t808.streamingmedia;

import lombok.Data;

/**
 * 报警附件信息
 */
@Data
public class Encosure {
}
