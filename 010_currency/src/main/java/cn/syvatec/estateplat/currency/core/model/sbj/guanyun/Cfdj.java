package cn.syvatec.estateplat.currency.core.model.sbj.guanyun;

/**
 * 查封登记 as the social-security exchange's (灌云) seizure list carries it: its state (qszt) and the state's name.
 */
public class Cfdj {
    private String qszt;
    private String qsztName;

    public String getQszt() {
        return qszt;
    }

    public void setQszt(String qszt) {
        this.qszt = qszt;
    }

    public String getQsztName() {
        return qsztName;
    }

    public void setQsztName(String qsztName) {
        this.qsztName = qsztName;
    }
}
