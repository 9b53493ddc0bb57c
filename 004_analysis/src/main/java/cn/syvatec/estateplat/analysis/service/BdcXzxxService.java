/*
 * Declares restriction-status operations, each taking a loosely typed parameter map and returning
 * a result map. They fall into check* methods for status validation and get* methods for detail
 * data. Most restriction kinds have both a check and a get method.
 */
package cn.syvatec.estateplat.analysis.service;

import java.util.Map;

/**
 * getXzxx is the only method with an extra argument, a boolean isXsDySuspend passed alongside the
 * map; every other method takes just the map.
 */
public interface BdcXzxxService {

    //获取限制信息列表
    public Map<String,Object> getXzxx(Map<String,Object> params, boolean isXsDySuspend);

    //限制状态校验
    public Map<String,Object> checkXzzt(Map<String,Object> params);

    //查封限制状态校验
    public Map<String,Object> checkCfzt(Map<String,Object> params);

    //抵押权、最高额抵押权状态效验
    public Map<String,Object> checkDyaqzt(Map<String,Object> params);

    //抵押权、查看抵押权状态效验
    public Map<String,Object> checkDyqzt(Map<String,Object> params);

    //预告限制状态校验
    public Map<String,Object> checkYgzt(Map<String,Object> params);

    //异议、异议通知、异议预告限制状态校验
    public Map<String,Object> checkYyzt(Map<String,Object> params);

    //查封、轮候查封期限限制状态校验
    public Map<String,Object> checkSdzt(Map<String,Object> params);

    //限制详情页面
    public Map<String,Object> getXzztDetailInfo(Map<String,Object> params);

    //查封限制
    public Map<String,Object> getCfxx(Map<String,Object> params);

    //抵押权、最高额抵押权
    public Map<String,Object> getDyaqxx(Map<String,Object> params);

    //抵押权、查看抵押权
    public Map<String,Object> getDyqxx(Map<String,Object> params);

    //预告
    public Map<String,Object> getYgxx(Map<String,Object> params);

    //异议、异议通知、异议预告
    public Map<String,Object> getYyxx(Map<String,Object> params);

    //封存、轮候封存
    public Map<String,Object> getSdxx(Map<String,Object> params);
}
