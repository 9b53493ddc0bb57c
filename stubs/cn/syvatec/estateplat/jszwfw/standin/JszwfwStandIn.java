package cn.syvatec.estateplat.jszwfw.standin;

import java.net.URI;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang3.StringUtils;
import org.springframework.core.env.Environment;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.util.HtmlUtils;
import org.springframework.web.util.UriComponentsBuilder;

import com.alibaba.fastjson.JSON;

/**
 * Stand-in for the Jiangsu government service's sign-in (江苏政务服务网: settings changzhou.jszwfw.sso, .getuser,
 * .getLegal.url with the app changzhou.jszwfw.appkey/appsecret; and its provincial identity system of Zhenjiang,
 * zhenjiang.tyauth.ticketValidate/findUserByToken with the app zhenjiang.tyauth.appid), called by 003_estateplat's
 * ChangZhouZwfwController and JszwfwServiceImpl. A sign-in service is not rebuilt: its sign-in page (/login) takes the
 * user as sent (name, cardid, mobile, usertype 0 a person or 1 a company's agent, uuid; for a company also corname and
 * creditcode), standing in for the user's sign-in there, and sends the browser back to the app's RetUrl with a token
 * and a one-time ticket. The token gives the user (and the company) kept at sign-in, as the XML string of its JSON; the
 * ticket gives the token; the token also gives the user in the form of the province's user-by-token interface that
 * the app's zjdddl is handed (getUserinfoByTokenUrl); the service's app (suzhouApp.*) takes the ticket for the token
 * and the token for the person. An unknown app, token or ticket gets no user.
 */
@RestController
public class JszwfwStandIn {

    private final Map<String, Map<String, String>> tokens = new ConcurrentHashMap<>();
    private final Map<String, String> tickets = new ConcurrentHashMap<>();
    private final Environment environment;

    public JszwfwStandIn(Environment environment) {
        this.environment = environment;
    }

    @GetMapping("/login")
    public ResponseEntity<String> login(@RequestParam Map<String, String> user) {
        String retUrl = user.remove("RetUrl");
        if (!StringUtils.equals(user.remove("appkey"), environment.getProperty("changzhou.jszwfw.appkey")) || StringUtils.isBlank(retUrl)
                || StringUtils.isAnyBlank(user.get("name"), user.get("cardid"), user.get("mobile"))) {
            return ResponseEntity.badRequest().body("appkey, RetUrl, name, cardid and mobile are required");
        }
        user.putIfAbsent("uuid", UUID.randomUUID().toString().replace("-", ""));
        user.putIfAbsent("usertype", StringUtils.isBlank(user.get("creditcode")) ? "0" : "1");
        String token = UUID.randomUUID().toString().replace("-", "");
        String ticket = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user);
        tickets.put(ticket, token);
        URI location = UriComponentsBuilder.fromUriString(retUrl).queryParam("token", token).queryParam("ticket", ticket).build().encode().toUri();
        HttpHeaders headers = new HttpHeaders();
        headers.setLocation(location);
        return new ResponseEntity<>(headers, HttpStatus.FOUND);
    }

    /** The person kept for a token (uuid, cardid, mobile, name, usertype). */
    @GetMapping(value = "/getuser", produces = "text/xml;charset=UTF-8")
    public String user(@RequestParam(required = false) String appkey, @RequestParam(required = false) String appsecret,
                       @RequestParam(required = false) String token) {
        Map<String, String> user = app(appkey, appsecret) && token != null ? tokens.get(token) : null;
        Map<String, String> person = new LinkedHashMap<>();
        if (user != null) {
            for (String key : new String[]{"uuid", "cardid", "mobile", "name", "usertype"}) {
                person.put(key, user.get(key));
            }
        }
        return xml(person);
    }

    /** The company kept for a token (name, creditcode). */
    @GetMapping(value = "/getlegal", produces = "text/xml;charset=UTF-8")
    public String legal(@RequestParam(required = false) String appkey, @RequestParam(required = false) String appsecret,
                        @RequestParam(required = false) String token) {
        Map<String, String> user = app(appkey, appsecret) && token != null ? tokens.get(token) : null;
        Map<String, String> company = new LinkedHashMap<>();
        if (user != null && StringUtils.isNotBlank(user.get("creditcode"))) {
            company.put("name", user.get("corname"));
            company.put("creditcode", user.get("creditcode"));
        }
        return xml(company);
    }

    /** Zhenjiang: a ticket ({appid, ticket}) for its token. */
    @PostMapping("/ticketValidate")
    public Map<String, Object> ticketValidate(@RequestBody Map<String, String> body) {
        String token = StringUtils.equals(body.get("appid"), environment.getProperty("zhenjiang.tyauth.appid")) && body.get("ticket") != null
                ? tickets.remove(body.get("ticket")) : null;
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("result", token == null ? "1" : "0");
        answer.put("token", token);
        return answer;
    }

    /** Zhenjiang: the user of a token ({appid, token}): usertype 1 a person, 2 a company's agent (corname, cornumber). */
    @PostMapping("/findUserByToken")
    public Map<String, Object> findUserByToken(@RequestBody Map<String, String> body) {
        Map<String, String> user = StringUtils.equals(body.get("appid"), environment.getProperty("zhenjiang.tyauth.appid")) && body.get("token") != null
                ? tokens.get(body.get("token")) : null;
        Map<String, Object> answer = new LinkedHashMap<>();
        if (user != null) {
            boolean company = StringUtils.isNotBlank(user.get("creditcode"));
            answer.put("usertype", company ? "2" : "1");
            for (String key : new String[]{"uuid", "cardid", "mobile", "name"}) {
                answer.put(key, user.get(key));
            }
            if (company) {
                answer.put("corname", user.get("corname"));
                answer.put("cornumber", user.get("creditcode"));
            }
        }
        return answer;
    }

    /**
     * The user of a token in the form the app's zjdddl reads ({head, data: {access_token}}): role 2 a person, else a
     * company's agent (orgName, orgTyxydm); an unknown token gets no data.
     */
    @PostMapping("/getUserinfoByToken")
    public Map<String, Object> userinfoByToken(@RequestBody Map<String, Map<String, String>> body) {
        Map<String, String> data = body.get("data");
        Map<String, String> user = data == null || data.get("access_token") == null ? null : tokens.get(data.get("access_token"));
        Map<String, Object> answer = new LinkedHashMap<>();
        if (user != null) {
            Map<String, Object> kept = new LinkedHashMap<>();
            kept.put("role", StringUtils.isBlank(user.get("creditcode")) ? "2" : "3");
            kept.put("lxDh", user.get("mobile"));
            kept.put("userGuid", user.get("uuid"));
            kept.put("realName", user.get("name"));
            kept.put("userZjid", user.get("cardid"));
            kept.put("orgName", user.get("corname"));
            kept.put("orgTyxydm", user.get("creditcode"));
            answer.put("data", kept);
        }
        return answer;
    }

    private boolean app(String appkey, String appsecret) {
        return StringUtils.isNoneBlank(appkey, appsecret) && appkey.equals(environment.getProperty("changzhou.jszwfw.appkey"))
                && appsecret.equals(environment.getProperty("changzhou.jszwfw.appsecret"));
    }

    private static String xml(Map<String, String> value) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><string>" + HtmlUtils.htmlEscape(value.isEmpty() ? "" : JSON.toJSONString(value)) + "</string>";
    }

    // the service's registration page (setting alashan.jszwfw.sso.zc), where ChangZhouZwfwController's
    // redirectZcUrl sends a new user with the app's page to go back to (goto): without the person, the form of the
    // fields it takes; with them (name, cardid, mobile), standing in for the registration there, back to goto
    @GetMapping(value = "/register", produces = "text/html;charset=UTF-8")
    public ResponseEntity<String> register(@RequestParam Map<String, String> person) {
        String back = person.get("goto");
        if (!StringUtils.equals(person.get("appkey"), environment.getProperty("changzhou.jszwfw.appkey")) || StringUtils.isBlank(back)) {
            return ResponseEntity.badRequest().body("appkey and goto are required");
        }
        if (StringUtils.isAnyBlank(person.get("name"), person.get("cardid"), person.get("mobile"))) {
            StringBuilder form = new StringBuilder("<html><body><form method=\"get\" action=\"register\">");
            for (String key : new String[]{"appkey", "goto"}) {
                form.append("<input type=\"hidden\" name=\"").append(key).append("\" value=\"").append(HtmlUtils.htmlEscape(person.get(key))).append("\">");
            }
            for (String key : new String[]{"name", "cardid", "mobile"}) {
                form.append("<label>").append(key).append(" <input name=\"").append(key).append("\" value=\"")
                        .append(HtmlUtils.htmlEscape(StringUtils.defaultString(person.get(key)))).append("\"></label>");
            }
            return ResponseEntity.ok(form.append("<button>register</button></form></body></html>").toString());
        }
        HttpHeaders headers = new HttpHeaders();
        headers.setLocation(UriComponentsBuilder.fromUriString(back).build().encode().toUri());
        return new ResponseEntity<>(headers, HttpStatus.FOUND);
    }

    // the service's app (settings suzhouApp.ticketUrl, suzhouApp.tokenUrl, with the app suzhouApp.key and
    // suzhouApp.secret), asked by LoginModelServiceImpl.getUserFromSuZhouApp: the token of a ticket handed out at sign-in
    // (used once), then the person of the token (userdetail: uuid, cardid, mobile, name, email); result "false" else
    @GetMapping("/app/ticket")
    public Map<String, Object> appTicket(@RequestParam Map<String, String> query) {
        String token = suzhouApp(query) && query.get("ticket") != null ? tickets.remove(query.get("ticket")) : null;
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("result", String.valueOf(token != null));
        answer.put("token", token);
        return answer;
    }

    @GetMapping("/app/token")
    public Map<String, Object> appToken(@RequestParam Map<String, String> query) {
        Map<String, String> user = suzhouApp(query) && query.get("token") != null ? tokens.get(query.get("token")) : null;
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("result", String.valueOf(user != null));
        if (user != null) {
            Map<String, String> detail = new LinkedHashMap<>();
            for (String key : new String[]{"uuid", "cardid", "mobile", "name", "email"}) {
                detail.put(key, user.get(key));
            }
            answer.put("userdetail", JSON.toJSONString(detail));
        }
        return answer;
    }

    private boolean suzhouApp(Map<String, String> query) {
        return StringUtils.isNoneBlank(query.get("key"), query.get("secret")) && query.get("key").equals(environment.getProperty("suzhouApp.key"))
                && query.get("secret").equals(environment.getProperty("suzhouApp.secret"));
    }
}
