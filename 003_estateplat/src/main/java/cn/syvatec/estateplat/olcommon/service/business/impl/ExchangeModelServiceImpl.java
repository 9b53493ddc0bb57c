package cn.syvatec.estateplat.olcommon.service.business.impl;

import cn.syvatec.estateplat.olcommon.entity.bdcdj.ResponseZszmxxData;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.ResquestZszmxx;
import cn.syvatec.estateplat.olcommon.service.business.ExchangeModelService;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Da.RequestDaDataEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Da.RequestDaEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Da.RequestDaHeadEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Da.ResponseCfDataEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Da.ResponseCfEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Da.ResponseDaDataEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Da.ResponseDaxxEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Da.ResponseDyDataEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Da.ResponseDyxxEntity;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import com.alibaba.fastjson.JSON;
import com.alnerex.config.AppConfig;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * The exchange with the registration system ({@link ExchangeModelService}): the addresses of a region's exchange
 * (getBankUrl), the archives' houses, mortgages and seizures asked there as DaQueryModelServiceImpl asks them (its keys
 * get_fcxx_url, get_dyxx_url, get_cfxx_url), an application's progress as kept here (Redis bjjd:&lt;slbh&gt;, which
 * ApplyModelServiceImpl.getBjjdFromPublic keeps). The members whose address or form the checkout tells nowhere refuse.
 */
@Service
public class ExchangeModelServiceImpl implements ExchangeModelService {

    private static final Logger LOGGER = LoggerFactory.getLogger(ExchangeModelServiceImpl.class);

    @Autowired
    private JkglModelService jkglModelService;
    @Autowired
    private PublicModelService publicModelService;
    @Autowired
    private RedisUtils redisUtils;

    /**
     * The address of a key for a region (qydm, else this registry's register.dwdm): the region's interface of that key
     * (接口管理), else the setting key.qydm, else the setting key; "" when none. The bank's code and the number the callers
     * hand in choose nothing that the checkout tells.
     */
    @Override
    public String getBankUrl(String str1, String str2, String str3, int value) {
        String qydm = StringUtils.defaultIfBlank(str2, Constants.register_dwdm);
        JkglModel jkglModel = StringUtils.isBlank(qydm) ? null : jkglModelService.getJkglModel(qydm, str3);
        if (jkglModel != null && StringUtils.isNotBlank(jkglModel.getJkdz())) {
            return jkglModel.getJkdz();
        }
        String url = StringUtils.isBlank(qydm) ? null : AppConfig.getProperty(str3 + "." + qydm);
        return StringUtils.defaultString(StringUtils.defaultIfBlank(url, AppConfig.getProperty(str3)));
    }

    @Override
    public List<ResponseDaDataEntity> queryCqzFwxx(RequestDaDataEntity requestDaDataEntity) {
        ResponseDaxxEntity answer = ask("get_fcxx_url", requestDaDataEntity, ResponseDaxxEntity.class);
        return answer == null || answer.getData() == null ? new ArrayList<>() : answer.getData();
    }

    @Override
    public List<ResponseDyDataEntity> queryDyaqxx(RequestDaDataEntity requestDaDataEntity) {
        ResponseDyxxEntity answer = ask("get_dyxx_url", requestDaDataEntity, ResponseDyxxEntity.class);
        return answer == null || answer.getData() == null ? new ArrayList<>() : answer.getData();
    }

    @Override
    public List<ResponseCfDataEntity> queryCfxx(RequestDaDataEntity requestDaDataEntity) {
        ResponseCfEntity answer = ask("get_cfxx_url", requestDaDataEntity, ResponseCfEntity.class);
        return answer == null || answer.getData() == null ? new ArrayList<>() : answer.getData();
    }

    /** The progress of an application (its number) as kept here from the exchange; null when none is kept. */
    @Override
    public Map queryBdcDoState(String slbh) {
        if (StringUtils.isBlank(slbh) || !redisUtils.hasKey("bjjd:" + slbh)) {
            return null;
        }
        return PublicUtil.getBeanByJsonObj(redisUtils.get("bjjd:" + slbh), HashMap.class);
    }

    @Override
    public ResponseZszmxxData getZszmxx(ResquestZszmxx resquestZszmxx) {
        throw new UnsupportedOperationException("ExchangeModelService.getZszmxx: the certificates' interface is told nowhere");
    }

    @Override
    public Map getBdcdyhByGdzh(HashMap hashMap) {
        throw new UnsupportedOperationException("ExchangeModelService.getBdcdyhByGdzh: the transitional certificates' interface is told nowhere");
    }

    @Override
    public String sqxxToPublic(List<Sqxx> sqxxList, String slbh) {
        throw new UnsupportedOperationException("ExchangeModelService.sqxxToPublic: the exchange's address and form are told nowhere");
    }

    @Override
    public String fjxxToPublic(List<Sqxx> sqxxList, String slbh) {
        throw new UnsupportedOperationException("ExchangeModelService.fjxxToPublic: the exchange's address and form are told nowhere");
    }

    @Override
    public void getFjData(List<Sqxx> sqxxList) {
        throw new UnsupportedOperationException("ExchangeModelService.getFjData: the file center's form is told nowhere");
    }

    @Override
    public void yyxxToPublic(String yyh) {
        throw new UnsupportedOperationException("ExchangeModelService.yyxxToPublic: the exchange's address and form are told nowhere");
    }

    /** The archives' request ({"head": page 0, "data"}) posted to the key's address; null when it is not set up. */
    private <T> T ask(String key, RequestDaDataEntity data, Class<T> type) {
        String url = getBankUrl("", null, key, 0);
        if (StringUtils.isBlank(url)) {
            LOGGER.info("ExchangeModelServiceImpl: 接口{}未配置", key);
            return null;
        }
        RequestDaHeadEntity head = new RequestDaHeadEntity();
        head.setPage(0);
        head.setSize(0);
        RequestDaEntity request = new RequestDaEntity();
        request.setHead(head);
        request.setData(data);
        return publicModelService.getPostData(JSON.toJSONString(request), url, type, key, null);
    }
}
