/*
 * Loads KttZdjbxx rows for a ywh into a DataModel through a single
 * GdXmMapper.queryKttZdjbxxNoBdcdyhList lookup keyed by proid, and reports the tag name
 * KTT_ZDJBXX. The two-argument getAccessDataModel delegates with a null bdcdyh, which the
 * three-argument form never reads. getAccessData always returns an empty list.
 */
package cn.syvatec.estateplat.currency.service.impl.national.data;

import cn.syvatec.estateplat.currency.core.mapper.bdcdj.GdXmMapper;
import cn.syvatec.estateplat.model.exchange.national.AccessData;
import cn.syvatec.estateplat.model.exchange.national.DataModel;
import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.KttZdjbxx;
import cn.syvatec.estateplat.service.exchange.NationalAccessDataService;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;

public class NationalAccessDataNoBdcdyhZdjbxxImpl implements NationalAccessDataService {

    @Autowired
    private GdXmMapper gdXmMapper;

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
        // This StringUtils comes from commons-lang rather than lang3, and its isNotBlank also
        // rejects null, empty and whitespace-only ywh. In that case, or with a null dataModel, no
        // query runs.
        if(StringUtils.isNotBlank(ywh) && dataModel != null){
            Map<String,String> map = new HashMap<String,String>();
            map.put("proid",ywh);
            List<KttZdjbxx> kttZdjbxxList = gdXmMapper.queryKttZdjbxxNoBdcdyhList(map);
            // The setter is skipped for a null or empty result, so any KttZdjbxx list already on
            // the model survives.
            if(CollectionUtils.isNotEmpty(kttZdjbxxList)){
                dataModel.setKttZdjbxxList(kttZdjbxxList);
            }
        }
        return dataModel;
    }


    public String getAccessDataTagName() {
        return "KTT_ZDJBXX";
    }

}
