package cn.syvatec.estateplat.currency.core.model.dzzz;

/**
 * An e-certificate of the e-certificate system: its mark (zzbs) and its file as Base64 (content).
 */
public class Zzqz {
    private String zzbs;
    private String content;

    public String getZzbs() {
        return zzbs;
    }

    public void setZzbs(String zzbs) {
        this.zzbs = zzbs;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
