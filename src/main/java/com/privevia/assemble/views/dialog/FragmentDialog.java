/*
 * Shows a dialog fragment with an optional title, a message and up to two buttons, all configured
 * through the nested Builder. Builder.create() stores the builder itself in the arguments under
 * "builder". onCreate copies its values into fields and clears the arguments, onCreateView chooses
 * stub layouts from those values, and onViewCreated sets the text and click handlers. The fragment
 * must be made by create() so that onCreate finds arguments.
 */
package com.privevia.assemble.views.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import app.base.CoreIds;
import app.base.CoreLayouts;

import java.io.Serializable;

public class FragmentDialog extends DialogFragment {

    //ui
    private View rootView;
    private ViewStub titleStub;
    private ViewStub buttonStub;
    /**
     * These are looked up by id in whichever stub layout was chosen, so a view absent from that
     * layout stays null; onViewCreated checks the buttons for this reason.
     */
    @Nullable private TextView titleView;
    @Nullable private TextView messageView;
    @Nullable private Button positiveButton;
    @Nullable private Button negativeButton;

    //data
    private String title;
    private String message;

    private String positiveText;
    private ButtonClickListener positiveListener;
    private String negativeText;
    private ButtonClickListener negativeListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Builder builder    = (Builder) getArguments().getSerializable("builder");
        if (builder     != null) {
            this.title     = builder.a;
            this.message   = builder.b;
            this.positiveText = builder.c;
            this.positiveListener = builder.d;
            this.negativeText = builder.e;
            this.negativeListener = builder.f;
        }
        // After this the arguments no longer carry the builder, so a later read of "builder"
        // returns null and the null check above skips the copy.
        getArguments().clear();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Removes the platform title bar so that the inflated layout supplies any title; window
        // features have to be requested before the dialog's content is set.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.rootView = inflater.inflate(CoreLayouts.fragmentDialog,null);
        titleStub = rootView.findViewById(CoreIds.titleStub);
        buttonStub = rootView.findViewById(CoreIds.buttonStub);
        // An empty or null title switches to the message-only layout; e.g. the title "Delete?"
        // keeps the title-and-message layout, while the title "" does not.
        int titleStubLayout = CoreLayouts.fragmentDialogTitleMessage;
        if(TextUtils.isEmpty(title)) {
            titleStubLayout = CoreLayouts.fragmentDialogMessage;
        }
        titleStub.setLayoutResource(titleStubLayout);

        // The button count follows the listeners, not the texts. Both set gives two buttons and
        // exactly one gives one; with neither, the value stays 0 and the stub keeps the layout
        // resource it already has.
        int buttonStubLayout = 0;
        if( positiveListener!=null && negativeListener!=null ) {
            buttonStubLayout = CoreLayouts.fragmentDialogTwoButtons;
        }else if( positiveListener!=null || negativeListener!=null ) {
            buttonStubLayout = CoreLayouts.fragmentDialogOneButton;
        }
        if(buttonStubLayout!=0) {
            buttonStub.setLayoutResource(buttonStubLayout);
        }

        View titleInflate = titleStub.inflate();
        // titleView is used only when title is non-empty, which is the same condition that chose
        // the layout holding the title above.
        titleView = titleInflate.findViewById(CoreIds.dialogTitle);
        messageView = titleInflate.findViewById(CoreIds.dialogMessage);

        View buttonInflate = buttonStub.inflate();
        positiveButton = buttonInflate.findViewById(CoreIds.dialogPositiveButton);
        negativeButton = buttonInflate.findViewById(CoreIds.dialogNegativeButton);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if(!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        if(!TextUtils.isEmpty(message) ) {
            messageView.setText(message);
        }
        if(positiveListener!=null && positiveButton!=null) {
            positiveButton.setText(positiveText);
            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks report 1 for positive and -1 for negative and do not dismiss the
                    // fragment, so the listener decides that.
                    positiveListener.onButtonClick(FragmentDialog.this, 1);
                }
            });
        }
        if(negativeListener!=null && negativeButton!=null) {
            negativeButton.setText(negativeText);
            negativeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    negativeListener.onButtonClick(FragmentDialog.this, -1);
                }
            });
        }

    }

    /**
     * position is 1 for the positive button and -1 for the negative one, as passed from
     * onViewCreated.
     */
    public interface ButtonClickListener{
        void onButtonClick(FragmentDialog dialog, int position);
    }

    /**
     * Serializable so that create() can put the whole builder, listeners included, into a Bundle;
     * each setter returns this for chaining.
     */
    public static class Builder implements Serializable {
        String a;
        String b;
        String c;
        ButtonClickListener d;
        String e;
        ButtonClickListener f;

        public FragmentDialog create() {
            Bundle bundle = new Bundle();
            bundle.putSerializable("builder", this);
            FragmentDialog Dialog = new FragmentDialog();
            Dialog.setArguments(bundle);
            return Dialog;
        }

        public Builder setTitle(@NonNull String title) {
            this.a = title;
            return this;
        }

        public Builder setMessage(@NonNull String message) {
            this.b = message;
            return this;
        }

        public Builder setPositiveButton(@NonNull String text,@NonNull ButtonClickListener listener) {
            this.c = text;
            this.d = listener;
            return this;
        }

        public Builder setNegativeButton(@NonNull String text,@NonNull ButtonClickListener listener) {
            this.e = text;
            this.f = listener;
            return this;
        }
    }
}
