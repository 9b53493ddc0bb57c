package cn.syvatec.estateplat.server.core.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcXmRel;
import cn.syvatec.estateplat.server.core.service.BdcXmRelService;
import cn.syvatec.estateplat.server.core.service.BdcXmService;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 项目关系 (bdc_xm_rel), read through EntityMapper.
 */
@Service
public class BdcXmRelServiceImpl implements BdcXmRelService {
    @Autowired
    private EntityMapper entityMapper;
    @Autowired
    private BdcXmService bdcXmService;

    @Override
    public List<BdcXmRel> getBdcXmRelListByWiid(String wiid) {
        List<BdcXmRel> bdcXmRelList = new ArrayList<BdcXmRel>();
        for (BdcXm bdcXm : bdcXmService.getBdcXmListByWiid(wiid)) {
            Example example = new Example(BdcXmRel.class);
            example.createCriteria().andEqualTo("proid", bdcXm.getProid());
            bdcXmRelList.addAll(entityMapper.<BdcXmRel>selectByExample(BdcXmRel.class, example));
        }
        return bdcXmRelList;
    }

    @Override
    public List<BdcXmRel> queryBdcXmRelByProid(String proid) {
        if (proid == null || proid.trim().isEmpty()) {
            return new ArrayList<BdcXmRel>();
        }
        Example example = new Example(BdcXmRel.class);
        example.createCriteria().andEqualTo("proid", proid);
        return entityMapper.selectByExample(BdcXmRel.class, example);
    }

    @Override
    public List<BdcXmRel> queryBdcXmRelByYproid(String yproid) {
        if (yproid == null || yproid.trim().isEmpty()) {
            return new ArrayList<BdcXmRel>();
        }
        Example example = new Example(BdcXmRel.class);
        example.createCriteria().andEqualTo("yproid", yproid);
        return entityMapper.selectByExample(BdcXmRel.class, example);
    }
}
