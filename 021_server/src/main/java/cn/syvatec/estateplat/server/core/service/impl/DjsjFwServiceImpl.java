/*
 * Reads cadastral house data. A house's details come by djId through DjsjFwMapper, taking the
 * first row. Household rows are matched on bdcdyh through EntityMapper.
 */
package cn.syvatec.estateplat.server.core.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.model.server.core.DjsjFwHs;
import cn.syvatec.estateplat.ret.common.model.server.core.DjsjFwxx;
import cn.syvatec.estateplat.server.core.mapper.DjsjFwMapper;
import cn.syvatec.estateplat.server.core.service.DjsjFwService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 地籍房屋: the households through EntityMapper, a household's house through DjsjFwMapper.
 */
@Service
public class DjsjFwServiceImpl implements DjsjFwService {
    @Autowired
    private EntityMapper entityMapper;
    @Autowired
    private DjsjFwMapper djsjFwMapper;

    @Override
    public DjsjFwxx getDjsjFwxx(String djId) {
        // A blank djId returns null, and so does an empty mapper result.
        if (StringUtils.isBlank(djId)) {
            return null;
        }
        List<DjsjFwxx> djsjFwxxList = djsjFwMapper.getDjsjFwxx(djId);
        return djsjFwxxList.isEmpty() ? null : djsjFwxxList.get(0);
    }

    @Override
    public List<DjsjFwHs> getDjsjFwHs(Map map) {
        // bdcdyh is read from the map and its toString is checked. A null map, a missing key or a
        // blank value therefore returns an empty list.
        Object bdcdyh = map == null ? null : map.get("bdcdyh");
        if (bdcdyh == null || StringUtils.isBlank(bdcdyh.toString())) {
            return new ArrayList<DjsjFwHs>();
        }
        Example example = new Example(DjsjFwHs.class);
        example.createCriteria().andEqualTo("bdcdyh", bdcdyh);
        return entityMapper.selectByExample(DjsjFwHs.class, example);
    }
}
