/*
 * Loads QlfQlYydj records for a business number ywh into a DataModel under the tag QLF_QL_YYDJ.
 * The three-argument getAccessDataModel does the work: it queries the mapper by ywh, retries by
 * yywh when nothing matches, stamps each record with a bdcqzhjc string from BdcZsService, and
 * stores the list. The two-argument form passes a null bdcdyh, and getAccessData always returns an
 * empty list.
 */
package cn.syvatec.estateplat.currency.service.impl.national.data;

import cn.syvatec.estateplat.currency.core.mapper.bdcdj.QlfQlYydjMapper;
import cn.syvatec.estateplat.currency.core.service.BdcZsService;
import cn.syvatec.estateplat.model.exchange.national.AccessData;
import cn.syvatec.estateplat.model.exchange.national.DataModel;
import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.QlfQlYydj;
import cn.syvatec.estateplat.service.exchange.NationalAccessDataService;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;

public class NationalAccessDataYydjImpl implements NationalAccessDataService {
    @Autowired
    private QlfQlYydjMapper qlfQlYydjMapper;
    @Autowired
    private BdcZsService bdcZsService;

    public List<AccessData> getAccessData(String ywh) {
        return Collections.emptyList();
    }

    @Override
    public DataModel getAccessDataModel(String ywh,DataModel dataModel, String bdcdyh) {
        // A blank ywh or a null dataModel skips all queries, and the given dataModel, possibly
        // null, is returned as is.
        if(StringUtils.isNotBlank(ywh) && dataModel != null){
            Map<String,String> map = new HashMap<>();
            map.put("ywh",ywh);
            // bdcdyh narrows the query only when given; otherwise every record for ywh is matched.
            if(StringUtils.isNotBlank(bdcdyh)){
                map.put("bdcdyh",bdcdyh);
            }
            List<QlfQlYydj> qlfQlYydjList = qlfQlYydjMapper.queryQlfQlYydjList(map);
            // The second lookup reuses the map but swaps the ywh key for yywh, keeping any bdcdyh
            // filter, so records linked by yywh are found when none match by ywh.
            if(CollectionUtils.isEmpty(qlfQlYydjList)){
                map.clear();
                map.put("yywh",ywh);
                if(StringUtils.isNotBlank(bdcdyh)){
                    map.put("bdcdyh",bdcdyh);
                }
                qlfQlYydjList = qlfQlYydjMapper.queryQlfQlYydjList(map);
            }
            if(CollectionUtils.isNotEmpty(qlfQlYydjList)){
                for(QlfQlYydj qlfQlYydj : qlfQlYydjList){
                    StringBuilder bdcqzhJc = new StringBuilder();
                    // The lookup depends only on ywh, so every record in the list gets the same
                    // bdcqzhjc value.
                    if(StringUtils.isNotBlank(bdcZsService.queryBdcqzhByProid(ywh))) {
                        bdcqzhJc.append(bdcZsService.queryBdcqzhByProid(ywh));
                    }
                    // Drops the last character of the returned text, e.g. "ABC" becomes "AB"; the
                    // length check keeps an empty builder from throwing.
                    if(bdcqzhJc.length()>0) {
                        bdcqzhJc.deleteCharAt(bdcqzhJc.length()-1).toString();
                    }
                    // When nothing remains, bdcqzhjc keeps whatever value the record already had.
                    if(StringUtils.isNotBlank(bdcqzhJc)) {
                        qlfQlYydj.setBdcqzhjc(String.valueOf(bdcqzhJc));
                    }
                }
                // An empty result leaves any list already on dataModel in place.
                dataModel.setQlfQlYydjList(qlfQlYydjList);
            }
        }
        return dataModel;
    }

    public DataModel getAccessDataModel(String ywh, DataModel dataModel) {
        return getAccessDataModel(ywh,dataModel,null);
    }

    public String getAccessDataTagName() {
        return "QLF_QL_YYDJ";
    }

}
