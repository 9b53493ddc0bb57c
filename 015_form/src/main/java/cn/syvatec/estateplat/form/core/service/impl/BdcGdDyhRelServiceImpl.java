/*
 * Fetches BdcGdDyhRel rows by unit number, by gdid or by both, using only the arguments that are
 * non-blank.
 */
package cn.syvatec.estateplat.form.core.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.form.core.service.BdcGdDyhRelService;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcGdDyhRel;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BdcGdDyhRelServiceImpl implements BdcGdDyhRelService {
    @Autowired
    private EntityMapper entityMapper;

    /**
     * The relations of the unit number and/or the old house or land "gdid"; none when both are blank.
     */
    @Override
    public List<BdcGdDyhRel> getGdDyhRel(String bdcdyh, String gdid) {
        // Both blank is refused early, because otherwise no condition would be added to the query.
        if (StringUtils.isBlank(bdcdyh) && StringUtils.isBlank(gdid)) {
            return new ArrayList<BdcGdDyhRel>();
        }
        Example example = new Example(BdcGdDyhRel.class);
        Example.Criteria criteria = example.createCriteria();
        // Each non-blank argument adds an equality that must also hold: giving both returns only
        // rows matching both, and giving one leaves the other column unfiltered.
        if (StringUtils.isNotBlank(bdcdyh)) {
            criteria.andEqualTo("bdcdyh", bdcdyh);
        }
        if (StringUtils.isNotBlank(gdid)) {
            criteria.andEqualTo("gdid", gdid);
        }
        return entityMapper.selectByExample(example);
    }
}
