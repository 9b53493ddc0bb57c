/*
 * Serves a bank's mortgage-related queries. It builds request envelopes and posts them to remote
 * registration interfaces, whose addresses come from JkglModel records or AppConfig properties.
 * The JSON replies are turned into response entities or plain maps. Most methods follow one path:
 * resolve the endpoint for a region code, post, check the reply head's returncode or statusCode,
 * translate dictionary codes and names through ZdService, and stamp the region code and its XZQH
 * name on each row. When the whole.test.data property is "true", several methods parse embedded
 * sample JSON instead of calling out. Issuance records are read from and written to GxYyFzjl
 * through EntityMapper and SaveEntityService.
 */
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
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.dy.DyQlrEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.dy.ResponeDyZxCxCqxxMainEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.dy.req.RequestScDyZxCxCqzEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.dy.resp.ResponeDyZxCqxxEntity;
import cn.syvatec.estateplat.utils.CommonUtil;
import java.math.BigDecimal;
import cn.syvatec.estateplat.olcommon.entity.Currency.CurrencyRequestHeadEntity;
import cn.syvatec.estateplat.olcommon.entity.RequestEntity.Query.Pushinfo.RequestPushInfoPageInfoEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestCqzxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseCqzxxDataDetailEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseCqzxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.dy.ResponeBdczmcxFyDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.dy.ResponeBdczmcxFyMainEntity;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Maps;
import java.util.HashMap;
import java.util.Map;
import org.apache.commons.collections.MapUtils;
import cn.syvatec.estateplat.ret.common.core.ex.AppException;
import cn.syvatec.estateplat.olcommon.entity.GxYyOrganize;
import cn.syvatec.estateplat.olcommon.entity.GxYyOrganizeDz;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Dzzz.ResponseDzzzxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Dzzz.ResponseDzzzxxEntity;
import cn.syvatec.estateplat.olcommon.entity.UserAndOrganize;
import cn.syvatec.estateplat.register.common.entity.AuditLogDto;
import com.alibaba.fastjson.JSONArray;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.ResponseCqzxxFy;
import cn.syvatec.estateplat.olcommon.util.DataTypeConversionUtils;
import cn.syvatec.estateplat.register.common.entity.GxYyFzjl;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import com.alnerex.common.util.UUIDGenerator;
import cn.syvatec.estateplat.olcommon.util.DyjeFormatUtil;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseDyxxByParamMainEntity;
import cn.syvatec.estateplat.olcommon.entity.GxYySqxxSpxx;
import cn.syvatec.estateplat.olcommon.entity.GxYyZsxx;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.olcommon.entity.GxYyFwXx;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseXzqlMainEntity;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.DateUtils;
import javax.servlet.http.HttpServletRequest;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;
import cn.syvatec.estateplat.olcommon.entity.Fjxm;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.dyxx.ResponseDyxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.dyxx.ResponseDyxxEntity;
import cn.syvatec.estateplat.olcommon.util.qrcode.FileUtil;
import cn.syvatec.estateplat.register.common.entity.Fjxx;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * 银行抵押信息接口服务实现类
 *
 */
@Service
public class BankDyServiceImpl implements BankDyService {


    private static final Logger logger = LoggerFactory.getLogger(BankDyServiceImpl.class);

    /**
     * Read for cached replies under keys that start with DYCX: and end with proid_bdcdyid.
     * querySdxx keeps the cached text when it is a JSON array. init keeps it only when no
     * interface record exists for a source. The other detail queries read it and then always
     * overwrite it with a fresh interface reply.
     */
    @Autowired
    private RedisUtils redisUtils;

    @Autowired
    PublicModelService publicModelService;

    @Autowired
    QueryService queryService;

    @Autowired
    TokenModelService tokenModelService;

    /**
     * Resolves dictionary pairs in both directions: a code to a name (getRedisUtilsDictMcByDm), a
     * name to a code (getRedisUtilsDictDmByMc), and mapping-table entries selected by a table
     * prefix plus a type (getRedisGxYyZdDzBySjdmMc).
     */
    @Autowired
    ZdService zdService;

    /**
     * Supplies the logged-in user and organisation. Its organisation id widens the bank-name
     * filters, and its real name fills the handler and issuer fields. querySfd also uses it to
     * read the session user from Redis when no login info is available.
     */
    @Autowired
    LoginModelServiceImpl loginModelService;

    @Autowired
    OrganizeDzService organizeDzService;

    /**
     * Used only in the 320281 branch of queryZmhByPage, to list the user's own organisation and
     * its sub-organisations so that their alias names join the filter.
     */
    @Autowired
    OrganizeDao organizeDao;

    /**
     * Maps a region code and an interface key to a JkglModel. The model carries the endpoint
     * address (jkdz), a token (jktoken) that is appended to the address in several calls, the
     * dictionary table prefix (jkzddz) and the model's own region code.
     */
    @Autowired
    JkglModelService jkglModelService;

    @Autowired
    SqxxService sqxxService;

    @Autowired
    BankTdZsService bankTdZsService;

    /**
     * Runs Example-based selects on GxYyFzjl: by slbh in queryFzjl, saveFzjl and queryFzjlNew, and
     * by slbh plus zsid in saveFzjlNew.
     */
    @Autowired
    EntityMapper entityMapper;

    /**
     * Persists GxYyFzjl rows through saveOrUpdate, keyed by the record id that the calling method
     * has either reused or generated.
     */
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

    /**
     * Used only by completeZmhData, to list the electronic licences issued under a
     * certificate-of-registration number.
     */
    @Autowired
    DzzzService dzzzService;

    /**
     * Used only by completeZmhData, to look up download audit logs of type 700021.
     */
    @Autowired
    private GxYyRzService gxYyRzService;

    @Autowired
    FjService fjService;

    /**
     * Runs the restriction (xzql) lookup through getResultListMultithread for both getDyCqzxxXzql
     * and getBdcqzDyZxXzql.
     */
    @Autowired
    QueryThirdService queryThirdService;

    /**
     * Queries property certificates for a mortgage request and normalises every returned record in
     * place. In test mode it parses embedded sample JSON. Otherwise it posts the request, wrapped
     * in a RequestMainEntity, through the interface registered under wwsq.query.cqzxx.cqzh.url for
     * param's xzqydm. An error head is remapped to 200214 or 200213. On success each record gets a
     * region code and name, 18-digit ID numbers, and code/name pairs for several fields, plus
     * mappings from the interface's own dictionary tables.
     */
    @Override
    public ResponeDyScCxCqxxMainEntity queryBdcqz(RequestScDyCxCqzEntity param) {
        // Only when the registry unit code is 320600 is xzqdm filled from xzqydm. The serialised
        // request then carries the region under both field names.
        if (StringUtils.equals("320600",Constants.register_dwdm)) {
            param.setXzqdm(param.getXzqydm());
        }
        String sameDwdmNmg = AppConfig.getProperty("same.dwdm.enum.nmg");
        if (StringUtils.isNotBlank(sameDwdmNmg) && sameDwdmNmg.contains(Constants.register_dwdm)) {
            param.setXzqdm(param.getXzqdm());
        }
        logger.info("查询参数为：" + JSON.toJSONString(param));
        // The envelope has a null head and param as its data. The live branch serialises this same
        // object, so every change to param above must happen before this line.
        RequestMainEntity requestMainEntity = new RequestMainEntity<>(null, param);
        String result = null;
        String queryUrl = "";
        String jkzddz = "";
        String accessToken = "";
        // A value of exactly "true" selects the sample replies and makes no remote call. Any other
        // value, including a missing property, takes the live branch.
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
            // The region's interface record supplies jkzddz, which is used below as the table
            // prefix for the BDCLX, TDYT and ZDZHQLXZ mappings. When no record exists, the prefix
            // stays an empty string and the lookups use the bare type names.
            JkglModel jkglModel = jkglModelService.getJkglModel(param.getXzqydm(), "wwsq.query.cqzxx.cqzh.url");
            if (jkglModel != null) {
                queryUrl = jkglModel.getJkdz();
                jkzddz = jkglModel.getJkzddz();
                accessToken = jkglModel.getJktoken();
            }
            result = publicModelService.postByJkglModel(JSON.toJSONString(requestMainEntity), null, jkglModel);
        }
        ResponeDyScCxCqxxMainEntity responseCqzxxEntity = null;
        // A null or non-JSON reply skips all processing, and the method returns null rather than
        // an entity with an error head. Callers must therefore handle null separately from error
        // codes.
        if (null != result && PublicUtil.isJson(result)) {
            responseCqzxxEntity = JSON.parseObject(result, ResponeDyScCxCqxxMainEntity.class);
            if (responseCqzxxEntity != null && responseCqzxxEntity.getHead() != null) {
                // Success means either code equals 0000; the head is treated as an error only when
                // both returncode and statusCode differ from it. Example: returncode 2010 with
                // statusCode 9999 becomes 200214, returncode 1234 becomes 200213, and returncode
                // 1234 with statusCode 0000 counts as success.
                if (!StringUtils.equals("0000", responseCqzxxEntity.getHead().getReturncode()) && !StringUtils.equals("0000", responseCqzxxEntity.getHead().getStatusCode())) {
                    if (StringUtils.equals("2010", responseCqzxxEntity.getHead().getReturncode())) {
                        responseCqzxxEntity.getHead().setReturncode("200214");
                    } else {
                        responseCqzxxEntity.getHead().setReturncode("200213");
                    }
                } else {
                    //返回码
                    if (StringUtils.isBlank(responseCqzxxEntity.getHead().getReturncode())) {
                        // When only statusCode carried the success, copying it sets returncode to
                        // 0000. Code that tests returncode alone then sees success too.
                        responseCqzxxEntity.getHead().setReturncode(responseCqzxxEntity.getHead().getStatusCode());
                    }
                    // An empty or null data list leaves the success head untouched, so the caller
                    // gets 0000 with no records.
                    List<ResponeDyCqxxEntity> list = responseCqzxxEntity.getData();
                    if (CollectionUtils.isNotEmpty(list)) {
                        for (ResponeDyCqxxEntity responeDyCqxxEntity : list) {

                            // A non-blank xzqdm from the reply wins over xzqydm. When both are
                            // blank, the request's own xzqydm is used. Every record therefore has
                            // a region code before its XZQH name is looked up.
                            if (StringUtils.isNotBlank(responeDyCqxxEntity.getXzqdm())){
                                responeDyCqxxEntity.setXzqydm(responeDyCqxxEntity.getXzqdm());
                            }
                            if (StringUtils.isBlank(responeDyCqxxEntity.getXzqydm())){
                                responeDyCqxxEntity.setXzqydm(param.getXzqydm());
                            }
                            responeDyCqxxEntity.setXzqymc(zdService.getRedisUtilsDictMcByDm("XZQH",responeDyCqxxEntity.getXzqydm()));
                            // All the field normalisation below runs only for records whose qlr
                            // list is non-null. A record without one sets the whole reply's
                            // returncode to 2001, and later records in the loop do not reset it.
                            if (responeDyCqxxEntity.getQlr() != null){
                                for (DyYwrEntity dyYwrEntity : responeDyCqxxEntity.getQlr()) {
                                    // A blank ID type counts the same as type 1, and the length
                                    // test uses the trimmed number, so a 15-character number
                                    // padded with spaces still qualifies. The converted number is
                                    // written back over the original; 18-character numbers and
                                    // other ID types pass through unchanged.
                                    boolean flag = (StringUtils.isBlank(dyYwrEntity.getQlrzjzl()) || StringUtils.equals("1", dyYwrEntity.getQlrzjzl())) && StringUtils.isNotBlank(dyYwrEntity.getQlrzjh()) &&  dyYwrEntity.getQlrzjh().trim().length() == 15;
                                    if(flag) {//证件种类为身份证且证件号为十五位，转18
                                        dyYwrEntity.setQlrzjh(TransformUtil.idCardNumOldChangeNew(dyYwrEntity.getQlrzjh()));
                                    }

                                    // The reply carries co-ownership as a name. It is moved into
                                    // gyfsmc, and gyfs is replaced by the GYFS dictionary code for
                                    // that name. Because gyfsmc is set first, the name survives
                                    // even if the lookup returns nothing.
                                    if (StringUtils.isNotBlank(dyYwrEntity.getGyfs())) {
                                        dyYwrEntity.setGyfsmc(dyYwrEntity.getGyfs());
                                        dyYwrEntity.setGyfs(zdService.getRedisUtilsDictDmByMc("GYFS", dyYwrEntity.getGyfsmc()));
                                    }
                                }
                                //房屋结构
                                if (StringUtils.isNotBlank(responeDyCqxxEntity.getFwjg())) {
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
                                    String qllx= TransformUtil.bdcdyhTransQllx(responeDyCqxxEntity.getBdcdybh());
                                    if (StringUtils.isNotBlank(qllx)) {
                                        String qllxmc = zdService.getRedisUtilsDictMcByDm("SQSY", qllx);
                                        responeDyCqxxEntity.setSqsy(qllx);
                                        responeDyCqxxEntity.setSqsymc(qllxmc);
                                    }
                                }
                                //不动产类型
                                if (StringUtils.isNotBlank(responeDyCqxxEntity.getBdclxdm())) {
                                    // The lookup combines the interface's table prefix with BDCLX
                                    // and passes both the reply's code and name. A returned entry
                                    // replaces both with its dm and mc; with no entry, the reply's
                                    // values stay.
                                    GxYyZdDz bdclxGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(jkzddz + "BDCLX", responeDyCqxxEntity.getBdclxdm(), responeDyCqxxEntity.getBdclxmc());
                                    if (bdclxGxYyZdDz != null) {
                                        responeDyCqxxEntity.setBdclxdm(bdclxGxYyZdDz.getDm());
                                        responeDyCqxxEntity.setBdclxmc(bdclxGxYyZdDz.getMc());
                                    }
                                    /*320700地区土地类不动产面积为空时取宗地宗海面积*/
                                    if(StringUtils.equals("320700",Constants.register_dwdm)) {
                                        // This test runs after the mapping above, so it compares
                                        // the code the dictionary produced. The zdzhmj fallback
                                        // applies only when that code is 500 or TD and mj is
                                        // blank.
                                        if(StringUtils.equalsAny(responeDyCqxxEntity.getBdclxdm(),"500","TD") && StringUtils.isBlank(responeDyCqxxEntity.getMj())) {
                                            responeDyCqxxEntity.setMj(responeDyCqxxEntity.getZdzhmj());
                                        }
                                    }
                                }
                                //宗地用途
                                if (StringUtils.isNotBlank(responeDyCqxxEntity.getZdytdm())) {
                                    GxYyZdDz tdytGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(jkzddz + "TDYT", responeDyCqxxEntity.getZdytdm(), responeDyCqxxEntity.getZdytmc());
                                    if (tdytGxYyZdDz != null) {
                                        responeDyCqxxEntity.setZdytdm(tdytGxYyZdDz.getDm());
                                        responeDyCqxxEntity.setZdytmc(tdytGxYyZdDz.getMc());
                                    }
                                }
                                //宗地宗海权利性质
                                if (StringUtils.isNotBlank(responeDyCqxxEntity.getZdqlxzdm())) {
                                    GxYyZdDz zdzhqlxzGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(jkzddz + "ZDZHQLXZ", responeDyCqxxEntity.getZdqlxzdm(), responeDyCqxxEntity.getZdqlxzmc());
                                    if (zdzhqlxzGxYyZdDz != null) {
                                        responeDyCqxxEntity.setZdqlxzdm(zdzhqlxzGxYyZdDz.getDm());
                                        responeDyCqxxEntity.setZdqlxzmc(zdzhqlxzGxYyZdDz.getMc());
                                    }
                                }
                                // Each associated land entry gets the same ZDZHQLXZ mapping as the
                                // record's own land-right nature. Entries with a blank code are
                                // left as received.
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
        // The entity's records have been rewritten in place. The return value is null only when no
        // JSON reply was parsed.
        return responseCqzxxEntity;
    }

    /**
     * Queries mortgage records for deregistration and normalises each one. The request goes
     * through bdczmcx, which sends the whole list when wwsq.query.dyxx.url.list is "true" and only
     * the first entry otherwise. The interface record supplies both the dictionary table prefix
     * and the starting region code. An error head is remapped as in queryBdcqz. A success with no
     * data, or whose first record has a blank bdcdjzmh, becomes 2001 with data cleared.
     */
    @Override
    public ResponeDyZxCxCqxxMainEntity queryBdcqzDyZx(List<RequestScDyZxCxCqzEntity> requestScDyZxCxCqzEntities, JkglModel jkglModel) {
        String xzqydm = "";
        String tableDz = "";
        String sfpl = AppConfig.getProperty("wwsq.query.dyxx.url.list");
        if (jkglModel != null) {
            tableDz = jkglModel.getJkzddz();
            xzqydm = jkglModel.getXzqydm();
        }
        String result = bdczmcx(requestScDyZxCxCqzEntities, jkglModel, sfpl);
        ResponeDyZxCxCqxxMainEntity responeDyZxCxCqxxMainEntity = null;
        if (PublicUtil.isJson(result)) {
            responeDyZxCxCqxxMainEntity = JSON.parseObject(result, ResponeDyZxCxCqxxMainEntity.class);
            if (responeDyZxCxCqxxMainEntity != null && responeDyZxCxCqxxMainEntity.getHead() != null) {
                if (!StringUtils.equals("0000", responeDyZxCxCqxxMainEntity.getHead().getReturncode()) && !StringUtils.equals("0000", responeDyZxCxCqxxMainEntity.getHead().getStatusCode())) {
                    if (StringUtils.equals("2010", responeDyZxCxCqxxMainEntity.getHead().getReturncode())) {
                        responeDyZxCxCqxxMainEntity.getHead().setReturncode("200214");
                    } else {
                        responeDyZxCxCqxxMainEntity.getHead().setReturncode("200213");
                    }
                } else if (responeDyZxCxCqxxMainEntity.getData() != null && !CollectionUtils.isEmpty(responeDyZxCxCqxxMainEntity.getData()) && !StringUtils.isBlank(responeDyZxCxCqxxMainEntity.getData().get(0).getBdcdjzmh())) {
                    for (ResponeDyZxCqxxEntity responeDyZxCqxxEntity : responeDyZxCxCqxxMainEntity.getData()) {
                        logger.info("常州的批量注销不调这个接口" + requestScDyZxCxCqzEntities.get(0).getSqlx());
                        // For registry unit 320400, records are enriched from the
                        // property-certificate interface unless the first request entry's sqlx is
                        // 62; a blank sqlx also leads to enrichment. Other units skip the
                        // enrichment entirely.
                        boolean flag = StringUtils.equals(Constants.register_dwdm, "320400") && CollectionUtils.isNotEmpty(requestScDyZxCxCqzEntities) &&
                                (!StringUtils.equals(requestScDyZxCxCqzEntities.get(0).getSqlx(), "62") || StringUtils.isBlank(requestScDyZxCxCqzEntities.get(0).getSqlx()));
                        if (flag) {
                            // getBdcCqzxxFromInterface fills the blank fields of the same object
                            // and returns it. Reassigning the loop variable does not detach the
                            // record from the list, so the edits below still reach the reply.
                            responeDyZxCqxxEntity = getBdcCqzxxFromInterface(responeDyZxCqxxEntity, xzqydm);
                        }
                        // Each of dyje, zgzqe and dywjz is parsed as a BigDecimal and written back
                        // in plain notation through jeTransYuan. A reply of 1E+2 therefore reaches
                        // the conversion as 100. A non-numeric amount makes new BigDecimal throw
                        // NumberFormatException out of this method.
                        if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(responeDyZxCqxxEntity.getDyje())))
                            responeDyZxCqxxEntity.setDyje(TransformUtil.jeTransYuan(new BigDecimal(responeDyZxCqxxEntity.getDyje()).toPlainString()));
                        if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(responeDyZxCqxxEntity.getZgzqe())))
                            responeDyZxCqxxEntity.setZgzqe(TransformUtil.jeTransYuan(new BigDecimal(responeDyZxCqxxEntity.getZgzqe()).toPlainString()));
                        if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(responeDyZxCqxxEntity.getDywjz())))
                            responeDyZxCqxxEntity.setDywjz(TransformUtil.jeTransYuan(new BigDecimal(responeDyZxCqxxEntity.getDywjz()).toPlainString()));
                        // Mortgage mode uses the lower-case dyfs dictionary. A Chinese value is
                        // kept in dyfsmc and replaced by its code; a code gains its name in
                        // dyfsmc. Unlike the house fields in queryBdcqz, the lookup result is
                        // written even when it is empty.
                        String dyfs = responeDyZxCqxxEntity.getDyfs();
                        if (StringUtils.isNotBlank(dyfs)) {
                            if (PublicUtil.isChinese(dyfs)) {
                                responeDyZxCqxxEntity.setDyfsmc(dyfs);
                                dyfs = zdService.getRedisUtilsDictDmByMc("dyfs", dyfs);
                                responeDyZxCqxxEntity.setDyfs(dyfs);
                            } else {
                                String dyfsmc = zdService.getRedisUtilsDictMcByDm("dyfs", dyfs);
                                responeDyZxCqxxEntity.setDyfsmc(dyfsmc);
                            }
                        }
                        // For 320700, the type goes through the interface's own BDCLX mapping
                        // table, keyed by both code and name. Elsewhere, only a Chinese bdclxmc is
                        // turned into a code from the bdclx dictionary, and a reply that carries
                        // just a code is left as received.
                        if ("320700".equals(Constants.register_dwdm)) {
                            GxYyZdDz bdclxGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(tableDz + "BDCLX", responeDyZxCqxxEntity.getBdclx(), responeDyZxCqxxEntity.getBdclxmc());
                            if (bdclxGxYyZdDz != null) {
                                responeDyZxCqxxEntity.setBdclx(bdclxGxYyZdDz.getDm());
                                responeDyZxCqxxEntity.setBdclxmc(bdclxGxYyZdDz.getMc());
                            }
                        } else {
                            if (StringUtils.isNotBlank(responeDyZxCqxxEntity.getBdclxmc()) && PublicUtil.isChinese(responeDyZxCqxxEntity.getBdclxmc())) {
                                responeDyZxCqxxEntity.setBdclx(zdService.getRedisUtilsDictDmByMc("bdclx", responeDyZxCqxxEntity.getBdclxmc()));
                                responeDyZxCqxxEntity.setBdclxmc(responeDyZxCqxxEntity.getBdclxmc());
                            }
                        }
                        // Mortgagor co-ownership gets the same name-or-code swap as the other
                        // fields. The gyfs logging before and after shows which direction was
                        // taken.
                        if (CollectionUtils.isNotEmpty(responeDyZxCqxxEntity.getQlr())) {
                            for (DyYwrEntity qlr : responeDyZxCqxxEntity.getQlr()) {
                                logger.info("qlr的共有方式1：" + qlr.getGyfs());
                                if (StringUtils.isNotBlank(qlr.getGyfs())) {
                                    if (PublicUtil.isChinese(qlr.getGyfs())) {
                                        String gyfs = zdService.getRedisUtilsDictDmByMc("gyfs", qlr.getGyfs());
                                        qlr.setGyfsMc(qlr.getGyfs());
                                        qlr.setGyfs(gyfs);
                                        logger.info("qlr的共有方式2：" + gyfs);
                                    } else {
                                        String gyfsmc = zdService.getRedisUtilsDictMcByDm("gyfs", qlr.getGyfs());
                                        qlr.setGyfs(qlr.getGyfs());
                                        qlr.setGyfsMc(gyfsmc);
                                        logger.info("qlr的共有方式3：" + gyfsmc);

                                    }
                                }
                                // Only for registry unit 231226, the mortgagor's communication
                                // address dyrtxdz is copied into qlrtxdz when present. The usual
                                // holder address field is then filled for that unit.
                                if (StringUtils.equals("231226", Constants.register_dwdm) && StringUtils.isNotBlank(qlr.getDyrtxdz())) {
                                    qlr.setQlrtxdz(qlr.getDyrtxdz());
                                    logger.info("抵押人通讯地址：" + qlr.getQlrtxdz());

                                }
                            }
                            // qlrzjmc decides whether the mortgagee's ID type arrived as a name or
                            // as a code; entries with a blank qlrzjmc skip the ID-type handling.
                            // This loop runs only when the record has mortgagor entries, because
                            // it sits inside the qlr check.
                            for (DyQlrEntity dyYwrEntity : responeDyZxCqxxEntity.getDyqlr()) {
                                if (StringUtils.isNotBlank(dyYwrEntity.getQlrzjmc())) {
                                    if (PublicUtil.isChinese(dyYwrEntity.getQlrzjmc())) {
                                        String zjlxdm = zdService.getRedisUtilsDictDmByMc("zjlx", dyYwrEntity.getQlrzjmc());
                                        dyYwrEntity.setQlrzlmc(dyYwrEntity.getQlrzjzl());
                                        dyYwrEntity.setQlrzjzl(zjlxdm);
                                    } else {
                                        String zjlxmc = zdService.getRedisUtilsDictMcByDm("zjlx", dyYwrEntity.getQlrzjmc());
                                        dyYwrEntity.setQlrzjzl(dyYwrEntity.getQlrzjzl());
                                        dyYwrEntity.setQlrzlmc(zjlxmc);
                                    }
                                    // For 320583, the DJ2:ZJLX table is searched by name when
                                    // qlrzjmc is Chinese and by code otherwise. A found entry then
                                    // overrides both qlrzjmc and qlrzjzl, replacing what the lines
                                    // above set.
                                    if (StringUtils.equals("320583", Constants.register_dwdm)) {
                                        GxYyZdDz zjlxDz = null;
                                        if (PublicUtil.isChinese(dyYwrEntity.getQlrzjmc())) {
                                            zjlxDz = zdService.getRedisGxYyZdDzBySjdmMc("DJ2:ZJLX", null, dyYwrEntity.getQlrzjmc());
                                        } else {
                                            zjlxDz = zdService.getRedisGxYyZdDzBySjdmMc("DJ2:ZJLX", dyYwrEntity.getQlrzjmc(), null);
                                        }
                                        if (zjlxDz != null) {
                                            dyYwrEntity.setQlrzjmc(zjlxDz.getMc());
                                            dyYwrEntity.setQlrzjzl(zjlxDz.getDm());
                                        }
                                    }
                                }
                                // Mortgagee co-ownership follows the same swap as the mortgagor
                                // loop, writing the name into gyfsmc.
                                if (StringUtils.isNotBlank(dyYwrEntity.getGyfs())) {
                                    if (PublicUtil.isChinese(dyYwrEntity.getGyfs())) {
                                        String gyfs = zdService.getRedisUtilsDictDmByMc("gyfs", dyYwrEntity.getGyfs());
                                        dyYwrEntity.setGyfsmc(dyYwrEntity.getGyfs());
                                        dyYwrEntity.setGyfs(gyfs);
                                    } else {
                                        String gyfsmc = zdService.getRedisUtilsDictMcByDm("gyfs", dyYwrEntity.getGyfs());
                                        dyYwrEntity.setGyfs(dyYwrEntity.getGyfs());
                                        dyYwrEntity.setGyfsmc(gyfsmc);
                                    }
                                }
                            }
                        }
                        // xzqydm starts as the interface record's region code and is overwritten
                        // by each record's non-blank xzqdm. It is not reset per record, so a
                        // record with a blank xzqdm takes the value left by the previous record.
                        if (StringUtils.isNotBlank(responeDyZxCqxxEntity.getXzqdm())) {
                            xzqydm = responeDyZxCqxxEntity.getXzqdm();
                        }
                        responeDyZxCqxxEntity.setXzqydm(xzqydm);
                        responeDyZxCqxxEntity.setXzqymc(zdService.getRedisUtilsDictMcByDm("XZQH", xzqydm));
                    }
                } else {
                    responeDyZxCxCqxxMainEntity.getHead().setReturncode("2001");
                    responeDyZxCxCqxxMainEntity.setData(null);
                }
            }
        }

        return responeDyZxCxCqxxMainEntity;
    }

    /**
     * Builds and sends the mortgage query and returns the raw reply text. When sfpl is "true", the
     * whole list becomes the data of a RequestMainEntity. Any other value sends only the first
     * entry, which must exist or get(0) throws, with its orgId cleared. In test mode a fixed
     * sample is returned. In the live path, a quoted "null" becomes an empty string, and then
     * every remaining occurrence of null in the text is deleted.
     */
    @Override
    public String bdczmcx(List<RequestScDyZxCxCqzEntity> requestScDyZxCxCqzEntities, JkglModel jkglModel, String sfpl) {
        String jsonStr;
        if (StringUtils.equals("true", sfpl)) {
            jsonStr = JSON.toJSONString(new RequestMainEntity(null, requestScDyZxCxCqzEntities));
        } else {
            RequestScDyZxCxCqzEntity param = requestScDyZxCxCqzEntities.get(0);
            // orgId is set to null rather than removed, and fastjson leaves null fields out by
            // default, so the field disappears from the posted JSON. This changes the caller's
            // first entity.
            if(StringUtils.isNotBlank(param.getOrgId())){
                param.setOrgId(null);
            }
            jsonStr = JSON.toJSONString(new RequestMainEntity(null, param));
        }
        String result;
        if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
            result = "{\"head\": {\"returncode\": \"0000\"},\"data\": [{\"djsj\": \"2018-10-30\",\"dyjssj\": \"2021-10-28\",\"zmxmid\": \"2ATD59132XKTZ3AM\",\"zl\": \"示例县示例镇示例社区1委示例小区1号楼1单元101室\",\"zdqlxzdm\": \"102\",\"fj\": \"\\n办理注销登记，时间：2021-10-21\",\"dykssj\": \"2018-10-29\",\"zgzqse\": \"\",\"qszt\": 1,\"bdclxmc\": \"土地、房屋\",\"bdcdjzmh\": \"黑(2018)绥棱县不动产证明第0001906号\",\"dkfsdm\": \"2\",\"zdqlxzmc\": \"出让\",\"fczh\": \"黑(2018)绥棱县不动产权第0006456号\", \"dyfs\": \"最高额抵押\",\"dyqlr\": [{\"qlrdlrzjh\": \"\", \"qlrzjzl\": \"\",\"qlbl\": \"\",\"qlrlxdh\": \"13800000001\",\"qlrdlrzjzl\": \"\",\"qlrdlrmc\": \"\",\"gyfs\": \"单独所有\",\"qlrzjh\": \"\",\"qlrmc\": \"示例农村商业银行股份有限公司示例支行\"}],\"bdcdyh\": \"231226115003GB00008F00090073\",\"dyje\": 9,\"bdclx\": \"TDFW\",\"zmly\": \"2\",\"dkfsmc\": \"2\",\"dyfw\": \"\",\"qlr\": [{\"gyfs\": \"单独所有\",\"qlrdlrmc\": \"\",\"qlrzjh\": \"000000199001010000\",\"qlbl\": \"\",\"qlrmc\": \"张三\",\"dyrfddbrlxdh\": \"13800000002\",\"qlrdlrzjh\": \"\",\"qlrlxdh\": \"\",\"cqzh\": \"黑(2018)绥棱县不动产权第0006456号\",\"dyrtxdz\": \"示例省示例县示例乡示例村1组\",\"dyrfddbr\": \"\",\"qlrzjzl\": \"身份证\",\"qlrdlrzjzl\": \"\"}],\"dbfw\": \"\"},{\"bdcdjzmh\":\"黑(2016)哈尔滨市不动产证明第0004325号\",\"bdcdyh\":\"230102008003GB00009F00190001\",\"dbfw\":\"无限担保\",\"djsj\":\"2016-10-30\",\"dyfs\":\"一般抵押\",\"dyfw\":\"无限担保\",\"dyje\":73,\"dyjssj\":\"2046-10-24\",\"dykssj\":\"2016-10-25\",\"dyqlr\":[{\"gyfs\":\"单独所有\",\"qlrdlrzjzl\":\"\",\"qlrlxdh\":\"80000000\",\"qlrmc\":\"中国银行合肥分行\",\"qlrzjh\":\"3400001500\",\"qlrzjzl\":\"营业执照\"}],\"fczh\":\"黑(2016)哈尔滨市不动产权第0005577号\",\"qlr\":[{\"dyrfddbrlxdh\":\"13800000003\",\"gyfs\":\"单独所有\",\"qlrdlrzjzl\":\"\",\"qlrmc\":\"李**四\",\"qlrzjh\":\"00000019900101****\",\"qlrzjzl\":\"身份证\"}],\"qszt\":1,\"zl\":\"示例区示例小区1栋1单元1层1号\",\"zmly\":\"2\",\"zmxmid\":\"0AOG111844IR6329\",\"bdclx\":\"TD\"},{\"bdcdjzmh\":\"黑(2016)哈尔滨市不动产证明第0004322号\",\"bdcdyh\":\"230102008003GB00009F00190001\",\"dbfw\":\"无限担保\",\"djsj\":\"2016-10-30\",\"dyfs\":\"一般抵押\",\"dyfw\":\"无限担保\",\"dyje\":73,\"dyjssj\":\"2046-10-24\",\"dykssj\":\"2016-10-25\",\"dyqlr\":[{\"gyfs\":\"单独所有\",\"qlrdlrzjzl\":\"\",\"qlrlxdh\":\"80000000\",\"qlrmc\":\"中国银行合肥分行\",\"qlrzjh\":\"3400001500\",\"qlrzjzl\":\"营业执照\"}],\"fczh\":\"黑(2016)哈尔滨市不动产权第0005577号\",\"qlr\":[{\"dyrfddbrlxdh\":\"13800000003\",\"gyfs\":\"单独所有\",\"qlrdlrzjzl\":\"\",\"qlrmc\":\"李**四\",\"qlrzjh\":\"00000019900101****\",\"qlrzjzl\":\"身份证\"}],\"qszt\":1,\"zl\":\"示例区示例小区1栋1单元1层1号\",\"zmly\":\"2\",\"zmxmid\":\"0AOG111844IR6329\",\"bdclx\":\"TD\"}]}";
        } else {
            String queryUrl = "";
            String accessToken = "";
            if(jkglModel != null){
                queryUrl = jkglModel.getJkdz();
                accessToken = jkglModel.getJktoken();
            }

            result = publicModelService.postByJkglModel(jsonStr, null, jkglModel);
            // The two replacements run in this order so the quoted form is handled before bare
            // null is removed. Example: "b":"null" becomes "b":"", and then the substring null is
            // deleted wherever else it appears, inside text values as well.
            result = StringUtils.replace(result, "\"null\"", "\"\"");
            result = StringUtils.replace(result, "null", "");
        }

        return result;
    }

    /**
     * Pages through certificate-of-registration records. The request map holds a head with empty
     * regionCode and orgid, a pageInfo, and the query entity as data. The returned map always has
     * code and data. Code is 0007 when the reply is not JSON and 0000 otherwise; data is set only
     * when the head's returncode or statusCode is 0000.
     */
    @Override
    public Map bdczmcxFy(RequestScDyZxCxCqzEntity requestScDyZxCxCqzEntity, Map pageMap, JkglModel jkglModel){
        Map returnMap = Maps.newHashMap();
        String code = "0000";
        String queryUrl = "";
        String access_token = "";
        if (jkglModel != null) {
            queryUrl = jkglModel.getJkdz();
            access_token = jkglModel.getJktoken();
        }
        ResponeBdczmcxFyDataEntity responeBdczmcxFyDataEntity = null;
        // page is 1-based and defaults to 1; size defaults to "10". The interface counts pages
        // from zero, so page 3 with size 20 goes out as pageNumber "2" and pageSize "20".
        int page = MapUtils.getInteger(pageMap, "page", 1);
        String size = CommonUtil.formatEmptyValue(MapUtils.getString(pageMap, "size", "10")) ;
        //入参
        Map params_head = Maps.newHashMap();
        Map headtmap=new HashMap();
        headtmap.put("regionCode","");
        headtmap.put("orgid", "" );
        params_head.put("head",headtmap);
        RequestPushInfoPageInfoEntity requestPushInfoPageInfoEntity = new RequestPushInfoPageInfoEntity();
        requestPushInfoPageInfoEntity.setPageNumber(String.valueOf(page-1));
        requestPushInfoPageInfoEntity.setPageSize(size);
        params_head.put("pageInfo",requestPushInfoPageInfoEntity);
        params_head.put("data",requestScDyZxCxCqzEntity);
        //返回结果
        String  responeResult = "";
        if(StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))){
            if(page == 1){
                responeResult = "";
            }else{
                responeResult = "";
            }
        }else{
            // The token is appended directly to the trimmed address. With no interface record,
            // both stay empty, and the call receives an empty address.
            responeResult =  publicModelService.httpClientPost(JSON.toJSONString(params_head), null,queryUrl.trim()+access_token, "dzzz.fy.url",null);
        }
        if(PublicUtil.isJson(responeResult)){
            ResponeBdczmcxFyMainEntity responeBdczmcxFyMainEntity = JSON.parseObject(responeResult,ResponeBdczmcxFyMainEntity.class);
            if(responeBdczmcxFyMainEntity != null && responeBdczmcxFyMainEntity.getHead() != null){
                if(StringUtils.equals("0000",responeBdczmcxFyMainEntity.getHead().getReturncode())
                        || StringUtils.equals("0000",responeBdczmcxFyMainEntity.getHead().getStatusCode())){
                    responeBdczmcxFyDataEntity = responeBdczmcxFyMainEntity.getData();
                }else if(StringUtils.equals("2010",responeBdczmcxFyMainEntity.getHead().getReturncode())){
                    responeBdczmcxFyMainEntity.getHead().setReturncode("200214");
                }else{
                    responeBdczmcxFyMainEntity.getHead().setReturncode("200213");
                }
            }
        }else{
            code = "0007";
        }
        returnMap.put("code", code);
        returnMap.put("data", responeBdczmcxFyDataEntity);
        return returnMap;
    }


    /**
     * @param responeDyZxCqxxEntity
     * @param xzqydm                行政区域代码，为空时取登记单位代码
     * @desc 从接口获取不动产权证信息
     */
    private ResponeDyZxCqxxEntity getBdcCqzxxFromInterface(ResponeDyZxCqxxEntity responeDyZxCqxxEntity, String xzqydm) {
        // code records how the first lookup ended: 0000 means it filled the record and skips the
        // fallback, 2001 means no cqxx came back, and 0001 means the record itself was null.
        String code = "0000";
        RequestCqzxxDataEntity requestCqzxxDataEntity = new RequestCqzxxDataEntity();
        if (responeDyZxCqxxEntity != null) {
            // Branch order matters. For 320400 a blank roomid falls through to the generic branch,
            // unless the record has no holders. When there are no qlr entries and the unit is not
            // 320400 with a roomid, the request is sent with no key fields at all.
            if (StringUtils.equals("320400", Constants.register_dwdm) && StringUtils.isNotBlank(responeDyZxCqxxEntity.getRoomid())) {
                requestCqzxxDataEntity.setRoomid(responeDyZxCqxxEntity.getRoomid());
            } else if (StringUtils.equals("340100", Constants.register_dwdm) && CollectionUtils.isNotEmpty(responeDyZxCqxxEntity.getQlr())) {
                requestCqzxxDataEntity.setBdcdyh(responeDyZxCqxxEntity.getBdcdyh());
                requestCqzxxDataEntity.setGxrmc(responeDyZxCqxxEntity.getQlr().get(0).getQlrmc());
                requestCqzxxDataEntity.setGxrzjh(responeDyZxCqxxEntity.getQlr().get(0).getQlrzjh());
            } else if (CollectionUtils.isNotEmpty(responeDyZxCqxxEntity.getQlr())) {
                requestCqzxxDataEntity.setCqzh(responeDyZxCqxxEntity.getFczh());
                requestCqzxxDataEntity.setGxrmc(responeDyZxCqxxEntity.getQlr().get(0).getQlrmc());
                requestCqzxxDataEntity.setGxrzjh(responeDyZxCqxxEntity.getQlr().get(0).getQlrzjh());
            }
            if(StringUtils.isBlank(xzqydm)){
                xzqydm = Constants.register_dwdm;
            }

            JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, "wwsq.query.cqzxx.qlr.url");
            // The interface record is passed straight to getAcceptanceWwsqCqzxx. Only the first
            // cqxx entry is used, copied with zdmj as the source of the land area.
            ResponseCqzxxDataEntity responseCqzxxDataEntity = queryService.getAcceptanceWwsqCqzxx(requestCqzxxDataEntity,jkglModel);
            logger.info("查询接口 5.1.1【wwsq.query.cqzxx.qlr.url】返回值：{}",JSON.toJSONString(responseCqzxxDataEntity));
            if (responseCqzxxDataEntity != null && CollectionUtils.isNotEmpty(responseCqzxxDataEntity.getCqxx())) {
                ResponseCqzxxDataDetailEntity responseCqzxxDataDetailEntity = responseCqzxxDataEntity.getCqxx().get(0);
                responeDyZxCqxxEntity = copyBdcCqzxx(responeDyZxCqxxEntity,responseCqzxxDataDetailEntity,"zdmj");
            } else {
                code = "2001";
            }
        } else {
            code = "0001";
        }
        // The fallback runs whenever the first lookup did not succeed. It needs a non-blank
        // address in the interface record; otherwise the record is returned with whatever the
        // first lookup left.
        if (!StringUtils.equals(code, "0000")) {
            //通过不动产单元编号或不动产单元号查询权籍信息
            JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm,"wwsq.query.getWwsqBdcdyxx.url");
            String queryUrl = "";
            String access_token ="";

            if (jkglModel != null) {
                queryUrl= jkglModel.getJkdz();
                access_token=jkglModel.getJktoken();
            }
            if(StringUtils.isNoneBlank(queryUrl)){
                Map<String,Object> requestMap = new HashMap<>();
                // The head comes from a default CurrencyRequestHeadEntity converted to a map, not
                // from hand-built regionCode and orgid entries as in other requests here.
                Map headMap = PublicUtil.getBeanByJsonObj(new CurrencyRequestHeadEntity(),Map.class);
                Map<String,String> params = new HashMap<String,String>() ;
                // bdcdybh is preferred over bdcdyh. With neither present, an error is logged and
                // the request is still posted with an empty data map.
                if(StringUtils.isNotBlank(responeDyZxCqxxEntity.getBdcdybh())){
                    params.put("bdcdybh",responeDyZxCqxxEntity.getBdcdybh());
                }else if(StringUtils.isNotBlank(responeDyZxCqxxEntity.getBdcdyh())){
                    params.put("bdcdyh",responeDyZxCqxxEntity.getBdcdyh());
                }else{
                    logger.error("接口6.1.12查询参数为空！");
                }
                requestMap.put("head",headMap);
                requestMap.put("data",params);
                String response = publicModelService.httpClientPost(JSON.toJSONString(requestMap),null,queryUrl.trim()+access_token,null,null);
                logger.info("接口6.1.12查询结果：{}",response);

                if(response != null && PublicUtil.isJson(response)){
                    JSONObject jsonObject = JSON.parseObject(response);
                    // data must be a single object, which is converted straight to
                    // ResponseCqzxxDataDetailEntity. The head is only checked for presence; its
                    // status is not read.
                    if(jsonObject.get("data") != null && jsonObject.get("head") != null){
                        ResponseCqzxxDataDetailEntity responseCqzxxDataDetailEntity = PublicUtil.getBeanByJsonObj(jsonObject.get("data"),ResponseCqzxxDataDetailEntity.class);
                        // The codes are translated with the same name-or-code rule as queryBdcqz,
                        // so that copyBdcCqzxx receives both a code and a name wherever the
                        // dictionary knows the value.
                        if(StringUtils.isNotBlank(responseCqzxxDataDetailEntity.getFwjg())){
                            if(PublicUtil.isChinese(responseCqzxxDataDetailEntity.getFwjg())){
                                String dm = zdService.getRedisUtilsDictDmByMc("FWJG",responseCqzxxDataDetailEntity.getFwjg());
                                if(StringUtils.isNotBlank(dm)){
                                    responseCqzxxDataDetailEntity.setFwjgMc(responseCqzxxDataDetailEntity.getFwjg());
                                    responseCqzxxDataDetailEntity.setFwjg(dm);
                                }
                            }else{
                                String mc = zdService.getRedisUtilsDictMcByDm("FWJG",responseCqzxxDataDetailEntity.getFwjg());
                                if(StringUtils.isNotBlank(mc)){
                                    responseCqzxxDataDetailEntity.setFwjgMc(mc);
                                }
                            }
                        }
                        if(StringUtils.isNotBlank(responseCqzxxDataDetailEntity.getFwlx())){
                            if(PublicUtil.isChinese(responseCqzxxDataDetailEntity.getFwlx())){
                                String dm = zdService.getRedisUtilsDictDmByMc("FWLX",responseCqzxxDataDetailEntity.getFwlx());
                                if(StringUtils.isNotBlank(dm)){
                                    responseCqzxxDataDetailEntity.setFwlxMc(responseCqzxxDataDetailEntity.getFwlx());
                                    responseCqzxxDataDetailEntity.setFwlx(dm);
                                }
                            }else{
                                String mc = zdService.getRedisUtilsDictMcByDm("FWLX",responseCqzxxDataDetailEntity.getFwlx());
                                if(StringUtils.isNotBlank(mc)){
                                    responseCqzxxDataDetailEntity.setFwlxMc(mc);
                                }
                            }
                        }
                        if(StringUtils.isNotBlank(responseCqzxxDataDetailEntity.getGhyt())){
                            if(PublicUtil.isChinese(responseCqzxxDataDetailEntity.getGhyt())){
                                String dm = zdService.getRedisUtilsDictDmByMc("FWYT",responseCqzxxDataDetailEntity.getGhyt());
                                if(StringUtils.isNotBlank(dm)){
                                    responseCqzxxDataDetailEntity.setGhytMc(responseCqzxxDataDetailEntity.getGhyt());
                                    responseCqzxxDataDetailEntity.setGhyt(dm);
                                }
                            }else{
                                String mc = zdService.getRedisUtilsDictMcByDm("FWYT",responseCqzxxDataDetailEntity.getGhyt());
                                if(StringUtils.isNotBlank(mc)){
                                    responseCqzxxDataDetailEntity.setGhytMc(mc);
                                }
                            }
                        }
                        // yt is built in three steps: the use name alone, then the land-use name
                        // alone, then both joined by a slash when both exist. Example: ghytMc 住宅
                        // with zdytmc 城镇住宅用地 gives 住宅/城镇住宅用地; with only the land-use name, yt is
                        // that name.
                        if(StringUtils.isNotBlank(responseCqzxxDataDetailEntity.getGhytMc())){
                            responseCqzxxDataDetailEntity.setYt(responseCqzxxDataDetailEntity.getGhytMc());
                        }
                        if(StringUtils.isNotBlank(responseCqzxxDataDetailEntity.getZdyt())){
                            if(PublicUtil.isChinese(responseCqzxxDataDetailEntity.getZdyt())){
                                String dm = zdService.getRedisUtilsDictDmByMc("TDYT",responseCqzxxDataDetailEntity.getZdyt());
                                if(StringUtils.isNotBlank(dm)){
                                    responseCqzxxDataDetailEntity.setZdytmc(responseCqzxxDataDetailEntity.getZdyt());
                                    responseCqzxxDataDetailEntity.setZdyt(dm);
                                }
                            }else{
                                String mc = zdService.getRedisUtilsDictMcByDm("TDYT",responseCqzxxDataDetailEntity.getZdyt());
                                if(StringUtils.isNotBlank(mc)){
                                    responseCqzxxDataDetailEntity.setZdytmc(mc);
                                }
                            }
                        }
                        if(StringUtils.isNotBlank(responseCqzxxDataDetailEntity.getZdytmc())){
                            responseCqzxxDataDetailEntity.setYt(responseCqzxxDataDetailEntity.getZdytmc());
                        }
                        if(StringUtils.isNotBlank(responseCqzxxDataDetailEntity.getGhytMc()) && StringUtils.isNotBlank(responseCqzxxDataDetailEntity.getZdytmc())){
                            responseCqzxxDataDetailEntity.setYt(responseCqzxxDataDetailEntity.getGhytMc() +"/"+responseCqzxxDataDetailEntity.getZdytmc());
                        }
                        if(StringUtils.isNotBlank(responseCqzxxDataDetailEntity.getFwxz())){
                            if(PublicUtil.isChinese(responseCqzxxDataDetailEntity.getFwxz())){
                                String dm = zdService.getRedisUtilsDictDmByMc("FWXZ",responseCqzxxDataDetailEntity.getFwxz());
                                if(StringUtils.isNotBlank(dm)){
                                    responseCqzxxDataDetailEntity.setFwxzMc(responseCqzxxDataDetailEntity.getFwxz());
                                    responseCqzxxDataDetailEntity.setFwxz(dm);
                                }
                            }else{
                                String mc = zdService.getRedisUtilsDictMcByDm("FWXZ",responseCqzxxDataDetailEntity.getFwxz());
                                if(StringUtils.isNotBlank(mc)){
                                    responseCqzxxDataDetailEntity.setFwxzMc(mc);
                                }
                            }
                        }
                        // This source fills zdzhmj from its own zdzhmj field, whereas the first
                        // interface fills it from zdmj.
                        responeDyZxCqxxEntity = copyBdcCqzxx(responeDyZxCqxxEntity,responseCqzxxDataDetailEntity,"zdzhmj");
                    }
                }
            }
        }
        return responeDyZxCqxxEntity;
    }

    /**
     * Copies each house and land field only when the target's value is blank and the source's is
     * not, so values already on the mortgage record win. The zdmj argument names which source
     * field feeds zdzhmj, "zdmj" or "zdzhmj"; any other value leaves zdzhmj blank. When either
     * argument is null, the target is returned untouched.
     */
    private ResponeDyZxCqxxEntity copyBdcCqzxx(ResponeDyZxCqxxEntity responeDyZxCqxxEntity, ResponseCqzxxDataDetailEntity responseCqzxxDataDetailEntity, String zdmj) {
        if (null != responeDyZxCqxxEntity && null != responseCqzxxDataDetailEntity) {
            if (StringUtils.isBlank(responeDyZxCqxxEntity.getFwjg()) && StringUtils.isNotBlank(responseCqzxxDataDetailEntity.getFwjg()))
                responeDyZxCqxxEntity.setFwjg(responseCqzxxDataDetailEntity.getFwjg());
            if (StringUtils.isBlank(responeDyZxCqxxEntity.getFwjgmc()) && StringUtils.isNotBlank(responseCqzxxDataDetailEntity.getFwjgMc()))
                responeDyZxCqxxEntity.setFwjgmc(responseCqzxxDataDetailEntity.getFwjgMc());
            if (StringUtils.isBlank(responeDyZxCqxxEntity.getSzc()) && StringUtils.isNotBlank(responseCqzxxDataDetailEntity.getSzc()))
                responeDyZxCqxxEntity.setSzc(responseCqzxxDataDetailEntity.getSzc());
            if (StringUtils.isBlank(responeDyZxCqxxEntity.getZcs()) && StringUtils.isNotBlank(responseCqzxxDataDetailEntity.getZcs()))
                responeDyZxCqxxEntity.setZcs(responseCqzxxDataDetailEntity.getZcs());
            if (StringUtils.isBlank(responeDyZxCqxxEntity.getFwxz()) && StringUtils.isNotBlank(responseCqzxxDataDetailEntity.getFwxz()))
                responeDyZxCqxxEntity.setFwxz(responseCqzxxDataDetailEntity.getFwxz());
            if (StringUtils.isBlank(responeDyZxCqxxEntity.getFwxzmc()) && StringUtils.isNotBlank(responseCqzxxDataDetailEntity.getFwxzMc()))
                responeDyZxCqxxEntity.setFwxzmc(responseCqzxxDataDetailEntity.getFwxzMc());
            if (StringUtils.isBlank(responeDyZxCqxxEntity.getFwlx()) && StringUtils.isNotBlank(responseCqzxxDataDetailEntity.getFwlx()))
                responeDyZxCqxxEntity.setFwlx(responseCqzxxDataDetailEntity.getFwlx());
            if (StringUtils.isBlank(responeDyZxCqxxEntity.getFwlxmc()) && StringUtils.isNotBlank(responseCqzxxDataDetailEntity.getFwlxMc()))
                responeDyZxCqxxEntity.setFwlxmc(responseCqzxxDataDetailEntity.getFwlxMc());
            if (StringUtils.isBlank(responeDyZxCqxxEntity.getGhyt()) && StringUtils.isNotBlank(responseCqzxxDataDetailEntity.getGhyt()))
                responeDyZxCqxxEntity.setGhyt(responseCqzxxDataDetailEntity.getGhyt());
            if (StringUtils.isBlank(responeDyZxCqxxEntity.getGhytmc()) && StringUtils.isNotBlank(responseCqzxxDataDetailEntity.getGhytMc()))
                responeDyZxCqxxEntity.setGhytmc(responseCqzxxDataDetailEntity.getGhytMc());
            if (StringUtils.isBlank(responeDyZxCqxxEntity.getMj()) && StringUtils.isNotBlank(responseCqzxxDataDetailEntity.getMj()))
                responeDyZxCqxxEntity.setMj(responseCqzxxDataDetailEntity.getMj());
            if (StringUtils.isBlank(responeDyZxCqxxEntity.getZdyt()) && StringUtils.isNotBlank(responseCqzxxDataDetailEntity.getZdyt()))
                responeDyZxCqxxEntity.setZdyt(responseCqzxxDataDetailEntity.getZdyt());
            if (StringUtils.isBlank(responeDyZxCqxxEntity.getZdytmc()) && StringUtils.isNotBlank(responseCqzxxDataDetailEntity.getZdytmc()))
                responeDyZxCqxxEntity.setZdytmc(responseCqzxxDataDetailEntity.getZdytmc());
            if (StringUtils.isBlank(responeDyZxCqxxEntity.getZdqlxz()) && StringUtils.isNotBlank(responseCqzxxDataDetailEntity.getZdqlxz()))
                responeDyZxCqxxEntity.setZdqlxz(responseCqzxxDataDetailEntity.getZdqlxz());
            if (StringUtils.isBlank(responeDyZxCqxxEntity.getZdqlxzmc()) && StringUtils.isNotBlank(responseCqzxxDataDetailEntity.getZdqlxzmc()))
                responeDyZxCqxxEntity.setZdqlxzmc(responseCqzxxDataDetailEntity.getZdqlxzmc());
            if (StringUtils.isBlank(responeDyZxCqxxEntity.getZdzhmj())) {
                if (StringUtils.equals(zdmj, "zdmj") && StringUtils.isNotBlank(responseCqzxxDataDetailEntity.getZdmj()))
                    responeDyZxCqxxEntity.setZdzhmj(responseCqzxxDataDetailEntity.getZdmj());
                else if (StringUtils.equals(zdmj, "zdzhmj") && StringUtils.isNotBlank((responseCqzxxDataDetailEntity.getZdzhmj())))
                    responeDyZxCqxxEntity.setZdzhmj(responseCqzxxDataDetailEntity.getZdzhmj());
            }
            // 其他可能需要补充的字段
            responeDyZxCqxxEntity.setQxdm(responseCqzxxDataDetailEntity.getQxdm());
            // qxmc is looked up in XZQH from the source's district code. This line, the qxdm
            // assignment just above and the ones below always replace the target's values, even
            // with nulls. jzmj takes the source's mj, and tnjzmj its tnjzmj.
            responeDyZxCqxxEntity.setQxmc(zdService.getRedisUtilsDictMcByDm("XZQH", responseCqzxxDataDetailEntity.getQxdm()));
            responeDyZxCqxxEntity.setXzjddm(responseCqzxxDataDetailEntity.getXzjddm());
            responeDyZxCqxxEntity.setXzjdmc(responseCqzxxDataDetailEntity.getXzjdmc());
            responeDyZxCqxxEntity.setFjh(responseCqzxxDataDetailEntity.getFjh());
            responeDyZxCqxxEntity.setJzmj(responseCqzxxDataDetailEntity.getMj());
            responeDyZxCqxxEntity.setTnjzmj(responseCqzxxDataDetailEntity.getTnjzmj());
        }
        return responeDyZxCqxxEntity;
    }

    /**
     * Pages certificate-of-registration numbers for the logged-in bank. The qlr filter is expanded
     * into qlrList: the literal 本行 stands for the user's organisation name. Otherwise the list
     * gathers alias names from a matched child organisation, the user's organisation, and for
     * register.dwdm 320281 every sub-organisation. The method then sets ydycx and isydy and posts
     * to one of two addresses. The reply is reshaped so records become totalNum, and rows are
     * enriched unless exporting.
     */
    @Override
    public HashMap queryZmhByPage(HashMap param, boolean isNew,boolean isExport) {
        HashMap resultMap = new HashMap<>();
        // qlr is a comma-separated list with blank items dropped, so "A,,B" yields [A, B].
        List<String> qlrList = new ArrayList<>();
        String qlr = CommonUtil.formatEmptyValue(param.get("qlr"));
        String[] qlrArr = qlr.split(",");
        for (String val : qlrArr) {
            if (StringUtils.isNotBlank(val)) qlrList.add(val);
        }
        // For 341802, the value qb in qlzt or iscf is cleared to an empty string before the map is
        // posted, so the remote side gets no filter for it.
        if(StringUtils.equals("341802",Constants.register_dwdm)){
            if(StringUtils.equals("qb",CommonUtil.formatEmptyValue(param.get("qlzt"))))
                param.put("qlzt","");
            if(StringUtils.equals("qb",CommonUtil.formatEmptyValue(param.get("iscf"))))
                param.put("iscf","");
        }
        UserAndOrganize userAndOrganize = loginModelService.getLoginUserInfo();
        // For 本行, both the posted qlr and the whole list are replaced by the organisation name,
        // and alias names are not added.
        if (qlrList.contains("本行")) {
            param.put("qlr", userAndOrganize.getOrganizeName());
            qlrList.clear();
            qlrList.add(userAndOrganize.getOrganizeName());
        } else {
            if (userAndOrganize != null && StringUtils.isNotBlank(userAndOrganize.getOrgId())) {
                // The child organisation is matched by the raw qlr text, so a comma-separated
                // value is passed whole rather than split.
                Map orgDz = organizeDzService.selectOrganizeByParentOrgIdAndMc(userAndOrganize.getOrgId(), CommonUtil.formatEmptyValue(param.get("qlr")));
                if (orgDz != null && orgDz.containsKey("orgId") && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(orgDz.get("orgId")))) {
                    List<GxYyOrganizeDz> orgDzList = organizeDzService.selectOrganizeDzList(CommonUtil.formatEmptyValue(orgDz.get("orgId")));
                    if (CollectionUtils.isNotEmpty(orgDzList)) {
                        for (GxYyOrganizeDz dz : orgDzList) {
                            // The contains checks keep qlrList free of duplicates across all alias
                            // sources and the names typed by the user.
                            if (!qlrList.contains(dz.getOrgNameDz()))
                                qlrList.add(dz.getOrgNameDz());
                        }
                    }
                }
                List<GxYyOrganizeDz> oneselfOrgDzList = organizeDzService.selectOrganizeDzList(userAndOrganize.getOrgId());
                if (CollectionUtils.isNotEmpty(oneselfOrgDzList) && CollectionUtils.isNotEmpty(oneselfOrgDzList)) {
                    for (GxYyOrganizeDz dz : oneselfOrgDzList) {
                        if (!qlrList.contains(dz.getOrgNameDz()))
                            qlrList.add(dz.getOrgNameDz());
                    }
                }
                // This branch reads register.dwdm from AppConfig, while the 341802 check above
                // uses Constants.register_dwdm.
                String dwdm = AppConfig.getProperty("register.dwdm");
                if (StringUtils.equals(dwdm, "320281")) {
                    List<GxYyOrganize> gxYyOrganizeList = organizeDao.querySelfAndSubOrg(userAndOrganize.getOrgId());
                    if (CollectionUtils.isNotEmpty(gxYyOrganizeList)) {
                        for (GxYyOrganize org : gxYyOrganizeList) {
                            List<GxYyOrganizeDz> orgDzList = organizeDzService.selectOrganizeDzList(org.getOrgId());
                            if (CollectionUtils.isNotEmpty(orgDzList)) {
                                for (GxYyOrganizeDz dz : orgDzList) {
                                    if (!qlrList.contains(dz.getOrgNameDz()))
                                        qlrList.add(dz.getOrgNameDz());
                                }
                            }
                        }
                    }
                }
            }
        }
        param.put("qlrList", qlrList);
        // A map without proids gets an empty list and ydycx yes. The isydy block below then sets
        // ydycx again in every case, so the final value depends only on isydy: yes or no gives
        // ydycx no, and anything else gives ydycx yes with isydy no.
        if (!param.containsKey("proids")) {
            param.put("proids", new ArrayList<>());
            param.put("ydycx", "yes");
        }
        if (param.get("isydy") != null && StringUtils.equals("yes", param.get("isydy").toString())) {
            param.put("ydycx", "no");
        } else if (param.get("isydy") != null && StringUtils.equals("no", param.get("isydy").toString())) {
            param.put("ydycx", "no");
        } else {
            param.put("ydycx", "yes");
            param.put("isydy", "no");
        }
        // bankname mirrors the possibly rewritten qlr, so for 本行 it carries the organisation name.
        param.put("bankname", CommonUtil.formatEmptyValue(param.get("qlr")));
        String result = "";
        String xzqydm = CommonUtil.formatEmptyValue(param.get("xzqydm"));
        // isNew selects the fixed address from the public.query.yhtxBdcqzmhByPage property after
        // placeholder substitution. Otherwise the address comes from the region's
        // public.query.bdcqzmhByPage record, which is empty when no record exists.
        if(isNew){
            result = publicModelService.httpClientPost(JSON.toJSONString(param), null, AppConfig.getPlaceholderValue(AppConfig.getProperty("public.query.yhtxBdcqzmhByPage")),null,null);
        }else{
            JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, "public.query.bdcqzmhByPage");
            String queryUrl = "";
            if(null!=jkglModel){
                queryUrl = jkglModel.getJkdz();
            }
            result = publicModelService.httpClientPost(JSON.toJSONString(param), null,queryUrl,null,null);
        }


        // For the page, total, itemSize and status are dropped and records is renamed totalNum.
        // Rows go through completeZmhData only when isExport is false, so exports keep the raw
        // rows.
        if (PublicUtil.isJson(result)) {
            resultMap = JSON.parseObject(result, HashMap.class);
            resultMap.remove("total");
            if (resultMap.containsKey("records")) {
                resultMap.put("totalNum", resultMap.get("records"));
                resultMap.remove("records");
            }
            resultMap.remove("itemSize");
            resultMap.remove("status");
            if (resultMap.containsKey("rows") && !isExport) {
                resultMap.put("rows", completeZmhData((List<Map>) resultMap.get("rows"), xzqydm));
            }
        }
        return resultMap;
    }

    /**
     * Adds per-row fields to the certificate-of-registration rows. For registry unit 320800, each
     * row gets XZZT: 1 when any electronic licence identifier under its BDCDJZMH has an audit log
     * of type 700021, otherwise 0. These lookups run on a ten-thread pool, and the method waits
     * for all of them. Other units instead stamp the region code and its XZQH name on every row.
     */
    private List<Map> completeZmhData(List<Map> rows, String xzqydm) {
        if (StringUtils.equals(Constants.register_dwdm, "320800") && CollectionUtils.isNotEmpty(rows)) {
            List<Map> zmhData=new ArrayList<>();
            // A new pool is created on each call. Rows without a number submit no task but still
            // get XZZT 0.
            ExecutorService service = Executors.newFixedThreadPool(10);
            for (Map row : rows) {
                String bdcdjzmh = CommonUtil.formatEmptyValue(row.get("BDCDJZMH"));
                if (StringUtils.isNotBlank(bdcdjzmh)) {
                    service.execute(() -> {
                        // 查询证号对应的电子证照，存在下载日志时标记为已下载
                        ResponseDzzzxxEntity responseDzzzxxEntity = dzzzService.getDzzzxxByBdcqzh(bdcdjzmh, xzqydm);
                        if (responseDzzzxxEntity != null && CollectionUtils.isNotEmpty(responseDzzzxxEntity.getData())) {
                            for (ResponseDzzzxxDataEntity datum : responseDzzzxxEntity.getData()) {
                                if (StringUtils.isNotBlank(datum.getZzbs())) {
                                    Map<String, String> param = new HashMap<>();
                                    param.put("czlx", "700021");
                                    param.put("cznr", "下载电子证照标识:" + datum.getZzbs());
                                    List<AuditLogDto> auditLogDtos = gxYyRzService.queryLogList(param);
                                    // Any logged operation (AuditLogDto) of type 700021 whose content
                                    // names this certificate's zzbs marks the row as downloaded.
                                    // If the certificate has several data entries, one match is
                                    // enough.
                                    if (CollectionUtils.isNotEmpty(auditLogDtos)) {
                                        row.put("XZZT", "1");
                                    }
                                }
                            }
                        }
                    });
                }
                // The default is written on the calling thread, either before or after a worker
                // writes 1. putIfAbsent keeps a 1 that is already there, and the worker's put
                // replaces a 0 that was written first.
                row.putIfAbsent("XZZT", "0");
                zmhData.add(row);
            }
            service.shutdown();
            try {
                service.awaitTermination(Long.MAX_VALUE, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            // zmhData holds the same row maps in the original order, rows without a number
            // included.
            return zmhData;
        } else {
            if (CollectionUtils.isNotEmpty(rows)) {
                for (Map row : rows) {
                    row.put("xzqydm", xzqydm);
                    row.put("xzqymc", zdService.getRedisUtilsDictMcByDm("XZQH", xzqydm));
                }
            }
            return rows;
        }
    }

    /**
     * Fetches holder and obligor rows from the region's public.query.qlrAndYwrList interface and
     * stamps each with xzqydm and its XZQH name. A reply that cannot be parsed as an array raises
     * AppException 2001; the post itself sits outside the try block.
     */
    @Override
    public List getQlrAndYwrList(HashMap param) {
        String xzqydm = CommonUtil.formatEmptyValue(param.get("xzqydm"));
        JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, "public.query.qlrAndYwrList");
        String queryUrl = "";
        if(null!=jkglModel){
            queryUrl = jkglModel.getJkdz();
        }
        String result = publicModelService.httpClientPost(JSON.toJSONString(param), null, queryUrl,"public.query.qlrAndYwrList",null);
        try {
            List<Map> resultMap = JSON.parseArray(result, Map.class);
            if(CollectionUtils.isNotEmpty(resultMap)){
                for(Map map:resultMap){
                    map.put("xzqydm",xzqydm);
                    map.put("xzqymc",zdService.getRedisUtilsDictMcByDm("XZQH",xzqydm));
                }
            }
            return resultMap;
        } catch (Exception e) {
            throw new AppException(Integer.parseInt("2001"));
        }
    }

    /**
     * Same flow as getQlrAndYwrList, run against public.query.zlList for location rows. A parse
     * failure raises AppException 2001.
     */
    @Override
    public List zlList(HashMap param) {
        String xzqydm = CommonUtil.formatEmptyValue(param.get("xzqydm"));
        JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, "public.query.zlList");
        String queryUrl = "";
        if(null!=jkglModel){
            queryUrl = jkglModel.getJkdz();
        }
        String result = publicModelService.httpClientPost(JSON.toJSONString(param), null, queryUrl,"public.query.zlList",null);
        try {
            List<Map> resultMap = JSON.parseArray(result, Map.class);
            if(CollectionUtils.isNotEmpty(resultMap)){
                for(Map map:resultMap){
                    map.put("xzqydm",xzqydm);
                    map.put("xzqymc",zdService.getRedisUtilsDictMcByDm("XZQH",xzqydm));
                }
            }
            return resultMap;
        } catch (Exception e) {
            throw new AppException(Integer.parseInt("2001"));
        }
    }

    /**
     * Fetches right states from public.query.qlztList and progress names from
     * public.query.getBjjdV2, sending the same parameters to both. Each state row then takes JDMC
     * from the progress row with the same PROID. Region fields are added only when both lists are
     * non-empty. A parse failure of either reply raises AppException 2001.
     */
    @Override
    public List getQzltAndJd(HashMap param) {
        List<Map> resultMap = null;
        List<Map> bjList = null;
        String xzqydm = CommonUtil.formatEmptyValue(param.get("xzqydm"));
        // 获取权利状态
        String jkgjz = "public.query.qlztList";
        JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, jkgjz);
        String queryUrl = "";
        if (null != jkglModel) {
            queryUrl = jkglModel.getJkdz();
        }
        String result = publicModelService.httpClientPost(JSON.toJSONString(param), null, queryUrl, jkgjz, null);
        try {
            resultMap = (List<Map>) JSONArray.parse(result);
        } catch (Exception e) {
            throw new AppException(Integer.parseInt("2001"));
        }

        // 获取进度名称
        String jkgjzBjjd = "public.query.getBjjdV2";
        JkglModel jkglModelBjjd = jkglModelService.getJkglModel(xzqydm, jkgjzBjjd);
        String queryUrlBjjd = "";
        if (null != jkglModelBjjd) {
            queryUrlBjjd = jkglModelBjjd.getJkdz();
        }
        String result1 = publicModelService.httpClientPost(JSON.toJSONString(param), null, queryUrlBjjd, jkgjzBjjd, null);
        try {
            bjList = (List<Map>) JSONArray.parse(result1);
        } catch (Exception e) {
            throw new AppException(Integer.parseInt("2001"));
        }

        if (CollectionUtils.isNotEmpty(resultMap) && CollectionUtils.isNotEmpty(bjList)) {
            for (Map map : resultMap) {
                for (Map map1 : bjList) {
                    // Every state row is compared with every progress row, so with several matches
                    // the last JDMC stays. equals is called on the state row's PROID, so each
                    // state row needs one.
                    if (map.get("PROID").equals(map1.get("PROID"))) {
                        map.put("JDMC", map1.get("JDMC"));
                    }
                }
                map.put("xzqydm", xzqydm);
                map.put("xzqymc", zdService.getRedisUtilsDictMcByDm("XZQH", xzqydm));
            }
        }
        return resultMap;
    }


    /**
     * 查询各个户的抵押次数
     */
    @Override
    public List fcDycs(HashMap param) {
        List fcDycsList = new ArrayList();
        List<String> proidList = (List<String>) param.get("proids");
        param.put("proidList", proidList);
        if (CollectionUtils.isNotEmpty(proidList)) {
            for (String proid : proidList) {
                HashMap queryMap = new HashMap();
                queryMap.put("sfcxgd", "ture");
                ArrayList<String> proids = new ArrayList<>();
                proids.add(proid);
                queryMap.put("proidList", proids);
                String xzqydm = CommonUtil.formatEmptyValue(param.get("xzqydm"));
                String jkgjz="public.query.dyaqlist";
                JkglModel jkglModel=jkglModelService.getJkglModel(xzqydm,jkgjz);
                String queryUrl="";
                if (jkglModel!=null) {
                    queryUrl= jkglModel.getJkdz();
                }
                String dyaq = publicModelService.httpClientPost(JSON.toJSONString(queryMap), null, queryUrl, jkgjz, null);

                // The parsed mortgage list decides init's branch: null or empty loads the Gd-keyed
                // sources, otherwise the BdcDy-keyed sources.
                List<Map> dyaqList = (List<Map>) JSONArray.parse(dyaq);

                List gdFwCqxxList = new ArrayList();
                List gdTdCqxxList = new ArrayList();
                List bdcFwCqxxList = new ArrayList();
                List bdcTdCqxxList = new ArrayList();
                // proid is added only after the mortgage query, so it reaches init's requests and
                // cache keys but not the dyaqlist request above.
                queryMap.put("proid", proid);
                init(dyaqList, queryMap, gdFwCqxxList, gdTdCqxxList, bdcFwCqxxList, bdcTdCqxxList,xzqydm);

                Map bdcqzhLists = new HashMap();
                bdcqzhLists.put("bankname", param.get("bankname"));

                List<String> bdcqzhs = new ArrayList<>();
                // Missing numbers are handled differently per list. Gd house rows skip a missing
                // BDCQZH, and Gd land rows add an empty string for a missing TDZH. The two Bdc
                // lists call toString on BDCQZH, so every row there needs one.
                if (CollectionUtils.isNotEmpty(gdFwCqxxList)) {
                    for (Object map : gdFwCqxxList) {
                        Object bdcqzh = ((JSONObject) map).get("BDCQZH");
                        if (bdcqzh != null) {
                            bdcqzhs.add(bdcqzh.toString());
                        }
                    }
                }
                if (CollectionUtils.isNotEmpty(gdTdCqxxList)) {
                    for (Object map : gdTdCqxxList) {
                        String tdzh = ((JSONObject) map).get("TDZH") == null ? "" : ((JSONObject) map).get("TDZH").toString();
                        bdcqzhs.add(tdzh);
                    }
                }
                if (CollectionUtils.isNotEmpty(bdcFwCqxxList)) {
                    for (Object map : bdcFwCqxxList) {
                        bdcqzhs.add(((JSONObject) map).get("BDCQZH").toString());
                    }
                }
                if (CollectionUtils.isNotEmpty(bdcTdCqxxList)) {
                    for (Object map : bdcTdCqxxList) {
                        bdcqzhs.add(((JSONObject) map).get("BDCQZH").toString());
                    }
                }

                // bdcqzhs is attached only for a non-blank proid, and getDyaqNumber returns 0
                // without it.
                if (StringUtils.isNotBlank(proid)) {
                    bdcqzhLists.put("bdcqzhs", bdcqzhs);
                }
                ArrayList<String> qlrList = new ArrayList<>();
                qlrList.add(CommonUtil.formatEmptyValue(param.get("bankname")));
                bdcqzhLists.put("qlrList", qlrList);
                // getDyaqNumber receives the list and reads it back through its text form,
                // splitting any "/"-joined numbers. Only the numbers are sent; bankname and
                // qlrList in this map are not.
                int result = getDyaqNumber(bdcqzhLists,xzqydm);

                HashMap resultMap = new HashMap();
                resultMap.put("proid", proid);
                resultMap.put("dycs", result);
                resultMap.put("xzqydm", xzqydm);
                resultMap.put("xzqymc",zdService.getRedisUtilsDictMcByDm("XZQH",xzqydm));
                fcDycsList.add(resultMap);


            }
        }

        return fcDycsList;
    }


    /**
     * 查询抵押权信息
     */
    @Override
    public Map queryQlxx(HashMap map) {
        Map result = new HashMap();
        String proid = CommonUtil.formatEmptyValue(map.get("proid"));
        String bdcdyid = CommonUtil.formatEmptyValue(map.get("bdcdyid"));
        String username = CommonUtil.formatEmptyValue(map.get("username"));
        String orgname = CommonUtil.formatEmptyValue(map.get("orgname"));
        String bdcdyh = CommonUtil.formatEmptyValue(map.get("bdcdyh"));
        String xzqydm = CommonUtil.formatEmptyValue(map.get("xzqydm"));

        List<String> bdcqzhs = new ArrayList<>();
        List<String> bdcqzh = new ArrayList<>();

        if (StringUtils.isNotBlank(proid)) {
            HashMap queryMap = new HashMap();
            queryMap.put("sfcxgd", "false");
            ArrayList<String> proids = new ArrayList<>();
            proids.add(proid);
            queryMap.put("proidList", proids);
            String dyaq = CommonUtil.formatEmptyValue(redisUtils.get("DYCX:" + proid + "_" + bdcdyid));
            String jkgjz="public.query.dyaqlist";
            JkglModel jkglModel=jkglModelService.getJkglModel(xzqydm,jkgjz);
            String queryUrl="";
            if (jkglModel!=null) {
                queryUrl= jkglModel.getJkdz();
            }
            dyaq = publicModelService.httpClientPost(JSON.toJSONString(queryMap), null,queryUrl, jkgjz, null);
            List<Map> dyaqList = null;
            // A reply that is not a JSON array leaves dyaqList null, which sends init down the Gd
            // branch.
            if(PublicUtil.isJsonArray(dyaq)){
                dyaqList = (List<Map>) JSONArray.parse(dyaq);
            }

            List<Map<String, List<Map>>> gdFwCqxxList = new ArrayList<>();
            List<Map<String, List<Map>>> gdTdCqxxList = new ArrayList<>();
            List<Map> bdcFwCqxxList = new ArrayList<>();
            List<Map> bdcTdCqxxList = new ArrayList<>();
            queryMap.put("proid", proid);
            init(dyaqList, queryMap, gdFwCqxxList, gdTdCqxxList, bdcFwCqxxList, bdcTdCqxxList,xzqydm);

            List fwCqxxList = new ArrayList();
            List fwxxList = new ArrayList();
            if (!gdFwCqxxList.isEmpty()) {
                // Gd house rows nest their houses in fwList. Each house becomes one fwxx row and
                // falls back to the request's bdcdyh when it has no unit number of its own.
                for (int i = 0; i < gdFwCqxxList.size(); i++) {
                    Map fwCqxx = new HashMap();
                    fwCqxx.put("qlrmc", gdFwCqxxList.get(i).get("QLR"));
                    fwCqxx.put("qlrzjh", gdFwCqxxList.get(i).get("QLRZJH"));
                    fwCqxx.put("bdcqzh", gdFwCqxxList.get(i).get("BDCQZH"));
                    fwCqxx.put("djsj", gdFwCqxxList.get(i).get("FZRQ"));
                    fwCqxx.put("fj", gdFwCqxxList.get(i).get("FJ"));
                    fwCqxxList.add(fwCqxx);

                    if (CollectionUtils.isNotEmpty(gdFwCqxxList.get(i).get("fwList"))) {
                        for (int j = 0; j < gdFwCqxxList.get(i).get("fwList").size(); j++) {
                            Map fwxx = new HashMap();
                            fwxx.put("zl", gdFwCqxxList.get(i).get("fwList").get(j).get("FWZL"));
                            fwxx.put("jzmj", gdFwCqxxList.get(i).get("fwList").get(j).get("JZMJ"));
                            fwxx.put("ftmj", gdFwCqxxList.get(i).get("fwList").get(j).get("FTJZMJ"));
                            fwxx.put("fwyt", gdFwCqxxList.get(i).get("fwList").get(j).get("GHYT"));
                            fwxx.put("fwjg", gdFwCqxxList.get(i).get("fwList").get(j).get("FWJG"));
                            fwxx.put("fwxz", gdFwCqxxList.get(i).get("fwList").get(j).get("FWXZ"));
                            fwxx.put("zcs", gdFwCqxxList.get(i).get("fwList").get(j).get("ZCS"));
                            fwxx.put("szc", gdFwCqxxList.get(i).get("fwList").get(j).get("SZC"));
                            fwxx.put("gyqk", gdFwCqxxList.get(i).get("fwList").get(j).get("GYQK"));
                            fwxx.put("jyjg", gdFwCqxxList.get(i).get("fwList").get(j).get("JYJG"));
                            fwxx.put("bdcdyh", (gdFwCqxxList.get(i).get("fwList").get(j).containsKey("BDCDYH") && StringUtils.isNotBlank((CharSequence) gdFwCqxxList.get(i).get("fwList").get(j).get("BDCDYH"))) ? gdFwCqxxList.get(i).get("fwList").get(j).get("BDCDYH") : bdcdyh);
                            fwxxList.add(fwxx);
                        }

                    }
                }
            }
            // Bdc house rows are flat: each yields one certificate row and one house row. Only
            // this source supplies tdsyjsqx.
            if (!bdcFwCqxxList.isEmpty()) {
                for (int i = 0; i < bdcFwCqxxList.size(); i++) {
                    Map fwCqxx = new HashMap();
                    Map fwxx = new HashMap();
                    fwCqxx.put("qlrmc", bdcFwCqxxList.get(i).get("QLRMC"));
                    fwCqxx.put("qlrzjh", bdcFwCqxxList.get(i).get("QLRZJH"));
                    fwCqxx.put("bdcqzh", bdcFwCqxxList.get(i).get("BDCQZH"));
                    fwCqxx.put("djsj", bdcFwCqxxList.get(i).get("DJSJ"));
                    fwCqxx.put("fj", bdcFwCqxxList.get(i).get("FJ"));
                    fwCqxxList.add(fwCqxx);

                    fwxx.put("zl", bdcFwCqxxList.get(i).get("ZL"));
                    fwxx.put("jzmj", bdcFwCqxxList.get(i).get("JZMJ"));
                    fwxx.put("ftmj", bdcFwCqxxList.get(i).get("FTJZMJ"));
                    fwxx.put("fwyt", bdcFwCqxxList.get(i).get("YT"));
                    fwxx.put("fwjg", bdcFwCqxxList.get(i).get("FWJG"));
                    fwxx.put("fwxz", bdcFwCqxxList.get(i).get("FWXZ"));
                    fwxx.put("tdsyjsqx", bdcFwCqxxList.get(i).get("TDSYJSQX"));
                    fwxx.put("zcs", bdcFwCqxxList.get(i).get("ZCS"));
                    fwxx.put("szc", bdcFwCqxxList.get(i).get("SZC"));
                    fwxx.put("gyqk", bdcFwCqxxList.get(i).get("GYQK"));
                    fwxx.put("jyjg", bdcFwCqxxList.get(i).get("JYJG"));
                    fwxx.put("bdcdyh", (bdcFwCqxxList.get(i).containsKey("BDCDYH") && StringUtils.isNotBlank((CharSequence) bdcFwCqxxList.get(i).get("BDCDYH"))) ? bdcFwCqxxList.get(i).get("BDCDYH") : bdcdyh);
                    fwxxList.add(fwxx);
                }
            }

            result.put("fwCqxxList", fwCqxxList);
            result.put("fwxxList", fwxxList);

            List tdCqxxList = new ArrayList();
            List tdxxList = new ArrayList();
            // Gd land rows nest their parcels in tdList, with the area taken from ZDMJ. Bdc land
            // rows below are flat and take the area from ZDZMJ.
            if (CollectionUtils.isNotEmpty(gdTdCqxxList)) {
                for (Map gdTdcqxx : gdTdCqxxList) {
                    Map tdCqxx = new HashMap();
                    tdCqxx.put("qlrmc", gdTdcqxx.get("QLR"));
                    tdCqxx.put("qlrzjh", gdTdcqxx.get("QLRZJH"));
                    tdCqxx.put("bdcqzh", gdTdcqxx.get("TDZH"));
                    tdCqxx.put("djsj", gdTdcqxx.get("DJSJ"));
                    tdCqxx.put("fj", gdTdcqxx.get("FJ"));
                    tdCqxxList.add(tdCqxx);

                    if (CollectionUtils.isNotEmpty((Collection<?>) gdTdcqxx.get("tdList"))) {

                        for (Object td : (Collection<?>) gdTdcqxx.get("tdList")) {
                            Map tdxx = new HashMap();
                            JSONObject jsonObject = PublicUtil.getBeanByJsonObj(td, JSONObject.class);
                            tdxx.put("zl", jsonObject.get("ZL"));
                            tdxx.put("tdmj", jsonObject.get("ZDMJ"));
                            tdxx.put("tdyt", jsonObject.get("YT"));
                            tdxx.put("syqx", jsonObject.get("ZZRQ"));
                            tdxx.put("djsj", jsonObject.get("DJSJ"));
                            tdxx.put("bdcdyh", (jsonObject.containsKey("BDCDYH") && StringUtils.isNotBlank((CharSequence) jsonObject.get("BDCDYH"))) ? jsonObject.get("BDCDYH") : bdcdyh);
                            tdxxList.add(tdxx);
                        }
                    }
                }
            }
            if (CollectionUtils.isNotEmpty(bdcTdCqxxList)) {
                for (Map bdcTd : bdcTdCqxxList) {
                    Map tdCqxx = new HashMap();
                    tdCqxx.put("qlrmc", bdcTd.get("QLRMC"));
                    tdCqxx.put("qlrzjh", bdcTd.get("QLRZJH"));
                    tdCqxx.put("bdcqzh", bdcTd.get("BDCQZH"));
                    tdCqxx.put("djsj", bdcTd.get("DJSJ"));
                    tdCqxx.put("fj", bdcTd.get("FJ"));
                    tdCqxxList.add(tdCqxx);

                    Map tdxx = new HashMap();
                    tdxx.put("zl", bdcTd.get("ZL"));
                    tdxx.put("tdmj", bdcTd.get("ZDZMJ"));
                    tdxx.put("tdyt", bdcTd.get("YT"));
                    tdxx.put("syqx", bdcTd.get("ZZRQ"));
                    tdxx.put("djsj", bdcTd.get("DJSJ"));
                    tdxx.put("bdcdyh", (bdcTd.containsKey("BDCDYH") && StringUtils.isNotBlank((CharSequence) bdcTd.get("BDCDYH"))) ? bdcTd.get("BDCDYH") : bdcdyh);
                    tdxxList.add(tdxx);
                }
            }

            result.put("tdCqxxList", tdCqxxList);
            result.put("tdxxList", tdxxList);

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            result.put("cxrq", sdf.format(new Date()));

            Map queryParam = new HashMap();
            // A given username or orgname wins. With both blank, the logged-in user's name and
            // organisation are used; with no login user, bankname stays out of the mortgage query.
            if (StringUtils.isBlank(username) && StringUtils.isBlank(orgname)) {
                UserAndOrganize userAndOrg = loginModelService.getLoginUserInfo();
                if (userAndOrg != null) {
                    result.put("username", userAndOrg.getRealName());
                    result.put("bankname", userAndOrg.getOrganizeName());
                    queryParam.put("bankname", userAndOrg.getOrganizeName());
                }
            } else {
                result.put("username", username);
                result.put("bankname", orgname);
                queryParam.put("bankname", orgname);
            }

            // These casts rely on fastjson's JSONArray.parse producing JSONObject elements. Gd
            // house rows and both Bdc lists must carry BDCQZH here.
            if(CollectionUtils.isNotEmpty(gdFwCqxxList)){
                for(Object object:gdFwCqxxList){
                    bdcqzh.add(((JSONObject) object).get("BDCQZH").toString());
                }
            }
            if (CollectionUtils.isNotEmpty(gdTdCqxxList)) {
                for (Object object : gdTdCqxxList) {
                    String tdzh = ((JSONObject) object).get("TDZH")==null? "":((JSONObject) object).get("TDZH").toString();
                    bdcqzh.add(tdzh);
                }
            }
            if (CollectionUtils.isNotEmpty(bdcFwCqxxList)) {
                for (Object object : bdcFwCqxxList) {
                    bdcqzh.add(((JSONObject) object).get("BDCQZH").toString());
                }
            }
            if(CollectionUtils.isNotEmpty(bdcTdCqxxList)){
                for (Object object : bdcTdCqxxList) {
                    bdcqzh.add(((JSONObject) object).get("BDCQZH").toString());
                }
            }
            // 多个证号以"/"连接时拆分开
            for(String cqzh: bdcqzh){
                // Example: "A/B" adds A and B as two entries. A blank land number still adds an
                // empty string, which makes the list non-empty.
                if(cqzh.indexOf("/")>-1){
                    String[] arr=cqzh.split("/");
                    for(String a:arr) {
                        bdcqzhs.add(a);
                    }
                }else {
                    bdcqzhs.add(cqzh);
                }
            }
            String dyxx = "";
            // With any certificate number, public.query.dyaq is queried by bdcqzhs. With none,
            // public.query.dyaqByBdcdyh is queried with the request's bdcdyh.
            if (CollectionUtils.isNotEmpty(bdcqzhs)) {
                queryParam.put("bdcqzhs", bdcqzhs);
                String jkgjzDyaq = "public.query.dyaq";
                String queryUrlDyaq = "";
                JkglModel jkglModelDyaq = jkglModelService.getJkglModel(xzqydm, jkgjzDyaq);
                if (jkglModelDyaq != null) {
                    queryUrlDyaq = jkglModelDyaq.getJkdz();
                }
                dyxx = publicModelService.httpClientPost(JSON.toJSONString(queryParam), null, queryUrlDyaq, jkgjzDyaq, null);
            } else {
                queryParam.put("bdcdyh", bdcdyh);
                String jkgjzDyaq = "public.query.dyaqByBdcdyh";
                String queryUrlDyaq = "";
                JkglModel jkglModelDyaq = jkglModelService.getJkglModel(xzqydm, jkgjzDyaq);
                if (jkglModelDyaq != null) {
                    queryUrlDyaq = jkglModelDyaq.getJkdz();
                }
                dyxx = publicModelService.httpClientPost(JSON.toJSONString(queryParam), null, queryUrlDyaq, jkgjzDyaq, null);
            }

            List<Map<String,String>> dyxxList = new ArrayList<>();
            if(PublicUtil.isJsonArray(dyxx)){
                dyxxList = (List<Map<String,String>>) JSONArray.parse(dyxx);
            }
            List dyList = new ArrayList();
            for (int i = 0; i < dyxxList.size(); i++) {
                Map dy = new HashMap();
                dy.put("dyqr", dyxxList.get(i).get("QLRMC"));
                dy.put("bdcdjzmh", dyxxList.get(i).get("BDCDJZMH"));
                // For 341802, a 最高额抵押 row with a non-blank ZGZQQDSE reports that value as dyje;
                // all other rows use BDBZZQSE. A string amount becomes a Double, a blank string
                // stays an empty string, and a numeric JSON value passes through unchanged.
                if("341802".equals(Constants.register_dwdm) && dyxxList.get(i).containsKey("DYFS")&&"最高额抵押".equals(dyxxList.get(i).get("DYFS")) && StringUtils.isNotBlank(dyxxList.get(i).get("ZGZQQDSE"))){
                    if(dyxxList.get(i).get("ZGZQQDSE") instanceof String){
                        if (StringUtils.isNotBlank(dyxxList.get(i).get("ZGZQQDSE"))) {
                            dy.put("dyje",Double.valueOf(dyxxList.get(i).get("ZGZQQDSE")));
                        }else{
                            dy.put("dyje","");
                        }
                    }else{
                        dy.put("dyje",dyxxList.get(i).get("ZGZQQDSE"));
                    }
                }else{
                    if(dyxxList.get(i).get("BDBZZQSE") instanceof String){
                        if(StringUtils.isNotBlank(dyxxList.get(i).get("BDBZZQSE"))){
                            dy.put("dyje",Double.valueOf(dyxxList.get(i).get("BDBZZQSE")));
                        }else{
                            dy.put("dyje","");
                        }
                    }else{
                        dy.put("dyje",dyxxList.get(i).get("BDBZZQSE"));
                    }
                }

                // dyqx joins the start and end dates with 至; a missing date appears as the text
                // null in its place.
                dy.put("dyqx", dyxxList.get(i).get("DYKSRQ") + "至" + dyxxList.get(i).get("DYJSRQ"));
                dy.put("dyfs", dyxxList.get(i).get("DYFS"));
                dy.put("djsj", dyxxList.get(i).get("DJSJ"));
                dy.put("qljz", dyxxList.get(i).get("QLJZ"));
                dyList.add(dy);

            }
            result.put("dyxxList", dyList);

        }
        return result;
    }

    /**
     * Returns seizure rows for a proid under cfxxList, with keys converted by mapKeyUpToLow. For
     * 320281, bdcdyh and bdcdybh are posted to the public.query.getCfxxsByCqzh.url property. Other
     * units post proids, iscf yes and bdcdyh to the region's public.query.cf record. A blank proid
     * returns an empty map.
     */
    @Override
    public Map queryCfxx(HashMap map) {
        Map result = new HashMap<>();
        String bdcdyh = CommonUtil.formatEmptyValue(map.get("bdcdyh"));
        String proid = CommonUtil.formatEmptyValue(map.get("proid"));
        String bdcdyid = CommonUtil.formatEmptyValue(map.get("bdcdyid"));
        String xzqydm = CommonUtil.formatEmptyValue(map.get("xzqydm"));
        List<String> proids = new ArrayList<>();
        if (StringUtils.isNotBlank(proid)) {
            proids.add(proid);
            Map queryCf = new HashMap<>();
            queryCf.put("proids", proids);
            queryCf.put("iscf", "yes");
            queryCf.put("bdcdyh", bdcdyh);
            String cfxx = CommonUtil.formatEmptyValue(redisUtils.get("DYCX:CFXX:" + proid + "_" + bdcdyid));
            if ("320281".equals(Constants.register_dwdm)) {
                HashMap<String,String> params = new HashMap<String,String>();
                params.put("bdcdyh",CommonUtil.formatEmptyValue(map.get("bdcdyh")));
                params.put("bdcdybh",CommonUtil.formatEmptyValue(map.get("bdcdybh")));
                cfxx = publicModelService.httpClientPost(JSON.toJSONString(params), null, AppConfig.getPlaceholderValue(AppConfig.getProperty("public.query.getCfxxsByCqzh.url")), null, null);
            } else {
                String jkgjz = "public.query.cf";
                JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, jkgjz);
                String queryUrl = "";
                if (jkglModel != null) {
                    queryUrl = jkglModel.getJkdz();
                }
                cfxx = publicModelService.httpClientPost(JSON.toJSONString(queryCf), null, queryUrl, jkgjz, null);
            }
            List<Map> cfList = new ArrayList<>();
            if (PublicUtil.isJsonArray(cfxx)) {
                List<Map> list = (List<Map>) JSON.parseObject(cfxx, List.class);
                if (CollectionUtils.isNotEmpty(list)) {
                    for (Map m : list) {
                        Map lowMap = DataTypeConversionUtils.mapKeyUpToLow(m);
                        cfList.add(lowMap);
                    }
                }
            }
            for(Map cf:cfList){
                cf.put("cfksqx",cf.get("cfksqx"));
                cf.put("cfjsqx",cf.get("cfjsqx"));
            }
            result.put("cfxxList", cfList);
        }
        return result;
    }

    /**
     * Returns advance-notice rows under ygxxList. At least one of proid, bdcdyh or bdcdybh must be
     * non-blank, and the query key is the first non-blank one in the order bdcdyh, bdcdybh, proid.
     * For 320281, both unit numbers go to the queryBdcYgxxByBdcdyh property instead. Replies that
     * are not JSON arrays give an empty list.
     */
    @Override
    public Map queryYgxx(HashMap map) {
        Map result = new HashMap<>();
        String proid = CommonUtil.formatEmptyValue(map.get("proid"));
        String bdcdyid = CommonUtil.formatEmptyValue(map.get("bdcdyid"));
        String bdcdyh = CommonUtil.formatEmptyValue(map.get("bdcdyh"));
        String bdcdybh = CommonUtil.formatEmptyValue(map.get("bdcdybh"));
        String xzqydm = CommonUtil.formatEmptyValue(map.get("xzqydm"));
        if (StringUtils.isNotBlank(proid) || StringUtils.isNotBlank(bdcdyh) || StringUtils.isNotBlank(bdcdybh)) {
            Map queryYg = new HashMap<>();
            if (StringUtils.isNotBlank(bdcdyh)) {
                queryYg.put("bdcdyh", bdcdyh);
            } else if (StringUtils.isNotBlank(bdcdybh)) {
                queryYg.put("bdcdybh", bdcdybh);
            } else if (StringUtils.isNotBlank(proid)) {
                queryYg.put("proid", proid);
            }
            String ygxx = CommonUtil.formatEmptyValue(redisUtils.get("DYCX:YGXX:" + proid + "_" + bdcdyid));
            if ("320281".equals(Constants.register_dwdm)) {
                HashMap<String,String> params = new HashMap<String,String>();
                params.put("bdcdyh",CommonUtil.formatEmptyValue(map.get("bdcdyh")));
                params.put("bdcdybh",CommonUtil.formatEmptyValue(map.get("bdcdybh")));
                String queryUrl = AppConfig.getPlaceholderValue(AppConfig.getProperty("public.query.queryBdcYgxxByBdcdyh.url"));
                ygxx = publicModelService.httpClientPost(JSON.toJSONString(params), null, queryUrl, null, null);
            } else {
                String jkgjz = "public.query.yg";
                JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, jkgjz);
                String queryUrl = "";
                if (jkglModel != null) {
                    queryUrl = jkglModel.getJkdz();
                }
                ygxx = publicModelService.httpClientPost(JSON.toJSONString(queryYg), null, queryUrl, jkgjz, null);
            }
            List ygList = new ArrayList<>();
            if (PublicUtil.isJsonArray(ygxx)) {
                List<Map> list = (List<Map>) JSON.parseObject(ygxx, List.class);
                if (CollectionUtils.isNotEmpty(list)) {
                    for (Map m : list) {
                        Map lowMap = DataTypeConversionUtils.mapKeyUpToLow(m);
                        ygList.add(lowMap);
                    }
                }
            }
            result.put("ygxxList", ygList);
        }
        return result;
    }

    /**
     * Returns objection rows under yyxxList. The query uses bdcdyid against the region's
     * public.query.yy record, or both unit numbers for 320281. A blank proid returns an empty map
     * even though proid is not part of the query.
     */
    @Override
    public Map queryYyxx(HashMap map) {
        Map result = new HashMap<>();
        String proid = CommonUtil.formatEmptyValue(map.get("proid"));
        String bdcdyid = CommonUtil.formatEmptyValue(map.get("bdcdyid"));
        String xzqydm = CommonUtil.formatEmptyValue(map.get("xzqydm"));
        if (StringUtils.isNotBlank(proid)) {
            Map queryYy = new HashMap<>();
            queryYy.put("bdcdyid", bdcdyid);
            String yyxx = CommonUtil.formatEmptyValue(redisUtils.get("DYCX:YYXX:" + proid + "_" + bdcdyid));
            if ("320281".equals(Constants.register_dwdm)) {
                HashMap<String,String> params = new HashMap<String,String>();
                params.put("bdcdyh",CommonUtil.formatEmptyValue(map.get("bdcdyh")));
                params.put("bdcdybh",CommonUtil.formatEmptyValue(map.get("bdcdybh")));
                String queryUrl = AppConfig.getPlaceholderValue(AppConfig.getProperty("public.query.queryBdcYyxxByBdcdyh.url"));
                yyxx = publicModelService.httpClientPost(JSON.toJSONString(params), null, queryUrl, null, null);
            } else {
                String jkgjz = "public.query.yy";
                JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, jkgjz);
                String queryUrl = "";
                if (jkglModel != null) {
                    queryUrl = jkglModel.getJkdz();
                }
                yyxx = publicModelService.httpClientPost(JSON.toJSONString(queryYy), null, queryUrl, jkgjz, null);
            }
            List<Map> yyList = new ArrayList<>();
            if (yyxx != null&&PublicUtil.isJsonArray(yyxx)) {
                List<Map> list = (List<Map>) JSON.parseObject(yyxx, List.class);
                if (CollectionUtils.isNotEmpty(list)) {
                    for (Map m : list) {
                        Map lowMap = DataTypeConversionUtils.mapKeyUpToLow(m);
                        yyList.add(lowMap);
                    }
                }
            }
            result.put("yyxxList", yyList);
        }
        return result;
    }

    @Override
    public Map querySdxx(HashMap map) {
        Map result = new HashMap<>();
        String proid = CommonUtil.formatEmptyValue(map.get("proid"));
        String bdcdyid = CommonUtil.formatEmptyValue(map.get("bdcdyid"));
        CommonUtil.formatEmptyValue(map.get("username"));
        CommonUtil.formatEmptyValue(map.get("orgname"));
        String bdcdyh = CommonUtil.formatEmptyValue(map.get("bdcdyh"));
        String xzqydm = CommonUtil.formatEmptyValue(map.get("xzqydm"));
        if (StringUtils.isNotBlank(proid)) {
            Map querySd = new HashMap<>();
            querySd.put("bdcdyh", bdcdyh);
            // The cache key joins proid and bdcdyid with an underscore, for example
            // DYCX:SDXX:P1_U1. A cached array is used as the reply without any interface call.
            String sdxx = CommonUtil.formatEmptyValue(redisUtils.get("DYCX:SDXX:" + proid + "_" + bdcdyid));
            // Only query the interface when the cache holds no usable array
            if (!StringUtils.isNotBlank(sdxx) || !PublicUtil.isJsonArray(sdxx)) {
                String jkgjz = "public.query.sd";
                JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, jkgjz);
                String queryUrl = "";
                if (jkglModel != null) {
                    queryUrl = jkglModel.getJkdz();
                }
                sdxx = publicModelService.httpClientPost(JSON.toJSONString(querySd), null, queryUrl, jkgjz, null);
            }
            List<Map> sdList = new ArrayList<>();
            if (sdxx != null && PublicUtil.isJsonArray(sdxx)) {
                List<Map> list = (List<Map>) JSON.parseObject(sdxx, List.class);
                if (CollectionUtils.isNotEmpty(list)) {
                    for (Map m : list) {
                        Map lowMap = DataTypeConversionUtils.mapKeyUpToLow(m);
                        sdList.add(lowMap);
                    }
                }
            }
            result.put("sdxxList", sdList);
        }
        return result;
    }

    /**
     * Builds the issuance record for an acceptance number. It needs a non-blank slbh and a 0000
     * code from bankTdZsService.queryZsxx, otherwise an empty map is returned. An existing
     * GxYyFzjl row is returned as a map, with a blank qzh or qzysxlh taken from the first
     * certificate or application. Without a row, a record is assembled from the first application
     * with today's date.
     */
    @Override
    public Map queryFzjl(HashMap map) {
        String slbh = CommonUtil.formatEmptyValue(map.get("slbh"));
        Map resMap = bankTdZsService.queryZsxx(slbh);
        String code = MapUtils.getString(resMap, "code", "");
        Map fzjl = new HashMap<>();
        if (StringUtils.isNotBlank(slbh) && StringUtils.equals("0000", code)) {
            Example example = new Example(GxYyFzjl.class);
            example.createCriteria().andEqualTo("slbh", slbh);
            List<GxYyFzjl> gxYyFzjlList = entityMapper.selectByExample(example);
            List<HashMap> bdcZsList = (List<HashMap>) MapUtils.getObject(resMap, "bdcZsList", null);
            String bdcqzh = "";
            if (CollectionUtils.isNotEmpty(bdcZsList)) {
                bdcqzh = MapUtils.getString(bdcZsList.get(0), "bdcqzh", "");
            }
            List<Sqxx> sqxxList = sqxxService.querySqxxBySlbh(slbh);
            if (CollectionUtils.isNotEmpty(gxYyFzjlList)) {
                GxYyFzjl gxYyFzjl = gxYyFzjlList.get(0);
                fzjl = PublicUtil.getBeanByJsonObj(gxYyFzjl, HashMap.class);
                if (StringUtils.isBlank(gxYyFzjl.getQzh())) {
                    fzjl.put("qzh", bdcqzh);
                }
                if (StringUtils.isBlank(gxYyFzjl.getQzysxlh()) && CollectionUtils.isNotEmpty(sqxxList)) {
                    Sqxx sqxx = sqxxList.get(0);
                    fzjl.put("qzysxlh", sqxx.getQzysxlh());
                }
            } else if (CollectionUtils.isNotEmpty(sqxxList)) {
                StringBuilder bz = new StringBuilder();
                Sqxx sqxx = sqxxList.get(0);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
                String fzrq = sdf.format(new Date());
                fzjl.put("slbh", sqxx.getSlbh());
                fzjl.put("fzrq", fzrq);
                fzjl.put("sqr", sqxx.getQlrmc());
                fzjl.put("qzh", bdcqzh);
                fzjl.put("qzysxlh", sqxx.getQzysxlh());
                // With more than one application, 等 is appended to the first location; for
                // example, two applications at X give X等.
                if (sqxxList.size() > 1 && StringUtils.isNotBlank(sqxx.getZl())) {
                    fzjl.put("zl", sqxx.getZl() + "等");
                } else {
                    fzjl.put("zl", sqxx.getZl());
                }
                fzjl.put("qzsyr", sqxx.getQlrmc());
                // The note counts one original certificate per application, so three applications
                // give 原产权证书：3本。 followed by a </br> break and one proof. saveFzjl strips the
                // </br> before storing when the record has no id.
                fzjl.put("bz", bz.append("原产权证书：").append(sqxxList.size()).append("本。").append("</br>不动产权证明书：1本。"));
            }
        }
        return fzjl;
    }

    /**
     * Saves an issuance record keyed by slbh. Without an id, it reuses the id and stored note of
     * the first row with the same slbh, or generates a UUID when there is none; either way </br>
     * is removed from the note. A record that already has an id is saved as given.
     */
    @Override
    public void saveFzjl(GxYyFzjl gxYyFzjl) {
        Example example = new Example(GxYyFzjl.class);
        example.createCriteria().andEqualTo("slbh", gxYyFzjl.getSlbh());
        List<GxYyFzjl> gxYyFzjlList = entityMapper.selectByExample(example);
        if (StringUtils.isBlank(gxYyFzjl.getId())) {
            if (CollectionUtils.isEmpty(gxYyFzjlList)) {
                gxYyFzjl.setId(UUIDGenerator.generate());
                gxYyFzjl.setBz(gxYyFzjl.getBz().replace("</br>", ""));
            } else {
                gxYyFzjl.setId(gxYyFzjlList.get(0).getId());
                // When a row exists, its stored note replaces the incoming one, so a note sent
                // without an id is not kept. The stored note must be non-null for replace.
                gxYyFzjl.setBz(gxYyFzjlList.get(0).getBz().replace("</br>", ""));
            }
        }
        saveEntityService.saveOrUpdate(gxYyFzjl, gxYyFzjl.getId());
    }

    /**
     * Returns the cqxx list when present, then bdcdyxx, else an empty list. The values are cast,
     * not converted, so they must already hold ResponseCqzxxFy elements or element access fails
     * later.
     */
    @Override
    public List<ResponseCqzxxFy> changeCqzxx(Map map) {
        List<ResponseCqzxxFy> responseCqzxxFyList = new ArrayList<>();
        if (null != map.get("cqxx")) {
            responseCqzxxFyList = (List<ResponseCqzxxFy>) map.get("cqxx");
        } else if (null != map.get("bdcdyxx")) {
            responseCqzxxFyList = (List<ResponseCqzxxFy>) map.get("bdcdyxx");
        }
        return responseCqzxxFyList;
    }

    /**
     * When the getYhtxBybankName property is set, the map is posted there. dyaProids and cfProids
     * are parsed as JSON arrays, and dyaNumber and cfNumber are copied from the reply. A missing
     * proid field throws inside the try and becomes AppException 2001. An unset property or a
     * non-JSON reply returns an empty map.
     */
    @Override
    public Map yhtx(Map map) {
        Map resultMap = new HashMap<>();
        if (StringUtils.isNotBlank(AppConfig.getProperty("public.query.getYhtxBybankName"))) {
            String result = publicModelService.httpClientPost(JSON.toJSONString(map), null, AppConfig.getPlaceholderValue(AppConfig.getProperty("public.query.getYhtxBybankName")), null, null);
            if(PublicUtil.isJson(result)){
                try {
                    resultMap.put("dyaProids", JSONArray.parse(JSON.parseObject(result, HashMap.class).get("dyaProids").toString()));
                    resultMap.put("cfProids", JSONArray.parse(JSON.parseObject(result, HashMap.class).get("cfProids").toString()));
                    resultMap.put("dyaNumber", JSON.parseObject(result, HashMap.class).get("dyaNumber"));
                    resultMap.put("cfNumber", JSON.parseObject(result, HashMap.class).get("cfNumber"));
                }catch (Exception e) {
                    throw new AppException(Integer.parseInt("2001"));
                }
            }
        }
        return resultMap;
    }

    /**
     * Returns 0000 only when the bwydBybankName address is set and the reply body is exactly
     * success; otherwise it returns an empty string.
     */
    @Override
    public String bwyd(Map param) {
        String code = "";
        if (StringUtils.isNotBlank(AppConfig.getProperty("public.query.bwydBybankName"))) {
            String result = publicModelService.httpClientPost(JSON.toJSONString(param), null, AppConfig.getPlaceholderValue(AppConfig.getProperty("public.query.bwydBybankName")), null, null);
            if ("success".equals(result)) {
                code = "0000";
            }
        }
        return code;
    }

    /**
     * Pages payment records for the logged-in bank. dyyh in the filter is replaced by a list of
     * alias names. With a dyyh value, the list holds the matched child organisation's aliases plus
     * the user's own. Without one, it holds the aliases of every child organisation plus the
     * user's own. The request wraps the filter as data with an empty head and the given pageInfo.
     */
    @Override
    public JSONObject queryJfxx(JSONObject pageInfo, JSONObject map) {
        JSONObject resultMap = new JSONObject();
        List<String> dyyhList = new ArrayList<>();
        String dyyh = (String) map.get("dyyh");
        int sumJfje = 0;
        UserAndOrganize userAndOrganize = loginModelService.getLoginUserInfo();
        if (StringUtils.isNotEmpty(dyyh)) {
            if (null != userAndOrganize && StringUtils.isNotBlank(userAndOrganize.getOrgId())) {
                Map orgDz = organizeDzService.selectOrganizeByParentOrgIdAndMc(userAndOrganize.getOrgId(), CommonUtil.formatEmptyValue(dyyh));
                if (orgDz != null && orgDz.containsKey("orgId") && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(orgDz.get("orgId")))) {
                    List<GxYyOrganizeDz> orgDzList = organizeDzService.selectOrganizeDzList(CommonUtil.formatEmptyValue(orgDz.get("orgId")));
                    if(CollectionUtils.isNotEmpty(orgDzList)){
                        for(GxYyOrganizeDz dz: orgDzList){
                            if(!dyyhList.contains(dz.getOrgNameDz())){
                                dyyhList.add(dz.getOrgNameDz());
                            }
                        }
                    }
                }
                List<GxYyOrganizeDz> oneselfOrgDzList = organizeDzService.selectOrganizeDzList(userAndOrganize.getOrgId());
                if(CollectionUtils.isNotEmpty(oneselfOrgDzList) && CollectionUtils.isNotEmpty(oneselfOrgDzList)){
                    for(GxYyOrganizeDz dz: oneselfOrgDzList){
                        if(!dyyhList.contains(dz.getOrgNameDz())){
                            dyyhList.add(dz.getOrgNameDz());
                        }
                    }
                }
            }
        } else {
            if(null!=userAndOrganize && StringUtils.isNotBlank(userAndOrganize.getOrgId())){
                List<Map> orgDzList = organizeDzService.selectOrganizeByParentOrgId(userAndOrganize.getOrgId());
                if(CollectionUtils.isNotEmpty(orgDzList)){
                    if(CollectionUtils.isNotEmpty(orgDzList)){
                       for(Map dz: orgDzList){
                            String orgNameDz = (String) dz.get("orgNameDz");
                            if(!dyyhList.contains(orgNameDz)){
                                dyyhList.add(orgNameDz);
                            }
                        }
                    }
                }
                List<GxYyOrganizeDz> oneselfOrgDzList = organizeDzService.selectOrganizeDzList(userAndOrganize.getOrgId());
                if(CollectionUtils.isNotEmpty(oneselfOrgDzList) && CollectionUtils.isNotEmpty(oneselfOrgDzList)){
                    for(GxYyOrganizeDz dz: oneselfOrgDzList){
                        if(!dyyhList.contains(dz.getOrgNameDz())){
                            dyyhList.add(dz.getOrgNameDz());
                        }
                    }
                }
            }
        }
        // The caller's filter object is changed in place, so it holds the list afterwards. An
        // empty list is sent when there is no login user.
        map.put("dyyh", dyyhList);

        Map requestParam = new HashMap();
        requestParam.put("data",map);
        Map head = new HashMap();
        head.put("regionCode","");
        head.put("orgid","");
        requestParam.put("head",head);
        requestParam.put("pageInfo",pageInfo);
        String result = publicModelService.httpClientPost(JSON.toJSONString(requestParam), null, AppConfig.getPlaceholderValue(AppConfig.getProperty("wwsq.jfxx.queryByPage")), null, null);
        if (PublicUtil.isJson(result)) {
            // The reply's data is cast to JSONObject, so it must be an object. A non-JSON reply
            // returns the empty JSONObject created above.
            resultMap = (JSONObject) JSON.parseObject(result, HashMap.class).get("data");
        }
        return resultMap;
    }

    /**
     * Fills the four lists passed in by the caller with certificate rows for the proid in
     * queryMap. An empty or null dyaqList queries the four Gd-keyed sources, and a non-empty one
     * queries the four BdcDy-keyed sources, each filling a house or land list. Each source starts
     * from a DYCX: cache entry keyed proid_bdcdyid. That text is replaced by the interface reply
     * whenever a record exists for the key, and rows are appended only when the text parses to a
     * non-empty array.
     */
    private void init(List dyaqList, HashMap queryMap,List gdFwCqxxList,List gdTdCqxxList, List bdcFwCqxxList, List bdcTdCqxxList, String xzqydm){
        String proid = CommonUtil.formatEmptyValue(queryMap.get("proid"));
        String bdcdyid=CommonUtil.formatEmptyValue(queryMap.get("bdcdyid"));
        if (CollectionUtils.isEmpty(dyaqList)) {
            String dyGdGdFwCqxx = CommonUtil.formatEmptyValue(redisUtils.get("DYCX:DYGDGDFWCQXX:" + proid + "_" + bdcdyid));
            String jkgjzGdFwCqxxByGdDy = "public.query.getGdFwCqxxByGdDy";
            JkglModel jkglModelGdFwCqxxByGdDy = jkglModelService.getJkglModel(xzqydm, jkgjzGdFwCqxxByGdDy);
            if (jkglModelGdFwCqxxByGdDy != null) {
                String queryUrlGdFwCqxxByGdDy = jkglModelGdFwCqxxByGdDy.getJkdz();
                dyGdGdFwCqxx = publicModelService.httpClientPost(JSON.toJSONString(queryMap), null, queryUrlGdFwCqxxByGdDy, jkgjzGdFwCqxxByGdDy, null);
            }
            // The parsed value is cast to a list, so an object reply throws ClassCastException. An
            // empty or null text gives no rows.
            List<Map> dyGdGdFwCqxxList = (List<Map>) JSONArray.parse(dyGdGdFwCqxx);
            if (CollectionUtils.isNotEmpty(dyGdGdFwCqxxList)) {
                gdFwCqxxList.addAll(dyGdGdFwCqxxList);
            }
            String dyGdGdTdCqxx = CommonUtil.formatEmptyValue(redisUtils.get("DYCX:DYGDGDTDCQXX:" + proid + "_" + bdcdyid));
            String jkgjzGdTdCqxxByGdDy = "public.query.getGdTdCqxxByGdDy";
            JkglModel jkglModelGdTdCqxxByGdDy = jkglModelService.getJkglModel(xzqydm, jkgjzGdTdCqxxByGdDy);
            if (jkglModelGdTdCqxxByGdDy != null) {
                String queryUrlGdTdCqxxByGdDy = jkglModelGdTdCqxxByGdDy.getJkdz();
                dyGdGdTdCqxx = publicModelService.httpClientPost(JSON.toJSONString(queryMap), null, queryUrlGdTdCqxxByGdDy, jkgjzGdTdCqxxByGdDy, null);
            }
            List<Map> dyGdGdTdCqxxList = (List<Map>) JSONArray.parse(dyGdGdTdCqxx);
            if (CollectionUtils.isNotEmpty(dyGdGdTdCqxxList)) {
                gdTdCqxxList.addAll(dyGdGdTdCqxxList);
            }
            String gdDyBdcFwCqxx = CommonUtil.formatEmptyValue(redisUtils.get("DYCX:GDDYBDCFWCQXX:" + proid + "_" + bdcdyid));
            String jkgjzGdDyBdcFwCqxxList = "public.query.getgdDyBdcFwCqxxList";
            JkglModel jkglModelGdDyBdcFwCqxxList = jkglModelService.getJkglModel(xzqydm, jkgjzGdDyBdcFwCqxxList);
            if (jkglModelGdDyBdcFwCqxxList != null) {
                String queryUrlGdDyBdcFwCqxxList = jkglModelGdDyBdcFwCqxxList.getJkdz();
                gdDyBdcFwCqxx = publicModelService.httpClientPost(JSON.toJSONString(queryMap), null, queryUrlGdDyBdcFwCqxxList, jkgjzGdDyBdcFwCqxxList, null);
            }
            List<Map> gdDyBdcFwCqxxList = (List<Map>) JSONArray.parse(gdDyBdcFwCqxx);
            if (CollectionUtils.isNotEmpty(gdDyBdcFwCqxxList)) {
                bdcFwCqxxList.addAll(gdDyBdcFwCqxxList);
            }
            String gdDyBdcTdCqxx = CommonUtil.formatEmptyValue(redisUtils.get("DYCX:GDDYBDCTDCQXX:" + proid + "_" + bdcdyid));
            String jkgjzGdDyBdcTdCqxxList = "public.query.getgdDyBdcTdCqxxList";
            JkglModel jkglModelGdDyBdcTdCqxxList = jkglModelService.getJkglModel(xzqydm, jkgjzGdDyBdcTdCqxxList);
            if (jkglModelGdDyBdcTdCqxxList != null) {
                String queryUrlGdDyBdcTdCqxxList = jkglModelGdDyBdcTdCqxxList.getJkdz();
                gdDyBdcTdCqxx = publicModelService.httpClientPost(JSON.toJSONString(queryMap), null, queryUrlGdDyBdcTdCqxxList, jkgjzGdDyBdcTdCqxxList, null);
            }
            List<Map> gdDyBdcTdCqxxList = (List<Map>) JSONArray.parse(gdDyBdcTdCqxx);
            if (CollectionUtils.isNotEmpty(gdDyBdcTdCqxxList)) {
                bdcTdCqxxList.addAll(gdDyBdcTdCqxxList);
            }
        } else {
            String dyBdcBdcFwCqxx = CommonUtil.formatEmptyValue(redisUtils.get("DYCX:DYBDCBDCFWCQXX:" + proid + "_" + bdcdyid));
            String jkgjzBdcFwCqxxByBdcDy = "public.query.getBdcFwCqxxByBdcDy";
            JkglModel jkglModelBdcFwCqxxByBdcDy = jkglModelService.getJkglModel(xzqydm, jkgjzBdcFwCqxxByBdcDy);
            if (jkglModelBdcFwCqxxByBdcDy != null) {
                String queryUrlBdcFwCqxxByBdcDy = jkglModelBdcFwCqxxByBdcDy.getJkdz();
                dyBdcBdcFwCqxx = publicModelService.httpClientPost(JSON.toJSONString(queryMap), null, queryUrlBdcFwCqxxByBdcDy, jkgjzBdcFwCqxxByBdcDy, null);
            }
            List<Map> dyBdcBdcFwCqxxList = (List<Map>) JSONArray.parse(dyBdcBdcFwCqxx);
            if (CollectionUtils.isNotEmpty(dyBdcBdcFwCqxxList)) {
                bdcFwCqxxList.addAll(dyBdcBdcFwCqxxList);
            }
            String dyBdcBdcTdCqxx = CommonUtil.formatEmptyValue(redisUtils.get("DYCX:DYBDCBDCTDCQXX:" + proid + "_" + bdcdyid));
            String jkgjzBdcTdCqxxByBdcDy = "public.query.getBdcTdCqxxByBdcDy";
            JkglModel jkglModelBdcTdCqxxByBdcDy = jkglModelService.getJkglModel(xzqydm, jkgjzBdcTdCqxxByBdcDy);
            if (jkglModelBdcTdCqxxByBdcDy != null) {
                String queryUrlBdcTdCqxxByBdcDy = jkglModelBdcTdCqxxByBdcDy.getJkdz();
                dyBdcBdcTdCqxx = publicModelService.httpClientPost(JSON.toJSONString(queryMap), null, queryUrlBdcTdCqxxByBdcDy, jkgjzBdcTdCqxxByBdcDy, null);
            }
            List<Map> dyBdcBdcTdCqxxList = (List<Map>) JSONArray.parse(dyBdcBdcTdCqxx);
            if (CollectionUtils.isNotEmpty(dyBdcBdcTdCqxxList)) {
                bdcTdCqxxList.addAll(dyBdcBdcTdCqxxList);
            }
            String dyBdcGdFwCqxx = CommonUtil.formatEmptyValue(redisUtils.get("DYCX:DYBDCGDFWCQXX:" + proid + "_" + bdcdyid));
            String jkgjzGdFwCqxxByBdcDy = "public.query.getGdFwCqxxByBdcDy";
            JkglModel jkglModelGdFwCqxxByBdcDy = jkglModelService.getJkglModel(xzqydm, jkgjzGdFwCqxxByBdcDy);
            if (jkglModelGdFwCqxxByBdcDy != null) {
                String queryUrlGdFwCqxxByBdcDy = jkglModelGdFwCqxxByBdcDy.getJkdz();
                dyBdcGdFwCqxx = publicModelService.httpClientPost(JSON.toJSONString(queryMap), null, queryUrlGdFwCqxxByBdcDy, jkgjzBdcTdCqxxByBdcDy, null);
            }
            List<Map> dyBdcGdFwCqxxList = (List<Map>) JSONArray.parse(dyBdcGdFwCqxx);
            if (CollectionUtils.isNotEmpty(dyBdcGdFwCqxxList)) {
                gdFwCqxxList.addAll(dyBdcGdFwCqxxList);
            }
            String dyBdcGdTdCqxx = CommonUtil.formatEmptyValue(redisUtils.get("DYCX:DYBDCGDTDCQXX:" + proid + "_" + bdcdyid));
            String jkgjzGdTdCqxxByBdcDy = "public.query.getGdTdCqxxByBdcDy";
            JkglModel jkglModelGdTdCqxxByBdcDy = jkglModelService.getJkglModel(xzqydm, jkgjzGdTdCqxxByBdcDy);
            if (jkglModelGdTdCqxxByBdcDy != null) {
                String queryUrlGdTdCqxxByBdcDy = jkglModelGdTdCqxxByBdcDy.getJkdz();
                dyBdcGdTdCqxx = publicModelService.httpClientPost(JSON.toJSONString(queryMap), null, queryUrlGdTdCqxxByBdcDy, jkgjzBdcTdCqxxByBdcDy, null);
            }
            List<Map> dyBdcGdTdCqxxList = (List<Map>) JSONArray.parse(dyBdcGdTdCqxx);
            if (CollectionUtils.isNotEmpty(dyBdcGdTdCqxxList)) {
                gdTdCqxxList.addAll(dyBdcGdTdCqxxList);
            }

        }
    }

    /**
     * Counts mortgage rows for the certificate numbers in map. bdcqzhs is read through toString.
     * Example: the list [A, B/C] becomes the text "[A, B/C]" and is sent as A, B and C to
     * public.query.dyaq with an empty bdcdyh. The count is the length of the returned array.
     * Without bdcqzhs, or with an empty reply, the result is 0.
     */
    public Integer getDyaqNumber(Map map,String xzqydm) {
        Map mapTem=new JSONObject();
        int dyaqNum = 0;
        if (map.containsKey("bdcqzhs") && !"".equals(map.get("bdcqzhs")) && StringUtils.isNoneBlank(map.get("bdcqzhs").toString())) {
            // bdcqzhs is a bracketed list text; strip the brackets and split entries and "/"-joined numbers
            String[] tempTem = map.get("bdcqzhs").toString().substring(1, map.get("bdcqzhs").toString().length() - 1).split(", ");
            List arrayBdcqzhList=new ArrayList();
            for(int i=0;i<tempTem.length;i++){
                String[] arrtem=tempTem[i].split("/");
                for(int j=0;j<arrtem.length;j++){
                arrayBdcqzhList.add(arrtem[j]);
                }
            }
            mapTem.put("bdcdyh","");
            mapTem.put("bdcqzhs",arrayBdcqzhList.toArray());
            String jkgjz = "public.query.dyaq";
            String queryUrl ="";
            JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, jkgjz);
            if (jkglModel != null) {
                queryUrl = jkglModel.getJkdz();
            }
            String result = publicModelService.httpClientPost(JSON.toJSONString(mapTem), null, queryUrl, jkgjz, null);
            List<Map> resultList = (List<Map>) JSONArray.parse(result);
            if (CollectionUtils.isNotEmpty(resultList)) {
                dyaqNum = resultList.size();
            } else {
                dyaqNum = 0;
            }
        }
        return dyaqNum;
    }

    /**
     * 分页查询抵押信息及预告抵押信息
     */
    @Override
    public HashMap queryDyxxAndYgdyxxByPage(HashMap param) {
        HashMap<String, Object> resultMap = new HashMap<>();
        logger.info("queryDyxxAndYgdyxxByPage传参param："+JSON.toJSONString(param));
        Map<String,String> pageInfo = new HashMap<>();
        pageInfo.put("pageSize",CommonUtil.formatEmptyValue(param.get("size")));
        // page is passed on as given, with no 1-to-0 shift as in bdczmcxFy.
        pageInfo.put("pageNumber",CommonUtil.formatEmptyValue(param.get("page")));
        Map<String,String> data = new HashMap<>();
        data.put("cqzh",CommonUtil.formatEmptyValue(param.get("bdcqzh")));
        data.put("bdcdjzmh",CommonUtil.formatEmptyValue(param.get("bdcqzmh")));
        data.put("dyqr",CommonUtil.formatEmptyValue(param.get("qlr")));
        data.put("djkssj",CommonUtil.formatEmptyValue(param.get("djcjkasj")));
        data.put("djjssj",CommonUtil.formatEmptyValue(param.get("djcjjssj")));
        data.put("dyr",CommonUtil.formatEmptyValue(param.get("dyr")));
        data.put("dysw",CommonUtil.formatEmptyValue(param.get("dysw")));
        data.put("slsj",CommonUtil.formatEmptyValue(param.get("slsj")));
        data.put("nwslbh",CommonUtil.formatEmptyValue(param.get("nwslbh")));
        data.put("dyrzjh",CommonUtil.formatEmptyValue(param.get("dyrzjhm")));
        data.put("zl",CommonUtil.formatEmptyValue(param.get("zlmh")));
        data.put("bdcdyh",CommonUtil.formatEmptyValue(param.get("bdcdyh")));
        data.put("lcztdm",CommonUtil.formatEmptyValue(param.get("lczt")));

        // qlzt values xsdy, ls and zx map to qszt 1, 0 and 2; any other value leaves qszt out.
        // iscf and isydy map yes and no to 1 and 0 in the same way.
        switch (CommonUtil.formatEmptyValue(param.get("qlzt"))){
            case "xsdy":
                data.put("qszt" , "1");
                break;
            case "ls":
                data.put("qszt" , "0");
                break;
            case "zx":
                data.put("qszt" , "2");
                break;
            default:
                break;
        }
        switch (CommonUtil.formatEmptyValue(param.get("iscf"))){
            case "yes":
                data.put("sfcf" , "1");
                break;
            case "no":
                data.put("sfcf" , "0");
                break;
            default:
                break;
        }
        switch (CommonUtil.formatEmptyValue(param.get("isydy"))){
            case "yes":
                data.put("sfydy" , "1");
                break;
            case "no":
                data.put("sfydy" , "0");
                break;
            default:
                break;
        }
        String xzqydm = "";
        if(StringUtils.isNotBlank(CommonUtil.formatEmptyValue(param.get("xzqydm")))){
            xzqydm = CommonUtil.formatEmptyValue(param.get("xzqydm"));
        }
        data.put("xzqdm",xzqydm);

        Map<String,Object> queryParam = new HashMap<>();
        queryParam.put("pageInfo",pageInfo);
        queryParam.put("data",data);
        String jkgjz = "wwsq.query.dyxxAndYgdyxx.page.url";
        JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm,jkgjz);
        String queryUrl = "";
        String accessToken = "";
        if(jkglModel != null){
            queryUrl = jkglModel.getJkdz();
            accessToken = jkglModel.getJktoken();
        }
        logger.info("3.0抵押查询台账入参"+JSON.toJSONString(queryParam));
        if(StringUtils.isNoneBlank(queryUrl)){
            String result = "";
            if(StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))){
                result = "{\"total\":\"396\",\"data\":[{\"tddymj\":\"\",\"dyfsmc\":\"最高额抵押\",\"dyjssj\":\"2017-04-06\",\"bdcdjzmh\":\"皖(2016)宣城市不动产证明第0000038号\",\"dykssj\":\"2016-04-06\",\"bdcdybh\":\"341802003006GB00564F00050007\",\"dyqrzjh\":\"000000000000000（1-1）\",\"dyfsdm\":\"2\",\"dysw\":\"\",\"bdcdyh\":\"341802003006GB00564F00050007\",\"dyrzjh\":\"000000199001010011\",\"dyqr\":\"示例金融机构测试网点\",\"cqxmid\":\"63FB252185OTJ84V\",\"nwslbh\":\"\",\"dyxmid\":\"048B1820IBOU06B2\",\"cqmj\":\"107.73\",\"zgzqe\":\"\",\"tdzh\":\"\",\"zzbs\":\"\",\"qszt\":\"2\",\"dycs\":\"\",\"xzqdm\":\"\",\"bdclxmc\":\"土地和房屋\",\"cqzh\":\"皖(2022)宣城市不动产权第0016620号\",\"djsj\":\"2016-04-08\",\"zl\":\"示例区示例路1号101室\",\"dyywlx\":\"房屋（构筑物）抵押权登记\",\"dyr\":\"示例甲\",\"bdclx\":\"2\",\"dyje\":\"30\"},{\"tddymj\":\"\",\"dyfsmc\":\"最高额抵押\",\"dyjssj\":\"2017-04-08\",\"bdcdjzmh\":\"皖(2016)宣城市不动产证明第0000357号\",\"dykssj\":\"2016-04-08\",\"bdcdybh\":\"341802002008GB00248F00010156\",\"dyqrzjh\":\"000000000000000（1-1）\",\"dyfsdm\":\"2\",\"dysw\":\"\",\"bdcdyh\":\"341802002008GB00248F00010156\",\"dyrzjh\":\"000000199001010022\",\"dyqr\":\"示例金融机构测试网点\",\"cqxmid\":\"4C2E5526HUOTJ8YX\",\"nwslbh\":\"\",\"dyxmid\":\"04DA1633M6OU0853\",\"cqmj\":\"64.32\",\"zgzqe\":\"\",\"tdzh\":\"\",\"zzbs\":\"\",\"qszt\":\"2\",\"dycs\":\"\",\"xzqdm\":\"\",\"bdclxmc\":\"土地和房屋\",\"cqzh\":\"皖(2020)宣城市不动产权第0085586号\",\"djsj\":\"2016-04-18\",\"zl\":\"示例区示例路2号102室\",\"dyywlx\":\"房屋（构筑物）抵押权登记\",\"dyr\":\"示例乙\",\"bdclx\":\"2\",\"dyje\":\"25\"},{\"tddymj\":\"\",\"dyfsmc\":\"最高额抵押\",\"dyjssj\":\"2018-03-25\",\"bdcdjzmh\":\"皖(2016)宣城市不动产证明第0000215号\",\"dykssj\":\"2016-03-25\",\"bdcdybh\":\"341802001002GB00702F00010001\",\"dyqrzjh\":\"000000000000000（1-1）\",\"dyfsdm\":\"2\",\"dysw\":\"\",\"bdcdyh\":\"341802001002GB00702F00010001\",\"dyrzjh\":\"000000199001010033,000000199001010044\",\"dyqr\":\"示例金融机构测试网点\",\"cqxmid\":\"20130375862\",\"nwslbh\":\"\",\"dyxmid\":\"04EB4558HDOU007V\",\"cqmj\":\"105.39\",\"zgzqe\":\"\",\"tdzh\":\"国用(2014)1253\",\"zzbs\":\"\",\"qszt\":\"2\",\"dycs\":\"\",\"xzqdm\":\"\",\"bdclxmc\":\"土地和房屋\",\"cqzh\":\"宣州字第158429号,宣州字第158430号\",\"djsj\":\"2016-04-14\",\"zl\":\"示例区示例路3号103室\",\"dyywlx\":\"房屋（构筑物）抵押权登记\",\"dyr\":\"示例丙,示例丁\",\"bdclx\":\"2\",\"dyje\":\"75\"},{\"tddymj\":\"\",\"dyfsmc\":\"最高额抵押\",\"dyjssj\":\"2018-03-25\",\"bdcdjzmh\":\"皖(2016)宣城市不动产证明第0000256号\",\"dykssj\":\"2016-03-25\",\"bdcdybh\":\"341802001002GB00688F00010005\",\"dyqrzjh\":\"000000000000000（1-1）\",\"dyfsdm\":\"2\",\"dysw\":\"\",\"bdcdyh\":\"341802001002GB00688F00010005\",\"dyrzjh\":\"000000199001010055\",\"dyqr\":\"示例金融机构测试网点\",\"cqxmid\":\"F650D750555143C8\",\"nwslbh\":\"\",\"dyxmid\":\"04EE2406RMOU00J9\",\"cqmj\":\"\",\"zgzqe\":\"\",\"tdzh\":\"国用(2007)4204\",\"zzbs\":\"\",\"qszt\":\"2\",\"dycs\":\"\",\"xzqdm\":\"\",\"bdclxmc\":\"土地和房屋\",\"cqzh\":\"宣城字00013596\",\"djsj\":\"2016-04-14\",\"zl\":\"示例区示例路4号104室\",\"dyywlx\":\"房屋（构筑物）抵押权登记\",\"dyr\":\"示例戊\",\"bdclx\":\"2\",\"dyje\":\"75\"},{\"tddymj\":\"\",\"dyfsmc\":\"一般抵押\",\"dyjssj\":\"2036-03-09\",\"bdcdjzmh\":\"皖(2016)宣城市不动产证明第0001031号\",\"dykssj\":\"2016-03-09\",\"bdcdybh\":\"341802004003GB00489F00170027\",\"dyqrzjh\":\"000000000000000（1-1）\",\"dyfsdm\":\"1\",\"dysw\":\"\",\"bdcdyh\":\"341802004003GB00489F00170027\",\"dyrzjh\":\"000000199001010066\",\"dyqr\":\"示例金融机构测试网点\",\"cqxmid\":\"23KE0024O3OTJ75E\",\"nwslbh\":\"\",\"dyxmid\":\"04FB1955LBOU07FD\",\"cqmj\":\"78.19\",\"zgzqe\":\"\",\"tdzh\":\"\",\"zzbs\":\"\",\"qszt\":\"2\",\"dycs\":\"\",\"xzqdm\":\"\",\"bdclxmc\":\"土地和房屋\",\"cqzh\":\"皖(2018)宣城市不动产权第0010998号\",\"djsj\":\"2016-04-25\",\"zl\":\"示例区示例路5号105室\",\"dyywlx\":\"房屋（构筑物）抵押权登记\",\"dyr\":\"示例己\",\"bdclx\":\"2\",\"dyje\":\"31\"},{\"tddymj\":\"\",\"dyfsmc\":\"最高额抵押\",\"dyjssj\":\"2018-04-19\",\"bdcdjzmh\":\"皖(2016)宣城市不动产证明第0000953号\",\"dykssj\":\"2016-04-19\",\"bdcdybh\":\"341802001002GB00703F00010001\",\"dyqrzjh\":\"000000000000000（1-1）\",\"dyfsdm\":\"2\",\"dysw\":\"\",\"bdcdyh\":\"341802001002GB00703F00010001\",\"dyrzjh\":\"000000199001010077\",\"dyqr\":\"示例金融机构测试网点\",\"cqxmid\":\"66KB2822GMOTJ4FM\",\"nwslbh\":\"\",\"dyxmid\":\"04MB43040SOU08ON\",\"cqmj\":\"105.39\",\"zgzqe\":\"\",\"tdzh\":\"\",\"zzbs\":\"\",\"qszt\":\"2\",\"dycs\":\"\",\"xzqdm\":\"\",\"bdclxmc\":\"土地和房屋\",\"cqzh\":\"皖(2022)宣城市不动产权第0035664号\",\"djsj\":\"2016-04-25\",\"zl\":\"示例区示例路6号106室\",\"dyywlx\":\"房屋（构筑物）抵押权登记\",\"dyr\":\"示例庚\",\"bdclx\":\"2\",\"dyje\":\"70\"},{\"tddymj\":\"\",\"dyfsmc\":\"最高额抵押\",\"dyjssj\":\"2018-04-12\",\"bdcdjzmh\":\"皖(2016)宣城市不动产证明第0001081号\",\"dykssj\":\"2016-04-12\",\"bdcdybh\":\"341802001005GB00562F00010001\",\"dyqrzjh\":\"000000000000000（1-1）\",\"dyfsdm\":\"2\",\"dysw\":\"\",\"bdcdyh\":\"341802001005GB00562F00010001\",\"dyrzjh\":\"000000199001010088\",\"dyqr\":\"示例金融机构测试网点\",\"cqxmid\":\"41JA2127CVOTY176\",\"nwslbh\":\"\",\"dyxmid\":\"04PA3023KROU074I\",\"cqmj\":\"117.7\",\"zgzqe\":\"\",\"tdzh\":\"\",\"zzbs\":\"\",\"qszt\":\"2\",\"dycs\":\"\",\"xzqdm\":\"\",\"bdclxmc\":\"土地和房屋\",\"cqzh\":\"皖(2020)宣城市不动产权第0005006号\",\"djsj\":\"2016-04-26\",\"zl\":\"示例区示例路7号107室\",\"dyywlx\":\"房屋（构筑物）抵押权登记\",\"dyr\":\"示例辛\",\"bdclx\":\"2\",\"dyje\":\"50\"},{\"tddymj\":\"\",\"dyfsmc\":\"一般抵押\",\"dyjssj\":\"2036-04-25\",\"bdcdjzmh\":\"皖(2016)宣城市不动产证明第0001704号\",\"dykssj\":\"2016-04-25\",\"bdcdybh\":\"341802005002GB00237F00010030\",\"dyqrzjh\":\"000000000000000（1-1）\",\"dyfsdm\":\"1\",\"dysw\":\"\",\"bdcdyh\":\"341802005002GB00237F00010030\",\"dyrzjh\":\"000000199001010099\",\"dyqr\":\"示例金融机构测试网点\",\"cqxmid\":\"04MB1651PHOU0714\",\"nwslbh\":\"\",\"dyxmid\":\"04SE29142OOU083G\",\"cqmj\":\"120.42\",\"zgzqe\":\"\",\"tdzh\":\"\",\"zzbs\":\"\",\"qszt\":\"1\",\"dycs\":\"\",\"xzqdm\":\"\",\"bdclxmc\":\"土地和房屋\",\"cqzh\":\"皖(2016)宣城市不动产权第0000367号\",\"djsj\":\"2016-05-01\",\"zl\":\"示例区示例路8号108室\",\"dyywlx\":\"房屋（构筑物）抵押权登记\",\"dyr\":\"示例壬\",\"bdclx\":\"2\",\"dyje\":\"40\"},{\"tddymj\":\"\",\"dyfsmc\":\"一般抵押\",\"dyjssj\":\"2036-04-27\",\"bdcdjzmh\":\"皖(2016)宣城市不动产证明第0001774号\",\"dykssj\":\"2016-04-27\",\"bdcdybh\":\"341802001015GB00051F00010008\",\"dyqrzjh\":\"000000000000000（1-1）\",\"dyfsdm\":\"1\",\"dysw\":\"\",\"bdcdyh\":\"341802001015GB00051F00010008\",\"dyrzjh\":\"000000199001010101\",\"dyqr\":\"示例金融机构测试网点\",\"cqxmid\":\"04MF3254GQOU08R6\",\"nwslbh\":\"\",\"dyxmid\":\"04TE4422K8OU072O\",\"cqmj\":\"106.84\",\"zgzqe\":\"\",\"tdzh\":\"\",\"zzbs\":\"\",\"qszt\":\"1\",\"dycs\":\"\",\"xzqdm\":\"\",\"bdclxmc\":\"土地和房屋\",\"cqzh\":\"皖(2016)宣城市不动产权第0000390号\",\"djsj\":\"2016-05-02\",\"zl\":\"示例区示例路9号109室\",\"dyywlx\":\"房屋（构筑物）抵押权登记\",\"dyr\":\"示例癸\",\"bdclx\":\"2\",\"dyje\":\"39\"},{\"tddymj\":\"\",\"dyfsmc\":\"最高额抵押\",\"dyjssj\":\"2018-04-20\",\"bdcdjzmh\":\"皖(2016)宣城市不动产证明第0001871号\",\"dykssj\":\"2016-04-20\",\"bdcdybh\":\"341802002001GB00389F00010015\",\"dyqrzjh\":\"000000000000000（1-1）\",\"dyfsdm\":\"2\",\"dysw\":\"\",\"bdcdyh\":\"341802002001GB00389F00010015\",\"dyrzjh\":\"000000199001010112\",\"dyqr\":\"示例金融机构测试网点\",\"cqxmid\":\"546F3715NOOTH9XH\",\"nwslbh\":\"\",\"dyxmid\":\"053E0453DWOU037I\",\"cqmj\":\"87.09\",\"zgzqe\":\"\",\"tdzh\":\"\",\"zzbs\":\"\",\"qszt\":\"2\",\"dycs\":\"\",\"xzqdm\":\"\",\"bdclxmc\":\"土地和房屋\",\"cqzh\":\"皖(2021)宣城市不动产权第0015179号\",\"djsj\":\"2016-05-04\",\"zl\":\"示例区示例路10号110室\",\"dyywlx\":\"房屋（构筑物）抵押权登记\",\"dyr\":\"示例子\",\"bdclx\":\"2\",\"dyje\":\"100\"}],\"records\":\"3959\",\"pageSize\":\"10\",\"itemSize\":\"10\",\"page\":\"0\"}";
            }else{
                result = publicModelService.httpClientPost(JSON.toJSONString(queryParam),null,queryUrl+accessToken,jkgjz,null);
            }
            logger.info("5.7.27抵押查询台账查询接口出参：{}",result);
            if(PublicUtil.isJson(result)){
                // pageSize, page and records must be numeric text in the reply. Integer.parseInt
                // throws NumberFormatException on anything else, an empty value included.
                resultMap = JSON.parseObject(result,HashMap.class);
                //处理pageSize转int
                resultMap.put("pageSize",Integer.parseInt(CommonUtil.formatEmptyValue(resultMap.get("pageSize"))));
                resultMap.put("page",Integer.parseInt(CommonUtil.formatEmptyValue(resultMap.get("page"))));
                resultMap.put("totalNum",Integer.parseInt(CommonUtil.formatEmptyValue(resultMap.get("records"))));
                resultMap.remove("itemSize");
                resultMap.remove("total");
                resultMap.remove("records");

                // transformJsonKeyUpperCase runs on the data array's JSON, so the renames below
                // work on upper-case keys such as DYQR and CQXMID.
                String newData = TransformUtil.transformJsonKeyUpperCase(JSON.toJSONString(resultMap.get("data")));
                List<HashMap> resultDataList = new ArrayList<>();
                if(PublicUtil.isJsonArray(newData)){
                    resultDataList = JSONArray.parseArray(newData,HashMap.class);
                }
                for(HashMap<String, Object> resultDataMap : resultDataList){
                    resultDataMap.put("QLRMC",resultDataMap.get("DYQR"));
                    resultDataMap.put("YWRMC",resultDataMap.get("DYR"));
                    resultDataMap.put("YWRZJH",resultDataMap.get("DYRZJH"));
                    resultDataMap.put("DYKSRQ",resultDataMap.get("DYKSSJ"));
                    resultDataMap.put("DYJSRQ",resultDataMap.get("DYJSSJ"));

                    String bdbzzqse = "";
                    // getBdbzzqseForYancheng is used for 320900 and getBdbzzqseForDj3 for all
                    // other units. The same.dwdm.enum override is computed afterwards, so it wins.
                    // Its indexOf is a plain substring test on the configured text.
                    if(StringUtils.equals(AppConfig.getProperty("register.dwdm"),"320900")){
                        bdbzzqse = DyjeFormatUtil.getBdbzzqseForYancheng(resultDataMap);
                    }else{
                        bdbzzqse = DyjeFormatUtil.getBdbzzqseForDj3(resultDataMap);
                    }
                    //same.dwdm.enum中配置的地区且为dj3.0时，直接按DYJE换算
                    if(StringUtils.isNotBlank(AppConfig.getProperty("same.dwdm.enum")) && StringUtils.indexOf(AppConfig.getProperty("same.dwdm.enum"),AppConfig.getProperty("register.dwdm")) > -1 && StringUtils.equals(AppConfig.getProperty("choose.system"),"dj3.0")){
                        bdbzzqse = TransformUtil.jeTransYuan(resultDataMap.get("DYJE"));
                    }
                    resultDataMap.put("BDBZZQSE",bdbzzqse);


                    resultDataMap.put("PROID",resultDataMap.get("CQXMID"));
                    resultDataMap.put("BDCQZH",resultDataMap.get("CQZH"));

                    resultDataMap.put("ZGZQE",TransformUtil.jeTransYuan(resultDataMap.get("ZGZQE")));
                    // QSZT 0, 1 and 2 become DYZT 临时, 现势 and 注销. Other values leave DYZT unset,
                    // and QSZT is removed either way.
                    switch (CommonUtil.formatEmptyValue(resultDataMap.get("QSZT"))){
                        case "0":
                            resultDataMap.put("DYZT","临时");
                            break;
                        case "1":
                            resultDataMap.put("DYZT","现势");
                            break;
                        case "2":
                            resultDataMap.put("DYZT","注销");
                            break;
                        default:
                            break;
                    }
                    resultDataMap.put("xzqydm",xzqydm);
                    resultDataMap.put("xzqymc",zdService.getRedisUtilsDictMcByDm("XZQH",xzqydm));
                    //动态key转换 清除多余数据
                    resultDataMap.remove("DYQR");
                    resultDataMap.remove("DYR");
                    resultDataMap.remove("DYKSSJ");
                    resultDataMap.remove("DYJSSJ");
                    resultDataMap.remove("DYJE");//标定债权金额的字段名是BDBZZQSE
                    resultDataMap.remove("QSZT");
                    resultDataMap.remove("CQXMID");
                    // BDCLXMC is filled from the BDCLX dictionary only when the reply gave a type
                    // code but no name.
                    if(StringUtils.isNotBlank(CommonUtil.formatEmptyValue(resultDataMap.get("BDCLX"))) && StringUtils.isBlank(CommonUtil.formatEmptyValue(resultDataMap.get("BDCLXMC")))){
                        resultDataMap.put("BDCLXMC",zdService.getRedisUtilsDictMcByDm("BDCLX",CommonUtil.formatEmptyValue(resultDataMap.get("BDCLX"))));
                    }

                }
                // The transformed list replaces data under the key rows.
                resultMap.put("rows",resultDataList);
                resultMap.remove("data");
            }


        }

        return resultMap;
    }

    /**
     * Queries another party's right status for a person and a property. Code 0001 is returned when
     * cxmd, xm or zjhm is blank, or when zl and bdcdyh are both blank. Otherwise the name, ID
     * number and whichever of zl and bdcdyh is present are posted to wwsq.query.zrxxAndQlxx.url,
     * with a TokenModelService token appended. code and data are set only when the head's
     * statusCode is 0000.
     */
    @Override
    public HashMap queryZrzkAndQlzk(HashMap param) {
        logger.info("queryZrzkAndQlz入参" + JSON.toJSONString(param));


        String result = "";
        HashMap resultMap = new HashMap();
        String code = "0000";
        if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
            String test = "{\n" +
                    "\"data\":{\n" +
                    "\"bdcqzh\":\"2323232323232323\",\n" +
                    "\"bdcdyh\":\"2323232323232323\",\n" +
                    "\"yyqk\":\"0\",\n" +
                    "\"fwytmc\":\"住宅\",\n" +
                    "\"jcnf\":\"\",\n" +
                    "\"fwyt\":\"10\",\n" +
                    "\"dyqk\":\"0\",\n" +
                    "\"gyqkmc\":\"单独所有\",\n" +
                    "\"zcs\":\"17\",\n" +
                    "\"cfqk\":\"0\",\n" +
                    "\"mj\":113.69,\n" +
                    "\"zl\":\"示例区示例小区1-1-1301\",\n" +
                    "\"gyqkdm\":\"0\",\n" +
                    "\"ygzk\":\"0\",\n" +
                    "\"gyqkdm\":\"0\"\n" +
                    "},\n" +
                    "\"head\":{\n" +
                    "\"statusCode\":\"0000\",\n" +
                    "\"msg\":\"成功\"\n" +
                    "}\n" +
                    "}";
            JSONObject object = JSONObject.parseObject(test);
            HashMap testMap = JSON.parseObject(object.getJSONObject("data").toString(), HashMap.class);
            resultMap.put("code", code);
            resultMap.put("data", testMap);
            return resultMap;
        }
        // && binds tighter than ||, so the check reads: any of the three fields blank, or both zl
        // and bdcdyh blank. Example: all three present with only bdcdyh passes; all three present
        // with neither zl nor bdcdyh fails.
        boolean cspkFlag = StringUtils.isAnyBlank(CommonUtil.formatEmptyValue(param.get("cxmd")), CommonUtil.formatEmptyValue(param.get("xm")), CommonUtil.formatEmptyValue(param.get("zjhm")))
                || StringUtils.isBlank(CommonUtil.formatEmptyValue(param.get("zl")))
                && StringUtils.isBlank(CommonUtil.formatEmptyValue(param.get("bdcdyh")));
        if (cspkFlag) {
            code = "0001";
            resultMap.put("code", code);
            return resultMap;
        }

        HashMap headparams = new HashMap();
        headparams.put("regionCode", "");
        headparams.put("orgid", "");

        HashMap dataParams = new HashMap();
        dataParams.put("qlrmc", CommonUtil.formatEmptyValue(param.get("xm")));
        dataParams.put("qlrzjh", CommonUtil.formatEmptyValue(param.get("zjhm")));

        if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(param.get("zl")))) {
            dataParams.put("zl", CommonUtil.formatEmptyValue(param.get("zl")));
        }
        if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(param.get("bdcdyh")))) {
            dataParams.put("bdcdyh", CommonUtil.formatEmptyValue(param.get("bdcdyh")));
        }

        HashMap paramNew = new HashMap();
        paramNew.put("head", headparams);
        paramNew.put("data", dataParams);

        logger.info("6.1.13查询他人权利信息接口入参:" + JSON.toJSONString(paramNew));


        logger.info("生成accessToken和queryUrl");

        // The token key is resolved from the wwsq.query.zrxxAndQlxx.token.key property through
        // placeholder substitution before the token is requested.
        String accessToken =
                tokenModelService.getRealestateAccessToken(AppConfig
                        .getPlaceholderValue(AppConfig
                                .getProperty("wwsq.query.zrxxAndQlxx.token.key")));
        String queryUrl = null;

        queryUrl = AppConfig.getPlaceholderValue(AppConfig
                .getProperty("wwsq.query.zrxxAndQlxx.url"));
        logger.info("queryUrl:" + queryUrl);

        // Both the address and the token must be non-blank. Otherwise only a log line is written,
        // and the map is returned empty without a code.
        if (StringUtils.isNoneBlank(queryUrl, accessToken)) {
            result = publicModelService.httpClientPost(JSON.toJSONString(paramNew), null, queryUrl + accessToken,
                    "wwsq.query.zrxxAndQlxx.url", null);

            logger.info("6.1.13查询他人权利信息接口出参:" + result);

            if (StringUtils.isNotBlank(result) && PublicUtil.isJson(result)) {
                Map resultMapNew = PublicUtil.getBeanByJsonObj(result, Map.class);
                if (resultMapNew.containsKey("head")) {
                    HashMap resultHead = JSON.parseObject(JSON.toJSONString(resultMapNew.get("head")), HashMap.class);
                    if (StringUtils.equals("0000", CommonUtil.formatEmptyValue(resultHead.get("statusCode")))) {
                        resultMap.put("code", code);
                        resultMap.put("data", resultMapNew.get("data"));
                    }
                }
            }
        } else {
            logger.info("生成的accessToken或者queryUrl为空");
        }

        return resultMap;
    }

    /**
     * @param param dyqr:抵押权人 bdclx:不动产类型 isdy zs zm ydyzmh
     * @return HashMap<String, Object>
     * @description 按不动产类型分页查询贷后抵押信息，房屋与土地结果可合并
     */
    @Override
    public HashMap queryDhcxByPage(HashMap param) {
        HashMap<String, Object> resultMap = new HashMap<>();
        Map<String, String> data = new HashMap<>();
        data.put("DYQR", CommonUtil.formatEmptyValue(param.get("dyqr")));
        data.put("ZS", CommonUtil.formatEmptyValue(param.get("zs")));
        data.put("ZM", CommonUtil.formatEmptyValue(param.get("zm")));
        data.put("YDYZMH", CommonUtil.formatEmptyValue(param.get("ydyzmh")));
        String bdclx = CommonUtil.formatEmptyValue(param.get("bdclx"));
        String isdy = CommonUtil.formatEmptyValue(MapUtils.getString(param, "isdy", "false"));
        if (StringUtils.equals("房屋", bdclx) || StringUtils.isBlank(bdclx)) {
            if (StringUtils.equals(isdy, "false")) {
                resultMap = queryDhcxFwByPage(data);
            } else {
                resultMap = queryDhcqzsByPage(param);
            }
        } else if (StringUtils.equals("土地", bdclx)) {
            resultMap = queryDhcxTdByPage(data);
        } else if (StringUtils.equals("土地房屋", bdclx)) {
            HashMap<String, Object> fwMap = new HashMap<>();
            if (StringUtils.equals(isdy, "false")) {
                fwMap = queryDhcxFwByPage(data);
            } else {
                fwMap = queryDhcqzsByPage(param);
            }
            HashMap<String, Object> tdMap = queryDhcxTdByPage(data);
            // code in each sub-result is the reply's raw value, often the number 0, which
            // MapUtils.getString turns into "0". The merge happens only when both are "0":
            // totalNum adds the two counts, and rows list house rows before land rows. Otherwise
            // the first failing code and message are returned without rows, and a missing code
            // counts as failing.
            if (StringUtils.equals("0", MapUtils.getString(fwMap, "code")) && StringUtils.equals("0", MapUtils.getString(tdMap, "code"))) {
                resultMap.put("code", MapUtils.getString(fwMap, "code"));
                resultMap.put("msg", MapUtils.getString(fwMap, "msg"));
                int totalNum = MapUtils.getIntValue(fwMap, "totalNum") + MapUtils.getIntValue(tdMap, "totalNum");
                resultMap.put("totalNum", totalNum);
                List<HashMap> resultDataList = new ArrayList<>();
                List<HashMap> fwList = (List)fwMap.get("rows");
                List<HashMap> tdList = (List)tdMap.get("rows");
                resultDataList.addAll(fwList);
                resultDataList.addAll(tdList);
                resultMap.put("rows", resultDataList);
            } else if (!StringUtils.equals("0", MapUtils.getString(fwMap, "code"))) {
                resultMap.put("code", MapUtils.getString(fwMap, "code"));
                resultMap.put("msg", MapUtils.getString(fwMap, "msg"));
            } else if (!StringUtils.equals("0", MapUtils.getString(tdMap, "code"))) {
                resultMap.put("code", MapUtils.getString(tdMap, "code"));
                resultMap.put("msg", MapUtils.getString(tdMap, "msg"));
            }
        }
        return resultMap;
    }

    /**
     * @param data 查询条件 DYQR ZS ZM YDYZMH
     * @return HashMap<String, Object>
     * @description 查询泰州贷后房屋抵押
     */
    public HashMap<String, Object> queryDhcxFwByPage(Map data) {
        HashMap<String, Object> resultMap = new HashMap<>();
        String jkgjz = "wwsq.query.tzdhcx.url";
        String queryUrl = AppConfig.getProperty(jkgjz);
        if (StringUtils.isNotBlank(queryUrl)) {
            String result = "";
            if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
                result = "{\"code\":0,\"data\":[{\"CQZH\":\"苏（2022）泰州市不动产权第0018904号\",\"YWLX\":\"存量房买卖（含公房、解困房、安居房、经适房、安置房）\",\"FJ\":\"1.本不动产于2022-03-04通过[存量房转移登记]换发不动产证，\\n原不动产权证[苏（2020）泰州市不动产权第0181203号]注销，不动产权利人变更为[张三,李四]。\\n\",\"TDSYQMJ\":\"17.68\",\"FTMJ\":\"20.46\",\"ZCS\":\"7\",\"ZRZH\":\"6\",\"FSSS\":[],\"SJC\":\"3\",\"BDCDYH\":\"321203002002GB00306F00060301\",\"JZMJ\":\"127.07\",\"QLR\":[{\"QLRMC\":\"王五\",\"SFYX\":\"1\",\"QLBID\":\"100717158715\",\"ZT\":\"1\",\"GYFS\":\"0\",\"QLRZJZL\":\"身份证\",\"QLRZJH\":\"000000000000000001\",\"RYZL\":\"义务人\"},{\"QLRMC\":\"张三\",\"SFYX\":\"1\",\"QLBID\":\"100717158715\",\"ZT\":\"1\",\"GYFS\":\"1\",\"ZSBID\":\"102511558930\",\"QLRZJZL\":\"身份证\",\"QLRZJH\":\"000000000000000002\",\"RYZL\":\"权利人\"},{\"QLRMC\":\"李四\",\"SFYX\":\"1\",\"QLBID\":\"100717158715\",\"ZT\":\"1\",\"GYFS\":\"1\",\"ZSBID\":\"102511558930\",\"QLRZJZL\":\"身份证\",\"QLRZJH\":\"000000000000000003\",\"RYZL\":\"权利人\"}],\"FWYTMC\":\"住宅\",\"JZND\":\"2018\",\"YWH\":\"2022030402295\",\"TDQLLX\":\"国有建设用地使用权/房屋（构筑物）所有权\",\"TDYT\":\"城镇住宅用地\",\"TDFTMJ\":\"17.68\",\"FWJG\":\"钢筋混凝土结构\",\"TNMJ\":\"106.61\",\"ZL\":\"示例市示例小区6幢301室\",\"FWXZ\":\"市场化商品房\",\"DJLX\":\"转移登记\",\"DYTDMJ\":\"0\",\"DYXX\":[{\"DYFS\":\"1\",\"CQZH\":\"苏（2022）泰州市不动产证明第0012267号\",\"FJ\":\"担保范围：详见抵押合同\\n\\n存在禁止或限制抵押不动产的约定\",\"BDCDJZMH\":\"苏（2022）泰州市不动产证明第0012267号\",\"DYKSSJ\":\"2022-03-24 00:00:00\",\"DYJSSJ\":\"2029-03-23 00:00:00\",\"YWH\":\"2022032900428\",\"BDCDYH\":\"321203002002GB00306F00060301\",\"DYJE\":\"25\",\"DBFW\":\"详见抵押合同\",\"DYQR\":\"中国农业银行股份有限公司泰州高新支行\",\"CQBID\":\"100717158715\",\"FWDM\":\"32120300248935358067700094\",\"DYR\":\"张三,李四\",\"DJSJ\":\"2022-03-29 10:51:47\"}],\"QLXZ\":\"出让\",\"DHDZ\":[],\"FWDM\":\"32120300248935358067700094\",\"FWLX\":\"住宅\",\"CFXX\":[],\"DJSJ\":\"2022-03-29 10:51:47\"}]}";
            } else {
                result = publicModelService.httpClientPost(JSON.toJSONString(data), null, queryUrl, jkgjz, null);
            }
            logger.info("泰州贷后房屋查询出参：{}", result);
            if (PublicUtil.isJson(result)) {
                HashMap map = JSON.parseObject(result, HashMap.class);
                // code is checked twice, first on the raw map and then on the typed entity, and
                // both must be 0 for rows to be a list.
                if ("0".equals(CommonUtil.formatEmptyValue(map.get("code")))) {
                    ResponseDyxxByParamMainEntity mainEntity = JSON.parseObject(result, ResponseDyxxByParamMainEntity.class);
                    if("0".equals(mainEntity.getCode())){
                        // totalNum is the size of this reply's list, not a server-side total, so
                        // it always equals the number of rows returned.
                        resultMap.put("totalNum", mainEntity.getData().size());
                        String newData = TransformUtil.transformJsonKeyUpperCase(JSON.toJSONString(mainEntity.getData()));
                        List<HashMap> resultDataList = new ArrayList<>();
                        if (PublicUtil.isJsonArray(newData)) {
                            resultDataList = JSONArray.parseArray(newData, HashMap.class);
                        }
                        resultMap.put("msg", map.get("msg"));
                        resultMap.put("code", map.get("code"));
                        resultMap.put("rows", resultDataList);
                    }else{
                        resultMap.put("msg", map.get("msg"));
                        resultMap.put("code", map.get("code"));
                        resultMap.put("rows", "");
                    }
                } else {
                    resultMap.put("msg", map.get("msg"));
                    resultMap.put("code", map.get("code"));
                }
            }
        }
        return resultMap;
    }

    /**
     * Queries by certificate when zs or zm is non-blank, sending CQZH taken from cqzh to
     * wwsq.query.tzdhcx.cqzs.url. Otherwise, when ydyzmh is non-blank, it sends BDCDYH taken from
     * bdcdyh to wwsq.query.tzdhcx.ygcx.url. zs, zm and ydyzmh only choose the branch; their values
     * are not sent. A blank address logs an error instead of posting.
     */
    public HashMap<String, Object> queryDhcqzsByPage(Map param){
        //证号
        String zs = MapUtils.getString(param, "zs");
        //证明
        String zm = MapUtils.getString(param, "zm");
        String cqzh = MapUtils.getString(param, "cqzh");
        String ydyzmh = MapUtils.getString(param, "ydyzmh");
        String bdcdyh = MapUtils.getString(param, "bdcdyh");
        Map data = new HashMap();

        String jkgjz = "";
        String queryUrl = "";
        // With zs, zm and ydyzmh all blank, no address is chosen and data stays empty. The live
        // branch then posts nothing.
        if (StringUtils.isNotBlank(zs)|| StringUtils.isNotBlank(zm) ){//不动产权证证号
            queryUrl = AppConfig.getProperty("wwsq.query.tzdhcx.cqzs.url");
            data.put("CQZH", cqzh);
        }else{
            if(StringUtils.isNotBlank(ydyzmh) ){//原抵押证明号
                queryUrl = AppConfig.getProperty("wwsq.query.tzdhcx.ygcx.url");
                data.put("BDCDYH", bdcdyh);
            }
        }

        HashMap<String, Object> resultMap = new HashMap<String, Object>();
        //接口返回结果
        String result = "";

        //测试数据
        if (StringUtils.equals("true",AppConfig.getProperty("whole.test.data"))) {
            //不动产权证证号
            if (StringUtils.isNotBlank(zs)|| StringUtils.isNotBlank(zm) ){//不动产权证证号
                result = "{\"code\":0,\"msg\":\"查询成功\",\"data\":[{\"QLLX\":\"国有建设用地使用权/房屋（构筑物）所有权\",\"CQZH\":\"苏（2020）泰州市不动产权第 0188933 号\",\"YWLX\":\"存量房买卖（含公房、解困房、安居房、经适房、安置房）\",\"FJ\":\"1.本不动产于 2020-12-08 通过[存量房转移登记]换发不动产证，\\n 原不动产权证[泰房权证海陵字第 1000121374 号]注销，不动产权利人变更为[张三,李四]。\\n2.原[泰州国用(2015)第 16539 号]注销。\",\"FJH\":\"503\",\"TDSYQMJ\":20.9,\"YYXX\":null,\"FTMJ\":10.03,\"ZCS\":\"5\",\"BDCLX\":\"包含土地、包含建筑物\",\"ZRZH\":\"0019\",\"FSSS\":[{\"FWLXMC\":\"住宅\",\"ZL\":\"青云里阁楼 19 幢 603 室\",\"FSSSLX\":null,\"FSSSMC\":\"阁楼\",\"FZWDM\":\"KiYX2V824BNRKJ3SK2OQEXiWPC6LVFTO4XiY\",\"CQBID\":100716997090,\"ZDDM\":\"321202406208GB00011\",\"YWH\":\"2020120801139\",\"FWLX\":\"99\",\"GHYT\":null,\"BDCDYH\":\"321202406208GB00011F00193712\",\"JZMJ\":63.86},{\"FWLXMC\":\"车库\",\"ZL\":\"青云里车库 19 幢 106 室\",\"FSSSLX\":null,\"FSSSMC\":\"车库\",\"FZWDM\":\"CMYPG5BTEKiN1PQRTK52POX9B2DiKYWYLW3T\",\"CQBID\":100716997090,\"ZDDM\":\"321202406208GB00011\",\"YWH\":\"2020120801139\",\"FWLX\":\"6\",\"GHYT\":null,\"BDCDYH\":\"321202406208GB00011F00193711\",\"JZMJ\":23.99}],\"SJC\":\"5\",\"BDCDYH\":\"321203002002GB00306F00060301\",\"JZMJ\":106.85,\"MYC\":\"5\",\"QLR\":[{\"QLBL\":null,\"CQZH\":\"苏（2020）泰州市不动产权第 0188933 号\",\"QLRMC\":\"张三\",\"GYFS\":\"共同共有\",\"QLRZJZL\":\"身份证\",\"QLRZJH\":\"110101199001010011\"},{\"QLBL\":null,\"CQZH\":\"苏（2020）泰州市不动产权第 0188933 号\",\"QLRMC\":\"李四\",\"GYFS\":\"共同共有\",\"QLRZJZL\":\"身份证\",\"QLRZJH\":\"110101199001010022\"}],\"TDDYMJ\":0,\"QLQSSJ\":\"2020-12-08 00:00:00\",\"YT\":\"住宅\",\"QLQTZK\":\"专有建筑面积：96.82 ㎡\\n 分摊建筑面积：10.03 ㎡\\n 房屋结构：混合结构\\n 房屋总层数：5\\n 所在层：5\\n 阁楼 19 幢 603 室：63.86 ㎡\\n 车库 19 幢 106 室：23.99 ㎡\\n\",\"JZND\":null,\"CXBH\":null,\"YWH\":\"2020120801139\",\"TDQLLX\":\"国有建设用地使用权\",\"TDYT\":\"城镇住宅用地\",\"TDFTMJ\":20.9,\"FWJG\":\"混合结构\",\"TNMJ\":96.82,\"QLJSSJ\":\"2090-12-07 00:00:00\",\"ZL\":\"青云里 19 幢 503 室\",\"FWXZ\":\"市场化商品房\",\"DJLX\":\"转移登记\",\"ZSZBID\":null,\"DYXX\":[{\"QT\":\"抵押方式：一般抵押\\n 担保债权的数额：人民币 62 万元\\n 债务履行期限：2020-12-24~2050-12-24\\n 房屋抵押面积：106.85 平方米\\n 土地抵押面积：20.9平方米\\n 阁楼 19 幢 603 室：63.86 平方米\\n 车库 19 幢 106 室：23.99 平方米\",\"CQZH\":\"苏（2020）泰州市不动产权第 0188933 号\",\"FJ\":\"担保范围：详见抵押合同\\n\",\"BDCDJZMH\":\"20200101778\",\"DYKSSJ\":\"2020-12-24 00:00:00\",\"DYJSSJ\":\"2050-12-24 00:00:00\",\"DYFSMC\":\"一般抵押\",\"YWH\":\"2020122400529\",\"BDCDYH\":\"321202406208GB00011F00190503\",\"DYJE\":62,\"DBFW\":\"详见抵押合同\",\"DYQR\":\"江苏银行股份有限公司泰州海陵支行\",\"QSZT\":\"现势\",\"FWDM\":\"FHID600178458\",\"DYR\":\"张三,李四\",\"DJSJ\":\"2020-12-30 10:26:51\"}],\"CFXX\":[],\"FCZFZSJ\":null,\"QLXZ\":\"出让\",\"DHDZ\":null,\"FWDM\":\"FHID600178458\",\"FWLX\":\"住宅\",\"CFXX\":null,\"DJSJ\":\"2020-12-09 08: 53: 42\"}]}";
            }else{
                //原抵押证明号
                if(StringUtils.isNotBlank(ydyzmh) ){//原抵押证明号
                    result = "{\"code\":0,\"msg\":\"查询成功\",\"data\":[{\"BDCDYH\":\"321203002002GB00306F00060301\",\"FWDM\":\"6FF951B8-738B-43B1-B455-BEBB01AB2232\",\"CQZH\":\"苏（2022）姜堰不动产证明第1001889号\",\"BDCLX\":\"包含土地、包含建筑物\",\"YT\":\"住宅\",\"ZL\":\"白石小区6号楼一单元502室\",\"FWXZ\":\"市场化商品房\",\"FWJG\":\"钢筋混凝土结构\",\"SJC\":null,\"ZCS\":\"9\",\"FWLX\":\"住宅\",\"MYC\":\"9\",\"ZRZH\":\"6幢\",\"FJH\":\"一单元502室\",\"JZMJ\":129.4900,\"TNMJ\":107.5700,\"FTMJ\":21.9200,\"DJSJ\":\"2022-11-14 16:54:44\",\"FCZFZSJ\":null,\"TDQLLX\":\"国有建设用地使用权\",\"QLQSSJ\":\"2020-12-25 00:00:00\",\"QLJSSJ\":\"2090-12-24 00:00:00\",\"TDQLXZ\":\"出让\",\"TDYT\":\"城镇住宅用地\",\"FJ\":\"登记类型：预告设立登记\\n业务小类：商品房预告登记\\n\\n\",\"TDSYQMJ\":0.0000,\"TDFTMJ\":16.7100,\"TDDYMJ\":null,\"DYXX\":[{\"FWDM\":\"6FF951B8-738B-43B1-B455-BEBB01AB2232\",\"BDCDYH\":\"321204118003GB00943F00060030\",\"BDCDJZMH\":\"苏（2022）姜堰不动产证明第1001891号\",\"DYQR\":\"中国农业银行股份有限公司泰州姜堰支行\",\"DYJE\":46.000000,\"DYKSSJ\":\"2022-11-11 00:00:00\",\"DYJSSJ\":\"2052-11-10 00:00:00\",\"DJSJ\":\"2022-11-14 16:54:44\",\"QSZT\":\"现势\",\"FJ\":\"登记类型：预告抵押设立登记\\n业务小类：商品房预告抵押登记\\n担保范围：详见抵押合同\\n存在禁止或限制转让不动产的约定\\n\\n\\n\",\"CQZH\":\"苏（2022）姜堰不动产证明第1001889号\",\"DYFS\":\"一般抵押\",\"DBFW\":\"详见合同\",\"DYR\":\"王五,赵六\",\"YWH\":\"2022111401964\",\"DYQRZJZL\":\"营业执照\",\"DYQRZJHM\":\"91321204608812947X\"},{\"FWDM\":\"6FF951B8-738B-43B1-B455-BEBB01AB2232\",\"BDCDYH\":\"321204118003GB00943F00060030\",\"BDCDJZMH\":\"苏（2022）姜堰不动产证明第1001890号\",\"DYQR\":\"中国农业银行股份有限公司泰州姜堰支行\",\"DYJE\":105.000000,\"DYKSSJ\":\"2022-11-10 00:00:00\",\"DYJSSJ\":\"2052-11-09 00:00:00\",\"DJSJ\":\"2022-11-14 16:54:44\",\"QSZT\":\"现势\",\"FJ\":\"登记类型：预告抵押设立登记\\n业务小类：商品房预告抵押登记\\n担保范围：详见抵押合同\\n存在禁止或限制转让不动产的约定\\n\",\"CQZH\":\"苏（2022）姜堰不动产证明第1001889号\",\"DYFS\":\"一般抵押\",\"DBFW\":\"详见合同\",\"DYR\":\"王五,赵六\",\"YWH\":\"2022111401963\",\"DYQRZJZL\":\"营业执照\",\"DYQRZJHM\":\"91321204608812947X\"}],\"CFXX\":[],\"QLR\":[{\"QLRMC\":\"王五\",\"QLRZJZL\":\"身份证\",\"QLRZJH\":\"110101199001010033\",\"GYFS\":\"共同共有\",\"QLBL\":null,\"CQZH\":\"苏（2022）姜堰不动产证明第1001889号\"},{\"QLRMC\":\"赵六\",\"QLRZJZL\":\"身份证\",\"QLRZJH\":\"110101199001010044\",\"GYFS\":\"共同共有\",\"QLBL\":null,\"CQZH\":\"苏（2022）姜堰不动产证明第1001889号\"}],\"YWH\":\"2022111401962\"}]}";
                }

            }

        }
        else {
            if (StringUtils.isNotBlank(queryUrl)){
                result = publicModelService.httpClientPost(JSON.toJSONString(data),null, queryUrl, jkgjz, null);
            }else{
                logger.error("查询接口配置异常"+jkgjz);
            }
        }
        logger.info("泰州贷后房屋查询出参：{}",result);

        // The reply shape matches queryDhcxFwByPage, except that a non-JSON reply sets code 0007
        // here instead of returning an empty map.
        if (PublicUtil.isJson(result)) {
            HashMap resultJsonMap = JSON.parseObject(result, HashMap.class);
            String code=CommonUtil.formatEmptyValue(resultJsonMap.get("code"));
            if("0".equals(code)){
                ResponseDyxxByParamMainEntity mainEntity = JSON.parseObject(result, ResponseDyxxByParamMainEntity.class);

                if ("0".equals(mainEntity.getCode())) {
                    resultMap.put("totalNum", mainEntity.getData().size());
                    String newData = TransformUtil.transformJsonKeyUpperCase(JSON.toJSONString(mainEntity.getData()));
                    List<HashMap> resultDataList = new ArrayList<HashMap>();
                    if(PublicUtil.isJsonArray(newData)) {
                        resultDataList = JSONArray.parseArray(newData,HashMap.class);
                    }
                    resultMap.put("msg", resultJsonMap.get("msg"));
                    resultMap.put("code", resultJsonMap.get("code"));
                    resultMap.put("rows", resultDataList);
                }else{
                    resultMap.put("msg", resultJsonMap.get("msg"));
                    resultMap.put("code", resultJsonMap.get("code"));
                    resultMap.put("rows", "");
                }
            }else{
                resultMap.put("msg", resultJsonMap.get("msg"));
                resultMap.put("code", resultJsonMap.get("code"));
            }
        } else {
            resultMap.put("code", "0007");
        }
        return resultMap;
    }

    /**
     * 贷后土地查询
     */
    public HashMap<String, Object> queryDhcxTdByPage(Map data) {
        HashMap<String,Object> resultMap = new HashMap<>();
        String jkgjz = "wwsq.query.tzdhcxtd.url";
        String queryUrl = AppConfig.getProperty(jkgjz);
        if(StringUtils.isNotBlank(queryUrl)){
            String result = "";
            if(StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))){
                result = "{\"code\":0,\"msg\":null,\"data\":[{\"djsj\":\"2022-03-23\",\"fzsj\":null,\"BDCDYH\":\"321204119006GB00023W00000000\",\"ZDDM\":\"321204119006GB00023\",\"CQZH\":\"苏(2021)姜堰不动产权第 0018344 号\",\"SYQQSSJ\":\"2021-08-27\",\"SYQJSSJ\":\"2071-08-26\",\"TDYTMC\":\"工业用地\",\"ZL\":\"示例路1号\",\"SYQMJ\":\"19329\",\"QLXZ\":\"出让\",\"QLLX\":\"国有建设用地使用权\",\"FJ\":null,\"YWH\":\"20210827093408911\",\"QLR\":[{\"QLRMC\":\"示例企业\",\"QLRZJZL\":\"营业执照\",\"QLRZJH\":\"91321204704008350Q\",\"GYFS\":\"0\",\"QLBL\":null,\"QLBID\":\"128006640\",\"CQZH\":null,\"ZSBID\":\"1211770832\",\"RYZL\":\"权利人\",\"ZT\":\"1\",\"SFYX\":\"1\"}],\"DYXX\":[{\"FWDM\":\"321204119006GB00023\",\"YWH\":\"2022032300276\",\"BDCDYH\":\"321204119006GB00023W00000000\",\"BDCDJZMH\":\"苏（2022）姜堰不动产证明第 0010894 号\",\"DYQR\":\"中国建设银行股份有限公司姜堰支行\",\"CQBID\":\"128006640\",\"DYJE\":\"771.8\",\"DYKSSJ\":\"2022-03-23 00:00:00\",\"DYJSSJ\":\"2027-03-22 00:00:00\",\"DJSJ\":\"2022-03-23 14:02:57\",\"QSZT\":null,\"FJ\":\"担保范围：详见抵押合同\\n\\n 存在禁止或限制抵押不动产的约定\",\"CQZH\":\"苏（2022）姜堰不动产证明第 0010894 号\",\"DYFS\":\"2\",\"DBFW\":\"详见抵押合同\",\"DYR\":\"示例企业\"}],\"CFXX\":[]}]}";
            } else {
                result = publicModelService.httpClientPost(JSON.toJSONString(data), null, queryUrl, jkgjz, null);
            }
            logger.info("泰州贷后土地查询出参：{}",result);
            if (PublicUtil.isJson(result)) {
                HashMap map = JSON.parseObject(result, HashMap.class);
                if("0".equals(CommonUtil.formatEmptyValue(map.get("code")))){
                    ResponseDyxxByParamMainEntity mainEntity = JSON.parseObject(result,ResponseDyxxByParamMainEntity.class);
                    if("0".equals(mainEntity.getCode())){
                        resultMap.put("totalNum", mainEntity.getData().size());
                        String newData = TransformUtil.transformJsonKeyUpperCase(JSON.toJSONString(mainEntity.getData()));
                        List<HashMap> resultDataList = new ArrayList<>();
                        if (PublicUtil.isJsonArray(newData)) {
                            resultDataList = JSONArray.parseArray(newData, HashMap.class);
                        }
                        resultMap.put("msg", map.get("msg"));
                        resultMap.put("code", map.get("code"));
                        resultMap.put("rows",resultDataList);
                    } else {
                        resultMap.put("msg", map.get("msg"));
                        resultMap.put("code", map.get("code"));
                        resultMap.put("rows","");
                    }
                } else {
                    resultMap.put("msg", map.get("msg"));
                    resultMap.put("code", map.get("code"));
                }
            }
        }
        return resultMap;
    }

    /**
     * Builds the issuance record with one entry per certificate. Certificates come from
     * djTwoQueryThirdSystemService.getZsxx, which must report code 0000. Stored GxYyFzjl rows for
     * the slbh give the shared fields from the first row and one zsList entry per row. Without
     * rows, the record is built from the first application, its first holder of type 1, the
     * approval record, the logged-in user and the certificate list, with a note that counts
     * certificates.
     */
    @Override
    public Map queryFzjlNew(HashMap map) {
        String slbh = CommonUtil.formatEmptyValue(map.get("slbh"));
        //获取证书信息
        Map resMap = djTwoQueryThirdSystemService.getZsxx(map);
        String code = MapUtils.getString(resMap, "code", "");
        Map fzjl = new HashMap();
        if (StringUtils.isNotBlank(slbh) && StringUtils.equals("0000", code)) {
            final Example example = new Example(GxYyFzjl.class);
            example.createCriteria().andEqualTo("slbh", slbh);
            final List<GxYyFzjl> gxYyFzjlList = entityMapper.selectByExample(example);
            List<HashMap> bdcZsList = (List<HashMap>) MapUtils.getObject(resMap, "data", null);
            List<Sqxx> sqxxList = sqxxService.querySqxxBySlbh(slbh);
            if (CollectionUtils.isNotEmpty(gxYyFzjlList)) {
                GxYyFzjl gxYyFzjl = gxYyFzjlList.get(0);
                fzjl.put("slbh", gxYyFzjl.getSlbh());
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");//设置日期格式
                // A stored issue date is formatted as yyyy年MM月dd日; without one, today's date is
                // shown.
                if (gxYyFzjl.getFzrq() != null) {
                    String fzrq = sdf.format(gxYyFzjl.getFzrq());
                    fzjl.put("fzrq", fzrq);
                } else {
                    String fzrq = sdf.format(new Date()); // new Date()为获取当前系统时间
                    fzjl.put("fzrq", fzrq);
                }
                fzjl.put("sqr", gxYyFzjl.getSqr());
                fzjl.put("lxdh", gxYyFzjl.getLxdh());
                fzjl.put("zl", gxYyFzjl.getZl());
                fzjl.put("szr", gxYyFzjl.getSzr());
                fzjl.put("fzr", gxYyFzjl.getFzr());
                fzjl.put("bz", gxYyFzjl.getBz());
                List<Map> zsList = new ArrayList<>();
                for (GxYyFzjl entity : gxYyFzjlList) {
                    Map tempMap = new HashMap();
                    tempMap.put("qzh", entity.getQzh());
                    tempMap.put("qzysxlh", entity.getQzysxlh());
                    tempMap.put("qzsyr", entity.getQzsyr());
                    tempMap.put("lzr", entity.getLzr());
                    tempMap.put("lzrzjh", entity.getLzrzjh());
                    tempMap.put("zsid", entity.getZsid());
                    zsList.add(tempMap);
                }
                fzjl.put("zsList", zsList);
            } else if(CollectionUtils.isNotEmpty(sqxxList)){
                Sqxx sqxx = sqxxList.get(0);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");//设置日期格式
                String fzrq = sdf.format(new Date()); // new Date()为获取当前系统时间
                fzjl.put("slbh", sqxx.getSlbh());
                fzjl.put("fzrq", fzrq);
                fzjl.put("sqr", sqxx.getQlrmc());
                //联系电话
                List<Qlr> qlrList = qlrService.getQlrListBySqidNotTm(sqxxList.get(0).getSqid());
                // Only the first holder with qlrlx 1 supplies the phone, decrypted with the AES
                // key through DecryptNull. The recipient ID number below uses Decrypt instead.
                for (Qlr qlr : qlrList) {
                    if (qlr.getQlrlx() != null && "1".equals(qlr.getQlrlx())) {
                        fzjl.put("lxdh", AESEncrypterUtil.DecryptNull(qlr.getQlrlxdh(), Constants.AES_KEY));
                        break;
                    }
                }
                if (sqxxList.size() > 1 && StringUtils.isNotBlank(sqxx.getZl())) {
                    fzjl.put("zl", sqxx.getZl() + "等");
                } else {
                    fzjl.put("zl", sqxx.getZl());
                }
                //获取审核人
                Map searchSzrMap = Maps.newHashMap();
                searchSzrMap.put("slbh", slbh);
                // The approval lookup matches by slbh and by the SLZT dictionary name of the
                // application's slzt. Only the first approval's person becomes szr.
                searchSzrMap.put("spztmc", zdService.getRedisUtilsDictMcByDm("SLZT", String.valueOf(sqxxList.get(0).getSlzt())));
                List<GxYySqxxSpxx> gxYySqxxSpxxList = applyApprovalService.querySqxxSpxx(searchSzrMap);
                if (gxYySqxxSpxxList.size() > 0) {
                    fzjl.put("szr", gxYySqxxSpxxList.get(0).getSprymc());
                }
                //发证人
                UserAndOrganize userAndOrg = loginModelService.getLoginUserInfo();
                // fzr is the logged-in user's real name.
                fzjl.put("fzr", userAndOrg.getRealName());
                StringBuilder bz = new StringBuilder();
                // bdcZsList comes from the data entry of getZsxx's reply and must be non-null
                // here. The note counts certificates; for example, two give 不动产权证书：2本。.
                fzjl.put("bz",
                        bz.append("不动产权证书：").append(bdcZsList.size()).append("本。"));
                List<Map> zsList = new ArrayList<>();
                // For each certificate, qzysxlh comes from the first GxYyZsxx row matching slbh
                // and zsid. Holder, recipient and recipient ID are taken from the first
                // application, so every entry shows the same person. Each certificate must carry
                // zsid, because toString is called on it.
                for (HashMap entity : bdcZsList) {
                    Map tempMap = new HashMap();
                    tempMap.put("qzh",entity.get("bdcqzh"));
                    GxYyZsxx searchGxYyZsxx = new GxYyZsxx();
                    searchGxYyZsxx.setSlbh(slbh);
                    searchGxYyZsxx.setZsid(entity.get("zsid").toString());
                    List<GxYyZsxx> gxYyZsxxList = gxYyZsxxService.selectGxYyZsxxList(searchGxYyZsxx);
                    if (gxYyZsxxList.size() > 0) {
                        tempMap.put("qzysxlh", gxYyZsxxList.get(0).getQzysxlh());
                    }

                    logger.info("解密前zjh:" + sqxx.getQlrzjh());
                    tempMap.put("qzsyr", sqxx.getQlrmc());
                    tempMap.put("lzr", sqxx.getQlrmc());
                    logger.info("zjh解密完成");
                    tempMap.put("lzrzjh", AESEncrypterUtil.Decrypt(sqxx.getQlrzjh(), Constants.AES_KEY));
                    tempMap.put("zsid", entity.get("zsid"));
                    zsList.add(tempMap);
                }
                fzjl.put("zsList", zsList);
                return fzjl;
            }
        }
        return fzjl;
    }

    /**
     * Saves one GxYyFzjl row per zsList entry, matched by slbh and zsid. An existing row keeps its
     * data, loses </br> from its note and takes the entry's lzr and lzrzjh. A missing row is built
     * from the whole map plus the entry's certificate fields, with a new UUID and dyzt 0. Each key
     * used must be present in the entry because toString is called on it, and bz must be non-null.
     */
    @Override
    public void saveFzjlNew(HashMap map) {
        String slbh = CommonUtil.formatEmptyValue(map.get("slbh"));
        if (StringUtils.isNotBlank(slbh)) {
            List<Map> zsList = PublicUtil.getBeanListByJsonArray(map.get("zsList"), Map.class);
            for (Map entity : zsList) {
                GxYyFzjl gxYyFzjl;
                final Example example = new Example(GxYyFzjl.class);
                // Matching on zsid as well as slbh means each certificate under one acceptance
                // number gets its own row.
                example.createCriteria().andEqualTo("slbh", slbh).andEqualTo("zsid", entity.get("zsid"));
                List<GxYyFzjl> gxYyFzjlList = entityMapper.selectByExample(example);
                if (CollectionUtils.isNotEmpty(gxYyFzjlList)) {
                    gxYyFzjl = PublicUtil.getBeanByJsonObj(gxYyFzjlList.get(0), GxYyFzjl.class);
                    gxYyFzjl.setBz(gxYyFzjl.getBz().replace("</br>", ""));
                    //领证人、领证人证件号
                    gxYyFzjl.setLzr(entity.get("lzr").toString());
                    gxYyFzjl.setLzrzjh(entity.get("lzrzjh").toString());
                } else {
                    gxYyFzjl = PublicUtil.getBeanByJsonObj(map, GxYyFzjl.class);
                    gxYyFzjl.setId(UUIDGenerator.generate());
                    gxYyFzjl.setBz(gxYyFzjl.getBz().replace("</br>", ""));
                    gxYyFzjl.setQzh(entity.get("qzh").toString());
                    gxYyFzjl.setQzysxlh(entity.get("qzysxlh").toString());
                    gxYyFzjl.setQzsyr(entity.get("qzsyr").toString());
                    //领证人、领证人证件号
                    gxYyFzjl.setLzr(entity.get("lzr").toString());
                    gxYyFzjl.setLzrzjh(entity.get("lzrzjh").toString());
                    gxYyFzjl.setZsid(entity.get("zsid").toString());
                    gxYyFzjl.setDyzt("0");
                }
                saveEntityService.saveOrUpdate(gxYyFzjl,gxYyFzjl.getId());
            }
        }
    }

    /**
     * Builds the fee-receipt view from the first application for an slbh. It combines stored fee
     * data from gxYySfdService with payers of qlrlx 1 and their decrypted ID numbers. It also adds
     * the location, summed building area, use name, acceptance time, application type name, the
     * current time as zbsj, and the handler's name. Nothing is added when slbh is blank or no
     * application exists.
     */
    @Override
    public Map querySfd(HashMap map){
        Map resultMap = Maps.newHashMap();
        String slbh = CommonUtil.formatEmptyValue(map.get("slbh"));
        if (StringUtils.isNotBlank(slbh)) {
            List<Sqxx> sqxxList = sqxxService.querySqxxBySlbh(slbh);
            if (sqxxList.size() > 0) {
                Sqxx sqxx = sqxxList.get(0);
                // resultMap is replaced by the stored receipt map, which must be non-null for the
                // puts below.
                resultMap = gxYySfdService.selectGxYySfdBySlbh(sqxx.getSlbh());
                List<Qlr> qlrList = qlrService.getQlrListBySqidNotTm(sqxx.getSqid());
                List<Map> jfList = new ArrayList<>();
                for (Qlr qlr : qlrList) {
                    if (qlr.getQlrlx() != null && "1".equals(qlr.getQlrlx())) {
                        Map tempMap = new HashMap<>();
                        tempMap.put("qlrmc", qlr.getQlrmc());
                        tempMap.put("qlrzjh", AESEncrypterUtil.DecryptNull(qlr.getQlrzjh(), Constants.AES_KEY));
                        jfList.add(tempMap);
                    }
                }
                resultMap.put("jfList", jfList);
                resultMap.put("jfListRowspan", jfList.size());
                // 依据slbh查询得到的数据进行封装
                resultMap.put("zl", sqxx.getZl());
                // Building areas are summed as BigDecimal over house rows that have a jzmj. For
                // example, 80.5 and 20.25 give 100.75, and no rows give 0.00.
                BigDecimal jzmj = new BigDecimal("0.00");
                HashMap fwMap = new HashMap();
                fwMap.put("slbh", sqxx.getSlbh());
                fwMap.put("sqid", sqxx.getSqid());
                List<GxYyFwXx> fwxxList = fwXxService.selectFwxxList(fwMap);
                if (fwxxList.size() > 0) {
                    for (GxYyFwXx gxYyFwXx : fwxxList) {
                        if (gxYyFwXx.getJzmj() != null) {
                            jzmj= jzmj.add(new BigDecimal(gxYyFwXx.getJzmj()));
                        }
                    }
                    // yt comes from the first house row only, and only when its use is a code with
                    // a known FWYT name. A Chinese use leaves yt unset.
                    if(fwxxList.get(0).getFwyt()!=null){
                        boolean isChinese = PublicUtil.isChinese(fwxxList.get(0).getFwyt());
                        if(!isChinese){
                            String mc = zdService.getRedisUtilsDictMcByDm("FWYT",fwxxList.get(0).getFwyt());
                            if(StringUtils.isNotBlank(mc)){
                                resultMap.put("yt", mc);
                            }
                        }
                    }
                }
                resultMap.put("mj", jzmj);

                resultMap.put("htcjjg", "");
                resultMap.put("slsj", sqxx.getCreateDate());
                if (sqxx.getCreateDate() != null) {
                    resultMap.put("slsjStr", DateUtils.dateToString(sqxx.getCreateDate(), "yyyy-MM-dd HH:mm:ss"));
                }
                resultMap.put("slbh", slbh);
                Sqlx sqxxSqlx = sqlxService.getSqlxByDm(sqxx.getSqlx());
                resultMap.put("sqlxmc", sqxxSqlx.getMc());

                Date newDate = new Date();
                resultMap.put("zbsj", newDate);
                resultMap.put("zbsjStr", DateUtils.dateToString(newDate, "yyyy-MM-dd HH:mm:ss"));

                UserAndOrganize userAndOrg = loginModelService.getLoginUserInfo();
                // Without login info, the handler is found from the session stored in Redis for
                // the current request and then reloaded by its user id. This needs an active
                // request context.
                if(userAndOrg==null){
                    HttpServletRequest request = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getRequest();
                    User user = loginModelService.getSessionFromRedis(request);
                    user = userService.selectByPrimaryKey(user.getUserGuid());
                    resultMap.put("zbr", user.getRealName());
                }else {
                    resultMap.put("zbr", userAndOrg.getRealName());
                }
            }
        }
        return resultMap;
    }

    /**
     * Queries mortgage records for the first request entry, with its orgId cleared, at the
     * interface record's address plus token. Each record is then normalised: property fields
     * through getBdcCqzxxFromInterface, the amount through jeTransYuan, and the codes for mortgage
     * mode, type, co-ownership and ID type. Error heads map to 200214 or 200213. A success with no
     * data or a blank first bdcdjzmh gives 2001 with null data.
     */
    @Override
    public ResponeDyZxCxCqxxMainEntity dycqxxcx(List<RequestScDyZxCxCqzEntity> requestScDyZxCxCqzEntities,JkglModel jkglModel) {
        String xzqydm = "";
        RequestScDyZxCxCqzEntity param = requestScDyZxCxCqzEntities.get(0);
        if(StringUtils.isNotBlank(param.getOrgId())){
            param.setOrgId(null);
        }
        String jsonStr = JSON.toJSONString(new RequestMainEntity(null, param));
        String result = null;
        if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
            result = "{\"data\":[{\"bdcdjzmh\":\"黑(2016)哈尔滨市不动产证明第0004325号\",\"bdcdyh\":\"230102008003GB00009F00190001\",\"dbfw\":\"无限担保\",\"djsj\":\"2016-10-30\",\"dyfs\":\"一般抵押\",\"dyfw\":\"无限担保\",\"dyje\":73,\"dyjssj\":\"2046-10-24\",\"dykssj\":\"2016-10-25\",\"dyqlr\":[{\"gyfs\":\"单独所有\",\"qlrdlrzjzl\":\"\",\"qlrlxdh\":\"12345678\",\"qlrmc\":\"中国银行合肥分行\",\"qlrzjh\":\"3400001500\",\"qlrzjzl\":\"营业执照\"}],\"fczh\":\"黑(2016)哈尔滨市不动产权第0005577号\",\"qlr\":[{\"dyrfddbrlxdh\":\"13800000000\",\"gyfs\":\"单独所有\",\"qlrdlrzjzl\":\"\",\"qlrmc\":\"张**明\",\"qlrzjh\":\"11010119900101****\",\"qlrzjzl\":\"身份证\"}],\"qszt\":1,\"zl\":\"示例区示例小区1栋1单元1层1号\",\"zmly\":\"2\",\"zmxmid\":\"0AOG111844IR6329\",\"bdclx\":\"TD\"}],\"head\":{\"returncode\":\"0000\"}}";
        } else {
            //查询抵押权登记信息数据
            String queryUrl = "";
            String accessToken = "";
            if(jkglModel!=null){
                queryUrl = jkglModel.getJkdz();
                accessToken = jkglModel.getJktoken();
                xzqydm = jkglModel.getXzqydm();
            }
            // Here bare null becomes "" instead of being deleted as in bdczmcx, after the quoted
            // form has been emptied. Example: "dyje":null becomes "dyje":"".
            result = publicModelService.httpClientPost(jsonStr, null,queryUrl.trim() + accessToken, null, null);
            result = StringUtils.replace(result, "\"null\"", "\"\"");
            result = StringUtils.replace(result, "null", "\"\"");
        }
        ResponeDyZxCxCqxxMainEntity responeDyZxCxCqxxMainEntity = null;
        if (PublicUtil.isJson(result)) {
            responeDyZxCxCqxxMainEntity = JSON.parseObject(result, ResponeDyZxCxCqxxMainEntity.class);
            if (responeDyZxCxCqxxMainEntity != null && responeDyZxCxCqxxMainEntity.getHead() != null) {
                if (StringUtils.equals("0000", responeDyZxCxCqxxMainEntity.getHead().getReturncode())
                        || StringUtils.equals("0000", responeDyZxCxCqxxMainEntity.getHead().getStatusCode())) {
                    if(responeDyZxCxCqxxMainEntity.getData()!=null
                            && !CollectionUtils.isEmpty(responeDyZxCxCqxxMainEntity.getData())
                            && !StringUtils.isBlank(responeDyZxCxCqxxMainEntity.getData().get(0).getBdcdjzmh())) {
                        // Unlike queryQueryBdcqzDyZx, every record is enriched regardless of
                        // registry unit. The amount also goes to jeTransYuan directly, without
                        // being parsed as a BigDecimal first.
                        for (ResponeDyZxCqxxEntity responeDyZxCqxxEntity : responeDyZxCxCqxxMainEntity.getData()) {
                            // 补充产权证信息
                            responeDyZxCqxxEntity = getBdcCqzxxFromInterface(responeDyZxCqxxEntity,xzqydm);
                            if(StringUtils.isNotBlank(CommonUtil.formatEmptyValue(responeDyZxCqxxEntity.getDyje()))){
                                responeDyZxCqxxEntity.setDyje(TransformUtil.jeTransYuan(responeDyZxCqxxEntity.getDyje()));
                            }
                            String dyfs = responeDyZxCqxxEntity.getDyfs();
                            if(StringUtils.isNotBlank(dyfs)){
                                boolean isChinese = PublicUtil.isChinese(dyfs);
                                if(isChinese==true){
                                    //中文名称转为代码
                                    responeDyZxCqxxEntity.setDyfsmc(dyfs);
                                    dyfs = zdService.getRedisUtilsDictDmByMc("dyfs",dyfs);
                                    responeDyZxCqxxEntity.setDyfs(dyfs);
                                }else{
                                    String dyfsmc = zdService.getRedisUtilsDictMcByDm("dyfs",dyfs);
                                    responeDyZxCqxxEntity.setDyfsmc(dyfsmc);
                                }
                            }
                            if(StringUtils.isNotBlank(responeDyZxCqxxEntity.getBdclxmc()) && PublicUtil.isChinese(responeDyZxCqxxEntity.getBdclxmc())){
                                responeDyZxCqxxEntity.setBdclx(zdService.getRedisUtilsDictDmByMc("bdclx",responeDyZxCqxxEntity.getBdclxmc()));
                                responeDyZxCqxxEntity.setBdclxmc(responeDyZxCqxxEntity.getBdclxmc());
                            }
                            // The qlr and dyqlr lists are iterated without an empty check, so
                            // every record must carry both.
                            for (DyYwrEntity qlr : responeDyZxCqxxEntity.getQlr()){
                                logger.info("qlr的共有方式1："+qlr.getGyfs());
                                if(StringUtils.isNotBlank(qlr.getGyfs())){
                                    boolean isChinese = PublicUtil.isChinese(qlr.getGyfs());
                                    if(isChinese==true){
                                        String gyfs = zdService.getRedisUtilsDictDmByMc("gyfs",qlr.getGyfs());
                                        qlr.setGyfsMc(qlr.getGyfs());
                                        qlr.setGyfs(gyfs);
                                        logger.info("qlr的共有方式2："+gyfs);
                                    }else{
                                        String gyfsmc = zdService.getRedisUtilsDictMcByDm("gyfs",qlr.getGyfs());
                                        qlr.setGyfs(qlr.getGyfs());
                                        qlr.setGyfsMc(gyfsmc);
                                        logger.info("qlr的共有方式3："+gyfsmc);
                                    }
                                }
                            }
                            for (DyQlrEntity dyYwrEntity : responeDyZxCqxxEntity.getDyqlr()) {
                                if(StringUtils.isNotBlank(dyYwrEntity.getQlrzjmc())){
                                    boolean isChinese = PublicUtil.isChinese(dyYwrEntity.getQlrzjmc());
                                    if(isChinese==true){
                                        String zjlxdm = zdService.getRedisUtilsDictDmByMc("zjlx",dyYwrEntity.getQlrzjmc());
                                        dyYwrEntity.setQlrzlmc(dyYwrEntity.getQlrzjzl());
                                        dyYwrEntity.setQlrzjzl(zjlxdm);
                                    }else{
                                        String zjlxmc = zdService.getRedisUtilsDictMcByDm("zjlx",dyYwrEntity.getQlrzjmc());
                                        dyYwrEntity.setQlrzjzl(dyYwrEntity.getQlrzjzl());
                                        dyYwrEntity.setQlrzlmc(zjlxmc);
                                    }
                                }
                                if(StringUtils.isNotBlank(dyYwrEntity.getGyfs())){
                                    boolean isChinese = PublicUtil.isChinese(dyYwrEntity.getGyfs());
                                    if(isChinese==true){
                                        String gyfs = zdService.getRedisUtilsDictDmByMc("gyfs",dyYwrEntity.getGyfs());
                                        dyYwrEntity.setGyfsmc(dyYwrEntity.getGyfs());
                                        dyYwrEntity.setGyfs(gyfs);
                                    }else{
                                        String gyfsmc = zdService.getRedisUtilsDictMcByDm("gyfs",dyYwrEntity.getGyfs());
                                        dyYwrEntity.setGyfs(dyYwrEntity.getGyfs());
                                        dyYwrEntity.setGyfsmc(gyfsmc);
                                    }
                                }
                            }
                        }
                    }else{
                        responeDyZxCxCqxxMainEntity.getHead().setReturncode("2001");
                        responeDyZxCxCqxxMainEntity.setData(null);
                    }
                } else {
                    if(StringUtils.equals("2010",responeDyZxCxCqxxMainEntity.getHead().getReturncode())){
                        responeDyZxCxCqxxMainEntity.getHead().setReturncode("200214");
                    }else{
                        responeDyZxCxCqxxMainEntity.getHead().setReturncode("200213");
                    }
                }
            }
        }
        return responeDyZxCxCqxxMainEntity;
    }

    /**
     * Attaches restriction data to each certificate record. Records with a bdcdybh or bdcdyh
     * become request entries with xmid taken from zsxmid, plus xzqydm when it contains 3210. All
     * entries go in one xzqlList to queryThirdService's multithreaded call for the registry unit.
     * Replies are indexed by yxmid and set on each record by its zsxmid, so unmatched records get
     * null xzxx.
     */
    @Override
    public List<ResponeDyCqxxEntity> getDyCqzxxXzql(List<ResponeDyCqxxEntity> dyCqxxEntityList) {
        if (CollectionUtils.isNotEmpty(dyCqxxEntityList)) {
            List<String> xzqydmList = new ArrayList<>();
            xzqydmList.add(Constants.register_dwdm);
            String jkgjz = "wwsq.query.bdcdyh.xzql.url";
            List<Map> xzqlList = new ArrayList<>();
            for (ResponeDyCqxxEntity dyCqxxEntity : dyCqxxEntityList) {
                // A record is skipped only when both unit numbers are blank.
                if (!StringUtils.isNotBlank(dyCqxxEntity.getBdcdybh()) && !StringUtils.isNotBlank(dyCqxxEntity.getBdcdyh())) {
                    continue;
                }
                Map xzqlCs = new HashMap(4);
                xzqlCs.put("bdcdyh", dyCqxxEntity.getBdcdyh());
                xzqlCs.put("bdcdybh", dyCqxxEntity.getBdcdybh());
                xzqlCs.put("xmid", dyCqxxEntity.getZsxmid());
                if (StringUtils.isNotBlank(dyCqxxEntity.getXzqydm()) && dyCqxxEntity.getXzqydm().contains("3210")) {
                    xzqlCs.put("xzqydm", dyCqxxEntity.getXzqydm());
                }
                xzqlList.add(xzqlCs);
            }
            List<ResponseXzqlMainEntity> xzqlMainEntityList = new ArrayList<>();
            if (CollectionUtils.isNotEmpty(xzqlList)) {
                Map requestXzql = new HashMap(1);
                requestXzql.put("xzqlList", xzqlList);
                //多线程
                xzqlMainEntityList =queryThirdService.getResultListMultithread("xzql",requestXzql,jkgjz,xzqydmList,ResponseXzqlMainEntity.class);
            }
            if (CollectionUtils.isNotEmpty(xzqlMainEntityList)) {
                Map<String, ResponseXzqlMainEntity> childs = new HashMap<>();
                for (ResponseXzqlMainEntity xzqlMainEntity : xzqlMainEntityList) {
                    // When two replies share a yxmid, the later one wins.
                    childs.put(xzqlMainEntity.getYxmid(), xzqlMainEntity);
                }
                for (ResponeDyCqxxEntity dyCqxxEntity : dyCqxxEntityList) {
                    ResponseXzqlMainEntity xzqlMainEntity = childs.get(dyCqxxEntity.getZsxmid());
                    dyCqxxEntity.setXzxx(xzqlMainEntity);
                }
            }
        }
        return dyCqxxEntityList;
    }

    /**
     * Same restriction lookup for mortgage records, without the xzqydm entry. Every record is
     * matched back by zsxmid, including those that sent no request for lack of unit numbers.
     */
    @Override
    public List<ResponeDyZxCqxxEntity> getBdcqzDyZxXzql(List<ResponeDyZxCqxxEntity> dyZxCqxxEntityList){
        if(CollectionUtils.isNotEmpty(dyZxCqxxEntityList)){
            List<String> xzqydmList = new ArrayList<>();
            xzqydmList.add(Constants.register_dwdm);
            String jkgjz = "wwsq.query.bdcdyh.xzql.url";

            List<Map> xzqlList = new ArrayList<>();
            for(ResponeDyZxCqxxEntity dyZxCqxxEntity : dyZxCqxxEntityList){
                if(StringUtils.isNotBlank(dyZxCqxxEntity.getBdcdybh()) ||
                        StringUtils.isNotBlank(dyZxCqxxEntity.getBdcdyh())){
                    Map xzqlCs = new HashMap(3);
                    xzqlCs.put("bdcdyh",dyZxCqxxEntity.getBdcdyh());
                    xzqlCs.put("bdcdybh",dyZxCqxxEntity.getBdcdybh());
                    xzqlCs.put("xmid",dyZxCqxxEntity.getZsxmid());
                    xzqlList.add(xzqlCs);
                }
            }
            List<ResponseXzqlMainEntity> xzqlMainEntityList = new ArrayList<>();
            if(CollectionUtils.isNotEmpty(xzqlList)){
                Map requestXzql = new HashMap(1);
                requestXzql.put("xzqlList", xzqlList);
                xzqlMainEntityList = queryThirdService.getResultListMultithread("xzql", requestXzql, jkgjz, xzqydmList,
                        ResponseXzqlMainEntity.class);
            }
            //赋值
            if(CollectionUtils.isNotEmpty(xzqlMainEntityList)){
                Map<String,ResponseXzqlMainEntity> childs = new HashMap<>();
                for(ResponseXzqlMainEntity xzqlMainEntity:xzqlMainEntityList){
                    childs.put(xzqlMainEntity.getYxmid(),xzqlMainEntity);
                }

                for(ResponeDyZxCqxxEntity dyZxCqxxEntity : dyZxCqxxEntityList){
                    ResponseXzqlMainEntity xzqlMainEntity  = childs.get(dyZxCqxxEntity.getZsxmid());
                    dyZxCqxxEntity.setXzxx(xzqlMainEntity);
                }
            }
        }

        return dyZxCqxxEntityList;
    }

    @Override
    @SuppressWarnings(value = { "unchecked", "rawtypes" })
    public ResponseDyxxDataEntity dycx(Map queryMap) {
        String jkjgz = "wwsq.query.tzdycx.url";
        JkglModel jkglModel = jkglModelService.getJkglModel(Constants.register_dwdm, jkjgz);
        String queryUrl = jkglModel.getJkdz();
        if (StringUtils.isNotBlank(queryUrl)) {
            String result = publicModelService.httpClientPost(TransformUtil.transformJsonKeyUpperCase(JSON.toJSONString(queryMap)), null, queryUrl, null, null);
            if(PublicUtil.isJson(result)){
                ResponseDyxxEntity responseDyxxEntity = PublicUtil.getBeanByJsonObj(result, ResponseDyxxEntity.class);
                if(StringUtils.equals("0",responseDyxxEntity.getCode())){
                    return responseDyxxEntity.getData();
                }
            }
        } else {
            logger.info("wwsq.query.tzdycx.url未配置或配置为空");
        }
        return null;
    }

    @Override
    @SuppressWarnings(value = { "unchecked", "rawtypes" })
    public HashMap<String, Object> getBdcdjzmOfdAndSave(Map queryMap) {
        String jkjgz = "server.query.bdcdjzmDzzz.url";
        String xzqydm = CommonUtil.formatEmptyValue(queryMap.get("xzqydm"));
        if(StringUtils.isBlank(xzqydm)){
            xzqydm = Constants.register_dwdm;
        }

        JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, jkjgz);
        String queryUrl = jkglModel.getJkdz();
        String sqid = CommonUtil.formatEmptyValue(queryMap.get("sqid"));
        String clfs = CommonUtil.formatEmptyValue(queryMap.get("clfs"));
        String userGuid = CommonUtil.formatEmptyValue(queryMap.get("userGuid"));

        // Removing these keys changes the caller's map, and it keeps them out of the posted data.
        queryMap.remove("sqid");
        queryMap.remove("clfs");
        queryMap.remove("userGuid");

        HashMap<String, Object> dataMap = new HashMap<>();
        dataMap.put("data", queryMap);

        if (StringUtils.isNotBlank(queryUrl)) {
            String result;
            // 用于测试 配置为true则会跳过查询接口，生成测试数据。正式环境不要配置此参数
            if(StringUtils.equals("true",AppConfig.getProperty("whole.test.data"))){
                result = "{\n" +
                        "    \"data\": {\n" +
                        "        \"ofdPic\": \"*****Base64*****\",\n" +
                        "        \"bdcdjzmh\": \"皖(2022)亳州市不动产证明第0046115号\"\n" +
                        "    },\n" +
                        "    \"head\": {\n" +
                        "        \"msg\": \"success\",\n" +
                        "        \"statusCode\": \"0000\"\n" +
                        "    }\n" +
                        "}";
            } else {
                result = publicModelService.httpClientPost(JSON.toJSONString(dataMap), null, queryUrl, null, null);
            }

            if(PublicUtil.isJson(result)){
                HashMap<String, Object> resultMap = (HashMap<String, Object>) PublicUtil.getBeanByJsonObj(result, HashMap.class);
                HashMap<String, Object> data = (HashMap<String, Object>) PublicUtil.getBeanByJsonObj(resultMap.get("data"), HashMap.class);
                String ofdPic = (String) data.get("ofdPic");
                String filemc = (String) data.get("bdcdjzmh");
                if(StringUtils.isBlank(ofdPic) || StringUtils.isBlank(filemc)){
                    logger.info("接口返回ofdPic或bdcdjzmh为空");
                    return null;
                }else{
                    String time = String.valueOf(System.currentTimeMillis());
                    Boolean isUpdate = false;
                    Fjxm fjxm = new Fjxm();
                    // 先创建一个fjxm，要不fjxx插入没有guid
                    List<Fjxm> fjxmList = fjService.getFjxmBySqid(sqid, "22");
                    // isUpdate marks the reuse path, which later deletes the old type-22
                    // attachments. A new fjxm is saved first so the new fjxx has an existing xmid.
                    if(CollectionUtils.isNotEmpty(fjxmList)){
                        fjxm = fjxmList.get(0);
                        isUpdate = true;
                        logger.info("getBdcdjzmOfdAndSave方法fjxm已存在，进入更新逻辑");
                    }else{
                        fjxm.setXmid(PublicUtil.hex32());
                        fjxm.setSqid(sqid);
                        fjxm.setFjlx("22");
                        fjxm.setClfs(clfs);
                        fjxm.setClys("1");
                        fjService.saveFjxm(fjxm);
                        logger.info("getBdcdjzmOfdAndSave方法生成新fjxm成功 {}",JSON.toJSONString(fjxm));
                    }

                    Fjxx fjxx = new Fjxx();

                    // 线程管理,并获得一个将来可以取值的容器future
                    ExecutorService executorService = Executors.newFixedThreadPool(1);
                    // The single worker writes the file while the fjxx fields are filled. shutdown
                    // right after submit lets that one task finish and then releases the thread,
                    // and fileFuture.get blocks until the path is known.
                    Callable<Map> fileCallable = () -> FileUtil.BzsaveFile(ofdPic, filemc+".ofd", sqid, time, userGuid);
                    Future<Map> fileFuture = executorService.submit(fileCallable);
                    executorService.shutdown();

                    fjxx.setXmid(fjxm.getXmid());
                    fjxx.setSqid(fjxm.getSqid());
                    fjxx.setCreateDate(new Date());
                    fjxx.setFjlx(fjxm.getDm());
                    fjxx.setCreateUser(userGuid);
                    fjxx.setFilemc(filemc);
                    fjxx.setFjmc(filemc+".ofd");
                    fjxx.setFjid(PublicUtil.hex32());
                    try {
                        fjxx.setFilepath((String) fileFuture.get().get("filePath"));
                    } catch (ExecutionException | InterruptedException e) {
                        logger.error("getBdcdjzmOfdAndSave方法生成附件失败 {}",e.toString());
                    }

                    // 先删除后，再插入
                    if(isUpdate){
                        // Old attachments are removed before the insert, so the new row is not
                        // deleted along with them.
                        HashMap<String, Object> deleteMap = new HashMap<>();
                        deleteMap.put("sqid",sqid);
                        deleteMap.put("fjlx","22");
                        fjService.deleteGxYyFjxxBySqid(deleteMap);
                    }
                    fjService.saveFjxx(fjxx,"");
                    logger.info("getBdcdjzmOfdAndSave方法生成新fjxx成功 {}",JSON.toJSONString(fjxx));

                    resultMap = new HashMap<>();
                    resultMap.put("fjid",fjxx.getFjid());
                    resultMap.put("fjmc",fjxx.getFjmc());
                    return resultMap;
                }
            }else{
                logger.info("getBdcdjzmOfdAndSave调用接口返回result不是JSON字符串");
            }
        } else {
            logger.info("server.query.bdcdjzmDzzz.url未配置或配置为空");
        }
        return null;
    }

}
