/*
 * Looks up QlfQlJsydsyq rows by proid through GdXmMapper and stores them on a DataModel. Only the
 * three-argument getAccessDataModel does this. The two-argument form returns the model it receives
 * without any query, and getAccessData returns an empty list typed to whatever the caller expects.
 */
package cn.syvatec.estateplat.currency.service.impl.national.data;

import cn.syvatec.estateplat.currency.core.mapper.bdcdj.GdXmMapper;
import cn.syvatec.estateplat.model.exchange.national.DataModel;
import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.QlfQlJsydsyq;
import cn.syvatec.estateplat.service.exchange.NationalAccessDataService;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;

public class NationalAccessDataNoBdcdyhJsydsyqImpl implements NationalAccessDataService {

    @Autowired
    GdXmMapper gdXmMapper;

    @Override
    public <T> List<T> getAccessData(String ywh) {
        return Collections.emptyList();
    }

    @Override
    public DataModel getAccessDataModel(String ywh, DataModel dataModel) {
        return dataModel;
    }

    @Override
    public DataModel getAccessDataModel(String ywh, DataModel dataModel, String bdcdyh) {
        // When ywh is blank or dataModel is null, nothing is queried and the argument is returned
        // directly. bdcdyh is never read.
        if(StringUtils.isNotBlank(ywh) && dataModel != null){
            Map<String,String> map = new HashMap<String,String>();
            map.put("proid",ywh);
            List<QlfQlJsydsyq> qlfQlJsydsyqList = gdXmMapper.queryQlfQlJsydsyqNoBdcdyhList(map);
            // The list is set only if the proid lookup returns rows. Otherwise the model is left
            // as it was.
            if(CollectionUtils.isNotEmpty(qlfQlJsydsyqList)){
                dataModel.setQlfQlJsydsyqList(qlfQlJsydsyqList);
            }
        }
        return dataModel;
    }

    public String getAccessDataTagName() {
        return "QLF_QL_TDSYQ";
    }

}
