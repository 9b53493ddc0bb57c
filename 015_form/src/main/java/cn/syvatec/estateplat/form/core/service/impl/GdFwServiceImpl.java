/*
 * Loads the Gd* right records and their houses, land and holders, and fills Spring MVC models for
 * their forms. Most lookups skip the database on a blank id and return null or an empty list.
 * Lookups that take iszx go through inForce, which first counts rows in the requested state with
 * JDBC and only then loads the entity by primary key through EntityMapper. getGdQlListByQlid tries
 * every right kind in a fixed order and keeps the first hit. The init methods put either the
 * stored record or a new one carrying an id into the model.
 */
package cn.syvatec.estateplat.form.core.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.form.core.service.BdcZdGlService;
import cn.syvatec.estateplat.form.core.service.GdFwService;
import cn.syvatec.estateplat.model.server.core.GdCf;
import cn.syvatec.estateplat.model.server.core.GdDy;
import cn.syvatec.estateplat.model.server.core.GdFw;
import cn.syvatec.estateplat.model.server.core.GdFwsyq;
import cn.syvatec.estateplat.model.server.core.GdLq;
import cn.syvatec.estateplat.model.server.core.GdQlr;
import cn.syvatec.estateplat.model.server.core.GdTd;
import cn.syvatec.estateplat.model.server.core.GdTdsyq;
import cn.syvatec.estateplat.model.server.core.GdYg;
import cn.syvatec.estateplat.model.server.core.GdYy;

import com.alnerex.common.util.UUIDGenerator;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Service;
import org.springframework.ui.Model;

@Service
public class GdFwServiceImpl implements GdFwService {

    @Autowired
    private EntityMapper entityMapper;
    @Autowired
    private NamedParameterJdbcTemplate jdbc;
    @Autowired
    private BdcZdGlService bdcZdGlService;

    @Override
    public GdFwsyq getGdFwsyqByQlid(String qlid) {
        return StringUtils.isNotBlank(qlid) ? entityMapper.selectByPrimaryKey(GdFwsyq.class, qlid) : null;
    }

    @Override
    public List<GdFw> getGdFwByQlid(String qlid) {
        // A right's houses come from two paths: rows whose own qlid matches, and rows whose fwid
        // is a bdcid linked to the qlid in gd_bdc_ql_rel. A house matching both paths is still one
        // row, so it appears once. A null qlid is bound as is, and SQL equality with null matches
        // nothing.
        return jdbc.query("select * from gd_fw where qlid = :qlid or fwid in (select bdcid from gd_bdc_ql_rel where qlid = :qlid)"
                + " order by fwid", new MapSqlParameterSource("qlid", qlid), new BeanPropertyRowMapper<>(GdFw.class));
    }

    @Override
    public Model initGdqlxx(Model model, String qlid) {
        // The same qlid is split by qlrlx: "qlr" rows go to gdQlrList and "ywr" rows to gdYwrList.
        // A blank qlid gives two empty lists.
        model.addAttribute("gdQlrList", getGdQlr(qlid, "qlr"));
        model.addAttribute("gdYwrList", getGdQlr(qlid, "ywr"));
        return model;
    }

    @Override
    public List getGdQlListByQlid(String qlid, Integer iszx) {
        List result = new ArrayList();
        // All seven lookups run eagerly, in this order, and the same id is used as qlid, dyid,
        // cfid, ygid and yyid. The loop keeps only the first non-null entry, so the result holds
        // zero or one element. For example, an id found in both gd_fwsyq and gd_dy yields only the
        // GdFwsyq. GdLq is read without the iszx filter.
        Object[] rights = {inForce(GdFwsyq.class, "gd_fwsyq", "qlid", qlid, iszx), inForce(GdTdsyq.class, "gd_tdsyq", "qlid", qlid, iszx),
                getGdDyByDyid(qlid, iszx), getGdCfByCfid(qlid, iszx), getGdYgByYgid(qlid, iszx), getGdYyByYyid(qlid, iszx),
                StringUtils.isNotBlank(qlid) ? entityMapper.selectByPrimaryKey(GdLq.class, qlid) : null};
        for (Object right : rights) {
            if (right != null) {
                result.add(right);
                break;
            }
        }
        return result;
    }

    @Override
    public GdCf getGdCfByCfid(String cfid, Integer iszx) {
        return inForce(GdCf.class, "gd_cf", "cfid", cfid, iszx);
    }

    @Override
    public GdDy getGdDyByDyid(String dyid, Integer iszx) {
        return inForce(GdDy.class, "gd_dy", "dyid", dyid, iszx);
    }

    @Override
    public GdYg getGdYgByYgid(String ygid, Integer iszx) {
        return inForce(GdYg.class, "gd_yg", "ygid", ygid, iszx);
    }

    @Override
    public GdYy getGdYyByYyid(String yyid, Integer iszx) {
        return inForce(GdYy.class, "gd_yy", "yyid", yyid, iszx);
    }

    @Override
    public List<GdCf> getGdcfByGdproid(String proid, Integer iszx) {
        List<GdCf> result = new ArrayList<>();
        if (StringUtils.isBlank(proid)) {
            return result;
        }
        // iszx is bound even when null but enters the SQL only when non-null. There nvl reads a
        // null iszx column as 0, so asking for 0 also matches rows with no state set.
        MapSqlParameterSource params = new MapSqlParameterSource("proid", proid).addValue("iszx", iszx);
        for (String cfid : jdbc.queryForList("select cfid from gd_cf where proid = :proid"
                + (iszx != null ? " and nvl(iszx, 0) = :iszx" : ""), params, String.class)) {
            // Each cfid costs a second query to load the full entity. Results keep whatever order
            // the first query returns.
            result.add(entityMapper.selectByPrimaryKey(GdCf.class, cfid));
        }
        return result;
    }

    @Override
    public Model initGdFwxx(Model model, String fwid, String proid) {
        GdFw gdFw = StringUtils.isNotBlank(fwid) ? entityMapper.selectByPrimaryKey(GdFw.class, fwid) : null;
        // A missing record still yields a form. A new GdFw keeps the given fwid, or gets a fresh
        // UUIDGenerator.generate18 id when fwid is blank. Nothing is saved here.
        if (gdFw == null) {
            gdFw = new GdFw();
            gdFw.setFwid(StringUtils.isNotBlank(fwid) ? fwid : UUIDGenerator.generate18());
        }
        model.addAttribute("gdFw", gdFw);
        model.addAttribute("proid", proid);
        // Dictionary lists from BdcZdGlService, added on every call whether or not the house
        // exists.
        model.addAttribute("fwytList", bdcZdGlService.getBdcZdFwyt());
        model.addAttribute("fwjgList", bdcZdGlService.getZdFwjg());
        return model;
    }

    @Override
    public Model initGdTdxx(Model model, String tdid) {
        GdTd gdTd = StringUtils.isNotBlank(tdid) ? entityMapper.selectByPrimaryKey(GdTd.class, tdid) : null;
        // Same rule as initGdFwxx: the stored GdTd, else an unsaved new one with the given or a
        // fresh id.
        if (gdTd == null) {
            gdTd = new GdTd();
            gdTd.setTdid(StringUtils.isNotBlank(tdid) ? tdid : UUIDGenerator.generate18());
        }
        model.addAttribute("gdTd", gdTd);
        return model;
    }

    /**
     * The row of the table by its id, when its iszx (a null one read as 0) is the one asked for, or any when iszx is null.
     */
    private <T> T inForce(Class<T> type, String table, String key, String id, Integer iszx) {
        if (StringUtils.isBlank(id)) {
            return null;
        }
        // table and key are concatenated into the SQL, while only id and iszx are bound, so table
        // and key must be the fixed names this class passes. A count of 0 means the row is missing
        // or in another state, and returns null without the second read.
        if (iszx != null && jdbc.queryForObject("select count(*) from " + table + " where " + key + " = :id and nvl(iszx, 0) = :iszx",
                new MapSqlParameterSource("id", id).addValue("iszx", iszx), Integer.class) == 0) {
            return null;
        }
        return entityMapper.selectByPrimaryKey(type, id);
    }

    private List<GdQlr> getGdQlr(String qlid, String qlrlx) {
        if (StringUtils.isBlank(qlid)) {
            return new ArrayList<>();
        }
        Example example = new Example(GdQlr.class);
        // Both conditions are ANDed, so only holders of the given qlrlx for this qlid come back.
        example.createCriteria().andEqualTo("qlid", qlid).andEqualTo("qlrlx", qlrlx);
        return entityMapper.selectByExample(GdQlr.class, example);
    }
}
