/*
 * Reads, builds, closes and deletes registration projects (bdc_xm rows keyed by proid), and gets a
 * project's materials through BdcXmMapper. Lookups go by arbitrary equality conditions, by
 * workflow instance wiid, by proid, or by the number bh; a blank key returns null or an empty list
 * without querying. newBdcxm creates or refreshes a BdcXm from a Project but does not save it.
 * endBdcXm writes the closing state, and delBdcXmByProid removes relation rows before the project
 * row. BdcSpxxServiceImpl and BdcXmRelServiceImpl gather per-instance data through
 * getBdcXmListByWiid.
 */
package cn.syvatec.estateplat.server.core.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.model.server.core.Project;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcXmRel;
import cn.syvatec.estateplat.server.core.mapper.BdcXmMapper;
import cn.syvatec.estateplat.server.core.service.BdcXmService;

import com.alnerex.common.util.UUIDGenerator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 不动产登记项目 (bdc_xm), read through EntityMapper; the materials of a project through BdcXmMapper.
 */
@Service
public class BdcXmServiceImpl implements BdcXmService {
    @Autowired
    private EntityMapper entityMapper;
    @Autowired
    private BdcXmMapper bdcXmMapper;

    @Override
    public List<BdcXm> getBdcXmList(Map map) {
        return andEqualQueryBdcXm(map);
    }

    @Override
    public List<BdcXm> andEqualQueryBdcXm(Map map) {
        // Each map entry becomes an equality condition on the property named by its key, and all
        // conditions are joined by AND. For example, {wiid: "W1", bh: "B2"} selects projects
        // matching both. A null or empty map adds no condition.
        Example example = new Example(BdcXm.class);
        Example.Criteria criteria = example.createCriteria();
        if (map != null) {
            for (Object entry : map.entrySet()) {
                // The raw Map yields Object entries, so each entry is cast before its key and
                // value are read.
                Map.Entry<?, ?> condition = (Map.Entry<?, ?>) entry;
                criteria.andEqualTo(String.valueOf(condition.getKey()), condition.getValue());
            }
        }
        return entityMapper.selectByExample(BdcXm.class, example);
    }

    @Override
    public List<String> getSsclByProid(Map map) {
        return bdcXmMapper.getSsclByProid(map);
    }

    @Override
    public List<BdcXm> getBdcXmBySlbhAndSpxtywh(String slbh) {
        // Keying by proid drops a project matched by both bh and spxtywh, so it appears only once.
        // The LinkedHashMap keeps first-seen order, so bh matches come before spxtywh-only
        // matches.
        Map<String, BdcXm> bdcXmMap = new LinkedHashMap<String, BdcXm>();
        if (StringUtils.isNotBlank(slbh)) {
            // The same slbh is tried against two properties in two separate queries.
            for (String property : new String[]{"bh", "spxtywh"}) {
                Example example = new Example(BdcXm.class);
                example.createCriteria().andEqualTo(property, slbh);
                List<BdcXm> bdcXmList = entityMapper.selectByExample(BdcXm.class, example);
                for (BdcXm bdcXm : bdcXmList) {
                    bdcXmMap.put(bdcXm.getProid(), bdcXm);
                }
            }
        }
        return new ArrayList<BdcXm>(bdcXmMap.values());
    }

    @Override
    public void delBdcXmByProid(String proid) {
        // A blank proid deletes nothing.
        if (StringUtils.isNotBlank(proid)) {
            // Relation rows whose proid matches are removed before the project row itself. Rows
            // that name this project only as yproid are not touched.
            Example example = new Example(BdcXmRel.class);
            example.createCriteria().andEqualTo("proid", proid);
            entityMapper.deleteByExample(BdcXmRel.class, example);
            entityMapper.deleteByPrimaryKey(BdcXm.class, proid);
        }
    }

    @Override
    public List<String> getProidsByWiid(Map map) {
        List<String> proids = new ArrayList<String>();
        // The wiid is read from map.wiid; a null map or a missing wiid gives an empty list.
        if (map != null && map.get("wiid") != null) {
            for (BdcXm bdcXm : getBdcXmListByWiid(map.get("wiid").toString())) {
                proids.add(bdcXm.getProid());
            }
            // The ids are sorted as strings, so the order is lexicographic rather than query
            // order; for example, "10" sorts before "9".
            Collections.sort(proids);
        }
        return proids;
    }

    @Override
    public List<BdcXm> getBdcXmListByWiid(String wiid) {
        if (StringUtils.isBlank(wiid)) {
            return new ArrayList<BdcXm>();
        }
        Example example = new Example(BdcXm.class);
        example.createCriteria().andEqualTo("wiid", wiid);
        return entityMapper.selectByExample(BdcXm.class, example);
    }

    @Override
    public BdcXm getBdcXmByProid(String proid) {
        return StringUtils.isBlank(proid) ? null : entityMapper.selectByPrimaryKey(BdcXm.class, proid);
    }

    @Override
    public List<BdcXm> getBdcXmBySlbh(String slbh) {
        if (StringUtils.isBlank(slbh)) {
            return new ArrayList<BdcXm>();
        }
        Example example = new Example(BdcXm.class);
        example.createCriteria().andEqualTo("bh", slbh);
        return entityMapper.selectByExample(BdcXm.class, example);
    }

    @Override
    public void endBdcXm(BdcXm bdcXm) {
        if (bdcXm == null || StringUtils.isBlank(bdcXm.getProid())) {
            return;
        }
        // The passed object itself is changed: xmzt becomes "1" and bjsj is set to now. It is then
        // written by its proid.
        bdcXm.setXmzt("1");
        bdcXm.setBjsj(new Date());
        entityMapper.updateByPrimaryKeySelective(bdcXm);
    }

    @Override
    public BdcXm newBdcxm(Project project) {
        // An existing row with the same proid is reused, so calling this again refreshes fields
        // instead of resetting xmzt and cjsj.
        BdcXm bdcXm = project == null ? null : getBdcXmByProid(project.getProid());
        if (bdcXm == null) {
            bdcXm = new BdcXm();
            // A new project takes the project's proid, or a generated id when that is blank or the
            // project is null. Only new projects get xmzt "0" and a creation time cjsj.
            bdcXm.setProid(project != null && StringUtils.isNotBlank(project.getProid()) ? project.getProid() : UUIDGenerator.generate18());
            bdcXm.setXmzt("0");
            bdcXm.setCjsj(new Date());
        }
        if (project != null) {
            // Each field overrides only when the project's value is non-blank. For example,
            // project bh "" with a stored bh "B1" keeps "B1", while project bh "B2" replaces it.
            // cjr comes from project.getUserId.
            bdcXm.setWiid(StringUtils.defaultIfBlank(project.getWiid(), bdcXm.getWiid()));
            bdcXm.setBh(StringUtils.defaultIfBlank(project.getBh(), bdcXm.getBh()));
            bdcXm.setSqlx(StringUtils.defaultIfBlank(project.getSqlx(), bdcXm.getSqlx()));
            bdcXm.setQllx(StringUtils.defaultIfBlank(project.getQllx(), bdcXm.getQllx()));
            bdcXm.setDjlx(StringUtils.defaultIfBlank(project.getDjlx(), bdcXm.getDjlx()));
            bdcXm.setDjsy(StringUtils.defaultIfBlank(project.getDjsy(), bdcXm.getDjsy()));
            bdcXm.setBdclx(StringUtils.defaultIfBlank(project.getBdclx(), bdcXm.getBdclx()));
            bdcXm.setXmly(StringUtils.defaultIfBlank(project.getXmly(), bdcXm.getXmly()));
            bdcXm.setXmmc(StringUtils.defaultIfBlank(project.getXmmc(), bdcXm.getXmmc()));
            bdcXm.setDwdm(StringUtils.defaultIfBlank(project.getDwdm(), bdcXm.getDwdm()));
            bdcXm.setBdcdyh(StringUtils.defaultIfBlank(project.getBdcdyh(), bdcXm.getBdcdyh()));
            bdcXm.setYbdcqzh(StringUtils.defaultIfBlank(project.getYbdcqzh(), bdcXm.getYbdcqzh()));
            bdcXm.setYbh(StringUtils.defaultIfBlank(project.getYbh(), bdcXm.getYbh()));
            bdcXm.setCjr(StringUtils.defaultIfBlank(project.getUserId(), bdcXm.getCjr()));
        }
        return bdcXm;
    }

    @Override
    public BdcXm getYBdcXmDjzx(String yxmid, BdcXm bdcXm) {
        // djzx is copied from the earlier project yxmid only when that project exists and its djzx
        // is non-blank. Otherwise bdcXm is returned unchanged, and it may be null.
        BdcXm ybdcXm = getBdcXmByProid(yxmid);
        if (ybdcXm != null && bdcXm != null && StringUtils.isNotBlank(ybdcXm.getDjzx())) {
            bdcXm.setDjzx(ybdcXm.getDjzx());
        }
        return bdcXm;
    }
}
