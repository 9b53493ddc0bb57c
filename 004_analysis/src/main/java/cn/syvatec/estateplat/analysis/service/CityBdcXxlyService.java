/*
 * Declares two lookups on one string key, returning either a list of row maps or one HashMap.
 */
package cn.syvatec.estateplat.analysis.service;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description 根据收件号获取不动产信息
 */
public interface CityBdcXxlyService {

    List<Map<String,Object>> getBdcInfoList(String sjh);

    HashMap<String,Object> getBdcInfoByMap(String sjh);
}
