/*
 * Exposes HTTP endpoints under /api that turn a RequestMainEntity body into entities, look up the
 * logged-in user from the request head, and pass the payload to the injected save services,
 * returning a ResponseMainEntity whose code decides each later step. The generic save endpoint
 * dispatches on the version and type path segments to one private handler per application kind,
 * and each handler falls back, in the combined handlers via the first item's region code, to the
 * configured unit code when the head carries no region code. After a successful save the handlers
 * chain follow-up work in a fixed order: countersign and acceptance status updates, tax status
 * refresh, review prompts, SMS notices, automatic fee saving and joint-receipt number updates. The
 * remaining endpoints store utility transfer rows and logistics rows and generate the application
 * PDF, each working only through the injected services.
 */
package cn.syvatec.estateplat.olcommon.controller.apply;

import cn.syvatec.estateplat.olcommon.annotion.CheckAccessToken;
import cn.syvatec.estateplat.olcommon.annotion.CheckParam;
import cn.syvatec.estateplat.olcommon.dao.OrganizeDao;
import cn.syvatec.estateplat.olcommon.entity.Combination.FjXmModule;
import cn.syvatec.estateplat.olcommon.entity.Combination.SqxxModel;
import cn.syvatec.estateplat.olcommon.entity.GxYyFwXx;
import cn.syvatec.estateplat.olcommon.entity.GxYyOrganize;
import cn.syvatec.estateplat.olcommon.entity.Sms;
import cn.syvatec.estateplat.olcommon.entity.UserAndOrganize;
import cn.syvatec.estateplat.olcommon.entity.jfxxtj.JfxxtjCheckEntity;
import cn.syvatec.estateplat.olcommon.entity.push.Push;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyTsService;
import cn.syvatec.estateplat.olcommon.service.business.ApplyModelService;
import cn.syvatec.estateplat.olcommon.service.business.ApplySaveModelService;
import cn.syvatec.estateplat.olcommon.service.business.GxYyRzService;
import cn.syvatec.estateplat.olcommon.service.business.GxYySdqxxService;
import cn.syvatec.estateplat.olcommon.service.business.SmsModelService;
import cn.syvatec.estateplat.olcommon.service.business.impl.FjModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.business.impl.LoginModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.HlwPzPzxService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxHqService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxWlxxService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushPdfBdcdjsqsKfstyServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushPdfBdcdjsqsssServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushPdfDyBdcdjsqsServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushPdfDyMmhtsqsServiceImpl;
import cn.syvatec.estateplat.olcommon.service.jfxxtj.SfxxTjCommonService;
import cn.syvatec.estateplat.olcommon.service.manage.YspjService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.CqxxModel;
import cn.syvatec.estateplat.reconstruction.olcommon.service.apply.GxYySqxxHqService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.sftg.SftgService;
import cn.syvatec.estateplat.register.common.entity.GxYyRz;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxGhxx;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxYlqh;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.SqxxWlxx;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.core.common.service.InterfaceCodeBeanFactory;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.google.common.collect.Maps;
import com.alnerex.common.util.UUIDGenerator;
import com.alnerex.config.AppConfig;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * @Description 申请模块操作接口类
 */
@Controller
@RequestMapping("/api")
@Api(value = "applySaveModel", description = "申请模块操作接口类（支持insert和update）", produces = "application/json")
public class ApplySaveController {
    /**
     * Logs each save request and its JSON-serialized result in full.
     */
    private static final Logger log4j = LoggerFactory.getLogger(ApplySaveController.class);

    @Autowired
    ApplySaveModelService applySaveModelService;
    @Autowired
    GxYySqxxHqService gxYySqxxHqService;
    @Autowired
    LoginModelServiceImpl loginModelService;
    @Autowired
    YspjService yspjService;
    @Autowired
    SqxxHqService sqxxHqService;
    @Autowired
    ApplyModelService applyModelService;
    @Autowired
    PushPdfBdcdjsqsKfstyServiceImpl pushPdfBdcdjsqsKfstyService;
    @Autowired
    PushPdfDyMmhtsqsServiceImpl pushPdfDyMmhtsqsService;
    @Autowired
    PushPdfDyBdcdjsqsServiceImpl pushPdfDyBdcdjsqsService;
    @Autowired
    GxYySdqxxService gxYySdqxxService;
    @Autowired
    SmsModelService smsModelService;
    /**
     * Queries the tax organization and its sub-organizations so the combined save can collect
     * their contact phones for a notice.
     */
    @Autowired
    OrganizeDao organizeDao;
    @Autowired
    PushPdfBdcdjsqsssServiceImpl pushPdfBdcdjsqsssService;
    @Autowired
    FjModelServiceImpl fjModelService;
    @Autowired
    ZdService zdService;
    @Autowired
    SqxxWlxxService sqxxWlxxService;
    @Autowired
    SqxxService sqxxService;
    /**
     * Reads right holders by application id; the combined save uses them to build the creation SMS
     * phone list.
     */
    @Resource
    private QlrService qlrService;
    @Autowired
    ApplyTsService applyTsService;
    @Autowired
    SqlxService sqlxService;
    @Autowired
    HlwPzPzxService hlwPzPzxService;
    /**
     * Every fee service bean; InterfaceCodeBeanFactory.getBean picks the one matching the
     * configured unit code, and a null pick turns automatic fee saving off.
     */
    @Autowired
    private List<SfxxTjCommonService> sfxxTjCommonServiceList;
    @Autowired
    SftgService sftgService;

    /**
     * Persists the operation log records built by saveRz.
     */
    @Autowired
    private GxYyRzService gxYyRzService;

    /**
     * 申请信息更新接口通用版
     */
    @RequestMapping("/{version}/applyModel/zh/updatyeZhApply")
    @ResponseBody
    @CheckAccessToken
    @ApiOperation(value = "申请信息更新接口通用版", notes = "申请信息更新接口通用版", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity updatyeZhApply(@RequestBody RequestMainEntity requestData, HttpServletRequest request) {
        ResponseMainEntity result = null;
        // Delegates to the private update handler, which returns 0007, 0034 or the service and
        // countersign codes.
        result = updateZhApply(requestData, request);
        // Substitutes code 0005 with no data if the handler returns null.
        return result == null ? new ResponseMainEntity("0005", null) : result;
    }

    /**
     * 申请信息保存接口通用版
     */
    @RequestMapping("/{version}/applyModel/{type}/saveApplyInfo")
    @ResponseBody
    @CheckAccessToken
    @ApiOperation(value = "申请信息保存接口通用版", notes = "申请信息保存接口通用版（版本号： v1 v2 ；  type是业务类型：zh 组合登记，pl：批量申请，dg：单个申请）", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity saveApply(@RequestBody RequestMainEntity requestData, @PathVariable("version") String version, @PathVariable("type") String type, HttpServletRequest request) {
        log4j.info("/{}/applyModel/{}/saveApplyInfo-->requestData:{}", version, type, requestData);
        ResponseMainEntity result = null;
        // Only version v2 is handled; any other version or an unknown type leaves result null and
        // the caller gets 0005. Example: /api/v1/applyModel/zh/saveApplyInfo skips every branch.
        if (StringUtils.isNotBlank(version) && StringUtils.isNotBlank(type) && StringUtils.equals("v2", version)) {
            if (StringUtils.equals("zh", type)) {
                // Only the combined branch receives the servlet request, which saveRz needs to
                // read the client IP.
                result = saveZhApply(requestData, request);
            } else if (StringUtils.equals("dg", type)) {
                result = saveDgApply(requestData);
            } else if (StringUtils.equals("tj", type)) {
                result = saveTjApply(requestData);
            } else if (StringUtils.equals("ylqh", type)) {
                result = saveYlqhApply(requestData);
            } else if (StringUtils.equals("lzsq", type)) {
                result = saveLzsqApply(requestData);
            } else if (StringUtils.equals("tyympl", type)) {
                result = saveTyymPlApply(requestData);
            }
        }
        // The result is serialized after dispatch, so a null result is logged as null before the
        // 0005 substitution.
        log4j.info("/{}/applyModel/{}/saveApplyInfo-->requestData:{},result={}", version, type, requestData, JSON.toJSONString(result));
        return result == null ? new ResponseMainEntity("0005", null) : result;
    }

    /**
     * function: 保存单个申请(调用组合登记接口)
     */
    private ResponseMainEntity saveDgApply(RequestMainEntity requestData) {
        // Returned as is when the body does not parse into a model; every later path overwrites
        // it.
        String code = "0007";
        //行政区划代码
        String xzqydm = requestData.getHead().getXzqydm();
        // Unlike the combined handler, the model's own region code is not consulted before the
        // configured unit code.
        if (StringUtils.isBlank(xzqydm)) {
            xzqydm = Constants.register_dwdm;
        }
        //申请信息
        SqxxModel sqxxModel = PublicUtil.getBeanByJsonObj(requestData.getData(), SqxxModel.class);
        if (sqxxModel != null) {
            // An application source already in the body wins; the head origin is parsed only when
            // the body left it null, so a non-numeric origin throws NumberFormatException here.
            if (sqxxModel.getSqxx().getSqxxly() == null && StringUtils.isNotBlank(requestData.getHead().getOrigin())) {
                sqxxModel.getSqxx().setSqxxly(Integer.parseInt(requestData.getHead().getOrigin()));
            }
            // The data source is always replaced by the head origin, even a blank one.
            sqxxModel.getSqxx().setSjly(requestData.getHead().getOrigin());
            //此处组合登记指向单个登记，当成List处理
            List<SqxxModel> sqxxModelList = new ArrayList<>();
            sqxxModelList.add(sqxxModel);
            log4j.info("saveDgApply  保存单个登记(调用组合登记接口):{}", PublicUtil.getBeanByJsonObj(sqxxModel, Object.class));
            //获取登录用户信息
            UserAndOrganize userAndOrg = loginModelService.getLoginUserInfo(requestData.getHead().getUserGuid(), requestData.getHead().getRole());
            if (userAndOrg != null) {

                // Rows under this acceptance number are removed first so the save acts as a
                // replace; the slbhs key holds a single-element list.
                HashMap deleteMap = new HashMap(1);
                List<String> slbhs = new ArrayList<>();
                slbhs.add(sqxxModel.getSlbh());
                deleteMap.put("slbhs", slbhs);
                //删除验证表中的申请信息
                code = applyModelService.deleteSqxxYz(deleteMap);
                //删除申请信息
                if (StringUtils.equals("0000", code)) {
                    // The application rows are deleted only when the validation-table delete
                    // returned 0000.
                    code = applyModelService.deleteSqxx(deleteMap);
                }

                // 调用组合登记接口单个批量保存申请信息
                code = applySaveModelService.savePlApply(sqxxModelList, userAndOrg, xzqydm);
                if (StringUtils.equals("0000", code)) {
                    //根据会签状态更新受理状态
                    sqxxHqService.updateSlztByHqzt(sqxxModelList.get(0).getSqxx().getSlbh());
                    //更新申请信息税务状态
                    if (StringUtils.equals("true", AppConfig.getProperty("is.need.query.sw"))
                            && !StringUtils.equals("321200", Constants.register_dwdm)
                            && !StringUtils.equals("321283", Constants.register_dwdm)
                            && !StringUtils.equals("320623", Constants.register_dwdm)
                            && !StringUtils.equals("321000", Constants.register_dwdm)) {
                        // Runs only when is.need.query.sw is the string true and the configured
                        // unit code is none of the four listed codes; the combined handler
                        // excludes five.
                        applySaveModelService.updatSqxxSwzt(sqxxModelList.get(0).getSqxx().getSlbh(), sqxxModelList.get(0).getSqxx().getSqlx());
                    }
                    // 保存预审结束以后返回受理编号插入提示消息单
                    yspjService.insertYspjTsxx(sqxxModel.getSqxx().getSqlx(), sqxxModel.getSqxx().getSlbh());

                    // Defaults to 0 when the first model carries no acceptance status, so the
                    // creation SMS below is sent in that case.
                    int slzt = 0;
                    if (sqxxModelList.get(0).getSqxx() != null && sqxxModelList.get(0).getSqxx().getSlzt() != null) {
                        // sqxxModel is the list's only element, so this reads the same value the
                        // null check tested.
                        slzt = sqxxModel.getSqxx().getSlzt();
                    }
                    //预审转现申请创建完成发送短信
                    if (slzt != 16) {
                        // Any status other than 16, including the default 0, sends the creation
                        // SMS with the model's type name and the operator's real name.
                        smsModelService.sendZxSqCjSuccess(sqxxModel.getSqxx().getSlbh(), sqxxModel.getSqxx().getSqlx(),
                                sqxxModel.getSqxx().getSqlxmc(), userAndOrg.getRealName());
                    }

                    log4j.info("saveDgApply  开始自动保存缴费:{}");
                    // Picks the fee service registered for the configured unit code; when none
                    // matches, fee saving is skipped.
                    SfxxTjCommonService sfxxTjCommonService = InterfaceCodeBeanFactory.getBean(sfxxTjCommonServiceList, Constants.register_dwdm);
                    if (sfxxTjCommonService != null) {
                        // getIntetfacaCode yields a comma-separated list; autoSaveSfxx runs once
                        // for each entry equal to the configured unit code.
                        String[] returnCodeArray = StringUtils.split(sfxxTjCommonService.getIntetfacaCode(), ",");
                        for (String returnCode : returnCodeArray) {
                            if (StringUtils.equals(returnCode, Constants.register_dwdm)) {
                                JfxxtjCheckEntity jfxxtjCheckEntity = new JfxxtjCheckEntity();
                                jfxxtjCheckEntity.setXzqydm(xzqydm);
                                jfxxtjCheckEntity.setIszh(false);
                                //自动保存缴费
                                sfxxTjCommonService.autoSaveSfxx(sqxxModel, jfxxtjCheckEntity);
                            }
                        }
                    }
                    //联合收件改变受理编号
                    sftgService.gxjkxxslbh(sqxxModel.getSlbh());
                }
            } else {
                // The user lookup failed, so no rows were deleted or saved.
                code = "0034";
            }

        }
        // Only the code is returned; the data is always null for the single save.
        return new ResponseMainEntity(code, null);
    }

    /**
     * function: 保存组合登记
     */
    private ResponseMainEntity saveZhApply(RequestMainEntity requestData, HttpServletRequest request) {
        // Returned as is when the body parses into an empty or null list.
        String code = "0007";

        // Filled with one map per saved model (application id, registration type and, when
        // enabled, usage) and returned as the response data.
        List<Map> list = new ArrayList<>();
        //申请信息list
        List<SqxxModel> sqxxModelList = PublicUtil.getBeanListByJsonArray(requestData.getData(), SqxxModel.class);
        //行政区划代码
        String xzqydm = requestData.getHead().getXzqydm();
        //判断是否接入缴费
        boolean YzSfxx = false;
        // Fee integration is on when a fee service exists for the unit code and its comma list
        // contains that code; the flag gates both the house checks in the loop and the fee saving
        // after the save.
        SfxxTjCommonService sfxxTjCommonService = InterfaceCodeBeanFactory.getBean(sfxxTjCommonServiceList, Constants.register_dwdm);
        if (sfxxTjCommonService != null) {
            String[] returnCodeArray = StringUtils.split(sfxxTjCommonService.getIntetfacaCode(), ",");
            for (String returnCode : returnCodeArray) {
                if (StringUtils.equals(returnCode, Constants.register_dwdm)) {
                    YzSfxx = true;
                }
            }
        }

        if (CollectionUtils.isNotEmpty(sqxxModelList)) {
            log4j.info("saveZhApply  保存组合登记:{}", PublicUtil.getBeanByJsonObj(sqxxModelList, Object.class));
            //如果行政部门代码为空，默认申请中第一条数据的xzqydm/程序正常情况下不存在xzqydm,xzqydm一定由当前用户获取
            if (StringUtils.isBlank(xzqydm)) {
                // Fallback order: head region code, then the first model's region code, then the
                // configured unit code.
                xzqydm = sqxxModelList.get(0).getQydm();
            }
            if (StringUtils.isBlank(xzqydm)) {
                //设置当前单位代码为默认值
                xzqydm = Constants.register_dwdm;
            }
            //循环验证参数是否为空
            for (SqxxModel sqxxModel : sqxxModelList) {
                // Same source rule as the single save: the head origin fills the application
                // source only when the model left it null.
                if(sqxxModel.getSqxx().getSqxxly()==null && StringUtils.isNotBlank(requestData.getHead().getOrigin())){
                    sqxxModel.getSqxx().setSqxxly(Integer.parseInt(requestData.getHead().getOrigin()));
                }
                sqxxModel.getSqxx().setSjly(requestData.getHead().getOrigin());
                String slbh = sqxxModel.getSlbh();
                // House checks apply only with fee integration on; otherwise every model passes
                // the loop.
                if (Boolean.TRUE.equals(YzSfxx)) {
                    String sqlxdm = sqxxModel.getSqxx().getSqlx();
                    //从配置项中获取需要收费的申请类型
                    String sftjPzxKey = "sftj.sqlxdm";
                    // The fee-bearing type list comes from the sftj.sqlxdm setting on every loop
                    // pass; for unit code 320600 three more types are appended to it.
                    String sftjPzxValue = hlwPzPzxService.getHlwPzPzxPzxValueByPzxKey(sftjPzxKey);
                    if(StringUtils.equals("320600", Constants.register_dwdm)){
                        sftjPzxValue+=",20004034,20004035,99904039";
                    }
                    log4j.info("配置{}:{}", sftjPzxKey, sftjPzxValue);
                    // yzSqlx decides from the configured list and the model's type whether the
                    // house checks below apply to this model.
                    Boolean sftjYz = applyTsService.yzSqlx(sftjPzxValue, sqlxdm);
                    log4j.info("v2/applyModel/saveApplyInterchangeable,sqlxdmYz:{},sftjYz:{}", sftjPzxValue, sftjYz);
                    if (Boolean.TRUE.equals(sftjYz)) {
                        GxYyFwXx gxYyFwXx = sqxxModel.getFwXx();
                        if (gxYyFwXx == null) {
                            // A missing house record returns 0001 at once, before the user lookup,
                            // so no model in the batch is saved.
                            return new ResponseMainEntity("0001", new StringBuilder("房屋信息不能为空"), new HashMap());
                        }
                        String fwytmc = gxYyFwXx.getFwytmc();
                        String fwyt = gxYyFwXx.getFwyt();
                        // A blank usage name is looked up in the FWYT dictionary by the usage
                        // code; if the code is blank too, the name stays blank.
                        if (StringUtils.isBlank(fwytmc) && StringUtils.isNotBlank(fwyt)) {
                            fwytmc = zdService.getRedisUtilsDictMcByDm("FWYT", fwyt);
                        }
                        // Both acceptance number and usage name must be present; either blank
                        // aborts the whole batch with 0001.
                        if (StringUtils.isAnyBlank(slbh, fwytmc)) {
                            return new ResponseMainEntity("0001", new StringBuilder("房屋用途不能为空"), new HashMap());
                        }
                    }
                }
            }
            //操作员
            UserAndOrganize userAndOrg = loginModelService.getLoginUserInfo(requestData.getHead().getUserGuid(), requestData.getHead().getRole());
            // With a user found, the log is written before the save, so it remains even when the
            // save returns a failure code.
            if (userAndOrg != null) {
                //保存日志
                saveRz(request, sqxxModelList, userAndOrg, xzqydm);
                // 调用组合登记接口单个批量保存申请信息
                code = applySaveModelService.saveZhApply(sqxxModelList, userAndOrg, xzqydm);
                if (StringUtils.equals("0000", code)) {
                    // On success the first model's countersign record is updated before the tax,
                    // review and SMS steps.
                    gxYySqxxHqService.updateGxYySqxxHqSfrz(sqxxModelList.get(0).getSqxx().getSlbh(), sqxxModelList.get(0).getSqxx().getSqlx());
                }
                //更新申请信息税务状态
                if (StringUtils.equals("0000", code) && StringUtils.equals("true", AppConfig.getProperty("is.need.query.sw"))
                        && !StringUtils.equals("321200", Constants.register_dwdm)
                        && !StringUtils.equals("321283", Constants.register_dwdm)
                        && !StringUtils.equals("320583", Constants.register_dwdm)
                        && !StringUtils.equals("320623", Constants.register_dwdm)
                        && !StringUtils.equals("321000", Constants.register_dwdm)) {
                    // Same tax refresh as the single save, gated on success and on the configured
                    // unit code being none of the five listed codes.
                    applySaveModelService.updatSqxxSwzt(sqxxModelList.get(0).getSqxx().getSlbh(), sqxxModelList.get(0).getSqxx().getSqlx());
                }
                // These three end up holding the last model's values after the loop, so the
                // creation SMS and the holder lookup use the last model's acceptance number and
                // type.
                String slbh = null;
                String sqlxdm = null;
                // Starts at 1 but each model's flag replaces it, including null; a null flag still
                // lets the SMS go out.
                String sffsdx = "1";//默认发送短信
                //验证校验结果成功保存下一步
                if (StringUtils.equals("0000", code)) {
                    for (SqxxModel model : sqxxModelList) {
                        slbh = model.getSlbh();
                        sqlxdm = model.getSqxx().getSqlx();
                        sffsdx = model.getSffsdx();
                        Map map = new HashMap();
                        map.put("sqid", model.getSqxx().getSqid());
                        map.put("sqdjlx", model.getSqxx().getSqdjlx());

                        //判断是否需要返回用途属性
                        boolean flag = StringUtils.equals(Constants.register_dwdm, "320600") || StringUtils.equals(Constants.register_dwdm, "320684") ||
                          (StringUtils.isNotBlank(AppConfig.getProperty("same.dwdm.enum")) && StringUtils.indexOf(AppConfig.getProperty("same.dwdm.enum"),AppConfig.getProperty("register.dwdm"))>-1 && StringUtils.equals(AppConfig.getProperty("choose.system"), "dj3.0"));
                        // Usage is added only for unit code 320600 or 320684, or when
                        // same.dwdm.enum contains register.dwdm and choose.system is dj3.0, and
                        // the model's usage is non-blank.
                        if (flag && StringUtils.isNotBlank(model.getSqxx().getYt())) {
                            map.put("yt", model.getSqxx().getYt());
                        }
                        list.add(map);
                    }
                    //saveZhApply   保存预审结束以后返回受理编号插入提示消息单
                    yspjService.insertYspjTsxx(sqxxModelList.get(0).getSqxx().getSqlx(), sqxxModelList.get(0).getSlbh());
                }
                // Taken from the first model only; 0 when absent, which lets both SMS branches
                // below proceed.
                int slzt = 0;
                if (sqxxModelList.get(0).getSqxx() != null && sqxxModelList.get(0).getSqxx().getSlzt() != null) {
                    slzt = sqxxModelList.get(0).getSqxx().getSlzt();
                }
                //受理前短信提醒
                if (StringUtils.equals(AppConfig.getProperty("register.dwdm"),"321283") && StringUtils.isNotBlank(AppConfig.getProperty("txswdx.sqlx")) && slzt != 16) {
                    // This notice is not gated on the save code; it runs for register.dwdm 321283
                    // with txswdx.sqlx set and status not 16. contains is a substring test, so
                    // type 123 matches a setting such as 41234.
                    if (AppConfig.getProperty("txswdx.sqlx").contains(sqxxModelList.get(0).getSqxx().getSqlx())) {
                        Sms sms = new Sms();
                        Sqxx sqxx = sqxxModelList.get(0).getSqxx();
                        List<String> phoneList = new ArrayList<>();
                        HashMap hashMap = new HashMap();
                        hashMap.put("slbh", sqxx.getSlbh());
                        sms.setMsg(hashMap);
                        // The template is set only when sms.sqxxSw.Notice is configured; otherwise
                        // the message keeps whatever model Sms has by default.
                        if (StringUtils.isNotBlank(AppConfig.getProperty("sms.sqxxSw.Notice"))) {
                            sms.setModel(AppConfig.getProperty("sms.sqxxSw.Notice"));
                        }
                        //获取机构及下级机构联系电话
                        if (StringUtils.isNotBlank(sqxx.getSwOrgid())) {
                            // Phones come from the tax organization and its sub-organizations,
                            // each stored number decrypted with Constants.AES_KEY; a blank
                            // organization id or an empty result leaves the phone list unset on
                            // the message.
                            List<GxYyOrganize> gxYyOrganizeList = organizeDao.querySelfAndSubOrg(sqxx.getSwOrgid());
                            if (CollectionUtils.isNotEmpty(gxYyOrganizeList)) {
                                for (GxYyOrganize organize : gxYyOrganizeList) {
                                    if (StringUtils.isNotBlank(organize.getOrgFddbrdh())) {
                                        phoneList.add(AESEncrypterUtil.DecryptNull(organize.getOrgFddbrdh(), Constants.AES_KEY));
                                    }
                                }
                                sms.setPhones(phoneList);
                            }
                        }
                        String smsConfig = AppConfig.getProperty("yzm.use");
                        // The notice is sent only when yzm.use is the string true.
                        if (StringUtils.equals("true", smsConfig)) {
                            smsModelService.sendSmsMsg(sms);
                        }
                    }
                }
                //发送短信
                if (StringUtils.equals(code, "0000")) {
                    // Sent unless the last model's flag is exactly 0 or the first model's status
                    // is 16; the type name argument is passed empty.
                    if (!StringUtils.equals("0", sffsdx) && slzt != 16) {
                        smsModelService.sendZxSqCjSuccess(slbh, sqlxdm, "", userAndOrg.getRealName());
                    }
                }

                // True when the model.sqcj.success.sqlx setting covers the first model's type, as
                // decided by yzSqlx.
                boolean yzQlrYwr = applyTsService.yzSqlx(AppConfig.getProperty("model.sqcj.success.sqlx"), sqxxModelList.get(0).getSqxx().getSqlx());
                String model = AppConfig.getProperty("model.sqcj.success");

                // This second notice needs success, a covered type, status other than 16 and a
                // configured template.
                if (StringUtils.equals(code, "0000") && Boolean.TRUE.equals(yzQlrYwr) && slzt != 16 && StringUtils.isNotBlank(model)) {
                    List<String> phones = new ArrayList<>();
                    // The application id is looked up by the last model's acceptance number, and
                    // its right holders by that id.
                    String zySqid = sqxxService.getSqxxSqidBySlbh(slbh);
                    List<Qlr> zyQlrList = qlrService.selectQlrBySqid(zySqid);
                    if (CollectionUtils.isNotEmpty(zyQlrList)) {
                        // Only holders of type 1 or 2 contribute their contact phone; a null phone
                        // stays in the list as it is.
                        phones = zyQlrList.stream().filter(qlr -> StringUtils.equals("1", qlr.getQlrlx()) || StringUtils.equals("2", qlr.getQlrlx())).map(qlr -> qlr.getQlrlxdh()).collect(Collectors.toList());

                    }
                    if (CollectionUtils.isNotEmpty(phones)) {
                        String sqlxmc = "";
                        // The type name falls back to an empty string when no type record matches.
                        Sqlx sqlx = sqlxService.getSqlxByDm(sqxxModelList.get(0).getSqxx().getSqlx());
                        if (sqlx != null) {
                            sqlxmc = sqlx.getMc();
                        }
                        HashMap<String, String> msg = new HashMap<>();
                        msg.put("slbh", slbh);
                        msg.put("sqlxmc", sqlxmc);
                        msg.put("zl", sqxxModelList.get(0).getSqxx().getZl());

                        String smsType = AppConfig.getProperty("sms.choose");
                        // getSms builds the message from sms.choose, the slbh, sqlxmc and zl
                        // values and the phones; the template is then set from model.sqcj.success.
                        Sms sms = smsModelService.getSms(null, smsType, msg, phones);
                        sms.setModel(model);
                        smsModelService.sendSmsMsg(sms);
                    }
                }
            } else {
                // A null user leaves the list empty and skips logging, saving and every notice.
                code = "0034";
            }
        }

        // Success is captured before the countersign check replaces code, so fee saving and the
        // joint-receipt update depend on the save alone.
        boolean saveSuccess = StringUtils.equals(code, "0000");
        if (StringUtils.equals(code, "0000")) {
            // The response code becomes the countersign check's result, so a failing check is
            // reported even though the save went through.
            code = applyModelService.updateSqxxHqAndCheckSfhq(sqxxModelList.get(0).getSlbh());
            // For region code 321000 with type 641451 on the first model, the acceptance status is
            // set to 23 by acceptance number.
            if (StringUtils.equals(sqxxModelList.get(0).getQydm(), "321000") && StringUtils.equals(sqxxModelList.get(0).getSqxx().getSqlx(), "641451")) {
                Sqxx changeSqxx = new Sqxx();
                changeSqxx.setSlzt(Integer.parseInt("23"));
                changeSqxx.setSlbh(sqxxModelList.get(0).getSlbh());
                // 更新受理状态为23
                sqxxService.updateSqxxSlztBySlbh(changeSqxx);
            }
        }
        // Fee saving runs after every notice, once per model whose type is not in the excluded
        // list, with the resolved region code.
        if (CollectionUtils.isNotEmpty(sqxxModelList) && saveSuccess) {
            if (Boolean.TRUE.equals(YzSfxx)) {
                for (SqxxModel sqxxModel : sqxxModelList) {
                    log4j.info("/v2/applyModel/saveApplyInterchangeable,当前的sqlx:{}", sqxxModel.getSqxx().getSqlx());
                    //以下申请类型不自动保存缴费
                    if (!StringUtils.equalsAny(sqxxModel.getSqxx().getSqlx(),
                            "100004008",
                            "40004019",
                            "99904048",
                            "99904050",
                            "20004039",
                            "20004013",
                            "90004018",
                            "90004024",
                            "99904074",
                            "99904054",
                            "100004014",
                            "99904068",
                            "99904067",
                            "20004044",
                            "20004045"
                    )) {
                        String slbh = sqxxModel.getSlbh();
                        log4j.info("/v2/applyModel/saveApplyInterchangeable,开始自动缴费保存:{}", slbh);
                        JfxxtjCheckEntity jfxxtjCheckEntity = new JfxxtjCheckEntity();
                        jfxxtjCheckEntity.setXzqydm(xzqydm);
                        jfxxtjCheckEntity.setIszh(false);
                        //自动保存缴费
                        sfxxTjCommonService.autoSaveSfxx(sqxxModel, jfxxtjCheckEntity);
                        // Logged after autoSaveSfxx returns; an exception there stops the loop and
                        // the joint-receipt update.
                        log4j.info("/v2/applyModel/saveApplyInterchangeable,结束自动缴费保存:{}", slbh);
                    }
                }
            }
            //联合收件改变受理编号
            sftgService.gxjkxxslbh(sqxxModelList.get(0).getSlbh());

        }
        // The id list is empty unless the save succeeded.
        return new ResponseMainEntity(code, list);
    }

    /**
     * function: 更新组合登记
     */
    private ResponseMainEntity updateZhApply(RequestMainEntity requestData, HttpServletRequest request) {
        // Returned as is for an empty or unparsable body.
        String code = "0007";
        // Nothing is ever added, so the response data is always an empty list.
        List<Map> list = new ArrayList<>();
        //申请信息list
        List<SqxxModel> sqxxModelList = PublicUtil.getBeanListByJsonArray(requestData.getData(), SqxxModel.class);
        if (CollectionUtils.isNotEmpty(sqxxModelList)) {
            log4j.info("updatyeZhApply  更新组合登记:{}", PublicUtil.getBeanByJsonObj(sqxxModelList, Object.class));
            //行政区划代码
            String xzqydm = requestData.getHead().getXzqydm();
            //如果行政部门代码为空，默认申请中第一条数据的xzqydm/程序正常情况下不存在xzqydm,xzqydm一定由当前用户获取
            if (StringUtils.isBlank(xzqydm)) {
                // Same region fallback chain as the combined save.
                xzqydm = sqxxModelList.get(0).getQydm();
            }
            if (StringUtils.isBlank(xzqydm)) {
                //设置当前单位代码为默认值
                xzqydm = Constants.register_dwdm;
            }

            // Ends as the last model's acceptance number, which the countersign check below uses.
            String slbh = "";
            for (SqxxModel sqxxModel : sqxxModelList) {
                // Only the application source is filled from the head here; the data source is
                // left as sent.
                if (sqxxModel.getSqxx().getSqxxly() == null && StringUtils.isNotBlank(requestData.getHead().getOrigin())) {
                    sqxxModel.getSqxx().setSqxxly(Integer.parseInt(requestData.getHead().getOrigin()));
                }
                slbh = sqxxModel.getSlbh();
            }

            //操作员
            UserAndOrganize userAndOrg = loginModelService.getLoginUserInfo(requestData.getHead().getUserGuid(), requestData.getHead().getRole());
            // With a user found, the skip-mortgage log is written before the update, as in the
            // combined save.
            if (userAndOrg != null) {
                //保存日志
                saveRz(request, sqxxModelList, userAndOrg, xzqydm);
                // 调用组合登记接口单个批量保存申请信息
                code = applySaveModelService.updatyeZhApply(sqxxModelList, userAndOrg, xzqydm);
                log4j.info(slbh + "updateZhApply判断是否需要会签" + code);
                // The countersign check runs only after a successful update, and its code replaces
                // the update's code.
                if ("0000".equals(code)) {
                    code = applyModelService.updateSqxxHqAndCheckSfhq(slbh);
                }
            } else {
                // A null user yields 0034 with no log and no update.
                code = "0034";
            }
        }

        return new ResponseMainEntity(code, list);
    }

    /**
     * function: 保存水电气相关信息
     */
    @RequestMapping("/v2/applyModel/saveSqxxSdq")
    @ResponseBody
    @CheckAccessToken
    public ResponseMainEntity saveSqxxSdq(@RequestBody RequestMainEntity requestMainEntity) {
        // Stays 0001 unless the body parses to a non-empty list.
        String code = "0001";
        //联动信息list
        List<GxYySqxxGhxx> ghList = PublicUtil.getBeanListByJsonArray(requestMainEntity.getData(), GxYySqxxGhxx.class);
        if (CollectionUtils.isNotEmpty(ghList)) {
            log4j.info("saveSqxxSdq  保存水电气:{}", PublicUtil.getBeanByJsonObj(ghList, Object.class));
            //保存联动信息
            gxYySdqxxService.saveSqxxGhBatch(ghList);
            // Set once saveSqxxGhBatch returns without throwing; its outcome is not inspected.
            code = "0000";
        }
        return new ResponseMainEntity(code, new HashMap());
    }

    /**
     * function: 提交水电气过户申请
     */
    @RequestMapping("/v2/applyModel/submitDfghSq")
    @ResponseBody
    @CheckAccessToken
    public ResponseMainEntity submitDfghSq(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0001";
        HashMap map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        // A blank or missing slbh leaves 0001 and queries nothing; otherwise code is 0000 before
        // the query, so an empty result still reports success.
        if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(map.get("slbh")))) {
            code = "0000";
            // The whole body map is passed to queryGhxx as the filter.
            List<GxYySqxxGhxx> gxYySqxxGhxxList = sqxxService.queryGhxx(map);
            // Only rows whose dgh is 1 are submitted; an empty filtered list is still handed on.
            List<GxYySqxxGhxx> dghList = gxYySqxxGhxxList.stream().filter(gxYySqxxGhxx -> "1".equals(gxYySqxxGhxx.getDgh())).collect(Collectors.toList());
            //提交联动信息
            gxYySdqxxService.submitDfghSq(dghList);
        }
        return new ResponseMainEntity(code, new HashMap());
    }

    /**
     * function: 更新水电气联动信息
     */
    @RequestMapping("/v2/applyModel/updateSqxxSdq")
    @ResponseBody
    @CheckAccessToken
    @ApiOperation(value = "保存水电气联动信息", notes = "保存水电气联动信息", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity updateSqxxSdq(@RequestBody RequestMainEntity requestMainEntity) {
        // Stays 0001 unless the body parses to a non-empty list.
        String code = "0001";
        //联动信息list
        List<GxYySqxxGhxx> ghList = PublicUtil.getBeanListByJsonArray(requestMainEntity.getData(), GxYySqxxGhxx.class);
        if (CollectionUtils.isNotEmpty(ghList)) {
            log4j.info("UpdateSqxxSdq  更新水电气:{}", PublicUtil.getBeanByJsonObj(ghList, Object.class));
            //更新联动信息
            gxYySdqxxService.updateGhxx(ghList);
            // Set once updateGhxx returns without throwing.
            code = "0000";
        }
        return new ResponseMainEntity(code, new HashMap());
    }


    /**
     * function: 创建不动产申请书pdf
     */
    @RequestMapping("/v2/applyModel/creatBdcSqsPdf")
    @ResponseBody
    @CheckAccessToken
    @ApiOperation(value = "创建不动产申请书", notes = "保存水电气联动信息", response = ResponseMainEntity.class, httpMethod = "POST")
    @CheckParam(hasValue = {"slbh"}, keyName = {"受理编号"})
    public ResponseMainEntity creatBdcSqsPdf(@RequestBody RequestMainEntity requestMainEntity) {
        // The code is always 0000; @CheckParam requires slbh in the body.
        String code = "0000";
        HashMap map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        Push push = new Push();
        push.setSlbh(CommonUtil.formatEmptyValue(map.get("slbh")));
        // fjlx 997 is added to the same body map, so the attachment query filters by slbh together
        // with that type.
        map.put("fjlx", "997");
        List<FjXmModule> fjXmModuleList = fjModelService.getFjXmModuleByMap(map);
        //已存在申请书附件则不再生成
        if (CollectionUtils.isNotEmpty(fjXmModuleList)) {
            // An existing attachment of that type means no new PDF; the data is an empty map.
            return new ResponseMainEntity(code, Maps.newHashMap());
        }

        // The map returned by the PDF service becomes the response data unchanged.
        Map<String, Object> result = pushPdfBdcdjsqsssService.doWork(push);

        return new ResponseMainEntity(code, result);
    }

    /**
     * 保存申请物流信息
     *
     * @param requestMainEntity
     * @return ResponseMainEntity
     */
    @RequestMapping("/v2/applyModel/saveSqxxWlxx")
    @ResponseBody
    @CheckAccessToken
    public ResponseMainEntity saveSqxxWlxx(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        Map resultMap = new HashMap();
        //接收传递参数
        HashMap map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        //接收邮寄申请信息list
        JSONArray sqxxWlxxJSONArray = (JSONArray) map.get("wlxxList");
        // A missing wlxxList key yields an empty list and code 0001; a value that is not a
        // JSONArray throws ClassCastException at the cast above.
        List<SqxxWlxx> sqxxWlxxList = sqxxWlxxJSONArray == null ? new ArrayList<>() : sqxxWlxxJSONArray.toJavaList(SqxxWlxx.class);
        if (CollectionUtils.isEmpty(sqxxWlxxList)) {
            code = "0001";
            return new ResponseMainEntity(code, resultMap);
        }
        // Each row is handled by itself: dictionary names are filled, then a row with the same
        // slbh and sqid is updated, otherwise inserted.
        sqxxWlxxList.forEach(sqxxWlxx -> {
            //设置领证方式名称
            if (StringUtils.isNotBlank(sqxxWlxx.getLzfsdm()) && StringUtils.isBlank(sqxxWlxx.getLzfsmc())) {
                // Names are filled from the LZFS and ZJLX dictionaries only when the code is
                // present and the name blank; a supplied name is kept.
                String lzfsmc = zdService.getRedisUtilsDictMcByDm("LZFS", sqxxWlxx.getLzfsdm());
                sqxxWlxx.setLzfsmc(lzfsmc);
            }
            //设置证件类型名称
            if (StringUtils.isNotBlank(sqxxWlxx.getLzrzjzl()) && StringUtils.isBlank(sqxxWlxx.getLzrzjzlMc())) {
                String lzrzjzlMc = zdService.getRedisUtilsDictMcByDm("ZJLX", sqxxWlxx.getLzrzjzl());
                sqxxWlxx.setLzrzjzlMc(lzrzjzlMc);
            }
            Map queryMap = new HashMap();
            queryMap.put("slbh", sqxxWlxx.getSlbh());
            queryMap.put("sqid", sqxxWlxx.getSqid());
            List<SqxxWlxx> wlxxList = sqxxWlxxService.querySqxxWlxxByMap(queryMap);
            //如果已存在对应的邮寄信息，则修改其信息
            if (CollectionUtils.isNotEmpty(wlxxList)) {
                // Updates rely on the incoming row's own wlid; no new id is generated.
                sqxxWlxxService.updateSqWlxx(sqxxWlxx);
            } else {
                List<SqxxWlxx> wlxxSaveList = new ArrayList<>();
                // A new id from PublicUtil.hex32 is set only on insert, and the row is saved
                // through the batch method as a one-element list.
                sqxxWlxx.setWlid(PublicUtil.hex32());
                wlxxSaveList.add(sqxxWlxx);
                //保存邮寄申请信息
                sqxxWlxxService.saveSqxxWlxxBatch(wlxxSaveList);
            }
        });
        // A non-empty list always reports 0000 with an empty map.
        return new ResponseMainEntity(code, resultMap);
    }

    /**
     * function: 保存退件登记
     */
    private ResponseMainEntity saveTjApply(RequestMainEntity requestData) {
        Map result = new HashMap();
        StringBuilder errorMsg = new StringBuilder();
        String code = "0007";
        //行政区划代码
        String xzqydm = requestData.getHead().getXzqydm();
        if (StringUtils.isBlank(xzqydm)) {
            xzqydm = Constants.register_dwdm;
        }
        //申请信息集合Map
        HashMap<String, String> sqxxMap = PublicUtil.getBeanByJsonObj(requestData.getData(), HashMap.class);
        // A body that does not parse leaves 0007 with an empty message and data.
        if (sqxxMap != null) {
            log4j.info("saveTjApply(保存退件申请):{}", PublicUtil.getBeanByJsonObj(sqxxMap, Object.class));
            //获取登录用户信息
            UserAndOrganize userAndOrg = loginModelService.getLoginUserInfo(requestData.getHead().getUserGuid(), requestData.getHead().getRole());
            if (userAndOrg != null) {
                // 保存退件申请
                result = applySaveModelService.saveTjApply(sqxxMap, userAndOrg, xzqydm);
                // The service returns code and msg inside its map; code is removed from the data
                // but msg stays, so it appears both in the message and in the data.
                code = CommonUtil.formatEmptyValue(result.get("code"));
                errorMsg.append(result.get("msg"));
                result.remove("code");

                if (StringUtils.equals("0000", code)) {
                    String slbh = CommonUtil.formatEmptyValue(result.get("slbh"));
                    // The follow-up runs only when the service reports 0000 and returns a
                    // non-blank slbh.
                    if (StringUtils.isNotBlank(slbh)) {
                        //根据会签状态更新受理状态
                        sqxxHqService.updateSlztByHqzt(slbh);
                        //发送短信
                        String smsType = AppConfig.getProperty("sms.sqxx.tj.hq");
                        // SMS goes through sendSqxxHqSmx only when sms.use.sqxx.tj.hq is true and
                        // sms.sqxx.tj.hq names a type; the map carries slbh, sfrz 1 and that type.
                        String smsConfig = AppConfig.getProperty("sms.use.sqxx.tj.hq");
                        if ("true".equals(smsConfig) && StringUtils.isNotBlank(smsType)) {
                            HashMap map = new HashMap();
                            map.put("slbh", slbh);
                            map.put("sfrz", 1);
                            map.put("smsType", smsType);
                            sqxxHqService.sendSqxxHqSmx(map);
                        }
                    }
                }
            } else {
                // A null user yields 0034 with no save.
                code = "0034";
            }

        }
        return new ResponseMainEntity(code, errorMsg, result);
    }

    /**
     * function: 保存预留权登记
     */
    private ResponseMainEntity saveYlqhApply(RequestMainEntity requestData) {
        Map result = new HashMap();
        StringBuilder errorMsg = new StringBuilder();
        String code = "0007";
        //行政区划代码
        String xzqydm = requestData.getHead().getXzqydm();
        if (StringUtils.isBlank(xzqydm)) {
            xzqydm = Constants.register_dwdm;
        }

        //申请信息集合
        List<GxYySqxxYlqh> gxYySqxxYlqhList = PublicUtil.getBeanListByJsonArray(requestData.getData(), GxYySqxxYlqh.class);
        // An empty or unparsable list leaves 0007.
        if (CollectionUtils.isNotEmpty(gxYySqxxYlqhList)) {
            log4j.info("saveYlqhApply:{}", PublicUtil.getBeanByJsonObj(gxYySqxxYlqhList, Object.class));
            //获取登录用户信息
            UserAndOrganize userAndOrg = loginModelService.getLoginUserInfo(requestData.getHead().getUserGuid(), requestData.getHead().getRole());
            if (userAndOrg != null) {
                // 保存不动产预留权申请
                result = applySaveModelService.saveYlqhApply(gxYySqxxYlqhList, userAndOrg, xzqydm);
                code = CommonUtil.formatEmptyValue(result.get("code"));
                // msg is copied only when non-blank; both msg and code are removed, so the data
                // carries only the service's other keys.
                if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(result.get("msg")))) {
                    errorMsg.append(result.get("msg"));
                }
                result.remove("msg");
                result.remove("code");
            } else {
                // A null user yields 0034 with no save.
                code = "0034";
            }

        }
        return new ResponseMainEntity(code, errorMsg, result);
    }

    /**
     * function: 保存流转申请
     */
    private ResponseMainEntity saveLzsqApply(RequestMainEntity requestData) {

        String xzqydm = requestData.getHead().getXzqydm();
        if (StringUtils.isBlank(xzqydm)) {
            xzqydm = Constants.register_dwdm;
        }
        //申请信息集合
        List<Sqxx> zlsqList = PublicUtil.getBeanListByJsonArray(requestData.getData(), Sqxx.class);
        if (CollectionUtils.isEmpty(zlsqList)) {
            // An empty list returns 0001, with the Map class object as data.
            return new ResponseMainEntity("0001", Map.class);
        }
        //操作员
        UserAndOrganize userAndOrg = loginModelService.getLoginUserInfo(requestData.getHead().getUserGuid(), requestData.getHead().getRole());
        // Requires both a user and a non-blank user guid; otherwise 1010, not the 0034 the other
        // handlers use.
        if (userAndOrg != null && !StringUtils.isBlank(userAndOrg.getUserGuid())) {
            // The service's code is returned directly, with no follow-up steps.
            String code = applySaveModelService.saveLzsqApply(zlsqList, userAndOrg, xzqydm);
            return new ResponseMainEntity(code, Map.class);
        }
        return new ResponseMainEntity("1010", Map.class);

    }

    /**
     * function: 保存通用页面批量申请
     */
    private ResponseMainEntity saveTyymPlApply(RequestMainEntity requestData) {
        StringBuilder errorMsg = new StringBuilder();
        String code = "0007";
        //行政区划代码
        String xzqydm = requestData.getHead().getXzqydm();
        if (StringUtils.isBlank(xzqydm)) {
            xzqydm = Constants.register_dwdm;
        }
        log4j.info("saveTyymPlApply,保存通用页面批量申请:{}", PublicUtil.getBeanByJsonObj(requestData, Object.class));
        //抽取存量申请model
        CqxxModel cqxxModel = PublicUtil.getBeanByJsonObj(requestData.getData(), CqxxModel.class);
        // A null model or an empty application list returns 0001.
        if (cqxxModel == null || CollectionUtils.isEmpty(cqxxModel.getSqxxModel())) {
            return new ResponseMainEntity("0001", Map.class);
        }
        //操作员
        UserAndOrganize userAndOrg = loginModelService.getLoginUserInfo(requestData.getHead().getUserGuid(), requestData.getHead().getRole());
        if (userAndOrg != null && !StringUtils.isBlank(userAndOrg.getUserGuid())) {
            // The resolved region code is stored on the model, since the service call takes no
            // separate region argument.
            cqxxModel.setXzqydm(xzqydm);
            // Existing rows under the model's acceptance number are deleted first, as in the
            // single save.
            HashMap deleteMap = new HashMap(1);
            List<String> slbhs = new ArrayList<>();
            slbhs.add(cqxxModel.getSlbh());
            deleteMap.put("slbhs", slbhs);
            //删除验证表中的申请信息
            code = applyModelService.deleteSqxxYz(deleteMap);
            //删除申请信息
            if (StringUtils.equals("0000", code)) {
                // The application rows are deleted only when the validation-table delete returned
                // 0000.
                code = applyModelService.deleteSqxx(deleteMap);
            }
            // 批量保存申请信息
            Map result = applySaveModelService.saveTyymPlApply(cqxxModel, userAndOrg);
            // The delete codes are discarded; the service map's code decides the response.
            code = CommonUtil.formatEmptyValue(result.get("code"));
            // msg is copied only when non-blank, and msg and code are removed so the data keeps
            // only the service's other keys.
            if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(result.get("msg")))) {
                errorMsg.append(result.get("msg"));
            }
            result.remove("msg");
            result.remove("code");
            return new ResponseMainEntity(code, errorMsg, result);
        }
        // A missing user or blank user guid yields 1010 and nothing is deleted.
        return new ResponseMainEntity("1010", Map.class);

    }

    //保存流程申请跳过抵押的操作日志
    private void saveRz(HttpServletRequest request, List<SqxxModel> sqxxModelList, UserAndOrganize userAndOrg, String xzqydm) {
        // A log is written only when the first model's type is 99904097; any other type writes
        // nothing.
        if (StringUtils.equals(sqxxModelList.get(0).getSqxx().getSqlx(), "99904097")) {
            GxYyRz gxYyRz = new GxYyRz();
            // Each log record gets a fresh UUID as its id.
            gxYyRz.setRzid(UUIDGenerator.generate());
            gxYyRz.setCzlx("300017");
            gxYyRz.setCzlxmc("流程申请跳过抵押");
            // The operation time is the current server time.
            gxYyRz.setCzsj(new Date(System.currentTimeMillis()));
            gxYyRz.setCzrid(userAndOrg.getUserGuid());
            gxYyRz.setCzrmc(userAndOrg.getUserName());
            // The client IP is read from the servlet request, which is why only the combined
            // handlers can call this.
            String ip = PublicUtil.getIpAddress(request);
            gxYyRz.setIp(ip);
            // The MAC field is always stored empty.
            gxYyRz.setMac("");
            // The content names only the first model's acceptance number, even when the batch
            // holds several models.
            gxYyRz.setCznr("带抵押过户转移抵押组合流程,带入产权,slbh:" + sqxxModelList.get(0).getSlbh());
            gxYyRz.setXzqdm(xzqydm);
            // The log is saved by itself, apart from the application save that follows.
            gxYyRzService.saveLog(gxYyRz);
        }
    }


}
