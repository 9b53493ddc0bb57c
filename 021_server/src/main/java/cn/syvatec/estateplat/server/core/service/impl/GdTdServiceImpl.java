/*
 * Looks up transitional land data in two independent ways. Certificate numbers of a parcel come
 * through EntityMapper. Parcels of a right come through plain SQL over gd_bdc_ql_rel, run by
 * NamedParameterJdbcTemplate.
 */
package cn.syvatec.estateplat.server.core.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.model.server.core.GdTd;
import cn.syvatec.estateplat.model.server.core.GdTdsyq;
import cn.syvatec.estateplat.server.core.service.GdTdService;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Service;

/**
 * 过渡土地, read through EntityMapper.
 */
@Service
public class GdTdServiceImpl implements GdTdService {
    @Autowired
    private EntityMapper entityMapper;
    @Autowired
    private NamedParameterJdbcTemplate jdbc;

    @Override
    public String getTdzhByTdid(String tdid) {
        List<String> tdzhList = new ArrayList<String>();
        if (StringUtils.isNotBlank(tdid)) {
            Example example = new Example(GdTdsyq.class);
            example.createCriteria().andEqualTo("tdid", tdid);
            for (GdTdsyq gdTdsyq : entityMapper.<GdTdsyq>selectByExample(GdTdsyq.class, example)) {
                // Blank certificate numbers are dropped, so tdzh values "A", blank, "B" give
                // "A,B". A blank tdid or no rows give "".
                if (StringUtils.isNotBlank(gdTdsyq.getTdzh())) {
                    tdzhList.add(gdTdsyq.getTdzh());
                }
            }
        }
        return StringUtils.join(tdzhList, ",");
    }

    @Override
    public List<GdTd> getGdTdListByQlid(String qlid) {
        // Selects the parcels whose tdid appears as bdcid in a relation row for this qlid, sorted
        // by tdid. BeanPropertyRowMapper fills GdTd properties by matching column names, with
        // underscores mapped to camel case. A null qlid compares as SQL NULL and matches no row.
        return jdbc.query("select * from gd_td where tdid in (select bdcid from gd_bdc_ql_rel where qlid = :qlid) order by tdid",
                new MapSqlParameterSource("qlid", qlid), new BeanPropertyRowMapper<>(GdTd.class));
    }
}
