/*
 * Carries the platform RSA public key as exponent e and modulus bytes n.
 */
package com.zw.common.domain.t808.body;

import com.zw.common.domain.t808.T808MsgBody;
import lombok.Data;

/** 平台RSA公钥 0x8A00 */
@Data
public class PlatformRsaKey implements T808MsgBody {
    private Long e; // RSA公钥{e,n}中的e
    private byte[] n; // RSA公钥{e,n}中的n(128字节)
}
