/*
 * Creates and reads BdcSfxm items for one sfxxid. initSfxm copies the dictionary entries of an
 * application type into numbered items, getSfXm reads them back by qlrlx in xh order, and
 * saveBdcSfxmJg copies a list of items into BdcSfxmJg rows for a result record. Each created row
 * gets a freshly generated id and is written with saveOrUpdate.
 */
package cn.syvatec.estateplat.form.core.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.form.core.service.BdcSfxmService;
import cn.syvatec.estateplat.form.utils.AmountNumToWordsUtil;
import cn.syvatec.estateplat.model.server.core.BdcSfxm;
import cn.syvatec.estateplat.model.server.core.BdcSfxmJg;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.model.server.core.BdcXtSfxm;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcSfxx;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcSfxxJg;
import com.alnerex.common.util.UUIDGenerator;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BdcSfxmServiceImpl implements BdcSfxmService {
    @Autowired
    private EntityMapper entityMapper;

    @Override
    public List<BdcSfxm> getSfXm(String qlrlx, String sfxxid) {
        Example example = new Example(BdcSfxm.class);
        example.createCriteria().andEqualTo("qlrlx", qlrlx).andEqualTo("sfxxid", sfxxid);
        // Ordered by xh, the 1-based sequence that initSfxm assigns.
        example.setOrderByClause("xh");
        return entityMapper.selectByExample(BdcSfxm.class, example);
    }

    @Override
    public void initSfxm(List<BdcXm> bdcXmList, HashMap detailXxMap, String sqlxdm, BdcSfxx bdcSfxx) {
        // Nothing is created without a sfxxid to attach items to, or without an application type
        // code to pick dictionary entries.
        if (bdcSfxx == null || StringUtils.isBlank(bdcSfxx.getSfxxid()) || StringUtils.isBlank(sqlxdm)) {
            return;
        }
        Example example = new Example(BdcXtSfxm.class);
        // Only dictionary entries with qlrlx "qlr" are copied, in sfxmdm order, so xh follows that
        // code order.
        example.createCriteria().andEqualTo("sqlxdm", sqlxdm).andEqualTo("qlrlx", "qlr");
        example.setOrderByClause("sfxmdm");
        int xh = 0;
        for (BdcXtSfxm bdcXtSfxm : entityMapper.selectByExample(BdcXtSfxm.class, example)) {
            BdcSfxm bdcSfxm = new BdcSfxm();
            bdcSfxm.setSfxmid(UUIDGenerator.generate18());
            bdcSfxm.setSfxxid(bdcSfxx.getSfxxid());
            bdcSfxm.setXh(++xh);
            bdcSfxm.setSfxmdm(bdcXtSfxm.getSfxmdm());
            bdcSfxm.setSfxmmc(bdcXtSfxm.getSfxmmc());
            bdcSfxm.setDw(bdcXtSfxm.getDw());
            bdcSfxm.setQlrlx(bdcXtSfxm.getQlrlx());
            bdcSfxm.setBzje(bdcXtSfxm.getJe());
            // mrsl is parsed as an int, and a null or unparsable value counts as 1. So mrsl "3"
            // with je 20.0 gives je 60.0, while mrsl "x" gives je 20.0.
            bdcSfxm.setSl(NumberUtils.toInt(bdcXtSfxm.getMrsl(), 1));
            // A null standard amount leaves je null rather than 0.
            bdcSfxm.setJe(bdcXtSfxm.getJe() == null ? null : bdcXtSfxm.getJe() * bdcSfxm.getSl());
            entityMapper.saveOrUpdate(bdcSfxm, bdcSfxm.getSfxmid());
        }
    }

    @Override
    public void saveBdcSfxmJg(BdcSfxxJg bdcSfxxJg, List<BdcSfxm> bdcSfxmList, List<BdcXm> bdcXmList) {
        // Returns without doing anything when the result record or the item list is missing; an
        // empty list writes nothing.
        if (bdcSfxxJg == null || bdcSfxmList == null) {
            return;
        }
        for (BdcSfxm bdcSfxm : bdcSfxmList) {
            BdcSfxmJg bdcSfxmJg = new BdcSfxmJg();
            bdcSfxmJg.setSfxmid(UUIDGenerator.generate18());
            bdcSfxmJg.setSfxxid(bdcSfxxJg.getSfxxid());
            bdcSfxmJg.setSfxmbm(bdcSfxm.getSfxmdm());
            bdcSfxmJg.setSfxmmc(bdcSfxm.getSfxmmc());
            bdcSfxmJg.setDw(bdcSfxm.getDw());
            bdcSfxmJg.setJsbz(bdcSfxm.getBzje());
            bdcSfxmJg.setSl(bdcSfxm.getSl());
            bdcSfxmJg.setJe(bdcSfxm.getJe());
            // The amount in words is filled only when je is set, so a null je leaves both fields
            // null.
            if (bdcSfxm.getJe() != null) {
                bdcSfxmJg.setDxje(AmountNumToWordsUtil.numToWords(BigDecimal.valueOf(bdcSfxm.getJe())));
            }
            entityMapper.saveOrUpdate(bdcSfxmJg, bdcSfxmJg.getSfxmid());
        }
    }
}
