/*
 * Declares one remote call, validateMsg, that takes a parameter Map and returns a HashMap.
 */
package cn.syvatec.estateplat.bank.service.remote;

import java.util.HashMap;
import java.util.Map;

public interface EtlRemoteService {

    public HashMap validateMsg(Map params);
}
