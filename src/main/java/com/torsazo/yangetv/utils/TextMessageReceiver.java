/*
 * Watches incoming SMS broadcasts for one-time codes. A message qualifies when its sender address
 * contains AIRTELTV, ignoring case, and its text mentions neither bouquet nor password. For each
 * such message, the first run of digits is handed to HttpService under the otp extra. Any other
 * message ends processing of the broadcast, and any exception, including a missing pdus array, is
 * swallowed.
 */
package com.torsazo.yangetv.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;

import com.torsazo.yangetv.helper.HttpService;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextMessageReceiver extends BroadcastReceiver {

    private static final String TAG = TextMessageReceiver.class.getSimpleName();

    /**
     * Keeps only the first run of digits, so "Your code 4821, valid 10 min" gives "4821"; text
     * with no digits gives an empty string.
     */
    private String stripNonDigits(String otp_string) {
        Matcher digits = Pattern.compile("\\d+").matcher(otp_string);
        otp_string = digits.find() ? digits.group() : "";
        return otp_string;

    }


    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();

        try {

            if (bundle != null) {

                Object pdusObj[] = (Object[]) bundle.get("pdus");
                // A broadcast can carry several PDUs. The loop stops at the first one that fails
                // the sender or keyword checks, because those branches return.
                for (Object aPdusObj : pdusObj) {
                    SmsMessage smsMessage = SmsMessage.createFromPdu((byte[]) aPdusObj);

                    String from = smsMessage.getDisplayOriginatingAddress();
                    String message = smsMessage.getDisplayMessageBody();
                    String senderCaseInsensitive = "AIRTELTV";
                    String bouquetCaseInsensitive = "bouquet";
                    String passwordCaseInsensitive = "password";

                    if (from.toLowerCase().contains(senderCaseInsensitive.toLowerCase())) {

                        if (!message.toLowerCase().contains(bouquetCaseInsensitive) && !message.toLowerCase().contains(passwordCaseInsensitive)){

                            String extracted_otp = stripNonDigits(message);

                            Intent http_service_intent = new Intent(context, HttpService.class);
                            http_service_intent.putExtra("otp", extracted_otp);
                            context.startService(http_service_intent);


                        } else {
                            return;
                        }

                    } else {
                        return;
                    }
                }
            }
        } catch (Exception e) {

            }
        }

    }
