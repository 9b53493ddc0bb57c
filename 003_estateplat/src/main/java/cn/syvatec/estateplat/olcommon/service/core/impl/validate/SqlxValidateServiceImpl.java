/*
 * Decides whether a push request may be forwarded, based on its application type (Sqlx) and the
 * first application record (Sqxx) in the request. The returned map's code stays "0000" when the
 * request is allowed. It becomes this validator's code "104" with its description when any of
 * three rules blocks it: the type is listed in the wdck.sqlx setting, the type requires tax and
 * the tax/payment state is not an accepted combination, or type 99904023 lacks a sale-contract
 * number. An empty record list or a missing type raises AppException instead of returning a map.
 */
package cn.syvatec.estateplat.olcommon.service.core.impl.validate;

import cn.syvatec.estateplat.ret.common.core.ex.AppException;
import cn.syvatec.estateplat.olcommon.entity.push.Push;
import cn.syvatec.estateplat.ret.common.model.server.core.InsertVo;
import cn.syvatec.estateplat.olcommon.service.core.JyDjxxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.ValidateService;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.WctJyDjxx;
import cn.syvatec.estateplat.register.common.util.PublicUtil;

import com.google.common.collect.Maps;
import com.alnerex.config.AppConfig;

import java.util.Arrays;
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
public class SqlxValidateServiceImpl implements ValidateService{
    public static final Logger LOGGER = LoggerFactory.getLogger(SqlxValidateServiceImpl.class);

    @Autowired
    SqxxService sqxxService;
    @Autowired
    JyDjxxService jyDjxxService;
    @Override
    public Map<String, Object> validate(InsertVo insertVo) {
        // The cast assumes the caller always passes a Push; any other InsertVo would raise
        // ClassCastException here.
        Push push = (Push) insertVo;
        List<Sqxx> sqxxList = push.getSqxxList();
        Sqlx sqlx = push.getSqlx();
        Map<String, Object> result = Maps.newHashMap();
        // "0000" means the request may be pushed. Each blocking rule below only ever overwrites it
        // with getCode()/getDescription(), so a later rule that passes never clears an earlier
        // block.
        String code = "0000";
        String msg = "";
        String swzt = "";
        String jkfs = "";
        String jfzt = "";
        if (CollectionUtils.isNotEmpty(sqxxList) && sqlx != null) {
            //配置在 wdck.sqlx 中的申请类型不推送
            String sqlxPz = AppConfig.getProperty("wdck.sqlx");
            if (StringUtils.isNotBlank(sqlxPz)) {
                // The setting is split on bare commas without trimming, so an entry written as "
                // 641430" with a space would not match sqlx.getDm().
                List<String> sqlxList = Arrays.asList(sqlxPz.split(","));
                for (String btsSqlx : sqlxList) {
                    if (StringUtils.equals(btsSqlx, sqlx.getDm())) {
                        code = this.getCode();
                        msg = this.getDescription();
                        //这两种申请类型将受理状态更新为 8
                        if (StringUtils.equals("641430", sqlx.getDm()) || StringUtils.equals("90004011", sqlx.getDm())) {
                            Sqxx updateSqxx = new Sqxx();
                            updateSqxx.setSlbh(push.getSlbh());
                            updateSqxx.setSlzt(Integer.parseInt("8"));
                            sqxxService.examineSqxx(updateSqxx);
                        }
                    }
                }
            }
            //需要纳税的申请类型，根据税务状态、缴款方式和缴费状态判断是否可推送
            swzt = sqxxList.get(0).getSwzt();
            jfzt = sqxxList.get(0).getJfzt();
            Map map = new HashMap(1);
            map.put("slbh", sqxxList.get(0).getSlbh());
            // The payment method comes from the first transaction record found for that slbh. jkfs
            // stays "" when none exists, so neither swzt "3" exemption below can apply.
            List<WctJyDjxx> wctJyDjxxList = jyDjxxService.getWctJyDjxxByMap(map);
            if (CollectionUtils.isNotEmpty(wctJyDjxxList)) {
                jkfs = wctJyDjxxList.get(0).getJkfs();
            }
            // The request is blocked when tax is required (sfxyns "1") and swzt is not one of the
            // accepted states: swzt "0", or swzt "3" with jkfs "51", or swzt "3" with jkfs "50"
            // and jfzt "1". For example, swzt "3", jkfs "50", jfzt "0" blocks, while the same
            // request with jfzt "1" passes.
            boolean flag = StringUtils.equals("1", sqlx.getSfxyns()) && ! StringUtils.equals(swzt, "0")
                    && !(StringUtils.equals(swzt, "3") && StringUtils.equals(jkfs, "51")) &&
                    !(StringUtils.equals(swzt, "3") && StringUtils.equals(jkfs, "50") && StringUtils.equals(jfzt, "1"));
            if (flag) {
                code = this.getCode();
                msg = this.getDescription();
                LOGGER.info("SqlxValidateServiceImpl验证是否可推送,swzt:{}, jkfs:{}, jfzt:{}", swzt, jkfs, jfzt);
            }
            //该申请类型缺少买卖合同号时不可推送
            if (StringUtils.equals("99904023", sqlx.getDm()) && StringUtils.isBlank(sqxxList.get(0).getMmhth())) {
                code = this.getCode();
                msg = this.getDescription();
                LOGGER.info("SqlxValidateServiceImpl验证是否可推送,mmhth:{}", sqxxList.get(0).getMmhth());
            }
            result.put("code", code);
            result.put("msg", msg);
            // The result map is serialised to JSON only for the log line; the map itself is
            // returned unchanged.
            LOGGER.info("SqlxValidateServiceImpl:{}",PublicUtil.getBeanByJsonObj(result, String.class));
            return result;
        } else {
            LOGGER.error("SqlxValidateServiceImpl验证申请类型是否可推送，申请信息为空");
            throw new AppException("验证申请类型是否可推送，申请信息为空");
        }
    }

    @Override
    public String getCode(){
        // This code is written into the result whenever a rule blocks the push; "0000" means it is
        // allowed.
        return "104";
    }
    @Override
    public String getDescription(){
        return "验证申请类型是否可推送";
    }
}
