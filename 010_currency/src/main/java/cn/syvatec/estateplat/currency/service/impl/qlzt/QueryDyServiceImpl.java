/*
 * Collects mortgage ids for the given proids and gdids into the Qlzt held by the param, as one of
 * the services run by queryQlzt.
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
 * 查询抵押服务
 */
@Service
public class QueryDyServiceImpl implements QueryQlztService {
    @Autowired
    private QueryQlztMapper queryQlztMapper;

    @Override
    public void queryQlzt(Map queryMap, QlztParam qlztParam) {
        // An empty map or a null param is ignored; otherwise the existing Qlzt is reused or a new
        // one created, and it is set back on the param.
        if(MapUtils.isNotEmpty(queryMap)&&qlztParam!=null){
            Qlzt qlzt;
            if(qlztParam.getQlzt()==null){
                qlzt=new Qlzt();
            }else{
                qlzt=qlztParam.getQlzt();
            }
            // Both sources append to this one list, so dyids holds bdc ids before archive ids.
            // When neither source finds any, dyids from an earlier call are left in place.
            List<String> idList = Lists.newArrayList();
            if(queryMap.containsKey("proidList")){
                /*proid所涉及的不动产抵押证书信息*/
                List<String> dyidList = queryQlztMapper.getBdcDyId(queryMap);
                if(CollectionUtils.isNotEmpty(dyidList)){
                    idList.addAll(dyidList);
                    qlzt.setDyids(idList);
                }
            }
            if(queryMap.containsKey("gdidList")){
                /**
                 * gdid所涉及的归档抵押信息
                 */
                List<String> dyidList = queryQlztMapper.getGdDyId(queryMap);
                if(CollectionUtils.isNotEmpty(dyidList)){
                    idList.addAll(dyidList);
                    qlzt.setDyids(idList);
                }
            }
            qlztParam.setQlzt(qlzt);
        }
    }

    /**
     * Returns the fixed code "dy" for this query.
     */
    @Override
    public String getIntetfacaCode() {
        return "dy";
    }
}
