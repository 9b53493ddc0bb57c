/*
 * Reads land-use right rows from gd_tdsyq by qlid, either as a GdTdsyq entity through EntityMapper
 * or as plain maps of three columns through JDBC. A blank or missing qlid returns null or an empty
 * list.
 */
package cn.syvatec.estateplat.form.core.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.form.core.service.GdTdService;
import cn.syvatec.estateplat.model.server.core.GdTdsyq;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Service;

@Service
public class GdTdServiceImpl implements GdTdService {

    @Autowired
    private EntityMapper entityMapper;
    @Autowired
    private NamedParameterJdbcTemplate jdbc;

    @Override
    public GdTdsyq getGdTdsyqByQlid(String qlid) {
        return StringUtils.isNotBlank(qlid) ? entityMapper.selectByPrimaryKey(GdTdsyq.class, qlid) : null;
    }

    @Override
    public List<HashMap> getGdTdQl(HashMap map) {
        List<HashMap> result = new ArrayList<>();
        // Only the "qlid" key of the map is read. A null map or missing key gives an empty list
        // without a query.
        Object qlid = map != null ? map.get("qlid") : null;
        if (qlid == null) {
            return result;
        }
        // The quoted upper-case aliases fix the map keys to QLID, QLLX and TDID whatever case the
        // database reports. Each row map is copied into a HashMap to fit the return type.
        jdbc.queryForList("select qlid \"QLID\", qllx \"QLLX\", tdid \"TDID\" from gd_tdsyq where qlid = :qlid",
                new MapSqlParameterSource("qlid", qlid)).forEach(row -> result.add(new HashMap<>(row)));
        return result;
    }
}
