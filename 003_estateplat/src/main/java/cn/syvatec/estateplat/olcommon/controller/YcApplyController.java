/*
 * Exposes two POST endpoints under /api/v2/applyModel that update or save an application, a
 * SqxxModel keyed by slbh and sent as JSON inside a RequestMainEntity, plus a private SMS helper.
 * Both endpoints take the same path: parse the body, resolve a region code, load the login user,
 * fill the org, region, creator and source fields on the Sqxx, run three validations in order,
 * then write through applyModelService or ycApplyModelService. A 0000 result then triggers
 * region-specific SMS notices and the updateSqxxHqAndCheckSfhq step. The save endpoint also clears
 * a Redis entry, deletes stored records when saving fails, and runs follow-up steps for certain
 * region codes and application types. Each endpoint returns the final code together with the
 * service's result map, with the map's own code entry removed.
 */
package cn.syvatec.estateplat.olcommon.controller;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.repository.Repo;
import cn.syvatec.estateplat.olcommon.annotion.CheckAccessToken;
import cn.syvatec.estateplat.olcommon.annotion.Rzgl;
import cn.syvatec.estateplat.olcommon.controller.query.ZjclyyQueryController;
import cn.syvatec.estateplat.olcommon.dao.OrganizeDao;
import cn.syvatec.estateplat.olcommon.dao.WctJySfssxxDao;
import cn.syvatec.estateplat.olcommon.entity.Combination.SqxxModel;
import cn.syvatec.estateplat.olcommon.entity.GxYyOrganize;
import cn.syvatec.estateplat.olcommon.entity.Sms;
import cn.syvatec.estateplat.olcommon.entity.UserAndOrganize;
import cn.syvatec.estateplat.olcommon.entity.jfxxtj.JfxxtjCheckEntity;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyCheckService;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyQueryService;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyTsService;
import cn.syvatec.estateplat.olcommon.service.apply.GxYyFjYqService;
import cn.syvatec.estateplat.olcommon.service.bank.BankDyTsService;
import cn.syvatec.estateplat.olcommon.service.business.ApointModelService;
import cn.syvatec.estateplat.olcommon.service.business.ApplyFjModelService;
import cn.syvatec.estateplat.olcommon.service.business.ApplyModelService;
import cn.syvatec.estateplat.olcommon.service.business.ApplyQueryModelService;
import cn.syvatec.estateplat.olcommon.service.business.ExchangeModelService;
import cn.syvatec.estateplat.olcommon.service.business.GxYyDzqzService;
import cn.syvatec.estateplat.olcommon.service.business.GxYyFwXxService;
import cn.syvatec.estateplat.olcommon.service.business.GxYySqxxBgService;
import cn.syvatec.estateplat.olcommon.service.business.GxYySqxxGhxxService;
import cn.syvatec.estateplat.olcommon.service.business.GxYyZxppService;
import cn.syvatec.estateplat.olcommon.service.business.HtxxService;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.business.SmsModelService;
import cn.syvatec.estateplat.olcommon.service.business.TdxxService;
import cn.syvatec.estateplat.olcommon.service.business.UccpBjztService;
import cn.syvatec.estateplat.olcommon.service.business.YcApplyModelService;
import cn.syvatec.estateplat.olcommon.service.business.FjModelService;
import cn.syvatec.estateplat.olcommon.service.business.impl.LoginModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.olcommon.service.core.GxYySqxxFpxxService;
import cn.syvatec.estateplat.olcommon.service.core.GxYySqxxJkxxService;
import cn.syvatec.estateplat.olcommon.service.core.OrganizeService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.QueryService;
import cn.syvatec.estateplat.olcommon.service.core.ResourceService;
import cn.syvatec.estateplat.olcommon.service.core.RoleService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxDyxxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxFsssService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxHqService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxWlxxService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.core.YyxxService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.jyht.PushJyHtxxClfServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.push.PushCoreService;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.wf.PushInitParmsServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.validate.HqValidateServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.push.PushLifeService;
import cn.syvatec.estateplat.olcommon.service.excel.ExcelService;
import cn.syvatec.estateplat.olcommon.service.jfxxtj.SfxxTjCommonService;
import cn.syvatec.estateplat.olcommon.service.manage.YspjService;
import cn.syvatec.estateplat.olcommon.service.pdf.PdfExportYcService;
import cn.syvatec.estateplat.olcommon.service.query.QueryJsswFcjyClfrwjsService;
import cn.syvatec.estateplat.olcommon.service.query.QueryJsswFcjyService;
import cn.syvatec.estateplat.olcommon.service.query.QuerySwxtService;
import cn.syvatec.estateplat.olcommon.service.query.QueryGnService;
import cn.syvatec.estateplat.olcommon.service.sdqgh.GxYyBdcXmService;
import cn.syvatec.estateplat.olcommon.service.taxation.TaxationService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.ApointQueryDao;
import cn.syvatec.estateplat.reconstruction.olcommon.service.third.FjclxxQueryService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.third.QueryThirdService;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.core.common.service.InterfaceCodeBeanFactory;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alnerex.config.AppConfig;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Lazy;
import org.springframework.core.task.TaskExecutor;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping(value = "/api")
@Api(value = "applyModel",description = "申请模块", produces = "application/json")
public class YcApplyController {
    public final static org.slf4j.Logger LOGGER = LoggerFactory.getLogger(ZjclyyQueryController.class);
    /**
     * Slf4j logger used for each endpoint's entry line, which records the resolved region code and
     * the request data re-parsed as a plain Object.
     */
    private final static org.slf4j.Logger log4j = LoggerFactory.getLogger(YcApplyController.class);
    private final static String SQXX_MODEL_LIST = "sqxxModelList";
    /**
     * Log4j logger used for the per-slbh progress and result lines.
     */
    Logger logger = Logger.getLogger(YcApplyController.class);

    @Autowired
    EntityMapper entityMapper;

    @Autowired
    PublicModelService publicModelService;

    /**
     * Supplies two of the three validations, the in-place update, the first-time save and the
     * updateSqxxHqAndCheckSfhq step that runs after a successful write; the codes it returns drive
     * most branches below.
     */
    @Autowired
    ApplyModelService applyModelService;

    /**
     * Looks up stored records by slbh, which decides whether a request updates, replaces or
     * inserts, and sets slzt for one application type after a save.
     */
    @Autowired
    SqxxService sqxxService;

    /**
     * Deletes the application and attachment records for an slbh when a save ends with a failure
     * code.
     */
    @Autowired
    FjModelService fjModelService;

    @Autowired
    ExchangeModelService exchangeModelService;

    @Autowired
    UccpBjztService uccpBjztService;

    /**
     * Resolves the login user from the head's userGuid and role for both endpoints.
     */
    @Autowired
    LoginModelServiceImpl loginModelService;

    @Autowired
    UserService userService;

    @Autowired
    QlrService qlrService;

    @Autowired
    SqxxHqService sqxxHqService;

    @Autowired
    SqlxService sqlxService;

    @Autowired
    OrganizeService organizeService;

    @Autowired
    ResourceService resourceService;

    @Autowired
    QueryService queryService;

    @Autowired
    RoleService roleService;

    @Autowired
    FjService fjService;

    @Autowired
    LoginModelServiceImpl loginModelServiceImpl;

    @Autowired
    BankDyTsService bankDyTsService;

    @Autowired
    ApplyFjModelService applyFjModelService;

    @Autowired
    TdxxService tdxxService;

    @Autowired
    HtxxService htxxService;

    @Autowired
    ZdService zdService;

    @Autowired
    Repo repository;

    @Autowired
    YyxxService yyxxService;

    @Autowired
    GxYyFwXxService gxYyFwXxService;

    @Autowired
    PushLifeService pushLifeService;

    @Autowired
    QueryJsswFcjyService queryJsswFcjyService;

    @Autowired
    QueryJsswFcjyClfrwjsService queryJsswFcjyClfrwjsService;

    @Autowired
    GxYySqxxBgService gxYySqxxBgService;

    @Autowired
    SqxxWlxxService sqxxWlxxService;

    /**
     * Used by the save endpoint to delete the YCLC: key for the slbh after each save attempt.
     */
    @Autowired
    RedisUtils redisUtils;

    @Autowired
    QueryGnService queryGnService;

    @Autowired
    ApplyQueryModelService queryModelService;

    @Autowired
    ExcelService excelService;

    @Autowired
    TaskExecutor taskExecutor;

    @Autowired
    GxYySqxxFpxxService gxYySqxxFpxxService;

    @Autowired
    TaxationService taxationService;

    @Autowired
    YspjService yspjService;

    @Autowired
    FjclxxQueryService fjclxxQueryService;

    @Autowired
    @Lazy
    @Qualifier("pushPdfBdcdjsqsKfstyServiceImpl")
    PushCoreService pushPdfBdcdjsqsKfstyService;

    @Autowired
    @Lazy
    @Qualifier("pushPdfBdcdjScdjServiceImpl")
    PushCoreService pushPdfBdcdjScdjService;

    @Autowired
    ApointModelService apointModelService;

    /**
     * Returns an organization together with its sub-organizations for a swOrgid; their orgFddbrdh
     * values, once decrypted, are the recipients of the notice sent for region 321283.
     */
    @Autowired
    OrganizeDao organizeDao;

    /**
     * Sends the template notices and the creation notice; only the private helper reads the code
     * that sendSmsMsg returns.
     */
    @Autowired
    SmsModelService smsModelService;

    @Autowired
    SqxxDyxxService sqxxDyxxService;

    @Autowired
    WctJySfssxxDao wctJySfssxxDao;

    @Autowired
    SqxxFsssService sqxxFsssService;

    @Autowired
    ApplyTsService applyTsService;

    @Autowired
    GxYyDzqzService gxYyDzqzService;

    @Autowired
    ApointQueryDao apointQueryDao;

    @Autowired
    PdfExportYcService pdfExportYcService;

    /**
     * Provides validateRlsbjg, the third validation, which runs only after both applyModelService
     * checks have returned 0000.
     */
    @Autowired
    ApplyCheckService applyCheckService;

    @Autowired
    QuerySwxtService querySwxtService;

    @Autowired
    ApplyQueryService applyQueryService;

    @Autowired
    GxYySqxxJkxxService gxYySqxxJkxxService;

    @Autowired
    GxYyFjYqService gxYyFjYqService;

    @Autowired
    GxYyZxppService gxYyZxppService;

    @Autowired
    PushJyHtxxClfServiceImpl pushJyHtxxClfService;

    @Autowired
    PushInitParmsServiceImpl pushInitParmsService;

    @Autowired
    HqValidateServiceImpl hqValidateService;

    @Autowired
    QueryThirdService queryThirdService;

    @Autowired
    GxYyBdcXmService gxYyBdcXmService;

    @Resource
    private GxYySqxxGhxxService ghxxService;

    /**
     * Used only by the save endpoint, to replace the records when some already exist for the slbh.
     */
    @Autowired
    YcApplyModelService ycApplyModelService;

    /**
     * Spring injects every SfxxTjCommonService bean into this list; the save endpoint picks one by
     * region code through InterfaceCodeBeanFactory.
     */
    @Autowired
    private List<SfxxTjCommonService> sfxxTjCommonServiceList;


    /**
     * @param requestData
     * @param cs 出参,接参示例为: {"data":null,"head":{"code":"0000","msg":"成功"}}
     * @return
     * @context 更新通用接口
     */
    @ResponseBody
    @RequestMapping(value = "/v2/applyModel/ycUpdateApplyInterchangeable")
    @ApiOperation(value = "通用申请信息更新接口v2版", notes = "通用申请信息更新接口v2版", response = ResponseMainEntity.class, httpMethod = "POST")
    @CheckAccessToken
    public ResponseMainEntity ycUpdateApplyInterchangeable(@RequestBody RequestMainEntity requestData,
                                                         @ApiParam(name = "入参：{\"head\":{\"access_token\":\"用户唯一标识token\"},\"data\":{\"slbh\":\"受理编号\",\"htfjList\":[{\"fjmc\":\"附件名称(带后缀)\",\"filemc\":\"附件名称(不带后缀)\",\"filehz\":\"附件后缀\",\"fjsize\":\"附件大小\",\"fjid\":\"附件编号\",\"fjurl\":\"附件访问地址\"}],\"cqxx\":{},\"sqxx\":{\"sqid\":\"申请ID\",\"slbh\":\"受理编号\",\"sqh\":\"申请号\",\"djlx\":\"登记类型;字典项\",\"sqdjlx\":\"申请登记类型;字典项 （组合登记存放小类）（多加的字段，非数据库字段）\",\"qllx\":\"权利类型;字典项\",\"gyfs\":\"共有方式;字典项\",\"gyfsDy\":\"共有方式;字典项 --d抵押\",\"sffbcz\":\"是否分别持证;是:0,否:1\",\"bdcdyh\":\"不动产单元号\",\"jyjg\":\"交易价格\",\"bdbzzqse\":\"被担保主债权数额\",\"zwlxqxksrq\":\"债务履行期限开始日期\",\"zwlxqxjsrq\":\"债务履行期限结束日期\",\"pgjz\":\"评估价值\",\"dyfw\":\"抵押范围\",\"dyfs\":\"抵押方式\",\"dkfs\":\"贷款方式\",\"ybdcqzh\":\"原不动产权证证号\",\"yzzt\":\"验证状态0:未验证或验证不过，1：验证通过\",\"dczt\":\" 导出状态，是否已导出。0：否；1：是\",\"slzt\":\" 受理状态0：未受理；1：已受理\",\"slztMc\":\"受理状态名称\",\"slxx\":\"受理信息反馈信息也可以是验证的信息\",\"bz\":\"备注\",\"createUser\":\"创建用户\",\"createUserName\":\"创建用户名称\",\"createDate\":\"创建日期\",\"editDate\":\"编辑日期\",\"zl\":\"坐落\",\"bdcjz\":\"不动产价值\",\"dysw\":\"抵押顺位\",\"djlxmc\":\"登记类型名称\",\"dyzmh\":\"不动产登记证明号\",\"sszsbs\":\"申请证书版式 0:单一版， 1：集成版\",\"bdclx\":\"不动产类型\",\"mj\":\"面积\",\"yt\":\"用途\",\"zdzhqlxz\":\"宗地/宗海权利性质\",\"gzwlx\":\"构筑物类型\",\"mjdw\":\"单位：平方米，亩， 公顷、万元。\",\"sqlx\":\"申请类型\",\"tdzh\":\"土地证号\",\"sqxxly\":\"申请信息来源\",\"create_userid\":\"创建用户id\",\"yysx\":\"异议事项\",\"ssyhlx\":\"所属用户类型（多加的字段，非数据库字段）\",\"num\":\"总数（多加的字段，非数据库字段）\",\"sqlxmc\":\"申请类型名称（多加的字段，非数据库字段）\",\"sqdjlxmc\":\"区域代码\",\"djzx\":\"登记中心\",\"mmhth\":\"买卖合同编号\",\"bahth\":\"备案合同号：用于商品房，保存数据库后转换为mmhth\",\"fczh\":\"房产证号\",\"sfyj\":\"是否邮寄--合肥使用\",\"yjdz\":\"邮寄地址--合肥使用\",\"sfzh\":\"是否组合\",\"htqdrq\":\"合同签订日期\",\"barq\":\"合同备案时间\",\"zsly\":\"证书来源zsly（2：新证书3：老证书）\",\"不动产单元编号\":\"不动产单元编号\",\"sfyy\":\"是否预约\",\"sfrz\":\"是否认证（0:是，1：否）\",\"sfcf\":\"是否查封\",\"sfdy\":\"是否抵押\",\"dyyhdm\":\"抵押银行代码\",\"dyyhmc\":\"抵押银行名称\",\"editUser\":\" 管理员审核人员USER_GUID\",\"editUserName\":\"管理员审核人员.UserName\",\"yysj\":\"预约时间\",\"remark\":\"审核备注\",\"djzxmc\":\"登记中心名称\",\"qymc\":\"区域名称\",\"zlRequired\":\"不动产坐落是否验证Y：验证N：不验证\",\"fczhRequired\":\" 产权证号是否验证Y：验证N：不验证\",\"sqxxlx\":\"申请信息类型，sq：普通申请spwx：视频问询\",\"sfczzjxx\":\"是否有中介信息 0 ：是  1： 否\",\"qsmln\":\"契税满两年 0 未满两年 1 满两年 放代码\",\"smr\":\"声明人\",\"sfzjhm\":\"声明人身份证件号码\",\"spwxyy\":\"视频问询原因（不能到场原因）\",\"spwxyymc\":\"视频问询原因名称（不能到场原因）\",\"spwxyyxq\":\"视频问询原因详情（不能到场原因）\",\"zlTm\":\"脱敏数据，坐落\",\"createOrgId\":\"创建人所属部门orgId\",\"updateOrgId\":\"操作人所属部门id\",\"qlrmc\":\"权利人名称,名称以都好隔开\",\"qlrzjh\":\"权利人证件号,以逗号隔开\",\"ywrmc\":\"义务人名称,以逗号隔开\",\"ywrzjh\":\"义务人证件号,以逗号隔开\",\"fczhList\":\"房产证号list（分别持证时，以逗号隔开）\",\"skjm\":\"税款减免（0 否 1 是 ）\",\"xmid\":\"项目ID\",\"sfdylc\":\"是否抵押流程\",\"sfk\":\"与交易接口 首付款\",\"dkje\":\"贷款金额\",\"fkfs\":\"付款方式代码，字典项\",\"djyy\":\"登记原因代码，字典项\",\"djyyMc\":\"登记原因名称,用于展示\"},\"gxYyTdxx\":{\"sqid\":\"申请id\",\"slbh\":\"受理编号\",\"zdh\":\"宗地号\",\"zdmj\":\"宗地面积\",\"tdsyqlx\":\"使用权类型\",\"tdsyqlxMc\":\"使用权类型\",\"tdyt\":\"土地用途\",\"tdzh\":\"土地证号\",\"tdsyqr\":\"土地使用权人\",\"tdsyqmj\":\"土地使用权面积\",\"dytdmj\":\"独用土地面积\",\"fttdmj\":\"分摊土地面积\",\"xmid\":\"土地项目id\",\"zsly\":\"土地证书来源\",\"bdcdyh\":\"不动产单元号\",\"fj\":\"附记\",\"tdsyqssj\":\"土地使用起始时间\",\"tdsyjssj\":\"土地使用结束时间\"},\"fwXx\":{\"slbh\":\"受理编号\",\"fwzh\":\"房屋幢号\",\"fwfh\":\"房屋房号\",\"fwzcs\":\"房屋总层数\",\"fwszc\":\"房屋所在层\",\"jzmj\":\"房屋建筑面积\",\"jgsj\":\"竣工时间\",\"sqid\":\"申请id\",\"zdmj\":\"宗地面积\",\"sctnmj\":\"实测套内面积\",\"scftmj\":\"实测分摊面积\",\"fwyt\":\"房屋用途\",\"ycjzmj\":\"预测建筑面积\",\"fwmj\":\"房屋面积\",\"fwjg\":\"房屋结构\",\"fwlx\":\"房屋类型\",\"jznf\":\"建筑年份\",\"fwxz\":\"房屋性质\",\"fwxzmc\":\"房屋性质名称\"},\"sqxxZjxx\":{\"sqid\":\"申请ID\",\"slbh\":\"受理编号\",\"zjmc\":\"中介名称\",\"zjmcTm\":\"中介名称\",\"zjzjzl\":\"中介证件种类\",\"zjzjzlMc\":\"中介证件种类\",\"zjzjbh\":\"中介证件编号\",\"zjzjbhTm\":\"中介证件编号\",\"zjdlrmc\":\"中介代理人名称\",\"zjdlrzjzl\":\"中介代理人证件种类\",\"zjdlrzjbh\":\"中介代理人证件编号\",\"zjdlrlxdh\":\"中介代理人联系电话\",\"id\":\"主键\",\"createTime\":\"创建时间\",\"updateTime\":\"修改时间\",\"createUser\":\"创建人员\",\"zjdlrmcTm\":\"中介代理人名称\",\"zjdlrzjbhTm\":\"中介代理人证件编号\",\"zjdlrlxdhTm\":\"中介代理人联系电话\",\"zjdlrzjzlMc\":\"中介代理人证件种类\"},\"qlrList\":[{\"qlrid\":\"权利人ID\",\"sqid\":\"申请ID\",\"qlrmc\":\"权利人名称\",\"qlrmcTm\":\"权利人名称\",\"qlrsfzjzl\":\"权利人身份证件种类\",\"qlrsfzjzlMc\":\"权利人身份证件种类\",\"qlrzjh\":\"权利人证件号\",\"qlrzjhTm\":\"权利人证件号\",\"qlrtxdz\":\"权利人通讯地址\",\"qlrtxdzTm\":\"权利人通讯地址\",\"qlrlx\":\"权利人类型\",\"qlbl\":\"权利比例\",\"qlrlxdh\":\"权利人联系电话\",\"qlrlxdhTm\":\"权利人联系电话\",\"dlrdh\":\"代理人电话\",\"dlrdhTm\":\"代理人电话\",\"dlrmcTm\":\"代理人名称\",\"dlrmc\":\"代理人名称\",\"dlrsfzjzl\":\"代理人身份证件种类\",\"dlrsfzjzlMc\":\"代理人身份证件种类\",\"fddbrhfzrdh\":\"法定代表人或负责人电话\",\"fddbrhfzrdhTm\":\"法定代表人或负责人电话\",\"fddbrhfzr\":\"法定代表人或负责人\",\"fddbrhfzrTm\":\"法定代表人或负责人\",\"qlryb\":\"权利人邮编\",\"dljgmc\":\"代理机构名称\",\"fddbrhfzrzjh\":\"法定代表人或负责人证件号\",\"fddbrhfzrzjhTm\":\"法定代表人或负责人证件号\",\"dlrzjh\":\"代理人证件号\",\"dlrzjhTm\":\"代理人证件号\",\"fwtc\":\"房屋套次\",\"fwtcMc\":\"房屋套次\",\"sfbdhj\":\"是否本地户籍（0:否，1：是）\",\"sfbdhjMc\":\"是否本地户籍（0:否，1：是）\",\"hyzt\":\"婚姻状况\",\"hyztMc\":\"婚姻状况\",\"sh\":\"税号\",\"sfrz\":\"是否人脸认证\",\"sfrzmc\":\"是否人脸认证\",\"rzTime\":\"核验时间\",\"sfhqrz\":\"是否会签认证\",\"slbh\":\"受理编号\",\"gyfs\":\"共有方式\",\"skjm\":\"税款减免（0：否，1：是）\",\"qsmln\":\"契税满两年 0 未满两年 1 满两年 放代码\",\"fczh\":\"房产证号(主要是为了适应分别持证情况 ）\",\"sfczjtcy\":\"是否存在家庭成员 0 ： 是 1： 否\",\"sfws\":\"是否完税（0 否 1 是 ）\",\"qlrJtcies\":[{\"sqid\":\"申请ID\",\"qlrid\":\"权利人ID\",\"jtcymc\":\"家庭成员名称\",\"jtcymcTm\":\"家庭成员名称\",\"jtcyzjh\":\"家庭成员证件号\",\"jtcyzjhTm\":\"家庭成员证件号\",\"jtcyzjzl\":\"家庭成员证件种类\",\"jtcyzjzlMc\":\"家庭成员证件种类\",\"jtgx\":\"与买（卖）家关系\"}]}],\"gxYyHtxx\":{\"sqid\":\"申请id\",\"slbh\":\"受理编号\",\"jyjg\":\"交易价格\",\"fkfs\":\"付款方式\",\"fkfsMc\":\"付款方式\",\"sfk\":\"首付款\",\"dkzl\":\"贷款种类\",\"dkzlMc\":\"贷款种类\",\"sqdk\":\"申请贷款\",\"sftgdl\":\"是否通过代理\",\"sfzjjg\":\"是否进行资金监管\",\"jgje\":\"监管金额\",\"jffs\":\"交付方式\",\"jffsMc\":\"交付方式\",\"jfqx\":\"交付期限填数字\",\"fwjfrq\":\"房屋交付日期（YYYY-MM-DD）\",\"sfcd\":\"税费承担\",\"sfcdMc\":\"税费承担\",\"mmhth\":\"合同编号\",\"fkjzrq\":\"付款截止日期\"}}}", value = "出参：{\"data\":null,\"head\":{\"code\":\"0000\",\"msg\":\"成功\"}}") String cs){
        // Starts at 0007, which is returned when the body has no model, no slbh or no sqxx. 0035
        // marks a missing or incomplete login user. Otherwise the response code is the first
        // non-0000 result from validation, update or the updateSqxxHqAndCheckSfhq step, and if all
        // of them pass it is that step's result.
        String code = "0007";
        // Converts the request's data object into a SqxxModel; a null result or a blank slbh ends
        // the call with 0007 and an empty data map before any lookup or logging.
        SqxxModel sqxxModel = PublicUtil.getBeanByJsonObj(requestData.getData(), SqxxModel.class);
        if (sqxxModel==null||StringUtils.isBlank(sqxxModel.getSlbh())){
            return new ResponseMainEntity(code,new HashMap<>());
        }
        String slbh = sqxxModel.getSlbh();
        // Loaded before any check. An empty list means no application is stored for this slbh; the
        // update call below is then skipped, but the rest of the success path still runs.
        List<Sqxx> sqxxList = sqxxService.getSqxxSlbh(slbh);
        // The region code falls back from the head's xzqydm to the model's qydm and then to the
        // deployment constant. For example, a blank head with model qydm X gives X, and a blank
        // head and a blank model give Constants.register_dwdm.
        String xzqydm = requestData.getHead().getXzqydm();
        if (StringUtils.isBlank(xzqydm)) {
            xzqydm = sqxxModel.getQydm();
        }
        if (StringUtils.isBlank(xzqydm)) {
            xzqydm = Constants.register_dwdm;
        }
        log4j.info("xzqydm:{},一窗通用申请信息更新接口v2版:{}",xzqydm,PublicUtil.getBeanByJsonObj(requestData.getData(),Object.class));
        // Stays empty unless the update runs, so a rejection and the no-record case both return an
        // empty data map.
        HashMap resultMap = new HashMap();
        // Without a sqxx object, all processing is skipped and 0007 is returned with an empty map.
        if (sqxxModel.getSqxx() != null && StringUtils.isNotBlank(sqxxModel.getSlbh())) {
            // The user found here supplies the org id and the real name used later in the notices.
            UserAndOrganize userAndOrg = loginModelService.getLoginUserInfo(requestData.getHead().getUserGuid(),requestData.getHead().getRole());
            // Rejects a missing user, a user with no role, or a role-3 user with no org id; each
            // of these returns 0035 without touching stored data.
            boolean flag = userAndOrg==null||userAndOrg.getRole()==null||(3==userAndOrg.getRole()&&userAndOrg.getOrgId()==null);
            if (flag) {
                code = "0035";
            } else {
                int slzt = 0;
                // The swap runs when the ysbm.fjgly.check property is the string true, or when the
                // deployment constant is 230100 and a createOrgId was sent. The sent createOrgId
                // then moves into shOrgId and is cleared, so the next step refills it from the
                // login user's org. Example: sent createOrgId A with user org B gives shOrgId A
                // and createOrgId B.
                boolean flag1 = "true".equals(AppConfig.getProperty("ysbm.fjgly.check"))||(StringUtils.equals("230100",Constants.register_dwdm)&&StringUtils.isNotBlank(sqxxModel.getSqxx().getCreateOrgId()));
                if (flag1){
                    sqxxModel.getSqxx().setShOrgId(sqxxModel.getSqxx().getCreateOrgId());
                    sqxxModel.getSqxx().setCreateOrgId(null);
                }
                // Fills createOrgId only while it is still blank. A sent value survives unless the
                // swap above cleared it, and a user without an org id leaves it blank.
                if (StringUtils.isBlank(sqxxModel.getSqxx().getCreateOrgId())&&StringUtils.isNotBlank(userAndOrg.getOrgId())) {
                    sqxxModel.getSqxx().setCreateOrgId(userAndOrg.getOrgId());
                }
                // A qydm that arrived in the sqxx is kept; the resolved region code only fills a
                // blank one.
                if (StringUtils.isNotBlank(xzqydm)&&StringUtils.isBlank(sqxxModel.getSqxx().getQydm())){
                    sqxxModel.getSqxx().setQydm(xzqydm);
                }
                // slzt defaults to 0. A value of 16 later skips the notices and the
                // updateSqxxHqAndCheckSfhq step, while the update itself still runs.
                if (sqxxModel.getSqxx()!=null&&sqxxModel.getSqxx().getSlzt()!=null){
                    slzt = sqxxModel.getSqxx().getSlzt();
                }
                // The creator id is always overwritten with the head's userGuid, whatever the body
                // sent.
                sqxxModel.getSqxx().setCreateUserid(requestData.getHead().getUserGuid());
                // An sqxxly already present is left unchanged. A non-numeric origin in the head
                // makes Integer.parseInt throw NumberFormatException, which is not caught here.
                if (sqxxModel.getSqxx().getSqxxly()==null&&StringUtils.isNotBlank(requestData.getHead().getOrigin())){
                    sqxxModel.getSqxx().setSqxxly(Integer.parseInt(requestData.getHead().getOrigin()));
                }
                // The nantong.app.sqlx property is a comma list of application types; when sqlx
                // matches an entry, sqxxly becomes 3 and overrides any value set above. Entries
                // are not trimmed, so the list "A, B" matches "A" and " B" but not "B".
                String ntsqlx = AppConfig.getProperty("nantong.app.sqlx");
                if (StringUtils.isNotBlank(ntsqlx)){
                    List<String> ntSqlxList = Arrays.asList(ntsqlx.split(","));
                    if (ntSqlxList.contains(sqxxModel.getSqxx().getSqlx())){
                        sqxxModel.getSqxx().setSqxxly(3);
                    }
                }
                // The three checks run in order, and each runs only if the previous one returned
                // 0000, so the response carries the first failing code. For example, a failing
                // land-info check stops before validateRlsbjg is called.
                code = applyModelService.validateSqxxDyAndCf(sqxxModel.getSqxx());
                if(StringUtils.equals("0000", code)){
                    code = applyModelService.validateTdxxDyAndCf(sqxxModel.getGxYyTdxx());
                }
                if (StringUtils.equals("0000", code)) {
                    code = applyCheckService.validateRlsbjg(sqxxModel);
                }
                if (StringUtils.equals("0000", code)) {
                    // Updates only records that already exist; if none were found, the code stays
                    // at the validation's 0000 and resultMap stays empty.
                    if (CollectionUtils.isNotEmpty(sqxxList)){
                        resultMap = applyModelService.updateSqxxV2(sqxxModel);
                        // The service reports its outcome through a code entry in the map, and
                        // that entry becomes the response code.
                        code = CommonUtil.formatEmptyValue(resultMap.get("code"));
                    }
                    // The notices and the follow-up step need a 0000 code and an slzt other than
                    // 16.
                    if (StringUtils.equals("0000",code) && slzt != 16) {
                        // The first branch compares the register.dwdm property, while the second
                        // compares Constants.register_dwdm, so the choice of notice depends on
                        // both sources; any other region gets neither notice.
                        if(StringUtils.equals(AppConfig.getProperty("register.dwdm"),"321283")){
                            Sms sms = new Sms();
                            Sqxx sqxx = sqxxModel.getSqxx();
                            List phoneList = new ArrayList();
                            // The message map carries only the slbh; the template named by the
                            // property below decides the text.
                            HashMap msgHashMap = new HashMap();
                            msgHashMap.put("slbh", sqxx.getSlbh());
                            sms.setMsg(msgHashMap);
                            // Nothing is sent unless the sms.sqxxSw.Notice property names a
                            // template, the sqxx has a swOrgid, and the org lookup returns at
                            // least one organization.
                            if (StringUtils.isNotBlank(AppConfig.getProperty("sms.sqxxSw.Notice"))) {
                                sms.setModel(AppConfig.getProperty("sms.sqxxSw.Notice"));
                                    if (StringUtils.isNotBlank(sqxx.getSwOrgid())) {
                                        List<GxYyOrganize> organizeList = organizeDao.querySelfAndSubOrg(sqxx.getSwOrgid());
                                        if (CollectionUtils.isNotEmpty(organizeList)) {
                                            for (GxYyOrganize organize : organizeList) {
                                                // Organizations with a blank orgFddbrdh are skipped,
                                                // and each stored value is decrypted with
                                                // Constants.AES_KEY before it is added. If every
                                                // organization is skipped, the SMS is still sent
                                                // with an empty phone list.
                                                if (StringUtils.isNotBlank(organize.getOrgFddbrdh())) {
                                                    phoneList.add(AESEncrypterUtil.DecryptNull(organize.getOrgFddbrdh(), Constants.AES_KEY));
                                                }
                                            }
                                            sms.setPhones(phoneList);
                                            smsModelService.sendSmsMsg(sms);
                                        }
                                    }
                            }
                        }else if(StringUtils.equals(Constants.register_dwdm,"320400")) {
                            // Its returned code is discarded, so the outcome of this notice does
                            // not change the response code.
                            sendSmsMsgToDlr(sqxxModel);
                        }
                        logger.info(slbh + "判断是否需要会签"+code);
                        // The code from updateSqxxHqAndCheckSfhq replaces the update's code and
                        // becomes the response code.
                        if ("0000".equals(code)) {
                            code = applyModelService.updateSqxxHqAndCheckSfhq(sqxxModel);
                        }
                        // Sends the creation notice unless sffsdx is exactly "0"; null or any
                        // other value sends it. This happens whatever the preceding step returned.
                        if (!StringUtils.equals("0",sqxxModel.getSffsdx())) {
                            smsModelService.sendZxSqCjSuccess(slbh, sqxxModel.getSqxx().getSqlx(), sqxxModel.getSqxx().getSqlxmc(), userAndOrg.getRealName());
                        }
                    }
                    // The code travels in the response head, so it is removed from the data map;
                    // this also happens when the update fails.
                    resultMap.remove("code");
                }
                logger.info(slbh + "一窗更新结果:" + code);
            }
        }
        // After 0035 or an early exit, the data map is empty.
        return new ResponseMainEntity(code, resultMap);
    }


    /**
     * @param requestData
     * @param cs 出参,  接参示例为: {"data":null,"head":{"code":"0000","msg":"成功"}}
     * @return
     * @context 保存通用接口
     */
    @ResponseBody
    @RequestMapping(value = "/v2/applyModel/ycSaveApplyInterchangeable")
    @ApiOperation(value = "通用申请信息保存接口v2版", notes = "通用申请信息保存接口v2版", response = ResponseMainEntity.class, httpMethod = "POST")
    @CheckAccessToken
    @Rzgl(czlx = "300001", czlxmc = "申请信息保存")
    public ResponseMainEntity saveApplyInterchangeableData(@RequestBody RequestMainEntity requestData, @ApiParam(name = "入参：{\"head\":{\"access_token\":\"用户唯一标识token\"},\"data\":{\"slbh\":\"受理编号\",\"htfjList\":[{\"fjmc\":\"附件名称(带后缀)\",\"filemc\":\"附件名称(不带后缀)\",\"filehz\":\"附件后缀\",\"fjsize\":\"附件大小\",\"fjid\":\"附件编号\",\"fjurl\":\"附件访问地址\"}],\"cqxx\":{},\"sqxx\":{\"sqid\":\"申请ID\",\"slbh\":\"受理编号\",\"sqh\":\"申请号\",\"djlx\":\"登记类型;字典项\",\"sqdjlx\":\"申请登记类型;字典项 （组合登记存放小类）（多加的字段，非数据库字段）\",\"qllx\":\"权利类型;字典项\",\"gyfs\":\"共有方式;字典项\",\"gyfsDy\":\"共有方式;字典项 --d抵押\",\"sffbcz\":\"是否分别持证;是:0,否:1\",\"bdcdyh\":\"不动产单元号\",\"jyjg\":\"交易价格\",\"bdbzzqse\":\"被担保主债权数额\",\"zwlxqxksrq\":\"债务履行期限开始日期\",\"zwlxqxjsrq\":\"债务履行期限结束日期\",\"pgjz\":\"评估价值\",\"dyfw\":\"抵押范围\",\"dyfs\":\"抵押方式\",\"dkfs\":\"贷款方式\",\"ybdcqzh\":\"原不动产权证证号\",\"yzzt\":\"验证状态0:未验证或验证不过，1：验证通过\",\"dczt\":\" 导出状态，是否已导出。0：否；1：是\",\"slzt\":\" 受理状态0：未受理；1：已受理\",\"slztMc\":\"受理状态名称\",\"slxx\":\"受理信息反馈信息也可以是验证的信息\",\"bz\":\"备注\",\"createUser\":\"创建用户\",\"createUserName\":\"创建用户名称\",\"createDate\":\"创建日期\",\"editDate\":\"编辑日期\",\"zl\":\"坐落\",\"bdcjz\":\"不动产价值\",\"dysw\":\"抵押顺位\",\"djlxmc\":\"登记类型名称\",\"dyzmh\":\"不动产登记证明号\",\"sszsbs\":\"申请证书版式 0:单一版， 1：集成版\",\"bdclx\":\"不动产类型\",\"mj\":\"面积\",\"yt\":\"用途\",\"zdzhqlxz\":\"宗地/宗海权利性质\",\"gzwlx\":\"构筑物类型\",\"mjdw\":\"单位：平方米，亩， 公顷、万元。\",\"sqlx\":\"申请类型\",\"tdzh\":\"土地证号\",\"sqxxly\":\"申请信息来源\",\"create_userid\":\"创建用户id\",\"yysx\":\"异议事项\",\"ssyhlx\":\"所属用户类型（多加的字段，非数据库字段）\",\"num\":\"总数（多加的字段，非数据库字段）\",\"sqlxmc\":\"申请类型名称（多加的字段，非数据库字段）\",\"sqdjlxmc\":\"区域代码\",\"djzx\":\"登记中心\",\"mmhth\":\"买卖合同编号\",\"bahth\":\"备案合同号：用于商品房，保存数据库后转换为mmhth\",\"fczh\":\"房产证号\",\"sfyj\":\"是否邮寄--合肥使用\",\"yjdz\":\"邮寄地址--合肥使用\",\"sfzh\":\"是否组合\",\"htqdrq\":\"合同签订日期\",\"barq\":\"合同备案时间\",\"zsly\":\"证书来源zsly（2：新证书3：老证书）\",\"不动产单元编号\":\"不动产单元编号\",\"sfyy\":\"是否预约\",\"sfrz\":\"是否认证（0:是，1：否）\",\"sfcf\":\"是否查封\",\"sfdy\":\"是否抵押\",\"dyyhdm\":\"抵押银行代码\",\"dyyhmc\":\"抵押银行名称\",\"editUser\":\" 管理员审核人员USER_GUID\",\"editUserName\":\"管理员审核人员.UserName\",\"yysj\":\"预约时间\",\"remark\":\"审核备注\",\"djzxmc\":\"登记中心名称\",\"qymc\":\"区域名称\",\"zlRequired\":\"不动产坐落是否验证Y：验证N：不验证\",\"fczhRequired\":\" 产权证号是否验证Y：验证N：不验证\",\"sqxxlx\":\"申请信息类型，sq：普通申请spwx：视频问询\",\"sfczzjxx\":\"是否有中介信息 0 ：是  1： 否\",\"qsmln\":\"契税满两年 0 未满两年 1 满两年 放代码\",\"smr\":\"声明人\",\"sfzjhm\":\"声明人身份证件号码\",\"spwxyy\":\"视频问询原因（不能到场原因）\",\"spwxyymc\":\"视频问询原因名称（不能到场原因）\",\"spwxyyxq\":\"视频问询原因详情（不能到场原因）\",\"zlTm\":\"脱敏数据，坐落\",\"createOrgId\":\"创建人所属部门orgId\",\"updateOrgId\":\"操作人所属部门id\",\"qlrmc\":\"权利人名称,名称以都好隔开\",\"qlrzjh\":\"权利人证件号,以逗号隔开\",\"ywrmc\":\"义务人名称,以逗号隔开\",\"ywrzjh\":\"义务人证件号,以逗号隔开\",\"fczhList\":\"房产证号list（分别持证时，以逗号隔开）\",\"skjm\":\"税款减免（0 否 1 是 ）\",\"xmid\":\"项目ID\",\"sfdylc\":\"是否抵押流程\",\"sfk\":\"与交易接口 首付款\",\"dkje\":\"贷款金额\",\"fkfs\":\"付款方式代码，字典项\",\"djyy\":\"登记原因代码，字典项\",\"djyyMc\":\"登记原因名称,用于展示\"},\"gxYyTdxx\":{\"sqid\":\"申请id\",\"slbh\":\"受理编号\",\"zdh\":\"宗地号\",\"zdmj\":\"宗地面积\",\"tdsyqlx\":\"使用权类型\",\"tdsyqlxMc\":\"使用权类型\",\"tdyt\":\"土地用途\",\"tdzh\":\"土地证号\",\"tdsyqr\":\"土地使用权人\",\"tdsyqmj\":\"土地使用权面积\",\"dytdmj\":\"独用土地面积\",\"fttdmj\":\"分摊土地面积\",\"xmid\":\"土地项目id\",\"zsly\":\"土地证书来源\",\"bdcdyh\":\"不动产单元号\",\"fj\":\"附记\",\"tdsyqssj\":\"土地使用起始时间\",\"tdsyjssj\":\"土地使用结束时间\"},\"fwXx\":{\"slbh\":\"受理编号\",\"fwzh\":\"房屋幢号\",\"fwfh\":\"房屋房号\",\"fwzcs\":\"房屋总层数\",\"fwszc\":\"房屋所在层\",\"jzmj\":\"房屋建筑面积\",\"jgsj\":\"竣工时间\",\"sqid\":\"申请id\",\"zdmj\":\"宗地面积\",\"sctnmj\":\"实测套内面积\",\"scftmj\":\"实测分摊面积\",\"fwyt\":\"房屋用途\",\"ycjzmj\":\"预测建筑面积\",\"fwmj\":\"房屋面积\",\"fwjg\":\"房屋结构\",\"fwlx\":\"房屋类型\",\"jznf\":\"建筑年份\",\"fwxz\":\"房屋性质\",\"fwxzmc\":\"房屋性质名称\"},\"sqxxZjxx\":{\"sqid\":\"申请ID\",\"slbh\":\"受理编号\",\"zjmc\":\"中介名称\",\"zjmcTm\":\"中介名称\",\"zjzjzl\":\"中介证件种类\",\"zjzjzlMc\":\"中介证件种类\",\"zjzjbh\":\"中介证件编号\",\"zjzjbhTm\":\"中介证件编号\",\"zjdlrmc\":\"中介代理人名称\",\"zjdlrzjzl\":\"中介代理人证件种类\",\"zjdlrzjbh\":\"中介代理人证件编号\",\"zjdlrlxdh\":\"中介代理人联系电话\",\"id\":\"主键\",\"createTime\":\"创建时间\",\"updateTime\":\"修改时间\",\"createUser\":\"创建人员\",\"zjdlrmcTm\":\"中介代理人名称\",\"zjdlrzjbhTm\":\"中介代理人证件编号\",\"zjdlrlxdhTm\":\"中介代理人联系电话\",\"zjdlrzjzlMc\":\"中介代理人证件种类\"},\"qlrList\":[{\"qlrid\":\"权利人ID\",\"sqid\":\"申请ID\",\"qlrmc\":\"权利人名称\",\"qlrmcTm\":\"权利人名称\",\"qlrsfzjzl\":\"权利人身份证件种类\",\"qlrsfzjzlMc\":\"权利人身份证件种类\",\"qlrzjh\":\"权利人证件号\",\"qlrzjhTm\":\"权利人证件号\",\"qlrtxdz\":\"权利人通讯地址\",\"qlrtxdzTm\":\"权利人通讯地址\",\"qlrlx\":\"权利人类型\",\"qlbl\":\"权利比例\",\"qlrlxdh\":\"权利人联系电话\",\"qlrlxdhTm\":\"权利人联系电话\",\"dlrdh\":\"代理人电话\",\"dlrdhTm\":\"代理人电话\",\"dlrmcTm\":\"代理人名称\",\"dlrmc\":\"代理人名称\",\"dlrsfzjzl\":\"代理人身份证件种类\",\"dlrsfzjzlMc\":\"代理人身份证件种类\",\"fddbrhfzrdh\":\"法定代表人或负责人电话\",\"fddbrhfzrdhTm\":\"法定代表人或负责人电话\",\"fddbrhfzr\":\"法定代表人或负责人\",\"fddbrhfzrTm\":\"法定代表人或负责人\",\"qlryb\":\"权利人邮编\",\"dljgmc\":\"代理机构名称\",\"fddbrhfzrzjh\":\"法定代表人或负责人证件号\",\"fddbrhfzrzjhTm\":\"法定代表人或负责人证件号\",\"dlrzjh\":\"代理人证件号\",\"dlrzjhTm\":\"代理人证件号\",\"fwtc\":\"房屋套次\",\"fwtcMc\":\"房屋套次\",\"sfbdhj\":\"是否本地户籍（0:否，1：是）\",\"sfbdhjMc\":\"是否本地户籍（0:否，1：是）\",\"hyzt\":\"婚姻状况\",\"hyztMc\":\"婚姻状况\",\"sh\":\"税号\",\"sfrz\":\"是否人脸认证\",\"sfrzmc\":\"是否人脸认证\",\"rzTime\":\"核验时间\",\"sfhqrz\":\"是否会签认证\",\"slbh\":\"受理编号\",\"gyfs\":\"共有方式\",\"skjm\":\"税款减免（0：否，1：是）\",\"qsmln\":\"契税满两年 0 未满两年 1 满两年 放代码\",\"fczh\":\"房产证号(主要是为了适应分别持证情况 ）\",\"sfczjtcy\":\"是否存在家庭成员 0 ： 是 1： 否\",\"sfws\":\"是否完税（0 否 1 是 ）\",\"qlrJtcies\":[{\"sqid\":\"申请ID\",\"qlrid\":\"权利人ID\",\"jtcymc\":\"家庭成员名称\",\"jtcymcTm\":\"家庭成员名称\",\"jtcyzjh\":\"家庭成员证件号\",\"jtcyzjhTm\":\"家庭成员证件号\",\"jtcyzjzl\":\"家庭成员证件种类\",\"jtcyzjzlMc\":\"家庭成员证件种类\",\"jtgx\":\"与买（卖）家关系\"}]}],\"gxYyHtxx\":{\"sqid\":\"申请id\",\"slbh\":\"受理编号\",\"jyjg\":\"交易价格\",\"fkfs\":\"付款方式\",\"fkfsMc\":\"付款方式\",\"sfk\":\"首付款\",\"dkzl\":\"贷款种类\",\"dkzlMc\":\"贷款种类\",\"sqdk\":\"申请贷款\",\"sftgdl\":\"是否通过代理\",\"sfzjjg\":\"是否进行资金监管\",\"jgje\":\"监管金额\",\"jffs\":\"交付方式\",\"jffsMc\":\"交付方式\",\"jfqx\":\"交付期限填数字\",\"fwjfrq\":\"房屋交付日期（YYYY-MM-DD）\",\"sfcd\":\"税费承担\",\"sfcdMc\":\"税费承担\",\"mmhth\":\"合同编号\",\"fkjzrq\":\"付款截止日期\"}}}", value = "出参：{\"data\":null,\"head\":{\"code\":\"0000\",\"msg\":\"成功\"}}") String cs){
        // Follows the update endpoint through the validations, then differs. Existing records for
        // the slbh are replaced and new ones are inserted, failure codes delete the stored data,
        // and several region- or type-specific steps run after a successful save.
        String code = "0007";
        SqxxModel sqxxModel = PublicUtil.getBeanByJsonObj(requestData.getData(), SqxxModel.class);
        if (sqxxModel==null||StringUtils.isBlank(sqxxModel.getSlbh())){
            return new ResponseMainEntity(code,new HashMap<>());
        }
        String slbh = sqxxModel.getSlbh();
        // A non-empty list routes the save through deleteAndsaveSqxx instead of saveSqxx.
        List<Sqxx> sqxxList = sqxxService.getSqxxSlbh(slbh);
        // Same fallback chain as the update endpoint: head xzqydm, then model qydm, then
        // Constants.register_dwdm.
        String xzqydm = requestData.getHead().getXzqydm();
        if (StringUtils.isBlank(xzqydm)) {
            xzqydm = sqxxModel.getQydm();
        }
        if (StringUtils.isBlank(xzqydm)) {
            xzqydm = Constants.register_dwdm;
        }
        log4j.info("xzqydm:{},一窗通用申请信息保存接口v2版:{}",xzqydm,PublicUtil.getBeanByJsonObj(requestData.getData(),Object.class));
        HashMap resultMap = new HashMap();
        if (sqxxModel.getSqxx() != null && StringUtils.isNotBlank(sqxxModel.getSlbh())) {
            UserAndOrganize userAndOrg = loginModelService.getLoginUserInfo(requestData.getHead().getUserGuid(),requestData.getHead().getRole());
            // Same login check as the update endpoint; 0035 skips the save, the cleanup delete and
            // every follow-up step below.
            boolean flag = userAndOrg==null||userAndOrg.getRole()==null||(3==userAndOrg.getRole()&&userAndOrg.getOrgId()==null);
            if (flag) {
                code = "0035";
            } else {
                int slzt = 0;
                // Same org swap as the update endpoint: a sent createOrgId becomes shOrgId, and
                // createOrgId is refilled from the login user's org.
                boolean flag2 = "true".equals(AppConfig.getProperty("ysbm.fjgly.check"))||(StringUtils.equals("230100",Constants.register_dwdm)&&StringUtils.isNotBlank(sqxxModel.getSqxx().getCreateOrgId()));
                if (flag2){
                    sqxxModel.getSqxx().setShOrgId(sqxxModel.getSqxx().getCreateOrgId());
                    sqxxModel.getSqxx().setCreateOrgId(null);
                }
                if (StringUtils.isBlank(sqxxModel.getSqxx().getCreateOrgId())&&StringUtils.isNotBlank(userAndOrg.getOrgId())) {
                    sqxxModel.getSqxx().setCreateOrgId(userAndOrg.getOrgId());
                }
                if (StringUtils.isNotBlank(xzqydm)&&StringUtils.isBlank(sqxxModel.getSqxx().getQydm())){
                    sqxxModel.getSqxx().setQydm(xzqydm);
                }
                if (sqxxModel.getSqxx()!=null&&sqxxModel.getSqxx().getSlzt()!=null){
                    slzt = sqxxModel.getSqxx().getSlzt();
                }
                // As in the update endpoint, the creator id always comes from the head, and a
                // non-numeric origin throws before anything is saved.
                sqxxModel.getSqxx().setCreateUserid(requestData.getHead().getUserGuid());
                if (sqxxModel.getSqxx().getSqxxly()==null&&StringUtils.isNotBlank(requestData.getHead().getOrigin())){
                    sqxxModel.getSqxx().setSqxxly(Integer.parseInt(requestData.getHead().getOrigin()));
                }
                // Matching sqlx values force sqxxly to 3, with the same untrimmed comma split as
                // the update endpoint.
                String ntsqlx = AppConfig.getProperty("nantong.app.sqlx");
                if (StringUtils.isNotBlank(ntsqlx)){
                    List<String> ntSqlxList = Arrays.asList(ntsqlx.split(","));
                    if (ntSqlxList.contains(sqxxModel.getSqxx().getSqlx())){
                        sqxxModel.getSqxx().setSqxxly(3);
                    }
                }
                // Same ordered validation chain; a failure here still reaches the cleanup delete
                // below.
                code = applyModelService.validateSqxxDyAndCf(sqxxModel.getSqxx());
                if(StringUtils.equals("0000", code)){
                    code = applyModelService.validateTdxxDyAndCf(sqxxModel.getGxYyTdxx());
                }
                if (StringUtils.equals("0000", code)) {
                    code = applyCheckService.validateRlsbjg(sqxxModel);
                }
                if (StringUtils.equals("0000", code)) {
                    // Chooses replace or insert from the lookup made at the start of the method;
                    // either way, the service's code entry decides the result.
                    if (CollectionUtils.isNotEmpty(sqxxList)){
                        resultMap = ycApplyModelService.deleteAndsaveSqxx(sqxxModel);
                    } else{
                        resultMap = applyModelService.saveSqxx(sqxxModel);
                    }
                    // The YCLC: entry for this slbh is removed after every save attempt, whether
                    // or not it succeeded, and before the code is read.
                    String redisKey = "YCLC:" + slbh;
                    if(redisUtils.hasKey(redisKey)){
                        redisUtils.del(redisKey);
                    }
                    code = CommonUtil.formatEmptyValue(resultMap.get("code"));
                    // Notices run only after a 0000 save with slzt other than 16. Unlike the
                    // update endpoint, the updateSqxxHqAndCheckSfhq step sits outside this block
                    // and is not skipped by slzt 16.
                    if (StringUtils.equals("0000",code) && slzt != 16) {
                        if(StringUtils.equals(AppConfig.getProperty("register.dwdm"),"321283")){
                            Sms sms = new Sms();
                            Sqxx sqxx = sqxxModel.getSqxx();
                            List phoneList = new ArrayList();
                            HashMap msgHashMap = new HashMap();
                            msgHashMap.put("slbh", sqxx.getSlbh());
                            sms.setMsg(msgHashMap);
                            if (StringUtils.isNotBlank(AppConfig.getProperty("sms.sqxxSw.Notice"))) {
                                sms.setModel(AppConfig.getProperty("sms.sqxxSw.Notice"));
                                if (StringUtils.isNotBlank(sqxx.getSwOrgid())) {
                                    // Recipients are the org's and its sub-orgs' non-blank
                                    // orgFddbrdh values, decrypted with Constants.AES_KEY; an
                                    // empty list is still sent.
                                    List<GxYyOrganize> organizeList = organizeDao.querySelfAndSubOrg(sqxx.getSwOrgid());
                                    if (CollectionUtils.isNotEmpty(organizeList)) {
                                        for (GxYyOrganize organize : organizeList) {
                                            if (StringUtils.isNotBlank(organize.getOrgFddbrdh())) {
                                                phoneList.add(AESEncrypterUtil.DecryptNull(organize.getOrgFddbrdh(), Constants.AES_KEY));
                                            }
                                        }
                                        sms.setPhones(phoneList);
                                        smsModelService.sendSmsMsg(sms);
                                    }
                                }
                            }
                        }else if(StringUtils.equals(Constants.register_dwdm,"320400")) {
                            sendSmsMsgToDlr(sqxxModel);
                        }
                        // The creation notice is skipped only when sffsdx is exactly "0".
                        if (!StringUtils.equals("0",sqxxModel.getSffsdx())) {
                            smsModelService.sendZxSqCjSuccess(slbh, sqxxModel.getSqxx().getSqlx(), sqxxModel.getSqxx().getSqlxmc(), userAndOrg.getRealName());
                        }
                    }
                    // Removes the code from the data map so it appears only in the response head.
                    resultMap.remove("code");
                }
                // Any code other than 0000 and 200212 deletes the application and attachment
                // records for the slbh. This includes a failed validation before any save, so
                // records stored earlier under that slbh are deleted as well.
                if (!StringUtils.equals(code, "0000")
                        && !StringUtils.equals(code, "200212")) {
                    //保存未成功时删除已保存的申请信息和附件信息
                    fjModelService.delSqxxAndFjxxBySlbh(sqxxModel.getSlbh());
                }
                logger.info(slbh + "判断是否需要会签"+code);
                // Runs after the notices, so a failure here replaces 0000 only after they have
                // been sent. A 0000 result also calls insertYspjTsxx for every sqlx except
                // 10004001.
                if ("0000".equals(code)) {
                    code = applyModelService.updateSqxxHqAndCheckSfhq(sqxxModel);
                    if(StringUtils.equals("0000",code) && !StringUtils.equals("10004001", sqxxModel.getSqxx().getSqlx())){
                        yspjService.insertYspjTsxx(sqxxModel.getSqxx().getSqlx(), sqxxModel.getSqxx().getSlbh());
                    }
                }

            }
            // Guarded by 0000, so it runs only after a fully successful save. It also needs head
            // role 4, the register.dwdm property 340122 and a non-empty qlrList.
            if (StringUtils.equals(code, "0000") && 4==requestData.getHead().getRole() && StringUtils.equals("340122", AppConfig.getProperty("register.dwdm"))
                    && CollectionUtils.isNotEmpty(sqxxModel.getQlrList())) {
                GxYyOrganize gxYyOrganize = new GxYyOrganize();
                // Each qlr with qlrlx "1" overwrites the organization fields, so the last such qlr
                // wins; with A then B both of type 1, the organization is built from B.
                for (Qlr qlr : sqxxModel.getQlrList()) {
                    if (StringUtils.equals("1", qlr.getQlrlx())) {
                        gxYyOrganize.setOrgName(qlr.getQlrmc());
                        gxYyOrganize.setOrgZjlx(qlr.getQlrsfzjzl());
                        gxYyOrganize.setOrgFddbr(qlr.getFddbrhfzr());
                        gxYyOrganize.setOrgFddbrdh(qlr.getFddbrhfzrdh());
                    }
                }
                // An organization is created with roleId 5 only when none with this name is found;
                // a list without a type-1 qlr leaves the name blank, and nothing is created.
                if (StringUtils.isNotBlank(gxYyOrganize.getOrgName())) {
                    GxYyOrganize selectGxYyOrganize = organizeService.selectOrganizeByOrgName(gxYyOrganize.getOrgName());
                    if (null == selectGxYyOrganize) {
                        gxYyOrganize.setRoleId(String.valueOf(5));
                        organizeService.saveOrganize(gxYyOrganize);
                    }
                }
            }
        }
        // For sqlx 90004010, a Sqxx holding only the request model's sqid and slzt 1 is passed to
        // updateSqxx, so only that status is changed.
        if (StringUtils.equals("0000", code) && sqxxModel.getSqxx() != null && StringUtils.equals(sqxxModel.getSqxx().getSqlx(), "90004010")) {
            Sqxx sqxx = new Sqxx();
            sqxx.setSqid(sqxxModel.getSqxx().getSqid());
            sqxx.setSlzt(Integer.parseInt("1"));
            sqxxService.updateSqxx(sqxx);
        }

        // For deployment constant 321000, the matching SfxxTjCommonService bean is chosen by
        // region code; if none is found, the code stays 0000.
        if (StringUtils.equals("0000", code) && StringUtils.equals(Constants.register_dwdm, "321000")) {
            logger.info("***saveApplyInterchangeableData,扬州一窗开始自动缴费保存");
            if (StringUtils.equals(Constants.register_dwdm, "321000")) {
                SfxxTjCommonService sfxxTjCommonService = InterfaceCodeBeanFactory.getBean(sfxxTjCommonServiceList, Constants.register_dwdm);
                if (sfxxTjCommonService != null) {
                    // getIntetfacaCode is a comma list. Each entry equal to the region code
                    // triggers one autoSaveSfxx call with a new JfxxtjCheckEntity, and the last
                    // call's code becomes the response code.
                    for (String returnCode : StringUtils.split(sfxxTjCommonService.getIntetfacaCode(), ",")) {
                        if (StringUtils.equals(returnCode, Constants.register_dwdm)) {
                            JfxxtjCheckEntity jfxxtjCheckEntity = new JfxxtjCheckEntity();
                            code = sfxxTjCommonService.autoSaveSfxx(sqxxModel, jfxxtjCheckEntity);
                        }
                    }
                }
            }
        }

        // The data map holds the save service's result without its code; the follow-up steps after
        // the save change only the code.
        return new ResponseMainEntity(code, resultMap);
    }

    /**
     * @param sqxxModel
     * @context 短信通知权利人
     */
    private String sendSmsMsgToDlr(SqxxModel sqxxModel) {
        // Returns 0000 when no send is attempted; otherwise the code comes from sendSmsMsg.
        // Sending needs the cz.sms.sqxx.model property and a non-blank swOrgid, but the recipients
        // are taken from the qlr list rather than from that org.
        String code = "0000";
        Sms sms = new Sms();
        // Callers reach this only with a non-null sqxx, which the slbh read relies on.
        Sqxx sqxx = sqxxModel.getSqxx();
        List phoneList = new ArrayList();
        HashMap msgHashMap = new HashMap();
        msgHashMap.put("slbh", sqxx.getSlbh());
        sms.setMsg(msgHashMap);
        if (StringUtils.isNotBlank(AppConfig.getProperty("cz.sms.sqxx.model"))) {
            sms.setModel(AppConfig.getProperty("cz.sms.sqxx.model"));
            //通知权利人类型为1的所有权利人
            if (StringUtils.isNotBlank(sqxx.getSwOrgid())) {
                List<Qlr> qlrList = sqxxModel.getQlrList();
                // Collects the qlrlxdh of every qlr whose qlrlx is "1"; a null or empty qlrList
                // leaves the phone list empty, and the send still happens.
                if (CollectionUtils.isNotEmpty(qlrList)) {
                    phoneList = qlrList.stream().filter(qlr -> StringUtils.equals(qlr.getQlrlx(),"1"))
                            .map(Qlr::getQlrlxdh).collect(Collectors.toList());
                }
                sms.setPhones(phoneList);
                code = smsModelService.sendSmsMsg(sms);
            }
        }
        return code;
    }
}
