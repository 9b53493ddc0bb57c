package cn.syvatec.estateplat.ntbtsw.standin;

import java.util.Map;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * Stand-in for Nantong's tax system's house-transaction interfaces (QueryNtbtswFcjyServiceImpl), an outside tax-payment
 * server that no part of this checkout holds. As a tax-payment stand-in it issues nothing: an e-ticket asked by its
 * voucher number (/kjdzspxx, wwsq.sw.kjdzspxx.url, {"pzxh"}) is not issued ({"code": "0", "msg": "未开具电子税票"}); a
 * request without pzxh is refused ({"code": "0", "msg": "缺少凭证序号"}).
 */
@RestController
public class NtbtswStandIn {

    @RequestMapping(value = "/kjdzspxx", produces = "application/json;charset=UTF-8")
    public Map<String, Object> ticket(@RequestBody(required = false) Map<String, Object> asked) {
        boolean known = asked != null && asked.get("pzxh") != null && !asked.get("pzxh").toString().trim().isEmpty();
        return Map.of("code", "0", "msg", known ? "未开具电子税票" : "缺少凭证序号");
    }
}
