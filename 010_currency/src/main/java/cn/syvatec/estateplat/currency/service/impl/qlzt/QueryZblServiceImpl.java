/*
 * Checks whether the projects in a query map are currently being handled and records their
 * registration types on the Qlzt carried by a QlztParam. queryQlzt reuses the existing Qlzt or
 * creates one. When the map has "proidList" or "bdcdyhList", it passes the whole map to the
 * mapper's getZzblXm to get project ids. It loads each project through BdcXmService and joins
 * their djlx values with commas. The result is reported under the code "zbl".
 */
package cn.syvatec.estateplat.currency.service.impl.qlzt;

import cn.syvatec.estateplat.currency.core.mapper.bdcdj.QueryQlztMapper;
import cn.syvatec.estateplat.currency.core.model.Qlzt.Qlzt;
import cn.syvatec.estateplat.currency.core.model.Qlzt.QlztParam;
import cn.syvatec.estateplat.currency.core.service.BdcXmService;
import cn.syvatec.estateplat.currency.service.qlzt.QueryQlztService;
import cn.syvatec.estateplat.model.server.core.BdcXm;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @Description:正在办理
 */
@Service
public class QueryZblServiceImpl implements QueryQlztService {

    @Autowired
    private QueryQlztMapper queryQlztMapper;

    @Autowired
    private BdcXmService bdcXmService;

    @Override
    public void queryQlzt(Map map, QlztParam qlztParam) {

        // A null parameter or an empty map leaves the parameter untouched.
        if(MapUtils.isNotEmpty(map) && qlztParam != null){
            Qlzt qlzt = null;
            if(qlztParam.getQlzt() == null){
                qlzt = new Qlzt();
            }else{
                qlzt = qlztParam.getQlzt();
            }
            // Either key is enough, and the whole map goes to the mapper, so the mapper decides
            // which list it filters on.
            if(map.containsKey("proidList") || map.containsKey("bdcdyhList")){
                List<String> proidList = queryQlztMapper.getZzblXm(map);
                if(CollectionUtils.isNotEmpty(proidList)){
                    // sfzzdj is only ever set to true here, so a reused Qlzt keeps its earlier
                    // value when no project is found.
                    qlzt.setSfzzdj(true);
                    String zzbldjlx = "";
                    for (String proid : proidList){
                        BdcXm bdcXm = bdcXmService.getBdcXmByProid(proid);
                        // The first non-blank djlx starts the string and each later one is
                        // prefixed with a comma, e.g. "A" then "B" gives "A,B". Because the test
                        // looks at the accumulated string, a blank first value means the next one
                        // starts without a comma.
                        if(StringUtils.isNotBlank(zzbldjlx)){
                            zzbldjlx = zzbldjlx + "," + bdcXm.getDjlx();
                        }else{
                            zzbldjlx = bdcXm.getDjlx();
                        }
                    }
                    qlzt.setZzbldjlx(zzbldjlx);
                }
            }

            // Written back even when no key matched, so a newly created Qlzt is still attached.
            qlztParam.setQlzt(qlzt);
        }

    }

    @Override
    public String getIntetfacaCode() {
        return "zbl";
    }
}
