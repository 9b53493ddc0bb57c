package cn.syvatec.config.service;

import cn.syvatec.config.entity.PfRole;

import java.util.List;
import java.util.Map;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;

/**
 * Stand-in for the maker's platform configuration service cn.syvatec.config.service.PfRoleService: the
 * platform's roles, kept in its table pf_role. A search's keys are pf_role's column names (ROLE_NAME).
 */
public class PfRoleService {

    private final NamedParameterJdbcTemplate jdbc;

    public PfRoleService(NamedParameterJdbcTemplate jdbc) {
        this.jdbc = jdbc;
    }

    /** The first role that matches every key of the search, or null. */
    public PfRole findByParam(Map<String, ?> param) {
        MapSqlParameterSource values = new MapSqlParameterSource();
        StringBuilder where = new StringBuilder();
        for (Map.Entry<String, ?> entry : param.entrySet()) {
            String column = entry.getKey().toLowerCase();
            if (!column.equals("role_id") && !column.equals("role_name")) {
                throw new IllegalArgumentException("pf_role has no column " + entry.getKey());
            }
            where.append(where.length() == 0 ? " where " : " and ").append(column).append(" = :").append(column);
            values.addValue(column, entry.getValue());
        }
        List<PfRole> roles = jdbc.query("select role_id, role_name from pf_role" + where + " order by role_id", values,
                BeanPropertyRowMapper.newInstance(PfRole.class));
        return roles.isEmpty() ? null : roles.get(0);
    }
}
