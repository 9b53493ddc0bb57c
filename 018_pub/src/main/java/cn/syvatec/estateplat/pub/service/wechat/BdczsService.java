package cn.syvatec.estateplat.pub.service.wechat;

public interface BdczsService {
    /**
     * 根据权利人和受理编号查询不动产权证
     * @param qlr
     * @param slbh
     * @return
     */
    String queryBdcqzJson(String qlr, String slbh);
}
