/*
 * Answers questions about forecast houses. The KttLpbFwYchs entity is loaded by primary key
 * through EntityMapper, while unit numbers and the sold flag are read with plain SQL from
 * fcjy_xjspf_h, by forecast code ycfwbm or by house id hid.
 */
package cn.syvatec.estateplat.ret.common.service.chpc.intermediary.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.ret.common.model.chpc.intermediary.KttLpbFwYchs;
import cn.syvatec.estateplat.ret.common.service.chpc.intermediary.KttLpbFwYchsService;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Service;

/**
 * 预测户室 of the registry (ktt_lpb_fw_ychs); their data stand in the house rows (fcjy_xjspf_h) of this database.
 */
@Service
public class KttLpbFwYchsServiceImpl implements KttLpbFwYchsService {

    @Autowired
    private EntityMapper entityMapper;

    @Autowired
    private NamedParameterJdbcTemplate jdbcTemplate;

    @Override
    public KttLpbFwYchs getKttLpbFwYchsByHid(String hid) {
        // A blank hid returns null without a query, the same result as an id with no row.
        return StringUtils.isBlank(hid) ? null : entityMapper.selectByPrimaryKey(KttLpbFwYchs.class, hid);
    }

    @Override
    public List<String> getBdcdyhByYcfwbm(String ycfwbm) {
        // Several houses can share one forecast code, so a list comes back. Rows whose unit number
        // is still null are left out, and an unknown code gives an empty list.
        return jdbcTemplate.queryForList("select bdcdyh from fcjy_xjspf_h where ycfwbm = :ycfwbm and bdcdyh is not null",
                new MapSqlParameterSource("ycfwbm", ycfwbm), String.class);
    }

    /**
     * Whether the forecast house is already sold (its sfys), null when there is no such house.
     */
    @Override
    public String getYxsByHid(String hid) {
        // queryForList rather than queryForObject, so a missing house gives an empty list instead
        // of an exception.
        List<String> sfys = jdbcTemplate.queryForList("select sfys from fcjy_xjspf_h where hid = :hid",
                new MapSqlParameterSource("hid", hid), String.class);
        // Only the first row is used, and its value is passed through as stored, for example 1 for
        // sold, the value FcjyZtServiceImpl tests its flags against.
        return sfys.isEmpty() ? null : sfys.get(0);
    }
}
