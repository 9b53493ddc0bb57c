package cn.syvatec.estateplat.olcommon.service.payment.impl;
import cn.syvatec.estateplat.olcommon.dao.WctJyDdxxDao;
import cn.syvatec.estateplat.olcommon.dao.WctJySfssxxDao;
import cn.syvatec.estateplat.olcommon.dao.WctJySqrxxDao;
import cn.syvatec.estateplat.olcommon.entity.RequestEntity.Sfssxx.response.ResponseBdcSfxxDtos;
import cn.syvatec.estateplat.olcommon.entity.RequestEntity.Sfssxx.response.ResponseBdcSlHsxxMxDO;
import cn.syvatec.estateplat.olcommon.entity.RequestEntity.Sfssxx.response.ResponseBdcSlSfxmDO;
import cn.syvatec.estateplat.olcommon.entity.RequestEntity.Sfssxx.response.ResponseBdcSlSfxxDO;
import cn.syvatec.estateplat.olcommon.entity.RequestEntity.Sfssxx.response.ResponseBdcSlSqrDO;
import cn.syvatec.estateplat.olcommon.entity.RequestEntity.Sfssxx.response.ResponseBdcSwxxDtos;
import cn.syvatec.estateplat.olcommon.entity.RequestEntity.Sfssxx.response.ResponseSfssxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ykq.bengbu.WctJySfssxx;
import cn.syvatec.estateplat.olcommon.service.core.JyDjxxService;
import cn.syvatec.estateplat.olcommon.service.core.JyJfxxService;
import cn.syvatec.estateplat.olcommon.service.core.WctJyHsxxService;
import cn.syvatec.estateplat.olcommon.service.core.WctJyHsxxmxService;
import cn.syvatec.estateplat.olcommon.service.payment.SfssService;
import cn.syvatec.estateplat.register.common.entity.WctJyDdxx;
import cn.syvatec.estateplat.register.common.entity.WctJyDjxx;
import cn.syvatec.estateplat.register.common.entity.WctJyHsxx;
import cn.syvatec.estateplat.register.common.entity.WctJyHsxxmx;
import cn.syvatec.estateplat.register.common.entity.WctJyJfxx;
import cn.syvatec.estateplat.register.common.entity.WctJySqrxx;
import cn.syvatec.estateplat.register.common.util.DateUtils;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import com.google.common.collect.Maps;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SfssServiceImpl implements SfssService {

    /**
     * This format keeps at most two decimals and is used as parse, format, parse: "3" becomes
     * "3.00" and then 3.0.
     */
    DecimalFormat decimalFormat = new DecimalFormat("##0.00");
    @Autowired
    JyDjxxService jyDjxxService;

    @Autowired
    JyJfxxService jyJfxxService;

    @Autowired
    WctJySqrxxDao wctJySqrxxDao;

    @Autowired
    WctJyHsxxService wctJyHsxxService;

    @Autowired
    WctJyHsxxmxService wctJyHsxxmxService;

    @Autowired
    WctJySfssxxDao wctJySfssxxDao;
    @Resource
    WctJyDdxxDao ddxxDao;

    /**
     * @description 删除收费实施信息及其关联的收费、核税、申请人信息
     */
    public void deleteJfmxForSc(List<WctJySfssxx> wctJySfssxxList) {
        // A null or empty list does nothing. For each entry, child rows are deleted before their
        // parents.
        if (CollectionUtils.isNotEmpty(wctJySfssxxList)) {
            for (WctJySfssxx wctJySfssxx : wctJySfssxxList) {
                HashMap queryMap = Maps.newHashMap();
                queryMap.put("sfssxxid", wctJySfssxx.getSfssxxid());
                //①删除（缴费信息）
                List<WctJyDjxx> wctJySfxxList = jyDjxxService.getWctJyDjxxByMap(queryMap);
                if (CollectionUtils.isNotEmpty(wctJySfxxList)) {
                    for (WctJyDjxx sfxx : wctJySfxxList) {
                        HashMap deleteSfxxmxMap = Maps.newHashMap();
                        deleteSfxxmxMap.put("sfxxid", sfxx.getSfxxid());
                        // The jfxx rows are removed by their sfxxid before the djxx rows that own
                        // them.
                        jyJfxxService.delByMap(deleteSfxxmxMap);
                    }
                    // This is reached only when djxx rows were found for this sfssxxid.
                    jyDjxxService.deleteDjxx(queryMap);
                }
                //②删除（核税相关信息）
                List<WctJyHsxx> hsxxList = wctJyHsxxService.getWctJyHsxxBySfssxxid(wctJySfssxx.getSfssxxid());
                if (CollectionUtils.isNotEmpty(hsxxList)) {
                    List<String> hsxxIdList = new ArrayList<>();
                    for (WctJyHsxx wctJyHsxx : hsxxList) {
                        Map<String, String> deleteHsxxmxMap = new HashMap<>(4);
                        deleteHsxxmxMap.put("hsxxid", wctJyHsxx.getHsxxid());
                        // The hsxxmx rows of each hsxx are cleared before the hsxx rows themselves
                        // are removed in one batch.
                        wctJyHsxxmxService.deleteHsxxmx(deleteHsxxmxMap);
                        hsxxIdList.add(wctJyHsxx.getHsxxid());
                    }
                    wctJyHsxxService.removeBatchById(hsxxIdList);
                }
                //③删除（申请人）
                wctJySqrxxDao.deleteSqrxxBySfssxxid(wctJySfssxx.getSfssxxid());
            }
            //④删除（收费实施信息）
            wctJySfssxxDao.deleteSfssxx(wctJySfssxxList.get(0).getNwslbh());
        }
    }

    /**
     * 保存缴费明细信息
     *
     * @param responseSfssxxDataEntityList
     */
    public void saveJfmxForSc(List<ResponseSfssxxDataEntity> responseSfssxxDataEntityList) {
        // A null or empty list saves nothing and deletes nothing.
        if (CollectionUtils.isNotEmpty(responseSfssxxDataEntityList)) {
            List<WctJySfssxx> sfssxxList = new ArrayList();
            List<WctJyDjxx> sfxxList = new ArrayList();
            List<WctJyJfxx> sfxxmxList = new ArrayList();
            List<WctJySqrxx> sqrxxList = new ArrayList();
            List<WctJyHsxx> hsxxList = new ArrayList();
            List<WctJyHsxxmx> hsxxmxList = new ArrayList();
            List<WctJyDdxx> ddxxList = new ArrayList<>();
            for (ResponseSfssxxDataEntity responseSfssxxDataEntity : responseSfssxxDataEntityList) {
                String qlrlb = responseSfssxxDataEntity.getQlrlb();
                String nwslbh = responseSfssxxDataEntity.getSlbh();
                // A fresh id is made for each entry on every save. The sfxx, sqrxx and hsxx rows
                // of this entry all point to it.
                String sfssxxid = PublicUtil.hex32();
                // Fields are copied from the response first. nwslbh and sfssxxid are then
                // overwritten, so the values set here win.
                WctJySfssxx sfssxx = (WctJySfssxx) PublicUtil.getBeanByJsonObj(responseSfssxxDataEntity, WctJySfssxx.class);
                sfssxx.setNwslbh(nwslbh);
                sfssxx.setSfssxxid(sfssxxid);
                sfssxxList.add(sfssxx);
                List<ResponseBdcSfxxDtos> responseBdcSfxxDtosList = responseSfssxxDataEntity.getBdcSfxxDTOS();
                // ①收费信息
                if (CollectionUtils.isNotEmpty(responseBdcSfxxDtosList)) {
                    for (ResponseBdcSfxxDtos responseBdcSfxxDTOS : responseBdcSfxxDtosList) {
                        ResponseBdcSlSfxxDO responseBdcSlSfxxDO = responseBdcSfxxDTOS.getBdcSlSfxxDO();
                        List<ResponseBdcSlSfxmDO> responseBdcSlSfxmDOList = responseBdcSfxxDTOS.getBdcSlSfxmDOS();
                        if (responseBdcSlSfxxDO != null) {
                            WctJyDjxx wctJyDjxx = new WctJyDjxx();
                            wctJyDjxx.setSfssxxid(sfssxxid);
                            wctJyDjxx.setZsdwdm(responseSfssxxDataEntity.getZsdwdm());
                            wctJyDjxx.setZsdwmc(responseSfssxxDataEntity.getZsdwmc());
                            wctJyDjxx.setJfzt(responseBdcSlSfxxDO.getSfzt());
                            wctJyDjxx.setSfxxid(responseBdcSlSfxxDO.getSfxxid());
                            // The time text is read with the pattern yyyy-MM-dd HH:mm:ss.
                            wctJyDjxx.setSfsj(DateUtils.StringToDate(responseBdcSlSfxxDO.getSfsj(), "yyyy-MM-dd HH:mm:ss"));
                            wctJyDjxx.setJedw(responseBdcSlSfxxDO.getJedw());
                            wctJyDjxx.setJedwmc(responseBdcSlSfxxDO.getJedwmc());
                            if (StringUtils.isNotBlank(responseBdcSlSfxxDO.getHj())) {
                                // A non-blank hj is rounded to two decimals: "12.3456" becomes
                                // "12.35" and then 12.35. Any non-numeric text throws
                                // NumberFormatException before anything is saved.
                                wctJyDjxx.setHj(Double.parseDouble(decimalFormat.format(Double.parseDouble(responseBdcSlSfxxDO.getHj()))));
                            } else if (CollectionUtils.isNotEmpty(responseBdcSlSfxmDOList)) {
                                BigDecimal jnhj = BigDecimal.valueOf(0);
                                for (ResponseBdcSlSfxmDO responseBdcSlSfxmDO : responseBdcSlSfxmDOList) {
                                    if (StringUtils.isNotBlank(responseBdcSlSfxmDO.getYsje())) {
                                        BigDecimal ysje = new BigDecimal(String.valueOf(responseBdcSlSfxmDO.getYsje()));
                                        jnhj = jnhj.add(ysje);
                                    }
                                }
                                wctJyDjxx.setHj(jnhj.doubleValue());
                            }
                            wctJyDjxx.setBz(responseBdcSlSfxxDO.getBz());
                            wctJyDjxx.setSfdcsr(responseBdcSlSfxxDO.getSfdcsr());
                            wctJyDjxx.setSfdfsr(responseBdcSlSfxxDO.getSfdfsr());
                            if (StringUtils.isNotBlank(responseBdcSlSfxxDO.getHsje())) {
                                wctJyDjxx.setHsje(Double.parseDouble(decimalFormat.format(Double.parseDouble(responseBdcSlSfxxDO.getHsje()))));
                            }
                            wctJyDjxx.setSfdwmc(responseBdcSlSfxxDO.getSfdwmc());
                            wctJyDjxx.setJfrxm(responseBdcSlSfxxDO.getJfrxm());
                            wctJyDjxx.setSfrxm(responseBdcSlSfxxDO.getSfrxm());
                            wctJyDjxx.setSfrzh(responseBdcSlSfxxDO.getSfrzh());
                            wctJyDjxx.setSfrkhyh(responseBdcSlSfxxDO.getSfrkhyh());
                            wctJyDjxx.setSfdwdm(responseBdcSlSfxxDO.getSfdwdm());
                            wctJyDjxx.setSfztmc(responseBdcSlSfxxDO.getSfztmc());
                            wctJyDjxx.setSfztczrxm(responseBdcSlSfxxDO.getSfztczrxm());
                            wctJyDjxx.setSfztczsj(DateUtils.StringToDate(responseBdcSlSfxxDO.getSfztczsj(), "yyyy-MM-dd HH:mm:ss"));
                            wctJyDjxx.setFph(responseBdcSlSfxxDO.getFph());
                            wctJyDjxx.setCztxmbh(responseBdcSlSfxxDO.getCztxmbh());
                            wctJyDjxx.setFff(responseBdcSlSfxxDO.getFff());
                            // qlrlb comes from the enclosing entry, while qlrlbmc comes from the
                            // sfxx object.
                            wctJyDjxx.setQlrlb(qlrlb);
                            wctJyDjxx.setQlrlbmc(responseBdcSlSfxxDO.getQlrlbmc());
                            wctJyDjxx.setSfrkhyhwddm(responseBdcSlSfxxDO.getSfrkhyhwddm());
                            wctJyDjxx.setKpfs(responseBdcSlSfxxDO.getKpfs());
                            wctJyDjxx.setKpfsmc(responseBdcSlSfxxDO.getKpfsmc());
                            wctJyDjxx.setJkfs(responseBdcSlSfxxDO.getJkfs());
                            wctJyDjxx.setJkfsmc(responseBdcSlSfxxDO.getJkfsmc());
                            wctJyDjxx.setJfsbm(responseBdcSlSfxxDO.getJfsbm());
                            wctJyDjxx.setJfsewmurl(responseBdcSlSfxxDO.getJfsewmurl());
                            wctJyDjxx.setYwxtslbh(responseSfssxxDataEntity.getSlbh());
                            sfxxList.add(wctJyDjxx);

                            //判断是否已生成过订单
                            if (StringUtils.isNotBlank(responseBdcSlSfxxDO.getDdbh()) && StringUtils.isNotBlank(responseBdcSlSfxxDO.getJfdz())) {
                                // The order number is the xmid copied from the response, not the
                                // upstream ddbh. The lookup sees only orders already stored, not
                                // ones queued in ddxxList earlier in this call.
                                WctJyDdxx searchWctJyDdxx = ddxxDao.getDdxxByBh(sfssxx.getXmid());
                                //订单信息如果存在但没有付款地址，删除后重新生成
                                if (searchWctJyDdxx != null && StringUtils.isBlank(searchWctJyDdxx.getUrl())) {
                                    // This delete runs straight away, inside the loop, while the
                                    // replacement order is written only after all batch saves. It
                                    // happens only when a stored order exists with a blank url.
                                    ddxxDao.deleteByDdbh(searchWctJyDdxx.getDdbh());
                                    searchWctJyDdxx = null;
                                }
                                // An order that already has a url is left unchanged. A new order
                                // is built only when there is no usable stored one.
                                if (searchWctJyDdxx == null) {
                                    WctJyDdxx wctJyDdxx = new WctJyDdxx();
                                    wctJyDdxx.setDdbh(sfssxx.getXmid());
                                    wctJyDdxx.setYwxtslbh(responseSfssxxDataEntity.getSlbh());
                                    // Every new order starts with jfzt "0".
                                    wctJyDdxx.setJfzt("0");
                                    wctJyDdxx.setDsfddbh(responseBdcSlSfxxDO.getDdbh());
                                    wctJyDdxx.setUrl(responseBdcSlSfxxDO.getJfdz());
                                    wctJyDdxx.setDdsj(new Date());
                                    ddxxList.add(wctJyDdxx);
                                }
                            }
                        }
                        // ②收费项目明细
                        if (CollectionUtils.isNotEmpty(responseBdcSlSfxmDOList)) {
                            for (ResponseBdcSlSfxmDO responseBdcSlSfxmDO : responseBdcSlSfxmDOList) {
                                WctJyJfxx wctJyJfxx = new WctJyJfxx();
                                // The row id and sfxxid come from the item itself, not from the
                                // enclosing sfxx object. Deleting by sfxxid therefore relies on
                                // the two matching upstream.
                                wctJyJfxx.setJfxxid(responseBdcSlSfxmDO.getSfxmid());
                                wctJyJfxx.setSfxmmc(responseBdcSlSfxmDO.getSfxmmc());
                                if (StringUtils.isNotBlank(responseBdcSlSfxmDO.getSsje())) {
                                    wctJyJfxx.setSfje(Double.parseDouble(decimalFormat.format(Double.parseDouble(responseBdcSlSfxmDO.getSsje()))));
                                }
                                wctJyJfxx.setSfxxid(responseBdcSlSfxmDO.getSfxxid());
                                wctJyJfxx.setSfxmdm(responseBdcSlSfxmDO.getSfxmdm());
                                wctJyJfxx.setSl(responseBdcSlSfxmDO.getSl());
                                if (StringUtils.isNotBlank(responseBdcSlSfxmDO.getJmje())) {
                                    wctJyJfxx.setJmje(Double.parseDouble(decimalFormat.format(Double.parseDouble(responseBdcSlSfxmDO.getJmje()))));
                                }
                                if (StringUtils.isNotBlank(responseBdcSlSfxmDO.getYsje())) {
                                    wctJyJfxx.setYsje(Double.parseDouble(decimalFormat.format(Double.parseDouble(responseBdcSlSfxmDO.getYsje()))));
                                } else {
                                    // A blank ysje is stored as 0.00, while a blank sfje or jmje
                                    // is left unset.
                                    wctJyJfxx.setYsje(0.00);
                                }

                                wctJyJfxx.setSfbl(responseBdcSlSfxmDO.getSfbl());
                                wctJyJfxx.setSfxmbz(responseBdcSlSfxmDO.getSfxmbz());
                                wctJyJfxx.setJedw(responseBdcSlSfxmDO.getJedw());
                                wctJyJfxx.setJedwmc(responseBdcSlSfxmDO.getJedwmc());
                                wctJyJfxx.setJsff(responseBdcSlSfxmDO.getJsff());
                                wctJyJfxx.setJfzd(responseBdcSlSfxmDO.getJfzd());
                                wctJyJfxx.setYwxtslbh(responseSfssxxDataEntity.getSlbh());
                                sfxxmxList.add(wctJyJfxx);
                            }
                        }
                    }
                }
                List<ResponseBdcSlSqrDO> responseBdcSlSqrDOList = responseSfssxxDataEntity.getBdcSlSqrDOS();
                //③申请人对象
                if (CollectionUtils.isNotEmpty(responseBdcSlSqrDOList)) {
                    for (ResponseBdcSlSqrDO responseBdcSlSqrDO : responseBdcSlSqrDOList) {
                        WctJySqrxx wctJySqrxx = new WctJySqrxx();
                        wctJySqrxx.setSqrid(PublicUtil.hex32());
                        wctJySqrxx.setSqrmc(responseBdcSlSqrDO.getSqrmc());
                        wctJySqrxx.setZjzl(responseBdcSlSqrDO.getZjzl());
                        wctJySqrxx.setZjzlmc(responseBdcSlSqrDO.getZjzlmc());
                        wctJySqrxx.setZjh(responseBdcSlSqrDO.getZjh());
                        wctJySqrxx.setDh(responseBdcSlSqrDO.getDh());
                        wctJySqrxx.setQlrlb(qlrlb);
                        wctJySqrxx.setYwxtslbh(nwslbh);
                        wctJySqrxx.setSfssxxid(sfssxxid);
                        sqrxxList.add(wctJySqrxx);
                    }
                }
                List<ResponseBdcSwxxDtos> responseBdcSwxxDtosList = responseSfssxxDataEntity.getBdcSwxxDTOS();
                // ④核税信息
                if (CollectionUtils.isNotEmpty(responseBdcSwxxDtosList)) {
                    for (ResponseBdcSwxxDtos responseBdcSwxxDTOS : responseBdcSwxxDtosList) {
                        if (responseBdcSwxxDTOS.getBdcSlHsxxDO() != null) {
                            // The copied hsxxid is kept as is, and the delete path later reads it
                            // back through sfssxxid.
                            WctJyHsxx wctJyHsxx = (WctJyHsxx) PublicUtil.getBeanByJsonObj(responseBdcSwxxDTOS.getBdcSlHsxxDO(), WctJyHsxx.class);
                            wctJyHsxx.setQlrlb(qlrlb);
                            wctJyHsxx.setSfssxxid(sfssxxid);
                            wctJyHsxx.setYwxtslbh(nwslbh);
                            hsxxList.add(wctJyHsxx);
                        }
                        // The detail rows are read even when the hsxx object is null. They get no
                        // sfssxxid or qlrlb here, so their link to hsxx relies only on the fields
                        // copied from the response.
                        if (CollectionUtils.isNotEmpty(responseBdcSwxxDTOS.getBdcSlHsxxMxDOList())) {
                            for (ResponseBdcSlHsxxMxDO responseBdcSlHsxxMxDO : responseBdcSwxxDTOS.getBdcSlHsxxMxDOList()) {
                                WctJyHsxxmx wctJyHsxxmx = (WctJyHsxxmx) PublicUtil.getBeanByJsonObj(responseBdcSlHsxxMxDO, WctJyHsxxmx.class);
                                hsxxmxList.add(wctJyHsxxmx);
                            }
                        }
                    }
                }
            }
            // Rows are written only after every entity is built, parents before children. A parse
            // failure in the loop therefore writes no new rows, although order deletes may already
            // have run.
            if (CollectionUtils.isNotEmpty(sfssxxList)) {
                wctJySfssxxDao.saveSfssxxBatch(sfssxxList);
            }
            if (CollectionUtils.isNotEmpty(sfxxList)) {
                jyDjxxService.saveDjxxBatch(sfxxList);
            }
            if (CollectionUtils.isNotEmpty(sfxxmxList)) {
                jyJfxxService.saveJfxxBatch(sfxxmxList);
            }
            if (CollectionUtils.isNotEmpty(sqrxxList)) {
                wctJySqrxxDao.saveSqrxxBatch(sqrxxList);
            }
            if (CollectionUtils.isNotEmpty(hsxxList)) {
                wctJyHsxxService.saveHsxxBatch(hsxxList);
            }
            if (CollectionUtils.isNotEmpty(hsxxmxList)) {
                wctJyHsxxmxService.saveHsxxmxBatch(hsxxmxList);
            }
            //订单信息
            if (CollectionUtils.isNotEmpty(ddxxList)) {
                // Orders are saved one at a time, after all other rows.
                for (WctJyDdxx wctJyDdxx : ddxxList) {
                    ddxxDao.saveDdxx(wctJyDdxx);
                }
            }
        }
    }

}
