/*
 * Builds a JdbcTemplate on the local MariaDB test schema. GatewayTest uses it to seed vehicle
 * bindings before the gateway starts.
 */
package com.zw.support;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DriverManagerDataSource;

/** JdbcTemplate on the MariaDB schema that services.sh loads (127.0.0.1:3306, database zw_protocol). */
public final class TestDb {
    private TestDb() {
    }

    public static JdbcTemplate jdbc() {
        // sessionVariables sets strict sql_mode on each connection this data source opens.
        DriverManagerDataSource ds = new DriverManagerDataSource(
                "jdbc:mariadb://127.0.0.1:3306/zw_protocol?sessionVariables=sql_mode='STRICT_TRANS_TABLES,NO_ENGINE_SUBSTITUTION'", "root", "");
        return new JdbcTemplate(ds);
    }
}
