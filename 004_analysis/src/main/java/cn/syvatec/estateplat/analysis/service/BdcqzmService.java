/*
 * Declares one lookup from a single String, a map-driven list query, and two map-driven operations
 * that return a String.
 */
package cn.syvatec.estateplat.analysis.service;

import java.util.Map;

/**
 * @Description  获取已经进行“打印”服务，获取bdcqzm权证号
 */
public interface BdcqzmService {

    /**
     * @param params 是否国有，权证号
     * @Description  根据bdcqzh（String） 获取bdcqzm信息
     */
    public Map<String,Object> getBdcqzmBypage(String params);

    public Map<String,Object> getBdcqzmList(Map<String, Object> params);

    public String tjBdcqzm(Map<String, Object> params);
    public String tjBdcDyje(Map<String, Object> params);
}
