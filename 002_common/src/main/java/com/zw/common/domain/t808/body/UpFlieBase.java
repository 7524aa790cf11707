/*
 * Holds an upload target as an FTP URL, a service IP and separate TCP and UDP ports, with plain
 * accessors and value equality over all four fields. The ports default to 0 and the strings to
 * null until set, and no setter checks its input, so an empty or out-of-range port is stored as
 * given.
 */
package com.zw.common.domain.t808.body;

public class UpFlieBase {

    //FTP地址
    private String ftpUrl;


    //服务IP
    private String serviceIp;

    //TCP端口
    private int tcpPort;


    //UDP端口
    private int udpPort;

    public String getFtpUrl() {
        return ftpUrl;
    }

    public String getServiceIp() {
        return serviceIp;
    }

    public int getTcpPort() {
        return tcpPort;
    }

    public int getUdpPort() {
        return udpPort;
    }

    public void setFtpUrl(String ftpUrl) {
        this.ftpUrl = ftpUrl;
    }

    public void setServiceIp(String serviceIp) {
        this.serviceIp = serviceIp;
    }

    public void setTcpPort(int tcpPort) {
        this.tcpPort = tcpPort;
    }

    public void setUdpPort(int udpPort) {
        this.udpPort = udpPort;
    }


    /**
     * Strings are compared null-safely, so null equals only null; ports are compared by value, and
     * the canEqual call lets a subclass that overrides it refuse equality from either side.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof UpFlieBase)) return false;
        final UpFlieBase other = (UpFlieBase) o;
        if (!other.canEqual((Object) this)) return false;
        final Object this$ftpUrl = this.getFtpUrl();
        final Object other$ftpUrl = other.getFtpUrl();
        if (this$ftpUrl == null ? other$ftpUrl != null : !this$ftpUrl.equals(other$ftpUrl)) return false;
        final Object this$serviceIp = this.getServiceIp();
        final Object other$serviceIp = other.getServiceIp();
        if (this$serviceIp == null ? other$serviceIp != null : !this$serviceIp.equals(other$serviceIp)) return false;
        if (this.getTcpPort() != other.getTcpPort()) return false;
        if (this.getUdpPort() != other.getUdpPort()) return false;
        return true;
    }

    /**
     * A subclass that adds fields overrides this so that equals stays symmetric across the
     * hierarchy.
     */
    protected boolean canEqual(Object other) {
        return other instanceof UpFlieBase;
    }

    @Override
    public int hashCode() {
        // Each null string adds 43 in place of a hash; with nothing set, the result runs 1, 102,
        // 6061, 357599 and then 21098341.
        final int PRIME = 59;
        int result = 1;
        final Object $ftpUrl = this.getFtpUrl();
        result = result * PRIME + ($ftpUrl == null ? 43 : $ftpUrl.hashCode());
        final Object $serviceIp = this.getServiceIp();
        result = result * PRIME + ($serviceIp == null ? 43 : $serviceIp.hashCode());
        result = result * PRIME + this.getTcpPort();
        result = result * PRIME + this.getUdpPort();
        return result;
    }

    @Override
    public String toString() {
        return "UpFlieBase(ftpUrl=" + this.getFtpUrl() + ", serviceIp=" + this.getServiceIp() + ", tcpPort=" + this.getTcpPort() + ", udpPort=" + this.getUdpPort() + ")";
    }
}
