/*
 * Reads and writes use Spring's NamedParameterJdbcTemplate with named parameters. The insert fills
 * a missing id and lets the database stamp cjsj, and the select orders by that stamp to pick the
 * newest row.
 */
package cn.syvatec.estateplat.olcommon.service.core.impl;

import cn.syvatec.estateplat.olcommon.entity.SqxxRzda;
import cn.syvatec.estateplat.olcommon.service.core.SqxxRzdaService;
import cn.syvatec.estateplat.register.common.util.PublicUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.namedparam.BeanPropertySqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Service;

/**
 * 申请的认证档案 (gx_yy_sqxx_rzda): the record of a user (userGuid) and an application (slbh), the latest one when
 * there are several; a new record gets its id.
 */
@Service
public class SqxxRzdaServiceImpl implements SqxxRzdaService {
    @Autowired
    private NamedParameterJdbcTemplate jdbcTemplate;

    @Override
    public SqxxRzda selectSqxxRzda(SqxxRzda sqxxRzda) {
        // Both slbh and userGuid must be non-blank. Otherwise, as for a null argument, null is
        // returned and no query is run.
        if (sqxxRzda == null || StringUtils.isAnyBlank(sqxxRzda.getSlbh(), sqxxRzda.getUserGuid())) {
            return null;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("slbh", sqxxRzda.getSlbh());
        params.put("userGuid", sqxxRzda.getUserGuid());
        // Ordering by cjsj descending puts the newest record first, so of two rows stamped earlier
        // and later, the later one is returned.
        List<SqxxRzda> rows = jdbcTemplate.query("select * from gx_yy_sqxx_rzda where slbh = :slbh and userGuid = :userGuid"
                + " order by cjsj desc", params, new BeanPropertyRowMapper<>(SqxxRzda.class));
        return rows.isEmpty() ? null : rows.get(0);
    }

    @Override
    public void insertSqxxRzda(SqxxRzda sqxxRzda) {
        if (StringUtils.isBlank(sqxxRzda.getId())) {
            sqxxRzda.setId(PublicUtil.hex32());
        }
        // cjsj comes from now(), not from the bean. BeanPropertySqlParameterSource reads every
        // other named parameter from the SqxxRzda getter of the same name.
        jdbcTemplate.update("insert into gx_yy_sqxx_rzda (id, userGuid, slbh, sfdlrz, sfdlrzTime, sqxxrz, sqxxrzTime, tjsqxxrz,"
                + " tjsqxxrzTime, cjsj) values (:id, :userGuid, :slbh, :sfdlrz, :sfdlrzTime, :sqxxrz, :sqxxrzTime, :tjsqxxrz,"
                + " :tjsqxxrzTime, now())", new BeanPropertySqlParameterSource(sqxxRzda));
    }
}
