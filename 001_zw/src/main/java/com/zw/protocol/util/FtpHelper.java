/*
 * Wraps a single Apache Commons Net FTPClient tied to a fixed host, port and credentials.
 * connectFTPServer connects and logs in, getFileList lists a path over that session, and
 * closeFTPClient logs out and disconnects. getFileList relies on a prior successful connect.
 */
package com.zw.protocol.util;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPReply;

/**
 * FTP客户端
 */
public class FtpHelper {
    private final String host;
    private final Integer port;
    private final String name;
    private final String pwd;
    private final FTPClient ftpClient = new FTPClient();

    public FtpHelper(String host, Integer port, String name, String pwd) {
        this.host = host;
        this.port = port;
        this.name = name;
        this.pwd = pwd;
    }

    /** 未连接时连接并登录(被动模式) */
    public void connectFTPServer() throws IOException {
        // Returns at once when already connected, so repeated calls reuse the open session.
        if (ftpClient.isConnected()) {
            return;
        }
        ftpClient.connect(host, port);
        // A non-positive reply or a rejected login disconnects before throwing, which leaves the
        // client unconnected so a later call starts over.
        if (!FTPReply.isPositiveCompletion(ftpClient.getReplyCode()) || !ftpClient.login(name, pwd)) {
            ftpClient.disconnect();
            throw new IOException("FTP登录失败:" + host + ":" + port);
        }
        // Passive mode is set after login and before any listing.
        ftpClient.enterLocalPassiveMode();
    }

    public List<FTPFile> getFileList(String path) throws IOException {
        // Arrays.asList returns a fixed-size list, so callers cannot add or remove entries.
        return Arrays.asList(ftpClient.listFiles(path));
    }

    public void closeFTPClient() throws IOException {
        if (ftpClient.isConnected()) {
            ftpClient.logout();
            ftpClient.disconnect();
        }
    }
}
