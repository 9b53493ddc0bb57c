/*
 * Writes BdcXtLog audit rows through AuditLogService for two page actions: noting that a record's
 * owner data needs later correction, and recording that a form was printed. Both resolve the user
 * the same way: the request userid, else getUserId(); the name from getUserName(), else a lookup
 * by id. The IP comes from ClientInfoUtil, while the MAC and computer name are stored as empty
 * strings. Each call builds a new log with a fresh UUID.
 */
package cn.syvatec.estateplat.form.web.batch.main;

import cn.syvatec.estateplat.form.core.service.BdcXmService;
import cn.syvatec.estateplat.form.utils.ClientInfoUtil;
import cn.syvatec.estateplat.form.web.common.BaseController;
import cn.syvatec.estateplat.ret.common.log.AuditLogService;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcXtLog;
import cn.syvatec.estateplat.utils.DateUtils;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Maps;
import com.alnerex.common.util.CommonUtil;
import com.alnerex.common.util.UUIDGenerator;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * @description 系统表bdc_xt_log操作
 */
@Controller
@RequestMapping("/bdcXtLog")
public class BdcXtLogController extends BaseController {
    @Autowired
    AuditLogService auditLogService;
    @Autowired
    private BdcXmService bdcXmService;

    /**
     * @description 保存权利人信息待补录的审计日志
     */
    @ResponseBody
    @RequestMapping(value = "/saveBdcXtLog", method = RequestMethod.POST)
    public Map saveBdcXtLog(@RequestParam(value = "userid", required = false) String userid,
                            @RequestParam(value = "qlid", required = false) String qlid, HttpServletRequest request, HttpServletResponse response) {
        Map map = Maps.newHashMap();
        String returnvalue = "fail";
        // The client IP is taken from the request through ClientInfoUtil and stored as given.
        String ip = ClientInfoUtil.getIpAddr(request);
        String mac = "";
        String computername = "";
        if(StringUtils.isNotBlank(ip) && !StringUtils.equals(ip, "127.0.0.1")){
        }
        //控制台用户id为空
        if(StringUtils.isBlank(userid)){
            // A blank userid from the request falls back to getUserId(); if both are blank the log
            // is saved with a blank user.
            userid = getUserId();
        }
        String username=getUserName(); //控制台用户名
        // The name is looked up by id only when an id exists and the session name is blank.
        if(StringUtils.isNotBlank(userid)&&StringUtils.isBlank(username)){
            username = getUserNameById(userid);
        }
        BdcXtLog bdcXtLog=new BdcXtLog();
        bdcXtLog.setLogid(UUIDGenerator.generate());
        bdcXtLog.setCzrq(CommonUtil.getCurrDate());
        bdcXtLog.setUsername(username);
        bdcXtLog.setUserid(userid);
        // qlid is embedded in the reason text; a null qlid appears there as "null".
        bdcXtLog.setReason("查询中若是发现qlid为"+qlid+"的过度房屋使用权的权利人名称，证件号码有遗漏或者不准确,后期补录");
        bdcXtLog.setIp(ip);
        bdcXtLog.setComputername(computername);//(客户端计算机名,暂无)
        bdcXtLog.setMac(mac);//(客户端MAC地址,暂无)
        auditLogService.saveAuditLog(bdcXtLog);
        // Success is set as soon as saveAuditLog returns; an exception from it propagates and no
        // map is returned.
        returnvalue = "success";
        map.put("msg",returnvalue);
        return map;
    }


    /**
    * @description 保存打印表单时的操作日志
     */
    @ResponseBody
    @RequestMapping(value = "/printFormBdcXtLog", method = RequestMethod.POST)
    public synchronized void printFormBdcXtLog(@RequestParam(value = "userid", required = false) String userid,
            @RequestParam(value = "proid", required = false) String proid,@RequestParam(value = "primarykey", required = false) String primarykey,
            @RequestParam(value = "target", required = false) String target,
                            HttpServletRequest request, HttpServletResponse response) {
        // The method is synchronized, so on this controller instance print logs are written one at
        // a time.
        String ip = ClientInfoUtil.getIpAddr(request);
        String mac = "";
        String computername = "";
        if(StringUtils.isNotBlank(ip) && !StringUtils.equals(ip, "127.0.0.1")){
        }
        //控制台用户id为空
        if(StringUtils.isBlank(userid)){
            userid = getUserId();
        }
        String username=getUserName(); //控制台用户名
        if(StringUtils.isNotBlank(userid)&&StringUtils.isBlank(username)){
            username = getUserNameById(userid);
        }
        BdcXtLog bdcXtLog=new BdcXtLog();
        bdcXtLog.setLogid(UUIDGenerator.generate());
        bdcXtLog.setCzrq(DateUtils.now());
        bdcXtLog.setUsername(username);
        bdcXtLog.setUserid(userid);
        bdcXtLog.setIp(ip);
        bdcXtLog.setComputername(computername);//(客户端计算机名,暂无)
        bdcXtLog.setMac(mac);//(客户端MAC地址,暂无)
        // When proid is given, the log also records the wiid of that BdcXm, taken from
        // getBdcXmByProid.
        if(StringUtils.isNotBlank(proid)) {
            BdcXm bdcXm = bdcXmService.getBdcXmByProid(proid);
            bdcXtLog.setWiid(bdcXm.getWiid());
        }
        // Stores the two request values as JSON, for example {"proid":"p1","primarykey":"k1"};
        // with fastjson defaults, null values are left out.
        Map parmjsonMap = Maps.newHashMap();
        parmjsonMap.put("proid", proid);
        parmjsonMap.put("primarykey", primarykey);
        String parmjson = JSON.toJSONString(parmjsonMap);
        bdcXtLog.setParmjson(parmjson);
        try {
            if(StringUtils.isNotBlank(target)) {
                // target arrives URL-encoded, so "a%20b" or "a+b" decodes to "a b"; the decoded
                // text goes into the controller field.
                String logTitle = URLDecoder.decode(target, "UTF-8");
                bdcXtLog.setController(logTitle);
            }
        }catch (UnsupportedEncodingException e){
            // On a decode error the exception is only printed, and the log is still saved without
            // a controller value.
            System.out.println(e);
        }
        auditLogService.saveAuditLog(bdcXtLog);
    }
}
