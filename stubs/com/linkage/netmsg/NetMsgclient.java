package com.linkage.netmsg;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.linkage.netmsg.server.ReceiveMsg;

/**
 * Stand-in for the client of the SMS gateway SDK (com.linkage.netmsg), which no open registry serves; members called
 * by 021_server's NetMsgServiceImpl and HaCtccSmsServiceImpl only. The gateway at serverIp:serverPort is reached as
 * this program's SMS gateway stand-in (SmgwSmsStandIn, at /smgw/sms): authenticating asks it with the account and no
 * number (a wrong account is refused with status -2), sending hands it the number and content and gives back its
 * status (0: sent).
 */
public class NetMsgclient {

    private String serverIp;
    private int serverPort;
    private String username;
    private String password;
    private ReceiveMsg receiveMsg;
    private boolean authenticated;

    public NetMsgclient initParameters(String serverIp, int serverPort, String username, String password,
            ReceiveMsg receiveMsg) {
        this.serverIp = serverIp;
        this.serverPort = serverPort;
        this.username = username;
        this.password = password;
        this.receiveMsg = receiveMsg;
        return this;
    }

    public boolean anthenMsg(NetMsgclient client) throws Exception {
        client.authenticated = client.send("", "") != -2;
        return client.authenticated;
    }

    public int sendMsg(NetMsgclient client, int msgType, String phone, String content, int reportFlag) {
        if (!client.authenticated) {
            return -2;
        }
        try {
            return client.send(phone, content);
        } catch (Exception e) {
            return -7;
        }
    }

    public void closeConn() {
        authenticated = false;
    }

    private int send(String phone, String content) throws Exception {
        String url = "http://" + serverIp + ":" + serverPort + "/smgw/sms?action=send&account=" + encode(username)
                + "&password=" + encode(password) + "&mobile=" + encode(phone) + "&content=" + encode(content);
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = connection.getInputStream()) {
            Object status = new ObjectMapper().readValue(in, Map.class).get("status");
            return status instanceof Number ? ((Number) status).intValue() : -1;
        } finally {
            connection.disconnect();
        }
    }

    private static String encode(String value) throws Exception {
        return URLEncoder.encode(value == null ? "" : value, StandardCharsets.UTF_8.name());
    }
}
