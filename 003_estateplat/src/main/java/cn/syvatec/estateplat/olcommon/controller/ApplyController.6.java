package cn.syvatec.estateplat.olcommon.controller;
import cn.syvatec.estateplat.olcommon.annotion.CheckAccessToken;
import cn.syvatec.estateplat.olcommon.annotion.Rzgl;
import cn.syvatec.estateplat.olcommon.entity.Combination.YhDyZhSqxxModel;
import cn.syvatec.estateplat.olcommon.entity.UserAndOrganize;
import cn.syvatec.estateplat.olcommon.service.business.ApplyModelService;
import cn.syvatec.estateplat.olcommon.service.business.impl.LoginModelServiceImpl;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import java.util.Map;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/api")
@Api(value = "applyModel", description = "申请模块", produces = "application/json")
public class ApplyController {
    @Autowired
    ApplyModelService applyModelService;
    @Autowired
    LoginModelServiceImpl loginModelService;

    @CheckAccessToken
    @ResponseBody
    @RequestMapping("/v2/applyModel/saveYhDyZhApplyData")
    @Rzgl(czlx = "300001", czlxmc = "申请信息保存")
    @ApiOperation(value = "银行抵押组合登记申请信息保存接口v2版", notes = "银行抵押组合登记申请信息保存接口v2版", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity saveYhDyZhApplyData(@RequestBody RequestMainEntity requestData) {
        String code = "0007";
        YhDyZhSqxxModel yhDyZhSqxxModel = (YhDyZhSqxxModel) PublicUtil.getBeanByJsonObj(requestData.getData(), YhDyZhSqxxModel.class);
        UserAndOrganize userAndOrg = loginModelService.getLoginUserInfo(requestData.getHead().getUserGuid(), requestData.getHead().getRole());
        Map resultMap = applyModelService.saveYhDyZhApplyData(yhDyZhSqxxModel, userAndOrg, null);
        code = CommonUtil.formatEmptyValue(resultMap.get("code"));//返回状态码
        resultMap.remove("code");
        // 保存成功时，再按受理编号更新申请信息并检查，以其结果作为返回状态码
        if (StringUtils.equals("0000", code)) {
            code = applyModelService.updateSqxxHqAndCheckSfhq(yhDyZhSqxxModel.getSlbh());
        }

        return new ResponseMainEntity(code, resultMap);
    }

    @CheckAccessToken
    @ResponseBody
    @RequestMapping("/v2/applyModel/updateYhDyZhApplyData")
    @Rzgl(czlx = "300003", czlxmc = "修改申请信息")
    @ApiOperation(value = "银行抵押组合登记申请信息修改接口v2版", notes = "银行抵押组合登记申请信息修改接口v2版", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity updateYhDyZhApplyData(@RequestBody RequestMainEntity requestData) {
        String code = "0007";
        YhDyZhSqxxModel yhDyZhSqxxModel = (YhDyZhSqxxModel) PublicUtil.getBeanByJsonObj(requestData.getData(), YhDyZhSqxxModel.class);
        UserAndOrganize userAndOrg = loginModelService.getLoginUserInfo(requestData.getHead().getUserGuid(), requestData.getHead().getRole());
        Map resultMap = applyModelService.updateYhDyZhApplyData(yhDyZhSqxxModel, userAndOrg, null);
        code = CommonUtil.formatEmptyValue(resultMap.get("code"));//返回状态码
        resultMap.remove("code");
        return new ResponseMainEntity(code, resultMap);

    }
}
