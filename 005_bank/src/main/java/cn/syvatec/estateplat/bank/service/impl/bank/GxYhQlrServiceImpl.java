/*
 * Removes and lists GxYhQlr records through the generic entityMapper. It selects them by qlid for
 * deletion and by ywid for listing, and both build an Example on GxYhQlr with a single equality
 * condition.
 */
package cn.syvatec.estateplat.bank.service.impl.bank;

import cn.syvatec.estateplat.bank.service.bank.GxYhQlrService;
import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.model.exchange.share.GxYhQlr;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

/**
 * @description 权利人信息
 */
@Service
public class GxYhQlrServiceImpl implements GxYhQlrService {

    @Autowired
    @Qualifier("entityMapper")
    private EntityMapper entityMapper;

    @Override
    public void deleteByQlid(String qlid) {
        // qlid goes into the criteria without a blank check, unlike ywid in getListByYwid.
        Example qlr = new Example(GxYhQlr.class);
        qlr.createCriteria().andEqualTo("qlid", qlid);
        entityMapper.deleteByExampleNotNull(qlr);
    }

    @Override
    public List<GxYhQlr> getListByYwid(String ywid) {
        // Stays null when ywid is blank, because the select is then skipped.
        List<GxYhQlr> list = null;
        if (StringUtils.isNotBlank(ywid)) {
            Example qlr = new Example(GxYhQlr.class);
            qlr.createCriteria().andEqualTo("ywid", ywid);
            list = entityMapper.selectByExample(qlr);
        }
        return list;
    }
}
