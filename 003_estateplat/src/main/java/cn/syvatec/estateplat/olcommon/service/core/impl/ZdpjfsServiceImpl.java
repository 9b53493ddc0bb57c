package cn.syvatec.estateplat.olcommon.service.core.impl;

import cn.syvatec.estateplat.olcommon.entity.Zdpjfs;
import cn.syvatec.estateplat.olcommon.service.core.ZdpjfsService;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Service;

/**
 * How a number's fields are joined (gx_yy_zd_zdpjfs: head zdpjt, middle zdpjz, tail zdpjw) of a region (qydm) and
 * kind (zdpjlx), as CqxxQueryServiceImpl joins a certificate's number; a key not given matches no row.
 */
@Service
public class ZdpjfsServiceImpl implements ZdpjfsService {

    @Autowired
    private NamedParameterJdbcTemplate jdbcTemplate;

    @Override
    public List<Zdpjfs> getZdpjfs(Map map) {
        MapSqlParameterSource params = new MapSqlParameterSource("qydm", map == null ? null : map.get("qydm"))
                .addValue("zdpjlx", map == null ? null : map.get("zdpjlx"));
        return jdbcTemplate.query("SELECT zdpjt, zdpjz, zdpjw FROM gx_yy_zd_zdpjfs WHERE qydm = :qydm AND zdpjlx = :zdpjlx",
                params, BeanPropertyRowMapper.newInstance(Zdpjfs.class));
    }
}
