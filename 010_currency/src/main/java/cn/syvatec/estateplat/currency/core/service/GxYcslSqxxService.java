package cn.syvatec.estateplat.currency.core.service;

import cn.syvatec.estateplat.currency.core.entity.GxYcslSqxx;

import java.util.List;
import java.util.Map;

/**
 * <p>预测受理-申请</p>
 */
public interface GxYcslSqxxService {


    /**
     * 保存登簿申请数据
     *
     * @param gxYcslSqxxList（登簿申请数据）
     * @return
     */
    int insertGxYcslSqxx(List<GxYcslSqxx> gxYcslSqxxList);

    /**
     * 预测受理转换登簿数据
     *
     * @param start
     * @param row
     * @return
     */
    List<GxYcslSqxx> zzGxYcslSqxx(int start, int row);

    /**
     * Gd counterpart of zzGxYcslSqxx, using the same start and row paging.
     */
    List<GxYcslSqxx> zzGdGxYcslSqxx(int start, int row);

    /**
     * 不动产单元号查询房屋信息
     *
     * @param bdcdyh
     * @return
     */
    Map queryFwxx(String bdcdyh);

    /**
     * 不动产单元号查询证书信息
     *
     * @param bdcdyh
     * @return
     */
    Map queryZsxx(String bdcdyh);

    /**
     * 删除登簿申请数据
     */
    void deleteGxYcslSqxx();



    /**
     * Total count used to page zzGxYcslSqxx.
     */
    Integer queryZsCount();

    /**
     * Total count used to page zzGdGxYcslSqxx.
     */
    Integer queryGdZsCount();

    /**
     * 非固定房屋国有土地使用权证数据查询
     *
     * @param paramMap
     * @return
     */
    List<GxYcslSqxx> queryBdcGxYcslSqxxList(Map paramMap);


    /**
     * 固定房屋国有土地使用权证数据查询
     *
     * @param paramMap
     * @return
     */
    List<GxYcslSqxx> queryGdGxYcslSqxxList(Map paramMap);


}
