package cn.syvatec.estateplat.evaluate.standin;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Stand-in for the province's good-or-bad evaluation site (好差评, settings ahzwfw.bog.evaluate.web.url and .h5.url) to
 * which 003_estateplat's GoodBadEvaluateController sends the applicant (evaluateWeb, evaluateWx), an outside web site
 * that no part of this checkout holds. Its page reads the case the request carries (key: the parameters, Base64 twice,
 * sent unencoded, so a "+" arrives as a space) and names what would be evaluated: the case, its service, department and
 * applicant, by the channel it came from. No evaluation is taken or sent on: a key that does not read as the parameters
 * is refused.
 */
@RestController
public class HcpEvaluateStandIn {

    @GetMapping(value = {"/web", "/h5"}, produces = "text/plain;charset=UTF-8")
    public String page(@RequestParam(required = false) String key) {
        Map<String, String> params = new LinkedHashMap<>();
        try {
            String text = new String(Base64.getDecoder().decode(new String(Base64.getDecoder().decode(String.valueOf(key).replace(' ', '+')),
                    StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
            for (String pair : text.split("&")) {
                int at = pair.indexOf('=');
                if (at > 0) {
                    params.put(pair.substring(0, at), pair.substring(at + 1));
                }
            }
        } catch (IllegalArgumentException e) {
            return "评价参数无效";
        }
        if (params.get("projNo") == null || params.get("evaluateChannel") == null) {
            return "评价参数无效";
        }
        return "好差评 (" + params.get("evaluateChannel") + "): 办件 " + params.get("projNo") + " " + params.get("projName") + ", 事项 "
                + params.get("serviceName") + ", 部门 " + params.get("serviceDepartment") + ", 申请人 " + params.get("applicantName");
    }
}
