/*
 * Serves POST /bdcqldj/getQldjPagesJson. It reads the registration-book id, unit number, source
 * and paging values from a JSON body, strips all whitespace from each, and hands the resulting map
 * to BdcQldjService. The map the service returns supplies rows, records and total, which are
 * copied into a ResponseEntity along with the query time and the requested page.
 */
package cn.syvatec.estateplat.analysis.controller;

import cn.syvatec.estateplat.analysis.common.entity.ResponseEntity;
import cn.syvatec.estateplat.analysis.service.BdcQldjService;
import cn.syvatec.estateplat.analysis.utils.CommonUtil;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 确权登记读取Controller
 */
@Controller
@RequestMapping("/bdcqldj")
public class BdcQldjController {
    private Logger logger = Logger.getLogger(getClass());

    @Autowired
    private BdcQldjService bdcQldjService;

    /**
     * 根据登记表ID获取确权登记信息
     */
    @ResponseBody
    @RequestMapping(value="/getQldjPagesJson",method=RequestMethod.POST,produces = "application/json;charset=UTF-8")
    public ResponseEntity getQldjPagesJson(@RequestBody Map<String,Object> param) {
        // A fresh map is built so that only the listed keys reach the service, and any other body
        // entries are dropped.
        Map<String,Object> map=new HashMap<String,Object>();
        ResponseEntity responseEntity = new ResponseEntity();
        map.put("djbid",StringUtils.deleteWhitespace(CommonUtil.ternaryOperator(param.get("djbid"))));
        map.put("bdcdyh",StringUtils.deleteWhitespace(CommonUtil.ternaryOperator(param.get("bdcdyh"))));
        map.put("ly",StringUtils.deleteWhitespace(CommonUtil.ternaryOperator(param.get("ly"))));
        map.put("page",StringUtils.deleteWhitespace(CommonUtil.ternaryOperator(param.get("page"))));
        map.put("rows",StringUtils.deleteWhitespace(CommonUtil.ternaryOperator(param.get("rows"))));
        map.put("ly",StringUtils.deleteWhitespace(CommonUtil.ternaryOperator(param.get("ly"))));
        try{
            // Only the service call is timed, so qtime leaves out the parameter cleaning above.
            Long start=System.currentTimeMillis();
            map=bdcQldjService.getBdcQldjListByDjbid(map);
            responseEntity.setQtime(System.currentTimeMillis()-start);
            responseEntity.setRows(map.get("rows"));
            // Page is read from the raw body, not the cleaned map. A missing or non-numeric page
            // throws here, and the response then goes out without success set to true.
            responseEntity.setPage(Integer.parseInt(param.get("page").toString()));
            // An absent records or total value falls back to "0", so a result with no records key
            // reports 0 records.
            responseEntity.setRecords(Integer.parseInt(map.get("records")!=null?map.get("records").toString():"0"));
            responseEntity.setTotal(Integer.parseInt(map.get("total")!=null?map.get("total").toString():"0"));
            responseEntity.setSuccess(true);

        }catch (Exception e){
            // Failures are only logged, and the caller still receives whatever was filled into the
            // response before the exception.
            logger.info(e);
            logger.error("msg",e);
        }
        return responseEntity;
    }

}
