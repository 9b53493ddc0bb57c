package cn.syvatec.estateplat.olcommon.controller.query;
import cn.syvatec.estateplat.olcommon.annotion.CheckAccessToken;
import cn.syvatec.estateplat.olcommon.annotion.Rzgl;
import cn.syvatec.estateplat.olcommon.service.business.impl.LoginModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.query.QueryGnService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.WwException;
import cn.syvatec.estateplat.register.common.util.exception.BusinessException;
import cn.syvatec.estateplat.utils.CommonUtil;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.servlet.http.HttpServletRequest;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

// Query endpoints for house sets, bank loan registration records, bank push information
// and related lookups, each mapped under /api/v2/queryModel.
@Controller
@RequestMapping(value = "/api")
@Api(value = "queryModel", description = "查询模块")
public class QueryGnController {
    private static final Logger logger = LoggerFactory.getLogger(QueryGnController.class);
    @Autowired
    QueryGnService queryGnService;
    @Autowired
    LoginModelServiceImpl loginModelService;

    @Autowired
    UserService userService;

    @RequestMapping(value = "/v2/queryModel/getJtFwtc")
    @ResponseBody
    @ApiOperation(value = "获取权利人及家庭成员拥有房屋套次", notes = "获取权利人及家庭成员拥有房屋套次", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity getJtFwtc( @RequestBody RequestMainEntity requestMainEntity ){
        List<Map> list = PublicUtil.getBeanListByJsonArray(requestMainEntity.getData(), Map.class);
        Map jtFwtc = null;
        try {
            String xzqydm = requestMainEntity.getHead().getXzqydm();
            jtFwtc = queryGnService.getJtFwtc(list,xzqydm);
        } catch (Exception e) {
            if(e instanceof BusinessException){
                BusinessException exception = (BusinessException)e;
                String ycCode = exception.getCode();
                String ycMsg = exception.getMsg();
                logger.error(ycMsg,e);
                return new ResponseMainEntity(ycCode,null);
            }else{
                logger.error("获取权利人及家庭成员拥有房屋套次失败",e);
                return new ResponseMainEntity("0005",null);
            }

        }
        return new ResponseMainEntity("0000",jtFwtc);
    }

    @RequestMapping(value = "/v2/queryModel/getAhFwtc")
    @ResponseBody
    @ApiOperation(value = "安徽查询互联网库中保存的房屋套次信息", notes = "安徽查询互联网库中保存的房屋套次信息", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity getAhFwtc( @RequestBody RequestMainEntity requestMainEntity ){
        Map map = (Map) PublicUtil.getBeanByJsonObj(requestMainEntity.getData(),Map.class);
        List<Map> ahFwtc = null;
        ahFwtc = queryGnService.getAhFwtc(map);
        return new ResponseMainEntity("0000",ahFwtc);
    }

    @RequestMapping(value = "/v2/queryModel/saveAhFwtc")
    @ResponseBody
    @ApiOperation(value = "安徽保存房屋套次信息", notes = "安徽保存房屋套次信息", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity saveAhFwtc( @RequestBody RequestMainEntity requestMainEntity ){
        List<Map> list = PublicUtil.getBeanListByJsonArray(requestMainEntity.getData(), Map.class);
        Map map = (Map) PublicUtil.getBeanByJsonObj(requestMainEntity.getData(),Map.class);
        Map ahFwtc = null;
        ahFwtc = queryGnService.saveAhFwtc(list);
        return new ResponseMainEntity("0000",ahFwtc);
    }

    @RequestMapping(value = "/v2/queryModel/queryDzpjByPage")
    @ResponseBody
    @CheckAccessToken
    @ApiOperation(value = "电子票据查询", notes = "蚌埠电子票据查询", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity queryDzpjByPage( @RequestBody RequestMainEntity requestMainEntity ){
        String userId = requestMainEntity.getHead().getUserGuid();
        HashMap map = (HashMap) PublicUtil.getBeanByJsonObj(requestMainEntity.getData(),HashMap.class);
        User user = userService.selectByPrimaryKey(userId);
        if (null != user && null != user.getRole()){

            // role 888 may query all records; other users only their own
            if (user.getRole().intValue() != 888 ){
                map.put("userName",user.getUserName());
            }

            Map resultMap = queryGnService.queryDzpjByPage(PublicUtil.filterPageMapByV2(map));
            return new ResponseMainEntity("0000",resultMap);
        }else {
            return new ResponseMainEntity("1010",null);
        }
    }

    @ResponseBody
    @RequestMapping(value = "/v2/queryModel/queryKtxx")
    @CheckAccessToken
    @Rzgl(czlx = "700024", czlxmc = "自然状况查询")
    @ApiOperation(value = "客体信息查询", notes = "客体信息查询", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity queryKtxx(@RequestBody RequestMainEntity requestMainEntity) {
        Map data = (Map) PublicUtil.getBeanByJsonObj(requestMainEntity.getData(),Map.class);
        String zl = CommonUtil.formatEmptyValue(data.get("zl"));
        if(org.apache.commons.lang3.StringUtils.isBlank(zl)){
            throw new WwException("0001");
        }
        data.put("userGuid",requestMainEntity.getHead().getUserGuid());
        Map resultMap = queryGnService.getKtxx(data);

        String code = resultMap.get("code").toString();
        return new ResponseMainEntity(code, resultMap.get("gxYyKtxxList"));
    }

    @ResponseBody
    @RequestMapping("/v2/queryModel/getFwcqFjxx")
    @CheckAccessToken
    @ApiOperation(value = "查询房屋产权附件信息", notes = "查询房屋产权附件信息", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity getFwcqFjxx(@RequestBody RequestMainEntity requestMainEntity, @ApiParam(name = "入参：{\"head\":{\"access_token\":\"用户唯一标识token\"},\"data\":{\"qlrmc\":\"权利人名称(精确查询)\",\"qlrzjh\":\"权利人证件号\"}}",
                                                                                     value = "出参：{\"head\":{\"code\":\"返回code编码\",\"msg\":\"返回code名称\"},\"data\":[{\"bdcqzh\":\"苏(2016)示例市不动产权第0000001号\",\"clxx\":[{\"clsl\":1,\"clmc\":\"不动产登记申请书\",\"fjxx\":[{\"fjlx\":\"\",\"fjnr\":\"\",\"fjdz\":\"http://203.0.113.10:8110/archive/og!get.action?preview=false&id=f16c60a248248a8c84b86c6000550005\",\"fjmc\":\"442-034-K-1-001.pdf\"}]}],\"qlrmc\":\"张三、李四\",\"jzmj\":\"104.4\",\"zl\":\"示例市示例小区1幢101室\"}]}"
                                                                                             ) String cs) {
        String code = "2001";
        Map fwcqFjxxDataEntity = null;
        StringBuilder errorMsg = new StringBuilder();
        Map<String,String> requestFwcqFjxx = (Map) PublicUtil.getBeanByJsonObj(requestMainEntity.getData(),HashMap.class);

        boolean flag = requestFwcqFjxx != null && (StringUtils.isNotBlank(requestFwcqFjxx.get("qlrmc"))
                || StringUtils.isNotBlank(requestFwcqFjxx.get("qlrzjh")) || StringUtils.isNotBlank(requestFwcqFjxx.get("zl")))
                && StringUtils.isNotBlank(requestMainEntity.getHead().getUserGuid());

        if (flag) {
            fwcqFjxxDataEntity = queryGnService.getFwcqFjxx(requestFwcqFjxx);
            code = CommonUtil.formatEmptyValue(fwcqFjxxDataEntity.get("code"));
            errorMsg.append(CommonUtil.formatEmptyValue(fwcqFjxxDataEntity.get("msg")));
            fwcqFjxxDataEntity.remove("code");
            fwcqFjxxDataEntity.remove("msg");
        }
        if (StringUtils.equals(code, "0000"))
            return new ResponseMainEntity(code, fwcqFjxxDataEntity);
        else {
            return new ResponseMainEntity(code, errorMsg, fwcqFjxxDataEntity);
        }
    }

    @RequestMapping(value = "/v2/queryModel/sdsjBdcxxCx")
    @CheckAccessToken
    @ResponseBody
    @Rzgl(czlx = "700051", czlxmc = "房屋套次查询")
    @ApiOperation(value = "市大数据不动产信息查询接口", notes = "市大数据不动产信息查询接口", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity sdsjBdcxxCx( @RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        Map map = (Map) PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        Map returnMap = queryGnService.getSdsjBdcxx(map);
        code = returnMap.get("code").toString();
        return new ResponseMainEntity(code, returnMap.get("data"));
    }

    @RequestMapping(value = "/v2/queryModel/postloanQuery")
    @CheckAccessToken
    @ResponseBody
    @ApiOperation(value = "银行贷后登记簿查询", notes = "银行贷后登记簿查询", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity postloanQuery( @RequestBody RequestMainEntity requestMainEntity) {
        Map map = (Map) PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        String xzqydm = MapUtils.getString(map,"xzqydm","");
        if(StringUtils.isBlank(xzqydm))
            xzqydm = requestMainEntity.getHead().getXzqydm();
        if(StringUtils.isBlank(xzqydm))
            xzqydm = Constants.register_dwdm;
        map.put("xzqydm",xzqydm);
        Map returnMap = queryGnService.getLoanDjbcxx(map);
        String code = returnMap.get("code").toString();
        return new ResponseMainEntity(code, returnMap.get("data"));
    }

    @RequestMapping(value = "/v2/queryModel/postloanListQuery")
    @CheckAccessToken
    @ResponseBody
    @ApiOperation(value = "银行贷后登记簿列表查询", notes = "银行贷后登记簿列表查询", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity postloanListQuery( @RequestBody RequestMainEntity requestMainEntity) {
        Map map = (Map) PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        String xzqydm = MapUtils.getString(map,"xzqydm","");
        if(StringUtils.isBlank(xzqydm))
            xzqydm = requestMainEntity.getHead().getXzqydm();
        if(StringUtils.isBlank(xzqydm))
            xzqydm = Constants.register_dwdm;
        map.put("xzqydm",xzqydm);
        Map returnMap = queryGnService.postloanListQuery(map);
        String code = returnMap.get("code").toString();
        return new ResponseMainEntity(code, returnMap.get("data"));
    }

    @RequestMapping(value = "/v2/queryModel/prePostloanQuery")
    @CheckAccessToken
    @ResponseBody
    @ApiOperation(value = "银行贷前登记簿查询", notes = "银行贷前登记簿查询", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity prePostloanQuery( @RequestBody RequestMainEntity requestMainEntity) {
        Map map = (Map) PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        String xzqydm = MapUtils.getString(map,"xzqydm","");
        if(StringUtils.isBlank(xzqydm))
            xzqydm = requestMainEntity.getHead().getXzqydm();
        if(StringUtils.isBlank(xzqydm))
            xzqydm = Constants.register_dwdm;
        map.put("xzqydm",xzqydm);
        Map returnMap = queryGnService.getPreLoanDjbxx(map);
        String code = returnMap.get("code").toString();
        return new ResponseMainEntity(code, returnMap.get("data"));
    }

    @ResponseBody
    @RequestMapping(value = "/v2/queryModel/bankPushInfoQuery", method = RequestMethod.POST)
    @ApiOperation(value = "银行推送信息模块查询v2版", notes = "银行推送信息模块查询v2版", response = ResponseMainEntity.class, httpMethod = "POST")
    @CheckAccessToken
    public ResponseMainEntity bankPushInfoQuery(@RequestBody RequestMainEntity requestData, HttpServletRequest request) {
        logger.info("/v2/queryModel/bankPushInfoQuery:入参:{}", PublicUtil.getBeanByJsonObj(requestData.getData(),Object.class));
        Map map = (Map) PublicUtil.getBeanByJsonObj(requestData.getData(),Map.class);
        String xzqydm = MapUtils.getString(map,"xzqydm","");
        if(StringUtils.isBlank(xzqydm))
            xzqydm = requestData.getHead().getXzqydm();
        if(StringUtils.isBlank(xzqydm))
            xzqydm = Constants.register_dwdm;
        map.put("xzqydm",xzqydm);
        // user comes from the request head, otherwise from the session stored in redis
        User user = null;
        if(requestData.getHead() != null && StringUtils.isNotBlank(requestData.getHead().getUserGuid())){
            user = userService.selectUserInfoByPrimaryKey(requestData.getHead().getUserGuid());
        }else{
            user = loginModelService.getSessionFromRedis(request);
            if(user != null && StringUtils.isNotBlank(user.getUserGuid())){
                user = userService.selectUserInfoByPrimaryKey(user.getUserGuid());
            }else{
                logger.info("/v2/queryModel/getDzzzFy:USER获取失败:{}", PublicUtil.getBeanByJsonObj(requestData.getData(),Object.class));
            }
        }
        Map returnMap = new HashMap();
        String code;
        if(user != null  && StringUtils.isNotBlank(user.getUserGuid())){
            returnMap = queryGnService.getBankPushinfo(map, user);
            code = returnMap.get("code").toString();
        } else {
            code = "1022";
        }
        return new ResponseMainEntity(code, returnMap.get("data"));
    }
}
