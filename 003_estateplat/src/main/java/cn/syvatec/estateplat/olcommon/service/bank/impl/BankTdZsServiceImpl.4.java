package cn.syvatec.estateplat.olcommon.service.bank.impl;

import cn.syvatec.estateplat.ret.common.model.print.DataToPrintXml;
import cn.syvatec.estateplat.ret.common.model.print.FdcqDzxx;
import cn.syvatec.estateplat.ret.common.model.print.FdcqDzxxPage;
import cn.syvatec.estateplat.ret.common.model.print.XmlData;
import cn.syvatec.estateplat.olcommon.service.bank.BankTdZsService;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.business.TokenModelService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.fjxx.FjxxService;
import cn.syvatec.estateplat.olcommon.util.PdfAndBase64ConvertUtil;
import cn.syvatec.estateplat.olcommon.util.PdfCreateUtils;
import cn.syvatec.estateplat.reconstruction.olcommon.util.FilePathUtil;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Maps;
import com.alnerex.config.AppConfig;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BankTdZsServiceImpl implements BankTdZsService {
    Logger logger = Logger.getLogger(BankTdZsServiceImpl.class);
    @Autowired
    TokenModelService tokenModelService;
    @Autowired
    PublicModelService publicModelService;
    @Autowired
    SqxxService sqxxService;
    @Autowired
    ZdService zdService;
    @Autowired
    QlrService qlrService;
    @Autowired
    FjxxService fjxxService;

    @Override
    public List<Map> houseStatusQuery(Map hashMap) {
        String result = "";
        String queryUrl = "";
        List<Map> lists = new ArrayList<>();
        Map param = new HashMap<>();
        List<Map> qlrlist = new ArrayList<>();
        Map qlr = new HashMap<>();
        // The owner name comes from key "QLR" (upper case) and the ID number from "sfzh" (lower
        // case); the request always carries exactly one owner entry.
        qlr.put("qlr", MapUtils.getString(hashMap, "QLR"));
        qlr.put("sfzh", MapUtils.getString(hashMap,"sfzh"));
        qlrlist.add(qlr);
        param.put("qlrlist", qlrlist);
        // Sent as the string "true", not a boolean.
        param.put("sfxsxzxx", "true");
        logger.info("查询参数==" + JSON.toJSONString(param));
        // When whole.test.data is "true" no request is sent, so no token is fetched and the fixed
        // response below is parsed like a live one.
        if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
            // canned response used when test data is switched on
            result = "{\"success\":true,\"qqsj\":\"2018-04-18 09:58:21:330\",\"page\":0,\"size\":0,\"qtime\":3201,\"records\":1,\"total\":0,\"cxbh\":null,\"jlid\":null,\"statusCode\":0,\"message\":null,\"data\":{\"IsSuccessful\":\"查询成功\",\"qllist\":[{\"qlrzjh\":\"000000199001010011/000000199001010022\",\"xh\":1,\"bz\":\"\",\"qllx\":\"国有建设用地使用权/房屋所有权\",\"qszt\":\"现势\",\"cs\":\"\",\"djsj\":\"2017-02-23\",\"fwyt\":\"\",\"bdcdyh\":\"\",\"fj\":\"共同共有：张三李四\",\"fjh\":\"室号\",\"cdsj\":\"2018-04-18 09:58:21:330\",\"xzzt\":\"正常(限制状态以登记查询窗口为准)\",\"gyfs\":\"共同共有\",\"qlxz\":\"出让/市场化商品房\",\"qlr\":\"张三/李四\",\"bdclx\":\"\",\"fwzl\":\"示例路1号\",\"mj\":\"\",\"hth\":\"\",\"bdcqzh\":\"苏(2017)海门市不动产权第0000260号\",\"qlbsm\":\"12ND3422BTWY64V9\",\"yyxxlist\":[{\"fj\":\"\",\"yydjzmh\":\"\",\"djsj\":\"\",\"yysx\":\"\",\"sqr\":\"\",\"qlqx\":\"\"}],\"qlrxxlist\":[{\"bdcqzh\":\"苏(2017)海门市不动产权第0000260号\",\"dbsj\":\"2017-02-23\",\"fj\":\"共同共有：张三李四\",\"qlrzjh\":\"000000199001010011\",\"qlrid\":\"12ND342264WY64V8\",\"gyfs\":\"\",\"qlr\":\"张三\",\"qlbl\":\"\"},{\"bdcqzh\":\"苏(2017)海门市不动产权第0000260号\",\"dbsj\":\"2017-02-23\",\"fj\":\"共同共有：张三李四\",\"qlrzjh\":\"000000199001010022\",\"qlrid\":\"12ND342264WY64V7\",\"gyfs\":\"\",\"qlr\":\"李四\",\"qlbl\":\"\"}],\"dyaqxxlist\":[{\"dbsj\":\"2017-02-24\",\"dymj\":\"\",\"zwlxjssj\":\"2020-01-01\",\"zwlxqx\":\"2017-01-01起2020-01-01止\",\"dyfj\":\"土地面积:321.23㎡,房屋面积:81.32㎡\",\"dyaqlr\":\"中国银行股份有限公司海门支行\",\"fzrq\":\"2017-02-24\",\"zgzqse\":\"\",\"zwlxkssj\":\"2017-01-01\",\"djzmh\":\"苏(2017)海门市不动产证明第0000228号\",\"dyfs\":\"一般抵押\",\"bdbzqse\":\"300\"}],\"fwxxlist\":[{\"fttdmj\":\"20.6\",\"dytdmj\":\"0\",\"fwxz\":\"市场化商品房\",\"tdsyqx\":\"2074-01-03止\",\"fwyt\":\"住宅\",\"fwjg\":\"混合结构\",\"fjh\":\"室号\",\"szc\":\"5\",\"tnjzmj\":\"120.85\",\"ftjzmj\":\"11.24\",\"bdcdyh\":\"320684100209GB00079F15560002\",\"zcs\":\"6\",\"bdclx\":\"土地、房屋\",\"fwzl\":\"示例家园1号\",\"mj\":\"126.87\",\"fwlx\":\"住宅\"},{\"fttdmj\":\"\",\"dytdmj\":\"\",\"fwxz\":\"\",\"tdsyqx\":\"2074-01-03止\",\"fwyt\":\"城市\",\"fwjg\":\"\",\"szc\":\"\",\"tnjzmj\":\"\",\"ftjzmj\":\"\",\"bdcdyh\":\"320684100209GB00079F15560002\",\"zcs\":\"\",\"bdclx\":\"\",\"fwzl\":\"示例家园1号\",\"mj\":\"0\",\"fwlx\":\"\"}],\"dyqxxlist\":[{\"bdcqzh\":\"苏(2017)海门市不动产证明第0000615号\",\"dyqnr\":\"\",\"fj\":\"\",\"lyqx\":\"2017-06-30起2017-07-26止\",\"djsj\":\"2017-06-30\",\"qlrmc\":\"demo\"}],\"zyzxsj\":\"\",\"tdsyqx\":\"2074-01-03止\",\"fsssxxlist\":[{\"fttdmj\":\"11\",\"szc\":\"\",\"fwyt\":\"1\",\"dytdmj\":\"\",\"tnjzmj\":\"11\",\"ftjzmj\":\"11\",\"fwxz\":\"\",\"bdcdyh\":\"320684108210GB00073F00010032\",\"tdsyqx\":\"2017-10-02起2087-10-01止\",\"zcs\":\"\",\"fwzl\":\"11\",\"mj\":\"11\"}],\"tdxxlist\":[{\"tdsykssj\":\"\",\"tdzh\":\"苏(2017)海门市不动产权第0000260号\",\"tdsyjssj\":\"2074-01-03\",\"qdfs\":\"出让\"}],\"cfxxlist\":[{\"cfkssj\":\"2012-07-09\",\"cflx\":\"查封\",\"cfjg\":\"镇江市经济开发区人民法院\",\"cffj\":\"\",\"cffw\":\"\",\"cfqx\":\"2012-07-09起\",\"cfjssj\":\"\",\"cfwh\":\"（2012）镇经执字第0557号\",\"cxbz\":\"\"}],\"ygxxlist\":[{\"fj\":\"\",\"djsj\":\"\",\"tdsyjsqx\":\"\",\"tdsyksqx \":\"\",\"ygdjzl\":\"预售商品房买卖预告登记\"}],\"sdxxlist\":[{\"sdsj\":\"2018-08-25\",\"sdr\":\"锁定人\",\"sdyy\":\"锁定原因\"}]}],\"YWBH\":\"公开2018区号0700006664\"}}";
        } else {
            String jkgjz = "wwsq.query.houseStatus.url";
            String tokenKey = AppConfig.getPlaceholderValue(AppConfig.getProperty("wwsq.query.houseStatus.token.key"));
            String accessToken = tokenModelService.getRealestateAccessToken(tokenKey);
            queryUrl = AppConfig.getProperty(jkgjz);
            if (queryUrl != null && StringUtils.isNotBlank(queryUrl)) {
                // The token is appended directly to the trimmed URL, so the configured URL must
                // already end where the token value belongs. If the URL is blank, result stays ""
                // and the method returns an empty list.
                result = publicModelService.httpClientPost(JSON.toJSONString(param), null, queryUrl.trim() + accessToken, jkgjz, null);
            }
        }
        // A response that is not JSON yields an empty list rather than an exception.
        if (PublicUtil.isJson(result)) {
            Map resultMap = (Map) JSON.parseObject(result, Map.class);
            // "data" is serialised and parsed again so that it can be read as a plain Map whatever
            // type the first parse produced.
            Map data = (Map) JSON.parseObject(JSON.toJSONString(resultMap.get("data")), Map.class);
            String bh = MapUtils.getString(data, "YWBH");
            List<Map> qllist = (List) data.get("qllist");
            if (CollectionUtils.isNotEmpty(qllist)) {
                // YWBH is copied as "bh" onto the first record only; later records do not carry
                // it.
                Map map = qllist.get(0);
                map.put("bh", bh);
                lists.addAll(qllist);
            }
        }
        return lists;
    }

    private void createFj(String slbh, String fileName, String base64) {
        String uploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));
        String createUser = "";
        File parentPath;
        // Files go under fileCenter/<slbh> plus date subdirectories, rooted at upload.path, or at
        // catalina.home/egov-home/bdc/data when upload.path is blank.
        String filepath = FilePathUtil.addDateDirectoriesToFilePath("fileCenter" + File.separator + slbh, "fileCenter");
        if (StringUtils.isNotBlank(uploadPath)) {
            parentPath = new File(uploadPath + File.separator + filepath);
        } else {
            parentPath = new File(System.getProperty("catalina.home") + File.separator + "egov-home/bdc/data/" + filepath);
        }
        // The directories must exist before the decoded file is written into them.
        if (!parentPath.exists()) {
            parentPath.mkdirs();
        }
        if (StringUtils.isNotBlank(base64)) {
            // The file is written with a ".png" extension, and the same full path is recorded in
            // the attachment entry, with slbh passed as both ids.
            PdfAndBase64ConvertUtil.base64StringToPDF(base64, parentPath + File.separator + fileName + ".png");
            fjxxService.saveGxYYFjxmAndFjxx(slbh, slbh, "", fileName + ".png", fileName, "", parentPath + File.separator + fileName + ".png");
        } else {
            // A blank base64 string writes no file and records no attachment.
            logger.info("fileName:" + fileName + ",base64:" + base64 + ",不是base64");
        }
    }

    /**
     * Builds the collateral list for one slbh. Names from every Sqxx are collected, but each
     * bdcdyh gets only one row, taken from the first Sqxx that has it.
     */
    @Override
    public DataToPrintXml getDywqd(Map data) {
        Map result = Maps.newHashMap();
        String slbh = CommonUtil.formatEmptyValue(data.get("slbh"));
        List<Sqxx> sqxxList = sqxxService.getSqxxSlbh(slbh);
        // Sets drop repeated names across applications. HashSet order is unspecified, so the order
        // of the comma-joined names can vary.
        Set<String> dyqr = new HashSet<>();
        Set<String> dyr = new HashSet<>();
        List<String> bdcdyhList = new ArrayList<>();
        List<Map> dywqdList = new ArrayList<>();
        double tddyzmj = 0;
        double fwdyzmj = 0;
        // Incremented only when a row is added, so xh runs 1..n with no gaps even when bdcdyh
        // values repeat or are blank.
        int i = 1;
        if (CollectionUtils.isNotEmpty(sqxxList)) {
            for (Sqxx sqxx : sqxxList) {
                List<Qlr> qlrList = qlrService.getQlrListBySqidNotTm(sqxx.getSqid());
                if (CollectionUtils.isNotEmpty(qlrList)) {
                    for (Qlr qlr : qlrList) {
                        //抵押权人
                        if (qlr.getQlrlx() != null && "1".equals(qlr.getQlrlx())) {
                            dyqr.add(qlr.getQlrmc());
                        }
                        //抵押人
                        else if (qlr.getQlrlx() != null && "2".equals(qlr.getQlrlx())) {
                            dyr.add(qlr.getQlrmc());
                        }
                    }
                }
                if (StringUtils.isNotBlank(sqxx.getBdcdyh()) && !bdcdyhList.contains(sqxx.getBdcdyh())) {
                    Map tempMap = Maps.newHashMap();
                    tempMap.put("xh", i);
                    tempMap.put("bdcdyh", sqxx.getBdcdyh());
                    tempMap.put("ybdcqzh", sqxx.getFczh());
                    tempMap.put("zl", sqxx.getZl());
                    // A blank value or the literal text "null" is skipped. Any other non-numeric
                    // text makes Double.valueOf throw.
                    if(StringUtils.isNotBlank(sqxx.getTddymj()) && !StringUtils.equals("null", sqxx.getTddymj())) {
                        tempMap.put("tddymj", sqxx.getTddymj());
                        // The totals add the areas of the included rows, e.g. 50.5 and 30 give
                        // 80.5. With no areas the total stays 0 and prints as "0.0".
                        tddyzmj = tddyzmj + Double.valueOf(sqxx.getTddymj());
                    }
                    if(StringUtils.isNotBlank(sqxx.getFwdymj()) && !StringUtils.equals("null", sqxx.getFwdymj())){
                        tempMap.put("fwdymj", sqxx.getFwdymj());
                        fwdyzmj = fwdyzmj + Double.valueOf(sqxx.getFwdymj());
                    }
                    if(StringUtils.isNotBlank(sqxx.getYt())){
                        // Text that is not Chinese is treated as a FWYT dictionary code and
                        // replaced by its name. Chinese text is used as given.
                        if(!PublicUtil.isChinese(sqxx.getYt())){
                             tempMap.put("dzwyt", zdService.getRedisUtilsDictMcByDm("FWYT", sqxx.getYt()));
                        }else{
                            tempMap.put("dzwyt", sqxx.getYt());
                        }
                    }
                    dywqdList.add(tempMap);
                    bdcdyhList.add(sqxx.getBdcdyh());
                    i++;
                }
            }
        }
        result.put("slbh", slbh);
        result.put("dyaqr", StringUtils.join(dyqr, ","));
        result.put("dyar", StringUtils.join(dyr, ","));
        // n is the number of distinct bdcdyh rows, not the number of Sqxx records.
        result.put("n", dywqdList.size());
        result.put("tddyzmj", tddyzmj);
        result.put("fwdyzmj", fwdyzmj);
        result.put("dywqdList", dywqdList);
        DataToPrintXml dataToPrintXml = new DataToPrintXml();
        List<XmlData> dataSourceDataList = new ArrayList<>();
        dataSourceDataList.add(zzData("slbh", "String", MapUtils.getString(result, "slbh", "")));
        dataSourceDataList.add(zzData("dyaqr", "String", MapUtils.getString(result, "dyaqr", "")));
        dataSourceDataList.add(zzData("dyar", "String", MapUtils.getString(result, "dyar", "")));
        dataSourceDataList.add(zzData("n", "String", MapUtils.getString(result, "n", "")));
        dataSourceDataList.add(zzData("tddyzmj", "String", MapUtils.getString(result, "tddyzmj", "")));
        dataSourceDataList.add(zzData("fwdyzmj", "String", MapUtils.getString(result, "fwdyzmj", "")));
        List<FdcqDzxxPage> fdcqDzxxPageList = new ArrayList<>();
        List<FdcqDzxx> fdcqDzxxList = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(dywqdList)){
            for (Map map : dywqdList) {
                List<XmlData> xmlDataList = new ArrayList<>();
                xmlDataList.clear();
                xmlDataList.add(zzData("xh", "String", MapUtils.getString(map, "xh", "")));
                xmlDataList.add(zzData("bdcdyh", "String", MapUtils.getString(map, "bdcdyh", "")));
                xmlDataList.add(zzData("ybdcqzh", "String", MapUtils.getString(map, "ybdcqzh", "")));
                xmlDataList.add(zzData("zl", "String", MapUtils.getString(map, "zl", "")));
                xmlDataList.add(zzData("tddymj", "String", MapUtils.getString(map, "tddymj", "")));
                xmlDataList.add(zzData("fwdymj", "String", MapUtils.getString(map, "fwdymj", "")));
                xmlDataList.add(zzData("dzwyt", "String", MapUtils.getString(map, "dzwyt", "")));
                fdcqDzxxList.add(zzDzxx(xmlDataList, map.get("xh").toString()));
            }
        }else{
            // With no rows, a single placeholder row with xh "1" is emitted, every field set to
            // one backslash. This row also carries a qzh field that normal rows lack.
            List<XmlData> xmlDataList = new ArrayList<>();
            xmlDataList.add(zzData("xh", "String", "\\"));
            xmlDataList.add(zzData("qzh", "String", "\\"));
            xmlDataList.add(zzData("bdcdyh", "String", "\\"));
            xmlDataList.add(zzData("ybdcqzh", "String", "\\"));
            xmlDataList.add(zzData("zl", "String", "\\"));
            xmlDataList.add(zzData("tddymj", "String", "\\"));
            xmlDataList.add(zzData("fwdymj", "String", "\\"));
            xmlDataList.add(zzData("dzwyt", "String", "\\"));
            fdcqDzxxList.add(zzDzxx(xmlDataList, "1"));
        }
        // All rows go on one page named "dyawqd".
        fdcqDzxxPageList.add(zzDzxxPage(fdcqDzxxList, "dyawqd"));
        dataToPrintXml.setData(dataSourceDataList);
        dataToPrintXml.setDetail(fdcqDzxxPageList);
        return dataToPrintXml;
    }

    @Override
    public byte[] getDywqdNt(Map data) {
        // The template is read from the deployed web app's WEB-INF under catalina.home; the
        // "olcommon" property supplies the context path segment.
        String basePath = System.getProperty("catalina.home") + "/webapps" + AppConfig.getProperty("olcommon") + "/WEB-INF";
        String ftlName = "dywqdNt.ftl";
        Map result = Maps.newHashMap();
        Map tempMap = Maps.newHashMap();
        // xh is a char here, not an int or a String.
        tempMap.put("xh", '1');
        tempMap.put("bdczmh", data.get("bdczmh"));
        tempMap.put("dyqr", data.get("dyqr"));
        tempMap.put("dyr", data.get("dyr"));
        tempMap.put("bdcdyh", data.get("bdcdyh"));
        tempMap.put("bdczl",data.get("zl"));
        tempMap.put("tddymj", data.get("tddymj"));
        tempMap.put("fwdymj", data.get("fwdymj"));
        tempMap.put("bdcqz", data.get("bdcqz"));
        List<HashMap> lists = new ArrayList<>();
        logger.info("bdcdyhList:" + data.get("bdcdyhList"));
        if (null != data.get("bdcdyhList")) {
            // bdcdyhList is parsed from its string form as a JSON array of maps. When it is
            // absent, an empty list is passed to the template.
            lists = JSON.parseArray(data.get("bdcdyhList").toString(), HashMap.class);
            if (CollectionUtils.isNotEmpty(lists)) {
                for (HashMap map : lists) {
                    if (map.containsKey("bdcqzh") && null != map.get("bdcqzh")) {
                        // Only present, non-null bdcqzh and zl values are reformatted through
                        // zdzfchh with 18. The log line below treats the result as the line-broken
                        // list.
                        map.put("bdcqzh", PdfCreateUtils.zdzfchh(CommonUtil.formatEmptyValue(map.get("bdcqzh")), 18));
                    }
                    if (map.containsKey("zl") && null != map.get("zl")) {
                        map.put("zl", PdfCreateUtils.zdzfchh(CommonUtil.formatEmptyValue(map.get("zl")), 18));
                    }
                }
            }
        }
        logger.info("换行后lists" + JSON.toJSONString(lists));
        tempMap.put("bdcdyhList", lists);
        // The watermark text starts with bdczmh as given, so a missing bdczmh yields "null:抵押物清单".
        byte[] bytes = createPDFWithWatermark(basePath, ftlName, tempMap, true, data.get("bdczmh") + ":抵押物清单");
        return bytes;
    }
}
