/*
 * Reads and deletes the buildings under construction tied to a project. Rows of BdcZjjzwxx are
 * matched on proid through EntityMapper. A second query in BdcXmMapper, keyed only by the
 * project's yxmid, returns its rows as maps.
 */
package cn.syvatec.estateplat.server.core.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.model.server.core.BdcZjjzwxx;
import cn.syvatec.estateplat.model.server.core.Project;
import cn.syvatec.estateplat.server.core.mapper.BdcXmMapper;
import cn.syvatec.estateplat.server.core.service.BdcZjjzwxxService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 在建建筑物信息: the buildings under construction of a project (bdc_zjjzwxx).
 */
@Service
public class BdcZjjzwxxServiceImpl implements BdcZjjzwxxService {
    @Autowired
    private EntityMapper entityMapper;
    @Autowired
    private BdcXmMapper bdcXmMapper;

    @Override
    public void delBdcZjjzwxxByProid(String proid) {
        if (StringUtils.isNotBlank(proid)) {
            Example example = new Example(BdcZjjzwxx.class);
            example.createCriteria().andEqualTo("proid", proid);
            entityMapper.deleteByExample(BdcZjjzwxx.class, example);
        }
    }

    @Override
    public List<BdcZjjzwxx> getZjjzwxx(Map map) {
        // A null map, a missing key or a blank proid value returns an empty list instead of
        // querying.
        if (map == null || map.get("proid") == null || StringUtils.isBlank(map.get("proid").toString())) {
            return new ArrayList<BdcZjjzwxx>();
        }
        Example example = new Example(BdcZjjzwxx.class);
        example.createCriteria().andEqualTo("proid", map.get("proid"));
        // Rows come back ordered by xh.
        example.setOrderByClause("xh");
        return entityMapper.selectByExample(example);
    }

    @Override
    public List<Map> getZjjzwZsXxByYDyProid(Project project) {
        // A null project or a blank yxmid returns an empty list. Otherwise a map holding only
        // yxmid is handed to the mapper.
        if (project == null || StringUtils.isBlank(project.getYxmid())) {
            return new ArrayList<Map>();
        }
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("yxmid", project.getYxmid());
        return bdcXmMapper.getZjjzwZsXxByYDyProid(map);
    }
}
