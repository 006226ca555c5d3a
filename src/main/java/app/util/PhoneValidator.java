package app.util;

/**
 * Checks a mainland mobile number: 11 digits starting with 1.
 */
public class PhoneValidator {

    public static boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }
}
