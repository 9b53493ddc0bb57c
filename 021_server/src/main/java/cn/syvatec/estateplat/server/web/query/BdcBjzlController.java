/*
 * Serves a statistics page and a JSON endpoint that returns per-region summary rows for an
 * optional kssj/jssj window. Each row is filled by the same sequence of BdcSjtjService calls.
 * Those calls share a parameter map carrying ptSpace, the window, a dqtype code and, for the
 * certificate counts, a zstype. One row is always built, with dqtype "0" and labelled from the
 * sjtjqx setting; only when that label is "市局" are three more rows built with dqtype "1", "2" and
 * "3". Each service call returns a map whose "NUM" or "MJ" entry becomes a row value.
 */
package cn.syvatec.estateplat.server.web.query;

import cn.syvatec.estateplat.server.core.service.BdcSjtjService;
import cn.syvatec.estateplat.server.web.main.BaseController;

import com.alnerex.config.AppConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/bdcBjzl")
public class BdcBjzlController extends BaseController {

    @Autowired
    private BdcSjtjService bdcSjtjService;

    /**
     * Renders the query/bdcBjzlList view without adding anything to the model.
     */
    @RequestMapping(value = "", method = RequestMethod.GET)
    public String index(Model model) {
        return "query/bdcBjzlList";
    }

    @ResponseBody
    @RequestMapping(value = "/queryBdcBjzlList")
    public Object queryBdcBjzlList(String kssj,String jssj) {
        // ptSpace comes from configuration and is put into every parameter map below, so each
        // service call receives it.
        String ptSpace = AppConfig.getProperty("ptSpace");
        System.out.println(ptSpace);
        // sjtjqx both labels the first row (XZQ) and decides whether the per-district rows follow;
        // a blank setting falls back to "市局", which enables them.
        String sjtjqx = AppConfig.getProperty("sjtjqx");
        if(StringUtils.isBlank(sjtjqx)){
            sjtjqx="市局";
        }
        List<HashMap> lstMap = new ArrayList<HashMap>();
        HashMap map = new HashMap();
        HashMap queryMap=new HashMap();
        // Blank bounds are left out of the map rather than stored as empty strings, so the service
        // sees a key only when a value was given; with kssj set and jssj blank, only kssj is
        // present.
        if(StringUtils.isNotBlank(kssj)){
            queryMap.put("kssj",kssj);
        }
        if(StringUtils.isNotBlank(jssj)){
            queryMap.put("jssj",jssj);
        }
        queryMap.put("ptSpace", ptSpace);

        // The six counts below run before any zstype is put into this map, so they see no zstype
        // key; rows are added to lstMap in the order the response returns them.
        queryMap.put("dqtype","0");
        map.put("SJZL", bdcSjtjService.getSjzl(queryMap).get("NUM"));
        map.put("SJMJ", bdcSjtjService.getSjmjzh(queryMap).get("MJ"));
        map.put("ZYZL", bdcSjtjService.getZydjzl(queryMap).get("NUM"));
        map.put("ZYMJ", bdcSjtjService.getZydjmj(queryMap).get("MJ"));
        map.put("XXLYZL", bdcSjtjService.getXxlycxzl(queryMap).get("NUM"));
        //出件量
        map.put("CJZL", bdcSjtjService.getCjfzl(queryMap).get("NUM"));
        map.put("XZQ", sjtjqx);
        //发证数量
        queryMap.put("zstype", "不动产权");
        // zstype is overwritten before each certificate query, so getZstjZl and getYfZstjZl each
        // run once with "不动产权" and once with "不动产证明", filling ZSZL/ZMZL and YFZS/YFZM.
        map.put("ZSZL", bdcSjtjService.getZstjZl(queryMap).get("NUM"));
        queryMap.put("zstype", "不动产证明");
        map.put("ZMZL", bdcSjtjService.getZstjZl(queryMap).get("NUM"));
        queryMap.put("zstype", "不动产权");
        map.put("YFZS", bdcSjtjService.getYfZstjZl(queryMap).get("NUM"));
        queryMap.put("zstype", "不动产证明");
        map.put("YFZM", bdcSjtjService.getYfZstjZl(queryMap).get("NUM"));
        lstMap.add(map);

        // Only the "市局" setting, including the blank default, adds the three fixed district rows;
        // any other value returns a one-element list.
        if(StringUtils.isNotBlank(sjtjqx)&&StringUtils.equals(sjtjqx,"市局")){
            // A fresh map is built for each district, which clears the zstype left by the previous
            // row so the first six calls again run without it.
            queryMap=new HashMap();
            queryMap.put("ptSpace", ptSpace);
            if(StringUtils.isNotBlank(kssj)){
                queryMap.put("kssj",kssj);
            }
            if(StringUtils.isNotBlank(jssj)){
                queryMap.put("jssj",jssj);
            }
            HashMap syvaTec = new HashMap();

            // dqtype "1" selects this row's data, labelled "开发区"; the next two blocks repeat the
            // same calls with "2"/"生态新城" and "3"/"清江浦".
            queryMap.put("dqtype","1");
            syvaTec.put("SJZL", bdcSjtjService.getSjzl(queryMap).get("NUM"));
            syvaTec.put("SJMJ", bdcSjtjService.getSjmjzh(queryMap).get("MJ"));
            syvaTec.put("ZYZL", bdcSjtjService.getZydjzl(queryMap).get("NUM"));
            syvaTec.put("ZYMJ", bdcSjtjService.getZydjmj(queryMap).get("MJ"));
            syvaTec.put("XXLYZL", bdcSjtjService.getXxlycxzl(queryMap).get("NUM"));
            //出件量
            syvaTec.put("CJZL", bdcSjtjService.getCjfzl(queryMap).get("NUM"));
            syvaTec.put("XZQ", "开发区");
            //发证数量
            queryMap.put("zstype", "不动产权");
            syvaTec.put("ZSZL", bdcSjtjService.getZstjZl(queryMap).get("NUM"));
            queryMap.put("zstype", "不动产证明");
            syvaTec.put("ZMZL", bdcSjtjService.getZstjZl(queryMap).get("NUM"));
            queryMap.put("zstype", "不动产权");
            syvaTec.put("YFZS", bdcSjtjService.getYfZstjZl(queryMap).get("NUM"));
            queryMap.put("zstype", "不动产证明");
            syvaTec.put("YFZM", bdcSjtjService.getYfZstjZl(queryMap).get("NUM"));
            lstMap.add(syvaTec);

            queryMap = new HashMap();
            queryMap.put("ptSpace", ptSpace);
            if (StringUtils.isNotBlank(kssj)) {
                queryMap.put("kssj", kssj);
            }
            if (StringUtils.isNotBlank(jssj)) {
                queryMap.put("jssj", jssj);
            }
            HashMap syxcmap = new HashMap();
            queryMap.put("dqtype","2");
            syxcmap.put("SJZL", bdcSjtjService.getSjzl(queryMap).get("NUM"));
            syxcmap.put("SJMJ", bdcSjtjService.getSjmjzh(queryMap).get("MJ"));
            syxcmap.put("ZYZL", bdcSjtjService.getZydjzl(queryMap).get("NUM"));
            syxcmap.put("ZYMJ", bdcSjtjService.getZydjmj(queryMap).get("MJ"));
            syxcmap.put("XXLYZL", bdcSjtjService.getXxlycxzl(queryMap).get("NUM"));
            //出件量
            syxcmap.put("CJZL", bdcSjtjService.getCjfzl(queryMap).get("NUM"));
            syxcmap.put("XZQ", "生态新城");
            //发证数量
            queryMap.put("zstype", "不动产权");
            syxcmap.put("ZSZL", bdcSjtjService.getZstjZl(queryMap).get("NUM"));
            queryMap.put("zstype", "不动产证明");
            syxcmap.put("ZMZL", bdcSjtjService.getZstjZl(queryMap).get("NUM"));
            queryMap.put("zstype", "不动产权");
            syxcmap.put("YFZS", bdcSjtjService.getYfZstjZl(queryMap).get("NUM"));
            queryMap.put("zstype", "不动产证明");
            syxcmap.put("YFZM", bdcSjtjService.getYfZstjZl(queryMap).get("NUM"));
            lstMap.add(syxcmap);

            queryMap = new HashMap();
            queryMap.put("ptSpace", ptSpace);
            if (StringUtils.isNotBlank(kssj)) {
                queryMap.put("kssj", kssj);
            }
            if (StringUtils.isNotBlank(jssj)) {
                queryMap.put("jssj", jssj);
            }
            HashMap qjlmap = new HashMap();
            queryMap.put("dqtype","3");
            qjlmap.put("SJZL", bdcSjtjService.getSjzl(queryMap).get("NUM"));
            qjlmap.put("SJMJ", bdcSjtjService.getSjmjzh(queryMap).get("MJ"));
            qjlmap.put("ZYZL", bdcSjtjService.getZydjzl(queryMap).get("NUM"));
            qjlmap.put("ZYMJ", bdcSjtjService.getZydjmj(queryMap).get("MJ"));
            qjlmap.put("XXLYZL", bdcSjtjService.getXxlycxzl(queryMap).get("NUM"));
            //出件量
            qjlmap.put("CJZL", bdcSjtjService.getCjfzl(queryMap).get("NUM"));
            qjlmap.put("XZQ", "清江浦");
            //发证数量
            queryMap.put("zstype", "不动产权");
            qjlmap.put("ZSZL", bdcSjtjService.getZstjZl(queryMap).get("NUM"));
            queryMap.put("zstype", "不动产证明");
            qjlmap.put("ZMZL", bdcSjtjService.getZstjZl(queryMap).get("NUM"));
            queryMap.put("zstype", "不动产权");
            qjlmap.put("YFZS", bdcSjtjService.getYfZstjZl(queryMap).get("NUM"));
            queryMap.put("zstype", "不动产证明");
            qjlmap.put("YFZM", bdcSjtjService.getYfZstjZl(queryMap).get("NUM"));
            lstMap.add(qjlmap);

        }


        // The list holds one row, or four in the "市局" case, each with the same eleven keys, and is
        // returned as the response body.
        return lstMap;
    }
}
