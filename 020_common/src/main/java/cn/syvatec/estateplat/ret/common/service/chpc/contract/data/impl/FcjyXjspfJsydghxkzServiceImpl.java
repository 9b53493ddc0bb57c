/*
 * Stores, finds and deletes construction land planning permits keyed by xkzid, and logs actions on
 * them through FcjyXjspfRzWriter. Blank ids or numbers return null or do nothing, instead of
 * reaching the mapper. The save method fills a generated id when xkzid is blank and then saves or
 * updates under it. addFcjyXjspfJsydghxkz prepares an unsaved permit for a project.
 */
package cn.syvatec.estateplat.ret.common.service.chpc.contract.data.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.ret.common.model.chpc.projectManage.FcjyXjspfJsydghxkz;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfJsydghxkzService;

import com.alnerex.common.util.UUIDGenerator;

import java.util.HashMap;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 建设用地规划许可证: one fcjy_xjspf_jsydghxkz row a certificate (xkzid), found by id or number (xkzh).
 */
@Service
public class FcjyXjspfJsydghxkzServiceImpl implements FcjyXjspfJsydghxkzService {

    /**
     * Mapper used for all reads and writes here.
     */
    @Autowired
    private EntityMapper entityMapper;

    /**
     * Writes the log entries for this permit type.
     */
    @Autowired
    private FcjyXjspfRzWriter fcjyXjspfRzWriter;

    /**
     * When several rows share the number, the first one the mapper returns is used; no order is
     * set.
     */
    @Override
    public FcjyXjspfJsydghxkz getFcjyXjspfJsydghxkzByXkzh(String xkzh) {
        if (StringUtils.isBlank(xkzh)) {
            return null;
        }
        Example example = new Example(FcjyXjspfJsydghxkz.class);
        example.createCriteria().andEqualTo("xkzh", xkzh);
        List<FcjyXjspfJsydghxkz> list = entityMapper.selectByExample(example);
        return CollectionUtils.isNotEmpty(list) ? list.get(0) : null;
    }

    /**
     * A blank id gives null with no query.
     */
    @Override
    public FcjyXjspfJsydghxkz getFcjyXjspfJsydghxkzByXkzid(String xkzid) {
        return StringUtils.isBlank(xkzid) ? null : entityMapper.selectByPrimaryKey(FcjyXjspfJsydghxkz.class, xkzid);
    }

    /**
     * A generated id replaces a blank xkzid, so saveOrUpdate always receives a key.
     */
    @Override
    public void saveFcjyXjspfJsydghxkz(FcjyXjspfJsydghxkz fcjyXjspfJsydghxkz) {
        if (StringUtils.isBlank(fcjyXjspfJsydghxkz.getXkzid())) {
            fcjyXjspfJsydghxkz.setXkzid(UUIDGenerator.generate18());
        }
        entityMapper.saveOrUpdate(fcjyXjspfJsydghxkz, fcjyXjspfJsydghxkz.getXkzid());
    }

    /**
     * Deletion is skipped for a blank id.
     */
    @Override
    public void delFcjyXjspfJsydghxkzByXkzid(String xkzid) {
        if (StringUtils.isNotBlank(xkzid)) {
            entityMapper.deleteByPrimaryKey(FcjyXjspfJsydghxkz.class, xkzid);
        }
    }

    /**
     * Builds the permit in memory with a new id and the project id; the caller must save it to
     * persist it.
     */
    @Override
    public FcjyXjspfJsydghxkz addFcjyXjspfJsydghxkz(String xmid, Long xmglbh) {
        FcjyXjspfJsydghxkz fcjyXjspfJsydghxkz = new FcjyXjspfJsydghxkz();
        fcjyXjspfJsydghxkz.setXkzid(UUIDGenerator.generate18());
        fcjyXjspfJsydghxkz.setXmid(xmid);
        return fcjyXjspfJsydghxkz;
    }

    /**
     * Logs a query, passing the workflow map through unchanged.
     */
    @Override
    public void queryFcjyXjspfJsydghxkzRz(HashMap workFlowMap) {
        fcjyXjspfRzWriter.write("queryFcjyXjspfJsydghxkzRz", "查询建设用地规划许可证", workFlowMap);
    }

    /**
     * Logs the permit under the add action.
     */
    @Override
    public void addFcjyXjspfJsydghxkzRz(FcjyXjspfJsydghxkz fcjyXjspfJsydghxkz) {
        fcjyXjspfRzWriter.write("addFcjyXjspfJsydghxkzRz", "新增建设用地规划许可证", fcjyXjspfJsydghxkz);
    }

    /**
     * Logs the permit under the delete action.
     */
    @Override
    public void delFcjyXjspfJsydghxkzRz(FcjyXjspfJsydghxkz fcjyXjspfJsydghxkz) {
        fcjyXjspfRzWriter.write("delFcjyXjspfJsydghxkzRz", "删除建设用地规划许可证", fcjyXjspfJsydghxkz);
    }


}
