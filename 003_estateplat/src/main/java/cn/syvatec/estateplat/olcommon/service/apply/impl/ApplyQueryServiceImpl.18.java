package cn.syvatec.estateplat.olcommon.service.apply.impl;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.model.Page;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.repository.Repo;
import cn.syvatec.estateplat.olcommon.dao.SqxxDao;
import cn.syvatec.estateplat.olcommon.entity.RequestEntity.Query.RequestYgxxEntity;
import cn.syvatec.estateplat.olcommon.entity.RequestEntity.Query.RequestYgxxHeadEntity;
import cn.syvatec.estateplat.olcommon.entity.RequestEntity.Query.ResponseYgxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.RequestEntity.Query.ResponseYgxxDetailEntity;
import cn.syvatec.estateplat.olcommon.entity.RequestEntity.Query.ResponseYgxxEntity;
import cn.syvatec.estateplat.olcommon.model.ReviewApplyModel;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyQueryService;
import cn.syvatec.estateplat.olcommon.service.business.PayMentModelService;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.business.TokenModelService;
import cn.syvatec.estateplat.olcommon.service.business.impl.LoginModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.FunctionMenuService;
import cn.syvatec.estateplat.olcommon.service.core.JyDdxxService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.util.TransformUtil;
import cn.syvatec.estateplat.register.common.entity.Dict;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Acceptance.AcceptanceHeadEntity;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.alnerex.config.AppConfig;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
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
    SqxxDao sqxxDao;
    @Autowired
    PublicModelService publicModelService;
    @Autowired
    TokenModelService tokenModelService;
    @Autowired
    Repo repository;

    @Autowired
    JyDdxxService jyDdxxService;
    @Autowired
    ZdService zdService;
    @Autowired
    PayMentModelService payMentModelService;
    @Autowired
    FunctionMenuService functionMenuService;


    /**商品房预售资金监管
     * 获取物理编码对应的预告信息
     */
    @Override
    public List<ResponseYgxxDataEntity> getygxxArr(List<RequestYgxxHeadEntity> requestYgxxHeadEntityList){
        // Callers always get a list, never null, even when the query fails.
        List<ResponseYgxxDataEntity> responseYgxxDataEntityList = new ArrayList<>();
        //post请求入参
        RequestYgxxEntity requestYgxxEntity = new RequestYgxxEntity();
        // The head is sent empty, and only the data part carries the query conditions.
        requestYgxxEntity.setHead(new AcceptanceHeadEntity());
        requestYgxxEntity.setData(requestYgxxHeadEntityList);
        // The full request is logged before it is sent, including every queried entry.
        log4j.info("查询条件："+ JSON.toJSONString(requestYgxxEntity));
        //查询地址
        String queryUrl = AppConfig.getPlaceholderValue(AppConfig.getProperty("wwsq.query.ygxx.url"));
        //token
        String accessToken = tokenModelService.getRealestateAccessToken(AppConfig.getPlaceholderValue(AppConfig.getProperty("wwsq.query.ygxx.token.key")));
        String result = "";
        // When whole.test.data is "true", no HTTP call is made and a fixed two-record reply is
        // parsed instead. Its head codes are "0000", so it passes the success check below.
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
            // The token is concatenated directly after the trimmed URL, so the configured URL must
            // already end with whatever precedes the token.
            result = publicModelService.httpClientPost(JSON.toJSONString(requestYgxxEntity),null,queryUrl.trim()+accessToken,null,null);
        }
        // A reply that is not JSON, or that fails the check below, yields the empty list rather
        // than null.
        if (PublicUtil.isJson(result)) {
            ResponseYgxxEntity responseYgxxEntity = (ResponseYgxxEntity) JSON.parseObject(result, ResponseYgxxEntity.class);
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
                // The returned list is the parsed reply's own list, with qdjg already rewritten in
                // place by the loop above.
                responseYgxxDataEntityList = responseYgxxEntity.getData();
            }
        }
        return responseYgxxDataEntityList;
    }

    /**
     * Returns one page of rows, with the total under "totalNum" and the rows under "sqxxList".
     */
    @Override
    public Map queryTjShbjByPage(Map map) {
        Map result = new HashMap();
        // Without paging fields in the map, this falls back to the first page (index 0) of 10
        // rows. The same default applies in the other paged queries.
        Pageable pageable = PublicUtil.getPageable(map);
        if (pageable == null) {
            pageable = new PageRequest(0, 10);
        }
        Page<Map> list = repository.selectPaging("queryTjShbjByPage", map, pageable);
        result.put("totalNum",list.getRecords());
        result.put("sqxxList",list.getRows());
        return result;
    }

    /**
     * Returns one page of orders, plus "zje", the paid-amount total across all matching orders.
     */
    @Override
    public Map queryDdxxByPage(Map map) {
        Map result = new HashMap();
        Pageable pageable = PublicUtil.getPageable(map);
        if (pageable == null) {
            pageable = new PageRequest(0, 10);
        }
        // BigDecimal keeps the summed amounts exact, and the total is returned as a string.
        BigDecimal zje = BigDecimal.valueOf(0);
        Page<Map> list = repository.selectPaging("queryDdxxByPage", map, pageable);
        // The total is summed over every row from queryDdxxByPageCz, not just the current page.
        // Only jfzt "1" and "2" count. For example, sfje 100.50 (jfzt 1), 20 (jfzt 2) and 30 (jfzt
        // 0) give "120.50".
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

    /**
     * Re-confirms payment for each order matched by the filter map. Nothing is returned.
     */
    @Override
    public void reloadDdxxByMap(Map map) {
        // This reuses the paging statement without a Pageable, so every matching order is loaded.
        List<Map> ddxxList = repository.selectList("queryDdxxByPage", map);
        log4j.info("***reloadDdxxByMap ddxxList:{}", JSONObject.toJSONString(ddxxList));
        if (CollectionUtils.isNotEmpty(ddxxList)) {
            // payAffirm runs concurrently for all orders, so confirmations finish in no fixed
            // order.
            ddxxList.parallelStream().forEach(ddxx -> {
                String dsfddbh = MapUtils.getString(ddxx, "dsfddbh", "");
                String ddbh = MapUtils.getString(ddxx, "ddbh", "");
                String jfzt = MapUtils.getString(ddxx, "jfzt", "");
                // Orders missing either the order number or the third-party order number are
                // skipped without being confirmed.
                if (StringUtils.isNotBlank(dsfddbh) && StringUtils.isNotBlank(ddbh)) {
                    Map param = new HashMap();
                    param.put("business_id", ddbh);
                    param.put("businessnumber", dsfddbh);
                    payMentModelService.payAffirm(param);
                }
            });
        }
    }

    /**
     * Returns one page of applicant statistics, with a per-applicant count added to each row.
     */
    @Override
    public Map queryTjtjxxByPage(Map map) {
        Map result = new HashMap();
        Pageable pageable = PublicUtil.getPageable(map);
        if (pageable == null) {
            pageable = new PageRequest(0, 10);
        }
        Page<Map<String,Object>> pageList = repository.selectPaging("getTjtjxxByPage", map, pageable);
        // Each row's "hj" is the applicant's count under the same filters as the page, narrowed to
        // that row's sqr.
        if (pageList.getRows().size()>0){
            for (Map<String,Object> flag : pageList.getRows()){
                if (StringUtils.isNotBlank(flag.get("sqr").toString())) {
                    // This writes into the caller's map, so after the loop it still holds the last
                    // row's sqr.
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
            pageable = new PageRequest(0, 10);
        }
        // The sqlxs filter is set only when the role has at least one matching dictionary entry.
        // Otherwise no type filter is applied.
        if(user.getRole()!=null){
            Map params = Maps.newHashMap();
            params.put("roleId",user.getRole());
            List<Dict> sqlxList = zdService.getSqlxByRole(params);
            if(CollectionUtils.isNotEmpty(sqlxList)){
                List<String> sqlxs = Lists.newArrayList();
                for(Dict dict:sqlxList){
                    sqlxs.add(dict.getDm());
                }
                // The caller's map is modified here and is then used as the query parameters.
                map.put("sqlxs",sqlxs);
            }
        }
        Page<ReviewApplyModel> list = null;
        // This filter uses the "role" value passed in the map, not the session user's role used
        // above. Without it, "authority" is never set.
        if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(map.get("role")))) {
            Map map1 = functionMenuService.getDataAuthorityByRole(CommonUtil.formatEmptyValue(map.get("role")));
            if (null != map1 && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(map1.get("DATA_AUTHORITY")))) {
                List list1 = new ArrayList();
                String[] strings = CommonUtil.formatEmptyValue(map1.get("DATA_AUTHORITY")).split(",");
                for (int i = 0; i < strings.length; i++) {
                    if (StringUtils.equals("0", strings[i])) {
                        // Each comma-separated DATA_AUTHORITY position holding "0" grants one
                        // category. Positions 0 to 4 map to "1" to "5", position 5 maps to 17, and
                        // later positions are ignored. For example, "0,1,0,1,1,0" gives
                        // ["1","3",17].
                        if(i<5){
                            list1.add(String.valueOf(i+1));
                        }else if(5==i){
                            list1.add(17);
                        }
                    }
                }
                map.put("authority", list1);
            }
        }

        log4j.info("queryAllJfxxForAdmin,map:"+JSON.toJSONString(map));
        list = repository.selectPaging("queryJfxxApplyByPage",map,pageable);
        result.put("totalNum",list.getRecords());
        result.put("sqxxList",list.getRows());
        return result;
    }

}
