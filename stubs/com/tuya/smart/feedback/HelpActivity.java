// Stands in for the vendor's SDK feedback bundle: its help page (a web page in the vendor's bundle,
// a plain page here) and the FeedbackService that opens it.
package com.tuya.smart.feedback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.feedback.api.FeedbackService;
import com.tuyasmart.stencil.base.activity.BaseActivity;

public class HelpActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addText(setPage("Help"), "The help pages come from the vendor's web service, which is not part of this build.");
    }

    public static class Service extends FeedbackService {
        @Override
        public void jumpToWebHelpPage(Context context) {
            Intent intent = new Intent(context, HelpActivity.class);
            if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
