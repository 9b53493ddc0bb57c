/*
 * Declares one query that turns a parameter map into a list of row maps.
 */
package cn.syvatec.estateplat.analysis.service;

import java.util.List;
import java.util.Map;

public interface GdTdsyqService {
    /**
     * 根据权利人或者证件号获取出让档案的相关信息
     */
    public List<Map<String,Object>> getGdTdsyq(Map<String, Object> map);
}
