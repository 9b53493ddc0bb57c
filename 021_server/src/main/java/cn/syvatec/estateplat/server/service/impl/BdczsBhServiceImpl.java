package cn.syvatec.estateplat.server.service.impl;

import cn.syvatec.estateplat.server.service.BdczsBhService;

import java.util.Calendar;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Service;

/**
 * 证书号, read from the certificates (bdc_zs: kind zstype, year nf, serial zhlsh).
 */
@Service
public class BdczsBhServiceImpl implements BdczsBhService {
    @Autowired
    private NamedParameterJdbcTemplate jdbc;

    @Override
    public Integer getBdcqzhInitNumber(String zstype) {
        return jdbc.queryForObject("select min(cast(zhlsh as decimal)) from bdc_zs where zstype = :zstype and nf = :nf and zhlsh is not null",
                new MapSqlParameterSource("zstype", zstype).addValue("nf", String.valueOf(Calendar.getInstance().get(Calendar.YEAR))),
                Integer.class);
    }
}
