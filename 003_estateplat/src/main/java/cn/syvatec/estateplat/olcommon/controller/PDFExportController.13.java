package cn.syvatec.estateplat.olcommon.controller;

import cn.syvatec.estateplat.olcommon.entity.GxYyOrganize;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestCqxxMainEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestXzqlMainEntity;
import cn.syvatec.estateplat.olcommon.service.business.GxYyDzqzService;
import cn.syvatec.estateplat.olcommon.service.business.impl.LoginModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.business.impl.PdfPrintServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.OrganizeService;
import cn.syvatec.estateplat.olcommon.service.core.QueryService;
import cn.syvatec.estateplat.olcommon.service.esign.EsignCurrencyService;
import cn.syvatec.estateplat.olcommon.service.third.pub.PublicQueryService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.TransformUtil;
import cn.syvatec.estateplat.olcommon.util.format.StrFormatUtil;
import cn.syvatec.estateplat.reconstruction.olcommon.service.mbpz.MbpzService;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.PDFExportUtil;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.config.AppConfig;

import io.swagger.annotations.Api;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@Api(value = "PDFExportModel", description = "PDF导出模块", produces = "application/json")
@RequestMapping("/api")
public class PDFExportController {
    private static final org.slf4j.Logger logger1 = LoggerFactory.getLogger(PdfPrintServiceImpl.class);
    Logger logger = Logger.getLogger(PDFExportController.class);

    String tomcatPath;

    @Autowired
    LoginModelServiceImpl loginModelService;

    @Autowired
    OrganizeService organizeService;
    @Autowired
    GxYyDzqzService dzqzService;

    @Autowired
    QueryService queryService;
    @Autowired
    PublicQueryService publicQueryService;
    @Autowired
    MbpzService mbpzService;
    @Autowired
    private EsignCurrencyService esignCurrencyService;


    @RequestMapping(value = "/v2/pdfExportModel/pdfCqcxCqxxExport")
    @ResponseBody
    public ResponseEntity<byte[]> pdfCqcxCqxxExport(String xzqydm, String proid, String cqzh, String bdcdyh, String bdcdybh, String username, String bdclx, String bankname, String isFy, HttpServletRequest request, HttpServletResponse response) throws Exception {
        byte[] bytes = null;
        HttpHeaders headers = new HttpHeaders();
        HashMap<String, String> requestMap = new HashMap<>();
        requestMap.put("proid", proid);
        requestMap.put("bdcdyh", bdcdyh);
        if (StringUtils.isNotBlank(cqzh)) {
            String fczh = PublicUtil.unescape(PublicUtil.unescape(cqzh));
            if (StringUtils.isNotBlank(fczh)) {
                cqzh = fczh;
            }
        }
        if (StringUtils.isNotBlank(username)) {
            username = PublicUtil.unescape(PublicUtil.unescape(username));
            if (StringUtils.isNotBlank(username)) {
                username = username.trim();
            }
        }
        if (StringUtils.isNotBlank(bankname)) {
            bankname = PublicUtil.unescape(PublicUtil.unescape(bankname));
            if (StringUtils.isNotBlank(bankname)) {
                bankname = bankname.trim();
            }
        }
        String cjjg = "";
        if (StringUtils.isNotBlank(Constants.CQXX_CJJG)) {
            cjjg = Constants.CQXX_CJJG;
        }
        requestMap.put("xzqydm", xzqydm);
        requestMap.put("cqzh", cqzh);
        requestMap.put("bdcdybh", bdcdybh);
        requestMap.put("username", username);
        requestMap.put("bankname", bankname);
        requestMap.put("bdclx", bdclx);
        Map map = new HashMap();
        map.put("xmid", proid);
        map.put("xzqydm", xzqydm);
        List<Map> list = new ArrayList<>();
        list.add(map);
        RequestCqxxMainEntity cqxx = new RequestCqxxMainEntity();
        cqxx.setXmid(proid);
        cqxx.setXzqydm(xzqydm);

        RequestXzqlMainEntity requestXzqlMainEntity = new RequestXzqlMainEntity();
        requestXzqlMainEntity.setBdcdyh(bdcdyh);

        Map cqxxResultMap = new HashMap();
        Map dyxxResultMap = new HashMap();
        Map cfxxResultMap = new HashMap();
        Map ygxxResultMap = new HashMap();
        Map yyxxResultMap = new HashMap();
        Map sdxxResultMap = new HashMap();
        Map xzxxResultMap = new HashMap();

        Map<String, Object> result = new HashMap<>();
        List<String> ywrmcs = new ArrayList<>();

        String ftlName = "exportCqcxCqxx.ftl";
        boolean isLygDj3 = false;

        if (StringUtils.isNotBlank(AppConfig.getProperty("same.dwdm.enum.lygdj3")) && AppConfig.getProperty("same.dwdm.enum.lygdj3").contains(xzqydm)) {
            isLygDj3 = true;
            ftlName = "exportCqcxCqxxLygDj3.ftl";
            result.put("isLygDj3", "true");
        }

        boolean ntCqcxDyYz = StringUtils.equals(AppConfig.getProperty("register.dwdm"), "320600") || StringUtils.equals(AppConfig.getProperty("register.dwdm"), "320684") || StringUtils.equals(AppConfig.getProperty("register.dwdm"), "320900")
                || isLygDj3 || (StringUtils.isNotBlank(AppConfig.getProperty("same.dwdm.enum")) && StringUtils.indexOf(AppConfig.getProperty("same.dwdm.enum"), AppConfig.getProperty("register.dwdm")) > -1
                && StringUtils.equals(AppConfig.getProperty("choose.system"), "dj3.0"));

        boolean ntmb = StringUtils.equals(AppConfig.getProperty("register.dwdm"), "320600")
                || (StringUtils.isNotBlank(AppConfig.getProperty("same.dwdm.enum")) && StringUtils.indexOf(AppConfig.getProperty("same.dwdm.enum"), AppConfig.getProperty("register.dwdm")) > -1
                && StringUtils.equals(AppConfig.getProperty("choose.system"), "dj3.0"));

        if (ntmb) {
            ftlName = "exportCqcxCqxxNt.ftl";
        }

        if (StringUtils.equals("341523", Constants.register_dwdm) || StringUtils.equals("320800", Constants.register_dwdm) || StringUtils.equals("341802", Constants.register_dwdm)) {
            ntCqcxDyYz = true;
        }

        if (ntCqcxDyYz) {
            if (bdclx.indexOf("房屋") > -1 && StringUtils.isNotBlank(proid)) {
                cqxxResultMap = queryService.queryCqxxNt(cqxx);
            } else if (bdclx.indexOf("土地") > -1 && StringUtils.isNotBlank(proid)) {
                cqxxResultMap = queryService.queryTdcqxx(map);
            } else if (StringUtils.isNotBlank(proid)) {
                cqxxResultMap = queryService.queryCqxxNt(cqxx);
            }
            ygxxResultMap = queryService.getWwsqYgxxForCq(list);

            Map map1 = new HashMap();
            map1.put("bdcdyh", bdcdyh);
            List<Map> list1 = new ArrayList<>();
            list1.add(map1);
            requestXzqlMainEntity.setXzqydm(xzqydm);
            xzxxResultMap = queryService.getXzxxNt(requestXzqlMainEntity, list1);

            //金额单位
            if (StringUtils.equals(AppConfig.getProperty("register.dwdm"), "320600") || isLygDj3) {
                result.put("jedw", "万元");
            } else {
                result.put("jedw", "元");
            }

            //产权信息
            List<Map> cqxxList = (List<Map>) cqxxResultMap.get("cqxxList");
            if (CollectionUtils.isNotEmpty(cqxxList)) {
                for (Map cqxxval : cqxxList) {
                    if (isLygDj3) {
                        logger.info("交易价格优化");
                        if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(cqxxval.get("jyjg")))) {
                            BigDecimal jyjgBd = new BigDecimal(CommonUtil.formatEmptyValue(cqxxval.get("jyjg"))).divide(BigDecimal.valueOf(10000));
                            cqxxval.put("jyjg", String.valueOf(jyjgBd));
                        }
                    }
                    if (StringUtils.equals("320600", Constants.register_dwdm)) {
                        cqxxval.put("jyjg", TransformUtil.yuanTransJe(MapUtils.getDouble(cqxxval, "jyjg")));
                    }
                    ywrmcs.add(CommonUtil.formatEmptyValue(cqxxval.get("qlrmc")));
                    cqxxval.put("cqzh", StrFormatUtil.wrapLine(cqxxval.get("cqzh"), 38));
                    logger.info("qlrmc换行：" + MapUtils.getString(cqxxval, "qlrmc"));
                    String qlrmc = StringUtils.replaceAll(MapUtils.getString(cqxxval, "qlrmc"), "/", "<br/>");
                    if (!StringUtils.contains(qlrmc, "<br/>")) {
                        qlrmc = StrFormatUtil.wrapLine(qlrmc, 38);
                    }
                    cqxxval.put("qlrmc", qlrmc);
                    if (StringUtils.equals("320800", Constants.register_dwdm)) {
                        cqxxval.put("qlrzjh", zdzfchh(cqxxval.get("qlrzjh"), 19));
                        cqxxval.put("djsj", Objects.nonNull(cqxxval.get("djsj")) ? cqxxval.get("djsj").toString().split(" ")[0] : "");
                        if (Objects.nonNull(cqxxval.get("syqx")) && cqxxval.get("syqx").toString().split("/").length > 1) {
                            cqxxval.put("syqx", cqxxval.get("syqx").toString().split("/")[0].split(" ")[0] + "/" + cqxxval.get("syqx").toString().split("/")[1].split(" ")[0]);
                        } else {
                            cqxxval.put("syqx", Objects.nonNull(cqxxval.get("syqx")) ? cqxxval.get("syqx").toString().split(" ")[0] : "");
                        }
                    } else {
                        cqxxval.put("qlrzjh", cqxxval.get("qlrzjh") != null ? String.valueOf(cqxxval.get("qlrzjh")).replaceAll("/", "<br/>") : "");
                    }
                    cqxxval.put("fj", StrFormatUtil.wrapLine(cqxxval.get("fj"), 60));
                }
            }

            //抵押信息
            List<Map> dyxxList = xzxxResultMap.get("dyxxList") != null ? (List<Map>) xzxxResultMap.get("dyxxList") : null;
            if (CollectionUtils.isNotEmpty(dyxxList)) {
                for (Map dyxx : dyxxList) {
                    dyxx.put("qlrmc", StrFormatUtil.wrapLine(dyxx.get("qlrmc"), 8));
                    dyxx.put("bdcdjzmh", StrFormatUtil.wrapLine(dyxx.get("bdcdjzmh"), 15));
                    dyxx.put("dbfw", StrFormatUtil.wrapLine(dyxx.get("dbfw"), 50));
                    if (isLygDj3) {
                        if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(dyxx.get("bdbzzqse")))) {
                            BigDecimal bdbzzqseBd = new BigDecimal(CommonUtil.formatEmptyValue(dyxx.get("bdbzzqse"))).divide(BigDecimal.valueOf(10000));
                            dyxx.put("bdbzzqse", String.valueOf(bdbzzqseBd));
                        } else {
                            dyxx.put("bdbzzqse", " ");
                        }
                        if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(dyxx.get("qljz")))) {
                            Double qljz = Double.parseDouble(CommonUtil.formatEmptyValue(dyxx.get("qljz"))) / 10000.0;
                            dyxx.put("qljz", qljz);
                        } else {
                            dyxx.put("qljz", "");
                        }
                    }

                    if (StringUtils.equals("320600", Constants.register_dwdm)) {
                        dyxx.put("bdbzzqse", TransformUtil.yuanTransJe(MapUtils.getDouble(dyxx, "bdbzzqse")));
                        dyxx.put("qljz", TransformUtil.yuanTransJe(MapUtils.getDouble(dyxx, "qljz")));
                        dyxx.put("zgzqe", TransformUtil.yuanTransJe(MapUtils.getDouble(dyxx, "zgzqe")));
                    }
                    if (StringUtils.equals("320800", Constants.register_dwdm) && StringUtils.isBlank(CommonUtil.formatEmptyValue(dyxx.get("bdbzzqse")))) {
                        dyxx.put("bdbzzqse", CommonUtil.formatEmptyValue(dyxx.get("zgzqe")));
                    }

                }
            }

            //预告信息
            List<Map> ygxxList = xzxxResultMap.get("ygxxList") != null ? (List<Map>) xzxxResultMap.get("ygxxList") : null;
            if (CollectionUtils.isNotEmpty(ygxxList)) {
                for (Map ygxx : ygxxList) {
                    if (isLygDj3) {
                        logger.info("预抵押金额优化");
                        if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(ygxx.get("ydyje")))) {
                            Double ydyje = Double.parseDouble(CommonUtil.formatEmptyValue(ygxx.get("ydyje"))) / 10000.0;
                            ygxx.put("ydyje", ydyje);
                        } else {
                            ygxx.put("ydyje", " ");
                        }
                    }
                }
            }


            //预告信息
            ygxxList = ygxxResultMap.get("ygxxList") != null ? (List<Map>) ygxxResultMap.get("ygxxList") : null;
            if (CollectionUtils.isNotEmpty(ygxxList)) {
                for (Map ygxx : ygxxList) {
                    if (isLygDj3) {
                        logger.info("预抵押金额优化");
                        if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(ygxx.get("ydyje")))) {
                            Double ydyje = Double.parseDouble(CommonUtil.formatEmptyValue(ygxx.get("ydyje"))) / 10000.0;
                            ygxx.put("ydyje", ydyje);
                        } else {
                            ygxx.put("ydyje", " ");
                        }
                    }
                }
            }

        } else {
            //金额单位
            result.put("jedw", "万元");

            cqxxResultMap = publicQueryService.queryCqxxDetailForBank(requestMap);
            dyxxResultMap = publicQueryService.queryDyaxxDetailForBank(requestMap);
            cfxxResultMap = publicQueryService.queryCfxxDetailForBank(requestMap);
            ygxxResultMap = publicQueryService.queryYgxxDetailForBank(requestMap);
            yyxxResultMap = publicQueryService.queryYyxxDetailForBank(requestMap);
            sdxxResultMap = publicQueryService.querySdxxDetailForBank(requestMap);

            if ("320281".equals(Constants.register_dwdm) || "320800".equals(Constants.register_dwdm) || "340122".equals(Constants.register_dwdm)) {
                ftlName = "exportCqcxCqxxA4.ftl";
                List<Map> dyxxList = (List<Map>) dyxxResultMap.get("dyxxList");
                for (Map dyxx : dyxxList) {
                    dyxx.put("qlrmc", PdfPrintServiceImpl.lineFeedStr(String.valueOf(dyxx.get("qlrmc")), 8));
                    dyxx.put("bdcdjzmh", PdfPrintServiceImpl.lineFeedStr(String.valueOf(dyxx.get("bdcdjzmh")), 12));
                }
                List<Map> cqxxList = (List<Map>) cqxxResultMap.get("cqxxList");
                for (Map cqxxval : cqxxList) {
                    cqxxval.put("cqzh", PdfPrintServiceImpl.lineFeedStr(String.valueOf(cqxxval.get("cqzh")), 23));
                    cqxxval.put("qlrmc", PdfPrintServiceImpl.lineFeedStr(String.valueOf(cqxxval.get("qlrmc")), 23));
                    cqxxval.put("qlrzjh", PdfPrintServiceImpl.lineFeedStr(String.valueOf(cqxxval.get("qlrzjh")), 19));
                    cqxxval.put("fj", PdfPrintServiceImpl.lineFeedStr(String.valueOf(cqxxval.get("fj")), 46));
                    if (StringUtils.isBlank(bdclx)) {
                        bdclx = MapUtils.getString(cqxxval, "bdclx");
                    }
                    if (StringUtils.isBlank(bdclx)) {
                        bdclx = MapUtils.getString(cqxxval, "bdclxmc");
                    }
                }
                List<Map> ygxxList = (List<Map>) ygxxResultMap.get("ygxxList");
                for (Map ygxx : ygxxList) {
                    ygxx.put("ygdjzmh", PdfPrintServiceImpl.lineFeedStr(String.valueOf(ygxx.get("ygdjzmh")), 7));
                    ygxx.put("qlr", PdfPrintServiceImpl.lineFeedStr(String.valueOf(ygxx.get("qlr")), 4));
                    ygxx.put("ksqx", PdfPrintServiceImpl.lineFeedStr(String.valueOf(ygxx.get("ksqx")), 10));
                    ygxx.put("jsqx", PdfPrintServiceImpl.lineFeedStr(String.valueOf(ygxx.get("jsqx")), 10));
                    ygxx.put("djsj", PdfPrintServiceImpl.lineFeedStr(String.valueOf(ygxx.get("djsj")), 10));
                    if (StringUtils.isNotBlank(MapUtils.getString(ygxx, "ydyje"))) {
                        ygxx.put("ydyje", Double.valueOf(MapUtils.getString(ygxx, "ydyje")));
                    } else {
                        ygxx.put("ydyje", null);
                    }
                }
            } else {
                List<Map> cqxxList = (List<Map>) cqxxResultMap.get("cqxxList");
                for (Map cqxxval : cqxxList) {
                    cqxxval.put("fj", PdfPrintServiceImpl.lineFeedStr(String.valueOf(cqxxval.get("fj")), 72));
                }
            }
        }
        //区域
        String area = AppConfig.getProperty("da.print.area") != null ? AppConfig.getProperty("da.print.area") : "";
        result.put("cxrq", cqxxResultMap.get("cxrq"));
        logger.info("查询日期cxrq：{}" + CommonUtil.formatEmptyValue(result.get("cxrq")));
        if (StringUtils.isBlank(CommonUtil.formatEmptyValue(result.get("cxrq")))) {
            result.put("cxrq", cn.syvatec.estateplat.register.common.util.DateUtils.Today());
        }
        if (StringUtils.equals(Constants.register_dwdm, "320600")) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            result.put("cxrq", sdf.format(new Date()));
        }
        result.put("bdclx", bdclx);
        result.put("username", username);
        result.put("bankname", bankname);
        result.put("area", area);
        result.put("cjjg", cjjg);
        result.put("sfxsdysw", AppConfig.getProperty("cqcx.sfxsdysw"));
        result.put("dwdm", Constants.register_dwdm);
        result.put("isNt", Boolean.toString(StringUtils.equals(Constants.register_dwdm, "320600") || (StringUtils.isNotBlank(AppConfig.getProperty("same.dwdm.enum")) && StringUtils.indexOf(AppConfig.getProperty("same.dwdm.enum"), AppConfig.getProperty("register.dwdm")) > -1
                && StringUtils.equals(AppConfig.getProperty("choose.system"), "dj3.0"))));

        if (ntCqcxDyYz) {
            if (bdclx.indexOf("房屋") > -1) {
                //产权信息
                result.put("cqxxList", cqxxResultMap.get("cqxxList"));
            } else if (bdclx.indexOf("土地") > -1) {
                //产权信息
                result.put("tdcqxxList", cqxxResultMap.get("cqxxList"));
            } else {
                //产权信息
                result.put("cqxxList", cqxxResultMap.get("cqxxList"));
            }
            //抵押信息
            result.put("dyxxList", xzxxResultMap.get("dyxxList"));
            result.put("cfxxList", xzxxResultMap.get("cfxxList"));
            result.put("ygxxList", ygxxResultMap.get("ygxxList"));
            result.put("yyxxList", xzxxResultMap.get("yyxxList"));
            result.put("sdxxList", xzxxResultMap.get("sdxxList"));
            result.put("jzqxxList", xzxxResultMap.get("jzqxxList"));
        } else {
            List<Map> cqxxList = (List<Map>) cqxxResultMap.get("cqxxList");
            if (CollectionUtils.isNotEmpty(cqxxList) && cqxxList.get(0).get("bdclxmc").toString().indexOf("房屋") > -1) {
                //产权信息
                result.put("cqxxList", cqxxResultMap.get("cqxxList"));
            } else {
                result.put("tdcqxxList", cqxxResultMap.get("cqxxList"));
            }
            //抵押信息
            result.put("dyxxList", dyxxResultMap.get("dyxxList"));
            result.put("cfxxList", cfxxResultMap.get("cfxxList"));
            result.put("ygxxList", ygxxResultMap.get("ygxxList"));
            result.put("yyxxList", yyxxResultMap.get("yyxxList"));
            result.put("sdxxList", sdxxResultMap.get("sdxxList"));
        }

        List<Map> cfxxList = (List<Map>) cfxxResultMap.get("cfxxList");
        List<Map> yyxxList = (List<Map>) yyxxResultMap.get("yyxxList");
        List<Map> sdxxList = (List<Map>) sdxxResultMap.get("sdxxList");
        if ("320281".equals(Constants.register_dwdm)) {
            List<Map> xzxxList = new ArrayList<>();
            if (CollectionUtils.isNotEmpty(cfxxList)) {
                for (Map cfxx : cfxxList) {
                    Map<String, Object> xzxx = new HashMap<>();
                    xzxx.put("lwdw", PdfPrintServiceImpl.lineFeedStr(String.valueOf(cfxx.get("cfjg")), 7));
                    xzxx.put("xzlx", PdfPrintServiceImpl.lineFeedStr(String.valueOf(cfxx.get("cflxmc")), 4));
                    xzxx.put("xzwh", PdfPrintServiceImpl.lineFeedStr(String.valueOf(cfxx.get("cfwh")), 16));
                    xzxx.put("swrq", cfxx.get("cfsdsj"));
                    xzxx.put("xzkssj", cfxx.get("cfqssj"));
                    xzxx.put("xzjssj", cfxx.get("cfjssj"));
                    xzxxList.add(xzxx);
                }
            }
            if (CollectionUtils.isNotEmpty(yyxxList)) {
                for (Map yyxx : yyxxList) {
                    Map<String, Object> xzxx = new HashMap<>();
                    xzxx.put("lwdw", PdfPrintServiceImpl.lineFeedStr(String.valueOf(yyxx.get("ywr")), 7));
                    xzxx.put("xzlx", "异议");
                    xzxx.put("xzwh", PdfPrintServiceImpl.lineFeedStr(String.valueOf(yyxx.get("yydjzmh")), 16));
                    xzxx.put("swrq", yyxx.get("djsj"));
                    xzxx.put("xzkssj", yyxx.get("ksqx"));
                    xzxx.put("xzjssj", yyxx.get("jsqx"));
                    xzxxList.add(xzxx);
                }
            }
            if (CollectionUtils.isNotEmpty(sdxxList)) {
                for (Map sdxx : sdxxList) {
                    Map<String, Object> xzxx = new HashMap<>();
                    xzxx.put("lwdw", PdfPrintServiceImpl.lineFeedStr(String.valueOf(sdxx.get("sdjg")), 7));
                    xzxx.put("xzlx", "锁定");
                    xzxx.put("xzwh", PdfPrintServiceImpl.lineFeedStr(String.valueOf(sdxx.get("sdwh")), 16));
                    xzxx.put("swrq", sdxx.get("xzsdsj"));
                    xzxx.put("xzkssj", sdxx.get("xzkssj"));
                    xzxx.put("xzjssj", sdxx.get("xzjssj"));
                    xzxxList.add(xzxx);
                }
            }
            result.put("xzxxList", CollectionUtils.isNotEmpty(xzxxList) ? xzxxList : new ArrayList<>());

            Map map1 = new HashMap();
            map1.put("bdcdyh", bdcdyh);
            List<Map> list1 = new ArrayList<>();
            list1.add(map1);
            requestXzqlMainEntity.setXzqydm(xzqydm);
            xzxxResultMap = queryService.getXzxxNt(requestXzqlMainEntity, list1);
            logger.info("江阴居住权信息===" + JSON.toJSONString(xzxxResultMap));
            result.put("jzqxxList", xzxxResultMap.get("jzqxxList"));
        }

        if (StringUtils.equals(Constants.register_dwdm, "321283")) {
            result.put("hasCfxx", CollectionUtils.isNotEmpty(cfxxList) ? "是" : "否");
            result.put("hasYyxx", CollectionUtils.isNotEmpty(yyxxList) ? "是" : "否");
            result.put("hasSdxx", CollectionUtils.isNotEmpty(sdxxList) ? "是" : "否");
            //获取当前登录人
            User user = loginModelService.getSessionFromRedis(request);
            if (user != null) {
                Map hashMap = new HashMap();
                hashMap.put("role", user.getRole());
                hashMap.put("userId", user.getUserGuid());
                hashMap.put("groupBy", "groupBy");
                if (user.getRole() != 2) {
                    List<GxYyOrganize> gxYyOrganizeList = organizeService.queryOrganizeTree(hashMap);
                    List<String> bankAndSubBankNames = new ArrayList<>();
                    if (CollectionUtils.isNotEmpty(gxYyOrganizeList)) {
                        for (GxYyOrganize gxYyOrganize : gxYyOrganizeList) {
                            bankAndSubBankNames.add(gxYyOrganize.getOrgName());
                            if (CollectionUtils.isNotEmpty(gxYyOrganize.getSonOrgList())) {
                                for (GxYyOrganize sonOrganize : gxYyOrganize.getSonOrgList()) {
                                    if (StringUtils.equals(gxYyOrganize.getOrgId(), sonOrganize.getParentOrgId())) {//子机构的父Id与当前机构Id相同
                                        bankAndSubBankNames.add(sonOrganize.getOrgName());
                                    }
                                }
                            }
                        }
                    }
                    List<Map> dyxxList = (List<Map>) dyxxResultMap.get("dyxxList");
                    List<Map> bhDyxxList = new ArrayList<>();
                    if (CollectionUtils.isNotEmpty(dyxxList)) {
                        for (Map dyxx : dyxxList) {
                            if (bankAndSubBankNames.contains(dyxx.get("qlrmc"))) {
                                bhDyxxList.add(dyxx);
                            } else {
                                result.put("existThDy", "true");
                            }
                        }
                    }
                    result.put("dyxxList", bhDyxxList);
                }
            }
        }

        List<Map> dyxxList = (List<Map>) result.get("dyxxList");
        //担保主债权金额兼容处理
        if (CollectionUtils.isNotEmpty(dyxxList)) {
            for (Map dyxx : dyxxList) {
                if (dyxx.get("dyje") == null || StringUtils.isBlank(CommonUtil.formatEmptyValue(dyxx.get("dyje")))) {
                    dyxx.put("dyje", null);
                }
            }
        }
        mbpzService.initMbpzToMap(result, Constants.register_dwdm, ftlName, null);
        tomcatPath = System.getProperty("catalina.home") + "/webapps" + AppConfig.getProperty("olcommon");
        String codeImgPath = tomcatPath + "/static/images/";
        result.put("qzImagePath", "");
        logger1.info("proid：{}，pdfCqcxCqxxExport开始打印pdf", proid);
        logger.info("PDF模板【" + ftlName + "】打印【产权查询】产权信息结果,result:" + JSONObject.toJSONString(result));
        if (!result.isEmpty()) {
            try {
                if (StringUtils.isNotBlank(proid)) {
                    String userName = result.get("username").toString();
                    String fileName = PDFExportUtil.generateQRCode(proid, 200, 200, "png", codeImgPath);
                    result.put("codeFileName", fileName);
                    String waterImgName = "water" + fileName;
                    File waterImgFile = new File(codeImgPath + waterImgName);
                    PDFExportUtil.createImage(userName, waterImgFile, 250, 250);
                    bytes = PDFExportUtil.createPDF(request, ftlName, result);
                    if (waterImgFile.exists()) {
                        if (!waterImgFile.delete()) {
                            logger.info("临时水印图片删除失败");
                        }
                    }
                    File tempCodeName = new File(codeImgPath + fileName);
                    if (tempCodeName.exists()) {
                        if (!tempCodeName.delete()) {
                            logger.info("临时二维码图片删除失败");
                        }
                    }
                }
                String filename = proid;
                if (StringUtils.isBlank(proid)) {
                    filename = "exportCqcxCqxx";
                    bytes = PDFExportUtil.createPDF(request, ftlName, result);
                }
                if (ntCqcxDyYz) {
                    try {
                        filename = URLEncoder.encode(String.join("/", ywrmcs) + "产权查询", "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                headers.setContentDispositionFormData("attachment", filename + ".pdf");
                headers.setContentType(MediaType.APPLICATION_PDF);
            } catch (Exception e) {
                logger.info(e);
            }

            String dsfQmLx = AppConfig.getProperty("dsf.qm.lx");
            String bdcdjjgQz = AppConfig.getProperty("tongyong.dsf.qm.lx.bdcdjjg");
            if (StringUtils.isNotBlank(bdcdjjgQz)) {
                if (StringUtils.equals(bdcdjjgQz, "dianju")) {
                    String fileName = PublicUtil.hex32() + ".pdf";
                    bytes = dsfQzDianjuDycx(bytes, fileName);
                }
            } else if (StringUtils.equals("esignSaaS", dsfQmLx)) {
                Map esignSaaSMap = new HashMap(3);
                esignSaaSMap.put("keyword", AppConfig.getProperty("esign.keyword.cqxx"));
                String docName = "产权查询" + PublicUtil.hex32();
                esignSaaSMap.put("filename", docName + ".pdf");
                esignSaaSMap.put("docName", docName);
                esignSaaSMap.put("cx", AppConfig.getProperty("esign.cx.cqxx"));
                esignSaaSMap.put("cy", AppConfig.getProperty("esign.cy.cqxx"));
                bytes = dzqzService.bdcdjjgSaaS(bytes, esignSaaSMap);
            }

            if (StringUtils.equals(Constants.register_dwdm, "320281")) {
                bytes = esignCurrencyService.orgSilence(bytes, "江阴登记中心签章:pdfCqcxCqxxExport", "出具单位", null, null, null, "150", null);
            }
            ResponseEntity<byte[]> pdf = new ResponseEntity<>(bytes, headers, HttpStatus.OK);
            return pdf;
        } else {
            try {
                response.getOutputStream().write("数据为空".getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                logger.error(e);
            }
        }
        return null;
    }

}
