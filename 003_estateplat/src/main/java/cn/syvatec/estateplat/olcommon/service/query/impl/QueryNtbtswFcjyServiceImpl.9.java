package cn.syvatec.estateplat.olcommon.service.query.impl;
import cn.syvatec.estateplat.olcommon.entity.ntsw.fcjy.bdcjysqxx.RequestBdcjySqxxCsfxxJtcyEntity;
import cn.syvatec.estateplat.olcommon.entity.ntsw.fcjy.bdcjysqxxclf.RequestBdcjySqxxClfZrfxxEntity;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.RoleService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.query.QueryNtbtswFcjyService;
import cn.syvatec.estateplat.olcommon.util.BeanHelper;
import cn.syvatec.estateplat.register.common.entity.GxYyZdDz;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.QlrJtcy;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import com.google.common.collect.Lists;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class QueryNtbtswFcjyServiceImpl implements QueryNtbtswFcjyService {

    private static final Logger LOGGER = LoggerFactory.getLogger(QueryNtbtswFcjyServiceImpl.class);

    @Autowired
    ZdService zdService;
    @Autowired
    QlrService qlrService;
    @Autowired
    RoleService roleService;

    /**
     * 实体转换
     */
    private List<RequestBdcjySqxxClfZrfxxEntity> convertRequestBdcjySqxxClfZrfxxEntityList(List<Qlr> qlrList, Sqxx zySqxx) {
        List<RequestBdcjySqxxClfZrfxxEntity> zrfxxModelGrid = new ArrayList<>();
        boolean qlrZcqrbz = true;
        // Only transferors (qlrlx "2") that already carry zcqrbz "1" are collected. Exactly one
        // must remain for the stored flags to be kept as they are.
        List<Qlr> qlrZcqrbzList = qlrList.stream().filter(qlr -> StringUtils.equals("2", qlr.getQlrlx())).filter(qlr -> StringUtils.equals("1", qlr.getZcqrbz())).collect(Collectors.toList());
        // Two or more flagged transferors count as no main owner. The list is emptied so the loop
        // below picks the first transferor instead.
        if (CollectionUtils.isNotEmpty(qlrZcqrbzList) && qlrZcqrbzList.size() != 1) {
            LOGGER.error("convertRequestBdcjySqxxClfZrfxxEntityList:qlrZcqrbzList,存在多个主产权人标志:{}", PublicUtil.getBeanListByJsonArray(qlrZcqrbzList, String.class));
            qlrZcqrbzList = new ArrayList<>();
        }

        // Entries that are not transferors produce nothing. The output keeps the input order.
        for (Qlr qlr : qlrList) {
            if (StringUtils.equals(qlr.getQlrlx(), "2")) {
                RequestBdcjySqxxClfZrfxxEntity csfxxEntity = new RequestBdcjySqxxClfZrfxxEntity();
                csfxxEntity.setScqdfwcb("0");
                csfxxEntity.setScqdfwfs("01");
                // zySqxx must be non-null whenever at least one transferor is present.
                csfxxEntity.setScqdfwsj(zySqxx.getDjsj());

                //zrrbz
                csfxxEntity.setZrrbz("2");
                String zjh = qlr.getQlrzjh();
                Map result = roleService.queryBmByTyxydm(zjh);
                // && binds tighter than ||, so an 18-character zjh sets flag whatever result
                // holds. qlrzjh must be non-null here. zrrbz becomes "1" only when flag is false
                // and result is non-null.
                boolean flag = (null == result && zjh.length() == 15 || zjh.length() == 18) && !StringUtils.equals(qlr.getQlrsfzjzl(), "6") && !StringUtils.equals(qlr.getQlrsfzjzl(), "7");
                if (flag) {
                    csfxxEntity.setZrrbz("2");
                } else if (null != result) {
                    //zrrbz
                    csfxxEntity.setZrrbz("1");
                }

                if (StringUtils.isNotBlank(qlr.getGyfs())) {
                    //0=单独所有
                    if (StringUtils.equals(qlr.getGyfs(), "0") || StringUtils.equals("单独所有", qlr.getGyfs())) {
                        csfxxEntity.setBdfe2(BigDecimal.valueOf(100));
                        csfxxEntity.setSzfe(BigDecimal.valueOf(100));
                    }
                    //1=共同共有
                    if (StringUtils.equals(qlr.getGyfs(), "1") || StringUtils.equals(qlr.getGyfs(), "共同共有")) {
                        // Joint ownership always gets 50 for each owner, however many owners there
                        // are. Three joint owners each get 50.
                        csfxxEntity.setBdfe2(BigDecimal.valueOf(50));
                        csfxxEntity.setSzfe(BigDecimal.valueOf(50));
                    }
                    //2=按份共有
                    if (StringUtils.equals(qlr.getGyfs(), "2") || StringUtils.equals(qlr.getGyfs(), "按份共有")) {
                        // qlbl is parsed as a BigDecimal, so it must hold a numeric value for
                        // shared-by-share ownership.
                        csfxxEntity.setBdfe2(new BigDecimal(qlr.getQlbl()));
                        csfxxEntity.setSzfe(new BigDecimal(qlr.getQlbl()));
                    }
                }

                csfxxEntity.setDz("");

                //房屋套次
                csfxxEntity.setFwtcDm("");
                if (StringUtils.isNotBlank(qlr.getFwtc())) {
                    // Inside this branch qlrlx is always "2", so the dictionary key is
                    // "NTBTSW:FWTC_2".
                    GxYyZdDz fwtcGxYyDz = zdService.getRedisGxYyZdDzByDmMc("NTBTSW:FWTC_" + qlr.getQlrlx(), qlr.getFwtc(), "");
                    if (fwtcGxYyDz != null) {
                        csfxxEntity.setFwtcDm(fwtcGxYyDz.getSjdm());
                    }
                }

                //国籍代码
                csfxxEntity.setGjDm("156");
                if (StringUtils.isNotBlank(qlr.getGjdm())) {
                    GxYyZdDz gjdmGxYyDz = zdService.getRedisGxYyZdDzByDmMc("NTBTSW:GJ", qlr.getGjdm(), "");
                    if (gjdmGxYyDz != null) {
                        csfxxEntity.setGjDm(gjdmGxYyDz.getSjdm());
                    }
                }


                // A blank phone number is stored back on the Qlr as "0", so the input object is
                // changed here too.
                if (StringUtils.isBlank(qlr.getQlrlxdh())) {
                    qlr.setQlrlxdh("0");
                }
                csfxxEntity.setLxdh(qlr.getQlrlxdh());
                csfxxEntity.setNsrmc(qlr.getQlrmc());
                csfxxEntity.setNsrsbh(qlr.getQlrzjh());
                csfxxEntity.setSfzjhm(qlr.getQlrzjh());
                csfxxEntity.setSfzjzlDm("201");

                GxYyZdDz sflxGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc("NTBTSW:ZJLX", qlr.getQlrsfzjzl(), "");
                if (sflxGxYyZdDz != null) {
                    csfxxEntity.setSfzjzlDm(sflxGxYyZdDz.getSjdm());
                }

                csfxxEntity.setZcqrbz("");
                // This writes into the caller's Qlr objects, so the changed zcqrbz is still
                // visible after the method returns.
                if (!StringUtils.equals("1", qlr.getZcqrbz())) {
                    qlr.setZcqrbz("0");
                }

                // 没有唯一的主产权人时，第一个转让方作为主产权人
                if (CollectionUtils.isEmpty(qlrZcqrbzList)) {
                    qlr.setZcqrbz("0");
                    if (Boolean.TRUE.equals(qlrZcqrbz)) {
                        qlr.setZcqrbz("1");
                        qlrZcqrbz = false;
                    }
                }

                //产权人标志
                GxYyZdDz zcqrbzZdDz = zdService.getRedisGxYyZdDzByDmMc("NTBTSW:ZCQRBZ", qlr.getZcqrbz(), "");
                // If the flag has no dictionary mapping, the raw "0" or "1" is sent instead.
                if (zcqrbzZdDz != null) {
                    csfxxEntity.setZcqrbz(zcqrbzZdDz.getSjdm());
                } else {
                    csfxxEntity.setZcqrbz(qlr.getZcqrbz());
                }
                //婚姻状态
                if (StringUtils.isNotBlank(qlr.getHyzt())) {
                    GxYyZdDz hyztGxYyDz = zdService.getRedisGxYyZdDzByDmMc("NTBTSW:HYZT_" + qlr.getQlrlx(), qlr.getHyzt(), "");
                    if (hyztGxYyDz != null) {
                        csfxxEntity.setHyzt(hyztGxYyDz.getSjdm());
                    }
                }

                //获取家庭成员
                List<RequestBdcjySqxxCsfxxJtcyEntity> jtcyGrid = Lists.newArrayList();
                Map hashMapQlrJtgx = new HashMap();
                hashMapQlrJtgx.put("sqid", qlr.getSqid());
                hashMapQlrJtgx.put("qlrid", qlr.getQlrid());
                hashMapQlrJtgx.put("sftm", "N");
                List<QlrJtcy> qlrJtcyList = qlrService.selectQlrJtgx(hashMapQlrJtgx);
                if (CollectionUtils.isNotEmpty(qlrJtcyList)) {
                    for (QlrJtcy jtcy : qlrJtcyList) {
                        // If there are several spouse entries, the last one in qlrJtcyList
                        // overwrites the earlier ones.
                        if (StringUtils.equals(jtcy.getJtgxmc(), "配偶")
                                || StringUtils.equals(jtcy.getJtgxmc(), "夫妻") || StringUtils.equals(jtcy.getJtgxmc(), "夫")
                                || StringUtils.equals(jtcy.getJtgxmc(), "妻")) {
                            csfxxEntity.setPoxm(jtcy.getJtcymc());
                            csfxxEntity.setPosfzjhm(jtcy.getJtcyzjh());
                            // This is the fallback type when the member's certificate type has no
                            // dictionary mapping.
                            csfxxEntity.setPosfzjzlDm("156");
                            GxYyZdDz pozjlxGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc("NTBTSW:ZJLX", jtcy.getJtcyzjzl(), "");
                            if (pozjlxGxYyZdDz != null) {
                                csfxxEntity.setPosfzjzlDm(pozjlxGxYyZdDz.getSjdm());
                            }
                        } else if (StringUtils.equals(jtcy.getJtgxmc(), "未成年子女")) {
                            RequestBdcjySqxxCsfxxJtcyEntity csfxxJtcyEntity = new RequestBdcjySqxxCsfxxJtcyEntity();
                            csfxxJtcyEntity.setSfzjhm(jtcy.getJtcyzjh());
                            GxYyZdDz pozjlxGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc("NTBTSW:ZJLX", jtcy.getJtcyzjzl(), "");
                            if (pozjlxGxYyZdDz != null) {
                                csfxxJtcyEntity.setSfzjlx(pozjlxGxYyZdDz.getSjdm());
                            }
                            csfxxJtcyEntity.setNsrmc(jtcy.getJtcymc());
                            csfxxJtcyEntity.setGxDm("3");
                            BeanHelper.nullToEmpty(csfxxJtcyEntity);
                            jtcyGrid.add(csfxxJtcyEntity);
                        }
                    }
                }
                csfxxEntity.setJtcyGrid(jtcyGrid);
                // This runs after every setter so that no field is sent as null. Any field set
                // after this line is not covered.
                BeanHelper.nullToEmpty(csfxxEntity);
                zrfxxModelGrid.add(csfxxEntity);
            }
        }
        return zrfxxModelGrid;
    }


}
