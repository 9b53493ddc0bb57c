/*
 * Supplies the parts of a certificate number: the smallest serial used this year for a certificate
 * kind, the year, and the province and district short names from the numbering configuration. A
 * null configuration gives the current year and empty names.
 */
package cn.syvatec.estateplat.server.service.impl;

import cn.syvatec.estateplat.model.server.core.BdcXtConfig;
import cn.syvatec.estateplat.server.service.BdczsBhService;

import java.util.Calendar;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Service;

/**
 * 证书号, read from the certificates (bdc_zs: kind zstype, year nf, serial zhlsh) and the numbering configuration.
 */
@Service
public class BdczsBhServiceImpl implements BdczsBhService {
    @Autowired
    private NamedParameterJdbcTemplate jdbc;

    @Override
    public Integer getBdcqzhInitNumber(String zstype) {
        // The cast makes serials compare as numbers, so "10" ranks above "9"; with no matching
        // certificate min gives null, so the answer may be null. The year is the server's current
        // calendar year as text.
        return jdbc.queryForObject("select min(cast(zhlsh as decimal)) from bdc_zs where zstype = :zstype and nf = :nf and zhlsh is not null",
                new MapSqlParameterSource("zstype", zstype).addValue("nf", String.valueOf(Calendar.getInstance().get(Calendar.YEAR))),
                Integer.class);
    }

    @Override
    public String getBhYear(BdcXtConfig bdcXtConfig) {
        // The configured year wins when not blank, else the current year.
        return bdcXtConfig != null && StringUtils.isNotBlank(bdcXtConfig.getNf()) ? bdcXtConfig.getNf()
                : String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
    }

    @Override
    public String getProvinceShortName(BdcXtConfig bdcXtConfig) {
        // A missing short name is answered as "", never null.
        return bdcXtConfig != null ? StringUtils.defaultString(bdcXtConfig.getSqsjc()) : "";
    }

    @Override
    public String getXzqShortName(BdcXtConfig bdcXtConfig) {
        return bdcXtConfig != null ? StringUtils.defaultString(bdcXtConfig.getSzsxqc()) : "";
    }
}
