/*
 * Fills a DataModel with DJF_DJ_GD records for a business number. The query is keyed on ywh alone,
 * so the bdcdyh argument does not change the result, and an empty result leaves the model as it
 * was. The two-argument overload delegates with a null bdcdyh, and getAccessData always returns an
 * empty list.
 */
package cn.syvatec.estateplat.currency.service.impl.national.data;

import cn.syvatec.estateplat.currency.core.mapper.bdcdj.BdcGdxxMapper;
import cn.syvatec.estateplat.model.exchange.national.AccessData;
import cn.syvatec.estateplat.model.exchange.national.DataModel;
import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.DjfDjGd;
import cn.syvatec.estateplat.service.exchange.NationalAccessDataService;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class NationalAccessDataDjGdImpl implements NationalAccessDataService {
    @Autowired
    private BdcGdxxMapper bdcGdxxMapper;

    public List<AccessData> getAccessData(String ywh) {
        return Collections.emptyList();
    }

    @Override
    public DataModel getAccessDataModel(String ywh, DataModel dataModel, String bdcdyh) {
        // A null model or a blank ywh is returned as given, possibly null, without any query.
        if(dataModel != null && StringUtils.isNotBlank(ywh)){
            HashMap<String,String> map =new HashMap<>();
            map.put("ywh",ywh);
            if (StringUtils.isNotBlank(bdcdyh)) {
                map.put("bdcdyh",bdcdyh);
            }
            List<DjfDjGd> djfDjGdList = bdcGdxxMapper.queryDjfDjGdList(ywh);
            if (CollectionUtils.isNotEmpty(djfDjGdList)){
                dataModel.setDjfDjGdList(djfDjGdList);
            }
        }
        return dataModel;
    }

    public DataModel getAccessDataModel(String ywh, DataModel dataModel) {
        return getAccessDataModel(ywh, dataModel, null);
    }

    public String getAccessDataTagName() {
        return "DJF_DJ_GD";
    }
}
