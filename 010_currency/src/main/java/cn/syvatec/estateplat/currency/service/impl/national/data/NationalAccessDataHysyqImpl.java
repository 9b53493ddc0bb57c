/*
 * Loads QlfQlHysyq records for a ywh, optionally narrowed by bdcdyh, through the mapper and
 * attaches them to the caller's DataModel under the tag QLF_QL_HYSYQ.
 */
package cn.syvatec.estateplat.currency.service.impl.national.data;

import cn.syvatec.estateplat.currency.core.mapper.bdcdj.QlfQlHysyqMapper;
import cn.syvatec.estateplat.model.exchange.national.AccessData;
import cn.syvatec.estateplat.model.exchange.national.DataModel;
import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.QlfQlHysyq;
import cn.syvatec.estateplat.service.exchange.NationalAccessDataService;

import com.google.common.collect.Maps;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;

public class NationalAccessDataHysyqImpl implements NationalAccessDataService {

    @Autowired
    QlfQlHysyqMapper qlfQlHysyqMapper;

    @Override
    public DataModel getAccessDataModel(String ywh, DataModel dataModel, String bdcdyh) {
        // With a blank ywh or a null dataModel no query runs, and the argument is returned as it
        // came.
        if (StringUtils.isNotBlank(ywh) && null != dataModel) {
            // The keys are the mapper's query parameters: ywh is always set here, and bdcdyh only
            // when it is non-blank.
            Map<String, String> map = Maps.newHashMap();
            map.put("ywh", ywh);
            if(StringUtils.isNotBlank(bdcdyh)){
                map.put("bdcdyh",bdcdyh);
            }
            List<QlfQlHysyq> qlfQlHysyqList =qlfQlHysyqMapper.queryQlfQlHysyqList(map);
            // A null or empty result skips the setter, so a list set earlier on the dataModel is
            // not cleared.
            if(CollectionUtils.isNotEmpty(qlfQlHysyqList)){
                dataModel.setQlfQlHysyqList(qlfQlHysyqList);
            }
        }
        return dataModel;
    }

    public List<AccessData> getAccessData(String ywh) {
        return Collections.emptyList();
    }

    /**
     * A null bdcdyh means the query is filtered by ywh alone.
     */
    public DataModel getAccessDataModel(String ywh, DataModel dataModel) {
        return getAccessDataModel(ywh, dataModel, null);
    }

    public String getAccessDataTagName() {
        return "QLF_QL_HYSYQ";
    }
}
