package cn.syvatec.estateplat.server.core.service.impl;

import cn.syvatec.estateplat.model.server.core.GdFw;
import cn.syvatec.estateplat.server.core.service.GdFwService;

import java.util.HashMap;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Service;

/**
 * 过渡房屋, read by parameterised SQL.
 */
@Service
public class GdFwServiceImpl implements GdFwService {
    @Autowired
    private NamedParameterJdbcTemplate jdbc;

    @Override
    public List<GdFw> glGdFw(HashMap map) {
        return jdbc.query("select * from gd_fw where qlid = :qlid or fwid in (select bdcid from gd_bdc_ql_rel where qlid = :qlid)"
                + " order by fwid", new MapSqlParameterSource("qlid", map.get("qlid")), new BeanPropertyRowMapper<>(GdFw.class));
    }
}
