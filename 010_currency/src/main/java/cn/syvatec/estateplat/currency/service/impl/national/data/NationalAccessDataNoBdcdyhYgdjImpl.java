/*
 * Loads QlfQlYgdj rows for a ywh into a DataModel through one
 * GdXmMapper.queryQlfQlYgdjNoBdcdyhList lookup keyed by proid. The tag name is QLF_QL_YGDJ. The
 * two-argument getAccessDataModel delegates with a null bdcdyh, which the three-argument form
 * ignores, and getAccessData always returns an empty list.
 */
package cn.syvatec.estateplat.currency.service.impl.national.data;

import cn.syvatec.estateplat.currency.core.mapper.bdcdj.GdXmMapper;
import cn.syvatec.estateplat.model.exchange.national.AccessData;
import cn.syvatec.estateplat.model.exchange.national.DataModel;
import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.QlfQlYgdj;
import cn.syvatec.estateplat.service.exchange.NationalAccessDataService;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;

public class NationalAccessDataNoBdcdyhYgdjImpl implements NationalAccessDataService {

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
        // If ywh is blank or dataModel is null, the mapper is not called and the argument,
        // possibly null, is returned.
        if(StringUtils.isNotBlank(ywh) && dataModel != null){
            Map<String,String> map = new HashMap<String,String>();
            map.put("proid",ywh);
            List<QlfQlYgdj> qlfQlYgdjList = gdXmMapper.queryQlfQlYgdjNoBdcdyhList(map);
            // An empty or null result does not overwrite the model's existing QlfQlYgdj list, and
            // there is no retry under another key.
            if(CollectionUtils.isNotEmpty(qlfQlYgdjList)){
                dataModel.setQlfQlYgdjList(qlfQlYgdjList);
            }
        }
        return dataModel;
    }

    public String getAccessDataTagName() {
        return "QLF_QL_YGDJ";
    }

}
