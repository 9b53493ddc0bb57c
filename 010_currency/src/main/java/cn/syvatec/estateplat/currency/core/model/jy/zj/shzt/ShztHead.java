package cn.syvatec.estateplat.currency.core.model.jy.zj.shzt;

/**
 * The head of a review result sent by Zhenjiang's transaction system: the account it is checked by
 */
public class ShztHead {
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
