/*
 * Collects yy ids for the projects named in a query map and stores them on the Qlzt carried by a
 * QlztParam. queryQlzt reuses the Qlzt already on the parameter or creates one. It asks
 * QueryQlztMapper for ids once for "proidList" and once for "gdidList", and appends both results
 * to one list. It then writes the Qlzt back onto the parameter. getIntetfacaCode reports this
 * implementation under the code "yy".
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

@Service
public class QueryYyServiceImpl implements QueryQlztService {

    @Autowired
    private QueryQlztMapper queryQlztMapper;

    @Override
    public void queryQlzt(Map map, QlztParam qlztParam) {

        // A null parameter or an empty map leaves the parameter untouched.
        if(MapUtils.isNotEmpty(map) && qlztParam != null){
            Qlzt qlzt = null;
            // Reusing the Qlzt already on the parameter lets several QueryQlztService
            // implementations fill different fields of the same object.
            if(qlztParam.getQlzt() == null){
                qlzt = new Qlzt();
            }else{
                qlzt = qlztParam.getQlzt();
            }
            // Both branches append to this one list, so when both keys are present the final yyids
            // holds ids from both queries, e.g. 2 project ids plus 3 gd ids gives 5.
            List<String > idList = Lists.newArrayList();
            //不动产
            if(map.containsKey("proidList")){
                //通过项目ID查询yy id
                List<String> yyidList = queryQlztMapper.getBdcYyId(map);
                // setYyids runs only when a query returns ids, so a reused Qlzt keeps its earlier
                // yyids when both queries come back empty.
                if(CollectionUtils.isNotEmpty(yyidList)){
                    idList.addAll(yyidList);
                    qlzt.setYyids(idList);
                }
            }

            if(map.containsKey("gdidList")){
                List<String> yyidList = queryQlztMapper.getGdYyId(map);
                if(CollectionUtils.isNotEmpty(yyidList)){
                    idList.addAll(yyidList);
                    qlzt.setYyids(idList);
                }
            }
            // Written back even when neither key matched, so a newly created empty Qlzt is still
            // attached.
            qlztParam.setQlzt(qlzt);
        }

    }

    @Override
    public String getIntetfacaCode() {
        return "yy";
    }
}
