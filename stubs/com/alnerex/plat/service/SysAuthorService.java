package com.alnerex.plat.service;

import com.alnerex.plat.vo.PfPartitionInfoVo;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;

/**
 * Stand-in for the maker's platform authority service (com.alnerex.plat.service.SysAuthorService): the
 * functions of a resource (menu) granted to roles, from the platform's tables pf_partition_info and pf_author.
 */
public class SysAuthorService {

    private final NamedParameterJdbcTemplate jdbc;

    public SysAuthorService(NamedParameterJdbcTemplate jdbc) {
        this.jdbc = jdbc;
    }

    /** roleIds: the role ids quoted and comma-joined, as {@code UserInfo.getRoleIds()} gives them ('a','b'). */
    public List<PfPartitionInfoVo> getSystemResrouceFunAuthorList(String roleIds, String resourceId) {
        List<String> roles = roleIds == null ? Collections.emptyList() : Arrays.stream(roleIds.split(","))
                .map(id -> id.trim().replace("'", "")).filter(id -> !id.isEmpty()).collect(Collectors.toList());
        if (roles.isEmpty()) {
            return Collections.emptyList();
        }
        return jdbc.query("select distinct p.partition_id, p.resource_id, p.partition_name from pf_partition_info p"
                        + " join pf_author a on a.partition_id = p.partition_id"
                        + " where p.resource_id = :resource and a.role_id in (:roles) order by p.partition_id",
                new MapSqlParameterSource("resource", resourceId).addValue("roles", roles),
                BeanPropertyRowMapper.newInstance(PfPartitionInfoVo.class));
    }
}
