package cn.syvatec.estateplat.olcommon.service.apply.impl;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.model.Page;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.repository.Repo;
import cn.syvatec.estateplat.olcommon.dao.SqxxDao;
import cn.syvatec.estateplat.olcommon.entity.GxYyOrganize;
import cn.syvatec.estateplat.olcommon.entity.UserAndOrganize;
import cn.syvatec.estateplat.olcommon.model.ReviewApplyModel;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyQueryService;
import cn.syvatec.estateplat.olcommon.service.business.impl.LoginModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.FunctionMenuService;
import cn.syvatec.estateplat.olcommon.service.core.OrganizeService;
import cn.syvatec.estateplat.olcommon.service.core.ResourceService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.register.common.entity.GxYyRoleResource;
import cn.syvatec.estateplat.register.common.entity.User;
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

@Service
public class ApplyQueryServiceImpl implements ApplyQueryService {
    private static final Logger log4j = LoggerFactory.getLogger(ApplyQueryServiceImpl.class);
    @Autowired
    LoginModelServiceImpl loginModelService;
    @Autowired
    ResourceService resourceService;
    @Autowired
    OrganizeService organizeService;
    @Autowired
    SqxxDao sqxxDao;
    @Autowired
    Repo repository;
    @Autowired
    FunctionMenuService functionMenuService;

    @Override
    public Map queryAllForAdminBySlzt(Map map) {
        Map result = new HashMap();
        Pageable pageable = PublicUtil.getPageable(map);
        if (pageable == null) {
            pageable = new PageRequest(0, 10);
        }
        Page<ReviewApplyModel> list = repository.selectPaging("queryReviewApplySlztByPage", map, pageable);
        result.put("totalNum", list.getRecords());
        result.put("sqxxList", list.getRows());
        return result;
    }

    @Override
    public Map queryAllForDepartment(Map map) {
        String code = null;
        Map result = new HashMap();
        User user = loginModelService.getSessionFromRedis();
        List<String> orgList = new ArrayList<>();
        if (user != null && StringUtils.isNotBlank(user.getUserGuid())) {
            UserAndOrganize userAndOrganize = loginModelService.getLoginUserInfo(user.getUserGuid(), user.getRole());
            if (userAndOrganize == null || !StringUtils.isNoneBlank(userAndOrganize.getOrganizeName(), userAndOrganize.getOrgId())) {
                code = "0044";
            } else {
                if (null != map.get("orgId")) {
                    orgList.add(CommonUtil.formatEmptyValue(map.get("orgId")));
                    code = "0000";
                } else {
                    GxYyRoleResource scope = resourceService.getResourceScope();
                    if (scope != null && StringUtils.equals("2", scope.getDataSelectScope())) {
                        orgList.add(userAndOrganize.getOrgId());
                        code = "0000";
                    } else if (scope != null && StringUtils.equals("3", scope.getDataSelectScope())) {
                        Map orgQueryMap = new HashMap();
                        orgQueryMap.put("role", userAndOrganize.getRole());
                        orgQueryMap.put("userId", userAndOrganize.getUserGuid());
                        List<GxYyOrganize> gxYyOrganizeList = organizeService.queryOrganizeTree(orgQueryMap);
                        gxYyOrganizeList = organizeService.iteratorOrganizeToList(new ArrayList<GxYyOrganize>(), gxYyOrganizeList);
                        if (CollectionUtils.isNotEmpty(gxYyOrganizeList)) {
                            for (GxYyOrganize organize : gxYyOrganizeList) {
                                orgList.add(organize.getOrgId());
                            }
                        }
                        code = "0000";
                    } else if (scope != null && StringUtils.equals("4", scope.getDataSelectScope())) {
                        code = "0000";
                    } else {
                        code = "0047";
                    }
                }
                if (StringUtils.equals("0000", code)) {
                    if (StringUtils.equals("230100", Constants.register_dwdm) || "true".equals(AppConfig.getProperty("ysbm.fjgly.check"))) {
                        map.put("shOrgList",orgList);
                    } else {
                        map.put("orgList", orgList);
                    }
                    Pageable pageable = PublicUtil.getPageable(map);
                    if (pageable == null) {
                        pageable = new PageRequest(0, 10);
                    }
                    String sqlxPz = AppConfig.getProperty("wdck.sqlx");
                    if (StringUtils.isNotBlank(sqlxPz)) {
                        List<String> sqlxList = Arrays.asList(sqlxPz.split(","));
                        map.put("sqlxList", sqlxList);
                    }
                    if (StringUtils.equals("230600", Constants.register_dwdm)){
                        log4j.info("useruser===="+JSON.toJSONString(user));
                        if("23060301".equals(user.getYsqyqx())){
                            map.put("bdcdyhmh",user.getYsqyqx());
                            map.put("bdcdyhmhNo1","230603010");
                            map.put("bdcdyhmhNo2","230603580");
                        }else if("23060302".equals(user.getYsqyqx())){
                            map.put("bdcdyh1","230603010");
                            map.put("bdcdyh2","230603580");
                        }else {
                            map.put("bdcdyhmh",user.getYsqyqx());
                        }
                    }
                    Page<ReviewApplyModel> list = null;
                    if ("true".equals(AppConfig.getProperty("ysbm.fjgly.check"))){
                        log4j.info("map000===="+JSON.toJSONString(map));
                        list = repository.selectPaging("queryReviewApplyFjglyByPage", map, pageable);
                    } else if (StringUtils.equals("340300", Constants.register_dwdm)){
                        log4j.info("map111===="+JSON.toJSONString(map));
                        list = repository.selectPaging("queryReviewApplyBbByPage", map, pageable);
                    } else {
                        //查询用户的数据权限
                        Map map1 = functionMenuService.getDataAuthorityByRole(CommonUtil.formatEmptyValue(map.get("role")));
                        if (null != map1 && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(map1.get("DATA_AUTHORITY")))) {
                            List list1 = new ArrayList();
                            String[] strings = CommonUtil.formatEmptyValue(map1.get("DATA_AUTHORITY")).split(",");
                            for (int i = 0; i < strings.length; i++) {
                                if (StringUtils.equals("0", strings[i])) {
                                    if (i < 5) {
                                        list1.add(String.valueOf(i + 1));
                                    } else if (5 == i) {
                                        list1.add(17);
                                    }
                                }
                            }
                            map.put("authority", list1);
                        }
                        if(StringUtils.isNotBlank(CommonUtil.formatEmptyValue(map.get("qlrzjh")))){
                            if(StringUtils.isNotBlank(Constants.SECRET_KEY)){
                                map.put("qlrzjh",SM4Util.encryptData_ECB(CommonUtil.formatEmptyValue(map.get("qlrzjh"))));
                            }else {
                                map.put("qlrzjh",AESEncrypterUtil.EncryptNull(CommonUtil.formatEmptyValue(map.get("qlrzjh")),Constants.AES_KEY));
                            }
                        }
                        if(StringUtils.isNotBlank(CommonUtil.formatEmptyValue(map.get("ywrzjh")))){
                            if(StringUtils.isNotBlank(Constants.SECRET_KEY)){
                                map.put("ywrzjh",SM4Util.encryptData_ECB(CommonUtil.formatEmptyValue(map.get("ywrzjh"))));
                            }else {
                                map.put("ywrzjh",AESEncrypterUtil.EncryptNull(CommonUtil.formatEmptyValue(map.get("ywrzjh")),Constants.AES_KEY));
                            }
                        }
                        log4j.info("map222===="+JSON.toJSONString(map));
                        list = repository.selectPaging("queryReviewApplyByPage", map, pageable);
                    }
                    result.put("totalNum", list.getRecords());
                    result.put("sqxxList", list.getRows());
                }
            }
        } else {
            code = "6666";
        }
        result.put("code", code);
        return result;
    }

    @Override
    public List<ReviewApplyModel> queryReviewApply(Map map) {
        return sqxxDao.queryReviewApply(map);
    }
}
