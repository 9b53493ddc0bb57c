/*
 * Loads QltQlGjzwsyq records for a ywh, optionally narrowed by bdcdyh, through the mapper and
 * attaches them to the caller's DataModel. The DataModel is returned, and the class reports its
 * tag as QLT_QL_GJZWSYQ.
 */
package cn.syvatec.estateplat.currency.service.impl.national.data;

import cn.syvatec.estateplat.currency.core.mapper.bdcdj.QltQlGjzwsyqMapper;
import cn.syvatec.estateplat.model.exchange.national.AccessData;
import cn.syvatec.estateplat.model.exchange.national.DataModel;
import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.QltQlGjzwsyq;
import cn.syvatec.estateplat.service.exchange.NationalAccessDataService;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;

public class NationalAccessDataGjzwsyqImpl implements NationalAccessDataService {

    @Autowired
    private QltQlGjzwsyqMapper qltQlGjzwsyqMapper;

    @Override
    public DataModel getAccessDataModel(String ywh, DataModel dataModel, String bdcdyh) {
        // A blank ywh or a null dataModel skips the query, and the given dataModel is returned
        // untouched.
        if (StringUtils.isNotBlank(ywh) && null!=dataModel) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("ywh",ywh);
            // The bdcdyh key is added only when it is non-blank, so otherwise the mapper gets no
            // bdcdyh filter.
            if (StringUtils.isNotBlank(bdcdyh)) {
                map.put("bdcdyh", bdcdyh);
            }
            List<QltQlGjzwsyq> qltQlGjzwsyqList =  qltQlGjzwsyqMapper.queryQltQlGjzwsyqList(map);
            // On a null or empty result the setter is not called, so any list the dataModel
            // already held stays in place.
            if(CollectionUtils.isNotEmpty(qltQlGjzwsyqList)){
                dataModel.setQltQlGjzwsyqList(qltQlGjzwsyqList);
            }
        }
        return dataModel;
    }

    public List<AccessData> getAccessData(String ywh) {
        return Collections.emptyList();
    }

    /**
     * Delegates with a null bdcdyh, so only ywh filters the query.
     */
    public DataModel getAccessDataModel(String ywh, DataModel dataModel) {
        return getAccessDataModel(ywh, dataModel, null);
    }

    public String getAccessDataTagName() {
        return "QLT_QL_GJZWSYQ";
    }
}
