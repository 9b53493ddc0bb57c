package cn.syvatec.estateplat.currency.core.mapper.bdcdj;

import cn.syvatec.estateplat.currency.core.entity.GxYcslSqxx;

import java.util.List;
import java.util.Map;

/**
 * Shared application data comes in live and archive (Gd) variants, with id queries and totals.
 */
public interface BdcGxSqxxMapper {

    /**
     * 查询共享申请信息
     * @param params
     * @return
     */
    List<GxYcslSqxx> queryGxYcslSqxx(Map params);

    /**
     * 查询档案共享申请信息
     * @param params
     * @return
     */
    List<GxYcslSqxx> queryGdGxYcslSqxx(Map params);

    /**
     * 查询需要获取zsid的共享申请信息
     * @param params
     * @return
     */
    List<String> queryZsid(Map params);

    /**
     * 查询需要共享的档案权利id
     * @param params
     * @return
     */
    List<String> queryGdQlid(Map params);

    /**
     * 查询房屋信息
     * @param proid
     * @return
     */
     List<Map> queryFdcqFwxx(String proid);
     /**
      * A variant of queryFdcqFwxx keyed by the same proid.
      */
     List<Map> queryFdcqDzFwxx(String proid);

    /**
     * 查询共享申请总数量
     * @return
     */
    Integer queryZsCount();

    /**
     * 查询档案共享申请总数量
     * @return
     */
    Integer queryGdZsCount();


}
