package cn.syvatec.estateplat.server.core.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.model.server.core.BdcZdDjlx;
import cn.syvatec.estateplat.model.server.core.BdcZdSqlx;
import cn.syvatec.estateplat.model.server.core.BdcZdZjlx;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcDjlxSqlxRel;
import cn.syvatec.estateplat.server.core.model.BdcZdQlrxz;
import cn.syvatec.estateplat.server.core.model.BdcZdXmtd;
import cn.syvatec.estateplat.server.core.service.BdcZdGlService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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

    @Override
    public String getDjlxBySqlx(String sqlxdm) {
        if (StringUtils.isBlank(sqlxdm)) {
            return "";
        }
        Example example = new Example(BdcDjlxSqlxRel.class);
        example.createCriteria().andEqualTo("sqlxdm", sqlxdm);
        List<BdcDjlxSqlxRel> list = entityMapper.selectByExample(BdcDjlxSqlxRel.class, example);
        return list.isEmpty() ? "" : list.get(0).getDjlxdm();
    }

    @Override
    public String getSqlxMcByDm(String dm) {
        BdcZdSqlx sqlx = StringUtils.isNotBlank(dm) ? entityMapper.selectByPrimaryKey(BdcZdSqlx.class, dm) : null;
        return sqlx != null ? sqlx.getMc() : "";
    }

    @Override
    public String getDjlxMcByDm(String dm) {
        BdcZdDjlx djlx = StringUtils.isNotBlank(dm) ? entityMapper.selectByPrimaryKey(BdcZdDjlx.class, dm) : null;
        return djlx != null ? djlx.getMc() : "";
    }

    @Override
    public List<BdcZdSqlx> getSqlxBydjlx(String djlx) {
        List<BdcZdSqlx> result = new ArrayList<>();
        if (StringUtils.isBlank(djlx)) {
            return result;
        }
        Example example = new Example(BdcDjlxSqlxRel.class);
        example.createCriteria().andEqualTo("djlxdm", djlx);
        for (BdcDjlxSqlxRel rel : entityMapper.selectByExample(BdcDjlxSqlxRel.class, example)) {
            BdcZdSqlx sqlx = entityMapper.selectByPrimaryKey(BdcZdSqlx.class, rel.getSqlxdm());
            if (sqlx != null) {
                result.add(sqlx);
            }
        }
        return result;
    }

    @Override
    public List<Map> getZdQlrxz() {
        List<Map> result = new ArrayList<>();
        for (BdcZdQlrxz qlrxz : getBdcZdQlrxz()) {
            Map<String, String> entry = new HashMap<>();
            entry.put("DM", qlrxz.getDm());
            entry.put("MC", qlrxz.getMc());
            result.add(entry);
        }
        return result;
    }
}
