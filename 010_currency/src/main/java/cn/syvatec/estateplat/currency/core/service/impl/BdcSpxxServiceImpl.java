/*
 * Reads BdcSpxx records in three ways: through a mapper query driven by a caller map, by proid
 * through the generic EntityMapper, and by bdcdjslbh through a dedicated mapper query. A blank key
 * returns null before any query runs.
 */
package cn.syvatec.estateplat.currency.core.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.currency.core.mapper.bdcdj.BdcSpxxMapper;
import cn.syvatec.estateplat.currency.core.service.BdcSpxxService;
import cn.syvatec.estateplat.model.server.core.BdcSpxx;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BdcSpxxServiceImpl implements BdcSpxxService {
    @Autowired
    private BdcSpxxMapper bdcSpxxMapper;
    @Autowired
    private EntityMapper entityMapper;

    @Override
    public List<BdcSpxx> queryBdcSpxxList(Map map) {
        return bdcSpxxMapper.queryBdcSpxxList(map);
    }

    @Override
    public BdcSpxx queryBdcSpxxByProid(String proid) {
        BdcSpxx bdcSpxx = null;
        List<BdcSpxx> bdcSpxxList;
        // A blank proid or no matching row gives null. When several rows share the proid, the
        // first one returned is used; no order is set, so which row that is depends on the
        // database.
        if(StringUtils.isNotBlank(proid)){
            Example bdcSpxxExample = new Example(BdcSpxx.class);
            bdcSpxxExample.createCriteria().andEqualTo("proid",proid);
            bdcSpxxList = entityMapper.selectByExample(BdcSpxx.class,bdcSpxxExample);
            if(bdcSpxxList != null && bdcSpxxList.size() > 0){
                bdcSpxx = bdcSpxxList.get(0);
            }
        }
        return bdcSpxx;
    }

    @Override
    public List<BdcSpxx> getSpxxByslbh(String bdcdjslbh) {
        // A blank number returns null rather than an empty list, so callers must check for null.
        if(StringUtils.isNotBlank(bdcdjslbh)){
            return bdcSpxxMapper.getSpxxByslbh(bdcdjslbh);
        }
        return null;
    }
}
