/*
 * Builds a registration push for a main property unit plus its attached units and posts it as JSON
 * to an endpoint configured per region. doWork reads the endpoint from JkglModel, calls initParams
 * and posts the result. It stores the parsed reply on the Push and returns null. initParams builds
 * the main unit's delivery, external, application and applicant sections from the first Sqxx. It
 * then derives one MultiBasicData per GxYySqxxFsss record of the same slbh and gives every section
 * set the same attachment list. getBasicWwData writes business type, registration type and right
 * type into the BasicSjData, so it must run before getBasicSqxxData reads them.
 */
package cn.syvatec.estateplat.olcommon.service.core.impl.push.wf;

import cn.syvatec.estateplat.olcommon.entity.GxYyFwXx;
import cn.syvatec.estateplat.olcommon.entity.push.Push;
import cn.syvatec.estateplat.olcommon.entity.push.PushReturn;
import cn.syvatec.estateplat.olcommon.entity.push.tz.djtsckfgcj.BasicData;
import cn.syvatec.estateplat.olcommon.entity.push.tz.djtsckfgcj.BasicSjData;
import cn.syvatec.estateplat.olcommon.entity.push.tz.djtsckfgcj.BasicSqrData;
import cn.syvatec.estateplat.olcommon.entity.push.tz.djtsckfgcj.BasicSqxxData;
import cn.syvatec.estateplat.olcommon.entity.push.tz.djtsckfgcj.BasicWwData;
import cn.syvatec.estateplat.olcommon.entity.push.tz.djtsckfgcj.MultiBasicData;
import cn.syvatec.estateplat.olcommon.entity.push.tz.djtspldycj.RequestPushTzDjTspldyBasicFjxxData;
import cn.syvatec.estateplat.olcommon.entity.push.tz.djtycj.RequestPushTzDjTycjFjxxData;
import cn.syvatec.estateplat.olcommon.service.business.GxYyFwXxService;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxFsssService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxWlxxService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.core.push.PushCoreService;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxFsss;
import cn.syvatec.estateplat.register.common.entity.GxYyXtTssz;
import cn.syvatec.estateplat.register.common.entity.GxYyZdDz;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.SqxxWlxx;
import cn.syvatec.estateplat.register.common.entity.ZdDjyyEntity;
import cn.syvatec.estateplat.register.common.util.PublicUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.compress.utils.Lists;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 推送车库分割
 */
@Service
public class PushTzDjZtTyCkfgServiceImpl implements PushCoreService {
    public static final Logger logger = LoggerFactory.getLogger(PushTzDjZtTyCkfgServiceImpl.class);

    /**
     * Used only by getBasicFjxxDatas, to get the attachment entries for the slbh.
     */
    @Autowired
    PushTzDjZtTyServiceImpl pushTzDjZtTyService;

    @Autowired
    private JkglModelService jkglModelService;
    @Autowired
    private SqlxService sqlxService;
    @Autowired
    private ZdService zdService;
    @Autowired
    private GxYyFwXxService gxYyFwXxService;
    @Autowired
    private SqxxWlxxService sqxxWlxxService;
    @Autowired
    private QlrService qlrService;

    /**
     * Supplies the attached-unit records; each record becomes one MultiBasicData.
     */
    @Autowired
    private SqxxFsssService sqxxFsssService;

    @Autowired
    private PublicModelService publicModelService;

    @Override
    public Map<String, Object> doWork(Push push) {
        logger.info("推送车库分割流程开始");
        logger.info("推送对象为：" + JSON.toJSONString(push));

        PushReturn pushReturn = new PushReturn();
        // Stays empty when the push carries no Sqxx; in that case nothing is built or posted and
        // only the empty PushReturn is logged.
        String xzqydm = "";
        List<Sqxx> sqxxList = push.getSqxxList();
        if (CollectionUtils.isNotEmpty(sqxxList)) {
            xzqydm = sqxxList.get(0).getQydm();
            // The region code of the first Sqxx selects the interface config. Its jkzddz value
            // becomes tableDz, the prefix of every dictionary key used below.
            JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, "wwsq.ts.sqxx.ckfg.url");
            String tableDz = "";
            String queryUrl = "";
            String accessToken = "";
            // Without a config, all three values stay empty. Dictionary keys then become bare
            // names such as "ZJLX", and the post below is skipped.
            if (jkglModel != null) {
                queryUrl = jkglModel.getJkdz();
                tableDz = jkglModel.getJkzddz();
                accessToken = jkglModel.getJktoken();
            }
            // Parameters are built even when no URL is configured, so the database and dictionary
            // lookups still run.
            BasicData basicData = initParams(push, tableDz);
            logger.info("推送参数为：" + JSON.toJSONString(basicData));
            if (StringUtils.isNotBlank(queryUrl)) {
                // The body is the whole BasicData as JSON. The config key is passed again,
                // together with the URL.
                String result = publicModelService.httpClientPost(JSON.toJSONString(basicData), null, queryUrl, "wwsq.ts.sqxx.ckfg.url", null);
                // A non-JSON reply, including an empty one, leaves push without a result.
                if (PublicUtil.isJson(result)) {
                    Map resultPushTzDj = (Map) JSON.parseObject(result, HashMap.class);
                    logger.info("登记返回result" + result);
                    // Only a reply code of "0" becomes "0000". Any other code leaves PushReturn's
                    // code as the constructor left it, while msg and the raw reply are still
                    // recorded.
                    if (resultPushTzDj != null && resultPushTzDj.get("code") != null && StringUtils.equals("0", resultPushTzDj.get("code").toString())) {
                        pushReturn.setCode("0000");
                    }
                    if (resultPushTzDj != null && resultPushTzDj.get("msg") != null) {
                        pushReturn.setMsg(resultPushTzDj.get("msg").toString());
                    }
                    pushReturn.setDjfhxx(result);
                    push.setResult(pushReturn);
                }
            }
        }
        logger.info("PushTzDjZtTyCkfgServiceImpl:{}", JSONObject.toJSONString(pushReturn));
        return null;
    }

    /**
     * tableDz is the dictionary prefix from the interface config. Only the first Sqxx is used for
     * the main unit; later entries in the list are ignored.
     */
    private BasicData initParams(Push push, String tableDz) {
        logger.info("开始组织推送参数");
        BasicData basicData = new BasicData();
        BasicSjData basicSjData;
        BasicWwData basicWwData;
        BasicSqxxData basicSqxxData;
        List<BasicSqrData> basicSqrDatas;

        List<Sqxx> sqxxList = push.getSqxxList();
        Sqlx sqlx = push.getSqlx();
        String slbh = push.getSlbh();

        if (CollectionUtils.isNotEmpty(sqxxList)) {
            logger.info("开始组织主房推送参数");

            // The house record is fetched by slbh. getBasicSjData and getBasicSqxxData both
            // dereference it, so a record must exist for this slbh.
            GxYyFwXx gxYyFwxx = gxYyFwXxService.selectFwXxBySlbh(slbh);
            logger.info("房屋信息为：" + JSON.toJSONString(gxYyFwxx));
            basicSjData = getBasicSjData(tableDz, slbh, sqxxList.get(0), gxYyFwxx);
            // Must come after getBasicSjData and before getBasicSqxxData. It sets ywlx, djlx and
            // qllx on basicSjData, and getBasicSqxxData copies those values.
            basicWwData = getBasicWwData(tableDz, slbh, sqlx, sqxxList.get(0), basicSjData);
            basicSqxxData = getBasicSqxxData(tableDz, slbh, basicSjData, sqxxList.get(0), gxYyFwxx);
            basicSqrDatas = getBasicSqrDatas(tableDz, sqxxList.get(0));
            basicData.setBasicWwData(basicWwData);
            basicData.setBasicSjData(basicSjData);
            basicData.setBasicSqxxData(basicSqxxData);
            basicData.setBasicSqrDatas(basicSqrDatas);

            logger.info("组织主房推送参数结束：" + JSON.toJSONString(basicData));

            logger.info("开始组织车库参数");
            // Built before the attachments are set on basicData. The attached units therefore get
            // no attachments from changeMultiBasicData; they receive them in the loop below.
            List<MultiBasicData> multiBasicDataList = getMultiBasicData(basicData, slbh);
            logger.info("组织车库推送参数结束：" + JSON.toJSONString(multiBasicDataList));

            List<RequestPushTzDjTspldyBasicFjxxData> fjxxDataList = getBasicFjxxDatas(slbh, tableDz);
            basicData.setBasicFjxxDatas(fjxxDataList);
            // Each attached unit receives its own result of getBeanListByJsonArray over the same
            // attachment list, rather than the list object set on the main unit.
            multiBasicDataList.forEach(multiBasicData -> {multiBasicData.setBasicFjxxDatas(PublicUtil.getBeanListByJsonArray(fjxxDataList, RequestPushTzDjTspldyBasicFjxxData.class));});
            basicData.setMultiBasicDatas(multiBasicDataList);
        }
        return basicData;
    }

    /**
     * An slbh with no attached-unit records yields an empty list, and the push is still sent with
     * the main unit only. Records keep the order the query returns.
     */
    private List<MultiBasicData> getMultiBasicData(BasicData basicData, String slbh) {
        List<MultiBasicData> multiBasicDataList = Lists.newArrayList();
        Map fsssParam = Maps.newHashMap();
        fsssParam.put("slbh", slbh);
        List<GxYySqxxFsss> fsssList = sqxxFsssService.querySqxxFsssByMap(fsssParam);
        if (CollectionUtils.isNotEmpty(fsssList)) {
            fsssList.forEach(gxYySqxxFsss -> {
                MultiBasicData multiBasicData = changeMultiBasicData(basicData, gxYySqxxFsss);
                multiBasicDataList.add(multiBasicData);
            });
        }
        return multiBasicDataList;
    }

    /**
     * Each section starts from what PublicUtil.getBeanByJsonObj or getBeanListByJsonArray returns
     * for the main unit's section. Only the delivery and application sections are then changed per
     * attached unit. The external and applicant sections keep the main unit's values.
     */
    private MultiBasicData changeMultiBasicData(BasicData basicData, GxYySqxxFsss gxYySqxxFsss) {
        MultiBasicData multiBasicData = new MultiBasicData();
        BasicSjData basicSjData = getMultiBasicSjData(basicData, gxYySqxxFsss);
        BasicSqxxData basicSqxxData = getMultiBasicSqxxData(basicData, gxYySqxxFsss);
        List<BasicSqrData> basicSqrData = PublicUtil.getBeanListByJsonArray(basicData.getBasicSqrDatas(), BasicSqrData.class);
        BasicWwData basicWwData = PublicUtil.getBeanByJsonObj(basicData.getBasicWwData(), BasicWwData.class);

        multiBasicData.setBasicWwData(basicWwData);
        multiBasicData.setBasicSjData(basicSjData);
        multiBasicData.setBasicSqxxData(basicSqxxData);
        multiBasicData.setBasicSqrDatas(basicSqrData);
        return multiBasicData;
    }

    private BasicSqxxData getMultiBasicSqxxData(BasicData basicData, GxYySqxxFsss gxYySqxxFsss) {
        // The attached unit's own project id, planned use, unit number, unit code and location
        // overwrite the values taken from the main unit. Planned use fills both the use fields and
        // the planned-use fields.
        BasicSqxxData basicSqxxData = PublicUtil.getBeanByJsonObj(basicData.getBasicSqxxData(), BasicSqxxData.class);
        basicSqxxData.setQlbid(gxYySqxxFsss.getXmid());
        basicSqxxData.setFwyt(gxYySqxxFsss.getGhyt());
        basicSqxxData.setFwytmc(gxYySqxxFsss.getGhytmc());
        basicSqxxData.setFwghyt(gxYySqxxFsss.getGhyt());
        basicSqxxData.setFwghytmc(gxYySqxxFsss.getGhytmc());
        // Property type is cleared for attached units instead of keeping the main unit's looked-up
        // value.
        basicSqxxData.setBdclx(null);
        basicSqxxData.setBdclxmc(null);
        basicSqxxData.setFzwdm(gxYySqxxFsss.getBdcdybh());
        basicSqxxData.setBdcdyh(gxYySqxxFsss.getBdcdyh());
        basicSqxxData.setZl(gxYySqxxFsss.getZl());
        // Here zdtybm comes from the first 19 characters of bdcdyh, the same as the garage
        // BasicSjData. A shorter value is kept whole and a null stays null.
        basicSqxxData.setZdtybm(StringUtils.substring(gxYySqxxFsss.getBdcdyh(), 0, 19));

        return basicSqxxData;
    }

    private BasicSjData getMultiBasicSjData(BasicData basicData, GxYySqxxFsss gxYySqxxFsss) {
        // The attached unit's delivery data differs from the main unit's only in unit code, parcel
        // code and location. Time, district, pickup data, business type and registration type are
        // all taken over from the main unit.
        BasicSjData basicSjData = PublicUtil.getBeanByJsonObj(basicData.getBasicSjData(), BasicSjData.class);
        basicSjData.setBdcdyh(gxYySqxxFsss.getBdcdyh());
        basicSjData.setZdtybm(StringUtils.substring(gxYySqxxFsss.getBdcdyh(), 0, 19));
        basicSjData.setZl(gxYySqxxFsss.getZl());
        return basicSjData;
    }

    /**
     * Applicants are read by the first Sqxx's sqid. Each Qlr becomes one BasicSqrData in list
     * order, and attached units reuse this list.
     */
    private List<BasicSqrData> getBasicSqrDatas(String tableDz, Sqxx sqxx) {
        List<BasicSqrData> basicSqrDatas = Lists.newArrayList();

        // 推送权利人列表
        List<Qlr> qlrList = qlrService.getQlrListBySqid(sqxx.getSqid());
        logger.info("推送权利人信息：" + JSON.toJSONString(qlrList));

        qlrList.forEach(qlr -> {
            BasicSqrData basicSqrData = changeQlrxx(tableDz, qlr);
            basicSqrDatas.add(basicSqrData);
        });
        return basicSqrDatas;
    }

    private BasicSqrData changeQlrxx(String tableDz, Qlr qlr) {
        BasicSqrData basicSqrData = new BasicSqrData();
        if (Objects.nonNull(qlr)) {
            // Each code is translated through the dictionary table tableDz + suffix. Examples are
            // ID type via "ZJLX", co-ownership via "GYFS", qlrlx via "RYZL" and gxrzldm via
            // "QLRLX". A lookup that finds nothing leaves that code and its name unset rather than
            // passing the local code through.
            GxYyZdDz qlrsfzjzlGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc(tableDz + "ZJLX", qlr.getQlrsfzjzl(), "");
            GxYyZdDz gyfsGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc(tableDz + "GYFS", qlr.getGyfs(), "");
            GxYyZdDz ryzlGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc(tableDz + "RYZL", qlr.getQlrlx(), "");
            GxYyZdDz qlrlxGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc(tableDz + "QLRLX", qlr.getGxrzldm(), "");
            // Name and ID number come from the NotTm getters, not from the plain name and number
            // fields.
            basicSqrData.setSqrmc(qlr.getQlrmcNotTm());
            if (Objects.nonNull(qlrsfzjzlGxYyZdDz)) {
                basicSqrData.setSqrzjzl(qlrsfzjzlGxYyZdDz.getSjdm());
                basicSqrData.setSqrzjzlmc(qlrsfzjzlGxYyZdDz.getSjmc());
            }
            basicSqrData.setSqrzjh(qlr.getQlrzjhNotTm());
            if (Objects.nonNull(gyfsGxYyZdDz)) {
                basicSqrData.setGyfs(gyfsGxYyZdDz.getSjdm());
                basicSqrData.setGyfsmc(gyfsGxYyZdDz.getSjmc());
            }
            if (Objects.nonNull(ryzlGxYyZdDz)) {
                basicSqrData.setRyzl(ryzlGxYyZdDz.getSjdm());
                basicSqrData.setRyzlmc(ryzlGxYyZdDz.getSjmc());
            }
            if (Objects.nonNull(qlrlxGxYyZdDz)) {
                basicSqrData.setQlrlx(qlrlxGxYyZdDz.getSjdm());
                basicSqrData.setQlrlxmc(qlrlxGxYyZdDz.getSjmc());
            }
            // The country name is fixed for every applicant. A null Qlr still yields an empty
            // BasicSqrData that is added to the list.
            basicSqrData.setGjhdqmc("中华人民共和国");
        }
        return basicSqrData;
    }

    /**
     * Business, right and registration type fields are copied from basicSjData, so getBasicWwData
     * must already have filled them. slbh is accepted but not read.
     */
    private BasicSqxxData getBasicSqxxData(String tableDz, String slbh, BasicSjData basicSjData, Sqxx sqxx, GxYyFwXx gxYyFwxx) {
        BasicSqxxData basicSqxxData = new BasicSqxxData();
        basicSqxxData.setYywh(sqxx.getYwh());
        basicSqxxData.setYid(sqxx.getXmid());
        basicSqxxData.setYwxl(basicSjData.getYwxl());
        basicSqxxData.setYwxlid(basicSjData.getYwxlid());
        basicSqxxData.setFwdm(gxYyFwxx.getFwid());
        basicSqxxData.setBdcdyh(sqxx.getBdcdyh());
        // Property type goes through the tableDz + "BDCLX" dictionary. With no match, both fields
        // stay unset.
        GxYyZdDz gxYyZdDz = zdService.getRedisGxYyZdDzByDmMc(tableDz + "BDCLX", sqxx.getBdclx(), "");
        if (Objects.nonNull(gxYyZdDz)) {
            basicSqxxData.setBdclx(gxYyZdDz.getSjdm());
            basicSqxxData.setBdclxmc(gxYyZdDz.getSjmc());
        }
        basicSqxxData.setQllx(basicSjData.getQllx());
        basicSqxxData.setQllxmc(basicSjData.getQllxmc());
        basicSqxxData.setYwlx(basicSjData.getYwlx());
        basicSqxxData.setYwlxmc(basicSjData.getYwlxmc());
        basicSqxxData.setDjlx(basicSjData.getDjlx());
        basicSqxxData.setDjlxmc(basicSjData.getDjlxmc());
        basicSqxxData.setZl(sqxx.getZl());
        HashMap hashMap = new HashMap<>();
        hashMap.put("sqlxdm", sqxx.getSqlx());
        hashMap.put("djyy", sqxx.getDjyy());
        // The registration reason is looked up by application type code and reason code. When
        // several entries match, only the first one's name is used; with none, djyy stays unset.
        List<ZdDjyyEntity> zdDjyyEntityList = zdService.getDjyy(hashMap);
        if (CollectionUtils.isNotEmpty(zdDjyyEntityList)) {
            basicSqxxData.setDjyy(zdDjyyEntityList.get(0).getMc());
        }
        basicSqxxData.setSffz("是");
        basicSqxxData.setZdtybm(basicSjData.getZdtybm());
        basicSqxxData.setZdmj(gxYyFwxx.getZdmj());
        basicSqxxData.setYbdczh(sqxx.getFczh());
        // qlbid and yid both take the Sqxx's xmid. For attached units, getMultiBasicSqxxData
        // replaces qlbid with the attached record's xmid.
        basicSqxxData.setQlbid(sqxx.getXmid());
        basicSqxxData.setQxdm(basicSjData.getQxdm());
        basicSqxxData.setQxmc(basicSjData.getQxdmmc());
        // sffz is fixed to "是" and sfztfz to "0" for every push; attached units inherit both
        // values.
        basicSqxxData.setSfztfz("0");

        return basicSqxxData;
    }

    private BasicSjData getBasicSjData(String tableDz, String slbh, Sqxx sqxx, GxYyFwXx gxYyFwxx) {
        BasicSjData basicSjData = new BasicSjData();
        basicSjData.setBdcdyh(sqxx.getBdcdyh());
        // The parcel code is the first 19 characters of the unit number. A 28-character bdcdyh
        // gives its first 19 characters, a 10-character one is kept as is, and null stays null.
        basicSjData.setZdtybm(StringUtils.substring(sqxx.getBdcdyh(), 0, 19));
        basicSjData.setZl(sqxx.getZl());
        // Both the receipt time and the promise time take the Sqxx creation date.
        basicSjData.setSjsj(sqxx.getCreateDate());
        basicSjData.setCnsj(sqxx.getCreateDate());
        basicSjData.setQxdm(sqxx.getQydm());
        basicSjData.setQxdmmc(zdService.getRedisUtilsDictMcByDm("XZQH", sqxx.getQydm()));
        // The district name falls back to 泰州市 when the XZQH lookup gives a blank value, or when it
        // returns the literal "321200".
        if (StringUtils.isBlank(basicSjData.getQxdmmc()) || StringUtils.equals("321200", basicSjData.getQxdmmc())) {
            basicSjData.setQxdmmc("泰州市");
        }
        basicSjData.setYwxl(gxYyFwxx.getYwxlmc());
        basicSjData.setYwxlid(gxYyFwxx.getYwxl());
        // 推送物流信息
        Map rcMap = Maps.newHashMap();
        rcMap.put("slbh", sqxx.getSlbh());
        // Only the first logistics record for the slbh is used.
        List<SqxxWlxx> sqxxWlxxList = sqxxWlxxService.querySqxxWlxxByMap(rcMap);
        logger.info("物流信息为：" + JSON.toJSONString(sqxxWlxxList));
        if (CollectionUtils.isNotEmpty(sqxxWlxxList)) {
            SqxxWlxx sqxxWlxx = sqxxWlxxList.get(0);
            // The recipient block runs first. When any pickup-person field (name, phone or
            // address) is also filled, the second block overwrites every address and contact
            // field. The pickup person's data wins in that case, even if its address or phone is
            // blank.
            if (StringUtils.isNotBlank(sqxxWlxx.getSjrmc()) || StringUtils.isNotBlank(sqxxWlxx.getSjrxxdz()) || StringUtils.isNotBlank(sqxxWlxx.getSjrlxdh())) {
                basicSjData.setLzdz(sqxxWlxx.getSjrxxdz());
                basicSjData.setTzrxm(sqxxWlxx.getSjrmc());
                basicSjData.setTzrlxdh(sqxxWlxx.getSjrlxdh());
                basicSjData.setLzdzmc(sqxxWlxx.getSjrxxdz());
                basicSjData.setLzdzlxdh(sqxxWlxx.getSjrlxdh());
                GxYyZdDz lzfsGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc(tableDz + "LZFS", sqxxWlxx.getLzfsdm(), "");
                logger.info("领证方式对照结果：" + JSON.toJSONString(lzfsGxYyZdDz));
                // A pickup method with no match in tableDz + "LZFS" falls back to the local code
                // and name instead of being left unset.
                if (Objects.nonNull(lzfsGxYyZdDz)) {
                    basicSjData.setLzfs(lzfsGxYyZdDz.getSjdm());
                    basicSjData.setLzfsmc(lzfsGxYyZdDz.getSjmc());
                } else {
                    basicSjData.setLzfs(sqxxWlxx.getLzfsdm());
                    basicSjData.setLzfsmc(sqxxWlxx.getLzfsmc());
                }
            }
            if (StringUtils.isNotBlank(sqxxWlxx.getLzrmc()) || StringUtils.isNotBlank(sqxxWlxx.getLzrlxdh()) || StringUtils.isNotBlank(sqxxWlxx.getLzxxdz())) {
                basicSjData.setLzdz(sqxxWlxx.getLzxxdz());
                basicSjData.setTzrxm(sqxxWlxx.getLzrmc());
                basicSjData.setTzrlxdh(sqxxWlxx.getLzrlxdh());
                basicSjData.setLzdzmc(sqxxWlxx.getLzxxdz());
                basicSjData.setLzdzlxdh(sqxxWlxx.getLzrlxdh());
                GxYyZdDz lzfsGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc(tableDz + "LZFS", sqxxWlxx.getLzfsdm(), "");
                logger.info("领证方式对照结果：" + JSON.toJSONString(lzfsGxYyZdDz));
                if (Objects.nonNull(lzfsGxYyZdDz)) {
                    basicSjData.setLzfs(lzfsGxYyZdDz.getSjdm());
                    basicSjData.setLzfsmc(lzfsGxYyZdDz.getSjmc());
                } else {
                    basicSjData.setLzfs(sqxxWlxx.getLzfsdm());
                    basicSjData.setLzfsmc(sqxxWlxx.getLzfsmc());
                }
            }

        }

        return basicSjData;
    }

    /**
     * Fills the external-business section and, as a side effect, business type, registration type
     * and right type on basicSjData.
     */
    private BasicWwData getBasicWwData(String tableDz, String slbh, Sqlx sqlx, Sqxx sqxx, BasicSjData basicSjData) {
        BasicWwData basicWwData = new BasicWwData();
        Map xtTsszMap = new HashMap();
        xtTsszMap.put("xzqydm", sqxx.getQydm());
        xtTsszMap.put("sqlxdm", sqxx.getSqdjlx());
        xtTsszMap.put("djyydm", sqxx.getDjyy());
        // The push setting is matched by region code, application registration type and
        // registration reason. If it has a djsqlxdm, that setting wins over the Sqlx passed on the
        // Push.
        GxYyXtTssz gxYyXtTssz = sqlxService.getXtTsszBySqlxDjyyXzqy(xtTsszMap);

        if (Objects.nonNull(gxYyXtTssz) && StringUtils.isNotBlank(gxYyXtTssz.getDjsqlxdm())) {
            // sid repeats the code joined by a comma, so a code "A1" becomes "A1,A1". The same
            // code also becomes basicSjData's ywlx.
            basicWwData.setSid((gxYyXtTssz.getDjsqlxdm() + "," + gxYyXtTssz.getDjsqlxdm()));
            basicWwData.setWwywlxmc(gxYyXtTssz.getDjsqlxmc());
            basicWwData.setWwdjlxmc(gxYyXtTssz.getDjsqlxmc());
            basicSjData.setYwlx(gxYyXtTssz.getDjsqlxdm());
        } else {
            // This fallback dereferences push.getSqlx(), so the Push must carry an Sqlx whenever
            // no matching setting with a djsqlxdm exists.
            basicWwData.setSid((sqlx.getDjsqlx() + "," + sqlx.getDjsqlx()));
            basicWwData.setWwywlxmc(sqlx.getDjsqlxmc());
            basicWwData.setWwdjlxmc(sqlx.getDjsqlxmc());
            basicSjData.setYwlx(sqlx.getDjsqlx());
        }
        basicSjData.setDjlx(sqxx.getDjlx());
        // ywlxmc gets the same DJLX dictionary name as djlxmc, not a name derived from ywlx.
        basicSjData.setDjlxmc(zdService.getRedisUtilsDictMcByDm("DJLX", sqxx.getDjlx()));
        basicSjData.setYwlxmc(zdService.getRedisUtilsDictMcByDm("DJLX", sqxx.getDjlx()));
        // When PublicUtil.isChinese rejects the looked-up name, both names are replaced by 变更登记
        // while the djlx code is kept.
        if (!PublicUtil.isChinese(basicSjData.getDjlxmc())) {
            basicSjData.setDjlxmc("变更登记");
            basicSjData.setYwlxmc("变更登记");
        }
        basicWwData.setWwywh(slbh);
        // These flags and the service-window name are fixed values, identical for every push from
        // this class.
        basicWwData.setSfpl("0");
        basicWwData.setSfzh("1");
        basicWwData.setSqjly("0");
        basicWwData.setWd("不动产登记市本级窗口");
        basicWwData.setLchj("0");
        // The right type is translated through tableDz + "QLLX". A match fills both the external
        // section's original right type and basicSjData's right type, which getBasicSqxxData later
        // copies. With no match, all four fields stay unset.
        GxYyZdDz qllxGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc(tableDz + "QLLX", sqxx.getQllx(), "");
        if (qllxGxYyZdDz != null) {
            basicWwData.setYqllx(qllxGxYyZdDz.getSjdm());
            basicWwData.setYqllxmc(qllxGxYyZdDz.getSjmc());
            basicSjData.setQllx(qllxGxYyZdDz.getSjdm());
            basicSjData.setQllxmc(qllxGxYyZdDz.getSjmc());
        }
        return basicWwData;
    }

    private List<RequestPushTzDjTspldyBasicFjxxData> getBasicFjxxDatas(String slbh, String tableDz) {
        List<RequestPushTzDjTspldyBasicFjxxData> basicFjxxDatas = new ArrayList<>();
        // Attachment entries come from the shared service with an empty first argument and this
        // slbh. An empty result gives an empty attachment list for the main unit and every
        // attached unit.
        List<RequestPushTzDjTycjFjxxData> fjxxLsit = pushTzDjZtTyService.zhInitSqxxDataEntity("", slbh, tableDz);
        if (CollectionUtils.isNotEmpty(fjxxLsit)) {
            for (RequestPushTzDjTycjFjxxData fjxxData : fjxxLsit) {
                RequestPushTzDjTspldyBasicFjxxData basicFjxxData = new RequestPushTzDjTspldyBasicFjxxData();
                basicFjxxData.setWjjmc(fjxxData.getWjjmc());
                basicFjxxData.setWjmc(fjxxData.getWjmc());
                basicFjxxData.setFj(fjxxData.getFj());
                basicFjxxData.setSxh(fjxxData.getSxh());
                basicFjxxData.setWjlx(fjxxData.getWjlx());
                // filename repeats the file name, and every entry gets the fixed bucket name
                // "ztland".
                basicFjxxData.setFilename(fjxxData.getWjmc());
                basicFjxxData.setBucketname("ztland");
                basicFjxxDatas.add(basicFjxxData);
            }
        }
        return basicFjxxDatas;
    }
}
