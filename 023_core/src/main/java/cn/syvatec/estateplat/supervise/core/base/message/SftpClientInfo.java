/*
 * Serializable holder of one message client's connection details: name, unique id, user, ip,
 * private key, port, password and two message paths.
 */
package cn.syvatec.estateplat.supervise.core.base.message;

import lombok.Data;

import java.io.Serializable;

/**
 * 消息服务Client其他信息
 */
@Data
public class SftpClientInfo implements Serializable {
    //客户端名称
    private String sftpName;
    //客户端id 唯一
    private String sftpId;
    //用户名
    private String userName;
    //ip
    private String ip;
    //私钥
    private String privateKey;

    /**
     * A primitive int, so an unset port reads as 0 rather than null.
     */
    private int port;

    private String passWord;

    private String messagePath;

    private String reciveMessagePath;


}
