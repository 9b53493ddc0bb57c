/*
 * Collects seizure ids for the given proids and gdids into the Qlzt held by the param, as one of
 * the services queryQlzt runs in turn.
 */
package cn.syvatec.estateplat.currency.service.impl.qlzt;

import cn.syvatec.estateplat.currency.core.mapper.bdcdj.QueryQlztMapper;
import cn.syvatec.estateplat.currency.core.model.Qlzt.Qlzt;
import cn.syvatec.estateplat.currency.core.model.Qlzt.QlztParam;
import cn.syvatec.estateplat.currency.service.qlzt.QueryQlztService;

import com.google.common.collect.Lists;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 查询查封服务
 */
@Service
public class QueryCfServiceImpl implements QueryQlztService {
    @Autowired
    private QueryQlztMapper queryQlztMapper;

    @Override
    public void queryQlzt(Map queryMap, QlztParam qlztParam) {
        // Does nothing for an empty map or a null param; otherwise the param always ends up
        // holding a Qlzt.
        if(MapUtils.isNotEmpty(queryMap)&&qlztParam!=null){
            Qlzt qlzt;
            if(qlztParam.getQlzt()==null){
                qlzt=new Qlzt();
            }else{
                qlzt=qlztParam.getQlzt();
            }
            // One list gathers both sources, so two bdc ids and one archive id give cfids of
            // three, with the bdc ones first. This fresh list replaces cfids from an earlier call
            // only when something is found.
            List<String> idList = Lists.newArrayList();
            if(queryMap.containsKey("proidList")){
                /*proid所涉及的不动产查封信息*/
                List<String> cfidList = queryQlztMapper.getBdcCfId(queryMap);
                if(CollectionUtils.isNotEmpty(cfidList)){
                    idList.addAll(cfidList);
                    qlzt.setCfids(idList);
                }
            }
            if(queryMap.containsKey("gdidList")){
                /*gdid所涉及的归档查封信息*/
                List<String> cfidList = queryQlztMapper.getGdCfId(queryMap);
                if(CollectionUtils.isNotEmpty(cfidList)){
                    idList.addAll(cfidList);
                    qlzt.setCfids(idList);
                }
            }
            qlztParam.setQlzt(qlzt);
        }
    }

    /**
     * Returns the fixed code "cf" that names this query.
     */
    @Override
    public String getIntetfacaCode() {
        return "cf";
    }
}
