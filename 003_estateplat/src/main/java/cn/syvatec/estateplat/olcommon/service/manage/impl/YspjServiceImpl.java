package cn.syvatec.estateplat.olcommon.service.manage.impl;

import cn.syvatec.estateplat.olcommon.entity.Combination.YspjModel;
import cn.syvatec.estateplat.olcommon.service.manage.YspjService;
import cn.syvatec.estateplat.olcommon.util.Constants;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Service;

/**
 * The evaluation prompts (ystsxx) of the application types: a prompt set for a type in a region (gx_yy_zd_yspj; one
 * without a region holds for all), kept on a new application (gx_yy_sqxx.ystsxx) and given to the approver who
 * passes one; the evaluating user's region (role 89) is the user's own (gx_yy_user.qydm).
 */
@Service
public class YspjServiceImpl implements YspjService {

    @Autowired
    private NamedParameterJdbcTemplate jdbcTemplate;

    @Override
    public void insertYspjTsxx(String sqlx, String slbh) {
        if (StringUtils.isAnyBlank(sqlx, slbh)) {
            return;
        }
        List<String> qydms = jdbcTemplate.queryForList("SELECT qydm FROM gx_yy_sqxx WHERE slbh = :slbh",
                new MapSqlParameterSource("slbh", slbh), String.class);
        String qydm = qydms.isEmpty() || StringUtils.isBlank(qydms.get(0)) ? Constants.register_dwdm : qydms.get(0);
        String tsxx = getYspjTsxx(sqlx, null, qydm);
        if (StringUtils.isNotBlank(tsxx)) {
            jdbcTemplate.update("UPDATE gx_yy_sqxx SET ystsxx = :tsxx WHERE slbh = :slbh AND sqlx = :sqlx",
                    new MapSqlParameterSource("tsxx", tsxx).addValue("slbh", slbh).addValue("sqlx", sqlx));
        }
    }

    @Override
    public YspjModel getYspjUserByMap(Map map) {
        Object userGuid = map == null ? null : map.get("userGuid");
        if (userGuid == null || StringUtils.isBlank(userGuid.toString())) {
            return null;
        }
        List<String> qydms = jdbcTemplate.queryForList("SELECT qydm FROM gx_yy_user WHERE userGuid = :userGuid",
                new MapSqlParameterSource("userGuid", userGuid.toString()), String.class);
        if (qydms.isEmpty()) {
            return null;
        }
        YspjModel yspjModel = new YspjModel();
        yspjModel.setXzqydm(qydms.get(0));
        return yspjModel;
    }

    /** The prompt of the type in the region (the region's own before one for all); the user is not told apart. */
    @Override
    public String getYspjTsxx(String sqlx, String userGuid, String qydm) {
        if (StringUtils.isBlank(sqlx)) {
            return null;
        }
        List<String> tsxx = jdbcTemplate.queryForList("SELECT tsxx FROM gx_yy_zd_yspj WHERE sqlx = :sqlx"
                        + " AND (qydm = :qydm OR qydm IS NULL) ORDER BY CASE WHEN qydm IS NULL THEN 1 ELSE 0 END",
                new MapSqlParameterSource("sqlx", sqlx).addValue("qydm",
                        StringUtils.isBlank(qydm) ? Constants.register_dwdm : qydm), String.class);
        return tsxx.isEmpty() ? null : tsxx.get(0);
    }
}
