package cn.syvatec.config.service;

import cn.syvatec.config.entity.PfUserRoleRel;

import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;

/**
 * Stand-in for the maker's platform configuration service cn.syvatec.config.service.PfUserRoleRelService:
 * roles given to users, kept in the platform's table pf_user_role_rel.
 */
public class PfUserRoleRelService {

    private final NamedParameterJdbcTemplate jdbc;

    public PfUserRoleRelService(NamedParameterJdbcTemplate jdbc) {
        this.jdbc = jdbc;
    }

    public void insert(PfUserRoleRel rel) {
        jdbc.update("insert into pf_user_role_rel (urr_id, user_id, role_id) values (:urrId, :userId, :roleId)",
                new MapSqlParameterSource("urrId", rel.getUrrId()).addValue("userId", rel.getUserId())
                        .addValue("roleId", rel.getRoleId()));
    }
}
