/*
 * Builds a contact screen where the user types a subject and message, then opens the system
 * chooser with a plain-text ACTION_SEND intent so another app can compose the email. The recipient
 * box is prefilled, but the intent carries its own fixed recipient array. Subject and body are
 * read from the fields only when the button is pressed, so the latest edits are sent.
 */
package com.telnolix.vjet1040aio;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telnolix.vjet1040aio.custom.RelativeLayoutButtonSendImage;

public class SendEmailActivity extends AppCompatActivity{

    private TextView tv_TitleContactUS;
    private RelativeLayoutButtonSendImage btn_SelectApplicationToSend;
    private EditText to_email, email_sub, email_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_send_email_screen);

        to_email = findViewById(R.id.to_email);
        email_sub = findViewById(R.id.e_mail_subject);
        email_content = findViewById(R.id.e_mail_content);

        tv_TitleContactUS = findViewById(R.id.tv_TitleContactUS);
        Typeface font = Typeface.createFromAsset(getAssets(),"fonts/segoe_ui_light.ttf");
        tv_TitleContactUS.setTypeface(font);

        btn_SelectApplicationToSend = new RelativeLayoutButtonSendImage(this,R.id.btn_SelectApplicationToSend);
        btn_SelectApplicationToSend.setBackgroundResource(R.drawable.bg_button_rectangle_1);
        //Text of button
        btn_SelectApplicationToSend.setText(R.id.tv_Title,getString(R.string.select_application_to_send));
        btn_SelectApplicationToSend.setEnabled(true);

        // This only fills the visible box, and edits to it never reach the intent built in the
        // click handler.
        to_email.setText("info@support.example");

        btn_SelectApplicationToSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String[] TO = {"info@support.example"};
                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                emailIntent.setType("text/plain");
                // EXTRA_EMAIL expects a String array, hence the one-element array instead of a
                // plain string.
                emailIntent.putExtra(Intent.EXTRA_EMAIL, TO);
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, email_sub.getText().toString());
                emailIntent.putExtra(Intent.EXTRA_TEXT, email_content.getText().toString());
                // createChooser shows the app picker on every press instead of using a remembered
                // default app.
                startActivity(Intent.createChooser(emailIntent, getString(R.string.select_application_to_send)));
            }
        });
    }
}
