/*
 * Stores, finds and deletes construction work permits keyed by xkzid, and logs actions on them
 * through FcjyXjspfRzWriter. Lookups by number (xkzh) or by id return null when given a blank
 * value. The save method assigns a generated id to a blank xkzid and then saves or updates under
 * it. addFcjyXjspfJzgcsgxkz creates an unsaved permit that a caller has to pass to the save
 * method.
 */
package cn.syvatec.estateplat.ret.common.service.chpc.contract.data.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.ret.common.model.chpc.projectManage.FcjyXjspfJzgcsgxkz;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfJzgcsgxkzService;

import com.alnerex.common.util.UUIDGenerator;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 建筑工程施工许可证: one fcjy_xjspf_jzgcsgxkz row a certificate (xkzid), found by id or number (xkzh).
 */
@Service
public class FcjyXjspfJzgcsgxkzServiceImpl implements FcjyXjspfJzgcsgxkzService {

    /**
     * Mapper backing every query and write in this class.
     */
    @Autowired
    private EntityMapper entityMapper;

    /**
     * Log writer used by the three Rz methods.
     */
    @Autowired
    private FcjyXjspfRzWriter fcjyXjspfRzWriter;

    /**
     * Permit numbers are matched exactly. With several matches, the first row the mapper returns
     * is used, and that order is not fixed.
     */
    @Override
    public FcjyXjspfJzgcsgxkz getFcjyXjspfJzgcsgxkzByXkzh(String xkzh) {
        if (StringUtils.isBlank(xkzh)) {
            return null;
        }
        Example example = new Example(FcjyXjspfJzgcsgxkz.class);
        example.createCriteria().andEqualTo("xkzh", xkzh);
        List<FcjyXjspfJzgcsgxkz> list = entityMapper.selectByExample(example);
        return CollectionUtils.isNotEmpty(list) ? list.get(0) : null;
    }

    /**
     * A blank id returns null without a query.
     */
    @Override
    public FcjyXjspfJzgcsgxkz getFcjyXjspfJzgcsgxkzByXkzid(String xkzid) {
        return StringUtils.isBlank(xkzid) ? null : entityMapper.selectByPrimaryKey(FcjyXjspfJzgcsgxkz.class, xkzid);
    }

    /**
     * A generated id fills a blank xkzid, because saveOrUpdate needs the key to decide where the
     * row goes.
     */
    @Override
    public void saveFcjyxjspfjzgcsgxkz(FcjyXjspfJzgcsgxkz fcjyXjspfJzgcsgxkz) {
        if (StringUtils.isBlank(fcjyXjspfJzgcsgxkz.getXkzid())) {
            fcjyXjspfJzgcsgxkz.setXkzid(UUIDGenerator.generate18());
        }
        entityMapper.saveOrUpdate(fcjyXjspfJzgcsgxkz, fcjyXjspfJzgcsgxkz.getXkzid());
    }

    /**
     * Skips the delete when the id is blank.
     */
    @Override
    public void deleyeFcjyxjspfjzgcsgxkzByXkzid(String xkzid) {
        if (StringUtils.isNotBlank(xkzid)) {
            entityMapper.deleteByPrimaryKey(FcjyXjspfJzgcsgxkz.class, xkzid);
        }
    }

    /**
     * Builds, but does not store, a permit with a fresh id and the given project id.
     */
    @Override
    public FcjyXjspfJzgcsgxkz addFcjyXjspfJzgcsgxkz(String xmid, Long xmglbh) {
        FcjyXjspfJzgcsgxkz fcjyXjspfJzgcsgxkz = new FcjyXjspfJzgcsgxkz();
        fcjyXjspfJzgcsgxkz.setXkzid(UUIDGenerator.generate18());
        fcjyXjspfJzgcsgxkz.setXmid(xmid);
        return fcjyXjspfJzgcsgxkz;
    }

    /**
     * Logs a query with the workflow map unchanged.
     */
    @Override
    public void queryFcjyXjspfJzgcsgxkzRz(HashMap workFlowMap) {
        fcjyXjspfRzWriter.write("queryFcjyXjspfJzgcsgxkzRz", "查询建筑工程施工许可证", workFlowMap);
    }

    /**
     * Logs the permit as an addition.
     */
    @Override
    public void addFcjyXjspfJzgcsgxkzRz(FcjyXjspfJzgcsgxkz fcjyXjspfJzgcsgxkz) {
        fcjyXjspfRzWriter.write("addFcjyXjspfJzgcsgxkzRz", "新增建筑工程施工许可证", fcjyXjspfJzgcsgxkz);
    }

    /**
     * Logs the permit as a deletion; removing the row is left to the delete method.
     */
    @Override
    public void delFcjyXjspfJzgcsgxkzRz(FcjyXjspfJzgcsgxkz fcjyXjspfJzgcsgxkz) {
        fcjyXjspfRzWriter.write("delFcjyXjspfJzgcsgxkzRz", "删除建筑工程施工许可证", fcjyXjspfJzgcsgxkz);
    }

    @Override
    public Map getJzgcsgxkzByXmid(String xmid) {
        throw new UnsupportedOperationException("no caller");
    }

    @Override
    public Integer initFileFolder(String bh) {
        throw new UnsupportedOperationException("no caller");
    }
}
