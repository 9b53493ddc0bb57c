package cn.syvatec.config.service;

import cn.syvatec.config.entity.PfUser;

import java.util.List;
import java.util.Map;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;

/**
 * Stand-in for the maker's platform configuration service cn.syvatec.config.service.PfUserService: the
 * platform's users, kept in its table pf_user. A search's keys are pf_user's column names (LOGIN_NAME).
 */
public class PfUserService {

    private static final String COLUMNS = "user_id, user_name, user_no, login_name, login_password, is_valid";

    private final NamedParameterJdbcTemplate jdbc;

    public PfUserService(NamedParameterJdbcTemplate jdbc) {
        this.jdbc = jdbc;
    }

    public void insert(PfUser user) {
        jdbc.update("insert into pf_user (" + COLUMNS + ") values (:userId, :userName, :userNo, :loginName,"
                + " :loginPassword, :isValid)", params(user));
    }

    public void update(PfUser user) {
        jdbc.update("update pf_user set user_name = :userName, user_no = :userNo, login_name = :loginName,"
                + " login_password = :loginPassword, is_valid = :isValid where user_id = :userId", params(user));
    }

    public void updateLoginPassword(PfUser user) {
        jdbc.update("update pf_user set login_password = :loginPassword where user_id = :userId", params(user));
    }

    public PfUser findById(String userId) {
        List<PfUser> users = jdbc.query("select " + COLUMNS + " from pf_user where user_id = :userId",
                new MapSqlParameterSource("userId", userId), BeanPropertyRowMapper.newInstance(PfUser.class));
        return users.isEmpty() ? null : users.get(0);
    }

    public List<PfUser> findListByParam(Map<String, ?> param) {
        MapSqlParameterSource values = new MapSqlParameterSource();
        StringBuilder where = new StringBuilder();
        for (Map.Entry<String, ?> entry : param.entrySet()) {
            String column = entry.getKey().toLowerCase();
            if (!(", " + COLUMNS + ",").contains(", " + column + ",")) {
                throw new IllegalArgumentException("pf_user has no column " + entry.getKey());
            }
            where.append(where.length() == 0 ? " where " : " and ").append(column).append(" = :").append(column);
            values.addValue(column, entry.getValue());
        }
        return jdbc.query("select " + COLUMNS + " from pf_user" + where + " order by user_id", values,
                BeanPropertyRowMapper.newInstance(PfUser.class));
    }

    private static MapSqlParameterSource params(PfUser user) {
        return new MapSqlParameterSource("userId", user.getUserId()).addValue("userName", user.getUserName())
                .addValue("userNo", user.getUserNo()).addValue("loginName", user.getLoginName())
                .addValue("loginPassword", user.getLoginPassword()).addValue("isValid", user.getIsValid());
    }
}
