package com.telnolix.vjet1040aio;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.telnolix.vjet1040aio.utils.ReadWriteSharedPreferencesApp;

/**
 * Shows the quick guide on the way to the home screen, unless the user turned it off in the app
 * settings ("dontshowswipescreen" is 1).
 */
public class WelcomeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ReadWriteSharedPreferencesApp settings = new ReadWriteSharedPreferencesApp(this, Global.MyPass);
        if (settings.ReadParameterInt("dontshowswipescreen") == 1) {
            OpenHome();
            return;
        }

        setContentView(R.layout.activity_welcome);
        TextView tv_TitleQuickGuide = findViewById(R.id.tv_TitleQuickGuide);
        tv_TitleQuickGuide.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/segoe_ui_light.ttf"));
        findViewById(R.id.btn_Continue).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenHome();
            }
        });
    }

    // finish() so that Back from the home screen does not come back here.
    private void OpenHome() {
        startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
        finish();
    }
}
