/*
 * Generates a fixed-title PDF notice for one acceptance number and files it as an attachment of
 * that case. doWork loads the case's application models, passes them to getPdfSqsXml to build the
 * print data, and looks up the template and attachment type in the print configuration. It then
 * has PdfPrintService render the document and, only if a readable, non-empty PDF appears, saves an
 * attachment record. deleteSame is a shared helper that removes repeated parties, and zdzfcHH
 * inserts &HH& markers into long strings.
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
import cn.syvatec.estateplat.olcommon.service.business.PdfPrintService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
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

import com.alibaba.fastjson.JSON;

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
public class PushKsClfjyqysServiceImpl {

    public static final Logger logger = LoggerFactory.getLogger(PushKsClfjyqysServiceImpl.class);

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
    private HttpServletResponse response;


    /**
     * Both outcomes return null, so callers learn nothing from the return value. Success shows
     * only as a saved attachment, and failure only as a log line.
     */
    public Map<String, Object> doWork(Push push) {
        String code = "0000";
        Map<String, Object> map1 = new HashMap<>();
        String xzqydm = Constants.register_dwdm;
        String slbh = push.getSlbh();
        logger.info("PushKsClfjyqysServiceImpl开始生成存量房交易自行成交网上签约告知书,slbh:{}", slbh);

        List<SqxxModel> sqxxModelList = new ArrayList<>();
        OfficeDataToPrintXml officeDataToPrintXml = null;
        // A blank slbh skips the lookup, and an empty model list leaves officeDataToPrintXml null;
        // that null is still passed to createDyWork.
        if (StringUtils.isNotBlank(slbh)) {
            sqxxModelList = applyModelService.getSqxxModelBySlbh(slbh);
        }
        if (CollectionUtils.isNotEmpty(sqxxModelList)) {
            officeDataToPrintXml = getPdfSqsXml(sqxxModelList);
        }
        String filemc = "存量房交易自行成交网上签约告知书";
        Map map = new HashMap<>();
        map.put("xzqydm", xzqydm);
        map.put("pzgjz", "clfjyqys");
        String modelName = "";
        String wjlx = "";
        String fjlx = "901";
        // Only the first matching configuration row is used. With no rows, the template and file
        // type stay empty and the attachment type keeps its default of 901.
        List<GxYyLcdyPz> gxYyLcdyPzList = pdfExportService.getxYyLcdyPzByMap(map);
        if (CollectionUtils.isNotEmpty(gxYyLcdyPzList)) {
            logger.info("PushKsClfjyqysServiceImpl,slbh:{}打印配置信息为:{}", slbh, JSON.toJSONString(gxYyLcdyPzList));
            modelName = gxYyLcdyPzList.get(0).getMbdz();
            wjlx = gxYyLcdyPzList.get(0).getDywjlx();
            fjlx = gxYyLcdyPzList.get(0).getFjlx();
        }
        // createDyWork returns a directory, and the PDF is expected at directory/filemc.pdf; the
        // existence check below relies on that naming.
        String filepath = pdfPrintService.createDyWork(slbh, xzqydm, wjlx, modelName, filemc, officeDataToPrintXml);

        logger.info("--------------------保存附件信息-----------------------,slbh:{}", slbh);
        File pdfFile = new File(filepath + File.separator + filemc + ".pdf");
        if (pdfFile.exists() && pdfFile.length() != 0 && pdfFile.canRead()) {
            //保存附件列表
            String fjdz = StringUtils.substring(filepath, StringUtils.lastIndexOf(filepath, "fileCenter"));

            //获取申请ID,登记人员信息
            Sqxx sqxx = new Sqxx();
            String sqid = "";
            String createUser = "";
            // Picks the Sqxx of the last model whose application type has sfdy equal to "1". If
            // none matches, the empty Sqxx created above remains, and both the creator lookup and
            // sqid work from its unset fields.
            if (CollectionUtils.isNotEmpty(sqxxModelList)) {
                for (SqxxModel sqxxModel : sqxxModelList) {
                    Sqlx sqlx = sqlxService.getSqlxByDm(sqxxModel.getSqxx().getSqdjlx());
                    boolean sfdy = StringUtils.equals("1", sqlx.getSfdy());
                    if (sfdy) {
                        sqxx = sqxxModel.getSqxx();
                    }
                }
            }
            User user = userService.getUserByLoginName(sqxx.getCreateUser());
            // If no user matches the login name, createUser stays an empty string and the
            // attachment is saved without a creator guid.
            if (user != null) {
                createUser = user.getUserGuid();
            }

            sqid = sqxx.getSqid();
            fjxxService.saveGxYYFjxmAndFjxx(slbh, sqid, createUser, filemc + ".pdf", filemc, fjlx, fjdz);
        } else {
            logger.info("{}保存附件信息失败，目标PDF文件不存在或无内容，path:{}", slbh, filepath + File.separator + filemc + ".pdf");
            return null;
        }
        return null;
    }

    /**
     * Callers must pass a non-empty list, because slbh is read from element 0 before the emptiness
     * check. The loop splits parties by qlrlx, and the codes swap roles depending on sfdy. When
     * sfdy is not "1", qlrlx "2" goes to qlrs and "1" to dyqrs; otherwise "1" goes to qlrs and "2"
     * to ywrs.
     */
    private OfficeDataToPrintXml getPdfSqsXml(List<SqxxModel> sqxxModelList) {
        OfficeDataToPrintXml officeDataToPrintXml = new OfficeDataToPrintXml();
        List<FdcqDzxxPage> fdcqDzxxPageList = new ArrayList<>();
        List<XmlData> dataSourceDataList = new ArrayList<>();
        OfficeXmlPage officeXmlPage = new OfficeXmlPage();
        List<Qlr> qlrs = new ArrayList<>();//权利人
        List<Qlr> ywrs = new ArrayList<>();//义务人
        List<Qlr> dyqrs = new ArrayList<>();//抵押权人
        List<Qlr> qlrList = new ArrayList<>();
        String slbh = sqxxModelList.get(0).getSlbh();

        Sqxx sqxx = new Sqxx();
        if (CollectionUtils.isNotEmpty(sqxxModelList)) {
            for (SqxxModel sqxxModel : sqxxModelList) {
                sqxx = sqxxModel.getSqxx();
                qlrList = sqxxModel.getQlrList();
                Sqlx sqlx = sqlxService.getSqlxByDm(sqxx.getSqdjlx());
                boolean sfdy = StringUtils.equals("1", sqlx.getSfdy());
                if (!sfdy) {
                    qlrs.addAll(qlrList.stream().filter(qlr -> StringUtils.equals("2", qlr.getQlrlx())).collect(Collectors.toList()));
                    dyqrs.addAll(qlrList.stream().filter(qlr -> StringUtils.equals("1", qlr.getQlrlx())).collect(Collectors.toList()));
                } else {
                    qlrs.addAll(qlrList.stream().filter(qlr -> StringUtils.equals("1", qlr.getQlrlx())).collect(Collectors.toList()));
                    ywrs.addAll(qlrList.stream().filter(qlr -> StringUtils.equals("2", qlr.getQlrlx())).collect(Collectors.toList()));
                }
            }
        }

        // Duplicates are removed in place before the page data is assembled.
        qlrs = deleteSame(qlrs);
        ywrs = deleteSame(ywrs);

        // Year, month and day come from the current clock at generation time. Calendar.MONTH is
        // zero-based, so one is added; for example, March yields 2 + 1 = 3.
        Calendar cal = Calendar.getInstance();
        dataSourceDataList.add(PdfExportUtils.zzData("year", "String", String.valueOf(cal.get(Calendar.YEAR))));
        dataSourceDataList.add(PdfExportUtils.zzData("month", "String", String.valueOf(cal.get(Calendar.MONTH) + 1)));
        dataSourceDataList.add(PdfExportUtils.zzData("day", "String", String.valueOf(cal.get(Calendar.DATE))));
        // sqxx still holds the last model in the list after the loop, so the location and
        // certificate number come from that application.
        dataSourceDataList.add(PdfExportUtils.zzData("zl", "String", sqxx.getZl()));
        dataSourceDataList.add(PdfExportUtils.zzData("cqzh", "String", sqxx.getFczh()));
        // The id-number lists come from PushPdfWxblServiceImpl under the keys qlrZjhList and
        // ywrZjhList. Each list is rendered into fdcqDzxxPageList under its own template table
        // name, and that list becomes the page detail.
        Map qzMap = pushPdfWxblService.getQzZjhMap(slbh);
        List<String> qlrZjhList = (List<String>) qzMap.get("qlrZjhList");
        List<String> ywrZjhList = (List<String>) qzMap.get("ywrZjhList");
        pdfPrintService.createYqZb(qlrZjhList, "NQ_qlrYq_0_4_FontSize10_Border0_RowHeight800", fdcqDzxxPageList);
        pdfPrintService.createYqZb(ywrZjhList, "NQ_ywrYq_0_1_FontSize10_Border0_RowHeight800", fdcqDzxxPageList);
        officeXmlPage.setDetail(fdcqDzxxPageList);
        officeXmlPage.setData(dataSourceDataList);
        officeDataToPrintXml.setPage(officeXmlPage);
        return officeDataToPrintXml;
    }

    /**
     * This modifies and returns the same list rather than a copy. The key is the party name joined
     * with its decrypted id number, and the first occurrence of each key is kept. For example,
     * with [A/123, B/456, A/123], the third entry is removed. Null or empty input is returned
     * unchanged.
     */
    public List<Qlr> deleteSame(List<Qlr> qlrList) {
        if (CollectionUtils.isNotEmpty(qlrList)) {
            Iterator<Qlr> iterator = qlrList.iterator();
            List<String> qlrMcZjhYz = new ArrayList<>();
            while (iterator.hasNext()) {
                Qlr qlr = iterator.next();
                String qlrzjh = AESEncrypterUtil.DecryptNull(qlr.getQlrzjh(), Constants.AES_KEY);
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

    /**
     * @param hhzfc 转换的串
     * @param zdwz 折分位置
     * @return 插入&HH&后的串
     * @description 指定位置插入&HH& 自动折分串
     */
    private String zdzfcHH(String hhzfc, int zdwz) {
        // The loop runs (length - 1) / zdwz times, so a string whose length is an exact multiple
        // gets no trailing marker. Each earlier insert shifts later positions by the 4 characters
        // of &HH&, hence the (i - 1) * 4 term. For example, "abcdefghij" with zdwz 4 runs twice,
        // inserting at 4 and then at 12, which gives "abcd&HH&efgh&HH&ij". Blank input, or input
        // no longer than zdwz, is returned as is.
        if (StringUtils.isNotBlank(hhzfc)) {
            if (hhzfc.length() > zdwz) {
                StringBuilder sb = new StringBuilder(hhzfc);
                int num = hhzfc.length();
                for (int i = 1; i <= (num - 1) / zdwz; i++) {
                    sb.insert((zdwz * i + ((i - 1) * 4)), "&HH&");
                }
                hhzfc = sb.toString();
            }
        }
        return hhzfc;
    }

}
