/*
 * Declares unit lookups that return typed BdcBdcdy lists or untyped maps, keyed by strings or
 * parameter maps, plus tjBdcdy, which returns a String.
 */
package cn.syvatec.estateplat.analysis.service;

import cn.syvatec.estateplat.model.server.core.BdcBdcdy;

import java.util.List;
import java.util.Map;

public interface BdcdyService {
    /**
     * Takes two string keys, djh then dah; since both have the same type, swapped arguments still
     * compile.
     */
    List<BdcBdcdy> getBdcdyByZdzhh(String djh,String dah);
    List<BdcBdcdy> queryBdcBdcdy(String bdcdyh);
    Map<String,Object> getBdcdyxx(String proid);
    Map<String,Object> getdjsjBdcdyxx(String proid);
    public List<Map<String, Object>> getDjsjBdcdyXxList(Map<String, Object> params);
    /**
     * @param params cqzh qlr proid
     * @Description  获取bdcdy信息
     */
    List<BdcBdcdy> getBdcBdcdy(Map params);

    //提存
    public List<Map<String,Object>> getBdcdyByBdcdyid(Map params);
    /**
     * This method and getBdcdyList below take the same map type but return a list and a single map
     * respectively.
     */
    public List<Map<String,Object>> getDjBdcdyList(Map<String, Object> params);

    public Map<String,Object> getBdcdyList(Map<String, Object> params);
    public String tjBdcdy(Map<String,Object> params);
}
