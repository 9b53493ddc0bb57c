package cn.syvatec.estateplat.server.core.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.model.server.core.BdcZdSqlx;
import cn.syvatec.estateplat.model.server.core.BdcZdZjlx;
import cn.syvatec.estateplat.server.core.model.BdcZdQlrxz;
import cn.syvatec.estateplat.server.core.model.BdcZdXmtd;
import cn.syvatec.estateplat.server.core.service.BdcZdGlService;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 字典管理, read through EntityMapper.
 */
@Service
public class BdcZdGlServiceImpl implements BdcZdGlService {
    @Autowired
    private EntityMapper entityMapper;

    @Override
    public List<BdcZdZjlx> getBdcZdZjlx() {
        Example example = new Example(BdcZdZjlx.class);
        example.setOrderByClause("dm");
        return entityMapper.selectByExample(BdcZdZjlx.class, example);
    }

    @Override
    public List<BdcZdXmtd> getBdcZdXmtdList() {
        Example example = new Example(BdcZdXmtd.class);
        example.setOrderByClause("dm");
        return entityMapper.selectByExample(BdcZdXmtd.class, example);
    }

    @Override
    public List<BdcZdQlrxz> getBdcZdQlrxz() {
        Example example = new Example(BdcZdQlrxz.class);
        example.setOrderByClause("dm");
        return entityMapper.selectByExample(BdcZdQlrxz.class, example);
    }

    @Override
    public String getBdcSqlxdmByWdid(String wdid) {
        if (StringUtils.isBlank(wdid)) {
            return "";
        }
        Example example = new Example(BdcZdSqlx.class);
        example.createCriteria().andEqualTo("wdid", wdid);
        List<BdcZdSqlx> list = entityMapper.selectByExample(BdcZdSqlx.class, example);
        return list.isEmpty() ? "" : list.get(0).getDm();
    }
}
