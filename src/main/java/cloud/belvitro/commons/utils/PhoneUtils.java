/*
 * Checks and reformats phone numbers with libphonenumber. It parses without a default region, so
 * only numbers written in international form, with a leading plus and a country code, can parse.
 */
package cloud.belvitro.commons.utils;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

public class PhoneUtils {

    private static final PhoneNumberUtil PHONE_NUMBER_UTIL = PhoneNumberUtil.getInstance();

    private PhoneUtils() {

    }

    public static boolean isValidInternationalNumber(String number) {
        Phonenumber.PhoneNumber phoneNumber;
        try {
            phoneNumber = PHONE_NUMBER_UTIL.parse(number, null);
        } catch (NumberParseException e) {
           // A parse failure counts as invalid, and a number that parses can still fail the
           // validity check for its region's rules.
           return false;
        }
        return PHONE_NUMBER_UTIL.isValidNumber(phoneNumber);
    }

    public static String formatInternationalNumber(String phoneNumber, PhoneNumberUtil.PhoneNumberFormat targetNumberFormat) {
        try {
            return formatNumber(phoneNumber, targetNumberFormat);
        } catch (NumberParseException e) {
            // Unlike the check above, a parse failure here comes out as IllegalArgumentException,
            // which carries the original cause.
            throw new IllegalArgumentException(String.format("Phone number '%s' is invalid or not in international format!", phoneNumber), e);
        }
    }

    private static String formatNumber(String phoneNumber, PhoneNumberUtil.PhoneNumberFormat targetNumberFormat) throws NumberParseException {
        return PHONE_NUMBER_UTIL.format(PHONE_NUMBER_UTIL.parse(phoneNumber, null), targetNumberFormat);
    }
}
