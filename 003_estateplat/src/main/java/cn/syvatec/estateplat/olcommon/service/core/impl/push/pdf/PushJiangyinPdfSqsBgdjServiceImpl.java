/*
 * Builds the data for a Jiangyin real-estate registration application form from the application
 * records of one acceptance number, renders it to a file through the print service and saves that
 * file as an attachment of the application. doWork drives the flow: getPdfSqsXml gathers checkbox
 * values, the application's own fields through todata, a line-broken certificate number through
 * zdzfcHH, and two holder tables after deleteSame drops repeated holders. doWork then looks up the
 * print configuration for the application type to get the template, file type and attachment type,
 * and hands the built data to createDyWork. No state is kept between calls; everything is read
 * through the injected services.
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
import cn.syvatec.estateplat.olcommon.service.core.push.PushCoreService;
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
 * 江阴市不动产登记申请书生成
 *
 */

@Service
public class PushJiangyinPdfSqsBgdjServiceImpl implements PushCoreService {
    public static final Logger logger = LoggerFactory.getLogger(PushJiangyinPdfSqsBgdjServiceImpl.class);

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

    @Override
    public Map<String, Object> doWork(Push push) {
        String slbh = push.getSlbh();
        String sqlx = "";
        // The application type used for the configuration lookup comes from the first record only;
        // if the list is empty sqlx stays an empty string.
        List<SqxxModel> sqxxList = applyModelService.getSqxxModelBySlbh(slbh);
        if (CollectionUtils.isNotEmpty(sqxxList)) {
            sqlx = sqxxList.get(0).getSqxx().getSqlx();
        }
        String xzqydm = Constants.register_dwdm;
        logger.info("{}:江阴市不动产登记申请书开始生成", slbh);
        OfficeDataToPrintXml officeDataToPrintXml = null;
        String filemc = "不动产登记申请书";
        officeDataToPrintXml = getPdfSqsXml(slbh);
        String pzgjz = null;
        // Only type 90004003 sets the configuration key; for every other type pzgjz stays null and
        // is put into the query map as a null value.
        if (StringUtils.equals(sqlx, "90004003")) {
            pzgjz = "ysbz.sqs";
        }

        /**
         * 打印查询
         */
        Map map = new HashMap();
        map.put("xzqydm", xzqydm);
        map.put("pzgjz", pzgjz);
        map.put("sqlx", sqlx);

        String modelName = "";
        String wjlx = "";
        String fjlx = "";
        List<GxYyLcdyPz> gxYyLcdyPzList = pdfExportService.getxYyLcdyPzByMap(map);
        // With no matching configuration, modelName, wjlx and fjlx stay empty strings and are
        // still passed on; with several matches only the first is used.
        if (CollectionUtils.isNotEmpty(gxYyLcdyPzList)) {
            logger.info("{},打印配置信息为{}", slbh, JSON.toJSONString(gxYyLcdyPzList));
            modelName = gxYyLcdyPzList.get(0).getMbdz();
            wjlx = gxYyLcdyPzList.get(0).getDywjlx();
            fjlx = gxYyLcdyPzList.get(0).getFjlx();
        }
        String filepath = pdfPrintService.createDyWork(slbh, xzqydm, wjlx, modelName, filemc, officeDataToPrintXml);
        OutputStream outputStream = null;
        File pdfFile = null;
        // Keeps the part of the path after the first "data" directory, e.g. ".../data/a/b.pdf"
        // becomes "a/b.pdf" where the separator is "/"; if the path holds no such segment the
        // result is an empty string.
        String fjdz = StringUtils.substringAfter(filepath, "data" + File.separator);
        logger.info("--------------------保存附件信息-----------------------");
        Sqxx sqxx = sqxxList.get(0).getSqxx();
        String sqid = "";
        String createUser = "";
        // The attachment is credited to the user GUID of the record's creator, or to an empty
        // string when no user matches that login name.
        User user = userService.getUserByLoginName(sqxx.getCreateUser());
        if (user != null) {
            createUser = user.getUserGuid();
        }
        sqid = sqxx.getSqid();
        fjxxService.saveGxYYFjxmAndFjxx(slbh, sqid, createUser, filemc + ".pdf", filemc, fjlx, fjdz);
        // Callers always receive null; the visible result of this method is the saved attachment
        // record.
        return null;
    }

    /**
     * 不动产登记申请书生成
     *
     * @param slbh
     */
    private OfficeDataToPrintXml getPdfSqsXml(String slbh) {
        List<SqxxModel> sqxxList = applyModelService.getSqxxModelBySlbh(slbh);
        // The type code of the first record decides the checkbox values below.
        String sqlxdm = sqxxList.get(0).getSqxx().getSqlx();
        List<XmlData> dataSourceDataList = new ArrayList<>();
        OfficeXmlPage officeXmlPage = new OfficeXmlPage();
        List<FdcqDzxxPage> fdcqDzxxPageList = new ArrayList<>();
        FdcqDzxxPage qlrDetail = new FdcqDzxxPage();
        List<FdcqDzxx> qlrZb = new ArrayList<>();
        FdcqDzxxPage qlrYqDetail = new FdcqDzxxPage();
        List<FdcqDzxx> qlrYqZb = new ArrayList<>();
        OfficeDataToPrintXml officeDataToPrintXml = new OfficeDataToPrintXml();
        List<Qlr> qlrList = new ArrayList<>();
        Sqxx sqxx = new Sqxx();
        for (SqxxModel sqxxModel : sqxxList) {
            sqxx = sqxxModel.getSqxx();
            // Each pass replaces sqxx, so after the loop it belongs to the last record. Holders of
            // type "1" from every record are collected into qlrList, and deleteSame below later
            // drops repeats of the same name and certificate number.
            qlrList.addAll(sqxxModel.getQlrList().stream().filter(qlr1 -> StringUtils.equals("1", qlr1.getQlrlx())).collect(Collectors.toList()));
        }

        // Checkbox values are written as numbers before an underscore and the rest of the numbers
        // after it; "_1,2,...,7" puts nothing before the underscore.
        dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#qllx", "String", "_1,2,3,4,5,6,7"));
        // Type 641445 puts 4 before the underscore and 500040004 puts 7; any other type puts
        // nothing there.
        if (StringUtils.equals("641445", sqlxdm)) {
            dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#sqlx", "String", "4_1,2,3,5,6,7,8,9,10,11"));
        } else if (StringUtils.equals("500040004", sqlxdm)) {
            dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#sqlx", "String", "7_1,2,3,4,5,6,8,9,10,11"));
        } else {
            dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#sqlx", "String", "_1,2,3,4,5,6,7,8,9,10,11"));
        }


        //查询打印配置
        Map param = new HashMap();
        param.put("xzqydm", Constants.register_dwdm);
        param.put("sqlx", sqxxList.get(0).getSqxx().getSqlx());
        List<GxYyLcdyPz> gxYyLcdyPzList = pdfExportService.getxYyLcdyPzByMap(param);
        String modelName = "";
        if (CollectionUtils.isNotEmpty(gxYyLcdyPzList)) {
            modelName = gxYyLcdyPzList.get(0).getMbdz();
        }
        // Only a code equal to one of these strings takes this branch. Its entries are appended
        // after the defaults above, so the list then holds two entries for each of these keys.
        if (StringUtils.equals(sqlxdm, "3") || StringUtils.equals(sqlxdm, "90004003")) {
            dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#qllx", "String", "1,2_3,4,5,6,7"));
            dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#sqlx", "String", "11_1,2,3,4,5,6,7,8,9,10"));
        }
        if (CollectionUtils.isNotEmpty(qlrList)) {
            // The wxbl checkbox follows the co-ownership code of the first holder only; codes
            // other than "0", "1" and "2" add no wxbl entry.
            if (StringUtils.equals(qlrList.get(0).getGyfs(), "0")) {
                dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#wxbl", "String", "1,3,5_2,4,6,7"));
            } else if (StringUtils.equals(qlrList.get(0).getGyfs(), "1")) {
                dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#wxbl", "String", "1,3,6_2,4,5,7"));
            } else if (StringUtils.equals(qlrList.get(0).getGyfs(), "2")) {
                dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#wxbl", "String", "1,3,7_2,4,5,6"));
            }
        }
        //房产证号汉字能换行
        String fczh = zdzfcHH(sqxx.getFczh(), 8);
        dataSourceDataList.add(PdfExportUtils.zzData("HH_sqxxfczh", "String", fczh));
        //申请信息
        todata("sqxx", sqxx, dataSourceDataList);
        //申请时间
        Date createDate = new Date();
        // The form date is the moment of generation, formatted with Chinese year, month and day
        // markers.
        String timestamp = DateUtils.getDateFormat(createDate, "yyyy年MM月dd日");
        dataSourceDataList.add(PdfExportUtils.zzData("date", "String", timestamp));
        //江阴根据权利人，权利人证件号判断去重
        qlrList = deleteSame(qlrList);
        if (CollectionUtils.isNotEmpty(qlrList)) {
            //表格赋值
            for (Qlr qlr : qlrList) {
                String gyfs = "";
                // For shared-by-portion ownership the third column shows the holder's share;
                // otherwise it shows the co-ownership mode name.
                if (StringUtils.equals("按份共有", qlr.getGyfsMc())) {
                    gyfs = qlr.getQlbl();
                } else {
                    gyfs = qlr.getGyfsMc();
                }
                FdcqDzxx qlrItem = new FdcqDzxx();
                qlrItem.setId("权利人子项");
                List<XmlData> qlrDataList = new ArrayList<>();
                // Each holder gives one row of four cells in the information table and one row in
                // the signature table, so both tables always have the same number of rows.
                qlrDataList.add(PdfExportUtils.zzData("qlrmc_0_25", "String", CommonUtil.formatEmptyValue(qlr.getQlrmc())));
                qlrDataList.add(PdfExportUtils.zzData("qlrzjh_1_25", "String", CommonUtil.formatEmptyValue(qlr.getQlrzjh())));
                qlrDataList.add(PdfExportUtils.zzData("qlrmc_2_25", "String", CommonUtil.formatEmptyValue(gyfs)));
                qlrDataList.add(PdfExportUtils.zzData("qlrlxdh_3_25", "String", CommonUtil.formatEmptyValue(qlr.getQlrlxdh())));
                qlrItem.setXmlDataList(qlrDataList);
                qlrZb.add(qlrItem);

                FdcqDzxx qlrYqItem = new FdcqDzxx();
                qlrYqItem.setId("权利人子项");
                List<XmlData> qlrYqDataList = new ArrayList<>();
                // The signature cell holds "签字区_" followed by the certificate number as stored on
                // the holder.
                qlrYqDataList.add(PdfExportUtils.zzData("qlr_0_100", "String", CommonUtil.formatEmptyValue("签字区_" + qlr.getQlrzjh())));
                qlrYqItem.setXmlDataList(qlrYqDataList);
                qlrYqZb.add(qlrYqItem);
                // Agent entries are appended once per holder that has them, so several holders
                // with agents produce repeated qlrdlrmc, qlrdlrzjh, qlrdlrYq and qlrdlrdh entries.
                if (StringUtils.isNotBlank(qlr.getDlrmc())) {
                    dataSourceDataList.add(PdfExportUtils.zzData("qlrdlrmc", "String", CommonUtil.formatEmptyValue(qlr.getDlrmc())));
                }
                if (StringUtils.isNotBlank(qlr.getDlrzjh())) {
                    dataSourceDataList.add(PdfExportUtils.zzData("qlrdlrzjh", "String", CommonUtil.formatEmptyValue(qlr.getDlrzjh())));
                    dataSourceDataList.add(PdfExportUtils.zzData("qlrdlrYq", "String", CommonUtil.formatEmptyValue("签字区_" + qlr.getDlrzjh())));
                }
                if (StringUtils.isNotBlank(qlr.getDlrdh())) {
                    dataSourceDataList.add(PdfExportUtils.zzData("qlrdlrdh", "String", CommonUtil.formatEmptyValue(qlr.getDlrdh())));
                }
            }
        }
        dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#djlx", "String", "_1,2,3,4"));
        //组装表格
        qlrDetail.setId("NQ_qlrxx_7_0_FontSize10_Border10_RowHeight435");
        qlrDetail.setRow(qlrZb);
        fdcqDzxxPageList.add(qlrDetail);

        qlrYqDetail.setId("NQ_qlrYq_14_0_FontSize10_Border0_RowHeight435");
        qlrYqDetail.setRow(qlrYqZb);
        fdcqDzxxPageList.add(qlrYqDetail);

        officeXmlPage.setDetail(fdcqDzxxPageList);
        officeXmlPage.setData(dataSourceDataList);
        officeDataToPrintXml.setPage(officeXmlPage);
        return officeDataToPrintXml;
    }

    /**
     * 实体属性转为数据项
     *
     * @param name
     * @param o
     * @param dataSourceDataList
     */
    public void todata(String name, Object o, List<XmlData> dataSourceDataList) {
        if (o != null) {
            // fastjson turns the bean into a map of its properties, so a property fczh with prefix
            // "sqxx" yields the key "sqxxfczh"; a null object adds nothing.
            JSONObject jsonObject = (JSONObject) JSONObject.toJSON(o);
            Iterator iter = jsonObject.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                dataSourceDataList.add(PdfExportUtils.zzData(name + entry.getKey().toString(), "String", CommonUtil.formatEmptyValue(entry.getValue())));
            }
        }
    }

    /**
     * 江阴根据权利人名称、解密后的权利人证件号判断去重
     *
     * @param qlrList
     * @return
     */
    public List<Qlr> deleteSame(List<Qlr> qlrList) {
        // Two holders count as the same when their name joined with the decrypted certificate
        // number is equal; the first one met is kept and later ones are removed from the list
        // passed in.
        if (CollectionUtils.isNotEmpty(qlrList)) {
            Iterator<Qlr> iterable = qlrList.iterator();
            List<String> qlrMcZjhYz = new ArrayList<>();
            while (iterable.hasNext()) {
                Qlr qlr = iterable.next();
                String qlrzjh = AESEncrypterUtil.DecryptNull(qlr.getQlrzjh(), Constants.AES_KEY);
                // Comparing decrypted numbers makes two differently encrypted copies of the same
                // number match.
                String qlrMcZjh = qlr.getQlrmc() + qlrzjh;
                if (qlrMcZjhYz.contains(qlrMcZjh)) {
                    iterable.remove();
                    continue;
                }
                qlrMcZjhYz.add(qlrMcZjh);
            }
        }
        return qlrList;
    }

    /**
     * 房产号汉字宽度不够字间距压缩，后续人为换行
     * 换行规则每8位换行（若字符串长度未超过8则不生成换行符号）
     *
     * @param hhzfc
     * @param zdwz
     * @return
     */
    private String zdzfcHH(String hhzfc, int zdwz) {
        // Blank strings and strings no longer than zdwz are returned unchanged.
        if (StringUtils.isNotBlank(hhzfc) && hhzfc.length() > zdwz) {
            StringBuilder sb = new StringBuilder(hhzfc);
            int num = hhzfc.length();
            // With zdwz 8 and a 20-character string, i runs 1 and 2: the marker goes in at 8, then
            // at 16 plus 4 = 20 because the first marker already added four characters, giving 8 +
            // marker + 8 + marker + 4.
            for (int i = 1; i <= num / zdwz; i++) {
                // This check skips a trailing marker when the length is an exact multiple, e.g. 16
                // characters get a marker only after the eighth.
                if (zdwz * i < hhzfc.length()) {
                    sb.insert(zdwz * i + (i - 1) * 4, "&HH&");
                }
            }
            hhzfc = sb.toString();
        }
        return hhzfc;
    }


}
