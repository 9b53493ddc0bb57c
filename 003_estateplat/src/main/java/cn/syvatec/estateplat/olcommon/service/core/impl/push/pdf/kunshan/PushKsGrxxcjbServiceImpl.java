/*
 * Renders a per-buyer information collection form to PDF for one acceptance number taken from a
 * Push, then records the file as an attachment of that application. doWork loads the application
 * models and passes them to getPdfSqsXml, which builds one page of key/value XmlData per
 * deduplicated buyer. doWork then reads the template settings, has pdfPrintService render the file
 * into a directory, checks the PDF on disk and stores its relative path through fjxxService.
 * deleteSame, zdzfcHH and todata are helpers that produce the same "&HH&"-separated and key/value
 * data. Apart from the injected services, the class keeps no state between calls.
 */
package cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.kunshan;

import cn.syvatec.estateplat.ret.common.model.print.FdcqDzxxPage;
import cn.syvatec.estateplat.ret.common.model.print.XmlData;
import cn.syvatec.estateplat.olcommon.entity.Combination.FjXmModule;
import cn.syvatec.estateplat.olcommon.entity.Combination.SqxxModel;
import cn.syvatec.estateplat.olcommon.entity.GxYyHtxx;
import cn.syvatec.estateplat.olcommon.entity.GxYyLcdyPz;
import cn.syvatec.estateplat.olcommon.entity.print.wordexport.OfficeDataToPrintXml;
import cn.syvatec.estateplat.olcommon.entity.print.wordexport.OfficeXmlPage;
import cn.syvatec.estateplat.olcommon.entity.push.Push;
import cn.syvatec.estateplat.olcommon.service.business.ApplyModelService;
import cn.syvatec.estateplat.olcommon.service.business.FjModelService;
import cn.syvatec.estateplat.olcommon.service.business.HtxxService;
import cn.syvatec.estateplat.olcommon.service.business.PdfPrintService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushPdfWxblServiceImpl;
import cn.syvatec.estateplat.olcommon.service.fjxx.FjxxService;
import cn.syvatec.estateplat.olcommon.service.pdf.PdfExportService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.PdfExportUtils;
import cn.syvatec.estateplat.register.common.entity.Fj;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.QlrJtcy;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Spring singleton whose only fields are injected collaborators, so every value built for a
 * request lives in method locals and concurrent calls share nothing mutable here.
 */
@Service
public class PushKsGrxxcjbServiceImpl {
    public static final Logger logger = LoggerFactory.getLogger(PushKsGrxxcjbServiceImpl.class);

    @Autowired
    ApplyModelService applyModelService;

    @Autowired
    FjxxService fjxxService;

    @Autowired
    UserService userService;

    @Autowired
    QlrService qlrService;

    @Autowired
    PdfExportService pdfExportService;
    @Autowired
    PdfPrintService pdfPrintService;
    @Autowired
    SqlxService sqlxService;
    @Autowired
    PushPdfWxblServiceImpl pushPdfWxblService;
    @Autowired
    HtxxService htxxService;
    @Autowired
    private HttpServletResponse response;

    @Autowired
    FjModelService fjModelService;

    public Map<String, Object> doWork(Push push) {
        String code = "0000";
        Map<String, Object> returnMap = new HashMap<>();
        // The same region code is used for the template lookup and for createDyWork, so both
        // resolve against one region.
        String xzqydm = Constants.register_dwdm;
        String slbh = push.getSlbh();
        logger.info("PushKsGrxxcjbServiceImpl开始生成购房人基本信息采集表,slbh:{}", slbh);
        List<SqxxModel> sqxxModelList = new ArrayList<>();
        OfficeDataToPrintXml officeDataToPrintXml = null;
        // With a blank slbh, or no models found, officeDataToPrintXml stays null and is still
        // handed to createDyWork below.
        if (StringUtils.isNotBlank(slbh)) {
            sqxxModelList = applyModelService.getSqxxModelBySlbh(slbh);
        }
        if (CollectionUtils.isNotEmpty(sqxxModelList)) {
            officeDataToPrintXml = getPdfSqsXml(sqxxModelList);
        }

        String filemc = "购房人基本信息采集表";
        Map map = new HashMap<String, String>();
        map.put("xzqydm", xzqydm);
        // The "jbxxcjb" key selects this form's print configuration row for the region.
        map.put("pzgjz", "jbxxcjb");
        String modelName = "";
        String wjlx = "";
        // "997" is the attachment type used only when no configuration row is found. Otherwise it
        // is overwritten with the row's value.
        String fjlx = "997";
        List<GxYyLcdyPz> gxYyLcdyPzList = pdfExportService.getxYyLcdyPzByMap(map);
        // Only the first configuration row is read. Any further rows are ignored.
        if (CollectionUtils.isNotEmpty(gxYyLcdyPzList)) {
            logger.info("PushKsGrxxcjbServiceImpl,slbh:{}打印配置信息为:{}", slbh, JSON.toJSONString(gxYyLcdyPzList));
            modelName = gxYyLcdyPzList.get(0).getMbdz();
            wjlx = gxYyLcdyPzList.get(0).getDywjlx();
            fjlx = gxYyLcdyPzList.get(0).getFjlx();
        }

        // The return value is treated as a directory: the rendered file is expected inside it as
        // filemc + ".pdf".
        String filepath = pdfPrintService.createDyWork(slbh, xzqydm, wjlx, modelName, filemc, officeDataToPrintXml);

        logger.info("--------------------保存附件信息-----------------------,slbh:{}", slbh);
        File pdfFile = new File(filepath + File.separator + filemc + ".pdf");
        // A missing, empty or unreadable file stops the method before any attachment record is
        // written.
        if (!pdfFile.exists() || pdfFile.length() == 0 || !pdfFile.canRead()) {
            logger.info("{}保存附件信息失败，目标PDF文件不存在或无内容，path:{}", slbh, (filepath + File.separator + filemc + ".pdf"));
            return null;
        }
        // Keeps the path from the last "fileCenter" segment onward, so the stored address is
        // relative to that storage root and not absolute.
        String fjdz = StringUtils.substring(filepath, StringUtils.lastIndexOf(filepath, "fileCenter"));

        Sqxx sqxx = new Sqxx();
        String sqid = "";
        // Picks the application whose type has sfdy "1". If several match, the last one wins. If
        // none match, sqxx stays the empty new Sqxx, and its create user and sqid are what get
        // used below.
        if(CollectionUtils.isNotEmpty(sqxxModelList)){
            for (SqxxModel sqxxModel : sqxxModelList) {
                Sqlx sqlx = sqlxService.getSqlxByDm(sqxxModel.getSqxx().getSqdjlx());
                boolean sfdy = StringUtils.equals("1", sqlx.getSfdy());
                if(sfdy){
                    sqxx = sqxxModel.getSqxx();
                }
            }
        }
        String createUser = "";
        // The record's create user is stored as a login name, so it is mapped to the user's GUID.
        // An unknown login leaves createUser empty.
        User user = userService.getUserByLoginName(sqxx.getCreateUser());
        if(user!=null){
            createUser = user.getUserGuid();
        }
        sqid = sqxx.getSqid();

        fjxxService.saveGxYYFjxmAndFjxx(slbh, sqid, createUser, filemc + ".pdf",filemc,fjlx,fjdz);
        // The method returns null on both the failure and the success path. Its outcome shows only
        // in the saved attachment and the logs.
        return null;
    }

    /**
     * 使用数据源生成xml
     */
    private OfficeDataToPrintXml getPdfSqsXml(List<SqxxModel> sqxxModelList) {//申请数据
        logger.info("打印数据为-----" + JSON.toJSONString(sqxxModelList));
        OfficeDataToPrintXml officeDataToPrintXml = new OfficeDataToPrintXml();
        List<Qlr> qlrs = new ArrayList<>();
        List<Qlr> ywrs = new ArrayList<>();
        List<Qlr> dyqrs = new ArrayList<>();
        List<Qlr> qlrList = new ArrayList<>();
        List<XmlData> dataSourceDataList = new ArrayList<>();
        FdcqDzxxPage fdcqDzxxPage = new FdcqDzxxPage();
        List<FdcqDzxxPage> subList = new ArrayList<>();
        //合同相关
        GxYyHtxx gxYyHtxx = new GxYyHtxx();
        // Contract data is looked up by the first model's acceptance number. The models are
        // assumed to share one slbh, which is also reused for the attachment query below.
        List<GxYyHtxx> gxYyHtxxList = htxxService.queryHtxxBySlbh(sqxxModelList.get(0).getSlbh());
        if (CollectionUtils.isNotEmpty(gxYyHtxxList)) {
            gxYyHtxx = gxYyHtxxList.get(0);
        }
        String slbh = sqxxModelList.get(0).getSlbh();
        Sqxx sqxx = new Sqxx();
        if(CollectionUtils.isNotEmpty(sqxxModelList)){
            for (SqxxModel sqxxModel : sqxxModelList) {
                // 获取申请信息
                sqxx = sqxxModel.getSqxx();
                // 获取权利人信息
                qlrList = sqxxModel.getQlrList();
                //判断申请类型
                Sqlx sqlx = sqlxService.getSqlxByDm(sqxx.getSqdjlx());
                // Role codes swap meaning by application type. Where sfdy is not "1", type "2"
                // holders are the buyers and type "1" go to dyqrs. Where sfdy is "1", type "1"
                // holders are the buyers and type "2" go to ywrs.
                boolean sfdy = StringUtils.equals("1", sqlx.getSfdy());
                if(!sfdy){
                    qlrs.addAll(qlrList.stream().filter(qlr -> StringUtils.equals("2", qlr.getQlrlx())).collect(Collectors.toList()));
                    dyqrs.addAll(qlrList.stream().filter(qlr -> StringUtils.equals("1", qlr.getQlrlx())).collect(Collectors.toList()));
                    continue;
                }
                qlrs.addAll(qlrList.stream().filter(qlr -> StringUtils.equals("1", qlr.getQlrlx())).collect(Collectors.toList()));
                ywrs.addAll(qlrList.stream().filter(qlr -> StringUtils.equals("2", qlr.getQlrlx())).collect(Collectors.toList()));
            }
        }
        // One buyer can appear in several applications of the same case. Deduplicating here keeps
        // the output to one page per person, matched on name, decrypted certificate number and
        // role.
        qlrs = deleteSame(qlrs);
        ywrs = deleteSame(ywrs);
        List<OfficeXmlPage> pages = new ArrayList<>();
        // Each remaining buyer produces exactly one OfficeXmlPage, in list order. With no buyers,
        // the document gets an empty page list.
        for (Qlr qlr : qlrs) {
            List<FdcqDzxxPage> fdcqDzxxPageList = new ArrayList<>();
            List<XmlData> dataSourceDataList1 = new ArrayList<>();
            OfficeXmlPage officeXmlPage = new OfficeXmlPage();
            List<QlrJtcy> qlrJtcyList = new ArrayList<>();
            Map hashMapQlrJtgx = new HashMap();
            hashMapQlrJtgx.put("sqid", qlr.getSqid());
            hashMapQlrJtgx.put("qlrid", qlr.getQlrid());
            // Family members are fetched per buyer by application id and holder id, with the
            // "sftm" filter fixed to "N".
            hashMapQlrJtgx.put("sftm", "N");
            List<QlrJtcy> qlrJtcys = qlrService.selectQlrJtgx(hashMapQlrJtgx);
            if (CollectionUtils.isNotEmpty(qlrJtcys)) {
                qlrJtcyList = qlrJtcys;
            }
            logger.info("查询家庭成员信息=="+JSON.toJSONString(qlrJtcyList));
            //购房人信息
            Qlr gfr = qlr;
            // The name and the certificate number are decrypted for printing.
            String qlrmc = AESEncrypterUtil.DecryptNull(gfr.getQlrmc(), Constants.AES_KEY);
            // Name and certificate number go through DecryptNull with the shared AES key before
            // printing. Type name and phone are printed as stored.
            dataSourceDataList1.add(PdfExportUtils.zzData("gfrmc", "String", qlrmc));
            dataSourceDataList1.add(PdfExportUtils.zzData("gfrzjzl", "String", gfr.getQlrsfzjzlMc()));
            dataSourceDataList1.add(PdfExportUtils.zzData("gfrzjh", "String", AESEncrypterUtil.DecryptNull(gfr.getQlrzjh(), Constants.AES_KEY)));
            dataSourceDataList1.add(PdfExportUtils.zzData("gfrdh", "String", gfr.getQlrlxdh()));
            dataSourceDataList1.add(PdfExportUtils.zzData("sqxxslbh", "String", sqxx.getSlbh()));
            //家庭成员
            if(CollectionUtils.isNotEmpty(qlrJtcyList)){
                StringBuilder jtcymc = new StringBuilder();
                StringBuilder jtgxmc = new StringBuilder();
                StringBuilder jtcyzjzlMc = new StringBuilder();
                StringBuilder jtcyzjh = new StringBuilder();
                for (QlrJtcy qlrJtcy : qlrJtcyList) {
                    // Example: members A (配偶) and B (子女, no certificate number) give jtcymc
                    // "A&HH&B&HH&" and jtcyzjh "&HH&&HH&", so row two of each column still lines
                    // up.
                    if(!StringUtils.equals(qlrJtcy.getJtgxmc(),"本人")){
                        // Every value, including the last, is followed by "&HH&". The four fields
                        // stay aligned by index, so each member keeps one entry in each column,
                        // even an empty one when the value is missing.
                        jtcymc.append(StringUtils.defaultString(qlrJtcy.getJtcymc())).append("&HH&");
                        jtgxmc.append(StringUtils.defaultString(qlrJtcy.getJtgxmc())).append("&HH&");
                        jtcyzjzlMc.append(StringUtils.defaultString(qlrJtcy.getJtcyzjzlMc())).append("&HH&");
                        jtcyzjh.append(StringUtils.defaultString(qlrJtcy.getJtcyzjh())).append("&HH&");
                    }
                }
                dataSourceDataList1.add(PdfExportUtils.zzData("HH_jtcymc", "String", jtcymc.toString()));
                dataSourceDataList1.add(PdfExportUtils.zzData("HH_jtgxmc", "String", jtgxmc.toString()));
                dataSourceDataList1.add(PdfExportUtils.zzData("HH_jtcyzjzlMc", "String", jtcyzjzlMc.toString()));
                dataSourceDataList1.add(PdfExportUtils.zzData("HH_jtcyzjh", "String", jtcyzjh.toString()));
            }
            //附件
            List<FjXmModule> fjModuleList = new ArrayList<>();
            List<String> fjtypeList = new ArrayList<>();
            Map map = new HashMap();
            map.put("slbh",slbh);
            // The attachment query depends only on slbh, so every page sees the same attachment
            // types. Only the first module's list is read.
            fjModuleList = fjModelService.getFjXmModuleByMap(map);
            if(CollectionUtils.isNotEmpty(fjModuleList)){
                List<Fj> fjList = fjModuleList.get(0).getFjList();
                fjtypeList = fjList.stream().map(Fj::getFjType).collect(Collectors.toList());
            }
            logger.info("slbh:{},查询的fjtypeList={}", slbh, fjtypeList);
            // Each attachment type code is only checked with contains against the list. ycy is
            // printed when the type is present and wcy when it is absent.
            String sfzmFjid = "99980";
            String hkbFjid = "99982";
            String bxFjid = "1003";
            String ycy = "1_0";
            String wcy = "0_1";
            Boolean sfzcy = false;
            Boolean hjcy = false;
            Boolean fbdfwtccy = false;
            Boolean bxcy = false;
            if(fjtypeList.contains(sfzmFjid)){
                sfzcy = true;
            }
            if(fjtypeList.contains(hkbFjid)){
                hjcy = true;
            }
            if(fjtypeList.contains(bxFjid)){
                bxcy = true;
            }
            // Every checkbox key first gets a default entry, so the template has a value even for
            // keys the branch below never sets. The branch appends further entries under the same
            // keys after these defaults.
            dataSourceDataList1.add(PdfExportUtils.zzData("CHECKBOX#sfbd", "String", "_0,1"));
            dataSourceDataList1.add(PdfExportUtils.zzData("CHECKBOX#fwtc", "String", "_0,1,2,0,3"));
            dataSourceDataList1.add(PdfExportUtils.zzData("CHECKBOX#bdsfzcy", "String", "_0,1"));
            dataSourceDataList1.add(PdfExportUtils.zzData("CHECKBOX#bdhjcy", "String", "_0,1"));
            dataSourceDataList1.add(PdfExportUtils.zzData("CHECKBOX#bdfwtccy", "String", "_0,1"));
            dataSourceDataList1.add(PdfExportUtils.zzData("CHECKBOX#qt", "String", "_0,1"));
            dataSourceDataList1.add(PdfExportUtils.zzData("CHECKBOX#fbdsfzcy", "String", "_0,1"));
            dataSourceDataList1.add(PdfExportUtils.zzData("CHECKBOX#fbdhjcy", "String", "_0,1"));
            dataSourceDataList1.add(PdfExportUtils.zzData("CHECKBOX#fbdfwtccy", "String", "_0,1"));
            dataSourceDataList1.add(PdfExportUtils.zzData("CHECKBOX#fbdbxcy", "String", "_0,1"));
            // Only the exact value "0" takes this branch. Null or any other sfbdhj value falls
            // through to the else branch.
            if(StringUtils.equals(qlr.getSfbdhj(), "0")){
                dataSourceDataList1.add(PdfExportUtils.zzData("CHECKBOX#sfbd", "String", "0_1"));
                dataSourceDataList1.add(PdfExportUtils.zzData("CHECKBOX#fwtc", "String", "3_1,2,0"));
                if(sfzcy){
                    dataSourceDataList1.add(PdfExportUtils.zzData("fbdsfzcy", "String", ycy));
                    dataSourceDataList1.add(PdfExportUtils.zzData("CHECKBOX#fbdsfzcy", "String", ycy));
                }else {
                    dataSourceDataList1.add(PdfExportUtils.zzData("fbdsfzcy", "String", wcy));
                    dataSourceDataList1.add(PdfExportUtils.zzData("CHECKBOX#fbdsfzcy", "String", wcy));
                }
                if(hjcy){
                    dataSourceDataList1.add(PdfExportUtils.zzData("fbdhjcy", "String", ycy));
                    dataSourceDataList1.add(PdfExportUtils.zzData("CHECKBOX#fbdhjcy", "String", ycy));
                }else {
                    dataSourceDataList1.add(PdfExportUtils.zzData("fbdhjcy", "String", wcy));
                    dataSourceDataList1.add(PdfExportUtils.zzData("CHECKBOX#fbdhjcy", "String", wcy));
                }
                if(bxcy){
                    dataSourceDataList1.add(PdfExportUtils.zzData("fbdbxcy", "String", ycy));
                    dataSourceDataList1.add(PdfExportUtils.zzData("CHECKBOX#fbdbxcy", "String", ycy));
                }else {
                    dataSourceDataList1.add(PdfExportUtils.zzData("fbdbxcy", "String", wcy));
                    dataSourceDataList1.add(PdfExportUtils.zzData("CHECKBOX#fbdbxcy", "String", wcy));
                }
                // In this branch fbdfwtccy is always printed as ycy, regardless of the attachments
                // found.
                dataSourceDataList1.add(PdfExportUtils.zzData("fbdfwtccy", "String", ycy));
                dataSourceDataList1.add(PdfExportUtils.zzData("CHECKBOX#fbdfwtccy", "String", ycy));


            }else {
                dataSourceDataList1.add(PdfExportUtils.zzData("CHECKBOX#sfbd", "String", "1_0"));
                // Example: fwtc null or "3" fails equalsAny, so the first branch runs. "1" and "2"
                // get their own fwtc patterns. "9" prints bdfwtccy as wcy and adds no fwtc entry
                // beyond the default.
                if(!StringUtils.equalsAny(qlr.getFwtc(),"1", "2","9")){
                    dataSourceDataList1.add(PdfExportUtils.zzData("bdfwtccy", "String", ycy));
                    dataSourceDataList1.add(PdfExportUtils.zzData("CHECKBOX#bdfwtccy", "String", ycy));
                    dataSourceDataList1.add(PdfExportUtils.zzData("CHECKBOX#fwtc", "String", "0_1,2,3"));
                }else if(StringUtils.equals(qlr.getFwtc(),"1")){
                    dataSourceDataList1.add(PdfExportUtils.zzData("bdfwtccy", "String", ycy));
                    dataSourceDataList1.add(PdfExportUtils.zzData("CHECKBOX#bdfwtccy", "String", ycy));
                    dataSourceDataList1.add(PdfExportUtils.zzData("CHECKBOX#fwtc", "String", "1_0,2,3"));
                }else if(StringUtils.equals(qlr.getFwtc(),"2")){
                    dataSourceDataList1.add(PdfExportUtils.zzData("bdfwtccy", "String", ycy));
                    dataSourceDataList1.add(PdfExportUtils.zzData("CHECKBOX#bdfwtccy", "String", ycy));
                    dataSourceDataList1.add(PdfExportUtils.zzData("CHECKBOX#fwtc", "String", "2_1,0,3"));
                }else {
                    dataSourceDataList1.add(PdfExportUtils.zzData("bdfwtccy", "String", wcy));
                    dataSourceDataList1.add(PdfExportUtils.zzData("CHECKBOX#bdfwtccy", "String", wcy));
                }
                if(sfzcy){
                    dataSourceDataList1.add(PdfExportUtils.zzData("bdsfzcy", "String", ycy));
                    dataSourceDataList1.add(PdfExportUtils.zzData("CHECKBOX#bdsfzcy", "String", ycy));
                }else {
                    dataSourceDataList1.add(PdfExportUtils.zzData("bdsfzcy", "String", wcy));
                    dataSourceDataList1.add(PdfExportUtils.zzData("CHECKBOX#bdsfzcy", "String", wcy));
                }
                if(hjcy){
                    dataSourceDataList1.add(PdfExportUtils.zzData("bdhjcy", "String", ycy));
                    dataSourceDataList1.add(PdfExportUtils.zzData("CHECKBOX#bdhjcy", "String", ycy));
                }else {
                    dataSourceDataList1.add(PdfExportUtils.zzData("bdhjcy", "String", wcy));
                    dataSourceDataList1.add(PdfExportUtils.zzData("CHECKBOX#bdhjcy", "String", wcy));
                }
            }
            // The date is taken at generation time from the default time zone, not from any
            // application record.
            Calendar cal = Calendar.getInstance();
            dataSourceDataList1.add(PdfExportUtils.zzData("year", "String", String.valueOf(cal.get(Calendar.YEAR))));
            // Calendar.MONTH is zero-based. March returns 2, which is printed as "3".
            dataSourceDataList1.add(PdfExportUtils.zzData("month", "String", String.valueOf((cal.get(Calendar.MONTH) + 1))));
            dataSourceDataList1.add(PdfExportUtils.zzData("day", "String", String.valueOf(cal.get(Calendar.DATE))));

            dataSourceDataList1.add(PdfExportUtils.zzData("zl", "String", sqxx.getZl()));
            dataSourceDataList1.add(PdfExportUtils.zzData("cqzh", "String", sqxx.getFczh()));

            // The detail list is always empty here. All of this form's content travels in the
            // page's flat data list.
            officeXmlPage.setDetail(fdcqDzxxPageList);
            officeXmlPage.setData(dataSourceDataList1);
            pages.add(officeXmlPage);
        }

        // Pages keep the order of the deduplicated buyer list.
        officeDataToPrintXml.setPages(pages);
        return officeDataToPrintXml;
    }



    public List<Qlr> deleteSame(List<Qlr> qlrList) {
        // The list is changed in place through its iterator, and the same instance is returned. An
        // empty or null list is returned as given.
        if (CollectionUtils.isNotEmpty(qlrList)) {
            Iterator<Qlr> iterator = qlrList.iterator();
            List<String> qlrMcZjhYz = new ArrayList<>();
            while (iterator.hasNext()) {
                Qlr qlr = iterator.next();
                // Only the certificate number is decrypted for the key. The name is concatenated
                // as stored, and a null part becomes the text "null".
                String qlrzjh = AESEncrypterUtil.DecryptNull(qlr.getQlrzjh(), Constants.AES_KEY);
                String qlrMcZjh = qlr.getQlrmc() + qlrzjh+qlr.getQlrlx();
                // The first occurrence of each key is kept and later ones are removed. Example:
                // two entries for one person with qlrlx "1" collapse to one, but the same person
                // with qlrlx "1" and "2" stays twice.
                if (qlrMcZjhYz.contains(qlrMcZjh)) {
                    iterator.remove();
                } else {
                    qlrMcZjhYz.add(qlrMcZjh);
                }
            }
        }
        return qlrList;
    }


    /**
     * 每隔指定位数插入换行符
     */
    private String zdzfcHH(String hhzfc, int zdwz) {
        //无值或长度不够指定位不做处理
        if (StringUtils.isNotBlank(hhzfc) && hhzfc.length() > zdwz) {
            // Example with zdwz 4: "abcdefghij" (10 chars) gets 2 breaks, at index 4 and
            // 4·2 + 4 = 12, giving "abcd&HH&efgh&HH&ij". When the length is an exact multiple of
            // zdwz, no break lands at the very end.
            StringBuilder sb = new StringBuilder(hhzfc);
            // zdwz must be positive. Zero throws ArithmeticException in the loop bound below, and
            // a negative value gives a bound of zero or less, so the loop never runs.
            int num = hhzfc.length();
            // 计算加入换行符的数量,指定位
            for (int i = 1; i <= ((num - 1) / zdwz); i++) {
                // 插入位置需计入之前已插入的(i-1)个换行符
                sb.insert((zdwz * i + (i - 1) * "&HH&".length()), "&HH&");
            }
            // The loop runs (num - 1) / zdwz times, which is why no marker is added after the
            // final full segment.
            hhzfc = sb.toString();
        }
        // Blank input, or input no longer than zdwz, comes back unchanged.
        return hhzfc;
    }

    /**
     * 生成数据表中相关数据
     */
    public void todata(String name, Object o, List<XmlData> dataSourceDataList) {
        // A null object adds nothing. Otherwise each top-level property becomes one XmlData whose
        // key is the name prefix joined to the property name.
        if (o != null) {
            // fastjson's toJSON yields a JSONObject for beans and maps. Values that serialize to
            // anything else, such as a collection, fail this cast.
            JSONObject jsonObject = (JSONObject) JSONObject.toJSON(o);
            Iterator iter = jsonObject.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                // Each value passes through CommonUtil.formatEmptyValue before it is stored as a
                // "String" entry. Nested objects are not expanded into their own keys.
                dataSourceDataList.add(PdfExportUtils.zzData(name + entry.getKey().toString(), "String", CommonUtil.formatEmptyValue(entry.getValue())));
            }
        }
    }
}
