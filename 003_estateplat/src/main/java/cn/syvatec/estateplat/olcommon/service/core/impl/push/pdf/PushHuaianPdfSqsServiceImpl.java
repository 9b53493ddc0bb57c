/*
 * Generates the land-registration application form as a PDF for one acceptance number (slbh) and
 * records it as an attachment of type 997. doWork loads the application models and the
 * supplementary text records, turns them into print XML and saves it through PdfExportUtils, which
 * returns a map. The region code of the first application then selects the export URL and the
 * template for that map, and downWjxx renders the file. Last, doWork finds or creates the
 * attachment project (Fjxm) and the attachment record (Fjxx) that point at the map's "fjdz" path.
 * Every path through doWork returns null, so the outcome shows only in the logs and the stored
 * records.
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
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxWxblService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.wordyq.PushWordYqSaveServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.push.PushCoreService;
import cn.syvatec.estateplat.olcommon.service.pdf.PdfExportService;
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
public class PushHuaianPdfSqsServiceImpl implements PushCoreService {
    public static final Logger logger = LoggerFactory.getLogger(PushHuaianPdfSqsServiceImpl.class);

    @Autowired
    ApplyModelService applyModelService;

    @Autowired
    SqxxWxblService sqxxWxblService;

    @Autowired
    PdfPrintService pdfPrintService;

    @Autowired
    SqxxService sqxxService;

    @Autowired
    JkglModelService jkglModelService;
    @Autowired
    UserService userService;

    @Autowired
    FjService fjService;

    @Autowired
    private PushWordYqSaveServiceImpl pushWordYqSaveService;

    @Autowired
    private PdfExportService pdfExportService;

    @Override
    public Map<String, Object> doWork(Push push) {
        String slbh = push.getSlbh();
        logger.info("PushHuaianPdfSqsServiceImpl---------------开始打印申请书：" + slbh);
        String code = "0000";
        Map<String, String> wordExportMap = new HashMap<>();
        // An empty result ends the push with null before any XML or file work is done, which the
        // later get(0) calls depend on.
        List<SqxxModel> sqxxList = applyModelService.getSqxxModelBySlbh(slbh);
        if (CollectionUtils.isEmpty(sqxxList)) {
            return null;
        }
        // The region code is taken from the first application only, and it keys both the interface
        // lookup and the template lookup.
        String xzqydm = sqxxList.get(0).getSqxx().getQydm();
        //1、获取文字补录信息
        Map wxblMap = Maps.newHashMap();
        wxblMap.put("slbh", slbh);
        List<SqxxWxbl> sqxxWxblList = sqxxWxblService.querySqxxWxblByMap(wxblMap);
        OfficeDataToPrintXml officeDataToPrintXml = null;
        if (CollectionUtils.isNotEmpty(sqxxList)) {
            //2、查询数据,生成xml数据
            officeDataToPrintXml = pdfPrintService.getPdfSqsHaXml(sqxxList, sqxxWxblList, slbh);
        }
        Map wordMap = new HashMap<>();
        String filemc = "不动产登记申请书";
        wordMap.put("slbh", slbh);
        wordMap.put("fjlx", "申请书");
        wordMap.put("fileName", filemc);
        wordMap.put("xzqydm", xzqydm);
        wordMap.put("ftlName", "Ha.docx");
        // wordMap names the output file, its attachment type, region and print template; the map
        // returned here is passed on to downWjxx and enriched with modelName and fjmc first.
        wordExportMap = PdfExportUtils.saveOfficeDataToPrintXml(wordMap, officeDataToPrintXml);
        //获取接口配置
        String jkgjz1 = "print.pdfExport.url";
        //接口地址
        JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, jkgjz1);
        // With no export URL configured for the region, the method stops before any PDF is
        // requested.
        if (null == jkglModel || StringUtils.isBlank(jkglModel.getJkdz())) {
            code = "80100";
            Map resultmap = new HashMap<>();
            resultmap.put("xzqydm",xzqydm);
            resultmap.put("jkgjz",jkgjz1);
            return null;
        }
        String queryUrl = jkglModel.getJkdz();

        //获取模板配置
        String pzgjz = "sqs.tongyong";
        // Templates are looked up by region and the key "sqs.tongyong", and only the first entry's
        // mbdz is used.
        List<GxYyLcdyPz> gxYyLcdyPzList = pdfExportService.getxYyLcdyPz(xzqydm,pzgjz);
        String modleName = "";
        if(CollectionUtils.isNotEmpty(gxYyLcdyPzList)){
            modleName = gxYyLcdyPzList.get(0).getMbdz();
        }
        // A blank template address leaves whatever modelName the saved map already holds, which is
        // logged as the default.
        if(StringUtils.isNotBlank(modleName)){
            wordExportMap.put("modelName",modleName);
        }else{
            logger.info("获取配置模板失败,采用默认模板:"+wordExportMap.get("modelName"));
        }
        // For slbh "A100" the file name becomes "不动产登记申请书A100.pdf", which is reused below as both
        // fjmc and filemc.
        filemc = filemc + slbh;
        wordExportMap.put("fjmc", filemc + ".pdf");
        logger.info("PushHuaianPdfSqsServiceImpl------开始生成申请书" + JSON.toJSONString(wordExportMap));
        code = pushWordYqSaveService.downWjxx(wordExportMap, queryUrl, null, slbh);
        // Only "0000" counts as success; any other code stops before the attachment tables are
        // touched.
        if (!"0000".equals(code)) {
            logger.info("PushHuaianPdfSqsServiceImpl--------生成申请书失败：" + code);
            return null;
        }

        logger.info("PushHuaianPdfSqsServiceImpl--------开始保存附件信息");
        Sqxx sqxx = sqxxList.get(0).getSqxx();
        // The sqid is fetched separately by slbh and keys both the project lookup and the record
        // lookup.
        String sqid = sqxxService.getSqxxSqidBySlbh(slbh);
        String createUser = "";

        // createUser stays empty when the login name maps to no user, and it is used only for a
        // newly created Fjxx.
        User user = userService.getUserByLoginName(sqxx.getCreateUser());
        if(null != user){
            createUser = user.getUserGuid();
        }
        String fjlx = "997";
        Fjxm fjxm = null;
        //根据sqid获取fjxm，不存在则添加
        List<Fjxm> fjxmList = fjService.getFjxmBySqid(sqid, fjlx);
        // Repeated pushes reuse the first existing project of type 997 rather than adding another.
        if (CollectionUtils.isNotEmpty(fjxmList)) {
            fjxm = fjxmList.get(0);
            logger.info("fjxm已存在：" + JSON.toJSONString(fjxm));
        } else {
            fjxm = new Fjxm();
            String xmid = PublicUtil.hex32();
            fjxm.setXmid(xmid);
            fjxm.setSqid(sqid);
            fjxm.setClfs("1");
            fjxm.setClys("1");
            fjxm.setCllx("原件");
            fjxm.setFjlx("997");
            fjService.saveFjxm(fjxm);
        }

        //获取fjxx...
        List<Fjxx> fjxxes = fjService.getFjxxBySlbhAndFjlx(sqid, fjlx);
        Fjxx fjxx = null;
        // For an existing record only the names and the file path are overwritten, so its creator
        // and creation date are kept.
        if (CollectionUtils.isNotEmpty(fjxxes)) {
            logger.info("fjxx已存在：" + JSON.toJSONString(fjxxes));
            fjxx = fjxxes.get(0);
            fjxx.setFjmc(filemc + ".pdf");
            fjxx.setFilemc(filemc + ".pdf");
            fjxx.setFilepath(wordExportMap.get("fjdz"));
            fjService.updateFjxxByFjid(fjxx);
        } else {
            //不存在则添加
            fjxx = new Fjxx();
            // A new record is linked to the project through its xmid, whether that project was
            // found or just saved.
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
        logger.info("PushHuaianPdfSqsServiceImpl--------附件保存成功" + JSON.toJSONString(fjxm) + JSON.toJSONString(fjxx));
        return null;
    }
}
