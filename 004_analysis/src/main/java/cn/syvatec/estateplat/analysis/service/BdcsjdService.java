/*
 * Declares three save operations: one from an XML string, one from a parameter map that returns an
 * int, and one from two strings.
 */
package cn.syvatec.estateplat.analysis.service;

import java.util.Map;

public interface BdcsjdService {

    public Map<String, Object> saveBdcsjdCkDyjl(String resultXml);

    public int saveBdcsjdJgIntoJl(Map<String, Object> params);

    public Map<String, Object> saveBdcsjdFr3JgIntoJl(String proid, String effecttiveresult);
}
