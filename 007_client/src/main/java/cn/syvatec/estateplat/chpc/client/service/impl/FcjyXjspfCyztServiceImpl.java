package cn.syvatec.estateplat.chpc.client.service.impl;

import cn.syvatec.estateplat.chpc.client.service.FcjyXjspfCyztService;
import cn.syvatec.estateplat.ret.common.model.employment.subject.FcjyCyztCyqyjbxx;
import cn.syvatec.estateplat.ret.common.service.employment.subject.FcjyCyztRemoteService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class FcjyXjspfCyztServiceImpl implements FcjyXjspfCyztService {
    private static Logger logger = LoggerFactory.getLogger(FcjyXjspfCyztServiceImpl.class);

    @Autowired
    private FcjyCyztRemoteService fcjyCyztRemoteService;

    @Override
    public FcjyCyztCyqyjbxx getCyztQyxxByUserid(String userid) {
        // Stays null when the remote call fails, so callers must handle a null result.
        FcjyCyztCyqyjbxx fcjyCyztCyqyjbxx = null;
        try {
            fcjyCyztCyqyjbxx = fcjyCyztRemoteService.getCyztQyxxByUserid(userid);
        } catch (Exception e) {
            // Only the message is logged and the exception is swallowed, so a remote failure looks
            // the same as "not found".
            logger.error("请求商品房从业主体接口发生错误"+e.getMessage());
        }
        return fcjyCyztCyqyjbxx;
    }
}
