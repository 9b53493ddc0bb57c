/*
 * Looks up new-commodity-housing filing records by contract number through an external interface
 * described by a JkglModel. It returns only the records whose parties include the applicant.
 * getJyht builds and posts the request, or uses a built-in JSON reply when the whole.test.data
 * property is "true", then parses the reply. For each record with the requested contract number it
 * normalizes the amount and payment-method fields, turns every party into an applicant entity and
 * marks the ones that match the caller. When any party matches, the kept records are cached in
 * Redis under a key built from the caller's ID number and contract number.
 */
package cn.syvatec.estateplat.olcommon.service.jyht.impl;

import cn.syvatec.estateplat.olcommon.entity.Currency.ResponseBdcspfbacxEntity;
import cn.syvatec.estateplat.olcommon.entity.GxYyOrganize;
import cn.syvatec.estateplat.olcommon.entity.GxYyOrganizeDz;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestDaCxHthEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestDaMainEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestInitSqxxGxrxxEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseDwHtxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseQlrDataEntity;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.core.OrganizeDzService;
import cn.syvatec.estateplat.olcommon.service.core.OrganizeService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.jyht.JyhtService;
import cn.syvatec.estateplat.olcommon.service.query.DjTwoQueryThirdSystemService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.olcommon.util.TransformUtil;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.WwException;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alnerex.config.AppConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SpfTybdcdjJyhtServiceImpl implements JyhtService {
    private static final Logger LOGGER = LoggerFactory.getLogger(SpfTybdcdjJyhtServiceImpl.class);
    /**
     * Read once when the class loads. Only the exact value "true" makes getJyht use the built-in
     * reply instead of calling the interface.
     */
    private static final String WHOLE_TEST_DATA = AppConfig.getProperty("whole.test.data");
    @Autowired
    PublicModelService publicModelService;
    @Autowired
    ZdService zdService;
    @Autowired
    OrganizeService organizeService;
    @Autowired
    OrganizeDzService organizeDzService;
    @Autowired
    JkglModelService jkglModelService;
    @Autowired
    RedisUtils redisUtils;
    @Autowired
    DjTwoQueryThirdSystemService djTwoQueryThirdSystemService;
    @Override
    public Map getJyht(Map paramsMap, JkglModel jkglModel) {
        String htbh = CommonUtil.formatEmptyValue(paramsMap.get("htbh"));
        String qlrmc = CommonUtil.formatEmptyValue(paramsMap.get("qlrmc"));
        String qlrzjh = CommonUtil.formatEmptyValue(paramsMap.get("qlrzjh"));
        Map resultMap = new HashMap();
        // Neither code nor msg is changed below, so a failed or empty query shows only as a
        // missing resultList.
        String code = "0000";
        String msg = "";
        List<ResponseDwHtxxDataEntity> responseDwHtxxDataEntityList = new ArrayList<>();
        String result = null;

        // 查询不动产新建商品房备案信息接口参数
        RequestDaMainEntity daMainEntity = new RequestDaMainEntity();
        // The request body carries only the contract number, plus the head from
        // PublicUtil.putAcceptanceHead.
        RequestDaCxHthEntity hthEntity = new RequestDaCxHthEntity();
        hthEntity.setHtbh(htbh);
        daMainEntity.setData(hthEntity);
        daMainEntity.setHead(PublicUtil.putAcceptanceHead());

        String queryUrl = "";
        String table_dz = "";
        String accessToken = "";
        String xzqydm = "";
        if (jkglModel != null) {
            queryUrl = jkglModel.getJkdz();
            table_dz = jkglModel.getJkzddz();
            accessToken = jkglModel.getJktoken();
            xzqydm = jkglModel.getXzqydm();
        }
        // Both the URL and the field address must be non-blank. Otherwise result stays null and
        // the JSON check below skips all processing.
        if (StringUtils.isNoneBlank(queryUrl, table_dz)) {
            // 查询不动产新建商品房备案信息接口
            if (StringUtils.equals(WHOLE_TEST_DATA, "true")) {
                //测试用例
                result = "{\"head\":{\"returncode\":\"0000\"},\"data\":{\"bah\":\"1001003681\",\"bdcdyh\":\"\",\"ycjzmj\":\"11\",\"zl\":\"示例区示例路1号示例花园7幢1802\",\"zsxmid\":\"\",\"jyjg\":\"570657.12\",\"jydj\":\"6351.22\",\"jzmj\":\"89.85\",\"htqdrq\":\"2011-02-09\",\"barq\":\"2010-01-09\",\"xqmc\":\"1号示例花园\",\"yt\":\"10\",\"tnmj\":\"70.91\",\"szc\":\"18\",\"zcs\":\"33\",\"zrzh\":\"7幢\",\"fjh\":\"1802\",\"fwjg\":\"3\",\"qlr\":[{\"qlrmc\":\"测试人\",\"qlrzjzl\":\"1\",\"qlrzjh\":\"000000199001010000\",\"qlrlx\":\"ywr\",\"gyrbj\":\"0\"},{\"qlrmc\":\"登记机构\",\"qlrzjzl\":\"7\",\"qlrzjh\":\"321321321312312\",\"qlrlx\":\"qlr\",\"gyrbj\":\"0\"}]}}";
                // The built-in reply's sample buyer name, ID number and contract number are
                // replaced with the caller's own values. This lets the matching logic below
                // succeed for whatever identity was requested.
                result = result.replace("测试人", qlrmc).replace("000000199001010000", qlrzjh).replace("1001003681", htbh);
            } else {
                // The token is appended straight after the trimmed URL with no separator, so the
                // configured URL must already end where the token belongs.
                result = publicModelService.httpClientPost(JSON.toJSONString(daMainEntity), null, queryUrl.trim() + accessToken, null, null);
            }
        }
        // A null or non-JSON reply skips everything and yields the empty result.
        if (PublicUtil.isJson(result)) {
            // Set once any party of any record matches. It controls only whether the cache is
            // written; each record's own brht decides whether that record is kept.
            boolean bahtxx = false;
            ResponseBdcspfbacxEntity responseBdcspfbacxEntity = JSON.parseObject(result, ResponseBdcspfbacxEntity.class);
            // The reply counts as successful only with non-null head and data and "0000" in either
            // returncode or statusCode, so replies using either field are accepted.
            boolean flag = responseBdcspfbacxEntity != null && responseBdcspfbacxEntity.getHead() != null && responseBdcspfbacxEntity.getData() != null &&
                    (StringUtils.equals("0000", responseBdcspfbacxEntity.getHead().getReturncode()) || StringUtils.equals("0000", responseBdcspfbacxEntity.getHead().getStatusCode()));
            if (flag) {
                for (ResponseDwHtxxDataEntity responseDwHtxxDataEntity : responseBdcspfbacxEntity.getData()) {
                    // 定义,判断【备案合同】是否能够受理
                    boolean brht = false;

                    // Only records whose filing number equals the non-blank requested contract
                    // number get normalized and matched. Other records still get the enrichment
                    // steps further down but never enter the result list.
                    boolean flag1 = (StringUtils.isNoneBlank(htbh, responseDwHtxxDataEntity.getBah()) && StringUtils.equals(htbh, responseDwHtxxDataEntity.getBah()))
                            || (StringUtils.isNoneBlank(htbh, responseDwHtxxDataEntity.getBah()) && StringUtils.equals(htbh, responseDwHtxxDataEntity.getBah()));
                    if (flag1) {
                        //金额转换为元
                        if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(responseDwHtxxDataEntity.getJyjg())) && !StringUtils.equals("341523", Constants.register_dwdm)) {
                            responseDwHtxxDataEntity.setJyjg(TransformUtil.jeTransYuan(responseDwHtxxDataEntity.getJyjg()));
                        }
                        if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(responseDwHtxxDataEntity.getJydj())) && !StringUtils.equals("341523", Constants.register_dwdm)) {
                            responseDwHtxxDataEntity.setJydj(TransformUtil.jeTransYuan(responseDwHtxxDataEntity.getJydj()));
                        }

                        //付款方式
                        if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(responseDwHtxxDataEntity.getFkfs()))) {
                            // A Chinese fkfs is taken as a name: its FKFS dictionary code replaces
                            // fkfs and the name moves to fkfsMc. Any other fkfs is taken as a
                            // code, and only fkfsMc is filled. If the lookup returns blank, both
                            // fields stay as received.
                            if (PublicUtil.isChinese(responseDwHtxxDataEntity.getFkfs())) {
                                String dm = zdService.getRedisUtilsDictDmByMc("FKFS", responseDwHtxxDataEntity.getFkfs());
                                if (StringUtils.isNotBlank(dm)) {
                                    responseDwHtxxDataEntity.setFkfsMc(responseDwHtxxDataEntity.getFkfs());
                                    responseDwHtxxDataEntity.setFkfs(dm);
                                }
                            } else {
                                String mc = zdService.getRedisUtilsDictMcByDm("FKFS", responseDwHtxxDataEntity.getFkfs());
                                if (StringUtils.isNotBlank(mc)) {
                                    responseDwHtxxDataEntity.setFkfsMc(mc);
                                }
                            }
                        }
                        // 不动产新建商品房备案信息接口列表数据
                        if (StringUtils.isNoneBlank(responseDwHtxxDataEntity.getBah()) && responseDwHtxxDataEntity.getQlr() != null) {
                            List<ResponseQlrDataEntity> responseQlrDataEntityList = responseDwHtxxDataEntity.getQlr();
                            // Every party becomes an entity whether it matches or not, so a kept
                            // record carries all its parties, with sfbr telling the matched ones
                            // apart.
                            List<RequestInitSqxxGxrxxEntity> requestInitSqxxGxrxxEntityList = new ArrayList<>();
                            for (ResponseQlrDataEntity responseQlrDataEntity : responseQlrDataEntityList) {
                                RequestInitSqxxGxrxxEntity requestInitSqxxGxrxxEntity = new RequestInitSqxxGxrxxEntity();
                                requestInitSqxxGxrxxEntity.setGxrmc(responseQlrDataEntity.getQlrmc());
                                requestInitSqxxGxrxxEntity.setGxrzjh(responseQlrDataEntity.getQlrzjh());
                                requestInitSqxxGxrxxEntity.setGxrsfzjzl(responseQlrDataEntity.getQlrzjzl());
                                requestInitSqxxGxrxxEntity.setGxrlx(responseQlrDataEntity.getQlrlx());
                                requestInitSqxxGxrxxEntity.setGxrlxdh(responseQlrDataEntity.getQlrlxdh());
                                // Defaults to "1" and is switched to "0" only for a party that
                                // matches the caller.
                                requestInitSqxxGxrxxEntity.setSfbr("1");
                                // Applies only to ywr parties, and only when the register.dwdm
                                // property is "340100".
                                if (StringUtils.equals(requestInitSqxxGxrxxEntity.getGxrlx(), "ywr") && StringUtils.equals("340100", AppConfig.getProperty("register.dwdm"))) {
                                    requestInitSqxxGxrxxEntity.setGyfs("0");
                                    requestInitSqxxGxrxxEntity.setGyfsmc("单独所有");
                                }
                                String gxrmc = requestInitSqxxGxrxxEntity.getGxrmc();

                                // Trimming is repeated for each party but changes nothing after
                                // the first pass. The trimmed qlrzjh is also the one used in the
                                // cache key.
                                if (StringUtils.isNotBlank(qlrmc)) {
                                    qlrmc = StringUtils.trim(qlrmc);
                                }
                                if (StringUtils.isNotBlank(qlrzjh)) {
                                    qlrzjh = StringUtils.trim(qlrzjh);
                                }
                                if (StringUtils.isNotBlank(gxrmc)) {
                                    gxrmc = StringUtils.trim(gxrmc);
                                }
                                // 查询结果与申请人是否一致
                                if (StringUtils.isNotBlank(gxrmc) && StringUtils.equals(qlrmc, gxrmc)
                                        && StringUtils.isNotBlank(qlrzjh) && StringUtils.equalsIgnoreCase(qlrzjh, StringUtils.trim(requestInitSqxxGxrxxEntity.getGxrzjh()))) {
                                    brht = true;
                                    bahtxx = true;
                                    requestInitSqxxGxrxxEntity.setSfbr("0");
                                } else if (StringUtils.isNotBlank(qlrmc)) {
                                    // 按机构的其他名称再判断一下
                                    GxYyOrganize gxYyOrganize = organizeService.selectOrganizeByOrgName(qlrmc);
                                    if (gxYyOrganize != null && StringUtils.isNotBlank(gxYyOrganize.getOrgId())) {
                                        List<GxYyOrganizeDz> gxYyOrganizeDzs = organizeDzService.selectOrganizeDzList(gxYyOrganize.getOrgId());
                                        if (CollectionUtils.isNotEmpty(gxYyOrganizeDzs)) {
                                            for (GxYyOrganizeDz gxYyOrganizeDz : gxYyOrganizeDzs) {
                                                if (StringUtils.isNotBlank(gxYyOrganizeDz.getOrgNameDz()) && StringUtils.equals(gxrmc, gxYyOrganizeDz.getOrgNameDz().trim())) {
                                                    brht = true;
                                                    bahtxx = true;
                                                    requestInitSqxxGxrxxEntity.setSfbr("0");
                                                }
                                            }
                                        }
                                    }
                                } else if (StringUtils.isBlank(qlrmc) && StringUtils.isBlank(qlrzjh)) {
                                    bahtxx = true;
                                    brht = true;
                                }
                                // Added whether or not it matched, keeping the record's full party
                                // list.
                                requestInitSqxxGxrxxEntityList.add(requestInitSqxxGxrxxEntity);
                            }
                            // 查询结果与申请人是否一致
                            if (brht) {
                                responseDwHtxxDataEntity.setGxrxx(requestInitSqxxGxrxxEntityList);
                                responseDwHtxxDataEntityList.add(responseDwHtxxDataEntity);
                            }

                        }
                    }

                    // 按房屋编码查询不动产单元信息
                    if (StringUtils.equals(Constants.register_dwdm, "320700") && StringUtils.isNotBlank(responseDwHtxxDataEntity.getFwbm())) {
                        try {
                            String jkgjz2 = "wwsq.query.getWwsqBdcdyxxFy.url";
                            JkglModel jkglModel2 = jkglModelService.getJkglModel(xzqydm, jkgjz2);
                            HashMap params = new HashMap();
                            params.put("bdcdybh", responseDwHtxxDataEntity.getFwbm());
                            // Requests page 0 with page size 3; the map passes through
                            // PublicUtil.filterPageMapByV2 before the query.
                            params.put("pageSize", "3");
                            params.put("pageNumber", "0");
                            Map rMap = djTwoQueryThirdSystemService.getBdcdyxxFy(PublicUtil.filterPageMapByV2(params), jkglModel2);
                            if (rMap != null) {
                                // bdcdyxx is converted to a list of maps and attached only when
                                // non-empty.
                                List<Map> bdcdyxxList = (List<Map>) PublicUtil.getBeanByJsonObj(rMap.get("bdcdyxx"), List.class);
                                if (CollectionUtils.isNotEmpty(bdcdyxxList)) {
                                    responseDwHtxxDataEntity.setBdcdyxx(bdcdyxxList);
                                }
                            }
                        } catch (WwException wwException) {
                            LOGGER.error("备案合同查不动产单元信息接口查询出错；错误代码：" + wwException.getCode());
                        } catch (Exception exception) {
                            LOGGER.error("备案合同查不动产单元信息接口查询失败；错误：" + exception.getMessage());
                        }
                    }

                    // The region code and its XZQH dictionary name are set on every record,
                    // including those that were not kept.
                    responseDwHtxxDataEntity.setXzqydm(xzqydm);
                    responseDwHtxxDataEntity.setXzqymc(zdService.getRedisUtilsDictMcByDm("XZQH", xzqydm));
                }

                // 判断申请人身份是否与合同上的购房人信息一致；
                if (bahtxx) {
                    // 结果redis缓存
                    StringBuffer spfBahtxxStringBuffer = new StringBuffer();
                    // The key is qlrzjh, "_", htbh, then "_acceptance_bdcspfbacx". ID "A1" with
                    // contract "H9" gives "A1_H9_acceptance_bdcspfbacx"; a blank htbh gives
                    // "A1__acceptance_bdcspfbacx".
                    spfBahtxxStringBuffer.append(qlrzjh).append("_");
                    if (StringUtils.isNotBlank(htbh)) {
                        spfBahtxxStringBuffer.append(htbh);
                    }
                    spfBahtxxStringBuffer.append("_acceptance_bdcspfbacx");
                    // Caches the kept records after conversion by
                    // PublicUtil.getBeanListByJsonArray, with an expiry of
                    // Constants.session_expire multiplied by 60.
                    redisUtils.set(spfBahtxxStringBuffer.toString(), PublicUtil.getBeanListByJsonArray(responseDwHtxxDataEntityList, Object.class), Constants.session_expire * 60L);
                }
            }
        }

        resultMap.put("msg", msg);
        resultMap.put("code", code);
        // resultList is added only when the kept list is non-empty, so an empty match and a failed
        // query look the same to callers.
        if (CollectionUtils.isNotEmpty(responseDwHtxxDataEntityList)) {
            resultMap.put("resultList", responseDwHtxxDataEntityList);
        }

        return resultMap;
    }
}
