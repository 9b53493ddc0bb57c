/*
 * Builds the cancellation-registration records that go under the "QLF_QL_ZXDJ" tag for one
 * business number, optionally narrowed to one unit number. Cancellation business numbers longer
 * than 20 characters are cut to their last 20. When the first record has no unit number and the
 * project's xmly is "2" or "3", replacement numbers are collected from transitional house and land
 * records. These are reached through the project's relations and their old right ids. The records
 * are then copied once per replacement number, and the list is set on the model only when
 * non-empty.
 */
package cn.syvatec.estateplat.currency.service.impl.national.data;

import cn.syvatec.estateplat.currency.core.mapper.bdcdj.QlfQlZxdjMapper;
import cn.syvatec.estateplat.currency.core.service.BdcXmRelService;
import cn.syvatec.estateplat.currency.core.service.BdcXmService;
import cn.syvatec.estateplat.currency.core.service.GdBdcQlRelService;
import cn.syvatec.estateplat.currency.core.service.GdFwService;
import cn.syvatec.estateplat.currency.core.service.GdTdService;
import cn.syvatec.estateplat.currency.util.DozerUtil;
import cn.syvatec.estateplat.model.exchange.national.AccessData;
import cn.syvatec.estateplat.model.exchange.national.DataModel;
import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.QlfQlZxdj;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcXmRel;
import cn.syvatec.estateplat.model.server.core.GdBdcQlRel;
import cn.syvatec.estateplat.model.server.core.GdFw;
import cn.syvatec.estateplat.model.server.core.GdTd;
import cn.syvatec.estateplat.service.exchange.NationalAccessDataService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * @description 注销登记
 */
public class NationalAccessDataZxdjImpl implements NationalAccessDataService {

    @Autowired
    QlfQlZxdjMapper qlfQlZxdjMapper;

    @Autowired
    private BdcXmService bdcXmService;

    @Autowired
    private DozerUtil dozerUtil;

    @Autowired
    private BdcXmRelService bdcXmRelService;

    @Autowired
    private GdFwService gdFwService;
    @Autowired
    private GdBdcQlRelService gdBdcQlRelService;
    @Autowired
    private GdTdService gdTdService;
    @Override
    public List<AccessData> getAccessData(String ywh) {
        return Collections.emptyList();
    }

    @Override
    public DataModel getAccessDataModel(String ywh, DataModel dataModel,String bdcdyh) {
        if (StringUtils.isNotBlank(ywh) && dataModel != null) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("ywh", ywh);
            if(StringUtils.isNotBlank(bdcdyh)) {
                map.put("bdcdyh", bdcdyh);
            }
            List<QlfQlZxdj> qlfQlZxdjList=qlfQlZxdjMapper.queryQlfQlZxdjList(map);
            if(CollectionUtils.isNotEmpty(qlfQlZxdjList)) {
                for (QlfQlZxdj qlfQlZxdj : qlfQlZxdjList) {
                    //注销业务号超过20位时取后20位
                    if (StringUtils.isNotBlank(qlfQlZxdj.getZxywh())) {
                        String zxywh = qlfQlZxdj.getZxywh();
                        // Keeps the trailing characters, so a 23-character number loses its first
                        // three and shorter numbers are kept as they are.
                        if (zxywh.length() > 20) {
                            zxywh = zxywh.substring(zxywh.length() -20, zxywh.length());
                        }
                        qlfQlZxdj.setZxywh(zxywh);
                    }
                }
            }
            //不动产单元号为空时，从过渡房屋、土地数据中取单元号补充注销登记
            if(CollectionUtils.isNotEmpty(qlfQlZxdjList)&&StringUtils.isBlank(qlfQlZxdjList.get(0).getBdcdyh())) {
                BdcXm bdcXm = bdcXmService.getBdcXmByProid(ywh);
                if (bdcXm != null && (StringUtils.equals(bdcXm.getXmly(), "2") || StringUtils.equals(bdcXm.getXmly(), "3"))) {
                    List<String> bdcdyhList = new ArrayList<String>();
                    List<BdcXmRel> bdcXmRelList = bdcXmRelService.queryBdcXmRelByProid(ywh);
                    if (CollectionUtils.isNotEmpty(bdcXmRelList)) {
                        for (BdcXmRel bdcXmRel : bdcXmRelList) {
                            if (StringUtils.isNotBlank(bdcXmRel.getYqlid())) {
                                Map hashMap = new HashMap();
                                hashMap.put("qlid", bdcXmRel.getYqlid());
                                List<GdBdcQlRel> gdBdcQlRelList = gdBdcQlRelService.queryGdBdcQlRelList(hashMap);
                                if (CollectionUtils.isNotEmpty(gdBdcQlRelList)) {
                                    for (GdBdcQlRel gdBdcQlRel : gdBdcQlRelList) {
                                        if (StringUtils.isNotBlank(gdBdcQlRel.getBdcid())) {
                                            Map gdMap = new HashMap();
                                            // The same bdcid is tried as a house id and as a land
                                            // id, so one relation can add two numbers. A house
                                            // adds its dah when non-blank and otherwise its fwid,
                                            // while a land record adds its djh only when
                                            // non-blank.
                                            gdMap.put("fwid", gdBdcQlRel.getBdcid());
                                            List<GdFw> gdFwList = gdFwService.queryGdFwList(gdMap);
                                            if (CollectionUtils.isNotEmpty(gdFwList)) {
                                                if (StringUtils.isNotBlank(gdFwList.get(0).getDah())) {
                                                    bdcdyhList.add(gdFwList.get(0).getDah());
                                                } else {
                                                    bdcdyhList.add(gdFwList.get(0).getFwid());
                                                }
                                            }
                                            // gdMap still holds the fwid key, so the land query
                                            // receives both fwid and tdid.
                                            gdMap.put("tdid", gdBdcQlRel.getBdcid());
                                            List<GdTd> gdTdList = gdTdService.queryGdTdList(gdMap);
                                            if (CollectionUtils.isNotEmpty(gdTdList) && StringUtils.isNotBlank(gdTdList.get(0).getDjh())) {
                                                bdcdyhList.add(gdTdList.get(0).getDjh());
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    List<QlfQlZxdj> zxList=new ArrayList<>();
                    if (CollectionUtils.isNotEmpty(bdcdyhList)) {
                        for (String gdBdcdyh : bdcdyhList) {
                            if (StringUtils.isNotBlank(gdBdcdyh)) {
                                // Every non-blank number is paired with every record, so 2 numbers
                                // and 3 records give 6 output records. A blank qxdm is filled from
                                // the project's dwdm on the original record, so later passes find
                                // it already set.
                                for(QlfQlZxdj qlfQlZxdj:qlfQlZxdjList){
                                    qlfQlZxdj.setBdcdyh(gdBdcdyh);
                                    if(StringUtils.isBlank(qlfQlZxdj.getQxdm())){
                                        qlfQlZxdj.setQxdm(bdcXm.getDwdm());
                                    }
                                    //避免相互set影响
                                    QlfQlZxdj tempQlfQlZxdj=new QlfQlZxdj();
                                    // Each pairing is copied because the same original record is
                                    // overwritten with the next number on the next pass; without
                                    // the copy all entries would end with the last number.
                                    dozerUtil.beanDateConvert(qlfQlZxdj,tempQlfQlZxdj);
                                    zxList.add(tempQlfQlZxdj);
                                }
                            }
                        }
                        // The list is replaced whenever any number was collected, so if every
                        // collected number is blank, zxList is empty and no records reach the
                        // model.
                        qlfQlZxdjList=zxList;
                    }
                }
            }
            if(CollectionUtils.isNotEmpty(qlfQlZxdjList)) {
                dataModel.setQlfQlZxdjList(qlfQlZxdjList);
            }
        }
        return dataModel;
    }

    @Override
    public DataModel getAccessDataModel(String ywh, DataModel dataModel) {
        return getAccessDataModel(ywh,dataModel,null);
    }

    @Override
    public String getAccessDataTagName() {
        return "QLF_QL_ZXDJ";
    }
}
