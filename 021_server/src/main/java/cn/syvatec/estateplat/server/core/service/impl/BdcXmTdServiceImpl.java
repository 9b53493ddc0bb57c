/*
 * Implements the BdcXmtd service on top of the shared EntityMapper, building Example criteria for
 * its queries and deletes. The lookup reads the map's "proid" entry and matches it against the
 * xmid column, returning only the first hit. Deletion prefers the xmtdid key and falls back to an
 * xmid filter, which is narrowed by xmtddm when that is set.
 */
package cn.syvatec.estateplat.server.core.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcXmtd;
import cn.syvatec.estateplat.server.core.service.BdcXmTdService;

import java.util.HashMap;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BdcXmTdServiceImpl implements BdcXmTdService {

    @Autowired
    EntityMapper entityMapper;

    @Override
    public BdcXmtd getBdcXmTdByMap(HashMap map) {
        Example example = new Example(BdcXmtd.class);
        // Without a "proid" key no query runs and null is returned; when several rows match, only
        // the first row of the list is used.
        if (map.containsKey("proid")) {
            example.createCriteria().andEqualTo("xmid", map.get("proid"));
            List<BdcXmtd> bdcXmtdList = entityMapper.selectByExampleNotNull(example);

            if (CollectionUtils.isNotEmpty(bdcXmtdList)) {
                return bdcXmtdList.get(0);
            }
        }
        return null;
    }

    @Override
    public void saveOrUpdateBdcXmtd(BdcXmtd bdcXmtd){

        entityMapper.saveOrUpdate(bdcXmtd,bdcXmtd.getXmtdid());
    }

    @Override
    public void deleteBdcXmtd(BdcXmtd bdcXmtd){
        // A non-blank xmtdid deletes by primary key; otherwise a non-blank xmid deletes by filter;
        // when both are blank nothing is deleted.
        if(StringUtils.isNotBlank(bdcXmtd.getXmtdid())){
            entityMapper.deleteByPrimaryKey(BdcXmtd.class,bdcXmtd.getXmtdid());
        } else if (StringUtils.isNotBlank(bdcXmtd.getXmid())){
            Example example = new Example(BdcXmtd.class);
            // With xmtddm set, only rows having both that xmid and that xmtddm are removed;
            // without it, every row for the xmid is removed.
            if(StringUtils.isNotBlank(bdcXmtd.getXmtddm())){
                example.createCriteria().andEqualTo("xmid",bdcXmtd.getXmid()).andEqualTo("xmtddm",bdcXmtd.getXmtddm());
            }else{
                example.createCriteria().andEqualTo("xmid",bdcXmtd.getXmid());
            }
            entityMapper.deleteByExample(BdcXmtd.class,example);
        }
    }
}
