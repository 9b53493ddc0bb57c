package cn.syvatec.estateplat.pub.service.wechat;

public interface BdcDoStateService {
    /**
     * 查询不动产办理状态
     * @param slbh
     * @return
     */
    String queryBdcDoStateJson(String slbh);
}
