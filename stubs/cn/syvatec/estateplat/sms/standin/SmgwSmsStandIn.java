package cn.syvatec.estateplat.sms.standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import com.alnerex.config.AppConfig;

/**
 * Stand-in for the SMS gateway (setting changzhou.dx.url) that 003_estateplat's SmgwSmsServiceImpl calls: an outside
 * server that sends text messages to phones. No phone network is reached from this program: a message with the
 * gateway's account (changzhou.dx.account, changzhou.dx.password), numbers and content is taken and numbered for each
 * number (status 0); a wrong account, no number, no content or another action is refused, in the form the caller reads
 * (rt=json).
 */
@RestController
public class SmgwSmsStandIn {

    private static final AtomicLong MID = new AtomicLong(System.currentTimeMillis());

    @GetMapping({"", "/", "/sms"})
    public Map<String, Object> send(@RequestParam(value = "action", required = false) String action,
            @RequestParam(value = "account", required = false) String account,
            @RequestParam(value = "password", required = false) String password,
            @RequestParam(value = "mobile", required = false) String mobile,
            @RequestParam(value = "content", required = false) String content) {
        Map<String, Object> answer = new LinkedHashMap<>();
        if (!"send".equals(action)) {
            answer.put("status", -1);
            answer.put("msg", "unknown action: " + action);
        } else if (account == null || !account.equals(AppConfig.getProperty("changzhou.dx.account"))
                || password == null || !password.equals(AppConfig.getProperty("changzhou.dx.password"))) {
            answer.put("status", -2);
            answer.put("msg", "wrong account or password");
        } else if (mobile == null || mobile.isEmpty() || content == null || content.isEmpty()) {
            answer.put("status", -4);
            answer.put("msg", "no mobile or no content");
        } else {
            List<Map<String, Object>> list = new ArrayList<>();
            for (String number : mobile.split(",")) {
                Map<String, Object> sent = new LinkedHashMap<>();
                sent.put("mid", String.valueOf(MID.incrementAndGet()));
                sent.put("mobile", number);
                sent.put("result", 0);
                list.add(sent);
            }
            answer.put("status", 0);
            answer.put("list", list);
        }
        return answer;
    }
}
