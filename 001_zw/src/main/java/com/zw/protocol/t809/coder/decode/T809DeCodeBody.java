/*
 * Contract for body decoders: each implementer exposes its decoded T809 message body.
 */
package com.zw.protocol.t809.coder.decode;

import com.zw.common.domain.t809.T809MsgBody;

public interface T809DeCodeBody {
    T809MsgBody getMsgBody();
}
