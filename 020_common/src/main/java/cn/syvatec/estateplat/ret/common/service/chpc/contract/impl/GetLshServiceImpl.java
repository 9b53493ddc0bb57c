/*
 * Hands out sequence numbers from fcjy_xjspf_lsh, one row per kind string. Every getter funnels
 * into next with its own fixed kind, and getLsh wraps the number in an optional prefix and suffix.
 * The class-level transaction covers the insert, increment and read of next, so the read returns
 * this caller's own increment.
 */
package cn.syvatec.estateplat.ret.common.service.chpc.contract.impl;

import cn.syvatec.estateplat.ret.common.service.chpc.contract.GetLshService;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 流水号: one counter a kind (fcjy_xjspf_lsh.lx), counting up from 1; the row lock of the update keeps two
 * callers from drawing the same number.
 */
@Service("chpcGetLshService")
@Transactional
public class GetLshServiceImpl implements GetLshService {

    @Autowired
    private NamedParameterJdbcTemplate jdbcTemplate;

    @Override
    public String getLsh(String lshType, String pre, String suf) {
        // A null pre or suf becomes empty. For example, getLsh("HT", "A-", null) with the HT
        // counter at 41 yields A-42.
        return StringUtils.defaultString(pre) + next(lshType) + StringUtils.defaultString(suf);
    }

    @Override
    public Long getMmhtBh() {
        return next("MMHTBH");
    }

    @Override
    public Long getMmhtSbbh() {
        return next("MMHTSBBH");
    }

    @Override
    public Long getXmbh() {
        return next("XMBH");
    }

    @Override
    public Long getXmSbbh() {
        return next("XMSBBH");
    }

    @Override
    public Long getXkbh() {
        return next("XKBH");
    }

    @Override
    public Long getXkSbbh() {
        return next("XKSBBH");
    }

    @Override
    public Long getBgbh() {
        return next("BGBH");
    }

    @Override
    public String getZshtBh() {
        // Contract numbers come back as plain decimal text with no padding, for example 7 rather
        // than 0007.
        return String.valueOf(next("ZSHTBH"));
    }

    @Override
    public String getCqhtBh() {
        return String.valueOf(next("CQHTBH"));
    }

    public Long next(String lx) {
        MapSqlParameterSource params = new MapSqlParameterSource("lx", lx);
        // Creates the kind's row at 0 on first use and changes nothing once it exists, so the
        // first number drawn for a new kind is 1.
        jdbcTemplate.update("insert ignore into fcjy_xjspf_lsh (lx, lsh) values (:lx, 0)", params);
        // Must run before the select: the select then returns the value just written, not the
        // previous one.
        jdbcTemplate.update("update fcjy_xjspf_lsh set lsh = lsh + 1 where lx = :lx", params);
        // A null lx can never satisfy lx = :lx, so no number can be drawn for it.
        return jdbcTemplate.queryForObject("select lsh from fcjy_xjspf_lsh where lx = :lx", params, Long.class);
    }
}
