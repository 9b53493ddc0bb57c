package cn.syvatec.estateplat.olcommon.service.query.impl;

import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.query.QueryNtbtCqcxService;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.register.common.util.PDFExportUtil;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ContentDisposition;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;
import org.springframework.web.context.request.RequestAttributes;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * Nantong's property queries of a person (qlr, sfzh, selarea the region): whether he holds houses (有房无房,
 * wwsq.query.getFwzmxxNt.url) and his rights (权属, wwsq.query.getQsxxNt.url), asked of the region's registration
 * system ({"head", "data": the request}; the answer's data: fwlist with each house's fwzl, fwyt, tdyt, qlrxxlist, and a
 * message), null when it is not set up or does not answer; the proofs as PDFs (registerNewBookYfzm_nt.ftl with houses,
 * registerNewBookWfzm_nt.ftl without, the model as PushNanTongYfWfPdfServiceImpl fills it).
 */
@Service
public class QueryNtbtCqcxServiceImpl implements QueryNtbtCqcxService {

    private static final Logger LOGGER = LoggerFactory.getLogger(QueryNtbtCqcxServiceImpl.class);

    @Autowired
    private JkglModelService jkglModelService;
    @Autowired
    private PublicModelService publicModelService;

    @Override
    public Map getFwzmxxNt(Map map) {
        return ask("wwsq.query.getFwzmxxNt.url", map);
    }

    @Override
    public Map getQsxxNt(Map map) {
        return ask("wwsq.query.getQsxxNt.url", map);
    }

    /** The proof of houses (sfyf yes) or of none (no; else as the answer's fwlist holds houses or not). */
    @Override
    public ResponseEntity<byte[]> pdfYfWfzmExportNt(Map map, String userName, String userZjhm) {
        Map fwzmxx = getFwzmxxNt(map);
        boolean yf = map.get("sfyf") != null ? "yes".equals(map.get("sfyf"))
                : fwzmxx != null && fwzmxx.get("fwlist") instanceof Collection && !((Collection) fwzmxx.get("fwlist")).isEmpty();
        return proof(yf, fwzmxx, map, userName, userZjhm);
    }

    @Override
    public ResponseEntity<byte[]> pdfWfzmExportNt(String selarea, String userName, String userZjhm) {
        Map<String, String> map = new HashMap<>();
        map.put("qlr", userName);
        map.put("sfzh", userZjhm);
        map.put("selarea", selarea);
        map.put("sfyf", "no");
        return proof(false, getFwzmxxNt(map), map, userName, userZjhm);
    }

    /** The proof of the rights that the interface wwsq.query.getQsxxNt.url answers for the query (its certificate cqzh and place zl sent on). */
    @Override
    public ResponseEntity<byte[]> pdfQscxExportNt(Map map, String userName, String userZjhm, String bdcqzh) {
        return proof("权属证明", "registerNewBookQscx_nt.ftl", getQsxxNt(map), map, userName, userZjhm);
    }

    private ResponseEntity<byte[]> proof(boolean yf, Map fwzmxx, Map map, String userName, String userZjhm) {
        return proof(yf ? "有房证明" : "无房证明", yf ? "registerNewBookYfzm_nt.ftl" : "registerNewBookWfzm_nt.ftl", fwzmxx, map, userName, userZjhm);
    }

    /** The proof as an attachment; none without the person's name and ID number. */
    private ResponseEntity<byte[]> proof(String zm, String ftl, Map fwzmxx, Map map, String userName, String userZjhm) {
        if (StringUtils.isAnyBlank(userName, userZjhm)) {
            return null;
        }
        Map root = fwzmxx == null ? new HashMap() : new HashMap(fwzmxx);
        root.put("cxsqr", userName);
        root.put("sfzh", userZjhm);
        root.put("cxfw", map.get("selarea"));
        root.put("cxsd", new SimpleDateFormat("yyyy年MM月dd日 HH时mm分").format(new Date()));
        // the fonts under the application's own folder, as the request's servlet names it (none: Chinese is left out)
        RequestAttributes attributes = RequestContextHolder.getRequestAttributes();
        byte[] bytes = PDFExportUtil.createPDF(attributes instanceof ServletRequestAttributes ? ((ServletRequestAttributes) attributes).getRequest() : null, ftl, root);
        HttpHeaders headers = new HttpHeaders();
        headers.setContentDisposition(ContentDisposition.attachment().filename(zm + ".pdf", StandardCharsets.UTF_8).build());
        headers.setContentType(MediaType.APPLICATION_PDF);
        return new ResponseEntity<>(bytes, headers, HttpStatus.OK);
    }

    private Map ask(String jkgjz, Map map) {
        String selarea = map == null ? null : (String) map.get("selarea");
        JkglModel jkglModel = StringUtils.isBlank(selarea) ? null : jkglModelService.getJkglModel(selarea, jkgjz);
        if (jkglModel == null || StringUtils.isBlank(jkglModel.getJkdz())) {
            LOGGER.info("QueryNtbtCqcxServiceImpl: 接口{}未配置", jkgjz);
            return null;
        }
        Map<String, Object> request = new LinkedHashMap<>();
        request.put("head", PublicUtil.putAcceptanceHead());
        request.put("data", map);
        String result = publicModelService.postByJkglModel(JSON.toJSONString(request), null, jkglModel);
        if (!PublicUtil.isJson(result)) {
            return null;
        }
        Object data = JSON.parseObject(result).get("data");
        return data instanceof JSONObject ? new HashMap((JSONObject) data) : null;
    }
}
