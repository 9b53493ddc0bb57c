/*
 * Exposes three token-checked endpoints under /api/v2/check for verifying a rights holder's
 * certificate number and a lawyer's query application. qlrzjh passes a QlrzjhGxDTO to CheckService
 * and returns the query number (cxbh) the service produces. qlrzjhjg passes a QlrzjhGxCxDTO to the
 * same service and returns its QlrzjhGxCxjgDTO. lscxsqyz asks QueryServiceImpl for matching
 * acceptance records and answers 0000 when at least one exists, or 9999 with a message otherwise.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.controller.apply;

import cn.syvatec.estateplat.olcommon.annotion.CheckAccessToken;
import cn.syvatec.estateplat.olcommon.annotion.Rzgl;
import cn.syvatec.estateplat.olcommon.service.core.impl.QueryServiceImpl;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.check.QlrzjhGxCxDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.check.QlrzjhGxCxjgDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.check.QlrzjhGxDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.service.apply.CheckService;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.hutool.core.collection.CollectionUtil;

import com.alibaba.fastjson.JSON;
import com.alnerex.config.AppConfig;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * 验证信息
 */
@RestController
@RequestMapping(value = "/api")
@Api(tags = "验证")
public class CheckController {
    private static final Logger log = LoggerFactory.getLogger(CheckController.class);

    @Autowired
    private CheckService checkService;
    @Autowired
    private QueryServiceImpl queryService;

    @ResponseBody
    @CheckAccessToken
    @RequestMapping(value = "/v2/check/qlrzjh")
    @ApiOperation(value = "验证权利人证件号", notes = "省接口信息核验")
    public ResponseMainEntity xxgxcxYzQlrzjh(@RequestBody RequestMainEntity requestMainEntity){
        // The data part of the envelope becomes the DTO; the region code (xzqydm) is then filled
        // from the body, the request head and finally Constants.register_dwdm, in that order.
        QlrzjhGxDTO qlrzjhGxDTO = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), QlrzjhGxDTO.class);
        if(qlrzjhGxDTO != null && StringUtils.isBlank(qlrzjhGxDTO.getXzqydm()))
            qlrzjhGxDTO.setXzqydm(requestMainEntity.getHead().getXzqydm());

        // This runs after the head copy, so it only applies when both the body and the head left
        // xzqydm blank.
        if(qlrzjhGxDTO != null && StringUtils.isBlank(qlrzjhGxDTO.getXzqydm()))
            qlrzjhGxDTO.setXzqydm(Constants.register_dwdm);

        String userGuid = requestMainEntity.getHead().getUserGuid();
        // The caller's userGuid from the head goes to the service with the DTO, and the returned
        // cxbh is the only value handed back.
        String  cxbh = checkService.xxgxcxYzQlrzjh(qlrzjhGxDTO, userGuid);
        // A map sized for its single entry, so the response data is exactly {"cxbh": <value>}.
        Map<String, String> cxbhMap = new HashMap<>(1);
        cxbhMap.put("cxbh", cxbh);

        // Code 0000 is returned whenever the service call returns, whatever cxbh holds.
        return new ResponseMainEntity("0000", cxbhMap);
    }

    @ResponseBody
    @CheckAccessToken
    @RequestMapping(value = "/v2/check/qlrzjhjg")
    @ApiOperation(value = "验证权利人证件号", notes = "省接口信息核验")
    public ResponseMainEntity xxgxcxjg(@RequestBody RequestMainEntity requestMainEntity){
        // No defaults are applied here; the parsed DTO goes to the service unchanged.
        QlrzjhGxCxDTO qlrzjhGxCxDTO = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), QlrzjhGxCxDTO.class);
        QlrzjhGxCxjgDTO qlrzjhGxCxjgDTO = checkService.xxgxcxjgQlrzjh(qlrzjhGxCxDTO);

        return new ResponseMainEntity("0000", qlrzjhGxCxjgDTO);
    }


    @ResponseBody
    @CheckAccessToken
    @RequestMapping(value = "/v2/check/lscxsqyz")
    @Rzgl(czlx = "800097", czlxmc = "律师查询申请验证")
    @ApiOperation(value = "验证信息", notes = "律师查询申请验证")
    public ResponseMainEntity  cxsqyz(@RequestBody RequestMainEntity requestMainEntity){
        // The data is kept as a raw Map and forwarded as-is, so the service decides which keys
        // matter.
        Map dataMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        Map modelMap = queryService.getAcceptanceDanxxQy(dataMap);
        // The "data" entry is round-tripped through JSON to get a List<Map> whatever concrete type
        // the service stored there.
        List<Map> list = JSON.parseArray(JSON.toJSONString(modelMap.get("data")), Map.class);
        // Failure is the default: code 9999 with an empty message, switched to 0000 only when
        // records were found.
        String code = "9999";
        StringBuilder errorMsg = new StringBuilder();
        // CollectionUtil.isEmpty treats a null list the same as an empty one, so either outcome is
        // a failed check.
        if(CollectionUtil.isEmpty(list)){
            // A non-blank cxsqyz.tz property overrides the built-in failure text.
            if (StringUtils.isNotBlank(AppConfig.getProperty("cxsqyz.tz"))){
                errorMsg.append(AppConfig.getProperty("cxsqyz.tz"));
            }
            else
                errorMsg.append("尊敬的客户您好，您的验证未通过，请确认所填信息是否正确");
        }else {
            code = "0000";
        }
        // On success errorMsg is empty. The data is always an empty map, so callers learn the
        // outcome only from the code.
        return new ResponseMainEntity(code, errorMsg, new HashMap());
    }
}
