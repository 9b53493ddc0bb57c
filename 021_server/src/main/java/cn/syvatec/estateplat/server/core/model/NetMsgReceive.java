package cn.syvatec.estateplat.server.core.model;

import com.linkage.netmsg.server.ReceiveMsg;

/**
 * The receiver that NetMsgServiceImpl hands to the SMS gateway's client; nothing calls a member of it.
 */
public class NetMsgReceive extends ReceiveMsg {
}
