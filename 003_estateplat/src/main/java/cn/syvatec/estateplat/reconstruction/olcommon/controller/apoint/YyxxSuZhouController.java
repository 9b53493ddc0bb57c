/*
 * Provides two token-checked endpoints, /api/v3/yyxxSuZhou/getYysd and
 * /api/v3/yyxxSuZhou/saveYyxx, that forward to YyxxSuZhouService. The class maps only /api, so
 * each method carries the rest of the path. Neither handler sets a code of its own. The service
 * returns a ReturnResult whose code, message and data are copied into the ResponseMainEntity, with
 * the message wrapped in a StringBuilder. Neither handler checks the role or whether the bound DTO
 * is null.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.controller.apoint;

import cn.syvatec.estateplat.olcommon.annotion.CheckAccessToken;
import cn.syvatec.estateplat.olcommon.entity.UserAndOrganize;
import cn.syvatec.estateplat.olcommon.service.business.impl.LoginModelServiceImpl;
import cn.syvatec.estateplat.reconstruction.olcommon.common.base.ReturnResult;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.yyxx.RequestYysdSuZhouDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.yyxx.RequestYyxxSuZhouDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.yyxx.ResponseYysdSuZhouDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.service.apoint.YyxxSuZhouService;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.util.PublicUtil;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/api")
public class YyxxSuZhouController {
    @Resource
    private YyxxSuZhouService yyxxSuZhouService;
    @Autowired
    LoginModelServiceImpl loginModelService;

    /**
     * 获取预约时段
     */
    @RequestMapping(value = "/v3/yyxxSuZhou/getYysd")
    @ResponseBody
    @CheckAccessToken
    public ResponseMainEntity getYysd(@RequestBody RequestMainEntity requestData) {

        RequestYysdSuZhouDTO requestYysdSuZhouDTO =PublicUtil.getBeanByJsonObj(requestData.getData(),RequestYysdSuZhouDTO.class);
        ReturnResult<List<ResponseYysdSuZhouDTO>> returnResult = yyxxSuZhouService.getYysd(requestYysdSuZhouDTO);
        // new StringBuilder(String) throws NullPointerException on null, so the service's
        // ReturnResult must always carry a message.
        return new ResponseMainEntity(returnResult.getCode(), new StringBuilder(returnResult.getMsg()), returnResult.getData());
    }

    /**
     * 保存预约信息
     */
    @RequestMapping(value = "/v3/yyxxSuZhou/saveYyxx")
    @ResponseBody
    @CheckAccessToken
    public ResponseMainEntity saveYyxx(@RequestBody RequestMainEntity requestData) {
        RequestYyxxSuZhouDTO requestYyxxSuZhouDTO =PublicUtil.getBeanByJsonObj(requestData.getData(),RequestYyxxSuZhouDTO.class);
        // The caller's user and organisation are resolved from the head's guid and role after the
        // payload is bound, and are passed to the service together with the DTO.
        UserAndOrganize userAndOrg = loginModelService.getLoginUserInfo(requestData.getHead().getUserGuid(), requestData.getHead().getRole());
        ReturnResult returnResult = yyxxSuZhouService.saveYyxx(requestYyxxSuZhouDTO, userAndOrg);
        return new ResponseMainEntity(returnResult.getCode(), new StringBuilder(returnResult.getMsg()), returnResult.getData());
    }
}
