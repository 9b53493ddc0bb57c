/*
 * Reads and writes approval records (GxYySqxxSpxx) through two injected beans. The generic
 * EntityMapper, with Example criteria, handles the insert, the selective updates and the filtered
 * selects. A NamedParameterJdbcTemplate runs two hand-written SQL queries: the gx_yy_jdxx steps
 * and the yearly count. querySqxxSpxxMaxDate builds on querySqxxSpxx and relies on its
 * newest-first order to keep one record per sjly. The class holds no state of its own beyond these
 * two beans.
 */
package cn.syvatec.estateplat.olcommon.service.apply.impl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.olcommon.entity.GxYySqxxSpxx;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyApprovalService;

import cn.syvatec.estateplat.utils.CommonUtil;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * The approval records of the applications, kept in gx_yy_sqxx_spxx.
 */
@Service
public class ApplyApprovalServiceImpl implements ApplyApprovalService {

    /**
     * Used for every insert and update here and for each Example-based select.
     */
    @Autowired
    EntityMapper entityMapper;
    /**
     * Used only by getGxYyJdxx and the yearly count, both plain SQL with named parameters.
     */
    @Autowired
    NamedParameterJdbcTemplate jdbcTemplate;

    @Override
    public void insertSpxx(GxYySqxxSpxx gxYySqxxSpxx) {
        // A selective insert, so fields left null on the entity are not written.
        entityMapper.insertSelective(gxYySqxxSpxx);
    }

    /**
     * A user let in again (UserServiceImpl.changeValid): the approval records of his applications that count
     * towards the yearly limit (not deleted) are kept as deleted, so the count starts again.
     */
    @Override
    public void updateSqxxBySqrid(String sqrid) {
        // Only isDelete is set on this template, so the selective update changes that one column
        // and leaves the rest of each matched row alone.
        GxYySqxxSpxx deleted = new GxYySqxxSpxx();
        deleted.setIsDelete("1");
        Example example = new Example(GxYySqxxSpxx.class);
        // Only rows still at isDelete "0" are touched; rows already deleted keep their state. If
        // no row matches the sqrid, nothing changes.
        example.createCriteria().andEqualTo("sqrid", sqrid).andEqualTo("isDelete", "0");
        entityMapper.updateByExampleSelective(deleted, example);
    }

    /**
     * The approval records of an application (slbh, always a condition) with the sjly, spzt and sqid given (and spztmc, a state name), or of the
     * sources in sjlyList; the latest first.
     */
    @Override
    public List<GxYySqxxSpxx> querySqxxSpxx(Map map) {
        Example example = new Example(GxYySqxxSpxx.class);
        // slbh is always added, unlike the optional keys below.
        Example.Criteria criteria = example.createCriteria().andEqualTo("slbh", CommonUtil.formatEmptyValue(map.get("slbh")));
        for (String key : new String[]{"sjly", "spzt", "sqid"}) {
            // A key counts only when its formatted value is not blank, but the raw map value, not
            // the formatted one, is what gets compared.
            if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(map.get(key)))) {
                criteria.andEqualTo(key, map.get(key));
            }
        }
        // The instanceof test skips a missing or non-collection sjlyList, and the isEmpty test
        // means an empty list adds no IN condition. If a sjly key is also given, both conditions
        // are applied together.
        if (map.get("sjlyList") instanceof Collection && !((Collection) map.get("sjlyList")).isEmpty()) {
            criteria.andIn("sjly", (Collection) map.get("sjlyList"));
        }
        // This is only a null test, so a blank spztmc still filters, unlike sjly, spzt and sqid.
        if (map.get("spztmc") != null) {
            criteria.andEqualTo("spztmc", map.get("spztmc"));
        }
        // Newest first; querySqxxSpxxMaxDate depends on this order.
        example.setOrderByClause("spsj desc");
        return entityMapper.selectByExample(example);
    }

    /** Of the records that querySqxxSpxx finds, the latest of each source (sjly). */
    @Override
    public List<GxYySqxxSpxx> querySqxxSpxxMaxDate(Map map) {
        List<GxYySqxxSpxx> latest = new ArrayList<>();
        List<String> sources = new ArrayList<>();
        // The first record seen for each sjly wins, and the descending sort makes it the latest.
        // Example: rows (A, 10:00), (B, 9:00), (A, 8:00) yield A at 10:00 and B at 9:00. A null
        // sjly also counts once, as a source of its own.
        for (GxYySqxxSpxx spxx : querySqxxSpxx(map)) {
            if (!sources.contains(spxx.getSjly())) {
                sources.add(spxx.getSjly());
                latest.add(spxx);
            }
        }
        return latest;
    }

    @Override
    public List<GxYySqxxSpxx> queryGxYySqxxSpxx(HashMap map) {
        Example example = new Example(GxYySqxxSpxx.class);
        // Unlike querySqxxSpxx, slbh is bound raw without formatEmptyValue, and the results are
        // ordered oldest first.
        Example.Criteria criteria = example.createCriteria().andEqualTo("slbh", map.get("slbh"));
        if (map.get("sjlyList") instanceof Collection && !((Collection) map.get("sjlyList")).isEmpty()) {
            criteria.andIn("sjly", (Collection) map.get("sjlyList"));
        }
        example.setOrderByClause("spsj");
        return entityMapper.selectByExample(example);
    }

    @Override
    public List<Map> getGxYyJdxx(Map map) {
        // Only sqlxdm and jdlx are copied from the caller's map, so any other keys are ignored.
        Map<String, Object> params = new HashMap<>();
        params.put("sqlxdm", map.get("sqlxdm"));
        params.put("jdlx", map.get("jdlx"));
        List<Map<String, Object>> rows = jdbcTemplate.queryForList(
                "select jdid, sqlxdm, jdlx, jdmc, jdsx from gx_yy_jdxx where sqlxdm = :sqlxdm and jdlx = :jdlx order by jdsx", params);
        // Rows come back as column-name maps in jdsx order. Copying them into a new ArrayList
        // turns List<Map<String, Object>> into the List<Map> return type.
        return new ArrayList<>(rows);
    }

    @Override
    public void updateSqxxByPrimarykey(GxYySqxxSpxx gxYySqxxSpxx) {
        entityMapper.updateByPrimaryKeySelective(gxYySqxxSpxx);
    }

    @Override
    public Integer queryGxYySqxxSpxxBySqrid(Map map) {
        Map<String, Object> params = new HashMap<>();
        params.put("sqrid", map.get("sqrid"));
        // The query compares year with date_format(spsj, '%Y'), the four-digit year text of spsj,
        // so year must be given as four digits.
        params.put("year", CommonUtil.formatEmptyValue(map.get("year")));
        params.put("spzt", map.get("spzt"));
        params.put("isDelete", map.get("isDelete"));
        // count(*) always yields one row, so the result is zero when nothing matches. A null spzt
        // or isDelete binds as SQL NULL, and "= NULL" matches no row.
        return jdbcTemplate.queryForObject("select count(*) from gx_yy_sqxx_spxx where sqrid = :sqrid"
                + " and date_format(spsj, '%Y') = :year and spzt = :spzt and isDelete = :isDelete", params, Integer.class);
    }
}
