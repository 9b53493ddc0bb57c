package cn.syvatec.estateplat.reconstruction.olcommon.service.property;

import cn.syvatec.estateplat.reconstruction.olcommon.model.pay.ryb.cqplsf.GxYyCqplsfRelDO;

import java.util.List;

/**
 * Relations are read by slbh and written or deleted by relid. The implementation ignores null
 * input, a blank relid or an empty list instead of failing.
 */
public interface GxYyCqplsfRelService {
    /**
     * 根据受理编号获取cqplsf关系列表
     * @param slbh 受理编号
     * @return GxYyCqplsfRelDO列表
     */
    List<GxYyCqplsfRelDO> queryGxYyCqplsfRelListBySlbh(String slbh);

    /**
     * 保存或更新支付关系
     * @param gxYyCqplsfRel GxYyCqplsfRelDO
     */
    void saveOrUpdateGxYyCqplsfRel(GxYyCqplsfRelDO gxYyCqplsfRel);

    /**
     * 批量插入cqplsf关系列表
     * @param gxYyCqplsfRelDOList GxYyCqplsfRelDO列表
     */
    void insertBatchGxYyCqplsfRelList(List<GxYyCqplsfRelDO> gxYyCqplsfRelDOList);

    /**
     * 删除关系
     * @param gxYyCqplsfRelDO GxYyCqplsfRelDO
     */
    void deleteGxYyCqplsfRel(GxYyCqplsfRelDO gxYyCqplsfRelDO);

}
