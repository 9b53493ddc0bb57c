/*
 * Contract with two string-returning methods: one looks up by hth, and the other imports a
 * ContractInfo together with bdcdyfw and proid.
 */
package cn.syvatec.estateplat.server.core.service;

import cn.syvatec.estateplat.server.model.omp.ContractInfo;

public interface OmpDataService {
    /**
     * 根据合同号获取合同信息
     * @param hth 合同号
     * @return data
     */
    String getContractInfoByHth(String hth);

    String impContractInfo(ContractInfo contractInfo, String bdcdyfw, String proid);
}
