/*
 * Looks up sales staff for the enterprise linked to a user, and stores, checks and deletes link
 * records that tie an ljzid to one staff member. Both staff lookups filter by a name fragment and
 * then drop duplicate staff through removeCf. The other methods work on FcjyXjspfLjzxsrygx rows
 * keyed by ljzid and user id through the link service.
 */
package cn.syvatec.estateplat.chpc.client.service.impl.page;

import cn.syvatec.estateplat.chpc.client.log.SpfLog;
import cn.syvatec.estateplat.chpc.client.service.page.LjzXsryWebService;
import cn.syvatec.estateplat.ret.common.model.chpc.projectManage.FcjyXjspfKfxm;
import cn.syvatec.estateplat.ret.common.model.chpc.projectManage.FcjyXjspfLjz;
import cn.syvatec.estateplat.ret.common.model.chpc.projectManage.FcjyXjspfLjzxsrygx;
import cn.syvatec.estateplat.ret.common.model.employment.subject.FcjyCyztCyqyjbxx;
import cn.syvatec.estateplat.ret.common.model.employment.subject.FcjyCyztCyryjbxx;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.FcjyXjspfCyztService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfKfxmService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfLjzService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfLjzXsrygxService;

import com.alnerex.common.util.UUIDGenerator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class LjzXsryWebServiceImpl implements LjzXsryWebService {
    private static Logger logger = LoggerFactory.getLogger(LjzXsryWebServiceImpl.class);
    @Autowired
    private FcjyXjspfCyztService fcjyCyztRemoteService;
    @Autowired
    private FcjyXjspfLjzXsrygxService fcjyXjspfLjzxsrygxService;
    @Autowired
    private FcjyXjspfLjzService fcjyXjspfLjzService;
    @Autowired
    private FcjyXjspfKfxmService fcjyXjspfKfxmService;

    @Override
    public List<FcjyCyztCyryjbxx> getFcjyCyztCyryjbxxByRyxm(String userid, String ryxm) {
        List<FcjyCyztCyryjbxx> fcjyCyztCyryjbxxList = null;
        List<FcjyCyztCyryjbxx> cyryjbxxListResult = null;
        FcjyCyztCyqyjbxx fcjyCyztCyqyjbxx = fcjyCyztRemoteService.getCyztQyxxByUserid(userid);
        if (fcjyCyztCyqyjbxx != null) {
            fcjyCyztCyryjbxxList = fcjyCyztRemoteService.getCyztRyxxByQybh(fcjyCyztCyqyjbxx.getQybh().toString());
            if (CollectionUtils.isNotEmpty(fcjyCyztCyryjbxxList)) {
                if (StringUtils.isNotBlank(ryxm)) {
                    cyryjbxxListResult = new ArrayList<FcjyCyztCyryjbxx>();
                    for (FcjyCyztCyryjbxx fcjyCyztCyryjbxx : fcjyCyztCyryjbxxList) {
                        // The contains test already covers equality, so a fragment such as "ab"
                        // matches a name "xaby"; a blank ryxm keeps every staff member.
                        if (StringUtils.equals(fcjyCyztCyryjbxx.getXm(), ryxm) || fcjyCyztCyryjbxx.getXm().contains(ryxm)) {
                            cyryjbxxListResult.add(fcjyCyztCyryjbxx);
                        }
                    }
                } else {
                    cyryjbxxListResult = fcjyCyztCyryjbxxList;
                }
            }
        }
        cyryjbxxListResult=removeCf(cyryjbxxListResult);
        return cyryjbxxListResult;
    }

        /*
    在查看授权销售的列表中避免出现重复数据
     */

    private List<FcjyCyztCyryjbxx> removeCf(List<FcjyCyztCyryjbxx> fcjyCyztCyryjbxxList) {
        List<FcjyCyztCyryjbxx> fcjyCyztCyryjbxxes=new ArrayList<FcjyCyztCyryjbxx>();
        if (CollectionUtils.isNotEmpty(fcjyCyztCyryjbxxList)) {
            HashMap<String ,FcjyCyztCyryjbxx> map=new HashMap<String, FcjyCyztCyryjbxx>();
            for (FcjyCyztCyryjbxx fcjyCyztCyryjbxxc : fcjyCyztCyryjbxxList) {
                map.put(fcjyCyztCyryjbxxc.getRyid(),fcjyCyztCyryjbxxc);
            }
            if(map.size()>0){
                for (String key : map.keySet()) {
                    fcjyCyztCyryjbxxes.add(map.get(key));
                }
            }
        }

        return fcjyCyztCyryjbxxes;
    }

    @Override
    public List<FcjyCyztCyryjbxx> getSubCompAndAgencyXsryByRyxm(String userid, String ryxm) {
        List<FcjyCyztCyryjbxx> cyryjbxxList = new ArrayList<FcjyCyztCyryjbxx>();

        String cyzt = fcjyCyztRemoteService.getCyztQyorRyByUserid(userid);
        if (StringUtils.equals(cyzt, "qy")) {
            List<String> qybhList = fcjyCyztRemoteService.getCyztqybhListByUserid(userid);
            if (CollectionUtils.isNotEmpty(qybhList)) {
                for (String qybh : qybhList) {
                    List<FcjyCyztCyryjbxx> ryjbxxTemp = fcjyCyztRemoteService.getCyztRyxxByQybh(qybh);
                    if (CollectionUtils.isNotEmpty(ryjbxxTemp)) {
                        for (FcjyCyztCyryjbxx cyryjbxx : ryjbxxTemp) {
                            if(StringUtils.isNotBlank(ryxm)){
                                if (StringUtils.equals(cyryjbxx.getXm(), ryxm) || cyryjbxx.getXm().contains(ryxm)) {
                                    cyryjbxxList.add(cyryjbxx);
                                }
                            } else {
                                cyryjbxxList.add(cyryjbxx);
                            }
                        }
                    }
                }
            }
        }

        cyryjbxxList=removeCf(cyryjbxxList);
        return cyryjbxxList;
    }

    @Override
    @SpfLog(name = "qxsqLjzXsry", description = "项目取消授权销售人员")
    public String qxsqLjzXsry(String ljzid, String userId) {
        String msg = "false";
        try {
            fcjyXjspfLjzxsrygxService.deleteFcjyXjspfLjzXsrygx(ljzid, userId);
            msg = "success";
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
        }
        return msg;
    }

    @Override
    public String ljzSfsq(String ljzid, String userId) {
        String msg = "false";
        List<FcjyXjspfLjzxsrygx> fcjyXjspfLjzxsrygxList = fcjyXjspfLjzxsrygxService.getFcjyXjspfLjzxsrygxByLjzid(ljzid, userId);
        if (CollectionUtils.isNotEmpty(fcjyXjspfLjzxsrygxList)) {
            msg = "true";
        }
        return msg;
    }

    @Override
    public void saveFcjyXjspfLjzxsrygx(String ljzid, String userId, String rymc) {
        FcjyXjspfLjzxsrygx fcjyXjspfLjzxsrygx  = new FcjyXjspfLjzxsrygx();
        String xmmc="";
        if(StringUtils.isNotBlank(ljzid)){
            FcjyXjspfLjz fcjyXjspfLjz = fcjyXjspfLjzService.getFcjyXjspfLjzByLjzid(ljzid);
            if(fcjyXjspfLjz!=null&&StringUtils.isNotBlank(fcjyXjspfLjz.getXmid())){
                FcjyXjspfKfxm fcjyXjspfKfxm = fcjyXjspfKfxmService.getFcjyXjspfKfxmByXmid(fcjyXjspfLjz.getXmid());
                if(fcjyXjspfKfxm!=null){
                    xmmc=fcjyXjspfKfxm.getXmmc();
                }
            }
            fcjyXjspfLjzxsrygx.setGxid(UUIDGenerator.generate());
            fcjyXjspfLjzxsrygx.setLjzid(ljzid);
            fcjyXjspfLjzxsrygx.setXmmc(xmmc);
            fcjyXjspfLjzxsrygx.setRyid(userId);
            fcjyXjspfLjzxsrygx.setRymc(rymc);

            fcjyXjspfLjzxsrygxService.saveFcjyXjspfLjzxsrygx(fcjyXjspfLjzxsrygx);
        }
    }
}
