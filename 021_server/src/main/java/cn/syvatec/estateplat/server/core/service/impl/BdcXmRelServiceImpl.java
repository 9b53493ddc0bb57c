/*
 * Reads and builds project relation rows, each linking a project proid to an earlier project
 * yproid. Reads go by proid, by yproid, or by workflow instance; the instance case lists the
 * instance's projects through BdcXmService and queries each one. The two creat methods only build
 * new BdcXmRel objects in memory, each with a fresh relid, and leave saving to the caller.
 * creatBdcXmRelFromProject copies the relations a Project already carries, or derives a single
 * relation from the project's own fields. creatBdcXmRelFromDyaYg builds one relation for each
 * matching BdcYg record on the project's unit number bdcdyh.
 */
package cn.syvatec.estateplat.server.core.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.model.server.core.BdcYg;
import cn.syvatec.estateplat.model.server.core.Project;
import cn.syvatec.estateplat.model.server.core.QllxVo;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcXmRel;
import cn.syvatec.estateplat.server.core.service.BdcXmRelService;
import cn.syvatec.estateplat.server.core.service.BdcXmService;
import cn.syvatec.estateplat.server.core.service.QllxService;
import cn.syvatec.estateplat.server.utils.Constants;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alnerex.common.util.UUIDGenerator;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 项目关系 (bdc_xm_rel), read through EntityMapper.
 */
@Service
public class BdcXmRelServiceImpl implements BdcXmRelService {
    @Autowired
    private EntityMapper entityMapper;
    @Autowired
    private QllxService qllxService;
    @Autowired
    private BdcXmService bdcXmService;

    @Override
    public List<BdcXmRel> getBdcXmRelListByWiid(String wiid) {
        List<BdcXmRel> bdcXmRelList = new ArrayList<BdcXmRel>();
        // This runs one query per project. Rows are appended in project order, and an instance
        // with no projects gives an empty list.
        for (BdcXm bdcXm : bdcXmService.getBdcXmListByWiid(wiid)) {
            Example example = new Example(BdcXmRel.class);
            example.createCriteria().andEqualTo("proid", bdcXm.getProid());
            bdcXmRelList.addAll(entityMapper.<BdcXmRel>selectByExample(BdcXmRel.class, example));
        }
        return bdcXmRelList;
    }

    @Override
    public List<BdcXmRel> queryBdcXmRelByProid(String proid) {
        // A null, empty or whitespace-only proid returns an empty list without querying.
        if (proid == null || proid.trim().isEmpty()) {
            return new ArrayList<BdcXmRel>();
        }
        Example example = new Example(BdcXmRel.class);
        example.createCriteria().andEqualTo("proid", proid);
        return entityMapper.selectByExample(BdcXmRel.class, example);
    }

    @Override
    public List<BdcXmRel> queryBdcXmRelByYproid(String yproid) {
        // The same guard applies here: a blank yproid gives an empty list rather than a query.
        if (yproid == null || yproid.trim().isEmpty()) {
            return new ArrayList<BdcXmRel>();
        }
        Example example = new Example(BdcXmRel.class);
        example.createCriteria().andEqualTo("yproid", yproid);
        return entityMapper.selectByExample(BdcXmRel.class, example);
    }

    @Override
    public String getYproid(String proid) {
        List<BdcXmRel> bdcXmRelList = queryBdcXmRelByProid(proid);
        // Only the first relation's yproid is returned. A project with several earlier projects
        // yields just one of them, and a project with none yields null.
        return bdcXmRelList.isEmpty() ? null : bdcXmRelList.get(0).getYproid();
    }

    @Override
    public List<BdcXmRel> creatBdcXmRelFromProject(Project project) {
        List<BdcXmRel> bdcXmRelList = new ArrayList<BdcXmRel>();
        if (project == null) {
            return bdcXmRelList;
        }
        // Carried relations are copied property by property into new objects. relid and proid are
        // then replaced, so each copy belongs to this project and never shares a key with its
        // source.
        if (project.getBdcXmRelList() != null && !project.getBdcXmRelList().isEmpty()) {
            for (BdcXmRel rel : project.getBdcXmRelList()) {
                BdcXmRel bdcXmRel = new BdcXmRel();
                BeanUtils.copyProperties(rel, bdcXmRel);
                bdcXmRel.setRelid(UUIDGenerator.generate18());
                bdcXmRel.setProid(project.getProid());
                bdcXmRelList.add(bdcXmRel);
            }
            return bdcXmRelList;
        }
        BdcXmRel bdcXmRel = new BdcXmRel();
        bdcXmRel.setRelid(UUIDGenerator.generate18());
        bdcXmRel.setProid(project.getProid());
        // yxmid takes precedence; gdproid is used only when yxmid is blank. For example, yxmid ""
        // with gdproid "G1" gives yproid "G1".
        bdcXmRel.setYproid(StringUtils.isNotBlank(project.getYxmid()) ? project.getYxmid() : project.getGdproid());
        bdcXmRel.setYqlid(project.getYqlid());
        bdcXmRel.setYdjxmly(project.getXmly());
        bdcXmRel.setQjid(project.getDjId());
        bdcXmRelList.add(bdcXmRel);
        return bdcXmRelList;
    }

    @Override
    public List<BdcXmRel> creatBdcXmRelFromDyaYg(Project project) {
        List<BdcXmRel> bdcXmRelList = new ArrayList<BdcXmRel>();
        // Without bdcdyh there is nothing to search by, so a null project or a blank unit number
        // gives an empty list.
        if (project == null || StringUtils.isBlank(project.getBdcdyh())) {
            return bdcXmRelList;
        }
        for (QllxVo qllxVo : qllxService.getQllxByBdcdyh(new BdcYg(), project.getBdcdyh())) {
            // The cast requires every result to be a BdcYg; any other QllxVo would throw
            // ClassCastException here.
            BdcYg bdcYg = (BdcYg) qllxVo;
            // A relation is built only when CommonUtil.indexOfStrs(Constants.YG_YGDJZL_DY, ygdjzl)
            // is true for the record; other BdcYg records on the unit are skipped.
            if (CommonUtil.indexOfStrs(Constants.YG_YGDJZL_DY, bdcYg.getYgdjzl())) {
                BdcXmRel bdcXmRel = new BdcXmRel();
                bdcXmRel.setRelid(UUIDGenerator.generate18());
                bdcXmRel.setProid(project.getProid());
                bdcXmRel.setYproid(bdcYg.getProid());
                bdcXmRel.setYqlid(bdcYg.getQlid());
                // Here ydjxmly is fixed at "1", whereas creatBdcXmRelFromProject takes it from
                // project.getXmly.
                bdcXmRel.setYdjxmly("1");
                bdcXmRelList.add(bdcXmRel);
            }
        }
        return bdcXmRelList;
    }
}
