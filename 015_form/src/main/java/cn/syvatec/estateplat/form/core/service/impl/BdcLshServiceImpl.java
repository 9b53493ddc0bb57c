/*
 * Produces the pieces of a serial string. getQh finds a user's region code, getLsh hands out the
 * next counter value for a kind, year and region, and getBh joins year, region and counter into
 * one string.
 */
package cn.syvatec.estateplat.form.core.service.impl;

import cn.syvatec.estateplat.form.core.service.BdcLshService;
import com.alnerex.plat.service.SysUserService;
import com.alnerex.plat.vo.PfOrganVo;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class BdcLshServiceImpl implements BdcLshService {
    @Autowired
    private SysUserService sysUserService;
    @Autowired
    private NamedParameterJdbcTemplate jdbc;

    @Override
    public String getQh(String userid) {
        List<PfOrganVo> organs = StringUtils.isNotBlank(userid) ? sysUserService.getOrganListByUser(userid) : null;
        // Only the first organ returned is used; a blank user, no organs or a null region code all
        // give "".
        return organs == null || organs.isEmpty() ? "" : StringUtils.defaultString(organs.get(0).getRegionCode());
    }

    /**
     * Counts in bdc_xt_lsh, one row a kind, year and district.
     */
    @Override
    @Transactional
    public String getLsh(String ywlx, String nf, String qh) {
        // A null district is stored and looked up as "", so the insert and the read-back use the
        // same key.
        MapSqlParameterSource key = new MapSqlParameterSource("ywlx", ywlx).addValue("nf", nf).addValue("qh", StringUtils.defaultString(qh));
        // When the row already exists as a duplicate key, its count goes up by one; otherwise a
        // row starting at 1 is inserted. The read runs after it in the same transaction.
        jdbc.update("insert into bdc_xt_lsh (ywlx, nf, qh, lsh) values (:ywlx, :nf, :qh, 1) on duplicate key update lsh = lsh + 1", key);
        Integer lsh = jdbc.queryForObject("select lsh from bdc_xt_lsh where ywlx = :ywlx and nf = :nf and qh = :qh", key, Integer.class);
        // Padded with zeros to six digits, so 7 gives "000007"; counts past 999999 simply get
        // longer.
        return String.format("%06d", lsh);
    }

    @Override
    public String getBh(String ywlx, String nf, String qh, String lsh) {
        // Null parts count as "": nf "A", qh null and lsh "000007" give "A000007".
        return StringUtils.defaultString(nf) + StringUtils.defaultString(qh) + StringUtils.defaultString(lsh);
    }
}
