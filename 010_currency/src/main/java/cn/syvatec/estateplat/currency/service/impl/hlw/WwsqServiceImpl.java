/*
 * Implements WwsqService as a Spring service that answers outside query requests against
 * registration, archive and workflow data. Each method unpacks its input (a RequestJsonParm, a raw
 * JSONObject or an XML string) and builds a parameter map from the non-blank filters. It then
 * hands the lookup to injected data services, mappers or the workflow platform and reshapes the
 * rows into maps for the reply. Several list queries fetch every match and cut one page in memory,
 * with a zero-based page number and a default size of 10. The XML entry points query each
 * configured data source in turn by setting DynamicRoutingContextHolder to slave1, slave2 and so
 * on.
 */
package cn.syvatec.estateplat.currency.service.impl.hlw;

import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.model.Page;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.repository.Repo;
import cn.syvatec.estateplat.currency.core.entity.QueryXtLog;
import cn.syvatec.estateplat.currency.core.log.QueryLogService;
import cn.syvatec.estateplat.currency.core.mapper.bdcdj.BdcXmMapper;
import cn.syvatec.estateplat.currency.core.model.hlw.clfcx.ClfData;
import cn.syvatec.estateplat.currency.core.model.hlw.jfxx.JfxxCx;
import cn.syvatec.estateplat.currency.core.model.hlw.jfxx.JfxxData;
import cn.syvatec.estateplat.currency.core.model.hlw.request.BbdcspfbacxQo;
import cn.syvatec.estateplat.currency.core.model.hlw.request.Data;
import cn.syvatec.estateplat.currency.core.model.hlw.request.Fwqkcx;
import cn.syvatec.estateplat.currency.core.model.hlw.request.Pageinfo;
import cn.syvatec.estateplat.currency.core.model.hlw.request.RequestJsonListParm;
import cn.syvatec.estateplat.currency.core.model.hlw.request.RequestJsonParm;
import cn.syvatec.estateplat.currency.core.model.hlw.sw.GxWwSwmx;
import cn.syvatec.estateplat.currency.core.model.hlw.sw.GxWwSwxx;
import cn.syvatec.estateplat.currency.core.model.htba.HtBaxx;
import cn.syvatec.estateplat.currency.core.model.st.Config;
import cn.syvatec.estateplat.currency.core.model.yhcx.YhCxJg;
import cn.syvatec.estateplat.currency.core.model.yhcx.YhCxYgxx;
import cn.syvatec.estateplat.currency.core.model.yhcx.YhReturn;
import cn.syvatec.estateplat.currency.core.service.BdcDyaqService;
import cn.syvatec.estateplat.currency.core.service.BdcHstService;
import cn.syvatec.estateplat.currency.core.service.BdcQllxService;
import cn.syvatec.estateplat.currency.core.service.BdcQlrService;
import cn.syvatec.estateplat.currency.core.service.BdcSfxxService;
import cn.syvatec.estateplat.currency.core.service.BdcXmService;
import cn.syvatec.estateplat.currency.core.service.BdcXmZsRelService;
import cn.syvatec.estateplat.currency.core.service.BdcZdGlService;
import cn.syvatec.estateplat.currency.core.service.BdcZsService;
import cn.syvatec.estateplat.currency.core.service.BdcdyService;
import cn.syvatec.estateplat.currency.core.service.DjsjFwService;
import cn.syvatec.estateplat.currency.core.service.GdBdcQlRelService;
import cn.syvatec.estateplat.currency.core.service.GdFwSyqService;
import cn.syvatec.estateplat.currency.core.service.GdQlrService;
import cn.syvatec.estateplat.currency.core.service.GdTdSyqService;
import cn.syvatec.estateplat.currency.core.service.GxJfDdxxService;
import cn.syvatec.estateplat.currency.core.service.GxWwSqxxService;
import cn.syvatec.estateplat.currency.core.service.GxWwSwxxService;
import cn.syvatec.estateplat.currency.core.service.GxYcslWlbService;
import cn.syvatec.estateplat.currency.core.service.WwsqDataService;
import cn.syvatec.estateplat.currency.core.service.YcslSfxxService;
import cn.syvatec.estateplat.currency.routing.DynamicRoutingContextHolder;
import cn.syvatec.estateplat.currency.service.WwsqService;
import cn.syvatec.estateplat.currency.service.jy.std.HtBaxxService;
import cn.syvatec.estateplat.currency.thread.ThreadEngine;
import cn.syvatec.estateplat.currency.thread.par.WwsqHsDataThread;
import cn.syvatec.estateplat.currency.util.Base64Util;
import cn.syvatec.estateplat.currency.util.CommonUtil;
import cn.syvatec.estateplat.currency.util.Constants;
import cn.syvatec.estateplat.currency.util.HttpRequestUtils;
import cn.syvatec.estateplat.currency.util.IDRegexUtils;
import cn.syvatec.estateplat.currency.util.InterfaceCodeBeanFactory;
import cn.syvatec.estateplat.currency.util.PlatformUtil;
import cn.syvatec.estateplat.currency.util.PublicUtil;
import cn.syvatec.estateplat.currency.util.ReadXmlProps;
import cn.syvatec.estateplat.model.exchange.share.GxWwSqxx;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcHst;
import cn.syvatec.estateplat.model.server.core.BdcQlr;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.model.server.core.BdcZs;
import cn.syvatec.estateplat.model.server.core.DjsjZdZdt;
import cn.syvatec.estateplat.model.server.core.GdBdcQlRel;
import cn.syvatec.estateplat.model.server.core.GdFwsyq;
import cn.syvatec.estateplat.model.server.core.GdQlr;
import cn.syvatec.estateplat.model.server.core.GdTdsyq;
import cn.syvatec.estateplat.utils.DateUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.alnerex.config.AppConfig;
import com.alnerex.plat.service.SysTaskService;
import com.alnerex.plat.service.SysWorkFlowInstanceService;
import com.alnerex.plat.vo.PfActivityVo;
import com.alnerex.plat.vo.PfWorkFlowInstanceVo;

import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;
import org.xml.sax.SAXException;

/**
 * 网上申请查询 实现
 */
@Service
public class WwsqServiceImpl implements WwsqService {

    /**
     * Log4j logger named after the runtime class; it records XML parser setup failures and the
     * data-source routing traces in the XML queries.
     */
    private Logger logger = Logger.getLogger(this.getClass());
    @Autowired
    private WwsqDataService wwsqDataService;
    @Autowired
    private GxYcslWlbService gxYcslWlbService;
    /**
     * Every bean of the jy.std HtBaxxService type; getHtBaxx and getClfHtBaxx pick one from this
     * set with InterfaceCodeBeanFactory.getBean, keyed by jyVersion.
     */
    @Autowired
    private Set<HtBaxxService> htBaxxServiceList;
    @Autowired
    private BdcXmService bdcXmService;
    @Autowired
    private QueryLogService queryLogService;
    @Autowired
    private SysWorkFlowInstanceService sysWorkFlowInstanceService;
    @Autowired
    private BdcZdGlService bdcZdGlService;
    private static String sysVersion = AppConfig.getProperty("sys.version");
    /**
     * Read once when the class loads; the selector passed to InterfaceCodeBeanFactory.getBean in
     * getHtBaxx, getClfHtBaxx and queryHtBaxx.
     */
    private static String jyVersion = AppConfig.getProperty("jy.version");
    /**
     * Read once when the class loads; the value dj sends getWwsqSfssxx and changeWwsqJssfsszt to
     * bdcSfxxService alone, and any other value takes the ycslSfxxService path.
     */
    private static String sfxxVersion = AppConfig.getProperty("sfxx.version");
    @Autowired
    private GdQlrService gdQlrService;
    @Autowired
    private BdcQlrService bdcQlrService;
    @Autowired
    private BdcZsService bdcZsService;
    @Autowired
    private BdcXmZsRelService bdcXmZsRelService;
    @Autowired
    private BdcDyaqService bdcDyaqService;
    @Autowired
    private GdFwSyqService gdFwSyqService;
    @Autowired
    private GdTdSyqService gdTdSyqService;
    @Autowired
    private GdBdcQlRelService gdBdcQlRelService;
    @Autowired
    private DjsjFwService djsjFwService;
    @Autowired
    private ThreadEngine threadEngine;
    @Autowired
    private BdcdyService bdcdyService;
    @Autowired
    private BdcQllxService bdcQllxService;
    @Autowired
    SysTaskService sysTaskService;
    @Autowired
    private GxWwSwxxService gxWwSwxxService;
    /**
     * Beans of the HtBaxxService interface from the jy package, not the jy.std one above; only
     * queryHtBaxx uses this set, with the same jyVersion selector.
     */
    @Autowired
    private Set<cn.syvatec.estateplat.currency.service.jy.HtBaxxService> htBaxxServiceSet;
    @Autowired
    private BdcHstService bdcHstService;
    /**
     * Generic paging repository; jfxxcx calls its selectPaging with the statement name
     * querySfxxByPage.
     */
    @Autowired
    private Repo repository;
    @Autowired
    private BdcXmMapper bdcXmMapper;
    @Autowired
    private BdcSfxxService bdcSfxxService;
    @Autowired
    private GxWwSqxxService gxWwSqxxService;
    @Autowired
    private YcslSfxxService ycslSfxxService;
    @Autowired
    private GxJfDdxxService gxJfDdxxService;

    /**
     * Classpath config file that getPz reads; QUERYZS names the section that holds the getZsInfo
     * switches.
     */
    private static final String PZDZ = "pz/cxConfig.json";
    private static final String QUERYZS = "queryZs";
    /**
     * Base address of the outside service that spfbaxxcx calls with an HTTP GET; unlike the static
     * settings it is read once per instance.
     */
    private final String etlUrl = AppConfig.getProperty("etl.url");

    /**
     * 根据权利人名称、证件号、产权证号、项目ID等查询产权信息
     *
     * @param requestJsonParm
     * @return
     */
    @Override
    public Map getCqInfo(RequestJsonParm requestJsonParm) {
        // An empty map is returned when the request or its data is null, or when all six search
        // fields are blank. bdcdyh, zl, cqzhjc and bdcdybh can only narrow a search; none of them
        // can start one on its own.
        Map resultMap = new HashMap();
        if (requestJsonParm != null && requestJsonParm.getData() != null) {
            Data data = requestJsonParm.getData();
            if (StringUtils.isNotBlank(data.getGxrmc())
                    || StringUtils.isNotBlank(data.getGxrzjh())
                    || StringUtils.isNotBlank(data.getCqzh())
                    || StringUtils.isNotBlank(data.getXmid())
                    || StringUtils.isNotBlank(data.getGxrmcmh())
                    || StringUtils.isNotBlank(data.getGxrzjhmh())) {
                // All ten data fields go through in this fixed order, blank or not, so getCqData
                // must accept null or blank for any of them.
                resultMap = wwsqDataService.getCqData(data.getGxrmc(), data.getGxrzjh(), data.getBdcdyh(), data.getZl(),
                        data.getCqzh(), data.getCqzhjc(), data.getXmid(), data.getGxrmcmh(), data.getGxrzjhmh(), data.getBdcdybh());
            }
        }
        return resultMap;
    }

    /**
     * v2 根据不动产单元号、坐落、产权证号、房屋编码查询产权信息
     *
     * @param requestJsonParm
     * @return
     */
    @Override
    public Map getCqDataV2(RequestJsonParm requestJsonParm) {
        // Unlike getCqInfo there is no non-blank check: any data object is passed on, even when
        // all five fields are blank.
        Map resultMap = new HashMap();
        if (requestJsonParm != null && requestJsonParm.getData() != null) {
            Data data = requestJsonParm.getData();
            resultMap = wwsqDataService.getCqDataV2(data.getBdcdyh(), data.getZl(), data.getCqzh(), data.getCqzhjc(), data.getFwbm());
        }
        return resultMap;
    }

    @Override
    public Map getSqztInfo(RequestJsonParm requestJsonParm) {
        // The same map is the query parameter (slbh) and then the reply; every reply key is
        // rewritten at the end, so all eight keys are always present and blank when nothing was
        // found.
        Map<String, Object> map = Maps.newHashMap();
        String wwslbh = "";
        String bjzt = "";
        String blzt = "";//办理中/已办结
        String slrq = "";
        String sqlxdm = "";
        String sqlxmc = "";
        // sqrmc and sqrzjh are never filled in this method, so the reply always carries them as
        // empty strings.
        String sqrmc = "";
        String sqrzjh = "";
        if (requestJsonParm != null && requestJsonParm.getData() != null) {
            wwslbh = requestJsonParm.getData().getSlbh();
            map.put("slbh", wwslbh);
            if (StringUtils.isNotBlank(wwslbh)) {
                // Only the first project in the list decides every reply field, so when several
                // projects share one slbh the list order picks the one reported.
                List<BdcXm> bdcXmList = bdcXmService.queryBdcXmList(map);
                if (CollectionUtils.isNotEmpty(bdcXmList)) {
                    String xmzt = bdcXmList.get(0).getXmzt();
                    // slrq is the first project's cjsj formatted as yyyy-MM-dd, for example
                    // 2021-03-05; it stays blank when cjsj is null.
                    if (bdcXmList.get(0).getCjsj() != null) {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        slrq = sdf.format(bdcXmList.get(0).getCjsj());
                    }
                    // xmzt "1" marks a finished workflow and sets both fixed finished labels.
                    // Otherwise blzt is the in-progress label and bjzt is the name of the
                    // instance's current activity, or blank when the platform returns none.
                    if (StringUtils.equals("1", xmzt)) {//结束工作流已办结
                        bjzt = "办结";
                        blzt = "已办结";
                    } else {
                        blzt = "办理中";
                        PfActivityVo pfActivityVo = PlatformUtil.getActivityInfoByWiid(bdcXmList.get(0).getWiid());
                        if (pfActivityVo != null) {
                            bjzt = pfActivityVo.getActivityName();
                        } else {
                            bjzt = "";
                        }
                    }
                    // The request type code is looked up from the workflow definition behind the
                    // instance, and then its display name from the code; each stays blank when its
                    // step finds nothing.
                    PfWorkFlowInstanceVo pfWorkFlowInstanceVo = sysWorkFlowInstanceService.getWorkflowInstance(bdcXmList.get(0).getWiid());
                    if (pfWorkFlowInstanceVo != null && StringUtils.isNotBlank(pfWorkFlowInstanceVo.getWorkflowDefinitionId())) {
                        sqlxdm = bdcZdGlService.getBdcSqlxdmByWdid(pfWorkFlowInstanceVo.getWorkflowDefinitionId());
                    }
                    if (StringUtils.isNotBlank(sqlxdm)) {
                        sqlxmc = bdcZdGlService.getSqlxMcByDm(sqlxdm);
                    }
                }
            }
        }
        map.put("slbh", wwslbh);
        map.put("bjzt", bjzt);
        map.put("blzt", blzt);
        map.put("slrq", slrq);
        map.put("sqlxdm", sqlxdm);
        map.put("sqlxmc", sqlxmc);
        map.put("sqrmc", sqrmc);
        map.put("sqrzjh", sqrzjh);
        return map;
    }

    @Override
    public List<Map> getZsInfo(RequestJsonParm requestJsonParm) {
        List<Map> resultList = Lists.newArrayList();
        if (requestJsonParm != null && requestJsonParm.getData() != null) {
            Data data = requestJsonParm.getData();
            // At least one of certId or cqzh must be non-blank, or an empty list comes back;
            // certId is always sent, even when null.
            if (StringUtils.isNotBlank(data.getCertId())
                    || StringUtils.isNotBlank(data.getCqzh())) {
                Map param = Maps.newHashMap();
                param.put("certId", data.getCertId());
                // An all-digit cqzh is sent as cqzhNum, and also as sfglCqzh when the gdsfglb
                // switch in the queryZs section is the string true; any other value goes as cqzh.
                // So 2019001234 takes the numeric path, while a value with letters or brackets
                // takes the plain one.
                if (StringUtils.isNotBlank(data.getCqzh()) && data.getCqzh().matches("[0-9]+")) {
                    String pz = getPz(QUERYZS, "gdsfglb");
                    if (StringUtils.equals(pz, "true")) {
                        param.put("sfglCqzh", data.getCqzh());
                    }
                    param.put("cqzhNum",data.getCqzh());
                }else {
                    param.put("cqzh", data.getCqzh());
                }
                // cretid is sent under the key bh, and only when non-blank.
                if (StringUtils.isNotBlank(data.getCretid())) {
                    param.put("bh", data.getCretid());
                }
                // The fixed zstype value limits the rows to this one certificate type.
                param.put("zstype", "不动产权");//证书
                List<Map> sqxxList = gxYcslWlbService.getCqzxxByQlrmcAndZjhm(param);
                // The source and target field lists are identical; both are passed to
                // CommonUtil.generateNewList, which builds the returned rows from sqxxList.
                String resultFields = "proid,bdcdyh,cqzh,bdclx,dzwyt,zdzhyt,zdzhqlxz,zl,dzwmj,xzqhszdm,jdxzdm,zdzhmj,fwxz,fwjg,szc,zcs,wlc,fwlx,szmyc,cg,zrzh,fjh,jzmj,tnmj,cx,jznf,bz,bdcdybh,cqly,qlrmc,qlrzjhm,fwytmc,fczfzsj,certid,gyfs,qllx,qlxz,qszt,dyxx,cfxx,qlqtzk";
                String targetFields = "proid,bdcdyh,cqzh,bdclx,dzwyt,zdzhyt,zdzhqlxz,zl,dzwmj,xzqhszdm,jdxzdm,zdzhmj,fwxz,fwjg,szc,zcs,wlc,fwlx,szmyc,cg,zrzh,fjh,jzmj,tnmj,cx,jznf,bz,bdcdybh,cqly,qlrmc,qlrzjhm,fwytmc,fczfzsj,certid,gyfs,qllx,qlxz,qszt,dyxx,cfxx,qlqtzk";
                resultList.addAll(CommonUtil.generateNewList(sqxxList, resultFields, targetFields));
            }
        }
        return resultList;
    }

    @Override
    public Map getSqrDaInfo(RequestJsonParm requestJsonParm) {
        // isNoneBlank with one argument only needs qlrzjh; when it is blank an empty map comes
        // back and no query number is drawn.
        Map resultMap = Maps.newHashMap();
        if (requestJsonParm != null && requestJsonParm.getData() != null) {
            Data data = requestJsonParm.getData();
            if (StringUtils.isNoneBlank(data.getQlrzjh())) {
                Map param = Maps.newHashMap();
                if (StringUtils.isNotBlank(data.getQlrmc())) {
                    param.put("qlrmc", data.getQlrmc());
                }
                /*
                权利人身份证存在逗号分割
                 */
                if (StringUtils.indexOf(data.getQlrzjh(), ",") > -1) {
                    List<String> qlrzjhList = new ArrayList<>();
                    List<String> turnedQlrzjhmList = new ArrayList<>();

                    // Each comma-separated number goes into qlrzjhList as it is, and its
                    // idCardTransforme result, when non-blank, goes into turnedQlrzjhmList. For
                    // the input A,B the query gets qlrzjhList [A, B] plus up to two transformed
                    // values.
                    for (String zjh : StringUtils.split(data.getQlrzjh(), ",")) {
                        qlrzjhList.add(zjh);

                        String turnedQlrzjhm = IDRegexUtils.idCardTransforme(zjh);
                        if (StringUtils.isNotBlank(turnedQlrzjhm)) {
                            turnedQlrzjhmList.add(turnedQlrzjhm);
                        }
                    }

                    param.put("qlrzjhList", qlrzjhList);
                    // The transformed list is sent only when at least one number produced a value,
                    // so the query never gets an empty list under that key.
                    if (CollectionUtils.isNotEmpty(turnedQlrzjhmList)) {
                        param.put("turnedQlrzjhmList", turnedQlrzjhmList);
                    }
                } else {
                    // A single number travels as qlrzjh, and its transformed form, when there is
                    // one, travels separately as turnedQlrzjhm.
                    param.put("qlrzjh", data.getQlrzjh());
                    if (StringUtils.isNotBlank(data.getQlrzjh())) {
                        String turnedQlrzjhm = IDRegexUtils.idCardTransforme(data.getQlrzjh());
                        if (StringUtils.isNotBlank(turnedQlrzjhm))
                            param.put("turnedQlrzjhm", turnedQlrzjhm);
                    }
                }
                if (StringUtils.isNotBlank(data.getXmid())) {
                    // The request's xmid is sent under the key proid.
                    param.put("proid", data.getXmid());
                }
                // cxyg is read from the zfcx-cxyg setting on every call rather than cached.
                param.put("cxyg",AppConfig.getProperty("zfcx-cxyg"));
                resultMap.put("sqxx", gxYcslWlbService.getCqzxxByQlrmcAndZjhm(param));
                // A new query number comes from the DACX sequence on every call that reaches the
                // query, even when sqxx is empty.
                resultMap.put("cxbh", gxYcslWlbService.getCxLsh(Constants.DACX_CXBH_SEQUENCE, Constants.DACX_CXBH_EXAMPLE, Constants.DACX_CXBH_LSHLENGTH));
            }
        }
        return resultMap;
    }

    @Override
    public List<Map> getCqzInfoByCqhAndQlrInfo(RequestJsonParm requestJsonParm) {
        List<Map> resultMapList = new ArrayList<>();
        if (requestJsonParm != null && requestJsonParm.getData() != null) {
            Data data = requestJsonParm.getData();
            // Either cqzh or cqzhjc must be set. The dyr name and number always go as qlr and
            // qlrzjh, possibly null, while zl and bdcdyh are added only when non-blank.
            if (StringUtils.isNotBlank(data.getCqzh()) || StringUtils.isNotBlank(data.getCqzhjc())) {
                Map map = new HashMap();
                map.put("qlr", data.getDyr());
                map.put("qlrzjh", data.getDyrzjh());
                map.put("cqzh",data.getCqzh());
                map.put("cqzhjc",data.getCqzhjc());
                if(StringUtils.isNotBlank(data.getZl())){
                    map.put("zl",data.getZl());
                }
                if(StringUtils.isNotBlank(data.getBdcdyh())){
                    map.put("bdcdyh",data.getBdcdyh());
                }
                resultMapList = wwsqDataService.getCqzDataByCqhAndQlrInfo(map);
            }
        }
        return resultMapList;
    }

    @Override
    public List<Map> getDyInfoByZmhAndQlrInfo(RequestJsonParm requestJsonParm) {
        List<Map> list = new ArrayList<>();
        if (requestJsonParm != null && requestJsonParm.getData() != null) {
            Data data = requestJsonParm.getData();
            // First case: dyqr plus a certificate number in full or cqzhjc form; dyqrzjh is
            // optional, and every value is trimmed first.
            if (StringUtils.isNotBlank(data.getDyqr())
                    && (StringUtils.isNotBlank(data.getBdcdjzmh()) || StringUtils.isNotBlank(data.getBdcdjzmhjc()))) {
                Map map = new HashMap();
                map.put("qlr", StringUtils.trim(data.getDyqr()));
                map.put("bdcdjzmh", StringUtils.trim(data.getBdcdjzmh()));
                map.put("cqzhjc",StringUtils.trim(data.getBdcdjzmhjc()));
                if (StringUtils.isNotBlank(data.getDyqrzjh())) {
                    map.put("qlrzjh", StringUtils.trim(data.getDyqrzjh()));
                }
                list = wwsqDataService.getDyInfoByZmhAndQlrInfo(map);
            } else if (StringUtils.isNotBlank(data.getDyqr()) && StringUtils.isNotBlank(data.getDyqrzjh())) {
                Map map = new HashMap();
                map.put("qlr", StringUtils.trim(data.getDyqr()));
                if(StringUtils.isNotBlank(data.getBdcdjzmh())){
                    map.put("bdcdjzmh",StringUtils.trim(data.getBdcdjzmh()));
                    map.put("cqzhjc",StringUtils.trim(data.getBdcdjzmhjc()));
                }
                map.put("qlrzjh", StringUtils.trim(data.getDyqrzjh()));
                list = wwsqDataService.getDyInfoByZmhAndQlrInfo(map);
            }
        }
        return list;
    }

    @Override
    public List<Map> getDyInfoByZmhAndQlrInfo(JSONObject requestJsonParm) {
        // Batch form: data must be a JSON array whose elements are JSON objects, or the cast
        // fails. Each element is matched by the same two rules as the single form, but without a
        // cqzhjc key, and all hits are joined in element order.
        List resultList = new ArrayList();
        List<Map> list = new ArrayList<>();
        if (requestJsonParm != null && requestJsonParm.get("data") != null) {
            JSONArray jsonArray = requestJsonParm.getJSONArray("data");
            for(int i=0;i<jsonArray.size();i++){
                JSONObject jsonObject = (JSONObject)jsonArray.get(i);
                String dyqr = jsonObject.getString("dyqr");
                String dyqrzjh = jsonObject.getString("dyqrzjh");
                String bdcdjzmh = jsonObject.getString("bdcdjzmh");
                if (StringUtils.isNotBlank(dyqr) && StringUtils.isNotBlank(bdcdjzmh)) {
                    Map map = new HashMap();
                    map.put("qlr", StringUtils.trim(dyqr));
                    map.put("bdcdjzmh", StringUtils.trim(bdcdjzmh));
                    if (StringUtils.isNotBlank(dyqrzjh)) {
                        map.put("qlrzjh", StringUtils.trim(dyqrzjh));
                    }
                    // The hits of each element are added as they come, with no de-duplication
                    // across elements.
                    list.addAll(wwsqDataService.getDyInfoByZmhAndQlrInfo(map));
                } else if (StringUtils.isNotBlank(dyqr) && StringUtils.isNotBlank(dyqrzjh)) {
                    Map map = new HashMap();
                    map.put("qlr", StringUtils.trim(dyqr));
                    if(StringUtils.isNotBlank(bdcdjzmh)){
                        map.put("bdcdjzmh",StringUtils.trim(bdcdjzmh));
                    }
                    map.put("qlrzjh", StringUtils.trim(dyqrzjh));
                    list.addAll(wwsqDataService.getDyInfoByZmhAndQlrInfo(map));
                }
            }
            resultList.addAll(list);
        }
        return resultList;
    }

    @Override
    public List<Map> getHtBaxx(BbdcspfbacxQo bbdcspfbacxQo) {
        List<Map> htxxMapList = Lists.newArrayList();
        // A blank htbh skips the lookup and returns an empty list; otherwise the bean that matches
        // jy.version does the query.
        if (bbdcspfbacxQo != null && bbdcspfbacxQo.getData() != null && StringUtils.isNotBlank(bbdcspfbacxQo.getData().getHtbh())) {
            HtBaxxService htBaxxService = InterfaceCodeBeanFactory.getBean(htBaxxServiceList, jyVersion);
            htxxMapList = htBaxxService.getHtBaxx(bbdcspfbacxQo.getData().getHtbh());
        }
        return htxxMapList;
    }

    @Override
    public List<ClfData> getClfHtBaxx(BbdcspfbacxQo bbdcspfbacxQo) {
        List<ClfData> clfDataList = Lists.newArrayList();
        // Any one of htbh, cqzh, qlrzjh or xmid enables the query; all four are then passed on,
        // blank or not.
        if (bbdcspfbacxQo != null && bbdcspfbacxQo.getData() != null &&
                (StringUtils.isNotBlank(bbdcspfbacxQo.getData().getHtbh()) ||
                        StringUtils.isNotBlank(bbdcspfbacxQo.getData().getCqzh()) ||
                        StringUtils.isNotBlank(bbdcspfbacxQo.getData().getQlrzjh()) ||
                        StringUtils.isNotBlank(bbdcspfbacxQo.getData().getXmid()))) {
            HtBaxxService htBaxxService = InterfaceCodeBeanFactory.getBean(htBaxxServiceList, jyVersion);
            clfDataList = htBaxxService.getClfHtBaxx(bbdcspfbacxQo.getData().getHtbh(), bbdcspfbacxQo.getData().getCqzh(),
                    bbdcspfbacxQo.getData().getQlrzjh(), bbdcspfbacxQo.getData().getXmid());
        }
        return clfDataList;
    }

    @Override
    public Map getZfcxInfo(RequestJsonParm requestJsonParm) {
        Map resultMap = Maps.newHashMap();
        if (requestJsonParm != null && requestJsonParm.getData() != null) {
            Data data = requestJsonParm.getData();
            // isNoneBlank over two values: qlrmc and qlrzjh must both be non-blank.
            if (StringUtils.isNoneBlank(data.getQlrmc(), data.getQlrzjh())) {
                Map param = Maps.newHashMap();
                param.put("qlrmc", data.getQlrmc());
                param.put("qlrzjh", data.getQlrzjh());
                if (StringUtils.isNotBlank(data.getQlrzjh())) {
                    String turnedQlrzjhm = IDRegexUtils.idCardTransforme(data.getQlrzjh());
                    if (StringUtils.isNotBlank(turnedQlrzjhm))
                        param.put("turnedQlrzjhm", turnedQlrzjhm);
                }
                param.put("cqzh", data.getCqzh());
                // Fixed filters: bdclx TDFW and the Constants.ZFCX_DZWYT list always narrow this
                // search, whatever the caller sends.
                param.put("bdclx", "TDFW");
                param.put("dzwytList", Constants.ZFCX_DZWYT);
                param.put("cxyg",AppConfig.getProperty("zfcx-cxyg"));
                List<Map> sqxxList =  gxYcslWlbService.getCqzxxByQlrmcAndZjhm(param);
                if(CollectionUtils.isNotEmpty(sqxxList)){
                    // Each row gets 0/1 flags for whether its dyxx, cfxx and yyxx lists are
                    // non-empty; a missing key counts as empty and gives 0.
                    for(Map sqxx : sqxxList){
                        List<Map> cfxxList = (List<Map>)sqxx.get("cfxx");
                        List<Map> dyxxList = (List<Map>)sqxx.get("dyxx");
                        List<Map> yyxxList = (List<Map>)sqxx.get("yyxx");
                        sqxx.put("sfdy",CollectionUtils.isNotEmpty(dyxxList)?1:0);
                        sqxx.put("sfcf",CollectionUtils.isNotEmpty(cfxxList)?1:0);
                        sqxx.put("sfyy",CollectionUtils.isNotEmpty(yyxxList)?1:0);
                    }
                }
                resultMap.put("zfxx",sqxxList);
                // The query number comes from one of two sequences, depending on whether any row
                // was found, so numbers for a hit and for no hit are drawn separately.
                if(CollectionUtils.isNotEmpty(sqxxList)){
                    resultMap.put("cxbh", gxYcslWlbService.getCxLsh(Constants.ZFCX_YFCX_CXBH_SEQUENCE, Constants.ZFCX_YFCX_CXBH_EXAMPLE, Constants.ZFCX_CXBH_LSHLENGTH));//有房查询的查询编号
                }else{
                    resultMap.put("cxbh", gxYcslWlbService.getCxLsh(Constants.ZFCX_WFCX_CXBH_SEQUENCE, Constants.ZFCX_WFCX_CXBH_EXAMPLE, Constants.ZFCX_CXBH_LSHLENGTH));//无房查询的查询编号
                }
            }

        }
        return resultMap;
    }

    /**
     * Builds one flat record per row found for the bdcdybh of sqxx, with every listed key present
     * and set to empty when its source value is null. A blank bdcdybh or no match gives an empty
     * list.
     */
    private List<Map> getGxQlrInfo(Map sqxx) {
        String cqly = MapUtils.getString(sqxx, "cqly");
        String bdcdybh = MapUtils.getString(sqxx, "bdcdybh");
        List<Map> qlrxxList = Lists.newArrayList();
        List<Map> gxYcslSqxxList = null;
        if (StringUtils.isNotBlank(bdcdybh)) {
            Map param = Maps.newHashMap();
            param.put("bdcdybh", bdcdybh);
            gxYcslSqxxList = gxYcslWlbService.getGxYcslSqxxByBdcdybh(param);
        }
        if (CollectionUtils.isNotEmpty(gxYcslSqxxList)) {
            for (Map gxYcslSqxx : gxYcslSqxxList) {
                Map qlrxx = Maps.newHashMap();
                qlrxx.put("qlrmc", CommonUtil.ternaryOperator(gxYcslSqxx.get("qlrmc"), ""));
                // qlrzjzl is a fixed label whenever qlrzjhm is non-blank and empty otherwise; the
                // kind of number is not checked.
                qlrxx.put("qlrzjzl", StringUtils.isNotBlank(CommonUtil.ternaryOperator(gxYcslSqxx.get("qlrzjhm"))) ? "身份证" : "");
                qlrxx.put("qlrzjh", CommonUtil.ternaryOperator(gxYcslSqxx.get("qlrzjhm"), ""));
                qlrxx.put("gyfs", CommonUtil.ternaryOperator(gxYcslSqxx.get("gyfs"), ""));
                qlrxx.put("qlbl", CommonUtil.ternaryOperator(gxYcslSqxx.get("qlbl"), ""));
                qlrxx.put("cqzh", CommonUtil.ternaryOperator(gxYcslSqxx.get("cqzh"), ""));
                qlrxx.put("gybl", CommonUtil.ternaryOperator(gxYcslSqxx.get("gybl"), ""));
                qlrxx.put("djsj", CommonUtil.ternaryOperator(gxYcslSqxx.get("djsj"), ""));
                qlrxxList.add(qlrxx);
            }
        }
        return qlrxxList;
    }

    @Override
    public Map getCxrzInfo(RequestJsonParm requestJsonParm) {
        // Looks up a logged query by cxbh and returns the caller's name and number from the logged
        // request, the logged cxmd and cxdq, and the logged response message as rzjg.
        Map resultMap = Maps.newHashMap();
        String msg = "日志查询无结果";
        Object obj = null;
        String cxmd = "";
        String cxdq = "";
        String cxqlrmc = "";
        String cxqlrzjh = "";
        // msg changes to the not-set text only when the whole request is null; missing data or a
        // blank cxbh keep the no-result text.
        if(requestJsonParm != null){
            if (requestJsonParm.getData() != null) {
                Data data = requestJsonParm.getData();
                if (StringUtils.isNotBlank(data.getCxbh())) {
                    Map param = Maps.newHashMap();
                    param.put("cxbh",data.getCxbh());
                    List<QueryXtLog> logList = queryLogService.queryInfo(param);
                    if (CollectionUtils.isNotEmpty(logList)) {
                        // When several log entries share a cxbh, only the first returned is used.
                        QueryXtLog queryXtLog = logList.get(0);
                        String responsejson = queryXtLog.getResponsejson();
                        String paramjson = queryXtLog.getParmjson();
                        // The logged request holds data as a JSON string inside the JSON, so it is
                        // parsed twice to reach qlrmc and qlrzjh.
                        if(StringUtils.isNotBlank(paramjson)){
                            JSONObject paramJSON = JSONObject.parseObject(paramjson);
                            String requestDataStr = paramJSON.getString("data");
                            if(StringUtils.isNotBlank(requestDataStr)){
                                JSONObject requestDataJSON = JSONObject.parseObject(requestDataStr);
                                cxqlrmc = requestDataJSON.getString("qlrmc");
                                cxqlrzjh = requestDataJSON.getString("qlrzjh");
                            }
                        }
                        // resMsg is read from the logged response JSON, so the responsejson column
                        // must hold a JSON object.
                        String logMsg = MapUtils.getString(JSONObject.parseObject(responsejson), "resMsg");
                        cxmd = CommonUtil.ternaryOperator(queryXtLog.getCxmd(), "");
                        cxdq = CommonUtil.ternaryOperator(queryXtLog.getCxdq(), "");
                        // rzjg is a parsed JSON object when resMsg parses as one; otherwise the
                        // raw text is returned, so callers may get either a map or a string.
                        try {
                            obj = JSONObject.parseObject(logMsg);
                        } catch (Exception e) {
                            obj = logMsg;
                        }
                        msg = "日志查询有结果";
                    }
                }
            }
        }else{
            msg = "未设置查询编号";
        }
        resultMap.put("cxqlrmc",cxqlrmc);
        resultMap.put("cxqlrzjh",cxqlrzjh);
        resultMap.put("cxmd", cxmd);
        resultMap.put("cxdq", cxdq);
        resultMap.put("rzjg", obj);
        resultMap.put("msg", msg);
        return resultMap;
    }

    @Override
    public Map getJdxxInfo(RequestJsonParm requestJsonParm) {
        Map<String, Object> map = Maps.newHashMap();
        List<HashMap> hashMapList = new ArrayList<>();
        StringBuilder lcjd = new StringBuilder();
        // sqlxdm is needed; it is turned into a workflow definition id, and a blank id gives an
        // empty jdxx list.
        if (requestJsonParm != null && requestJsonParm.getData() != null && StringUtils.isNotBlank(requestJsonParm.getData().getSqlxdm())) {
            String sqlxdm = requestJsonParm.getData().getSqlxdm();
            //登记流程定义ID
            String wdid = bdcZdGlService.getWdidBySqlxdm(sqlxdm);
            if (StringUtils.isNotBlank(wdid)) {
                //根据工作流定义ID获取所有任务环节
                List<PfActivityVo> pfActivityVoList = PlatformUtil.getAllActivityInfoListByWiid(wdid);
                if (CollectionUtils.isNotEmpty(pfActivityVoList)) {
                    for (PfActivityVo pfActivityVo1 : pfActivityVoList) {
                        if (StringUtils.isNotBlank(lcjd)) {
                            lcjd.append("," + pfActivityVo1.getActivityName());
                            continue;
                        }
                        lcjd.append(pfActivityVo1.getActivityName());
                    }
                }
                String[] lcjds = org.apache.commons.lang3.StringUtils.split(String.valueOf(lcjd), ",");
                //获取配置的需显示的任务环节
                HashMap lcjdHashMap = ReadXmlProps.getLcjd();
                // The configured stage map uses the keys "1" to "n", and stages come out in that
                // key order, but only those whose name is among the workflow's activities. For a
                // config {1:A, 2:B, 3:C} and activities [C, A], the reply lists A and then C.
                if (lcjdHashMap != null) {
                    for (int i = 1; i <= lcjdHashMap.size(); i++) {
                        if (CommonUtil.indexOfStrs(lcjds, (String) lcjdHashMap.get(String.valueOf(i)))) {
                            HashMap hashMap = new HashMap();
                            hashMap.put("sqlxdm", sqlxdm);
                            hashMap.put("jdmc", lcjdHashMap.get(String.valueOf(i)));
                            hashMapList.add(hashMap);
                        }
                    }
                }
            }
        }
        map.put("jdxx", hashMapList);
        return map;
    }

    @Override
    public Map getTdzxxInfo(RequestJsonParm requestJsonParm) {
        Map<String, Object> map = Maps.newHashMap();
        List<Map> mapList = new ArrayList<>();
        // Either gxrmc or gxrzjh starts the search; the other may be blank or null and is still
        // sent.
        if (requestJsonParm != null && requestJsonParm.getData() != null && (StringUtils.isNotBlank(requestJsonParm.getData().getGxrmc()) || StringUtils.isNotBlank(requestJsonParm.getData().getGxrzjh()))) {
            StringBuilder qlids = new StringBuilder();
            String gxrmc = requestJsonParm.getData().getGxrmc();
            String gxrzjh = requestJsonParm.getData().getGxrzjh();
            //获取共享权利人数据
            Map qlrMap = Maps.newHashMap();
            qlrMap.put("qlr", gxrmc);
            qlrMap.put("qlrzjh", gxrzjh);
            // qlrlx qlr limits the match to parties of that type.
            qlrMap.put("qlrlx", "qlr");
            List<GdQlr> gdQlrList = gdQlrService.queryGdQlrList(qlrMap);
            if (CollectionUtils.isNotEmpty(gdQlrList)) {
                for (GdQlr gdQlr : gdQlrList) {
                    // qlids collects every qlid looked up; a qlid whose text already occurs in
                    // that string is skipped, so a qlid that repeats across several GdQlr rows is
                    // queried only once.
                    if (StringUtils.isNotBlank(gdQlr.getQlid()) && !StringUtils.contains(qlids, gdQlr.getQlid())) {
                        qlids.append(gdQlr.getQlid());
                        Map result = wwsqDataService.getTdzxxByQlid(gdQlr.getQlid());
                        // Only results with more than one entry are kept.
                        if (result != null && result.size() > 1) {
                            mapList.add(result);
                        }
                    }
                }
            }
        }
        map.put("cqxx", mapList);
        return map;
    }

    @Override
    public Map getWwsqztInfoWwslbh(RequestJsonParm requestJsonParm) {
        Map<String, Object> map = Maps.newHashMap();
        String wwslbh = "";
        String bjzt = "";
        String blzt = "";//办理中/已办结
        String slrq = "";
        String sqlxdm = "";
        String sqlxmc = "";
        String sqrzjh = "";
        String gzldyid = "";
        List<Map> bdcqlrMapList = new ArrayList<>();
        if (requestJsonParm != null && requestJsonParm.getData() != null) {
            wwslbh = requestJsonParm.getData().getWwslbh();
            sqrzjh = requestJsonParm.getData().getSqrzjh();//申请人证件号
            if (StringUtils.isNotBlank(wwslbh)) {
                map.put("wwslbh", wwslbh);
                map.put("sqrzjh", sqrzjh);
                List<BdcXm> bdcXmList = bdcXmService.queryBdcXmList(map);
                // The map only served as the query, so it is cleared; the reply then holds just
                // the keys set at the end.
                map.clear();
                if (CollectionUtils.isNotEmpty(bdcXmList)) {
                    String xmzt = bdcXmList.get(0).getXmzt();
                    if (bdcXmList.get(0).getCjsj() != null) {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        slrq = sdf.format(bdcXmList.get(0).getCjsj());
                    }
                    if (StringUtils.equals("1", xmzt)) {//结束工作流已办结
                        bjzt = "办结";
                        blzt = "已办结";
                    } else {
                        blzt = "办理中";
                        PfActivityVo pfActivityVo = PlatformUtil.getActivityInfoByWiid(bdcXmList.get(0).getWiid());
                        if (pfActivityVo != null) {
                            bjzt = pfActivityVo.getActivityName();
                        } else {
                            bjzt = "";
                        }
                    }
                    PfWorkFlowInstanceVo pfWorkFlowInstanceVo = sysWorkFlowInstanceService.getWorkflowInstance(bdcXmList.get(0).getWiid());
                    if (pfWorkFlowInstanceVo != null && StringUtils.isNotBlank(pfWorkFlowInstanceVo.getWorkflowDefinitionId())) {
                        // gzldyid is filled only when the instance and its definition id exist;
                        // sqlxdm and sqlxmc then follow from it as in getSqztInfo.
                        gzldyid = pfWorkFlowInstanceVo.getWorkflowDefinitionId();
                        sqlxdm = bdcZdGlService.getBdcSqlxdmByWdid(pfWorkFlowInstanceVo.getWorkflowDefinitionId());
                    }
                    if (StringUtils.isNotBlank(sqlxdm)) {
                        sqlxmc = bdcZdGlService.getSqlxMcByDm(sqlxdm);
                    }
                    // Applicants are gathered from every matched project, not only the first.
                    // mapTemp removes repeats by qlrmc, so two people with the same name but
                    // different numbers appear once, with the first number seen.
                    Map mapTemp = new HashMap();
                    for (BdcXm bdcXm : bdcXmList) {
                        List<BdcQlr> bdcQlrList = bdcQlrService.queryBdcQlrByProid(bdcXm.getProid());
                        if (CollectionUtils.isNotEmpty(bdcQlrList)) {
                            for (BdcQlr bdcQlr : bdcQlrList) {
                                if (!mapTemp.containsKey(bdcQlr.getQlrmc())) {
                                    mapTemp.put(bdcQlr.getQlrmc(), bdcQlr.getQlrmc());
                                    Map mapQlr = new HashMap();
                                    mapQlr.put("sqrmc", bdcQlr.getQlrmc());
                                    mapQlr.put("sqrzjh", bdcQlr.getQlrzjh());
                                    bdcqlrMapList.add(mapQlr);
                                }
                            }
                        }
                    }
                }
            }
        }
        map.put("wwslbh", wwslbh);
        map.put("bjzt", bjzt);
        map.put("sqlxdm", sqlxdm);
        map.put("sqlxmc", sqlxmc);
        map.put("slrq", slrq);
        map.put("blzt", blzt);
        map.put("gzldyid", gzldyid);
        map.put("sqrxx", bdcqlrMapList);
        return map;
    }

    @Override
    public Map getWwsqztInfoByYwxtslbh(RequestJsonParm requestJsonParm) {
        Map<String, Object> map = Maps.newHashMap();
        String ywxtslbh = "";
        String bjzt = "";
        String blzt = "";//办理中/已办结
        String slrq = "";
        String sqlxdm = "";
        String sqlxmc = "";
        String sqrzjh = "";
        String gzldyid = "";
        List<Map> bdcqlrMapList = new ArrayList<>();
        if (requestJsonParm != null && requestJsonParm.getData() != null) {
            ywxtslbh = requestJsonParm.getData().getYwxtslbh();
            sqrzjh = requestJsonParm.getData().getSqrzjh();
            if (StringUtils.isNotBlank(ywxtslbh)) {
                map.put("bh", ywxtslbh);
                map.put("sqrzjh", sqrzjh);
                List<BdcXm> bdcXmList = bdcXmService.queryBdcXmList(map);
                // Cleared for the same reason as in getWwsqztInfoWwslbh: the query keys must not
                // leak into the reply.
                map.clear();
                if (CollectionUtils.isNotEmpty(bdcXmList)) {
                    String xmzt = bdcXmList.get(0).getXmzt();
                    if (bdcXmList.get(0).getCjsj() != null) {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        slrq = sdf.format(bdcXmList.get(0).getCjsj());
                    }
                    if (StringUtils.equals("1", xmzt)) {//结束工作流已办结
                        bjzt = "办结";
                        blzt = "已办结";
                    } else {
                        blzt = "办理中";
                        PfActivityVo pfActivityVo = PlatformUtil.getActivityInfoByWiid(bdcXmList.get(0).getWiid());
                        if (pfActivityVo != null) {
                            bjzt = pfActivityVo.getActivityName();
                        } else {
                            bjzt = "";
                        }
                    }
                    PfWorkFlowInstanceVo pfWorkFlowInstanceVo = sysWorkFlowInstanceService.getWorkflowInstance(bdcXmList.get(0).getWiid());
                    if (pfWorkFlowInstanceVo != null && StringUtils.isNotBlank(pfWorkFlowInstanceVo.getWorkflowDefinitionId())) {
                        gzldyid = pfWorkFlowInstanceVo.getWorkflowDefinitionId();
                        sqlxdm = bdcZdGlService.getBdcSqlxdmByWdid(pfWorkFlowInstanceVo.getWorkflowDefinitionId());
                    }
                    if (StringUtils.isNotBlank(sqlxdm)) {
                        sqlxmc = bdcZdGlService.getSqlxMcByDm(sqlxdm);
                    }
                    Map mapTemp = new HashMap();
                    for (BdcXm bdcXm : bdcXmList) {
                        List<BdcQlr> bdcQlrList = bdcQlrService.queryBdcQlrByProid(bdcXm.getProid());
                        if (CollectionUtils.isNotEmpty(bdcQlrList)) {
                            for (BdcQlr bdcQlr : bdcQlrList) {
                                if (!mapTemp.containsKey(bdcQlr.getQlrmc())) {
                                    mapTemp.put(bdcQlr.getQlrmc(), bdcQlr.getQlrmc());
                                    Map mapQlr = new HashMap();
                                    mapQlr.put("sqrmc", bdcQlr.getQlrmc());
                                    mapQlr.put("sqrzjh", bdcQlr.getQlrzjh());
                                    bdcqlrMapList.add(mapQlr);
                                }
                            }
                        }
                    }
                }
            }
        }
        map.put("ywxtslbh", ywxtslbh);
        map.put("bjzt", bjzt);
        map.put("sqlxdm", sqlxdm);
        map.put("sqlxmc", sqlxmc);
        map.put("slrq", slrq);
        map.put("blzt", blzt);
        map.put("gzldyid", gzldyid);
        map.put("sqrxx", bdcqlrMapList);
        return map;
    }

    @Override
    public Map getWwsqJdxxInfo(RequestJsonParm requestJsonParm) {
        Map<String, Object> map = Maps.newHashMap();
        List<HashMap> hashMapList = new ArrayList<>();
        StringBuilder lcjd = new StringBuilder();
        // Accepts either sqlxdm or gzldyid and derives the missing one from the other through
        // bdcZdGlService, so every row carries both. When both are given they are used as sent,
        // without checking that they match.
        if (requestJsonParm != null && requestJsonParm.getData() != null && (StringUtils.isNotBlank(requestJsonParm.getData().getSqlxdm()) || StringUtils.isNotBlank(requestJsonParm.getData().getGzldyid()))) {
            String sqlxdm = requestJsonParm.getData().getSqlxdm();
            String wdid = requestJsonParm.getData().getGzldyid();
            // Derivation works both ways: a type code gives a definition id, and a definition id
            // gives a type code.
            if (StringUtils.isNotBlank(sqlxdm) && StringUtils.isBlank(wdid)) {
                wdid = bdcZdGlService.getWdidBySqlxdm(sqlxdm);
            }
            if (StringUtils.isNotBlank(wdid) && StringUtils.isBlank(sqlxdm)) {
                sqlxdm = bdcZdGlService.getBdcSqlxdmByWdid(wdid);
            }
            if (StringUtils.isNotBlank(wdid)) {
                //根据工作流定义ID获取所有任务环节
                List<PfActivityVo> pfActivityVoList = PlatformUtil.getAllActivityInfoListByWiid(wdid);
                if (CollectionUtils.isNotEmpty(pfActivityVoList)) {
                    for (PfActivityVo pfActivityVo1 : pfActivityVoList) {
                        if (StringUtils.isNotBlank(lcjd)) {
                            lcjd.append("," + pfActivityVo1.getActivityName());
                            continue;
                        }
                        lcjd.append(pfActivityVo1.getActivityName());
                    }
                }
                String[] lcjds = org.apache.commons.lang3.StringUtils.split(String.valueOf(lcjd), ",");
                //获取配置的需显示的任务环节
                HashMap lcjdHashMap = ReadXmlProps.getLcjd();
                if (lcjdHashMap != null) {
                    for (int i = 1; i <= lcjdHashMap.size(); i++) {
                        // Stages are chosen and ordered as in getJdxxInfo, from the keys "1" to
                        // "n" of the configured map.
                        if (CommonUtil.indexOfStrs(lcjds, (String) lcjdHashMap.get(String.valueOf(i)))) {
                            HashMap hashMap = new HashMap();
                            hashMap.put("sqlxdm", sqlxdm);
                            hashMap.put("gzldyid", wdid);
                            hashMap.put("jdmc", lcjdHashMap.get(String.valueOf(i)));
                            hashMapList.add(hashMap);
                        }
                    }
                }
            }
        }
        map.put("jdxx", hashMapList);
        return map;
    }

    @Override
    public List<Map> getCqzDyxxInfo(RequestJsonParm requestJsonParm) {
        // Turns a certificate number into mortgage rows. It first tries a current certificate
        // (BdcZs by bdcqzh, then its project, then bdcdyid). When no certificate matches it tries
        // a house record by fczh or, failing that, a land record by tdzh, and uses the bdcid
        // linked to it.
        List<Map> resultList = new ArrayList<>();
        if (requestJsonParm != null && requestJsonParm.getData() != null && StringUtils.isNotBlank(requestJsonParm.getData().getCqzh())) {
            String cqzh = requestJsonParm.getData().getCqzh();
            Map bdcZsMap = new HashMap();
            bdcZsMap.put("bdcqzh", cqzh);
            List<BdcZs> bdcZsList = bdcZsService.queryBdcZsList(bdcZsMap);
            if (CollectionUtils.isNotEmpty(bdcZsList)) {
                // Only the first certificate is used when several share the number.
                BdcZs bdcZs = bdcZsList.get(0);
                //获取项目ID
                String proid = bdcXmZsRelService.getProidByZsid(bdcZs.getZsid());
                //根据proid查询项目信息
                BdcXm bdcXm = bdcXmService.getBdcXmByProid(proid);
                // When the project is missing or has no bdcdyid, no rows come back; the house and
                // land fallbacks are not tried in that case.
                if (bdcXm != null && StringUtils.isNotBlank(bdcXm.getBdcdyid())) {
                    //抵押信息
                    List<Map<String, Object>> mapList = bdcDyaqService.getDyaqxx(cqzh, bdcXm.getBdcdyid(), null);
                    if (CollectionUtils.isNotEmpty(mapList)) {
                        resultList.addAll(mapList);
                    }
                }
            } else {
                String gdid = "";
                Map map = new HashMap();
                map.put("fczh", cqzh);
                List<GdFwsyq> gdFwsyqList = gdFwSyqService.queryGdFwsyqList(map);
                if (CollectionUtils.isNotEmpty(gdFwsyqList)) {
                    // The map is cleared and reused, so each query sees only its own key.
                    map.clear();
                    GdFwsyq gdFwsyq = gdFwsyqList.get(0);
                    map.put("qlid", gdFwsyq.getQlid());
                    //获取bdcid
                    List<GdBdcQlRel> gdBdcQlRelList = gdBdcQlRelService.queryGdBdcQlRelList(map);
                    if (CollectionUtils.isNotEmpty(gdBdcQlRelList)) {
                        // Only the first link row's bdcid is used.
                        gdid = gdBdcQlRelList.get(0).getBdcid();
                    }
                } else {
                    map.clear();
                    map.put("tdzh", cqzh);
                    List<GdTdsyq> gdTdsyqList = gdTdSyqService.queryGdTdsyqList(map);
                    if (CollectionUtils.isNotEmpty(gdTdsyqList)) {
                        GdTdsyq gdTdsyq = gdTdsyqList.get(0);
                        map.clear();
                        map.put("qlid", gdTdsyq.getQlid());
                        //获取bdcid
                        List<GdBdcQlRel> gdBdcQlRelList = gdBdcQlRelService.queryGdBdcQlRelList(map);
                        if (CollectionUtils.isNotEmpty(gdBdcQlRelList)) {
                            gdid = gdBdcQlRelList.get(0).getBdcid();
                        }
                    }
                }
                if (StringUtils.isNotBlank(gdid)) {
                    // getDyaqxx gets exactly one of bdcdyid or gdid, with the other null,
                    // according to which source produced the unit.
                    List<Map<String, Object>> mapList = bdcDyaqService.getDyaqxx(cqzh, null, gdid);
                    if (CollectionUtils.isNotEmpty(mapList)) {
                        resultList.addAll(mapList);
                    }
                }
            }
        }
        return resultList;
    }

    @Override
    public Map getLjzxxInfo(JSONObject requestJsonObject) {
        Map resultMap = new HashMap();
        // Both ywcs and pageinfo must be present. page and size must be present as numbers, since
        // their text is parsed, and the four filters must be strings, since they are cast to
        // CharSequence.
        if (requestJsonObject.get("ywcs") != null && requestJsonObject.get("pageinfo") != null) {
            JSONObject ywcs = (JSONObject) requestJsonObject.get("ywcs");
            JSONObject pageinfo = (JSONObject) requestJsonObject.get("pageinfo");
            Integer page = Integer.parseInt(String.valueOf(pageinfo.get("page")));
            Integer size = Integer.parseInt(String.valueOf(pageinfo.get("size")));
            Map map = new HashMap();
            if (StringUtils.isNotBlank((CharSequence) ywcs.get("zldz"))) {
                map.put("zldz", ywcs.get("zldz"));
            }
            if (StringUtils.isNotBlank((CharSequence) ywcs.get("dh"))) {
                map.put("dh", ywcs.get("dh"));
            }
            if (StringUtils.isNotBlank((CharSequence) ywcs.get("lszd"))) {
                map.put("lszd", ywcs.get("lszd"));
            }
            if (StringUtils.isNotBlank((CharSequence) ywcs.get("zdqlr"))) {
                map.put("zdqlr", ywcs.get("zdqlr"));
            }
            // With no filter set, nothing is queried and an empty page comes back; sort is applied
            // only when a search actually runs.
            if (map.size() > 0) {
                if (StringUtils.isNotBlank((CharSequence) pageinfo.get("sort"))) {
                    map.put("sort", pageinfo.get("sort"));
                }
                List<Map> ljzMapList = djsjFwService.getLjzxx(map);
                if (CollectionUtils.isNotEmpty(ljzMapList)) {
                    // page is zero-based. A full page is cut when rows go on past it, a partial
                    // last page when the rows end inside it, and otherwise content is null. With
                    // 25 rows and size 10, page 1 gives rows 10 to 19, page 2 gives rows 20 to 24,
                    // and page 3 gives null.
                    if (ljzMapList.size() > (page + 1) * size) {
                        List<Map> pageList = new ArrayList<>();
                        for (int i = page * size; i < (page + 1) * size; i++) {
                            // Each row is passed through PublicUtil.arrayCopy, and the returned
                            // map is what goes into the page.
                            Map lizMap = PublicUtil.arrayCopy(ljzMapList.get(i));
                            pageList.add(lizMap);
                        }
                        resultMap.put("content", pageList);
                    } else if (ljzMapList.size() > page * size && ljzMapList.size() <= (page + 1) * size) {
                        List<Map> pageList = new ArrayList<>();
                        for (int i = page * size; i < ljzMapList.size(); i++) {
                            Map lizMap = PublicUtil.arrayCopy(ljzMapList.get(i));
                            pageList.add(lizMap);
                        }
                        resultMap.put("content", pageList);
                    } else {
                        resultMap.put("content", null);
                    }
                    resultMap.put("totalElements", ljzMapList.size());
                    // Page count rounded up: 25 rows at size 10 gives 25/10 = 2, plus 1 for the
                    // remainder of 5, so 3.
                    resultMap.put("totalPages", (ljzMapList.size() % size) > 0 ? ljzMapList.size() / size + 1 : ljzMapList.size() / size);
                    resultMap.put("page", page);
                    resultMap.put("size", size);
                } else {
                    resultMap.put("content", null);
                    resultMap.put("totalElements", 0);
                    resultMap.put("totalPages", 0);
                    resultMap.put("page", page);
                    resultMap.put("size", size);
                }

            } else {
                resultMap.put("content", null);
                resultMap.put("totalElements", 0);
                resultMap.put("totalPages", 0);
                resultMap.put("page", page);
                resultMap.put("size", size);
            }
        }
        return resultMap;
    }

    @Override
    public List<Map> getHsxxInfo(JSONObject requestJsonObject) {
        List<Map> resultList = new ArrayList<>();
        // fwDcbIndex must be a string. Each unit row becomes one WwsqHsDataThread run through
        // threadEngine, and the results are read in the same order as hsxxList.
        if (requestJsonObject.get("fwDcbIndex") != null) {
            String fwDcbIndex = (String) requestJsonObject.get("fwDcbIndex");
            if (StringUtils.isNotBlank(fwDcbIndex)) {
                Map map = new HashMap();
                map.put("fwDcbIndex", fwDcbIndex);
                List<Map> hsxxList = djsjFwService.getHsxx(map);
                if (CollectionUtils.isNotEmpty(hsxxList)) {
                    List<WwsqHsDataThread> wwsqHsDataThreadList = new ArrayList<>();
                    for (Map hsxx : hsxxList) {
                        WwsqHsDataThread wwsqHsDataThread = new WwsqHsDataThread(hsxx);
                        wwsqHsDataThreadList.add(wwsqHsDataThread);
                    }
                    threadEngine.excuteThread(wwsqHsDataThreadList, true);
                    for (WwsqHsDataThread wwsqHsDataThread : wwsqHsDataThreadList) {
                        Map result = wwsqHsDataThread.getResult();
                        // Rows whose worker result is an empty map are left out of the reply.
                        if (result.size() > 0) {
                            resultList.add(result);
                        }
                    }
                }
            }
        }
        return resultList;
    }

    @Override
    public Map getCqInfoByXmid(JSONObject requestJsonObject) {
        Map result = null;
        // Returns null when xmid is missing or blank. Otherwise the record from
        // organizeCqDataByProid gets fjh, zh and dscs, blank when not found, plus a qxdm that is
        // always empty.
        if (requestJsonObject.get("xmid") != null) {
            String xmid = (String) requestJsonObject.get("xmid");
            if (StringUtils.isNotBlank(xmid)) {
                result = wwsqDataService.organizeCqDataByProid(xmid, null);
                String bdcdyh = bdcdyService.getBdcdyhByProid(xmid);
                String fjh = "";
                String zh = "";
                String dscs = "";
                if (StringUtils.isNotBlank(bdcdyh)) {
                    Map map = new HashMap();
                    map.put("bdcdyh", bdcdyh);
                    List<Map> hsxxList = djsjFwService.getHsxx(map);
                    if (CollectionUtils.isNotEmpty(hsxxList)) {
                        // Only the first unit row is used, and its upper-case column keys FJH and
                        // FW_DCB_INDEX are read.
                        Map hsxx = hsxxList.get(0);
                        if (StringUtils.isNotBlank((String) hsxx.get("FJH"))) {
                            fjh = (String) hsxx.get("FJH");
                        }
                        String fwDcbIndex = (String) hsxx.get("FW_DCB_INDEX");
                        if (StringUtils.isNotBlank(fwDcbIndex)) {
                            // fwDcbIndex is added to the same map that still holds bdcdyh, so the
                            // building query is filtered by both.
                            map.put("fwDcbIndex", fwDcbIndex);
                            List<Map> ljzxxList = djsjFwService.getLjzxx(map);
                            if (CollectionUtils.isNotEmpty(ljzxxList)) {
                                // DH becomes zh and DSCS becomes dscs, both taken from the first
                                // building row.
                                if (StringUtils.isNotBlank((String) ljzxxList.get(0).get("DH"))) {
                                    zh = (String) ljzxxList.get(0).get("DH");
                                }
                                if (StringUtils.isNotBlank((String) ljzxxList.get(0).get("DSCS"))) {
                                    dscs = (String) ljzxxList.get(0).get("DSCS");
                                }
                            }
                        }
                    }
                }
                result.put("fjh", fjh);
                result.put("zh", zh);
                result.put("dscs", dscs);
                result.put("qxdm", "");
            }
        }
        return result;
    }

    @Override
    public Map getXzqlxxByBdcdyh(JSONObject requestJsonObject) {
        Map result = null;
        // Returns null, not an empty map, when bdcdyh is missing or blank.
        if (requestJsonObject.get("bdcdyh") != null) {
            String bdcdyh = (String) requestJsonObject.get("bdcdyh");
            if (StringUtils.isNotBlank(bdcdyh)) {
                result = wwsqDataService.getXzqlxxByBdcdyh(bdcdyh);
            }
        }
        return result;
    }

    @Override
    public Map getCqInfoForFy(RequestJsonParm requestJsonParm) {
        Map resultMap = new HashMap();
        if (requestJsonParm != null && requestJsonParm.getData() != null) {
            Data data = requestJsonParm.getData();
            Pageinfo pageinfo = requestJsonParm.getPageinfo();
            // page defaults to 0 and size to 10 when they are missing or zero. The whole match
            // list is fetched and one page is cut in memory; total is the page count and records
            // is the row count.
            Integer page = pageinfo != null && pageinfo.getPageNumber() != null ? pageinfo.getPageNumber() : 0;
            Integer size = pageinfo != null ? pageinfo.getPageSize() : null;
            if (size == null || size == 0) {
                size = 10;
            }
            List<Map<String, Object>> cqxxDateList = new ArrayList<>();
            // At least one of gxrmc, gxrzjh, bdcdyh or cqzh is needed; zl alone is not enough and
            // gives an empty page reply with zero counts.
            if (StringUtils.isNotBlank(data.getGxrmc()) || StringUtils.isNotBlank(data.getGxrzjh())
                    || StringUtils.isNotBlank(data.getBdcdyh()) || StringUtils.isNotBlank(data.getCqzh())) {
                cqxxDateList = wwsqDataService.getCqDataForFy(data.getGxrmc(), data.getGxrzjh(), data.getCqzh(), data.getBdcdyh(), data.getZl());
                List<Map> pageList = new ArrayList<>();
                if (CollectionUtils.isNotEmpty(cqxxDateList)) {
                    // These are two separate ifs, but at most one can hold: the first when rows go
                    // on past this page, the second when they end inside it. A page beyond the
                    // data stays empty. For 12 rows, size 10 and page 1, only rows 10 and 11 are
                    // taken.
                    if (cqxxDateList.size() > (page + 1) * size) {
                        for (int i = page * size; i < (page + 1) * size; i++) {
                            pageList.add(cqxxDateList.get(i));
                        }
                    }
                    if (cqxxDateList.size() > page * size && cqxxDateList.size() <= (page + 1) * size) {
                        for (int i = page * size; i < cqxxDateList.size(); i++) {
                            pageList.add(cqxxDateList.get(i));
                        }
                    }
                }
                resultMap.put("cqxx", pageList);
                resultMap.put("page", page);
                resultMap.put("itemSize", pageList.size());
                // total is the page count rounded up, so 12 rows at size 10 gives 2.
                resultMap.put("total", (cqxxDateList.size() % size) > 0 ? (cqxxDateList.size() / size) + 1 : (cqxxDateList.size() / size));
                resultMap.put("pageSize", size);
                resultMap.put("records", cqxxDateList.size());
            } else {
                resultMap.put("cqxx", cqxxDateList);
                resultMap.put("page", page);
                resultMap.put("itemSize", 0);
                resultMap.put("total", 0);
                resultMap.put("pageSize", size);
                resultMap.put("records", 0);
            }

        }
        return resultMap;
    }

    @Override
    public Map getZdxxByBdcdyh(JSONObject requestJsonObject){
        Map resultMap = new HashMap();
        // bdcdyh must be a string when present; a missing or blank value gives an empty map.
        String bdcdyh = (String) requestJsonObject.get("bdcdyh");
        if (StringUtils.isNotBlank(bdcdyh)) {
            resultMap = wwsqDataService.getZdxxByBdcdyh(bdcdyh);
        }
        return resultMap;
    }

    /**
     * 根据房屋调查表索引查询逻辑幢信息
     *
     * @param requestJsonObject
     * @return
     */
    @Override
    public Map getLjzxxByIndex(JSONObject requestJsonObject) {
        Map resultMap = new HashMap();
        // Returns the first building row for the index, with its lower-case index keys renamed to
        // fwDcbIndex and fwXmxxIndex. A missing, blank or unmatched index gives an empty map.
        if (requestJsonObject.containsKey("fwDcbIndex") && StringUtils.isNotBlank((String) requestJsonObject.get("fwDcbIndex"))) {
            String fwDcbIndex = (String) requestJsonObject.get("fwDcbIndex");
            Map ljzMap = new HashMap();
            ljzMap.put("fwDcbIndex", fwDcbIndex);
            List<Map> ljzMapList = djsjFwService.getLjzxx(ljzMap);
            if (CollectionUtils.isNotEmpty(ljzMapList)) {
                // The row is passed through PublicUtil.arrayCopy, and the renames below act on the
                // map it returns.
                resultMap = PublicUtil.arrayCopy(ljzMapList.get(0));
                resultMap.put("fwDcbIndex", fwDcbIndex);
                // The old keys are removed after their values are read, so only the camel-case
                // names reach the caller; fwXmxxIndex is set to null when the row had no
                // fw_xmxx_index.
                resultMap.remove("fw_dcb_index");
                String fwXmxxIndex = (String) resultMap.get("fw_xmxx_index");
                resultMap.remove("fw_xmxx_index");
                resultMap.put("fwXmxxIndex",fwXmxxIndex);
            }

        }
        return resultMap;
    }

    /**
     * 获取查询收费信息
     *
     * @param requestJsonObject
     * @return
     */
    @Override
    public Map getWwcxSfxx(JSONObject requestJsonObject) {
        Map resultMap = new HashMap();
        // spxtywh must be a string when present; a blank value gives an empty map.
        String spxtywh = (String) requestJsonObject.get("spxtywh");
        if (StringUtils.isNotBlank(spxtywh)) {
            resultMap = wwsqDataService.getWwcxSfxx(spxtywh);
        }
        return resultMap;
    }

    /**
     * 解析请求报文，禁止DOCTYPE声明以防外部实体注入
     */
    private Document parseXml(String xml) throws DocumentException {
        // Asks the SAX reader to refuse any DOCTYPE declaration, so such input fails in
        // reader.read with a DocumentException. When the parser rejects the feature, the
        // SAXException is logged and parsing goes on with the reader's default settings.
        SAXReader reader = new SAXReader();
        try {
            reader.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (SAXException e) {
            logger.error("XML解析器安全配置失败", e);
        }
        return reader.read(new StringReader(xml));
    }

    @Override
    public List<YhCxJg> queryWzhndyBdcxx(String requestXml) {
        String result = "";
        YhCxJg yhCxJg =null;
        List<YhCxJg> yhCxJgList = new ArrayList<>();
        // Reads four search fields from the XML root, then queries each data source counted in
        // dataBaseMc and returns one YhCxJg for each source that found anything. Blank input or a
        // parse failure gives an empty list.
        if (StringUtils.isNotBlank(requestXml)) {
            Document doc = null;
            try {
                doc = parseXml(requestXml);
                Element rootElt = doc.getRootElement(); // 获取根节点
                String qlrmc = rootElt.elementTextTrim("RealEst_Wght_Psn_Nm");
                String qlrzjh = rootElt.elementTextTrim("RealEst_Wght_Psn_Crdt_No");
                String bdcdyh = rootElt.elementTextTrim("RealEst_Unit_No");
                String cqzh = rootElt.elementTextTrim("RealEst_Wrnt_No");
                Map map = new HashMap();
                // qlrlx qlr is added when either a name or a number is given, so it goes with
                // either party filter.
                if (StringUtils.isNotBlank(qlrmc)) {
                    map.put("qlrmc", qlrmc);
                    map.put("qlrlx", "qlr");
                }
                if (StringUtils.isNotBlank(qlrzjh)) {
                    map.put("qlrzjh", qlrzjh);
                    map.put("qlrlx", "qlr");
                }
                if (StringUtils.isNotBlank(bdcdyh)) {
                    map.put("bdcdyh", bdcdyh);
                }
                if (StringUtils.isNotBlank(cqzh)) {
                    map.put("cqzh", cqzh);
                }
                String dataBaseMc = AppConfig.getProperty("dataBaseMc");
                // The sources are named slave1 to slaveN, where N is the number of comma-separated
                // entries in dataBaseMc; the entry text itself is not used. With dataBaseMc set to
                // a,b the loop routes to slave1 and then slave2. No search field or no setting
                // means no query.
                if(map.size()>0&&StringUtils.isNotBlank(dataBaseMc)){
                    String[] dataBaseArray = dataBaseMc.split(",");
                    for(int i =1;i<=dataBaseArray.length;i++){
                        DynamicRoutingContextHolder.setRouteStrategy("slave"+i);
                        logger.info("当前数据源是："+ DynamicRoutingContextHolder.getRouteStrategy());
                        yhCxJg = wwsqDataService.getYhCxOrganizeData(map);
                        // A source counts as a hit when its result has a non-null YhCxYgxxList or
                        // a non-null YhCxBdcxx.
                        if(yhCxJg != null && (yhCxJg.getYhCxYgxxList() != null || yhCxJg.getYhCxBdcxx() != null)){
                            yhCxJgList.add(yhCxJg);
                        }
                    }
                }
            } catch (DocumentException e) {
                e.printStackTrace();
            }
        }
        return yhCxJgList;
    }
    @Override
    public YhReturn queryYzhndyBdcxx(String requestXml) {
        // Like queryWzhndyBdcxx, but it returns a single YhReturn. For each source, current rights
        // from getXsBdcQlxx are used when present, otherwise the archive rows from
        // organizeYzhnDyGdxx, and advance-notice rows are added separately.
        YhReturn yhReturnReturn = new YhReturn();
        Document doc = null;
        try {
            doc = parseXml(requestXml);
            Element rootElt = doc.getRootElement(); // 获取根节点
            String qlrmc = rootElt.elementTextTrim("RealEst_Wght_Psn_Nm");
            String qlrzjh = rootElt.elementTextTrim("RealEst_Wght_Psn_Crdt_No");
            String bdcdyh = rootElt.elementTextTrim("RealEst_Unit_No");
            String cqzh = rootElt.elementTextTrim("RealEst_Wrnt_No");
            Map map = new HashMap();
            if (StringUtils.isNotBlank(qlrmc)) {
                map.put("qlrmc", qlrmc);
                map.put("qlrlx", "qlr");
                logger.error("qlrmc为:"+qlrmc);
            }
            if (StringUtils.isNotBlank(qlrzjh)) {
                map.put("qlrzjh", qlrzjh);
                map.put("qlrlx", "qlr");
                logger.error("qlrzjh为："+qlrzjh);
            }
            if (StringUtils.isNotBlank(bdcdyh)) {
                map.put("bdcdyh", bdcdyh);
                logger.error("bdcdyh为："+bdcdyh);
            }
            if (StringUtils.isNotBlank(cqzh)) {
                map.put("cqzh", cqzh);
                logger.error("cqzh为："+cqzh);
            }
            String dataBaseMc = AppConfig.getProperty("dataBaseMc");
            List<Map> qlxxMapList = null;
            if(map.size()>0&&StringUtils.isNotBlank(dataBaseMc)){
                String[] dataBaseArray = dataBaseMc.split(",");
                for(int i =1;i<=dataBaseArray.length;i++){
                    YhReturn yhReturn = new YhReturn();
                    DynamicRoutingContextHolder.setRouteStrategy("slave"+i);
                    logger.info("当前数据源是："+ DynamicRoutingContextHolder.getRouteStrategy());
                    //业务系统权利信息
                    qlxxMapList = bdcQllxService.getXsBdcQlxx(map);
                    if(CollectionUtils.isNotEmpty(qlxxMapList)){
                        yhReturn = wwsqDataService.organizeYzhnDyBdcxx(qlxxMapList);
                    }else{
                        //档案抵押权利信息
                        yhReturn = wwsqDataService.organizeYzhnDyGdxx(map);
                    }
                    List<YhCxYgxx> yhCxYgxxList = new ArrayList<>();
                    //预告权利信息
                    List<Map> ygxxMapList = bdcQllxService.getXsYgxx(map);
                    if(CollectionUtils.isNotEmpty(ygxxMapList)){
                        for(Map yg : ygxxMapList){
                            YhCxYgxx yhCxYgxx = wwsqDataService.getYhCxYhYgxx(yg);
                            yhCxYgxxList.add(yhCxYgxx);
                        }
                    }
                    // Each source's result replaces the previous one whenever it is non-null, so
                    // the last source with a non-null result wins and earlier hits are not merged.
                    if(yhReturn != null){
                        yhReturnReturn = yhReturn;
                        // The YhCxYgxx list is set only when non-empty, so a source without such
                        // rows keeps whatever list the organize step returned.
                        if(CollectionUtils.isNotEmpty(yhCxYgxxList)){
                            yhReturnReturn.setYhCxYgxxList(yhCxYgxxList);
                        }
                    }
                }
                // Code 1 depends only on the kept result having bdc rows. With no search field or
                // no dataBaseMc, no return code is set at all; a parse failure sets code 0 with
                // its own message.
                if(CollectionUtils.isNotEmpty(yhReturnReturn.getYhCxBdcxxList())){
                    yhReturnReturn.setReturnCode("1");
                    yhReturnReturn.setReturnData("success");
                }else{
                    yhReturnReturn.setReturnCode("0");
                    yhReturnReturn.setReturnData("查询结果为空！");
                }
            }
        } catch (DocumentException e) {
            e.printStackTrace();
            yhReturnReturn.setReturnCode("0");
            yhReturnReturn.setReturnData("请求报文解析失败！");
        }
        return yhReturnReturn;
    }

    @Override
    public YhReturn queryBdcBljd(String requestXml) {
        YhReturn yhReturn = new YhReturn();
        try {
            Document doc = parseXml(requestXml);
            Element rootElt = doc.getRootElement(); // 获取根节点
            // Bsn_Pts_No is the only field read, and it is used as the slbh for getBdcXmBySlbh;
            // only the first project's workflow is checked.
            String bh = rootElt.elementTextTrim("Bsn_Pts_No");
            List<BdcXm> bdcXmList = bdcXmService.getBdcXmBySlbh(bh);
            if(CollectionUtils.isNotEmpty(bdcXmList)){
                List<PfActivityVo> pfActivityVoList = sysTaskService.getWorkFlowInstanceActivityList(bdcXmList.get(0).getWiid());
                // The first activity name from sysTaskService becomes blzj. With no activities,
                // blzj gets the finished label only when xmzt is "1" and stays unset otherwise;
                // either way a found project returns code 1.
                if(CollectionUtils.isNotEmpty(pfActivityVoList)){
                    yhReturn.setBlzj(pfActivityVoList.get(0).getActivityName());
                }else{
                    if(StringUtils.equals(bdcXmList.get(0).getXmzt(),"1")){
                        yhReturn.setBlzj("办结");
                    }
                }
                yhReturn.setReturnCode("1");
                yhReturn.setReturnData("success");
            }else{
                yhReturn.setReturnCode("0");
                yhReturn.setReturnData("未查询到受理件号！");
            }
        } catch (DocumentException e) {
            e.printStackTrace();
            yhReturn.setReturnCode("0");
            yhReturn.setReturnData("请求报文解析失败！");
        }

        return yhReturn;
    }

    @Override
    public List<Map> queryGxWwSwxxByHtbh(JSONObject jsonObject) {
        List<Map> gxSwxxMapList = new ArrayList<>();
        List<GxWwSwxx> gxWwSwxxList = null;
        String htbh = "";
        // data must be a JSON object; htbh is read with toString, so a numeric htbh also works.
        if (jsonObject.containsKey("data")) {
            JSONObject data = (JSONObject) jsonObject.get("data");
            if (data.containsKey("htbh")) {
                htbh = data.get("htbh").toString();
            }
        }
        if (StringUtils.isNotBlank(htbh)) {
            //根据合同编号查询共享网上税务信息
            gxWwSwxxList = gxWwSwxxService.queryGxWwSwxxByHtbh(htbh, null);
            if (CollectionUtils.isNotEmpty(gxWwSwxxList)) {
                for (GxWwSwxx gxWwSwxx : gxWwSwxxList) {
                    //根据SWID查询共享网上税务明细信息
                    List<GxWwSwmx> gxWwSwmxList = gxWwSwxxService.queryGxWwSwmxBySwid(gxWwSwxx.getSwid());
                    if (CollectionUtils.isNotEmpty(gxWwSwmxList)) {
                        // One output row per detail record: the header is turned into a fresh map
                        // for each detail and the detail fields are merged over it, so a detail
                        // key overrides a header key of the same name. A header with no details
                        // adds no rows.
                        for (GxWwSwmx gxWwSwmx : gxWwSwmxList) {
                            //转成map
                            Map map = gxWwSwxxService.gxWwSwxxToMap(gxWwSwxx);
                            map.putAll(gxWwSwxxService.gxWwSwmxToMap(gxWwSwmx));
                            gxSwxxMapList.add(map);
                        }
                    }
                }
            }
        }
        return gxSwxxMapList;
    }

    @Override
    public List<Map> getDyInfoByZmhAndQlrInfoPl(RequestJsonListParm requestJsonParm) {
        List<Map> resultList = new ArrayList<>();
        // Batch variant that supports only the dyqr-plus-bdcdjzmh case; entries without both are
        // skipped, and dyqrzjh is optional and trimmed.
        if (requestJsonParm != null && CollectionUtils.isNotEmpty(requestJsonParm.getData())) {
            for (Data data : requestJsonParm.getData()) {
                if (StringUtils.isNotBlank(data.getDyqr()) && StringUtils.isNotBlank(data.getBdcdjzmh())) {
                    Map map = new HashMap();
                    map.put("qlr", StringUtils.trim(data.getDyqr()));
                    map.put("bdcdjzmh", StringUtils.trim(data.getBdcdjzmh()));
                    if (StringUtils.isNotBlank(data.getDyqrzjh())) {
                        map.put("qlrzjh", StringUtils.trim(data.getDyqrzjh()));
                    }
                    List<Map> list = wwsqDataService.getDyInfoByZmhAndQlrInfo(map);
                    if (CollectionUtils.isNotEmpty(list)) {
                        resultList.addAll(list);
                    }
                }
            }
        }
        return resultList;
    }

    @Override
    public List<Map> getYcHsxxInfo(JSONObject requestJsonObject) {
        List<Map> resultList = new ArrayList<>();
        // Same threaded flow as getHsxxInfo, but the unit rows come from getYchsxx.
        if (requestJsonObject.get("fwDcbIndex") != null) {
            String fwDcbIndex = (String) requestJsonObject.get("fwDcbIndex");
            if (StringUtils.isNotBlank(fwDcbIndex)) {
                Map map = new HashMap();
                map.put("fwDcbIndex", fwDcbIndex);
                List<Map> hsxxList = djsjFwService.getYchsxx(map);
                if (CollectionUtils.isNotEmpty(hsxxList)) {
                    List<WwsqHsDataThread> wwsqHsDataThreadList = new ArrayList<>();
                    for (Map hsxx : hsxxList) {
                        WwsqHsDataThread wwsqHsDataThread = new WwsqHsDataThread(hsxx);
                        wwsqHsDataThreadList.add(wwsqHsDataThread);
                    }
                    threadEngine.excuteThread(wwsqHsDataThreadList, true);
                    for (WwsqHsDataThread wwsqHsDataThread : wwsqHsDataThreadList) {
                        Map result = wwsqHsDataThread.getResult();
                        if (result.size() > 0) {
                            resultList.add(result);
                        }
                    }
                }
            }
        }
        return resultList;
    }

    @Override
    public List<ClfData> queryHtBaxx(BbdcspfbacxQo bbdcspfbacxQo) {
        List<ClfData> clfDataList = Lists.newArrayList();
        // Same gate as getClfHtBaxx, but the bean comes from htBaxxServiceSet, the jy package
        // interface, and its queryHtBaxx is called.
        if (bbdcspfbacxQo != null && bbdcspfbacxQo.getData() != null &&
                (StringUtils.isNotBlank(bbdcspfbacxQo.getData().getHtbh()) ||
                        StringUtils.isNotBlank(bbdcspfbacxQo.getData().getCqzh()) ||
                        StringUtils.isNotBlank(bbdcspfbacxQo.getData().getQlrzjh()) ||
                        StringUtils.isNotBlank(bbdcspfbacxQo.getData().getXmid()))) {
            cn.syvatec.estateplat.currency.service.jy.HtBaxxService htBaxxService =
                    InterfaceCodeBeanFactory.getBean(htBaxxServiceSet, jyVersion);
            clfDataList = htBaxxService.queryHtBaxx(bbdcspfbacxQo.getData().getHtbh(), bbdcspfbacxQo.getData().getCqzh(),
                    bbdcspfbacxQo.getData().getQlrzjh(), bbdcspfbacxQo.getData().getXmid());
        }
        return clfDataList;
    }

    @Override
    public Map checkExistYchs(JSONObject requestJsonObject) {
        Map result = new HashMap();
        // is_exist is "1" when getYchsxx finds rows and "0" when not; a missing or blank
        // fwDcbIndex gives an empty map with no is_exist key.
        if (requestJsonObject.containsKey("fwDcbIndex") && StringUtils.isNotBlank(requestJsonObject.getString("fwDcbIndex"))) {
            Map map = new HashMap();
            map.put("fwDcbIndex", requestJsonObject.getString("fwDcbIndex"));
            List<Map> hsxxList = djsjFwService.getYchsxx(map);
            if (CollectionUtils.isNotEmpty(hsxxList)) {
                result.put("is_exist", "1");
            } else {
                result.put("is_exist", "0");
            }
        }
        return result;
    }

    /**
     * 查询产权列表
     *
     * @param requestJsonParm
     * @return
     */
    @Override
    public Map getWwsqCfCqzxx(RequestJsonParm requestJsonParm) {
        Map resultMap = new HashMap();
        if (requestJsonParm != null && requestJsonParm.getData() != null) {
            Data data = requestJsonParm.getData();
            Pageinfo pageinfo = requestJsonParm.getPageinfo();
            // No search field is required here: whatever data holds is passed on. page defaults to
            // 0 and size to 10, as in getCqInfoForFy.
            Integer page = pageinfo != null && pageinfo.getPageNumber() != null ? pageinfo.getPageNumber() : 0;
            Integer size = pageinfo != null ? pageinfo.getPageSize() : null;
            if (size == null || size == 0) {
                size = 10;
            }
            List<Map<String, Object>> cqxxDateList = new ArrayList<>();
            // Besides the request fields, the call passes null in the second position and true for
            // the two flags; zhlsh and cqzhjc come from the request.
            cqxxDateList = wwsqDataService.getCfCqDataForFy(data.getQlrmc(), null, data.getCqzh(), data.getBdcdyh(), data.getZl(), data.getQszt(), data.getZlmh(), data.getZhlsh(), true, true, data.getQlrzjh(),data.getCqzhjc());
            List<Map<String, Object>> pageList = new ArrayList<>();
            if (CollectionUtils.isNotEmpty(cqxxDateList)) {
                // Same two-branch page cut as getCqInfoForFy: rows from page*size up to the page
                // end, or up to the last row when the list ends inside the page.
                if (cqxxDateList.size() > (page + 1) * size) {
                    for (int i = page * size; i < (page + 1) * size; i++) {
                        pageList.add(cqxxDateList.get(i));
                    }
                }
                if (cqxxDateList.size() > page * size && cqxxDateList.size() <= (page + 1) * size) {
                    for (int i = page * size; i < cqxxDateList.size(); i++) {
                        pageList.add(cqxxDateList.get(i));
                    }
                }
            }
            resultMap.put("cqxx", pageList);
            resultMap.put("page", page);
            resultMap.put("itemSize", pageList.size());
            resultMap.put("total", (cqxxDateList.size() % size) > 0 ? (cqxxDateList.size() / size) + 1 : (cqxxDateList.size() / size));
            resultMap.put("pageSize", size);
            resultMap.put("records", cqxxDateList.size());
        }
        return resultMap;
    }

    @Override
    public Map queryBdcdyxxFy(RequestJsonParm requestJsonParm) {
        Map resultMap = new HashMap();
        if (requestJsonParm != null && requestJsonParm.getData() != null) {
            Data data = requestJsonParm.getData();
            Pageinfo pageinfo = requestJsonParm.getPageinfo();
            Integer page = pageinfo != null && pageinfo.getPageNumber() != null ? pageinfo.getPageNumber() : 0;
            Integer size = pageinfo != null ? pageinfo.getPageSize() : null;
            if (size == null || size == 0) {
                size = 10;
            }
            List<Map<String, Object>> cqxxDateList = new ArrayList<>();
            // Same as getWwsqCfCqzxx except that zhlsh is passed as null.
            cqxxDateList = wwsqDataService.getCfCqDataForFy(data.getQlrmc(), null, data.getCqzh(), data.getBdcdyh(), data.getZl(), data.getQszt(), data.getZlmh(), null, true, true, data.getQlrzjh(),data.getCqzhjc());
            //无产权数据时从地籍数据中查询
            if (CollectionUtils.isEmpty(cqxxDateList)) {
                // The djsj lookup gets bdcdybh, which the first lookup does not use, and omits
                // cqzh, qszt and cqzhjc.
                cqxxDateList = wwsqDataService.getBdcdyxxFromDjsj(data.getQlrmc(), data.getBdcdyh(), data.getZl(), data.getZlmh(), data.getBdcdybh(), true, true,data.getQlrzjh());
            }
            List<Map<String, Object>> pageList = new ArrayList<>();
            if (CollectionUtils.isNotEmpty(cqxxDateList)) {
                if (cqxxDateList.size() > (page + 1) * size) {
                    for (int i = page * size; i < (page + 1) * size; i++) {
                        pageList.add(cqxxDateList.get(i));
                    }
                }
                if (cqxxDateList.size() > page * size && cqxxDateList.size() <= (page + 1) * size) {
                    for (int i = page * size; i < cqxxDateList.size(); i++) {
                        pageList.add(cqxxDateList.get(i));
                    }
                }
            }
            // Results go under bdcdyxx rather than cqxx; the paging keys match getWwsqCfCqzxx.
            resultMap.put("bdcdyxx", pageList);
            resultMap.put("page", page);
            resultMap.put("itemSize", pageList.size());
            resultMap.put("total", (cqxxDateList.size() % size) > 0 ? (cqxxDateList.size() / size) + 1 : (cqxxDateList.size() / size));
            resultMap.put("pageSize", size);
            resultMap.put("records", cqxxDateList.size());
        }
        return resultMap;
    }

    /**
     * V2 查询不动产单元
     *
     * @param requestJsonParm
     * @return
     */
    @Override
    public Map queryBdcdyxxFyV2(RequestJsonParm requestJsonParm) {
        Map resultMap = Maps.newHashMap();
        // pageinfo is needed as well as data, or an empty map comes back. The djsj source is
        // queried straight away, without the certificate lookup that queryBdcdyxxFy tries first.
        if (requestJsonParm != null && requestJsonParm.getPageinfo() != null && requestJsonParm.getData() != null) {
            Pageinfo pageInfo = requestJsonParm.getPageinfo();
            Integer page = pageInfo.getPageNumber() != null ? pageInfo.getPageNumber() : 0;
            Integer size = pageInfo.getPageSize();
            if (size == null || size == 0) {
                size = 10;
            }
            Data data = requestJsonParm.getData();
            List<Map<String, Object>> cqxxDateList = wwsqDataService.getBdcdyxxFromDjsj(data.getQlrmc(), data.getBdcdyh(), data.getZl(), data.getZlmh(), data.getBdcdybh(), true, true, data.getQlrzjh());
            List<Map<String, Object>> pageList = new ArrayList<>();
            if (CollectionUtils.isNotEmpty(cqxxDateList)) {
                if (cqxxDateList.size() > (page + 1) * size) {
                    for (int i = page * size; i < (page + 1) * size; i++) {
                        pageList.add(cqxxDateList.get(i));
                    }
                }
                if (cqxxDateList.size() > page * size && cqxxDateList.size() <= (page + 1) * size) {
                    for (int i = page * size; i < cqxxDateList.size(); i++) {
                        pageList.add(cqxxDateList.get(i));
                    }
                }
            }
            resultMap.put("bdcdyxx", pageList);
            resultMap.put("page", page);
            resultMap.put("itemSize", pageList.size());
            resultMap.put("total", (cqxxDateList.size() % size) > 0 ? (cqxxDateList.size() / size) + 1 : (cqxxDateList.size() / size));
            resultMap.put("pageSize", size);
            resultMap.put("records", cqxxDateList.size());
        }
        return resultMap;
    }

    @Override
    public List<Map<String, Object>> queryCfxx(RequestJsonParm requestJsonParm) {
        List<Map<String, Object>> cqxxDateList = new ArrayList<>();
        // Returns an empty list only when the request is null; otherwise seven data fields go
        // straight to getCfData.
        if (requestJsonParm != null) {
            Data data = requestJsonParm.getData();
            cqxxDateList = wwsqDataService.getCfData(data.getCfjg(), data.getCfwh(), data.getBcfr(), data.getCqzh(), data.getZl(), data.getZhlsh(), data.getZlmh());
        }
        return cqxxDateList;
    }

    private String getPz(String lx, String pzName) {
        // Returns the value of the first Config named pzName in section lx of the PZDZ file, or an
        // empty string when the section is empty or has no such name; getZsInfo compares the
        // result to the string true.
        String pz = "";
        List<Config> qfpzList = ReadXmlProps.getConfig(PZDZ, lx);
        if (CollectionUtils.isNotEmpty(qfpzList)) {
            for (Config config : qfpzList) {
                if (StringUtils.equals(config.getName(), pzName)) {
                    pz = config.getValue();
                    break;
                }
            }
        }
        return pz;
    }

    /**
     * 获取宗地图信息
     *
     * @param requestJsonParm
     * @return
     */
    @Override
    public Map getZdtxx(RequestJsonParm requestJsonParm) {
        Map resultMap = new HashMap();
        Data data = null;
        if (requestJsonParm.getData() != null) {
            data = requestJsonParm.getData();
        }
        // Returns null when data or djh is blank, an empty map when no parcel image exists, and
        // otherwise zdt as Base64 text with an empty zdturl.
        if (data == null || StringUtils.isBlank(data.getDjh())) {
            return null;
        }
        // Only the first DjsjZdZdt row is used; a row without an image leaves the map empty.
        List<DjsjZdZdt> djsjZdZdtList = bdcHstService.selectBdcZdt(data.getDjh());
        if (CollectionUtils.isNotEmpty(djsjZdZdtList)) {
            DjsjZdZdt djsjZdZdt = djsjZdZdtList.get(0);
            if (djsjZdZdt != null && !(djsjZdZdt.getZdt() == null)) {
                String zdt = Base64Util.encodeByteToBase64Str(djsjZdZdt.getZdt());
                resultMap = Maps.newHashMap();
                resultMap.put("zdt", zdt);
                resultMap.put("zdturl", "");
            }
        }
        return resultMap;
    }

    /**
     * 获取户室图信息
     *
     * @param requestJsonParm
     * @return
     */
    @Override
    public Map getHstxx(RequestJsonParm requestJsonParm) {
        Map resultMap = new HashMap();
        Data data = null;
        if (requestJsonParm.getData() != null) {
            data = requestJsonParm.getData();
        }
        // bdcdyh comes from the request or, when blank, from the fwbm lookup; null is returned
        // when both are blank.
        String bdcdyh = data != null ? data.getBdcdyh() : null;

        if (data == null || (StringUtils.isBlank(data.getBdcdyh()) && StringUtils.isBlank(data.getFwbm()))) {
            return null;
        }
        if (StringUtils.isBlank(data.getBdcdyh())) {
            bdcdyh = djsjFwService.getBdcdyhByFwbm(data.getFwbm());
        }
        // Only the first BdcHst row is used; its image goes out as Base64 text under hst with an
        // empty hsturl, and otherwise the map stays empty.
        List<BdcHst> bdcHstList = bdcHstService.selectBdcHst(bdcdyh);
        if (bdcHstList != null && bdcHstList.size() > 0) {
            BdcHst bdcHst = bdcHstList.get(0);
            if (bdcHst != null && !(bdcHst.getHst() == null)) {
                String hst = Base64Util.encodeByteToBase64Str(bdcHst.getHst());
                resultMap = Maps.newHashMap();
                resultMap.put("hst", hst);
                resultMap.put("hsturl", "");
            }
        }
        return resultMap;
    }

    /**
     * 查询缴费信息
     *
     * @param jsonObject
     * @return
     */
    @Override
    public Map jfxxcx(JSONObject jsonObject) {
        Map resultMap = Maps.newHashMap();
        if (jsonObject.containsKey("data")) {
            // data is parsed into JfxxCx. pageInfo is optional, and a Pageable is built only when
            // both pageNumber and pageSize are present; otherwise null is passed to the paging
            // query.
            JfxxCx jfxxCx = JSON.parseObject(jsonObject.get("data").toString(), JfxxCx.class);
            Pageable pageable = null;
            if (jsonObject.containsKey("pageInfo")) {
                Pageinfo pageInfo = JSON.parseObject(jsonObject.get("pageInfo").toString(), Pageinfo.class);
                if (pageInfo != null && pageInfo.getPageNumber() != null && pageInfo.getPageSize() != null) {
                    pageable = PageRequest.of(pageInfo.getPageNumber(), pageInfo.getPageSize());
                }
            }
            if (jfxxCx != null) {
                Map map = Maps.newHashMap();
                if (StringUtils.isNotBlank(jfxxCx.getDbkssj())) {
                    map.put("dbkssj", jfxxCx.getDbkssj());
                }
                if (StringUtils.isNotBlank(jfxxCx.getDbjssj())) {
                    map.put("dbjssj", jfxxCx.getDbjssj());
                }
                if (CollectionUtils.isNotEmpty(jfxxCx.getDyyh())) {
                    map.put("yhmcList", jfxxCx.getDyyh());
                }
                // Exactly one of xmzt or xmztnot is always added, so the map already has one entry
                // at this point.
                if (StringUtils.equals(jfxxCx.getSfbj(), "1")) {
                    map.put("xmzt", "1");
                } else {
                    map.put("xmztnot", "1");
                }
                if (StringUtils.isNotBlank(jfxxCx.getFwyt())) {
                    map.put("fwyt", jfxxCx.getFwyt());
                }
                if (StringUtils.isNotBlank(jfxxCx.getFwytmc())) {
                    map.put("fwytmc", jfxxCx.getFwytmc());
                }
                if (StringUtils.isNotBlank(jfxxCx.getSqlx())) {
                    map.put("sqlx",jfxxCx.getSqlx());
                }
                // Because of that fixed entry, a size above 1 means at least one real filter was
                // given; a request with only sfbj gets an empty map. For example dbkssj plus sfbj
                // "1" gives size 2 and runs the query.
                if (map.size() > 1) {
                    Page<HashMap> dataPaging = repository.selectPaging("querySfxxByPage", map, pageable);
                    // sfze is worked out once over the same filters and then set as jfze on every
                    // row of the page.
                    String sfze = bdcSfxxService.getSfzeByMap(map);
                    if (dataPaging != null && CollectionUtils.isNotEmpty(dataPaging.getRows())) {
                        List<HashMap> jfxxMapList = dataPaging.getRows();
                        // The paged rows go through a JSON round trip so they come back as typed
                        // JfxxData objects.
                        List<JfxxData> jfxxDataList = JSON.parseArray(JSON.toJSONString(jfxxMapList), JfxxData.class);
                        if (CollectionUtils.isNotEmpty(jfxxDataList)) {
                            for (JfxxData jfxxData : jfxxDataList) {
                                // Two more lookups per row, by proid: qlr-type names become dyqr
                                // and ywr-type names become dyr.
                                jfxxData.setDyqr(bdcQlrService.getQlrmcByProid(jfxxData.getProid(), "qlr"));
                                jfxxData.setDyr(bdcQlrService.getQlrmcByProid(jfxxData.getProid(), "ywr"));
                                jfxxData.setJfze(sfze);
                            }
                        }
                        // When the page has no rows, the reply map stays empty, with no paging
                        // fields.
                        resultMap.put("jfxx", jfxxDataList);
                        resultMap.put("page", dataPaging.getPage());
                        resultMap.put("itemSize", jfxxDataList.size());
                        resultMap.put("total", dataPaging.getTotal());
                        resultMap.put("pageSize", dataPaging.getPageSize());
                        resultMap.put("records", dataPaging.getRecords());
                    }
                }
            }
        }
        return resultMap;
    }

    /**
     * 查询商品房备案信息
     *
     * @param jsonObject
     * @return
     */
    @Override
    public List<Map> spfbaxxcx(JSONObject jsonObject) {
        List<Map> resultMapList = new ArrayList<>();
        if (jsonObject.containsKey("data")) {
            // Only non-blank qlrmc, qlrzjh and htbh are sent; with none set no request is made and
            // an empty list comes back.
            HtBaxx htBaxx = JSON.parseObject(jsonObject.get("data").toString(), HtBaxx.class);
            Map map = Maps.newHashMap();
            if (htBaxx != null) {
                if (StringUtils.isNotBlank(htBaxx.getQlrmc())) {
                    map.put("qlrmc", htBaxx.getQlrmc());
                }
                if (StringUtils.isNotBlank(htBaxx.getQlrzjh())) {
                    map.put("qlrzjh", htBaxx.getQlrzjh());
                }
                if (StringUtils.isNotBlank(htBaxx.getHtbh())) {
                    map.put("htbh", htBaxx.getHtbh());
                }
            }
            if (map.size() > 0) {
                String url = etlUrl + "/gx" + "/fw/spfbaxxcx";
                // The map becomes the GET parameters for etlUrl plus /gx/fw/spfbaxxcx, and the
                // reply is parsed as a JSON list of maps.
                String result = HttpRequestUtils.sendGet(url, map);
                resultMapList = (List<Map>) JSONArray.parseObject(result, List.class);
                if (CollectionUtils.isNotEmpty(resultMapList)) {
                    for (Map htxx : resultMapList) {
                        // htbh is copied into bahth in each row that has a non-blank htbh, and
                        // htbh itself stays in place.
                        if (htxx.containsKey("htbh") && StringUtils.isNotBlank((CharSequence) htxx.get("htbh"))) {
                            htxx.put("bahth", htxx.get("htbh"));
                        }
                    }
                }
            }
        }
        return resultMapList;
    }

    @Override
    public List<GxWwSqxx> getGxWwSqxxList(JSONObject jsonObject) {
        // The request's wwslbh is sent as sqslbh. Returns null, not an empty list, when neither
        // fczh nor wwslbh is given.
        Map map = new HashMap<>();
        List<GxWwSqxx> gxWwSqxxList = null;
        if (jsonObject.containsKey("fczh") && StringUtils.isNotBlank(jsonObject.getString("fczh"))) {
            map.put("fczh", jsonObject.getString("fczh"));
        }
        if (jsonObject.containsKey("wwslbh") && StringUtils.isNotBlank(jsonObject.getString("wwslbh"))) {
            map.put("sqslbh", jsonObject.getString("wwslbh"));
        }
        if (MapUtils.isNotEmpty(map)) {
            gxWwSqxxList = gxWwSqxxService.queryGxWwSqxx(map);
        }
        return gxWwSqxxList;
    }

    @Override
    public List<Map> getWwsqSfssxx(JSONObject jsonObject) {
        List<Map> sfxxList = null;
        // With sfxx.version dj, the bdcSfxx lookup always runs, and missing keys become empty
        // strings. Otherwise slbh or xmid must be non-blank (&& binds tighter than ||); the ycsl
        // lookup runs first and bdcSfxx is tried only when it returns nothing. When no branch
        // runs, null is returned.
        if (StringUtils.equals(sfxxVersion, "dj")) {
            //登记的收费信息查询
            sfxxList = bdcSfxxService.querySfxxByBhAndJfr(jsonObject.containsKey("slbh") ? jsonObject.getString("slbh") : ""
                    , jsonObject.containsKey("xmid") ? jsonObject.getString("xmid") : ""
                    , jsonObject.containsKey("qlrlb") ? jsonObject.getString("qlrlb") : ""
                    , jsonObject.containsKey("jkr") ? jsonObject.getString("jkr") : "");

        } else if (jsonObject.containsKey("slbh") && StringUtils.isNotBlank(jsonObject.getString("slbh")) ||
                jsonObject.containsKey("xmid") && StringUtils.isNotBlank(jsonObject.getString("xmid"))
        ) {
            //输入：slbh：受理编号 ；xmid：项目id ；qlrlb(可选)：权利人类别 ；cxbz（可选)：查询标识
            sfxxList = ycslSfxxService.querySfxxByBh(jsonObject.containsKey("slbh") ? jsonObject.getString("slbh") : ""
                    , jsonObject.containsKey("xmid") ? jsonObject.getString("xmid") : ""
                    , jsonObject.containsKey("qlrlb") ? jsonObject.getString("qlrlb") : ""
                    , jsonObject.containsKey("cxbz") ? jsonObject.getString("cxbz") : ""
            );
            // The fallback passes jkr instead of cxbz as its fourth argument.
            if(CollectionUtils.isEmpty(sfxxList)){
                sfxxList = bdcSfxxService.querySfxxByBhAndJfr(jsonObject.containsKey("slbh") ? jsonObject.getString("slbh") : ""
                        , jsonObject.containsKey("xmid") ? jsonObject.getString("xmid") : ""
                        , jsonObject.containsKey("qlrlb") ? jsonObject.getString("qlrlb") : ""
                        , jsonObject.containsKey("jkr") ? jsonObject.getString("jkr") : "");
            }
        }

        return sfxxList;
    }

    @Override
    public void changeWwsqJssfsszt(JSONObject jsonObject) {

        // For the dj version only the bdcSfxx status changes, whatever jfzt holds. Otherwise both
        // statuses change, ycsl first, and only when jfzt is "1"; any other jfzt leaves both
        // alone.
        if (StringUtils.equals(sfxxVersion, "dj")) {
            bdcSfxxService.changeBdcSfxxsfzt(jsonObject);
        } else if (jsonObject.containsKey("jfzt") && StringUtils.equals(jsonObject.getString("jfzt"), "1")) {
            ycslSfxxService.changeJssfsszt(jsonObject);
            bdcSfxxService.changeBdcSfxxsfzt(jsonObject);
        }
    }

    @Override
    public List<Map> getFwqkByQlrInfo(List<Fwqkcx> fwqkcxList) {
        List<Map> resultMapList = new ArrayList<>();
        // Entries need both qlrmc and zjh, and the rest are skipped. For each entry,
        // current-registration houses, archived houses and archived land are added in that order.
        for(Fwqkcx fwqkcx : fwqkcxList){
            if(StringUtils.isNotBlank(fwqkcx.getQlrmc())&&StringUtils.isNotBlank(fwqkcx.getZjh())){
                Map map = Maps.newHashMap();
                map.put("qlr",fwqkcx.getQlrmc());
                map.put("qlrzjh",fwqkcx.getZjh());
                if(StringUtils.isNotBlank(fwqkcx.getBdcqzh())){
                    map.put("cqzh",fwqkcx.getBdcqzh());
                }
                if(StringUtils.isNotBlank(fwqkcx.getZl())){
                    map.put("zl",fwqkcx.getZl());
                }
                List<Map> resultList = Lists.newArrayList();
                /**
                 * 获取房产信息
                 */
                //获取项目id
                List<String> proidList = bdcXmService.getProidListByCqzhAndQlrInfo(map);
                if(CollectionUtils.isNotEmpty(proidList)){
                    for(String proid : proidList){
                        String qszt = bdcXmService.getQlQsztByProid(proid);
                        // Only projects whose right status is "1" are included.
                        if(StringUtils.equals(qszt,"1")){
                            //组装房权信息
                            Map resultMap = wwsqDataService.organizeFwqkByProid(proid);
                            if(resultMap!=null&&resultMap.size()>0){
                                resultList.add(resultMap);
                            }
                        }
                    }
                }
                /**
                 * 获取共享房屋权利id
                 */
                map.put("qlrlx","qlr");
                // qlrlx and iszx are added only after the project lookup, so they reach the two
                // archive queries but not getProidListByCqzhAndQlrInfo; putting them earlier would
                // change that query's filter.
                map.put("iszx","0");
                List<String> fwqlidList = gdFwSyqService.getFwQlidListByCqzhAndQlrInfo(map);
                if(CollectionUtils.isNotEmpty(fwqlidList)){
                    for(String qlid : fwqlidList){
                        // A house qlid can give several records, and all are added; a land qlid
                        // gives at most one.
                        List<Map> resultMapListTemp = wwsqDataService.organizeGdFwqkByQlid(qlid);
                        if (CollectionUtils.isNotEmpty(resultMapListTemp)) {
                            resultList.addAll(resultMapListTemp);
                        }
                    }
                }
                /**
                 * 获取共享土地权利id
                 */
                List<String> tdqlidList = gdTdSyqService.getTdQlidListByCqzhAndQlrInfo(map);
                if(CollectionUtils.isNotEmpty(tdqlidList)) {
                    for (String qlid : tdqlidList) {
                        Map resultMap = wwsqDataService.organizeGdTdqkByQlid(qlid);
                        if (resultMap != null && resultMap.size() > 0) {
                            resultList.add(resultMap);
                        }
                    }
                }
                resultMapList.addAll(resultList);
            }
        }
        return resultMapList;
    }

    @Override
    public String checkCxcs(RequestJsonParm requestJsonParm) {
        // Result codes: a cretid equal to the first certificate's bh gives 0000, a different
        // cretid gives 0001, no certificate and no archived house gives 0002, and a null request
        // or data gives 0003. Other cases, such as a blank cqzh, give an empty string.
        if (requestJsonParm != null && requestJsonParm.getData() != null) {
            Data data = requestJsonParm.getData();
            if (StringUtils.isNotBlank(data.getCqzh())) {
                Map param = new HashMap();
                param.put("cqzh", data.getCqzh());
                // queryXsqlBdcZsList does the lookup, and only the first certificate's bh is
                // compared.
                List<BdcZs> bdcZsList = bdcZsService.queryXsqlBdcZsList(param);
                if (CollectionUtils.isNotEmpty(bdcZsList) && StringUtils.isNotBlank(data.getCretid())) {
                    if (StringUtils.equals(bdcZsList.get(0).getBh(), data.getCretid())) {
                        return "0000";//无异议
                    } else {
                        return "0001";//异议
                    }
                } else {
                    //其他类型房屋 取共享
                    List<String> qlidList = gdFwSyqService.getFwQlidListByCqzhAndQlrInfo(param);
                    if (CollectionUtils.isEmpty(bdcZsList) && CollectionUtils.isEmpty(qlidList)) {
                        return "0002";//无档案
                    }
                }
            }
        } else {
            return "0003";//数据为空
        }
        return "";//默认返回
    }

    /**
     * 获取申请各流程节点的信息
     *
     * @param jsonObject
     * @return
     */
    @Override
    public List<Map> getBzSqztInfo(JSONObject jsonObject) {
        List<Map> resultMapList = new ArrayList<>();
        // One row per workflow activity of the first project with this slbh, read from wwslbh,
        // holding slbh, the activity name and the start and finish times in DateUtils.DATE_FORMAT;
        // a null time is left out.
        if (jsonObject.get("data") != null) {
            JSONObject data = jsonObject.getJSONObject("data");
            String slbh = data.getString("wwslbh");
            Map map = new HashMap();
            if (StringUtils.isNotBlank(slbh)) {
                map.put("slbh", slbh);
                List<BdcXm> bdcXmList = bdcXmService.queryBdcXmList(map);
                if (CollectionUtils.isNotEmpty(bdcXmList)) {
                    List<PfActivityVo> pfActivityVos = PlatformUtil.getActivityInfoListByWiid(bdcXmList.get(0).getWiid());
                    if (CollectionUtils.isNotEmpty(pfActivityVos)) {
                        for (PfActivityVo pfActivityVo : pfActivityVos) {
                            Map resultMap = new HashMap();
                            String bjzt = pfActivityVo.getActivityName();
                            Date kssj = pfActivityVo.getBeginTime();
                            Date jssj = pfActivityVo.getFinishTime();
                            resultMap.put("slbh", slbh);
                            resultMap.put("bjzt", bjzt);
                            if (null != kssj) {
                                resultMap.put("kssj", DateUtils.formatTime(kssj,DateUtils.DATE_FORMAT));
                            }
                            if (null != jssj) {
                                resultMap.put("jssj", DateUtils.formatTime(jssj,DateUtils.DATE_FORMAT));
                            }
                            resultMapList.add(resultMap);
                        }
                    }
                }
            }
        }
        //通过LinkedHashSet去重
        List<Map> listNew = new ArrayList<>(new LinkedHashSet(resultMapList));
        // The LinkedHashSet pass above removes rows equal in every key and value and keeps
        // first-seen order, so two activities with the same name and the same times collapse into
        // one.
        return listNew;
    }

    @Override
    public Map getBdcdjzmh(JSONObject jsonObject) {
        Map resultMap = Maps.newHashMap();
        // proid and wwslbh are both sent, possibly null. The first row comes back after
        // CommonUtil.MapKeyUpperToLower, or an empty map when there is none.
        if (jsonObject.get("data") != null) {
            JSONObject data = jsonObject.getJSONObject("data");
            Map map = Maps.newHashMap();
            map.put("proid", data.getString("proid"));
            map.put("wwslbh", data.getString("wwslbh"));
            List<Map> bdcZsList = bdcZsService.getBdcdjzmh(map);
            if (CollectionUtils.isNotEmpty(bdcZsList)) {
                resultMap = CommonUtil.MapKeyUpperToLower(bdcZsList.get(0));
            }
        }
        return resultMap;
    }

    @Override
    public void tsjkmx(String proid) {
        // A blank proid does nothing; otherwise the jkzt update runs on the ycsl records first and
        // then on the bdcSfxx records.
        if (StringUtils.isNotBlank(proid)) {
            ycslSfxxService.updateJkzt(proid);
            bdcSfxxService.updateJkzt(proid);
        }

    }

    @Override
    public Map cxddxx(JSONObject requestJsonParm) {
        Map map = new HashMap();
        String msg = "";
        // msg stays empty unless proid is non-blank; then it is whatever bdcSfxxService.cxddxx
        // returns for proid and the jkr value.
        if (requestJsonParm.containsKey("proid") && StringUtils.isNotBlank(requestJsonParm.getString("proid"))) {
            msg = bdcSfxxService.cxddxx(requestJsonParm.getString("proid"), requestJsonParm.containsKey("proid") && StringUtils.isNotBlank(requestJsonParm.getString("proid")) ?
                    requestJsonParm.getString("jkr") : null);
        }
        map.put("msg", msg);
        return map;
    }

    @Override
    public void jsddxx(JSONObject requestJsonParm) {
        // Hands the request object to insertGxJfDdxx; no keys are checked here.
        gxJfDdxxService.insertGxJfDdxx(requestJsonParm);
    }

    @Override
    public void scdd(String proid, String ze, String jffs, String isMul) {
        // Does nothing for a blank proid; ze, jffs and isMul are passed to scddxx as given.
        if (StringUtils.isNotBlank(proid)) {
            ycslSfxxService.scddxx(proid,ze,jffs, isMul);
        }

    }


}
