/*
 * Writes registration results back onto the online application records of one project. Every
 * GxWwSqxx found for xmid gets the non-blank unit number and certificate numbers passed in, and
 * the whole list is then saved in one call.
 */
package cn.syvatec.estateplat.currency.service.impl.hlw;

import cn.syvatec.estateplat.currency.core.service.GxWwSqxxService;
import cn.syvatec.estateplat.currency.service.WwsqGlService;
import cn.syvatec.estateplat.model.exchange.share.GxWwSqxx;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class WwsqGlServiceImpl implements WwsqGlService {
    @Autowired
    private GxWwSqxxService gxWwSqxxService;

    /**
     * Returns "success" when at least one record exists for xmid and "fail" otherwise, in which
     * case nothing is saved. Blank arguments leave the matching fields untouched.
     */
    public String wwgl(String xmid,String djid, String bdcdyh, String proid, String bdcqzh, String fwqlid, String fczh, String tdqlid, String tdzh) {
        String msg = "fail";
        List<GxWwSqxx> gxWwSqxxList = gxWwSqxxService.getGxWwSqxxByXmid(xmid);

        if(CollectionUtils.isNotEmpty(gxWwSqxxList)){
            for(GxWwSqxx gxWwSqxx : gxWwSqxxList){
                if (StringUtils.isNotBlank(bdcdyh)){
                    gxWwSqxx.setBdcdyh(bdcdyh);
                }
                if (StringUtils.isNotBlank(bdcqzh)){
                    gxWwSqxx.setBdcqzh(bdcqzh);
                    gxWwSqxx.setFczh(bdcqzh);
                }
                // fczh is applied after bdcqzh and writes the same two fields, so fczh wins when
                // both are given: bdcqzh "A" and fczh "B" leave both fields as "B".
                if (StringUtils.isNotBlank(fczh)){
                    gxWwSqxx.setBdcqzh(fczh);
                    gxWwSqxx.setFczh(fczh);
                }
                if (StringUtils.isNotBlank(tdzh)){
                    gxWwSqxx.setTdzh(tdzh);
                }
            }
            gxWwSqxxService.saveGxWwSqxx(gxWwSqxxList);
            msg = "success";
        }
        return msg;
    }
}
