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
        // Stays null when the remote service returns nothing, so callers must handle a null result.
        FcjyCyztCyqyjbxx fcjyCyztCyqyjbxx = null;
        try {
            fcjyCyztCyqyjbxx = fcjyCyztRemoteService.getCyztQyxxByUserid(userid);
        } catch (Exception e) {
            // The full exception is logged and rethrown, so a remote failure is not taken
            // for "not found".
            logger.error("请求商品房从业主体接口发生错误", e);
            throw new RuntimeException("请求商品房从业主体接口发生错误", e);
        }
        return fcjyCyztCyqyjbxx;
    }
}
