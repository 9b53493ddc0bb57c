/*
 * Deletes and saves BdcXtKfs records through the generic EntityMapper, each method running in its
 * own Spring transaction. Deletion takes a comma-separated id string and deletes each id in turn;
 * saving assigns a generated kfsid when it is blank, then lets saveOrUpdate act on that key.
 */
package cn.syvatec.estateplat.server.core.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.server.core.model.BdcXtKfs;
import cn.syvatec.estateplat.server.core.service.BdcKfsService;

import com.alnerex.common.util.UUIDGenerator;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

@Repository
public class BdcKfsServiceImpl implements BdcKfsService {
    @Autowired
    private EntityMapper entityMapper;

    @Override
    @Transactional
    public void deleteKfsByPrimaryKey(String ids) {
        // For example "a,b" gives two deletes; being in one transaction, they roll back together
        // if a runtime exception is thrown.
        String[] id = ids.split(",");
        for (int i = 0; i < id.length; i++) {
            entityMapper.deleteByPrimaryKey(BdcXtKfs.class, id[i]);
        }
    }

    @Override
    @Transactional
    public void insertOrUpdateByPrimaryKey(BdcXtKfs bdcXtKfs) {
        // A blank kfsid is treated as a new record, so a fresh id is set on the passed object
        // before saving.
        if (StringUtils.isBlank(bdcXtKfs.getKfsid())) {
            bdcXtKfs.setKfsid(UUIDGenerator.generate18());
        }
        entityMapper.saveOrUpdate(bdcXtKfs, bdcXtKfs.getKfsid());
    }

}
