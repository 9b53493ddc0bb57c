package cn.syvatec.estateplat.currency.core.model.sbj.lianshui;

import java.util.Objects;

/**
 * A holder as the social-security exchange (涟水) carries it: name, ID kind's name, ID number, the holder's nature's name (mapped from the register's holder by conf/currency/dozer/dozerSbjLs.xml); holders of the same values are one.
 */
public class UserInfo {
    private String name;
    private String cardType;
    private String cardNo;
    private String holderclass;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getHolderclass() {
        return holderclass;
    }

    public void setHolderclass(String holderclass) {
        this.holderclass = holderclass;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof UserInfo)) {
            return false;
        }
        UserInfo that = (UserInfo) o;
        return Objects.equals(name, that.name) && Objects.equals(cardType, that.cardType)
                && Objects.equals(cardNo, that.cardNo) && Objects.equals(holderclass, that.holderclass);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, cardType, cardNo, holderclass);
    }
}
