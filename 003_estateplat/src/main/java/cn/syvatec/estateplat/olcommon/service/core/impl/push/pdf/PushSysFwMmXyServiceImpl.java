/*
 * Builds a PDF agreement document for one application, found by its serial number slbh, and
 * records the file as an attachment of that application. doWork calls getPdfXml, which reads the
 * first application model for slbh, its house record and its contract. getPdfXml splits the
 * parties into two groups by party type and fills the scalar fields and two repeating signature
 * blocks, which createYqZb builds. doWork turns that data into export parameters, looks up the
 * region's export address and template, has PdfExportUtils fetch the file, and saves the
 * attachment record against the application's sqid.
 */
package cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf;

import cn.syvatec.estateplat.ret.common.model.print.FdcqDzxx;
import cn.syvatec.estateplat.ret.common.model.print.FdcqDzxxPage;
import cn.syvatec.estateplat.ret.common.model.print.XmlData;
import cn.syvatec.estateplat.olcommon.entity.Combination.SqxxModel;
import cn.syvatec.estateplat.olcommon.entity.GxYyFwXx;
import cn.syvatec.estateplat.olcommon.entity.GxYyHtxx;
import cn.syvatec.estateplat.olcommon.entity.GxYyLcdyPz;
import cn.syvatec.estateplat.olcommon.entity.print.wordexport.OfficeDataToPrintXml;
import cn.syvatec.estateplat.olcommon.entity.print.wordexport.OfficeXmlPage;
import cn.syvatec.estateplat.olcommon.entity.push.Push;
import cn.syvatec.estateplat.olcommon.service.business.ApplyModelService;
import cn.syvatec.estateplat.olcommon.service.business.HtxxService;
import cn.syvatec.estateplat.olcommon.service.fjxx.FjxxService;
import cn.syvatec.estateplat.olcommon.service.pdf.PdfExportService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.PdfExportUtils;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.utils.CommonUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PushSysFwMmXyServiceImpl{
    public static final Logger logger = LoggerFactory.getLogger(PushSysFwMmXyServiceImpl.class);
    @Autowired
    PdfExportService pdfExportService;
    @Autowired
    JkglModelService jkglModelService;
    @Autowired
    HtxxService htxxService;
    @Autowired
    ApplyModelService applyModelService;
    @Autowired
    FjxxService fjxxService;

    /**
     * Returns null on every path. A file is exported and saved only when the configured address
     * for key print.pdfExport.url is non-blank; otherwise only the data-building steps run.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public Map<String, Object> doWork(Push push) {
        Map<String, Object> map;
        // One region code drives the interface lookup, the template lookup and the wordMap sent to
        // the exporter.
        String xzqydm = Constants.register_dwdm;
        String slbh = push.getSlbh();//流水号
        Map wordMap = new HashMap();
        String filemc = "买卖协议";
        wordMap.put("slbh", slbh);
        wordMap.put("fjlx", "买卖协议");
        wordMap.put("xzqydm", xzqydm);
        wordMap.put("fileName", filemc);
        OfficeDataToPrintXml officeDataToPrintXml = new OfficeDataToPrintXml();
        // getPdfXml reads element 0 of the application list, so at least one application model
        // must exist for slbh.
        officeDataToPrintXml = getPdfXml(slbh);                                                                 //1.获取生成pdf需要的xml类型数据
        Map<String, String> wordExportMap = new HashMap<>(3);
        // The returned map is the one that later gets modelName and fjmc, and from which fjdz is
        // read, so the empty map built above is not what is used.
        wordExportMap = PdfExportUtils.saveOfficeDataToPrintXml(wordMap, officeDataToPrintXml);    //2.获取保存到数据库的文件信息
        String jkgjz = "print.pdfExport.url";
        JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, jkgjz);
        if (jkglModel != null && StringUtils.isNotBlank(jkglModel.getJkdz())) {
            String queryUrl = jkglModel.getJkdz();
            String pzgjz = "mmxy";
            //查询模板配置的地址
            List<GxYyLcdyPz> gxYyLcdyPzList  = pdfExportService.getxYyLcdyPz(xzqydm, pzgjz);
            String modelName = "";
            // Only the first configured entry's template address counts; any later entries are
            // ignored.
            if (CollectionUtils.isNotEmpty(gxYyLcdyPzList)) {
                modelName = gxYyLcdyPzList.get(0).getMbdz();
            }

            // A blank template keeps whatever modelName saveOfficeDataToPrintXml put in the map,
            // and that default is logged.
            if (StringUtils.isNotBlank(modelName)) {
                wordExportMap.put("modelName", modelName);        //更改pdf模板名称
            } else {
                logger.info("获取配置模板失败,采用默认模板:" + wordExportMap.get("modelName"));
            }
            // For slbh "A100", filemc becomes "买卖协议A100" and fjmc becomes "买卖协议A100.pdf". The same
            // base name is also passed as the attachment title below.
            filemc = filemc + slbh;
            wordExportMap.put("fjmc", filemc + ".pdf");
            // fjdz is read from the same map only after this call, so the save step must stay
            // after it. MapUtils.getString yields null if the key is absent.
            PdfExportUtils.downWjxx(wordExportMap, queryUrl, null, slbh);
            // The application is fetched again here only to get sqid, again from element 0.
            List<SqxxModel> sqxxList = applyModelService.getSqxxModelBySlbh(slbh);
            String sqid = sqxxList.get(0).getSqxx().getSqid();
            String filePath = MapUtils.getString(wordExportMap,"fjdz");
            fjxxService.saveGxYYFjxmAndFjxx(slbh, sqid, "管理员", filemc + ".pdf", filemc,"15",filePath);
        }
        map = null;
        return map;
    }

    private OfficeDataToPrintXml getPdfXml(String slbh) {
        OfficeDataToPrintXml officeDataToPrintXml = new OfficeDataToPrintXml();
        List<XmlData> dataSourceDataList = new ArrayList<XmlData>();
        OfficeXmlPage officeXmlPage = new OfficeXmlPage();
        List<SqxxModel> sqxxList = applyModelService.getSqxxModelBySlbh(slbh);
        StringBuilder qlrmc = new StringBuilder();
        StringBuilder qlrdh = new StringBuilder();
        StringBuilder qlrzjzl = new StringBuilder();
        StringBuilder qlrzjh = new StringBuilder();
        StringBuilder ywrmc = new StringBuilder();
        StringBuilder ywrdh = new StringBuilder();
        StringBuilder ywrzjzl = new StringBuilder();
        StringBuilder ywrzjh = new StringBuilder();
        // Only the first application model is used, even if the serial number yields several.
        List<Qlr> qlrList  = sqxxList.get(0).getQlrList();
        List<String> qlrzjhList = new ArrayList<>();
        List<String> ywrzjhList = new ArrayList<>();
        // An empty house record stands in when the model has none, so the house getters below do
        // not hit a null reference.
        GxYyFwXx fwXx =new GxYyFwXx();
        if(sqxxList.get(0).getFwXx() != null){
            fwXx = sqxxList.get(0).getFwXx();
        }
        Sqxx sqxx = sqxxList.get(0).getSqxx();
        GxYyHtxx gxYyHtxx = htxxService.queryHtxxBySqid(sqxx.getSqid());
        // Type "1" parties fill the qlr fields and type "2" parties fill the ywr fields. Any other
        // type is skipped. Each value gets a trailing "&HH&" separator, so two type-1 parties
        // named A and B give qlrmc "A&HH&B&HH&".
        if(CollectionUtils.isNotEmpty(qlrList)){
            for (Qlr qlr:qlrList){
                if(StringUtils.equals(qlr.getQlrlx(),"1")){
                    qlrzjhList.add(qlr.getQlrzjh());
                    qlrmc.append(qlr.getQlrmc()).append("&HH&");
                    qlrdh.append(qlr.getQlrlxdh()).append("&HH&");
                    qlrzjh.append(qlr.getQlrzjh()).append("&HH&");
                    qlrzjzl.append(qlr.getQlrsfzjzlMc()).append("&HH&");
                }else if(StringUtils.equals(qlr.getQlrlx(),"2")){
                    ywrzjhList.add(qlr.getQlrzjh());
                    ywrmc.append(qlr.getQlrmc()).append("&HH&");
                    ywrdh.append(qlr.getQlrlxdh()).append("&HH&");
                    ywrzjh.append(qlr.getQlrzjh()).append("&HH&");
                    ywrzjzl.append(qlr.getQlrsfzjzlMc()).append("&HH&");
                }
            }
        }
        // The HH_-prefixed keys carry these separator-joined multi-party values. A group with no
        // parties contributes an empty builder.
        dataSourceDataList.add(PdfExportUtils.zzData("HH_qlrmc","String",CommonUtil.formatEmptyValue(qlrmc)));
        dataSourceDataList.add(PdfExportUtils.zzData("HH_qlrdh","String",CommonUtil.formatEmptyValue(qlrdh)));
        dataSourceDataList.add(PdfExportUtils.zzData("HH_qlrzjzl","String",CommonUtil.formatEmptyValue(qlrzjzl)));
        dataSourceDataList.add(PdfExportUtils.zzData("HH_qlrzjh","String",CommonUtil.formatEmptyValue(qlrzjh)));
        dataSourceDataList.add(PdfExportUtils.zzData("HH_ywrmc","String",CommonUtil.formatEmptyValue(ywrmc)));
        dataSourceDataList.add(PdfExportUtils.zzData("HH_ywrzjh","String",CommonUtil.formatEmptyValue(ywrzjh)));
        dataSourceDataList.add(PdfExportUtils.zzData("HH_ywrzjzl","String",CommonUtil.formatEmptyValue(ywrzjzl)));
        dataSourceDataList.add(PdfExportUtils.zzData("HH_ywrdh","String",CommonUtil.formatEmptyValue(ywrdh)));
        dataSourceDataList.add(PdfExportUtils.zzData("syqr","String",CommonUtil.formatEmptyValue(fwXx.getSyqr())));
        dataSourceDataList.add(PdfExportUtils.zzData("cqzh","String",CommonUtil.formatEmptyValue(sqxx.getFczh())));
        dataSourceDataList.add(PdfExportUtils.zzData("zl","String",CommonUtil.formatEmptyValue(sqxx.getZl())));
        dataSourceDataList.add(PdfExportUtils.zzData("jzmj","String",CommonUtil.formatEmptyValue(fwXx.getFwmj())));
        dataSourceDataList.add(PdfExportUtils.zzData("jzjg","String",CommonUtil.formatEmptyValue(fwXx.getFwjgmc())));
        dataSourceDataList.add(PdfExportUtils.zzData("ghyt","String",CommonUtil.formatEmptyValue(fwXx.getGhytmc())));
        dataSourceDataList.add(PdfExportUtils.zzData("zcs","String",CommonUtil.formatEmptyValue(fwXx.getFwzcs())));
        // The contract comes from the lookup by sqid above and supplies price, payment method and
        // the sfcd name.
        dataSourceDataList.add(PdfExportUtils.zzData("jyjg","String",CommonUtil.formatEmptyValue(gxYyHtxx.getJyjg())));
        dataSourceDataList.add(PdfExportUtils.zzData("fkfs","String",CommonUtil.formatEmptyValue(gxYyHtxx.getFkfsMc())));
        dataSourceDataList.add(PdfExportUtils.zzData("sfcd","String",CommonUtil.formatEmptyValue(gxYyHtxx.getSfcdMc())));
        // The date fields use the current system time. The month is incremented because
        // Calendar.MONTH counts from 0, so March gives 2 and is sent as "3".
        Calendar cal = Calendar.getInstance();
        dataSourceDataList.add(PdfExportUtils.zzData("year","String", CommonUtil.formatEmptyValue(cal.get(Calendar.YEAR))));
        dataSourceDataList.add(PdfExportUtils.zzData("month","String", CommonUtil.formatEmptyValue(String.valueOf(cal.get(Calendar.MONTH) + 1))));
        dataSourceDataList.add(PdfExportUtils.zzData("date","String", CommonUtil.formatEmptyValue(cal.get(Calendar.DAY_OF_MONTH))));
        //循环权利人签字域
        List<FdcqDzxxPage> fdcqDzxxPageList = new ArrayList<>();
        FdcqDzxxPage qlrYqDetail = new FdcqDzxxPage();
        List<FdcqDzxx> qlrYqZb = new ArrayList<>();
        //循环义务人签字域
        FdcqDzxxPage ywrYqDetail = new FdcqDzxxPage();
        List<FdcqDzxx> ywrYqZb = new ArrayList<>();
        // Each certificate number becomes one signature row in its group, and an empty group still
        // gets one blank row.
        createYqZb(ywrzjhList,ywrYqZb);
        createYqZb(qlrzjhList,qlrYqZb);
        //权利人签字域
        qlrYqDetail.setId("NQ_qlrYq_0_1_FontSize10_Border0_RowHeight600");
        qlrYqDetail.setRow(qlrYqZb);
        fdcqDzxxPageList.add(qlrYqDetail);

        ywrYqDetail.setId("NQ_ywrYq_0_3_FontSize10_Border0_RowHeight600");
        ywrYqDetail.setRow(ywrYqZb);
        fdcqDzxxPageList.add(ywrYqDetail);

        officeXmlPage.setDetail(fdcqDzxxPageList);
        officeXmlPage.setData(dataSourceDataList);
        officeDataToPrintXml.setPage(officeXmlPage);
        return officeDataToPrintXml;
    }

    /**
     * Appends rows to the caller's list rather than returning a new one. Rows for both party
     * groups share the item id "权利人子项" and the field key qlrYq_0_100, so only the enclosing page
     * id tells the groups apart.
     */
    private void createYqZb(List<String> qlrZjhList, List<FdcqDzxx> qlrYqZb) {
        if(CollectionUtils.isNotEmpty(qlrZjhList)){
            for (String qlrZjh :qlrZjhList){
                List<XmlData> yqZbDataList = new ArrayList<XmlData>();
                FdcqDzxx yqItem = new FdcqDzxx();
                yqItem.setId("权利人子项");
                // The value is a fixed prefix plus the certificate number, so number "X1" gives
                // "签字区_X1". A null number concatenates as "签字区_null".
                yqZbDataList.add(PdfExportUtils.zzData("qlrYq_0_100","String", CommonUtil.formatEmptyValue("签字区_"+qlrZjh)));
                yqItem.setXmlDataList(yqZbDataList);
                qlrYqZb.add(yqItem);
            }
        }else{
            List<XmlData> yqZbDataList = new ArrayList<XmlData>();
            FdcqDzxx yqItem = new FdcqDzxx();
            yqItem.setId("权利人子项");
            yqZbDataList.add(PdfExportUtils.zzData("qlrYq_0_100","String", CommonUtil.formatEmptyValue("")));
            yqItem.setXmlDataList(yqZbDataList);
            qlrYqZb.add(yqItem);
        }
    }
}
