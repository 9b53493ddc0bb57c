/*
 * Two endpoints, each marked with CheckAccessToken, fetch a YztDjtxxResponseEntity from
 * YztDjtServiceImpl. getYztDjtxx maps the envelope's JSON data onto a YztDjtxxRequestEntity and
 * returns the service result under the code that result carries. yztDjtxxExport looks up by djh
 * alone and fills the yancheng/djtResult.ftl template with the caller's query parameters, the
 * result's href and today's date. It returns the rendered bytes as a PDF attachment. When djh is
 * blank, the result is unusable or rendering fails, it writes a text message straight to the
 * servlet response and returns null.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.controller.map;

import cn.syvatec.estateplat.olcommon.annotion.CheckAccessToken;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Request.yzt.YztDjtxxRequestEntity;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Response.yzt.YztDjtxxResponseEntity;
import cn.syvatec.estateplat.reconstruction.olcommon.service.map.impl.YztDjtServiceImpl;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.util.PDFExportUtil;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.DateUtils;

import com.google.common.collect.Maps;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.io.IOException;
import java.util.Date;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.FastDateFormat;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping(value = "/api")
@Api(value = "yztModel", description = "一张图接口类", produces = MediaType.APPLICATION_JSON_VALUE)
public class YztController {

    /**
     * The concrete implementation class is injected and shared by both endpoints.
     */
    @Autowired
    YztDjtServiceImpl yztService;

    /**
     * @Description 获取一张图地籍信息
     */
    @ResponseBody
    @RequestMapping(value = "/v2/yztModel/getYztDjtxx")
    @CheckAccessToken
    @ApiOperation(value = "获取一张图地籍信息", notes = "获取一张图地籍信息", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity getYztDjtxx(@RequestBody RequestMainEntity requestData) {
        String code = "0000";
        YztDjtxxRequestEntity data = PublicUtil.getBeanByJsonObj(requestData.getData(), YztDjtxxRequestEntity.class);
        YztDjtxxResponseEntity result = yztService.getYztDjtxx(data);
        // The result's own code replaces the initial "0000", so the envelope code always mirrors
        // what the service reported.
        code = result.getCode();
        return new ResponseMainEntity(code, result);
    }

    /**
     * @Description 一张图地籍信息导出
     */
    @ResponseBody
    @RequestMapping(value = "/v2/yztModel/yztDjtxxExport")
    @CheckAccessToken
    @ApiOperation(value = "一张图地籍信息导出", notes = "一张图地籍信息导出", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseEntity<byte[]> yztDjtxxExport(String zddm, String djh, String zdmj, String bdcdyh, String qlrmc, String zl, HttpServletRequest request, HttpServletResponse response) {
        String code = "0000";
        // Only djh is checked; the other five parameters may be null and pass into the template as
        // null values. The method writes the message to the raw response and returns null, so that
        // text becomes the whole body.
        if (StringUtils.isAnyBlank(djh)) {
            try {
                response.getOutputStream().write("缺少必要参数".getBytes("UTF-8"));
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }
        // Only djh is sent to the service; zddm, zdmj and the rest come from the caller and are
        // used only for display.
        YztDjtxxRequestEntity yztDjtxxRequestEntity = new YztDjtxxRequestEntity();
        yztDjtxxRequestEntity.setDjh(djh);
        YztDjtxxResponseEntity result = yztService.getYztDjtxx(yztDjtxxRequestEntity);
        // Export continues only when a result exists and its href is non-blank, because href
        // becomes the image source in the template.
        if (result!=null && !StringUtils.isBlank(result.getHref())){
            Map data = Maps.newHashMap();
            data.put("zddm", zddm);
            data.put("djh", djh);
            data.put("zdmj", zdmj);
            data.put("bdcdyh", bdcdyh);
            data.put("qlrmc", qlrmc);
            data.put("zl", zl);
            data.put("djtImageSrc", result.getHref());
            // The pattern gives a four-digit year with zero-padded month and day, each followed by
            // its Chinese unit character.
            data.put("exportDate", DateUtils.formatTime(new Date(), FastDateFormat.getInstance("yyyy年MM月dd日")));
            byte[] bytes = null;
            try {
                // The keys put into data above are the names the template receives, so renaming
                // one changes what the template can read.
                bytes = PDFExportUtil.createPDF(request, "yancheng/djtResult.ftl", data);
                HttpHeaders headers = new HttpHeaders();
                // The download name is djh plus ".pdf", so djh "A1" gives A1.pdf.
                headers.setContentDispositionFormData("attachment", yztDjtxxRequestEntity.getDjh() + ".pdf");
                headers.setContentType(MediaType.APPLICATION_PDF);
                return new ResponseEntity<byte[]>(bytes, headers, HttpStatus.OK);
            } catch (Exception e) {
                // Any failure while building the PDF sends the same text as a failed lookup, with
                // a server error status, and the exception is printed.
                e.printStackTrace();
                response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
                try {
                    response.getOutputStream().write("获取一张图地籍信息失败".getBytes("UTF-8"));
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
                return null;
            }
        }else{
            // A missing result or a blank link sends the same message as a failed PDF build, with
            // the status left unchanged.
            try {
                response.getOutputStream().write("获取一张图地籍信息失败".getBytes("UTF-8"));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Reached only from the else branch; a null return leaves the message already written to
        // the response as the body.
        return null;
    }

}
