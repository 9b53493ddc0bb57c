package cn.syvatec.estateplat.form.core.service.impl;

import cn.syvatec.estateplat.form.core.service.BdcZsService;
import cn.syvatec.estateplat.model.server.core.BdcZs;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Service;

@Service
public class BdcZsServiceImpl implements BdcZsService {
    @Autowired
    private NamedParameterJdbcTemplate jdbc;

    @Override
    public List<BdcZs> getPlZsByProid(String proid) {
        return jdbc.query("select z.* from bdc_zs z join bdc_xmzs_rel r on r.zsid = z.zsid where r.proid = :proid order by z.zsid",
                new MapSqlParameterSource("proid", proid), new BeanPropertyRowMapper<>(BdcZs.class));
    }
}
