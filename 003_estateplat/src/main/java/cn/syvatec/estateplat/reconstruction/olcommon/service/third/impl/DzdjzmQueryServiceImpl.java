/*
 * Both public methods get the PDF from the private dzdjzm, which always returns a byte array. The
 * bytes are either the decoded file or a one-page error PDF written by PdfUtils; they may be empty
 * if writing that error PDF fails. dzdjzmXz wraps the bytes as an attachment response, and
 * getDzdjzmOutPutStream writes them to the servlet response. The interface's region comes from the
 * first application record of the slbh, with the program's own unit code as the fallback.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.third.impl;

import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.dao.SqxxDao;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.qz.PdfUtils;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.third.DzdjzmQueryService;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;

/**
 * The electronic registration certificate of an application, asked by its slbh of the interface wwsq.query.dzdjzm.url
 * (gx_yy_jkgl) of the application's region (gx_yy_sqxx.qydm; else the program's, register.dwdm): the answer's byteArray (Base64) is the file, as the e-certificates'
 * downloads read it. Where there is none (no slbh, no interface, no file), a one-page PDF saying why is answered.
 */
@Service
public class DzdjzmQueryServiceImpl implements DzdjzmQueryService {
    private static final Logger LOGGER = LoggerFactory.getLogger(DzdjzmQueryServiceImpl.class);

    @Autowired
    JkglModelService jkglModelService;
    @Autowired
    PublicModelService publicModelService;
    @Autowired
    SqxxDao sqxxDao;

    @Override
    public ResponseEntity<byte[]> dzdjzmXz(HashMap paramMap) {
        String slbh = CommonUtil.formatEmptyValue(paramMap.get("slbh"));
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_PDF);
        // A blank slbh names the file ERROR.pdf, which matches the error PDF that dzdjzm then
        // returns.
        headers.setContentDispositionFormData("attachment", (StringUtils.isBlank(slbh) ? "ERROR" : slbh) + ".pdf");
        // The status is always 200 OK, even when the body is the error page.
        return new ResponseEntity<>(dzdjzm(slbh), headers, HttpStatus.OK);
    }

    @Override
    public void getDzdjzmOutPutStream(HashMap paramMap, HttpServletResponse response) {
        byte[] pdf = dzdjzm(CommonUtil.formatEmptyValue(paramMap.get("slbh")));
        // The content type is set before the body is written, because headers can no longer change
        // once writing commits the response.
        response.setContentType(MediaType.APPLICATION_PDF_VALUE);
        try {
            // An IOException here is only logged, and the caller gets no signal of it.
            response.getOutputStream().write(pdf);
            response.getOutputStream().flush();
        } catch (IOException e) {
            LOGGER.error("getDzdjzmOutPutStream", e);
        }
    }

    private byte[] dzdjzm(String slbh) {
        String errorMsg;
        if (StringUtils.isBlank(slbh)) {
            errorMsg = "受理编号不能为空";
        } else {
            List<Sqxx> sqxxList = sqxxDao.getSqxxByslbh(slbh);
            // Only the first record counts. No record, or a blank qydm, falls back to
            // register_dwdm.
            String xzqydm = sqxxList == null || sqxxList.isEmpty() || StringUtils.isBlank(sqxxList.get(0).getQydm())
                    ? Constants.register_dwdm : sqxxList.get(0).getQydm();
            JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, "wwsq.query.dzdjzm.url");
            if (jkglModel == null || StringUtils.isBlank(jkglModel.getJkdz())) {
                errorMsg = "电子登记证明下载,配置有误,请检查!";
            } else {
                Map<String, String> request = new HashMap<>(1);
                request.put("slbh", slbh);
                String answer = publicModelService.postByJkglModel(JSON.toJSONString(request), null, jkglModel);
                JSONObject json = PublicUtil.isJson(answer) ? JSON.parseObject(answer) : null;
                // The file may sit under data or at the top level. Stepping into data when it is
                // an object covers both shapes.
                if (json != null && json.getJSONObject("data") != null) {
                    json = json.getJSONObject("data");
                }
                if (json != null && StringUtils.isNotBlank(json.getString("byteArray"))) {
                    // The MIME decoder accepts line breaks inside the Base64 text, which the basic
                    // decoder would reject.
                    return Base64.getMimeDecoder().decode(json.getString("byteArray"));
                }
                errorMsg = "未获取到电子登记证明";
            }
        }
        // Reached only on failure, and every path that gets here has set errorMsg: a blank slbh,
        // no interface, or no byteArray in the answer.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            PdfUtils.outPutErrMsg(errorMsg, out);
        } catch (IOException e) {
            LOGGER.error("dzdjzm", e);
        }
        return out.toByteArray();
    }
}
