package com.alnerex.plat.service;

import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;

/**
 * Stand-in for the maker's dynamic sign service (com.alnerex.plat.service.SysDynamicSignService): removes
 * the signatures users gave on a project (the platform's table pf_sign).
 */
public class SysDynamicSignService {

    private final NamedParameterJdbcTemplate jdbc;

    public SysDynamicSignService(NamedParameterJdbcTemplate jdbc) {
        this.jdbc = jdbc;
    }

    public void deleteUserSignByProId(String proId) {
        jdbc.update("delete from pf_sign where pro_id = :proId", new MapSqlParameterSource("proId", proId));
    }
}
