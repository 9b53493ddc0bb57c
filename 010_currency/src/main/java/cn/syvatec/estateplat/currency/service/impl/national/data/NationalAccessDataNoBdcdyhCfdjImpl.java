/*
 * Loads QlfQlCfdj rows for a ywh through GdXmMapper.queryQlfQlCfdjNoBdcdyhList into a DataModel.
 * It first tries the value as proid and, if that finds nothing, as yproid. The two-argument
 * getAccessDataModel delegates with a null bdcdyh, which the three-argument form never reads. The
 * tag name is QLF_QL_CFDJ, and getAccessData always returns an empty list.
 */
package cn.syvatec.estateplat.currency.service.impl.national.data;

import cn.syvatec.estateplat.currency.core.mapper.bdcdj.GdXmMapper;
import cn.syvatec.estateplat.model.exchange.national.AccessData;
import cn.syvatec.estateplat.model.exchange.national.DataModel;
import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.QlfQlCfdj;
import cn.syvatec.estateplat.service.exchange.NationalAccessDataService;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;

public class NationalAccessDataNoBdcdyhCfdjImpl implements NationalAccessDataService {

    @Autowired
    GdXmMapper gdXmMapper;

    @Override
    public List<AccessData> getAccessData(String ywh) {
        return Collections.emptyList();
    }

    @Override
    public DataModel getAccessDataModel(String ywh, DataModel dataModel) {
        return getAccessDataModel(ywh, dataModel, null);
    }


    @Override
    public DataModel getAccessDataModel(String ywh, DataModel dataModel, String bdcdyh) {
        // If ywh is blank or dataModel is null, neither lookup runs and the argument is returned
        // as is.
        if(StringUtils.isNotBlank(ywh) && dataModel != null){
            Map<String,String> map = new HashMap<String,String>();
            map.put("proid",ywh);
            List<QlfQlCfdj> qlCfdjList = gdXmMapper.queryQlfQlCfdjNoBdcdyhList(map);
            if(CollectionUtils.isEmpty(qlCfdjList)){
                // Clearing the map means the retry carries only the yproid key, not proid and
                // yproid together.
                map.clear();
                map.put("yproid",ywh);
                qlCfdjList = gdXmMapper.queryQlfQlCfdjNoBdcdyhList(map);
            }
            // This check covers both lookups, so if neither matches, the model's existing list is
            // not replaced.
            if(CollectionUtils.isNotEmpty(qlCfdjList)){
                dataModel.setQlfQlCfdjList(qlCfdjList);
            }
        }
        return dataModel;
    }

    public String getAccessDataTagName() {
        return "QLF_QL_CFDJ";
    }

}
