/*
 * Loads a model box record by primary key through the generic EntityMapper.
 */
package cn.syvatec.estateplat.core.olcommon.dao.service.impl;

import cn.syvatec.estateplat.core.olcommon.dao.service.MxxxService;
import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.register.core.common.entity.lcpz.LcpzMxxx;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MxxxServiceImpl implements MxxxService {
    @Autowired
   private EntityMapper entityMapper;

    /**
     * A blank id returns null without a query; otherwise the result is whatever selectByPrimaryKey
     * returns for mxid.
     */
    @Override
    public LcpzMxxx queryMxxxByMxid(String mxid) {
        if (StringUtils.isNotBlank(mxid)){
            return   entityMapper.selectByPrimaryKey(LcpzMxxx.class, mxid);
        }
        return null;
    }
}
