/*
 * Declares two query pairs. In each pair, one variant is paged and returns a String, and the other
 * is an export variant that returns a raw List.
 */
package cn.syvatec.estateplat.analysis.service;

import java.util.List;
import java.util.Map;

/**
 * @description 工保土地、房产查询
 */
public interface GbTdFccxService {


    public String queryGbTdxxByPage(int page,int pageSize,Map<String,Object> map);

    public List queryGbTdxxToExport(Map<String,Object> params);

    public String queryGbFcxxByPage(int page,int pageSize,Map<String,Object> map);

    public List queryGbFcxxToExport(Map<String,Object> params);

}
