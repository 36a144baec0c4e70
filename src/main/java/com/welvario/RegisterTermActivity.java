/*
 * Shows the registration terms screen. It sets the title and a sentence in which "Terms of
 * Service" and "Privacy Policy" are tappable light-blue links, and each link opens a web page
 * through an ACTION_VIEW intent. The next button, wired through the view binder, moves on to
 * RegisterAccountActivity.
 */
package com.welvario;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welvario.base.ToolbarActivity;

public class RegisterTermActivity extends ToolbarActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tvTerm1)
    TextView tvTerm1;

    @Override
    protected int getContentViewResource() {
        return R.layout.activity_register_term;
    }

    @Override
    protected void onViewCreated() {
        title.setText(R.string.register_account);
        // The span offsets below count characters in this exact sentence, so any change to its
        // wording needs new offsets.
        SpannableString text = new SpannableString("These are the current Terms of Service and the Privacy Policy that applies to your Acme Device and Acme Services.");
        ClickableSpan terms = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                String url = "http://www.app-maker.example/terms-and-conditions";
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
            }

            // Keeps the span's default link styling, then overrides its color and removes the
            // underline.
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(RegisterTermActivity.this, R.color.colorLightBlue));
                ds.setUnderlineText(false);
            }
        };
        ClickableSpan privacy = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                String url = "http://www.app-maker.example/privacy-policy";
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
            }

            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(RegisterTermActivity.this, R.color.colorLightBlue));
                ds.setUnderlineText(false);
            }
        };
        // Ends are exclusive: 22 to 38 covers "Terms of Service" (16 characters) and 47 to 61
        // covers "Privacy Policy" (14 characters).
        text.setSpan(terms, 22, 38, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(privacy, 47, 61, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvTerm1.setText(text);
        // Without LinkMovementMethod the TextView would not pass touches on to the ClickableSpans.
        tvTerm1.setMovementMethod(LinkMovementMethod.getInstance());
        // Hides the highlight drawn behind a span while it is pressed.
        tvTerm1.setHighlightColor(Color.TRANSPARENT);
    }

    @OnClick(R.id.btnNext)
    void onRegisterAccount(){
        startActivity(new Intent(this, RegisterAccountActivity.class));
    }
}
