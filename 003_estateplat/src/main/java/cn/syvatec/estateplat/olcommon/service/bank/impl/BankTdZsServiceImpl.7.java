package cn.syvatec.estateplat.olcommon.service.bank.impl;

import cn.syvatec.estateplat.ret.common.model.print.DataToPrintXml;
import cn.syvatec.estateplat.ret.common.model.print.FdcqDzxx;
import cn.syvatec.estateplat.ret.common.model.print.FdcqDzxxPage;
import cn.syvatec.estateplat.ret.common.model.print.XmlData;
import cn.syvatec.estateplat.olcommon.service.bank.BankTdZsService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxWlxxService;
import cn.syvatec.estateplat.olcommon.service.core.YyxxService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.register.common.entity.GxyyDjzx;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.SqxxWlxx;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.utils.CommonUtil;
import com.google.common.collect.Maps;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Builds DataToPrintXml print models from the Sqxx records that share one slbh.
 */
@Service
public class BankTdZsServiceImpl implements BankTdZsService {

    @Autowired
    SqxxService sqxxService;

    @Autowired
    QlrService qlrService;

    @Autowired
    YyxxService yyxxService;

    @Autowired
    SqxxWlxxService sqxxWlxxService;

    /**
     * Returns one print model per Sqxx of the slbh. Each model has header fields and a single
     * detail page named dyzxzm1.
     */
    @Override
    public List<DataToPrintXml> getDyzxzmBySlbh(Map param) {
        // param must not be null.
        String slbh = CommonUtil.formatEmptyValue(param.get("slbh"));
        List<Sqxx> sqxxList = sqxxService.getSqxxSlbh(slbh);
        HashMap hashMap = new HashMap();
        hashMap.put("slbh", slbh);
        // Detail rows are fetched once per slbh, and the same rows go into every record's page.
        List<Map> sqxxdetailList = sqxxService.selectMyPlShSqxxList(hashMap);
        List<Map> printDataList = new ArrayList<Map>();
        if (CollectionUtils.isNotEmpty(sqxxList)) {
            for (Sqxx sqxx : sqxxList) {
                Map tempMap = Maps.newHashMap();
                tempMap.put("slbh", sqxx.getSlbh());
                Date createDate = sqxx.getCreateDate();
                String slsj = "";
                if (createDate != null) {
                    // SimpleDateFormat is not thread-safe, so a new one is made for each use. A
                    // null create date prints as an empty string.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    slsj = sdf.format(createDate);
                }
                tempMap.put("slsj", slsj);
                // jgmc is left unset when no GxyyDjzx is found, and then prints as an empty
                // string.
                GxyyDjzx djzx = yyxxService.getYyxxYyBmBySlbh(sqxx.getSlbh());
                if (djzx != null) {
                    tempMap.put("jgmc", djzx.getDjzxmc());
                }
                StringBuffer qlrmc = new StringBuffer();
                StringBuffer qlrzjzl = new StringBuffer();
                StringBuffer qlrzjh = new StringBuffer();
                StringBuffer ywrmc = new StringBuffer();
                StringBuffer ywrzjzl = new StringBuffer();
                StringBuffer ywrzjh = new StringBuffer();
                List<Qlr> qlrSelectLList = qlrService.getQlrListBySqidNotTm(sqxx.getSqid());
                if (CollectionUtils.isNotEmpty(qlrSelectLList)) {
                    for (Qlr qlr : qlrSelectLList) {
                        if (qlr.getQlrlx() != null && "1".equals(qlr.getQlrlx())) {
                            String qlrzjhm = AESEncrypterUtil.DecryptNull(qlr.getQlrzjh(), Constants.AES_KEY);
                            // The first qlrlx "1" party always fills the buffers. Later ones are
                            // appended with commas only when their decrypted ID number is not
                            // blank and not already found inside the joined ID string. The test is
                            // a substring match, so two parties both with ID 110 print once, as
                            // "A" and "110".
                            if (StringUtils.isBlank(qlrmc.toString()) && StringUtils.isBlank(qlrzjh.toString()) && StringUtils.isBlank(qlrzjzl.toString())) {
                                qlrmc.append(qlr.getQlrmc());
                                qlrzjh.append(qlrzjhm);
                                qlrzjzl.append(qlr.getQlrsfzjzlMc());
                            } else {
                                if (StringUtils.isNotBlank(qlrzjhm) && !StringUtils.contains(qlrzjh.toString(), qlrzjhm)) {
                                    qlrmc.append(",").append(qlr.getQlrmc());
                                    qlrzjh.append(",").append(qlrzjhm);
                                    qlrzjzl.append(",").append(qlr.getQlrsfzjzlMc());
                                }
                                continue;
                            }
                        } else if (qlr.getQlrlx() != null && "2".equals(qlr.getQlrlx())) {
                            String qlrzjhm = AESEncrypterUtil.DecryptNull(qlr.getQlrzjh(), Constants.AES_KEY);
                            if (StringUtils.isBlank(ywrmc.toString()) && StringUtils.isBlank(ywrzjh.toString()) && StringUtils.isBlank(ywrzjzl.toString())) {
                                ywrmc.append(qlr.getQlrmc());
                                ywrzjh.append(qlrzjhm);
                                ywrzjzl.append(qlr.getQlrsfzjzlMc());
                            } else {
                                if (StringUtils.isNotBlank(qlrzjhm) && !StringUtils.contains(ywrzjh.toString(), qlrzjhm)) {
                                    ywrmc.append(",").append(qlr.getQlrmc());
                                    ywrzjh.append(",").append(qlrzjhm);
                                    ywrzjzl.append(",").append(qlr.getQlrsfzjzlMc());
                                }
                            }
                        }
                    }
                }
                // Only the names and decrypted ID numbers of qlrlx "1" parties reach the print
                // data, e.g. "A,B" and "110,220".
                tempMap.put("qlr", qlrmc.toString());
                tempMap.put("zjh", qlrzjh.toString());
                printDataList.add(tempMap);
            }
        }
        // With no Sqxx for the slbh, an empty list is returned rather than a placeholder record.
        List<DataToPrintXml> bdcZsPageModelList = new ArrayList<DataToPrintXml>();
        if (CollectionUtils.isNotEmpty(printDataList)) {
            for (Map result : printDataList) {
                DataToPrintXml dataToPrintXml = new DataToPrintXml();
                List<XmlData> dataSourceDataList = new ArrayList<XmlData>();
                dataSourceDataList.add(zzData("slbh", "String", MapUtils.getString(result, "slbh", "")));
                dataSourceDataList.add(zzData("slsj", "String", MapUtils.getString(result, "slsj","")));
                dataSourceDataList.add(zzData("qlr", "String", MapUtils.getString(result, "qlr","")));
                dataSourceDataList.add(zzData("zjh", "String", MapUtils.getString(result, "zjh","")));
                dataSourceDataList.add(zzData("jgmc", "String", MapUtils.getString(result, "jgmc","")));
                List<FdcqDzxxPage> fdcqDzxxPageList = new ArrayList<FdcqDzxxPage>();
                List<FdcqDzxx> fdcqDzxxList = new ArrayList<FdcqDzxx>();
                if (CollectionUtils.isNotEmpty(sqxxdetailList)) {
                    // Rows are numbered from 1 in the order the detail query returns them.
                    int i = 1;
                    for (Map map : sqxxdetailList) {
                        List<XmlData> xmlDataList = new ArrayList<XmlData>();
                        xmlDataList.clear();
                        xmlDataList.add(zzData("zl", "String", MapUtils.getString(map, "zl","")));
                        xmlDataList.add(zzData("cqr", "String", MapUtils.getString(map, "ywrmc","")));
                        xmlDataList.add(zzData("txqr", "String", MapUtils.getString(map, "qlrmc","")));
                        xmlDataList.add(zzData("txqzh", "String", MapUtils.getString(map, "dyzmh","")));
                        fdcqDzxxList.add(zzDzxx(xmlDataList, String.valueOf(i)));
                        i++;
                    }
                } else {
                    // With no detail rows, one placeholder row of single backslashes keeps the
                    // page from being empty.
                    List<XmlData> xmlDataList = new ArrayList<XmlData>();
                    xmlDataList.add(zzData("zl", "String", "\\"));
                    xmlDataList.add(zzData("cqr", "String", "\\"));
                    xmlDataList.add(zzData("txqr", "String", "\\"));
                    xmlDataList.add(zzData("txqzh", "String", "\\"));
                    fdcqDzxxList.add(zzDzxx(xmlDataList, "1"));
                }
                fdcqDzxxPageList.add(zzDzxxPage(fdcqDzxxList, "dyzxzm1"));
                dataToPrintXml.setData(dataSourceDataList);
                dataToPrintXml.setDetail(fdcqDzxxPageList);
                bdcZsPageModelList.add(dataToPrintXml);
            }
        }
        return bdcZsPageModelList;
    }

    /**
     * Returns one print model per Sqxx of the slbh. Each model has header fields and three detail
     * pages: qlrlist, ywrlist and dyaqxx.
     */
    @Override
    public List<DataToPrintXml> getSingleDySqsBySqxxList(Map param) {
        String slbh =  CommonUtil.formatEmptyValue(param.get("slbh"));
        List<Sqxx> sqxxList = sqxxService.getSqxxSlbh(slbh);
        HashMap hashMap = new HashMap();
        hashMap.put("slbh", slbh);
        List<SqxxWlxx> sqxxWlxxList = sqxxWlxxService.querySqxxWlxxByMap(hashMap);
        List<Map> printDataList = new ArrayList<Map>();
        // These lists are filled across all Sqxx of the slbh and never reset, so every printed
        // record lists the parties of all of them, and xh keeps counting from one record to the
        // next.
        List<Map> qlrList = new ArrayList<Map>();
        List<Map> ywrList = new ArrayList<Map>();
        if (CollectionUtils.isNotEmpty(sqxxList)) {
            // Pickup persons are deduplicated by name only. lzrzjh is added in step with lzrmc, so
            // both lists stay aligned by index. A null ID number joins as an empty slot, e.g.
            // "A,B" and ",220".
            List<String> lzrmc = new ArrayList<>();
            List<String> lzrzjh = new ArrayList<>();
            if (CollectionUtils.isNotEmpty(sqxxWlxxList)) {
                for (SqxxWlxx sqxxWlxx : sqxxWlxxList) {
                    if (StringUtils.isNotBlank(sqxxWlxx.getLzrmc()) && !lzrmc.contains(sqxxWlxx.getLzrmc())) {
                        lzrmc.add(sqxxWlxx.getLzrmc());
                        lzrzjh.add(sqxxWlxx.getLzrzjh());
                    }
                }
            }
            for (Sqxx sqxx : sqxxList) {
                Map tempMap = Maps.newHashMap();
                tempMap.put("slbh", sqxx.getSlbh());
                String qllx = sqxx.getQllx();
                String djlx = sqxx.getDjlx();
                tempMap.put("qllx",qllx);
                tempMap.put("djlx",djlx);
                StringBuffer zl = new StringBuffer();
                if (StringUtils.isNotBlank(zl.toString())) {
                    if (!StringUtils.contains(zl.toString(), "等")) {
                        if (!StringUtils.equals(sqxx.getZl(), zl.toString())) {
                            zl.append("等");
                        }
                    }
                } else {
                    zl.append(sqxx.getZl());
                }
                tempMap.put("zl", zl.toString());
                if (StringUtils.isNotBlank(sqxx.getTddymj())) {
                    tempMap.put("tdqlmj", sqxx.getTddymj());
                }
                // jzmj is left unset when mj formats to blank, so it prints as an empty string.
                if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(sqxx.getMj()))) {
                    tempMap.put("jzmj", CommonUtil.formatEmptyValue(sqxx.getMj()));
                }
                tempMap.put("sqfbcz", sqxx.getSffbcz());
                tempMap.put("bz1", sqxx.getBz());
                //当事人信息
                List<Qlr> qlrSelectLList = qlrService.getQlrListBySqidNotTm(sqxx.getSqid());
                if (CollectionUtils.isNotEmpty(qlrSelectLList)) {
                    for (Qlr qlr : qlrSelectLList) {
                        if (qlr.getQlrlx() != null && "1".equals(qlr.getQlrlx())) {
                            Map<String, String> qlrMap = new HashMap<>();
                            qlrMap.put("qlrmc", qlr.getQlrmc());
                            qlrMap.put("qlrzjzl", qlr.getQlrsfzjzlMc());
                            // Encrypted fields are decrypted only when present. A blank one leaves
                            // the key unset, so it prints as an empty string.
                            if (StringUtils.isNotBlank(qlr.getQlrzjh())) {
                                qlrMap.put("qlrzjh", AESEncrypterUtil.DecryptNull(qlr.getQlrzjh(), Constants.AES_KEY));
                            }
                            qlrMap.put("qlbl", qlr.getQlbl());
                            if (StringUtils.isNotBlank(qlr.getQlrlxdh())) {
                                qlrMap.put("qlrdh", AESEncrypterUtil.DecryptNull(qlr.getQlrlxdh(), Constants.AES_KEY));
                            }
                            // xh is the list size plus one, so rows are numbered 1, 2, 3 in order
                            // of arrival; with two Sqxx of two parties each, the second Sqxx's
                            // parties get 3 and 4.
                            qlrMap.put("xh",String.valueOf(qlrList.size()+1));
                            qlrList.add(qlrMap);
                            // Agent fields are kept per field, not per party. Each later qlrlx "1"
                            // party with a non-blank value overwrites that field, so dlrmc1 and
                            // dlrzjh1 can come from different parties. The "2" branch does the
                            // same with the keys ending in 2.
                            if (StringUtils.isNotBlank(qlr.getDlrmc())) {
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
                        } else if (qlr.getQlrlx() != null && "2".equals(qlr.getQlrlx())) {
                            Map<String, String> ywrMap = new HashMap<>();
                            ywrMap.put("qlrmc", qlr.getQlrmc());
                            ywrMap.put("qlrzjzl", qlr.getQlrsfzjzlMc());
                            if (StringUtils.isNotBlank(qlr.getQlrzjh())) {
                                ywrMap.put("qlrzjh",AESEncrypterUtil.DecryptNull(qlr.getQlrzjh(), Constants.AES_KEY));
                            }
                            ywrMap.put("qlbl", qlr.getQlbl());
                            if (StringUtils.isNotBlank(qlr.getQlrlxdh())){
                                ywrMap.put("qlrdh", AESEncrypterUtil.DecryptNull(qlr.getQlrlxdh(), Constants.AES_KEY));
                            }
                            ywrMap.put("xh",String.valueOf(ywrList.size()+1));
                            ywrList.add(ywrMap);
                            if (StringUtils.isNotBlank(qlr.getDlrmc())){
                                tempMap.put("dlrmc2", qlr.getDlrmc());
                            }
                            if (StringUtils.isNotBlank(qlr.getDlrsfzjzlMc())){
                                tempMap.put("dlrzjzl2", qlr.getDlrsfzjzlMc());
                            }
                            if (StringUtils.isNotBlank(qlr.getDlrzjh())){
                                tempMap.put("dlrzjh2", AESEncrypterUtil.DecryptNull(qlr.getDlrzjh(), Constants.AES_KEY));
                            }
                            if (StringUtils.isNotBlank(qlr.getDlrdh())) {
                                tempMap.put("dh2",  AESEncrypterUtil.DecryptNull(qlr.getDlrdh(), Constants.AES_KEY));
                            }
                        }
                    }
                }
                // The same pickup names and ID numbers are put on every record.
                tempMap.put("lzr", StringUtils.join(lzrmc, ","));
                tempMap.put("lzrzjh", StringUtils.join(lzrzjh, ","));
                printDataList.add(tempMap);
            }
        }
        // With no Sqxx for the slbh, an empty list is returned rather than a placeholder record.
        List<DataToPrintXml> bdcZsPageModelList = new ArrayList<DataToPrintXml>();
        if(CollectionUtils.isNotEmpty(printDataList)){
            for (Map result : printDataList) {
                DataToPrintXml dataToPrintXml = new DataToPrintXml();
                List<XmlData> dataSourceDataList = new ArrayList<XmlData>();
                dataSourceDataList.add(zzData("slbh", "String", MapUtils.getString(result, "slbh","")));
                dataSourceDataList.add(zzData("qllx", "String", MapUtils.getString(result, "qllx","")));
                dataSourceDataList.add(zzData("djlx", "String", MapUtils.getString(result, "djlx","")));
                dataSourceDataList.add(zzData("zl", "String", MapUtils.getString(result, "zl","")));
                dataSourceDataList.add(zzData("tdqlmj", "String", MapUtils.getString(result, "tdqlmj","")));
                dataSourceDataList.add(zzData("jzmj", "String", MapUtils.getString(result, "jzmj","")));
                dataSourceDataList.add(zzData("sqfbcz", "String", MapUtils.getString(result, "sqfbcz","")));
                dataSourceDataList.add(zzData("bz", "String", MapUtils.getString(result, "bz","")));
                dataSourceDataList.add(zzData("bz1", "String", MapUtils.getString(result, "bz1","")));
                dataSourceDataList.add(zzData("dlrmc1", "String", MapUtils.getString(result, "dlrmc1","")));
                dataSourceDataList.add(zzData("dlrzjzl1", "String", MapUtils.getString(result, "dlrzjzl1","")));
                dataSourceDataList.add(zzData("dlrzjh1", "String", MapUtils.getString(result, "dlrzjh1","")));
                dataSourceDataList.add(zzData("dh1", "String", MapUtils.getString(result, "dh1","")));
                dataSourceDataList.add(zzData("dlrmc2", "String", MapUtils.getString(result, "dlrmc2","")));
                dataSourceDataList.add(zzData("dlrzjzl2", "String", MapUtils.getString(result, "dlrzjzl2","")));
                dataSourceDataList.add(zzData("dlrzjh2", "String", MapUtils.getString(result, "dlrzjh2","")));
                dataSourceDataList.add(zzData("dh2", "String", MapUtils.getString(result, "dh2","")));
                dataSourceDataList.add(zzData("lzr", "String", MapUtils.getString(result, "lzr","")));
                dataSourceDataList.add(zzData("lzrzjh", "String", MapUtils.getString(result, "lzrzjh","")));
                List<FdcqDzxxPage> qlrDzxxPageList = new ArrayList<FdcqDzxxPage>();
                List<FdcqDzxx> qlrDzxxList = new ArrayList<FdcqDzxx>();
                List<FdcqDzxx> ywrDzxxList = new ArrayList<FdcqDzxx>();
                List<FdcqDzxx> dyaqrDzxxList = new ArrayList<FdcqDzxx>();
                if (CollectionUtils.isNotEmpty(qlrList)) {
                    for (Map map : qlrList) {
                        List<XmlData> xmlDataList = new ArrayList<XmlData>();
                        xmlDataList.add(zzData("qlrmc", "String", MapUtils.getString(map, "qlrmc","")));
                        xmlDataList.add(zzData("qlrzjzl", "String", MapUtils.getString(map, "qlrzjzl","")));
                        xmlDataList.add(zzData("qlrzjh", "String", MapUtils.getString(map, "qlrzjh","")));
                        xmlDataList.add(zzData("qlbl", "String", MapUtils.getString(map, "qlbl","")));
                        xmlDataList.add(zzData("qlrdh", "String", MapUtils.getString(map, "qlrdh","")));
                        // xh is always set when the party map is built, so it has a value here.
                        qlrDzxxList.add(zzDzxx(xmlDataList, map.get("xh").toString()));
                    }
                } else {
                    // With no qlrlx "1" parties, one placeholder row of single backslashes stands
                    // in, numbered 1.
                    List<XmlData> xmlDataList = new ArrayList<XmlData>();
                    xmlDataList.add(zzData("qlrmc", "String", "\\"));
                    xmlDataList.add(zzData("qlrzjzl", "String", "\\"));
                    xmlDataList.add(zzData("qlrzjh", "String", "\\"));
                    xmlDataList.add(zzData("qlbl", "String", "\\"));
                    xmlDataList.add(zzData("qlrdh", "String", "\\"));
                    qlrDzxxList.add(zzDzxx(xmlDataList, "1"));
                }
                // Pages are added in a fixed order: qlrlist, then ywrlist, then dyaqxx.
                qlrDzxxPageList.add(zzDzxxPage(qlrDzxxList, "qlrlist"));
                if (CollectionUtils.isNotEmpty(ywrList)) {
                    for (Map map : ywrList) {
                        List<XmlData> xmlDataList = new ArrayList<XmlData>();
                        xmlDataList.add(zzData("qlrmc", "String", MapUtils.getString(map, "qlrmc","")));
                        xmlDataList.add(zzData("qlrzjzl", "String", MapUtils.getString(map, "qlrzjzl","")));
                        xmlDataList.add(zzData("qlrzjh", "String", MapUtils.getString(map, "qlrzjh","")));
                        xmlDataList.add(zzData("qlbl", "String", MapUtils.getString(map, "qlbl","")));
                        xmlDataList.add(zzData("qlrdh", "String", MapUtils.getString(map, "qlrdh","")));
                        ywrDzxxList.add(zzDzxx(xmlDataList, map.get("xh").toString()));
                    }
                } else {
                    // With no qlrlx "2" parties, one placeholder row of single backslashes stands
                    // in, numbered 1.
                    List<XmlData> xmlDataList = new ArrayList<XmlData>();
                    xmlDataList.add(zzData("qlrmc", "String", "\\"));
                    xmlDataList.add(zzData("qlrzjzl", "String", "\\"));
                    xmlDataList.add(zzData("qlrzjh", "String", "\\"));
                    xmlDataList.add(zzData("qlbl", "String", "\\"));
                    xmlDataList.add(zzData("qlrdh", "String", "\\"));
                    ywrDzxxList.add(zzDzxx(xmlDataList, "1"));
                }
                qlrDzxxPageList.add(zzDzxxPage(ywrDzxxList, "ywrlist"));
                //抵押权人
                List<XmlData> xmlDataList = new ArrayList<XmlData>();
                // The dyaqxx page always holds exactly one placeholder row. Its phone field is
                // named lxdh, unlike qlrdh in the party pages.
                xmlDataList.add(zzData("qlrmc", "String", "\\"));
                xmlDataList.add(zzData("qlrzjzl", "String", "\\"));
                xmlDataList.add(zzData("qlrzjh", "String", "\\"));
                xmlDataList.add(zzData("lxdh", "String", "\\"));
                dyaqrDzxxList.add(zzDzxx(xmlDataList, "1"));
                qlrDzxxPageList.add(zzDzxxPage(dyaqrDzxxList, "dyaqxx"));
                dataToPrintXml.setData(dataSourceDataList);
                dataToPrintXml.setDetail(qlrDzxxPageList);
                bdcZsPageModelList.add(dataToPrintXml);
            }
        }
        return bdcZsPageModelList;
    }
}
