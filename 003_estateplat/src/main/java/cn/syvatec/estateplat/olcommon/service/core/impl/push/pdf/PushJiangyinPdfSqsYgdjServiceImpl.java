/*
 * Builds the Jiangyin pre-registration application form named in the log message for one
 * acceptance number, renders it as a print file and records that file as an attachment of the
 * application. doWork loads the application models by slbh and calls getPdfSqsXml to assemble the
 * print data: checkbox values, flattened application fields, a date stamp, and row tables for
 * holders and obligors. It then passes that data to pdfPrintService with the template, file type
 * and attachment type configured under key "ygdj.sqs". Holders and obligors are split by qlrlx "1"
 * and "2" and deduplicated by deleteSame. The certificate number gets line-break markers from
 * zdzfcHH.
 */
package cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf;

import cn.syvatec.estateplat.ret.common.model.print.FdcqDzxx;
import cn.syvatec.estateplat.ret.common.model.print.FdcqDzxxPage;
import cn.syvatec.estateplat.ret.common.model.print.XmlData;
import cn.syvatec.estateplat.olcommon.entity.Combination.SqxxModel;
import cn.syvatec.estateplat.olcommon.entity.GxYyLcdyPz;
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
import cn.syvatec.estateplat.olcommon.service.core.SqxxDyxxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxFsssService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxWlxxService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.wordyq.PushWordYqSaveServiceImpl;
import cn.syvatec.estateplat.olcommon.service.fjxx.FjxxService;
import cn.syvatec.estateplat.olcommon.service.pdf.PdfExportService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.PdfExportUtils;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.register.common.util.DateUtils;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;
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
 * Spring service whose injected collaborators supply the application data, print configuration,
 * signature id lists, file rendering and attachment storage.
 */
@Service
public class PushJiangyinPdfSqsYgdjServiceImpl {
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
    SqxxDyxxService sqxxDyxxService;
    @Autowired
    GxYyFwXxService gxYyFwXxService;
    @Autowired
    ZdService zdService;
    @Autowired
    GxYyDzqzService dzqzService;
    @Autowired
    ApplyModelService applyModelService;
    @Autowired
    FjxxService fjxxService;
    @Autowired
    JkglModelService jkglModelService;
    @Autowired
    PdfExportService pdfExportService;
    @Autowired
    PushWordYqSaveServiceImpl pushWordYqSaveService;
    @Autowired
    UserService userService;
    @Autowired
    PdfPrintService pdfPrintService;
    @Autowired
    private HttpServletResponse response;
    @Autowired
    PushPdfWxblServiceImpl pushPdfWxblService;
    public static final Logger logger = LoggerFactory.getLogger(PushJiangyinPdfSqsYgdjServiceImpl.class);
    /**
     * Needs at least one SqxxModel for the acceptance number, because element 0 is read with no
     * check and an empty list throws. The print data is built before the configuration lookup, so
     * it is assembled even when no configuration row matches.
     */
    public Map<String, Object> doWork(Push push) {
        String slbh = push.getSlbh();
        // Only the first model is used here, to find the creating user and the sqid for the
        // attachment record.
        List<SqxxModel> sqxxList = applyModelService.getSqxxModelBySlbh(slbh);
        String xzqydm = Constants.register_dwdm;
        logger.info("{}:江阴市预告登记申请书开始生成", slbh);
        OfficeDataToPrintXml officeDataToPrintXml = null;
        String filemc = "不动产登记申请书";
            // 生成打印数据
            officeDataToPrintXml = getPdfSqsXml(slbh);
        //根据配置获取模版地址、打印文件类型及附件类型
        Map map = new HashMap<String, Object>();
        map.put("xzqydm", xzqydm);
        // The region code and this configuration key select the print configuration. If nothing
        // matches, the template, file type and attachment type stay empty strings and are passed
        // on like that.
        map.put("pzgjz", "ygdj.sqs");
        String modelName = "";
        String wjlx="";
        String fjlx="";
        List<GxYyLcdyPz> gxYyLcdyPzList = pdfExportService.getxYyLcdyPzByMap(map);
        if (CollectionUtils.isNotEmpty(gxYyLcdyPzList)) {
            logger.info("{},打印配置信息为{}",slbh,JSON.toJSONString(gxYyLcdyPzList));
            // When several rows match, only the first row is used, in the order the service
            // returns them.
            modelName = gxYyLcdyPzList.get(0).getMbdz();
            wjlx = gxYyLcdyPzList.get(0).getDywjlx();
            fjlx = gxYyLcdyPzList.get(0).getFjlx();
        }
        //生成打印文件
        String filepath = pdfPrintService.createDyWork(slbh,xzqydm,wjlx,modelName,filemc,officeDataToPrintXml);
        OutputStream outputStream = null;
        File pdfFile = null;
        // Keeps the part of the path after "data" plus the separator. For example,
        // "/srv/data/pdf/a.pdf" on Unix gives "pdf/a.pdf". If that segment is absent,
        // substringAfter returns an empty string.
        String fjdz = StringUtils.substringAfter(filepath, "data" + File.separator);
        logger.info("--------------------保存附件信息-----------------------");
        Sqxx sqxx = sqxxList.get(0).getSqxx();
        String sqid = "";
        String createUser = "";
        // If no user has the stored login name, the attachment is saved with an empty creator
        // guid.
        User user = userService.getUserByLoginName(sqxx.getCreateUser());
        if(user!=null){
            createUser = user.getUserGuid();
        }
        sqid = sqxx.getSqid();
        // The attachment file name is the form title plus ".pdf".
        fjxxService.saveGxYYFjxmAndFjxx(slbh, sqid, createUser,filemc + ".pdf", filemc, fjlx , fjdz);
        return null;
    }
    /**
     * Reloads the models by slbh itself instead of reusing the ones doWork loaded. Flat key/value
     * entries go into dataSourceDataList, and table rows go into detail pages of FdcqDzxx items.
     */
    private OfficeDataToPrintXml getPdfSqsXml(String slbh) {
        List<SqxxModel> sqxxList = applyModelService.getSqxxModelBySlbh(slbh);
        sqxxList.get(0).getSqxx().getSqlx();
        List<XmlData> dataSourceDataList=new ArrayList<>();
        OfficeXmlPage officeXmlPage=new OfficeXmlPage();
        List<FdcqDzxxPage> fdcqDzxxPageList=new ArrayList<>();
        //权利人页面
        FdcqDzxxPage qlrDetail = new FdcqDzxxPage();
        List<FdcqDzxx> qlrZb = new ArrayList<>();
        FdcqDzxxPage ywrcqyq = new FdcqDzxxPage();
        List<FdcqDzxx> ywrcqyqZb = new ArrayList<>();
        //义务人页面
        FdcqDzxxPage ywrDetail = new FdcqDzxxPage();
        List<FdcqDzxx> ywrZb = new ArrayList<>();
        FdcqDzxxPage qlrcqyq = new FdcqDzxxPage();
        List<FdcqDzxx> qlrcqyqZb = new ArrayList<>();
        OfficeDataToPrintXml officeDataToPrintXml = new OfficeDataToPrintXml();
        List<Qlr> qlrList = new ArrayList<Qlr>();
        List<Qlr> ywrList = new ArrayList<Qlr>();
        // After the loop this holds the Sqxx of the last model. So the certificate number and the
        // "sqxx"-prefixed fields come from the last application, while the sqlx lookup below uses
        // the first.
        Sqxx sqxx=new Sqxx();
        // Holders and obligors are gathered from every model, so the same person can appear once
        // per application until deleteSame runs.
        for (SqxxModel sqxxModel:sqxxList) {
            sqxx=sqxxModel.getSqxx();
            //将所有的权利人都添加到权利人列表中
            qlrList.addAll(sqxxModel.getQlrList().stream().filter(qlr -> StringUtils.equals("1", qlr.getQlrlx())).collect(Collectors.toList()));
            //将所有的义务人都添加到义务人列表中
            ywrList.addAll(sqxxModel.getQlrList().stream().filter(qlr -> StringUtils.equals("2", qlr.getQlrlx())).collect(Collectors.toList()));
        }
        Map param = new HashMap();
        param.put("xzqydm", Constants.register_dwdm);
        param.put("sqlx", sqxxList.get(0).getSqxx().getSqlx());
        List<GxYyLcdyPz> gxYyLcdyPzList = pdfExportService.getxYyLcdyPzByMap(param);
        String modelName = "";
        if (CollectionUtils.isNotEmpty(gxYyLcdyPzList)) {
            modelName = gxYyLcdyPzList.get(0).getMbdz();
        }
        //权利类型
        dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#qllx", "String", "1_2,3,4,5,6,7"));
        //申请类型
        dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#sqlx", "String", "2,4_1,3"));
        //委托办理
        if (CollectionUtils.isNotEmpty(ywrList)) {
            // The obligor delegation checkbox value is chosen by the gyfs of the first obligor,
            // which can be "0", "1" or "2". Any other value, or no obligors at all, adds no
            // wxblYwr entry. The holder entry below is fixed.
            if (StringUtils.equals(ywrList.get(0).getGyfs(), "0")) {
                dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#wxblYwr", "String", "1,3,5_2,4,6,7"));
            } else if (StringUtils.equals(ywrList.get(0).getGyfs(), "1")) {
                dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#wxblYwr", "String", "1,3,6_2,4,5,7"));
            } else if (StringUtils.equals(ywrList.get(0).getGyfs(), "2")) {
                dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#wxblYwr", "String", "1,3,7_2,4,5,6"));
            }
        }
        dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#wxblQlr", "String", "1,3,6_2,4,5"));
        //房产证号
        String fczh = zdzfcHH(sqxx.getFczh(), 8);
        dataSourceDataList.add(PdfExportUtils.zzData("HH_sqxxfczh", "String", fczh));
        // Adds every field of the application under a key made of "sqxx" plus the field name.
        this.todata("sqxx",sqxx,dataSourceDataList);
        //表头
        Date createDate = new Date();
        // The stamp is the current server date at generation time, not a date stored on the
        // application.
        String timestamp = DateUtils.getDateFormat(createDate,"yyyy年MM月dd日");
        dataSourceDataList.add(PdfExportUtils.zzData("date", "String", timestamp));
        // Dedup happens here, after the checkbox choice above, so that choice saw the
        // undeduplicated first obligor. deleteSame removes entries from the same lists it returns.
        qlrList = deleteSame(qlrList);
        ywrList = deleteSame(ywrList);
        if (CollectionUtils.isNotEmpty(qlrList)) {
            for (Qlr qlr : qlrList) {
                String gyfs = "";
                // For 按份共有 the share value qlbl is shown in place of the co-ownership name. A
                // holder with qlbl "50%" shows "50%" in that column.
                if (StringUtils.equals("按份共有", qlr.getGyfsMc())) {
                    gyfs = qlr.getQlbl();
                } else {
                    gyfs = qlr.getGyfsMc();
                }
                FdcqDzxx qlrItem = new FdcqDzxx();
                qlrItem.setId("权利人子项");
                List<XmlData> qlrDataList = new ArrayList<>();
                qlrDataList.add(PdfExportUtils.zzData("qlrmc_0_25", "String", CommonUtil.formatEmptyValue(qlr.getQlrmc())));
                qlrDataList.add(PdfExportUtils.zzData("qlrzjh_1_25", "String", CommonUtil.formatEmptyValue(qlr.getQlrzjh())));
                qlrDataList.add(PdfExportUtils.zzData("qlrmc_2_25", "String", CommonUtil.formatEmptyValue(gyfs)));
                qlrDataList.add(PdfExportUtils.zzData("qlrlxdh_3_25", "String", CommonUtil.formatEmptyValue(qlr.getQlrlxdh())));
                qlrItem.setXmlDataList(qlrDataList);
                qlrZb.add(qlrItem);
                // Agent fields are flat keys, not table cells. Each holder with an agent appends
                // another entry under the same key, so several agents give duplicate keys.
                if (StringUtils.isNotBlank(qlr.getDlrmc())) {
                    dataSourceDataList.add(PdfExportUtils.zzData("qlrdlrmc", "String", CommonUtil.formatEmptyValue(qlr.getDlrmc())));
                }
                if (StringUtils.isNotBlank(qlr.getDlrzjh())) {
                    dataSourceDataList.add(PdfExportUtils.zzData("qlrdlrzjh", "String", CommonUtil.formatEmptyValue(qlr.getDlrzjh())));
                    // The signature marker is the fixed prefix followed by the agent's id number,
                    // one per holder agent with an id number.
                    dataSourceDataList.add(PdfExportUtils.zzData("qlrdlrYq", "String", CommonUtil.formatEmptyValue("签字区_" + qlr.getDlrzjh())));
                }
                if (StringUtils.isNotBlank(qlr.getDlrdh())) {
                    dataSourceDataList.add(PdfExportUtils.zzData("qlrdlrdh", "String", CommonUtil.formatEmptyValue(qlr.getDlrdh())));
                }
            }
        }
        if (CollectionUtils.isNotEmpty(ywrList)) {
            // Mirrors the holder loop, with the row id "义务人子项" and "ywr"-prefixed agent keys.
            for (Qlr qlr : ywrList) {
                String gyfs = "";
                if (StringUtils.equals("按份共有", qlr.getGyfsMc())) {
                    gyfs = qlr.getQlbl();
                } else {
                    gyfs = qlr.getGyfsMc();
                }
                FdcqDzxx qlrItem = new FdcqDzxx();
                qlrItem.setId("义务人子项");
                List<XmlData> qlrDataList = new ArrayList<>();
                qlrDataList.add(PdfExportUtils.zzData("qlrmc_0_25", "String", CommonUtil.formatEmptyValue(qlr.getQlrmc())));
                qlrDataList.add(PdfExportUtils.zzData("qlrzjh_1_25", "String", CommonUtil.formatEmptyValue(qlr.getQlrzjh())));
                qlrDataList.add(PdfExportUtils.zzData("qlrmc_2_25", "String", CommonUtil.formatEmptyValue(gyfs)));
                qlrDataList.add(PdfExportUtils.zzData("qlrlxdh_3_25", "String", CommonUtil.formatEmptyValue(qlr.getQlrlxdh())));
                qlrItem.setXmlDataList(qlrDataList);
                ywrZb.add(qlrItem);
                if (StringUtils.isNotBlank(qlr.getDlrmc())) {
                    dataSourceDataList.add(PdfExportUtils.zzData("ywrdlrmc", "String", CommonUtil.formatEmptyValue(qlr.getDlrmc())));
                }
                if (StringUtils.isNotBlank(qlr.getDlrzjh())) {
                    dataSourceDataList.add(PdfExportUtils.zzData("ywrdlrzjh", "String", CommonUtil.formatEmptyValue(qlr.getDlrzjh())));
                    dataSourceDataList.add(PdfExportUtils.zzData("ywrdlrYq", "String", CommonUtil.formatEmptyValue("签字区_" + qlr.getDlrzjh())));
                }
                if (StringUtils.isNotBlank(qlr.getDlrdh())) {
                    dataSourceDataList.add(PdfExportUtils.zzData("ywrdlrdh", "String", CommonUtil.formatEmptyValue(qlr.getDlrdh())));
                }
            }
        }
        // The holder table page is added before the obligor page. Both pages are added even when
        // their row lists are empty.
        qlrDetail.setId("NQ_qlrxx_7_1_FontSize10_Border10_RowHeight435");
        qlrDetail.setRow(qlrZb);
        fdcqDzxxPageList.add(qlrDetail);
        ywrDetail.setId("NQ_ywrxx_4_1_FontSize10_Border10_RowHeight435");
        ywrDetail.setRow(ywrZb);
        fdcqDzxxPageList.add(ywrDetail);

        // The signature id lists come from pushPdfWxblService under fixed keys. The casts are
        // unchecked, and a missing key yields null, which is passed on as is.
        Map qzMap = pushPdfWxblService.getQzZjhMap(slbh);
        List<String> qlrZjhList = (List<String>)qzMap.get("qlrZjhList");
        List<String> ywrZjhList = (List<String>)qzMap.get("ywrZjhList");

        // Passes the page list being built, together with a table id for each side, so the
        // signature tables are created alongside the holder and obligor tables.
        pdfPrintService.createYqZb(qlrZjhList,"NQ_qlrYq_13_1_FontSize10_Border0_RowHeight435",fdcqDzxxPageList);
        pdfPrintService.createYqZb(ywrZjhList, "NQ_qlrYq_13_3_FontSize10_Border0_RowHeight435", fdcqDzxxPageList);
        officeXmlPage.setDetail(fdcqDzxxPageList);
        officeXmlPage.setData(dataSourceDataList);
        officeDataToPrintXml.setPage(officeXmlPage);
        return officeDataToPrintXml;
    }
    /**
     * Converts o with fastjson and adds one entry per property, keyed by name plus the property
     * name, with values passed through formatEmptyValue. A null o adds nothing. o must serialize
     * to a JSON object, or the JSONObject cast fails.
     */
    public void todata(String name, Object o, List<XmlData> dataSourceDataList){
        if(o!=null) {
            JSONObject jsonObject = (JSONObject) JSONObject.toJSON(o);
            Iterator iter = jsonObject.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                dataSourceDataList.add(PdfExportUtils.zzData(name + entry.getKey().toString(), "String", CommonUtil.formatEmptyValue(entry.getValue())));
            }
        }
    }
    // 按名称加解密后的证件号去重
    public List<Qlr> deleteSame(List<Qlr> qlrList) {
        // A null or empty list is returned unchanged. Otherwise the first occurrence of each name
        // plus id pair is kept and later ones are removed through the iterator, so the list must
        // support removal. The lookup is a linear contains on a list, so the cost grows
        // quadratically with the list size.
        if (CollectionUtils.isNotEmpty(qlrList)) {
            Iterator<Qlr> iterator = qlrList.iterator();
            List<String> qlrMcZjhYz = new ArrayList<>();
            while (iterator.hasNext()) {
                Qlr qlr = iterator.next();
                // Comparison uses the decrypted id number, not the stored value. Two entries with
                // the same name and the same decrypted number count as duplicates.
                String qlrzjh = AESEncrypterUtil.DecryptNull(qlr.getQlrzjh(), Constants.AES_KEY);
                // The key is plain concatenation, so a null name contributes "null" to the key.
                String qlrMcZjh = qlr.getQlrmc() + qlrzjh;
                if (qlrMcZjhYz.contains(qlrMcZjh)) {
                    iterator.remove();
                } else {
                    qlrMcZjhYz.add(qlrMcZjh);
                }
            }
        }
        return qlrList;
    }

    // 每隔zdwz个字符插入换行标记
    private String zdzfcHH(String hhzfc, int zdwz) {
        // Blank input, or input no longer than zdwz, is returned unchanged. An 8-character string
        // with zdwz 8 gets no marker.
        if (StringUtils.isNotBlank(hhzfc) && hhzfc.length() > zdwz) {
            StringBuilder sb = new StringBuilder(hhzfc);
            int num = hhzfc.length();
            // Each earlier marker is counted as 4 characters when placing the next one, and the
            // loop stops once the position in the original string reaches its length.
            // Example: "ABCDEFGHIJKL" with zdwz 8 gets one marker, giving
            // "ABCDEFGH&HH&IJKL".
            for (int i = 1; i <= num / zdwz && (zdwz * i) < hhzfc.length(); i++) {
                // With 20 characters and zdwz 8, markers go at offsets 8 and 20, giving characters
                // 1-8, a marker, characters 9-16, a marker, then characters 17-20. A length that
                // is an exact multiple, such as 16, gets only one marker: the second condition
                // stops a trailing marker at the end.
                sb.insert(zdwz * i + (i - 1) * 4, "&HH&");
            }
            hhzfc = sb.toString();
        }
        return hhzfc;
    }
}
