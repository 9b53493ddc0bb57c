package cn.syvatec.estateplat.server.core.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.model.server.core.BdcQlr;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.model.server.core.BdcZs;
import cn.syvatec.estateplat.model.server.core.BdcZsQlrRel;
import cn.syvatec.estateplat.server.core.service.BdcZsQlrRelService;

import com.alnerex.common.util.UUIDGenerator;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 证书与权利人关系 (bdc_zs_qlr_rel), written through EntityMapper.
 */
@Service
public class BdcZsQlrRelServiceImpl implements BdcZsQlrRelService {
    @Autowired
    private EntityMapper entityMapper;

    @Override
    public void creatBdcZsQlrRel(BdcXm bdcXm, List<BdcZs> bdcZsList, List<BdcQlr> bdcQlrList) {
        if (bdcZsList == null || bdcQlrList == null) {
            return;
        }
        for (BdcZs bdcZs : bdcZsList) {
            for (BdcQlr bdcQlr : bdcQlrList) {
                if (StringUtils.equals(bdcQlr.getQlrlx(), "qlr")) {
                    BdcZsQlrRel bdcZsQlrRel = new BdcZsQlrRel();
                    bdcZsQlrRel.setGxid(UUIDGenerator.generate18());
                    bdcZsQlrRel.setZsid(bdcZs.getZsid());
                    bdcZsQlrRel.setQlrid(bdcQlr.getQlrid());
                    entityMapper.insertSelective(bdcZsQlrRel);
                }
            }
        }
    }
}
