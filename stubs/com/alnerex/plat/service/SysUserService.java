package com.alnerex.plat.service;

import com.alnerex.plat.vo.PfOrganVo;
import com.alnerex.plat.vo.PfRoleVo;
import com.alnerex.plat.vo.PfUserVo;
import com.alnerex.plat.vo.UserInfo;

import java.util.List;
import java.util.stream.Collectors;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;

/**
 * Stand-in for the maker's platform user service (com.alnerex.plat.service.SysUserService): users, organs
 * and roles, answered from the platform's tables pf_user, pf_organ, pf_role and their relations.
 */
public class SysUserService {

    private static final String USER = "select u.user_id, u.login_name, u.user_name from pf_user u";
    private static final String ORGAN = "select o.organ_id, o.organ_name, o.super_organ_id, o.region_code from pf_organ o";
    private static final String ROLE = "select r.role_id, r.role_name from pf_role r";

    private final NamedParameterJdbcTemplate jdbc;

    public SysUserService(NamedParameterJdbcTemplate jdbc) {
        this.jdbc = jdbc;
    }

    public PfUserVo getUserVo(String userId) {
        return jdbc.query(USER + " where u.user_id = :id", new MapSqlParameterSource("id", userId),
                BeanPropertyRowMapper.newInstance(PfUserVo.class)).stream().findFirst().orElse(null);
    }

    public List<PfUserVo> getAllUsers() {
        return users(" order by u.user_id", new MapSqlParameterSource());
    }

    public List<PfUserVo> getUserVoListByUserName(String userName) {
        return users(" where u.user_name = :name order by u.user_id", new MapSqlParameterSource("name", userName));
    }

    public List<PfUserVo> getUserListByOragn(String organId) {
        return users(" join pf_user_organ_rel r on r.user_id = u.user_id where r.organ_id = :id order by u.user_id",
                new MapSqlParameterSource("id", organId));
    }

    public List<PfUserVo> getUserListByRole(String roleId) {
        return users(" join pf_user_role_rel r on r.user_id = u.user_id where r.role_id = :id order by u.user_id",
                new MapSqlParameterSource("id", roleId));
    }

    public List<PfOrganVo> getOrganList() {
        return organs(" order by o.organ_id", new MapSqlParameterSource());
    }

    public List<PfOrganVo> getOrganListByUser(String userId) {
        return organs(" join pf_user_organ_rel r on r.organ_id = o.organ_id where r.user_id = :id order by o.organ_id",
                new MapSqlParameterSource("id", userId));
    }

    public PfOrganVo getOrganVoByName(String organName) {
        return organs(" where o.organ_name = :name order by o.organ_id", new MapSqlParameterSource("name", organName))
                .stream().findFirst().orElse(null);
    }

    public List<PfRoleVo> getRoleList() {
        return roles(" order by r.role_id", new MapSqlParameterSource());
    }

    public List<PfRoleVo> getRoleListByUser(String userId) {
        return roles(" join pf_user_role_rel ur on ur.role_id = r.role_id where ur.user_id = :id order by r.role_id",
                new MapSqlParameterSource("id", userId));
    }

    /** The region of the user's first organ. */
    public String getUserRegionCode(String userId) {
        return getOrganListByUser(userId).stream().map(PfOrganVo::getRegionCode).filter(code -> code != null)
                .findFirst().orElse(null);
    }

    /**
     * The user named by id or login name, with roles and region, as the signed-in user ({@code SessionUtil}).
     */
    public UserInfo getUserInfo(String user) {
        return jdbc.query("select user_id, user_name, is_admin from pf_user where user_id = :user or login_name = :user"
                + " order by case when user_id = :user then 0 else 1 end", new MapSqlParameterSource("user", user), (rs, i) -> {
                    UserInfo info = new UserInfo();
                    info.setId(rs.getString("user_id"));
                    info.setUsername(rs.getString("user_name"));
                    info.setAdmin(rs.getInt("is_admin") == 1);
                    return info;
                }).stream().findFirst().map(info -> {
                    info.setRegionCode(getUserRegionCode(info.getId()));
                    info.setLstRole(getRoleListByUser(info.getId()));
                    info.setRoleIds(info.getLstRole().stream().map(role -> "'" + role.getRoleId() + "'")
                            .collect(Collectors.joining(",")));
                    return info;
                }).orElse(null);
    }

    private List<PfUserVo> users(String rest, MapSqlParameterSource params) {
        return jdbc.query(USER + rest, params, BeanPropertyRowMapper.newInstance(PfUserVo.class));
    }

    private List<PfOrganVo> organs(String rest, MapSqlParameterSource params) {
        return jdbc.query(ORGAN + rest, params, BeanPropertyRowMapper.newInstance(PfOrganVo.class));
    }

    private List<PfRoleVo> roles(String rest, MapSqlParameterSource params) {
        return jdbc.query(ROLE + rest, params, BeanPropertyRowMapper.newInstance(PfRoleVo.class));
    }
}
