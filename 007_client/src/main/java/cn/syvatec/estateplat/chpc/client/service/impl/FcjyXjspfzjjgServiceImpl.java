/*
 * Reports a contract's payment status. It loads the contract by its id, lists the contract's
 * houses and asks the remote JgxyRemoteService about each house. This happens only when the
 * chpeEnable property reads "true" and the id is not blank. Otherwise the method returns "false".
 */
package cn.syvatec.estateplat.chpc.client.service.impl;

import cn.syvatec.estateplat.chpc.client.service.FcjyXjspfzjjgService;
import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfMmht;
import cn.syvatec.estateplat.ret.common.model.chpc.projectManage.FcjyXjspfh;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfHService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfMmhtService;
import cn.syvatec.estateplat.ret.common.service.chpe.JgxyRemoteService;

import com.alnerex.config.AppConfig;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class FcjyXjspfzjjgServiceImpl implements FcjyXjspfzjjgService {

    private static Logger logger = LoggerFactory.getLogger(FcjyXjspfzjjgServiceImpl.class);

    /**
     * Read once when the class loads, so this class does not see a later change to the property.
     */
    private static String chpeEnable = AppConfig.getProperty("chpeEnable");

    @Autowired
    private FcjyXjspfMmhtService fcjyXjspfMmhtService;
    @Autowired
    private FcjyXjspfHService fcjyXjspfHService;
    @Autowired
    private JgxyRemoteService jgxyRemoteService;

    @Override
    public String sfjf(String htid) {
        // Stays "false" when the feature is off, the id is blank, the contract is missing or has a
        // blank id, or no houses are found.
        String returnvalue = "false";
        if(StringUtils.isNotBlank(htid)&&StringUtils.equals(chpeEnable,"true")){
            //拿到新建售房平台的数据，判断需要用的字段是否有数据
            FcjyXjspfMmht fcjyXjspfMmht = fcjyXjspfMmhtService.getFcjyXjspfMmhtByHtid(htid);
            if(fcjyXjspfMmht!=null&& StringUtils.isNotBlank(fcjyXjspfMmht.getHtid())){
                    // Houses are looked up by the id stored on the loaded contract, not by the
                    // argument.
                    List<FcjyXjspfh> fcjyXjspfhList = fcjyXjspfHService.getFcjyXjspfhByFwAndFsssHtid(fcjyXjspfMmht.getHtid());
                    if(CollectionUtils.isNotEmpty(fcjyXjspfhList)){
                        for(FcjyXjspfh fcjyXjspfh:fcjyXjspfhList){
                            // Houses are queried in order; an unpaid house is returned at once,
                            // otherwise the status of the last house in the list is returned.
                            int isjf=jgxyRemoteService.isJf(fcjyXjspfh.getBdcdyh(),fcjyXjspfh.getHid(),fcjyXjspfMmht.getHtid(),fcjyXjspfh.getLjzid());
                            // Codes outside 0 to 3 leave returnvalue unchanged, and 2 blanks it.
                            // For example, codes 1 then 3 give "缴费中". Codes 1 then 0 give "未缴费",
                            // and no later house is asked.
                            switch (isjf){
                                case 0:
                                    return "未缴费";
                                case 1:
                                    returnvalue="已缴费";
                                    break;
                                case 2:
                                    returnvalue="";
                                    break;
                                case 3:
                                    returnvalue="缴费中";
                                    break;
                            }
                        }
                    }
            }
        }
        return returnvalue;
    }
}
