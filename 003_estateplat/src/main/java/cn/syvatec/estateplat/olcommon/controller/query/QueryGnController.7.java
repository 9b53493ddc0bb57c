package cn.syvatec.estateplat.olcommon.controller.query;
import cn.syvatec.estateplat.olcommon.annotion.CheckAccessToken;
import cn.syvatec.estateplat.olcommon.entity.GxYyQqxx;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.dy.ResponeDyScCxCqxxMainEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.dy.req.RequestScDyCxCqzEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.dy.resp.ResponeDyCqxxEntity;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.ResponseJtfwtcxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.tz.ResponseTzJtzfDataEntity;
import cn.syvatec.estateplat.olcommon.service.bank.BankDyService;
import cn.syvatec.estateplat.olcommon.service.business.GxYyQqxxService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.query.QueryGnService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.YhxxUtlis;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Acceptance.dy.DyYwrEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alnerex.config.AppConfig;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/api")
@Api(value = "queryModel",description = "查询模块")
public class QueryGnController {

    private static final Logger logger = LoggerFactory.getLogger(QueryGnController.class);
    @Autowired
    QueryGnService queryGnService;
    @Autowired
    BankDyService bankDyService;
    @Autowired
    UserService userService;
    @Autowired
    JkglModelService jkglModelService;
    @Autowired
    GxYyQqxxService gxYyQqxxService;
    @Autowired
    private ZdService zdService;

    /**
     * 家庭住房查询：按行政区划补充家庭成员后，选择对应接口查询房屋信息
     *
     * @param requestMainEntity
     * @param cs                 输入参数格式说明
     * @return
     */
    @ResponseBody
    @RequestMapping("/v2/queryModel/getJtzf")
    @CheckAccessToken
    @ApiOperation(value = "家庭住房查询接口",
            notes = "以家庭为单位通过权利人名称+权利人证件号18号身份证号获取身份证号（15和18位）登记系统登记簿信息",
            response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity getJtzf(@RequestBody RequestMainEntity requestMainEntity,
                                      @ApiParam(name = "入参：{\"data\":[{\"qlrmc\":\"权利人名称1\",\"qlrzjh\":\"权利人证件号1\"}],\"head\":{\"access_token\":\"用户唯一标识token\"}}", value = "出参：{\"data\":{\"fzfwlist\":[{\"houselist\":[{\"bdcqzh\":\"不动产证号/权证号\",\"djlx\":\"登记类型\",\"djsj\":\"登记时间(2017年11月14日)\",\"fwdm\":\"房屋代码\",\"fwzl\":\"房屋坐落\",\"fzwdm\":\"附着物代码\",\"ghyt\":\"规划用途代码\",\"ghytmc\":\"规划用途名称\",\"jzmj\":\"建筑面积\",\"qdfs\":\"取得方式划拨\",\"qdjg\":\"取得价格\",\"qlbl\":\"权利比例\",\"qllxmc\":\"权利类型名称\",\"qlrmcs\":\"权利人名称\",\"qlrzjhms\":\"权利人证件号\",\"sfdz\":\"是否多幢\",\"tdxz\":\"土地性质名称\",\"ywlxmc\":\"业务类型名称\"}],\"qlrmc\":\"权利人名称\",\"qlrzjh\":\"权利人证件号\",\"zjlx\":\"证件类型名称\",\"zjlxdm\":\"证件类型代码\"}],\"fzts\":\"发证套数\"},\"head\":{\"code\":\"返回code编码\",\"msg\":\"返回code名称\"}}") String cs) {
        String code = "0007";
        ResponseTzJtzfDataEntity tzJtzfDataEntity = null;
        String uuid = requestMainEntity.getHead().getUuid();
        List<Map> requestJtzf = PublicUtil.getBeanListByJsonArray(requestMainEntity.getData(), Map.class);
        logger.info("/v2/queryModel/getJtzf:{}", JSON.toJSONString(requestJtzf));
        String xzqydm = requestMainEntity.getHead().getXzqydm();
        if (StringUtils.isBlank(xzqydm) && CollectionUtils.isNotEmpty(requestJtzf)) {
            xzqydm = CommonUtil.formatEmptyValue(requestJtzf.get(0).get("xzqydm"));
        }
        if (StringUtils.isBlank(xzqydm)) {
            xzqydm = Constants.register_dwdm;
        }
        if (CollectionUtils.isNotEmpty(requestJtzf) && StringUtils.equalsAny(xzqydm, "321000", "321200","321283")) {
            List<Map> jtzfcxList = new ArrayList<>();
            for (Map map : requestJtzf) {
                String qlrmc = CommonUtil.formatEmptyValue(map.get("qlrmc"));
                String qlrzjh = CommonUtil.formatEmptyValue(map.get("qlrzjh"));
                String qlrlx = CommonUtil.formatEmptyValue(map.get("qlrlx"));
                //按家庭关系补充需一并查询的家庭成员
                if (map.get("qlrJtcies") != null) {
                    List<Map> jtcyxxList = JSON.parseArray(map.get("qlrJtcies").toString(), Map.class);
                    if (CollectionUtils.isNotEmpty(jtcyxxList)) {
                        for (Map jtcyxx : jtcyxxList) {
                            String jtgx = CommonUtil.formatEmptyValue(jtcyxx.get("jtgx"));
                            String jtgxmc = CommonUtil.formatEmptyValue(jtcyxx.get("jtgxmc"));
                            String jtcyzjh = CommonUtil.formatEmptyValue(jtcyxx.get("jtcyzjh"));
                            if (StringUtils.isBlank(jtgx)) {
                                continue;
                            }
                            if (PublicUtil.isChinese(jtgx)) {
                                jtgx = zdService.getRedisUtilsDictDmByMc("JTGX", jtgx);
                            }
                            //成年权利人取关系为13、15的成员，否则取关系为11、12的成员
                            if (YhxxUtlis.ifGrownUp(qlrzjh)) {
                                if(StringUtils.equals("13",jtgx) || StringUtils.equals("15",jtgx)){
                                    Map jtcyMap = new HashMap<>(4);
                                    jtcyMap.put("xzqydm", xzqydm);
                                    jtcyMap.put("qlrmc", jtgxmc);
                                    jtcyMap.put("qlrzjh", jtcyzjh);
                                    jtcyMap.put("qlrlx", qlrlx);
                                    jtzfcxList.add(jtcyMap);
                                }
                            }else {
                                if(StringUtils.equals("11",jtgx) || StringUtils.equals("12",jtgx)){
                                    Map jtcyMap = new HashMap<>(4);
                                    jtcyMap.put("xzqydm", xzqydm);
                                    jtcyMap.put("qlrmc", jtgxmc);
                                    jtcyMap.put("qlrzjh", jtcyzjh);
                                    jtcyMap.put("qlrlx", qlrlx);
                                    jtzfcxList.add(jtcyMap);
                                }
                            }
                        }
                    }
                }
                Map jtcyMap = new HashMap<>(4);
                jtcyMap.put("xzqydm", xzqydm);
                jtcyMap.put("qlrmc", qlrmc);
                jtcyMap.put("qlrzjh", qlrzjh);
                jtcyMap.put("qlrlx", qlrlx);
                jtzfcxList.add(jtcyMap);
            }
            requestJtzf = new ArrayList<>();
            requestJtzf.addAll(jtzfcxList);
        }
        if (CollectionUtils.isNotEmpty(requestJtzf)) {
            String fwtcAll = AppConfig.getProperty("wwsq.query.fwtc.url.all");
            if (StringUtils.equals(fwtcAll, "true")) {
                //判断前端传输的权利人列表中权利人的类型是否完全一致
                String qlrlx = "";
                if (requestJtzf.get(0).containsKey("qlrlx")) {
                    qlrlx = CommonUtil.formatEmptyValue(requestJtzf.get(0).get("qlrlx"));
                }
                for (Map jtzt : requestJtzf) {
                    if (!StringUtils.equals(qlrlx, CommonUtil.formatEmptyValue(jtzt.get("qlrlx")))) {
                        return new ResponseMainEntity("0004", new StringBuilder("qlrlx"), tzJtzfDataEntity);
                    }
                }
                tzJtzfDataEntity = queryGnService.getFwtcAll(requestJtzf);
                code = "0000";

                if (StringUtils.isNotBlank(uuid)) {
                    Map mapGxYyQqxx = new HashMap<>(2);
                    mapGxYyQqxx.put("qquuid", uuid);
                    mapGxYyQqxx.put("qqzt", "1");
                    List<GxYyQqxx> gxYyQqxxes = gxYyQqxxService.selectGxYyQqxx(mapGxYyQqxx);
                    if (CollectionUtils.isNotEmpty(gxYyQqxxes)) {
                        code = "0000";
                        tzJtzfDataEntity = null;
                    }
                }

                return new ResponseMainEntity(code, tzJtzfDataEntity);
            } else {
                if (StringUtils.equals(Constants.register_dwdm, "321000") || StringUtils.equals(Constants.register_dwdm, "321283")) {
                    List<JkglModel> jkglModelList = new ArrayList<>();
                    if (StringUtils.equals(xzqydm, "321000") || StringUtils.equals(xzqydm, "321012")) {
                        JkglModel jkglModelyz = jkglModelService.getJkglModel("321000", "wwsq.query.cqzxx.qlr.url");
                        JkglModel jkglModeljd = jkglModelService.getJkglModel("321012", "wwsq.query.cqzxx.qlr.url");
                        jkglModelList.add(jkglModelyz);
                        jkglModelList.add(jkglModeljd);
                    } else if (StringUtils.equals(xzqydm, "320583")) {
                        String jkgjz = "wwsq.query.fwtc.url";
                        JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, jkgjz);
                        jkglModelList.add(jkglModel);
                    } else {
                        JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, "wwsq.query.cqzxx.qlr.url");
                        jkglModelList.add(jkglModel);
                    }
                    tzJtzfDataEntity = queryGnService.getJtzf(requestJtzf, jkglModelList);
                    code = "0000";
                    if (tzJtzfDataEntity == null) {
                        code = "2001";
                    } else {
                        tzJtzfDataEntity.setXzqdm(xzqydm);
                    }
                    if (StringUtils.isNotBlank(uuid)) {
                        Map mapGxYyQqxx = new HashMap<>(2);
                        mapGxYyQqxx.put("qquuid", uuid);
                        mapGxYyQqxx.put("qqzt", "1");
                        List<GxYyQqxx> gxYyQqxxes = gxYyQqxxService.selectGxYyQqxx(mapGxYyQqxx);
                        if (CollectionUtils.isNotEmpty(gxYyQqxxes)) {
                            code = "0000";
                            tzJtzfDataEntity = null;
                        }
                    }
                } else {
                    JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, "wwsq.query.jtzf.url");
                    if (StringUtils.equals("321200", xzqydm) || StringUtils.equals("321203", xzqydm) || StringUtils.equals("321281", xzqydm)
                            || StringUtils.equals(xzqydm, "321204")|| StringUtils.equals("321282", xzqydm) || StringUtils.isBlank(xzqydm)) {
                        List<JkglModel> jkglModelList = new ArrayList<>();
                        jkglModelList.add(jkglModel);
                        tzJtzfDataEntity = queryGnService.getJtzf(requestJtzf, jkglModelList);
                        code = "0000";
                    } else {
                        tzJtzfDataEntity = queryGnService.getJtcyFwxx(requestJtzf, jkglModel);
                        code = "0000";
                    }
                    if (StringUtils.isNotBlank(uuid)) {
                        Map mapGxYyQqxx = new HashMap<>(2);
                        mapGxYyQqxx.put("qquuid", uuid);
                        mapGxYyQqxx.put("qqzt", "1");
                        List<GxYyQqxx> gxYyQqxxes = gxYyQqxxService.selectGxYyQqxx(mapGxYyQqxx);
                        if (CollectionUtils.isNotEmpty(gxYyQqxxes)) {
                            code = "0000";
                            tzJtzfDataEntity = null;
                        }
                    }
                }
            }

        } else {
            code = "0052";
        }
        return new ResponseMainEntity(code, tzJtzfDataEntity);
    }

    /**
     * 家庭房屋套次信息查询
     *
     * @param requestMainEntity
     * @return
     */
    @ResponseBody
    @RequestMapping("/v2/queryModel/getJtfwtcxx")
    @CheckAccessToken
    @ApiOperation(value = "家庭房屋套次信息查询接口",
            response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity getJtfwtcxx(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        List<ResponseJtfwtcxxDataEntity> jtfwtcxxList = new ArrayList<>();
        HashMap<String, Object> resultMap = new HashMap<>();
        Map requestJtcyxx = (Map) PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        if (MapUtils.isNotEmpty(requestJtcyxx)) {
            String xzqydm = requestMainEntity.getHead().getXzqydm();
            if (StringUtils.isBlank(xzqydm)) {
                xzqydm = Constants.register_dwdm;
            }
            JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, "wwsq.query.jtzf.url");
            logger.info("getJtfwtcxx入参 requestJtcyxx:{}", JSON.toJSONString(requestJtcyxx));

            jtfwtcxxList = queryGnService.getJtfwtcxx(requestJtcyxx, jkglModel);
            resultMap.put("houseList", jtfwtcxxList);
            code = "0000";
        } else {
            code = "0001";
        }
        return new ResponseMainEntity(code, resultMap);
    }

    /**
     * 产权证
     *
     * @param requestMainEntity
     * @param cs
     * @return
     */
    @ResponseBody
    @RequestMapping("/v2/queryModel/queryCqz")
    @CheckAccessToken
    @ApiOperation(value = "产权证书查询接口",
            notes = "根据产权证号、权利人名称、权利人证件号、坐落查询不动产权信息接口v2版",
            response = ResponseMainEntity.class,
            httpMethod = "POST")
    public ResponseMainEntity queryCqz(@RequestBody RequestMainEntity requestMainEntity,
                                       @ApiParam(name = "入参：{\"data\":{\"cqzh\":\"产权证号 cqzh+dyr+zl必填\",\"dyr\":\"权利人\",\"zl\":\"房屋坐落\"},\"head\":{\"access_token\":\"用户唯一标识token\"}}", value = "出参：") String cs
    ) {
        RequestScDyCxCqzEntity param = (RequestScDyCxCqzEntity) PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), RequestScDyCxCqzEntity.class);
        Map map = (Map) PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        String code = "0000";
        List<ResponeDyCqxxEntity> data = new ArrayList<>();
        boolean flag = "321084".equals(AppConfig.getProperty("register.dwdm")) || StringUtils.isNotBlank(AppConfig.getProperty("same.dwdm.enum.yz")) && StringUtils.indexOf(AppConfig.getProperty("same.dwdm.enum.yz"), AppConfig.getProperty("register.dwdm")) > -1;
        if (flag) {
            if (StringUtils.isBlank(param.getCqzh())) {
                code = "0052";
            }
        } else {
            if (StringUtils.isBlank(param.getCqzh()) || StringUtils.isBlank(param.getDyr())) {
                if (StringUtils.isBlank(param.getCqzh())) {
                    code = "0052";
                } else if (StringUtils.isBlank(param.getDyr())) {
                    code = "2003";
                }
                if (StringUtils.isBlank(param.getZl())) {
                    code = "0004";
                }
            }
        }

        if (StringUtils.equals("0000", code)) {

            ResponeDyScCxCqxxMainEntity result = bankDyService.queryBdcqz(param);
            if (null != result) {
                List<ResponeDyCqxxEntity> dyCqxxEntityList = result.getData();
                if (CollectionUtils.isNotEmpty(dyCqxxEntityList)) {
                    //指定申请类型只返回当前用户本人为权利人的产权
                    if (null != map.get("sqlx") && StringUtils.equalsAny(map.get("sqlx").toString(), "641458", "641459")) {
                        User realuser = userService.selectByPrimaryKey(requestMainEntity.getHead().getUserGuid());
                        for (ResponeDyCqxxEntity cqxxEntity : dyCqxxEntityList) {
                            if (CollectionUtils.isNotEmpty(cqxxEntity.getQlr())) {
                                boolean sfbrfc = false;
                                for (DyYwrEntity qlr : cqxxEntity.getQlr()) {
                                    if (qlr.getQlrzjh().equals(realuser.getUserZjid())) {
                                        sfbrfc = true;
                                    }
                                }
                                if (sfbrfc) {
                                    data.add(cqxxEntity);
                                }
                            }
                        }
                    } else {
                        data = dyCqxxEntityList;
                    }
                }
            }

            return new ResponseMainEntity(code, data);
        }
        return new ResponseMainEntity(code, data);
    }

}
