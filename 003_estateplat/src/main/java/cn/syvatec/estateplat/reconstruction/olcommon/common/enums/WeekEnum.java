package cn.syvatec.estateplat.reconstruction.olcommon.common.enums;

/**
 * 星期: the days as the holiday calendar numbers them (周一至周日分别对应1-7), with their names.
 */
public enum WeekEnum {
    MONDAY("1", "星期一"),
    TUESDAY("2", "星期二"),
    WEDNESDAY("3", "星期三"),
    THURSDAY("4", "星期四"),
    FRIDAY("5", "星期五"),
    SATURDAY("6", "星期六"),
    SUNDAY("7", "星期日");

    private final String code;
    private final String name;

    WeekEnum(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    /** The name of the day of the code; the code itself when it names none. */
    public static String getName(String code) {
        for (WeekEnum week : values()) {
            if (week.code.equals(code)) {
                return week.name;
            }
        }
        return code;
    }
}
