package com.bradano.batikphotoframe;

import android.app.Activity;
import android.widget.Toast;

/**
 * Small helpers for messages shown to the user.
 */
public class HelperUI {
    public static void setWarningMessage(String message, Activity act) {
        Toast.makeText(act, message, Toast.LENGTH_LONG).show();
    }
}
