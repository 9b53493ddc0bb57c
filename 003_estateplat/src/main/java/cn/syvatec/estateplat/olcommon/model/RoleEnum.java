/*
 * Six role kinds, each with a string code that getByName matches.
 */
package cn.syvatec.estateplat.olcommon.model;

public enum RoleEnum {
    SYSTEM_ADMIN_ROLE("1"),  //系统管理员角色
    HALL_ADMIN_ROLE("2"),   //不动产中心管理员角色
    HALL_NORMAL_ROLE("3"),  //不动产中心普通角色
    PROVINCE_ADMIN_ROLE("4"),  //住建厅管理员角色
    CERTIFICATE_PERSON_ROLE("5"),  //不动产证书专管员
    PRINTING_PERSON_ROLE("6");  //不动产定版员
    private String name;

    RoleEnum(String name) {
        this.name = name;
    }

    /**
     * Compares the argument with each constant's code, not its enum name: getByName("3") returns
     * HALL_NORMAL_ROLE, while getByName("HALL_NORMAL_ROLE"), null or an unknown code returns null.
     */
    public static RoleEnum getByName(String name) {
        for (RoleEnum enums : RoleEnum.values()) {
            if (enums.name.equals(name))
                return enums;
        }
        return null;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
