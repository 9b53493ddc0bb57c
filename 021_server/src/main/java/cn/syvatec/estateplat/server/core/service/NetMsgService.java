/*
 * Two void methods, each taking lxdh and ywh strings and returning nothing.
 */
package cn.syvatec.estateplat.server.core.service;

public interface NetMsgService {

    void sendMessage(String lxdh, String ywh);

    void sendMemo(String lxdh, String ywh);
}
