/*
 * Reads BdcYg records, either by project id proid or by unit number bdcdyh with an optional status
 * qszt. A blank key gives null or an empty list without a query.
 */
package cn.syvatec.estateplat.server.core.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.model.server.core.BdcYg;
import cn.syvatec.estateplat.server.core.service.BdcYgService;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 预告 (bdc_yg), read through EntityMapper.
 */
@Service
public class BdcYgServiceImpl implements BdcYgService {
    @Autowired
    private EntityMapper entityMapper;

    @Override
    public BdcYg getBdcYgByProid(String proid) {
        if (StringUtils.isBlank(proid)) {
            return null;
        }
        Example example = new Example(BdcYg.class);
        example.createCriteria().andEqualTo("proid", proid);
        List<BdcYg> bdcYgList = entityMapper.selectByExample(BdcYg.class, example);
        // If several records share the proid, only the first in query order is returned.
        return bdcYgList.isEmpty() ? null : bdcYgList.get(0);
    }

    @Override
    public List<BdcYg> getBdcYgList(String bdcdyh, String qszt) {
        if (StringUtils.isBlank(bdcdyh)) {
            return new ArrayList<BdcYg>();
        }
        Example example = new Example(BdcYg.class);
        // bdcdyh is always a condition; qszt adds a second condition only when it is non-blank.
        Example.Criteria criteria = example.createCriteria().andEqualTo("bdcdyh", bdcdyh);
        if (StringUtils.isNotBlank(qszt)) {
            // qszt is compared as an integer. "1" becomes 1, while a non-numeric value such as
            // "a", or one with spaces such as " 1", throws NumberFormatException because
            // Integer.valueOf does not trim.
            criteria.andEqualTo("qszt", Integer.valueOf(qszt));
        }
        return entityMapper.selectByExample(BdcYg.class, example);
    }
}
