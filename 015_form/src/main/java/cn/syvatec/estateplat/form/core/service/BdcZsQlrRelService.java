package cn.syvatec.estateplat.form.core.service;

/**
 * 证书权利人关系 (bdc_zs_qlr_rel): the holders of a project's certificates.
 */
public interface BdcZsQlrRelService {
    /**
     * The names of the project's holders of the kind qlrlx ("qlr" holders, "ywr" obligors) for its issue record
     * (分证记录), each once, joined by "、".
     */
    String getFzjlQlr(String proid, String qlrlx);
}
