package com.evrivik.wifihacker.fun.prank;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/**
 * Lists the apps that Home's tiles link to. Tapping one opens its store page, or the store's web
 * page when no store app is installed.
 */
public class RecommendedAppsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommended_apps);

        int[] rows = {R.id.recommended_app1, R.id.recommended_app2, R.id.recommended_app3};
        String[] packages = {"com.evrivik.mobileprices", "com.evrivik.mathtricks", "com.evrivik.weightlosstips.guide"};
        for (int i = 0; i < rows.length; i++) {
            final String app = packages[i];
            findViewById(rows[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HomeActivity.openStorePage(RecommendedAppsActivity.this, app);
                }
            });
        }
    }
}
