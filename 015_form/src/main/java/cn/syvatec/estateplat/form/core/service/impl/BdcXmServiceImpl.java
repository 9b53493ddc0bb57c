/*
 * Loads and saves BdcXm projects and answers workflow-level questions about them. Most methods go
 * through getBdcXmListByWiid, which returns a workflow's projects in cjsj, proid order.
 * judgeFormStyle classifies a workflow by its project count and its distinct unit ids, and isHb
 * builds on that result.
 */
package cn.syvatec.estateplat.form.core.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.form.core.service.BdcXmService;
import cn.syvatec.estateplat.model.server.core.BdcXm;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BdcXmServiceImpl implements BdcXmService {

    @Autowired
    private EntityMapper entityMapper;

    @Override
    public BdcXm getBdcXmByProid(String proid) {
        return StringUtils.isNotBlank(proid) ? entityMapper.selectByPrimaryKey(BdcXm.class, proid) : null;
    }

    @Override
    public List<BdcXm> getBdcXmListByWiid(String wiid) {
        if (StringUtils.isBlank(wiid)) {
            return new ArrayList<>();
        }
        Example example = new Example(BdcXm.class);
        example.createCriteria().andEqualTo("wiid", wiid);
        example.setOrderByClause("cjsj, proid");
        return entityMapper.selectByExample(BdcXm.class, example);
    }

    @Override
    public void saveBdcXm(BdcXm bdcXm) {
        // a form sends the fields it shows: those it sends are written, the others stay
        if (bdcXm != null && StringUtils.isNotBlank(bdcXm.getProid())) {
            if (getBdcXmByProid(bdcXm.getProid()) != null) {
                entityMapper.updateByPrimaryKeySelective(bdcXm);
            } else {
                entityMapper.insertSelective(bdcXm);
            }
        }
    }

    @Override
    public List<BdcXm> getBdcXmListByProid(String proid) {
        BdcXm bdcXm = getBdcXmByProid(proid);
        List<BdcXm> bdcXmList = new ArrayList<>();
        if (bdcXm != null) {
            // The project's wiid decides the list; if that gives nothing, as with a null wiid, the
            // project alone is returned.
            bdcXmList = getBdcXmListByWiid(bdcXm.getWiid());
            if (bdcXmList.isEmpty()) {
                bdcXmList.add(bdcXm);
            }
        }
        return bdcXmList;
    }

    @Override
    public List<BdcXm> getBdcXmList(Map map) {
        return getBdcXmListByWiid(map != null && map.get("wiid") != null ? map.get("wiid").toString() : null);
    }

    @Override
    public String getProidsByProid(String wiid) {
        // Joins the proids with "$", so "a" and "b" give "a$b"; an empty workflow gives "".
        return StringUtils.join(getBdcXmListByWiid(wiid).stream().map(BdcXm::getProid).toArray(), "$");
    }

    @Override
    public Integer getBdcdyCountByWiid(String wiid) {
        // Counts distinct non-null unit ids, so two projects on one unit count as 1.
        return (int) getBdcXmListByWiid(wiid).stream().map(BdcXm::getBdcdyid).filter(Objects::nonNull).distinct().count();
    }

    @Override
    public boolean isHb(String proid) {
        // True only in the "multi" case, never for a single project.
        return "multi".equals(judgeFormStyle(proid, null));
    }

    @Override
    public String judgeFormStyle(String proid, String wiid) {
        // With no wiid, the project's own wiid is used; an unknown proid leaves it null, and the
        // result is then "".
        if (StringUtils.isBlank(wiid)) {
            BdcXm bdcXm = getBdcXmByProid(proid);
            wiid = bdcXm != null ? bdcXm.getWiid() : null;
        }
        List<BdcXm> bdcXmList = getBdcXmListByWiid(wiid);
        if (bdcXmList.isEmpty()) {
            return "";
        }
        if (bdcXmList.size() == 1) {
            return "single";
        }
        // Several projects on at most one distinct unit give "multi", and more units give "list";
        // three projects over units A, A and B give "list".
        long units = bdcXmList.stream().map(BdcXm::getBdcdyid).filter(Objects::nonNull).distinct().count();
        return units <= 1 ? "multi" : "list";
    }
}
