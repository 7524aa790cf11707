/*
 * Runs T809SettingDaoImpl and BlacklistManager against the MariaDB schema through TestDb's
 * JdbcTemplate. Before each test, the rows whose ids start with "dao-" are removed and rebuilt:
 * two 809 platforms, one running and one not, both linked to the same vehicle config and SIM card.
 * The tests read platforms by status and by id, set the filter flag, resolve platforms to SIM
 * numbers and load blacklist rows of mixed type and flag.
 */
package com.zw.dao;

import static org.junit.jupiter.api.Assertions.*;

import com.zw.common.domain.t809.T809PlatformParam;
import com.zw.component.BlacklistManager;
import com.zw.support.TestDb;
import java.util.List;
import java.util.Map;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.util.ReflectionTestUtils;

/** T809SettingDaoImpl and BlacklistManager against the schema on MariaDB. */
class T809SettingDaoImplTest {

    private final JdbcTemplate jdbc = TestDb.jdbc();
    private final T809SettingDaoImpl dao = new T809SettingDaoImpl();

    @BeforeEach
    void rows() {
        // The DAO is made with new rather than by Spring, so its JdbcTemplate is put into the
        // private field by reflection.
        ReflectionTestUtils.setField(dao, "mysqlJdbcTemplate", jdbc);
        // Only the "dao-" ids are deleted, so reruns start from the same rows and other data in
        // the shared schema stays.
        jdbc.update("DELETE FROM zw_m_809_setting WHERE id LIKE 'dao-%'");
        jdbc.update("DELETE FROM zw_m_809_config WHERE id LIKE 'dao-%'");
        jdbc.update("DELETE FROM zw_m_config WHERE id='dao-sc1'");
        jdbc.update("DELETE FROM zw_m_sim_card_info WHERE id='dao-ss1'");
        jdbc.update("DELETE FROM zw_m_platform_black_list WHERE id LIKE 'dao-%'");
        // dao-p1 has server_status 1 and dao-p2 has 0; the running checks below depend on that
        // split.
        jdbc.update("INSERT INTO zw_m_809_setting(id,center_id,platform_id,permit_id,zone_description,protocol_type,server_status,flag)"
                + " VALUES('dao-p1',1001,'P1','K1','Z',1,1,1),('dao-p2',1002,'P2','K2','Z',1,0,1)");
        jdbc.update("INSERT INTO zw_m_sim_card_info(id,simcard_number,flag) VALUES('dao-ss1','13800000001',1)");
        jdbc.update("INSERT INTO zw_m_config(id,vehicle_id,sim_card_id,flag) VALUES('dao-sc1','v1','dao-ss1',1)");
        // These link rows go in last because they refer to both setting ids and to config dao-sc1,
        // which points at SIM dao-ss1.
        jdbc.update("INSERT INTO zw_m_809_config(id,setting_id,config_id,flag) VALUES('dao-m1','dao-p1','dao-sc1',1),('dao-m2','dao-p2','dao-sc1',1)");
    }

    @Test
    void readsPlatformsAndTheirVehicles() throws Exception {
        // A null id with status 1 returns the running platforms, which must include dao-p1 with
        // center 1001 and leave out the stopped dao-p2.
        List<T809PlatformParam> running = dao.getPlatFrom(null, 1);
        assertTrue(running.stream().anyMatch(p -> "dao-p1".equals(p.getId()) && p.getCenterId() == 1001));
        assertTrue(running.stream().noneMatch(p -> "dao-p2".equals(p.getId())));
        // Looked up by id with a null status, the stopped platform is still found.
        assertEquals(1, dao.getPlatFrom("dao-p2", null).size());

        dao.updateFilterStatus("dao-p1", 1);
        assertEquals(1, dao.getPlatFrom("dao-p1", null).get(0).getInvalidFiltering());

        // dao-p1 leads through its link row to config dao-sc1 and from there to the SIM number of
        // dao-ss1.
        List<Map<String, Object>> sims = dao.getPlatToVechicle("dao-p1");
        assertEquals("13800000001", sims.get(0).get("simcard_number"));
        // dao-p2 shares the same config, so the empty list comes from its status and not from
        // missing links.
        assertTrue(dao.getPlatToVechicle("dao-p2").isEmpty(), "only running platforms");
    }

    @Test
    void blacklistLoadsOnlyActive808Rows() {
        jdbc.update("INSERT INTO zw_m_platform_black_list(id,platform_id,monitor_id,type,flag) VALUES"
                + "('dao-b1','P1','v1',1,1),('dao-b2','P1','v2',2,1),('dao-b3','P1','v3',1,0)");
        // It is built after the insert, so whatever it reads from the table includes the three
        // rows.
        BlacklistManager blacklist = new BlacklistManager(jdbc);
        assertTrue(blacklist.isInBlacklist808("P1", "v1"));
        // dao-b2 is active but of type 2, and dao-b3 is type 1 but has flag 0; only dao-b1 matches
        // on both.
        assertFalse(blacklist.isInBlacklist808("P1", "v2"));
        assertFalse(blacklist.isInBlacklist808("P1", "v3"));
    }
}
