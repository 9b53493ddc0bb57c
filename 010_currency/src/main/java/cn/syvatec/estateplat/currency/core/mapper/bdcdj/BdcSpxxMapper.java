/*
 * Reads BdcSpxx approval records, either through a criteria map or by the receipt number slbh.
 */
package cn.syvatec.estateplat.currency.core.mapper.bdcdj;

import cn.syvatec.estateplat.model.server.core.BdcSpxx;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

@Repository
public interface BdcSpxxMapper{

    /**
     * Takes a raw map of filters, unlike getSpxxByslbh, which takes a single number.
     */
    List<BdcSpxx> queryBdcSpxxList(Map paramMap);

    /**
     * @Description 根据受理编号获取审批信息(bdc_spxx表)
     * @param slbh 受理编号
     * @return List<BdcSpxx>
     */
    List<BdcSpxx> getSpxxByslbh(String slbh);
}
