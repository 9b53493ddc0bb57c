/*
 * Declares one void operation taking proid, username and key, implemented as an audit-logged call.
 */
package cn.syvatec.estateplat.server.service;

public interface QueryXmFjForFCService {

    void queryXmFjLog(String proid, String username, String key);
}
