/*
 * Declares one lookup that turns a page string into a result map.
 */
package cn.syvatec.estateplat.analysis.service;

import java.util.Map;

public interface BdcTotalQueryService {

    Map<String,Object> getAllInfoByPage(String page);
}
