/*
 * Reads the house row with plain JDBC: one named-parameter select by sqid feeds a generic helper
 * that maps the rows onto whichever bean type the caller asks for.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.apply.impl;

import cn.syvatec.estateplat.reconstruction.olcommon.entity.hlwTySqxx.HlwFwxxModel;
import cn.syvatec.estateplat.reconstruction.olcommon.model.GxYySqxxFwxx;
import cn.syvatec.estateplat.reconstruction.olcommon.service.apply.GxYySqxxFwxxService;

import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Service;

/**
 * 申请信息的房屋信息: the house record of an application (gx_yy_sqxx_fwxx, by sqid), as the application's house and as
 * the online application's house model; null when there is none.
 */
@Service
public class GxYySqxxFwxxServiceImpl implements GxYySqxxFwxxService {
    /**
     * select * lets BeanPropertyRowMapper fill every bean property whose name matches a column;
     * underscores in column names are matched to camel-case properties.
     */
    private static final String BY_SQID = "select * from gx_yy_sqxx_fwxx where sqid = :sqid";

    @Autowired
    private NamedParameterJdbcTemplate jdbcTemplate;

    @Override
    public GxYySqxxFwxx queryFwxxBySqid(String sqid) {
        return first(sqid, GxYySqxxFwxx.class);
    }

    @Override
    public HlwFwxxModel queryHlwFwxxBySqid(String sqid) {
        return first(sqid, HlwFwxxModel.class);
    }

    private <T> T first(String sqid, Class<T> type) {
        if (StringUtils.isBlank(sqid)) {
            return null;
        }
        List<T> rows = jdbcTemplate.query(BY_SQID, Collections.singletonMap("sqid", sqid), new BeanPropertyRowMapper<>(type));
        // Only the first row is kept; if a sqid has several rows the rest are ignored, and no rows
        // gives null.
        return rows.isEmpty() ? null : rows.get(0);
    }
}
