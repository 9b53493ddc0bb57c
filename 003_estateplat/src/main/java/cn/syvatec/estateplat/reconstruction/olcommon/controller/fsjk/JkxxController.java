/*
 * Answers requests about payment and invoice records identified by slbh, handing every lookup to
 * JkxxService. Two POST endpoints read slbh from the request envelope's JSON data and build the
 * same request DTO, with sftm set to true and the region code taken from Constants.register_dwdm.
 * They return the service's list under code 0000, or code 0001 and its message when slbh is blank.
 * A GET endpoint fetches a download record by uuid and then streams its bytes as a PDF attachment,
 * redirects to its URL, or writes a plain-text message. The controller keeps no state beyond the
 * injected service and a logger.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.controller.fsjk;

import cn.syvatec.estateplat.olcommon.annotion.Rzgl;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.fsjk.FsjkFpDownDto;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.fsjk.FsjkFpxxDto;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.fsjk.FsjkxxDto;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.fsjk.FsjkxxRequestDto;
import cn.syvatec.estateplat.reconstruction.olcommon.service.fsjk.JkxxService;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.util.CodeUtil;
import cn.syvatec.estateplat.register.common.util.PublicUtil;

import io.swagger.annotations.ApiOperation;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * @Description 发生缴款信息
 */
@Controller
@RequestMapping(value = "/api/v2/fsjk")
public class JkxxController {
    /**
     * Injected service that performs every lookup; this controller only builds requests and shapes
     * responses.
     */
    @Autowired
    private JkxxService jkxxService;

    /**
     * Used only by the download endpoint, to record exceptions it swallows.
     */
    Logger logger = Logger.getLogger(JkxxController.class);

    /**
     * @Description
     * 发生缴款信息，通过受理编号查询缴款信息v2版
     * @Param requestMainEntity
     **/
    @RequestMapping(value = "/jkxxbyslbh",method = RequestMethod.POST)
    @ResponseBody
    @ApiOperation(value = "通过受理编号查询缴款信息v2版",notes = "通过受理编号查询缴款信息v2版",response = ResponseMainEntity.class,httpMethod = "POST")
    @Rzgl(czlx = "700015",czlxmc = "缴费查询")
    public ResponseMainEntity getJkxxBySlbh(@RequestBody RequestMainEntity requestMainEntity){
        ResponseMainEntity responseMainEntity = null;
        //获取入参中的实体内容
        java.util.HashMap paramMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        // MapUtils.getString returns null when the key is missing or the map itself is null, so
        // both cases reach the blank-check below.
        String slbh = MapUtils.getString(paramMap, "slbh");
        // A null, empty or whitespace-only slbh skips the service call and answers code 0001 with
        // the message CodeUtil holds for that code.
        if (StringUtils.isNotBlank(slbh)) {
            FsjkxxRequestDto fsjkxxRequestDto = new FsjkxxRequestDto();
            fsjkxxRequestDto.setSlbh(slbh);
            // sftm and the region code are fixed here, so callers cannot choose either value.
            fsjkxxRequestDto.setSftm(true);
            fsjkxxRequestDto.setXzqydm(Constants.register_dwdm);
            List<FsjkxxDto> fsjkxxDtoList = jkxxService.getFsjkxxBySlbh(fsjkxxRequestDto);
            // An empty list is still returned under code 0000; only a blank slbh produces an error
            // code.
            responseMainEntity = new ResponseMainEntity("0000", fsjkxxDtoList);
        } else {
            responseMainEntity = new ResponseMainEntity("0001", CodeUtil.RESP_INFO.get("0001"));
        }
        return responseMainEntity;
    }

    /**
     * @Description
     * 发生缴款信息，通过受理编号查询发票信息v2版
     * @Param requestMainEntity
     **/
    @RequestMapping(value = "/fpxxbyslbh",method = RequestMethod.POST)
    @ResponseBody
    @ApiOperation(value = "通过受理编号查询发票信息v2版",notes = "通过受理编号查询发票信息v2版",response = ResponseMainEntity.class,httpMethod = "POST")
    @Rzgl(czlx = "700016",czlxmc = "发票查询")
    public ResponseMainEntity getFpxxBySlbh(@RequestBody RequestMainEntity requestMainEntity){
        ResponseMainEntity responseMainEntity = null;
        //获取入参中的实体内容
        java.util.HashMap paramMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        String slbh = MapUtils.getString(paramMap, "slbh");
        // Validation and request building match getJkxxBySlbh; only the service method and the
        // list's element type differ.
        if (StringUtils.isNotBlank(slbh)) {
            FsjkxxRequestDto fsjkxxRequestDto = new FsjkxxRequestDto();
            fsjkxxRequestDto.setSlbh(slbh);
            fsjkxxRequestDto.setSftm(true);
            fsjkxxRequestDto.setXzqydm(Constants.register_dwdm);
            List<FsjkFpxxDto> fsjkxxDtoList = jkxxService.getFsjkFpxxBySlbh(fsjkxxRequestDto);
            responseMainEntity = new ResponseMainEntity("0000", fsjkxxDtoList);
        } else {
            responseMainEntity = new ResponseMainEntity("0001", CodeUtil.RESP_INFO.get("0001"));
        }
        return responseMainEntity;
    }

    /**
     * @Description
     * 发生缴款信息，下载发票
     * @Param uuid
     * @Param response
     **/
    @RequestMapping(value = "/fpxz",method = RequestMethod.GET)
    @ApiOperation(value = "通过受理编号查询发票信息v2版",notes = "通过受理编号查询发票信息v2版",response = ResponseMainEntity.class,httpMethod = "POST")
    @Rzgl(czlx = "700017",czlxmc = "发票查询")
    public void getFpxxBySlbh(String uuid,HttpServletResponse response){
        // The stream is obtained before any branch, and try-with-resources closes it on every
        // path, including after a redirect.
        try (ServletOutputStream outputStream = response.getOutputStream()) {
            // errMsg stays null on both success paths; any branch that sets it makes the final
            // block write it as text.
            String errMsg = null;
            if (StringUtils.isNotBlank(uuid)) {
                FsjkFpDownDto fsjkFpDownDto = jkxxService.downFsjkFpByRedisUuid(uuid);
                // Branches run in this order: no record gives the 0005 message, a record with
                // neither bytes nor URL gives the 2001 message, bytes are streamed even when a URL
                // is also set, and otherwise the client is redirected.
                if (null == fsjkFpDownDto) {
                    errMsg = (String) CodeUtil.RESP_INFO.get("0005");
                } else if (null == fsjkFpDownDto.getBytes() && StringUtils.isBlank(fsjkFpDownDto.getUrl())) {
                    errMsg = (String) CodeUtil.RESP_INFO.get("2001");
                } else if (null != fsjkFpDownDto.getBytes()) {
                    // The name is URL-encoded as UTF-8 so non-ASCII names fit in the header, and a
                    // space becomes "+". Headers and content type are set before the body write
                    // because they cannot change once output is committed.
                    response.setHeader("Content-Disposition", "attachment; filename="+ URLEncoder.encode(fsjkFpDownDto.getName(), "UTF-8"));
                    response.setContentType(MediaType.APPLICATION_PDF.toString());
                    outputStream.write(fsjkFpDownDto.getBytes());
                    outputStream.flush();
                } else {
                    // Reached only when bytes are null and the URL is non-blank.
                    response.sendRedirect(fsjkFpDownDto.getUrl());
                }
            } else {
                errMsg = (String) CodeUtil.RESP_INFO.get("0001");
            }
            // The message goes out as UTF-8 text/plain with the status left unchanged, so the
            // client sees an ordinary response carrying the error text.
            if (StringUtils.isNotBlank(errMsg)) {
                response.setContentType(MediaType.TEXT_PLAIN.toString());
                outputStream.write(errMsg.getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            // Any exception, including a failed stream write, is logged and not rethrown, so the
            // client keeps whatever was written before the failure.
            logger.error(e);
        }
    }
}
