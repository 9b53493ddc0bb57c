package cn.syvatec.estateplat.olcommon.service.swxt.impl;
import cn.syvatec.estateplat.olcommon.entity.GxYyFwXx;
import cn.syvatec.estateplat.olcommon.entity.GxYyHtxx;
import cn.syvatec.estateplat.olcommon.entity.GxYySqxxFpxx;
import cn.syvatec.estateplat.olcommon.entity.taxation.TaxationEntity;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyTsService;
import cn.syvatec.estateplat.olcommon.service.business.GxYyFwXxService;
import cn.syvatec.estateplat.olcommon.service.business.HtxxService;
import cn.syvatec.estateplat.olcommon.service.core.GxYySqxxFpxxService;
import cn.syvatec.estateplat.olcommon.service.core.HlwPzPzxService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.swxt.SwxtService;
import cn.syvatec.estateplat.olcommon.service.taxation.TaxationService;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.jssw.szsw.ywsl.FcjyxxCjksBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.jssw.szsw.ywsl.FcjyxxCjksCjbdBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.jssw.szsw.ywsl.FcjyxxCjksDataBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.jssw.szsw.ywsl.FcjyxxCjksGridBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.jssw.szsw.ywsl.FcjyxxCjksGridlbBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.jssw.szsw.ywsl.FcjyxxCjksXxcjBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.jssw.szsw.ywsl.FcjyxxcjksCsfnsrxxGridBean;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.jssw.szsw.ywsl.FcjyxxcjksCsfnsrxxGridlbBean;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.jssw.szsw.ywsl.FcjyxxcjksFpxxBean;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.jssw.szsw.ywsl.FcjyxxcjksHouseVoBean;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.jssw.szsw.ywsl.FcjyxxcjksSbCxsFcjycjxxBean;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.jssw.szsw.ywsl.FcjyxxcjksSbCxsFyjbxxBean;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.jssw.szsw.ywsl.FcjyxxcjksZrfnsrxxGridBean;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.jssw.szsw.ywsl.FcjyxxcjksZrfnsrxxGridlbBean;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.Sqxx;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Builds the housing transaction collection request sent to the tax system from the acceptance,
 * holder, contract, house, taxation and invoice records.
 */
@Service
public class SzSwxtServiceImpl implements SwxtService {
    private static final Logger LOGGER = LoggerFactory.getLogger(SzSwxtServiceImpl.class);
    @Autowired
    GxYyFwXxService gxYyFwXxService;
    @Autowired
    QlrService qlrService;
    @Autowired
    HtxxService htxxService;
    @Autowired
    TaxationService taxationService;
    @Autowired
    ApplyTsService applyTsService;
    @Autowired
    GxYySqxxFpxxService gxYySqxxFpxxService;
    @Autowired
    HlwPzPzxService hlwPzPzxService;


    /**
     * @param slbh slbh
     * 描述：组装房产交易信息采集请求的接口参数
     */
    private FcjyxxCjksBO convertFcjyxxcjBO(String slbh, Sqxx zySqxx, Sqlx sqlx,String zlfclfbz) {
        HashMap<Object, Object> map = new HashMap<>(1);
        map.put("slbh", slbh);
        List<TaxationEntity> taxationEntityList = taxationService.selectTaxationList(map);
        TaxationEntity taxationEntity = new TaxationEntity();
        // If no taxation row exists, an empty entity is used so that the converters always receive
        // a non-null object. Only the first row is used.
        if (CollectionUtils.isNotEmpty(taxationEntityList) && null != taxationEntityList.get(0)) {
            taxationEntity = taxationEntityList.get(0);
        }

        String pzxKey = "jssw.fcjy.mmhth.mr.slbh.sqlxdm";
        String pzxValue = hlwPzPzxService.getHlwPzPzxPzxValueByPzxKey(pzxKey);
        LOGGER.info("{}:{}", pzxKey, pzxValue);
        // This mutates the caller's Sqxx. A blank contract number becomes the acceptance number
        // when the apply type is in the configured list. It runs before the converters below so
        // that they read the updated value.
        if (StringUtils.isBlank(zySqxx.getMmhth())) {
            boolean sqlxdmYz = applyTsService.yzSqlx(pzxValue,zySqxx.getSqlx());
            if (Boolean.TRUE.equals(sqlxdmYz)) {
                zySqxx.setMmhth(zySqxx.getSlbh());
            }
        }

        List<Qlr> qlrList = qlrService.selectQlrBySqid(zySqxx.getSqid());
        GxYyHtxx htxx = htxxService.queryHtxxBySqid(zySqxx.getSqid());
        // A missing contract row is replaced by an empty one so that downstream conversion still
        // runs. The signing date then defaults to the current time.
        if (htxx == null) {
            LOGGER.error("convertResquestZlfRwjsHouseList，gx_yy_htxx查询不到数据", JSON.toJSONString(zySqxx.getSqid()));
            htxx = new GxYyHtxx();
        }
        if (htxx != null && htxx.getHtqdrq() == null) {
            htxx.setHtqdrq(new Date());
        }


        FcjyxxCjksBO fcjyxxcjBO = new FcjyxxCjksBO();
        fcjyxxcjBO.setServiceMethod("");
        fcjyxxcjBO.setSwrydm("");
        fcjyxxcjBO.setSwjgdm("");

        FcjyxxCjksDataBO data = new FcjyxxCjksDataBO();
        // Defaults to "Y". It switches to "N" only when the "jssw.xxbj.sqlxdm" setting is
        // non-blank and contains this apply type.
        data.setXsbz("Y");

        String sqlxdmYz = hlwPzPzxService.getHlwPzPzxPzxValueByPzxKey("jssw.xxbj.sqlxdm");
        if (StringUtils.isNotBlank(sqlxdmYz)) {
            boolean xxbjYz = applyTsService.yzSqlx(sqlxdmYz, zySqxx.getSqlx());
            if (Boolean.TRUE.equals(xxbjYz)) {
                data.setXsbz("N");
            }
        }

        FcjyxxCjksXxcjBO fcjycjbdywbwBean = new FcjyxxCjksXxcjBO();
        FcjyxxCjksCjbdBO fcjycjbd = new FcjyxxCjksCjbdBO();
        FcjyxxCjksGridBO fyjyxxGrid = new FcjyxxCjksGridBO();
        FcjyxxCjksGridlbBO fyjyxxGridlb = new FcjyxxCjksGridlbBO();
        FcjyxxcjksCsfnsrxxGridBean csfnsrxxGrid = new FcjyxxcjksCsfnsrxxGridBean();
        List<FcjyxxcjksCsfnsrxxGridlbBean> csfnsrxxGridlb = convertCsfnsrxxGridlbBean(zySqxx, qlrList, taxationEntity, htxx, "SZSW:");
        csfnsrxxGrid.setCsfnsrxxGridlb(csfnsrxxGridlb);

        fyjyxxGridlb.setCsfnsrxxGrid(csfnsrxxGrid);

        //房屋信息
        HashMap fwMap = new HashMap<>(2);
        fwMap.put("slbh", zySqxx.getSlbh());
        fwMap.put("sqid", zySqxx.getSqid());
        GxYyFwXx gxYyFwXx = gxYyFwXxService.selectFwXxByParam(fwMap);
        // A missing house row is replaced by an empty object, and the request is still assembled.
        if (gxYyFwXx == null) {
            LOGGER.error("convertResquestClfRwjsHouseList，gx_yy_fwxx查询不到数据", JSON.toJSONString(fwMap));
            gxYyFwXx = new GxYyFwXx();
        }
        FcjyxxcjksSbCxsFcjycjxxBean sbCxsFcjycjxxBean = convertFcjycjxxVO(zySqxx, gxYyFwXx, sqlx, taxationEntity, qlrList, htxx, "SZSW:",zlfclfbz);
        // This is set after conversion so that the request always carries the flag passed into
        // this method.
        sbCxsFcjycjxxBean.setZlfclfbz(zlfclfbz);
        fyjyxxGridlb.setSBCxsFcjycjxxVO(sbCxsFcjycjxxBean);

        FcjyxxcjksHouseVoBean houseVo = convertHouseVoBean(zySqxx, gxYyFwXx, taxationEntity, "SZSW:");
        fyjyxxGridlb.setHouseVo(houseVo);
        // When the flag is "1", the house node is dropped after being built.
        if (StringUtils.equals(zlfclfbz, "1")) {
            fyjyxxGridlb.setHouseVo(null);
        }

        FcjyxxcjksSbCxsFyjbxxBean sbCxsFyjbxxBean = convertFcjyxxcjksSbCxsFyjbxxBean(zlfclfbz, zySqxx, gxYyFwXx,
                taxationEntity,"SZSW:");
        fyjyxxGridlb.setSBCxsFyjbxxVO(sbCxsFyjbxxBean);

        FcjyxxcjksZrfnsrxxGridBean zrfnsrxxGrid = new FcjyxxcjksZrfnsrxxGridBean();
        List<FcjyxxcjksZrfnsrxxGridlbBean> zrfnsrxxGridlb = convertZrfnsrxxGridlbBean(zySqxx, qlrList, taxationEntity, htxx, "SZSW:");
        zrfnsrxxGrid.setZrfnsrxxGridlb(zrfnsrxxGridlb);
        fyjyxxGridlb.setZrfnsrxxGrid(zrfnsrxxGrid);

        List<FcjyxxcjksFpxxBean> fpxxList = Lists.newArrayList();

        // 受理表中的发票代码
        if (StringUtils.isNoneBlank(zySqxx.getGffpdm(), zySqxx.getGffphm())) {
            FcjyxxcjksFpxxBean fpxxBean = new FcjyxxcjksFpxxBean();
            fpxxBean.setFpdm(zySqxx.getGffpdm());
            fpxxBean.setFphm(zySqxx.getGffphm());
            fpxxList.add(fpxxBean);
        }

        Map fpxxQueryParams = Maps.newHashMap();
        fpxxQueryParams.put("slbh", zySqxx.getSlbh());
        List<GxYySqxxFpxx> gxYySqxxFpxxes = gxYySqxxFpxxService.selectGxYySqxxFpxxList(fpxxQueryParams);
        LOGGER.info("zlffpxx-->gxYySqxxFpxxes={}" + JSON.toJSONString(gxYySqxxFpxxes));

        if (CollectionUtils.isNotEmpty(gxYySqxxFpxxes)) {
            for (GxYySqxxFpxx sqxxFpxx : gxYySqxxFpxxes) {
                // An invoice row is added only when both its code and number are non-blank and
                // neither matches the acceptance record's invoice. A row sharing just the code, or
                // just the number, with that record is skipped.
                if (StringUtils.isNoneBlank(sqxxFpxx.getFpdm(), sqxxFpxx.getFphm())
                        && !StringUtils.equals(zySqxx.getGffpdm(), sqxxFpxx.getFpdm())
                        && !StringUtils.equals(zySqxx.getGffphm(), sqxxFpxx.getFphm())) {
                    // 受理表中的发票代码 跟GX_YY_SQXX_FPXX的发票代码不一样，才能赋值
                    FcjyxxcjksFpxxBean fpxxBean = new FcjyxxcjksFpxxBean();
                    fpxxBean.setFpdm(sqxxFpxx.getFpdm());
                    fpxxBean.setFphm(sqxxFpxx.getFphm());
                    fpxxList.add(fpxxBean);
                }
            }
            LOGGER.info("zlffpxx-->2-->gxYySqxxFpxxes={}" + JSON.toJSONString(fpxxList));
        }
        fyjyxxGridlb.setFpxx(fpxxList);
        // When the flag is "2", the invoice list is sent as null rather than as an empty list,
        // even if invoices were collected above.
        if (StringUtils.equals(zlfclfbz, "2")) {
            fyjyxxGridlb.setFpxx(null);
        }

        // Nodes are wired from the innermost outward: grid row, grid, form, collection body, data,
        // then request.
        fyjyxxGrid.setFyjyxxGridlb(fyjyxxGridlb);

        fcjycjbd.setFyjyxxGrid(fyjyxxGrid);

        fcjycjbdywbwBean.setFcjycjbd(fcjycjbd);

        data.setFcjycjbdywbw(fcjycjbdywbwBean);
        fcjyxxcjBO.setData(data);

        return fcjyxxcjBO;
    }


}
