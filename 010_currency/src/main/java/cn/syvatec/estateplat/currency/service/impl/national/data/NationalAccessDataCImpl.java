/*
 * Fills a DataModel with KTT_FW_C records for one business number, optionally narrowed to one unit
 * number. The unit found for ywh decides whether any query runs: a blank house type, "1" or "2"
 * leaves the model untouched. The two-argument overload passes a null bdcdyh, and getAccessData
 * always yields an empty list.
 */
package cn.syvatec.estateplat.currency.service.impl.national.data;

import cn.syvatec.estateplat.currency.core.mapper.bdcdj.KttFwCMapper;
import cn.syvatec.estateplat.currency.core.mapper.bdcdj.QltFwFdcqDzMapper;
import cn.syvatec.estateplat.currency.core.service.BdcdyService;
import cn.syvatec.estateplat.currency.util.Constants;
import cn.syvatec.estateplat.model.exchange.national.AccessData;
import cn.syvatec.estateplat.model.exchange.national.DataModel;
import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.KttFwC;
import cn.syvatec.estateplat.model.server.core.BdcBdcdy;
import cn.syvatec.estateplat.service.exchange.NationalAccessDataService;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;

public class NationalAccessDataCImpl implements NationalAccessDataService {
    @Autowired
    KttFwCMapper kttFwCMapper;
    @Autowired
    private BdcdyService bdcdyService;
    @Autowired
    QltFwFdcqDzMapper qltFwFdcqDzMapper;

    public List<AccessData> getAccessData(String ywh) {
        return Collections.emptyList();
    }

    public DataModel getAccessDataModel(String ywh, DataModel dataModel) {
        return getAccessDataModel(ywh, dataModel, null);
    }

    public String getAccessDataTagName() {
        return "KTT_FW_C";
    }

    @Override
    public DataModel getAccessDataModel(String ywh, DataModel dataModel, String bdcdyh) {
        if(StringUtils.isNotBlank(ywh) && dataModel != null){
            List<KttFwC> kttFwCList = null;
            String fwlx = "";
            Map<String,String> map =new HashMap<>();
            map.put("ywh",ywh);
            // isYc is added only when Constants.ISYC is exactly the string "true"; the whole map
            // is the filter passed to the mapper query.
            if(StringUtils.equals(Constants.ISYC,"true")){
                map.put("isYc","true");
            }
            if (StringUtils.isNotBlank(bdcdyh)) {
                map.put("bdcdyh",bdcdyh);
            }
            // ywh is used as the project id for the unit lookup; if no unit is found, fwlx stays
            // "" and the method returns before querying.
            BdcBdcdy bdcBdcdy = bdcdyService.getBdcdyByProid(ywh);
            if(bdcBdcdy != null && StringUtils.isNotBlank(bdcBdcdy.getBdcdyfwlx())){
                fwlx = bdcBdcdy.getBdcdyfwlx();
            }

            // 房屋类型为空或为1、2时不推送层信息
            if(StringUtils.isBlank(fwlx) || StringUtils.equals("1", fwlx) || StringUtils.equals("2", fwlx)){
                return dataModel;
            }
            kttFwCList = kttFwCMapper.queryKttFwCList(map);

            // An empty result does not clear the model; whatever list it already held stays in
            // place.
            if (CollectionUtils.isNotEmpty(kttFwCList)){
                dataModel.setKttFwCList(kttFwCList);
            }
        }
        return dataModel;
    }
}
