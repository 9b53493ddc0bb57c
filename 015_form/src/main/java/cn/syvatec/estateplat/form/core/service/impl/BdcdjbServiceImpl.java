/*
 * Lists a project's bdc_bdcdjb_bhqk rows as maps keyed by quoted upper-case aliases.
 */
package cn.syvatec.estateplat.form.core.service.impl;

import cn.syvatec.estateplat.form.core.service.BdcdjbService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Service;

@Service
public class BdcdjbServiceImpl implements BdcdjbService {

    @Autowired
    private NamedParameterJdbcTemplate jdbc;

    @Override
    public List<Map> getBdcBdcdjbBhqkList(String proid) {
        // The rows are ordered by bhsj and copied into a new list; the maps themselves stay
        // Spring's row maps.
        return new ArrayList<>(jdbc.queryForList("select bhqkid \"BHQKID\", djbid \"DJBID\", proid \"PROID\", bhnr \"BHNR\","
                + " bhyy \"BHYY\", bhsj \"BHSJ\", dbr \"DBR\" from bdc_bdcdjb_bhqk where proid = :proid order by bhsj",
                new MapSqlParameterSource("proid", proid)));
    }
}
