package app.lib.privacy.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.fingerplaycn.ringtone.R;

/**
 * The user agreement and privacy policy notice: its text links both pages; one button agrees, the
 * other (its text given by the caller) goes on without agreeing.
 */
public class PrivacyDialog extends Dialog {

    public interface OnPrivacyListener {
        void onAgree();

        void onDisagree();
    }

    private final String laterText;
    private final String agreementUrl;
    private final String privacyUrl;
    private final OnPrivacyListener listener;

    public PrivacyDialog(Context context, String laterText, String agreementUrl, String privacyUrl,
                         OnPrivacyListener listener) {
        super(context);
        this.laterText = laterText;
        this.agreementUrl = agreementUrl;
        this.privacyUrl = privacyUrl;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_privacy);
        TextView content = findViewById(R.id.tv_privacy_content);
        content.setText(Html.fromHtml(getContext().getString(R.string.privacy_content, agreementUrl, privacyUrl)));
        content.setMovementMethod(LinkMovementMethod.getInstance());
        TextView later = findViewById(R.id.tv_privacy_later);
        later.setText(laterText);
        later.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDisagree();
            }
        });
        findViewById(R.id.tv_privacy_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAgree();
            }
        });
    }
}
