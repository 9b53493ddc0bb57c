/*
 * Rule 101 flags contracts whose escrow check fails. For each GxWwSqxx whose sfzjjg is not "1" and
 * that has an htbh, it calls a remote HTTP endpoint through RestTemplate. It sets isTips to "1"
 * when the returned successdata is "0" or when the call fails, and on failure it also stores the
 * exception text in errorMsg. The endpoint URL, areacode and orgid come from the "zjjg" group in
 * the JSON config path. The same CheckInfo is returned, and a flag that has been set is never
 * cleared.
 */
package cn.syvatec.estateplat.currency.service.impl.check;

import cn.syvatec.estateplat.ret.common.core.ex.AppException;
import cn.syvatec.estateplat.currency.core.model.check.CheckInfo;
import cn.syvatec.estateplat.currency.core.model.st.Config;
import cn.syvatec.estateplat.currency.core.model.wwxx.WwxxParameter;
import cn.syvatec.estateplat.currency.service.check.WwCjCheckService;
import cn.syvatec.estateplat.currency.util.ReadXmlProps;
import cn.syvatec.estateplat.model.exchange.share.GxWwSqxx;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestTemplate;

/**
 * 资金托管入账判断是否收款机构,是：外网红名单，否：正常流转
 */
@Service
public class WwCjCheckSfzjjgServiceImpl implements WwCjCheckService {
    private final Logger logger = LoggerFactory.getLogger(this.getClass());
    /**
     * The config path and group name that getZjjgJk reads on every call, since this code keeps no
     * cache.
     */
    static final String PZDZ = "pz/lygZjjgConfig.json";
    static final String YHXX = "zjjg";
    static final String AREACODE = "areacode";
    static final String ORGID ="orgid";

    @Autowired
    private RestTemplate restTemplate;

    @Override
    public CheckInfo check(CheckInfo checkInfo, WwxxParameter wwxxParameter) {
        if (wwxxParameter != null && CollectionUtils.isNotEmpty(wwxxParameter.getGxWwSqxxList())) {
            for (GxWwSqxx gxWwSqxx : wwxxParameter.getGxWwSqxxList()) {
                // The loop does not break, so every qualifying contract is queried, and a later
                // passing contract does not undo a flag set by an earlier one.
                if (!StringUtils.equals(gxWwSqxx.getSfzjjg(), "1")&&StringUtils.isNotBlank(gxWwSqxx.getHtbh())) {
                    try {
                        String successdata = getZjjgJk(gxWwSqxx.getHtbh());
                        // An empty successdata, which comes from a blank response, a missing
                        // "code" key or a missing "successdata" key, does not raise a tip; only
                        // "0" does.
                        if (StringUtils.equals(successdata,"0")) {
                            checkInfo.setIsTips("1");
                        }
                    } catch (Exception e) {
                        // This also catches the AppException from getZjjgJk, and when several
                        // contracts fail, errorMsg keeps the text of the last failure.
                        checkInfo.setErrorMsg(e.toString());
                        checkInfo.setIsTips("1");
                    }
                }
            }
        }
        return checkInfo;
    }

    @Override
    public String getIntetfacaCode() {
        return "101";
    }

    /**
     * Builds the query URL from the config entries and returns the successdata text. Other config
     * names are ignored, repeated areacode or orgid entries keep the last value, and repeated url
     * entries are concatenated. Example: url "U", areacode "A", orgid "O" and htbh "123" give
     * "U?areacode=A&orgid=O&hth=CL123".
     */
    private String getZjjgJk(String htbh) {
        String successdata = "";
        String areacode = "";
        String orgid = "";
        StringBuilder urlSb = new StringBuilder();
        List<Config> zjjgList = ReadXmlProps.getConfig(PZDZ, YHXX);
        if (CollectionUtils.isNotEmpty(zjjgList)) {
            for (Config config : zjjgList) {
                if (StringUtils.equals(config.getName(), AREACODE)) {
                    areacode = config.getValue();
                } else if (StringUtils.equals(config.getName(), ORGID)) {
                    orgid = config.getValue();
                } else if (StringUtils.equals(config.getName(), "url")){
                    urlSb.append(config.getValue());
                }
            }
        }
        urlSb.append("?areacode="+areacode);
        urlSb.append("&orgid="+orgid);
        urlSb.append("&hth="+"CL"+htbh);
        try {
            String responseJson = restTemplate.getForObject(urlSb.toString(), String.class);
            if(StringUtils.isNotBlank(responseJson)){
                JSONObject jsonObject = JSON.parseObject(responseJson);
                // A response without a "code" key returns "" without raising an error, while any
                // code other than "200" throws.
                if(jsonObject.containsKey("code")){
                    if(StringUtils.equals(jsonObject.get("code").toString(),"200")){
                        successdata = jsonObject.containsKey("successdata") ? jsonObject.get("successdata").toString():"";
                    }else{
                        logger.error("资金托管入账接口验证失败，请联系管理员！");
                        throw new AppException("资金托管入账接口验证失败，请联系管理员！");
                    }
                }
            }
            return successdata;
        } catch (Exception e) {
            logger.error("资金托管入账接口验证失败，请联系管理员！");
            throw new AppException("资金托管入账接口验证失败，请联系管理员！");
        }
    }

}
