package com.alnerex.plat.service;

import com.alnerex.common.util.UUIDGenerator;
import com.alnerex.plat.vo.PfSignVo;

import java.sql.Timestamp;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;

/**
 * Stand-in for the maker's sign service (com.alnerex.plat.service.SysSignService): the signatures
 * (opinions) users give on a project under a key, from the platform's table pf_sign, in the order given.
 */
public class SysSignService {

    private static final String SIGN = "select sign_id, sign_key, pro_id, user_id, sign_name, sign_opinion, sign_date from pf_sign";

    private final NamedParameterJdbcTemplate jdbc;

    public SysSignService(NamedParameterJdbcTemplate jdbc) {
        this.jdbc = jdbc;
    }

    public List<PfSignVo> getSignList(String signKey, String proId) {
        return signs(" where sign_key = :key and pro_id = :proId", new MapSqlParameterSource("key", signKey).addValue("proId", proId));
    }

    public List<PfSignVo> getSignListByUserId(String signKey, String proId, String userId) {
        return signs(" where sign_key = :key and pro_id = :proId and user_id = :user",
                new MapSqlParameterSource("key", signKey).addValue("proId", proId).addValue("user", userId));
    }

    /** The signatures of a project (key proId), in the order given. */
    public List<PfSignVo> getSignListOrderfield(Map<?, ?> params) {
        return signs(" where pro_id = :proId", new MapSqlParameterSource("proId", params.get("proId")));
    }

    public void insertAutoSign(PfSignVo sign) {
        jdbc.update("insert into pf_sign (sign_id, sign_key, pro_id, user_id, sign_name, sign_opinion, sign_date)"
                        + " values (:id, :key, :proId, :user, :name, :opinion, :date)",
                new MapSqlParameterSource("id", sign.getSignId() != null ? sign.getSignId() : UUIDGenerator.generate18())
                        .addValue("key", sign.getSignKey()).addValue("proId", sign.getProId()).addValue("user", sign.getUserId())
                        .addValue("name", sign.getSignName()).addValue("opinion", sign.getSignOpinion())
                        .addValue("date", new Timestamp((sign.getSignDate() != null ? sign.getSignDate() : new Date()).getTime())));
    }

    public void deleteSign(String signId) {
        jdbc.update("delete from pf_sign where sign_id = :id", new MapSqlParameterSource("id", signId));
    }

    private List<PfSignVo> signs(String where, MapSqlParameterSource params) {
        return jdbc.query(SIGN + where + " order by sign_date", params, BeanPropertyRowMapper.newInstance(PfSignVo.class));
    }
}
