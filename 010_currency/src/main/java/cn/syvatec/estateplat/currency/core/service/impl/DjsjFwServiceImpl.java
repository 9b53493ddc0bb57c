package cn.syvatec.estateplat.currency.core.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.currency.core.mapper.bdcdj.DjsjFwMapper;
import cn.syvatec.estateplat.currency.core.model.hlw.ww.FwInfoResponseParam;
import cn.syvatec.estateplat.currency.core.service.DjsjFwService;
import cn.syvatec.estateplat.model.server.core.DjsjFwHs;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * The cadastre's house of a unit number (the first one), none for a blank number; the houses of ids in the internet
 * side's fields.
 */
@Service
public class DjsjFwServiceImpl implements DjsjFwService {
    @Autowired
    private EntityMapper entityMapper;
    @Autowired
    private DjsjFwMapper djsjFwMapper;

    @Override
    public DjsjFwHs queryDjsjFwhsByBdcdyh(String bdcdyh) {
        if (StringUtils.isBlank(bdcdyh)) {
            return null;
        }
        Example example = new Example(DjsjFwHs.class);
        example.createCriteria().andEqualTo("bdcdyh", bdcdyh);
        List<DjsjFwHs> djsjFwHsList = entityMapper.selectByExample(DjsjFwHs.class, example);
        return djsjFwHsList.isEmpty() ? null : djsjFwHsList.get(0);
    }

    @Override
    public List<FwInfoResponseParam> queryDjsjFwhsxxByFwHsIndex(Map map) {
        return djsjFwMapper.queryDjsjFwhsxxByFwHsIndex(map);
    }

    @Override
    public String getFwbmByBdcdyh(String bdcdyh) {
        DjsjFwHs djsjFwHs = queryDjsjFwhsByBdcdyh(bdcdyh);
        return djsjFwHs == null ? "" : StringUtils.defaultString(djsjFwHs.getFwbm());
    }
}
