package cn.syvatec.estateplat.olcommon.controller.query;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.repository.Repo;
import cn.syvatec.estateplat.olcommon.annotion.CheckAccessToken;
import cn.syvatec.estateplat.olcommon.annotion.Rzgl;
import cn.syvatec.estateplat.olcommon.aop.CheckUserGuidDycs;
import cn.syvatec.estateplat.olcommon.aop.log.LogAspect;
import cn.syvatec.estateplat.olcommon.dao.GxYyCxjlDao;
import cn.syvatec.estateplat.olcommon.entity.Currency.RequestWwsqTrqlxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.Currency.ResponseWwsqTrqlxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.UserAndOrganize;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.RequestPageInfoEntity;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.RequestSczmdcxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.RequestSczmdcxEntity;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.ResponseSczmdcxDataEntity;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyQueryService;
import cn.syvatec.estateplat.olcommon.service.bank.BankDyService;
import cn.syvatec.estateplat.olcommon.service.business.ApplyModelService;
import cn.syvatec.estateplat.olcommon.service.business.GxYyQqxxService;
import cn.syvatec.estateplat.olcommon.service.business.GxYyRzService;
import cn.syvatec.estateplat.olcommon.service.business.PdfPrintService;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.business.TokenModelService;
import cn.syvatec.estateplat.olcommon.service.business.WxModelService;
import cn.syvatec.estateplat.olcommon.service.business.impl.FjModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.business.impl.LoginModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.olcommon.service.core.GxYyCxjlService;
import cn.syvatec.estateplat.olcommon.service.core.GxYySqxxJkxxService;
import cn.syvatec.estateplat.olcommon.service.core.JyJfxxService;
import cn.syvatec.estateplat.olcommon.service.core.QueryService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.core.WjglService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.query.QueryGnService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.olcommon.util.jwt.JwtUtils;
import cn.syvatec.estateplat.reconstruction.olcommon.service.apply.OtherSystemApplyQueryService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.third.QueryThirdService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.third.applyquerythird.impl.ApplyQueryThirdCqzxxCurrencyServiceImpl;
import cn.syvatec.estateplat.reconstruction.olcommon.service.third.querythirddaxx.impl.QueryThirdDaxxCurrencyServiceImpl;
import cn.syvatec.estateplat.reconstruction.olcommon.service.user.GxYyRoleService;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;
import com.alnerex.config.AppConfig;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import java.util.HashMap;
import java.util.Map;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Api(value = "queryModel", description = "查询模块")
@Controller
@RequestMapping("/api")
public class QueryGnController {

    private static final Logger logger = LoggerFactory.getLogger(QueryGnController.class);

    @Autowired
    JyJfxxService jyJfxxService;

    @Autowired
    FjService fjService;

    @Autowired
    QueryGnService queryGnService;

    @Autowired
    QueryService queryService;

    @Autowired
    BankDyService bankDyService;

    @Autowired
    LoginModelServiceImpl loginModelService;

    @Autowired
    WjglService wjglService;

    @Autowired
    UserService userService;

    @Autowired
    GxYyRoleService roleService;

    @Autowired
    JkglModelService jkglModelService;

    @Autowired
    PublicModelService publicModelService;

    @Autowired
    TokenModelService tokenModelService;

    @Autowired
    Repo repository;

    @Autowired
    FjModelServiceImpl fjModelService;

    @Autowired
    ApplyModelService applyModelService;

    @Autowired
    GxYyQqxxService gxYyQqxxService;

    @Autowired
    WxModelService wxModelService;

    @Autowired
    QueryThirdDaxxCurrencyServiceImpl queryThirdDaxxCurrencyService;

    @Autowired
    QueryThirdService queryThirdService;

    @Autowired
    PdfPrintService pdfPrintService;

    @Autowired
    ApplyQueryThirdCqzxxCurrencyServiceImpl applyQueryThirdCqzxxCurrencyService;

    @Autowired
    LogAspect logAspect;

    @Autowired
    CheckUserGuidDycs checkUserGuidDycs;

    @Autowired
    RedisUtils redisUtils;

    @Autowired
    GxYyRzService gxYyRzService;

    @Autowired
    LoginModelServiceImpl loginModelServiceImpl;

    @Autowired
    GxYyCxjlService gxYyCxjlService;
    @Autowired
    SqxxService sqxxService;

    @Autowired
    GxYySqxxJkxxService gxYySqxxJkxxService;

    @Autowired
    private GxYyCxjlDao gxYyCxjlDao;

    @Autowired
    private ZdService zdService;

    @Autowired
    ApplyQueryService applyQueryService;

    @Autowired
    OtherSystemApplyQueryService otherSystemApplyQueryService;

    @Autowired
    JwtUtils jwtUtils;

    //整体调试数据标志
    private static final String WHOLE_TEST_DATA = AppConfig.getProperty("whole.test.data");

    /**
     * 查询他人权利信息
     */
    @ResponseBody
    @RequestMapping("/v2/queryModel/getTrqlxx")
    @CheckAccessToken
    @Rzgl(czlx = "600014", czlxmc = "他人权利查询")
    @SuppressWarnings("unchecked")
    @ApiOperation(value = "查询他人权利信息", notes = "查询他人权利信息", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity getTrqlxx(@RequestBody RequestMainEntity requestMainEntity,
                                        @ApiParam(name = "入参：{\"head\":{\"access_token\":\"用户唯一标识token\"},\"data\":{\"zl\":\"坐落(精确查询)\"}}"
                                                , value = "出参：{\"head\":{\"code\":\"返回code编码\",\"msg\":\"返回code名称\"},\"data\":{\"fwytmc\":\"房屋用途名称\",\"fwyt\":\"房屋用途代码\",\"mj\":\"面积\",\"dyqk\":\"抵押情况(1:有，0：无)\",\"cfqk\":\"查封情况(1:有，0：无)\"}}") String cs) {
        String code = "0007";
        ResponseWwsqTrqlxxDataEntity responseWwsqTrqlxxDataEntity = null;
        RequestWwsqTrqlxxDataEntity requestWwsqTrqlxxDataEntity = (RequestWwsqTrqlxxDataEntity) PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), RequestWwsqTrqlxxDataEntity.class);
        UserAndOrganize user = loginModelService.getLoginUserInfo(requestMainEntity.getHead().getUserGuid(), requestMainEntity.getHead().getRole());
        //角色为5的用户不校验查询次数，但须提供坐落、权利人名称和证件号
        boolean flag = user != null && (user.getRole() == 5 || user.getBelongRole() == 5);
        if (flag) {
            boolean flag_trqlxx = requestWwsqTrqlxxDataEntity != null && StringUtils.isNotBlank(requestWwsqTrqlxxDataEntity.getZl())
                    && StringUtils.isNotBlank(requestWwsqTrqlxxDataEntity.getQlrmc())
                    && StringUtils.isNotBlank(requestWwsqTrqlxxDataEntity.getQlrzjh())
                    && StringUtils.equals("230100", Constants.register_dwdm)
                    && StringUtils.isNotBlank(requestMainEntity.getHead().getUserGuid());
            if (flag_trqlxx) {
                responseWwsqTrqlxxDataEntity = queryGnService.getTrqlxx(requestWwsqTrqlxxDataEntity);
                if(responseWwsqTrqlxxDataEntity != null){
                    code = "0000";
                } else {
                    code = "2001";
                }
            }

        } else {
            boolean flag_trqlxx = requestWwsqTrqlxxDataEntity != null && (StringUtils.isNotBlank(requestWwsqTrqlxxDataEntity.getZl())
                    || StringUtils.isNotBlank(requestWwsqTrqlxxDataEntity.getBdcdyh()))
                    && StringUtils.isNotBlank(requestMainEntity.getHead().getUserGuid());
            if (flag_trqlxx) {
                //先校验该用户的查询次数
                code = queryGnService.validateCxTrqlxxCs(requestMainEntity.getHead().getUserGuid());
                if (StringUtils.equals("0000", code)) {
                    responseWwsqTrqlxxDataEntity = queryGnService.getTrqlxx(requestWwsqTrqlxxDataEntity);
                    if(responseWwsqTrqlxxDataEntity != null){
                        code = "0000";
                    } else {
                        code = "2001";
                    }
                }
            }
        }
        return new ResponseMainEntity(code, responseWwsqTrqlxxDataEntity);
    }

    /**
     * 查询他人权利信息，并返回查询次数
     */
    @ResponseBody
    @RequestMapping("/v2/queryModel/getTrqlxxDb")
    @CheckAccessToken
    @Rzgl(czlx = "600014", czlxmc = "他人权利查询")
    @SuppressWarnings("unchecked")
    @ApiOperation(value = "查询他人权利信息大庆", notes = "查询他人权利信息大庆", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity getTrqlxxDb(@RequestBody RequestMainEntity requestMainEntity,
                                          @ApiParam(name = "入参：{\"head\":{\"access_token\":\"用户唯一标识token\"},\"data\":{\"zl\":\"坐落(精确查询)\"}}"
                                                  , value = "出参：{\"head\":{\"code\":\"返回code编码\",\"msg\":\"返回code名称\"},\"data\":{\"fwytmc\":\"房屋用途名称\",\"fwyt\":\"房屋用途代码\",\"mj\":\"面积\",\"dyqk\":\"抵押情况(1:有，0：无)\",\"cfqk\":\"查封情况(1:有，0：无)\"}}") String cs) {
        String code = "0007";
        ResponseWwsqTrqlxxDataEntity responseWwsqTrqlxxDataEntity = null;
        Map resultMap = new HashMap();
        RequestWwsqTrqlxxDataEntity requestWwsqTrqlxxDataEntity = (RequestWwsqTrqlxxDataEntity) PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), RequestWwsqTrqlxxDataEntity.class);
        boolean flag_trqlxx = requestWwsqTrqlxxDataEntity != null
                && StringUtils.isNotBlank(requestMainEntity.getHead().getUserGuid())
                && (StringUtils.isNotBlank(requestWwsqTrqlxxDataEntity.getZl()) || StringUtils.isNotBlank(requestWwsqTrqlxxDataEntity.getBdcdyh()) || StringUtils.isNotBlank(requestWwsqTrqlxxDataEntity.getBdcqzh()));
        if (flag_trqlxx) {
            String cxcs = queryGnService.jlCxcsDbArea(requestMainEntity.getHead().getUserGuid());
            responseWwsqTrqlxxDataEntity = queryGnService.getTrqlxx(requestWwsqTrqlxxDataEntity);
            if (responseWwsqTrqlxxDataEntity != null) {
                code = "0000";
                resultMap.put("trqlxx", responseWwsqTrqlxxDataEntity);
                resultMap.put("cxcs", cxcs);
            } else {
                code = "2001";
            }
        }
        return new ResponseMainEntity(code, resultMap);
    }

    /**
     * 查询他人权利信息
     */
    @ResponseBody
    @RequestMapping("/v2/queryModel/getTrqlxxDq")
    @CheckAccessToken
    @SuppressWarnings("unchecked")
    @ApiOperation(value = "查询他人权利信息大庆", notes = "查询他人权利信息大庆", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity getTrqlxxDq(@RequestBody RequestMainEntity requestMainEntity,
                                          @ApiParam(name = "入参：{\"head\":{\"access_token\":\"用户唯一标识token\"},\"data\":{\"zl\":\"坐落(精确查询)\"}}"
                                                  , value = "出参：{\"head\":{\"code\":\"返回code编码\",\"msg\":\"返回code名称\"},\"data\":{\"fwytmc\":\"房屋用途名称\",\"fwyt\":\"房屋用途代码\",\"mj\":\"面积\",\"dyqk\":\"抵押情况(1:有，0：无)\",\"cfqk\":\"查封情况(1:有，0：无)\"}}") String cs) {
        String code = "0007";
        ResponseWwsqTrqlxxDataEntity responseWwsqTrqlxxDataEntity = null;
        RequestWwsqTrqlxxDataEntity requestWwsqTrqlxxDataEntity = (RequestWwsqTrqlxxDataEntity) PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), RequestWwsqTrqlxxDataEntity.class);
        boolean flag_trqlxx = requestWwsqTrqlxxDataEntity != null && (StringUtils.isNotBlank(requestWwsqTrqlxxDataEntity.getZl()) || StringUtils.isNotBlank(requestWwsqTrqlxxDataEntity.getBdcdyh()))
                && StringUtils.isNotBlank(requestMainEntity.getHead().getUserGuid());
        if (flag_trqlxx) {
            responseWwsqTrqlxxDataEntity = queryGnService.getTrqlxx(requestWwsqTrqlxxDataEntity);
            if (responseWwsqTrqlxxDataEntity != null) {
                code = "0000";
            } else {
                code = "2001";
            }

        }

        return new ResponseMainEntity(code, responseWwsqTrqlxxDataEntity);
    }

    /**
     * 首次证明单查询
     */
    @ResponseBody
    @RequestMapping("/v2/queryModel/getSczmd")
    @CheckAccessToken
    @SuppressWarnings("unchecked")
    @ApiOperation(value = "查询首次证明单", notes = "查询首次证明单", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity getSczmdcx(@RequestBody RequestMainEntity requestMainEntity,
                                         @ApiParam(name = "入参：{\"head\":{\"access_token\":\"用户唯一标识token\"},\"data\":{\"qlrmc\":\"权利人名称(精确查询)\",\"zh\":\"幢号(精确查询)\",\"zl\":\"坐落(模糊查询)\",\"fjh\":\"房间号(精确查询)\",\"badh\":\"备案单号(精确查询)\",\"page\":\"页号从1开始、必填\",\"size\":\"每页数量、必填\"}}"
                                                 , value = "出参：{\"head\":{\"code\":\"返回code编码\",\"msg\":\"返回code名称\"},\"data\":{\"totalNum\":\"总页数\",\"sczmdxx\":[{\"slbh\":\"业务系统受理编号\",\"bdcqzh\":\"不动产权证号\",\"djsj\":\"登记时间 yyyy-MM-dd hh:mms:ss\",\"bdcdyh\":\"不动产单元号\",\"zl\":\"坐落\",\"ghyt\":\"规划用途\",\"ghytmc\":\"规划用途名称\",\"fwjg\":\"房屋结构\",\"fwjgmc\":\"房屋结构名称\",\"zcs\":\"总层数\",\"szc\":\"所在层\"}]}}") String cs) {
        String code = "0007";
        HashMap resultMap = new HashMap<>();
        HashMap hashMap = (HashMap) PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        String pageNumber = CommonUtil.formatEmptyValue(hashMap.get("page"));
        String pageSize = CommonUtil.formatEmptyValue(hashMap.get("size"));
        RequestSczmdcxDataEntity requestWwsqTrqlxxDataEntity = (RequestSczmdcxDataEntity) PublicUtil.getBeanByJsonObj(hashMap, RequestSczmdcxDataEntity.class);
        RequestPageInfoEntity requestPageInfoEntity = new RequestPageInfoEntity();
        boolean flag_trqlxx = requestWwsqTrqlxxDataEntity != null && StringUtils.isNotBlank(requestMainEntity.getHead().getUserGuid()) &&
                StringUtils.isNoneBlank(pageNumber, pageSize) && NumberUtils.isCreatable(pageNumber) && NumberUtils.isCreatable(pageSize);
        if (flag_trqlxx) {
            //页号从1开始，查询时从0开始
            requestPageInfoEntity.setPageNumber(String.valueOf(Integer.parseInt(pageNumber) - 1));
            requestPageInfoEntity.setPageSize(pageSize);
            RequestSczmdcxEntity requestSczmdcxEntity = new RequestSczmdcxEntity();
            requestSczmdcxEntity.setData(requestWwsqTrqlxxDataEntity);
            requestSczmdcxEntity.setPageInfo(requestPageInfoEntity);
            String xzqydm = requestMainEntity.getHead().getXzqydm();
            ResponseSczmdcxDataEntity responseSczmdcxDataEntity = queryGnService.getSczmdcx(requestSczmdcxEntity, xzqydm);
            if (responseSczmdcxDataEntity != null) {
                resultMap.put("sczmdxx", responseSczmdcxDataEntity.getData());
                resultMap.put("totalNum", responseSczmdcxDataEntity.getTotal());
                code = "0000";
            } else {
                code = "2001";
            }

        }
        return new ResponseMainEntity(code, resultMap);
    }

}
