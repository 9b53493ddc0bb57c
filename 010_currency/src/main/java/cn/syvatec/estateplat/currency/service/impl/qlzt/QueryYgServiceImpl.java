/*
 * Collects advance-notice ids for the given proids and gdids into the Qlzt held by the param, as
 * one of the services queryQlzt runs.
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
 * 查询预告服务
 */
@Service
public class QueryYgServiceImpl implements QueryQlztService {
    @Autowired
    private QueryQlztMapper queryQlztMapper;
    @Override
    public void queryQlzt(Map queryMap, QlztParam qlztParam) {
        // Ignores an empty map or a null param; otherwise the existing Qlzt is reused or a new one
        // made, and it is set back on the param.
        if(MapUtils.isNotEmpty(queryMap)&&qlztParam!=null){
            Qlzt qlzt;
            if(qlztParam.getQlzt()==null){
                qlzt=new Qlzt();
            }else{
                qlzt=qlztParam.getQlzt();
            }
            // Bdc ids come first and archive ids follow in this one list, so one of each gives
            // ygids of two. ygids from an earlier call stay when neither lookup finds any.
            List<String> idList = Lists.newArrayList();
            if(queryMap.containsKey("proidList")){
                /*proid所涉及的不动产预告证明信息*/
                List<String> ygidList = queryQlztMapper.getBdcYgId(queryMap);
                if(CollectionUtils.isNotEmpty(ygidList)){
                    idList.addAll(ygidList);
                    qlzt.setYgids(idList);
                }
            }
            if(queryMap.containsKey("gdidList")){
                /*归档信息中该不动产的预告信息*/
                List<String> ygidList = queryQlztMapper.getGdYgId(queryMap);
                if(CollectionUtils.isNotEmpty(ygidList)){
                    idList.addAll(ygidList);
                    qlzt.setYgids(idList);
                }
            }
            qlztParam.setQlzt(qlzt);
        }
    }

    /**
     * Returns the fixed code "yg" for this query.
     */
    @Override
    public String getIntetfacaCode() {
        return "yg";
    }
}
