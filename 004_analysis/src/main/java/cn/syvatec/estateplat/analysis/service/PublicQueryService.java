/*
 * Declares seventeen query operations in a few shapes. Two paged queries take page, pageSize and a
 * filter map and return a String. The others take either a map or a single id string and return a
 * Map, a list of row maps or a String.
 */
package cn.syvatec.estateplat.analysis.service;

import java.util.List;
import java.util.Map;

public interface PublicQueryService {

    public String selectFcAndTdxxList(int page, int pageSize, Map<String, Object> ps);

    public String selectFcTdxxList(int page, int pageSize, Map<String, Object> ps);

    /**
     * The only member with no parameters; it returns a String.
     */
    public String getFccxBhSixLsh();

    public Map<String,Object> selectBdcAndGdList(Map<String, Object> ps);

    public Map<String,Object> selectBdcAndGdListByExcel(Map<String, Object> ps);

    public Map<String,Object> queryOverTimeTask(Map<String, Object> ps);

    public Map<String,Object> queryBdcInfoList(String clh);

    public Map<String,Object> queryBdcdyidAndBdcidList(Map<String, Object> ps);

    public List<Map<String,Object>> getQueryZdData(String bdcdyId);

    public Map<String,Object> queryBdcInfoListByQlid(String qlid);

    public Map<String,Object> queryQlidList(Map<String, Object> ps);

    public String getBdcXxcxjg(Map<String, Object> ps);

    public List<Map<String,Object>>  getBdcJgwjlj(Map<String, Object> ps);

    public List<Map<String,Object>> getBdcdyNumListByFile(Map<String, Object> ps);

    public List<Map<String,Object>> getBdcdyZlListByFile(Map<String, Object> ps);

    public Map<String,Object> getCxjlDetail(Map<String, Object> ps);

    public String getExoprtExcel(Map<String, Object> ps);
}
