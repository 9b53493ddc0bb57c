/*
 * Lists unit codes and names whose code starts with a prefix and has an exact length, mapped onto
 * Dwxx by BeanPropertyRowMapper.
 */
package cn.syvatec.estateplat.server.core.service.impl;

import cn.syvatec.estateplat.model.server.core.Dwxx;
import cn.syvatec.estateplat.server.core.service.DwxxService;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Service;

/**
 * 单位信息, read by parameterised SQL.
 */
@Service
public class DwxxServiceImpl implements DwxxService {
    @Autowired
    private NamedParameterJdbcTemplate jdbc;

    @Override
    public List<Dwxx> getDwxxList(String dwdm, int length) {
        // For example, dwdm "32" with length 4 matches codes such as "3201", but not "32" or
        // "320101". A null dwdm becomes an empty prefix, which matches every code of that length.
        // Results are ordered by dwdm.
        return jdbc.query("select dwdm, dwmc from dwxx where dwdm like :prefix and char_length(dwdm) = :length order by dwdm",
                new MapSqlParameterSource("prefix", StringUtils.defaultString(dwdm) + "%").addValue("length", length),
                new BeanPropertyRowMapper<>(Dwxx.class));
    }
}
