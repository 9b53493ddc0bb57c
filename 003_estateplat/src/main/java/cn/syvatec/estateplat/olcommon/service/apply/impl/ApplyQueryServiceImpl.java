package cn.syvatec.estateplat.olcommon.service.apply.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.model.Page;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.repository.Repo;
import cn.syvatec.estateplat.olcommon.dao.FjxxDao;
import cn.syvatec.estateplat.olcommon.dao.QlrDao;
import cn.syvatec.estateplat.olcommon.dao.SqxxDao;
import cn.syvatec.estateplat.olcommon.dao.UserDao;
import cn.syvatec.estateplat.olcommon.dao.WctJySfssxxDao;
import cn.syvatec.estateplat.olcommon.entity.GxYyOrganize;
import cn.syvatec.estateplat.olcommon.model.ReviewApplyModel;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyApprovalService;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyQueryService;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyTsService;
import cn.syvatec.estateplat.olcommon.service.apply.GxYyFjYqService;
import cn.syvatec.estateplat.olcommon.service.business.ApointModelService;
import cn.syvatec.estateplat.olcommon.service.business.ApplyModelService;
import cn.syvatec.estateplat.olcommon.service.business.FjModelService;
import cn.syvatec.estateplat.olcommon.service.business.GxYyFwXxService;
import cn.syvatec.estateplat.olcommon.service.business.GxYySqxxBgService;
import cn.syvatec.estateplat.olcommon.service.business.GxYySqxxCfxxService;
import cn.syvatec.estateplat.olcommon.service.business.GxYySqxxFyzxrService;
import cn.syvatec.estateplat.olcommon.service.business.GxYySqxxGhxxGdxxService;
import cn.syvatec.estateplat.olcommon.service.business.GxYySqxxGhxxService;
import cn.syvatec.estateplat.olcommon.service.business.GxYySqxxSfxxService;
import cn.syvatec.estateplat.olcommon.service.business.HtxxService;
import cn.syvatec.estateplat.olcommon.service.business.PayMentModelService;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.business.TdxxService;
import cn.syvatec.estateplat.olcommon.service.business.TokenModelService;
import cn.syvatec.estateplat.olcommon.service.business.impl.LoginModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.EvaluateService;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.olcommon.service.core.FunctionMenuService;
import cn.syvatec.estateplat.olcommon.service.core.GxYySqxxFpxxService;
import cn.syvatec.estateplat.olcommon.service.core.GxYySqxxJkxxService;
import cn.syvatec.estateplat.olcommon.service.core.JyDdxxService;
import cn.syvatec.estateplat.olcommon.service.core.JyDjxxService;
import cn.syvatec.estateplat.olcommon.service.core.JyJfxxService;
import cn.syvatec.estateplat.olcommon.service.core.OrganizeDzService;
import cn.syvatec.estateplat.olcommon.service.core.OrganizeService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.QueryService;
import cn.syvatec.estateplat.olcommon.service.core.ResourceService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxDyxxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxFsssService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxHqService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxQlrRoleService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxWlxxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxWlzsxxService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.core.WctJyHsxxService;
import cn.syvatec.estateplat.olcommon.service.core.WctJyHsxxmxService;
import cn.syvatec.estateplat.olcommon.service.core.YyxxService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.esign.EsignTongyongService;
import cn.syvatec.estateplat.olcommon.service.query.DjTwoQueryThirdSystemService;
import cn.syvatec.estateplat.olcommon.service.sdqgh.GxYyBdcQlrService;
import cn.syvatec.estateplat.olcommon.service.sdqgh.GxYyBdcXmService;
import cn.syvatec.estateplat.olcommon.service.taxation.TaxationService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.third.ApplyQueryDjCqxxService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.third.applyquerythird.impl.ApplyQueryThirdCqzxxCurrencyServiceImpl;
import cn.syvatec.estateplat.register.common.entity.Dict;
import cn.syvatec.estateplat.register.common.entity.GxYyRoleResource;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.register.common.util.DateUtils;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.SM4Util;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.alnerex.config.AppConfig;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;

/**
 * Query service behind the review, bank and transaction listings. Each method turns a request map
 * into query parameters and returns totalNum and sqxxList.
 */
@Service
public class ApplyQueryServiceImpl implements ApplyQueryService {


    private static final Logger log4j = LoggerFactory.getLogger(ApplyQueryServiceImpl.class);
    @Autowired
    EntityMapper entityMapper;
    @Autowired
    FjxxDao fjxxDao;
    @Autowired
    SqxxService sqxxService;
    @Autowired
    LoginModelServiceImpl loginModelService;
    @Autowired
    ResourceService resourceService;
    @Autowired
    OrganizeService organizeService;
    @Autowired
    OrganizeDzService organizeDzService;
    @Autowired
    SqxxDao sqxxDao;
    @Autowired
    UserService userService;
    @Autowired
    PublicModelService publicModelService;
    @Autowired
    TokenModelService tokenModelService;
    @Autowired
    Repo repository;
    @Autowired
    JyDdxxService jyDdxxService;
    @Autowired
    RedisUtils redisUtils;
    @Autowired
    UserDao userDao;
    @Autowired
    EvaluateService evaluateService;
    @Autowired
    QlrService qlrService;
    @Autowired
    GxYySqxxFyzxrService sqxxFyzxrService;
    @Autowired
    GxYySqxxBgService gxYySqxxBgService;
    @Autowired
    ZdService zdService;
    @Autowired
    SqxxHqService sqxxHqService;
    @Autowired
    ApointModelService apointModelService;
    @Autowired
    SqlxService sqlxService;
    @Autowired
    GxYyFwXxService fwXxService;
    @Autowired
    GxYySqxxFpxxService gxYySqxxFpxxService;
    @Autowired
    TdxxService tdxxService;
    @Autowired
    GxYySqxxCfxxService sqxxCfxxService;
    @Autowired
    HtxxService htxxService;
    @Autowired
    YyxxService yyxxService;
    @Autowired
    SqxxWlxxService sqxxWlxxService;
    @Autowired
    TaxationService taxationService;
    @Autowired
    DjTwoQueryThirdSystemService djTwoQueryThirdSystemService;
    @Autowired
    FjService fjService;
    @Autowired
    ApplyApprovalService applyApprovalService;
    @Autowired
    ApplyQueryThirdCqzxxCurrencyServiceImpl applyQueryThirdCqzxxCurrencyService;
    @Autowired
    QueryService queryService;
    @Autowired
    GxYySqxxJkxxService gxYySqxxJkxxService;
    @Autowired
    JkglModelService jkglModelService;
    @Autowired
    GxYySqxxGhxxGdxxService gxYySqxxGhxxGdxxService;
    @Autowired
    GxYySqxxGhxxService gxYySqxxGhxxService;
    @Autowired
    SqxxDyxxService sqxxDyxxService;
    @Autowired
    GxYySqxxSfxxService gxYySqxxSfxxService;
    @Autowired
    ApplyQueryDjCqxxService applyQueryDjCqxxService;
    @Autowired
    SqxxQlrRoleService sqxxQlrRoleService;
    @Autowired
    WctJySfssxxDao wctJySfssxxDao;
    @Autowired
    JyDjxxService jyDjxxService;
    @Autowired
    JyJfxxService jyJfxxService;
    @Resource
    private SqxxFsssService sqxxFsssService;
    @Autowired
    WctJyHsxxService wctJyHsxxService;
    @Autowired
    WctJyHsxxmxService wctJyHsxxmxService;
    @Autowired
    FjModelService fjModelService;
    @Autowired
    ApplyTsService applyTsService;
    @Autowired
    EsignTongyongService esignTongyongService;
    @Autowired
    GxYyFjYqService gxYyFjYqService;
    @Autowired
    GxYyBdcXmService gxYyBdcXmService;
    @Autowired
    GxYyBdcQlrService gxYyBdcQlrService;
    @Autowired
    ApplyModelService applyModelService;
    @Autowired
    PayMentModelService payMentModelService;
    @Autowired
    FunctionMenuService functionMenuService;
    @Autowired
    QlrDao qlrDao;
    @Autowired
    SqxxWlzsxxService sqxxWlzsxxService;




    /**
     * 不动产审批 查询权限范围
     *
     * @param map
     * @return
     */
    @Override
    public Map queryAllForAdmin(Map map) {

        // The caller's map is changed in place. This method removes qydm, adds qydmList, orgList,
        // sqlxs and authority, rewrites the dates and encrypts the ID numbers.
        Map result = new HashMap<>();
        //结果
        User user = loginModelService.getSessionFromRedis();
        //获取当前登录人 获取当前角色获取当前登录人可查权限范围
        List<String> qydmList = new ArrayList<>();
        //验证用户是否登录
        if (user != null && StringUtils.isNotBlank(user.getUserGuid()) && user.getRole() != null) {
            GxYyRoleResource scope = resourceService.getResourceScope();

            log4j.info("queryAllForAdmin scope===={}", JSON.toJSONString(scope));
            if (scope != null) {
                //权限范围为下级 根据权限组查询下级所有区域
                if (StringUtils.equals("3", scope.getDataSelectScope())) {
                    Map orgQueryMap = new HashMap<>();
                    orgQueryMap.put("role", user.getRole());
                    orgQueryMap.put("userId", user.getUserGuid());
                    //获取下级列表
                    List<GxYyOrganize> gxYyOrganizeList = organizeService.queryOrganizeTree(orgQueryMap);
                    gxYyOrganizeList = organizeService.iteratorOrganizeToList(new ArrayList<>(), gxYyOrganizeList);
                    if (CollectionUtils.isNotEmpty(gxYyOrganizeList)) {
                        for (GxYyOrganize organize : gxYyOrganizeList) {
                            qydmList.add(organize.getOrgXzqdm());
                        }
                    }
                    map.remove("qydm");
                } else if (StringUtils.equals("4", scope.getDataSelectScope())) {
                    // 权限范围为4时直接移除qydm参数即可
                    map.remove("qydm");
                }
            }
        }

        log4j.info("queryAllForAdmin qydmList===={}", JSON.toJSONString(qydmList));
        // qydmList is always put into the map, even when empty, so the query can always read the
        // key.
        map.put("qydmList", qydmList);
        List<String> orgList = new ArrayList<>();
        if (null != map.get("orgId")) {
            orgList.add(CommonUtil.formatEmptyValue(map.get("orgId")));
            map.put("orgList", orgList);
        }

        //判断日期有没有赋值 只有单位代码为320800且日期没有赋值时才将日期置为当天
        String qsrq = CommonUtil.formatEmptyValue(map.get("qsrq"));
        String jsrq = CommonUtil.formatEmptyValue(map.get("jsrq"));

        //起始日期
        //判断之前所有查询条件是否不为空，为空时才设置时间
        if (StringUtils.isNotBlank(qsrq)) {
            // A bare "yyyy-MM-dd" start date is widened to the first second of that day. The end
            // date below is widened to its last second, so both end days are included.
            map.put("qsrq", qsrq + " 00:00:00");
        } else if (StringUtils.equals("320800", Constants.register_dwdm) && !StringUtils.isNoneBlank(CommonUtil.formatEmptyValue(map.get("slbh")), CommonUtil.formatEmptyValue(map.get("ywrmc")), CommonUtil.formatEmptyValue(map.get("fczh")), CommonUtil.formatEmptyValue(map.get("slzt")), CommonUtil.formatEmptyValue(map.get("sqlx")))) {
            map.put("qsrq", DateUtils.dateToString(new Date(), "yyyy-MM-dd") + " 00:00:00");
        }
        //结束日期
        if (StringUtils.isNotBlank(jsrq)) {
            map.put("jsrq", jsrq + " 23:59:59");
        } else if (StringUtils.equals("320800", Constants.register_dwdm) && !StringUtils.isNoneBlank(CommonUtil.formatEmptyValue(map.get("slbh")), CommonUtil.formatEmptyValue(map.get("ywrmc")), CommonUtil.formatEmptyValue(map.get("fczh")), CommonUtil.formatEmptyValue(map.get("slzt")), CommonUtil.formatEmptyValue(map.get("sqlx")))) {
            map.put("jsrq", DateUtils.dateToString(new Date(), "yyyy-MM-dd") + " 23:59:59");
        }


        Pageable pageable = PublicUtil.getPageable(map);
        if (pageable == null) {
            // With no paging parameters, the query falls back to the first page of 10 rows.
            pageable = new PageRequest(0, 10);
        }

        // This check reads register.dwdm from AppConfig directly, while the checks around it use
        // Constants.register_dwdm.
        if (StringUtils.equals(AppConfig.getProperty("register.dwdm"), "320700")) {
            map.put("lyg", "lyg");
        }

        //当前单位代码在 same.dwdm.enum.nmg 配置中时传入标识
        String sameDwdmNmg = AppConfig.getProperty("same.dwdm.enum.nmg");
        // contains() is a substring match on the raw configured string, so a code that appears
        // inside a longer entry also matches.
        if (StringUtils.isNotBlank(sameDwdmNmg) && sameDwdmNmg.contains(Constants.register_dwdm)) {
            map.put("isNmg", "true");
        }

        //按用户区域权限加入不动产单元号过滤参数
        if (StringUtils.equals("230600", Constants.register_dwdm)) {
            User user1 = userService.selectByPrimaryKey(user.getUserGuid());
            log4j.info("useruser====" + JSON.toJSONString(user1));
            if ("23060301".equals(user1.getYsqyqx())) {
                map.put("bdcdyhmh", "230603");
                map.put("bdcdyhmhNo1", "230603010");
                map.put("bdcdyhmhNo2", "230603580");
            } else if ("23060302".equals(user1.getYsqyqx())) {
                map.put("bdcdyh1", "230603010");
                map.put("bdcdyh2", "230603580");
            } else {
                map.put("bdcdyhmh", user1.getYsqyqx());
            }
        }
        //获取当前身份审批的申请类型
        if (user.getRole() != null) {
            Map params = Maps.newHashMap();
            params.put("roleId", user.getRole());
            List<Dict> sqlxList = zdService.getSqlxByRole(params);
            if (CollectionUtils.isNotEmpty(sqlxList)) {
                List<String> sqlxs = Lists.newArrayList();
                for (Dict dict : sqlxList) {
                    sqlxs.add(dict.getDm());
                }
                map.put("sqlxs", sqlxs);
            }
        }

        Page<ReviewApplyModel> list = null;
        log4j.info("mapmapmap====" + JSON.toJSONString(map));
        // 增添数据权限  根据角色 权限设置  数据字段  data_authority
        String currentRole = user != null ? CommonUtil.formatEmptyValue(user.getRole()) : "";
        if (StringUtils.isNotBlank(currentRole)) {
            Map map1 = functionMenuService.getDataAuthorityByRole(currentRole);
            // 权限标识不为空时 值为0的前五位加入序号1-5 第六位加入17
            if (null != map1 && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(map1.get("DATA_AUTHORITY")))) {
                List list1 = new ArrayList();
                // DATA_AUTHORITY is a comma-separated flag string. Only positions 0 to 5 are read,
                // and only where the flag equals "0". Positions 0 to 4 add the strings "1" to "5",
                // and position 5 adds the Integer 17. For example, "0,1,0,1,1,0" gives
                // ["1","3",17]. The list mixes String and Integer values, so the query must accept
                // both.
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
        }

        //搜索条件为身份证号时加密查询
        if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(map.get("qlrzjh")))) {
            if (StringUtils.isNotBlank(Constants.SECRET_KEY)) {
                map.put("qlrzjh", SM4Util.encryptData_ECB(CommonUtil.formatEmptyValue(map.get("qlrzjh"))));
            } else {
                map.put("qlrzjh", AESEncrypterUtil.EncryptNull(CommonUtil.formatEmptyValue(map.get("qlrzjh")), Constants.AES_KEY));
            }
        }
        if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(map.get("ywrzjh")))) {
            if (StringUtils.isNotBlank(Constants.SECRET_KEY)) {
                map.put("ywrzjh", SM4Util.encryptData_ECB(CommonUtil.formatEmptyValue(map.get("ywrzjh"))));
            } else {
                map.put("ywrzjh", AESEncrypterUtil.EncryptNull(CommonUtil.formatEmptyValue(map.get("ywrzjh")), Constants.AES_KEY));
            }
        }

        log4j.info("queryAllForAdmin,map:" + JSON.toJSONString(map));
        list = repository.selectPaging("queryReviewApplyByPage", map, pageable);
        // totalNum holds the total record count across all pages, and sqxxList holds only the rows
        // of the current page.
        result.put("totalNum", list.getRecords());
        result.put("sqxxList", list.getRows());
        return result;
    }

    /**
     * 分页查询申请信息
     *
     * @param map
     * @return
     */
    @Override
    public Map queryAllSqxx(Map map) {
        Map result = new HashMap<>();
        Pageable pageable = PublicUtil.getPageable(map);
        if (pageable == null) {
            pageable = new PageRequest(0, 10);
        }
        // The map goes to the query as received. Only the paging parameters are read from it here.
        Page<ReviewApplyModel> list = repository.selectPaging("getSqxxByPage", map, pageable);
        result.put("totalNum", list.getRecords());
        result.put("sqxxList", list.getRows());
        return result;
    }

    @Override
    public Map queryJsysSqxxByPage(Map map) {
        Map result = new HashMap<>();
        Pageable pageable = PublicUtil.getPageable(map);
        if (pageable == null) {
            pageable = new PageRequest(0, 10);
        }
        // The AES key travels in the parameter map so the SQL statement can use it.
        map.put("aesKey", Constants.AES_KEY);
        Page<ReviewApplyModel> list = repository.selectPaging("getJsysSqxxByPage", map, pageable);
        result.put("totalNum", list.getRecords());
        result.put("sqxxList", list.getRows());
        return result;
    }

    @Override
    public Map queryJsysSqxx(Map map) {
        Map result = new HashMap<>();
        map.put("aesKey", Constants.AES_KEY);
        // This reuses the paged statement without a Pageable, so every matching row is returned.
        // No totalNum is set.
        List<ReviewApplyModel> list = repository.selectList("getJsysSqxxByPage", map);
        result.put("sqxxList", list);
        return result;
    }

    @Override
    public Map queryBankApplication(Map map) {
        Map result = new HashMap<>();
        Pageable pageable = PublicUtil.getPageable(map);
        if (pageable == null) {
            pageable = new PageRequest(0, 10);
        }
        // A missing orgId becomes an empty string. The query then returns an empty result with
        // totalNum 0 without touching the database.
        String orgId = MapUtils.getString(map, "orgId", "");
        List<String> orgNameList = getOrgList(orgId);

        if (StringUtils.isNotBlank(orgId)) {
            GxYyOrganize gxYyOrganize = organizeService.selectOrganizeByOrgId(orgId);
            if (gxYyOrganize != null && StringUtils.isNotBlank(gxYyOrganize.getOrgName())) {
                // The organization's own name is added after the names of its child organizations.
                // A null organization or a blank name is left out.
                orgNameList.add(gxYyOrganize.getOrgName());
            }
            map.put("orgNameList", orgNameList);
            Page<ReviewApplyModel> list = repository.selectPaging("queryBankApplicationByPage", map, pageable);
            result.put("totalNum", list.getRecords());
            result.put("sqxxList", list.getRows());

        } else {
            result.put("totalNum", 0);
            result.put("sqxxList", new ArrayList<>());
        }

        return result;
    }

    /**
     * 根据机构id 查询该机构下所有直属机构名字
     *
     * @param orgId
     * @return
     */
    private List<String> getOrgList(String orgId) {
        // A blank orgId, or an organization with no children, gives an empty list.
        List<String> orgNameList = new ArrayList<>();
        List<GxYyOrganize> gxYyOrganizeList = null;
        if (StringUtils.isNotBlank(orgId)) {
            gxYyOrganizeList = organizeService.selectOrganizeByParentOrgId(orgId);
            if (CollectionUtils.isNotEmpty(gxYyOrganizeList)) {
                for (GxYyOrganize gxYyOrganize : gxYyOrganizeList) {
                    orgNameList.add(gxYyOrganize.getOrgName());
                    getOrgList(gxYyOrganize.getOrgId());
                }
            }
        }
        return orgNameList;
    }
}
