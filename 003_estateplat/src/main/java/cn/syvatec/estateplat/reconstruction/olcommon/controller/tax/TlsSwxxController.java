/*
 * Builds a redirect URL for an external service configured under the "tls.sw" keys, for the user
 * named in the request head. The user is looked up by guid, and that user's id number and real
 * name are combined with configured codes into a JSON map. The map is then Base64-encoded,
 * encrypted and URL-encoded into the "para" query parameter. The URL is returned as the response
 * data with code "0000". If the guid is blank or matches no user, the data is an empty string and
 * the code is an error code.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.controller.tax;

import cn.syvatec.estateplat.olcommon.annotion.CheckAccessToken;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.JsonUtil;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alnerex.config.AppConfig;
import com.tax.hit.Encrypt;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

import sun.misc.BASE64Encoder;

@Controller
@RequestMapping(value = "/api")
@Api(value = "tlsSwxxModel", description = "铁力市税务接口类", produces = "application/json")
public class TlsSwxxController {

    private static final Logger logger = LoggerFactory.getLogger(TlsSwxxController.class);

    @Autowired
    PublicModelService publicModelService;

    /**
     * Resolves the request's userGuid into User rows whose id number and real name become the
     * SFZHM and XM payload fields.
     */
    @Autowired
    UserService userService;

    /**
     * Exposed as POST /api/v2/tlsSwxxModel/zxjs, and the access token is checked before it runs.
     */
    @ResponseBody
    @CheckAccessToken
    @RequestMapping(value = "/v2/tlsSwxxModel/zxjs")
    @ApiOperation(value = "在线缴税", notes = "在线缴税", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity queryApplyCqxxList(@RequestBody RequestMainEntity requestData) {
        // Stays "0000" unless the guid is blank or finds no user, so a successful call always
        // carries a non-empty URL.
        String code = "0000";
        String userGuid = requestData.getHead().getUserGuid();
        // Defaults to "01" and is replaced only by a non-blank "ywlx" from the request data.
        String ywlx = "01";
        Map<String, String> para = PublicUtil.getBeanByJsonObj(requestData.getData(), HashMap.class);
        if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(para.get("ywlx")))) {
            ywlx = CommonUtil.formatEmptyValue(para.get("ywlx"));
        }
        // Left as an empty string on either error path, so the response data is "" rather than
        // null.
        String reditUrl = "";
        Map queryMap = new HashMap();
        if (StringUtils.isNotBlank(userGuid)) {
            queryMap.put("userGuid", userGuid);
            // getUserByMap takes a HashMap, hence the cast on the raw map.
            List<User> userList = userService.getUserByMap((HashMap) queryMap);
            if (CollectionUtils.isNotEmpty(userList)) {
                Map tempPara = new HashMap();
                // Base URL and its "cs" query value both come from configuration, and the URL is
                // trimmed before use below.
                String queryUrl = AppConfig.getProperty("tls.sw.url") + "?cs=" + AppConfig.getProperty("tls.sw.url.cs");
                tempPara.put("SQBM", "");
                // Only the first matching user is used if several share the guid.
                tempPara.put("SFZHM", userList.get(0).getUserZjid());
                tempPara.put("XM", userList.get(0).getRealName());
                tempPara.put("DSDM", AppConfig.getProperty("tls.sw.dsdm"));
                tempPara.put("QXDM", AppConfig.getProperty("tls.sw.qxdm"));
                tempPara.put("QDID", "0");
                tempPara.put("YWLX", ywlx);
                tempPara.put("FRONTURL", AppConfig.getProperty("tls.sw.fronturl"));
                String resParam = JsonUtil.objectToJson(tempPara);
                logger.info("加密前的para:{}", resParam);
                // The encoding order matters and must be reversed by the receiver: JSON, then
                // UTF-8 bytes, then Base64, then encryption with the configured password, then
                // URL-encoding so the result is a legal query value.
                BASE64Encoder encoder = new BASE64Encoder();
                try {
                    String bw = encoder.encode(resParam.getBytes("UTF-8"));
                    bw = Encrypt.encrypt(AppConfig.getProperty("tls.sw.dllPassword"), bw);
                    bw = URLEncoder.encode(bw, "UTF-8");
                    reditUrl += queryUrl.trim() + "&BASEORNO=1&para=" +  bw;
                    logger.info("跳转地址:{}", reditUrl);
                } catch (Exception e) {
                    logger.error(e.getMessage(), e);
                    // Any encoding or encryption failure is logged and rethrown, so the client
                    // gets no ResponseMainEntity at all.
                    throw new IllegalStateException(e);
                }
            }else{
                // No user row matched the guid.
                code = "1010";
            }
        }else{
            // The request head carried no userGuid.
            code = "0023";
        }
        return new ResponseMainEntity(code, reditUrl);
    }

}
