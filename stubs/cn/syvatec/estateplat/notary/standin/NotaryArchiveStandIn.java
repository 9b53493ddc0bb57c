package cn.syvatec.estateplat.notary.standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Stand-in for a notary office's archive (公证大数据平台, 公证案卷), an outside system that 003_estateplat's
 * QueryGnServiceImpl asks: its token (setting notary.token.url, ?appid=&token=: {access_token, expires_in} for the app of
 * the settings notary.token.appid/token, else no token), the volumes of a notarial certificate (the interface
 * wwsq.query.gzajxx.url, ?access_token=..&notarizationnumber=: {code "1", message {rows, total}}) and a volume's image
 * (wwsq.query.gzyxxx.url, ?access_token=..&id=: {code "1", base64}); a token it did not hand, or an unknown volume: code
 * "0". The notary office is not rebuilt: a volume is put into the archive as the archive's rows name its fields (/issue:
 * notarizationnumber required, with its image's PDF as base64 beside them), kept in memory under a new id, and answered
 * as issued.
 */
@RestController
public class NotaryArchiveStandIn {

    private final Map<String, JSONObject> volumes = new ConcurrentHashMap<>();
    private final Map<String, String> images = new ConcurrentHashMap<>();
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();

    @Value("${notary.token.appid}")
    private String appid;
    @Value("${notary.token.token}")
    private String appToken;

    @PostMapping(value = "/token", produces = "application/json;charset=UTF-8")
    public String token(@RequestParam(required = false) String appid, @RequestParam(required = false) String token) {
        if (!StringUtils.equals(this.appid, appid) || !StringUtils.equals(appToken, token)) {
            return new JSONObject().fluentPut("msg", "appid或token错误").toJSONString();
        }
        String accessToken = UUID.randomUUID().toString().replace("-", "");
        tokens.add(accessToken);
        return new JSONObject().fluentPut("access_token", accessToken).fluentPut("expires_in", 7200).toJSONString();
    }

    @PostMapping(value = "/issue", produces = "application/json;charset=UTF-8")
    public String issue(@RequestBody String body) {
        JSONObject volume = JSON.parseObject(body, com.alibaba.fastjson.parser.Feature.OrderedField);
        if (volume == null || StringUtils.isBlank(volume.getString("notarizationnumber"))) {
            return refused("notarizationnumber为空");
        }
        String id = UUID.randomUUID().toString().replace("-", "");
        String base64 = (String) volume.remove("base64");
        volume.put("id", id);
        volumes.put(id, volume);
        if (StringUtils.isNotBlank(base64)) {
            images.put(id, base64);
        }
        return new JSONObject().fluentPut("code", "1").fluentPut("message", new JSONObject().fluentPut("id", id)).toJSONString();
    }

    @PostMapping(value = "/gzajxx", produces = "application/json;charset=UTF-8")
    public String gzajxx(@RequestParam(value = "access_token", required = false) String accessToken,
                         @RequestParam(required = false) String notarizationnumber) {
        if (!tokens.contains(accessToken)) {
            return refused("access_token无效");
        }
        JSONArray rows = new JSONArray();
        if (StringUtils.isNotBlank(notarizationnumber)) {
            volumes.values().stream().filter(v -> notarizationnumber.equals(v.getString("notarizationnumber"))).forEach(rows::add);
        }
        return new JSONObject().fluentPut("code", "1").fluentPut("message", new JSONObject().fluentPut("rows", rows).fluentPut("total", rows.size()))
                .toJSONString();
    }

    @PostMapping(value = "/gzyxxx", produces = "application/json;charset=UTF-8")
    public String gzyxxx(@RequestParam(value = "access_token", required = false) String accessToken, @RequestParam(required = false) String id) {
        if (!tokens.contains(accessToken)) {
            return refused("access_token无效");
        }
        String base64 = id == null ? null : images.get(id);
        return base64 == null ? refused("无影像") : new JSONObject().fluentPut("code", "1").fluentPut("base64", base64).toJSONString();
    }

    private static String refused(String message) {
        return new JSONObject().fluentPut("code", "0").fluentPut("message", message).toJSONString();
    }
}
