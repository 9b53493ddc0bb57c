/*
 * Saves and loads BdcWlxx records through the generic EntityMapper, keyed by the record id.
 */
package cn.syvatec.estateplat.currency.core.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.currency.core.service.BdcWlxxService;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcWlxx;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BdcWlxxServiceImpl implements BdcWlxxService {
    @Autowired
    EntityMapper entityMapper;
    
    @Override
    public int saveBdcWlxx(List<BdcWlxx> bdcWlxxList) {
        int count=0;
        // Each record is saved or updated by its wlxxid, one call per element, and the returned
        // counts are summed. A null or empty list gives 0.
        if(CollectionUtils.isNotEmpty(bdcWlxxList)){
            for(BdcWlxx bdcWlxx:bdcWlxxList){
                count+=entityMapper.saveOrUpdate(bdcWlxx,bdcWlxx.getWlxxid());
            }
        }
        return count;
    }

    @Override
    public BdcWlxx getBdcWlxx(String wlid) {
        BdcWlxx bdcWlxx=null;
        // A blank id returns null without querying; otherwise wlid is used as the primary key.
        if(StringUtils.isNotBlank(wlid)){
            bdcWlxx=entityMapper.selectByPrimaryKey(BdcWlxx.class,wlid);
        }
        return bdcWlxx;
    }
}
