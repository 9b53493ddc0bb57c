package cn.syvatec.estateplat.olcommon.controller;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.model.Page;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.repository.Repo;
import cn.syvatec.estateplat.olcommon.annotion.CheckAccessToken;
import cn.syvatec.estateplat.olcommon.entity.Combination.FjXmModule;
import cn.syvatec.estateplat.olcommon.entity.Combination.SqxxModel;
import cn.syvatec.estateplat.olcommon.entity.Fjxm;
import cn.syvatec.estateplat.olcommon.entity.UserAndOrganize;
import cn.syvatec.estateplat.olcommon.service.business.GxYySqxxGhxxService;
import cn.syvatec.estateplat.olcommon.service.business.impl.FjModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.business.impl.LoginModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.olcommon.service.core.HlwPzPzxService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxWlxxService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.pdf.PdfExportYcService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.ApointQueryDao;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.SqxxWlxx;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.entity.hlwpz.HlwPzPzx;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.WwException;
import cn.syvatec.estateplat.register.common.util.exception.BusinessException;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/api")
@Api(value = "applyModel", description = "申请模块", produces = "application/json")
public class ApplyController {
    Logger logger = Logger.getLogger(ApplyController.class);
    @Autowired
    SqxxService sqxxService;
    @Autowired
    FjModelServiceImpl fjModelService;
    @Autowired
    LoginModelServiceImpl loginModelService;
    @Autowired
    UserService userService;
    @Autowired
    QlrService qlrService;
    @Autowired
    SqlxService sqlxService;
    @Autowired
    FjService fjService;
    @Autowired
    ZdService zdService;
    @Autowired
    Repo repository;
    @Autowired
    SqxxWlxxService sqxxWlxxService;
    @Autowired
    RedisUtils redisUtils;
    @Autowired
    ApointQueryDao apointQueryDao;
    @Autowired
    PdfExportYcService pdfExportYcService;
    @Resource
    private GxYySqxxGhxxService ghxxService;
    @Autowired
    private HlwPzPzxService pzPzxService;

    /**
     * @param requestMainEntity
     * @return
     * @description 获取过户信息
     */
    @ResponseBody
    @RequestMapping(value = "/v2/applyModel/selectGhxxDetail", method = RequestMethod.POST)
    @ApiOperation(value = "查询过户信息详情", notes = "查询过户信息详情", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity selectGhxxDetail(@RequestBody RequestMainEntity requestMainEntity) {
        Map<String, String> map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        if (StringUtils.isBlank(map.get("slbh"))) {
            return new ResponseMainEntity("0001", null);
        }
        Map resMap = sqxxService.selectGhxxDetail(map);

        return new ResponseMainEntity("0000", resMap);
    }

    /**
     * @param requestMainEntity
     * @return
     * @description 过户信息审核
     */
    @ResponseBody
    @RequestMapping(value = "/v2/applyModel/ghxxsh", method = RequestMethod.POST)
    @ApiOperation(value = "过户信息审核", notes = "过户信息审核", response = ResponseMainEntity.class, httpMethod = "POST")
    @CheckAccessToken
    public ResponseMainEntity ghxxsh(@RequestBody RequestMainEntity requestMainEntity) {
        Map<String, String> map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        String spzt = map.get("spzt");// 2表示审批不通过，3表示审批通过
        String slbh = map.get("spid");// 受理编号
        if (StringUtils.isAnyBlank(slbh, spzt)) {
            return new ResponseMainEntity("0001", null);
        }
        if (!StringUtils.equals("2", spzt) && !StringUtils.equals("3", spzt)) {
            return new ResponseMainEntity("0004", null);
        }
        if (StringUtils.equals("2", spzt)) {
            map.put("spztmc", "审核不通过");
        }
        if (StringUtils.equals("3", spzt)) {
            map.put("spztmc", "审核通过");
        }
        map.put("spry", requestMainEntity.getHead().getUserGuid());
        sqxxService.ghxxsh(map);
        return new ResponseMainEntity("0000", null);
    }

    /**
     * @param requestMainEntity
     * @return
     * @description 编辑过户信息
     */
    @ResponseBody
    @RequestMapping(value = "/v2/applyModel/editGhxx", method = RequestMethod.POST)
    @ApiOperation(value = "编辑过户信息", notes = "编辑过户信息", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity editGhxx(@RequestBody RequestMainEntity requestMainEntity) {
        Map<String, String> map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        String slbh = map.get("slbh");// 受理编号
        if (StringUtils.isBlank(slbh)) {
            return new ResponseMainEntity("0001", null);
        }
        //将前台传递过来map参数注释进行修改
        ghxxService.editGhxxByMap(map);
        return new ResponseMainEntity("0000", null);
    }


    @ResponseBody
    @RequestMapping("/v2/applyModel/saveTempData")
    public ResponseMainEntity saveTempData(@RequestBody RequestMainEntity requestMainEntity) {
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        String slbh = CommonUtil.formatEmptyValue(hashMap.get("slbh"));
        String key = "applyModel:" + slbh;
        redisUtils.set(key, hashMap);

        return new ResponseMainEntity("0000", new HashMap());
    }

    @ResponseBody
    @RequestMapping("/v2/applyModel/getTempData")
    public ResponseMainEntity getTempData(@RequestBody RequestMainEntity requestMainEntity) {
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        String slbh = CommonUtil.formatEmptyValue(hashMap.get("slbh"));
        String key = "applyModel:" + slbh;
        HashMap result = (HashMap) redisUtils.get(key);
        return new ResponseMainEntity("0000", result);
    }


    @ResponseBody
    @RequestMapping("/v2/applyModel/pdfqz")
    public ResponseMainEntity transSqxxToAcceptance(String slbh) {
        String code = "0000";
        String uuid = PublicUtil.hex32();
        logger.info("调用生成PDF 不动产登记申请书非涉税服务实现：" + uuid);
        return new ResponseMainEntity(code, new HashMap());
    }

    @ResponseBody
    @RequestMapping("/v2/applyModel/selectWwsld")
    @CheckAccessToken
    public ResponseMainEntity selectWwsld(@RequestBody RequestMainEntity requestMainEntity) {
        Map returnMap = Maps.newHashMap();
        String code = "0000";
        Map map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        String slbh = CommonUtil.formatEmptyValue(map.get("slbh"));
        boolean getHis = MapUtils.getBooleanValue(map, "getHis", false);
        if (StringUtils.isBlank(slbh)) {
            throw new WwException("0001");
        }
        List<Sqxx> sqxxList = sqxxService.getSqxxSlbh(slbh);
        if (CollectionUtils.isEmpty(sqxxList)) {
            throw new WwException("200211");
        }

        UserAndOrganize userAndOrg = loginModelService.getLoginUserInfo();
        StringBuffer dyr = new StringBuffer();
        StringBuffer dyrZjh = new StringBuffer();
        for (Sqxx sqxx : sqxxList) {
            boolean isDysqxx = false;
            Sqlx sqlx = sqlxService.getSqlxByDm(sqxx.getSqlx());
            returnMap.put("sfzh", sqlx != null ? sqlx.getSfzh() : null);
            logger.info("sqlxsqlxsqlxsqlx==" + JSONObject.toJSONString(sqlx));
            boolean flag = sqlx != null && "true".equals(String.valueOf(map.get("isYz"))) && ("20004033".equals(sqlx.getDm()) || "99904038".equals(sqlx.getDm()) || "99904029".equals(sqlx.getDm()));
            if (sqlx != null && StringUtils.equals("0", sqlx.getSfzh())) {
                Sqlx sqlxXl = sqlxService.getSqlxByDm(StringUtils.isNotBlank(sqxx.getSqdjlx()) ? sqxx.getSqdjlx() : sqxx.getSqlx());
                if (sqlxXl != null && StringUtils.equals("0", sqlxXl.getSfdy())) {
                    isDysqxx = true;
                }
            } else if (sqlx != null && StringUtils.equals("0", sqlx.getSfdy())) {
                isDysqxx = true;
            } else if (flag) {
                isDysqxx = true;
                returnMap.put("isYz", "true");
            }
            logger.info("isDysqxxisDysqxxisDysqxx==" + isDysqxx);
            if (isDysqxx) {
                List<Qlr> qlrList = qlrService.selectQlrBySqid(sqxx.getSqid());
                logger.info("qlrListqlrListqlrListqlrList==" + JSONObject.toJSONString(qlrList));
                if (CollectionUtils.isNotEmpty(qlrList)) {
                    qlrList.forEach(qlr -> {
                        if (StringUtils.equals(qlr.getQlrlx(), "2") && (StringUtils.isBlank(dyrZjh.toString()) || !StringUtils.contains(dyrZjh.toString(), qlr.getQlrzjh()))) {
                            dyr.append(",").append(qlr.getQlrmc());
                            dyrZjh.append(",").append(qlr.getQlrzjh());
                        }
                    });
                }
            }
        }
        returnMap.put("dyr", dyr.toString().replaceFirst(",", ""));
        Sqxx sqxx = sqxxList.get(0);
        String realName = "";
        if (StringUtils.isNotBlank(sqxx.getCreateUser())) {
            User user = userService.getUserByLoginName(sqxx.getCreateUser());
            realName = user.getRealName();
        }
        returnMap.put("createUser", realName);
        returnMap.put("slbh", slbh);
        returnMap.put("ywxtslbh", sqxx.getYwxtslbh());
        returnMap.put("organizeName", userAndOrg.getOrganizeName());
        if (sqxx.getCreateDate() != null) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
            returnMap.put("createDate", sdf.format(sqxx.getCreateDate()));
        }
        returnMap.put("zl", sqxx.getZl());
        returnMap.put("slzt", sqxx.getSlzt());
        returnMap.put("sqlx", sqxx.getSqlx());
        Sqlx sqlx = sqlxService.getSqlxByDm(sqxx.getSqlx());
        if (sqlx != null) {
            returnMap.put("sqlxmc", sqlx.getMc());
        }
        String lzdz = "";
        Map wlxxMap = new HashMap();
        wlxxMap.put("slbh", sqxx.getSlbh());
        wlxxMap.put("getHis", getHis);
        List<SqxxWlxx> sqxxWlxxList = sqxxWlxxService.querySqxxWlxxByMap(wlxxMap);
        if (CollectionUtils.isNotEmpty(sqxxWlxxList)) {
            for (SqxxWlxx SqxxWlxx : sqxxWlxxList) {
                if (StringUtils.isNotBlank(SqxxWlxx.getLzxxdz())) {
                    lzdz = SqxxWlxx.getLzxxdz();
                    break;
                }
            }

            String lzsj = null;
            for (SqxxWlxx sqxxWlxx : sqxxWlxxList) {
                if (StringUtils.isNotBlank(sqxxWlxx.getLzsjdm())) {
                    lzsj = sqxxWlxx.getLzsjdm();
                    break;
                }
            }
            if (StringUtils.isNotBlank(lzsj)) {
                lzsj = zdService.getRedisUtilsDictMcByDm("LZSJ", lzsj);
            }
            returnMap.put("lzsjmc", lzsj);
        }
        if (StringUtils.isBlank(lzdz)) {
            List<String> params = new ArrayList<>();
            params.add(slbh);
            List<Map> yyxxList = apointQueryDao.queryYyxxBySlbhs(params);
            if (CollectionUtils.isNotEmpty(yyxxList)) {
                lzdz = CommonUtil.formatEmptyValue(yyxxList.get(0).get("djzxdz"));
            }
        }
        returnMap.put("lzdz", lzdz);
        int clysTotal = 0;
        int fjxxCountTotal = 0;
        HashMap searchFjxxMap = new HashMap<>();
        searchFjxxMap.put("slbh", slbh);
        List<FjXmModule> fjModuleList = fjModelService.getFjXmModuleByMap(searchFjxxMap);
        if (CollectionUtils.isNotEmpty(fjModuleList)) {
            //按附件类型去重
            fjModuleList = fjModuleList.stream().filter(fjXmModule -> fjXmModule.getFjxm() != null && fjXmModule.getFjxm().getFjlx() != null)
                    .collect(Collectors.collectingAndThen(Collectors.toCollection(() -> new TreeSet<>(Comparator.comparing(
                            FjXmModule -> FjXmModule.getFjxm().getFjlx()))), ArrayList::new));
            clysTotal = fjModuleList.stream().filter(FjXmModule -> FjXmModule.getFjxm() != null && FjXmModule.getFjxm().getClys() != null).map(FjXmModule -> Integer.valueOf(FjXmModule.getFjxm().getClys())).reduce(Integer::sum).orElse(0);
            fjxxCountTotal = fjModuleList.stream().filter(FjXmModule -> FjXmModule.getFjxm() != null && FjXmModule.getFjxm().getFjxxCount() != null).map(FjXmModule -> FjXmModule.getFjxm().getFjxxCount()).reduce(Integer::sum).orElse(0);
        }
        returnMap.put("fjModuleList", fjModuleList);
        returnMap.put("fjClysTotal", clysTotal);
        returnMap.put("fjxxCountTotal", fjxxCountTotal);

        //按配置项 print.sjd.jdcxffxs.sqlx 判断是否展示 showjdcxfs
        Map pzxKeyMap = Maps.newHashMap();
        pzxKeyMap.put("pzxKey", "print.sjd.jdcxffxs.sqlx");
        HlwPzPzx hlwPzPzx = pzPzxService.getHlwPzPzxByPzxKey(pzxKeyMap);
        returnMap.put("showjdcxfs", false);
        if (null != hlwPzPzx && StringUtils.isNotBlank(hlwPzPzx.getPzxValue()) && StringUtils.equals("321000", Constants.register_dwdm)) {
            String[] sqlxs = hlwPzPzx.getPzxValue().split(",");
            Set sqlxSet = Sets.newHashSet(Arrays.asList(sqlxs));
            // add 失败说明申请类型在配置列表中
            if (!sqlxSet.add(sqxx.getSqlx())) {
                returnMap.put("showjdcxfs", true);
            }
        }
        return new ResponseMainEntity(code, returnMap);
    }

    @ResponseBody
    @RequestMapping("/v2/applyModel/djzxryCxsqys")
    @CheckAccessToken
    public ResponseMainEntity djzxryCxsqys(@RequestBody RequestMainEntity requestMainEntity) {
        SqxxModel sqxxModel = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), SqxxModel.class);
        Sqxx sqxx = sqxxModel.getSqxx();
        if (null == sqxx) {
            return new ResponseMainEntity("0000", null);
        }
        if (StringUtils.isBlank(sqxx.getEditUser())) {
            sqxx.setEditUser(requestMainEntity.getHead().getUserGuid());
        }
        sqxxService.djzxryCxsqys(sqxxModel);
        return new ResponseMainEntity("0000", null);
    }

    @ResponseBody
    @RequestMapping("/v2/applyModel/cxsqtz")
    @CheckAccessToken
    public ResponseMainEntity fycxsqtz(@RequestBody RequestMainEntity requestMainEntity) {
        // 获取登录人信息
        UserAndOrganize loginUserInfo = loginModelService.getLoginUserInfo();
        Map<String, Object> params = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        Pageable pageable = PublicUtil.getPageable(params);
        if (pageable == null) {
            pageable = new PageRequest(0, 10);
        }
        List<String> list = new ArrayList<>();
        list.add("90004010");
        list.add("641441");
        list.add("641442");
        list.add("641443");

        if (loginUserInfo.getRole() != 99) {
            params.put("orgId", loginUserInfo.getOrgId());
        }
        params.put("list", list);
        Page<Map> pageList = repository.selectPaging("selectCxsqListByPage", params, pageable);
        Map<String, Object> resMap = new HashMap<>(4);
        List<Map> cxsqList = pageList.getRows();
        if (StringUtils.equals(Constants.register_dwdm, "340300") && CollectionUtils.isNotEmpty(cxsqList)) {
            for (Map tempMap : cxsqList) {
                tempMap.put("hzdButtonShowFlag", "false");
                String slbh = CommonUtil.formatEmptyValue(tempMap.get("slbh"));
                if (StringUtils.isNotBlank(slbh)) {
                    List<Fjxm> fjxmList = fjService.getFjxmBySlbh(slbh);
                    if (CollectionUtils.isNotEmpty(fjxmList)) {
                        List<String> fjlxList = fjxmList.stream().map(Fjxm::getDm).collect(Collectors.toList());
                        // 附件中包含10002类型时显示
                        if (fjlxList.contains("10002")) {
                            tempMap.put("hzdButtonShowFlag", "true");
                        }
                    }
                }
            }
        }
        resMap.put("cxsqList", cxsqList);
        resMap.put("totalNum", pageList.getRecords());
        return new ResponseMainEntity("0000", resMap);
    }

    @ResponseBody
    @CheckAccessToken
    @ApiOperation(value = "生成收件凭证pdf并保存到附件", notes = "生成收件凭证pdf并保存到附件", response = ResponseMainEntity.class, httpMethod = "POST")
    @RequestMapping(value = "/v2/applyModel/createSjpzPdf", method = RequestMethod.POST)
    public ResponseMainEntity createSjpzPdf(@RequestBody RequestMainEntity requestMainEntity, HttpServletResponse httpServletResponse, HttpServletRequest request) {
        List<SqxxModel> sqxxModelList = PublicUtil.getBeanListByJsonArray(requestMainEntity.getData(), SqxxModel.class);
        logger.info("/v2/applyModel/createSjpzPdf,收件凭证requestMainEntity:{}" + JSON.toJSONString(requestMainEntity));
        Map resultMap = new HashMap();
        try {
            resultMap = pdfExportYcService.createSjpzPdf(sqxxModelList, httpServletResponse, request);
        } catch (Exception e) {
            if (e instanceof BusinessException) {
                BusinessException exception = (BusinessException) e;
                String code = exception.getCode();
                String msg = exception.getMsg();
                logger.error(msg, e);
                return new ResponseMainEntity(code, null);
            }
            logger.error("自动生成收件凭证pdf并保存到附件失败", e);
            return new ResponseMainEntity("0005", resultMap);
        }
        return new ResponseMainEntity("0000", resultMap);
    }
}
