/*
 * Serves three query forms and their matching JSON endpoints for a supervision data exchange. Each
 * form handler puts its search fields into the model and names a view under query/. Each JSON
 * handler has the service build a gxData parameter from the search fields and a 1-based page, then
 * posts it to hyQueryUrl. When the reply is not blank, the service transforms it before it is
 * returned as the response body. All three JSON handlers post to that same URL and differ only in
 * which service method builds gxData.
 */
package cn.syvatec.estateplat.server.web.res;

import cn.syvatec.estateplat.server.core.service.SuperviseExchangeService;
import cn.syvatec.estateplat.server.utils.HttpClientUtil;
import cn.syvatec.estateplat.server.web.main.BaseController;

import com.google.common.collect.Maps;
import com.alnerex.config.AppConfig;

import java.io.IOException;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/realestate-supervise-exchange")
public class RealestateSuperviseExchangeController extends BaseController {

    @Autowired
    private SuperviseExchangeService superviseExchangeService;
    /**
     * The value is read from AppConfig once, when the controller instance is created, so this
     * instance does not see a later change to the property.
     */
    private String hyQueryUrl = AppConfig.getProperty("supervise_exchange_hy_query_url");

    /**
     * hy查询条件页面
     */
    @RequestMapping("/hyQuery")
    public String hyQuery(Model model, String certNum) {
        // The incoming certNum goes back into the model so the view can prefill the search field,
        // and a missing parameter is stored as null.
        model.addAttribute("certNum", certNum);
        return "query/hyQuery";
    }

    /**
     * hy查询Json
     */
    @ResponseBody
    @RequestMapping("/hyQueryJson")
    public String hyQueryJson(String certNum, Pageable pageable) {
        String queryResultJson = StringUtils.EMPTY;

        Map<String, String> paramMap = Maps.newHashMap();
        // Spring Data page numbers start at 0, so the +1 turns them into the 1-based page passed
        // to the service: a request for page 0 with size 20 builds gxData for page 1, size 20.
        String gxData = superviseExchangeService.initHyQueryParam(certNum, pageable.getPageNumber() + 1, pageable.getPageSize());
        System.out.println("查询参数：" + gxData);
        // The remote side receives the whole query as a single form field named gxData.
        paramMap.put("gxData", gxData);

        try {
            // An IOException is printed and rethrown, so the caller gets an error instead of an
            // empty body.
            queryResultJson = HttpClientUtil.sendPostRequest(hyQueryUrl, paramMap);
        } catch (IOException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }

        // With one argument, isNoneBlank is true only for a non-null string that has some
        // non-whitespace character, so a null, empty or whitespace-only reply skips the
        // transformation and is returned unchanged.
        if (StringUtils.isNoneBlank(queryResultJson)) {
            queryResultJson = superviseExchangeService.handleResultJson(queryResultJson);
            System.out.println("获取数据:" + queryResultJson);
        }

        return queryResultJson;
    }


    /**
     * shzz查询条件页面
     */
    @RequestMapping("/shzzQuery")
    public String shzzQuery(Model model, String cnName) {
        model.addAttribute("cnName", cnName);
        return "query/shzzQuery";
    }

    /**
     * shzz查询Json
     */
    @ResponseBody
    @RequestMapping("/shzzQueryJson")
    public String shzzQueryJson(String cnName, Pageable pageable) {
        String queryResultJson = StringUtils.EMPTY;

        Map<String, String> paramMap = Maps.newHashMap();
        // The page is converted the same way as in hyQueryJson, with the name as the only search
        // field.
        String gxData = superviseExchangeService.initShzzQueryParam(cnName, pageable.getPageNumber() + 1, pageable.getPageSize());
        System.out.println("查询参数：" + gxData);
        paramMap.put("gxData", gxData);

        try {
            queryResultJson = HttpClientUtil.sendPostRequest(hyQueryUrl, paramMap);
        } catch (IOException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }

        if (StringUtils.isNoneBlank(queryResultJson)) {
            queryResultJson = superviseExchangeService.handleResultJson(queryResultJson);
            System.out.println("获取数据:" + queryResultJson);
        }

        return queryResultJson;
    }

    /**
     * 企业信息查询条件页面
     */
    @RequestMapping("/qyxxQuery")
    public String qyxxQuery(Model model, String cnName, String certNum) {
        model.addAttribute("cnName", cnName);
        model.addAttribute("certNum", certNum);
        return "query/qyxxQuery";
    }

    /**
     * 企业信息查询Json
     */
    @ResponseBody
    @RequestMapping("/qyxxQueryJson")
    public String qyxxQueryJson(String cnName, String certNum, Pageable pageable) {
        String queryResultJson = StringUtils.EMPTY;

        Map<String, String> paramMap = Maps.newHashMap();
        // Name and certificate number go to the service together, and initQyxxQueryParam decides
        // how an empty one is treated.
        String gxData = superviseExchangeService.initQyxxQueryParam(cnName, certNum, pageable.getPageNumber() + 1, pageable.getPageSize());
        System.out.println("查询参数：" + gxData);
        paramMap.put("gxData", gxData);

        try {
            queryResultJson = HttpClientUtil.sendPostRequest(hyQueryUrl, paramMap);
        } catch (IOException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }

        if (StringUtils.isNoneBlank(queryResultJson)) {
            queryResultJson = superviseExchangeService.handleResultJson(queryResultJson);
            System.out.println("获取数据:" + queryResultJson);
        }

        return queryResultJson;
    }
}
