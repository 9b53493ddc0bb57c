/*
 * Saves a BdcJyxx by insert or update, keyed on jyxxid.
 */
package cn.syvatec.estateplat.currency.core.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.currency.core.service.BdcJyxxService;
import cn.syvatec.estateplat.model.server.core.BdcJyxx;

import com.alnerex.common.util.UUIDGenerator;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BdcJyxxServiceImpl implements BdcJyxxService {
    @Autowired
    private EntityMapper entityMapper;

    @Override
    public void saveBdcJyxx(BdcJyxx bdcJyxx) {
        // A blank id is replaced by a generated one, which the caller's object then holds. A null
        // argument would fail at this call.
        if (StringUtils.isBlank(bdcJyxx.getJyxxid())) {
            bdcJyxx.setJyxxid(UUIDGenerator.generate18());
        }
        entityMapper.saveOrUpdate(bdcJyxx, bdcJyxx.getJyxxid());
    }
}
