package cn.syvatec.estateplat.currency.service.impl.st;

import cn.syvatec.estateplat.currency.core.model.hlw.hycx.HhycxData;
import cn.syvatec.estateplat.currency.service.st.HyxxService;

import com.alibaba.fastjson.JSONObject;
import com.alnerex.config.AppConfig;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestTemplate;

/**
 * The marriage query (婚姻信息) of the internet side: the query is sent as it comes to the civil affairs' marriage
 * registry of the provincial platform (setting st.hyxx.url; none, no records) and the records of its answer
 * ({head, data: [...]}) are returned; an answer whose head's code is not "0000" is refused with its message.
 */
@Service
public class HyxxServiceImpl implements HyxxService {

    @Autowired
    private RestTemplate restTemplate;

    @Override
    public List<HhycxData> hyxxcx(JSONObject gabsDjjbxx) {
        JSONObject answer = GnxxServiceImpl.ask(restTemplate, AppConfig.getProperty("st.hyxx.url"), gabsDjjbxx);
        return answer == null || answer.getJSONArray("data") == null ? new ArrayList<>() : answer.getJSONArray("data").toJavaList(HhycxData.class);
    }
}
