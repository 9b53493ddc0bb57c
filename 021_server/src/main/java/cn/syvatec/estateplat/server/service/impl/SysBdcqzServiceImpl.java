/*
 * Answers certificate and certificate-proof queries by rights holder and acceptance number. Both
 * calls pass the holder and slbh straight to BdcBdcQzService and return its list unchanged.
 */
package cn.syvatec.estateplat.server.service.impl;

import cn.syvatec.estateplat.model.pub.wechat.Bdcqz;
import cn.syvatec.estateplat.model.pub.wechat.Bdczms;
import cn.syvatec.estateplat.server.service.BdcBdcQzService;
import cn.syvatec.estateplat.service.pub.wechat.SysBdcqzService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;

public class SysBdcqzServiceImpl implements SysBdcqzService {
    @Autowired
    private BdcBdcQzService bdcBdcQzService;

    /**
     * 根据权利人和申请编号查询权证
     *
     * @param qlr  权利人
     * @param slbh 申请编号
     * @return
     */
    @Override
    public List<Bdcqz> queryBdcqzList(String qlr, String slbh) {
        return bdcBdcQzService.queryBdcQzByQlrAndSlbh(qlr, slbh);
    }

    /**
     * 根据权利人和申请编号查询证明
     *
     * @param qlr  权利人
     * @param slbh 申请编号
     * @return
     */
    @Override
    public List<Bdczms> queryBdczmsList(String qlr, String slbh) {
        // Proofs come from a separate query on the same service, using the same two filters as the
        // certificate query.
        return bdcBdcQzService.queryBdcQzmsByQlrAndSlbh(qlr, slbh);
    }


}
