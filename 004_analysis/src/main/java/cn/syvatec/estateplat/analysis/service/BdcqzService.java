/*
 * Declares certificate queries: two Object-returning selects taking proid, dylx and zhlx,
 * map-based list queries, and String-returning lookups.
 */
package cn.syvatec.estateplat.analysis.service;

import java.util.List;
import java.util.Map;

public interface BdcqzService {

    /**
     * Returns a plain Object, so callers must cast to whatever the implementation produces; all
     * three arguments are Strings, so their order matters.
     */
    public Object selectQzxxList(String proid,String dylx,String zhlx);
    public Object selectScdjzxxList(String proid,String dylx,String zhlx);

    public Map<String,Object> getBdcqzList(Map<String,Object> params);
    public List<Map<String,Object>> getMulFwList(Map<String,Object> params);
    public String tjBdcqz(Map<String,Object> params);

    /**
     * 根据bdcqzh  取到不动产权证号、幢号，返回guanlianbdcid
     * @param params
     * @return guanlianbdcid
     */
    public Map<String,Object> getBdcqsbByPage(String params);

    /**
     * @param params bdcqzh qlzt
     * @Description  根据bdcqzh  取到不动产权证号、幢号，返回guanlianbdcid
     */
    public String getPfProidByMap(Map<String, Object> params);

}
