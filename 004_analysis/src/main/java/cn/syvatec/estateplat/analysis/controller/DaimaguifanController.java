/*
 * Serves a demo page and two JSON endpoints that pass request data to Daimaguiservice and wrap its
 * answers in ResponseEntity. The list endpoint turns the service's result map into paging fields.
 * The picture endpoint first makes sure a folder exists under the web app root, then hands that
 * folder to the service, which returns the name of the file it produced.
 */
package cn.syvatec.estateplat.analysis.controller;

import cn.syvatec.estateplat.analysis.common.entity.ResponseEntity;
import cn.syvatec.estateplat.analysis.service.Daimaguiservice;

import com.alnerex.config.AppConfig;

import java.io.File;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import net.sf.json.JSONObject;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 代码规范示例
 *
 */
@Controller
@RequestMapping("/daimaguifandemo")
public class DaimaguifanController {

    @Autowired
    private Daimaguiservice daimaguiservice;

    /**
     * Reads the analysis and report base addresses from AppConfig and puts them on the model so
     * the guifan view can build its links from them.
     */
    @RequestMapping(value = "", method = RequestMethod.GET)
    public String index(Model model) {
        //外部地址
        String analysisUrl = AppConfig.getProperty("analysis.url");
        String reportUrl = AppConfig.getProperty("report.url");
        model.addAttribute("analysisUrl", analysisUrl);
        model.addAttribute("reportUrl", reportUrl);
        return "query/daimaguifan/guifan";

    }


    /**
     * 查询权利人列表
     *
     * @param params
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/qlr/list", method = RequestMethod.POST, produces = "application/json;charset=UTF-8")
    public ResponseEntity queryQlr(@RequestBody Map<String, Object> params) {
        ResponseEntity responseEntity = new ResponseEntity();
        // The body must carry "page"; if it is absent, toString throws NullPointerException, and a
        // non-numeric value throws NumberFormatException. The value is only echoed back in the
        // response.
        int page = Integer.parseInt(params.get("page").toString());
        Map<String, Object> result = daimaguiservice.queryQlr(params);
        responseEntity.setMessage("");
        responseEntity.setRows(result.get("rows"));
        // The service result must contain "rows", "total" and "records"; total and records are
        // parsed through toString, so a numeric string or a Number both work.
        responseEntity.setTotal(Long.valueOf(result.get("total").toString()));
        responseEntity.setRecords(Long.valueOf(result.get("records").toString()));
        responseEntity.setPage(page);
        // The query time is a fixed value of 1, not a measurement.
        responseEntity.setQtime(1L);
        return responseEntity;
    }


    /**
     * 生成图片并返回文件名
     *
     * @param params
     * @param request
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/qlr/pic", method = RequestMethod.POST, produces = "application/json;charset=UTF-8")
    public ResponseEntity queryPic(@RequestBody Map<String, Object> params, HttpServletRequest request) {
        ResponseEntity responseEntity = new ResponseEntity();
        //获取项目下面的路径地址, 后续判断文件夹是否存在
        String path = request.getSession().getServletContext().getRealPath("/static/zdt/");
        File targetFile = new File(path);
        if (!targetFile.exists()) {
            targetFile.mkdirs();
        }
        JSONObject obj = new JSONObject();
        // The folder is passed to the service inside the same request map, so getPic reads it from
        // params["path"].
        params.put("path", path);
        String fileName = daimaguiservice.getPic(params);
        obj.put("fileName", fileName);
        responseEntity.setRows(obj);
        return responseEntity;
    }
}
