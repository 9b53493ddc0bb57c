/*
 * Collects lock ids from three sources, the unit numbers, the certificates of the proids and the
 * archive records of the gdids, into the Qlzt held by the param.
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
 * 查询锁定服务
 */
@Service
public class QuerySdServiceImpl implements QueryQlztService {
    @Autowired
    private QueryQlztMapper queryQlztMapper;

    @Override
    public void queryQlzt(Map queryMap, QlztParam qlztParam) {
        // Nothing happens for an empty map or a null param; otherwise a Qlzt is reused or created
        // and always set back on the param.
        if(MapUtils.isNotEmpty(queryMap)&&qlztParam!=null){
            Qlzt qlzt;
            if(qlztParam.getQlzt()==null){
                qlzt=new Qlzt();
            }else{
                qlzt=qlztParam.getQlzt();
            }
            // All three lookups append to this list in the order unit number, proid, gdid, so one
            // hit from each gives sdids of three. Each lookup runs only when its key is in the
            // map, and sdids keeps its earlier value if none finds anything.
            List<String> idList = Lists.newArrayList();
            if(queryMap.containsKey("bdcdyhList")){
                /***
                 * 不动产单元信息中查找是否有锁定
                 */
                List<String> sdidList = queryQlztMapper.getBdcSdId(queryMap);
                if(CollectionUtils.isNotEmpty(sdidList)){
                    idList.addAll(sdidList);
                    qlzt.setSdids(idList);
                }
            }
            if(queryMap.containsKey("proidList")){
                /*proid所涉及的不动产证书锁定信息*/
                List<String> sdidList = queryQlztMapper.getBdcZsSdId(queryMap);
                if(CollectionUtils.isNotEmpty(sdidList)){
                    idList.addAll(sdidList);
                    qlzt.setSdids(idList);
                }
            }
            if(queryMap.containsKey("gdidList")){
                /**
                 * gdid所涉及的归档锁定信息
                 */
                List<String> sdidList = queryQlztMapper.getGdSdId(queryMap);
                if(CollectionUtils.isNotEmpty(sdidList)){
                    idList.addAll(sdidList);
                    qlzt.setSdids(idList);
                }
            }
            qlztParam.setQlzt(qlzt);
        }
    }

    /**
     * Returns the fixed code "sd" for this query.
     */
    @Override
    public String getIntetfacaCode() {
        return "sd";
    }
}
