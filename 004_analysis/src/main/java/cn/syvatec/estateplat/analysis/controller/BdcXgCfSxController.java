/*
 * Handles changes to 查封顺序 (cfsx). checkIsRepeat rejects comma lists that hold a duplicate. plXgSx
 * turns three comma lists into an array string and POSTs it as form field "param" to SERVER_URL +
 * "/bdcCfxx/updateAllCfsx". dgXgSx hands one change to BdcXgCfSxService as JSON. Both change
 * endpoints record the outcome with saveXxCxJl under the current user name.
 */
package cn.syvatec.estateplat.analysis.controller;

import cn.syvatec.estateplat.analysis.common.constants.Constants;
import cn.syvatec.estateplat.analysis.service.BdcXgCfSxService;
import cn.syvatec.estateplat.analysis.utils.CommonUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import net.sf.json.JSONObject;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.params.HttpClientParams;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/xgCfSx")
public class BdcXgCfSxController extends BaseController {
    private Logger logger = Logger.getLogger(getClass());
    @Autowired
    private BdcXgCfSxService bdcXgCfSxService;

    /**
     * 功       能：判断另存的数据内是否存在相同的不动产单元号、房屋id、土地id
     *
     * @param param 不动产单元号、房屋id、土地id
     * @return Boolean 若相同返回false，否则true
     */
    @ResponseBody
    @RequestMapping(value = "/checkIsRepeat", method = RequestMethod.POST, produces = "application/json;charset=UTF-8")
    public Boolean checkIsRepeat(@RequestBody Map<String, Object> param) {
        String bdcdyhList = CommonUtil.ternaryOperator(param.get("bdcdyh"));
        String fwidList = CommonUtil.ternaryOperator(param.get("fwid"));
        String tdidList = CommonUtil.ternaryOperator(param.get("tdid"));

        // String.split drops trailing empty elements, so "a,b," yields two; empty input yields one
        // empty element and the loops find no pair. Values are compared exactly, so "a" and " a"
        // differ.
        String[] bdcdyhs = bdcdyhList.split(",") ;
        String[] fwids = fwidList.split(",") ;
        String[] tdids = tdidList.split(",") ;
        // Compares every pair within one list only, with no check across lists: for bdcdyh
        // "A,B,A", j=0 and i=2 match and false is returned.
        for (int j = 0; j < (bdcdyhs.length-1); j++) {
            for (int i = j + 1; i < bdcdyhs.length; i++) {
                if (StringUtils.equals(bdcdyhs[j], bdcdyhs[i])) {
                    return false;
                }
            }
        }

        for (int j = 0; j < (fwids.length-1); j++) {
            for (int i = j + 1; i < fwids.length; i++) {
                if (StringUtils.equals(fwids[j], fwids[i])) {
                    return false;
                }
            }
        }

        for (int j = 0; j < (tdids.length-1); j++) {
            for (int i = j + 1; i < tdids.length; i++) {
                if (StringUtils.equals(tdids[j], tdids[i])) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * @return 修改成功返回"true"，否则"false"
     * @description 按照不动产单元号、房屋id、土地id批量修改查封顺序
     */
    @ResponseBody
    @RequestMapping(value = "/plXgSx/list", method = RequestMethod.POST, produces = "application/json;charset=UTF-8")
    public String plXgSx(@RequestBody Map<String, Object> param) {
        String url = Constants.SERVER_URL + "/bdcCfxx/updateAllCfsx";
        String data = "";
        String msg = "false";

        // With a null param, data stays an empty string and the POST below still runs.
        if(param != null) {
            String bdcdyhList = CommonUtil.ternaryOperator(param.get("bdcdyh"));
            String fwidList = CommonUtil.ternaryOperator(param.get("fwid"));
            String tdidList = CommonUtil.ternaryOperator(param.get("tdid"));

            String[] bdcdyhs = bdcdyhList.split(",") ;
            String[] fwids = fwidList.split(",") ;
            String[] tdids = tdidList.split(",") ;

            data = data + "[";

            // A blank list adds nothing. bdcdyh values have all whitespace removed, while fwid and
            // tdid values are only escaped.
            if(StringUtils.isNotBlank(bdcdyhList)){
                for (int i = 0 ; i <bdcdyhs.length; i++) {
                    if (i < (bdcdyhs.length - 1)) {
                        data = data + "{'bdcdyh':'" + escapeValue(StringUtils.deleteWhitespace(bdcdyhs[i]))
                                + "','fwid':'" + "'" + ",'tdid':'" + "'},";
                    } else {
                        data = data + "{'bdcdyh':'" + escapeValue(StringUtils.deleteWhitespace(bdcdyhs[i]))
                                + "','fwid':'" + "'" + ",'tdid':'" + "'}";
                    }
                }
            }
            // data equal to "[" means no record has been written yet, so a separating comma is
            // added only after earlier records.
            if(StringUtils.isNotBlank(fwidList)){
                if(!StringUtils.equals("[",data)){
                    data = data + ",";
                }
                for (int i = 0 ; i <fwids.length; i++) {
                    if (i < (fwids.length - 1)) {
                        data = data + "{'bdcdyh':'"
                                + "','fwid':'" + escapeValue(fwids[i]) + "'" + ",'tdid':'" + "'},";
                    } else {
                        data = data + "{'bdcdyh':'"
                                + "','fwid':'" + escapeValue(fwids[i]) + "'" + ",'tdid':'" + "'}";
                    }
                }
            }
            // Each record holds all three keys with one filled: bdcdyh "X,Y" and tdid "T" give
            // [{'bdcdyh':'X','fwid':'','tdid':''},{'bdcdyh':'Y','fwid':'','tdid':''},{'bdcdyh':'','fwid':'','tdid':'T'}].
            if(StringUtils.isNotBlank(tdidList)){
                if(!StringUtils.equals("[",data)){
                    data = data + ",";
                }
                for (int i = 0 ; i <tdids.length; i++) {
                    if (i < (tdids.length - 1)) {
                        data = data + "{'bdcdyh':'"
                                + "','fwid':'" + "'" + ",'tdid':'" + escapeValue(tdids[i]) +"'},";
                    } else {
                        data = data + "{'bdcdyh':'"
                                + "','fwid':'" + "'" + ",'tdid':'" + escapeValue(tdids[i]) +"'}";
                    }
                }
            }
            data = data + "]";
        }


        HttpClient httpClient = new HttpClient();
        httpClient.getParams().setParameter(HttpClientParams.HTTP_CONTENT_CHARSET, "UTF-8");
        PostMethod method = new PostMethod(url);
        method.setParameter("param", data);

        try {
            int status = httpClient.executeMethod(method);
            // Only status 200 sets "true". On any other status the attempt is recorded as failed,
            // and on an IOException nothing is recorded and "false" is returned.
            if (HttpStatus.SC_OK == status) {
                logger.info("************************请求成功 url=" + url);
                msg="true";
                bdcXgCfSxService.saveXxCxJl(super.getUserName(),data,"修改成功");
            } else {
                logger.info("************************请求失败 url=" + url);
                bdcXgCfSxService.saveXxCxJl(super.getUserName(),data,"修改失败");
            }
        } catch (IOException e) {
            logger.info(e);
            logger.info("msg", e);
        } finally {
            // The connection is released whether executeMethod returned or threw.
            method.releaseConnection();
        }
        return msg;
    }

    /**
     * Doubles backslashes before escaping single quotes, so the added escape backslashes are not
     * doubled again: a'b\ becomes a\'b\\. A null value becomes an empty string.
     */
    private static String escapeValue(String value) {
        if (value == null) {
            return "";
        }
        return value.replace("\\", "\\\\").replace("'", "\\'");
    }

    /**
     * @return 服务返回的修改结果
     * @description 按照不动产单元号、查封顺序(原顺序)单个修改查封顺序
     */
    @ResponseBody
    @RequestMapping(value = "/dgXgCfSx/list", method = RequestMethod.POST, produces = "application/json;charset=UTF-8")
    public String dgXgSx(@RequestBody Map<String, Object> param) {

        // The whole request map goes to the service, while the history record holds only the
        // original and new cfsx values under their own keys.
        String smap =JSONObject.fromObject(param).toString();
        Map<String, Object> xxNrMap = new HashMap<String, Object>();
        String ycfsx = CommonUtil.ternaryOperator(param.get("cfsx"));
        String xcfsx = CommonUtil.ternaryOperator(param.get("xcfsx"));
        xxNrMap.put("原查封顺序", ycfsx);
        xxNrMap.put("新查封顺序", xcfsx);
        String xxNr = JSONObject.fromObject(xxNrMap).toString();
        String flag = bdcXgCfSxService.dgXgCfsx(smap);
        // Only an exact "true" counts as success; anything else, null included, is recorded as
        // failed, and the service's answer is returned unchanged.
        if(StringUtils.equals("true",flag)){
            bdcXgCfSxService.saveXxCxJl(super.getUserName(),xxNr,"修改成功");
        }else{
            bdcXgCfSxService.saveXxCxJl(super.getUserName(),xxNr,"修改失败");
        }

        return flag;
    }
}
