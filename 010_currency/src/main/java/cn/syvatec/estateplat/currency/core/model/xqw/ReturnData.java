/*
 * ReturnData nests its levels as ReturnData, then Data, Area and Org, then a list of Person.
 * Reading the people means walking getData().getArea().getOrg().getPersonList(), and every level
 * is null until set, so each step needs a null check.
 */
package cn.syvatec.estateplat.currency.core.model.xqw;

import java.util.List;

/**
 * The judicial platform's answer to GetOrg: data, its area, the area's organisation and its people.
 */
public class ReturnData {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * The nested classes are static, so each level can be created on its own without a ReturnData
     * instance.
     */
    public static class Data {
        private Area area;

        public Area getArea() {
            return area;
        }

        public void setArea(Area area) {
            this.area = area;
        }
    }

    public static class Area {
        private Org org;

        public Org getOrg() {
            return org;
        }

        public void setOrg(Org org) {
            this.org = org;
        }
    }

    public static class Org {
        private List<Person> personList;

        public List<Person> getPersonList() {
            return personList;
        }

        public void setPersonList(List<Person> personList) {
            this.personList = personList;
        }
    }
}
