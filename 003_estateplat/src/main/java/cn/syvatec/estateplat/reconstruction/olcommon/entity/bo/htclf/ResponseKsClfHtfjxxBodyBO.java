/*
 * Holds one entry of ResponseKsClfHtfjxxBO's body list: an mldm string and a files list of the
 * nested FilesBean, so reaching a file takes two list levels.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.htclf;

import java.io.Serializable;
import java.util.List;
import lombok.Data;

@Data
public class ResponseKsClfHtfjxxBodyBO implements Serializable {

    private List<FilesBean> files;
    private String mldm;

    /** 合同附件的文件: its unique mark and name. */
    @Data
    public static class FilesBean implements Serializable {
        private String wjwybs;
        private String wjmc;
    }
}
