/*
 * Keeps an in-memory map from platform id to the monitor ids blacklisted for that platform. The
 * map is filled from the zw_m_platform_black_list table when the bean is constructed, and add and
 * remove calls keep it current afterwards. init first checks the table metadata and leaves the map
 * untouched when the table is absent or the check throws. Only rows with flag 1 and type 1 are
 * loaded, and isInBlacklist808 answers from memory without querying the database.
 */
package com.zw.component;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowCallbackHandler;
import org.springframework.stereotype.Component;

@Component
public class BlacklistManager {

    private final Map<String, Set<String>> blacklist808 = new ConcurrentHashMap<>();

    private final JdbcTemplate jdbcTemplate;

    public BlacklistManager(final JdbcTemplate jdbcTemplate) {
        this.jdbcTemplate = jdbcTemplate;
        init();
    }

    public void init() {
        if (!tableExists()) return;

        // The map is cleared only after the table check passes, so a reload replaces the entries
        // rather than merging with them.
        blacklist808.clear();
        final String sql = "SELECT `platform_id`, `monitor_id`, `type` FROM zw_m_platform_black_list WHERE flag = 1";
        jdbcTemplate.query(sql, (RowCallbackHandler) rs -> {
            final String platId = rs.getString(1);
            final String vid = rs.getString(2);
            final int type = rs.getInt(3);
            // Rows of any other type are read and then dropped.
            if (type == 1) blacklist808.computeIfAbsent(platId, k -> new HashSet<>()).add(vid);
        });
    }

    private boolean tableExists() {
        try {
            return jdbcTemplate.execute((Connection conn) -> {
                DatabaseMetaData metaData = conn.getMetaData();
                ResultSet rs = metaData.getTables(null, null, "zw_m_platform_black_list", new String[]{"TABLE"});
                return rs.next();
            });
        } catch (Exception e) {
            return false;
        }
    }
    public void addBlacklist808(String platId, Set<String> monitorIds) {
        blacklist808.computeIfAbsent(platId, k -> new HashSet<>()).addAll(monitorIds);
    }

    public void removeBlacklist808(String platId, Set<String> monitorIds) {
        blacklist808.computeIfPresent(platId, (k, ids) -> {
            ids.removeAll(monitorIds);
            // Returning null makes computeIfPresent remove the platform key, so no platform is
            // left mapped to an empty set.
            return ids.isEmpty() ? null : ids;
        });
    }

    public boolean isInBlacklist808(String platId, String monitorId) {
        // An unknown platform falls back to an empty set, which gives false instead of a null
        // lookup.
        return blacklist808.getOrDefault(platId, Collections.emptySet()).contains(monitorId);
    }

}
