package cn.syvatec.estateplat.currency.core.model.htba;

import java.util.List;

/**
 * 合同附件材料: a folder of a contract's attachments as the contract system lists it (its name, its files).
 */
public class HtFjcl {
    private String name;
    private List<HtFjxx> htFjxxList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<HtFjxx> getHtFjxxList() {
        return htFjxxList;
    }

    public void setHtFjxxList(List<HtFjxx> htFjxxList) {
        this.htFjxxList = htFjxxList;
    }
}
