package cn.syvatec.estateplat.szpic.standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.apache.commons.lang3.StringUtils;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Stand-in for Suzhou's picture page (sz.showPic.html.url), an outside web page to which 003_estateplat's
 * ApplyController.showHtml sends the client (the QR codes that /v2/applyModel/downFileSz makes of the attachments point
 * there) with url: the program's /v2/applyModel/downFileReturnBase64?fjid= of an attachment. The page reads that answer
 * ({head, data {base64}}) and shows the picture it holds; an answer without one: a page saying so.
 */
@RestController
public class SzShowPicStandIn {

    @GetMapping(value = "/showPic", produces = "text/html;charset=UTF-8")
    public String showPic(@RequestParam(value = "url", required = false) String url) throws IOException {
        String base64 = null;
        if (StringUtils.startsWithAny(url, "http://", "https://")) {
            try (InputStream in = new URL(url).openStream()) {
                JSONObject data = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("data");
                base64 = data == null ? null : StringUtils.deleteWhitespace(data.getString("base64"));
            }
        }
        return "<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><title>图片</title></head><body>"
                + (StringUtils.isBlank(base64) ? "<p>无图片</p>" : "<img src=\"data:image/png;base64," + base64 + "\"/>") + "</body></html>";
    }
}
