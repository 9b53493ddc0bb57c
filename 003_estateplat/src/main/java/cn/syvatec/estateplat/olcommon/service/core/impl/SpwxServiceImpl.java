package cn.syvatec.estateplat.olcommon.service.core.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.olcommon.entity.GxYySpwxSm;
import cn.syvatec.estateplat.olcommon.service.core.SpwxService;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Service;

/**
 * The records of an application made by video (gx_yy_spwx_sm, keyed by sqid, which its callers set to the new smid):
 * read by each key the caller gives (slbh, sqid, smid, the creator createUserGuid, the region qydm of the application
 * gx_yy_sqxx), newest number first, a page where page (offset) and size are given, each row with the count of all
 * (num); kept, and changed by the key.
 */
@Service
public class SpwxServiceImpl implements SpwxService {

    @Autowired
    private EntityMapper entityMapper;

    @Autowired
    private NamedParameterJdbcTemplate jdbcTemplate;

    @Override
    public List<GxYySpwxSm> getGxYySpwxSmByMap(Map map) {
        StringBuilder sql = new StringBuilder("SELECT s.*, count(*) OVER () AS num FROM gx_yy_spwx_sm s WHERE 1 = 1");
        MapSqlParameterSource params = new MapSqlParameterSource();
        for (String key : new String[]{"slbh", "sqid", "smid", "createUserGuid"}) {
            if (map != null && map.containsKey(key)) {
                sql.append(" AND s.").append(key).append(" = :").append(key);
                params.addValue(key, map.get(key) == null ? null : map.get(key).toString());
            }
        }
        if (map != null && map.containsKey("qydm")) {
            sql.append(" AND EXISTS (SELECT 1 FROM gx_yy_sqxx q WHERE q.slbh = s.slbh AND q.qydm = :qydm)");
            params.addValue("qydm", map.get("qydm") == null ? null : map.get("qydm").toString());
        }
        sql.append(" ORDER BY s.slbh DESC");
        if (map != null && StringUtils.isNumeric(String.valueOf(map.get("page"))) && StringUtils.isNumeric(String.valueOf(map.get("size")))) {
            sql.append(" LIMIT :size OFFSET :page");
            params.addValue("size", Integer.valueOf(String.valueOf(map.get("size"))));
            params.addValue("page", Integer.valueOf(String.valueOf(map.get("page"))));
        }
        return jdbcTemplate.query(sql.toString(), params, BeanPropertyRowMapper.newInstance(GxYySpwxSm.class));
    }

    @Override
    public void saveSpwxSm(GxYySpwxSm gxYySpwxSm) {
        entityMapper.insertSelective(gxYySpwxSm);
    }

    @Override
    public void updateSpwxSmByPrimaryKey(GxYySpwxSm gxYySpwxSm) {
        entityMapper.updateByPrimaryKeySelective(gxYySpwxSm);
    }
}
