/*
 * Marks whether the certificates of the given proids have cd records, writing the ids found and
 * the sfcd flag into the Qlzt carried by the param.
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
 * 查询cd权利状态服务
 */
@Service
public class QueryCdServiceImpl implements QueryQlztService {
    @Autowired
    private QueryQlztMapper queryQlztMapper;

    @Override
    public void queryQlzt(Map queryMap, QlztParam qlztParam) {
        // An empty map or a null param does nothing; otherwise a Qlzt is created when absent and
        // always set back, so the param holds one afterwards.
        if(MapUtils.isNotEmpty(queryMap)&&qlztParam!=null){
            Qlzt qlzt;
            if(qlztParam.getQlzt()==null){
                qlzt=new Qlzt();
            }else{
                qlzt=qlztParam.getQlzt();
            }
            List<String> idList = Lists.newArrayList();
            if(queryMap.containsKey("proidList")){
                /**
                 * 通过proid查询证书相关的cd id
                 */
                List<String> cdidList = queryQlztMapper.getBdcZsCdId(queryMap);
                // Only the proid key is read, and when no ids are found cdids and sfcd keep their
                // earlier values.
                if(CollectionUtils.isNotEmpty(cdidList)){
                    idList.addAll(cdidList);
                    qlzt.setCdids(idList);
                    qlzt.setSfcd(true);
                }
            }
            qlztParam.setQlzt(qlzt);
        }
    }

    /**
     * Returns the fixed code "cd" for this query.
     */
    @Override
    public String getIntetfacaCode() {
        return "cd";
    }
}
