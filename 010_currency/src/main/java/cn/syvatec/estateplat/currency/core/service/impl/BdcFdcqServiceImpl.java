/*
 * Reads and saves BdcFdcq rows and builds Fdcq views of a house's rights. Lookups go through a
 * Repo statement, an EntityMapper example, or BdcFdcqMapper. getFdcq copies the fields of a
 * BdcFwInfoVO. It then adds the holders of that record's project, read through BdcQlrMapper and
 * copied by the dozerSbjGyMapper Dozer bean. A blank key short-circuits to an empty list or null
 * before any query runs.
 */
package cn.syvatec.estateplat.currency.core.service.impl;

import cn.syvatec.estateplat.currency.core.mapper.bdcdj.BdcFdcqMapper;
import cn.syvatec.estateplat.currency.core.mapper.bdcdj.BdcQlrMapper;
import cn.syvatec.estateplat.currency.core.model.sbj.BdcFwInfoVO;
import cn.syvatec.estateplat.currency.core.model.sbj.guanyun.Fdcq;
import cn.syvatec.estateplat.currency.core.model.sbj.guanyun.Qlr;
import cn.syvatec.estateplat.currency.core.service.BdcFdcqService;
import cn.syvatec.estateplat.model.server.core.BdcQlr;
import cn.syvatec.estateplat.model.server.core.BdcFdcq;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.repository.Repo;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import java.util.HashMap;
import java.util.Map;

/**
 * The house rights of the register (statement getXsBdcFdcqByBdcdyh in mapper/currency/WwsqInitXmDataMapper.xml).
 */
@Service
public class BdcFdcqServiceImpl implements BdcFdcqService {
    @Autowired
    private Repo repository;

    @Override
    public List<BdcFdcq> getXsBdcFdcqByBdcdyh(String bdcdyh) {
        // A blank bdcdyh returns an empty list; otherwise the bdcdyh string itself is the
        // statement's parameter.
        return StringUtils.isBlank(bdcdyh) ? new ArrayList<>() : repository.selectList("getXsBdcFdcqByBdcdyh", bdcdyh);
    }

    @Autowired
    private EntityMapper entityMapper;

    @Override
    public List<BdcFdcq> getBdcFdcqByBdcdyhAndQszt(String bdcdyh, String qszt) {
        // A blank bdcdyh returns an empty list. qszt is passed as given, null included.
        if (StringUtils.isBlank(bdcdyh)) {
            return new ArrayList<>();
        }
        Map map = new HashMap();
        map.put("bdcdyh", bdcdyh);
        map.put("qszt", qszt);
        return repository.selectList("getBdcFdcqByBdcdyhAndQszt", map);
    }

    @Override
    public BdcFdcq getBdcFdcqByFdcjyhth(String fdcjyhth) {
        if (StringUtils.isBlank(fdcjyhth)) {
            return null;
        }
        Example example = new Example(BdcFdcq.class);
        example.createCriteria().andEqualTo("fdcjyhth", fdcjyhth);
        List<BdcFdcq> list = entityMapper.selectByExample(example);
        // No ordering is set, so with several matching rows the database decides which is first;
        // null when none match.
        return list.isEmpty() ? null : list.get(0);
    }

    @Override
    public BdcFdcq getBdcFdcqByProid(String proid) {
        if (StringUtils.isBlank(proid)) {
            return null;
        }
        Example example = new Example(BdcFdcq.class);
        example.createCriteria().andEqualTo("proid", proid);
        List<BdcFdcq> list = entityMapper.selectByExample(example);
        // First matching row by proid, or null; a blank proid returns null before the query.
        return list.isEmpty() ? null : list.get(0);
    }

    @Override
    public void saveBdcFdcq(BdcFdcq bdcFdcq) {
        if (bdcFdcq != null) {
            // Inserts or updates keyed on qlid; a null argument does nothing.
            entityMapper.saveOrUpdate(bdcFdcq, bdcFdcq.getQlid());
        }
    }

    @Autowired
    private BdcFdcqMapper bdcFdcqMapper;

    @Autowired
    private BdcQlrMapper bdcQlrMapper;

    @Resource(name = "dozerSbjGyMapper")
    private DozerBeanMapper gyDozerMapper;

    @Override
    public List<BdcFwInfoVO> getFwcqInfo(Map<String, String> paramMap) {
        // The map goes to the mapper unchecked, with no guard for null or blank values.
        return bdcFdcqMapper.getFwcqInfo(paramMap);
    }

    /**
     * bdcFwInfoVO must not be null, since its getters are called at once. Holders are filled in
     * only when it carries a proid.
     */
    @Override
    public Fdcq getFdcq(BdcFwInfoVO bdcFwInfoVO) {
        Fdcq fdcq = new Fdcq();
        fdcq.setBdcdyh(bdcFwInfoVO.getBdcdyh());
        // The Fdcq certificate number comes from the VO's cqz field, and the address from fwzl.
        fdcq.setBdcqzh(bdcFwInfoVO.getCqz());
        fdcq.setZl(bdcFwInfoVO.getFwzl());
        fdcq.setJzmj(bdcFwInfoVO.getJzmj());
        fdcq.setFwyt(bdcFwInfoVO.getFwyt());
        fdcq.setDjsj(bdcFwInfoVO.getDjsj());
        List<Qlr> qlrs = new ArrayList<>();
        // Without a proid the Fdcq still gets an empty holder list, never null.
        if (StringUtils.isNotBlank(bdcFwInfoVO.getProid())) {
            Map<String, String> map = new HashMap<>();
            map.put("proid", bdcFwInfoVO.getProid());
            // The qlrlx value "qlr" narrows the query to holders of that type.
            map.put("qlrlx", "qlr");
            for (BdcQlr bdcQlr : bdcQlrMapper.queryBdcQlrList(map)) {
                Qlr qlr = new Qlr();
                // The dozerSbjGyMapper mapping decides which BdcQlr fields end up in each Qlr.
                gyDozerMapper.map(bdcQlr, qlr);
                qlrs.add(qlr);
            }
        }
        fdcq.setQlrs(qlrs);
        return fdcq;
    }
}
