/*
 * Reports the IP address that the local host name resolves to. A name that cannot be resolved
 * throws UnknownHostException.
 */
package cn.syvatec.estateplat.olcommon.util;

import java.io.Serializable;

public class LocalHostUtil implements Serializable {

    /** This machine's IP address (its host's). */
    public static String getLocalIP() throws java.net.UnknownHostException {
        return java.net.InetAddress.getLocalHost().getHostAddress();
    }
}
