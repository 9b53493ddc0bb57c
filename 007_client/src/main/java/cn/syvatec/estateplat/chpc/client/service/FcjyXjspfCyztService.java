/*
 * Contract for fetching the FcjyCyztCyqyjbxx record that belongs to a user id.
 */
package cn.syvatec.estateplat.chpc.client.service;

import cn.syvatec.estateplat.ret.common.model.employment.subject.FcjyCyztCyqyjbxx;

public interface FcjyXjspfCyztService {
    FcjyCyztCyqyjbxx getCyztQyxxByUserid(String userid);
}
