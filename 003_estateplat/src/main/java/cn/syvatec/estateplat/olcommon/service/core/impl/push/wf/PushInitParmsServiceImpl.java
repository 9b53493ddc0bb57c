package cn.syvatec.estateplat.olcommon.service.core.impl.push.wf;

import cn.syvatec.estateplat.olcommon.entity.push.Push;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.register.common.entity.Sqxx;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Builds the parameters of a push from the 受理编号: the applications that carry it and the
 * application type of the first one.
 */
@Service
public class PushInitParmsServiceImpl {

    @Autowired
    SqxxService sqxxService;

    @Autowired
    SqlxService sqlxService;

    public Push initPushParms(String slbh) {
        Push push = new Push();
        push.setSlbh(slbh);
        List<Sqxx> sqxxList = sqxxService.getSqxxSlbh(slbh);
        push.setSqxxList(sqxxList);
        if (CollectionUtils.isNotEmpty(sqxxList)) {
            push.setSqlx(sqlxService.getSqlxByDm(sqxxList.get(0).getSqlx()));
        }
        return push;
    }
}
