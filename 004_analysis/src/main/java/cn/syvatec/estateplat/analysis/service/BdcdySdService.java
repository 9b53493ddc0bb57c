/*
 * Declares two reads and two int-returning writes, each taking a loosely typed parameter map.
 */
package cn.syvatec.estateplat.analysis.service;

import java.util.List;
import java.util.Map;

public interface BdcdySdService {

    //获取封存、轮封存
    public Map<String,Object> getBdcdySdxx(Map<String,Object> params);

    //提存
    public List<Map<String,Object>> getBdcDySdList(Map<String,Object> params);

    //封存、轮封存解封存
    public int insertBdcdySd(Map<String,Object> params);

    /**
     * Has the same signature shape as insertBdcdySd, a map in and an int out.
     */
    public int updateBdcdySd(Map<String,Object> params);
}
