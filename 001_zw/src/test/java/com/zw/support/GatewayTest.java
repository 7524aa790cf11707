package com.zw.support;

import com.zw.ZwApplication;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Base of the job tests: the whole gateway as ZwApplication starts it, on the services that services.sh starts,
 * with three bound vehicles in MariaDB (loaded before the context, as the gateway reads bindings at start).
 */
@SpringBootTest(classes = ZwApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
public abstract class GatewayTest {
    /** SIM numbers of the bound vehicles: 2013 (device type 1), 2019 (11) and 2011 (0). */
    public static final String SIM_2013 = "13800138001", SIM_2019 = "13800138002", SIM_2011 = "13800138003";

    static {
        JdbcTemplate jdbc = TestDb.jdbc();
        jdbc.update("REPLACE INTO zw_m_assignment(id,name,flag) VALUES('test-a','test group',1)");
        String[][] vehicles = {{"1", SIM_2013, "1", "京A00001"}, {"2", SIM_2019, "11", "京A00002"}, {"3", SIM_2011, "0", "京A00003"}};
        for (String[] v : vehicles) {
            String n = v[0];
            jdbc.update("REPLACE INTO zw_m_sim_card_info(id,simcard_number,flag) VALUES(?,?,1)", "test-s" + n, v[1]);
            jdbc.update("REPLACE INTO zw_m_device_info(id,device_number,device_type,flag) VALUES(?,?,?,1)", "test-d" + n, "DEV000" + n, v[2]);
            jdbc.update("REPLACE INTO zw_m_vehicle_info(id,brand,group_id,plate_color,flag) VALUES(?,?,'test-org',2,1)", "test-v" + n, v[3]);
            jdbc.update("REPLACE INTO zw_m_assignment_vehicle(id,vehicle_id,assignment_id,flag) VALUES(?,?,'test-a',1)", "test-av" + n, "test-v" + n);
            jdbc.update("REPLACE INTO zw_m_config(id,vehicle_id,device_id,sim_card_id,flag) VALUES(?,?,?,?,1)",
                    "test-c" + n, "test-v" + n, "test-d" + n, "test-s" + n);
        }
    }
}
