package cn.syvatec.estateplat.olcommon.service.sms.impl;

import cn.syvatec.estateplat.olcommon.dao.GxYyWdxxDao;
import cn.syvatec.estateplat.olcommon.service.sms.GxYyWdxxService;
import cn.syvatec.estateplat.register.common.entity.GxYyWdxx;
import cn.syvatec.estateplat.register.common.util.PublicUtil;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * The users' inbox messages (我的消息): each kept in gx_yy_wdxx with its kind (xxlx), sender, receiver, business number,
 * title and text, as the callers hand them.
 */
@Service
public class GxYyWdxxServiceImpl implements GxYyWdxxService {

    @Autowired
    GxYyWdxxDao gxYyWdxxDao;

    @Override
    public void insertWdxx(GxYyWdxx gxYyWdxx) {
        if (StringUtils.isBlank(gxYyWdxx.getWdxxid())) {
            gxYyWdxx.setWdxxid(PublicUtil.hex32());
        }
        gxYyWdxxDao.insertWdxx(gxYyWdxx);
    }

    /**
     * One message for each receiver's ID number of the list (the holders, their agents, the user); none without any.
     */
    @Override
    public void insertWdxx(String xxlx, String cjr, String cjrZjh, String jsr, List<String> jsrZjhList, String ywh,
                           String bt, String nr, String ywlx) {
        if (CollectionUtils.isEmpty(jsrZjhList)) {
            return;
        }
        for (String jsrZjh : jsrZjhList) {
            if (StringUtils.isBlank(jsrZjh)) {
                continue;
            }
            GxYyWdxx gxYyWdxx = new GxYyWdxx();
            gxYyWdxx.setXxlx(xxlx);
            gxYyWdxx.setCjr(cjr);
            gxYyWdxx.setCjrzjh(cjrZjh);
            gxYyWdxx.setJsr(jsr);
            gxYyWdxx.setJsrzjh(jsrZjh);
            gxYyWdxx.setYwh(ywh);
            gxYyWdxx.setBt(bt);
            gxYyWdxx.setNr(nr);
            gxYyWdxx.setYwlx(ywlx);
            insertWdxx(gxYyWdxx);
        }
    }
}
