package cn.syvatec.estateplat.server.core.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.model.server.core.GdBdcQlRel;
import cn.syvatec.estateplat.model.server.core.GdCf;
import cn.syvatec.estateplat.model.server.core.GdDy;
import cn.syvatec.estateplat.model.server.core.GdFw;
import cn.syvatec.estateplat.model.server.core.GdFwsyq;
import cn.syvatec.estateplat.model.server.core.GdTdsyq;
import cn.syvatec.estateplat.model.server.core.GdYg;
import cn.syvatec.estateplat.model.server.core.GdYy;
import cn.syvatec.estateplat.server.core.service.GdFwService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Service;

/**
 * 过渡房屋, read by parameterised SQL.
 */
@Service
public class GdFwServiceImpl implements GdFwService {
    /**
     * The old rights' tables, their keys and the state each stands for in getQlztByQlid (none for the house and land rights).
     */
    private static final Object[][] GD_QL = {{GdFwsyq.class, "gd_fwsyq", "qlid", null}, {GdTdsyq.class, "gd_tdsyq", "qlid", null},
            {GdDy.class, "gd_dy", "dyid", "DY"}, {GdCf.class, "gd_cf", "cfid", "CF"}, {GdYg.class, "gd_yg", "ygid", "YG"},
            {GdYy.class, "gd_yy", "yyid", "YY"}};

    @Autowired
    private NamedParameterJdbcTemplate jdbc;
    @Autowired
    private EntityMapper entityMapper;

    @Override
    public List<GdFw> glGdFw(HashMap map) {
        return jdbc.query("select * from gd_fw where qlid = :qlid or fwid in (select bdcid from gd_bdc_ql_rel where qlid = :qlid)"
                + " order by fwid", new MapSqlParameterSource("qlid", map.get("qlid")), new BeanPropertyRowMapper<>(GdFw.class));
    }

    @Override
    public List<GdFwsyq> getFwsyqByFwid(String fwid) {
        return jdbc.query("select * from gd_fwsyq where qlid in (select qlid from gd_bdc_ql_rel where bdcid = :fwid)"
                + " or qlid in (select qlid from gd_fw where fwid = :fwid) order by qlid", new MapSqlParameterSource("fwid", fwid),
                new BeanPropertyRowMapper<>(GdFwsyq.class));
    }

    @Override
    public GdFwsyq getGdFwsyqByQlid(String qlid) {
        return StringUtils.isNotBlank(qlid) ? entityMapper.selectByPrimaryKey(GdFwsyq.class, qlid) : null;
    }

    @Override
    public List<GdFw> getGdFwByQlid(String qlid) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("qlid", qlid);
        return glGdFw(map);
    }

    @Override
    public List getGdQlListByQlid(String qlid, Integer iszx, String bdclx) {
        List result = new ArrayList();
        if (StringUtils.isBlank(qlid)) {
            return result;
        }
        MapSqlParameterSource params = new MapSqlParameterSource("qlid", qlid).addValue("bdclx", bdclx).addValue("iszx", iszx);
        Set<String> qlids = new LinkedHashSet<>();
        qlids.add(qlid);
        qlids.addAll(jdbc.queryForList("select distinct r2.qlid from gd_bdc_ql_rel r1 join gd_bdc_ql_rel r2 on r2.bdcid = r1.bdcid"
                + " where r1.qlid = :qlid" + (StringUtils.isNotBlank(bdclx) ? " and r1.bdclx = :bdclx" : ""), params, String.class));
        for (String id : qlids) {
            for (Object[] gdQl : GD_QL) {
                params.addValue("id", id);
                if (jdbc.queryForObject("select count(*) from " + gdQl[1] + " where " + gdQl[2] + " = :id"
                        + (iszx != null ? " and nvl(iszx, 0) = :iszx" : ""), params, Integer.class) > 0) {
                    result.add(entityMapper.selectByPrimaryKey((Class<?>) gdQl[0], id));
                }
            }
        }
        return result;
    }

    @Override
    public String getQlztByQlid(String qlid, Integer iszx, String bdclx, List gdQlList) {
        List rights = gdQlList != null ? gdQlList : getGdQlListByQlid(qlid, iszx, bdclx);
        Set<String> qlzt = new LinkedHashSet<>();
        for (Object right : rights) {
            for (Object[] gdQl : GD_QL) {
                Integer rightIszx = right instanceof GdDy ? ((GdDy) right).getIszx() : right instanceof GdCf ? ((GdCf) right).getIszx()
                        : right instanceof GdYg ? ((GdYg) right).getIszx() : right instanceof GdYy ? ((GdYy) right).getIszx() : null;
                if (gdQl[3] != null && ((Class<?>) gdQl[0]).isInstance(right) && (rightIszx == null || rightIszx != 1)) {
                    qlzt.add((String) gdQl[3]);
                }
            }
        }
        return StringUtils.join(qlzt, ",");
    }

    @Override
    public boolean isDyByProid(String proid) {
        return StringUtils.isNotBlank(proid) && jdbc.queryForObject("select count(*) from gd_dy where proid = :proid and nvl(iszx, 0) <> 1",
                new MapSqlParameterSource("proid", proid), Integer.class) > 0;
    }

    @Override
    public List<String> getGdFwsyqQlid(HashMap map) {
        return jdbc.queryForList("select q.qlid from gd_fwsyq q where q.qlid in (select r.qlid from gd_bdc_ql_rel r join gd_dyh_rel d"
                + " on d.gdid = r.bdcid where d.bdcdyh = :bdcdyh) order by nvl(q.iszx, 0), q.qlid",
                new MapSqlParameterSource("bdcdyh", map.get("bdcdyh")), String.class);
    }

    @Override
    public GdCf getGdCfByCfid(String cfid, Integer iszx) {
        if (StringUtils.isBlank(cfid)) {
            return null;
        }
        GdCf gdCf = entityMapper.selectByPrimaryKey(GdCf.class, cfid);
        return gdCf != null && (iszx == null || iszx.equals(gdCf.getIszx())) ? gdCf : null;
    }

    @Override
    public List<GdBdcQlRel> getGdBdcQlRelByBdcidOrQlid(String bdcid, String qlid) {
        if (StringUtils.isAllBlank(bdcid, qlid)) {
            return new ArrayList<GdBdcQlRel>();
        }
        Example example = new Example(GdBdcQlRel.class);
        Example.Criteria criteria = example.createCriteria();
        if (StringUtils.isNotBlank(bdcid)) {
            criteria.andEqualTo("bdcid", bdcid);
        }
        if (StringUtils.isNotBlank(qlid)) {
            criteria.andEqualTo("qlid", qlid);
        }
        return entityMapper.selectByExample(GdBdcQlRel.class, example);
    }

    @Override
    public List<GdCf> andEqualQueryGdCf(Map map) {
        if (map == null || map.isEmpty()) {
            return new ArrayList<GdCf>();
        }
        Example example = new Example(GdCf.class);
        Example.Criteria criteria = example.createCriteria();
        for (Object key : map.keySet()) {
            if (map.get(key) != null) {
                criteria.andEqualTo(key.toString(), map.get(key));
            }
        }
        return entityMapper.selectByExample(GdCf.class, example);
    }
}
