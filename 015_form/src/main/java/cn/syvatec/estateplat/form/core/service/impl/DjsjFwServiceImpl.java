/*
 * Reads the djsj_fwhs rows of one bdcdyh, either as their descriptive columns or as their mj
 * columns, each row as a map keyed by quoted upper-case aliases.
 */
package cn.syvatec.estateplat.form.core.service.impl;

import cn.syvatec.estateplat.form.core.service.DjsjFwService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Service;

@Service
public class DjsjFwServiceImpl implements DjsjFwService {

    @Autowired
    private NamedParameterJdbcTemplate jdbc;

    /**
     * A bdcdyh with several rows gives one map per row; an unknown one gives an empty list.
     */
    @Override
    public List<Map> getDjFwhsxxByBdcdyh(String bdcdyh) {
        return query("select bdcdyh \"BDCDYH\", fwbm \"FWBM\", zl \"ZL\", ghyt \"GHYT\", fwlx \"FWLX\", fwxz \"FWXZ\","
                + " fwjg \"FWJG\", dyh \"DYH\", fjh \"FJH\", wlcs \"WLCS\", lszd \"LSZD\" from djsj_fwhs where bdcdyh = :bdcdyh", bdcdyh);
    }

    @Override
    public List<Map> getDjFwMjxxByBdcdyh(String bdcdyh) {
        return query("select scjzmj \"SCJZMJ\", sctnjzmj \"SCTNJZMJ\", scftjzmj \"SCFTJZMJ\", ycjzmj \"YCJZMJ\","
                + " dytdmj \"DYTDMJ\", fttdmj \"FTTDMJ\" from djsj_fwhs where bdcdyh = :bdcdyh", bdcdyh);
    }

    /**
     * Binds the value as :bdcdyh, so both queries must use that parameter name.
     */
    private List<Map> query(String sql, String bdcdyh) {
        return new ArrayList<>(jdbc.queryForList(sql, new MapSqlParameterSource("bdcdyh", bdcdyh)));
    }
}
