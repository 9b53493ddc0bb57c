/*
 * Exposes two log endpoints under /api. The POST query converts the request's data into a map and
 * returns whatever GetLogService builds. The download first validates fileName and derives an
 * attachment name. It then checks the caller's session, token and role in Redis before asking the
 * service for the bytes. Neither method lets an exception escape: a WwException keeps its code or
 * message, and anything else becomes "0005".
 */
package cn.syvatec.estateplat.olcommon.controller;

import cn.syvatec.estateplat.olcommon.annotion.CheckAccessToken;
import cn.syvatec.estateplat.olcommon.service.getLog.GetLogService;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.WwException;

import io.swagger.annotations.Api;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/api")
@Api(value = "获取日志文件",description = "获取日志文件", produces = "application/json")
public class GetLogController {

    @Autowired
    GetLogService getLogService;

    /**
     * Read twice per download: once by session id for the user map, once by "accessToken:" plus
     * userGuid.
     */
    @Autowired
    RedisUtils redisUtils;


    /**
     * Wraps getLog's result with "0000". A payload that does not convert to a Map, or any
     * non-WwException failure, is reported as "0005".
     */
    @ResponseBody
    @RequestMapping(value = "/v2/queryModel/getLogFile",method = RequestMethod.POST)
    @CheckAccessToken
    public ResponseMainEntity getLoggerFile(@RequestBody RequestMainEntity requestMainEntity){
        Map<String,Object> param=null;
        try{
            param= (Map<String, Object>) PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
            return new ResponseMainEntity("0000",getLogService.getLog(param));
        }catch (Exception e){
            if(e instanceof WwException){
                return new ResponseMainEntity(((WwException) e).getCode(),((WwException) e).getMsg());
            }else{
                return new ResponseMainEntity("0005","程序执行错误");
            }

        }

    }

    @ResponseBody
    @RequestMapping("/v2/queryModel/downloadLogFile")
    public ResponseEntity<byte[]> downloadLogFile(String fileName, HttpServletRequest request, HttpServletResponse response) {
        byte[] fileByte=null;
        String newFileName=null;
        try{
            if(StringUtils.isNotBlank(fileName)){

                // Runs before splitting, so "logs/../x.log" (parts logs, .., x.log) is refused
                // with "0008".
                if(containsParentSegment(fileName)){
                    throw  new WwException("0008","文件名不合法");
                }

                String [] fileNameArray=fileName.split("/");

                // Only two or three slash parts give a name: "logs/app.log" gives "app.log" and
                // "logs/old/app.log" gives "old_app.log". Any other count leaves newFileName null.
                if(fileNameArray.length==2){
                    newFileName=fileNameArray[1];
                }else if(fileNameArray.length==3){
                    newFileName=fileNameArray[1]+"_"+fileNameArray[2];
                }


            }else{
                //文件名为空
                throw  new WwException("0008","文件名为空");
            }

            /*
                1.用户是否登录
                2.用户role是否为1
             */
            HashMap<Object,Object> userInfo=new HashMap<>();
            //获取当前请求的sessionid
            String sessionid = getLogService.getSessionIdFromRedis(request);
            // With a blank session id, userInfo stays the empty map. The role test below then sees
            // the text "null", Integer.parseInt throws, and the request takes the 500 branch.
            if (StringUtils.isNotBlank(sessionid)) {
                userInfo = (HashMap<Object, Object>) redisUtils.get(sessionid);
                if (null == userInfo) {
                    throw new WwException("0009","无权操作，请重新登录");
                }
                // String.valueOf(null) is "null", so a missing userGuid still passes and the token
                // key becomes "accessToken:null".
                if (StringUtils.isNotBlank(String.valueOf(userInfo.get("userGuid")))){
                    Object accessToken = redisUtils.get("accessToken:" + userInfo.get("userGuid"));
                    //验证token是否存在
                    if (accessToken == null || org.apache.commons.lang3.StringUtils.isBlank(String.valueOf(accessToken))) {
                        throw new WwException("0009","无权操作,请重新登录");
                    }
                }
            }
            // Only role 1 may download. A non-numeric role makes parseInt throw, which lands in
            // the generic "0005" branch.
            if(!StringUtils.isNotBlank(String.valueOf(userInfo.get("role"))) || Integer.parseInt(String.valueOf(userInfo.get("role")))!=1 || !StringUtils.isNotBlank(fileName) ){
                //无权访问
                throw new WwException("0009","无权操作，请重新登录");
            }
            fileByte= getLogService.downloadLogFile(fileName,request,response);
            HttpHeaders headers = new HttpHeaders();
            headers.setContentType(MediaType.valueOf("text/x-log"));
            headers.setContentDispositionFormData("attachment",newFileName);
            ResponseEntity<byte[]> result = new ResponseEntity<byte[]>(fileByte, headers, HttpStatus.OK);
            return result;
        }catch (Exception e){
            if(e instanceof WwException){
                // Check failures answer 203 with the message text as the body instead of bytes.
                // Other errors answer 500 with "0005".
                return new ResponseEntity(((WwException) e).getMsg(),HttpStatus.NON_AUTHORITATIVE_INFORMATION);
            }else{
                return new ResponseEntity("0005",HttpStatus.INTERNAL_SERVER_ERROR);
            }

        }
    }

    /**
     * Splits on both slash and backslash and trims each part, so " .. " matches but "..b" does
     * not.
     */
    private static boolean containsParentSegment(String fileName) {
        for (String part : fileName.split("[/\\\\]")) {
            if ("..".equals(part.trim())) {
                return true;
            }
        }
        return false;
    }

}
