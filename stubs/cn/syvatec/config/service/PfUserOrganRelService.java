package cn.syvatec.config.service;

import cn.syvatec.config.entity.PfUserOrganRel;

import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;

/**
 * Stand-in for the maker's platform configuration service cn.syvatec.config.service.PfUserOrganRelService:
 * users' places in organs, kept in the platform's table pf_user_organ_rel.
 */
public class PfUserOrganRelService {

    private final NamedParameterJdbcTemplate jdbc;

    public PfUserOrganRelService(NamedParameterJdbcTemplate jdbc) {
        this.jdbc = jdbc;
    }

    public void insert(PfUserOrganRel rel) {
        jdbc.update("insert into pf_user_organ_rel (udr_id, user_id, organ_id) values (:udrId, :userId, :organId)",
                new MapSqlParameterSource("udrId", rel.getUdrId()).addValue("userId", rel.getUserId())
                        .addValue("organId", rel.getOrganId()));
    }
}
