/*
 * Loads KttGzw records for a ywh, optionally narrowed by bdcdyh, and stamps each record with a bsm
 * taken from the BSM database sequence. The list is then attached to the caller's DataModel, and
 * the class reports its tag as KTT_GZW. A blank ywh or a null dataModel returns the dataModel
 * untouched. An empty query result also leaves the dataModel unchanged.
 */
package cn.syvatec.estateplat.currency.service.impl.national.data;

import cn.syvatec.estateplat.currency.core.mapper.bdcdj.BdcdjSequenceMapper;
import cn.syvatec.estateplat.currency.core.mapper.bdcdj.KttGzwMapper;
import cn.syvatec.estateplat.model.exchange.national.AccessData;
import cn.syvatec.estateplat.model.exchange.national.DataModel;
import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.KttGzw;
import cn.syvatec.estateplat.service.exchange.NationalAccessDataService;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * @Description 构（建）筑物数据访问接口
 * @PackageName cn.syvatec.estateplat.currency.service.impl.national.data
 */
public class NationalAccessDataGzwImpl implements NationalAccessDataService {
    @Autowired
    private KttGzwMapper kttGzwMapper;
    /**
     * Supplies the BSM sequence, and each record in a result uses up one value.
     */
    @Autowired
    private BdcdjSequenceMapper bdcdjSequenceMapper;

    public List<AccessData> getAccessData(String ywh) {
        return Collections.emptyList();
    }

    @Override
    public DataModel getAccessDataModel(String ywh, DataModel dataModel, String bdcdyh) {
        String bsm;
        if (StringUtils.isNotBlank(ywh) && null!=dataModel) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("ywh",ywh);
            if (StringUtils.isNotBlank(bdcdyh)) {
                map.put("bdcdyh", bdcdyh);
            }
            List<KttGzw> kttGzwList = kttGzwMapper.queryKttGzwList(map);
            if(CollectionUtils.isNotEmpty(kttGzwList)){
                for (KttGzw kttGzw : kttGzwList) {
                    // 标识码取序列值的后10位
                    bsm = String.valueOf(bdcdjSequenceMapper.getNextVal("BSM"));
                    // Values longer than 10 characters keep their last 10 digits, so 123456789012
                    // becomes 3456789012. Shorter values are zero-padded to 10 characters, so 42
                    // becomes 0000000042, which Long.valueOf then reads back as 42.
                    if(bsm.length()>10){
                       bsm = bsm.substring(bsm.length()-10,bsm.length());
                    }else{
                       bsm = String.format("%010d", Long.valueOf(bsm));
                    }
                    kttGzw.setBsm(Long.valueOf(bsm));
                }
                // The list is attached only after every record has its bsm set.
                dataModel.setKttGzwList(kttGzwList);
            }
        }
        return dataModel;
    }

    /**
     * Delegates with a null bdcdyh, so only ywh filters the query.
     */
    public DataModel getAccessDataModel(String ywh, DataModel dataModel) {
        return getAccessDataModel(ywh, dataModel, null);
    }

    public String getAccessDataTagName() {
        return "KTT_GZW";
    }
}
