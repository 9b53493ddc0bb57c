/*
 * Loads KtfZdbhqk records for a business number ywh, optionally narrowed by bdcdyh, into a
 * DataModel under the tag KTF_ZDBHQK. The three-argument getAccessDataModel runs a single mapper
 * query and stores the list only when it has rows. The two-argument form passes a null bdcdyh, and
 * getAccessData always returns an empty list.
 */
package cn.syvatec.estateplat.currency.service.impl.national.data;

import cn.syvatec.estateplat.currency.core.mapper.bdcdj.KtfZdbhqkMapper;
import cn.syvatec.estateplat.model.exchange.national.AccessData;
import cn.syvatec.estateplat.model.exchange.national.DataModel;
import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.KtfZdbhqk;
import cn.syvatec.estateplat.service.exchange.NationalAccessDataService;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;

public class NationalAccessDataZdbhqkImpl implements NationalAccessDataService {

    @Autowired
    KtfZdbhqkMapper ktfZdbhqkMapper;

    public List<AccessData> getAccessData(String ywh) {
        return Collections.emptyList();
    }

    @Override
    public DataModel getAccessDataModel(String ywh, DataModel dataModel, String bdcdyh) {
        // A blank ywh or a null dataModel returns dataModel untouched without querying.
        if(StringUtils.isNotBlank(ywh) && dataModel != null){
            HashMap<String, String> map = new HashMap<>();
            map.put("ywh",ywh);
            // bdcdyh is added as a filter only when given, so a null or blank value matches every
            // record for ywh.
            if(StringUtils.isNotBlank(bdcdyh)){
                map.put("bdcdyh",bdcdyh);
            }
            List<KtfZdbhqk> ktfZdbhqkList = ktfZdbhqkMapper.queryKtfZdbhqkList(map);
            // An empty result leaves whatever list dataModel already held.
            if (CollectionUtils.isNotEmpty(ktfZdbhqkList)) {
                dataModel.setKtfZdbhqkList(ktfZdbhqkList);
            }
        }
        return dataModel;
    }

    public DataModel getAccessDataModel(String ywh, DataModel dataModel) {
        return getAccessDataModel(ywh,dataModel,null);
    }

    public String getAccessDataTagName() {
        return "KTF_ZDBHQK";
    }
}
