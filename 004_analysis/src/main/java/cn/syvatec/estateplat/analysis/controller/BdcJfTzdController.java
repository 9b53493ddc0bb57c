/*
 * Spring MVC controller with two JSON POST endpoints under /bdcJfdCx, both sending a parameter map
 * as a JSON string to a service. getJftz copies the non-blank request fields into a fresh map,
 * adds the caller's xzqdm from BaseController, queries BdcJftzService and wraps the paged result
 * in a ResponseEntity. change works through a list of ids one by one. For each id it checks
 * BdcSfxxService for matching rows and then updates the bz, the fph or the sfzt. It builds one
 * result message that names each position that failed. The only shared state is the injected
 * services and the logger.
 */
package cn.syvatec.estateplat.analysis.controller;

import cn.syvatec.estateplat.analysis.common.entity.ResponseEntity;
import cn.syvatec.estateplat.analysis.service.BdcJftzService;
import cn.syvatec.estateplat.analysis.service.BdcSfxxService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONObject;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/bdcJfdCx")
public class BdcJfTzdController extends BaseController {
    @Autowired
    private BdcJftzService bdcJftzService;
    @Autowired
    private BdcSfxxService bdcSfxxService;
    private Logger log = Logger.getLogger(this.getClass());

    @ResponseBody
    @RequestMapping(value = "/getJftzPagesJson/list", method = RequestMethod.POST)
    public Object getJftz(@RequestBody Map<String, Object> ps) {
        ResponseEntity entity = new ResponseEntity();
        // A missing key becomes an empty string, which the isNotBlank checks below then skip, so
        // the field is left out of the query map. type is the exception: when absent it defaults
        // to "sure" and is always sent.
        String qlr = ps.get("qlr") != null ? ps.get("qlr").toString() : "";
        String ywr = ps.get("ywr") != null ? ps.get("ywr").toString() : "";
        String bdcdyh = ps.get("bdcdyh") != null ? ps.get("bdcdyh").toString() : "";
        String bdcqzh = ps.get("bdcqzh") != null ? ps.get("bdcqzh").toString() : "";
        String sfzt = ps.get("sfzt") != null ? ps.get("sfzt").toString() : "";
        String fzqssj = ps.get("fzqssj") != null ? ps.get("fzqssj").toString() : "";
        String fzjssj = ps.get("fzjssj") != null ? ps.get("fzjssj").toString() : "";
        String blr = ps.get("blr") != null ? ps.get("blr").toString() : "";
        String bljg = ps.get("bljg") != null ? ps.get("bljg").toString() : "";
        String slbh = ps.get("slbh") != null ? ps.get("slbh").toString() : "";
        String type = ps.get("type") != null ? ps.get("type").toString() : "sure";
        Map<String, Object> map = new HashMap<>();
        map.put("cztype", "1");
        // Identifier fields have every whitespace character removed, not just the ends, so "AB 12"
        // is sent as "AB12". Dates, blr, bljg and slbh are passed exactly as given.
        if (StringUtils.isNotBlank(qlr)) {
            map.put("qlr", StringUtils.deleteWhitespace(qlr));
        }
        if (StringUtils.isNotBlank(ywr)) {
            map.put("ywr", StringUtils.deleteWhitespace(ywr));
        }
        if (StringUtils.isNotBlank(bdcdyh)) {
            map.put("bdcdyh", StringUtils.deleteWhitespace(bdcdyh));
        }
        if (StringUtils.isNotBlank(bdcqzh)) {
            map.put("bdcqzh", StringUtils.deleteWhitespace(bdcqzh));
        }
        if (StringUtils.isNotBlank(sfzt)) {
            map.put("sfzt", StringUtils.deleteWhitespace(sfzt));
        }
        if (StringUtils.isNotBlank(fzqssj)) {
            map.put("fzqssj", fzqssj);
        }
        if (StringUtils.isNotBlank(fzjssj)) {
            map.put("fzjssj", fzjssj);
        }
        if (StringUtils.isNotBlank(blr)) {
            map.put("blr", blr);
        }
        if (StringUtils.isNotBlank(bljg)) {
            map.put("bljg", bljg);
        }
        if (StringUtils.isNotBlank(slbh)) {
            map.put("slbh", slbh);
        }
        if (StringUtils.isNotBlank(type)) {
            map.put("type", type);
        }
        // page and rows are copied raw, so they may be null or non-numeric here.
        map.put("page", ps.get("page"));
        map.put("rows", ps.get("rows"));
        // The region code comes from the base class and is added only when non-blank; otherwise no
        // xzqdm key is sent.
        String userDwdm = super.getWhereXzqdm();
        if (StringUtils.isNotBlank(userDwdm)) {
            map.put("xzqdm", userDwdm);
        }
        Map<String, Object> resultMap = bdcJftzService.queryBdcJfxxList(JSONObject.fromObject(map).toString());
        //返回结果集
        entity.setRows(resultMap.get("rows"));
        // page falls back to 1 when absent, but a non-numeric value throws NumberFormatException.
        // records and total fall back to "0" when the service omits them.
        entity.setPage(ps.get("page") != null ? Integer.parseInt(ps.get("page").toString()) : 1);
        entity.setRecords(Long.parseLong(resultMap.get("records") != null ? resultMap.get("records").toString() : "0"));
        entity.setTotal(Long.parseLong(resultMap.get("total") != null ? resultMap.get("total").toString() : "0"));
        entity.setSuccess(true);
        return entity;
    }

    @ResponseBody
    @RequestMapping(value = "/changeSfzt", method = RequestMethod.POST)
    public Map change(@RequestBody Map<String, Object> ps) {
        String str = "操作成功";
        HashMap map = new HashMap<>();
        // This is an unchecked cast of the request list. When ids is absent the loop is skipped
        // and the reply is just "操作成功".
        List<String> ids = ps.get("ids")!=null?(List<String>)ps.get("ids"):new ArrayList<String>();
        ps.put("cztype", "7");
        // jsrq is read as epoch milliseconds; when absent the current time is used. It is then
        // formatted as "yyyy-MM-dd HH:mm:ss".
        Date jsrq = ps.get("jsrq")!=null?new Date(Long.parseLong(ps.get("jsrq").toString())):new Date();
        ps.put("sfztczrq",new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(jsrq));
        ps.put("sfztczr",super.getUserName());
        // bz takes precedence over fph. If both are non-blank, only the remark is changed. If both
        // are blank, sfzt is changed.
        String bz = StringUtils.deleteWhitespace( ps.get("bz")!=null?ps.get("bz").toString():"");
        String fph = StringUtils.deleteWhitespace(ps.get("fph")!=null?ps.get("fph").toString():"");
        try {
            if (CollectionUtils.isNotEmpty(ids)) {
                ps.put("sfzt","0");
                for (int i = 0; i < ids.size(); i++) {
                    // The same ps map is reused for every id, with proid overwritten each time, so
                    // each serialized JSON carries only the current id.
                    ps.put("proid",ids.get(i));
                    // An update is made only when the lookup for this proid returns at least one
                    // row. Otherwise a message naming the position is appended.
                    if(bdcSfxxService.getBdcSfxxListByProid(ps).size()>0){
                        if (StringUtils.isNotBlank(bz)) {
                            //修改备注信息
                            bdcSfxxService.changeSfxxbz(JSONObject.fromObject(ps).toString());
                        }else if (StringUtils.isNotBlank(fph)) {
                            //修改发票号信息
                            bdcSfxxService.changeSfxxFph(JSONObject.fromObject(ps).toString());
                        } else {
                            bdcSfxxService.changeSfzt(JSONObject.fromObject(ps).toString());
                        }
                    } else{
                        if(StringUtils.isNotBlank(bz)){
                            // Positions are 1-based, so a failing second id yields
                            // "操作成功，第2条记录修改备注失败,请检查缴费单！".
                            str =  str + "，"+"第"+(i+1)+"条记录修改备注失败,请检查缴费单！";
                        } else if (StringUtils.isNotBlank(fph)) {
                            str =  str + "，"+"第"+(i+1)+"条记录修改发票号失败,请检查缴费单！";
                        }else {
                            str =  str + "，"+"第"+(i+1)+"条记录结算失败,请检查缴费单！";
                        }
                    }
                }
            }
        } catch (Exception e) {
            log.info(e);
            log.error("msg",e);
            str = "操作失败";
            // The finally block still runs after this return and puts "操作失败" into the same map
            // object, so the caller receives it. Processing stops at the first exception.
            return map;
        } finally {
            map.put("result", str);
        }
        return map;

    }
}
