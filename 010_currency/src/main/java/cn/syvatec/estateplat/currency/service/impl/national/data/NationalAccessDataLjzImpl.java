/*
 * Loads KttFwLjz records for a ywh, optionally narrowed by bdcdyh, and attaches them to the
 * caller's DataModel under the tag KTT_FW_LJZ. It uses the same gate as NationalAccessDataHImpl.
 * The BdcBdcdy found for the ywh through BdcdyService supplies bdcdyfwlx, which decides whether
 * the query runs and whether the sfyz filter is added.
 */
package cn.syvatec.estateplat.currency.service.impl.national.data;

import cn.syvatec.estateplat.currency.core.mapper.bdcdj.KttFwLjzMapper;
import cn.syvatec.estateplat.currency.core.mapper.bdcdj.QltFwFdcqDzMapper;
import cn.syvatec.estateplat.currency.core.service.BdcdyService;
import cn.syvatec.estateplat.currency.util.Constants;
import cn.syvatec.estateplat.model.exchange.national.AccessData;
import cn.syvatec.estateplat.model.exchange.national.DataModel;
import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.KttFwLjz;
import cn.syvatec.estateplat.model.server.core.BdcBdcdy;
import cn.syvatec.estateplat.service.exchange.NationalAccessDataService;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @Description 逻辑幢数据访问接口
 * @PackageName cn.syvatec.estateplat.currency.service.impl.national.data
 */
@Service
public class NationalAccessDataLjzImpl implements NationalAccessDataService {
    @Autowired
    KttFwLjzMapper kttFwLjzMapper;
    @Autowired
    private BdcdyService bdcdyService;
    @Autowired
    QltFwFdcqDzMapper qltFwFdcqDzMapper;

    /**
     * 根据业务号和不动产单元号获取数据模型
     *
     * @param ywh      业务号
     * @param dataModel 上传数据模型
     * @return 三局数据模型
     */
    @Override
    public DataModel getAccessDataModel(String ywh, DataModel dataModel, String bdcdyh) {
        //1. 判断业务号和数据模型是否为空
        if (StringUtils.isNotBlank(ywh) && null != dataModel) {
            Map<String, String> map = new HashMap<String, String>();
            List<KttFwLjz> kttFwLjzList = null;
            String fwlx = "";
            map.put("ywh", ywh);
            // isYc=true is passed only when Constants.ISYC equals "true".
            if (StringUtils.equals(Constants.ISYC, "true")) {
                map.put("isYc", "true");
            }
            //不动产单元号
            if (StringUtils.isNotBlank(bdcdyh)) {
                map.put("bdcdyh", bdcdyh);
            }
            /** 业务号获取不动产单元对象
             *  根据不动产单元房屋类型，判断是否查询逻辑幢
             */
            BdcBdcdy bdcBdcdy = bdcdyService.getBdcdyByProid(ywh);
            // fwlx stays empty when no BdcBdcdy is found for the ywh or when its bdcdyfwlx is
            // blank.
            if (null != bdcBdcdy && StringUtils.isNotBlank(bdcBdcdy.getBdcdyfwlx())) {
                fwlx = bdcBdcdy.getBdcdyfwlx();
            }
            // A blank or "1" fwlx returns before the mapper is called, so the dataModel gets no
            // KttFwLjz data. For example, fwlx "2" continues and adds sfyz=true, while "3"
            // continues with no sfyz key.
            if (StringUtils.equals("1", fwlx) || StringUtils.isBlank(fwlx)) {
                return dataModel;
            }
            if (StringUtils.isNotBlank(fwlx) && StringUtils.equals("2", fwlx)) {
                map.put("sfyz", "true");
            }
            kttFwLjzList = kttFwLjzMapper.queryKttFwLjzList(map);
            // An empty result skips the setter, so whatever list the dataModel held stays.
            if (CollectionUtils.isNotEmpty(kttFwLjzList)) {
                dataModel.setKttFwLjzList(kttFwLjzList);
            }
        }
        return dataModel;
    }

    /**
     * Returns an immutable empty list, so data reaches callers only through getAccessDataModel.
     */
    public List<AccessData> getAccessData(String ywh) {
        return Collections.emptyList();
    }

    /**
     * Delegates with a null bdcdyh, so only ywh and the fwlx gate shape the query.
     */
    public DataModel getAccessDataModel(String ywh, DataModel dataModel) {
        return getAccessDataModel(ywh, dataModel, null);
    }

    /**
     * 标签名称
     * @return 标签名称
     */
    public String getAccessDataTagName() {
        return "KTT_FW_LJZ";
    }
}
