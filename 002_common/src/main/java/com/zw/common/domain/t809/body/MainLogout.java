/*
 * Lombok data body for a main-link logout request, carrying the user name and password as plain
 * strings.
 */
package com.zw.common.domain.t809.body;

import com.zw.common.domain.t809.T809MsgBody;
import lombok.Data;

/**
 * 主链路注销请求(0x1003)
 */
@Data
public class MainLogout implements T809MsgBody {
    private String userID;//用户名
    private String password;//密码
}
