/*
 * Runs the lawyer-query workflow. It keeps lawyer filing records (GxYyLsxx) and their review,
 * creates and reviews query applications (Sqxx rows with a GxYySqxxKz extension row, Qlr holder
 * rows and attachments), lists them with personal fields decrypted, and serves the query result.
 * The batch save writes one Sqxx row per property under a shared slbh and may pass that slbh to
 * excuteLscxsq. excuteLscxsq runs a region-specific LscxCxsqExcuteService on its own thread and
 * writes cxzt back to every row of that slbh. cxjgxz reads that cxzt to choose between a zip of
 * result files, a rendered no-result PDF and a PDF carrying an error message. Personal fields are
 * encrypted with SM4 when Constants.SECRET_KEY is set and with AES otherwise, and decrypt makes
 * the same choice.
 */
package cn.syvatec.estateplat.olcommon.service.lsxxCxsq.impl;

import cn.biceng.util.FileUtil;
import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.model.Page;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.repository.Repo;
import cn.syvatec.estateplat.olcommon.dao.CxsqxxDao;
import cn.syvatec.estateplat.olcommon.dao.FjxxDao;
import cn.syvatec.estateplat.olcommon.dao.QlrDao;
import cn.syvatec.estateplat.olcommon.dao.SqxxDao;
import cn.syvatec.estateplat.olcommon.dao.UserDao;
import cn.syvatec.estateplat.olcommon.entity.Combination.FjXmModule;
import cn.syvatec.estateplat.olcommon.entity.GxYySqxxSpxx;
import cn.syvatec.estateplat.olcommon.entity.SqxxHq;
import cn.syvatec.estateplat.olcommon.entity.esign.OrgEsignDto;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyApprovalService;
import cn.syvatec.estateplat.olcommon.service.business.FjModelService;
import cn.syvatec.estateplat.olcommon.service.business.GxYyDzqzService;
import cn.syvatec.estateplat.olcommon.service.business.SmsModelService;
import cn.syvatec.estateplat.olcommon.service.business.impl.LoginModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.business.impl.PdfPrintServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.olcommon.service.core.HlwPzPzxService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxHqService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.esign.EsignCurrencyService;
import cn.syvatec.estateplat.olcommon.service.esign.OrgEsignService;
import cn.syvatec.estateplat.olcommon.service.lsxxCxsq.LscxCxsqExcuteService;
import cn.syvatec.estateplat.olcommon.service.lsxxCxsq.LsxxCxsqService;
import cn.syvatec.estateplat.olcommon.service.singleton.Singleton;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.JnaSdkSign;
import cn.syvatec.estateplat.olcommon.util.ca.AhCaPdfQzUtils;
import cn.syvatec.estateplat.olcommon.util.qz.BairunEsignUtil;
import cn.syvatec.estateplat.olcommon.util.qz.PdfUtils;
import cn.syvatec.estateplat.register.common.entity.Fj;
import cn.syvatec.estateplat.register.common.entity.Fjxx;
import cn.syvatec.estateplat.register.common.entity.GxYyLsxx;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxKz;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.core.common.service.InterfaceCodeBeanFactory;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.register.common.util.DesensitizedUtils;
import cn.syvatec.estateplat.register.common.util.PDFExportUtil;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.SM4Util;
import cn.syvatec.estateplat.utils.CommonUtil;
import cn.hutool.core.bean.BeanUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.alnerex.config.AppConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;
import org.springframework.util.MultiValueMap;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

@Service
public class LsxxCxsqServiceImpl implements LsxxCxsqService {
    @Autowired
    UserService userService;

    @Autowired
    EntityMapper entityMapper;

    @Autowired
    CxsqxxDao cxsqxxDao;

    @Autowired
    UserDao userDao;

    @Autowired
    FjService fjService;

    @Autowired
    SqlxService sqlxService;

    @Autowired
    SqxxDao sqxxDao;

    @Autowired
    FjxxDao fjxxDao;

    @Autowired
    QlrDao qlrDao;

    /**
     * Runs paged selects by mapper statement id. selectCxsqxxList and selectLsxxList use it, and
     * its Page result supplies both the rows and the total record count.
     */
    @Autowired
    Repo repository;

    @Autowired
    SqxxService sqxxService;

    /**
     * Holds every LscxCxsqExcuteService bean Spring finds. excuteLscxsq filters this list by
     * interface code through InterfaceCodeBeanFactory and runs only the first match.
     */
    @Autowired
    List<LscxCxsqExcuteService> lscxCxsqExcuteServiceList;

    @Autowired
    QlrService qlrService;

    @Autowired
    SqxxHqService sqxxHqService;

    @Autowired
    SmsModelService smsModelService;

    @Autowired
    ZdService zdService;

    @Autowired
    PdfPrintServiceImpl pdfPrintServiceImpl;

    @Autowired
    EsignCurrencyService esignCurrencyService;

    @Autowired
    LoginModelServiceImpl loginModelService;

    @Autowired
    OrgEsignService orgEsignService;

    @Autowired
    GxYyDzqzService gxYyDzqzService;

    @Autowired
    HlwPzPzxService hlwPzPzxService;

    @Autowired
    ApplyApprovalService applyApprovalService;

    @Autowired
    FjModelService fjModelService;

    private static final Logger logger = LoggerFactory.getLogger(LsxxCxsqServiceImpl.class);
    /**
     * Sets the download window in hours, counted from the application's editDate. It is read once
     * when the class loads. Any value of 0 or less, including the default -1, turns the expiry
     * check in cxjgxz off.
     */
    private static final int hours = AppConfig.getIntProperty("lscx.cxjg.xzqx.hour", -1);

    /**
     * Creates or reviews query applications, one per entry of cxsqList, with the batch-wide fields
     * from paramMap copied into each entry first. An entry whose sqid has no Sqxx row is a new
     * application. Any other entry is a review that carries slzt 2 (pass), slzt 3 with a wtgyy
     * reason (fail), or no slzt, which resets the status to 1. The result map holds code and the
     * slbh of the last entry written.
     */
    @Override
    public HashMap saveOrUpdateCxsqxxBatch(HashMap paramMap, List<HashMap> cxsqList) {
        HashMap resultMap = new HashMap();
        String code = "0000";
        // Either a non-empty list or a non-empty paramMap is enough to enter. With an empty list
        // the loop does nothing and the result is code 0000 with no slbh.
        if (CollectionUtils.isNotEmpty(cxsqList) || MapUtils.isNotEmpty(paramMap)) {
            // When the caller sends no slbh, PublicUtil.getBusinessOrder supplies one, and every
            // entry of the batch shares it, so all properties end up under one receipt number.
            String slbh = MapUtils.getString(paramMap, "slbh", PublicUtil.getBusinessOrder());
            String sqlx = MapUtils.getString(paramMap, "sqlx");
            String sqid = MapUtils.getString(paramMap, "sqid");
            String qydm = MapUtils.getString(paramMap, "qydm", Constants.register_dwdm);
            String lslxdh = MapUtils.getString(paramMap, "lslxdh", "");
            String lszh = MapUtils.getString(paramMap, "lszh", "");
            String cxsqrlb = MapUtils.getString(paramMap, "cxsqrlb", "");
            String cxmdst = MapUtils.getString(paramMap, "cxmdst", "");
            String sjly = MapUtils.getString(paramMap, "sjly", "");
            for (HashMap hashMap : cxsqList) {
                hashMap.put("cxsqrlb", cxsqrlb);
                hashMap.put("sqlx", sqlx);
                hashMap.put("cxmdst", cxmdst);
                // The lawyer's phone and licence number are put into each entry AES-encrypted, and
                // insertOrUpdateSqxxs copies them into the extension row. The local lslxdh stays
                // plain and is tested for blankness in the new-application check below.
                hashMap.put("lslxdh", AESEncrypterUtil.Encrypt(lslxdh, Constants.AES_KEY));
                hashMap.put("lszh", AESEncrypterUtil.Encrypt(lszh, Constants.AES_KEY));
                hashMap.put("sjly", sjly);
                User user = null;
                // When the entry names a user, that user's real name and ID number become the
                // entry's qlr and qlrzjh. insertOrUpdateSqxxs later saves them as the type-2
                // applicant Qlr row.
                if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(hashMap.get("userGuid")))) {
                    user = userService.selectUserInfoByPrimaryKey(CommonUtil.formatEmptyValue(hashMap.get("userGuid")));
                    hashMap.put("qlr", user.getRealName());
                    hashMap.put("qlrzjh", user.getUserZjid());
                }
                hashMap.put("slbh", slbh);
                // A batch-level sqid replaces each entry's own sqid, so every entry of such a
                // batch refers to the same application.
                if (StringUtils.isNotBlank(sqid)) {
                    hashMap.put("sqid", sqid);
                }
                // An entry with no sqid at all stops the whole batch with 0001. Entries already
                // processed in this call stay written.
                if (StringUtils.isAnyBlank(CommonUtil.formatEmptyValue(hashMap.get("sqid")))) {
                    code = "0001";
                    break;
                }
                List<Sqxx> sqxxs = new ArrayList();
                //查询申请信息
                Sqxx sqxxNew = sqxxDao.selectByPrimaryKey(CommonUtil.formatEmptyValue(hashMap.get("sqid")));
                if (null != sqxxNew) {
                    sqxxs.add(sqxxNew);
                }
                if (CollectionUtils.isEmpty(sqxxs)) {
                    // A new application needs sqid and userGuid, plus either a lawsbh in the entry
                    // or a batch-level lslxdh. For example, sqid and userGuid set but both lawsbh
                    // and lslxdh blank gives 0001 and ends the loop.
                    boolean flag = StringUtils.isAnyBlank(CommonUtil.formatEmptyValue(hashMap.get("sqid")), CommonUtil.formatEmptyValue(hashMap.get("userGuid"))) || (StringUtils.isBlank(CommonUtil.formatEmptyValue(hashMap.get("lawsbh"))) && StringUtils.isBlank(lslxdh));
                    if (flag) {
                        code = "0001";
                        break;
                    }

                    Sqxx sqxx = new Sqxx();
                    // When the batch gave no sqid, the first new entry's sqid is captured here.
                    // The override above then gives that same sqid to every later entry of the
                    // batch.
                    if (StringUtils.isBlank(sqid)) {
                        sqid = CommonUtil.formatEmptyValue(hashMap.get("sqid"));
                    }
                    sqxx.setSqid(sqid);
                    sqxx.setSlbh(slbh);
                    sqxx.setSlbhReverse(StringUtils.reverse(slbh));
                    sqxx.setSqlx(sqlx);

                    if (user != null) {
                        sqxx.setQlrmc(user.getRealName());
                        sqxx.setQlrzjh(AESEncrypterUtil.Encrypt(user.getUserZjid(), Constants.AES_KEY));
                        sqxx.setCreateUser(user.getUserName());
                        sqxx.setCreateUserid(user.getUserGuid());
                    }
                    // A fresh application starts at slzt 1. The review branch of a later call
                    // moves it to 2 or 3.
                    sqxx.setSlzt(Integer.parseInt("1"));
                    sqxx.setCreateDate(new Date());
                    sqxx.setQydm(qydm);
                    sqxx = DesensitizedUtils.getBeanByJsonObj(sqxx, Sqxx.class, "dataTm");
                    // Writes the Sqxx, extension, holder and applicant rows, unless the entry is
                    // flagged isAdmin.
                    saveOrUpateOther(hashMap, sqxx);
                    smsModelService.sendZxSqCjSuccess(sqxx.getSlbh(), sqxx.getSqlx(), sqxx.getSqlxmc(), user.getRealName());

                    resultMap.put("slbh", slbh);
                    // With lscx.sfshwj true, the query runs right after creation and a reviewer
                    // later approves individual result files through updateFjxx. Otherwise the
                    // query waits until a review sets slzt 2.
                    String sfshwj = hlwPzPzxService.getHlwPzPzxPzxValueByPzxKey("lscx.sfshwj");  //审核文件flag
                    if (StringUtils.equals("true", sfshwj)) {
                        // code takes excuteLscxsq's return. That is 0001 only for a blank slbh and
                        // 0000 otherwise, because the query itself runs in the background and its
                        // outcome lands in cxzt.
                        code = excuteLscxsq(sqxx.getSlbh());
                    }
                } else {
                    //处理申请修改
                    Sqxx sqxx = sqxxs.get(0);
                    sqxx.setSqid(CommonUtil.formatEmptyValue(sqxx.getSqid()));
                    if (null != hashMap.get("slzt")) {
                        // slzt is parsed before any other check, so a non-numeric value throws
                        // NumberFormatException and the batch stops.
                        sqxx.setSlzt(Integer.parseInt(CommonUtil.formatEmptyValue(hashMap.get("slzt"))));
                        // Status 3 is accepted only together with a wtgyy reason, which is kept in
                        // bz. Status 3 without a reason, or any value other than 2 or 3, reaches
                        // the last else and sets 0001.
                        if (StringUtils.equals("3", CommonUtil.formatEmptyValue(hashMap.get("slzt"))) && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(hashMap.get("wtgyy")))) {
                            sqxx.setBz(CommonUtil.formatEmptyValue(hashMap.get("wtgyy")));
                            hashMap.put("slztMc", "未通过");
                        } else if (StringUtils.equals("2", CommonUtil.formatEmptyValue(hashMap.get("slzt")))) {
                            String sfshwj = hlwPzPzxService.getHlwPzPzxPzxValueByPzxKey("lscx.sfshwj");
                            hashMap.put("slztMc", "已通过");
                            // On approval, an installation without file review starts the query
                            // now. With file review on, the query already ran at creation, so
                            // approval instead marks the chosen result files.
                            if (!StringUtils.equals("true", sfshwj)) {
                                code = excuteLscxsq(sqxx.getSlbh());
                            } else {
                                //更改该申请下附件状态，生成查询对应结果
                                updateFjxx(hashMap);
                            }

                        } else {
                            code = "0001";
                        }
                    } else {
                        // Without slzt the application is reset to 1 and the creation SMS is sent
                        // again. The name is the looked-up user's, or the stored holder name when
                        // no userGuid was given.
                        sqxx.setSlzt(Integer.parseInt("1"));
                        smsModelService.sendZxSqCjSuccess(sqxx.getSlbh(), sqxx.getSqlx(), sqxx.getSqlxmc(), user != null ? user.getRealName() : sqxx.getQlrmc());
                    }
                    // Rows are written only while code is still 0000. code is not reset per entry,
                    // so after one review entry fails, later review entries of the same batch skip
                    // their writes while the loop goes on.
                    if (StringUtils.equals(code, "0000")) {
                        // insertOrUpdateSqxxs rewrites every row of the slbh with slzt 1 through
                        // sqxxInfo. The reviewed status is therefore put back by the loop below,
                        // which must stay after this call.
                        saveOrUpateOther(hashMap, sqxx);
                        //插入或者更新申请信息表
                        insertOrUpdateSqxxSpxx(hashMap, sqxx);
                        resultMap.put("slbh", sqxx.getSlbh());

                        // Every Sqxx sharing the slbh (one per property) gets the same slzt, bz,
                        // edit date and reviewer. Each is written through updateByPrimaryKey with
                        // a bean that holds only those fields and the sqid.
                        List<Sqxx> sqxxList = sqxxService.getSqxxSlbh(sqxx.getSlbh());
                        String editUser = "";
                        logger.info("保存申请信息=="+ JSON.toJSONString(paramMap));
                        // The reviewer comes from the batch-level userGuid in paramMap, not from
                        // the entry, whose userGuid is the applicant.
                        if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(paramMap.get("userGuid")))) {
                            logger.info("审核角色userGuid=="+paramMap.get("userGuid"));
                            editUser = CommonUtil.formatEmptyValue(paramMap.get("userGuid"));
                        }
                        if (CollectionUtils.isNotEmpty(sqxxList)) {
                            for (int j = 0; j < sqxxList.size(); j++) {
                                Sqxx sqxxShr = new Sqxx();
                                sqxxShr.setSqid(sqxxList.get(j).getSqid());
                                sqxxShr.setSlzt(sqxx.getSlzt());
                                sqxxShr.setBz(sqxx.getBz());
                                sqxxShr.setEditDate(new Date());
                                sqxxShr.setEditUser(editUser);
                                sqxxDao.updateByPrimaryKey(sqxxShr);
                            }
                        }
                        // The SMS follows the entry's status: 3 sends the failure text with the
                        // reason, and 2 sends the success text.
                        if (StringUtils.equals("3", CommonUtil.formatEmptyValue(hashMap.get("slzt")))) {
                            smsModelService.sendSmsSqFail(sqxx.getSlbh(), sqxx.getSqlx(), sqxx.getSqlxmc(), CommonUtil.formatEmptyValue(hashMap.get("wtgyy")));
                            continue;
                        } else if (StringUtils.equals("2", CommonUtil.formatEmptyValue(hashMap.get("slzt")))) {
                            smsModelService.sendSmsSqSuccess(sqxx.getSlbh(), sqxx.getSqlx(), sqxx.getSqlxmc(), "");
                        }
                    }

                }
            }
        } else {
            code = "0001";//传参异常
        }
        resultMap.put("code", code);
        return resultMap;
    }

    /**
     * Any non-blank isAdmin in the entry skips all table writes of insertOrUpdateSqxxs. An admin
     * review then changes only the status rows written by the caller.
     */
    public void saveOrUpateOther(HashMap hashMap, Sqxx sqxx) {
        if (StringUtils.isBlank(CommonUtil.formatEmptyValue(hashMap.get("isAdmin")))) {
            //保存申请信息
            insertOrUpdateSqxxs(hashMap, sqxx);
        }
    }

    /**
     * Marks the result files a reviewer chose and records whether any were chosen. Each Fj under
     * the application whose fjid appears in the entry's fjList gets shzt 2. The extension row's
     * cxzt becomes 1 if at least one matched and 0 otherwise. When lscx.sfshwj is true, cxjgxz
     * offers only these shzt-2 files, and cxzt 0 makes it answer that the query is still running.
     */
    public void updateFjxx(HashMap hashMap) {
        String sqid = MapUtils.getString(hashMap, "sqid");
        String slbh = MapUtils.getString(hashMap, "slbh");
        String cxzt = "0";
        GxYySqxxKz gxYySqxxKz = new GxYySqxxKz();
        List<GxYySqxxKz> gxYySqxxKzList = new ArrayList<>();

        List<String> fjList = (List<String>) hashMap.get("fjList");
        List<FjXmModule> fjModuleList = new ArrayList<>();
        //查询需要文件详情
        HashMap map = new HashMap();
        map.put("sqid", sqid);
        fjModuleList = fjModelService.getFjXmModuleByMap(map);

        logger.info("sqid:{},查询的fjModuleList{}", sqid, JSON.toJSONString(fjModuleList));
        for (FjXmModule fjXmModule : fjModuleList) {
            List<Fj> fjs = fjXmModule.getFjList();
            for (Fj fj : fjs) {
                if (fjList.contains(fj.getFjid())) {
                    cxzt = "1";
                    Fjxx fjxx = new Fjxx();
                    fjxx.setFjid(fj.getFjid());
                    fjxx.setShzt("2");
                    fjService.updateFjxxByFjid(fjxx);
                }
            }
        }
        // Only the extension row of this sqid is updated, not those of other Sqxx rows that share
        // the slbh.
        gxYySqxxKz.setSqid(sqid);
        gxYySqxxKz.setCxzt(cxzt);
        gxYySqxxKzList.add(gxYySqxxKz);
        sqxxService.updateSqxxKzBatch(gxYySqxxKzList);
    }

    //插入或者更新申请信息
    public void insertOrUpdateSqxxSpxx(HashMap hashMap, Sqxx sqxxBig) {
        String slbh = MapUtils.getString(hashMap, "slbh");
        String sqid = MapUtils.getString(hashMap, "sqid");
        String wtgyy = MapUtils.getString(hashMap, "wtgyy");
        String slzt = MapUtils.getString(hashMap, "slzt");
        String slztMc = MapUtils.getString(hashMap, "slztMc");

        //增加申请信息至审批信息表
        Map spxxMap = new HashMap<>();
        spxxMap.put("slbh", slbh);
        List<GxYySqxxSpxx> spxxList = applyApprovalService.querySqxxSpxx(spxxMap);
        if (CollectionUtils.isEmpty(spxxList)) {
            GxYySqxxSpxx gxYySqxxSpxx = new GxYySqxxSpxx();
            gxYySqxxSpxx.setSlbh(slbh);
            gxYySqxxSpxx.setUpdateTime(new Date());
            gxYySqxxSpxx.setSpztmc("审核中");
            gxYySqxxSpxx.setSpzt("1");
            gxYySqxxSpxx.setSpid(PublicUtil.hex32());
            gxYySqxxSpxx.setSpxx("律师查询审核");
            applyApprovalService.insertSpxx(gxYySqxxSpxx);
        } else {
            for (GxYySqxxSpxx gxYySqxxSpxx : spxxList) {
                gxYySqxxSpxx.setSpztmc(slztMc);
                gxYySqxxSpxx.setSpzt(slzt);
                gxYySqxxSpxx.setSpxx(wtgyy);
                gxYySqxxSpxx.setUpdateTime(new Date());
                applyApprovalService.updateSqxxByPrimarykey(gxYySqxxSpxx);
            }
        }

    }

    /**
     * Writes one Sqxx row per property in the entry's qlrList JSON, all under one slbh. Each row
     * gets its own GxYySqxxKz row and type-1 holder Qlr. When the applicant's name and ID are
     * known, it also gets a type-2 applicant Qlr and a SqxxHq row. For a new sqid, sqxxBig is
     * inserted and reused for the first property. Otherwise every row of the slbh is deleted and
     * rebuilt from sqxxBig. A qlrList of three properties gives three Sqxx rows.
     */
    public void insertOrUpdateSqxxs(HashMap hashMap, Sqxx sqxxBig) {
        Sqxx sqxxNew = sqxxDao.selectByPrimaryKey(CommonUtil.formatEmptyValue(hashMap.get("sqid")));
        if (sqxxNew == null) {
            // The base row is inserted before qlrList is read. An empty qlrList therefore leaves
            // this one Sqxx with no extension, holder or applicant rows.
            sqxxDao.insertSelective(sqxxBig);
            //增加权利信息
            List<Map> maps = JSON.parseArray(CommonUtil.formatEmptyValue(hashMap.get("qlrList")), Map.class);
            if (CollectionUtils.isNotEmpty(maps)) {
                for (int i = 0; i < maps.size(); i++) {
                    //更新申请信息
                    if (i == 0) {
                        sqxxBig.setSqid(CommonUtil.formatEmptyValue(hashMap.get("sqid")));
                        // sjly is parsed as an integer for every property, so a non-numeric sjly
                        // throws once qlrList has entries, after the base row is already inserted.
                        sqxxBig.setSqxxly(Integer.parseInt(CommonUtil.formatEmptyValue(hashMap.get("sjly"))));
                        sqxxBig.setBdcdyh(CommonUtil.formatEmptyValue(maps.get(i).get("bdcdyh")));
                        sqxxBig.setZl(CommonUtil.formatEmptyValue(maps.get(i).get("zl")));
                        sqxxBig.setFczh(CommonUtil.formatEmptyValue(maps.get(i).get("bdcqzh")));
                        sqxxBig.setSlbh(CommonUtil.formatEmptyValue(hashMap.get("slbh")));
                        //设置sqxx
                        sqxxInfo(hashMap, sqxxBig);
                        sqxxDao.updateByPrimaryKey(sqxxBig);
                        //更新扩展信息
                        // 一个申请关联多个权利人，第一步先删后加
                        sqxxDao.deleteSqxxKzByPrimaryKey(CommonUtil.formatEmptyValue(hashMap.get("sqid")));
                        GxYySqxxKz gxYySqxxKz = new GxYySqxxKz();
                        gxYySqxxKz.setSqid(CommonUtil.formatEmptyValue(hashMap.get("sqid")));
                        gxYySqxxKz.setLslxdh(CommonUtil.formatEmptyValue(hashMap.get("lslxdh")));
                        gxYySqxxKz.setLawsbh(CommonUtil.formatEmptyValue(hashMap.get("lawsbh")));
                        gxYySqxxKz.setLszh(CommonUtil.formatEmptyValue(hashMap.get("lszh")));
                        // cxzt starts at 0, meaning the query is pending. excuteLscxsq or
                        // updateFjxx moves it on, and cxjgxz refuses downloads while it stays 0.
                        gxYySqxxKz.setCxzt("0");
                        gxYySqxxKz.setCxsqrlb(CommonUtil.formatEmptyValue(hashMap.get("cxsqrlb")));
                        gxYySqxxKz.setCxmdst(MapUtils.getString(hashMap, "cxmdst"));
                        gxYySqxxKz.setSjly(MapUtils.getString(hashMap, "sjly"));
                        sqxxDao.insertSelectiveKz(gxYySqxxKz);
                        //插入权利人信息
                        qlrDao.deleteBySqid(sqxxBig.getSqid());
                        Qlr qlr = JSON.parseObject(JSON.toJSONString(maps.get(i)), Qlr.class);
                        qlr.setQlrid(PublicUtil.hex32());
                        qlr.setQlrlx("1");   //权利人
                        qlr.setSqid(sqxxBig.getSqid());
                        qlr = DesensitizedUtils.getBeanByJsonObj(qlr, Qlr.class, "dataTm");
                        qlrDao.saveQlr(qlr);
                        String qlrmc;
                        String qlrzjh;
                        qlrmc = CommonUtil.formatEmptyValue(hashMap.get("qlr"));
                        qlrzjh = CommonUtil.formatEmptyValue(hashMap.get("qlrzjh"));
                        //插入申请人信息
                        if (StringUtils.isNoneBlank(qlrmc, qlrzjh)) {
                            Qlr qlrNew = new Qlr();
                            qlrNew.setQlrlx("2");     //申请人--律师
                            qlrNew.setQlrid(PublicUtil.hex32());
                            qlrNew.setSqid(CommonUtil.formatEmptyValue(hashMap.get("sqid")));
                            qlrNew.setQlrmc(qlrmc);
                            qlrNew.setQlrzjh(qlrzjh);
                            qlrNew = DesensitizedUtils.getBeanByJsonObj(qlrNew, Qlr.class, "dataTm");
                            qlrNew.setQlrlxdh(CommonUtil.formatEmptyValue(hashMap.get("lslxdh")));
                            qlrDao.saveQlr(qlrNew);
                            SqxxHq sqxxHq = new SqxxHq();
                            // In this branch the SqxxHq row carries the slbh. The other branches
                            // pass the row's sqid to setSlbh instead.
                            sqxxHq.setSlbh(CommonUtil.formatEmptyValue(hashMap.get("slbh")));
                            sqxxHq.setQlrid(qlrNew.getQlrid());
                            sqxxHq.setSfrz(Integer.parseInt("0"));
                            sqxxHqService.insertSqxxHq(sqxxHq);
                        }

                    } else {
                        // 一个申请叠加
                        Qlr qlr = JSON.parseObject(JSON.toJSONString(maps.get(i)), Qlr.class);
                        Sqxx sqxx = new Sqxx();
                        // A later property gets its own Sqxx with a new hex32 sqid and createDate,
                        // and inherits slbh and the shared fields through sqxxInfo.
                        sqxx.setSqid(PublicUtil.hex32());
                        sqxx.setSqxxly(Integer.parseInt(CommonUtil.formatEmptyValue(hashMap.get("sjly"))));
                        sqxx.setBdcdyh(CommonUtil.formatEmptyValue(maps.get(i).get("bdcdyh")));
                        sqxx.setZl(CommonUtil.formatEmptyValue(maps.get(i).get("zl")));
                        sqxx.setFczh(CommonUtil.formatEmptyValue(maps.get(i).get("bdcqzh")));
                        sqxx.setCreateDate(new Date());
                        sqxx.setSlbh(CommonUtil.formatEmptyValue(hashMap.get("slbh")));
                        sqxxInfo(hashMap, sqxx);
                        sqxxDao.insertSelective(sqxx);
                        sqxxDao.deleteSqxxKzByPrimaryKey(sqxx.getSqid());
                        //更新扩展信息
                        GxYySqxxKz gxYySqxxKz = new GxYySqxxKz();
                        gxYySqxxKz.setSqid(sqxx.getSqid());
                        gxYySqxxKz.setLslxdh(CommonUtil.formatEmptyValue(hashMap.get("lslxdh")));
                        gxYySqxxKz.setLawsbh(CommonUtil.formatEmptyValue(hashMap.get("lawsbh")));
                        gxYySqxxKz.setLszh(CommonUtil.formatEmptyValue(hashMap.get("lszh")));
                        gxYySqxxKz.setCxzt("0");
                        gxYySqxxKz.setCxsqrlb(CommonUtil.formatEmptyValue(hashMap.get("cxsqrlb")));
                        gxYySqxxKz.setCxmdst(MapUtils.getString(hashMap, "cxmdst"));
                        gxYySqxxKz.setSjly(MapUtils.getString(hashMap, "sjly"));
                        sqxxDao.insertSelectiveKz(gxYySqxxKz);
                        //插入权利人信息
                        qlrDao.deleteBySqid(sqxx.getSqid());
                        // A holder id sent in qlrList is kept, and only a blank one gets a
                        // generated id, unlike the first property above.
                        if (StringUtils.isBlank(qlr.getQlrid())) {
                            qlr.setQlrid(PublicUtil.hex32());
                        }
                        qlr.setQlrlx("1");
                        qlr.setSqid(sqxx.getSqid());
                        qlr = DesensitizedUtils.getBeanByJsonObj(qlr, Qlr.class, "dataTm");
                        qlrDao.saveQlr(qlr);
                        // Clears SqxxHq rows keyed by this row's sqid, which is the same key the
                        // insert below uses.
                        sqxxHqService.deleteBySlbh(sqxx.getSqid());
                        //插入申请人信息
                        String qlrmc;
                        String qlrzjh;
                        qlrmc = CommonUtil.formatEmptyValue(hashMap.get("qlr"));
                        qlrzjh = CommonUtil.formatEmptyValue(hashMap.get("qlrzjh"));

                        if (StringUtils.isNoneBlank(qlrmc, qlrzjh)) {
                            Qlr qlrNew = new Qlr();
                            qlrNew.setQlrlx("2");     //申请人--律师
                            qlrNew.setQlrid(PublicUtil.hex32());
                            qlrNew.setSqid(sqxx.getSqid());
                            qlrNew.setQlrmc(qlrmc);
                            qlrNew.setQlrzjh(qlrzjh);
                            qlrNew = DesensitizedUtils.getBeanByJsonObj(qlrNew, Qlr.class, "dataTm");
                            qlrNew.setQlrlxdh(CommonUtil.formatEmptyValue(hashMap.get("lslxdh")));
                            qlrDao.saveQlr(qlrNew);
                            SqxxHq sqxxHq = new SqxxHq();
                            sqxxHq.setSlbh(sqxx.getSqid());
                            sqxxHq.setQlrid(qlrNew.getQlrid());
                            sqxxHq.setSfrz(Integer.parseInt("0"));
                            sqxxHqService.insertSqxxHq(sqxxHq);
                        }
                    }
                }
            }
        } else {
            // The application already exists, so every Sqxx row of the slbh is deleted and rebuilt
            // from qlrList, and properties dropped from the list disappear. With an empty qlrList
            // the application is left with no Sqxx rows. Extension and holder rows are replaced
            // per sqid inside the loop.
            List<Map> maps = JSON.parseArray(CommonUtil.formatEmptyValue(hashMap.get("qlrList")), Map.class);
            sqxxDao.deleteBySlbh(CommonUtil.formatEmptyValue(hashMap.get("slbh")));
            if (CollectionUtils.isNotEmpty(maps)) {
                for (int k = 0; k < maps.size(); k++) {
                    Sqxx sqxxk = new Sqxx();
                    if (k == 0) {
                        // Each row starts as a copy of sqxxBig. The first keeps sqxxBig's sqid,
                        // and the others get new hex32 ids.
                        BeanUtil.copyProperties(sqxxBig, sqxxk);
                    } else {
                        //insert
                        BeanUtil.copyProperties(sqxxBig, sqxxk);
                        sqxxk.setSqid(PublicUtil.hex32());
                    }
                    sqxxk.setSqxxly(Integer.parseInt(CommonUtil.formatEmptyValue(hashMap.get("sjly"))));
                    sqxxk.setBdcdyh(CommonUtil.formatEmptyValue(maps.get(k).get("bdcdyh")));
                    sqxxk.setZl(CommonUtil.formatEmptyValue(maps.get(k).get("zl")));
                    sqxxk.setFczh(CommonUtil.formatEmptyValue(maps.get(k).get("bdcqzh")));
                    sqxxk.setSlbh(sqxxBig.getSlbh());

                    sqxxk.setSlbh(CommonUtil.formatEmptyValue(hashMap.get("slbh")));
                    // Whatever status sqxxBig carried, sqxxInfo sets slzt back to 1 and stamps a
                    // new createDate on every rebuilt row.
                    sqxxInfo(hashMap, sqxxk);
                    sqxxDao.insertSelective(sqxxk);
                    sqxxDao.deleteSqxxKzByPrimaryKey(sqxxk.getSqid());
                    //更新扩展信息
                    GxYySqxxKz gxYySqxxKz = new GxYySqxxKz();
                    gxYySqxxKz.setSqid(sqxxk.getSqid());
                    gxYySqxxKz.setLslxdh(CommonUtil.formatEmptyValue(hashMap.get("lslxdh")));
                    gxYySqxxKz.setLawsbh(CommonUtil.formatEmptyValue(hashMap.get("lawsbh")));
                    gxYySqxxKz.setLszh(CommonUtil.formatEmptyValue(hashMap.get("lszh")));
                    gxYySqxxKz.setCxzt("0");
                    gxYySqxxKz.setCxsqrlb(CommonUtil.formatEmptyValue(hashMap.get("cxsqrlb")));
                    gxYySqxxKz.setCxmdst(MapUtils.getString(hashMap, "cxmdst"));
                    gxYySqxxKz.setSjly(MapUtils.getString(hashMap, "sjly"));
                    sqxxDao.insertSelectiveKz(gxYySqxxKz);
                    //插入权利人信息
                    qlrDao.deleteBySqid(sqxxk.getSqid());
                    Qlr qlr = JSON.parseObject(JSON.toJSONString(maps.get(k)), Qlr.class);
                    if (StringUtils.isBlank(qlr.getQlrid())) {
                        qlr.setQlrid(PublicUtil.hex32());
                    }
                    qlr.setQlrlx("1");
                    qlr.setSqid(sqxxk.getSqid());
                    qlr = DesensitizedUtils.getBeanByJsonObj(qlr, Qlr.class, "dataTm");
                    qlrDao.saveQlr(qlr);
                    sqxxHqService.deleteBySlbh(sqxxk.getSqid());
                    //插入申请人信息
                    String qlrmc;
                    String qlrzjh;
                    qlrmc = CommonUtil.formatEmptyValue(hashMap.get("qlr"));
                    qlrzjh = CommonUtil.formatEmptyValue(hashMap.get("qlrzjh"));

                    if (StringUtils.isNoneBlank(qlrmc, qlrzjh)) {
                        Qlr qlrNew = new Qlr();
                        qlrNew.setQlrlx("2");     //申请人--律师
                        qlrNew.setQlrid(PublicUtil.hex32());
                        qlrNew.setSqid(sqxxk.getSqid());
                        qlrNew.setQlrmc(qlrmc);
                        qlrNew.setQlrzjh(qlrzjh);
                        qlrNew = DesensitizedUtils.getBeanByJsonObj(qlrNew, Qlr.class, "dataTm");
                        qlrNew.setQlrlxdh(CommonUtil.formatEmptyValue(hashMap.get("lslxdh")));
                        qlrDao.saveQlr(qlrNew);
                        SqxxHq sqxxHq = new SqxxHq();
                        sqxxHq.setSlbh(sqxxk.getSqid());
                        sqxxHq.setQlrid(qlrNew.getQlrid());
                        sqxxHq.setSfrz(Integer.parseInt("0"));
                        sqxxHqService.insertSqxxHq(sqxxHq);
                    }
                }
            }
        }
    }

    /**
     * Fills the fields shared by every Sqxx row of an entry: reversed slbh, sqlx, qydm, the user's
     * name, AES-encrypted ID and creator, slzt 1 and createDate now. For example, slbh ABC123
     * gives slbhReverse 321CBA. It also writes the user's name and plain ID back into the entry as
     * qlr and qlrzjh, which the applicant Qlr rows read right after.
     */
    public void sqxxInfo(HashMap hashMap, Sqxx sqxx) {
        User user = null;
        if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(hashMap.get("userGuid")))) {
            user = userService.selectUserInfoByPrimaryKey(CommonUtil.formatEmptyValue(hashMap.get("userGuid")));
            hashMap.put("qlr", user.getRealName());
            hashMap.put("qlrzjh", user.getUserZjid());
        }
        sqxx.setSlbhReverse(StringUtils.reverse(CommonUtil.formatEmptyValue(hashMap.get("slbh"))));
        sqxx.setSqlx(CommonUtil.formatEmptyValue(hashMap.get("sqlx")));

        if (user != null) {
            sqxx.setQlrmc(user.getRealName());
            sqxx.setQlrzjh(AESEncrypterUtil.Encrypt(user.getUserZjid(), Constants.AES_KEY));
            sqxx.setCreateUser(user.getUserName());
            sqxx.setCreateUserid(user.getUserGuid());
        }
        sqxx.setSlzt(Integer.parseInt("1"));
        sqxx.setCreateDate(new Date());
        // qydm is read from the entry itself, not from the batch-level default the caller used for
        // the base row, so it is blank unless the entry carries one.
        sqxx.setQydm(CommonUtil.formatEmptyValue(hashMap.get("qydm")));

    }

    /**
     * Lists query applications, paged when both page and size keys are present and unpaged
     * otherwise. qlrlx defaults to 2, the lawyer applicant. getQlrxxsss adds joined holder and
     * file columns to each row, and decrypt then decrypts the rows in place. code is 0001 for a
     * blank page or size and 0004 for page 0.
     */
    @Override
    public HashMap selectCxsqxxList(HashMap map) {
        String code = "0000";
        List<Map> maps = new ArrayList<>();
        HashMap resultMap = new HashMap();
        if (StringUtils.isBlank(CommonUtil.formatEmptyValue(map.get("qlrlx")))) {
            map.put("qlrlx", "2");
        }
        logger.info("map条件：{}", JSON.toJSONString(map));
        if (map.containsKey("page") && map.containsKey("size")) {
            if (StringUtils.isAnyBlank(CommonUtil.formatEmptyValue(map.get("page")), CommonUtil.formatEmptyValue(map.get("size")))) {
                code = "0001";
            }
            // Page 0 is rejected, so callers count pages from 1 here. A rejected request returns
            // only the code, without data or totals.
            if (StringUtils.equals("0",CommonUtil.formatEmptyValue(map.get("page")))){
                code = "0004";
            }
            if (StringUtils.equals("0000", code)) {
                map.put("size", Integer.parseInt(String.valueOf(map.get("size"))));
                map.put("page", Integer.parseInt(String.valueOf(map.get("page"))));
                Pageable pageable = PublicUtil.getPageable(map);
                if (pageable == null) {
                    // When PublicUtil.getPageable gives nothing, the first page of ten rows is
                    // used.
                    pageable = PageRequest.of(0, 10);
                }
                Page<Map> listPage = repository.selectPaging("selectCxsqxxListByPage", PublicUtil.filterPageMapByV2(map), pageable);
                maps = listPage.getRows();
                getQlrxxsss(maps);
                decrypt(maps);
                resultMap.put("data", maps);
                resultMap.put("totalNum", listPage.getRecords());
                resultMap.put("page", pageable.getPageNumber());
                resultMap.put("size", pageable.getPageSize());
                code = "0000";
            }
        } else {
            maps = cxsqxxDao.selectCxsqxxList(map);
            logger.info("maps1:{}",JSON.toJSONString(maps));
            int totalNum = 0;
            // With none of cxlsmc, slzt, cxsqsjq and cxsqsjz given, totalNum counts an unfiltered
            // second query with an empty map. Otherwise it is the size of the filtered list.
            if (StringUtils.isBlank(CommonUtil.formatEmptyValue(map.get("cxlsmc")))
                    && StringUtils.isBlank(CommonUtil.formatEmptyValue(map.get("slzt")))
                    && StringUtils.isBlank(CommonUtil.formatEmptyValue(map.get("cxsqsjq")))
                    && StringUtils.isBlank(CommonUtil.formatEmptyValue(map.get("cxsqsjz")))
            ) {
                List<Map> mapsNew = new ArrayList<>();
                mapsNew = cxsqxxDao.selectCxsqxxList(new HashMap<>());
                totalNum = mapsNew.size();
            } else {
                if (CollectionUtils.isNotEmpty(maps)) {
                    totalNum = maps.size();
                }
            }
            resultMap.put("totalNum", totalNum);
            getQlrxxsss(maps);
            logger.info("maps2:{}",JSON.toJSONString(maps));
            decrypt(maps);
            logger.info("maps3:{}",JSON.toJSONString(maps));
            resultMap.put("data", maps);
            code = "0000";
        }
        resultMap.put("code", code);
        return resultMap;
    }

    /**
     * For each row with a sqid, gathers every Sqxx sharing its slbh and joins their type-1 holder
     * names, holder IDs and attachment names with commas into qlrmc, qlrzjh and fjmc. For example,
     * two properties with holders A and B and one file each give qlrmc A,B and fjmc f1.pdf,f2.pdf.
     * The maps are changed in place, and decrypt later splits qlrzjh on commas.
     */
    public void getQlrxxsss(List<Map> maps) {
        if (CollectionUtils.isNotEmpty(maps)) {
            for (Map map : maps) {
                //查询权利人信息
                if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(map.get("sqid")))) {
                    Sqxx sqxxNew = sqxxDao.selectByPrimaryKey(CommonUtil.formatEmptyValue(map.get("sqid")));
                    List<Sqxx> sqxxs = sqxxDao.getSqxxPushBySlbh(sqxxNew.getSlbh());
                    List<String> qlrmcss = new ArrayList();
                    List<String> qlrzjhss = new ArrayList();
                    List<String> fjmcss = new ArrayList();

                    // When no Sqxx is found for the slbh, the row keeps whatever qlrmc, qlrzjh and
                    // fjmc the list query returned.
                    if (CollectionUtils.isNotEmpty(sqxxs)) {
                        for (Sqxx sqxxChild : sqxxs) {
                            //权利人名称和证件号集合
                            List<Qlr> qlrs = qlrService.selectQlrBySqidAndLx(sqxxChild.getSqid(), "1");
                            List<String> qlrmcs = qlrs.stream().map(Qlr::getQlrmc).collect(Collectors.toList());
                            List<String> qlrzjhs = qlrs.stream().map(Qlr::getQlrzjh).collect(Collectors.toList());

                            //获取到查询结果附件名称
                            Map result = new HashMap();
                            result.put("sqid", sqxxChild.getSqid());
                            List<Fjxx> fjxxs = fjxxDao.getFjxxByMap(result);
                            List<String> fjmcs = fjxxs.stream().map(Fjxx::getFjmc).collect(Collectors.toList());

                            qlrmcss.addAll(qlrmcs);
                            qlrzjhss.addAll(qlrzjhs);
                            fjmcss.addAll(fjmcs);
                        }
                        map.put("qlrmc", StringUtils.join(qlrmcss, ","));
                        map.put("qlrzjh", StringUtils.join(qlrzjhss, ","));
                        map.put("fjmc", StringUtils.join(fjmcss, ","));
                    }
                }
            }
        }
    }

    /**
     * Decrypts sensitive columns of each row in place, for both lower-case and upper-case key
     * spellings. It uses SM4 ECB when Constants.SECRET_KEY is set and AES with AES_KEY otherwise.
     * Only one spelling of each pair is handled: for lszh the lower-case key wins, while for xm,
     * sfzh and lxdh the upper-case key wins.
     */
    public void decrypt(List<Map> maps) {
        if (CollectionUtils.isEmpty(maps)) {
            return;
        }
        for (Map mapChild : maps) {
            //审核详情页中展示审核人姓名
            if (StringUtils.equals(Constants.register_dwdm,"320800") && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(mapChild.get("EDIT_USER")))) {
                User user = userService.selectUserInfoByPrimaryKey(CommonUtil.formatEmptyValue(CommonUtil.formatEmptyValue(mapChild.get("EDIT_USER"))));
                mapChild.put("shr_name", user.getRealName());
            }
            //整理权利人证件号
            if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(mapChild.get("qlrzjh")))) {
                List<String> qlrZjhs = new ArrayList<>();
                // The comma-joined IDs from getQlrxxsss are decrypted one by one and joined again,
                // so c1,c2 becomes the plain values of c1 and c2 separated by a comma.
                String[] qlrArr = CommonUtil.formatEmptyValue(mapChild.get("qlrzjh")).split(",");
                for (String s : qlrArr) {
                    if (StringUtils.isNotBlank(Constants.SECRET_KEY)) {
                        s = SM4Util.decryptData_ECB(s);
                    } else {
                        s = AESEncrypterUtil.Decrypt(s, Constants.AES_KEY);
                    }
                    qlrZjhs.add(s);
                }
                mapChild.put("qlrzjh", StringUtils.join(qlrZjhs, ","));
            }
            if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(mapChild.get("lszh")))) {
                String lszh = "";
                if (StringUtils.isNotBlank(Constants.SECRET_KEY)) {
                    lszh = SM4Util.decryptData_ECB(CommonUtil.formatEmptyValue(mapChild.get("lszh")));
                } else {
                    lszh = AESEncrypterUtil.Decrypt(CommonUtil.formatEmptyValue(mapChild.get("lszh")), Constants.AES_KEY);
                }
                mapChild.put("lszh", lszh);
            } else if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(mapChild.get("lszh".toUpperCase())))) {
                String lszh = "";
                if (StringUtils.isNotBlank(Constants.SECRET_KEY)) {
                    lszh = SM4Util.decryptData_ECB(CommonUtil.formatEmptyValue(mapChild.get("lszh".toUpperCase())));
                } else {
                    lszh = AESEncrypterUtil.Decrypt(CommonUtil.formatEmptyValue(mapChild.get("lszh".toUpperCase())), Constants.AES_KEY);
                }
                mapChild.put("lszh".toUpperCase(), lszh);
            }
            if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(mapChild.get("xm".toUpperCase())))) {
                String xm = "";
                if (StringUtils.isNotBlank(Constants.SECRET_KEY)) {
                    xm = SM4Util.decryptData_ECB(CommonUtil.formatEmptyValue(mapChild.get("xm".toUpperCase())));
                } else {
                    xm = AESEncrypterUtil.Decrypt(CommonUtil.formatEmptyValue(mapChild.get("xm".toUpperCase())), Constants.AES_KEY);
                }
                mapChild.put("xm".toUpperCase(), xm);
            } else if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(mapChild.get("xm")))) {
                String xm = "";
                if (StringUtils.isNotBlank(Constants.SECRET_KEY)) {
                    xm = SM4Util.decryptData_ECB(CommonUtil.formatEmptyValue(mapChild.get("xm")));
                } else {
                    xm = AESEncrypterUtil.Decrypt(CommonUtil.formatEmptyValue(mapChild.get("xm")), Constants.AES_KEY);
                }
                mapChild.put("xm", xm);
            }
            if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(mapChild.get("sfzh".toUpperCase())))) {
                String sfzh = "";
                if (StringUtils.isNotBlank(Constants.SECRET_KEY)) {
                    sfzh = SM4Util.decryptData_ECB(CommonUtil.formatEmptyValue(mapChild.get("sfzh".toUpperCase())));
                } else {
                    sfzh = AESEncrypterUtil.Decrypt(CommonUtil.formatEmptyValue(mapChild.get("sfzh".toUpperCase())), Constants.AES_KEY);
                }
                mapChild.put("sfzh".toUpperCase(), sfzh);
            } else if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(mapChild.get("sfzh")))) {
                String sfzh = "";
                if (StringUtils.isNotBlank(Constants.SECRET_KEY)) {
                    sfzh = SM4Util.decryptData_ECB(CommonUtil.formatEmptyValue(mapChild.get("sfzh")));
                } else {
                    sfzh = AESEncrypterUtil.Decrypt(CommonUtil.formatEmptyValue(mapChild.get("sfzh")), Constants.AES_KEY);
                }
                mapChild.put("sfzh", sfzh);
            }
            if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(mapChild.get("lxdh".toUpperCase())))) {
                String lxdh = "";
                if (StringUtils.isNotBlank(Constants.SECRET_KEY)) {
                    lxdh = SM4Util.decryptData_ECB(CommonUtil.formatEmptyValue(mapChild.get("lxdh".toUpperCase())));
                } else {
                    lxdh = AESEncrypterUtil.Decrypt(CommonUtil.formatEmptyValue(mapChild.get("lxdh".toUpperCase())), Constants.AES_KEY);
                }
                mapChild.put("lxdh".toUpperCase(), lxdh);
            } else if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(mapChild.get("lxdh")))) {
                String lxdh = "";
                if (StringUtils.isNotBlank(Constants.SECRET_KEY)) {
                    lxdh = SM4Util.decryptData_ECB(CommonUtil.formatEmptyValue(mapChild.get("lxdh")));
                } else {
                    lxdh = AESEncrypterUtil.Decrypt(CommonUtil.formatEmptyValue(mapChild.get("lxdh")), Constants.AES_KEY);
                }
                mapChild.put("lxdh", lxdh);
            }

            // A value ending in 00:00:00 keeps only its date part. Values with any other time of
            // day are left as they are.
            if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(mapChild.get("LSZZQSSJ")))) {
                mapChild.put("LSZZQSSJ", mapChild.get("LSZZQSSJ").toString().replace(" 00:00:00", ""));
            }
            if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(mapChild.get("lszzqssj")))) {
                mapChild.put("lszzqssj", mapChild.get("lszzqssj").toString().replace(" 00:00:00", ""));
            }
            if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(mapChild.get("LSZZJSSJ")))) {
                mapChild.put("LSZZJSSJ", mapChild.get("LSZZJSSJ").toString().replace(" 00:00:00", ""));
            }
            if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(mapChild.get("lszzjssj")))) {
                mapChild.put("lszzjssj", mapChild.get("lszzjssj").toString().replace(" 00:00:00", ""));
            }
        }

    }

    /**
     * Deletes one application by sqid: its Sqxx row, extension row, holders, the uploaded files on
     * disk and their attachment records. Other Sqxx rows that share the slbh stay. A blank sqid
     * returns 0001 and deletes nothing.
     */
    @Override
    public String deleteCxsqxx(HashMap<String, String> map) {
        String code = "0000";
        if (StringUtils.isBlank(map.get("sqid"))) {
            code = "0001";
        }

        if (StringUtils.equals("0000", code)) {

            sqxxDao.deleteByPrimaryKey(map.get("sqid"));
            sqxxDao.deleteSqxxKzByPrimaryKey(map.get("sqid"));
            qlrDao.deleteBySqid(map.get("sqid"));

            //删除上传的申请资料
            HashMap paramMap = new HashMap();
            paramMap.put("sqid", map.get("sqid"));
            List<Fjxx> fjxxs = fjService.getFjxxByMap(paramMap);

            // Each file is looked up under its record's filepath, or when that is blank under
            // upload.path, or catalina.home plus egov-home/bdc/data when upload.path is blank too.
            // For example, a blank filepath and upload.path /data give /data/ followed by fjmc.
            String uploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));
            String serverPath = null;

            if (StringUtils.isNotBlank(uploadPath)) {
                serverPath = uploadPath;
            } else {
                serverPath = System.getProperty("catalina.home") + "/egov-home/bdc/data";
            }
            // deleteFile's result is not checked, so the attachment records are removed even when
            // a file could not be deleted.
            for (Fjxx fjxx : fjxxs) {
                deleteFile(StringUtils.defaultIfBlank(fjxx.getFilepath(), serverPath) + "/" + fjxx.getFjmc());
            }
            fjService.deleteFj(map.get("sqid"));
        }
        return code;
    }

    //删除文件
    public boolean deleteFile(String fileName) {
        File file = new File(fileName);
        // 如果文件路径所对应的文件存在，并且是一个文件，则直接删除
        if (file.exists() && file.isFile()) {
            if (file.delete()) {
                logger.info("删除文件 " + fileName + " 成功!");
                return true;
            } else {
                logger.debug("删除文件 " + fileName + " 失败!");
                return false;
            }
        } else {
            logger.debug(fileName + " 文件不存在!");
            return true;
        }
    }


    @Override
    public String selectCxsqxx(HashMap hashMap) {

        return null;
    }

    @Override
    public String selectCxsqxxTotalNum(HashMap<String, String> map) {
        return null;
    }

    /**
     * Saves a lawyer filing keyed by sqid. When no filing exists for that sqid, nine fields are
     * required, lsxxjm encrypts the personal ones, and a Sqxx, extension row, holder and SqxxHq
     * are created for the submitting user. Otherwise the call is a review that sets slzt on the
     * Sqxx and the same value as the filing's zzzt. A blank sqid returns 0001 at once.
     */
    @Override
    public HashMap saveOrUpdateLsxx(HashMap<String, String> hashMap) {
        String code = "0000";
        HashMap result = new HashMap();
        List<HashMap> resultMaps = new ArrayList<>();
        if (StringUtils.isNotBlank(hashMap.get("sqid"))) {
            HashMap map = new HashMap();
            map.put("sqid", hashMap.get("sqid"));
            resultMaps = cxsqxxDao.selectLsxxListByPage(map);
            if (CollectionUtils.isEmpty(resultMaps)) {
                if (StringUtils.isAnyBlank(hashMap.get("sqid"), hashMap.get("slbh"), hashMap.get("xm"), hashMap.get("sfzh"), hashMap.get("lszh"), hashMap.get("lxdh"), hashMap.get("lszzqssj"), hashMap.get("lszzjssj"), hashMap.get("sqlx"))) {
                    code = "0001";
                }
                if (StringUtils.equals("0000", code)) {
                    hashMap.put("id", PublicUtil.hex32());
                    // A new filing starts at zzzt 1, the state lsZzztYz reports as under review.
                    hashMap.put("zzzt", "1");
                    // lsxxjm changes hashMap in place, so the insert that follows stores the
                    // ciphertext and the masked copies.
                    lsxxjm(hashMap);
                    cxsqxxDao.insert(hashMap);
                    User user = userDao.selectByPrimaryKey(CommonUtil.formatEmptyValue(hashMap.get("userGuid")));
                    Sqlx sqlxObj = sqlxService.getSqlxByDm(hashMap.get("sqlx"));
                    Sqxx sqxx = new Sqxx();
                    String slbh = hashMap.get("slbh");
                    String sqlx = hashMap.get("sqlx");
                    result.put("slbh", slbh);
                    sqxx.setSqid(hashMap.get("sqid"));
                    sqxx.setSlbh(slbh);
                    sqxx.setSqlx(sqlx);
                    sqxx.setSqlxmc(sqlxObj.getMc());
                    // This path stores the user's ID number as read from the user record, while
                    // the batch path AES-encrypts qlrzjh on the Sqxx.
                    sqxx.setQlrzjh(user.getUserZjid());
                    sqxx.setQlrmc(user.getRealName());
                    sqxx.setCreateUser(user.getUserName());
                    sqxx.setSlzt(Integer.parseInt("1"));
                    sqxx.setCreateUserid(user.getUserGuid());
                    sqxx.setCreateDate(new Date());
                    sqxx.setQydm(Constants.register_dwdm);
                    sqxxDao.insertSelective(sqxx);
                    GxYySqxxKz gxYySqxxKz = new GxYySqxxKz();
                    gxYySqxxKz.setSqid(sqxx.getSqid());
                    gxYySqxxKz.setSjly(MapUtils.getString(hashMap, "sjly"));
                    sqxxDao.insertSelectiveKz(gxYySqxxKz);
                    Qlr qlr = new Qlr();
                    qlr.setQlrid(PublicUtil.hex32());
                    qlr.setQlrmc(user.getRealName());
                    qlr.setQlrzjh(user.getUserZjid());
                    qlr.setSqid(hashMap.get("sqid"));
                    qlrDao.saveQlr(qlr);
                    SqxxHq sqxxHq = new SqxxHq();
                    sqxxHq.setSlbh(slbh);
                    sqxxHq.setQlrid(qlr.getQlrid());
                    sqxxHq.setSfrz(Integer.parseInt("0"));
                    sqxxHqService.insertSqxxHq(sqxxHq);
                    smsModelService.sendZxSqCjSuccess(sqxx.getSlbh(), sqxx.getSqlx(), sqxx.getSqlxmc(), user.getRealName());
                }
            } else {
                logger.info("申请信息更新=="+ JSON.toJSONString(hashMap));
                Sqxx sqxxNew = sqxxDao.selectByPrimaryKey(CommonUtil.formatEmptyValue(hashMap.get("sqid")));
                // The reviewer's userGuid is recorded as editUser only when the application row
                // exists.
                if (null != sqxxNew && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(hashMap.get("userGuid")))) {
                    logger.info("保存审核角色userGuid=="+hashMap.get("userGuid"));
                    sqxxNew.setEditUser(CommonUtil.formatEmptyValue(hashMap.get("userGuid")));
                }
                // A review needs both sqid and slzt. The filing's zzzt gets the same value as
                // slzt, so slzt 2 sets zzzt 2, which lsZzztYz treats as approved. Status 3 without
                // wtgyy gives 0001, and nothing is written.
                if (null != sqxxNew && StringUtils.isNoneBlank(hashMap.get("sqid"), hashMap.get("slzt"))) {
                    HashMap map1 = new HashMap();
                    map1.put("sqid", hashMap.get("sqid"));
                    map1.put("zzzt", hashMap.get("slzt"));
                    if (StringUtils.equals("3", hashMap.get("slzt"))) {
                        if (StringUtils.isNotBlank(hashMap.get("wtgyy"))) {
                            sqxxNew.setBz(hashMap.get("wtgyy"));
                        } else {
                            logger.info("未通过原因为空");
                            code = "0001";
                        }
                    }
                    if (StringUtils.equals("0000", code)) {
                        // slzt is parsed with Integer.valueOf, so a non-numeric value throws after
                        // the reason check.
                        sqxxNew.setSlzt(Integer.valueOf(hashMap.get("slzt")));
                        sqxxNew.setEditDate(new Date());
                        result.put("slbh", sqxxNew.getSlbh());
                        sqxxDao.updateByPrimaryKey(sqxxNew);
                        cxsqxxDao.updateGxYyLsxxByIdNew(map1);
                        if (StringUtils.equals("2", hashMap.get("slzt"))) {
                            smsModelService.sendSmsSqSuccess(sqxxNew.getSlbh(), sqxxNew.getSqlx(), sqxxNew.getSqlxmc(), "");
                        } else if (StringUtils.equals("3", hashMap.get("slzt"))) {
                            smsModelService.sendSmsSqFail(sqxxNew.getSlbh(), sqxxNew.getSqlx(), sqxxNew.getSqlxmc(), CommonUtil.formatEmptyValue(hashMap.get("wtgyy")));
                        }
                    }
                } else {
                    code = "0001";
                }
            }
            result.put("code", code);
            return result;
        } else {
            code = "0001";
            result.put("code", code);
            return result;
        }

    }


    /**
     * Lists lawyer filings, decrypting each row. Without page or size it returns every matching
     * row with no total. With both it pages, falling back to the first ten rows. code starts at
     * 0001, but both branches set 0000.
     */
    @Override
    public Map selectLsxxList(HashMap hashMap) {
        String code = "0001";
        Map resultMap = new HashMap();
        List<Map> maps = new ArrayList<>();
        if (null == hashMap.get("page") || null == hashMap.get("size")) {
            List<HashMap> resultMaps = cxsqxxDao.selectLsxxListByPage(hashMap);
            // The JSON round trip turns the HashMap rows into plain Map objects, so decrypt can
            // take the list. It also works on copies rather than the DAO's objects.
            List<Map> mapss = JSON.parseArray(JSON.toJSONString(resultMaps), Map.class);
            this.decrypt(mapss);
            resultMap.put("data", mapss);
            code = "0000";
        } else {
            Pageable pageable = PublicUtil.getPageable(hashMap);
            if (pageable == null) {
                pageable = PageRequest.of(0, 10);
            }
            Page<Map> listPage = repository.selectPaging("selectLsxxListByPage", PublicUtil.filterPageMapByV2(hashMap), pageable);
            maps = listPage.getRows();
            this.decrypt(maps);
            resultMap.put("data", maps);
            resultMap.put("totalNum", listPage.getRecords());
            resultMap.put("page", pageable.getPageNumber());
            resultMap.put("size", pageable.getPageSize());
            code = "0000";
        }
        resultMap.put("code", code);
        return resultMap;
    }

    private void getQlrxx(List<Map> maps) {
        if (CollectionUtils.isEmpty(maps)) {
            return;
        }
        List<String> qlrmcList = Lists.newArrayList();
        List<String> qlrzjhList = Lists.newArrayList();
        for (Map mapChild : maps) {
            String sqid = "emptyParam";
            if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(mapChild.get("sqid")))) {
                sqid = CommonUtil.formatEmptyValue(mapChild.get("sqid"));
            }else if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(mapChild.get("SQID")))){
                sqid = CommonUtil.formatEmptyValue(mapChild.get("SQID"));
            }
            List<Qlr> qlrList = qlrService.getQlrListBySqidNotTm(sqid);
            qlrmcList.clear();
            qlrzjhList.clear();
            if (CollectionUtils.isNotEmpty(qlrList)) {
                for (Qlr qlr : qlrList) {
                    if (StringUtils.equals(qlr.getQlrlx(), "1") && StringUtils.isNoneBlank(qlr.getQlrmc(), qlr.getQlrzjh())) {
                        qlrmcList.add(qlr.getQlrmc());
                        qlrzjhList.add(AESEncrypterUtil.Decrypt(qlr.getQlrzjh(), Constants.AES_KEY));
                    }
                }
                mapChild.put("qlrmc", StringUtils.join(qlrmcList, ","));
                mapChild.put("qlrzjh", StringUtils.join(qlrzjhList, ","));
            }
        }
    }

    /**
     * Deletes a filing by sqid: the filing row, the Sqxx row, the files on disk and the attachment
     * records. Unlike deleteCxsqxx it does not remove the extension or holder rows. A blank sqid
     * does nothing.
     */
    @Override
    public void deleteLsxxByHashMap(HashMap hashMap) {
        if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(hashMap.get("sqid")))) {
            cxsqxxDao.deleteLsxxByHashMap(hashMap);
            sqxxDao.deleteByPrimaryKey(CommonUtil.formatEmptyValue(hashMap.get("sqid")));
            HashMap paramMap = new HashMap();
            paramMap.put("sqid", hashMap.get("sqid"));
            List<Fjxx> fjxxs = fjService.getFjxxByMap(paramMap);

            String uploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));
            String serverPath = null;

            if (StringUtils.isNotBlank(uploadPath)) {
                serverPath = uploadPath;
            } else {
                serverPath = System.getProperty("catalina.home") + "/egov-home/bdc/data";
            }
            for (Fjxx fjxx : fjxxs) {
                deleteFile(StringUtils.defaultIfBlank(fjxx.getFilepath(), serverPath) + "/" + fjxx.getFjmc());
            }
            fjService.deleteFj(CommonUtil.formatEmptyValue(hashMap.get("sqid")));
        }
    }

    /**
     * Encrypts xm, sfzh, lszh and lxdh in the map in place and adds masked copies xmTm, sfzhTm,
     * lszhTm and lxdhTm. yzlssf later matches xmTm and sfzhTm. The User masks are computed from
     * the plain values before encryption, but lszhTm is taken from lszh after it has been
     * encrypted.
     */
    private void lsxxjm(HashMap<String, String> hashMap) {
        User user = new User();
        user.setRealName(hashMap.get("xm"));
        user.setUserZjid(hashMap.get("sfzh"));
        user.setLxDh(hashMap.get("lxdh"));
        user = DesensitizedUtils.getBeanByJsonObj(user, User.class, "dataTm");
        // With SM4 every field is encrypted, blank or not. The AES branch stores null for blank
        // fields instead.
        if (StringUtils.isNotBlank(Constants.SECRET_KEY)) {
            hashMap.put("xm", SM4Util.encryptData_ECB(hashMap.get("xm")));
            hashMap.put("sfzh", SM4Util.encryptData_ECB(hashMap.get("sfzh")));
            hashMap.put("lszh", SM4Util.encryptData_ECB(hashMap.get("lszh")));
            hashMap.put("lxdh", SM4Util.encryptData_ECB(hashMap.get("lxdh")));
        } else {
            if (StringUtils.isNotBlank(hashMap.get("xm"))) {
                hashMap.put("xm", AESEncrypterUtil.Encrypt(hashMap.get("xm"), Constants.AES_KEY));
            } else {
                hashMap.put("xm", null);
            }
            if (StringUtils.isNotBlank(hashMap.get("sfzh"))) {
                hashMap.put("sfzh", AESEncrypterUtil.Encrypt(hashMap.get("sfzh"), Constants.AES_KEY));
            } else {
                hashMap.put("sfzh", null);
            }
            if (StringUtils.isNotBlank(hashMap.get("lszh"))) {
                hashMap.put("lszh", AESEncrypterUtil.Encrypt(hashMap.get("lszh"), Constants.AES_KEY));
            } else {
                hashMap.put("lszh", null);
            }
            if (StringUtils.isNotBlank(hashMap.get("lxdh"))) {
                hashMap.put("lxdh", AESEncrypterUtil.Encrypt(hashMap.get("lxdh"), Constants.AES_KEY));
            } else {
                hashMap.put("lxdh", null);
            }
        }
        hashMap.put("xmTm", user.getRealNameTm());
        hashMap.put("sfzhTm", user.getUserZjidTm());
        hashMap.put("lszhTm", DesensitizedUtils.fixedPhone(hashMap.get("lszh")));
        hashMap.put("lxdhTm", user.getLxDhTm());
    }

    public void convertPngAndRzSave() {
    }

    /**
     * Decides whether the lawyer with this ID number may use the query function, using filing
     * records matched by the AES-encrypted ID. An approved (zzzt 2) record still within lszzjssj
     * gives 0000 with the first such record, its phone and licence decrypted. Approved records
     * that have all ended give 9999 and are marked 20. Otherwise any 3 is refused, any 1 is under
     * review, and the rest are refused. A blank ID gives 0004.
     */
    @Override
    public Map lsZzztYz(String zjid) {
        Map resultMap = Maps.newHashMap();
        String msg = "";
        String code = "";
        GxYyLsxx gxYyLsxxResult = null;
        if (StringUtils.isNotBlank(zjid)) {
            HashMap param = Maps.newHashMap();
            param.put("zjid", AESEncrypterUtil.Encrypt(zjid, Constants.AES_KEY));
            logger.info("****lsZzztYz***** {}", JSONObject.toJSONString(param));
            List<GxYyLsxx> gxYyLsxxList = cxsqxxDao.selectGxYyLsxxListByZjid(param);
            if (CollectionUtils.isNotEmpty(gxYyLsxxList)) {
                // 1、取出已通过的数据
                List<GxYyLsxx> gxYyLsxxListTemp = gxYyLsxxList.stream().filter(s -> StringUtils.equals(s.getZzzt(), "2")).collect(Collectors.toList());
                if (CollectionUtils.isNotEmpty(gxYyLsxxListTemp)) {
                    // 2、在有效期范围内
                    List<GxYyLsxx> gxYyLsxxListTemp2 = gxYyLsxxListTemp.stream().filter(s -> new Date().compareTo(s.getLszzjssj()) <= 0).collect(Collectors.toList());
                    if (CollectionUtils.isNotEmpty(gxYyLsxxListTemp2)) {
                        code = "0000";
                        gxYyLsxxResult = gxYyLsxxListTemp2.get(0);
                        gxYyLsxxResult.setLxdh(AESEncrypterUtil.Decrypt(gxYyLsxxResult.getLxdh(), Constants.AES_KEY));
                        gxYyLsxxResult.setLszh(AESEncrypterUtil.Decrypt(gxYyLsxxResult.getLszh(), Constants.AES_KEY));
                    } else {
                        code = "9999";
                        msg = "律师信息备案已超期，您不能使用此项功能";
                        String zzzt = "20";
                        //将当前人所有备案信息更新为已过期
                        for (GxYyLsxx gxYyLsxx : gxYyLsxxListTemp) {
                            GxYyLsxx gxYyLsxxTemp = new GxYyLsxx();
                            gxYyLsxxTemp.setId(gxYyLsxx.getId());
                            gxYyLsxxTemp.setZzzt(zzzt);
                            cxsqxxDao.updateGxYyLsxxById(gxYyLsxxTemp);
                        }
                    }
                } else {
                    // 3、未通过
                    gxYyLsxxListTemp = gxYyLsxxList.stream().filter(s -> StringUtils.equals(s.getZzzt(), "3")).collect(Collectors.toList());
                    if (CollectionUtils.isNotEmpty(gxYyLsxxListTemp)) {
                        code = "9999";
                        msg = "律师信息备案不通过，您不能使用此项功能";
                    } else {
                        // 4、审核中
                        gxYyLsxxListTemp = gxYyLsxxList.stream().filter(s -> StringUtils.equals(s.getZzzt(), "1")).collect(Collectors.toList());
                        if (CollectionUtils.isNotEmpty(gxYyLsxxListTemp)) {
                            code = "9999";
                            msg = "律师信息备案审核中，您不能使用此项功能";
                        } else {
                            // 5、其余状态
                            code = "9999";
                            msg = "律师信息备案不通过，您不能使用此项功能";
                        }
                    }
                }
            } else {
                // 未查到律师信息备案数据
                code = "9999";
                msg = "未查到律师信息备案数据，您不能使用此项功能";
            }
        } else {
            // 用户信息未获取到证件号
            code = "0004";
            msg = "用户信息未获取到证件号，您不能使用此项功能";
        }
        resultMap.put("gxYyLsxx", gxYyLsxxResult);
        resultMap.put("code", code);
        resultMap.put("msg", msg);
        return resultMap;
    }


    /**
     * Decides whether a lawyer may submit a new filing. It allows one (0000) when there is no
     * record, or when no record is approved or under review. It also allows one when an approved
     * record ends before now plus three days (ended ones included) and none ends at or after now
     * plus four days. An approved record ending in two days allows renewal, and one ending in ten
     * days refuses it. gxYyLsxx in the result stays null.
     */
    @Override
    public Map lsBaztYz(String zjid) {
        Map resultMap = Maps.newHashMap();
        String msg = "";
        String code = "";
        GxYyLsxx gxYyLsxxResult = null;
        if (StringUtils.isNotBlank(zjid)) {
            HashMap param = Maps.newHashMap();
            param.put("zjid", AESEncrypterUtil.Encrypt(zjid, Constants.AES_KEY));
            List<GxYyLsxx> gxYyLsxxList = cxsqxxDao.selectGxYyLsxxListByZjid(param);
            if (CollectionUtils.isNotEmpty(gxYyLsxxList)) {
                // 排序
                gxYyLsxxList.stream().sorted(Comparator.comparing(GxYyLsxx::getLszzqssj));
                // 1、取出已通过的数据
                List<GxYyLsxx> gxYyLsxxListTemp = gxYyLsxxList.stream().filter(s -> StringUtils.equals(s.getZzzt(), "2")).collect(Collectors.toList());
                if (CollectionUtils.isNotEmpty(gxYyLsxxListTemp)) {
                    // 2、判断是否到期
                    Calendar cal = Calendar.getInstance();
                    // cal is shifted in place, so the second filter compares against now plus four
                    // days. An approved record ending between the two bounds falls in neither
                    // list.
                    cal.add(Calendar.DATE, 3);
                    List<GxYyLsxx> gxYyLsxxListTemp2 = gxYyLsxxListTemp.stream().filter(s -> cal.getTime().compareTo(s.getLszzjssj()) > 0).collect(Collectors.toList());

                    cal.add(Calendar.DATE, 1);
                    List<GxYyLsxx> gxYyLsxxListTemp3 = gxYyLsxxListTemp.stream().filter(s -> cal.getTime().compareTo(s.getLszzjssj()) <= 0).collect(Collectors.toList());

                    if (CollectionUtils.isNotEmpty(gxYyLsxxListTemp2) && CollectionUtils.isEmpty(gxYyLsxxListTemp3)) {
                        code = "0000";
                    } else {
                        code = "9999";
                        msg = "律师信息备案未到期，您不能使用此项功能";
                    }
                } else {
                    // 3、审核中
                    gxYyLsxxListTemp = gxYyLsxxList.stream().filter(s -> StringUtils.equals(s.getZzzt(), "1")).collect(Collectors.toList());
                    if (CollectionUtils.isNotEmpty(gxYyLsxxListTemp)) {
                        code = "9999";
                        msg = "律师信息备案审核中，您不能使用此项功能";
                    } else {
                        // 4、过期或未通过
                        code = "0000";
                    }
                }
            } else {
                // 未查到律师信息备案数据
                code = "0000";
            }
        } else {
            // 用户信息未获取到证件号
            code = "0004";
            msg = "用户信息未获取到证件号，您不能使用此项功能";
        }
        resultMap.put("gxYyLsxx", gxYyLsxxResult);
        resultMap.put("code", code);
        resultMap.put("msg", msg);
        return resultMap;
    }

    /**
     * Rebuilds an application by slbh for display. The applicant name and qydm come from the first
     * Sqxx. Phone, licence, applicant category and purpose come from the first extension row
     * found. bcxrList gets one entry per type-1 holder with its property's zl, bdcqzh and bdcdyh.
     * A blank or unknown slbh gives an empty map.
     */
    @Override
    public Map lscxsqxx(HashMap hashMap) {
        Map resultMap = Maps.newHashMap();
        String slbh = MapUtils.getString(hashMap, "slbh");
        if (StringUtils.isNotEmpty(slbh)) {
            List<Sqxx> sqxxList = sqxxService.getSqxxSlbh(slbh);
            if (CollectionUtils.isNotEmpty(sqxxList)) {
                Sqxx sqxxCre = sqxxList.get(0);
                String sqrmc = sqxxCre.getQlrmc();
                String qydm = sqxxCre.getQydm();
                String lslxdh = null, lszh = null, cxsqrlb = null, cxmdst = null;
                for (Sqxx sqxx : sqxxList) {
                    GxYySqxxKz gxYySqxxKz = sqxxService.getSqxxKzBySqid(sqxx.getSqid());
                    if (null != gxYySqxxKz) {
                        // Both values start null, so the first extension row found is taken and
                        // the loop stops there.
                        if (StringUtils.isAnyBlank(lslxdh, lszh)) {
                            lslxdh = AESEncrypterUtil.Decrypt(gxYySqxxKz.getLslxdh(), Constants.AES_KEY);
                            lszh = AESEncrypterUtil.Decrypt(gxYySqxxKz.getLszh(), Constants.AES_KEY);
                            cxsqrlb = gxYySqxxKz.getCxsqrlb();
                            cxmdst = gxYySqxxKz.getCxmdst();
                            break;
                        }
                    }
                }
                List<Map> bcxrList = Lists.newArrayList();
                for (Sqxx sqxx : sqxxList) {
                    List<Qlr> qlrList = qlrService.getQlrListBySqidNotTm(sqxx.getSqid());
                    if (CollectionUtils.isNotEmpty(qlrList)) {
                        for (Qlr qlr : qlrList) {
                            if (!StringUtils.equals(qlr.getQlrlx(), "1")) {
                                continue;
                            }
                            Map map = Maps.newHashMap();
                            map.put("zl", sqxx.getZl());
                            map.put("bdcqzh", sqxx.getFczh());
                            map.put("bdcdyh", sqxx.getBdcdyh());
                            map.put("sqid", qlr.getSqid());
                            // The map is added before it is filled. The list holds the same
                            // object, so the decrypted name and ID set afterwards still appear in
                            // it.
                            bcxrList.add(map);
                            //解密权利人信息，解密失败时使用原值
                            map.put("qlrmc", AESEncrypterUtil.Decrypt(qlr.getQlrmc(), Constants.AES_KEY));
                            if (StringUtils.isBlank(MapUtils.getString(map, "qlrmc"))) {
                                map.put("qlrmc", qlr.getQlrmc());
                            }
                            map.put("qlrzjh", AESEncrypterUtil.Decrypt(qlr.getQlrzjh(), Constants.AES_KEY));
                            if (StringUtils.isBlank(MapUtils.getString(map, "qlrzjh"))) {
                                map.put("qlrzjh", qlr.getQlrzjh());
                            }
                        }
                    }
                }
                resultMap.put("qydm", qydm);
                resultMap.put("sqrmc", sqrmc);
                resultMap.put("sqrlxdh", lslxdh);
                resultMap.put("sqrzh", lszh);
                resultMap.put("bcxrList", bcxrList);
                resultMap.put("cxsqrlb", cxsqrlb);
                resultMap.put("cxmdst", cxmdst);
                return resultMap;
            }
        }
        return resultMap;
    }

    /**
     * Serves the query result for an slbh. When the query finished with results it returns a zip
     * of the requested fjlx attachments, and otherwise a PDF. Checks run in order: missing rows,
     * cxzt 0 (pending), 2 (no result), 3 (failed), expiry by hours after editDate, then the files.
     * Any message ends up as a PDF page, unless a rendered certificate was produced.
     */
    @Override
    public ResponseEntity<byte[]> cxjgxz(HashMap hashMap) {
        ResponseEntity<byte[]> cxjg = null;
        String slbh = MapUtils.getString(hashMap, "slbh");
        String fjlx = MapUtils.getString(hashMap, "fjlx");
        HttpHeaders headers = new HttpHeaders();
        String msg = null;
        logger.info("律师查询结果下载：/v2/lsxx/cxjgxz：slbh：{}开始", slbh);
        byte[] wjgwjBytes = null;
        if (StringUtils.isNoneBlank(slbh, fjlx)) {
            List<Sqxx> sqxxList = sqxxService.getSqxxSlbh(slbh);
            Sqxx sqxx = null;
            GxYySqxxKz gxYySqxxKz = null;
            String sqid = null;
            if (CollectionUtils.isNotEmpty(sqxxList)) {
                sqid = sqxxList.get(0).getSqid();
                sqxx = sqxxList.get(0);
                gxYySqxxKz = sqxxService.getSqxxKzBySqid(sqid);
            }
            Calendar cal = Calendar.getInstance();
            // cal holds editDate plus hours only when the window is on. With hours 48 and an
            // editDate at noon on day 1, downloads after noon on day 3 return the expiry message.
            if (hours > 0 && sqxx != null && sqxx.getEditDate() != null) {
                cal.setTime(sqxx.getEditDate());
                cal.add(Calendar.HOUR, hours);
            }
            logger.info("律师查询结果下载 /v2/lsxx/cxjgxz slbh {}, GxYySqxxKz: {}", slbh, JSONObject.toJSONString(gxYySqxxKz));
            if (sqxx == null || gxYySqxxKz == null) {
                msg = "申请数据异常，无法下载结果，请重新申请";
            } else {
                if (StringUtils.equals(gxYySqxxKz.getCxzt(), "0")) {
                    msg = "数据查询中，请稍候再试";
                } else if (StringUtils.equals(gxYySqxxKz.getCxzt(), "2")) {
                    msg = "申请人查询无结果";
                    // Only when register_dwdm is 230600 is a rendered no-result certificate
                    // returned instead of the message page, built from the type-1 holders of the
                    // first sqid.
                    if (StringUtils.equals(Constants.register_dwdm, "230600")) {
                        wjgwjBytes = cxwjg(sqxx, qlrService.selectQlrBySqidAndLx(sqid, "1"));
                    }
                } else if (StringUtils.equals(gxYySqxxKz.getCxzt(), "3")) {
                    msg = "申请人查询异常，未生成查询结果，请联系系统管理员";
                } else if (hours > 0 && null != sqxx.getEditDate() && cal.getTime().before(new Date())) {
                    msg = "申请信息已过期，请重新申请";
                } else {
                    List<Fjxx> fjxxList = fjService.getFjxxBySlbhAndFjlx(slbh, fjlx);
                    // 审核文件
                    String sfshwj = hlwPzPzxService.getHlwPzPzxPzxValueByPzxKey("lscx.sfshwj");
                    if (StringUtils.equals("true", sfshwj)) {
                        // When reviewers approve files (lscx.sfshwj true), only attachments that
                        // updateFjxx set to shzt 2 are offered.
                        fjxxList = fjxxList.stream().filter(fj -> StringUtils.equals(fj.getShzt(), "2")).collect(Collectors.toList());
                    }
                    logger.info("律师查询结果下载 /v2/lsxx/cxjgxz slbh {}, fjxx: {}", slbh, JSONObject.toJSONString(fjxxList));
                    if (CollectionUtils.isNotEmpty(fjxxList)) {
                        String uploadPath = Constants.UPLOAD_PATH;
                        ZipOutputStream zos = null;
                        Map<String, Integer> fjmcNums = Maps.newHashMap();
                        try (ByteArrayOutputStream outputStream = new ByteArrayOutputStream()) {
                            zos = new ZipOutputStream(outputStream);
                            for (Fjxx fjxx : fjxxList) {
                                // A repeated file name gets a counter before its extension so zip
                                // entries stay unique. Three files named a.pdf become a.pdf,
                                // a(1).pdf and a(2).pdf, and a name without a dot gets the counter
                                // at the end.
                                Integer fjmcNUm = fjmcNums.containsKey(fjxx.getFjmc()) ? fjmcNums.get(fjxx.getFjmc()) + 1 : 1;
                                fjmcNums.put(fjxx.getFjmc(), fjmcNUm);
                                if (fjmcNUm == 1) {
                                    zos.putNextEntry(new ZipEntry(fjxx.getFjmc()));
                                } else {
                                    // 文件名重复时在扩展名前追加序号
                                    StringBuilder fjmc = new StringBuilder(fjxx.getFjmc());
                                    String sufix = "(" + (fjmcNUm - 1) + ")";
                                    int start = fjmc.lastIndexOf(".");
                                    if (start < 0) {
                                        start = fjmc.length();
                                    }
                                    fjmc.insert(start, sufix);
                                    zos.putNextEntry(new ZipEntry(fjmc.toString()));
                                }
                                // The stored filepath may already end with the file name, and fjmc
                                // is appended only when it does not. A filepath of x/y with fjmc
                                // r.pdf gives UPLOAD_PATH/x/y/r.pdf.
                                String path = uploadPath + File.separator + fjxx.getFilepath();
                                if (!StringUtils.endsWith(uploadPath + File.separator + fjxx.getFilepath(), fjxx.getFjmc())) {
                                    path = path + File.separator + fjxx.getFjmc();
                                }
                                logger.info("律师查询结果下载slbh：{}, 文件名: {} ", slbh, path);
                                try (FileInputStream fis = new FileInputStream(path)) {
                                    IOUtils.copy(fis, zos);
                                    zos.flush();
                                    zos.closeEntry();
                                } catch (Exception e) {
                                    logger.error("律师查询结果下载异常：{}， slbh：{}, 文件名 {} ", e, slbh, path);
                                    // One missing or unreadable file stops the whole zip. The
                                    // outer catch turns that into the error message, so the caller
                                    // gets the error PDF instead of a partial zip.
                                    throw new RuntimeException(e);
                                }
                            }
                            zos.finish();
                            headers.setContentDispositionFormData("attachment", slbh + ".zip");
                            headers.setContentType(MediaType.APPLICATION_OCTET_STREAM);
                            cxjg = new ResponseEntity<byte[]>(outputStream.toByteArray(), headers, HttpStatus.OK);
                        } catch (Exception e) {
                            logger.error("律师查询结果下载：ERROR.pdf：/v2/lsxx/cxjgxz：{},slbh：{}", e);
                            msg = "程序执行异常，下载失败";
                        } finally {
                            logger.info("律师查询结果下载关闭");
                            if (zos != null) {
                                try {
                                    zos.close();
                                } catch (IOException e) {
                                    logger.error("律师查询结果下载：ERROR.pdf：/v2/lsxx/cxjgxz：{},slbh：{}", e, slbh);
                                }
                            }
                        }
                    } else {
                        msg = "程序执行异常，未获取到查询结果文件";
                    }
                }
            }
        } else {
            msg = "查询参数异常，下载失败";
        }
        logger.info("律师查询结果下载 /v2/lsxx/cxjgxz slbh {}, msg: {}", slbh, msg);
        // Every failure path sets msg and leaves cxjg unset, so this block produces the PDF
        // answer. If writing that PDF throws IOException, the method returns null.
        if (StringUtils.isNotEmpty(msg)) {

            try (ByteArrayOutputStream outputStream = new ByteArrayOutputStream()) {
                headers.setContentDispositionFormData("attachment", slbh + ".pdf");
                headers.setContentType(MediaType.APPLICATION_PDF);
                if (wjgwjBytes != null) {
                    cxjg = new ResponseEntity<byte[]>(wjgwjBytes, headers, HttpStatus.OK);
                } else {
                    PdfUtils.outPutErrMsg(msg, outputStream);
                    cxjg = new ResponseEntity<byte[]>(outputStream.toByteArray(), headers, HttpStatus.OK);
                }
            } catch (IOException e) {
                logger.error("律师查询结果下载：ERROR.pdf：/v2/lsxx/cxjgxz：{},slbh：{}", e, slbh);
            }

        }
        return cxjg;
    }

    /**
     * Starts the external query for an slbh in the background and returns at once. It gives 0001
     * for a blank slbh and 0000 otherwise, including when no executor bean matches the interface
     * code. The code comes from register_dwdm first, then from CHOOSE_SYSTEM, with biaozhun as the
     * fallback.
     */
    @Override
    public String excuteLscxsq(String slbh) {
        logger.info("excuteLscxsq start");
        if (StringUtils.isBlank(slbh)) {
            return "0001";
        }
        String interFaceCode;
        // The checks run in order, so 320800 wins over membership in same_dwdm_enum_hh, and every
        // region match wins over CHOOSE_SYSTEM. The membership test is a substring match on the
        // configured string.
        if (StringUtils.equals("320800", Constants.register_dwdm)) {
            interFaceCode = "huaian";
        } else if (StringUtils.isNotBlank(Constants.same_dwdm_enum_hh) && Constants.same_dwdm_enum_hh.contains(Constants.register_dwdm)) {
            interFaceCode = "heilongjiang";
        } else if (StringUtils.equals("321200", Constants.register_dwdm)) {
            interFaceCode = "taizhou";
        } else if (StringUtils.equals(Constants.register_dwdm, "230100")) {
            interFaceCode = "haerbin";
        } else if (StringUtils.equals(Constants.register_dwdm, "230600")) {
            interFaceCode = "daqing";
        } else if (StringUtils.equals(Constants.CHOOSE_SYSTEM, "dj3.0")) {
            interFaceCode = "dj3.0";
        } else if (StringUtils.equals(Constants.CHOOSE_SYSTEM, "jsdj2.0")) {
            interFaceCode = "jsdj2.0";
        } else if (StringUtils.equals(Constants.CHOOSE_SYSTEM, "public")) {
            interFaceCode = "public";
        } else {
            interFaceCode = "biaozhun";
        }
        List<LscxCxsqExcuteService> lscxCxsqExcuteServiceListTemp = InterfaceCodeBeanFactory.getBeans(lscxCxsqExcuteServiceList, interFaceCode);
        if (CollectionUtils.isNotEmpty(lscxCxsqExcuteServiceListTemp)) {
            LscxCxsqExcuteService lscxCxsqExcuteService = lscxCxsqExcuteServiceListTemp.get(0);
            // The request attributes are marked inheritable and the servlet real path is read here
            // on the request thread. The worker thread only receives realPath and may run after
            // the request has finished.
            ServletRequestAttributes servletRequestAttributes = (ServletRequestAttributes)RequestContextHolder.getRequestAttributes();
            RequestContextHolder.setRequestAttributes(servletRequestAttributes,true);
            HttpServletRequest request = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getRequest();
            //获得实际路径
            String realPath = request.getServletContext().getRealPath("/");
            // Each call builds its own one-thread pool with a one-slot queue and shuts it down in
            // the task's finally. With a single task submitted, the discard policy never applies.
            ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(1, 1, 10, TimeUnit.SECONDS, new ArrayBlockingQueue<>(1), new ThreadPoolExecutor.DiscardOldestPolicy());
            threadPoolExecutor.execute(() -> {
                List<Sqxx> sqxxList = sqxxService.getSqxxSlbh(slbh);
                if (CollectionUtils.isEmpty(sqxxList)) {
                    return;
                }
                // cxzt ends as 1 when doWork returns rows, 2 for an empty or null list and 3 on
                // any exception. It is written for every Sqxx of the slbh, together with a fresh
                // editDate that cxjgxz uses as the start of the download window.
                String cxzt = null;
                try {
                    logger.info("excuteLscxsq begin");
                    List<Map> maps = lscxCxsqExcuteService.doWork(realPath, slbh);
                    logger.info("excuteLscxsq over");
                    if (CollectionUtils.isNotEmpty(maps)) {
                        cxzt = "1";
                    } else {
                        cxzt = "2";
                    }
                } catch (Exception e) {
                    logger.error("excuteLscxsq exception", e);
                    cxzt = "3";
                } finally {
                    for (Sqxx sqxx : sqxxList) {
                        GxYySqxxKz gxYySqxxKz = new GxYySqxxKz();
                        gxYySqxxKz.setCxzt(cxzt);
                        gxYySqxxKz.setSqid(sqxx.getSqid());
                        Sqxx sqxxTemp = new Sqxx();
                        sqxxTemp.setSqid(sqxx.getSqid());
                        sqxxTemp.setEditDate(new Date());
                        logger.info("excuteLscxsq finish");
                        sqxxDao.updateSelectiveKz(gxYySqxxKz);
                        sqxxDao.updateByPrimaryKeySelective(sqxxTemp);
                    }
                    threadPoolExecutor.shutdown();
                }
            });
        }
        logger.info("excuteLscxsq end");
        return "0000";
    }

    /**
     * Renders the no-result certificate PDF for an application. It fills the template model root
     * with the query number, the date and time of the application's editDate, the area name and a
     * seal image chosen by register_dwdm. It renders lscxwjg.ftl, or a region template, over an
     * optional background image, then applies a seal chosen from configuration and register_dwdm.
     * It must run on a request thread, because it reads the servlet real path from the current
     * request.
     */
    byte[] cxwjg(Sqxx sqxx, List<Qlr> qlrList) {
        HttpServletRequest request = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getRequest();
        //获得实际路径
        String realPath = request.getServletContext().getRealPath("/");
        boolean useStandardTemplate = !StringUtils.equals(Constants.register_dwdm, "231200")
                && !StringUtils.equals(Constants.register_dwdm, "340300") && !StringUtils.equals(Constants.register_dwdm, "320700")
                && !StringUtils.equals(Constants.register_dwdm, "340100") && !StringUtils.equals(Constants.register_dwdm, "341523")
                && !StringUtils.equals(Constants.register_dwdm, "320800") && !StringUtils.equals(Constants.register_dwdm, "231102");
        // 采用东北统一版本档案查询图片签章设置
        boolean same_dwdm_enum_hh = StringUtils.isNotBlank(Constants.same_dwdm_enum_hh) && Constants.same_dwdm_enum_hh.contains(Constants.register_dwdm);
        boolean same_dwdm_enum_ah = StringUtils.isNotBlank(Constants.same_dwdm_enum_ah) && Constants.same_dwdm_enum_ah.contains(Constants.register_dwdm);
        Map result = (Map) Singleton.getApplyRequirement().get("register_memo");
        Map ContentResult = (Map) result.get("register");
        String content = CommonUtil.formatEmptyValue(ContentResult.get("lscxcontent" + sqxx.getQydm()));
        if (StringUtils.isBlank(content)) {
            content = CommonUtil.formatEmptyValue(ContentResult.get("lscxcontent"));
        }

        if (CollectionUtils.isNotEmpty(qlrList)) {
            for (int i = 0; i < qlrList.size(); i++) {
            }
        }
        // 生成PDF操作
        Map root = Maps.newHashMap();
        String cxbh = sqxx.getSlbh();
        root.put("cxbh", cxbh);
        String ftlName = "lscxwjg.ftl";
        String area = "";
        if (StringUtils.isNotBlank(AppConfig.getProperty("da.print.area"))) {
            area = AppConfig.getProperty("da.print.area");
            root.put("area", area);
        }

        // 设置地区代码
        root.put("qydm", Constants.register_dwdm);
        Calendar cal = Calendar.getInstance();
        //使用申请信息的修改时间
        if (null != sqxx.getEditDate()) {
            cal.setTime(sqxx.getEditDate());
        }
        // Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH. MONTH counts from zero,
        // hence the +1.
        root.put("year", String.valueOf(cal.get(1)));
        root.put("month", String.valueOf(cal.get(2) + 1));
        root.put("date", String.valueOf(cal.get(5)));
        int timeXs = cal.get(Calendar.HOUR_OF_DAY);
        int min = cal.get(Calendar.MINUTE);
        int sec = cal.get(Calendar.SECOND);
        // Hour, minute and second are padded to two digits, so 9:05:07 gives time 09, min 05 and
        // sec 07.
        if (timeXs <= 9) {
            root.put("time", "0" + timeXs);
        } else {
            root.put("time", String.valueOf(timeXs));
        }
        if (min <= 9) {
            root.put("min", "0" + min);
        } else {
            root.put("min", String.valueOf(min));
        }
        if (sec <= 9) {
            root.put("sec", "0" + sec);
        } else {
            root.put("sec", String.valueOf(sec));
        }

        if (StringUtils.isBlank(content)) {
            content = "";
        }
        logger.info("pdfDyDaExport生成pdf的content==" + content);
        //1.替换变量
        content = content.replace("${nowdate}", root.get("year") + "年" + root.get("month") + "月" + root.get("date") + "日");

        byte[] bytes = null;
        String pathName = "";
        // The formatted editDate time, down to milliseconds, names the document sent to the SaaS
        // seal service below.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String time = format.format(cal.getTime());
        // The seal-image blocks for each register_dwdm run in sequence, so a later match overrides
        // qzImgSrc set earlier. The hlw setting further down overrides all of them when it has an
        // image path.
        if (StringUtils.equals(Constants.register_dwdm, "231200")) {
            String qzImagePath = realPath + "/static/images/" + "shqz.png";
            root.put("qzImgSrc", "file:\\" + qzImagePath);
        }
        if(StringUtils.equals(Constants.register_dwdm,"230600") && StringUtils.isNotBlank(Constants.DQ_DAXX_QZ)) {
            String qzImagePath = Constants.DQ_DAXX_QZ;
            root.put("qzImgSrc", "file:\\" + qzImagePath);
            logger.info("大庆市签章为："+qzImagePath);
        }
        if (StringUtils.equals(Constants.register_dwdm, "320925")) {
            String qzImagePath = Constants.PDF_PRINT_QZPATH;
            root.put("qzImgSrc", "file:\\" + qzImagePath);
        }
        if (StringUtils.equals(Constants.register_dwdm, "231102")) {
            String qzImagePath = realPath + "/static/images/" + "hhqz.png";
            root.put("qzImgSrc", "file:\\" + qzImagePath);
            logger.info("pdfDyDaExport生成pdf的qzImgSrc==" + qzImagePath);
        }

        if (StringUtils.equals(Constants.register_dwdm, "320800")) {
            // 淮安签章图片
            String qzImagePath = realPath + "/static/images/" + "huaianqz.png";

            root.put("qzImgSrc", "file:\\" + qzImagePath);
        }
        if (StringUtils.equals(Constants.register_dwdm, "341523")) {
            // 舒城签章图片
            String qzImagePath = realPath + "/static/images/" + "shuchengqz.png";

            root.put("qzImgSrc", "file:\\" + qzImagePath);
        }
        if (StringUtils.equals(Constants.register_dwdm, "211321")) {
            // 朝阳县签章图片及模板
            String qzImagePath = realPath + "/static/images/" + "chaoyangxianqz.png";
            root.put("qzImgSrc", "file:\\" + qzImagePath);
            ftlName = "registerNewBook_chaoyangxian.ftl";
        }
        logger.info("pdfDyDaExport生成pdf的dwdm==" + Constants.register_dwdm);
        if (StringUtils.equals(Constants.register_dwdm, "230700")) {
            // 伊春签章图片
            String qzImagePath = realPath + "/static/images/" + "yichunqz.png";
            root.put("qzImgSrc", "file:\\" + qzImagePath);
            logger.info("pdfDyDaExport生成pdf的qzImgSrc==" + qzImagePath);
        }
        if (StringUtils.equals(Constants.register_dwdm, "340521")) {
            // 当涂县签章图片
            String qzImagePath = realPath + "/static/images/" + "dangtuxianqz.png";
            root.put("qzImgSrc", "file:\\" + qzImagePath);
            logger.info("pdfDyDaExport生成pdf的qzImgSrc==" + qzImagePath);
        }
        //采用东北统一版本档案查询图片签章设置
        if (same_dwdm_enum_hh) {
            root.put("isdbqz", "true");
            logger.info("采用东北统一版本-档案查询图片章设置");
            //设置档案查询图片签章地址
            if (StringUtils.isNotBlank(Constants.dbty_dacx_image_qz_url)) {
                String qzImagePath = Constants.dbty_dacx_image_qz_url;
                String regex = "[a-zA-z]+://[^\\s]*";
                Pattern pat = Pattern.compile(regex.trim());
                Matcher mat = pat.matcher(qzImagePath.trim());
                if (mat.matches()) {
                    root.put("qzImgSrc", qzImagePath);
                } else {
                    root.put("qzImgSrc", "file:\\" + qzImagePath);
                }
                logger.info("pdfDyDaExport生成pdf的qzImgSrc==" + qzImagePath);
            } else {
                logger.info("******未设置档案查询图片签章地址******");
            }
        }
        if(StringUtils.equals("320585", Constants.register_dwdm)){
            String slt = AppConfig.getProperty("tc.tpz.path");
            if (StringUtils.isNotBlank(slt)) {
                root.put("qzImgSrc", "file:\\" + slt);
                root.put("qydm", "320585");
            }
        }
        // 设置区域名称
        if (StringUtils.isNotBlank(sqxx.getQydm())){
            // The XZQH dictionary name is used only when it differs from the code itself, so a
            // name equal to the code leaves area as da.print.area. qymc follows the same rule
            // below.
            String xzqymc = zdService.getRedisUtilsDictMcByDm("XZQH", sqxx.getQydm());
            if (StringUtils.isNotBlank(xzqymc) && !StringUtils.equals(xzqymc, sqxx.getQydm())) {
                root.put("area", xzqymc);
            }
        }
        String xzqymc = zdService.getRedisUtilsDictMcByDm("XZQH", sqxx.getQydm());
        if (StringUtils.isNotBlank(xzqymc) && !StringUtils.equals(xzqymc, sqxx.getQydm())) {
            root.put("qymc", xzqymc);
        }

        // 如果签章类型是hlw
        String bdcdjjgQz = AppConfig.getProperty("tongyong.dsf.qm.lx.bdcdjjg");
        if (StringUtils.equals("hlw", bdcdjjgQz)) {
            String slt = AppConfig.getProperty("hlw.qz.bdcdjjg.slt");
            if (StringUtils.isNotBlank(slt)) {
                root.put("qzImgSrc", "file:\\" + slt);
            }
            // The seal image size defaults to 125 by 125. hlw.qz.bdcdjjg.daxx can give
            // width,height, so a value of 100 sets width 100 and keeps height 125.
            String imgWidth = "125";
            String imgHeight = "125";
            String caQzDaxx = AppConfig.getProperty("hlw.qz.bdcdjjg.daxx");
            if (StringUtils.isNotBlank(caQzDaxx)) {
                List<String> qzxx = Arrays.asList(caQzDaxx.split(","));
                imgWidth = qzxx.get(0);
                if (qzxx.size() > 1) {
                    imgHeight = qzxx.get(1);
                }
            }
            root.put("imgWidth", imgWidth);
            root.put("imgHeight", imgHeight);
        }
        // 签章关键字
        String zjKeyWord = "";
        // The seal keyword for the template is chosen by register_dwdm. The same.dwdm.enum.bh test
        // is a substring match on the configured string.
        if(StringUtils.isNotBlank(AppConfig.getProperty("same.dwdm.enum.bh")) && AppConfig.getProperty("same.dwdm.enum.bh").contains(Constants.register_dwdm)){
            root.put("keyWord","滨海县不动产登记中心");
        }else if(StringUtils.equals("321100", Constants.register_dwdm)){
            if (StringUtils.isNotBlank(Constants.ZJ_CQCX_JMQZ_GJZ)) {
                zjKeyWord = Constants.ZJ_CQCX_JMQZ_GJZ;
            } else {
                zjKeyWord = "镇江签章";
            }
            root.put("keyWord",zjKeyWord);
        }else if(StringUtils.equals("321283",Constants.register_dwdm)){
            root.put("keyWord", AppConfig.getProperty("esign.keyword.daxx"));
        }else if(StringUtils.equals("230100",Constants.register_dwdm)){
            root.put("keyWord", "查询单位（盖章）:");
        }


        logger.info("pdfDyDaExport生成pdf的ftlName==" + ftlName);
        logger.info("pdfDyDaExport生成pdf的root==" + JSONObject.toJSONString(root));
        logger.info("签章监控1");
        // 获取pdf水印背景图片并生成pdf
        String bcddjbcxzmBg = AppConfig.getProperty("pdf.waterMark.bg.image.bcddjbcxzm");
        logger.info("pdfDyDaExport生成pdf的bcddjbcxzmBg:{}"+bcddjbcxzmBg);
        bytes = PDFExportUtil.createPDFWithBGImage(realPath + File.separator + "WEB-INF",ftlName,root,bcddjbcxzmBg);

        logger.info("签章监控1.5");
        logger.info("签章监控1.6：bdcdjjgQz"+bdcdjjgQz);
        // Only one sealing path runs. A configured tongyong.dsf.qm.lx.bdcdjjg seal type takes
        // precedence, then the region branches in the order written, and otherwise the default
        // dsfQz.
        if (StringUtils.isNotBlank(bdcdjjgQz)) {
            Map qzMap = new HashMap(2);
            qzMap.put("qzlx", "daxx");
            logger.info("签章监控1.7："+bytes.length);
            bytes = pdfPrintServiceImpl.bdcdjjgQz(bytes, sqxx.getQydm(), bdcdjjgQz, sqxx.getSqid(),qzMap);
            logger.info("签章监控1.8："+bytes.length);
            if(StringUtils.equals("ahca",bdcdjjgQz)){
                //删除生成的临时二维码文件
                logger.info("临时二维码图片删除");
                File tempCodeName = new File(pathName);
                if (tempCodeName.exists()) {
                    if (!tempCodeName.delete()) {
                        logger.info("临时二维码图片删除失败");
                    }
                }
            }
        }else if (StringUtils.isNoneBlank(AppConfig.getProperty("same.dwdm.enum.ah")) && AppConfig.getProperty("same.dwdm.enum.ah").contains(Constants.register_dwdm)) {
            logger.info("安徽通用地区档案信息查询盖章");
            logger.info("监控1 ahQydm:" + sqxx.getQydm());
            if (StringUtils.equals("340100", Constants.register_dwdm)) {
                logger.info("监控2");
                bytes = AhCaPdfQzUtils.pdfQzAddHz(sqxx.getQydm(), sqxx.getSqid(), bytes, "1", "420", "230", "88", "88", "", "");
                logger.info("监控3");
                //删除生成的临时二维码文件
                File tempCodeName = new File(pathName);
                if (tempCodeName.exists()) {
                    if (!tempCodeName.delete()) {
                        logger.info("临时二维码图片删除失败");
                    }
                }
            }
        } else if (StringUtils.equals(Constants.register_dwdm, "320281")) {
            logger.info("调用江阴登记中心签章:pdfDyDaExport");
            bytes = esignCurrencyService.orgSilence(bytes, "江阴登记中心签章:pdfDyDaExport", "锁定", null, null, null, "150", null);
        } else if(StringUtils.equals("320582", Constants.register_dwdm)){
            bytes = esignCurrencyService.orgSilence(bytes, "张家港登记中心电子签章:pdfDyDaExport", "张家港市不动产登记中心", null, null, null, null, null);
        }else if(StringUtils.equals("321283",Constants.register_dwdm)){
            Map esignSaaSMap = Maps.newHashMap();
            esignSaaSMap.put("keyword", AppConfig.getProperty("esign.keyword.daxx"));
            esignSaaSMap.put("filename", "登记簿"+time+".pdf");
            esignSaaSMap.put("docName", "登记簿"+time);
            esignSaaSMap.put("cx", AppConfig.getProperty("esign.cx.daxx"));
            esignSaaSMap.put("cy", AppConfig.getProperty("esign.cy.daxx"));
            bytes = gxYyDzqzService.bdcdjjgSaaS(bytes, esignSaaSMap);
        } else if(StringUtils.equals("321100",Constants.register_dwdm)){
            logger.info("镇江不动产登记中心:pdfDyDaExport");
            byte[] qzbytes = null;
            qzbytes = esignCurrencyService.orgSilence(bytes, "镇江不动产登记中心签章:pdfDyDaExport", zjKeyWord, null, null, null, "150", null);
            // If the seal call returns null, the unsealed PDF is kept.
            if(qzbytes!=null) {
                bytes = qzbytes;
            }
        }else if(StringUtils.isNotBlank(AppConfig.getProperty("same.dwdm.enum.bh")) && AppConfig.getProperty("same.dwdm.enum.bh").contains(Constants.register_dwdm)){
            String filePath = BairunEsignUtil.getBairunEsignFilePath();
            String fileName = PublicUtil.hex32()+".pdf";
            String code = null;
            logger.info("滨海登记签章开始1");
            code = BairunEsignUtil.stampWithKeyWord("滨海县不动产登记中心", bytes, filePath, fileName, 2, 0f, 0f);
            logger.info("滨海登记签章结束2-code："+code);
            // The stamp is written to a file. The sealed PDF replaces bytes only when the stamp
            // returns 0000, and otherwise the unsealed bytes go out.
            if(StringUtils.equals(code,"0000")){
                logger.info("转化本地文件为byte："+code);
                File file = new File(filePath + File.separator + fileName);
                bytes = FileUtil.File2byte(file);
            }
        }else if(StringUtils.equals(Constants.register_dwdm,"230100")){
            OrgEsignDto orgEsignDto = new OrgEsignDto();
            orgEsignDto.setBytes(bytes);
            orgEsignDto.setSignType("hrb");
            bytes = orgEsignService.orgSign(orgEsignDto);
        } else {
            //电子签章
            logger.info("签章监控2");
            bytes = pdfPrintServiceImpl.dsfQz(bytes, sqxx.getQydm(), "");
        }

        //去掉文件扩展名
        String fileName = "登记簿" + cxbh + ".pdf";
        String fileMc = null;
        int dot = fileName.lastIndexOf('.');
        if ((dot > -1) && (dot < (fileName.length()))) {
            fileMc = fileName.substring(0, dot);
        }

        User userAndOrg = loginModelService.getSessionFromRedis();
        logger.info("userAndOrg:{}", JSON.toJSONString(userAndOrg));
        logger.info("pdf export finish1 :{}", bytes!=null?bytes.length:"null");
        boolean cspkFlag =  StringUtils.equals(Constants.register_dwdm, "320800") && ( null != userAndOrg || 5 != userAndOrg.getRole());
        if(cspkFlag){
            logger.info("dwdm_huaian role_bank 签章");
            String leftStr = AppConfig.getProperty("pdfdjbxxly.left");
            String topStr = AppConfig.getProperty("pdfdjbxxly.top");
            // The seal position comes from pdfdjbxxly.left and pdfdjbxxly.top, with defaults of
            // 400.7 and 300.7. It is passed in a one-element JSON seal list that also carries the
            // seal id, page and auth value from configuration.
            float left = 400.7f;
            float top = 300.7f;
            if(StringUtils.isNotBlank(leftStr)){
                left = Float.parseFloat(leftStr);
            }
            if(StringUtils.isNotBlank(topStr)){
                top = Float.parseFloat(topStr);
            }
            String sealId = AppConfig.getProperty("pdfdjbxxly.sealId");
            String outUserId = AppConfig.getProperty("pdfdjbxxly.outUserId");
            String userId = AppConfig.getProperty("pdfdjbxxly.userId");
            String page = AppConfig.getProperty("pdfdjbxxly.page");

            List<Map> sealsJsonList = new ArrayList<>();
            Map sealsJson = new HashMap<>();
            sealsJson.put("sealId", sealId);
            sealsJson.put("authValue", outUserId);
            sealsJson.put("authType", 1);
            sealsJson.put("page", page);
            sealsJson.put("left", left); //X坐标
            sealsJson.put("top", top); //Y坐标
            sealsJson.put("pageCount", 1);
            sealsJsonList.add(sealsJson);
            String sealsJsonStr = JSONObject.toJSONString(sealsJsonList);
            bytes = JnaSdkSign.loadSignPic(0,bytes,sealsJsonStr,1,userId);
        }

        logger.info("pdf export finish2 :{}", bytes != null ? bytes.length : "null");
        return bytes;
    }


    /**
     * Encrypts every lawyer filing in place. It reads all GxYyLsxx rows, encrypts xm, sfzh and
     * lszh with SM4 or AES as lsxxjm does for a map, fills the masked copies from the plain values
     * and sets sftm to 1. sftm is written but not read, so each run encrypts whatever value is
     * stored at that moment.
     */
    @Override
    public List<GxYyLsxx> lsxxjm() {
        List<GxYyLsxx> list = cxsqxxDao.selectGxYyLsxxList(new HashMap<>());
        if (CollectionUtils.isNotEmpty(list)) {
            for (GxYyLsxx gxYyLsxx : list) {
                String xm = gxYyLsxx.getXm();
                String sfzh = gxYyLsxx.getSfzh();
                String lszh = gxYyLsxx.getLszh();
                User user = new User();
                user.setRealName(xm);
                user.setUserZjid(sfzh);
                user = DesensitizedUtils.getBeanByJsonObj(user, User.class, "dataTm");
                if (StringUtils.isNotBlank(Constants.SECRET_KEY)) {
                    gxYyLsxx.setXm(SM4Util.encryptData_ECB(xm));
                    gxYyLsxx.setSfzh(SM4Util.encryptData_ECB(sfzh));
                    gxYyLsxx.setLszh(SM4Util.encryptData_ECB(lszh));
                } else {
                    gxYyLsxx.setXm(AESEncrypterUtil.Encrypt(xm, Constants.AES_KEY));
                    gxYyLsxx.setSfzh(AESEncrypterUtil.Encrypt(sfzh, Constants.AES_KEY));
                    gxYyLsxx.setLszh(AESEncrypterUtil.Encrypt(lszh, Constants.AES_KEY));
                }
                gxYyLsxx.setXmTm(user.getRealNameTm());
                gxYyLsxx.setSfzhTm(user.getUserZjidTm());
                // Here lszhTm is masked from the plain licence number, while the map version masks
                // the already encrypted value.
                gxYyLsxx.setLszhTm(DesensitizedUtils.fixedPhone(lszh));
                gxYyLsxx.setSftm("1");
                cxsqxxDao.updateGxYyLsxxById(gxYyLsxx);
            }
        }
        return list;

    }

    /**
     * Looks up a lawyer filing whose masked name and ID columns (xmTm, sfzhTm) equal realName and
     * userZjid exactly as given. It returns 0000 with gxYyLsxx for exactly one row, 9999 with a
     * msg map for several, 2007361 when none match, and 0001 when either input is blank.
     */
    @Override
    public HashMap yzlssf(Map<String, String> map) {
        String code = "0000";
        HashMap resultMap = new HashMap();
        Map errmsgMap = new HashMap();
        GxYyLsxx gxYyLsxx = null;
        if (StringUtils.isAnyBlank(map.get("realName"), map.get("userZjid"))) {
            code = "0001";
        }
        if (StringUtils.equals("0000", code)) {

            Example example = new Example(GxYyLsxx.class);
            example.createCriteria().andEqualTo("xmTm", map.get("realName")).andEqualTo("sfzhTm", map.get("userZjid"));
            List<GxYyLsxx> list = entityMapper.selectByExample(example);
            if (CollectionUtils.isNotEmpty(list) && list.size() == 1) {
                gxYyLsxx = list.get(0);
            } else if (CollectionUtils.isNotEmpty(list) && list.size() > 1) {
                logger.info("数据库存在多条信息");
                errmsgMap.put("msg", "数据库存在多条信息");
                resultMap.put("msg", errmsgMap);
                code = "9999";    //返回错误信息异常
            } else if (CollectionUtils.isEmpty(list)) {
                code = "2007361";   //代表查不到
            }
            if (StringUtils.equals("0000", code)) {
                resultMap.put("gxYyLsxx", gxYyLsxx);
            }
        }

        resultMap.put("code", code);
        return resultMap;
    }


}
