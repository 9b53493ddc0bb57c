package cn.syvatec.estateplat.server.core.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.model.server.core.GdQlr;
import cn.syvatec.estateplat.server.core.service.GdQlrService;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 过渡权利人: rows of gd_qlr keyed by the right's qlid.
 */
@Service
public class GdQlrServiceImpl implements GdQlrService {
    @Autowired
    private EntityMapper entityMapper;

    @Override
    public void delGdQlrByQlid(String qlid) {
        if (StringUtils.isNotBlank(qlid)) {
            Example example = new Example(GdQlr.class);
            example.createCriteria().andEqualTo("qlid", qlid);
            entityMapper.deleteByExample(GdQlr.class, example);
        }
    }
}
