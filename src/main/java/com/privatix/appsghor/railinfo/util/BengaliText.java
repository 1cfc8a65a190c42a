/*
 * Text helpers for switching output between English and Bengali: a script check on typed
 * characters, digit conversion in both directions, weekday translation and train-number
 * normalising. Every method is static and keeps no shared state, working on one string or
 * character per call. toBengaliDigits and formatTrainNumber work together through the N/A marker.
 * An unparseable train number becomes N/A, which the digit converter then replaces with a fixed
 * Bengali word.
 */
package com.privatix.appsghor.railinfo.util;

public class BengaliText {

    /**
     * lang 1 expects English and lang 2 expects Bengali, with code point 1000 as the dividing
     * line. Under lang 1, 'a' (97) passes, while a Bengali letter, which lies above 1000, yields
     * the English warning; lang 2 reverses this. An empty result means the character is accepted,
     * and any other lang value always accepts.
     */
    public static String checkCharacterLanguage(char c, int lang) {
        String msg = "";
        switch (lang) {
            case 1:
                if (c > 1000) {
                    msg = "Please write in English.";
                }
                break;
            case 2:
                if (c < 1000) {
                    msg = "\u0985\u09a8\u09c1\u0997\u09cd\u09b0\u09b9 \u0995\u09b0\u09c7 \u09ac\u09be\u0982\u09b2\u09be\u09df \u09b2\u09bf\u0996\u09c1\u09a8\u0964";
                }
                break;
            default:
                msg = "";
                break;
        }
        return msg;
    }

    /**
     * Replaces each ASCII digit with its Bengali digit and copies every other character unchanged,
     * so "12:05" becomes "১২:০৫". Only a whole result equal to N/A is swapped for the fixed word;
     * "N/A km" stays as it is.
     */
    public static String toBengaliDigits(String input) {
        String result = "";
        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);
            switch (c) {
                case '0':
                    result += '০';
                    break;
                case '1':
                    result += '১';
                    break;
                case '2':
                    result += '২';
                    break;
                case '3':
                    result += '৩';
                    break;
                case '4':
                    result += '৪';
                    break;
                case '5':
                    result += '৫';
                    break;
                case '6':
                    result += '৬';
                    break;
                case '7':
                    result += '৭';
                    break;
                case '8':
                    result += '৮';
                    break;
                case '9':
                    result += '৯';
                    break;
                default:
                    result += c;
            }
        }

        if (result.equals("N/A")) {
            result = "নাই";
        }

        return result;
    }

    /**
     * Inverse of the digit mapping above for the ten Bengali digits, with other characters copied,
     * so "১২a" becomes "12a". The N/A substitution is not reversed.
     */
    public static String toEnglishDigits(String input) {
        String result = "";
        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);
            switch (c) {
                case '০':
                    result += '0';
                    break;
                case '১':
                    result += '1';
                    break;
                case '২':
                    result += '2';
                    break;
                case '৩':
                    result += '3';
                    break;
                case '৪':
                    result += '4';
                    break;
                case '৫':
                    result += '5';
                    break;
                case '৬':
                    result += '6';
                    break;
                case '৭':
                    result += '7';
                    break;
                case '৮':
                    result += '8';
                    break;
                case '৯':
                    result += '9';
                    break;
                default:
                    result += c;
            }
        }
        return result;
    }

    /**
     * Lower-cases before matching, so "MONDAY" and "Monday" both hit the same case. An unknown or
     * empty name gets the same fallback word toBengaliDigits uses for N/A, and a null argument
     * throws from toLowerCase.
     */
    public static String translateWeekday(String weekDayName) {
        String dayName;
        switch (weekDayName.toLowerCase()) {
            case "saturday":
                dayName = "শনিবার";
                break;
            case "sunday":
                dayName = "রবিবার";
                break;
            case "monday":
                dayName = "\u09b8\u09cb\u09ae\u09ac\u09be\u09b0";
                break;
            case "tuesday":
                dayName = "মঙ্গলবার";
                break;
            case "wednesday":
                dayName = "বুধবার";
                break;
            case "thursday":
                dayName = "বৃহস্পতিবার";
                break;
            case "friday":
                dayName = "শুক্রবার";
                break;
            default:
                dayName = "নাই";
        }
        return dayName;
    }

    /**
     * Parsing as an int drops leading zeros, so "0042" becomes "42". Text that is not a whole
     * number, such as "12A", a value beyond int range, or null all raise NumberFormatException and
     * fall back to N/A.
     */
    public static String formatTrainNumber(String s) {
        String result;
        try {
            result = "" + Integer.parseInt(s);  // remove leading zeros
            Logger.logMessage("C_E2B", "TrainNo:" + result);
        }catch (Exception e){
            result = "N/A";
        }
        Logger.logMessage("C_E2B", "ChackTrainNumber:" + s + " To " + result);
        return result;
    }

}
