package cn.syvatec.estateplat.cas.standin;

import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Stand-in for the CAS sign-in server (setting cas.url) that 009_core's CasService signs in to, for 021_server's
 * report exports (FineReportServiceImpl). A sign-in service is not rebuilt: its login form hands a one-time execution
 * key; the form posted with that key and the user and password of the settings username and password sets the
 * ticket-granting cookie CASTGC, any other answers 401; logout forgets it.
 */
@RestController
public class CasStandIn {

    private final Set<String> executions = ConcurrentHashMap.newKeySet();

    @Value("${username}")
    private String username;
    @Value("${password}")
    private String password;

    @GetMapping(value = "/login", produces = "text/html;charset=UTF-8")
    public String form() {
        String execution = UUID.randomUUID().toString();
        executions.add(execution);
        return "<form method=\"post\"><input name=\"username\"><input name=\"password\" type=\"password\">"
                + "<input type=\"hidden\" name=\"execution\" value=\"" + execution + "\"></form>";
    }

    @PostMapping(value = "/login", produces = "text/plain;charset=UTF-8")
    public ResponseEntity<String> login(@RequestParam(required = false) String username, @RequestParam(required = false) String password,
                                        @RequestParam(required = false) String execution, HttpServletResponse response) {
        if (execution == null || !executions.remove(execution) || !StringUtils.equals(this.username, username)
                || !StringUtils.equals(this.password, password)) {
            return ResponseEntity.status(HttpStatus.UNAUTHORIZED).body("用户名或密码错误");
        }
        Cookie cookie = new Cookie("CASTGC", "TGT-" + UUID.randomUUID());
        cookie.setPath("/");
        response.addCookie(cookie);
        return ResponseEntity.ok("登录成功");
    }

    @GetMapping(value = "/logout", produces = "text/plain;charset=UTF-8")
    public String logout(HttpServletResponse response) {
        Cookie cookie = new Cookie("CASTGC", "");
        cookie.setPath("/");
        cookie.setMaxAge(0);
        response.addCookie(cookie);
        return "已退出";
    }
}
