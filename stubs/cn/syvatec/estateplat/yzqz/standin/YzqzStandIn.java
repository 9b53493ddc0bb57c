package cn.syvatec.estateplat.yzqz.standin;

import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Stand-in for Yangzhou's electronic seal service (setting electronic.dzzz.sign.yangzhou.url), to which
 * PDFExportController.pdfBdccxFwxxExport sends a query result's PDF to be sealed: body {timestamp, outUserId, title,
 * siteId, file (the PDF in Base64), orderId, signatoriesList [{page, x, y, sealId}]}. It keeps the document with its seal
 * by orderId and answers {siteId, documentPath (where it is downloaded), message: the orderId}; without a file, a user or a
 * seal it refuses (no answer body). GET /download?orderId answers the kept PDF (setting electronic.dzzz.sign.yangzhou.downloadUrl).
 */
@RestController
public class YzqzStandIn {

    /** orderId: {the PDF, the user, the seal, the title}. */
    private final Map<String, Object[]> sealed = new ConcurrentHashMap<>();

    @PostMapping(value = "/sign", produces = MediaType.APPLICATION_JSON_VALUE)
    public ResponseEntity<String> sign(@RequestBody String body) {
        JSONObject asked = JSON.parseObject(body);
        String file = asked.getString("file");
        String orderId = asked.getString("orderId");
        String sealId = asked.getJSONArray("signatoriesList") == null || asked.getJSONArray("signatoriesList").isEmpty() ? null
                : asked.getJSONArray("signatoriesList").getJSONObject(0).getString("sealId");
        if (isBlank(file) || isBlank(orderId) || isBlank(asked.getString("outUserId")) || isBlank(sealId)) {
            return ResponseEntity.badRequest().build();
        }
        sealed.put(orderId, new Object[]{Base64.getDecoder().decode(file), asked.getString("outUserId"), sealId, asked.getString("title")});
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("siteId", asked.getLong("siteId"));
        answer.put("documentPath", "download?orderId=" + orderId);
        answer.put("message", orderId);
        return ResponseEntity.ok(JSON.toJSONString(answer));
    }

    @GetMapping(value = "/download", produces = MediaType.APPLICATION_PDF_VALUE)
    public ResponseEntity<byte[]> download(@RequestParam(value = "orderId", required = false) String orderId) {
        Object[] document = orderId == null ? null : sealed.get(orderId);
        return document == null ? ResponseEntity.notFound().build() : ResponseEntity.ok((byte[]) document[0]);
    }

    private static boolean isBlank(String value) {
        return value == null || value.trim().isEmpty();
    }
}
