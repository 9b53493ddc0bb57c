/*
 * Runs two plain-SQL lookups. The first lists a project's units joined through bdc_bdcdjb to
 * bdc_td rows. The second finds the newest qszt 1 bdc_jsydzjdsyq period whose unit number shares
 * the first 19 characters of a given unit's number.
 */
package cn.syvatec.estateplat.form.core.service.impl;

import cn.syvatec.estateplat.form.core.service.BdcTdService;

import cn.syvatec.estateplat.model.server.core.BdcBdcdy;
import cn.syvatec.estateplat.model.server.core.BdcXm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Service;

@Service
public class BdcTdServiceImpl implements BdcTdService {

    @Autowired
    private NamedParameterJdbcTemplate jdbc;

    @Override
    public List<Map> getBdcZdxxList(String proid) {
        // The left joins keep a unit even without a bdc_bdcdjb or bdc_td row; in that case DJBID,
        // ZDZHH or TDID are null.
        return new ArrayList<>(jdbc.queryForList("select d.bdcdyid \"BDCDYID\", d.bdcdyh \"BDCDYH\", b.djbid \"DJBID\","
                + " b.zdzhh \"ZDZHH\", t.tdid \"TDID\" from bdc_xm x join bdc_bdcdy d on d.bdcdyid = x.bdcdyid"
                + " left join bdc_bdcdjb b on b.djbid = d.djbid left join bdc_td t on t.zdzhh = b.zdzhh where x.proid = :proid",
                new MapSqlParameterSource("proid", proid)));
    }

    @Override
    public HashMap getPpTdSyqx(BdcXm bdcXm, BdcBdcdy bdcBdcdy) {
        HashMap result = new HashMap();
        // Gives an empty map when there is no unit or its number is shorter than 19 characters.
        if (bdcBdcdy == null || StringUtils.length(bdcBdcdy.getBdcdyh()) < 19) {
            return result;
        }
        // The first 19 characters plus % match every unit sharing that prefix. Rows are taken
        // newest djsj first, and only the first row's SYKSQX and SYJSQX are copied.
        List<Map<String, Object>> rows = jdbc.queryForList("select syksqx \"SYKSQX\", syjsqx \"SYJSQX\" from bdc_jsydzjdsyq"
                + " where bdcdyh like :djh and qszt = 1 order by djsj desc", new MapSqlParameterSource("djh", bdcBdcdy.getBdcdyh().substring(0, 19) + "%"));
        if (!rows.isEmpty()) {
            result.putAll(rows.get(0));
        }
        return result;
    }
}
