/*
 * Reads and saves BdcCf records through injected mappers, with no other state. Most methods hand
 * their arguments straight to BdcCfMapper and return its result. getBdccfList turns each row map
 * from the list query into a Cfdj using the Dozer mapper named dozerSbjGyMapper, then fixes its
 * status fields. saveBdcCf writes through the generic EntityMapper, keyed by qlid.
 */
package cn.syvatec.estateplat.currency.core.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.currency.core.mapper.bdcdj.BdcCfMapper;
import cn.syvatec.estateplat.currency.core.model.sbj.guanyun.Cfdj;
import cn.syvatec.estateplat.currency.core.service.BdcCfService;
import cn.syvatec.estateplat.model.server.core.BdcCf;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BdcCfServiceImpl implements BdcCfService {

    @Autowired
    private EntityMapper entityMapper;

    @Autowired
    private BdcCfMapper bdcCfMapper;

    /**
     * Dozer mapper chosen by bean name; only getBdccfList uses it.
     */
    @Resource(name = "dozerSbjGyMapper")
    private DozerBeanMapper gyDozerMapper;

    @Override
    public List<BdcCf> queryBdcCfByBdcdyid(String bdcdyid) {
        return bdcCfMapper.queryBdcCfByBdcdyid(bdcdyid);
    }

    @Override
    public List<Cfdj> getBdccfList(Map<String, String> paramMap) {
        List<Cfdj> cfdjList = new ArrayList<Cfdj>();
        List<Map> cfList =  bdcCfMapper.queryBdcCfList(paramMap);
        // A null or empty query result gives an empty list, never null.
        if(CollectionUtils.isNotEmpty(cfList))
        {
            for(Map map:cfList)
            {
                Cfdj cfdj = new Cfdj();
                gyDozerMapper.map(map,cfdj);
                // Every Cfdj gets the fixed status code "1" and its label, overwriting any status
                // Dozer copied from the row.
                cfdj.setQszt("1");
                cfdj.setQsztName("现势");
                cfdjList.add(cfdj);
            }
        }
        return  cfdjList;
    }

    @Override
    public Map getCfxxByQlid(String qlid){
        return bdcCfMapper.getCfxxByQlid(qlid);
    }

    @Override
    public BdcCf getBdcCfByProid(String proid) {
        return bdcCfMapper.getBdcCfByProid(proid);
    }

    @Override
    public int saveBdcCf(BdcCf bdcCf) {

        int count=0;
        // A null record or a blank qlid skips the write and returns 0. Otherwise the count from
        // saveOrUpdate is returned, with qlid passed as the key.
        if(null!=bdcCf && StringUtils.isNotBlank(bdcCf.getQlid())){
                  count =entityMapper.saveOrUpdate(bdcCf,bdcCf.getQlid());
         }
        return count;
    }

    @Override
    public List<BdcCf> queryBdcCf(Map map) {
        return bdcCfMapper.queryBdcCf(map);
    }
}
