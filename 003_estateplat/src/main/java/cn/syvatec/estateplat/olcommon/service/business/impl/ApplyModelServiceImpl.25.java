package cn.syvatec.estateplat.olcommon.service.business.impl;

import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.model.Page;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.repository.Repo;
import cn.syvatec.estateplat.olcommon.service.business.ApplyModelService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.register.common.entity.Dict;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.SM4Util;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alnerex.config.AppConfig;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;

/**
 * Service behind the application and review list pages; each list method returns "sqxxList" with
 * the rows and "totalNum" with the count.
 */
@Service
public class ApplyModelServiceImpl implements ApplyModelService {

    private static final Logger logger = LoggerFactory.getLogger(ApplyModelServiceImpl.class);

    @Autowired
    SqxxService sqxxService;

    @Autowired
    ZdService zdService;

    @Autowired
    Repo repository;

    /**
     * Paged query of organization applications; the filters in the caller's map are replaced in
     * place by their encrypted values.
     */
    @Override
    public Map selectOrganizeSqxxList(HashMap map) {
        Map resultMap = new HashMap();
        Pageable pageable = PublicUtil.getPageable(map);
        // With no paging given, the first page of 10 rows is used.
        if (pageable == null) {
            pageable = new PageRequest(0, 10);
        }
        // The comma-separated "wdck.sqlx" setting limits the application types; a blank setting
        // leaves "sqlxList" unset.
        String sqlxPz = AppConfig.getProperty("wdck.sqlx");
        logger.info("sqlxpz:" + sqlxPz);
        if (StringUtils.isNotBlank(sqlxPz)) {
            List<String> sqlxList = Arrays.asList(sqlxPz.split(","));
            map.put("sqlxList", sqlxList);
        }
        // Names are encrypted only when SM4 is configured, so they are compared in encrypted form;
        // otherwise they pass as plain text.
        if (StringUtils.isNotBlank(Constants.SECRET_KEY)) {
            if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(map.get("ywrmc")))) {
                map.put("ywrmc", SM4Util.encryptData_ECB(map.get("ywrmc").toString()));
            }
            if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(map.get("qlrmc")))) {
                map.put("qlrmc", SM4Util.encryptData_ECB(map.get("qlrmc").toString()));
            }
        }
        // ID numbers are always encrypted when present: with SM4 when a secret key is set,
        // otherwise with AES.
        if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(map.get("qlrzjh")))) {
            if (StringUtils.isNotBlank(Constants.SECRET_KEY)) {
                map.put("qlrzjh",SM4Util.encryptData_ECB(CommonUtil.formatEmptyValue((map.get("qlrzjh")))));
            } else {
                map.put("qlrzjh", AESEncrypterUtil.EncryptNull(CommonUtil.formatEmptyValue(map.get("qlrzjh")), Constants.AES_KEY));
            }
        }
        if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(map.get("ywrzjh")))) {
            if (StringUtils.isNotBlank(Constants.SECRET_KEY)) {
                map.put("ywrzjh",SM4Util.encryptData_ECB(CommonUtil.formatEmptyValue((map.get("ywrzjh")))));
            } else {
                map.put("ywrzjh", AESEncrypterUtil.EncryptNull(CommonUtil.formatEmptyValue(map.get("ywrzjh")), Constants.AES_KEY));
            }
        }
        // Encryption must come before this query, since the query compares the filter values as
        // they stand in the map.
        Page<Map> listPage = repository.selectPaging("selectOrganizeSqxxListByPage", map, pageable);
        resultMap.put("sqxxList", listPage.getRows());
        // Here totalNum is whatever the paging count returns, while the other list methods return
        // a String.
        resultMap.put("totalNum", listPage.getRecords());
        logger.info("sqxxList:" + com.alibaba.fastjson.JSON.toJSONString(listPage.getRows()));
        return resultMap;
    }

    /**
     * 我的申请--个人-已申请列表
     *
     * @param map
     * @return
     */
    @Override
    public Map selectPersonalSqxxListByPage(HashMap map){
        Map resultMap = new HashMap();
        List<Map> sqxxlist = null;
        String num = "0";
        sqxxlist = sqxxService.selectPersonalSqxxListByPage(map);
        // The count query runs only when the page has rows, so an empty page reports "0" without a
        // second query. The map returned by getTotalNum is passed to the same query to get a "num"
        // row.
        if (CollectionUtils.isNotEmpty(sqxxlist)) {
            map = PublicUtil.getTotalNum(map);
            List<Map> totalNumList = sqxxService.selectPersonalSqxxListByPage(map);
            if (CollectionUtils.isNotEmpty(totalNumList)) {
                num = String.valueOf((totalNumList.get(0).get("num") == null ? "0" : totalNumList.get(0).get("num")));
            }
        }
        resultMap.put("sqxxList", sqxxlist);
        resultMap.put("totalNum", num);
        return resultMap;
    }

    /**
     * 我的申请--单位-已申请列表
     * @param map
     * @return
     */
    @Override
    public Map selectOrganizeSqxxListByPage(HashMap map){
        Map resultMap = new HashMap();
        String num = "0";
        List<Map> sqxxlist = sqxxService.selectOrganizeSqxxListByPage(map);
        // Same count pattern as the personal list: the count runs only when the page is not empty.
        if (CollectionUtils.isNotEmpty(sqxxlist)) {
            map = PublicUtil.getTotalNum(map);
            List<Map> totalNumList = sqxxService.selectOrganizeSqxxListByPage(map);
            if (CollectionUtils.isNotEmpty(totalNumList)) {
                num = String.valueOf((totalNumList.get(0).get("num") == null ? "0" : totalNumList.get(0).get("num")));
            }
        }
        resultMap.put("sqxxList", sqxxlist);
        resultMap.put("totalNum", num);
        return resultMap;
    }
    /**
     * 我的审核--待审核申请--个人申请列表
     *
     * @param map
     * @return
     */
    @Override
    public Map selectMyPersonalShSqxxListByPage(HashMap map){
        Map resultMap = new HashMap();
        List<Map> sqxxlist = null;
        String num = "0";
        sqxxlist = sqxxService.selectMyPersonalShSqxxListByPage(map);
        // Same count pattern: a missing or null "num" gives "0".
        if (CollectionUtils.isNotEmpty(sqxxlist)) {
            map = PublicUtil.getTotalNum(map);
            List<Map> totalNumList = sqxxService.selectMyPersonalShSqxxListByPage(map);
            if (CollectionUtils.isNotEmpty(totalNumList)) {
                num = String.valueOf((totalNumList.get(0).get("num") == null ? "0" : totalNumList.get(0).get("num")));
            }
        }
        resultMap.put("sqxxList", sqxxlist);
        resultMap.put("totalNum", num);
        return resultMap;
    }


    /**
     * 我的审核--待审核申请--银行申请列表
     * @param map
     * @return
     */
    @Override
    public Map selectBankShSqxxListByPage(HashMap map){
        Map resultMap = new HashMap();
        String num = "0";
        List<Map> sqxxList = sqxxService.selectBankShSqxxListByPage(map);
        // Same count pattern as the other review lists.
        if (CollectionUtils.isNotEmpty(sqxxList)) {
            map = PublicUtil.getTotalNum(map);
            List<Map> totalNumList = sqxxService.selectBankShSqxxListByPage(map);
            if (CollectionUtils.isNotEmpty(totalNumList)) {
                num = String.valueOf((totalNumList.get(0).get("num") == null ? "0" : totalNumList.get(0).get("num")));
            }
        }
        resultMap.put("sqxxList", sqxxList);
        resultMap.put("totalNum", num);
        return resultMap;
    }

    /**
     * Returns null when the role is blank.
     */
    @Override
    public List<Dict> getSqlxByRole(Map map) {
        List<Dict> dictList = null;
        String role = CommonUtil.formatEmptyValue(map.get("role"));
        if (StringUtils.isNotBlank(role)) {
            // These three region codes use the per-role authority string when the map carries
            // "roleAuthority".
            if (StringUtils.equalsAny(Constants.register_dwdm, "320800", "321000", "320000") && null != map && map.containsKey("roleAuthority")) {
                //新模式 多配置角色查询申请类型授权
                String[] strings = CommonUtil.formatEmptyValue(map.get("roleAuthority")).split(",");
                dictList = new ArrayList<>();
                logger.info("role:{},roleAuthority:{}", CommonUtil.formatEmptyValue(map.get("role")), CommonUtil.formatEmptyValue(map.get("roleAuthority")));
                // Roles "1" and "15" get every application type through the "admin" flag.
                if (StringUtils.equals(CommonUtil.formatEmptyValue(map.get("role")), "1") || StringUtils.equals(CommonUtil.formatEmptyValue(map.get("role")), "15")) {
                    map.put("admin", "true");//超级管理员可以获取所有申请类型
                    dictList.addAll(zdService.getSqlxByRole(map));
                } else {
                    // Position i in the authority string grants role i+1. For example, "0,1,1"
                    // queries roles 2 and 3 and concatenates the results, keeping duplicates.
                    for (int i = 0; i < strings.length; i++) {
                        if (StringUtils.equals("1", strings[i])) {
                            // This overwrites "role" in the caller's map, so it ends up holding
                            // the last granted role.
                            map.put("role", String.valueOf(i + 1));
                            dictList.addAll(zdService.getSqlxByRole(map));
                        }
                    }
                }
            } else {
                // In this branch the role must be numeric, or parseInt throws. Role 1 is flagged
                // with "admin".
                if (1 == Integer.parseInt(role)) {
                    map.put("admin", "admin");
                }
                // A non-blank "djlxDm" narrows the types to that registration type.
                if (map.containsKey("djlxDm") && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(map.get("djlxDm")))) {
                    dictList = zdService.getSqlxByRoleAndDjlx(map);
                } else {
                    dictList = zdService.getSqlxByRole(map);
                }
            }
        }
        return dictList;
    }

    /**
     * Unpaged variant, using the same count pattern as the paged one below.
     */
    @Override
    public Map selectOrganizeSqTzList(HashMap map) {
        Map resultMap = new HashMap();
        String num = "0";
        List<Map> sqxxlist = sqxxService.selectOrganizeSqTzList(map);
        if (CollectionUtils.isNotEmpty(sqxxlist)) {
            map = PublicUtil.getTotalNum(map);
            List<Map> totalNumList = sqxxService.selectOrganizeSqTzList(map);
            if (CollectionUtils.isNotEmpty(totalNumList)) {
                num = String.valueOf((totalNumList.get(0).get("num") == null ? "0" : totalNumList.get(0).get("num")));
            }
        }
        resultMap.put("sqxxList", sqxxlist);
        resultMap.put("totalNum", num);
        return resultMap;
    }

    @Override
    public Map selectOrganizeSqTzListByPage(HashMap map) {
        Map resultMap = new HashMap();
        String num = "0";
        List<Map> sqxxlist = sqxxService.selectOrganizeSqTzListByPage(map);
        if (CollectionUtils.isNotEmpty(sqxxlist)) {
            map = PublicUtil.getTotalNum(map);
            List<Map> totalNumList = sqxxService.selectOrganizeSqTzListByPage(map);
            if (CollectionUtils.isNotEmpty(totalNumList)) {
                num = String.valueOf((totalNumList.get(0).get("num") == null ? "0" : totalNumList.get(0).get("num")));
            }
        }
        resultMap.put("sqxxList", sqxxlist);
        resultMap.put("totalNum", num);
        return resultMap;
    }

}
