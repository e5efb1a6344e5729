// Stands in for the vendor's SDK feedback bundle: opens its help page.
package com.tuya.smart.feedback.api;

import android.content.Context;

import com.tuya.smart.api.service.MicroService;

public abstract class FeedbackService extends MicroService {
    public abstract void jumpToWebHelpPage(Context context);
}
