package cn.syvatec.estateplat.currency.core.model.jy.zj.tsjy;

import cn.syvatec.estateplat.currency.core.model.jy.zj.cxhtxx.Head;
import cn.syvatec.estateplat.currency.core.model.st.Config;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * A push to Zhenjiang's transaction system: its head (the account of the configuration's entries username and
 * password), the region (dwdm) of the project pushed, and its data (the projects, Data, or their materials, ClxxData).
 */
public class Tsjy {
    private Head head;
    private String dwdm;
    private Object data;

    public Tsjy() {
    }

    public Tsjy(List<Config> userInfoList, String dwdm) {
        Head head = new Head();
        for (Config config : userInfoList) {
            if (StringUtils.equals(config.getName(), "username")) {
                head.setUsername(config.getValue());
            } else if (StringUtils.equals(config.getName(), "password")) {
                head.setPassword(config.getValue());
            }
        }
        this.head = head;
        this.dwdm = dwdm;
    }

    public Head getHead() {
        return head;
    }

    public void setHead(Head head) {
        this.head = head;
    }

    public String getDwdm() {
        return dwdm;
    }

    public void setDwdm(String dwdm) {
        this.dwdm = dwdm;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
