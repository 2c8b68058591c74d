package pl.gov.dorvelix.gesut.dak.biz.utils;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.Date;

/**
 * Klasa narzędziowa do obsługi standardów zapisu dat w aplikacji.
 */
public class DateUtils {

    /**
     * Format w którym zapisywane są daty do skojarzenia informacji o wykonanej operacji z czasem jej wykonania.
     */
    public static final String FORMAT_DATY = "yyyy_MM_dd_HH_mm_ss";

    /**
     * Format w którym zapisywane są daty w raporcie końcowym niezgodności atrybutowych
     */
    public static final String FORMAT_DATY_RAPORTU = "yyyy-MM-dd HH:mm:ss";

    /**
     * Formatowanie daty w logach systemowych
     */
    private static final DateTimeFormatter dateTimeFormatterLog = DateTimeFormatter.ofPattern("dd-MM-yyyy HH:mm:ss");

    /**
     * Format parsowania daty
     */
    private static final DateTimeFormatter dateFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd");

    private static final DateTimeFormatter TIME_FORMATTER = DateTimeFormatter.ofPattern("HH:mm:ss");

    /**
     * Formatuje czas do wzorca HH:mm:ss.
     *
     * @param czas obiekt czasu do przekształcenia
     * @return {@link String} czas po przekształceniu do wzorca HH:mm:ss
     */
    public static String formatujCzas(LocalTime czas) {
        return czas.format(TIME_FORMATTER);
    }

    /**
     * Builds a new SimpleDateFormat on each call because that class is not thread-safe and must
     * not be shared as a static field.
     */
    public static String formatujDate(Date data, String wzorzec) {
        SimpleDateFormat formatter = new SimpleDateFormat(wzorzec);
        return formatter.format(data);
    }

    /**
     * Accepts either a full ISO date-time such as "2023-05-01T10:15:30" or a bare "yyyy-MM-dd"
     * date. A bare date maps to midnight, so "2023-05-01" gives 2023-05-01T00:00.
     */
    public static LocalDateTime parsujDateLDT(String data) {
        // Any "T" in the text selects ISO parsing, and a malformed value then throws
        // DateTimeParseException.
        if (data.contains("T")) {
            return LocalDateTime.parse(data);
        } else {
            return LocalDateTime.of(parsujDateLD(data), LocalTime.of(0, 0, 0));
        }
    }

    /**
     * Requires exactly the yyyy-MM-dd pattern. Other forms throw DateTimeParseException.
     */
    public static LocalDate parsujDateLD(String data) {
        return LocalDate.parse(data, dateFormatter);
    }

    public static String pobierzAktualnaDataDoLogow() {
        return LocalDateTime.now().format(dateTimeFormatterLog);
    }
}
