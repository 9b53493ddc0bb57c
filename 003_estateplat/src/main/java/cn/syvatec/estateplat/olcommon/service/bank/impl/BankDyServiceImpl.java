package cn.syvatec.estateplat.olcommon.service.bank.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.olcommon.dao.OrganizeDao;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.dy.RequestMainEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.dy.ResponeDyScCxCqxxMainEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.dy.req.RequestScDyCxCqzEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.dy.resp.ResponeDyCqxxEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.dy.resp.ResponseDyGltdzxxEntity;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyApprovalService;
import cn.syvatec.estateplat.olcommon.service.bank.BankDyService;
import cn.syvatec.estateplat.olcommon.service.bank.BankTdZsService;
import cn.syvatec.estateplat.olcommon.service.business.GxYyFwXxService;
import cn.syvatec.estateplat.olcommon.service.business.GxYyRzService;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.business.TokenModelService;
import cn.syvatec.estateplat.olcommon.service.business.impl.LoginModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.olcommon.service.core.GxYySfdService;
import cn.syvatec.estateplat.olcommon.service.core.GxYyZsxxService;
import cn.syvatec.estateplat.olcommon.service.core.OrganizeDzService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.QueryService;
import cn.syvatec.estateplat.olcommon.service.core.SaveEntityService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.dzzz.DzzzService;
import cn.syvatec.estateplat.olcommon.service.query.DjTwoQueryThirdSystemService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.olcommon.util.TransformUtil;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.third.QueryThirdService;
import cn.syvatec.estateplat.register.common.entity.GxYyZdDz;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Acceptance.dy.DyYwrEntity;
import cn.syvatec.estateplat.register.common.util.PublicUtil;

import com.alibaba.fastjson.JSON;
import com.alnerex.config.AppConfig;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 银行抵押信息接口服务实现类
 *
 */
@Service
public class BankDyServiceImpl implements BankDyService {


    private static final Logger logger = LoggerFactory.getLogger(BankDyServiceImpl.class);

    @Autowired
    private RedisUtils redisUtils;

    @Autowired
    PublicModelService publicModelService;

    @Autowired
    QueryService queryService;

    @Autowired
    TokenModelService tokenModelService;

    @Autowired
    ZdService zdService;

    @Autowired
    LoginModelServiceImpl loginModelService;

    @Autowired
    OrganizeDzService organizeDzService;

    @Autowired
    OrganizeDao organizeDao;

    @Autowired
    JkglModelService jkglModelService;

    @Autowired
    SqxxService sqxxService;

    @Autowired
    BankTdZsService bankTdZsService;

    @Autowired
    EntityMapper entityMapper;

    @Autowired
    private SaveEntityService saveEntityService;

    @Autowired
    DjTwoQueryThirdSystemService djTwoQueryThirdSystemService;

    @Autowired
    GxYyZsxxService gxYyZsxxService;

    @Autowired
    QlrService qlrService;

    @Autowired
    ApplyApprovalService applyApprovalService;

    @Autowired
    GxYySfdService gxYySfdService;

    @Autowired
    SqlxService sqlxService;

    @Autowired
    GxYyFwXxService fwXxService;

    @Autowired
    UserService userService;

    @Autowired
    DzzzService dzzzService;

    @Autowired
    private GxYyRzService gxYyRzService;

    @Autowired
    FjService fjService;

    @Autowired
    QueryThirdService queryThirdService;

    /**
     * Queries property right certificates for a mortgage application and returns the parsed
     * response with its codes and names made uniform. Returns null when the call yields nothing or
     * text that is not JSON. When the head reports failure, the data is left unconverted and only
     * the return code is remapped.
     */
    @Override
    public ResponeDyScCxCqxxMainEntity queryBdcqz(RequestScDyCxCqzEntity param) {
        // Only when the registering unit code is 320600 is the region code filled from xzqydm
        // before the request is built.
        if (StringUtils.equals("320600",Constants.register_dwdm)) {
            param.setXzqdm(param.getXzqydm());
        }
        String sameDwdmNmg = AppConfig.getProperty("same.dwdm.enum.nmg");
        if (StringUtils.isNotBlank(sameDwdmNmg) && sameDwdmNmg.contains(Constants.register_dwdm)) {
            param.setXzqdm(param.getXzqdm());
        }
        logger.info("查询参数为：" + JSON.toJSONString(param));
        // The request body carries no head, only the query parameters.
        RequestMainEntity requestMainEntity = new RequestMainEntity<>(null, param);
        String result = null;
        String queryUrl = "";
        String jkzddz = "";
        String accessToken = "";
        // With whole.test.data set to "true", no interface is called and a fixed response text is
        // used instead. The dyr checks below pick one of several sample bodies.
        if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
            if (StringUtils.equals("赵一", param.getDyr())) {
                result = "{\"head\":{\"msg\":\"\",\"regionCode\":\"\",\"returncode\":\"0000\",\"orgid\":\"\",\"statusCode\":\"0000\"},\"data\":[{\"zdytdm\":\"zdytdm\",\"zdqlxzdm\":\"zdqlxzdm\",\"zdytmc\":\"城镇住宅用地\",\"jcnf\":\"2012\",\"fj\":\"杂物间(9-67):10.22平方米。换证前登记日期为2014/08/04 15:00:18\",\"qllxmc\":\"国有建设用地使用权/房屋所有权\",\"qllxdm\":\"4\",\"tdsyjsqx\":3510662400000,\"ghyt\":\"11\",\"qllx\":\"4\",\"bdcdybh\":\"\",\"zdszd\":\"\",\"zdszb\":\"\",\"bdcdyh\":\"321283118221GB00721F00010006\",\"zdzhyt\":\"城镇住宅用地\",\"yt\":\"成套住宅/城镇住宅用地\",\"bdclxdm\":\"TDFW\",\"zdszn\":\"\",\"zdzhmj\":1166.2,\"szc\":1,\"mj\":\"123.86\",\"dyzt\":\"1\",\"zdqlxzmc\":\"出让\",\"zdszx\":\"\",\"fzrq\":\"2016-06-06\",\"fwxz\":\"0\",\"jgsj\":\"2012-01-01 00:00:00\",\"ghytmc\":\"成套住宅\",\"fwjgmc\":\"钢筋混凝土结构\",\"dycs\":0,\"zcs\":11,\"sjc\":1,\"fwlx\":1,\"bdclxmc\":\"土地、房屋\",\"zsxmid\":\"062E4428GSPFS225\",\"cqzh\":\"苏(2016)泰兴市不动产权第0000242号\",\"djsj\":\"2016-06-03 17:04:17\",\"zl\":\"示例市示例小区9幢106室\",\"cfzt\":\"1\",\"tdsyksqx\":\"\",\"qlr\":[{\"qlbl\":\"\",\"qlrzjzl\":\"身份证\",\"cqzh\":\"苏(2016)泰兴市不动产权第0000242号\",\"qlrdlrzjh\":\"\",\"qlrlxdh\":\"13800000000\",\"qlrfddbr\":\"\",\"qlrmc\":\"赵一\",\"qlrfddbrzjh\":\"\",\"qlrtxdz\":\"\",\"qlrdlr\":\"\",\"qlrzjh\":\"110101198001010011\",\"gyfs\":\"共同共有\"},{\"qlbl\":\"\",\"qlrzjzl\":\"身份证\",\"cqzh\":\"苏(2016)泰兴市不动产权第0000242号\",\"qlrdlrzjh\":\"\",\"qlrlxdh\":\"13800000000\",\"qlrfddbr\":\"\",\"qlrmc\":\"钱二\",\"qlrfddbrzjh\":\"\",\"qlrtxdz\":\"\",\"qlrdlr\":\"\",\"qlrzjh\":\"110101198001010027\",\"gyfs\":\"共同共有\"}],\"fwlxmc\":\"项目内多幢房屋\",\"cfcs\":0,\"jyjg\":79.3695,\"fwjg\":\"3\",\"zsly\":\"2\",\"qjzl\":\"示例市示例路示例小区9幢106室\"}]}";
            } else if (StringUtils.equals("孙三", param.getDyr())) {
                result = "{\"data\":[{\"bdcdybh\":\"002\",\"zsly\":\"2\",\"bdcdyh\":\"340104405004GX00089F00010138\",\"cfzt\":\"0\",\"cqzh\":\"皖(2019)合肥市不动产权第10136465号\",\"dyzt\":\"1\",\"qlr\":[{\"gybl\":\"100\",\"gyfs\":\"单独所有\",\"qlrmc\":\"孙三\",\"qlrzjh\":\"110101800101003\",\"qlrzjzl\":\"身份证\",\"cqzh\":\"皖(2019)合肥市不动产权第10136465号\"}],\"zl\":\"示例区示例大道1号示例小区(北区)地下室车-1106\",\"zsxmid\":null},{\"bdcdybh\":\"002\",\"zsly\":\"2\",\"bdcdyh\":\"340104405004GX00089F00010138\",\"cfzt\":\"1\",\"cqzh\":\"皖(2019)合肥市不动产权第10136465号\",\"dyzt\":\"1\",\"qlr\":[{\"gybl\":\"100\",\"gyfs\":\"单独所有\",\"qlrmc\":\"孙三\",\"qlrzjh\":\"110101800101003\",\"qlrzjzl\":\"身份证\",\"cqzh\":\"皖(2019)合肥市不动产权第10136465号\"}],\"zl\":\"示例区示例大道1号示例小区(北区)地下室车-1106\",\"zsxmid\":null}],\"head\":{\"returncode\":\"0000\"}}";
            } else if (StringUtils.equals("卫四", param.getDyr()) && param.getZl().contains("1106") &&  param.getCqzh().contains("10136465")) {
                result = "{\"data\":[{\"bdcdybh\":\"003\",\"zsly\":\"3\",\"bdcdyh\":\"340104405004GX00089F00010138\",\"cfzt\":\"1\",\"cqzh\":\"皖(2019)合肥市不动产权第10136465号\",\"dyzt\":\"1\",\"qlr\":[{\"gybl\":\"100\",\"gyfs\":\"单独所有\",\"qlrmc\":\"卫四\",\"qlrzjh\":\"110101199001010045\",\"qlrzjzl\":\"身份证\",\"cqzh\":\"皖(2019)合肥市不动产权第10136465号\"}],\"zl\":\"示例区示例大道1号示例小区(北区)地下室车-1106\",\"zsxmid\":null}],\"head\":{\"returncode\":\"0000\"}}";
            } else if (StringUtils.equals("周五", param.getDyr()) && param.getZl().contains("1106") &&  param.getCqzh().contains("10136465")) {
                result = "{\"data\":[{\"bdcdybh\":\"003\",\"zsly\":\"2\",\"bdcdyh\":\"340104405004GX00089F00010138\",\"cfzt\":\"1\",\"cqzh\":\"皖(2019)合肥市不动产权第10136465号\",\"dyzt\":\"1\",\"qlr\":[{\"gybl\":\"100\",\"gyfs\":\"单独所有\",\"qlrmc\":\"周五\",\"qlrzjh\":\"110101199001010053\",\"qlrzjzl\":\"身份证\",\"cqzh\":\"皖(2019)合肥市不动产权第10136465号\"}],\"zl\":\"示例区示例大道1号示例小区(北区)地下室车-1106\",\"zsxmid\":null}],\"head\":{\"returncode\":\"0000\"}}";
            } else if (StringUtils.equals("周五", param.getDyr()) && param.getZl().contains("1106") &&  param.getCqzh().contains("yfdz")) {
                result = "{\"data\":[{\"bdcdybh\":\"003\",\"zsly\":\"2\",\"bdcdyh\":\"340104405004GX00089F00010138\",\"cfzt\":\"1\",\"cqzh\":\"皖(2019)合肥市不动产权第10136465号\",\"dyzt\":\"1\",\"qlr\":[{\"gybl\":\"50\",\"gyfs\":\"共同共有\",\"qlrmc\":\"周五\",\"qlrzjh\":\"110101199001010053\",\"qlrzjzl\":\"身份证\",\"cqzh\":\"皖(2019)合肥市不动产权第10136465号\"},{\"gybl\":\"50\",\"gyfs\":\"共同共有\",\"qlrmc\":\"吴六\",\"qlrzjh\":\"110101199001010061\",\"qlrzjzl\":\"身份证\",\"cqzh\":\"皖(2019)合肥市不动产权第10136333号\"}],\"zl\":\"示例区示例大道1号示例小区(北区)地下室车-1106\",\"zsxmid\":null}],\"head\":{\"returncode\":\"0000\"}}";
            } else{
                result = "{\"data\":[{\"bdcdybh\":\"002\",\"zsly\":\"2\",\"bdcdyh\":\"340104405004GX00089F00010138\",\"cfzt\":\"0\",\"cqzh\":\"皖(2019)合肥市不动产权第10136465号\",\"zdqlxzdm\":\"111\",\"zdqlxzmc\":\"222\",\"gltdzxx\":[{\"tdftmj\":\"60\",\"tddymj\":\"70\",\"tdsyqmj\":\"80\",\"tdqlqssj\":\"2001-01-01\",\"tdqljssj\":\"2001-01-01\"}],\"dyzt\":\"0\",\"qlr\":[{\"gybl\":\"100\",\"gyfs\":\"单独所有\",\"qlrmc\":\"孙三\",\"qlrzjh\":\"110101800101003\",\"qlrzjzl\":\"身份证\",\"cqzh\":\"皖(2019)合肥市不动产权第10136465号\"}],\"zl\":\"示例区示例大道1号示例小区(北区)地下室车-1106\",\"zsxmid\":null},{\"bdcdybh\":\"002\",\"zsly\":\"2\",\"bdcdyh\":\"340104405004GX00089F00010138\",\"cfzt\":\"1\",\"cqzh\":\"皖(2019)合肥市不动产权第10136465号\",\"dyzt\":\"0\",\"qlr\":[{\"gybl\":\"100\",\"gyfs\":\"单独所有\",\"qlrmc\":\"孙三\",\"qlrzjh\":\"110101800101003\",\"qlrzjzl\":\"身份证\",\"cqzh\":\"皖(2019)合肥市不动产权第10136465号\"}],\"zl\":\"示例区示例大道1号示例小区(北区)地下室车-1106\",\"zsxmid\":null}],\"head\":{\"returncode\":\"0000\"}}";
            }
            result = "{\"head\":{\"msg\":\"\",\"regionCode\":\"\",\"returncode\":\"0000\",\"orgid\":\"\",\"statusCode\":\"0000\"},\"data\":[{\"jcnf\":\"2014\",\"fj\":\"\",\"tdsyjsqx\":3529152000000,\"ghyt\":\"110\",\"qllx\":\"4\",\"bdcdybh\":\"\",\"zdszd\":\"东：2702--2703 道路\",\"zdszb\":\"北：2701--2702 道路\",\"bdcdyh\":\"320723208216GB00658F00030051\",\"zdzhyt\":\"城镇住宅用地\",\"bdclxdm\":\"TDFW\",\"zdszn\":\"南：2703--2694 \",\"yt\":\"车库/城镇住宅用地\",\"zdzhmj\":1330.98,\"szc\":-1,\"mj\":\"9.47\",\"dyzt\":\"1\",\"zdqlxzmc\":\"出让\",\"zdszx\":\"西：2694--2701 道路\",\"fwxz\":\"0\",\"fzrq\":\"2016-03-18\",\"jgsj\":\"2014-06-30 00:00:00\",\"ghytmc\":\"车库\",\"fwjgmc\":\"钢筋混凝土结构\",\"dycs\":0,\"zcs\":12,\"sjc\":-1,\"fwlx\":99,\"bdclxmc\":\"土地、房屋\",\"zsxmid\":\"037E1906QMPX79Y7\",\"zl\":\"示例县示例乡示例路1号示例园3幢49储藏室\",\"cqzh\":\"苏(2016)灌云县不动产权第0002105号\",\"djsj\":\"2016-03-18 10:34:28\",\"cfzt\":\"1\",\"tdsyksqx\":\"\",\"qlr\":[{\"qlbl\":\"\",\"qlrzjzl\":\"社会信用代码\",\"cqzh\":\"苏(2016)灌云县不动产权第0002105号\",\"qlrlxdh\":\"\",\"qlrdlrzjh\":\"\",\"qlrfddbr\":\"陈七\",\"qlrmc\":\"示例置业有限公司\",\"qlrfddbrzjh\":\"\",\"qlrdlr\":\"冯八\",\"qlrtxdz\":\"\",\"qlrzjh\":\"910000000000000000\",\"gyfs\":\"单独所有\"}],\"cfcs\":0,\"fwlxmc\":\"\",\"jyjg\":0.0,\"fwjg\":\"3\",\"zsly\":\"2\",\"qjzl\":\"示例县示例路1号示例园3幢49储藏室\"}]}\n";
        } else {
            // The interface settings are looked up by the caller's region code. jkzddz from the
            // same record is the prefix for the dictionary lookups further down, so it must be
            // read before the response is converted.
            JkglModel jkglModel = jkglModelService.getJkglModel(param.getXzqydm(), "wwsq.query.cqzxx.cqzh.url");
            if (jkglModel != null) {
                queryUrl = jkglModel.getJkdz();
                jkzddz = jkglModel.getJkzddz();
                accessToken = jkglModel.getJktoken();
            }
            result = publicModelService.postByJkglModel(JSON.toJSONString(requestMainEntity), null, jkglModel);
        }
        ResponeDyScCxCqxxMainEntity responseCqzxxEntity = null;
        // A null or non-JSON result leaves responseCqzxxEntity null, and that null is what the
        // caller receives.
        if (null != result && PublicUtil.isJson(result)) {
            responseCqzxxEntity = JSON.parseObject(result, ResponeDyScCxCqxxMainEntity.class);
            if (responseCqzxxEntity != null && responseCqzxxEntity.getHead() != null) {
                // A response counts as failed only when neither returncode nor statusCode is
                // "0000". Either field alone being "0000" is enough to take the success branch.
                if (!StringUtils.equals("0000", responseCqzxxEntity.getHead().getReturncode()) && !StringUtils.equals("0000", responseCqzxxEntity.getHead().getStatusCode())) {
                    // On failure, an upstream "2010" becomes "200214" and every other code becomes
                    // "200213", so callers see only these two failure codes.
                    if (StringUtils.equals("2010", responseCqzxxEntity.getHead().getReturncode())) {
                        responseCqzxxEntity.getHead().setReturncode("200214");
                    } else {
                        responseCqzxxEntity.getHead().setReturncode("200213");
                    }
                } else {
                    //返回码
                    if (StringUtils.isBlank(responseCqzxxEntity.getHead().getReturncode())) {
                        // Some responses report success in statusCode alone. Copying it here means
                        // callers can always read the result from returncode.
                        responseCqzxxEntity.getHead().setReturncode(responseCqzxxEntity.getHead().getStatusCode());
                    }
                    List<ResponeDyCqxxEntity> list = responseCqzxxEntity.getData();
                    if (CollectionUtils.isNotEmpty(list)) {
                        for (ResponeDyCqxxEntity responeDyCqxxEntity : list) {

                            // xzqdm from the response takes precedence over xzqydm. The caller's
                            // xzqydm is used only when both are blank. The name is then always
                            // looked up from the XZQH dictionary, even when the code came from the
                            // request.
                            if (StringUtils.isNotBlank(responeDyCqxxEntity.getXzqdm())){
                                responeDyCqxxEntity.setXzqydm(responeDyCqxxEntity.getXzqdm());
                            }
                            if (StringUtils.isBlank(responeDyCqxxEntity.getXzqydm())){
                                responeDyCqxxEntity.setXzqydm(param.getXzqydm());
                            }
                            responeDyCqxxEntity.setXzqymc(zdService.getRedisUtilsDictMcByDm("XZQH",responeDyCqxxEntity.getXzqydm()));
                            // All conversions below run only for entries that have a qlr list. One
                            // entry without qlr sets the shared head code to "2001" for the whole
                            // response. Later entries do not reset it, and other entries are still
                            // converted.
                            if (responeDyCqxxEntity.getQlr() != null){
                                for (DyYwrEntity dyYwrEntity : responeDyCqxxEntity.getQlr()) {
                                    // Only blank or "1" ID types count as an ID card here. For
                                    // example, an entry with type "身份证" and a 15-character number
                                    // is left as it is. The length is checked after trimming.
                                    boolean flag = (StringUtils.isBlank(dyYwrEntity.getQlrzjzl()) || StringUtils.equals("1", dyYwrEntity.getQlrzjzl())) && StringUtils.isNotBlank(dyYwrEntity.getQlrzjh()) &&  dyYwrEntity.getQlrzjh().trim().length() == 15;
                                    if(flag) {//证件种类为身份证且证件号为十五位，转18
                                        dyYwrEntity.setQlrzjh(TransformUtil.idCardNumOldChangeNew(dyYwrEntity.getQlrzjh()));
                                    }

                                    // In this response gyfs holds a name. The name is kept in
                                    // gyfsmc and gyfs is replaced by the GYFS dictionary code for
                                    // that name.
                                    if (StringUtils.isNotBlank(dyYwrEntity.getGyfs())) {
                                        dyYwrEntity.setGyfsmc(dyYwrEntity.getGyfs());
                                        dyYwrEntity.setGyfs(zdService.getRedisUtilsDictDmByMc("GYFS", dyYwrEntity.getGyfsmc()));
                                    }
                                }
                                //房屋结构
                                if (StringUtils.isNotBlank(responeDyCqxxEntity.getFwjg())) {
                                    // The field may arrive as a name (Chinese text) or as a code.
                                    // A name is swapped for its FWJG code only when the dictionary
                                    // knows it, otherwise the original value stays. A code is
                                    // kept, and only the name is filled in when one is found.
                                    if (PublicUtil.isChinese(responeDyCqxxEntity.getFwjg())) {
                                        String dm = zdService.getRedisUtilsDictDmByMc("FWJG", responeDyCqxxEntity.getFwjg());
                                        if (StringUtils.isNotBlank(dm)) {
                                            responeDyCqxxEntity.setFwjgmc(responeDyCqxxEntity.getFwjg());
                                            responeDyCqxxEntity.setFwjg(dm);
                                        }
                                    } else {
                                        String mc = zdService.getRedisUtilsDictMcByDm("FWJG", responeDyCqxxEntity.getFwjg());
                                        if (StringUtils.isNotBlank(mc)) {
                                            responeDyCqxxEntity.setFwjgmc(mc);
                                        }
                                    }
                                }
                                //房屋性质
                                if (StringUtils.isNotBlank(responeDyCqxxEntity.getFwxz())) {
                                    // Same name-or-code handling as house structure, using the
                                    // FWXZ dictionary.
                                    if (PublicUtil.isChinese(responeDyCqxxEntity.getFwxz())) {
                                        String dm = zdService.getRedisUtilsDictDmByMc("FWXZ", responeDyCqxxEntity.getFwxz());
                                        if (StringUtils.isNotBlank(dm)) {
                                            responeDyCqxxEntity.setFwxzmc(responeDyCqxxEntity.getFwxz());
                                            responeDyCqxxEntity.setFwxz(dm);
                                        }
                                    } else {
                                        String mc = zdService.getRedisUtilsDictMcByDm("FWXZ", responeDyCqxxEntity.getFwxz());
                                        if (StringUtils.isNotBlank(mc)) {
                                            responeDyCqxxEntity.setFwxzmc(mc);
                                        }
                                    }
                                }
                                //房屋类型
                                if (StringUtils.isNotBlank(responeDyCqxxEntity.getFwlx())) {
                                    // Same name-or-code handling, using the FWLX dictionary.
                                    if (PublicUtil.isChinese(responeDyCqxxEntity.getFwlx())) {
                                        String dm = zdService.getRedisUtilsDictDmByMc("FWLX", responeDyCqxxEntity.getFwlx());
                                        if (StringUtils.isNotBlank(dm)) {
                                            responeDyCqxxEntity.setFwlxmc(responeDyCqxxEntity.getFwlx());
                                            responeDyCqxxEntity.setFwlx(dm);
                                        }
                                    } else {
                                        String mc = zdService.getRedisUtilsDictMcByDm("FWLX", responeDyCqxxEntity.getFwlx());
                                        if (StringUtils.isNotBlank(mc))
                                            responeDyCqxxEntity.setFwlxmc(mc);
                                    }
                                }
                                //规划用途转码
                                if (StringUtils.isNotBlank(responeDyCqxxEntity.getGhyt())) {
                                    // Planning use is looked up in the FWYT dictionary. When the
                                    // value is a code, the name is set only if the looked-up name
                                    // is itself Chinese text.
                                    if (PublicUtil.isChinese(responeDyCqxxEntity.getGhyt())) {
                                        String dm = zdService.getRedisUtilsDictDmByMc("FWYT", responeDyCqxxEntity.getGhyt());
                                        if (StringUtils.isNotBlank(dm)) {
                                            responeDyCqxxEntity.setGhytmc(responeDyCqxxEntity.getGhyt());
                                            responeDyCqxxEntity.setGhyt(dm);
                                        }
                                    } else {
                                        String mc = zdService.getRedisUtilsDictMcByDm("FWYT", responeDyCqxxEntity.getGhyt());
                                        if (StringUtils.isNotBlank(mc) && PublicUtil.isChinese(mc)) {
                                            responeDyCqxxEntity.setGhytmc(mc);
                                        }
                                    }
                                }
                                //由不动产单元编号转换申请事由
                                if (StringUtils.isNotBlank(responeDyCqxxEntity.getBdcdybh())) {
                                    // The request reason is derived from the unit number. sqsy is
                                    // set whenever a right type comes back, and sqsymc is set in
                                    // the same step even if the SQSY dictionary has no name for
                                    // it.
                                    String qllx= TransformUtil.bdcdyhTransQllx(responeDyCqxxEntity.getBdcdybh());
                                    if (StringUtils.isNotBlank(qllx)) {
                                        String qllxmc = zdService.getRedisUtilsDictMcByDm("SQSY", qllx);
                                        responeDyCqxxEntity.setSqsy(qllx);
                                        responeDyCqxxEntity.setSqsymc(qllxmc);
                                    }
                                }
                                //不动产类型
                                if (StringUtils.isNotBlank(responeDyCqxxEntity.getBdclxdm())) {
                                    // Interface-specific mapping: the dictionary key is the
                                    // interface prefix plus "BDCLX", matched on the incoming code
                                    // and name. Both fields are replaced only when a mapping
                                    // exists.
                                    GxYyZdDz bdclxGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(jkzddz + "BDCLX", responeDyCqxxEntity.getBdclxdm(), responeDyCqxxEntity.getBdclxmc());
                                    if (bdclxGxYyZdDz != null) {
                                        responeDyCqxxEntity.setBdclxdm(bdclxGxYyZdDz.getDm());
                                        responeDyCqxxEntity.setBdclxmc(bdclxGxYyZdDz.getMc());
                                    }
                                    /*320700地区土地类不动产面积为空时取宗地宗海面积*/
                                    if(StringUtils.equals("320700",Constants.register_dwdm)) {
                                        if(StringUtils.equalsAny(responeDyCqxxEntity.getBdclxdm(),"500","TD") && StringUtils.isBlank(responeDyCqxxEntity.getMj())) {
                                            responeDyCqxxEntity.setMj(responeDyCqxxEntity.getZdzhmj());
                                        }
                                    }
                                }
                                //宗地用途
                                if (StringUtils.isNotBlank(responeDyCqxxEntity.getZdytdm())) {
                                    // Same prefixed mapping as property type, using the "TDYT"
                                    // dictionary for parcel use.
                                    GxYyZdDz tdytGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(jkzddz + "TDYT", responeDyCqxxEntity.getZdytdm(), responeDyCqxxEntity.getZdytmc());
                                    if (tdytGxYyZdDz != null) {
                                        responeDyCqxxEntity.setZdytdm(tdytGxYyZdDz.getDm());
                                        responeDyCqxxEntity.setZdytmc(tdytGxYyZdDz.getMc());
                                    }
                                }
                                //宗地宗海权利性质
                                if (StringUtils.isNotBlank(responeDyCqxxEntity.getZdqlxzdm())) {
                                    // Same prefixed mapping, using the "ZDZHQLXZ" dictionary for
                                    // parcel right nature.
                                    GxYyZdDz zdzhqlxzGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(jkzddz + "ZDZHQLXZ", responeDyCqxxEntity.getZdqlxzdm(), responeDyCqxxEntity.getZdqlxzmc());
                                    if (zdzhqlxzGxYyZdDz != null) {
                                        responeDyCqxxEntity.setZdqlxzdm(zdzhqlxzGxYyZdDz.getDm());
                                        responeDyCqxxEntity.setZdqlxzmc(zdzhqlxzGxYyZdDz.getMc());
                                    }
                                }
                                // Each linked land certificate entry gets the same ZDZHQLXZ
                                // mapping with the same interface prefix, so parent and child
                                // codes stay consistent.
                                List<ResponseDyGltdzxxEntity> gltdzxxList = responeDyCqxxEntity.getGltdzxx();
                                if (CollectionUtils.isNotEmpty(gltdzxxList)) {
                                    for (ResponseDyGltdzxxEntity gltdzxx : gltdzxxList) {
                                        if (StringUtils.isNotBlank(gltdzxx.getZdqlxzdm())) {
                                            GxYyZdDz zdzhqlxzGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(jkzddz+"ZDZHQLXZ", gltdzxx.getZdqlxzdm(),gltdzxx.getZdqlxzmc());
                                            if (zdzhqlxzGxYyZdDz != null) {
                                                gltdzxx.setZdqlxzdm(zdzhqlxzGxYyZdDz.getDm());
                                                gltdzxx.setZdqlxzmc(zdzhqlxzGxYyZdDz.getMc());
                                            }
                                        }
                                    }
                                }

                            } else {
                                responseCqzxxEntity.getHead().setReturncode("2001");
                            }

                        }
                    }
                }
            }

        }
        return responseCqzxxEntity;
    }

}
