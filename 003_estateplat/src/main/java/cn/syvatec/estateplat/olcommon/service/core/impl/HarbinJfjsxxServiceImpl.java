package cn.syvatec.estateplat.olcommon.service.core.impl;

import cn.syvatec.estateplat.olcommon.entity.ykq.Harbin.HarbinJfjsxx;
import cn.syvatec.estateplat.olcommon.service.core.HarbinJfjsxxService;

import com.alibaba.fastjson.JSON;
import com.alnerex.common.util.UUIDGenerator;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 哈尔滨缴费结算信息: the fees and settlements that the registration system pushes for the online applications, kept
 * with each application (gx_yy_sqxx_jfjsxx, by slbh = wwslbh; a later push replaces the kept one). Codes: 0000 kept,
 * 0007 nothing given or an item without its number, 2001 an application not kept here (then nothing is kept).
 */
@Service
public class HarbinJfjsxxServiceImpl implements HarbinJfjsxxService {

    @Autowired
    private NamedParameterJdbcTemplate jdbcTemplate;

    @Override
    @Transactional
    public String tsjfjsxx(List<HarbinJfjsxx> jfjsxxList) {
        if (CollectionUtils.isEmpty(jfjsxxList)) {
            return "0007";
        }
        for (HarbinJfjsxx jfjsxx : jfjsxxList) {
            if (jfjsxx == null || StringUtils.isBlank(jfjsxx.getWwslbh())) {
                return "0007";
            }
            Integer kept = jdbcTemplate.queryForObject("SELECT count(*) FROM gx_yy_sqxx WHERE slbh = :slbh",
                    new MapSqlParameterSource("slbh", jfjsxx.getWwslbh()), Integer.class);
            if (kept == null || kept == 0) {
                return "2001";
            }
        }
        for (HarbinJfjsxx jfjsxx : jfjsxxList) {
            MapSqlParameterSource params = new MapSqlParameterSource("slbh", jfjsxx.getWwslbh());
            jdbcTemplate.update("DELETE FROM gx_yy_sqxx_jfjsxx WHERE slbh = :slbh", params);
            params.addValue("id", UUIDGenerator.generate())
                    .addValue("jfxx", jfjsxx.getJfxx() == null ? null : JSON.toJSONString(jfjsxx.getJfxx()))
                    .addValue("jsxx", jfjsxx.getJsxx() == null ? null : JSON.toJSONString(jfjsxx.getJsxx()));
            jdbcTemplate.update("INSERT INTO gx_yy_sqxx_jfjsxx (id, slbh, jfxx, jsxx, tssj) VALUES (:id, :slbh, :jfxx, :jsxx, now())", params);
        }
        return "0000";
    }
}
