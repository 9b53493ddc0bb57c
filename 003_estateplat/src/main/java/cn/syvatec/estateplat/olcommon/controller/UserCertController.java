/*
 * Answers electronic certificate lookups for the logged-in person and streams a local file for
 * download. The two list endpoints share one flow. They take the current user from
 * LoginModelServiceImpl and turn the request data into a HashMap. They then set "zjh" to the
 * user's ID number and "role" to the request head's role, and ask UserCertService for the list.
 * getCertInfoList passes the request map unchanged and returns only the service's status code.
 * getFile sends one of two fixed files as an attachment, chosen by the type parameter.
 */
package cn.syvatec.estateplat.olcommon.controller;

import cn.syvatec.estateplat.olcommon.annotion.CheckAccessToken;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Dzzz.ResponseUserCertDzzzAttachListEntity;
import cn.syvatec.estateplat.olcommon.service.business.impl.LoginModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.dzzz.UserCertService;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.PublicUtil;

import com.alibaba.excel.util.FileUtils;
import com.google.common.collect.Maps;

import io.swagger.annotations.ApiOperation;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

import sun.misc.BASE64Decoder;

/**
 * 个人证照信息查询Controller
 */
@Controller
@RequestMapping("api")
public class UserCertController {

    @Autowired
    LoginModelServiceImpl loginModelServiceImpl;

    @Autowired
    UserCertService userCertService;

    private static final Logger logger = LoggerFactory.getLogger(UserCertController.class);

    /**
     * 接口名称:个人证照信息查询
     * 接口服务说明:个人证照信息查询一览
     * 输入
     * (1)请求路径：/api/v2/user/certInfoList
     * (2)入参：
     * (3)其他描述：提交方式为POST。
     * 输出
     * (4)出参：个人证照信息查询一览
     * (5)其他描述：无
     *
     * @param requestMainEntity
     * @param request
     * @return
     * @Description: 个人证照信息查询一览
     */
    @ResponseBody
    @RequestMapping("/v2/user/certInfoList")
    @CheckAccessToken
    @ApiOperation(value = "个人证照信息查询接口V1版", httpMethod = "POST", response = ResponseMainEntity.class , notes = "个人证照信息查询接口V1版")
    public ResponseMainEntity getUserCertInfoList(@RequestBody RequestMainEntity requestMainEntity, HttpServletRequest request) {
        logger.info("/v2/user/certInfoList开始查询");
        // The ID number comes from the session user. Because it is put into the map after the
        // conversion, any "zjh" sent in the request data is overwritten.
        User user = loginModelServiceImpl.getLoginUserInfo().getUser();
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        List<ResponseUserCertDzzzAttachListEntity> entityList = null;
        // When there is no logged-in user, the service is skipped and the response is still "0000"
        // with a null list, so callers must read null as no data.
        if (null != user) {
            hashMap.put("zjh", user.getUserZjid());
            hashMap.put("role",requestMainEntity.getHead().getRole());
            entityList = userCertService.queryCertInfoList(hashMap);
        }
        logger.info("/v2/user/certInfoList结束查询");
        return new ResponseMainEntity<>("0000", entityList);
    }

    /**
     * 接口名称:通过人员证件号查询电子证照
     * 接口服务说明:个人证照信息查询一览
     * 输入
     * (1)请求路径：/api/v2/user/getCertInfoList
     * (2)入参：
     * (3)其他描述：提交方式为POST。
     * 输出
     * (4)出参：个人证照信息查询一览
     * (5)其他描述：无
     *
     * @param requestMainEntity
     * @return
     * @Description: 通过人员证件号查询电子证照
     */
    @ResponseBody
    @RequestMapping("/v2/user/getCertInfoList")
    @CheckAccessToken
    public ResponseMainEntity getCertInfoList(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        // The service's return value becomes the response code and the body is always an empty
        // map, so this endpoint only reports the service's status.
        code = userCertService.getCertInfoList(hashMap);
        return new ResponseMainEntity<>(code, Maps.newHashMap());
    }

    /**
     * 接口名称:通过人员证件号查询电子证照列表XMID
     * 接口服务说明:个人证照信息查询一览
     * 输入
     * (1)请求路径：/api/v2/user/getCertInfoXmidList
     * (2)入参：
     * (3)其他描述：提交方式为POST。
     * 输出
     * (4)出参：个人证照信息查询一览
     * (5)其他描述：无
     *
     * @param requestMainEntity
     * @return
     * @Description: 个人证照信息查询一览
     */
    @ResponseBody
    @RequestMapping("/v2/user/getCertInfoXmidList")
    @CheckAccessToken
    public ResponseMainEntity getCertInfoXmidList(@RequestBody RequestMainEntity requestMainEntity) {
        logger.info("/v2/user/getCertInfoXmidList");
        User user = loginModelServiceImpl.getLoginUserInfo().getUser();
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        List<ResponseUserCertDzzzAttachListEntity> entityList = null;
        // Same flow as getUserCertInfoList, except that it calls queryCertInfoXmidList. A missing
        // user again gives "0000" with a null list.
        if (null != user) {
            hashMap.put("zjh", user.getUserZjid());
            hashMap.put("role",requestMainEntity.getHead().getRole());
            entityList = userCertService.queryCertInfoXmidList(hashMap);
        }

        logger.info("/v2/user/getCertInfoXmidList");
        return new ResponseMainEntity<>("0000", entityList);
    }

    /**
     * 读取本地文件并以附件形式下载
     */
    @RequestMapping("/v1/file/list")
    @CheckAccessToken
    public void getFile(HttpServletRequest req,String type, HttpServletResponse res) throws IOException {
        // 文件名称
        String fileName = "";
        // 文件
        byte[] getfile = null;
        // The match is exact and case-sensitive: only "ofd" selects the OFD file. Any other value,
        // including null or "OFD", falls through to the PDF file.
        if (StringUtils.equals(type,"ofd")) {
            fileName = "电子身份证.ofd";
            File file = new File("D:\\app\\电子身份证.ofd");
            // The whole file is read into memory before anything is written. A missing file
            // therefore throws IOException here, before any header is set.
            getfile = FileUtils.readFileToByteArray(file);
        } else {
            fileName = "滴滴电子发票.pdf";
            File file = new File("D:\\app\\滴滴电子发票.pdf");
            getfile = FileUtils.readFileToByteArray(file);
        }

        OutputStream out = null;
        BASE64Decoder decoder = new BASE64Decoder();
        try {
            //设置文件下载方式和文件下载后的名称,utf-8的格式解决中文在火狐浏览器中文件名称乱码的问题
            res.setHeader("content-disposition", "attachment;filename=" + URLEncoder.encode(fileName, "UTF-8"));
            out = res.getOutputStream();
            out.write(getfile);

        } catch (IOException e) {
            logger.error("/v1/file/list文件下载失败", e);
            // The error is logged and rethrown so the container sees the failure; the finally
            // block still closes the stream.
            throw e;
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                // A failure while closing is only printed and does not replace an exception
                // already being thrown.
                e.printStackTrace();
            }
        }
    }
}
