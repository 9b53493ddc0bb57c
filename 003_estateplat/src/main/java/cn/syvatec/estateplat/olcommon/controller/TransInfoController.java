/*
 * Serves transfer registration records through two token-checked endpoints, and the real work is
 * done in TransInfoService. The JSON query checks that a "type" field is present, then passes the
 * request map to the service. The PDF export builds a parameter map from query parameters and
 * returns the service's byte response as it is.
 */
package cn.syvatec.estateplat.olcommon.controller;

import cn.syvatec.estateplat.ret.common.core.ex.AppException;
import cn.syvatec.estateplat.olcommon.annotion.CheckAccessToken;
import cn.syvatec.estateplat.olcommon.service.business.TransInfoService;
import cn.syvatec.estateplat.olcommon.service.excel.ExcelService;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.util.PublicUtil;

import io.swagger.annotations.Api;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/api")
@Api(value = "transInfoModel", description = "过户信息查询")
public class TransInfoController {
    Logger logger = Logger.getLogger(TransInfoController.class);
    @Autowired
    TransInfoService transInfoService;
    @Autowired
    ExcelService excelService;

    /**
     * 过户登记信息查询接口
     *
     * @param requestData
     * @return
     */
    @ResponseBody
    @RequestMapping("/v2/transInfoModel/ghxxcx")
    @CheckAccessToken
    public ResponseMainEntity<HashMap> ghxxcx(@RequestBody RequestMainEntity requestData) {
        // The request's data object becomes a raw HashMap, which reaches the service unchanged,
        // including any extra keys the caller sent.
        HashMap map = PublicUtil.getBeanByJsonObj(requestData.getData(), HashMap.class);
        String type = MapUtils.getString(map, "type");

        //必填参数验证
        if (StringUtils.isAnyBlank(type)) {
            logger.info("ghxxcx：存在参数为空");
            return new ResponseMainEntity("0001", new HashMap());
        }

        Map resultMap = transInfoService.ghxxcx(map);

        // The service reports its status under "code". Any value other than "0000", including a
        // missing code (null), is echoed back with an empty map, so data from a failed call is not
        // returned.
        String code = (String) resultMap.get("code");
        if (!StringUtils.equals("0000",code)) {
           return new ResponseMainEntity(code, new HashMap());
        } else {
            return new ResponseMainEntity(code, resultMap);
        }
    }

    /**
     * PDF打印档案导出
     * @param request
     * @param kssj
     * @param jssj
     * @param type
     * @return
     */
    @RequestMapping("/v2/transInfoModel/pdfExport")
    @ResponseBody
    @CheckAccessToken
    public ResponseEntity<byte[]> pdfExport(HttpServletRequest request, String kssj, String jssj, String type){
        ResponseEntity<byte[]> pdf = null;
        HashMap hashMap  = new HashMap();
        hashMap.put("kssj",kssj);
        hashMap.put("jssj",jssj);
        hashMap.put("type",type);
        // Page 1 with a page size of 999999999 asks the service for all matching records in one
        // page.
        hashMap.put("size","999999999");
        hashMap.put("page", "1");
        try {
            pdf = transInfoService.pdfExport(hashMap);
        } catch (AppException e) {
            logger.error("PDF打印档案导出：ERROR：/v2/pdfExportModel/pdfDaxxExport：{}", e);
            pdf = new ResponseEntity<byte[]>(HttpStatus.INTERNAL_SERVER_ERROR);
        }
        return pdf;
    }


}
