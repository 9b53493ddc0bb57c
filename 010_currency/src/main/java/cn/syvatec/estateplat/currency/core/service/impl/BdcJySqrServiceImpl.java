/*
 * Saves a BdcJysqr by insert or update, keyed on jysqrid.
 */
package cn.syvatec.estateplat.currency.core.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.currency.core.service.BdcJySqrService;
import cn.syvatec.estateplat.model.server.core.BdcJysqr;

import com.alnerex.common.util.UUIDGenerator;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BdcJySqrServiceImpl implements BdcJySqrService {
    @Autowired
    private EntityMapper entityMapper;

    @Override
    public void saveBdcJysqr(BdcJysqr bdcJysqr) {
        // A blank id is replaced by a fresh UUIDGenerator.generate18 value, so a new record always
        // has a key. The argument must not be null.
        if (StringUtils.isBlank(bdcJysqr.getJysqrid())) {
            bdcJysqr.setJysqrid(UUIDGenerator.generate18());
        }
        entityMapper.saveOrUpdate(bdcJysqr, bdcJysqr.getJysqrid());
    }
}
