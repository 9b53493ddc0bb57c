package cn.syvatec.estateplat.olcommon.service.fjxx;

/**
 * fjxxsSave and ignore arrive as plain strings, so their format is agreed between caller and
 * implementation.
 */
public interface FjxxService {
    /**
     * 附件转为pdf从交易电子监管中间库中获取附件信息
     */
    String saveFjxxToFile(String gzzId,String fjxxsSave,String ignore);

    /**
     * 保存附件消息到gxyyFjxmAndFjxx表中
     * @param gxYyId 关系表中间表ID
     * @param fjxmId 附件项目ID
     * @param fjxmMc 附件名称
     * @param ywdm 业务代码
     * @param fjxmFj 附件文件路径
     * @param fjxmLx 附件类型
     * @param fjxxId 附件信息ID
     */
    void saveGxYYFjxmAndFjxx(String gxYyId,String fjxmId,String fjxmMc,String ywdm,String fjxmFj,String fjxmLx,String fjxxId);
}
