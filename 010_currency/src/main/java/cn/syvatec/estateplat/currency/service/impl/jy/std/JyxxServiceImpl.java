/*
 * Looks up the BdcJyht rows stored for a project and sends one POST per non-blank contract number
 * to the endJgxyAndAutoPay endpoint under she.url.
 */
package cn.syvatec.estateplat.currency.service.impl.jy.std;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.currency.core.service.BdcdyService;
import cn.syvatec.estateplat.currency.service.jy.std.JyxxService;
import cn.syvatec.estateplat.model.server.core.BdcJyht;

import com.alnerex.config.AppConfig;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestTemplate;

@Service
public class JyxxServiceImpl implements JyxxService {
    private Logger logger = LoggerFactory.getLogger(getClass());
    @Autowired
    BdcdyService bdcdyService;
    @Autowired
    private EntityMapper entityMapper;

    /**
     * Read when the bean is created, so a change to she.url takes effect only after a restart.
     */
    String sheUrl = AppConfig.getProperty("she.url");

    @Autowired
    private RestTemplate restTemplate;



    @Override
    public void endJgxyAndAutoPayEvent(String proid) {
        // A blank proid sends nothing.
        if(StringUtils.isNotBlank(proid)){
           Example example=new Example(BdcJyht.class);
           example.createCriteria().andEqualTo("proid", proid);
           List<BdcJyht> bdcJyhtList=entityMapper.selectByExample(example);
           if(CollectionUtils.isNotEmpty(bdcJyhtList)){
               for(BdcJyht bdcJyht:bdcJyhtList){
                   if(StringUtils.isNotBlank(bdcJyht.getHtbh())){
                       String htbh = bdcJyht.getHtbh();
                       // Example: contract number HT001 gives she.url +
                       // "/rest/v3/endJgxyAndAutoPay/HT001". The number is also sent as the
                       // request body, and the reply is not used. A RestClientException is not
                       // caught, so it stops the loop and reaches the caller.
                       String url = sheUrl + "/rest/v3/endJgxyAndAutoPay/"+htbh;
                       if(StringUtils.isNotBlank(url)){
                           String s = restTemplate.postForObject(url, htbh, String.class);
                       }
                   }
               }
           }
        }
    }
}
