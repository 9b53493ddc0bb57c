package cn.syvatec.estateplat.server.core.service;

import cn.syvatec.estateplat.server.model.FoldersModel;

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
}
