package cn.syvatec.estateplat.olcommon.service.userIntegrated.impl;

import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.userIntegrated.MyYcAppService;

import com.alibaba.fastjson.JSON;
import com.alnerex.config.AppConfig;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 我的盐城 app: a case's state is POSTed as JSON to the app's report address (setting myyc.handleReport.url);
 * the app's answer is handed back, null when no address is set.
 */
@Service
public class MyYcAppServiceImpl implements MyYcAppService {
    private static final Logger logger = LoggerFactory.getLogger(MyYcAppServiceImpl.class);

    @Autowired
    PublicModelService publicModelService;

    @Override
    public String getMyYcAppHandleReport(Map bssbMap) {
        String url = AppConfig.getPlaceholderValue(AppConfig.getProperty("myyc.handleReport.url"));
        if (StringUtils.isBlank(url) || bssbMap == null) {
            logger.info("我的盐城办件上报未配置地址:{}", bssbMap == null ? null : bssbMap.get("itemNo"));
            return null;
        }
        String result = publicModelService.httpClientPost(JSON.toJSONString(bssbMap), null, url, null, null);
        logger.info("我的盐城办件上报:{},{}", bssbMap.get("itemNo"), result);
        return result;
    }
}
