package cn.syvatec.estateplat.olcommon.service.query.impl;
import cn.syvatec.estateplat.olcommon.entity.GxYyFwXx;
import cn.syvatec.estateplat.olcommon.entity.ntsw.fcjy.bdcjysqxx.RequestBdcjySqxxCjxxEntity;
import cn.syvatec.estateplat.olcommon.entity.ntsw.fcjy.bdcjysqxx.RequestBdcjySqxxCsfxxEntity;
import cn.syvatec.estateplat.olcommon.entity.ntsw.fcjy.bdcjysqxx.RequestBdcjySqxxEntity;
import cn.syvatec.estateplat.olcommon.entity.ntsw.fcjy.bdcjysqxx.RequestBdcjySqxxFpxxEntity;
import cn.syvatec.estateplat.olcommon.entity.ntsw.fcjy.bdcjysqxx.RequestBdcjySqxxFyxxEntity;
import cn.syvatec.estateplat.olcommon.entity.ntsw.fcjy.bdcjysqxx.RequestBdcjySqxxYyzlEntity;
import cn.syvatec.estateplat.olcommon.entity.ntsw.fcjy.bdcjysqxx.RequestBdcjySqxxZrfxxEntity;
import cn.syvatec.estateplat.olcommon.entity.ntsw.fcjy.bdcjysqxxclf.RequestBdcjySqxxClfEntity;
import cn.syvatec.estateplat.olcommon.entity.taxation.TaxationEntity;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyApprovalService;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyTsDjService;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyTsService;
import cn.syvatec.estateplat.olcommon.service.business.GxYyFwXxService;
import cn.syvatec.estateplat.olcommon.service.business.HtxxService;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.olcommon.service.core.GxYySqxxFpxxService;
import cn.syvatec.estateplat.olcommon.service.core.JyDdxxService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.RoleService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.esign.EsignHhyService;
import cn.syvatec.estateplat.olcommon.service.esign.EsignTongyongService;
import cn.syvatec.estateplat.olcommon.service.fjxx.FjxxService;
import cn.syvatec.estateplat.olcommon.service.query.QueryNtbtswFcjyService;
import cn.syvatec.estateplat.olcommon.service.taxation.TaxationService;
import cn.syvatec.estateplat.olcommon.util.BeanHelper;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.reconstruction.olcommon.service.apply.ApplyTsSqService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.register.common.entity.GxYyZdDz;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.util.PublicUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.config.AppConfig;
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
public class QueryNtbtswFcjyServiceImpl implements QueryNtbtswFcjyService{

    private static final Logger LOGGER = LoggerFactory.getLogger(QueryNtbtswFcjyServiceImpl.class);

    @Autowired
    SqxxService sqxxService;

    @Autowired
    ZdService zdService;

    @Autowired
    JkglModelService jkglModelService;

    @Autowired
    PublicModelService publicModelService;

    @Autowired
    FjService fjService;

    @Autowired
    SqlxService sqlxService;

    @Autowired
    GxYyFwXxService gxYyFwXxService;

    @Autowired
    HtxxService htxxService;

    @Autowired
    ApplyTsService applyTsService;

    @Autowired
    ApplyTsDjService applyTsDjService;

    @Autowired
    TaxationService taxationService;

    @Autowired
    QlrService qlrService;

    @Autowired
    GxYySqxxFpxxService gxYySqxxFpxxService;

    @Autowired
    ApplyTsSqService applyTsSqService;

    @Autowired
    RoleService roleService;

    @Autowired
    ApplyApprovalService applyApprovalService;

    @Autowired
    EsignTongyongService esignTongyongService;

    @Autowired
    JyDdxxService jyDdxxService;

    @Autowired
    EsignHhyService esignHhyService;

    @Autowired
    FjxxService fjxxService;

    private static final String NTBTSW_DZ = "NTBTSW:";

    public static final String WHOLE_TEST_DATA = AppConfig.getProperty("whole.test.data");

    @Override
    public Map saveBdcjySqxxNtbtswFcjy(String slbh) {
        Map resultMap = new HashMap<>();
        Sqxx zySqxx = sqxxService.getSqxxZyBySlbh(slbh);
        LOGGER.info("saveBdcjySqxxNtbtswFcjy,zySqxx:{}", JSON.toJSONString(zySqxx));
        // Slzt 16 is treated as a draft: nothing is sent, the row is left as is, and the caller
        // gets code 9999.
        if (Integer.parseInt("16") == zySqxx.getSlzt().intValue()) {
            resultMap.put("msg", "草稿,无需推送税务");
            resultMap.put("code", "9999");
            return resultMap;
        }

        // These checks run only when both conditions hold: the unit code is 320600 and sqlx is in
        // the listed set. For everyone else, a record in any tax state is pushed again.
        boolean thxgSqlxYZ = applyTsService.yzSqlx("15,99904079,20004011,99904080,99904071,3,30004032,70004018",zySqxx.getSqlx());
        if (StringUtils.equals(Constants.register_dwdm,"320600") && Boolean.TRUE.equals(thxgSqlxYZ)) {
            // Tax states 2, 6, 8 and 3 mean the case is already with the tax side. Re-sending
            // would duplicate it, so each returns 9999 with its own message.
            if (StringUtils.equals(zySqxx.getSwzt(),"2")) {
                resultMap.put("msg", "已核税,无需推送税务");
                resultMap.put("code", "9999");
                return resultMap;
            }
            if (StringUtils.equals(zySqxx.getSwzt(),"6")) {
                resultMap.put("msg", "核税中,无需推送税务");
                resultMap.put("code", "9999");
                return resultMap;
            }
            if (StringUtils.equals(zySqxx.getSwzt(),"8")) {
                resultMap.put("msg", "上报成功,无需推送税务");
                resultMap.put("code", "9999");
                return resultMap;
            }
            if (StringUtils.equals(zySqxx.getSwzt(),"3")) {
                resultMap.put("msg", "已缴税,无需推送税务");
                resultMap.put("code", "9999");
                return resultMap;
            }
        }
        String zlfclfbz = "";
        String jyhtlx="";
        // The type is looked up by sqdjlx, not sqlx. If it is missing or has no jyhtlx, both
        // jyhtlx and zlfclfbz stay empty strings.
        Sqlx sqlx = sqlxService.getSqlxByDm(zySqxx.getSqdjlx());
        LOGGER.info("saveBdcjySqxxNtbtswFcjy,sqlx:{}", JSON.toJSONString(sqlx));
        if (sqlx != null && StringUtils.isNotBlank(sqlx.getJyhtlx())) {
            jyhtlx= sqlx.getJyhtlx();
            // zlfclfbz is the NTBTSW:JYHTLX dictionary's sjdm for this jyhtlx. It stays empty when
            // the dictionary has no entry.
            GxYyZdDz jyhtlxGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc(NTBTSW_DZ + "JYHTLX", sqlx.getJyhtlx(), null);
            if (jyhtlxGxYyZdDz != null) {
                zlfclfbz = jyhtlxGxYyZdDz.getSjdm();
            }
        }

        String jsonStr = "";
        // Result codes: 200742 if the reply is not JSON, 200734 if it is JSON but not accepted,
        // and 0000 only when accepted.
        String code = "200742";
        String msg = "";
        String url = AppConfig.getProperty("wwsq.sw.savebdcjysqxx.url");
        LOGGER.info("saveBdcjySqxxNtbtswFcjy,url:{}", url);
        // The global URL wins. The per-area key, suffixed with qydm, is read only when the global
        // one is blank.
        if (StringUtils.isBlank(url)) {
            url = AppConfig.getProperty("wwsq.sw.savebdcjysqxx.url." + zySqxx.getQydm());
        }
        LOGGER.info("saveBdcjySqxxNtbtswFcjy,url1:{}", url);

        // jyhtlx 2 or 3 sends the full entity to the zlf URL. Value 1 sends the clf entity to the
        // clf URL. Any other value, blank included, only logs and leaves jsonStr empty. The clf
        // and zlf URLs replace the base URL only when non-blank.
        if (!StringUtils.equals(jyhtlx,"2") && !StringUtils.equals(jyhtlx,"3")) {
            if (StringUtils.equals(jyhtlx,"1")) {
                String clfurl = AppConfig.getProperty("wwsq.sw.savebdcjysqxx.clf.url");
                LOGGER.info("saveBdcjySqxxNtbtswFcjy,clfurl:{}", clfurl);
                if(StringUtils.isBlank(clfurl)){
                    clfurl = AppConfig.getProperty("wwsq.sw.savebdcjysqxx.clf.url."+zySqxx.getQydm());
                    LOGGER.info("saveBdcjySqxxNtbtswFcjy,clfurl:{}", clfurl);
                }
                if (StringUtils.isNotBlank(clfurl)) {
                    url = clfurl;
                }
                RequestBdcjySqxxClfEntity requestBdcjySqxxClfEntity = converRequestBdcjySqxxClfEntity(zySqxx, sqlx, zlfclfbz);
                jsonStr = JSON.toJSONString(requestBdcjySqxxClfEntity);
            } else {
                LOGGER.info("saveBdcjySqxxNtbtswFcjy,jyhtlx:{}", jyhtlx);
            }
        } else {
            String zlfurl = AppConfig.getProperty("wwsq.sw.savebdcjysqxx.zlf.url");
            LOGGER.info("saveBdcjySqxxNtbtswFcjy,zlfurl:{}", zlfurl);
            if(StringUtils.isBlank(zlfurl)){
                zlfurl = AppConfig.getProperty("wwsq.sw.savebdcjysqxx.zlf.url."+zySqxx.getQydm());
                LOGGER.info("saveBdcjySqxxNtbtswFcjy,zlfurl:{}", zlfurl);
            }
            if (StringUtils.isNotBlank(zlfurl)) {
                url = zlfurl;
            }
            RequestBdcjySqxxEntity requestBdcjySqxxEntity = converRequestBdcjySqxxEntity(zySqxx, sqlx, zlfclfbz);
            jsonStr = JSON.toJSONString(requestBdcjySqxxEntity);
        }

        LOGGER.info("saveBdcjySqxxNtbtswFcjy,url:{}", url);
        String result;
        // When whole.test.data is "true", a fixed accepted reply stands in for the HTTP call. It
        // still drives the status update below.
        if (StringUtils.equals("true", WHOLE_TEST_DATA)) {
            result="{\"msg\":\"申报成功，请等待审核\",\"code\":\"1\",\"data\":{\"ythywid\":\"320623_44RA5025KDUOF0P0\"},\"rid\":\"24ED0E55CF194333AC29E62398579B1F\"}";
        } else {
            // The configured URL may hold placeholders, which are resolved before posting.
            String queryUrl = AppConfig.getPlaceholderValue(url);
            result =  publicModelService.httpClientPost(jsonStr,null, queryUrl.trim(),null,null);
        }

        if (PublicUtil.isJson(result)) {
            code = "200734";
            JSONObject jsonObject = JSON.parseObject(JSON.parse(result).toString());
            // The push counts as accepted only when code is exactly "1" and data is present. A "1"
            // without data still ends as state 7.
            boolean existed = jsonObject.getString("code") != null
                    && StringUtils.equals("1", jsonObject.getString("code"))
                    && jsonObject.get("data") != null;
            // State 6 on success matches the "核税中" guard above, so a second push is refused. State
            // 7 leaves the case open to be pushed again.
            String swzt = "7";
            if (existed) {
                swzt = "6";
                code = "0000";
            }
            msg = jsonObject.getString("msg");
            // Only slbh, swzt and swshxx are set on a fresh Sqxx, so the update carries just the
            // tax status and the reply message.
            Sqxx sqxx = new Sqxx();
            sqxx.setSlbh(slbh);
            sqxx.setSwzt(swzt);
            sqxx.setSwshxx(msg);
            LOGGER.info("{}:更新税务状态:{}", slbh, swzt);
            sqxxService.updatSqxxSwzt(sqxx);
        }
        resultMap.put("msg", msg);
        resultMap.put("code", code);
        return resultMap;
    }


    /**
     * This holds only on an exact match of the whole property value. It and the sqid check below
     * read the same key, so at most one can be true.
     */
    private static Boolean yzYthywidByqydmAndXmid() {
        Boolean yzYthywid = false;
        String ythywid = AppConfig.getProperty("ntbtsw.fcjy.savebdcjysqxx.ythywid");
        if (StringUtils.equals("gx_yy_sqxx.qydm,xmid",ythywid)) {
            yzYthywid = true;
        }
        return yzYthywid;
    }

    private static Boolean yzYthywidByqydmAndSqid() {
        Boolean yzYthywid = false;
        String ythywid = AppConfig.getProperty("ntbtsw.fcjy.savebdcjysqxx.ythywid");
        if (StringUtils.equals("gx_yy_sqxx.qydm,sqid",ythywid)) {
            yzYthywid = true;
        }
        return yzYthywid;
    }

    private RequestBdcjySqxxEntity converRequestBdcjySqxxEntity(Sqxx zySqxx, Sqlx sqlx, String zlfclfbz) {
        RequestBdcjySqxxEntity requestBdcjySqxxEntity = new RequestBdcjySqxxEntity();

        String xzqydm = zySqxx.getQydm();

        //房屋信息
        HashMap fwMap = new HashMap<>();
        fwMap.put("slbh", zySqxx.getSlbh());
        fwMap.put("sqid", zySqxx.getSqid());
        GxYyFwXx gxYyFwXx = gxYyFwXxService.selectFwXxByParam(fwMap);

        //税务信息
        HashMap<Object, Object> map = new HashMap<>();
        map.put("slbh", zySqxx.getSlbh());
        List<TaxationEntity> taxationEntityList = taxationService.selectTaxationList(map);
        TaxationEntity taxationEntity = null;
        // Only the first taxation row is used. It is null when there are none, and the converters
        // below receive that null.
        if (CollectionUtils.isNotEmpty(taxationEntityList) && null !=taxationEntityList.get(0)) {
            taxationEntity = taxationEntityList.get(0);
        }
        //权利人相关信息
        List<Qlr> qlrList = qlrService.selectQlrBySqid(zySqxx.getSqid());
        //推送系统ID默认取区域代码,字典中有对应项时取其代码
        requestBdcjySqxxEntity.setTsxtid(zySqxx.getQydm());
        // The NTBTSW:TSXTID dictionary can remap qydm. Without an entry, the raw qydm is sent.
        GxYyZdDz tsxtGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc(NTBTSW_DZ + "TSXTID", zySqxx.getQydm(), null);
        if (tsxtGxYyZdDz != null) {
            requestBdcjySqxxEntity.setTsxtid(tsxtGxYyZdDz.getSjdm());
        }

        //一体化业务id 默认取项目ID,按配置可加前缀,或由qydm与xmid、sqid拼接形成
        requestBdcjySqxxEntity.setYthywid(zySqxx.getXmid());

        String ythywidZdpjt = AppConfig.getProperty("ntbtsw.fcjy.savebdcjysqxx.ythywid.zdpjt");
        if (StringUtils.isNotBlank(ythywidZdpjt)) {
            requestBdcjySqxxEntity.setYthywid(ythywidZdpjt + "_"  + zySqxx.getXmid());
        }

        Boolean yzYthywid = yzYthywidByqydmAndXmid();
        if (Boolean.TRUE.equals(yzYthywid)) {
            requestBdcjySqxxEntity.setYthywid(zySqxx.getQydm() + "_"  + zySqxx.getXmid());
            if (StringUtils.isNotBlank(ythywidZdpjt)) {
                requestBdcjySqxxEntity.setYthywid(ythywidZdpjt + "_" + zySqxx.getQydm() + "_"  + zySqxx.getXmid());
            }
        }
        Boolean yzYthywidSqid = yzYthywidByqydmAndSqid();
        if (Boolean.TRUE.equals(yzYthywidSqid)) {
            requestBdcjySqxxEntity.setYthywid(zySqxx.getQydm() + "_"  + zySqxx.getSqid());
            if (StringUtils.isNotBlank(ythywidZdpjt)) {
                requestBdcjySqxxEntity.setYthywid(ythywidZdpjt + "_" + zySqxx.getQydm() + "_"  + zySqxx.getSqid());
            }
        }
        //权利人类型为1的权利人
        List<Qlr> qlrlxList = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(qlrList)) {
            // Only holders with qlrlx 1 count here. The shared-ownership code comes from the first
            // of them.
            qlrlxList = qlrList.stream().filter(qlr -> StringUtils.equals("1",qlr.getQlrlx()))
                    .collect(Collectors.toList());
        }
        // cjxx is built first. csfgyfsDm is overwritten only when a qlrlx 1 holder exists. The
        // holder's gyfs is mapped through NTBTSW:GYFS and sent raw when there is no entry.
        RequestBdcjySqxxCjxxEntity cjxxModel = convertRequestBdcjySqxxCjxxEntity(zySqxx,gxYyFwXx,sqlx,taxationEntity);
        if(CollectionUtils.isNotEmpty(qlrlxList)) {
            String csfgyfsDm = qlrlxList.get(0).getGyfs();
            GxYyZdDz qlrGyfsGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc(NTBTSW_DZ + "GYFS", qlrlxList.get(0).getGyfs(), null);
            if(qlrGyfsGxYyZdDz !=null){
                csfgyfsDm = qlrGyfsGxYyZdDz.getSjdm();
            }
            cjxxModel.setCsfgyfsDm(csfgyfsDm);
        }
        requestBdcjySqxxEntity.setCjxxModel(cjxxModel);
        //费用信息
        RequestBdcjySqxxFyxxEntity fyxxModel = convertRequestBdcjySqxxFyxxEntity(zySqxx,gxYyFwXx,taxationEntity);
        requestBdcjySqxxEntity.setFyxxModel(fyxxModel);
        //承受方信息
        List<RequestBdcjySqxxCsfxxEntity> csfxxModelGrid = convertRequestBdcjySqxxCsfxxEntityList(qlrList);
        requestBdcjySqxxEntity.setCsfxxModelGrid(csfxxModelGrid);
        //转让方信息
        List<RequestBdcjySqxxZrfxxEntity> zrfxxModelGrid = convertRequestBdcjySqxxZrfxxEntityList(qlrList);
        requestBdcjySqxxEntity.setZrfxxModelGrid(zrfxxModelGrid);
        List<RequestBdcjySqxxYyzlEntity> yyzlmodelGrid = convertRequestBdcjySqxxYyzlEntityList(zySqxx,zlfclfbz,xzqydm);
        requestBdcjySqxxEntity.setYyzlmodelGrid(yyzlmodelGrid);
        //发票信息
        List<RequestBdcjySqxxFpxxEntity> fpxxModelGrid = convertRequestBdcjySqxxFpxxEntityList(zySqxx);
        requestBdcjySqxxEntity.setFpxxModelGrid(fpxxModelGrid);


        // This runs last, so it sees every part set above before the entity is serialised.
        BeanHelper.nullToEmpty(requestBdcjySqxxEntity);

        return requestBdcjySqxxEntity;
    }


}
