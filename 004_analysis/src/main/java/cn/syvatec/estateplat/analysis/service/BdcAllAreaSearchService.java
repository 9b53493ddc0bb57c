/*
 * Searches housing records across all areas, one page at a time; the request arrives as one string
 * of terms, and the result is returned as a map.
 */
package cn.syvatec.estateplat.analysis.service;

import cn.syvatec.estateplat.analysis.common.log.InterFaceLog;
import java.util.Map;

/**
 * Implemented by BdcAllAreaSearchServiceImpl.
 */
public interface BdcAllAreaSearchService {
    @InterFaceLog(name="", description="")
    Map<String,Object> getJtZfxxAllAreaByPage(String smap);
}
