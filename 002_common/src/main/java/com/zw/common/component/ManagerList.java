/*
 * Process-wide singleton holding every AbstractManager created; AbstractManager's constructor
 * fills it through the package-private add, and callers read it through getAbstractManagers.
 */
package com.zw.common.component;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 已创建的缓存管理器列表
 */
public class ManagerList {
    private static final ManagerList INSTANCE = new ManagerList();
    /**
     * Copy-on-write lets managers register while another thread iterates, without
     * ConcurrentModificationException.
     */
    private final List<AbstractManager> abstractManagers = new CopyOnWriteArrayList<>();

    public static ManagerList getInstance() {
        return INSTANCE;
    }

    void add(AbstractManager manager) {
        abstractManagers.add(manager);
    }

    /**
     * Returns the live list itself, not a snapshot.
     */
    public List<AbstractManager> getAbstractManagers() {
        return abstractManagers;
    }
}
