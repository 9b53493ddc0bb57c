package cn.syvatec.estateplat.olcommon.service.apply.impl;

import cn.syvatec.estateplat.olcommon.dao.RoleDao;
import cn.syvatec.estateplat.olcommon.entity.GxYyOrganize;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestInitBdcdyxxCfxxDataV2Entity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestInitFjxxClnrDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestInitFjxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseInitSqxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseInitSqxxEntity;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.cjxm.RequestInitBdcdyxxDataZhEntity;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.cjxm.RequestInitSqxxDataZhEntity;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.cjxm.RequestInitSqxxZhEntity;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyTsService;
import cn.syvatec.estateplat.olcommon.service.business.ExchangeModelService;
import cn.syvatec.estateplat.olcommon.service.business.FjModelService;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.olcommon.service.core.OrganizeService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.third.push.impl.PushSdqGhxxServiceImpl;
import cn.syvatec.estateplat.register.common.entity.Fjxx;
import cn.syvatec.estateplat.register.common.entity.GxYyZdDz;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alnerex.config.AppConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ApplyTsServiceImpl implements ApplyTsService {
    private static final Logger logger = LoggerFactory.getLogger(ApplyTsServiceImpl.class);
    @Autowired
    SqlxService sqlxService;
    @Autowired
    ZdService zdService;
    @Autowired
    SqxxService sqxxService;
    @Autowired
    FjModelService fjModelService;
    @Autowired
    FjService fjService;
    @Autowired
    ExchangeModelService exchangeModelService;
    @Autowired
    UserService userService;
    @Autowired
    PushSdqGhxxServiceImpl pushSdqGhxxService;
    @Autowired
    RoleDao roleDao;
    @Autowired
    JkglModelService jkglModelService;
    @Autowired
    OrganizeService organizeService;

    /**
     * Pushes every application under one slbh to registration as a single combined request. The
     * returned map always holds "code": "0001" only when slbh is blank, otherwise "0000" unless
     * the seizure check rejects the request. "msg" is added only on the remote-push path.
     */
    @Override
    public Map tsSqxxZhToDj(String slbh) {
        logger.info("推送组合登记SLBH：{}", slbh);
        Map resultMap = new HashMap(2);
        // This attachment fetch runs before the blank-slbh check, so it is attempted even when
        // slbh is blank.
        if ("true".equals(AppConfig.getProperty("fjxx.tswjzx"))) {
            exchangeModelService.getFjData(sqxxService.getSqxxSlbh(slbh));
        }
        String code = "0001";
        if (StringUtils.isNotBlank(slbh)) {
            code = "0000";
            List<Sqxx> sqxxList = sqxxService.getSqidsBySlbh(slbh);
            if (CollectionUtils.isNotEmpty(sqxxList)) {
                // From here on the first element of the returned list supplies every header field:
                // sqlx, creating org, creating user, qydm and sfsftg.
                sqxxList = getSqxxNewList(sqxxList);
                Sqlx sqxxSqlx = sqlxService.getSqlxByDm(sqxxList.get(0).getSqlx());
                RequestInitSqxxZhEntity requestInitSqxxZhEntity = new RequestInitSqxxZhEntity();
                requestInitSqxxZhEntity.setHead(PublicUtil.putAcceptanceHead());
                RequestInitSqxxDataZhEntity requestInitSqxxDataZhEntity = assembleSqxxZhData(sqxxList);
                requestInitSqxxDataZhEntity.setSfsftg(sqxxList.get(0).getSfsftg());
                // When register_dwdm is "320600", slr is the creating org's name, replaced by its
                // parent org's name when the parent has a non-blank name.
                boolean ntSlrSlly = StringUtils.equals(Constants.register_dwdm, "320600");
                if (ntSlrSlly && StringUtils.isNotBlank(sqxxList.get(0).getCreateOrgId())) {
                    GxYyOrganize org1 = organizeService.selectOrganizeByOrgId(sqxxList.get(0).getCreateOrgId());
                    if (null != org1) {
                        requestInitSqxxDataZhEntity.setSlr(org1.getOrgName());
                        if (StringUtils.isNotBlank(org1.getParentOrgId())) {
                            GxYyOrganize orgParent = organizeService.selectOrganizeByOrgId(org1.getParentOrgId());
                            if (null != orgParent && StringUtils.isNotBlank(orgParent.getOrgName())) {
                                requestInitSqxxDataZhEntity.setSlr(orgParent.getOrgName());
                            }
                        }
                    }
                }
                //按配置用创建部门或其上级部门名称作为受理人
                boolean zlSlrYz = StringUtils.equals("gx_yy_sqxx.create_org_id.parent_org_id", AppConfig.getProperty("wwsq.ts.sqxx.zh.slr")) || StringUtils.equals("gx_yy_sqxx.create_org_id", AppConfig.getProperty("wwsq.ts.sqxx.zh.slr"));
                // This runs after the block above and can overwrite its slr. With
                // "gx_yy_sqxx.create_org_id" only the creating org's name is used. With
                // "gx_yy_sqxx.create_org_id.parent_org_id" a parent with a non-blank name takes
                // precedence.
                if (zlSlrYz && StringUtils.isNotBlank(sqxxList.get(0).getCreateOrgId())) {
                    GxYyOrganize org1 = organizeService.selectOrganizeByOrgId(sqxxList.get(0).getCreateOrgId());
                    if (null != org1) {
                        requestInitSqxxDataZhEntity.setSlr(org1.getOrgName());
                        if (StringUtils.equals("gx_yy_sqxx.create_org_id.parent_org_id", AppConfig.getProperty("wwsq.ts.sqxx.zh.slr")) && StringUtils.isNotBlank(org1.getParentOrgId())) {
                            GxYyOrganize orgParent = organizeService.selectOrganizeByOrgId(org1.getParentOrgId());
                            if (null != orgParent && StringUtils.isNotBlank(orgParent.getOrgName())) {
                                requestInitSqxxDataZhEntity.setSlr(orgParent.getOrgName());
                            }
                        }
                    }
                }


                // sqbmmc is always the creating org's own name, never its parent's, whatever the
                // slr settings are.
                if (StringUtils.isNotBlank(sqxxList.get(0).getCreateOrgId())) {
                    GxYyOrganize org1 = organizeService.selectOrganizeByOrgId(sqxxList.get(0).getCreateOrgId());
                    //申请部门名称取创建部门名称
                    if (null != org1) {
                        requestInitSqxxDataZhEntity.setSqbmmc(org1.getOrgName());
                    }
                }
                requestInitSqxxDataZhEntity.setZdzf(sqxxSqlx.getDjsfzdzf());
                requestInitSqxxDataZhEntity.setTgjds(sqxxSqlx.getDjtgjds());
                requestInitSqxxDataZhEntity.setYstsxx(sqxxList.get(0).getYstsxx());
                // sdss is stamped with the push time, not the application time.
                requestInitSqxxDataZhEntity.setSdss(new Date());
                User user = userService.getUserByLoginName(sqxxList.get(0).getCreateUser());
                // sqrid and sqrzjh are set only for a found user with a non-blank guid. The role
                // name is added only when the query returns an "MC" value.
                if (user != null && StringUtils.isNotBlank(user.getUserGuid())) {
                    requestInitSqxxDataZhEntity.setSqrid(user.getUserGuid());
                    requestInitSqxxDataZhEntity.setSqrzjh(user.getUserZjid());
                    Map map = new HashMap<>();
                    map.put("userid", user.getUserGuid());
                    Map roleMap = roleDao.queryOrgRoleByUserGuid(map);
                    if (roleMap != null && roleMap.get("MC") != null) {
                        //设置创建人角色名称
                        requestInitSqxxDataZhEntity.setCjrjsmc(roleMap.get("MC").toString());
                    }
                }
                // xzqdm is sent only when tsdwdm is "true" and register.dwdm is non-blank.
                if (StringUtils.equals("true", AppConfig.getProperty("tsdwdm")) && StringUtils.isNotBlank(AppConfig.getProperty("register.dwdm"))) {
                    requestInitSqxxDataZhEntity.setXzqdm(AppConfig.getProperty("register.dwdm"));
                }
                //320800 受理人、预审人按字典对照取值
                if (StringUtils.equals("320800", Constants.register_dwdm)) {
                    // These dictionary lookups run last, so for "320800" they override any slr set
                    // by the org rules above.
                    if (StringUtils.isNotBlank(sqxxList.get(0).getCreateUserid())) {
                        GxYyZdDz slrZdDz = zdService.getRedisGxYyZdDzByDmMc("OLCOMMON:SLR", sqxxList.get(0).getCreateUserid(), "");
                        if (slrZdDz != null) {
                            requestInitSqxxDataZhEntity.setSlr(slrZdDz.getMc());
                        }
                    }
                    if (StringUtils.isNotBlank(sqxxList.get(0).getEditUser())) {
                        GxYyZdDz ysrZdDz = zdService.getRedisGxYyZdDzByDmMc("OLCOMMON:YSR", sqxxList.get(0).getEditUser(), "");
                        if (ysrZdDz != null) {
                            requestInitSqxxDataZhEntity.setYsr(ysrZdDz.getMc());
                        }
                    }
                    requestInitSqxxDataZhEntity.setFsr(AppConfig.getProperty("bank.sqxx.fsr"));//电子交换发送人
                    requestInitSqxxDataZhEntity.setDbr(AppConfig.getProperty("bank.sqxx.dbr"));//电子交换登簿人
                }


                requestInitSqxxDataZhEntity.setYwlx(sqxxSqlx.getDjtsywlx());
                requestInitSqxxDataZhEntity.setSfycsfhtfz(sqxxSqlx.getSfycjf());
                requestInitSqxxZhEntity.setData(requestInitSqxxDataZhEntity);
                // jsonStr is frozen here. fjurl values set later in the zip branch are not in it,
                // but they do reach slbh.txt, which is serialized again after they are set.
                String jsonStr = JSON.toJSONString(requestInitSqxxZhEntity);

                // A blank qydm falls back to register_dwdm. The result selects the interface
                // config and drives the Anhui attachment check.
                String xzqydm = sqxxList.get(0).getQydm();
                if (StringUtils.isBlank(xzqydm)) {
                    xzqydm = Constants.register_dwdm;
                }

                // Zip branch: the request is written to disk instead of being sent. Status,
                // water/gas push and tsWdxx are not called, and code stays "0000" even if writing
                // the zip throws, because that exception is only logged.
                if (StringUtils.equals("true", AppConfig.getProperty("tsdj.sfsywz"))) {
                    logger.info("====================行政区域代码：" + AppConfig.getProperty("register.dwdm") + "=======================");
                    logger.info("====================进入响水、滨海查封、解封、续封登记=======================");
                    logger.info("=================params:" + jsonStr + "==================");
                    //生成 zip 压缩包
                    String uploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));
                    String parentPath = null;
                    if (StringUtils.isNotBlank(uploadPath)) {
                        parentPath = uploadPath;
                    } else {
                        parentPath = System.getProperty("catalina.home") + "/egov-home/bdc/data/";
                    }
                    //申请数据压缩包存放路径
                    String pathHome = StringUtils.trim(AppConfig.getProperty("bengbu.zip.path"));
                    if (StringUtils.equals("320922", Constants.register_dwdm)) {
                        pathHome = StringUtils.trim(AppConfig.getProperty("yancheng.zip.path"));
                    }

                    logger.info("======滨海配置的申请数据压缩包存放路径：" + pathHome + "=========");
                    // pathHome is joined directly with slbh, so a configured path must end with a
                    // separator. For example "D:/zip/" gives "D:/zip/<slbh>.zip".
                    if (StringUtils.isBlank(pathHome)) {
                        pathHome = "D:/zip/";
                    }
                    List<RequestInitBdcdyxxDataZhEntity> bdcdyxxList = requestInitSqxxDataZhEntity.getBdcdyxx();
                    if (CollectionUtils.isNotEmpty(bdcdyxxList)) {
                        ZipOutputStream zos = null;
                        FileOutputStream fos = null;
                        // One 2048-byte buffer is reused for every attachment copied.
                        byte[] buf = new byte[2048];
                        List<RequestInitFjxxDataEntity> fjxxList = new ArrayList<>();
                        // Attachment groups are gathered from each unit's seizure entries and from
                        // the unit itself. The same group may appear more than once.
                        for (RequestInitBdcdyxxDataZhEntity bdcdyxx : bdcdyxxList) {
                            List<RequestInitBdcdyxxCfxxDataV2Entity> cfxxList = bdcdyxx.getCfxx();
                            if (CollectionUtils.isNotEmpty(cfxxList)) {
                                for (RequestInitBdcdyxxCfxxDataV2Entity requestInitBdcdyxxCfxxDataV2Entity : cfxxList) {
                                    List<RequestInitFjxxDataEntity> requestInitFjxxDataEntityList = requestInitBdcdyxxCfxxDataV2Entity.getFjxx();
                                    if (CollectionUtils.isNotEmpty(requestInitFjxxDataEntityList)) {
                                        fjxxList.addAll(requestInitFjxxDataEntityList);
                                    }
                                }
                            }
                            List<RequestInitFjxxDataEntity> bdcdyxxFjxx = bdcdyxx.getFjxx();
                            if (CollectionUtils.isNotEmpty(bdcdyxxFjxx)) {
                                fjxxList.addAll(bdcdyxxFjxx);
                            }

                        }
                        try {
                            fos = new FileOutputStream(pathHome + slbh + ".zip");
                            zos = new ZipOutputStream(fos);
                            //创建 slbh 文件夹
                            zos.putNextEntry(new ZipEntry(slbh + "/"));
                            if (CollectionUtils.isNotEmpty(fjxxList)) {
                                for (RequestInitFjxxDataEntity requestInitFjxxDataEntity : fjxxList) {
                                    String clmc = requestInitFjxxDataEntity.getClmc();
                                    if (StringUtils.isNotBlank(clmc)) {
                                        //创建 slbh/材料名称 的文件夹
                                        zos.putNextEntry(new ZipEntry(slbh + "/" + clmc + "/"));
                                    }
                                    // Stored files are matched by slbh and by the group's cldm,
                                    // not by clmc.
                                    List<Fjxx> fjxxBySlbhAndFjlx = fjService.getFjxxBySlbhAndFjlx(slbh, requestInitFjxxDataEntity.getCldm());
                                    logger.info("附件信息：" + JSON.toJSONString(fjxxBySlbhAndFjlx));
                                    List<RequestInitFjxxClnrDataEntity> clnr = requestInitFjxxDataEntity.getClnr();
                                    if (CollectionUtils.isNotEmpty(clnr)) {
                                        // Files are copied and fjurl is filled only when the group
                                        // has clnr entries and stored files exist.
                                        if (CollectionUtils.isNotEmpty(fjxxBySlbhAndFjlx)) {
                                            for (Fjxx fjxx : fjxxBySlbhAndFjlx) {
                                                //读取服务器中的文件
                                                File file = new File(parentPath + "/" + fjxx.getFilepath() + "/" + fjxx.getFjmc());
                                                // The entry is named with getWjzxFjmc, while the
                                                // file on disk is located with getFjmc.
                                                zos.putNextEntry(new ZipEntry(slbh + "/" + clmc + "/" + fjxx.getWjzxFjmc()));
                                                // If one file fails to open or read, the error is
                                                // logged and the remaining files are still
                                                // processed.
                                                try (FileInputStream in = new FileInputStream(file)) {
                                                    //将服务器中的文件 添加到文件夹下
                                                    int len;
                                                    while ((len = in.read(buf)) != -1) {
                                                        zos.write(buf, 0, len);
                                                    }
                                                    zos.closeEntry();
                                                } catch (Exception e) {
                                                    logger.error("异常：{}", e);
                                                    continue;
                                                }

                                            }
                                            for (RequestInitFjxxClnrDataEntity requestInitFjxxClnrDataEntity : clnr) {
                                                //设置附件的相对路径
                                                requestInitFjxxClnrDataEntity.setFjurl("/" + requestInitFjxxDataEntity.getClmc() + "/" + requestInitFjxxClnrDataEntity.getFjmc());
                                            }
                                        }
                                    }
                                }
                            }
                            //zip文件结构   slbh/slbh.txt
                            zos.putNextEntry(new ZipEntry(slbh + "/" + slbh + ".txt"));
                            // The request is serialized again so the fjurl values set above are
                            // included. getBytes uses the platform default charset.
                            byte[] bytes = JSON.toJSONString(requestInitSqxxZhEntity).getBytes();
                            ByteArrayOutputStream baos = new ByteArrayOutputStream(bytes.length);
                            baos.write(bytes);
                            baos.writeTo(zos);
                            // The buffer is reset so it can be reused for the interface.txt
                            // content.
                            baos.reset();

                            // interface.txt holds only the receiving method name: "initWwsqxxZhlc"
                            // when choose.system is "dj3.0", otherwise "initWwsqxxAndFj".
                            zos.putNextEntry(new ZipEntry(slbh + "/interface.txt"));

                            byte[] dydjBytes = null;
                            if (StringUtils.equals(AppConfig.getProperty("choose.system"), "dj3.0")) {
                                dydjBytes = "initWwsqxxZhlc".getBytes();
                            } else {
                                dydjBytes = "initWwsqxxAndFj".getBytes();
                            }
                            baos.write(dydjBytes);
                            baos.writeTo(zos);
                            zos.closeEntry();
                            baos.close();
                        } catch (Exception e) {
                            logger.error("生成zip压缩包失败", e);
                        } finally {
                            // The zip stream is closed first so the archive's trailing directory
                            // is written before the file stream closes.
                            if (zos != null) {
                                try {
                                    zos.close();
                                } catch (IOException e) {
                                    logger.error("系统异常：", e);
                                }
                            }
                            if (null != fos) {
                                try {
                                    fos.close();
                                } catch (IOException e) {
                                    logger.error("系统异常：", e);
                                }
                            }
                        }
                    }
                    code = "0000";
                    logger.info("蚌埠生成查封zip成功");

                } else {
                    Boolean isTsSuccess = false;
                    String msg = "";
                    String ywxtslbh = "";
                    try {
                        String jkgjz = "wwsq.ts.sqxx.zh.url";
                        JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, jkgjz);
                        //641441 且子类型为查封时，先校验查封登记
                        if (StringUtils.equals("641441", sqxxSqlx.getDm())) {
                            HashMap<String, String> zlxParams = new HashMap<>();
                            zlxParams.put("xzqydm", sqxxList.get(0).getQydm());
                            zlxParams.put("sqlx", sqxxList.get(0).getSqlx());
                            zlxParams.put("zdm", sqxxList.get(0).getZlxdm());
                            Map zlx = sqlxService.getSqlxZlx(zlxParams);
                            logger.info("查封申请获取zlx：" + JSON.toJSONString(zlx));
                            if (zlx != null && StringUtils.equals("查封", CommonUtil.formatEmptyValue(zlx.get("zdmmc")))) {
                                code = checkCfdj(jsonStr);
                            }
                        }
                        // A rejected check returns at once with an empty msg. Status update,
                        // water/gas push and tsWdxx are all skipped.
                        if (!StringUtils.equals("0000", code)) {
                            resultMap.put("code", code);
                            resultMap.put("msg", msg);
                            return resultMap;
                        }
                        String result = transSqxxZhAndFjToDj(jsonStr, jkglModel);
                        ResponseInitSqxxEntity responseInitSqxxEntity;
                        ResponseInitSqxxDataEntity responseInitSqxxDataEntity;
                        //校验数据是否正确
                        if (PublicUtil.isJson(result)) {
                            responseInitSqxxEntity = JSON.parseObject(result, ResponseInitSqxxEntity.class);
                            if (responseInitSqxxEntity != null && responseInitSqxxEntity.getData() != null) {
                                responseInitSqxxDataEntity = responseInitSqxxEntity.getData();
                                if (StringUtils.equals("success", responseInitSqxxDataEntity.getMsg())) {
                                    isTsSuccess = true;
                                    ywxtslbh = responseInitSqxxDataEntity.getYwslbh();
                                    //安徽
                                    if (StringUtils.contains(Constants.same_dwdm_enum_ah_fjtsdj2, xzqydm)) {
                                        logger.info("安徽市县开始推送附件信息，slbh:" + slbh);
                                        fjModelService.transAcceptanceFj(slbh, null);
                                    }
                                }
                                if (StringUtils.isNotBlank(responseInitSqxxDataEntity.getMsg())) {
                                    msg = responseInitSqxxDataEntity.getMsg();
                                }
                            } else {
                                if (responseInitSqxxEntity != null && responseInitSqxxEntity.getHead() != null) {
                                    msg = responseInitSqxxEntity.getHead().getMsg();
                                }
                            }

                        }
                    } catch (Exception e) {
                        // For register.dwdm "320400" a push exception first sets status 20. The
                        // follow-up calls below still run with isTsSuccess false.
                        if (StringUtils.equals("320400", AppConfig.getProperty("register.dwdm"))) {
                            updateTsSlztBySlbh(slbh, Integer.parseInt("20"));
                        }
                        logger.error("transSqxxZhToDj slbh:{} 推送异常:{}", slbh, e);
                    }

                    // These three run on success, on failure and after an exception, and always in
                    // this order.
                    updateSqxxSlzt(slbh, isTsSuccess, msg, ywxtslbh, sqxxList);
                    pushSdqGhxxService.pushSdqGhxx(slbh, isTsSuccess);
                    tsWdxx(slbh, isTsSuccess);
                    resultMap.put("msg", msg);
                }
            } else {
                // No applications were found for a non-blank slbh. The method only logs, and code
                // stays "0000" with no msg.
                logger.info("推送组合登记SLBH：{}", slbh);
            }
        }
        resultMap.put("code", code);
        return resultMap;
    }

}
