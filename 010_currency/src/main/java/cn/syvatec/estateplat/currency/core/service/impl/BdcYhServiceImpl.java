/*
 * Looks up bank details by certificate number, returning the first BdcXtYh row whose zjbh equals
 * the given value.
 */
package cn.syvatec.estateplat.currency.core.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.currency.core.service.BdcYhService;
import cn.syvatec.estateplat.model.server.core.BdcXtYh;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BdcYhServiceImpl implements BdcYhService {

    @Autowired
    private EntityMapper entityMapper;

    /**
     * @param zjh
     * @return
     * @Description 根据证件号获取银行信息
     */
    @Override
    public BdcXtYh getBankListByZjh(String zjh) {
        // Returns null for a blank zjh or when no row matches; only the first of several matches
        // is returned, in whatever order the mapper yields.
        BdcXtYh bdcXtYh = null;
        if(StringUtils.isNotBlank(zjh)){
            Example bdcXtYhExample = new Example(BdcXtYh.class);
            bdcXtYhExample.createCriteria().andEqualTo("zjbh", zjh);
            List<BdcXtYh> bdcXtYhList = entityMapper.selectByExample(bdcXtYhExample);
            if (CollectionUtils.isNotEmpty(bdcXtYhList)) {
                bdcXtYh = bdcXtYhList.get(0);
            }
        }
        return bdcXtYh;
    }
}
