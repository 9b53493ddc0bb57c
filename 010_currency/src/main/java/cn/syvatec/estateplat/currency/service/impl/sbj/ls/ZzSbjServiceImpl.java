/*
 * Turns registration data into outbound JSON and imports online application data into a
 * registration project. generateLsFwInfo maps each BdcFwInfoVO to a Fwxx through the Dozer mapper
 * and attaches holders read from either the current or the archived holder table, with code values
 * swapped for dictionary names. generateGyFwInfo collects property rights and several right-type
 * lists under fixed JSON keys. getSbxx and importSbxx follow an application number through
 * GxWwSqxm, GxWwSqxx and their holder rows. importSbxx replaces a project's holders and, for one
 * registration type, copies amount and term dates into the mortgage record, putting the old
 * holders back on failure. querySjcl lists materials for an application type.
 */
package cn.syvatec.estateplat.currency.service.impl.sbj.ls;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.currency.core.mapper.bdcdj.BdcXmMapper;
import cn.syvatec.estateplat.currency.core.model.sbj.BdcFwInfoVO;
import cn.syvatec.estateplat.currency.core.model.sbj.ParamTemplate;
import cn.syvatec.estateplat.currency.core.model.sbj.ResponseModel;
import cn.syvatec.estateplat.currency.core.model.sbj.guanyun.Cfdj;
import cn.syvatec.estateplat.currency.core.model.sbj.guanyun.Dyaq;
import cn.syvatec.estateplat.currency.core.model.sbj.guanyun.Dyidj;
import cn.syvatec.estateplat.currency.core.model.sbj.guanyun.Dyygdj;
import cn.syvatec.estateplat.currency.core.model.sbj.guanyun.Fdcq;
import cn.syvatec.estateplat.currency.core.model.sbj.guanyun.JsydSyq;
import cn.syvatec.estateplat.currency.core.model.sbj.guanyun.Ygdj;
import cn.syvatec.estateplat.currency.core.model.sbj.guanyun.Yydj;
import cn.syvatec.estateplat.currency.core.model.sbj.lianshui.Fwxx;
import cn.syvatec.estateplat.currency.core.model.sbj.lianshui.UserInfo;
import cn.syvatec.estateplat.currency.core.service.BdcCfService;
import cn.syvatec.estateplat.currency.core.service.BdcDyaqService;
import cn.syvatec.estateplat.currency.core.service.BdcDyqService;
import cn.syvatec.estateplat.currency.core.service.BdcFdcqService;
import cn.syvatec.estateplat.currency.core.service.BdcJsydzjdsyqService;
import cn.syvatec.estateplat.currency.core.service.BdcQlrService;
import cn.syvatec.estateplat.currency.core.service.BdcXtSjclService;
import cn.syvatec.estateplat.currency.core.service.BdcYgService;
import cn.syvatec.estateplat.currency.core.service.BdcYyService;
import cn.syvatec.estateplat.currency.core.service.BdcZdGlService;
import cn.syvatec.estateplat.currency.core.service.GdDyService;
import cn.syvatec.estateplat.currency.core.service.GdQlrService;
import cn.syvatec.estateplat.currency.core.service.GdYgService;
import cn.syvatec.estateplat.currency.core.service.GxWwSqxmService;
import cn.syvatec.estateplat.currency.core.service.GxWwSqxxQlrService;
import cn.syvatec.estateplat.currency.core.service.GxWwSqxxService;
import cn.syvatec.estateplat.currency.service.ZzSbjService;
import cn.syvatec.estateplat.currency.util.CommonUtil;
import cn.syvatec.estateplat.model.exchange.share.GxWwSqxm;
import cn.syvatec.estateplat.model.exchange.share.GxWwSqxx;
import cn.syvatec.estateplat.model.exchange.share.GxWwSqxxQlr;
import cn.syvatec.estateplat.model.server.core.BdcDyaq;
import cn.syvatec.estateplat.model.server.core.BdcQlr;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcXtSjcl;
import cn.syvatec.estateplat.model.server.core.GdQlr;

import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Maps;
import com.alnerex.common.util.UUIDGenerator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.dozer.DozerBeanMapper;
import org.dozer.MappingException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ZzSbjServiceImpl implements ZzSbjService {

    private final Logger logger = LoggerFactory.getLogger(this.getClass());
    @Autowired
    private BdcQlrService bdcQlrService;

    /**
     * Every Dozer mapping here (VO to Fwxx, BdcQlr and GdQlr to UserInfo, GxWwSqxxQlr to BdcQlr)
     * uses this named bean, so its mapping configuration decides which fields are copied.
     */
    @Resource(name = "dozerSbjLsMapper")
    private DozerBeanMapper dozerMapper;

    @Autowired
    BdcZdGlService bdcZdGlService;

    @Autowired
    GxWwSqxxService gxWwSqxxService;


    @Autowired
    GxWwSqxmService gxWwSqxmService;

    @Autowired
    GxWwSqxxQlrService gxWwSqxxQlrService;

    @Autowired
    EntityMapper entityMapper;

    @Autowired
    BdcDyaqService bdcDyaqService;

    @Autowired
    BdcXmMapper bdcXmMapper;

    @Autowired
    GdQlrService gdQlrService;

    @Autowired
    BdcYgService bdcYgService;

    @Autowired
    BdcJsydzjdsyqService bdcJsydzjdsyqService;

    @Autowired
    BdcCfService bdcCfService;

    @Autowired
    BdcDyqService bdcdyqService;

    @Autowired
    BdcYyService bdcYyService;

    @Autowired
    BdcFdcqService bdcFdcqService;

    @Autowired
    GdDyService gdDyService;

    @Autowired
    GdYgService gdYgService;

    @Autowired
    BdcXtSjclService bdcXtSjclService;

    /**
     * Returns a JSON object whose "fwxx" key holds one Fwxx per input item, in input order. A null
     * or empty input returns an object with no "fwxx" key at all, not an empty list.
     */
    @Override
    public JSONObject generateLsFwInfo(List<BdcFwInfoVO> fdcqInfos) {
        JSONObject object = new JSONObject();
        List<Fwxx> fwxxList = new ArrayList<>();
        // One set is reused for every input item. Duplicate holders are dropped according to
        // UserInfo's equals and hashCode, and the output holder order follows the HashSet, not the
        // query order.
        Set<UserInfo> qlrList = new HashSet<>();

        try {
            if (CollectionUtils.isEmpty(fdcqInfos)) {
                return object;
            }
            for (BdcFwInfoVO info : fdcqInfos) {
                // Clearing is required so holders of an earlier item are not attached to the next
                // one. Earlier Fwxx objects keep their holders because each receives its own
                // ArrayList copy of the set.
                qlrList.clear();
                Fwxx fwxx = new Fwxx();
                dozerMapper.map(info, fwxx);

                // 权利人信息
                String proid = CommonUtil.ternaryOperator(info.getProid());
                // A blank proid skips every holder lookup, so that Fwxx is added without a holder
                // list.
                if (StringUtils.isNotBlank(proid)) {
                    Map map = new HashMap();
                    map.put("proid", proid);
                    map.put("qlrlx", "qlr");
                    // 现势和历史区分表
                    if (StringUtils.equals(CommonUtil.ternaryOperator(info.getXmly()), "1")) {
                        // Only a project source of exactly "1" reads BdcQlr rows by proid. Every
                        // other value, including blank or null, falls to the archived GdQlr
                        // branch.
                        List<BdcQlr> bdcQlrList = bdcQlrService.queryBdcQlrList(map);
                        if (CollectionUtils.isNotEmpty(bdcQlrList)) {
                            for (BdcQlr bdcQlr : bdcQlrList) {
                                UserInfo userInfo = new UserInfo();
                                dozerMapper.map(bdcQlr, userInfo);
                                // The card type and holder class fields hold codes after mapping.
                                // Each non-blank code is replaced by its dictionary name, and
                                // blank codes are left as they are without a lookup.
                                if (StringUtils.isNotBlank(userInfo.getCardType())) {
                                    String cardType = bdcZdGlService.getZjlxmcByZjlxdm(userInfo.getCardType());
                                    userInfo.setCardType(CommonUtil.ternaryOperator(cardType));
                                }
                                if (StringUtils.isNotBlank(userInfo.getHolderclass())) {
                                    String holderclass = bdcZdGlService.getQlrxzmcByQlrxzdm(userInfo.getHolderclass());
                                    userInfo.setHolderclass(CommonUtil.ternaryOperator(holderclass));
                                }
                                qlrList.add(userInfo);
                            }
                        }
                    } else {
                        Map gdMap = new HashMap();
                        // The archived holder table is keyed by qlid, so the item's proid is
                        // passed under that key.
                        gdMap.put("qlid", proid);
                        gdMap.put("qlrlx", "qlr");

                        List<GdQlr> gdQlrList = gdQlrService.queryGdQlrList(gdMap);
                        for (GdQlr gdQlr : gdQlrList) {
                            UserInfo userInfo = new UserInfo();
                            dozerMapper.map(gdQlr, userInfo);
                            if (StringUtils.isNotBlank(userInfo.getCardType())) {
                                String cardType = bdcZdGlService.getZjlxmcByZjlxdm(userInfo.getCardType());
                                userInfo.setCardType(CommonUtil.ternaryOperator(cardType));
                            }
                            if (StringUtils.isNotBlank(userInfo.getHolderclass())) {
                                String holderclass = bdcZdGlService.getQlrxzmcByQlrxzdm(userInfo.getHolderclass());
                                userInfo.setHolderclass(CommonUtil.ternaryOperator(holderclass));
                            }
                            qlrList.add(userInfo);
                        }

                    }

                }
                // When no holder was found, the user info field is left unset rather than set to
                // an empty list.
                if (CollectionUtils.isNotEmpty(qlrList)) {
                    fwxx.setUserInfo(new ArrayList<UserInfo>(qlrList));
                }
                fwxxList.add(fwxx);
            }
        } catch (MappingException e) {
            // Only Dozer mapping failures are caught here, and they are logged and rethrown. Any
            // other exception propagates without being logged here.
            logger.error(e.getMessage());
            throw e;
        }
        object.put("fwxx", fwxxList);
        return object;
    }

    @Override
    public HashMap getSbxx(String sbbh) {
        String qlrmc = "";
        HashMap map = Maps.newHashMap();
        try {
            GxWwSqxm sqxm = gxWwSqxmService.getGxWwSqxmBySlbh(sbbh);//根据申报编号获取gx_ww_sqxm信息
            if (sqxm != null && StringUtils.isNotBlank(sqxm.getXmid())) {
                List<GxWwSqxx> gxWwSqxxList = gxWwSqxxService.getGxWwSqxxByXmid(sqxm.getXmid());//根据项目id获取gx_ww_sqxx信息
                if (CollectionUtils.isNotEmpty(gxWwSqxxList)) {
                    GxWwSqxx gxWwSqxx = gxWwSqxxList.get(0);
                    map.put("sbbh", sbbh);
                    map.put("fwzl", gxWwSqxx.getZl());
                    map.put("msg", "success");
                    List<GxWwSqxxQlr> sqxxQlrs = gxWwSqxxQlrService.getGxWwSqxxQlrBySqxxid(gxWwSqxx.getSqxxid(), null);
                    if (CollectionUtils.isNotEmpty(sqxxQlrs)) {
                        for (GxWwSqxxQlr sqxxQlr : sqxxQlrs) {
                            // Example: holders A and B build "A,B,", and the last character is cut
                            // to give "A,B". A null name is appended as the text "null".
                            qlrmc = qlrmc + sqxxQlr.getQlrmc() + ",";
                        }
                        if (StringUtils.isNotBlank(qlrmc)) {
                            map.put("qlrmc", qlrmc.substring(0, qlrmc.length() - 1));
                        }
                    }
                }
            } else {
                map.put("msg", "fail");
            }
        } catch (Exception e) {
            logger.error(e.getMessage());
        }
        return map;
    }

    @Override
    public HashMap importSbxx(String sbbh, String bdcProid) {
        List<BdcQlr> bdcQlrList = new ArrayList<BdcQlr>();
        HashMap map = Maps.newHashMap();
        HashMap resultMap = Maps.newHashMap();
        String msg = "";
        Boolean ret = true;
        map.put("proid", bdcProid);
        List<BdcQlr> oldQlrList = null;
        try {
            // The project is looked up by proid, and only the first returned row is used.
            List<BdcXm> bdcXmList = bdcXmMapper.queryBdcXmList(map);
            if (CollectionUtils.isNotEmpty(bdcXmList)) {
                BdcXm bdcXm = bdcXmList.get(0);
                //导入权利人信息
                List<GxWwSqxxQlr> sqxxQlrs = gxWwSqxxQlrService.getGxWwSqxxQlrBySbbh(sbbh);
                if (CollectionUtils.isNotEmpty(sqxxQlrs)) {
                    // Existing holders of the project are deleted only when the application has
                    // holders, so an empty application keeps the current holders. The holders read
                    // here are put back when a later step throws.
                    oldQlrList = bdcQlrService.queryBdcQlrList(map);
                    bdcQlrService.deleteQlrByProid(bdcProid, null);
                    for (GxWwSqxxQlr sqxxQlr : sqxxQlrs) {
                        BdcQlr bdcQlr = new BdcQlr();
                        dozerMapper.map(sqxxQlr, bdcQlr);
                        // Each imported holder gets a fresh id and is bound to the target project,
                        // overriding whatever the mapper copied into those two fields.
                        bdcQlr.setQlrid(UUIDGenerator.generate18());
                        bdcQlr.setProid(bdcProid);
                        bdcQlrList.add(bdcQlr);
                    }
                    // All new holders are inserted in one call after the old ones were deleted. A
                    // failure here lands in the catch block, which restores the saved list.
                    bdcQlrService.insertAllQlrList(bdcQlrList);
                }
                //抵押权项目
                if (StringUtils.equals(bdcXm.getDjlx(), "1000")) {
                    // Only an existing mortgage record is updated. If the application has no
                    // GxWwSqxx rows, the record is saved back unchanged.
                    BdcDyaq bdcDyaq = bdcDyaqService.getBdcDyaqByProid(bdcProid);
                    if (bdcDyaq != null) {
                        List<GxWwSqxx> gxWwSqxxList = gxWwSqxxService.getGxWwSqxxListBySlbh(sbbh, null);
                        if (CollectionUtils.isNotEmpty(gxWwSqxxList)) {
                            GxWwSqxx gxWwSqxx = gxWwSqxxList.get(0);
                            // The secured amount and the debt term start and end dates come from
                            // the first GxWwSqxx row of the application.
                            bdcDyaq.setBdbzzqse(gxWwSqxx.getBdbzzqse());
                            bdcDyaq.setZwlxksqx(gxWwSqxx.getZwlxqxksrq());
                            bdcDyaq.setZwlxjsqx(gxWwSqxx.getZwlxqxjsrq());
                        }
                        //保存抵押权信息
                        entityMapper.saveOrUpdate(bdcDyaq, bdcDyaq.getQlid());
                    }
                }
            } else {
                msg = "没有项目信息";
            }
        } catch (Exception e) {
            // Restoring runs only when oldQlrList was read, that is, when the failure came after
            // the old holders were fetched. A failure in the mortgage step therefore also rolls
            // back holders that were imported successfully.
            logger.error(e.getMessage());
            if (oldQlrList != null) {
                // Put back the holders the project had before the import began.
                try {
                    // Deleting again first removes any new holders already inserted, so the
                    // restore does not mix old and new rows. Errors during the restore are only
                    // logged.
                    bdcQlrService.deleteQlrByProid(bdcProid, null);
                    if (CollectionUtils.isNotEmpty(oldQlrList)) {
                        bdcQlrService.insertAllQlrList(oldQlrList);
                    }
                } catch (Exception ex) {
                    logger.error(ex.getMessage());
                }
            }
            ret = false;
            msg = "导入错误!";
        }
        resultMap.put("ret", ret);
        resultMap.put("msg", msg);
        return resultMap;
    }

    @Override
    public JSONObject generateGyFwInfo(List<BdcFwInfoVO> fdcqInfos, Map<String, String> paramMap) {
        JSONObject object = new JSONObject();
        List<Fdcq> fdcqList = new ArrayList<>();//房地产权
        List<Dyaq> dyaqList = new ArrayList<>();//抵押权
        List<Ygdj> ygdjList = new ArrayList<>();//预告登记
        List<Dyygdj> dyygdjList = new ArrayList<>();//抵押预告登记
        List<JsydSyq> bdcJsydzjdsyqList = new ArrayList<>();//建设用地宗地使用权
        List<Cfdj> cfList = new ArrayList<>();//查封登记
        List<Dyidj> dyidjList = new ArrayList<>();//地役权登记
        List<Yydj> yydjList = new ArrayList<>();//异议登记
        try {
            if (CollectionUtils.isNotEmpty(fdcqInfos)) {
                for (BdcFwInfoVO fdcqInfo : fdcqInfos) {
                    Fdcq fdcq = bdcFdcqService.getFdcq(fdcqInfo);
                    fdcqList.add(fdcq);
                }
            }
            dyaqList = bdcDyaqService.getSbDyaqList(paramMap);
            ygdjList = bdcYgService.getSbYgList(paramMap);
            dyygdjList = bdcYgService.getSbDygList(paramMap);
            // Land use, easement, seizure and objection lists are queried only when a holder name
            // or id number key is present. The check is for non-null, so an empty string still
            // triggers the queries; otherwise these keys hold empty lists.
            if (paramMap.get("qlrmc") != null || paramMap.get("qlrzjh") != null) {
                bdcJsydzjdsyqList = bdcJsydzjdsyqService.getBdcJsydzjdSyqList(paramMap);
                dyidjList = bdcdyqService.getBdcDyqList(paramMap);
                cfList = bdcCfService.getBdccfList(paramMap);
                yydjList = bdcYyService.getBdcYyList(paramMap);
            }
        } catch (Exception e) {
            logger.error(e.getMessage());
            throw new RuntimeException(e);
        }
        // The JSON keys are fixed names that the receiving side reads. CXSJ carries the current
        // date formatted by CommonUtil.
        object.put("FDCQ2", fdcqList);
        object.put("YGDJ2", ygdjList);
        object.put("JSYDSYQ", bdcJsydzjdsyqList);
        object.put("DYAQ", dyaqList);
        object.put("CFDJ", cfList);
        object.put("DYYGDJ", dyygdjList);
        object.put("DYIQ", dyidjList);
        object.put("YYDJ", yydjList);
        object.put("CXSJ", CommonUtil.getCurrStrDateForNYR());
        return object;
    }

    @Override
    public ResponseModel querySjcl(ParamTemplate paramTemplate) {
        ResponseModel responseModel = new ResponseModel();
        List<Map<String, String>> sjclList = new ArrayList<>();
        Map queryMap = Maps.newHashMap();
        String sqlx = "";
        String djzx = "";
        if (StringUtils.isNotBlank(paramTemplate.getSqlx())) {
            sqlx = paramTemplate.getSqlx();
        }
        if (StringUtils.isNotBlank(paramTemplate.getDjzx())) {
            djzx = paramTemplate.getDjzx();
        }
        queryMap.put("sqlx", sqlx);
        queryMap.put("djzx", djzx);
        List<BdcXtSjcl> bdcXtSjclList = bdcXtSjclService.getSjclListBySqlx(queryMap);
        if (CollectionUtils.isNotEmpty(bdcXtSjclList)) {
            for (BdcXtSjcl bdcXtSjcl : bdcXtSjclList) {
                Map<String, String> map = Maps.newHashMap();
                map.put("clid", bdcXtSjcl.getSjclid());
                map.put("clmc", bdcXtSjcl.getClmc());
                map.put("sfsc", "是");
                sjclList.add(map);
            }
        }
        responseModel.setResult(sjclList);
        return responseModel;
    }
}
