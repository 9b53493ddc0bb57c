/*
 * Builds a registration application PDF for one acceptance number and stores it as an attachment.
 * doWork loads the application models under the number from push, passes them to getPdfSqsXml,
 * looks up the print template registered under key sqs.ss for the region code, renders through
 * pdfPrintService and saves the file address with attachment type 997. getPdfSqsXml flattens the
 * models into key/value XmlData entries plus table pages. todata and createQlr turn bean
 * properties into prefixed keys, deleteSame drops repeated parties, zdzfcHH and the &HH& marker
 * split long text, and createYqZb builds signature rows.
 */
package cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf;

import cn.syvatec.estateplat.ret.common.model.print.FdcqDzxx;
import cn.syvatec.estateplat.ret.common.model.print.FdcqDzxxPage;
import cn.syvatec.estateplat.ret.common.model.print.XmlData;
import cn.syvatec.estateplat.olcommon.entity.Combination.SqxxModel;
import cn.syvatec.estateplat.olcommon.entity.Fjxm;
import cn.syvatec.estateplat.olcommon.entity.GxYyFwXx;
import cn.syvatec.estateplat.olcommon.entity.GxYyHtxx;
import cn.syvatec.estateplat.olcommon.entity.GxYyLcdyPz;
import cn.syvatec.estateplat.olcommon.entity.GxYyTdxx;
import cn.syvatec.estateplat.olcommon.entity.print.wordexport.OfficeDataToPrintXml;
import cn.syvatec.estateplat.olcommon.entity.print.wordexport.OfficeXmlPage;
import cn.syvatec.estateplat.olcommon.entity.push.Push;
import cn.syvatec.estateplat.olcommon.service.business.ApplyModelService;
import cn.syvatec.estateplat.olcommon.service.business.HtxxService;
import cn.syvatec.estateplat.olcommon.service.business.PdfPrintService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxWlxxService;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.bz.PushBzSqsWxblV2PdfServiceImpl;
import cn.syvatec.estateplat.olcommon.service.fjxx.FjxxService;
import cn.syvatec.estateplat.olcommon.service.pdf.PdfExportService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.PdfExportUtils;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxDyxx;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.SqxxWlxx;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.utils.CommonUtil;
import cn.syvatec.estateplat.utils.DateUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.common.util.UUIDGenerator;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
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

/**
 * 扬州 不动产登记申请书
 *
 */
@Service
public class PushYangZhouPdfSsSqsServiceImpl {

    public static final Logger logger = LoggerFactory.getLogger(PushYangZhouPdfSsSqsServiceImpl.class);

    @Autowired
    ApplyModelService applyModelService;

    @Autowired
    PushBzSqsWxblV2PdfServiceImpl pushBzSqsWxblV2PdfService;

    @Autowired
    PdfExportService pdfExportService;

    @Autowired
    JkglModelService jkglModelService;

    @Autowired
    SqlxService sqlxService;

    @Autowired
    PdfPrintService pdfPrintService;

    @Autowired
    FjxxService fjxxService;

    @Autowired
    HtxxService htxxService;

    /**
     * Supplies, per acceptance number, the id-number lists that drive the six signature tables
     * built in getPdfSqsXml.
     */
    @Autowired
    PushPdfWxblServiceImpl pushPdfWxblService;

    /**
     * Queried twice in getPdfSqsXml, once per application id, to set the certificate collection
     * checkboxes.
     */
    @Autowired
    SqxxWlxxService sqxxWlxxService;

    /**
     * Always returns null; the work's result is the saved attachment. When slbh is blank or finds
     * no models, sqid stays empty and a null print payload is passed to createDyWork.
     */
    public Map<String, Object> doWork(Push push) {
        Map<String, Object> jkglModelMap = new HashMap<>();
        String xzqydm = Constants.register_dwdm;
        String slbh = push.getSlbh();
        String sqid = "";
        String sqlx = "";
        List<SqxxModel> sqxxModelList = new ArrayList<>();
        OfficeDataToPrintXml officeDataToPrintXml = null;
        if (StringUtils.isNotBlank(slbh)) {
            sqxxModelList = applyModelService.getSqxxModelBySlbh(slbh);
        }
        //处理sqxx信息
        if (CollectionUtils.isNotEmpty(sqxxModelList)){
            // Only the first model's application id is used for the attachment, even when the
            // number covers several applications.
            sqlx = sqxxModelList.get(0).getSqxx().getSqlx();
            sqid = sqxxModelList.get(0).getSqxx().getSqid();
            officeDataToPrintXml = getPdfSqsXml(sqxxModelList);
        }
        //获取打印配置数据
        Map map = new HashMap();
        map.put("xzqydm", xzqydm);
        map.put("pzgjz", "sqs.ss");
        String modelName="";
        String wjlx="";
        List<GxYyLcdyPz> gxYyLcdyPzList = pdfExportService.getxYyLcdyPzByMap(map);
        if (CollectionUtils.isNotEmpty(gxYyLcdyPzList)) {
            logger.info("{},打印配置信息为{}",slbh,JSON.toJSONString(gxYyLcdyPzList));
            modelName = gxYyLcdyPzList.get(0).getMbdz();
            wjlx = gxYyLcdyPzList.get(0).getDywjlx();
        }
        // Renders the template with the payload and returns the file address that is saved as the
        // attachment below.
        String fjdz= pdfPrintService.createDyWork(slbh, xzqydm, wjlx, modelName, "不动产登记申请书", officeDataToPrintXml);
        // The save call receives only fjlx from this object, together with slbh, sqid and the file
        // address.
        Fjxm fjxm=new Fjxm();
        fjxm.setXmid(UUIDGenerator.generate());
        fjxm.setSqid(sqid);
        fjxm.setFjlx("997");
        fjxxService.saveGxYYFjxmAndFjxx(slbh, sqid, "管理员", "不动产登记申请书.pdf", "不动产登记申请书",fjxm.getFjlx(), fjdz);
        return null;
    }

    /**
     * Requires a non-empty list, because the contract query below reads element 0 before any
     * emptiness check. Returns one payload whose page holds flat data entries and eight table
     * pages: the rights-holder and obligor tables, followed by six signature tables.
     */
    private OfficeDataToPrintXml getPdfSqsXml(List<SqxxModel> sqxxModelList){
        logger.info("打印数据为-----"+JSON.toJSONString(sqxxModelList));
        OfficeDataToPrintXml officeDataToPrintXml = new OfficeDataToPrintXml();
        List<XmlData> dataSourceDataList = new ArrayList<XmlData>();
        OfficeXmlPage officeXmlPage = new OfficeXmlPage();
        //受理编号
        String slbh="";
        //非抵押申请的sqid
        String sqiddy="";
        //抵押类申请的sqid
        String sqidzy="";
        // 申请信息
        Sqxx sqxx = new Sqxx();
        // 抵押类申请信息
        Sqxx sqxxZy = new Sqxx();
        // 房屋信息
        GxYyFwXx fwxx = new GxYyFwXx();
        // 土地信息
        GxYyTdxx tdxx = new GxYyTdxx();
        // 权利人信息
        List<Qlr> qlrList = new ArrayList<Qlr>();
        // 抵押信息
        List<GxYySqxxDyxx> dyxxList = new ArrayList<GxYySqxxDyxx>();
        // 合同信息
        GxYyHtxx gxYyHtxx = new GxYyHtxx();
        // 抵押信息-债务履行期限
        StringBuffer zwlxqx = new StringBuffer();
        StringBuilder dbfwSb = new StringBuilder();

        //权利人
        List<Qlr> qlrs = new ArrayList<Qlr>();
        //义务人
        List<Qlr> ywrs = new ArrayList<Qlr>();
        //抵押权人
        List<Qlr> dyqrs = new ArrayList<Qlr>();
        //权利人表格行
        List<FdcqDzxx> qlrZb = new ArrayList<FdcqDzxx>();
        //义务人表格行
        List<FdcqDzxx> ywrZb = new ArrayList<FdcqDzxx>();

        List<String> qlrZjhList = new ArrayList<String>();//权利人证件号
        List<String> ywrZjhList = new ArrayList<String>();//义务人证件号
        List<String> dyqrZjhList = new ArrayList<String>();//抵押权人证件号
        List<String> dlrzjhsQlr = new ArrayList<String>();//权利人代理人证件号
        List<String> dlrzjhsYwr = new ArrayList<String>();//义务人代理人证件号
        List<String> dlrzjhsDyqr = new ArrayList<String>();//抵押权人代理人证件号

        //合同信息
        List<GxYyHtxx> gxYyHtxxList = htxxService.queryHtxxBySlbh(sqxxModelList.get(0).getSlbh());

        String sfjzdyqjdywzr = "";
        if (CollectionUtils.isNotEmpty(sqxxModelList)) {
            // Each pass overwrites slbh, sqxx, fwxx, tdxx and qlrList, so after the loop those
            // hold the last model's values. The role lists, by contrast, accumulate across all
            // models.
            for (SqxxModel sqxxModel : sqxxModelList) {
                slbh=sqxxModel.getSlbh();
                sqxx = sqxxModel.getSqxx();
                fwxx = sqxxModel.getFwXx();
                tdxx = sqxxModel.getGxYyTdxx();

                // The mortgage list is replaced only when this model carries a non-empty one. A
                // model without mortgages therefore leaves the previous model's list in place for
                // the loop below.
                if (CollectionUtils.isNotEmpty(sqxxModel.getDyxxList())) {
                    dyxxList = sqxxModel.getDyxxList();
                }
                qlrList = sqxxModel.getQlrList();
                if (CollectionUtils.isNotEmpty(dyxxList)){
                    for (GxYySqxxDyxx dyxx : dyxxList){
                        // The buffer is reused across mortgages, so it is cleared first; without
                        // this, each period would be appended to the one before. Each mortgage
                        // adds the same three keys again, so two mortgages give two dyxxzwlxqx
                        // entries.
                        zwlxqx.setLength(0);
                        //抵押期限
                        String dykssj = dyxx.getDykssj();
                        String dyjssj = dyxx.getDyjssj();
                        if (StringUtils.isNotBlank(dykssj) && StringUtils.isNotBlank(dyjssj)){
                            zwlxqx = zwlxqx.append(dykssj).append("至").append(dyjssj);
                        }
                        dataSourceDataList.add(PdfExportUtils.zzData("dyxxzwlxqx","String", CommonUtil.formatEmptyValue(zwlxqx)));
                        dataSourceDataList.add(PdfExportUtils.zzData("dyxxdbfw","String", CommonUtil.formatEmptyValue(dyxx.getDbfw())));

                        // Checkbox values put the selected option before the underscore and the
                        // others after it. Code 0 gives 1_2 and code 1 gives 2_1; any other value,
                        // including null, selects none with _1,2.
                        if (StringUtils.equals("0",dyxx.getSfjzdyqjdywzrdm())){
                            dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#sfjzdyqjdywzr","String", "1_2"));
                        }else if (StringUtils.equals("1",dyxx.getSfjzdyqjdywzrdm())){
                            dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#sfjzdyqjdywzr","String", "2_1"));
                        }else {
                            dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#sfjzdyqjdywzr","String", "_1,2"));
                        }
                    }
                }
                // The land use period is written as start至end only when both ends are present.
                // Otherwise the empty builder goes through formatEmptyValue.
                if (null != tdxx){
                    StringBuilder tdsyqx = new StringBuilder();
                    String tdsyqssj = tdxx.getTdsyqssj();
                    String tdsyjssj = tdxx.getTdsyjssj();
                    if (StringUtils.isNotBlank(tdsyqssj) && StringUtils.isNotBlank(tdsyjssj)){
                        tdsyqx = tdsyqx.append(tdsyqssj).append("至").append(tdsyjssj);
                    }
                    dataSourceDataList.add(PdfExportUtils.zzData("tdsyqx","String", CommonUtil.formatEmptyValue(tdsyqx)));
                }

                // The lookup by registration type code must return a record, since its sfdy flag
                // is read directly. The flag decides how qlrlx maps to roles. When it is not 1,
                // type 2 parties become rights holders and type 1 go to dyqrs. When it is 1, type
                // 1 become rights holders and type 2 become obligors.
                Sqlx sqlx = sqlxService.getSqlxByDm(sqxx.getSqdjlx());
                boolean sfdy = StringUtils.equals("1", sqlx.getSfdy());
                if (!sfdy) {
                    sqiddy = sqxxModel.getSqxx().getSqid();
                    gxYyHtxx = sqxxModel.getGxYyHtxx();
                    qlrs.addAll(qlrList.stream().filter(qlr -> StringUtils.equals("2", qlr.getQlrlx())).collect(Collectors.toList()));
                    dyqrs.addAll(qlrList.stream().filter(qlr -> StringUtils.equals("1", qlr.getQlrlx())).collect(Collectors.toList()));
                    //被担保最高债权数额，转换为万元
                    if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(sqxx.getBdbzzqse()))) {
                        // Amounts are shown in units of ten thousand, truncated to six decimals
                        // with trailing zeros removed. For example, 1234567 gives 123.4567, and
                        // 1000000 gives 100 because toPlainString keeps the stripped 1E+2 out of
                        // scientific notation.
                        String bdbzqse = BigDecimal.valueOf(sqxx.getBdbzzqse().doubleValue()).divide(BigDecimal.valueOf(10000),6, RoundingMode.DOWN).stripTrailingZeros().toPlainString();
                        dataSourceDataList.add(PdfExportUtils.zzData("sqxxBdbzzqse","String", CommonUtil.formatEmptyValue(bdbzqse)));
                    }
                    //交易价格，转换为万元
                    if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(sqxx.getJyjg()))) {
                        // Same conversion as above; for example, 2500000 becomes 250.000000, is
                        // stripped to 2.5E+2 and printed as 250.
                        String jyjg = BigDecimal.valueOf(sqxx.getJyjg().doubleValue()).divide(BigDecimal.valueOf(10000),6, RoundingMode.DOWN).stripTrailingZeros().toPlainString();
                        dataSourceDataList.add(PdfExportUtils.zzData("sqxxJyjg","String", CommonUtil.formatEmptyValue(jyjg)));
                    }
                    // Both debt period dates must be present. Each is formatted with
                    // DateUtils.DATE_FORMAT and the two are joined by 至.
                    if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(sqxx.getZwlxqxksrq())) && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(sqxx.getZwlxqxjsrq()))){
                        StringBuffer sb = new StringBuffer();
                        sb.append(DateUtils.formatTime(sqxx.getZwlxqxksrq(),DateUtils.DATE_FORMAT)).append("至")
                                .append(DateUtils.formatTime(sqxx.getZwlxqxjsrq(),DateUtils.DATE_FORMAT));
                        dataSourceDataList.add(PdfExportUtils.zzData("sqxxzwlxqx","String", CommonUtil.formatEmptyValue(sb)));
                    }
                }else {
                    // Keeps this model's application for the split-certificate checkbox and its id
                    // for the first certificate collection lookup. With no such model, both stay
                    // at their initial values.
                    sqxxZy = sqxxModel.getSqxx();
                    sqidzy = sqxxModel.getSqxx().getSqid();
                    qlrs.addAll(qlrList.stream().filter(qlr -> StringUtils.equals("1", qlr.getQlrlx())).collect(Collectors.toList()));
                    ywrs.addAll(qlrList.stream().filter(qlr -> StringUtils.equals("2", qlr.getQlrlx())).collect(Collectors.toList()));
                }
            }
        }

        //删除相同权利人
        qlrs=deleteSame(qlrs);
        ywrs=deleteSame(ywrs);
        dyqrs=deleteSame(dyqrs);

        //需要转为换行的字段
        List<String> hhList = new ArrayList<String>();
        hhList.add("qlrmc");
        hhList.add("qlrsfzjzlMc");
        hhList.add("qlrzjh");
        hhList.add("gyfsMc");
        hhList.add("fddbrhfzr");
        hhList.add("fddbrhfzrzjh");
        hhList.add("dlrmc");
        hhList.add("dlrzjh");
        hhList.add("dljgmc");

        //权利人字段以换行分组
        createQlr("qlr",qlrs,hhList,dataSourceDataList);

        //义务人字段以换行分组
        createQlr("ywr",ywrs,hhList,dataSourceDataList);

        //抵押权人字段以换行分组
        createQlr("dyqr",dyqrs,hhList,dataSourceDataList);

        if (CollectionUtils.isNotEmpty(gxYyHtxxList)){
            gxYyHtxx = gxYyHtxxList.get(0);
        }

        //申请信息
        todata("sqxx", sqxx, dataSourceDataList);
        //房屋信息
        todata("fwxx", fwxx, dataSourceDataList);
        //土地信息
        todata("tdxx", tdxx, dataSourceDataList);
        //合同信息
        todata("htxx", gxYyHtxx, dataSourceDataList);


        //权利人表
        if (CollectionUtils.isNotEmpty(qlrs)) {
            // The row list starts with a header row of fixed labels. Each party then adds one row
            // under the same column keys.
            FdcqDzxx qlrItemTitle = new FdcqDzxx();
            qlrItemTitle.setId("权利人表头");
            List<XmlData> qlrZbDataTitleList = new ArrayList<XmlData>();
            qlrZbDataTitleList.add(PdfExportUtils.zzData("dyrmc_0_20", "String", "姓名（名称）"));
            qlrZbDataTitleList.add(PdfExportUtils.zzData("dyrzjzl_1_15", "String", "证件种类"));
            qlrZbDataTitleList.add(PdfExportUtils.zzData("dyrzjh_2_25", "String", "证件号码"));
            qlrZbDataTitleList.add(PdfExportUtils.zzData("dyrqlbl_3_15", "String", "权利份额"));
            qlrZbDataTitleList.add(PdfExportUtils.zzData("dyrdh_4_25", "String", "联系电话"));
            qlrItemTitle.setXmlDataList(qlrZbDataTitleList);
            qlrZb.add(qlrItemTitle);
            qlrs.forEach(qlr -> {
                String qlbl = "";
                // The share column shows the stated proportion only for tenancy in common by share
                // (按份共有). For any other co-ownership it shows the co-ownership name.
                if (StringUtils.equals(qlr.getGyfsMc(), "按份共有")) {
                    qlbl = qlr.getQlbl();
                } else {
                    qlbl = qlr.getGyfsMc();
                }
                FdcqDzxx qlrItem = new FdcqDzxx();
                qlrItem.setId("权利人子项");
                List<XmlData> qlrZbDataList = new ArrayList<XmlData>();
                qlrZbDataList.add(PdfExportUtils.zzData("dyrmc_0_20", "String", CommonUtil.formatEmptyValue(qlr.getQlrmc())));
                qlrZbDataList.add(PdfExportUtils.zzData("dyrzjzl_1_15", "String", CommonUtil.formatEmptyValue(qlr.getZjlx())));
                qlrZbDataList.add(PdfExportUtils.zzData("dyrzjh_2_25", "String", CommonUtil.formatEmptyValue(qlr.getQlrzjh())));
                qlrZbDataList.add(PdfExportUtils.zzData("dyrqlbl_3_15", "String", CommonUtil.formatEmptyValue(qlbl)));
                qlrZbDataList.add(PdfExportUtils.zzData("dyrdh_4_25", "String", CommonUtil.formatEmptyValue(qlr.getQlrlxdh())));
                qlrItem.setXmlDataList(qlrZbDataList);
                qlrZb.add(qlrItem);
            });
        }

        //义务人表
        if (CollectionUtils.isNotEmpty(ywrs)) {
            FdcqDzxx qlrItemTitle = new FdcqDzxx();
            qlrItemTitle.setId("权利人表头");
            List<XmlData> qlrZbDataTitleList = new ArrayList<XmlData>();
            qlrZbDataTitleList.add(PdfExportUtils.zzData("dyrmc_0_20", "String", "姓名（名称）"));
            qlrZbDataTitleList.add(PdfExportUtils.zzData("dyrzjzl_1_15", "String", "证件种类"));
            qlrZbDataTitleList.add(PdfExportUtils.zzData("dyrzjh_2_25", "String", "证件号码"));
            qlrZbDataTitleList.add(PdfExportUtils.zzData("dyrqlbl_3_15", "String", "权利份额"));
            qlrZbDataTitleList.add(PdfExportUtils.zzData("dyrdh_4_25", "String", "联系电话"));
            qlrItemTitle.setXmlDataList(qlrZbDataTitleList);
            ywrZb.add(qlrItemTitle);
            ywrs.forEach(qlr -> {
                //权利比例
                String qlbl = "";
                if (StringUtils.equals(qlr.getGyfsMc(), "按份共有")) {
                    qlbl = qlr.getQlbl();
                } else {
                    qlbl = qlr.getGyfsMc();
                }
                FdcqDzxx qlrItem = new FdcqDzxx();
                qlrItem.setId("权利人子项");
                List<XmlData> qlrZbDataList = new ArrayList<XmlData>();
                qlrZbDataList.add(PdfExportUtils.zzData("dyrmc_0_20", "String", CommonUtil.formatEmptyValue(qlr.getQlrmc())));
                qlrZbDataList.add(PdfExportUtils.zzData("dyrzjzl_1_15", "String", CommonUtil.formatEmptyValue(qlr.getZjlx())));
                qlrZbDataList.add(PdfExportUtils.zzData("dyrzjh_2_25", "String", CommonUtil.formatEmptyValue(qlr.getQlrzjh())));
                qlrZbDataList.add(PdfExportUtils.zzData("dyrqlbl_3_15", "String", CommonUtil.formatEmptyValue(qlbl)));
                qlrZbDataList.add(PdfExportUtils.zzData("dyrdh_4_25", "String", CommonUtil.formatEmptyValue(qlr.getQlrlxdh())));
                qlrItem.setXmlDataList(qlrZbDataList);
                ywrZb.add(qlrItem);
            });

        }
        // 不动产单元号，每16位插入换行标识
        String bdcdyh = zdzfcHH(sqxx.getBdcdyh(),16);
        dataSourceDataList.add(PdfExportUtils.zzData("HH_bdcdyh","String",bdcdyh));

        // 权利人、义务人、抵押权人是否确认
        dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#ywrSfqr","String", "1_2"));
        dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#qlrSfqr","String", "1_2"));
        dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#dyqrSfqr","String", "1_2"));
        // 义务人共有方式
        String ywrGyfs = CollectionUtils.isNotEmpty(ywrs) ? ywrs.get(0).getGyfs() : null;
        if (StringUtils.equals(ywrGyfs,"0")){
            dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#ywrGyfs","String", "1_2,3"));
        }else if (StringUtils.equals(ywrGyfs,"1")){
            dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#ywrGyfs","String", "2_1,3"));
        }else if (StringUtils.equals(ywrGyfs,"2")){
            dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#ywrGyfs","String", "3_1,2"));
        }else {
            dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#ywrGyfs","String", "_1,2,3"));
        }
        // 权利人共有方式
        if (StringUtils.equals(qlrs.get(0).getGyfs(),"0")){
            dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#qlrGyfs","String", "1_2,3"));
        }else if (StringUtils.equals(qlrs.get(0).getGyfs(),"1")){
            dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#qlrGyfs","String", "2_1,3"));
        }else if (StringUtils.equals(qlrs.get(0).getGyfs(),"2")){
            dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#qlrGyfs","String", "3_1,2"));
        }else {
            dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#qlrGyfs","String", "_1,2,3"));
        }
        // 抵押权人共有方式
        dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#dyqrGyfs","String", "1_2,3"));

        // 领证方式
        Map wlxxZyMap = new HashMap();
        // slbh is the last model's number, and sqidzy comes from the application whose sfdy flag
        // is 1. The query must return at least one record, as element 0 is read directly. A label
        // other than the three listed writes no qlrLzfs key.
        wlxxZyMap.put("slbh",slbh);
        wlxxZyMap.put("sqid",sqidzy);
        List<SqxxWlxx> sqxxZyWlxxList = sqxxWlxxService.querySqxxWlxxByMap(wlxxZyMap);
        if (StringUtils.equals(sqxxZyWlxxList.get(0).getLzfsmc(),"窗口领证")){
            dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#qlrLzfs","String", "1_2,3"));
        }else if (StringUtils.equals(sqxxZyWlxxList.get(0).getLzfsmc(),"电子证照或者自助打证")){
            dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#qlrLzfs","String", "2_1,3"));
        }else if (StringUtils.equals(sqxxZyWlxxList.get(0).getLzfsmc(),"EMS领证")){
            dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#qlrLzfs","String", "3_1,2"));
        }
        Map wlxxDyMap = new HashMap();
        wlxxDyMap.put("slbh",slbh);
        // Same lookup for the application id recorded in the other branch. It feeds the dyqrLzfs
        // checkbox under the same conditions.
        wlxxDyMap.put("sqid",sqiddy);
        List<SqxxWlxx> sqxxDyWlxxList = sqxxWlxxService.querySqxxWlxxByMap(wlxxDyMap);
        if (StringUtils.equals(sqxxDyWlxxList.get(0).getLzfsmc(),"窗口领证")){
            dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#dyqrLzfs","String", "1_2,3"));
        }else if (StringUtils.equals(sqxxDyWlxxList.get(0).getLzfsmc(),"电子证照或者自助打证")){
            dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#dyqrLzfs","String", "2_1,3"));
        }else if (StringUtils.equals(sqxxDyWlxxList.get(0).getLzfsmc(),"EMS领证")){
            dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#dyqrLzfs","String", "3_1,2"));
        }
        // 是否分别持证
        if (StringUtils.equals(sqxxZy.getSffbcz(),"是")){
            dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#qlrCzyd","String", "1_2"));
        }else if (StringUtils.equals(sqxxZy.getSffbcz(),"否")){
            dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#qlrCzyd","String", "2_1"));
        }else {
            dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#qlrCzyd","String", "_1,2"));
        }

        // The list is attached by reference, and no further data entries are added after this
        // point.
        officeXmlPage.setData(dataSourceDataList);

        List<FdcqDzxx> qlrYqZb = new ArrayList<>();
        List<FdcqDzxx> ywrYqZb = new ArrayList<>();
        List<FdcqDzxx> dyqrYqZb = new ArrayList<>();
        //权利人代理人签字区集合
        List<FdcqDzxx> qlrdlrYqZb = new ArrayList<FdcqDzxx>();
        //义务人代理人签字区集合
        List<FdcqDzxx> ywrdlrYqZb = new ArrayList<FdcqDzxx>();
        //抵押权人代理人签字区集合
        List<FdcqDzxx> dyqrdlrYqZb = new ArrayList<FdcqDzxx>();

        // Keyed by the first model's acceptance number. A missing key yields null, which
        // createYqZb treats as empty, producing a single blank signature row.
        Map qzMap = pushPdfWxblService.getQzZjhMap(sqxxModelList.get(0).getSlbh());
        qlrZjhList = (List<String>) qzMap.get("qlrZjhList");
        ywrZjhList = (List<String>) qzMap.get("ywrZjhList");
        dyqrZjhList = (List<String>) qzMap.get("dyqrZjhList");
        dlrzjhsQlr = (List<String>) qzMap.get("dlrzjhsQlr");
        dlrzjhsYwr = (List<String>) qzMap.get("dlrzjhsYwr");
        dlrzjhsDyqr = (List<String>) qzMap.get("dlrzjhsDyqr");

        //权利人签字区
        createYqZb(qlrZjhList, qlrYqZb);
        //义务人签字区
        createYqZb(ywrZjhList, ywrYqZb);
        //抵押权人签字区
        createYqZb(dyqrZjhList, dyqrYqZb);

        //权利人代理人签字区
        createYqZb(dlrzjhsQlr, qlrdlrYqZb);
        //义务人代理人签字区
        createYqZb(dlrzjhsYwr, ywrdlrYqZb);
        //抵押权人代理人签字区
        createYqZb(dlrzjhsDyqr, dyqrdlrYqZb);

        // Each signature table pairs its row list with an id string. The ids differ only in the
        // section name and the digits that follow it.
        FdcqDzxxPage qlrYqDetail = new FdcqDzxxPage();
        FdcqDzxxPage ywrYqDetail = new FdcqDzxxPage();
        FdcqDzxxPage dyqrYqDetail = new FdcqDzxxPage();
        FdcqDzxxPage qlrdlrYqDetail = new FdcqDzxxPage();
        FdcqDzxxPage ywrdlrYqDetail = new FdcqDzxxPage();
        FdcqDzxxPage dyqrdlrYqDetail = new FdcqDzxxPage();

        //权利人签字区
        qlrYqDetail.setId("NQ_qlrYq_7_0_FontSize10_Border0_RowHeight1200");
        qlrYqDetail.setRow(qlrYqZb);

        //义务人签字区
        ywrYqDetail.setId("NQ_ywrYq_5_0_FontSize10_Border0_RowHeight1200");
        ywrYqDetail.setRow(ywrYqZb);

        //抵押权人签字区
        dyqrYqDetail.setId("NQ_dyqrYq_9_0_FontSize10_Border0_RowHeight1200");
        dyqrYqDetail.setRow(dyqrYqZb);

        //权利人代理人签字区
        qlrdlrYqDetail.setId("NQ_qlrdlrYq_7_1_FontSize10_Border0_RowHeight1200");
        qlrdlrYqDetail.setRow(qlrdlrYqZb);

        //义务人代理人签字区
        ywrdlrYqDetail.setId("NQ_ywrdlrYq_5_1_FontSize10_Border0_RowHeight1200");
        ywrdlrYqDetail.setRow(ywrdlrYqZb);

        //抵押权人代理人签字区
        dyqrdlrYqDetail.setId("NQ_dyqrdlrYq_9_1_FontSize10_Border0_RowHeight1200");
        dyqrdlrYqDetail.setRow(dyqrdlrYqZb);

        // The page object is still filled below; the payload holds the same instance, so later
        // changes reach it.
        officeDataToPrintXml.setPage(officeXmlPage);
        FdcqDzxxPage qlrDetail = new FdcqDzxxPage();
        FdcqDzxxPage ywrDetail = new FdcqDzxxPage();
        List<FdcqDzxxPage> fdcqDzxxPageList = new ArrayList<>();
        qlrDetail.setId("NQ_qlrxx_4_1_FontsSimSun_FontSize11_Border8_RowHeight300");
        qlrDetail.setRow(qlrZb);
        ywrDetail.setId("NQ_ywrxx_1_1_FontsSimSun_FontSize11_Border8_RowHeight300");
        ywrDetail.setRow(ywrZb);
        // Tables are added in this order: rights holders, obligors, then the six signature tables.
        fdcqDzxxPageList.add(qlrDetail);
        fdcqDzxxPageList.add(ywrDetail);
        fdcqDzxxPageList.add(qlrYqDetail);
        fdcqDzxxPageList.add(ywrYqDetail);
        fdcqDzxxPageList.add(dyqrYqDetail);
        fdcqDzxxPageList.add(qlrdlrYqDetail);
        fdcqDzxxPageList.add(ywrdlrYqDetail);
        fdcqDzxxPageList.add(dyqrdlrYqDetail);
        officeXmlPage.setDetail(fdcqDzxxPageList);
        return officeDataToPrintXml;
    }


    /**
     * Converts a bean to a fastjson JSONObject and adds one entry per property, keyed name plus
     * property name, with the value passed through formatEmptyValue. For example, name sqxx and
     * property bdcdyh give key sqxxbdcdyh. A null bean adds nothing.
     */
    public void todata(String name,Object o,List<XmlData> dataSourceDataList) {
        if (o!=null) {
            JSONObject jsonObject =  (JSONObject) JSONObject.toJSON(o);
            Iterator iter = jsonObject.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                dataSourceDataList.add(PdfExportUtils.zzData(name + entry.getKey().toString(), "String", CommonUtil.formatEmptyValue(entry.getValue())));

            }
        }
    }


    /**
     * Builds merged party fields for one role. The map is shared across parties, and its full
     * contents are appended to the output after each party, so earlier keys reappear with grown
     * values. For parties A and B, HH_qlrqlrmc is added first as A and then as A&HH&B. Nothing is
     * added for an empty or null list.
     */
    private void createQlr(String name,List<Qlr> qlrs,List<String> hhList,List<XmlData> dataSourceDataList){
        // 权利人字段以换行分组
        if (CollectionUtils.isNotEmpty(qlrs)) {
            Map<String, StringBuffer> map = new HashMap<>();

            for (Qlr qlr : qlrs) {
                JSONObject jsonObject = (JSONObject) JSONObject.toJSON(qlr);
                logger.info(name + "------------" + JSON.toJSONString(jsonObject));

                Iterator iter = jsonObject.entrySet().iterator();
                while (iter.hasNext()) {
                    StringBuffer sb = new StringBuffer();
                    Map.Entry entry = (Map.Entry) iter.next();
                    String key = name + entry.getKey().toString();
                    // The co-ownership name is handled apart from the other line-break fields. For
                    // 按份共有, the first party starts the value with 按份共有&HH& followed by its share,
                    // and later parties add a comma and their share: shares s1 and s2 give
                    // 按份共有&HH&s1,s2. Any other name replaces the stored value.
                    if (StringUtils.equals(entry.getKey().toString(), "gyfsMc")) {
                        key = "HH_" + key;
                        if (StringUtils.equals(entry.getValue().toString(), "按份共有")) {
                            //如果map有值，则直接追加权利比例，否则以按份共有开头
                            if (StringUtils.isNotBlank(map.get(key))) {
                                sb.append(map.get(key)).append("," + qlr.getQlbl());
                            } else {
                                sb.append("按份共有&HH&").append(qlr.getQlbl());
                            }
                            map.put(key, sb);
                        } else {
                            // 共有方式不为按份共有的，直接赋值
                            map.put(key, new StringBuffer(entry.getValue().toString()));
                        }
                    } else if (hhList.contains(entry.getKey().toString())) {
                        // Line-break fields join party values with &HH&; the first party's value
                        // is stored as is.
                        key = "HH_" + key;
                        // 判断map中是否包含，包含直接拼接，不然直接赋值
                        if (StringUtils.isNotBlank(map.get(key))) {
                            sb.append(map.get(key)).append("&HH&").append(entry.getValue());
                        } else {
                            sb.append(entry.getValue());
                        }
                        map.put(key, sb);
                    } else {
                        // All other fields join non-null values with commas under the plain key;
                        // for example, field qlrlx under role qlr uses key qlrqlrlx.
                        if (StringUtils.isNotBlank(map.get(key))) {
                            if (entry.getValue() != null)
                                sb.append(map.get(key)).append("," + entry.getValue());
                        } else {
                            if (entry.getValue() != null)
                                sb.append(entry.getValue());
                        }
                        map.put(key, sb);
                    }
                }

                // Runs inside the party loop, so it emits every key gathered so far. HashMap
                // iteration order decides the order of these entries.
                Iterator<String> it = map.keySet().iterator();
                while (it.hasNext()) {
                    String key = it.next();
                    dataSourceDataList.add(PdfExportUtils.zzData(key, "String", CommonUtil.formatEmptyValue(map.get(key))));
                }
            }
        }
    }

    /**
     * Removes repeats in place, keeping the first party with a given name plus decrypted id
     * number, and returns the same list. Ids are decrypted with Constants.AES_KEY before
     * comparing. Seen keys are checked by a linear scan, and a null or empty list is returned as
     * is.
     */
    public List<Qlr> deleteSame(List<Qlr> qlrList){
        if (CollectionUtils.isNotEmpty(qlrList)){
            Iterator<Qlr> iterable = qlrList.iterator();
            List<String> qlrMcZjhYz = new ArrayList<String>();
            while (iterable.hasNext()) {
                Qlr qlr = iterable.next();
                //证件号解密
                String qlrzjh = AESEncrypterUtil.DecryptNull(qlr.getQlrzjh(), Constants.AES_KEY);
                String qlrMcZjh = qlr.getQlrmc()+qlrzjh;
                if (qlrMcZjhYz.contains(qlrMcZjh)){
                    // Iterator.remove lets the list shrink while it is walked, so the list passed
                    // in must support removal.
                    iterable.remove();
                }else{
                    qlrMcZjhYz.add(qlrMcZjh);
                }
            }
        }
        return qlrList;
    }


    /**
     * Title: zdzfcHH</br>
     * Description: 主体字符串增加换行标识 </br>
     *
     * @param hhzfc 需要换行的字符串
     * @param zdwz 每行字符数
     * @return java.lang.String
     */
    private String zdzfcHH(String hhzfc,int zdwz){
        //必须大于指定字符位置才转换
        if(StringUtils.isNotBlank(hhzfc) && hhzfc.length() > zdwz){
            // Each inserted marker is four characters long, which is why each later insert
            // position shifts by (i-1)*4.
            StringBuilder sb = new StringBuilder(hhzfc);
            int num = hhzfc.length();
            for(int i=1;i<=(num-1)/zdwz;i++){
                // Markers go in at positions counted on the original length, and the loop runs
                // (length-1)/zdwz times. For a 28-character unit number with 16 per line, one
                // "&HH&" goes in after the 16th character. Strings of zdwz characters or fewer are
                // returned unchanged.
                sb.insert(zdwz*i+(i-1)*4,"&HH&");
            }
            hhzfc = sb.toString();
        }
        return hhzfc;
    }


    /**
     * 创建签字区
     * @param qlrZjhList
     * @param qlrYqZb
     */
    private void createYqZb(List<String> qlrZjhList,List<FdcqDzxx> qlrYqZb){
        // Each id number becomes one row whose text is 签字区_ followed by the id. A null or empty
        // list still yields one blank row, so the table is never empty.
        if (CollectionUtils.isNotEmpty(qlrZjhList)){
            for (String qlrZjh : qlrZjhList){
                List<XmlData> yqZbDataList = new ArrayList<XmlData>();
                FdcqDzxx yqItem = new FdcqDzxx();
                yqItem.setId("权利人子项");
                yqZbDataList.add(PdfExportUtils.zzData("qlrYq_0_100", "String", CommonUtil.formatEmptyValue("签字区_"+qlrZjh)));
                yqItem.setXmlDataList(yqZbDataList);
                qlrYqZb.add(yqItem);
            }
        }else {
            List<XmlData> yqZbDataList = new ArrayList<XmlData>();
            FdcqDzxx yqItem = new FdcqDzxx();
            yqItem.setId("权利人子项");
            yqZbDataList.add(PdfExportUtils.zzData("qlrYq_0_100", "String", CommonUtil.formatEmptyValue("")));
            yqItem.setXmlDataList(yqZbDataList);
            qlrYqZb.add(yqItem);

        }
    }
}
