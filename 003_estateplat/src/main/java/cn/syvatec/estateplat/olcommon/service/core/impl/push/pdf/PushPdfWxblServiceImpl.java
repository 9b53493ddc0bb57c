/*
 * Produces a PDF interview record for one application, found by its acceptance number in the
 * request map, and files it as a type-999 attachment. doWork takes one of two paths. In the merge
 * path it combines the application's existing type-999 PDFs into a single file, deletes their old
 * rows and stores one new row. In the render path it loads the configured question list, fills
 * each answer from configuration, stored owners or client input, and renders a template to PDF. It
 * may then stamp third-party signatures, write the file and save or update the attachment rows.
 * getqlrlxGyfsMap and getQzZjhMap supply co-ownership codes and signer ID numbers to the render
 * path.
 */
package cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf;

import cn.syvatec.estateplat.olcommon.entity.Fjxm;
import cn.syvatec.estateplat.olcommon.entity.ZdSqxxTk;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyTsService;
import cn.syvatec.estateplat.olcommon.service.business.ApplyFjModelService;
import cn.syvatec.estateplat.olcommon.service.business.GxYyDzqzService;
import cn.syvatec.estateplat.olcommon.service.ca.AhCaPdfSignService;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.core.ZdSqxxTkService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.hlwTySqxx.HlwQlr;
import cn.syvatec.estateplat.reconstruction.olcommon.service.apply.GxYyQlrQueryService;
import cn.syvatec.estateplat.reconstruction.olcommon.util.FilePathUtil;
import cn.syvatec.estateplat.reconstruction.olcommon.util.NewPdfExportUtil;
import cn.syvatec.estateplat.register.common.entity.Fjxx;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxDzqm;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.register.common.util.PDFExportUtil;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.SM4Util;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Maps;
import com.alnerex.common.util.UUIDGenerator;
import com.alnerex.config.AppConfig;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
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

/**
 * Stateless Spring service: the only fields are injected collaborators and a logger, so concurrent
 * calls share nothing but those services.
 */
@Service
public class PushPdfWxblServiceImpl {

    private static final Logger logger = LoggerFactory.getLogger(PushPdfWxblServiceImpl.class);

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
    ApplyFjModelService applyFjModelService;

    @Autowired
    ZdService zdService;

    @Autowired
    ApplyTsService applyTsService;

    @Autowired
    QlrService qlrService;

    @Autowired
    SqxxService sqxxService;

    @Autowired
    SqlxService sqlxService;

    @Autowired
    private GxYyQlrQueryService gxYyQlrQueryService;


    /**
     * Reads sqlx, sfqz, dm, qlrlx, gyfs, slbh, userGuid, sysqys, dmDa, qlrList and fjid from
     * wxblMap. Every path returns null, so callers learn the outcome only through the written
     * file, the attachment tables and the logs.
     */
    public Map<String, Object> doWork(HashMap<String, String> wxblMap) {
        //申请类型是否走配置的询问笔录流程
        boolean yqSqxxWxblYz = applyTsService.yzSqlx(AppConfig.getProperty("yq.sqxx.wxbl.pdf.up.sqlx"), wxblMap.get("sqlx"));
        // The configured-flow flag survives only if the sqlx is in the configured list and sfqz is
        // exactly "Y"; a listed sqlx with sfqz "N" or missing falls back to the ordinary query
        // filters.
        String sqlxdm = wxblMap.get("sqlx");
        String wxblSfqz = wxblMap.get("sfqz");
        if (yqSqxxWxblYz && !StringUtils.equals(wxblSfqz, "Y")) {
            yqSqxxWxblYz = false;
        }
        // The two flows filter questions differently: the ordinary flow filters by dm (when
        // given), sqlx, qlrlx and gyfs, while the configured flow filters only by the suffixed
        // sqlx.
        HashMap zdSqxxTkMap = new HashMap();
        if (!yqSqxxWxblYz) {
            if (StringUtils.isNotBlank(wxblMap.get("dm"))) {
                zdSqxxTkMap.put("dm", wxblMap.get("dm"));
            }
            zdSqxxTkMap.put("sqlx", sqlxdm);
            zdSqxxTkMap.put("qlrlx", wxblMap.get("qlrlx"));
            zdSqxxTkMap.put("gyfs", wxblMap.get("gyfs"));
        }

        if (yqSqxxWxblYz) {
            // The configured flow looks up its own question set under a derived code, e.g. sqlx X
            // is queried as X_1_2.
            zdSqxxTkMap.put("sqlx", sqlxdm + "_1_2");
        }

        String slbh = wxblMap.get("slbh");
        // sqid keys the attachment rows, the owner lookups and the storage sub-directory
        // throughout the rest of the method.
        String sqid = sqxxService.getSqxxSqidBySlbh(slbh);
        logger.info("将询问笔录内容生成PDF创建到服务器上:{}", PublicUtil.getBeanByJsonObj(wxblMap, Object.class).toString());
        //登录用户姓名和证件号
        String userGuid = CommonUtil.formatEmptyValue(wxblMap.get("userGuid"));
        // Both stay empty when userGuid is blank or no user with a GUID is found; the file name
        // then becomes just the prefix.
        String realName = "";
        String userZjid = "";
        if (StringUtils.isNotBlank(userGuid)) {
            User loginUser = userService.selectByPrimaryKey(userGuid);
            if (loginUser != null && StringUtils.isNotBlank(loginUser.getUserGuid())) {
                realName = loginUser.getRealName();
                userZjid = loginUser.getUserZjid();
            }
        }

        // Later rules override earlier ones: a matching register code, the configured flow or
        // sysqys "Y" each switch to the slbh-based name. The name also drives duplicate detection
        // against existing attachments in the render path.
        String filemc = "询问笔录" + realName;
        if (StringUtils.equals("320583", Constants.register_dwdm)) {
            filemc = "询问笔录" + slbh;
        }
        if (yqSqxxWxblYz || StringUtils.equals(wxblMap.get("sysqys"), "Y")) {
            filemc = "询问笔录" + slbh;
        }
        //获取pdf所在文件路径
        String uploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));

        // 配置了合并的申请类型，将已有的询问笔录pdf合并为一份
        boolean sqxxWxblHbYz = applyTsService.yzSqlx(AppConfig.getProperty("yq.sqxx.wxbl.pdf.up.hb"), sqlxdm);
        logger.info(yqSqxxWxblYz + ":yq.sqxx.wxbl.pdf.up.hb:" + sqxxWxblHbYz);
        // Merge path: only when both the configured flow and the merge list match. It never
        // renders a new record and returns straight after merging.
        if (yqSqxxWxblYz && sqxxWxblHbYz) {
            fjService.updateFjxmBySqid(sqid, slbh);
            fjService.updateFjxxSqidBySqid(sqid, slbh);
            List<Fjxx> fjxxList = fjService.getFjxxBySqidAndFjlx(sqid, "999");
            if(CollectionUtils.isNotEmpty(fjxxList)){
                logger.info("fjxxList:{}" + JSON.toJSONString(fjxxList));
                String parentPathString;
                // When upload.path is blank, files live under catalina.home/egov-home/bdc/data;
                // the render path uses the same fallback, so stored relative paths resolve against
                // one base.
                if (StringUtils.isNotBlank(uploadPath)) {
                    parentPathString = uploadPath;
                } else {
                    parentPathString = System.getProperty("catalina.home") + File.separator + "egov-home" + File.separator + "bdc" + File.separator + "data";
                }
                // The relative path gains date directories and is stored on the new row, so the
                // file is later found as base + filepath + fjmc.
                String filepath = FilePathUtil.addDateDirectoriesToFilePath("fileCenterSqxxWxbl" + File.separator + sqid + File.separator + "999", "fileCenterSqxxWxbl");
                File parentPath = new File(parentPathString + File.separator + filepath);
                // Checks the final target file, not just the directory; if it resolves outside the
                // base, nothing is read, deleted or written.
                if (!isWithinDirectory(new File(parentPathString), new File(parentPath, filemc + ".pdf"))) {
                    logger.error("{}询问笔录保存路径不在上传目录内:{}", slbh, filepath);
                    return null;
                }
                byte[] resultBytes = null;
                List<byte[]> byteList = new ArrayList<>();
                // Every listed row is deleted, whatever its extension and even if reading fails;
                // only names ending in .pdf (any case) add bytes. For example, a.PDF is merged,
                // b.jpg is dropped, and an unreadable c.pdf is logged, skipped and still deleted.
                for (Fjxx fj : fjxxList) {
                    String fjmc = fj.getFjmc();
                    // With no dot, lastIndexOf gives -1 and the whole name is compared, so only a
                    // name of exactly pdf would pass.
                    String fjlx = fjmc.substring(fjmc.lastIndexOf('.') + 1);
                    if (StringUtils.equals(fjlx.toUpperCase(), "PDF")) {
                        try {
                            byte[] bytes = Files.readAllBytes(new File(parentPathString + File.separator + fj.getFilepath() + File.separator + fj.getFjmc()).toPath());
                            byteList.add(bytes);
                        } catch (IOException e) {
                            logger.error("Files.readAllBytes:{},读取pdf:{}", fj.getFjid(), e.getMessage());
                        }
                    }
                    logger.info("删除附件信息:{}", fj.getFjid());
                    fjService.deleteFjxx(fj.getFjid());
                }
                if (!parentPath.exists()) {
                    // 如果目录不存在则创建目录
                    boolean mkdirs = parentPath.mkdirs();
                    logger.debug("mkdirs:{}",mkdirs);
                }
                // Pages are combined in the order the attachment query returned the rows.
                resultBytes = NewPdfExportUtil.getCombinePdf(byteList);
                PublicUtil.decoderByteFile(resultBytes, parentPath.getPath() + File.separator + filemc + ".pdf", parentPath.getPath());
                // Reuses the first old row's xmid so the merged file stays in the same attachment
                // project as the files it replaces.
                Fjxx fjxx = new Fjxx();
                fjxx.setXmid(fjxxList.get(0).getXmid());
                fjxx.setSqid(sqid);
                fjxx.setCreateDate(new Date());
                fjxx.setFjlx("999");
                fjxx.setCreateUser(wxblMap.get("userGuid"));
                fjxx.setFjmc(filemc + ".pdf");
                fjxx.setFilemc(filemc);
                fjxx.setFjid(PublicUtil.hex32());
                fjxx.setFilepath(filepath);
                fjxx.setFjly("5");
                fjService.saveFjxx(fjxx, "");
                // Only one merged file remains in the project, so both counts are reset to 1.
                HashMap hashMap = new HashMap();
                hashMap.put("clfs", 1);
                hashMap.put("clys", 1);
                hashMap.put("xmid", fjxxList.get(0).getXmid());
                fjService.updateFjxmByMap(hashMap);

            }
            return null;
        }


        // If no questions match, nothing below runs and the method ends with null without writing
        // a file.
        List<ZdSqxxTk> tkList = zdSqxxTkService.selectZdSqxxTkList(zdSqxxTkMap);
        logger.info("将询问笔录内容生成PDF创建到服务器上:{}", PublicUtil.getBeanByJsonObj(tkList, Object.class).toString());
        if (CollectionUtils.isNotEmpty(tkList)) {

            // Configured flow: answers come from configuration keys and the stored owners'
            // co-ownership codes, not from the client.
            if (yqSqxxWxblYz) {
                //共有方式的字典项转换
                Map qlrlxGyfsMap = getqlrlxGyfsMap(slbh);
                for (ZdSqxxTk tk : tkList) {
                    String gyfsdm = "";
                    if (qlrlxGyfsMap != null) {
                        gyfsdm = CommonUtil.formatEmptyValue(qlrlxGyfsMap.get(tk.getQlrlx()));
                    }
                    // Questions whose dm is in the first list default to the gysy answer key and
                    // switch to the ddsy key when the owners' code is "0".
                    boolean sqxxTkGyfsDmYz = applyTsService.yzSqlx(AppConfig.getProperty("sqxx.tk.gyfs.dm"), tk.getDm());
                    if (sqxxTkGyfsDmYz) {
                        tk.setDa(AppConfig.getProperty("sqxx.tk.gyfs.gysy.da"));

                        //共有方式为单独所有
                        if (StringUtils.equals(gyfsdm, "0")) {
                            tk.setDa(AppConfig.getProperty("sqxx.tk.gyfs.ddsy.da"));
                        }
                    }
                    // The second list runs after the first, so a dm in both lists ends with the
                    // second result: the gy key when the code is not "0", blank when it is.
                    boolean sqxxTkGyfsGyDmYz = applyTsService.yzSqlx(AppConfig.getProperty("sqxx.tk.gyfs.gy.dm"), tk.getDm());
                    // 共有方式不是单独所有
                    if (!StringUtils.equals(gyfsdm, "0") && sqxxTkGyfsGyDmYz) {
                        tk.setDa(AppConfig.getProperty("sqxx.tk.gyfs.gy.da"));
                    }
                    if (StringUtils.equals(gyfsdm, "0") && sqxxTkGyfsGyDmYz) {
                        tk.setDa("");
                    }
                    // At this point da holds an option key; it is swapped for the option text from
                    // the question's xx JSON. For example, xx {"A":"yes"} with da "A" gives "yes".
                    // Questions without xx keep the raw value.
                    if (StringUtils.isNotBlank(tk.getXx())) {
                        Map xx = JSONObject.parseObject(tk.getXx());
                        if (StringUtils.isNotBlank(tk.getDa())) {
                            tk.setDa(CommonUtil.formatEmptyValue(xx.get(tk.getDa())));
                        }
                    }
                }
            }

            if (!yqSqxxWxblYz) {
                // 前端传入的答案
                Map<String, String> map = (Map<String, String>) PublicUtil.getBeanByJsonObj(wxblMap.get("dmDa"), Map.class);
                for (ZdSqxxTk tk : tkList) {
                    if (StringUtils.isNotBlank(tk.getXx())) {
                        Map xx = JSONObject.parseObject(tk.getXx());
                        // For option questions, any broken link clears the answer: no dm, no
                        // client answer, or an answer that is not a key in xx.
                        if (tk.getDm() == null || map.get(tk.getDm()) == null || xx.get(map.get(tk.getDm())) == null) {
                            tk.setDa("");
                            continue;
                        }
                        tk.setDa(CommonUtil.formatEmptyValue(xx.get(map.get(tk.getDm()))));
                    } else {
                        // For free-text questions a qtsx entry takes precedence: when present,
                        // every such question gets that same text. Newlines become <br/> because
                        // the text is placed into the template's markup.
                        if (!map.containsKey("qtsx")) {
                            if(map.get(tk.getDm()) != null){
                                tk.setDa(map.get(tk.getDm()).replace("\n", "<br/>"));
                            }else{
                                tk.setDa("");
                            }
                        } else {
                            tk.setDa(map.get("qtsx").replace("\n", "<br/>"));
                        }
                    }
                }
            }

            // For register codes in the shared list, this overwrites the co-ownership answer from
            // the stored owners, whichever flow filled it above. The question is matched by its
            // text.
            if (StringUtils.isNotBlank(Constants.same_dwdm_enum_ah) && Constants.same_dwdm_enum_ah.contains(Constants.register_dwdm)) {
                for (ZdSqxxTk tk : tkList) {
                    if (tk.getTm().contains("申请登记的不动产是共有，还是单独所有")) {
                        List<Qlr> qlrList = qlrService.selectQlrxxBySqidTs(sqid);
                        logger.info("PushPdfWxblServiceImpl qlrList:" + JSON.toJSONString(qlrList));
                        StringBuffer bf = new StringBuffer();
                        boolean qlrlxFlag = false;
                        // For this sqlx, when the request's qlrlx is "2", rows of qlrlx "1" are
                        // also accepted.
                        if (StringUtils.equals(sqlxdm, "20004029") && StringUtils.equals(wxblMap.get("qlrlx"), "2")) {
                            qlrlxFlag = true;
                        }
                        for (Qlr qlr : qlrList) {
                            // Only rows of the request's qlrlx (or, with the flag, qlrlx "1")
                            // count. The first row with gyfs 0, 1 or 3, as a code or as text, sets
                            // a fixed answer and stops. Rows with gyfs 2 accumulate, e.g. X with
                            // 0.5 then Y with 0.5 gives 按份共有:X0.5、Y0.5. Rows with other gyfs are
                            // ignored.
                            if (StringUtils.equals(wxblMap.get("qlrlx"), qlr.getQlrlx()) || (qlrlxFlag && StringUtils.equals(qlr.getQlrlx(), "1"))) {
                                // 法律文书流程20004029,不要义务人的信息
                                if (qlrlxFlag && StringUtils.equals(qlr.getQlrlx(), "2")) {
                                    logger.info("法律文书流程20004029,不要义务人的信息:" + qlr.getQlrmc());
                                    // Stops at the first obligor row, keeping whatever share
                                    // answer was built so far.
                                    break;
                                }
                                if (StringUtils.equalsAny(qlr.getGyfs(), new CharSequence[]{"0", "单独所有"})) {
                                    tk.setDa("单独所有");
                                    break;
                                } else if (StringUtils.equalsAny(qlr.getGyfs(), new CharSequence[]{"1", "共同所有"})) {
                                    tk.setDa("共同所有");
                                    break;
                                } else if (StringUtils.equalsAny(qlr.getGyfs(), new CharSequence[]{"2", "按份所有"})) {
                                    if (StringUtils.isNotBlank(bf.toString())) {
                                        bf.append("、").append(qlr.getQlrmc()).append(qlr.getQlbl());
                                    } else {
                                        bf.append("按份共有:").append(qlr.getQlrmc()).append(qlr.getQlbl());
                                    }
                                    tk.setDa(bf.toString());
                                } else if (StringUtils.equalsAny(qlr.getGyfs(), new CharSequence[]{"3", "其他所有"})) {
                                    tk.setDa("其他所有");
                                    break;
                                }
                            }
                        }
                        logger.info("PushPdfWxblServiceImpl bf:" + JSON.toJSONString(bf));
                    }
                }
            }

            String dzqmUrl = "";
            logger.info("PushPdfWxblServiceImpl loginUser:1");
            boolean sfYcdzqmUrl = applyTsService.yzSqlx(AppConfig.getProperty("eqb.yc.dzqmUrl.sqlx"), sqlxdm);
            // Saves a signature here only if the register code is not among the listed codes, the
            // flow is not the configured one, and either the signing type is not esign or the sqlx
            // is not in the eqb exclusion list.
            boolean flag = !StringUtils.equals("340300", AppConfig.getProperty("register.dwdm")) &&
                    !StringUtils.equals("341600", AppConfig.getProperty("register.dwdm")) &&
                    !StringUtils.equals("340521", Constants.register_dwdm) &&
                    !StringUtils.equals("230500", Constants.register_dwdm) &&
                    !StringUtils.equals("340522", Constants.register_dwdm) &&
                    !StringUtils.equals("340523", Constants.register_dwdm) &&
                    !yqSqxxWxblYz &&
                    !StringUtils.equals("341802", AppConfig.getProperty("register.dwdm")) &&
                    !StringUtils.equals("230781", Constants.register_dwdm) &&
                    ((StringUtils.equals("esign", AppConfig.getProperty("dsf.qm.lx")) && !sfYcdzqmUrl)
                    || !StringUtils.equals("esign", AppConfig.getProperty("dsf.qm.lx")));
            // 满足条件时才在这里保存电子签名
            if (flag) {
                //使用登录用户真实姓名生成电子签名
                dzqmUrl = dzqzService.saveDzqmByUserGuid(wxblMap.get("userGuid"), realName);
            }
            logger.info("PushPdfWxblServiceImpl loginUser:2");
            Map root = new HashMap();
            Calendar cal = Calendar.getInstance();
            //前端获取的权利人信息
            logger.info("{}PushPdfWxblServiceImpl从前端获取的qlrList",slbh);
            // Splits client-sent ID numbers into right-holders (qlrlx "1") and obligors (qlrlx
            // "2"), skipping blank IDs. Both keys are left out entirely when the parsed list is
            // empty.
            if (wxblMap.containsKey("qlrList") && wxblMap.get("qlrList") != null) {
                List<Qlr> qlrs = PublicUtil.getBeanListByJsonArray(wxblMap.get("qlrList"), Qlr.class);
                logger.info("{}PushPdfWxblServiceImpl从前端获取的qlrList:{}",slbh,JSON.toJSONString(qlrs));
                if (CollectionUtils.isNotEmpty(qlrs)) {
                    List<String> qlrZjhs = new ArrayList<>();
                    List<String> ywrZjhs = new ArrayList<>();
                    for (Qlr qlr : qlrs) {
                        if (StringUtils.equals(qlr.getQlrlx(), "1") && StringUtils.isNotBlank(qlr.getQlrzjh())) {
                            qlrZjhs.add(qlr.getQlrzjh());
                        }
                        if (StringUtils.equals(qlr.getQlrlx(), "2") && StringUtils.isNotBlank(qlr.getQlrzjh())) {
                            ywrZjhs.add(qlr.getQlrzjh());
                        }
                    }
                    root.put("qlrzjhs", qlrZjhs);
                    root.put("ywrzjhs", ywrZjhs);
                }
            }

            List<Map> qlrxxList = new ArrayList<>();
            if(StringUtils.equals("true", AppConfig.getProperty("dsf.qm"))){
                Map qlrxx = new HashMap<>();
                qlrxx.put("userName", realName);
                qlrxx.put("idCard", userZjid);
                if(StringUtils.isNotBlank(dzqmUrl)){
                    qlrxx.put("imgSrc", "file:///" + dzqmUrl + wxblMap.get("userGuid") + ".png");
                } else {
                    qlrxx.put("imgSrc", "");
                }
                qlrxxList.add(qlrxx);
                root.put("imgSrc", "");
            } else if(StringUtils.isNotBlank(dzqmUrl)){
                root.put("imgSrc", "file:///" + dzqmUrl + wxblMap.get("userGuid") + ".png");
            } else {
                root.put("imgSrc", "");
            }

            List<String> qlrzjhList = new ArrayList<String>();
            List<String> ywrzjhList = new ArrayList<String>();

            // 按申请查询权利人
            List<HlwQlr> gxYyQlrList = gxYyQlrQueryService.queryHlwQlrBySqid(sqid);

            // Fetched again even when userGuid is blank; only the register-code check below reacts
            // to a null result.
            User loginUser = userService.selectByPrimaryKey(userGuid);
            if (CollectionUtils.isNotEmpty(gxYyQlrList)) {
                for (HlwQlr hlwQlr : gxYyQlrList) {
                    // Stored ID numbers are decrypted with SM4 when SECRET_KEY is set, otherwise
                    // with AES, before comparison and output.
                    if (StringUtils.isNotBlank(Constants.SECRET_KEY)) {
                        hlwQlr.setQlrzjh(SM4Util.decryptData_ECB(hlwQlr.getQlrzjh()));
                    } else {
                        hlwQlr.setQlrzjh(AESEncrypterUtil.Decrypt(hlwQlr.getQlrzjh(), Constants.AES_KEY));
                    }
                    // 和登录用户证件号一样，才能写上去
                    if (StringUtils.equals("230900", Constants.register_dwdm)) {
                        // For this register code only owners whose decrypted ID equals the login
                        // user's are kept; with no user found, none are kept.
                        if (loginUser == null || !StringUtils.equals(hlwQlr.getQlrzjh(), loginUser.getUserZjid())) {
                            continue;
                        }
                    }

                    //按权利人类型区分权利人和义务人证件号
                    if (StringUtils.equals(hlwQlr.getQlrlx(), "1")) {
                        qlrzjhList.add(hlwQlr.getQlrzjh());
                    } else {
                        ywrzjhList.add(hlwQlr.getQlrzjh());
                    }
                }
            }

            root.put("tkList", tkList);
            root.put("realName", realName);
            root.put("userZjid", userZjid);
            root.put("year", String.valueOf(cal.get(Calendar.YEAR)));
            // Calendar months are zero-based, so March (2) is written as "3".
            root.put("month", String.valueOf(cal.get(Calendar.MONTH) + 1));
            root.put("date", String.valueOf(cal.get(Calendar.DATE)));
            //地区
            String area = AppConfig.getProperty("sqxx.sqs.pdf.up.print.area");
            root.put("area", area);
            root.put("xzqydm", "340100");
            root.put("slbh", slbh);
            root.put("qlrzjhList", qlrzjhList);
            root.put("ywrzjhList", ywrzjhList);
            // isAh is set only for register codes in the shared list, so the template can test for
            // its presence.
            if (StringUtils.isNotBlank(Constants.same_dwdm_enum_ah) && Constants.same_dwdm_enum_ah.contains(Constants.register_dwdm)) {
                root.put("isAh", Constants.register_dwdm);
            }
            // Later checks override earlier ones, so a register-code template wins over the
            // configured-flow template. qzMap is still added for the configured flow.
            String ftlName = "sqxxwxbl.ftl";
            if (yqSqxxWxblYz) {
                ftlName = "bozhou" + File.separator + "bzsqxxwxbl.ftl";
                Map qzMap = getQzZjhMap(slbh);
                root.put("qzMap", qzMap);
            }
            if(StringUtils.equals("230781", Constants.register_dwdm))  {
                ftlName = "tlsqxxwxbl.ftl";
            }
            //七台河问询笔录模板
            if(StringUtils.equals("230900", Constants.register_dwdm))  {
                ftlName = "qitaihe" + File.separator + "sqxxwxbl.ftl";
            }
            //昆山问询笔录
            if(StringUtils.equals("320583", Constants.register_dwdm))  {
                ftlName = "kunshan" + File.separator + "sqxxwxbl.ftl";
            }
            // Starts a new project with a fresh xmid and counts of "1"; the lookups below may swap
            // in an existing xmid instead.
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
            fjxx.setCreateUser(wxblMap.get("userGuid"));
            fjxx.setFjmc(filemc + ".pdf");
            fjxx.setFilemc(filemc);
            // The sub-directory includes sqid and the creating user, so each user's record for an
            // application is written to its own folder.
            String filepath = FilePathUtil.addDateDirectoriesToFilePath("fileCenterSqxxWxbl" + File.separator + fjxm.getSqid() + File.separator + fjxx.getCreateUser(), "fileCenterSqxxWxbl");
            File parentPath;
            File baseDir;
            if (StringUtils.isNotBlank(uploadPath)) {
                parentPath = new File(uploadPath + File.separator + filepath);
                baseDir = new File(uploadPath);
            } else {
                parentPath = new File(System.getProperty("catalina.home") + File.separator + "egov-home" + File.separator + "bdc" + File.separator + "data" + File.separator + filepath);
                baseDir = new File(System.getProperty("catalina.home") + File.separator + "egov-home" + File.separator + "bdc" + File.separator + "data");
            }
            // Same containment check as the merge path; returning here leaves no file and no rows
            // behind.
            if (!isWithinDirectory(baseDir, new File(parentPath, filemc + ".pdf"))) {
                logger.error("{}询问笔录保存路径不在上传目录内:{}", slbh, filepath);
                return null;
            }
            //附件表是否已存在
            boolean sfczSqbd = false;
            boolean sfczFjxm = false;

            // Existing type-999 attachments make the new row join the first one's project. A row
            // with the same creator and file name marks the record as already filed: the row is
            // not saved again and the counts are not bumped, but the file is still overwritten.
            List<Fjxx> fjxxList = fjService.getFjxxBySqidAndFjlx(fjxx.getSqid(), "999");
            if (CollectionUtils.isNotEmpty(fjxxList)) {
                sfczFjxm = true;
                fjxm.setXmid(fjxxList.get(0).getXmid());
                fjxx.setXmid(fjxm.getXmid());
                for (Fjxx fjxx1 : fjxxList) {
                    if (StringUtils.equals(fjxx1.getCreateUser(), fjxx.getCreateUser()) && StringUtils.equals(fjxx1.getFjmc(), fjxx.getFjmc())) {
                        sfczSqbd = true;
                    }
                }
            }

            // With no attachments but an existing type-999 project, its xmid is reused so no
            // second project is created.
            if (CollectionUtils.isEmpty(fjxxList)) {
                List<Fjxm> fjxmList = fjService.getFjxmBySqid(sqid, "999");
                if (CollectionUtils.isNotEmpty(fjxmList)) {
                    sfczFjxm = true;
                    fjxm.setXmid(fjxmList.get(0).getXmid());
                    fjxx.setXmid(fjxm.getXmid());
                }
            }

            if (!parentPath.exists()) {
                // 如果目录不存在则创建目录
                boolean mkdirs = parentPath.mkdirs();
                logger.debug("mkdirs:{}",mkdirs);
            }
            // Templates are resolved under the deployed web app's WEB-INF directory, whose context
            // path comes from the olcommon property.
            String basePath = System.getProperty("catalina.home") + "/webapps" + AppConfig.getProperty("olcommon") + "/WEB-INF";
            logger.info("将询问笔录内容生成PDF创建到服务器上:{}", basePath);
            byte[] bytes;
            String isUseDzqm = AppConfig.getProperty("pdf.is.use.dzqm");
            logger.info("是否使用电子签章:{}", isUseDzqm);
            logger.info("是否使用水印：{}", AppConfig.getProperty("pdf.is.use.waterMark"));
            // Watermarking takes precedence over the electronic-seal setting. When seal records
            // exist they are passed to the renderer and imgSrc is blanked, so the template draws
            // no separate signature image.
            if (StringUtils.equals("true", AppConfig.getProperty("pdf.is.use.waterMark"))) {
                //调用水印方法
                if (StringUtils.equals("true", AppConfig.getProperty("pdf.waterMark.is.image"))) {
                    bytes = PDFExportUtil.createPDFWithBGImage(basePath, ftlName, root, null);
                } else {
                    bytes = PDFExportUtil.createPDFWithWatermark(basePath, ftlName, root, false, "");
                }
            } else if (StringUtils.equals("true", isUseDzqm)) {
                Map dzqmQuery = Maps.newHashMap();
                dzqmQuery.put("slbh", slbh);
                dzqmQuery.put("sqlx", sqlxdm);
                // The lookup always uses the default template name, even when a register-specific
                // or configured-flow template was chosen above.
                dzqmQuery.put("pdfmc", "sqxxwxbl.ftl");
                dzqmQuery.put("userGuid", wxblMap.get("userGuid"));
                dzqmQuery.put("qlrlx", wxblMap.get("qlrlx"));
                List<GxYySqxxDzqm> dzqzList = dzqzService.selectDzqmByMap(dzqmQuery);
                if (CollectionUtils.isNotEmpty(dzqzList)) {
                    root.put("imgSrc", "");
                    bytes = PDFExportUtil.createPDF(basePath, ftlName, root, dzqzList);
                } else {
                    logger.info("问讯笔录，配置了使用电子签章，但是未获取到电子签章信息,获取电子签章查询条件={}", dzqmQuery);
                    bytes = PDFExportUtil.createPDF(basePath, ftlName, root);
                }
            } else {
                logger.info("开始生成pdf");
                bytes = PDFExportUtil.createPDF(basePath, ftlName, root);
            }
            String dsfQmLx = AppConfig.getProperty("dsf.qm.lx");
            logger.info("是否使用第三方签名：{}", AppConfig.getProperty("dsf.qm"));
            // A signing failure is only logged, and rendering continues with the bytes from the
            // last successful stamp or the unsigned PDF.
            try {
                // 第三方签名，逐个权利人在pdf上签名
                if (!StringUtils.equals("esignAnswszwfwpt", dsfQmLx) && StringUtils.equals("true", AppConfig.getProperty("dsf.qm")) && CollectionUtils.isNotEmpty(qlrxxList) && bytes !=  null) {
                    Float leftBottomX = 460F;
                    // Signatures sit above the questions: with 4 questions, y = 720 - 200 = 520.
                    // Each signer moves x right by 45, so the first lands at 505 and the second at
                    // 550.
                    Float leftBottomY = 720F - tkList.size() * 50;
                    for (Map<String, String> qlrMap : qlrxxList) {
                        leftBottomX = leftBottomX + 45f;
                        String imagePath = qlrMap.get("imgSrc");
                        byte[] bytesQm = ahCaPdfSignService.pdfSignEventCert(parentPath.getPath(), bytes, "", imagePath, leftBottomX, leftBottomY, 40F, 40F, 1, qlrMap.get("userName"), qlrMap.get("idCard"), null, null);
                        // Each stamp is applied to the latest bytes; a null result keeps the
                        // previous version instead of discarding earlier signatures.
                        if (bytesQm != null) {
                            bytes = bytesQm;
                        }
                    }
                }
            } catch (Exception e) {
                logger.error("{}第三方签名异常", slbh, e);
            }
            PublicUtil.decoderByteFile(bytes, parentPath.getPath() + File.separator + filemc + ".pdf", parentPath.getPath());
            logger.info("保存问询笔录附件,保存路径:{} ", parentPath.getPath());
            File pdfFile = new File(parentPath.getPath() + File.separator + filemc + ".pdf");
            // Checked after writing and before any table changes, so no attachment row is saved
            // when the file is missing, empty or unreadable.
            if (!pdfFile.exists() || pdfFile.length() == 0 || !pdfFile.canRead()) {
                logger.error("{}系统导出{}失败，目标PDF文件不可操作或无内容", slbh, filemc);
                return null;
            }

            // A client-supplied fjid is used as the row id; otherwise a new 32-character hex id is
            // generated.
            String fjid = wxblMap.get("fjid");
            if(StringUtils.isBlank(fjid)) {
                fjid = PublicUtil.hex32();
            }
            fjxx.setFjid(fjid);
            fjxx.setFilepath(filepath);
            if (!sfczSqbd) {
                fjService.saveFjxx(fjxx, "");
            }
            // fjxm's clfs and clys were set to "1" above. The existing project's stored values are
            // reread here, and this update stores each incremented by one.
            if (sfczFjxm && !sfczSqbd) {
                List<Fjxm> oldFjxmList = fjService.getFjxmBySqid(sqid, "999");
                if (CollectionUtils.isNotEmpty(oldFjxmList)) {
                    for (Fjxm oldFjxm : oldFjxmList) {
                        if (StringUtils.equals(oldFjxm.getXmid(), fjxm.getXmid()) && StringUtils.isNotBlank(oldFjxm.getClfs()) && StringUtils.isNotBlank(oldFjxm.getClys())) {
                            fjxm.setClfs(oldFjxm.getClfs());
                            fjxm.setClys(oldFjxm.getClys());
                        }
                    }
                }
                HashMap hashMap = new HashMap();
                // Counts are parsed as integers and increased by one, e.g. a stored "2" is written
                // back as 3.
                hashMap.put("clfs", Integer.parseInt(fjxm.getClfs()) + 1);
                hashMap.put("clys", Integer.parseInt(fjxm.getClys()) + 1);
                hashMap.put("xmid", fjxm.getXmid());
                fjService.updateFjxmByMap(hashMap);
            } else if (!sfczFjxm) {
                fjService.saveFjxm(fjxm);
            }

            // 受理版本为v3时转换登记附件
            if(StringUtils.isNotBlank(AppConfig.getProperty("acceptance.version")) &&
                        StringUtils.equals(AppConfig.getProperty("acceptance.version").trim(), "v3") && !yqSqxxWxblYz) {
                applyFjModelService.transDjFj("", wxblMap.get("slbh"));
            }
        }
        return null;
    }

    /**
     * Canonical paths resolve ".." segments and symbolic links before comparison, and any
     * IOException counts as outside. The trailing separator stops prefix tricks: with base /data,
     * /data2/x.pdf is rejected while /data/a/../b.pdf becomes /data/b.pdf and is accepted.
     */
    private static boolean isWithinDirectory(File baseDir, File target) {
        try {
            String base = baseDir.getCanonicalPath();
            String path = target.getCanonicalPath();
            return path.equals(base) || path.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 共有方式字典项
     */
    private Map getqlrlxGyfsMap(String slbh) {
        // Returns null, not an empty map, when no rows exist. When several rows share a qlrlx, the
        // later one overwrites, so each type keeps its last gyfs.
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

    /**
     * Collects the decrypted ID numbers of people involved in every application under the
     * acceptance number, for the configured-flow template. The six lists cover right-holders,
     * obligors and the third group, plus the agents of each. Lists avoid repeated entries via
     * contains checks.
     */
    public Map getQzZjhMap(String slbh) {
        Map qzMap = new HashMap(6);
        List<String> qlrZjhList = new ArrayList<>();
        List<String> ywrZjhList = new ArrayList<>();
        List<String> dyqrZjhList = new ArrayList<>();

        List<String> dlrzjhsQlr = new ArrayList<>();
        List<String> dlrzjhsYwr = new ArrayList<>();
        List<String> dlrzjhsDyqr = new ArrayList<>();

        List<Sqxx> sqxxList = sqxxService.getSqxxSlbh(slbh);
        if (CollectionUtils.isNotEmpty(sqxxList)) {
            for (Sqxx sqxx : sqxxList) {
                Sqlx sqlxDl = sqlxService.getSqlxByDm(sqxx.getSqlx());
                // Applications whose type has sfzh "1" contribute right-holders and obligors
                // together with their agents.
                if (StringUtils.equals(sqlxDl.getSfzh(), "1")) {
                    List<Qlr> qlrList = qlrService.selectQlrxxBySqidTs(sqxx.getSqid());
                    for (Qlr qlr : qlrList) {
                        qlr.setDlrzjh(AESEncrypterUtil.DecryptNull(qlr.getDlrzjh(), Constants.AES_KEY));
                        qlr.setQlrzjh(AESEncrypterUtil.DecryptNull(qlr.getQlrzjh(), Constants.AES_KEY));
                        if (StringUtils.equals("1", qlr.getQlrlx())) {
                            if (StringUtils.isNotBlank(qlr.getQlrzjh()) && !qlrZjhList.contains(qlr.getQlrzjh())) {
                                qlrZjhList.add(qlr.getQlrzjh());
                            }
                            // 安徽地区法人申请时，加入法定代表人证件号
                            if(StringUtils.isNoneBlank(AppConfig.getProperty("same.dwdm.enum.ah"), Constants.register_dwdm) &&
                                     AppConfig.getProperty("same.dwdm.enum.ah").contains(Constants.register_dwdm)){
                                if(StringUtils.equals("100004017", sqxx.getSqlx()) && StringUtils.equals("7", qlr.getQlrsfzjzl())){
                                    logger.info("法人签章身份证号：{}", qlr.getFddbrhfzrzjh());
                                    qlr.setFddbrhfzrzjh(AESEncrypterUtil.DecryptNull(qlr.getFddbrhfzrzjh(), Constants.AES_KEY));
                                    logger.info("法人签章身份证号：解密后：{}", qlr.getFddbrhfzrzjh());
                                    qlrZjhList.add(qlr.getFddbrhfzrzjh());
                                }
                            }
                            if (StringUtils.isNotBlank(qlr.getDlrzjh()) && !dlrzjhsQlr.contains(qlr.getDlrzjh())) {
                                dlrzjhsQlr.add(qlr.getDlrzjh());
                            }
                        } else if (StringUtils.equals("2", qlr.getQlrlx())) {
                            if (StringUtils.isNotBlank(qlr.getQlrzjh()) && !ywrZjhList.contains(qlr.getQlrzjh())) {
                                ywrZjhList.add(qlr.getQlrzjh());
                            }
                            if (StringUtils.isNotBlank(qlr.getDlrzjh()) && !dlrzjhsYwr.contains(qlr.getDlrzjh())) {
                                dlrzjhsYwr.add(qlr.getDlrzjh());
                            }
                        }
                    }
                }

                // Applications whose type has sfzh "0" are resolved through sqdjlx. sfdy "1" adds
                // right-holders and obligors as above, without the legal representative rule. sfdy
                // "0" puts only right-holders with an ID into the third group. A null lookup adds
                // nobody.
                if (StringUtils.equals(sqlxDl.getSfzh(), "0")) {
                    Sqlx sqlxxl = sqlxService.getSqlxByDm(sqxx.getSqdjlx());
                    if (sqlxxl != null && StringUtils.equals("1", sqlxxl.getSfdy())) {
                        List<Qlr> qlrList = qlrService.selectQlrxxBySqidTs(sqxx.getSqid());
                        for (Qlr qlr : qlrList) {
                            qlr.setDlrzjh(AESEncrypterUtil.DecryptNull(qlr.getDlrzjh(), Constants.AES_KEY));
                            qlr.setQlrzjh(AESEncrypterUtil.DecryptNull(qlr.getQlrzjh(), Constants.AES_KEY));
                            if (StringUtils.equals("1", qlr.getQlrlx())) {
                                if (StringUtils.isNotBlank(qlr.getQlrzjh()) && !qlrZjhList.contains(qlr.getQlrzjh())) {
                                    qlrZjhList.add(qlr.getQlrzjh());
                                }
                                if (StringUtils.isNotBlank(qlr.getDlrzjh()) && !dlrzjhsQlr.contains(qlr.getDlrzjh())) {
                                    dlrzjhsQlr.add(qlr.getDlrzjh());
                                }
                            } else if (StringUtils.equals("2", qlr.getQlrlx())) {
                                if (StringUtils.isNotBlank(qlr.getQlrzjh()) && !ywrZjhList.contains(qlr.getQlrzjh())) {
                                    ywrZjhList.add(qlr.getQlrzjh());
                                }
                                if (StringUtils.isNotBlank(qlr.getDlrzjh()) && !dlrzjhsYwr.contains(qlr.getDlrzjh())) {
                                    dlrzjhsYwr.add(qlr.getDlrzjh());
                                }
                            }
                        }
                    }
                    if (sqlxxl != null && StringUtils.equals("0", sqlxxl.getSfdy())) {
                        List<Qlr> qlrList = qlrService.selectQlrxxBySqidTs(sqxx.getSqid());
                        for (Qlr qlr : qlrList) {
                            qlr.setDlrzjh(AESEncrypterUtil.DecryptNull(qlr.getDlrzjh(), Constants.AES_KEY));
                            qlr.setQlrzjh(AESEncrypterUtil.DecryptNull(qlr.getQlrzjh(), Constants.AES_KEY));
                            if (StringUtils.equals("1", qlr.getQlrlx()) && StringUtils.isNotBlank(qlr.getQlrzjh()) && !dyqrZjhList.contains(qlr.getQlrzjh())) {
                                dyqrZjhList.add(qlr.getQlrzjh());
                                // An agent joins the third group only when its principal's ID was
                                // newly added, so a repeated principal does not bring in a second
                                // agent.
                                if (StringUtils.isNotBlank(qlr.getDlrzjh()) && !dlrzjhsDyqr.contains(qlr.getDlrzjh())) {
                                    dlrzjhsDyqr.add(qlr.getDlrzjh());
                                }
                            }
                        }
                    }
                }
            }
        }
        // All six keys are always present, with empty lists when no applications or people match,
        // so the template can read them without null checks.
        qzMap.put("qlrZjhList", qlrZjhList);
        qzMap.put("ywrZjhList", ywrZjhList);
        qzMap.put("dyqrZjhList", dyqrZjhList);

        qzMap.put("dlrzjhsQlr", dlrzjhsQlr);
        qzMap.put("dlrzjhsYwr", dlrzjhsYwr);
        qzMap.put("dlrzjhsDyqr", dlrzjhsDyqr);
        return qzMap;
    }
}
