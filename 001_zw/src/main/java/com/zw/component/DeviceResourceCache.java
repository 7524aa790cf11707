/*
 * Caches audio/video resource file entries that devices report, one list per monitor id in a
 * Caffeine cache. Adding creates the list on first use, and the size query sums the files that
 * overlap a time window.
 */
package com.zw.component;

import com.github.benmanes.caffeine.cache.Cache;
import com.github.benmanes.caffeine.cache.Caffeine;
import com.zw.common.domain.t809.body.module.FileList;
import com.zw.common.utils.DateTimeUtil;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.springframework.stereotype.Component;

/**
 * 设备上报(0x1205)的音视频资源文件缓存，按监控对象保存
 */
@Component
public class DeviceResourceCache {
    /**
     * Adding to a list changes it in place and does not write a new cache entry, so each list
     * expires one hour after it was first created, however many files are added later.
     */
    private final Cache<String, List<FileList>> cache = Caffeine.newBuilder().expireAfterWrite(1, TimeUnit.HOURS).build();

    public void addResourceFileCache(String monitorId, FileList file) {
        // A copy-on-write list lets getFileSizeByTime iterate while other threads add files.
        cache.get(monitorId, k -> new CopyOnWriteArrayList<>()).add(file);
    }

    /** 与时间段(yyMMddHHmmss)有交集的资源文件大小之和 */
    public Integer getFileSizeByTime(String monitorId, String startTime, String endTime) {
        List<FileList> files = cache.getIfPresent(monitorId);
        if (files == null) {
            return 0;
        }
        long start = DateTimeUtil.getSecondTime(startTime);
        long end = DateTimeUtil.getSecondTime(endTime);
        int size = 0;
        for (FileList f : files) {
            // The overlap test is inclusive at both ends: a file spanning 100–200 counts for a
            // window 200–300.
            if (f.getStartTime() <= end && f.getEndTime() >= start) {
                size += f.getFileSize();
            }
        }
        return size;
    }
}
