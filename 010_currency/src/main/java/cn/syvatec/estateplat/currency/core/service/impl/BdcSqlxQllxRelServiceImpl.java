/*
 * Finds the BdcSqlxQllxRel row whose sqlxdm equals the given code, using the generic EntityMapper
 * with an Example criterion.
 */
package cn.syvatec.estateplat.currency.core.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.currency.core.service.BdcSqlxQllxRelService;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcSqlxQllxRel;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BdcSqlxQllxRelServiceImpl implements BdcSqlxQllxRelService {
    @Autowired
    private EntityMapper entityMapper;
    @Override
    public BdcSqlxQllxRel getBdcSqlxQllxRelBySqlx(String sqlx) {
        BdcSqlxQllxRel bdcSqlxQllxRel=null;
        // A blank code or no match gives null. With several matches the first row returned is
        // taken, and no ordering is set.
        if(StringUtils.isNotBlank(sqlx)){
            Example example = new Example(BdcSqlxQllxRel.class);
            example.createCriteria().andEqualTo("sqlxdm", sqlx);
            List<BdcSqlxQllxRel> bdcSqlxQllxRelList=entityMapper.selectByExample(example);
            if(CollectionUtils.isNotEmpty(bdcSqlxQllxRelList)){
                bdcSqlxQllxRel=bdcSqlxQllxRelList.get(0);
            }
        }
        return bdcSqlxQllxRel;
    }
}
