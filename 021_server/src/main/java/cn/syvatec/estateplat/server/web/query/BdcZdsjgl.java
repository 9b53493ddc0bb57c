/*
 * Serves the parcel data management page and its JSON queries through named statements of the
 * shared Repo. index fills the page with the report URL and two service URLs. getZdsjglxxJson
 * builds a filter map from an optional time range and lzz, then returns either a count summary or
 * one page of rows. checkIsBack reports, as a yes/no string, whether the checkIsBack statement
 * flags the given workflow instance.
 */
package cn.syvatec.estateplat.server.web.query;

import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.model.Page;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.repository.Repo;
import cn.syvatec.estateplat.server.web.main.BaseController;

import com.alnerex.config.AppConfig;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 宗地数据管理控制类
 */

@Controller
@RequestMapping("/bdcZdsjgl")
public class BdcZdsjgl extends BaseController {
    @Autowired
    private Repo repository;

    /**
     * 宗地数据管理页面
     */
    @RequestMapping(value="", method = RequestMethod.GET)
    public String index(Model model){
        // reportUrl comes from BaseController; the other two URLs are read from the bdcdj.url and
        // platform.url properties.
        model.addAttribute("reporturl",reportUrl);
        model.addAttribute("bdcdjUrl", AppConfig.getProperty("bdcdj.url"));
        model.addAttribute("platformUrl", AppConfig.getProperty("platform.url"));
        return "query/bdcZdsjgl";
    }

    /**
     * @param proid：是否为获取统计信息查询字段
     */
    @ResponseBody
    @RequestMapping(value = "/getZdsjglxxJson")
    public Object getZdsjglxxJson(Pageable pageable, String beginTime, String endTime,String lzz,String proid){
        // Only non-blank filters enter the map, with all whitespace removed (" a b " becomes
        // "ab"), so omitted filters are absent keys for the statements.
        HashMap<String,String> map = new HashMap<String,String>();
        if(StringUtils.isNotBlank(beginTime)){
            map.put("beginTime",StringUtils.deleteWhitespace(beginTime));
        }
        if(StringUtils.isNotBlank(endTime)){
            map.put("endTime",StringUtils.deleteWhitespace(endTime));
        }
        if(StringUtils.isNotBlank(lzz)){
            map.put("lzz",StringUtils.deleteWhitespace(lzz));
        }
        // The content of proid is ignored: any non-blank value switches to the getCountNumberByLzr
        // summary with the same filters and no paging.
        if(StringUtils.isNotBlank(proid)){
            Map<String,Object> result = (Map) repository.selectOne("getCountNumberByLzr", map);
            return result;
        }else {
            Page<HashMap> dataPaging = repository.selectPaging("queryZdsjglxxByPage", map, pageable);
            return dataPaging;
        }
    }

    @ResponseBody
    @RequestMapping("/checkIsBack")
    public Object checkIsBack(@RequestParam(value = "wiid", required = false) String wiid) {
        Map<String,Object> map = new HashMap<String, Object>();
        if(StringUtils.isNotBlank(wiid)){
            map.put("wiid",wiid);
        }
        // A blank wiid leaves the parameter map empty for the statement.
        List<Map<String, BigDecimal>> result = repository.selectList("checkIsBack",map);
        Iterator<Map<String,BigDecimal>> iterator = result.iterator();
        // The map is cleared and reused as the response, so wiid is not echoed back. With no rows,
        // the response is an empty map.
        map.clear();
        Map<String,BigDecimal> isBack = null;
        BigDecimal key = null;
        // Each row overwrites isBack, so the last row returned decides the answer.
        while (iterator.hasNext()){
            isBack = iterator.next();
            key = isBack.get("ISBACK");
            // An ISBACK value that prints as "1" gives "是", and any other value gives "否".
            if(StringUtils.isNotBlank(key.toString()) && StringUtils.equals(key.toString(),"1")){
                map.put("isBack","是");
            }else{
                map.put("isBack","否");
            }
        }

        return map;
    }

}
