package cn.syvatec.estateplat.analysis.service.impl;

import cn.syvatec.estateplat.analysis.dao.mapper.GdQlRelMapper;
import cn.syvatec.estateplat.analysis.service.GdTdService;
import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.model.server.core.GdBdcQlRel;
import cn.syvatec.estateplat.model.server.core.GdTdsyq;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * The old land rights (过渡土地: gd_tdsyq) and their relations gd_bdc_ql_rel, by their entity and GdQlRelMapper.
 */
@Service
public class GdTdServiceImpl implements GdTdService {

    @Autowired
    private EntityMapper entityMapper;
    @Autowired
    private GdQlRelMapper gdQlRelMapper;

    @Override
    public List<GdTdsyq> andEqualQueryGdTdsyq(HashMap<String, Object> paramMap) {
        return GdFwServiceImpl.andEqualQuery(entityMapper, GdTdsyq.class, paramMap);
    }

    /** the land rights at the locations of the condition "zlxx" (zl='...' or ...) */
    @Override
    public List<GdBdcQlRel> getTdsyqsByZl(Map<String, Object> paramAndMap) {
        return GdFwServiceImpl.byTerms(paramAndMap, "zlxx", gdQlRelMapper::getTdsyqsByZl);
    }

    /** the land rights whose certificate number holds a number of the condition "bdcqzhxx" */
    @Override
    public List<GdBdcQlRel> getTdsyqsByTdzhs(Map<String, Object> paramAndMap) {
        return GdFwServiceImpl.byTerms(paramAndMap, "bdcqzhxx", gdQlRelMapper::getTdsyqsByTdzhs);
    }
}
