package cn.syvatec.estateplat.olcommon.service.bank.impl;

import cn.syvatec.estateplat.olcommon.entity.GxYyFwXx;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseXzqlMainEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.dy.DyQlrEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.dy.RequestMainEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.dy.ResponeDyZxCxCqxxMainEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.dy.req.RequestScDyZxCxCqzEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.dy.resp.ResponeDyCqxxEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.dy.resp.ResponeDyZxCqxxEntity;
import cn.syvatec.estateplat.olcommon.entity.UserAndOrganize;
import cn.syvatec.estateplat.olcommon.service.bank.BankDyService;
import cn.syvatec.estateplat.olcommon.service.business.GxYyFwXxService;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.business.impl.LoginModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.GxYySfdService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.TransformUtil;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.service.third.QueryThirdService;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Acceptance.dy.DyYwrEntity;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.register.common.util.DateUtils;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Maps;
import com.alnerex.config.AppConfig;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

@Service
public class BankDyServiceImpl implements BankDyService {
    private static final Logger logger = LoggerFactory.getLogger(BankDyServiceImpl.class);
    @Autowired
    PublicModelService publicModelService;
    @Autowired
    ZdService zdService;
    @Autowired
    LoginModelServiceImpl loginModelService;
    @Autowired
    SqxxService sqxxService;
    @Autowired
    QlrService qlrService;
    @Autowired
    GxYySfdService gxYySfdService;
    @Autowired
    SqlxService sqlxService;
    @Autowired
    GxYyFwXxService fwXxService;
    @Autowired
    UserService userService;
    @Autowired
    QueryThirdService queryThirdService;

    @Override
    public Map querySfd(HashMap map){
        Map resultMap = Maps.newHashMap();
        String slbh = CommonUtil.formatEmptyValue(map.get("slbh"));
        if (StringUtils.isNotBlank(slbh)) {
            List<Sqxx> sqxxList = sqxxService.querySqxxBySlbh(slbh);
            if (sqxxList.size() > 0) {
                Sqxx sqxx = sqxxList.get(0);
                // The map from gxYySfdService becomes the result; every later put adds to or
                // overwrites its keys.
                resultMap = gxYySfdService.selectGxYySfdBySlbh(sqxx.getSlbh());
                List<Qlr> qlrList = qlrService.getQlrListBySqidNotTm(sqxx.getSqid());
                List<Map> jfList = new ArrayList<>();
                for (Qlr qlr : qlrList) {
                    // Only rows with qlrlx "1" are listed, with the id number decrypted.
                    // jfListRowspan equals the list size.
                    if (qlr.getQlrlx() != null && "1".equals(qlr.getQlrlx())) {
                        Map tempMap = new HashMap<>();
                        tempMap.put("qlrmc", qlr.getQlrmc());
                        tempMap.put("qlrzjh", AESEncrypterUtil.DecryptNull(qlr.getQlrzjh(), Constants.AES_KEY));
                        jfList.add(tempMap);
                    }
                }
                resultMap.put("jfList", jfList);
                resultMap.put("jfListRowspan", jfList.size());
                // 依据slbh查询得到的数据进行封装
                resultMap.put("zl", sqxx.getZl());
                // Sums jzmj over all house rows, skipping nulls. Starting at scale 2 keeps two
                // decimals, e.g. 0.00 + 80.5 + 40.25 = 120.75, and no rows gives 0.00.
                BigDecimal jzmj = new BigDecimal("0.00");
                HashMap fwMap = new HashMap();
                fwMap.put("slbh", sqxx.getSlbh());
                fwMap.put("sqid", sqxx.getSqid());
                List<GxYyFwXx> fwxxList = fwXxService.selectFwxxList(fwMap);
                if (fwxxList.size() > 0) {
                    for (GxYyFwXx gxYyFwXx : fwxxList) {
                        if (gxYyFwXx.getJzmj() != null) {
                            jzmj= jzmj.add(new BigDecimal(gxYyFwXx.getJzmj()));
                        }
                    }
                    // yt comes only from the first house row. It is set only when fwyt is a
                    // non-Chinese code with a non-blank dictionary name.
                    if(fwxxList.get(0).getFwyt()!=null){
                        boolean isChinese = PublicUtil.isChinese(fwxxList.get(0).getFwyt());
                        if(!isChinese){
                            String mc = zdService.getRedisUtilsDictMcByDm("FWYT",fwxxList.get(0).getFwyt());
                            if(StringUtils.isNotBlank(mc)){
                                resultMap.put("yt", mc);
                            }
                        }
                    }
                }
                resultMap.put("mj", jzmj);

                resultMap.put("htcjjg", "");
                resultMap.put("slsj", sqxx.getCreateDate());
                if (sqxx.getCreateDate() != null) {
                    resultMap.put("slsjStr", DateUtils.dateToString(sqxx.getCreateDate(), "yyyy-MM-dd HH:mm:ss"));
                }
                resultMap.put("slbh", slbh);
                Sqlx sqxxSqlx = sqlxService.getSqlxByDm(sqxx.getSqlx());
                resultMap.put("sqlxmc", sqxxSqlx.getMc());

                // zbsj is the time this map is built, not the acceptance time, which is slsj.
                Date newDate = new Date();
                resultMap.put("zbsj", newDate);
                resultMap.put("zbsjStr", DateUtils.dateToString(newDate, "yyyy-MM-dd HH:mm:ss"));

                UserAndOrganize userAndOrg = loginModelService.getLoginUserInfo();
                // Without a login user, the user is taken from the Redis session and reloaded by
                // guid to read realName. This needs a request bound to the current thread.
                if(userAndOrg==null){
                    HttpServletRequest request = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getRequest();
                    User user = loginModelService.getSessionFromRedis(request);
                    user = userService.selectByPrimaryKey(user.getUserGuid());
                    resultMap.put("zbr", user.getRealName());
                }else {
                    resultMap.put("zbr", userAndOrg.getRealName());
                }
            }
        }
        return resultMap;
    }

    @Override
    public ResponeDyZxCxCqxxMainEntity dycqxxcx(List<RequestScDyZxCxCqzEntity> requestScDyZxCxCqzEntities,JkglModel jkglModel) {
        String xzqydm = "";
        // Only the first request entry is used; an empty list throws here.
        RequestScDyZxCxCqzEntity param = requestScDyZxCxCqzEntities.get(0);
        // orgId is cleared before serialization, so it is never sent upstream.
        if(StringUtils.isNotBlank(param.getOrgId())){
            param.setOrgId(null);
        }
        String jsonStr = JSON.toJSONString(new RequestMainEntity(null, param));
        String result = null;
        // When the whole.test.data property is "true", the fixed JSON string below stands in for
        // the HTTP response and xzqydm stays empty.
        if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
            result = "{\"data\":[{\"bdcdjzmh\":\"黑(2016)哈尔滨市不动产证明第0004325号\",\"bdcdyh\":\"230102008003GB00009F00190001\",\"dbfw\":\"无限担保\",\"djsj\":\"2016-10-30\",\"dyfs\":\"一般抵押\",\"dyfw\":\"无限担保\",\"dyje\":73,\"dyjssj\":\"2046-10-24\",\"dykssj\":\"2016-10-25\",\"dyqlr\":[{\"gyfs\":\"单独所有\",\"qlrdlrzjzl\":\"\",\"qlrlxdh\":\"12345678\",\"qlrmc\":\"中国银行合肥分行\",\"qlrzjh\":\"3400001500\",\"qlrzjzl\":\"营业执照\"}],\"fczh\":\"黑(2016)哈尔滨市不动产权第0005577号\",\"qlr\":[{\"dyrfddbrlxdh\":\"13800000000\",\"gyfs\":\"单独所有\",\"qlrdlrzjzl\":\"\",\"qlrmc\":\"张**明\",\"qlrzjh\":\"11010119900101****\",\"qlrzjzl\":\"身份证\"}],\"qszt\":1,\"zl\":\"示例区示例小区1栋1单元1层1号\",\"zmly\":\"2\",\"zmxmid\":\"0AOG111844IR6329\",\"bdclx\":\"TD\"}],\"head\":{\"returncode\":\"0000\"}}";
        } else {
            //查询抵押权登记信息数据
            String queryUrl = "";
            String accessToken = "";
            if(jkglModel!=null){
                queryUrl = jkglModel.getJkdz();
                accessToken = jkglModel.getJktoken();
                xzqydm = jkglModel.getXzqydm();
            }
            // The token is appended directly to the trimmed URL. With no jkglModel, both stay
            // empty, so the post goes to an empty URL.
            result = publicModelService.httpClientPost(jsonStr, null,queryUrl.trim() + accessToken, null, null);
            // This must run before the bare "null" replacement. Run the other way round,
            // "\"null\"" would become "\"\"\"\"" instead of "\"\"".
            result = StringUtils.replace(result, "\"null\"", "\"\"");
            result = StringUtils.replace(result, "null", "\"\"");
        }
        ResponeDyZxCxCqxxMainEntity responeDyZxCxCqxxMainEntity = null;
        // A non-JSON result returns null to the caller.
        if (PublicUtil.isJson(result)) {
            responeDyZxCxCqxxMainEntity = JSON.parseObject(result, ResponeDyZxCxCqxxMainEntity.class);
            if (responeDyZxCxCqxxMainEntity != null && responeDyZxCxCqxxMainEntity.getHead() != null) {
                // Either returncode or statusCode equal to "0000" counts as success.
                if (StringUtils.equals("0000", responeDyZxCxCqxxMainEntity.getHead().getReturncode())
                        || StringUtils.equals("0000", responeDyZxCxCqxxMainEntity.getHead().getStatusCode())) {
                    // Data is kept only when the list is non-empty and its first item has a
                    // bdcdjzmh. Otherwise returncode becomes 2001 and data is dropped.
                    if(responeDyZxCxCqxxMainEntity.getData()!=null
                            && !CollectionUtils.isEmpty(responeDyZxCxCqxxMainEntity.getData())
                            && !StringUtils.isBlank(responeDyZxCxCqxxMainEntity.getData().get(0).getBdcdjzmh())) {
                        for (ResponeDyZxCqxxEntity responeDyZxCqxxEntity : responeDyZxCxCqxxMainEntity.getData()) {
                            // 补充产权证信息
                            responeDyZxCqxxEntity = getBdcCqzxxFromInterface(responeDyZxCqxxEntity,xzqydm);
                            if(StringUtils.isNotBlank(CommonUtil.formatEmptyValue(responeDyZxCqxxEntity.getDyje()))){
                                // dyje is converted only when it is non-blank.
                                responeDyZxCqxxEntity.setDyje(TransformUtil.jeTransYuan(responeDyZxCqxxEntity.getDyje()));
                            }
                            String dyfs = responeDyZxCqxxEntity.getDyfs();
                            if(StringUtils.isNotBlank(dyfs)){
                                boolean isChinese = PublicUtil.isChinese(dyfs);
                                // A Chinese dyfs is a display name: it moves to dyfsmc and dyfs is
                                // replaced by its dictionary code. A non-Chinese dyfs is treated
                                // as a code and only its name is looked up.
                                if(isChinese==true){
                                    //中文名称转为代码
                                    responeDyZxCqxxEntity.setDyfsmc(dyfs);
                                    dyfs = zdService.getRedisUtilsDictDmByMc("dyfs",dyfs);
                                    responeDyZxCqxxEntity.setDyfs(dyfs);
                                }else{
                                    String dyfsmc = zdService.getRedisUtilsDictMcByDm("dyfs",dyfs);
                                    responeDyZxCqxxEntity.setDyfsmc(dyfsmc);
                                }
                            }
                            // bdclx is derived from the name only when bdclxmc is Chinese. A
                            // non-Chinese bdclxmc leaves bdclx unchanged.
                            if(StringUtils.isNotBlank(responeDyZxCqxxEntity.getBdclxmc()) && PublicUtil.isChinese(responeDyZxCqxxEntity.getBdclxmc())){
                                responeDyZxCqxxEntity.setBdclx(zdService.getRedisUtilsDictDmByMc("bdclx",responeDyZxCqxxEntity.getBdclxmc()));
                                responeDyZxCqxxEntity.setBdclxmc(responeDyZxCqxxEntity.getBdclxmc());
                            }
                            for (DyYwrEntity qlr : responeDyZxCqxxEntity.getQlr()){
                                logger.info("qlr的共有方式1："+qlr.getGyfs());
                                // Same name/code rule as dyfs: a Chinese gyfs becomes gyfsMc and
                                // is swapped for its code. Otherwise the code stays and the name
                                // is filled in.
                                if(StringUtils.isNotBlank(qlr.getGyfs())){
                                    boolean isChinese = PublicUtil.isChinese(qlr.getGyfs());
                                    if(isChinese==true){
                                        String gyfs = zdService.getRedisUtilsDictDmByMc("gyfs",qlr.getGyfs());
                                        qlr.setGyfsMc(qlr.getGyfs());
                                        qlr.setGyfs(gyfs);
                                        logger.info("qlr的共有方式2："+gyfs);
                                    }else{
                                        String gyfsmc = zdService.getRedisUtilsDictMcByDm("gyfs",qlr.getGyfs());
                                        qlr.setGyfs(qlr.getGyfs());
                                        qlr.setGyfsMc(gyfsmc);
                                        logger.info("qlr的共有方式3："+gyfsmc);
                                    }
                                }
                            }
                            for (DyQlrEntity dyYwrEntity : responeDyZxCqxxEntity.getDyqlr()) {
                                if(StringUtils.isNotBlank(dyYwrEntity.getQlrzjmc())){
                                    boolean isChinese = PublicUtil.isChinese(dyYwrEntity.getQlrzjmc());
                                    if(isChinese==true){
                                        String zjlxdm = zdService.getRedisUtilsDictDmByMc("zjlx",dyYwrEntity.getQlrzjmc());
                                        dyYwrEntity.setQlrzlmc(dyYwrEntity.getQlrzjzl());
                                        dyYwrEntity.setQlrzjzl(zjlxdm);
                                    }else{
                                        String zjlxmc = zdService.getRedisUtilsDictMcByDm("zjlx",dyYwrEntity.getQlrzjmc());
                                        dyYwrEntity.setQlrzjzl(dyYwrEntity.getQlrzjzl());
                                        dyYwrEntity.setQlrzlmc(zjlxmc);
                                    }
                                }
                                // Same gyfs name/code rule as for qlr, applied to each dyqlr
                                // entry.
                                if(StringUtils.isNotBlank(dyYwrEntity.getGyfs())){
                                    boolean isChinese = PublicUtil.isChinese(dyYwrEntity.getGyfs());
                                    if(isChinese==true){
                                        String gyfs = zdService.getRedisUtilsDictDmByMc("gyfs",dyYwrEntity.getGyfs());
                                        dyYwrEntity.setGyfsmc(dyYwrEntity.getGyfs());
                                        dyYwrEntity.setGyfs(gyfs);
                                    }else{
                                        String gyfsmc = zdService.getRedisUtilsDictMcByDm("gyfs",dyYwrEntity.getGyfs());
                                        dyYwrEntity.setGyfs(dyYwrEntity.getGyfs());
                                        dyYwrEntity.setGyfsmc(gyfsmc);
                                    }
                                }
                            }
                        }
                    }else{
                        responeDyZxCxCqxxMainEntity.getHead().setReturncode("2001");
                        responeDyZxCxCqxxMainEntity.setData(null);
                    }
                } else {
                    // Upstream 2010 is reported as 200214. Every other failure code is reported as
                    // 200213.
                    if(StringUtils.equals("2010",responeDyZxCxCqxxMainEntity.getHead().getReturncode())){
                        responeDyZxCxCqxxMainEntity.getHead().setReturncode("200214");
                    }else{
                        responeDyZxCxCqxxMainEntity.getHead().setReturncode("200213");
                    }
                }
            }
        }
        return responeDyZxCxCqxxMainEntity;
    }

    @Override
    public List<ResponeDyCqxxEntity> getDyCqzxxXzql(List<ResponeDyCqxxEntity> dyCqxxEntityList) {
        if (CollectionUtils.isNotEmpty(dyCqxxEntityList)) {
            List<String> xzqydmList = new ArrayList<>();
            // Queries go to the single region Constants.register_dwdm.
            xzqydmList.add(Constants.register_dwdm);
            String jkgjz = "wwsq.query.bdcdyh.xzql.url";
            List<Map> xzqlList = new ArrayList<>();
            for (ResponeDyCqxxEntity dyCqxxEntity : dyCqxxEntityList) {
                // Entries with neither bdcdybh nor bdcdyh are not queried but stay in the returned
                // list.
                if (!StringUtils.isNotBlank(dyCqxxEntity.getBdcdybh()) && !StringUtils.isNotBlank(dyCqxxEntity.getBdcdyh())) {
                    continue;
                }
                Map xzqlCs = new HashMap(4);
                xzqlCs.put("bdcdyh", dyCqxxEntity.getBdcdyh());
                xzqlCs.put("bdcdybh", dyCqxxEntity.getBdcdybh());
                xzqlCs.put("xmid", dyCqxxEntity.getZsxmid());
                // xzqydm is sent only when it contains "3210".
                if (StringUtils.isNotBlank(dyCqxxEntity.getXzqydm()) && dyCqxxEntity.getXzqydm().contains("3210")) {
                    xzqlCs.put("xzqydm", dyCqxxEntity.getXzqydm());
                }
                xzqlList.add(xzqlCs);
            }
            List<ResponseXzqlMainEntity> xzqlMainEntityList = new ArrayList<>();
            // With no queryable entries, no remote call is made and the list is returned
            // unchanged.
            if (CollectionUtils.isNotEmpty(xzqlList)) {
                Map requestXzql = new HashMap(1);
                requestXzql.put("xzqlList", xzqlList);
                //多线程
                xzqlMainEntityList =queryThirdService.getResultListMultithread("xzql",requestXzql,jkgjz,xzqydmList,ResponseXzqlMainEntity.class);
            }
            if (CollectionUtils.isNotEmpty(xzqlMainEntityList)) {
                Map<String, ResponseXzqlMainEntity> childs = new HashMap<>();
                for (ResponseXzqlMainEntity xzqlMainEntity : xzqlMainEntityList) {
                    // If two results share a yxmid, the later one wins.
                    childs.put(xzqlMainEntity.getYxmid(), xzqlMainEntity);
                }
                for (ResponeDyCqxxEntity dyCqxxEntity : dyCqxxEntityList) {
                    ResponseXzqlMainEntity xzqlMainEntity = childs.get(dyCqxxEntity.getZsxmid());
                    dyCqxxEntity.setXzxx(xzqlMainEntity);
                }
            }
        }
        return dyCqxxEntityList;
    }

}
