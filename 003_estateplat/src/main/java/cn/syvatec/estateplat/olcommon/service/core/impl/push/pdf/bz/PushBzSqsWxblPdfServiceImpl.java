/*
 * Builds the standard-edition inquiry record (询问笔录) for one application, identified by its slbh.
 * doWork loads the application model, the question templates for the 权利人 side (qlrlx 1) and the
 * 义务人 side (qlrlx 2), and the saved answers. It turns the answers into numbered checkbox data
 * items and writes them to print XML with PdfExportUtils. It then sends the request to the PDF
 * export address configured for the region and records the PDF as a type 997 attachment.
 * getPdfWxblXml and getPdfSqsXml build other print payloads from the same application model: a
 * question list and an application form. Both use the same main-owner selection, and getPdfSqsXml
 * relies on todata and iteratorDeleteGxYyQlrByQlrid.
 */
package cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.bz;

import cn.syvatec.estateplat.ret.common.model.print.FdcqDzxx;
import cn.syvatec.estateplat.ret.common.model.print.FdcqDzxxPage;
import cn.syvatec.estateplat.ret.common.model.print.XmlData;
import cn.syvatec.estateplat.olcommon.entity.Combination.SqxxModel;
import cn.syvatec.estateplat.olcommon.entity.Fjxm;
import cn.syvatec.estateplat.olcommon.entity.GxYyFwXx;
import cn.syvatec.estateplat.olcommon.entity.GxYyLcdyPz;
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
import cn.syvatec.estateplat.olcommon.service.core.impl.push.wordyq.PushWordYqSaveServiceImpl;
import cn.syvatec.estateplat.olcommon.service.pdf.PdfExportService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.PdfExportUtils;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.register.common.entity.Fjxx;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.SqxxWlxx;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.common.util.UUIDGenerator;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PushBzSqsWxblPdfServiceImpl {
    /**
     * Shared logger for every method below; most messages start with the slbh so one application's
     * run can be traced.
     */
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
    /**
     * Used only by getPdfSqsXml, which calls getQzZjhMap with the slbh.
     */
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
    /**
     * Provides downWjxx, which doWork calls to send the export request to the configured address.
     */
    @Autowired
    private PushWordYqSaveServiceImpl pushWordYqSaveService;
    @Autowired
    SqxxWxblService sqxxWxblService;
    @Autowired
    PdfPrintService pdfPrintService;
    @Autowired
    ZdSqxxTkService zdSqxxTkService;




    /**
     * Every path returns null, so callers get no result map. The work shows only as the export
     * request and the attachment rows saved for the application. When no export address is
     * configured for the region, nothing is exported or saved.
     */
    public Map<String, Object> doWork(Push push) {
        //获取基本信息
        String slbh = push.getSlbh();
        // get(0) requires at least one application model for the slbh; an empty list throws
        // IndexOutOfBoundsException before anything else runs.
        List<SqxxModel> sqxxList = applyModelService.getSqxxModelBySlbh(slbh);
        SqxxModel sqxxModel = sqxxList.get(0);
        // The application type selects which question templates apply; a blank type falls back to
        // Constants.register_dwdm so the template query still has a key.
        String sqlxdm = sqxxModel.getSqxx().getSqlx();
        if (StringUtils.isBlank(sqlxdm)) {
            sqlxdm = Constants.register_dwdm;
        }
        // The region code always comes from the configured constant, never from the application.
        // It keys the export address lookup and the template config lookup, and it is passed into
        // the export metadata.
        String xzqydm = Constants.register_dwdm;

        /*****************************************************************************************************/
        /***********************************************标准版询问笔录生成***************************************/
        /*****************************************************************************************************/
        LOGGER.info("{}:标准版询问笔录",slbh);
        OfficeDataToPrintXml officeDataToPrintXml = new OfficeDataToPrintXml();
        Map queryMap = new HashMap();
        queryMap.put("slbh",slbh);

        // One map serves both template queries. The first call sees qlrlx 1; the map is then
        // changed to qlrlx 2 before the second call, so the two calls must stay in this order.
        Map zdSqxxTkMap = new HashMap();
        zdSqxxTkMap.put("sqlx", sqlxdm);
        zdSqxxTkMap.put("qlrlx", "1");
        List<ZdSqxxTk> tkQlrList = zdSqxxTkService.selectZdSqxxTkList(zdSqxxTkMap);

        zdSqxxTkMap.put("qlrlx", "2");
        List<ZdSqxxTk> tkYwrList = zdSqxxTkService.selectZdSqxxTkList(zdSqxxTkMap);
        // Answer records are split by author. Records whose userGuid equals the application
        // creator's id feed the 权利人 side, and all others feed the 义务人 side. StringUtils.equals
        // treats two nulls as equal, so a null creator id matches only records with a null
        // userGuid.
        String userGuid = sqxxModel.getSqxx().getCreateUserid();
        List<SqxxWxbl> sqxxWxblList = sqxxWxblService.querySqxxWxblByMap(queryMap);
        List<SqxxWxbl> sqxxWxblQlrList = sqxxWxblList.stream().filter(wxbl -> StringUtils.equals(userGuid,wxbl.getUserGuid())).collect(Collectors.toList());
        List<SqxxWxbl> sqxxWxblYwrList = sqxxWxblList.stream().filter(wxbl -> !StringUtils.equals(userGuid,wxbl.getUserGuid())).collect(Collectors.toList());




        //手动报文1
        List<XmlData> dataSourceDataList = new ArrayList();
        OfficeXmlPage officeXmlPage = new OfficeXmlPage();
        //塞答案
        if(CollectionUtils.isNotEmpty(tkQlrList)) {
            // Needs at least one creator-authored answer record whenever 权利人 templates exist,
            // otherwise get(0) throws. Only the first such record is read.
            SqxxWxbl sqxxWxbl = sqxxWxblQlrList.get(0);

            // dmDa is parsed into a code-to-answer map; every template's da is then filled from
            // it, and that da later drives the checkbox values.
            Map<String, String> map = PublicUtil.getBeanByJsonObj(sqxxWxbl.getDmDa(),Map.class);
            for (ZdSqxxTk tk : tkQlrList) {
                // A template with a non-blank xx is an option question, and xx is a JSON object
                // whose keys are the option letters.
                if (StringUtils.isNotBlank(tk.getXx())) {
                    Map xx = JSONObject.parseObject(tk.getXx());

                    // An answer is kept only if the template has a code, the answer map has a
                    // value for it, and that value is one of the option keys. Example: xx
                    // {"a":…,"b":…} with a stored answer "c" gives da "" and later the no-choice
                    // checkbox.
                    if ((tk.getDm() == null || map.get(tk.getDm()) == null) || (xx.get(map.get(tk.getDm())) == null)) {
                        tk.setDa("");
                    } else {
                        tk.setDa(CommonUtil.formatEmptyValue(map.get(tk.getDm())));
                    }

                }else{
                    // Free-text question. If the answer map has any qtsx entry, every free-text
                    // template takes the qtsx answer instead of its own code's answer. Newlines
                    // are stripped, "回答：" is prefixed, and the text goes through
                    // PublicUtil.zdzfchh with 49. A blank answer leaves da as loaded.
                    if (!map.containsKey("qtsx")){
                        if (StringUtils.isNotBlank(map.get(tk.getDm()))) {
                            String da = map.get(tk.getDm()).replace("\n", "");
                            tk.setDa(PublicUtil.zdzfchh("回答：" + da, 49));
                        }
                    }else {
                        //取qtsx答案
                        if (StringUtils.isNotBlank(map.get("qtsx"))){
                            String da = map.get("qtsx").replace("\n","");
                            tk.setDa(PublicUtil.zdzfchh("回答：" + da, 49));
                        }

                    }
                }
            }
        }
        // Same filling for the 义务人 templates, using the first answer record not written by the
        // creator; at least one such record must exist when these templates exist.
        if(CollectionUtils.isNotEmpty(tkYwrList)) {
            SqxxWxbl sqxxWxbl = sqxxWxblYwrList.get(0);
            Map<String, String> map = PublicUtil.getBeanByJsonObj(sqxxWxbl.getDmDa(),Map.class);
            for (ZdSqxxTk tk : tkYwrList) {
                if (StringUtils.isNotBlank(tk.getXx())) {
                    Map xx = JSONObject.parseObject(tk.getXx());
                    if ((tk.getDm() == null || map.get(tk.getDm()) == null) || (xx.get(map.get(tk.getDm())) == null)) {
                        tk.setDa("");
                    } else {
                        tk.setDa(CommonUtil.formatEmptyValue(map.get(tk.getDm())));
                    }

                }else {
                    if (!map.containsKey("qtsx")){
                        if (StringUtils.isNotBlank(map.get(tk.getDm()))) {
                            String da = map.get(tk.getDm()).replace("\n", "");
                            tk.setDa(PublicUtil.zdzfchh("回答：" + da, 49));
                        }
                    }else {
                        //取qtsx答案
                        if (StringUtils.isNotBlank(map.get("qtsx"))){
                            String da = map.get("qtsx").replace("\n","");
                            tk.setDa(PublicUtil.zdzfchh("回答：" + da, 49));
                        }

                    }
                }
            }
        }

        // i is one running counter for every checkbox field on both sides, so names xwblq<i> and
        // xwbly<i> follow processing order. Matched pairs come first, then 权利人 two-option, 权利人
        // three-option, 义务人 two-option, and last 义务人 three-option questions. The template's field
        // numbering must follow this order.
        int i =0;
        List<ZdSqxxTk> sameTkList = new ArrayList<>();
        //相同问题单独处理
        if(CollectionUtils.isNotEmpty(tkQlrList) && CollectionUtils.isNotEmpty(tkYwrList)){
            for(ZdSqxxTk tkQlr : tkQlrList){
                for(ZdSqxxTk tkYwr : tkYwrList){
                    // Titles are compared by the text after the first "、". For example "2、是否同意" on
                    // one side and "5、是否同意" on the other form a pair. Titles without "、" never
                    // pair here.
                    if(StringUtils.isNoneBlank(tkQlr.getTm(),tkYwr.getTm())){

                        if(tkQlr.getTm().contains("、") && tkYwr.getTm().contains("、") && tkQlr.getTm().split("、")[1].equals(tkYwr.getTm().split("、")[1])){
                            // Both fields of a pair share the same number i. A 权利人 question that
                            // matches several 义务人 questions increments i once per match and is
                            // added to sameTkList each time. Free-text pairs consume a number but
                            // emit no field.
                            i++;
                            //有选项的走此处
                            if(StringUtils.isNotBlank(tkQlr.getXx())){
                                // The chosen option number goes before the underscore and the
                                // others after it: answer a gives "1_2", b gives "2_1", and
                                // anything else "_1,2". The 义务人 field below uses options 3 and 4
                                // in the same pattern.
                                if (StringUtils.equals(tkQlr.getDa(),"a")) {
                                    dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#xwblq" + i, "String", "1_2"));
                                } else if (StringUtils.equals(tkQlr.getDa(),"b")) {
                                    dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#xwblq" + i, "String", "2_1"));
                                } else {
                                    dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#xwblq" + i, "String", "_1,2"));
                                }
                                if (StringUtils.equals(tkYwr.getDa(),"a")) {
                                    dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#xwbly" + i, "String", "3_4"));
                                } else if (StringUtils.equals(tkYwr.getDa(),"b")) {
                                    dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#xwbly" + i, "String", "4_3"));
                                } else {
                                    dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#xwbly" + i, "String", "_3,4"));
                                }
                            }

                            //list集合存储相同问题，移除此问题
                            sameTkList.add(tkQlr);
                        }
                    }
                }
            }
        }
        // These start as the original lists; each filter below builds a new list and reassigns it,
        // so the template lists themselves are not changed.
        List<ZdSqxxTk> differentTkxxQlr = tkQlrList;
        List<ZdSqxxTk> differentTkxxYwr = tkYwrList;
        //每类问题关联的问题取差集
        if(CollectionUtils.isNotEmpty(sameTkList)){
            for(ZdSqxxTk tk : sameTkList){
                // Removes from both sides every question whose title suffix equals a matched one,
                // so paired questions are not emitted twice. This step needs every remaining title
                // to be non-null and to contain "、", because split("、")[1] is taken on each.
                differentTkxxQlr = differentTkxxQlr.stream().filter(tkItem -> !StringUtils.equals(tk.getTm().split("、")[1],(tkItem.getTm().split("、")[1]))).collect(Collectors.toList());
                differentTkxxYwr = differentTkxxYwr.stream().filter(tkItem -> !StringUtils.equals(tk.getTm().split("、")[1],(tkItem.getTm().split("、")[1]))).collect(Collectors.toList());
            }
        }
        //对剩余tk分门别类
        List<ZdSqxxTk> moreXxTkQlr = new ArrayList<>();
        // Unpaired 权利人 option questions with fewer than 3 options get a two-option checkbox right
        // away. Those with 3 or more are held back so their numbers come after all two-option
        // ones. Free-text questions emit nothing and do not consume a number.
        if(CollectionUtils.isNotEmpty(differentTkxxQlr)){
            for(ZdSqxxTk tk : differentTkxxQlr){
                if(StringUtils.isNotBlank(tk.getXx())){
                    Map xxMap = JSON.parseObject(tk.getXx(),HashMap.class);
                    if(null != xxMap && xxMap.size() < 3){
                        i++;
                        if (StringUtils.equals(tk.getDa(),"a")) {
                            dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#xwblq"+i, "String", "1_2"));
                        } else if (StringUtils.equals(tk.getDa(),"b")) {
                            dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#xwblq"+i, "String", "2_1"));
                        } else{
                            dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#xwblq" + i, "String", "_1,2"));
                        }
                    }else{
                        //选项大于两个的情况
                        moreXxTkQlr.add(tk);
                    }
                }
            }
        }

        // Three-option encoding: a gives "1_2,3", b gives "2_1,3", c gives "3_1,2"; any other
        // answer, including a fourth option, gives "_1,2,3".
        if(CollectionUtils.isNotEmpty(moreXxTkQlr)){
           for(ZdSqxxTk tk : moreXxTkQlr){
               if (StringUtils.isNotBlank(tk.getXx())) {
                   Map xxMap = JSON.parseObject(tk.getXx(), HashMap.class);
                   i++;
                   if (StringUtils.equals(tk.getDa(),"a")) {
                       dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#xwblq" + i, "String", "1_2,3"));
                   } else if (StringUtils.equals(tk.getDa(),"b")) {
                       dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#xwblq" + i, "String", "2_1,3"));
                   } else if (StringUtils.equals(tk.getDa(),"c")) {
                       dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#xwblq" + i, "String", "3_1,2"));
                   } else {
                       dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#xwblq" + i, "String", "_1,2,3"));
                   }
               }
           }
        }

        List<ZdSqxxTk> moreXxTkYwr = new ArrayList<>();
        // Same split for unpaired 义务人 questions, emitted under xwbly with the shared counter
        // continuing from the 权利人 numbers.
        if(CollectionUtils.isNotEmpty(differentTkxxYwr)){
            for(ZdSqxxTk tk : differentTkxxYwr){
                if(StringUtils.isNotBlank(tk.getXx())){
                    Map xxMap = JSON.parseObject(tk.getXx(),HashMap.class);
                    if(null != xxMap && xxMap.size() < 3){
                        i++;
                        if (StringUtils.equals(tk.getDa(),"a")) {
                            dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#xwbly"+i, "String", "1_2"));
                        } else if (StringUtils.equals(tk.getDa(),"b")) {
                            dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#xwbly"+i, "String", "2_1"));
                        } else{
                            dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#xwbly" + i, "String", "_1,2"));
                        }
                    }else{
                        //选项大于两个的情况
                        moreXxTkYwr.add(tk);
                    }
                }
            }
        }

        // Three-option 义务人 questions are numbered last, with the same encoding as the 权利人 side.
        if(CollectionUtils.isNotEmpty(moreXxTkYwr)){
            for(ZdSqxxTk tk : moreXxTkYwr){
                if(StringUtils.isNotBlank(tk.getXx())){
                    Map xxMap = JSON.parseObject(tk.getXx(),HashMap.class);
                    i++;
                    if (StringUtils.equals(tk.getDa(),"a")) {
                        dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#xwbly" + i, "String", "1_2,3"));
                    } else if (StringUtils.equals(tk.getDa(),"b")) {
                        dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#xwbly" + i, "String", "2_1,3"));
                    } else if (StringUtils.equals(tk.getDa(),"c")) {
                        dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#xwbly" + i, "String", "3_1,2"));
                    } else {
                        dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#xwbly" + i, "String", "_1,2,3"));
                    }
                }
            }
        }


        // The page carries only top-level data items here; no detail tables are set.
        officeXmlPage.setData(dataSourceDataList);
        officeDataToPrintXml.setPage(officeXmlPage);
        // These keys describe the file for saveOfficeDataToPrintXml. The map it returns is then
        // extended with modelName and fjmc and handed to the export call.
        Map wordMap = new HashMap();
        String filemc = "标准版询问笔录";
        wordMap.put("slbh", slbh);
        wordMap.put("fjlx", "询问笔录");
        wordMap.put("xzqydm", xzqydm);
        wordMap.put("fileName", filemc);
        //模板
        String ftlName = "bzwxbl.docx";
        wordMap.put("ftlName", ftlName);
        Map<String, String> wordExportMap = new HashMap(3);
        wordExportMap = PdfExportUtils.saveOfficeDataToPrintXml(wordMap, officeDataToPrintXml);
        // The export address is looked up by region and this key. With no config or a blank
        // address, the whole export and attachment step is skipped.
        String jkgjz = "print.pdfExport.url";
        //获取模板配置的关键字
        String pzgjz = "bzwxbl";
        JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, jkgjz);
        if (jkglModel != null && !StringUtils.isBlank(jkglModel.getJkdz())) {
            String queryUrl = jkglModel.getJkdz();
            // The template config under "bzwxbl" is optional. When its first entry has a non-blank
            // mbdz, that replaces modelName; otherwise the value already in wordExportMap is kept
            // and logged.
            List<GxYyLcdyPz> gxYyLcdyPzList = pdfExportService.getxYyLcdyPz(xzqydm, pzgjz);
            String modelName = "";
            if (CollectionUtils.isNotEmpty(gxYyLcdyPzList)) {
                modelName = gxYyLcdyPzList.get(0).getMbdz();
            }
            if (StringUtils.isNotBlank(modelName)) {
                wordExportMap.put("modelName", modelName);
            } else {
                LOGGER.info("获取配置模板失败,采用默认模板:" + wordExportMap.get("modelName"));
            }
            // The stored file name is the fixed title plus the slbh, with ".pdf" added wherever
            // the name is used.
            filemc += slbh;
            wordExportMap.put("fjmc", filemc + ".pdf");
            // After this call the attachment file path is read from wordExportMap under "fjdz", so
            // that entry must be present by this point.
            pushWordYqSaveService.downWjxx(wordExportMap, queryUrl, null, slbh);


            /************************************保存笔录附件信息*********************************/
            LOGGER.info("--------------------保存附件信息-----------------------");
            Sqxx sqxx = sqxxList.get(0).getSqxx();
            String sqid = "";
            String createUser = "";
            // The creator is resolved by login name. When no user is found, createUser stays ""
            // and new attachment rows get an empty creator.
            User user = userService.getUserByLoginName(sqxx.getCreateUser());
            if (user != null) {
                createUser = user.getUserGuid();
            }
            sqid = sqxx.getSqid();
            String fjlx = "997";//附件类型
            Fjxm fjxm = null;
            // Attachment type 997. The first existing attachment project for the application and
            // this type is reused; otherwise a new one is created with an id from PublicUtil.hex32
            // and saved before any file row refers to its xmid.
            List<Fjxm> fjxmList = fjService.getFjxmBySqid(sqid, fjlx);
            if (CollectionUtils.isNotEmpty(fjxmList)) {
                fjxm = fjxmList.get(0);
                LOGGER.info("fjxm已存在：" + JSON.toJSONString(fjxm));
            } else {
                fjxm = new Fjxm();
                String xmid = PublicUtil.hex32();
                fjxm.setXmid(xmid);
                fjxm.setSqid(sqid);
                fjxm.setClfs("1");
                fjxm.setClys("1");
                //"原件",
                fjxm.setCllx("原件");
                fjxm.setFjlx("997");
                fjService.saveFjxm(fjxm);
            }

            // The lookup is passed sqid. When a file row already exists, the first one is updated
            // in place with the new name and path, so running the job again replaces the record
            // rather than adding another.
            List<Fjxx> fjxxes = fjService.getFjxxBySlbhAndFjlx(sqid, fjlx);
            Fjxx fjxx = null;
            if (CollectionUtils.isNotEmpty(fjxxes)) {
                LOGGER.info("fjxx已存在：" + JSON.toJSONString(fjxxes));
                fjxx = fjxxes.get(0);
                fjxx.setFjmc(filemc + ".pdf");
                fjxx.setFilemc(filemc + ".pdf");
                fjxx.setFilepath(wordExportMap.get("fjdz"));
                fjService.updateFjxxByFjid(fjxx);
            } else {
                // New file row: linked to the project's xmid, source "5", a generated fjid, and
                // the path returned by the export step.
                fjxx = new Fjxx();
                fjxx.setXmid(fjxm.getXmid());
                fjxx.setSqid(sqid);
                fjxx.setCreateDate(new Date());
                fjxx.setCreateUser(createUser);
                fjxx.setFjmc(filemc + ".pdf");
                fjxx.setFilemc(filemc + ".pdf");
                fjxx.setFjid(UUIDGenerator.generate());
                fjxx.setFjlx(fjlx);
                fjxx.setFilepath(wordExportMap.get("fjdz"));
                fjxx.setFjly("5");
                fjService.saveFjxx(fjxx, "");
            }
            LOGGER.info("PushYangZhouPdfZxSqsServiceImpl--------附件保存成功" + JSON.toJSONString(fjxm) + JSON.toJSONString(fjxx));
            return null;
        }
        return null;

    }


    /**
     * Builds the question-list payload. It has header fields slbh, bxwrYq and date, plus one row
     * per template in detail table ZT_wxbl. Answers come from the first answer record's dmDa.
     */
    private OfficeDataToPrintXml getPdfWxblXml(String slbh,List<ZdSqxxTk> tkList,List<SqxxWxbl> sqxxWxblList){

        List<SqxxModel> sqxxList = applyModelService.getSqxxModelBySlbh(slbh);
        //模型第一个
        SqxxModel sqxxModel = sqxxList.get(0);
        List<Qlr> qlrList = sqxxModel.getQlrList();
        Map<String,List<ZdSqxxTk>> tkMap = new HashMap<>();

        // Main owner selection, also used in getPdfSqsXml. Parties with qlrlx 1 are filtered to
        // those flagged zcqrbz 1. Exactly one flag wins. Two or more flags are discarded, and
        // then, as with none, the first qlrlx 1 party is used. This needs at least one qlrlx 1
        // party, or qlrZcqr is null and the bxwrYq line throws.
        List<Qlr> qlrQlrlxList = qlrList.stream().filter(qlr -> StringUtils.equals("1", qlr.getQlrlx())).collect(Collectors.toList());
        List<Qlr> qlrZcqrbzList = qlrQlrlxList.stream().filter(qlr -> StringUtils.equals("1", qlr.getZcqrbz())).collect(Collectors.toList());
        if(CollectionUtils.isNotEmpty(qlrZcqrbzList) && qlrZcqrbzList.size() != 1){
            qlrZcqrbzList = new ArrayList<>();
            LOGGER.error("{}:qlrZcqrbzList,存在多个主产权人标志:{}", slbh, PublicUtil.getBeanListByJsonArray(qlrZcqrbzList, String.class));
        }
        if(CollectionUtils.isEmpty(qlrZcqrbzList)){
            qlrZcqrbzList = new ArrayList<>();
            qlrZcqrbzList.add(qlrList.stream().filter(qlr -> StringUtils.equals("1", qlr.getQlrlx())).findFirst().orElse(null));
        }


        Qlr qlrZcqr = qlrZcqrbzList.get(0);

        List<XmlData> dataSourceDataList = new ArrayList();
        OfficeXmlPage officeXmlPage = new OfficeXmlPage();
        List<FdcqDzxxPage> fdcqDzxxPageList = new ArrayList();
        FdcqDzxxPage wxblDetail = new FdcqDzxxPage();
        List<FdcqDzxx> wxblZb = new ArrayList();
        OfficeDataToPrintXml officeDataToPrintXml = new OfficeDataToPrintXml();

        // The current time is formatted as a Chinese year-month-day hour-minute string for the
        // date field.
        SimpleDateFormat sdfNew = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分");
        String date = sdfNew.format(new Date());




        dataSourceDataList.add(PdfExportUtils.zzData("slbh","String",slbh));
        // Signature area marker, built from the main owner's id number.
        dataSourceDataList.add(PdfExportUtils.zzData("bxwrYq","String","签字区_" + qlrZcqr.getQlrzjh()));
        dataSourceDataList.add(PdfExportUtils.zzData("date","String", date));


        // Needs at least one answer record; only the first is read.
        SqxxWxbl sqxxWxbl = sqxxWxblList.get(0);

        Map<String,String> map = PublicUtil.getBeanByJsonObj(sqxxWxbl.getDmDa(),Map.class);
        if (CollectionUtils.isNotEmpty(tkList)) {
            tkList.forEach(tkItem -> {
                FdcqDzxx fwItem = new FdcqDzxx();
                fwItem.setId("问询笔录子项");
                List<XmlData> tkZbDataList = new ArrayList();
                Map xx = JSONObject.parseObject(tkItem.getXx());
                // Option row only when xx is non-blank and isXx is 1. Title and options a and b
                // each go through zdzfchh with 49. The checkbox is "a_b" for a, "b_a" for b, and
                // "_a,b" when the answer is missing or not an option key. A valid answer other
                // than a or b adds no checkbox.
                if (StringUtils.isNotBlank(tkItem.getXx()) && StringUtils.equals("1", String.valueOf(tkItem.getIsXx()))) {
                    tkZbDataList.add(PdfExportUtils.zzData("tm", "String", PublicUtil.zdzfchh(CommonUtil.formatEmptyValue(tkItem.getTm()), 49)));
                    tkZbDataList.add(PdfExportUtils.zzData("xx1","String", PublicUtil.zdzfchh(CommonUtil.formatEmptyValue(xx.get("a")), 49)));
                    tkZbDataList.add(PdfExportUtils.zzData("xx2","String", PublicUtil.zdzfchh(CommonUtil.formatEmptyValue(xx.get("b")), 49)));
                    if ((tkItem.getDm() == null || map.get(tkItem.getDm()) == null) || (xx.get(map.get(tkItem.getDm())) == null)) {
                        tkZbDataList.add(PdfExportUtils.zzData("CHECKBOX#da","String","_a,b"));
                    } else {
                        if(StringUtils.equals("a",CommonUtil.formatEmptyValue(map.get(tkItem.getDm())))){
                            tkZbDataList.add(PdfExportUtils.zzData("CHECKBOX#da","String","a_b"));
                        }else if(StringUtils.equals("b",CommonUtil.formatEmptyValue(map.get(tkItem.getDm())))){
                            tkZbDataList.add(PdfExportUtils.zzData("CHECKBOX#da","String","b_a"));
                        }
                    }
                } else {
                    // isXx 0 writes the title and the qtsx answer to the top-level data, not into
                    // the row. Each such question appends another qtsxtm/qtsda pair. A null isXx
                    // becomes the string "null" and matches neither branch, so the row stays
                    // empty.
                    if(StringUtils.equals("0", String.valueOf(tkItem.getIsXx()))){
                        dataSourceDataList.add(PdfExportUtils.zzData("qtsxtm", "String", PublicUtil.zdzfchh(CommonUtil.formatEmptyValue(tkItem.getTm()), 49)));
                        dataSourceDataList.add(PdfExportUtils.zzData("qtsda","String",PublicUtil.zdzfchh(CommonUtil.formatEmptyValue(map.get("qtsx")), 49)));
                    }
                }
                // Every template adds a row, even one with no data items.
                fwItem.setXmlDataList(tkZbDataList);
                wxblZb.add(fwItem);
            });
        }


        wxblDetail.setId("ZT_wxbl");
        wxblDetail.setRow(wxblZb);
        fdcqDzxxPageList.add(wxblDetail);
        officeXmlPage.setDetail(fdcqDzxxPageList);

        officeXmlPage.setData(dataSourceDataList);
        officeDataToPrintXml.setPage(officeXmlPage);

        return officeDataToPrintXml;
    }

    /**
     * 生成申请书
     */
    private OfficeDataToPrintXml getPdfSqsXml(String slbh) {

        List<SqxxModel> sqxxList = applyModelService.getSqxxModelBySlbh(slbh);
        //模型第一个
        SqxxModel sqxxModel = sqxxList.get(0);
        sqxxModel.getSqxx().getSqlx();



        List<XmlData> dataSourceDataList = new ArrayList();
        OfficeXmlPage officeXmlPage = new OfficeXmlPage();
        List<FdcqDzxxPage> fdcqDzxxPageList = new ArrayList();
        FdcqDzxxPage qlrDetail = new FdcqDzxxPage();
        List<FdcqDzxx> qlrZb = new ArrayList();
        FdcqDzxxPage fwxxDetail = new FdcqDzxxPage();
        List<FdcqDzxx> fwxxZb = new ArrayList();
        FdcqDzxxPage bxwrDetail = new FdcqDzxxPage();
        List<FdcqDzxx> bxwrZb = new ArrayList();
        OfficeDataToPrintXml officeDataToPrintXml = new OfficeDataToPrintXml();
        //申请信息
        Sqxx sqxx = sqxxModel.getSqxx();
        sqxxModel.getFwXx();
        GxYyTdxx tdxx = sqxxModel.getGxYyTdxx();
        List<Qlr> qlrList = sqxxModel.getQlrList();
        //登记事由
        String djsy = StringUtils.isNotBlank(sqxx.getDjsy()) ? sqxx.getDjsy() : "";
        // The 登记事由 checkbox is always emitted with no choice; the djsy value read above is not
        // used for it.
        dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#djsy","String","_1,2,3,4,5,6,7"));
        //循环权利人，主产权人
        if(CollectionUtils.isNotEmpty(qlrList)){


            // Same main-owner selection as in getPdfWxblXml, with the same fallback and the same
            // need for a qlrlx 1 party.
            Map<String,List<Qlr>> qlrMap = new HashMap<>();
            List<Qlr> qlrQlrlxList = qlrList.stream().filter(qlr -> StringUtils.equals("1", qlr.getQlrlx())).collect(Collectors.toList());
            List<Qlr> qlrZcqrbzList = qlrQlrlxList.stream().filter(qlr -> StringUtils.equals("1", qlr.getZcqrbz())).collect(Collectors.toList());
            if(CollectionUtils.isNotEmpty(qlrZcqrbzList) && qlrZcqrbzList.size() != 1){
                qlrZcqrbzList = new ArrayList<>();
                LOGGER.error("{}:qlrZcqrbzList,存在多个主产权人标志:{}", slbh, PublicUtil.getBeanListByJsonArray(qlrZcqrbzList, String.class));
            }
            if(CollectionUtils.isEmpty(qlrZcqrbzList)){
                qlrZcqrbzList = new ArrayList<>();
                qlrZcqrbzList.add(qlrList.stream().filter(qlr -> StringUtils.equals("1", qlr.getQlrlx())).findFirst().orElse(null));
            }


            Qlr qlrZcqr = qlrZcqrbzList.get(0);

            // The main owner is removed from the filtered qlrlx 1 list, so the co-applicant table
            // and the signature rows below cover only the other owners. qlrList itself keeps them.
            iteratorDeleteGxYyQlrByQlrid((qlrQlrlxList),qlrZcqr.getQlrid());

            if (CollectionUtils.isNotEmpty(qlrQlrlxList)) {
                for (Qlr qlr : qlrQlrlxList) {
                    // Blank shares become null before formatting, so empty and missing shares are
                    // rendered the same way.
                    qlr.setQlbl(StringUtils.isBlank(qlr.getQlbl()) ? null : qlr.getQlbl());

                }
            }

            //主产权人信息
            todata("zcqr", qlrZcqr, dataSourceDataList);
            //申请信息
            todata("sqxx", sqxx, dataSourceDataList);
            todata("tdxx", tdxx, dataSourceDataList);


            HashMap paramMap = new HashMap();
            paramMap.put("slbh", sqxx.getSlbh());
            paramMap.put("sqid",sqxx.getSqid());
            // Houses are loaded by both slbh and sqid.
            List<GxYyFwXx> fwxxList = gxYyFwXxService.selectFwxxList(paramMap);

            // The first row of each table holds the column titles; data rows are added after it in
            // the same list.
            List<XmlData> fwxxZbTitleList = new ArrayList();
            fwxxZbTitleList.add(PdfExportUtils.zzData("fwxxfwzh_0_20","String","幢 号"));
            fwxxZbTitleList.add(PdfExportUtils.zzData("fwxxfwfh_1_16","String","房 号"));
            fwxxZbTitleList.add(PdfExportUtils.zzData("fwxxfwjg_2_16","String","结 构"));
            fwxxZbTitleList.add(PdfExportUtils.zzData("fwxxjzmj_3_16","String","建筑面积"));
            fwxxZbTitleList.add(PdfExportUtils.zzData("ghytmc_4_16","String","规划用途"));
            fwxxZbTitleList.add(PdfExportUtils.zzData("fwxxbz_5_16","String","备 注"));

            List<XmlData> qlrZbTitleList = new ArrayList();
            qlrZbTitleList.add(PdfExportUtils.zzData("gtsqr_0_25","String","共同申请人"));
            qlrZbTitleList.add(PdfExportUtils.zzData("gtsqrgyfe_1_25","String","份额%"));
            qlrZbTitleList.add(PdfExportUtils.zzData("gtsqrzjlxjhm_2_50","String","证件类型及号码"));
            //添加房屋表头
            FdcqDzxx fwxxZbTitle = new FdcqDzxx();
            fwxxZbTitle.setId("房屋信息子表表头");
            fwxxZbTitle.setXmlDataList(fwxxZbTitleList);
            fwxxZb.add(fwxxZbTitle);

            //添加权利人表头
            FdcqDzxx qlrZbTitle = new FdcqDzxx();
            qlrZbTitle.setId("权利人子表表头");
            qlrZbTitle.setXmlDataList(qlrZbTitleList);
            qlrZb.add(qlrZbTitle);


            // One row per house. When there are no houses, a single row of empty cells is added,
            // so the table always has a data row.
            if(CollectionUtils.isNotEmpty(fwxxList)){
                fwxxList.forEach(fw1 -> {
                    //创建表一item
                    FdcqDzxx fwItem = new FdcqDzxx();
                    fwItem.setId("房屋子项");
                    List<XmlData> fwZbDataList = new ArrayList();
                    fwZbDataList.add(PdfExportUtils.zzData("fwxxfwzh_0_20", "String", CommonUtil.formatEmptyValue(fw1.getFwzh())));
                    fwZbDataList.add(PdfExportUtils.zzData("fwxxfwfh_1_16","String", CommonUtil.formatEmptyValue(fw1.getFwfh())));
                    fwZbDataList.add(PdfExportUtils.zzData("fwxxfwjg_2_16","String", CommonUtil.formatEmptyValue(fw1.getFwjg())));
                    fwZbDataList.add(PdfExportUtils.zzData("fwxxjzmj_5_16","String", CommonUtil.formatEmptyValue(fw1.getJzmj())));
                    fwZbDataList.add(PdfExportUtils.zzData("ghytmc_6_16","String", CommonUtil.formatEmptyValue(fw1.getGhytmc())));
                    fwZbDataList.add(PdfExportUtils.zzData("fwxxbz_7_16","String", CommonUtil.formatEmptyValue("")));//暂无

                    fwItem.setXmlDataList(fwZbDataList);
                    fwxxZb.add(fwItem);
                });
            }else{
                FdcqDzxx fwItem = new FdcqDzxx();
                fwItem.setId("房屋子项");
                List<XmlData> fwZbDataList = new ArrayList();
                fwZbDataList.add(PdfExportUtils.zzData("fwxxfwzh_0_20", "String", ""));
                fwZbDataList.add(PdfExportUtils.zzData("fwxxfwfh_1_16","String", ""));
                fwZbDataList.add(PdfExportUtils.zzData("fwxxfwjg_2_16","String", ""));
                fwZbDataList.add(PdfExportUtils.zzData("fwxxjzmj_5_16","String", ""));
                fwZbDataList.add(PdfExportUtils.zzData("ghytmc_6_16","String", ""));
                fwZbDataList.add(PdfExportUtils.zzData("fwxxbz_7_16","String", ""));//暂无

                fwItem.setXmlDataList(fwZbDataList);
                fwxxZb.add(fwItem);
            }

            //共同权利人信息
            if(CollectionUtils.isNotEmpty(qlrQlrlxList)){
                qlrQlrlxList.forEach(qlr -> {
                    FdcqDzxx qlrItem = new FdcqDzxx();
                    // The id cell is one composed string; for example id type name X and number Y
                    // give "ZB_证件类型_X_&&_证件号码_Y_&&_Border12".
                    StringBuffer sb = new StringBuffer();
                    sb.append("ZB_证件类型_").append(qlr.getQlrsfzjzlMc()).append("_&&_").append("证件号码_").append(qlr.getQlrzjh()).append("_&&_")
                            .append("Border12");
                    qlrItem.setId("权利人子项");
                    List<XmlData> qlrZbDataList = new ArrayList();
                    qlrZbDataList.add(PdfExportUtils.zzData("gtsqr_0_12.5", "String", CommonUtil.formatEmptyValue(qlr.getQlrmc())));
                    qlrZbDataList.add(PdfExportUtils.zzData("gtsqrgyfe_3_12.5","String", CommonUtil.formatEmptyValue(qlr.getQlbl())));
                    qlrZbDataList.add(PdfExportUtils.zzData("gtsqrzjlxjhm_4_50","String",((sb.toString()))));

                    //创建权利人item
                    qlrItem.setXmlDataList(qlrZbDataList);
                    qlrZb.add(qlrItem);
                });
            }else{
                FdcqDzxx qlrItem = new FdcqDzxx();
                StringBuffer sb = new StringBuffer();
                sb.append("ZB_证件类型_").append(" ").append("_&&_").append("证件号码_").append(" ");
                qlrItem.setId("权利人子项");
                List<XmlData> qlrZbDataList = new ArrayList();
                qlrZbDataList.add(PdfExportUtils.zzData("gtsqr_0_12.5", "String", ""));
                qlrZbDataList.add(PdfExportUtils.zzData("gtsqrgyfe_3_12.5","String", ""));
                qlrZbDataList.add(PdfExportUtils.zzData("gtsqrzjlxjhm_4_50","String",""));

                //创建权利人item
                qlrItem.setXmlDataList(qlrZbDataList);
                qlrZb.add(qlrItem);
            }



            // The land use period is filled only when land info exists and the end date is
            // non-blank.
            if (tdxx != null) {
                //取使用期限
                if (StringUtils.isNotBlank(tdxx.getTdsyjssj()) && StringUtils.isNotBlank(tdxx.getTdsyjssj())) {
                    dataSourceDataList.add(PdfExportUtils.zzData("tdxxtdsyqx", "String", tdxx.getTdsyjssj() + "至" + tdxx.getTdsyjssj()));
                }
            }
            //封面固定报文
            dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#sfzs","String","1_2"));
            //申请登记事由
            dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#sqdjsy","String","_1,2,3,4,5,6,7,8"));
            //是否为线上签约
            if (StringUtils.isNotBlank(qlrZcqr.getSfxwqy())) {
                if (StringUtils.equals(qlrZcqr.getSfxwqy(), "1")) {
                    //线上签约
                    dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#sfxwqy","String","1_2"));
                } else if (StringUtils.equals(qlrZcqr.getSfxwqy(), "0")) {
                    dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#sfxwqy","String","2_1"));
                }
            } else {
                dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#sfxwqy","String","_1,2"));
            }
            //领证方式
            Map wlxxMap = new HashMap();
            wlxxMap.put("slbh", slbh);
            List<SqxxWlxx> sqxxWlxxList = sqxxWlxxService.querySqxxWlxxByMap(wlxxMap);
            // Only the first logistics record counts: code "1" gives "1_2", while any other code,
            // or no record, gives "2_1".
            if (CollectionUtils.isNotEmpty(sqxxWlxxList)) {
                //现场领取和物流寄送，选项固定为1 2
                if (StringUtils.equals(sqxxWlxxList.get(0).getLzfsdm(), "1")) {
                    dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#lzfs","String","1_2"));
                } else {
                    dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#lzfs","String","2_1"));
                }
            } else {
                //物流寄送
                dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#lzfs","String","2_1"));
            }
            //是否证书
            dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#sfzs","String","1_2"));
            //共有方式
            if (StringUtils.equals("单独共有",qlrZcqr.getGyfsMc())) {
                dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#gyfs","String","1_2,3"));
            } else if (StringUtils.equals("共同共有",qlrZcqr.getGyfsMc())) {

                dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#gyfs","String","2_1,3"));
            } else if (StringUtils.equals("按份共有",qlrZcqr.getGyfsMc())) {

                dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#gyfs","String","3_1,2"));
            } else {
                dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#gyfs","String","_1,2,3"));
            }
            //权利设定方式
            if (StringUtils.equals("地表",sqxx.getQlsdfsmc())) {
                dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#qlslqk","String","1_2,3"));
            } else if (StringUtils.equals("地上",sqxx.getQlsdfsmc())) {
                dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#qlslqk","String","2_1,3"));
            } else if (StringUtils.equals("地下",sqxx.getQlsdfsmc())) {
                dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#qlslqk","String","3_1,2"));
            } else {
                dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#qlslqk","String","_1,2,3"));
            }


            //取签字区子证件号码
            pushPdfWxblService.getQzZjhMap(slbh);

            //被询问人、主产权人及其代理人签字固定报文
            dataSourceDataList.add(PdfExportUtils.zzData("bxwrYq","String","签字区_" + qlrZcqr.getQlrzjh()));
            dataSourceDataList.add(PdfExportUtils.zzData("zcqrYq","String","签字区_" + qlrZcqr.getQlrzjh()));
            if(StringUtils.isNotBlank(qlrZcqr.getDlrzjh())){
                dataSourceDataList.add(PdfExportUtils.zzData("zcqrdlrYq","String","签字区_" + qlrZcqr.getDlrzjh()));
            }
            FdcqDzxxPage yqDetail = new FdcqDzxxPage();
            List<FdcqDzxx> yqZb = new ArrayList();

            // Each remaining owner adds two rows: a caption row for owner and agent, then a row of
            // signature markers. That second row is empty when the owner has neither an id number
            // nor an agent id number.
            if(CollectionUtils.isNotEmpty(qlrQlrlxList)){
                qlrQlrlxList.forEach(qlr -> {

                    FdcqDzxx yqItem1 = new FdcqDzxx();
                    yqItem1.setId("权利人子项");
                    List<XmlData> yqZbDataList1 = new ArrayList();
                    //权利人签字
                    yqZbDataList1.add(PdfExportUtils.zzData("qlrYq_0_50", "String", CommonUtil.formatEmptyValue("_______________（签章）")));
                    yqZbDataList1.add(PdfExportUtils.zzData("dlrYq_1_50","String", CommonUtil.formatEmptyValue("_______________（签章）")));
                    yqItem1.setXmlDataList(yqZbDataList1);
                    yqZb.add(yqItem1);

                    FdcqDzxx yqItem2 = new FdcqDzxx();
                    yqItem2.setId("权利人子项");
                    List<XmlData> yqZbDataList2 = new ArrayList();
                    if(StringUtils.isNotBlank(qlr.getQlrzjh())){
                        yqZbDataList2.add(PdfExportUtils.zzData("qlrYq_0_50", "String", CommonUtil.formatEmptyValue("签字区"+"_"+ qlr.getQlrzjh())));
                    }
                    if(StringUtils.isNotBlank(qlr.getDlrzjh())){
                        yqZbDataList2.add(PdfExportUtils.zzData("dlrYq_1_50","String", CommonUtil.formatEmptyValue("签字区"+"_"+ qlr.getDlrzjh())));
                    }
                    yqItem2.setXmlDataList(yqZbDataList2);
                    yqZb.add(yqItem2);
                });
            }
            // Interviewee table: one caption-plus-marker row per remaining owner, then one closing
            // row with a blank cell and an underline. When no owners remain, the table stays
            // empty.
            if(CollectionUtils.isNotEmpty(qlrQlrlxList)){
                qlrQlrlxList.forEach(qlr -> {
                    FdcqDzxx yqItem2 = new FdcqDzxx();
                    yqItem2.setId("被询问人子项");
                    List<XmlData> yqZbDataList2 = new ArrayList();
                    yqZbDataList2.add(PdfExportUtils.zzData("qlrYq_0_50", "String", CommonUtil.formatEmptyValue("被询问人签名（签章）：")));
                    if(StringUtils.isNotBlank(qlr.getQlrzjh())){
                        yqZbDataList2.add(PdfExportUtils.zzData("qlrYq_0_50", "String", CommonUtil.formatEmptyValue("签字区"+"_"+ qlr.getQlrzjh())));
                    }
                    yqItem2.setXmlDataList(yqZbDataList2);
                    bxwrZb.add(yqItem2);
                });

                FdcqDzxx yqItem3 = new FdcqDzxx();
                yqItem3.setId("被询问人子项");
                List<XmlData> yqZbDataList3 = new ArrayList();
                //空行
                yqZbDataList3.add(PdfExportUtils.zzData("qlrYq_0_50", "String", CommonUtil.formatEmptyValue("")));
                yqZbDataList3.add(PdfExportUtils.zzData("qlrYq_0_50", "String", CommonUtil.formatEmptyValue("________________________")));
                yqItem3.setXmlDataList(yqZbDataList3);
                bxwrZb.add(yqItem3);
            }


            // Detail tables are added in this order: signatures, co-applicants, houses,
            // interviewees. The id strings are passed unchanged as each table's identifier.
            yqDetail.setId("NQ_YQXX_4_0_FontSize10_Border0_RowHeight435");
            yqDetail.setRow(yqZb);
            fdcqDzxxPageList.add(yqDetail);



            //page添加权利人子表
            qlrDetail.setId("NQ_GTSQRXX_5_1_FontSize10_Border12_RowHeight435");
            qlrDetail.setRow(qlrZb);
            fdcqDzxxPageList.add(qlrDetail);

          //page添加房屋信息子表
            fwxxDetail.setId("NQ_FWXX_12_1_FontSize10_Border12_RowHeight435");
            fwxxDetail.setRow(fwxxZb);
            fdcqDzxxPageList.add(fwxxDetail);

            //收集被询问人list元素，生成签字节点
            bxwrDetail.setId("NQ_BXWRYQXX_0_1_FontSize10_Border12_RowHeight435");
            bxwrDetail.setRow(bxwrZb);
            fdcqDzxxPageList.add(bxwrDetail);

            // Detail tables are attached only inside this branch; the top-level data is always set
            // below.
            officeXmlPage.setDetail(fdcqDzxxPageList);
        }

        officeXmlPage.setData(dataSourceDataList);
        officeDataToPrintXml.setPage(officeXmlPage);
        return officeDataToPrintXml;
    }

    /**
     * Flattens a bean into data items. fastjson converts the object to a JSONObject, and each
     * entry adds a String item named name plus key, with the value passed through
     * formatEmptyValue. A null object adds nothing. The cast expects an object that fastjson turns
     * into a JSONObject, such as a bean or a map.
     */
    public void todata(String name, Object o, List<XmlData> dataSourceDataList) {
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
     * Removes, in place, every entry whose qlrid equals the given one, using Iterator.remove so
     * the list is changed safely while it is walked. The list must support removal. A null qlrid
     * removes entries whose qlrid is also null, since StringUtils.equals treats two nulls as
     * equal.
     */
    private void iteratorDeleteGxYyQlrByQlrid(List<Qlr> qlrList, String qlrid) {
        Iterator<Qlr> iterable = qlrList.iterator();
        while (iterable.hasNext()) {
            Qlr qlr = iterable.next();
            if (StringUtils.equals(qlr.getQlrid(), qlrid))
                iterable.remove();
        }
    }



}
