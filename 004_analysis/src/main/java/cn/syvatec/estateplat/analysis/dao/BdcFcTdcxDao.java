package cn.syvatec.estateplat.analysis.dao;

import cn.syvatec.estateplat.analysis.common.entity.ResponseEntity;
import java.util.List;
import java.util.Map;

/**
 * Implemented by BdcFcTdcxDaoImpl.
 */
public interface BdcFcTdcxDao {
    /**
     * 分页查询不动产登记证书(房屋)
     */
    Map<String, Object> queryHSFcxxBypage(int page, int pageSize, Map<String, Object> ps);
    /**
     * 并集查询不动产登记证书(房屋)(分页显示)
     */
    Map<String, Object> queryFcxxBypage(int page, int pageSize, Map<String, Object> ps);
    /**
     * 并集查询不动产登记证书(房屋)(不分页显示)
     */
    List<Map<String, Object>> queryFcxxList(Map<String, Object> ps);
    /**
     * 分页查询不动产登记证书(土地)
     */

    ResponseEntity queryTDxxBypage(int page, int pageSize, Map<String, Object> ps);
    /**
     * 查询不动产信息(不分页)
     */
    List<Map<String, Object>> querybdcxxByZsid(Map<String, Object> ps);
    /**
     * 按登记时间查询企业土地使用权信息(分页)
     */
    Map<String, Object> getCorpTdxxByPage(Map<String, Object> map);
    /**
     * 模糊查询房地证分页信息
     */
    ResponseEntity queryFctdcxBypage(int page, int pageSize, Map<String, Object> ps);
    /**
     * 查询不动产信息(不分页)
     */
    List<Map<String, Object>> querybdcxxByQlid(Map<String, Object> ps);
    /**
     * 按登记时间查询企业土地使用权信息(不分页)
     */
    List<Map<String, Object>> getCorpTdxx(Map<String, Object> map);
    /**
     * 模糊查询土地证分页信息
     */
    Map<String, Object> queryTdsyqxxList(Map<String, Object> ps);
    /**
     * 根据权利人证件号查询房产信息
     */
    List<Map<String, Object>> getBdcFcList(Map<String, Object> ps);
}
