package com.zw.common.domain.t809.body.module;

/**
 * 809 子业务数据体模块父类
 */
public abstract class MainModule {
}
