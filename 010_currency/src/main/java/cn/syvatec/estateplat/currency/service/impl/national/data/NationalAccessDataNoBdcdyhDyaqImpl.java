/*
 * Loads QlfQlDyaq rows for a ywh through GdXmMapper.queryQlfQlDyaqNoBdcdyhList into a DataModel.
 * It looks first by proid and, only when that returns nothing, by yproid. The two-argument
 * getAccessDataModel delegates with a null bdcdyh, which is never read. The tag name is
 * QLF_QL_DYAQ, and getAccessData always returns an empty list.
 */
package cn.syvatec.estateplat.currency.service.impl.national.data;

import cn.syvatec.estateplat.currency.core.mapper.bdcdj.GdXmMapper;
import cn.syvatec.estateplat.model.exchange.national.AccessData;
import cn.syvatec.estateplat.model.exchange.national.DataModel;
import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.QlfQlDyaq;
import cn.syvatec.estateplat.service.exchange.NationalAccessDataService;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class NationalAccessDataNoBdcdyhDyaqImpl implements NationalAccessDataService {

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
        // If ywh is blank or dataModel is null, the mapper is never called and the argument is
        // returned unchanged.
        if(StringUtils.isNotBlank(ywh) && dataModel != null){
            Map<String,String> map = new HashMap<String,String>();
            map.put("proid",ywh);
            List<QlfQlDyaq> qlfQlDyaqList = gdXmMapper.queryQlfQlDyaqNoBdcdyhList(map);
            // Falls back to the yproid key only on a null or empty first result. The map is
            // cleared first so that proid is not sent again.
            if(CollectionUtils.isEmpty(qlfQlDyaqList)){
                map.clear();
                map.put("yproid",ywh);
                qlfQlDyaqList = gdXmMapper.queryQlfQlDyaqNoBdcdyhList(map);
            }
            // If both lookups find nothing, the model keeps whatever QlfQlDyaq list it already
            // had.
            if(CollectionUtils.isNotEmpty(qlfQlDyaqList)){
                dataModel.setQlfQlDyaqList(qlfQlDyaqList);
            }
        }
        return dataModel;
    }

    @Override
    public String getAccessDataTagName() {
        return "QLF_QL_DYAQ";
    }
}
