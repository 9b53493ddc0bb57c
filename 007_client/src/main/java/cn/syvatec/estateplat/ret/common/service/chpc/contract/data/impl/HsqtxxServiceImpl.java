/*
 * Finds the permit of a house by joining the house row to the permit table and filtering on the
 * permit kind; both public lookups share this one query and differ only in the kind they pass.
 */
package cn.syvatec.estateplat.ret.common.service.chpc.contract.data.impl;

import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.HsqtxxService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Service;

import java.util.List;

/**
 * The permit a house (fcjy_xjspf_h.xkid) is sold under, by the permit's kind (fcjy_xjspf_yxsxk.lx: YS pre-sale,
 * XS sale).
 */
@Service
public class HsqtxxServiceImpl implements HsqtxxService {

    @Autowired
    private NamedParameterJdbcTemplate jdbcTemplate;

    @Override
    public String getXkidByhid(String hid) {
        return xkid(hid, "YS");
    }

    @Override
    public String getXsXkidByhid(String hid) {
        return xkid(hid, "XS");
    }

    private String xkid(String hid, String lx) {
        List<String> xkids = jdbcTemplate.queryForList("select y.xkid from fcjy_xjspf_h h join fcjy_xjspf_yxsxk y"
                + " on y.xkid = h.xkid where h.hid = :hid and y.lx = :lx", new MapSqlParameterSource("hid", hid)
                .addValue("lx", lx), String.class);
        // Returns null when the house has no permit or its permit is of the other kind; otherwise
        // returns the first xkid found.
        return xkids.isEmpty() ? null : xkids.get(0);
    }
}
