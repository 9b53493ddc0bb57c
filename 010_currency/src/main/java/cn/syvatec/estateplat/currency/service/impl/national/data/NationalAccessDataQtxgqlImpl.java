/*
 * Fetches QLF_QL_QTXGQL rows for a business number through QlfQlQtxgqlMapper and stores them on
 * the DataModel. When a unit number is given it is added to the query map. An empty result leaves
 * the model's list as it was, and getAccessData always returns an empty list.
 */
package cn.syvatec.estateplat.currency.service.impl.national.data;

import cn.syvatec.estateplat.currency.core.mapper.bdcdj.QlfQlQtxgqlMapper;
import cn.syvatec.estateplat.model.exchange.national.AccessData;
import cn.syvatec.estateplat.model.exchange.national.DataModel;
import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.QlfQlQtxgql;
import cn.syvatec.estateplat.service.exchange.NationalAccessDataService;

import com.google.common.collect.Maps;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;

public class NationalAccessDataQtxgqlImpl implements NationalAccessDataService {

    @Autowired
    private QlfQlQtxgqlMapper qlfQlQtxgqlMapper;

    @Override
    public DataModel getAccessDataModel(String ywh, DataModel dataModel, String bdcdyh) {
        // A blank ywh or a null model skips the query and returns the model argument unchanged.
        if (StringUtils.isNotBlank(ywh) && dataModel != null) {
            Map<String, String> map = Maps.newHashMap();
            map.put("ywh", ywh);
            if (StringUtils.isNotBlank(bdcdyh)) {
                map.put("bdcdyh", bdcdyh);
            }
            List<QlfQlQtxgql> qlfQlQtxgqlList = qlfQlQtxgqlMapper.queryQlfQlQtxgqlList(map);
            if (CollectionUtils.isNotEmpty(qlfQlQtxgqlList)) {
                dataModel.setQlfQlQtxgqlList(qlfQlQtxgqlList);
            }
        }
        return dataModel;
    }

    public List<AccessData> getAccessData(String ywh) {
        return Collections.emptyList();
    }

    /**
     * The two-argument form queries with ywh alone.
     */
    public DataModel getAccessDataModel(String ywh, DataModel dataModel) {
        return getAccessDataModel(ywh, dataModel, null);
    }


    public String getAccessDataTagName() {
        return "QLF_QL_QTXGQL";
    }
}
