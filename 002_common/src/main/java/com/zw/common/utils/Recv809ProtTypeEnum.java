/*
 * Describes the 2011 and 2019 T809 receive setups, each with a port, display name, type code,
 * safety flag, version and receive flag; the constructors fill defaults for whichever flags a
 * constant leaves out.
 */
package com.zw.common.utils;

public enum Recv809ProtTypeEnum {
    /**
     * Both constants share port 99999, type "11" and safety false; only RECV_2019 sets the receive
     * flag to true.
     */
    RECV_2011(99999, "T809_2011-标准接入", "11", Boolean.FALSE.booleanValue(), 2011),
    RECV_2019(99999, "T809_2019-标准接入", "11", Boolean.FALSE.booleanValue(), 2019, Boolean.TRUE.booleanValue());

    private int port;
    private String name;
    private String type;
    private boolean safety;
    private int version;
    private boolean recv;

    /**
     * Defaults safety to true and recv to false.
     */
    Recv809ProtTypeEnum(int port, String name, String type, int version) {
        this.port = port;
        this.name = name;
        this.type = type;
        this.safety = Boolean.TRUE.booleanValue();
        this.version = version;
        this.recv = Boolean.FALSE.booleanValue();
    }

    /**
     * Defaults recv to false, which is how RECV_2011 ends up with recv false.
     */
    Recv809ProtTypeEnum(int port, String name, String type, boolean safety, int version) {
        this.port = port;
        this.name = name;
        this.type = type;
        this.safety = safety;
        this.version = version;
        this.recv = Boolean.FALSE.booleanValue();
    }

    Recv809ProtTypeEnum(int port, String name, String type, boolean safety, int version, boolean recv) {
        this.port = port;
        this.name = name;
        this.type = type;
        this.safety = safety;
        this.version = version;
        this.recv = recv;
    }

    public int getPort() {
        return this.port;
    }

    public String getName() {
        return this.name;
    }

    public String getType() {
        return this.type;
    }

    public boolean isSafety() {
        return this.safety;
    }

    public int getVersion() {
        return this.version;
    }

    public boolean isRecv() {
        return this.recv;
    }
}
