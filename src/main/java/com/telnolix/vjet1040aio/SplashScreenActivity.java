package com.telnolix.vjet1040aio;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

/**
 * Splash screen: shown for about 2 seconds, then WelcomeActivity is opened.
 */
public class SplashScreenActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash_sreen);

        TextView tv_CopyRight = findViewById(R.id.tv_CopyRight);
        tv_CopyRight.setText("COPYRIGHT © 2014 - 2018 ACME PRINTER SYSTEMS");

        // Tạo luồng mới hiển thị chương trình chờ
        Thread timer = new Thread(){
            public void run(){
                try {
                    // The wait runs on its own thread, so the UI thread is not blocked while the
                    // splash shows.
                    sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                finally {
                    // In finally, so navigation happens even if the sleep is interrupted, unless the
                    // user has already left the splash with Back. finish() removes the splash, so
                    // Back does not return to it.
                    Intent welcome = new Intent(SplashScreenActivity.this, WelcomeActivity.class);
                    if (!isFinishing()) {
                        startActivity(welcome);
                    }
                    finish();
                }
            }
        };

        timer.start();

    }
}
