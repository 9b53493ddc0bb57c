/*
 * Exposes one batch-charging endpoint under /rest/cqplsf/v1.0. It logs the request as JSON,
 * converts its data part into a CqplsfRcDTO and stamps it with the logged-in user's guid. It then
 * hands the DTO and the servlet response to RybCqplsfService.tyjk, puts the returned CqplsfCcDTO
 * in the reply and logs the reply.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.controller.property;

import cn.syvatec.estateplat.olcommon.annotion.CheckAccessToken;
import cn.syvatec.estateplat.olcommon.entity.UserAndOrganize;
import cn.syvatec.estateplat.olcommon.service.business.impl.LoginModelServiceImpl;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.pay.ryb.cqplsf.CqplsfCcDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.pay.ryb.cqplsf.CqplsfRcDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.service.property.RybCqplsfService;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;

import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.util.PublicUtil;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;

import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 常州融易办-产权批量收费控制层
 */
@RequestMapping(value = "/rest/cqplsf/v1.0")
@Controller
public class RybCqplsfController {
    private static final Logger log = LoggerFactory.getLogger(RybCqplsfController.class);

    @Autowired
    private RybCqplsfService rybCqplsfService;

    @Autowired
    private LoginModelServiceImpl loginModelService;

    /**
     * 产权批量收费通用接口
     */
    @ResponseBody
    @RequestMapping(value = "/tyjk")
    @CheckAccessToken
    public ResponseMainEntity tyjk(@RequestBody RequestMainEntity requestMainEntity, HttpServletResponse response) {

        // Logs the whole request, head included, serialised with fastjson.
        log.info("常州融易办-产权批量收费-通用接口-入参:{}", JSON.toJSONString(requestMainEntity));

        // Built up front so that a null request or null data returns 0000 with an empty map and no
        // service call.
        ResponseMainEntity responseMainEntity = new ResponseMainEntity("0000", new HashMap(1));

        if (requestMainEntity != null && requestMainEntity.getData() != null) {

            CqplsfRcDTO cqplsfRcDTO = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), CqplsfRcDTO.class);


            // When no user is logged in, userGuid is not set here and keeps whatever value the
            // body parsed into it.
            UserAndOrganize user = loginModelService.getLoginUserInfo();
            if (user != null) {
                cqplsfRcDTO.setUserGuid(user.getUserGuid());
            }

            // The raw HttpServletResponse goes to the service along with the DTO.
            CqplsfCcDTO cqplsfCcDTO = rybCqplsfService.tyjk(cqplsfRcDTO, response);

            // Replaces the empty map with the service result. The code stays 0000 whatever the
            // service returns.
            responseMainEntity.setData(cqplsfCcDTO);
        }

        log.info("常州融易办-产权批量收费-通用接口-出参:{}", JSON.toJSONString(responseMainEntity));
        return responseMainEntity;
    }
}
