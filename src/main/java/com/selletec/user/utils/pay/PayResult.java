/*
 * Parses the text with one regular expression, keeping the values of the three known keys and
 * ignoring others; a later repeat of a key overwrites the earlier one.
 */
package com.selletec.user.utils.pay;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Alipay's result string, "resultStatus={9000};memo={...};result={...}", split into its parts.
 * A part that is missing stays null.
 */
public class PayResult {

    /**
     * The lazy value ends only at a brace followed by the next key or the end, so braces inside a
     * value survive: result={{a}} gives {a}.
     */
    private static final Pattern PART = Pattern.compile("(\\w+)=\\{(.*?)\\}(?=;\\w+=\\{|;?$)");

    private String resultStatus;
    private String memo;
    private String result;

    public PayResult(String rawResult) {
        if (rawResult == null) {
            return;
        }
        Matcher m = PART.matcher(rawResult);
        while (m.find()) {
            if ("resultStatus".equals(m.group(1))) {
                resultStatus = m.group(2);
            } else if ("memo".equals(m.group(1))) {
                memo = m.group(2);
            } else if ("result".equals(m.group(1))) {
                result = m.group(2);
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
