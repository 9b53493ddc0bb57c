package cn.syvatec.estateplat.uccp.standin;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang3.StringUtils;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Stand-in for the government service platforms' user centres (UCCP, Datong's UCCP, Wuhan's user centre, the new UCCP:
 * settings uccp.user.url, dt.uccp.user.url, wh.uc.user.url, uccp.new.user.url) and their customer service page
 * (znkf.web.url), called by 003_estateplat's UccpLoginServiceImpl. A sign-in service is not rebuilt: its sign-in
 * (/login) takes the person as sent (name, cardid, mobile, uuid), standing in for the person's sign-in there, and hands
 * out a token (kept), a service ticket and a code (each used once); /user answers the person of the one it is given
 * ({token}, {serviceTicket} or {code}), an unknown one gets no person.
 */
@RestController
public class UccpLoginStandIn {

    private final Map<String, Map<String, String>> users = new ConcurrentHashMap<>();

    @GetMapping("/login")
    public ResponseEntity<Map<String, String>> login(@RequestParam Map<String, String> person) {
        Map<String, String> user = person(person);
        if (user == null) {
            return ResponseEntity.badRequest().build();
        }
        Map<String, String> handed = new LinkedHashMap<>();
        for (String key : new String[]{"token", "serviceTicket", "code"}) {
            String value = key + "-" + UUID.randomUUID().toString().replace("-", "");
            users.put(value, user);
            handed.put(key, value);
        }
        return ResponseEntity.ok(handed);
    }

    @PostMapping("/user")
    public Map<String, String> user(@RequestBody Map<String, String> query) {
        Map<String, String> user = null;
        if (StringUtils.startsWith(query.get("token"), "token-")) {
            user = users.get(query.get("token"));
        } else if (StringUtils.startsWith(query.get("serviceTicket"), "serviceTicket-")) {
            user = users.remove(query.get("serviceTicket"));
        } else if (StringUtils.startsWith(query.get("code"), "code-")) {
            user = users.remove(query.get("code"));
        }
        return user == null ? new LinkedHashMap<>() : user;
    }

    @GetMapping(value = "/znkf", produces = "text/html;charset=UTF-8")
    public String znkf() {
        return "<html><body><p>customer service (stand-in)</p></body></html>";
    }

    /**
     * The person the sign-in page is sent (name, cardid, mobile, and uuid or a new one), standing in for the person's
     * sign-in at a platform; none when a value is missing. The app platforms' stand-ins (ZjyAppStandIn, MylyStandIn) take
     * theirs the same way.
     */
    public static Map<String, String> person(Map<String, String> sent) {
        if (StringUtils.isAnyBlank(sent.get("name"), sent.get("cardid"), sent.get("mobile"))) {
            return null;
        }
        Map<String, String> user = new LinkedHashMap<>();
        user.put("uuid", StringUtils.defaultIfBlank(sent.get("uuid"), UUID.randomUUID().toString().replace("-", "")));
        for (String key : new String[]{"cardid", "mobile", "name"}) {
            user.put(key, sent.get(key));
        }
        return user;
    }
}
