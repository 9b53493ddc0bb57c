package cn.syvatec.estateplat.olcommon.service.apply.impl;

import cn.syvatec.estateplat.olcommon.entity.GxYyFwXx;
import cn.syvatec.estateplat.olcommon.entity.GxYyHtxx;
import cn.syvatec.estateplat.olcommon.entity.GxYyJtcy;
import cn.syvatec.estateplat.olcommon.entity.swxt.RequestSwxtEntity;
import cn.syvatec.estateplat.olcommon.entity.swxt.ResponseSwxtEntity;
import cn.syvatec.estateplat.olcommon.entity.swxt.jswsyz.SwxtHeadEntity;
import cn.syvatec.estateplat.olcommon.entity.swxt.wsxxts.BbSwxx;
import cn.syvatec.estateplat.olcommon.entity.swxt.wsxxts.Fctpfj;
import cn.syvatec.estateplat.olcommon.entity.swxt.wsxxts.Kfsxxlb;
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
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.taxation.TaxationService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.register.common.entity.Fjxx;
import cn.syvatec.estateplat.register.common.entity.GxYyZdDz;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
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

    /**
     * Builds the tax filing for a new-house sale from the application, contract, house, party and
     * attachment records, then posts it to the tax system. Returns the response on rtn_code "200"
     * and throws BusinessException on missing data, bad configuration or a rejected push.
     */
    @Override
    public ResponseSwxtEntity<ResponseSwtsBody> pushSpfSwxxtoSw(Sqxx sqxx) {
        String url = AppConfig.getProperty("swxt.url");
        String channelId = AppConfig.getProperty("swxt.channel.id");
        String token = AppConfig.getProperty("swxt.token");
        // Configuration is checked before any database query, so a missing url, channel id or
        // token fails fast with code 0024.
        if (StringUtils.isAnyBlank(url, channelId, token)) {
            throw new BusinessException("0024", "配置项错误，请联系管理员");
        }
        SwxtHeadEntity swxtHead = new SwxtHeadEntity();
        BbSwxx bbSwxx = new BbSwxx();
        GxYyHtxx htxx = htxxService.queryHtxxBySqid(sqxx.getSqid());
        GxYyFwXx fwxx = fwXxService.selectFwXxBYSqid(sqxx.getSqid());
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("slbh", sqxx.getSlbh());
        paramsMap.put("sqid", sqxx.getSqid());
        List<TaxationEntity> taxationEntities = taxationService.selectTaxationList(paramsMap);
        // Contract, house and taxation data are all required. Building stops here so that no
        // partial request is ever sent.
        if (null == htxx || null == fwxx || CollectionUtils.isEmpty(taxationEntities)) {
            logger.error("房屋信息或合同信息或税务信息不存在htxx:{},fwxx:{},taxationEntities:{}", JSON.toJSONString(htxx), JSON.toJSON(fwxx), JSON.toJSONString(taxationEntities));
            throw new BusinessException("0007", "房屋信息或合同信息或税务信息不存在");
        }
        //备案日期
        bbSwxx.setBarq(htxx.getBarq());
        bbSwxx.setBhzzsje(String.valueOf(htxx.getBhzzsje()));
        bbSwxx.setCqazbcbj("");
        bbSwxx.setCqbcdmsye("");
        bbSwxx.setCqbcdmze("");
        bbSwxx.setCshdjzh("");
        //dy，为空时默认 "1"
        bbSwxx.setDy(StringUtils.isBlank(fwxx.getFwdyh()) ? "1" : fwxx.getFwdyh());
        //房号(fh)
        bbSwxx.setFh(fwxx.getFwfh());
        //房产编码(不动产产证号)，最多取前50位
        String fczh = sqxx.getFczh();
        // The property code is cut to its first 50 characters; a 60-character certificate number
        // keeps characters 0 to 49.
        if(fczh.length()>50){
            fczh = fczh.substring(0,50);
        }
        bbSwxx.setFcbm(fczh);
        //不动产单元号
        bbSwxx.setBdcdyh(sqxx.getBdcdyh());
        //fwdh
        bbSwxx.setFwdh(fwxx.getFwzh());
        //房屋坐落（fwwzdz）
        bbSwxx.setFwwzdz(AESEncrypterUtil.DecryptNull(sqxx.getZl(), Constants.AES_KEY));
        //房屋用途（fwyt）
        if (StringUtils.isNotBlank(fwxx.getFwjg())) {
            // Every dictionary lookup falls back to the raw local code when no mapping is found.
            // The tax side then receives the unmapped value rather than nothing.
            GxYyZdDz fwjgGxYyDz = zdService.getRedisGxYyZdDzByDmMc("SW:FWYT", fwxx.getFwjg(), "");
            bbSwxx.setFwyt(null != fwjgGxYyDz ? fwjgGxYyDz.getSjdm() : fwxx.getFwjg());
        }
        //合同编号（htbh）
        bbSwxx.setHtbh(sqxx.getMmhth());
        //htje
        bbSwxx.setHtje(String.valueOf(htxx.getHtje()));
        // A new formatter is created on each call because SimpleDateFormat is not thread-safe and
        // this bean is shared.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        //htqdrq
        bbSwxx.setHtqdrq(null == htxx.getHtqdrq() ? "" : sdf.format(htxx.getHtqdrq()));
        //jcnd
        bbSwxx.setJcnd(fwxx.getJznf());
        //jdxz
        if (StringUtils.isNotBlank(taxationEntities.get(0).getJdxzdm())) {
            // Only the first taxation record supplies the street code, even when the query returns
            // several.
            GxYyZdDz zddz = zdService.getRedisGxYyZdDzByDmMc("SW:JDXZ", taxationEntities.get(0).getJdxzdm(), "");
            bbSwxx.setJdxz(null != zddz ? zddz.getSjdm() : taxationEntities.get(0).getJdxzdm());
        }
        //建筑朝向 jzcx
        bbSwxx.setJzcx(fwxx.getFwcxdm());
        //建筑结构jzjg
        if (StringUtils.isNotBlank(fwxx.getFwjg())) {
            // fwjg is the source for four dictionaries: FWYT, FWJG, QSZYYT and QSZYDX-CLF. Each
            // field is left unset when fwjg is blank.
            GxYyZdDz zddz = zdService.getRedisGxYyZdDzByDmMc("SW:FWJG", fwxx.getFwjg(), "");
            bbSwxx.setJzjg(null != zddz ? zddz.getSjdm() : fwxx.getFwjg());
        }
        //建筑面积
        bbSwxx.setJzmj(fwxx.getJzmj());
        //权属转移用途 qszyyt
        if (StringUtils.isNotBlank(fwxx.getFwjg())) {
            GxYyZdDz zddz = zdService.getRedisGxYyZdDzByDmMc("SW:QSZYYT", fwxx.getFwjg(), "");
            bbSwxx.setQszyyt(null != zddz ? zddz.getSjdm() : fwxx.getFwjg());
        }
        //权属转移对象 qszydx
        if (StringUtils.isNotBlank(fwxx.getFwjg())) {
            GxYyZdDz zddz = zdService.getRedisGxYyZdDzByDmMc("SW:QSZYDX-CLF", fwxx.getFwjg(), "");
            bbSwxx.setQszydx(null != zddz ? zddz.getSjdm() : fwxx.getFwjg());
        }
        //权属转移方式 qszyfs
        if (StringUtils.isNotBlank(fwxx.getQszyfs())) {
            GxYyZdDz fwjgGxYyDz = zdService.getRedisGxYyZdDzByDmMc("SW:QSZYFS", fwxx.getQszyfs(), "");
            bbSwxx.setQszyfs(null != fwjgGxYyDz ? fwjgGxYyDz.getSjdm() : fwxx.getQszyfs());
        }
        //szlc
        bbSwxx.setSzlc(fwxx.getFwszc());
        //tnmj
        bbSwxx.setTnmj(fwxx.getSctnmj());
        //xqmc
        bbSwxx.setXqmc(fwxx.getXqmc());
        //行政区划（区县代码）
        bbSwxx.setXzqh(StringUtils.isBlank(sqxx.getBdcdyh()) ? "" : sqxx.getBdcdyh().substring(0, 6));
        bbSwxx.setYwsldh(sqxx.getSlbh());
        //zlc
        bbSwxx.setZlc(fwxx.getFwzcs());
        //增值税额
        bbSwxx.setZzsse(String.valueOf(htxx.getZzsje()));
        bbSwxx.setJbrxm("");
        bbSwxx.setJbrdh("");
        bbSwxx.setFwnm("");

        //申请人信息
        Qlr param = new Qlr();
        param.setSqid(sqxx.getSqid());
        List<Qlr> qlrList = qlrService.selectQlrList(param);

        //权利人信息是权利人、共有人
        List<Qlr> srfList = qlrList.stream().filter(qlr -> StringUtils.equals("1", qlr.getQlrlx())).collect(Collectors.toList());

        List<Srfxxlb> srfxxlbList = new ArrayList<>();
        List<Srfxxjtcylb> srfxxjtcylbList = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(srfList)) {
            for (int m = 0; m < srfList.size(); m++) {
                Qlr qlr = srfList.get(m);
                Srfxxlb srfxxlb = new Srfxxlb();
                srfxxlb.setDh(AESEncrypterUtil.DecryptNull(qlr.getQlrlxdh(), Constants.AES_KEY));
                srfxxlb.setDz(qlr.getQlrtxdz());
                srfxxlb.setFwtc(qlr.getSjfwtc());
                srfxxlb.setGj(qlr.getGjdm());
                //是否共有人
                if (m == 0) {
                    srfxxlb.setGyrbj("0");
                } else {
                    srfxxlb.setGyrbj("1");
                }
                srfxxlb.setSbfwtc(qlr.getFwtc());
                //份额：前面每人 0.10，最后一人取剩余部分
                int size = srfList.size();
                if (m == (size - 1)) {
                    // Shares always total 1.00. Every buyer but the last gets 0.10 and the last
                    // gets the rest, so three buyers give 0.10, 0.10 and 0.80, and a single buyer
                    // gets 1.00.
                    String szfe = String.format("%.2f", (1 - m * 0.1));
                    srfxxlb.setSzfe(szfe);
                } else {
                    srfxxlb.setSzfe("0.10");
                }

                srfxxlb.setXm(qlr.getQlrmc());
                srfxxlb.setZjhm(AESEncrypterUtil.DecryptNull(qlr.getQlrzjh(), Constants.AES_KEY));
                if (StringUtils.isNotBlank(qlr.getQlrsfzjzl())) {
                    GxYyZdDz fwjgGxYyDz = zdService.getRedisGxYyZdDzByDmMc("SW:ZJLX", qlr.getQlrsfzjzl(), "");
                    srfxxlb.setZjlx(null != fwjgGxYyDz ? fwjgGxYyDz.getSjdm() : qlr.getQlrsfzjzl());
                }
                srfxxlb.setJtxh(qlr.getSxh());
                srfxxlbList.add(srfxxlb);

                List<GxYyJtcy> jtcyList = jtcyService.getJtcyListByQlrId(qlr.getQlrid());
                if (CollectionUtils.isNotEmpty(jtcyList)) {
                    for (int i = 0; i < jtcyList.size(); i++) {
                        GxYyJtcy gxYyJtcy = jtcyList.get(i);
                        Srfxxjtcylb srfxxjtcylb = new Srfxxjtcylb();
                        srfxxjtcylb.setGx(gxYyJtcy.getJtgx());
                        srfxxjtcylb.setBz("");
                        srfxxjtcylb.setJzd("");
                        // Family member numbers restart at 1 for each buyer, but all buyers'
                        // members go into one flat list. Two buyers with two members each give
                        // jtxh 1, 2, 1, 2.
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

        //卖方（义务人）
        List<Qlr> ywrList = qlrList.stream().filter(qlr -> StringUtils.equals("2", qlr.getQlrlx())).collect(Collectors.toList());
        List<Kfsxxlb> kfsxxlbList = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(ywrList)) {
            for (Qlr ywr : ywrList) {
                Kfsxxlb kfsxxlb = new Kfsxxlb();
                kfsxxlb.setBdcxmbh("");
                kfsxxlb.setKfsmc(ywr.getQlrmc());
                // The seller's identity number is sent as the developer's taxpayer id.
                kfsxxlb.setKfsnsrsbh(AESEncrypterUtil.DecryptNull(ywr.getQlrzjh(), Constants.AES_KEY));
                kfsxxlbList.add(kfsxxlb);
            }
        }
        bbSwxx.setKfsxxlb(kfsxxlbList);

        //房产图片信息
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
        // The attachment block is nested as fctpFjsy = {fctpfjlb: {fctpfj: [...]}, fctpzs: count}.
        // fctpzs is 0 when the application has no attachments.
        fctpfjMap.put("fctpfj", fctpfjList);
        fctpfjlbMap.put("fctpfjlb", fctpfjMap);
        fctpfjlbMap.put("fctpzs", fctpfjList.size());
        bbSwxx.setFctpFjsy(fctpfjlbMap);
        logger.info("推送税务信息===>bbSwxx:{}", JSON.toJSONString(bbSwxx));

        //推送商品房税务信息
        RequestSwxtEntity<BbSwxx> requestSwxtEntity = new RequestSwxtEntity<>();
        swxtHead.setChannel_id(channelId);
        swxtHead.setToken(token);
        // tran_date uses the server's current day as yyyyMMdd, and tran_seq is regenerated for
        // every push.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
        String now = simpleDateFormat.format(new Date());
        swxtHead.setTran_date(now);
        swxtHead.setTran_id("ahsw.fcjy.yth.fcjyzlfcj");
        swxtHead.setTran_seq(PublicUtil.hex32());
        requestSwxtEntity.setHead(swxtHead);
        requestSwxtEntity.setBody(bbSwxx);
        String resultStr = publicModelService.httpClientPost(JSON.toJSONString(requestSwxtEntity), null, url, null, null);
        // A non-JSON reply is only logged, and the method then returns null. Callers must treat
        // null as a failed push, while a JSON reply with any rtn_code other than "200" throws
        // instead.
        if (PublicUtil.isJson(resultStr)) {
            ResponseSwxtEntity responseSwxtEntity = (ResponseSwxtEntity) PublicUtil.getBeanByJsonObj(resultStr, ResponseSwxtEntity.class);
            String rtnCode = responseSwxtEntity.getHead().getRtn_code();
            if (StringUtils.equals("200", rtnCode)) {
                logger.info("推送商品房税务信息成功");
                return responseSwxtEntity;
            } else {
                logger.error("推送商品房税务信息失败bbSwxx:{}", JSON.toJSONString(bbSwxx));
                throw new BusinessException("200742", "推送商品房税务信息失败");
            }
        } else {
            logger.error("推送商品房税务信息失败");
        }
        return null;
    }

}
