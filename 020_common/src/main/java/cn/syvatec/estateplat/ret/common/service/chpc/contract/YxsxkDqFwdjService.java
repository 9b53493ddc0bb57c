/*
 * Two void calls: xxsjdqFwdj takes no input, while yxsxbgFwjd acts on one FcjyXjspfYxsxk.
 */
package cn.syvatec.estateplat.ret.common.service.chpc.contract;

import cn.syvatec.estateplat.ret.common.model.chpc.projectManage.FcjyXjspfYxsxk;

public interface YxsxkDqFwdjService {
    void xxsjdqFwdj();

    void yxsxbgFwjd(FcjyXjspfYxsxk yxsxk);
}
