package cn.syvatec.estateplat.olcommon.controller;

import cn.syvatec.estateplat.olcommon.annotion.CheckAccessToken;
import cn.syvatec.estateplat.olcommon.entity.Combination.SqxxModel;
import cn.syvatec.estateplat.olcommon.entity.UserAndOrganize;
import cn.syvatec.estateplat.olcommon.service.business.ApplyModelService;
import cn.syvatec.estateplat.olcommon.service.business.GxYyRzService;
import cn.syvatec.estateplat.olcommon.service.business.impl.LoginModelServiceImpl;
import cn.syvatec.estateplat.register.common.entity.GxYyRz;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import com.alnerex.common.util.UUIDGenerator;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import java.util.Date;
import java.util.HashMap;
import javax.servlet.http.HttpServletRequest;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = "/api")
@Api(value = "applyModel", description = "申请模块", produces = "application/json")
public class ApplyController {

    private static final org.slf4j.Logger log4j = LoggerFactory.getLogger(ApplyController.class);

    Logger logger = Logger.getLogger(ApplyController.class);
    @Autowired
    ApplyModelService applyModelService;
    @Autowired
    LoginModelServiceImpl loginModelService;

    @Autowired
    private GxYyRzService gxYyRzService;

    /**
     * 核验更新权利人信息
     *
     * @param requestMainEntity 请求数据，data 为申请信息
     * @return 处理结果代码
     */
    @ResponseBody
    @RequestMapping(value = "/v2/applyModel/updateQlr")
    @CheckAccessToken
    @ApiOperation(value = "核验更新权利人信息接口v2版", notes = "核验更新权利人信息接口v2版", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity updateQlr(@RequestBody RequestMainEntity requestMainEntity) {
        // Returned unchanged when the data does not map to an SqxxModel or its slbh is blank; the
        // service is then never called.
        String code = "0007";

        SqxxModel sqxxModel = (SqxxModel) PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), SqxxModel.class);
        // The null check also covers a mapping result of null, so a missing or malformed data
        // field yields the default code rather than an exception.
        if (sqxxModel != null && StringUtils.isNotBlank(sqxxModel.getSlbh())) {
            logger.info("/v2/applyModel/saveApplyHqData 核验更新权利人信息接口v2版:" + PublicUtil.getBeanByJsonObj(sqxxModel, Object.class).toString());
            code = applyModelService.updateQlr(sqxxModel);
        }
        log4j.info("/v2/applyModel/saveApplyHqData 核验更新权利人信息接口v2版 返回值{}:", code);
        // The data body is always an empty map; only the code carries the outcome.
        return new ResponseMainEntity(code, new HashMap());
    }


    /**
     * 推送登记跳过抵押时记录操作日志
     *
     * @param request
     * @param slbh
     * @param sqlxdm
     * @param requestData
     * @param xzqydm
     */
    private void saveRz(HttpServletRequest request, String slbh, final String sqlxdm, RequestMainEntity requestData, final String xzqydm) {
        // The user lookup runs before the sqlxdm test, so it happens for every call, whatever the
        // application type.
        UserAndOrganize userAndOrg = loginModelService.getLoginUserInfo(requestData.getHead().getUserGuid(), requestData.getHead().getRole());
        // A log row is written only when the user resolves and sqlxdm matches exactly; otherwise
        // nothing is recorded and no error is raised.
        if (userAndOrg != null && StringUtils.equals(sqlxdm, "99904097")) {
            GxYyRz gxYyRz = new GxYyRz();
            gxYyRz.setRzid(UUIDGenerator.generate());
            gxYyRz.setCzlx("300018");
            gxYyRz.setCzlxmc("流程推送跳过抵押");
            gxYyRz.setCzsj(new Date(System.currentTimeMillis()));// 当前时间
            // 获取操作人
            gxYyRz.setCzrid(userAndOrg.getUserGuid());// 操作人id
            gxYyRz.setCzrmc(userAndOrg.getUserName());// 操作人姓名

            String ip = PublicUtil.getIpAddress(request);
            gxYyRz.setIp(ip);// IP地址
            // MAC is always stored as an empty string, since only the IP is read from the request.
            gxYyRz.setMac("");// mac地址
            gxYyRz.setCznr("带押过户转移抵押组合流程,推送登记跳过抵押," + "slbh:" + slbh);// 操作内容
            gxYyRz.setXzqdm(xzqydm);//行政区域
            gxYyRzService.saveLog(gxYyRz);
        }
    }

}
