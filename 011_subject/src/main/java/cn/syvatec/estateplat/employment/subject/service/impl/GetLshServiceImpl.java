/*
 * Gets a lsh from a remote HTTP service whose address comes from the bh.url and bh.datainterface
 * settings. It sends ywlx together with the zjsjfw and strFormat settings, and prefixes a
 * non-blank reply with today's date formatted by CalendarUtil.
 */
package cn.syvatec.estateplat.employment.subject.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.employment.subject.service.GetLshService;
import cn.syvatec.estateplat.utils.CalendarUtil;

import com.alnerex.config.AppConfig;

import java.util.Date;
import java.util.HashMap;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestTemplate;

@Service
public class GetLshServiceImpl implements GetLshService {
    @Autowired
    private RestTemplate restTemplate;
    @Autowired
    EntityMapper entityMapper;
    @Override
    public String getLsh(String ywlx) {
        String result = "";
        String url = AppConfig.getProperty("bh.url") + AppConfig.getProperty("bh.datainterface");
        String zjsjfw = AppConfig.getProperty("zjsjfw");
        String strFormat = AppConfig.getProperty("strFormat");
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("ywlx", ywlx);
        map.put("zjsjfw", zjsjfw);
        map.put("strFormat", strFormat);
        // With a Map argument, RestTemplate fills {name} placeholders in the URL template from the
        // map's entries; the body is read as a String.
        String lsh = restTemplate.getForObject(url, String.class, map);
        // A blank or null reply yields "" rather than the date prefix alone.
        if(StringUtils.isNotBlank(lsh)){
            result = CalendarUtil.formatYMdDateStr(new Date()) + lsh;
        }
        return result;
    }
}
