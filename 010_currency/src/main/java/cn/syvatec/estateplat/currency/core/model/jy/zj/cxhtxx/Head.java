package cn.syvatec.estateplat.currency.core.model.jy.zj.cxhtxx;

/**
 * The head of a contract query to Zhenjiang's transaction system: its account
 */
public class Head {
    private String username;
    private String password;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
