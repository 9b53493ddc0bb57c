package cn.syvatec.estateplat.form.core.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.form.core.service.BdcZdGlService;
import cn.syvatec.estateplat.model.server.core.BdcZdCflx;
import cn.syvatec.estateplat.model.server.core.BdcZdSqlx;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcDjlxSqlxRel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BdcZdGlServiceImpl implements BdcZdGlService {

    @Autowired
    private EntityMapper entityMapper;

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
    public String getBdcWdidBySqlxdm(String sqlxdm) {
        BdcZdSqlx sqlx = StringUtils.isNotBlank(sqlxdm) ? entityMapper.selectByPrimaryKey(BdcZdSqlx.class, sqlxdm) : null;
        return sqlx != null ? sqlx.getWdid() : "";
    }

    @Override
    public List<HashMap> getBdcZdCflx(HashMap map) {
        Example example = new Example(BdcZdCflx.class);
        if (map != null && map.get("dm") != null) {
            example.createCriteria().andEqualTo("dm", map.get("dm"));
        }
        example.setOrderByClause("dm");
        List<HashMap> result = new ArrayList<>();
        for (BdcZdCflx cflx : entityMapper.selectByExample(BdcZdCflx.class, example)) {
            HashMap<String, String> row = new HashMap<>();
            row.put("DM", cflx.getDm());
            row.put("MC", cflx.getMc());
            result.add(row);
        }
        return result;
    }
}
