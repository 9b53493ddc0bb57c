package cn.syvatec.estateplat.olcommon.entity.esign.currency;

import java.io.Serializable;
import java.util.List;

/** The data of a signing answer ({@link ResponseEsignEntity}): the signed attachments. */
public class ResponseEsignDataEntity implements Serializable {
    private List<ResponseEsignDataFjxxEntity> fjxxList;

    public List<ResponseEsignDataFjxxEntity> getFjxxList() {
        return fjxxList;
    }

    public void setFjxxList(List<ResponseEsignDataFjxxEntity> fjxxList) {
        this.fjxxList = fjxxList;
    }
}
