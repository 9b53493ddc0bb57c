/*
 * Parses an incoming JSON application and converts it with the converter bean registered under the
 * code "cqhlw" into project, application, rights-holder, material and attachment records, then
 * stores them and reports the outcome as a JSON response. The project, applications and rights
 * holders are saved in one call. Materials and attachments are converted and saved afterwards by
 * their own services. Any exception is caught and logged, so the caller learns what happened only
 * from the response code and message.
 */
package cn.syvatec.estateplat.currency.service.impl.hlw;

import cn.syvatec.estateplat.currency.core.model.hlw.ww.ResponseEntity;
import cn.syvatec.estateplat.currency.core.service.GxWwSqxxClxxService;
import cn.syvatec.estateplat.currency.core.service.GxWwSqxxFjxxService;
import cn.syvatec.estateplat.currency.core.service.WwxxService;
import cn.syvatec.estateplat.currency.service.GxWwDataDozerService;
import cn.syvatec.estateplat.currency.service.hlw.CqWwsqService;
import cn.syvatec.estateplat.currency.util.InterfaceCodeBeanFactory;
import cn.syvatec.estateplat.model.exchange.share.GxWwSqxm;
import cn.syvatec.estateplat.model.exchange.share.GxWwSqxx;
import cn.syvatec.estateplat.model.exchange.share.GxWwSqxxClxx;
import cn.syvatec.estateplat.model.exchange.share.GxWwSqxxFjxx;
import cn.syvatec.estateplat.model.exchange.share.GxWwSqxxQlr;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CqWwsqServiceImpl implements CqWwsqService {

    private Logger logger = LoggerFactory.getLogger(getClass());

    @Autowired
    private Set<GxWwDataDozerService> gxWwDataDozerServiceList;

    @Autowired
    private WwxxService wwxxService;

    @Autowired
    private GxWwSqxxClxxService gxWwSqxxClxxService;

    @Autowired
    private GxWwSqxxFjxxService gxWwSqxxFjxxService;

    @Override
    public String importWwsq(String paramStr) {
        // The defaults stand for failure, so a blank paramStr skips all parsing and still returns
        // code 500 with the failure message.
        String msg = "失败";
        int code = 500;
        if (StringUtils.isNotBlank(paramStr)) {
            try {
                JSONObject jsonObject = JSON.parseObject(paramStr);
                GxWwDataDozerService gxWwDataDozerService = InterfaceCodeBeanFactory.getBean(gxWwDataDozerServiceList, "cqhlw");
                /**
                 * 申请项目
                 */
                GxWwSqxm gxWwSqxm = gxWwDataDozerService.getGxWwSqxm(jsonObject);

                /**
                 * 申请书信息
                 */
                List<GxWwSqxx> gxWwSqxxList = gxWwDataDozerService.getGxWwSqxx(jsonObject);

                /**
                 * 权利人
                 */
                List<GxWwSqxxQlr> gxWwSqxxQlrList = gxWwDataDozerService.getGxWwSqxxQlr(jsonObject);

                // Only the project, applications and rights holders are passed here and the last
                // three arguments are left null, because materials and attachments are saved by
                // their own services below.
                wwxxService.saveWwxx(gxWwSqxm, gxWwSqxxList, gxWwSqxxQlrList, null, null, null);

                /**
                 * 材料信息
                 */
                List<GxWwSqxxClxx> gxWwSqxxClxxList = gxWwDataDozerService.getGxWwSqxxClxx(jsonObject);
                gxWwSqxxClxxService.saveGxWwSqxxClxx(gxWwSqxxClxxList);

                /**
                 * 附件信息
                 */
                List<GxWwSqxxFjxx> gxWwSqxxFjxxList = gxWwDataDozerService.getGxWwSqxxFjxx(jsonObject);
                gxWwSqxxFjxxService.saveGxWwSqxxFjxx(gxWwSqxxFjxxList);

                // This is reached only when every conversion and save above returned without
                // throwing.
                msg = "成功";
                code = 200;
            } catch (Exception e) {
                // Any exception ends here with code 500 and a generic error message, including
                // malformed JSON thrown by parseObject; the details go only to the log.
                msg = "代码未知错误";
                logger.error("CqWwsqServiceImpl.importWwsq", e);
            }
        }

        ResponseEntity responseEntity = new ResponseEntity();
        responseEntity.setCode(code);
        responseEntity.setMsg(msg);

        // This serialises the single response object, with its code and msg, through fastjson's
        // static toJSONString.
        return JSONArray.toJSONString(responseEntity);
    }
}
