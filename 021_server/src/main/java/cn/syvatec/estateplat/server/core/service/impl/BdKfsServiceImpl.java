/*
 * Deletes and saves BdcXtKfs rows through the shared EntityMapper. Deletion takes a
 * comma-separated list of keys, and saving gives the object a generated key first when its kfsid
 * is blank.
 */
package cn.syvatec.estateplat.server.core.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.server.core.model.BdcXtKfs;
import cn.syvatec.estateplat.server.core.service.BdcKfsService;

import com.alnerex.common.util.UUIDGenerator;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class BdKfsServiceImpl implements BdcKfsService {
    @Autowired
    private EntityMapper entityMapper;
    @Override
    public void deleteKfsByPrimaryKey(String ids){
        // Each piece between commas is used as a key exactly as it stands, so "a,b" makes two
        // delete calls. A null ids argument throws here.
        String[] id=ids.split(",");
        for(int i=0;i<id.length;i++){
            entityMapper.deleteByPrimaryKey(BdcXtKfs.class,id[i]);
        }

    }
    @Override
    public void insertOrUpdateByPrimaryKey( BdcXtKfs bdcKfs){
        if (StringUtils.isBlank(bdcKfs.getKfsid())){
            bdcKfs.setKfsid(UUIDGenerator.generate18());
        }
        // The key was filled in above, so saveOrUpdate always receives a non-blank kfsid.
        entityMapper.saveOrUpdate(bdcKfs,bdcKfs.getKfsid());

    }

}
