package cn.syvatec.estateplat.reconstruction.olcommon.manager.repository.property;

import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.pay.ryb.cqplsf.RybCqplsfBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.pay.ryb.cqplsf.CqplsfCcSqxxDTO;

import java.util.List;

/**
 * 常州融易办-产权批量收费
 */
public interface RybCqplsfRepoService {

    /**
     * 保存委托书信息
     */
    void saveDsqxx(RybCqplsfBO rybCqplsfBO);

    /**
     * 保存委托书与收费申请信息关系
     */
    void saveDsqxxAndSfSqxxRel(RybCqplsfBO rybCqplsfBO);


    /**
     * 查询产权查询申请信息
     */
    List<CqplsfCcSqxxDTO> cqplsfCqcx(RybCqplsfBO rybCqplsfBO);

    /**
     * 获取关系表中已保存的受理编号信息
     */
    RybCqplsfBO getGxYyCqplsfRelList(RybCqplsfBO rybCqplsfBO);

    /**
     * 修改缴费方式
     */
    void updateJffs(RybCqplsfBO rybCqplsfBO);

    /**
     * 修改缴费状态
     */
    void updateJfzt(RybCqplsfBO rybCqplsfBO);


    /**
     * 获取已生成订单信息
     */
    RybCqplsfBO getYscddXx(RybCqplsfBO rybCqplsfBO);

    /**
     * 处理生成订单接口参数
     */
    RybCqplsfBO handlerScddParams(RybCqplsfBO rybCqplsfBO);
}
