/*
 * Loads QlfQlYydj rows for a ywh into a DataModel through one
 * GdXmMapper.queryQlfQlYydjNoBdcdyhList lookup keyed by proid. Only the three-argument
 * getAccessDataModel performs it, and getAccessData returns an empty list typed to the caller.
 */
package cn.syvatec.estateplat.currency.service.impl.national.data;

import cn.syvatec.estateplat.currency.core.mapper.bdcdj.GdXmMapper;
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

public class NationalAccessDataNoBdcdyhYydjImpl implements NationalAccessDataService {

    /**
     * Injected by Spring through field injection. Because the field is private, only this class's
     * own query uses it.
     */
    @Autowired
    private GdXmMapper gdXmMapper;

    @Override
    public <T> List<T> getAccessData(String ywh) {
        return Collections.emptyList();
    }

    @Override
    public DataModel getAccessDataModel(String ywh, DataModel dataModel) {
        return null;
    }

    @Override
    public String getAccessDataTagName() {
        return null;
    }


    @Override
    public DataModel getAccessDataModel(String ywh, DataModel dataModel, String bdcdyh) {
        // A blank ywh or a null dataModel returns the argument without querying. bdcdyh is
        // accepted but never read.
        if(StringUtils.isNotBlank(ywh) && dataModel != null){
            Map<String,String> map = new HashMap<String,String>();
            map.put("proid",ywh);
            List<QlfQlYydj> qlfQlYydjList = gdXmMapper.queryQlfQlYydjNoBdcdyhList(map);
            // The list is assigned only when rows exist, so an empty lookup leaves the model as it
            // was.
            if(CollectionUtils.isNotEmpty(qlfQlYydjList)){
                dataModel.setQlfQlYydjList(qlfQlYydjList);
            }
        }
        return dataModel;
    }
}
