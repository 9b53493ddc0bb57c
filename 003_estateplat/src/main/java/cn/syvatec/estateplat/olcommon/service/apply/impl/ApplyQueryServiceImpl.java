/*
 * Serves the query side of online property-registration applications (sqxx). It returns paged
 * application lists for administrators, departments, banks and phone users, and fetches
 * advance-notice (预告) and property-right records from external registration interfaces. It also
 * answers fee, payment and certificate queries and assembles full application models from many
 * related tables. Most list methods follow one path: take a Pageable from the request map (page 0,
 * size 10 when absent), add permission and region filters to that same map, and run a named paging
 * statement through Repo. External lookups resolve an address and token, often from JkglModel by
 * region code, POST JSON through PublicModelService, and accept the reply when head.returncode or
 * head.statusCode is "0000". Most methods change the map they are given, so callers see the added
 * keys afterwards.
 */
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
import cn.syvatec.estateplat.olcommon.entity.UserAndOrganize;
import java.util.Arrays;
import cn.syvatec.estateplat.ret.common.core.ex.AppException;
import cn.syvatec.estateplat.olcommon.entity.GxYyOrganizeDz;
import cn.syvatec.estateplat.olcommon.entity.RequestEntity.Query.RequestYgxxEntity;
import cn.syvatec.estateplat.olcommon.entity.RequestEntity.Query.RequestYgxxHeadEntity;
import cn.syvatec.estateplat.olcommon.entity.RequestEntity.Query.ResponseYgxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.RequestEntity.Query.ResponseYgxxDetailEntity;
import cn.syvatec.estateplat.olcommon.entity.RequestEntity.Query.ResponseYgxxEntity;
import cn.syvatec.estateplat.olcommon.util.TransformUtil;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Acceptance.AcceptanceHeadEntity;
import cn.syvatec.estateplat.olcommon.entity.Currency.ResponseBdcdyxxFyDataEntity;
import cn.syvatec.estateplat.olcommon.entity.Currency.ResponseBdcdyxxFyEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseCqzxxFyDataDetailEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseCqzxxFyDataEntity;
import cn.syvatec.estateplat.register.common.entity.dj3.response.ResponseDj3CqzxxDataEntity;
import com.alibaba.fastjson.JSONObject;
import cn.syvatec.estateplat.olcommon.entity.Currency.ResponseBdcdyxxQlr;
import cn.syvatec.estateplat.olcommon.entity.RequestEntity.RequestEntity;
import cn.syvatec.estateplat.register.common.util.WwException;
import cn.syvatec.estateplat.olcommon.entity.GxYyEvaluate;
import cn.syvatec.estateplat.olcommon.entity.GxYyFwXx;
import cn.syvatec.estateplat.olcommon.entity.GxYySqxxSpxx;
import cn.syvatec.estateplat.olcommon.entity.SqxxHq;
import cn.syvatec.estateplat.olcommon.entity.ykq.bengbu.WctJySfssxx;
import cn.syvatec.estateplat.register.common.entity.GxYyFjYq;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.stream.Collectors;
import cn.syvatec.estateplat.register.common.entity.Fjxx;
import cn.syvatec.estateplat.olcommon.entity.Combination.SqxxModel;
import cn.syvatec.estateplat.olcommon.entity.RequestEntity.Sfssxx.response.ResponseSfssxxDataEntity;
import cn.syvatec.estateplat.register.common.entity.GxYyZdDz;
import cn.syvatec.estateplat.olcommon.entity.GxYyHtxx;
import cn.syvatec.estateplat.olcommon.entity.GxYySqxxFpxx;
import cn.syvatec.estateplat.olcommon.entity.GxYySqxxJkxx;
import cn.syvatec.estateplat.olcommon.entity.GxYySqxxWlzsxx;
import cn.syvatec.estateplat.olcommon.entity.GxYyTdxx;
import cn.syvatec.estateplat.olcommon.entity.SqxxZjxx;
import cn.syvatec.estateplat.olcommon.entity.taxation.TaxationEntity;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxCfxx;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxDyxx;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxFsss;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxFyzxr;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxGhxx;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxGhxxGdxx;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxKz;
import cn.syvatec.estateplat.register.common.entity.GxYyXtTssz;
import cn.syvatec.estateplat.register.common.entity.GxyyDjzx;
import cn.syvatec.estateplat.register.common.entity.GxyyYyxx;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.QlrJtcy;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.SqxxBg;
import cn.syvatec.estateplat.register.common.entity.SqxxBgQlr;
import cn.syvatec.estateplat.register.common.entity.SqxxWlxx;
import cn.syvatec.estateplat.register.common.entity.WctJyDjxx;
import cn.syvatec.estateplat.register.common.entity.WctJyJfxx;
import java.util.Iterator;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseCqzxxDataDetailEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseDwHtxxDataEntity;
import cn.syvatec.estateplat.register.common.entity.ZdDjyyEntity;
import cn.syvatec.estateplat.olcommon.entity.DictFj;
import cn.syvatec.estateplat.olcommon.entity.ResponseQlr;
import cn.syvatec.estateplat.olcommon.entity.ResponseSqxx;
import cn.syvatec.estateplat.olcommon.entity.ResponseSqxxModel;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxSfxx;
import cn.syvatec.estateplat.register.common.util.exception.BusinessException;
import com.alnerex.common.util.UUIDGenerator;
import cn.syvatec.estateplat.olcommon.entity.Public.sfd.SfdEntity;
import cn.syvatec.estateplat.olcommon.entity.Public.sfd.SfdSfxx;
import cn.syvatec.estateplat.olcommon.entity.Zszmxx;
import com.alibaba.fastjson.JSONArray;
import cn.syvatec.estateplat.olcommon.entity.Fjxm;
import cn.syvatec.estateplat.olcommon.entity.RequestEntity.Sfssxx.response.ResponseJfztDataEntity;
import cn.syvatec.estateplat.olcommon.entity.RequestEntity.Sfssxx.response.ResponseJfztEntity;
import cn.syvatec.estateplat.olcommon.entity.wwquery.ResponseFjxx;
import cn.syvatec.estateplat.olcommon.entity.wwquery.ResponseFjxxClnr;
import cn.syvatec.estateplat.olcommon.entity.wwquery.ResponseJfxxcx;
import cn.syvatec.estateplat.olcommon.entity.wwquery.ResponseJsxx;
import cn.syvatec.estateplat.olcommon.entity.wwquery.ResponseSfxm;
import cn.syvatec.estateplat.olcommon.model.ApplyDelCountModel;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxQlrRole;
import cn.syvatec.estateplat.olcommon.entity.excel.TjJfxxTz;
import cn.syvatec.estateplat.register.common.entity.GxYyBdcQlr;
import cn.syvatec.estateplat.register.common.entity.GxYyBdcSdqgh;
import java.util.Collection;
import java.util.Comparator;
import java.math.BigDecimal;

@Service
public class ApplyQueryServiceImpl implements ApplyQueryService {


    private static final Logger log4j = LoggerFactory.getLogger(ApplyQueryServiceImpl.class);
    /**
     * Every collaborator is injected by Spring and no field is written after startup, so each
     * method works only through these services and the map it receives.
     */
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

        // Builds the registration review filter in a fixed order: region scope from the login's
        // resource scope, an optional organisation, default dates, region flags, the application
        // types bound to the role, data-authority codes and encrypted id-number filters. It then
        // runs queryReviewApplyByPage and returns the total count as totalNum and the current page
        // as sqxxList.
        Map result = new HashMap<>();
        //结果
        User user = loginModelService.getSessionFromRedis();
        //获取当前登录人 获取当前角色获取当前登录人可查权限范围
        List<String> qydmList = new ArrayList<>();
        //验证用户是否登录
        if (user != null && StringUtils.isNotBlank(user.getUserGuid()) && user.getRole() != null) {
            // The scope is read only for a logged-in user who has a userGuid and a role; without
            // one, qydmList stays empty and qydm is left as sent.
            GxYyRoleResource scope = resourceService.getResourceScope();

            log4j.info("queryAllForAdmin scope===={}", JSON.toJSONString(scope));
            // With scope "3", qydm is replaced by the region codes (orgXzqdm) of every
            // organisation in the user's tree. Scope "4" only removes qydm, so no region filter
            // remains. Any other scope keeps qydm as sent.
            if (scope != null) {
                //权限范围为下级 根据权限组查询下级所有区域
                if (StringUtils.equals("3", scope.getDataSelectScope())) {
                    Map orgQueryMap = new HashMap<>();
                    orgQueryMap.put("role", user.getRole());
                    orgQueryMap.put("userId", user.getUserGuid());
                    //获取下级列表
                    List<GxYyOrganize> gxYyOrganizeList = organizeService.queryOrganizeTree(orgQueryMap);
                    // queryOrganizeTree returns a nested tree, and iteratorOrganizeToList flattens
                    // it into the new list so organisations at every level add their region code.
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
        // qydmList is put even when it is empty, for example when nobody is logged in or the scope
        // is not "3".
        map.put("qydmList", qydmList);
        List<String> orgList = new ArrayList<>();
        // A caller-supplied orgId is copied into a one-element orgList; orgId itself stays in the
        // map as well.
        if (null != map.get("orgId")) {
            orgList.add(CommonUtil.formatEmptyValue(map.get("orgId")));
            map.put("orgList", orgList);
        }

        //判断日期有没有赋值 只有单位代码为320800且日期没有赋值时才将日期置为当天
        String qsrq = CommonUtil.formatEmptyValue(map.get("qsrq"));
        // Dates arrive as yyyy-MM-dd and are widened to whole-day bounds: qsrq gets " 00:00:00"
        // appended and jsrq gets " 23:59:59", so a range whose start and end are the same date
        // still covers that whole day.
        String jsrq = CommonUtil.formatEmptyValue(map.get("jsrq"));

        //起始日期
        //判断之前所有查询条件是否不为空，为空时才设置时间
        if (StringUtils.isNotBlank(qsrq)) {
            map.put("qsrq", qsrq + " 00:00:00");
        } else if (StringUtils.equals("320800", Constants.register_dwdm) && StringUtils.isAllBlank(CommonUtil.formatEmptyValue(map.get("slbh")), CommonUtil.formatEmptyValue(map.get("ywrmc")), CommonUtil.formatEmptyValue(map.get("fczh")), CommonUtil.formatEmptyValue(map.get("slzt")), CommonUtil.formatEmptyValue(map.get("sqlx")))) {
            map.put("qsrq", DateUtils.dateToString(new Date(), "yyyy-MM-dd") + " 00:00:00");
        }
        //结束日期
        if (StringUtils.isNotBlank(jsrq)) {
            map.put("jsrq", jsrq + " 23:59:59");
        } else if (StringUtils.equals("320800", Constants.register_dwdm) && StringUtils.isAllBlank(CommonUtil.formatEmptyValue(map.get("slbh")), CommonUtil.formatEmptyValue(map.get("ywrmc")), CommonUtil.formatEmptyValue(map.get("fczh")), CommonUtil.formatEmptyValue(map.get("slzt")), CommonUtil.formatEmptyValue(map.get("sqlx")))) {
            map.put("jsrq", DateUtils.dateToString(new Date(), "yyyy-MM-dd") + " 23:59:59");
        }


        // PublicUtil.getPageable reads the paging keys from the map. When it returns null, the
        // first page of 10 rows is used.
        Pageable pageable = PublicUtil.getPageable(map);
        if (pageable == null) {
            pageable = PageRequest.of(0, 10);
        }

        // The lyg marker depends on the register.dwdm property, while most other checks in this
        // class use Constants.register_dwdm.
        if (StringUtils.equals(AppConfig.getProperty("register.dwdm"), "320700")) {
            map.put("lyg", "lyg");
        }

        //当前单位代码在 same.dwdm.enum.nmg 配置中时传入标识
        String sameDwdmNmg = AppConfig.getProperty("same.dwdm.enum.nmg");
        // contains is a substring test on the configured text, so the flag is set whenever the
        // unit code appears anywhere in same.dwdm.enum.nmg.
        if (StringUtils.isNotBlank(sameDwdmNmg) && sameDwdmNmg.contains(Constants.register_dwdm)) {
            map.put("isNmg", "true");
        }

        //按用户区域权限加入不动产单元号过滤参数
        if (StringUtils.equals("230600", Constants.register_dwdm)) {
            // For unit 230600 the user is reloaded and their region permission ysqyqx chooses the
            // unit-number filter. 23060301 sets bdcdyhmh to 230603 together with bdcdyhmhNo1 and
            // bdcdyhmhNo2. 23060302 sets bdcdyh1 and bdcdyh2 instead. Any other value is passed
            // unchanged as bdcdyhmh.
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
        if (user != null && user.getRole() != null) {
            // The dictionary codes of the application types the current role may handle are
            // collected into sqlxs. When the role has none, the key is not added at all.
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
        // Data authority is keyed by the session user's role. With no user or a blank role this
        // filter is skipped.
        if (StringUtils.isNotBlank(currentRole)) {
            Map dataAuthorityMap = functionMenuService.getDataAuthorityByRole(currentRole);
            // 权限标识不为空时 值为0的前五位加入序号1-5 第六位加入17
            if (null != dataAuthorityMap && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(dataAuthorityMap.get("DATA_AUTHORITY")))) {
                List authorityList = new ArrayList();
                // DATA_AUTHORITY is a comma-separated list of flags. A "0" at positions 0 to 4
                // adds the string position+1, a "0" at position 5 adds the Integer 17, and later
                // positions are ignored. Example: "0,1,0,1,1,0" gives ["1", "3", 17]. The list
                // therefore mixes String and Integer elements.
                String[] strings = CommonUtil.formatEmptyValue(dataAuthorityMap.get("DATA_AUTHORITY")).split(",");
                for (int i = 0; i < strings.length; i++) {
                    if (StringUtils.equals("0", strings[i])) {
                        if (i < 5) {
                            authorityList.add(String.valueOf(i + 1));
                        } else if (5 == i) {
                            authorityList.add(17);
                        }
                    }
                }
                map.put("authority", authorityList);
            }
        }

        //搜索条件为身份证号时加密查询
        if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(map.get("qlrzjh")))) {
            // The plain owner id number is replaced by its ciphertext before querying: SM4 ECB
            // when Constants.SECRET_KEY is set, otherwise AES with Constants.AES_KEY. The
            // statement therefore only receives the encrypted form.
            if (StringUtils.isNotBlank(Constants.SECRET_KEY)) {
                map.put("qlrzjh", SM4Util.encryptData_ECB(CommonUtil.formatEmptyValue(map.get("qlrzjh"))));
            } else {
                map.put("qlrzjh", AESEncrypterUtil.EncryptNull(CommonUtil.formatEmptyValue(map.get("qlrzjh")), Constants.AES_KEY));
            }
        }
        // The obligor id number ywrzjh is encrypted the same way, choosing SM4 or AES by the same
        // rule.
        if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(map.get("ywrzjh")))) {
            if (StringUtils.isNotBlank(Constants.SECRET_KEY)) {
                map.put("ywrzjh", SM4Util.encryptData_ECB(CommonUtil.formatEmptyValue(map.get("ywrzjh"))));
            } else {
                map.put("ywrzjh", AESEncrypterUtil.EncryptNull(CommonUtil.formatEmptyValue(map.get("ywrzjh")), Constants.AES_KEY));
            }
        }

        log4j.info("queryAllForAdmin,map:" + JSON.toJSONString(map));
        // Page.getRecords is the total row count across all pages, and getRows is only the
        // requested page.
        list = repository.selectPaging("queryReviewApplyByPage", map, pageable);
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
            pageable = PageRequest.of(0, 10);
        }
        // Passes the map to getSqxxByPage with nothing added but paging; no session or permission
        // filter applies here.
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
            pageable = PageRequest.of(0, 10);
        }
        // The AES key is placed in the statement parameters for getJsysSqxxByPage.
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
        // Uses the same statement as queryJsysSqxxByPage but through selectList, so every matching
        // row comes back with no paging and no total.
        List<ReviewApplyModel> list = repository.selectList("getJsysSqxxByPage", map);
        result.put("sqxxList", list);
        return result;
    }

    @Override
    public Map queryBankApplication(Map map) {
        Map result = new HashMap<>();
        Pageable pageable = PublicUtil.getPageable(map);
        if (pageable == null) {
            pageable = PageRequest.of(0, 10);
        }
        // orgNameList holds the names of every descendant organisation of orgId, in the order
        // getOrgList returns them.
        String orgId = MapUtils.getString(map, "orgId", "");
        List<String> orgNameList = getOrgList(orgId);

        if (StringUtils.isNotBlank(orgId)) {
            GxYyOrganize gxYyOrganize = organizeService.selectOrganizeByOrgId(orgId);
            // The organisation's own name is appended last, so the bank query covers the
            // organisation and all of its descendants by name.
            if (gxYyOrganize != null && StringUtils.isNotBlank(gxYyOrganize.getOrgName())) {
                orgNameList.add(gxYyOrganize.getOrgName());
            }
            map.put("orgNameList", orgNameList);
            Page<ReviewApplyModel> list = repository.selectPaging("queryBankApplicationByPage", map, pageable);
            result.put("totalNum", list.getRecords());
            result.put("sqxxList", list.getRows());

        } else {
            // Without orgId nothing is queried and an empty result with totalNum 0 is returned.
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
        // Walks the child organisations depth first: each child's name is followed by the names of
        // all its descendants. Example: A has children B and C, and B has child D; getOrgList(A)
        // returns [B, D, C]. A blank orgId returns an empty list, which is also what ends the
        // recursion at leaves whose children list is empty.
        List<String> orgNameList = new ArrayList<>();
        List<GxYyOrganize> gxYyOrganizeList = null;
        if (StringUtils.isNotBlank(orgId)) {
            gxYyOrganizeList = organizeService.selectOrganizeByParentOrgId(orgId);
            if (CollectionUtils.isNotEmpty(gxYyOrganizeList)) {
                for (GxYyOrganize gxYyOrganize : gxYyOrganizeList) {
                    orgNameList.add(gxYyOrganize.getOrgName());
                    orgNameList.addAll(getOrgList(gxYyOrganize.getOrgId()));
                }
            }
        }
        return orgNameList;
    }

    @Override
    public Map queryAllForAdminBySlzt(Map map) {
        Map result = new HashMap();
        Pageable pageable = PublicUtil.getPageable(map);
        if (pageable == null) {
            pageable = PageRequest.of(0, 10);
        }
        // Passes the map unchanged to queryReviewApplySlztByPage; no session or permission filter
        // is added.
        Page<ReviewApplyModel> list = repository.selectPaging("queryReviewApplySlztByPage", map, pageable);
        result.put("totalNum", list.getRecords());
        result.put("sqxxList", list.getRows());
        return result;
    }

    @Override
    public Map queryAllForDepartment(Map map) {
        // code reports the outcome: "6666" no logged-in user, "0044" the login has no organisation
        // name or id, "0047" the data scope is not recognised, "0000" the query ran. totalNum and
        // sqxxList are present only when code is "0000".
        String code = null;
        Map result = new HashMap();
        User user = loginModelService.getSessionFromRedis();
        List<String> orgList = new ArrayList<>();
        if (user != null && StringUtils.isNotBlank(user.getUserGuid())) {
            UserAndOrganize userAndOrganize = loginModelService.getLoginUserInfo(user.getUserGuid(), user.getRole());
            if (userAndOrganize == null || !StringUtils.isNoneBlank(userAndOrganize.getOrganizeName(), userAndOrganize.getOrgId())) {
                code = "0044";
            } else {
                // An explicit orgId in the request takes precedence over the role's data scope.
                if (null != map.get("orgId")) {
                    orgList.add(CommonUtil.formatEmptyValue(map.get("orgId")));
                    code = "0000";
                } else {
                    GxYyRoleResource scope = resourceService.getResourceScope();
                    // Scope "2" limits results to the user's own organisation, "3" to every
                    // organisation in the user's tree, and "4" leaves orgList empty with code
                    // "0000".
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
                    // Unit 230100, or the property ysbm.fjgly.check set to true, filters by the
                    // reviewing organisation list shOrgList; all other units filter by orgList.
                    if (StringUtils.equals("230100", Constants.register_dwdm) || "true".equals(AppConfig.getProperty("ysbm.fjgly.check"))) {
                        map.put("shOrgList",orgList);
                    } else {
                        map.put("orgList", orgList);
                    }
                    Pageable pageable = PublicUtil.getPageable(map);
                    if (pageable == null) {
                        pageable = PageRequest.of(0, 10);
                    }
                    // wdck.sqlx is an optional comma-separated list of application types. For
                    // example "a,b" becomes sqlxList [a, b].
                    String sqlxPz = AppConfig.getProperty("wdck.sqlx");
                    if (StringUtils.isNotBlank(sqlxPz)) {
                        List<String> sqlxList = Arrays.asList(sqlxPz.split(","));
                        map.put("sqlxList", sqlxList);
                    }
                    // Uses the same region split as queryAllForAdmin, but reads ysqyqx from the
                    // session user. For 23060301 it passes the user's own ysqyqx value as
                    // bdcdyhmh.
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
                    // Chooses the statement: queryReviewApplyFjglyByPage when the check flag is
                    // on, queryReviewApplyBbByPage for unit 340300, otherwise
                    // queryReviewApplyByPage with authority and encrypted id filters. The first
                    // two branches add neither of those filters.
                    if ("true".equals(AppConfig.getProperty("ysbm.fjgly.check"))){
                        log4j.info("map000===="+JSON.toJSONString(map));
                        list = repository.selectPaging("queryReviewApplyFjglyByPage", map, pageable);
                    } else if (StringUtils.equals("340300", Constants.register_dwdm)){
                        log4j.info("map111===="+JSON.toJSONString(map));
                        list = repository.selectPaging("queryReviewApplyBbByPage", map, pageable);
                    } else {
                        //查询用户的数据权限
                        Map dataAuthorityMap = functionMenuService.getDataAuthorityByRole(CommonUtil.formatEmptyValue(map.get("role")));
                        // Here the role comes from the request map's role key rather than the
                        // session user. The flags are turned into codes exactly as in
                        // queryAllForAdmin.
                        if (null != dataAuthorityMap && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(dataAuthorityMap.get("DATA_AUTHORITY")))) {
                            List authorityList = new ArrayList();
                            String[] strings = CommonUtil.formatEmptyValue(dataAuthorityMap.get("DATA_AUTHORITY")).split(",");
                            for (int i = 0; i < strings.length; i++) {
                                if (StringUtils.equals("0", strings[i])) {
                                    if (i < 5) {
                                        authorityList.add(String.valueOf(i + 1));
                                    } else if (5 == i) {
                                        authorityList.add(17);
                                    }
                                }
                            }
                            map.put("authority", authorityList);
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
        // Unpaged DAO query run with the caller's map as given.
        return sqxxDao.queryReviewApply(map);
    }

    @Override
    public List<ResponseYgxxDataEntity> getYgxxByMap(Map map) {
        // Builds one or more advance-notice request heads from the map, posts them to the
        // interface registered for xzqydm under wwsq.query.ygxx.url, then converts amounts in the
        // reply and caches it. An empty list comes back when no interface is registered, or when
        // the reply is not JSON, not successful, or has no data.
        List<ResponseYgxxDataEntity> responseYgxxDataEntityList = new ArrayList<>();
        String orgId = CommonUtil.formatEmptyValue(map.get("orgId"));
        String ygzmh = CommonUtil.formatEmptyValue(map.get("ygzmh"));
        String xzqydm = CommonUtil.formatEmptyValue(map.get("xzqydm"));
        String isCommon = CommonUtil.formatEmptyValue(map.get("isCommon"));
        String dyrmc = CommonUtil.formatEmptyValue(map.get("dyrmc"));
        String zl = "";
        String zlmh = "";
        String bdcdyh = "";
        String ygzmhmh = "";
        RequestYgxxEntity requestYgxxEntity = new RequestYgxxEntity();
        List<RequestYgxxHeadEntity> requestYgxxHeadEntityList = new ArrayList<>();
        RequestYgxxHeadEntity requestYgxxHeadEntity = new RequestYgxxHeadEntity();
        // Each optional filter stays an empty string unless its key is present with a non-blank
        // value.
        if (map.containsKey("zl") && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(map.get("zl")))) {
            zl = CommonUtil.formatEmptyValue(map.get("zl"));
        }
        if (map.containsKey("zlmh") && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(map.get("zlmh")))) {
            zlmh = CommonUtil.formatEmptyValue(map.get("zlmh"));
        }
        if (map.containsKey("bdcdyh") && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(map.get("bdcdyh")))) {
            bdcdyh = CommonUtil.formatEmptyValue(map.get("bdcdyh"));
        }
        if (map.containsKey("ygzmhmh") && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(map.get("ygzmhmh")))) {
            ygzmhmh = CommonUtil.formatEmptyValue(map.get("ygzmhmh"));
        }
        StringBuffer gxrmcs = new StringBuffer();
        // With an orgId, the organisation must exist and have an id, a name and a unified credit
        // code; otherwise an AppException stops the query.
        if (StringUtils.isNotBlank(orgId)) {
            //获取申请人信息
            GxYyOrganize gxYyOrganize = organizeService.selectOrganizeByOrgId(orgId);
            //判断当前申请人信息是否完整
            if (gxYyOrganize == null || !StringUtils.isNoneBlank(gxYyOrganize.getOrgId(), gxYyOrganize.getOrgName(), gxYyOrganize.getOrgTyxydm())) {
                throw new AppException("获取预告信息，无法根据userid获取用户姓名，证件号");
            }
            String gxrmc = gxYyOrganize.getOrgName().trim();
            // gxrmcs records the names already queried, comma-separated, so the same alias is not
            // queried twice below.
            gxrmcs.append(gxrmc).append(",");
            // When wether.dbdj is "true", a single head carries bdcdyh, the organisation name,
            // ygzmh and the organisation's credit code as gxrzjh.
            if (StringUtils.equals("true", AppConfig.getProperty("wether.dbdj"))) {
                requestYgxxHeadEntity.setBdcdyh(CommonUtil.formatEmptyValue(map.get("bdcdyh")));
                requestYgxxHeadEntity.setGxrmc(gxrmc);
                requestYgxxHeadEntity.setYgzmh(ygzmh);
                requestYgxxHeadEntity.setGxrzjh(gxYyOrganize.getOrgTyxydm());
                requestYgxxHeadEntityList.add(requestYgxxHeadEntity);
            } else if (map.containsKey("bdcdyh") && null != map.get("bdcdyh") && StringUtils.isNotBlank(map.get("bdcdyh").toString())) {
                // Otherwise a non-blank bdcdyh forms the head on its own, and the organisation
                // name is not sent.
                requestYgxxHeadEntity.setBdcdyh(CommonUtil.formatEmptyValue(map.get("bdcdyh")));
                requestYgxxHeadEntityList.add(requestYgxxHeadEntity);
            } else {
                if (StringUtils.isNotBlank(ygzmh)) {
                    requestYgxxHeadEntity.setYgzmh(ygzmh);
                }
                if (StringUtils.isNotBlank(zl)) {
                    requestYgxxHeadEntity.setZl(zl);
                }
                if (StringUtils.isNotBlank(zlmh)) {
                    requestYgxxHeadEntity.setZlmh(zlmh);
                }
                // ygzmhjc is set whenever the key holds a non-null value, even if that value is
                // blank.
                if (map.containsKey("ygzmhjc") && null != map.get("ygzmhjc") && null != map.get("ygzmhjc").toString()) {
                    requestYgxxHeadEntity.setYgzmhjc(CommonUtil.formatEmptyValue(map.get("ygzmhjc")));
                }
                if (StringUtils.isNotBlank(ygzmhmh)) {
                    requestYgxxHeadEntity.setYgzmhmh(ygzmhmh);
                }
                if (StringUtils.isNotBlank(dyrmc)) {
                    requestYgxxHeadEntity.setDyrmc(dyrmc);
                }
                //主申请人查询信息
                requestYgxxHeadEntity.setGxrmc(gxrmc);
                requestYgxxHeadEntityList.add(requestYgxxHeadEntity);
                //判断申请人有没曾用名
                List<GxYyOrganizeDz> gxYyOrganizeDzs = organizeDzService.selectOrganizeDzList(gxYyOrganize.getOrgId());
                // Each alias (曾用名) not already in gxrmcs adds another head with the same filters
                // and the alias as gxrmc, so records filed under former names are returned too.
                // Unit 320800 skips aliases. Example: name X with aliases Y and X sends heads for
                // X and Y only.
                if (!StringUtils.equals("320800", Constants.register_dwdm) && CollectionUtils.isNotEmpty(gxYyOrganizeDzs)) {
                    for (GxYyOrganizeDz gxYyOrganizeDz : gxYyOrganizeDzs) {
                        if (StringUtils.isNotBlank(gxYyOrganizeDz.getOrgNameDz()) && !gxrmcs.toString().contains(gxYyOrganizeDz.getOrgNameDz())) {
                            gxrmcs.append(gxYyOrganizeDz.getOrgNameDz().trim()).append(",");
                            //按曾用名再次查询预告信息
                            RequestYgxxHeadEntity cymRequestYgxxHeadEntity = new RequestYgxxHeadEntity();
                            if (StringUtils.isNotBlank(ygzmh)) {
                                cymRequestYgxxHeadEntity.setYgzmh(ygzmh);
                            }
                            if (StringUtils.isNotBlank(zl)) {
                                cymRequestYgxxHeadEntity.setZl(zl);
                            }
                            if (StringUtils.isNotBlank(zlmh)) {
                                cymRequestYgxxHeadEntity.setZlmh(zlmh);
                            }
                            if (map.containsKey("ygzmhjc") && null != map.get("ygzmhjc") && null != map.get("ygzmhjc").toString()) {
                                cymRequestYgxxHeadEntity.setYgzmhjc(CommonUtil.formatEmptyValue(map.get("ygzmhjc")));
                            }
                            if (StringUtils.isNotBlank(ygzmhmh)) {
                                cymRequestYgxxHeadEntity.setYgzmhmh(ygzmhmh);
                            }
                            if (StringUtils.isNotBlank(dyrmc)) {
                                cymRequestYgxxHeadEntity.setDyrmc(dyrmc);
                            }
                            cymRequestYgxxHeadEntity.setGxrmc(gxYyOrganizeDz.getOrgNameDz().trim());
                            requestYgxxHeadEntityList.add(cymRequestYgxxHeadEntity);
                        }
                    }
                }
            }
        } else if (StringUtils.isNotBlank(bdcdyh)) {
            // Without orgId the first case that applies wins: bdcdyh (with zl when given), then
            // cxmd equal to cqcx, then gxrmc together with ygzmhmh, then isCommon "true" with
            // ygzmh. If none applies, the data list is empty but the request is still sent.
            requestYgxxHeadEntity.setBdcdyh(bdcdyh);
            if (StringUtils.isNotBlank(zl)) {
                requestYgxxHeadEntity.setZl(zl);
            }
            requestYgxxHeadEntityList.add(requestYgxxHeadEntity);
        } else if (StringUtils.equals(CommonUtil.formatEmptyValue(map.get("cxmd")), "cqcx")) {
            requestYgxxHeadEntity.setYgzmhmh(ygzmhmh);
            requestYgxxHeadEntity.setGxrmc(CommonUtil.formatEmptyValue(map.get("gxrmc")));
            requestYgxxHeadEntity.setGxrzjh(CommonUtil.formatEmptyValue(map.get("gxrzjh")));
            requestYgxxHeadEntity.setZl(zl);
            requestYgxxHeadEntityList.add(requestYgxxHeadEntity);
        } else if (StringUtils.isNoneBlank(CommonUtil.formatEmptyValue(map.get("gxrmc")), ygzmhmh)) {
            requestYgxxHeadEntity.setYgzmhmh(ygzmhmh);
            requestYgxxHeadEntity.setGxrmc(CommonUtil.formatEmptyValue(map.get("gxrmc")));
            requestYgxxHeadEntity.setZl(zl);
            requestYgxxHeadEntityList.add(requestYgxxHeadEntity);
        } else if (StringUtils.equals("true", isCommon)) {
            requestYgxxHeadEntity.setYgzmh(ygzmh);
            requestYgxxHeadEntityList.add(requestYgxxHeadEntity);
        }
        requestYgxxEntity.setHead(new AcceptanceHeadEntity());
        requestYgxxEntity.setData(requestYgxxHeadEntityList);
        log4j.info("查询条件：" + JSON.toJSONString(requestYgxxEntity));
        //预告信息查询
        JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, "wwsq.query.ygxx.url");
        String queryUrl = "";
        String accessToken = "";
        String result = "";
        // The address and token come from the interface registry for the region, and the token is
        // appended to the trimmed address to form the URL.
        if (jkglModel!=null) {
            queryUrl = jkglModel.getJkdz();
            accessToken = jkglModel.getJktoken();

            // When the whole.test.data property is "true", the fixed JSON literal below is parsed
            // instead of calling the interface.
            if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
                result = "{\"head\":{\"regionCode\":\"\",\"returncode\":\"0000\",\"orgid\":\"\",\"statusCode\":\"0000\"},\"data\":[{\"sfsd\":\"1\",\"zl\":\"示例小区1幢101室\",\"sfcf\":\"1\",\"bdcdybh\":\"62NG1653ONB3W413\",\"sfyy\":\"1\",\"ygxx\":[{\"zdqlxzmc\":\"出让\",\"zdqlxz\":\"102\",\"fj\":\"2022年02月23日\",\"qllxmc\":\"预告登记\",\"ghytmc\":\"住宅\",\"xmid\":\"62NG165331B3W64W\",\"zcs\":6,\"ghyt\":\"10\",\"zsdycs\":\"\",\"djsj\":\"2022-02-23 16:17:07\",\"qllx\":\"19\",\"ygdjzl\":\"1\",\"zdytmc\":\"城镇住宅用地\",\"bdcqzh\":\"某(2022)某市不动产证明第0000001号\",\"dbr\":\"王五\",\"qlr\":[{\"qlrsfzjzl\":\"1\",\"qlrlxdh\":\"0000000\",\"qlrmc\":\"张三\",\"qlrlx\":\"qlr\",\"gyfsmc\":\"共同共有\",\"qlrsfzjzlmc\":\"身份证\",\"qlrzjh\":\"110101199001010011\",\"gyfs\":\"1\"},{\"qlrsfzjzl\":\"1\",\"qlrlxdh\":\"13800000000\",\"qlrmc\":\"李四\",\"qlrlx\":\"qlr\",\"gyfsmc\":\"共同共有\",\"qlrsfzjzlmc\":\"身份证\",\"qlrzjh\":\"110101199001010022\",\"gyfs\":\"1\"},{\"qlrsfzjzl\":\"1\",\"qlrmc\":\"示例物产公司\",\"qlrlx\":\"ywr\",\"gyfsmc\":\"单独所有\",\"qlrsfzjzlmc\":\"身份证\",\"qlrzjh\":\"91000000000000000X\",\"gyfs\":\"0\"}],\"tdqlr\":\"全体业主\",\"bdcdyh\":\"000000000000GB00000F00000000\",\"szc\":\"5\",\"zdyt\":\"071\",\"jzmj\":97.4,\"ygdjzlmc\":\"预售商品房买卖预告登记\",\"zdmj\":394.51},{\"fj\":\"担保范围详见合同\\n2022年02月23日\",\"dyfsmc\":\"一般抵押\",\"qllxmc\":\"预告登记\",\"ghyt\":\"10\",\"dyfs\":\"1\",\"zsdycs\":\"\",\"qllx\":\"19\",\"ygdjzl\":\"3\",\"zwlxjsqx\":\"2022-02-28 00:00:00\",\"tdqlr\":\"样例建设公司\",\"bdcdyh\":\"000000000000GB00000F00000000\",\"szc\":\"5\",\"jzmj\":97.4,\"ygdjzlmc\":\"预售商品房抵押权预告登记\",\"zdqlxzmc\":\"出让\",\"zdqlxz\":\"102\",\"qdjg\":10,\"ghytmc\":\"住宅\",\"xmid\":\"62NG1654RPB3W418\",\"zcs\":6,\"djsj\":\"2022-02-23 16:17:07\",\"zdytmc\":\"城镇住宅用地\",\"bdcqzh\":\"某(2022)某市不动产证明第0000002号\",\"dbr\":\"王五\",\"zwlxksqx\":\"2022-02-23 00:00:00\",\"qlr\":[{\"qlrsfzjzl\":\"1\",\"qlrlxdh\":\"13800000000\",\"qlrmc\":\"李四\",\"qlrlx\":\"ywr\",\"gyfsmc\":\"共同共有\",\"qlrsfzjzlmc\":\"身份证\",\"qlrzjh\":\"110101199001010022\",\"gyfs\":\"1\"},{\"qlrsfzjzl\":\"1\",\"qlrlxdh\":\"0000000\",\"qlrmc\":\"张三\",\"qlrlx\":\"ywr\",\"gyfsmc\":\"共同共有\",\"qlrsfzjzlmc\":\"身份证\",\"qlrzjh\":\"110101199001010011\",\"gyfs\":\"1\"},{\"qlrsfzjzl\":\"99\",\"qlrmc\":\"示范信贷机构\",\"qlrlx\":\"qlr\",\"qlrsfzjzlmc\":\"其它\",\"qlrzjh\":\"1\"}],\"zdyt\":\"071\",\"zdmj\":394.51}],\"bdcdyh\":\"000000000000GB00000F00000000\",\"mj\":\"97.4\",\"sfdy\":\"1\"}]}";
            } else {
                result = publicModelService.httpClientPost(JSON.toJSONString(requestYgxxEntity), null, queryUrl.trim() + accessToken,null,null);
            }
        }
        if (PublicUtil.isJson(result)) {
            ResponseYgxxEntity responseYgxxEntity = JSON.parseObject(result, ResponseYgxxEntity.class);
            // The reply counts as successful when either header field, returncode or statusCode,
            // equals "0000".
            boolean flag = responseYgxxEntity != null && responseYgxxEntity.getHead() != null &&
                    (StringUtils.equals("0000", responseYgxxEntity.getHead().getReturncode()) || StringUtils.equals("0000", responseYgxxEntity.getHead().getStatusCode()));
            if (flag && CollectionUtils.isNotEmpty(responseYgxxEntity.getData())) {
                for (ResponseYgxxDataEntity responseYgxxDataEntity : responseYgxxEntity.getData()) {
                    // Each entry is tagged with the region code and its XZQH dictionary name.
                    // ygzmh is replaced by the first detail's bdcqzh wherever details exist, so
                    // the cache key below uses the certificate number of the last entry that has
                    // details.
                    responseYgxxDataEntity.setXzqydm(xzqydm);
                    responseYgxxDataEntity.setXzqymc(zdService.getRedisUtilsDictMcByDm("XZQH", xzqydm));
                    if (CollectionUtils.isNotEmpty(responseYgxxDataEntity.getYgxx())) {
                        ygzmh = responseYgxxDataEntity.getYgxx().get(0).getBdcqzh();
                    }
                    responseYgxxDataEntity.setYgzmh(ygzmh);
                    List<ResponseYgxxDetailEntity> ygxxDetailEntityList = responseYgxxDataEntity.getYgxx();
                    if (CollectionUtils.isNotEmpty(ygxxDetailEntityList)) {
                        for (ResponseYgxxDetailEntity ygxxDetailEntity : ygxxDetailEntityList) {
                            // qdjg goes through TransformUtil.jeTransYuan for every detail. Unit
                            // 320281 (property register.dwdm) also converts dywjz and zgzqe,
                            // parsing them as doubles, so a dywjz that is not a number throws
                            // NumberFormatException.
                            ygxxDetailEntity.setQdjg(TransformUtil.jeTransYuan(ygxxDetailEntity.getQdjg()));
                            if (StringUtils.equals("320281", AppConfig.getProperty("register.dwdm"))) {
                                if (StringUtils.isNotBlank(ygxxDetailEntity.getDywjz())) {
                                    ygxxDetailEntity.setDywjz(TransformUtil.jeTransYuan(Double.parseDouble(ygxxDetailEntity.getDywjz())));
                                }
                                if (ygxxDetailEntity.getZgzqe() != null) {
                                    ygxxDetailEntity.setZgzqe(Double.parseDouble(TransformUtil.jeTransYuan(ygxxDetailEntity.getZgzqe())));
                                }
                            }
                        }
                    }
                }
                responseYgxxDataEntityList = responseYgxxEntity.getData();
                // The whole list is cached as JSON under YGXX:<ygzmh>, with an expiry of
                // Constants.session_expire multiplied by 60.
                long time = Constants.session_expire * 60L;
                redisUtils.set("YGXX:" + ygzmh, JSON.toJSONString(responseYgxxDataEntityList), time);
            }
        }
        return responseYgxxDataEntityList;
    }

    /**
     * @param map 根据不动产单元号获取预告信息
     * @return
     */
    @Override
    public List<ResponseYgxxDataEntity> getygxxByBdcdyh(Map map) {

        List<ResponseYgxxDataEntity> responseYgxxDataEntityList = new ArrayList<ResponseYgxxDataEntity>();

        // bdcdyh is required: when the key is missing, toString throws NullPointerException before
        // any request is built.
        String bdcdyh = map.get("bdcdyh").toString();


        RequestYgxxEntity requestYgxxEntity = new RequestYgxxEntity();
        List<RequestYgxxHeadEntity> requestYgxxHeadEntityList = new ArrayList<RequestYgxxHeadEntity>();
        RequestYgxxHeadEntity requestYgxxHeadEntity = new RequestYgxxHeadEntity();
        requestYgxxHeadEntity.setBdcdyh(map.get("bdcdyh").toString());
        requestYgxxHeadEntityList.add(requestYgxxHeadEntity);

        requestYgxxEntity.setHead(new AcceptanceHeadEntity());
        requestYgxxEntity.setData(requestYgxxHeadEntityList);

        // Unlike the region-aware variants, the address comes from properties and the token is
        // fetched through TokenModelService using the configured token key.
        String queryUrl = AppConfig.getPlaceholderValue(AppConfig.getProperty("wwsq.query.ygxx.url"));
        String accessToken = tokenModelService.getRealestateAccessToken(AppConfig.getPlaceholderValue(AppConfig.getProperty("wwsq.query.ygxx.token.key")));
        String result = publicModelService.httpClientPost(JSON.toJSONString(requestYgxxEntity), null, queryUrl.trim() + accessToken,null,null);

        if (PublicUtil.isJson(result)){
            ResponseYgxxEntity responseYgxxEntity = JSON.parseObject(result, ResponseYgxxEntity.class);

            boolean flag = responseYgxxEntity != null && responseYgxxEntity.getHead() != null && (StringUtils.equals("0000", responseYgxxEntity.getHead().getReturncode()) || StringUtils.equals("0000",responseYgxxEntity.getHead().getStatusCode()));
            if(flag && CollectionUtils.isNotEmpty(responseYgxxEntity.getData())){
                for(ResponseYgxxDataEntity responseYgxxDataEntity:responseYgxxEntity.getData()){
                    // The requested bdcdyh overwrites the bdcdyh of each returned entry. Nothing
                    // is cached by this method.
                    responseYgxxDataEntity.setBdcdyh(bdcdyh);
                }

                responseYgxxDataEntityList = responseYgxxEntity.getData();
            }
        }

        return responseYgxxDataEntityList;
    }

    /**
     * 根据预告证明号或者字面坐落等获取预告信息
     *
     * @param map
     * @return
     */
    @Override
    public List<ResponseYgxxDataEntity> getYgxxByygzmh(Map map) {
        List<ResponseYgxxDataEntity> responseYgxxDataEntityList = new ArrayList<ResponseYgxxDataEntity>();
        String ygzmh = CommonUtil.formatEmptyValue(map.get("ygzmh"));
        String gxrmc = CommonUtil.formatEmptyValue(map.get("gxrmc"));
        String gxrzjh = CommonUtil.formatEmptyValue(map.get("gxrzjh"));
        String zl = CommonUtil.formatEmptyValue(map.get("zl"));
        String ygzmhmh = CommonUtil.formatEmptyValue(map.get("ygzmhmh"));
        String zlmh = CommonUtil.formatEmptyValue(map.get("zlmh"));
        String gxrmcmh = CommonUtil.formatEmptyValue(map.get("gxrmcmh"));
        String ygzmhjc = CommonUtil.formatEmptyValue(map.get("ygzmhjc"));
        String dyrzjh = CommonUtil.formatEmptyValue(map.get("dyrzjh"));
        String bdcdyh = CommonUtil.formatEmptyValue(map.get("bdcdyh"));
        // xzqydm defaults to empty. Units listed in same.dwdm.enum.nmg force it to the unit's own
        // code, whatever was sent.
        String xzqydm = "";

        if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(map.get("xzqydm")))) {
            xzqydm = CommonUtil.formatEmptyValue(map.get("xzqydm"));
        }
        String sameDwdmNmg = AppConfig.getProperty("same.dwdm.enum.nmg");
        if(StringUtils.isNotBlank(sameDwdmNmg) && sameDwdmNmg.contains(Constants.register_dwdm)) {
            xzqydm = Constants.register_dwdm;
        }

        RequestYgxxEntity requestYgxxEntity = new RequestYgxxEntity();
        // 各区划要求的查询条件组合不同，满足其一即发起查询
        boolean flag = StringUtils.isNoneBlank(ygzmh, zl, gxrmc) || (StringUtils.isNoneBlank(ygzmh, gxrmc) && StringUtils.equals("341600", Constants.register_dwdm)) || (StringUtils.isNoneBlank(ygzmhmh, gxrmcmh) && StringUtils.equals("320600", Constants.register_dwdm)) || (StringUtils.isNoneBlank(ygzmh, bdcdyh) && StringUtils.equals("230500", Constants.register_dwdm))
                || StringUtils.isNoneBlank(gxrmc, gxrzjh) || StringUtils.isNoneBlank(ygzmhjc, gxrmc)|| StringUtils.isNoneBlank(ygzmh, gxrmc) || StringUtils.isNoneBlank(ygzmhmh) && StringUtils.indexOf(AppConfig.getProperty("same.dwdm.enum.nmg"),AppConfig.getProperty("register.dwdm")) > -1 || StringUtils.isNoneBlank(gxrmc, zlmh,bdcdyh) && StringUtils.equals("320700",Constants.register_dwdm);
        // Combinations accepted for any unit include ygzmh+gxrmc, gxrmc+gxrzjh and ygzmhjc+gxrmc.
        // Some pairs count only for one region: ygzmhmh+gxrmcmh for 320600, ygzmh+bdcdyh for
        // 230500, gxrmc+zlmh+bdcdyh for 320700, and ygzmhmh alone for units in same.dwdm.enum.nmg.
        // Because && binds tighter than ||, each region check applies only to its own pair. If
        // none holds, no request is sent and an empty list is returned.
        if (flag) {

            // Every filter is copied into the single head even when blank, so the interface
            // receives empty strings for unused fields.
            RequestYgxxHeadEntity requestYgxxHeadEntity = new RequestYgxxHeadEntity();
            List<RequestYgxxHeadEntity> requestYgxxHeadEntityList = new ArrayList<RequestYgxxHeadEntity>();
            requestYgxxHeadEntity.setYgzmh(ygzmh);
            requestYgxxHeadEntity.setGxrmc(gxrmc);
            requestYgxxHeadEntity.setGxrzjh(gxrzjh);
            requestYgxxHeadEntity.setZl(zl);
            requestYgxxHeadEntity.setYgzmhmh(ygzmhmh);
            requestYgxxHeadEntity.setGxrmcmh(gxrmcmh);
            requestYgxxHeadEntity.setZlmh(zlmh);
            requestYgxxHeadEntity.setXzqdm(xzqydm);
            requestYgxxHeadEntity.setYgzmhjc(ygzmhjc);
            requestYgxxHeadEntity.setDyrzjh(dyrzjh);
            requestYgxxHeadEntity.setBdcdyh(bdcdyh);

            requestYgxxHeadEntityList.add(requestYgxxHeadEntity);

            requestYgxxEntity.setHead(new AcceptanceHeadEntity());
            requestYgxxEntity.setData(requestYgxxHeadEntityList);
            String jkgjz = "wwsq.query.ygxx.url";
            // Unit 320600 uses the interface key wwsq.query.getWwsqYgxx.url; every other unit uses
            // wwsq.query.ygxx.url.
            if (StringUtils.equals("320600", Constants.register_dwdm)) {
                jkgjz = "wwsq.query.getWwsqYgxx.url";
            }
            JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm,jkgjz);
            String queryUrl = "";
            String accessToken = "";
            String result = "";

            if(StringUtils.equals("true",AppConfig.getProperty("whole.test.data"))) {
                result = "{\"data\":[{\"zl\":\"示例区示例路1号1幢101室\",\"sfcf\":\"0\",\"bdcdybh\":\"05K93223J6B442BT\",\"ygxx\":[{\"qllxmc\":\"预告\",\"ghyt\":\"10\",\"qllx\":\"96\",\"ygdjzl\":\"1\",\"sfjzdyqjdywzrdm\":\"\",\"zwlxjsqx\":\"\",\"tdqlr\":\"全体业主\",\"sfjzdyqjdywzrmc\":\"\",\"szc\":\"19\",\"jzmj\":\"123.44\",\"ygdjzlmc\":\"预售商品房买卖预告登记\",\"fwxz\":\"0\",\"qdjg\":\"43.6\",\"ghytmc\":\"住宅\",\"xmid\":\"05K93024FSB44416\",\"zcs\":\"22\",\"djsj\":\"2016-05-21 16:45:46\",\"zdytmc\":\"城镇住宅用地\",\"bdcqzh\":\"苏(2016)淮安市不动产证明第0001137号\",\"dbr\":\"王五\",\"zwlxksqx\":\"\",\"qlr\":[{\"qlrsfzjzl\":\"1\",\"qlrlxdh\":\"13800000001\",\"qlrzlmc\":\"个人\",\"qlrmc\":\"张三\",\"qlrlx\":\"qlr\",\"gyfsmc\":\"共同共有\",\"qlrzldm\":\"1\",\"qlrsfzjzlmc\":\"身份证\",\"qlrzjh\":\"110101199001010011\",\"gyfs\":\"1\"},{\"qlrsfzjzl\":\"1\",\"qlrlxdh\":\"13800000002\",\"qlrzlmc\":\"个人\",\"qlrmc\":\"李四\",\"qlrlx\":\"qlr\",\"gyfsmc\":\"共同共有\",\"qlrzldm\":\"1\",\"qlrsfzjzlmc\":\"身份证\",\"qlrzjh\":\"110101199001010022\",\"gyfs\":\"1\"},{\"qlrsfzjzl\":\"7\",\"qlrzlmc\":\"企业\",\"qlrmc\":\"示例开发商\",\"qlrlx\":\"ywr\",\"gyfsmc\":\"单独所有\",\"qlrzldm\":\"2\",\"qlrsfzjzlmc\":\"营业执照\",\"qlrzjh\":\"000000000000000\",\"gyfs\":\"0\"}],\"fwxzmc\":\"市场化商品房\",\"zdyt\":\"071\",\"zdmj\":\"63249.68\"},{\"qllxmc\":\"预告\",\"ghyt\":\"10\",\"qllx\":\"96\",\"ygdjzl\":\"3\",\"sfjzdyqjdywzrdm\":\"\",\"zwlxjsqx\":\"2026-05-05 00:00:00\",\"tdqlr\":\"全体业主\",\"sfjzdyqjdywzrmc\":\"\",\"szc\":\"19\",\"jzmj\":\"123.44\",\"ygdjzlmc\":\"预售商品房抵押权预告登记\",\"fwxz\":\"0\",\"qdjg\":\"18\",\"ghytmc\":\"住宅\",\"xmid\":\"05K93223POB442BY\",\"zcs\":\"22\",\"djsj\":\"2016-05-21 16:45:46\",\"zdytmc\":\"城镇住宅用地\",\"bdcqzh\":\"苏(2016)淮安市不动产证明第0001138号\",\"dbr\":\"王五\",\"zwlxksqx\":\"2016-05-05 00:00:00\",\"qlr\":[{\"qlrsfzjzl\":\"6\",\"qlrlxdh\":\"13800000002\",\"qlrzlmc\":\"企业\",\"qlrmc\":\"中国建设银行股份有限公司淮安分行\",\"qlrlx\":\"qlr\",\"gyfsmc\":\"单独所有\",\"qlrzldm\":\"2\",\"qlrsfzjzlmc\":\"组织机构代码\",\"qlrzjh\":\"83943080-7\",\"gyfs\":\"0\"},{\"qlrsfzjzl\":\"1\",\"qlrlxdh\":\"13800000001\",\"qlrzlmc\":\"个人\",\"qlrmc\":\"张三\",\"qlrlx\":\"ywr\",\"gyfsmc\":\"共同共有\",\"qlrzldm\":\"1\",\"qlrsfzjzlmc\":\"身份证\",\"qlrzjh\":\"110101199001010011\",\"gyfs\":\"1\"},{\"qlrsfzjzl\":\"1\",\"qlrlxdh\":\"13800000002\",\"qlrzlmc\":\"个人\",\"qlrmc\":\"李四\",\"qlrlx\":\"ywr\",\"gyfsmc\":\"共同共有\",\"qlrzldm\":\"1\",\"qlrsfzjzlmc\":\"身份证\",\"qlrzjh\":\"110101199001010022\",\"gyfs\":\"1\"}],\"fwxzmc\":\"市场化商品房\",\"zdyt\":\"071\",\"zdmj\":\"63249.68\"}],\"bdcdyh\":\"320805002003GB00031F00040371\",\"xzqdm\":\"320805\",\"sfdy\":\"1\"}],\"head\":{\"msg\":\"成功\",\"orgid\":\"\",\"regionCode\":\"\",\"returncode\":\"0000\",\"statusCode\":\"0000\"}}";
            }else if(jkglModel != null && StringUtils.isNotBlank(jkglModel.getJkdz())){
                queryUrl = jkglModel.getJkdz();
                accessToken = jkglModel.getJktoken();
                result = publicModelService.httpClientPost(JSON.toJSONString(requestYgxxEntity), null, queryUrl.trim() + accessToken,jkgjz,null);
            }

            // A blank or non-JSON result raises AppException instead of returning an empty list.
            // This includes the case where no interface address is registered, because result then
            // stays "".
            if (StringUtils.isBlank(result) || !PublicUtil.isJson(result)) {
                throw new AppException("获取预告信息，无法根据userid获取用户姓名，证件号");
            }
            ResponseYgxxEntity responseYgxxEntity = JSON.parseObject(result, ResponseYgxxEntity.class);
            boolean flag1 = responseYgxxEntity != null && responseYgxxEntity.getHead() != null && StringUtils.equalsAny("0000", responseYgxxEntity.getHead().getReturncode(), responseYgxxEntity.getHead().getStatusCode());
            if (flag1 && CollectionUtils.isNotEmpty(responseYgxxEntity.getData())) {
                for (ResponseYgxxDataEntity responseYgxxDataEntity : responseYgxxEntity.getData()) {
                    // Entries are tagged with the requested ygzmh, which is blank when the query
                    // used other fields. The same value is the cache key.
                    responseYgxxDataEntity.setYgzmh(ygzmh);
                }
                //预告信息redis缓存时间
                long time = Constants.session_expire * 60L;
                responseYgxxDataEntityList = responseYgxxEntity.getData();
                redisUtils.set("YGXX:" + ygzmh, JSON.toJSONString(responseYgxxDataEntityList), time);
            }
        }

        return responseYgxxDataEntityList;

    }

    /**
     * 根据权利人证件号获取预告信息
     *
     * @param map
     * @return
     */
    @Override
    public List<ResponseYgxxDataEntity> getYgxxByQlrzjh(Map map) {
        List<ResponseYgxxDataEntity> responseYgxxDataEntityList = new ArrayList<ResponseYgxxDataEntity>();
        String ygzmh = CommonUtil.formatEmptyValue(map.get("ygzmh"));
        String gxrmc = CommonUtil.formatEmptyValue(map.get("gxrmc"));
        String gxrzjh = CommonUtil.formatEmptyValue(map.get("gxrzjh"));

        RequestYgxxEntity requestYgxxEntity = new RequestYgxxEntity();
        // ygzmh, gxrmc and gxrzjh are all required together. Otherwise an empty list is returned
        // and no request is made.
        if (StringUtils.isNoneBlank(ygzmh, gxrmc, gxrzjh)) {
            RequestYgxxHeadEntity requestYgxxHeadEntity = new RequestYgxxHeadEntity();
            List<RequestYgxxHeadEntity> requestYgxxHeadEntityList = new ArrayList<RequestYgxxHeadEntity>();
            requestYgxxHeadEntity.setYgzmh(ygzmh);
            requestYgxxHeadEntity.setGxrmc(gxrmc);
            requestYgxxHeadEntity.setGxrzjh(gxrzjh);
            requestYgxxHeadEntityList.add(requestYgxxHeadEntity);

            requestYgxxEntity.setHead(new AcceptanceHeadEntity());
            requestYgxxEntity.setData(requestYgxxHeadEntityList);

            String queryUrl = AppConfig.getPlaceholderValue(AppConfig.getProperty("wwsq.query.ygxx.url"));
            String accessToken = tokenModelService.getRealestateAccessToken(AppConfig.getPlaceholderValue(AppConfig.getProperty("wwsq.query.ygxx.token.key")));
            String result = publicModelService.httpClientPost(JSON.toJSONString(requestYgxxEntity), null, queryUrl.trim() + accessToken,null,null);

            // A non-JSON reply raises AppException. A JSON reply with a failure code simply yields
            // an empty list.
            if (!PublicUtil.isJson(result)){
                throw new AppException("获取预告信息，无法根据userid获取用户姓名，证件号");
            }else{
                ResponseYgxxEntity responseYgxxEntity = JSON.parseObject(result, ResponseYgxxEntity.class);

                boolean flag = responseYgxxEntity != null && responseYgxxEntity.getHead() != null && (StringUtils.equals("0000", responseYgxxEntity.getHead().getReturncode()) || StringUtils.equals("0000",responseYgxxEntity.getHead().getStatusCode()));
                if(flag && CollectionUtils.isNotEmpty(responseYgxxEntity.getData())){
                    for(ResponseYgxxDataEntity responseYgxxDataEntity:responseYgxxEntity.getData()){
                        responseYgxxDataEntity.setYgzmh(ygzmh);
                    }

                    responseYgxxDataEntityList = responseYgxxEntity.getData();
                    //预告信息redis缓存时间
                    long time = Constants.session_expire * 60L;
                    redisUtils.set("YGXX:" + ygzmh, JSON.toJSONString(responseYgxxDataEntityList), time);
                }
            }
        }

        return responseYgxxDataEntityList;
    }

    @Override
    public List<ResponseYgxxDataEntity> getYgxxByDyr(Map map) {
        List<ResponseYgxxDataEntity> responseYgxxDataEntityList = new ArrayList<>();
        String ygzmhmh = CommonUtil.formatEmptyValue(map.get("ygzmhmh"));
        String dyrmc = CommonUtil.formatEmptyValue(map.get("dyrmc"));
        String dyrzjh = CommonUtil.formatEmptyValue(map.get("dyrzjh"));
        String gxrmc = CommonUtil.formatEmptyValue(map.get("gxrmc"));
        String zlmh = CommonUtil.formatEmptyValue(map.get("zl"));

        RequestYgxxEntity requestYgxxEntity = new RequestYgxxEntity();

        // Only a non-blank ygzmhmh triggers the query. The map's zl value is sent as the zlmh
        // field.
        if (StringUtils.isNotBlank(ygzmhmh)) {
            RequestYgxxHeadEntity requestYgxxHeadEntity = new RequestYgxxHeadEntity();
            List<RequestYgxxHeadEntity> requestYgxxHeadEntityList = new ArrayList<>();
            String sameDwdmNmg = AppConfig.getProperty("same.dwdm.enum.nmg");
            if (StringUtils.isNotBlank(sameDwdmNmg) && sameDwdmNmg.contains(Constants.register_dwdm)) {
                requestYgxxHeadEntity.setXzqdm(Constants.register_dwdm);
            }
            requestYgxxHeadEntity.setYgzmhmh(ygzmhmh);
            requestYgxxHeadEntity.setDyrmc(dyrmc);
            requestYgxxHeadEntity.setDyrzjh(dyrzjh);
            requestYgxxHeadEntity.setGxrmc(gxrmc);
            requestYgxxHeadEntity.setZlmh(zlmh);
            requestYgxxHeadEntityList.add(requestYgxxHeadEntity);

            requestYgxxEntity.setHead(new AcceptanceHeadEntity());
            requestYgxxEntity.setData(requestYgxxHeadEntityList);

            String queryUrl = AppConfig.getPlaceholderValue(AppConfig.getProperty("wwsq.query.ygxx.url"));
            String accessToken = tokenModelService.getRealestateAccessToken(AppConfig.getPlaceholderValue(AppConfig.getProperty("wwsq.query.ygxx.token.key")));
            //访问网上申请系统，地址配置在properties中
            String result = publicModelService.httpClientPost(JSON.toJSONString(requestYgxxEntity), null, queryUrl.trim() + accessToken, null, null);
            if (!PublicUtil.isJson(result)) {
                throw new AppException("获取预告信息，无法根据userid获取用户姓名，证件号");
            }
            ResponseYgxxEntity responseYgxxEntity = JSON.parseObject(result, ResponseYgxxEntity.class);
            boolean flag = responseYgxxEntity != null && responseYgxxEntity.getHead() != null && (StringUtils.equals("0000", responseYgxxEntity.getHead().getReturncode()) || StringUtils.equals("0000", responseYgxxEntity.getHead().getStatusCode()));

            if (flag && CollectionUtils.isNotEmpty(responseYgxxEntity.getData())) {
                for (ResponseYgxxDataEntity responseYgxxDataEntity : responseYgxxEntity.getData()) {
                    // Entries are tagged with ygzmhmh and cached under it. Only the first detail
                    // of each entry has its qdjg converted.
                    responseYgxxDataEntity.setYgzmh(ygzmhmh);
                    List<ResponseYgxxDetailEntity> responseYgxxDetailEntity = responseYgxxDataEntity.getYgxx();

                    //处理钱的单位转换
                    if (CollectionUtils.isNotEmpty(responseYgxxDetailEntity)) {
                        responseYgxxDetailEntity.get(0).setQdjg(TransformUtil.jeTransYuan(responseYgxxDetailEntity.get(0).getQdjg()));
                    }
                }
                responseYgxxDataEntityList = responseYgxxEntity.getData();
                //转变为JSON字符串，key为预告证明号
                long time = Constants.session_expire * 60L;
                redisUtils.set("YGXX:" + ygzmhmh, JSON.toJSONString(responseYgxxDataEntityList), time);
            }
        }
        return responseYgxxDataEntityList;
    }

    @Override
    public List<ResponseYgxxDataEntity> getYgxxBybdcdyh(Map map) {
        List<ResponseYgxxDataEntity> responseYgxxDataEntityList = new ArrayList<>();
        String bdcdyh = CommonUtil.formatEmptyValue(map.get("bdcdyh"));
        RequestYgxxEntity requestYgxxEntity = new RequestYgxxEntity();
        String xzqydm = "";
        if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(map.get("xzqydm")))) {
            xzqydm = CommonUtil.formatEmptyValue(map.get("xzqydm"));
        }
        // Queries by bdcdyh only and picks the interface by region like getYgxxByygzmh. A blank
        // bdcdyh returns an empty list. A missing interface or a non-JSON reply throws
        // AppException. Results are neither tagged nor cached.
        if (StringUtils.isNoneBlank(bdcdyh)) {
            RequestYgxxHeadEntity requestYgxxHeadEntity = new RequestYgxxHeadEntity();
            List<RequestYgxxHeadEntity> requestYgxxHeadEntityList = new ArrayList<>();
            requestYgxxHeadEntity.setBdcdyh(bdcdyh);
            requestYgxxHeadEntityList.add(requestYgxxHeadEntity);

            requestYgxxEntity.setHead(new AcceptanceHeadEntity());
            requestYgxxEntity.setData(requestYgxxHeadEntityList);

            String jkgjz = "wwsq.query.ygxx.url";
            if (StringUtils.equals("320600", Constants.register_dwdm)) {
                jkgjz = "wwsq.query.getWwsqYgxx.url";
            }
            JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, jkgjz);

            String queryUrl = "";
            String accessToken = "";
            //访问网上申请系统，地址取自接口管理配置
            String result = "";
            if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
                result = "{\"head\":{\"regionCode\":\"\",\"orgid\":\"\",\"statusCode\":\"0000\",\"msg\":\"\"},\"data\":[{\"mj\":\"89.85\",\"sfdy\":\"1\",\"sfsd\":\"1\",\"sfyy\":\"1\",\"xzqdm\":\"\",\"sfcf\":\"1\",\"bdcdyh\":\"000000000000GB00000F00000000\",\"zl\":\"示例区示例路1号示例小区1幢101 \",\"bdcdybh\":\"12345\",\"ygxx\":[{\"bdcqzh\":\"\",\"ygdjzl\":\"\",\"ygdjzlmc\":\"\",\"tdqlr\":\"\",\"ghyt\":\"\",\"ghytmc\":\"商业服务\",\"fwxz\":\"\",\"fwxzmc\":\"\",\"jzmj\":\"\",\"qdjg\":\"\",\"qllx\":\"\",\"qllxmc\":\"\",\"xmid\":\"\",\"djsj\":\"2019-11-02 09:23\",\"dbr\":\"\",\"fj\":\"\",\"zwlxksqx\":\"\",\"zwlxjsqx\":\"\",\"dyfs\":\"\",\"dyfsmc\":\"\",\"zdmj\":\"\",\"zdyt\":\"\",\"dysw\":\"\",\"zdytmc\":\"\",\"zdqlxz\":\"\",\"zdqlxzmc\":\"\",\"fwjg\":\"\",\"fwjgmc\":\"\",\"szc\":\"\",\"zcs\":\"\",\"fwlx\":\"\",\"ftjzmj\":\"\",\"fttdmj\":\"\",\"fwlxmc\":\"\",\"dkfs\":\"\",\"dkfsmc\":\"\",\"dbfw\":\"\",\"sfjzdyqjdywzrdm\":\"\",\"sfjzdyqjdywzrmc\":\"\",\"zgzqe\":12,\"dywjz\":12,\"zsdycs\":12,\"htbh\":\"\",\"zwr\":\"\",\"qlr\":[{\"qlrlx\":\"qlr\",\"qlrmc\":\"张三\",\"qlrsfzjzl\":\"1\",\"qlrsfzjzlmc\":\"身份证\",\"qlrlxdh\":\"\",\"gyfs\":\"\",\"gyfsmc\":\"\",\"gybl\":\"\",\"qlrzjh\":\"000000199001010000\",\"qlrzldm\":\"\",\"qlrzlmc\":\"\"}]}]}]}";
            } else {
                if (jkglModel != null && StringUtils.isNotBlank(jkglModel.getJkdz())) {
                    queryUrl = jkglModel.getJkdz();
                    accessToken = jkglModel.getJktoken();
                    result = publicModelService.httpClientPost(JSON.toJSONString(requestYgxxEntity), null, queryUrl.trim() + accessToken, jkgjz, null);
                }
            }
            if (!StringUtils.isNotBlank(result) || !PublicUtil.isJson(result)) {
                throw new AppException("获取预告信息，无法根据userid获取用户姓名，证件号");
            }
            ResponseYgxxEntity responseYgxxEntity = JSON.parseObject(result, ResponseYgxxEntity.class);
            boolean flag = responseYgxxEntity != null && responseYgxxEntity.getHead() != null && (StringUtils.equals("0000", responseYgxxEntity.getHead().getReturncode()) || StringUtils.equals("0000", responseYgxxEntity.getHead().getStatusCode()));
            if (flag && CollectionUtils.isNotEmpty(responseYgxxEntity.getData())) {
                responseYgxxDataEntityList = responseYgxxEntity.getData();
            }
        }
        return responseYgxxDataEntityList;
    }

    /**
     * @description 根据预告证明号获取预告信息
     */
    @Override
    public List<ResponseYgxxDataEntity> getygxxByDyzmh(Map map) {
        // Two-step advance-notice lookup. The first request finds the unit numbers that match the
        // holder and filters; the second fetches the full records for those units. Property-right
        // data (cqxx) is then attached to each unit, and the list is cached.
        List<ResponseYgxxDataEntity> responseYgxxDataEntityList = new ArrayList();
        // With whole.test.data set to "true", the parsed literal is returned at once and every
        // lookup below is skipped.
        if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
            responseYgxxDataEntityList = JSON.parseArray("[{\"bdcdybh\":\"28TA20188W9K47CT\",\"bdcdyh\":\"320804100011GB00053F00114514\",\"cqxx\":[{\"bdcdybh\":\"28TA20188W9K47CT\",\"bdcdyh\":\"320804100011GB00053F00114514\",\"bdclx\":\"2\",\"bdclxmc\":\"土地和房屋\",\"cqzh\":\"苏(2021)淮阴区不动产权第0043485号\",\"djsj\":\"\",\"fj\":\"\",\"ftjzmj\":\"\",\"fwjg\":\"6\",\"fwjgmc\":\"其他结构\",\"fwlx\":\"1\",\"fwlxmc\":\"住宅\",\"fwxz\":\"0\",\"fwxzmc\":\"市场化商品房\",\"ghyt\":\"10\",\"ghytmc\":\"住宅\",\"gltdzxx\":[],\"mj\":\"87.75\",\"qllx\":\"4\",\"qllxmc\":\"国有建设用地使用权/房屋所有权\",\"qlrlist\":[{\"gybl\":\"\",\"gyfs\":\"单独所有\",\"gyfsmc\":\"单独所有\",\"qlbl\":\"\",\"qlrfddbr\":\"\",\"qlrfddbrlxdh\":\"13800000000\",\"qlrfddbrzjh\":\"\",\"qlrfddbrzjzl\":\"\",\"qlrfddbrzjzlmc\":\"\",\"qlrlx\":\"qlr\",\"qlrlxdh\":\"13800000000\",\"qlrmc\":\"示例房产开发企业\",\"qlrsfzjzl\":\"1\",\"qlrsfzjzlmc\":\"身份证\",\"qlrzjh\":\"910000000000000000\"}],\"qszt\":\"\",\"sfcf\":\"1\",\"sfdy\":\"1\",\"szc\":\"18\",\"tnjzmj\":\"\",\"xmid\":\"58O90312IG9MF87Y\",\"xzqdm\":\"320804\",\"zcs\":\"32\",\"zdqlxz\":\"102\",\"zdqlxzmc\":\"出让\",\"zdyt\":\"120\",\"zdytmc\":\"耕地\",\"zdyt2\":\"130\",\"zdytmc2\":\"园地\",\"zdyt3\":\"140\",\"zdytmc3\":\"林地\",\"zdzhmj\":\"92296\",\"zl\":\"示例小区1号楼101室\",\"zsly\":\"3\",\"tdsyqx\":\"2074-01-03止\",\"tdsyksqx\":\"2009-08-01\",\"tdsyjsqx\":\"2074-01-01\",\"tdsyksqx2\":\"2009-08-02\",\"tdsyjsqx2\":\"2074-01-02\",\"tdsyksqx3\":\"2009-08-03\",\"tdsyjsqx3\":\"2074-01-03\",\"zrzh\":\"21\",\"fjh\":\"1101\"}],\"mj\":\"\",\"sfcf\":\"false\",\"sfdy\":\"1\",\"sfsd\":\"\",\"sfyy\":\"\",\"xzqdm\":\"320804\",\"xzqydm\":\"\",\"xzqymc\":\"\",\"ygxx\":[{\"bdcdyh\":\"\",\"bdcqzh\":\"苏(2018)淮阴区不动产证明第0015349号\",\"dbfw\":\"\",\"dbr\":\"小蓝\",\"djsj\":\"2018-08-29 15:33:05\",\"dkfs\":\"\",\"dkfsmc\":\"\",\"dyfs\":\"\",\"dyfsmc\":\"\",\"dytdmj\":\"\",\"dywjz\":\"\",\"fj\":\"淮房(不)字第019271号\\n担保范围详见合同  \\n\\n\",\"ftjzmj\":\"\",\"fttdmj\":\"\",\"fwjg\":\"\",\"fwjgmc\":\"\",\"fwlx\":\"\",\"fwlxmc\":\"\",\"fwxz\":\"0\",\"fwxzmc\":\"市场化商品房\",\"ghyt\":\"10\",\"ghytmc\":\"住宅\",\"htbh\":\"\",\"jzmj\":\"87.67\",\"qdjg\":\"200000.00\",\"qllx\":\"96\",\"qllxmc\":\"预告\",\"qlr\":[{\"gybl\":\"\",\"gyfs\":\"0\",\"gyfsmc\":\"单独所有\",\"qlrlx\":\"qlr\",\"qlrlxdh\":\"1\",\"qlrlxdhTm\":\"\",\"qlrmc\":\"示例商业银行支行\",\"qlrmcTm\":\"\",\"qlrsfzjzl\":\"6\",\"qlrsfzjzlmc\":\"组织机构代码\",\"qlrtxdz\":\"\",\"qlrtxdzTm\":\"\",\"qlrzjh\":\"91000000000000000X\",\"qlrzjhTm\":\"\",\"qlrzldm\":\"2\",\"qlrzlmc\":\"企业\"},{\"gybl\":\"\",\"gyfs\":\"0\",\"gyfsmc\":\"单独所有\",\"qlrlx\":\"ywr\",\"qlrlxdh\":\"80000000\",\"qlrlxdhTm\":\"\",\"qlrmc\":\"小红\",\"qlrmcTm\":\"\",\"qlrsfzjzl\":\"1\",\"qlrsfzjzlmc\":\"身份证\",\"qlrtxdz\":\"\",\"qlrtxdzTm\":\"\",\"qlrzjh\":\"000000199001010000\",\"qlrzjhTm\":\"\",\"qlrzldm\":\"1\",\"qlrzlmc\":\"个人\"}],\"sfjzdyqjdywzrdm\":\"\",\"sfjzdyqjdywzrmc\":\"\",\"szc\":\"18\",\"tdqlr\":\"全体业主\",\"xmid\":\"28TA2018G99K47RO\",\"ygdjzl\":\"3\",\"ygdjzlmc\":\"预售商品房抵押权预告登记\",\"zcs\":\"32\",\"zdmj\":\"92269.0\",\"zdqlxz\":\"\",\"zdqlxzmc\":\"\",\"zdyt\":\"120\",\"zdytmc\":\"120\",\"zgzqe\":null,\"zsdycs\":\"\",\"zsly\":\"\",\"zwlxjsqx\":\"2034-08-29 00:00:00\",\"zwlxksqx\":\"2018-08-29 00:00:00\"},{\"bdcdyh\":\"\",\"bdcqzh\":\"苏(2018)淮阴区不动产证明第0018348号\",\"dbfw\":\"\",\"dbr\":\"小蓝\",\"djsj\":\"2018-08-29 15:33:05\",\"dkfs\":\"\",\"dkfsmc\":\"\",\"dyfs\":\"\",\"dyfsmc\":\"\",\"dytdmj\":\"\",\"dywjz\":\"\",\"fj\":\"淮房(不)字第019271号\",\"ftjzmj\":\"\",\"fttdmj\":\"\",\"fwjg\":\"\",\"fwjgmc\":\"\",\"fwlx\":\"\",\"fwlxmc\":\"\",\"fwxz\":\"0\",\"fwxzmc\":\"市场化商品房\",\"ghyt\":\"10\",\"ghytmc\":\"住宅\",\"htbh\":\"\",\"jzmj\":\"87.67\",\"qdjg\":\"\",\"qllx\":\"96\",\"qllxmc\":\"预告\",\"qlr\":[{\"gybl\":\"\",\"gyfs\":\"0\",\"gyfsmc\":\"单独所有\",\"qlrlx\":\"qlr\",\"qlrlxdh\":\"80000000\",\"qlrlxdhTm\":\"\",\"qlrmc\":\"小红\",\"qlrmcTm\":\"\",\"qlrsfzjzl\":\"1\",\"qlrsfzjzlmc\":\"身份证\",\"qlrtxdz\":\"\",\"qlrtxdzTm\":\"\",\"qlrzjh\":\"000000199001010000\",\"qlrzjhTm\":\"\",\"qlrzldm\":\"1\",\"qlrzlmc\":\"个人\"},{\"gybl\":\"\",\"gyfs\":\"0\",\"gyfsmc\":\"单独所有\",\"qlrlx\":\"ywr\",\"qlrlxdh\":\"\",\"qlrlxdhTm\":\"\",\"qlrmc\":\"示例房产开发企业\",\"qlrmcTm\":\"\",\"qlrsfzjzl\":\"7\",\"qlrsfzjzlmc\":\"营业执照\",\"qlrtxdz\":\"\",\"qlrtxdzTm\":\"\",\"qlrzjh\":\"910000000000000000\",\"qlrzjhTm\":\"\",\"qlrzldm\":\"2\",\"qlrzlmc\":\"企业\"}],\"sfjzdyqjdywzrdm\":\"\",\"sfjzdyqjdywzrmc\":\"\",\"szc\":\"18\",\"tdqlr\":\"全体业主\",\"xmid\":\"28TA1945B59K466G\",\"ygdjzl\":\"1\",\"ygdjzlmc\":\"预售商品房买卖预告登记\",\"zcs\":\"32\",\"zdmj\":\"92269.0\",\"zdqlxz\":\"\",\"zdqlxzmc\":\"\",\"zdyt\":\"120\",\"zdytmc\":\"120\",\"zgzqe\":null,\"zsdycs\":\"\",\"zsly\":\"\",\"zwlxjsqx\":\"\",\"zwlxksqx\":\"\"}],\"ygzmh\":\"苏(2018)淮阴区不动产证明第0018348号\",\"zl\":\"示例小区1幢101室\"}]", ResponseYgxxDataEntity.class);
            return responseYgxxDataEntityList;
        }
        String orgId = CommonUtil.formatEmptyValue(map.get("orgId"));
        //查询条件预告证明号
        String ygzmh = CommonUtil.formatEmptyValue(map.get("ygzmh"));
        String ygzmhmh = CommonUtil.formatEmptyValue(map.get("ygzmhmh"));
        String zlmh = CommonUtil.formatEmptyValue(map.get("zlmh"));
        //查询条件 坐落
        String zl = CommonUtil.formatEmptyValue(map.get("zl"));
        String dyrmc = CommonUtil.formatEmptyValue(map.get("dyrmc"));
        String origin = CommonUtil.formatEmptyValue(map.get("origin"));
        String gxrmcGr = CommonUtil.formatEmptyValue(map.get("gxrmc"));
        String gxrzjhGr = CommonUtil.formatEmptyValue(map.get("gxrzjh"));
        //抵押权人名称
        String dyqrmc = CommonUtil.formatEmptyValue(map.get("dyqrmc"));
        //行政区域代码
        String xzqydm = CommonUtil.formatEmptyValue(map.get("xzqydm"));
        GxYyOrganize gxYyOrganize = organizeService.selectOrganizeByOrgId(orgId);
        StringBuffer gxrmcs = new StringBuffer();
        // A query needs either a complete organisation (id, name and credit code) found by orgId,
        // or a personal gxrmc together with gxrzjh. Otherwise AppException is thrown.
        boolean flag = (gxYyOrganize != null && StringUtils.isNoneBlank(gxYyOrganize.getOrgId(), gxYyOrganize.getOrgName(), gxYyOrganize.getOrgTyxydm()))
                || StringUtils.isNoneBlank(gxrmcGr, gxrzjhGr);
        if (flag) {
            RequestYgxxEntity requestYgxxEntity = new RequestYgxxEntity();
            List<RequestYgxxHeadEntity> requestYgxxHeadEntityList = new ArrayList();
            // The personal name and id take precedence over the organisation when both are
            // available.
            if (StringUtils.isNoneBlank(gxrmcGr, gxrzjhGr)) {
                RequestYgxxHeadEntity requestYgxxHeadEntity = new RequestYgxxHeadEntity();
                requestYgxxHeadEntity.setGxrmc(gxrmcGr);
                requestYgxxHeadEntity.setGxrzjh(gxrzjhGr);
                requestYgxxHeadEntityList.add(requestYgxxHeadEntity);
            } else if (gxYyOrganize != null && StringUtils.isNoneBlank(gxYyOrganize.getOrgId(), gxYyOrganize.getOrgName(), gxYyOrganize.getOrgTyxydm())) {
                //以单位名称查询，单位有别名时再按别名各查询一次
                String gxrmc = gxYyOrganize.getOrgName();
                gxrmcs.append(gxrmc).append(",");
                RequestYgxxHeadEntity requestYgxxHeadEntity = new RequestYgxxHeadEntity();
                requestYgxxHeadEntity.setYgzmh(ygzmh);
                if (StringUtils.isNotBlank(zl)) {
                    requestYgxxHeadEntity.setZl(zl);
                }
                requestYgxxHeadEntity.setZlmh(zlmh);
                requestYgxxHeadEntity.setDyrmc(dyrmc);
                requestYgxxHeadEntity.setGxrmc(gxrmc);
                // Unit 320800 replaces the organisation name with dyqrmc when one is given, and
                // sends no alias heads.
                if (StringUtils.equals("320800", Constants.register_dwdm) && StringUtils.isNotBlank(dyqrmc)) {
                    requestYgxxHeadEntity.setGxrmc(dyqrmc);
                }
                requestYgxxHeadEntity.setYgzmhmh(ygzmhmh);
                requestYgxxHeadEntityList.add(requestYgxxHeadEntity);
                List<GxYyOrganizeDz> gxYyOrganizeDzs = organizeDzService.selectOrganizeDzList(gxYyOrganize.getOrgId());
                if (!StringUtils.equals("320800", Constants.register_dwdm) && CollectionUtils.isNotEmpty(gxYyOrganizeDzs)) {
                    for (GxYyOrganizeDz gxYyOrganizeDz : gxYyOrganizeDzs) {
                        //去重，同一名称只查询一次
                        if (StringUtils.isNotBlank(gxYyOrganizeDz.getOrgNameDz()) && !gxrmcs.toString().contains(gxYyOrganizeDz.getOrgNameDz())) {
                            gxrmcs.append(gxYyOrganizeDz.getOrgNameDz().trim()).append(",");
                            RequestYgxxHeadEntity cymRequestYgxxHeadEntity = new RequestYgxxHeadEntity();
                            cymRequestYgxxHeadEntity.setYgzmh(ygzmh);
                            if (StringUtils.isNotBlank(zl)) {
                                cymRequestYgxxHeadEntity.setZl(zl);
                            }
                            cymRequestYgxxHeadEntity.setZlmh(zlmh);
                            cymRequestYgxxHeadEntity.setDyrmc(dyrmc);
                            cymRequestYgxxHeadEntity.setGxrmc(gxYyOrganizeDz.getOrgNameDz().trim());
                            requestYgxxHeadEntityList.add(cymRequestYgxxHeadEntity);
                        }
                    }
                }
            }
            requestYgxxEntity.setHead(new AcceptanceHeadEntity());
            requestYgxxEntity.setData(requestYgxxHeadEntityList);

            //获取查询地址和token
            String queryUrl = "";
            String accessToken="";
            // Address selection: 320400 uses the registry entry for xzqydm together with its
            // token. Other units use the wwsq.query.getWwsqYgxx properties; 320700 swaps in the
            // registry address of wwsq.query.ygxx.url but keeps the token from properties.
            if(StringUtils.equals(Constants.register_dwdm, "320400")){
                JkglModel jkglModel0 = jkglModelService.getJkglModel(xzqydm, "wwsq.query.ygxx.url");
                queryUrl = jkglModel0.getJkdz();
                accessToken = jkglModel0.getJktoken();
            }else {
                queryUrl = AppConfig.getPlaceholderValue(AppConfig.getProperty("wwsq.query.getWwsqYgxx.url"));
                if (StringUtils.equals("320700", Constants.register_dwdm)) {
                    log4j.info("连云港分区县111xzqydm："+xzqydm);
                    JkglModel jkglModel0 = jkglModelService.getJkglModel(xzqydm, "wwsq.query.ygxx.url");
                    queryUrl = jkglModel0.getJkdz();
                    log4j.info("连云港分区县111queryUrl："+queryUrl);
                }
                accessToken = tokenModelService.getRealestateAccessToken(AppConfig.getPlaceholderValue(AppConfig.getProperty("wwsq.query.getWwsqYgxx.token.key")));
            }

            //请求预告信息接口
            String result = publicModelService.httpClientPost(JSON.toJSONString(requestYgxxEntity), null, queryUrl.trim() + accessToken, null, null);
            if (PublicUtil.isJson(result)) {
                ResponseYgxxEntity responseYgxxEntity = JSON.parseObject(result, ResponseYgxxEntity.class);
                //如果状态码为0000，说明成功，返回具体数据，兼容returncode与statusCode
                boolean flag1 = responseYgxxEntity != null && responseYgxxEntity.getHead() != null && (StringUtils.equals("0000", responseYgxxEntity.getHead().getReturncode())
                        || StringUtils.equals("0000", responseYgxxEntity.getHead().getStatusCode()));
                // The first reply is used only to collect distinct unit numbers; the detailed
                // records come from the second request in getygxxByDyBdcdyh.
                if (flag1 && CollectionUtils.isNotEmpty(responseYgxxEntity.getData())) {
                    //循环找出不重复的
                    List<Map> params = new ArrayList<Map>();
                    StringBuffer bdcdyhs = new StringBuffer();
                    for (ResponseYgxxDataEntity responseYgxxDataEntity : responseYgxxEntity.getData()) {
                        // Duplicates are detected by a substring test on the comma-joined list of
                        // trimmed unit numbers already collected.
                        if (StringUtils.isNotBlank(responseYgxxDataEntity.getBdcdyh()) && !bdcdyhs.toString().contains(responseYgxxDataEntity.getBdcdyh())) {
                            bdcdyhs.append(responseYgxxDataEntity.getBdcdyh().trim()).append(",");
                            Map param = new HashMap(16);
                            param.put("bdcdyh", responseYgxxDataEntity.getBdcdyh());
                            // zl is sent along with bdcdyh unless choose.system is dj3.0; unit
                            // 320400 always sends it.
                            if (!StringUtils.equals("dj3.0", AppConfig.getProperty("choose.system")) || StringUtils.equals(Constants.register_dwdm, "320400")) {
                                param.put("zl", responseYgxxDataEntity.getZl());
                            }
                            params.add(param);
                        }
                    }
                    log4j.info("连云港分区县params："+JSONObject.toJSONString(params));
                    //通过不动产单元号集合获取预告信息
                    if (CollectionUtils.isNotEmpty(params)) {
                        // getygxxByDyBdcdyh throws unless every returned entry has at least two
                        // details, so the inner loop always has details to read.
                        List<ResponseYgxxDataEntity> list = getygxxByDyBdcdyh(params,xzqydm);
                        log4j.info("连云港分区县list："+JSONObject.toJSONString(list));
                        for (ResponseYgxxDataEntity responseYgxxDataEntity : list) {
                            //便于对比  将预告证明号 赋值实体类
                            responseYgxxDataEntity.setYgzmh(ygzmh);
                            // Each entry gets the query's ygzmh. When that is blank, the bdcqzh of
                            // a detail with ygdjzl "1" is used instead, and if several such
                            // details exist the last one wins.
                            for (ResponseYgxxDetailEntity ygxxDetailEntity : responseYgxxDataEntity.getYgxx()) {
                                //交易价格转为元
                                String qdjg = ygxxDetailEntity.getQdjg();
                                if (StringUtils.isNotBlank(qdjg)) {
                                    ygxxDetailEntity.setQdjg(TransformUtil.jeTransYuan(qdjg));
                                }
                                //查询条件无预告证明号时，取预售商品房买卖预告（ygdjzl=1）的证明号
                                if (StringUtils.isBlank(ygzmh) && StringUtils.equals("1", ygxxDetailEntity.getYgdjzl())) {
                                    responseYgxxDataEntity.setYgzmh(ygxxDetailEntity.getBdcqzh());
                                }
                            }

                            // cqxx is attached per unit. 320800 uses the filtered query behind
                            // wwsq.query.getWwsqcfCqzxxFy.url. dj3.0 systems (except 320400, and
                            // not when origin is "1") use QueryService.getCqzxxFy with one page of
                            // up to 9999 rows. All others call getNjGtDjCqxxList through
                            // wwsq.query.cqzxx.qlr.url.
                            if (StringUtils.equals(Constants.register_dwdm, "320800")) {
                                log4j.info("连云港分区县00000000000");
                                if (StringUtils.isNotBlank(responseYgxxDataEntity.getBdcdyh())) {
                                    //获取查询参数
                                    Map<String, String> paramMap = new HashMap<>();
                                    paramMap.put("bdcdyh", responseYgxxDataEntity.getBdcdyh());
                                    //获取产权信息
                                    String jkgjz = "wwsq.query.getWwsqcfCqzxxFy.url";
                                    JkglModel jkglModel = jkglModelService.getJkglModel(Constants.register_dwdm, jkgjz);
                                    ResponseBdcdyxxFyEntity wwsqcfCqzxxFyFilter = djTwoQueryThirdSystemService.getWwsqcfCqzxxFyFilter(paramMap,jkglModel);
                                    if (wwsqcfCqzxxFyFilter != null) {
                                        responseYgxxDataEntity.setCqxx(wwsqcfCqzxxFyFilter.getCqxx());
                                    }
                                }
                            } else {
                                if (StringUtils.equals("dj3.0", AppConfig.getProperty("choose.system")) && StringUtils.isNotBlank(responseYgxxDataEntity.getBdcdyh()) && !StringUtils.equals(origin, "1") && !StringUtils.equals(Constants.register_dwdm, "320400")) {
                                    log4j.info("连云港分区县11111111111");
                                    Map<String, String> requestCqzxxDataEntityMap = new HashMap<>();
                                    requestCqzxxDataEntityMap.put("bdcdyh", responseYgxxDataEntity.getBdcdyh());
                                    requestCqzxxDataEntityMap.put("pageSize", "9999");
                                    requestCqzxxDataEntityMap.put("pageNumber", "1");
                                    ResponseCqzxxFyDataEntity responseCqzxxFyDataEntity = queryService.getCqzxxFy(requestCqzxxDataEntityMap);
                                    if (responseCqzxxFyDataEntity != null && CollectionUtils.isNotEmpty(responseCqzxxFyDataEntity.getCqxx())) {
                                        List<ResponseBdcdyxxFyDataEntity> cqxx = new ArrayList<>();
                                        for (ResponseCqzxxFyDataDetailEntity cqzxxFyDataDetailEntity : responseCqzxxFyDataEntity.getCqxx()) {
                                            ResponseBdcdyxxFyDataEntity bdcdyxxFyDataEntity = changeBdcdyxxFyByCqzxxFy(cqzxxFyDataDetailEntity);
                                            cqxx.add(bdcdyxxFyDataEntity);
                                        }
                                        responseYgxxDataEntity.setCqxx(cqxx);
                                    }
                                } else {
                                    log4j.info("连云港分区县222222222222");
                                    Map<String, String> requestCqzsOne = new HashMap<String, String>();
                                    requestCqzsOne.put("bdcdyh", responseYgxxDataEntity.getBdcdyh());
                                    // Unit 320400 sends the unit number under bdcdyhjq instead of
                                    // bdcdyh.
                                    if (StringUtils.equals(Constants.register_dwdm, "320400")) {
                                        requestCqzsOne.remove("bdcdyh");
                                        requestCqzsOne.put("bdcdyhjq", responseYgxxDataEntity.getBdcdyh());
                                    }
                                    String jkgjz = "wwsq.query.cqzxx.qlr.url";
                                    // A blank region code falls back to the unit code. Because
                                    // xzqydm belongs to the whole method, the fallback also
                                    // applies to later entries in this loop.
                                    if (xzqydm == null || "".equals(xzqydm)) {
                                        xzqydm = Constants.register_dwdm;
                                    }
                                    JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, jkgjz);
                                    log4j.info("连云港分区县wwsq.query.cqzxx.qlr.url："+jkglModel.getJkdz());
                                    List<ResponseDj3CqzxxDataEntity> njGtDjCqxxList = applyQueryDjCqxxService.getNjGtDjCqxxList(requestCqzsOne, jkglModel);
                                    log4j.info("连云港分区县njGtDjCqxxList："+JSONObject.toJSONString(njGtDjCqxxList));
                                    if (CollectionUtils.isNotEmpty(njGtDjCqxxList)) {
                                        List<ResponseBdcdyxxFyDataEntity> cqxx = new ArrayList<>();
                                        for (ResponseDj3CqzxxDataEntity dj3CqzxxDataEntity : njGtDjCqxxList) {
                                            ResponseBdcdyxxFyDataEntity bdcdyxxFyDataEntity = changeBdcdyxxFyByDj3Cqzxx(dj3CqzxxDataEntity);
                                            cqxx.add(bdcdyxxFyDataEntity);
                                        }
                                        responseYgxxDataEntity.setCqxx(cqxx);
                                        //坐落以第一条产权信息为准
                                        if (CollectionUtils.isNotEmpty(cqxx)) {
                                            // zl is overwritten with the location of the first
                                            // property-right record.
                                            responseYgxxDataEntity.setZl(cqxx.get(0).getZl());
                                        }
                                    }
                                }
                            }
                        }
                        // Results are appended to the returned list, which is cached under
                        // YGXX:<ygzmh>; the cache is written even when ygzmh is blank.
                        responseYgxxDataEntityList.addAll(list);
                        long time = Constants.session_expire * 60L;
                        redisUtils.set("YGXX" + ":" + ygzmh, JSON.toJSONString(responseYgxxDataEntityList), time);
                    }
                }
            }
        } else {
            throw new AppException("获取预告信息，无法根据userid获取用户姓名，证件号");
        }
        return responseYgxxDataEntityList;
    }

    /**
     * Maps a paged property-right row into the common cqxx shape. Only the certificate number,
     * project id, unit numbers, location, area, mortgage and seizure flags, source and type are
     * copied. The other descriptive fields are set blank and the owner list is empty. Null input
     * returns null.
     */
    private ResponseBdcdyxxFyDataEntity changeBdcdyxxFyByCqzxxFy(ResponseCqzxxFyDataDetailEntity cqzxxFyDataDetailEntity) {
        if (cqzxxFyDataDetailEntity == null) {
            return null;
        }
        ResponseBdcdyxxFyDataEntity bdcdyxxFyDataEntity = new ResponseBdcdyxxFyDataEntity();
        bdcdyxxFyDataEntity.setCqzh(cqzxxFyDataDetailEntity.getFczh());
        bdcdyxxFyDataEntity.setXmid(cqzxxFyDataDetailEntity.getXmid());
        bdcdyxxFyDataEntity.setQllx("");
        bdcdyxxFyDataEntity.setBdcdyh(cqzxxFyDataDetailEntity.getBdcdyh());
        bdcdyxxFyDataEntity.setZl(cqzxxFyDataDetailEntity.getZl());
        bdcdyxxFyDataEntity.setMj(cqzxxFyDataDetailEntity.getMj());
        bdcdyxxFyDataEntity.setSfdy(cqzxxFyDataDetailEntity.getSfdy());
        bdcdyxxFyDataEntity.setBdcdybh(cqzxxFyDataDetailEntity.getBdcdybh());
        bdcdyxxFyDataEntity.setSfcf(cqzxxFyDataDetailEntity.getSfcf());
        bdcdyxxFyDataEntity.setZdzhmj("");
        bdcdyxxFyDataEntity.setZdyt("");
        bdcdyxxFyDataEntity.setZdytmc("");
        bdcdyxxFyDataEntity.setZdqlxz("");
        bdcdyxxFyDataEntity.setZdqlxzmc("");
        bdcdyxxFyDataEntity.setFwjg("");
        bdcdyxxFyDataEntity.setFwjgmc("");
        bdcdyxxFyDataEntity.setZcs("");
        bdcdyxxFyDataEntity.setSzc("");
        bdcdyxxFyDataEntity.setFwxz("");
        bdcdyxxFyDataEntity.setFwxzmc("");
        bdcdyxxFyDataEntity.setFwlx("");
        bdcdyxxFyDataEntity.setFwlxmc("");
        bdcdyxxFyDataEntity.setGhyt("");
        bdcdyxxFyDataEntity.setGhytmc("");
        bdcdyxxFyDataEntity.setZsly(cqzxxFyDataDetailEntity.getZsly());
        bdcdyxxFyDataEntity.setBdclx(cqzxxFyDataDetailEntity.getBdclx());
        bdcdyxxFyDataEntity.setBdclxmc("");
        bdcdyxxFyDataEntity.setQlrlist(Lists.<ResponseBdcdyxxQlr>newArrayList());
        return bdcdyxxFyDataEntity;
    }

    /**
     * Maps a dj3 property-right record into the common cqxx shape. Land use, land right type,
     * building and term fields are copied, including the second and third use and term slots,
     * while bdclx and bdclxmc are set blank. Null input returns null.
     */
    private ResponseBdcdyxxFyDataEntity changeBdcdyxxFyByDj3Cqzxx(ResponseDj3CqzxxDataEntity dj3CqzxxDataEntity) {
        if (dj3CqzxxDataEntity == null) {
            return null;
        }
        ResponseBdcdyxxFyDataEntity bdcdyxxFyDataEntity = new ResponseBdcdyxxFyDataEntity();
        bdcdyxxFyDataEntity.setCqzh(dj3CqzxxDataEntity.getFczh());
        bdcdyxxFyDataEntity.setXmid(dj3CqzxxDataEntity.getXmid());
        bdcdyxxFyDataEntity.setQllx(dj3CqzxxDataEntity.getQllx());
        bdcdyxxFyDataEntity.setBdcdyh(dj3CqzxxDataEntity.getBdcdyh());
        bdcdyxxFyDataEntity.setZl(dj3CqzxxDataEntity.getZl());
        bdcdyxxFyDataEntity.setMj(dj3CqzxxDataEntity.getMj());
        bdcdyxxFyDataEntity.setSfdy(dj3CqzxxDataEntity.getSfdy());
        bdcdyxxFyDataEntity.setBdcdybh(dj3CqzxxDataEntity.getBdcdybh());
        bdcdyxxFyDataEntity.setSfcf(dj3CqzxxDataEntity.getSfcf());
        bdcdyxxFyDataEntity.setZdzhmj(dj3CqzxxDataEntity.getZdmj());
        bdcdyxxFyDataEntity.setZdyt(dj3CqzxxDataEntity.getZdyt());
        bdcdyxxFyDataEntity.setZdytmc(dj3CqzxxDataEntity.getZdytmc());
        bdcdyxxFyDataEntity.setZdyt2(dj3CqzxxDataEntity.getZdyt2());
        bdcdyxxFyDataEntity.setZdytmc2(dj3CqzxxDataEntity.getZdytmc2());
        bdcdyxxFyDataEntity.setZdyt3(dj3CqzxxDataEntity.getZdyt3());
        bdcdyxxFyDataEntity.setZdytmc3(dj3CqzxxDataEntity.getZdytmc3());
        bdcdyxxFyDataEntity.setZdqlxz(dj3CqzxxDataEntity.getZdqlxz());
        bdcdyxxFyDataEntity.setZdqlxzmc(dj3CqzxxDataEntity.getZdqlxzmc());
        bdcdyxxFyDataEntity.setFwjg(dj3CqzxxDataEntity.getFwjg());
        bdcdyxxFyDataEntity.setFwjgmc(dj3CqzxxDataEntity.getFwjgmc());
        bdcdyxxFyDataEntity.setZcs(dj3CqzxxDataEntity.getZcs());
        bdcdyxxFyDataEntity.setSzc(dj3CqzxxDataEntity.getSzc());
        bdcdyxxFyDataEntity.setFwxz(dj3CqzxxDataEntity.getFwxz());
        bdcdyxxFyDataEntity.setFwxzmc(dj3CqzxxDataEntity.getFwxzmc());
        bdcdyxxFyDataEntity.setFwlx(dj3CqzxxDataEntity.getFwlx());
        bdcdyxxFyDataEntity.setFwlxmc(dj3CqzxxDataEntity.getFwlxmc());
        bdcdyxxFyDataEntity.setGhyt(dj3CqzxxDataEntity.getGhyt());
        bdcdyxxFyDataEntity.setGhytmc(dj3CqzxxDataEntity.getGhytmc());
        bdcdyxxFyDataEntity.setZsly(dj3CqzxxDataEntity.getZsly());
        bdcdyxxFyDataEntity.setBdclx("");
        bdcdyxxFyDataEntity.setBdclxmc("");
        bdcdyxxFyDataEntity.setTdsyqx(dj3CqzxxDataEntity.getTdsyqx());
        bdcdyxxFyDataEntity.setTdsyksqx(dj3CqzxxDataEntity.getTdsyksqx());
        bdcdyxxFyDataEntity.setTdsyjsqx(dj3CqzxxDataEntity.getTdsyjsqx());
        bdcdyxxFyDataEntity.setTdsyksqx2(dj3CqzxxDataEntity.getTdsyksqx2());
        bdcdyxxFyDataEntity.setTdsyjsqx2(dj3CqzxxDataEntity.getTdsyjsqx2());
        bdcdyxxFyDataEntity.setTdsyksqx3(dj3CqzxxDataEntity.getTdsyksqx3());
        bdcdyxxFyDataEntity.setTdsyjsqx3(dj3CqzxxDataEntity.getTdsyjsqx3());
        bdcdyxxFyDataEntity.setZrzh(dj3CqzxxDataEntity.getZrzh());
        bdcdyxxFyDataEntity.setFjh(dj3CqzxxDataEntity.getFjh());
        List<ResponseBdcdyxxQlr> qlrlist = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(dj3CqzxxDataEntity.getQlr())) {
            // Owner fields are renamed on the way: qlrzjzldm becomes the id-type code, qlrzjzl its
            // name, gyfsdm the co-ownership code and gyfs its name. Contact, owner-type and
            // legal-representative fields are set blank.
            for (ResponseDj3CqzxxDataEntity.CqzxxQlr cqzxxQlr : dj3CqzxxDataEntity.getQlr()) {
                ResponseBdcdyxxQlr bdcdyxxQlr = new ResponseBdcdyxxQlr();
                bdcdyxxQlr.setQlrfddbr("");
                bdcdyxxQlr.setQlrfddbrlxdh("");
                bdcdyxxQlr.setQlrfddbrzjzl("");
                bdcdyxxQlr.setQlrfddbrzjzlmc("");
                bdcdyxxQlr.setQlrfddbrzjh("");
                bdcdyxxQlr.setQlrmc(cqzxxQlr.getQlrmc());
                bdcdyxxQlr.setQlrsfzjzl(cqzxxQlr.getQlrzjzldm());
                bdcdyxxQlr.setQlrsfzjzlmc(cqzxxQlr.getQlrzjzl());
                bdcdyxxQlr.setQlrlxdh("");
                bdcdyxxQlr.setGyfs(cqzxxQlr.getGyfsdm());
                bdcdyxxQlr.setGyfsmc(cqzxxQlr.getGyfs());
                bdcdyxxQlr.setQlbl(cqzxxQlr.getQlbl());
                bdcdyxxQlr.setQlrlx("");
                bdcdyxxQlr.setQlrzjh(cqzxxQlr.getQlrzjh());
                qlrlist.add(bdcdyxxQlr);
            }
        }
        bdcdyxxFyDataEntity.setQlrlist(qlrlist);
        return bdcdyxxFyDataEntity;
    }

    /**
     * Posts the distinct unit list, wrapped in RequestEntity, to the same address selection used
     * by getygxxByDyzmh.
     */
    private List<ResponseYgxxDataEntity> getygxxByDyBdcdyh(List<Map> params,String xzqydm) {
        List<ResponseYgxxDataEntity> responseYgxxDataEntityList = new ArrayList<>();
        String queryUrl= "";
        String accessToken= "";
        if (StringUtils.equals(Constants.register_dwdm,"320400")){//通过接口管理获取查询地址和token
            JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm,"wwsq.query.ygxx.url");
            queryUrl=jkglModel.getJkdz();
            accessToken=jkglModel.getJktoken();
        }else{
            queryUrl=AppConfig.getPlaceholderValue(AppConfig.getProperty("wwsq.query.getWwsqYgxx.url"));
            if(StringUtils.equals("320700",Constants.register_dwdm)){
                log4j.info("连云港分区县222xzqydm："+xzqydm);
                JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm,"wwsq.query.ygxx.url");
                queryUrl=jkglModel.getJkdz();
                log4j.info("连云港分区县222queryUrl："+queryUrl);
            }
            accessToken=tokenModelService.getRealestateAccessToken(AppConfig.getPlaceholderValue(AppConfig.getProperty("wwsq.query.getWwsqYgxx.token.key")));
        }
        String result=publicModelService.httpClientPost(JSON.toJSONString(new RequestEntity(params)),null,queryUrl.trim()+accessToken,null,null);
        if(PublicUtil.isJson(result)){
            ResponseYgxxEntity responseYgxxEntity=JSON.parseObject(result,ResponseYgxxEntity.class);
            boolean flag = responseYgxxEntity!=null&&responseYgxxEntity.getHead()!=null
                    &&(StringUtils.equals("0000",responseYgxxEntity.getHead().getReturncode())||
                    StringUtils.equals("0000",responseYgxxEntity.getHead().getStatusCode()));
            if(flag&&CollectionUtils.isNotEmpty(responseYgxxEntity.getData())){
                for(ResponseYgxxDataEntity responseYgxxDataEntity:responseYgxxEntity.getData()){
                    // Every returned entry must carry at least two advance-notice details; a
                    // single entry with fewer throws WwException("2001"). Otherwise the whole data
                    // list is returned.
                    if(CollectionUtils.isEmpty(responseYgxxDataEntity.getYgxx())||responseYgxxDataEntity.getYgxx().size()<2){
                        throw new WwException("2001");
                    }else{
                        responseYgxxDataEntityList=responseYgxxEntity.getData();
                    }
                }
            }
        }
        return responseYgxxDataEntityList;
    }

    @Override
    public Map selectSqlxSqxxList(Map map) {
        Map resultMap = new HashMap();
        Pageable pageable = PublicUtil.getPageable(map);
        if (pageable == null) {// pageable为空 默认第一页 ，每页10条数据
            pageable = PageRequest.of(0, 10);
        }
        String sqlxPz = AppConfig.getProperty("wdck.sqlx");
        if(StringUtils.isNotBlank(sqlxPz)){
            List<String> sqlxList = Arrays.asList(sqlxPz.split(","));
            map.put("sqlxList",sqlxList);
        }
        // sqyxq is read from wdck.sqyxq as an integer and defaults to 720 when unset; a value that
        // is not a number throws NumberFormatException.
        String sqyxq = AppConfig.getProperty("wdck.sqyxq");
        if(StringUtils.isNotBlank(sqyxq)){
            map.put("sqyxq",Integer.parseInt(sqyxq));
        }else{
            map.put("sqyxq",720);
        }
        // The map is logged before aesKey is added, so this log line does not contain the key.
        log4j.info("/v2/applyQueryModel/selectSqlxSqxxList 入参:{}", PublicUtil.getBeanByJsonObj(map, Object.class));
        map.put("aesKey", Constants.AES_KEY);
        Page<Map> listPage = repository.selectPaging("selectSqlxSqxxListByPage", map, pageable);
        resultMap.put("sqxxList", listPage.getRows());
        resultMap.put("totalNum", listPage.getRecords());
        return resultMap;
    }

    @Override
    public Map queryBankApplyList(HashMap map) {
        log4j.info("service开始时间："+new Date());
        Map resultMap = new HashMap();
        Pageable pageable = PublicUtil.getPageable(map);
        if (pageable == null) {// pageable为空 默认第一页 ，每页10条数据
            pageable = PageRequest.of(0, 10);
        }
        //先按产权证号查询，查不到时改按抵押证明号查询
        if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(map.get("ybdcqzszm")))) {
            // ybdcqzszm is first tried as fczh. The rows of this probe query are discarded; when
            // it finds nothing, the same value is moved to dyzmh for the real query.
            String ybdcqzszm = CommonUtil.formatEmptyValue(map.get("ybdcqzszm"));
            map.remove("ybdcqzszm");
            map.put("fczh", ybdcqzszm);
            Page<Map> list = repository.selectPaging("queryBankApplyListByPage", map, pageable);
            if(list == null || CollectionUtils.isEmpty(list.getRows())){
                map.remove("fczh");
                map.put("dyzmh", ybdcqzszm);
            }
        }
        log4j.info("service.queryBankApplyListByPage开始时间："+new Date());
        List<Map> sqxxList= Lists.newArrayList();
        // The paged statement returns only application keys. These are joined into slbhListString,
        // and the full rows come from queryBankApplyListBySlbhList. Example: keys x and y give
        // ",x,y", and replaceFirst drops the leading comma to leave "x,y".
        Page<Map> list = repository.selectPaging("queryBankApplySqidListByPage", map, pageable);
        log4j.info("service.queryBankApplyListByPage结束时间1："+new Date());
        if (list != null) {
            if (CollectionUtils.isNotEmpty(list.getRows())) {
                StringBuilder slbhBuilder = new StringBuilder();
                for (Object str : list.getRows()) {
                    slbhBuilder.append(",").append(CommonUtil.formatEmptyValue(str));
                }
                map.put("slbhListString", slbhBuilder.toString().replaceFirst(",", ""));

                //按受理编号列表查询申请信息
                sqxxList=sqxxService.queryBankApplyListBySlbhList(map);
            }
            // totalNum comes from the page of keys, so it counts keys even if the detail query
            // returns fewer rows.
            resultMap.put("totalNum", list.getRecords());
        }
        log4j.info("service.queryBankApplyListByPage结束时间2："+new Date());
        resultMap.put("sqxxList", sqxxList);
        log4j.info("service结束时间："+new Date());
        return resultMap;
    }

    @Override
    public Page<Map> queryMySqxxForPhone(Map map) {
        //用户信息查询
        User user = null;
        // With a userId the user must exist, otherwise WwException is thrown. The user's name and
        // id number become owner filters. Representative (fddbrhfzr) and agent (dlr) filters are
        // added as well when wdhyAndFrhy or hf.dlrhy.sqlx is configured.
        if (null != map.get("userId")) {
            user = userDao.selectByPrimaryKey(CommonUtil.formatEmptyValue(map.get("userId")));
            if (user == null) {
                throw new WwException("未查到用户信息");
            }
            if (StringUtils.isNoneBlank(AppConfig.getProperty("wdhyAndFrhy")) && StringUtils.equals("true", AppConfig.getProperty("wdhyAndFrhy"))) {
                map.put("fddbrhfzr", user.getRealName());
                map.put("fddbrhfzrzjh", user.getUserZjid());
            }

            if (StringUtils.isNoneBlank(AppConfig.getProperty("hf.dlrhy.sqlx"))) {
                String dlrhySqlx = AppConfig.getProperty("hf.dlrhy.sqlx");
                String[] dlrhySqlxStr = dlrhySqlx.split(",");
                map.put("dlrmc", user.getRealName());
                map.put("dlrzjh", user.getUserZjid());
                map.put("dlrSqlxList", Arrays.asList(dlrhySqlxStr));
            }


            map.put("qlrmc", user.getRealName());
            map.put("qlrzjh", user.getUserZjid());
            map.put("CREATE_USER", user.getUserGuid());
        }
        // origin is passed on to the signing-mode lookup inside each task.
        String origin = CommonUtil.formatEmptyValue(map.get("origin"));
        // userZjid stays null when no userId was sent; then no id-specific signing or
        // authentication filters are applied later.
        String userZjid = user != null ? user.getUserZjid() : null;
        //获取分页对象
        Pageable pageable = PublicUtil.getPageable(map);
        if (pageable == null) {
            pageable = PageRequest.of(0, 10);
        }

        Page<Map> listPage = null;

        String cxSqxxSj = AppConfig.getProperty("cx.sqxx.sj");
        log4j.info("queryMySqxxForPhoneByPage:{}，：{}",map,cxSqxxSj);
        // When cx.sqxx.sj is set, a new parameter map built only from configuration and the loaded
        // user replaces the request map, and querySqxxForPhoneByPage runs. This branch reads the
        // user loaded from userId.
        if (StringUtils.isNotBlank(cxSqxxSj)) {
            String isheyanlist = MapUtils.getString(map, "isheyanlist", "");
            //多查询条件 游离字段
            Map cxMap = new HashMap(3);
            String frhySqlx = AppConfig.getProperty("cx.sqxx.sj.frhy.sqlx");
            if (StringUtils.isNoneBlank(frhySqlx)) {
                cxMap.put("frhySqlx", frhySqlx);
                cxMap.put("fddbrhfzr", user.getRealName());
                cxMap.put("fddbrhfzrzjh", user.getUserZjid());
            }
            String dlrhySqlx = AppConfig.getProperty("cx.sqxx.sj.dlrhy.sqlx");
            if (StringUtils.isNoneBlank(dlrhySqlx)) {
                cxMap.put("dlrhySqlx", dlrhySqlx);
                cxMap.put("dlrmc", user.getRealName());
                cxMap.put("dlrzjh", user.getUserZjid());
            }
            String sqxxSlzt = AppConfig.getProperty("cx.sqxx.sj.slzt");
            // isheyanlist "true" switches the status filter to the value of cx.sqxx.sj.shslzt.
            if (StringUtils.equals("true", isheyanlist)) {
                sqxxSlzt = AppConfig.getProperty("cx.sqxx.sj.shslzt");
            }
            if (StringUtils.isNoneBlank(sqxxSlzt)) {
                cxMap.put("sqxxSlzt", sqxxSlzt);
            }
            String sqxxSqlx = AppConfig.getProperty("cx.sqxx.sj.sqlx");
            if (StringUtils.isNoneBlank(sqxxSqlx)) {
                cxMap.put("sqxxSqlx", sqxxSqlx);
            }
            cxMap.put("qlrmc", user.getRealName());
            cxMap.put("qlrzjh", user.getUserZjid());
            log4j.info("querySqxxForPhoneByPage:{}", cxMap);
            listPage = repository.selectPaging("querySqxxForPhoneByPage", cxMap, pageable);
        } else {
            listPage = repository.selectPaging("queryMySqxxForPhoneByPage", map, pageable);
        }
        if (CollectionUtils.isNotEmpty(listPage.getRows())) {
            //创建线程池
            ExecutorService executorService = Executors.newFixedThreadPool(listPage.getRows().size());
            //创建任务集合
            List<Callable<Map>> callableList = new ArrayList<>();
            // 任务在多个线程中并发写入
            List<String> slbhList = Collections.synchronizedList(Lists.newArrayList());
            // Each page row gets one Callable, run on a fixed pool sized to the number of rows.
            // Rows are first pre-processed on this thread; after invokeAll, each task's result is
            // merged back onto the row with the same sqid.
            for (Map slbhMap : listPage.getRows()) {
                //特定申请类型去掉受理信息的第一段
                boolean flag = ("20004050".equals(slbhMap.get("sqlx"))
                        || "20004038".equals(slbhMap.get("sqlx"))) && (slbhMap.containsKey("slxx") || slbhMap.containsKey("SLXX"));
                // For types 20004050 and 20004038 the first comma-separated part of slxx is
                // dropped: "a,b,c" becomes "b,c", and "a" becomes an empty string.
                if (flag) {
                    String slxxStr = slbhMap.get("slxx") == null ? "" : slbhMap.get("slxx").toString();
                    String[] split = slxxStr.split(",", 2);
                    slbhMap.put("slxx", split.length > 1 ? split[1] : "");
                }
                //查询收件信息
                cxsqSqxx(slbhMap);
                // cxsqSqxx has already run for this row, so the sqid copied into recall is the
                // possibly replaced one, and it matches the row during the merge.
                Callable<Map> callable = () -> {
                    /**
                     * 是否过期字段
                     */
                    String gqts = AppConfig.getProperty("sqxx.create.date.gqts");
                    String createDateSqxx = CommonUtil.formatEmptyValue(slbhMap.get("create_date"));
                    String slzt = CommonUtil.formatEmptyValue(slbhMap.get("slzt"));
                    // sfgq is "1" by default and "0" once the age in whole days exceeds
                    // sqxx.create.date.gqts. Example: gqts "30" with an application 31 days old
                    // gives "0", while exactly 30 days stays "1". An unparseable date leaves sfgq
                    // unset; an unparseable gqts leaves it "1". Both cases are logged.
                    if (StringUtils.isNoneBlank(gqts, createDateSqxx)) {
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        try {
                            Date createDate = simpleDateFormat.parse(createDateSqxx);
                            int xcts = differentDaysByMillisecond(createDate, new Date());
                            slbhMap.put("sfgq", "1");
                            if (Integer.valueOf(gqts) < xcts) {
                                slbhMap.put("sfgq", "0");
                            }
                        } catch (ParseException e1) {
                            log4j.error("queryMySqxxForPhoneByPage,gqts:{},createDateSqxx：{}", gqts, createDateSqxx);
                        } catch (NumberFormatException e1) {
                            log4j.error("queryMySqxxForPhoneByPage,gqts:{},createDateSqxx：{}", gqts, createDateSqxx);
                        }
                    }
                    HashMap paramMap = new HashMap();
                    paramMap.put("slbh", CommonUtil.formatEmptyValue(slbhMap.get("slbh")));
                    //根据条件查询评价信息
                    List<GxYyEvaluate> gxYyEvaluateList = evaluateService.queryEvaluateByMap(paramMap);
                    //查询房屋信息
                    GxYyFwXx gxYyFwXx = fwXxService.selectFwXxBySlbh(CommonUtil.formatEmptyValue(slbhMap.get("slbh")));

                    Map recall = new HashMap();
                    // Only the first evaluation is returned as pj.
                    recall.put("pj", CollectionUtils.isNotEmpty(gxYyEvaluateList) ? gxYyEvaluateList.get(0) : null);
                    recall.put("fwxx", gxYyFwXx);
                    recall.put("sqid", CommonUtil.formatEmptyValue(slbhMap.get("sqid")));
                    recall.put("zl", CommonUtil.formatEmptyValue(slbhMap.get("zl")));
                    Map jdxxReslut = new HashMap(4);
                    // Node progress (jdxx) is built only for unit 320600; other units get an empty
                    // map.
                    if (StringUtils.equals(Constants.register_dwdm, "320600")) {
                        jdxxReslut = getJdxxMap(slbhMap);
                    }

                    recall.put("jdxxReslut", jdxxReslut);
                    // For units in same_dwdm_enum_ah with slzt "0", sfhywc becomes "1" only when
                    // every authentication record has sfrz "0"; with no records it stays "0".
                    if (StringUtils.isNotBlank(Constants.same_dwdm_enum_ah) && Constants.same_dwdm_enum_ah.contains(Constants.register_dwdm) && StringUtils.equals("0", slzt)) {
                        slbhMap.put("sfhywc", "0");
                        List<Map> sqxxhqMaps = sqxxHqService.getApplyHqBySlbh(paramMap);
                        if (CollectionUtils.isNotEmpty(sqxxhqMaps)) {
                            List<Map> sqxxhqRzwc = sqxxhqMaps.stream().filter(sqxxhqMap -> StringUtils.equals("0", CommonUtil.formatEmptyValue(sqxxhqMap.get("sfrz")))).collect(Collectors.toList());
                            if (sqxxhqRzwc.size() == sqxxhqMaps.size()) {
                                slbhMap.put("sfhywc", "1");
                            }
                        }
                    }
                    //查询审批信息
                    HashMap result1 = new HashMap<>();
                    //事件来源
                    List sjlyList = new ArrayList<>();
                    sjlyList.add("1");
                    sjlyList.add("4");
                    result1.put("sjlyList", sjlyList);
                    result1.put("slbh", CommonUtil.formatEmptyValue(slbhMap.get("slbh")));
                    // Takes the latest approval per source: sjly "1" feeds the registration state
                    // and sjly "4" the tax state. The values are read only when at least two
                    // records come back; otherwise both states stay blank and spxx stays empty.
                    List<GxYySqxxSpxx> spxxList = applyApprovalService.querySqxxSpxxMaxDate(result1);
                    String djzt = "";
                    String swzt = "";
                    String djztmc = "";
                    String spztmc = "";
                    String djspyj = "";
                    String swspyj = "";
                    HashMap spxxMap = new HashMap();
                    if (CollectionUtils.isNotEmpty(spxxList) && spxxList.size() >= 2) {
                        for (GxYySqxxSpxx sqxxSpxx : spxxList) {
                            if (StringUtils.isNotBlank(sqxxSpxx.getSjly())) {
                                if (StringUtils.equals(sqxxSpxx.getSjly(), "1")) {
                                    djzt = sqxxSpxx.getSpzt();
                                    djspyj = sqxxSpxx.getSpxx();
                                    djztmc = sqxxSpxx.getSpztmc();
                                }
                                if (StringUtils.equals(sqxxSpxx.getSjly(), "4")) {
                                    swzt = sqxxSpxx.getSpzt();
                                    swspyj = sqxxSpxx.getSpxx();
                                    spztmc = sqxxSpxx.getSpztmc();
                                }
                            }
                        }
                    }
                    // Status matrix. Registration "1" shows the tax rejection reason when tax is
                    // "2", or 预审中 when tax is "3". Registration "2" shows its own reason, with the
                    // tax reason added when tax is also "2". Registration "3" with tax "3" shows
                    // 审核通过 and the counter instruction. Registration "5" shows the tax reason when
                    // tax is "2". Any other registration state leaves spxx empty.
                    if ("1".equals(djzt)) {
                        if ("2".equals(swzt)) {
                            spxxMap.put("spztmc", spztmc);
                            spxxMap.put("spxx", "税务审核不通过原因：" + swspyj);
                        } else if ("3".equals(swzt)) {
                            spxxMap.put("spztmc", "预审中");
                            spxxMap.put("spxx", "");
                        } else {
                            spxxMap.put("spztmc", spztmc);
                            spxxMap.put("spxx", "");
                        }
                    } else if ("2".equals(djzt)) {
                        if ("2".equals(swzt)) {
                            spxxMap.put("spztmc", spztmc);
                            spxxMap.put("spxx", "登记审核不通过原因：" + djspyj + "。税务审核不通过原因：" + swspyj);
                        } else {
                            spxxMap.put("spztmc", djztmc);
                            spxxMap.put("spxx", "登记审核不通过原因：" + djspyj);
                        }
                    } else if ("3".equals(djzt)) {
                        if ("1".equals(swzt)) {
                            spxxMap.put("spztmc", "预审中");
                            spxxMap.put("spxx", "");
                        } else if ("2".equals(swzt)) {
                            spxxMap.put("spztmc", spztmc);
                            spxxMap.put("spxx", "税务审核不通过原因：" + swspyj);
                        } else if ("3".equals(swzt)) {
                            spxxMap.put("spztmc", "审核通过");
                            spxxMap.put("spxx", "请携带相关资料，凭申请编号至窗口办理");
                        } else {
                            spxxMap.put("spztmc", spztmc);
                            spxxMap.put("spxx", "");
                        }
                    } else if ("5".equals(djzt)) {
                        if ("2".equals(swzt)) {
                            spxxMap.put("spztmc", spztmc);
                            spxxMap.put("spxx", "税务审核不通过原因：" + swspyj);
                        } else {
                            spxxMap.put("spztmc", djztmc);
                            spxxMap.put("spxx", "");
                        }
                    }
                    HashMap jfztMap = new HashMap();
                    String slbh = CommonUtil.formatEmptyValue(slbhMap.get("slbh"));
                    // Rows whose sfrz differs from SQXX_HQ_SFRZ_WRZ are collected for the bulk
                    // authentication lookup after all tasks finish. The list is synchronized
                    // because tasks add to it concurrently.
                    if(StringUtils.isNotBlank(slbh) && !StringUtils.equals(Constants.SQXX_HQ_SFRZ_WRZ.toString(),
                            CommonUtil.formatEmptyValue(slbhMap.get("sfrz")))) {
                        slbhList.add(slbh);
                    }
                    String xzqydm = CommonUtil.formatEmptyValue(slbhMap.get("qydm"));
                    if (StringUtils.isBlank(xzqydm)) {
                        xzqydm = Constants.register_dwdm;
                    }
                    // For region 320623 (qydm, else the unit code), payment state comes from
                    // querysfxxForRd. An exception thrown there ends the task and surfaces as
                    // ExecutionException during the merge.
                    boolean yzsfdySfssxx = StringUtils.equals(xzqydm, "320623") && StringUtils.isNotBlank(slbh);
                    if (yzsfdySfssxx) {
                        jfztMap = querysfxxForRd(slbh);
                    }
                    recall.put("sfssxxJfzt", jfztMap);
                    recall.put("spxx", spxxMap);
                    // With cx.sqxx.sj set, the type, registration-type, tax and payment names are
                    // resolved. sqdjlxmc is taken from the type itself when both codes match.
                    if (StringUtils.isNotBlank(cxSqxxSj)) {
                        String sqlxdm = CommonUtil.formatEmptyValue(slbhMap.get("sqlx"));
                        String sqdjlxdm = CommonUtil.formatEmptyValue(slbhMap.get("sqdjlx"));
                        String swztdm = CommonUtil.formatEmptyValue(slbhMap.get("swzt"));
                        String jfztdm = CommonUtil.formatEmptyValue(slbhMap.get("jfzt"));
                        if (StringUtils.isNotBlank(sqlxdm)) {
                            Sqlx sqlxmc = sqlxService.getSqlxByDm(sqlxdm);
                            if (sqlxmc != null && StringUtils.isNotBlank(sqlxmc.getMc())) {
                                recall.put("sqlxmc", sqlxmc.getMc());
                                recall.put("sfycjf", sqlxmc.getSfycjf());
                                //如果申请类型和申请登记类型相同，则设置登记类型名字
                                if (StringUtils.equals(sqlxdm, sqdjlxdm)) {
                                    recall.put("sqdjlxmc", sqlxmc.getMc());
                                }
                            }
                            if (sqlxmc != null && StringUtils.isNotBlank(sqlxmc.getSfdy())) {
                                slbhMap.put("sqlxsfdy", sqlxmc.getSfdy());
                            }
                        }
                        if (StringUtils.isNotBlank(sqdjlxdm) && !StringUtils.equals(sqlxdm, sqdjlxdm)) {
                            Sqlx sqdjlxmc = sqlxService.getSqlxByDm(sqdjlxdm);
                            if (sqdjlxmc != null && StringUtils.isNotBlank(sqdjlxmc.getMc())) {
                                recall.put("sqdjlxmc", sqdjlxmc.getMc());
                            }
                        }
                        if (StringUtils.isNotBlank(swztdm)) {
                            String swztmc = zdService.getRedisUtilsDictMcByDm("SWZT", swztdm);
                            recall.put("swztmc", swztmc);
                        }
                        if (StringUtils.isNotBlank(jfztdm)) {
                            String jfztmc = zdService.getRedisUtilsDictMcByDm("JFZT", jfztdm);
                            recall.put("jfztmc", jfztmc);
                        }
                        recall.putIfAbsent("jfztmc", result1.get("jfztmc"));
                    }
                    //凭证
                    if(StringUtils.equals("230100", AppConfig.getProperty("register.dwdm"))){
                        // Unit 230100 shows the voucher button (sfqdButtonShow) for types 15 and
                        // 20004028, and only when a WctJySfssxx row exists whose nwslbh equals the
                        // row's slbh.
                        String sqlx = CommonUtil.formatEmptyValue(slbhMap.get("sqlx"));
                        if(StringUtils.equals("15", sqlx) || StringUtils.equals("20004028", sqlx)){
                            recall.put("sfqdButtonShow", false);
                            Map searchSfssxxMap = Maps.newHashMap();
                            searchSfssxxMap.put("nwslbh",slbhMap.get("slbh"));
                            List<WctJySfssxx> wctJySfssxxList = wctJySfssxxDao.querySfssxxByMap(searchSfssxxMap);
                            if(CollectionUtils.isNotEmpty(wctJySfssxxList)){
                                recall.put("sfqdButtonShow", true);
                            }
                        }
                    }
                    // Unit 320600 sets yqslzt to "0" when an authentication record with sfqz "0"
                    // exists, otherwise to "8".
                    if (StringUtils.equals(Constants.register_dwdm, "320600")) {
                        Map sqxxhqMap = new HashMap<>();
                        sqxxhqMap.put("slbh", slbh);
                        sqxxhqMap.put("sfqz", "0");
                        List<SqxxHq> sqxxHqList = sqxxHqService.querySqxxHqByMap(sqxxhqMap);
                        if (CollectionUtils.isNotEmpty(sqxxHqList)) {
                            recall.put("yqslzt", "0");
                        } else {
                            recall.put("yqslzt", "8");
                        }
                    }
                    String sqlxdm = CommonUtil.formatEmptyValue(slbhMap.get("sqlx"));
                    String qsurl = "";
                    Map yqReqMap = new HashMap(2);
                    yqReqMap.put("slbh",slbh);
                    // The signing mode is resolved only when the user's id is known; the id also
                    // narrows the attachment-signing lookup, whose first match supplies qsurl.
                    if(StringUtils.isNotBlank(userZjid)){
                        recall.put("qsurlfs", esignTongyongService.getQsurlfs(sqlxdm,"gr",origin));
                        yqReqMap.put("qlrzjh",userZjid);
                    }
                    List<GxYyFjYq> gxYyFjYqList = gxYyFjYqService.selectYyFjYqByMap(yqReqMap);
                    if (CollectionUtils.isNotEmpty(gxYyFjYqList)) {
                        qsurl = gxYyFjYqList.get(0).getQsurl();
                    }
                    if (StringUtils.isNotBlank(qsurl)) {
                        recall.put("qsurl",qsurl);
                    }
                    // Every row gets slztmc from the SLZT dictionary.
                    String slztmc = zdService.getRedisUtilsDictMcByDm("SLZT", slzt);
                    recall.put("slztmc", slztmc);
                    return recall;
                };
                //将任务添加到集合中
                callableList.add(callable);
            }
            // invokeAll blocks until every task has finished and returns futures in task order. An
            // exception from any task ends the merge loop at that point, and the pool is shut down
            // in finally in every case.
            try {
                //开启任务
                List<Future<Map>> futures = executorService.invokeAll(callableList);
                //一、遍历 futures
                for (Future future : futures) {
                    //异步任务通过get获取结果
                    Map result = (Map) future.get();
                    //二、二层遍历分页数据
                    for (Map m : listPage.getRows()) {
                        // isSqr is true when the row's createUser equals the logged-in user's
                        // userName. This is recomputed for every row on each pass over the
                        // futures.
                        boolean isSqr = false;
                        cxsqSqxx(m);
                        if (user != null && StringUtils.equals(user.getUserName(), (String) m.get("createUser"))) {
                            isSqr = true;
                        }
                        m.put("isSqr", isSqr);
                        //三、匹配 id字段
                        if (StringUtils.equals(CommonUtil.formatEmptyValue(m.get("sqid")), CommonUtil.formatEmptyValue(result.get("sqid")))) {
                            //四、赋值字段
                            if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(result.get("sqlxmc")))) {
                                m.put("sqlxmc", result.get("sqlxmc"));
                            }
                            if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(result.get("swztmc")))) {
                                m.put("swztmc", result.get("swztmc"));
                            }
                            if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(result.get("sqdjlxmc")))) {
                                m.put("sqdjlxmc", result.get("sqdjlxmc"));
                            }
                            if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(result.get("jfztmc")))) {
                                m.put("jfztmc", result.get("jfztmc"));
                            }
                            m.put("yqslzt", result.get("yqslzt"));
                            m.put("sfycjf", result.get("sfycjf"));
                            m.put("qsurlfs", result.get("qsurlfs"));
                            m.put("qsurl", result.get("qsurl"));
                            m.put("pj", result.get("pj"));
                            m.put("fwxx", result.get("fwxx"));
                            m.put("spxx", result.get("spxx"));
                            m.put("jdxx", result.get("jdxxReslut"));
                            m.put("sfqdButtonShow",result.get("sfqdButtonShow"));
                        String ywxtslbh = CommonUtil.formatEmptyValue(m.get("ywxtslbh"));
                        String xzqydm = CommonUtil.formatEmptyValue(m.get("qydm"));
                        if (StringUtils.isBlank(xzqydm)) {
                            xzqydm = Constants.register_dwdm;
                        }
                        // Payment state from querysfxxForRd overrides jfzt and jfztmc only for
                        // region 320623 rows that have a ywxtslbh.
                        boolean yzsfthslzt = StringUtils.equals(xzqydm, "320623") && StringUtils.isNotBlank(ywxtslbh) && result.get("sfssxxJfzt") != null;
                        if (yzsfthslzt) {
                            HashMap jfztMap = (HashMap) result.get("sfssxxJfzt");
                            if (jfztMap != null) {
                                String jfzt = CommonUtil.formatEmptyValue(jfztMap.get("jfzt"));
                                String jfztmc = CommonUtil.formatEmptyValue(jfztMap.get("jfztmc"));
                                if (StringUtils.isNotBlank(jfzt)) {
                                    m.put("jfzt", jfzt);
                                }
                                if (StringUtils.isNotBlank(jfztmc)) {
                                    m.put("jfztmc", jfztmc);
                                }
                            }
                        }
                        m.put("slztmc", result.get("slztmc"));
                        }
                    }
                }
            } catch (InterruptedException e) {
                // Interruption is logged and the thread's interrupt flag is restored. Rows merged
                // so far keep their extra fields; the rest are returned without them.
                log4j.error("InterruptedException!:{}", e);
                //重置中断状态
                Thread.currentThread().interrupt();
            } catch (ExecutionException e) {
                log4j.error("ExecutionException!:{}", e);
            } finally {
                executorService.shutdown();
            }
            // Bulk authentication status: the query reuses the owner, representative and agent ids
            // of the list query, and a non-blank sfrz is copied onto each row with the same slbh.
            if (CollectionUtils.isNotEmpty(slbhList)) {
                Map hqQueryMap = Maps.newHashMap();
                if (StringUtils.isNotBlank(cxSqxxSj)) {
                    String frhySqlx = AppConfig.getProperty("cx.sqxx.sj.frhy.sqlx");
                    if(StringUtils.isNoneBlank(frhySqlx)){
                        hqQueryMap.put("fddbrhfzrzjh",userZjid);
                    }
                    String dlrhySqlx = AppConfig.getProperty("cx.sqxx.sj.dlrhy.sqlx");
                    if(StringUtils.isNoneBlank(dlrhySqlx)){
                        hqQueryMap.put("dlrzjh",userZjid);
                    }
                } else {
                    if (StringUtils.isNoneBlank(AppConfig.getProperty("wdhyAndFrhy")) && StringUtils.equals("true", AppConfig.getProperty("wdhyAndFrhy"))) {
                        hqQueryMap.put("fddbrhfzrzjh", userZjid);
                    }
                    if(StringUtils.isNoneBlank(AppConfig.getProperty("hf.dlrhy.sqlx"))){
                        hqQueryMap.put("dlrzjh", userZjid);
                    }
                }
                hqQueryMap.put("qlrzjh",userZjid);
                hqQueryMap.put("sfrz", Constants.SQXX_HQ_SFRZ_WRZ);
                hqQueryMap.put("slbhList",slbhList);
                log4j.info("getApplyHqRzBySlbh,hqQueryMap:{}", JSONObject.toJSONString(hqQueryMap));
                List<Map> hqxxList = sqxxHqService.getApplyHqRzBySlbh(hqQueryMap);
                log4j.info("getApplyHqRzBySlbh,result:{}", JSONObject.toJSONString(hqxxList));
                if (CollectionUtils.isNotEmpty(hqxxList)) {
                    for (Map hq : hqxxList) {
                        for (Map m : listPage.getRows()) {
                            if (StringUtils.equals(CommonUtil.formatEmptyValue(hq.get("slbh")), CommonUtil.formatEmptyValue(m.get("slbh"))) && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(hq.get("sfrz")))) {
                                m.put("sfrz", hq.get("sfrz"));
                            }
                        }
                    }
                }
            }
        }

        // The same Page object is returned, with its row maps enriched in place.
        return listPage;
    }


    /**
     * 对于申请类型 90004031 且有多个 sqid 的情况，把第一个带有附件的 sqid 写回 slbhMap
     */
    public void cxsqSqxx(Map slbhMap) {
        // Applies only to type 90004031 with several comma-separated sqids: the first sqid that
        // has attachments becomes the row's sqid. Example: sqids "a,b,c" with files only under b
        // sets sqid to b. If none has files, the row is unchanged.
        if (StringUtils.equals("90004031", CommonUtil.formatEmptyValue(slbhMap.get("sqlx"))) && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(slbhMap.get("sqids"))) && StringUtils.contains(CommonUtil.formatEmptyValue(slbhMap.get("sqids")), ",")) {
            String[] sqids = CommonUtil.formatEmptyValue(slbhMap.get("sqids")).split(",");
            for (String sqid : sqids) {
                Map result = new HashMap();
                result.put("sqid", sqid);
                List<Fjxx> fjxxs = fjxxDao.getFjxxByMap(result);
                if (CollectionUtils.isNotEmpty(fjxxs)) {
                    slbhMap.put("sqid", sqid);
                    return;
                }
            }
        }
    }

    /**
     * 组装登记与税务两类节点的状态（jdzt）和日期
     */
    private Map getJdxxMap(Map slbhMap) {
        // Builds two node lists for an application: registration (jdlx "1", approvals with sjly
        // "2") and tax (jdlx "2", sjly "4"). Each node is marked jdzt "2" done, "1" current or "0"
        // pending, with its approval time.
        Map jdxxReslut = new HashMap(4);
        String sqlxdm = CommonUtil.formatEmptyValue(slbhMap.get("sqlx"));
        String jdmcDj = "";
        String jdmcSw = "";
        HashMap spxxMap = new HashMap<>();
        List sjlyList = new ArrayList();
        sjlyList.add("2");
        sjlyList.add("4");
        spxxMap.put("sjlyList", sjlyList);
        spxxMap.put("slbh", CommonUtil.formatEmptyValue(slbhMap.get("slbh")));
        List<GxYySqxxSpxx> spxxList = applyApprovalService.querySqxxSpxxMaxDate(spxxMap);
        log4j.info("spxxMap:{},spxxList:{}", JSON.toJSONString(spxxMap), JSON.toJSONString(spxxList));
        if (CollectionUtils.isNotEmpty(spxxList)) {
            for (GxYySqxxSpxx sqxxSpxx : spxxList) {
                if (StringUtils.isNotBlank(sqxxSpxx.getSjly())) {
                    // The current node name of each source comes from the latest approvals.
                    if (StringUtils.equals(sqxxSpxx.getSjly(), "2")) {
                        jdmcDj = sqxxSpxx.getJdmc();
                    }
                    if (StringUtils.equals(sqxxSpxx.getSjly(), "4")) {
                        jdmcSw = sqxxSpxx.getJdmc();
                    }
                }
            }
        }

        Map<String, Date> djJdRqMap = new HashMap<>(2);
        Map<String, Date> swJdRqMap = new HashMap<>(2);
        // The full approval history gives each node its approval time. A repeated node name keeps
        // the time from the last matching record in list order.
        List<GxYySqxxSpxx> spxxRqList = applyApprovalService.queryGxYySqxxSpxx(spxxMap);
        log4j.info("spxxMap:{},spxxRqList:{}", JSON.toJSONString(spxxMap), JSON.toJSONString(spxxRqList));
        if (CollectionUtils.isNotEmpty(spxxRqList)) {
            for (GxYySqxxSpxx gxYySqxxSpxx : spxxRqList) {
                if (StringUtils.equals(gxYySqxxSpxx.getSjly(), "2")) {
                    djJdRqMap.put(gxYySqxxSpxx.getJdmc(), gxYySqxxSpxx.getSpsj());
                } else if (StringUtils.equals(gxYySqxxSpxx.getSjly(), "4")) {
                    swJdRqMap.put(gxYySqxxSpxx.getJdmc(), gxYySqxxSpxx.getSpsj());
                }
            }
        }
        Map jdxxCxDjMap = new HashMap();
        jdxxCxDjMap.put("sqlxdm", sqlxdm);
        jdxxCxDjMap.put("jdlx", "1");
        List<Map> jdxxDjList = applyApprovalService.getGxYyJdxx(jdxxCxDjMap);
        log4j.info("jdxxCxDjMap:{},jdxxDjList:{}", JSON.toJSONString(jdxxCxDjMap), JSON.toJSONString(jdxxDjList));
        if (CollectionUtils.isNotEmpty(jdxxDjList)) {
            Boolean isDjCzjdxx = false;//是否存在后续节点
            // Nodes are walked in their configured order: nodes before the current one get "2"
            // with their time, the current one "1", later ones "0". Example: nodes A, B, C with
            // current B give 2, 1, 0. With no current node, the first node gets "2" with the
            // application's create_date and becomes the current name, and the rest get "0".
            for (Map jdxxMap : jdxxDjList) {
                String jdmc = CommonUtil.formatEmptyValue(jdxxMap.get("jdmc"));
                if (isDjCzjdxx) {
                    jdxxMap.put("jdzt", "0");
                } else if (StringUtils.equals(jdmcDj, jdmc)) {
                    jdxxMap.put("jdzt", "1");
                    jdxxMap.put("jdsj", djJdRqMap.get(jdmc));
                    isDjCzjdxx = true;//将后续节点点亮置true
                } else {
                    jdxxMap.put("jdzt", "2");
                    jdxxMap.put("jdsj", djJdRqMap.get(jdmc));
                    /**
                     * 若jdmcDj未空,说明还未进入登记审批步骤
                     */
                    if (StringUtils.isBlank(jdmcDj)) {
                        isDjCzjdxx = true;
                        jdmcDj = jdmc;
                        jdxxMap.put("jdsj", CommonUtil.formatEmptyValue(slbhMap.get("create_date")));
                    }
                }

                String jdrq = CommonUtil.formatEmptyValue(jdxxMap.get("jdsj"));
                // jdrq keeps the first 10 characters of the text form of jdsj; shorter or blank
                // values leave jdrq unset.
                if (StringUtils.isNotBlank(jdrq) && jdrq.length() > 10) {
                    jdxxMap.put("jdrq", jdrq.substring(0, 10));
                }
            }
            jdxxReslut.put("jdxxDjList", jdxxDjList);
        }


        Map jdxxCxSwMap = new HashMap();
        jdxxCxSwMap.put("sqlxdm", sqlxdm);
        jdxxCxSwMap.put("jdlx", "2");
        List<Map> jdxxSwList = applyApprovalService.getGxYyJdxx(jdxxCxSwMap);
        log4j.info("jdxxCxSwMap:{},jdxxSwList:{}", JSON.toJSONString(jdxxCxSwMap), JSON.toJSONString(jdxxSwList));
        if (CollectionUtils.isNotEmpty(jdxxSwList)) {
            // The same marking rules apply to the tax nodes.
            Boolean isSwCzjdxx = false;//是否存在后续节点
            for (Map jdxxMap : jdxxSwList) {
                String jdmc = CommonUtil.formatEmptyValue(jdxxMap.get("jdmc"));
                if (isSwCzjdxx) {
                    jdxxMap.put("jdzt", "0");
                } else if (StringUtils.equals(jdmcSw, jdmc)) {
                    jdxxMap.put("jdzt", "1");
                    jdxxMap.put("jdsj", swJdRqMap.get(jdmc));
                    isSwCzjdxx = true;//将后续节点点亮置true
                } else {
                    jdxxMap.put("jdzt", "2");
                    jdxxMap.put("jdsj", swJdRqMap.get(jdmc));
                    if (StringUtils.isBlank(jdmcSw)) {
                        isSwCzjdxx = true;
                        jdmcSw = jdmc;
                        jdxxMap.put("jdsj", CommonUtil.formatEmptyValue(slbhMap.get("create_date")));
                    }
                }

                String jdrq = CommonUtil.formatEmptyValue(jdxxMap.get("jdsj"));
                if (StringUtils.isNotBlank(jdrq) && jdrq.length() > 10) {
                    jdxxMap.put("jdrq", jdrq.substring(0, 10));
                }

            }
            jdxxReslut.put("jdxxSwList", jdxxSwList);
        }

        // jdmcDj and jdmcSw return the current node names; when no approval existed, each holds
        // the name of the first configured node.
        jdxxReslut.put("jdmcDj", jdmcDj);
        jdxxReslut.put("jdmcSw", jdmcSw);
        return jdxxReslut;
    }
    /**
     * Whole days from date1 to date2, truncated toward zero: 47 hours gives 1, and a date1 after
     * date2 gives a negative count. The product 1000*3600*24 is 86,400,000, which fits in an int.
     */
    public static int differentDaysByMillisecond(Date date1,Date date2)
    {
        int days = (int) ((date2.getTime()-date1.getTime())/(1000*3600*24));
        return days;
    }


    @Override
    public HashMap getSfssxxJfzt(String ywxtslbh, String xzqydm) {
        // Payment status for a business-system number. The interface address and its dictionary
        // prefix jkzddz must both be configured; otherwise only an empty sfssxxList is returned.
        HashMap jfztMap = new HashMap(2);
        JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm,"wwsq.query.sfssxx.url");
        String result = null;
        String jkzddz = "";
        String url = "";
        String token = "";
        if(jkglModel!=null){
            url = jkglModel.getJkdz();
            jkzddz = jkglModel.getJkzddz();
            token = jkglModel.getJktoken();
        }
        if (StringUtils.isNoneBlank(url, jkzddz)) {
            Map param = new HashMap(4);
            // Only slbh carries a value; qlrlb, cxbz and xmid are sent empty.
            param.put("slbh", ywxtslbh);
            param.put("qlrlb", "");
            param.put("cxbz", "");
            param.put("xmid", "");
            String content = JSON.toJSONString(param);
            if (!StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
                result = publicModelService.httpClientPost(content, null, url.trim()+token, "wwsq.query.sfssxx.url",null);
            }
            // With whole.test.data set, the reply is a JSON literal; unit 320600 has its own
            // literal.
            if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {   //用于跑测试单数据
                if (StringUtils.equals("320600", Constants.register_dwdm)) {
                    result = "[{\"bdcSfxxDTOS\":[{\"bdcSlSfxmDOS\":[{\"jedw\":\"\",\"jedwmc\":\"元\",\"jfzd\":\"\",\"jmje\":\"0.0\",\"jsff\":\"\",\"sfbl\":\"\",\"sfxmbz\":\"登记费(住宅)/80元\",\"sfxmdm\":\"103043211\",\"sfxmid\":\"4BID4350982D78B0\",\"sfxmmc\":\"不动产登记费\",\"sfxxid\":\"4BID43508P2D78AZ\",\"sl\":\"1.0\",\"ssje\":\"80.0\",\"ysje\":\"80.0\"},{\"jedw\":\"\",\"jedwmc\":\"元\",\"jfzd\":\"\",\"jmje\":\"\",\"jsff\":\"\",\"sfbl\":\"\",\"sfxmbz\":\"登记费(非住宅)/550元\",\"sfxmdm\":\"103043211\",\"sfxmid\":\"4BID43509H2D78B1\",\"sfxmmc\":\"不动产登记费\",\"sfxxid\":\"4BID43508P2D78AZ\",\"sl\":\"0.0\",\"ssje\":\"0.0\",\"ysje\":\"0.0\"}],\"bdcSlSfxxDO\":{\"bz\":\"\",\"cztxmbh\":\"\",\"fff\":\"\",\"fph\":\"\",\"hj\":\"80.0\",\"hsje\":\"\",\"jedw\":\"\",\"jedwmc\":\"\",\"jfrxm\":\"南通市住房公积金管理中心\",\"jfsbm\":\"\",\"jfsewmurl\":\"\",\"jkfs\":\"\",\"jkfsmc\":\"转账\",\"kpfs\":\"\",\"kpfsmc\":\"电脑打印\",\"qlrlb\":\"\",\"qlrlbmc\":\"权利人\",\"sfdcsr\":\"\",\"sfdfsr\":\"\",\"sfdwdm\":\"077022\",\"sfdwmc\":\"示例机构\",\"sfrkhyh\":\"中国农业银行南通分行营业部\",\"sfrkhyhwddm\":\"102\",\"sfrxm\":\"南通市财政局\",\"sfrzh\":\"10707001040001772\",\"sfsj\":\"2020-11-26 13:55:37\",\"sfxxid\":\"4BID43508P2D78AZ\",\"sfzt\":\"\",\"sfztczrxm\":\"王某\",\"sfztczsj\":\"2020-11-26 13:55:37\",\"sfztmc\":\"已缴费\"}}],\"bdcSlSqrDOS\":[{\"dh\":\"\",\"sqrmc\":\"南通市住房公积金管理中心\",\"zjh\":\"12320600467545418R\",\"zjzl\":\"\",\"zjzlmc\":\"统一社会信息代码\"}],\"bdcSwxxDTOS\":[],\"bdcWxjjxxDTOS\":[],\"jfzt\":\"2\",\"jfztmc\":\"已缴费\",\"qlrlb\":\"1\",\"qxdm\":\"320600\",\"sfyj\":\"0\",\"slbh\":\"F200158704\",\"xmid\":\"4BID43219J2D789T\",\"zsdwdm\":\"320600\",\"zsdwmc\":\"320600\"},{\"bdcSfxxDTOS\":[{\"bdcSlSfxmDOS\":[{\"jedw\":\"\",\"jedwmc\":\"元\",\"jfzd\":\"\",\"jmje\":\"0.0\",\"jsff\":\"\",\"sfbl\":\"\",\"sfxmbz\":\"登记费(住宅)/80元\",\"sfxmdm\":\"103043211\",\"sfxmid\":\"4BID43506D2D78AV\",\"sfxmmc\":\"不动产登记费\",\"sfxxid\":\"4BID43505V2D78AU\",\"sl\":\"2.0\",\"ssje\":\"160.0\",\"ysje\":\"160.0\"},{\"jedw\":\"\",\"jedwmc\":\"元\",\"jfzd\":\"\",\"jmje\":\"\",\"jsff\":\"\",\"sfbl\":\"\",\"sfxmbz\":\"登记费(非住宅)/550元\",\"sfxmdm\":\"103043211\",\"sfxmid\":\"4BID43506Z2D78AW\",\"sfxmmc\":\"不动产登记费\",\"sfxxid\":\"4BID43505V2D78AU\",\"sl\":\"0.0\",\"ssje\":\"0.0\",\"ysje\":\"0.0\"},{\"jedw\":\"\",\"jedwmc\":\"元\",\"jfzd\":\"\",\"jmje\":\"\",\"jsff\":\"5\",\"sfbl\":\"\",\"sfxmbz\":\"工本费/10元\",\"sfxmdm\":\"103043211\",\"sfxmid\":\"4BID43507G2D78AX\",\"sfxmmc\":\"不动产登记费\",\"sfxxid\":\"4BID43505V2D78AU\",\"sl\":\"0.0\",\"ssje\":\"0.0\",\"ysje\":\"0.0\"},{\"jedw\":\"\",\"jedwmc\":\"元\",\"jfzd\":\"\",\"jmje\":\"\",\"jsff\":\"2\",\"sfbl\":\"\",\"sfxmbz\":\"土地使用权交易服务费/1.25元\",\"sfxmdm\":\"1039999\",\"sfxmid\":\"4BID43507Q2D78AY\",\"sfxmmc\":\"其他收入-土地使用权交易服务费\",\"sfxxid\":\"4BID43505V2D78AU\",\"sl\":\"0.0\",\"ssje\":\"0.0\",\"ysje\":\"0.0\"}],\"bdcSlSfxxDO\":{\"bz\":\"\",\"cztxmbh\":\"\",\"fff\":\"\",\"fph\":\"\",\"hj\":\"160.0\",\"hsje\":\"\",\"jedw\":\"\",\"jedwmc\":\"\",\"jfrxm\":\"张某,李某\",\"jfsbm\":\"32060020200000685520\",\"jfsewmurl\":\"http://payment.example/m/billinfob.jsp?billid=1957980&billno=32060020200000685520&_token=TOKEN_PLACEHOLDER\",\"jkfs\":\"\",\"jkfsmc\":\"转账\",\"kpfs\":\"\",\"kpfsmc\":\"电脑打印\",\"qlrlb\":\"\",\"qlrlbmc\":\"权利人\",\"sfdcsr\":\"\",\"sfdfsr\":\"\",\"sfdwdm\":\"077022\",\"sfdwmc\":\"示例机构\",\"sfrkhyh\":\"中国农业银行南通分行营业部\",\"sfrkhyhwddm\":\"102\",\"sfrxm\":\"南通市财政局\",\"sfrzh\":\"10707001040001772\",\"sfsj\":\"2020-11-18 00:00:00\",\"sfxxid\":\"4BID43505V2D78AU\",\"sfzt\":\"\",\"sfztczrxm\":\"王某\",\"sfztczsj\":\"2020-11-18 00:00:00\",\"sfztmc\":\"已缴费\"}}],\"bdcSlSqrDOS\":[{\"dh\":\"13800000001\",\"sqrmc\":\"张某\",\"zjh\":\"000000000000000001\",\"zjzl\":\"\",\"zjzlmc\":\"身份证\"},{\"dh\":\"\",\"sqrmc\":\"李某\",\"zjh\":\"000000000000000002\",\"zjzl\":\"\",\"zjzlmc\":\"身份证\"}],\"bdcSwxxDTOS\":[],\"bdcWxjjxxDTOS\":[],\"jfzt\":\"2\",\"jfztmc\":\"已缴费\",\"qlrlb\":\"1\",\"qxdm\":\"320600\",\"sfyj\":\"0\",\"slbh\":\"F200158704\",\"xmid\":\"4BID4338952D78A1\",\"zsdwdm\":\"320600\",\"zsdwmc\":\"320600\"}]";
                } else {
                    result = "[{\"bdcSfxxDTOS\":[{\"bdcSlSfxxDO\":{\"jfsbm\":\"\",\"sfdwdm\":\"\",\"bz\":\"\",\"sfzt\":\"\",\"kpfs\":\"\",\"sfrkhyh\":\"\",\"hj\":\"80.0\",\"sfztmc\":\"\",\"sfrkhyhwddm\":\"\",\"fff\":\"\",\"fph\":\"\",\"sfztczsj\":\"\",\"hsje\":\"\",\"sfsj\":\"2021-01-15\",\"jkfs\":\"\",\"sfxxid\":\"3cb5306718c64eafa340189c1af79842\",\"sfdwmc\":\"\",\"sfdcsr\":\"\",\"sfrzh\":\"\",\"qlrlb\":\"1\",\"qlrlbmc\":\"权利人\",\"sfrxm\":\"\",\"jedwmc\":\"元\",\"sfdfsr\":\"\",\"jfsewmurl\":\"jfsewmurl\",\"cztxmbh\":\"\",\"sfztczrxm\":\"\",\"jfrxm\":\"\",\"jedw\":\"1\"},\"bdcSlSfxmDOS\":[{\"sl\":\"\",\"sfxmdm\":\"\",\"sfxxid\":\"3cb5306718c64eafa340189c1af79842\",\"sfxmmc\":\"住宅房屋登记费\",\"jedwmc\":\"元\",\"ysje\":\"80.0\",\"ffzd\":\"\",\"ssje\":\"80.0\",\"jmje\":\"\",\"jsff\":\"\",\"sfxmid\":\"6b547e3003e64e3691c74cc9542f738d\",\"sfxmbz\":\"\",\"sfbl\":\"\",\"jedw\":\"1\"}]}],\"zsdwdm\":\"\",\"jfztmc\":\"未缴费，已核验\",\"bdcSlSqrDOS\":[{\"dh\":\"/\",\"zjzlmc\":\"营业执照\",\"zjh\":\"91341523853156912F\",\"zjzl\":\"7\",\"sqrmc\":\"中国建设银行股份有限公司舒城支行\"}],\"jfzt\":\"0\",\"qxdm\":\"341523\",\"slbh\":\"20210115195358143\",\"xmid\":\"51F84626GIFP31EK\",\"zsdwmc\":\"\",\"qlrlb\":\"1\"},{\"bdcSfxxDTOS\":[{\"bdcSlSfxxDO\":{\"jfsbm\":\"\",\"sfdwdm\":\"\",\"bz\":\"\",\"sfzt\":\"\",\"kpfs\":\"\",\"sfrkhyh\":\"\",\"hj\":\"80.0\",\"sfztmc\":\"\",\"sfrkhyhwddm\":\"\",\"fff\":\"\",\"fph\":\"\",\"sfztczsj\":\"\",\"hsje\":\"\",\"sfsj\":\"2021-01-15\",\"jkfs\":\"\",\"sfxxid\":\"ef7d2cd570784867a5b25eaac36f5758\",\"sfdwmc\":\"\",\"sfdcsr\":\"\",\"sfrzh\":\"\",\"qlrlb\":\"1\",\"qlrlbmc\":\"权利人\",\"sfrxm\":\"\",\"jedwmc\":\"元\",\"sfdfsr\":\"\",\"jfsewmurl\":\"jfsewmurl\",\"cztxmbh\":\"\",\"sfztczrxm\":\"\",\"jfrxm\":\"\",\"jedw\":\"1\"},\"bdcSlSfxmDOS\":[{\"sl\":\"\",\"sfxmdm\":\"\",\"sfxxid\":\"ef7d2cd570784867a5b25eaac36f5758\",\"sfxmmc\":\"住宅房屋登记费\",\"jedwmc\":\"元\",\"ysje\":\"80.0\",\"ffzd\":\"\",\"ssje\":\"80.0\",\"jmje\":\"\",\"jsff\":\"\",\"sfxmid\":\"41c6eca74f8542848e51241595e04bbd\",\"sfxmbz\":\"\",\"sfbl\":\"\",\"jedw\":\"1\"}]}],\"zsdwdm\":\"\",\"jfztmc\":\"未缴费，已核验\",\"bdcSlSqrDOS\":[{\"dh\":\"13800000003\",\"zjzlmc\":\"身份证\",\"zjh\":\"000000000000000003\",\"zjzl\":\"1\",\"sqrmc\":\"赵某\"}],\"jfzt\":\"0\",\"qxdm\":\"341523\",\"slbh\":\"20210115195358143\",\"xmid\":\"51F84625C7FP30B4\",\"zsdwmc\":\"\",\"qlrlb\":\"1\"}]";
                }
            }
        } else {
            log4j.error("getSfssxxJfzt,wwsq.query.sfssxx.url配置为空");
        }
        List<ResponseSfssxxDataEntity> sfssxxDataEntityList = new ArrayList<>();
        jfztMap.put("sfssxxList",sfssxxDataEntityList);
        // The reply is parsed as a JSON array and the first record decides the status. Its jfzt
        // code is looked up in the <jkzddz>JFZT dictionary, or by name when the code is blank, and
        // the mapped dm and mc are returned. Without a dictionary match the raw values are kept.
        if (StringUtils.isNotBlank(result)) {
            sfssxxDataEntityList = JSON.parseArray(result, ResponseSfssxxDataEntity.class);
            if (CollectionUtils.isNotEmpty(sfssxxDataEntityList)) {
                jfztMap.put("sfssxxList",sfssxxDataEntityList);
                GxYyZdDz gxYyZdDz = null;
                if (StringUtils.isNotBlank(sfssxxDataEntityList.get(0).getJfzt())) {
                    gxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(jkzddz + "JFZT", sfssxxDataEntityList.get(0).getJfzt(), null);
                } else if (StringUtils.isNotBlank(sfssxxDataEntityList.get(0).getJfztmc())) {
                    gxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(jkzddz + "JFZT", null, sfssxxDataEntityList.get(0).getJfztmc());
                }
                if (gxYyZdDz != null) {
                    jfztMap.put("jfzt", gxYyZdDz.getDm());
                    jfztMap.put("jfztmc", gxYyZdDz.getMc());
                } else {
                    jfztMap.put("jfzt", sfssxxDataEntityList.get(0).getJfzt());
                    jfztMap.put("jfztmc", sfssxxDataEntityList.get(0).getJfztmc());
                }
            }
        }
        return jfztMap;
    }

    @Override
    public Map selectApplyList(UserAndOrganize userAndOrganize, HashMap map) {
        HashMap resultmap = new HashMap();
        String slbh = MapUtils.getString(map, "slbh");
        // getCkSqxxQx decides access and adds filters; details are loaded only when it returns
        // code "0000". Any exception is logged, and the map returned then has neither code nor
        // list.
        try {
            //查询需要展示的申请信息
            List<SqxxModel> sqxxModelList = new ArrayList<>();
            map = getCkSqxxQx(userAndOrganize, map);
            log4j.error("v2/applyQueryModel/queryApplyListNotTm :{} getCkSqxxQx:{} ", slbh, JSON.toJSONString(map));
            String code = CommonUtil.formatEmptyValue(map.get("code"));
            if (StringUtils.equals("0000", code)) {
                //查询申请信息列表
                sqxxModelList = getSqxxModelBySlbh(map);
            }
            resultmap.put("sqxxModelList", sqxxModelList);
            log4j.error("v2/applyQueryModel/queryApplyListNotTm :{} sqxxModelList:{} ", slbh, JSON.toJSONString(sqxxModelList));
            resultmap.put("code", code);
        } catch (Exception e) {
            log4j.error("v2/applyQueryModel/queryApplyListNotTm :{} selectApplyList exception:{}", slbh, e);
        }
        return resultmap;
    }

    /**
     * 查询详细的申请信息
     *
     * @param hashMap 查询条件
     * @return 申请信息模型列表
     */
    @Override
    public List<SqxxModel> getSqxxModelBySlbh(HashMap hashMap) {

        // Loads the matching applications and builds one SqxxModel per record. Each model holds
        // owners with family and fyzxr lists, evaluation, change request, house, land,
        // appointment, contract, invoice, seizure, logistics, mortgage, tax, transfer, facility,
        // fee and delivery data. getHis is passed on to most sub-queries.
        List<SqxxModel> sqxxModelList = new ArrayList<SqxxModel>();
        String slbh = MapUtils.getString(hashMap, "slbh");
        List<Sqxx> sqxxList = sqxxService.getSqxxxListByMap(hashMap);
        log4j.error("v2/applyQueryModel/queryApplyListNotTm :{} getSqxxModelBySlbh sqxxList:{} ",slbh,JSON.toJSONString(sqxxList));
        boolean getHis  = MapUtils.getBooleanValue(hashMap,"getHis",false);
        // 依次组装每条申请信息
        for (Sqxx sqxx : sqxxList) {
            // Unit 610403 always returns unmasked data, by forcing NotTm to true in the caller's
            // map.
            if (StringUtils.equals("610403", Constants.register_dwdm)) {
                hashMap.put("NotTm", true);
            }
            // Unless NotTm is "true", zl is replaced by its masked form zlTm.
            if(!StringUtils.equals("true", CommonUtil.formatEmptyValue(hashMap.get("NotTm")))){
                sqxx.setZl(sqxx.getZlTm());
            }
            // sqsnr holds JSON text. It becomes sqsnrMap, or an empty map when it is absent or not
            // JSON.
            if (sqxx.getSqsnr() != null && PublicUtil.isJson(sqxx.getSqsnr())) {
                sqxx.setSqsnrMap(PublicUtil.getBeanByJsonObj(sqxx.getSqsnr(), HashMap.class));
            } else {
                sqxx.setSqsnrMap(new HashMap<>());
            }

            // 查询登记中心名称
            if (StringUtils.isNotBlank(sqxx.getDjzx())) {
                GxyyDjzx djzx = zdService.getGxYyDjzx(sqxx.getDjzx(),null);
                sqxx.setDjzxmc(djzx.getDjzxmc());
            }

            // 查询状态名称
            if (StringUtils.isNotBlank(sqxx.getSwzt())) {
                String swztmc = zdService.getRedisUtilsDictMcByDm("SWZT",sqxx.getSwzt());
                sqxx.setSwztMc(swztmc);
            }
            //编辑人姓名脱敏
            boolean flag = (StringUtils.equals("210700", Constants.register_dwdm)
                    ||  StringUtils.equals("210381", Constants.register_dwdm))
                    && CollectionUtils.isNotEmpty(sqxxModelList);
            // For units 210700 and 210381 the editor name has every character but the last
            // replaced by *, e.g. "abc" becomes "**c". This pass runs only once sqxxModelList
            // already holds a model, and changeSqxxDmToMc applies the same masking.
            if(flag && StringUtils.isNotBlank(sqxx.getEditUserName())){
                String editUserName = sqxx.getEditUserName();
                //从第一位开始，最后一位不变，其他都变成*
                for (int i = 0; i < editUserName.length() - 1; i++) {
                    sqxx.setEditUserName(sqxx.getEditUserName().replace(editUserName.charAt(i), '*'));
                }
            }
            // 根据登记原因、申请类型、行政区域查询特殊设置
            Map xtTsszMap = new HashMap();
            // Special settings found by region, registration type and reason supply an alternative
            // registration centre code and name.
            xtTsszMap.put("xzqydm",sqxx.getQydm());
            xtTsszMap.put("sqlxdm",sqxx.getSqdjlx());
            xtTsszMap.put("djyydm",sqxx.getDjyy());
            GxYyXtTssz gxYyXtTssz = sqlxService.getXtTsszBySqlxDjyyXzqy(xtTsszMap);
            log4j.error("v2/applyQueryModel/queryApplyListNotTm :{} getSqxxModelBySlbh assembleSqxxZhBdcdyxx:gxYyXtTssz:{} ",slbh,JSON.toJSONString(gxYyXtTssz));
            if(gxYyXtTssz != null){
                sqxx.setTsszDjzxdm(gxYyXtTssz.getDjzxdm());
                sqxx.setTsszDjzxmc(gxYyXtTssz.getDjzxmc());
            }

            // 根据受理编号查询缴款信息
            GxYySqxxJkxx gxYySqxxJkxx = new GxYySqxxJkxx();
            gxYySqxxJkxx.setSlbh(sqxx.getSlbh());
            // The payment state jkzt comes from the first jkxx row of the slbh.
            List<GxYySqxxJkxx> gxYySqxxJkxxList = gxYySqxxJkxxService.selectGxYySqxxJkxxList(gxYySqxxJkxx);
            if(CollectionUtils.isNotEmpty(gxYySqxxJkxxList)){
                sqxx.setJkzt(gxYySqxxJkxxList.get(0).getJkzt());
            }
            SqxxModel sqxxModel = new SqxxModel();
            Sqlx sqlx = sqlxService.getSqlxByDm(sqxx.getSqlx());
            log4j.error("v2/applyQueryModel/queryApplyListNotTm :{} getSqxxModelBySlbh sqlx:{} ",slbh,JSON.toJSONString(sqlx));
            // For combined types (sfzh "0"), the flags come from the registration subtype sqdjlx:
            // sfzh becomes 组合 or 非组合, sfdy becomes 抵押 or 非抵押, and sfdylc keeps the raw sfdy code.
            // Other types use the type itself; an unknown type becomes 非组合 and 非抵押.
            if (sqlx != null && StringUtils.equals("0", sqlx.getSfzh())) {
                Sqlx sqlxxl = sqlxService.getSqlxByDm(sqxx.getSqdjlx());
                log4j.error("v2/applyQueryModel/queryApplyListNotTm :{} getSqxxModelBySlbh sqlxxl:{} ",slbh,JSON.toJSONString(sqlxxl));
                if (sqlxxl != null) {
                    if (StringUtils.equals("0", sqlxxl.getSfzh())) {
                        sqxx.setSfzh("组合");
                    } else {
                        sqxx.setSfzh("非组合");
                    }
                    if (StringUtils.equals("0", sqlxxl.getSfdy())) {
                        sqxx.setSfdy("抵押");
                    } else {
                        sqxx.setSfdy("非抵押");
                    }
                    sqxx.setSfdylc(sqlxxl.getSfdy());
                    sqxx.setSfxyys(sqlxxl.getSfxyys());
                    sqxx.setSsyhlx(sqlxxl.getSsyhlx());
                }
            } else {
                if (sqlx != null && StringUtils.equals("0", sqlx.getSfzh())) {
                    sqxx.setSfzh("组合");
                } else {
                    sqxx.setSfzh("非组合");
                }
                if (sqlx != null && StringUtils.equals("0", sqlx.getSfdy())) {
                    sqxx.setSfdy("抵押");
                } else {
                    sqxx.setSfdy("非抵押");
                }
                if (sqlx != null) {
                    sqxx.setSfdylc(sqlx.getSfdy());
                    sqxx.setSfxyys(sqlx.getSfxyys());
                    sqxx.setSsyhlx(sqlx.getSsyhlx());
                }
            }

            // 缴费方式
            GxYySqxxKz gxYySqxxKz = sqxxService.getSqxxKzBySqid(sqxx.getSqid());
            log4j.error("v2/applyQueryModel/queryApplyListNotTm :{} getSqxxModelBySlbh gxYySqxxKz:{} ",slbh,JSON.toJSONString(gxYySqxxKz));
            if(gxYySqxxKz != null){
                sqxx.setJffs(gxYySqxxKz.getJffs());
            }
            // changeSqxxDmToMc converts codes to names in place and returns the same object.
            sqxxModel.setSqxx(changeSqxxDmToMc(sqxx));
            sqxxModel.setSlbh(sqxx.getSlbh());

            // Certificate data is loaded only when sfczzjxx is "0", masked or not according to
            // NotTm; otherwise an empty SqxxZjxx is set.
            if(StringUtils.isNotBlank(sqxx.getSfczzjxx()) && StringUtils.equals("0",sqxx.getSfczzjxx())){
                //不脱敏
                if(StringUtils.equals("true", CommonUtil.formatEmptyValue(hashMap.get("NotTm")))){
                    sqxxModel.setSqxxZjxx(sqxxService.getSqxxZjxxBySqidNotTm(sqxx.getSqid()));
                }else{
                    sqxxModel.setSqxxZjxx(sqxxService.getSqxxZjxxBySqid(sqxx.getSqid()));
                }
            }
            else {
                sqxxModel.setSqxxZjxx(new SqxxZjxx());
            }

            //查询申请人信息
            List<Qlr> qlrs = new ArrayList<Qlr>();
            List<Qlr> qlrxxList;
            if(StringUtils.equals("true", CommonUtil.formatEmptyValue(hashMap.get("NotTm")))){
               //不脱敏
                qlrxxList = qlrService.selectQlrBySqid(sqxx.getSqid());
            }else{
                qlrxxList = qlrService.getQlrListBySqid(sqxx.getSqid());
            }
            //权利人信息
            log4j.error("v2/applyQueryModel/queryApplyListNotTm :{} getSqxxModelBySlbh qlrxxList:{} ",slbh,JSON.toJSONString(qlrxxList));
            if (CollectionUtils.isNotEmpty(qlrxxList)) {
                for (Qlr qlr : qlrxxList) {
                    if(qlr.getSqsnr() != null && PublicUtil.isJson(qlr.getSqsnr())) {
                        qlr.setSqsnrMap(PublicUtil.getBeanByJsonObj(qlr.getSqsnr(), HashMap.class));
                    }else{
                        qlr.setSqsnrMap(new HashMap<>());
                    }
                    //查询当前权利人的家庭信息(配偶、子女)
                    if(StringUtils.isAnyBlank(qlr.getSfczjtcy(),qlr.getSqid(),qlr.getQlrid())){
                        //信息不全时不查询家庭信息
                    }else if(StringUtils.equals("0",qlr.getSfczjtcy())){
                        // Family members are loaded only when sfczjtcy is "0" and sfczjtcy, sqid
                        // and qlrid are all present; sftm "N" is passed along with getHis.
                        Map hashMapQlrJtgx = new HashMap();
                        hashMapQlrJtgx.put("sqid",qlr.getSqid());
                        hashMapQlrJtgx.put("qlrid",qlr.getQlrid());
                        hashMapQlrJtgx.put("sftm","N");
                        hashMapQlrJtgx.put("getHis",getHis);
                        List<QlrJtcy> qlrJtcyList = qlrService.selectQlrJtgx(hashMapQlrJtgx);
                        if(CollectionUtils.isNotEmpty(qlrJtcyList) ){
                            qlr.setQlrJtcies(qlrJtcyList);
                        }
                    }
                    //查询当前权利人的fyzxr列表
                    Map fyzxrParams = new HashMap();
                    // Every owner gets its fyzxr list, possibly empty, looked up by slbh and
                    // qlrid.
                    fyzxrParams.put("slbh", sqxx.getSlbh());
                    fyzxrParams.put("qlrid", qlr.getQlrid());
                    fyzxrParams.put("getHis", getHis);
                    List<GxYySqxxFyzxr> fyzxrList = sqxxFyzxrService.selectSqxxFyzxrList(fyzxrParams);
                    qlr.setFyzxrList(fyzxrList);
                    qlrs.add(qlr);
                }
            }
            sqxxModel.setQlrList(qlrs);

            //评价信息
            HashMap paramMap = new HashMap();
            paramMap.put("slbh", sqxx.getSlbh());
            paramMap.put("getHis",getHis);
            List<GxYyEvaluate> gxYyEvaluateList = evaluateService.queryEvaluateByMap(paramMap);
            log4j.error("v2/applyQueryModel/queryApplyListNotTm :{} getSqxxModelBySlbh gxYyEvaluateList:{} ",slbh,JSON.toJSONString(gxYyEvaluateList));
            if(CollectionUtils.isNotEmpty(gxYyEvaluateList)){
                //取第一条
                sqxxModel.setGxYyEvaluate(gxYyEvaluateList.get(0));
            }
            //变更申请
            SqxxBg sqxxBg = gxYySqxxBgService.selectGxYySqxxBgBySqid(sqxx.getSqid());
            log4j.error("v2/applyQueryModel/queryApplyListNotTm :{} getSqxxModelBySlbh sqxxBg:{} ",slbh,JSON.toJSONString(sqxxBg));
            // ghytdm may hold either a name or a code. A Chinese value is swapped for its GHYT
            // code; otherwise the code's name fills ghytmc.
            if (sqxxBg != null && StringUtils.isNotBlank(sqxxBg.getGhytdm())) {
                //用途转换
                if (PublicUtil.isChinese(sqxxBg.getGhytdm())) {
                    String dm = zdService.getRedisUtilsDictDmByMc("GHYT", sqxxBg.getGhytdm());
                    if (StringUtils.isNotBlank(dm)) {
                        sqxxBg.setGhytdm(dm);
                    }
                } else {
                    String mc = zdService.getRedisUtilsDictMcByDm("GHYT", sqxxBg.getGhytdm());
                    if (StringUtils.isNotBlank(mc)) {
                        sqxxBg.setGhytmc(mc);
                    }
                }
            }

            //变更申请权利人
            List<SqxxBgQlr> qlrList = gxYySqxxBgService.getQlrListBySqid(sqxx.getSqid());
            log4j.error("v2/applyQueryModel/queryApplyListNotTm :{} getSqxxModelBySlbh qlrList:{} ",slbh,JSON.toJSONString(qlrList));
            if (CollectionUtils.isNotEmpty(qlrList)) {
                // Change-request owners on their own still produce a SqxxBg that carries only sqid
                // and the owner list.
                if (sqxxBg == null) {
                    sqxxBg = new SqxxBg();
                    sqxxBg.setSqid(sqxx.getSqid());
                }
                sqxxBg.setQlrList(qlrList);
            }
            //变更申请
            sqxxModel.setSqxxBg(sqxxBg);

            HashMap fwMap = new HashMap();
            fwMap.put("slbh", sqxx.getSlbh());
            fwMap.put("sqid", sqxx.getSqid());
            fwMap.put("getHis", getHis);
            GxYyFwXx fwxx = fwXxService.selectFwXxByParam(fwMap);
            log4j.error("v2/applyQueryModel/queryApplyListNotTm :{} getSqxxModelBySlbh fwxx:{} ",slbh,JSON.toJSONString(fwxx));
            if (fwxx != null) {
                // SFLJ代码转名称
                if (StringUtils.isNotBlank(fwxx.getSflj())) {
                    String mc = zdService.getRedisUtilsDictMcByDm("SFLJ", fwxx.getSflj());
                    if (StringUtils.isNotBlank(mc)) {
                        fwxx.setSfljmc(mc);
                    }
                }

                // 房屋性质转中文
                if (StringUtils.isNotBlank(fwxx.getFwxz())) {
                    // fwxz ends up as a name either way. A Chinese value that exists in the FWXZ
                    // dictionary is copied to fwxzmc; a code is replaced by its name in both
                    // fields.
                    if (PublicUtil.isChinese(fwxx.getFwxz())) {
                        String dm = zdService.getRedisUtilsDictDmByMc("FWXZ", fwxx.getFwxz());
                        if (StringUtils.isNotBlank(dm)) {
                            fwxx.setFwxzmc(fwxx.getFwxz());
                            fwxx.setFwxz(fwxx.getFwxz());
                        }
                    } else {
                        String mc = zdService.getRedisUtilsDictMcByDm("FWXZ", fwxx.getFwxz());
                        if (StringUtils.isNotBlank(mc)) {
                            fwxx.setFwxzmc(mc);
                            fwxx.setFwxz(mc);
                        }
                    }
                }

                // 房屋结构代码转中文
                if (StringUtils.isNotBlank(fwxx.getFwjg()) && !PublicUtil.isChinese(fwxx.getFwjg())) {
                    String mc = zdService.getRedisUtilsDictMcByDm("FWJG", fwxx.getFwjg());
                    if (StringUtils.isNotBlank(mc)) {
                        // For 340300 (property register.dwdm) the structure and use names go into
                        // fwjgmc and fwytmc, keeping the codes. Elsewhere the code fields
                        // themselves are overwritten with names.
                        if(StringUtils.equals(AppConfig.getProperty("register.dwdm"),"340300")){
                            fwxx.setFwjgmc(mc);
                        }else{
                            fwxx.setFwjg(mc);
                        }
                    }
                }

                // 用途代码转中文
                if (StringUtils.isNotBlank(fwxx.getFwyt()) && !PublicUtil.isChinese(fwxx.getFwyt())) {
                    String mc = zdService.getRedisUtilsDictMcByDm("FWYT", fwxx.getFwyt());
                    if (StringUtils.isNotBlank(mc)) {
                        if(StringUtils.equals(AppConfig.getProperty("register.dwdm"),"340300")){
                            fwxx.setFwytmc(mc);
                        }else{
                            fwxx.setFwyt(mc);
                        }
                    }
                }

                // 房屋类型转中文
                if (StringUtils.isNotBlank(fwxx.getFwlx()) && !PublicUtil.isChinese(fwxx.getFwlx())) {
                    String mc = zdService.getRedisUtilsDictMcByDm("FWLX", fwxx.getFwlx());
                    if (StringUtils.isNotBlank(mc)) {
                        fwxx.setFwlx(mc);
                    }
                }

                if (StringUtils.isNotBlank(fwxx.getGhytdm())) {
                    //用途转换
                    if (PublicUtil.isChinese(fwxx.getGhytdm())) {
                        String dm = zdService.getRedisUtilsDictDmByMc("GHYT", fwxx.getGhytdm());
                        if (StringUtils.isNotBlank(dm)) {
                            fwxx.setGhytdm(dm);
                        }
                    } else {
                        String mc = zdService.getRedisUtilsDictMcByDm("GHYT", fwxx.getGhytdm());
                        if (StringUtils.isNotBlank(mc)) {
                            fwxx.setGhytmc(mc);
                        }
                    }
                }

                if (StringUtils.isNotBlank(fwxx.getFwxxly()) && !PublicUtil.isChinese(fwxx.getFwxxly())) {
                    String mc = zdService.getRedisUtilsDictMcByDm("FWXXLY", fwxx.getFwxxly());
                    if (StringUtils.isNotBlank(mc)) {
                        fwxx.setFwxxly(mc);
                    }
                }

                if (StringUtils.isNotBlank(fwxx.getFwlbdm())) {
                    String mc = zdService.getRedisUtilsDictMcByDm("FWLB", fwxx.getFwlbdm());
                    if (StringUtils.isNotBlank(mc)) {
                        fwxx.setFwlbmc(mc);
                    }
                }

                if (StringUtils.isNotBlank(fwxx.getSzxzjd())) {
                    String mc = zdService.getRedisUtilsDictMcByDm("XZJD", fwxx.getSzxzjd());
                    if (StringUtils.isNotBlank(mc)) {
                        fwxx.setSzxzjdMc(mc);
                    }
                }

            }

            // 土地信息
            GxYyTdxx gxYyTdxx = tdxxService.queryTdxxBySqid(sqxx.getSqid());
            log4j.error("v2/applyQueryModel/queryApplyListNotTm :{} getSqxxModelBySlbh gxYyTdxx:{} ",slbh,JSON.toJSONString(gxYyTdxx));
            // Land use tdyt follows the same name-or-code rule as ghytdm.
            if (gxYyTdxx != null && StringUtils.isNotBlank(gxYyTdxx.getTdyt())) {
                if (PublicUtil.isChinese(gxYyTdxx.getTdyt())) {
                    String dm = zdService.getRedisUtilsDictDmByMc("TDYT", gxYyTdxx.getTdyt());
                    if (StringUtils.isNotBlank(dm)) {
                        gxYyTdxx.setTdyt(dm);
                    }
                } else {
                    String mc = zdService.getRedisUtilsDictMcByDm("TDYT", gxYyTdxx.getTdyt());
                    if (StringUtils.isNotBlank(mc)) {
                        gxYyTdxx.setTdytmc(mc);
                    }
                }

            }

            // 预约信息
            GxyyYyxx yyxx = yyxxService.getYyxxBySlbh(sqxx.getSlbh());
            log4j.error("v2/applyQueryModel/queryApplyListNotTm :{} getSqxxModelBySlbh yyxx:{} ",slbh,JSON.toJSONString(yyxx));
            // An appointment with a yyh sets sfyy to "0" and takes the centre name from the first
            // matching centre; without one, sfyy is "1".
            if (yyxx != null && StringUtils.isNotBlank(yyxx.getYyh())) {
                if(StringUtils.isNotBlank(yyxx.getDjzxdm())) {
                    HashMap mapGxyyDjzx = new HashMap();
                    mapGxyyDjzx.put("djzxdm", yyxx.getDjzxdm());
                    List<GxyyDjzx> gxYyDjzxList = zdService.getGxYyDjzxByQyDm(mapGxyyDjzx);
                    if (CollectionUtils.isNotEmpty(gxYyDjzxList)) {
                        yyxx.setDjzxmc(gxYyDjzxList.get(0).getDjzxmc());
                    }
                }
                sqxxModel.setYyxx(yyxx);
                sqxxModel.setYyh(yyxx.getYyh());
                sqxx.setSfyy("0");
            }else{
                sqxx.setSfyy("1");
            }

            //合同信息
            List<GxYyHtxx> gxYyHtxxList =  htxxService.queryHtxxBySlbh(sqxx.getSlbh());
            log4j.error("v2/applyQueryModel/queryApplyListNotTm :{} getSqxxModelBySlbh gxYyHtxxList:{} ",slbh,JSON.toJSONString(gxYyHtxxList));
            GxYyHtxx gxYyHtxx = null;
            if(CollectionUtils.isNotEmpty(gxYyHtxxList)){
                gxYyHtxx = gxYyHtxxList.get(0);
            }
            sqxxModel.setGxYyHtxx(gxYyHtxx);
            sqxxModel.setFwXx(fwxx);
            sqxxModel.setGxYyTdxx(gxYyTdxx);

            // 发票信息
            Map fpMap = new HashMap();
            fpMap.put("slbh", sqxx.getSlbh());
            fpMap.put("sqid", sqxx.getSqid());
            fpMap.put("getHis", getHis);
            List<GxYySqxxFpxx> fpxxList = gxYySqxxFpxxService.selectGxYySqxxFpxxList(fpMap);
            log4j.error("v2/applyQueryModel/queryApplyListNotTm :{} getSqxxModelBySlbh fpxxList:{} ",slbh,JSON.toJSONString(fpxxList));
            sqxxModel.setFpList(fpxxList);

            //cfxx信息
            HashMap reMap = new HashMap();
            reMap.put("slbh", sqxx.getSlbh());
            reMap.put("sqid", sqxx.getSqid());
            reMap.put("getHis", getHis);
            GxYySqxxCfxx cfxx = sqxxCfxxService.querycCfxxList(reMap);
            log4j.error("v2/applyQueryModel/queryApplyListNotTm :{} getSqxxModelBySlbh cfxx:{} ",slbh,JSON.toJSONString(cfxx));
            sqxxModel.setCfxx(cfxx);

            //子类型，根据字典代码设置名称
            if(StringUtils.equals("641441",sqxx.getSqlx()) && StringUtils.isNotBlank(sqxx.getZlxdm())){
                //需要设置一个区域代码,用于获取zlxdm集合
                HashMap<String, String> zlxParams = new HashMap<>();
                zlxParams.put("xzqydm", sqxx.getQydm());
                zlxParams.put("sqlx", sqxx.getSqlx());
                zlxParams.put("zdm", sqxx.getZlxdm());
                Map zlx = sqlxService.getSqlxZlx(zlxParams);
                if(zlx != null){
                    sqxx.setZlxmc(CommonUtil.formatEmptyValue(zlx.get("zdmmc")));
                }
            }
            String sqlxdm = "";
            String sqid = "";
            Boolean sfhqswjmxx = false;
            sqlxdm = sqxx.getSqlx();
            sqid = sqxx.getSqid();

            //判断该申请类型是否需要获取税务减免信息
            String sqlxHqSwjmxx = AppConfig.getProperty("sqlx.hq.swjmxx");
            // sqlx.hq.swjmxx lists the types that need the spouse's tax-relief data. It is loaded
            // only when dlrqlrzjh, the encrypted login id set by getCkSqxxQx, is present and an
            // authentication record with sfrz "1" exists for that id.
            if (StringUtils.isNotBlank(sqlxHqSwjmxx)) {
                String[] sqlxList = sqlxHqSwjmxx.split(",");
                for (String btsSqlx : sqlxList) {
                    if (StringUtils.equals(btsSqlx, sqlxdm)) {
                        sfhqswjmxx = true;
                    }
                }
            }
            //获取配偶的税务减免信息
            if (Boolean.TRUE.equals(sfhqswjmxx) && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(hashMap.get("dlrqlrzjh")))) {
                Map sqxxHqMap = new HashMap();
                sqxxHqMap.put("sfrz", "1");
                sqxxHqMap.put("slbh", sqxx.getSlbh());
                sqxxHqMap.put("qlrzjh", hashMap.get("dlrqlrzjh"));
                sqxxHqMap.put("getHis", getHis);
                List<SqxxHq> sqxxHqList = sqxxHqService.selectApplyHqData(sqxxHqMap);
                log4j.error("v2/applyQueryModel/queryApplyListNotTm :{} getSqxxModelBySlbh sqxxHqList:{} ", slbh, JSON.toJSONString(sqxxHqList));
                if (sqxxHqList != null && !sqxxHqList.isEmpty()) {
                    Map hashMapQlrJtgx = new HashMap();
                    hashMapQlrJtgx.put("sqid", sqid);
                    hashMapQlrJtgx.put("sftm","N");
                    hashMapQlrJtgx.put("jtcyzjh",hashMap.get("dlrqlrzjh"));
                    hashMapQlrJtgx.put("getHis",getHis);
                    List<QlrJtcy> qlrJtcyList = qlrService.selectQlrJtgx(hashMapQlrJtgx);
                    if(CollectionUtils.isNotEmpty(qlrJtcyList)){
                        for(QlrJtcy pojtcy:qlrJtcyList){
                            // For each spouse link, the spouse's own family list is loaded. The
                            // entry for the logged-in person is removed, keeping its gxbs. The
                            // spouse is then re-added as a 配偶 entry built from the spouse's owner
                            // record, and the result becomes swjmxx.
                            if(StringUtils.equals(pojtcy.getJtgxmc(),"配偶")){
                                // dlrqlrzjh arrives encrypted (SM4 when SECRET_KEY is set, AES otherwise).
                                // It is decrypted so it can be compared with the member id numbers in
                                // the spouse's family list.
                                String jtcyzjh = StringUtils.isNotBlank(Constants.SECRET_KEY) ? SM4Util.decryptData_ECB(hashMap.get("dlrqlrzjh").toString()) : AESEncrypterUtil.DecryptNull(hashMap.get("dlrqlrzjh").toString(),Constants.AES_KEY);
                                //查询配偶的所有家庭成员
                                hashMapQlrJtgx.put("jtcyzjh","");
                                hashMapQlrJtgx.put("qlrid",pojtcy.getQlrid());
                                hashMapQlrJtgx.put("getHis",getHis);
                                List<QlrJtcy> jcyList = qlrService.selectQlrJtgx(hashMapQlrJtgx);
                                String gxbs = "";
                                Iterator<QlrJtcy> iter = jcyList.iterator();
                                while (iter.hasNext()) {
                                    QlrJtcy qlrJtcy = iter.next();
                                    if(StringUtils.equals(qlrJtcy.getJtcyzjh(),jtcyzjh)){
                                        gxbs =  qlrJtcy.getGxbs();
                                        iter.remove();
                                    }
                                }
                                Qlr poxxQlr = qlrService.getQlrByQlrid(pojtcy.getQlrid());
                                // fwtc may be stored as a name or a code; afterwards fwtc holds
                                // the code and fwtcMc the name.
                                if(StringUtils.isNotBlank(poxxQlr.getFwtc())){
                                    if(PublicUtil.isChinese(poxxQlr.getFwtc())){
                                        poxxQlr.setFwtcMc(poxxQlr.getFwtc());
                                        poxxQlr.setFwtc(zdService.getRedisUtilsDictDmByMc("FWTC", poxxQlr.getFwtc()));
                                    }else{
                                        poxxQlr.setFwtcMc(zdService.getRedisUtilsDictMcByDm("FWTC",poxxQlr.getFwtc()));
                                    }
                                }

                                QlrJtcy poxx = new QlrJtcy();
                                poxx.setGxbs(gxbs);
                                poxx.setJtcymc(poxxQlr.getQlrmc());
                                // The spouse's id number is decrypted with AES and
                                // Constants.AES_KEY, without the SM4 choice used above.
                                poxx.setJtcyzjh(AESEncrypterUtil.DecryptNull(poxxQlr.getQlrzjh(),Constants.AES_KEY));
                                poxx.setJtcyzjzl(poxxQlr.getQlrsfzjzl());
                                poxx.setJtgxmc("配偶");
                                jcyList.add(poxx);
                                poxxQlr.setQlrJtcies(jcyList);
                                sqxxModel.setSwjmxx(poxxQlr);
                            }
                        }
                    }
                }
            }


            //物流信息
            Map wlxxMap = new HashMap();
            wlxxMap.put("slbh",sqxx.getSlbh());
            // Type 99904013 narrows logistics to this sqid; other types get every logistics row of
            // the slbh.
            if(StringUtils.equals(sqxx.getSqlx(),"99904013")){
                wlxxMap.put("sqid",sqxx.getSqid());
            }
            wlxxMap.put("getHis",getHis);
            List<SqxxWlxx> sqxxWlxxList = sqxxWlxxService.querySqxxWlxxByMap(wlxxMap);
            log4j.error("v2/applyQueryModel/queryApplyListNotTm :{} getSqxxModelBySlbh sqxxWlxxList:{} ",slbh,JSON.toJSONString(sqxxWlxxList));
            sqxxModel.setWlxxList(sqxxWlxxList);

            // 抵押
            Map dyxxMap = new HashMap();
            dyxxMap.put("slbh",sqxx.getSlbh());
            dyxxMap.put("sqid", sqxx.getSqid());
            dyxxMap.put("getHis",getHis);
            List<GxYySqxxDyxx> dyxxList = sqxxDyxxService.querySqxxDyxxByMap(dyxxMap);
            log4j.error("v2/applyQueryModel/queryApplyListNotTm :{} getSqxxModelBySlbh dyxxList:{} ",slbh,JSON.toJSONString(dyxxList));
            if (dyxxList != null && CollectionUtils.isNotEmpty(dyxxList)) {
                sqxxModel.setDyxxList(dyxxList);
            } else {
                sqxxModel.setDyxxList(new ArrayList<GxYySqxxDyxx>());
            }

            // 税务信息查询
            Map swxxMap = new HashMap();
            swxxMap.put("slbh", sqxx.getSlbh());
            swxxMap.put("getHis",getHis);
            List<TaxationEntity> tList = taxationService.selectTaxationList(swxxMap);
            log4j.error("v2/applyQueryModel/queryApplyListNotTm :{} getSqxxModelBySlbh tList:{} ",slbh,JSON.toJSONString(tList));
            sqxxModel.setSwList(tList);

            // 查询ghxx信息及对应的gdxx
            Map ghxxMap = new HashMap<>();
            ghxxMap.put("slbh",sqxx.getSlbh());
            ghxxMap.put("getHis",getHis);
            List<GxYySqxxGhxx> gxYySqxxGhxxList = gxYySqxxGhxxService.querySqxxGhxxByMap(ghxxMap);
            log4j.error("v2/applyQueryModel/queryApplyListNotTm :{} getSqxxModelBySlbh gxYySqxxGhxxList:{} ",slbh,JSON.toJSONString(gxYySqxxGhxxList));
            if(CollectionUtils.isNotEmpty(gxYySqxxGhxxList)){
                for(GxYySqxxGhxx gxYySqxxGhxx:gxYySqxxGhxxList){
                    Map queryGdxxMap  = new HashMap(1);
                    queryGdxxMap.put("ghxxid",gxYySqxxGhxx.getId());
                    queryGdxxMap.put("getHis",getHis);
                    List<GxYySqxxGhxxGdxx> gxYySqxxGhxxGdxxes = gxYySqxxGhxxGdxxService.selectGxYySqxxGhxxGdxxList(queryGdxxMap);
                    //获取权利人信息
                    if(CollectionUtils.isNotEmpty(gxYySqxxGhxxGdxxes) && gxYySqxxGhxxGdxxes.size()==1){
                        // A gdxx is attached only when a ghxx has exactly one. Both households' id
                        // numbers are decrypted from their owner records. When there are several
                        // rows, they are logged and none is attached.
                        Qlr gdhhhzQlr = qlrService.getQlrByQlrid(gxYySqxxGhxxGdxxes.get(0).getGdhhhzQlrid());
                        if(gdhhhzQlr!=null){
                            gdhhhzQlr.setQlrzjh(AESEncrypterUtil.DecryptNull(gdhhhzQlr.getQlrzjh(),Constants.AES_KEY));
                            gxYySqxxGhxxGdxxes.get(0).setGdhhhzSfzjhm(gdhhhzQlr.getQlrzjh());
                        }
                        Qlr ygdhhhzQlr = qlrService.getQlrByQlrid(gxYySqxxGhxxGdxxes.get(0).getYgdhhhzQlrid());
                        if(ygdhhhzQlr!=null){
                            ygdhhhzQlr.setQlrzjh(AESEncrypterUtil.DecryptNull(ygdhhhzQlr.getQlrzjh(),Constants.AES_KEY));
                            gxYySqxxGhxxGdxxes.get(0).setYgdhhhzSfzjhm(ygdhhhzQlr.getQlrzjh());
                        }
                        gxYySqxxGhxx.setGdxx(gxYySqxxGhxxGdxxes.get(0));
                    }else if(CollectionUtils.isNotEmpty(gxYySqxxGhxxGdxxes)){
                        log4j.error(sqxx.getSlbh()+":GxYySqxxGhxxGdxx:ghxxid存在多个:"+gxYySqxxGhxx.getId());
                    }
                }
            }
            sqxxModel.setGhxxList(gxYySqxxGhxxList);
            /*附属设施种类名称*/
            Map fsssParam = new HashMap(2);
            fsssParam.put("sqid", sqxx.getSqid());
            fsssParam.put("getHis",getHis);
            List<GxYySqxxFsss> fsssList = sqxxFsssService.querySqxxFsssByMap(fsssParam);
            log4j.error("v2/applyQueryModel/queryApplyListNotTm :{} getSqxxModelBySlbh fsssList:{} ",slbh,JSON.toJSONString(fsssList));
            if (CollectionUtils.isNotEmpty(fsssList)) {
                for (GxYySqxxFsss gxYySqxxFsss : fsssList) {
                    // Facility type names fall back to the raw code when the FSSSZL dictionary has
                    // no entry.
                    String fssszlmc = zdService.getRedisUtilsDictMcByDm("FSSSZL", gxYySqxxFsss.getFssszl());
                    gxYySqxxFsss.setFssszlmc(StringUtils.isNotBlank(fssszlmc) ? fssszlmc : gxYySqxxFsss.getFssszl());
                }
            }
            sqxxModel.setFsssList(fsssList);

            //交易登记及缴费信息
            Map map = new HashMap(4);
            // The same sqid-only map feeds both the djxx query and the wlzsxx query below; each
            // djxx gets its jfxx rows by sfxxid.
            map.put("sqid", sqxx.getSqid());
            List<WctJyDjxx> wctJyDjxxList = jyDjxxService.getWctJyDjxxByMap(map);
            if (CollectionUtils.isNotEmpty(wctJyDjxxList)) {
                for (WctJyDjxx wctJyDjxx : wctJyDjxxList) {
                    Map jfxxHashMap = new HashMap();
                    jfxxHashMap.put("sfxxid", wctJyDjxx.getSfxxid());
                    List<WctJyJfxx> wctJyJfxxList = jyJfxxService.getWctJyJfxxByMap(jfxxHashMap);
                    log4j.error("v2/applyQueryModel/queryApplyListNotTm :{} getSqxxModelBySlbh wctJyJfxxList:{} ", slbh, JSON.toJSONString(wctJyJfxxList));
                    wctJyDjxx.setJfxxList(wctJyJfxxList);
                }
                sqxxModel.setSfxxList(wctJyDjxxList);
            }

          //wlzsxx信息
            List<GxYySqxxWlzsxx> wlzsxxList = sqxxWlzsxxService.selectGxYySqxxWlzsxx(map);
            log4j.error("v2/applyQueryModel/queryApplyListNotTm :{} getSqxxModelBySlbh wlzsxxList:{} ", slbh, JSON.toJSONString(wlzsxxList));
            if (CollectionUtils.isNotEmpty(wlzsxxList)) {
                sqxxModel.setWlzsxxList(wlzsxxList);
            }
            log4j.error("v2/applyQueryModel/queryApplyListNotTm :{} getSqxxModelBySlbh sqxxModel:{} ", slbh, JSON.toJSONString(sqxxModel));
            sqxxModelList.add(sqxxModel);
        }

        return sqxxModelList;
    }

    private GxYyHtxx changeHtxxData(GxYyHtxx gxYyHtxx,ResponseDwHtxxDataEntity responseDwHtxxDataEntity) {
        if(null == gxYyHtxx){
            gxYyHtxx = new GxYyHtxx();
        }
        if(StringUtils.isBlank(gxYyHtxx.getHtbh())){
            gxYyHtxx.setHtbh(responseDwHtxxDataEntity.getBah());
        }
        if(null == gxYyHtxx.getJyjg()){
            String jyjg = responseDwHtxxDataEntity.getHtje();
            if (StringUtils.isNotBlank(jyjg)){
                gxYyHtxx.setJyjg(Double.valueOf(jyjg));
            }
        }
        if(StringUtils.isBlank(gxYyHtxx.getBarq())){
            gxYyHtxx.setBarq(responseDwHtxxDataEntity.getBarq());
        }
        if(null == gxYyHtxx.getHtqdrq()){
            String htqdrq = responseDwHtxxDataEntity.getBarq();
            if(StringUtils.isBlank(htqdrq)){
                gxYyHtxx.setHtqdrq(new Date());
            }else {
                SimpleDateFormat sdf =   new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss" );
                Date date = null;
                try {
                    date = sdf.parse(htqdrq);
                } catch (ParseException e) {
                    log4j.error("日期转化失败",e);
                }
                gxYyHtxx.setHtqdrq(date);
            }
        }
        return gxYyHtxx;
    }

    private GxYyFwXx changeData(GxYyFwXx fwxx,ResponseCqzxxDataDetailEntity responseCqzxxDataDetailEntity) {
        if(null == fwxx){
            fwxx = new GxYyFwXx();
        }
        log4j.info("fwxx------------------------------------>"+JSON.toJSONString(fwxx));
        if(StringUtils.isBlank(fwxx.getXzqhdm())){
            fwxx.setXzqhdm(responseCqzxxDataDetailEntity.getBdcdyh().substring(0,6));
        }
        if(StringUtils.isBlank(fwxx.getJznf())){
            fwxx.setJznf(responseCqzxxDataDetailEntity.getJznf());
        }
        if(StringUtils.isBlank(fwxx.getFwfh())){
            fwxx.setFwfh(responseCqzxxDataDetailEntity.getFjh());
        }
        if(StringUtils.isBlank(fwxx.getFwzh())){
            fwxx.setFwzh(responseCqzxxDataDetailEntity.getZrzh());
        }
        if(StringUtils.isBlank(fwxx.getFwyt())){
            fwxx.setFwyt(responseCqzxxDataDetailEntity.getGhyt());
        }
        if(StringUtils.isBlank(fwxx.getFwxz())){
            fwxx.setFwxz(responseCqzxxDataDetailEntity.getFwxz());
        }
        if(StringUtils.isBlank(fwxx.getFwjg())){
            fwxx.setFwjg(responseCqzxxDataDetailEntity.getFwjg());
        }
        if(StringUtils.isBlank(fwxx.getJzmj())){
            fwxx.setJzmj(responseCqzxxDataDetailEntity.getMj());
        }
        if(StringUtils.isBlank(fwxx.getFwszc())){
            fwxx.setFwszc(responseCqzxxDataDetailEntity.getSzc());
        }
        if(StringUtils.isBlank(fwxx.getSctnmj())){
            fwxx.setSctnmj(responseCqzxxDataDetailEntity.getMj());
        }
        if(StringUtils.isBlank(fwxx.getFwzcs())){
            fwxx.setFwzcs(responseCqzxxDataDetailEntity.getZcs());
        }
        fwxx.setDjsj(responseCqzxxDataDetailEntity.getDjsj());
        return fwxx;
    }

    @Override
    public Sqxx changeSqxxDmToMc(Sqxx sqxx) {
        // Overwrites code fields with display names. sqdjlx, sqlx, bdclx and dyfs keep their codes
        // or add a separate dm field first, while qllx, gyfs, mjdw, yt and several others lose the
        // code.
        if(StringUtils.isNotBlank(sqxx.getSqdjlx())){
            sqxx.setSqdjlx(sqxx.getSqdjlx());
            sqxx.setSqdjlxmc(zdService.getZdMcByDm("gx_yy_zd_sqlx",sqxx.getSqdjlx()));
        }
        if(StringUtils.isNotBlank(sqxx.getSqlx())){
            sqxx.setSqlx(sqxx.getSqlx());
            sqxx.setSqlxmc(zdService.getZdMcByDm("gx_yy_zd_sqlx",sqxx.getSqlx()));
        }
        if (StringUtils.isNotBlank(sqxx.getQydm())) {
            sqxx.setQymc(zdService.getRedisUtilsDictMcByDm("XZQH", sqxx.getQydm()));
        }
        if (StringUtils.isNotBlank(sqxx.getQllx())) {
            sqxx.setQllx(zdService.getRedisUtilsDictMcByDm("QLLX", sqxx.getQllx()));
        }
        if (StringUtils.isNotBlank(sqxx.getGyfs())) {
            sqxx.setGyfs(zdService.getRedisUtilsDictMcByDm("GYFS", sqxx.getGyfs()));
        }
        // sffbcz "1" becomes 是 and anything else 否; sszsbs "1" becomes 集成版 and anything else 单一版.
        if(StringUtils.equals(sqxx.getSffbcz(),"1")){
            sqxx.setSffbcz("是");
        }else {
            sqxx.setSffbcz("否");
        }
        if(StringUtils.equals(sqxx.getSszsbs(),"1")){
            sqxx.setSszsbs("集成版");
        }else {
            sqxx.setSszsbs("单一版");
        }
        if (StringUtils.isNotBlank(sqxx.getBdclx())) {
            sqxx.setBdclxdm(sqxx.getBdclx());
            // The BDCLX name is looked up first in the dictionary prefixed by the table mapping of
            // the wwsq.ts.sqxx token key, then in the common BDCLX dictionary.
            String tableDz = tokenModelService.getTableDzByTokenKey(AppConfig.getPlaceholderValue(AppConfig.getProperty("wwsq.ts.sqxx.token.key")));
            GxYyZdDz bdclxDz = zdService.getRedisGxYyZdDzBySjdmMc(tableDz+"BDCLX",
                    sqxx.getBdclx(), "");
            if (null!=bdclxDz) {
                sqxx.setBdclx(bdclxDz.getMc());
            }else {
                sqxx.setBdclx(zdService.getRedisUtilsDictMcByDm("BDCLX", sqxx.getBdclx()));
            }
        }
        if (StringUtils.isNotBlank(sqxx.getMjdw())) {
            sqxx.setMjdw(zdService.getRedisUtilsDictMcByDm("MJDW", sqxx.getMjdw()));
        }
        if (StringUtils.isNotBlank(sqxx.getYt())) {
            sqxx.setYt(zdService.getRedisUtilsDictMcByDm("FWYT", sqxx.getYt()));
        }
        if(StringUtils.isNotBlank(sqxx.getZdzhqlxz())){
            sqxx.setZdzhqlxz(zdService.getRedisUtilsDictMcByDm("ZDZHQLXZ",sqxx.getZdzhqlxz()));
            sqxx.setZdzhqlxzmc(zdService.getRedisUtilsDictMcByDm("ZDZHQLXZ",sqxx.getZdzhqlxz()));
        }
        if(StringUtils.isNotBlank(sqxx.getGzwlx())){
            sqxx.setGzwlx(zdService.getRedisUtilsDictMcByDm("GZWLX",sqxx.getGzwlx()));
        }
        if(StringUtils.isNotBlank(sqxx.getDyfs())){
            sqxx.setDyfsdm(sqxx.getDyfs());
            sqxx.setDyfs(zdService.getRedisUtilsDictMcByDm("DYFS", sqxx.getDyfs()));
        }
        if(StringUtils.isNotBlank(sqxx.getDkfs())){
            sqxx.setDkfs(zdService.getRedisUtilsDictMcByDm("DKFS", sqxx.getDkfs()));
        }
        if(StringUtils.isNotBlank(sqxx.getSfdy())){
            // sfdy accepts either codes or names: "0" or 抵押 becomes 是, "1" or 非抵押 becomes 否, and
            // any other value is left as it is.
            if(StringUtils.equals(sqxx.getSfdy(), "0") || StringUtils.equals(sqxx.getSfdy(), "抵押")){
                sqxx.setSfdy("是");
            }else if(StringUtils.equals(sqxx.getSfdy(), "1") || StringUtils.equals(sqxx.getSfdy(), "非抵押")){
                sqxx.setSfdy("否");
            }
        }
        if(StringUtils.isNotBlank(sqxx.getDyyhdm())){
            sqxx.setDyyhmc(zdService.getZdMcByDm("gx_yy_zd_bank",sqxx.getDyyhdm()));
        }
        User user;
        if(StringUtils.isNotBlank(sqxx.getEditUser())){
            user = userService.getUserByOption(sqxx.getEditUser());
            if(user != null){
                sqxx.setEditUserName(user.getRealName());
            }
        }
        // createUserName prefers the creator's realName and falls back to jgName.
        user = userService.getUserByOption(sqxx.getCreateUser());
        if(user != null){
            if(StringUtils.isNotBlank(user.getRealName())){
                sqxx.setCreateUserName(user.getRealName());
            }else{
                sqxx.setCreateUserName(user.getJgName());
            }
            // Example: "abc" becomes "*bc" and then "**c". The masking runs only when a creator
            // record was found.
            if(StringUtils.equalsAny(Constants.register_dwdm,new CharSequence[]{"210700","210381"}) ){
                if (StringUtils.isNoneBlank(sqxx.getEditUserName())){
                    // 修改人姓名脱敏：除最后一个字符外替换为*
                    for(int i=0;i<sqxx.getEditUserName().length()-1;i++){
                        sqxx.setEditUserName(sqxx.getEditUserName().replace(sqxx.getEditUserName().charAt(i),'*'));
                    }
                }
            }
        }

        if(StringUtils.isNotBlank(sqxx.getYysj())){
            // yysj becomes the YYSJ text followed by YYSDMS from getJyyysj.
            Map jjyysjMap = apointModelService.getJyyysj(sqxx.getSlbh());
            if(jjyysjMap != null){
                sqxx.setYysj(jjyysjMap.get("YYSJ").toString() +  jjyysjMap.get("YYSDMS"));
            }
        }
        if(StringUtils.isNotBlank(sqxx.getSfyj())){
            if(StringUtils.equals(sqxx.getSfyj(), "0")){
                sqxx.setSfyj("是");
            }else{
                sqxx.setSfyj("否");
            }
        }
        if(StringUtils.isNotBlank(sqxx.getFkfs())){
            sqxx.setFkfs(zdService.getRedisUtilsDictMcByDm("FKFS", sqxx.getFkfs()));
        }
        if(sqxx.getSlzt() != null && StringUtils.isNotBlank(String.valueOf(sqxx.getSlzt()))){
            sqxx.setSlztMc(zdService.getRedisUtilsDictMcByDm("SLZT", String.valueOf(sqxx.getSlzt())));
        }
        // The djyy name is looked up by type and reason, then by registration subtype and reason
        // when the first lookup finds nothing.
        if(StringUtils.isNotBlank(sqxx.getDjyy()) && StringUtils.isBlank(sqxx.getDjyyMc())){
            HashMap hashMap = new HashMap();
            hashMap.put("sqlxdm",sqxx.getSqlx());
            hashMap.put("djyy",sqxx.getDjyy());
            List<ZdDjyyEntity> zdDjyyEntityList = zdService.getDjyy(hashMap);
            if(CollectionUtils.isNotEmpty(zdDjyyEntityList)){
                sqxx.setDjyyMc(zdDjyyEntityList.get(0).getMc());
            }else{
                HashMap sqdjlxMap = new HashMap();
                sqdjlxMap.put("sqlxdm",sqxx.getSqdjlx());
                sqdjlxMap.put("djyy",sqxx.getDjyy());
                List<ZdDjyyEntity> zdDjyyEntitySqdjlxList = zdService.getDjyy(sqdjlxMap);
                if(CollectionUtils.isNotEmpty(zdDjyyEntitySqdjlxList)){
                    sqxx.setDjyyMc(zdDjyyEntitySqdjlxList.get(0).getMc());
                }
            }
        }
        if(StringUtils.isNotBlank(sqxx.getSqlx())){
            Sqlx sqlx = sqlxService.getSqlxByDm(sqxx.getSqlx());
            if(sqlx != null){
                sqxx.setSfxyys(sqlx.getSfxyys());
            }
        }
        // A blank jfzt is set to "0" before its name is resolved.
        if(StringUtils.isBlank(sqxx.getJfzt())){
            sqxx.setJfzt("0");
        }
        if (StringUtils.isNotBlank(sqxx.getJfzt())) {
            sqxx.setJfztMc(zdService.getRedisUtilsDictMcByDm("JFZT", String.valueOf(sqxx.getJfzt())));
        }
        if (StringUtils.isNotBlank(sqxx.getZgzqqdss())) {
            sqxx.setZgzqqdssmc(zdService.getRedisUtilsDictMcByDm("ZGZQQDSS", sqxx.getZgzqqdss()));
        }
        if (sqxx.getDysw()!=null) {
            String dyswmc = zdService.getRedisUtilsDictMcByDm("DYSW", String.valueOf(sqxx.getDysw()));
            sqxx.setDyswmc(dyswmc);
        }
        return sqxx;
    }

    @Override
    public HashMap getCkSqxxQx(UserAndOrganize userAndOrganize, HashMap map) {
        // Returns the same map with filters and code added. Role 1, or a missing login, leaves
        // code "0000" with no filter.
        String code = "0000";
        if (userAndOrganize!=null && StringUtils.isNotBlank(userAndOrganize.getUserGuid()) && userAndOrganize.getRole() != 1) {
            // 如果用户是部分人 则查询当前用户是否包含申请人或被委托人
            if (userAndOrganize.getRole() == 2) {
                // Role 2 (person) needs a realName and an id number, otherwise "1001". The id is
                // encrypted with SM4 or AES into dlrqlrzjh. With an slbh, the application must
                // belong to that id, or to the representative id when wdhyAndFrhy is true,
                // otherwise "2333"; qlrzjh is added only when needhy is set. Without an slbh,
                // qlrzjh filters every application.
                if (StringUtils.isBlank(userAndOrganize.getRealName()) || StringUtils.isBlank(userAndOrganize.getUserZjId())) {
                    code = "1001";
                } else {
                    String userZjId;
                    if (StringUtils.isNotBlank(Constants.SECRET_KEY)) {
                        userZjId = SM4Util.encryptData_ECB(userAndOrganize.getUserZjId());
                    } else {
                        userZjId = AESEncrypterUtil.EncryptNull(userAndOrganize.getUserZjId(), Constants.AES_KEY);
                    }
                    map.put("dlrqlrzjh", userZjId);
                    if(map.containsKey("slbh") && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(map.get("slbh")))){
                        HashMap check = new HashMap();
                        check.put("slbh", map.get("slbh"));
                        check.put("qlrzjh", userZjId);
                        check.put("getHis", MapUtils.getBoolean(map, "getHis", false));
                        if(StringUtils.isNoneBlank(AppConfig.getProperty("wdhyAndFrhy")) && StringUtils.equals("true",AppConfig.getProperty("wdhyAndFrhy"))){
                            check.put("fddbrhfzrzjh", userZjId);
                        }
                        List<Sqxx> sqxx = sqxxService.getSqxxHfByUserGuidAndSlbh(check);
                        if (CollectionUtils.isNotEmpty(sqxx)) {
                            if(map.containsKey("needhy") && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(map.get("needhy")))){
                                // TODO 需要申请人再次登录时，需要改为当前登录人
                                map.put("qlrzjh",userZjId);
                            }
                            code = "0000";
                        } else {
                            code = "2333";
                        }
                    }else {
                        map.put("qlrzjh",userZjId);
                        code = "0000";
                    }
                }
                // 如果当前登录用户是银行反担保单位 查询当前银行名下所有管辖中心相关的申请信息
            } else if (userAndOrganize.getRole() == 5 || 5 == userAndOrganize.getBelongRole()) {
                if (StringUtils.isBlank(userAndOrganize.getOrgId()) || StringUtils.isBlank(userAndOrganize.getOrganizeName())) {
                    code = "0044";
                } else {
                    if (map.containsKey("orgId") && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(map.get("orgId")))) {
                        if(StringUtils.equals(userAndOrganize.getOrgId(),CommonUtil.formatEmptyValue(map.get("orgId")))){
                            map.put("bankOrgId", userAndOrganize.getOrgId());
                            code = "0000";
                        }else {
                            GxYyOrganize organize = organizeService.selectOrganizeByOrgId(CommonUtil.formatEmptyValue(map.get("orgId")));
                            if(organize != null && StringUtils.isNotBlank(organize.getParentOrgId()) && StringUtils.equals(userAndOrganize.getOrgId(),organize.getParentOrgId())){
                                map.put("bankOrgId", organize.getOrgId());
                                code = "0000";
                            }else {
                                code = "0035";
                            }
                        }
                    } else if(map.containsKey("lyg") && StringUtils.equals("true",CommonUtil.formatEmptyValue(map.get("lyg")))){
                        map.put("orgId", userAndOrganize.getOrgId());
                        code = "0000";
                    }else{
                        code = "0000";
                    }
                }
            } else if (userAndOrganize.getRole() == 3) {
                if (StringUtils.isBlank(userAndOrganize.getOrgId()) || StringUtils.isBlank(userAndOrganize.getOrganizeName())) {
                    code = "0044";
                }else {
                    map.put("orgId", userAndOrganize.getOrgId());
                    code = "0000";
                }
            } else if (userAndOrganize.getRole() == 6) {
                if (StringUtils.isBlank(userAndOrganize.getOrgId()) || StringUtils.isBlank(userAndOrganize.getOrganizeName())) {
                    code = "0044";
                }else {
                    map.put("orgId", userAndOrganize.getOrgId());
                    code = "0000";
                }
            } else if (userAndOrganize.getBelongRole() == 4) {
                if (StringUtils.isBlank(userAndOrganize.getOrgId()) || StringUtils.isBlank(userAndOrganize.getOrganizeName())) {
                    code = "0044";
                }else {
                    map.put("orgId", userAndOrganize.getOrgId());
                    code = "0000";
                }
            } else if (userAndOrganize.getBelongRole() == 10) {
                if (StringUtils.isBlank(userAndOrganize.getOrgId()) || StringUtils.isBlank(userAndOrganize.getOrganizeName())) {
                    code = "0044";
                }else {
                    map.put("orgId", userAndOrganize.getOrgId());
                }
            }
        }
        map.put("code", code);
        return map;
    }
    
    /**
     * 分页查询审核申请列表，并补充备案状态
     * @param map
     * @return
     */
    @Override
    public Map queryAllSwReview(Map map, String userGuid, Integer role) {
        String code="0000";
        Map result = new HashMap();
        // slbh is moved to slbhReverse before querying, so the plain slbh filter is not passed to
        // the statement.
        if(map.containsKey("slbh") && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(map.get("slbh")))) {
            map.put("slbhReverse",CommonUtil.formatEmptyValue(map.get("slbh")));
            map.remove("slbh");
        }
        Pageable pageable = PublicUtil.getPageable(map);
        if (pageable == null) {
            //如果没带分页参数，默认取第一页，取10条
            pageable = PageRequest.of(0, 10);
        }
        //可查看的申请类型配置
        String sqlxPz = AppConfig.getProperty("wdck.sqlx");
        if (StringUtils.isNotBlank(sqlxPz)) {
            List<String> sqlxList = Arrays.asList(sqlxPz.split(","));
            map.put("sqlxList", sqlxList);
        }
        Page<ReviewApplyModel> list = repository.selectPaging("queryAllSwReviewByPage", map, pageable);
        if(CollectionUtils.isNotEmpty(list.getRows())){
            List<String> slbhList = new ArrayList<String>(list.getRows().size());
            List<ReviewApplyModel> rows = list.getRows();
            for (ReviewApplyModel reviewApplyModel : rows) {
                slbhList.add(reviewApplyModel.getSlbh());
            }
            // Filing status comes from one bulk lookup by slbh and is copied onto each row with
            // the same slbh.
            List<Map> mapList = htxxService.queryBaztBySlbhList(slbhList);
            if(CollectionUtils.isNotEmpty(mapList)){
                for (ReviewApplyModel reviewApplyModel : rows) {
                    for (Map hashMap : mapList) {
                        if(hashMap!=null && StringUtils.equals(CommonUtil.formatEmptyValue(hashMap.get("slbh")),reviewApplyModel.getSlbh())){
                            reviewApplyModel.setBaztdm(CommonUtil.formatEmptyValue(hashMap.get("baztdm")));
                            reviewApplyModel.setBaztmc(CommonUtil.formatEmptyValue(hashMap.get("baztmc")));
                        }
                    }
                }

            }
        }
        result.put("totalNum", list.getRecords());
        result.put("sqxxList", list.getRows());
        result.put("code", code);
        return result;
    }
    
    /**
     * @param map
     * @return
     * @description 通过受理编号查询申请登记信息
     */
    @Override
    public Map querySqxxBySlbh(HashMap map) {
        // code stays 未查询到结果 unless at least one record is kept.
        String code = "未查询到结果";
        Map resultMap = new HashMap();
        List<ResponseSqxxModel> sqxxModelList = new ArrayList<>();
        // query.slbh.slzt optionally restricts the states; for example "1,2" gives slzt [1, 2].
        String queryslbh = AppConfig.getProperty("query.slbh.slzt");
        if(StringUtils.isNotBlank(queryslbh)){
            List slztList = Arrays.asList(queryslbh.split(","));
            map.put("slzt",slztList);
        }
        List<ResponseSqxx> sqxxList = sqxxService.getSqxxByslbhLyg(map);
        Sqlx sqlx = null;
        if(CollectionUtils.isNotEmpty(sqxxList)) {
            for(ResponseSqxx sqxx : sqxxList) {
                ResponseSqxxModel sqxxModel = new ResponseSqxxModel();
                List<ResponseQlr> qlrs = new ArrayList<>();

                // The type is read from sqdjlx when present, otherwise from sqlx. Records whose
                // type has sfdy "0" are kept; the others are dropped.
                if(StringUtils.isNotBlank(sqxx.getSqdjlx())) {
                    sqlx = sqlxService.getSqlxByDm(sqxx.getSqdjlx());
                }  else {
                    sqlx = sqlxService.getSqlxByDm(sqxx.getSqlx());
                }
                // 只取非抵押的申请类型
                if (null != sqlx) {
                    if (StringUtils.equals("0",sqlx.getSfdy()) ) {
                        sqxxModel.setData(sqxx);
                        if (StringUtils.isNotBlank(sqxx.getSqid())) {
                            //权利人信息
                            List<ResponseQlr> qlrxxList = qlrService.queryQlrBySqid(sqxx.getSqid());
                            for (ResponseQlr qlr : qlrxxList) {
                                // Only owners with qlrlx "1" are added, and qlrs is set on the
                                // model when the first such owner is found; a record without such
                                // owners has no qlrs.
                                if (StringUtils.isNotBlank(qlr.getQlrlx()) && StringUtils.equals(qlr.getQlrlx(), "1")) {
                                    qlrs.add(qlr);
                                    sqxxModel.setQlrs(qlrs);
                                }
                            }
                        }
                        sqxxModelList.add(sqxxModel);
                        code = "成功";
                    }
                }
            }

        }
        resultMap.put("sqxx",sqxxModelList);
        resultMap.put("code", code);
        return resultMap;
    }
    
    
    public List<String> getOrgListByUserGuid(String userGuid, Integer role) {
        // Organisation ids visible to a user: scope "2" gives the user's own organisation, scope
        // "3" the whole organisation tree. Other scopes, or a login without organisation name and
        // id, give an empty list.
        List<String> orgList = new ArrayList<String>();
        //登录人信息
        UserAndOrganize userAndOrganize = loginModelService.getLoginUserInfo(userGuid, role);
        if (userAndOrganize != null && StringUtils.isNoneBlank(userAndOrganize.getOrganizeName(), userAndOrganize.getOrgId())) {
            //查询当前的资源权限
            GxYyRoleResource scope = resourceService.getResourceScope();
            //如果是本机构
            if (scope != null && StringUtils.equals("2", scope.getDataSelectScope())) {
                orgList.add(userAndOrganize.getOrgId());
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
            }
        }
        return orgList;
    }
    
    /**
     * @param map
     * @return
     * @描述 查封信息 和 材料信息
     */
    @Override
    public Map queryXsckxx(Map<String, String> map) {
       // code "2001" means no seizure records were found; "0000" means at least one was.
       String code = "2001";
       Map resultMap = new HashMap(2);
       List<Map> ckxxList = new ArrayList<>();
       List<GxYySqxxCfxx> cfxxList = sqxxCfxxService.selectCfxxList(map.get("slbh"));
       String sqlx = "";
       String djyy = "";
       if (CollectionUtils.isNotEmpty(cfxxList)){
           code = "0000";
          for (GxYySqxxCfxx cfxx : cfxxList){
              Map ckxxData = PublicUtil.getBeanByJsonObj(cfxx, Map.class);
              String cfsqjg = "";
              String bzxr = "";
              String zl = "";
              String cfdjsj = "";
              // Each seizure row is enriched from its application: applicant as cfsqjg, obligor as
              // bzxr, the location, and the creation time formatted with DATETIME_FORMAT.
              Sqxx sqxx = sqxxDao.selectByPrimaryKey(cfxx.getSqid());
              if (sqxx != null){
                  sqlx = sqxx.getSqlx();
                  djyy = sqxx.getDjyy();
                  cfsqjg = sqxx.getQlrmc();
                  bzxr = sqxx.getYwrmc();
                  zl = sqxx.getZl();
                  cfdjsj = cn.syvatec.estateplat.utils.DateUtils.formatTime(sqxx.getCreateDate(),
                          cn.syvatec.estateplat.utils.DateUtils.DATETIME_FORMAT);
              }
              ckxxData.put("cfdjsj", cfdjsj);
              ckxxData.put("zl", zl);
              ckxxData.put("bzxr", bzxr);
              ckxxData.put("cfsqjg", cfsqjg);
              ckxxList.add(ckxxData);
          }
       }
       // 材料信息
        List<Map> clxxList = new ArrayList<>();
        // The material list uses the type and reason of the last application read in the loop.
        // Each material with at least one attachment for this slbh is listed with its file count
        // cljs.
        if (StringUtils.isNoneBlank(sqlx)) {
            HashMap hashMap = new HashMap(2);
            hashMap.put("sqlx", sqlx);
            hashMap.put("djyy", djyy);
            List<DictFj> dictFjs = zdService.getFjZdBySqlx(hashMap);
            if (CollectionUtils.isNotEmpty(dictFjs )){
                for (DictFj dictFj : dictFjs){
                    Map clxx = new HashMap(3);
                    clxx.put("cldm", dictFj.getDm());
                    clxx.put("clmc", dictFj.getMc());
                    List<Fjxx> fjxxList = fjService.getFjxxBySlbhAndFjlx( map.get("slbh"), dictFj.getDm());
                    if (CollectionUtils.isNotEmpty(fjxxList)){
                        clxx.put("cljs", fjxxList.size());
                        clxxList.add(clxx);
                    }
                }
            }
        }
        resultMap.put("ckxxList", ckxxList);
        resultMap.put("clxxList", clxxList);
        resultMap.put("code", code);
       return resultMap;
    }
    
    /**
     * @param map
     * @return
     * @描述 过户信息查询
     */
    @Override
    public List<GxYySqxxGhxx> queryGhxx(Map map) {
        List<GxYySqxxGhxx> ghxxList = new ArrayList<>();
        // Without an slbh key, an empty list is returned and no query is made.
        if (null != map && map.containsKey("slbh")) {
           ghxxList = sqxxService.queryGhxx(map);
        }
        return ghxxList;
    }
    
    @Override
    public Map queryDfghjg(Map map) {
        // Posts contractId and the configured org_no to tz.query.dfghjg. Returns data when code is
        // "0000", and null otherwise, including for empty or non-JSON replies.
        String url = AppConfig.getProperty("tz.query.dfghjg");
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("contractId", (String) map.get("contractId"));
        paramMap.put("org_no", AppConfig.getProperty("tzydkhxx.org_no"));
        String responseResult = publicModelService.httpClientPost(JSON.toJSONString(paramMap), null, url, null, null);
        log4j.info("泰州查询电费过户结果信息：" + responseResult);
        if (StringUtils.isNotBlank(responseResult) && PublicUtil.isJson(responseResult)) {
            Map responseResultMap = JSON.parseObject(responseResult, Map.class);
            if (StringUtils.equals("0000", (String) responseResultMap.get("code"))) {
                return (Map) responseResultMap.get("data");
            }
        }
        return null;
    }
    
    @Override
    public Map querySfqfqk(Map<String, String> map) {
        // Validates first: a missing query address throws 0024 and a blank sfhh throws 0004,
        // before any request is built.
        String qfQueryUrl = AppConfig.getProperty("tz.qf.query.url");
        if (StringUtils.isBlank(qfQueryUrl)) {
            throw new BusinessException("0024", "查询水费欠费情况请求地未配置");
        }
        String sfhh = map.get("sfhh");
        if (StringUtils.isBlank(sfhh)) {
            throw new BusinessException("0004", "水费户号不能为空");
        }
        Map<String, String> headMap = new HashMap<>();
        headMap.put("desInfo", "WTSJINGMEN");
        headMap.put("extend", "");
        // Each request gets a fresh msgId and a yyyyMMddHHmmss timestamp in msgTime.
        headMap.put("msgId", UUIDGenerator.generate());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        String now = sdf.format(new Date());
        headMap.put("msgTime", now);
        headMap.put("servCode", "T200001");
        headMap.put("source", "bdc");
        headMap.put("version", "1.0.1");
        Map<String, String> bodyMap = new HashMap<>();
        bodyMap.put("acctOrgN", "");
        bodyMap.put("queryValue", sfhh);
        bodyMap.put("extend", "");
        bodyMap.put("userId", "");
        Map paramsMap = new HashMap<>();
        paramsMap.put("head", headMap);
        paramsMap.put("body", bodyMap);
        String result = publicModelService.httpClientPost(JSON.toJSONString(paramsMap), null, qfQueryUrl, null, null);
        if (PublicUtil.isJson(result)) {
            Map resultMap = PublicUtil.getBeanByJsonObj(result, Map.class);
            Map body = (Map) resultMap.get("body");
            // Only rtnCode "9999" returns the body; any other code, and any non-JSON reply, throws
            // BusinessException 0056.
            String rtnCode = body.get("rtnCode").toString();
            if (StringUtils.equals("9999", rtnCode)){
                return body;
            } else {
                throw new BusinessException("0056", "第三方程序执行失败");
            }
        } else {
            log4j.error("调用第三方接口失败,参数paramsMap：" + JSON.toJSONString(paramsMap) + ",请求地址：" + qfQueryUrl);
            throw new BusinessException("0056", "调用第三方程序失败");
        }
    }
    
    /**
     * @param map
     * @return
     * @描述 申请信息与收费信息
     */
    @Override
    public Map sqxxAndSfxx(Map<String, String> map) {
        String code = "2001";
        String slbh = map.get("slbh");
        String isdy = map.get("isdy");
        // The mortgage-related record for slbh supplies sqid; when none exists, sqid is put as
        // null.
        Sqxx sqxx = sqxxService.getSqxxDyBySlbh(slbh);
        Map resultMap = new HashMap(3);
        Map sqxxMap = new HashMap();
        HashMap hashMap = new HashMap();
        hashMap.put("slbh", slbh);
        hashMap.put("sqid", sqxx == null ? null : sqxx.getSqid() );
        List<Sqxx> sqxxList = sqxxService.getSqxxxListByMap(hashMap);
        if (CollectionUtils.isNotEmpty(sqxxList)){
            code = "0000";
            // 权利人名称
            sqxxMap.put("qlrmc", sqxxList.get(0).getQlrmc());
            Sqlx sqlx = sqlxService.getSqlxByDm(sqxxList.get(0).getSqlx());
            if (null != sqlx ) {
                if (StringUtils.equals("0",sqlx.getSfdy()) ) {
                    sqxxMap.put("qlrmc", sqxxList.get(0).getQlrmc());
                }
            }
            sqxxMap.put("sffbcz", sqxxList.get(0).getSffbcz());
            // 申请类型
            sqxxMap.put("sqlx", sqxxList.get(0).getSqlx());
            String sqlxmc = "";
            if (null != sqlx && StringUtils.isNotBlank(sqlx.getMc())) {
                sqlxmc = sqlx.getMc();
            }
            sqxxMap.put("sqlxmc", sqlxmc);
            // 登记中心名称
            if (StringUtils.equals("320800", Constants.register_dwdm)) {
                // The registration centre name is added only for unit 320800, from the
                // appointment's centre code.
                GxyyYyxx yyxx = yyxxService.getYyxxBySlbh(sqxxList.get(0).getSlbh());
                if (yyxx != null && StringUtils.isNotBlank(yyxx.getDjzxdm())) {
                    HashMap mapGxyyDjzx = new HashMap<>();
                    mapGxyyDjzx.put("djzxdm", yyxx.getDjzxdm());
                    List<GxyyDjzx> gxYyDjzxList = zdService.getGxYyDjzxByQyDm(mapGxyyDjzx);
                    if(CollectionUtils.isNotEmpty(gxYyDjzxList)){
                        sqxxMap.put("djzxmc", gxYyDjzxList.get(0).getDjzxmc());
                    }
                }
            }
            sqxxMap.put("zl", sqxxList.get(0).getZl());
            // 不动产单元号
            sqxxMap.put("bdcdyh", sqxxList.get(0).getBdcdyh());
            // 建筑面积
            sqxxMap.put("jzmj", sqxxList.get(0).getMj());
            List<GxYyTdxx> tdxxList = tdxxService.queryTdxxBySlbh(map.get("slbh"));
            if (CollectionUtils.isNotEmpty(tdxxList)){
                sqxxMap.put("zdmj", tdxxList.get(0).getZdmj());
            } else {
                sqxxMap.put("zdmj", "");
            }
            // 按指定长度处理显示内容
            if (StringUtils.equals("0", isdy )){
                // isdy "0" wraps long display text with <br/> tags through zdzfchh: type and
                // location every 15 characters, bdcdyh every 20, and fee item names every 8.
                sqxxMap.put("sqlxmc", zdzfchh(sqlxmc,15));
                sqxxMap.put("zl", zdzfchh(sqxxList.get(0).getZl(),15));
                sqxxMap.put("bdcdyh", zdzfchh(sqxxList.get(0).getBdcdyh(),20));
            }
        }
        resultMap.put("sqxx", sqxxMap);

        // 收费信息
        List<GxYySqxxSfxx> sfxxList = gxYySqxxSfxxService.selectGxYySqxxSfxxList(hashMap);
        if (CollectionUtils.isNotEmpty(sfxxList)){
            // yjjehj is taken from the first fee row.
            resultMap.put("yjjehj", sfxxList.get(0).getYjjehj());
            // 按指定长度处理显示内容
            if (StringUtils.equals("0", isdy )) {
                for (GxYySqxxSfxx sfxx : sfxxList){
                    sfxx.setSfxmmc(zdzfchh(sfxx.getSfxmmc(), 8));
                }
            }
            resultMap.put("sfxxList", sfxxList);
        } else {
            resultMap.put("yjjehj", "");
            resultMap.put("sfxxList", new ArrayList<>());
        }
        resultMap.put("code", code);
        return resultMap;
    }

    @Override
    public Map sqxxAndSfxxList(Map<String, String> map) {
        String code = "2001";
        String slbh = MapUtils.getString(map, "slbh", "");
        String isdy = MapUtils.getString(map, "isdy", "");
        String sqid = MapUtils.getString(map, "sqid", "");
        Map returnMap = new HashMap<>();
        List<Map> resultList = new ArrayList<Map>();
        // Produces one result entry per application of slbh. With isdy "0" and a sqid, only that
        // application is kept.
        List<Sqxx> sqxxList = sqxxService.getSqxxSlbh(slbh);
        if (CollectionUtils.isNotEmpty(sqxxList)) {
            code = "0000";
            List<GxyyDjzx> gxYyDjzxList = new ArrayList<GxyyDjzx>();
            if (StringUtils.equals("320800", Constants.register_dwdm)) {
                GxyyYyxx yyxx = yyxxService.getYyxxBySlbh(slbh);
                if (yyxx != null && StringUtils.isNotBlank(yyxx.getDjzxdm())) {
                    HashMap mapGxyyDjzx = new HashMap();
                    mapGxyyDjzx.put("djzxdm", yyxx.getDjzxdm());
                    gxYyDjzxList = zdService.getGxYyDjzxByQyDm(mapGxyyDjzx);
                }
            }
            for (Sqxx sqxx : sqxxList) {
                if (StringUtils.equals("0", isdy) && StringUtils.isNotBlank(sqid) && !StringUtils.equals(sqid, sqxx.getSqid())) {
                    continue;
                }
                Map resultMap = new HashMap(3);
                Map sqxxMap = new HashMap();
                sqxxMap.put("qlrmc", sqxx.getQlrmc()); // 申请人
                sqxxMap.put("sffbcz", sqxx.getSffbcz());
                sqxxMap.put("sqlx", sqxx.getSqlx());
                String sqlxmc = "";
                // isDy is true when the type, or for combined types its sqdjlx, has sfdy "0".
                Boolean isDy = false;
                Sqlx sqlx = sqlxService.getSqlxByDm(sqxx.getSqlx());
                log4j.info("****sqxxAndSfxxList sqlx:{}", JSONObject.toJSONString(sqlx));
                if (sqlx != null) {
                    if (StringUtils.isNotBlank(sqlx.getMc())) {
                        sqlxmc = sqlx.getMc();
                    }
                    if (StringUtils.equals("0", sqlx.getSfdy())) {
                        isDy = true;
                    }
                    if (StringUtils.equals("0", sqlx.getSfzh())) {
                        Sqlx sqdjlx = sqlxService.getSqlxByDm(sqxx.getSqdjlx());
                        log4j.info("****sqxxAndSfxxList sqdjlx:{}", JSONObject.toJSONString(sqdjlx));
                        if (sqdjlx != null && StringUtils.equals("0", sqdjlx.getSfdy())) {
                            isDy = true;
                        }
                    }
                }
                sqxxMap.put("sqlxmc", sqlxmc);
                String qlrlx = "1"; //默认申请人 默认查户籍 1户籍
                Map qlrParam = Maps.newHashMap();
                qlrParam.put("slbh", slbh);
                qlrParam.put("qlrlx", "1");
                qlrParam.put("sqid", sqxx == null ? null : sqxx.getSqid());
                //根据 slbh ，qlrlx(申请人) 查权利人
                List<Qlr> qlrxxList = qlrDao.selectQlrBySlbh(qlrParam);
                log4j.info("****sqxxAndSfxxList qlrxxList:{}", JSONObject.toJSONString(qlrxxList));
                if (CollectionUtils.isNotEmpty(qlrxxList)) {
                    // qlrlx picks the population lookup type: "1" by default, "6" when an
                    // applicant has dyqrlb "1" or a name containing 公积金, and "3" when dyqrlb is
                    // "2" or the application isDy and the name lacks 公积金. Later applicants
                    // override earlier ones, and within one applicant "3" overrides "6". Example:
                    // isDy with dyqrlb "1" and an ordinary name gives "3".
                    for (Qlr qlr : qlrxxList) {
                        boolean isGjj = StringUtils.indexOf(qlr.getQlrmc(), "公积金") > -1;
                        //抵押权人类别为1或权利人名称含公积金时查住房公积金
                        if (StringUtils.equals("1", qlr.getDyqrlb()) || isGjj) {
                            qlrlx = "6"; //代表 查住房公积金
                        }
                        boolean flag = StringUtils.equals("2", qlr.getDyqrlb()) || (isDy && !isGjj);
                        //抵押权人类别为2或抵押业务（非公积金）时查家庭成员
                        if (flag) {
                            qlrlx = "3"; //代表 查家庭成员
                        }
                    }
                }
                sqxxMap.put("qlrlx", qlrlx); //查询人口信息的查询类型
                sqxxMap.put("sqid", sqxx == null ? null : sqxx.getSqid());
                if (CollectionUtils.isNotEmpty(gxYyDjzxList)) {
                    sqxxMap.put("djzxmc", gxYyDjzxList.get(0).getDjzxmc());
                }
                sqxxMap.put("zl", sqxx.getZl());
                sqxxMap.put("bdcdyh", sqxx.getBdcdyh()); //不动产单元号
                sqxxMap.put("jzmj", sqxx.getMj());
                // Land area uses the first land record of the whole slbh, so every entry shows the
                // same zdmj.
                List<GxYyTdxx> tdxxList = tdxxService.queryTdxxBySlbh(map.get("slbh"));
                if (CollectionUtils.isNotEmpty(tdxxList)) {
                    sqxxMap.put("zdmj", tdxxList.get(0).getZdmj());
                } else {
                    sqxxMap.put("zdmj", "");
                }
                if (StringUtils.equals("0", isdy)) {
                    sqxxMap.put("sqlxmc", zdzfchh(sqlxmc, 15));
                    sqxxMap.put("zl", zdzfchh(sqxx.getZl(), 15));
                    sqxxMap.put("bdcdyh", zdzfchh(sqxx.getBdcdyh(), 20));
                }
                resultMap.put("sqxx", sqxxMap);
                HashMap hashMap = new HashMap();
                hashMap.put("slbh", slbh);
                hashMap.put("sqid", sqxx == null ? null : sqxx.getSqid());
                List<GxYySqxxSfxx> sfxxList = gxYySqxxSfxxService.selectGxYySqxxSfxxList(hashMap);
                if (CollectionUtils.isNotEmpty(sfxxList)) {
                    resultMap.put("yjjehj", sfxxList.get(0).getYjjehj());
                    if (StringUtils.equals("0", isdy)) {
                        for (GxYySqxxSfxx sfxx : sfxxList) {
                            sfxx.setSfxmmc(zdzfchh(sfxx.getSfxmmc(), 8));
                        }
                    }
                    resultMap.put("sfxxList", sfxxList);
                } else {
                    resultMap.put("yjjehj", "");
                    resultMap.put("sfxxList", new ArrayList<GxYySqxxSfxx>());
                }
                resultList.add(resultMap);
            }
        }
        returnMap.put("resultList", resultList);
        returnMap.put("code", code);
        return returnMap;
    }


    @Override
    public Map zszmcx(String slbh, String xzqydm) {
        Map returnMap = Maps.newHashMap();
        String code = "0000";
        List<Zszmxx> data = new ArrayList<Zszmxx>();
        // A blank slbh throws WwException("0001") before any lookup.
        if (StringUtils.isBlank(slbh)) {
            throw new WwException("0001");
        }
        Map requestParam = Maps.newHashMap();
        requestParam.put("wwslbh", slbh);
        String result = null;
        if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
            result = "{\"head\":{\"msg\":\"成功\",\"regionCode\":\"\",\"returncode\":\"0000\",\"orgid\":\"\",\"statusCode\":\"0000\"},\"data\":[{\"gyqkmc\":\"单独所有\",\"fj\":\"\",\"qllxmc\":\"预告\",\"bh\":\"\",\"ytmc\":\"储藏室\",\"qlxzmc\":\"出让/\",\"zl\":\"示例城1幢A101室\",\"qlqtzk\":\"\",\"ywr\":\"公司\",\"qlr\":\"方式\",\"bdcdyh\":\"000000000000GB00000F00000001\",\"syqx\":\"\",\"zmqlhsx\":\"预告\",\"zslx\":2,\"mj\":\"\"},{\"gyqkmc\":\"\",\"fj\":\"\",\"qllxmc\":\"预告\",\"bh\":\"\",\"ytmc\":\"储藏室\",\"qlxzmc\":\"出让/\",\"zl\":\"示例城1幢A101室\",\"qlqtzk\":\"抵押方式:一般抵押\\n担保范围等事项详见合同\",\"ywr\":\"方式\",\"qlr\":\"示例银行股份有限公司\",\"bdcdyh\":\"000000000000GB00000F00000001\",\"syqx\":\"\",\"zmqlhsx\":\"预抵押\",\"zslx\":2,\"mj\":\"\"}]}";
        } else {
            String jkgjz = "wwsq.query.zszmcx.url";
            JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, jkgjz);
            String queryUrl = "";
            String accessToken = "";
            if (jkglModel != null && StringUtils.isNotBlank(jkglModel.getJkdz())) {
                queryUrl = jkglModel.getJkdz();
                accessToken = jkglModel.getJktoken();
                result = publicModelService.httpClientPost(JSON.toJSONString(requestParam), null, queryUrl.trim() + accessToken, null, null);
            }
        }
        // code is "200213" for a missing or non-JSON reply and "2001" for success without data;
        // otherwise it stays "0000". A head that reports failure also leaves "0000" with empty
        // data.
        if (null != result && PublicUtil.isJson(result)) {
            Map resultMap = PublicUtil.getBeanByJsonObj(result, Map.class);
            if (resultMap.containsKey("head")) {
                Map head = PublicUtil.getBeanByJsonObj(resultMap.get("head"), Map.class);
                // Success accepts status "0", returncode "0000" or statusCode "0000".
                boolean flag = ((head.containsKey("status")
                        && StringUtils.equals("0", CommonUtil.formatEmptyValue(head.get("status")))) //status 为 0 也视为成功
                        || (head.containsKey("returncode")
                        && StringUtils.equals("0000", CommonUtil.formatEmptyValue(head.get("returncode"))))
                        || (head.containsKey("statusCode")
                        && StringUtils.equals("0000", CommonUtil.formatEmptyValue(head.get("statusCode")))));
                if (flag) {
                    List<Zszmxx> zszmxxList = PublicUtil.getBeanListByJsonArray(resultMap.get("data"), Zszmxx.class);
                    if (CollectionUtils.isNotEmpty(zszmxxList)) {
                        for (Zszmxx zszmxx : zszmxxList) {
                            //只保留 zslx 为 2 的记录，并处理其中的回车符
                            if (StringUtils.equals("2", zszmxx.getZslx())) {
                                //将回车转换成html格式的换行
                                if (zszmxx.getFj().contains("\r\n")) {
                                    // CRLF is replaced before a lone LF, so each Windows line
                                    // break becomes a single </br> with no stray carriage return.
                                    // Only records with zslx "2" are processed and kept.
                                    zszmxx.setFj(zszmxx.getFj().replace("\r\n", "</br>"));
                                }
                                if (zszmxx.getFj().contains("\n")) {
                                    zszmxx.setFj(zszmxx.getFj().replace("\n", "</br>"));
                                }
                                if (zszmxx.getQlqtzk().contains("\r\n")) {
                                    zszmxx.setQlqtzk(zszmxx.getQlqtzk().replace("\r\n", "</br>"));
                                }
                                if (zszmxx.getQlqtzk().contains("\n")) {
                                    zszmxx.setQlqtzk(zszmxx.getQlqtzk().replace("\n", "</br>"));
                                }
                                if (StringUtils.isNotBlank(xzqydm)) {
                                    zszmxx.setXzqydm(xzqydm);
                                }
                                data.add(zszmxx);
                            }
                        }
                    } else {
                        code = "2001";
                    }
                }
            }
        } else {
            code = "200213";
        }
        returnMap.put("code", code);
        returnMap.put("data", data);
        return returnMap;
    }

    /**
     * 每隔指定长度在字符串中插入换行标签
     *
     * @param hhzfc
     * @param zdwz
     * @return
     */
    private String zdzfchh(String hhzfc, int zdwz) {
        // Text no longer than zdwz is returned as is. Otherwise a <br/> is inserted after every
        // zdwz characters of the original. Each earlier tag shifts positions by 5, hence the
        // (i-1)*5 term, and (num-1)/zdwz keeps a tag from landing at the very end. Example: 32
        // characters with zdwz 15 get tags at 15 and 35, giving 15 characters, tag, 15 characters,
        // tag, 2 characters; 30 characters get one tag.
        if (StringUtils.isNotBlank(hhzfc) && hhzfc.length() > zdwz) {
            StringBuilder sb = new StringBuilder(hhzfc);
            int num = hhzfc.length();
            for (int i = 1; i <= (num - 1) / zdwz; i++) {
                sb.insert(zdwz * i + (i - 1) * 5, "<br/>");
            }
            hhzfc = sb.toString();
        }
        return hhzfc;
    }

    /**
     * 功能描述:  通过四到一接口查询缴费状态，并转化成 0未缴款 1已缴款 2作废
     * @param spxtywh
     * @Return: java.util.HashMap
     */
    public HashMap querysfxxForRd(String spxtywh) {
        // Payment state by the approval-system number spxtywh. A blank reply throws
        // WwException("2001"), and a reply that is neither a JSON object nor an array throws
        // 200213.
        HashMap returnMap = new HashMap();
        //请求入参
        Map requestParParameters = Maps.newHashMap();
        requestParParameters.put("spxtywh", spxtywh);
        String result = null;
        if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
            result = "[{\n" +
                    "    \"slbh\": \"20201211160924091\",\n" +
                    "    \"lcmc\": \"商品房买卖转移登记\",\n" +
                    "    \"qlrList\": [\n" +
                    "        {\n" +
                    "            \"qlrmc\": \"张三\",\n" +
                    "            \"frzjzl\": \"\",\n" +
                    "            \"qlrlb\": \"1\",\n" +
                    "            \"zjzl\": \"1\",\n" +
                    "            \"qlrlx\": \"qlr\",\n" +
                    "            \"frdh\": \"13800000001\",\n" +
                    "            \"frmc\": \"\",\n" +
                    "            \"frzjh\": \"\",\n" +
                    "            \"dlrzjzl\": \"\",\n" +
                    "            \"dljg\": \"\",\n" +
                    "            \"txdz\": \"\",\n" +
                    "            \"dlrzjh\": \"\",\n" +
                    "            \"zjh\": \"110101199001010000\",\n" +
                    "            \"dlrdh\": \"\",\n" +
                    "            \"dlrmc\": \"\"\n" +
                    "        },\n" +
                    "        {\n" +
                    "            \"qlrmc\": \"示例置业有限公司\",\n" +
                    "            \"frzjzl\": \"\",\n" +
                    "            \"qlrlb\": \"2\",\n" +
                    "            \"zjzl\": \"7\",\n" +
                    "            \"qlrlx\": \"ywr\",\n" +
                    "            \"frdh\": \"13800000002\",\n" +
                    "            \"frmc\": \"李四\",\n" +
                    "            \"frzjh\": \"\",\n" +
                    "            \"dlrzjzl\": \"\",\n" +
                    "            \"dljg\": \"\",\n" +
                    "            \"txdz\": \"\",\n" +
                    "            \"dlrzjh\": \"\",\n" +
                    "            \"zjh\": \"91000000MA00000000\",\n" +
                    "            \"dlrdh\": \"13800000003\",\n" +
                    "            \"dlrmc\": \"王五\"\n" +
                    "        }\n" +
                    "    ],\n" +
                    "    \"sfxxList\": [\n" +
                    "        {\n" +
                    "            \"sfdwdm\": \"\",\n" +
                    "            \"jfsbm\": \"\",\n" +
                    "            \"bz\": \"\",\n" +
                    "            \"sfzt\": \"1\",\n" +
                    "            \"kpfs\": \"\",\n" +
                    "            \"sfrkhyh\": \"\",\n" +
                    "            \"hj\": \"\",\n" +
                    "            \"sfrkhyhwddm\": \"\",\n" +
                    "            \"fff\": \"张三\",\n" +
                    "            \"fph\": \"\",\n" +
                    "            \"sfztczsj\": \"\",\n" +
                    "            \"hsje\": \"\",\n" +
                    "            \"sfsj\": \"\",\n" +
                    "            \"jkfs\": \"\",\n" +
                    "            \"sfdwmc\": \"\",\n" +
                    "            \"sfdcsr\": \"赵六\",\n" +
                    "            \"sfrzh\": \"00000000000000000\",\n" +
                    "            \"qlrlb\": \"\",\n" +
                    "            \"sfrxm\": \"\",\n" +
                    "            \"sfdfsr\": \"\",\n" +
                    "            \"jfsewmurl\": \"\",\n" +
                    "            \"cztxmbh\": \"\",\n" +
                    "            \"sfztczrxm\": \"\",\n" +
                    "            \"jfrxm\": \"张三\",\n" +
                    "            \"jedw\": \"元\"\n" +
                    "        }\n" +
                    "    ],\n" +
                    "    \"slr\": \"钱七\",\n" +
                    "    \"bdcdyh\": \"000000000000GB00000F00000002\",\n" +
                    "    \"slsj\": \"2020-12-11 04:0924:24\",\n" +
                    "    \"djjg\": \"\",\n" +
                    "    \"zl\": \"示例县示例镇示例路1号示例小区1号楼101室\"\n" +
                    "}]";
        } else {
            String queryUrl = AppConfig.getPlaceholderValue(AppConfig.getProperty("wwsq.query.sfddy.url"));
            //四到一接口 token
            String accessToken = tokenModelService.getRealestateAccessToken(AppConfig.getPlaceholderValue(AppConfig.getProperty("wwsq.query.sfddy.token.key")));
            result = publicModelService.httpClientPost(JSON.toJSONString(requestParParameters), null, queryUrl.trim() + accessToken, null, null);
        }
        if (StringUtils.isBlank(result)) {
            throw new WwException("2001");
        }
        // 返回结果实体初始化
        List<SfdEntity> resultList = new ArrayList<>();
        // An object reply is taken as a single record and an array as several; only the first
        // record's first fee entry is read.
        if (PublicUtil.isJson(result)) {
            //解析返回的结果 (最外层是一个map
            SfdEntity sfdEntity = PublicUtil.getBeanByJsonObj(result, SfdEntity.class);
            resultList.add(sfdEntity);
        } else if (PublicUtil.isJsonArray(result)) {
            //解析返回的结果（外面是个数组，每个数组元素是一个map）
            JSONArray entryArray = JSONObject.parseArray(result);
            if (CollectionUtils.isNotEmpty(entryArray)) {
                resultList = PublicUtil.getBeanListByJsonArray(entryArray, SfdEntity.class);
            }
        } else {
            throw new WwException("200213");
        }
        if (CollectionUtils.isNotEmpty(resultList)) {
            SfdEntity sfdEntity = resultList.get(0);
            //取第一条收费信息的收费状态
            if (CollectionUtils.isNotEmpty(sfdEntity.getSfxxList())) {
                String jfzt = sfdEntity.getSfxxList().get(0).getSfzt(); //缴费状态
                if (StringUtils.isNotBlank(jfzt)) {
                    returnMap.put("jfzt", jfzt);
                    // sfzt "0", "1" and "2" map to 未缴款, 已缴款 and 作废. Any other non-blank value is
                    // returned as jfzt without a jfztmc.
                    if (StringUtils.equals("0", jfzt)) {
                        returnMap.put("jfztmc", "未缴款");
                    } else if (StringUtils.equals("1", jfzt)) {
                        returnMap.put("jfztmc", "已缴款");
                    } else if (StringUtils.equals("2", jfzt)) {
                        returnMap.put("jfztmc", "作废");
                    }
                }
            }
        }
        return returnMap;
    }

    @Override
    public Map querySqxxYlqhList(HashMap map) {
        Map resultMap = new HashMap();
        Pageable pageable = PublicUtil.getPageable(map);
        if (pageable == null) {
            pageable = PageRequest.of(0, 10);
        }
        Page<Map> list = repository.selectPaging("querySqxxYlqhListByPage", map, pageable);
        resultMap.put("sqxxList", list.getRows());
        resultMap.put("totalNum", list.getRecords());
        return resultMap;
    }

    @Override
    public List queryYbdcqzhGgzfxx(Map param) {
        List<Map> result = sqxxService.queryYbdcqzhGgzfxx(param);
        if (CollectionUtils.isNotEmpty(result)) {
            // finishTime is formatted as yyyy年MM月dd日HH时mm分ss秒, or empty when null. The three text
            // fields become empty strings instead of null.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日HH时mm分ss秒");
            result.forEach(map -> {
                map.put("finishTime", map.get("finishTime") == null ? "" : sdf.format((Date) map.get("finishTime")));
                map.put("sqlxMc", CommonUtil.formatEmptyValue(map.get("sqlxMc")));
                map.put("bdcqzh", CommonUtil.formatEmptyValue(map.get("bdcqzh")));
                map.put("slbh", CommonUtil.formatEmptyValue(map.get("slbh")));
            });
        }
        return result;
    }

    @Override
    public Map queryDelSqxx(Map map) {
        Map result = new HashMap();
        Pageable pageable = PublicUtil.getPageable(map);
        if (pageable == null) {
            pageable = PageRequest.of(0, 10);
        }
        // spzt "3" is forced into the filter, overriding any value that was sent.
        map.put("spzt", "3");
        Page<ApplyDelCountModel> list = repository.selectPaging("getApplyDelCountModelByPage", map, pageable);
        result.put("totalNum", list.getRecords());
        result.put("sqxxList", list.getRows());
        return result;
    }

    @Override
    public Map queryDelSqxxTjtj(Map map) {
        Map result = new HashMap();
        Pageable pageable = PublicUtil.getPageable(map);
        if (pageable == null) {
            pageable = PageRequest.of(0, 10);
        }
        map.put("spzt", "3");
        Page<Map> list = repository.selectPaging("getApplyDelCountModelTjtjByPage", map, pageable);
        result.put("totalNum", list.getRecords());
        result.put("sqxxList", list.getRows());
        result.put("page", pageable.getPageNumber());
        result.put("size", pageable.getPageSize());
        // The full filter map, including paging keys and spzt, is stored in Redis under id:<random
        // hex> with the session-based expiry. The hex key is returned as id.
        String uuid = PublicUtil.hex32();

        redisUtils.set("id:" + uuid, map, Constants.session_expire * 60L);
        result.put("id", uuid);
        return result;
    }

    @Override
    public Map queryYhbmryByOrgid(HashMap map) {
        List<SqxxModel> sqxxModelList = new ArrayList<>();
        HashMap resultMap = new HashMap();
        String code = "0000";
        //过滤特定实例状态
        List slztList = new ArrayList();
        // hlw.qyba.validate.slzt optionally limits the states, as a comma-separated list.
        String slztYzs = AppConfig.getProperty("hlw.qyba.validate.slzt");
        if (StringUtils.isNotBlank(slztYzs)) {
            slztList = Arrays.asList(slztYzs.split(","));
        }
        if (CollectionUtils.isNotEmpty(slztList)) {
            map.put("slztList", slztList);
        }
        String slbh = CommonUtil.formatEmptyValue(map.get("slbh"));
        List<Sqxx> sqxxList = new ArrayList<>();
        // With an slbh the applications are looked up directly; otherwise queryYhbmrySqxxList runs
        // with the same map.
        if (StringUtils.isNotBlank(slbh)) {
            sqxxList = sqxxService.getSqxxxListByMap(map);
        }
        if (StringUtils.isBlank(slbh)) {
            sqxxList = queryYhbmrySqxxList(map);
        }

        if (CollectionUtils.isNotEmpty(sqxxList)) {
            for (Sqxx sqxx : sqxxList) {
                //申请类型名称转换
                Sqlx sqlx = sqlxService.getSqlxByDm(sqxx.getSqlx());
                if (sqlx != null && StringUtils.isNotBlank(sqlx.getMc())) {
                    sqxx.setSqlxmc(sqlx.getMc());
                }

                Map queryMap = Maps.newHashMap();
                queryMap.put("sqlxdm", sqxx.getSqlx());
                queryMap.put("djyy", sqxx.getDjyy());
                queryMap.put("xzqydm", sqxx.getQydm());

                List<ZdDjyyEntity> djyyList = zdService.getDjyy(queryMap);
                if (CollectionUtils.isNotEmpty(djyyList)) {
                    sqxx.setDjyyMc(djyyList.get(0).getMc());
                }

                SqxxModel sqxxModel = new SqxxModel();
                //查询申请人列表
                List<Qlr> qlrxxList = qlrService.selectQlrBySqid(sqxx.getSqid());

                if (CollectionUtils.isNotEmpty(qlrxxList)) {
                    for (Qlr qlr : qlrxxList) {
                        // Each owner gets its role list, looked up by qlrid.
                        Map sqxxQlrRole = new HashMap();
                        sqxxQlrRole.put("qlrid", qlr.getQlrid());
                        List<GxYySqxxQlrRole> gxYySqxxQlrRoles = sqxxQlrRoleService.querySqxxQlrRoleByMap(sqxxQlrRole);
                        qlr.setQlrRole(gxYySqxxQlrRoles);
                    }
                }
                //没有申请人列表状态提示
                if (CollectionUtils.isEmpty(qlrxxList)) {
                    // code becomes "2003" when any application has no owners; "200211" for no
                    // matching application overrides it.
                    code = "2003";
                }
                sqxxModel.setSlbh(sqxx.getSlbh());
                sqxxModel.setSqxx(sqxx);
                sqxxModel.setQlrList(qlrxxList);

                sqxxModelList.add(sqxxModel);
            }
        }
        if (CollectionUtils.isEmpty(sqxxList)) {
            code = "200211";
        }
        resultMap.put("sqxxList", sqxxModelList);
        resultMap.put("code", code);
        return resultMap;
    }

    public List<Sqxx> queryYhbmrySqxxList(HashMap hashMap) {
        return sqxxService.queryYhbmrySqxxList(hashMap);
    }

    @Override
    public Map queryJfxxBySlbh(HashMap map) {
        // code becomes "0000" once any fee record has item lines. The attachment, tax and fee
        // lists are returned regardless.
        String code = "2001";
        Map resultMap = new HashMap();
        String slbh = CommonUtil.formatEmptyValue(map.get("slbh"));
        List<ResponseJfxxcx> jfxxList = new ArrayList<ResponseJfxxcx>();

        List<WctJyDjxx> wctJyDjxxList = jyDjxxService.getWctJyDjxxByMap(map);
        if (CollectionUtils.isNotEmpty(wctJyDjxxList)) {
            for (WctJyDjxx wctJyDjxx : wctJyDjxxList) {
                ResponseJfxxcx responseJfxxcx = new ResponseJfxxcx();
                String sfxxId = wctJyDjxx.getSfxxid();
                if (StringUtils.isNotBlank(sfxxId)) {
                    responseJfxxcx.setJfzt(wctJyDjxx.getJfzt());
                    //缴费状态转换
                    GxYyZdDz jfztGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc("OLCOMMON:JFZT", wctJyDjxx.getJfzt(), "");
                    // The payment state is mapped through OLCOMMON:JFZT to its sjdm; without a
                    // match the raw jfzt stays.
                    if (jfztGxYyZdDz != null) {
                        responseJfxxcx.setJfzt(jfztGxYyZdDz.getSjdm());
                    }
                    //收费项目明细列表
                    List<ResponseSfxm> sfxmList = new ArrayList<>();
                    Map searchSfxxmxMap = Maps.newHashMap();
                    searchSfxxmxMap.put("sfxxid", sfxxId);
                    List<WctJyJfxx> wctJyJfxxList = jyJfxxService.getWctJyJfxxByMap(searchSfxxmxMap);
                    responseJfxxcx.setSfxxid(sfxxId);
                    if (CollectionUtils.isNotEmpty(wctJyJfxxList)) {
                        for (WctJyJfxx jfxx : wctJyJfxxList) {
                            ResponseSfxm responseSfxm = new ResponseSfxm();
                            responseSfxm.setJfxxid(jfxx.getJfxxid());
                            responseSfxm.setJfzt(jfxx.getJfzt());
                            responseSfxm.setSfje(String.valueOf(jfxx.getSfje()));
                            responseSfxm.setSfxmmc(jfxx.getSfxmmc());
                            sfxmList.add(responseSfxm);
                        }
                        code = "0000";
                    }

                    responseJfxxcx.setSfxmlist(sfxmList);
                    jfxxList.add(responseJfxxcx);
                }
            }
        }

        List<ResponseJsxx> jsxxList = new ArrayList<>();
        List<Sqxx> sqxxList = sqxxService.getSqxxBySlbh(slbh);
        // The tax state comes from the first application's swzt and is mapped through
        // OLCOMMON:SWZT in the same way.
        if (CollectionUtils.isNotEmpty(sqxxList) && StringUtils.isNotBlank(sqxxList.get(0).getSwzt())) {
            ResponseJsxx responseJsxx = new ResponseJsxx();
            responseJsxx.setWszt(sqxxList.get(0).getSwzt());
            //完税状态转换
            GxYyZdDz swztGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc("OLCOMMON:SWZT", sqxxList.get(0).getSwzt(), "");
            if (swztGxYyZdDz != null) {
                responseJsxx.setWszt(swztGxYyZdDz.getSjdm());
            }
            jsxxList.add(responseJsxx);
        }

        List<ResponseFjxx> fjxxList = new ArrayList<>();
        // wwsq.jfxxcx.fjlxdm lists the attachment types to include. Without it, or without an
        // slbh, fjxx stays empty.
        String fjlxs = AppConfig.getProperty("wwsq.jfxxcx.fjlxdm");
        if (StringUtils.isNoneBlank(fjlxs, slbh)) {
            String[] fjlxList = fjlxs.split(",");
            for (String fjlxdm : fjlxList) {
                fjxxList.addAll(zhResponseFjxx(slbh, fjlxdm));
            }
        }

        resultMap.put("fjxx", fjxxList);
        resultMap.put("jsxxlist", jsxxList);
        resultMap.put("sfxxlist", jfxxList);
        resultMap.put("code", code);
        return resultMap;
    }

    public List<ResponseFjxx> zhResponseFjxx(String slbh, String fjlx) {
        List<ResponseFjxx> responseFjxxes = new ArrayList();
        List<Fjxm> fjxmList;
        // A blank type loads every attachment item of the slbh.
        if (fjlx != null && StringUtils.isNotBlank(fjlx)) {
            Map map = new HashMap(2);
            map.put("slbh", slbh);
            map.put("fjlx", fjlx);
            fjxmList = this.fjService.getFjxmBySlbhFjlxMap(map);
        } else {
            fjxmList = this.fjService.getFjxmBySlbh(slbh);
        }

        if (fjxmList != null && CollectionUtils.isNotEmpty(fjxmList)) {
            // running number prefixed to every attachment name across all items
            int i = 0;
            for (Fjxm fjxm : fjxmList) {
                ResponseFjxx responseFjxx = new ResponseFjxx();
                //附件材料类型转换
                GxYyZdDz bdclxGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc("BDCDJ:FJDM", fjxm.getDm(), "");
                // The material name comes from BDCDJ:FJDM by the item's code, falling back to its
                // fjlx.
                if (bdclxGxYyZdDz != null) {
                    responseFjxx.setClmc(bdclxGxYyZdDz.getMc());
                } else {
                    responseFjxx.setClmc(fjxm.getFjlx());
                }
                List<ResponseFjxxClnr> clnrList = new ArrayList();
                List<Fjxx> fjxxList = this.fjService.getFjxxByXmid(fjxm.getXmid());
                if (fjxxList != null && CollectionUtils.isNotEmpty(fjxxList)) {
                    for (Fjxx fjxx : fjxxList) {
                        // The counter is shared across items: two items with 2 and 1 files give
                        // names prefixed 1_, 2_ and 3_.
                        ++i;
                        ResponseFjxxClnr clnr = new ResponseFjxxClnr();
                        clnr.setFjmc(i + "_" + fjxx.getFjmc());
                        String fjurl = "";
                        // The download URL base is check.upload.path plus the olcommon property
                        // when set, otherwise the olcommon.url placeholder value.
                        String checkUploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("check.upload.path"));
                        if (StringUtils.isNotBlank(checkUploadPath)) {
                            fjurl = checkUploadPath + AppConfig.getProperty("olcommon") + "/api/v2/applyModel/downFile?fjid=" + fjxx.getFjid();
                        } else {
                            fjurl = AppConfig.getPlaceholderValue(AppConfig.getProperty("olcommon.url")) + "/api/v2/applyModel/downFile?fjid=" + fjxx.getFjid();
                        }
                        clnr.setFjurl(fjurl);
                        String bytes = null;
                        try {
                            // A failure to read a file's content is logged and leaves bytes null,
                            // so one unreadable file does not fail the whole list.
                            bytes = this.fjModelService.getBytesByFjid(fjxx.getFjid());
                        } catch (Exception e) {
                            log4j.error("{}:zhResponseFjxx,获取图片字节错误:{}", fjxx.getFjid(), e);
                        }
                        clnr.setBytes(bytes);
                        clnrList.add(clnr);
                    }
                }
                responseFjxx.setClnr(clnrList);
                responseFjxxes.add(responseFjxx);
            }
        }

        return responseFjxxes;
    }

    @Override
    public HashMap getJfztByBdczmh(HashMap<String, String> params, JkglModel jkglModel) {
        HashMap jfztMap = new HashMap();
        String result = null;
        String jkzddz = "";
        String queryUrl = "";
        String accessToken = "";
        // queryUrl and jkzddz must both be set; otherwise nothing is sent and an empty map is
        // returned.
        if (jkglModel != null) {
            queryUrl = jkglModel.getJkdz();
            jkzddz = jkglModel.getJkzddz();
            accessToken = jkglModel.getJktoken();
        }
        if (params != null && StringUtils.isNoneBlank(queryUrl, jkzddz)) {
            String bdczmh = params.get("bdczmh");
            Map data = new HashMap();
            data.put("bdczmh", bdczmh);
            data.put("slbh", params.get("slbh"));
            RequestEntity requestEntity = new RequestEntity(data);
            String jsonStr = JSON.toJSONString(requestEntity);
            if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
                result = "{\"head\":{\"msg\":\"成功\",\"orgid\":\"\",\"regionCode\":\"\",\"returncode\":\"0000\",\"statusCode\":\"0000\"},\"data\":{\"jfzt\":2,\"ajzt\":2,\"bdczmh\":\"皖(2020)蜀山区不动产权第6090000号\"}}";
            } else {
                result = publicModelService.httpClientPost(jsonStr, null, queryUrl.trim() + accessToken, "wwsq.query.jfztbybdczmh.url", null);
            }
        } else {
            log4j.error("getJfztByBdczmh,wwsq.query.jfztbybdczmh.url配置为空");
        }
        if (StringUtils.isNotBlank(result) && PublicUtil.isJson(result)) {
            ResponseJfztEntity responseJfztEntity = PublicUtil.getBeanByJsonObj(result, ResponseJfztEntity.class);
            if (responseJfztEntity != null) {
                AcceptanceHeadEntity head = responseJfztEntity.getHead();
                if (head != null && StringUtils.equalsAny("0000", head.getReturncode(), head.getStatusCode())) {
                    ResponseJfztDataEntity data = responseJfztEntity.getData();
                    if (data != null) {
                        jfztMap.put("jfzt", data.getJfzt());
                        // jfzt defaults to "2" when the reply text lacks the jfzt key or the
                        // parsed value is null.
                        if (!result.contains("jfzt") || data.getJfzt() == null) {
                            jfztMap.put("jfzt", "2");
                        }
                        jfztMap.put("ajzt", data.getAjzt());
                        jfztMap.put("bdczmh", data.getBdczmh());
                    }
                }
            }
        }
        return jfztMap;
    }

    /**
     * 查询:获取互联网创建账单地址
     *
     * @param params
     * @param jkglModel
     */
    @Override
    public HashMap getHlwcreatebill(HashMap<String, String> params, JkglModel jkglModel) {
        HashMap resultMap = new HashMap();
        String result = null;
        String jkzddz = "";
        String queryUrl = "";
        String accessToken = "";
        if (jkglModel != null) {
            queryUrl = jkglModel.getJkdz();
            jkzddz = jkglModel.getJkzddz();
            accessToken = jkglModel.getJktoken();
        }
        // On success only data.url is returned; any failure gives an empty map.
        if (params != null && StringUtils.isNoneBlank(queryUrl, jkzddz)) {
            String slbh = params.get("slbh");
            String sfxxid = params.get("sfxxid");
            Map data = new HashMap();
            data.put("slbh", slbh);
            data.put("sfxxid", sfxxid);
            data.put("creater", "testuser");
            RequestEntity requestEntity = new RequestEntity(data);
            String jsonStr = JSON.toJSONString(requestEntity);

            if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
                result = "{\"data\":{\"url\":\"www.baidu.com\"},\"head\":{\"msg\":\"成功\",\"orgid\":\"\",\"regionCode\":\"\",\"returncode\":\"0000\",\"statusCode\":\"0000\"}}";
            } else {
                result = publicModelService.httpClientPost(jsonStr, null, queryUrl.trim() + accessToken, "wwsq.query.jfztbybdczmh.url", null);
            }

        } else {
            log4j.error("getHlwcreatebill,wwsq.query.hlwcreatebill.url配置为空");
        }
        if (StringUtils.isNotBlank(result) && PublicUtil.isJson(result)) {
            JSONObject jsonObject = JSON.parseObject(result);
            if (jsonObject.get("head") != null) {
                JSONObject head = (JSONObject) jsonObject.get("head");
                boolean flag = ((head.get("returncode") != null && StringUtils.equals("0000", head.get("returncode").toString())) ||
                        (head.get("statusCode") != null && StringUtils.equals("0000", head.get("statusCode").toString()))) && jsonObject.get("data") != null;
                if (flag) {
                    JSONObject dataobj = (JSONObject) jsonObject.get("data");
                    resultMap.put("url", dataobj.get("url"));
                }
            }
        }
        return resultMap;
    }

    /**
     * 查询—获取材料信息
     *
     * @param params
     * @param jkglModel
     */
    @Override
    public HashMap queryV3clxx(HashMap<String, String> params, JkglModel jkglModel) {
        HashMap resultMap = new HashMap();
        String result = null;
        String jkzddz = "";
        String queryUrl = "";
        String accessToken = "";
        if (jkglModel != null) {
            queryUrl = jkglModel.getJkdz();
            jkzddz = jkglModel.getJkzddz();
            accessToken = jkglModel.getJktoken();
        }
        if (params != null && StringUtils.isNoneBlank(queryUrl, jkzddz)) {
            String slbh = params.get("slbh");
            String xmid = params.get("xmid");
            String isuploadftp = params.get("isuploadftp");
            List<Map> listdata = new ArrayList<>();
            Map data = new HashMap();
            data.put("isuploadftp", isuploadftp);
            // The business number is sent as nwslbh when present, otherwise xmid, inside a
            // one-element list.
            if (StringUtils.isNotBlank(slbh)) {
                data.put("nwslbh", slbh);
            } else {
                data.put("xmid", xmid);
            }
            listdata.add(data);
            RequestEntity requestEntity = new RequestEntity(listdata);
            String jsonStr = JSON.toJSONString(requestEntity);
            log4j.error("queryclxx,wwsq.query.V3clxx.url接口入参jsonStr==" + jsonStr);

            if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
                result = "{\"data\":[{\"fjxx\":[{\"clmc\":\"申请书\",\"clnr\":[{\"fjid\":\"402882e379e50c61017a3d0f90d10300\",\"fjmc\":\"申请书.jpg\",\"fjnr\":\"\",\"fjurl\":\"http://203.0.113.10:8030/storage/rest/files/download/402882e379e50c61017a3d0f90d10300\"}],\"fjlx\":\"\",\"fs\":\"1\",\"mrfjys\":\"\",\"ys\":\"2\"}],\"xmid\":\"56OG07327IJ81048\"}],\"head\":{\"msg\":\"成功\",\"orgid\":\"\",\"regionCode\":\"\",\"returncode\":\"0000\",\"statusCode\":\"0000\"}}";
            } else {
                result = publicModelService.httpClientPost(jsonStr, null, queryUrl.trim() + accessToken, "wwsq.query.V3clxx.url", null);
            }

        } else {
            log4j.error("queryclxx,wwsq.query.V3clxx.url配置为空");
        }
        if (StringUtils.isNotBlank(result) && PublicUtil.isJson(result)) {
            JSONObject jsonObject = JSON.parseObject(result);
            if (jsonObject.get("head") != null) {
                JSONObject head = (JSONObject) jsonObject.get("head");
                boolean flag = ((head.get("returncode") != null && StringUtils.equals("0000", head.get("returncode").toString())) ||
                        (head.get("statusCode") != null && StringUtils.equals("0000", head.get("statusCode").toString()))) && jsonObject.get("data") != null;
                // data is returned as the raw JSONArray; getGhxx reads each element's fjxx.
                if (flag) {
                    JSONArray dataobj = (JSONArray) jsonObject.get("data");
                    resultMap.put("data", dataobj);
                }
            }
        }
        return resultMap;
    }

    /**
     * 查询—获取房屋逻辑幢信息
     *
     * @param params
     * @param jkglModel
     */
    @Override
    public HashMap queryFwljzxx(HashMap<String, String> params, JkglModel jkglModel) {
        HashMap resultMap = new HashMap();
        String result = null;
        String jkzddz = "";
        String queryUrl = "";
        String accessToken = "";
        if (jkglModel != null) {
            queryUrl = jkglModel.getJkdz();
            jkzddz = jkglModel.getJkzddz();
            accessToken = jkglModel.getJktoken();
        }
        if (params != null && StringUtils.isNoneBlank(queryUrl, jkzddz)) {
            String bdcdyh = params.get("bdcdyh");
            Map data = new HashMap();
            data.put("bdcdyh", bdcdyh);
            RequestEntity requestEntity = new RequestEntity(data);
            String jsonStr = JSON.toJSONString(requestEntity);
            if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
                result = "{\"data\":{\"fwljzList\":[{\"MPH\":\"元木北苑\",\"FWMC\":\"5幢楼\",\"ZDTZM\":\"B\",\"BDCDYH\":\"340102202006GB00146F0001\",\"LJZH\":\"1\",\"JGRQ\":1480521600000,\"DSCS\":28,\"FWCS\":29,\"DXCS\":1,\"SCJZMJ\":20977.85,\"ZRZH\":\"1\",\"BZ\":\"132123123123角度看我拉建档立卡囧为按阿斯利康大家扫ii哦大家坷拉我就滴哦艾娃快乐和复赛i殴打和我i偶\",\"ZTS\":229,\"ZYDMJ\":772.17,\"FW_DCB_INDEX\":\"1358165\",\"XMMC\":\"合肥市瑶海区木器厂南北区及元件三厂拆迁安置项目\",\"ZLDZ\":\"瑶海区一环路与凤阳东路交口向东200米元木北苑5幢楼\",\"BDCDYFWLX\":\"4\",\"QLXZ\":\"G\",\"FWYT\":\"10\",\"ZZDMJ\":772.17,\"LSZD\":\"340102202006GB00146\",\"JZWJBYT\":\"地上28层为住宅、物业用房，地下1层为非机动车库\",\"FWJG\":\"3\",\"STREET\":\"凤阳东路\"},{\"MPH\":\"元木北苑\",\"FWMC\":\"元木北苑5幢楼\",\"ZDTZM\":\"B\",\"BDCDYH\":\"340102202006GB00146F0001\",\"JGRQ\":1480521600000,\"DSCS\":28,\"FWCS\":29,\"DXCS\":1,\"SCJZMJ\":20977.85,\"ZTS\":229,\"FWJG_1\":\"钢筋混凝土结构\",\"FW_DCB_INDEX\":\"1361499\",\"XMMC\":\"元木北苑\",\"ZLDZ\":\"瑶海区一环路与凤阳东路交口向东200米元木北苑5幢楼\",\"BDCDYFWLX\":\"4\",\"QLXZ\":\"G\",\"LSZD\":\"340102202006GB00146\",\"FWJG\":\"3\",\"STREET\":\"凤阳东路\"}]},\"head\":{\"msg\":\"\",\"orgid\":\"\",\"regionCode\":\"\",\"returncode\":\"0000\",\"statusCode\":\"0000\"}}";
            } else {
                result = publicModelService.httpClientPost(jsonStr, null, queryUrl.trim() + accessToken, "wwsq.query.jfztbybdczmh.url", null);
            }

        } else {
            log4j.error("queryclxx,wwsq.query.fwljz.url配置为空");
        }
        if (StringUtils.isNotBlank(result) && PublicUtil.isJson(result)) {
            JSONObject jsonObject = JSON.parseObject(result);
            if (jsonObject.get("head") != null) {
                JSONObject head = (JSONObject) jsonObject.get("head");
                boolean flag = ((head.get("returncode") != null && StringUtils.equals("0000", head.get("returncode").toString())) ||
                        (head.get("statusCode") != null && StringUtils.equals("0000", head.get("statusCode").toString()))) && jsonObject.get("data") != null;
                // On success, data is converted into a HashMap, for example one holding fwljzList.
                if (flag) {
                    resultMap = PublicUtil.getBeanByJsonObj(jsonObject.get("data"), HashMap.class);
                }
            }

        }
        return resultMap;
    }

    /**
     * @Description 规划许可信息查询
     * @param map 含查询条件 data 与行政区域代码 xzqydm
     */
    @Override
    public Map ghxxcx(Map map) {
        Map resultMap = new HashMap();
        Map<String, Object> data = MapUtils.getMap(map, "data", new HashMap());
        String slbh = MapUtils.getString(data, "slbh", "");
        String qlrmc = MapUtils.getString(data, "xkhmc", "");
        String zl = MapUtils.getString(data, "fwzl", "");
        String djksrq = MapUtils.getString(data, "djksrq", "");
        String djjsrq = MapUtils.getString(data, "djjsrq", "");
        String xzqydm = MapUtils.getString(map, "xzqydm", "");
        List<Map> ghxxList = new ArrayList<>();
        // The query runs only when at least one of slbh, buyer name (xkhmc), location (fwzl) or
        // the two date bounds is given; otherwise ghxx is empty.
        if (StringUtils.isNotBlank(slbh) || StringUtils.isNotBlank(qlrmc) || StringUtils.isNotBlank(zl) || StringUtils.isNotBlank(djksrq) || StringUtils.isNotBlank(djjsrq)) {
            HashMap param = new HashMap();
            param.put("slbh", slbh);
            param.put("qlrmc", qlrmc);
            param.put("zl", zl);
            param.put("djksrq", djksrq);
            param.put("djjsrq", djjsrq);
            List<Map> ghxx = getGhxx(param, xzqydm);
            if (CollectionUtils.isNotEmpty(ghxx)) {
                ghxxList.addAll(ghxx);
            }
        }
        log4j.info("ghxxcx-->" + JSON.toJSONString(ghxxList));
        resultMap.put("ghxx", ghxxList);
        return resultMap;
    }

    @Override
    public List<Map> getGhxx(Map map, String xzqydm) {
        List<Map> resultList = new ArrayList<>();

        List<Map> printResultList = new ArrayList<>();

        String isuploadftp = MapUtils.getString(map, "isuploadftp", "");

        log4j.info("getGhxx-->参数：" + JSON.toJSONString(map));

        // Produces one result map per transfer record (sdqgh) of each matching project, and skips
        // projects without transfer records. The interface settings for attachments and building
        // data are resolved once for the region, before the loop.
        List<Map> gxYySdqBdcXmList = gxYyBdcXmService.queryGxYySdqBdcXm(map);

        log4j.info("getGhxx-->结果：" + JSON.toJSONString(gxYySdqBdcXmList));

        if (CollectionUtils.isNotEmpty(gxYySdqBdcXmList)) {

            String fjjkgjz = "wwsq.query.V3clxx.url";
            JkglModel fjjkglModel = jkglModelService.getJkglModel(xzqydm, fjjkgjz);

            String ljzjkgjz = "wwsq.query.fwljz.url";
            JkglModel ljzxjkglModel = jkglModelService.getJkglModel(xzqydm, ljzjkgjz);

            for (Map gxYySdqBdcXm : gxYySdqBdcXmList) {
                String xmid = MapUtils.getString(gxYySdqBdcXm, "xmid", "");
                String slbh = MapUtils.getString(gxYySdqBdcXm, "slbh", "");
                String ajzt = MapUtils.getString(gxYySdqBdcXm, "ajzt", "");
                String ywzt = zdService.getRedisUtilsDictMcByDm("AJZT", ajzt);
                String qszt = MapUtils.getString(gxYySdqBdcXm, "qszt", "");
                String djzt = zdService.getRedisUtilsDictMcByDm("QSZT", qszt);
                String slsj = MapUtils.getString(gxYySdqBdcXm, "slsj", "");
                String slr = MapUtils.getString(gxYySdqBdcXm, "slr", "");
                String zl = MapUtils.getString(gxYySdqBdcXm, "zl", "");
                String zdzhyt = MapUtils.getString(gxYySdqBdcXm, "zdzhyt", "");
                String dzwyt = MapUtils.getString(gxYySdqBdcXm, "dzwyt", "");
                String tdytmc = zdService.getRedisUtilsDictMcByDm("TDYT", zdzhyt);
                String fwytmc = zdService.getRedisUtilsDictMcByDm("FWYT", dzwyt);
                String bz = MapUtils.getString(gxYySdqBdcXm, "bz", "");
                String qxdm = MapUtils.getString(gxYySdqBdcXm, "qxdm", "");
                String djsj = MapUtils.getString(gxYySdqBdcXm, "djsj", "");
                String bdcdyh = MapUtils.getString(gxYySdqBdcXm, "bdcdyh", "");
                String dw = MapUtils.getString(gxYySdqBdcXm, "dw", "");
                String yw = MapUtils.getString(gxYySdqBdcXm, "yw", "");
                String iszl = MapUtils.getString(gxYySdqBdcXm, "iszl", "");
                String isjkq = MapUtils.getString(gxYySdqBdcXm, "isjkq", "");
                String accepttime = MapUtils.getString(gxYySdqBdcXm, "accepttime", "");
                Map sdqghMap = new HashMap();
                sdqghMap.put("slbh", slbh);
                List<GxYyBdcSdqgh> sdqghList = gxYyBdcXmService.getSdqghxx(sdqghMap);

                log4j.info("getGhxx:sdqghList-->" + JSON.toJSONString(sdqghList));

                // Utility organisations are resolved before the skip check, from the project's dw,
                // yw, iszl, isjkq, location and district.
                Map orgMap = applyModelService.getSdqOrgByBdcdyh(dw, yw, iszl, isjkq, zl, qxdm);
                //无过户信息跳过该项目
                if (CollectionUtils.isEmpty(sdqghList)) {

                    log4j.info("getGhxx:sdqghList为空");

                    continue;
                }
                for (GxYyBdcSdqgh gxYyBdcSdqgh : sdqghList) {
                    Map resultMap = new HashMap();
                    resultMap.put("ywxtslbh", slbh);
                    resultMap.put("ywzt", ywzt);
                    resultMap.put("djzt", djzt);
                    resultMap.put("cjsj", slsj);
                    resultMap.put("cjr", slr);
                    resultMap.put("fwzl", zl);
                    resultMap.put("tdytdm", zdzhyt);
                    resultMap.put("fwytdm", dzwyt);
                    resultMap.put("tdytmc", tdytmc);
                    resultMap.put("fwytmc", fwytmc);
                    resultMap.put("bz", bz);
                    resultMap.put("xzqdm", qxdm);
                    resultMap.put("djsj", djsj);
                    resultMap.put("ysqbh", slbh);
                    resultMap.put("bdcdyh", bdcdyh);
                    resultMap.put("dw", dw);
                    resultMap.put("yw", yw);
                    resultMap.put("iszl", iszl);
                    resultMap.put("isjkq", isjkq);
                    resultMap.put("qxdm", qxdm);
                    resultMap.put("accepttime", accepttime);

                    //捞取街道
                    HashMap<String, String> queryMap = new HashMap<>();
                    queryMap.put("bdcdyh", bdcdyh);
                    // street comes from the first building record of the unit and is blank when
                    // there is none.
                    HashMap ljzResult = queryFwljzxx(queryMap, ljzxjkglModel);
                    String street = StringUtils.EMPTY;
                    if (MapUtils.isNotEmpty(ljzResult)) {
                        List<Map> fwljzList = (List<Map>) MapUtils.getObject(ljzResult, "fwljzList", new ArrayList<>());
                        if (CollectionUtils.isNotEmpty(fwljzList)) {
                            Map ljz = fwljzList.get(0);
                            street = MapUtils.getString(ljz, "STREET", "");
                        }
                    }
                    resultMap.put("jdxx", street);
                    resultMap.put("street", street);
                    //买方
                    Map qlrmap = new HashMap();
                    // Buyer data comes from the first owner with qlrlb "1", seller data from the
                    // first with "2"; either stays blank when missing.
                    qlrmap.put("xmid", xmid);
                    qlrmap.put("qlrlb", "1");
                    List<GxYyBdcQlr> bdcQlrList = gxYyBdcQlrService.queryGxYySdqBdcQlrList(qlrmap);
                    String xkhmc = "";
                    String xkhdh = "";
                    String xsfzh = "";
                    if (CollectionUtils.isNotEmpty(bdcQlrList)) {
                        GxYyBdcQlr qlr = bdcQlrList.get(0);
                        xkhmc = qlr.getQlrmc();
                        xkhdh = qlr.getDh();
                        xsfzh = qlr.getZjh();
                    }
                    resultMap.put("xkhmc", xkhmc);
                    resultMap.put("xkhdh", xkhdh);
                    resultMap.put("xsfzh", xsfzh);

                    //卖方
                    Map ywrmap = new HashMap();
                    ywrmap.put("xmid", xmid);
                    ywrmap.put("qlrlb", "2");
                    String ykhmc = "";
                    String ykhdh = "";
                    String ysfzh = "";
                    List<GxYyBdcQlr> bdcYwrList = gxYyBdcQlrService.queryGxYySdqBdcQlrList(ywrmap);
                    if (CollectionUtils.isNotEmpty(bdcYwrList)) {
                        GxYyBdcQlr ywr = bdcYwrList.get(0);
                        ykhmc = ywr.getQlrmc();
                        ykhdh = ywr.getDh();
                        ysfzh = ywr.getZjh();
                    }
                    resultMap.put("ykhmc", ykhmc);
                    resultMap.put("ykhdh", ykhdh);
                    resultMap.put("ysfzh", ysfzh);
                    String ssfgh = "0";
                    String dsfgh = "0";
                    String qsfgh = "0";
                    String szdssfgh = "0";
                    String yxkdsfgh = "0";
                    String xsghdw = "";
                    String xdghdw = "";
                    String xqghdw = "";
                    String xgdghdw = "";
                    String xkdghdw = "";
                    String sdqghid = "";
                    // When sfbl is 1, the record's ywlx sets one of five flags to "1" and fills
                    // the matching organisation name from getSdqOrg, whose flag arguments select
                    // that service; sdqghid becomes the record id. The other flags stay "0" with
                    // blank names.
                    if (gxYyBdcSdqgh.getSfbl() == 1) {
                        Integer ywlx = gxYyBdcSdqgh.getYwlx();
                        if (Constants.SDQGH_YWLX_S.equals(ywlx)) {
                            sdqghid = gxYyBdcSdqgh.getId();
                            ssfgh = "1";
                            xsghdw = applyModelService.getSdqOrg(orgMap, "1", "0", "0", "0", "0");
                        }
                        if (Constants.SDQGH_YWLX_D.equals(ywlx)) {
                            sdqghid = gxYyBdcSdqgh.getId();
                            dsfgh = "1";
                            xdghdw = applyModelService.getSdqOrg(orgMap, "0", "1", "0", "0", "0");
                        }
                        if (Constants.SDQGH_YWLX_Q.equals(ywlx)) {
                            sdqghid = gxYyBdcSdqgh.getId();
                            qsfgh = "1";
                            xqghdw = applyModelService.getSdqOrg(orgMap, "0", "0", "1", "0", "0");
                        }
                        if (Constants.SDQGH_YWLX_DS.equals(ywlx)) {
                            sdqghid = gxYyBdcSdqgh.getId();
                            szdssfgh = "1";
                            xgdghdw = applyModelService.getSdqOrg(orgMap, "0", "0", "0", "1", "0");
                        }
                        if (Constants.SDQGH_YWLX_KD.equals(ywlx)) {
                            sdqghid = gxYyBdcSdqgh.getId();
                            yxkdsfgh = "1";
                            xkdghdw = applyModelService.getSdqOrg(orgMap, "0", "0", "0", "0", "1");
                        }
                    }
                    Map querySqxxMap = new HashMap();
                    querySqxxMap.put("ywxtslbh", slbh);

                    List<Sqxx> sqxxList = sqxxService.getGxYySqxxByMap(querySqxxMap);
                    if (CollectionUtils.isNotEmpty(sqxxList)) {
                        // slzt is taken from the online application whose ywxtslbh equals this
                        // slbh; with no application it is "".
                        sqxxList.forEach(sqxx -> {
                            String ywxtslbh = sqxx.getYwxtslbh();
                            if (StringUtils.equals(ywxtslbh, slbh)) {
                                resultMap.put("slzt", sqxx.getSlzt());
                            }
                        });
                    } else resultMap.put("slzt", "");

                    //过户附件信息
                    HashMap<String, String> fjmap = new HashMap<>();
                    fjmap.put("slbh", slbh);
                    fjmap.put("isuploadftp", isuploadftp);
                    HashMap fjxxResult = queryV3clxx(fjmap, fjjkglModel);
                    JSONArray dataObj = (JSONArray) fjxxResult.get("data");
                    List<Map> fjxx = new ArrayList<>();
                    if (dataObj != null) {
                        for (int i = 0; i < dataObj.size(); i++) {
                            JSONObject data = (JSONObject) dataObj.get(i);
                            fjxx.addAll((Collection) PublicUtil.getBeanByJsonObj(data.get("fjxx"), List.class));
                        }
                    }
                    resultMap.put("fjxx", fjxx);
                    resultMap.put("ssfgh", ssfgh);
                    resultMap.put("dsfgh", dsfgh);
                    resultMap.put("qsfgh", qsfgh);
                    resultMap.put("szdssfgh", szdssfgh);
                    resultMap.put("yxkdsfgh", yxkdsfgh);
                    resultMap.put("xsghdw", xsghdw);
                    resultMap.put("xdghdw", xdghdw);
                    resultMap.put("xqghdw", xqghdw);
                    resultMap.put("xgdghdw", xgdghdw);
                    resultMap.put("xkdghdw", xkdghdw);
                    resultMap.put("xmid", xmid);
                    resultMap.put("sdqghid", sdqghid);
                    resultList.add(resultMap);

                    // A JSON round trip copies the map, so fjxx can be removed for the log without
                    // touching the returned result.
                    Map mapForPrint = JSON.parseObject(JSON.toJSONString(resultMap));
                    mapForPrint.remove("fjxx");
                    printResultList.add(mapForPrint);
                }
            }
        }

        // The list is sorted by cjsj ascending, comparing the date part only, with blank values
        // last.
        listSort(resultList, "cjsj");

        log4j.info("getGhxx:resultList-->" + JSON.toJSONString(printResultList));

        return resultList;
    }

    private void getPageList(List<Map> pageList, List<Map> dataList, Integer page, Integer size) {
        if (CollectionUtils.isNotEmpty(dataList)) {
            //当前页为整页
            if (dataList.size() > (page + 1) * size) {
                for (int i = page * size; i < (page + 1) * size; i++) {
                    pageList.add(dataList.get(i));
                }
            }
            if (dataList.size() > page * size && dataList.size() <= (page + 1) * size) {
                for (int i = page * size; i < dataList.size(); i++) {
                    pageList.add(dataList.get(i));
                }
            }
        }
    }

    /**
     * list<Map>按yyyy-MM-dd比较大小排序
     *
     * @param list 排序集合
     * @param sj   比较字段
     */
    private static void listSort(List<Map> list, final String sj) {
        // Compares only the yyyy-MM-dd prefix: DateFormat.parse reads from the start of the text
        // and ignores what follows, so times are ignored and same-day entries compare equal. Blank
        // values sort after all others. An unparseable date is logged and compares equal.
        Collections.sort(list, new Comparator<Map>() {
            @Override
            public int compare(Map map1, Map map2) {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    String str1 = MapUtils.getString(map1, sj, "");
                    String str2 = MapUtils.getString(map2, sj, "");

                    //为空排后面
                    if (StringUtils.isBlank(str1) && StringUtils.isBlank(str2)) return 0;
                    if (StringUtils.isBlank(str1)) return 1;
                    if (StringUtils.isBlank(str2)) return -1;

                    Date dt1 = format.parse(str1);
                    Date dt2 = format.parse(str2);
                    if (dt1.getTime() < dt2.getTime()) {
                        return -1;
                    } else if (dt1.getTime() <= dt2.getTime()) {
                        return 0;
                    } else {
                        return 1;
                    }
                } catch (Exception e) {
                    log4j.error("ListSort,:{}", e);
                }
                return 0;
            }
        });
    }

    @Override
    public Map queryTjJfxxByPage(Map map) {
        Map result = new HashMap();
        Pageable pageable = PublicUtil.getPageable(map);
        if (pageable == null) {
            pageable = PageRequest.of(0, 10);
        }
        Page<TjJfxxTz> list = repository.selectPaging("getTjJfxxByPage", map, pageable);
        result.put("totalNum", list.getRecords());
        result.put("sqxxList", list.getRows());
        return result;
    }


    /**商品房预售资金监管
     * 获取物理编码对应的预告信息
     */
    @Override
    public List<ResponseYgxxDataEntity> getygxxArr(List<RequestYgxxHeadEntity> requestYgxxHeadEntityList){
        // The caller's heads are posted unchanged to the address from properties. Every detail's
        // qdjg goes through jeTransYuan. Nothing is cached.
        List<ResponseYgxxDataEntity> responseYgxxDataEntityList = new ArrayList<>();
        //post请求入参
        RequestYgxxEntity requestYgxxEntity = new RequestYgxxEntity();
        requestYgxxEntity.setHead(new AcceptanceHeadEntity());
        requestYgxxEntity.setData(requestYgxxHeadEntityList);
        log4j.info("查询条件："+ JSON.toJSONString(requestYgxxEntity));
        //查询地址
        String queryUrl = AppConfig.getPlaceholderValue(AppConfig.getProperty("wwsq.query.ygxx.url"));
        //token
        String accessToken = tokenModelService.getRealestateAccessToken(AppConfig.getPlaceholderValue(AppConfig.getProperty("wwsq.query.ygxx.token.key")));
        String result = "";
        if(StringUtils.equals("true",AppConfig.getProperty("whole.test.data"))){
            result = "{\n" +
                    "\t\"data\": [{\n" +
                    "\t\t\"bdcdybh\": \"465F503274B3W52E\",\n" +
                    "\t\t\"bdcdyh\": \"320802006010GB00009F00010025\",\n" +
                    "\t\t\"mj\": \"98.1\",\n" +
                    "\t\t\"sfcf\": \"1\",\n" +
                    "\t\t\"sfdy\": \"1\",\n" +
                    "\t\t\"sfsd\": \"1\",\n" +
                    "\t\t\"sfyy\": \"1\",\n" +
                    "\t\t\"ygxx\": [{\n" +
                    "\t\t\t\"bdcdyh\": \"320802006010GB00009F00010025\",\n" +
                    "\t\t\t\"bdcqzh\": \"苏(2020)淮安市不动产证明第0000146号\",\n" +
                    "\t\t\t\"dbr\": \"张三\",\n" +
                    "\t\t\t\"djsj\": \"2020-06-05 15:53:51\",\n" +
                    "\t\t\t\"ghyt\": \"10\",\n" +
                    "\t\t\t\"ghytmc\": \"住宅\",\n" +
                    "\t\t\t\"jzmj\": 98.1,\n" +
                    "\t\t\t\"qllx\": \"19\",\n" +
                    "\t\t\t\"qllxmc\": \"预告登记\",\n" +
                    "\t\t\t\"qlr\": [{\n" +
                    "\t\t\t\t\"gyfs\": \"0\",\n" +
                    "\t\t\t\t\"gyfsmc\": \"单独所有\",\n" +
                    "\t\t\t\t\"qlrlx\": \"ywr\",\n" +
                    "\t\t\t\t\"qlrmc\": \"义务杜甫\",\n" +
                    "\t\t\t\t\"qlrsfzjzl\": \"99\",\n" +
                    "\t\t\t\t\"qlrsfzjzlmc\": \"其它\",\n" +
                    "\t\t\t\t\"qlrzjh\": \"22222\"\n" +
                    "\t\t\t}, {\n" +
                    "\t\t\t\t\"gyfs\": \"0\",\n" +
                    "\t\t\t\t\"gyfsmc\": \"单独所有\",\n" +
                    "\t\t\t\t\"qlrlx\": \"qlr\",\n" +
                    "\t\t\t\t\"qlrlxdh\": \"1\",\n" +
                    "\t\t\t\t\"qlrmc\": \"杜甫\",\n" +
                    "\t\t\t\t\"qlrsfzjzl\": \"99\",\n" +
                    "\t\t\t\t\"qlrsfzjzlmc\": \"其它\",\n" +
                    "\t\t\t\t\"qlrzjh\": \"11111\"\n" +
                    "\t\t\t}],\n" +
                    "\t\t\t\"szc\": \"1\",\n" +
                    "\t\t\t\"tdqlr\": \"全体业主\",\n" +
                    "\t\t\t\"xmid\": \"465F500207B3W40I\",\n" +
                    "\t\t\t\"ygdjzl\": \"3\",\n" +
                    "\t\t\t\"zsdycs\": \"1\",\n" +
                    "\t\t\t\"ygdjzlmc\": \"预售商品房买卖预告登记\",\n" +
                    "\t\t\t\"zcs\": 0,\n" +
                    "\t\t\t\"zdmj\": 364.4,\n" +
                    "\t\t\t\"zdqlxz\": \"102\",\n" +
                    "\t\t\t\"zdqlxzmc\": \"出让\",\n" +
                    "\t\t\t\"zdyt\": \"071\",\n" +
                    "\t\t\t\"zdytmc\": \"城镇住宅用地\"\n" +
                    "\t\t}],\n" +
                    "\t\t\"zl\": \"示例家园A区1号楼101室\"\n" +
                    "\t}, {\n" +
                    "\t\t\"bdcdybh\": \"465F503274B3W52E\",\n" +
                    "\t\t\"bdcdyh\": \"320802006010GB00009F00010025\",\n" +
                    "\t\t\"mj\": \"98.1\",\n" +
                    "\t\t\"sfcf\": \"1\",\n" +
                    "\t\t\"sfdy\": \"1\",\n" +
                    "\t\t\"sfsd\": \"1\",\n" +
                    "\t\t\"sfyy\": \"1\",\n" +
                    "\t\t\"ygxx\": [{\n" +
                    "\t\t\t\"bdcdyh\": \"320802006010GB00009F00010025\",\n" +
                    "\t\t\t\"bdcqzh\": \"苏(2020)淮安市不动产证明第0000146号\",\n" +
                    "\t\t\t\"dbr\": \"张三\",\n" +
                    "\t\t\t\"djsj\": \"2020-06-05 15:53:51\",\n" +
                    "\t\t\t\"ghyt\": \"10\",\n" +
                    "\t\t\t\"ghytmc\": \"住宅\",\n" +
                    "\t\t\t\"jzmj\": 98.1,\n" +
                    "\t\t\t\"qllx\": \"19\",\n" +
                    "\t\t\t\"qllxmc\": \"预告登记\",\n" +
                    "\t\t\t\"qlr\": [{\n" +
                    "\t\t\t\t\"gyfs\": \"0\",\n" +
                    "\t\t\t\t\"gyfsmc\": \"单独所有\",\n" +
                    "\t\t\t\t\"qlrlx\": \"ywr\",\n" +
                    "\t\t\t\t\"qlrmc\": \"义务杜甫\",\n" +
                    "\t\t\t\t\"qlrsfzjzl\": \"99\",\n" +
                    "\t\t\t\t\"qlrsfzjzlmc\": \"其它\",\n" +
                    "\t\t\t\t\"qlrzjh\": \"22222\"\n" +
                    "\t\t\t}, {\n" +
                    "\t\t\t\t\"gyfs\": \"0\",\n" +
                    "\t\t\t\t\"gyfsmc\": \"单独所有\",\n" +
                    "\t\t\t\t\"qlrlx\": \"qlr\",\n" +
                    "\t\t\t\t\"qlrlxdh\": \"1\",\n" +
                    "\t\t\t\t\"qlrmc\": \"杜甫\",\n" +
                    "\t\t\t\t\"qlrsfzjzl\": \"99\",\n" +
                    "\t\t\t\t\"qlrsfzjzlmc\": \"其它\",\n" +
                    "\t\t\t\t\"qlrzjh\": \"11111\"\n" +
                    "\t\t\t}],\n" +
                    "\t\t\t\"szc\": \"1\",\n" +
                    "\t\t\t\"tdqlr\": \"全体业主\",\n" +
                    "\t\t\t\"xmid\": \"465F500207B3W40I\",\n" +
                    "\t\t\t\"ygdjzl\": \"3\",\n" +
                    "\t\t\t\"zsdycs\": \"1\",\n" +
                    "\t\t\t\"ygdjzlmc\": \"预售商品房买卖预告登记\",\n" +
                    "\t\t\t\"zcs\": 0,\n" +
                    "\t\t\t\"zdmj\": 364.4,\n" +
                    "\t\t\t\"zdqlxz\": \"102\",\n" +
                    "\t\t\t\"zdqlxzmc\": \"出让\",\n" +
                    "\t\t\t\"zdyt\": \"071\",\n" +
                    "\t\t\t\"zdytmc\": \"城镇住宅用地\"\n" +
                    "\t\t}],\n" +
                    "\t\t\"zl\": \"示例家园A区1号楼101室\"\n" +
                    "\t}],\n" +
                    "\t\"head\": {\n" +
                    "\t\t\"orgid\": \"\",\n" +
                    "\t\t\"regionCode\": \"\",\n" +
                    "\t\t\"returncode\": \"0000\",\n" +
                    "\t\t\"statusCode\": \"0000\"\n" +
                    "\t}\n" +
                    "}";
        }else{
            result = publicModelService.httpClientPost(JSON.toJSONString(requestYgxxEntity),null,queryUrl.trim()+accessToken,null,null);
        }
        if (PublicUtil.isJson(result)) {
            ResponseYgxxEntity responseYgxxEntity = JSON.parseObject(result, ResponseYgxxEntity.class);
            //成功
            boolean flag = responseYgxxEntity != null && responseYgxxEntity.getHead() != null
                    && (StringUtils.equals("0000", responseYgxxEntity.getHead().getReturncode())
                    || StringUtils.equals("0000", responseYgxxEntity.getHead().getStatusCode()));
            if (flag && CollectionUtils.isNotEmpty(responseYgxxEntity.getData())) {
                for(ResponseYgxxDataEntity responseYgxxDataEntity:responseYgxxEntity.getData()){
                    List<ResponseYgxxDetailEntity> ygxxDetailEntityList = responseYgxxDataEntity.getYgxx();
                    if(CollectionUtils.isNotEmpty(ygxxDetailEntityList)){
                        for(ResponseYgxxDetailEntity ygxxDetailEntity:ygxxDetailEntityList){
                            //查询返回万转元
                            ygxxDetailEntity.setQdjg(TransformUtil.jeTransYuan(ygxxDetailEntity.getQdjg()));
                        }
                    }
                }
                responseYgxxDataEntityList = responseYgxxEntity.getData();
            }
        }
        return responseYgxxDataEntityList;
    }

    @Override
    public Map queryTjShbjByPage(Map map) {
        Map result = new HashMap();
        Pageable pageable = PublicUtil.getPageable(map);
        if (pageable == null) {
            pageable = PageRequest.of(0, 10);
        }
        Page<Map> list = repository.selectPaging("queryTjShbjByPage", map, pageable);
        result.put("totalNum",list.getRecords());
        result.put("sqxxList",list.getRows());
        return result;
    }

    @Override
    public Map queryDdxxByPage(Map map) {
        Map result = new HashMap();
        Pageable pageable = PublicUtil.getPageable(map);
        if (pageable == null) {
            pageable = PageRequest.of(0, 10);
        }
        // zje sums sfje over the rows of queryDdxxByPageCz whose jfzt is "1" or "2". BigDecimal
        // keeps the amounts exact, and the total is returned as text.
        BigDecimal zje = BigDecimal.valueOf(0);
        Page<Map> list = repository.selectPaging("queryDdxxByPage", map, pageable);
        List<HashMap> hashMapList = jyDdxxService.queryDdxxByPageCz(map);
        for (HashMap m : hashMapList) {
            if ("1".equals(m.get("jfzt")) || "2".equals(m.get("jfzt"))) {
                BigDecimal je = new BigDecimal(m.get("sfje").toString());
                zje = zje.add(je);
            }
        }
        result.put("zje", String.valueOf(zje));
        result.put("totalNum",list.getRecords());
        result.put("ddxxList",list.getRows());
        return result;
    }

    @Override
    public void reloadDdxxByMap(Map map) {
        // Every order matching the map, with no paging, that has both ddbh and dsfddbh triggers
        // payAffirm. The orders are processed concurrently through a parallel stream.
        List<Map> ddxxList = repository.selectList("queryDdxxByPage", map);
        log4j.info("***reloadDdxxByMap ddxxList:{}", JSONObject.toJSONString(ddxxList));
        if (CollectionUtils.isNotEmpty(ddxxList)) {
            ddxxList.parallelStream().forEach(ddxx -> {
                String dsfddbh = MapUtils.getString(ddxx, "dsfddbh", "");
                String ddbh = MapUtils.getString(ddxx, "ddbh", "");
                String jfzt = MapUtils.getString(ddxx, "jfzt", "");
                if (StringUtils.isNotBlank(dsfddbh) && StringUtils.isNotBlank(ddbh)) {
                    Map param = new HashMap();
                    param.put("business_id", ddbh);
                    param.put("businessnumber", dsfddbh);
                    payMentModelService.payAffirm(param);
                }
            });
        }
    }

    @Override
    public Map queryTjtjxxByPage(Map map) {
        Map result = new HashMap();
        Pageable pageable = PublicUtil.getPageable(map);
        if (pageable == null) {
            pageable = PageRequest.of(0, 10);
        }
        Page<Map<String,Object>> pageList = repository.selectPaging("getTjtjxxByPage", map, pageable);
        // For each row, hj is the creator's count from getCountSqxxByCreateUser, computed with the
        // shared map after sqr is set to that row's creator.
        if (pageList.getRows().size()>0){
            for (Map<String,Object> flag : pageList.getRows()){
                if (StringUtils.isNotBlank(flag.get("sqr").toString())) {
                    map.put("sqr",flag.get("sqr").toString());
                    flag.put("hj",sqxxDao.getCountSqxxByCreateUser(map));
                }
            }
        }
        result.put("totalNum",pageList.getRecords());
        result.put("sqxxList",pageList.getRows());
        return result;
    }


    /**
     * 查看所有缴费信息管理员查询
     */
    @Override
    public Map queryAllJfxxForAdmin(Map map){
        Map result = new HashMap();
        User user = loginModelService.getSessionFromRedis();
        Pageable pageable = PublicUtil.getPageable(map);
        if (pageable == null) {
            pageable = PageRequest.of(0, 10);
        }
        // The application types bound to the session role go into sqlxs; this reads the session
        // user without a null check.
        if(user.getRole()!=null){
            Map params = Maps.newHashMap();
            params.put("roleId",user.getRole());
            List<Dict> sqlxList = zdService.getSqlxByRole(params);
            if(CollectionUtils.isNotEmpty(sqlxList)){
                List<String> sqlxs = Lists.newArrayList();
                for(Dict dict:sqlxList){
                    sqlxs.add(dict.getDm());
                }
                map.put("sqlxs",sqlxs);
            }
        }
        Page<ReviewApplyModel> list = null;
        // Authority codes come from the map's role key and are derived as in queryAllForAdmin.
        if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(map.get("role")))) {
            Map dataAuthorityMap = functionMenuService.getDataAuthorityByRole(CommonUtil.formatEmptyValue(map.get("role")));
            if (null != dataAuthorityMap && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(dataAuthorityMap.get("DATA_AUTHORITY")))) {
                List authorityList = new ArrayList();
                String[] strings = CommonUtil.formatEmptyValue(dataAuthorityMap.get("DATA_AUTHORITY")).split(",");
                for (int i = 0; i < strings.length; i++) {
                    if (StringUtils.equals("0", strings[i])) {
                        if(i<5){
                            authorityList.add(String.valueOf(i+1));
                        }else if(5==i){
                            authorityList.add(17);
                        }
                    }
                }
                map.put("authority", authorityList);
            }
        }

        log4j.info("queryAllJfxxForAdmin,map:"+JSON.toJSONString(map));
        list = repository.selectPaging("queryJfxxApplyByPage",map,pageable);
        result.put("totalNum",list.getRecords());
        result.put("sqxxList",list.getRows());
        return result;
    }
}
