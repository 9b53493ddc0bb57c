package cn.syvatec.estateplat.olcommon.controller;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.olcommon.annotion.CheckAccessToken;
import cn.syvatec.estateplat.olcommon.entity.GxYyZxpp;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseXzqlMainEntity;
import cn.syvatec.estateplat.olcommon.entity.UserAndOrganize;
import cn.syvatec.estateplat.olcommon.service.business.ApointModelService;
import cn.syvatec.estateplat.olcommon.service.business.ApplyModelService;
import cn.syvatec.estateplat.olcommon.service.business.GxYySqxxGhxxService;
import cn.syvatec.estateplat.olcommon.service.business.GxYyZxppService;
import cn.syvatec.estateplat.olcommon.service.business.impl.LoginModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.sdqgh.GxYyBdcXmService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.reconstruction.olcommon.service.third.QueryThirdService;
import cn.syvatec.estateplat.register.common.entity.Fjxx;
import cn.syvatec.estateplat.register.common.entity.GxYyBdcSdqgh;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxGhxx;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxKz;
import cn.syvatec.estateplat.register.common.entity.GxyyJjr;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.qiyuesuo.sdk.v2.bean.Contract;
import com.qiyuesuo.sdk.v2.response.DocumentAddResult;

import io.swagger.annotations.Api;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = "/api")
@Api(value = "applyModel", description = "申请模块", produces = "application/json")
public class ApplyController {
    Logger logger = Logger.getLogger(ApplyController.class);
    @Autowired
    EntityMapper entityMapper;

    @Autowired
    ApplyModelService applyModelService;
    @Autowired
    SqxxService sqxxService;
    @Autowired
    LoginModelServiceImpl loginModelService;
    @Autowired
    FjService fjService;
    @Autowired
    ApointModelService apointModelService;
    @Autowired
    GxYyZxppService gxYyZxppService;
    @Autowired
    QueryThirdService queryThirdService;
    @Autowired
    GxYyBdcXmService gxYyBdcXmService;
    @Resource
    private GxYySqxxGhxxService ghxxService;

    /**
     * 预约水电气过户
     */
    @ResponseBody
    @RequestMapping(value = "/v2/applyModel/sdPjGhxx")
    public ResponseMainEntity sdPjGhxx(@RequestBody RequestMainEntity requestData) {
        Map paramMap = (Map) PublicUtil.getBeanByJsonObj(requestData.getData(), Map.class);
        String sqid = CommonUtil.formatEmptyValue(paramMap.get("sqid"));
        String qlrmc = CommonUtil.formatEmptyValue(paramMap.get("qlrmc"));
        if (StringUtils.isAnyBlank(sqid, qlrmc)) {
            return new ResponseMainEntity("0001", new HashMap());
        }
        String code = applyModelService.sdPjGhxx(sqid, qlrmc);
        return new ResponseMainEntity(code, new HashMap());
    }

    /**
     * 交易抬头
     */
    @ResponseBody
    @RequestMapping(value = "/v2/applyModel/jyTh")
    public ResponseMainEntity jyTh(@RequestBody RequestMainEntity requestData) {
        Map paramMap = (Map) PublicUtil.getBeanByJsonObj(requestData.getData(), Map.class);
        String slbh = CommonUtil.formatEmptyValue(paramMap.get("slbh"));
        String code = "0000";
        if (StringUtils.isBlank(slbh)) {
            return new ResponseMainEntity("0001", new HashMap());
        }
        String qhjgxx = applyModelService.jyTh(slbh);
        return new ResponseMainEntity(code, qhjgxx);

    }

    /**
     * 取号
     */
    @ResponseBody
    @RequestMapping(value = "/v2/applyModel/qh")
    @CheckAccessToken
    public ResponseMainEntity qh(@RequestBody RequestMainEntity requestData) {
        Map paramMap = (Map) PublicUtil.getBeanByJsonObj(requestData.getData(), Map.class);
        String slbh = CommonUtil.formatEmptyValue(paramMap.get("slbh"));
        String code = "0000";
        Integer role = requestData.getHead().getRole();
        if (role != 1 && 88 != role && 89 != role && 555 != role) {
            return new ResponseMainEntity("2333", new HashMap());
        }
        if (StringUtils.isBlank(slbh)) {
            return new ResponseMainEntity("0001", new HashMap());
        }
        Map returnMap = applyModelService.qh(slbh);
        return new ResponseMainEntity(code, returnMap);
    }

    /**
     * 中心排排预约信息保存接口
     */
    @RequestMapping(value = "/v2/applyModel/saveGxyyZxpp")
    @ResponseBody
    @CheckAccessToken
    public ResponseMainEntity saveGxyyZxpp(@RequestBody RequestMainEntity requestMainEntity) {
        logger.info("saveGxyyZxpp入参：" + JSON.toJSONString(requestMainEntity));
        GxYyZxpp gxYyZxpp = (GxYyZxpp) PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), GxYyZxpp.class);
        if (gxYyZxpp == null || StringUtils.isAnyBlank(gxYyZxpp.getSqid(), gxYyZxpp.getSlbh())) {
            return new ResponseMainEntity("0001", new HashMap());
        }
        UserAndOrganize userAndOrg = loginModelService.getLoginUserInfo(requestMainEntity.getHead().getUserGuid(), requestMainEntity.getHead().getRole());
        if (StringUtils.isBlank(gxYyZxpp.getQlrmc())) {
            gxYyZxpp.setQlrmc(userAndOrg.getRealName());
        }
        gxYyZxpp.setDjsfcl("0");
        gxYyZxppService.insertOrUpdate(gxYyZxpp);
        // 推送登记
        String code = gxYyZxppService.pushZxppToDj(gxYyZxpp);
        if (StringUtils.equals("320700", Constants.register_dwdm)){
            gxYyZxppService.sendsmsLyg(gxYyZxpp);
        }
        return new ResponseMainEntity(code, new HashMap());
    }

    /**
     * 中心排排预约信息查询接口
     */
    @RequestMapping(value = "/v2/applyModel/queryGxyyZxpp")
    @ResponseBody
    @CheckAccessToken
    public ResponseMainEntity queryGxyyZxpp(@RequestBody RequestMainEntity requestMainEntity) {
        logger.info("queryGxyyZxpp入参：" + JSON.toJSONString(requestMainEntity));
        UserAndOrganize userAndOrg = loginModelService.getLoginUserInfo(requestMainEntity.getHead().getUserGuid(), requestMainEntity.getHead().getRole());
        Map paramMap = (Map) PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        Map resultMap = gxYyZxppService.queryGxYyZxppByPage(paramMap,userAndOrg);
        return new ResponseMainEntity("0000",  resultMap);
    }

    /**
     * 根据产权证号查询宗地图和户室图
     */
    @RequestMapping(value = "/v2/applyModel/queryZdtAndHst")
    @ResponseBody
    public ResponseMainEntity queryZdtAndHst(@RequestBody RequestMainEntity requestMainEntity) {
        logger.info("queryZdtAndHst入参：" + JSON.toJSONString(requestMainEntity));
        Map paramMap = (Map) PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        String cqzh = CommonUtil.formatEmptyValue(paramMap.get("cqzh"));
        if (StringUtils.isBlank(cqzh)) {
            logger.info("queryZdtAndHst:入参cqzh为空");
            return new ResponseMainEntity("0001", new HashMap());
        }
        Map resultMap = gxYyZxppService.queryZdtAndHst(cqzh);
        return new ResponseMainEntity((String)resultMap.get("code"), resultMap.get("data"));
    }

    /**
     * 扬州一窗推送验证抵押状态
     */
    public String checkDyxx(Sqxx sqxx){
        logger.info("扬州一窗推送验证抵押状态开始");
        String code = "0000";
        List<String> xzqydmList = new ArrayList<>();
        xzqydmList.add(Constants.register_dwdm);
        String bdcdyh = sqxx.getBdcdyh();
        String bdcdybh = sqxx.getBdcdybh();
        String xmid = sqxx.getXmid();
        List<Map> xzqlList = new ArrayList<Map>();
        String jkgjz = "wwsq.query.bdcdyh.xzql.url";
        if (!StringUtils.isNotBlank(bdcdyh) && !StringUtils.isNotBlank(bdcdybh) && !StringUtils.isNotBlank(xmid)) {
            logger.info("参数为空");
            code = "0001";
        } else {
            Map xzqlCs = new HashMap(3);
            xzqlCs.put("bdcdyh", bdcdyh);
            xzqlCs.put("bdcdybh", bdcdybh);
            xzqlCs.put("xmid", xmid);
            xzqlList.add(xzqlCs);
            logger.info("验证限制权利参数:" + JSON.toJSONString(xzqlList));
            List<ResponseXzqlMainEntity> xzqlMainEntityList = new ArrayList<>();
            if (CollectionUtils.isNotEmpty(xzqlList)) {
                Map requestXzql = new HashMap(1);
                requestXzql.put("xzqlList", xzqlList);
                xzqlMainEntityList = queryThirdService.getResultListMultithread("xzql", requestXzql, jkgjz, xzqydmList, ResponseXzqlMainEntity.class);
            }
            if (CollectionUtils.isNotEmpty(xzqlMainEntityList)) {
                for (ResponseXzqlMainEntity xzqlMainEntity : xzqlMainEntityList) {
                    if (CollectionUtils.isNotEmpty(xzqlMainEntity.getDyxx())) {
                        logger.info("限制权利抵押信息：" + JSON.toJSONString(xzqlMainEntity.getDyxx()));
                        code = "80221";
                    }
                }
            }
        }
        return code;
    }

    /**
     * 根据业务系统受理编号和业务类型更新水电气过户申请的受理状态
     */
    @ResponseBody
    @RequestMapping(value = "v2/applyModel/saveThxx")
    public ResponseMainEntity saveThxx(@RequestBody RequestMainEntity requestMainEntity) {
        Map param = (Map) PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        String ywxtslbh = CommonUtil.formatEmptyValue(param.get("ywxtslbh"));
        String ywlx = CommonUtil.formatEmptyValue(param.get("ywlx"));
        List<String> ywlxList = Arrays.asList(ywlx.split(","));
        List<String> sdqghList = Lists.newArrayList();
        if (CollectionUtils.isNotEmpty(ywlxList)) {
            for (String yw : ywlxList) {
                Example example = new Example(GxYyBdcSdqgh.class);
                example.createCriteria().andEqualTo("slbh", ywxtslbh).andEqualTo("ywlx", yw);
                List<GxYyBdcSdqgh> gxYyBdcSdqghList = entityMapper.selectByExample(example);
                if (CollectionUtils.isNotEmpty(gxYyBdcSdqghList)) {
                    GxYyBdcSdqgh gxYyBdcSdqgh = gxYyBdcSdqghList.get(0);
                    sdqghList.add(gxYyBdcSdqgh.getId());
                }
            }
            if (CollectionUtils.isNotEmpty(sdqghList)) {
                Map paramMap = Maps.newHashMap();
                paramMap.put("sdqghList", sdqghList);
                paramMap.put("slzt", "0");
                sqxxService.updateSlztBySdqghid(paramMap);
            }
        }
        return new ResponseMainEntity("0000", Maps.newHashMap());
    }

    /**
     * 保存水电气操作人或补充理由，并更新受理状态
     */
    @ResponseBody
    @RequestMapping(value = "/v2/applyModel/saveSdqCzrOrBclyy")
    public ResponseMainEntity saveSdqCzrOrBclyy(@RequestBody RequestMainEntity requestMainEntity) {
        Map param = (Map) PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        String bclyy = CommonUtil.formatEmptyValue(param.get("bclyy"));
        String sqid = CommonUtil.formatEmptyValue(param.get("sqid"));
        String czr = CommonUtil.formatEmptyValue(param.get("czr"));
        String slzt = CommonUtil.formatEmptyValue(param.get("slzt"));
        String qxrl = CommonUtil.formatEmptyValue(param.get("qxrl"));
        GxYySqxxKz gxYySqxxKz = new GxYySqxxKz();
        gxYySqxxKz.setSqid(sqid);
        if (StringUtils.isNotBlank(czr)) {
            gxYySqxxKz.setSdqczr(czr);
        }
        if (StringUtils.isNotBlank(bclyy)) {
            gxYySqxxKz.setBclyy(bclyy);
        }
        if (StringUtils.equals("true", qxrl)) {
            gxYySqxxKz.setSdqczr("");
            slzt = "0";
        }
        entityMapper.saveOrUpdate(gxYySqxxKz, gxYySqxxKz.getSqid());
        if (StringUtils.isNotBlank(sqid)) {
            if (StringUtils.isNotBlank(bclyy) && StringUtils.isBlank(slzt)) {
                slzt = "7";
            }
            Sqxx sq = new Sqxx();
            sq.setSqid(sqid);
            sq.setSlzt(Integer.parseInt(slzt));
            sqxxService.updateSqxx(sq);

            Map<String, String> map = Maps.newHashMap();
            map.put("sqid", sqid);
            List<GxYySqxxGhxx> ghxxs = ghxxService.querySqxxGhxxByMap(map);
            if (!CollectionUtils.isEmpty(ghxxs)) {
                GxYySqxxGhxx ghxx = ghxxs.get(0);
                ghxxService.updateBjsj(ghxx.getId());
            }

        }
        return new ResponseMainEntity("0000", Maps.newHashMap());
    }

    /**
     * 接收申请端推送过户信息接口
     *
     * @param requestMainEntity：公站提交的推送过户信息接口请求体
     * @return code:"0000":成功
     */
    @ResponseBody
    @RequestMapping(value = "/v2/applyModel/saveGhxxBySdqghid")
    public ResponseMainEntity saveGhxxBySdqghid(@RequestBody RequestMainEntity requestMainEntity) {
        Map paramMap = (Map) PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        String sqid = CommonUtil.formatEmptyValue(paramMap.get("sqid"));
        String sdqghid = CommonUtil.formatEmptyValue(paramMap.get("sdqghid"));
        Sqxx sqxx = gxYyBdcXmService.querySqxx(sdqghid);
        String slbh = sqxx.getSlbh();
        paramMap.put("slbh", slbh);
        ghxxService.editGhxxByMap(paramMap);
        //更新受理状态
        Sqxx slztSqxx = new Sqxx();
        slztSqxx.setSlbh(slbh);
        slztSqxx.setSlzt(Integer.parseInt("7"));
        sqxxService.updateSqxxSlztBySlbh(slztSqxx);
        String ywlx= CommonUtil.formatEmptyValue(paramMap.get("ywlx"));
        String ywxtslbh= CommonUtil.formatEmptyValue(paramMap.get("ywxtslbh"));
        if (StringUtils.isNotBlank(ywlx)&&StringUtils.equals("4",ywlx)){
            Example example = new Example(GxYyBdcSdqgh.class);
            example.createCriteria().andEqualTo("slbh", ywxtslbh).andEqualTo("ywlx","5");
            List<GxYyBdcSdqgh> gxYyBdcSdqghList = entityMapper.selectByExample(example);
            if (CollectionUtils.isNotEmpty(gxYyBdcSdqghList)) {
                GxYyBdcSdqgh gxYyBdcSdqgh = gxYyBdcSdqghList.get(0);
                Sqxx sqxxKd = gxYyBdcXmService.querySqxx(gxYyBdcSdqgh.getId());
                paramMap.put("slbh", sqxxKd.getSlbh());
                ghxxService.editGhxxByMap(paramMap);
            }
        }

        Map<String, String> map = Maps.newHashMap();
        map.put("sqid", sqid);
        List<GxYySqxxGhxx> ghxxs = ghxxService.querySqxxGhxxByMap(map);
        if (!CollectionUtils.isEmpty(ghxxs)) {
            GxYySqxxGhxx ghxx = ghxxs.get(0);
            ghxxService.updateGhsj(ghxx.getId());
        }

        return new ResponseMainEntity("0000", Maps.newHashMap());
    }

    /**
     * 获取预约锁定过户时间
     */
    @ResponseBody
    @RequestMapping(value = "/v2/applyModel/queryYzSdqqxx")
    public ResponseMainEntity queryYzSdqqxx(@RequestBody RequestMainEntity requestMainEntity) {
        logger.info("querySdqqxx入参：" + JSON.toJSONString(requestMainEntity));
        Map paramMap = (Map) PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        String qssj = CommonUtil.formatEmptyValue(paramMap.get("qssj"));
        String jssj = CommonUtil.formatEmptyValue(paramMap.get("jssj"));
        if (StringUtils.isAnyBlank(qssj, jssj)) {
            logger.info("querySdxqxx入参不全");
            return new ResponseMainEntity("0001", new HashMap());
        }
        return new ResponseMainEntity((String)paramMap.get("code"), paramMap.get("data"));
    }

    /**
     * 判断当天是否为节假日
     */
    @ResponseBody
    @RequestMapping(value = "/v2/applyModel/isJjr")
    public ResponseMainEntity isJjr(@RequestBody RequestMainEntity requestMainEntity) {
        Map resultMap = new HashMap();
        Date date = new Date();
        // 查询当天的节假日配置
        GxyyJjr gxyyJjr = apointModelService.getGxyyJjr(date);
        if (gxyyJjr == null) {
            resultMap.put("isJjr", "false");
        } else {
            resultMap.put("isJjr", "true");
        }
        return new ResponseMainEntity("0000", resultMap);
    }

    /**
     * 不动产登记申请书生成合同
     */
    @ResponseBody
    @RequestMapping(value = "/v2/applyModel/sysQysBdcsqs")
    public ResponseMainEntity sysQysBdcsqs(@RequestBody RequestMainEntity requestMainEntity) {
        Map resultMap = new HashMap();
        Contract contract = new Contract();
        Long documentId = null;
        String fqhtCode = null;
        String qsUrl = "";
        String code = "80227";
        DocumentAddResult documentAddResult = new DocumentAddResult();
        HashMap map = (HashMap) PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        // 获取不动产登记申请书附件
        String fjlx = StringUtils.isNotBlank(CommonUtil.formatEmptyValue(map.get("fjlx")))?CommonUtil.formatEmptyValue(map.get("fjlx")):"1";
        map.put("htmc","不动产登记申请书");
        map.put("fjlx",fjlx);
        List<Fjxx> fjxxList = fjService.getFjxxBySlbhAndFjlx(map.get("slbh").toString(),fjlx);
        if (fjxxList.size()==0){
            logger.info("===双鸭山 契约锁=== 问询笔录草稿合同生成失败，<不动产登记申请书>附件不存在。sqid："+map.get("sqid").toString());
            return new ResponseMainEntity(code,resultMap);
        }
        // 筛选需云签的权利人
        String qlrxx = CommonUtil.formatEmptyValue(map.get("qlrxx"));
        String sqlxdm = CommonUtil.formatEmptyValue(map.get("sqlx"));
        List<Qlr> qlrs = new ArrayList<>();
        List<Qlr> qzqlrs = new ArrayList<>();
        if (PublicUtil.isJsonArray(qlrxx)&& StringUtils.isNotBlank(sqlxdm)&&StringUtils.equals("20004057",sqlxdm)) {
            JSONArray jsonArray = JSONArray.parseArray(qlrxx);
            qlrs = jsonArray.toJavaList(Qlr.class);
            for (Qlr qlr:qlrs
            ) {
                if (StringUtils.equals(qlr.getQlrlx(), "1")) {
                    qzqlrs.add(qlr);
                }
            }
            if (CollectionUtils.isEmpty(qzqlrs)) {
                return new ResponseMainEntity("9999", new StringBuilder("暂无需云签的权利人"));
            } else {
                map.put("qlrxx",JSON.toJSONString(qzqlrs));
            }
        }
        map.put("BizId",fjxxList.get(0).getFjid());
        map.put("htmc",fjxxList.get(0).getFjmc());
        // 调契约锁生成合同
        return getHt(map);
    }
}
