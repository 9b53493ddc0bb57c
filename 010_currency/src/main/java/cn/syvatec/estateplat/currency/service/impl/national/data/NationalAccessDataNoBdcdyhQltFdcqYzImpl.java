/*
 * Loads QltFwFdcqYz rows for a ywh through GdXmMapper.queryQltFwFdcqYzNoBdcdyhList into a
 * DataModel through the three-argument getAccessDataModel. It first tries the value as proid and
 * then, only if that finds nothing, as yproid. The tag name is QLT_FW_FDCQ_YZ, and getAccessData
 * returns an empty list typed to the caller's element type.
 */
package cn.syvatec.estateplat.currency.service.impl.national.data;

import cn.syvatec.estateplat.currency.core.mapper.bdcdj.GdXmMapper;
import cn.syvatec.estateplat.model.exchange.national.DataModel;
import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.QltFwFdcqYz;
import cn.syvatec.estateplat.service.exchange.NationalAccessDataService;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;

public class NationalAccessDataNoBdcdyhQltFdcqYzImpl implements NationalAccessDataService {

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
    public String getAccessDataTagName() {
        return "QLT_FW_FDCQ_YZ";
    }


    public DataModel getAccessDataModel(String ywh, DataModel dataModel, String bdcdyh) {
        // A blank ywh or a null dataModel bypasses both lookups, and the argument is returned
        // unchanged. bdcdyh is not used.
        if(StringUtils.isNotBlank(ywh) && dataModel != null){
            Map<String,String> map = new HashMap<String,String>();
            map.put("proid",ywh);
            List<QltFwFdcqYz> qltFwFdcqYzList = gdXmMapper.queryQltFwFdcqYzNoBdcdyhList(map);
            // The second lookup runs only on a null or empty first result. Clearing the map drops
            // proid so the retry sends yproid alone.
            if(CollectionUtils.isEmpty(qltFwFdcqYzList)){
                map.clear();
                map.put("yproid",ywh);
                qltFwFdcqYzList = gdXmMapper.queryQltFwFdcqYzNoBdcdyhList(map);
            }
            // If neither key matches any rows, the model keeps its earlier QltFwFdcqYz list.
            if(CollectionUtils.isNotEmpty(qltFwFdcqYzList)){
                dataModel.setQltFwFdcqYzList(qltFwFdcqYzList);
            }
        }
        return dataModel;
    }
    }
