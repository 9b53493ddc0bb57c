/*
 * Takes in archive-query applications and looks up property records with their mortgage, seizure,
 * objection and attachment details, plus house counts and house lists for a rights holder's ID
 * numbers. Saving runs in a fixed order: checkSqInfo validates the applicant and attachments, then
 * saveDaAndSqInfo stores the application and its attachments under one generated id. Property data
 * comes from queryService when the uccp.model.outline property is "true"; otherwise a JSON request
 * is posted to a URL that exchangeModelService resolves from the region code. Mortgage, seizure,
 * objection and attachment lookups share a Redis cache keyed by certificate number and unit
 * identifiers. Outcomes are string codes, with "0000" meaning success.
 */
package cn.syvatec.estateplat.olcommon.service.business.impl;

import cn.syvatec.estateplat.olcommon.entity.Combination.DaSqxxModel;
import cn.syvatec.estateplat.olcommon.entity.Public.RequestPublicHeadEntity;
import cn.syvatec.estateplat.olcommon.entity.Public.bdcxx.RequestFwslDataEntity;
import cn.syvatec.estateplat.olcommon.entity.Public.bdcxx.RequestFwslEntity;
import cn.syvatec.estateplat.olcommon.entity.Public.bdcxx.ResponseFwslDataEntity;
import cn.syvatec.estateplat.olcommon.entity.Public.bdcxx.ResponseFwslDataXxEntity;
import cn.syvatec.estateplat.olcommon.entity.Public.bdcxx.ResponseFwslEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestDaxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestDaxxEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseDanxxEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseDjbxxDataEntity;
import cn.syvatec.estateplat.olcommon.service.business.DaQueryModelService;
import cn.syvatec.estateplat.olcommon.service.business.ExchangeModelService;
import cn.syvatec.estateplat.olcommon.service.business.FjModelService;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.core.DasqService;
import cn.syvatec.estateplat.olcommon.service.core.QueryService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.NumberToCnUtil;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.register.common.entity.Dict;
import cn.syvatec.estateplat.register.common.entity.GxYyDasq;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Da.RequestDaDataEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Da.RequestDaEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Da.RequestDaFjDataEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Da.RequestDaFjEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Da.RequestDaHeadEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Da.ResponseCfDataEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Da.ResponseCfEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Da.ResponseDaDataEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Da.ResponseDaxxEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Da.ResponseDjbDataEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Da.ResponseDyDataEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Da.ResponseDyxxEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Da.ResponseFjDataEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Da.ResponseFjListEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Da.ResponseFjxxDetailEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Da.ResponseFjxxEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Da.ResponseYyDataEntity;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.register.common.util.DesensitizedUtils;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.SM4Util;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.common.util.UUIDGenerator;
import com.alnerex.config.AppConfig;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DaQueryModelServiceImpl implements DaQueryModelService {
    /**
     * Log4j logger used by most methods; the slf4j logger below sits beside it as a second logger.
     */
    Logger logger = Logger.getLogger(DaQueryModelServiceImpl.class);
    private static final org.slf4j.Logger log = LoggerFactory.getLogger(DaQueryModelServiceImpl.class);

    /**
     * Read once when the class loads, so changing whole.test.data needs a restart; when it is
     * "true", getFwxxByQlrzjh parses a fixed sample response instead of calling the query
     * interface.
     */
    private static final String WHOLE_TEST_DATA = AppConfig.getProperty("whole.test.data");

    @Autowired
    DasqService dasqService;

    @Autowired
    FjModelService fjModelService;

    @Autowired
    UserService userService;

    @Autowired
    PublicModelService publicModelService;

    /**
     * Cache for mortgage, seizure, objection and attachment results; values are written as
     * JSON-converted maps and read back through PublicUtil.getBeanByJsonObj.
     */
    @Autowired
    RedisUtils redisUtils;

    @Autowired
    ZdService zdService;

    /**
     * Resolves the remote URL for each lookup from the region code (qydm) and a property key such
     * as get_fcxx_url.
     */
    @Autowired
    ExchangeModelService exchangeModelService;

    @Autowired
    QueryService queryService;
    @Autowired
    TokenModelServiceImpl tokenModelService;

    /**
     * Supplies the interface configuration that getFwxxByQlrzjh posts to, looked up by region code
     * and key.
     */
    @Autowired
    JkglModelService jkglModelService;

    /**
     * Saving happens only when every check returns "0000"; otherwise the first failing check's
     * code is returned and nothing is written.
     */
    @Override
    public String saveDaSqInfo(DaSqxxModel daSqxxModel) {
        String code = checkSqInfo(daSqxxModel);
        if (StringUtils.equals(code, "0000")) {
            code = saveDaAndSqInfo(daSqxxModel);
        }
        return code;
    }

    /*
    校验查询不动产权证号、不动产单元号或不动产单元编号
     */
    @Override
    public String checkDjbParam(HashMap hashMap) {
        // Codes: "0001" for a null map, "0007" when a required identifier is missing. Once set,
        // "0007" is never reset to "0000", so either rule can fail the check alone. Example:
        // {bdcdyh: "  "} trims to blank, all three identifiers are blank, and the result is
        // "0007".
        String code = "0000";
        if (hashMap != null) {
            // In uccp.model mode the bdcqzh key must be present. A present but blank value passes
            // this rule and is caught by the blank test further down.
            if (StringUtils.equals("true", AppConfig.getProperty("uccp.model")) && hashMap.get("bdcqzh") == null) {
                code = "0007";
            }
            String bdcqzh = "";
            if (hashMap.get("bdcqzh") != null && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(hashMap.get("bdcqzh")))) {
                bdcqzh = hashMap.get("bdcqzh").toString().trim();
            }
            String bdcdybh = "";
            if (hashMap.get("bdcdybh") != null && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(hashMap.get("bdcdybh")))) {
                bdcdybh = hashMap.get("bdcdybh").toString().trim();
            }
            String bdcdyh = "";
            if (hashMap.get("bdcdyh") != null && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(hashMap.get("bdcdyh")))) {
                bdcdyh = hashMap.get("bdcdyh").toString().trim();
            }
            // At least one of certificate number, unit serial number or unit number must be
            // non-blank after trimming.
            if (StringUtils.isBlank(bdcqzh) && StringUtils.isBlank(bdcdybh) && StringUtils.isBlank(bdcdyh)) {
                code = "0007";
            }
        } else {
            code = "0001";
        }
        return code;
    }

    /**
     * The attachment module is checked only after the applicant passes, so an applicant failure is
     * returned without touching attachments.
     */
    public String checkSqInfo(DaSqxxModel daSqxxModel) {
        String code = checkDasq(daSqxxModel.getGxYyDasq());
        if (StringUtils.equals(code, "0000")) {
            code = fjModelService.checkFjXmModule(daSqxxModel.getFjXmModule(), null);
        }
        return code;
    }

    /**
     * gxYyDasq must not be null. Codes: "0001" when userid is blank, "1010" when no user matches
     * it, "20093" when the user already has an application with status 1. On success it copies the
     * user's real name, phone and ID number into gxYyDasq, and saveSqInfo later encrypts those
     * fields.
     */
    public String checkDasq(GxYyDasq gxYyDasq) {
        String code = "0000";
        if (StringUtils.isBlank(gxYyDasq.getUserid())) {
            code = "0001";
        } else {
            User user = userService.getUserByOption(gxYyDasq.getUserid());
            if (user != null) {
                gxYyDasq.setRealName(user.getRealName());
                gxYyDasq.setLxdh(user.getLxDh());
                gxYyDasq.setUserzjh(user.getUserZjid());
            } else {
                code = "1010";
            }
        }
        if (StringUtils.equals(code, "0000")) {
            // Status "1" is the same status saveSqInfo gives a new application, so a user cannot
            // file a second application while an earlier one still holds that status.
            HashMap hashMap = new HashMap();
            hashMap.put("shzt", "1");
            hashMap.put("userid", gxYyDasq.getUserid());
            List<GxYyDasq> gxYyDasqList = getGxYyDasqByPage(hashMap);
            if (CollectionUtils.isNotEmpty(gxYyDasqList)) {
                code = "20093";
            }
        }
        return code;
    }

    /**
     * One UUID is used both as the application id and as the owner id passed to saveFjxm, which
     * ties the attachments to the application. Exceptions are logged and not rethrown.
     */
    public String saveDaAndSqInfo(DaSqxxModel daSqxxModel) {
        String code = "0000";
        String sqid = UUIDGenerator.generate();
        try {
            saveSqInfo(daSqxxModel.getGxYyDasq(), sqid);
            code = fjModelService.saveFjxm(daSqxxModel.getFjXmModule(), sqid, code, null, "");
        } catch (Exception e) {
            logger.error(e);
        }
        return code;
    }

    /**
     * Fills in the id, an order number (only when none was supplied), the creation time and status
     * 1. It then swaps the bean for the copy that DesensitizedUtils returns for mode "dataTm", so
     * the encryption and the save act on that copy.
     */
    public void saveSqInfo(GxYyDasq gxYyDasq, String sqid) {
        gxYyDasq.setDasqid(sqid);
        if (StringUtils.isBlank(gxYyDasq.getDasqh())) {
            gxYyDasq.setDasqh(PublicUtil.getBusinessOrder());
        }
        gxYyDasq.setCreateDate(new Date());
        gxYyDasq.setShzt(1);
        gxYyDasq = DesensitizedUtils.getBeanByJsonObj(gxYyDasq, GxYyDasq.class, "dataTm");
        // When Constants.SECRET_KEY is set, the ID number and phone are encrypted with SM4 in ECB
        // mode. Otherwise they are encrypted with AES under Constants.AES_KEY.
        if(StringUtils.isNotBlank(Constants.SECRET_KEY)){
            gxYyDasq.setUserzjh(SM4Util.encryptData_ECB(gxYyDasq.getUserzjh()));
            gxYyDasq.setLxdh(SM4Util.encryptData_ECB(gxYyDasq.getLxdh()));
        }else {
            // Both ciphertexts are computed first. Each original is replaced only when it is
            // non-blank, so an empty phone or ID number is stored as it was.
            String lxdh,zjh=null;
            if (StringUtils.isNotBlank(Constants.SECRET_KEY)) {
                lxdh = SM4Util.encryptData_ECB(gxYyDasq.getLxdh());
                zjh= SM4Util.encryptData_ECB(gxYyDasq.getUserzjh());
            }else {
                lxdh = AESEncrypterUtil.Encrypt(gxYyDasq.getLxdh(), Constants.AES_KEY);
                zjh=AESEncrypterUtil.Encrypt(gxYyDasq.getUserzjh(), Constants.AES_KEY);
            }
            if (StringUtils.isNotBlank(gxYyDasq.getUserzjh())) {
                gxYyDasq.setUserzjh(zjh);
            }
            if (StringUtils.isNotBlank(gxYyDasq.getLxdh())) {
                gxYyDasq.setLxdh(lxdh);
            }
        }
        dasqService.saveGxYyDaSq(gxYyDasq);
    }

    /*
    校验查询档案
     */
    @Override
    public String checkDaInfo(HashMap hashMap) {
        // Only the uccp.model rule from checkDjbParam applies here: a null map gives "0001", and
        // in that mode a missing bdcqzh key gives "0007". Blank identifiers are not rejected.
        String code = "0000";
        if (hashMap != null) {
            if (StringUtils.equals("true", AppConfig.getProperty("uccp.model")) && hashMap.get("bdcqzh") == null) {
                code = "0007";
            }
        } else {
            code = "0001";
        }
        return code;
    }

    /*
    档案相关信息查询
     */
    @Override
    public List<ResponseDaDataEntity> queryDaInfo(HashMap hashMap) {
        // Fetches property records, tags each one with the shared-ownership name and the query
        // time, then narrows them by any identifiers supplied. Returns an empty list, never null,
        // when nothing is found. The map may be changed: in compatibility mode its qlrzjh entry is
        // replaced by the 15-character form.
        List<ResponseDaDataEntity> dataList = new ArrayList();
        String qlrzjh = CommonUtil.formatEmptyValue(hashMap.get("qlrzjh"));
        ResponseDaxxEntity responseDaxxEntity = null;
        ResponseDaxxEntity responseDaxxEntity2 = null;
        if (StringUtils.equals("true", AppConfig.getProperty("uccp.model.outline"))) {
            // Outline mode reads through queryService; the other branch posts a request to the
            // remote property-info URL.
            responseDaxxEntity = queryService.getAcceptanceDaxxInsertDyxxCfxx(hashMap);
            // 是否兼容老、新身份证号
            if(StringUtils.equals("true",AppConfig.getProperty("is.compatible.old.sfz"))) {
                String userZjh = CommonUtil.formatEmptyValue(hashMap.get("qlrzjh"));
                // An 18-character ID number is shortened to 15 characters by dropping the
                // characters at indexes 6–7 and the final character. Example: "ABCDEFGHIJKLMNOPQR"
                // becomes "ABCDEF" + "IJKLMNOPQ". A second query runs with that value so records
                // filed under the shorter form are found too.
                if (StringUtils.isNotBlank(userZjh) && userZjh.length() == 18) {
                    String zjh = userZjh.substring(0, 6) + userZjh.substring(8, userZjh.length() - 1);
                    hashMap.put("qlrzjh", zjh);
                    responseDaxxEntity2 = queryService.getAcceptanceDaxxInsertDyxxCfxx(hashMap);
                }
            }
        } else {
            RequestDaEntity requestDaEntity = new RequestDaEntity();
            requestDaEntity.setHead(getDaHead(hashMap));
            requestDaEntity.setData(getDaData(hashMap));
            String jsonStr = JSONObject.toJSONString(requestDaEntity);
            // The request carries paging from getDaHead and holder name, ID number and certificate
            // number from getDaData.
            String url = exchangeModelService.getBankUrl("",CommonUtil.formatEmptyValue(hashMap.get("qydm")), "get_fcxx_url", 7);
            responseDaxxEntity = publicModelService.getPostData(jsonStr, url, ResponseDaxxEntity.class,"get_fcxx_url",null);
        }
        logger.info("房产信息：" + JSON.toJSONString(responseDaxxEntity));
        // When both queries return results, the second result's records are appended to the first
        // result's list. When only the second returns, it is used alone.
        if (responseDaxxEntity != null || responseDaxxEntity2 != null) {
            if (responseDaxxEntity != null && responseDaxxEntity2 != null) {
                responseDaxxEntity.getData().addAll(responseDaxxEntity2.getData());
            } else if (responseDaxxEntity == null && responseDaxxEntity2 != null) {
                responseDaxxEntity = responseDaxxEntity2;
            }
            if (responseDaxxEntity != null && CollectionUtils.isNotEmpty(responseDaxxEntity.getData())) {
                List<ResponseDaDataEntity> responseDaxxEntityList = responseDaxxEntity.getData();
                for (ResponseDaDataEntity responseDaDataEntity : responseDaxxEntityList) {
                    if (StringUtils.isNotBlank(responseDaDataEntity.getGyfs())) {
                        // Gyfs codes are turned into names through the GYFS dictionary cached in
                        // Redis. Records with a blank code get no name.
                        String mc = zdService.getRedisUtilsDictMcByDm("GYFS", responseDaDataEntity.getGyfs());
                        responseDaDataEntity.setGyfsmc(mc);
                    }
                    DateTimeFormatter dateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
                    responseDaDataEntity.setCxsj(dateTimeFormatter.format(LocalDateTime.now()));
                    dataList.add(responseDaDataEntity);
                }
            }
        }
        // Narrowing runs only when at least one identifier was supplied and there is something to
        // narrow. Without identifiers every fetched record is returned.
        boolean flag = ((StringUtils.isNotBlank(CommonUtil.formatEmptyValue(hashMap.get("bdcqzh")))) || (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(hashMap.get("bdcdybh"))))
                || (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(hashMap.get("bdcdyh"))))) && dataList.size() > 0;
        if (flag) {
            String bdcqzh = "";
            if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(hashMap.get("bdcqzh")))) {
                // The certificate number is passed through PublicUtil.unescape twice. If that
                // yields a blank string, the raw trimmed value is used instead.
                bdcqzh = PublicUtil.unescape(PublicUtil.unescape(hashMap.get("bdcqzh").toString()));
                if (StringUtils.isNotBlank(bdcqzh)) {
                    bdcqzh = bdcqzh.trim();
                } else {
                    bdcqzh = hashMap.get("bdcqzh").toString().trim();
                }
            }
            String bdcdybh = "";
            if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(hashMap.get("bdcdybh")))) {
                bdcdybh = hashMap.get("bdcdybh").toString().trim();
            }
            String bdcdyh = "";
            if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(hashMap.get("bdcdyh")))) {
                bdcdyh = hashMap.get("bdcdyh").toString().trim();
            }
            List<ResponseDaDataEntity> dataListBdcqzh = new ArrayList();
            // A record is kept only when every supplied identifier equals the record's trimmed
            // field (case-sensitive). Identifiers not supplied are ignored. Example: bdcqzh "X"
            // and bdcdyh "Y" with no bdcdybh keep records whose certificate is "X" and unit number
            // is "Y", whatever their serial number.
            for (int i = 0; i < dataList.size(); i++) {
                // The JSON round trip makes a copy that is used only for comparison. The original
                // object from dataList is what gets added.
                JSON json = (JSON) JSON.toJSON(dataList.get(i));
                ResponseDaDataEntity warn = JSON.toJavaObject(json, ResponseDaDataEntity.class);
                // 不动产权证号，不动产单元编号, 不动产单元号 条件查询
                if (StringUtils.isNotBlank(bdcqzh)) {
                    if (StringUtils.isNotBlank(bdcdybh)) {
                        if (StringUtils.isNotBlank(bdcdyh)) {
                            if (StringUtils.isNotBlank(warn.getBdcqzh()) && StringUtils.isNotBlank(warn.getBdcdybh()) && StringUtils.isNotBlank(warn.getBdcdyh())
                                    && StringUtils.equals(bdcqzh, warn.getBdcqzh().trim()) && StringUtils.equals(bdcdybh, warn.getBdcdybh().trim())
                                    && StringUtils.equals(bdcdyh, warn.getBdcdyh().trim())) {
                                dataListBdcqzh.add(dataList.get(i));
                            }
                        } else {
                            if (StringUtils.isNotBlank(warn.getBdcqzh()) && StringUtils.isNotBlank(warn.getBdcdybh())
                                    && StringUtils.equals(bdcqzh, warn.getBdcqzh().trim()) && StringUtils.equals(bdcdybh, warn.getBdcdybh().trim())) {
                                dataListBdcqzh.add(dataList.get(i));
                            }
                        }
                    } else if (StringUtils.isNotBlank(bdcdyh)) {
                        if (StringUtils.isNotBlank(warn.getBdcqzh()) && StringUtils.isNotBlank(warn.getBdcdyh())
                                && StringUtils.equals(bdcqzh, warn.getBdcqzh().trim()) && StringUtils.equals(bdcdyh, warn.getBdcdyh().trim())) {
                            dataListBdcqzh.add(dataList.get(i));
                        }
                    } else {
                        if (StringUtils.isNotBlank(warn.getBdcqzh()) && StringUtils.equals(bdcqzh, warn.getBdcqzh().trim())) {
                            dataListBdcqzh.add(dataList.get(i));
                        }
                    }
                } else {
                    if (StringUtils.isNotBlank(bdcdybh)) {
                        if (StringUtils.isNotBlank(bdcdyh)) {
                            if (StringUtils.isNotBlank(warn.getBdcdybh()) && StringUtils.isNotBlank(warn.getBdcdyh())
                                    && StringUtils.equals(bdcdybh, warn.getBdcdybh().trim()) && StringUtils.equals(bdcdyh, warn.getBdcdyh().trim())) {
                                dataListBdcqzh.add(dataList.get(i));
                            }
                        } else {
                            if (StringUtils.isNotBlank(warn.getBdcdybh()) && StringUtils.equals(bdcdybh, warn.getBdcdybh().trim())) {
                                dataListBdcqzh.add(dataList.get(i));
                            }
                        }
                    } else if (StringUtils.isNotBlank(bdcdyh)) {
                        if (StringUtils.isNotBlank(warn.getBdcdyh()) && StringUtils.equals(bdcdyh, warn.getBdcdyh().trim())) {
                            dataListBdcqzh.add(dataList.get(i));
                        }
                    }
                }
            }
            dataList = dataListBdcqzh;
        }
        return dataList;
    }

    /**
     * Page and size are parsed only when both keys exist, otherwise both are 0. Non-numeric values
     * throw NumberFormatException.
     */
    public RequestDaHeadEntity getDaHead(HashMap hashMap) {
        RequestDaHeadEntity head = new RequestDaHeadEntity();
        if (hashMap.containsKey("page") && hashMap.containsKey("size")) {
            head.setPage(Integer.parseInt(hashMap.get("page").toString()));
            head.setSize(Integer.parseInt(hashMap.get("size").toString()));
        } else {
            head.setPage(0);
            head.setSize(0);
        }
        return head;
    }

    /**
     * Holder name and ID number are trimmed whenever present. The certificate number is sent
     * untrimmed and only when it is non-blank.
     */
    public RequestDaDataEntity getDaData(HashMap hashMap) {
        RequestDaDataEntity data = new RequestDaDataEntity();
        if (hashMap.get("qlrmc") != null) {
            data.setQlrmc(hashMap.get("qlrmc").toString().trim());
        }
        if (hashMap.get("qlrzjh") != null) {
            data.setQlrzjh(hashMap.get("qlrzjh").toString().trim());
        }
        if (hashMap.get("bdcqzh") != null && StringUtils.isNotBlank(hashMap.get("bdcqzh").toString())) {
            data.setBdcqzh(hashMap.get("bdcqzh").toString());
        }
        return data;
    }

    /*
    获取档案房产、抵押、查封、预告信息
     */
    @Override
    public ResponseDjbDataEntity getDjbInfo(HashMap hashMap) {
        // Outline mode fills the entity only when exactly one property matches and takes that
        // record's own mortgage, seizure and objection lists. With zero or several matches every
        // list stays unset. In the other mode property records are added only when cxbdc is "1",
        // while the three encumbrance lookups always run.
        ResponseDjbDataEntity responseDjbDataEntity = new ResponseDjbDataEntity();
        // 档案对接 -- 档案与不动产房产、抵押、查封、预告共表
        if (StringUtils.equals("true", AppConfig.getProperty("uccp.model.outline"))) {
            List<ResponseDaDataEntity> daxx = queryDaInfo(hashMap);
            if (CollectionUtils.isNotEmpty(daxx) && daxx.size() == 1) {
                responseDjbDataEntity.setFcDatas(daxx);
                responseDjbDataEntity.setDyDatas(daxx.get(0).getDyDatas());
                responseDjbDataEntity.setCfDatas(daxx.get(0).getCfDatas());
                responseDjbDataEntity.setYyDatas(daxx.get(0).getYyDatas());
            }
        } else {
            if (hashMap.get("cxbdc") != null && StringUtils.equals(hashMap.get("cxbdc").toString(), "1")) {
                responseDjbDataEntity.setFcDatas(getFcxx(hashMap));
            }
            responseDjbDataEntity.setDyDatas(getDyxx(hashMap));
            responseDjbDataEntity.setCfDatas(getCfxx(hashMap));
            responseDjbDataEntity.setYyDatas(getYyxx(hashMap));
        }
        return responseDjbDataEntity;
    }

    /**
     * Each record is replaced by the copy DesensitizedUtils returns for mode "itself". When the
     * unit number is longer than 19 characters, its first 19 become zdzhh; for example, a
     * 28-character unit number gives its first 19.
     */
    public List<ResponseDaDataEntity> getFcxx(HashMap hashMap) {
        List<ResponseDaDataEntity> responseDaDataEntityList = queryDaInfo(hashMap);
        if (CollectionUtils.isNotEmpty(responseDaDataEntityList)) {
            for (int i = 0; i < responseDaDataEntityList.size(); i++) {
                ResponseDaDataEntity responseDaDataEntity = DesensitizedUtils.getBeanByJsonObj(responseDaDataEntityList.get(i), ResponseDaDataEntity.class, "itself");
                if (StringUtils.isNotBlank(responseDaDataEntity.getBdcdyh()) && responseDaDataEntity.getBdcdyh().length() > 19) {
                    responseDaDataEntity.setZdzhh(responseDaDataEntity.getBdcdyh().substring(0, 19));
                }
                responseDaDataEntityList.set(i, responseDaDataEntity);
            }
        }
        return responseDaDataEntityList;
    }

    /**
     * Nothing is looked up without a certificate number, and the list is then empty. The cache key
     * joins the three identifiers with "_", so certificate "A", no serial number and unit "B" give
     * "daxx:dyxx:A__B". On a cache miss in outline mode the result is empty, with no remote call.
     */
    public List<ResponseDyDataEntity> getDyxx(HashMap hashMap) {
        List<ResponseDyDataEntity> responseDyDataEntityList = new ArrayList();
        String bdcqzh = "";
        if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(hashMap.get("bdcqzh")))) {
            bdcqzh = PublicUtil.unescape(PublicUtil.unescape(hashMap.get("bdcqzh").toString()));
            if (StringUtils.isNotBlank(bdcqzh)) {
                bdcqzh = bdcqzh.trim();
            } else {
                bdcqzh = hashMap.get("bdcqzh").toString().trim();
            }
        }
        String bdcdybh = "";
        if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(hashMap.get("bdcdybh")))) {
            bdcdybh = hashMap.get("bdcdybh").toString().trim();
        }
        String bdcdyh = "";
        if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(hashMap.get("bdcdyh")))) {
            bdcdyh = hashMap.get("bdcdyh").toString().trim();
        }
        if (StringUtils.isNotBlank(bdcqzh)) {
            String archivesId = "daxx:dyxx:" + bdcqzh + "_" + bdcdybh + "_" + bdcdyh;
            HashMap archivesMap = PublicUtil.getBeanByJsonObj(redisUtils.get(archivesId), HashMap.class);
            if (archivesMap != null && archivesMap.get("dyxx") != null) {
                responseDyDataEntityList = PublicUtil.getBeanListByJsonArray(archivesMap.get("dyxx"), ResponseDyDataEntity.class);
            } else if (!StringUtils.equals("true", AppConfig.getProperty("uccp.model.outline"))) {
                RequestDaEntity requestDaEntity = new RequestDaEntity();
                requestDaEntity.setHead(getDaHead(hashMap));
                requestDaEntity.setData(getDaData(hashMap));
                String url = exchangeModelService.getBankUrl("",CommonUtil.formatEmptyValue(hashMap.get("qydm")), "get_dyxx_url", 9);
                // The remote result is cached only when it has data. A failed or empty reply
                // leaves the key unset, so the next call tries again.
                ResponseDyxxEntity responseDyxxEntity = publicModelService.getPostData(JSONObject.toJSONString(requestDaEntity), url, ResponseDyxxEntity.class,"get_dyxx_url",null);
                logger.info("档案抵押信息：" + JSON.toJSONString(responseDyxxEntity));
                if (responseDyxxEntity != null && responseDyxxEntity.getData() != null) {
                    responseDyDataEntityList = responseDyxxEntity.getData();
                    for (ResponseDyDataEntity responseDyDataEntity : responseDyDataEntityList) {
                        // Dyfs codes are overwritten with their names before caching, so lists
                        // read from the cache already hold names and are not mapped again.
                        responseDyDataEntity.setDyfs(getDyfs(responseDyDataEntity.getDyfs()));
                    }
                    if(archivesMap==null){
                        archivesMap=new HashMap();
                    }
                    archivesMap.put("dyxx", responseDyDataEntityList);
                    // The expiry argument is Constants.session_expire multiplied by 60. The same
                    // expression is used for every cache entry in this class.
                    redisUtils.set(archivesId, PublicUtil.getBeanByJsonObj(archivesMap, Object.class), Constants.session_expire * 60L);
                }
            }
        }
        return responseDyDataEntityList;

    }

    /**
     * Code "2" maps to the maximum-amount mortgage label. Any other value, null included, maps to
     * the general mortgage label.
     */
    public String getDyfs(String dyfsdm) {
        String dyfsmc = "一般抵押";
        if (StringUtils.equals(dyfsdm, "2")) {
            dyfsmc = "最高额抵押权";
        }
        return dyfsmc;
    }

    /**
     * Works like getDyxx with the key prefix daxx:cfxx:. Records are accepted only when the reply
     * head's returncode is "0000", and each seizure type code is replaced by its name.
     */
    public List<ResponseCfDataEntity> getCfxx(HashMap hashMap) {
        List<ResponseCfDataEntity> responseCfDataEntityList = new ArrayList();
        String bdcqzh = "";
        if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(hashMap.get("bdcqzh")))) {
            bdcqzh = PublicUtil.unescape(PublicUtil.unescape(hashMap.get("bdcqzh").toString()));
            if (StringUtils.isNotBlank(bdcqzh)) {
                bdcqzh = bdcqzh.trim();
            } else {
                bdcqzh = hashMap.get("bdcqzh").toString().trim();
            }
        }
        String bdcdybh = "";
        if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(hashMap.get("bdcdybh")))) {
            bdcdybh = hashMap.get("bdcdybh").toString().trim();
        }
        String bdcdyh = "";
        if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(hashMap.get("bdcdyh")))) {
            bdcdyh = hashMap.get("bdcdyh").toString().trim();
        }
        if (StringUtils.isNotBlank(bdcqzh)) {
            String archivesId = "daxx:cfxx:" + bdcqzh + "_" + bdcdybh + "_" + bdcdyh;
            HashMap archivesMap = PublicUtil.getBeanByJsonObj(redisUtils.get(archivesId), HashMap.class);
            if (archivesMap != null && archivesMap.get("cfxx") != null) {
                responseCfDataEntityList = PublicUtil.getBeanListByJsonArray(archivesMap.get("cfxx"), ResponseCfDataEntity.class);
            } else if (!StringUtils.equals("true", AppConfig.getProperty("uccp.model.outline"))) {
                RequestDaEntity requestDaEntity = new RequestDaEntity();
                requestDaEntity.setHead(getDaHead(hashMap));
                requestDaEntity.setData(getDaData(hashMap));
                String url = exchangeModelService.getBankUrl("",CommonUtil.formatEmptyValue(hashMap.get("qydm")), "get_cfxx_url", 8);
                ResponseCfEntity responseCfEntity = publicModelService.getPostData(JSONObject.toJSONString(requestDaEntity), url, ResponseCfEntity.class,"get_cfxx_url",null);
                logger.info("档案查封信息：" + JSON.toJSONString(responseCfEntity));
                if (responseCfEntity != null && responseCfEntity.getHead() != null
                        && "0000".equals(responseCfEntity.getHead().getReturncode()) && responseCfEntity.getData() != null) {
                    List<ResponseCfDataEntity> responseCfDataEntity = responseCfEntity.getData();
                    for (ResponseCfDataEntity responseCfDataEntity1 : responseCfDataEntity) {
                        responseCfDataEntity1.setCflx(getCflx(responseCfDataEntity1.getCflx()));
                        responseCfDataEntityList.add(responseCfDataEntity1);
                    }
                }
                // Unlike the mortgage lookup, the list is cached even when empty. An empty list is
                // a non-null cache hit, so later calls return it without a remote call until the
                // entry expires.
                if(archivesMap==null){
                    archivesMap=new HashMap();
                }
                archivesMap.put("cfxx", responseCfDataEntityList);
                redisUtils.set(archivesId, PublicUtil.getBeanByJsonObj(archivesMap, Object.class), Constants.session_expire * 60L);
            }
        }
        return responseCfDataEntityList;
    }

    /**
     * Reads only the daxx:yyxx: cache entry, built from the same identifiers as the other lookups.
     * A cache miss or a blank certificate number gives an empty list.
     */
    public List<ResponseYyDataEntity> getYyxx(HashMap hashMap) {
        List<ResponseYyDataEntity> responseYyDataEntityList = new ArrayList();
        String bdcqzh = "";
        if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(hashMap.get("bdcqzh")))) {
            bdcqzh = PublicUtil.unescape(PublicUtil.unescape(hashMap.get("bdcqzh").toString()));
            if (StringUtils.isNotBlank(bdcqzh)) {
                bdcqzh = bdcqzh.trim();
            } else {
                bdcqzh = hashMap.get("bdcqzh").toString().trim();
            }
        }
        String bdcdybh = "";
        if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(hashMap.get("bdcdybh")))) {
            bdcdybh = hashMap.get("bdcdybh").toString().trim();
        }
        String bdcdyh = "";
        if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(hashMap.get("bdcdyh")))) {
            bdcdyh = hashMap.get("bdcdyh").toString().trim();
        }
        if (StringUtils.isNotBlank(bdcqzh)) {
            String archivesId = "daxx:yyxx:" + bdcqzh + "_" + bdcdybh + "_" + bdcdyh;
            HashMap archivesMap = PublicUtil.getBeanByJsonObj(redisUtils.get(archivesId), HashMap.class);
            if (archivesMap != null && archivesMap.get("yyxx") != null) {
                responseYyDataEntityList = PublicUtil.getBeanListByJsonArray(archivesMap.get("yyxx"), ResponseYyDataEntity.class);
            }
        }
        return responseYyDataEntityList;
    }

    /**
     * Codes "2", "3" and "4" map to waiting-list seizure, pre-seizure and renewed seizure. Any
     * other value, null included, gives the plain seizure label.
     */
    public String getCflx(String cflxdm) {
        String cflxmc = "查封";
        if (StringUtils.equals(cflxdm, "2")) {
            cflxmc = "轮候查封";
        } else if (StringUtils.equals(cflxdm, "3")) {
            cflxmc = "预查封";
        } else if (StringUtils.equals(cflxdm, "4")) {
            cflxmc = "续封";
        }
        return cflxmc;
    }

    @Override
    public ResponseFjListEntity getDaFjInfo(HashMap map) {
        ResponseFjListEntity dataList = null;
        String bdcqzh = CommonUtil.formatEmptyValue(map.get("bdcqzh"));
        String archivesId = "daxx_fjxx_" + bdcqzh.trim() + "_" + CommonUtil.formatEmptyValue(map.get("ywh")).trim();
        HashMap archivesMap = PublicUtil.getBeanByJsonObj(redisUtils.get(archivesId), HashMap.class);
        if (archivesMap != null && archivesMap.get("fjxx") != null) {
            dataList = PublicUtil.getBeanByJsonObj(archivesMap.get("fjxx"), ResponseFjListEntity.class);
        } else {
            RequestDaFjEntity requestDaFjEntity = new RequestDaFjEntity();
            requestDaFjEntity.setHead(getDaHead(map));
            requestDaFjEntity.setData(getDaFjData(map.get("ywh").toString()));
            String fjxxurl = exchangeModelService.getBankUrl("",CommonUtil.formatEmptyValue(map.get("qydm")), "get_fjxx_url", 10);
            ResponseFjxxEntity responseFjxxEntity = publicModelService.getPostData(JSONObject.toJSONString(requestDaFjEntity), fjxxurl, ResponseFjxxEntity.class,"get_fjxx_url",null);
            if (responseFjxxEntity != null) {
                dataList = responseFjxxEntity.getData();
            }
            if (dataList != null) {
                for (ResponseFjDataEntity fjdata : dataList.getList()) {
                    if (CollectionUtils.isNotEmpty(fjdata.getFjlist())) {
                        for (ResponseFjxxDetailEntity fj : fjdata.getFjlist()) {
                            // Each attachment address keeps its tail from the index that
                            // PublicUtil.getCharacterPosition returns for (fjdz, 4, "/"), and the
                            // configured get_pic_url is put in front of it.
                            int charPosition = PublicUtil.getCharacterPosition(fj.getFjdz(), 4, "/");
                            String url = fj.getFjdz().substring(charPosition);
                            String picUrl = AppConfig.getProperty("get_pic_url") + url;
                            fj.setFjdz(picUrl);
                        }
                    }
                }
            }
            if(archivesMap==null){
                archivesMap=new HashMap();
            }
            // The result is cached even when the reply was null, in which case a null fjxx is
            // stored and the next call goes to the remote service again.
            archivesMap.put("fjxx", dataList);
            redisUtils.set(archivesId, PublicUtil.getBeanByJsonObj(archivesMap, Object.class), Constants.session_expire * 60L);
        }
        return dataList;
    }

    public RequestDaFjDataEntity getDaFjData(String ywh) {
        RequestDaFjDataEntity data = new RequestDaFjDataEntity();
        data.setYwh(ywh);
        return data;
    }

    @Override
    public List<GxYyDasq> getGxYyDasqByPage(HashMap hashMap) {
        return dasqService.getGxYyDasqByPage(hashMap);
    }

    /**
     * Returns the two lists from dasqService under the keys "申请来源" (application source) and "申请状态"
     * (application status). Callers must read these exact keys.
     */
    public Map archivesManage(HashMap hashMap) {
        List<Map> archiveFromList = dasqService.managearchivesByArchiveFrom(hashMap);
        List<Map> archiveStateList = dasqService.managearchivesByArchiveState(hashMap);
        Map result = new HashMap();
        result.put("申请来源", archiveFromList);
        result.put("申请状态", archiveStateList);
        return result;
    }

    /**
     * @param requestFwslDataEntity 权利人证件号
     * @description 获取公共模块房屋数量
     */
    public ResponseFwslDataEntity getFwslByQlrzjh(RequestFwslDataEntity requestFwslDataEntity) {
        // Returns an empty entity when public.url is not configured or the reply is not a JSON
        // "0000" success.
        ResponseFwslDataEntity responseFwslDataEntity = new ResponseFwslDataEntity();
        if (StringUtils.isNotBlank(AppConfig.getProperty("public.url"))) {
            String queryUrl = "";
                //一书查询接口
                queryUrl = AppConfig.getProperty("public.url") + "/rest/bdcxx/v3/fwsl-qlrzjh";
            // The caller's request object is changed: its region code is cleared before being
            // sent.
            requestFwslDataEntity.setXzqydm(null);
            RequestFwslEntity requestFwslEntity = new RequestFwslEntity();
            requestFwslEntity.setHead(new RequestPublicHeadEntity());
            requestFwslEntity.setData(requestFwslDataEntity);
            String result = publicModelService.httpClientPost(JSON.toJSONString(requestFwslEntity), null, queryUrl, null, null);
            if (PublicUtil.isJson(result)) {
                ResponseFwslEntity responseFwslEntity = JSON.parseObject(result, ResponseFwslEntity.class);
                if (responseFwslEntity != null && responseFwslEntity.getHead() != null && responseFwslEntity.getData() != null && StringUtils.equals("0000", responseFwslEntity.getHead().getReturncode())) {
                    responseFwslDataEntity = responseFwslEntity.getData();

                    // Applies only when register.dwdm equals this configured code. Each non-blank
                    // house count is converted by NumberToCnUtil and matched against FWTC
                    // dictionary names.
                    if (null != AppConfig.getProperty("register.dwdm") && StringUtils.equals(AppConfig.getProperty("register.dwdm"),"321283") && CollectionUtils.isNotEmpty(responseFwslDataEntity.getList())){
                        for (ResponseFwslDataXxEntity fwslDataXxEntity : responseFwslDataEntity.getList()){
                            if (StringUtils.isNotBlank(fwslDataXxEntity.getFwsl())){
                                String fzts = NumberToCnUtil.convert(fwslDataXxEntity.getFwsl());
                                List<Dict> dictList = zdService.getRedisUtilsDictByMap("FWTC","","");
                                if (CollectionUtils.isNotEmpty(dictList)){
                                    String fwtcdm="";
                                    String fwtcmc = "";
                                    // Among names containing the converted count, the last match
                                    // wins. The last entry whose name contains the "other" wording
                                    // is kept as a fallback.
                                    for (Dict dict :dictList){
                                        if (dict.getMc().contains("其他") || dict.getMc().contains("其它")){
                                            fwtcdm = dict.getDm();
                                            fwtcmc = dict.getMc();
                                        }
                                        if (dict.getMc().contains(fzts)){
                                            fwslDataXxEntity.setFwtcdm(dict.getDm());
                                            fwslDataXxEntity.setFwtcmc(dict.getMc());
                                        }
                                    }
                                    // With no match the fallback is used. If the dictionary also
                                    // has no "other" entry, both fields become empty strings.
                                    if (StringUtils.isBlank(fwslDataXxEntity.getFwtcdm())){
                                        fwslDataXxEntity.setFwtcdm(fwtcdm);
                                        fwslDataXxEntity.setFwtcmc(fwtcmc);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return responseFwslDataEntity;
    }

    /**
     * @param requestFwslDataEntity 权利人证件号
     * @description 获取房屋信息
     */
    public List<ResponseDjbxxDataEntity> getFwxxByQlrzjh(RequestFwslDataEntity requestFwslDataEntity) {
        // Returns only the records whose property type equals the land-and-house label "土地、房屋".
        // The list is empty, never null, when the ID numbers are blank, the reply fails, or
        // nothing matches.
        HashMap hashMap = new HashMap();
        String code = "";
        String table_dz = "";
        String msg = "";
        hashMap.put("qlrzjh", requestFwslDataEntity.getQlrzjhs());
        //通过档案系统获取申请信息
        String result = null;
        List<ResponseDjbxxDataEntity> responseDjbxxDataEntityList = null;
        List<ResponseDjbxxDataEntity> dataEntities = new ArrayList<>();
        if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(hashMap.get("qlrzjh")))) {
            RequestDaxxDataEntity requestDaxxData = new RequestDaxxDataEntity();
            requestDaxxData.setQlrzjh(hashMap.get("qlrzjh").toString());
            RequestDaxxEntity requestDaxx = new RequestDaxxEntity();
            requestDaxx.setData(requestDaxxData);
            requestDaxx.setHead(PublicUtil.putAcceptanceHead());
            //获取登记平台的xzqydm地址库的单位代码
            String xzqydm = requestFwslDataEntity.getXzqydm();
            // A blank region code falls back to Constants.register_dwdm when looking up the
            // interface configuration.
            if (StringUtils.isBlank(xzqydm)){
                xzqydm = Constants.register_dwdm;
            }
            JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, "wwsq.query.daxx.url");
            // In test mode the jkglModel is still looked up, but a fixed sample JSON response is
            // parsed in place of the posted request.
            if(StringUtils.equals("true",WHOLE_TEST_DATA)){
                result="{\"data\":{\"sqxx\":[{\"bdcdybh\":\"12843526\",\"bdcdyh\":\"340104482001GB00009F00050015\",\"bdclx\":\"土地和房屋\",\"bz\":\"\",\"certid\":\"6E56E374643C481C89D472C63C3AD175\",\"cfxx\":[],\"cg\":\"\",\"cqly\":\"\",\"cqzh\":\"皖(2017)合不动产权第0000001号\",\"cx\":\"\",\"djlx\":\"转移登记\",\"djyy\":\"商品房买卖\",\"dscs\":\"\",\"dyxx\":[{\"bdcdjzmh\":\"皖(2017)合不动产证明第0000003号\",\"bdcdybh\":\"12843526\",\"bdcdyh\":\"340104482001GB00009F00050015\",\"cqly\":\"\",\"cqzh\":\"皖(2017)合不动产权第0000001号\",\"dbfw\":\"按合同约定\",\"djsj\":\"2017-08-23 12:09:55\",\"dyfs\":\"一般抵押\",\"dyje\":\"43.0\",\"dyjssj\":\"2040-08-18 12:00:00\",\"dykssj\":\"2015-08-18 12:00:00\",\"dyqr\":\"中国建设银行股份有限公司安徽省分行\",\"dyr\":\"张三\",\"fj\":\"\",\"qszt\":\"现势\"}],\"dzwmj\":\"87.45\",\"dzwyt\":\"住宅\",\"execmark\":\"\",\"fczfzsj\":\"2017-08-23 12:09:51\",\"fj\":\"\\r土地使用权类型：国有建设用地使用权  \\r\\n土地使用权性质：出让   \\r\\n土地用途：住宅  \\r\\n土地终止日期：2083年10月11日 \\r\\n土地分摊面积：4.12平方米   \\r\\n不动产单元号：340104482001GB00009F00050015\\r\\n原土地证号：合高新国用（2014）第012号\",\"fjh\":\"1303\",\"ftmj\":\"22.35\",\"fwjg\":\"钢筋混凝土结构\",\"fwlx\":\"住宅\",\"fwxz\":\"市场化商品房\",\"fwytmc\":\"住宅\",\"gybl\":\"\",\"gyfs\":\"单独所有\",\"jdxzdm\":\"\",\"jzmj\":\"87.45\",\"jznf\":\"2016-11-18\",\"proid\":\"310N1DE33N4DSPE49\",\"qljssj\":\"2083-10-11 12:00:00\",\"qllx\":\"国有建设用地使用权/房屋所有权\",\"qlqssj\":\"\",\"qlr\":[{\"cqzh\":\"皖(2017)合不动产权第0000001号\",\"gyfs\":\"单独所有\",\"qlbl\":\"\",\"qlrmc\":\"张三\",\"qlrzjh\":\"110101199001011234\",\"qlrzjzl\":\"身份证\"}],\"qlrmc\":\"张三\",\"qlrzjhm\":\"110101199001011234\",\"qlxz\":\"出让\",\"szc\":\"13\",\"szmyc\":\"13\",\"tdsymj\":\"\",\"tnmj\":\"65.1\",\"wlc\":\"\",\"xzqhszdm\":\"\",\"yyxx\":[],\"zcs\":\"26\",\"zddm\":\"340104482001GB00009\",\"zdqllx\":\"国有建设用地使用权\",\"zdzhmj\":\"31978.0\",\"zdzhqlxz\":\"出让\",\"zdzhyt\":\"城镇住宅用地\",\"zl\":\"示例区示例路1号示例小区1幢101\",\"zrzh\":\"6幢\"}]},\"head\":{\"msg\":\"成功\",\"orgid\":\"\",\"regionCode\":\"\",\"returncode\":\"0000\",\"statusCode\":\"0000\"}}";
                result ="{\"head\":{\"regionCode\":\"\",\"returncode\":\"0000\",\"orgid\":\"\",\"statusCode\":\"0000\"},\"data\":{\"cxbh\":\"档案查询202205113646123\",\"sqxx\":[{\"tdsyjsqx2\":\"\",\"qlrzjhm\":\"\",\"tdsyjsqx3\":\"\",\"tdsyjsqx\":\"2083-04-01\",\"djyy\":\"房屋买卖\",\"certid\":\"5ALE2334LVPFS2JB\",\"zddm\":\"321283110210GB00021\",\"gybl\":\"\",\"qljssj\":\"\",\"cfxx\":[],\"gyfs\":\"单独所有\",\"fwytmc\":\"\",\"bdcdybh\":\"06F94808FBPFS1AH\",\"tdsyksqx2\":\"\",\"tdsyksqx3\":\"\",\"bdcdyh\":\"321283110210GB00021F00010002\",\"zsqllx\":\"\",\"yyxx\":[],\"zdzhyt\":\"城镇住宅用地\",\"fczfzsj\":\"2021-10-21\",\"zdzhmj\":23372.0,\"execmark\":\"\",\"tnmj\":78.22,\"fwxz\":\"市场化商品房\",\"sdxx\":[],\"fjh\":\"\",\"tdzh\":\"\",\"djxx\":[],\"fwlx\":\"住宅\",\"zsyt\":\"\",\"zsid\":\"5ALE2334LVPFS2JB\",\"zsqlxz\":\"\",\"wlc\":\"\",\"zsmj\":\"\",\"cqzh\":\"苏(2021)示例市不动产权第0000002号\",\"zl\":\"示例市示例镇示例广场1幢101室\",\"qlr\":[{\"qlbl\":\"\",\"qlrzjzl\":\"身份证\",\"cqzh\":\"苏(2021)示例市不动产权第0000002号\",\"djsj\":\"2021-10-21\",\"qlrmc\":\"李四\",\"qlrzjh\":\"110101199002022345\",\"gybl\":\"\",\"gyfs\":\"单独所有\"}],\"ygxx\":[],\"jznf\":2016,\"tdyt\":\"071\",\"djlx\":\"转移登记\",\"bdclx\":\"土地、房屋\",\"xzqhszdm\":\"321283\",\"qlid\":\"\",\"dzwmj\":104.66,\"dzwyt\":\"住宅\",\"dszcs\":\"\",\"tdytmc\":\"城镇住宅用地\",\"tdsyqzh\":\"\",\"qllx\":\"国有建设用地使用权/房屋所有权\",\"cqlx\":\"\",\"cqly\":\"\",\"qlqtzk\":\"分摊土地使用权面积:8.9㎡\\n房屋结构:钢筋混凝土结构\\n专有建筑面积:78.22㎡，分摊建筑面积:26.44㎡\\n房屋总层数:25层，所在层数:第2层\\n竣工日期:2016\\n登记日期:2021-10-21\\n\",\"proid\":\"5ALB4001K4PFS1N6\",\"bz\":\"\",\"tdsymj\":\"\",\"zdzhyt2\":\"\",\"ftmj\":26.44,\"szc\":\"2\",\"jdxzdm\":\"\",\"xzqhmc\":\"\",\"zrzh\":\"\",\"jzmj\":104.66,\"cg\":\"\",\"zdzhyt3\":\"\",\"qlrmc\":\"李四\",\"qlxz\":\"出让\",\"zdzhqlxz\":\"出让\",\"qszt\":\"现势\",\"zcs\":\"25\",\"qlqssj\":\"2021-10-21\",\"jzqxx\":[],\"djsj\":\"\",\"cx\":\"\",\"tdsyksqx\":\"\",\"dyxx\":[],\"szmyc\":\"2\",\"fwjg\":\"钢筋混凝土结构\",\"zssyqx\":\"\"}]}}\n";
            }else {
                result=publicModelService.postByJkglModel(JSON.toJSONString(requestDaxx), null, jkglModel);
            }
        }
        if (PublicUtil.isJson(result)) {
            ResponseDanxxEntity responseDanxxEntity = JSON.parseObject(result, ResponseDanxxEntity.class);
            // Success here is judged by the head's statusCode, not by returncode as in the other
            // lookups, and the sqxx list must be non-empty.
            if (responseDanxxEntity != null && responseDanxxEntity.getHead() != null && responseDanxxEntity.getData() != null && StringUtils.equals("0000", responseDanxxEntity.getHead().getStatusCode()) && responseDanxxEntity.getData().getSqxx() != null && responseDanxxEntity.getData().getSqxx().size() > 0) {
                responseDjbxxDataEntityList = responseDanxxEntity.getData().getSqxx();
                boolean istd = true;
                if (CollectionUtils.isNotEmpty(responseDjbxxDataEntityList)) {
                    for (ResponseDjbxxDataEntity djbxxDataEntity : responseDjbxxDataEntityList) {
                        if (StringUtils.isNotBlank(djbxxDataEntity.getBdclx()) && StringUtils.equals("土地、房屋", djbxxDataEntity.getBdclx())) {
                            istd = false;
                            dataEntities.add(djbxxDataEntity);
                        }
                    }
                    code = "0000";
                } else {
                    //没有查询到房地产权证书
                    code = "2001";
                }
            }
        }
        return dataEntities;
    }


}
