/*
 * Stores, finds and deletes construction project planning permits keyed by xkzid, and logs actions
 * on them through FcjyXjspfRzWriter. Lookups return null for blank input rather than querying.
 * Saving generates an id through UUIDGenerator.generate18 when xkzid is blank, then saves or
 * updates under that id. addFcjyXjspfJsgcghxkz only builds an unsaved object, so a caller must
 * pass it to the save method to persist it.
 */
package cn.syvatec.estateplat.ret.common.service.chpc.contract.data.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.ret.common.model.chpc.projectManage.FcjyXjspfJsgcghxkz;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfJsgcghxkzService;

import com.alnerex.common.util.UUIDGenerator;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 建设工程规划许可证: one fcjy_xjspf_jsgcghxkz row a certificate (xkzid), found by id or number (xkzh).
 */
@Service
public class FcjyXjspfJsgcghxkzServiceImpl implements FcjyXjspfJsgcghxkzService {

    /**
     * Mapper shared by every query and write in this class.
     */
    @Autowired
    private EntityMapper entityMapper;

    /**
     * Receives the log entries for query, add and delete actions.
     */
    @Autowired
    private FcjyXjspfRzWriter fcjyXjspfRzWriter;

    /**
     * Several permits can share a number. The first row the mapper returns is used, and with no
     * ordering that choice is not fixed.
     */
    @Override
    public FcjyXjspfJsgcghxkz getFcjyXjspfJsgcghxkzByXkzh(String xkzh) {
        if (StringUtils.isBlank(xkzh)) {
            return null;
        }
        Example example = new Example(FcjyXjspfJsgcghxkz.class);
        example.createCriteria().andEqualTo("xkzh", xkzh);
        List<FcjyXjspfJsgcghxkz> list = entityMapper.selectByExample(example);
        return CollectionUtils.isNotEmpty(list) ? list.get(0) : null;
    }

    /**
     * A blank id returns null without a database call.
     */
    @Override
    public FcjyXjspfJsgcghxkz getFcjyXjspfJsgcghxkzByXkzid(String xkzid) {
        return StringUtils.isBlank(xkzid) ? null : entityMapper.selectByPrimaryKey(FcjyXjspfJsgcghxkz.class, xkzid);
    }

    /**
     * The id has to be set before saveOrUpdate, because it is the key that call receives; a blank
     * id is replaced by a generated one.
     */
    @Override
    public void saveFcjyxjspfjzgcghxkz(FcjyXjspfJsgcghxkz fcjyXjspfJsgcghxkz) {
        if (StringUtils.isBlank(fcjyXjspfJsgcghxkz.getXkzid())) {
            fcjyXjspfJsgcghxkz.setXkzid(UUIDGenerator.generate18());
        }
        entityMapper.saveOrUpdate(fcjyXjspfJsgcghxkz, fcjyXjspfJsgcghxkz.getXkzid());
    }

    /**
     * A blank id is ignored.
     */
    @Override
    public void deleyeFcjyxjspfjzgcghxkzByXkzid(String xkzid) {
        if (StringUtils.isNotBlank(xkzid)) {
            entityMapper.deleteByPrimaryKey(FcjyXjspfJsgcghxkz.class, xkzid);
        }
    }

    /**
     * Returns a new permit holding a fresh id and the project id. Nothing is written until the
     * save method is called with it.
     */
    @Override
    public FcjyXjspfJsgcghxkz addFcjyXjspfJsgcghxkz(String xmid, Long xmglbh) {
        FcjyXjspfJsgcghxkz fcjyXjspfJsgcghxkz = new FcjyXjspfJsgcghxkz();
        fcjyXjspfJsgcghxkz.setXkzid(UUIDGenerator.generate18());
        fcjyXjspfJsgcghxkz.setXmid(xmid);
        return fcjyXjspfJsgcghxkz;
    }

    /**
     * Logs a query with the workflow map passed unchanged.
     */
    @Override
    public void queryFcjyXjspfJsgcghxkzRz(HashMap workFlowMap) {
        fcjyXjspfRzWriter.write("queryFcjyXjspfJsgcghxkzRz", "查询建设工程规划许可证", workFlowMap);
    }

    /**
     * Logs the permit as an addition.
     */
    @Override
    public void addFcjyXjspfJsgcghxkzRz(FcjyXjspfJsgcghxkz fcjyXjspfJsgcghxkz) {
        fcjyXjspfRzWriter.write("addFcjyXjspfJsgcghxkzRz", "新增建设工程规划许可证", fcjyXjspfJsgcghxkz);
    }

    /**
     * Logs the permit as a deletion; the row itself is removed only by the delete method.
     */
    @Override
    public void delFcjyXjspfJsgcghxkzRz(FcjyXjspfJsgcghxkz fcjyXjspfJsgcghxkz) {
        fcjyXjspfRzWriter.write("delFcjyXjspfJsgcghxkzRz", "删除建设工程规划许可证", fcjyXjspfJsgcghxkz);
    }

    @Override
    public Map getJsgcghxkzByXmid(String xmid) {
        throw new UnsupportedOperationException("no caller");
    }

    @Override
    public Integer initFileFolder(String bh) {
        throw new UnsupportedOperationException("no caller");
    }
}
