package cn.syvatec.estateplat.olcommon.entity.bdcdj;

import java.io.Serializable;

public class ResponseZfxxCxDataEntity implements Serializable {
    private String ghytdm;
    private String ghyt;

    public String getGhytdm() {
        return ghytdm;
    }

    public void setGhytdm(String ghytdm) {
        this.ghytdm = ghytdm;
    }

    public String getGhyt() {
        return ghyt;
    }

    public void setGhyt(String ghyt) {
        this.ghyt = ghyt;
    }
}
