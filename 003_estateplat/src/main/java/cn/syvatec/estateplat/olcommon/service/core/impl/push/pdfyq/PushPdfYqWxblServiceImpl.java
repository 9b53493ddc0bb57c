/*
 * Renders an interview-record (询问笔录) PDF for one application and files it as an attachment of type
 * 999. doWork is the single entry point: it works out who signs, fills each template question's
 * answer from the submitted answers and the applicant records, and prepares a signature image. It
 * then renders the sqxxwxbl.ftl template, optionally stamps CA signatures, writes the file under
 * the upload directory and saves or updates the Fjxx/Fjxm rows. All state is local to one call.
 * The injected services are only queried or written in that order.
 */
package cn.syvatec.estateplat.olcommon.service.core.impl.push.pdfyq;

import cn.syvatec.estateplat.olcommon.entity.Fjxm;
import cn.syvatec.estateplat.olcommon.entity.ZdSqxxTk;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyTsService;
import cn.syvatec.estateplat.olcommon.service.business.GxYyDzqzService;
import cn.syvatec.estateplat.olcommon.service.ca.AhCaPdfSignService;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.core.ZdSqxxTkService;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushPdfWxblServiceImpl;
import cn.syvatec.estateplat.olcommon.service.esign.EsignTongyongService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.PdfSearchPositionUtil;
import cn.syvatec.estateplat.reconstruction.olcommon.util.FilePathUtil;
import cn.syvatec.estateplat.register.common.entity.Fjxx;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxDzqm;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.register.common.util.PDFExportUtil;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Maps;
import com.alnerex.common.util.UUIDGenerator;
import com.alnerex.config.AppConfig;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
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
public class PushPdfYqWxblServiceImpl {
    private static final Logger LOGGER = LoggerFactory.getLogger(PushPdfYqWxblServiceImpl.class);
    @Autowired
    FjService fjService;
    @Autowired
    ZdSqxxTkService zdSqxxTkService;
    @Autowired
    AhCaPdfSignService ahCaPdfSignService;
    @Autowired
    UserService userService;
    @Autowired
    GxYyDzqzService dzqzService;
    @Autowired
    ApplyTsService applyTsService;
    @Autowired
    QlrService qlrService;
    @Autowired
    SqxxService sqxxService;
    @Autowired
    SqlxService sqlxService;
    @Autowired
    EsignTongyongService esignTongyongService;

    /**
     * Reads every input from wxblMap (slbh, sqlx, qlrlx, org and user identity, dm, dmDa, fjid),
     * with missing keys normalised by formatEmptyValue. Nothing happens unless the question list
     * for the sqlx/qlrlx/dm query is non-empty. The method always returns null, so callers only
     * get side effects: a PDF on disk plus attachment rows.
     */
    public Map<String, Object> doWork(HashMap<String, String> wxblMap) {
        String grQzlx = "";
        String qyQzlx = "";
        String slbh = CommonUtil.formatEmptyValue(wxblMap.get("slbh"));
        String sqlxdm = CommonUtil.formatEmptyValue(wxblMap.get("sqlx"));
        String qlrlx = CommonUtil.formatEmptyValue(wxblMap.get("qlrlx"));
        String orgId = CommonUtil.formatEmptyValue(wxblMap.get("orgId"));
        String orgName = CommonUtil.formatEmptyValue(wxblMap.get("orgName"));
        String orgTyxydm = CommonUtil.formatEmptyValue(wxblMap.get("orgTyxydm"));
        String userGuid = CommonUtil.formatEmptyValue(wxblMap.get("userGuid"));
        String wjscRealName = CommonUtil.formatEmptyValue(wxblMap.get("wjscRealName"));
        String wjscUserZjid = CommonUtil.formatEmptyValue(wxblMap.get("wjscUserZjid"));
        String createUserGuid = CommonUtil.formatEmptyValue(wxblMap.get("createUserGuid"));
        String createRealName = CommonUtil.formatEmptyValue(wxblMap.get("createRealName"));
        String createUserZjid = CommonUtil.formatEmptyValue(wxblMap.get("createUserZjid"));
        String fjid = CommonUtil.formatEmptyValue(wxblMap.get("fjid"));

        //个人、企业签章类型，逗号分隔
        String grqyQzlx = esignTongyongService.getDsfQmLxGrQy(sqlxdm);
        // The configured value is "personal,enterprise" signature types. For example,
        // "hlw,ahcakhdpdfqz" gives grQzlx "hlw" and qyQzlx "ahcakhdpdfqz". A single value "hlw"
        // leaves qyQzlx empty, so enterprise branches never match.
        if (StringUtils.isNotBlank(grqyQzlx)) {
            String[] grqyQzlxSplit = grqyQzlx.split(",");
            grQzlx = grqyQzlxSplit[0];
            if (grqyQzlxSplit.length > 1) {
                qyQzlx = grqyQzlxSplit[1];
            }
        }

        HashMap zdSqxxTkMap = new HashMap(3);
        // dm is only added to the query when supplied, so a blank dm lists every question for the
        // sqlx and qlrlx pair.
        if (StringUtils.isNotBlank(wxblMap.get("dm"))) {
            zdSqxxTkMap.put("dm", wxblMap.get("dm"));
        }
        zdSqxxTkMap.put("sqlx", sqlxdm);
        zdSqxxTkMap.put("qlrlx", qlrlx);

        // sqid ties the attachment rows and the applicant queries to this slbh. It can be replaced
        // further down for the 340100 case.
        String sqid = sqxxService.getSqxxSqidBySlbh(slbh);
        LOGGER.info("PushPdfYqWxblServiceImpl将询问笔录内容生成PDF创建到服务器上:" + PublicUtil.getBeanByJsonObj(wxblMap, Object.class).toString());
        String realName = "";
        String userZjid = "";
        String dlrzjh = ""; //经办人证件号
        // Picks the signer identity in priority order: an organisation (unified credit code), then
        // an explicitly passed name/ID pair, then the logged-in user. When none applies, realName
        // stays empty and the file is named just 询问笔录.
        if(StringUtils.isNotBlank(orgTyxydm)){
            realName = orgName;
            userZjid = orgTyxydm;
            // dlrzjh, the handling person's ID number, is only filled for organisations. It
            // prefers createUserZjid and falls back to the ID of the user looked up by userGuid.
            if(StringUtils.isNotBlank(createUserZjid)){
                dlrzjh = createUserZjid;
            }else if(StringUtils.isNotBlank(userGuid)){
                User loginUser = userService.selectByPrimaryKey(userGuid);
                if(loginUser != null && StringUtils.isNotBlank(loginUser.getUserGuid())){
                    dlrzjh = loginUser.getUserZjid();
                }
            }
        }else if(StringUtils.isNoneBlank(wjscRealName,wjscUserZjid)){
            realName = wjscRealName;
            userZjid = wjscUserZjid;
            // A random 32-hex userGuid is generated so that later steps that key on it, such as
            // the signature image name and the signature lookup, have a value.
            if (StringUtils.isBlank(userGuid)) {
                userGuid = PublicUtil.hex32();
            }
        }else if(StringUtils.isNotBlank(userGuid)){
            User loginUser = userService.selectByPrimaryKey(userGuid);
            if(loginUser != null && StringUtils.isNotBlank(loginUser.getUserGuid())){
                realName = loginUser.getRealName();
                userZjid = loginUser.getUserZjid();
            }
        }
        // toFileNameSegment strips path separators from the signer name, so the name cannot add
        // directory levels to the output path.
        String filemc = "询问笔录" + toFileNameSegment(realName);
        String uploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));
        List<ZdSqxxTk> tkList = zdSqxxTkService.selectZdSqxxTkList(zdSqxxTkMap);
        LOGGER.info("PushPdfYqWxblServiceImpl将询问笔录内容生成PDF创建到服务器上:" + PublicUtil.getBeanByJsonObj(tkList, Object.class).toString());
        if (CollectionUtils.isNotEmpty(tkList)) {
            // dmDa is a JSON object from question code to answer. Every question below reads its
            // answer from it.
            Map<String, String> map = PublicUtil.getBeanByJsonObj(wxblMap.get("dmDa"), Map.class);
            for (ZdSqxxTk tk : tkList) {
                // Questions with options (xx is JSON) store the option value chosen by the answer
                // key. For example, dm "q1", dmDa {"q1":"A"} and xx {"A":"是"} give da "是". A
                // missing key or a missing option gives "".
                if(StringUtils.isNotBlank(tk.getXx())){
                    Map xx = JSONObject.parseObject(tk.getXx());
                    if(tk.getDm() != null && map.get(tk.getDm()) != null && xx.get(map.get(tk.getDm())) !=null && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(tk.getDm())) &&StringUtils.isNotBlank(CommonUtil.formatEmptyValue(map.get(tk.getDm())))){
                        tk.setDa(CommonUtil.formatEmptyValue(xx.get(map.get(tk.getDm()))));
                    }else{
                        tk.setDa("");
                    }
                }else{
                    // Free-text questions take their own answer, with newlines turned into <br/>
                    // for the template. If dmDa contains "qtsx", that text is used as the answer
                    // for every free-text question instead.
                    if (!map.containsKey("qtsx")){
                        if(StringUtils.isNotBlank(CommonUtil.formatEmptyValue(tk.getDm())) &&StringUtils.isNotBlank(CommonUtil.formatEmptyValue(map.get(tk.getDm())))&& tk.getDm() != null&& map.get(tk.getDm()) != null ){
                            tk.setDa(map.get(tk.getDm()).replace("\n", "<br/>"));
                        }else{
                            tk.setDa("");
                        }
                    }else {
                        tk.setDa(map.get("qtsx").replace("\n", "<br/>"));
                    }
                }

                // Override applied only when register_dwdm is listed in same_dwdm_enum_ah. It
                // lists the shares of holders of the requested qlrlx whose gyfs is "2"/按份共有. For
                // example, holders A 60 and B 40 give "买方双方为按份共有，其中A占此房产比例60%,B占此房产比例40%。". With
                // no such holder the answer set above is kept.
                if(StringUtils.isNotBlank(Constants.same_dwdm_enum_ah) && Constants.same_dwdm_enum_ah.contains(Constants.register_dwdm) && tk.getTm().contains("申请登记的不动产共有份额情况")){
                    LOGGER.info("PushPdfYqWxblServiceImpl 份额情况:" + tk.getTm());
                    List<Qlr> qlrList = qlrService.selectQlrxxBySqidTs(sqid);
                    LOGGER.info("PushPdfYqWxblServiceImpl qlrList:" +JSON.toJSONString(qlrList));
                    boolean isAfgy = false;
                    //买方双方为按份共有,卖方双方为按份共有
                    StringBuffer stringBuffer = new StringBuffer("买方双方为按份共有，其中");
                    // qlrlx "2" switches the prefix from the buyer side to the seller side.
                    if(StringUtils.equals(qlrlx,"2")){
                        stringBuffer = new StringBuffer("卖方双方为按份共有，其中");
                    }
                    List<String> dataList = new ArrayList<>();
                    for(Qlr qlr : qlrList){
                        if(StringUtils.equals(qlrlx,qlr.getQlrlx()) && StringUtils.equalsAny(qlr.getGyfs(),"2","按份共有")){
                            isAfgy = true;
                            dataList.add(qlr.getQlrmc()+"占此房产比例"+ qlr.getQlbl()+"%");
                        }
                    }
                    stringBuffer.append(String.join(",",dataList)).append("。");
                    LOGGER.info("PushPdfYqWxblServiceImpl stringBuffer:" +JSON.toJSONString(stringBuffer));
                    if(isAfgy){
                        tk.setDa(stringBuffer.toString());
                    }
                }

                // For register_dwdm 340100, the ownership question is answered from the holder
                // records. Note that sqid is reassigned to the first Sqxx of this slbh, and every
                // later use (attachment rows, the 100004017 query) sees the new value.
                if(StringUtils.equals("340100",Constants.register_dwdm) && tk.getTm().contains("申请登记的不动产是共有，还是单独所有")){
                    List<Sqxx> sqxxList = sqxxService.getSqidsBySlbh(slbh);
                    if (CollectionUtils.isNotEmpty(sqxxList)) {
                        sqid = sqxxList.get(0).getSqid();
                    }
                    List<Qlr> qlrList = qlrService.selectQlrxxBySqidTs(sqid);
                    LOGGER.info("PushPdfYqWxblServiceImpl qlrList:" +JSON.toJSONString(qlrList));
                    StringBuffer bf = new StringBuffer();
                    // Only holders of the requested qlrlx count. The first holder with gyfs 0, 1
                    // or 3 sets a fixed answer and stops the loop. Each gyfs 2 holder is appended
                    // instead, for example "按份共有:A60、B40", with no percent sign.
                    for(Qlr qlr : qlrList){
                        if (StringUtils.equals(qlrlx, qlr.getQlrlx())){
                            if (StringUtils.equalsAny(qlr.getGyfs(),"0", "单独所有")){
                                tk.setDa("单独所有");
                                break;
                            }else if (StringUtils.equalsAny(qlr.getGyfs(),"1", "共同所有")){
                                tk.setDa("共同所有");
                                break;
                            }else if (StringUtils.equalsAny(qlr.getGyfs(),"2", "按份所有")){
                                if(StringUtils.isNotBlank(bf.toString())){
                                    bf.append("、").append(qlr.getQlrmc()).append(qlr.getQlbl());
                                }else{
                                    bf.append("按份共有:").append(qlr.getQlrmc()).append(qlr.getQlbl());
                                }
                                tk.setDa(bf.toString());
                            }else if (StringUtils.equalsAny(qlr.getGyfs(),"3", "其他所有")){
                                tk.setDa("其他所有");
                                break;
                            }
                        }
                    }
                    LOGGER.info("PushPdfYqWxblServiceImpl bf:" +JSON.toJSONString(bf));

                }

            }
            LOGGER.info("PushPdfYqWxblServiceImpl loginUser:1" + PublicUtil.getBeanByJsonObj(tkList, Object.class).toString());
            Map root = new HashMap();
            Calendar cal = Calendar.getInstance();
            List<Map> qlrxxList = new ArrayList<Map>();
            String dzqmUrl = "";
            if (StringUtils.isNotBlank(orgId) && StringUtils.equals(qyQzlx, "hlw")) {
                //生成电子签名
                dzqmUrl = dzqzService.saveDzqmByOrgId(orgId,orgName);
                if(StringUtils.isNotBlank(dzqmUrl)){
                    root.put("imgSrc", "file:///"+dzqmUrl+orgId+".png");
                }else {
                    root.put("imgSrc", "");
                }
            }else if (StringUtils.isBlank(orgId) && StringUtils.equals(grQzlx, "hlw")) {
                //生成电子签名
                dzqmUrl = dzqzService.saveDzqmByUserGuid(userGuid,realName);
                if(StringUtils.isNotBlank(dzqmUrl)){
                    root.put("imgSrc", "file:///"+dzqmUrl+userGuid+".png");
                }else{
                    root.put("imgSrc", "");
                }
            }else if(StringUtils.isNotBlank(orgId) && StringUtils.equals(qyQzlx,"ahcakhdpdfqz")){
                //生成电子签名
                dzqmUrl = dzqzService.saveDzqmByOrgId(orgId,orgName);
                Map qlrxx = new HashMap();
                qlrxx.put("userName",realName);
                qlrxx.put("idCard",userZjid);
                // gxrzldm "2" marks an organisation signer and "1" an individual. Later it selects
                // the stamp size: 60 for organisations, 40 for individuals.
                qlrxx.put("gxrzldm","2");
                if(StringUtils.isNotBlank(dzqmUrl)){
                    qlrxx.put("imgSrc", "file:///"+dzqmUrl+orgId+".png");
                }else{
                    qlrxx.put("imgSrc", "");
                }
                qlrxxList.add(qlrxx);
                root.put("imgSrc", "");
            }else if(StringUtils.isBlank(orgId) && StringUtils.equals(grQzlx,"ahcakhdpdfqz")){
                //生成电子签名
                dzqmUrl = dzqzService.saveDzqmByUserGuid(userGuid,realName);
                Map qlrxx = new HashMap();
                qlrxx.put("userName",realName);
                qlrxx.put("idCard",userZjid);
                qlrxx.put("gxrzldm","1");
                if(StringUtils.isNotBlank(dzqmUrl)){
                    qlrxx.put("imgSrc", "file:///"+dzqmUrl+userGuid+".png");
                }else{
                    qlrxx.put("imgSrc", "");
                }
                qlrxxList.add(qlrxx);
                root.put("imgSrc", "");
            }
            LOGGER.info("PushPdfYqWxblServiceImpl loginUser:2");
            root.put("tkList", tkList);
            root.put("realName", realName);
            root.put("userZjid", userZjid);
            root.put("dlrzjh", dlrzjh);
            // Calendar.MONTH is zero-based, hence the +1: March yields 2 + 1 = 3.
            root.put("year", String.valueOf(cal.get(Calendar.YEAR)));
            root.put("month", String.valueOf(cal.get(Calendar.MONTH) + 1));
            root.put("date", String.valueOf(cal.get(Calendar.DATE)));
            root.put("slbh", slbh);
            root.put("xzqydm", Constants.register_dwdm);
            root.put("sqlxdm", sqlxdm);
            // isAh is the marker the template gets when register_dwdm is listed in
            // same_dwdm_enum_ah.
            if (StringUtils.isNotBlank(Constants.same_dwdm_enum_ah) && Constants.same_dwdm_enum_ah.contains(Constants.register_dwdm)) {
                root.put("isAh", Constants.register_dwdm);
            }
            // For sqlx 100004017 in those regions, the template gets the decrypted ID numbers of
            // every holder with qlrlx "1". For ID type 7 this is the holder number plus the legal
            // representative's number. For ID types 1 to 5 it is only the holder number. Other
            // types are skipped.
            if (StringUtils.isNotBlank(Constants.same_dwdm_enum_ah) && Constants.same_dwdm_enum_ah.contains(Constants.register_dwdm) && StringUtils.equals("100004017", sqlxdm)) {
                List<Qlr> qlrListNew = qlrService.selectQlrxxBySqidTs(sqid);
                List<String> qlrZjhlist = new ArrayList<>();
                for (Qlr qlr : qlrListNew) {
                    if (StringUtils.equals("1", qlr.getQlrlx())) {
                        if (StringUtils.equals("7", qlr.getQlrsfzjzl())) {
                            qlrZjhlist.add(AESEncrypterUtil.DecryptNull(qlr.getQlrzjh(), Constants.AES_KEY));
                            qlrZjhlist.add(AESEncrypterUtil.DecryptNull(qlr.getFddbrhfzrzjh(), Constants.AES_KEY));
                            LOGGER.info("PushPdfYqWxblServiceImpl将询问笔录内容生成PDF创建到服务器上 企业 qlrZjhlist: " + JSON.toJSONString(qlrZjhlist));
                        } else if (StringUtils.contains("1,2,3,4,5", qlr.getQlrsfzjzl())) {
                            qlrZjhlist.add(AESEncrypterUtil.DecryptNull(qlr.getQlrzjh(), Constants.AES_KEY));
                            LOGGER.info("PushPdfYqWxblServiceImpl将询问笔录内容生成PDF创建到服务器上 个人 qlrZjhlist: " + JSON.toJSONString(qlrZjhlist));
                        }

                    }
                }
                root.put("isAhDylcQy", "true");
                root.put("qlrZjhList", qlrZjhlist);
            }
            String ftlName = "anhui" + File.separator + "sqxxwxbl.ftl";
            // A fresh Fjxm starts with one copy (clfs) and one page (clys). Its xmid is replaced
            // below when the application already has a type-999 item.
            Fjxm fjxm = new Fjxm();
            fjxm.setXmid(UUIDGenerator.generate());
            fjxm.setSqid(sqid);
            fjxm.setFjlx("999");
            fjxm.setClfs("1");
            fjxm.setClys("1");

            Fjxx fjxx = new Fjxx();
            fjxx.setXmid(fjxm.getXmid());
            fjxx.setSqid(fjxm.getSqid());
            fjxx.setCreateDate(new Date());
            fjxx.setFjlx(fjxm.getFjlx());
            fjxx.setCreateUser(createUserGuid);
            fjxx.setFjmc(filemc + ".pdf");
            fjxx.setFilemc(filemc);
            // The directory is built from a fixed root, the sqid and the sanitised creator id, so
            // different creators on one application get separate folders.
            String filepath = FilePathUtil.addDateDirectoriesToFilePath("fileCenterSqxxWxbl" + File.separator + fjxm.getSqid() + File.separator + toFileNameSegment(fjxx.getCreateUser()), "fileCenterSqxxWxbl");
            File parentPath;
            // upload.path wins. Without it, files go under catalina.home/egov-home/bdc/data.
            if (StringUtils.isNotBlank(uploadPath)) {
                parentPath = new File(uploadPath + File.separator + filepath);
            } else {
                parentPath = new File(System.getProperty("catalina.home") + File.separator + "egov-home" + File.separator + "bdc" + File.separator + "data" + File.separator + filepath);
            }
            boolean sfczSqbd = false;
            boolean sfczFjxm = false;
            // Reuses the xmid of the first existing type-999 attachment. sfczSqbd becomes true
            // when the same creator already has a file with this name, and then no new rows are
            // written.
            List<Fjxx> fjxxList = fjService.getFjxxBySqidAndFjlx(fjxx.getSqid(), "999");
            if (CollectionUtils.isNotEmpty(fjxxList)) {
                sfczFjxm = true;
                fjxm.setXmid(fjxxList.get(0).getXmid());
                fjxx.setXmid(fjxm.getXmid());
                for (Fjxx fjxx1 : fjxxList) {
                    if (StringUtils.equals(fjxx1.getCreateUser(), fjxx.getCreateUser())
                            && StringUtils.equals(fjxx1.getFjmc(), fjxx.getFjmc())) {
                        sfczSqbd = true;
                    }
                }
            }
            // When there are no attachment rows but an item row exists, its xmid is still reused,
            // so the new file joins that item instead of creating another one.
            if (CollectionUtils.isEmpty(fjxxList)) {
                List<Fjxm> fjxmList = fjService.getFjxmBySqid(sqid, "999");
                if (CollectionUtils.isNotEmpty(fjxmList)) {
                    sfczFjxm = true;
                    fjxm.setXmid(fjxmList.get(0).getXmid());
                    fjxx.setXmid(fjxm.getXmid());
                }
            }
            if (!parentPath.exists()) {
                boolean mkdirs = parentPath.mkdirs();
                LOGGER.debug("mkdirs:{}", mkdirs);
            }
            // Templates are resolved under the deployed webapp's WEB-INF. When whole.test.data is
            // "true", the classpath root's parent is used instead.
            String basePath = System.getProperty("catalina.home") + "/webapps" + AppConfig.getProperty("olcommon") + "/WEB-INF";
            if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
                basePath = PushPdfWxblServiceImpl.class.getResource("/").getPath().replaceAll("classes/", "");
            }
            LOGGER.info("PushPdfYqWxblServiceImpl将询问笔录内容生成PDF创建到服务器上:" + basePath);
            LOGGER.info("PushPdfYqWxblServiceImpl是否使用水印：" + AppConfig.getProperty("pdf.is.use.waterMark"));
            LOGGER.info("PushPdfYqWxblServiceImpl 组织数据 root："+JSON.toJSONString(root));
            LOGGER.info("PushPdfYqWxblServiceImpl 模板名称 ftlName："+JSON.toJSONString(ftlName));
            byte[] bytes = null;
            //开始生成pdf
            if (StringUtils.equals("true", AppConfig.getProperty("pdf.is.use.waterMark"))) {
                if(StringUtils.equals("true", AppConfig.getProperty("pdf.waterMark.is.image"))){
                    bytes = PDFExportUtil.createPDFWithBGImage(basePath, ftlName, root,null);
                } else {
                    bytes = PDFExportUtil.createPDFWithWatermark(basePath, ftlName, root,false,"");
                }
            } else if(StringUtils.isNotBlank(orgId) && StringUtils.equalsAny(qyQzlx,"haiwang","moke")){
                //电子签名
                Map dzqmQuery = Maps.newHashMap();
                dzqmQuery.put("slbh", slbh);
                dzqmQuery.put("sqlx", sqlxdm);
                dzqmQuery.put("pdfmc", "sqxxwxbl.ftl");
                dzqmQuery.put("userGuid", userGuid);
                dzqmQuery.put("qlrlx", qlrlx);
                List<GxYySqxxDzqm> dzqzList = dzqzService.selectDzqmByMap(dzqmQuery);
                if(CollectionUtils.isNotEmpty(dzqzList)){
                    root.put("imgSrc", "");
                    bytes = PDFExportUtil.createPDF(basePath, ftlName, root, dzqzList);
                }else{
                    LOGGER.info("PushPdfYqWxblServiceImpl问讯笔录，配置了使用电子签章，但是未获取到电子签章信息,获取电子签章查询条件={}", dzqmQuery);
                    bytes = PDFExportUtil.createPDF(basePath, ftlName, root);
                }
            }else if(StringUtils.isBlank(orgId) && StringUtils.equalsAny(grQzlx,"haiwang","moke")){
                //电子签名
                Map dzqmQuery = Maps.newHashMap();
                dzqmQuery.put("slbh", slbh);
                dzqmQuery.put("sqlx", sqlxdm);
                dzqmQuery.put("pdfmc", "sqxxwxbl.ftl");
                dzqmQuery.put("userGuid", userGuid);
                dzqmQuery.put("qlrlx", qlrlx);
                List<GxYySqxxDzqm> dzqzList = dzqzService.selectDzqmByMap(dzqmQuery);
                if(CollectionUtils.isNotEmpty(dzqzList)){
                    root.put("imgSrc", "");
                    bytes = PDFExportUtil.createPDF(basePath, ftlName, root, dzqzList);
                }else{
                    LOGGER.info("PushPdfYqWxblServiceImpl问讯笔录，配置了使用电子签章，但是未获取到电子签章信息,获取电子签章查询条件={}", dzqmQuery);
                    bytes = PDFExportUtil.createPDF(basePath, ftlName, root);
                }
            } else {
                LOGGER.info("PushPdfYqWxblServiceImpl开始生成pdf");
                bytes = PDFExportUtil.createPDF(basePath, ftlName, root);
            }
            //ca处理电子印章
            if ((StringUtils.equals("ahcakhdpdfqz",grQzlx) || StringUtils.equals("ahcakhdpdfqz",qyQzlx)) && CollectionUtils.isNotEmpty(qlrxxList) && null != bytes) {
                Float leftBottomX = 460f, leftBottomY = 720f - tkList.size()*50f;
                int pageNum = 1;
                //关键字
                String keyword = "签字区_";
                //开始使用关键字查找坐标设置电子印章位置
                List<float[]> positions=null;
                try {
                    positions = PdfSearchPositionUtil.findKeywordPostions(bytes,keyword);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // When the text 签字区_ appears, the page and coordinates of the last match replace
                // the defaults.
                if(CollectionUtils.isNotEmpty(positions)){
                    LOGGER.info("PushPdfYqWxblServiceImplpositions:{}",JSON.toJSONString(positions));
                    for (float[] position : positions) {
                        pageNum=(int)position[0];
                        leftBottomX=position[1];
                        leftBottomY=position[2];
                    }
                }
                for (Map<String, String> qlrMap : qlrxxList) {
                    String gxrzldm = CommonUtil.formatEmptyValue(qlrMap.get("gxrzldm"));
                    Float imgWidth = 60F, imgHeight = 60F;
                    if(StringUtils.equals(gxrzldm, "1")){
                        imgWidth = 40F;
                        imgHeight = 40F;
                    }
                    // X is shifted by 45 before each stamp, so the first signer lands at the found
                    // or default X plus 45.
                    leftBottomX+=45f;
                    String imagePath = qlrMap.get("imgSrc");
                    byte[] bytesQm = null;
                    try {
                        bytesQm = ahCaPdfSignService.pdfSignEventCert(parentPath.getPath(), bytes, "", imagePath, leftBottomX, leftBottomY, imgWidth, imgHeight, pageNum, qlrMap.get("userName"), qlrMap.get("idCard"),null,null);
                    } catch (ExecutionException e) {
                        e.printStackTrace();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        Thread.currentThread().interrupt();
                    }
                    // A failed or interrupted signing leaves bytes unchanged, so the unsigned PDF
                    // is still saved.
                    if (bytesQm != null) {
                        bytes = bytesQm;
                    }
                }
            }
            // The file is written even when sfczSqbd is true. Only the database rows are skipped
            // in that case.
            PublicUtil.decoderByteFile(bytes, parentPath.getPath() + File.separator + filemc + ".pdf", parentPath.getPath());
            LOGGER.info("PushPdfYqWxblServiceImpl保存问询笔录附件,保存路径:{} ", parentPath.getPath());
            // The caller's fjid is kept when supplied, otherwise a new 32-hex id is generated.
            if (StringUtils.isBlank(fjid)) {
                fjid = PublicUtil.hex32();
            }

            fjxx.setFjid(fjid);
            fjxx.setFjly("5");
            fjxx.setFilepath(filepath);

            if (Boolean.FALSE.equals(sfczSqbd)) {
                fjService.saveFjxx(fjxx, "");
            }
            // For an existing item, both counts go up by one from the stored row with the same
            // xmid. For example, clfs "2" and clys "3" become 3 and 4. If no stored row has both
            // values, the fresh Fjxm's "1" values give 2 and 2.
            if (Boolean.TRUE.equals(sfczFjxm) && Boolean.FALSE.equals(sfczSqbd)) {
                HashMap hashMap=new HashMap();
                // clfs and clys are incremented from the stored type-999 Fjxm with this xmid.
                Fjxm dqFjxm = fjxm;
                List<Fjxm> dqFjxmList = fjService.getFjxmBySqid(sqid, "999");
                if (CollectionUtils.isNotEmpty(dqFjxmList)) {
                    for (Fjxm item : dqFjxmList) {
                        if (StringUtils.equals(item.getXmid(), fjxm.getXmid()) && StringUtils.isNoneBlank(item.getClfs(), item.getClys())) {
                            dqFjxm = item;
                        }
                    }
                }
                hashMap.put("clfs",Integer.parseInt(dqFjxm.getClfs()) + 1);
                hashMap.put("clys",Integer.parseInt(dqFjxm.getClys()) + 1);
                hashMap.put("xmid",fjxm.getXmid());
                fjService.updateFjxmByMap(hashMap);

            } else if (Boolean.FALSE.equals(sfczFjxm)) {
                fjService.saveFjxm(fjxm);

            }
        }

        return null;
    }

    /**
     * 将名称处理为单个文件名片段
     *
     * @param name 名称
     * @return 不含路径分隔符的文件名片段
     */
    private static String toFileNameSegment(String name) {
        // Returns null for null input. Slashes and backslashes become underscores: "a/b\c" becomes
        // "a_b_c". A result of exactly "." or ".." becomes "_" or "__", so it cannot name the
        // current or parent directory.
        if (name == null) {
            return null;
        }
        String segment = name.replaceAll("[\\\\/]", "_");
        if (StringUtils.equalsAny(segment, ".", "..")) {
            segment = segment.replace('.', '_');
        }
        return segment;
    }

    /**
     * 获取权利人类型、共有方式
     *
     * @param slbh 受理编号
     * @return 权利人类型与共有方式的对应关系
     */
    private Map getqlrlxGyfsMap(String slbh) {
        // Returns null, not an empty map, when the slbh has no holder rows. When several rows
        // share a qlrlx, the later row's gyfs overwrites the earlier one.
        Map qlrlxGyfsMap = null;
        List<Map> gyfsMapList = qlrService.getQlrGyfsBySlbh(slbh);
        if (CollectionUtils.isNotEmpty(gyfsMapList)) {
            qlrlxGyfsMap = new HashMap();
            for (Map gyfsMap : gyfsMapList) {
                qlrlxGyfsMap.put(gyfsMap.get("qlrlx"), gyfsMap.get("gyfs"));
            }
        }
        return qlrlxGyfsMap;
    }
}
