/*
 * Generates an inquiry-record document for an application number (slbh) from stored questionnaire
 * answers, optionally applies CA client signatures to the resulting PDF, and registers the PDF as
 * an attachment. doWork loads the answer records, the first matching application record, the
 * configured signature types and the question dictionary. It then builds one main-table row
 * (ZT_xwbl) and one sub-table row (ZB_xm) for each distinct user. pushWordYqSaveService renders
 * these rows into a Word template and downloads the PDF into a dated directory. When a CA client
 * signature type applies, each signer's placeholder is located in the PDF and signed in turn, and
 * the result is written back. On a "0000" download code the file is recorded as a type-999 Fjxx
 * under a new or reused Fjxm.
 */
package cn.syvatec.estateplat.olcommon.service.core.impl.push.wordyq;

import cn.syvatec.estateplat.ret.common.model.print.FdcqDzxx;
import cn.syvatec.estateplat.ret.common.model.print.FdcqDzxxPage;
import cn.syvatec.estateplat.ret.common.model.print.XmlData;
import cn.syvatec.estateplat.olcommon.entity.Fjxm;
import cn.syvatec.estateplat.olcommon.entity.GxYyOrganize;
import cn.syvatec.estateplat.olcommon.entity.SqxxWxbl;
import cn.syvatec.estateplat.olcommon.entity.ZdSqxxTk;
import cn.syvatec.estateplat.olcommon.entity.print.wordexport.OfficeDataToPrintXml;
import cn.syvatec.estateplat.olcommon.entity.print.wordexport.OfficeXmlPage;
import cn.syvatec.estateplat.olcommon.entity.push.Push;
import cn.syvatec.estateplat.olcommon.service.business.GxYyDzqzService;
import cn.syvatec.estateplat.olcommon.service.ca.AhCaPdfSignService;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.olcommon.service.core.OrganizeService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxWxblService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.core.ZdSqxxTkService;
import cn.syvatec.estateplat.olcommon.service.core.push.PushCoreService;
import cn.syvatec.estateplat.olcommon.service.esign.EsignTongyongService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.PdfSearchPositionUtil;
import cn.syvatec.estateplat.reconstruction.olcommon.util.FilePathUtil;
import cn.syvatec.estateplat.register.common.entity.Fjxx;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alnerex.config.AppConfig;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PushWordYqWxblServiceImpl implements PushCoreService {
    private static final Logger LOGGER = LoggerFactory.getLogger(PushWordYqWxblServiceImpl.class);

    @Autowired
    SqxxWxblService sqxxWxblService;

    /**
     * Shared helper that builds XmlData fields (zzData), exports the print XML through a template,
     * and downloads the rendered file.
     */
    @Autowired
    PushWordYqSaveServiceImpl pushWordYqSaveService;

    @Autowired
    UserService userService;

    @Autowired
    FjService fjService;

    @Autowired
    SqxxService sqxxService;

    @Autowired
    ZdSqxxTkService zdSqxxTkService;

    @Autowired
    QlrService qlrService;

    @Autowired
    OrganizeService organizeService;

    @Autowired
    EsignTongyongService esignTongyongService;

    @Autowired
    AhCaPdfSignService ahCaPdfSignService;

    @Autowired
    GxYyDzqzService dzqzService;

    /**
     * Does nothing but log when no answer records exist for the slbh; returns null on every path.
     */
    @Override
    public Map<String, Object> doWork(Push push) {
        String slbh = push.getSlbh();
        LOGGER.info("PushWordYqWxblServiceImpl,slbh:{}", slbh);
        Map param = new HashMap<>();
        param.put("slbh", slbh);
        // Each SqxxWxbl holds one user's answers for this slbh.
        List<SqxxWxbl> sqxxWxblList = sqxxWxblService.querySqxxWxblByMap(param);
        if (CollectionUtils.isNotEmpty(sqxxWxblList)) {
            String sqid = "";
            String createUser = "";
            String sqlx = "";
            // Only the first Sqxx supplies sqid, creator and sqlx; with none found, all three stay
            // empty strings and are used that way below.
            List<Sqxx> sqxxList = sqxxService.getSqidsBySlbh(slbh);
            if (CollectionUtils.isNotEmpty(sqxxList)) {
                createUser = sqxxList.get(0).getCreateUserid();
                sqid = sqxxList.get(0).getSqid();
                sqlx = sqxxList.get(0).getSqlx();
            }
            LOGGER.info("PushWordYqWxblServiceImpl,sqxxWxblList:{}", JSON.toJSONString(sqxxWxblList));
            String grQzlx = "";
            String qyQzlx = "";
            String grqyQzlx = "";
            // The value is "personal,organisation"; e.g. "ahcakhdpdfqz,ahcakhdpdfqz" sets both
            // types, while a value without a comma sets only grQzlx.
            grqyQzlx = esignTongyongService.getDsfQmLxGrQy(sqlx);
            if (StringUtils.isNotBlank(grqyQzlx)) {
                String[] grqyQzlxSplit = grqyQzlx.split(",");
                grQzlx = grqyQzlxSplit[0];
                if (grqyQzlxSplit.length > 1) {
                    qyQzlx = grqyQzlxSplit[1];
                }
            }
            HashMap wxblMap = new HashMap();
            wxblMap.put("sqlx", sqlx);
            // Question dictionary for this application type, indexed below by question code dm; a
            // later entry with the same dm replaces an earlier one.
            List<ZdSqxxTk> tkList = zdSqxxTkService.selectZdSqxxTkList(wxblMap);
            LOGGER.info("PushWordYqWxblServiceImpl,tkList:{}", JSON.toJSONString(tkList));
            Map<String, ZdSqxxTk> tkMap = new HashMap<>();
            // tkMap is filled only when an Sqxx was found; otherwise every answer keeps its raw
            // code and key.
            if (CollectionUtils.isNotEmpty(sqxxList)) {
                for (ZdSqxxTk zdSqxxTk : tkList) {
                    tkMap.put(zdSqxxTk.getDm(), zdSqxxTk);
                }
            }
            // The same formatted date is written as "rq" into every row.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
            String nowDate = sdf.format(new Date());
            List<FdcqDzxxPage> detail = new ArrayList<>();
            FdcqDzxxPage wxblFdcqDzxxPage = new FdcqDzxxPage();
            List<FdcqDzxx> wxblrow = new ArrayList<>();
            FdcqDzxxPage xmFdcqDzxxPage = new FdcqDzxxPage();
            List<FdcqDzxx> xmrow = new ArrayList<>();
            // qlrxxList and QzxxList receive the same map object for each signer; userGuidYz
            // records users already rendered.
            List<String> userGuidYz = new ArrayList<>();
            List<Map> qlrxxList = new ArrayList<>();
            List<Map> QzxxList = new ArrayList<>();
            // i numbers the rendered users from 1; it rises only for records that are not skipped,
            // so qlrsx and zbxh stay aligned with it.
            int i = 1;
            for (SqxxWxbl sqxxWxbl : sqxxWxblList) {
                FdcqDzxx xmFdcqDzxx = new FdcqDzxx();
                List<XmlData> xmZt = new ArrayList<>();
                FdcqDzxx wxblFdcqDzxx = new FdcqDzxx();
                List<XmlData> wxblZt = new ArrayList<>();
                String userGuid = sqxxWxbl.getUserGuid();
                // A repeated userGuid skips that record; later records are still rendered.
                if (userGuidYz.contains(userGuid)) {
                    continue;
                }
                String dzqmUrl = "";
                StringBuffer qlrQzq = new StringBuffer();
                StringBuffer dlrQzq = new StringBuffer();
                userGuidYz.add(userGuid);
                User user = userService.selectByPrimaryKey(userGuid);
                // The organisation lookup runs only for a found user, so a non-null org also means
                // user is non-null in the first branch.
                GxYyOrganize org = user != null ? organizeService.selectOrganizeByUserGuid(user.getUserGuid()) : null;
                // The organisation signature takes priority over the personal one when both types
                // are CA client signing and the user has an organisation.
                if (StringUtils.equals(qyQzlx, "ahcakhdpdfqz") && org != null) {
                    // 安徽CA客户端签名组件添加签名
                    dzqmUrl = dzqzService.saveDzqmByOrgId(org.getOrgId(), org.getOrgName());
                    Map qlrxx = new HashMap<>();
                    qlrxx.put("userName", org.getOrgName());
                    qlrxx.put("idCard", org.getOrgTyxydm());
                    qlrxx.put("gxrzldm", "2");
                    if (StringUtils.isNotBlank(dzqmUrl)) {
                        // Image path is dzqmUrl followed by the organisation id and ".png"; an
                        // empty dzqmUrl leaves imgSrc empty.
                        qlrxx.put("imgSrc", "file:///" + dzqmUrl + org.getOrgId() + ".png");
                    } else {
                        qlrxx.put("imgSrc", "");
                    }
                    // The placeholder is "签字区_" plus the user's ID number; this text is written
                    // into the document and later searched for in the PDF.
                    dlrQzq.append("签字区_").append(user.getUserZjid());
                    if (StringUtils.isNotBlank(dlrQzq)) {
                        qlrxx.put("qlrQz", dlrQzq.toString());
                    }
                    // qlrsx links the signer map to the row number used for this user.
                    qlrxx.put("qlrsx", String.valueOf(i));
                    qlrxxList.add(qlrxx);
                    QzxxList.add(qlrxx);
                } else if (StringUtils.equals(grQzlx, "ahcakhdpdfqz") && user != null) {
                    // 安徽CA客户端签名组件添加签名
                    dzqmUrl = dzqzService.saveDzqmByUserGuid(userGuid, user.getRealName());
                    Map qlrxx = new HashMap<>();
                    qlrxx.put("userName",user.getRealName());
                    qlrxx.put("idCard",user.getUserZjid());
                    // 签字人类型 “1”：个人 “2”：单位
                    qlrxx.put("gxrzldm", "1");
                    if(StringUtils.isNotBlank(dzqmUrl)){
                        // For a person, the image file name is the userGuid plus ".png" under
                        // dzqmUrl.
                        qlrxx.put("imgSrc","file:///"+dzqmUrl+userGuid+".png");
                    }else{
                        qlrxx.put("imgSrc","");
                    }

                    qlrQzq.append("签字区_").append(user.getUserZjid());
                    if (StringUtils.isNotBlank(qlrQzq)) {
                        qlrxx.put("qlrQz", qlrQzq.toString());
                    }
                    qlrxx.put("qlrsx", String.valueOf(i));
                    qlrxxList.add(qlrxx);
                    QzxxList.add(qlrxx);
                }
                // With a real name the placeholder comes from qlrQzq, or from dlrQzq when the
                // organisation branch filled that one; otherwise from dlrQzq.
                if (user != null && StringUtils.isNotBlank(user.getRealName())) {
                    // xm carries the placeholder text, so the signature keyword appears in the
                    // rendered page next to this user's record.
                    wxblZt.add(pushWordYqSaveService.zzData("xm", "String", (qlrQzq.length() > 0 ? qlrQzq : dlrQzq).toString()));
                    // mc is the record title, suffixed with the user's real name when one exists.
                    wxblZt.add(pushWordYqSaveService.zzData("mc", "String", "询问笔录" + user.getRealName()));
                    xmZt.add(pushWordYqSaveService.zzData("mz", "String", (qlrQzq.length() > 0 ? qlrQzq : dlrQzq).toString()));
                } else {
                    wxblZt.add(pushWordYqSaveService.zzData("xm", "String", dlrQzq.toString()));
                    wxblZt.add(pushWordYqSaveService.zzData("mc", "String", "询问笔录"));
                    xmZt.add(pushWordYqSaveService.zzData("mz", "String", dlrQzq.toString()));
                }

                // dmDa is a JSON object mapping question code to answer; each entry becomes one
                // field of this user's main row.
                Map<String, String> dmMap = (Map<String, String>) PublicUtil.getBeanByJsonObj(sqxxWxbl.getDmDa(), Map.class);
                for (String key : dmMap.keySet()) {
                    //提取对应题目的数据
                    ZdSqxxTk zdSqxxTk = tkMap.get(key);
                    String daxx = dmMap.get(key);
                    // Only questions whose option text is JSON get their answers translated and
                    // their key renamed.
                    if(zdSqxxTk!=null && StringUtils.isNotBlank(zdSqxxTk.getXx())
                            && PublicUtil.isJson(zdSqxxTk.getXx())){
                        //选项型提取对应的中文选项
                        Map xxMap = PublicUtil.getBeanByJsonObj(zdSqxxTk.getXx(), HashMap.class);
                        if(xxMap!= null && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(xxMap.get(daxx)))){
                            daxx = CommonUtil.formatEmptyValue(xxMap.get(daxx));
                        }
                        //按题目顺序号更改 key
                        if(zdSqxxTk.getSxh()!=null){
                            // A question with sxh 3 writes its answer under "da3"; without sxh the
                            // raw question code stays the key.
                            key = "da"+zdSqxxTk.getSxh();
                        }

                        // For the ownership question, when the configured unit codes contain the
                        // register unit code, the answer is derived from the rights holders
                        // instead of the stored answer.
                        if(StringUtils.isNotBlank(Constants.same_dwdm_enum_ah) && Constants.same_dwdm_enum_ah.contains(Constants.register_dwdm)
                                && zdSqxxTk.getTm().contains("申请登记的不动产是共有，还是单独所有")){
                            List<Qlr> qlrList =  qlrService.selectQlrxxBySqidTs(sqid);
                            LOGGER.info("PushWordYqWxblServiceImpl qlrList:"+JSON.toJSONString(qlrList));
                            StringBuffer bf = new StringBuffer();
                            // Only holders of the question's qlrlx count; the first sole, joint or
                            // other holder ends the loop, while share holders accumulate, e.g. A
                            // with ratio x then B with ratio y give "按份共有:Ax、By".
                            for(Qlr qlr : qlrList){
                                if(StringUtils.equals(zdSqxxTk.getQlrlx(),qlr.getQlrlx())){
                                   if(StringUtils.equalsAny(qlr.getGyfs(),"0","单独所有")){
                                       daxx ="单独所有";
                                       break;
                                   }else if(StringUtils.equalsAny(qlr.getGyfs(),"1","共同所有")){
                                       daxx ="共同所有";
                                       break;
                                   }else if(StringUtils.equalsAny(qlr.getGyfs(),"2","按份所有")){
                                       if(StringUtils.isNotBlank(bf.toString())){
                                           bf.append("、").append(qlr.getQlrmc()).append(qlr.getQlbl());
                                       }else{
                                           bf.append("按份共有:").append(qlr.getQlrmc()).append(qlr.getQlbl());
                                       }
                                       daxx = bf.toString();
                                   }else if(StringUtils.equalsAny(qlr.getGyfs(),"3","其他所有")){
                                       daxx ="其他所有";
                                       break;
                                   }
                                }
                            }
                        }
                    }

                    // Unmatched or untranslated answers are still written, under whatever key
                    // resulted above.
                    wxblZt.add(pushWordYqSaveService.zzData(key, "String", daxx));
                }
                wxblZt.add(pushWordYqSaveService.zzData("rq", "String", nowDate));

                // Both rows are identified by the userGuid of the record that produced them.
                wxblFdcqDzxx.setId(userGuid);
                wxblFdcqDzxx.setXmlDataList(wxblZt);
                wxblrow.add(wxblFdcqDzxx);

                xmFdcqDzxx.setId(userGuid);
                // zbxh is the sequence number of this user in the sub-table.
                xmZt.add(pushWordYqSaveService.zzData("zbxh", "String", String.valueOf(i)));
                xmFdcqDzxx.setXmlDataList(xmZt);
                xmrow.add(xmFdcqDzxx);
                i++;
            }

            // The main table holds one block per user with answers and title; the sub-table holds
            // placeholder and sequence number.
            wxblFdcqDzxxPage.setId("ZT_xwbl");
            wxblFdcqDzxxPage.setRow(wxblrow);

            xmFdcqDzxxPage.setId("ZB_xm");
            xmFdcqDzxxPage.setRow(xmrow);

            OfficeDataToPrintXml officeDataToPrintXml = new OfficeDataToPrintXml();
            OfficeXmlPage officeXmlPage = new OfficeXmlPage();
            List<XmlData> dataSourceDataList = new ArrayList<>();
            // Page-level data holds only the "underline" field used by the template.
            dataSourceDataList.add(pushWordYqSaveService.zzData("underline", "String", "_____"));
            officeXmlPage.setData(dataSourceDataList);
            detail.add(wxblFdcqDzxxPage);
            detail.add(xmFdcqDzxxPage);
            officeXmlPage.setDetail(detail);
            officeDataToPrintXml.setPage(officeXmlPage);
            String filemc="问询笔录"+slbh;
            String ftlName = "sqxxwxbl.docx";
            // Application type "20004006" selects a different template file; every other type uses
            // sqxxwxbl.docx.
            if (StringUtils.isNotBlank(sqlx) && StringUtils.equals(sqlx, "20004006")) {
                ftlName = "sqxxwxblFgf.docx";
            }

            Map wordMap = new HashMap<>();
            wordMap.put("slbh", slbh);
            wordMap.put("fjlxdm", "999");
            wordMap.put("ftlName", ftlName);
            wordMap.put("fileName", filemc);
            // The export result is enriched below with the target directory and file name before
            // being passed to downWjxx.
            Map wordExportMap = pushWordYqSaveService.saveOfficeDataToPrintXml(wordMap, officeDataToPrintXml);
            String queryUrl = AppConfig.getProperty("wjxz.url");
            String uploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));
            // The relative path, with date directories, is stored on the attachment; the absolute
            // parentPath is used for disk access.
            String filepath = FilePathUtil.addDateDirectoriesToFilePath("fileCenterSqxxSqbd" + File.separator + sqid + File.separator + createUser, "fileCenterSqxxSqbd");
            File parentPath;
            // Files go under upload.path when it is configured, otherwise under
            // catalina.home/egov-home/bdc/data.
            if (StringUtils.isNotBlank(uploadPath)) {
                parentPath = new File(uploadPath + File.separator + filepath);
            } else {
                parentPath = new File(System.getProperty("catalina.home") + File.separator + "egov-home" + File.separator + "bdc"
                        + File.separator + "data" + File.separator + filepath);
            }
            if (!parentPath.exists()) {
                boolean mkdirs = parentPath.mkdirs();
                LOGGER.debug("mkdirs:{}", mkdirs);
            }
            wordExportMap.put("filePath", parentPath.getPath());
            wordExportMap.put("fjmc", filemc + ".pdf");
            // The returned code decides below whether the attachment is recorded; signing does not
            // depend on it.
            String code = pushWordYqSaveService.downWjxx(wordExportMap, queryUrl, "wjxz.url", slbh);

            // Signing runs when either the personal or the organisation type is CA client signing.
            if(StringUtils.equals("ahcakhdpdfqz",grQzlx) || StringUtils.equals("ahcakhdpdfqz",qyQzlx)){
                byte[] bytes = null;
                try {
                    // If the PDF cannot be read, bytes stays null and no signature is applied.
                    bytes = Files.readAllBytes(new File(parentPath.getPath() + File.separator + filemc + ".pdf").toPath());;
                } catch (IOException e) {
                    LOGGER.error("Files.readAllBytes:{},读取pdf:{}", filemc + ".pdf", e.getMessage());
                }

                if(CollectionUtils.isNotEmpty(qlrxxList) && bytes!=null){
                    // Fallback position when a keyword is not found: x 460 and y 720 minus 50 per
                    // dictionary question, e.g. 10 questions give y 220; values found for an
                    // earlier signer carry over to later ones.
                    Float leftBottomX =  (float) 460;
                    Float leftBottomY =  (float)720-tkList.size()*50;
                    int pageNum = 1;
                    int num = 1;
                    for(Map<String,String> qlrMap :qlrxxList){
                        String keyword = "签字区_";
                        for(Map<String,String> QzMap: QzxxList){
                            // The keyword leaves the bare "签字区_" prefix only when some entry's
                            // qlrsx equals this signer's qlrsx.
                            if(StringUtils.equals(QzMap.get("qlrsx"),qlrMap.get("qlrsx"))){
                                if(qlrMap.containsKey("qlrQz") && StringUtils.isNotBlank(qlrMap.get("qlrQz"))){
                                    keyword = qlrMap.get("qlrQz");
                                }else if(qlrMap.containsKey("dlrQz") && StringUtils.isNotBlank(qlrMap.get("dlrQz"))){
                                    keyword = qlrMap.get("dlrQz");
                                }
                            }
                        }
                        num++;
                        /* 查询pdf关键字 */
                        List<float[]>positions=null;
                        try {
                            // The search runs on the current bytes, which already contain any
                            // earlier signatures.
                            positions = PdfSearchPositionUtil.findKeywordPostions(bytes, keyword);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        if(CollectionUtils.isNotEmpty(positions)){
                            LOGGER.info("PushPdfYqWxblServiceImplpositions:{}", JSON.toJSONString(positions));
                            // When the keyword occurs several times, the last occurrence supplies
                            // page, x and y.
                            for (float[] position : positions) {
                                pageNum = (int) position[0];
                                leftBottomX = position[1];
                                leftBottomY = position[2];
                            }
                        }
                        String gxrzldm = CommonUtil.formatEmptyValue(qlrMap.get("gxrzldm"));
                        Float imgWidth;
                        Float imgHeight;
                        // Personal signatures ("1") are 40x40 and organisation signatures 60x60.
                        if(StringUtils.equals(gxrzldm,"1")){
                            imgWidth = (float) 40;
                            imgHeight =(float) 40;
                        }else{
                            imgWidth = (float) 60;
                            imgHeight =(float) 60;
                        }
                        // The image is placed 45 units right of the keyword start, e.g. a keyword
                        // at x 300 puts the image at 345.
                        leftBottomX = leftBottomX + 45;
                        String imagePath = qlrMap.get("imgSrc");
                        byte[] bytesQm =null;
                        try {
                            // Each signature is applied to the output of the previous one, so all
                            // signers end up in one PDF.
                            bytesQm = ahCaPdfSignService.pdfSignEventCert(parentPath.getPath() + File.separator + filemc + ".pdf",bytes, "",imagePath,leftBottomX,leftBottomY,imgWidth,imgHeight,pageNum,qlrMap.get("userName"),qlrMap.get("idCard"),null,null);
                        } catch (ExecutionException e) {
                            LOGGER.error("pdfSignEventCert:{},签名失败:{}", filemc + ".pdf", e.getMessage());
                        } catch (InterruptedException e) {
                            LOGGER.error("pdfSignEventCert:{},签名中断:{}", filemc + ".pdf", e.getMessage());
                            Thread.currentThread().interrupt();
                        }
                        // A failed signature keeps the previous bytes, so later signers still sign
                        // the last good version.
                        if(bytesQm!=null){
                            bytes = bytesQm;
                        }
                    }
                }
                // The final signed bytes overwrite the downloaded PDF at the same path.
                PublicUtil.decoderByteFile(bytes,parentPath.getPath() + File.separator + filemc + ".pdf", parentPath.getPath());
            }

            // Only the success code "0000" leads to attachment records; any other code is just
            // logged.
            if (StringUtils.equals(code, "0000")) {
                Fjxm fjxm = new Fjxm();
                // Fresh ids are generated here and replaced by an existing xmid below when one is
                // found.
                fjxm.setXmid(PublicUtil.hex32());
                fjxm.setSqid(sqid);
                fjxm.setFjlx("999");
                fjxm.setClfs("1");
                fjxm.setClys("1");

                Fjxx fjxx = new Fjxx();
                fjxx.setXmid(fjxm.getXmid());
                fjxx.setSqid(fjxm.getSqid());
                fjxx.setCreateDate(new Date());
                fjxx.setFjlx(fjxm.getFjlx());
                fjxx.setCreateUser(createUser);
                fjxx.setFjly("5");
                LOGGER.info("PushWordYqWxblServiceImpl,保存问询笔录附件 保存路径:{} ", parentPath.getPath());
                fjxx.setFjmc(filemc + ".pdf");
                fjxx.setFilemc(filemc);
                fjxx.setFjid(PublicUtil.hex32());
                fjxx.setFilepath(filepath);

                boolean sfczSqbd = false;
                boolean sfczFjxm = false;
                // Existing type-999 attachments for this application are deleted, and their first
                // xmid is reused so the new file replaces them under the same item.
                List<Fjxx> fjxxList = fjService.getFjxxBySqidAndFjlx(fjxx.getSqid(), "999");
                if (CollectionUtils.isNotEmpty(fjxxList)) {
                    sfczFjxm = true;
                    fjxm.setXmid(fjxxList.get(0).getXmid());
                    fjxx.setXmid(fjxm.getXmid());
                    for (Fjxx fjxx1 : fjxxList) {
                        LOGGER.info("PushWordYqWxblServiceImpl,fjxxList:{}" + JSON.toJSONString(fjxxList));
                        for (Fjxx fj : fjxxList) {
                            LOGGER.info("PushWordYqWxblServiceImpl,删除附件信息:{}", fj.getFjid());
                            fjService.deleteFjxx(fj.getFjid());
                        }
                    }
                }
                // With no prior attachment files, an existing type-999 item for the application is
                // reused when present.
                if (CollectionUtils.isEmpty(fjxxList)) {
                    List<Fjxm> fjxmList = fjService.getFjxmBySqid(sqid, "999");
                    if (CollectionUtils.isNotEmpty(fjxmList)) {
                        sfczFjxm = true;
                        fjxm.setXmid(fjxmList.get(0).getXmid());
                        fjxx.setXmid(fjxm.getXmid());
                    }
                }
                if (Boolean.FALSE.equals(sfczSqbd)) {
                    fjService.saveFjxx(fjxx, "");
                }
                // For a reused item, clfs and clys are set from this fjxm's values plus one, i.e.
                // "1" + 1 = 2; otherwise a new item is saved with 1 and 1.
                if (Boolean.TRUE.equals(sfczFjxm) && Boolean.FALSE.equals(sfczSqbd)) {
                    HashMap map1 = new HashMap<>();
                    map1.put("clfs", Integer.parseInt(fjxm.getClfs()) + 1);
                    map1.put("clys", Integer.parseInt(fjxm.getClys()) + 1);
                    map1.put("xmid", fjxm.getXmid());
                    fjService.updateFjxmByMap(map1);
                } else {
                    if (Boolean.FALSE.equals(sfczFjxm)) {
                        fjService.saveFjxm(fjxm);
                    }
                }

            } else {
                // On failure the path is logged and no Fjxx or Fjxm is written, though the PDF may
                // already exist on disk.
                LOGGER.error("PushWordYqWxblServiceImpl,保存问询笔录附件 保存路径:{} ", parentPath.getPath());
            }
        }

        // Callers receive no result map from this implementation.
        return null;
    }

}
