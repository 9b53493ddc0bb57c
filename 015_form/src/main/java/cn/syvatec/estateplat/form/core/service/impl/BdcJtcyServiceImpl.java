/*
 * Reads the BdcJtcy rows linked to a right holder by qlrid, inside a read-only transaction.
 */
package cn.syvatec.estateplat.form.core.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.form.core.service.BdcJtcyService;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcJtcy;
import cn.syvatec.estateplat.model.server.core.BdcQlr;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class BdcJtcyServiceImpl implements BdcJtcyService {
    @Autowired
    private EntityMapper entityMapper;
    /**
     * Returns null, not an empty list, when the holder's qlrid is blank. Otherwise it returns the
     * rows whose qlrid equals it. bdcQlr itself must not be null, since getQlrid is called on it
     * directly.
     */
    @Override
    @Transactional(
            readOnly = true
    )
    public List<BdcJtcy> getBdcJtcyListByBdcQlr(BdcQlr bdcQlr) {
        List<BdcJtcy> bdcJtcyList = null;
        if (StringUtils.isNotBlank(bdcQlr.getQlrid())) {
            Example example = new Example(BdcJtcy.class);
            example.createCriteria().andEqualTo("qlrid", bdcQlr.getQlrid());
            bdcJtcyList = entityMapper.selectByExample(example);
        }
        return bdcJtcyList;
    }
}
