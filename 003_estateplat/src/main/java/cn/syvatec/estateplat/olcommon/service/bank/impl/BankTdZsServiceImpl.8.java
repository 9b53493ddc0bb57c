package cn.syvatec.estateplat.olcommon.service.bank.impl;

import cn.syvatec.estateplat.ret.common.model.print.DataToPrintXml;
import cn.syvatec.estateplat.ret.common.model.print.FdcqDzxx;
import cn.syvatec.estateplat.ret.common.model.print.FdcqDzxxPage;
import cn.syvatec.estateplat.ret.common.model.print.XmlData;
import cn.syvatec.estateplat.olcommon.dao.SqlxDao;
import cn.syvatec.estateplat.olcommon.entity.GxYyTdxx;
import cn.syvatec.estateplat.olcommon.service.bank.BankTdZsService;
import cn.syvatec.estateplat.olcommon.service.business.TdxxService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxWlxxService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.SqxxWlxx;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.utils.CommonUtil;
import com.google.common.collect.Maps;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BankTdZsServiceImpl implements BankTdZsService {

    @Autowired
    SqxxService sqxxService;
    @Autowired
    QlrService qlrService;
    @Autowired
    SqxxWlxxService sqxxWlxxService;
    @Autowired
    TdxxService tdxxService;
    @Autowired
    private SqlxDao sqlxDao;

    @Override
    public List<DataToPrintXml> getZhDySqsBySqxxList(Map param) {
        String slbh = CommonUtil.formatEmptyValue(param.get("slbh"));
        List<Sqxx> sqxxList = sqxxService.getSqxxSlbh(slbh);//申请信息
        HashMap hashMap = new HashMap();
        hashMap.put("slbh", slbh);
        List<SqxxWlxx> sqxxWlxxList = sqxxWlxxService.querySqxxWlxxByMap(hashMap);
        List<Map> printDataList = new ArrayList<>();
        List<Map> qlrList = new ArrayList<>();
        List<Map> ywrList = new ArrayList<>();
        List<Map> dyqrList = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(sqxxList)) {
            List<String> lzrmc = new ArrayList<>();
            List<String> lzrzjh = new ArrayList<>();
            if (CollectionUtils.isNotEmpty(sqxxWlxxList)) {
                for (SqxxWlxx sqxxWlxx : sqxxWlxxList) {
                    // Collector names are de-duplicated and blank names are skipped. The id number
                    // is added at the same moment, so both joined strings keep matching positions.
                    if (StringUtils.isNotBlank(sqxxWlxx.getLzrmc()) && !lzrmc.contains(sqxxWlxx.getLzrmc())) {
                        lzrmc.add(sqxxWlxx.getLzrmc());
                        lzrzjh.add(sqxxWlxx.getLzrzjh());
                    }
                }
            }
            // A single map is shared by all applications under the slbh. A later application
            // overwrites scalar fields set by an earlier one, while a blank value leaves the
            // earlier value in place.
            Map tempMap = Maps.newHashMap();
            for (Sqxx sqxx : sqxxList) {
                if (StringUtils.isNotBlank(sqxx.getSlbh())) {
                    tempMap.put("slbh", sqxx.getSlbh());
                }
                String qllx = sqxx.getQllx();
                String djlx = sqxx.getDjlx();
                if (StringUtils.isNotBlank(qllx)) {
                    tempMap.put("qllx", qllx);
                }
                if (StringUtils.isNotBlank(djlx)) {
                    tempMap.put("djlx", djlx);
                }
                StringBuffer zl = new StringBuffer();
                if (StringUtils.isNotBlank(zl.toString())) {
                    if (!StringUtils.contains(zl.toString(), "等") && !StringUtils.equals(sqxx.getZl(), zl.toString())) {
                        zl.append("等");
                    }
                } else {
                    zl.append(sqxx.getZl());
                }
                tempMap.put("zl", zl.toString());
                if (StringUtils.isNotBlank(sqxx.getTddymj())) {
                    tempMap.put("tdqlmj", sqxx.getTddymj());
                }
                if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(sqxx.getMj()))) {
                    tempMap.put("jzmj", CommonUtil.formatEmptyValue(sqxx.getMj()));
                }
                if (StringUtils.isNotBlank(sqxx.getSffbcz())) {
                    tempMap.put("sqfbcz", sqxx.getSffbcz());
                }
                if (StringUtils.isNotBlank(sqxx.getBz())) {
                    tempMap.put("bz1", sqxx.getBz());
                }
                //设置土地信息--宗地面积
                GxYyTdxx gxYyTdxx = tdxxService.queryTdxxBySqid(sqxx.getSqid());
                if (gxYyTdxx != null && StringUtils.isNotBlank(gxYyTdxx.getZdmj())) {
                    tempMap.put("zdmj", gxYyTdxx.getZdmj());
                }
                HashMap sqlxmap = new HashMap();
                sqlxmap.put("dm", sqxx.getSqdjlx());
                List<Sqlx> gxYyZdSqlxList = sqlxDao.getGxYyZdSqlxByMap(sqlxmap);
                // An empty Sqlx stands in when no row matches the code, so getSfdy below can still
                // be called. Only the first matching row is used.
                Sqlx gxYyZdSqlx = new Sqlx();
                if (CollectionUtils.isNotEmpty(gxYyZdSqlxList)) {
                    gxYyZdSqlx = gxYyZdSqlxList.get(0);
                }
                // This is reset for each application and set when any mortgagee of that
                // application has dyqrlb "1".
                Boolean flag = false;
                List<Qlr> qlrSelectLList = qlrService.getQlrListBySqidNotTm(sqxx.getSqid());
                if (CollectionUtils.isNotEmpty(qlrSelectLList)) {
                    for (Qlr qlr : qlrSelectLList) {
                        // qlrlx "1" entries are rights holders and "2" entries are obligors. Any
                        // other qlrlx is ignored.
                        if ((qlr.getQlrlx() != null) && "1".equals(qlr.getQlrlx())) {
                            Map<String, String> qlrMap = new HashMap<>();
                            qlrMap.put("qlrmc", qlr.getQlrmc());
                            qlrMap.put("qlrzjzl", qlr.getQlrsfzjzlMc());
                            if (StringUtils.isNotBlank(qlr.getQlrzjh())) {
                                // Id numbers and phone numbers are decrypted only when present, so
                                // a blank value leaves the key absent and it prints as "".
                                qlrMap.put("qlrzjh", AESEncrypterUtil.DecryptNull(qlr.getQlrzjh(), Constants.AES_KEY));
                            }
                            qlrMap.put("qlbl", qlr.getQlbl());
                            if (StringUtils.isNotBlank(qlr.getQlrlxdh())) {
                                qlrMap.put("qlrdh", AESEncrypterUtil.DecryptNull(qlr.getQlrlxdh(), Constants.AES_KEY));
                            }
                            // The sequence number is taken from qlrList before routing, so a
                            // mortgagee entry is numbered after the rights holders. For example,
                            // with 2 rights holders already listed, the next mortgagee gets xh
                            // "3".
                            qlrMap.put("xh", String.valueOf(qlrList.size() + 1));
                            // When sfdylc is "0" or the application type's sfdy is "抵押", qlrlx "1"
                            // entries go to the mortgagee list instead. The matching branch for
                            // obligors has no else, so obligors are then left out entirely.
                            if (!(StringUtils.equals("0", sqxx.getSfdylc())) && !(StringUtils.equals("抵押", gxYyZdSqlx.getSfdy()))) {
                                //权利人列表
                                qlrList.add(qlrMap);
                                //设置代理人信息
                                if (StringUtils.isNotBlank(qlr.getDlrmc())) {
                                    // Agent fields for the rights-holder side use suffix 1, and
                                    // the last non-blank value across all holders and applications
                                    // wins.
                                    tempMap.put("dlrmc1", qlr.getDlrmc());
                                }
                                if (StringUtils.isNotBlank(qlr.getDlrsfzjzlMc())) {
                                    tempMap.put("dlrzjzl1", qlr.getDlrsfzjzlMc());
                                }
                                if (StringUtils.isNotBlank(qlr.getDlrzjh())) {
                                    tempMap.put("dlrzjh1", AESEncrypterUtil.DecryptNull(qlr.getDlrzjh(), Constants.AES_KEY));
                                }
                                if (StringUtils.isNotBlank(qlr.getDlrdh())) {
                                    tempMap.put("dh1", AESEncrypterUtil.DecryptNull(qlr.getDlrdh(), Constants.AES_KEY));
                                }
                            } else {
                                dyqrList.add(qlrMap);
                                if (StringUtils.isNotBlank(qlr.getDyqrlb()) && StringUtils.equals(qlr.getDyqrlb(), "1")) {
                                    flag = true;
                                }
                            }
                        } else if ((qlr.getQlrlx() != null) && "2".equals(qlr.getQlrlx())) {//义务人
                            Map<String, String> ywrMap = new HashMap<>();
                            ywrMap.put("qlrmc", qlr.getQlrmc());
                            ywrMap.put("qlrzjzl", qlr.getQlrsfzjzlMc());
                            if (StringUtils.isNotBlank(qlr.getQlrzjh())) {
                                ywrMap.put("qlrzjh", AESEncrypterUtil.DecryptNull(qlr.getQlrzjh(), Constants.AES_KEY));
                            }
                            ywrMap.put("qlbl", qlr.getQlbl());
                            if (StringUtils.isNotBlank(qlr.getQlrlxdh())) {
                                ywrMap.put("qlrdh", AESEncrypterUtil.DecryptNull(qlr.getQlrlxdh(), Constants.AES_KEY));
                            }
                            ywrMap.put("xh", String.valueOf(ywrList.size() + 1));
                            // The condition matches the rights-holder branch. In the mortgage
                            // case, obligors and their agent fields (suffix 2) are never
                            // collected.
                            if (!(StringUtils.equals("0", sqxx.getSfdylc())) && !(StringUtils.equals("抵押", gxYyZdSqlx.getSfdy()))) {
                                ywrList.add(ywrMap);
                                //设置代理人信息
                                if (StringUtils.isNotBlank(qlr.getDlrmc())) {
                                    tempMap.put("dlrmc2", qlr.getDlrmc());
                                }
                                if (StringUtils.isNotBlank(qlr.getDlrsfzjzlMc())) {
                                    tempMap.put("dlrzjzl2", qlr.getDlrsfzjzlMc());
                                }
                                if (StringUtils.isNotBlank(qlr.getDlrzjh())) {
                                    tempMap.put("dlrzjh2", AESEncrypterUtil.DecryptNull(qlr.getDlrzjh(), Constants.AES_KEY));
                                }
                                if (StringUtils.isNotBlank(qlr.getDlrdh())) {
                                    tempMap.put("dh2", AESEncrypterUtil.DecryptNull(qlr.getDlrdh(), Constants.AES_KEY));
                                }
                            }
                        }
                    }
                }

                //抵押权人类别为1时,抵押面积放入gjj前缀的字段
                if (flag.equals(true)) {
                    if (StringUtils.isNotBlank(sqxx.getTddymj())) {
                        tempMap.put("gjjtddymj", sqxx.getTddymj());
                    }
                    if (StringUtils.isNotBlank(sqxx.getFwdymj())) {
                        tempMap.put("gjjfwdymj", sqxx.getFwdymj());
                    }
                } else {
                    if (StringUtils.isNotBlank(sqxx.getTddymj())) {
                        tempMap.put("tddymj", sqxx.getTddymj());
                    }
                    if (StringUtils.isNotBlank(sqxx.getFwdymj())) {
                        tempMap.put("fwdymj", sqxx.getFwdymj());
                    }
                }
            }
            // Collector names and id numbers are comma-joined, and the nth name pairs with the nth
            // id number.
            tempMap.put("lzr", StringUtils.join(lzrmc, ","));
            tempMap.put("lzrzjh", StringUtils.join(lzrzjh, ","));
            printDataList.add(tempMap);
        }
        // printDataList holds at most one map, so this loop runs at most once.
        List<DataToPrintXml> bdcZsPageModelList = new ArrayList();
        if (CollectionUtils.isNotEmpty(printDataList)) {
            for (Map result : printDataList) {
                DataToPrintXml dataToPrintXml = new DataToPrintXml();
                List<XmlData> dataSourceDataList = new ArrayList();
                // A missing key becomes "", so every field is always emitted even when no
                // application supplied it.
                dataSourceDataList.add(zzData("slbh", "String", MapUtils.getString(result, "slbh", "")));
                dataSourceDataList.add(zzData("qllx", "String", MapUtils.getString(result, "qllx", "")));
                dataSourceDataList.add(zzData("djlx", "String", MapUtils.getString(result, "djlx", "")));
                dataSourceDataList.add(zzData("zl", "String", MapUtils.getString(result, "zl", "")));
                dataSourceDataList.add(zzData("tdqlmj", "String", MapUtils.getString(result, "tdqlmj", "")));
                dataSourceDataList.add(zzData("jzmj", "String", MapUtils.getString(result, "jzmj", "")));
                dataSourceDataList.add(zzData("sqfbcz", "String", MapUtils.getString(result, "sqfbcz", "")));
                dataSourceDataList.add(zzData("bz", "String", MapUtils.getString(result, "bz", "")));
                dataSourceDataList.add(zzData("bz1", "String", MapUtils.getString(result, "bz1", "")));
                dataSourceDataList.add(zzData("dlrmc1", "String", MapUtils.getString(result, "dlrmc1", "")));
                dataSourceDataList.add(zzData("dlrzjzl1", "String", MapUtils.getString(result, "dlrzjzl1", "")));
                dataSourceDataList.add(zzData("dlrzjh1", "String", MapUtils.getString(result, "dlrzjh1", "")));
                dataSourceDataList.add(zzData("dh1", "String", MapUtils.getString(result, "dh1", "")));
                dataSourceDataList.add(zzData("dlrmc2", "String", MapUtils.getString(result, "dlrmc2", "")));
                dataSourceDataList.add(zzData("dlrzjzl2", "String", MapUtils.getString(result, "dlrzjzl2", "")));
                dataSourceDataList.add(zzData("dlrzjh2", "String", MapUtils.getString(result, "dlrzjh2", "")));
                dataSourceDataList.add(zzData("dh2", "String", MapUtils.getString(result, "dh2", "")));
                dataSourceDataList.add(zzData("lzr", "String", MapUtils.getString(result, "lzr", "")));
                dataSourceDataList.add(zzData("lzrzjh", "String", MapUtils.getString(result, "lzrzjh", "")));
                // The land record's zdmj is emitted under the name zdzhmj.
                dataSourceDataList.add(zzData("zdzhmj", "String", MapUtils.getString(result, "zdmj", "")));
                dataSourceDataList.add(zzData("tddymj", "String", MapUtils.getString(result, "tddymj", "")));
                dataSourceDataList.add(zzData("fwdymj", "String", MapUtils.getString(result, "fwdymj", "")));
                dataSourceDataList.add(zzData("gjjfwdymj", "String", MapUtils.getString(result, "gjjfwdymj", "")));
                dataSourceDataList.add(zzData("gjjtddymj", "String", MapUtils.getString(result, "gjjtddymj", "")));
                List<FdcqDzxxPage> qlrDzxxPageList = new ArrayList();
                List<FdcqDzxx> qlrDzxxList = new ArrayList<>();
                List<FdcqDzxx> ywrDzxxList = new ArrayList<>();
                List<FdcqDzxx> dyaqrDzxxList = new ArrayList<>();

                //权利人或申请人
                if (CollectionUtils.isNotEmpty(qlrList)) {
                    for (Map map : qlrList) {
                        List<XmlData> xmlDataList = new ArrayList();
                        xmlDataList.add(zzData("qlrmc", "String", MapUtils.getString(map, "qlrmc", "")));
                        xmlDataList.add(zzData("qlrzjzl", "String", MapUtils.getString(map, "qlrzjzl", "")));
                        xmlDataList.add(zzData("qlrzjh", "String", MapUtils.getString(map, "qlrzjh", "")));
                        xmlDataList.add(zzData("qlbl", "String", MapUtils.getString(map, "qlbl", "")));
                        xmlDataList.add(zzData("qlrdh", "String", MapUtils.getString(map, "qlrdh", "")));
                        // xh is set on every entry collected above, so toString cannot hit a null
                        // here.
                        qlrDzxxList.add(zzDzxx(xmlDataList, map.get("xh").toString()));
                    }
                } else {
                    // With no entries, one placeholder row with id "1" and a single backslash in
                    // each field is emitted, so the table always has a row.
                    List<XmlData> xmlDataList = new ArrayList();
                    xmlDataList.add(zzData("qlrmc", "String", "\\"));
                    xmlDataList.add(zzData("qlrzjzl", "String", "\\"));
                    xmlDataList.add(zzData("qlrzjh", "String", "\\"));
                    xmlDataList.add(zzData("qlbl", "String", "\\"));
                    xmlDataList.add(zzData("qlrdh", "String", "\\"));
                    qlrDzxxList.add(zzDzxx(xmlDataList, "1"));
                }
                // The detail tables are added in the order qlrlist, ywrlist, dyaqxx, each
                // identified by the id passed here.
                qlrDzxxPageList.add(zzDzxxPage(qlrDzxxList, "qlrlist"));
                //义务人
                if (CollectionUtils.isNotEmpty(ywrList)) {
                    for (Map map : ywrList) {
                        List<XmlData> xmlDataList = new ArrayList();
                        xmlDataList.add(zzData("qlrmc", "String", MapUtils.getString(map, "qlrmc", "")));
                        xmlDataList.add(zzData("qlrzjzl", "String", MapUtils.getString(map, "qlrzjzl", "")));
                        xmlDataList.add(zzData("qlrzjh", "String", MapUtils.getString(map, "qlrzjh", "")));
                        xmlDataList.add(zzData("qlbl", "String", MapUtils.getString(map, "qlbl", "")));
                        xmlDataList.add(zzData("qlrdh", "String", MapUtils.getString(map, "qlrdh", "")));
                        ywrDzxxList.add(zzDzxx(xmlDataList, map.get("xh").toString()));
                    }
                } else {
                    List<XmlData> xmlDataList = new ArrayList();
                    xmlDataList.add(zzData("qlrmc", "String", "\\"));
                    xmlDataList.add(zzData("qlrzjzl", "String", "\\"));
                    xmlDataList.add(zzData("qlrzjh", "String", "\\"));
                    xmlDataList.add(zzData("qlbl", "String", "\\"));
                    xmlDataList.add(zzData("qlrdh", "String", "\\"));
                    ywrDzxxList.add(zzDzxx(xmlDataList, "1"));
                }
                qlrDzxxPageList.add(zzDzxxPage(ywrDzxxList, "ywrlist"));
                //抵押权人
                if (CollectionUtils.isNotEmpty(dyqrList)) {
                    for (Map map : dyqrList) {
                        List<XmlData> xmlDataList = new ArrayList();
                        xmlDataList.add(zzData("qlrmc", "String", MapUtils.getString(map, "qlrmc", "")));
                        xmlDataList.add(zzData("qlrzjzl", "String", MapUtils.getString(map, "qlrzjzl", "")));
                        xmlDataList.add(zzData("qlrzjh", "String", MapUtils.getString(map, "qlrzjh", "")));
                        // Mortgagee rows carry the phone number as lxdh and have no qlbl field,
                        // unlike the other two tables.
                        xmlDataList.add(zzData("lxdh", "String", MapUtils.getString(map, "qlrdh", "")));
                        dyaqrDzxxList.add(zzDzxx(xmlDataList, map.get("xh").toString()));
                    }
                } else {
                    List<XmlData> xmlDataList = new ArrayList();
                    xmlDataList.add(zzData("qlrmc", "String", "\\"));
                    xmlDataList.add(zzData("qlrzjzl", "String", "\\"));
                    xmlDataList.add(zzData("qlrzjh", "String", "\\"));
                    xmlDataList.add(zzData("lxdh", "String", "\\"));
                    dyaqrDzxxList.add(zzDzxx(xmlDataList, "1"));
                }
                qlrDzxxPageList.add(zzDzxxPage(dyaqrDzxxList, "dyaqxx"));

                dataToPrintXml.setData(dataSourceDataList);
                dataToPrintXml.setDetail(qlrDzxxPageList);
                bdcZsPageModelList.add(dataToPrintXml);
            }
        }
        return bdcZsPageModelList;
    }



    /**
     * 封装xml数据
     * @param name
     * @param type
     * @param value
     * @return
     */
    public XmlData zzData(String name, String type, String value) {
        XmlData xmlData = new XmlData();
        xmlData.setName(name);
        xmlData.setType(type);
        xmlData.setValue(value);
        return xmlData;
    }
    /**
     * Produces the same result as zzData.
     */
    public XmlData setList(String name, String type, String value) {
        XmlData xmlData = new XmlData();
        xmlData.setName(name);
        xmlData.setType(type);
        xmlData.setValue(value);
        return xmlData;
    }
    /**
     * Wraps one detail row, using row as the row id.
     */
    public FdcqDzxx zzDzxx(List<XmlData> xmlDataList, String row) {
        FdcqDzxx fdcqDzxx = new FdcqDzxx();
        fdcqDzxx.setId(row);
        fdcqDzxx.setXmlDataList(xmlDataList);
        return fdcqDzxx;
    }
    /**
     * Wraps a list of detail rows as one named table, using row as the table id.
     */
    public FdcqDzxxPage zzDzxxPage(List<FdcqDzxx> fdcqDzxxList, String row) {
        FdcqDzxxPage fdcqDzxxPage = new FdcqDzxxPage();
        fdcqDzxxPage.setRow(fdcqDzxxList);
        fdcqDzxxPage.setId(row);
        return fdcqDzxxPage;
    }
    /**
     * Returns null when ewmnr is blank, so the caller has to handle a missing image field.
     */
    public XmlData getEwm(String ewmnr, String serverUrl) throws UnsupportedEncodingException {
        XmlData xmlData = null;
        if (StringUtils.isNotBlank(ewmnr)) {
            // UTF-8 is always supported by the platform, so the declared exception does not occur
            // for this charset.
            String s = URLEncoder.encode(ewmnr, "utf-8");
            // The random parameter gives every call a different URL even when ewmnr is the same.
            xmlData = zzData("ewmnr", "Image", serverUrl + "/api/v2/fr3PrintModel/getewm?ewmnr=" + s + "&random=" + Math.random());
        }
        return xmlData;
    }
}
