package cn.syvatec.estateplat.server.core.model.sms;

import com.linkage.netmsg.server.ReceiveMsg;

/**
 * The receiver that HaCtccSmsServiceImpl hands to the SMS gateway's client; nothing calls a member of it.
 */
public class ReceiveDemo extends ReceiveMsg {
}
