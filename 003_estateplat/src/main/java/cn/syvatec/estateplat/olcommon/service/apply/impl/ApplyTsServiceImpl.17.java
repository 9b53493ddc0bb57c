package cn.syvatec.estateplat.olcommon.service.apply.impl;
import cn.syvatec.estateplat.olcommon.entity.GxYyFwXx;
import cn.syvatec.estateplat.olcommon.entity.GxYyHtxx;
import cn.syvatec.estateplat.olcommon.entity.GxYyJtcy;
import cn.syvatec.estateplat.olcommon.entity.swxt.RequestSwxtEntity;
import cn.syvatec.estateplat.olcommon.entity.swxt.ResponseSwxtEntity;
import cn.syvatec.estateplat.olcommon.entity.swxt.jswsyz.SwxtHeadEntity;
import cn.syvatec.estateplat.olcommon.entity.swxt.wsxxts.BbSwxx;
import cn.syvatec.estateplat.olcommon.entity.swxt.wsxxts.Crfxxlb;
import cn.syvatec.estateplat.olcommon.entity.swxt.wsxxts.Fctpfj;
import cn.syvatec.estateplat.olcommon.entity.swxt.wsxxts.ResponseSwtsBody;
import cn.syvatec.estateplat.olcommon.entity.swxt.wsxxts.Srfxxjtcylb;
import cn.syvatec.estateplat.olcommon.entity.swxt.wsxxts.Srfxxlb;
import cn.syvatec.estateplat.olcommon.entity.taxation.TaxationEntity;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyTsService;
import cn.syvatec.estateplat.olcommon.service.apply.jtcy.ApplyJtcyService;
import cn.syvatec.estateplat.olcommon.service.business.GxYyFwXxService;
import cn.syvatec.estateplat.olcommon.service.business.HtxxService;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxFsssService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.taxation.TaxationService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.register.common.entity.Fjxx;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxFsss;
import cn.syvatec.estateplat.register.common.entity.GxYyZdDz;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.register.common.util.DesensitizedUtils;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.exception.BusinessException;

import com.alibaba.fastjson.JSON;
import com.alnerex.config.AppConfig;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Builds the existing-house tax record for an application and posts it to the tax system.
 */
@Service
public class ApplyTsServiceImpl implements ApplyTsService {
    private static final Logger logger = LoggerFactory.getLogger(ApplyTsServiceImpl.class);
    @Autowired
    ZdService zdService;
    @Autowired
    QlrService qlrService;
    @Autowired
    PublicModelService publicModelService;
    @Autowired
    FjService fjService;
    @Autowired
    GxYyFwXxService fwXxService;
    @Autowired
    TaxationService taxationService;
    @Resource
    private HtxxService htxxService;
    @Resource
    private ApplyJtcyService jtcyService;
    @Resource
    private SqxxFsssService sqxxFsssService;

    @Override
    public ResponseSwxtEntity<ResponseSwtsBody> pushClfSwxxtoSw(Sqxx sqxx) {
        String url = AppConfig.getProperty("swxt.url");
        String channelId = AppConfig.getProperty("swxt.channel.id");
        String token = AppConfig.getProperty("swxt.token");
        // Configuration is checked first, so a missing setting fails before any database lookup.
        if (StringUtils.isAnyBlank(url, channelId, token)) {
            throw new BusinessException("0024", "配置项错误，请联系管理员");
        }
        BbSwxx bbSwxx = new BbSwxx();
        //获取合同信息
        GxYyHtxx htxx = htxxService.queryHtxxBySqid(sqxx.getSqid());
        //获取房屋信息
        GxYyFwXx fwxx = fwXxService.selectFwXxBYSqid(sqxx.getSqid());
        // Tax records are looked up by both slbh and sqid.
        Map<String, String> paramsMap = new HashMap();
        paramsMap.put("slbh", sqxx.getSlbh());
        paramsMap.put("sqid", sqxx.getSqid());
        //获取税务信息
        List<TaxationEntity> taxationEntities = taxationService.selectTaxationList(paramsMap);
        // Contract, house and tax records are all required; if any is missing, the request is
        // rejected with 0007 before anything is sent.
        if (null != htxx && null != fwxx && !CollectionUtils.isEmpty(taxationEntities)) {
            //备案日期
            bbSwxx.setBarq(htxx.getBarq());
            bbSwxx.setGrsdscezsbj("");
            bbSwxx.setCqazbcbj("");
            bbSwxx.setCqbcdmsye("");
            bbSwxx.setCqbcdmze("");
            bbSwxx.setDj(String.valueOf(htxx.getJyjg()));
            bbSwxx.setDy("1");
            //房号
            bbSwxx.setFh(fwxx.getFwfh());
            //房产编码
            String fczh = sqxx.getFczh();
            //只传前50位
            if(fczh.length()>50){
                fczh = fczh.substring(0,50);
                bbSwxx.setFcbm(fczh);
            }else {
                bbSwxx.setFcbm(fczh);
            }
            //不动产单元号
            bbSwxx.setBdcdyh(sqxx.getBdcdyh());
            bbSwxx.setFwdh(fwxx.getFwzh());
            Map map = new HashMap(2);
            map.put("sqid", sqxx.getSqid());
            List<GxYySqxxFsss> fsssList = sqxxFsssService.querySqxxFsssByMap(map);
            String fswmj = "";
            String fssslx = "";
            // Only the first attached facility is used; with no facilities, type and area are sent
            // as empty strings.
            if (CollectionUtils.isNotEmpty(fsssList)) {
                //附属设施面积
                fswmj = String.valueOf(fsssList.get(0).getFwmj());
                //房屋附属设施 从字典取值
                String fssszl = fsssList.get(0).getFssszl();
                // The code is turned into its dictionary name; when no name is found, the raw
                // fssszl is sent.
                String fssszlmc = zdService.getRedisUtilsDictDmByMc("FSSSZL", fssszl);
                fssslx = StringUtils.isNotBlank(fssszlmc) ? fssszlmc : fssszl;
            }
            bbSwxx.setFssslx(fssslx);
            bbSwxx.setFswmj(fswmj);
            bbSwxx.setFwnm("");
            //房屋坐落地址
            Sqxx sqxxTm = (Sqxx) DesensitizedUtils.getBeanByJsonObj(sqxx, Sqxx.class, "dataTm");
            bbSwxx.setFwwzdz(sqxxTm.getZl());
            //房屋用途
            if (StringUtils.isNotBlank(fwxx.getFwyt())) {
                // Dictionary mapping: when no entry matches, the local code is passed through
                // unchanged.
                GxYyZdDz fwjgGxYyDz = zdService.getRedisGxYyZdDzByDmMc("SW:FWYT", fwxx.getFwyt(), "");
                bbSwxx.setFwyt(null != fwjgGxYyDz ? fwjgGxYyDz.getSjdm() : fwxx.getFwyt());
            }
            // 合同编号
            bbSwxx.setHtbh(sqxx.getMmhth());
            //合同金额 取交易价格
            bbSwxx.setHtje(String.valueOf(htxx.getJyjg()));
            //合同签订日期 取备案日期
            bbSwxx.setHtqdrq(null == htxx.getBarq() ? "" : htxx.getBarq());
            // 建成年代
            bbSwxx.setJcnd(fwxx.getJznf());
            //稅务系统匹配
            if (StringUtils.isNotBlank(taxationEntities.get(0).getJdxzdm())) {
                GxYyZdDz zddz = zdService.getRedisGxYyZdDzByDmMc("SW:JDXZ", taxationEntities.get(0).getJdxzdm(), "");
                bbSwxx.setJdxz(null != zddz ? zddz.getSjdm() : taxationEntities.get(0).getJdxzdm());
            }
            //建筑朝向
            bbSwxx.setJzcx(fwxx.getFwcxdm());
            //建筑结构 取自字典对照
            if (StringUtils.isNotBlank(fwxx.getFwjg())) {
                GxYyZdDz zddz = zdService.getRedisGxYyZdDzByDmMc("SW:FWJG", fwxx.getFwjg(), "");
                bbSwxx.setJzjg(null != zddz ? zddz.getSjdm() : fwxx.getFwjg());
            }
            bbSwxx.setJzmj(fwxx.getJzmj());
            //前次交易类型
            bbSwxx.setQcjylx("");
            //前次交易日期 合同中取不到则取房产中上次交易时间
            String scjydjsj = htxx.getScjydjsj();
            // When the contract has no previous trade time, the house registration time is used
            // instead.
            if (StringUtils.isBlank(scjydjsj)) {
                scjydjsj = fwxx.getDjsj();
            }
            bbSwxx.setQcjyrq(scjydjsj);
            //前次交易价格
            bbSwxx.setQcjyjg("");
            //取自字典 SW:QSZYYT
            if (StringUtils.isNotBlank(fwxx.getQszyyt())) {
                GxYyZdDz zddz = zdService.getRedisGxYyZdDzByDmMc("SW:QSZYYT", fwxx.getQszyyt(), "");
                bbSwxx.setQszyyt(null != zddz ? zddz.getSjdm() : fwxx.getQszyyt());
            }
            //取自字典 从房屋信息取
            if (StringUtils.isNotBlank(fwxx.getQszydx())) {
                GxYyZdDz zddz = zdService.getRedisGxYyZdDzByDmMc("SW:QSZYDX_ZLF", fwxx.getQszydx(), "");
                bbSwxx.setQszydx(null != zddz ? zddz.getSjdm() : fwxx.getQszydx());
            }
            //取字典 SW:DJYY
            if (StringUtils.isNotBlank(fwxx.getQszyfs())) {
                GxYyZdDz fwjgGxYyDz = zdService.getRedisGxYyZdDzByDmMc("SW:DJYY", fwxx.getQszyfs(), "");
                bbSwxx.setQszyfs(null != fwjgGxYyDz ? fwjgGxYyDz.getSjdm() : fwxx.getQszyfs());
            }
            //取字典 SW:SFLJ
            if (StringUtils.isNotBlank(fwxx.getSflj())) {
                GxYyZdDz fwjgGxYyDz = zdService.getRedisGxYyZdDzByDmMc("SW:SFLJ", fwxx.getSflj(), "");
                bbSwxx.setSflj(null != fwjgGxYyDz ? fwjgGxYyDz.getSjdm() : fwxx.getSflj());
            }
            //权证填制日期 取登记时间
            bbSwxx.setQztzrq(sqxx.getDjsj());
            //申报价格
            bbSwxx.setSbjg(String.valueOf(htxx.getJyjg()));
            bbSwxx.setBdcdyh(sqxx.getBdcdyh());
            bbSwxx.setSfzxqs("");
            //所在楼层
            bbSwxx.setSzlc(fwxx.getFwszc());
            bbSwxx.setTnmj(fwxx.getJzmj());
            bbSwxx.setXqmc(fwxx.getXqmc());
            //不动产单元号前6位
            bbSwxx.setXzqh(StringUtils.isBlank(sqxx.getBdcdyh()) ? "" : sqxx.getBdcdyh().substring(0, 6));
            bbSwxx.setZjgscode("");
            //业务受理代号
            bbSwxx.setYwsldh(sqxx.getSlbh());
            //评估价格
            bbSwxx.setPgjg("");
            bbSwxx.setZlc(fwxx.getFwzcs());
            bbSwxx.setJbrxm("");
            bbSwxx.setJbrdh("");
            Qlr param = new Qlr();
            param.setSqid(sqxx.getSqid());
            List<Qlr> qlrList = qlrService.selectQlrList(param);
            // Qlr type "1" is the receiving side and "2" the transferring side; people of any
            // other type are sent in neither list.
            List<Qlr> srfList = qlrList.stream().filter(qlr -> StringUtils.equals("1", qlr.getQlrlx())).collect(Collectors.toList());
            List<Srfxxlb> srfxxlbList = new ArrayList<>();
            List<Srfxxjtcylb> srfxxjtcylbList = new ArrayList<>();
            //受让方信息
            if (CollectionUtils.isNotEmpty(srfList)) {
                for (int n = 0; n < srfList.size(); n++) {
                    Qlr qlr = srfList.get(n);
                    Srfxxlb srfxxlb = new Srfxxlb();
                    // Phone and ID numbers are stored encrypted and are decrypted before sending.
                    srfxxlb.setDh(AESEncrypterUtil.DecryptNull(qlr.getQlrlxdh(), Constants.AES_KEY));
                    srfxxlb.setDz(qlr.getQlrtxdz());
                    srfxxlb.setFwtc(qlr.getSjfwtc());
                    srfxxlb.setGj(qlr.getGjdm());
                    //共有人标记 第一人为0，其余为1
                    if (n == 0) {
                        srfxxlb.setGyrbj("0");
                    } else {
                        srfxxlb.setGyrbj("1");
                    }
                    int size = srfList.size();
                    Double jyfe = htxx.getJyfe();
                    //交易份额平均分摊，最后一人取剩余部分
                    double v = jyfe / size;
                    String avg = String.format("%.2f", v);
                    Double avgJyfe = Double.valueOf(avg);
                    if (n == size - 1) {
                        // Every receiver but the last gets szfe 0.10, and the last gets 1 -
                        // n*0.10. For example, 3 receivers give 0.10, 0.10 and 0.80, and a single
                        // receiver gives 1.00.
                        String szfe = String.format("%.2f", 1 - n * 0.10);
                        srfxxlb.setSzfe(szfe);
                        srfxxlb.setJyfe(String.format("%.2f", jyfe - n * avgJyfe));
                    } else {
                        srfxxlb.setSzfe("0.10");
                        srfxxlb.setJyfe(avg);
                    }

                    srfxxlb.setSbfwtc(qlr.getFwtc());
                    srfxxlb.setXm(qlr.getQlrmc());
                    srfxxlb.setZjhm(AESEncrypterUtil.DecryptNull(qlr.getQlrzjh(), Constants.AES_KEY));
                    if (StringUtils.isNotBlank(qlr.getQlrsfzjzl())) {
                        GxYyZdDz fwjgGxYyDz = zdService.getRedisGxYyZdDzByDmMc("SW:ZJLX", qlr.getQlrsfzjzl(), "");
                        srfxxlb.setZjlx(null != fwjgGxYyDz ? fwjgGxYyDz.getSjdm() : qlr.getQlrsfzjzl());
                    }
                    //家庭序号
                    srfxxlb.setJtxh(qlr.getSxh());
                    srfxxlbList.add(srfxxlb);
                    //家庭成员信息查询
                    List<GxYyJtcy> jtcyList = jtcyService.getJtcyListByQlrId(qlr.getQlrid());
                    if (CollectionUtils.isNotEmpty(jtcyList)) {
                        for (int i = 0; i < jtcyList.size(); i++) {
                            GxYyJtcy gxYyJtcy = jtcyList.get(i);
                            Srfxxjtcylb srfxxjtcylb = new Srfxxjtcylb();
                            srfxxjtcylb.setGx(gxYyJtcy.getJtgx());
                            srfxxjtcylb.setBz("");
                            srfxxjtcylb.setJzd("");
                            // Family numbering restarts at 1 for each receiver, while the members
                            // of all receivers go into one flat list.
                            srfxxjtcylb.setJtxh(i + 1 + "");
                            srfxxjtcylb.setZjhm(AESEncrypterUtil.DecryptNull(gxYyJtcy.getJtcyzjh(), Constants.AES_KEY));
                            srfxxjtcylb.setXm(gxYyJtcy.getJtcymc());
                            srfxxjtcylbList.add(srfxxjtcylb);
                        }
                    }
                }
            }
            bbSwxx.setSrfxxlb(srfxxlbList);
            bbSwxx.setSrfxxJtcylb(srfxxjtcylbList);
            //出让方信息
            List<Qlr> crfList = qlrList.stream().filter(qlr -> StringUtils.equals("2", qlr.getQlrlx())).collect(Collectors.toList());
            List<Crfxxlb> crfxxlbList = new ArrayList<>();
            if (CollectionUtils.isNotEmpty(crfList)) {
                for (int k = 0; k < crfList.size(); k++) {
                    Qlr qlr = crfList.get(k);
                    Crfxxlb crfxxlb = new Crfxxlb();
                    crfxxlb.setDh(AESEncrypterUtil.DecryptNull(qlr.getQlrlxdh(), Constants.AES_KEY));
                    crfxxlb.setDz(qlr.getQlrtxdz());
                    crfxxlb.setFwtc(qlr.getSjfwtc());
                    crfxxlb.setGj(qlr.getGjdm());
                    // Same order rule as for receivers: the first transferor is 0 and the rest are
                    // 1.
                    if (k == 0) {
                        crfxxlb.setGyrbj("0");
                    } else {
                        crfxxlb.setGyrbj("1");
                    }
                    int size = crfList.size();
                    Double jyfe = htxx.getJyfe();
                    //交易份额平均分摊，最后一人取剩余部分
                    double v = jyfe / size;
                    String avg = String.format("%.2f", v);
                    Double avgJyfe = Double.valueOf(avg);
                    if (k == size - 1) {
                        // The last transferor gets 1 - k*0.10 and the others get 0.10. For
                        // example, 2 transferors give 0.10 and 0.90.
                        String szfe = String.format("%.2f", 1 - k * 0.10);
                        crfxxlb.setSzfe(szfe);
                        crfxxlb.setJyfe(String.format("%.2f", jyfe - k * avgJyfe));
                    } else {
                        crfxxlb.setSzfe("0.10");
                        crfxxlb.setJyfe(avg);
                    }
                    crfxxlb.setSbfwtc(qlr.getFwtc());
                    crfxxlb.setXm(qlr.getQlrmc());
                    crfxxlb.setZjhm(AESEncrypterUtil.DecryptNull(qlr.getQlrzjh(), Constants.AES_KEY));
                    if (StringUtils.isNotBlank(qlr.getQlrsfzjzl())) {
                        GxYyZdDz fwjgGxYyDz = zdService.getRedisGxYyZdDzByDmMc("SW:ZJLX", qlr.getQlrsfzjzl(), "");
                        crfxxlb.setZjlx(null != fwjgGxYyDz ? fwjgGxYyDz.getSjdm() : qlr.getQlrsfzjzl());
                    }
                    //家庭序号
                    crfxxlb.setJtxh(qlr.getSxh());
                    crfxxlbList.add(crfxxlb);
                }
            }
            bbSwxx.setCrfxxlb(crfxxlbList);

            //房产图片附件
            HashMap fjparam = new HashMap();
            HashMap fctpfjlbMap = new HashMap();
            HashMap fctpfjMap = new HashMap();
            List<Fctpfj> fctpfjList = new ArrayList<>();
            fjparam.put("sqid", sqxx.getSqid());
            List<Fjxx> fjxxList = fjService.getFjxxByMap(fjparam);
            if (CollectionUtils.isNotEmpty(fjxxList)) {
                for (Fjxx fjxx : fjxxList) {
                    Fctpfj fctpfj = new Fctpfj();
                    fctpfj.setFctpid(fjxx.getFjid());
                    fctpfj.setFctplx(fjxx.getFjlx());
                    fctpfjList.add(fctpfj);
                }
            }
            // The body nests the list as fctpfjlb -> fctpfj, and fctpzs is the list size. With no
            // attachments, an empty list and a count of 0 are still sent.
            fctpfjMap.put("fctpfj", fctpfjList);
            fctpfjlbMap.put("fctpfjlb", fctpfjMap);
            fctpfjlbMap.put("fctpzs", fctpfjList.size());
            bbSwxx.setFctpFjsy(fctpfjlbMap);
            logger.info("推送税务信息===>bbSwxx:{}", JSON.toJSONString(bbSwxx));
            RequestSwxtEntity<BbSwxx> requestSwxtEntity = new RequestSwxtEntity<>();
            SwxtHeadEntity swxtHeadEntity = new SwxtHeadEntity();
            swxtHeadEntity.setChannel_id(channelId);
            swxtHeadEntity.setToken(token);
            // The transaction date is yyyyMMdd. SimpleDateFormat is not thread-safe, so a new one
            // is made on each call.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
            String now = simpleDateFormat.format(new Date());
            swxtHeadEntity.setTran_date(now);
            swxtHeadEntity.setTran_id("ahsw.fcjy.yth.fcjyclfcj");
            // Each request carries a new random hex sequence number.
            swxtHeadEntity.setTran_seq(PublicUtil.hex32());
            requestSwxtEntity.setHead(swxtHeadEntity);
            requestSwxtEntity.setBody(bbSwxx);
            String resultStr = publicModelService.httpClientPost(JSON.toJSONString(requestSwxtEntity), null, url, null, null);
            // A non-JSON reply returns null instead of throwing, so callers must handle null.
            if (PublicUtil.isJson(resultStr)) {
                ResponseSwxtEntity<ResponseSwtsBody> responseSwxtEntity = (ResponseSwxtEntity<ResponseSwtsBody>) PublicUtil.getBeanByJsonObj(resultStr, ResponseSwxtEntity.class);
                //返回码不是200或返回信息不是成功则报错
                String rtnode = responseSwxtEntity.getHead().getRtn_code();
                String rtnMsg = responseSwxtEntity.getHead().getRtn_msg();
                // Both the code "200" and the message "成功" are required; any other reply throws
                // 200742.
                if (StringUtils.equals("200", rtnode) && StringUtils.equals("成功", rtnMsg)) {
                    logger.info("推送存量房税务信息成功");
                    return responseSwxtEntity;
                } else {
                    logger.error("推送商品房税务信息失败bbSwxx:{}", JSON.toJSONString(bbSwxx));
                    throw new BusinessException("200742", "推送存量房税务信息失败");
                }
            } else {
                logger.error("推送存量房税务信息失败");
                return null;
            }
        } else {
            logger.error("房屋信息或合同信息或税务信息不存在htxx:{},fwxx:{},taxationEntities:{}", JSON.toJSONString(htxx), JSON.toJSON(fwxx), JSON.toJSONString(taxationEntities));
            throw new BusinessException("0007", "房屋信息或合同信息或税务信息不存在");
        }
    }

}
