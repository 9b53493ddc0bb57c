/*
 * Builds a PDF for one application number (slbh) and records it as an attachment. doWork loads the
 * application models and passes them to getPdfSqsXml, which turns the models whose Sqlx has sfdy
 * "1" into an OfficeDataToPrintXml of named fields and detail tables. doWork then reads the print
 * configuration for key "fqzjtgsm" and has PdfPrintService render the file. It checks that the PDF
 * exists on disk before saving it through FjxxService. todata flattens any object's JSON
 * properties into prefixed print fields.
 */
package cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.kunshan;

import cn.syvatec.estateplat.ret.common.model.print.FdcqDzxxPage;
import cn.syvatec.estateplat.ret.common.model.print.XmlData;
import cn.syvatec.estateplat.olcommon.entity.Combination.SqxxModel;
import cn.syvatec.estateplat.olcommon.entity.GxYyLcdyPz;
import cn.syvatec.estateplat.olcommon.entity.print.wordexport.OfficeDataToPrintXml;
import cn.syvatec.estateplat.olcommon.entity.print.wordexport.OfficeXmlPage;
import cn.syvatec.estateplat.olcommon.entity.push.Push;
import cn.syvatec.estateplat.olcommon.service.business.ApplyModelService;
import cn.syvatec.estateplat.olcommon.service.business.GxYyJzqService;
import cn.syvatec.estateplat.olcommon.service.business.HtxxService;
import cn.syvatec.estateplat.olcommon.service.business.PdfPrintService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushPdfWxblServiceImpl;
import cn.syvatec.estateplat.olcommon.service.fjxx.FjxxService;
import cn.syvatec.estateplat.olcommon.service.pdf.PdfExportService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.PdfExportUtils;
import cn.syvatec.estateplat.register.common.entity.Qlr;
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

@Service
public class PushKsFqzjtgsmServiceImpl {

    public final static Logger logger = LoggerFactory.getLogger(PushKsFqzjtgsmServiceImpl.class);

    @Autowired
    ApplyModelService applyModelService;
    @Autowired
    FjxxService fjxxService;
    @Autowired
    UserService userService;
    @Autowired
    PdfExportService pdfExportService;
    @Autowired
    PdfPrintService pdfPrintService;
    @Autowired
    SqlxService sqlxService;
    @Autowired
    PushPdfWxblServiceImpl pushPdfWxblService;
    @Autowired
    SqxxService sqxxService;
    @Autowired
    HtxxService htxxService;
    @Autowired
    GxYyJzqService gxYyJzqService;

    @Autowired
    private HttpServletResponse response;

    /**
     * Works only through side effects: both exit paths return null, and the map built below is
     * never filled or returned.
     */
    public Map<String, Object> doWork(Push push) {
        String code = "0000";
        Map<String, Object> map = new HashMap<>(16);
        String xzqydm = Constants.register_dwdm;
        String slbh = push.getSlbh();
        logger.info("PushKsFqzjtgsmServiceImpl自愿放弃存量房交易资金托管的声明,slbh:{}", slbh);
        List<SqxxModel> sqxxModelList = new ArrayList<>();
        OfficeDataToPrintXml officeDataToPrintXml = null;
        // With a blank slbh the list stays empty, so officeDataToPrintXml stays null and is still
        // passed to createDyWork.
        if (StringUtils.isNotBlank(slbh)) {
            sqxxModelList = applyModelService.getSqxxModelBySlbh(slbh);
        }

        if (CollectionUtils.isNotEmpty(sqxxModelList)) {
            officeDataToPrintXml = getPdfSqsXml(sqxxModelList);
        }

        String filemc = "自愿放弃存量房交易资金托管的声明";

        // The configuration is looked up by the region code from Constants.register_dwdm together
        // with the fixed key "fqzjtgsm".
        Map pzMap = new HashMap();
        pzMap.put("xzqydm", xzqydm);

        pzMap.put("pzgjz", "fqzjtgsm");

        String modelName = "";
        String wjlx = "";
        // Default values if no configuration row matches: fjlx falls back to "903", while
        // modelName and wjlx stay empty. When several rows match, only the first is used.
        String fjlx = "903";
        //获取配置信息
        List<GxYyLcdyPz> gxYyLcdyPzList = pdfExportService.getxYyLcdyPzByMap(pzMap);
        if (CollectionUtils.isNotEmpty(gxYyLcdyPzList)) {
            logger.info("PushKsFqzjtgsmServiceImpl,slbh:{},打印配置信息为:{}", slbh, JSON.toJSONString(gxYyLcdyPzList));
            modelName = gxYyLcdyPzList.get(0).getMbdz();
            wjlx = gxYyLcdyPzList.get(0).getDywjlx();
            fjlx = gxYyLcdyPzList.get(0).getFjlx();
        }

        // createDyWork returns a directory. The PDF is expected inside it under the name filemc
        // plus ".pdf".
        String filepath = pdfPrintService.createDyWork(slbh, xzqydm, wjlx, modelName, filemc, officeDataToPrintXml);  // 自愿放弃存量房交易资金托管的声明

        logger.info("--------------------保存附件信息-----------------------,slbh:{}", slbh);
        File pdfFile = new File(filepath + File.separator + filemc + ".pdf");
        // A missing, zero-length or unreadable file ends the call here, so no attachment record is
        // written.
        if (!pdfFile.exists() || pdfFile.length() == 0 || !pdfFile.canRead()) {
            logger.info("{}保存附件信息失败，目标PDF文件不存在或无内容，path:{}", slbh, filepath + File.separator + filemc + ".pdf");
            return null;
        }
        // Keeps the path from the last "fileCenter" onward, so "/data/fileCenter/a/b" gives
        // "fileCenter/a/b". If "fileCenter" is absent, lastIndexOf gives -1 and
        // StringUtils.substring then keeps only the last character.
        String fjdz = StringUtils.substring(filepath, StringUtils.lastIndexOf(filepath, "fileCenter"));
        // Needs at least one model, since get(0) on an empty list throws. The first model is only
        // a fallback; the loop below replaces it with the last model whose Sqlx has sfdy "1".
        Sqxx sqxx = sqxxModelList.get(0).getSqxx();
        String sqid = "";
        String createUser = "";

        if (CollectionUtils.isNotEmpty(sqxxModelList)) {
            for (SqxxModel sqxxModel : sqxxModelList) {
                // Uses the same sfdy test as getPdfSqsXml, so the attachment is tied to the same
                // application whose fields were printed.
                Sqlx sqlx = sqlxService.getSqlxByDm(sqxxModel.getSqxx().getSqdjlx());
                boolean sfdy = StringUtils.equals("1", sqlx.getSfdy());
                if (sfdy) {
                    sqxx = sqxxModel.getSqxx();
                }

            }
        }

        // If no user matches the creator's login name, createUser stays empty and the attachment
        // is saved without a user guid.
        User user = userService.getUserByLoginName(sqxx.getCreateUser());
        if (user != null) {
            createUser = user.getUserGuid();
        }
        sqid = sqxx.getSqid();


        // The attachment is saved under the application's sqid, with the file name filemc.pdf, the
        // configured fjlx and the relative path fjdz.
        fjxxService.saveGxYYFjxmAndFjxx(slbh, sqid, createUser, filemc + ".pdf", filemc, fjlx, fjdz);
        return null;
    }

    /**
     * Assembles the print data: flat fields for the parties, the application, the date and a
     * checkbox, plus detail tables built from party id numbers.
     */
    private OfficeDataToPrintXml getPdfSqsXml(List<SqxxModel> sqxxModelList) {
        logger.info("打印数据为-----" + JSON.toJSONString(sqxxModelList));
        OfficeDataToPrintXml officeDataToPrintXml = new OfficeDataToPrintXml();
        List<FdcqDzxxPage> fdcqDzxxPageList = new ArrayList<>();
        List<XmlData> dataSourceDataList = new ArrayList<>();
        OfficeXmlPage officeXmlPage = new OfficeXmlPage();
        List<Qlr> qlrs = new ArrayList<>();
        List<Qlr> ywrs = new ArrayList<>();
        List<String> qlrZjhList = new ArrayList<>();
        List<String> ywrZjhList = new ArrayList<>();
        List<String> qlrDlrZjhList = new ArrayList<>();
        List<String> ywrDlrZjhList = new ArrayList<>();
        String sfzh = "";
        Sqxx sqxx = new Sqxx();

        if (CollectionUtils.isNotEmpty(sqxxModelList)) {
            for (SqxxModel sqxxModel : sqxxModelList) {
                // Only models marked for printing replace sqxx, so the "sqxx" fields printed come
                // from the last marked model in the list. The same holds for sfzh, which comes from
                // that model's Sqlx.
                Sqlx sqlx = sqlxService.getSqlxByDm(sqxxModel.getSqxx().getSqdjlx());
                List<Qlr> qlrList = sqxxModel.getQlrList();
                boolean sfdy = StringUtils.equals("1", sqlx.getSfdy());
                if (sfdy) {
                    sqxx = sqxxModel.getSqxx();
                    sfzh = sqlx.getSfzh();
                    // Parties with qlrlx "1" go to qlrs and those with "2" go to ywrs; any other
                    // type is dropped. Unlike sqxx, these lists collect parties across every
                    // marked model.
                    qlrs.addAll(qlrList.stream().filter(qlr -> StringUtils.equals("1", qlr.getQlrlx())).collect(Collectors.toList()));
                    ywrs.addAll(qlrList.stream().filter(qlr -> StringUtils.equals("2", qlr.getQlrlx())).collect(Collectors.toList()));
                }
            }
        }
        // 申请人信息
        //权利人
        StringBuilder qlrmc = new StringBuilder();
        StringBuilder qlrzjh = new StringBuilder();
        StringBuilder qlrlxdh = new StringBuilder();
        //权利人代理人
        StringBuilder qlrDlrmc = new StringBuilder();
        StringBuilder qlrDlrzjh = new StringBuilder();
        StringBuilder qlrDlrlxdh = new StringBuilder();
        //义务人
        StringBuilder ywrmc = new StringBuilder();
        StringBuilder ywrzjh = new StringBuilder();
        StringBuilder ywrlxdh = new StringBuilder();
        //义务人代理人
        StringBuilder ywrDlrmc = new StringBuilder();
        StringBuilder ywrDlrzjh = new StringBuilder();
        StringBuilder ywrDlrlxdh = new StringBuilder();
        if (CollectionUtils.isNotEmpty(qlrs)) {
            for (Qlr qlr : qlrs) {
                // Names and agent names are passed through DecryptNull with Constants.AES_KEY
                // before printing. Id numbers and phone numbers are printed as stored.
                String mc = AESEncrypterUtil.DecryptNull(qlr.getQlrmc(), Constants.AES_KEY);
                String dlrmc = AESEncrypterUtil.DecryptNull(qlr.getDlrmc(), Constants.AES_KEY);
                // Every entry, the last included, ends with "&HH&". Two holders "A" and "B" give
                // "A&HH&B&HH&". A null number is appended as empty text.
                qlrmc.append(mc).append("&HH&");
                qlrzjh.append(StringUtils.defaultString(qlr.getQlrzjh())).append("&HH&");
                qlrlxdh.append(StringUtils.defaultString(qlr.getQlrlxdh())).append("&HH&");

                qlrDlrmc.append(dlrmc).append("&HH&");
                qlrDlrzjh.append(StringUtils.defaultString(qlr.getDlrzjh())).append("&HH&");
                qlrDlrlxdh.append(StringUtils.defaultString(qlr.getDlrdh())).append("&HH&");

                // The raw id numbers, nulls included, are kept in holder order for the detail
                // tables built by createYqZb.
                qlrZjhList.add(qlr.getQlrzjh());
                qlrDlrZjhList.add(qlr.getDlrzjh());
            }
        }
        // Obligors are handled exactly like holders, building their own strings and id lists.
        if (CollectionUtils.isNotEmpty(ywrs)) {
            for (Qlr ywr : ywrs) {
                String mc = AESEncrypterUtil.DecryptNull(ywr.getQlrmc(), Constants.AES_KEY);
                String dlrmc = AESEncrypterUtil.DecryptNull(ywr.getDlrmc(), Constants.AES_KEY);
                ywrmc.append(mc).append("&HH&");
                ywrzjh.append(StringUtils.defaultString(ywr.getQlrzjh())).append("&HH&");
                ywrlxdh.append(StringUtils.defaultString(ywr.getQlrlxdh())).append("&HH&");

                ywrDlrmc.append(dlrmc).append("&HH&");
                ywrDlrzjh.append(StringUtils.defaultString(ywr.getDlrzjh())).append("&HH&");
                ywrDlrlxdh.append(StringUtils.defaultString(ywr.getDlrdh())).append("&HH&");

                ywrZjhList.add(ywr.getQlrzjh());
                ywrDlrZjhList.add(ywr.getDlrzjh());
            }
        }

        // Each HH_ field carries one joined string. With no parties of a type, its fields are
        // empty strings.
        dataSourceDataList.add(PdfExportUtils.zzData("HH_qlrmc", "String", qlrmc.toString()));
        dataSourceDataList.add(PdfExportUtils.zzData("HH_qlrzjh", "String", qlrzjh.toString()));
        dataSourceDataList.add(PdfExportUtils.zzData("HH_qlrlxdh", "String", qlrlxdh.toString()));

        dataSourceDataList.add(PdfExportUtils.zzData("HH_qlrDlrmc", "String", qlrDlrmc.toString()));
        dataSourceDataList.add(PdfExportUtils.zzData("HH_qlrDlrzjh", "String", qlrDlrzjh.toString()));
        dataSourceDataList.add(PdfExportUtils.zzData("HH_qlrDlrlxdh", "String", qlrDlrlxdh.toString()));


        dataSourceDataList.add(PdfExportUtils.zzData("HH_ywrmc", "String", ywrmc.toString()));
        dataSourceDataList.add(PdfExportUtils.zzData("HH_ywrzjh", "String", ywrzjh.toString()));
        dataSourceDataList.add(PdfExportUtils.zzData("HH_ywrlxdh", "String", ywrlxdh.toString()));

        dataSourceDataList.add(PdfExportUtils.zzData("HH_ywrDlrmc", "String", ywrDlrmc.toString()));
        dataSourceDataList.add(PdfExportUtils.zzData("HH_ywrDlrzjh", "String", ywrDlrzjh.toString()));
        dataSourceDataList.add(PdfExportUtils.zzData("HH_ywrDlrlxdh", "String", ywrDlrlxdh.toString()));

        //申请信息
        todata("sqxx", sqxx, dataSourceDataList);

        // The date comes from the server clock at render time. Calendar.MONTH is zero-based, so
        // March (2) prints as 3.
        Calendar cal = Calendar.getInstance();

        //年
        dataSourceDataList.add(PdfExportUtils.zzData("year", "String", String.valueOf(cal.get(Calendar.YEAR))));
        //月
        dataSourceDataList.add(PdfExportUtils.zzData("month", "String", String.valueOf(cal.get(Calendar.MONTH) + 1)));
        //日
        dataSourceDataList.add(PdfExportUtils.zzData("day", "String", String.valueOf(cal.get(Calendar.DAY_OF_MONTH))));

        // sfzh "0" selects "0_1"; any other value, including the empty default when nothing was
        // marked, selects "1_0".
        if (StringUtils.equals(sfzh, "0")) {
            dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#sfzh", "String", "0_1"));
        } else {
            dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#sfzh", "String", "1_0"));
        }

        // The four calls append to the same fdcqDzxxPageList in a fixed order: obligors, holders,
        // obligor agents, then holder agents. Each call passes an id list with its own template
        // key.
        pdfPrintService.createYqZb(ywrZjhList, "NQ_ywrYq_10_2_FontSize5_Border0_RowHeight800", fdcqDzxxPageList);
        pdfPrintService.createYqZb(qlrZjhList, "NQ_qlrYq_10_4_FontSize5_Border0_RowHeight800", fdcqDzxxPageList);
        pdfPrintService.createYqZb(ywrDlrZjhList, "NQ_ywrDlrYq_11_2_FontSize5_Border0_RowHeight800", fdcqDzxxPageList);
        pdfPrintService.createYqZb(qlrDlrZjhList, "NQ_qlrDlrYq_11_4_FontSize5_Border0_RowHeight800", fdcqDzxxPageList);

        // Detail tables and flat fields are attached to one page, which becomes the whole print
        // document.
        officeXmlPage.setDetail(fdcqDzxxPageList);
        officeXmlPage.setData(dataSourceDataList);
        officeDataToPrintXml.setPage(officeXmlPage);
        return officeDataToPrintXml;
    }

    /**
     * Converts the object with fastjson and adds one String field per property, named prefix plus
     * key; for example, property sqid under "sqxx" becomes "sqxxsqid". Values pass through
     * CommonUtil.formatEmptyValue. A null object adds nothing. The cast requires the object to
     * convert to a JSON object, not an array.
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
}
