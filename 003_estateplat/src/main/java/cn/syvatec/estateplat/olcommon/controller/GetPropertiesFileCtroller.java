/*
 * Exposes two endpoints under /api for project configuration files. The POST query hands the
 * parsed request map to GetPropertiesFileService. The download validates fileName, derives an
 * attachment name, and confirms the caller's session, token and role 1 through Redis. Only then
 * does it fetch the bytes. Failures come back as values: a WwException gives its own code or
 * message, and anything else gives "0005".
 */
package cn.syvatec.estateplat.olcommon.controller;

import cn.syvatec.estateplat.olcommon.annotion.CheckAccessToken;
import cn.syvatec.estateplat.olcommon.service.getPropertiesFile.GetPropertiesFileService;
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
@Api(value = "获取项目配置文件",description = "获取项目配置文件", produces = "application/json")
public class GetPropertiesFileCtroller {
    @Autowired
    GetPropertiesFileService getPropertiesFileService;

    /**
     * Holds both the session's user map, keyed by session id, and the per-user token under
     * "accessToken:" plus userGuid.
     */
    @Autowired
    RedisUtils redisUtils;


    /**
     * Returns "0000" with getProperties' result. A WwException from parsing or the service keeps
     * its code and message, and any other failure becomes "0005".
     */
    @ResponseBody
    @RequestMapping(value = "/v2/queryModel/getPropertiesFile",method = RequestMethod.POST)
    @CheckAccessToken
    public ResponseMainEntity getPropertiesFile(@RequestBody RequestMainEntity requestMainEntity){
        Map<String,Object> param=null;
        try{
            param= (Map<String, Object>) PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
            return new ResponseMainEntity("0000",getPropertiesFileService.getProperties(param));
        }catch (Exception e){
            if(e instanceof WwException){
                return new ResponseMainEntity(((WwException) e).getCode(),((WwException) e).getMsg());
            }else{
                return new ResponseMainEntity("0005","程序执行错误");
            }

        }

    }

    @ResponseBody
    @RequestMapping("/v2/queryModel/downloadPropertiesFile")
    public ResponseEntity<byte[]> downloadPropertiesFile(String fileName, HttpServletRequest request, HttpServletResponse response) {
        byte[] fileByte=null;
        String newFileName=null;
        try{
            if(StringUtils.isNotBlank(fileName)){

                // A path such as "conf/../x.properties" contains a bare ".." part and is refused
                // with "0008" before anything else is read.
                if(containsParentSegment(fileName)){
                    throw  new WwException("0008","文件名不合法");
                }

                String [] fileNameArray=fileName.split("/");

                // "conf/a.properties" yields "a.properties" and "conf/sub/a.properties" yields
                // "sub_a.properties". One part, or four or more, leave newFileName null.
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
            String sessionid = getPropertiesFileService.getSessionIdFromRedis(request);
            // If no session id is found, userInfo remains an empty map. Its role then reads as
            // "null", which parseInt cannot parse, so the request ends with 500.
            if (StringUtils.isNotBlank(sessionid)) {
                userInfo = (HashMap<Object, Object>) redisUtils.get(sessionid);
                if (null == userInfo) {
                    throw new WwException("0009","无权操作,请重新登录");
                }
                // A missing userGuid turns into the text "null" here. The lookup still runs, with
                // key "accessToken:null".
                if (StringUtils.isNotBlank(String.valueOf(userInfo.get("userGuid")))){
                    Object accessToken = redisUtils.get("accessToken:" + userInfo.get("userGuid"));
                    //验证token是否存在
                    if (accessToken == null || org.apache.commons.lang3.StringUtils.isBlank(String.valueOf(accessToken))) {
                        throw new WwException("0009","无权操作,请重新登录");
                    }
                }
            }
            // Any role other than 1 is refused with "0009". A role that is not an integer throws
            // NumberFormatException instead and is answered as "0005".
            if(!StringUtils.isNotBlank(String.valueOf(userInfo.get("role"))) || Integer.parseInt(String.valueOf(userInfo.get("role")))!=1 || !StringUtils.isNotBlank(fileName) ){
                //无权访问
                throw new WwException("0009","无权操作,请重新登录");
            }
            // Reached only after every check above has passed.
            fileByte= getPropertiesFileService.downloadPropertiesFile(fileName,request,response);
            HttpHeaders headers = new HttpHeaders();
            headers.setContentType(MediaType.valueOf("text/x-log"));
            // The attachment is named by the shortened newFileName rather than the requested path.
            // The content type sent is text/x-log.
            headers.setContentDispositionFormData("attachment",newFileName);
            ResponseEntity<byte[]> result = new ResponseEntity<byte[]>(fileByte, headers, HttpStatus.OK);
            return result;
        }catch (Exception e){
            if(e instanceof WwException){
                // WwException failures return status 203 with the message as a String body.
                // Everything else returns 500 with "0005".
                return new ResponseEntity(((WwException) e).getMsg(),HttpStatus.NON_AUTHORITATIVE_INFORMATION);
            }else{
                return new ResponseEntity("0005",HttpStatus.INTERNAL_SERVER_ERROR);
            }

        }
    }

    /**
     * Treats slash and backslash alike and trims each part, so " .. " is caught while "..b" is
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
