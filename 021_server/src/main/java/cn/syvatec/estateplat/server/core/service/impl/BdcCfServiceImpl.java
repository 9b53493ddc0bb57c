package cn.syvatec.estateplat.server.core.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.model.server.core.BdcCf;
import cn.syvatec.estateplat.server.core.service.BdcCfService;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 查封 (bdc_cf), read through EntityMapper.
 */
@Service
public class BdcCfServiceImpl implements BdcCfService {
    @Autowired
    private EntityMapper entityMapper;

    @Override
    public BdcCf selectCfByProid(String proid) {
        if (StringUtils.isBlank(proid)) {
            return null;
        }
        Example example = new Example(BdcCf.class);
        example.createCriteria().andEqualTo("proid", proid);
        List<BdcCf> bdcCfList = entityMapper.selectByExample(BdcCf.class, example);
        return bdcCfList.isEmpty() ? null : bdcCfList.get(0);
    }

    @Override
    public List<BdcCf> getCfByBdcdyid(String bdcdyid) {
        if (StringUtils.isBlank(bdcdyid)) {
            return new ArrayList<BdcCf>();
        }
        Example example = new Example(BdcCf.class);
        example.createCriteria().andEqualTo("bdcdyid", bdcdyid).andEqualTo("qszt", 1);
        return entityMapper.selectByExample(BdcCf.class, example);
    }
}
