/*
 * Version 3 of the application-progress queries, covering the caller's own applications and
 * cross-region applications. Each handler converts the data part of the request into a parameter
 * DTO and copies the user GUID, role and origin from the head, so these three always reflect the
 * token-checked head rather than the body. The DTO then goes to ApplyQueryTzV3Service, whose paged
 * ResultPageModel is returned with code "0000".
 */
package cn.syvatec.estateplat.reconstruction.olcommon.controller.apply;

import cn.syvatec.estateplat.olcommon.annotion.CheckAccessToken;
import cn.syvatec.estateplat.reconstruction.olcommon.common.base.ResultPageModel;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.sqxx.query.HaseSwApplyParamDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.sqxx.query.MyApplyParamDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.service.apply.v3.ApplyQueryTzV3Service;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.util.PublicUtil;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@RequestMapping("/api/applyQueryTz/v3")
@Controller
public class ApplyQueryTzV3Controller {

    /**
     * Runs the paged queries; this controller only builds the parameters.
     */
    @Autowired
    private ApplyQueryTzV3Service applyQueryTzV3Service;
    /**
     * 申请查询  我的申请参数请求
     */
    @ResponseBody
    @CheckAccessToken
    @RequestMapping("/selectMyApply")
    public ResponseMainEntity selectMyApply(@RequestBody RequestMainEntity requestData) {
        // Fixed success code; errors are not mapped to other codes here.
        String code = "0000";
        MyApplyParamDTO myApplyParamDTO = PublicUtil.getBeanByJsonObj(requestData.getData(),MyApplyParamDTO.class);
        // The head's identity fields are written after conversion, so any userGuid, role or origin
        // in the body is replaced.
        myApplyParamDTO.setUserGuid(requestData.getHead().getUserGuid());
        myApplyParamDTO.setRole(requestData.getHead().getRole());
        myApplyParamDTO.setOrigin(requestData.getHead().getOrigin());
        // Paging fields come from the converted data part and are passed through unchanged.
        ResultPageModel resultPageModel =applyQueryTzV3Service.queryTzMyApplyByPage(myApplyParamDTO);
        return new ResponseMainEntity(code, resultPageModel);
    }

    /**
     * 申请查询  异地申请 参数请求
     */
    @ResponseBody
    @CheckAccessToken
    @RequestMapping("/selectHaseSwApply")
    public ResponseMainEntity selectHaseSwApply(@RequestBody RequestMainEntity requestData) {
        String code = "0000";
        // Same steps as selectMyApply, but with the cross-region parameter type and query.
        HaseSwApplyParamDTO haseSwApplyParamDTO = PublicUtil.getBeanByJsonObj(requestData.getData(),HaseSwApplyParamDTO.class);
        haseSwApplyParamDTO.setUserGuid(requestData.getHead().getUserGuid());
        haseSwApplyParamDTO.setRole(requestData.getHead().getRole());
        haseSwApplyParamDTO.setOrigin(requestData.getHead().getOrigin());
        // Calls the cross-region query, which returns the same ResultPageModel form.
        ResultPageModel resultPageModel =applyQueryTzV3Service.queryHaseSwTzSlbhV3ByPage(haseSwApplyParamDTO);
        return new ResponseMainEntity(code, resultPageModel);
    }

}
