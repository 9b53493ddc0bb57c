/*
 * Makes and updates a project's archive record (bdc_gdxx). postBdcXmInfo builds a new record with
 * a fresh id and the project's proid, taking its archive number from getDah, which tries the
 * workflow's number before the unit's. postBdcXmInfoToJyArchive looks the project up and posts it
 * only when no record with its xmid exists yet. updateDahInfo sets a given number on a record
 * already held.
 */
package cn.syvatec.estateplat.server.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.model.server.core.BdcGdxx;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcDahBdcdy;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcDahXm;
import cn.syvatec.estateplat.server.core.service.BdcXmService;
import cn.syvatec.estateplat.server.core.service.BdcdyService;
import cn.syvatec.estateplat.server.service.ArchivePostService;

import com.alnerex.common.util.UUIDGenerator;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * The project's archive record (bdc_gdxx, which the archive queries of 004_analysis read): made when a project is
 * posted, under the archive number of its workflow (淮单, bdc_dah_xm) or else of its unit (淮, bdc_dah_bdcdy).
 */
@Service
public class ArchivePostServiceImpl implements ArchivePostService {
    @Autowired
    private EntityMapper entityMapper;
    @Autowired
    private BdcdyService bdcdyService;
    @Autowired
    private BdcXmService bdcXmService;

    @Override
    public void postBdcXmInfo(BdcXm bdcXm, String userName) {
        // A null project or a blank proid posts nothing and raises nothing.
        if (bdcXm == null || StringUtils.isBlank(bdcXm.getProid())) {
            return;
        }
        BdcGdxx bdcGdxx = new BdcGdxx();
        // Each call makes a new id, so two calls for one project leave two records;
        // postBdcXmInfoToJyArchive checks for an existing record before calling this.
        bdcGdxx.setGdxxid(UUIDGenerator.generate18());
        bdcGdxx.setXmid(bdcXm.getProid());
        // The number is null when neither lookup finds one; the record is saved without it.
        bdcGdxx.setDaid(getDah(bdcXm));
        entityMapper.saveOrUpdate(bdcGdxx, bdcGdxx.getGdxxid());
    }

    @Override
    public void updateDahInfo(BdcGdxx bdcGdxx, String dah, BdcXm bdcXm, String userName) {
        // A null record changes nothing; otherwise dah replaces the record's number, a null dah
        // included.
        if (bdcGdxx != null) {
            bdcGdxx.setDaid(dah);
            entityMapper.saveOrUpdate(bdcGdxx, bdcGdxx.getGdxxid());
        }
    }

    /**
     * A project whose reports are exported is posted once: its archive record is made when it has none.
     */
    @Override
    public void postBdcXmInfoToJyArchive(String proid) {
        BdcXm bdcXm = StringUtils.isNotBlank(proid) ? bdcXmService.getBdcXmByProid(proid) : null;
        if (bdcXm != null) {
            Example example = new Example(BdcGdxx.class);
            example.createCriteria().andEqualTo("xmid", proid);
            // Posting happens only when the query on xmid returns no row.
            if (CollectionUtils.isEmpty(entityMapper.selectByExample(BdcGdxx.class, example))) {
                postBdcXmInfo(bdcXm, null);
            }
        }
    }

    private String getDah(BdcXm bdcXm) {
        // The workflow's number (matched by wiid) comes first; of several rows, the first returned
        // is taken.
        if (StringUtils.isNotBlank(bdcXm.getWiid())) {
            Example example = new Example(BdcDahXm.class);
            example.createCriteria().andEqualTo("wiid", bdcXm.getWiid());
            List<BdcDahXm> bdcDahXmList = entityMapper.selectByExample(BdcDahXm.class, example);
            if (CollectionUtils.isNotEmpty(bdcDahXmList)) {
                return bdcDahXmList.get(0).getDah();
            }
        }
        // Reached when the project has no wiid or its workflow has no number; the unit number is
        // found through the project's proid.
        String bdcdyh = bdcdyService.getBdcdyhByProid(bdcXm.getProid());
        if (StringUtils.isNotBlank(bdcdyh)) {
            Example example = new Example(BdcDahBdcdy.class);
            example.createCriteria().andEqualTo("bdcdyh", bdcdyh);
            List<BdcDahBdcdy> bdcDahBdcdyList = entityMapper.selectByExample(BdcDahBdcdy.class, example);
            if (CollectionUtils.isNotEmpty(bdcDahBdcdyList)) {
                return bdcDahBdcdyList.get(0).getDah();
            }
        }
        // Neither table knows the project, so no number.
        return null;
    }
}
