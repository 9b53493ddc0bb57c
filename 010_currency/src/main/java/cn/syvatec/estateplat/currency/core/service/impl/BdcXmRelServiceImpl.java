/*
 * Creates BdcXmRel objects from a Project and reads relations by proid, by wiid, or by a filter
 * map. The single-value getters walk queryBdcXmRelByProid and return the first non-blank field, or
 * "" when none is found. queryBdcXmRel runs only when the map has at least one filter. Reads go
 * through EntityMapper examples.
 */
package cn.syvatec.estateplat.currency.core.service.impl;

import cn.syvatec.estateplat.currency.core.service.BdcXmRelService;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.model.server.core.Project;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcXmRel;

import com.alnerex.common.util.UUIDGenerator;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * A new relation (not yet saved) of the project to its former project: the register's project (yxmid) or, for the
 * old data, the old project (gdproid), the former right (yqlid), the former project's source (xmly: 1 the register,
 * else the old data) and the cadastre's unit (djId); the relations of a project.
 */
@Service
public class BdcXmRelServiceImpl implements BdcXmRelService {
    @Autowired
    private EntityMapper entityMapper;

    @Override
    public BdcXmRel creatBdcXmRelFromProject(Project project) {
        BdcXmRel bdcXmRel = new BdcXmRel();
        // Each call gets a fresh relid, so two calls for one project give two distinct relations.
        bdcXmRel.setRelid(UUIDGenerator.generate18());
        bdcXmRel.setProid(project.getProid());
        // Example: a blank yxmid with gdproid "G1" sets yproid to "G1". If both are blank, the
        // gdproid value is used as it is.
        bdcXmRel.setYproid(StringUtils.isNotBlank(project.getYxmid()) ? project.getYxmid() : project.getGdproid());
        bdcXmRel.setYqlid(project.getYqlid());
        bdcXmRel.setYdjxmly(project.getXmly());
        bdcXmRel.setQjid(project.getDjId());
        return bdcXmRel;
    }

    @Override
    public List<BdcXmRel> queryBdcXmRelByProid(String proid) {
        if (StringUtils.isBlank(proid)) {
            return new ArrayList<>();
        }
        Example example = new Example(BdcXmRel.class);
        example.createCriteria().andEqualTo("proid", proid);
        return entityMapper.selectByExample(example);
    }

    @Override
    public String queryYqlidByProid(String proid) {
        // The rows come in the database's order. The first non-blank yqlid wins, and the result is
        // "" rather than null when none is found.
        for (BdcXmRel bdcXmRel : queryBdcXmRelByProid(proid)) {
            if (StringUtils.isNotBlank(bdcXmRel.getYqlid())) {
                return bdcXmRel.getYqlid();
            }
        }
        return "";
    }

    @Override
    public List<BdcXmRel> queryBdcXmRel(Map map) {
        Example example = new Example(BdcXmRel.class);
        Example.Criteria criteria = example.createCriteria();
        // term stays false unless a key is set. This keeps an example with no criteria from
        // matching every row.
        boolean term = false;
        for (String key : new String[]{"proid", "yproid", "yqlid"}) {
            // Values must be Strings, as they are cast. Example: {proid:"P1", yqlid:" "} filters
            // only on proid.
            if (map != null && StringUtils.isNotBlank((String) map.get(key))) {
                criteria.andEqualTo(key, map.get(key));
                term = true;
            }
        }
        return term ? entityMapper.selectByExample(example) : new ArrayList<>();
    }

    @Override
    public List<BdcXmRel> queryBdcXmRelListByWiid(String wiid) {
        List<BdcXmRel> bdcXmRelList = new ArrayList<>();
        if (StringUtils.isNotBlank(wiid)) {
            Example example = new Example(BdcXm.class);
            example.createCriteria().andEqualTo("wiid", wiid);
            // The rows are BdcXm objects read by wiid. Each one's relations are appended in turn.
            for (Object bdcXm : entityMapper.selectByExample(example)) {
                bdcXmRelList.addAll(queryBdcXmRelByProid(((BdcXm) bdcXm).getProid()));
            }
        }
        return bdcXmRelList;
    }

    @Override
    public String getYproidByProid(String proid) {
        // Same first non-blank rule, on yproid; "" when none.
        for (BdcXmRel bdcXmRel : queryBdcXmRelByProid(proid)) {
            if (StringUtils.isNotBlank(bdcXmRel.getYproid())) {
                return bdcXmRel.getYproid();
            }
        }
        return "";
    }
}
