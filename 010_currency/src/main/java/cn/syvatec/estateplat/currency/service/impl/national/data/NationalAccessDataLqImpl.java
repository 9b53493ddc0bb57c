/*
 * Fills a DataModel with QltQlLq rows that QltQlLqMapper returns for one ywh, optionally narrowed
 * by bdcdyh, and reports the tag name QLT_QL_LQ. The two-argument getAccessDataModel passes a null
 * bdcdyh to the three-argument form, so both go through one query path. getAccessData always
 * returns an empty list.
 */
package cn.syvatec.estateplat.currency.service.impl.national.data;

import cn.syvatec.estateplat.currency.core.mapper.bdcdj.QltQlLqMapper;
import cn.syvatec.estateplat.model.exchange.national.AccessData;
import cn.syvatec.estateplat.model.exchange.national.DataModel;
import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.QltQlLq;
import cn.syvatec.estateplat.service.exchange.NationalAccessDataService;

import com.google.common.collect.Maps;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;

public class NationalAccessDataLqImpl implements NationalAccessDataService {

    @Autowired
    QltQlLqMapper qltQlLqMapper;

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
        // A blank ywh or a null dataModel skips the query, and the argument is returned unchanged,
        // even if it is null.
        if (StringUtils.isNotBlank(ywh) && dataModel != null) {
            Map<String, String> map = Maps.newHashMap();
            map.put("ywh", ywh);
            // The bdcdyh key is added only when it is non-blank, so a null or blank value queries
            // by ywh alone.
            if (StringUtils.isNotBlank(bdcdyh)){
                map.put("bdcdyh", bdcdyh);
            }
            List<QltQlLq> qltQlLqList = qltQlLqMapper.queryQltQlLqList(map);
            // A null or empty result leaves whatever list the model already holds untouched.
            if (CollectionUtils.isNotEmpty(qltQlLqList)) {
                dataModel.setQltQlLqList(qltQlLqList);
            }
        }
        return dataModel;
    }


    public String getAccessDataTagName() {
        return "QLT_QL_LQ";
    }

}
