/*
 * Finds a BdcBdcdy by its id, or through the BdcXm that refers to it, with EntityMapper key
 * lookups.
 */
package cn.syvatec.estateplat.form.core.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.form.core.service.BdcdyService;
import cn.syvatec.estateplat.model.server.core.BdcBdcdy;
import cn.syvatec.estateplat.model.server.core.BdcXm;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BdcdyServiceImpl implements BdcdyService {

    @Autowired
    private EntityMapper entityMapper;

    @Override
    public BdcBdcdy queryBdcdyById(String bdcdyid) {
        return StringUtils.isNotBlank(bdcdyid) ? entityMapper.selectByPrimaryKey(BdcBdcdy.class, bdcdyid) : null;
    }

    @Override
    public BdcBdcdy queryBdcBdcdyByProid(String proid) {
        // Makes two lookups, BdcXm by proid and then its bdcdyid; a blank proid, an unknown
        // project or a project without a bdcdyid gives null.
        BdcXm bdcXm = StringUtils.isNotBlank(proid) ? entityMapper.selectByPrimaryKey(BdcXm.class, proid) : null;
        return bdcXm != null ? queryBdcdyById(bdcXm.getBdcdyid()) : null;
    }
}
