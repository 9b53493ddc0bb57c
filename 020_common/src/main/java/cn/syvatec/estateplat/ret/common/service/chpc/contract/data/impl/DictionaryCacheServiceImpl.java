/*
 * Looks up codes and names in dictionary tables with SQL built from the given table and column
 * names, binding only the compared value as a parameter. Every query goes through rows, which
 * lower-cases column keys and turns any data access failure into an empty list. As a result,
 * lookups return null and list calls return empty lists instead of throwing.
 */
package cn.syvatec.estateplat.ret.common.service.chpc.contract.data.impl;

import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.DictionaryCacheService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Service;

/**
 * 字典: each category is a code table (FCJY_ZD_…) with columns dm (code) and mc (name). The callers pass the
 * code or name first and the table second; a category whose table this database lacks has no entries.
 */
@Service
public class DictionaryCacheServiceImpl implements DictionaryCacheService {

    @Autowired
    private NamedParameterJdbcTemplate jdbcTemplate;

    @Override
    public String getMcByDm(String dm, String zdb) {
        return lookup("mc", zdb, "dm", dm);
    }

    @Override
    public String getDmByMc(String mc, String zdb) {
        return lookup("dm", zdb, "mc", mc);
    }

    @Override
    public List<HashMap> getDicMap(String dmlb) {
        // The table needs a dm column for the order by; without one the query fails and the result
        // is empty.
        return rows("select * from " + dmlb + " order by dm", new MapSqlParameterSource());
    }

    @Override
    public List<HashMap> getDicMapByFieldName(String dmlb, String fieldName, String fieldValue) {
        return rows("select * from " + dmlb + " where " + fieldName + " = :value order by dm",
                new MapSqlParameterSource("value", fieldValue));
    }

    private String lookup(String column, String zdb, String byColumn, String value) {
        if (value == null || zdb == null) {
            return null;
        }
        List<HashMap> rows = rows("select " + column + " from " + zdb + " where " + byColumn + " = :value",
                new MapSqlParameterSource("value", value));
        // Returns the first row whose column is not null, as a string; e.g. two rows with mc null
        // and "X" give "X".
        for (HashMap row : rows) {
            Object found = row.get(column);
            if (found != null) {
                return found.toString();
            }
        }
        return null;
    }

    private List<HashMap> rows(String sql, MapSqlParameterSource params) {
        List<HashMap> list = new ArrayList<HashMap>();
        List<Map<String, Object>> rows;
        try {
            rows = jdbcTemplate.queryForList(sql, params);
        } catch (DataAccessException e) {
            // Any DataAccessException, such as a missing table or column, is swallowed here and
            // yields an empty list.
            return list;
        }
        for (Map<String, Object> row : rows) {
            HashMap<String, Object> entry = new HashMap<String, Object>();
            for (Map.Entry<String, Object> column : row.entrySet()) {
                // Keys are lower-cased so lookup can read row.get(column) in whatever case the
                // database reports; two columns that differ only by case would collide.
                entry.put(column.getKey().toLowerCase(), column.getValue());
            }
            list.add(entry);
        }
        return list;
    }
}
