/*
 * Builds an inquiry-record PDF for one application number (slbh). It loads the question bank for
 * qlrlx "1" and "2", fills each question's da from the stored questionnaire answers, merges
 * questions whose text matches on both sides, and turns dm_a/dm_b/dm_c placeholders in gywtda into
 * checkbox spans before renumbering them for the bdcdjwxblbz.ftl template. The rendered PDF is
 * written under the upload directory, copied to the current HTTP response and registered as a type
 * 9978 attachment, with the counts of its Fjxm item raised. doWork must run on a thread bound to a
 * servlet request, because it takes the request and response from RequestContextHolder. The two
 * private builders assemble OfficeDataToPrintXml pages (key/value data plus detail tables of rows)
 * for the record and the application form, using todata to flatten beans into prefixed keys; the
 * class holds only injected services, and every call builds its own maps and lists.
 */
package cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.bz;

import cn.syvatec.estateplat.ret.common.model.print.FdcqDzxx;
import cn.syvatec.estateplat.ret.common.model.print.FdcqDzxxPage;
import cn.syvatec.estateplat.ret.common.model.print.XmlData;
import cn.syvatec.estateplat.olcommon.entity.Combination.SqxxModel;
import cn.syvatec.estateplat.olcommon.entity.Fjxm;
import cn.syvatec.estateplat.olcommon.entity.GxYyFwXx;
import cn.syvatec.estateplat.olcommon.entity.GxYyTdxx;
import cn.syvatec.estateplat.olcommon.entity.SqxxWxbl;
import cn.syvatec.estateplat.olcommon.entity.ZdSqxxTk;
import cn.syvatec.estateplat.olcommon.entity.print.wordexport.OfficeDataToPrintXml;
import cn.syvatec.estateplat.olcommon.entity.print.wordexport.OfficeXmlPage;
import cn.syvatec.estateplat.olcommon.entity.push.Push;
import cn.syvatec.estateplat.olcommon.service.business.ApplyModelService;
import cn.syvatec.estateplat.olcommon.service.business.GxYyDzqzService;
import cn.syvatec.estateplat.olcommon.service.business.GxYyFwXxService;
import cn.syvatec.estateplat.olcommon.service.business.PdfPrintService;
import cn.syvatec.estateplat.olcommon.service.business.TdxxService;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxFsssService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxWlxxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxWxblService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.core.ZdSqxxTkService;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushPdfWxblServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushYangZhouPdfScSqsServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdfyq.PushPdfYqZjhServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.wordyq.PushWordYqSaveServiceImpl;
import cn.syvatec.estateplat.olcommon.service.pdf.PdfExportService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.PdfExportUtils;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.reconstruction.olcommon.util.FilePathUtil;
import cn.syvatec.estateplat.register.common.entity.Fjxx;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.SqxxWlxx;
import cn.syvatec.estateplat.register.common.util.PDFExportUtil;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.config.AppConfig;

import java.io.File;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

@Service
public class PushBzSqsWxblV3PdfServiceImpl {

    public static final Logger LOGGER = LoggerFactory.getLogger(PushYangZhouPdfScSqsServiceImpl.class);


    @Autowired
    SqxxService sqxxService;
    @Autowired
    QlrService qlrService;

    @Autowired
    FjService fjService;

    @Autowired
    SqxxFsssService sqxxFsssService;

    @Autowired
    TdxxService tdxxService;
    @Autowired
    SqxxWlxxService sqxxWlxxService;

    @Autowired
    GxYyFwXxService gxYyFwXxService;

    @Autowired
    GxYyDzqzService dzqzService;

    @Autowired
    PushPdfWxblServiceImpl pushPdfWxblService;

    @Autowired
    ApplyModelService applyModelService;

    @Autowired
    JkglModelService jkglModelService;

    @Autowired
    UserService userService;

    @Autowired
    private PdfExportService pdfExportService;
    @Autowired
    private PushWordYqSaveServiceImpl pushWordYqSaveService;

    @Autowired
    SqxxWxblService sqxxWxblService;

    @Autowired
    PdfPrintService pdfPrintService;

    @Autowired
    ZdSqxxTkService zdSqxxTkService;

    @Autowired
    PushPdfYqZjhServiceImpl pushPdfYqZjhService;

    /**
     * Counts non-overlapping occurrences of mixStr in longStr with indexOf, resuming the search
     * just past each hit. Null input, or either string empty after trim, gives 0; the search
     * itself uses the untrimmed strings. Example: countStr("aaaa", "aa") finds index 0, resumes at
     * 2, finds index 2, resumes at 4, finds nothing and returns 2 rather than the 3 overlapping
     * matches.
     */
    public static int countStr(String longStr, String mixStr) {
        if (longStr == null || mixStr == null) {
            return 0;
        }
        if ("".equals(longStr.trim()) || "".equals(mixStr.trim())) {
            return 0;
        }

        int count = 0, index = 0;
        while ((index = longStr.indexOf(mixStr, index)) != -1) {
            // Jumping by the full length keeps matches from overlapping and guarantees progress,
            // since mixStr is known to be non-empty here.
            index = index + mixStr.length();
            count++;
        }
        return count;
    }

    /**
     * Produces the record PDF as a side effect and always returns null; its output is the bytes
     * written to the HTTP response, the file on disk and the attachment rows. It assumes
     * getSqxxModelBySlbh returns at least one model for the slbh, since only the first is read and
     * get(0) on an empty list throws.
     */
    public Map<String, Object> doWork(Push push) {
        // Template model for bdcdjwxblbz.ftl; by the time it is rendered it holds slbh, year,
        // month, date, qzMap and tkList.
        Map root = new HashMap();
        String slbh = push.getSlbh();
        root.put("slbh", slbh);
        Calendar cal = Calendar.getInstance();
        root.put("year", String.valueOf(cal.get(Calendar.YEAR)));
        // Calendar.MONTH counts from 0, so March reads as 2 and is stored as "3"; month and day
        // carry no leading zero.
        root.put("month", String.valueOf(cal.get(Calendar.MONTH) + 1));
        root.put("date", String.valueOf(cal.get(Calendar.DATE)));

        // The signature map from the other service is passed to the template unchanged under
        // "qzMap".
        Map qzMap = pushPdfYqZjhService.getQzZjhMap(slbh);
        root.put("qzMap", qzMap);

        List<SqxxModel> sqxxList = applyModelService.getSqxxModelBySlbh(slbh);
        SqxxModel sqxxModel = sqxxList.get(0);
        String sqlxdm = sqxxModel.getSqxx().getSqlx();
        // A blank application type falls back to Constants.register_dwdm, the same constant used
        // for xzqydm, so the question-bank query always has a sqlx value.
        if (StringUtils.isBlank(sqlxdm)) {
            sqlxdm = Constants.register_dwdm;
        }
        //行政区域代码
        String xzqydm = Constants.register_dwdm;
        LOGGER.info("{}:标准版询问笔录", slbh);
        // queryMap selects every questionnaire record for the slbh, from either side; the split by
        // author happens after the query.
        Map queryMap = new HashMap();
        queryMap.put("slbh", slbh);
        //标准版询问笔录题库，先根据申请类型，再根据权利人1/义务人2（先查权利人的题库，再查义务人的题库）
        HashMap zdSqxxTkMap = new HashMap();
        // One parameter map serves both bank queries: qlrlx "1" selects the qlr question set, then
        // the key is overwritten with "2" for the ywr set, so the two calls must stay in this
        // order.
        zdSqxxTkMap.put("sqlx", sqlxdm);
        zdSqxxTkMap.put("qlrlx", "1");
        List<ZdSqxxTk> tkQlrList = zdSqxxTkService.selectZdSqxxTkListNew(zdSqxxTkMap);
        zdSqxxTkMap.put("qlrlx", "2");
        List<ZdSqxxTk> tkYwrList = zdSqxxTkService.selectZdSqxxTkListNew(zdSqxxTkMap);

        //申请的创建人，用于区分权利人和义务人的问卷
        String userGuid = sqxxModel.getSqxx().getCreateUserid();

        //根据受理编号查询问卷信息，按创建人过滤出权利人和义务人的问卷
        List<SqxxWxbl> sqxxWxblList = sqxxWxblService.querySqxxWxblByMap(queryMap);
        // Records are split by author: those whose userGuid equals the application's creator are
        // the qlr side, every other record is the ywr side. StringUtils.equals treats two nulls as
        // equal, so with a null creator id the records with a null userGuid land on the qlr side.
        List<SqxxWxbl> sqxxWxblQlrList = sqxxWxblList.stream().filter(wxbl -> StringUtils.equals(userGuid, wxbl.getUserGuid())).collect(Collectors.toList());
        List<SqxxWxbl> sqxxWxblYwrList = sqxxWxblList.stream().filter(wxbl -> !StringUtils.equals(userGuid, wxbl.getUserGuid())).collect(Collectors.toList());
        //权利人对应的答案
        if (CollectionUtils.isNotEmpty(tkQlrList)) {
            // The qlr branch checks only that the qlr question set is non-empty and then takes the
            // first creator record, so it assumes the creator has answered; with several such
            // records only the first is read.
            SqxxWxbl sqxxWxbl = sqxxWxblQlrList.get(0);
            // dmDa is JSON mapping each question code dm to its answer; for option questions the
            // answer is an option key such as "a", and the key "qtsx" carries a shared free-text
            // answer.
            Map<String, String> map = (Map<String, String>) PublicUtil.getBeanByJsonObj(sqxxWxbl.getDmDa(), Map.class);
            for (ZdSqxxTk tk : tkQlrList) {
                // Option questions keep the stored answer only when it is a key of the question's
                // xx JSON. Example: xx {"a":"是","b":"否"} with answer "a" sets da to "a"; answer
                // "c", a null dm or no stored answer sets da to "".
                if (StringUtils.isNotBlank(tk.getXx())) {
                    Map xx = JSONObject.parseObject(tk.getXx());
                    if (tk.getDm() != null && map.get(tk.getDm()) != null) {
                        if (xx.get(map.get(tk.getDm())) != null) {
                            //如果题库里的信息包含这个答案，传参时返回这个答案本身
                            tk.setDa(CommonUtil.formatEmptyValue(map.get(tk.getDm())));
                        } else {
                            tk.setDa("");
                        }
                    } else {
                        tk.setDa("");
                    }
                } else if (!map.containsKey("qtsx")) {
                    if (StringUtils.isNotBlank(map.get(tk.getDm()))) {
                        String da = map.get(tk.getDm()).replace("\n", "");
                        tk.setDa(PublicUtil.zdzfchh("回答：" + da, 49));
                    }
                }else {
                    if (StringUtils.isNotBlank(map.get("qtsx"))) {
                        String da = map.get("qtsx").replace("\n", "");
                        tk.setDa(PublicUtil.zdzfchh("回答：" + da, 49));
                    }
                }
            }
        }

        //义务人对应的答案
        if (CollectionUtils.isNotEmpty(tkYwrList) && CollectionUtils.isNotEmpty(sqxxWxblYwrList)) {
            // Same rules as the qlr side. Without a record not created by the application's
            // creator, the ywr answers stay unset.
            SqxxWxbl sqxxWxbl = sqxxWxblYwrList.get(0);
            Map<String, String> map = (Map<String, String>) PublicUtil.getBeanByJsonObj(sqxxWxbl.getDmDa(), Map.class);
            for (ZdSqxxTk tk : tkYwrList) {
                if (StringUtils.isNotBlank(tk.getXx())) {
                    Map xx = JSONObject.parseObject(tk.getXx());
                    if (tk.getDm() != null && map.get(tk.getDm()) != null) {
                        if (xx.get(map.get(tk.getDm())) != null) {
                            //如果题库里的信息包含这个答案，传参时返回这个答案本身
                            tk.setDa(CommonUtil.formatEmptyValue(map.get(tk.getDm())));
                        } else {
                            tk.setDa("");
                        }
                    } else {
                        tk.setDa("");
                    }
                } else if (!map.containsKey("qtsx")) {
                    if (StringUtils.isNotBlank(map.get(tk.getDm()))) {
                        String da = map.get(tk.getDm()).replace("\n", "");
                        tk.setDa(PublicUtil.zdzfchh("回答：" + da, 49));
                    }
                }else {
                    if (StringUtils.isNotBlank(map.get("qtsx"))) {
                        String da = map.get("qtsx").replace("\n", "");
                        tk.setDa(PublicUtil.zdzfchh("回答：" + da, 49));
                    }
                }
            }

        }

        //查询权利人和义务人中题目tm相同的数据
        int i = 0;
        // A qlr question counts as shared when some ywr question has the same text after the "、"
        // that follows its number, e.g. "2、房屋是否出租" and "5、房屋是否出租". split("、")[1] keeps only the
        // segment up to any second "、", so "3、A、B" compares as "A". A qlr question matching
        // several ywr questions is added once per match; the duplicates are dropped below.
        List<ZdSqxxTk> sameTkList = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(tkQlrList) && CollectionUtils.isNotEmpty(tkYwrList)) {
            for (ZdSqxxTk tkQlr : tkQlrList) {
                for (ZdSqxxTk tkYwr : tkYwrList) {
                    if (StringUtils.isNoneBlank(tkQlr.getTm(), tkYwr.getTm())) {
                        if (tkQlr.getTm().contains("、") && tkYwr.getTm().contains("、")) {
                            if (tkQlr.getTm().split("、")[1].equals(tkYwr.getTm().split("、")[1])) {
                                sameTkList.add(tkQlr);
                            }
                        }
                    }
                }
            }
        }
        //排除tkQlrList中sameTkList的题目
        List<ZdSqxxTk> differentTkxxQlr = tkQlrList;
        //排除tkYwrList中sameTkList的题目
        List<ZdSqxxTk> differentTkxxYwr = tkYwrList;

        //根据相同题目的tm过滤差集
        sameTkList = sameTkList.stream().collect(
                Collectors.collectingAndThen(Collectors.toCollection(() -> new TreeSet<>(Comparator.comparing(ZdSqxxTk::getTm))), ArrayList::new)
        );
        // Before this check sameTkList has been reduced to one entry per distinct full tm through
        // a TreeSet ordered by tm, so it is now sorted by plain string order and "10、X" comes
        // before "2、Y". The difference lists start as the bank lists themselves; each filter below
        // returns a new list, so tkQlrList and tkYwrList keep every entry for the later loops.
        if (CollectionUtils.isNotEmpty(sameTkList)) {
            for (ZdSqxxTk tk : sameTkList) {
                // Removes from both sides every question whose text after "、" equals the shared
                // one, so a shared question is printed once, through the qlr entry kept in
                // sameTkList, and never again in the qlr-only or ywr-only parts.
                differentTkxxQlr = differentTkxxQlr.stream().filter(tkItem -> !StringUtils.equals(tk.getTm().split("、")[1], tkItem.getTm().split("、")[1])).collect(Collectors.toList());
                differentTkxxYwr = differentTkxxYwr.stream().filter(tkItem -> !StringUtils.equals(tk.getTm().split("、")[1], tkItem.getTm().split("、")[1])).collect(Collectors.toList());
            }
        }
        //处理gywtda中的checkbox选择
        if (CollectionUtils.isNotEmpty(sameTkList)) {
            // gywtda holds the question's markup with placeholders named after question codes,
            // such as dm + "_a" and dm + "_b"; each is swapped for a checkbox span, with "checked"
            // on the option equal to da, and String.replace swaps every occurrence. Example: dm
            // "q1" with da "b" turns "q1_b" into the checked span and "q1_a" into a plain one; any
            // other da leaves both plain. Entries whose gywtda lacks their own dm are skipped.
            for (ZdSqxxTk tk : sameTkList) {
                if (StringUtils.isNotBlank(tk.getGywtda()) && tk.getGywtda().contains(tk.getDm())) {
                    if (StringUtils.equals("a", tk.getDa())) {
                        if (StringUtils.isNotBlank(tk.getGywtda())) {
                            tk.setGywtda(tk.getGywtda().replace(tk.getDm() + "_a", " <span class=\"checkbox-unselect checked\"></span>"));
                            tk.setGywtda(tk.getGywtda().replace(tk.getDm() + "_b", " <span class=\"checkbox-unselect\"></span>"));
                        }
                    } else if (StringUtils.equals("b", tk.getDa())) {
                        if (StringUtils.isNotBlank(tk.getGywtda())) {
                            tk.setGywtda(tk.getGywtda().replace(tk.getDm() + "_b", " <span class=\"checkbox-unselect checked\"></span>"));
                            tk.setGywtda(tk.getGywtda().replace(tk.getDm() + "_a", " <span class=\"checkbox-unselect\"></span>"));
                        }
                    } else {
                        if (StringUtils.isNotBlank(tk.getGywtda())) {
                            tk.setGywtda(tk.getGywtda().replace(tk.getDm() + "_b", " <span class=\"checkbox-unselect \"></span>"));
                            tk.setGywtda(tk.getGywtda().replace(tk.getDm() + "_a", " <span class=\"checkbox-unselect\"></span>"));
                        }
                    }
                }
            }
        }
        //对sameTKList进行答案回显
        if (CollectionUtils.isNotEmpty(sameTkList) && CollectionUtils.isNotEmpty(tkYwrList)) {
            // Fills the ywr half of each shared question: for every ywr question whose tm has a
            // "、", placeholders named after that ywr question's dm are replaced in the shared
            // entry's gywtda according to the ywr answer. The loop does not match on question
            // text, but only the ywr codes present in that gywtda change anything; the qlr
            // placeholders were already consumed above. A ywr question with no da, as when no ywr
            // record exists, leaves both of its boxes unchecked.
            for (ZdSqxxTk tkSame : sameTkList) {
                for (ZdSqxxTk tkYwr : tkYwrList) {
                    if (StringUtils.isNoneBlank(tkSame.getTm(), tkYwr.getTm())) {
                        if (tkSame.getTm().contains("、") && tkYwr.getTm().contains("、")) {
                            if (StringUtils.equals("a", tkYwr.getDa())) {
                                if (StringUtils.isNotBlank(tkSame.getGywtda())) {
                                    tkSame.setGywtda(tkSame.getGywtda().replace(tkYwr.getDm() + "_a", " <span class=\"checkbox-unselect checked\"></span>"));
                                    tkSame.setGywtda(tkSame.getGywtda().replace(tkYwr.getDm() + "_b", " <span class=\"checkbox-unselect\"></span>"));
                                }
                            } else if (StringUtils.equals("b", tkYwr.getDa())) {
                                if (StringUtils.isNotBlank(tkSame.getGywtda())) {
                                    tkSame.setGywtda(tkSame.getGywtda().replace(tkYwr.getDm() + "_b", " <span class=\"checkbox-unselect checked\"></span>"));
                                    tkSame.setGywtda(tkSame.getGywtda().replace(tkYwr.getDm() + "_a", " <span class=\"checkbox-unselect\"></span>"));
                                }
                            } else {
                                if (StringUtils.isNotBlank(tkSame.getGywtda())) {
                                    tkSame.setGywtda(tkSame.getGywtda().replace(tkYwr.getDm() + "_b", " <span class=\"checkbox-unselect \"></span>"));
                                    tkSame.setGywtda(tkSame.getGywtda().replace(tkYwr.getDm() + "_a", " <span class=\"checkbox-unselect\"></span>"));
                                }
                            }
                        }
                    }
                }
            }
        }

        //处理互斥的xx和gywtda中的checkbox选择(xx中的只有两个选项)
        List<ZdSqxxTk> moreXxTkQlr = new ArrayList<>();
        //权利人的
        if (CollectionUtils.isNotEmpty(differentTkxxQlr)) {
            // qlr-only questions with at most two options (fewer than three keys in xx) are
            // rendered here; the rest are collected into moreXxTkQlr. xx is parsed before any
            // blank check, so a question whose xx parses to null also goes to moreXxTkQlr, where
            // its blank xx makes the three-option pass skip it. Example: xx {"a":"是","b":"否"} with
            // da "a" checks the _a box and clears _b; da "" clears both.
            for (ZdSqxxTk tk : differentTkxxQlr) {
                Map xxMap = JSON.parseObject(tk.getXx(), HashMap.class);
                if (null != xxMap && xxMap.size() < 3) {
                    if (StringUtils.isNotBlank(tk.getXx())) {
                        if (StringUtils.equals("a", tk.getDa())) {
                            if (StringUtils.isNotBlank(tk.getGywtda())) {
                                tk.setGywtda(tk.getGywtda().replace(tk.getDm() + "_a", " <span class=\"checkbox-unselect checked\"></span>"));
                                tk.setGywtda(tk.getGywtda().replace(tk.getDm() + "_b", " <span class=\"checkbox-unselect\"></span>"));
                            }
                        } else if (StringUtils.equals("b", tk.getDa())) {
                            if (StringUtils.isNotBlank(tk.getGywtda())) {
                                tk.setGywtda(tk.getGywtda().replace(tk.getDm() + "_b", " <span class=\"checkbox-unselect checked\"></span>"));
                                tk.setGywtda(tk.getGywtda().replace(tk.getDm() + "_a", " <span class=\"checkbox-unselect\"></span>"));
                            }
                        } else {
                            if (StringUtils.isNotBlank(tk.getGywtda())) {
                                tk.setGywtda(tk.getGywtda().replace(tk.getDm() + "_b", " <span class=\"checkbox-unselect\"></span>"));
                                tk.setGywtda(tk.getGywtda().replace(tk.getDm() + "_a", " <span class=\"checkbox-unselect\"></span>"));
                            }
                        }
                    }
                } else {
                    moreXxTkQlr.add(tk);
                }
            }
        }

        List<ZdSqxxTk> moreXxTkYwr = new ArrayList<>();
        //义务人的
        if (CollectionUtils.isNotEmpty(differentTkxxYwr)) {
            // The ywr side tests xx for blank before parsing, so ywr-only questions with a blank
            // xx are left out of both checkbox passes and their gywtda keeps its raw placeholders;
            // otherwise the split into two-option questions and moreXxTkYwr matches the qlr side.
            for (ZdSqxxTk tk : differentTkxxYwr) {
                if (StringUtils.isNotBlank(tk.getXx())) {
                    Map xxMap = JSON.parseObject(tk.getXx(), HashMap.class);
                    if (null != xxMap && xxMap.size() < 3) {
                        if (StringUtils.equals("a", tk.getDa())) {
                            if (StringUtils.isNotBlank(tk.getGywtda())) {
                                tk.setGywtda(tk.getGywtda().replace(tk.getDm() + "_a", " <span class=\"checkbox-unselect checked\"></span>"));
                                tk.setGywtda(tk.getGywtda().replace(tk.getDm() + "_b", " <span class=\"checkbox-unselect\"></span>"));
                            }
                        } else if (StringUtils.equals("b", tk.getDa())) {
                            if (StringUtils.isNotBlank(tk.getGywtda())) {
                                tk.setGywtda(tk.getGywtda().replace(tk.getDm() + "_b", " <span class=\"checkbox-unselect checked\"></span>"));
                                tk.setGywtda(tk.getGywtda().replace(tk.getDm() + "_a", " <span class=\"checkbox-unselect\"></span>"));
                            }
                        } else {
                            if (StringUtils.isNotBlank(tk.getGywtda())) {
                                tk.setGywtda(tk.getGywtda().replace(tk.getDm() + "_b", " <span class=\"checkbox-unselect\"></span>"));
                                tk.setGywtda(tk.getGywtda().replace(tk.getDm() + "_a", " <span class=\"checkbox-unselect\"></span>"));
                            }
                        }
                    } else {
                        moreXxTkYwr.add(tk);
                    }
                }

            }
        }
        //处理互斥的xx和gywtda中的checkbox选择(xx中的有三个选项)
        if (CollectionUtils.isNotEmpty(moreXxTkQlr)) {
            // Questions with three or more options get _a, _b and _c replaced, with the box
            // matching da checked and the other two cleared; a da other than a, b or c clears all
            // three. Placeholders for any option past c are not touched. The ywr pass that follows
            // applies the same rules to moreXxTkYwr.
            for (ZdSqxxTk tk : moreXxTkQlr) {
                if (StringUtils.isNotBlank(tk.getXx())) {
                    if (StringUtils.equals("a", tk.getDa())) {
                        if (StringUtils.isNotBlank(tk.getGywtda())) {
                            tk.setGywtda(tk.getGywtda().replace(tk.getDm() + "_a", " <span class=\"checkbox-unselect checked\"></span>"));
                            tk.setGywtda(tk.getGywtda().replace(tk.getDm() + "_b", " <span class=\"checkbox-unselect\"></span>"));
                            tk.setGywtda(tk.getGywtda().replace(tk.getDm() + "_c", " <span class=\"checkbox-unselect\"></span>"));
                        }
                    } else if (StringUtils.equals("b", tk.getDa())) {
                        if (StringUtils.isNotBlank(tk.getGywtda())) {
                            tk.setGywtda(tk.getGywtda().replace(tk.getDm() + "_b", " <span class=\"checkbox-unselect checked\"></span>"));
                            tk.setGywtda(tk.getGywtda().replace(tk.getDm() + "_a", " <span class=\"checkbox-unselect\"></span>"));
                            tk.setGywtda(tk.getGywtda().replace(tk.getDm() + "_c", " <span class=\"checkbox-unselect\"></span>"));
                        }
                    } else if (StringUtils.equals("c", tk.getDa())) {
                        if (StringUtils.isNotBlank(tk.getGywtda())) {
                            tk.setGywtda(tk.getGywtda().replace(tk.getDm() + "_c", " <span class=\"checkbox-unselect checked\"></span>"));
                            tk.setGywtda(tk.getGywtda().replace(tk.getDm() + "_b", " <span class=\"checkbox-unselect\"></span>"));
                            tk.setGywtda(tk.getGywtda().replace(tk.getDm() + "_a", " <span class=\"checkbox-unselect\"></span>"));
                        }
                    } else {
                        if (StringUtils.isNotBlank(tk.getGywtda())) {
                            tk.setGywtda(tk.getGywtda().replace(tk.getDm() + "_c", " <span class=\"checkbox-unselect\"></span>"));
                            tk.setGywtda(tk.getGywtda().replace(tk.getDm() + "_b", " <span class=\"checkbox-unselect\"></span>"));
                            tk.setGywtda(tk.getGywtda().replace(tk.getDm() + "_a", " <span class=\"checkbox-unselect\"></span>"));
                        }

                    }
                }
            }
        }

        if (CollectionUtils.isNotEmpty(moreXxTkYwr)) {
            for (ZdSqxxTk tk : moreXxTkYwr) {
                if (StringUtils.isNotBlank(tk.getXx())) {
                    Map xxMap = JSON.parseObject(tk.getXx(), HashMap.class);
                    if (StringUtils.equals("a", tk.getDa())) {
                        if (StringUtils.isNotBlank(tk.getGywtda())) {
                            tk.setGywtda(tk.getGywtda().replace(tk.getDm() + "_a", " <span class=\"checkbox-unselect checked\"></span>"));
                            tk.setGywtda(tk.getGywtda().replace(tk.getDm() + "_b", " <span class=\"checkbox-unselect\"></span>"));
                            tk.setGywtda(tk.getGywtda().replace(tk.getDm() + "_c", " <span class=\"checkbox-unselect\"></span>"));
                        }
                    } else if (StringUtils.equals("b", tk.getDa())) {
                        if (StringUtils.isNotBlank(tk.getGywtda())) {
                            tk.setGywtda(tk.getGywtda().replace(tk.getDm() + "_b", " <span class=\"checkbox-unselect checked\"></span>"));
                            tk.setGywtda(tk.getGywtda().replace(tk.getDm() + "_a", " <span class=\"checkbox-unselect\"></span>"));
                            tk.setGywtda(tk.getGywtda().replace(tk.getDm() + "_c", " <span class=\"checkbox-unselect\"></span>"));
                        }
                    } else if (StringUtils.equals("c", tk.getDa())) {
                        if (StringUtils.isNotBlank(tk.getGywtda())) {
                            tk.setGywtda(tk.getGywtda().replace(tk.getDm() + "_c", " <span class=\"checkbox-unselect checked\"></span>"));
                            tk.setGywtda(tk.getGywtda().replace(tk.getDm() + "_b", " <span class=\"checkbox-unselect\"></span>"));
                            tk.setGywtda(tk.getGywtda().replace(tk.getDm() + "_a", " <span class=\"checkbox-unselect\"></span>"));
                        }
                    } else {
                        if (StringUtils.isNotBlank(tk.getGywtda())) {
                            tk.setGywtda(tk.getGywtda().replace(tk.getDm() + "_c", " <span class=\"checkbox-unselect\"></span>"));
                            tk.setGywtda(tk.getGywtda().replace(tk.getDm() + "_b", " <span class=\"checkbox-unselect\"></span>"));
                            tk.setGywtda(tk.getGywtda().replace(tk.getDm() + "_a", " <span class=\"checkbox-unselect\"></span>"));
                        }
                    }
                }
            }
        }
        // Print order is shared questions first, in tm string order, then qlr-only, then ywr-only,
        // each in its bank order. A shared question appears once, as the qlr entry carrying both
        // sides' boxes.
        List<ZdSqxxTk> tkList = new ArrayList<>();
        tkList.addAll(sameTkList);
        tkList.addAll(differentTkxxQlr);
        tkList.addAll(differentTkxxYwr);

        //所有的题目从1累加
        int t = 0;
        // Renumbers from 1 across the merged list: each tm containing "、" becomes the next count
        // plus "、" and its text after the first "、". Example: tms "4、A", "note", "7、B" become
        // "1、A", "note", "2、B"; a tm without "、" keeps its text and takes no number. Any part
        // after a second "、" is dropped.
        for (ZdSqxxTk zdTk : tkList) {
            if (StringUtils.isNotEmpty(zdTk.getTm()) && zdTk.getTm().contains("、")) {
                t++;
                zdTk.setTm(t+"、"+zdTk.getTm().split("、")[1]);
            }
        }
        // The bank entries were modified in place (da, gywtda, tm) and reach the template as they
        // stand.
        root.put("tkList", tkList);
        //保存不动产登记问卷笔录
        String sqid = CommonUtil.formatEmptyValue(sqxxModel.getSqxx().getSqid());
        String createUserid = CommonUtil.formatEmptyValue(sqxxModel.getSqxx().getCreateUserid());
        String ftlName = "bdcdjwxblbz.ftl";
        // A fresh attachment item: a new xmid from PublicUtil.hex32(), type "9978", and clfs and
        // clys both "1"; its xmid is replaced below when an item of that type already exists for
        // the application.
        Fjxm fjxm = new Fjxm();
        fjxm.setXmid(PublicUtil.hex32());
        fjxm.setSqid(sqid);
        fjxm.setFjlx("9978");
        fjxm.setClfs("1");
        fjxm.setClys("1");

        // The file record shares the item's xmid, sqid and type; its display name is "问询笔录" + slbh
        // + ".pdf", and the same name without extension is the file stem on disk. Example: slbh
        // "X1" gives fjmc "问询笔录X1.pdf" and filemc "问询笔录X1".
        Fjxx fjxx = new Fjxx();
        fjxx.setXmid(fjxm.getXmid());
        fjxx.setSqid(fjxm.getSqid());
        fjxx.setCreateDate(new Date());
        fjxx.setFjlx(fjxm.getFjlx());
        fjxx.setCreateUser(createUserid);
        String filemc = "问询笔录" + slbh;
        fjxx.setFjmc(filemc + ".pdf");
        fjxx.setFilemc(filemc);
        fjxx.setFjid(PublicUtil.hex32());
        // The relative storage path comes from FilePathUtil.addDateDirectoriesToFilePath, given a
        // base that already separates files by sqid and creating user.
        String filepath = FilePathUtil.addDateDirectoriesToFilePath("fileCenterSqxxSqbd" + File.separator + fjxm.getSqid() + File.separator + fjxx.getCreateUser(), "fileCenterSqxxSqbd");
        fjxx.setFilepath(filepath);

        //附件路径
        String uploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));
        File parentPath;
        // The absolute folder is upload.path plus the relative path; when upload.path is unset or
        // blank, catalina.home plus egov-home/bdc/data/ is used instead.
        if (StringUtils.isNotBlank(uploadPath)) {
            parentPath = new File(uploadPath + File.separator + filepath);
        } else {
            parentPath = new File((System.getProperty("catalina.home") + File.separator + "egov-home/bdc/data/" + filepath));
        }

        //判断此申请下，添加附件信息的时候是否已经有此附件，有此附件不再添加
        boolean sfczSqbd = false;
        // sfczSqbd marks that a record with this exact file name already exists, sfczFjxm that an
        // item of type 9978 exists. When file records exist, the first one's xmid is reused so the
        // new file joins that item. A repeat run for the same slbh therefore finds
        // "问询笔录{slbh}.pdf" and adds no second file record, although the PDF is still regenerated
        // and written again.
        boolean sfczFjxm = false;
        List<Fjxx> fjxxList = fjService.getFjxxBySqidAndFjlx(fjxx.getSqid(), "9978");
        if (CollectionUtils.isNotEmpty(fjxxList)) {
            sfczFjxm = true;
            fjxm.setXmid(fjxxList.get(0).getXmid());
            fjxx.setXmid(fjxm.getXmid());
            for (Fjxx fjxx1 : fjxxList) {
                if (StringUtils.equals(fjxx1.getFjmc(), fjxx.getFjmc())) {
                    sfczSqbd = true;
                }
            }
        }

        // With no file records yet, an item of type 9978 may still exist; its xmid is reused so
        // the file is attached to it instead of to the fresh xmid.
        if (CollectionUtils.isEmpty(fjxxList)) {
            List<Fjxm> fjxmList = fjService.getFjxmBySqid(sqid, "9978");
            if (CollectionUtils.isNotEmpty(fjxmList)) {
                sfczFjxm = true;
                fjxm.setXmid(fjxmList.get(0).getXmid());
                fjxx.setXmid(fjxm.getXmid());
            }
        }

        // mkdirs creates the whole chain; its result is only logged, so a failure shows up later
        // as an error while writing the PDF.
        if (!parentPath.exists()) {
            boolean mkdirs = parentPath.mkdirs();
            LOGGER.debug("mkdirs:{}", mkdirs);
        }

        try {
            // RequestContextHolder only has attributes on a request-handling thread; elsewhere
            // this cast chain throws and, like any failure in this block, lands in the catch.
            HttpServletRequest request = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getRequest();
            ServletRequestAttributes attributes = (ServletRequestAttributes) RequestContextHolder.getRequestAttributes();
            HttpServletResponse response = attributes.getResponse();

            OutputStream outputStream = null;
            outputStream = response.getOutputStream();
            // The PDF is rendered from the template name and the root map, written by
            // PublicUtil.decoderByteFile to parentPath/filemc.pdf, then read back from disk and
            // streamed into the response, so the client receives the saved file.
            byte[] bytes = PDFExportUtil.createPDF(request, ftlName, root);
            PublicUtil.decoderByteFile(bytes, parentPath.getPath() + File.separator + filemc + ".pdf", parentPath.getPath());
            File pdfFile = new File(parentPath.getPath() + File.separator + filemc + ".pdf");
            FileUtils.copyFile(pdfFile, outputStream);
        } catch (Exception e) {
            // Any exception is logged together with the whole root model as JSON and then
            // swallowed, so the attachment records below are still written even when no PDF was
            // produced.
            LOGGER.error("PushTaiXingPdfSqsCnsServiceImpl,生成附件异常,root:{} ERROR:{} ", JSON.toJSONString(root), e);
        }

        // Logged whether or not generation succeeded; the path is the folder, not the file.
        LOGGER.info("PushTaiXingPdfSqsCnsServiceImpl,保存不动产登记申请表保存路径:{} ", parentPath.getPath());

        // Records the file only when no record with this name exists, with fjly "5" and an empty
        // second argument to saveFjxx; the primitive flag is boxed for the equals check.
        if (Boolean.FALSE.equals(sfczSqbd)) {
            fjxx.setFjly("5");
            fjService.saveFjxx(fjxx, "");
        }
        // Counts are bumped only when the file joins an existing item and is not yet recorded.
        // clfs and clys are the existing item's counts plus 1, or this method's own Fjxm's when
        // the item is not found.
        if (Boolean.TRUE.equals(sfczFjxm) && Boolean.FALSE.equals(sfczSqbd)) {
            // Example: an existing item with clfs "2" and clys "3" is updated to 3 and 4; if the
            // item is not in the query result, the fresh Fjxm's "1" values give 2 and 2. The
            // update is keyed by fjxm's xmid, which by now is the existing item's id. Since a
            // second run finds the file record, the counts rise only once per file name.
            List<Fjxm> fjxmYyList = fjService.getFjxmBySqid(sqid, "9978");
            Fjxm fjxmYy = CollectionUtils.isEmpty(fjxmYyList) ? fjxm : fjxmYyList.stream().filter(item -> StringUtils.equals(item.getXmid(), fjxm.getXmid()) && StringUtils.isNoneBlank(item.getClfs(), item.getClys())).findFirst().orElse(fjxm);
            HashMap hashMap = new HashMap();
            hashMap.put("clfs", Integer.parseInt(fjxmYy.getClfs()) + 1);
            hashMap.put("clys", Integer.parseInt(fjxmYy.getClys()) + 1);
            hashMap.put("xmid", fjxm.getXmid());
            fjService.updateFjxmByMap(hashMap);
        }
        return null;
    }

    /**
     * Removes, in place, every entry whose tm equals that of an earlier entry, keeping the first
     * occurrence and the order of the rest; the same list is returned. Example: tms [A, B, A, C,
     * B] leave [A, B, C]. Null tms are compared too, so only the first null-tm entry survives. The
     * list must support Iterator.remove, each check scans the kept tms so the cost grows
     * quadratically, and a null or empty list is returned unchanged.
     */
    public List<ZdSqxxTk> deleteSame(List<ZdSqxxTk> qlrList) {
        if (CollectionUtils.isNotEmpty(qlrList)) {
            Iterator<ZdSqxxTk> iterable = qlrList.iterator();
            List<String> qlrMcZjhYz = new ArrayList<>();
            while (iterable.hasNext()) {
                ZdSqxxTk tk = iterable.next();
                String tm1 = tk.getTm();
                String tm2 = tk.getTm()+tk.getTm();
                if (qlrMcZjhYz.contains(tm1)) {
                    iterable.remove();
                }else {
                    qlrMcZjhYz.add(tm1);
                }
            }
        }
        return  qlrList;
    }

    /**
     * 获取问询笔录xml
     *
     * @param slbh
     * @return
     */
    private OfficeDataToPrintXml getPdfWxblXml(String slbh, List<ZdSqxxTk> tkList, List<SqxxWxbl> sqxxWxblList) {
        //获取申请信息
        List<SqxxModel> sqxxList = applyModelService.getSqxxModelBySlbh(slbh);
        // Only the first model for the slbh is used; an empty result makes get(0) throw.
        SqxxModel sqxxModel = sqxxList.get(0);
        List<Qlr> qlrList = sqxxModel.getQlrList();
        Map<String, String> qzMap = new HashMap<String, String>();
        //判断权利人中是否存在多个主产权人
        List<Qlr> qlrQlrlxList = qlrList.stream().filter(qlr -> StringUtils.equals("1", qlr.getQlrlx())).collect(Collectors.toList());
        // 取主产权人权利人
        List<Qlr> qlrZcqrbzList = qlrQlrlxList.stream().filter(qlr -> StringUtils.equals("1", qlr.getZcqrbz())).collect(Collectors.toList());
        // Main owner selection, repeated in getPdfSqsXml: among qlrs with qlrlx "1", the one
        // flagged zcqrbz "1" wins only if it is the single flagged one. Several flags clear the
        // choice with an error log; with none, the first qlrlx "1" qlr is taken. Example: flags
        // "1", "1", "0" give two candidates, so the first qlrlx "1" qlr in list order is used.
        // With no qlrlx "1" qlr at all the list holds null and the signature key below throws
        // NullPointerException.
        if (CollectionUtils.isNotEmpty(qlrZcqrbzList) && qlrZcqrbzList.size() != 1) {
            qlrZcqrbzList = new ArrayList<Qlr>();
            LOGGER.error("{}:qlrZcqrbzList,存在多个主产权人标志:{}", slbh, PublicUtil.getBeanListByJsonArray(qlrZcqrbzList, String.class));
        }
        if (CollectionUtils.isEmpty(qlrZcqrbzList)) {
            qlrZcqrbzList = new ArrayList<Qlr>();
            qlrZcqrbzList.add(qlrList.stream().filter(qlr -> StringUtils.equals("1", qlr.getQlrlx())).findFirst().orElse(null));
        }
        Qlr qlrZcqr = qlrZcqrbzList.get(0);
        //-------------填充基本数据开始-----------//
        List<XmlData> dataSourceDataList = new ArrayList<>();
        OfficeXmlPage officeXmlPage = new OfficeXmlPage();
        List<FdcqDzxxPage> fdcqDzxxPageList = new ArrayList<>();
        FdcqDzxxPage wxblDetail = new FdcqDzxxPage();
        List<FdcqDzxx> wxblZb = new ArrayList<>();
        OfficeDataToPrintXml officeDataToPrintXml = new OfficeDataToPrintXml();
        // Timestamp for the record page, formatted with yyyy年MM月dd日 HH时mm分: zero-padded fields and
        // a 24-hour clock.
        SimpleDateFormat sdfNew = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分");
        String date = sdfNew.format(new Date());
        //申请表要素
        dataSourceDataList.add(PdfExportUtils.zzData("slbh", "String", slbh));
        // The bxwrYq value is "签字区_" followed by the main owner's qlrzjh, the marker shape used
        // for every signature area in this class.
        dataSourceDataList.add(PdfExportUtils.zzData("bxwrYq", "String", "签字区_"+qlrZcqr.getQlrzjh()));
        dataSourceDataList.add(PdfExportUtils.zzData("date", "String", date));
        //开始填充问卷答案
        SqxxWxbl sqxxWxbl = sqxxWxblList.get(0);
        Map<String, String> map = (Map<String, String>) PublicUtil.getBeanByJsonObj(sqxxWxbl.getDmDa(), Map.class);
        if (CollectionUtils.isNotEmpty(tkList)) {
            // Each question becomes one "问询笔录子项" row of the ZT_wxbl table. Option questions
            // (non-blank xx and isXx "1") fill tm, xx1 from option a and xx2 from option b, each
            // through PublicUtil.zdzfchh with 49; any option past b is not printed.
            tkList.forEach(tkItem -> {
                FdcqDzxx fwItem = new FdcqDzxx();
                fwItem.setId("问询笔录子项");
                List<XmlData> tkZbDataList = new ArrayList<>();
                Map xx = JSONObject.parseObject(tkItem.getXx());
                if (StringUtils.isNotBlank(tkItem.getXx()) && StringUtils.equals("1", String.valueOf(tkItem.getIsXx()))) {
                    tkZbDataList.add(PdfExportUtils.zzData("tm", "String", PublicUtil.zdzfchh(CommonUtil.formatEmptyValue(tkItem.getTm()), 49)));
                    tkZbDataList.add(PdfExportUtils.zzData("xx1", "String", PublicUtil.zdzfchh(CommonUtil.formatEmptyValue(xx.get("a")), 49)));
                    tkZbDataList.add(PdfExportUtils.zzData("xx2", "String", PublicUtil.zdzfchh(CommonUtil.formatEmptyValue(xx.get("b")), 49)));
                    // CHECKBOX#da has the shape of the other CHECKBOX# values in this class:
                    // chosen option before "_", the rest after it. A valid answer "a" gives "a_b",
                    // "b" gives "b_a", and a missing or invalid answer gives "_a,b". A valid
                    // answer other than a or b, such as "c", adds no CHECKBOX#da at all.
                    if (tkItem.getDm() != null && map.get(tkItem.getDm()) != null && xx.get(map.get(tkItem.getDm())) != null) {
                        if (StringUtils.equals("a", CommonUtil.formatEmptyValue(map.get(tkItem.getDm())))) {
                            tkZbDataList.add(PdfExportUtils.zzData("CHECKBOX#da", "String", "a_b"));
                        } else if (StringUtils.equals("b", CommonUtil.formatEmptyValue(map.get(tkItem.getDm())))) {
                            tkZbDataList.add(PdfExportUtils.zzData("CHECKBOX#da", "String", "b_a"));
                        }
                    } else {
                        tkZbDataList.add(PdfExportUtils.zzData("CHECKBOX#da", "String", "_a,b"));
                    }
                } else if (StringUtils.equals("0", String.valueOf(tkItem.getIsXx()))) {
                    dataSourceDataList.add(PdfExportUtils.zzData("qtsxtm", "String", PublicUtil.zdzfchh(CommonUtil.formatEmptyValue(tkItem.getTm()), 49)));
                    dataSourceDataList.add(PdfExportUtils.zzData("qtsda", "String", PublicUtil.zdzfchh(CommonUtil.formatEmptyValue(map.get("qtsx")), 49)));
                }
                fwItem.setXmlDataList(tkZbDataList);
                wxblZb.add(fwItem);
            });
        }
        // All question rows go into one detail table with id "ZT_wxbl"; the page-level data
        // carries slbh, bxwrYq, date and any qtsxtm/qtsda pairs.
        wxblDetail.setId("ZT_wxbl");
        wxblDetail.setRow(wxblZb);
        fdcqDzxxPageList.add(wxblDetail);
        officeXmlPage.setDetail(fdcqDzxxPageList);
        officeXmlPage.setData(dataSourceDataList);
        officeDataToPrintXml.setPage(officeXmlPage);
        return officeDataToPrintXml;
    }

    /**
     * 获取申请书xml
     *
     * @param slbh
     * @return
     */
    private OfficeDataToPrintXml getPdfSqsXml(String slbh) {
        //获取申请信息
        List<SqxxModel> sqxxList = applyModelService.getSqxxModelBySlbh(slbh);
        SqxxModel sqxxModel = sqxxList.get(0);
        String sqlxdm = sqxxModel.getSqxx().getSqlx();

        //-------------填充基本数据开始-----------//
        List<XmlData> dataSourceDataList = new ArrayList<>();
        OfficeXmlPage officeXmlPage = new OfficeXmlPage();
        List<FdcqDzxxPage> fdcqDzxxPageList = new ArrayList<>();
        FdcqDzxxPage qlrDetail = new FdcqDzxxPage();
        List<FdcqDzxx> qlrZb = new ArrayList<>();
        FdcqDzxxPage fwxxDetail = new FdcqDzxxPage();
        List<FdcqDzxx> fwxxZb = new ArrayList<>();
        FdcqDzxxPage bxwrDetail = new FdcqDzxxPage();
        List<FdcqDzxx> bxwrZb = new ArrayList<>();

        //打印内容
        OfficeDataToPrintXml officeDataToPrintXml = new OfficeDataToPrintXml();
        //---同步枚举---begin---
        //申请书信息
        Sqxx sqxx = sqxxModel.getSqxx();
        sqxxModel.getFwXx();
        GxYyTdxx tdxx = sqxxModel.getGxYyTdxx();
        //权利人信息
        List<Qlr> qlrList = sqxxModel.getQlrList();
        String djsy = StringUtils.isNotBlank(sqxx.getDjsy())? sqxx.getDjsy(): "";
        //登记事由
        dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#djsy", "String", "_" + "1,2,3,4,5,6,7"));
        // Everything that needs the qlr list, including all four detail tables, is built only when
        // the application has qlrs; with none, the page gets just the djsy checkbox data and no
        // detail tables.
        if (CollectionUtils.isNotEmpty(qlrList)) {
            Map<String, String> qzMap1 = new HashMap<String, String>();
            //判断权利人中是否存在多个主产权人
            List<Qlr> qlrQlrlxList = qlrList.stream().filter(qlr -> StringUtils.equals("1", qlr.getQlrlx())).collect(Collectors.toList());
            // 取主产权人权利人
            List<Qlr> qlrZcqrbzList = qlrQlrlxList.stream().filter(qlr -> StringUtils.equals("1", qlr.getZcqrbz())).collect(Collectors.toList());
            if (CollectionUtils.isNotEmpty(qlrZcqrbzList) && qlrZcqrbzList.size() != 1) {
                qlrZcqrbzList = new ArrayList<Qlr>();
                LOGGER.error("{}:qlrZcqrbzList,存在多个主产权人标志:{}", slbh, PublicUtil.getBeanListByJsonArray(qlrZcqrbzList, String.class));
            }
            if (CollectionUtils.isEmpty(qlrZcqrbzList)) {
                qlrZcqrbzList = new ArrayList<Qlr>();
                qlrZcqrbzList.add(qlrList.stream().filter(qlr -> StringUtils.equals("1", qlr.getQlrlx())).findFirst().orElse(null));
            }
            Qlr qlrZcqr = qlrZcqrbzList.get(0);
            //从共同申请人列表中去掉主产权人
            iteratorDeleteGxYyQlrByQlrid(qlrQlrlxList, qlrZcqr.getQlrid());
            if (CollectionUtils.isNotEmpty(qlrQlrlxList)) {
                for (Qlr qlr : qlrQlrlxList) {
                    // Blank share values are set to null before the co-applicant rows read qlbl.
                    qlr.setQlbl(StringUtils.isBlank(qlr.getQlbl()) ? null : qlr.getQlbl());
                }
            }
            // todata flattens each bean's properties into keys prefixed without a separator, e.g.
            // a property qlrmc of the main owner becomes "zcqrqlrmc"; a null tdxx adds nothing.
            todata("zcqr", qlrZcqr, dataSourceDataList);
            //申请书信息
            todata("sqxx", sqxx, dataSourceDataList);
            //土地信息
            todata("tdxx", tdxx, dataSourceDataList);
            //房屋信息
            HashMap paramMap = new HashMap<>();
            paramMap.put("slbh", sqxx.getSlbh());
            paramMap.put("sqid", sqxx.getSqid());
            // House rows are queried by slbh and sqid together.
            List<GxYyFwXx> fwxxList = gxYyFwXxService.selectFwxxList(paramMap);
            //房屋信息子表
            List<XmlData> fwxxZbTitleList = new ArrayList<>();
            fwxxZbTitleList.add(PdfExportUtils.zzData("fwxxfwzh_0_20", "String", "幢 号"));
            fwxxZbTitleList.add(PdfExportUtils.zzData("fwxxfwfh_1_16", "String", "房 号"));
            fwxxZbTitleList.add(PdfExportUtils.zzData("fwxxfwjg_2_16", "String", "结 构"));
            fwxxZbTitleList.add(PdfExportUtils.zzData("fwxxjzmj_3_16", "String", "建筑面积"));
            fwxxZbTitleList.add(PdfExportUtils.zzData("ghytmc_4_16", "String", "规划用途"));
            fwxxZbTitleList.add(PdfExportUtils.zzData("fwxxbz_5_16", "String", "备 注"));
            //权利人子表
            List<XmlData> qlrZbTitleList = new ArrayList<>();
            qlrZbTitleList.add(PdfExportUtils.zzData("gtsqr_0_25", "String", "共同申请人"));
            qlrZbTitleList.add(PdfExportUtils.zzData("gtsqrgyfe_1_25", "String", "份额%"));
            qlrZbTitleList.add(PdfExportUtils.zzData("gtsqrzjlxjhm_2_50", "String", "证件类型及号码"));
            // Each detail table starts with its header row, followed by the data rows.
            FdcqDzxx fwxxZbTitle = new FdcqDzxx();
            fwxxZbTitle.setId("房屋信息子表表头");
            fwxxZbTitle.setXmlDataList(fwxxZbTitleList);
            fwxxZb.add(fwxxZbTitle);

            FdcqDzxx qlrZbTitle = new FdcqDzxx();
            qlrZbTitle.setId("权利人子表表头");
            qlrZbTitle.setXmlDataList(qlrZbTitleList);
            qlrZb.add(qlrZbTitle);

            // One "房屋子项" row per house, or one row of empty cells when the query returns nothing,
            // so the house table always has a body row.
            if (CollectionUtils.isNotEmpty(fwxxList)) {
                fwxxList.forEach(fw -> {
                    FdcqDzxx fwItem = new FdcqDzxx();
                    fwItem.setId("房屋子项");
                    List<XmlData> fwZbDataList = new ArrayList<>();
                    fwZbDataList.add(PdfExportUtils.zzData("fwxxfwzh_0_20", "String", CommonUtil.formatEmptyValue(fw.getFwzh())));
                    fwZbDataList.add(PdfExportUtils.zzData("fwxxfwfh_1_16", "String", CommonUtil.formatEmptyValue(fw.getFwfh())));
                    fwZbDataList.add(PdfExportUtils.zzData("fwxxfwjg_2_16", "String", CommonUtil.formatEmptyValue(fw.getFwjg())));
                    fwZbDataList.add(PdfExportUtils.zzData("fwxxjzmj_5_16", "String", CommonUtil.formatEmptyValue(fw.getJzmj())));
                    fwZbDataList.add(PdfExportUtils.zzData("ghytmc_6_16", "String", CommonUtil.formatEmptyValue(fw.getGhytmc())));
                    fwZbDataList.add(PdfExportUtils.zzData("fwxxbz_7_16", "String", CommonUtil.formatEmptyValue("")));
                    fwItem.setXmlDataList(fwZbDataList);
                    fwxxZb.add(fwItem);
                });
            } else {
                FdcqDzxx fwItem = new FdcqDzxx();
                fwItem.setId("房屋子项");
                List<XmlData> fwZbDataList = new ArrayList<>();
                fwZbDataList.add(PdfExportUtils.zzData("fwxxfwzh_0_20", "String", ""));
                fwZbDataList.add(PdfExportUtils.zzData("fwxxfwfh_1_16", "String", ""));
                fwZbDataList.add(PdfExportUtils.zzData("fwxxfwjg_2_16", "String", ""));
                fwZbDataList.add(PdfExportUtils.zzData("fwxxjzmj_5_16", "String", ""));
                fwZbDataList.add(PdfExportUtils.zzData("ghytmc_6_16", "String", ""));
                fwZbDataList.add(PdfExportUtils.zzData("fwxxbz_7_16", "String", ""));
                fwItem.setXmlDataList(fwZbDataList);
                fwxxZb.add(fwItem);
            }
            //权利人子表
            if (CollectionUtils.isNotEmpty(qlrQlrlxList)) {
                // The third cell of each co-applicant row is a composite string: "ZB_", then
                // "证件类型_" with qlrsfzjzlMc, then "证件号码_" with qlrzjh, joined by "_&&_" and ending
                // in "_&&_Border12". StringBuffer.append writes a null part as the text "null".
                // With no co-applicants a single row of empty cells is added instead.
                qlrQlrlxList.forEach(qlr1 -> {
                    FdcqDzxx qlrItem = new FdcqDzxx();
                    //证件类型(居民身份证、居民户口簿、护照、港澳居民来往内地通行证、）|证件号码|（）
                    StringBuffer sb = new StringBuffer();
                    sb.append("ZB_")
                            .append("证件类型_")
                            .append(qlr1.getQlrsfzjzlMc())
                            .append("_&&_")
                            .append("证件号码_")
                            .append(qlr1.getQlrzjh())
                            .append("_&&_")
                            .append("Border12");
                    qlrItem.setId("权利人子项");
                    List<XmlData> qlrZbDataList = new ArrayList<>();
                    qlrZbDataList.add(PdfExportUtils.zzData("gtsqr_0_12.5", "String", CommonUtil.formatEmptyValue(qlr1.getQlrmc())));
                    qlrZbDataList.add(PdfExportUtils.zzData("gtsqrgyfe_3_12.5", "String", CommonUtil.formatEmptyValue(qlr1.getQlbl())));
                    qlrZbDataList.add(PdfExportUtils.zzData("gtsqrzjlxjhm_4_50", "String", sb.toString()));
                    qlrItem.setXmlDataList(qlrZbDataList);
                    qlrZb.add(qlrItem);
                });
            } else {
                FdcqDzxx qlrItem = new FdcqDzxx();
                //证件类型(居民身份证、居民户口簿、护照、港澳居民来往内地通行证、）|证件号码|（）
                StringBuffer sb = new StringBuffer();
                sb.append("ZB_")
                        .append("证件类型_")
                        .append(" ")
                        .append("_&&_")
                        .append("证件号码_")
                        .append(" ");
                qlrItem.setId("权利人子项");
                List<XmlData> qlrZbDataList = new ArrayList<>();
                qlrZbDataList.add(PdfExportUtils.zzData("gtsqr_0_12.5", "String", ""));
                qlrZbDataList.add(PdfExportUtils.zzData("gtsqrgyfe_3_12.5", "String", ""));
                qlrZbDataList.add(PdfExportUtils.zzData("gtsqrzjlxjhm_4_50", "String", ""));
                qlrItem.setXmlDataList(qlrZbDataList);
                qlrZb.add(qlrItem);
            }

            //土地使用权期限
            if (tdxx != null) {
                // The land-use term is written only when tdxx exists and its tdsyjssj is
                // non-blank; otherwise the tdxxtdsyqx key is absent from the page.
                if (StringUtils.isNotBlank(tdxx.getTdsyjssj()) && StringUtils.isNotBlank(tdxx.getTdsyjssj())) {
                    dataSourceDataList.add(PdfExportUtils.zzData("tdxxtdsyqx", "String", tdxx.getTdsyjssj() + "至" + tdxx.getTdsyjssj()));
                }
            }
            dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#sfzs", "String", "1_2"));
            //申请单登记事由
            dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#sqdjsy", "String", "_" + "1,2,3,4,5,6,7,8"));

            //主产权人
            if (StringUtils.isNotBlank(qlrZcqr.getSfxwqy())) {
                if (StringUtils.equals(qlrZcqr.getSfxwqy(), "1")) {
                    dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#sfxwqy", "String", "1_2"));
                } else if (StringUtils.equals(qlrZcqr.getSfxwqy(), "0")) {
                    dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#sfxwqy", "String", "2_1"));
                }
            } else {
                dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#sfxwqy", "String", "_" + "1,2"));
            }
            Map wlxxMap = new HashMap();
            wlxxMap.put("slbh", slbh);
            List<SqxxWlxx> sqxxWlxxList = sqxxWlxxService.querySqxxWlxxByMap(wlxxMap);
            //领证方式
            if (CollectionUtils.isNotEmpty(sqxxWlxxList)) {
                // Only the first logistics record is read; lzfsdm "1" checks option 1, and any
                // other code or a missing record checks option 2.
                if (StringUtils.equals(sqxxWlxxList.get(0).getLzfsdm(), "1")) {
                    dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#lzfs", "String", "1_2"));
                } else {
                    dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#lzfs", "String", "2_1"));
                }
            } else {
                dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#lzfs", "String", "2_1"));
            }
            dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#sfzs", "String", "1_2"));
            //共有方式
            if (StringUtils.equals("单独共有", qlrZcqr.getGyfsMc())) {
                dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#gyfs", "String", "1_" + "2,3"));
            } else if (StringUtils.equals("共同共有", qlrZcqr.getGyfsMc())) {
                dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#gyfs", "String", "2_" + "1,3"));
            } else if (StringUtils.equals("按份共有", qlrZcqr.getGyfsMc())) {
                dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#gyfs", "String", "3_" + "1,2"));
            } else {
                dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#gyfs", "String", "_" + "1,2,3"));
            }
            //权利的实地情况（地表、地上、地下）
            if (StringUtils.equals("地表", sqxx.getQlsdfsmc())) {
                dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#qlslqk", "String", "1_" + "2,3"));
            } else if (StringUtils.equals("地上", sqxx.getQlsdfsmc())) {
                dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#qlslqk", "String", "2_" + "1,3"));
            } else if (StringUtils.equals("地下", sqxx.getQlsdfsmc())) {
                dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#qlslqk", "String", "3_" + "1,2"));
            } else {
                dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#qlslqk", "String", "_" + "1,2,3"));
            }
            //---同步枚举---end---
            //签字区
            pushPdfWxblService.getQzZjhMap(slbh);
            //申请人签字区
            dataSourceDataList.add(PdfExportUtils.zzData("bxwrYq", "String", "签字区_"+qlrZcqr.getQlrzjh()));
            // The main owner's markers: bxwrYq and zcqrYq both use qlrzjh, and zcqrdlrYq is added
            // only when the main owner has a non-blank dlrzjh.
            dataSourceDataList.add(PdfExportUtils.zzData("zcqrYq", "String", "签字区_"+qlrZcqr.getQlrzjh()));
            if (StringUtils.isNotBlank(qlrZcqr.getDlrzjh())) {
                dataSourceDataList.add(PdfExportUtils.zzData("zcqrdlrYq", "String", "签字区_"+qlrZcqr.getDlrzjh()));
            }
            FdcqDzxxPage yqDetail = new FdcqDzxxPage();
            List<FdcqDzxx> yqZb = new ArrayList<>();
            //申请人/代理人签字
            if (CollectionUtils.isNotEmpty(qlrQlrlxList)) {
                // Each co-applicant gets two rows in the signature table: a label row with blank
                // lines for qlrYq and dlrYq, then a row holding the "签字区_" markers. A marker is
                // added only for a non-blank id, so a co-applicant with neither id produces an
                // empty second row.
                qlrQlrlxList.forEach(qlr1 -> {
                    FdcqDzxx yqItem = new FdcqDzxx();
                    yqItem.setId("权利人子项");
                    List<XmlData> yqZbDataList = new ArrayList<>();
                    yqZbDataList.add(PdfExportUtils.zzData("qlrYq_0_50", "String", CommonUtil.formatEmptyValue("_______________（签章）")));
                    yqZbDataList.add(PdfExportUtils.zzData("dlrYq_1_50", "String", CommonUtil.formatEmptyValue("_______________（签章）")));
                    yqItem.setXmlDataList(yqZbDataList);
                    yqZb.add(yqItem);

                    FdcqDzxx yqItem2 = new FdcqDzxx();
                    yqItem2.setId("权利人子项");
                    List<XmlData> yqZbDataList2 = new ArrayList<>();
                    if (StringUtils.isNotBlank(qlr1.getQlrzjh())) {
                        yqZbDataList2.add(PdfExportUtils.zzData("qlrYq_0_50", "String", CommonUtil.formatEmptyValue("签字区_" + qlr1.getQlrzjh())));
                    }
                    if (StringUtils.isNotBlank(qlr1.getDlrzjh())) {
                        yqZbDataList2.add(PdfExportUtils.zzData("dlrYq_1_50", "String", CommonUtil.formatEmptyValue("签字区_" + qlr1.getDlrzjh())));
                    }
                    yqItem2.setXmlDataList(yqZbDataList2);
                    yqZb.add(yqItem2);
                });
            }
            //被询问人子项
            if (CollectionUtils.isNotEmpty(qlrQlrlxList)) {
                // Interviewee rows: one per co-applicant, with the label and, when qlrzjh is
                // non-blank, the marker both under the key qlrYq_0_50. A trailing row with an
                // empty cell and an underline follows, only when co-applicants exist.
                qlrQlrlxList.forEach(qlr1 -> {
                    FdcqDzxx yqItem = new FdcqDzxx();
                    yqItem.setId("被询问人子项");
                    List<XmlData> yqZbDataList = new ArrayList<>();
                    yqZbDataList.add(PdfExportUtils.zzData("qlrYq_0_50", "String", CommonUtil.formatEmptyValue("被询问人签名（签章）：")));
                    if (StringUtils.isNotBlank(qlr1.getQlrzjh())) {
                        yqZbDataList.add(PdfExportUtils.zzData("qlrYq_0_50", "String", CommonUtil.formatEmptyValue("签字区_"+qlr1.getQlrzjh())));
                    }
                    yqItem.setXmlDataList(yqZbDataList);
                    bxwrZb.add(yqItem);                });

                FdcqDzxx yqItem = new FdcqDzxx();
                yqItem.setId("被询问人子项");
                List<XmlData> yqZbDataList = new ArrayList<>();
                yqZbDataList.add(PdfExportUtils.zzData("qlrYq_0_50", "String", CommonUtil.formatEmptyValue("")));
                yqZbDataList.add(PdfExportUtils.zzData("qlrYq_0_50", "String", CommonUtil.formatEmptyValue("________________________")));
                yqItem.setXmlDataList(yqZbDataList);
                bxwrZb.add(yqItem);
            }
            // The detail tables are added in this order: signatures, co-applicants, houses,
            // interviewees; each id string is passed to the print layer as it stands.
            yqDetail.setId("NQ_YQXX_4_0_FontSize10_Border0_RowHeight435");
            yqDetail.setRow(yqZb);
            fdcqDzxxPageList.add(yqDetail);
            qlrDetail.setId("NQ_GTSQRXX_5_1_FontSize10_Border12_RowHeight435");
            qlrDetail.setRow(qlrZb);
            fdcqDzxxPageList.add(qlrDetail);
            fwxxDetail.setId("NQ_FWXX_12_1_FontSize10_Border12_RowHeight435");
            fwxxDetail.setRow(fwxxZb);
            fdcqDzxxPageList.add(fwxxDetail);
            bxwrDetail.setId("NQ_BXWRYQXX_0_1_FontSize10_Border12_RowHeight435");
            bxwrDetail.setRow(bxwrZb);
            fdcqDzxxPageList.add(bxwrDetail);
            officeXmlPage.setDetail(fdcqDzxxPageList);
        }
        // The data list is set even when the qlr list is empty, so the page always carries the
        // djsy checkbox.
        officeXmlPage.setData(dataSourceDataList);
        officeDataToPrintXml.setPage(officeXmlPage);
        return officeDataToPrintXml;
    }

    /**
     * 同步枚举填单方法
     *
     * @param name             父类名称
     * @param o                （对象属性）
     * @param dataSourceDataList
     */
    public void todata(String name, Object o, List<XmlData> dataSourceDataList) {
        // Converts the bean with fastjson's JSONObject.toJSON and adds one String XmlData per
        // property, keyed name + property name and valued through CommonUtil.formatEmptyValue. The
        // cast assumes o serializes to a JSON object; a String or a collection would raise
        // ClassCastException. A null o adds nothing.
        if (o != null) {
            JSONObject jsonObject = (JSONObject) JSONObject.toJSON(o);
            Iterator iter = jsonObject.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                dataSourceDataList.add(PdfExportUtils.zzData(name + entry.getKey().toString(), "String", CommonUtil.formatEmptyValue(entry.getValue())));
            }
        }
    }

    /**
     * Removes, in place, every entry whose qlrid equals the given one; StringUtils.equals makes a
     * null qlrid match entries whose qlrid is null. The list must support Iterator.remove.
     */
    private void iteratorDeleteGxYyQlrByQlrid(List<Qlr> qlrList, String qlrid) {
        Iterator<Qlr> iterable = qlrList.iterator();
        while (iterable.hasNext()) {
            Qlr qlr = iterable.next();
            if (StringUtils.equals(qlr.getQlrid(), qlrid)) {
                iterable.remove();
            }
        }
    }

}
