package cn.syvatec.estateplat.olcommon.controller.query;
import cn.syvatec.estateplat.olcommon.annotion.CheckAccessToken;
import cn.syvatec.estateplat.olcommon.annotion.Rzgl;
import cn.syvatec.estateplat.olcommon.entity.RequestEntity.Query.RequestCqxxEntity;
import cn.syvatec.estateplat.olcommon.entity.UserAndOrganize;
import cn.syvatec.estateplat.olcommon.service.business.impl.LoginModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.query.QueryGnService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.jwt.JwtUtils;
import cn.syvatec.estateplat.reconstruction.olcommon.service.apply.OtherSystemApplyQueryService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.user.GxYyRoleService;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.entity.superviseExchange.response.ResponseHouseHoldHcyDataEntity;
import cn.syvatec.estateplat.register.common.entity.superviseExchange.response.ResponseHouseHoldResultEntity;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Sets;
import com.alnerex.config.AppConfig;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Pageable;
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
    QueryGnService queryGnService;
    @Autowired
    LoginModelServiceImpl loginModelService;
    @Autowired
    UserService userService;

    @Autowired
    GxYyRoleService roleService;

    @Autowired
    OtherSystemApplyQueryService otherSystemApplyQueryService;
    @Autowired
    JwtUtils jwtUtils;

    private static final String WHOLE_TEST_DATA = AppConfig.getProperty("whole.test.data");

    private void outPutStream(boolean yzDelete, String basePath, HttpServletResponse httpServletResponse) {
        File parentPath = new File(basePath);
        if (parentPath.exists()){
            OutputStream outputStream = null;
            FileInputStream fileInputStream = null;
            try {
                outputStream = httpServletResponse.getOutputStream();
                //通过文件路径读取文件
                fileInputStream =new FileInputStream(parentPath);
                //2）创建缓冲区
                byte[] buffer=new byte[1024];
                //3）循环读取文件内容
                int i= -1;
                while((i=fileInputStream.read(buffer))!=-1){
                    //4）将输入流写入到输出流
                    outputStream.write(buffer,0,i);
                }
                outputStream.flush();
                outputStream.close();
            } catch (IOException e) {
                logger.error("basePath：{},outPutStream",basePath,e);
            } finally {
                if (outputStream!=null){
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        logger.error("basePath：{},outPutStream",basePath,e);
                    }
                }
                if (fileInputStream!=null){
                    try {
                        fileInputStream.close();
                    } catch (IOException e) {
                        logger.error("basePath：{},outPutStream",basePath,e);
                    }
                }
                if (Boolean.TRUE.equals(yzDelete) && !parentPath.delete()) {
                    logger.error("临时二维码图片删除失败:{}",basePath);
                }
            }
        }
    }

    private String zdzfchh(String hhzfc, int zdwz){
        if (StringUtils.isBlank(hhzfc)){
            hhzfc = "";
        }
        if (StringUtils.isNotBlank(hhzfc) && hhzfc.length() > zdwz){
            StringBuilder sb = new StringBuilder(hhzfc);
            int num = hhzfc.length();
            // 需要添加几个换行符
            for(int i = 1; i <= num/zdwz; i++){
                sb.insert(zdwz*i+(i-1)*"<br/>".length(), "<br/>");
                //注意每次添加了字符，下标位置会有变化
            }
            hhzfc = sb.toString();
        }

        return hhzfc;
    }

    /**
     * 宣城地籍图查询
     * @param requestMainEntity
     * @return
     */
    @RequestMapping(value = "/v2/queryModel/getDjtxxByPage")
    @CheckAccessToken
    @ResponseBody
    @Rzgl(czlx = "800091", czlxmc = "宣城地籍图查询")
    @ApiOperation(value = "宣城地籍图查询", notes = "宣城地籍图查询", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity getDjtxx(@RequestBody RequestMainEntity requestMainEntity) {
        String code="";
        //接口返回信息
        StringBuilder errorMsg = new StringBuilder();
        String origin=requestMainEntity.getHead().getOrigin();
        Map map = (Map) PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        map.put("origin", origin);
        String xzqydm = MapUtils.getString(map,"xzqydm","");
        map.put("jkgjz","djturl");
        Map resultMap=queryGnService.getDjtxx(map);
        code= CommonUtil.formatEmptyValue(resultMap.get("code"));
        errorMsg.append(CommonUtil.formatEmptyValue(resultMap.get("msg")));
        if (StringUtils.equals("0000",CommonUtil.formatEmptyValue(resultMap.get("code")))){
            resultMap.remove("code");
        }
        return new ResponseMainEntity(code, errorMsg,resultMap);
    }

    /**
     * 南通有房无房真伪验证
     * @param requestMainEntity
     * @return
     */
    @RequestMapping(value = "/v2/queryModel/yfwfzmzwcxNt")
    @CheckAccessToken
    @ResponseBody
    @Rzgl(czlx = "800091", czlxmc = "南通有房无房真伪验证")
    @ApiOperation(value = "南通有房无房真伪验证", notes = "南通有房无房真伪验证", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity yfwfzmzwcxNt(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        //接口返回信息
        StringBuilder errorMsg = new StringBuilder();
        Map map = (Map) PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        Map resultMap=queryGnService.yfwfzmzwcxNt(map);
        //如果接口有异常
        if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(resultMap.get("msg")))) {
            errorMsg.append(CommonUtil.formatEmptyValue(resultMap.get("msg")));
            code = "9999";
        }
        return new ResponseMainEntity(code, errorMsg,resultMap);
    }


    /**
     * 首次登记证明查询
     *
     * @param requestMainEntity
     * @return
     */
    @RequestMapping(value = "/v2/queryModel/scdjzmcxQuery")
    @CheckAccessToken
    @ResponseBody
    @ApiOperation(value = "首次登记证明查询", notes = "首次登记证明查询", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity scdjzmcxQuery(@RequestBody RequestMainEntity requestMainEntity) {

        Map map = (Map) PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        String xzqydm = MapUtils.getString(map, "xzqydm", "");
        if (StringUtils.isBlank(xzqydm)) {
            xzqydm = requestMainEntity.getHead().getXzqydm();
        }
        if (StringUtils.isBlank(xzqydm)) {
            xzqydm= Constants.register_dwdm;
        }
        map.put("xzqydm", xzqydm);
        String userGuid = MapUtils.getString(map, "userGuid", "");
        if (StringUtils.isNoneBlank(userGuid)){
            if(2 == requestMainEntity.getHead().getRole()){
                User user = userService.selectByPrimaryKey(userGuid);
                if(null!=user && StringUtils.isNotBlank(user.getRealName()) && StringUtils.isNotBlank(user.getUserZjid())){
                    map.put("qlrmc", user.getRealName());
                    map.put("qlrzjh", user.getUserZjid());
                }
            }else {
                UserAndOrganize userAndOrganize = loginModelService.getLoginUserInfo(userGuid,requestMainEntity.getHead().getRole());
                if(null!=userAndOrganize && StringUtils.isNotBlank(userAndOrganize.getOrganizeName()) && StringUtils.isNotBlank(userAndOrganize.getOrganizeTyXyDm())){
                    map.put("qlrmc", userAndOrganize.getOrganizeName());
                    map.put("qlrzjh", userAndOrganize.getOrganizeTyXyDm());
                }
            }
        }
        Map returnMap = queryGnService.getScdjzmxx(map);
        String code = returnMap.get("code").toString();
        return new ResponseMainEntity(code, returnMap.get("data"));
    }

    /**
     * 档案查询（常州）
     *
     * @param requestMainEntity
     * @return
     */
    @RequestMapping(value = "/v2/queryModel/daxxQuery")
    @CheckAccessToken
    @ResponseBody
    @ApiOperation(value = "档案信息查询（常州）", notes = "档案信息查询（常州）", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity daxxQuery(@RequestBody RequestMainEntity requestMainEntity) {
        Map map = (Map) PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        String xzqydm = MapUtils.getString(map, "xzqydm", "");
        if (StringUtils.isBlank(xzqydm)) {
            xzqydm = requestMainEntity.getHead().getXzqydm();
        }
        if (StringUtils.isBlank(xzqydm)) {
            xzqydm= Constants.register_dwdm;
        }
        map.put("xzqydm", xzqydm);
        Map returnMap = queryGnService.queryDaxx(map);
        String code = returnMap.get("code").toString();
        return new ResponseMainEntity(code, returnMap.get("data"));
    }

    /**
     * 坐落查询宗地信息
     *
     * @param requestMainEntity
     * @return
     */
    @RequestMapping(value = "/v2/queryModel/tdxxQuery")
    @CheckAccessToken
    @ResponseBody
    @ApiOperation(value = "1.1.通过坐落查询宗地信息接口 【南通大市】", notes = "1.1.通过坐落查询宗地信息接口 【南通大市】", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity tdxxQuery(@RequestBody RequestMainEntity requestMainEntity) {
        Map map = (Map) PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        //接口返回信息
        StringBuilder errorMsg = new StringBuilder();

        String xzqydm = MapUtils.getString(map, "xzqydm", "");
        if (StringUtils.isBlank(xzqydm)) {
            xzqydm = requestMainEntity.getHead().getXzqydm();
        }
        if (StringUtils.isBlank(xzqydm)) {
            xzqydm= Constants.register_dwdm;
        }
        map.put("xzqydm", xzqydm);
        Map returnMap = queryGnService.queryTdxx(map);
        String code = CommonUtil.formatEmptyValue(returnMap.get("code"));

        returnMap.remove("code");
        String msg = CommonUtil.formatEmptyValue(returnMap.get("msg"));
        returnMap.remove("msg");
        if (StringUtils.isNotBlank(msg)){
            errorMsg.append(msg);
        }

        return new ResponseMainEntity(code, errorMsg, returnMap);
    }


    /**
     * 产权查询
     *
     * @param requestMainEntity
     * @return
     */
    @ResponseBody
    @RequestMapping(value = {"/v2/queryModel/cqxxQuery"})
    @CheckAccessToken
    @Rzgl(czlx = "700025", czlxmc = "产权查询")
    public ResponseMainEntity cqxxQuery(@RequestBody RequestMainEntity requestMainEntity) {
        RequestCqxxEntity requestCqxxEntity = (RequestCqxxEntity) PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), RequestCqxxEntity.class);
        Pageable pageable = PublicUtil.getPageable((Map) PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class));

        logger.info("/v2/queryModel/cqxxQuery requestCqxxEntity:{}", JSONObject.toJSONString(requestCqxxEntity));
        Map returnMap = new HashMap<>();

        //安徽专项
        User user = new User();
        String userGuid = requestMainEntity.getHead().getUserGuid();
        if (StringUtils.isNotBlank(userGuid)) {
            user = userService.selectUserInfoByPrimaryKey(userGuid);
        }
        String role = String.valueOf(user.getRole());
        String parentRole = String.valueOf(roleService.selectBelongRoleByRole(user.getRole()));
        logger.info("/v2/queryModel/cqxxQuery role:{} , parentRole:{}", role, parentRole);

        boolean ah = StringUtils.isNotBlank(Constants.same_dwdm_enum_ah) && Constants.same_dwdm_enum_ah.contains(Constants.register_dwdm);
        logger.info("/v2/queryModel/cqxxQuery ah:{}", ah);
        if (ah) {
            //放行的角色，如果没有配置，默认都不放行
            String ah_cqcx_accessrole = AppConfig.getProperty("ah.cqcx.accessrole");
            if (StringUtils.isBlank(ah_cqcx_accessrole)){
                return new ResponseMainEntity("2333", returnMap);
            }
            Set<String> roles = Sets.newHashSet(StringUtils.split(ah_cqcx_accessrole,","));
            //角色及上级角色都不在放行角色中则不放行
            if (!roles.contains(role) && !roles.contains(parentRole)){
                return new ResponseMainEntity("2333", returnMap);
            }
            //定义单位常亮
            boolean isFd = StringUtils.equals("340122",Constants.register_dwdm);
            boolean isBb = StringUtils.equals("340300",Constants.register_dwdm);
            boolean isBz = StringUtils.equals("341600",Constants.register_dwdm);
            boolean isHf = StringUtils.equals("340100",Constants.register_dwdm);
            boolean isSc = StringUtils.equals("341523",Constants.register_dwdm);
            boolean isWanzhiAndWuhu = StringUtils.equals("340221",Constants.register_dwdm);
            //是否为法院查询
            boolean isFycx = (isFd || isBb || isBz || isWanzhiAndWuhu) && (StringUtils.equals(role, "10")|| StringUtils.equals(parentRole,"10")) ||
                    ( isHf && StringUtils.equals(role, "17")) || (isSc && StringUtils.equals(role, "9"));
            //是否传入权利人名称
            boolean qlrmc = StringUtils.isNoneBlank(requestCqxxEntity.getQlrmc()) || StringUtils.isNoneBlank(requestCqxxEntity.getQlrmcmh());
            //是否传入权利人证件号
            boolean qlrzjh = StringUtils.isNoneBlank(requestCqxxEntity.getQlrzjh()) || StringUtils.isNoneBlank(requestCqxxEntity.getQlrzjhmh());
            //是否传入产权证号
            boolean cqzh = StringUtils.isNoneBlank(requestCqxxEntity.getCqzh()) || StringUtils.isNoneBlank(requestCqxxEntity.getCqzhmh());
            //是否传入坐落
            boolean zl = StringUtils.isNoneBlank(requestCqxxEntity.getZl()) || StringUtils.isNoneBlank(requestCqxxEntity.getZlmh());
            //是否传入模糊
            boolean containsMhcx = StringUtils.isNoneBlank(requestCqxxEntity.getQlrmcmh()) || StringUtils.isNoneBlank(requestCqxxEntity.getQlrzjhmh())
                    || StringUtils.isNoneBlank(requestCqxxEntity.getCqzhmh()) || StringUtils.isNoneBlank(requestCqxxEntity.getZlmh());
            logger.info("/v2/queryModel/cqxxQuery isFycx:{} , qlrmc:{} , qlrzjh:{} , cqzh:{} , zl:{}, containsMhcx:{} ",isFycx,qlrmc,qlrzjh,cqzh,zl,containsMhcx);
            if (isFycx && (!qlrmc && !qlrzjh && !cqzh && !zl)) {
                return new ResponseMainEntity("0001", returnMap);
            }
            if (!isFycx && containsMhcx) {
                //不是法院模糊查询
                return new ResponseMainEntity("0004", returnMap);
            }
            if (!isFycx && (!qlrmc && !qlrzjh)) {
                //要求传权利人名称或权利人证件号 其中之一
                return new ResponseMainEntity("0001", returnMap);
            }

        }


        //核心查询产权信息
        returnMap = queryGnService.cqxxQuery(requestCqxxEntity, pageable);
        return new ResponseMainEntity("0000", returnMap);
    }

    /**
     * 扬州未成年人产权查验
     * @param requestMainEntity
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/v2/queryModel/checkIsMember")
    @CheckAccessToken
    public ResponseMainEntity YangzhouPostdata(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0001";
        Map<String, String> headmap;
        Map map = (Map) PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        JSONArray childrenList = new JSONArray();
        if (map.containsKey("childrenList")) {
            childrenList = (JSONArray) PublicUtil.getBeanByJsonObj(map.get("childrenList"), JSONArray.class);
        }
        logger.info("===扬州 未成年人房产证明查询== 查询参数 childrenList: {}",childrenList.toString());
        String qlrzjh = "";
        String checkResult = "0";
        StringBuilder checkFailed = new StringBuilder();

        String userGuid = requestMainEntity.getHead().getUserGuid();
        if (StringUtils.isBlank(requestMainEntity.getHead().getUserGuid())) {
            headmap = jwtUtils.analysisAccessToken(requestMainEntity.getHead().getAccess_token());
            userGuid = headmap.get("userGuid");
        }
        if (StringUtils.isNoneBlank(userGuid)) {
            User user = userService.selectByPrimaryKey(userGuid);
            qlrzjh = user.getUserZjid();
            logger.info("===扬州 未成年人房产证明查询== qlrzjh：" + qlrzjh);
        }

        Map result = new HashMap<>();
        if (StringUtils.isNotBlank(qlrzjh) && !childrenList.isEmpty()) {
            List<String> qlrzjhs = new ArrayList<>();
            qlrzjhs.add(qlrzjh);
            if (CollectionUtils.isNotEmpty(qlrzjhs)) {
                Map getResult = new HashMap<>();
                if (StringUtils.equals("true",WHOLE_TEST_DATA)){
                    getResult = GetTest();
                }else {
                    getResult = otherSystemApplyQueryService.queryHouseHoldBySuperviseExchange(qlrzjhs);
                }

                if (getResult.containsKey("code") && "0000".equals(getResult.get("code"))) {
                    ResponseHouseHoldResultEntity entity = (ResponseHouseHoldResultEntity) getResult.get("data");
                    checkResult = "1";
                    code = "0000";
                    for (Object object : childrenList) {
                        JSONObject children = (JSONObject) object;
                        Boolean hasPipei = false;
                        for (ResponseHouseHoldHcyDataEntity hcyDataEntity : entity.getResults()) {
                            if (StringUtils.equals(children.getString("name"), hcyDataEntity.getXM()) &&
                                    StringUtils.equals(children.getString("sfzh"), hcyDataEntity.getGMSFHM())) {
                                hasPipei = true;
                                break;
                            }
                        }
                        if (!hasPipei) {
                            checkResult = "0";
                            checkFailed.append(children.getString("name")).append(",");
                            code = "0000";
                        }
                    }
                }
            }
        } else {
            code = "1026";
        }

        result.put("checkResult", checkResult);
        if (checkFailed.length() > 0 && ",".equals(checkFailed.substring(checkFailed.length() - 1))) {
            checkFailed.setLength(checkFailed.length() - 1);
        }
        result.put("checkFailed", checkFailed);


        return new ResponseMainEntity(code, result);
    }

    private Map GetTest(){
        Map test = new HashMap<>();
        ResponseHouseHoldResultEntity result = new ResponseHouseHoldResultEntity();
        List<ResponseHouseHoldHcyDataEntity> results = new ArrayList<>();
        ResponseHouseHoldHcyDataEntity entity = new ResponseHouseHoldHcyDataEntity();
        entity.setXM("测试用户一");
        entity.setGMSFHM("110101199001010011");
        results.add(entity);

        entity = new ResponseHouseHoldHcyDataEntity();
        entity.setXM("测试用户二");
        entity.setGMSFHM("110101199001010022");
        results.add(entity);

        entity = new ResponseHouseHoldHcyDataEntity();
        entity.setXM("测试用户三");
        entity.setGMSFHM("110101199001010033");
        results.add(entity);

        result.setResults(results);

        test.put("data",result);
        test.put("code","0000");
        return test;
    }

}
