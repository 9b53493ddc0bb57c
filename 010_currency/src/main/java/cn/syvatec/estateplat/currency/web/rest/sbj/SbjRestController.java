/*
 * Serves pages and REST calls under /rest/v1/sbj, mostly routing each request to one of three
 * injected services. Several endpoints branch on the areacode path segment: 320826 and 320723
 * select different builders in ZzSbjService, and 320826 also selects a different GxWwSbjService
 * call when data is sent in. JSON answers are wrapped in ResponseModel, where code 200 marks
 * success and a message without a code marks failure. Two methods return view names instead of
 * data, filling the Spring Model first.
 */
package cn.syvatec.estateplat.currency.web.rest.sbj;

import cn.syvatec.estateplat.currency.core.model.sbj.BdcFwInfoVO;
import cn.syvatec.estateplat.currency.core.model.sbj.ParamTemplate;
import cn.syvatec.estateplat.currency.core.model.sbj.ResponseModel;
import cn.syvatec.estateplat.currency.core.service.BdcFdcqService;
import cn.syvatec.estateplat.currency.service.GxWwSbjService;
import cn.syvatec.estateplat.currency.service.ZzSbjService;
import cn.syvatec.estateplat.currency.util.PlatformUtil;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.google.common.collect.Maps;
import com.alnerex.config.AppConfig;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * @Description 申报机
 */
@Controller
@RequestMapping("/rest/v1/sbj")
@Api(tags = "申报机")
public class SbjRestController {
    /**
     * Used only to record the exceptions swallowed by sbxxCreate; the caller never sees the stack
     * trace.
     */
    private Logger logger = LoggerFactory.getLogger(getClass());

    @Autowired
    private BdcFdcqService bdcFdcqService;

    @Autowired
    private ZzSbjService zzSbjService;

    @Autowired
    private GxWwSbjService gxWwSbjService;

    @RequestMapping(value = "", method = RequestMethod.GET)
    public String index(Model model, @RequestParam(value = "bdcProid", required = false) String bdcProid) {
        // With one argument isNoneBlank behaves like isNotBlank, so a missing or blank bdcProid
        // leaves the attribute unset and the template sees no bdcProid at all.
        if (StringUtils.isNoneBlank(bdcProid)) {
            model.addAttribute("bdcProid", bdcProid);
        }
        return "query/sbj/GxSbjxx";
    }

    // 发送房产信息
    @ResponseBody
    @RequestMapping(value = "/fwinfo/{areacode}", method = RequestMethod.POST)
    @ApiOperation(value = "查询产权证信息", httpMethod = "POST")
    public JSONObject fwInfoQuery(@PathVariable(value = "areacode") String areacode, @RequestBody ParamTemplate paramTemplate) {
        ResponseModel responseModel = new ResponseModel();
        Map<String, String> paramMap = Maps.newHashMap();
        // Starts as an empty JSONObject, not null, so an areacode matching neither branch below
        // still yields code 200 with an empty result.
        JSONObject object = new JSONObject();
        if(StringUtils.isNotBlank(paramTemplate.getCardNo())){
            paramMap.put("qlrzjh", paramTemplate.getCardNo());
        }
        // Both card fields write the same qlrzjh key; when both are given, zjh is written second
        // and wins.
        if (StringUtils.isNotBlank(paramTemplate.getZjh())) {
            paramMap.put("qlrzjh", paramTemplate.getZjh());
        }
        if (StringUtils.isNotBlank(paramTemplate.getQlrmc())) {
            paramMap.put("qlrmc", paramTemplate.getQlrmc());
        }
        if (StringUtils.isNotBlank(paramTemplate.getQzh())) {
            paramMap.put("bdcqzh", paramTemplate.getQzh());
        }

        List<BdcFwInfoVO> fdcqInfos = bdcFdcqService.getFwcqInfo(paramMap);
        // Only the first match supplies bdcdyid, and only when a certificate number was sent.
        // Because the map is changed after the query, the added key reaches just the
        // generateGyFwInfo call that receives paramMap.
        if (CollectionUtils.isNotEmpty(fdcqInfos) && StringUtils.isNotBlank(paramTemplate.getQzh())) {
            paramMap.put("bdcdyid", fdcqInfos.get(0).getBdcdyid());
        }
        if(StringUtils.equals(areacode, "320826")){
            object = zzSbjService.generateLsFwInfo(fdcqInfos);
        }

        if(StringUtils.equals(areacode, "320723")){
            object = zzSbjService.generateGyFwInfo(fdcqInfos,paramMap);
        }

        // Null can only come from one of the builders; then the code stays unset and only the
        // message is filled.
        if(object != null){
            responseModel.setCode(200);
            responseModel.setMessage("成功");
            responseModel.setResult(object);
        }else{
            responseModel.setMessage("没有查询到房屋信息");
        }
        // Round-trips through a JSON string so the serializer features apply: null map values are
        // kept, null strings become "" and null lists become [] in the returned object.
        return JSONObject.parseObject(JSONObject.toJSONString(responseModel, SerializerFeature.WriteMapNullValue, SerializerFeature.WriteNullStringAsEmpty,
                SerializerFeature.WriteNullListAsEmpty));
    }

    @ResponseBody
    @RequestMapping(value = "/initsbxx/{areacode}", method = RequestMethod.POST)
    @ApiOperation(value = "申报信息初始化", httpMethod = "POST")
    public ResponseModel sbxxCreate(@RequestBody String json, @PathVariable(value = "areacode") String areacode) {
        ResponseModel responseModel = new ResponseModel();
        // Area 320826 uses jsSbjxx; every other code, unknown ones included, falls back to
        // initSbjxx, and both branches report the outcome the same way.
        if(StringUtils.equals(areacode, "320826")){
            try {
                gxWwSbjService.jsSbjxx(json);
                responseModel.setCode(200);
                responseModel.setMessage("成功");
                responseModel.setResult(true);
            } catch (Exception e) {
                // The failure is swallowed: the caller gets the message fail with no code or
                // result set, and the cause goes only to the log.
                responseModel.setMessage("fail");
                logger.error("SbjRestController.sbxxCreate", e);
            }
        }else{
            try {
                gxWwSbjService.initSbjxx(json);
                responseModel.setCode(200);
                responseModel.setMessage("成功");
                responseModel.setResult(true);
            } catch (Exception e) {
                responseModel.setMessage("fail");
                logger.error("SbjRestController.sbxxCreate", e);
            }
        }
        return responseModel;
    }

    @ResponseBody
    @RequestMapping(value = "/sjcl/{areacode}", method = RequestMethod.POST)
    @ApiOperation(value = "查询收件材料信息", httpMethod = "POST")
    public ResponseModel sjclQuery(@PathVariable(value = "areacode") String areacode, @RequestBody ParamTemplate paramTemplate) {
        // The service builds the whole ResponseModel from the request body, so this endpoint adds
        // no wrapping of its own.
        ResponseModel responseModel = zzSbjService.querySjcl(paramTemplate);
        return responseModel;
    }

    @RequestMapping("/showFjcl")
    public String showFjcl(Model model, String xmid, String fjly) {
        // Stays 0 when xmid is empty, and that 0 is what the view receives as nodeId.
        Integer projectfileId = 0;
        String fileCenterUrl = "";
        // An fjly of wwsq selects a separate config key here and a separate file-id lookup below;
        // any other value, null included, uses the default ones.
        if (StringUtils.equals(fjly, "wwsq")) {
            fileCenterUrl = AppConfig.getProperty("wwsqFileCenter.url");
        } else {
            fileCenterUrl = AppConfig.getProperty("fileCenter.url");
        }
        if (org.apache.commons.lang3.StringUtils.isNotBlank(fileCenterUrl)) {
            fileCenterUrl = "fcm" + fileCenterUrl.substring(4);
        }
        //上传材料
        if (StringUtils.isNotEmpty(xmid)) {
            if (StringUtils.equals(fjly, "wwsq")) {
                projectfileId = PlatformUtil.getWwsqProjectFileId(xmid);
            } else {
                projectfileId = PlatformUtil.getProjectFileId(xmid);
            }
        }
        model.addAttribute("fileCenterUrl", fileCenterUrl);
        model.addAttribute("nodeId", projectfileId);
        return "common/fjcl";
    }

    @ResponseBody
    @RequestMapping(value = "/reviewed", method = RequestMethod.POST)
    public Object reviewed(@RequestParam(value = "xmid", required = false) String xmid, @RequestParam(value = "shzt", required = false) String shzt, String byslyy) {
        // byslyy has no annotation, but as a simple String Spring still binds it from the request
        // parameter of the same name; the service result is returned as is.
        return gxWwSbjService.changeShzt(xmid,shzt,byslyy);
    }
    }
