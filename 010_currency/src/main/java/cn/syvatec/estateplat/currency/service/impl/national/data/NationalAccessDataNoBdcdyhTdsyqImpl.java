/*
 * Loads QlfQlTdsyq rows for a ywh through a single GdXmMapper.queryQlfQlTdsyqNoBdcdyhList lookup
 * keyed by proid, with no yproid fallback. The three-argument getAccessDataModel stores those rows
 * on the DataModel, and getAccessData returns an empty list typed to the caller's element type.
 */
package cn.syvatec.estateplat.currency.service.impl.national.data;

import cn.syvatec.estateplat.currency.core.mapper.bdcdj.GdXmMapper;
import cn.syvatec.estateplat.model.exchange.national.DataModel;
import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.QlfQlTdsyq;
import cn.syvatec.estateplat.service.exchange.NationalAccessDataService;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;

public class NationalAccessDataNoBdcdyhTdsyqImpl implements NationalAccessDataService {

    @Autowired
    GdXmMapper gdXmMapper;

    @Override
    public <T> List<T> getAccessData(String ywh) {
        return Collections.emptyList();
    }

    @Override
    public DataModel getAccessDataModel(String ywh, DataModel dataModel) {
        return null;
    }

    @Override
    public DataModel getAccessDataModel(String ywh, DataModel dataModel, String bdcdyh) {
        // A blank ywh or a null dataModel skips the query, and the argument is returned as is.
        // bdcdyh is never consulted.
        if(StringUtils.isNotBlank(ywh) && dataModel != null){
            Map<String,String> map = new HashMap<String,String>();
            map.put("proid",ywh);
            List<QlfQlTdsyq> qlfQlTdsyqList = gdXmMapper.queryQlfQlTdsyqNoBdcdyhList(map);
            // The setter runs only when rows come back, so an empty lookup keeps any list the
            // model already holds.
            if(CollectionUtils.isNotEmpty(qlfQlTdsyqList)){
                dataModel.setQlfQlTdsyqList(qlfQlTdsyqList);
            }
        }
        return dataModel;
    }

    @Override
    public String getAccessDataTagName() {
        return null;
    }
}
