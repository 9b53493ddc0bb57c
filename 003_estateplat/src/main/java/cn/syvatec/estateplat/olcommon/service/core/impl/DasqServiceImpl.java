/*
 * Uses two data paths: the entity mapper for the insert and for the listing built as an Example,
 * and named-parameter SQL for the counts and the certificate lookup. Every map-driven method reads
 * its filters through value, which returns the raw toString without trimming and treats a null map
 * as having no filters.
 */
package cn.syvatec.estateplat.olcommon.service.core.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.olcommon.service.core.DasqService;
import cn.syvatec.estateplat.register.common.entity.GxYyDasq;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Service;

/**
 * The archive requests (gx_yy_dasq, by dasqid): saved, listed by user and review state (shzt) newest first, counted
 * by review state (the menu's to-do count), counted per review state; and the certificates of an application's
 * number (bh: gx_yy_zsxx by slbh). A request holds no source, so the count by source is told nowhere.
 */
@Service
public class DasqServiceImpl implements DasqService {

    @Autowired
    private EntityMapper entityMapper;

    @Autowired
    private NamedParameterJdbcTemplate jdbcTemplate;

    @Override
    public void saveGxYyDaSq(GxYyDasq gxYyDasq) {
        entityMapper.insertSelective(gxYyDasq);
    }

    @Override
    public List<GxYyDasq> getGxYyDasqByPage(HashMap map) {
        // Each of userid, dasqh and dasqid becomes an equality filter only when non-blank; with no
        // filters every request is returned, newest first.
        Example example = new Example(GxYyDasq.class);
        Example.Criteria criteria = example.createCriteria();
        for (String key : new String[]{"userid", "dasqh", "dasqid"}) {
            String value = value(map, key);
            if (StringUtils.isNotBlank(value)) {
                criteria.andEqualTo(key, value);
            }
        }
        if (StringUtils.isNotBlank(value(map, "shzt"))) {
            // shzt is compared as an integer, so a non-numeric value throws NumberFormatException
            // before the query runs.
            criteria.andEqualTo("shzt", Integer.valueOf(value(map, "shzt")));
        }
        example.setOrderByClause("createDate desc");
        return entityMapper.selectByExample(example);
    }

    @Override
    public int getDasqNumByMap(Map map) {
        String shzt = value(map, "shzt");
        // A blank shzt selects the unfiltered count; the bound parameter is then null and unused
        // by that SQL.
        MapSqlParameterSource params = new MapSqlParameterSource("shzt", StringUtils.isBlank(shzt) ? null : Integer.valueOf(shzt));
        Integer count = jdbcTemplate.queryForObject(StringUtils.isBlank(shzt) ? "SELECT count(*) FROM gx_yy_dasq"
                : "SELECT count(*) FROM gx_yy_dasq WHERE shzt = :shzt", params, Integer.class);
        // A null result is mapped to 0 so that the int return never unboxes null.
        return count == null ? 0 : count;
    }

    @Override
    public List<HashMap> getZsByBh(Map map) {
        // The quoted aliases keep the keys lower-case on databases that fold unquoted names to
        // upper case.
        List rows = jdbcTemplate.queryForList("SELECT slbh AS \"slbh\", sqid AS \"sqid\", zsid AS \"zsid\", qzysxlh AS \"qzysxlh\","
                + " dyzt AS \"dyzt\" FROM gx_yy_zsxx WHERE slbh = :bh", new MapSqlParameterSource("bh", value(map, "bh")));
        List<HashMap> result = new java.util.ArrayList<>();
        for (Object row : rows) {
            // Each row is copied into a HashMap to fit the declared List<HashMap> return type.
            result.add(new HashMap((Map) row));
        }
        return result;
    }

    @Override
    public List<Map> managearchivesByArchiveFrom(Map map) {
        throw new UnsupportedOperationException("DasqService.managearchivesByArchiveFrom: an archive request's source is told nowhere");
    }

    @Override
    public List<Map> managearchivesByArchiveState(Map map) {
        // Returns one row per review state, with keys shzt and sl, in ascending shzt order.
        return (List) jdbcTemplate.queryForList("SELECT shzt AS \"shzt\", count(*) AS \"sl\" FROM gx_yy_dasq GROUP BY shzt ORDER BY shzt",
                new MapSqlParameterSource());
    }

    private static String value(Map map, String key) {
        Object value = map == null ? null : map.get(key);
        return value == null ? null : value.toString();
    }
}
