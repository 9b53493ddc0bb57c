/*
 * Builds the ZTT_GY_QLR right-holder records for one business number (ywh) and attaches them to
 * the given DataModel. getAccessDataModel queries the rows, then enriches the same objects in
 * place: first certificate fields (getQlr), then co-ownership defaults (setGyQkAndGyfs), then the
 * role code (setQlrJs). When the first row has no unit number and the project's xmly is "2" or
 * "3", unit numbers are gathered from linked GdFw and GdTd records through the project's
 * relations. The row list is then multiplied out, one copy per gathered number. The model is
 * changed only when the final list is non-empty.
 */
package cn.syvatec.estateplat.currency.service.impl.national.data;

import cn.syvatec.estateplat.currency.core.service.BdcQlrService;
import cn.syvatec.estateplat.currency.core.service.BdcXmRelService;
import cn.syvatec.estateplat.currency.core.service.BdcXmService;
import cn.syvatec.estateplat.currency.core.service.BdcZsService;
import cn.syvatec.estateplat.currency.core.service.GdBdcQlRelService;
import cn.syvatec.estateplat.currency.core.service.GdFwService;
import cn.syvatec.estateplat.currency.core.service.GdTdService;
import cn.syvatec.estateplat.currency.util.DozerUtil;
import cn.syvatec.estateplat.currency.util.ReadXmlProps;
import cn.syvatec.estateplat.model.exchange.national.DataModel;
import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.ZttGyQlr;
import cn.syvatec.estateplat.model.server.core.BdcQlr;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcXmRel;
import cn.syvatec.estateplat.model.server.core.GdBdcQlRel;
import cn.syvatec.estateplat.model.server.core.GdFw;
import cn.syvatec.estateplat.model.server.core.GdTd;
import cn.syvatec.estateplat.service.exchange.NationalAccessDataService;

import com.alnerex.config.AppConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class NationalAccessDataQlrImpl implements NationalAccessDataService {

    private static Logger logger = LoggerFactory.getLogger(NationalAccessDataQlrImpl.class);

    @Autowired
    private BdcQlrService bdcQlrService;

    @Autowired
    private BdcXmService bdcXmService;

    @Autowired
    private BdcZsService bdcZsService;

    @Autowired
    private DozerUtil dozerUtil;

    @Autowired
    private BdcXmRelService bdcXmRelService;

    @Autowired
    private GdBdcQlRelService gdBdcQlRelService;

    @Autowired
    private GdFwService gdFwService;

    @Autowired
    private GdTdService gdTdService;

    @Override
    public DataModel getAccessDataModel(String ywh, DataModel dataModel, String bdcdyh) {
        // With a null model or blank ywh nothing is queried and the argument is returned as given,
        // which may be null.
        if (dataModel != null && StringUtils.isNotBlank(ywh)) {
            String[] zxsqlx = null;
            HashMap map = new HashMap();
            map.put("ywh", ywh);
            if (StringUtils.isNotBlank(bdcdyh)) {
                map.put("bdcdyh", bdcdyh);
            }
            // The property is a comma-separated list, so "a,b" becomes ["a","b"]; when it is
            // blank, zxsqlxArr is still put into the query map, with a null value.
            String zxsqlxStr = AppConfig.getProperty("accessLog.filtration.zxsqlx");
            if (StringUtils.isNotBlank(zxsqlxStr)) {
                zxsqlx = zxsqlxStr.split(",");
            }
            map.put("zxsqlxArr", zxsqlx);
            List<ZttGyQlr> zttGyQlrList = bdcQlrService.queryZttGyQlrList(map);
            // Each enrichment step skips a null or empty list and mutates the queried rows rather
            // than replacing them.
            getQlr(zttGyQlrList);
            setGyQkAndGyfs(zttGyQlrList);
            setQlrJs(zttGyQlrList);
            // Only the first row's bdcdyh is checked, and a blank value there makes the whole list
            // go through unit-number derivation.
            if (CollectionUtils.isNotEmpty(zttGyQlrList) && StringUtils.isBlank(zttGyQlrList.get(0).getBdcdyh())) {
                BdcXm bdcXm = bdcXmService.getBdcXmByProid(ywh);
                // 过渡数据项目:通过原权利关联的房屋、土地获取不动产单元号
                if (bdcXm != null && (StringUtils.equals(bdcXm.getXmly(), "2") || StringUtils.equals(bdcXm.getXmly(), "3"))) {
                    // For every relation with a yqlid, each linked bdcid is tried both as a house
                    // (fwid) and as a land (tdid). The first house found adds its dah, or its fwid
                    // when dah is blank, and the first land adds its non-blank djh. One bdcid can
                    // therefore add two entries, and duplicates are kept.
                    List<String> bdcdyhList = new ArrayList<>();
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
                                            gdMap.put("fwid", gdBdcQlRel.getBdcid());
                                            List<GdFw> gdFwList = gdFwService.queryGdFwList(gdMap);
                                            if (CollectionUtils.isNotEmpty(gdFwList)) {
                                                if (StringUtils.isNotBlank(gdFwList.get(0).getDah())) {
                                                    bdcdyhList.add(gdFwList.get(0).getDah());
                                                } else {
                                                    bdcdyhList.add(gdFwList.get(0).getFwid());
                                                }
                                            }
                                            // gdMap still holds the fwid key here, so the land
                                            // query receives both fwid and tdid.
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
                    // Each non-blank derived number is paired with every row, so 2 numbers and 3
                    // rows give 6 records. The shared row is stamped with the current number and a
                    // new ZttGyQlr is filled from it, so records already added are separate
                    // objects. If no number was derived, the original rows are kept with their
                    // blank bdcdyh.
                    List<ZttGyQlr> qlList = new ArrayList<>();
                    if (CollectionUtils.isNotEmpty(bdcdyhList)) {
                        for (String gdBdcdyh : bdcdyhList) {
                            if (StringUtils.isNotBlank(gdBdcdyh)) {
                                for (ZttGyQlr zttGyQlr : zttGyQlrList) {
                                    zttGyQlr.setBdcdyh(gdBdcdyh);
                                    if (StringUtils.isBlank(zttGyQlr.getQxdm())) {
                                        // A missing district code falls back to the project's
                                        // dwdm.
                                        zttGyQlr.setQxdm(bdcXm.getDwdm());
                                    }
                                    ZttGyQlr tempZttGyQlr = new ZttGyQlr();
                                    dozerUtil.beanDateConvert(zttGyQlr, tempZttGyQlr);
                                    qlList.add(tempZttGyQlr);
                                }
                            }
                        }
                        zttGyQlrList = qlList;
                    }
                }
            }
            if (CollectionUtils.isNotEmpty(zttGyQlrList)) {
                dataModel.setZttGyQlrList(zttGyQlrList);
            }
        }
        return dataModel;
    }

    /**
     * For each row with both ywh and qlrid, loads its project and holder and looks up a role by
     * sqlx, qllx and qlrlx. The role is written only when the lookup is non-blank; otherwise the
     * row's existing js stays.
     */
    private void setQlrJs(List<ZttGyQlr> zttGyQlrList) {
        if (CollectionUtils.isNotEmpty(zttGyQlrList)) {
            for (ZttGyQlr zttGyQlr : zttGyQlrList) {
                if (StringUtils.isNotBlank(zttGyQlr.getYwh()) && StringUtils.isNotBlank(zttGyQlr.getQlrid())) {
                    BdcXm bdcXm = bdcXmService.getBdcXmByProid(zttGyQlr.getYwh());
                    if (bdcXm != null && StringUtils.isNotBlank(bdcXm.getQllx()) && StringUtils.isNotBlank(bdcXm.getSqlx())) {
                        BdcQlr bdcQlr = bdcQlrService.getBdcQlrByQlrid(zttGyQlr.getQlrid());
                        if (bdcQlr != null) {
                            String js = ReadXmlProps.getSzwbJsPz(bdcXm.getSqlx(), bdcXm.getQllx(), bdcQlr.getQlrlx());
                            if (StringUtils.isNotBlank(js)) {
                                zttGyQlr.setJs(js);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * A sole holder with blank gyfs gets "0". Then any row with blank gyqk copies its gyfs, so the
     * sole-holder default also reaches gyqk. With several rows, a blank gyfs stays blank.
     */
    private void setGyQkAndGyfs(List<ZttGyQlr> zttGyQlrList) {
        if (CollectionUtils.isNotEmpty(zttGyQlrList)) {
            if (zttGyQlrList.size() == 1 && StringUtils.isBlank(zttGyQlrList.get(0).getGyfs())) {
                zttGyQlrList.get(0).setGyfs("0");
            }
            for (ZttGyQlr zttGyQlr : zttGyQlrList) {
                if (StringUtils.isBlank(zttGyQlr.getGyqk()) && StringUtils.isNotBlank(zttGyQlr.getGyfs())) {
                    zttGyQlr.setGyqk(zttGyQlr.getGyfs());
                }
            }
        }
    }

    /**
     * Always empty; this service delivers its data only through getAccessDataModel.
     */
    public <T> List<T> getAccessData(String ywh) {
        return Collections.emptyList();
    }

    /**
     * Passing null means no bdcdyh key is put into the query map.
     */
    public DataModel getAccessDataModel(String ywh, DataModel dataModel) {
        return getAccessDataModel(ywh, dataModel, null);
    }

    /**
     * Tag under which these records are exchanged.
     */
    public String getAccessDataTagName() {
        return "ZTT_GY_QLR";
    }

    /**
     * 获取各权利人对应的证书信息
     *
     * @param zttGyQlrList
     */
    public void getQlr(List<ZttGyQlr> zttGyQlrList) {
        if (CollectionUtils.isNotEmpty(zttGyQlrList)) {
            for (ZttGyQlr zttGyQlr : zttGyQlrList) {
                // Uses the row's qlrid if present; otherwise takes the first holder matching proid
                // = ywh, the holder's name and qlrlx "qlr". It stays empty when none match, and
                // the row is then left untouched.
                String qlrid = "";
                if (StringUtils.isNotBlank(zttGyQlr.getQlrid())) {
                    qlrid = zttGyQlr.getQlrid();
                } else {
                    Map map = new HashMap();
                    map.put("proid", zttGyQlr.getYwh());
                    map.put("qlr", zttGyQlr.getQlrmc());
                    map.put("qlrlx", "qlr");
                    List<BdcQlr> bdcQlrList = bdcQlrService.queryBdcQlrList(map);
                    if (CollectionUtils.isNotEmpty(bdcQlrList)) {
                        qlrid = bdcQlrList.get(0).getQlrid();
                    }
                }
                if (StringUtils.isNotBlank(qlrid)) {
                    // Only the first certificate map is read. BDCQZH and BDCQZHJC replace the
                    // row's values only when non-blank, and QZYSXLH always replaces it, as "" when
                    // absent. sfczr is "1" only when CZR (defaulting to "") equals qlrmc, so a
                    // null qlrmc gives "0".
                    List<Map> mapList = bdcZsService.queryBdcZsByQlrid(qlrid);
                    if (CollectionUtils.isNotEmpty(mapList)) {
                        zttGyQlr.setBdcqzh(StringUtils.isNotBlank(MapUtils.getString(mapList.get(0), "BDCQZH")) ? MapUtils.getString(mapList.get(0), "BDCQZH") : zttGyQlr.getBdcqzh());
                        zttGyQlr.setBdcqzhjc(StringUtils.isNotBlank(MapUtils.getString(mapList.get(0), "BDCQZHJC")) ? MapUtils.getString(mapList.get(0), "BDCQZHJC") : zttGyQlr.getBdcqzhjc());
                        zttGyQlr.setQzysxlh(MapUtils.getString(mapList.get(0), "QZYSXLH", ""));
                        zttGyQlr.setSfczr(StringUtils.equals(MapUtils.getString(mapList.get(0), "CZR", ""), zttGyQlr.getQlrmc()) ? "1" : "0");
                    }
                }
            }
        }
    }
}
