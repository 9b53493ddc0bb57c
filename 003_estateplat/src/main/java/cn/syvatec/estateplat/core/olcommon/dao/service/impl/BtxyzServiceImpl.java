/*
 * Fetches the required-field validation record for a model box through the generic EntityMapper,
 * matching on the mxid column.
 */
package cn.syvatec.estateplat.core.olcommon.dao.service.impl;

import cn.syvatec.estateplat.core.olcommon.dao.service.BtxyzService;
import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.register.core.common.entity.lcpz.LcpzBtxyz;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BtxyzServiceImpl implements BtxyzService {
    @Autowired
    private EntityMapper entityMapper;

    /**
     * Returns null for a blank id, with no query, and also when no row matches. When several rows
     * share the id, only the first one returned by selectByExample is used.
     */
    @Override
    public LcpzBtxyz queryBtxyzByMxid(String mxid) {
        if (StringUtils.isNotBlank(mxid)){
            Example example = new Example(LcpzBtxyz.class);
            example.createCriteria().andEqualTo("mxid", mxid);
            List<LcpzBtxyz> lcpzBtxyzList =  entityMapper.selectByExample(example);
            if (CollectionUtils.isNotEmpty(lcpzBtxyzList)){
                return lcpzBtxyzList.get(0);
            }
        }
        return null;
    }
}
