package com.zw.component;

import org.springframework.stereotype.Component;

/**
 * 上级平台下发指令缓存(指令与应答的对应关系由T809Manager维护)
 */
@Component
public class T809InstructiCache {
}
