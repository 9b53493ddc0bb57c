package cn.syvatec.estateplat.olcommon.service.apply.impl;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.model.Page;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.repository.Repo;
import cn.syvatec.estateplat.olcommon.dao.SqxxDao;
import cn.syvatec.estateplat.olcommon.entity.DictFj;
import cn.syvatec.estateplat.olcommon.entity.GxYyOrganize;
import cn.syvatec.estateplat.olcommon.entity.GxYyTdxx;
import cn.syvatec.estateplat.olcommon.entity.ResponseQlr;
import cn.syvatec.estateplat.olcommon.entity.ResponseSqxx;
import cn.syvatec.estateplat.olcommon.entity.ResponseSqxxModel;
import cn.syvatec.estateplat.olcommon.entity.UserAndOrganize;
import cn.syvatec.estateplat.olcommon.model.ReviewApplyModel;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyQueryService;
import cn.syvatec.estateplat.olcommon.service.business.GxYySqxxCfxxService;
import cn.syvatec.estateplat.olcommon.service.business.GxYySqxxSfxxService;
import cn.syvatec.estateplat.olcommon.service.business.HtxxService;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.business.TdxxService;
import cn.syvatec.estateplat.olcommon.service.business.impl.LoginModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.olcommon.service.core.OrganizeService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.ResourceService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.YyxxService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.register.common.entity.Fjxx;
import cn.syvatec.estateplat.register.common.entity.GxYyRoleResource;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxCfxx;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxGhxx;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxSfxx;
import cn.syvatec.estateplat.register.common.entity.GxyyDjzx;
import cn.syvatec.estateplat.register.common.entity.GxyyYyxx;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.exception.BusinessException;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alnerex.common.util.UUIDGenerator;
import com.alnerex.config.AppConfig;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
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
    SqxxService sqxxService;
    
    @Autowired
    LoginModelServiceImpl loginModelService;
    
    @Autowired
    ResourceService resourceService;
    
    @Autowired
    OrganizeService organizeService;
    
    @Autowired
    SqxxDao sqxxDao;
    
    @Autowired
    PublicModelService publicModelService;
    
    @Autowired
    Repo repository;
    
    @Autowired
    QlrService qlrService;
    
    @Autowired
    ZdService zdService;
    
    @Autowired
    SqlxService sqlxService;
    
    @Autowired
    TdxxService tdxxService;
    
    @Autowired
    GxYySqxxCfxxService sqxxCfxxService;
    
    @Autowired
    HtxxService htxxService;
    
    @Autowired
    YyxxService yyxxService;
    
    @Autowired
    FjService fjService;
    
    @Autowired
    GxYySqxxSfxxService gxYySqxxSfxxService;
    
    /**
     * 分页查询审核申请列表，并补充备案状态
     * @param map
     * @return
     */
    @Override
    public Map queryAllSwReview(Map map, String userGuid, Integer role) {
        String code="0000";
        Map result = new HashMap();
        // The paging query is given the number under the key slbhReverse, and the plain slbh key
        // is removed. A blank slbh is left in the map as it is.
        if(map.containsKey("slbh") && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(map.get("slbh")))) {
            map.put("slbhReverse",CommonUtil.formatEmptyValue(map.get("slbh")));
            map.remove("slbh");
        }
        // With no paging parameters, this falls back to the first page with 10 rows (PageRequest
        // pages start at 0).
        Pageable pageable = PublicUtil.getPageable(map);
        if (pageable == null) {
            //如果没带分页参数，默认取第一页，取10条
            pageable = new PageRequest(0, 10);
        }
        //可查看的申请类型配置
        String sqlxPz = AppConfig.getProperty("wdck.sqlx");
        // The property is split on commas with no trimming. When it is unset or blank, no sqlxList
        // key is added.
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
            // Bazt data is fetched once for the whole page, not once per row. Rows with no
            // matching slbh keep whatever baztdm and baztmc the paging query gave them.
            List<Map> mapList = htxxService.queryBaztBySlbhList(slbhList);
            if(CollectionUtils.isNotEmpty(mapList)){
                for (ReviewApplyModel reviewApplyModel : rows) {
                    for (Map hashMap : mapList) {
                        // Every entry is checked, so when several entries share an slbh, the last
                        // one in mapList decides the values.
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
        String code = "未查询到结果";
        Map resultMap = new HashMap();
        List<ResponseSqxxModel> sqxxModelList = new ArrayList<>();
        String queryslbh = AppConfig.getProperty("query.slbh.slzt");
        if(StringUtils.isNotBlank(queryslbh)){
            List slztList = Arrays.asList(queryslbh.split(","));
            map.put("slzt",slztList);
        }
        List<ResponseSqxx> sqxxList = sqxxService.getSqxxByslbhLyg(map);
        // Both branches below assign sqlx, so no value carries over from the previous record.
        Sqlx sqlx = null;
        if(CollectionUtils.isNotEmpty(sqxxList)) {
            for(ResponseSqxx sqxx : sqxxList) {
                ResponseSqxxModel sqxxModel = new ResponseSqxxModel();
                List<ResponseQlr> qlrs = new ArrayList<>();

                // The sqdjlx code takes priority, and sqlx is used only when sqdjlx is blank.
                if(StringUtils.isNotBlank(sqxx.getSqdjlx())) {
                    sqlx = sqlxService.getSqlxByDm(sqxx.getSqdjlx());
                }  else {
                    sqlx = sqlxService.getSqlxByDm(sqxx.getSqlx());
                }
                // 只取非抵押的申请类型
                if (null != sqlx) {
                    // A record is kept only when its type is found and sfdy is "0". A record whose
                    // type is unknown is skipped silently.
                    if (StringUtils.equals("0",sqlx.getSfdy()) ) {
                        sqxxModel.setData(sqxx);
                        if (StringUtils.isNotBlank(sqxx.getSqid())) {
                            //权利人信息
                            List<ResponseQlr> qlrxxList = qlrService.queryQlrBySqid(sqxx.getSqid());
                            for (ResponseQlr qlr : qlrxxList) {
                                // Only qlrlx "1" is collected. If no person matches, setQlrs is
                                // never called for this model.
                                if (StringUtils.isNotBlank(qlr.getQlrlx()) && StringUtils.equals(qlr.getQlrlx(), "1")) {
                                    qlrs.add(qlr);
                                    sqxxModel.setQlrs(qlrs);
                                }
                            }
                        }
                        sqxxModelList.add(sqxxModel);
                        // The code changes from "未查询到结果" only when at least one record passes the
                        // sfdy filter.
                        code = "成功";
                    }
                }
            }

        }
        resultMap.put("sqxx",sqxxModelList);
        resultMap.put("code", code);
        return resultMap;
    }
    
    
    /**
     * Scope "2" gives only the user's own org. Scope "3" gives every org in the user's organize
     * tree. Any other scope, a missing scope, or a user without org name and id gives an empty
     * list.
     */
    public List<String> getOrgListByUserGuid(String userGuid, Integer role) {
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
                // The tree is flattened into a fresh list, so every org id in the tree is
                // collected, not just the top level.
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
       String code = "2001";
       Map resultMap = new HashMap(2);
       List<Map> ckxxList = new ArrayList<>();
       List<GxYySqxxCfxx> cfxxList = sqxxCfxxService.selectCfxxList(map.get("slbh"));
       // These are overwritten for each cfxx. After the loop they hold the values of the last cfxx
       // whose sqxx was found, and the material list is built for that one sqlx and djyy.
       String sqlx = "";
       String djyy = "";
       if (CollectionUtils.isNotEmpty(cfxxList)){
           // Code 0000 only means cfxx rows exist. The materials below do not affect it.
           code = "0000";
          for (GxYySqxxCfxx cfxx : cfxxList){
              Map ckxxData = (Map) PublicUtil.getBeanByJsonObj(cfxx, Map.class);
              String cfsqjg = "";
              String bzxr = "";
              String zl = "";
              String cfdjsj = "";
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
              // When the sqxx is missing, these four fields are still put in, as empty strings.
              ckxxData.put("cfdjsj", cfdjsj);
              ckxxData.put("zl", zl);
              ckxxData.put("bzxr", bzxr);
              ckxxData.put("cfsqjg", cfsqjg);
              ckxxList.add(ckxxData);
          }
       }
       // 材料信息
        List<Map> clxxList = new ArrayList<>();
        // Without any sqxx found, clxxList stays empty even though ckxxList may have entries.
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
                    // Material types with no attachment for this slbh are left out. cljs is the
                    // attachment count, for example 3 files give cljs 3.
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
        // Without a map or an slbh key, an empty list is returned rather than null.
        if (null != map && map.containsKey("slbh")) {
           ghxxList = sqxxService.queryGhxx(map);
        }
        return ghxxList;
    }
    
    @Override
    public Map queryDfghjg(Map map) {
        String url = AppConfig.getProperty("tz.query.dfghjg");
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("contractId", (String) map.get("contractId"));
        paramMap.put("org_no", AppConfig.getProperty("tzydkhxx.org_no"));
        // This returns null on an empty or non-JSON reply, or on any code other than "0000", so
        // callers must check for null.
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
        String qfQueryUrl = AppConfig.getProperty("tz.qf.query.url");
        // The configuration is checked before the input, so a missing URL is reported even when
        // sfhh is also blank.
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
        headMap.put("msgId", UUIDGenerator.generate());
        // SimpleDateFormat is not thread-safe, so it stays a local in this method. It gives a
        // 14-digit timestamp from year to second.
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
            Map resultMap = (Map) PublicUtil.getBeanByJsonObj(result, Map.class);
            Map body = (Map) resultMap.get("body");
            String rtnCode = body.get("rtnCode").toString();
            // In this reply only rtnCode "9999" counts as success, and the whole body is returned.
            // Any other code throws 0056.
            if (StringUtils.equals("9999", rtnCode)){
                return body;
            } else {
                throw new BusinessException("0056", "第三方程序执行失败");
            }
        } else {
            // Only a non-JSON reply is logged with the request; a JSON reply with a failing code
            // is not.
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
        Sqxx sqxx = sqxxService.getSqxxDyBySlbh(slbh);
        Map resultMap = new HashMap(3);
        Map sqxxMap = new HashMap();
        HashMap hashMap = new HashMap();
        hashMap.put("slbh", slbh);
        // sqid is null when no sqxx is found by getSqxxDyBySlbh. The same map is reused for the
        // fee query, so both queries see the same criteria.
        hashMap.put("sqid", sqxx == null ? null : sqxx.getSqid() );
        List<Sqxx> sqxxList = sqxxService.getSqxxxListByMap(hashMap);
        if (CollectionUtils.isNotEmpty(sqxxList)){
            // Code 0000 depends only on sqxxList. Fee data below is filled either way.
            code = "0000";
            // 权利人名称
            sqxxMap.put("qlrmc", sqxxList.get(0).getQlrmc());
            // This sqlx also supplies sqlxmc. When it is not found, sqlxmc is an empty string.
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
                // zdmj comes from the first tdxx row only, and is an empty string when there is
                // none.
                sqxxMap.put("zdmj", tdxxList.get(0).getZdmj());
            } else {
                sqxxMap.put("zdmj", "");
            }
            // 按指定长度处理显示内容
            if (StringUtils.equals("0", isdy )){
                // For isdy "0", these three entries replace the values put above, using limits 15,
                // 15 and 20.
                sqxxMap.put("sqlxmc", zdzfchh(sqlxmc,15));
                sqxxMap.put("zl", zdzfchh(sqxxList.get(0).getZl(),15));
                sqxxMap.put("bdcdyh", zdzfchh(sqxxList.get(0).getBdcdyh(),20));
            }
        }
        resultMap.put("sqxx", sqxxMap);

        // 收费信息
        List<GxYySqxxSfxx> sfxxList = gxYySqxxSfxxService.selectGxYySqxxSfxxList(hashMap);
        if (CollectionUtils.isNotEmpty(sfxxList)){
            // yjjehj is read from the first fee row only.
            resultMap.put("yjjehj", sfxxList.get(0).getYjjehj());
            // 按指定长度处理显示内容
            if (StringUtils.equals("0", isdy )) {
                for (GxYySqxxSfxx sfxx : sfxxList){
                    // The name is changed on the returned entities themselves, with a limit of 8.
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
}
