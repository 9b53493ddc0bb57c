/*
 * Remote lookups over project and building models: four methods return lists of FcjyXjspfKfxm or
 * FcjyXjspfLjz from string keys, checkYxsxkByLjzid returns an Integer for a list of ids, and
 * getTsMjByXmid returns a raw Map.
 */
package cn.syvatec.estateplat.ret.common.service.chpc;

import cn.syvatec.estateplat.ret.common.model.chpc.projectManage.FcjyXjspfKfxm;
import cn.syvatec.estateplat.ret.common.model.chpc.projectManage.FcjyXjspfLjz;

import java.util.List;
import java.util.Map;

public interface FcjyXjsfpRemoteService {

    List<FcjyXjspfKfxm> getFcjyXjspfKfxmByFdckfqybh(String fwdjbh);

    List<FcjyXjspfLjz> getFcjyXjspfLjzByXmid(String fwdjbh);

    /**
     * All four filters are plain Strings, so the compiler cannot catch a swap; callers must keep
     * xmmc, ljzmc, qybh, fwdjbh in this order.
     */
    List<FcjyXjspfLjz> getFcjyXjspfLjzByFdckfqybhMore(String xmmc,String ljzmc,String qybh,String fwdjbh);

    List<FcjyXjspfLjz> getFcjyXjspfLjzByXmidMore(String xmmc,String ljzmc,String qybh, String xmid);

    Integer checkYxsxkByLjzid(List<String> ljzidList);

    Map getTsMjByXmid(String fwdjbh);
}
