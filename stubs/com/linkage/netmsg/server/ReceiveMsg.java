package com.linkage.netmsg.server;

/**
 * Stand-in for the receiver class of the SMS gateway SDK (com.linkage.netmsg), which no open registry serves: the
 * callers (021_server's NetMsgServiceImpl, HaCtccSmsServiceImpl) only hand a subclass of it to
 * NetMsgclient.initParameters and call none of its members, so it holds none.
 */
public class ReceiveMsg {
}
