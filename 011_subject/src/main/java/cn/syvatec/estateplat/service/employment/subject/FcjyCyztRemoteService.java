package cn.syvatec.estateplat.service.employment.subject;

import cn.syvatec.estateplat.ret.common.model.employment.subject.FcjyCyztCyqyjbxx;

/**
 * 从业主体对外服务, as the subject part offers it: the company of a platform user (the company whose account
 * it is, else the company the person with that account works for).
 */
public interface FcjyCyztRemoteService {

    FcjyCyztCyqyjbxx getCyztQyxxByUserid(String userid);
}
