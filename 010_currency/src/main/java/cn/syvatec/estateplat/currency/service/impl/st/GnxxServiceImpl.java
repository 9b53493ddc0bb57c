package cn.syvatec.estateplat.currency.service.impl.st;

import cn.syvatec.estateplat.currency.core.model.st.gajg.Cxjg;
import cn.syvatec.estateplat.currency.core.model.st.gajg.GnHcyxx;
import cn.syvatec.estateplat.currency.core.model.st.gajg.Gnjg;
import cn.syvatec.estateplat.currency.core.model.st.gajg.HcyxxResult;
import cn.syvatec.estateplat.currency.service.st.GnxxService;
import cn.syvatec.estateplat.ret.common.core.ex.AppException;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.config.AppConfig;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestTemplate;

/**
 * The public security's queries (公安信息) of the internet side through the provincial platform: a person's household
 * (setting st.gnxx.url: {head, data: {cxjg: [...]}}) and its members (st.gnhcyxx.url: {head, data: {hcyxx: {results,
 * total}}}); the query is sent as it comes, no address gives no records, and an answer whose head's code is not "0000"
 * is refused with its message.
 */
@Service
public class GnxxServiceImpl implements GnxxService {

    @Autowired
    private RestTemplate restTemplate;

    @Override
    public List<Cxjg> gnxxcx(JSONObject gabsDjjbxx) {
        JSONObject answer = ask(restTemplate, AppConfig.getProperty("st.gnxx.url"), gabsDjjbxx);
        Gnjg gnjg = answer == null ? null : answer.toJavaObject(Gnjg.class);
        return gnjg == null || gnjg.getData() == null || gnjg.getData().getCxjg() == null ? new ArrayList<>() : gnjg.getData().getCxjg();
    }

    @Override
    public List<HcyxxResult> gnhcyxx(JSONObject gabsDjjbxx) {
        JSONObject answer = ask(restTemplate, AppConfig.getProperty("st.gnhcyxx.url"), gabsDjjbxx);
        GnHcyxx gnHcyxx = answer == null ? null : answer.toJavaObject(GnHcyxx.class);
        if (gnHcyxx == null || gnHcyxx.getData() == null || gnHcyxx.getData().getHcyxx() == null
                || gnHcyxx.getData().getHcyxx().getResults() == null) {
            return new ArrayList<>();
        }
        return gnHcyxx.getData().getHcyxx().getResults();
    }

    /** the provincial platform's answer to the query at the address, null without an address */
    static JSONObject ask(RestTemplate restTemplate, String url, JSONObject query) {
        if (StringUtils.isBlank(url)) {
            return null;
        }
        JSONObject answer = JSON.parseObject(restTemplate.postForObject(url, query, String.class));
        JSONObject head = answer == null ? null : answer.getJSONObject("head");
        if (head != null && !StringUtils.equals(head.getString("code"), "0000")) {
            throw new AppException(head.getString("msg"));
        }
        return answer;
    }
}
