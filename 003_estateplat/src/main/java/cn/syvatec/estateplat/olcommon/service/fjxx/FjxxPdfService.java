package cn.syvatec.estateplat.olcommon.service.fjxx;

/**
 * Both methods are keyed by the same workflow id and business serial number pair.
 */
public interface FjxxPdfService {

    /**
     * 压缩网络投资人员身份信息及签字确认文件
     *
     * @param gzzId  工作流id
     * @param bizLsh 业务流水号
     */
    String fjxxPdfTbBeforeTsdj(String gzzId, String bizLsh);

    /**
     * 压缩预告登记申请数据文件
     *
     * @param gzzId  工作流id
     * @param bizLsh 业务流水号
     */
    String fjxxPdfYbBeforeTsdj(String gzzId, String bizLsh);
}
