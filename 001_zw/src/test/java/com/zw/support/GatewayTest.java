package com.zw.support;

import com.zw.ZwApplication;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import org.apache.kafka.clients.admin.Admin;
import org.apache.kafka.clients.admin.AdminClientConfig;
import org.apache.kafka.clients.admin.RemoveMembersFromConsumerGroupOptions;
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
    /** Bound GV (type 2), KKS wired (6) and EV25 (22) IMEIs; BSJ (8) SIM, known by its fake IP 8C.22.38.CE ("1403456206"). */
    public static final String GV_IMEI = "862193020450004", KKS_IMEI = "868120000000006", EV25_IMEI = "868120000000022", BSJ_SIM = "13912345678";
    /** Bound OBD VINs (Hangzhou 99, GB/JTT 97; known by the SIM field), F3 standby (10) and ASO (9) SIMs, BD (5) user code, TH (3) id. */
    public static final String OBD_VIN = "LSVAU2180N2183299", OBD97_VIN = "LSVAU2180N2183297", F3_SIM = "15800158003", ASO_SIM = "15800158004",
        BD_USER = "0123456", TH_ID = "4209917484";

    static {
        // REPLACE keeps reruns on the same ids from failing on duplicate keys.
        JdbcTemplate jdbc = TestDb.jdbc();
        jdbc.update("REPLACE INTO zw_m_assignment(id,name,flag) VALUES('test-a','test group',1)");
        // Each row: id suffix, SIM (a VIN for OBD), device type, plate.
        String[][] vehicles = {{"1", SIM_2013, "1", "京A00001"}, {"2", SIM_2019, "11", "京A00002"}, {"3", SIM_2011, "0", "京A00003"},
            {"gv", "13800138004", "2", "京A00004"}, {"bsj", BSJ_SIM, "8", "京A00005"}, {"kks6", "13800138006", "6", "京A00006"}, {"kks22", "13800138007", "22", "京A00007"},
            {"loc", "13800138011", "1", "京A00011"}, {"up", "13800138012", "1", "京A00012"}, {"media", "13800138013", "1", "京A00013"},
            {"off", "13800138014", "1", "京A00014"}, {"acc", "13800138015", "1", "京A00015"},
            {"obd", OBD_VIN, "99", "京F00001"}, {"obd97", OBD97_VIN, "97", "京F00002"}, {"f3", F3_SIM, "10", "京F00003"}, {"aso", ASO_SIM, "9", "京F00004"},
            {"bd", "15800158005", "5", "京F00005"}, {"th", "15800158006", "3", "京F00006"},
            {"web", "13800138021", "1", "京W00021"}, {"web2", "13800138022", "1", "京W00022"}, {"kfk", "13800138023", "1", "京W00023"},
            {"t809", "13800138024", "1", "京W00024"}, {"ws", "13800138025", "1", "京W00025"}, {"con", "13800138026", "1", "京W00026"}};
        // Ids are "test-" plus a table letter plus the suffix. zw_m_config ties the vehicle,
        // device and SIM with the same suffix.
        for (String[] v : vehicles) {
            String n = v[0];
            jdbc.update("REPLACE INTO zw_m_sim_card_info(id,simcard_number,flag) VALUES(?,?,1)", "test-s" + n, v[1]);
            jdbc.update("REPLACE INTO zw_m_device_info(id,device_number,device_type,flag) VALUES(?,?,?,1)", "test-d" + n, "DEV000" + n, v[2]);
            jdbc.update("REPLACE INTO zw_m_vehicle_info(id,brand,group_id,plate_color,flag) VALUES(?,?,'test-org',2,1)", "test-v" + n, v[3]);
            jdbc.update("REPLACE INTO zw_m_assignment_vehicle(id,vehicle_id,assignment_id,flag) VALUES(?,?,'test-a',1)", "test-av" + n, "test-v" + n);
            jdbc.update("REPLACE INTO zw_m_config(id,vehicle_id,device_id,sim_card_id,flag) VALUES(?,?,?,?,1)",
                    "test-c" + n, "test-v" + n, "test-d" + n, "test-s" + n);
        }
        // These devices are found by IMEI, user code or id, so their device_number replaces
        // DEV000n.
        String[][] imeis = {{"gv", GV_IMEI}, {"kks6", KKS_IMEI}, {"kks22", EV25_IMEI}, {"bd", BD_USER}, {"th", TH_ID}};
        for (String[] v : imeis) {
            jdbc.update("UPDATE zw_m_device_info SET device_number=? WHERE id=?", v[1], "test-d" + v[0]);
        }
        jdbc.update("UPDATE zw_m_sim_card_info SET fake_ip='1403456206' WHERE id='test-sbsj'");
        // 808 jobs: a running 809 platform the loc and up vehicles go to, a third platform acc's frames are forwarded to, a peer platform on 127.0.0.1
        jdbc.update("REPLACE INTO zw_m_809_setting(id,center_id,platform_id,permit_id,zone_description,protocol_type,server_status,flag)"
                + " VALUES('test-809',8090,'P809','K809','Z',1,1,1)");
        // test-cloc and test-cup are the zw_m_config ids the loop built for "loc" and "up".
        jdbc.update("REPLACE INTO zw_m_809_config(id,setting_id,config_id,flag) VALUES('test-809loc','test-809','test-cloc',1),('test-809up','test-809','test-cup',1)");
        jdbc.update("REPLACE INTO zw_m_third_platform(id,platform_ip,platform_port,description,status,flag) VALUES('test-fwd','10.0.0.9',9000,'test forward',1,1)");
        jdbc.update("REPLACE INTO zw_m_third_platform_config(id,config_id,third_platform_id,create_data_time,flag) VALUES('test-fwdacc','test-cacc','test-fwd',NOW(),1)");
        jdbc.update("REPLACE INTO zw_m_access_platform(id,platform_name,ip,type,status) VALUES('test-peer','test peer','127.0.0.1',1,1)");
        // web jobs: the t809 vehicle goes to the 809 platform too (809 service link)
        jdbc.update("REPLACE INTO zw_m_809_config(id,setting_id,config_id,flag) VALUES('test-809t809','test-809','test-ct809',1)");
        // a gateway that ran just before may have left its member in ConsumerThread's group; until it times out (45 s) the new one can't join
        try (Admin admin = Admin.create(Map.of(AdminClientConfig.BOOTSTRAP_SERVERS_CONFIG, "127.0.0.1:9092"))) {
            // Waits at most 5 s. Any failure is ignored so the tests still start.
            admin.removeMembersFromConsumerGroup("paas_cloud_f3_protocol_zw_platform_to_f3", new RemoveMembersFromConsumerGroupOptions())
                    .all().get(5, TimeUnit.SECONDS);
        } catch (Exception e) {
            // no such group, or no member left in it
        }
    }

    /** A device's TCP link to a gateway port, reads timing out after 5 s. */
    public static Socket connect(int port) throws IOException {
        Socket socket = new Socket("127.0.0.1", port);
        // With the timeout a silent gateway gives SocketTimeoutException instead of a hang.
        socket.setSoTimeout(5000);
        return socket;
    }

    /** The bytes a device reads up to and including this end mark; null when the gateway closed the link first. */
    public static byte[] readUntil(Socket socket, byte... end) throws IOException {
        InputStream in = socket.getInputStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // One byte at a time, so nothing past the end mark is taken from the stream and the next
        // read starts right after it.
        for (int b; (b = in.read()) >= 0; ) {
            out.write(b);
            byte[] read = out.toByteArray();
            // Compares the tail of what was read with the end mark.
            if (read.length >= end.length && Arrays.equals(read, read.length - end.length, read.length, end, 0, end.length)) {
                return read;
            }
        }
        return null;
    }
}
