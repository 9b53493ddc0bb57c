/*
 * Builds a second-hand housing transaction acceptance request for one slbh from stored application
 * records, posts it as JSON to a configured endpoint, and returns the parsed reply.
 * PushClfJyAcceptInfo is the entry point. It reads slbh and a testData flag from the map, has
 * initClfJyRequest assemble the nested request, fetches a ticket, and then picks the body to send
 * or skips sending. initClfJyRequest chooses one Sqxx as the main record, then reads rights
 * holders and their family members, agent and agency, house, land, contract and Jzq data, keyed by
 * that record's sqid or by the slbh. removeChineseAndBrackets derives a short certificate number,
 * and getIntetfacaCode returns this implementation's code.
 */
package cn.syvatec.estateplat.olcommon.service.core.impl.push.jyht;

import cn.syvatec.estateplat.olcommon.entity.GxYyFwXx;
import cn.syvatec.estateplat.olcommon.entity.GxYyHtxx;
import cn.syvatec.estateplat.olcommon.entity.GxYyJtcy;
import cn.syvatec.estateplat.olcommon.entity.GxYyJzq;
import cn.syvatec.estateplat.olcommon.entity.GxYyOrganize;
import cn.syvatec.estateplat.olcommon.entity.GxYyTdxx;
import cn.syvatec.estateplat.olcommon.entity.SqxxZjxx;
import cn.syvatec.estateplat.olcommon.entity.UserAndOrganize;
import cn.syvatec.estateplat.olcommon.entity.push.jy.southis.jyacceptinfo.RequestBdcEntity;
import cn.syvatec.estateplat.olcommon.entity.push.jy.southis.jyacceptinfo.RequestFcjyClfMmhtFwqsqkEntity;
import cn.syvatec.estateplat.olcommon.entity.push.jy.southis.jyacceptinfo.RequestFcjyClfMmhtInfoEntity;
import cn.syvatec.estateplat.olcommon.entity.push.jy.southis.jyacceptinfo.RequestFcjyClfMmhtJjrInfoEntity;
import cn.syvatec.estateplat.olcommon.entity.push.jy.southis.jyacceptinfo.RequestFcjyClfMmhtztEntity;
import cn.syvatec.estateplat.olcommon.entity.push.jy.southis.jyacceptinfo.RequestFcjyClfMmhtztFamilyEntity;
import cn.syvatec.estateplat.olcommon.entity.push.jy.southis.jyacceptinfo.RequestFkfsInfoEntity;
import cn.syvatec.estateplat.olcommon.entity.push.jy.southis.jyacceptinfo.RequestJjjgInfoEntity;
import cn.syvatec.estateplat.olcommon.entity.push.jy.southis.jyacceptinfo.RequestJyAcceptInfoParamEntity;
import cn.syvatec.estateplat.olcommon.entity.push.jy.southis.jyacceptinfo.RequestJzqqkInfoEntity;
import cn.syvatec.estateplat.olcommon.entity.push.jy.southis.jyacceptinfo.ResponseResultEntity;
import cn.syvatec.estateplat.olcommon.service.apply.jtcy.ApplyJtcyService;
import cn.syvatec.estateplat.olcommon.service.business.GxYyFwXxService;
import cn.syvatec.estateplat.olcommon.service.business.GxYyJzqService;
import cn.syvatec.estateplat.olcommon.service.business.HtxxService;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.business.TdxxService;
import cn.syvatec.estateplat.olcommon.service.business.TokenModelService;
import cn.syvatec.estateplat.olcommon.service.business.impl.LoginModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.OrganizeService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.core.push.PushJyCommonService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.NumberToCnUtil;
import cn.syvatec.estateplat.olcommon.util.TransformUtil;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.register.common.entity.GxYyZdDz;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.DateUtils;

import com.alibaba.fastjson.JSON;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PushJySouthisServiceImpl implements PushJyCommonService {
    private static final Logger LOGGER = LoggerFactory.getLogger(PushJySouthisServiceImpl.class);
    /**
     * The class holds only injected Spring beans and keeps no per-request fields, so concurrent
     * pushes share nothing but these services.
     */
    @Autowired
    private PublicModelService publicModelService;
    @Autowired
    private JkglModelService jkglModelService;
    @Autowired
    private SqxxService sqxxService;
    @Autowired
    private SqlxService sqlxService;
    @Autowired
    private QlrService qlrService;
    @Resource
    private ApplyJtcyService jtcyService;
    @Autowired
    private GxYyFwXxService gxYyFwXxService;
    @Autowired
    private TdxxService tdxxService;
    @Autowired
    private HtxxService htxxService;
    @Autowired
    private GxYyJzqService gxYyJzqService;
    @Autowired
    ZdService zdService;
    @Autowired
    TokenModelService tokenModelService;
    /**
     * Injected as the concrete class because initClfJyRequest calls getLoginUserInfo on it to read
     * the user who triggers the push.
     */
    @Autowired
    private LoginModelServiceImpl loginModelServiceImpl;
    @Autowired
    private UserService userService;
    @Autowired
    private OrganizeService organizeService;

    /**
     * 交易信息推送
     */
    @Override
    public ResponseResultEntity PushClfJyAcceptInfo(Map map) {
        // The whole input map is logged as JSON before any check, including the optional str body
        // used in test mode.
        LOGGER.info("PushJySouthisServiceImpl PushClfJyAcceptInfo 开始 map:{}", JSON.toJSONString(map));
        ResponseResultEntity responseResultEntity = new ResponseResultEntity();
        // A missing slbh defaults to "", so a missing or blank slbh skips every lookup and network
        // call and returns a ResponseResultEntity with no fields set.
        String slbh = MapUtils.getString(map, "slbh", "");
        String testData = MapUtils.getString(map, "testData", "");
        if (StringUtils.isNotBlank(slbh)) {
            // The request is built from the database before the test flags are checked, so those
            // lookups run even when the body is later replaced or nothing is sent.
            RequestJyAcceptInfoParamEntity requestEntity = initClfJyRequest(slbh);
            // The ticket is fetched with the key "ksjyxt" and passed to the post; only whether it
            // is non-blank is logged.
            String ticket = tokenModelService.getRealestateAccessToken("ksjyxt");
            LOGGER.info("{}:PushJySouthisServiceImpl PushClfJyAcceptInfo ticket obtained:{}", slbh, StringUtils.isNotBlank(ticket));
            String result;
            // The global Constants.WHOLE_TEST_DATA switch wins over the per-call flag: when it
            // equals "true", no HTTP call is made and the result is a fixed JSON with Result true.
            if (StringUtils.equals("true", Constants.WHOLE_TEST_DATA)) {
                result = "{\"Result\":true,\"IsCiphertext\":false,\"Message\":null}";
            } else {
                // With testData exactly "true", the body comes from the map's str entry, or from
                // the built-in sample when str is blank. That body replaces the entity built from
                // the database, so the later log shows what was actually sent.
                if (StringUtils.equals("true", testData)) {
                    String requestEntityStr = MapUtils.getString(map, "str", "");
                    if (StringUtils.isBlank(requestEntityStr)) {
                        // Fixed sample body in the JSON shape of RequestJyAcceptInfoParamEntity,
                        // used only when the caller supplies no str.
                        requestEntityStr = "{\"slbh\":\"2020060811\",\"sqsj\":\"2020-06-08 09:39:28\",\"fcjyClfMmhtJjrInfo\":{\"xm\":\"李四\",\"zjhm\":\"000000199001010011\",\"zjlx\":\"身份证\",\"dz\":\"某省某市某区某镇某村1号\",\"zgzsbh\":\"00000001\"},\"fcjyClfMmhtztList\":[{\"xm\":\"王五\",\"zjhm\":\"000000199001010022\",\"lxdh\":\"13800000000\",\"zjlx\":\"身份证\",\"dz\":\"某省某市某镇某村2号\",\"ownertype\":1,\"fcjyClfMmhtztFamilyList\":[{\"xm\":\"王五f1\",\"zjhm\":\"000000199001010022\",\"zjlx\":\"身份证\",\"gx\":\"配偶\"},{\"xm\":\"王五f2\",\"zjhm\":\"000000199001010022\",\"zjlx\":\"身份证\",\"gx\":\"配偶\"}]},{\"xm\":\"王五1\",\"zjhm\":\"000000199001010022\",\"lxdh\":\"13800000000\",\"zjlx\":\"身份证\",\"dz\":\"某省某市某镇某村2号\",\"ownertype\":3,\"fcjyClfMmhtztFamilyList\":[{\"xm\":\"王五f3\",\"zjhm\":\"000000199001010022\",\"zjlx\":\"身份证\",\"gx\":\"配偶\"},{\"xm\":\"王五f4\",\"zjhm\":\"000000199001010022\",\"zjlx\":\"身份证\",\"gx\":\"配偶\"}]}],\"fcjyClfMmhtFwqsqk\":{\"bdclx\":\"土地、房屋\",\"bdcqzh\":\"苏(2019)某市不动产权第0000001号\",\"cqzhjc\":\"20190000001\",\"dbsj\":\"2019-08-07 16:33:07\",\"bdclist\":[{\"fzmj\":\"133.96\",\"ghyt\":\"成套住宅\",\"bdcdyh\":\"000000000000GB00000F00000000\",\"ftmj\":\"25.882\",\"zdzhmj\":9.44,\"szc\":\"16\",\"jzmj\":\"133.96\",\"tnmj\":\"108.082\",\"fjh\":\"1601\",\"zdzhqlxz\":\"出让\",\"zcs\":\"28\",\"fwbm\":\"B0000001\",\"zh\":\"\",\"zl\":\"某市某镇某花园1号楼1601室\",\"szmyc\":\"16\",\"jzjg\":\"钢筋混凝土结构\"}]},\"fcjyClfMmhtInfo\":{\"jjjgInfo\":{\"mc\":\"某某房产中介咨询有限公司\",\"frdb\":\"赵六\",\"yyzzh\":\"000000000\",\"bazh\":\"000000000000000\",\"dz\":\"某市某镇某路1号\",\"dh\":\"00000000\"},\"fwzl\":\"某市某镇某花园2号楼803室\",\"tdqzh\":\"某国用（2012）第z000001号\",\"fwxz\":\"市场化商品房\",\"szqy\":\"202\",\"dyqk\":1,\"zlqk\":2,\"czr\":\"张三\",\"jzqqk\":2,\"jzqqkInfo\":{\"jzr\":\"张三\",\"jzqClfs\":1},\"fwqtqk\":\"\",\"fwzjXxje\":1900000,\"fwzjDxje\":\"壹佰玖拾万元整\",\"gfk\":570000,\"dkje\":1330000,\"qtje\":1330000,\"fkfs\":3,\"fkfsInfo\":{\"fkqx1\":\"2023-05-31\",\"fk1\":570000,\"fkqx2\":\"2023-05-31\",\"fk2\":1330000},\"zjjgfs\":1,\"jfrq\":\"2023-05-31\",\"yddjrq\":\"2023-05-31\",\"sxfs\":1,\"feyd\":\"\",\"qdfs\":\"出让\",\"tdclfs\":1,\"tdclfsqt\":\"\",\"yjydfs\":1,\"yjydfsqt\":\"\",\"yjydfs2\":2,\"yjydfsqt2\":\"\",\"wyj2\":1000,\"wyj3\":1000,\"wyj4\":1000,\"wyjqt\":\"\",\"zcfs\":1,\"htfs\":3,\"sellfs\":1,\"buyfs\":1,\"fj1\":\"\",\"fj2\":\"\",\"wthth\":\"T20230401988\"}}";
                    }
                    requestEntity = PublicUtil.getBeanByJsonObj(requestEntityStr, RequestJyAcceptInfoParamEntity.class);
                    // The endpoint is looked up by the key "wwsq.ts.jyacceptinfo.url". The URL is
                    // jkdz with jktoken appended, and both branches post to the same address.
                    String jkgjz = "wwsq.ts.jyacceptinfo.url";
                    JkglModel jkglModel = jkglModelService.getJkglModel(null, jkgjz);
                    result = publicModelService.sendJyxxPost(JSON.toJSONString(requestEntity), null, jkglModel.getJkdz() + jkglModel.getJktoken(), null, null, ticket);
                } else {
                    String jkgjz = "wwsq.ts.jyacceptinfo.url";
                    JkglModel jkglModel = jkglModelService.getJkglModel(null, jkgjz);
                    // The normal path, which sends the entity assembled by initClfJyRequest as
                    // JSON with the ticket.
                    result = publicModelService.sendJyxxPost(JSON.toJSONString(requestEntity), null, jkglModel.getJkdz() + jkglModel.getJktoken(), null, null, ticket);
                }
            }
            LOGGER.info("{}:PushJySouthisServiceImpl PushClfJyAcceptInfo:{}", JSON.toJSONString(requestEntity), JSON.toJSONString(result));
            // Only a result that PublicUtil.isJson accepts is parsed. Any other reply leaves the
            // empty entity created at the start, so the caller gets an entity with no fields
            // rather than an exception.
            if (PublicUtil.isJson(result)) {
                responseResultEntity = PublicUtil.getBeanByJsonObj(result, ResponseResultEntity.class);
            }
        }
        return responseResultEntity;
    }

    /**
     * Fills four parts (agent, rights-holder list, property status and contract info) and attaches
     * all four at the end, even when no Sqxx exists for slbh. In that case each part is empty and
     * slbh and sqsj stay unset on the request.
     */
    private RequestJyAcceptInfoParamEntity initClfJyRequest(String slbh) {
        RequestJyAcceptInfoParamEntity requestEntity = new RequestJyAcceptInfoParamEntity();
        RequestFcjyClfMmhtJjrInfoEntity fcjyClfMmhtJjrInfo = new RequestFcjyClfMmhtJjrInfoEntity();
        List<RequestFcjyClfMmhtztEntity> fcjyClfMmhtztList = new ArrayList<>();
        RequestFcjyClfMmhtFwqsqkEntity fcjyClfMmhtFwqsqk = new RequestFcjyClfMmhtFwqsqkEntity();
        RequestFcjyClfMmhtInfoEntity fcjyClfMmhtInfo = new RequestFcjyClfMmhtInfoEntity();
        // jjjgInfo is attached to fcjyClfMmhtInfo only inside the non-empty branch, after the
        // agent data has been chosen.
        RequestJjjgInfoEntity jjjgInfo = new RequestJjjgInfoEntity();
        List<Sqxx> sqxxList = sqxxService.querySqxxBySlbh(slbh);
        if (CollectionUtils.isNotEmpty(sqxxList)) {
            // The main record starts as the first Sqxx. The loop overwrites it with each record
            // whose Sqlx has sfdy "1", so the last such match wins. Example: for [A(sfdy 0), B(1),
            // C(1)], C is used; if none match, A stays.
            Sqxx zySqxx = sqxxList.get(0);
            for (Sqxx sqxx : sqxxList) {
                String sqdjlxdm = sqxx.getSqdjlx();
                Sqlx sqlxXl = sqlxService.getSqlxByDm(sqdjlxdm);
                if (sqlxXl != null && StringUtils.equals("1", sqlxXl.getSfdy())) {
                    zySqxx = sqxx;
                }
            }
            // Read before the agent section, where a non-null zjxx makes it the source of agent
            // and agency data instead of the user tables.
            SqxxZjxx zjxx = sqxxService.getSqxxZjxxBySqidNotTm(zySqxx.getSqid());
            //权利人
            List<Qlr> qlrList = qlrService.selectQlrBySlbhGroupByQlrZjh(slbh);
            if (CollectionUtils.isNotEmpty(qlrList)) {
                for (Qlr qlr : qlrList) {
                    //只取主要申请人的权利人
                    if (StringUtils.equals(zySqxx.getSqid(), qlr.getSqid())) {
                        RequestFcjyClfMmhtztEntity fcjyClfMmhtzt = new RequestFcjyClfMmhtztEntity();
                        fcjyClfMmhtzt.setXm(qlr.getQlrmc());
                        fcjyClfMmhtzt.setZjhm(qlr.getQlrzjh());
                        fcjyClfMmhtzt.setLxdh(qlr.getQlrlxdh());
                        // The ZJLX dictionary turns the stored certificate type code into its name
                        // for the receiving system.
                        fcjyClfMmhtzt.setZjlx(zdService.getRedisUtilsDictMcByDm("ZJLX", qlr.getQlrsfzjzl()));
                        fcjyClfMmhtzt.setDz(qlr.getQlrtxdz());
                        // qlrlx "1" maps to ownertype "1" and also sends sfxcsq, hyclbh and sfzfbt
                        // "0". qlrlx "2" maps to ownertype "3". Any other qlrlx leaves ownertype
                        // unset.
                        if (StringUtils.equals("1", qlr.getQlrlx())) {
                            fcjyClfMmhtzt.setOwnertype("1");
                            fcjyClfMmhtzt.setSfxcsq(qlr.getSfxcsq());
                            fcjyClfMmhtzt.setHyclbh(qlr.getHyclbh());
                            fcjyClfMmhtzt.setSfzfbt("0");
                        }
                        if (StringUtils.equals("2", qlr.getQlrlx())) {
                            fcjyClfMmhtzt.setOwnertype("3");
                        }
                        List<RequestFcjyClfMmhtztFamilyEntity> fcjyClfMmhtztFamilyList = new ArrayList<>();
                        // Family members are looked up by qlrid.
                        List<GxYyJtcy> jtcyList = jtcyService.getJtcyListByQlrId(qlr.getQlrid());
                        if (CollectionUtils.isNotEmpty(jtcyList)) {
                            for (GxYyJtcy jtcy : jtcyList) {
                                RequestFcjyClfMmhtztFamilyEntity fcjyClfMmhtztFamily = new RequestFcjyClfMmhtztFamilyEntity();
                                fcjyClfMmhtztFamily.setXm(jtcy.getJtcymc());
                                // The family member's certificate number is passed through
                                // AESEncrypterUtil.DecryptNull with Constants.AES_KEY before
                                // sending, while the holder's own number is sent as read from Qlr.
                                fcjyClfMmhtztFamily.setZjhm(AESEncrypterUtil.DecryptNull(jtcy.getJtcyzjh(), Constants.AES_KEY));
                                fcjyClfMmhtztFamily.setZjlx(zdService.getRedisUtilsDictMcByDm("ZJLX", jtcy.getJtcyzjzl()));
                                // The relationship code is turned into its name through the JTGX
                                // dictionary, and the certificate type through ZJLX.
                                fcjyClfMmhtztFamily.setGx(zdService.getRedisUtilsDictMcByDm("JTGX", jtcy.getJtgx()));
                                fcjyClfMmhtztFamilyList.add(fcjyClfMmhtztFamily);
                            }
                        }
                        // The family list is set even when empty, so every holder in the request
                        // carries a list.
                        fcjyClfMmhtzt.setFcjyClfMmhtztFamilyList(fcjyClfMmhtztFamilyList);
                        fcjyClfMmhtztList.add(fcjyClfMmhtzt);
                    }
                }
            }
            //房屋土地合同
            GxYyFwXx gxYyFwXx = gxYyFwXxService.selectFwXxBySlbh(slbh);
            GxYyTdxx gxYyTdxx = tdxxService.queryTdxxBySqid(zySqxx.getSqid());
            GxYyHtxx gxYyHtxx = htxxService.queryHtxxBySqid(zySqxx.getSqid());
            GxYyJzq gxYyJzq = gxYyJzqService.queryById(zySqxx.getSqid());
            requestEntity.setSlbh(slbh);
            // sqsj is the main record's creation time in DateUtils.DATETIME_FORMAT.
            requestEntity.setSqsj(DateUtils.formatTime(zySqxx.getCreateDate(), DateUtils.DATETIME_FORMAT));
            LOGGER.info("***initClfJyRequest zjxx:{}", JSON.toJSONString(zjxx));
            // A non-null zjxx supplies the agent (including zgzsbh) and the whole agency block.
            // Otherwise the data comes from user and organisation records, and zgzsbh and bazh
            // stay unset.
            if (zjxx != null) {
                fcjyClfMmhtJjrInfo.setXm(zjxx.getZjdlrmc());
                fcjyClfMmhtJjrInfo.setZjlx(zjxx.getZjdlrzjzlMc());
                fcjyClfMmhtJjrInfo.setZjhm(zjxx.getZjdlrzjbh());
                fcjyClfMmhtJjrInfo.setZgzsbh(zjxx.getCyzzzh());
                jjjgInfo.setMc(zjxx.getZjmc());
                jjjgInfo.setFrdb(zjxx.getFrdb());
                jjjgInfo.setYyzzh(zjxx.getZjzjbh());
                jjjgInfo.setBazh(zjxx.getBazh());
                jjjgInfo.setDz(zjxx.getDz());
                jjjgInfo.setDh(zjxx.getLxdh());
            } else {
                //user表取登记经纪人的信息
                User user = null;
                // First fallback: the user who created the main record, and then that user's
                // organisation.
                if (StringUtils.isNotBlank(zySqxx.getCreateUserid())) {
                    user = userService.selectByPrimaryKey(zySqxx.getCreateUserid());
                }
                //登记经纪人所属的机构信息
                GxYyOrganize organize = null;
                if (user != null) {
                    organize = organizeService.selectOrganizeByUserGuid(user.getUserGuid());
                }
                // The logged-in user overrides the creator only when the login info has both a
                // user and an organisation. If either is missing, the creator's values from the
                // lookups above remain.
                UserAndOrganize userAndOrganize = loginModelServiceImpl.getLoginUserInfo();
                LOGGER.info("***initClfJyRequest userAndOrganize:{}", JSON.toJSONString(userAndOrganize));
                if (userAndOrganize != null && userAndOrganize.getUser() != null && userAndOrganize.getOrganize() != null) {
                    user = userAndOrganize.getUser();
                    organize = userAndOrganize.getOrganize();
                }
                if (user != null) {
                    // The agent's certificate type is translated through ZJLX. The number is sent
                    // as stored in the User record.
                    fcjyClfMmhtJjrInfo.setXm(user.getRealName());
                    fcjyClfMmhtJjrInfo.setZjlx(zdService.getRedisUtilsDictMcByDm("ZJLX", user.getZjType()));
                    fcjyClfMmhtJjrInfo.setZjhm(user.getUserZjid());
                }
                if (organize != null) {
                    jjjgInfo.setMc(organize.getOrgName());
                    jjjgInfo.setFrdb(organize.getOrgFddbr());
                    jjjgInfo.setYyzzh(organize.getOrgTyxydm());
                    jjjgInfo.setDz(organize.getOrgDz());
                    jjjgInfo.setDh(organize.getOrgLxdh());
                }
            }

            fcjyClfMmhtFwqsqk.setBdclx(zySqxx.getBdclx());
            fcjyClfMmhtFwqsqk.setBdcqzh(zySqxx.getFczhList());
            // cqzhjc is fczhList with Chinese characters and parentheses removed. Example:
            // "苏(2019)某市不动产权第0000001号" becomes "20190000001".
            String qzdm = removeChineseAndBrackets(zySqxx.getFczhList());
            fcjyClfMmhtFwqsqk.setCqzhjc(qzdm);
            fcjyClfMmhtFwqsqk.setDbsj(zySqxx.getDjsj());
            // Exactly one bdcEntity is added. It may have no fields set when neither the house nor
            // the land record exists.
            List<RequestBdcEntity> bdclist = new ArrayList<>();
            RequestBdcEntity bdcEntity = new RequestBdcEntity();
            // These values default to "" and are copied into the contract info only when a
            // contract exists. Without a house or land record, the contract gets "" for them.
            String xzqhdm = "";
            String zlqk = "";
            String czr = "";
            String jzqk = "";
            String qdfs = "";
            String dyqk = "";
            LOGGER.info("***initClfJyRequest gxYyFwXx:{}", JSON.toJSONString(gxYyFwXx));
            if (gxYyFwXx != null) {
                // bdcdyh, fwbm and zl come from the main Sqxx rather than the house record, but
                // they are filled only when a house record exists.
                bdcEntity.setBdcdyh(zySqxx.getBdcdyh());
                bdcEntity.setFzmj(gxYyFwXx.getFwmj());
                bdcEntity.setGhyt(gxYyFwXx.getGhytmc());
                bdcEntity.setFtmj(gxYyFwXx.getScftmj());
                bdcEntity.setSzc(gxYyFwXx.getFwszc());
                bdcEntity.setJzmj(gxYyFwXx.getJzmj());
                bdcEntity.setTnmj(gxYyFwXx.getSctnmj());
                bdcEntity.setFjh(gxYyFwXx.getFwfh());
                bdcEntity.setFwbm(zySqxx.getBdcdybh());
                bdcEntity.setZl(zySqxx.getZl());
                // Kept in locals because they are written into the contract section further down.
                xzqhdm = gxYyFwXx.getXzqhdm();
                zlqk = gxYyFwXx.getZlqk();
                czr = gxYyFwXx.getCzr();
                jzqk = gxYyFwXx.getJzqqk();
                dyqk = gxYyFwXx.getDyqk();
            }
            LOGGER.info("***initClfJyRequest gxYyTdxx:{}", JSON.toJSONString(gxYyTdxx));
            if (gxYyTdxx != null) {
                bdcEntity.setZdzhmj(gxYyTdxx.getZdmj());
                // qdfs is later turned into a name through the TDQDFS dictionary. A blank code is
                // looked up when no land record exists.
                qdfs = gxYyTdxx.getQdfs();
            }
            bdclist.add(bdcEntity);
            fcjyClfMmhtFwqsqk.setBdclist(bdclist);
            fcjyClfMmhtInfo.setJjjgInfo(jjjgInfo);
            // fwjbqkqt is taken from the main record's fj, independent of the contract record.
            fcjyClfMmhtInfo.setFwjbqkqt(zySqxx.getFj());
            LOGGER.info("***initClfJyRequest gxYyHtxx:{}", JSON.toJSONString(gxYyHtxx));
            // The whole contract part, including amounts, payment terms, szqy, czr and jzqqkInfo,
            // is filled only when a contract exists. Otherwise fcjyClfMmhtInfo carries just
            // jjjgInfo and fwjbqkqt.
            if (gxYyHtxx != null) {
                if (gxYyHtxx.getWyj2() != null) {
                    // Amounts are formatted with TransformUtil.double6ToStr. A null amount leaves
                    // the target field unset rather than sending a value.
                    fcjyClfMmhtInfo.setWyj2(TransformUtil.double6ToStr(gxYyHtxx.getWyj2()));
                }
                if (gxYyHtxx.getWyj3() != null) {
                    fcjyClfMmhtInfo.setWyj3(TransformUtil.double6ToStr(gxYyHtxx.getWyj3()));
                }
                if (gxYyHtxx.getWyj4() != null) {
                    fcjyClfMmhtInfo.setWyj4(TransformUtil.double6ToStr(gxYyHtxx.getWyj4()));
                }
                fcjyClfMmhtInfo.setWyjqt(gxYyHtxx.getWyjqt());
                // The field mapping is crossed here. yjydfsqt takes sfydfsqt, yjydfsqt2 takes
                // yjydfsqt, and yjydfs2 takes yjydfs, which also feeds yjydfs further down.
                fcjyClfMmhtInfo.setYjydfsqt(gxYyHtxx.getSfydfsqt());
                fcjyClfMmhtInfo.setYjydfsqt2(gxYyHtxx.getYjydfsqt());
                fcjyClfMmhtInfo.setYjydfs2(gxYyHtxx.getYjydfs());
                fcjyClfMmhtInfo.setDyqk(dyqk);
                fcjyClfMmhtInfo.setZlqk(zlqk);
                fcjyClfMmhtInfo.setFwzl(gxYyHtxx.getHtzl());
                LOGGER.info("***initClfJyRequest xzqhdm:{}", xzqhdm);
                if (StringUtils.isNotBlank(xzqhdm)) {
                    //地址对应
                    GxYyZdDz szqyDz = zdService.getRedisGxYyZdDzByDmMc("SOUTHIS:SZQY", xzqhdm, "");
                    LOGGER.info("***initClfJyRequest szqyDz:{}", JSON.toJSONString(szqyDz));
                    if (szqyDz != null) {
                        fcjyClfMmhtInfo.setSzqy(szqyDz.getSjdm());
                    }
                }
                fcjyClfMmhtInfo.setCzr(czr);
                fcjyClfMmhtInfo.setJzqqk(jzqk);
                RequestJzqqkInfoEntity jzqqkInfo = new RequestJzqqkInfoEntity();
                // jzqqkInfo is attached even without a Jzq record, in which case it is an empty
                // object.
                if (gxYyJzq != null) {
                    jzqqkInfo.setJzr(gxYyJzq.getJzr());
                    jzqqkInfo.setJzqClfs(gxYyJzq.getJzqclfs());
                    jzqqkInfo.setJzqQt(gxYyJzq.getJzqqt());
                }
                if (gxYyHtxx.getJyjg() != null) {
                    fcjyClfMmhtInfo.setFwzjXxje(TransformUtil.double6ToStr(gxYyHtxx.getJyjg()));
                    // The uppercase amount is derived from the same jyjg as the numeric amount,
                    // converted through BigDecimal.valueOf of its double value.
                    BigDecimal decimalD = BigDecimal.valueOf(gxYyHtxx.getJyjg().doubleValue());
                    fcjyClfMmhtInfo.setFwzjDxje(NumberToCnUtil.number2CNMontrayUnit(decimalD));
                }
                if (gxYyHtxx.getZfkje() != null) {
                    fcjyClfMmhtInfo.setGfk(TransformUtil.double6ToStr(gxYyHtxx.getZfkje()));
                }
                if (zySqxx.getDkje() != null) {
                    // The loan amount comes from the main Sqxx, not the contract. It is sent again
                    // as fk2 when fkfs is "3".
                    fcjyClfMmhtInfo.setDkje(TransformUtil.double6ToStr(zySqxx.getDkje()));
                }
                if (gxYyHtxx.getQtkxje() != null) {
                    fcjyClfMmhtInfo.setQtje(TransformUtil.double6ToStr(gxYyHtxx.getQtkxje()));
                }
                // fkfs decides which payment fields are filled. "1" is one payment from fkje and
                // fkjzrq. "2" is up to three instalments. "3" is sfk plus the loan amount. "4"
                // sends only fkfsqt. Any other value attaches an empty fkfsInfo.
                fcjyClfMmhtInfo.setFkfs(gxYyHtxx.getFkfs());
                RequestFkfsInfoEntity fkfsInfo = new RequestFkfsInfoEntity();
                if (StringUtils.equals("1", gxYyHtxx.getFkfs())) {
                    if (gxYyHtxx.getFkje() != null) {
                        fkfsInfo.setFk1(TransformUtil.double6ToStr(gxYyHtxx.getFkje()));
                    }
                    fkfsInfo.setFkqx1(gxYyHtxx.getFkjzrq());
                }
                if (StringUtils.equals("2", gxYyHtxx.getFkfs())) {
                    if (gxYyHtxx.getFkje1() != null) {
                        fkfsInfo.setFk1(TransformUtil.double6ToStr(gxYyHtxx.getFkje1()));
                    }
                    fkfsInfo.setFkqx1(gxYyHtxx.getFkqx1());
                    if (gxYyHtxx.getFkje2() != null) {
                        fkfsInfo.setFk2(TransformUtil.double6ToStr(gxYyHtxx.getFkje2()));
                    }
                    fkfsInfo.setFkqx2(gxYyHtxx.getFkqx2());
                    if (gxYyHtxx.getFkje3() != null) {
                        fkfsInfo.setFk3(TransformUtil.double6ToStr(gxYyHtxx.getFkje3()));
                    }
                    fkfsInfo.setFkqx3(gxYyHtxx.getFkqx3());
                }
                if (StringUtils.equals("3", gxYyHtxx.getFkfs())) {
                    if (gxYyHtxx.getSfk() != null) {
                        fkfsInfo.setFk1(TransformUtil.double6ToStr(gxYyHtxx.getSfk()));
                    }
                    fkfsInfo.setFkqx1(gxYyHtxx.getSfkqx());
                    if (zySqxx.getDkje() != null) {
                        fkfsInfo.setFk2(TransformUtil.double6ToStr(zySqxx.getDkje()));
                    }
                    fkfsInfo.setFkqx2(gxYyHtxx.getDkqx());
                }
                if (StringUtils.equals("4", gxYyHtxx.getFkfs())) {
                    fkfsInfo.setFkfsqt(gxYyHtxx.getFkfsqt());
                }
                fcjyClfMmhtInfo.setFkfsInfo(fkfsInfo);
                // zjjgfs is "1" only when sfzjjg is exactly "0". Any other value, including null,
                // gives "2".
                fcjyClfMmhtInfo.setZjjgfs(StringUtils.equals("0", gxYyHtxx.getSfzjjg()) ? "1" : "2");
                fcjyClfMmhtInfo.setJfrq(gxYyHtxx.getFwjfrq());
                fcjyClfMmhtInfo.setYddjrq(gxYyHtxx.getYddjrq());
                // sxfs is always sent as "1", whatever the contract holds.
                fcjyClfMmhtInfo.setSxfs("1");
                fcjyClfMmhtInfo.setQdfs(zdService.getRedisUtilsDictMcByDm("TDQDFS", qdfs));
                fcjyClfMmhtInfo.setTdclfs(gxYyHtxx.getTdclfs());
                fcjyClfMmhtInfo.setTdclfsqt(gxYyHtxx.getTdclfsjqt());
                fcjyClfMmhtInfo.setYjydfs(gxYyHtxx.getYjydfs());
                fcjyClfMmhtInfo.setZcfs(gxYyHtxx.getZyjjfs());
                // The three counts are sent as strings, and a null count becomes "" rather than
                // being left unset.
                fcjyClfMmhtInfo.setHtfs(gxYyHtxx.getHtfs() != null ? gxYyHtxx.getHtfs().toString() : "");
                fcjyClfMmhtInfo.setSellfs(gxYyHtxx.getSalerhtfs() != null ? gxYyHtxx.getSalerhtfs().toString() : "");
                fcjyClfMmhtInfo.setBuyfs(gxYyHtxx.getBuyerhtfs() != null ? gxYyHtxx.getBuyerhtfs().toString() : "");
                fcjyClfMmhtInfo.setWthth(gxYyHtxx.getWthth());
                fcjyClfMmhtInfo.setJzqqkInfo(jzqqkInfo);
            }
        }
        // Attached on every path, so the request always has all four parts, possibly empty.
        requestEntity.setFcjyClfMmhtJjrInfo(fcjyClfMmhtJjrInfo);
        requestEntity.setFcjyClfMmhtztList(fcjyClfMmhtztList);
        requestEntity.setFcjyClfMmhtFwqsqk(fcjyClfMmhtFwqsqk);
        requestEntity.setFcjyClfMmhtInfo(fcjyClfMmhtInfo);
        return requestEntity;
    }

    public static String removeChineseAndBrackets(String str) {
        if (StringUtils.isNotBlank(str)) {
            // 使用正则表达式去除所有中文字符和括号（包括中文括号）
            str = str.replaceAll("[\u4E00-\u9FA5()（）]", "");
        }
        return str;
    }

    @Override
    public String getIntetfacaCode() {
        // The code "southis" that this PushJyCommonService implementation reports.
        return "southis";
    }


}
