/*
 * Lists the GdDy rows on an old house. Links in gd_bdc_ql_rel whose bdcid is the house's fwid give
 * right ids, and each id is looked up as a GdDy key.
 */
package cn.syvatec.estateplat.server.core.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.model.server.core.GdBdcQlRel;
import cn.syvatec.estateplat.model.server.core.GdDy;
import cn.syvatec.estateplat.server.core.service.GdDyService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 过渡抵押 (gd_dy), read through EntityMapper.
 */
@Service
public class GdDyServiceImpl implements GdDyService {
    @Autowired
    private EntityMapper entityMapper;

    @Override
    public List<GdDy> getGdDy(Map map) {
        List<GdDy> gdDyList = new ArrayList<>();
        Object fwid = map != null ? map.get("fwid") : null;
        // A null map, a missing fwid, or a value that is blank after trimming returns an empty
        // list.
        if (fwid == null || fwid.toString().trim().isEmpty()) {
            return gdDyList;
        }
        Example example = new Example(GdBdcQlRel.class);
        example.createCriteria().andEqualTo("bdcid", fwid);
        for (GdBdcQlRel gdBdcQlRel : entityMapper.<GdBdcQlRel>selectByExample(GdBdcQlRel.class, example)) {
            // Linked rights with no GdDy row under that key are skipped.
            GdDy gdDy = entityMapper.selectByPrimaryKey(GdDy.class, gdBdcQlRel.getQlid());
            if (gdDy != null) {
                gdDyList.add(gdDy);
            }
        }
        return gdDyList;
    }
}
