package cn.syvatec.estateplat.currency.core.model.htba;

/**
 * 合同附件信息: a file of a contract's attachments (its name, the address it is fetched from).
 */
public class HtFjxx {
    private String name;
    private String url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
