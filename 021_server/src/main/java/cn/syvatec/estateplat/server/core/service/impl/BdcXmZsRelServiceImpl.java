/*
 * Links certificates to a project by inserting one bdc_xmzs_rel row per BdcZs, each with a fresh
 * id, the certificate's zsid and the given proid. Nothing checks for existing links, so calling
 * twice for the same certificate and project inserts the pair twice.
 */
package cn.syvatec.estateplat.server.core.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.model.server.core.BdcZs;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcXmzsRel;
import cn.syvatec.estateplat.server.core.service.BdcXmZsRelService;

import com.alnerex.common.util.UUIDGenerator;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 项目与证书关系 (bdc_xmzs_rel), written through EntityMapper.
 */
@Service
public class BdcXmZsRelServiceImpl implements BdcXmZsRelService {
    @Autowired
    private EntityMapper entityMapper;

    @Override
    public void creatBdcXmZsRel(List<BdcZs> bdcZsList, String proid) {
        // A null list is a no-op, and an empty list inserts nothing.
        if (bdcZsList == null) {
            return;
        }
        for (BdcZs bdcZs : bdcZsList) {
            BdcXmzsRel bdcXmzsRel = new BdcXmzsRel();
            bdcXmzsRel.setXmzsgxid(UUIDGenerator.generate18());
            bdcXmzsRel.setZsid(bdcZs.getZsid());
            bdcXmzsRel.setProid(proid);
            // Each certificate is written by its own insert, so a failure part-way leaves the
            // earlier links inserted unless the caller's transaction rolls them back.
            entityMapper.insertSelective(bdcXmzsRel);
        }
    }
}
