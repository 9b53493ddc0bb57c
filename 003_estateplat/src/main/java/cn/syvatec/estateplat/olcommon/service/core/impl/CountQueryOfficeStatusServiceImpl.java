/*
 * Builds one grouped SQL query over gx_yy_sqxx, adding a condition and its named parameter only
 * for each filter whose trimmed value is non-blank. It then folds the rows into an ordered map of
 * state to count while keeping a running total. The helper value reads the caller's map, so a null
 * map or a missing key acts like an absent filter.
 */
package cn.syvatec.estateplat.olcommon.service.core.impl;

import cn.syvatec.estateplat.olcommon.service.core.CountQueryOfficeStatusService;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Service;

/**
 * The summary of the applications' progress (办件进度汇总): the applications (gx_yy_sqxx) made from kssj to jssj (each
 * where given) and of the region qydm where given, counted per processing state (slzt) under "slzt", and in all ("zs").
 */
@Service
public class CountQueryOfficeStatusServiceImpl implements CountQueryOfficeStatusService {

    @Autowired
    private NamedParameterJdbcTemplate jdbcTemplate;

    @Override
    public Map countQueryOfficeStatus(HashMap map) {
        // WHERE 1 = 1 lets every optional filter be appended the same way, as " AND ...",
        // whichever filters are present.
        StringBuilder sql = new StringBuilder("SELECT slzt, count(DISTINCT slbh) AS sl FROM gx_yy_sqxx WHERE 1 = 1");
        MapSqlParameterSource params = new MapSqlParameterSource();
        if (StringUtils.isNotBlank(value(map, "kssj"))) {
            // The bound is passed as text and converted in SQL with the pattern '%Y-%m-%d
            // %H:%i:%s'; both kssj and jssj are inclusive bounds.
            sql.append(" AND createDate >= str_to_date(:kssj, '%Y-%m-%d %H:%i:%s')");
            params.addValue("kssj", value(map, "kssj"));
        }
        if (StringUtils.isNotBlank(value(map, "jssj"))) {
            sql.append(" AND createDate <= str_to_date(:jssj, '%Y-%m-%d %H:%i:%s')");
            params.addValue("jssj", value(map, "jssj"));
        }
        if (StringUtils.isNotBlank(value(map, "qydm"))) {
            sql.append(" AND qydm = :qydm");
            params.addValue("qydm", value(map, "qydm"));
        }
        sql.append(" GROUP BY slzt ORDER BY slzt");
        // A LinkedHashMap keeps the rows in their ORDER BY slzt order for the caller.
        Map<String, Object> slzt = new LinkedHashMap<>();
        long zs = 0;
        for (Map<String, Object> row : jdbcTemplate.queryForList(sql.toString(), params)) {
            // The JDBC driver picks the numeric type of count, so it is read through Number.
            // Example: rows (1, 3) and (2, 5) give slzt {"1": 3, "2": 5} and zs 8.
            long sl = ((Number) row.get("sl")).longValue();
            // String.valueOf turns a null slzt into the key "null".
            slzt.put(String.valueOf(row.get("slzt")), sl);
            zs += sl;
        }
        Map<String, Object> result = new HashMap<>();
        result.put("slzt", slzt);
        result.put("zs", zs);
        return result;
    }

    /**
     * Trims the value so a whitespace-only filter counts as blank.
     */
    private static String value(Map map, String key) {
        Object value = map == null ? null : map.get(key);
        return value == null ? null : value.toString().trim();
    }
}
