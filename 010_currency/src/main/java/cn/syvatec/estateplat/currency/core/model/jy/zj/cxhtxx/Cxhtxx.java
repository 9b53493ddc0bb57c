/*
 * Request bean holding a Head and a Data, built either empty or from a Config list and an htbh
 * value, which ends up in Data's htwqh.
 */
package cn.syvatec.estateplat.currency.core.model.jy.zj.cxhtxx;

import cn.syvatec.estateplat.currency.core.model.st.Config;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

public class Cxhtxx {
    private Head head;
    private Data data;

    public Cxhtxx(){
    }

    /**
     * When the list is null or empty, or htbh is blank, nothing is built and both fields stay
     * null, so getHead and getData then return null.
     */
    public Cxhtxx(List<Config> userInfoList, String htbh) {
        if (CollectionUtils.isNotEmpty(userInfoList) && StringUtils.isNotBlank(htbh)) {
            Head head = new Head();
            // Entries with names other than username or password are skipped; if a name repeats,
            // the later entry overwrites the earlier one, so two username entries leave the second
            // value.
            for (Config config : userInfoList) {
                if (StringUtils.equals(config.getName(), "username")) {
                    head.setUsername(config.getValue());
                } else if (StringUtils.equals(config.getName(), "password")) {
                    head.setPassword(config.getValue());
                }
            }
            Data data = new Data();
            data.setHtwqh(htbh);
            this.head = head;
            this.data = data;
        }
    }

    public Head getHead() {
        return head;
    }

    public void setHead(Head head) {
        this.head = head;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }
}
