package cn.syvatec.estateplat.form.service;

/**
 * 办件生命周期: the steps of a work item's projects that the forms start.
 */
public interface ProjectLifeManageService {
    /**
     * 生成/重新生成证书: drops the certificates of the work item's projects and makes them anew, a 不动产证明 for a
     * project whose right is a mortgage, notice or objection (bdc_dyaq, bdc_yg, bdc_yy), else a 不动产权 certificate;
     * one for the whole work item when sfYzdf is "true" (一证多房), else one a project, and one a holder for a project
     * whose holders hold apart (sqfbcz "是"). The certificates name the project's holders (bdc_zs_qlr_rel).
     */
    void generateProjectZs(String wiid, String sfYzdf, String sfDdy);
}
