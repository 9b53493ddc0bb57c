/*
 * Offers one token-checked endpoint, /api/yyhmd/v3/page. It binds the body's data section to a
 * GxYyUserDTO, passes it unchanged to GxYyUserService.queryYyHmdByPage and wraps the resulting
 * ResultPageModel with code "0000". Unlike the booking controllers, it has no role check and no
 * null-payload branch. @ResponseBody is needed on the method because the class is a plain
 * @Controller.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.controller.apoint;

import cn.syvatec.estateplat.olcommon.annotion.CheckAccessToken;
import cn.syvatec.estateplat.reconstruction.olcommon.common.base.ResultPageModel;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.user.GxYyUserDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.service.user.GxYyUserService;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.util.PublicUtil;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/api/yyhmd/v3")
public class YyhmdController {
    @Autowired
    GxYyUserService gxYyUserService;

    //分页查询预约黑名单
    @ResponseBody
    @CheckAccessToken
    @RequestMapping("/page")
    public ResponseMainEntity queryYyHmdByPage(@RequestBody RequestMainEntity requestMainEntity){
        String code = "0000";
        // The DTO is passed on as bound, so the body alone decides which entries and which page
        // are returned.
        GxYyUserDTO gxYyUserDTO= PublicUtil.getBeanByJsonObj(requestMainEntity.getData(),GxYyUserDTO.class);
        ResultPageModel resultPageModel=gxYyUserService.queryYyHmdByPage(gxYyUserDTO);

        return new ResponseMainEntity(code, resultPageModel);
    }
}
