/*
 * Runs read-only SQL against bdc_cx_bdcdy_zt through a named-parameter JDBC template, using one
 * shared select list that renames columns to upper-case aliases. The two building lookups pick a
 * building's houses by ljzid and survey kind, then return those houses' state rows keyed by
 * bdcdyh. getTddyCfzt reads one unit's rows and reduces four counts to yes/no flags.
 */
package cn.syvatec.estateplat.ret.common.service.chpc.contract.data.impl;

import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.BdcdyZtService;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Service;

/**
 * 不动产单元状态: the registry's unit states (bdc_cx_bdcdy_zt) of a building's surveyed or forecast houses, keyed
 * by bdcdyh, under the names the building table reads (DJZT, KS, YS and the current counts XS…CS).
 */
@Service
public class BdcdyZtServiceImpl implements BdcdyZtService {

    /**
     * The aliases become the row maps' keys, so these names must match what getTddyCfzt and the
     * callers read.
     */
    private static final String SELECT = "select z.bdcdyh as BDCDYH, z.djzt as DJZT, z.ks as KS, z.ys as YS,"
            + " z.dya as XSDYACS, z.ydya as XSYDYACS, z.cf as XSCFCS, z.ycf as XSYCFCS, z.zjgcdy as XSZJGCDYCS,"
            + " z.yg as XSYGCS, z.yy as XSYYCS, z.dyi as XSDYICS, z.sd as XSSDCS from bdc_cx_bdcdy_zt z";

    @Autowired
    private NamedParameterJdbcTemplate jdbcTemplate;

    @Override
    public Map<String, Map<String, Object>> getBdcdyZtByScLjzId(String ljzid) {
        return byLjz(ljzid, FcjyXjspfHServiceImpl.SC);
    }

    @Override
    public Map<String, Map<String, Object>> getBdcdyZtByYcLjzId(String ljzid) {
        return byLjz(ljzid, FcjyXjspfHServiceImpl.YC);
    }

    /**
     * The unit's (the caller passes its bdcdyh) mortgage and seizure state: sfdy, sfydy, sfcf, sfycf.
     */
    @Override
    public Map getTddyCfzt(String ljzid, Map<String, Object> mapResult) {
        // Fills the caller's map when one is given, so the four flags are added to the entries it
        // already has.
        Map<String, Object> result = mapResult != null ? mapResult : new HashMap<String, Object>();
        // The parameter named ljzid is bound as the bdcdyh, so callers pass a unit number here.
        List<Map<String, Object>> rows = jdbcTemplate.queryForList(SELECT + " where z.bdcdyh = :bdcdyh",
                new MapSqlParameterSource("bdcdyh", ljzid));
        int dya = 0, ydya = 0, cf = 0, ycf = 0;
        // Counts are summed over all matching rows; a null or non-numeric column adds 0, and with
        // no rows every flag ends false.
        for (Map<String, Object> row : rows) {
            dya += count(row.get("XSDYACS"));
            ydya += count(row.get("XSYDYACS"));
            cf += count(row.get("XSCFCS"));
            ycf += count(row.get("XSYCFCS"));
        }
        // A count of 1 or more gives true; e.g. XSDYACS 2 sets sfdy to true.
        result.put("sfdy", dya > 0);
        result.put("sfydy", ydya > 0);
        result.put("sfcf", cf > 0);
        result.put("sfycf", ycf > 0);
        return result;
    }

    private Map<String, Map<String, Object>> byLjz(String ljzid, String ysc) {
        MapSqlParameterSource params = new MapSqlParameterSource("ljzid", ljzid).addValue("ysc", ysc);
        List<Map<String, Object>> rows = jdbcTemplate.queryForList(SELECT + " where z.bdcdyh in (select h.bdcdyh"
                + " from fcjy_xjspf_h h where h.ljzid = :ljzid and h.ysc = :ysc)", params);
        // Keeps the query's row order; a bdcdyh that appears twice keeps only its later row, and a
        // null bdcdyh is stored under the key "null".
        Map<String, Map<String, Object>> states = new LinkedHashMap<String, Map<String, Object>>();
        for (Map<String, Object> row : rows) {
            states.put(String.valueOf(row.get("BDCDYH")), row);
        }
        return states;
    }

    private static int count(Object value) {
        // intValue truncates, so a value of 1.9 counts as 1.
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }
}
