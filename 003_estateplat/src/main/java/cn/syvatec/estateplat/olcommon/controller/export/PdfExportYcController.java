/*
 * Spring MVC controller that exposes the PDF export endpoints under /api/v2. Most endpoints only
 * forward their parameters and the servlet response to PdfExportYcService, which writes the
 * document itself. A few render an .ftl template through PDFExportUtil.createPDF and return the
 * bytes as a PDF attachment. Several flows take two calls: a token-checked POST caches the request
 * data in Redis under a random hex32 id with a time limit and returns that id, and a later export
 * call reads the data back by id. The batch endpoint writes one PDF per unit into a timestamped
 * temp directory, zips them into the webapp's upload folder and returns a download URL.
 */
package cn.syvatec.estateplat.olcommon.controller.export;

import org.apache.commons.io.FileUtils;
import cn.syvatec.estateplat.olcommon.annotion.CheckAccessToken;
import cn.syvatec.estateplat.olcommon.annotion.Rzgl;
import cn.syvatec.estateplat.olcommon.entity.Combination.SqxxModel;
import cn.syvatec.estateplat.olcommon.entity.UserAndOrganize;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.bdcFjxxByFczxx.ResponseBdcFjxxByFczxxEntity;
import cn.syvatec.estateplat.olcommon.service.business.impl.LoginModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.pdf.PdfExportBdcdjService;
import cn.syvatec.estateplat.olcommon.service.pdf.PdfExportYcService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.olcommon.util.ZipUtils;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.PDFExportUtil;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Maps;
import com.alnerex.config.AppConfig;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

import springfox.documentation.annotations.ApiIgnore;

/**
 * pdf导出功能1
 **/
@Controller
@RequestMapping("/api")
@Api(value = "PDFExportModel", description = "PDF导出模块", produces = "application/json")
public class PdfExportYcController {

    public static final Logger LOGGER = LoggerFactory.getLogger(PdfExportYcController.class);

    @Autowired
    PdfExportYcService pdfExportYcService;

    @Autowired
    PdfExportBdcdjService pdfExportBdcdjService;

    @Autowired
    RedisUtils redisUtils;


    @Autowired
    SqxxService sqxxService;

    @Autowired
    UserService userService;
    @Autowired
    LoginModelServiceImpl loginModelService;

    @ApiIgnore
    @GetMapping("/v2/pdfExportModel/showBdcdjPdf")
    public void showBdcdjPdf(@RequestParam(name = "slbh") String slbh, @RequestParam(name = "pdflx") String pdflx, @RequestParam(name = "sqlxdm") String sqlxdm, HttpServletResponse httpServletResponse) {
        // All three parameters are required by @RequestParam; the service writes the PDF into the
        // response, so nothing is returned here.
        pdfExportYcService.showBdcdjPdf(slbh, pdflx, sqlxdm, httpServletResponse);
    }

    @RequestMapping(value = "/v2/pdfExportModel/bdcdjSlhzdExport")
    @ResponseBody
    public ResponseEntity<byte[]> bdcdjSlhzdExport(String slbh, String userGuid,Integer role, HttpServletRequest request) {
        byte[] bytes = null;
        HttpHeaders headers = new HttpHeaders();
        String ftlName = "bdcdjslhzd.ftl";
        if (StringUtils.isNotBlank(slbh)) {
            HashMap searchMap = new HashMap();
            searchMap.put("slbh", slbh);
            // Same isdy value that bdcDyqScdjExport puts before rendering; the JSON variant
            // bdcdjSlhzdXx leaves this key out.
            searchMap.put("isdy", "0");
            Map<String, Object> root = pdfExportYcService.bdcdjSlhzdXxBySlbh(searchMap);
            bytes = PDFExportUtil.createPDF(request, ftlName, root);
            // The download name is slbh with a fixed suffix, e.g. slbh "A1" gives
            // "A1bdcdjslhzd.pdf".
            headers.setContentDispositionFormData("attachment", slbh + "bdcdjslhzd.pdf");
            headers.setContentType(MediaType.APPLICATION_PDF);
        }
        return new ResponseEntity<>(bytes, headers, HttpStatus.OK);
    }
    @ApiIgnore
    @RequestMapping(value = "/v2/pdfExportModel/showBdcdjSlhzd")
    public void showBdcdjSlhzd(String slbh, HttpServletResponse httpServletResponse) {
        pdfExportYcService.getBdcdjSlhzdOutPutStream(slbh,httpServletResponse);
    }
    @RequestMapping(value = "/v2/pdfExportModel/bdcdjSlhzdXx")
    @ResponseBody
    @ApiOperation(value = "不动产登记受理回执单信息", notes = "不动产登记受理回执单信息", response = ResponseMainEntity.class, httpMethod = "POST")
    @CheckAccessToken
    public ResponseMainEntity bdcdjSlhzdXx(@RequestBody RequestMainEntity requestMainEntity) {
        // Stays "0007" with an empty root map when slbh is blank; becomes "0000" once the service
        // has been queried, whatever the map holds.
        String code = "0007";
        Map<String, String> map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        Map<String, Object> root = new HashMap();
        if (StringUtils.isNotBlank(map.get("slbh"))) {
            HashMap searchMap = new HashMap();
            searchMap.put("slbh", map.get("slbh"));
            root = pdfExportYcService.bdcdjSlhzdXxBySlbh(searchMap);
            code = "0000";
        }
        return new ResponseMainEntity(code, root);
    }

    @RequestMapping(value = "/v2/pdfExportModel/bdcDyqScdjExport")
    @ResponseBody
    public ResponseEntity<byte[]> bdcDyqScdjExport(String slbh, String sqid, HttpServletRequest request) {
        byte[] bytes = null;
        HttpHeaders headers = new HttpHeaders();
        String ftlName = "bdcdyqscdj.ftl";
        if (StringUtils.isNotBlank(slbh)) {
            HashMap searchMap = new HashMap();
            searchMap.put("slbh", slbh);
            searchMap.put("sqid", sqid);
            searchMap.put("isdy", "0");
            Map<String, Object> root = pdfExportYcService.bdcDyqScdjBySlbh(searchMap);
            bytes = PDFExportUtil.createPDF(request, ftlName, root);
            // e.g. slbh "A1" gives the file name "A1bdcdyqscdj.pdf".
            headers.setContentDispositionFormData("attachment", slbh + "bdcdyqscdj.pdf");
            headers.setContentType(MediaType.APPLICATION_PDF);
        }
        return new ResponseEntity<>(bytes, headers, HttpStatus.OK);
    }

    @ApiIgnore
    @RequestMapping(value = "/v2/pdfExportModel/showBdcdyqscdj")
    public void showBdcdyqscdj(String slbh,String sqid,HttpServletResponse httpServletResponse) {
        pdfExportYcService.getBdcdyqscdjOutPutStream(slbh,sqid,httpServletResponse);
    }

    @ApiIgnore
    @RequestMapping(value = "/v2/pdfExportModel/showLqzx")
    public void showLqzx(String zl, String djh, String bdcdyh, String cqzh, String xzqydm, String dwname, String username,HttpServletResponse httpServletResponse) {
        pdfExportYcService.getLqzxOutPutStream(zl,djh,bdcdyh,cqzh,xzqydm,dwname,username,httpServletResponse);
    }

    @ResponseBody
    @RequestMapping(value = "/v2/pdfExportModel/getPdfFjid")
    @CheckAccessToken
    public ResponseMainEntity getPdfFjid(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        // A fresh random id per call, so repeated requests never share a cache entry.
        String fjid = PublicUtil.hex32();
        Map map = new HashMap();
        Map fwtcCxMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        if (fwtcCxMap != null) {
            List<Sqxx> sqxxList = null;
            String printtype = MapUtils.getString(fwtcCxMap, "printtype", "");
            // Only printtype "zzcxtz" is checked against the database; for every other type
            // sqxxList stays null.
            if (StringUtils.equals("zzcxtz", printtype)) {
                String slbh = CommonUtil.formatEmptyValue(fwtcCxMap.get("slbh"));
                Map querySqxxMap = new HashMap();
                querySqxxMap.put("slbh", slbh);
                sqxxList = sqxxService.getGxYySqxxByMap(querySqxxMap);
            }
            // Caching happens for any non-zzcxtz type, and for zzcxtz only when the slbh lookup
            // returned at least one row; otherwise code 200104 is returned without an fjid.
            if (CollectionUtils.isNotEmpty(sqxxList) || !StringUtils.equals("zzcxtz", printtype)) {
                // Minutes before the cache entry lapses; e.g. the default 120 gives 120 * 60 =
                // 7200 as the Redis time limit.
                int session_expire = 120;
                if (StringUtils.isNotBlank(AppConfig.getProperty("pdf.session.expire"))) {
                    // A non-numeric pdf.session.expire value makes parseInt throw
                    // NumberFormatException and the request fails.
                    session_expire = Integer.parseInt(AppConfig.getProperty("pdf.session.expire"));
                }
                redisUtils.set("PDF_EXPIRE_FJID:" + fjid, PublicUtil.getBeanByJsonObj(fwtcCxMap, Object.class), session_expire * 60L);
                map.put("fjid", fjid);
            } else {
                code = "200104";
            }
        } else {
            // Data that does not parse to a map yields "0001" and an empty result map.
            code = "0001";
        }
        return new ResponseMainEntity(code, map);
    }

    @ResponseBody
    @RequestMapping(value = "/v2/pdfExportModel/getBdcdjsqsQuery")
    @CheckAccessToken
    public ResponseMainEntity getExcelTjTzQuery(@RequestBody RequestMainEntity requestMainEntity) {
        String code = null;
        String id = PublicUtil.hex32();
        Map map = new HashMap();
        List<SqxxModel> sqxxModelList = PublicUtil.getBeanListByJsonArray(requestMainEntity.getData(), SqxxModel.class);
        if (CollectionUtils.isNotEmpty(sqxxModelList)) {
            // Each application is stamped with the caller's userGuid from the request head before
            // caching, so the export sees who created it.
            for (SqxxModel sqxxModel : sqxxModelList) {
                sqxxModel.getSqxx().setCreateUserid(requestMainEntity.getHead().getUserGuid());
            }
            // The time limit comes from Constants.session_expire minutes times 60, not from
            // pdf.session.expire as in getPdfFjid.
            redisUtils.set("PDF_BDCDJSQS:" + id, PublicUtil.getBeanByJsonObj(sqxxModelList, Object.class), Constants.session_expire * 60L);
            map.put("id", id);
            code = "0000";
        } else {
            // An empty or unparsable list stores nothing and returns "0001" without an id.
            code = "0001";
        }
        return new ResponseMainEntity(code, map);
    }

    @RequestMapping(value = "/v2/pdfExportModel/bdcdjsqsExport")
    @ResponseBody
    public ResponseEntity<byte[]> bdcdjsqsExport(String id, String userGuid,Integer role, HttpServletRequest request, HttpServletResponse response) {
        byte[] bytes = null;
        HttpHeaders headers = new HttpHeaders();
        // A missing or expired entry parses to an empty list, which sends the request down the
        // plain-text branch below.
        List<SqxxModel> sqxxModelList = PublicUtil.getBeanListByJsonArray(redisUtils.get("PDF_BDCDJSQS:" + id), SqxxModel.class);
        if (StringUtils.isNotBlank(id) && CollectionUtils.isNotEmpty(sqxxModelList)) {
            // The separator makes the template path "tz/tzbdcdjsqs.ftl" on systems that use "/".
            String ftlName = "tz" + File.separator + "tzbdcdjsqs.ftl";
            // The first application's slbh names the file, e.g. "A1" gives "A1tzbdcdjsqs.pdf".
            String slbh = sqxxModelList.get(0).getSlbh();
            Map<String, Object> root = pdfExportYcService.bdcdjsqsBySqxxModel(sqxxModelList, "0");
            bytes = PDFExportUtil.createPDF(request, ftlName, root);
            headers.setContentDispositionFormData("attachment", slbh + "tzbdcdjsqs.pdf");
            headers.setContentType(MediaType.APPLICATION_PDF);
        }
        // Exactly the inverse of the condition above, so each request takes one of the two
        // branches.
        if (StringUtils.isBlank(id) || CollectionUtils.isEmpty(sqxxModelList)) {
            try{
                String data="id不存在或者数据不存在";
                // Writes a UTF-8 text message saying the id or its data does not exist, straight
                // to the servlet output stream.
                response.setContentType("text/html;charset=UTF-8");
                response.getOutputStream().write(data.getBytes(StandardCharsets.UTF_8));
            }catch (IOException e){
                LOGGER.error("bdcdjsqsExport:{}",e);
            }

        }
        return new ResponseEntity<>(bytes, headers, HttpStatus.OK);
    }

    @ResponseBody
    @RequestMapping(value = "/v2/pdfExportModel/getBdcdjDyhtQuery")
    @CheckAccessToken
    public ResponseMainEntity getBdcdjDyhtQuery(@RequestBody RequestMainEntity requestMainEntity, HttpServletResponse httpServletResponse) {
        String code = null;
        String id = PublicUtil.hex32();
        Map map = new HashMap();
        List<SqxxModel> sqxxModelList = PublicUtil.getBeanListByJsonArray(requestMainEntity.getData(), SqxxModel.class);
        if (CollectionUtils.isNotEmpty(sqxxModelList)) {
            for (SqxxModel sqxxModel : sqxxModelList) {
                sqxxModel.getSqxx().setCreateUserid(requestMainEntity.getHead().getUserGuid());
            }

            redisUtils.set("PDF_BDCDJDYHT:" + id, PublicUtil.getBeanByJsonObj(sqxxModelList, Object.class), Constants.session_expire * 60L);
            map.put("id", id);
            code = "0000";
        } else {
            code = "0001";
        }
        return new ResponseMainEntity(code, map);
    }
    @ApiIgnore
    @RequestMapping(value = "/v2/pdfExportModel/showBdcdjDyht")
    public void showBdcdjDyht(String id,HttpServletResponse httpServletResponse) {
        // The id goes to the service unchanged; any lookup of cached data happens there.
        pdfExportYcService.showBdcdjDyhtjPdf(id,httpServletResponse);
    }

    @ApiIgnore
    @RequestMapping(value = "/v2/pdfExportModel/showBdcdjsqs")
    public void showBdcdjsqs(String id,HttpServletResponse httpServletResponse) {
        pdfExportYcService.getBdcdjsqsOutPutStream(id,httpServletResponse);
    }

    @ApiIgnore
    @RequestMapping(value = "/v2/pdfExportModel/showDjydZh")
    public void showDjydZh(String id,HttpServletResponse httpServletResponse) {
        pdfExportYcService.getDjydZhOutPutStream(id,httpServletResponse);
    }

    @ApiIgnore
    @RequestMapping(value = "/v2/pdfExportModel/showBdcdjSjpz")
    public void showBdcdjSjpz(String slbh,String id,String isCg,HttpServletResponse httpServletResponse) {
        // isCg is passed through as a string, with no parsing here.
        pdfExportYcService.getBdcdjSjpzOutPutStream(slbh,id,isCg,httpServletResponse);
    }

    @ApiIgnore
    @RequestMapping(value = "/v2/pdfExportModel/showBdcdjsqsZy")
    public void showBdcdjsqsZy(String id,HttpServletResponse httpServletResponse) {
        pdfExportYcService.getBdcdjsqsZyOutPutStream(id,httpServletResponse);
    }

    @ApiIgnore
    @RequestMapping(value = "/v2/pdfExportModel/showBdcdjsqsDysc")
    public void showBdcdjsqsDysc(String slbh,HttpServletResponse httpServletResponse) {
        pdfExportYcService.getBdcdjsqsDyscOutPutStream(slbh,httpServletResponse);
    }

    @ApiIgnore
    @CheckAccessToken
    @RequestMapping(value = "/v2/pdfExportModel/downloadFwzmxx")
    public void downloadFwzmxx(String userGuid, String qlrmc, String qlrzjh,String goal, String region,String jkly, HttpServletRequest request, HttpServletResponse response) {
        userGuid = StringUtils.isBlank(userGuid) ? userGuid : cn.syvatec.estateplat.olcommon.aop.CheckAccessToken.USER_ID.get();
        LOGGER.info("/pdfExportModel/downloadFwzmxx,userGuid:{}, qlrmc:{}, qlrzjh:{}, goal:{}, region:{}, jkly:{}", userGuid, qlrmc,qlrzjh,goal,region,jkly);
        // When userGuid is blank, the supplied qlrmc and qlrzjh are used unchanged.
        if (StringUtils.isNoneBlank(userGuid)) {
            User user = userService.selectByPrimaryKey(userGuid);
            if (user != null && StringUtils.isNotBlank(user.getRealName()) && StringUtils.isNotBlank(user.getUserZjid())) {
                qlrzjh = user.getUserZjid();
                qlrmc = user.getRealName();
            }
        }
        //对传过来的目的先解密
        if (StringUtils.isNotBlank(goal)) {
            // Two unescape passes; if the decoded text is blank, goal keeps the value it arrived
            // with.
            String goaljm = PublicUtil.unescape(PublicUtil.unescape(goal));
            if (StringUtils.isNotBlank(goaljm)) {
                goal = goaljm;
            }
        }

        //对传过来的用途先解密
        if (StringUtils.isNotBlank(region)) {
            // Same two-pass decoding for region, with the same fallback to the received value.
            String regionJm = PublicUtil.unescape(PublicUtil.unescape(region));
            if (StringUtils.isNotBlank(regionJm)) {
                region = regionJm;
            }
        }

        // Without both a name and an ID number the service is never called and the response is
        // left untouched.
        if(StringUtils.isNoneBlank(qlrmc,qlrzjh)) {
            Map reqMap = new HashMap<>();
            reqMap.put("qlrmc",qlrmc);
            reqMap.put("qlrzjh",qlrzjh);
            reqMap.put("goal",goal);
            reqMap.put("region",region);
            reqMap.put("jkly",jkly);
            LOGGER.info("/pdfExportModel/downloadFwzmxx,reqMap:{}", reqMap);
            pdfExportYcService.downloadFwzmxx(reqMap, request, response);
        }
    }

    @ApiIgnore
    @CheckAccessToken
    @RequestMapping(value = "/v2/pdfExportModel/downloadDxxx")
    public void downloadDxxx(String userGuid, String qlrmc, String qlrzjh,String proid, HttpServletRequest request, HttpServletResponse response) {
        userGuid = StringUtils.isBlank(userGuid) ? userGuid : cn.syvatec.estateplat.olcommon.aop.CheckAccessToken.USER_ID.get();
        LOGGER.info("/pdfExportModel/downloadDxxx,userGuid:{},qlrmc:{},qlrzjh:{},proid:{}", userGuid, qlrmc,qlrzjh,proid);
        if (StringUtils.isNoneBlank(userGuid)) {
            User user = userService.selectByPrimaryKey(userGuid);
            if (user != null && StringUtils.isNotBlank(user.getRealName()) && StringUtils.isNotBlank(user.getUserZjid())) {
                qlrzjh = user.getUserZjid();
                qlrmc = user.getRealName();
            }
        }
        if(StringUtils.isNoneBlank(qlrmc,qlrzjh,proid)) {
            Map reqMap = new HashMap<>();
            reqMap.put("qlrmc",qlrmc);
            reqMap.put("qlrzjh",qlrzjh);
            reqMap.put("proid",proid);
            LOGGER.info("/pdfExportModel/downloadDxxx,reqMap:{}", reqMap);
            pdfExportYcService.downloadDxxx(reqMap, request, response);
        }
    }

    @ApiIgnore
    @RequestMapping(value = "/v2/pdfExportModel/downloadDxxxFromDjPdf")
    public void downloadDxxxFromDjPdf(String userGuid, String qlrmc, String qlrzjh, String proid,String bdcdyh,String bdclx,String type, HttpServletRequest request, HttpServletResponse response) {
        LOGGER.info("/pdfExportModel/downloadDxxxFromDjPdf,userGuid:{},qlrmc:{},qlrzjh:{},proid:{},bdcdyh:{},bdclx:{}, type{} ", userGuid, qlrmc, qlrzjh, proid,bdcdyh,bdclx,type);
        HashMap<String, String> hashMap = Maps.newHashMap();
        //根据不动产类型判断登记类型
        if(StringUtils.isNoneBlank(bdcdyh, bdclx)){
            // Any text containing 房屋 becomes "2" and everything else "1", e.g. "房屋" gives "2" and
            // "土地" gives "1".
            bdclx=bdclx.contains("房屋")?"2":"1";
            // Non-app callers get the user's real name as jbr only if the user exists with both a
            // name and an ID number; otherwise jbr is left out of the map.
            if(!StringUtils.equals(type, "app")){
                User user = userService.selectByPrimaryKey(userGuid);
                if (user != null && StringUtils.isNotBlank(user.getUserZjid())&& StringUtils.isNotBlank(user.getRealName())) {
                    hashMap.put("jbr", user.getRealName());
                }
            }else {
                // App callers always get the fixed default jbr from Constants, with no user
                // lookup.
                hashMap.put("jbr", Constants.PDF_PRINT_CQXX_MRJBR);
            }
            hashMap.put("bdcdyh", bdcdyh);
            hashMap.put("bdclx",bdclx);
            hashMap.put("qlrmc", qlrmc);
            hashMap.put("qlrzjh", qlrzjh);
            hashMap.put("proid", proid);
        }
        LOGGER.info("/v2/pdfExportModel/downloadDxxxFromDjPdf:{}",PublicUtil.getBeanByJsonObj(hashMap, Object.class));
        pdfExportYcService.downloadDxxxPdfFromDj(hashMap, request, response);
    }

    @ResponseBody
    @RequestMapping(value = "/v2/pdfExportModel/getBdcFjxxByFczxx")
    @CheckAccessToken
    public ResponseMainEntity getBdcFjxxByFczxx(@RequestBody RequestMainEntity requestMainEntity) {
        String code = null;
        ResponseBdcFjxxByFczxxEntity bdcFjxxByFczxxEntity = null;
        Map fczxxCxMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        String bdcqzh = "";
        if (fczxxCxMap != null) {
            bdcqzh = CommonUtil.formatEmptyValue(fczxxCxMap.get("bdcqzh"));
        }
        // A blank or absent bdcqzh returns "0001" without querying.
        if (StringUtils.isNotBlank(bdcqzh)) {
            bdcFjxxByFczxxEntity = pdfExportBdcdjService.getBdcFjxxByFczxx(fczxxCxMap);
            // Stays "2001" when the service returns null or an entity with no attachments; in both
            // cases the entity is still returned as the payload.
            code="2001";
            if(bdcFjxxByFczxxEntity != null && CollectionUtils.isNotEmpty(bdcFjxxByFczxxEntity.getFjxx())){
                code = "0000";
            }
        } else {
            code = "0001";
        }
        return new ResponseMainEntity(code, bdcFjxxByFczxxEntity);
    }

    @ApiIgnore
    @CheckAccessToken
    @RequestMapping(value = "/v2/pdfExportModel/downloadBdcqszms")
    public void downloadBdcqszms(String xzqydm, String userGuid,Integer role, String qlrmc, String qlrzjh, String bdcdyh,String nwslbh,String wwslbh, HttpServletRequest request, HttpServletResponse response) {
        userGuid = StringUtils.isBlank(userGuid) ? userGuid : cn.syvatec.estateplat.olcommon.aop.CheckAccessToken.USER_ID.get();
        LOGGER.info("/pdfExportModel/downloadBdcqszms,userGuid:{},qlrmc:{},qlrzjh:{},bdcdyh:{}", userGuid, qlrmc,qlrzjh,bdcdyh);
        if (StringUtils.isNoneBlank(userGuid)) {
            // Role 2 uses the personal user record; any other role takes the organization name and
            // its credit code from loginModelService.
            if(2 == role.intValue()) {
                User user = userService.selectByPrimaryKey(userGuid);
                if (user != null && StringUtils.isNotBlank(user.getRealName()) && StringUtils.isNotBlank(user.getUserZjid())) {
                    qlrzjh = user.getUserZjid();
                    qlrmc = user.getRealName();
                }
            }else{
                UserAndOrganize userAndOrganize = loginModelService.getLoginUserInfo(userGuid, role);
                if (userAndOrganize != null && StringUtils.isNotBlank(userAndOrganize.getOrganizeName()) && StringUtils.isNotBlank(userAndOrganize.getOrganizeTyXyDm())) {
                    qlrzjh = userAndOrganize.getOrganizeTyXyDm();
                    qlrmc = userAndOrganize.getOrganizeName();
                }
            }
        }
        // A blank region code falls back to Constants.register_dwdm.
        if(StringUtils.isBlank(xzqydm)){
            xzqydm=Constants.register_dwdm;
        }
        // The standard download needs holder name, ID and bdcdyh all non-blank.
        if(StringUtils.isNoneBlank(qlrmc,qlrzjh,bdcdyh)) {
            Map reqMap = new HashMap<>();
            reqMap.put("xzqydm", xzqydm);
            reqMap.put("qlrmc",qlrmc);
            reqMap.put("qlrzjh",qlrzjh);
            reqMap.put("bdcdyh",bdcdyh);
            reqMap.put("nwslbh", nwslbh);
            reqMap.put("wwslbh", wwslbh);
            LOGGER.info("/pdfExportModel/downloadBdcqszms,reqMap:{}", reqMap);
            pdfExportYcService.downloadBdcqszms(reqMap, request, response);
        }
        //电子证照输出
        if(StringUtils.equals(AppConfig.getProperty("choose.system"),"dj3.0") && StringUtils.equals("true",CommonUtil.formatEmptyValue(request.getParameter("scdjzmDetail")))){
            // This map carries only bdcdyh, qlrmc and the detail flag, with no qlrzjh or xzqydm.
            Map reqMap = new HashMap<>();
            reqMap.put("bdcdyh",bdcdyh);
            reqMap.put("qlrmc",qlrmc);
            reqMap.put("scdjzmDetail","true");
            LOGGER.info("/pdfExportModel/downloadBdcqszms,reqMap:{}", reqMap);
            pdfExportYcService.downloadBdcqszms(reqMap, request, response);
        }
    }

    @CheckAccessToken
    @Rzgl(czlx = "700096", czlxmc = "批量下载 不动产权属证明书")
    @ResponseBody
    @RequestMapping(value = "/v2/dfExportModel/downloadBdcqszmsPl")
    public ResponseMainEntity downloadBdcqszmsPl(@RequestBody RequestMainEntity requestMainEntity, HttpServletRequest request, HttpServletResponse response) {
        List<HashMap> maps = PublicUtil.getBeanListByJsonArray(requestMainEntity.getData(), HashMap.class);
        String qlrzjh = "";
        // The single space counts as blank for isNoneBlank, so the non-dj3.0 download is skipped
        // unless the holder lookup fills qlrmc.
        String qlrmc = " ";
        String xzqydm = "";
        // One timestamp names both the temp subdirectory and the zip, e.g. 1000 gives
        // ".../bdcqszms/1000/" and "1000.zip".
        Long dataTime = System.currentTimeMillis();
        String path = System.getProperty("catalina.home") + "/egov-home/bdc/data/temp/bdcqszms";
        String filePath = path + "/" + dataTime + "/" ; //生成的pdf存放目录
        LOGGER.info("/pdfExportModel/downloadBdcqszmsPl1,maps:{}", JSON.toJSONString(maps));
        for (Map map:maps) {
            qlrzjh = "";
            // Reset on each pass so one entry's holder never carries over to the next.
            qlrmc = " ";
            // 获取用户
            String userGuid = CommonUtil.formatEmptyValue(requestMainEntity.getHead().getUserGuid());
            String bdcdyh = CommonUtil.formatEmptyValue(map.get("bdcdyh"));

            // Each entry must carry an integer role; the cast and unboxing fail on a missing or
            // non-integer value.
            int role =(Integer)map.get("role");
            byte[] bytes = null;
            if (StringUtils.isNoneBlank(userGuid)) {
                if (2 == role) {
                    User user = userService.selectByPrimaryKey(userGuid);
                    if (user != null && StringUtils.isNotBlank(user.getRealName()) && StringUtils.isNotBlank(user.getUserZjid())) {
                        qlrzjh = user.getUserZjid();
                        qlrmc = user.getRealName();
                    }
                } else {
                    UserAndOrganize userAndOrganize = loginModelService.getLoginUserInfo(userGuid, role);
                    if (userAndOrganize != null && StringUtils.isNotBlank(userAndOrganize.getOrganizeName()) && StringUtils.isNotBlank(userAndOrganize.getOrganizeTyXyDm())) {
                        qlrzjh = userAndOrganize.getOrganizeTyXyDm();
                        qlrmc = userAndOrganize.getOrganizeName();
                    }
                }
            }
            // Set on the first pass and kept for all later entries.
            if (StringUtils.isBlank(xzqydm)) {
                xzqydm = Constants.register_dwdm;
            }
            LOGGER.info("/pdfExportModel/downloadBdcqszmsPl,scdjzmDetail:{}",CommonUtil.formatEmptyValue(request.getParameter("scdjzmDetail")));

            //电子证照输出
            if(!StringUtils.equals(AppConfig.getProperty("choose.system"),"dj3.0")) {
                LOGGER.info("/pdfExportModel/downloadBdcqszmsPl1,map1:{}", JSON.toJSONString(map));
                if (StringUtils.isNoneBlank(qlrmc, qlrzjh, bdcdyh)) {
                    Map reqMap = new HashMap<>();
                    reqMap.put("xzqydm", xzqydm);
                    reqMap.put("qlrmc", qlrmc);
                    reqMap.put("qlrzjh", qlrzjh);
                    reqMap.put("bdcdyh", bdcdyh);
                    reqMap.put("nwslbh", "");
                    reqMap.put("wwslbh", "");
                    LOGGER.info("/pdfExportModel/downloadBdcqszmsPl1,reqMap:{}", reqMap);
                    bytes = pdfExportYcService.downloadBdcqszmsPl(reqMap, request, response);
                }
            }

            //电子证照输出
            if(StringUtils.equals(AppConfig.getProperty("choose.system"),"dj3.0") && StringUtils.equals("true",CommonUtil.formatEmptyValue(request.getParameter("scdjzmDetail")))){
                LOGGER.info("/pdfExportModel/downloadBdcqszmsPl1,map2:{}", JSON.toJSONString(map));
                Map reqMap = new HashMap<>();
                reqMap.put("bdcdyh",bdcdyh);
                reqMap.put("qlrmc",qlrmc);
                reqMap.put("scdjzmDetail","true");
                // The detail branch also forwards the entry's own slbh and bdcqzh.
                reqMap.put("slbh",map.get("slbh"));
                reqMap.put("bdcqzh",map.get("bdcqzh"));
                LOGGER.info("/dfExportModel/downloadBdcqszmsPl2,reqMap:{}", reqMap);
                bytes = pdfExportYcService.downloadBdcqszmsPl(reqMap, request, response);
            }
            // Entries that yielded no bytes produce no file, so the zip can hold fewer PDFs than
            // there were entries.
            if (bytes == null) {
                continue;
            }
            //生成pdf
            String fileName = filePath + bdcdyh + ".pdf"; // 生成的pdf名称
            File file = new File(fileName);
            try {
                // Compares canonical paths so that a bdcdyh resolving outside the timestamp
                // directory, such as one containing "../", is logged and skipped instead of
                // written.
                File baseDir = new File(filePath).getCanonicalFile();
                if (!file.getCanonicalFile().toPath().startsWith(baseDir.toPath())) {
                    LOGGER.error("生成pdf异常: 文件路径不合法, bdcdyh:{}", bdcdyh);
                    continue;
                }
                // commons-io creates the missing parent directories, so the first written entry
                // also creates the timestamp directory.
                FileUtils.writeByteArrayToFile(file, bytes);
            } catch (IOException e) {
                // A write failure is only logged; the loop goes on with the next entry.
                LOGGER.error("生成pdf异常: " + e);
            }

        }

        //生成zip
        String zipFileName = dataTime + ".zip";
        // The zip goes into the webapp's "upload" folder so it can be served at the URL built
        // below.
        String zipPath = request.getSession().getServletContext().getRealPath("/") + "upload" + File.separator + zipFileName; //生成zip存放路径
        File zipFile = new File(zipPath);
        // listFiles returns null when no PDF was written and the directory was never created; that
        // case becomes an empty list, so an empty zip is still produced.
        File[] pdfFiles = new File(filePath).listFiles();
        List<File> fileList = Arrays.asList(pdfFiles == null ? new File[0] : pdfFiles);  //pdf文件集合
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(zipFile);
            ZipUtils.toZip(fileList, fileOutputStream);
        } catch (FileNotFoundException e) {
            LOGGER.error("生成zip异常: " + e);
            // The finally block still runs after this return, closing any stream that was opened.
            return new ResponseMainEntity("0005",null);
        } finally {
            try {
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (Exception e) {
                LOGGER.error("zzxxplxzPdf --> 流关闭异常：" + e.getMessage());
            }
        }

        // Joins the olcommon.url setting with the same upload folder and file name used for
        // zipPath.
        String resultPath = AppConfig.getProperty("olcommon.url") + "/upload/" + zipFileName;
        return new ResponseMainEntity("0000",resultPath);
    }

    @ApiIgnore
    @RequestMapping(value = "/v2/pdfExportModel/printBankSqd")
    public void printBankSqd(String slbh,HttpServletResponse httpServletResponse) {
        // Only slbh is passed; there is no region-code default here, unlike the two bank endpoints
        // below.
        pdfExportYcService.getBankSqdOutPutStream(slbh,httpServletResponse);

    }
    @ApiIgnore
    @RequestMapping(value = "/v2/pdfExportModel/printBankSjd")
    public void printBankSjd(String fjid, String xzqydm, HttpServletResponse httpServletResponse) {
        // Falls back to Constants.register_dwdm, as the other region-aware endpoints in this class
        // do.
        if(StringUtils.isBlank(xzqydm)){
            xzqydm=Constants.register_dwdm;
        }
        pdfExportYcService.getBankSjdOutPutStream(fjid,xzqydm,httpServletResponse);
    }

    @ApiIgnore
    @RequestMapping(value = "/v2/pdfExportModel/printBankBdcdjZmfb")
    public void printBankBdcdjZmfb(String zzmc, String xzqydm, HttpServletResponse httpServletResponse) {
        // Same region-code fallback; zzmc goes to the service unchanged.
        if(StringUtils.isBlank(xzqydm)){
            xzqydm=Constants.register_dwdm;
        }
        pdfExportYcService.getBankBdcdjZmfbOutPutStream(zzmc,xzqydm,httpServletResponse);
    }

}
