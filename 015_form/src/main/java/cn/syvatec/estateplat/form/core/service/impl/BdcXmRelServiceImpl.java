/*
 * Lists the BdcXmRel rows whose proid equals the given one, and returns an empty list for a blank
 * id without querying.
 */
package cn.syvatec.estateplat.form.core.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.form.core.service.BdcXmRelService;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcXmRel;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BdcXmRelServiceImpl implements BdcXmRelService {

    @Autowired
    private EntityMapper entityMapper;

    @Override
    public List<BdcXmRel> queryBdcXmRelByProid(String proid) {
        if (StringUtils.isBlank(proid)) {
            return new ArrayList<>();
        }
        Example example = new Example(BdcXmRel.class);
        example.createCriteria().andEqualTo("proid", proid);
        // No ordering is set, so callers cannot rely on row order.
        return entityMapper.selectByExample(BdcXmRel.class, example);
    }
}
