/*
 * Runs the scheduled jobs of SystemScheduledService directly and checks each against what it
 * maintains. The counter jobs are checked against counts queried from the same tables, the
 * bindings clean-up is checked by inserting a binding after start-up and reading it back, the
 * unknown-device clean-up by capturing a refused registration and clearing it, and the Kafka watch
 * by the worker flag it sets. The inserted binding rows are deleted in a finally block, so later
 * steps and tests see the original data.
 */
package com.zw.jobs;

import static org.junit.jupiter.api.Assertions.*;

import com.zw.common.devops.DevOpsUtil;
import com.zw.common.kafka.config.KafkaKeyEnum;
import com.zw.common.kafka.config.KafkaVarible;
import com.zw.common.utils.JttProtocolTypeEnum;
import com.zw.handle.RegisterManager;
import com.zw.support.Await;
import com.zw.support.GatewayTest;
import com.zw.support.Jt808Device;
import com.zw.support.TestDb;
import com.zw.task.SystemScheduledService;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Job 11: the scheduled housekeeping of SystemScheduledService, called as its cron would: the ops counters, the 04:00 manager
 * clean-up (re-reading the bindings), the 3-hourly clearing of the unknown devices a refused registration captured, and the
 * Kafka consumer watch.
 */
class HousekeepingJobTest extends GatewayTest {
    /**
     * UNKNOWN has no binding, so its registration is refused and captured. LATE is bound only by
     * the rows this test inserts after the gateway has already loaded its bindings.
     */
    private static final String UNKNOWN = "13900000021", LATE = "13800138027";

    @Autowired
    private SystemScheduledService scheduled;
    @Autowired
    private RegisterManager registerManager;

    @Test
    void housekeepingRuns() throws Exception {
        JdbcTemplate db = TestDb.jdbc();
        // Both monitor jobs run before HEART_MESSAGE is read, because the counters asserted below
        // are read from that shared map.
        scheduled.systemMonitors();
        scheduled.onlineMonitors();
        // The expected values are queried live, so the assertions hold whatever other tests have
        // bound, as long as nothing changes between the job run and the query.
        assertEquals(db.queryForObject("SELECT count(*) FROM zw_m_config WHERE flag=1", Integer.class), DevOpsUtil.HEART_MESSAGE.get("bindCount"));
        assertEquals(db.queryForObject("SELECT count(*) FROM zw_m_809_config WHERE flag=1", Integer.class), DevOpsUtil.HEART_MESSAGE.get("bind809Count"));
        // Only a lower bound is checked, since the number of platforms depends on the test data.
        assertTrue((Integer) DevOpsUtil.HEART_MESSAGE.get("platformCount") >= 1);

        // REPLACE lets a rerun succeed over rows an aborted run left behind. The five rows chain
        // SIM, device and vehicle through a flag=1 zw_m_config row, with the vehicle in assignment
        // test-a.
        db.batchUpdate("REPLACE INTO zw_m_sim_card_info(id,simcard_number,flag) VALUES('test-slate','" + LATE + "',1)",
                "REPLACE INTO zw_m_device_info(id,device_number,device_type,flag) VALUES('test-dlate','DEV000late','1',1)",
                "REPLACE INTO zw_m_vehicle_info(id,brand,group_id,plate_color,flag) VALUES('test-vlate','京W00027','test-org',2,1)",
                "REPLACE INTO zw_m_assignment_vehicle(id,vehicle_id,assignment_id,flag) VALUES('test-avlate','test-vlate','test-a',1)",
                "REPLACE INTO zw_m_config(id,vehicle_id,device_id,sim_card_id,flag) VALUES('test-clate','test-vlate','test-dlate','test-slate',1)");
        try {
            // The lookup below is asserted only after clearManager, the step that re-reads the
            // bindings, so it proves the re-read picked up the new rows.
            scheduled.clearManager();
            assertEquals("test-vlate", registerManager.getRegisteredMonitor(LATE, "1").getMonitorId(), "a binding made since the start is read");
            try (Jt808Device device = new Jt808Device(6975, LATE, JttProtocolTypeEnum.BASE_2013)) {
                assertEquals(0, device.authenticate(), "the late-bound device goes online");
                scheduled.onlineMonitors();
                // A lower bound, because devices from other tests may also be online when the
                // count runs.
                assertTrue((Integer) DevOpsUtil.HEART_MESSAGE.get("onlineCount") >= 1, "online monitors counted");
            }
        } finally {
            db.batchUpdate("DELETE FROM zw_m_config WHERE id='test-clate'", "DELETE FROM zw_m_vehicle_info WHERE id='test-vlate'",
                    "DELETE FROM zw_m_assignment_vehicle WHERE id='test-avlate'",
                    "DELETE FROM zw_m_device_info WHERE id='test-dlate'", "DELETE FROM zw_m_sim_card_info WHERE id='test-slate'");
        }

        try (Jt808Device device = new Jt808Device(6975, UNKNOWN, JttProtocolTypeEnum.BASE_2013)) {
            device.send(0x0100, T808RegisterJobTest.register(5, 20, 7, "京B00021"));
            device.expect(0x8100);
        }
        // The refused registration is recorded asynchronously, so the test waits for it first.
        // Otherwise the clear could run before the capture, and the assertFalse that follows would
        // prove nothing.
        assertTrue(Await.until(() -> registerManager.isUnregisterd(UNKNOWN, "1")));
        scheduled.clearUnregisteredManager();
        assertFalse(registerManager.isUnregisterd(UNKNOWN, "1"));

        scheduled.checkGetKafkaWorkerStatus();
        assertTrue(KafkaVarible.isWorkerStatusByEnum(KafkaKeyEnum.GET_KAFKA_STATUS), "the platform-to-F3 consumer is watched and running");
    }
}
