package com.belteria.etransport.plugin.profile.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Regex checks for form fields. matches() must cover the whole input, so patterns without $ are
 * still anchored at the end. A null argument throws NullPointerException from Pattern.matcher.
 */
public class FieldsValidator {

    private static FieldsValidator instance;

    private static final String USERNAME_PATTERN = "^[.,:;!\u2019#:() A-Za-z0-9-]{1,100}";

    private static final String EMAIL_PATTERN = "^[_A-Za-z0-9-]+([\\.\\+-][_A-Za-z0-9]+)*@[A-Za-z0-9]+([\\.-][A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";

    private static final String NAME_PATTERN = "^[A-Za-z-]{1,100}";
    private static final String NAME_PATTERN_AR = "[\u0600-\u06ff]{1,100}";
    /**
     * Between 2 and 15 characters: "12 Main St." (11) passes, and any 16-character address fails.
     */
    private static final String ADDRESS_PATTERN = "^[ ,.-/_ #'()_A-Za-z0-9-]{2,15}$";
    /**
     * Digits only, so "-5" and "1,000" fail.
     */
    private static final String NUMBER_PATTERN = "^[0-9]{1,100}";

    private Pattern pattern;
    private Matcher matcher;

    /**
     * Method to return the current instance, in case there isn't a instance then create it.
     * @return FieldsValidator
     */
    public static synchronized FieldsValidator getInstance() {
        if(instance == null) {
            instance = new FieldsValidator();
        }
        return instance;
    }

    /**
     * Method to validate an email.
     * @param email
     * @return boolean, true in case the email meets the validation, if it doesn't meet it, false.
     */
    public boolean validateEmail(String email){
        pattern = Pattern.compile(EMAIL_PATTERN);
        matcher = pattern.matcher(email);
        return matcher.matches();
    }

    /**
     * Method to validate user name.
     * @param name
     * @return boolean, true in case the user name meets the validation, if it doesn't meet it, false.
     */
    public boolean validateUserName(String name){
        pattern = Pattern.compile(USERNAME_PATTERN);
        matcher = pattern.matcher(name);
        return matcher.matches();
    }

    /**
     * Method to validate name.
     * @param name
     * @return boolean, true in case the name meets the validation, if it doesn't meet it, false.
     */
    public boolean validateName(String name){
        // Latin letters and hyphens are tried first, then Arabic. Neither allows spaces, so "Mary
        // Ann" and mixed-script names fail.
        pattern = Pattern.compile(NAME_PATTERN);
        matcher = pattern.matcher(name);
        if (!matcher.matches()) {
            pattern = Pattern.compile(NAME_PATTERN_AR);
            matcher = pattern.matcher(name);
            if (matcher.matches()) {
                return true;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    /**
     * Method to validate address.
     * @param name
     * @return boolean, true in case the user address meets the validation, if it doesn't meet it, false.
     */
    public boolean validateAddress(String name){
        pattern = Pattern.compile(ADDRESS_PATTERN);
        matcher = pattern.matcher(name);
        return matcher.matches();
    }

    /**
     * Method to validate number.
     * @param name
     * @return boolean, true in case the number meets the validation, if it doesn't meet it, false.
     */
    public boolean validateNumber(String name) {
        pattern = Pattern.compile(NUMBER_PATTERN);
        matcher = pattern.matcher(name);

        return matcher.matches();
    }

}
