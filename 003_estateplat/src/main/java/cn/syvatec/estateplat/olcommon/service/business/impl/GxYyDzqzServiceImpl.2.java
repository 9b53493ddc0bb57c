package cn.syvatec.estateplat.olcommon.service.business.impl;

import cn.syvatec.estateplat.olcommon.dao.GxYyDzqzDao;
import cn.syvatec.estateplat.olcommon.entity.GxYyOrganize;
import cn.syvatec.estateplat.olcommon.service.business.FjModelService;
import cn.syvatec.estateplat.olcommon.service.business.GxYyDzqzService;
import cn.syvatec.estateplat.olcommon.service.core.OrganizeService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.esign.EsignService;
import cn.syvatec.estateplat.olcommon.service.esign.EsignTongyongService;
import cn.syvatec.estateplat.olcommon.util.qz.AhCaComponentUtil;
import cn.syvatec.estateplat.olcommon.util.seal.AbstractSealUtil;
import cn.syvatec.estateplat.olcommon.util.seal.configuration.SealCircle;
import cn.syvatec.estateplat.olcommon.util.seal.configuration.SealConfiguration;
import cn.syvatec.estateplat.olcommon.util.seal.configuration.SealFont;
import cn.syvatec.estateplat.register.common.entity.GxYyZdQzmb;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.WwException;
import cn.syvatec.estateplat.utils.CommonUtil;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.alnerex.config.AppConfig;

import java.awt.Color;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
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
 * Builds seal images (personal and round organisation styles) under a static images folder, and
 * drives two remote signing flows: one through AhCaComponentUtil and one through EsignService.
 */
@Service
public class GxYyDzqzServiceImpl implements GxYyDzqzService {

    private static final Logger LOGGER = LoggerFactory.getLogger(GxYyDzqzServiceImpl.class);

    @Autowired
    GxYyDzqzDao dzqzDao;

    @Autowired
    QlrService qlrService;

    @Autowired
    UserService userService;

    @Autowired
    AhCaComponentUtil ahCAComponentUtil;

    @Autowired
    EsignService esignService;

    @Autowired
    FjModelService fjModelService;

    @Autowired
    GxYyDzqzService gxYyDzqzService;

    @Autowired
    SqxxService sqxxService;

    @Autowired
    OrganizeService organizeService;

    @Autowired
    EsignTongyongService esignTongyongService;

    @Override
    public String saveSqxxDzqmBySqid(String sqid, String slbh) {
        String dzqmUrl = "";
        if (StringUtils.isNotBlank(sqid)) {
            String tomcatPath = System.getProperty("catalina.home") + "/webapps" + AppConfig.getProperty("olcommon");
            String uploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));

            // Images are grouped per slbh. upload.path, when set, replaces the Tomcat webapp root
            // but keeps the same static/images/slbh/ tail.
            String codeImgPath = tomcatPath + "" + File.separator + "static" + File.separator + "images" + File.separator + slbh + File.separator;
            if (StringUtils.isNotBlank(uploadPath)) {
                codeImgPath = uploadPath + File.separator + "static" + File.separator + "images" + File.separator + slbh + File.separator;
            }
            File tempPath = new File(codeImgPath);
            if (!tempPath.exists()) {
                boolean mkdirs=tempPath.mkdirs();
                LOGGER.debug("mkdirs:{}",mkdirs);
            }
            // The return value is the folder as a file URL, not a single image. Each image inside
            // is named qlrid + ".png". It is returned even when there are no persons or every seal
            // fails. It is empty only when sqid is blank.
            dzqmUrl = "file:///" + codeImgPath;
            List<Qlr> qlrList = qlrService.selectQlrxxBySqidTs(sqid);
            //生成并且保存签名图片
            if (CollectionUtils.isNotEmpty(qlrList)) {
                for (Qlr qlr : qlrList) {
                    // Each person has their own try block, so one failure skips only that person.
                    // A null qlrmc throws inside the length check and is logged by the catch
                    // below.
                    try {
                        // 人员验证：名称2-6个字符，且证件种类不为6、7、8
                        Boolean sryzYz = qlr.getQlrmc().length() >= 2 && qlr.getQlrmc().length() <= 6 && (!StringUtils.equals(qlr.getQlrsfzjzl(), "6") && !StringUtils.equals(qlr.getQlrsfzjzl(), "7") && !StringUtils.equals(qlr.getQlrsfzjzl(), "8"));
                        if (Boolean.TRUE.equals(sryzYz)) {
                            //生成个人印章
                            SealFont font = new SealFont();
                            font.setFontFamily("楷体");
                            font.setFontSize(110).setBold(true).setFontText(qlr.getQlrmc());
                            AbstractSealUtil.buildAndStorePersonSeal(280, 25, font, "印", codeImgPath + qlr.getQlrid() + ".png");
                        } else {
                            LOGGER.error("无法生成私人印章图片qlrid:{} qlrmc:{}", qlr.getQlrid(), qlr.getQlrmc());
                        }
                    } catch (Exception e) {
                        LOGGER.error("生成私人印章图片，并保存到指定路径{}", e);
                    }
                }
            }
        }

        return dzqmUrl;
    }

    @Override
    public String saveDzqmByGxrzldm(String sqid, String slbh) {
        String dzqmUrl = "";
        if (StringUtils.isNotBlank(sqid)) {
            String tomcatPath = System.getProperty("catalina.home") + "/webapps" + AppConfig.getProperty("olcommon");
            String uploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));

            String codeImgPath = tomcatPath + "" + File.separator + "static" + File.separator + "images" + File.separator + slbh + File.separator;
            if (StringUtils.isNotBlank(uploadPath)) {
                codeImgPath = uploadPath + File.separator + "static" + File.separator + "images" + File.separator + slbh + File.separator;
            }
            File tempPath = new File(codeImgPath);
            if (!tempPath.exists()) {
                boolean mkdirs=tempPath.mkdirs();
                LOGGER.debug("mkdirs:{}",mkdirs);
            }
            dzqmUrl = "file:///" + codeImgPath;
            List<Qlr> qlrList = qlrService.selectQlrxxBySqidTs(sqid);
            //生成并且保存签名图片
            if (CollectionUtils.isNotEmpty(qlrList)) {
                for (Qlr qlr : qlrList) {
                    try {
                        String gxrzldm = CommonUtil.formatEmptyValue(qlr.getGxrzldm());
                        // gxrzldm为空时按人员验证结果给默认值
                        if (StringUtils.isBlank(gxrzldm)) {
                            LOGGER.error("gxrzldm为空无法生成私人印章图片qlrid:{} qlrmc:{}", qlr.getQlrid(), qlr.getQlrmc());
                            // 人员验证：名称2-6个字符，且证件种类不为6、7、8
                            Boolean sryzYz = qlr.getQlrmc().length() >= 2 && qlr.getQlrmc().length() <= 6 && (!StringUtils.equals(qlr.getQlrsfzjzl(), "6") && !StringUtils.equals(qlr.getQlrsfzjzl(), "7") && !StringUtils.equals(qlr.getQlrsfzjzl(), "8"));
                            if (Boolean.TRUE.equals(sryzYz)) {
                                gxrzldm = "1";
                            } else {
                                gxrzldm = "2";
                            }

                        }
                        // Code "1" gives the personal seal. Codes "2" to "6" give the round red
                        // seal with the name around a star. Any other code is only logged, and no
                        // image is written for that person.
                        if (StringUtils.equals("1", gxrzldm)) {
                            //生成个人印章
                            SealFont font = new SealFont();
                            font.setFontFamily("楷体");
                            font.setFontSize(110).setBold(true).setFontText(qlr.getQlrmc());
                            AbstractSealUtil.buildAndStorePersonSeal(280, 25, font, "印", codeImgPath + qlr.getQlrid() + ".png");
                        } else if (StringUtils.equals("2", gxrzldm) || StringUtils.equals("3", gxrzldm)
                                || StringUtils.equals("4", gxrzldm) || StringUtils.equals("5", gxrzldm)
                                || StringUtils.equals("6", gxrzldm)) {
                            SealConfiguration configuration = new SealConfiguration();
                            SealFont mainFont = new SealFont();
                            mainFont.setBold(true);
                            mainFont.setFontFamily("楷体");
                            mainFont.setMarginSize(10);
                            mainFont.setFontText(qlr.getQlrmc());
                            mainFont.setFontSize(35);
                            mainFont.setFontSpace(35D);


                            SealFont viceFont = new SealFont();
                            viceFont.setBold(true);
                            viceFont.setFontFamily("宋体");
                            viceFont.setMarginSize(5);

                            SealFont centerFont = new SealFont();
                            centerFont.setBold(true);
                            centerFont.setFontFamily("宋体");
                            centerFont.setFontText("★");
                            centerFont.setFontSize(100);

                            SealFont titleFont = new SealFont();
                            titleFont.setBold(true);
                            titleFont.setFontFamily("宋体");
                            titleFont.setFontSize(22);

                            configuration.setMainFont(mainFont);
                            configuration.setCenterFont(centerFont);
                            configuration.setImageSize(300);
                            configuration.setBackgroudColor(Color.RED);

                            configuration.setBorderCircle(new SealCircle(5, 140, 140));
                            // An IOException from storing ends here. Other exceptions from
                            // building the seal reach the outer catch and are logged with the
                            // person.
                            try {
                                AbstractSealUtil.buildAndStoreSeal(configuration, codeImgPath + qlr.getQlrid() + ".png");
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else {
                            LOGGER.error("无法生成私人印章图片qlrid:{} qlrmc:{}", qlr.getQlrid(), qlr.getQlrmc());
                        }
                    } catch (Exception e) {
                        LOGGER.error("生成私人印章图片，并保存到指定路径{}", e);
                    }
                }
            }
        }

        return dzqmUrl;
    }

    @Override
    public String saveDzqmByUserGuid(String userGuid, String realName) {
        // Unlike the sqid-based methods, upload.path is not consulted here. The folder is always
        // under the Tomcat webapp, in "dzyz". The folder path is returned even when userGuid is
        // blank.
        String tomcatPath = System.getProperty("catalina.home") + "/webapps" + AppConfig.getProperty("olcommon");
        String codeImgPath = tomcatPath + "" + File.separator + "static" + File.separator + "images" + File.separator + "dzyz" + File.separator;
        //生成并且保存签名图片
        if (StringUtils.isNotBlank(userGuid)) {
            File file = new File(codeImgPath + userGuid + ".png");
            // An existing image is kept as it is. A later call with a different realName does not
            // redraw it unless the file is removed.
            if (!file.exists()) {
                File tempPath = new File(codeImgPath);
                if (!tempPath.exists() && !tempPath.isDirectory()) {
                    boolean mkdirs=tempPath.mkdirs();
                    LOGGER.debug("mkdirs:{}",mkdirs);
                }
                // The name is looked up only when the caller gives none. An unknown user gives an
                // empty seal text rather than an exception.
                if (StringUtils.isBlank(realName)) {
                    User loginUser = userService.selectByPrimaryKey(userGuid);
                    realName = loginUser == null ? "" : loginUser.getRealName();
                }

                try {
                    //生成个人印章
                    SealFont font = new SealFont();
                    font.setFontFamily("楷体");
                    font.setFontSize(110).setBold(true).setFontText(realName);
                    AbstractSealUtil.buildAndStorePersonSeal(280, 25, font, "印", codeImgPath + userGuid + ".png");
                } catch (Exception e) {
                    LOGGER.error("生成私人印章图片，并保存到指定路径{}", e);
                }
            }
        }
        return codeImgPath;
    }

    @Override
    public String saveDzqmByOrgId(String orgId, String orgName) {
        String tomcatPath = System.getProperty("catalina.home") + "/webapps" + AppConfig.getProperty("olcommon");
        // Organisation seals go to "dzyzqy" and are keyed by orgId. They follow the same
        // reuse-if-present rule as the personal ones.
        String codeImgPath = tomcatPath + "" + File.separator + "static" + File.separator + "images" + File.separator + "dzyzqy" + File.separator;
        //生成并且保存签名图片
        if (StringUtils.isNotBlank(orgId)) {
            File file = new File(codeImgPath + orgId + ".png");
            if (!file.exists()) {
                File tempPath = new File(codeImgPath);
                if (!tempPath.exists() && !tempPath.isDirectory()) {
                    boolean mkdirs=tempPath.mkdirs();
                    LOGGER.debug("mkdirs:{}",mkdirs);
                }
                // A missing organisation gives an empty name on the seal.
                if (StringUtils.isBlank(orgName)) {
                    GxYyOrganize organize = organizeService.selectOrganizeByOrgId(orgId);
                    orgName = organize == null ? "" : organize.getOrgName();
                }

                try {

                    SealConfiguration configuration = new SealConfiguration();
                    SealFont mainFont = new SealFont();
                    mainFont.setBold(true);
                    mainFont.setFontFamily("楷体");
                    mainFont.setMarginSize(10);
                    mainFont.setFontText(orgName);
                    mainFont.setFontSize(35);
                    mainFont.setFontSpace(35D);


                    SealFont viceFont = new SealFont();
                    viceFont.setBold(true);
                    viceFont.setFontFamily("宋体");
                    viceFont.setMarginSize(5);

                    SealFont centerFont = new SealFont();
                    centerFont.setBold(true);
                    centerFont.setFontFamily("宋体");
                    centerFont.setFontText("★");
                    centerFont.setFontSize(100);

                    SealFont titleFont = new SealFont();
                    titleFont.setBold(true);
                    titleFont.setFontFamily("宋体");
                    titleFont.setFontSize(22);

                    configuration.setMainFont(mainFont);
                    configuration.setCenterFont(centerFont);
                    configuration.setImageSize(300);
                    configuration.setBackgroudColor(Color.RED);

                    configuration.setBorderCircle(new SealCircle(5, 140, 140));
                    try {
                        AbstractSealUtil.buildAndStoreSeal(configuration, codeImgPath + orgId + ".png");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                } catch (Exception e) {
                    LOGGER.error("生成私人印章图片，并保存到指定路径{}", e);
                }
            }
        }
        return codeImgPath;
    }

    @Override
    public Map redirectToSignPage(RequestMainEntity requestMainEntity) {
        Map result = Maps.newHashMap();
        // The sqlxdm sent by the caller wins. It is looked up from the first Sqxx of slbh only
        // when slbh is given and sqlxdm is blank. If nothing is found it stays blank, which
        // selects the checked flow.
        Map map = (Map) PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        String slbh = CommonUtil.formatEmptyValue(map.get("slbh"));
        String sqlxdm = CommonUtil.formatEmptyValue(map.get("sqlxdm"));

        if (StringUtils.isNotBlank(slbh) && StringUtils.isBlank(sqlxdm)) {
            //通过slbh查询sqxx
            List<Sqxx> sqxxList = sqxxService.getSqxxSlbh(slbh);
            if (CollectionUtils.isNotEmpty(sqxxList)) {
                sqlxdm = sqxxList.get(0).getSqlx();
            }
        }
        // A blank grqyQzlx selects the flow with the pre-check and a redirect URL. A non-blank
        // value skips the check, and the result then holds only taskId, with no redirectUrl key.
        String grqyQzlx = esignTongyongService.getDsfQmLxGrQy(sqlxdm);
        if(StringUtils.isBlank(grqyQzlx)){
            //验证是否已经签署
            String code = ahCAComponentUtil.checkSfyQs(requestMainEntity);
            // Only "0000" counts as success. Any other code stops before a file is uploaded or a
            // task is created.
            if (!StringUtils.equals("0000", code)) throw new WwException("9999", "获取签署文件失败");
        }

        List<Map> fileUploadList = ahCAComponentUtil.openFileUpload(requestMainEntity);
        if (CollectionUtils.isEmpty(fileUploadList)) throw new WwException("9999", "上传签署文件失败");

        //创建签署任务
        Map resultSaveSign = ahCAComponentUtil.openSaveSign(requestMainEntity, fileUploadList);
        // The task id is read from the "data" entry of the response. A missing or blank value
        // throws rather than returning a result without taskId.
        String taskId = CommonUtil.formatEmptyValue(resultSaveSign.get("data"));
        if (StringUtils.isBlank(taskId)) throw new WwException("9999", "创建签署任务失败");

        //获取签署链接
        String redirectUrl = "";
        if(StringUtils.isBlank(grqyQzlx)){
            redirectUrl = ahCAComponentUtil.getRedirectUrl(requestMainEntity, taskId);
            result.put("redirectUrl", redirectUrl);
        }
        result.put("taskId", taskId);

        return result;
    }

    @Override
    public Map queryYqSignDetails(RequestMainEntity requestMainEntity) {
        Map result = ahCAComponentUtil.queryYqSignDetails(requestMainEntity);
        return result;
    }

    @Override
    public void yqResultCallBack(Map map) {
        ahCAComponentUtil.yqResultCallBack(map);
    }

    @Override
    public GxYyZdQzmb selectGxYyZdQzmbByMap(Map param) {
        return dzqzDao.selectGxYyZdQzmbByMap(param);
    }

    /**
     * The steps run in a fixed order: account, remote file, byte upload, flow, document, signing
     * area, start, then signing URL. Each later step needs an id from an earlier one. Failures of
     * the create steps return a map with only "message" instead of throwing.
     */
    @Override
    public Map queryYqSignUrl(RequestMainEntity requestMainEntity) {

        Map result = Maps.newHashMap();
        String userGuid = requestMainEntity.getHead().getUserGuid();
        // The user for the request head's userGuid must exist. Its fields feed the account
        // creation below.
        User user = userService.selectByPrimaryKey(userGuid);
        HashMap<String, String> map = (HashMap) PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        String filePath = fjModelService.getFjPathByFjid(map.get("fjid"));
        // A blank path and a path to a missing file both return early, before anything is created
        // remotely.
        if (StringUtils.isBlank(filePath)) {
            result.put("message", "获取生成附件失败" + filePath);
            return result;
        }

        File file = new File(filePath);
        if (!file.exists()) {
            result.put("message", "获取生成附件失败" + filePath);
            return result;
        }
        LOGGER.info("---------------------获取云签地址start---------------------------------" + filePath);


        //创建个人账号
        LOGGER.info("---------------------创建个人账号start-------------------------------");
        JSONObject personAcctJson = esignService.createPersonAcct(user.getUserGuid(), user.getRealName(), null, user.getUserZjid(), user.getLxDh(), null);
        String acctId = personAcctJson.getString("accountId");
        // The organisation id from esign.mr.orgid is passed with the upload. The uploaded file
        // always carries the same display name.
        String orgId = AppConfig.getProperty("esign.mr.orgid");
        if (StringUtils.isBlank(acctId)) {
            result.put("message", "创建个人账号失败" + personAcctJson.getString("message"));
            return result;
        }

        //通过上传方式创建文件
        LOGGER.info("---------------------通过上传方式创建文件start-----------------------------");
        JSONObject uploadJson = esignService.createFileByUpload(filePath, "不动产登记申请表.pdf", orgId);
        String uploadUrl = uploadJson.getString("uploadUrl");
        String fileId = uploadJson.getString("fileId");
        if (StringUtils.isBlank(uploadUrl) || StringUtils.isBlank(fileId)) {
            result.put("message", "通过上传方式创建文件失败" + uploadJson.getString("message"));
            return result;
        }
        //文件流上传
        LOGGER.info("---------------------文件流上传文件start---------------------------------");
        // The bytes go to the uploadUrl returned just above. This must happen before the fileId is
        // attached to the flow.
        esignService.streamUpload(filePath, uploadUrl);


        //创建签署流程
        LOGGER.info("---------------------签署流程创建 start---------------------------------");
        String redirectUrl =  map.get("redirectUrl");
        JSONObject flowJson = esignService.createSignFlow(redirectUrl);
        String flowId = flowJson.getString("flowId");
        if (StringUtils.isBlank(flowId)) {
            result.put("message", "签署流程创建失败" + flowJson.getString("message"));
            return result;
        }

        //添加流程文档
        LOGGER.info("---------------------流程文档添加 start---------------------------------");
        esignService.addFlowDoc(flowId, fileId);

        Map qzmbMap = new HashMap();
        // The template lookup reuses the whole request map as its parameters. With no match,
        // qzmbMap stays empty and no posBean is passed for the signing area.
        GxYyZdQzmb gxYyZdQzmb = gxYyDzqzService.selectGxYyZdQzmbByMap(map);
        if (gxYyZdQzmb != null) {
            qzmbMap.put("posBean", gxYyZdQzmb);
        }
        //添加手动盖章签署区
        LOGGER.info("---------------------添加手动盖章签署区 start-----------------------------");

        // The signing area is added for this one file and this one account only.
        esignService.addSignerHandSignArea(flowId, Lists.newArrayList(fileId), Lists.newArrayList(acctId), null, qzmbMap);

        //启动签署流程
        LOGGER.info("---------------------签署流程开启 start-----------------------------");
        // The flow is started only after its document and signing area are attached.
        esignService.startSignFlow(flowId);

        //获取签署地址
        LOGGER.info("---------------------获取签署地址 start-----------------------------");
        JSONObject signUrl = esignService.querySignUrl(flowId, acctId, "", "", "");

        //新增签署申请记录
        List<Map> fileUploadList = new ArrayList<>();
        // The record links slbh, sqid and fjid to the remote fileId (as docId) and to flowId. It
        // is saved only after the signing URL has been requested.
        Map gxYyFjYqMap = new HashMap();
        gxYyFjYqMap.put("slbh", map.get("slbh"));
        gxYyFjYqMap.put("sqid", map.get("sqid"));
        gxYyFjYqMap.put("docId", fileId);
        gxYyFjYqMap.put("fjid", map.get("fjid"));
        fileUploadList.add(gxYyFjYqMap);
        ahCAComponentUtil.saveGxYyFjYq(requestMainEntity, fileUploadList, flowId);

        result.put("flowId", flowId);
        result.put("fileId", fileId);
        result.put("acctId", acctId);
        result.put("url", signUrl.get("url"));
        result.put("shortUrl", signUrl.get("shortUrl"));
        // url, shortUrl and message all come from the signing URL response. The result therefore
        // carries the flow ids even if that response holds no URL.
        result.put("message", signUrl.get("message"));
        return result;
    }
}
