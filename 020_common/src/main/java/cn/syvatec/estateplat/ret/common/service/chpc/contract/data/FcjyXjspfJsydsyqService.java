package cn.syvatec.estateplat.ret.common.service.chpc.contract.data;

import cn.syvatec.estateplat.ret.common.model.chpc.projectManage.FcjyXjspfJsydsyq;

/**
 * Construction land use rights; the first getter is named ByQlid but takes a bdcdyh argument.
 */
public interface FcjyXjspfJsydsyqService {
    /**
     * 查找一般建设用地使用权
     * @param bdcdyh
     * @return
     */
    FcjyXjspfJsydsyq getFcjyXjspfJsydsyqByQlid(String bdcdyh);

    /**
     * 保存建设用地使用权
     * @param fcjyXjspfJsydsyq
     */
    void saveFcjyXjspfJsydsyq(FcjyXjspfJsydsyq fcjyXjspfJsydsyq);

    /**
     * 根据流水号查找国有建设用地使用权
     *
     * @param lszd
     * @return
     */
    FcjyXjspfJsydsyq getGxJsydsyqByLszd(String lszd);

    // called by 007_client
    String deleteJsydsyqs(String qlids);
}
