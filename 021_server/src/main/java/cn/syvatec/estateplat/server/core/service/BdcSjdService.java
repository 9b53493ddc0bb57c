package cn.syvatec.estateplat.server.core.service;

import cn.syvatec.estateplat.ret.common.model.server.core.BdcSjxx;
import cn.syvatec.estateplat.ret.common.model.server.core.Xmxx;
import cn.syvatec.estateplat.server.model.FoldersModel;

import java.util.List;

/**
 * 收件单: the receipts (bdc_sjxx) of an application and their materials (bdc_sjcl).
 */
public interface BdcSjdService {

    /**
     * The materials of the receipts of the application foldersModel.sjbh (the projects numbered so): each one named as a
     * folder gets that folder's file-centre id (wjzxid) and its number of files as its pages (ys). Answers the
     * number of materials changed.
     */
    int updateSjclsFiles(FoldersModel foldersModel);

    /**
     * The receipt (收件信息, bdc_sjxx) of the project xmxx (an application Project or a BdcXm): the one it has, else a new
     * one saved, received now by its creator (cjr) in its workflow. Null without a project id.
     */
    BdcSjxx createSjxxByBdcxmByProid(Xmxx xmxx);

    /**
     * The receipts (bdc_sjxx) of the workflow wiid; none for a blank one.
     */
    List<BdcSjxx> queryBdcSjdByWiid(String wiid);
}
