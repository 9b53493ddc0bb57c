package cn.syvatec.estateplat.service.exchange;

/**
 * 权证交换: 项目关系, the link of a project to the business or project before it.
 */
public interface QzXmgxService {

    /**
     * Records the link of xmbh to yxmbh unless it is there already.
     */
    void saveOrUpdateQzXmgx(String xmbh, String yxmbh, String bz);
}
