/*
 * Serves the code dictionaries used by the forms: each table pairs a code (dm) with a name (mc),
 * and the methods either list a table's entries ordered by code or look up one name or code.
 * Tables with entity classes are read through EntityMapper with an Example filter. The others go
 * through NamedParameterJdbcTemplate and the private helpers dictionary, entries and name, which
 * build the SQL around a fixed table name. The sqlx lookups chain: a wdid leads to a sqlx code,
 * and that code leads to its name or, through BdcDjlxSqlxRel, to a djlx code.
 */
package cn.syvatec.estateplat.form.core.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.form.core.service.BdcZdGlService;
import cn.syvatec.estateplat.model.server.core.BdcZdCflx;
import cn.syvatec.estateplat.model.server.core.BdcZdDjlx;
import cn.syvatec.estateplat.model.server.core.BdcZdFwyt;
import cn.syvatec.estateplat.model.server.core.BdcZdQllx;
import cn.syvatec.estateplat.model.server.core.BdcZdSqlx;
import cn.syvatec.estateplat.model.server.core.BdcZdZjlx;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcDjlxSqlxRel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Service;

@Service
public class BdcZdGlServiceImpl implements BdcZdGlService {

    @Autowired
    private EntityMapper entityMapper;
    @Autowired
    private NamedParameterJdbcTemplate jdbc;

    /**
     * Several BdcZdSqlx rows may share one wdid; the first row returned wins, and since no order
     * is set, the database decides which one.
     */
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

    /**
     * The same rule applies here: when a sqlx code is linked to several djlx codes, the first
     * relation row returned gives the code.
     */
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

    /**
     * A blank code skips the key lookup, and a missing entry also gives "".
     */
    @Override
    public String getSqlxMcByDm(String dm) {
        BdcZdSqlx sqlx = StringUtils.isNotBlank(dm) ? entityMapper.selectByPrimaryKey(BdcZdSqlx.class, dm) : null;
        return sqlx != null ? sqlx.getMc() : "";
    }

    /**
     * A blank at either step ends in ""; for example, an unknown wdid gives the code "", and
     * getSqlxMcByDm then skips its lookup.
     */
    @Override
    public String getBdcSqlxMcByWdid(String wdid) {
        return getSqlxMcByDm(getBdcSqlxdmByWdid(wdid));
    }

    @Override
    public List<HashMap> getBdcZdCllx() {
        return entries("bdc_zd_cllx", null);
    }

    /**
     * Several codes may share a name, so all of them are returned, ordered by code; an unknown
     * name gives an empty list.
     */
    @Override
    public List<String> getCflxDmByMc(String mc) {
        return jdbc.queryForList("select dm from bdc_zd_cflx where mc = :mc order by dm", new MapSqlParameterSource("mc", mc), String.class);
    }

    /**
     * dictionary hands back Spring's row maps as they are, while entries copies them into HashMap,
     * so the two shapes differ for callers.
     */
    @Override
    public List<Map> getComDjsy() {
        return dictionary("bdc_zd_djsy");
    }

    @Override
    public String getBdcWdidBySqlxdm(String sqlxdm) {
        BdcZdSqlx sqlx = StringUtils.isNotBlank(sqlxdm) ? entityMapper.selectByPrimaryKey(BdcZdSqlx.class, sqlxdm) : null;
        return sqlx != null ? sqlx.getWdid() : "";
    }

    /**
     * Builds the same DM/MC maps that entries returns, but from the entity. A "dm" in the map
     * narrows the list to that code, and any other key is ignored.
     */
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

    @Override
    public List<BdcZdFwyt> getBdcZdFwyt() {
        Example example = new Example(BdcZdFwyt.class);
        example.setOrderByClause("dm");
        return entityMapper.selectByExample(BdcZdFwyt.class, example);
    }

    @Override
    public String getFwytByDm(String dm) {
        return name("bdc_zd_fwyt", dm);
    }

    @Override
    public List<Map> getZdFwjg() {
        return dictionary("bdc_zd_fwjg");
    }

    @Override
    public List<Map> getZdBdclx() {
        return dictionary("bdc_zd_bdclx");
    }

    @Override
    public List<Map> getBdcZdMjdw() {
        return dictionary("bdc_zd_mjdw");
    }

    @Override
    public List<Map> getZdQlxz() {
        return dictionary("bdc_zd_qlxz");
    }

    @Override
    public List<Map> getBdcZdQlsdfs() {
        return dictionary("bdc_zd_qlsdfs");
    }

    /**
     * Filtered by the code under "dm" like getBdcZdCflx, but the entities themselves are returned.
     */
    @Override
    public List<BdcZdQllx> getBdcZdQllx(HashMap map) {
        Example example = new Example(BdcZdQllx.class);
        if (map != null && map.get("dm") != null) {
            example.createCriteria().andEqualTo("dm", map.get("dm"));
        }
        example.setOrderByClause("dm");
        return entityMapper.selectByExample(BdcZdQllx.class, example);
    }

    @Override
    public String getZdytByDm(String dm) {
        return name("djsj_zd_dldm", dm);
    }

    @Override
    public String getZjlxByDm(String dm) {
        return name("bdc_zd_zjlx", dm);
    }

    @Override
    public List<Map> getZdDyfs() {
        return dictionary("bdc_zd_dyfs");
    }

    @Override
    public String getDyfsMcByDm(String dm) {
        return name("bdc_zd_dyfs", dm);
    }

    @Override
    public List<Map> getZdGyfs() {
        return dictionary("bdc_zd_gyfs");
    }

    @Override
    public List<BdcZdCflx> getBdcCflx() {
        Example example = new Example(BdcZdCflx.class);
        example.setOrderByClause("dm");
        return entityMapper.selectByExample(BdcZdCflx.class, example);
    }

    @Override
    public List<BdcZdDjlx> getBdcDjlx() {
        Example example = new Example(BdcZdDjlx.class);
        example.setOrderByClause("dm");
        return entityMapper.selectByExample(BdcZdDjlx.class, example);
    }

    /**
     * The entries (DM, MC) of a dictionary table of this class, by code.
     */
    private List<Map> dictionary(String table) {
        // The quoted aliases keep the keys upper case, as DM and MC, whatever case the database
        // reports for unquoted names.
        return new ArrayList<>(jdbc.queryForList("select dm \"DM\", mc \"MC\" from " + table + " order by dm",
                new MapSqlParameterSource()));
    }

    /**
     * The name of the code dm in a dictionary table of this class; "" for a blank or unknown one.
     */
    private String name(String table, String dm) {
        if (StringUtils.isBlank(dm)) {
            return "";
        }
        // With no order set, a code stored twice gives whichever name the database returns first.
        List<String> names = jdbc.queryForList("select mc from " + table + " where dm = :dm", new MapSqlParameterSource("dm", dm),
                String.class);
        return names.isEmpty() ? "" : names.get(0);
    }

    @Override
    public String getDjlxMcByDm(String dm) {
        return name("bdc_zd_djlx", dm);
    }

    @Override
    public List<BdcZdSqlx> getSqlxBydjlx(String djlx) {
        List<BdcZdSqlx> result = new ArrayList<>();
        if (StringUtils.isBlank(djlx)) {
            return result;
        }
        Example example = new Example(BdcDjlxSqlxRel.class);
        example.createCriteria().andEqualTo("djlxdm", djlx);
        // One key lookup is made per relation row, in the relation rows' order; a relation naming
        // a sqlx code that is absent from BdcZdSqlx is skipped.
        for (BdcDjlxSqlxRel rel : entityMapper.selectByExample(BdcDjlxSqlxRel.class, example)) {
            BdcZdSqlx sqlx = entityMapper.selectByPrimaryKey(BdcZdSqlx.class, rel.getSqlxdm());
            if (sqlx != null) {
                result.add(sqlx);
            }
        }
        return result;
    }

    @Override
    public List<HashMap> getBdcZdDjlx(HashMap map) {
        return entries("bdc_zd_djlx", map);
    }

    @Override
    public List<HashMap> getBdcZdSqlx(HashMap map) {
        return entries("bdc_zd_sqlx", map);
    }

    @Override
    public List<HashMap> getBdcZdDjsy(HashMap map) {
        return entries("bdc_zd_djsy", map);
    }

    @Override
    public List<HashMap> getBdcZdDybdclx(HashMap map) {
        return entries("bdc_zd_dybdclx", map);
    }

    @Override
    public List<BdcZdZjlx> getBdcZdZjlx() {
        Example example = new Example(BdcZdZjlx.class);
        example.setOrderByClause("dm");
        return entityMapper.selectByExample(BdcZdZjlx.class, example);
    }

    @Override
    public List<HashMap> getQlrxz() {
        return entries("bdc_zd_qlrxz", null);
    }

    @Override
    public String getDjsyByDm(String dm) {
        // Unlike the other name lookups, a blank or unknown code gives null here, because the ""
        // from name is turned into null.
        return StringUtils.defaultIfEmpty(name("bdc_zd_djsy", dm), null);
    }

    @Override
    public String getDjzxByDm(String dm) {
        return name("bdc_zd_djzx", dm);
    }

    @Override
    public List<HashMap> getDjzxByProid(String proid) {
        List<HashMap> result = new ArrayList<>();
        if (StringUtils.isBlank(proid)) {
            return result;
        }
        // The project's bdc_xm.sqlx picks the bdc_zd_djzx entries whose sqlxdm matches. A blank
        // proid, or a project with no matching entries, gives an empty list.
        for (Map<String, Object> row : jdbc.queryForList("select z.dm \"DM\", z.mc \"MC\" from bdc_zd_djzx z join bdc_xm x on x.sqlx = z.sqlxdm"
                + " where x.proid = :proid order by z.dm", new MapSqlParameterSource("proid", proid))) {
            result.add(new HashMap<>(row));
        }
        return result;
    }

    /**
     * The entries (DM, MC) of a dictionary table of this class, that of the code map names under "dm" when it names one.
     */
    private List<HashMap> entries(String table, Map map) {
        MapSqlParameterSource parameters = new MapSqlParameterSource();
        String where = "";
        // Only the "dm" key matters, and only when its value is not null; without it, the whole
        // table is listed.
        if (map != null && map.get("dm") != null) {
            where = " where dm = :dm";
            parameters.addValue("dm", map.get("dm"));
        }
        List<HashMap> result = new ArrayList<>();
        for (Map<String, Object> row : jdbc.queryForList("select dm \"DM\", mc \"MC\" from " + table + where + " order by dm", parameters)) {
            // The rows are copied into HashMap because the methods return that type. The copy
            // drops the case-insensitive keys of Spring's row maps, so callers must use "DM" and
            // "MC" exactly.
            result.add(new HashMap<>(row));
        }
        return result;
    }

    @Override
    public String getQlrxzByDm(String dm) {
        return name("bdc_zd_qlrxz", dm);
    }

    @Override
    public List<HashMap> getBdcZdYgDjlx() {
        return entries("bdc_zd_ygdjzl", null);
    }

    @Override
    public List<BdcZdFwyt> getFwyt(HashMap map) {
        Example example = new Example(BdcZdFwyt.class);
        if (map != null && map.get("dm") != null) {
            example.createCriteria().andEqualTo("dm", map.get("dm"));
        }
        example.setOrderByClause("dm");
        return entityMapper.selectByExample(BdcZdFwyt.class, example);
    }

    @Override
    public List<HashMap> getViewBdcqzList(HashMap map) {
        List<HashMap> result = new ArrayList<>();
        // Gives one row per BdcZs row linked to the project under "proid". ZL is the bdc_zs value,
        // else the bdc_spxx one, else "". Several bdc_spxx rows for the project repeat a row, and
        // a null map or proid matches no rows.
        for (Map<String, Object> row : jdbc.queryForList("select z.zsid \"ZSID\", z.bdcqzh \"BDCQZH\", z.zstype \"ZSTYPE\","
                + " coalesce(z.zl, s.zl, '') \"ZL\" from bdc_xmzs_rel r join bdc_zs z on z.zsid = r.zsid"
                + " left join bdc_spxx s on s.proid = r.proid where r.proid = :proid order by z.zsid",
                new MapSqlParameterSource("proid", map != null ? map.get("proid") : null))) {
            result.add(new HashMap<>(row));
        }
        return result;
    }

    @Override
    public List<HashMap> getBdcZdFwlxList(HashMap map) {
        return entries("bdc_zd_fwlx", map);
    }

    @Override
    public List<HashMap> getBdcZdFwxz(HashMap map) {
        return entries("bdc_zd_fwxz", map);
    }

    /**
     * getZdyt, getZdzhytZdb and getZdytByDm all read djsj_zd_dldm; only getZdzhytZdb can be
     * narrowed to one code.
     */
    @Override
    public List<HashMap> getZdyt() {
        return entries("djsj_zd_dldm", null);
    }

    @Override
    public List<HashMap> getZdzhytZdb(HashMap map) {
        return entries("djsj_zd_dldm", map);
    }

    /**
     * Returns the entries under one parentdm; a null parentdm compares as unknown in SQL and so
     * matches nothing.
     */
    @Override
    public List<Map> getQlxzByParentdm(String parentdm) {
        return new ArrayList<>(jdbc.queryForList("select dm \"DM\", mc \"MC\" from bdc_zd_qlxz where parentdm = :parentdm order by dm",
                new MapSqlParameterSource("parentdm", parentdm)));
    }
}
