/*
 * Looks up the documents to collect for one case kind sjlx. It reads the material rows through the
 * shared EntityMapper and keeps no state of its own between calls.
 */
package cn.syvatec.estateplat.ret.common.service.chpc.contract.data.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfXtSjcl;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfXtSjclService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 收件材料 (fcjy_xjspf_xt_sjcl): the documents to collect for a kind of case (sjlx).
 */
@Service
public class FcjyXjspfXtSjclServiceImpl implements FcjyXjspfXtSjclService {

    @Autowired
    private EntityMapper entityMapper;

    @Override
    public List<FcjyXjspfXtSjcl> getSjclListBySjlx(String sjlx) {
        Example example = new Example(FcjyXjspfXtSjcl.class);
        // Equality on sjlx is the only filter; how a null sjlx matches is left to the Example
        // criteria.
        example.createCriteria().andEqualTo("sjlx", sjlx);
        // Sorting by sjclid returns the documents in the same id order on every call.
        example.setOrderByClause("sjclid");
        return entityMapper.selectByExampleNotNull(example);
    }
}
