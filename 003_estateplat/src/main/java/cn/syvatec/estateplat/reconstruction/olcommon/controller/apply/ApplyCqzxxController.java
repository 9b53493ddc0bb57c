/*
 * Property-right query endpoint. It converts the request's data part into a RequestBdcdjCqzxxDTO,
 * completes its area code and user GUID from the request head, and returns the list that
 * ApplyCqzxxService finds. Access is guarded by the CheckAccessToken annotation.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.controller.apply;

import cn.syvatec.estateplat.olcommon.annotion.CheckAccessToken;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.bdcdj.BdcdjCqzxxDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.bdcdj.RequestBdcdjCqzxxDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.service.apply.ApplyCqzxxService;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.util.PublicUtil;

import io.swagger.annotations.Api;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/api")
@Api(value = "queryModel", description = "查询模块")
public class ApplyCqzxxController {

    /**
     * Declared but not used by the handler shown.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(ApplyCqzxxController.class);

    @Autowired
    ApplyCqzxxService applyCqzxxService;

    /**
     * 区划代码依次取请求头、请求数据，均为空时取默认单位代码
     */
    @ResponseBody
    @RequestMapping(value = "/v2/queryModel/cqzxx", method = RequestMethod.POST)
    @CheckAccessToken
    public ResponseMainEntity cqzxx(@RequestBody RequestMainEntity requestMainEntity) {
        // The JSON data part is converted to the DTO; when no DTO is produced, the block below is
        // skipped.
        RequestBdcdjCqzxxDTO requestBdcdjCqzxxDTO = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(),RequestBdcdjCqzxxDTO.class);
        // When the DTO is null, the head values are not applied and the service receives null.
        if(requestBdcdjCqzxxDTO!=null){
            String xzqydm = requestMainEntity.getHead().getXzqydm();
            if (StringUtils.isBlank(xzqydm)) {
                xzqydm = requestBdcdjCqzxxDTO.getXzqydm();
            }
            if (StringUtils.isBlank(xzqydm)) {
                xzqydm = Constants.register_dwdm;
            }
            // Written back even when the value came from the DTO itself. For example, a blank head
            // code with "320100" in the body keeps "320100", and blank in both gives
            // Constants.register_dwdm.
            requestBdcdjCqzxxDTO.setXzqydm(xzqydm);
            // The user GUID always comes from the head, overwriting any value sent in the body.
            requestBdcdjCqzxxDTO.setUserGuid(requestMainEntity.getHead().getUserGuid());
        }
        List<BdcdjCqzxxDTO> cqzxxList = applyCqzxxService.cqzxx(requestBdcdjCqzxxDTO);
        // The list goes back with "0000" whatever its size.
        return new ResponseMainEntity("0000", cqzxxList);
    }
}
