/*
 * Stores, finds and deletes construction land approvals keyed by pzsid, and logs actions on them
 * through FcjyXjspfRzWriter. A lookup by approval number (pzsh) or by id returns null for blank
 * input. The save method generates pzsid when it is blank and then saves or updates by it.
 * addFcjyXjspfJsydpzs gives a caller an unsaved approval with its id and project id already set.
 */
package cn.syvatec.estateplat.ret.common.service.chpc.contract.data.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.ret.common.model.chpc.projectManage.FcjyXjspfJsydpzs;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfJsydpzsService;

import com.alnerex.common.util.UUIDGenerator;

import java.util.HashMap;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 建设用地批准书: one fcjy_xjspf_jsydpzs row a certificate (pzsid), found by id or number (pzsh).
 */
@Service
public class FcjyXjspfJsydpzsServiceImpl implements FcjyXjspfJsydpzsService {

    /**
     * Mapper for every read and write of approval rows.
     */
    @Autowired
    private EntityMapper entityMapper;

    /**
     * Destination of the query, add and delete log entries.
     */
    @Autowired
    private FcjyXjspfRzWriter fcjyXjspfRzWriter;

    /**
     * Returns the first row the mapper lists for the number; with duplicates and no ordering,
     * which row that is may vary.
     */
    @Override
    public FcjyXjspfJsydpzs getFcjyXjspfJsydpzsByPzsh(String pzsh) {
        if (StringUtils.isBlank(pzsh)) {
            return null;
        }
        Example example = new Example(FcjyXjspfJsydpzs.class);
        example.createCriteria().andEqualTo("pzsh", pzsh);
        List<FcjyXjspfJsydpzs> list = entityMapper.selectByExample(example);
        return CollectionUtils.isNotEmpty(list) ? list.get(0) : null;
    }

    /**
     * A blank pzsid short-circuits to null.
     */
    @Override
    public FcjyXjspfJsydpzs getFcjyXjspfJsydpzsByPzsid(String pzsid) {
        return StringUtils.isBlank(pzsid) ? null : entityMapper.selectByPrimaryKey(FcjyXjspfJsydpzs.class, pzsid);
    }

    /**
     * The key must exist before saveOrUpdate uses it, so a blank pzsid gets a generated value
     * first.
     */
    @Override
    public void saveFcjyXjspfJsydpzs(FcjyXjspfJsydpzs fcjyXjspfJsydpzs) {
        if (StringUtils.isBlank(fcjyXjspfJsydpzs.getPzsid())) {
            fcjyXjspfJsydpzs.setPzsid(UUIDGenerator.generate18());
        }
        entityMapper.saveOrUpdate(fcjyXjspfJsydpzs, fcjyXjspfJsydpzs.getPzsid());
    }

    /**
     * The parameter is the approval id pzsid; a blank value skips the delete.
     */
    @Override
    public void delFcjyXjspfJsydpzsByXkzid(String pzsid) {
        if (StringUtils.isNotBlank(pzsid)) {
            entityMapper.deleteByPrimaryKey(FcjyXjspfJsydpzs.class, pzsid);
        }
    }

    /**
     * Returns an in-memory approval only; nothing is stored until it is saved.
     */
    @Override
    public FcjyXjspfJsydpzs addFcjyXjspfJsydpzs(String xmid, Long xmglbh) {
        FcjyXjspfJsydpzs fcjyXjspfJsydpzs = new FcjyXjspfJsydpzs();
        fcjyXjspfJsydpzs.setPzsid(UUIDGenerator.generate18());
        fcjyXjspfJsydpzs.setXmid(xmid);
        return fcjyXjspfJsydpzs;
    }

    /**
     * Logs a query using the workflow map as given.
     */
    @Override
    public void queryFcjyXjspfJsydpzsRz(HashMap workFlowMap) {
        fcjyXjspfRzWriter.write("queryFcjyXjspfJsydpzsRz", "查询建设用地批准书", workFlowMap);
    }

    /**
     * Logs the approval as added.
     */
    @Override
    public void addFcjyXjspfJsydpzsRz(FcjyXjspfJsydpzs fcjyXjspfJsydpzs) {
        fcjyXjspfRzWriter.write("addFcjyXjspfJsydpzsRz", "新增建设用地批准书", fcjyXjspfJsydpzs);
    }

    /**
     * Logs the approval as deleted.
     */
    @Override
    public void delFcjyXjspfJsydpzsRz(FcjyXjspfJsydpzs fcjyXjspfJsydpzs) {
        fcjyXjspfRzWriter.write("delFcjyXjspfJsydpzsRz", "删除建设用地批准书", fcjyXjspfJsydpzs);
    }


}
