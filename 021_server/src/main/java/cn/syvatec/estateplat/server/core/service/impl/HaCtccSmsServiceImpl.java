/*
 * Sends SMS through the com.linkage.netmsg NetMsgclient, using connection settings that are set on
 * the instance through its setters. serverIp, serverPort, username and password must be set before
 * sendSms, because each call passes them to a fresh client. No client or connection is kept
 * between calls. Each send creates a client, authenticates it and sends only if the login
 * succeeded. A private helper maps integer result codes to message text.
 */
package cn.syvatec.estateplat.server.core.service.impl;

import cn.syvatec.estateplat.server.core.model.sms.ReceiveDemo;
import cn.syvatec.estateplat.server.core.service.HaSmsService;

import com.linkage.netmsg.NetMsgclient;
import com.linkage.netmsg.server.ReceiveMsg;

public class HaCtccSmsServiceImpl implements HaSmsService {

    private  String serverIp;

    private  Integer serverPort;

    private String username;

    private String password;

    private Integer enterpriseId;

    private String srcPhone;

    public String getServerIp() {
        return serverIp;
    }

    public void setServerIp(String serverIp) {
        this.serverIp = serverIp;
    }

    public Integer getServerPort() {
        return serverPort;
    }

    public void setServerPort(Integer serverPort) {
        this.serverPort = serverPort;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public Integer getEnterpriseId() {
        return enterpriseId;
    }

    public void setEnterpriseId(Integer enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public String getSrcPhone() {
        return srcPhone;
    }

    public void setSrcPhone(String srcPhone) {
        this.srcPhone = srcPhone;
    }

    @Override
    public Boolean sendSms(String phoneNum, String content)  {
        NetMsgclient client = new NetMsgclient();
        // ReceiveDemo is passed to the client as its ReceiveMsg receiver.
        ReceiveMsg receiveMsg = new ReceiveDemo();
        // initParameters returns the client that is used from here on. enterpriseId and srcPhone
        // are not passed to it.
        client=client.initParameters(serverIp, serverPort, username, password, receiveMsg);
        try {
            boolean isLogin = false;
            // The client object is passed as an argument to its own authentication and send calls.
            isLogin = client.anthenMsg(client);
            if (isLogin==true)
            {
                System.out.println("登录认证成功");
                // The fixed arguments 0 and 1 are passed as given around the phone number and
                // content.
                System.out.println(client.sendMsg(client,0,phoneNum,content,1));
            }
            return isLogin;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 错误码
     *
     * @param error_code
     * @return
     */
    private String getSmsError(int error_code) {
        // Codes 1 through 15 each return their own text. Any other value, including 0 or a
        // negative, falls to the default, which returns the same text as code 1.
        switch (error_code) {
            case 1:
                return "系统错误";
            case 2:
                return "帐号错误";
            case 3:
                return "密码错误";
            case 4:
                return "连接数超过限制";
            case 5:
                return "秒发送条目数超过限制";
            case 6:
                return "目的号码受限制";
            case 7:
                return "网络错误";
            case 8:
                return "月发送条目数超过限制";
            case 9:
                return "客户端关闭连接";
            case 10:
                return "短信网关关闭连接";
            case 11:
                return "超时退出";
            case 12:
                return "连接数据库错误";
            case 13:
                return "连接短信网关错误";
            case 14:
                return "非法发送内容";
            case 15:
                return "非法发送时间";
            default:
                return "系统错误";
        }
    }
}
