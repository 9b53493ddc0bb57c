/*
 * Loads KttFwH rows for a ywh through a single GdXmMapper.queryKttFwHNoBdcdyhList lookup keyed by
 * proid, with no yproid fallback. It stores them on the DataModel and reports the tag name
 * KTT_FW_H. The two-argument getAccessDataModel passes a null bdcdyh, which the three-argument
 * form ignores, so both forms behave the same.
 */
package cn.syvatec.estateplat.currency.service.impl.national.data;

import cn.syvatec.estateplat.currency.core.mapper.bdcdj.GdXmMapper;
import cn.syvatec.estateplat.model.exchange.national.AccessData;
import cn.syvatec.estateplat.model.exchange.national.DataModel;
import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.KttFwH;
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
public class NationalAccessDataNoBdcdyhHImpl implements NationalAccessDataService {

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
        // A blank ywh or a null dataModel skips the query, and the input model is returned
        // unchanged.
        if(StringUtils.isNotBlank(ywh) && dataModel != null){
            Map<String,String> map = new HashMap();
            map.put("proid",ywh);
            List<KttFwH> kttFwHList = gdXmMapper.queryKttFwHNoBdcdyhList(map);
            // The setter runs only for a non-empty result, so an empty query does not clear an
            // existing list.
            if(CollectionUtils.isNotEmpty(kttFwHList)){
                dataModel.setKttFwHList(kttFwHList);
            }
        }
        return dataModel;
    }


    @Override
    public String getAccessDataTagName() {
        return "KTT_FW_H";
    }

}
