/*
 * Reads, deletes and batch-updates property rights (bdc_fdcq) through the entity mapper, for one
 * project or for the projects named in a map. getBdcFdcq gets its proids from the private proids
 * helper and collects each project's rights in that order. saveBdcFdcqForPl walks a mixed list of
 * records; for each BdcSpxx it finds the stored copy, and from it the project, then carries the
 * record's mj and yt into the first right of that project.
 */
package cn.syvatec.estateplat.server.core.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.model.server.core.BdcFdcq;
import cn.syvatec.estateplat.model.server.core.BdcSpxx;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.server.core.service.BdcFdcqService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 房地产权 (bdc_fdcq), read through EntityMapper.
 */
@Service
public class BdcFdcqServiceImpl implements BdcFdcqService {
    @Autowired
    private EntityMapper entityMapper;

    @Override
    public List<BdcFdcq> getBdcFdcqByProid(String proid) {
        if (StringUtils.isBlank(proid)) {
            return new ArrayList<BdcFdcq>();
        }
        Example example = new Example(BdcFdcq.class);
        example.createCriteria().andEqualTo("proid", proid);
        // A blank proid gives an empty list and never an unfiltered select.
        return entityMapper.selectByExample(BdcFdcq.class, example);
    }

    @Override
    public List<BdcFdcq> getBdcFdcqMaxByProid(String proid) {
        if (StringUtils.isBlank(proid)) {
            return new ArrayList<BdcFdcq>();
        }
        Example example = new Example(BdcFdcq.class);
        // Returns the rights of every other project whose djzch is neither null nor empty, sorted
        // by djzch descending, so the first row carries the greatest djzch under the column's own
        // ordering.
        example.createCriteria().andNotEqualTo("proid", proid).andIsNotNull("djzch").andNotEqualTo("djzch", "");
        example.setOrderByClause("djzch desc");
        return entityMapper.selectByExample(BdcFdcq.class, example);
    }

    @Override
    public <T> void saveBdcFdcqForPl(List<T> records) {
        // Records of any other type are skipped. A null list throws a NullPointerException in the
        // loop.
        for (Object record : records) {
            if (record instanceof BdcSpxx) {
                BdcSpxx bdcSpxx = (BdcSpxx) record;
                // The stored BdcSpxx is read by its spxxid to learn its proid. A blank id, a
                // missing row or a blank stored proid leaves nothing to update.
                BdcSpxx saved = StringUtils.isNotBlank(bdcSpxx.getSpxxid()) ? entityMapper.selectByPrimaryKey(BdcSpxx.class, bdcSpxx.getSpxxid())
                        : null;
                List<BdcFdcq> bdcFdcqList = saved != null && StringUtils.isNotBlank(saved.getProid()) ? getBdcFdcqByProid(saved.getProid())
                        : new ArrayList<BdcFdcq>();
                if (!bdcFdcqList.isEmpty()) {
                    // Only the first right of the project is changed, with jzmj taken from mj and
                    // ghyt from yt; any other rights of the same project keep their values.
                    BdcFdcq bdcFdcq = bdcFdcqList.get(0);
                    bdcFdcq.setJzmj(bdcSpxx.getMj());
                    bdcFdcq.setGhyt(bdcSpxx.getYt());
                    entityMapper.saveOrUpdate(bdcFdcq, bdcFdcq.getQlid());
                }
            }
        }
    }

    @Override
    public List<BdcFdcq> getBdcFdcq(Map map) {
        List<BdcFdcq> bdcFdcqList = new ArrayList<BdcFdcq>();
        // A proid that appears twice in the array brings the same rights twice.
        for (String proid : proids(map)) {
            bdcFdcqList.addAll(getBdcFdcqByProid(proid));
        }
        return bdcFdcqList;
    }

    /**
     * The projects map.proids (an array), else those of the workflow map.wiid, in their order; none without either.
     */
    private List<String> proids(Map map) {
        List<String> proids = new ArrayList<String>();
        // A proids value that is not a String[], such as a List, is ignored, and the lookup falls
        // back to wiid.
        if (map.get("proids") instanceof String[]) {
            proids.addAll(Arrays.asList((String[]) map.get("proids")));
        } else if (map.get("wiid") != null) {
            Example example = new Example(BdcXm.class);
            example.createCriteria().andEqualTo("wiid", map.get("wiid"));
            example.setOrderByClause("proid");
            for (BdcXm bdcXm : entityMapper.<BdcXm>selectByExample(BdcXm.class, example)) {
                proids.add(bdcXm.getProid());
            }
        }
        return proids;
    }

    @Override
    public void delBdcFdcqByProid(String proid) {
        // A blank proid deletes nothing, so the delete always has a proid condition.
        if (StringUtils.isNotBlank(proid)) {
            Example example = new Example(BdcFdcq.class);
            example.createCriteria().andEqualTo("proid", proid);
            entityMapper.deleteByExample(BdcFdcq.class, example);
        }
    }
}
