/*
 * Serves the code-table lookups used by the registration pages. Tables with an entity class are
 * read through EntityMapper as entity lists sorted by dm. Other tables go through the private
 * entries helper, which selects dm and mc over JDBC and returns rows keyed "DM" and "MC",
 * optionally filtered by dm and mc. Lookups that turn one code into a name or another code return
 * "" rather than null when the input is blank or nothing matches. The application types sqlx and
 * registration types djlx are linked through BdcDjlxSqlxRel rows.
 */
package cn.syvatec.estateplat.server.core.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.model.server.core.BdcZdDjlx;
import cn.syvatec.estateplat.model.server.core.BdcZdFwyt;
import cn.syvatec.estateplat.model.server.core.BdcZdQllx;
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
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Service;

/**
 * 字典管理, read through EntityMapper.
 */
@Service
public class BdcZdGlServiceImpl implements BdcZdGlService {
    @Autowired
    private EntityMapper entityMapper;
    @Autowired
    private NamedParameterJdbcTemplate jdbc;

    @Override
    public List<BdcZdZjlx> getBdcZdZjlx() {
        Example example = new Example(BdcZdZjlx.class);
        // Sorting by dm gives the caller a stable order; the same sort is used by every entity
        // list below.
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
        // A blank wdid, or one with no match, gives "" so callers can compare the result without a
        // null check.
        if (StringUtils.isBlank(wdid)) {
            return "";
        }
        Example example = new Example(BdcZdSqlx.class);
        example.createCriteria().andEqualTo("wdid", wdid);
        List<BdcZdSqlx> list = entityMapper.selectByExample(BdcZdSqlx.class, example);
        // If several rows share the wdid, only the first row's dm is returned.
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
        // A sqlx linked to several djlx yields only the first link's djlxdm.
        return list.isEmpty() ? "" : list.get(0).getDjlxdm();
    }

    @Override
    public String getSqlxMcByDm(String dm) {
        // dm is looked up as the primary key, and a missing row gives "".
        BdcZdSqlx sqlx = StringUtils.isNotBlank(dm) ? entityMapper.selectByPrimaryKey(BdcZdSqlx.class, dm) : null;
        return sqlx != null ? sqlx.getMc() : "";
    }

    @Override
    public String getDjlxMcByDm(String dm) {
        BdcZdDjlx djlx = StringUtils.isNotBlank(dm) ? entityMapper.selectByPrimaryKey(BdcZdDjlx.class, dm) : null;
        return djlx != null ? djlx.getMc() : "";
    }

    @Override
    public List<BdcZdSqlx> getBdcSqlxByMap(HashMap map) {
        // A null map, or a map whose dm is missing or blank, returns an empty list before any
        // query.
        Object dm = map != null ? map.get("dm") : null;
        if (dm == null || StringUtils.isBlank(dm.toString())) {
            return new ArrayList<>();
        }
        Example example = new Example(BdcZdSqlx.class);
        example.createCriteria().andEqualTo("dm", dm.toString());
        return entityMapper.selectByExample(BdcZdSqlx.class, example);
    }

    @Override
    public List<BdcZdSqlx> getSqlxBydjlx(String djlx) {
        List<BdcZdSqlx> result = new ArrayList<>();
        if (StringUtils.isBlank(djlx)) {
            return result;
        }
        Example example = new Example(BdcDjlxSqlxRel.class);
        example.createCriteria().andEqualTo("djlxdm", djlx);
        // Each relation row costs one primary-key lookup. Relations naming a sqlx that is missing
        // are skipped, and the results follow the relation query's order.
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
            // The upper-case keys "DM" and "MC" give the same shape as the rows returned by
            // entries.
            entry.put("DM", qlrxz.getDm());
            entry.put("MC", qlrxz.getMc());
            result.add(entry);
        }
        return result;
    }

    @Override
    public List<HashMap> getGjzwLxZdb(HashMap map) {
        return entries("bdc_zd_gzwlx", map);
    }

    @Override
    public List<HashMap> getBdcZdDjlx(HashMap map) {
        return entries("bdc_zd_djlx", map);
    }

    @Override
    public List<BdcZdQllx> getBdcZdQllx(HashMap map) {
        Example example = new Example(BdcZdQllx.class);
        Example.Criteria criteria = example.createCriteria();
        // Only map.dm and map.mc act as filters; other keys are ignored, and a null map selects
        // every row.
        for (String property : new String[]{"dm", "mc"}) {
            if (map != null && map.get(property) != null) {
                criteria.andEqualTo(property, map.get(property));
            }
        }
        example.setOrderByClause("dm");
        return entityMapper.selectByExample(BdcZdQllx.class, example);
    }

    @Override
    public List<HashMap> getDjzxByProid(String proid) {
        List<HashMap> result = new ArrayList<>();
        if (StringUtils.isBlank(proid)) {
            return result;
        }
        // Codes are chosen through the project's sqlx joined to bdc_zd_djzx.sqlxdm. An unknown
        // proid, or one with no matching codes, gives an empty list. The quoted aliases keep the
        // keys upper case.
        for (Map<String, Object> row : jdbc.queryForList("select z.dm \"DM\", z.mc \"MC\" from bdc_zd_djzx z join bdc_xm x on x.sqlx = z.sqlxdm"
                + " where x.proid = :proid order by z.dm", new MapSqlParameterSource("proid", proid))) {
            // The row maps from queryForList are not HashMaps, so each row is copied to fit the
            // List<HashMap> return type.
            result.add(new HashMap<>(row));
        }
        return result;
    }

    @Override
    public List<BdcZdFwyt> getBdcZdFwyt() {
        Example example = new Example(BdcZdFwyt.class);
        example.setOrderByClause("dm");
        return entityMapper.selectByExample(BdcZdFwyt.class, example);
    }

    @Override
    public List<Map> getZdQlxz() {
        // Copying the list only changes its element type, from HashMap to the Map the interface
        // declares.
        return new ArrayList<>(entries("bdc_zd_qlxz", null));
    }

    @Override
    public List<HashMap> getZdyt() {
        // This reads the same table as getZdzhytZdb, but unfiltered.
        return entries("djsj_zd_dldm", null);
    }

    /**
     * The entries {DM, MC} of a dictionary table of this class, that of map.dm when given.
     */
    private List<HashMap> entries(String table, Map map) {
        // The WHERE clause is built from dm and then mc, each bound as a named parameter. For
        // example, {dm: "1"} gives " where dm = :dm", and {dm: "1", mc: "x"} gives " where dm =
        // :dm and mc = :mc".
        MapSqlParameterSource parameters = new MapSqlParameterSource();
        String where = "";
        for (String column : new String[]{"dm", "mc"}) {
            if (map != null && map.get(column) != null) {
                where += (where.isEmpty() ? " where " : " and ") + column + " = :" + column;
                parameters.addValue(column, map.get(column));
            }
        }
        List<HashMap> result = new ArrayList<>();
        // A table name cannot be bound as a parameter, so table is spliced into the SQL; every
        // caller in this class passes a literal table name.
        for (Map<String, Object> row : jdbc.queryForList("select dm \"DM\", mc \"MC\" from " + table + where + " order by dm", parameters)) {
            result.add(new HashMap<>(row));
        }
        return result;
    }

    @Override
    public List<BdcZdDjlx> getBdcDjlx() {
        Example example = new Example(BdcZdDjlx.class);
        example.setOrderByClause("dm");
        return entityMapper.selectByExample(BdcZdDjlx.class, example);
    }

    @Override
    public List<HashMap> getZdzhytZdb(HashMap map) {
        // Same table as getZdyt, but filtered by map.dm and map.mc.
        return entries("djsj_zd_dldm", map);
    }

    @Override
    public List<HashMap> getBdcZdFwlxList(HashMap map) {
        return entries("bdc_zd_fwlx", map);
    }

    @Override
    public List<Map> getZdFwjg() {
        // As in getZdQlxz, the copy only widens the element type to Map.
        return new ArrayList<>(entries("bdc_zd_fwjg", null));
    }

    @Override
    public List<HashMap> getBdcZdFwxz(HashMap map) {
        return entries("bdc_zd_fwxz", map);
    }

    @Override
    public List<HashMap> getQlrxz() {
        return entries("bdc_zd_qlrxz", null);
    }

    @Override
    public List<HashMap> getBdcZdCqly() {
        return entries("bdc_zd_cqly", null);
    }
}
