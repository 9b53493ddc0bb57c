package cn.syvatec.estateplat.form.core.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.form.core.service.BdcSjxxService;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcSjxx;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BdcSjxxServiceImpl implements BdcSjxxService {
    @Autowired
    private EntityMapper entityMapper;

    @Override
    public BdcSjxx queryBdcSjxxByWiid(String wiid) {
        if (StringUtils.isBlank(wiid)) {
            return null;
        }
        Example example = new Example(BdcSjxx.class);
        example.createCriteria().andEqualTo("wiid", wiid);
        example.setOrderByClause("sjrq, sjxxid");
        List<BdcSjxx> list = entityMapper.selectByExample(BdcSjxx.class, example);
        return list.isEmpty() ? null : list.get(0);
    }

    @Override
    public void saveBdcSjxx(BdcSjxx bdcSjxx) {
        if (bdcSjxx != null && StringUtils.isNotBlank(bdcSjxx.getSjxxid())) {
            entityMapper.saveOrUpdate(bdcSjxx, bdcSjxx.getSjxxid());
        }
    }
}
