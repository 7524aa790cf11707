/*
 * Registration happens in the constructor, so every subclass instance joins the list before its
 * own constructor body runs.
 */
package com.zw.common.component;

/**
 * 缓存管理器基类：创建时登记到ManagerList，定时任务调用cacheUselessClear清理无用缓存
 */
public abstract class AbstractManager {

    protected AbstractManager() {
        ManagerList.getInstance().add(this);
    }

    public abstract void cacheUselessClear();
}
