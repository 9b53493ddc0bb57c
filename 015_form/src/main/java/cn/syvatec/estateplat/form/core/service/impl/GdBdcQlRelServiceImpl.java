/*
 * Reads GdBdcQlRel link rows that match one qlid or one bdcid. Both public queries go through one
 * private helper, which builds an equality Example and returns an empty list for blank input
 * without touching the database.
 */
package cn.syvatec.estateplat.form.core.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.form.core.service.GdBdcQlRelService;
import cn.syvatec.estateplat.model.server.core.GdBdcQlRel;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class GdBdcQlRelServiceImpl implements GdBdcQlRelService {

    @Autowired
    private EntityMapper entityMapper;

    @Override
    public List<GdBdcQlRel> queryGdBdcQlListByQlid(String qlid) {
        return by("qlid", qlid);
    }

    @Override
    public List<GdBdcQlRel> queryGdBdcQlListByBdcid(String bdcid) {
        return by("bdcid", bdcid);
    }

    /**
     * Shared by both queries. property is an entity property name put into the Example, so it must
     * match a GdBdcQlRel field. A blank value (null, empty or whitespace) returns a new empty list
     * instead of querying, so callers never get null.
     */
    private List<GdBdcQlRel> by(String property, String value) {
        if (StringUtils.isBlank(value)) {
            return new ArrayList<>();
        }
        Example example = new Example(GdBdcQlRel.class);
        example.createCriteria().andEqualTo(property, value);
        return entityMapper.selectByExample(GdBdcQlRel.class, example);
    }
}
