package cn.syvatec.estateplat.lyg.standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Font;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import javax.servlet.http.HttpServletRequest;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Stand-in for Lianyungang's second-hand market contract filing (二级市场抵押合同备案), an outside system that
 * 003_estateplat's ApplyModelServiceImpl calls at the settings lyg.cjhtba.url (autoGeneratePdfEjsc: the mortgage
 * contract made from an application, its id the 受理编号), lyg.downloadHt.url (getPdfUrlEjsc: the contract's PDF address,
 * whose host it replaces with lyg.downloadHt.ip) and lyg.relieveHt.url (relieveHtEjsc: the contract relieved). It keeps
 * the contracts it was sent, in memory, by their id; the PDF of a kept contract lists the values it was sent. Every
 * answer is {"result": "true"|"false", "msg"}.
 */
@RestController
public class LygHtbaStandIn {

    private final Map<String, JSONObject> contracts = new ConcurrentHashMap<>();

    @PostMapping(value = "/cjhtba", produces = "application/json;charset=UTF-8")
    public String cjhtba(@RequestBody String body) {
        JSONObject contract = JSON.parseObject(body);
        String id = contract == null ? null : contract.getString("id");
        if (id == null || id.isEmpty()) {
            return answer(false, "合同编号为空");
        }
        contracts.put(id, contract);
        return answer(true, "合同已创建:" + id);
    }

    @PostMapping(value = "/downloadHt", produces = "application/json;charset=UTF-8")
    public String downloadHt(@RequestParam(value = "htId", required = false) String htId, HttpServletRequest request) {
        if (htId == null || !contracts.containsKey(htId)) {
            return answer(false, "合同不存在");
        }
        String base = request.getRequestURL().toString();
        return answer(true, base.substring(0, base.lastIndexOf('/')) + "/htPdf?htId=" + htId);
    }

    @GetMapping(value = "/htPdf", produces = "application/pdf")
    public byte[] htPdf(@RequestParam("htId") String htId) throws DocumentException, IOException {
        JSONObject contract = contracts.get(htId);
        if (contract == null) {
            return new byte[0];
        }
        ByteArrayOutputStream pdf = new ByteArrayOutputStream();
        Document document = new Document();
        PdfWriter.getInstance(document, pdf);
        document.open();
        Font font = new Font(BaseFont.createFont("STSong-Light", "UniGB-UCS2-H", BaseFont.NOT_EMBEDDED), 12);
        document.add(new Paragraph("抵押合同 " + htId, font));
        for (Map.Entry<String, Object> entry : contract.entrySet()) {
            document.add(new Paragraph(entry.getKey() + ": " + entry.getValue(), font));
        }
        document.close();
        return pdf.toByteArray();
    }

    @PostMapping(value = "/relieveHt", produces = "application/json;charset=UTF-8")
    public String relieveHt(@RequestParam(value = "htId", required = false) String htId) {
        return htId != null && contracts.remove(htId) != null ? answer(true, "合同已解除:" + htId) : answer(false, "合同不存在");
    }

    private static String answer(boolean result, String msg) {
        return new JSONObject().fluentPut("result", String.valueOf(result)).fluentPut("msg", msg).toJSONString();
    }
}
