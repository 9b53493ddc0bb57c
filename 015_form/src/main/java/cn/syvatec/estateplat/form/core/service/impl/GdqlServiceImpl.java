/*
 * Makes sure a house or land record is linked to its rights in GdBdcQlRel. saveGdfw links a house
 * to the qlid stored on it, and saveGdtd links land to the qlid of every gd_tdsyq row whose tdid
 * points at it. Both go through relate, which asks GdXmService for an existing link of the same
 * pair before inserting, so repeated calls add no second row.
 */
package cn.syvatec.estateplat.form.core.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.form.core.service.GdXmService;
import cn.syvatec.estateplat.form.core.service.GdqlService;
import cn.syvatec.estateplat.model.server.core.GdBdcQlRel;
import cn.syvatec.estateplat.model.server.core.GdFw;

import com.alnerex.common.util.UUIDGenerator;

import java.util.HashMap;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Service;

@Service
public class GdqlServiceImpl implements GdqlService {

    @Autowired
    private EntityMapper entityMapper;
    @Autowired
    private NamedParameterJdbcTemplate jdbc;
    @Autowired
    private GdXmService gdXmService;

    @Override
    public void saveGdfw(String fwid) {
        // A blank or unknown fwid does nothing.
        GdFw gdFw = StringUtils.isNotBlank(fwid) ? entityMapper.selectByPrimaryKey(GdFw.class, fwid) : null;
        if (gdFw != null) {
            relate(gdFw.getQlid(), fwid, "fw");
        }
    }

    @Override
    public void saveGdtd(String tdid) {
        if (StringUtils.isNotBlank(tdid)) {
            for (String qlid : jdbc.queryForList("select qlid from gd_tdsyq where tdid = :tdid", new MapSqlParameterSource("tdid", tdid),
                    String.class)) {
                relate(qlid, tdid, "td");
            }
        }
    }

    private void relate(String qlid, String bdcid, String bdclx) {
        // A blank qlid, such as a house with no right set, creates no link.
        if (StringUtils.isBlank(qlid)) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("qlid", qlid);
        map.put("bdcid", bdcid);
        if (gdXmService.getGdBdcQlRelByQlidAndBdcId(map).isEmpty()) {
            GdBdcQlRel rel = new GdBdcQlRel();
            rel.setRelid(UUIDGenerator.generate18());
            rel.setQlid(qlid);
            rel.setBdcid(bdcid);
            // bdclx tells which kind of unit bdcid is: "fw" for a house, "td" for land.
            rel.setBdclx(bdclx);
            entityMapper.insertSelective(rel);
        }
    }
}
