package cn.syvatec.estateplat.apoint.standin;

import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Stand-in for Suzhou's appointment system (settings zdh.query.yysd.url, zdh.save.yyxx.url) that 003_estateplat's
 * YyxxSuZhouServiceImpl and YysdSzEventManagerImpl call: an outside server where a citizen books a period of a day at
 * a registration point. Here each point has the same periods of a working day, each with its places; the bookings
 * taken are kept in this program's memory. A day's periods are answered with the places used and left (GET /yysd); a
 * booking (POST /yyxx, form fields as the caller sends them) takes a place of its period and is answered with its id
 * and its number of the point's day. A missing field, a day that is not a date, an unknown period or a full one is
 * refused (status 400, no body), in the form the callers read.
 */
@RestController
public class SuzhouYyStandIn {

    /** The periods of a working day: code, name. */
    private static final String[][] PERIODS = {{"9", "9:00-10:00"}, {"10", "10:00-11:00"}, {"11", "11:00-12:00"},
            {"13", "13:00-14:00"}, {"14", "14:00-15:00"}, {"15", "15:00-16:00"}, {"16", "16:00-17:00"}};

    /** The places of a period. */
    private static final int PLACES = 15;

    private final List<Map<String, Object>> bookings = new ArrayList<>();

    @GetMapping("/yysd")
    public Map<String, Object> periods(@RequestParam(value = "districtCode", required = false) String districtCode,
            @RequestParam(value = "locationCode", required = false) String locationCode,
            @RequestParam(value = "businessTypeCode", required = false) String businessTypeCode,
            @RequestParam(value = "bookingDate", required = false) String bookingDate) {
        String mistake = check(districtCode, locationCode, businessTypeCode, bookingDate);
        if (mistake != null) {
            return answer("400", mistake, new ArrayList<>());
        }
        List<Map<String, Object>> body = new ArrayList<>();
        for (String[] period : PERIODS) {
            int used = used(districtCode, locationCode, bookingDate, period[0]);
            Map<String, Object> slot = new LinkedHashMap<>();
            slot.put("periodCode", period[0]);
            slot.put("periodName", period[1]);
            slot.put("totalCount", PLACES);
            slot.put("usedCount", used);
            slot.put("remainCount", PLACES - used);
            body.add(slot);
        }
        return answer("200", "OK", body);
    }

    @PostMapping("/yyxx")
    public synchronized Map<String, Object> book(@RequestParam Map<String, String> form) {
        String districtCode = form.get("districtCode");
        String locationCode = form.get("locationCode");
        String bookingDate = form.get("bookingDate");
        String periodCode = form.get("periodCode");
        String mistake = check(districtCode, locationCode, form.get("businessTypeCode"), bookingDate);
        if (mistake == null && isBlank(form.get("bookingUserName"))) {
            mistake = "bookingUserName is required";
        }
        String periodName = null;
        for (String[] period : PERIODS) {
            if (period[0].equals(periodCode)) {
                periodName = period[1];
            }
        }
        if (mistake == null && periodName == null) {
            mistake = "unknown periodCode: " + periodCode;
        }
        if (mistake == null && used(districtCode, locationCode, bookingDate, periodCode) >= PLACES) {
            mistake = "no places left in period " + periodName;
        }
        if (mistake != null) {
            return answer("400", mistake, null);
        }
        long ofTheDay = bookings.stream().filter(b -> districtCode.equals(b.get("districtCode"))
                && locationCode.equals(b.get("locationCode")) && bookingDate.equals(b.get("bookingDate"))).count() + 1;
        Map<String, Object> booking = new LinkedHashMap<>();
        booking.put("id", UUID.randomUUID().toString());
        booking.put("bookingChannel", form.get("bookingChannel"));
        booking.put("bookingDate", bookingDate);
        booking.put("periodCode", periodCode);
        booking.put("periodName", periodName);
        booking.put("districtCode", districtCode);
        booking.put("locationCode", locationCode);
        booking.put("businessTypeCode", form.get("businessTypeCode"));
        booking.put("appointmentNum", String.format("A%03d", ofTheDay));
        booking.put("houseSite", form.get("houseSite"));
        booking.put("realEstateLicenseNumber", form.get("realEstateLicenseNumber"));
        booking.put("bookingUserName", form.get("bookingUserName"));
        booking.put("bookingUserCellPhone", form.get("bookingUserCellPhone"));
        booking.put("bookingUserAccount", form.get("bookingUserAccount"));
        List<Map<String, Object>> clerks = new ArrayList<>();
        for (int i = 0; form.containsKey("clerks[" + i + "].name"); i++) {
            Map<String, Object> clerk = new LinkedHashMap<>();
            clerk.put("name", form.get("clerks[" + i + "].name"));
            clerk.put("idCard", form.get("clerks[" + i + "].idCard"));
            clerk.put("documentTypeCode", form.get("clerks[" + i + "].documentTypeCode"));
            clerks.add(clerk);
        }
        booking.put("clerks", clerks);
        booking.put("statusCode", "1");
        bookings.add(booking);
        return answer("200", "OK", booking);
    }

    private static String check(String districtCode, String locationCode, String businessTypeCode, String bookingDate) {
        if (isBlank(districtCode) || isBlank(locationCode) || isBlank(businessTypeCode) || isBlank(bookingDate)) {
            return "districtCode, locationCode, businessTypeCode and bookingDate are required";
        }
        try {
            LocalDate.parse(bookingDate);
        } catch (DateTimeParseException e) {
            return "bookingDate is not a date (yyyy-MM-dd): " + bookingDate;
        }
        return null;
    }

    private synchronized int used(String districtCode, String locationCode, String bookingDate, String periodCode) {
        return (int) bookings.stream().filter(b -> districtCode.equals(b.get("districtCode")) && locationCode.equals(b.get("locationCode"))
                && bookingDate.equals(b.get("bookingDate")) && periodCode.equals(b.get("periodCode"))).count();
    }

    private static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty() || "null".equals(text);
    }

    private static Map<String, Object> answer(String status, String message, Object body) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("status", status);
        answer.put("message", message);
        answer.put("body", body);
        return answer;
    }
}
