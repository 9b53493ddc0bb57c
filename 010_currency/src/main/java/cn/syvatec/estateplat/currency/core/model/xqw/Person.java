package cn.syvatec.estateplat.currency.core.model.xqw;

/**
 * A person of an organisation of the judicial platform (GetOrg): display name and account.
 */
public class Person {
    private String name;
    private String userName;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
