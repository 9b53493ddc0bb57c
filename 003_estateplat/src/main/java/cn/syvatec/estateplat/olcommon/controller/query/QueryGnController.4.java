package cn.syvatec.estateplat.olcommon.controller.query;
import org.apache.commons.io.FileUtils;
import cn.syvatec.estateplat.olcommon.annotion.CheckAccessToken;
import cn.syvatec.estateplat.olcommon.entity.RequestEntity.Query.RequestYgxxEntity;
import cn.syvatec.estateplat.olcommon.entity.RequestEntity.Query.RequestYgxxHeadEntity;
import cn.syvatec.estateplat.olcommon.entity.RequestEntity.Query.ResponseYgxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.RequestEntity.Query.ResponseYgxxDetailEntity;
import cn.syvatec.estateplat.olcommon.entity.RequestEntity.Query.ResponseYgxxEntity;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.GxYyWjgl;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.GxYyWjglMl;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.business.TokenModelService;
import cn.syvatec.estateplat.olcommon.service.business.impl.FjModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.WjglService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.util.TransformUtil;
import cn.syvatec.estateplat.olcommon.util.ZipUtils;
import cn.syvatec.estateplat.reconstruction.olcommon.common.base.ResultPageModel;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Acceptance.AcceptanceHeadEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alnerex.config.AppConfig;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping(value = "/api")
@Api(value = "queryModel", description = "查询模块")
public class QueryGnController {
    private static final Logger logger = LoggerFactory.getLogger(QueryGnController.class);
    @Autowired
    WjglService wjglService;
    //公共服务类
    @Autowired
    PublicModelService publicModelService;
    @Autowired
    TokenModelService tokenModelService;
    @Autowired
    FjModelServiceImpl fjModelService;
    @Autowired
    private ZdService zdService;

    private static final String WHOLE_TEST_DATA = AppConfig.getProperty("whole.test.data");
    /********************************************************预告登记状态查询****************************************************************************/
    //个人预告查询
    @ResponseBody
    @RequestMapping(value = "/v2/query/getAdvanceNotice")
    @CheckAccessToken
    @ApiOperation(value = "个人预告查询", notes = "个人预告查询", response = cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity getAdvanceNotice(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        String result = "";
        RequestYgxxEntity requestYgxxEntity = new RequestYgxxEntity();
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(),HashMap.class);
        List<ResponseYgxxDataEntity> data = new ArrayList<>();
        if(StringUtils.equals("true", WHOLE_TEST_DATA)){
            result ="{\"data\":[{\"bdcdybh\":\"64PE3511EUOTJ7TG\",\"bdcdyh\":\"341802800002GB00308F00010031\",\"mj\":\"116.98\",\"sfcf\":\"1\",\"sfdy\":\"1\",\"sfsd\":\"1\",\"sfyy\":\"1\",\"ygxx\":[{\"bdcdyh\":\"341802800002GB00308F00010031\",\"bdcqzh\":\"皖(2022)宣城市不动产证明第0005225号\",\"dbr\":\"张三\",\"djsj\":\"2022-04-25 16:33:16\",\"fwlx\":\"1\",\"fwlxmc\":\"多幢房屋\",\"fwxz\":\"0\",\"fwxzmc\":\"市场化商品房\",\"ghyt\":\"11\",\"ghytmc\":\"成套住宅\",\"jzmj\":116.98,\"qllx\":\"19\",\"qllxmc\":\"预告登记\",\"qlr\":[{\"gyfs\":\"0\",\"gyfsmc\":\"单独所有\",\"qlrlx\":\"qlr\",\"qlrlxdh\":\"13800000000\",\"qlrmc\":\"李四\",\"qlrsfzjzl\":\"1\",\"qlrsfzjzlmc\":\"身份证\",\"qlrzjh\":\"110101199001010000\"},{\"gyfs\":\"0\",\"gyfsmc\":\"单独所有\",\"qlrlx\":\"ywr\",\"qlrmc\":\"示例房地产有限公司\",\"qlrsfzjzl\":\"8\",\"qlrsfzjzlmc\":\"统一社会信用代码\",\"qlrzjh\":\"910000000000000000\"}],\"szc\":\"5\",\"tdqlr\":\"全体业主\",\"xmid\":\"64PE3510LDOTJ5N1\",\"ygdjzl\":\"1\",\"ygdjzlmc\":\"预售商品房买卖预告登记\",\"zcs\":18,\"zdmj\":1208.49,\"zdqlxz\":\"102\",\"zdqlxzmc\":\"出让\",\"zdyt\":\"0701\",\"zdytmc\":\"城镇住宅用地 \",\"zsdycs\":\"\"},{\"bdcdyh\":\"341802800002GB00308F00010031\",\"bdcqzh\":\"皖(2022)宣城市不动产证明第0005226号\",\"dbr\":\"张三\",\"djsj\":\"2022-04-25 16:33:16\",\"dyfs\":\"1\",\"dyfsmc\":\"一般抵押权\",\"fwlx\":\"1\",\"fwlxmc\":\"多幢房屋\",\"fwxz\":\"0\",\"fwxzmc\":\"市场化商品房\",\"ghyt\":\"11\",\"ghytmc\":\"成套住宅\",\"jzmj\":116.98,\"qdjg\":50,\"qllx\":\"19\",\"qllxmc\":\"预告登记\",\"qlr\":[{\"gyfs\":\"0\",\"gyfsmc\":\"单独所有\",\"qlrlx\":\"ywr\",\"qlrlxdh\":\"13800000000\",\"qlrmc\":\"李四\",\"qlrsfzjzl\":\"1\",\"qlrsfzjzlmc\":\"身份证\",\"qlrzjh\":\"110101199001010000\"},{\"qlrlx\":\"qlr\",\"qlrmc\":\"示例银行股份有限公司示例支行\",\"qlrsfzjzl\":\"8\",\"qlrsfzjzlmc\":\"统一社会信用代码\",\"qlrzjh\":\"91000000000000000X\"}],\"szc\":\"5\",\"tdqlr\":\"全体业主\",\"xmid\":\"64PE3511N3OTJ7TM\",\"ygdjzl\":\"3\",\"ygdjzlmc\":\"预售商品房抵押权预告登记\",\"zcs\":18,\"zdmj\":1208.49,\"zdqlxz\":\"102\",\"zdqlxzmc\":\"出让\",\"zdyt\":\"0701\",\"zdytmc\":\"城镇住宅用地 \",\"zsdycs\":\"\",\"zwlxjsqx\":\"2051-04-21 00:00:00\",\"zwlxksqx\":\"2022-04-21 00:00:00\"}],\"zl\":\"示例市示例区示例路1幢101室\"}],\"head\":{\"orgid\":\"\",\"regionCode\":\"\",\"returncode\":\"0000\",\"statusCode\":\"0000\"}}\n";
        }else{
            List<RequestYgxxHeadEntity> requestYgxxHeadEntityList = new ArrayList<>();
            RequestYgxxHeadEntity requestYgxxHeadEntity = new RequestYgxxHeadEntity();
            requestYgxxHeadEntity.setGxrmc(hashMap.get("qlrmc").toString());
            requestYgxxHeadEntity.setGxrzjh(hashMap.get("qlrzjh").toString());
            requestYgxxHeadEntityList.add(requestYgxxHeadEntity);
            requestYgxxEntity.setHead(new AcceptanceHeadEntity());
            requestYgxxEntity.setData(requestYgxxHeadEntityList);
            String queryUrl= AppConfig.getPlaceholderValue(AppConfig.getProperty("wwsq.query.getWwsqYgxx.url"));
            String accessToken= tokenModelService.getRealestateAccessToken(AppConfig.getPlaceholderValue(AppConfig.getProperty("wwsq.query.getWwsqYgxx.token.key")));
            result= publicModelService.httpClientPost(JSON.toJSONString(requestYgxxEntity),null,queryUrl.trim()+accessToken,null,null);
        }

        if (PublicUtil.isJson(result)) {
            ResponseYgxxEntity responseYgxxEntity = JSON.parseObject(result, ResponseYgxxEntity.class);
            data = responseYgxxEntity.getData();
            if (data != null) {
                for (ResponseYgxxDataEntity ygxxData : data) {
                    if (ygxxData.getYgxx() != null) {
                        for (ResponseYgxxDetailEntity ygxxDetail : ygxxData.getYgxx()) {
                            ygxxDetail.setQdjg(TransformUtil.jeTransYuan(ygxxDetail.getQdjg()));
                        }
                    }
                }
            }
        }
        return new ResponseMainEntity(code, data);
    }

    @ResponseBody
    @RequestMapping(value = "/v2/queryFj/getFjQueryNewXz")
    @CheckAccessToken
    public ResponseMainEntity getFjQueryNewByMl(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        List<GxYyWjgl> gxYyWjgls = null;
        Map resultMap = new HashMap();
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(),HashMap.class);
        if ("1".equals(CommonUtil.formatEmptyValue(hashMap.get("jsid")))) {
            hashMap.put("jsid","");
            hashMap.put("userId", "");
            resultMap = wjglService.getGxYyWjglNew(hashMap);
        } else if ("1002".equals(CommonUtil.formatEmptyValue(hashMap.get("jsid")))) {
            //附件管理员
            resultMap = wjglService.getGxYyWjglNewByFjgly(hashMap);
        } else {
            hashMap.put("userId", "");
            resultMap = wjglService.getGxYyWjglNew(hashMap);
        }

        return new ResponseMainEntity(code,resultMap);
    }

    @ResponseBody
    @RequestMapping(value = "/v2/queryFj/getPersonWjglByPage")
    @CheckAccessToken
    public ResponseMainEntity getPersonWjglByPage(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        Map queryMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(),Map.class);
        ResultPageModel resultPageModel = wjglService.getPersonWjglByPage(queryMap);
        return new ResponseMainEntity(code,resultPageModel);
    }

    @ResponseBody
    @RequestMapping(value = "/v2/queryFj/getFjScry")
    @CheckAccessToken
    @ApiOperation(value = "附件管理上传人员渲染", notes = "附件管理上传人员渲染", response = cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity getFjScry(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(),HashMap.class);
        //通过角色来判断不同角色输出
        boolean flag = hashMap.get("role") != null && ("1".equals(hashMap.get("role").toString()) || "1002".equals(hashMap.get("role").toString()));
        if(flag){
            hashMap.put("role","");
        }
        List<User> userList = null;
        userList = wjglService.getFjScry(hashMap);
        return new ResponseMainEntity(code, userList);
    }

    @ResponseBody
    @RequestMapping(value = "/v2/queryFj/deleteFj")
    @CheckAccessToken
    public ResponseMainEntity deleteFj(@RequestBody RequestMainEntity requestMainEntity) {
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(),HashMap.class);
        List<HashMap> wjglIds = PublicUtil.getBeanListByJsonArray(requestMainEntity.getData(),HashMap.class);
        Map result = new HashMap();
        if(hashMap==null){
            for(Map id : wjglIds){
                String wjglId = (String) id.get("id");
                result = wjglService.deleteWjByWjglId(wjglId);
            }
        }else{
            String wjglId = (String) hashMap.get("wjglId");
            result = wjglService.deleteWjByWjglId(wjglId);
        }

        return new ResponseMainEntity((String) result.get("code"), result);
    }

    @ResponseBody
    @RequestMapping(value = "/v2/queryFj/deleteFjNew")
    @CheckAccessToken
    public ResponseMainEntity deleteFjNew(@RequestBody RequestMainEntity requestMainEntity) {
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(),HashMap.class);
        List<HashMap> wjglIds = PublicUtil.getBeanListByJsonArray(requestMainEntity.getData(),HashMap.class);
        Map result = new HashMap();
        if(hashMap==null){
            for(Map id : wjglIds){
                String wjglId = (String) id.get("id");
                result = wjglService.deleteWjByWjglId(wjglId);
                //目录下已无文件时删除目录
                String mlId = (String) id.get("mlid");
                int i = wjglService.selectWjByMlid(mlId);
                if(i == 0){
                    result = wjglService.deleteMlByMlId(mlId);
                }
            }
        }else{
            String wjglId = (String) hashMap.get("wjglId");
            result = wjglService.deleteWjByWjglId(wjglId);
        }

        return new ResponseMainEntity((String) result.get("code"), result);
    }

    @ResponseBody
    @RequestMapping(value = "/v2/queryFj/insertMl")
    @CheckAccessToken
    public ResponseMainEntity insertMl(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        GxYyWjglMl gxYyWjglMl = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(),GxYyWjglMl.class);
        gxYyWjglMl.setId(PublicUtil.hex32());
        Map result = new HashMap();
        if(CollectionUtils.isNotEmpty(gxYyWjglMl.getRoleList())){
            for(String role : gxYyWjglMl.getRoleList()){
                GxYyWjglMl queryGxYyWjglMl = new GxYyWjglMl();
                queryGxYyWjglMl.setJsid(role);
                queryGxYyWjglMl.setMlmc(gxYyWjglMl.getMlmc());
                //判断是否存在
                int i = wjglService.selectMlByMlmc(queryGxYyWjglMl);
                if(i >0){
                    code = "80217";
                    break;
                }
            }
            if(StringUtils.equals(code,"0000")){
                for(String role : gxYyWjglMl.getRoleList()){
                    gxYyWjglMl.setId(PublicUtil.hex32());
                    gxYyWjglMl.setJsid(role);
                    //获取角色名称
                    gxYyWjglMl.setJsmc(zdService.getZdMcByDm("gx_yy_zd_role", role));
                    wjglService.saveGxYyWjglMl(gxYyWjglMl);
                }
            }
        }else{
            if(StringUtils.isNotBlank(gxYyWjglMl.getMlmc()) && StringUtils.isNotBlank(gxYyWjglMl.getMlsxh()) && StringUtils.isNotBlank(gxYyWjglMl.getJsid())){
                int i = wjglService.selectMlByMlmc(gxYyWjglMl);
                if(i >0){
                    code = "80217";
                }else{
                    wjglService.saveGxYyWjglMl(gxYyWjglMl);
                }
            }else{
                code="0001";
            }
        }
        return new ResponseMainEntity(code, result);
    }

    @ResponseBody
    @RequestMapping(value = "/v2/queryFj/updateFj")
    @CheckAccessToken
    public ResponseMainEntity updateFj(@RequestBody RequestMainEntity requestMainEntity) {
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(),HashMap.class);
        String wjglId = (String) hashMap.get("wjglId");
        JSONArray roleIdArray = (JSONArray) hashMap.get("roleId");
        Map result = wjglService.updateWjByWjglId(wjglId, roleIdArray);
        return new ResponseMainEntity((String) result.get("code"), result);
    }

    @ResponseBody
    @RequestMapping(value = "/v2/queryFj/downloadPl")
    public ResponseMainEntity downloadPl(@RequestBody RequestMainEntity requestMainEntity, HttpServletRequest request, HttpServletResponse response) {
        String code = null;
        List<HashMap> wjglIds = PublicUtil.getBeanListByJsonArray(requestMainEntity.getData(),HashMap.class);

        Long dataTime = System.currentTimeMillis();

        String serverPath = "";
        String uploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));
        if (StringUtils.isNotBlank(uploadPath)) {
            serverPath = uploadPath;
        } else {
            serverPath = System.getProperty("catalina.home") + "/egov-home/bdc/data";
        }

        String filePath = serverPath + File.separator + "fileCenter" + File.separator + "wjgl" + File.separator + dataTime + File.separator;
        int num =1;
        for (Map id : wjglIds) {
            DateTimeFormatter dateTimeFormatter = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");
            String wjglId = (String) id.get("id");
            GxYyWjgl gxYyWjgl = wjglService.selectByWjglId(wjglId);
            if(gxYyWjgl != null){
                String fjid = gxYyWjgl.getFjid();
                LocalDateTime localDateTime = LocalDateTime.now();
                String wjmc = dateTimeFormatter.format(localDateTime) + "文件"+ num +"-" +gxYyWjgl.getWjmc();
                byte[] bytes = fjModelService.downFileByte(fjid, request, response);
                File file = new File(filePath + wjmc);
                try {
                    FileUtils.writeByteArrayToFile(file, bytes);
                } catch (IOException e) {
                    logger.error("生成pdf异常: " +e);
                }
            }
            num++;
        }
        String zipFileName = dataTime + ".zip";

        String zipPath = request.getSession().getServletContext().getRealPath("/") + "upload" + File.separator + zipFileName;
        File zipFile = new File(zipPath);
        File parentPath = new File(filePath);
        File[] files = parentPath.listFiles();
        if(files != null){
            List<File> fileList = Arrays.asList(files);
            FileOutputStream fileOutputStream = null;
            try {
                fileOutputStream = new FileOutputStream(zipFile);
                //调用自定义的ZIPUtils类来打包文件
                ZipUtils.toZip(fileList, fileOutputStream);
            } catch (FileNotFoundException e) {
                logger.error("生成zip异常: " +e);
                return new ResponseMainEntity("0005",null);
            } finally {
                try {
                    if (fileOutputStream != null) {
                        fileOutputStream.close();
                    }
                } catch (Exception e) {
                    logger.error("zzxxplxzPdf --> 流关闭异常：" + e.getMessage());
                }
            }
            String resultPath = AppConfig.getProperty("olcommon.url") + "/upload/" + zipFileName;
            return new ResponseMainEntity("0000",resultPath);
        }else{
            return new ResponseMainEntity("2001",null);
        }

    }



}
