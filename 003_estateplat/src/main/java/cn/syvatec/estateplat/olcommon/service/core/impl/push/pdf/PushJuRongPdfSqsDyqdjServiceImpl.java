/*
 * Builds the application-form PDF for one push, picking a template by the first application's type
 * code, and records it as a type 997 attachment of that application. Print data is assembled from
 * the applications and their extra records, then saved into an export map by PdfExportUtils. If an
 * export endpoint is configured, the map is sent to the download service, and the attachment item
 * and attachment record are then reused or created. With no configured endpoint the method stops
 * after the local export and writes no attachment rows.
 */
package cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf;

import cn.syvatec.estateplat.olcommon.entity.Combination.SqxxModel;
import cn.syvatec.estateplat.olcommon.entity.Fjxm;
import cn.syvatec.estateplat.olcommon.entity.GxYyLcdyPz;
import cn.syvatec.estateplat.olcommon.entity.SqxxWxbl;
import cn.syvatec.estateplat.olcommon.entity.print.wordexport.OfficeDataToPrintXml;
import cn.syvatec.estateplat.olcommon.entity.push.Push;
import cn.syvatec.estateplat.olcommon.service.business.ApplyModelService;
import cn.syvatec.estateplat.olcommon.service.business.PdfPrintService;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxWxblService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.wordyq.PushWordYqSaveServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.push.PushCoreService;
import cn.syvatec.estateplat.olcommon.service.pdf.PdfExportService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.PdfExportUtils;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.register.common.entity.Fjxx;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.PublicUtil;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Maps;
import com.alnerex.common.util.UUIDGenerator;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PushJuRongPdfSqsDyqdjServiceImpl implements PushCoreService {
    private static final Logger LOGGER =LoggerFactory.getLogger(PushTaiXingPdfSqsServiceImpl.class);
    @Autowired
    ApplyModelService applyModelService;
    @Autowired
    PdfPrintService pdfPrintService;
    @Autowired
    SqxxWxblService sqxxWxblService;
    @Autowired
    JkglModelService jkglModelService;
    @Autowired
    UserService userService;
    @Autowired
    FjService fjService;
    @Autowired
    private PdfExportService pdfExportService;
    @Autowired
    private PushWordYqSaveServiceImpl pushWordYqSaveService;

    /**
     * Reads everything through the receipt number slbh, and returns null on every path, so callers
     * get no result map.
     */
    @Override
    public Map<String, Object> doWork(Push push) {
        // The same region code keys the export map, the endpoint lookup and the template
        // configuration lookup.
        String xzqydm = Constants.register_dwdm;
        String slbh = push.getSlbh();
        String sqlxdm = "";//申请类型代码
        List<SqxxModel> sqxxList = applyModelService.getSqxxModelBySlbh(slbh);
        if (CollectionUtils.isNotEmpty(sqxxList)) {
            // Only the first application decides the type code; with no applications it stays
            // empty and falls through to the general template branch.
            sqlxdm = sqxxList.get(0).getSqxx().getSqlx();//申请类型代码
        }
        LOGGER.info("sqxxList--------:"+JSON.toJSONString(sqxxList));

        //为信不良信息
        Map wxblMap =  Maps.newHashMap();
        wxblMap.put("slbh",slbh);
        // These extra records are queried only by slbh and go straight into the print data
        // builder.
        List<SqxxWxbl> sqxxWxblList = sqxxWxblService.querySqxxWxblByMap(wxblMap);

        // Stays null when no application is found, and the null is still passed to the export
        // below.
        OfficeDataToPrintXml officeDataToPrintXml = null;
        if (CollectionUtils.isNotEmpty(sqxxList)) {
            // 组装申请书打印数据
            officeDataToPrintXml = pdfPrintService.getPdfSqsHaXml(sqxxList, sqxxWxblList, slbh);
        }
        Map wordMap = new HashMap();
        String filemc = "申请书";
        wordMap.put("slbh", slbh);
        wordMap.put("fjlx", "申请书");
        wordMap.put("xzqydm", xzqydm);
        wordMap.put("fileName", filemc);
        String ftlName = "";//模版名称
        // The defaults are an empty template file name and the key sqs.tongyong. For example, type
        // code 60 selects dydjsqs.docx with key sqs.dydj, while an unlisted code keeps both
        // defaults.
        String pzgjz ="sqs.tongyong";
        if (StringUtils.equals(sqlxdm,"99904012")||StringUtils.equals(sqlxdm,"99904045")) {
            ftlName="ygdjsqs.docx";
            pzgjz ="sqs.ygdj";
        } else if (StringUtils.equals(sqlxdm,"99904032")||StringUtils.equals(sqlxdm, "99904033") ||StringUtils.equals(sqlxdm,"99904035")
        || StringUtils.equals(sqlxdm,"99904034")||StringUtils.equals(sqlxdm,"99904011")||StringUtils.equals(sqlxdm,"99904046")){
            ftlName="zydybbsqs.docx";
            pzgjz="sqs.zydybb";
        }else if(StringUtils.equals(sqlxdm,"2000420")||StringUtils.equals(sqlxdm,"20004012") || StringUtils.equals(sqlxdm, "10")||StringUtils.equals(sqlxdm,"20004031")){
            ftlName ="zydjsqs.docx";
            pzgjz ="sqs.zydj";
    }else if(StringUtils.equals(sqlxdm,"16")||StringUtils.equals(sqlxdm,"60")) {
            ftlName = "dydjsqs.docx";
            pzgjz = "sqs.dydj";
        }
        wordMap.put("ftlName", ftlName);
        //导出
        Map<String, String> wordExportMap = new HashMap<>(3);
        // The returned map replaces the empty one, and it is this map that is later sent to the
        // download service and read for the file path.
        wordExportMap = PdfExportUtils.saveOfficeDataToPrintXml(wordMap, officeDataToPrintXml);
        //pdf导出接口地址
        String jkgjz = "print.pdfExport.url";
        JkglModel jkglModel =
                jkglModelService.getJkglModel(xzqydm, jkgjz);
        // Without an interface address for this key, the PDF conversion and all attachment saving
        // are skipped.
        if (jkglModel!=null && !StringUtils.isBlank(jkglModel.getJkdz())) {
            List<GxYyLcdyPz> gxYyLcdyPzList = pdfExportService.getxYyLcdyPz(xzqydm, pzgjz);
            String modelName = "";
            if (CollectionUtils.isNotEmpty(gxYyLcdyPzList)) {
                // Only the first configuration row's template path is used.
                modelName = gxYyLcdyPzList.get(0).getMbdz();
            }
            if (StringUtils.isNotBlank(modelName)) {
                wordExportMap.put("modelName", modelName);
            } else {
                // A blank configured path keeps whatever modelName the export map already holds,
                // which is logged here.
                LOGGER.info("获取配置模板失败,采用默认模板:" + wordExportMap.get("modelName"));
            }
            String queryUrl = jkglModel.getJkdz();
            wordExportMap.put("fjmc", filemc+".pdf");
            // The returned code is only logged, so the attachment records below are written
            // whatever the download outcome.
            String code = pushWordYqSaveService.downWjxx(wordExportMap, queryUrl, null, slbh);//导出pdf
            LOGGER.info("code--------" + code);
            //保存附件信息
            LOGGER.info("--------------------保存附件信息-----------------------");
            // The creator and sqid come from the first application's sqxx.
            Sqxx sqxx = sqxxList.get(0).getSqxx();
            String sqid = "";
            String createUser = "";
            User user = userService.getUserByLoginName(sqxx.getCreateUser());
            if (user != null) {
                // If the creator's login name matches no user, a new attachment record gets an
                // empty creator.
                createUser = user.getUserGuid();
            }
            sqid = sqxx.getSqid();
            String fjlx = "997";
            Fjxm fjxm = null;
            // Reusing the first existing item keeps repeated pushes from adding extra type 997
            // items for the same application.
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
                fjxm.setCllx("原件");
                fjxm.setFjlx("997");
                // A new item gets a generated 32-character id, and that id links any new
                // attachment record below.
                fjService.saveFjxm(fjxm);
            }
            List<Fjxx> fjxxes = fjService.getFjxxBySlbhAndFjlx(sqid, fjlx);
            Fjxx fjxx = null;
            if (CollectionUtils.isNotEmpty(fjxxes)) {
                LOGGER.info("fjxx已存在：" + JSON.toJSONString(fjxxes));
                //更新已有的附件信息
                fjxx = fjxxes.get(0);
                fjxx.setFjmc(filemc + ".pdf");
                fjxx.setFilemc(filemc + ".pdf");
                // The path is the fjdz entry of the export map, read after the download call.
                fjxx.setFilepath(wordExportMap.get("fjdz"));
                fjService.updateFjxxByFjid(fjxx);

            } else {
                fjxx = new Fjxx();
                fjxx.setXmid(fjxm.getXmid());
                fjxx.setSqid(sqid);
                fjxx.setCreateDate(new Date());
                fjxx.setCreateUser(createUser);
                fjxx.setFjmc(filemc + ".pdf");
                fjxx.setFilemc(filemc + ".pdf");
                // A new record gets a fresh generated id, the current time and source code 5.
                fjxx.setFjid(UUIDGenerator.generate());
                fjxx.setFjlx(fjlx);
                fjxx.setFilepath(wordExportMap.get("fjdz"));
                fjxx.setFjly("5");
                fjService.saveFjxx(fjxx, "");
            }
            LOGGER.info("PushJuRongPdfSqsDyqdjServiceImpl--------附件保存成功" + JSON.toJSONString(fjxm) + JSON.toJSONString(fjxx));

        }
        // Returns null even after attachments are saved, so nothing is reported back to the
        // caller.
        return null;
    }
}
