/*
 * Declares one list lookup by parameter map and three proid-keyed change operations, each
 * returning a result map.
 */
package cn.syvatec.estateplat.analysis.service;

import java.util.List;
import java.util.Map;

public interface BdcSfxxService {


    public List<Map<String, Object>> getBdcSfxxListByProid(Map<String, Object> params);

    /**
     * @Description pf 修改收费状态
     **/
    public Map<String,Object> changeSfzt(String proid);

    /**
     * @Description pf 修改收费信息标志
     **/
    public Map<String,Object> changeSfxxbz(String proid);

    /**
     * @Description pf 修改收费信息电子发票号
     **/
    public Map<String,Object> changeSfxxFph(String proid);



}
