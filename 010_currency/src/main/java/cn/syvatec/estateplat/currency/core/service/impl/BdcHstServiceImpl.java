/*
 * Each method hands its argument straight to BdcHstMapper and returns its list. No null or blank
 * checks are made here, so empty keys reach the mapper unchanged.
 */
package cn.syvatec.estateplat.currency.core.service.impl;

import cn.syvatec.estateplat.currency.core.mapper.bdcdj.BdcHstMapper;
import cn.syvatec.estateplat.currency.core.service.BdcHstService;
import cn.syvatec.estateplat.model.server.core.DjsjZdZdt;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcHst;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * The house plan of a unit and the map of a parcel, through BdcHstMapper.
 */
@Service
public class BdcHstServiceImpl implements BdcHstService {
    @Autowired
    private BdcHstMapper bdcHstMapper;

    @Override
    public List<BdcHst> selectBdcHst(String bdcdyh) {
        return bdcHstMapper.selectBdcHst(bdcdyh);
    }

    @Override
    public List<DjsjZdZdt> selectBdcZdt(String djh) {
        return bdcHstMapper.selectBdcZdt(djh);
    }

    @Override
    public List<BdcHst> selectBdcHstByParam(Map map) {
        return bdcHstMapper.selectBdcHstByParam(map);
    }

    @Override
    public List<DjsjZdZdt> selectBdcZdtByParam(Map map) {
        return bdcHstMapper.selectBdcZdtByParam(map);
    }
}
