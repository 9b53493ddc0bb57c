package cn.syvatec.estateplat.olcommon.service.bank.impl;
import cn.syvatec.estateplat.ret.common.model.print.DataToPrintXml;
import cn.syvatec.estateplat.ret.common.model.print.FdcqDzxx;
import cn.syvatec.estateplat.ret.common.model.print.FdcqDzxxPage;
import cn.syvatec.estateplat.ret.common.model.print.XmlData;
import cn.syvatec.estateplat.olcommon.service.bank.BankTdZsService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.TransformUtil;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.register.common.util.DateUtils;
import cn.syvatec.estateplat.utils.CommonUtil;
import com.google.common.collect.Maps;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 银行得到证书打印机的打印数据
 */
@Service
public class BankTdZsServiceImpl implements BankTdZsService {

    @Autowired
    SqxxService sqxxService;
    @Autowired
    ZdService zdService;
    @Autowired
    QlrService qlrService;

    @Override
    public List<DataToPrintXml> getDyspbData(Map param){
        // Returns one print record per application found under this slbh, or an empty list when
        // none match. Person tables are shared across records, so every record carries the holders
        // and obligors of all applications under the slbh.
        String slbh = CommonUtil.formatEmptyValue(param.get("slbh"));
        List<Sqxx> sqxxList = sqxxService.getSqxxSlbh(slbh);
        List<Map> printDataList =  new ArrayList<Map>();
        // Filled across every application in the loop, not per application. This list and the one
        // below are attached whole to each printed record.
        List<Map> qlrList = new ArrayList<Map>();
        List<Map> ywrList = new ArrayList<Map>();
        // Shared across all applications. The first location is kept, and "等" is appended once
        // when a later location differs. For locations A, B, C the records show "A", "A等", "A等".
        StringBuffer zl = new StringBuffer();
        if (CollectionUtils.isNotEmpty(sqxxList)){
            //固定字段
            for (Sqxx sqxx : sqxxList) {
                Map tempMap = Maps.newHashMap();
                tempMap.put("slbh",sqxx.getSlbh());
                // Sets fixed defaults when sqlx is "17". The dictionary lookups below run
                // afterwards and replace these values whenever they return a non-blank name.
                if(StringUtils.equals("17",sqxx.getSqlx())){
                    tempMap.put("qllx", "抵押权");
                    tempMap.put("djlx","首次登记");
                }
                String qllxmc = zdService.getRedisUtilsDictMcByDm("SQSY",sqxx.getQllx());
                if(StringUtils.isNotBlank(qllxmc)){
                    tempMap.put("qllx",qllxmc);
                }
                String djlxmc = zdService.getRedisUtilsDictMcByDm("DJLX",sqxx.getDjlx());
                if(StringUtils.isNotBlank(djlxmc)){
                    tempMap.put("djlx",djlxmc);
                }
                if(StringUtils.isNotBlank(zl.toString())){
                    if(!StringUtils.contains(zl.toString(),"等") && !StringUtils.equals(sqxx.getZl(),zl.toString())){
                        zl.append("等");
                    }
                }else{
                    zl.append(sqxx.getZl());
                }
                // Takes the running value at this point, so earlier records never see a "等" added
                // by later applications.
                tempMap.put("zl",zl.toString());
                if(StringUtils.isNotBlank(sqxx.getTddymj())){
                    tempMap.put("tdqlmj",sqxx.getTddymj());
                }
                // Always set to empty strings, so these keys exist and print blank.
                tempMap.put("dymj","");
                tempMap.put("ftmj","");
                tempMap.put("zdmj","");
                if(StringUtils.isNotBlank(sqxx.getFwdymj())){
                    tempMap.put("fwjzmj",sqxx.getFwdymj());
                }
                if(StringUtils.isNotBlank(sqxx.getDyfs())){
                    tempMap.put("dyfs",zdService.getRedisUtilsDictMcByDm("DYFS",sqxx.getDyfs()));
                }
                if(sqxx.getZwlxqxksrq() != null){
                    tempMap.put("zwkssj",DateUtils.dateToString(sqxx.getZwlxqxksrq(),"yyyy年MM月dd日"));
                }
                if(sqxx.getZwlxqxjsrq() != null){
                    tempMap.put("zwjssj",DateUtils.dateToString(sqxx.getZwlxqxjsrq(),"yyyy年MM月dd日"));
                }
                if(StringUtils.isNotBlank(CommonUtil.formatEmptyValue(sqxx.getBdbzzqse()))){
                    // Divides by 10000.0 before formatting. For example, 1500000 becomes 150.
                    tempMap.put("zwje",TransformUtil.double6ToStr(sqxx.getBdbzzqse() / 10000.0));
                }
                tempMap.put("fj",sqxx.getFj());
                tempMap.put("dyfw",sqxx.getDyfw());
                //权利人
                List<Qlr> qlrSelectLList = qlrService.getQlrListBySqidNotTm(sqxx.getSqid());

                if(CollectionUtils.isNotEmpty(qlrSelectLList)){
                    for (Qlr qlr : qlrSelectLList) {
                        // Only qlrlx "1" (holder) and "2" (obligor) are collected. Any other value
                        // or null is skipped.
                        if(qlr.getQlrlx() != null && "1".equals(qlr.getQlrlx())){
                            Map<String,String> qlrMap = new HashMap<String, String>();
                            qlrMap.put("qlrmc",qlr.getQlrmc());
                            qlrMap.put("qlrzjzl",qlr.getQlrsfzjzlMc());
                            if(StringUtils.isNotBlank(qlr.getQlrzjh())){
                                // Decrypted only when non-blank. Otherwise the key is absent, and
                                // the XML value falls back to "".
                                qlrMap.put("qlrzjh",AESEncrypterUtil.DecryptNull(qlr.getQlrzjh(), Constants.AES_KEY));
                            }
                            qlrMap.put("qlbl",qlr.getQlbl());
                            // The sequence number continues across applications, because the list
                            // is never reset: 1, 2, 3 … over the whole slbh.
                            qlrMap.put("xh", String.valueOf(qlrList.size() + 1));
                            qlrList.add(qlrMap);
                        }else if(qlr.getQlrlx() != null && "2".equals(qlr.getQlrlx())){
                            Map<String,String> ywrMap = new HashMap<String, String>();
                            ywrMap.put("qlrmc",qlr.getQlrmc());
                            ywrMap.put("qlrzjzl",qlr.getQlrsfzjzlMc());
                            if(StringUtils.isNotBlank(qlr.getQlrzjh())){
                                ywrMap.put("qlrzjh",AESEncrypterUtil.DecryptNull(qlr.getQlrzjh(),Constants.AES_KEY));
                            }
                            ywrMap.put("qlbl",qlr.getQlbl());
                            ywrMap.put("xh",String.valueOf(ywrList.size()+1));
                            ywrList.add(ywrMap);
                        }
                    }
                }
                printDataList.add(tempMap);
            }
        }
        List<DataToPrintXml> bdcZsPageModelList = new ArrayList<DataToPrintXml>();
        if(CollectionUtils.isNotEmpty(printDataList)){
            for (Map result : printDataList) {
                DataToPrintXml dataToPrintXml = new DataToPrintXml();
                List<XmlData> dataSourceDataList = new ArrayList<XmlData>();
                // Fields are emitted in this order. A missing map key yields "", so every field is
                // always present.
                dataSourceDataList.add(zzData("slbh", "String", MapUtils.getString(result, "slbh", "")));
                dataSourceDataList.add(zzData("qllx", "String", MapUtils.getString(result, "qllx", "")));
                dataSourceDataList.add(zzData("djlx", "String", MapUtils.getString(result, "djlx", "")));
                dataSourceDataList.add(zzData("zl", "String", MapUtils.getString(result, "zl", "")));
                dataSourceDataList.add(zzData("tdqlmj", "String", MapUtils.getString(result, "tdqlmj", "")));
                dataSourceDataList.add(zzData("dymj", "String", MapUtils.getString(result, "dymj", "")));
                dataSourceDataList.add(zzData("ftmj", "String", MapUtils.getString(result, "ftmj", "")));
                dataSourceDataList.add(zzData("zdmj", "String", MapUtils.getString(result, "zdmj", "")));
                dataSourceDataList.add(zzData("fwjzmj", "String", MapUtils.getString(result, "fwjzmj", "")));
                dataSourceDataList.add(zzData("dyfs", "String", MapUtils.getString(result, "dyfs", "")));
                dataSourceDataList.add(zzData("zwkssj", "String", MapUtils.getString(result, "zwkssj", "")));
                dataSourceDataList.add(zzData("zwjssj", "String", MapUtils.getString(result, "zwjssj", "")));
                dataSourceDataList.add(zzData("zwje", "String", MapUtils.getString(result, "zwje", "")));
                dataSourceDataList.add(zzData("fj", "String", MapUtils.getString(result, "fj", "")));
                dataSourceDataList.add(zzData("dyfw", "String", MapUtils.getString(result, "dyfw", "")));

                List<FdcqDzxxPage> qlrDzxxPageList = new ArrayList<FdcqDzxxPage>();
                List<FdcqDzxx> qlrDzxxList = new ArrayList<FdcqDzxx>();
                List<FdcqDzxx> ywrDzxxList = new ArrayList<FdcqDzxx>();
                if(CollectionUtils.isNotEmpty(qlrList)){
                    for (Map map : qlrList) {
                        List<XmlData> xmlDataList = new ArrayList<XmlData>();
                        xmlDataList.add(zzData("qlrmc", "String",MapUtils.getString(map,"qlrmc","")));
                        xmlDataList.add(zzData("qlrzjzl", "String",MapUtils.getString(map,"qlrzjzl","")));
                        xmlDataList.add(zzData("qlrzjh", "String",MapUtils.getString(map,"qlrzjh","")));
                        xmlDataList.add(zzData("qlbl", "String",MapUtils.getString(map,"qlbl","")));
                        // Uses the xh assigned during collection. Every entry in these lists has
                        // one.
                        qlrDzxxList.add(zzDzxx(xmlDataList, map.get("xh").toString()));
                    }
                }else{
                    // With no holders at all, a single placeholder row with "\" in every column
                    // and sequence "1" is emitted, so the table is never empty.
                    List<XmlData> xmlDataList = new ArrayList<XmlData>();
                    xmlDataList.add(zzData("qlrmc", "String","\\"));
                    xmlDataList.add(zzData("qlrzjzl", "String","\\"));
                    xmlDataList.add(zzData("qlrzjh", "String","\\"));
                    xmlDataList.add(zzData("qlbl", "String","\\"));
                    qlrDzxxList.add(zzDzxx(xmlDataList, "1"));
                }
                // The holder page is named "qlrlist" and the obligor page "ywrlist". The holder
                // page is always added first.
                qlrDzxxPageList.add(zzDzxxPage(qlrDzxxList,"qlrlist"));

                if(CollectionUtils.isNotEmpty(ywrList)){
                    for (Map map : ywrList) {
                        List<XmlData> xmlDataList = new ArrayList<XmlData>();
                        xmlDataList.add(zzData("qlrmc", "String",MapUtils.getString(map,"qlrmc","")));
                        xmlDataList.add(zzData("qlrzjzl", "String",MapUtils.getString(map,"qlrzjzl","")));
                        xmlDataList.add(zzData("qlrzjh", "String",MapUtils.getString(map,"qlrzjh","")));
                        xmlDataList.add(zzData("qlbl", "String",MapUtils.getString(map,"qlbl","")));
                        ywrDzxxList.add(zzDzxx(xmlDataList, map.get("xh").toString()));
                    }
                }else{
                    // Same placeholder row as for holders, used when no obligor was found.
                    List<XmlData> xmlDataList = new ArrayList<XmlData>();
                    xmlDataList.add(zzData("qlrmc", "String","\\"));
                    xmlDataList.add(zzData("qlrzjzl", "String","\\"));
                    xmlDataList.add(zzData("qlrzjh", "String","\\"));
                    xmlDataList.add(zzData("qlbl", "String","\\"));
                    ywrDzxxList.add(zzDzxx(xmlDataList, "1"));
                }
                qlrDzxxPageList.add(zzDzxxPage(ywrDzxxList,"ywrlist"));

                dataToPrintXml.setData(dataSourceDataList);
                dataToPrintXml.setDetail(qlrDzxxPageList);
                bdcZsPageModelList.add(dataToPrintXml);
            }
        }
        return bdcZsPageModelList;
    }


    @Override
    public List<DataToPrintXml> getDyzxspbData(Map param){
        String slbh = CommonUtil.formatEmptyValue(param.get("slbh"));
        List<Sqxx> sqxxList = sqxxService.getSqxxSlbh(slbh);
        List<Map> printDataList =  new ArrayList<Map>();
        // Shared across applications with the same "等" rule as getDyspbData: the first location,
        // then "等" once when a later one differs.
        StringBuffer zl = new StringBuffer();
        if (CollectionUtils.isNotEmpty(sqxxList)){
            //固定字段
            for (Sqxx sqxx : sqxxList) {
                Map tempMap = Maps.newHashMap();
                tempMap.put("slbh",sqxx.getSlbh());
                // Right type and registration type are fixed for this form and are not looked up
                // from the dictionary.
                tempMap.put("qllx", "抵押权");
                tempMap.put("djlx","注销登记");
                if(StringUtils.isNotBlank(sqxx.getGyfs())){
                    tempMap.put("gyfs",zdService.getRedisUtilsDictMcByDm("GYFS",sqxx.getGyfs()));
                }
                if(StringUtils.isNotBlank(sqxx.getSffbcz())){
                    // Overwrites the field on the Sqxx object itself: "1" becomes "是" and any
                    // other non-blank value becomes "否". The result is stored under the key
                    // "sqfbcz".
                    if(StringUtils.equals(sqxx.getSffbcz(),"1")){
                        sqxx.setSffbcz("是");
                    }else{
                        sqxx.setSffbcz("否");
                    }
                    tempMap.put("sqfbcz",sqxx.getSffbcz());
                }
                //权利人
                List<Qlr> qlrSelectLList = qlrService.getQlrListBySqidNotTm(sqxx.getSqid());
                // These buffers are recreated per application, unlike zl. Names, id numbers and id
                // types stay aligned position by position.
                StringBuffer qlrmc = new StringBuffer();
                StringBuffer qlrzjzl = new StringBuffer();
                StringBuffer qlrzjh = new StringBuffer();
                StringBuffer ywrmc = new StringBuffer();
                StringBuffer ywrzjzl = new StringBuffer();
                StringBuffer ywrzjh = new StringBuffer();
                if(CollectionUtils.isNotEmpty(qlrSelectLList)){
                    for (Qlr qlr : qlrSelectLList) {
                        if(qlr.getQlrlx() != null && "1".equals(qlr.getQlrlx())){
                            // Decrypted even when the stored id number is blank.
                            String qlrzjhm = AESEncrypterUtil.DecryptNull(qlr.getQlrzjh(), Constants.AES_KEY);
                            // The first holder is taken as is, even with a blank id number. Later
                            // holders are added only if their id number is non-blank.
                            if(StringUtils.isBlank(qlrmc.toString()) && StringUtils.isBlank(qlrzjh.toString()) && StringUtils.isBlank(qlrzjzl.toString())){
                                qlrmc.append(qlr.getQlrmc());
                                qlrzjh.append(qlrzjhm);
                                qlrzjzl.append(qlr.getQlrsfzjzlMc());
                            }else{
                                if(StringUtils.isNotBlank(qlrzjhm)){
                                    // Duplicates are detected by a substring match on the
                                    // space-joined id numbers already collected. Skipped persons
                                    // add nothing to any of the three buffers.
                                    if(!StringUtils.contains(qlrzjh.toString(),qlrzjhm)){
                                        qlrmc.append(" ").append(qlr.getQlrmc());
                                        qlrzjh.append(" ").append(qlrzjhm);
                                        qlrzjzl.append(" ").append(qlr.getQlrsfzjzlMc());
                                    }
                                }
                            }
                        }else if(qlr.getQlrlx() != null && "2".equals(qlr.getQlrlx())){
                            String qlrzjhm = AESEncrypterUtil.DecryptNull(qlr.getQlrzjh(), Constants.AES_KEY);
                            // Same rules as for holders: the first obligor is taken as is, and
                            // later ones need a non-blank id not already contained in ywrzjh.
                            if(StringUtils.isBlank(ywrmc.toString()) && StringUtils.isBlank(ywrzjh.toString()) && StringUtils.isBlank(ywrzjzl.toString())){
                                ywrmc.append(qlr.getQlrmc());
                                ywrzjh.append(qlrzjhm);
                                ywrzjzl.append(qlr.getQlrsfzjzlMc());
                            }else{
                                if(StringUtils.isNotBlank(qlrzjhm)){
                                    if(!StringUtils.contains(ywrzjh.toString(),qlrzjhm)){
                                        ywrmc.append(" ").append(qlr.getQlrmc());
                                        ywrzjh.append(" ").append(qlrzjhm);
                                        ywrzjzl.append(" ").append(qlr.getQlrsfzjzlMc());
                                    }
                                }
                            }

                        }
                    }
                }
                // Empty strings when no person of that type was found. These keys are always
                // present.
                tempMap.put("qlrmc",qlrmc.toString());
                tempMap.put("qlrzjh",qlrzjh.toString());
                tempMap.put("qlrzjzl",qlrzjzl.toString());
                tempMap.put("ywrmc",ywrmc.toString());
                tempMap.put("ywrzjh",ywrzjh.toString());
                tempMap.put("ywrzjzl",ywrzjzl.toString());

                if(StringUtils.isNotBlank(zl.toString())){
                    if(!StringUtils.contains(zl.toString(),"等") && !StringUtils.equals(sqxx.getZl(),zl.toString())){
                        zl.append("等");
                    }
                }else{
                    zl.append(sqxx.getZl());
                }
                tempMap.put("zl",zl.toString());
                if(StringUtils.isNotBlank(sqxx.getBdcdyh())){
                    tempMap.put("bdcdyh",sqxx.getBdcdyh());
                }
                if(StringUtils.isNotBlank(sqxx.getTddymj())){
                    tempMap.put("tdqlmj",sqxx.getTddymj());
                }
                tempMap.put("dymj","");
                tempMap.put("ftmj","");
                tempMap.put("zdmj","");
                // The area comes from getMj here, not from getFwdymj as in getDyspbData.
                if(StringUtils.isNotBlank(CommonUtil.formatEmptyValue(sqxx.getMj()))){
                    tempMap.put("fwjzmj",CommonUtil.formatEmptyValue(sqxx.getMj()));
                }
                if(StringUtils.isNotBlank(sqxx.getDyzmh())){
                    tempMap.put("ybdcqzh",sqxx.getDyzmh());
                }
                if(sqxx.getZwlxqxksrq() !=null ){
                    // Date keys are zwlxqssj and zwlxjssj here, while getDyspbData uses zwkssj and
                    // zwjssj.
                    tempMap.put("zwlxqssj",DateUtils.dateToString(sqxx.getZwlxqxksrq(),"yyyy年MM月dd日"));
                }
                if(sqxx.getZwlxqxjsrq() !=null){
                    tempMap.put("zwlxjssj",DateUtils.dateToString(sqxx.getZwlxqxjsrq(),"yyyy年MM月dd日"));
                }
                if(StringUtils.isNotBlank(CommonUtil.formatEmptyValue(sqxx.getBdbzzqse()))){
                    // Same conversion as in getDyspbData: 1500000 becomes 150.
                    tempMap.put("zwje",TransformUtil.double6ToStr(sqxx.getBdbzzqse() / 10000.0));
                }
                if(StringUtils.isNotBlank(sqxx.getBz())){
                    tempMap.put("bz",sqxx.getBz());
                }
                printDataList.add(tempMap);
            }
        }
        List<DataToPrintXml> bdcZsPageModelList = new ArrayList<DataToPrintXml>();
        if(CollectionUtils.isNotEmpty(printDataList)){
            for (Map result : printDataList) {
                DataToPrintXml dataToPrintXml = new DataToPrintXml();
                List<XmlData> dataSourceDataList = new ArrayList<XmlData>();
                // Emitted in this fixed order, with "" for absent keys. No detail pages are
                // attached to these records.
                dataSourceDataList.add(zzData("slbh", "String", MapUtils.getString(result, "slbh", "")));
                dataSourceDataList.add(zzData("qllx", "String", MapUtils.getString(result, "qllx", "")));
                dataSourceDataList.add(zzData("djlx", "String", MapUtils.getString(result, "djlx", "")));
                dataSourceDataList.add(zzData("gyfs", "String", MapUtils.getString(result, "gyfs", "")));
                dataSourceDataList.add(zzData("sqfbcz", "String", MapUtils.getString(result, "sqfbcz", "")));
                dataSourceDataList.add(zzData("qlrmc", "String", MapUtils.getString(result, "qlrmc", "")));
                dataSourceDataList.add(zzData("qlrzjh", "String", MapUtils.getString(result, "qlrzjh", "")));
                dataSourceDataList.add(zzData("qlrzjzl", "String", MapUtils.getString(result, "qlrzjzl", "")));
                dataSourceDataList.add(zzData("ywrmc", "String", MapUtils.getString(result, "ywrmc", "")));
                dataSourceDataList.add(zzData("ywrzjh", "String", MapUtils.getString(result, "ywrzjh", "")));
                dataSourceDataList.add(zzData("ywrzjzl", "String", MapUtils.getString(result, "ywrzjzl", "")));
                dataSourceDataList.add(zzData("zl", "String", MapUtils.getString(result, "zl", "")));
                dataSourceDataList.add(zzData("bdcdyh", "String", MapUtils.getString(result, "bdcdyh", "")));
                dataSourceDataList.add(zzData("tdqlmj", "String", MapUtils.getString(result, "tdqlmj", "")));
                dataSourceDataList.add(zzData("dymj", "String", MapUtils.getString(result, "dymj", "")));
                dataSourceDataList.add(zzData("ftmj", "String", MapUtils.getString(result, "ftmj", "")));
                dataSourceDataList.add(zzData("zdmj", "String", MapUtils.getString(result, "zdmj", "")));
                dataSourceDataList.add(zzData("fwjzmj", "String", MapUtils.getString(result, "fwjzmj", "")));
                dataSourceDataList.add(zzData("ybdcqzh", "String", MapUtils.getString(result, "ybdcqzh", "")));
                dataSourceDataList.add(zzData("zwlxqssj", "String", MapUtils.getString(result, "zwlxqssj", "")));
                dataSourceDataList.add(zzData("zwlxjssj", "String", MapUtils.getString(result, "zwlxjssj", "")));
                dataSourceDataList.add(zzData("zwje", "String", MapUtils.getString(result, "zwje", "")));
                dataToPrintXml.setData(dataSourceDataList);
                bdcZsPageModelList.add(dataToPrintXml);
            }
        }
        return bdcZsPageModelList;
    }

}
