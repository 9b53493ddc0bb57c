/*
 * Loads KttFwH records for a ywh, optionally narrowed by bdcdyh, and attaches them to the caller's
 * DataModel under the tag KTT_FW_H. Before querying, it looks up the BdcBdcdy for the ywh through
 * BdcdyService. That record's bdcdyfwlx decides whether the query runs at all and whether the sfyz
 * filter is added. When a boolean config property is on, each record's fwjgmc is replaced with a
 * standard name from BdcdjExchangeZddzService before the list is stored.
 */
package cn.syvatec.estateplat.currency.service.impl.national.data;

import cn.syvatec.estateplat.currency.core.mapper.bdcdj.KttFwHMapper;
import cn.syvatec.estateplat.currency.core.service.BdcdjExchangeZddzService;
import cn.syvatec.estateplat.currency.core.service.BdcdyService;
import cn.syvatec.estateplat.currency.util.Constants;
import cn.syvatec.estateplat.model.exchange.national.AccessData;
import cn.syvatec.estateplat.model.exchange.national.DataModel;
import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.KttFwH;
import cn.syvatec.estateplat.model.server.core.BdcBdcdy;
import cn.syvatec.estateplat.service.exchange.NationalAccessDataService;

import com.alnerex.config.AppConfig;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @Description 户数据访问接口
 * @PackageName cn.syvatec.estateplat.currency.service.impl.national.data
 */
@Service
public class NationalAccessDataHImpl implements NationalAccessDataService {
    @Autowired
    KttFwHMapper kttFwHMapper;
    @Autowired
    private BdcdyService bdcdyService;

    @Autowired
    BdcdjExchangeZddzService bdcdjExchangeZddzService;

    /**
     * 根据业务号和不动产单元号获取数据模型
     *
     * @param ywh      业务号
     * @param dataModel 上传数据模型
     * @return 三局数据模型
     */
    @Override
    public DataModel getAccessDataModel(String ywh, DataModel dataModel, String bdcdyh) {
        if (StringUtils.isNotBlank(ywh) && null != dataModel) {
            Map<String, String> map = new HashMap<String, String>();
            List<KttFwH> kttFwHList = null;
            String fwlx = "";
            // The isYc key is sent only when Constants.ISYC is the string "true"; any other value
            // leaves it out.
            if (StringUtils.equals(Constants.ISYC, "true")) {
                map.put("isYc", "true");
            }
            map.put("ywh", ywh);
            if (StringUtils.isNotBlank(bdcdyh)) {
                map.put("bdcdyh", bdcdyh);
            }
            /** 业务号获取不动产单元对象
             *  根据不动产单元房屋类型，判断是否查询户
             */
            BdcBdcdy bdcBdcdy = bdcdyService.getBdcdyByProid(ywh);
            // A missing BdcBdcdy or a blank bdcdyfwlx leaves fwlx empty, and the next check treats
            // that as no query.
            if (null != bdcBdcdy && StringUtils.isNotBlank(bdcBdcdy.getBdcdyfwlx())) {
                fwlx = bdcBdcdy.getBdcdyfwlx();
            }
            // A blank or "1" fwlx returns before querying, so no KttFwH data is attached. A fwlx
            // of "2" adds sfyz=true, and any other value queries without sfyz.
            if (StringUtils.isBlank(fwlx) || StringUtils.equals("1", fwlx)) {
                return dataModel;
            }
            if (StringUtils.isNotBlank(fwlx) && StringUtils.equals("2", fwlx)) {
                map.put("sfyz", "true");
            }
            kttFwHList = kttFwHMapper.queryKttFwHList(map);
            if (CollectionUtils.isNotEmpty(kttFwHList)) {
                // When the property is unset it defaults to false, and fwjgmc values stay as the
                // mapper returned them. When it is true, each value is mapped through getStdmc
                // with the fwjg category.
                if (AppConfig.getBooleanProperty("wuhu.sharedzzz.dyzd", false)) {
                    for (KttFwH kttFwH : kttFwHList) {
                        kttFwH.setFwjgmc(bdcdjExchangeZddzService.getStdmc(kttFwH.getFwjgmc(), "fwjg"));
                    }
                }
                dataModel.setKttFwHList(kttFwHList);
            }
        }
        return dataModel;
    }

    public List<AccessData> getAccessData(String ywh) {
        return Collections.emptyList();
    }

    public DataModel getAccessDataModel(String ywh, DataModel dataModel) {
        return getAccessDataModel(ywh, dataModel, null);
    }

    /**
     * 标签名称
     *
     * @return 标签名称
     */
    public String getAccessDataTagName() {
        return "KTT_FW_H";
    }
}
