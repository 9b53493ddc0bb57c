/*
 * Spring MVC controller under /api that answers four query requests for third parties. Three
 * endpoints take a RequestMainEntity JSON body, turn its data part into a map or DTO through
 * PublicUtil, pass it to one service, and wrap the result in a ResponseMainEntity with code
 * "0000". getYchsxx also picks the remote interface configuration by the region code in the
 * request head. thirdShowFjxx carries no @CheckAccessToken; it checks the access_token request
 * parameter itself against JwtUtils and Redis, and on success redirects the browser to the URL
 * built by FjclxxQueryService, with the token appended.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.controller.apply;

import cn.syvatec.estateplat.olcommon.annotion.CheckAccessToken;
import cn.syvatec.estateplat.olcommon.annotion.CheckParam;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Query.ResponseYcFwxxEntity;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.olcommon.util.jwt.JwtUtils;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.htclf.RequestClfBahtztDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.htclf.ResponseClfBahtztDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.third.RequestShowFjxxDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.third.ResponseShowFjxxDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.htclf.HtclfService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.third.ApplyQueryDjCqxxService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.third.FjclxxQueryService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.third.HtxxQueryService;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.util.PublicUtil;

import com.alibaba.fastjson.JSON;

import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/api")
public class ThirdQueryController {

    Logger logger = Logger.getLogger(ThirdQueryController.class);

    @Autowired
    HtxxQueryService htxxQueryService;

    @Autowired
    ApplyQueryDjCqxxService applyQueryDjCqxxService;

    @Autowired
    JkglModelService jkglModelService;

    @Autowired
    HtclfService htclfService;

    @Autowired
    FjclxxQueryService fjclxxQueryService;

    @Autowired
    JwtUtils jwtUtils;

    /**
     * Read only by thirdShowFjxx, which looks up the cached token under the key "accessToken:"
     * plus the user guid.
     */
    @Autowired
    private RedisUtils redisUtils;

    /**
    *@description 获取合同信息
    *@param requestMainEntity
    *@param data 数据对象
    *@return cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity
    */
    @ResponseBody
    @RequestMapping(value = "/v2/query/getClfHtxx")
    @CheckAccessToken
    @CheckParam(hasValue = "msrzjh")
    public ResponseMainEntity getClfHtxx(@RequestBody RequestMainEntity requestMainEntity, @ApiParam(name = "data数据", value = "{\"head\":{\"origin\":\"2\",\"sign\":\"\",\"uuid\":\"\",\"xzqydm\":\"\",\"access_token\":\"\"},\"data\":{\"msrzjh\":\"\"}}") String data) {
        // The code is never changed here, so a failure inside the service shows up as an
        // exception, not as a different code.
        String code = "0000";
        // The data object becomes a raw HashMap, and PublicUtil.filterPage is applied to it before
        // the service query; the service's map is returned unchanged.
        HashMap<String,String> params = (HashMap<String,String>)PublicUtil.getBeanByJsonObj(requestMainEntity.getData(),HashMap.class);
        Map rMap = htxxQueryService.getClfHtxx(PublicUtil.filterPage(params));
        return new ResponseMainEntity(code, rMap);
    }

    @ResponseBody
    @PostMapping("/v2/query/getYchsxx")
    @CheckAccessToken
    @ApiOperation(value = "获取预测户室信息", notes = "获取预测户室信息（根据地区区分）", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity getYchsxx(@RequestBody RequestMainEntity requestMainEntity, @ApiParam(name = "data数据", value = "{\"head\":{\"origin\":\"2\",\"sign\":\"\",\"uuid\":\"\",\"xzqydm\":\"\",\"access_token\":\"\"},\"data\":{\"zl\":\"坐落精确\",\"xzqydm\":\"\"}}") String data) {
        String code = "0000";
        HashMap<String, String> requestYchsxx = (HashMap<String, String>) PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        // Only these four keys are forwarded, so other fields in data, such as the data.xzqydm
        // shown in the example, are dropped; a key absent from the request is stored with a null
        // value.
        Map<String, String> requestYchsxxOne = new HashMap<String, String>(4);
        // 不动产单元号
        requestYchsxxOne.put("bdcdyh", requestYchsxx.get("bdcdyh"));
        requestYchsxxOne.put("ysfwbm", requestYchsxx.get("ysfwbm"));
        // 坐落精确
        requestYchsxxOne.put("zl", requestYchsxx.get("zl"));
        // 坐落名号
        requestYchsxxOne.put("zlmh", requestYchsxx.get("zlmh"));
        // 根据地区编码获取服务地址
        String xzqydm = requestMainEntity.getHead().getXzqydm();
        // A blank or missing head region code falls back to Constants.register_dwdm, so a
        // configuration lookup is always attempted.
        if (StringUtils.isBlank(xzqydm)) {
            xzqydm = Constants.register_dwdm;
        }
        // The configuration entry is found by region code plus the key "wwsq.query.ychsxx.url",
        // and the service gets it together with the four query fields.
        JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, "wwsq.query.ychsxx.url");
        
        //调用接口
        ResponseYcFwxxEntity tzLpxxDataEntity = applyQueryDjCqxxService.getNjgtYchsxx(requestYchsxxOne, jkglModel);
        return new ResponseMainEntity(code, tzLpxxDataEntity);
    }

    /**
    *@description 获取备案合同状态
    */
    @ResponseBody
    @CheckAccessToken
    @RequestMapping(value = "/v2/query/getbahtzt")
    @ApiOperation(value = "获取备案合同状态", notes = "获取备案合同状态-交易系统-扬州")
    public ResponseMainEntity getbahtzt( @RequestBody RequestMainEntity requestMainEntity){
        // The whole data object maps straight onto the DTO; no field is checked here before the
        // service call.
        RequestClfBahtztDTO requestClfBahtztDTO =PublicUtil.getBeanByJsonObj(requestMainEntity.getData(),RequestClfBahtztDTO.class);
        ResponseClfBahtztDTO responseClfBahtztDTO = htclfService.hqbahtzt(requestClfBahtztDTO);
        return new ResponseMainEntity("0000",responseClfBahtztDTO);
    }




    /**
    *@description 第三方查看附件信息
    *@param slbh 受理编号
    *@param access_token 凭证
    *@param response 响应
    *@param request 请求
    */
    @ResponseBody
    @RequestMapping(value = "/v2/query/thirdShowFjxx")
    @ApiOperation(value = "第三方查看附件信息", notes = "第三方查看附件信息-昆山")
    public void thirdShowFjxx(String slbh,String access_token,HttpServletResponse response,HttpServletRequest request){
        // Only whether a token is present is logged, never the token itself.
        logger.info("thirdShowFjxx access_token present:" + StringUtils.isNotBlank(access_token));
        RequestShowFjxxDTO requestShowFjxxDTO = new RequestShowFjxxDTO();
        requestShowFjxxDTO.setSlbh(slbh);
        String code = "0000";
        // 判断非空
        if (StringUtils.isBlank(access_token)) {
            // This code does not stop the flow: the token is still validated, and the checks below
            // overwrite it, so a blank token ends as 0023 or 1022.
            code = "28003";
        }
        String userGuid = "";
        String role = "";
        // 调用凭证管理器进行验签
        Map<String,String> resultMap = jwtUtils.validAccessToken(access_token);
        // Only a result code of "0000" counts as valid; only then are userGuid and role read from
        // the result.
        if (StringUtils.equals("0000",resultMap.get("code"))) {
            // 比对成功
            userGuid = resultMap.get("userGuid");
            role = resultMap.get("role");
            // 校验缓存中是否存在该用户的token
            Object token = redisUtils.get("accessToken:" + userGuid);
            // A missing or blank cache entry for this user marks the token as no longer active,
            // even when the JWT itself passed.
            if (token == null || StringUtils.isBlank(String.valueOf(token))) {
                code = "0023";
            }
        }else {
            // token失效
            code = "0023";
        }
        // Runs last, so a missing user guid gives 1022 and overrides 0023; for example, a failed
        // validation leaves userGuid empty and ends as 1022.
        if (StringUtils.isBlank(userGuid)){
            code = "1022";
        }
        logger.info("thirdShowFjxx code:" + code);
        // 正式校验-跳转
        if (StringUtils.equals("0000",code)){
            requestShowFjxxDTO.setUserGuid(userGuid);
            requestShowFjxxDTO.setRole(role);
            InetAddress address = null;
            try {
                // Resolves the server name of this request to an IP address; if that fails, the
                // error is logged and scheme, ip and port stay unset on the DTO.
                address = InetAddress.getByName(request.getServerName());
            } catch (UnknownHostException e) {
                logger.error("thirdShowFjxx 获取请求地址失败",e);
            }
            if (address != null){
                // 组装出当前访问的地址
                requestShowFjxxDTO.setScheme(request.getScheme());
                requestShowFjxxDTO.setIp(address.getHostAddress());
                requestShowFjxxDTO.setPort(request.getServerPort());
            }
            ResponseShowFjxxDTO responseShowFjxxDTO = fjclxxQueryService.redirectShowFjxx(requestShowFjxxDTO);
            logger.info("thirdShowFjxx 校验结果{}" + JSON.toJSONString(responseShowFjxxDTO));
            // The token is appended after "&", so the URL from the service is expected to carry a
            // query string already.
            String redirectUrl = responseShowFjxxDTO.getRedirectUrl() + "&access_token=" + access_token;
            logger.info("thirdShowFjxx redirectUrl:" + responseShowFjxxDTO.getRedirectUrl());
            // Because the appended suffix always makes redirectUrl non-blank, the redirect depends
            // on the service returning code "0000".
            if (StringUtils.equals("0000",responseShowFjxxDTO.getCode()) && StringUtils.isNotBlank(redirectUrl)){
                // 放行
                try {
                    logger.info("thirdShowFjxx 开始跳转");
                    response.sendRedirect(redirectUrl);
                } catch (IOException e) {
                    // A redirect failure is only logged, and the client gets no error code.
                    logger.error("thirdShowFjxx 重定向错误");
                }
            }

        }
    }
}
