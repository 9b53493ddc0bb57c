package cn.syvatec.estateplat.server.service.impl;

import cn.syvatec.estateplat.model.wechat.BdcqzVo;
import cn.syvatec.estateplat.model.wechat.BdczmsVo;
import cn.syvatec.estateplat.server.core.mapper.BdcBdcQzMapper;
import cn.syvatec.estateplat.service.wechat.SysBdcqzService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * Both queries go to BdcBdcQzMapper, one for certificates and one for certificate proofs, filtered by
 * holder and application number.
 */
public class SysBdcqzServiceImpl implements SysBdcqzService {
    @Autowired
    private BdcBdcQzMapper bdcBdcQzMapper;

    @Override
    public List<BdcqzVo> queryBdcqzList(String qlr, String slbh) {
        return bdcBdcQzMapper.queryBdcqzByQlrAndSlbh(qlr, slbh);
    }

    @Override
    public List<BdczmsVo> queryBdczmsList(String qlr, String slbh) {
        return bdcBdcQzMapper.queryBdcqzmsByQlrAndSlbh(qlr, slbh);
    }
}
